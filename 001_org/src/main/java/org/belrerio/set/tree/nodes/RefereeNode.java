/*
 * Holds a label, an id, a numeric catId and a count for one referee in the tree, with expand and
 * collapse doing nothing. Its only constructor requires all three strings, and the label adds the
 * count in brackets when positive.
 */
package org.belrerio.set.tree.nodes;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * RefereeNode defines the one single referee element in tree view
 */
public class RefereeNode implements TreeItem2 {

    private String name;
    private String id;
    private int count = 0;
    private int catId;


    @Override
    public int getCount() {
        return count;
    }
    @Override
    public void setCount(int childcount) {
        this.count = childcount;
    }

    /**
     * catid must be decimal digits to be kept. Anything Integer.parseInt rejects, null included,
     * leaves catId at 0, so "8" gives 8 and "" gives 0.
     */
    public RefereeNode(String name, String id, String catid) {
        this.name = name;
        this.id = id;
        try {
            catId = Integer.parseInt(catid);
        } catch (NumberFormatException nfe) {
            // Not available
        }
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
    public int getCatId() {
        return catId;
    }
    public void setCatId(int catid) {
        this.catId = catid;
    }

    @Override
    public String toString() {
        // A label "3 Name [Club]" with count 0 is returned unchanged.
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
