/*
 * Tree item for the folder of saved results. Its expand rebuilds the folder's children from the
 * category list that ResultQueries loads, adding one TableListNode per row. Each of those children
 * gets a PlaceholderNode child, so it shows as expandable before its own expand runs. The number
 * of categories is stored and shown by toString. Collapse does nothing, so the children stay until
 * the next expand replaces them.
 */
package org.belrerio.set.tree.nodes;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import java.util.Vector;

import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.i18n2.Translator;

/**
 * TableNode defines the results folder (categories with saved placings) in tree view
 */
public class TableNode implements TreeItem2 {

    private String name;
    private String id;
    /**
     * Stays 0 until expand sets it, so the label shows the bare name before the first expand.
     */
    private int count = 0;

    @Override
    public int getCount() {
        return count;
    }
    @Override
    public void setCount(int childcount) {
        this.count = childcount;
    }

    public TableNode() {
        name = Translator.translate("results.saved.list");
        id = "";
    }
    public TableNode(String name, String id) {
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
        // With name "Saved" and count 3 the label is "Saved (3)"; with count 0 it is just "Saved".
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
            // Always removes index 0, because each removal shifts the remaining children forward;
            // going through the model notifies the tree's listeners.
            model.removeNodeFromParent((DefaultMutableTreeNode) model.getChild(thisnode, 0));
        }
        Vector<Vector<String>> cats = new Vector<Vector<String>>();
        // Each row's first two entries become the first and second constructor arguments of
        // TableListNode.
        ResultQueries.loadCategoryList(cats);
        // Set before the children are added; an empty list gives 0, so the label has no number.
        this.setCount(cats.size());
        for (int i = 0; i < cats.size(); i++) {
            DefaultMutableTreeNode treenode = new DefaultMutableTreeNode(new TableListNode(cats.get(i).get(0), cats.get(i).get(1)));
            // Inserting at the current child count appends, so the nodes keep the order of the
            // list.
            model.insertNodeInto(treenode, thisnode, thisnode.getChildCount());
            // The placeholder makes the category node a non-leaf, so JTree shows an expand handle
            // for it.
            model.insertNodeInto(new DefaultMutableTreeNode(new PlaceholderNode()), treenode, treenode.getChildCount());
        }

        // Only happens when the list was empty; the count then stays 0.
        if (model.getChildCount(thisnode) == 0) {
            // a placeholder keeps the folder expandable
            model.insertNodeInto(new DefaultMutableTreeNode(new PlaceholderNode()), thisnode, thisnode.getChildCount());
        }
    }
}
