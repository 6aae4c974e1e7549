/*
 * Tree entry with a fixed translated label that never loads children. expand and collapse are
 * empty, so toString shows only the name unless setCount is called from outside.
 */
package org.belrerio.set.tree.nodes;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

public class NominationsNode implements TreeItem2 {

	/**
	 * The default label comes from one translation key; the two-argument constructor overrides
	 * both name and id.
	 */
	private String name = org.belrerio.set.i18n2.Translator.translate("main.menu.nominations");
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

	public NominationsNode() {
	}

	public NominationsNode(String name, String id) {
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
		// A positive count is appended in parentheses, so 5 gives the name plus " (5)".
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
