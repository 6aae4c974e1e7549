/*
 * Reads and writes categories in the kategorie table and their per-event links in
 * veranstaltungkat, using the connection from DatabaseManager. Each finder creates a new
 * CategoryInfo, runs a query limited to one row, and passes the result set to
 * CategoryBasicMapper.fillCategoryBasic to fill it. The two event-aware finders join kategorie
 * with veranstaltungkat, so their age bounds come from the event link rather than from the
 * category row. The writers take their values from a CategoryInfo, and the insert paths also read
 * the category type or event id from the EventContext singleton. Every method catches and prints
 * its own SQL errors, so none passes a checked exception to its caller.
 */
package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.statement.StatementBuilder;
import org.belrerio.set.export.CategoryBasicMapper;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventContext;

public class CategoryDao3 {

	/**
	 * Returns a new, unfilled CategoryInfo when the query throws; the SQLException is only
	 * printed, so callers cannot tell a missing row from a failed query.
	 */
	public static CategoryInfo findByNumber(int knr) {
		CategoryInfo cat = new CategoryInfo();
		Statement stmt;
		try {
			// A scrollable cursor is requested, as in the other finders, so the mapper gets a
			// result set it can position freely rather than only step forward.
			stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			// The number is written into the text as a quoted literal, for example knr 12 gives
			// knr='12'. LIMIT 1 keeps the result to at most one row even if a number appears more
			// than once.
			String selstr = "SELECT * FROM kategorie WHERE knr='" + knr + "' LIMIT 1 ";
			stmt.executeQuery(selstr);
			// getResultSet returns the result of the query that was just run, so the return value
			// of executeQuery above is not needed.
			ResultSet rs = stmt.getResultSet();
			// The mapper's return value replaces cat, so the object the mapper returns is the one
			// handed back to the caller.
			cat = CategoryBasicMapper.fillCategoryBasic(cat, rs);
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return cat;
	}

	/**
	 * Finds the first category whose name equals katbez exactly. The name fills the single ?
	 * placeholder through StatementBuilder instead of being pasted into the SQL text.
	 */
	public static CategoryInfo findByName(String katbez) {
		CategoryInfo cat = new CategoryInfo();
		PreparedStatement stmt;
		try {
			String selstr = "SELECT * FROM kategorie WHERE katbez= ?  LIMIT 1 ";
			stmt = StatementBuilder.prepare(DatabaseManager.getConnection(), selstr, katbez);
			ResultSet rs = stmt.executeQuery();
			cat = CategoryBasicMapper.fillCategoryBasic(cat, rs);
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return cat;
	}

	public static CategoryInfo findByNamePrefix(String katbez) {
		CategoryInfo cat = new CategoryInfo();
		PreparedStatement stmt;
		try {
			String selstr = "SELECT * FROM kategorie WHERE katbez like ?  LIMIT 1 ";
			stmt = DatabaseManager.getConnection().prepareStatement(selstr,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			// Builds a prefix pattern, for example "U1" becomes "U1%", which matches "U12". A % or
			// _ inside katbez also acts as a LIKE wildcard, and a null katbez becomes the pattern
			// "null%".
			stmt.setString(1, katbez + "%");
			ResultSet rs = stmt.executeQuery();
			cat = CategoryBasicMapper.fillCategoryBasic(cat, rs);
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return cat;
	}

	/**
	 * There is no ORDER BY, so when several names contain the text, the database decides which
	 * single row is returned.
	 */
	public static CategoryInfo findByNameContaining(String katbez) {
		CategoryInfo cat = new CategoryInfo();
		PreparedStatement stmt;
		try {
			String selstr = "SELECT * FROM kategorie WHERE katbez like ?  LIMIT 1 ";
			stmt = DatabaseManager.getConnection().prepareStatement(selstr,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			// Wraps the text on both sides, for example "U1" becomes "%U1%", which matches "Boys
			// U12" as well as "U10".
			stmt.setString(1, "%" + katbez + "%");
			ResultSet rs = stmt.executeQuery();
			cat = CategoryBasicMapper.fillCategoryBasic(cat, rs);
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return cat;
	}

	/**
	 * Returns a filled category only when category knr is linked to event vernr in
	 * veranstaltungkat. alterVon and alternichtmehr are taken from that link row, not from
	 * kategorie.
	 */
	public static CategoryInfo findByNumberAndEvent(int knr, int vernr) {
		CategoryInfo cat = new CategoryInfo();
		Statement stmt;
		ResultSet rs;
		try {
			stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			// Each column is aliased to its own name, so the result carries the plain labels knr,
			// katbez, alterVon and so on. These are the same labels a SELECT * on kategorie gives
			// for those columns.
			String selstr = "SELECT k.knr as knr, k.katbez as katbez, v.alterVon as alterVon, v.alternichtmehr as alternichtmehr,"
					+ " k.geschlecht as geschlecht, k.team as team, k.sportart as sportart "
					+ " FROM kategorie k, veranstaltungkat v "
					+ " WHERE k.knr = '"
					+ knr
					+ "' and k.knr=v.knr and v.vernr='" + vernr + "'  LIMIT 1 ";
			rs = stmt.executeQuery(selstr);
			cat = CategoryBasicMapper.fillCategoryBasic(cat, rs);
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			// The failure is printed, but the unfilled CategoryInfo is still returned.
			e.printStackTrace();
		}
		return cat;
	}

	/**
	 * Works like findByNumberAndEvent but selects by exact name. The name is bound as a parameter,
	 * while the event number is written into the text.
	 */
	public static CategoryInfo findByNameAndEvent(String katbez, int vernr) {
		CategoryInfo cat = new CategoryInfo();
		PreparedStatement stmt;
		ResultSet rs;
		try {
			String selstr = "SELECT k.knr as knr, k.katbez as katbez, v.alterVon as alterVon, v.alternichtmehr as alternichtmehr,"
					+ " k.geschlecht as geschlecht, k.team as team, k.sportart as sportart "
					+ " FROM kategorie k, veranstaltungkat v "
					+ " WHERE k.katbez = ?"
					+ " and k.knr=v.knr and v.vernr='" + vernr + "' LIMIT 1 ";
			stmt = DatabaseManager.getConnection().prepareStatement(selstr,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, katbez);
			stmt.executeQuery();
			rs = stmt.getResultSet();
			cat = CategoryBasicMapper.fillCategoryBasic(cat, rs);
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return cat;
	}

	/**
	 * The category number is not in the column list, so the database must supply it. sportart is
	 * always the character '1', and typ comes from EventContext rather than from cat.
	 */
	public static void insertCategory(CategoryInfo cat) {
		try {
			String insertStmt = "INSERT INTO kategorie "
					+ " (katbez, alternichtmehr, alterVon, sportart, geschlecht, team, typ, extid) "
					+ "VALUES(?,?,?,?,?,?,?,?)";
			// Values follow the column list in order, so getAgeTo is bound to alternichtmehr
			// before getAgeFrom is bound to alterVon.
			PreparedStatement stmt = StatementBuilder.prepare(DatabaseManager.getConnection(), insertStmt, cat
					.getCategoryName(), cat.getAgeTo(), cat.getAgeFrom(), '1',
					cat.getGender(), cat.getTeam(), EventContext.getInstance().getCategoryType(), cat
							.getExternalId());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void insertEventCategoryLink(int knr, int altervon,
			int alternichtmehr, float startgeld) {
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			// Links category knr to the event currently held in EventContext. Each value becomes
			// quoted text, for example a startgeld of 7.5f is written as '7.5'.
			String insertStmt = "INSERT INTO veranstaltungkat "
					+ " (vernr, knr, alterVon, alternichtmehr, startgeld) " + "VALUES('"
					+ EventContext.getInstance().getEventId() + "','" + knr + "','" + altervon + "','"
					+ alternichtmehr + "','" + startgeld + "')";
			stmt.executeUpdate(insertStmt);
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void updateCategory(CategoryInfo cat) {
		try {
			// The ages and the category number go into the SQL text as numbers, and the four text
			// fields are bound below. The row to change is chosen only by getCategoryNumber.
			String insertStmt = "UPDATE kategorie SET katbez = ?, alterVon = "
					+ cat.getAgeFrom() + ", alternichtmehr = " + cat.getAgeTo()
					+ ", geschlecht=?"
					+ ", team=?, extid=? WHERE knr = "
					+ cat.getCategoryNumber();
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			// A null field is bound as SQL NULL, not as the text "null".
			stmt.setString(1, toText(cat.getCategoryName()));
			stmt.setString(2, toText(cat.getGender()));
			stmt.setString(3, toText(cat.getTeam()));
			stmt.setString(4, toText(cat.getExternalId()));
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Converts any non-null value with String.valueOf, so a getter that returns, say, an Integer 3
	 * is bound as "3".
	 */
	private static String toText(Object value) {
		return value == null ? null : String.valueOf(value);
	}

	public static void updateCategoryExternalId(CategoryInfo cat) {
		try {
			String insertStmt = "UPDATE kategorie SET extid = ? WHERE knr = "
					+ cat.getCategoryNumber();
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			// Unlike the toText path, a null external id here is stored as the four-letter text
			// "null".
			stmt.setString(1, String.valueOf(cat.getExternalId()));
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ---- call forms used by the match caller, consolation draws, placement and the tree panels

	public static CategoryInfo getById(int knr) { return findByNumber(knr); }
	/**
	 * Each of these forwards unchanged to findByNumber or findByName, so they behave exactly like
	 * those methods when a lookup fails.
	 */
	public static CategoryInfo findById(int knr) { return findByNumber(knr); }
	public static CategoryInfo loadCategory(int knr) { return findByNumber(knr); }
	public static CategoryInfo getCategoryById(int knr) { return findByNumber(knr); }
	public static CategoryInfo getByName(String katbez) { return findByName(katbez); }
	public static CategoryInfo loadByName(String katbez) { return findByName(katbez); }
	public static CategoryInfo getCategoryByName(String katbez) { return findByName(katbez); }
}
