/*
 * Holds a label, an id, a numeric catId and a count for one official in the tree, and its expand
 * and collapse do nothing. The label is the name, with the count in brackets only when it is above
 * zero.
 */
package org.belrerio.set.tree.nodes;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * OfficialNode defines the one single official element in tree view
 */
public class OfficialNode implements TreeItem2 {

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
     * The no-argument form leaves name and id empty and catId at 0.
     */
    public OfficialNode() {
        name = "";
        id = "";
        catId = 0;
    }
    /**
     * catid is parsed as a decimal int. Text that does not parse, including null, leaves catId at
     * its default of 0, so "12" gives 12 and "n/a" gives 0.
     */
    public OfficialNode(String name, String id, String catid) {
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
        if (this.count > 0) {
            // Count 2 with name "1 Name [Club]" gives "1 Name [Club] (2)".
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
