/*
 * Loads Participant3 objects from the binomio table, which is joined with names twice: once for
 * conduttore and once for cane. It also works out the partner name of a category. Row-to-object
 * mapping is left to PairMapper, which each loader hands a result set positioned before its first
 * row. loadBinomiosByCategory runs in two steps: loadTeamBinomioIds first collects ids from
 * nennungenteam for the current EventData number, then a single query fetches those pairs with
 * their club and nation data. SQL errors are caught silently and leave an empty or partly filled
 * result.
 */
package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import org.belrerio.set.export.PairMapper;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Participant3;
import org.belrerio.set.worker.DatabaseManager;

public class BinomioQueries {

 	/**
 	 * Selects the nine base columns for every pair whose clubid matches. The list stays empty if
 	 * the query fails.
 	 */
 	public static ArrayList <Participant3> loadBinomiosByClub(int clubid) {
		ArrayList <Participant3> binomio = new ArrayList <Participant3>();
		// load binomios by club
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = " SELECT b.id, b.conduttore, b.cane, n.name as conduttorename, n2.name as canename, b.clubid, b.status, b.rally, b.kanito "
					+ " FROM binomio b, names n, names n2  WHERE b.clubid='" + clubid  + "' AND b.conduttore=n.nnr AND b.cane=n2.nnr ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			// fetch PairList
			PairMapper.fillPairList(binomio, rs);
			rs.close();
			stmt.close();
		} catch (SQLException e1) {

		}

		return binomio;
	}


 	/**
 	 * Unlike the club query, this one also selects the five gradosds columns and binds the id as a
 	 * string parameter. If the query fails, the Participant3 from the default constructor is
 	 * returned.
 	 */
 	public static Participant3 loadBinomio(String id) {
 		Participant3 binomio = new Participant3();
 		// load Binomio
 		try {
 			String selstr = " SELECT b.id, b.conduttore, b.cane, n.name as conduttorename, n2.name as canename, b.clubid, b.status, b.rally, b.kanito , b.gradosdsfreestyle, b.gradosdsspeedwater, b.gradosdssplashdog, b.gradosdsobedience, b.gradosdshoopers "
 					+ " FROM binomio b, names n, names n2  WHERE b.id=? AND b.conduttore=n.nnr AND b.cane=n2.nnr ";
 			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
 			stmt.setString(1, id);
 			stmt.executeQuery();
 			ResultSet rs = stmt.getResultSet();
 			rs.beforeFirst();
 			// fetch PairList
 			PairMapper.fillPair(binomio, rs);
 			rs.close();
 			stmt.close();
 		} catch (SQLException e1) {

 		}

 		return binomio;
 	}

	/**
	 * Only mannschaft values that start with "BI" and contain a '|' are treated as pair references
	 * and passed to Participant3.parseBinomioId. All other values are skipped.
	 */
	public static ArrayList<String> loadTeamBinomioIds(int catid) {
		ArrayList<String> bids = new ArrayList<String>();
		// load binomio id list

		try {
			Statement stmt = DatabaseManager
					.getConnection()
					.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
							ResultSet.CONCUR_UPDATABLE);
			String selstr = " SELECT mannschaft from nennungenteam where vernr='"
					+ EventData.getInstance().getNumber()
					+ "' AND knr='" + catid
					+ "' ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				// Because the catch is per row, a null mannschaft value or a parse failure drops
				// only that row, and the loop goes on with the next one.
				try {
					if (rs.getString(1).indexOf("|") > -1 && rs.getString(1).indexOf("BI") == 0) {
						String binomiostr = Participant3.parseBinomioId(rs.getString(1));
						bids.add(binomiostr);
					}
				} catch (Exception e1) {
				}
			}
			rs.close();
			stmt.close();
		} catch (SQLException e1) {

		}
		return bids;
	}


	public static ArrayList <Participant3> loadBinomiosByCategory(int catid) {
		ArrayList <Participant3> binomio = new ArrayList <Participant3>();
		// load binomios by category
		try {
			
			ArrayList<String> bids = loadTeamBinomioIds(catid); 
			// The ids are joined into an IN list; for example, ["4","9"] becomes " (4,9)". With no
			// ids the list is " ()", and if the database rejects that, the caught SQLException
			// leads to the empty list being returned.
			String queryadd = " ("+String.join(",", bids)+")";
		
			
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			// Adds club name, nation name, nation short form, lvnr and nation id to the base
			// columns. It joins verein through names.vereinnr and nation through verein.nation, so
			// pairs lacking either link are left out.
			String selstr = " SELECT b.id, b.conduttore, b.cane, n.name as conduttorename, n2.name as canename, b.clubid, b.status, b.rally, b.kanito, v.bezeichnung as clubname, nat.bezeichnung as natname, nat.kurz as natkurz, v.lvnr as lvnr, nat.id as natid "
					+ " FROM binomio b, names n, names n2, verein v, nation nat  WHERE b.id IN "+queryadd+" AND b.conduttore=n.nnr AND b.cane=n2.nnr AND n.vereinnr=v.vereinnr AND v.nation=nat.id ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			// fetch PairList
			PairMapper.fillPairList(binomio, rs);
			rs.close();
			stmt.close();
		} catch (SQLException e1) {

		}

		return binomio;
	}


	/**
	 * Looks up the category by number and swaps its paired keyword: AGILITY with JUMPING, GAMBLERS
	 * with SNOOKERS, and 1° PROVA with 2° PROVA. Only the first branch that matches runs, so
	 * "Agility Jumping" becomes "JUMPING JUMPING". The result is upper case, or empty when no
	 * keyword appears.
	 */
	public static String pairedCategoryNameById(int catid) {
		CategoryInfo cat  = CategoryDao3.findByNumber(catid);
		String catname = cat.getCategoryName().toUpperCase();
		boolean has2categories = false;
		if (catname.indexOf("AGILITY")>-1) {
			catname = catname.replace("AGILITY", "JUMPING");
			has2categories = true;
		} else if (catname.indexOf("JUMPING")>-1) {
			catname = catname.replace("JUMPING", "AGILITY");
			has2categories = true;
		} else if (catname.indexOf("GAMBLERS")>-1) {
			catname = catname.replace("GAMBLERS", "SNOOKERS");
			has2categories = true;
		} else if (catname.indexOf("SNOOKERS")>-1) {
			catname = catname.replace("SNOOKERS", "GAMBLERS");
			has2categories = true;
		} else if (catname.indexOf("1° PROVA")>-1) {
			catname = catname.replace("1° PROVA", "2° PROVA");
			has2categories = true;
		} else if (catname.indexOf("2° PROVA")>-1) {
			catname = catname.replace("2° PROVA", "1° PROVA");
			has2categories = true;
		}

		if (has2categories) {
			return catname;	
		}
		return "";
	}

	/**
	 * Applies the same swap as pairedCategoryNameById, but to a given name: "Snookers Medium"
	 * gives "GAMBLERS MEDIUM" and "Open" gives "". String.replace swaps every occurrence of the
	 * matched keyword, not just the first.
	 */
	public static String pairedCategoryName(String catname) {
		catname = catname.toUpperCase();
		boolean has2categories = false;
		if (catname.indexOf("AGILITY")>-1) {
			catname = catname.replace("AGILITY", "JUMPING");
			has2categories = true;
		} else if (catname.indexOf("JUMPING")>-1) {
			catname = catname.replace("JUMPING", "AGILITY");
			has2categories = true;
		} else if (catname.indexOf("GAMBLERS")>-1) {
			catname = catname.replace("GAMBLERS", "SNOOKERS");
			has2categories = true;
		} else if (catname.indexOf("SNOOKERS")>-1) {
			catname = catname.replace("SNOOKERS", "GAMBLERS");
			has2categories = true;
		} else if (catname.indexOf("1° PROVA")>-1) {
			catname = catname.replace("1° PROVA", "2° PROVA");
			has2categories = true;
		} else if (catname.indexOf("2° PROVA")>-1) {
			catname = catname.replace("2° PROVA", "1° PROVA");
			has2categories = true;
		}

		if (has2categories) {
			return catname; 
		}
		return "";
	}


}
