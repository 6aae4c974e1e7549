/*
 * Stores named groups of categories for an event in the category_match table; each row holds an
 * id, a title, the event number and a category text. The writers take the event from EventContext,
 * and the readers either use EventContext or take the event id as an argument, returning rows
 * sorted by title. listCategoryNamesByKnr turns a group's stored category text into category names
 * from kategorie. The readers have empty catch blocks, so a failed query gives an empty or partly
 * filled collection, or an unfilled CategoryInfo2.
 */
package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.model2.CategoryInfo2;
import org.belrerio.set.model2.EventContext;

public class CategoryMatchDao {
  
  /**
   * No id is supplied, so the database must provide it. The event number always comes from
   * EventContext, not from pm.
   */
  public static void insertMatch(CategoryInfo2 pm) {
    try {
      String insertStmt = "INSERT INTO category_match (title, vernr, category) values (?,?,?) ";
      PreparedStatement ps = DatabaseManager.getConnection().prepareStatement(insertStmt);
      ps.setString(1, pm.getTitle());
      ps.setInt(2, EventContext.getInstance().getEventId());
      ps.setString(3, pm.getCategories());
      ps.executeUpdate();
      ps.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * The row is chosen by getCategoryId, and its vernr is left as it was, so a group never moves to
   * another event here.
   */
  public static void updateMatch(CategoryInfo2 pm) {
    try {
      String insertStmt = "UPDATE category_match SET title=?, category=? WHERE id=? ";
      PreparedStatement ps = DatabaseManager.getConnection().prepareStatement(insertStmt);
      ps.setString(1, pm.getTitle());
      ps.setString(2, pm.getCategories());
      ps.setInt(3, pm.getCategoryId());
      ps.executeUpdate();
      ps.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Deletes a category group based on its primary key
   */
  public static void deleteMatch(String id) {
    PreparedStatement stmt;
    try {
      String delStmt = "DELETE FROM category_match WHERE id=? ";
      stmt = DatabaseManager.getConnection().prepareStatement(delStmt,
          ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
      stmt.setString(1, id);
      stmt.executeUpdate();
      stmt.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Builds one CategoryInfo2 per row of the current event, copying the category text exactly as
   * stored.
   */
  public static Vector<CategoryInfo2> listMatches() {
    Vector<CategoryInfo2> pmbs = new Vector<CategoryInfo2>();
    Statement stmt;
    try {
      stmt = DatabaseManager.getConnection().createStatement(
          ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
      String selstr = "SELECT * FROM category_match WHERE vernr='" + EventContext.getInstance().getEventId() + "' ORDER BY title ";
      stmt.executeQuery(selstr);
      ResultSet rs = stmt.getResultSet();
      // A new result set already starts before the first row, so this call only confirms the
      // position the while loop relies on.
      rs.beforeFirst();
      while (rs.next()) {
        CategoryInfo2 pmb = new CategoryInfo2();
        pmb.setCategoryId(rs.getInt("id"));
        pmb.setTitle(rs.getString("title"));
        pmb.setCategories(rs.getString("category"));
        pmbs.add(pmb);
      }
      rs.close();
      stmt.close();
    } catch (SQLException e) {
    }
    return pmbs;
  }

  /**
   * Returns an unfilled CategoryInfo2 when the id is unknown or the query fails.
   */
  public static CategoryInfo2 findMatch(String id) {
    CategoryInfo2 pmb = new CategoryInfo2();
    PreparedStatement stmt;
    try {
      String selstr = "SELECT * FROM category_match WHERE id=? ";
      stmt = DatabaseManager.getConnection().prepareStatement(selstr,
          ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
      stmt.setString(1, id);
      stmt.executeQuery();
      ResultSet rs = stmt.getResultSet();
      // The result of rs.first() is not checked, so when no row has this id the getters run with
      // no current row. If they throw, the empty catch returns pmb as it was constructed.
      rs.first();
      pmb.setCategoryId(rs.getInt("id"));
      pmb.setTitle(rs.getString("title"));
      pmb.setCategories(rs.getString("category"));
      rs.close();
      stmt.close();
    } catch (SQLException e) {
    }
    return pmb;
  }
  
  
  /**
   * Sorted by title just like listMatchTitles, so index i in both lists refers to the same group.
   * When two titles are equal, their relative order is up to the database.
   */
  public static Vector<Integer> listMatchIds(int eventid) {
    Vector<Integer> ids = new Vector<Integer>();
    Statement stmt;
    try {
      stmt = DatabaseManager.getConnection().createStatement(
          ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
      String selstr = "SELECT id, title FROM category_match WHERE vernr='" + eventid + "' ORDER BY title ";
      stmt.executeQuery(selstr);
      ResultSet rs = stmt.getResultSet();
      rs.beforeFirst();
      while (rs.next()) {
        ids.add(rs.getInt(1));
      }
      rs.close();
      stmt.close();
    } catch (SQLException e) {
    } 
    return ids;
  }
  
  
  public static Vector<String> listMatchTitles(int eventid) {
    Vector<String> names = new Vector<String>();
    Statement stmt;
    try {
      stmt = DatabaseManager.getConnection().createStatement(
          ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);

      String selstr = "SELECT title FROM category_match WHERE vernr='" + eventid + "' ORDER BY title ";
      stmt.executeQuery(selstr);
      ResultSet rs = stmt.getResultSet();
      rs.beforeFirst();
      while (rs.next()) {
        names.add(rs.getString(1));
      }
      rs.close();
      stmt.close();
    } catch (SQLException e) {
    } 
    return names;
  }  
  
  
  /**
   * The names come back sorted by katbez, not in the stored order. A number with no kategorie row
   * adds nothing, and a number listed twice still yields one name because IN matches each row
   * once.
   */
  public static ArrayList<String> listCategoryNamesByKnr(CategoryInfo2 bean) { 
    ArrayList<String> names = new ArrayList<String>();
    PreparedStatement stmt;
    try {
      // the stored category list is a comma separated list of category numbers
      ArrayList<String> knrs = new ArrayList<String>();
      String categories = bean.getCategories();
      if (categories != null) {
        // Blank and padded entries are dropped, for example "3, 7,,12" gives the numbers 3, 7 and
        // 12.
        for (String part : categories.split(",")) {
          String knr = part.trim();
          if (!knr.isEmpty()) {
            knrs.add(knr);
          }
        }
      }
      // Returning here avoids building "IN ()", which is not valid SQL. A null or blank category
      // text therefore gives an empty list without a query.
      if (knrs.isEmpty()) {
        return names;
      }
      StringBuilder placeholders = new StringBuilder();
      // Makes one placeholder per number, for example three numbers give "?,?,?".
      for (int i = 0; i < knrs.size(); i++) {
        placeholders.append(i == 0 ? "?" : ",?");
      }
      String selstr = "SELECT katbez FROM kategorie WHERE knr IN (" + placeholders + ") ORDER BY katbez ";
      stmt = DatabaseManager.getConnection().prepareStatement(selstr,
          ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
      for (int i = 0; i < knrs.size(); i++) {
        // Placeholders are numbered from 1, so the number at list index i binds to parameter i +
        // 1.
        stmt.setString(i + 1, knrs.get(i));
      }
      ResultSet rs = stmt.executeQuery();
      rs.beforeFirst();
      while (rs.next()) {
        names.add(rs.getString(1));
      }
      rs.close();
      stmt.close();
    } catch (SQLException e) {
    } 
    return names;
  }

  /**
   * loadAll and getCategoryNames forward unchanged to listMatches and listCategoryNamesByKnr.
   */
  public static Vector<CategoryInfo2> loadAll() {
    return listMatches();
  }

  public static ArrayList<String> getCategoryNames(CategoryInfo2 bean) {
    return listCategoryNamesByKnr(bean);
  }
}
