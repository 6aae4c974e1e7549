/*
 * Lists all coaches under one tree node, loaded when the node is expanded. expand empties the
 * node, reads coach rows through RegistrationQueries and stores their number in childCount. It
 * then adds one CategoryNode child per row, or a single PlaceholderNode when there are none.
 * toString appends that count, so the label shows it only after an expand has loaded rows.
 */
package org.belrerio.set.tree.nodes;

import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class CoachListNode implements TreeItem2 {

	private String name = org.belrerio.set.i18n2.Translator.translate("report.nom.all.coaches");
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

	public CoachListNode() {
	}

	public CoachListNode(String name, String id) {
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
		// A count of zero, as before the first expand, leaves the bare name; after 4 coaches are
		// loaded the label reads the name plus " (4)".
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
		// Removing through the model notifies the tree; each removal shifts the remaining children
		// down, so index 0 is taken until the node is empty.
		while (model.getChildCount(thisnode) > 0) {
			model.removeNodeFromParent((DefaultMutableTreeNode) model.getChild(thisnode, 0));
		}
		DefaultMutableTreeNode treenode = null;
		Vector<Vector<String>> entries = new Vector<Vector<String>>();
		org.belrerio.set.db.category.RegistrationQueries.loadCoachEntries(entries);
		this.setCount(entries.size());
		if (entries.size() > 0) {
			for (int i = 0; i < entries.size(); i++) {
				// Columns 1 and 3 form the label and columns 0 and 2 go to the CategoryNode, so
				// the third row ["a","B","c","D"] becomes "3 B [D]".
				CategoryNode coach = new CategoryNode((i + 1) + " " + entries.get(i).get(1)
						+ " [" + entries.get(i).get(3) + "]", entries.get(i).get(0), entries
						.get(i).get(2));
				treenode = new DefaultMutableTreeNode(coach);
				model.insertNodeInto(treenode, thisnode, thisnode.getChildCount());
			}
			entries.removeAllElements();
			entries = null;
		} else { // dummy
			// With no rows a placeholder child is still inserted, so the node keeps a child and
			// stays drawn as expandable rather than as a leaf.
			DefaultMutableTreeNode treenodedummy = null;
			PlaceholderNode dummy = new PlaceholderNode();
			treenodedummy = new DefaultMutableTreeNode(dummy);
			model.insertNodeInto(treenodedummy, thisnode, thisnode.getChildCount());
		}
	}
}
