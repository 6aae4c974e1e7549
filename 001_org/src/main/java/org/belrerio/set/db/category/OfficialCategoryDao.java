/*
 * Manages official categories in the official_category table and their per-event settings in
 * veranstaltung_official_category, where a link row holds the event number, a category id, a fee
 * and entry limits. Writers for link rows take the event from EventContext, while most readers
 * take the event number as an argument. Single-row lookups create an empty EntryType and hand the
 * result set to EventCategoryMapper; they pass true only when the query also selected the link's
 * maxentries and fee. The list readers walk the result themselves, in bezeichnung order.
 * countEntries and findCategoriesByEntry read nennungenofficial, which ties an official to
 * categories for an event.
 */
package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.export.EventCategoryMapper;
import org.belrerio.set.model2.EntryType;
import org.belrerio.set.model2.EventContext;

public class OfficialCategoryDao {

  /**
   * Removes only the link between catid and the current event; the official_category row itself
   * stays in place.
   */
  public static void deleteEventCategory(String catid) {
    try {
      String insertStmt = "DELETE FROM veranstaltung_official_category WHERE vernr='" + EventContext.getInstance().getEventId()
          + "' and id=? ";
      PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
          ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
      stmt.setString(1, catid);
      stmt.executeUpdate();
      stmt.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Only fee and maxentries are written for the new link; maxentriestotal is set later, by
   * updateEventCategory.
   */
  public static void insertOfficialCategoryLink(EntryType cat) {
    try {
      Statement stmt = DatabaseManager.getConnection().createStatement(
          ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
      String insertStmt = "INSERT INTO veranstaltung_official_category "
          + " (vernr,id,fee,maxentries) " + "VALUES ('" + EventContext.getInstance().getEventId() + "','"
          + cat.getId() + "','" + cat.getFee() + "','"
          + cat.getMaxEntries() + "')";
      stmt.executeUpdate(insertStmt);
      stmt.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Same join and order as listEventCategoryNames, so the two lists line up index by index unless
   * links change between the calls or two names are equal.
   */
  public static Vector<Integer> listEventCategoryIds(int vernr) {
    Vector<Integer> catids = new Vector<Integer>();
    Statement stmt;
    try {
      stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
          ResultSet.CONCUR_UPDATABLE);
      String selstr = "SELECT k.id FROM veranstaltung_official_category v, official_category k "
          + "WHERE v.vernr='" + vernr + "' " + "AND v.id=k.id order by k.bezeichnung ";
      stmt.executeQuery(selstr);
      ResultSet rs = stmt.getResultSet();
      rs.beforeFirst();
      while (rs.next()) {
        catids.add(rs.getInt(1));
      }
      rs.close();
      stmt.close();
    } catch (SQLException e) {
    }
    return catids;
  }

  public static Vector<String> listEventCategoryNames(int vernr) {
    Vector<String> catnames = new Vector<String>();
    Statement stmt;
    try {
      stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
          ResultSet.CONCUR_UPDATABLE);
      String selstr = "SELECT k.bezeichnung FROM veranstaltung_official_category v, official_category k "
          + "WHERE v.vernr='" + vernr + "' " + "AND v.id=k.id order by k.bezeichnung ";
      stmt.executeQuery(selstr);
      ResultSet rs = stmt.getResultSet();
      rs.beforeFirst();
      while (rs.next()) {
        catnames.add(rs.getString(1));
      }
      rs.close();
      stmt.close();
    } catch (SQLException e) {
    }
    return catnames;
  }

  /**
   * knr is matched against the id column of official_category. The link table is not read, so fee
   * and limits are not part of this query.
   */
  public static EntryType findOfficialCategory(int knr) {
    EntryType cat = new EntryType();
    Statement stmt;
    ResultSet rs;
    try {
      stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
          ResultSet.CONCUR_UPDATABLE);
      String selstr = "SELECT * FROM official_category WHERE id='" + knr + "' LIMIT 1 ";
      stmt.executeQuery(selstr);
      rs = stmt.getResultSet();
      cat = EventCategoryMapper.fillEventCategory(cat, rs, false);
      rs.close();
      stmt.close();
    } catch (SQLException e) {
    }
    return cat;
  }

  /**
   * Appends to the caller's vectors without clearing them, so calling it twice repeats every
   * entry. Because both vectors grow once per row, id and name stay paired at the same index.
   */
  public static void loadEventCategories(int vernr, Vector<Integer> catids, Vector<String> catnames) {
    Statement stmt;
    try {
      stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
          ResultSet.CONCUR_UPDATABLE);
      String selstr = "SELECT k.id, k.bezeichnung FROM veranstaltung_official_category v, official_category k WHERE v.vernr='"
          + vernr + "' AND v.id=k.id order by k.bezeichnung ";
      stmt.executeQuery(selstr);
      ResultSet rs = stmt.getResultSet();
      rs.beforeFirst();
      while (rs.next()) {
        catids.add(rs.getInt(1));
        catnames.add(rs.getString(2));
      }
      rs.close();
      stmt.close();
    } catch (SQLException e) {
    }
  }

  /**
   * Joins the category with its link for event vernr, so no row is found when the category is not
   * linked to that event.
   */
  public static EntryType findEventCategory(int knr, int vernr) {
    EntryType cat = new EntryType();
    Statement stmt;
    ResultSet rs;
    try {
      stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
          ResultSet.CONCUR_UPDATABLE);
      String selstr = "SELECT k.id, k.bezeichnung, v.maxentries, v.fee "
          + "FROM veranstaltung_official_category v, official_category k " + "WHERE v.vernr='"
          + vernr + "' " + "AND v.id=k.id " + "AND k.id='" + knr + "' "
          + "order by k.bezeichnung ";
      stmt.executeQuery(selstr);
      rs = stmt.getResultSet();
      // true matches this query, which also selects v.maxentries and v.fee.
      cat = EventCategoryMapper.fillEventCategory(cat, rs, true);
      rs.close();
      stmt.close();
    } catch (SQLException e) {
    }
    return cat;
  }

  public static void updateEventCategory(EntryType cat) {
    try {
      Statement stmt = DatabaseManager.getConnection().createStatement(
          ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
      // Writes all three limits for the link of the current event and category id. This is the
      // only place maxentriestotal is set.
      String updateStmt = "UPDATE veranstaltung_official_category SET "
          + " maxentries='"
          + cat.getMaxEntries()
          + "', fee='"
          + cat.getFee()
          + "', maxentriestotal='"
          + cat.getMaxEntriesTotal()
          + "' where vernr='"
          + EventContext.getInstance().getEventId() + "' and id='" + cat.getId() + "' ";
      stmt.executeUpdate(updateStmt);
      stmt.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The id goes into the SQL text as a number. String.valueOf turns a null description into the
   * text "null".
   */
  public static void updateOfficialCategoryName(EntryType cat) {
    try {
      String insertStmt = "UPDATE official_category SET bezeichnung = ? "
          + "WHERE id = "
          + cat.getId();
      PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
          ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
      stmt.setString(1, String.valueOf(cat.getDescription()));
      stmt.executeUpdate();
      stmt.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Only the name is inserted, so the database must supply the id. A null description is stored as
   * "null".
   */
  public static void insertOfficialCategory(EntryType cat) {
    try {
      String insertStmt = "INSERT INTO official_category "
          + " (bezeichnung) VALUES(?)";
      PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
          ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
      stmt.setString(1, String.valueOf(cat.getDescription()));
      stmt.executeUpdate();
      stmt.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Matches the name exactly and takes at most one row.
   */
  public static EntryType findOfficialCategoryByName(String katbez) {
    EntryType cat = new EntryType();
    PreparedStatement stmt;
    ResultSet rs;
    try {
      String selstr = "SELECT * FROM official_category WHERE bezeichnung=?"
          + "  LIMIT 1 ";
      stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE,
          ResultSet.CONCUR_UPDATABLE);
      stmt.setString(1, katbez);
      rs = stmt.executeQuery();
      cat = EventCategoryMapper.fillEventCategory(cat, rs, false);
      rs.close();
      stmt.close();
    } catch (SQLException e) {
    }
    return cat;
  }

  public static int countEntries(EntryType cat) {
    int entrycount = 0;
    try {
      // LIMIT 1 caps the query at one row, however many entries the category has. entrycount stays
      // 0 if countRows throws.
      entrycount = DatabaseManager.countRows("  select  n.catid from nennungenofficial n "
          + " where n.vernr='" + EventContext.getInstance().getEventId() + "'" 
          + " and n.catid='" + cat.getId() + "'"
          + " LIMIT 1");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return entrycount;
  }
  
  
  
  /**
   * Lists the official categories the official with the given id is entered in for the event.
   */
  public static ArrayList<EntryType> findCategoriesByEntry(int vernr, String id) {
    PreparedStatement stmt;
    ArrayList<EntryType> cats = new ArrayList<EntryType>();
    ResultSet rs;
    try {
      // The official id is bound as a parameter, while vernr is written into the text. The
      // three-table join keeps only this event's entries whose category and official both exist.
      String selstr = "SELECT oc.id, oc.bezeichnung "
          + "FROM official_category oc, nennungenofficial nof, official o "
          + "WHERE nof.vernr = '" + vernr + "' " + "AND o.id = ? "
          + "AND nof.id = o.id " + "AND nof.catid = oc.id ";
      stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE,
          ResultSet.CONCUR_UPDATABLE);
      stmt.setString(1, id);
      stmt.executeQuery();
      rs = stmt.getResultSet();
      // The mapper's returned list replaces cats, so whatever it returns is what the caller gets.
      cats = EventCategoryMapper.listEventCategories(cats, rs, false);
      rs.close();
      stmt.close();
    } catch (SQLException e) {
    }
    return cats;

  }

}
