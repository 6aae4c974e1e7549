/*
 * Holds a short name, an id, an optional long name and a count for a general tree element that
 * loads no children. toString shows the long name unless it is blank, in which case it shows the
 * short name. A count above zero is added in brackets.
 */
package org.belrerio.set.tree.nodes;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * DescribedNode defines a general element in tree view
 */
public class DescribedNode implements TreeItem2 {

    private String name;
    private String id;
    private int count = 0;
    private String longName;

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public void setCount(int childcount) {
        this.count = childcount;
    }

    public DescribedNode() {
        name = "";
        id = "";
        longName = "";
    }
    /**
     * Leaves the long name empty, which makes the label use name.
     */
    public DescribedNode(String name, String id) {
        this.name = name;
        this.id = id;
        longName = "";
    }

    public DescribedNode(String name, String id, String longname) {
        this.name = name;
        this.id = id;
        longName = longname;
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

    public String getLongName() {
        return longName;
    }

    public void setLongName(String longname) {
        this.longName = longname;
    }

    @Override
    public String toString() {
        String retstring = longName;

        // A blank or space-only long name falls back to name; longName "Final", name "F" and count
        // 0 give "Final".
        if(retstring.trim().equals("")) retstring = name;

        if (this.count > 0) {
            return retstring + " (" + this.count + ")";
        }
        return retstring;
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
