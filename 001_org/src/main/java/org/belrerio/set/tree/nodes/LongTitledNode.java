/*
 * Carries a short name, an id, an optional long name and a child count for one tree entry;
 * toString picks which name to show and appends the count. The no-arg and two-arg constructors
 * leave longName empty, so the short name is shown until setLongName supplies a non-blank one.
 * Expand and collapse do nothing.
 */
package org.belrerio.set.tree.nodes;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

public class LongTitledNode implements TreeItem2 {

	private String name = "";
	private String id = "";
	private int childCount = 0;
	private String longName = "";
	
	@Override
	public int getCount() {
		return childCount;
	}

	@Override
	public void setCount(int childcount) {
		childCount = childcount;
	}
	
	public LongTitledNode() {
	}

	public LongTitledNode(String name, String id) {
		this.name = name;
		this.id = id;
	}
	
	public LongTitledNode(String name, String id, String longname) {
		this.name = name;
		this.id = id;
		this.longName = longname;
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

	public String getLongName() {
		return longName;
	}

	public void setLongName(String longname) {
		this.longName = longname;
	}
	
	/**
	 * A longName of only spaces counts as blank after trim: longName "  ", name "A" and count 2
	 * give "A (2)", while longName "Alpha" with count 0 gives "Alpha".
	 */
	public String toString() {
		String retstring = longName;
		if (retstring.trim().equals(""))
			retstring = name;
		if (childCount > 0)
			return(retstring + " (" + childCount + ")");
		return(retstring);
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
