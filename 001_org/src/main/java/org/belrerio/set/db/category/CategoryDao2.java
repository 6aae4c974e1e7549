/*
 * Reads and writes the per-event category rows in the veranstaltungkat table, joining kategorie
 * for name, sex and team flag. Most methods scope their SQL to the event number held by the
 * EventData singleton, while methods taking vernr or eventid use that event instead. Writers bind
 * or build an UPDATE, INSERT or DELETE and close the statement. Of these, the insert, the basic
 * and detail updates, the id-list update, the delete and markAllRankingCategories call
 * EventRepository.refresh afterwards; the single-column and fee writers do not. Readers either
 * pass the result set to CategoryDetailMapper to fill a CompetitionSettings or walk it into
 * Vectors, lists and maps for display. When a reader catches an exception it returns the fresh
 * object or whatever it collected up to that point. The block at the end maps many call names onto
 * updateModes, updateCategoryDetails, insertCategory and the loaders.
 */
package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.export.CategoryDetailMapper;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.punkte.auslosung.helper.BracketHelper2;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;

/**
 * Every method is static and asks DatabaseManager.getConnection for the connection on each call,
 * so this class keeps no state of its own. Most statements are created scroll-insensitive and
 * updatable; the west-size, knr-list and name-map readers near the end ask for scroll-sensitive
 * instead.
 */
public class CategoryDao2 {

	/**
	 * Adds the row that links cat.getKnr() to the current event. Every value is bound with
	 * setString, so numeric columns receive their text form and depend on the database to convert
	 * it; for example, a fee of 12.5 is sent as "12.5". drawmodesubmode, pools and the detail
	 * columns are not part of this INSERT. updateDrawMode, updatePools and updateCategoryDetails
	 * write them later. Any exception is printed and swallowed, so the caller gets no failure
	 * signal.
	 */
	public static void insertCategory(CompetitionSettings cat) {
		try {
                        String insertStmt = "INSERT INTO veranstaltungkat (vernr,knr,alterVon,alternichtmehr,startgeld,resulttype,othercutoffday,roundrobin,maxentries,maxentriestotal,isrankingcat, teammin, teammax) VALUES" +
					" (?,?,?,?,?,?,?,?,?,?,?,?,?)";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			// Parameter 1 is the event number from the EventData singleton, so the new row belongs
			// to whichever event is current at call time.
			stmt.setString(1, String.valueOf(EventData.getInstance().getNumber()));
			stmt.setString(2, String.valueOf(cat.getKnr()));
			stmt.setString(3, String.valueOf(cat.getAgeFrom()));
			stmt.setString(4, String.valueOf(cat.getAgeMax()));
			stmt.setString(5, String.valueOf(cat.getFee()));
			stmt.setString(6, String.valueOf(cat.getResultType()));
			stmt.setString(7, String.valueOf(cat.getOtherCutoffDay()));
			stmt.setString(8, String.valueOf(cat.getRoundRobin()));
			stmt.setString(9, String.valueOf(cat.getMaxEntries()));
			stmt.setString(10, String.valueOf(cat.getMaxEntriesTotal()));
			stmt.setString(11, String.valueOf(cat.getRankingCat()));
			// team min/max fall back to 3 and 5 when not set
			if(cat.getTeamMin() > 0) {
				stmt.setString(12, String.valueOf(cat.getTeamMin()));
			}
                        else {
                                stmt.setString(12, "3");
                        }
			if(cat.getTeamMax() > 0) {
				stmt.setString(13, String.valueOf(cat.getTeamMax()));
			}
                        else {
                                stmt.setString(13, "5");
                        }
	
			// The statement is closed only on this normal path. If executeUpdate throws, control
			// jumps to the catch.
			stmt.executeUpdate();
			stmt.close();
			// Refresh runs only after executeUpdate has returned, so a failed insert never
			// triggers it.
			EventRepository.refresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Rewrites the age range, fee, result type, cutoff day, entry limits and ranking flag of one
	 * category of the current event. roundrobin, drawmodesubmode, pools, team sizes and the detail
	 * columns are left untouched. If no row matches the event number and knr, executeUpdate
	 * changes nothing and no error is raised.
	 */
	public static void updateCategoryBasic(CompetitionSettings cat) {
		try {
			String updateStmt = "UPDATE veranstaltungkat SET "+
                                        "\talterVon=?, alternichtmehr=?, startgeld=?, resulttype=?"+
                                        ", othercutoffday=?, maxentries=?, maxentriestotal=?, isrankingcat=?"+
                                        " where vernr=? and knr=? ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(updateStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(cat.getAgeFrom()));
			stmt.setString(2, String.valueOf(cat.getAgeMax()));
			stmt.setString(3, String.valueOf(cat.getFee()));
			stmt.setString(4, String.valueOf(cat.getResultType()));
			stmt.setString(5, String.valueOf(cat.getOtherCutoffDay()));
			stmt.setString(6, String.valueOf(cat.getMaxEntries()));
			stmt.setString(7, String.valueOf(cat.getMaxEntriesTotal()));
			stmt.setString(8, String.valueOf(cat.getRankingCat()));
			// The two WHERE keys come last, after the eight SET values. Inserting a new SET column
			// means shifting these indices as well.
			stmt.setString(9, String.valueOf(EventData.getInstance().getNumber()));
			stmt.setString(10, String.valueOf(cat.getKnr()));
	
			stmt.executeUpdate();
			stmt.close();
			EventRepository.refresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes the 21 detail columns for one category of the current event: levels, times, golden
	 * point, sizes, shortname, weight bounds, match type, filters, and the iwuf_ and datafield1
	 * values. The order of the setString calls must match the column order in the SET list, and
	 * parameters 22 and 23 are the WHERE keys. saveSettings and applySettings call this method
	 * before updateModes.
	 */
	public static void updateCategoryDetails(CompetitionSettings cat) {
		try {
                        String updateStmt = "UPDATE veranstaltungkat SET "+
                                        "\tbody_level=?, head_level=?, rounds=?, round_time=?, kyeshi_time=?"+
                                        ", rest_time=?, goldenpoint_enable=?, goldenpoint_time=?"+
                                        ", west_size=?, shortname=?, weightmin=?, weightmax=?"+
                                        ", matchtype=?, kyufilter=?, danfilter=?"+
                                        ", matchform=?, iwuf_difficulty=?, iwuf_compmovement=?"+
                                        ", iwuf_adedtf=?, iwuf_style=?, datafield1=?" + 
                                        " where vernr=? and knr=? ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(updateStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(cat.getBodyLevel()));
			stmt.setString(2, String.valueOf(cat.getHeadLevel()));
			stmt.setString(3, String.valueOf(cat.getRounds()));
			stmt.setString(4, String.valueOf(cat.getRoundTime()));
			stmt.setString(5, String.valueOf(cat.getKyeshiTime()));
			stmt.setString(6, String.valueOf(cat.getRestTime()));
			stmt.setString(7, String.valueOf(cat.getGoldenPointEnable()));
			stmt.setString(8, String.valueOf(cat.getGoldenPointTime()));
			stmt.setString(9, String.valueOf(cat.getWestSize()));
			stmt.setString(10, String.valueOf(cat.getShortname()));
			stmt.setString(11, String.valueOf(cat.getWeightMin()));
			stmt.setString(12, String.valueOf(cat.getWeightMax()));
			stmt.setString(13, String.valueOf(cat.getMatchType()));
			stmt.setString(14, String.valueOf(cat.getKyuFilter()));
			stmt.setString(15, String.valueOf(cat.getDanFilter()));
			stmt.setString(16, String.valueOf(cat.getMatchForm()));
			stmt.setString(17, String.valueOf(cat.getIwufDifficulty()));
			stmt.setString(18, String.valueOf(cat.getIwufCompMovement()));
			stmt.setString(19, String.valueOf(cat.getIwufAdedtf()));
			stmt.setString(20, String.valueOf(cat.getIwufStyle()));
			stmt.setString(21, String.valueOf(cat.getDataField1()));
			// Event number and knr take indices 22 and 23 because all 21 SET placeholders come
			// before the WHERE clause.
			stmt.setString(22, String.valueOf(EventData.getInstance().getNumber()));
			stmt.setString(23, String.valueOf(cat.getKnr()));
 		stmt.executeUpdate();
			stmt.close();
			EventRepository.refresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

        /**
         * Applies the same SET fragments to several categories of the current event in one
         * statement. Each entry of updateStmts must already be a complete column=value fragment,
         * because the entries are joined with commas and pasted into the SQL unchanged; ids become
         * an IN list. For example, updateStmts ["pools='2'", "rounds='3'"] with ids [4, 7] produce
         * SET pools='2',rounds='3' ... and knr IN (4,7).
         */
        public static void updateCategoriesByIds(ArrayList<String> updateStmts, ArrayList<Integer> ids) {
                // A comma goes before every id except the first, so [4, 7] yields " IN (4,7)" and
                // a single id [4] yields " IN (4)".
                StringBuffer append = new StringBuffer(" IN (");
                for (int i=0; i<ids.size(); i++) {
                        if (i>0) append.append(",");
                        append.append(ids.get(i));
                }
                append.append(")");
                StringBuffer updates = new StringBuffer();
                for (int i=0; i<updateStmts.size(); i++) {
                        if (i>0) updates.append(",");
                        updates.append(updateStmts.get(i));
                }
		try {
			// A plain Statement is used because the SET part and the id list are assembled text
			// with no placeholders.
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
                        String updateStmt = "UPDATE veranstaltungkat SET " + updates.toString() + " where vernr='"+EventData.getInstance().getNumber()+"'" + 
                                         " and knr " + append.toString();
 		        // The whole statement runs as one UPDATE, so all listed categories receive the
 		        // fragments together. An exception is printed, and the refresh below is then
 		        // skipped.
 		        stmt.executeUpdate(updateStmt);
			stmt.close();
			EventRepository.refresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
        }
	
        /**
         * Sets the fee of one category of the current event. The float goes into the SQL text in
         * its Java string form inside quotes, so 10f becomes startgeld='10.0'; the category number
         * is the only bound parameter. No EventRepository.refresh follows, unlike in
         * updateCategoryBasic.
         */
        public static void updateFeeByNumber(float fee, String catnr) {
                try {
                        String updateStmt = "UPDATE veranstaltungkat SET " + 
                                        " startgeld='"+fee+"'" + 
                                        " where vernr='"+EventData.getInstance().getNumber() + "' and knr=? ";
                        PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(updateStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
                        stmt.setString(1, catnr);
 
                        stmt.executeUpdate();
                        stmt.close();
                } catch (Exception e) {
                        e.printStackTrace();
                }
        }

        /**
         * Sets the same fee on every listed category of the current event. The IN list is built as
         * in updateCategoriesByIds, so ids [2, 5, 9] give " IN (2,5,9)". Like updateFeeByNumber,
         * this method does not refresh EventRepository.
         */
        public static void updateFeeByIds(float fee, ArrayList<Integer> ids) {
                StringBuffer append = new StringBuffer(" IN (");
                for (int i=0; i<ids.size(); i++) {
                        if (i>0) append.append(",");
                        append.append(ids.get(i));
                }
                append.append(")");
                try {
                        Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
                        String updateStmt = "UPDATE veranstaltungkat SET " + 
                                        " startgeld='"+fee+"'" + 
                                        " where vernr='"+EventData.getInstance().getNumber() + "' and knr " + append.toString();
 
                        stmt.executeUpdate(updateStmt);
                        stmt.close();
                } catch (Exception e) {
                        e.printStackTrace();
                }
        }


	/**
	 * Writes only the roundrobin column of one category of the current event, taking the value
	 * from cat.getRoundRobin(). It is the first half of updateModes and does not refresh
	 * EventRepository. refreshRoundRobinSettings is the method that reads this column back into
	 * MainFrame.
	 */
	public static void updateRoundRobin(CompetitionSettings cat) {
		try {
			String updateStmt = "UPDATE veranstaltungkat SET "+
					" roundrobin=?"+
					" where vernr=? and knr=? ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(updateStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(cat.getRoundRobin()));
			stmt.setString(2, String.valueOf(EventData.getInstance().getNumber()));
			stmt.setString(3, String.valueOf(cat.getKnr()));
	
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes only drawmodesubmode for one category of the current event. updateModes runs it right
	 * after updateRoundRobin. Each method has its own try/catch, so if this one fails, the
	 * roundrobin value written just before stays in place.
	 */
	public static void updateDrawMode(CompetitionSettings cat) {
		try {
			String updateStmt = "UPDATE veranstaltungkat SET "+
					" drawmodesubmode=?"+
					" where vernr=? and knr=? ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(updateStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(cat.getDrawModeSubmode()));
			stmt.setString(2, String.valueOf(EventData.getInstance().getNumber()));
			stmt.setString(3, String.valueOf(cat.getKnr()));
	
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes only the pools column of one category of the current event. insertCategory never sets
	 * pools, so this method is how a pool count reaches the row.
	 */
	public static void updatePools(CompetitionSettings cat) {
		try {
			String updateStmt = "UPDATE veranstaltungkat SET "+
					" pools=?"+
					" where vernr=? and knr=? ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(updateStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(cat.getPools()));
			stmt.setString(2, String.valueOf(EventData.getInstance().getNumber()));
			stmt.setString(3, String.valueOf(cat.getKnr()));
	
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Loads one category of the current event by knr into a new CompetitionSettings. The result
	 * set is handed to CategoryDetailMapper with its cursor unmoved and true as the third
	 * argument, whereas the list loaders call next() themselves and pass false. A SQLException is
	 * swallowed without logging, and the freshly created object is returned.
	 */
	public static CompetitionSettings loadCategory(int knr) {
		CompetitionSettings cat = new CompetitionSettings();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			// knr and the event number are concatenated into the SQL text in quotes. LIMIT 1 means
			// at most one row reaches the mapper.
			String selstr = "SELECT * FROM veranstaltungkat WHERE knr='"+knr+"' and vernr='"+EventData.getInstance().getNumber()+"' LIMIT 1 ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			
			cat = CategoryDetailMapper.fillCategoryDetail(cat, rs, true);
			rs.close();
			stmt.close();
		} catch (SQLException e1) {
		}
		return cat;
	}
	
	/**
	 * Same as loadCategory, but for the event number passed in. For example, knr 14 and vernr 3
	 * select the row WHERE knr='14' and vernr='3'.
	 */
	public static CompetitionSettings loadCategoryForEvent(int knr, int vernr) {
		CompetitionSettings cat = new CompetitionSettings();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT * FROM veranstaltungkat WHERE knr='"+knr+"' and vernr='"+vernr+"' LIMIT 1 ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			
			cat = CategoryDetailMapper.fillCategoryDetail(cat, rs, true);
			rs.close();
			stmt.close();
		} catch (SQLException e1) {
		}
		return cat;
	}
	
	/**
	 * Finds the first category of event vernr whose shortname equals the given text exactly. The
	 * shortname is bound as a parameter, while vernr is written into the SQL text. A SQLException
	 * is swallowed and leaves the freshly created object as the result.
	 */
	public static CompetitionSettings loadCategoryByShortname(int vernr, String shortname) {
		CompetitionSettings cat = new CompetitionSettings();
		try {
			String selstr = "SELECT * FROM veranstaltungkat WHERE vernr='"+vernr+"' and shortname=? LIMIT 1 ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, shortname);
			stmt.executeQuery();
			ResultSet rs = stmt.getResultSet();
			
			cat = CategoryDetailMapper.fillCategoryDetail(cat, rs, true);
			rs.close();
			stmt.close();
		} catch (SQLException e1) {
		}
		return cat;
	}
	
	/**
	 * Loads one category of event vernr together with its kategorie name, sex and team flag, using
	 * a join on knr. After the mapper fills the veranstaltungkat columns, the name is read again
	 * by column label from the same row, and so are sex, team and alternichtmehr when they are not
	 * NULL.
	 */
	public static CompetitionSettings loadCategoryWithDetails(int knr, int vernr) {
		CompetitionSettings cat = new CompetitionSettings();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
                        String selstr = "SELECT v.*, k.katbez, k.geschlecht, k.team FROM veranstaltungkat v, kategorie k" +
                                        " WHERE v.vernr='"+vernr+"' AND v.knr=k.knr AND k.knr='"+knr+"' LIMIT 1 ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			
			cat = CategoryDetailMapper.fillCategoryDetail(cat, rs, true);
			// detailed extensions
			cat.setName(rs.getString("katbez"));
			if(rs.getString("geschlecht") != null) {
				cat.setSex(rs.getString("geschlecht"));
			}
			if(rs.getString("team") != null) {
				cat.setTeam(rs.getString("team"));
			}
			// getInt turns a NULL alternichtmehr into 0, so this null check prevents setMaxAge
			// from being called with 0.
			if(rs.getString("alternichtmehr") != null) {
				cat.setMaxAge(rs.getInt("alternichtmehr"));
			}
			
			rs.close();
			stmt.close();
		} catch (SQLException e1) {
		}
		return cat;
	}
	
	/**
	 * Deletes the row with knr catid from the current event only; kategorie and the rows of other
	 * events are not touched. The event number is written into the text and catid is bound.
	 * EventRepository is refreshed only if the delete succeeds.
	 */
	public static void deleteCategory(String catid) {
		try {
			String insertStmt = "DELETE FROM veranstaltungkat WHERE vernr='"+EventData.getInstance().getNumber()+"' and knr=? ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, catid);
			stmt.executeUpdate();
			stmt.close();
			EventRepository.refresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
		
	/**
	 * Reports whether the current event has at least one category. countRows receives a query
	 * capped with LIMIT 1, so any positive count means yes. An exception is swallowed and yields
	 * false.
	 */
	public static boolean hasCategories() {
		boolean saved = false;
		try {
			String selstr = "SELECT knr FROM veranstaltungkat WHERE vernr='"+EventData.getInstance().getNumber()+"' LIMIT 1 ";
			if(DatabaseManager.countRows(selstr) > 0) {
				saved  = true;
			}
		} catch (Exception e1) {
		}
		return saved;
	}
	
	/**
	 * Same check as hasCategories, limited to rows with isrankingcat=1. That is the value
	 * markAllRankingCategories and setRankingCategory(…, 1) write.
	 */
	public static boolean hasRankingCategories() {
		boolean saved = false;
		try {
			String selstr = "SELECT knr FROM veranstaltungkat WHERE vernr='"+EventData.getInstance().getNumber()+"' and isrankingcat=1 LIMIT 1 ";
			if(DatabaseManager.countRows(selstr) > 0) {
				saved  = true;
			}
		} catch (Exception e1) {
		}
		return saved;
	}
	
	/**
	 * Lists the kategorie names of the current event's categories whose resulttype is '1'. There
	 * is no ORDER BY, so the names come in whatever order the database returns. On a SQLException
	 * the names collected so far are returned.
	 */
	public static Vector<String> getCategoryNames() {
		Vector<String> catnames = new Vector<String>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT k.katbez FROM veranstaltungkat v, kategorie k" +
					" WHERE v.vernr='"+EventData.getInstance().getNumber()+"' AND v.knr=k.knr AND v.resulttype='1' ";
			stmt.executeQuery(selstr);
	        ResultSet rs = stmt.getResultSet();
	        // beforeFirst puts the scrollable cursor ahead of the first row, so the next() loop
	        // visits every row exactly once.
	        rs.beforeFirst();
	        while (rs.next()) {
	        	catnames.add(rs.getString(1));
	        }
			rs.close();
			stmt.close();
		} catch (SQLException e1) {
			return catnames;
		}
		return catnames;
	}
	
	/**
	 * Builds one three-element row per category of the current event, sorted by name: the name,
	 * the knr as text, and a display label. The label shows sex, age range, the translated fee
	 * word and the fee. For example, name "Kata U14", sex "m", alterVon 10, alternichtmehr 14 and
	 * fee 15 give "Kata U14 (m,10-13,<fee word>:15)".
	 */
	public static Vector<Vector<String>> getCategoryRows() {
		Vector<Vector<String>> catnames = new Vector<Vector<String>>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT k.katbez, k.knr, v.alterVon, v.alternichtmehr, v.startgeld, k.geschlecht FROM veranstaltungkat v, kategorie k" +
					" WHERE v.vernr='"+EventData.getInstance().getNumber()+"' AND v.knr=k.knr order by k.katbez ";
			stmt.executeQuery(selstr);
	        ResultSet rs = stmt.getResultSet();
	        rs.beforeFirst();
	        while (rs.next()) {
	        	Vector<String> subvec = new Vector<String>();
	        	subvec.add(rs.getString(1));
	        	subvec.add(rs.getString(2));
	        	// The upper age printed is alternichtmehr minus one. A NULL alternichtmehr reads
	        	// as 0 through getInt and prints as -1, while NULL text columns print as "null".
	        	subvec.add(rs.getString(1)+" ("+rs.getString(6)+","+rs.getString(3)+"-"+(rs.getInt(4)-1)+","+Translator.translate("main.fee")+":"+rs.getString(5)+")");
	        	catnames.add(subvec);
	        }
			rs.close();
			stmt.close();
		} catch (SQLException e1) {
			return catnames;
		}
		return catnames;
	}
	
	/**
	 * Same rows as getCategoryRows, but for event eventid instead of the current event.
	 */
	public static Vector<Vector<String>> getCategoryRowsForEvent(int eventid) {
		Vector<Vector<String>> catnames = new Vector<Vector<String>>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT k.katbez, k.knr, v.alterVon, v.alternichtmehr, v.startgeld, k.geschlecht FROM veranstaltungkat v, kategorie k" +
					" WHERE v.vernr='"+eventid+"' AND v.knr=k.knr order by k.katbez ";
			stmt.executeQuery(selstr);
	        ResultSet rs = stmt.getResultSet();
	        rs.beforeFirst();
	        while (rs.next()) {
	        	Vector<String> subvec = new Vector<String>();
	        	subvec.add(rs.getString(1));
	        	subvec.add(rs.getString(2));
	        	subvec.add(rs.getString(1)+" ("+rs.getString(6)+","+rs.getString(3)+"-"+(rs.getInt(4)-1)+","+Translator.translate("main.fee")+":"+rs.getString(5)+")");
	        	catnames.add(subvec);
	        }
			rs.close();
			stmt.close();
		} catch (SQLException e1) {
			return catnames;
		}
		return catnames;
	}
	/**
	 * Pushes each current-event category's roundrobin and drawmodesubmode into MainFrame, keyed by
	 * knr. NULL or empty values are sent as -1, so every row produces both calls. For example, knr
	 * 7 with roundrobin 5 and no submode calls setRoundRobinValue(7, 5) and setDrawModeSubmode(7,
	 * -1). The column writers above never touch MainFrame, so MainFrame sees their values only
	 * when this method runs.
	 */
	public static void refreshRoundRobinSettings() {
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT v.knr, v.roundrobin, v.drawmodesubmode FROM veranstaltungkat v WHERE v.vernr='"+EventData.getInstance().getNumber()+"' ";
			stmt.executeQuery(selstr);
	        ResultSet rs = stmt.getResultSet();
	        rs.beforeFirst();
	        while (rs.next()) {
	        	// The text is checked before getInt because getInt reads NULL as 0, which could
	        	// not be told apart from a stored 0.
	        	if(rs.getString(2) != null && !rs.getString(2).equals("")) {
					MainFrame.getInstance().setRoundRobinValue(rs.getInt(1),rs.getInt(2));
	        	}
	        	else {
					MainFrame.getInstance().setRoundRobinValue(rs.getInt(1),-1);
	        	}
				// The submode column gets the same NULL-or-empty test, independently of the
				// roundrobin result for the same row.
				if(rs.getString(3) != null && !rs.getString(3).equals("")) {
			        MainFrame.getInstance().setDrawModeSubmode(rs.getInt(1),rs.getInt(3));
			    }
			  	else {
			      	MainFrame.getInstance().setDrawModeSubmode(rs.getInt(1),-1);
			     }
	        }
			rs.close();
			stmt.close();
		} catch (SQLException e1) {
		}
	}
	
	
	/**
	 * Like getCategoryRows, but only for categories whose kategorie team flag is empty or NULL.
	 * Each row also carries roundrobin and drawmodesubmode as raw text, possibly null, in its
	 * fourth and fifth elements. Categories with any other team value, including 't', are left
	 * out.
	 */
	public static Vector<Vector<String>> getTeamlessCategoryRows() {
		Vector<Vector<String>> catnames = new Vector<Vector<String>>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT k.katbez, k.knr, v.alterVon, v.alternichtmehr, v.startgeld, k.geschlecht, v.roundrobin, v.drawmodesubmode FROM veranstaltungkat v, kategorie k" +
					" WHERE v.vernr='"+EventData.getInstance().getNumber()+"' AND v.knr=k.knr AND (k.team='' or k.team is NULL) " +
                                        " order by k.katbez ";
			stmt.executeQuery(selstr);
	        ResultSet rs = stmt.getResultSet();
	        rs.beforeFirst();
	        while (rs.next()) {
	        	Vector<String> subvec = new Vector<String>();
	        	subvec.add(rs.getString(1));//name
	        	subvec.add(rs.getString(2));//number
	        	subvec.add(rs.getString(1)+" ("+rs.getString(6)+","+rs.getString(3)+"-"+(rs.getInt(4)-1)+","+Translator.translate("main.fee")+":"+rs.getString(5)+")");
	        	subvec.add(rs.getString(7));
	        	subvec.add(rs.getString(8));
	        	catnames.add(subvec);
	        }
			rs.close();
			stmt.close();
		} catch (SQLException e1) {
			return catnames;
		}
		return catnames;
	}
	
	/**
	 * Counterpart of getTeamlessCategoryRows for categories whose team flag is exactly 't'. A team
	 * flag with any other non-empty value appears in neither list.
	 */
	public static Vector<Vector<String>> getTeamCategoryRows() {
		Vector<Vector<String>> catnames = new Vector<Vector<String>>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT k.katbez, k.knr, v.alterVon, v.alternichtmehr, v.startgeld, k.geschlecht, v.roundrobin, v.drawmodesubmode FROM veranstaltungkat v, kategorie k" +
					" WHERE v.vernr='"+EventData.getInstance().getNumber()+"' AND v.knr=k.knr AND k.team='t' order by k.katbez ";
			stmt.executeQuery(selstr);
	        ResultSet rs = stmt.getResultSet();
	        rs.beforeFirst();
	        while (rs.next()) {
	        	Vector<String> subvec = new Vector<String>();
	        	subvec.add(rs.getString(1));//name
	        	subvec.add(rs.getString(2));//number
	        	subvec.add(rs.getString(1)+" ("+rs.getString(6)+","+rs.getString(3)+"-"+(rs.getInt(4)-1)+","+Translator.translate("main.fee")+":"+rs.getString(5)+")");
	        	subvec.add(rs.getString(7));
	        	subvec.add(rs.getString(8));
	        	catnames.add(subvec);
	        }
			rs.close();
			stmt.close();
		} catch (SQLException e1) {
			return catnames;
		}
		return catnames;
	}

	/**
	 * Lists the non-team categories of the current event that have at least one nennungeneinzel
	 * row, each with its entry count. Because the query uses an inner join grouped by name, a
	 * category with no entries does not appear. The list is ordered by count descending, then by
	 * name.
	 */
	public static Vector<Vector<String>> getCategoryRowsWithEntryCount() {
		Vector<Vector<String>> catnames = new Vector<Vector<String>>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
                        String selstr = "SELECT k.katbez, k.knr, v.alterVon, v.alternichtmehr, v.startgeld, k.geschlecht, v.roundrobin, v.drawmodesubmode, COUNT(k.knr) as entrycount " +
                                        " FROM veranstaltungkat v, kategorie k, nennungeneinzel n " +
                                        " WHERE v.vernr='"+EventData.getInstance().getNumber()+"' AND v.vernr=n.vernr " + 
                                        " AND v.knr=k.knr AND v.knr=n.katnr AND (k.team='' or k.team is NULL)  " + 
                                        " Group by k.katbez order by entrycount DESC, k.katbez ";
			stmt.executeQuery(selstr);
	        ResultSet rs = stmt.getResultSet();
	        rs.beforeFirst();
	        
	        while (rs.next()) {
	        	Vector<String> subvec = new Vector<String>();
	        	subvec.add(rs.getString(1));//name
	        	subvec.add(rs.getString(2));//number
	        	// COUNT(k.knr) is column 9 and goes in brackets in front of the usual label, so 12
	        	// entries give "[12] Kata U14 (m,10-13,…)".
	        	subvec.add("["+rs.getInt(9)+"] "+rs.getString(1)+" ("+rs.getString(6)+","+rs.getString(3)+"-"+(rs.getInt(4)-1)+","+Translator.translate("main.fee")+":"+rs.getString(5)+")");
	        	subvec.add(rs.getString(7));
	        	subvec.add(rs.getString(8));
	        	catnames.add(subvec);
	        }
			rs.close();
			stmt.close();
		} catch (SQLException e1) {
			return catnames;
		}
		return catnames;
	}
	
	/**
	 * Team counterpart of getCategoryRowsWithEntryCount. It counts nennungenteam rows joined on
	 * n.knr, where single entries join on n.katnr, for categories with team 't'. Categories
	 * without team entries are absent.
	 */
	public static Vector<Vector<String>> getTeamCategoryRowsWithEntryCount() {
		Vector<Vector<String>> catnames = new Vector<Vector<String>>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT k.katbez, k.knr, v.alterVon, v.alternichtmehr, v.startgeld, k.geschlecht, v.roundrobin, v.drawmodesubmode, COUNT(k.knr) as entrycount " +
				" FROM veranstaltungkat v, kategorie k, nennungenteam n" +
				" WHERE v.vernr='"+EventData.getInstance().getNumber()+"' " + 
				" AND v.vernr=n.vernr  AND v.knr=k.knr AND v.knr=n.knr AND k.team='t' " +
				" Group by k.katbez order by entrycount DESC, k.katbez ";
			stmt.executeQuery(selstr);
	        ResultSet rs = stmt.getResultSet();
	        rs.beforeFirst();
	        
	        while (rs.next()) {
	        	Vector<String> subvec = new Vector<String>();
	        	subvec.add(rs.getString(1));//name
	        	subvec.add(rs.getString(2));//number
	        	subvec.add("["+rs.getInt(9)+"] "+rs.getString(1)+" ("+rs.getString(6)+","+rs.getString(3)+"-"+(rs.getInt(4)-1)+","+Translator.translate("main.fee")+":"+rs.getString(5)+")");
	        	subvec.add(rs.getString(7));
	        	subvec.add(rs.getString(8));
	        	catnames.add(subvec);
	        }
			rs.close();
			stmt.close();
		} catch (SQLException e1) {
			return catnames;
		}
		return catnames;
	}
	
        /**
         * Returns one row per non-team category of the current event with its detail columns,
         * sorted by name. The label shows each detail after a short caption, such as BL for
         * body_level and WMIN for weightmin, and the kyu and dan captions come from Translator.
         * The fourth and fifth elements here are kyeshi_time and rest_time (columns 7 and 8). In
         * the other row lists, those positions hold roundrobin and drawmodesubmode.
         */
        public static Vector<Vector<String>> getCategoryDetailRows() {
                Vector<Vector<String>> catnames = new Vector<Vector<String>>();
                try {
                        Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
                        String selstr = "SELECT k.katbez, k.knr, v.body_level, v.head_level, v.rounds, v.round_time, v.kyeshi_time" +
                                        ", v.rest_time, v.goldenpoint_enable, v.goldenpoint_time, v.west_size, v.shortname, v.weightmin, v.weightmax" +
                                        ", v.matchtype, v.kyufilter, v.danfilter, v.matchform, v.iwuf_difficulty, v.iwuf_compmovement" +
                                        ", v.iwuf_adedtf, v.iwuf_style, v.datafield1" +
                                        " FROM veranstaltungkat v, kategorie k" +
                                        " WHERE v.vernr='" + EventData.getInstance().getNumber() + "' AND v.knr=k.knr AND (k.team='' or k.team is NULL) " +
                                        " order by k.katbez ";
                        stmt.executeQuery(selstr);
                        ResultSet rs = stmt.getResultSet();
                        rs.beforeFirst();
                        while (rs.next()) {
                                Vector<String> subvec = new Vector<String>();
                                subvec.add(rs.getString(1));//name
                                subvec.add(rs.getString(2));//number
                                // The first fifteen values are read by position and the rest by
                                // column label. Both depend on the SELECT list above, so
                                // reordering that list changes what each positional caption shows.
                                subvec.add(rs.getString(1)+" (BL "+rs.getString(3)
                                                +", HL "+rs.getString(4)
                                                +", R "+rs.getString(5)
                                                +", RT "+rs.getString(6)
                                                +", KT "+rs.getString(7)
                                                +", RT "+rs.getString(8)
                                                +", GP "+rs.getString(9)
                                                +", GPT "+rs.getString(10)
                                                +", VS "+rs.getString(11)
                                                +", SN "+rs.getString(12)
                                                +", WMIN "+rs.getString(13)
                                                +", WMAX "+rs.getString(14)
                                                +", PP "+rs.getString(15)
                                                +"," +Translator.translate("general.kyu") + " "+rs.getString("kyufilter")
                                                +"," +Translator.translate("general.dan") + " "+rs.getString("danfilter")
                                                +",MF "+rs.getString("matchform")
                                                +",DIFF "+rs.getString("iwuf_difficulty")                                                
                                                +",COMP.MOV. "+rs.getString("iwuf_compmovement")
                                                +",A Ded./PL "+rs.getString("iwuf_adedtf")
                                                +",Style/No PG "+rs.getString("iwuf_style")
                                                +",PG "+rs.getString("datafield1")
                                                +")");
                                subvec.add(rs.getString(7));
                                subvec.add(rs.getString(8));
                                catnames.add(subvec);
                        }
                        rs.close();
                        stmt.close();
                } catch (SQLException e1) {
                        return catnames;
                }
                return catnames;
        }

        /**
         * Same detail rows for categories whose team flag is 't'. A few captions in the label
         * differ from the non-team version, for example "MatchForm" instead of "MF".
         */
        public static Vector<Vector<String>> getTeamCategoryDetailRows() {
                Vector<Vector<String>> catnames = new Vector<Vector<String>>();
                try {
                        Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
                        String selstr = "SELECT k.katbez, k.knr, v.body_level, v.head_level, v.rounds, v.round_time, v.kyeshi_time" +
                                        ", v.rest_time, v.goldenpoint_enable, v.goldenpoint_time, v.west_size, v.shortname, v.weightmin, v.weightmax" +
                                        ", v.matchtype, v.kyufilter, v.danfilter, v.matchform, v.iwuf_difficulty, v.iwuf_compmovement" +
                                        ", v.iwuf_adedtf, v.iwuf_style, v.datafield1" +
                                        " FROM veranstaltungkat v, kategorie k" +
                                        " WHERE v.vernr='" + EventData.getInstance().getNumber() + "' AND v.knr=k.knr AND k.team='t'" +
                                        " order by k.katbez ";
                        stmt.executeQuery(selstr);
                        ResultSet rs = stmt.getResultSet();
                        rs.beforeFirst();
                        while (rs.next()) {
                                Vector<String> subvec = new Vector<String>();
                                subvec.add(rs.getString(1));//name
                                subvec.add(rs.getString(2));//number
                                subvec.add(rs.getString(1)+" (BL "+rs.getString(3)
                                                +", HL "+rs.getString(4)
                                                +", R "+rs.getString(5)
                                                +", RT "+rs.getString(6)
                                                +", KT "+rs.getString(7)
                                                +", RT "+rs.getString(8)
                                                +", GP "+rs.getString(9)
                                                +", GPT "+rs.getString(10)
                                                +", VS "+rs.getString(11)
                                                +", SN "+rs.getString(12)
                                                +", WMIN "+rs.getString(13)
                                                +", WMAX "+rs.getString(14)
                                                +", PP "+rs.getString(15)
                                               +"," +Translator.translate("general.kyu") + " "+rs.getString("kyufilter")
                                                +"," +Translator.translate("general.dan") + " "+rs.getString("danfilter")
                                               +",MatchForm "+rs.getString("matchform")
                                                +",DIFF "+rs.getString("iwuf_difficulty")                                                
                                                +",COMP.MOV. "+rs.getString("iwuf_compmovement")
                                                +",A Ded. TF "+rs.getString("iwuf_adedtf")
                                                +",Style "+rs.getString("iwuf_style")
                                                +",PG "+rs.getString("datafield1")
                                                +")");
                                subvec.add(rs.getString(7));
                                subvec.add(rs.getString(8));
                                catnames.add(subvec);

                        }
                        rs.close();
                        stmt.close();
                } catch (SQLException e1) {
                        return catnames;
                }
                return catnames;
        }

	/**
	 * Lists the names of current-event categories whose roundrobin is not 5, including those where
	 * it is NULL, sorted by name. The explicit IS NULL is needed because a NULL fails both the <>
	 * and = tests. With it, this list and getRoundRobinCategoryNames together cover every
	 * category.
	 */
	public static Vector<String> getNonRoundRobinCategoryNames() {
		Vector<String> catnames = new Vector<String>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT k.katbez FROM veranstaltungkat v, kategorie k" +
					" WHERE v.vernr='"+EventData.getInstance().getNumber()+"' AND v.knr=k.knr AND (v.roundrobin <> 5 or v.roundrobin is null)" +
                                        " order by k.katbez ";
			stmt.executeQuery(selstr);
	        ResultSet rs = stmt.getResultSet();
	        rs.beforeFirst();
	        while (rs.next()) {
	        	catnames.add(rs.getString(1));
	        }
			rs.close();
			stmt.close();
		} catch (SQLException e1) {
			return catnames;
		}
		return catnames;
	}
	
	/**
	 * Lists the names of current-event categories whose roundrobin is exactly 5, sorted by name.
	 */
	public static Vector<String> getRoundRobinCategoryNames() {
		Vector<String> catnames = new Vector<String>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT k.katbez FROM veranstaltungkat v, kategorie k" +
					" WHERE v.vernr='"+EventData.getInstance().getNumber()+"' AND v.knr=k.knr AND v.roundrobin = 5" +
						" order by k.katbez ";
			stmt.executeQuery(selstr);
	        ResultSet rs = stmt.getResultSet();
	        rs.beforeFirst();
	        while (rs.next()) {
	        	catnames.add(rs.getString(1));
	        }
			rs.close();
			stmt.close();
		} catch (SQLException e1) {
			return catnames;
		}
		return catnames;
	}
	
	/**
	 * Loads every category of event vernr as a full CompetitionSettings, sorted by name. Each pass
	 * calls next() itself, gives the mapper false, and then adds name, plus sex and team where
	 * they are not NULL. A SQLException is swallowed and returns the categories read up to that
	 * point.
	 */
	public static ArrayList<CompetitionSettings> getCategoriesForEvent(int vernr) {
		ArrayList<CompetitionSettings> cats = new ArrayList<CompetitionSettings>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT v.*, k.katbez, k.geschlecht, k.team FROM veranstaltungkat v, kategorie k WHERE v.vernr='"+vernr+"' AND v.knr=k.knr order by k.katbez ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			
			while(rs.next()) {
				CompetitionSettings cat = new CompetitionSettings();
				cat = CategoryDetailMapper.fillCategoryDetail(cat, rs, false);
				cat.setName(rs.getString("katbez"));
				if(rs.getString("geschlecht") != null) {
					cat.setSex(rs.getString("geschlecht"));
				}
				if(rs.getString("team") != null) {
					cat.setTeam(rs.getString("team"));
				}
				cats.add(cat);
			}
			
			rs.close();
			stmt.close();
			return cats;
		} catch (SQLException e1) {
		}
		return cats;
	}
	
	/**
	 * Like getCategoriesForEvent, but skips a row whenever BracketHelper2.isKnockoutMatch returns
	 * true for its name. The check runs before the mapper, so skipped rows are never mapped.
	 */
	public static ArrayList<CompetitionSettings> getVisibleCategories(int vernr) {
		ArrayList<CompetitionSettings> cats = new ArrayList<CompetitionSettings>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT v.*, k.katbez, k.geschlecht, k.team FROM veranstaltungkat v, kategorie k WHERE v.vernr='"+vernr+"' AND v.knr=k.knr order by k.katbez ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			
			while(rs.next()) {
				if(!BracketHelper2.isKnockoutMatch(rs.getString("katbez"))) {
					CompetitionSettings cat = new CompetitionSettings();
					cat = CategoryDetailMapper.fillCategoryDetail(cat, rs, false);
					cat.setName(rs.getString("katbez"));
					if(rs.getString("geschlecht") != null) {
						cat.setSex(rs.getString("geschlecht"));
					}
					if(rs.getString("team") != null) {
						cat.setTeam(rs.getString("team"));
					}
					cats.add(cat);
				}
			}
			rs.close();
			stmt.close();
			return cats;
		} catch (SQLException e1) {
		}
		return cats;
	}

	/**
	 * Returns the knr values of event vernr in name order. A SQLException is swallowed and returns
	 * the ids read so far.
	 */
	public static Vector<Integer> getCategoryIds(int vernr) {
		Vector<Integer> catids = new Vector<Integer>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT k.knr FROM veranstaltungkat v, kategorie k" +
					" WHERE v.vernr='"+vernr+"' AND v.knr=k.knr order by k.katbez ";
			stmt.executeQuery(selstr);
	        ResultSet rs = stmt.getResultSet();
	        rs.beforeFirst();
	        while (rs.next()) {
	        	catids.add(rs.getInt(1));
	        }
			rs.close();
			stmt.close();
			return catids;
		} catch (SQLException e1) {
		}
		return catids;
	}
	
	/**
	 * Same as getCategoryIds, limited to team categories, meaning team exactly 't'.
	 */
	public static Vector<Integer> getTeamCategoryIds(int vernr) {
		Vector<Integer> catids = new Vector<Integer>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT k.knr FROM veranstaltungkat v, kategorie k" +
					" WHERE v.vernr='"+vernr+"' AND v.knr=k.knr AND k.team='t' order by k.katbez ";
			stmt.executeQuery(selstr);
	        ResultSet rs = stmt.getResultSet();
	        rs.beforeFirst();
	        while (rs.next()) {
	        	catids.add(rs.getInt(1));
	        }
	        rs.close();
			stmt.close();
			return catids;
		} catch (SQLException e1) {
		}
		return catids;
	}

	/**
	 * Returns the names of event vernr's categories, using the same join and ORDER BY k.katbez as
	 * getCategoryIds.
	 */
	public static Vector<String> getCategoryNamesForEvent(int vernr) {
		Vector<String> catnames = new Vector<String>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT k.katbez FROM veranstaltungkat v, kategorie k" +
					" WHERE v.vernr='"+vernr+"' AND v.knr=k.knr order by k.katbez ";
			stmt.executeQuery(selstr);
	        ResultSet rs = stmt.getResultSet();
	        rs.beforeFirst();
	        while (rs.next()) {
	        	catnames.add(rs.getString(1));
	        }
			rs.close();
			stmt.close();
		} catch (SQLException e1) {
			return catnames;
		}
		return catnames;
	}
	
	/**
	 * Returns the names of event vernr's categories whose sex equals the bound value, preferring
	 * the shortname when it has non-blank text. For example, a shortname of "  " falls back to
	 * katbez, while "KU14" is used as it is.
	 */
	public static Vector<String> getCategoryNamesBySex(int vernr, String sex) {
		Vector<String> catnames = new Vector<String>();
		try {
			String selstr = "SELECT k.katbez, v.shortname FROM veranstaltungkat v, kategorie k" +
					" WHERE v.vernr='"+vernr+"' AND v.knr=k.knr AND k.geschlecht=? order by k.katbez ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, sex);
			stmt.executeQuery();
	        ResultSet rs = stmt.getResultSet();
	        rs.beforeFirst();
	        while (rs.next()) {
	        	// The blank test trims first, so a shortname made only of spaces counts as absent.
	        	if(rs.getString("shortname") != null && !rs.getString("shortname").trim().equals("")) {
	        		catnames.add(rs.getString(2));
	        	}
	        	else {
		        	catnames.add(rs.getString(1));
	        	}
	        }
			rs.close();
			stmt.close();
		} catch (SQLException e1) {
			return catnames;
		}
		return catnames;
	}

	
	/**
	 * Sets isrankingcat for one category of the current event to the given int, written into the
	 * SQL text; 0 gives isrankingcat='0'. hasRankingCategories looks for 1. No repository refresh
	 * follows.
	 */
	public static void setRankingCategory(String catid, int isrankingcategory) {
		try {
			String updateStmt = "UPDATE veranstaltungkat SET "+
					" isrankingcat='"+isrankingcategory+"'"+
					" where vernr='"+EventData.getInstance().getNumber()+"' and knr=? ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(updateStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, catid);
	
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Marks every category of the current event as a ranking category, then refreshes
	 * EventRepository.
	 */
	public static void markAllRankingCategories() {
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String updateStmt = "UPDATE veranstaltungkat SET "+
					" isrankingcat='1' where vernr='"+EventData.getInstance().getNumber()+"' ";
	
			stmt.executeUpdate(updateStmt);
			stmt.close();
			EventRepository.refresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Maps knr, as text, to kategorie name for the current event. HashMap keeps no order, so the
	 * ORDER BY does not show in the result.
	 */
	public static HashMap<String, String> getCategoryNameMapByKnr() {
		HashMap<String, String> katas = new HashMap<String, String>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT  k.knr, k.katbez FROM veranstaltungkat v, kategorie k" +
                                        " WHERE v.vernr='"+EventData.getInstance().getNumber()+"' AND v.knr=k.knr order by k.katbez ";
			stmt.executeQuery(selstr);
	        ResultSet rs = stmt.getResultSet();
	        rs.beforeFirst();
	        while (rs.next()) {
	        	katas.put(rs.getString(1), rs.getString(2));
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
         * Reverse of getCategoryNameMapByKnr, mapping name to knr. If two categories share a name,
         * the row read later overwrites the earlier one.
         */
        public static HashMap<String, String> getKnrByCategoryName() {
                HashMap<String, String> katas = new HashMap<String, String>();
                try {
                        Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
                        String selstr = "SELECT  k.knr, k.katbez FROM veranstaltungkat v, kategorie k" +
                                        " WHERE v.vernr='"+EventData.getInstance().getNumber()+"' AND v.knr=k.knr order by k.katbez ";
                        stmt.executeQuery(selstr);
                        ResultSet rs = stmt.getResultSet();
                        rs.beforeFirst();
                        while (rs.next()) {
                                katas.put(rs.getString(2), rs.getString(1));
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
	 * Builds knr-and-name objects for the current event in name order. On a SQLException the stack
	 * trace is printed and the objects read so far are returned.
	 */
	public static Vector<CategoryInfo> getCategoryObjects() {
		Vector<CategoryInfo> categories = new Vector<CategoryInfo>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT  k.knr, k.katbez FROM veranstaltungkat v, kategorie k" +
                                        " WHERE v.vernr='"+EventData.getInstance().getNumber()+"' AND v.knr=k.knr order by k.katbez ";
			stmt.executeQuery(selstr);
	        ResultSet rs = stmt.getResultSet();
	        rs.beforeFirst();
	        while (rs.next()) {
	        	CategoryInfo cat = new CategoryInfo();
	        	cat.setKnr(rs.getInt(1));
	        	cat.setName(rs.getString(2));
	        	categories.add(cat);
	        }
			rs.close();
			stmt.close();
			return categories;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return categories;
	}
	
	/**
	 * Same objects as getCategoryObjects, keyed by name; when names repeat, the last one read
	 * wins.
	 */
	public static HashMap<String, CategoryInfo> getCategoryObjectMap() {
		HashMap<String, CategoryInfo> categories = new HashMap<String, CategoryInfo>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT  k.knr, k.katbez FROM veranstaltungkat v, kategorie k" +
                                        " WHERE v.vernr='"+EventData.getInstance().getNumber()+"' AND v.knr=k.knr order by k.katbez ";
			stmt.executeQuery(selstr);
	        ResultSet rs = stmt.getResultSet();
	        rs.beforeFirst();
	        while (rs.next()) {
	        	CategoryInfo cat = new CategoryInfo();
	        	cat.setKnr(rs.getInt(1));
	        	cat.setName(rs.getString(2));
	        	categories.put(rs.getString(2), cat);
	        }
			rs.close();
			stmt.close();
			return categories;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return categories;
	}
	
	/**
	 * Maps knr to shortname for the current event, reading veranstaltungkat alone. A NULL
	 * shortname is stored as an empty string, so a present key never maps to null.
	 */
	public static HashMap<Integer, String> getShortnameMap() {
		HashMap<Integer, String> shortnames = new HashMap<Integer, String>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT knr, shortname FROM veranstaltungkat WHERE vernr='"+EventData.getInstance().getNumber()+"' " +
				" ";
			stmt.executeQuery(selstr);
	        ResultSet rs = stmt.getResultSet();
	        rs.beforeFirst();
	        while (rs.next()) {
	        	if(rs.getString(2) == null) {
		        	shortnames.put(rs.getInt(1), "");
	        	}
	        	else {
	        		shortnames.put(rs.getInt(1), rs.getString(2));
	        	}
	        }
			rs.close();
			stmt.close();
			return shortnames;
		}
		catch(SQLException se) {
			se.printStackTrace();
		}
		return shortnames;
	}
	
	/**
	 * Maps knr to kategorie name for the current event. Unlike getCategoryNameMapByKnr, the keys
	 * are Integer.
	 */
	public static HashMap<Integer, String> getCategoryNameMap() {
		HashMap<Integer, String> shortnames = new HashMap<Integer, String>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT vk.knr, k.katbez FROM veranstaltungkat vk, kategorie k" +
					" WHERE k.knr=vk.knr AND vk.vernr='"+EventData.getInstance().getNumber()+"' " +
				" ";
			stmt.executeQuery(selstr);
	        ResultSet rs = stmt.getResultSet();
	        rs.beforeFirst();
	        while (rs.next()) {
		 	shortnames.put(rs.getInt(1), rs.getString(2));
	        }
			rs.close();
			stmt.close();
			return shortnames;
		}
		catch(SQLException se) {
			se.printStackTrace();
		}
		return shortnames;
	}
	
	/**
	 * Maps knr to name for the current event's team categories. The map keeps no order despite the
	 * ORDER BY.
	 */
	public static HashMap<Integer, String> getTeamCategoryNameMap() {
                HashMap<Integer, String> shortnames = new HashMap<Integer, String>();
                try {
                        Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
                        String selstr = "SELECT vk.knr, k.katbez FROM veranstaltungkat vk, kategorie k" +
                                        " WHERE k.knr=vk.knr AND vk.vernr='"+EventData.getInstance().getNumber()+"' AND k.team='t'" +
                                        "ORDER BY k.katbez " +
                                " ";
                        stmt.executeQuery(selstr);
                ResultSet rs = stmt.getResultSet();
                rs.beforeFirst();
                while (rs.next()) {
                        shortnames.put(rs.getInt(1), rs.getString(2));
                }
                        rs.close();
                        stmt.close();
                        return shortnames;
                }
                catch(SQLException se) {
                        se.printStackTrace();
                }
                return shortnames;
        }
	
	/**
	 * Returns the knr of every current-event category whose name starts with katbez. The value is
	 * bound with a trailing %, so "Kata" matches "Kata U14", and any % or _ inside katbez still
	 * acts as a LIKE wildcard. Only the first column is read; the other selected columns take part
	 * only in the DISTINCT. Any exception is swallowed and returns the ids read so far.
	 */
	public static ArrayList<Integer> getCategoryIdsLike(String katbez) {
		ArrayList<Integer> cats = new ArrayList<Integer>();
		try {
			String selstr = "SELECT distinct k.knr as knr, k.katbez as katbez, v.alterVon as alterVon, v.alternichtmehr as alternichtmehr" +
                                        ", k.geschlecht as geschlecht, k.team as team, k.sportart as sportart  FROM kategorie k, veranstaltungkat v"+
                                        "  WHERE k.katbez like ? and k.knr=v.knr and v.vernr='"+EventData.getInstance().getNumber()+"' ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, katbez + "%");
			stmt.executeQuery();
	        ResultSet rs = stmt.getResultSet();
	        rs.beforeFirst();
	        while (rs.next()) {
                cats.add(rs.getInt(1));
	        }
			rs.close();
			stmt.close();
		} catch (Exception e1) {
		}
		return cats;
	}
	
	/**
	 * Maps the upper-cased kategorie name to west_size for the current event, so lookups must
	 * upper-case the name too; "Kata u14" is stored under "KATA U14". Names that differ only in
	 * case collapse into one entry, and the later row wins.
	 */
	public static HashMap<String, String> getWestSizeByName() {
		HashMap<String, String> cats = new HashMap<String, String>();
		try {
			String query = "SELECT k.katbez, v.west_size FROM kategorie k, veranstaltungkat v" +
						" WHERE v.knr=k.knr AND v.vernr='"+EventData.getInstance().getNumber()+"' "; 
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.executeQuery(query);
			ResultSet rs = stmt.getResultSet();
		    rs.beforeFirst();
		    while (rs.next()) {
		    	cats.put(rs.getString(1).toUpperCase(), rs.getString(2));
		    }
			rs.close();
			stmt.close();
			return cats;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cats;
	}
	
	/**
	 * Same west_size values as getWestSizeByName, keyed by Integer knr instead of name.
	 */
	public static HashMap<Integer, String> getWestSizeByKnr() {
		HashMap<Integer, String> cats = new HashMap<Integer, String>();
		try {
			String query = "SELECT k.knr, v.west_size FROM kategorie k, veranstaltungkat v" +
						" WHERE v.knr=k.knr AND v.vernr='"+EventData.getInstance().getNumber()+"' "; 
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.executeQuery(query);
			ResultSet rs = stmt.getResultSet();
		    rs.beforeFirst();
		    while (rs.next()) {
		    	cats.put(rs.getInt(1), rs.getString(2));
		    }
			rs.close();
			stmt.close();
			return cats;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cats;
	}
	
	/**
	 * Returns the knr values of the current event as strings. copyCategoriesFromEvent compares
	 * against this list to skip categories the event already has.
	 */
	public static ArrayList<String> getCategoryKnrs() {
		ArrayList<String> cats = new ArrayList<String>();
		try {
			String query = "SELECT k.knr FROM kategorie k, veranstaltungkat v" +
						" WHERE v.knr=k.knr AND v.vernr='"+EventData.getInstance().getNumber()+"' "; 
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.executeQuery(query);
			ResultSet rs = stmt.getResultSet();
		    rs.beforeFirst();
		    while (rs.next()) {
		    	cats.add(rs.getString(1));
		    }
			rs.close();
			stmt.close();
			return cats;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cats;
	}
	/**
	 * @return Stores category ids (int) and names (String) in hashmap
	 */
	public static HashMap<Integer, String> getCategoryMapByName(CategoryInfo cat) {
		// The name is wrapped in % on both sides, so a CategoryInfo named "U14" matches any
		// kategorie name containing U14. The IN subquery has no vernr filter, so it accepts
		// categories used in any event.
		HashMap<Integer, String> cats = new HashMap<Integer, String>();
		try {
			String query = "SELECT k.knr, k.katbez FROM kategorie k, veranstaltungkat v" +
				" WHERE k.knr IN (SELECT knr FROM veranstaltungkat) AND k.katbez LIKE ?"; 
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(query, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, "%" + cat.getName() + "%");
			stmt.executeQuery();
			ResultSet rs = stmt.getResultSet();
		    rs.beforeFirst();
		    while (rs.next()) {
		    	cats.put(rs.getInt(1), rs.getString(2));
		    }
			rs.close();
			stmt.close();
		    return cats;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cats;
	}	
	
	/**
	 * Copies the listed categories' veranstaltungkat rows from event fromeventid into the current
	 * event, keeping all the setting columns named in PREFIX_INSERT. Rows whose knr the current
	 * event already has are skipped. The rest are written as multi-row INSERTs built from
	 * toSqlValue literals, and the batches are executed in sequence on a second statement. Any
	 * exception is printed and ends the copy.
	 */
	public static void copyCategoriesFromEvent(int fromeventid, Vector<Integer> categoryIds) {
		// Vector.toString gives "[3, 8]", and the two replace calls turn it into "(3, 8)" for the
		// IN clause.
		String query_data = "SELECT * FROM veranstaltungkat vk WHERE vernr='"+fromeventid+"' AND knr IN "+categoryIds.toString().replace('[', '(').replace(']', ')');
		int MAX_INSERTS = 500;
		String PREFIX_INSERT = "INSERT INTO veranstaltungkat (vernr, knr, alterVon, alternichtmehr, startgeld, resulttype, othercutoffday, roundrobin, drawmodesubmode, maxentries, maxentriestotal, isrankingcat, teammin, teammax, body_level, head_level, rounds, round_time, kyeshi_time, rest_time, goldenpoint_enable," +
					"goldenpoint_time, west_size, shortname, weightmin, weightmax, matchtype, kyufilter, danfilter, matchform, iwuf_difficulty, iwuf_compmovement, iwuf_adedtf, iwuf_style, datafield1)"+
						" VALUES ";
		ArrayList<String> finalInsertQuery = new ArrayList<String>();
		StringBuilder currentInsertQuery = new StringBuilder(PREFIX_INSERT);
		// The current event's knr list is read once before the loop, so the skip test compares
		// against the categories present when the copy started.
		ArrayList<String> allCatsThisEvent = getCategoryKnrs();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.executeQuery(query_data);
	        ResultSet rs = stmt.getResultSet();
	        rs.beforeFirst();
	        int counter = 0;
	        while (rs.next()) {
	        	CompetitionSettings catev = new CompetitionSettings();
	        	catev = CategoryDetailMapper.fillCategoryDetail(catev, rs, false);
	        	// skip categories that already exist in the current event
	        	if(allCatsThisEvent.contains(""+catev.getKnr())) continue;
	        	// split into several multi-row inserts
	        	if(counter > MAX_INSERTS) {
	        		// The size check runs before a row is appended, so a batch is closed once it
	        		// already holds 501 rows. For example, 1200 new rows produce batches of 501,
	        		// 501 and 198.
	        		finalInsertQuery.add(currentInsertQuery.toString());
	        		currentInsertQuery = new StringBuilder(PREFIX_INSERT);
	        		counter = 0;
	        	}
                // A separator goes before every row tuple except the first of each batch, which is
                // why counter is reset to 0 when a new batch starts.
                if(counter > 0) currentInsertQuery.append(" , ");
                currentInsertQuery.append(" ( ");
                // The event number is appended unquoted and the other values go through
                // toSqlValue. The order of these appends must match the column list in
                // PREFIX_INSERT.
                currentInsertQuery.append(EventData.getInstance().getNumber());
                currentInsertQuery.append(" , "+toSqlValue(catev.getKnr()));
                currentInsertQuery.append(" , "+toSqlValue(catev.getAgeFrom()));
                currentInsertQuery.append(" , "+toSqlValue(catev.getAgeMax()));
                currentInsertQuery.append(" , "+toSqlValue(catev.getFee()));
                currentInsertQuery.append(" , "+toSqlValue(catev.getResultType()));
                currentInsertQuery.append(" , "+toSqlValue(catev.getOtherCutoffDay()));
                currentInsertQuery.append(" , "+toSqlValue(catev.getRoundRobin()));
                currentInsertQuery.append(" , "+toSqlValue(catev.getDrawModeSubmode()));
                currentInsertQuery.append(" , "+toSqlValue(catev.getMaxEntries()));
                currentInsertQuery.append(" , "+toSqlValue(catev.getMaxEntriesTotal()));
                currentInsertQuery.append(" , "+toSqlValue(catev.getRankingCat()));
                currentInsertQuery.append(" , "+toSqlValue(catev.getTeamMin()));
                currentInsertQuery.append(" , "+toSqlValue(catev.getTeamMax()));
                currentInsertQuery.append(" , "+toSqlValue(catev.getBodyLevel()));
                currentInsertQuery.append(" , "+toSqlValue(catev.getHeadLevel()));
                currentInsertQuery.append(" , "+toSqlValue(catev.getRounds()));
                currentInsertQuery.append(" , "+toSqlValue(catev.getRoundTime()));
                currentInsertQuery.append(" , "+toSqlValue(catev.getKyeshiTime()));
                currentInsertQuery.append(" , "+toSqlValue(catev.getRestTime()));
                currentInsertQuery.append(" , "+toSqlValue(catev.getGoldenPointEnable()));
                currentInsertQuery.append(" , "+toSqlValue(catev.getGoldenPointTime()));
                currentInsertQuery.append(" , "+toSqlValue(catev.getWestSize()));
                currentInsertQuery.append(" , "+toSqlValue(catev.getShortname()));
                currentInsertQuery.append(" , "+toSqlValue(catev.getWeightMin()));
                currentInsertQuery.append(" , "+toSqlValue(catev.getWeightMax()));
                currentInsertQuery.append(" , "+toSqlValue(catev.getMatchType()));
                currentInsertQuery.append(" , "+toSqlValue(catev.getKyuFilter()));
                currentInsertQuery.append(" , "+toSqlValue(catev.getDanFilter()));
                currentInsertQuery.append(" , "+toSqlValue(catev.getMatchForm()));
                currentInsertQuery.append(" , "+toSqlValue(catev.getIwufDifficulty()));
                currentInsertQuery.append(" , "+toSqlValue(catev.getIwufCompMovement()));
                currentInsertQuery.append(" , "+toSqlValue(catev.getIwufAdedtf()));
                currentInsertQuery.append(" , "+toSqlValue(catev.getIwufStyle()));
                currentInsertQuery.append(" , "+toSqlValue(catev.getDataField1()));
                currentInsertQuery.append(" ) ");
                counter++;
	        }
	        // The last batch is added after the loop, whatever its size.
	        finalInsertQuery.add(currentInsertQuery.toString());
			rs.close();
			stmt.close();
			Statement stmt2 = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			// Each batch is a separate executeUpdate, run in the order the batches were built.
			for(int i=0; i<finalInsertQuery.size(); i++) {
				stmt2.executeUpdate(finalInsertQuery.get(i));
			}
			// The message prints the size of the requested id list and the number of INSERT
			// batches.
			System.out.println("Copied "+categoryIds.size()+" categories ("+finalInsertQuery.size()+")");
		} catch (Exception e1) {
			e1.printStackTrace();
			return;
		}
	}
	/**
	 * Turns a value into a SQL literal. Text that is blank after trimming becomes NULL; anything
	 * else is quoted, with single quotes doubled, so 15 gives '15' and it's gives 'it''s'. Any
	 * exception, including a null argument, is printed, and the result is then an empty string.
	 */
	public static String toSqlValue(Object o) {
		try {
			String str = o.toString();
			if(str.trim().equals("")) return "NULL";
			return "'"+str.replace("'", "''")+"'";
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	// ---- call forms used by the draw, point-list, import and match-request code.
	// The save/update/refresh forms are called after the draw mode (roundrobin) and the
	// submode (drawmodesubmode) were set on a loaded object, often two in a row: both columns
	// are written by each of them.

	private static void updateModes(CompetitionSettings cat) {
		// The two writes run as separate statements with separate catches, so roundrobin stays
		// written even if the drawmodesubmode update fails. Neither write refreshes
		// EventRepository.
		updateRoundRobin(cat);
		updateDrawMode(cat);
	}

	/**
	 * Each of the one-line forms from here down to updateSettings writes only roundrobin and
	 * drawmodesubmode through updateModes. None of them saves the basic, fee or detail columns,
	 * even where the name suggests it.
	 */
	public static void saveCategory(CompetitionSettings cat) { updateModes(cat); }
	public static void updateCategory(CompetitionSettings cat) { updateModes(cat); }
	public static void refreshCategory(CompetitionSettings cat) { updateModes(cat); }
	public static void reloadCategory(CompetitionSettings cat) { updateModes(cat); }
	public static void saveCategoryEvent(CompetitionSettings cat) { updateModes(cat); }
	public static void updateCategoryEvent(CompetitionSettings cat) { updateModes(cat); }
	public static void refreshCategoryEvent(CompetitionSettings cat) { updateModes(cat); }
	public static void insertCategoryEvent(CompetitionSettings cat) { updateModes(cat); }
	public static void updateCategoryRow(CompetitionSettings cat) { updateModes(cat); }
	public static void insertCategoryRow(CompetitionSettings cat) { updateModes(cat); }
	public static void updateSubmode(CompetitionSettings cat) { updateModes(cat); }
	public static void updateEvent(CompetitionSettings cat) { updateModes(cat); }
	public static void updateEventVersion(CompetitionSettings cat) { updateModes(cat); }
	public static void saveCategorySettings(CompetitionSettings cat) { updateModes(cat); }
	public static void applyCategorySettings(CompetitionSettings cat) { updateModes(cat); }
	public static void updateCategorySettings(CompetitionSettings cat) { updateModes(cat); }
	public static void updateRoundRobinSettings(CompetitionSettings cat) { updateModes(cat); }
	public static void updateCompetitionSettings(CompetitionSettings cat) { updateModes(cat); }
	public static void updateSettings(CompetitionSettings cat) { updateModes(cat); }

	/** Times, sizes and the other detail columns, plus draw mode and submode. */
	public static void saveSettings(CompetitionSettings cat) {
		// The refresh inside updateCategoryDetails runs before the mode columns are written, and
		// nothing refreshes again afterwards.
		updateCategoryDetails(cat);
		updateModes(cat);
	}

	/**
	 * Same two steps, in the same order, as saveSettings.
	 */
	public static void applySettings(CompetitionSettings cat) {
		updateCategoryDetails(cat);
		updateModes(cat);
	}

	/** A new event category row (the match-request import creates the category first). */
	public static void insertCopiedSettings(CompetitionSettings cat) { insertCategory(cat); }
	/**
	 * Also just insertCategory, so the draw mode, submode, pools and detail columns are not
	 * written by this call.
	 */
	public static void insertDefaultSettings(CompetitionSettings cat) { insertCategory(cat); }

	/**
	 * These four loaders for the current event by knr each return loadCategory's result unchanged.
	 */
	public static CompetitionSettings getSettings(int knr) { return loadCategory(knr); }
	public static CompetitionSettings loadSettings(int knr) { return loadCategory(knr); }
	public static CompetitionSettings getCategorySettings(int knr) { return loadCategory(knr); }
	public static CompetitionSettings getCompetitionSettings(int knr) { return loadCategory(knr); }
	/**
	 * This overload and the two methods after it take an explicit event number and delegate to
	 * loadCategoryForEvent.
	 */
	public static CompetitionSettings loadSettings(int knr, int vernr) { return loadCategoryForEvent(knr, vernr); }
	public static CompetitionSettings findSettings(int knr, int vernr) { return loadCategoryForEvent(knr, vernr); }
	public static CompetitionSettings getSettingsForEvent(int knr, int vernr) { return loadCategoryForEvent(knr, vernr); }

	/**
	 * Returns the full CompetitionSettings list of event vernr through getCategoriesForEvent,
	 * including knockout-named categories, which getVisibleCategories would drop.
	 */
	public static ArrayList<CompetitionSettings> getCategories(int vernr) { return getCategoriesForEvent(vernr); }

	/**
	 * Prefix search within the current event, delegated to getCategoryIdsLike, so katbez "Kata"
	 * finds every name starting with Kata.
	 */
	public static ArrayList<Integer> findCategoryIds(String katbez) { return getCategoryIdsLike(katbez); }

	/**
	 * Substring search across categories used in any event, delegated to getCategoryMapByName.
	 */
	public static HashMap<Integer, String> getSubcategoryNames(CategoryInfo cat) { return getCategoryMapByName(cat); }
}
