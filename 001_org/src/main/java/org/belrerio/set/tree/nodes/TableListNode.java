/*
 * Tree item for one category whose expand rebuilds its children from the stored results of the
 * current event. It empties the node, finds the category by its numeric id and runs either a team
 * query or an individual query. It then inserts one AnimatedGroupNode per row in ascending result
 * order, with the result as the place. The number of rows inserted becomes the count in the label,
 * and a node without rows gets a placeholder child.
 */
package org.belrerio.set.tree.nodes;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.worker.DatabaseManager;

/**
 * TableListNode defines one category with saved placings (name, category number) in tree view
 */
public class TableListNode implements TreeItem2 {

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

    public TableListNode() {
        name = "";
        id = "";
    }
    public TableListNode(String name, String id) {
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
        int placecount = 0;
        try {
            CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(this.id));
            String selstr;
            // A team flag of "t" selects the team result table, where the team name fills both
            // name and id. Any other value joins the individual results with the names table to
            // get the name and number. A null flag throws, and like any failure in this block it
            // ends the listing.
            if (cat.getTeam().equals("t")) {
                selstr = "SELECT e.mannschaft, e.mannschaft, e.erg FROM ergebnisteam e WHERE e.vernr = ? AND e.knr = ? ORDER BY e.erg";
            } else {
                selstr = "SELECT r.name, r.nnr, e.erg FROM ergebniseinzel e, names r WHERE e.vernr = ? AND e.knr = ? AND e.nnr = r.nnr ORDER BY e.erg";
            }
            Connection con = DatabaseManager.getConnection();
            PreparedStatement ps = con.prepareStatement(selstr);
            // Rows are limited to the current event's number and this category's number, both
            // bound as parameters.
            ps.setInt(1, EventData.getInstance().getNumber());
            ps.setInt(2, cat.getCategoryNumber());
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                // name = athlete or team, id = athlete number (team name for teams)
                AnimatedGroupNode place = new AnimatedGroupNode(rs.getString(1), rs.getString(2));
                // The place comes from the result column, so a row with result 2 is labelled "2.
                // <name>". A result of 0 or below falls back to the plain name, since no count is
                // set.
                place.setPlace(rs.getInt(3));
                model.insertNodeInto(new DefaultMutableTreeNode(place), thisnode, thisnode.getChildCount());
                placecount++;
            }
            rs.close();
            ps.close();
        } catch (Exception e) {
        }
        // Only rows actually inserted are counted, so an exception after two rows leaves a count
        // of 2.
        this.setCount(placecount);

        if (model.getChildCount(thisnode) == 0) {
            // a placeholder keeps the folder expandable
            model.insertNodeInto(new DefaultMutableTreeNode(new PlaceholderNode()), thisnode, thisnode.getChildCount());
        }
    }
}
