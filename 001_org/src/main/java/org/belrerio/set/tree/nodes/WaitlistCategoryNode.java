/*
 * Represents the waiting list folder that groups entries by category. expand clears the existing
 * children through the tree model and asks RegistrationQueries to fill two parallel lists of
 * category names and ids. It stores their size as the count and appends one SignatureGroupNode per
 * category, each with its own PlaceholderNode child. With no categories the folder itself gets a
 * single PlaceholderNode.
 */
package org.belrerio.set.tree.nodes;

import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.i18n2.Translator;

/**
 * WaitlistCategoryNode defines the categories in the waitlist folder in tree view
 */
public class WaitlistCategoryNode implements TreeItem2 {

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

    public WaitlistCategoryNode() {
        name = Translator.translate("waitlist.entry.title");
        id = "";
    }
    public WaitlistCategoryNode(String name, String id) {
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

        // The tree's model must be a DefaultTreeModel, because the cast is unchecked.
        DefaultTreeModel model = (DefaultTreeModel) tree.getModel();

        // Remove Placeholders
        while (model.getChildCount(thisnode) > 0) {
            // Removing all children through the model notifies the JTree and keeps reloads from
            // duplicating categories.
            model.removeNodeFromParent((DefaultMutableTreeNode) model.getChild(thisnode, 0));
        }
        // cats and ids are parallel, so position i of each belongs to the same category and ids
        // must hold at least as many items as cats.
        Vector<String> cats = new Vector<>();
        Vector<String> ids = new Vector<>();

        RegistrationQueries.loadWaitingListCategories(cats, ids);
        // Only cats decides the count and the loop length.
        this.setCount(cats.size());
        if (cats.size() > 0) {
            for (int i=0; i<cats.size(); i++) {
                DefaultMutableTreeNode treenode = new DefaultMutableTreeNode(new SignatureGroupNode(cats.get(i), ids.get(i)));
                model.insertNodeInto(treenode, thisnode, thisnode.getChildCount());
                // must have a placeholder

                DefaultMutableTreeNode treenodedummy = null;
                // A node without children is shown as a leaf, so this placeholder makes each
                // category appear expandable in the tree.
                treenodedummy = new DefaultMutableTreeNode(new PlaceholderNode());
                model.insertNodeInto(treenodedummy, treenode, treenode.getChildCount());

            }
            // Clearing both lists does not affect the new nodes, which hold the strings
            // themselves.
            cats.removeAllElements();
            cats = null;
            ids.removeAllElements();
            ids = null;
        } else {
            DefaultMutableTreeNode treenodedummy = null;
            // An empty result still leaves one child, which keeps this folder expandable as well.
            treenodedummy = new DefaultMutableTreeNode(new PlaceholderNode());
            model.insertNodeInto(treenodedummy, thisnode, thisnode.getChildCount());
        }
    }
}
