/*
 * Lists what each tree entry provides: a name, an id, a count for its label, and expand and
 * collapse hooks given its node and JTree.
 */
package org.belrerio.set.tree.nodes;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * interface for tree nodes in tree view
 */
public interface TreeItem2 {

    String getName();
    void setName(String name);
    String getId();
    void setId(String id);
    void collapse(DefaultMutableTreeNode thisnode, JTree tree);
    void expand(DefaultMutableTreeNode thisnode, JTree tree);
    int getCount();
    void setCount(int childcount);

}
