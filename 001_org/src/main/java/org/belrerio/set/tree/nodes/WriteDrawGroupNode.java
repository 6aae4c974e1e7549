/*
 * Lists the pools of one category under its tree node in the write-draw branch. The node's id, set
 * by WriteDrawMenuNode from the second result column, is parsed as a category number and looked up
 * through CategoryDao3. ResultQueries2 then returns that category's pool values for the event
 * number held by EventData. Each pool becomes a WriteDrawPoolNode child labelled with its value
 * and the pool total. An empty result adds a PlaceholderNode instead.
 */
package org.belrerio.set.tree.nodes;

import java.util.ArrayList;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.belrerio.set.model2.CategoryInfo;

public class WriteDrawGroupNode implements TreeItem2 {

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

	public WriteDrawGroupNode() {

	}

	public WriteDrawGroupNode(String name, String id) {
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
		// Removal goes through the model so the tree is notified; index 0 is removed until none
		// remain, since the rest shift down.
		while (model.getChildCount(thisnode) > 0) {
			model
					.removeNodeFromParent((DefaultMutableTreeNode) model
							.getChild(thisnode, 0));
		}
		// parseInt throws NumberFormatException on a non-numeric id before any child is added.
		TreeItem2 inode = (TreeItem2) thisnode
				.getUserObject();
		CategoryInfo cat = org.belrerio.set.db.category.CategoryDao3
				.findByNumber(Integer.parseInt(inode.getId()));
		ArrayList<String> pools = org.belrerio.set.db.category.ResultQueries2
				.listPools(cat, org.belrerio.set.model2.EventData.getInstance()
						.getNumber());
		this.setCount(pools.size());
		if (pools.size() > 0) {
			// An exception inside the loop is dropped, keeping the children already added while
			// childCount still holds the full pool count.
			try {
				for (int i1 = 0; i1 < pools.size(); i1++) {
					// For pools "1" to "4", the third child reads "<pool word> 3 / 4" and keeps
					// "3" as its id.
					WriteDrawPoolNode group = new WriteDrawPoolNode(org.belrerio.set.i18n2.Translator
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
