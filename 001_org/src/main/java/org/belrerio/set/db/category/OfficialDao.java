/*
 * Reads and writes the official table, which holds each official's personal data, and the
 * nennungenofficial table, which holds their entries per event with category, check status, check
 * comments and print flags. Most entry queries are limited to the current event by reading
 * EventData.getInstance().getNumber() on each call. The check, comment and print methods take the
 * event number as a vernr argument instead. All methods are static, run one statement on the
 * connection from DatabaseManager and close it. Official rows become Participant2 objects through
 * AthleteMapper2.fillAthlete, and the short forms at the end forward to the longer methods.
 */
package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.export.AthleteMapper2;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Participant2;
import org.belrerio.set.main.MainFrame;

/**
 * SQL errors are printed and not rethrown, so a failed call gives its default: an empty
 * Participant2, 0, or an empty collection, or for writes nothing at all. insertEntry,
 * insertEntryWithCategory, updateEntryCategory, deleteEntryInCategory and deleteEntry call
 * EventRepository.refreshEntries, but only after their write succeeds, because an exception jumps
 * past that call to the catch.
 */
public class OfficialDao {

	/**
	 * Looks up one official by numeric id, for example id 42 gives "SELECT * FROM official WHERE
	 * id='42' LIMIT 1". The result set goes to fillAthlete with the flag true; the find methods
	 * that return maps pass false. If the query fails, the new empty Participant2 created on the
	 * first line is returned unchanged.
	 */
	public static Participant2 findById(int id) {
		Participant2 ath = new Participant2();

		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT * FROM official WHERE id='" + id
					+ "' LIMIT 1 ";

			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			ath = AthleteMapper2.fillAthlete(ath, rs, true);

			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return ath;
	}

	/**
	 * Same as findById, but the external id is bound as a parameter. String.valueOf turns a null
	 * extid into the text "null", so the query then searches for that literal value.
	 */
	public static Participant2 findByExtId(String extid) {
		Participant2 ath = new Participant2();

		try {
			String selstr = "SELECT * FROM official WHERE extid=? LIMIT 1 ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(
					selstr,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(extid));

			ResultSet rs = stmt.executeQuery();
			ath = AthleteMapper2.fillAthlete(ath, rs, true);

			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return ath;
	}

	/**
	 * First and last name are bound as parameters and must match exactly, while the club number is
	 * written into the SQL text. LIMIT 1 means that when several officials share the same name in
	 * one club, only one of them is mapped.
	 */
	public static Participant2 findByNameAndClub(String firstname,
			String lastname, int clubid) {
		Participant2 ath = new Participant2();

		try {
			String selstr = "SELECT * FROM official WHERE vorname=? AND nachname=?"
					+ " and vereinnr='" + clubid + "' LIMIT 1 ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(
					selstr,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(firstname));
			stmt.setString(2, String.valueOf(lastname));

			ResultSet rs = stmt.executeQuery();
			ath = AthleteMapper2.fillAthlete(ath, rs, true);

			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return ath;
	}

	/**
	 * Finds an official entered for the current event whose sonstiges text contains othertext
	 * anywhere. The query joins the entry, the official, the official's club and the club's
	 * nation.
	 */
	public static Vector<String> findByOtherInfo(String othertext) {
		Vector<String> official = new Vector<>();

		try {
			String selstr = "SELECT o.vorname, o.nachname, nat.bezeichnung, nat.kurz, o.sonstiges  FROM nennungenofficial n, official o, verein v, nation nat  WHERE "
					+

					" n.vernr='"
					+ EventData.getInstance().getNumber()
					+ "' AND n.id=o.id AND o.sonstiges like ?"
					+ " and o.vereinnr=v.vereinnr and v.nation=nat.id LIMIT 1 ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(
					selstr,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			// Wrapping the text in % makes this a substring match. An empty othertext gives "%%",
			// which matches any non-null sonstiges.
			stmt.setString(1, "%" + othertext + "%");

			ResultSet rs = stmt.executeQuery();
			// If no row matches, first() returns false and the following getString throws
			// SQLException. The catch then returns the vector still empty, so callers can test
			// isEmpty() to detect no match.
			rs.first();
			// The caller depends on the element order: first name, last name, nation name, nation
			// short form, other info.
			official.add(rs.getString("vorname"));
			official.add(rs.getString("nachname"));
			official.add(rs.getString("bezeichnung"));
			official.add(rs.getString("kurz"));
			official.add(rs.getString("sonstiges"));

			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return official;
	}

	/**
	 * Overwrites all sixteen listed columns of the row whose id is appended to the SQL.
	 * Placeholder numbers must stay in the same order as the column list.
	 */
	public static void updateOfficial(Participant2 official) {
		try {
			String insertStmt = "UPDATE official SET vorname = ?, nachname = ?, vereinnr = ?, geburt = ?, titel=?, sonstiges=?, geschlecht=?, roleid=?, wkfid=?, passportid=?, exthasprivatecomment=?"
					+ ", exthaspubliccomment=?, roleposition=?, fotoweste=?, fotowestenr=?, email=? WHERE id = "
					+ official.getId();
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(
					insertStmt,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			// Each value is converted with String.valueOf, so a null field is stored as the text
			// "null" rather than SQL NULL.
			stmt.setString(1, String.valueOf(official.getFirstName()));
			stmt.setString(2, String.valueOf(official.getLastName()));
			stmt.setString(3, String.valueOf(official.getClubNumber()));
			stmt.setString(4, String.valueOf(official.getBirthDate()));
			stmt.setString(5, String.valueOf(official.getTitle()));
			stmt.setString(6, String.valueOf(official.getOthers()));
			stmt.setString(7, String.valueOf(official.getGender()));
			stmt.setString(8, String.valueOf(official.getRoleId()));
			stmt.setString(9, String.valueOf(official.getWkfId()));
			stmt.setString(10, String.valueOf(official.getPassportId()));
			stmt.setString(11, String.valueOf(official.getHasPrivateWkfComment()));
			stmt.setString(12, String.valueOf(official.getHasPublicWkfComment()));
			stmt.setString(13, String.valueOf(official.getRolePosition()));
			stmt.setString(14, String.valueOf(official.getPhotoWest()));
			stmt.setString(15, String.valueOf(official.getPhotoWestNr()));
			stmt.setString(16, String.valueOf(official.getEmail()));
			stmt.executeUpdate();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inserts a new official and returns the key generated by the database. It returns 0 when no
	 * key comes back or when the insert throws.
	 */
	public static int insertOfficial(Participant2 official) {
		int officialid = 0;

		try {
			// only non-online databases get a generated puuid
			if (!MainFrame.getInstance().getDbMode().equals("online")) {
				// In this branch the VALUES list has UUID() between the 13th and 14th placeholder.
				// Because of that, parameter 14 is roleposition in both branches, and the two sets
				// of bindings match each other index for index.
				String insertStmt = "INSERT INTO official  (titel, vorname, nachname, geburt, vereinnr, geschlecht, sonstiges, roleid, wkfid,extid,"
						+ "exthasprivatecomment,exthaspubliccomment,passportid,puuid,roleposition,fotoweste,fotowestenr,email) VALUES("
						+ "?,?,?,?,?,?,?,?,?,?,?,?,?,UUID(),?,?,?,?)";
				PreparedStatement stmt = DatabaseManager.getConnection()
						.prepareStatement(insertStmt, Statement.RETURN_GENERATED_KEYS);
				stmt.setString(1, String.valueOf(official.getTitle()));
				stmt.setString(2, String.valueOf(official.getFirstName()));
				stmt.setString(3, String.valueOf(official.getLastName()));
				stmt.setString(4, String.valueOf(official.getBirthDate()));
				stmt.setString(5, String.valueOf(official.getClubNumber()));
				stmt.setString(6, String.valueOf(official.getGender()));
				stmt.setString(7, String.valueOf(official.getOthers()));
				stmt.setString(8, String.valueOf(official.getRoleId()));
				stmt.setString(9, String.valueOf(official.getWkfId()));
				stmt.setString(10, String.valueOf(official.getExtId()));
				stmt.setString(11, String.valueOf(official.getHasPrivateWkfComment()));
				stmt.setString(12, String.valueOf(official.getHasPublicWkfComment()));
				stmt.setString(13, String.valueOf(official.getPassportId()));
				stmt.setString(14, String.valueOf(official.getRolePosition()));
				stmt.setString(15, String.valueOf(official.getPhotoWest()));
				stmt.setString(16, String.valueOf(official.getPhotoWestNr()));
				stmt.setString(17, String.valueOf(official.getEmail()));
				stmt.executeUpdate();

				// getGeneratedKeys only returns the key because the statement was prepared with
				// RETURN_GENERATED_KEYS.
				ResultSet rs = stmt.getGeneratedKeys();
				if (rs.next()) {
					officialid = rs.getInt(1);
				}

				rs.close();
				stmt.close();
			} else {
				// Same insert without the puuid column, so the database supplies whatever that
				// column gets by default.
				String insertStmt = "INSERT INTO official  (titel, vorname, nachname, geburt, vereinnr, geschlecht, sonstiges, roleid, wkfid,extid,"
				+ "exthasprivatecomment,exthaspubliccomment,passportid,roleposition,fotoweste,fotowestenr,email) VALUES("
						+ "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
				PreparedStatement stmt = DatabaseManager.getConnection()
						.prepareStatement(insertStmt, Statement.RETURN_GENERATED_KEYS);
				stmt.setString(1, String.valueOf(official.getTitle()));
				stmt.setString(2, String.valueOf(official.getFirstName()));
				stmt.setString(3, String.valueOf(official.getLastName()));
				stmt.setString(4, String.valueOf(official.getBirthDate()));
				stmt.setString(5, String.valueOf(official.getClubNumber()));
				stmt.setString(6, String.valueOf(official.getGender()));
				stmt.setString(7, String.valueOf(official.getOthers()));
				stmt.setString(8, String.valueOf(official.getRoleId()));
				stmt.setString(9, String.valueOf(official.getWkfId()));
				stmt.setString(10, String.valueOf(official.getExtId()));
				stmt.setString(11, String.valueOf(official.getHasPrivateWkfComment()));
				stmt.setString(12, String.valueOf(official.getHasPublicWkfComment()));
				stmt.setString(13, String.valueOf(official.getPassportId()));
				stmt.setString(14, String.valueOf(official.getRolePosition()));
				stmt.setString(15, String.valueOf(official.getPhotoWest()));
				stmt.setString(16, String.valueOf(official.getPhotoWestNr()));
				stmt.setString(17, String.valueOf(official.getEmail()));
				
				stmt.executeUpdate();

				ResultSet rs = stmt.getGeneratedKeys();
				if (rs.next()) {
					officialid = rs.getInt(1);
				}

				rs.close();
				stmt.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return officialid;
	}

	/**
	 * Removes only the official row. Entries in nennungenofficial with the same id are not deleted
	 * by this method.
	 */
	public static void deleteOfficial(String id) {
		try {
			String insertStmt = " DELETE FROM official WHERE id = ? ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(
					insertStmt,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(id));
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Although named as an id lookup, this returns a row count. Because of LIMIT 1 it is 1 when
	 * the official has any entry in the current event and 0 otherwise.
	 */
	public static int findEntryId(String coachid) {
		return countMatchingRows("SELECT id FROM nennungenofficial where vernr='"
				+ EventData.getInstance().getNumber()
				+ "' and id=? LIMIT 1 ", String.valueOf(coachid));
	}

	/**
	 * Like findEntryId, limited to one category. It returns 1 if the official is entered in catid
	 * for the current event and 0 if not.
	 */
	public static int findEntryIdByCategory(String coachid, int catid) {
		return countMatchingRows("SELECT id FROM nennungenofficial where vernr='"
				+ EventData.getInstance().getNumber()
				+ "' and id=? AND catid='" + catid + "' LIMIT 1 ",
				String.valueOf(coachid));
	}

	/**
	 * Binds each value as a string, starting at parameter 1, in the order given. It then counts
	 * the rows by walking the result set. Callers must pass exactly one value per placeholder. On
	 * SQLException the count reached so far is returned.
	 */
	private static int countMatchingRows(String selstr, String... values) {
		int count = 0;
		try {
			PreparedStatement stmt = DatabaseManager.getConnection()
					.prepareStatement(selstr);
			for (int i = 0; i < values.length; i++) {
				stmt.setString(i + 1, values[i]);
			}
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				count++;
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * Creates an entry for the current event with no catid, so it falls into the uncategorized
	 * case that the other methods test with "catid IS NULL OR catid='0'". The comment is stored in
	 * checkcom, the same column that updateCheckComment later overwrites.
	 */
	public static void insertEntry(String coachid, String daysinfo,
			int registrator, String comment) {
		try {
			String insertStmt = "INSERT INTO nennungenofficial  (id, vernr, daysinfo, registrator, checkcom) VALUES(?,'"
					+ EventData.getInstance().getNumber()
					+ "',?,'"
					+ registrator
					+ "',?) ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(
					insertStmt,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(coachid));
			stmt.setString(2, String.valueOf(daysinfo));
			stmt.setString(3, String.valueOf(comment));
			stmt.executeUpdate();

			stmt.close();

			EventRepository.refreshEntries();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as insertEntry, but the entry is filed under catid. Nothing checks first whether the
	 * official already has an entry in that category; findEntryIdByCategory can answer that.
	 */
	public static void insertEntryWithCategory(String coachid, String daysinfo,
			int catid, int registrator, String comment) {
		try {
			String insertStmt = "INSERT INTO nennungenofficial  (id, vernr, daysinfo, catid, registrator, checkcom) VALUES(?,'"
					+ EventData.getInstance().getNumber()
					+ "',?,'" + catid + "','" + registrator + "',?) ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(
					insertStmt,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(coachid));
			stmt.setString(2, String.valueOf(daysinfo));
			stmt.setString(3, String.valueOf(comment));
			stmt.executeUpdate();

			stmt.close();

			EventRepository.refreshEntries();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Changes the category of every entry the official has in the current event, because the WHERE
	 * clause does not restrict by the old category.
	 */
	public static void updateEntryCategory(String coachid, int catid) {
		try {
			String insertStmt = "UPDATE nennungenofficial SET catid='" + catid
					+ "' WHERE id=? AND vernr='"
					+ EventData.getInstance().getNumber() + "'";

			// A catid of 0 is stored as NULL rather than '0'. Both forms are treated as
			// uncategorized by deleteEntryInCategory, updateCheckOk and the counting queries.
			if (catid == 0) {
				insertStmt = "UPDATE nennungenofficial SET catid=NULL WHERE id=?"
						+ " AND vernr='"
						+ EventData.getInstance().getNumber() + "'";
			}

			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(
					insertStmt,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(coachid));
			stmt.executeUpdate();
			stmt.close();

			EventRepository.refreshEntries();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A catid above 0 deletes only that category's entry. Zero or a negative value deletes the
	 * uncategorized entry, meaning catid NULL or '0'. Entries in other categories stay.
	 */
	public static void deleteEntryInCategory(String id, int catid) {
		try {
			if (catid > 0) {
				String insertStmt = " DELETE FROM nennungenofficial WHERE id = ?"
						+ " AND vernr='"
						+ EventData.getInstance().getNumber()
						+ "' and catid='" + catid + "' ";
				PreparedStatement stmt = DatabaseManager.getConnection()
						.prepareStatement(insertStmt,
								ResultSet.TYPE_SCROLL_INSENSITIVE,
								ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, String.valueOf(id));
				stmt.executeUpdate();
				stmt.close();
			} else {
				String insertStmt = " DELETE FROM nennungenofficial WHERE id = ?"
						+ " AND vernr='"
						+ EventData.getInstance().getNumber()
						+ "' and (catid IS NULL OR catid='0') ";
				PreparedStatement stmt = DatabaseManager.getConnection()
						.prepareStatement(insertStmt,
								ResultSet.TYPE_SCROLL_INSENSITIVE,
								ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, String.valueOf(id));
				stmt.executeUpdate();
				stmt.close();
			}

			EventRepository.refreshEntries();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes every entry of this official in the current event, whatever the category, and leaves
	 * the official row in place.
	 */
	public static void deleteEntry(String id) {
		try {
			String insertStmt = " DELETE FROM nennungenofficial WHERE id = ?"
					+ " AND vernr='"
					+ EventData.getInstance().getNumber()
					+ "' ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(
					insertStmt,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(id));
			stmt.executeUpdate();
			stmt.close();

			EventRepository.refreshEntries();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The id is bound with setInt, while updateExtId binds its id as a string.
	 */
	public static void updateOfficialWkfId(int id, String wkfid) {

		try {

			PreparedStatement stmt = DatabaseManager.getConnection()
					.prepareStatement("UPDATE official SET  wkfid=? WHERE id = ?");
			stmt.setString(1, String.valueOf(wkfid));
			stmt.setInt(2, id);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps each category name to the number of entries in the current event, with the count kept
	 * as text. Entries without a catid, or whose catid has no row in official_category, drop out
	 * of the join. Categories that share a name are merged, because the grouping is by
	 * bezeichnung.
	 */
	public static HashMap<String, String> getCategoryCounts() {
		HashMap<String, String> catent = new HashMap<String, String>();

		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "  select k.bezeichnung, count(n.id) as anzahl from official_category k, nennungenofficial n  where n.vernr='"
					+ EventData.getInstance().getNumber()
					+ "' and n.catid=k.id group by bezeichnung   order by bezeichnung ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();

			while (rs.next()) {
				// The result is a HashMap, so the ORDER BY in the SQL is not kept in the map's
				// iteration order.
				catent.put(rs.getString(1), rs.getString(2));
			}
			rs.close();
			stmt.close();
			return catent;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return catent;
	}

	/**
	 * Passes DatabaseManager.countRows a query selecting all entries in the given category for the
	 * current event, and returns whatever countRows gives back.
	 */
	public static int findEntryIdByCategoryId(int catid) {
		return DatabaseManager
				.countRows("SELECT id FROM nennungenofficial where vernr='"
						+ EventData.getInstance().getNumber()
						+ "' and catid='" + catid + "' ");
	}

	/**
	 * Joins the official so only entries whose official belongs to clubid are selected, within the
	 * given category and the current event.
	 */
	public static int findEntryIdByCategoryAndClub(int catid, int clubid) {
		return DatabaseManager
				.countRows("SELECT n.id FROM nennungenofficial n, official o where n.vernr='"
						+ EventData.getInstance().getNumber()
						+ "' and n.catid='"
						+ catid
						+ "' and n.id=o.id and o.vereinnr='" + clubid + "' ");
	}

	/**
	 * Same club filter as findEntryIdByCategoryAndClub, across all categories.
	 */
	public static int findEntryIdByClub(int clubid) {
		return DatabaseManager
				.countRows("SELECT n.id FROM nennungenofficial n, official o where n.vernr='"
						+ EventData.getInstance().getNumber()
						+ "' and n.id=o.id and o.vereinnr='" + clubid + "' ");
	}

	/**
	 * LIMIT 1 means at most one uncategorized row is selected. findUncategorizedEntryId below
	 * selects all of them.
	 */
	public static int findFirstUncategorizedEntryId() {
		return DatabaseManager
				.countRows("SELECT id FROM nennungenofficial where vernr='"
						+ EventData.getInstance().getNumber()
						+ "' and (catid IS NULL OR catid='0') LIMIT 1 ");
	}

	public static int findUncategorizedEntryId() {
		return DatabaseManager
				.countRows("SELECT id FROM nennungenofficial where vernr='"
						+ EventData.getInstance().getNumber()
						+ "' and (catid IS NULL OR catid='0') ");
	}

	/**
	 * Returns every official with this external id, keyed by id. When a row repeats an id, the
	 * first one is kept, and the HashMap does not keep row order.
	 */
	public static HashMap<Integer, Participant2> findOfficialsByExtId(
			String extid) {
		HashMap<Integer, Participant2> comp = new HashMap<>();

		try {
			String selstr = "SELECT * FROM official WHERE extid=? ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(
					selstr,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(extid));

			ResultSet rs = stmt.executeQuery();
			rs.beforeFirst();

			while (rs.next()) {
				if (!comp.containsKey(rs.getInt("id"))) {
					comp.put(
							rs.getInt("id"),
							AthleteMapper2.fillAthlete(new Participant2(), rs,
									false));
				}
			}

			rs.close();
			stmt.close();
			return comp;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return comp;
	}

	/**
	 * Same as findOfficialsByExtId, matching on wkfid.
	 */
	public static HashMap<Integer, Participant2> findOfficialsByWkfId(
			String wkfid) {
		HashMap<Integer, Participant2> comp = new HashMap<>();

		try {
			String selstr = "SELECT * FROM official WHERE wkfid=? ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(
					selstr,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(wkfid));

			ResultSet rs = stmt.executeQuery();
			rs.beforeFirst();

			while (rs.next()) {
				if (!comp.containsKey(rs.getInt("id"))) {
					comp.put(
							rs.getInt("id"),
							AthleteMapper2.fillAthlete(new Participant2(), rs,
									false));
				}
			}

			rs.close();
			stmt.close();
			return comp;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return comp;
	}

	/**
	 * name1 is matched against the last name and name2 against the first name, both as substrings.
	 * An empty string matches every non-null value. A null argument becomes the literal "%null%"
	 * through string concatenation.
	 */
	public static HashMap<Integer, Participant2> findOfficialsByName(
			String name1, String name2) {
		HashMap<Integer, Participant2> comp = new HashMap<>();

		try {
			String selstr = "SELECT * FROM official WHERE nachname like ? and vorname like ? ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(
					selstr,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, "%" + name1 + "%");
			stmt.setString(2, "%" + name2 + "%");

			ResultSet rs = stmt.executeQuery();
			rs.beforeFirst();

			while (rs.next()) {
				if (!comp.containsKey(rs.getInt("id"))) {
					comp.put(
							rs.getInt("id"),
							AthleteMapper2.fillAthlete(new Participant2(), rs,
									false));
				}
			}

			rs.close();
			stmt.close();
			return comp;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return comp;
	}

	/**
	 * Runs one UNION query that tags each hit with the criterion that found it: external id, WKF
	 * id, name and, optionally, native name. It returns one row of display data per official.
	 */
	public static LinkedHashMap<Integer, Vector<String>> searchOfficials(
			String extid, String wkfid, String name1, String name2,
			String name1native, String name2native) {
		LinkedHashMap<Integer, Vector<String>> comp = new LinkedHashMap<>();

		try {
			String selstr = "SELECT n.id as nnr, n.wkfid as wkfid, n.vorname as vorname, n.nachname as nachname, "
					+ "n.geburt as geburt, n.geschlecht as geschlecht, v.bezeichnung as verein, nat.bezeichnung as nation, 'ExtID' as criteria FROM official n, verein v, nation nat "
					+ "WHERE n.extid=?"
					+ " and n.vereinnr=v.vereinnr and v.nation=nat.id "

					+ " UNION SELECT n.id as nnr, n.wkfid as wkfid, n.vorname as vorname, n.nachname as nachname, "
					+ "n.geburt as geburt, n.geschlecht as geschlecht, v.bezeichnung as verein, nat.bezeichnung as nation, '"
					+ LabelTranslator.translate("wkf.id") + "' as criteria FROM official n, verein v, nation nat "
					+ "WHERE n.wkfid=?"
					+ " and n.vereinnr=v.vereinnr and v.nation=nat.id "

					+ " UNION SELECT n.id as nnr, n.wkfid as wkfid, n.vorname as vorname, n.nachname as nachname, "
					+ "n.geburt as geburt, n.geschlecht as geschlecht, v.bezeichnung as verein, nat.bezeichnung as nation, 'Name' as criteria FROM official n, verein v, nation nat "
					+ "WHERE n.nachname like ? and n.vorname like ? and n.vereinnr=v.vereinnr and v.nation=nat.id ";

			if (name1native != null && name2native != null) {
				selstr += " UNION SELECT n.id as nnr, n.wkfid as wkfid, n.vorname as vorname, n.nachname as nachname, "
						+ "n.geburt as geburt, n.geschlecht as geschlecht, v.bezeichnung as verein, nat.bezeichnung as nation, 'Name Native' as criteria FROM official n, verein v, nation nat "
						+ "WHERE n.nachname like ?"
						+ " and n.vorname like ?"
						+ " and n.vereinnr=v.vereinnr and v.nation=nat.id ";
			}
			// Sorting by criteria decides which label an official keeps when several branches
			// match. For example, an official found by external id and by name gives rows labelled
			// "ExtID" and "Name". "ExtID" sorts first, so the loop stores it and skips the later
			// row. Where the translated WKF label falls in that order depends on its text.
			selstr += " order by criteria ";

			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(
					selstr,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(extid));
			stmt.setString(2, String.valueOf(wkfid));
			stmt.setString(3, "%" + name1 + "%");
			stmt.setString(4, "%" + name2 + "%");
			if (name1native != null && name2native != null) {
				stmt.setString(5, "%" + name1native + "%");
				stmt.setString(6, "%" + name2native + "%");
			}

			ResultSet rs = stmt.executeQuery();
			rs.beforeFirst();

			// UNION removes only identical rows, and rows that differ only in criteria are not
			// identical. The containsKey check therefore keeps the first row per official, and the
			// LinkedHashMap keeps the sorted order.
			while (rs.next()) {
				if (!comp.containsKey(rs.getInt("nnr"))) {
					// Each vector holds, in order: criterion, id, WKF id, "first last" name, birth
					// date, gender, club name, nation name.
					Vector<String> compdata = new Vector<>();
					compdata.add(rs.getString("criteria")); // Suchkriterium
					compdata.add(rs.getString("nnr")); // Nennnr.
					compdata.add(rs.getString("wkfid"));
					compdata.add(rs.getString("vorname") + " "
							+ rs.getString("nachname"));
					compdata.add(rs.getString("geburt"));
					compdata.add(rs.getString("geschlecht"));
					compdata.add(rs.getString("verein"));
					compdata.add(rs.getString("nation"));
					
					comp.put(rs.getInt("nnr"), compdata);
				}
			}

			rs.close();
			stmt.close();
			return comp;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return comp;
	}

	/**
	 * Lists the distinct catid values of the official's entries in the current event, in the order
	 * the database returns them.
	 */
	public static ArrayList<Integer> findCategoryIds(int officialid) {
		ArrayList<Integer> comp = new ArrayList<Integer>();

		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT catid FROM nennungenofficial where vernr='"
					+ EventData.getInstance().getNumber() + "' and id='"
					+ officialid + "' ";

			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();

			while (rs.next()) {
				// getInt returns 0 for SQL NULL, so an uncategorized entry appears in the list as
				// 0, the same as a stored '0'.
				if (!comp.contains(rs.getInt(1))) {
					comp.add(rs.getInt(1));
				}
			}

			rs.close();
			stmt.close();
			return comp;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return comp;
	}

	/**
	 * Writes value into checkok for one entry of the official. The entry is chosen by cat: a value
	 * above 0 selects that category, while 0 or less selects the uncategorized entry. vernr comes
	 * from the caller, not from EventData.
	 */
	public static void updateCheckOk(int cat, int vernr, int nnr, int value) {

		try {
			if (cat > 0) {
				Statement stmt = DatabaseManager.getConnection()
						.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
								ResultSet.CONCUR_UPDATABLE);
				// In countPending and countPrinted, a checkok of 2 or 3 takes the entry out of the
				// pending set. Any other value, or NULL, leaves it in.
				String insertStmt = "UPDATE nennungenofficial SET checkok='"
						+ value + "'  WHERE vernr ='" + vernr
						+ "' AND catid='" + cat + "'  AND id = '" + nnr + "' ";
				stmt.executeUpdate(insertStmt);

				stmt.close();

			} else {

				Statement stmt = DatabaseManager.getConnection()
						.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
								ResultSet.CONCUR_UPDATABLE);
				String insertStmt = "UPDATE nennungenofficial SET checkok='"
						+ value + "'  WHERE vernr ='" + vernr
						+ "' AND (catid IS NULL OR catid='0')  AND id = '" + nnr + "' ";
				stmt.executeUpdate(insertStmt);

				stmt.close();

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets checkok on every entry of the official in the event, whatever the category.
	 */
	public static void updateCheckOkNoCategory(int vernr, int nnr, int value) {
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String insertStmt = "UPDATE nennungenofficial SET checkok='"
					+ value + "'  WHERE vernr ='" + vernr + "'  AND id = '"
					+ nnr + "' ";
			stmt.executeUpdate(insertStmt);
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Overwrites checkcom for one entry, picked with the same cat rule as updateCheckOk. That
	 * column is the one insertEntry fills from its comment argument.
	 */
	public static void updateCheckComment(int cat, int vernr, int nnr, String comment) {
		try {
			if (cat > 0) {
				String insertStmt = "UPDATE nennungenofficial SET checkcom=?"
						+ "  WHERE vernr ='" + vernr
						+ "' AND catid='" + cat + "'  AND id = '" + nnr + "' ";
				PreparedStatement stmt = DatabaseManager.getConnection()
						.prepareStatement(insertStmt,
								ResultSet.TYPE_SCROLL_INSENSITIVE,
								ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, String.valueOf(comment));
				stmt.executeUpdate();

				stmt.close();

			} else {
				String insertStmt = "UPDATE nennungenofficial SET checkcom=?"
						+ "  WHERE vernr ='" + vernr
						+ "' AND (catid IS NULL OR catid='0')  AND id = '" + nnr + "' ";
				PreparedStatement stmt = DatabaseManager.getConnection()
						.prepareStatement(insertStmt,
								ResultSet.TYPE_SCROLL_INSENSITIVE,
								ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, String.valueOf(comment));
				stmt.executeUpdate();

				stmt.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as updateCheckComment, writing checkcom2.
	 */
	public static void updateCheckComment2(int cat, int vernr, int nnr, String comment) {
		try {
			if (cat > 0) {
				String insertStmt = "UPDATE nennungenofficial SET checkcom2=?"
						+ "  WHERE vernr ='" + vernr
						+ "' AND catid='" + cat + "'  AND id = '" + nnr + "' ";
				PreparedStatement stmt = DatabaseManager.getConnection()
						.prepareStatement(insertStmt,
								ResultSet.TYPE_SCROLL_INSENSITIVE,
								ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, String.valueOf(comment));
				stmt.executeUpdate();

				stmt.close();

			} else {
				String insertStmt = "UPDATE nennungenofficial SET checkcom2=?"
						+ "  WHERE vernr ='" + vernr
						+ "' AND (catid IS NULL OR catid='0')  AND id = '" + nnr + "' ";
				PreparedStatement stmt = DatabaseManager.getConnection()
						.prepareStatement(insertStmt,
								ResultSet.TYPE_SCROLL_INSENSITIVE,
								ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, String.valueOf(comment));
				stmt.executeUpdate();

				stmt.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as updateCheckComment, writing checkcom3.
	 */
	public static void updateCheckComment3(int cat, int vernr, int nnr, String comment) {
		try {
			if (cat > 0) {
				String insertStmt = "UPDATE nennungenofficial SET checkcom3=?"
						+ "  WHERE vernr ='" + vernr
						+ "' AND catid='" + cat + "'  AND id = '" + nnr + "' ";
				PreparedStatement stmt = DatabaseManager.getConnection()
						.prepareStatement(insertStmt,
								ResultSet.TYPE_SCROLL_INSENSITIVE,
								ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, String.valueOf(comment));
				stmt.executeUpdate();

				stmt.close();

			} else {
				String insertStmt = "UPDATE nennungenofficial SET checkcom3=?"
						+ "  WHERE vernr ='" + vernr
						+ "' AND (catid IS NULL OR catid='0')  AND id = '" + nnr + "' ";
				PreparedStatement stmt = DatabaseManager.getConnection()
						.prepareStatement(insertStmt,
								ResultSet.TYPE_SCROLL_INSENSITIVE,
								ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, String.valueOf(comment));
				stmt.executeUpdate();

				stmt.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Marks the entries of all given ids in event vernr as printed and stamps the database time.
	 * An empty list sends no statement at all.
	 */
	public static void markPrinted(int vernr, ArrayList<String> ids) {

		try {

			if (ids.size() > 0) {
				String idstr = "";

				// one placeholder per id
				for (int i = 0; i < ids.size(); i++) {
					if (i == 0) {
						idstr += "?";
					} else {
						idstr += ",?";
					}
				}

				String queryadd = " AND id IN (" + idstr + ") ";

				String insertStmt = "UPDATE nennungenofficial SET accprinted='1', accprintedtime=NOW()  WHERE vernr ='"
						+ vernr + "' " + queryadd;
				PreparedStatement stmt = DatabaseManager.getConnection()
						.prepareStatement(insertStmt,
								ResultSet.TYPE_SCROLL_INSENSITIVE,
								ResultSet.CONCUR_UPDATABLE);
				for (int i = 0; i < ids.size(); i++) {
					stmt.setString(i + 1, String.valueOf(ids.get(i)));
				}
				stmt.executeUpdate();

				stmt.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the printed flag and its time for every entry of the official in the event.
	 */
	public static void unmarkPrinted(int vernr, String id, String status) {

		try {

			String queryadd = " AND id = ? ";

			String insertStmt = "UPDATE nennungenofficial SET accprinted='0', accprintedtime=NULL  WHERE vernr ='"
					+ vernr + "' " + queryadd;
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(
					insertStmt,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(id));
			stmt.executeUpdate();

			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets checkok2 to 1 for every entry of the official in the event. No method here sets it
	 * back.
	 */
	public static void updateCheckOk2(int vernr, int id) {
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String insertStmt = "UPDATE nennungenofficial SET checkok2='1'  WHERE vernr ='"
					+ vernr + "'  AND id='" + id + "' ";
			stmt.executeUpdate(insertStmt);
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the acccustom text of all the official's entries in the event with selareas as
	 * given.
	 */
	public static void updateCustomAreas(int vernr, String id, String selareas) {

		try {
			String insertStmt = "UPDATE nennungenofficial SET acccustom=?"
					+ "  WHERE vernr ='" + vernr + "'  AND id=? ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(
					insertStmt,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(selareas));
			stmt.setString(2, String.valueOf(id));
			stmt.executeUpdate();

			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The subquery selects every official of the club, so all their entries in event vernr are
	 * marked printed in one statement.
	 */
	public static void markPrintedByClub(int vernr, int clubid) {
		try {

			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);

			String insertStmt = "UPDATE nennungenofficial SET nennungenofficial.accprinted='1', nennungenofficial.accprintedtime=NOW()  "
					+

					"WHERE nennungenofficial.vernr ='"
					+ vernr
					+ "'  AND nennungenofficial.id  IN "
					+ "(select id from official where vereinnr='"
					+ clubid + "' ) ";

			stmt.executeUpdate(insertStmt);

			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Counts officials, not entries. With COUNT(DISTINCT id), an official with one entry at
	 * checkok 2 and another at NULL still counts once, because the NULL entry qualifies. If the
	 * query fails, 0 is returned.
	 */
	public static int countPending() {
		int count = 0;

		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT COUNT(DISTINCT id) FROM nennungenofficial WHERE vernr="
					+ EventData.getInstance().getNumber() + " AND (checkok IS NULL OR checkok NOT IN (2,3)) ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.first();
			count = rs.getInt(1);

			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * Same distinct count as countPending, limited to entries that also have accprinted=1 as set
	 * by markPrinted. Unlike the pending count, an official only counts here if one single entry
	 * is both pending and printed.
	 */
	public static int countPrinted() {
		int count = 0;

		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT COUNT(DISTINCT id) FROM nennungenofficial WHERE vernr="
					+ EventData.getInstance().getNumber() + " AND (checkok IS NULL OR checkok NOT IN (2,3)) AND accprinted=1 ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.first();
			count = rs.getInt(1);

			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * Replaces the external id of one official. Both values are bound as strings.
	 */
	public static void updateExtId(String id, String extid) {
		try {

			PreparedStatement stmt = DatabaseManager.getConnection()
					.prepareStatement("UPDATE official SET  extid=? WHERE id = ?");
			stmt.setString(1, String.valueOf(extid));
			stmt.setString(2, String.valueOf(id));
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ---- call forms used by the accreditation frame and the QR scanner

	public static Participant2 findById(String id) { return findById(Integer.parseInt(id.trim())); }
	/**
	 * Returns the generated id, or 0 as described for insertOfficial.
	 */
	public static int insert(Participant2 official) { return insertOfficial(official); }
	public static void update(Participant2 official) { updateOfficial(official); }
	/**
	 * Deletes the official's entry in catid, or the uncategorized entry when catid is 0 or less.
	 * The official row itself stays.
	 */
	public static void delete(String id, int catid) { deleteEntryInCategory(id, catid); }
	/**
	 * A catid of 0 clears the category to NULL.
	 */
	public static void changeCategory(String id, int catid) { updateEntryCategory(id, catid); }
	/**
	 * Forwards to insertEntry, so the new entry has no catid.
	 */
	public static void addToCategory(String id, String daysinfo, int registrator, String comment) { insertEntry(id, daysinfo, registrator, comment); }
	/**
	 * comment goes to checkcom.
	 */
	public static void setComment(int cat, int vernr, int nnr, String comment) { updateCheckComment(cat, vernr, nnr, comment); }
	/**
	 * comment goes to checkcom2.
	 */
	public static void setSecondComment(int cat, int vernr, int nnr, String comment) { updateCheckComment2(cat, vernr, nnr, comment); }
	/**
	 * Forwards to unmarkPrinted, which always clears the printed flag and its time for the
	 * official's entries in event vernr.
	 */
	public static void setPrintStatus(int vernr, String id, String status) { unmarkPrinted(vernr, id, status); }
	/**
	 * value is written to checkok on all the official's entries in event vernr, whatever the
	 * category.
	 */
	public static void setNominationStatus(int vernr, int id, int value) { updateCheckOkNoCategory(vernr, id, value); }
	/** checkok2 = the entry was sent (uploaded) */
	public static void markSent(int vernr, int id) { updateCheckOk2(vernr, id); }
}
