/*
 * Tree item for one category that fills its own children with match nodes when the tree expands
 * it. The point table node creates it, marks it as a point list where that applies, and gives it a
 * placeholder child. On expand it clears its children, has the shared panel load the category's
 * matches, and adds one child for each match that passes the panel's check boxes. The number of
 * visible matches is stored as the count that toString shows.
 */
package org.belrerio.set.gui.tree;

import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.belrerio.set.matchcaller3.MatchTablePanel;
import org.belrerio.set.tree.nodes.PlaceholderNode;
import org.belrerio.set.tree.nodes.TreeItem2;

public class DrawNode implements TreeItem2 {

  private String name = "";

  private String id = "";

  private int childCount = 0;

  private MatchTablePanel matchCaller;

  private int entryCount = 0;

  private boolean pointList = false;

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

  /**
   * @return the pointList
   */
  public boolean isPointList() {
    return pointList;
  }

  /**
   * @param ispointlist the pointList to set
   */
  public void setPointList(boolean ispointlist) {
    this.pointList = ispointlist;
  }

  /**
   * The entries text is turned into a number once, here; text that is not a number, including
   * null, leaves the count at 0.
   */
  public DrawNode(MatchTablePanel mcc, String name, String id, String entries) {
    this.name = name;
    this.id = id;
    matchCaller = mcc;
    try {
      entryCount = Integer.parseInt(entries);
    } catch (NumberFormatException e) {
      entryCount = 0;
    } // try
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
    // For name "A" with 5 entries and 3 visible matches this gives "A [5] (3)"; if the count is 0
    // the part in parentheses is left out.
    if (childCount > 0) {
      return name + " [" + entryCount + "] (" + childCount + ")";
    }
    return name + " [" + entryCount + "]";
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
      // Always removes the child at index 0 through the model, so the tree gets a removal event
      // for each child until none are left.
      model.removeNodeFromParent((DefaultMutableTreeNode) model.getChild(
          thisnode, 0));
    } // while

    // cast user object back to a tree item
    TreeItem2 inode = (TreeItem2) thisnode.getUserObject();

    // load this table's matches
    if (pointList) {
      // The id of this node's user object must be an integer string, because the
      // NumberFormatException from parsing is thrown here, outside the try below. Point lists load
      // without the final filter; other categories pass the state of the final check box.
      matchCaller.loadCategoryMatchesNoFinal(Integer.parseInt(inode.getId()));
    } else {
      matchCaller.loadCategoryMatches(Integer.parseInt(inode.getId()),
          matchCaller.getTree().getFinalCheck().isSelected());
    } // if else

    int counter = 0;
    boolean showmatch;
    // Match strings and match details are read by the same index i, so the two lists must stay in
    // step.
    if (matchCaller.getMatchStrings().size() > 0) {
      try {
        for (int i = 0; i < matchCaller.getMatchStrings().size(); i++) {
          // match node for each match
          DefaultMutableTreeNode treenode = new DefaultMutableTreeNode(
              new MatchNode(matchCaller.getMatchStrings().get(i),
                  "" + i, (Vector) matchCaller.getMatchDetails().get(i), getName(),
                  getId(), entryCount));
          showmatch = true;
          // A string containing the marker counts as assigned. Clearing the assigned box hides
          // those matches, and clearing the unassigned box hides all the others.
          if (!matchCaller.getTree().getAssignedCheck().isSelected() &&
              matchCaller.getMatchStrings().get(i).indexOf(">>assigned<<") > -1) {
            showmatch = false;
          } // if
          if (!matchCaller.getTree().getUnassignedCheck().isSelected() &&
              matchCaller.getMatchStrings().get(i).indexOf(">>assigned<<") == -1) {
            showmatch = false;
          } // if
          // hide matches that have a "TT" entry after index 9
          if (!matchCaller.getTree().getPlannedCheck().isSelected()) {
            // Scans only from the last index down to 10. With 12 details, indexes 11 and 10 are
            // checked, so "TT" at 10 hides the match but "TT" at 9 does not.
            for (int a1 = ((Vector) matchCaller.getMatchDetails().get(i)).size() - 1; a1 > 9; a1--) {
              if (((Vector) matchCaller.getMatchDetails().get(i)).get(a1).equals("TT")) {
                showmatch = false;
                break;
              } // if
            } // for
          } // if
          if (showmatch) {
            model.insertNodeInto(treenode, thisnode, thisnode.getChildCount());
            counter++;
          } // if
        } // for
      } catch (Exception e) {
        e.printStackTrace();
      } // try
    } else {
      // add dummy node
      DefaultMutableTreeNode treenodedummy = null;
      treenodedummy = new DefaultMutableTreeNode(new PlaceholderNode());
      model.insertNodeInto(treenodedummy, thisnode, thisnode.getChildCount());
    } // if else
    // Only matches that were inserted are counted. The count is 0 when the list is empty or every
    // match is filtered out, even though the placeholder was added in the empty case.
    setCount(counter);
  } // expand

} // DrawNode
