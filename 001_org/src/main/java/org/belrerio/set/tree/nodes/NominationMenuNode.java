/*
 * Lists all categories as expandable children of one tree node. expand clears the node, fills two
 * parallel lists of category names and ids through RegistrationQueries, and records their size in
 * childCount. It then adds one EntryCategoryNode per category, each with a PlaceholderNode child
 * so the tree shows it as expandable. Expanding such a child runs EntryCategoryNode.expand, which
 * replaces the placeholder with participants.
 */
package org.belrerio.set.tree.nodes;

import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class NominationMenuNode implements TreeItem2 {

	/**
	 * The label is built from three translated texts, with the first two joined by " / " and the
	 * third added after a space.
	 */
	private String name = org.belrerio.set.i18n2.Translator.translate("main.menu.draw.ind") + " / "
			+ org.belrerio.set.i18n2.Translator.translate("main.menu.draw.team") + " "
			+ org.belrerio.set.i18n2.Translator.translate("main.menu.nominations");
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

	public NominationMenuNode() {
	}

	public NominationMenuNode(String name, String id) {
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
		while (model.getChildCount(thisnode) > 0) {
			model.removeNodeFromParent((DefaultMutableTreeNode) model.getChild(thisnode, 0));
		}
		DefaultMutableTreeNode treenode = null;
		Vector<String> cats = new Vector<String>();
		Vector<String> ids = new Vector<String>();
		// cats and ids are matched by index: ids.get(i) must be the id of cats.get(i), and a
		// shorter ids list makes get throw ArrayIndexOutOfBoundsException.
		org.belrerio.set.db.category.RegistrationQueries.loadCategories(cats, ids);
		setCount(cats.size());
		if (cats.size() > 0) {
			for (int i = 0; i < cats.size(); i++) {
				// The id becomes the EntryCategoryNode id, which its expand parses as an integer
				// category number.
				EntryCategoryNode cat = new EntryCategoryNode(cats.get(i), ids.get(i));
				treenode = new DefaultMutableTreeNode(cat);
				model.insertNodeInto(treenode, thisnode, thisnode.getChildCount());
				DefaultMutableTreeNode treenodedummy = null;
				PlaceholderNode dummy = new PlaceholderNode();
				treenodedummy = new DefaultMutableTreeNode(dummy);
				model.insertNodeInto(treenodedummy, treenode, treenode.getChildCount());
			}
			cats.removeAllElements();
			cats = null;
			ids.removeAllElements();
			ids = null;
		} else { // Leerzeile
			// With no categories a single placeholder keeps this node expandable.
			DefaultMutableTreeNode treenodedummy = null;
			PlaceholderNode dummy = new PlaceholderNode();
			treenodedummy = new DefaultMutableTreeNode(dummy);
			model.insertNodeInto(treenodedummy, thisnode, thisnode.getChildCount());
		}
	}
}
