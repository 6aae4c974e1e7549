/*
 * Manages coach categories at two levels. coach_category holds each category's id and bezeichnung,
 * and veranstaltung_coach_category links category ids to a vernr together with fee, maxentries and
 * maxentriestotal. The writers take the vernr from the current EventData number, while most
 * loaders receive it as a parameter. Rows become EntryType objects through EventCategoryMapper, or
 * plain id and name vectors ordered by bezeichnung. Entries live in nennungencoach, which
 * countEntriesForCategory and loadCoachCategoriesForCoach read. Errors are printed or ignored and
 * leave default or partial results.
 */
package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

import org.belrerio.set.export.EventCategoryMapper;
import org.belrerio.set.model2.EntryType;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.worker.DatabaseManager;

public class CoachCategoryQueries {


	/**
	 * Removes only the link row for the current event; the coach_category row itself stays.
	 */
	public static void deleteCoachCategory(String catid) {

		try {
			String insertStmt = "DELETE FROM veranstaltung_coach_category WHERE vernr='" + EventData.getInstance().getNumber()
					+ "' and id=? ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, catid);
			stmt.executeUpdate();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes id, fee and maxentries. maxentriestotal is set only by updateVeranstaltungCategory.
	 */
	public static void insertVeranstaltungCategory(EntryType cat) {

		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String insertStmt = "INSERT INTO veranstaltung_coach_category (vernr,id,fee,maxentries) VALUES ('" + EventData.getInstance().getNumber() 
					+ "','" + cat.getId() + "','" + cat.getFee() + "','" + cat.getMaxEntries() + "')";
			stmt.executeUpdate(insertStmt);

			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same join and ordering as loadCategoryNames. fillCategoryLists gets both lists from
	 * a single query, which keeps ids and names paired by index.
	 */
	public static Vector<Integer> loadCategoryIds(int vernr) {
		Vector<Integer> catids = new Vector<Integer>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT k.id FROM veranstaltung_coach_category v, coach_category k WHERE v.vernr='" + vernr  + "' AND v.id=k.id order by k.bezeichnung ";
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

	public static Vector<String> loadCategoryNames(int vernr) {
		Vector<String> catnames = new Vector<String>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT k.bezeichnung FROM veranstaltung_coach_category v, coach_category k WHERE v.vernr='" + vernr  + "' AND v.id=k.id order by k.bezeichnung ";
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
	 * Reads the master row only and passes false to fillEventCategory. No event-specific fee or
	 * limits are selected.
	 */
	public static EntryType loadCoachCategory(int knr) {

		EntryType cat = new EntryType();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT * FROM coach_category WHERE id='" + knr + "' LIMIT 1 ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			cat = EventCategoryMapper.fillEventCategory(cat, rs, false);
			rs.close();
			stmt.close();
		} catch (SQLException e) {
		}

		return cat;
	}


	/**
	 * Appends to the given vectors without clearing them, adding one id and its name per row.
	 * Index i of catids therefore matches index i of catnames.
	 */
	public static void fillCategoryLists(int vernr, Vector<Integer> catids, Vector<String> catnames) {
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT k.id, k.bezeichnung FROM veranstaltung_coach_category v, coach_category k WHERE v.vernr='" + vernr  + "' AND v.id=k.id order by k.bezeichnung ";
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
	 * Joins the event link to the master row for one category, also selecting maxentries and fee,
	 * and passes true to fillEventCategory.
	 */
	public static EntryType loadVeranstaltungCategory(int knr, int vernr) {
		// load Veranstaltung Kategory

		EntryType cat = new EntryType();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT k.id, k.bezeichnung, v.maxentries, v.fee FROM veranstaltung_coach_category v, coach_category k WHERE v.vernr='" + vernr  + "' AND v.id=k.id AND k.id='" + knr + "' order by k.bezeichnung ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			cat = EventCategoryMapper.fillEventCategory(cat, rs, true);
			rs.close();
			stmt.close();

		} catch (SQLException e) {
		}

		return cat;
	}

	/**
	 * Updates maxentries, fee and maxentriestotal on the link row that matches the current event
	 * and cat's id. If that link does not exist, no row changes.
	 */
	public static void updateVeranstaltungCategory(EntryType cat) {
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String updateStmt = "UPDATE veranstaltung_coach_category SET  maxentries='" + cat.getMaxEntries() + "', fee='" + cat.getFee() + "', maxentriestotal='" + cat.getMaxEntriesTotal()
					+ "' where vernr='" + EventData.getInstance().getNumber()
					+ "' and id='" + cat.getId() + "' ";
			stmt.executeUpdate(updateStmt);
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Renames a master category. The new name is bound as a parameter, while the id is placed in
	 * the SQL text.
	 */
	public static void updateCoachCategory(EntryType cat) {
		try {
			String insertStmt = "UPDATE coach_category SET bezeichnung = ? WHERE id = " + cat.getId();
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, cat.getDescription());

			stmt.executeUpdate();

			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Inserts only bezeichnung; no id is taken from cat.
	 */
	public static void insertCoachCategory(EntryType cat) {
		try {
			String insertStmt = "INSERT INTO coach_category  (bezeichnung) VALUES(?)";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, cat.getDescription());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Matches the name exactly and maps the first row found.
	 */
	public static EntryType findCoachCategoryByName(String katbez) {
		// find category
		EntryType cat = new EntryType();

		try {
			String selstr = "SELECT * FROM coach_category WHERE bezeichnung=?  LIMIT 1 ";
			PreparedStatement stmt = DatabaseManager
					.getConnection()
					.prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE,
							ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, katbez);
			ResultSet rs = stmt.executeQuery();
			cat = EventCategoryMapper.fillEventCategory(cat, rs, false);
			rs.close();
			stmt.close();
		} catch (SQLException e) {
		}
		return cat;
	}

	/**
	 * The query has LIMIT 1, so the result is at most 1 and only tells whether any entry exists.
	 * It looks in nennungencoach.
	 */
	public static int countEntriesForCategory(EntryType cat) {
		// count category entries
		int entrycount = 0;
		try {
			// A thrown exception is printed and leaves the count at 0, which reads the same as no
			// entries.
			entrycount = DatabaseManager.countRows("  select  n.catid from nennungencoach n "
					+ " where n.vernr='"
					+ EventData.getInstance().getNumber()
					+ "' and n.catid='"
					+ cat.getId() + "' LIMIT 1");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entrycount;
	}

	/**
	 * Lists the categories that the coach with this id is entered in for vernr, by joining through
	 * nennungencoach.
	 */
	public static ArrayList<EntryType> loadCoachCategoriesForCoach( int vernr, String id ) {
		ArrayList<EntryType> cats = new ArrayList<EntryType>();
		try {
			String selstr = "SELECT oc.id, oc.bezeichnung FROM coach_category oc, nennungencoach nof, coach o WHERE nof.vernr = '" + vernr 
					+ "' AND o.id = ? AND nof.id = o.id AND nof.catid = oc.id ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, id);
			stmt.executeQuery();
			ResultSet rs = stmt.getResultSet();
			cats = EventCategoryMapper.listEventCategories(cats, rs, false);
			rs.close();
			stmt.close();
		} catch (SQLException e) {
		}
		return cats;
	}



}
