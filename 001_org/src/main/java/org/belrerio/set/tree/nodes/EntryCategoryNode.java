/*
 * Shows the participants registered for one category when its tree node is expanded. The node's
 * id, set by NominationMenuNode from the category ids, is parsed as a category number. The
 * category is looked up through CategoryDao3, and its participant rows are loaded through
 * RegistrationQueries. Each row becomes a numbered child, and its node type depends on whether the
 * category is a team category. An empty category gets a single PlaceholderNode.
 */
package org.belrerio.set.tree.nodes;

import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.belrerio.set.model2.CategoryInfo;

public class EntryCategoryNode implements TreeItem2 {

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

	public EntryCategoryNode() {
	}

	public EntryCategoryNode(String name, String id) {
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

	/**
	 * Kategorien bei Meldung
	 */
	@Override
	public void expand(DefaultMutableTreeNode thisnode, JTree tree) {
		DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
		// Children are removed through the model so the tree is notified, always at index 0
		// because the remaining children shift down.
		while (model.getChildCount(thisnode) > 0) {
			model.removeNodeFromParent((DefaultMutableTreeNode) model.getChild(thisnode, 0));
		}
		DefaultMutableTreeNode treenode = null;
		Vector<Vector<String>> entries = new Vector<Vector<String>>();
		// The id is read from the tree node's user object; a non-numeric id makes parseInt throw
		// NumberFormatException before any child is added.
		TreeItem2 inode = (TreeItem2) thisnode.getUserObject();
		CategoryInfo cat = org.belrerio.set.db.category.CategoryDao3.findByNumber(Integer.parseInt(inode.getId()));
		org.belrerio.set.db.category.RegistrationQueries.loadCategoryParticipants(cat, entries);
		// The count is the number of participant rows, so the label shows, for example, the name
		// plus " (12)" after 12 rows are loaded.
		this.setCount(entries.size());
		if (entries.size() > 0) {
			for (int i1 = 0; i1 < entries.size(); i1++) {
				// A team flag of "t" selects LongTitledNode and anything else selects TitledNode.
				// Both get column 0 first, an empty second argument and a 1-based number plus
				// column 1, so the second row ["17","X"] reads "2 X".
				if (cat.getTeam().equals("t")) { // Meldung Mannschaft
					LongTitledNode team = new LongTitledNode(entries.get(i1).get(0), "", (i1 + 1) + " "
							+ entries.get(i1).get(1));
					treenode = new DefaultMutableTreeNode(team);
					model.insertNodeInto(treenode, thisnode, thisnode.getChildCount());
				} else { // Meldung Einzelteilnehmer
					TitledNode par = new TitledNode(entries.get(i1).get(0), "", (i1 + 1) + " "
							+ entries.get(i1).get(1));
					treenode = new DefaultMutableTreeNode(par);
					model.insertNodeInto(treenode, thisnode, thisnode.getChildCount());
				}
			}
			entries.removeAllElements();
			entries = null;
		} else { // Leerzeile
			// An empty category still receives a placeholder child, so the node keeps its expand
			// handle.
			DefaultMutableTreeNode treenodedummy = null;
			PlaceholderNode dummy = new PlaceholderNode();
			treenodedummy = new DefaultMutableTreeNode(dummy);
			model.insertNodeInto(treenodedummy, thisnode, thisnode.getChildCount());
		}
	}
}
