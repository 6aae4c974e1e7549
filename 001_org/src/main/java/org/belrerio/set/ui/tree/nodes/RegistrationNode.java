package org.belrerio.set.ui.tree.nodes;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.belrerio.set.tree.nodes.TreeItem2;

/**
 * RegistrationNode is one person entry of a category in tree view, e.g. an official on a waiting list;
 * it keeps the id of the category besides the person id
 */
public class RegistrationNode implements TreeItem2 {

    private String name;
    private String id;
    private int count = 0;
    /**
     * 0 when unknown: the default constructor sets it, and an unparseable catid leaves it. A catid
     * of "0" gives the same value.
     */
    private int catId;


    @Override
    public int getCount() {
        return count;
    }
    @Override
    public void setCount(int childcount) {
        this.count = childcount;
    }

    public RegistrationNode() {
        name = "";
        id = "";
        catId = 0;
    }
    /**
     * The id is the person id. Catid is parsed as a decimal int, e.g. "12" gives 12, while " 12"
     * with a space gives 0.
     */
    public RegistrationNode(String name, String id, String catid) {
        this.name = name;
        this.id = id;
        // A catid that is not a number leaves catId at 0, the int default; a null catid also lands
        // in this catch.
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
    public int getCategoryId() {
        return catId;
    }
    public void setCategoryId(int catid) {
        this.catId = catid;
    }

    /**
     * A positive count is appended to the label, e.g. count 2 gives "<name> (2)".
     */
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

    /**
     * A person entry has no children to load.
     */
    @Override
    public void expand(DefaultMutableTreeNode thisnode, JTree tree) {
        // nop
    }
}
