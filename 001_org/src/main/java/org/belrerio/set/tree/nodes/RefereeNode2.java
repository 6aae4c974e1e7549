/*
 * Holds a display name, a string id, a child count and a numeric category id for one tree entry,
 * and supplies its tree label through toString. Expanding and collapsing leave the tree unchanged.
 */
package org.belrerio.set.tree.nodes;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

public class RefereeNode2 implements TreeItem2 {

	private String name = "";
	private String id = "";
	private int childCount = 0;
	private int catId = 0;

	@Override
	public int getCount() {
		return childCount;
	}

	@Override
	public void setCount(int childcount) {
		childCount = childcount;
	}

	/**
	 * A catid that is null or not a valid int makes parseInt throw; the exception is swallowed, so
	 * catId stays 0 instead of the constructor failing.
	 */
	public RefereeNode2(String name, String id, String catid) {
		this.name = name;
		this.id = id;
		try {
			catId = Integer.parseInt(catid);
		} catch (NumberFormatException e) {
		}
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
	
	public int getCatId() {
		return catId;
	}

	public void setCatId(int catid) {
		this.catId = catid;
	}
	
	/**
	 * The count is appended only when positive: name "U12" with count 4 gives "U12 (4)", and with
	 * count 0 just "U12".
	 */
	public String toString() {
		if (childCount > 0)
			return(name + " (" + childCount + ")");
		return(name);
	}
	
	@Override
	public void collapse(DefaultMutableTreeNode thisnode, JTree tree) {
		// collapsing a node is currently ignored
	}
	
	@Override
	public void expand(DefaultMutableTreeNode thisnode, JTree tree) {
		// expanding a node is currently ignored
	}
	
}
