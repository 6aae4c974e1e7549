/*
 * Collects the sorted, distinct category labels under which one club has result rows in the
 * current event, looking in both the individual and the team result tables. The two lookups differ
 * only in how the club record is found, by name or by number. Both then run the same UNION query
 * keyed on EventData's event number and the club id. Any failure is printed and returns the set
 * gathered so far, which may be empty.
 */
package org.belrerio.set.db.category;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.TreeSet;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;

public class ClubCategoryQueries
{
	public static TreeSet<String> clubCategoryNames(String club)
	{
		TreeSet<String> result = new TreeSet<String>();
		
		try
		{
			// If this lookup yields null, the getClubId call below throws inside the try, so the
			// method returns an empty set.
			Club clubbean = ClubQueries.findClubByName(club);
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,   ResultSet.CONCUR_UPDATABLE);

			// The first half reaches the club through the competitor's names row, and the second
			// half uses the club number stored on the team row; UNION drops labels found by both.
			String selstr = "SELECT k.katbez as katbez FROM kategorie k, mitschrifteinzel n, names m where n.vernr='" + EventData.getInstance().getNumber() + "' and n.knr=k.knr and n.nnr=m.nnr and m.vereinnr='" + clubbean.getClubId() + "' "
					    + "UNION SELECT k.katbez as katbez FROM kategorie k, mitschriftteam n where n.vernr='" + EventData.getInstance().getNumber() + "' and n.knr=k.knr and n.vereinnr='" + clubbean.getClubId() + "' " 
						+ "GROUP BY katbez ORDER BY katbez "; 

			stmt.executeQuery(selstr);
			ResultSet kats = stmt.getResultSet();
			kats.beforeFirst();
			// The loop ends at the first null label instead of skipping it, so rows after a null
			// are never read; the TreeSet sorts and dedupes again regardless of the SQL order.
			while (kats.next() && kats.getString(1) != null)
			{
				result.add(kats.getString(1));
			}
			kats.close();
			stmt.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * Same query as clubCategoryNames; only the club lookup goes by number instead of by name.
	 */
	public static TreeSet<String> clubCategoryNamesById(int id)
	{
		TreeSet<String> result = new TreeSet<String>();
		
		try
		{
			Club clubbean = ClubQueries.findClubByNumber(id);
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,   ResultSet.CONCUR_UPDATABLE);

			String selstr = "SELECT k.katbez as katbez FROM kategorie k, mitschrifteinzel n, names m where n.vernr='" + EventData.getInstance().getNumber() + "' and n.knr=k.knr and n.nnr=m.nnr and m.vereinnr='" + clubbean.getClubId() + "' "
					    + "UNION SELECT k.katbez as katbez FROM kategorie k, mitschriftteam n where n.vernr='" + EventData.getInstance().getNumber() + "' and n.knr=k.knr and n.vereinnr='" + clubbean.getClubId() + "' " 
						+ "GROUP BY katbez ORDER BY katbez "; 

			stmt.executeQuery(selstr);
			ResultSet kats = stmt.getResultSet();
			kats.beforeFirst();
			while (kats.next() && kats.getString(1) != null)
			{
				result.add(kats.getString(1));
			}
			kats.close();
			stmt.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Delegates unchanged to the name-based lookup.
	 */
	public static TreeSet<String> loadCategoryNames(String club)
	{
		return clubCategoryNames(club);
	}
}
