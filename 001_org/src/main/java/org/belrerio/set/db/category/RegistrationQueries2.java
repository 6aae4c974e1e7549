/*
 * Reads the current event's entry tables for individuals and teams to answer per-club questions.
 * One method gives the category ids a club is entered in. The other builds a map from club number
 * to nation code. Failures are printed and return what was collected so far, possibly an empty
 * result.
 */
package org.belrerio.set.db.category;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.model2.EventData;

public class RegistrationQueries2
{
	public static ArrayList<Integer> categoryIdsByClub(int clubid)
	{
		ArrayList<Integer> result = new ArrayList<Integer>();

		try
		{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,   ResultSet.CONCUR_UPDATABLE);

			// Individual entries link to their category through katnr and team entries through
			// knr; UNION removes category rows found by both.
			String selstr = "" +
			"SELECT k.knr as katid, k.katbez as katbez FROM kategorie k, nennungeneinzel n, names m where n.vernr='" + EventData.getInstance().getNumber() + "' and n.katnr=k.knr and n.nnr=m.nnr and m.vereinnr='" + clubid + "' "
					+ "UNION " + "SELECT k.knr as katid, k.katbez as katbez FROM kategorie k, nennungenteam n where n.vernr='" + EventData.getInstance().getNumber() + "' and n.knr=k.knr and n.vereinnr='" + clubid + "' " 
					+ "GROUP BY katbez ORDER BY katbez "; 

			stmt.executeQuery(selstr);
			ResultSet kats = stmt.getResultSet();
			kats.beforeFirst();
			// Reading stops at the first row whose id is null; ids are returned in label order.
			while (kats.next() && kats.getString(1) != null)
			{
				result.add(kats.getInt(1));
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

	
	public static HashMap<Integer, String> clubNationCodes()
	{
		HashMap<Integer, String> result = new HashMap<Integer, String>();

		try
		{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,   ResultSet.CONCUR_UPDATABLE);

			// Each branch links an entrant's club to its nation; UNION and GROUP BY leave one row
			// per code and club pair.
			String selstr = "" +
			"SELECT k.kurz as natkurz, m.vereinnr as vereinnr FROM nation k, nennungeneinzel n, names m, verein v where n.vernr='" + EventData.getInstance().getNumber() + "' and n.nnr=m.nnr and m.vereinnr=v.vereinnr AND v.nation=k.id"
					+ "  "
					+ "UNION " + "SELECT k.kurz as natkurz, n.vereinnr as vereinnr FROM nation k, nennungenteam n, verein v where n.vernr='" + EventData.getInstance().getNumber() + "' and n.vereinnr=v.vereinnr AND v.nation=k.id"
					+ "  " + "GROUP BY natkurz, vereinnr ORDER BY natkurz "; 

			stmt.executeQuery(selstr);
			ResultSet kats = stmt.getResultSet();
			kats.beforeFirst();
			while (kats.next() && kats.getString(1) != null)
			{
				// Keyed by club number; a club listed with two codes keeps the one read last.
				result.put(kats.getInt(2), kats.getString(1));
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
}
