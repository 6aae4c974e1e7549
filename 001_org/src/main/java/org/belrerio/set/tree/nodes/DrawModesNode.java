/*
 * Represents the double elimination draw modes folder and fills it from a database result set each
 * time it is expanded. expand clears the children through the tree model, then walks the rows
 * twice. The first pass counts the rows and the second adds a DrawModeNode named by column 1 for
 * each one, so the two passes must keep the same stop rule. With no rows it adds a single
 * PlaceholderNode instead.
 */
package org.belrerio.set.tree.nodes;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.doubleelimination.BracketBuilder;

/**
 * DrawModesNode defines the double elimination draw modes folder in tree view
 */
public class DrawModesNode implements TreeItem2 {

    private String name = "";
    private String id = "";
    private int count = 0;



    @Override
    public int getCount() {
        return count;
    }

    @Override
    public void setCount(int childcount) {
        this.count = childcount;
    }

    public DrawModesNode() {
        // The two translated strings are joined with no separator between them.
        name = Translator.translate("draw.mode.elemination.doulbe") + Translator.translate("general.draw.mode.elimination");
        id = "";
    }
    public DrawModesNode(String name, String id) {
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
            // Clearing through the model notifies the JTree and prevents duplicate modes on a
            // second expansion.
            model.removeNodeFromParent((DefaultMutableTreeNode) model.getChild(thisnode, 0));
        }

        int drawcount = 0;
        ResultSet rs = BracketBuilder.fetchRows();
        try {
            // beforeFirst needs a scrollable result set. If it or any row read throws
            // SQLException, counting stops and the rows counted so far are kept.
            rs.beforeFirst();
            // Reading stops at the first row whose column 1 is the text "null", so later rows are
            // neither counted nor shown; rows "A", "B", "null", "C" give a count of 2.
            while(rs.next() && ! rs.getString(1).equals("null")) {
                drawcount++;
            }
        } catch (SQLException e1) {}
        this.setCount(drawcount);

        if (drawcount > 0) {
            try {
                // Rewinding lets the second pass see the same rows that were counted, so the
                // children match the count.
                rs.beforeFirst();
                while(rs.next() && ! rs.getString(1).equals("null")) {
                    DefaultMutableTreeNode  treenode = new DefaultMutableTreeNode (
                        new DrawModeNode(rs.getString(1), "")
                    );
                    model.insertNodeInto(treenode, thisnode, thisnode.getChildCount());
                }
                rs.close();
            } catch (SQLException e1) {
            }
        } else {
            DefaultMutableTreeNode treenodedummy = null;
            treenodedummy = new DefaultMutableTreeNode(new PlaceholderNode());
            // Without a child the folder would be shown as a leaf, so a placeholder stands in for
            // the empty list.
            model.insertNodeInto(treenodedummy, thisnode, thisnode.getChildCount());
        }
    }
}
