/*
 * A group entry whose children are rebuilt on every expand: expand clears the node's current
 * children through the tree model, has RegistrationQueries.loadOfficialEntries fill a list of
 * rows, then inserts one OfficialNode per row, or a single PlaceholderNode when there are none.
 * The row count becomes childCount, so toString shows it after the label.
 */
package org.belrerio.set.tree.nodes;

import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.i18n2.Translator;

public class OfficialGroupNode implements TreeItem2 {

	/**
	 * The default label is Translator's result for this key; the two-argument constructor replaces
	 * it.
	 */
	private String label = Translator.translate("report.nom.all.officials");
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

	public OfficialGroupNode() {
	}
	
	public OfficialGroupNode(String name, String id) { 
		this.label = name;
		this.id = id;
	}
	
	@Override
	public String getName() {
		return label;
	}

	@Override
	public void setName(String name) {
		label = name;
	}
	
	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}
	
	public String toString() {
		if (childCount > 0)
			return(label + " (" + childCount + ")");
		return(label);
	}
	
	@Override
	public void collapse(DefaultMutableTreeNode thisnode, JTree tree) {
		// collapsing a node is currently ignored
	}
	
	@Override
	public void expand(DefaultMutableTreeNode thisnode, JTree tree) {
		// The cast assumes the JTree uses a DefaultTreeModel. Removing through the model keeps the
		// tree informed of each change, and index 0 is always taken because every removal shifts
		// the remaining children down.
		DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
		DefaultMutableTreeNode childnode = null;
		while (model.getChildCount(thisnode) > 0) {
			childnode = (DefaultMutableTreeNode)model.getChild(thisnode, 0);
			model.removeNodeFromParent(childnode);
		}
		// reload the children from the db
		DefaultMutableTreeNode treenode = null;
		DefaultMutableTreeNode treenodedummy = null;
		Vector<Vector<String>> entries = new Vector<>();
		RegistrationQueries.loadOfficialEntries(entries);
		// if there are no entries yet: add dummy node
		setCount(entries.size());
		if (entries.size() > 0) {
			for (int i = 0; i < entries.size(); i ++) {
				// Rows are read by position: if the first row is ["17","Name","3","B"], the child
				// is labelled "1 Name [B]" with id "17" and catid "3"; the leading number is the
				// row's 1-based position.
				treenode = new DefaultMutableTreeNode(new OfficialNode(
						(i+1) + " " + entries.get(i).get(1) + " [" + entries.get(i).get(3) + "]", 
						entries.get(i).get(0), entries.get(i).get(2)));
				// Inserting at the current child count appends, so children keep the order in
				// which the rows were returned.
				model.insertNodeInto(treenode, thisnode, thisnode.getChildCount());
			}
			entries.removeAllElements();
			entries = null;
		} else {
			// With childCount at 0 the label has no suffix, and the single placeholder child keeps
			// the node from being shown as a leaf.
			treenodedummy = new DefaultMutableTreeNode(new PlaceholderNode());
			model.insertNodeInto(treenodedummy, thisnode, thisnode.getChildCount());
		}
	}
	
}
