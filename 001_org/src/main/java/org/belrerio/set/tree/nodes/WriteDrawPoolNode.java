/*
 * Leaf entry for one pool in the write-draw branch, created by WriteDrawGroupNode with a label and
 * the bare pool value as id. expand and collapse do nothing, so it gains no children. Its count
 * stays 0 unless set from outside, leaving toString to return the label unchanged.
 */
package org.belrerio.set.tree.nodes;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

public class WriteDrawPoolNode implements TreeItem2 {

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

	public WriteDrawPoolNode() {

	}

	public WriteDrawPoolNode(String name, String id) {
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

	}
}
