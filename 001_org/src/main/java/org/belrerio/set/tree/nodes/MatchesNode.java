/*
 * Folder item whose expand empties the node and refills it from the result set returned by
 * PoolSheetLoader.fetchResultSet. Each row becomes one FinalistsNode, with column 1 as the name
 * and column 2 as the id. The number of rows added becomes the count shown in the label, and an
 * empty result leaves only a placeholder child.
 */
package org.belrerio.set.tree.nodes;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import java.sql.ResultSet;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.poolwinner2.PoolSheetLoader;

/**
 * MatchesNode defines the pool-winner folder (categories with pool-winner draws) in tree view
 */
public class MatchesNode implements TreeItem2 {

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

    public MatchesNode() {
        name = Translator.translate("poolwinner.head");
        id = "";
    }
    public MatchesNode(String name, String id) {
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
        int drawcount = 0;
        ResultSet rs = PoolSheetLoader.fetchResultSet();
        try {
            // Rewinding lets the result set be read from its start on every expand. beforeFirst
            // works only on a scrollable result set; otherwise it throws and no rows are added.
            rs.beforeFirst();
            // Reading stops at the first row whose first column is null, so any rows after it are
            // not shown.
            while (rs.next() && rs.getString(1) != null) {
                model.insertNodeInto(new DefaultMutableTreeNode(new FinalistsNode(rs.getString(1), rs.getString(2))), thisnode, thisnode.getChildCount());
                drawcount++;
            }
            rs.close();
        } catch (Exception e) {
        }
        // The count covers only the rows inserted before any exception, e.g. 3 if reading the
        // fourth row fails.
        this.setCount(drawcount);

        if (model.getChildCount(thisnode) == 0) {
            // a placeholder keeps the folder expandable
            model.insertNodeInto(new DefaultMutableTreeNode(new PlaceholderNode()), thisnode, thisnode.getChildCount());
        }
    }
}
