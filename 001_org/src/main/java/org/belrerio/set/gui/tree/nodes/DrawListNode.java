package org.belrerio.set.gui.tree.nodes;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.belrerio.set.tree.nodes.MatchesNode;
import org.belrerio.set.tree.nodes.TreeItem2;

/**
 * DrawListNode defines the folder of the draw lists (categories with pool-winner draws) in the
 * tree view of the main window; expanding it lists them as the pool-winner folder does.
 */
public class DrawListNode implements TreeItem2 {

    /**
     * Every TreeItem2 call is handed to this MatchesNode, so name, id, count, label and expand or
     * collapse behave exactly as in the pool-winner folder. Each node owns its own MatchesNode, so
     * no state is shared between instances.
     */
    private final MatchesNode folder = new MatchesNode();

    @Override
    public int getCount() {
        return folder.getCount();
    }

    @Override
    public void setCount(int childcount) {
        folder.setCount(childcount);
    }

    @Override
    public String getName() {
        return folder.getName();
    }

    @Override
    public void setName(String name) {
        folder.setName(name);
    }

    @Override
    public String getId() {
        return folder.getId();
    }

    @Override
    public void setId(String id) {
        folder.setId(id);
    }

    @Override
    public String toString() {
        return folder.toString();
    }

    @Override
    public void collapse(DefaultMutableTreeNode thisnode, JTree tree) {
        folder.collapse(thisnode, tree);
    }

    @Override
    public void expand(DefaultMutableTreeNode thisnode, JTree tree) {
        folder.expand(thisnode, tree);
    }
}
