/*
 * Reads and updates draw and point-list data for categories through the shared connection from
 * DatabaseManager. Nearly every method builds SQL text and picks the team or individual table by
 * whether cat.getTeam() equals "t". It runs the query on a scroll-insensitive statement, copies
 * rows into a return value or into lists and arrays the caller passes in, and closes the result
 * set and the statement. The event number comes from the EventData singleton, except in the four
 * methods that take vernr. Bean mapping is handed to CategoryDTMMapper and DoubleStartChecker, and
 * all del-flag writes share one prepared-statement helper.
 */
package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.extension.dtm.beans.CategoryTreeBean;
import org.belrerio.set.extension.dtm.internal.mapper.CategoryDTMMapper;
import org.belrerio.set.extension.dtm.internal.mapper.DoubleStartChecker;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.utils.NameCleaner;

/**
 * Every member is static and the class keeps no fields, so each call fetches the connection again
 * from DatabaseManager.getConnection() and calls do not depend on one another's order.
 */
public class DrawQueries { 

	/**
	 * Counts how many different pool values the category has in event vernr, so three entries in
	 * pools 1, 1 and 2 give 2. It returns 0 when the query throws SQLException. Only SQLException
	 * is caught, so cat.getTeam() must not return null.
	 */
	public static int countPools(CategoryInfo cat, int vernr) {
		int anzahl = 0;
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "";
			// The literal "t" is the team marker used throughout this class; any other value,
			// including an empty string, selects the individual table.
			if (cat.getTeam().equals("t")) {
				selstr = "SELECT COUNT(DISTINCT pool) FROM auslosungteam WHERE vernr="
						+ "'"
						+ vernr
						+ "'"
						+ "AND knr='"
						+ cat.getCategoryNumber()
						+ "' ";

			} else {
				selstr = "SELECT COUNT(DISTINCT pool) FROM auslosungeinzel WHERE vernr="
						+ "'"
						+ vernr
						+ "'"
						+ "AND knr='"
						+ cat.getCategoryNumber() + "' ";

			}

			stmt.executeQuery(selstr);

			ResultSet rs = stmt.getResultSet();

			// first() needs a scrollable result set, which is why the statement is created with
			// TYPE_SCROLL_INSENSITIVE; COUNT always yields exactly one row, so there is no empty
			// case to handle.
			rs.first();

			anzahl = rs.getInt(1);

			rs.close();
			stmt.close();

		} catch (SQLException e) {
		}

		return anzahl;
	}

	/**
	 * Returns the distinct pool values as strings, in the order the database sorts the pool
	 * column. The list is empty when the category has no draw rows, and it also comes back empty
	 * if the query fails before any row is read.
	 */
	public static ArrayList<String> listPools(CategoryInfo cat, int vernr) {
		ArrayList<String> pools = new ArrayList<String>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "";
			if (cat.getTeam().equals("t")) {
				selstr = "SELECT DISTINCT pool FROM auslosungteam WHERE vernr="
						+ "'"
						+ vernr
						+ "'"
						+ "AND knr='"
						+ cat.getCategoryNumber()
						+ "' order by pool ";
			} else {
				selstr = "SELECT DISTINCT pool FROM auslosungeinzel WHERE vernr="
						+ "'"
						+ vernr
						+ "'"
						+ "AND knr='"
						+ cat.getCategoryNumber() + "' order by pool ";
			}
			stmt.executeQuery(selstr);

			ResultSet rs = stmt.getResultSet();
			// Placing the cursor before the first row makes the next() loop below start at row one
			// and visit every row exactly once.
			rs.beforeFirst();

			while (rs.next()) {
				pools.add(rs.getString(1));
			}

			rs.close();
			stmt.close();

			return pools;

		} catch (SQLException e) {
		}
		return pools;
	}

	/**
	 * Collects category names that appear in any of the four draw and point-list tables for the
	 * current event. UNION removes repeats, so a category with both a draw and a point list is
	 * listed once. Results are sorted by katbez, and an empty list is returned on failure.
	 */
	public static ArrayList<String> getAllCategoryNames() {
		ArrayList<String> auslosungen = new ArrayList<String>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT DISTINCT k.katbez as katbez FROM kategorie k, veranstaltung v, auslosungeinzel a "
					+ "WHERE a.vernr = v.vernr " + "AND v.vernr = '"
					+ EventData.getInstance().getNumber() + "' "
					+ "AND a.knr = k.knr " + " UNION "
					+ " SELECT DISTINCT k.katbez as katbez FROM kategorie k, veranstaltung v, auslosungteam a "
					+ "WHERE a.vernr = v.vernr " + "AND v.vernr = '"
					+ EventData.getInstance().getNumber() + "' "
					+ "AND a.knr = k.knr " + " UNION "
					+ " SELECT DISTINCT k.katbez as katbez FROM kategorie k, veranstaltung v, punktelisteeinzel a "
					+ "WHERE a.vernr = v.vernr " + "AND v.vernr = '"
					+ EventData.getInstance().getNumber() + "' "
					+ "AND a.knr = k.knr " + " UNION "
					+ " SELECT DISTINCT k.katbez as katbez FROM kategorie k, veranstaltung v, punktelisteteam a "
					+ "WHERE a.vernr = v.vernr " + "AND v.vernr = '"
					+ EventData.getInstance().getNumber() + "' "
					+ "AND a.knr = k.knr " + " ORDER BY katbez";

			stmt.executeQuery(selstr);

			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();

			while (rs.next()) {
				auslosungen.add(rs.getString(1));
			}

			rs.close();
			stmt.close();

			return auslosungen;

		} catch (SQLException e) {
		}
		return auslosungen;
	}

	/**
	 * Same pattern as getAllCategoryNames, but it unions only the two point-list tables, so
	 * categories that exist only as draws are left out.
	 */
	public static ArrayList<String> getPointlistCategoryNames() {
		ArrayList<String> auslosungen = new ArrayList<String>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = " SELECT DISTINCT k.katbez as katbez FROM kategorie k, veranstaltung v, punktelisteeinzel a "
					+ "WHERE a.vernr = v.vernr " + "AND v.vernr = '"
					+ EventData.getInstance().getNumber() + "' "
					+ "AND a.knr = k.knr " + " UNION "
					+ " SELECT DISTINCT k.katbez as katbez FROM kategorie k, veranstaltung v, punktelisteteam a "
					+ "WHERE a.vernr = v.vernr " + "AND v.vernr = '"
					+ EventData.getInstance().getNumber() + "' "
					+ "AND a.knr = k.knr " + " ORDER BY katbez";

			stmt.executeQuery(selstr);

			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();

			while (rs.next()) {
				auslosungen.add(rs.getString(1));
			}

			rs.close();
			stmt.close();

			return auslosungen;

		} catch (SQLException e) {
		}
		return auslosungen;
	}

	/**
	 * Unions only the two draw tables. Unlike its sibling methods, it prints the stack trace on
	 * SQLException before returning the rows gathered so far.
	 */
	public static ArrayList<String> getDrawCategoryNames() {
		ArrayList<String> auslosungen = new ArrayList<String>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT DISTINCT k.katbez as katbez FROM kategorie k, veranstaltung v, auslosungeinzel a "
					+ "WHERE a.vernr = v.vernr "
					+ "AND v.vernr = '"
					+ EventData.getInstance().getNumber()
					+ "' "
					+ "AND a.knr = k.knr "
					+ " UNION "
					+ " SELECT DISTINCT k.katbez as katbez FROM kategorie k, veranstaltung v, auslosungteam a "
					+ "WHERE a.vernr = v.vernr " + "AND v.vernr = '"
					+ EventData.getInstance().getNumber() + "' "
					+ "AND a.knr = k.knr " + " ORDER BY katbez ";

			stmt.executeQuery(selstr);

			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();

			while (rs.next()) {
				auslosungen.add(rs.getString(1));
			}

			rs.close();
			stmt.close();

			return auslosungen;

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return auslosungen;
	}

	/**
	 * The query selects knr and katbez so that it can sort by katbez, but only column 1 (knr) goes
	 * into the result. UNION de-duplicates on the pair, so a knr with a single katbez appears
	 * once.
	 */
	public static ArrayList<String> getCategoryIds() {
		ArrayList<String> auslosungen = new ArrayList<String>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT DISTINCT k.knr as knr, k.katbez as katbez FROM kategorie k, veranstaltung v, auslosungeinzel a "
					+ "WHERE a.vernr = v.vernr "
					+ "AND v.vernr = '"
					+ EventData.getInstance().getNumber()
					+ "' "
					+ "AND a.knr = k.knr "
					+ " UNION "
					+ " SELECT DISTINCT k.knr as knr, k.katbez as katbez FROM kategorie k, veranstaltung v, auslosungteam a "
					+ "WHERE a.vernr = v.vernr "
					+ "AND v.vernr = '"
					+ EventData.getInstance().getNumber()
					+ "' "
					+ "AND a.knr = k.knr "
					+ " UNION "
					+ " SELECT DISTINCT k.knr as knr, k.katbez as katbez FROM kategorie k, veranstaltung v, punktelisteeinzel a "
					+ "WHERE a.vernr = v.vernr "
					+ "AND v.vernr = '"
					+ EventData.getInstance().getNumber()
					+ "' "
					+ "AND a.knr = k.knr "
					+ "  UNION "
					+ " SELECT DISTINCT k.knr as knr, k.katbez as katbez FROM kategorie k, veranstaltung v, punktelisteteam a "
					+ "WHERE a.vernr = v.vernr " + "AND v.vernr = '"
					+ EventData.getInstance().getNumber() + "' "
					+ "AND a.knr = k.knr " + " ORDER BY katbez";

			stmt.executeQuery(selstr);

			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();

			while (rs.next()) {
				auslosungen.add(rs.getString(1));
			}

			rs.close();
			stmt.close();

			return auslosungen;

		} catch (SQLException e) {
		}
		return auslosungen;
	}
	
	/**
	 * Returns knr values sorted by katbez, like getCategoryIds. The generatedfromcat filter is
	 * attached only to the two point-list branches, so every category in the draw tables is still
	 * returned. A category that exists only in a point list with a nonzero generatedfromcat is
	 * dropped.
	 */
	public static ArrayList<String> getUngeneratedCategoryIds() {
		ArrayList<String> auslosungen = new ArrayList<String>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT DISTINCT k.knr as knr, k.katbez as katbez FROM kategorie k, veranstaltung v, auslosungeinzel a "
					+ "WHERE a.vernr = v.vernr "
					+ "AND v.vernr = '"
					+ EventData.getInstance().getNumber()
					+ "' "
					+ "AND a.knr = k.knr "
					+ "  UNION "
					+ " SELECT DISTINCT k.knr as knr, k.katbez as katbez FROM kategorie k, veranstaltung v, auslosungteam a "
					+ "WHERE a.vernr = v.vernr "
					+ "AND v.vernr = '"
					+ EventData.getInstance().getNumber()
					+ "' "
					+ "AND a.knr = k.knr "
					+ " UNION "
					+ " SELECT DISTINCT k.knr as knr, k.katbez as katbez FROM kategorie k, veranstaltung v, punktelisteeinzel a "
					+ "WHERE a.vernr = v.vernr "
					+ "AND v.vernr = '"
					+ EventData.getInstance().getNumber()
					+ "' "
					+ "AND a.knr = k.knr "
					+ "  AND (a.generatedfromcat = 0 OR a.generatedfromcat is null)  UNION "
					+ " SELECT DISTINCT k.knr as knr, k.katbez as katbez FROM kategorie k, veranstaltung v, punktelisteteam a "
					+ "WHERE a.vernr = v.vernr " + "AND v.vernr = '"
					+ EventData.getInstance().getNumber() + "' "
					+ "AND a.knr = k.knr " + " AND (a.generatedfromcat = 0 OR a.generatedfromcat is null)  ORDER BY katbez";

			stmt.executeQuery(selstr);

			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();

			while (rs.next()) {
				auslosungen.add(rs.getString(1));
			}

			rs.close();
			stmt.close();

			return auslosungen;

		} catch (SQLException e) {
		}
		return auslosungen;
	}
	

	/**
	 * Fills two caller-owned lists in step: the row's knr goes to id and its katbez to name, so
	 * id.get(i) and name.get(i) describe the same category. The method appends without clearing,
	 * so both lists must start at equal length for the indexes to stay paired. A failure can stop
	 * the fill part way.
	 */
	public static void loadCategoryIdsAndNames(ArrayList<String> id, ArrayList<String> name) {
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT DISTINCT k.knr as knr, k.katbez as katbez FROM kategorie k, veranstaltung v, auslosungeinzel a "
					+ "WHERE a.vernr = v.vernr "
					+ "AND v.vernr = '"
					+ EventData.getInstance().getNumber()
					+ "' "
					+ "AND a.knr = k.knr "
					+ " UNION "
					+ " SELECT DISTINCT k.knr as knr, k.katbez as katbez FROM kategorie k, veranstaltung v, auslosungteam a "
					+ "WHERE a.vernr = v.vernr "
					+ "AND v.vernr = '"
					+ EventData.getInstance().getNumber()
					+ "' "
					+ "AND a.knr = k.knr "
					+ " UNION "
					+ " SELECT DISTINCT k.knr as knr, k.katbez as katbez FROM kategorie k, veranstaltung v, punktelisteeinzel a "
					+ "WHERE a.vernr = v.vernr "
					+ "AND v.vernr = '"
					+ EventData.getInstance().getNumber()
					+ "' "
					+ "AND a.knr = k.knr "
					+ " UNION "
					+ " SELECT DISTINCT k.knr as knr, k.katbez as katbez FROM kategorie k, veranstaltung v, punktelisteteam a "
					+ "WHERE a.vernr = v.vernr " + "AND v.vernr = '"
					+ EventData.getInstance().getNumber() + "' "
					+ "AND a.knr = k.knr " + " ORDER BY katbez";

			stmt.executeQuery(selstr);

			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();

			// Both adds happen for every row before the next row is read, so the two lists grow by
			// one entry each and never drift apart.
			while (rs.next()) {
				id.add(rs.getString(1));
				name.add(rs.getString(2));
			}

			rs.close();
			stmt.close();

		} catch (SQLException e) {
		}
	}

	/**
	 * Builds one flat row per competitor and pool across all four tables. Each row is tagged with
	 * the literal drawtype 'draw' or 'pointlist' and carries the category's roundrobin and
	 * drawmodesubmode from veranstaltungkat. Individual rows take the competitor from names.name
	 * and team rows from mannschaft. CategoryDTMMapper.mappCategoryDraws turns the rows, ordered
	 * by katbez then poolnr, into beans. If the query fails, the empty list created first is
	 * returned.
	 */
	public static ArrayList<CategoryTreeBean> getCategoryTree() {
		ArrayList<CategoryTreeBean> auslosungen = new ArrayList<CategoryTreeBean>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			// Every branch inner-joins veranstaltungkat on the event and knr, so a category
			// without a veranstaltungkat row for this event is missing from the tree. Individual
			// rows also need a matching names row.
			String selstr = ""
					+ " SELECT DISTINCT  k.knr as katid,"
					+ "k.katbez as katbez, " + "a.pool as poolnr, "
					+ "nam.name as competitor, " + "k.team as katteam, "
					+ "k.geschlecht as katsex, " + "'draw' as drawtype, "
					+ "vk.roundrobin as roundrobin, "
					+ "vk.drawmodesubmode as drawmodesubmode "
					+ " FROM kategorie k, veranstaltung v, auslosungeinzel a, names nam, veranstaltungkat vk "
					+ "WHERE a.vernr = v.vernr " + "AND v.vernr = '"
					+ EventData.getInstance().getNumber() + "' "
					+ "AND a.knr = k.knr " + "AND nam.nnr=a.nnr "
					+ "AND vk.vernr=v.vernr " + "AND k.knr = vk.knr " + " UNION "
					+ " SELECT DISTINCT " + "k.knr as katid, "
					+ "k.katbez as katbez, " + "a.pool as poolnr, "
					+ "a.mannschaft as competitor, " + "k.team as katteam, "
					+ "k.geschlecht as katsex, " + "'draw' as drawtype, "
					+ "vk.roundrobin as roundrobin, "
					+ "vk.drawmodesubmode as drawmodesubmode "
					+ " FROM kategorie k, veranstaltung v, auslosungteam a, veranstaltungkat vk "
					+ "WHERE a.vernr = v.vernr " + "AND v.vernr = '"
					+ EventData.getInstance().getNumber() + "' "
					+ "AND a.knr = k.knr " + "AND vk.vernr=v.vernr "
					+ "AND k.knr = vk.knr " + " UNION "
					+ " SELECT DISTINCT " + "k.knr as katid, "
					+ "k.katbez as katbez, " + "a.pool as poolnr, "
					+ "nam.name as competitor, " + "k.team as katteam, "
					+ "k.geschlecht as katsex, " + "'pointlist' as drawtype, "
					+ "vk.roundrobin as roundrobin, "
					+ "vk.drawmodesubmode as drawmodesubmode "
					+ " FROM kategorie k, veranstaltung v, punktelisteeinzel a, names nam, veranstaltungkat vk "
					+ "WHERE a.vernr = v.vernr " + "AND v.vernr = '"
					+ EventData.getInstance().getNumber() + "' "
					+ "AND a.knr = k.knr " + "AND nam.nnr=a.nnr "
					+ "AND vk.vernr=v.vernr " + "AND k.knr = vk.knr " + " UNION "
					+ " SELECT DISTINCT " + "k.knr as katid, "
					+ "k.katbez as katbez, " + "a.pool as poolnr, "
					+ "a.mannschaft as competitor, " + "k.team as katteam, "
					+ "k.geschlecht as katsex, " + "'pointlist' as drawtype, "
					+ "vk.roundrobin as roundrobin, "
					+ "vk.drawmodesubmode as drawmodesubmode "
					+ " FROM kategorie k, veranstaltung v, punktelisteteam a, veranstaltungkat vk "
					+ "WHERE a.vernr = v.vernr " + "AND v.vernr = '"
					+ EventData.getInstance().getNumber() + "' "
					+ "AND a.knr = k.knr " + "AND vk.vernr=v.vernr "
					+ "AND k.knr = vk.knr " + " ORDER BY katbez, poolnr ";

			stmt.executeQuery(selstr);

			ResultSet rs = stmt.getResultSet();

			// The mapper receives the result set with its cursor still before the first row; it
			// must do its own iteration, because nothing here advances the cursor.
			auslosungen = CategoryDTMMapper.mappCategoryDraws(rs);

			rs.close();
			stmt.close();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return auslosungen;
	}

	/**
	 * Writes the del value on every row of the category in the current event that belongs to the
	 * given competitor. Team rows are matched by mannschaft equal to the athlete's name, and
	 * individual rows by nnr equal to the registration number. All four parameters are bound as
	 * strings, and the SQLException is passed on to the caller.
	 */
	private static void updateDelFlag(CategoryInfo cat, Athlete ath, String del) throws SQLException {
		String sql;
		String competitor;
		if (cat.getTeam().equals("t")) {
			sql = "UPDATE auslosungteam SET del=? WHERE knr = ? AND vernr = ? AND  mannschaft=? ";
			competitor = String.valueOf(ath.getName());
		} else {
			sql = "UPDATE auslosungeinzel SET del=? WHERE knr = ? AND vernr = ? AND  nnr=? ";
			competitor = String.valueOf(ath.getRegistrationNumber());
		}
		PreparedStatement ps = DatabaseManager.getConnection().prepareStatement(sql);
		try {
			ps.setString(1, del);
			ps.setString(2, String.valueOf(cat.getCategoryNumber()));
			ps.setString(3, String.valueOf(EventData.getInstance().getNumber()));
			ps.setString(4, competitor);
			ps.executeUpdate();
		} finally {
			// Closing in finally releases the prepared statement even when executeUpdate throws;
			// the exception still reaches the caller.
			ps.close();
		}
	}

	// sets del='1' on the competitor's draw entry
	public static void markCompetitorDeleted(CategoryInfo cat, Athlete ath) {
		// Any Exception from the helper is printed and not rethrown, so the caller gets no signal
		// about whether a row changed or how many did.
		try {
			updateDelFlag(cat, ath, "1");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// sets del='2' on the competitor's draw entry
	public static void markAdminDeleted(CategoryInfo cat, Athlete ath) {
		try {
			updateDelFlag(cat, ath, "2");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// resets del to '0' on the competitor's draw entry
	public static void restoreEntry(CategoryInfo cat, Athlete ath) {
		try {
			updateDelFlag(cat, ath, "0");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends each competitor whose del is 1 to delcomp and each one whose del is 2 to
	 * delcompAdmin, for example a row with del '2' lands only in delcompAdmin. Team names come
	 * straight from mannschaft; individual names are resolved by joining names on nnr. Lists are
	 * appended to, not cleared.
	 */
	public static void loadDeletedNames(CategoryInfo cat, ArrayList<String> delcomp, ArrayList<String> delcompAdmin) {
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "";
			if (cat.getTeam().equals("t")) {
				selstr = "SELECT mannschaft, del FROM auslosungteam WHERE vernr="
						+ "'"
						+ EventData.getInstance().getNumber()
						+ "'"
						+ " AND knr='"
						+ cat.getCategoryNumber()
						+ "' AND (del='1' OR del='2')";
			} else {
				selstr = "SELECT n.name, a.del FROM auslosungeinzel a, names n WHERE a.vernr="
						+ "'"
						+ EventData.getInstance().getNumber()
						+ "'"
						+ " AND knr='"
						+ cat.getCategoryNumber()
						+ "' AND (del='1'OR del='2') AND a.nnr=n.nnr ";
			}

			stmt.executeQuery(selstr);

			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();

			while (rs.next()) {
				// del is compared as the string '1' or '2' in the SQL but read here with getInt,
				// so it relies on the driver converting the stored value to a number.
				if (rs.getInt(2)==1){
					delcomp.add(rs.getString(1));
				} else if (rs.getInt(2)==2){
					delcompAdmin.add(rs.getString(1));
				}
			}

			rs.close();
			stmt.close();

		} catch (SQLException e) {
		}
	}
	/**
	 * Same query and sorting into the two lists as loadDeletedNames; the only difference is that
	 * every name passes through NameCleaner.cleanUpperCase before it is added.
	 */
	public static void loadDeletedNamesFormatted(CategoryInfo cat, ArrayList<String> delcomp, ArrayList<String> delcompAdmin) {
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "";
			if (cat.getTeam().equals("t")) {
				selstr = "SELECT mannschaft, del FROM auslosungteam WHERE vernr="
						+ "'"
						+ EventData.getInstance().getNumber()
						+ "'"
						+ " AND knr='"
						+ cat.getCategoryNumber()
						+ "' AND (del='1' OR del='2')";
			} else {
				selstr = "SELECT n.name, a.del FROM auslosungeinzel a, names n WHERE a.vernr="
						+ "'"
						+ EventData.getInstance().getNumber()
						+ "'"
						+ " AND knr='"
						+ cat.getCategoryNumber()
						+ "' AND (del='1' OR del='2') AND a.nnr=n.nnr ";
			}

			stmt.executeQuery(selstr);

			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();

			while (rs.next()) {
				if (rs.getInt(2)==1){
					delcomp.add(NameCleaner.cleanUpperCase(rs.getString(1)));
				} else if (rs.getInt(2)==2){
					delcompAdmin.add(NameCleaner.cleanUpperCase(rs.getString(1)));
				}
			}

			rs.close();
			stmt.close();

		} catch (SQLException e) {
		}
	}
	
	/**
	 * Counts registrations from the nennungen tables, not draw rows, so the number can differ from
	 * countDrawEntries. The team table is filtered on knr but the individual table on katnr. COUNT
	 * of a column skips rows where that column is null. The result is 0 on failure.
	 */
	public static int countRegistrations(CategoryInfo cat) {
		int anzahl = 0;
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "";
			if (cat.getTeam().equals("t")) {				
				selstr = "SELECT COUNT(t.mannschaft) "+
		         "FROM nennungenteam t "+ 
		        "WHERE t.vernr = '" +EventData.getInstance().getNumber()+ "' "+
		          "AND t.knr =  '"+ cat.getCategoryNumber()+"' ";
			} else {
				selstr = ""+
				 "SELECT COUNT(t.nnr) "+
		         "FROM nennungeneinzel t "+ 
		         "WHERE t.vernr = '" +EventData.getInstance().getNumber()+ "' "+
		         "AND t.katnr =  '"+ cat.getCategoryNumber()+"' ";
			}

			
			stmt.executeQuery(selstr);

			ResultSet rs = stmt.getResultSet();
			
			rs.first();

			anzahl = rs.getInt(1);

			rs.close();
			stmt.close();

		} catch (SQLException e) {
		}
		return anzahl;
	}



	/**
	 * Fills the caller's vor and nach arrays by index in pool then pos order, for every pool of
	 * the category. Both arrays must be at least as long as the number of draw rows, because an
	 * out-of-range index is not caught here. Then nach receives draw-option text from
	 * DrawOptionFormatter.appendDrawOption, built from rscom and the club, nation and
	 * landesverband columns. The landesverband columns can be null because of the outer join.
	 */
	public static void loadParticipantNames(CategoryInfo cat, String[] vor, String[] nach, String rscom) {
		try {
			if (!cat.getTeam().equals("t")) {
				Statement stmt = DatabaseManager.getConnection()
						.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
								ResultSet.CONCUR_UPDATABLE);
				String selstr = "SELECT r.name, s.bezeichnung,n.bezeichnung,n.kurz,lv.bezeichnung,lv.kurz "
						+ " FROM names r, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, auslosungeinzel a, nation n "
						+ " WHERE a.vernr = '"
						+ EventData.getInstance().getNumber()
						+ "' "
						+ "AND a.knr = '"
						+ cat.getCategoryNumber()
						+ "'  AND a.nnr = r.nnr AND r.vereinnr = s.vereinnr AND s.nation=n.id "
						+ " ORDER BY a.pool ASC, a.pos ASC ";

				stmt.executeQuery(selstr);

				ResultSet rs = stmt.getResultSet();
				rs.beforeFirst();

				int i = 0;
				while (rs.next()) {
					// text before the first space goes to vor, the rest to nach
					vor[i] = rs.getString("name").indexOf(' ') < 0 ? "" : rs.getString("name").substring(0,
							rs.getString("name").indexOf(' '));

					// When the name has no space, indexOf gives -1 and the start index becomes 0,
					// so nach holds the whole name while vor stays "". For example "Berg" gives
					// vor "" and nach "Berg", and "Anna Maria Berg" gives vor "Anna" and nach
					// "Maria Berg".
					nach[i] = rs.getString("name").substring(
							rs.getString("name").indexOf(' ') + 1,
							rs.getString("name").length());

					nach[i] = DrawOptionFormatter.appendDrawOption(nach[i], rscom, rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5),	rs.getString(6));

					i++;
				}

				rs.close();
				stmt.close();

			} else {
				Statement stmt = DatabaseManager.getConnection()
						.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
								ResultSet.CONCUR_UPDATABLE);

				// Team rows are tied to their club through auslosungteam.vereinnr directly, with
				// no names join.
				String selstr = "SELECT a.mannschaft,s.bezeichnung,n.bezeichnung,n.kurz,lv.bezeichnung,lv.kurz "
						+ " FROM auslosungteam a, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, nation n "
						+ " WHERE a.vernr = '"
						+ EventData.getInstance().getNumber()
						+ "' "
						+ "AND a.knr = '"
						+ cat.getCategoryNumber()
						+ "' AND a.vereinnr=s.vereinnr AND s.nation=n.id "
						+ " ORDER BY a.pool ASC, a.pos ASC ";
				stmt.executeQuery(selstr);
				ResultSet rs = stmt.getResultSet();
				rs.beforeFirst();

				int i = 0;
				while (rs.next()) {
					// team name is split at the first '(', which stays in nach
					vor[i] = rs.getString("mannschaft").substring(0,
							rs.getString("mannschaft").indexOf('('));

					nach[i] = rs.getString("mannschaft").substring(
							rs.getString("mannschaft").indexOf('('),
							rs.getString("mannschaft").length());
					
					nach[i] = DrawOptionFormatter.appendDrawOption(nach[i], rscom, rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5),	rs.getString(6));

					i++;
				}

				rs.close();
				stmt.close();
			}

		} catch (SQLException e) {
		}

	}
	
	/**
	 * Same filling as loadParticipantNames, restricted to a single pool. Indexing restarts at 0,
	 * so the arrays hold only that pool's entries in pos order and need only be as long as the
	 * pool. This method prints the stack trace on SQLException.
	 */
	public static void loadPoolParticipantNames(CategoryInfo cat, String[] vor, String[] nach, String rscom, int pool) {
		try {
			if (!cat.getTeam().equals("t")) {
				Statement stmt = DatabaseManager.getConnection()
						.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
								ResultSet.CONCUR_UPDATABLE);
				String selstr = "SELECT r.name, s.bezeichnung,n.bezeichnung,n.kurz,lv.bezeichnung,lv.kurz "
						+ " FROM names r, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, auslosungeinzel a, nation n "
						+ " WHERE a.vernr = '"
						+ EventData.getInstance().getNumber()
						+ "' "
						+ "AND a.knr = '"
						+ cat.getCategoryNumber()
						+ "' AND a.pool='"
						+ pool
						+ "' AND a.nnr = r.nnr AND r.vereinnr = s.vereinnr AND s.nation=n.id "
						+ " ORDER BY a.pool ASC, a.pos ASC ";

				stmt.executeQuery(selstr);

				ResultSet rs = stmt.getResultSet();
				rs.beforeFirst();

				int i = 0;
				while (rs.next()) {
					vor[i] = rs.getString("name").indexOf(' ') < 0 ? "" : rs.getString("name").substring(0,
							rs.getString("name").indexOf(' '));

					nach[i] = rs.getString("name").substring(
							rs.getString("name").indexOf(' ') + 1,
							rs.getString("name").length());

					nach[i] = DrawOptionFormatter.appendDrawOption(nach[i], rscom, rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5),	rs.getString(6));

					i++;
				}

				rs.close();
				stmt.close();

			} else {
				Statement stmt = DatabaseManager.getConnection()
						.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
								ResultSet.CONCUR_UPDATABLE);

				String selstr = "SELECT a.mannschaft,s.bezeichnung,n.bezeichnung,n.kurz,lv.bezeichnung,lv.kurz "
						+ " FROM auslosungteam a, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, nation n "
						+ " WHERE a.vernr = '"
						+ EventData.getInstance().getNumber()
						+ "' "
						+ "AND a.knr = '"
						+ cat.getCategoryNumber()
						+ "' AND a.pool='"
						+ pool
						+ "' AND a.vereinnr=s.vereinnr AND s.nation=n.id "
						+ " ORDER BY a.pool ASC, a.pos ASC ";
				stmt.executeQuery(selstr);
				ResultSet rs = stmt.getResultSet();
				rs.beforeFirst();

				int i = 0;
				while (rs.next()) {
					vor[i] = rs.getString("mannschaft").substring(0,
							rs.getString("mannschaft").indexOf('('));

					nach[i] = rs.getString("mannschaft").substring(
							rs.getString("mannschaft").indexOf('('),
							rs.getString("mannschaft").length());
					
					nach[i] = DrawOptionFormatter.appendDrawOption(nach[i], rscom, rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5),	rs.getString(6));

					i++;
				}

				rs.close();
				stmt.close();
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Like loadPoolParticipantNames, but it also fills nameid at the same index, so nameid must be
	 * at least as long as the pool. For individuals the id is r.nnr from the same row.
	 */
	public static void loadPoolParticipantsWithIds(CategoryInfo cat, String[] vor, String[] nach, String rscom, int pool, int[] nameid) {
		try {
			if (!cat.getTeam().equals("t")) {
				Statement stmt = DatabaseManager.getConnection()
						.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
								ResultSet.CONCUR_UPDATABLE);
				String selstr = "SELECT r.name, s.bezeichnung,n.bezeichnung,n.kurz,lv.bezeichnung,lv.kurz, r.nnr "
						+ " FROM names r, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, auslosungeinzel a, nation n "
						+ " WHERE a.vernr = '"
						+ EventData.getInstance().getNumber()
						+ "' "
						+ "AND a.knr = '"
						+ cat.getCategoryNumber()
						+ "' AND a.pool='"
						+ pool
						+ "' AND a.nnr = r.nnr AND r.vereinnr = s.vereinnr AND s.nation=n.id "
						+ " ORDER BY a.pool ASC, a.pos ASC ";

				stmt.executeQuery(selstr);

				ResultSet rs = stmt.getResultSet();
				rs.beforeFirst();

				int i = 0;
				while (rs.next()) {
					vor[i] = rs.getString("name").indexOf(' ') < 0 ? "" : rs.getString("name").substring(0,
							rs.getString("name").indexOf(' '));

					nach[i] = rs.getString("name").substring(
							rs.getString("name").indexOf(' ') + 1,
							rs.getString("name").length());

					nach[i] = DrawOptionFormatter.appendDrawOption(nach[i], rscom, rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5),	rs.getString(6));

					nameid[i] = rs.getInt("nnr");
					i++;
				}

				rs.close();
				stmt.close();

			} else {
				Statement stmt = DatabaseManager.getConnection()
						.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
								ResultSet.CONCUR_UPDATABLE);

				String selstr = "SELECT a.mannschaft,s.bezeichnung,n.bezeichnung,n.kurz,lv.bezeichnung,lv.kurz "
						+ " FROM auslosungteam a, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, nation n "
						+ " WHERE a.vernr = '"
						+ EventData.getInstance().getNumber()
						+ "' "
						+ "AND a.knr = '"
						+ cat.getCategoryNumber()
						+ "' AND a.pool='"
						+ pool
						+ "' AND a.vereinnr=s.vereinnr AND s.nation=n.id "
						+ " ORDER BY a.pool ASC, a.pos ASC ";
				stmt.executeQuery(selstr);
				ResultSet rs = stmt.getResultSet();
				rs.beforeFirst();

				int i = 0;
				while (rs.next()) {
					vor[i] = rs.getString("mannschaft").substring(0,
							rs.getString("mannschaft").indexOf('('));

					nach[i] = rs.getString("mannschaft").substring(
							rs.getString("mannschaft").indexOf('('),
							rs.getString("mannschaft").length());
					
					nach[i] = DrawOptionFormatter.appendDrawOption(nach[i], rscom, rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5),	rs.getString(6));

					// Team ids are not in this query, so each row triggers a separate
					// TeamQueries.findTeamIdByName lookup using the full mannschaft text, the
					// event number and the category number.
					nameid[i] = TeamQueries.findTeamIdByName(rs.getString("mannschaft"), EventData.getInstance().getNumber(), cat.getCategoryNumber()); 
					i++;
				}

				rs.close();
				stmt.close();
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}

	}
	
	
	/**
	 * Counts all draw rows of the category across every pool, including repeated nnr or mannschaft
	 * values. The result is 0 on failure, after the stack trace is printed.
	 */
	public static int countDrawEntries(CategoryInfo cat) {
		int anzahl = 0;
		try {
			if (!cat.getTeam().equals("t")) {
				Statement stmt = DatabaseManager.getConnection()
						.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
								ResultSet.CONCUR_UPDATABLE);
				String selstr = "SELECT COUNT(a.nnr) "
						+ " FROM auslosungeinzel a "
						+ " WHERE a.vernr = '"
						+ EventData.getInstance().getNumber()
						+ "' "
						+ "AND a.knr = '"
						+ cat.getCategoryNumber()
						+ "'   ";

				stmt.executeQuery(selstr);

				ResultSet rs = stmt.getResultSet();
				
				rs.first();

				anzahl = rs.getInt(1);
				
				rs.close();
				stmt.close();
				
			} else {
				Statement stmt = DatabaseManager.getConnection()
						.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
								ResultSet.CONCUR_UPDATABLE);

				String selstr = "SELECT COUNT(a.mannschaft) "
						+ " FROM auslosungteam a "
						+ " WHERE a.vernr = '"
						+ EventData.getInstance().getNumber()
						+ "' "
						+ "AND a.knr = '"
						+ cat.getCategoryNumber()
						+ "'    ";

				stmt.executeQuery(selstr);
				ResultSet rs = stmt.getResultSet();
				
				rs.first();
				
				anzahl = rs.getInt(1);

				rs.close();
				stmt.close();
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}

		return anzahl;
	}
	
	
	/**
	 * Same count as countDrawEntries, limited to one pool; pool is compared as a quoted literal.
	 */
	public static int countPoolEntries(CategoryInfo cat, int pool) {
		int anzahl = 0;
		try {
			if (!cat.getTeam().equals("t")) {
				Statement stmt = DatabaseManager.getConnection()
						.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
								ResultSet.CONCUR_UPDATABLE);
				String selstr = "SELECT COUNT(a.nnr) "
						+ " FROM auslosungeinzel a "
						+ " WHERE a.vernr = '"
						+ EventData.getInstance().getNumber()
						+ "' "
						+ "AND a.knr = '"
						+ cat.getCategoryNumber()
						+ "' AND a.pool='"+pool+"'   ";

				stmt.executeQuery(selstr);

				ResultSet rs = stmt.getResultSet();
				
				rs.first();

				anzahl = rs.getInt(1);
				
				rs.close();
				stmt.close();
				
			} else {
				Statement stmt = DatabaseManager.getConnection()
						.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
								ResultSet.CONCUR_UPDATABLE);

				String selstr = "SELECT COUNT(a.mannschaft) "
						+ " FROM auslosungteam a "
						+ " WHERE a.vernr = '"
						+ EventData.getInstance().getNumber()
						+ "' "
						+ "AND a.knr = '"
						+ cat.getCategoryNumber()
						+ "' AND a.pool='"+pool+"'    ";

				stmt.executeQuery(selstr);
				ResultSet rs = stmt.getResultSet();
				
				rs.first();
				
				anzahl = rs.getInt(1);

				rs.close();
				stmt.close();
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}

		return anzahl;
	}
	
	
	/**
	 * Counts distinct competitors in one pool. If the same nnr appears twice in pool 1,
	 * countPoolEntries returns 2 and this method returns 1.
	 */
	public static int countDistinctPoolEntries(CategoryInfo cat, int pool) {
		int anzahl = 0;
		try {
			if (!cat.getTeam().equals("t")) {
				Statement stmt = DatabaseManager.getConnection()
						.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
								ResultSet.CONCUR_UPDATABLE);
				String selstr = "SELECT COUNT(DISTINCT  a.nnr) "
						+ " FROM auslosungeinzel a "
						+ " WHERE a.vernr = '"
						+ EventData.getInstance().getNumber()
						+ "' "
						+ "AND a.knr = '"
						+ cat.getCategoryNumber()
						+ "' AND a.pool='"+pool+"'   ";
			
				stmt.executeQuery(selstr);

				ResultSet rs = stmt.getResultSet();
				
				rs.first();

				anzahl = rs.getInt(1);
				
				rs.close();
				stmt.close();
				
			} else {
				Statement stmt = DatabaseManager.getConnection()
						.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
								ResultSet.CONCUR_UPDATABLE);

				String selstr = "SELECT COUNT(DISTINCT a.mannschaft) "
						+ " FROM auslosungteam a "
						+ " WHERE a.vernr = '"
						+ EventData.getInstance().getNumber()
						+ "' "
						+ "AND a.knr = '"
						+ cat.getCategoryNumber()
						+ "' AND a.pool='"+pool+"'    ";
		
				stmt.executeQuery(selstr);
				ResultSet rs = stmt.getResultSet();
				
				rs.first();
				
				anzahl = rs.getInt(1);

				rs.close();
				stmt.close();
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}

		return anzahl;
	}


	/**
	 * Gathers every (name number, category) pair the current event uses in any draw or point list
	 * and hands them to DoubleStartChecker.mappDoubleStarts to build the map. Team tables are
	 * expanded through nennungenteam, team and names, so each team member yields their own nnr
	 * with the team's category. Returns an empty map on failure.
	 */
	public static HashMap<Integer, ArrayList<Integer>> getDoubleStarts() {
		HashMap<Integer, ArrayList<Integer>> doublestarts = new HashMap<Integer, ArrayList<Integer>>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);

			String selstr = " SELECT DISTINCT nenn.nnr as name, "
					+ " nenn.knr as cat"
					+ " FROM auslosungeinzel nenn " + " WHERE nenn.vernr='"
					+ EventData.getInstance().getNumber() + "' "
					+ " UNION " + " SELECT DISTINCT nam.nnr as name, "
					+ " nenn.knr as cat"
					+ " FROM auslosungteam aus, nennungenteam nenn, team t, names nam "
					+ "  WHERE aus.vernr='"
					+ EventData.getInstance().getNumber()
					+ "' AND "
					+ "nenn.vernr='"
					+ EventData.getInstance().getNumber()
					+ "' AND "
					+ "aus.knr=nenn.knr "
					+ "AND aus.mannschaft=nenn.mannschaft "
					+ "And nenn.teamid=t.teamid "
					+ "AND t.nnr=nam.nnr "
					+ "   UNION "
					+ " SELECT DISTINCT nenn.nnr as name, "
					+ " nenn.knr as cat"
					+ " FROM punktelisteeinzel nenn "
					+ " WHERE nenn.vernr='"
					+ EventData.getInstance().getNumber()
					+ "' "
					+ " UNION "
					+ " SELECT DISTINCT nam.nnr as name, "
					+ " nenn.knr as cat"
					+ " FROM punktelisteteam aus, nennungenteam nenn, team t, names nam "
					+ "  WHERE aus.vernr='" + EventData.getInstance().getNumber() + "' AND "
					+ "nenn.vernr='"
					+ EventData.getInstance().getNumber()
					+ "' AND "
					+ "aus.knr=nenn.knr "
					+ "AND aus.mannschaft=nenn.mannschaft "
					+ "And nenn.teamid=t.teamid " + "AND t.nnr=nam.nnr "
					+ "   order by name ";

			stmt.executeQuery(selstr);

			ResultSet rs = stmt.getResultSet();

			doublestarts = DoubleStartChecker.mappDoubleStarts(rs);

			rs.close();
			stmt.close();

		} catch (SQLException e) {
		}
		return doublestarts;
	}

	/**
	 * Reports whether at least one draw row exists for the category in event vernr. With LIMIT 1
	 * the row count from DatabaseManager.countRows is 0 or 1. Any Exception yields false.
	 */
	public static boolean hasSavedDraw(CategoryInfo cat, int vernr) {
		boolean saved = false;
		
		try {

			String selstr = "";
			if (cat.getTeam().equals("t")) {
				selstr = "SELECT vereinnr FROM auslosungteam where vernr='"
						+ vernr
						+ "'AND knr='"
						+ cat.getCategoryNumber()
						+ "' LIMIT 1 ";

			} else {
				selstr = "SELECT nnr FROM auslosungeinzel where vernr='"
						+ vernr
						+ "'AND knr='"
						+ cat.getCategoryNumber()
						+ "' LIMIT 1 ";
			}
			
			int rsnum=DatabaseManager.countRows(selstr);
			if (rsnum>0){
				saved=true;	
			}
			
		} catch (Exception e){}
		
		return saved;
	}

	// keys are "<category>_<name number>"
	public static ArrayList<String> getStartKeys() {
		ArrayList<String> starts = new ArrayList<String>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);

			String selstr = " SELECT DISTINCT nenn.nnr as name, "
					+ " nenn.knr as cat"
					+ " FROM auslosungeinzel nenn " + " WHERE nenn.vernr='"
					+ EventData.getInstance().getNumber() + "' "
					+ " UNION " + " SELECT DISTINCT nam.nnr as name, "
					+ " nenn.knr as cat"
					+ " FROM auslosungteam aus, nennungenteam nenn, team t, names nam "
					+ "  WHERE aus.vernr='"
					+ EventData.getInstance().getNumber()
					+ "' AND "
					+ "nenn.vernr='"
					+ EventData.getInstance().getNumber()
					+ "' AND "
					+ "aus.knr=nenn.knr "
					+ "AND aus.mannschaft=nenn.mannschaft "
					+ "And nenn.teamid=t.teamid "
					+ "AND t.nnr=nam.nnr "
					+ "   UNION "
					+ " SELECT DISTINCT nenn.nnr as name, "
					+ " nenn.knr as cat"
					+ " FROM punktelisteeinzel nenn "
					+ " WHERE nenn.vernr='"
					+ EventData.getInstance().getNumber()
					+ "' "
					+ " UNION "
					+ " SELECT DISTINCT nam.nnr as name, "
					+ " nenn.knr as cat"
					+ " FROM punktelisteteam aus, nennungenteam nenn, team t, names nam "
					+ "  WHERE aus.vernr='" + EventData.getInstance().getNumber() + "' AND "
					+ "nenn.vernr='"
					+ EventData.getInstance().getNumber()
					+ "' AND "
					+ "aus.knr=nenn.knr "
					+ "AND aus.mannschaft=nenn.mannschaft "
					+ "And nenn.teamid=t.teamid " + "AND t.nnr=nam.nnr "
					+ "   order by name ";

			stmt.executeQuery(selstr);

			ResultSet rs = stmt.getResultSet();

			rs.beforeFirst();

			while (rs.next()) {
				// contains scans the whole list, so building it costs time proportional to the
				// square of the row count.
				if (!starts.contains(rs.getString(2)+"_"+rs.getString(1))) {
					starts.add(rs.getString(2)+"_"+rs.getString(1));
				}
			}

			rs.close();
			stmt.close();

		} catch (SQLException e) {
		}
		return starts;
	}
	
	// maps "<category>_<name number>" to the del flag; empty in online mode
	public static HashMap<String, String> getStartDeleteFlags() {
		HashMap<String, String> starts = new HashMap<String, String>();
		// Passing the literal as the receiver of equals means a null dbMode still runs the query;
		// only the exact value "online" skips it and returns the empty map.
		if(!"online".equals(MainFrame.getInstance().getDbMode())){
			try {
				Statement stmt = DatabaseManager.getConnection().createStatement(
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_UPDATABLE);
	
				String selstr = " SELECT DISTINCT nenn.nnr as name, "
						+ " nenn.knr as cat, nenn.del as del"
						+ " FROM auslosungeinzel nenn " + " WHERE nenn.vernr='"
						+ EventData.getInstance().getNumber() + "' "
						+ " UNION " + " SELECT DISTINCT nam.nnr as name, "
						+ " nenn.teamid as cat, aus.del as del"
						+ " FROM auslosungteam aus, nennungenteam nenn, team t, names nam "
						+ "  WHERE aus.vernr='"
						+ EventData.getInstance().getNumber()
						+ "' AND "
						+ "nenn.vernr='"
						+ EventData.getInstance().getNumber()
						+ "' AND "
						+ "aus.knr=nenn.knr "
						+ "AND aus.mannschaft=nenn.mannschaft "
						+ "And nenn.teamid=t.teamid "
						+ "AND t.nnr=nam.nnr "
						+ "   UNION "
						+ " SELECT DISTINCT nenn.nnr as name, "
						+ " nenn.knr as cat, 0 as del"
						+ " FROM punktelisteeinzel nenn "
						+ " WHERE nenn.vernr='"
						+ EventData.getInstance().getNumber()
						+ "' "
						+ " UNION "
						+ " SELECT DISTINCT nam.nnr as name, "
						+ " nenn.teamid as cat, 0 as del"
						+ " FROM punktelisteteam aus, nennungenteam nenn, team t, names nam "
						+ "  WHERE aus.vernr='" + EventData.getInstance().getNumber() + "' AND "
						+ "nenn.vernr='"
						+ EventData.getInstance().getNumber()
						+ "' AND "
						+ "aus.knr=nenn.knr "
						+ "AND aus.mannschaft=nenn.mannschaft "
						+ "And nenn.teamid=t.teamid " + "AND t.nnr=nam.nnr "
						+ "   order by name ";
	
				stmt.executeQuery(selstr);
	
				ResultSet rs = stmt.getResultSet();
	
				rs.beforeFirst();
	
				while (rs.next()) {
					// UNION keeps two rows that differ only in del, so a key can arrive twice; the
					// first one read wins. The query orders only by name, so which del survives
					// for such a pair is not fixed.
					if (!starts.containsKey(rs.getString(2)+"_"+rs.getString(1))) {
						starts.put(rs.getString(2)+"_"+rs.getString(1), rs.getString(3));
					}
				}
	
				rs.close();
				stmt.close();
	
			} catch (SQLException e) {
			}
		}
		return starts;
	}

	/**
	 * Returns the seedmode of one draw row of the category whose value is above -1, or -1 when no
	 * such row exists or the query fails. Without ORDER BY, the database chooses which qualifying
	 * row LIMIT 1 keeps.
	 */
	public static int getSeedMode(CategoryInfo cat) {
		int seedmode=-1;
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "";
			if (cat.getTeam().equals("t")) {
				selstr = "SELECT seedmode FROM auslosungteam WHERE vernr="
						+ "'"
						+ EventData.getInstance().getNumber()
						+ "'"
						+ "AND knr='"
						+ cat.getCategoryNumber()
						+ "' and seedmode > -1 limit 1 ";
			} else {
				selstr = "SELECT seedmode FROM auslosungeinzel WHERE vernr="
						+ "'"
						+ EventData.getInstance().getNumber()
						+ "'"
						+ "AND knr='"
						+ cat.getCategoryNumber() + "' and seedmode > -1 limit 1 ";
			}
	
			stmt.executeQuery(selstr);
	
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
	
			// With LIMIT 1 this loop runs at most once; if it does not run, the initial -1 is
			// returned.
			while (rs.next()) {
				seedmode = rs.getInt(1);
			}
	
			rs.close();
			stmt.close();
	
			return seedmode;
	
		} catch (SQLException e) {
		}
		return seedmode;
	}

	/**
	 * Gives the same answer as hasSavedDraw for the same arguments, since it delegates to it.
	 */
	public static boolean hasDraw(CategoryInfo cat, int vernr) {
		return hasSavedDraw(cat, vernr);
	}
}
