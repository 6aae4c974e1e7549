/*
 * Reads and writes the per-event result rows kept in two tables, mitschrifteinzel for single
 * entrants and mitschriftteam for teams, and chooses between them when the category's getTeam()
 * value equals "t". Readers build their SQL from the event number vernr, the category number knr
 * and, where needed, pool and fieldpos. Each reader walks its result set into a map, list or
 * number, and on failure falls back to an empty collection, 0, false, "" or null, so callers never
 * see the exception. The update methods locate one row by the current event from the EventData
 * singleton, the category, the athlete's nnr or the team name, the field position and the pool,
 * then set or clear its points, wintype or kata column. Setting a kata can also run
 * KataRepeatCheck, depending on an AppSettings flag. The class holds no state of its own; the rows
 * in the database are the only thing its methods share.
 */
package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.kata.KataRepeatCheck;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryEntry;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.PoolPosition;

/**
 * Has no fields and only static methods, so methods can be called in any order; each method that
 * opens a Statement or PreparedStatement itself also closes it before returning normally.
 */
public class ResultQueries2 {

	/**
	 * Maps each knr that has rows for event vernr to its highest pool number, reading both tables
	 * through UNION ALL. For example, single rows for knr 4 in pools 1, 2 and 3 give 4 → 3. A knr
	 * found in both tables yields two rows, and whichever is read last overwrites the other in the
	 * map. On SQLException the trace is printed and the entries gathered so far are returned.
	 */
	public static HashMap<Integer, Integer> maxPoolPerCategory(int vernr) {
		HashMap<Integer, Integer> counts = new HashMap<Integer, Integer>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(	ResultSet.TYPE_SCROLL_INSENSITIVE,
																				ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT MAX(pool), knr FROM mitschrifteinzel WHERE vernr='" + vernr + "' GROUP BY knr  UNION ALL  " +
			                "SELECT MAX(pool), knr FROM mitschriftteam WHERE vernr='" + vernr + "' GROUP BY knr ";

			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				// Column 2 (knr) is the key and column 1 (MAX(pool)) is the value.
				counts.put(rs.getInt(2), rs.getInt(1));
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return counts;
	}
	
	
	/**
	 * Counts the distinct pool values of one category in event vernr. COUNT in SQL gives one row
	 * even when nothing matches, so an unused category returns 0. Any SQLException is swallowed
	 * and also leaves 0.
	 */
	public static int countPools(CategoryInfo cat, int vernr) {
		int anzahl = 0;
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(	ResultSet.TYPE_SCROLL_INSENSITIVE,
																				ResultSet.CONCUR_UPDATABLE);
			String selstr = "";
			// cat.getTeam() must not be null: a NullPointerException here is not caught by the
			// SQLException handler.
			if (cat.getTeam().equals("t")) {
				selstr = "SELECT COUNT(DISTINCT pool) FROM mitschriftteam WHERE vernr='" + vernr + "'AND knr='"
							+ cat.getCategoryNumber() + "' ";
			} else {
				selstr = "SELECT COUNT(DISTINCT pool) FROM mitschrifteinzel WHERE vernr='" + vernr + "'AND knr='"
							+ cat.getCategoryNumber() + "' ";
			}

			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			// If first() finds no row, the following getInt throws SQLException, which lands in
			// the empty catch and keeps anzahl at 0.
			rs.first();
			anzahl = rs.getInt(1);
			rs.close();
			stmt.close();
		} catch (SQLException e) {
		}
		return anzahl;
	}
	
	/**
	 * Lists the distinct pool values of one category as strings, in the order the database sorts
	 * the pool column. On any SQLException the list holds whatever was read before the failure,
	 * often nothing.
	 */
	public static ArrayList<String> listPools(CategoryInfo cat, int vernr) {
		ArrayList<String> pools = new ArrayList<String>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(	ResultSet.TYPE_SCROLL_INSENSITIVE,
																				ResultSet.CONCUR_UPDATABLE);
			String selstr = "";
			if (cat.getTeam().equals("t")) {
				selstr = "SELECT DISTINCT pool FROM mitschriftteam WHERE vernr='" + vernr + "'AND knr='"
							+ cat.getCategoryNumber() + "' order by pool ";
			} else {
				selstr = "SELECT DISTINCT pool FROM mitschrifteinzel WHERE vernr='" + vernr + "'AND knr='"
							+ cat.getCategoryNumber() + "' order by pool ";
			}

			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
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
	 * Builds one PoolPosition per pool of the category, keyed by pool number, from the pool, a
	 * tabletype value and the highest fieldpos, passed in that order. For example, pool 2 with
	 * rows at field positions 1 to 8 gives key 2 → PoolPosition(2, tabletype, 8). The query groups
	 * only by pool, so tabletype comes from one row of that pool.
	 */
	public static HashMap<Integer, PoolPosition> loadPoolTables(CategoryInfo cat, int vernr) {
		HashMap<Integer, PoolPosition> mitschriften = new HashMap<Integer, PoolPosition>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(	ResultSet.TYPE_SCROLL_INSENSITIVE,
																				ResultSet.CONCUR_UPDATABLE);
			String selstr = "";
			if (cat.getTeam().equals("t")) {
				selstr = "SELECT pool, tabletype, MAX(fieldpos) FROM mitschriftteam where vernr='" + vernr + "'AND knr='"
							+ cat.getCategoryNumber() + "' group by pool  ";
			} else {
				selstr = "SELECT pool, tabletype, MAX(fieldpos) FROM mitschrifteinzel where vernr='" + vernr + "'AND knr='"
							+ cat.getCategoryNumber() + "' group by pool  ";
			}

			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				// Pool is read as an int here, both for the key and as the first constructor
				// argument.
				mitschriften.put(rs.getInt(1), new PoolPosition(rs.getInt(1), rs.getInt(2), rs.getInt(3)));
			}
			rs.close();
			stmt.close();
			return mitschriften;
		} catch (SQLException e) {
		}
		return mitschriften;
	}
	
	
	/**
	 * Returns true when DatabaseManager.countRows reports more than zero rows for this event,
	 * category and pool. The team query selects vereinnr and the single query selects nnr, but
	 * only the presence of a row decides the result. Any Exception yields false.
	 */
	public static boolean isPoolSaved(CategoryInfo cat, int pool, int vernr) {
		// check if pool is in db
		boolean saved = false;
		try {
			String selstr = "";
			if (cat.getTeam().equals("t")) {
				selstr = "SELECT vereinnr FROM mitschriftteam where vernr='" + vernr + "'AND knr='"
							+ cat.getCategoryNumber() + "' and pool='" + pool + "' LIMIT 1 ";
			} else {
				selstr = "SELECT nnr FROM mitschrifteinzel where vernr='" + vernr + "'AND knr='" + cat.getCategoryNumber()
							+ "' and pool='" + pool + "' LIMIT 1 ";
			}

			if (DatabaseManager.countRows(selstr) > 0) {
				saved = true;
			}
		} catch (Exception e) {
		}
		return saved;
	}
	
	
	/**
	 * Unlike the other checks, this one ignores any parameter and uses the current event number
	 * from EventData. The team table is queried only when the single table has no row, so one
	 * countRows call is enough when single results exist.
	 */
	public static boolean hasSavedData() {
		// check if the current event has any saved data
		boolean saved = false;
		try {
			String selstr = "SELECT nnr FROM mitschrifteinzel where vernr='" + EventData.getInstance().getNumber() + "' LIMIT 1  ";
			if (DatabaseManager.countRows(selstr) > 0) {
				saved = true;
			} else {
				selstr = "SELECT vereinnr FROM mitschriftteam where vernr='" + EventData.getInstance().getNumber() + "' LIMIT 1 ";
				if (DatabaseManager.countRows(selstr) > 0) {
					saved = true;
				}
			}
		} catch (Exception e) {
		}
		return saved;
	}
	
	/**
	 * Same presence check as isPoolSaved but across all pools of the category: true when at least
	 * one row exists for vernr and knr in the table matching the category's team flag.
	 */
	public static boolean isCategorySaved(CategoryInfo cat, int vernr) {
		// check if category is in db
		boolean saved = false;
		try {
			String selstr = "";
			if (cat.getTeam().equals("t")) {
				selstr = "SELECT vereinnr FROM mitschriftteam where vernr='" + vernr + "'AND knr='"
							+ cat.getCategoryNumber() + "' LIMIT 1 ";
			} else {
				selstr = "SELECT nnr FROM mitschrifteinzel where vernr='" + vernr + "'AND knr='"
							+ cat.getCategoryNumber() + "' LIMIT 1 ";
			}

			if (DatabaseManager.countRows(selstr) > 0) {
				saved = true;
			}
		} catch (Exception e) {
		}
		return saved;
	}
	
	/**
	 * Returns the nnr stored at one field position of one pool. It always reads the single table,
	 * whatever the category's team flag. The result is 0 when no row matches, since first() fails
	 * and the resulting SQLException is swallowed, and also when the stored nnr is SQL NULL.
	 */
	public static int getNnrAt(CategoryInfo cat, int vernr, int fieldpos, int pool) {
		int nnr = 0;
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(	ResultSet.TYPE_SCROLL_INSENSITIVE,
																				ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT nnr FROM mitschrifteinzel WHERE vernr='" + vernr + "' AND knr='"
								+ cat.getCategoryNumber() + "' AND fieldpos='" + fieldpos + "' AND pool='" + pool
								+ "' LIMIT 1 ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.first();
			nnr = rs.getInt(1);
			rs.close();
			stmt.close();
		} catch (SQLException e) {
		}
		return nnr;
	}
	
	
	/**
	 * Loads the single entrants of one match. The matchid is bound as a parameter, and each row's
	 * nnr is turned into an Athlete by AthleteDao.findByNnr.
	 */
	public static ArrayList<Athlete> loadIndividualsByMatch(String matchid) {
		ArrayList<Athlete> list = new ArrayList<Athlete>();
		try {
			String selstr = "SELECT nnr, fieldpos FROM mitschrifteinzel WHERE matchid = ? order by fieldpos";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(	selstr, ResultSet.TYPE_SCROLL_INSENSITIVE,
																						ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, matchid);

			stmt.executeQuery();
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				list.add(AthleteDao.findByNnr(rs.getInt(1)));
				// Odd field positions get sort key 1 and even ones key 2, so positions 1, 2, 3, 4
				// get keys 1, 2, 1, 2. The list is then reordered with Athlete.BY_SORT_ORDER
				// below.
				if (rs.getInt("fieldpos") % 2 == 1) {
					list.get(list.size() - 1).setSortOrder(1);
				} else {
					list.get(list.size() - 1).setSortOrder(2);
				}
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// The sort is skipped for an empty list. After an SQLException the rows read so far are
		// still sorted and returned.
		if (list.size() > 0) {
			Collections.sort(list, Athlete.BY_SORT_ORDER);
		}
		return list;
	}
	
	
	/**
	 * Builds a new Athlete for each team row of the match instead of looking one up. The team name
	 * goes into name, vereinnr into the club number, and the points column into kyu.
	 */
	public static ArrayList<Athlete> loadTeamsByMatch(String matchid) {
		ArrayList<Athlete> list = new ArrayList<Athlete>();
		try {
			String selstr = "SELECT mannschaft, vereinnr, points, fieldpos FROM mitschriftteam WHERE matchid = ? order by fieldpos";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(	selstr, ResultSet.TYPE_SCROLL_INSENSITIVE,
																						ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, matchid);

			stmt.executeQuery();
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				Athlete ath = new Athlete();
				ath.setName(rs.getString(1));
				ath.setClubNumber(rs.getInt(2));
				// getString is checked so that SQL NULL points leave kyu at the Athlete default
				// instead of setting it to 0.
				if (rs.getString(3)!= null) {
					ath.setKyu(rs.getInt(3));
				}
				list.add(ath);
				// Same parity rule as for single entrants: odd fieldpos gets key 1, even fieldpos
				// gets key 2, before the BY_SORT_ORDER sort.
				if (rs.getInt("fieldpos") % 2 == 1) {
					list.get(list.size() - 1).setSortOrder(1);
				} else {
					list.get(list.size() - 1).setSortOrder(2);
				}
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (list.size() > 0) {
			Collections.sort(list, Athlete.BY_SORT_ORDER);
		}
		return list;
	}
	
	/**
	 * Returns the kata ids of one match in fieldpos order, with one entry per row.
	 */
	public static ArrayList<Integer> listIndividualKatas(String matchid) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		try {
			String selstr = "SELECT kata FROM mitschrifteinzel WHERE matchid = ? order by fieldpos";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(	selstr, ResultSet.TYPE_SCROLL_INSENSITIVE,
																						ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, matchid);

			stmt.executeQuery();
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				// A NULL kata is recorded as 0 rather than skipped, so index i still matches the
				// i-th row by field position.
				if (rs.getString(1)!= null) {
					list.add(rs.getInt(1));
				} else {
					list.add(0);
				}
				
			}
			rs.close();
			stmt.close();
			return list;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Team form of listIndividualKatas: one kata id per mitschriftteam row of the match, in
	 * fieldpos order, with NULL stored as 0.
	 */
	public static ArrayList<Integer> listTeamKatas(String matchid) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		try {
			String selstr = "SELECT kata FROM mitschriftteam WHERE matchid = ? order by fieldpos";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(	selstr, ResultSet.TYPE_SCROLL_INSENSITIVE,
																						ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, matchid);

			stmt.executeQuery();
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {	
				if (rs.getString(1)!= null) {
					list.add(rs.getInt(1));
				} else {
					list.add(0);
				}
			}
			rs.close();
			stmt.close();
			return list;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	
	/**
	 * Returns the team name at one field position of one pool, reading only the team table. It
	 * gives "" when no row matches or a query fails, and null when the stored mannschaft is SQL
	 * NULL, since getString returns null for NULL.
	 */
	public static String getTeamName(CategoryInfo cat, int vernr, int fieldpos, int pool) {
		String mannschaft = "";
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(	ResultSet.TYPE_SCROLL_INSENSITIVE,
																				ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT mannschaft FROM mitschriftteam WHERE vernr='" + vernr + "' AND knr='"
								+ cat.getCategoryNumber() + "' AND fieldpos='" + fieldpos + "' AND pool='" + pool
								+ "' LIMIT 1 ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.first();
			mannschaft = rs.getString(1);
			rs.close();
			stmt.close();
		} catch (SQLException e) {
		}
		return mannschaft;
	}
	
	/**
	 * Writes points into the single row of the current event (from EventData) with knr catnr, this
	 * nnr, this fieldpos and this pool. Only pool is bound as a parameter; the numbers are put
	 * into the SQL text as quoted literals. If no row matches, the update changes nothing and
	 * reports no error. Any Exception is printed and not passed on.
	 */
	public static void setIndividualPoints(int catnr, int nnr, int fieldpos, String pool, int points) {
		try {
			String insertStmt = "UPDATE mitschrifteinzel SET points = '" + points + "' " +
								" WHERE vernr ='" + EventData.getInstance().getNumber() + "' " +
								" AND knr = '" + catnr + "' " +
								" AND nnr = '" + nnr + "' " +
								" AND fieldpos = '" + fieldpos + "' " +
								" AND pool = ? ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, pool);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Team form of setIndividualPoints, where the row is found by the mannschaft name instead of
	 * nnr. Parameter 1 is the team name and parameter 2 the pool, in the order the placeholders
	 * appear in the statement.
	 */
	public static void setTeamPoints(int catnr, String teamname, int fieldpos, String pool, int points) {
		try {
			String insertStmt = "UPDATE mitschriftteam SET points = '" + points + "' " +
								" WHERE vernr ='" + EventData.getInstance().getNumber() + "' " +
								" AND knr = '" + catnr + "' " +
								" AND mannschaft = ? " +
								" AND fieldpos = '" + fieldpos + "' " +
								" AND pool = ? ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, teamname);
			stmt.setString(2, pool);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The argument named points carries the value stored in the wintype column. Rows are found by
	 * event, knr, nnr, fieldpos and pool, the same way as in setIndividualPoints.
	 */
	public static void setIndividualWintype(int catnr, int nnr, int fieldpos, String pool, int points) {
		try {
			String insertStmt = "UPDATE mitschrifteinzel SET wintype = '" + points + "' " +
								" WHERE vernr ='" + EventData.getInstance().getNumber() + "' " +
								" AND knr = '" + catnr + "' " +
								" AND nnr = '" + nnr + "' " +
								" AND fieldpos = '" + fieldpos + "' " +
								" AND pool = ? ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, pool);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stores a wintype value for a team row found by team name, field position and pool. The team
	 * name is bound first and the pool second.
	 */
	public static void setTeamWintype(int catnr, String teamname, int fieldpos, String pool, int points) {
		try {
			String insertStmt = "UPDATE mitschriftteam SET wintype = '" + points + "' " +
								" WHERE vernr ='" + EventData.getInstance().getNumber() + "' " +
								" AND knr = '" + catnr + "' " +
								" AND mannschaft = ? " +
								" AND fieldpos = '" + fieldpos + "' " +
								" AND pool = ? ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, teamname);
			stmt.setString(2, pool);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets points to NULL. The row then drops out of getPointsByPosition, getPointsByFieldPos and
	 * getPoints, which all filter on points IS NOT NULL, and getPointTotals counts it as 0.
	 */
	public static void clearIndividualPoints(int catnr, int nnr, int fieldpos, String pool) {
		try {
			String insertStmt = "UPDATE mitschrifteinzel SET points = NULL " +
								" WHERE vernr ='" + EventData.getInstance().getNumber() + "' " +
								" AND knr = '" + catnr + "' " +
								" AND nnr = '" + nnr + "' " +
								" AND fieldpos = '" + fieldpos + "' " +
								" AND pool = ? ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, pool);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Team form of clearIndividualPoints. The team name and pool are bound in that order, and a
	 * team with no matching row is left unchanged.
	 */
	public static void clearTeamPoints(int catnr, String teamname, int fieldpos, String pool) {
		try {
			String insertStmt = "UPDATE mitschriftteam SET points = NULL " +
								" WHERE vernr ='" + EventData.getInstance().getNumber() + "' " +
								" AND knr = '" + catnr + "' " +
								" AND mannschaft = ? " +
								" AND fieldpos = '" + fieldpos + "' " +
								" AND pool = ? ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, teamname);
			stmt.setString(2, pool);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Maps board coordinates to points, using the key xpos + "+" + ypos, so xpos 3 and ypos 5 give
	 * "3+5". Only scored rows of the pool are read. Rows come in fieldpos order, so when two rows
	 * share coordinates the one with the higher fieldpos wins.
	 */
	public static HashMap<String, Integer> getPointsByPosition(CategoryInfo cat, int vernr, String pool) {
		HashMap<String, Integer> points = new HashMap<String, Integer>();
		try {
			String selstr = "";
			if (cat.getTeam().equals("t")) {
			    selstr = "SELECT xpos, ypos, points FROM mitschriftteam where vernr='" + vernr + "'" +
						"AND knr='" + cat.getCategoryNumber() + "' " +
						"AND pool=? AND points IS NOT NULL ORDER BY fieldpos ";
			} else {
			    selstr = "SELECT xpos, ypos, points FROM mitschrifteinzel where vernr='" + vernr + "'" +
						"AND knr='" + cat.getCategoryNumber() + "' " +
						"AND pool=? AND points IS NOT NULL ORDER BY fieldpos ";
			}
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(	selstr, ResultSet.TYPE_SCROLL_INSENSITIVE,
																						ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, pool);
			stmt.executeQuery();
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				points.put(rs.getString(1) + "+" + rs.getString(2), rs.getInt(3));
			}
			rs.close();
			stmt.close();
			return points;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return points;
	}

	/**
	 * Maps fieldpos to points for one pool of the category. Unscored rows are filtered out, so a
	 * missing key means no points are stored, not zero points.
	 */
	public static HashMap<Integer, Integer> getPointsByFieldPos(CategoryInfo cat, int vernr, String pool) {
		HashMap<Integer, Integer> points = new HashMap<Integer, Integer>();
		try {
			String selstr = "";
			if (cat.getTeam().equals("t")) {
			    selstr = "SELECT fieldpos, points FROM mitschriftteam " +
			    		"where vernr='" + vernr + "'" +
						"AND knr='" + cat.getCategoryNumber() + "' " +
						"AND pool=? AND points IS NOT NULL ORDER BY fieldpos ";
			} else {
			    selstr = "SELECT fieldpos, points FROM mitschrifteinzel " +
			    		"where vernr='" + vernr + "'" +
						"AND knr='" + cat.getCategoryNumber() + "' " +
						"AND pool=? AND points IS NOT NULL ORDER BY fieldpos ";
			}
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(	selstr, ResultSet.TYPE_SCROLL_INSENSITIVE,
																						ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, pool);
			stmt.executeQuery();
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				points.put(rs.getInt(1), rs.getInt(2));
			}
			rs.close();
			stmt.close();
			return points;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return points;
	}
	
	/**
	 * Reads only the single table, whatever the category's team flag, and takes rows of every pool
	 * ordered by pool and then fieldpos, so each pair of neighbouring positions arrives one after
	 * the other.
	 */
	public static HashMap<Integer, ArrayList<Integer>> getPointTotals(CategoryInfo cat, int vernr) {
		// nnr -> [own points total, points total of the paired opponents]
		HashMap<Integer, ArrayList<Integer>> points = new HashMap<Integer, ArrayList<Integer>>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(	ResultSet.TYPE_SCROLL_INSENSITIVE,
																				ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT nnr, fieldpos, points, pool FROM mitschrifteinzel " +
					"where vernr='" + vernr + "'" +
					"AND knr='" + cat.getCategoryNumber() + "' " +
					"ORDER BY pool, fieldpos ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			// These carry the previous row so that an even position can be paired with the odd
			// position just before it. Starting lastfieldpos at 0 means the first row can never
			// pair, because it would need to be both position 1 and even.
			int lastfieldpos = 0;
			int lastnnr = 0;
			int lastpoints = 0;
			while (rs.next()) {
				int newnnr = rs.getInt(1);
				int newfieldpos = rs.getInt(2);
				int newpoints = 0;
				// getInt returns 0 for SQL NULL, so an unscored row adds nothing to either total.
				try {
					newpoints = rs.getInt(3);
				} catch (Exception e) {
					// NULL field no points
				}

				// The first row for an nnr creates [own points, 0]. Later rows for the same nnr,
				// such as other pools or other bouts, add to slot 0.
				if (!points.containsKey(newnnr)) {
					ArrayList<Integer> nnrpoints = new ArrayList<Integer>();
					nnrpoints.add(newpoints);
					nnrpoints.add(0);
					points.put(newnnr, nnrpoints);
				} else {
					points.get(newnnr).set(0, (points.get(newnnr).get(0) + newpoints));
				}

				// Pairs an even position with the odd one just before it, and adds each side's
				// points to the other's slot 1. Example: fieldpos 1 with nnr 10 scoring 3, then
				// fieldpos 2 with nnr 20 scoring 2, gives 10 → [3, 2] and 20 → [2, 3]. Position 3
				// does not pair, and position 4 pairs with 3. If the row for 3 is missing, 4 does
				// not pair at all.
				if (newfieldpos > 1 && newfieldpos % 2 == 0 && lastfieldpos + 1 == newfieldpos && points.containsKey(lastnnr)) {
					points.get(lastnnr).set(1, (points.get(lastnnr).get(1) + newpoints));
					points.get(newnnr).set(1, (points.get(newnnr).get(1) + lastpoints));
				}

				// The previous-row values are replaced only after pairing; otherwise the condition
				// would compare a row with itself.
				lastfieldpos = newfieldpos;
				lastnnr = newnnr;
				lastpoints = newpoints;
			}
			rs.close();
			stmt.close();
			return points;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return points;
	}
	
	
	
	
	/**
	 * Returns the points stored at one field position of one pool. It gives 0 when that row has no
	 * points, because the IS NOT NULL filter leaves no row, first() fails, and the SQLException is
	 * swallowed.
	 */
	public static int getPoints(CategoryInfo cat, int vernr, String pool, int fieldpos) {
		int points = 0;
		try {
			String selstr = "";
			if (cat.getTeam().equals("t")) {
			    selstr = "SELECT  points FROM mitschriftteam where vernr='" + vernr + "'" +
						"AND knr='" + cat.getCategoryNumber() + "' " +
						"AND pool=? AND fieldpos='" + fieldpos + "' AND points IS NOT NULL LIMIT 1 ";
			} else {
			    selstr = "SELECT  points FROM mitschrifteinzel where vernr='" + vernr + "'" +
						"AND knr='" + cat.getCategoryNumber() + "' " +
						"AND pool=? AND fieldpos='" + fieldpos + "' AND points IS NOT NULL LIMIT 1 ";
			}
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(	selstr, ResultSet.TYPE_SCROLL_INSENSITIVE,
																						ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, pool);
			stmt.executeQuery();
			ResultSet rs = stmt.getResultSet();
			rs.first();
			points = rs.getInt(1);
			rs.close();
			stmt.close();
		} catch (SQLException e) {
		}
		return points;
	}
	
	
	
	/**
	 * Stores a kata id as a string, bound first, for the single row found by event, knr, nnr,
	 * fieldpos and pool, with pool bound second.
	 */
	public static void setIndividualKata(int catnr, int nnr, int fieldpos, String pool, String kataid) {
		try {
			String insertStmt = "UPDATE mitschrifteinzel SET kata = ? " +
								" WHERE vernr ='" + EventData.getInstance().getNumber() + "' " +
								" AND knr = '" + catnr + "' " +
								" AND nnr = '" + nnr + "' " +
								" AND fieldpos = '" + fieldpos + "' " +
								" AND pool = ? ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, kataid);
			stmt.setString(2, pool);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The repeat check runs after the update attempt, even if the update failed, whenever the
		// setting string equals "true". Integer.parseInt sits outside the try, so kataid must be
		// numeric in that case, or a NumberFormatException reaches the caller.
		if (AppSettings.getSetWarnOnKataRepeat().equals("true")) {
			KataRepeatCheck.checkRepeatsByNumber(catnr, nnr, Integer.parseInt(kataid), pool, false);
		}
	}
	
	/**
	 * Team form of setIndividualKata. The three placeholders are bound in statement order: kata
	 * id, team name, pool.
	 */
	public static void setTeamKata(int catnr, String teamname, int fieldpos, String pool, String kataid) {
		try {
			String insertStmt = "UPDATE mitschriftteam SET kata = ? " +
								" WHERE vernr ='" + EventData.getInstance().getNumber() + "' " +
								" AND knr = '" + catnr + "' " +
								" AND mannschaft = ? " +
								" AND fieldpos = '" + fieldpos + "' " +
								" AND pool = ? ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, kataid);
			stmt.setString(2, teamname);
			stmt.setString(3, pool);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Same rule as for single entrants: the check follows the update, and parseInt outside the
		// try needs a numeric kataid.
		if (AppSettings.getSetWarnOnKataRepeat().equals("true")) {
			KataRepeatCheck.checkRepeatsByTeam(catnr, teamname, Integer.parseInt(kataid), pool, false);
		}
	}
	
	/**
	 * A NULL kata makes the row miss the t.kata=k.id join in getKataNamesByPosition and
	 * getKataNamesByFieldPos, and listIndividualKatas reports it as 0.
	 */
	public static void clearIndividualKata(int catnr, int nnr, int fieldpos, String pool) {
		try {
			String insertStmt = "UPDATE mitschrifteinzel SET kata = NULL " +
								" WHERE vernr ='" + EventData.getInstance().getNumber() + "' " +
								" AND knr = '" + catnr + "' " +
								" AND nnr = '" + nnr + "' " +
								" AND fieldpos = '" + fieldpos + "' " +
								" AND pool = ? ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, pool);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Team form of clearIndividualKata, with the team name and pool bound in that order.
	 */
	public static void clearTeamKata(int catnr, String teamname, int fieldpos, String pool) {
		try {
			String insertStmt = "UPDATE mitschriftteam SET kata = NULL " +
								" WHERE vernr ='" + EventData.getInstance().getNumber() + "' " +
								" AND knr = '" + catnr + "' " +
								" AND mannschaft = ? " +
								" AND fieldpos = '" + fieldpos + "' " +
								" AND pool = ? ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, teamname);
			stmt.setString(2, pool);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A NULL wintype makes the row miss the t.wintype=k.id join, so it disappears from both
	 * getWintypeShorts maps.
	 */
	public static void clearIndividualWintype(int catnr, int nnr, int fieldpos, String pool) {
		try {
			String insertStmt = "UPDATE mitschrifteinzel SET wintype = NULL " +
								" WHERE vernr ='" + EventData.getInstance().getNumber() + "' " +
								" AND knr = '" + catnr + "' " +
								" AND nnr = '" + nnr + "' " +
								" AND fieldpos = '" + fieldpos + "' " +
								" AND pool = ? ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, pool);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Team form of clearIndividualWintype, with the team name bound before the pool.
	 */
	public static void clearTeamWintype(int catnr, String teamname, int fieldpos, String pool) {
		try {
			String insertStmt = "UPDATE mitschriftteam SET wintype = NULL " +
								" WHERE vernr ='" + EventData.getInstance().getNumber() + "' " +
								" AND knr = '" + catnr + "' " +
								" AND mannschaft = ? " +
								" AND fieldpos = '" + fieldpos + "' " +
								" AND pool = ? ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, teamname);
			stmt.setString(2, pool);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Joins the kata table on id and maps "xpos+ypos" to the kata's bezeichnung text. Rows with a
	 * NULL kata, or an id missing from the kata table, produce no entry.
	 */
	public static HashMap<String, String> getKataNamesByPosition(CategoryInfo cat, int vernr, String pool) {
		HashMap<String, String> katas = new HashMap<String, String>();
		try {
			String selstr = "";
			if (cat.getTeam().equals("t")) {
			    selstr = "SELECT t.xpos, t.ypos, k.bezeichnung FROM mitschriftteam t, kata k where t.vernr='" + vernr + "'" +
						"AND t.knr='" + cat.getCategoryNumber() + "' AND t.pool=? AND t.kata=k.id ORDER BY t.fieldpos ";
			} else {
			    selstr = "SELECT t.xpos, t.ypos, k.bezeichnung FROM mitschrifteinzel t, kata k where t.vernr='" + vernr + "'" +
						"AND t.knr='" + cat.getCategoryNumber() + "' AND t.pool=? AND t.kata=k.id ORDER BY t.fieldpos ";
			}
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(	selstr, ResultSet.TYPE_SCROLL_INSENSITIVE,
																						ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, pool);
			stmt.executeQuery();
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				katas.put(rs.getString(1) + "+" + rs.getString(2), rs.getString(3));
			}
			rs.close();
			stmt.close();
			return katas;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return katas;
	}
	
	/**
	 * Same join as getKataNamesByPosition, but keyed by fieldpos, so each field position of the
	 * pool maps to at most one kata text.
	 */
	public static HashMap<Integer, String> getKataNamesByFieldPos(CategoryInfo cat, int vernr, String pool) {
		HashMap<Integer, String> katas = new HashMap<Integer, String>();
		try {
			String selstr = "";
			if (cat.getTeam().equals("t")) {
			    selstr = "SELECT t.fieldpos, k.bezeichnung FROM mitschriftteam t, kata k where t.vernr='" + vernr + "'" +
						"AND t.knr='" + cat.getCategoryNumber() + "' AND t.pool=? AND t.kata=k.id ORDER BY t.fieldpos ";
			} else {
			    selstr = "SELECT t.fieldpos, k.bezeichnung FROM mitschrifteinzel t, kata k where t.vernr='" + vernr + "'" +
						"AND t.knr='" + cat.getCategoryNumber() + "' AND t.pool=? AND t.kata=k.id ORDER BY t.fieldpos ";

			}
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(	selstr, ResultSet.TYPE_SCROLL_INSENSITIVE,
																						ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, pool);
			stmt.executeQuery();
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				katas.put(rs.getInt(1), rs.getString(2));
			}
			rs.close();
			stmt.close();
			return katas;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return katas;
	}
	
	
	
	/**
	 * Joins the wintype table and maps "xpos+ypos" to the short code after Translator.translate,
	 * so the values are translated texts. The map is named katas but holds wintype texts.
	 */
	public static HashMap<String, String> getWintypeShortsByPosition(CategoryInfo cat, int vernr, String pool) {
		HashMap<String, String> katas = new HashMap<String, String>();
		try {
			String selstr = "";
			if (cat.getTeam().equals("t")) {
			    selstr = "SELECT t.xpos, t.ypos, k.short FROM mitschriftteam t, wintype k where t.vernr='" + vernr + "'" +
						"AND t.knr='" + cat.getCategoryNumber() + "' AND t.pool=? AND t.wintype=k.id ORDER BY t.fieldpos ";
			} else {
			    selstr = "SELECT t.xpos, t.ypos, k.short FROM mitschrifteinzel t, wintype k where t.vernr='" + vernr + "'" +
						"AND t.knr='" + cat.getCategoryNumber() + "' AND t.pool=? AND t.wintype=k.id ORDER BY t.fieldpos ";
			}
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(	selstr, ResultSet.TYPE_SCROLL_INSENSITIVE,
																						ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, pool);
			stmt.executeQuery();
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				katas.put(rs.getString(1) + "+" + rs.getString(2), Translator.translate(rs.getString(3)));
			}
			rs.close();
			stmt.close();
			return katas;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return katas;
	}
	
	/**
	 * Field-position form of getWintypeShortsByPosition: fieldpos maps to the translated short
	 * wintype code for the pool's rows that have a wintype.
	 */
	public static HashMap<Integer, String> getWintypeShortsByFieldPos(CategoryInfo cat, int vernr, String pool) {
		HashMap<Integer, String> katas = new HashMap<Integer, String>();
		try {
			String selstr = "";
			if (cat.getTeam().equals("t")) {
			    selstr = "SELECT t.fieldpos, k.short FROM mitschriftteam t, wintype k where t.vernr='" + vernr + "'" +
						"AND t.knr='" + cat.getCategoryNumber() + "' AND t.pool=? AND t.wintype=k.id ORDER BY t.fieldpos ";
			} else {
			    selstr = "SELECT t.fieldpos, k.short FROM mitschrifteinzel t, wintype k where t.vernr='" + vernr + "'" +
						"AND t.knr='" + cat.getCategoryNumber() + "' AND t.pool=? AND t.wintype=k.id ORDER BY t.fieldpos ";

			}
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(	selstr, ResultSet.TYPE_SCROLL_INSENSITIVE,
																						ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, pool);
			stmt.executeQuery();
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				katas.put(rs.getInt(1), Translator.translate(rs.getString(2)));
			}
			rs.close();
			stmt.close();
			return katas;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return katas;
	}
	
	
	
	/**
	 * Returns the open ResultSet from DatabaseManager.queryResultSet, with columns kat (name) and
	 * katid (knr), ordered by name. DISTINCT applies to each half of the UNION ALL on its own, so
	 * a category with both single and team rows appears twice. The result is null if any Exception
	 * is thrown.
	 */
	public static ResultSet getCategoryResultSet() {
		ResultSet rs = null;
		try {
			String selstr = "SELECT  DISTINCT k.katbez as kat, k.knr as katid FROM kategorie k, mitschrifteinzel a WHERE a.knr = k.knr AND a.vernr = '" + EventData.getInstance().getNumber() + "' "
								+ "UNION ALL SELECT  DISTINCT k.katbez as kat, k.knr as katid FROM kategorie k, mitschriftteam a WHERE a.knr = k.knr AND a.vernr  = '"
								+ EventData.getInstance().getNumber() + "' order BY kat";

			rs = DatabaseManager.queryResultSet(rs, selstr);
		} catch (Exception e) {
		}
		return rs;
	}
	
	/**
	 * Runs the same query as getCategoryResultSet but keeps only knr, in category-name order. A
	 * category present in both tables therefore appears twice. Any Exception is swallowed, and the
	 * ids read so far are returned.
	 */
	public static ArrayList<Integer> listCategoryIds() {
		ArrayList<Integer> catids = new ArrayList<Integer>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(	ResultSet.TYPE_SCROLL_INSENSITIVE,
																				ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT  DISTINCT k.katbez as kat, k.knr as katid FROM kategorie k, mitschrifteinzel a WHERE a.knr = k.knr AND a.vernr = '" + EventData.getInstance().getNumber() + "' "
								+ "UNION ALL SELECT  DISTINCT k.katbez as kat, k.knr as katid FROM kategorie k, mitschriftteam a WHERE a.knr = k.knr AND a.vernr  = '"
								+ EventData.getInstance().getNumber() + "' order BY kat";

			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				catids.add(rs.getInt(2));
			}
			rs.close();
			stmt.close();
			return catids;
		} catch (Exception e) {
		}
		return catids;
	}
	
	/**
	 * Like getCategoryResultSet but reads only the single table, so team-only categories are
	 * missing. The result is null if the query throws.
	 */
	public static ResultSet getCategoryResults() {
		ResultSet rs = null;
		
		try {
			String selstr = "SELECT  DISTINCT k.katbez as kat, k.knr as katid FROM kategorie k, mitschrifteinzel a WHERE a.knr = k.knr AND a.vernr = '" + EventData.getInstance().getNumber() + "' order BY kat";

			rs = DatabaseManager.queryResultSet(rs, selstr);
		} catch (Exception e) {
		}
		return rs;
	}
	
	/**
	 * Lists categories from four tables and tags each row with drawtype 'DR' for the mitschrift
	 * tables or 'PO' for the punkteliste tables. Because of UNION ALL, a category present in
	 * several tables comes back once per table, all ordered by name.
	 */
	public static ResultSet getDrawCategoryResults() {
		ResultSet rs = null;
		
		try {
			String selstr = "SELECT  DISTINCT k.katbez as kat, k.knr as katid, 'DR' as drawtype FROM kategorie k, mitschrifteinzel a WHERE a.knr = k.knr AND a.vernr = '" + EventData.getInstance().getNumber() + "' "
								+ "UNION ALL SELECT  DISTINCT k.katbez as kat, k.knr as katid, 'DR' as drawtype FROM kategorie k, mitschriftteam a WHERE a.knr = k.knr AND a.vernr  = '" + EventData.getInstance().getNumber() + "' "
								+ "UNION ALL SELECT  DISTINCT k.katbez as kat, k.knr as katid, 'PO' as drawtype FROM kategorie k, punktelisteeinzel a WHERE a.knr = k.knr AND a.vernr  = '" + EventData.getInstance().getNumber() + "' "
								+ "UNION ALL SELECT  DISTINCT k.katbez as kat, k.knr as katid, 'PO' as drawtype FROM kategorie k, punktelisteteam a WHERE a.knr = k.knr AND a.vernr  = '" + EventData.getInstance().getNumber() + "' "
								+ "order BY kat";

			rs = DatabaseManager.queryResultSet(rs, selstr);
		} catch (Exception e) {
		}
		return rs;
	}
	
	
	/**
	 * Filters categories by the roundrobin column of veranstaltungkat for this event. drawmode 1
	 * matches only '1', while drawmode 0 also matches NULL and the empty string, through
	 * defaultadd.
	 */
	public static ResultSet getDrawModeCategories(int drawmode) {
		ResultSet rs = null;
		
		String defaultadd = "";
		if (drawmode == 0) {
			// This text is placed inside the parentheses around the roundrobin test, so its ORs
			// widen only that test and do not weaken the AND conditions on event and category.
			defaultadd = " OR kv.roundrobin is null OR kv.roundrobin='' ";
		}

		try {
			String selstr = "SELECT  DISTINCT k.katbez as kat, k.knr as katid FROM kategorie k, mitschrifteinzel a, veranstaltungkat kv WHERE a.knr = k.knr AND a.vernr = '" + EventData.getInstance().getNumber() + "' AND k.knr=kv.knr AND kv.vernr='" + EventData.getInstance().getNumber() + "' and (kv.roundrobin='" + drawmode + "' " + defaultadd +" ) "
								+ " UNION ALL SELECT  DISTINCT k.katbez as kat, k.knr as katid FROM kategorie k, mitschriftteam a, veranstaltungkat kv WHERE a.knr = k.knr AND a.vernr  = '" + EventData.getInstance().getNumber() + "' AND k.knr=kv.knr AND kv.vernr='" + EventData.getInstance().getNumber() + "' and (kv.roundrobin='" + drawmode + "' " + defaultadd + " ) "
								+ " order BY kat";

			rs = DatabaseManager.queryResultSet(rs, selstr);
		} catch (Exception e) {
		}
		return rs;
	}
	
	/**
	 * Returns category names in name order. A name used in both tables appears twice, because the
	 * halves are joined with UNION ALL.
	 */
	public static ArrayList<String> listCategoryNames() {
		ArrayList<String> catnames = new ArrayList<String>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(	ResultSet.TYPE_SCROLL_INSENSITIVE,
																				ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT  DISTINCT k.katbez as kat FROM kategorie k, mitschrifteinzel a WHERE a.knr = k.knr AND a.vernr = '" + EventData.getInstance().getNumber() + "' "
								+ "UNION  ALL SELECT  DISTINCT k.katbez as kat FROM kategorie k, mitschriftteam a WHERE a.knr = k.knr AND a.vernr  = '"
								+ EventData.getInstance().getNumber() + "' order BY kat";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				catnames.add(rs.getString(1));
			}
			rs.close();
			stmt.close();
			return catnames;
		} catch (Exception e) {
		}
		return catnames;
	}
	
	/**
	 * Builds one CategoryEntry per distinct (knr, name, pool) in each table, sorted by name and
	 * then pool. Pool is read as an int here, unlike in listPools.
	 */
	public static ArrayList<CategoryEntry> listCategoryPools() {
		ArrayList<CategoryEntry> catnames = new ArrayList<CategoryEntry>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(	ResultSet.TYPE_SCROLL_INSENSITIVE,	ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT  DISTINCT k.knr, k.katbez as kat, a.pool FROM kategorie k, mitschrifteinzel a WHERE a.knr = k.knr AND a.vernr = '" + EventData.getInstance().getNumber() + "' "
								+ "UNION  ALL SELECT  DISTINCT k.knr, k.katbez as kat, a.pool FROM kategorie k, mitschriftteam a WHERE a.knr = k.knr AND a.vernr  = '"
								+ EventData.getInstance().getNumber() + "' order BY kat, pool";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				CategoryEntry pool = new CategoryEntry();
				pool.setCategoryName(rs.getString(2));
				pool.setCategoryId(rs.getInt(1));
				pool.setPool(rs.getInt(3));
				catnames.add(pool);
			}
			rs.close();
			stmt.close();
			return catnames;
		} catch (Exception e) {
		}
		return catnames;
	}
	
	/**
	 * Plain UNION removes knr values that occur in both tables, so each used category appears
	 * once. There is no ORDER BY, so the order is whatever the database returns, and the values
	 * are read as strings.
	 */
	public static ArrayList<String> listUsedCategoryNrs() {
		ArrayList<String> catnames = new ArrayList<String>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(	ResultSet.TYPE_SCROLL_INSENSITIVE,
																				ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT  DISTINCT knr FROM mitschrifteinzel  WHERE vernr = '" + EventData.getInstance().getNumber() + "' "
								+ "UNION   SELECT  DISTINCT knr FROM mitschriftteam WHERE vernr  = '"
								+ EventData.getInstance().getNumber() + "' ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				catnames.add(rs.getString(1));
			}
			rs.close();
			stmt.close();
			return catnames;
		} catch (Exception e) {
		}
		return catnames;
	}
	
	/**
	 * Same query as listUsedCategoryNrs but with the knr values read as ints. Any Exception is
	 * swallowed and the ids read so far are returned.
	 */
	public static ArrayList<Integer> listUsedCategoryIds() {
		ArrayList<Integer> catnames = new ArrayList<Integer>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(	ResultSet.TYPE_SCROLL_INSENSITIVE,
																				ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT  DISTINCT knr FROM mitschrifteinzel  WHERE vernr = '" + EventData.getInstance().getNumber() + "' "
								+ "UNION   SELECT  DISTINCT knr FROM mitschriftteam WHERE vernr  = '"
								+ EventData.getInstance().getNumber() + "' ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				catnames.add(rs.getInt(1));
			}
			rs.close();
			stmt.close();
			return catnames;
		} catch (Exception e) {
		}
		return catnames;
	}
	
	/**
	 * Counts distinct nnr values in one pool of the single table, so an athlete at several field
	 * positions counts once. The result is 0 when the pool is empty or the query fails.
	 */
	public static int countIndividualsInPool(CategoryInfo cat, int vernr, int pool) {
		int count = 0;
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(	ResultSet.TYPE_SCROLL_INSENSITIVE,
																				ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT count(DISTINCT nnr) FROM mitschrifteinzel WHERE vernr='" + vernr + "' AND knr='" + cat.getCategoryNumber() + "' and pool='" + pool + "' ";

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
	 * Counts distinct nnr values across all pools of the category, so an athlete in two pools
	 * counts once.
	 */
	public static int countIndividuals(CategoryInfo cat, int vernr) {
		int count = 0;
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(	ResultSet.TYPE_SCROLL_INSENSITIVE,
																				ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT count(DISTINCT nnr) FROM mitschrifteinzel WHERE vernr='" + vernr + "' AND knr='" + cat.getCategoryNumber() + "'  ";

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
	 * Counts distinct team names in one pool; teams are told apart only by mannschaft.
	 */
	public static int countTeamsInPool(CategoryInfo cat, int vernr, int pool) {
		int count = 0;
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(	ResultSet.TYPE_SCROLL_INSENSITIVE,
																				ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT count(DISTINCT mannschaft) FROM mitschriftteam WHERE vernr='" + vernr + "' AND knr='" + cat.getCategoryNumber() + "' and pool='" + pool + "' ";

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
	 * Counts distinct team names across every pool of the category. An SQLException prints its
	 * trace and the count stays 0.
	 */
	public static int countTeams(CategoryInfo cat, int vernr) {
		int count = 0;
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(	ResultSet.TYPE_SCROLL_INSENSITIVE,
																				ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT count(DISTINCT mannschaft) FROM mitschriftteam WHERE vernr='" + vernr + "' AND knr='" + cat.getCategoryNumber() + "' ";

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
	 * Returns the tabletype of any one single row in the pool, since LIMIT 1 has no ORDER BY. The
	 * result is 0 when the pool has no rows or the query fails.
	 */
	public static int getIndividualTableType(CategoryInfo cat, int vernr, int pool) {
		int tabletype = 0;
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(	ResultSet.TYPE_SCROLL_INSENSITIVE,
																				ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT tabletype FROM mitschrifteinzel WHERE vernr='" + vernr + "' AND knr='"
								+ cat.getCategoryNumber() + "' AND pool='" + pool + "' LIMIT 1 ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.first();
			tabletype = rs.getInt(1);
			rs.close();
			stmt.close();
		} catch (SQLException e) {
		}
		return tabletype;
	}
	
	/**
	 * Team form of getIndividualTableType, reading mitschriftteam. It returns 0 when the pool has
	 * no team rows.
	 */
	public static int getTeamTableType(CategoryInfo cat, int vernr, int pool) {
		int tabletype = 0;
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(	ResultSet.TYPE_SCROLL_INSENSITIVE,
																				ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT tabletype FROM mitschriftteam WHERE vernr='" + vernr + "' AND knr='"
								+ cat.getCategoryNumber() + "' AND pool='" + pool + "' LIMIT 1 ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.first();
			tabletype = rs.getInt(1);
			rs.close();
			stmt.close();
		} catch (SQLException e) {
		}
		return tabletype;
	}
	
	/**
	 * Presence check like isCategorySaved, but the event comes from EventData rather than a
	 * parameter, and the numbers are not quoted in the SQL. Exceptions are printed and the result
	 * stays false.
	 */
	public static boolean hasCategoryData(CategoryInfo cat) {
		boolean saved = false;
		if (cat.getTeam().equals("t")) {
			try {
				String insertStmt = "SELECT vernr FROM mitschriftteam  WHERE  vernr=" + EventData.getInstance().getNumber()
									+ " AND knr=" + cat.getCategoryNumber() + " LIMIT 1 ";
				if (DatabaseManager.countRows(insertStmt) > 0) {
					saved = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				String insertStmt = "SELECT vernr FROM mitschrifteinzel  WHERE  vernr=" + EventData.getInstance().getNumber()
									+ " AND knr=" + cat.getCategoryNumber() + " LIMIT 1 ";
				if (DatabaseManager.countRows(insertStmt) > 0) {
					saved = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return saved;
	}
	
	
	public static ArrayList<String> listDrawNames() {
		// get drawn categories
		ArrayList<String> auslosungen = new ArrayList<String>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(	ResultSet.TYPE_SCROLL_INSENSITIVE,
																				ResultSet.CONCUR_UPDATABLE);
			// Joins through veranstaltung on vernr, so a category is listed only when the event
			// row exists. UNION merges names from both tables, so each name appears once, sorted.
			String selstr = "SELECT DISTINCT k.katbez as katbez FROM kategorie k, veranstaltung v, mitschrifteinzel a WHERE a.vernr = v.vernr AND "
								+ "v.vernr = '" + EventData.getInstance().getNumber() + "'" + " AND a.knr = k.knr  "
								+ "UNION  SELECT DISTINCT k.katbez as katbez FROM kategorie k, veranstaltung v, mitschriftteam a WHERE a.vernr = v.vernr AND "
								+ "v.vernr = '" + EventData.getInstance().getNumber() + "'" + " AND a.knr = k.knr  " + "ORDER BY katbez ";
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
	 * Appends to the two vectors without clearing them. data1 receives category names and data2
	 * the matching knr as strings, at the same index, so callers can read them as parallel lists.
	 * GROUP BY katbez gives one row per name per table, and UNION drops pairs that occur in both.
	 */
	public static void fillCategories(Vector<String> data1, Vector<String> data2, int vernr) {
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(	ResultSet.TYPE_SCROLL_INSENSITIVE,
																				ResultSet.CONCUR_UPDATABLE);
			String selstr = "select k.katbez, k.knr from kategorie k, mitschrifteinzel n " + " where n.vernr=" + vernr
								+ " "
								+ " and n.knr=k.knr " + " group by katbez " + " UNION select k.katbez, k.knr from kategorie k, mitschriftteam t "
								+ " where t.vernr=" + vernr
								+ " " + " and t.knr=k.knr " + " group by katbez order by katbez ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				data1.add(rs.getString(1));
				data2.add(rs.getString(2));
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// ---- call forms used by the consolation draws, match caller, result books and UDP client

	public static int getNumberOfPools(CategoryInfo cat, int vernr) {
		return countPools(cat, vernr);
	}

	/**
	 * Gives the same distinct-pool count as countPools, not any value stored for a draw.
	 */
	public static int getDrawValue(CategoryInfo cat, int vernr) {
		return countPools(cat, vernr);
	}

	public static int getPoolCount(CategoryInfo cat, int vernr) {
		return countPools(cat, vernr);
	}

	/**
	 * Delegates to maxPoolPerCategory, so the values are the highest pool number per knr, not a
	 * count of pools.
	 */
	public static HashMap<Integer, Integer> getPoolCounts(int vernr) {
		return maxPoolPerCategory(vernr);
	}

	/**
	 * True when the current event has at least one row in either result table, as decided by
	 * hasSavedData.
	 */
	public static boolean hasShownMatches() {
		return hasSavedData();
	}

	public static boolean hasEntries() {
		return hasSavedData();
	}

	public static ArrayList<Integer> getCategoryIds() {
		return listCategoryIds();
	}

	/**
	 * Same list as loadIndividualsByMatch, with each athlete given a parity sort key and then
	 * sorted.
	 */
	public static ArrayList<Athlete> getAthletes(String matchid) {
		return loadIndividualsByMatch(matchid);
	}

	/**
	 * Same list as loadTeamsByMatch: Athletes built from the team rows of the match, with the
	 * points column stored as kyu.
	 */
	public static ArrayList<Athlete> getTeamAthletes(String matchid) {
		return loadTeamsByMatch(matchid);
	}

	public static ArrayList<String> getPools(CategoryInfo cat, int vernr) {
		return listPools(cat, vernr);
	}
}
