/*
 * Tree item with a name, an id and a child count. RepechageNode.expand creates one for each group
 * returned by ConsolationPoolDao.getCategoryPoolLabels. Collapse and expand leave the tree as it
 * is.
 */
package org.belrerio.set.tree.nodes;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.belrerio.set.i18n2.Translator;

/**
 * RepechageListNode defines one repechage pool group (label, trostrunde id) in tree view
 */
public class RepechageListNode implements TreeItem2 {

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

    public RepechageListNode() {
        // Without arguments, the node gets the same translated label as the repechage folder.
        name = Translator.translate("draw.repecharge");
        id = "";
    }
    public RepechageListNode(String name, String id) {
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
        // RepechageNode inserts these nodes without a count, so their label is the text passed in.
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
