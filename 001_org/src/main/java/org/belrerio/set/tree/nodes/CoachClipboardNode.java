/*
 * Tree item holding a name, an id, an optional category id and a child count. toString builds the
 * label, and collapse and expand leave the tree unchanged.
 */
package org.belrerio.set.tree.nodes;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * CoachClipboardNode defines one coach on the waiting list (label, coach id, category id) in tree view
 */
public class CoachClipboardNode implements TreeItem2 {

    private String name;
    private String id;
    private int count = 0;
    /**
     * Starts empty rather than null, so getCategoryId returns "" when either of the two shorter
     * constructors was used.
     */
    private String categoryId = "";

    public String getCategoryId() {
        return categoryId;
    }
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public int getCount() {
        return count;
    }
    @Override
    public void setCount(int childcount) {
        this.count = childcount;
    }

    public CoachClipboardNode() {
        // Empty strings rather than null keep toString from printing "null" for a node built
        // without arguments.
        name = "";
        id = "";
    }
    public CoachClipboardNode(String name, String id) {
        this.name = name;
        this.id = id;
    }
    public CoachClipboardNode(String name, String id, String categoryId) {
        this.name = name;
        this.id = id;
        this.categoryId = categoryId;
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
        // A count of zero or below shows just the name; a positive count, say 2, reads "name (2)".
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
        // nop
    }
}
