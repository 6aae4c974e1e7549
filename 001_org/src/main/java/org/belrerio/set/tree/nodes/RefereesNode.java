/*
 * Represents the referees waiting list folder and refills it on every expansion. expand clears the
 * children via the tree model and lets RegistrationQueries fill a list of rows. It sets the count
 * to the number of rows and appends one RefereeNode per row, numbered from 1 in the returned
 * order. An empty result gets a single PlaceholderNode child instead.
 */
package org.belrerio.set.tree.nodes;

import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.i18n2.Translator;

/**
 * RefereesNode defines the referees waiting list folder in tree view
 */
public class RefereesNode implements TreeItem2 {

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

    public RefereesNode() {
        name = Translator.translate("report.nom.all.waitinglist.simple") + " " + Translator.translate("statitistic.referees");
        id = "";
    }
    public RefereesNode(String name, String id) {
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

        // A tree model other than DefaultTreeModel makes this cast throw ClassCastException.
        DefaultTreeModel model = (DefaultTreeModel) tree.getModel();

        // Remove Placeholders
        while (model.getChildCount(thisnode) > 0) {
            // Every child is removed through the model so the JTree is notified and reloading does
            // not duplicate referees.
            model.removeNodeFromParent((DefaultMutableTreeNode) model.getChild(thisnode, 0));
        }
        Vector<Vector<String>> entries = new Vector<Vector<String>>();

        RegistrationQueries.loadWaitingListReferees(entries);
        // The count shown in the label always equals the rows just loaded, including 0 for none.
        this.setCount(entries.size());
        if (entries.size() > 0) {
            for (int i=0; i<entries.size(); i++) {
                // Items 1 and 3 make the label, item 0 the id and item 2 the catId; row
                // {"9","Name","4","Club"} at i = 2 gives "3 Name [Club]" with catId 4. Rows
                // shorter than four items throw.
                DefaultMutableTreeNode treenode = new DefaultMutableTreeNode(new RefereeNode((i + 1) + " " + entries.get(i).get(1)+" ["+entries.get(i).get(3)+"]", entries.get(i).get(0), entries.get(i).get(2)));
                model.insertNodeInto(treenode, thisnode, thisnode.getChildCount());
            }
            entries.removeAllElements();
            entries = null;
        } else {
            DefaultMutableTreeNode treenodedummy = null;
            // A childless node is a leaf to DefaultMutableTreeNode, so this placeholder keeps the
            // folder expandable.
            treenodedummy = new DefaultMutableTreeNode(new PlaceholderNode());
            model.insertNodeInto(treenodedummy, thisnode, thisnode.getChildCount());
        }
    }
}
