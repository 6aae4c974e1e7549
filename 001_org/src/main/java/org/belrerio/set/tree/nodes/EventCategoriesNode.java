/*
 * Represents the event categories folder and rebuilds its children from CategoryDao2 whenever it
 * is expanded. expand clears the existing children through the tree model and stores the number of
 * category rows as the count shown in the label. It then appends one EventCategoryNode per row in
 * the returned order. With no rows a single PlaceholderNode takes their place, and collapsing
 * leaves the children alone.
 */
package org.belrerio.set.tree.nodes;

import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.i18n2.Translator;

/**
 * EventCategoriesNode defines the event categories folder in tree view
 */
public class EventCategoriesNode implements TreeItem2 {

    private String name;
    private String id;
    private int count = 0;

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public void setCount(int childcount) {
        this.count = childcount;
    }

    public EventCategoriesNode() {
        name = Translator.translate("main.cat.event");
        id = "";
    }
    public EventCategoriesNode(String name, String id) {
        this.name = name;
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        if (this.count > 0) {
            return name + " (" + this.count + ")";
        }
        return name;
    }


    @Override
    public void collapse(DefaultMutableTreeNode thisnode, JTree tree) {
        // nop
    }

    @Override
    public void expand(DefaultMutableTreeNode thisnode, JTree tree) {

        // The tree must use a DefaultTreeModel, because the cast is not checked.
        DefaultTreeModel model = (DefaultTreeModel) tree.getModel();

        // Remove Placeholders
        while (model.getChildCount(thisnode) > 0) {
            // Removing every child, not just placeholders, keeps repeated expansions from adding
            // the same categories twice.
            model.removeNodeFromParent((DefaultMutableTreeNode) model.getChild(thisnode, 0));
        }

        Vector<Vector<String>> eventcats = CategoryDao2.getCategoryRows();

        // Zero rows give count 0, which leaves the label as the plain name.
        this.setCount(eventcats.size());
        if (eventcats.size() > 0) {
            for (int i=0; i < eventcats.size(); i++) {
                // Each row supplies name, id and long name at items 0, 1 and 2, so every row needs
                // at least three items.
                DefaultMutableTreeNode treenode = new DefaultMutableTreeNode(
                        new EventCategoryNode(eventcats.get(i).get(0), eventcats.get(i).get(1), eventcats.get(i).get(2) )
                );
                model.insertNodeInto(treenode, thisnode, thisnode.getChildCount());
            }
            // Clearing the list after the loop does not affect the new nodes, which keep their own
            // references to the strings.
            eventcats.removeAllElements();
            eventcats = null;
        } else {
            DefaultMutableTreeNode treenodedummy = null;
            treenodedummy = new DefaultMutableTreeNode(new PlaceholderNode());
            model.insertNodeInto(treenodedummy, thisnode, thisnode.getChildCount());
        }
    }
}
