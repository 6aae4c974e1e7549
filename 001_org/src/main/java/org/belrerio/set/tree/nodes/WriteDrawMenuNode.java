/*
 * Builds the write-draw list of categories under one tree node each time it is expanded. expand
 * clears the children and loads a ResultSet through DrawTableLoader. A first pass counts the rows
 * and a second pass adds one WriteDrawGroupNode per row. Each group gets a PlaceholderNode child,
 * so expanding it later runs its own expand and replaces the placeholder with pools. The count
 * goes to childCount for toString.
 */
package org.belrerio.set.tree.nodes;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class WriteDrawMenuNode implements TreeItem2 {

	private String name = org.belrerio.set.i18n2.Translator.translate("main.menu.writedraw");
	private String id = "";

	private int childCount = 0;

	@Override
	public int getCount() {
		return childCount;
	}

	@Override
	public void setCount(int childcount) {
		this.childCount = childcount;
	}

	public WriteDrawMenuNode() {

	}

	public WriteDrawMenuNode(String name, String id) {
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
		if (childCount > 0) {
			return name + " (" + childCount + ")";
		}
		return name;
	}

	@Override
	public void collapse(DefaultMutableTreeNode thisnode, JTree tree) {
	}

	@Override
	public void expand(DefaultMutableTreeNode thisnode, JTree tree) {
		DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
		while (model.getChildCount(thisnode) > 0) {
			model.removeNodeFromParent((DefaultMutableTreeNode) model.getChild(
					thisnode, 0));
		}
		int drawcount = 0;
		DefaultMutableTreeNode treenode = null;
		ResultSet rs = org.belrerio.set.mode.elimination.auslosung.pooltable.DrawTableLoader.loadDrawRecords();
		try {
			// The first pass counts up to the end or to the first row whose first column is the
			// text "null". Rewinding needs a scrollable cursor, and an SQLException keeps the
			// count reached so far.
			rs.beforeFirst();
			while (rs.next() && !rs.getString(1).equals("null")) {
				drawcount++;
			}
		} catch (SQLException e) {
		}
		this.setCount(drawcount);
		if (drawcount > 0) {
			try {
				// The second pass rewinds and stops at the same marker, matching the counted rows
				// when both passes succeed.
				rs.beforeFirst();
				while (rs.next() && !rs.getString(1).equals("null")) {
					// Column 1 is the label and column 2 the id, which WriteDrawGroupNode.expand
					// parses as an integer category number.
					WriteDrawGroupNode group = new WriteDrawGroupNode(rs.getString(1), rs.getString(2));
					treenode = new DefaultMutableTreeNode(group);
					model.insertNodeInto(treenode, thisnode, thisnode.getChildCount());
					// The placeholder gives the group a child, so the tree shows it as expandable.
					DefaultMutableTreeNode treenodedummy = null;
					PlaceholderNode dummy = new PlaceholderNode();
					treenodedummy = new DefaultMutableTreeNode(dummy);
					model.insertNodeInto(treenodedummy, treenode, treenode
							.getChildCount());
				}
				rs.close();
			} catch (SQLException e) {
			}
		} else { // Leerzeile
			DefaultMutableTreeNode treenodedummy = null;
			PlaceholderNode dummy = new PlaceholderNode();
			treenodedummy = new DefaultMutableTreeNode(dummy);
			model.insertNodeInto(treenodedummy, thisnode, thisnode.getChildCount());
		}
		// This close is reached in both branches, so the result set is also closed when no rows
		// were found; after the close inside the try it has no further effect, since closing a
		// closed JDBC ResultSet does nothing.
		try {
			rs.close();
		} catch (SQLException e) {
		}
	}
}
