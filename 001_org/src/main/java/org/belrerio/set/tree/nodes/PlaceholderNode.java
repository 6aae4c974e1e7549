/*
 * Fills an otherwise empty folder so the tree still shows that folder with a child. The waiting
 * list, draw mode and category folders insert one whenever their query returns nothing. With the
 * no-argument constructor its label is an empty string, and its expand and collapse hooks do
 * nothing.
 */
package org.belrerio.set.tree.nodes;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * PlaceholderNode defines empty placeholder nodes in tree view
 */
public class PlaceholderNode implements TreeItem2 {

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

    /**
     * Both fields start as empty strings, so an inserted placeholder shows a blank label.
     */
    public PlaceholderNode() {
        name = "";
        id = "";
    }
    public PlaceholderNode(String name, String id) {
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
        // A positive count still adds brackets here, so name "none" with count 1 would read "none
        // (1)".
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
