/*
 * Tree item for one category whose expand rebuilds its children on every call. It empties the
 * node, looks up the category by its numeric id, asks PointListDb for the category's pools and
 * inserts one ChangelogListNode per pool. The child count becomes the pool count, and a node left
 * with no children gets a placeholder child. Collapsing leaves the children in place.
 */
package org.belrerio.set.tree.nodes;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import java.util.Vector;

import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.CategoryInfo;

/**
 * CompNumberListNode defines one point-list category (name, category number) with its pools in tree view
 */
public class CompNumberListNode implements TreeItem2 {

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

    public CompNumberListNode() {
        name = "";
        id = "";
    }
    public CompNumberListNode(String name, String id) {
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
            model.removeNodeFromParent((DefaultMutableTreeNode) model.getChild(thisnode, 0));
        }
        Vector<String> pools = new Vector<String>();
        try {
            // The id must parse as an integer. A non-numeric id, or any exception in the lookup,
            // leaves the pool list empty, so the node gets only the placeholder and a count of
            // zero.
            CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(this.id));
            pools = PointListDb.getPools(cat);
        } catch (Exception e) {
        }
        // The count is set before the children are inserted, and toString reads it, so the label
        // shows the pool total, e.g. "Category (3)".
        this.setCount(pools.size());
        for (int i = 0; i < pools.size(); i++) {
            // label "<pool> 2 / 3", id = pool number (as the write-draw pools)
            model.insertNodeInto(new DefaultMutableTreeNode(new ChangelogListNode(Translator.translate("general.pool") + " " + pools.get(i) + " / " + pools.size(), pools.get(i))), thisnode, thisnode.getChildCount());
        }

        if (model.getChildCount(thisnode) == 0) {
            // a placeholder keeps the folder expandable
            model.insertNodeInto(new DefaultMutableTreeNode(new PlaceholderNode()), thisnode, thisnode.getChildCount());
        }
    }
}
