package org.belrerio.set.gui.tree;

import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.belrerio.set.tree.nodes.TreeItem2;

/**
 * Leaf tree item for one match, holding its display string, detail row and the draw it belongs to.
 */
public class MatchNode implements TreeItem2 {

  private String name = "";

  private String id = "";

  private int childCount = 0;

  private Vector<Object> data;

  private String categoryName = "";

  private String categoryId = "";

  private int categoryEntries = 0;

  private String fullName = "";

  /**
   * -1 until an order number is set.
   */
  private int orderNumber = -1;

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
   * The id is the match's position in the list its draw loaded, as a string.
   */
  public MatchNode(String name, String id, Vector<Object> obj, String catname, String catid,
      int catentries) {
    this.name = name;
    this.id = id;
    data = obj;
    categoryEntries = catentries;
    categoryName = catname;
    categoryId = catid;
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
    // The tree shows the raw match string, including any ">>assigned<<" marker it carries.
    return name;
  }

  /**
   * Matches have no children, so expand and collapse do nothing.
   */
  @Override
  public void collapse(DefaultMutableTreeNode thisnode, JTree tree) {
  }

  @Override
  public void expand(DefaultMutableTreeNode thisnode, JTree tree) {
  }

  /**
   * @return the data
   */
  public Vector<Object> getData() {
    // The same detail vector that was passed in or set, not a copy.
    return data;
  }

  /**
   * @param obj the data to set
   */
  public void setData(Vector<Object> obj) {
    data = obj;
  }

  /**
   * @return the categoryName
   */
  public String getCategoryName() {
    return categoryName;
  }

  /**
   * @param catname the categoryName to set
   */
  public void setCategoryName(String catname) {
    categoryName = catname;
  }

  /**
   * @return the categoryId
   */
  public String getCategoryId() {
    return categoryId;
  }

  /**
   * @param catid the categoryId to set
   */
  public void setCategoryId(String catid) {
    categoryId = catid;
  }

  /**
   * @return the categoryEntries
   */
  public int getCategoryEntries() {
    return categoryEntries;
  }

  /**
   * @param catentries the categoryEntries to set
   */
  public void setCategoryEntries(int catentries) {
    categoryEntries = catentries;
  }

  /**
   * @return the fullName
   */
  public String getFullName() {
    return fullName;
  }

  /**
   * @param nodefullname the fullName to set
   */
  public void setFullName(String nodefullname) {
    fullName = nodefullname;
  }

  /**
   * @return the orderNumber
   */
  public int getOrderNumber() {
    return orderNumber;
  }

  /**
   * @param ordernumber the orderNumber to set
   */
  public void setOrderNumber(int ordernumber) {
    orderNumber = ordernumber;
  }

} // MatchNode
