/*
 * Collects the sorted category names (katbez) in which one club takes part in the current event. A
 * club takes part through an individual draw row whose person belongs to the club, or through a
 * team draw row registered for the club. The two methods differ only in finding the club by name
 * or by number through ClubQueries. The club id found is then written into the same UNION query.
 * Errors are printed, and the names collected so far are returned.
 */
package org.belrerio.set.db.category;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.TreeSet;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;

public class EliminationNameHelper {
	public static TreeSet<String> loadCategoryNamesByClubName(String club) {
		TreeSet<String> categoryNames;
		categoryNames = new TreeSet<String>();
		try {
			Club clubbean = ClubQueries.findClubByName(club);
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			// The first SELECT links kategorie, auslosungeinzel and names to match the person's
			// club. The second links kategorie and auslosungteam to match the team's club. UNION
			// removes duplicate names, and the TreeSet sorts the result by String order.
			String selstr="SELECT k.katbez as katbez FROM kategorie k, auslosungeinzel n, names m where n.vernr='"+EventData.getInstance().getNumber()+"' and n.knr=k.knr and n.nnr=m.nnr and m.vereinnr='"+clubbean.getClubId()+"' UNION SELECT k.katbez as katbez FROM kategorie k, auslosungteam n where n.vernr='"+EventData.getInstance().getNumber()+"' and n.knr=k.knr and n.vereinnr='"+clubbean.getClubId()+"' GROUP BY katbez ORDER BY katbez ";
			stmt.executeQuery(selstr);
			ResultSet kats = stmt.getResultSet();
			kats.beforeFirst();
			// stops at the first row without a category name
			while (kats.next() && kats.getString(1) != null) {
				categoryNames.add(kats.getString(1));
			};
			kats.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return categoryNames;
	}

	public static TreeSet<String> loadCategoryNamesByClubId(int verein) {
		TreeSet<String> categoryNames;
		categoryNames = new TreeSet<String>();
		try {
			// Same query as loadCategoryNamesByClubName; only the club lookup differs.
			Club clubbean = ClubQueries.findClubByNumber(verein);
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr="SELECT k.katbez as katbez FROM kategorie k, auslosungeinzel n, names m where n.vernr='"+EventData.getInstance().getNumber()+"' and n.knr=k.knr and n.nnr=m.nnr and m.vereinnr='"+clubbean.getClubId()+"' UNION SELECT k.katbez as katbez FROM kategorie k, auslosungteam n where n.vernr='"+EventData.getInstance().getNumber()+"' and n.knr=k.knr and n.vereinnr='"+clubbean.getClubId()+"' GROUP BY katbez ORDER BY katbez ";
			stmt.executeQuery(selstr);
			ResultSet kats = stmt.getResultSet();
			kats.beforeFirst();
			// stops at the first row without a category name
			while (kats.next() && kats.getString(1) != null) {
				categoryNames.add(kats.getString(1));
			};
			kats.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return categoryNames;
	}
}
