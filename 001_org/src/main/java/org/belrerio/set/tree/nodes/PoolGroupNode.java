/*
 * Lists the pools of one draw category when its tree node is expanded. The node's id, supplied by
 * DrawMenuNode from the second result column, is parsed as a category number and looked up through
 * CategoryDao3. DrawQueries then returns that category's pool values for the event number held by
 * EventData. Each pool becomes a PoolLeafNode child whose label also shows the pool total, and an
 * empty result adds a single PlaceholderNode instead.
 */
package org.belrerio.set.tree.nodes;

import java.util.ArrayList;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.belrerio.set.model2.CategoryInfo;

public class PoolGroupNode implements TreeItem2 {

	private String name = "";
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

	public PoolGroupNode() {

	}

	public PoolGroupNode(String name, String id) {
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
		// Children are removed through the model, always at index 0 because the rest shift down.
		while (model.getChildCount(thisnode) > 0) {
			model
					.removeNodeFromParent((DefaultMutableTreeNode) model
							.getChild(thisnode, 0));
		}
		// parseInt throws NumberFormatException for a non-numeric id before any child is added.
		TreeItem2 inode = (TreeItem2) thisnode
				.getUserObject();
		CategoryInfo cat = org.belrerio.set.db.category.CategoryDao3
				.findByNumber(Integer.parseInt(inode.getId()));
		ArrayList<String> pools = org.belrerio.set.db.category.DrawQueries
				.listPools(cat, org.belrerio.set.model2.EventData.getInstance()
						.getNumber());
		this.setCount(pools.size());
		if (pools.size() > 0) {
			// Any exception stops the loop and is dropped, leaving the children added so far while
			// childCount still holds the full pool count.
			try {
				for (int i1 = 0; i1 < pools.size(); i1++) {
					// The label is the translated pool word, the pool value, " / " and the pool
					// total, while the id is the bare pool value. For pools ["A","B","C"], the
					// second child reads "<pool word> B / 3" with id "B".
					org.belrerio.set.tree.nodes.PoolLeafNode group = new org.belrerio.set.tree.nodes.PoolLeafNode(
							org.belrerio.set.i18n2.Translator
									.translate("general.pool")
									+ " "
									+ pools.get(i1)
									+ " / "
									+ pools.size(), pools.get(i1));
					DefaultMutableTreeNode treenode = new DefaultMutableTreeNode(
							group);
					model.insertNodeInto(treenode, thisnode, thisnode
							.getChildCount());
				}
			} catch (Exception e) {
			}
			pools.clear();
		} else { // dummy
			DefaultMutableTreeNode treenodedummy = null;
			PlaceholderNode dummy = new PlaceholderNode();
			treenodedummy = new DefaultMutableTreeNode(dummy);
			model.insertNodeInto(treenodedummy, thisnode, thisnode
					.getChildCount());
		}
	}
}
