/*
 * Manages referee categories. Category definitions (id, bezeichnung) are kept in referee_category.
 * Links from a category to an event, with fee and entry limits, are kept in
 * veranstaltung_referee_category. Writers that touch event links use the event number from
 * EventData, while several readers take vernr as a parameter. Mapping rows to EntryType is left to
 * EventCategoryMapper; only getEventCategory passes true, and its query is the one that also
 * selects maxentries and fee. Readers drop SQLException and return an empty or default result, and
 * writers print the error.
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
import org.belrerio.set.model2.EventData;

public class RefereeCategoryDao {

	/**
	 * Removes only the link between category catid and the current event. The definition in
	 * referee_category stays.
	 */
	public static void deleteEventCategory(String catid) {
		try {
			String insertStmt = "DELETE FROM veranstaltung_referee_category WHERE vernr='"+EventData.getInstance().getNumber()+"' and id=? ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, catid);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores fee and maxentries for the current event. maxentriestotal is set only by
	 * updateEventCategory.
	 */
	public static void addEventCategory(EntryType cat) {
		try {
			String insertStmt = "INSERT INTO veranstaltung_referee_category (vernr,id,fee,maxentries) VALUES (?,?,?,?)";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(EventData.getInstance().getNumber()));
			stmt.setString(2, String.valueOf(cat.getId()));
			stmt.setString(3, String.valueOf(cat.getFee()));
			stmt.setString(4, String.valueOf(cat.getMaxEntries()));
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the ids of the categories linked to event vernr, sorted by bezeichnung. This is the
	 * same order loadEventCategoryNames uses, but fillEventCategories reads both from one query.
	 */
	public static Vector<Integer> loadEventCategoryIds(int vernr) {
		Vector<Integer> catids = new Vector<Integer>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT k.id FROM veranstaltung_referee_category v, referee_category k WHERE v."
					+ "vernr='"+vernr+"' AND v.id=k.id order by k.bezeichnung ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				catids.add(rs.getInt(1));
			}
			rs.close();
			stmt.close();
			return catids;
		} catch (SQLException e) {
		}
		return catids;
	}
	
	public static Vector<String> loadEventCategoryNames(int vernr) {
		Vector<String> catnames = new Vector<String>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT k.bezeichnung FROM veranstaltung_referee_category v, referee_category k WHERE v."
					+ "vernr='"+vernr+"' AND v.id=k.id order by k.bezeichnung ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				catnames.add(rs.getString(1));
			}
			rs.close();
			stmt.close();
			return catnames;
		} catch (SQLException e) {
		}
		return catnames;
	}

	/**
	 * Reads the definition only, with no event data. On SQLException the new, unfilled EntryType
	 * is returned.
	 */
	public static EntryType getCategory(int knr) {
		EntryType cat = new EntryType();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT * FROM referee_category WHERE id='"
					+ knr + "' LIMIT 1 ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			cat = EventCategoryMapper.fillEventCategory(cat,rs,false);
			rs.close();
			stmt.close();
		} catch (SQLException e) {
		}
		return cat;
	}

	/**
	 * Appends to the caller's vectors without clearing them, so calling twice with the same
	 * vectors adds each entry twice. Each id and name come from one row, so index i of both
	 * vectors refers to the same category.
	 */
	public static void fillEventCategories(int vernr, Vector<Integer> catids,
			Vector<String> catnames) {
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT k.id, k.bezeichnung FROM veranstaltung_referee_category v, referee_category k WHERE v."
					+ "vernr='"+vernr+"' AND v.id=k.id order by k.bezeichnung ";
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
	 * The one reader that combines the definition with the per-event maxentries and fee for event
	 * vernr.
	 */
	public static EntryType getEventCategory(int knr, int vernr) {
		EntryType cat = new EntryType();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT k.id, k.bezeichnung, v.maxentries, v.fee FROM veranstaltung_referee_category v, referee_category k WHERE v."
					+ "vernr='"+vernr+"' AND v.id=k.id AND k.id='"+knr+"' order by k.bezeichnung ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			cat = EventCategoryMapper.fillEventCategory(cat,rs,true);
			rs.close();
			stmt.close();
		} catch (SQLException e) {
		}
		return cat;
	}
	
	/**
	 * The row is chosen by the current EventData number and cat.getId(), whatever event cat was
	 * loaded from.
	 */
	public static void updateEventCategory(EntryType cat) {
		try {
			String updateStmt = "UPDATE veranstaltung_referee_category SET  maxentries=?, fee=?, maxentriestotal=? where vernr=? and id=? ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(updateStmt,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(cat.getMaxEntries()));
			stmt.setString(2, String.valueOf(cat.getFee()));
			stmt.setString(3, String.valueOf(cat.getMaxEntriesTotal()));
			stmt.setString(4, String.valueOf(EventData.getInstance().getNumber()));
			stmt.setString(5, String.valueOf(cat.getId()));
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Renames the definition, which changes the name in every event linked to it.
	 */
	public static void updateCategory(EntryType cat) {
		try {
			String insertStmt = "UPDATE referee_category SET bezeichnung = ? WHERE id = ?";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(cat.getDescription()));
			stmt.setString(2, String.valueOf(cat.getId()));
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Inserts only the description. No id is set or read back, so cat.getId() stays unchanged.
	 */
	public static void createCategory(EntryType cat) {
		try {
			String insertStmt = "INSERT INTO referee_category "
					+ " (bezeichnung) VALUES(?)";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(cat.getDescription()));
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Matches bezeichnung exactly and maps the first row found.
	 */
	public static EntryType findCategoryByName(String katbez) {
		EntryType cat = new EntryType();
		try {
			String selstr = "SELECT * FROM referee_category WHERE bezeichnung=?  LIMIT 1 ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, katbez);
			ResultSet rs = stmt.executeQuery();
			cat = EventCategoryMapper.fillEventCategory(cat,rs,false);
			rs.close();
			stmt.close();
		} catch (SQLException e) {
		}
		return cat;
	}
	
	/**
	 * LIMIT 1 means the query yields at most one row for this category in the current event.
	 * Errors give 0.
	 */
	public static int countEntries(EntryType cat) {
		int entrycount = 0;
		try {
			entrycount = DatabaseManager.countRows("  select  n.catid from nennungenreferee n  where n.vernr='"+EventData.getInstance().getNumber()+"' and n.catid='"+cat.getId()+"' LIMIT 1");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entrycount;
	}

	/**
	 * Lists the categories in which referee id has entries for event vernr. There is no DISTINCT,
	 * so a category appears once for each matching nennungenreferee row.
	 */
	public static ArrayList<EntryType> loadRefereeCategories(int vernr,
			String id) {
		ArrayList<EntryType> cats = new ArrayList<EntryType>();
		try {
			String selstr = 
					"SELECT oc.id, oc.bezeichnung"
							+ " FROM referee_category oc,"
							+ " nennungenreferee nof,"
							+ " referee o"
							+ " WHERE nof.vernr = '"+vernr+"'"
							+ " AND o.id = ?"
							+ " AND nof.id = o.id"
							+ " AND nof.catid = oc.id ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, id);
			ResultSet rs = stmt.executeQuery();
			cats = EventCategoryMapper.listEventCategories(cats,rs,false);
			rs.close();
			stmt.close();
		} catch (SQLException e) {
		}
		return cats;
	}

}
