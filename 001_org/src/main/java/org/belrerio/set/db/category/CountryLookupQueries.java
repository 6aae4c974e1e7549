/*
 * Maps competitor and team names to the short nation code of their club's nation. Two loaders fill
 * MainFrame's shared flag maps for the current event, each under the raw name and under
 * NameCleaner.cleanUpperCase of it. Two single lookups answer one name at a time. Errors are
 * swallowed silently: loaders leave the maps partly filled, and lookups return an empty string.
 */
package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.TeamNameParser;
import org.belrerio.set.utils.NameCleaner;

public class CountryLookupQueries
{
	
	/**
	 * Covers individual entries only; team names are loaded by loadTeamCountries.
	 */
	public static void loadNamesAndCountries()
	{
		try
		{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,   ResultSet.CONCUR_UPDATABLE);
		
			String selstr = " SELECT n.name as name, nat.kurz as natkurz "+
			                " FROM names n, nennungeneinzel e, verein v, nation nat "+
			                "  WHERE e.vernr = '" + EventData.getInstance().getNumber() + "' " +
			                  "AND e.nnr = n.nnr" +
							  " AND n.vereinnr = v.vereinnr" +
							  " AND v.nation = nat.id " +
			                " ";

			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();

			rs.beforeFirst();
			while (rs.next())
			{
				// A name entered more than once keeps the code from the last row read.
				MainFrame.getCompFlags().put(rs.getString(1), rs.getString(2));
				MainFrame.getCompFlagsPretty().put(NameCleaner.cleanUpperCase(rs.getString(1)), rs.getString(2));
			}
			rs.close();
			stmt.close();
		}
		catch (Exception e)
		{
		}
		
	}
	
	/**
	 * Each team row is stored under three key shapes, each in raw and cleaned form. For team
	 * "Alpha" in category 5 of event 12, the keys are "Alpha_5_12", getBeforeBracket of the name
	 * plus "_5_12", and "Alpha_12".
	 */
	public static void loadTeamCountries()
	{
		try
		{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,   ResultSet.CONCUR_UPDATABLE);
		
			String selstr = " SELECT e.mannschaft as mann, e.knr as kat, nat.kurz as natkurz "+
			                " FROM nennungenteam e, verein v, nation nat "+
			                " WHERE e.vernr = '" + EventData.getInstance().getNumber() + "' " +
							"AND e.vereinnr = v.vereinnr" +
							" AND v.nation = nat.id " +
			                " ";

			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();

			rs.beforeFirst();
			while (rs.next())
			{
				MainFrame.getInstance().getLogger().info("Load team countries: " + rs.getString(1) + "_" + rs.getInt(2) + "_" + EventData.getInstance().getNumber() + " -> " + rs.getString(3));
				
				// Later rows overwrite earlier ones with equal keys.
				MainFrame.getCompFlagsTeams().put(rs.getString(1) + "_" + rs.getInt(2) +"_" +EventData.getInstance().getNumber(), rs.getString(3));
				MainFrame.getCompFlagsTeamsPretty().put(NameCleaner.cleanUpperCase(rs.getString(1)) + "_" + rs.getInt(2) +"_" +EventData.getInstance().getNumber(), rs.getString(3));

				MainFrame.getCompFlagsTeams().put(TeamNameParser.getBeforeBracket(rs.getString(1)) + "_" + rs.getInt(2) + "_" +EventData.getInstance().getNumber(), rs.getString(3));
				MainFrame.getCompFlagsTeamsPretty().put(NameCleaner.cleanUpperCase(TeamNameParser.getBeforeBracket(rs.getString(1))) + "_" + rs.getInt(2) + "_" +EventData.getInstance().getNumber(), rs.getString(3));

				// This key omits the category, so a team entered in several categories keeps the
				// code of whichever row came last.
				MainFrame.getCompFlagsTeams().put(rs.getString(1)+"_"+EventData.getInstance().getNumber(), rs.getString(3));
				MainFrame.getCompFlagsTeamsPretty().put(NameCleaner.cleanUpperCase(rs.getString(1))+"_"+EventData.getInstance().getNumber(), rs.getString(3));		
			}
			rs.close();
			stmt.close();
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * The name must match exactly and is not limited to the current event; with several matches,
	 * LIMIT 1 without ORDER BY leaves open which club's code is returned.
	 */
	public static String findNationCodeByName(String name)
	{
		String natkurz = "";
		
		try
		{
			String selstr = " SELECT nat.kurz as natkurz "+
			                " FROM names n, verein v, nation nat "+
			                "  WHERE n.name = ? " +
							  "AND n.vereinnr = v.vereinnr" +
							  " AND v.nation = nat.id " +
			                " LIMIT 1 ";

			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE,   ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, name);

			stmt.executeQuery();

			ResultSet rs = stmt.getResultSet();

			// On no match first() finds nothing, getString throws SQLException, and the caught
			// exception leaves the empty string.
			rs.first();
			natkurz = rs.getString(1);
			
			rs.close();
			stmt.close();
		}
		catch (SQLException e)
		{
		}
		
		return natkurz;
	}

	public static String findTeamNationCode(String name, String catid)
	{
		String natkurz = "";
		
		try
		{
			// Unlike findNationCodeByName, this is limited to the current event and one category.
			String selstr = " SELECT nat.kurz as natkurz "+
			                " FROM nennungenteam e, verein v, nation nat "+
			                "  WHERE e.vernr='"+EventData.getInstance().getNumber()+"' AND e.mannschaft like ? AND e.knr=? " +
							 "AND e.vereinnr = v.vereinnr" +
							 " AND v.nation = nat.id " +
			                " LIMIT 1 ";

			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE,   ResultSet.CONCUR_UPDATABLE);
			// team names are matched by prefix
			stmt.setString(1, name + "%");
			// The category id is bound as a string; a % or _ inside the name also acts as a LIKE
			// wildcard.
			stmt.setString(2, catid);

			stmt.executeQuery();

			ResultSet rs = stmt.getResultSet();

			rs.first();
			natkurz = rs.getString(1);
			
			rs.close();
			stmt.close();
		}
		catch (SQLException e)
		{
		}
		
		return natkurz;
	}


}
