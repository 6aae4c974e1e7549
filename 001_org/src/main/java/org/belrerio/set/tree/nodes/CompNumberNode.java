/*
 * Folder item whose expand replaces all children with one CompNumberListNode per point-list
 * category, pairing the names and ids from PointListDb by position. Each new category node gets a
 * placeholder child at once, so it can be expanded later, when its own expand loads the pools. The
 * no-argument constructor uses a translated label as the name.
 */
package org.belrerio.set.tree.nodes;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import java.util.Vector;

import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.i18n2.Translator;

/**
 * CompNumberNode defines the point-list folder (categories with point tables) in tree view
 */
public class CompNumberNode implements TreeItem2 {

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

    public CompNumberNode() {
        name = Translator.translate("draw.pointtalbe");
        id = "";
    }
    public CompNumberNode(String name, String id) {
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
        DefaultTreeModel model = (DefaultTreeModel) tree.getModel();

        // Remove Children
        while (model.getChildCount(thisnode) > 0) {
            // Nodes are removed from index 0 until none remain, through the model so the tree is
            // told of each removal. Rebuilding on every expand shows what the database holds at
            // that moment.
            model.removeNodeFromParent((DefaultMutableTreeNode) model.getChild(thisnode, 0));
        }
        Vector<String> names = new Vector<String>();
        Vector<String> ids = new Vector<String>();
        PointListDb.loadCategoryNames(names);
        PointListDb.loadCategoryIds(ids);
        this.setCount(names.size());
        // Names and ids are matched by index and the loop stops at the shorter list: 5 names and 4
        // ids give 4 nodes, while the count set above is still 5.
        for (int i = 0; i < names.size() && i < ids.size(); i++) {
            DefaultMutableTreeNode treenode = new DefaultMutableTreeNode(new CompNumberListNode(names.get(i), ids.get(i)));
            model.insertNodeInto(treenode, thisnode, thisnode.getChildCount());
            model.insertNodeInto(new DefaultMutableTreeNode(new PlaceholderNode()), treenode, treenode.getChildCount());
        }

        if (model.getChildCount(thisnode) == 0) {
            // a placeholder keeps the folder expandable
            model.insertNodeInto(new DefaultMutableTreeNode(new PlaceholderNode()), thisnode, thisnode.getChildCount());
        }
    }
}
