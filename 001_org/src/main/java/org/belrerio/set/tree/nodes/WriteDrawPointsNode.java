/*
 * Tree entry with a fixed translated label and no children. expand and collapse are empty, so
 * childCount stays 0 unless setCount is called from outside, and toString returns the name alone.
 */
package org.belrerio.set.tree.nodes;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

public class WriteDrawPointsNode implements TreeItem2 {

	/**
	 * Two translated texts are joined by ", " and ended with "..."; the two-argument constructor
	 * replaces this label.
	 */
	private String name = org.belrerio.set.i18n2.Translator.translate("main.menu.writedraw") + ", "
			+ org.belrerio.set.i18n2.Translator.translate("draw.pointtalbe") + "...";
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

	public WriteDrawPointsNode() {

	}

	public WriteDrawPointsNode(String name, String id) {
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
