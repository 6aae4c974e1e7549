/*
 * Represents the coaches waiting list folder and rebuilds its children each time it is expanded.
 * expand clears the current children through the tree model and asks RegistrationQueries to fill a
 * list of rows. It stores the row count so the label reads "name (n)", then appends one
 * CoachClipboardNode per row in the order returned. An empty result leaves a single
 * PlaceholderNode child instead, and collapsing keeps whatever was loaded.
 */
package org.belrerio.set.tree.nodes;

import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.i18n2.Translator;

/**
 * CoachesNode defines the coaches waiting list folder in tree view
 */
public class CoachesNode implements TreeItem2 {

    private String name;
    private String id;
    private int count = 0;

    @Override
    public int getCount() {
        return count;
    }
    @Override
    public void setCount(int childcount) {
        this.count = childcount;
    }

    public CoachesNode() {
        name = Translator.translate("report.nom.all.waitinglist.simple") + " " + Translator.translate("statitistic.coaches");
        id = "";
    }
    public CoachesNode(String name, String id) {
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
        if (this.count > 0) {
            return name + " (" + this.count + ")";
        }
        return name;
    }

    @Override
    public void collapse(DefaultMutableTreeNode thisnode, JTree tree) {
        // nop
    }

    @Override
    public void expand(DefaultMutableTreeNode thisnode, JTree tree) {

        // The tree must use a DefaultTreeModel, because it is cast without a check and any other
        // model throws ClassCastException here.
        DefaultTreeModel model = (DefaultTreeModel) tree.getModel();

        // Remove Placeholders
        while (model.getChildCount(thisnode) > 0) {
            // Removing through the model sends removal events to the JTree, and clearing
            // everything first keeps repeated expansions from stacking duplicate rows.
            model.removeNodeFromParent((DefaultMutableTreeNode) model.getChild(thisnode, 0));
        }
        Vector<Vector<String>> entries = new Vector<Vector<String>>();

        RegistrationQueries.loadWaitingListCoaches(entries);
        // The count is the number of rows loaded, so an empty list sets it to 0 and the label
        // drops the brackets.
        this.setCount(entries.size());
        if (entries.size() > 0) {
            for (int i=0; i<entries.size(); i++) {
                // Row items 1 and 3 build the label, item 0 becomes the id and item 2 the third
                // argument; row {"7","Name","3","Club"} at i = 0 gives "1 Name [Club]". Every row
                // needs at least four items.
                DefaultMutableTreeNode treenode = new DefaultMutableTreeNode(new CoachClipboardNode((i + 1) + " " + entries.get(i).get(1)+" ["+entries.get(i).get(3) +"]", entries.get(i).get(0), entries.get(i).get(2)));
                model.insertNodeInto(treenode, thisnode, thisnode.getChildCount());
            }
            entries.removeAllElements();
            entries = null;
        } else {
            // A DefaultMutableTreeNode without children reports itself as a leaf, so this
            // placeholder keeps the folder showing as expandable.
            DefaultMutableTreeNode treenodedummy = null;
            treenodedummy = new DefaultMutableTreeNode(new PlaceholderNode());
            model.insertNodeInto(treenodedummy, thisnode, thisnode.getChildCount());
        }
    }
}
