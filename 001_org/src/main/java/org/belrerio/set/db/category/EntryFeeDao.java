/*
 * Reads and writes rows of the entryfeemodel table and computes team member ages for an event. The
 * two loaders fill a new EntryFeeCalculator from the first matching row through EntryFeeLoader.
 * insert and update bind every field of a calculator as text through StatementBuilder. SQL errors
 * are swallowed: the reads fall back to a blank calculator, a partial map or false, and the writes
 * print the stack trace.
 */
package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.statement.StatementBuilder;
import org.belrerio.set.export.EntryFeeLoader;
import org.belrerio.set.model2.EntryFeeCalculator;

public class EntryFeeDao {

	/**
	 * If the query fails, the blank calculator created first is returned; what an empty result
	 * gives depends on EntryFeeLoader.
	 */
	public static EntryFeeCalculator loadById(int id) {
		EntryFeeCalculator efm = new EntryFeeCalculator();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			// The int id is quoted as a string literal, and LIMIT 1 keeps at most one row.
			String selstr = "SELECT * FROM entryfeemodel WHERE id='" + id + "'  LIMIT 1 ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			efm = EntryFeeLoader.loadEntryFee(efm, rs);
			rs.close();
			stmt.close();
		} catch (SQLException sqle) {
		}
		return efm;
	}
	
	/**
	 * Works like loadById but matches on the verid column, which insert fills from the
	 * calculator's version.
	 */
	public static EntryFeeCalculator loadByVerid(int verid) {
		EntryFeeCalculator efm = new EntryFeeCalculator();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT * FROM entryfeemodel WHERE verid='" + verid + "'  LIMIT 1 ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			efm = EntryFeeLoader.loadEntryFee(efm, rs);
			rs.close();
			stmt.close();
		} catch (SQLException sqle) {
		}
		return efm;
	}

	/**
	 * True only when countRows reports at least one row; any exception is reported as false, so a
	 * caller cannot tell a failure from a missing row.
	 */
	public static boolean existsForVerid(int verid) {
		boolean saved = false;
		try {
			String selstr = " select id from entryfeemodel where verid='" + verid + "' LIMIT 1 ";
			if (DatabaseManager.countRows(selstr) > 0)
				saved = true;
		} catch (Exception e) {

		}
		return saved;
	}

	/**
	 * The 27 columns and the 27 values below must stay in the same order, since binding is by
	 * position; the verid column takes getVersion().
	 */
	public static void insert(EntryFeeCalculator efm) {
		try {
			String insertStmt = " INSERT INTO entryfeemodel (model,verid,discountentry,discount,maxclub,enablediscount,enablemaxclub,indentrydiscounttype,discountflat,coachfee,refereefee,officialfee,discountcatflat,dateentryfee,datecatentryfeecoach,datecatentryfeereferee,datecatentryfeeofficial,datecatentryfeeind,datecatentryfeeteam,enablediscountteam, discountentryteam, indentrydiscounttypeteam, discountteam, discountflatteam, discountcatflatteam, includealldiscount, includealldiscountteam) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			// every value is bound as text, like the quoted literals it replaces
			PreparedStatement stmt = StatementBuilder.prepare(DatabaseManager.getConnection(), insertStmt,
					String.valueOf(efm.getModel()), String.valueOf(efm.getVersion()),
					String.valueOf(efm.getEntryDiscountLimit()), String.valueOf(efm.getEntryDiscountPercent()),
					String.valueOf(efm.getMaxClubFee()), String.valueOf(efm.getEntryDiscountEnabled()),
					String.valueOf(efm.getMaxClubFeeEnabled()), String.valueOf(efm.getIndividualDiscountType()),
					String.valueOf(efm.getDiscountFlat()), String.valueOf(efm.getCoachFee()),
					String.valueOf(efm.getRefereeFee()), String.valueOf(efm.getOfficialFee()),
					String.valueOf(efm.getDiscountCatFlat()), String.valueOf(efm.getDateEntryFeeEnabled()),
					String.valueOf(efm.getDateCatEntryFeeCoach()), String.valueOf(efm.getDateCatEntryFeeReferee()),
					String.valueOf(efm.getDateCatEntryFeeOfficial()),
					String.valueOf(efm.getDateCatEntryFeeIndividual()), String.valueOf(efm.getDateCatEntryFeeTeam()),
					String.valueOf(efm.getTeamDiscountEnabled()), String.valueOf(efm.getTeamDiscountLimit()),
					String.valueOf(efm.getTeamDiscountType()), String.valueOf(efm.getTeamDiscountPercent()),
					String.valueOf(efm.getTeamDiscountFlat()), String.valueOf(efm.getTeamDiscountCatFlat()),
					String.valueOf(efm.getIncludeAllDiscount()), String.valueOf(efm.getIncludeAllDiscountTeam()));
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the same fields as insert except verid, matched by getEntryId(); the id is the 27th
	 * and last bound value, so a new SET column must go before WHERE and its value before the id.
	 */
	public static void update(EntryFeeCalculator efm) {
		try {
			String insertStmt = " Update entryfeemodel SET  model=?, discountentry=?, discount=?, maxclub=?, enablediscount=?, enablemaxclub=?, indentrydiscounttype=?, discountflat=?, coachfee=?, refereefee=?, officialfee=?, discountcatflat=?,  dateentryfee=?, datecatentryfeecoach=?, datecatentryfeereferee=?, datecatentryfeeofficial=?, datecatentryfeeind=?, datecatentryfeeteam=?, enablediscountteam=?, discountentryteam=?, indentrydiscounttypeteam=?, discountteam=?, discountflatteam=?, discountcatflatteam=?,  includealldiscount=?,  includealldiscountteam=?  WHERE id=? ";
			// every value is bound as text, like the quoted literals it replaces
			PreparedStatement stmt = StatementBuilder.prepare(DatabaseManager.getConnection(), insertStmt,
					String.valueOf(efm.getModel()), String.valueOf(efm.getEntryDiscountLimit()),
					String.valueOf(efm.getEntryDiscountPercent()), String.valueOf(efm.getMaxClubFee()),
					String.valueOf(efm.getEntryDiscountEnabled()), String.valueOf(efm.getMaxClubFeeEnabled()),
					String.valueOf(efm.getIndividualDiscountType()), String.valueOf(efm.getDiscountFlat()),
					String.valueOf(efm.getCoachFee()), String.valueOf(efm.getRefereeFee()),
					String.valueOf(efm.getOfficialFee()), String.valueOf(efm.getDiscountCatFlat()),
					String.valueOf(efm.getDateEntryFeeEnabled()), String.valueOf(efm.getDateCatEntryFeeCoach()),
					String.valueOf(efm.getDateCatEntryFeeReferee()), String.valueOf(efm.getDateCatEntryFeeOfficial()),
					String.valueOf(efm.getDateCatEntryFeeIndividual()), String.valueOf(efm.getDateCatEntryFeeTeam()),
					String.valueOf(efm.getTeamDiscountEnabled()), String.valueOf(efm.getTeamDiscountLimit()),
					String.valueOf(efm.getTeamDiscountType()), String.valueOf(efm.getTeamDiscountPercent()),
					String.valueOf(efm.getTeamDiscountFlat()), String.valueOf(efm.getTeamDiscountCatFlat()),
					String.valueOf(efm.getIncludeAllDiscount()), String.valueOf(efm.getIncludeAllDiscountTeam()),
					String.valueOf(efm.getEntryId()));
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps each team name to a member's age in whole years on the event date, skipping rows
	 * flagged as non-human.
	 */
	public static HashMap<String, Integer> getTeamAges(int verid) {
		HashMap<String, Integer> binage = new HashMap<String, Integer>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = " SELECT DISTINCT nt.mannschaft, n.geburt, TIMESTAMPDIFF (YEAR, n.geburt, v.verdatum) AS age  FROM nennungenteam nt, team t, names n, veranstaltung v  WHERE v.vernr='"
					+ verid
					+ "' AND nt.vernr=v.vernr AND nt.teamid=t.teamid AND t.nnr=n.nnr AND n.isnohuman=0 ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				// A name like A|B is keyed by A alone, and a name without a pipe is the key as it
				// is; a team with several members keeps the age of the last row read, and rows
				// read before an SQL failure stay in the returned map.
				String[] binomioparts = rs.getString(1).split(Pattern.quote("|"));
				if (binomioparts.length > 1) {
					binage.put(binomioparts[0], rs.getInt(3));
				} else {
					binage.put(rs.getString(1), rs.getInt(3));
				}
			}
			rs.close();
			stmt.close();
			return binage;
		} catch (SQLException sqle) {
		}
		return binage;
	}

}
