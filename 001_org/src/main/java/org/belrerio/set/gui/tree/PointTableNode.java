/*
 * Root-level tree item that fills its children with one draw node per category when the tree
 * expands it. On expand it clears its children, has the shared panel reload the categories, and
 * then reads three lists from the panel by the same index: record ids, helpers and entry counts.
 * It gives every category node a placeholder child so that node can be expanded, and it flags
 * point lists by checking the category names returned from the database.
 */
package org.belrerio.set.gui.tree;

import java.util.ArrayList;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.matchcaller3.MatchTablePanel;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.tree.nodes.PlaceholderNode;
import org.belrerio.set.tree.nodes.TreeItem2;

public class PointTableNode implements TreeItem2 {

  /**
   * The display name is two translated strings joined by "/", read when the object is created.
   */
  private String name = 
      Translator.translate("main.menu.writedraw") + "/" + Translator.translate("draw.pointtalbe");

  private String id = "";

  private int childCount = 0;

  private MatchTablePanel matchCaller;

  /**
   * @return the childCount
   */
  @Override
  public int getCount() {
    return childCount;
  }

  /**
   * @param childcount the childCount to set
   */
  @Override
  public void setCount(int childcount) {
    this.childCount = childcount;
  }

  public PointTableNode(MatchTablePanel mcc) {
    matchCaller = mcc;
  } // constructor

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

    // get tree model
    DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
    // remove existing child nodes
    while (model.getChildCount(thisnode) > 0) {
      model.removeNodeFromParent((DefaultMutableTreeNode) model.getChild(
          thisnode, 0));
    } // while

    int drawcount = 0;
    // If the panel has no tree yet, categories load as if the order box were cleared.
    if (matchCaller.getTree()!=null &&  matchCaller.getTree().getOrderCheck().isSelected()) {
      matchCaller.loadCategories(true);
    } else {
      matchCaller.loadCategories(false);
    } // if else
    drawcount = matchCaller.getDrawRecordIds().size();

    ArrayList<String> pointlists = PointListDb.getCategoryNames();

    // The count is set to the number of ids before any node is built, so it stays at that total
    // even if the loop below stops early.
    setCount(drawcount);
    if (drawcount > 0) {
      try {
        // draw node for each category
        for (int i = 0; i < matchCaller.getDrawRecordIds().size(); i++) {
          // The record id becomes the draw node's name and the helper becomes its id; the draw
          // node later parses that id as an integer when it expands.
          DrawNode drcn = new DrawNode(matchCaller,
              matchCaller.getDrawRecordIds().get(i),
              matchCaller.getDrawRecordHelpers().get(i),
              matchCaller.getEntryCounts().get(i));
          DefaultMutableTreeNode treenode = new DefaultMutableTreeNode(drcn);
          model.insertNodeInto(treenode, thisnode, thisnode.getChildCount());
          // A category counts as a point list when its record id is one of the category names from
          // the database; this makes the draw node load without the final filter.
          if (pointlists.contains(matchCaller.getDrawRecordIds().get(i))) {
            drcn.setPointList(true);
          } // if
          // add dummy node
          DefaultMutableTreeNode treenodedummy = null;
          // The placeholder child makes the draw node a non-leaf, so the tree offers to expand it
          // and its own expand replaces the placeholder.
          treenodedummy = new DefaultMutableTreeNode(new PlaceholderNode());
          model.insertNodeInto(treenodedummy, treenode, treenode.getChildCount());
        } // for
      } catch (Exception e) {
      } // try
    } else {
      // add dummy node
      DefaultMutableTreeNode treenodedummy = null;
      // With no categories this node gets a single placeholder and its count remains 0.
      treenodedummy = new DefaultMutableTreeNode(new PlaceholderNode());
      model.insertNodeInto(treenodedummy, thisnode, thisnode.getChildCount());
    } // if else
  } // expand

} // PointTableNode
