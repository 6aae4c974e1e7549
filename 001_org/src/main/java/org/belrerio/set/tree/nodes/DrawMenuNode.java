/*
 * Builds the list of draw categories under one tree node each time it is expanded. expand clears
 * the children and takes a ResultSet from DrawCategoryLister. It walks that ResultSet once to
 * count rows, then a second time to add a PoolGroupNode per row. Each group is seeded with a
 * PlaceholderNode, so it can be expanded in turn and fill in its pools. The count is kept in
 * childCount and shown by toString.
 */
package org.belrerio.set.tree.nodes;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class DrawMenuNode implements TreeItem2 {

	private String name = org.belrerio.set.i18n2.Translator.translate("main.menu.draw");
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

	public DrawMenuNode() {

	}

	public DrawMenuNode(String name, String id) {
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
		ResultSet rs = org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawCategoryLister.getDrawCategories();
		try {
			// The first pass counts rows up to the end or up to the first row whose first column
			// holds the text "null"; rows after that marker are never shown. beforeFirst needs a
			// cursor that can move backwards, and an SQLException here leaves the count reached so
			// far.
			rs.beforeFirst();
			while (rs.next() && !rs.getString(1).equals("null")) {
				drawcount++;
			}
		} catch (SQLException e) {
		}
		this.setCount(drawcount);
		if (drawcount > 0) {
			try {
				// The second pass rewinds and stops at the same marker, so it adds as many
				// children as were counted when both passes succeed.
				rs.beforeFirst();
				while (rs.next() && !rs.getString(1).equals("null")) {
					// Column 1 is the label and column 2 the id; PoolGroupNode.expand later parses
					// that id as an integer category number.
					PoolGroupNode group = new PoolGroupNode(rs.getString(1), rs.getString(2));
					treenode = new DefaultMutableTreeNode(group);
					model.insertNodeInto(treenode, thisnode, thisnode.getChildCount());
					// The placeholder gives the new group a child, so the tree offers to expand it
					// and its own expand then replaces the placeholder.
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
			// With no rows the node still gets a placeholder child and so keeps its expand handle.
			DefaultMutableTreeNode treenodedummy = null;
			PlaceholderNode dummy = new PlaceholderNode();
			treenodedummy = new DefaultMutableTreeNode(dummy);
			model.insertNodeInto(treenodedummy, thisnode, thisnode.getChildCount());
		}
	}
}
