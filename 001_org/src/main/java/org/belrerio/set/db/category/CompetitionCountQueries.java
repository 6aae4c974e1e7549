/*
 * Reads and writes veranstaltung_compcount, whose rows tie an event (vernr), an id in nnr and an
 * eventcount number. Small helpers insert rows, delete them by event, by name or by number, and
 * test whether matching rows exist. loadEventCountsIntoMaps copies the current event's numbers
 * into MainFrame's shared CompNum maps as three-digit strings. The query*NotCounted methods hand
 * DatabaseManager.queryResultSet a query for the current event's entries that have no number yet.
 * For the team queries, and for the team branch of the loader, nnr holds a team id rather than a
 * name id.
 */
package org.belrerio.set.db.category;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.NameCleaner;

public class CompetitionCountQueries
{
	/**
	 * MAX over no rows yields one row holding SQL NULL, and getInt reads that as 0, so an event
	 * without numbers gives 0.
	 */
	public static int getMaxEventCount(int verid)
	{
		int maxcount = 0;
		
		try
		{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,   ResultSet.CONCUR_UPDATABLE);
		
			String selstr = "SELECT MAX(eventcount) FROM veranstaltung_compcount WHERE vernr='"+verid+"' ";
		
			stmt.executeQuery(selstr);
			
			ResultSet rs = stmt.getResultSet();
			rs.first();
			maxcount = rs.getInt(1);
			rs.close();
			stmt.close();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
				
		return maxcount;

	}
	
	/**
	 * Removes every number of the given event, whichever name or team it belongs to.
	 */
	public static void deleteCompCountByVer(int vernr)
	{
		try
		{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,   ResultSet.CONCUR_UPDATABLE);

			String insertStmt = "DELETE FROM veranstaltung_compcount WHERE vernr='"+vernr+"' ";
			
			stmt.executeUpdate(insertStmt);
			
			stmt.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
				
	}
	
	
	/**
	 * Fills both CompNum maps from the current event, keyed by the raw name and by
	 * NameCleaner.cleanUpperCase of it. Any error is swallowed without output, which can leave the
	 * maps partly filled. Existing entries for other keys are kept, because the maps are only
	 * added to.
	 */
	public static void loadEventCountsIntoMaps()
	{
		try
		{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,   ResultSet.CONCUR_UPDATABLE);
		
			String selstr = " SELECT n.name as name, comcount.eventcount as eventcount "+
			                " FROM names n, veranstaltung_compcount comcount "+
			                "  WHERE comcount.vernr = '" + EventData.getInstance().getNumber() + "' " +
			                  "AND comcount.nnr = n.nnr" +
			                "  ";
			
			// in discipline 36 the numbers are stored per team
			if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA)
			{
				// For this sport, every team entered in the event is listed, left-joined to its
				// number by team id, so teams without a number come back with a null eventcount.
				// GROUP BY collapses the duplicate rows that the joins to names, club and nation
				// create.
				selstr = "  SELECT  e.mannschaft as name, comcount.eventcount as eventcount " + 
				         " FROM team t left outer join (Select * from veranstaltung_compcount comcount WHERE comcount.vernr='"+EventData.getInstance().getNumber()+"') " + 
				         "as comcount on t.teamid=comcount.nnr, nennungenteam e, names n, verein v, nation a " + 
						 " WHERE e.vernr = '" + EventData.getInstance().getNumber() + "' AND e.teamid = t.teamid AND t.nnr = n.nnr AND n.vereinnr = v.vereinnr  AND v.nation = a.id  " +
				         " GROUP BY mannschaft, eventcount ";		
			}
			

			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();

			rs.beforeFirst();
			while (rs.next())
			{
				// The number is read as a string so that a NULL from the outer join arrives as
				// Java null and can be skipped.
				String number = rs.getString(2);
				
				// Rows with no number, a blank value or the literal text NULL in any case are left
				// out of both maps.
				if (number!=null && !number.trim().equals("") && !number.toUpperCase().equals("NULL"))
				{	
							
				// Pads to three digits: "7" becomes "007" and "42" becomes "042". After the first
				// step "007" has length 3, so the second step leaves it alone, and "123" is kept
				// as it is.
				if (number.length()==1) number = "00"+number;					
				if (number.length()==2) number = "0"+number;
				
				// A name seen twice keeps the value from the last row read.
				MainFrame.getCompNum().put(rs.getString(1), number);
				MainFrame.getCompNumPretty().put(NameCleaner.cleanUpperCase(rs.getString(1)), number);
				}
			}
			rs.close();
			stmt.close();
		}
		catch (Exception e)
		{
		}
		
	}
	
	/**
	 * The LIMIT 1 caps the query at one row, so this tells whether the event has any numbers at
	 * all, not how many.
	 */
	public static int getEventCount(int verid)
	{
		int count = 0;
		
		try
		{
			String selstr = "SELECT eventcount FROM veranstaltung_compcount WHERE vernr='"+verid+"' LIMIT 1 ";
		

			count = DatabaseManager.countRows(selstr);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
				
		return count;
	}
	
	/**
	 * Checks whether a name other than nnr in this event already holds num; the single-row cap
	 * again makes this a presence test.
	 */
	public static int countOtherWithEventCount(int verid, int nnr, int num)
	{
		int count = 0;
		
		try
		{
			String selstr = "SELECT * FROM veranstaltung_compcount WHERE vernr='"+verid+"' AND nnr<>'"+nnr+"' AND eventcount='"+num+"' LIMIT 1 ";
			
			count = DatabaseManager.countRows(selstr);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
				
		return count;
	}	
	
	/**
	 * Presence test for num in this event, whatever name holds it.
	 */
	public static int countWithEventCount(int verid, int num)
	{
		int count = 0;
		
		try
		{
			String selstr = "SELECT * FROM veranstaltung_compcount WHERE vernr='"+verid+"' AND eventcount='"+num+"' LIMIT 1 ";
			
			count = DatabaseManager.countRows(selstr);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
				
		return count;
	}	
	
	/**
	 * Adds one row without first removing an existing row for nnr; deleteCompCountForName does
	 * that separately.
	 */
	public static void insertCompCount(int verid, int nnr, int num)
	{
		try
		{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,   ResultSet.CONCUR_UPDATABLE);

			String insertStmt = "INSERT INTO veranstaltung_compcount (vernr,nnr,eventcount) VALUES " + 
					"('" + verid + "','"+nnr+"','"+num+"') ";
			
			stmt.executeUpdate(insertStmt);
			
			stmt.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
				
	}	
	
	/**
	 * Removes the number, or numbers, held by one name in one event.
	 */
	public static void deleteCompCountForName(int verid, int nnr)
	{
		try
		{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,   ResultSet.CONCUR_UPDATABLE);

			String insertStmt = "DELETE FROM veranstaltung_compcount WHERE vernr='"+verid+"' AND nnr='"+nnr+"' ";
			
			stmt.executeUpdate(insertStmt);
			
			stmt.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
				
	}
	
	/**
	 * Removes every row of the event holding this number, whichever nnr it belongs to.
	 */
	public static void deleteCompCountByEventCount(int verid, int eventcount)
	{
		try
		{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,   ResultSet.CONCUR_UPDATABLE);

			String insertStmt = "DELETE FROM veranstaltung_compcount WHERE vernr='"+verid+"' AND eventcount='"+eventcount+"' ";
			
			stmt.executeUpdate(insertStmt);
			
			stmt.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
				
	}
	
	public static ResultSet queryNamesNotCounted(ResultSet rs)
	{	
		// The number table is narrowed to the current event inside the derived table before the
		// outer join, so a number from another event cannot hide a missing one, and "eventcount is
		// null" keeps only unmatched entries. Individual entrants and team members, matched by
		// their own name id, are combined, and UNION lists a person found in both only once.
		return DatabaseManager.queryResultSet(
				rs,
				" SELECT  n.nnr as nnr, n.name as name, v.bezeichnung as verein, a.bezeichnung as nation, comcount.eventcount as eventcount " + 
				" FROM names n left outer join (Select * from veranstaltung_compcount comcount where comcount.vernr='"+EventData.getInstance().getNumber()+"') " + 
				   "as comcount on n.nnr=comcount.nnr, nennungeneinzel e , verein v, nation a " + 
				" WHERE e.vernr = '" + EventData.getInstance().getNumber() + "'" + 
				" AND e.nnr = n.nnr AND n.vereinnr = v.vereinnr  AND v.nation = a.id " +
				" AND comcount.eventcount is null " +
				" UNION " +
				"  SELECT  n.nnr as nnr, n.name as name, v.bezeichnung as verein, a.bezeichnung as nation, comcount.eventcount as eventcount " +
				" FROM team t left outer join (Select * from veranstaltung_compcount comcount where comcount.vernr='"+EventData.getInstance().getNumber()+"') " + 
				   "as comcount on t.nnr=comcount.nnr, nennungenteam e, names n, verein v, nation a " + 
				" WHERE e.vernr = '" + EventData.getInstance().getNumber() + "'" + 
				" AND e.teamid = t.teamid AND t.nnr = n.nnr AND n.vereinnr = v.vereinnr  AND v.nation = a.id " +
				" AND comcount.eventcount is null " +
				" ORDER by nation, verein, name ");
	}
	
	 

	public static ResultSet queryNamesNotCountedRandom(ResultSet rs)
	{	
		// Same rows as queryNamesNotCounted, ordered by a per-row RAND() value, so each call gives
		// a new shuffle. The random column must be selected for the UNION's ORDER BY to use it.
		// Because it differs per row, UNION no longer merges a person found in both branches.
		return DatabaseManager.queryResultSet(
				rs,
				" SELECT  n.nnr as nnr, n.name as name, v.bezeichnung as verein, a.bezeichnung as nation, comcount.eventcount as eventcount, RAND() as randomvalue " + 
				" FROM names n left outer join (Select * from veranstaltung_compcount comcount where comcount.vernr='"+EventData.getInstance().getNumber()+"') " + 
				   "as comcount on n.nnr=comcount.nnr, nennungeneinzel e , verein v, nation a " + 
				" WHERE e.vernr = '" + EventData.getInstance().getNumber() + "'" + 
				" AND e.nnr = n.nnr AND n.vereinnr = v.vereinnr  AND v.nation = a.id " +
				" AND comcount.eventcount is null " +
				" UNION " +
				"  SELECT  n.nnr as nnr, n.name as name, v.bezeichnung as verein, a.bezeichnung as nation, comcount.eventcount as eventcount, RAND() as randomvalue " +
				" FROM team t left outer join (Select * from veranstaltung_compcount comcount where comcount.vernr='"+EventData.getInstance().getNumber()+"') " + 
				   "as comcount on t.nnr=comcount.nnr, nennungenteam e, names n, verein v, nation a " + 
				" WHERE e.vernr = '" + EventData.getInstance().getNumber() + "'" + 
				" AND e.teamid = t.teamid AND t.nnr = n.nnr AND n.vereinnr = v.vereinnr  AND v.nation = a.id " +
				" AND comcount.eventcount is null " +
				" ORDER by randomvalue ");
	}
	
	public static ResultSet queryTeamsNotCounted(ResultSet rs)
	{	
		// Here the number is matched against the team id, as in the team branch of
		// loadEventCountsIntoMaps, so only teams lacking a team-level number are returned.
		return DatabaseManager.queryResultSet(
				rs,
				" SELECT  v.bezeichnung as verein, a.bezeichnung as nation, comcount.eventcount as eventcount, e.mannschaft as mannschaft, e.teamid as mannschaftid " +
				" FROM team t left outer join (Select * from veranstaltung_compcount comcount where comcount.vernr='"+EventData.getInstance().getNumber()+"') " + 
				   "as comcount on t.teamid=comcount.nnr, nennungenteam e, names n, verein v, nation a " + 
				" WHERE e.vernr = '" + EventData.getInstance().getNumber() + "'" + 
				" AND e.teamid = t.teamid AND t.nnr = n.nnr AND n.vereinnr = v.vereinnr  AND v.nation = a.id " +
				" AND comcount.eventcount is null " +
				" ORDER by nation, verein, mannschaft, name ");
	}
	
	public static ResultSet queryTeamsNotCountedRandom(ResultSet rs)
	{	
		// Team variant in random order; it also returns the member's name id and name.
		return DatabaseManager.queryResultSet(
				rs,
				" SELECT  n.nnr as nnr, n.name as name, v.bezeichnung as verein, a.bezeichnung as nation, comcount.eventcount as eventcount, RAND() as randomvalue, e.mannschaft as mannschaft,  e.teamid as mannschaftid " +
				" FROM team t left outer join (Select * from veranstaltung_compcount comcount where comcount.vernr='"+EventData.getInstance().getNumber()+"') " + 
				   "as comcount on t.teamid=comcount.nnr, nennungenteam e, names n, verein v, nation a " + 
				" WHERE e.vernr = '" + EventData.getInstance().getNumber() + "'" + 
				" AND e.teamid = t.teamid AND t.nnr = n.nnr AND n.vereinnr = v.vereinnr  AND v.nation = a.id " +
				" AND comcount.eventcount is null " +
				" ORDER by randomvalue ");
	}
	
	/**
	 * If no row exists, first() finds nothing, getInt throws, and the caught exception leaves the
	 * result at 0.
	 */
	public static int getEventCountForName(int verid, int nnr)
	{
		int number = 0;
		
		try
		{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,   ResultSet.CONCUR_UPDATABLE);
		
			String selstr = "SELECT eventcount FROM veranstaltung_compcount WHERE vernr='"+verid+"' AND nnr='"+nnr+"' LIMIT 1 ";
		
			stmt.executeQuery(selstr);
			
			ResultSet rs = stmt.getResultSet();
			rs.first();
			number = rs.getInt(1);
			rs.close();
			stmt.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
				
		return number;
		
		
	}
}
