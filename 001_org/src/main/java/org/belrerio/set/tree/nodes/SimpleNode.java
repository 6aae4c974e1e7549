/*
 * Holds a name, an id and a child count for one tree entry and builds its tree label in toString.
 * The no-arg constructor leaves name and id empty until the setters fill them. Expanding and
 * collapsing leave the tree unchanged.
 */
package org.belrerio.set.tree.nodes;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

public class SimpleNode implements TreeItem2 {

	private String name = "";
	private String id = "";
	private int childCount = 0;
	
	@Override
	public int getCount() {
		return childCount;
	}

	@Override
	public void setCount(int childcount) {
		childCount = childcount;
	}
	
	public SimpleNode() {
	}

	public SimpleNode(String name, String id) {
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

	/**
	 * The count is shown only when positive: name "Teams" with count 3 gives "Teams (3)", and with
	 * count 0 just "Teams".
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
