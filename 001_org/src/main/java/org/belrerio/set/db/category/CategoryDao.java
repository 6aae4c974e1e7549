/*
 * Tracks which categories of the current event have had their award ceremony, using
 * siegerehrung_erledigt as the record of finished categories. The three load methods filter by the
 * current event number, add category names in name order to the caller's vector and return that
 * same vector. markCategoryFinished and unmarkCategoryFinished add or remove the (event, category)
 * row that those queries read. Marking a category therefore moves it from the unfinished and
 * pending lists to the finished list.
 */
package org.belrerio.set.db.category;

import java.sql.ResultSet;
import java.util.Vector;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;

public class CategoryDao extends CategoryDao3 {
	
	/**
	 * Lists the categories already marked finished for the current event. Names are appended to
	 * data; its existing contents are not cleared. Reading stops at the first name equal to the
	 * text null, and any exception ends the loop, leaving whatever was added so far.
	 */
	public static Vector<String> loadSiegerehrungCategories (ResultSet rs, Vector<String> data) {

		try {
			rs = DatabaseManager.queryResultSet(rs,
					"SELECT DISTINCT k.katbez as kat FROM kategorie k, siegerehrung_erledigt a WHERE a.vernr = '" + EventData.getInstance().getNumber() 
					+ "' AND a.knr = k.knr  ORDER BY kat");

			rs.beforeFirst();
			while (rs.next() && !rs.getString(1).equals("null")) {
				data.add(rs.getString(1));
			}
		} catch (Exception e) {
		}
		return data;
	}
	
	/**
	 * Lists categories that have single or team results but are not yet marked finished. DISTINCT
	 * applies to each branch separately and UNION ALL keeps both branches, so a category with rows
	 * in both ergebniseinzel and ergebnisteam yields two adjacent entries after sorting.
	 */
	public static Vector<String> loadUnfinishedCategories (ResultSet rs, Vector<String> data) {

		try {
			rs = DatabaseManager.queryResultSet(rs,
					"SELECT DISTINCT k.katbez as kat FROM kategorie k, ergebniseinzel a WHERE a.vernr = '" + EventData.getInstance().getNumber() 
					+ "' AND a.knr = k.knr and a.knr not in (SELECT knr from siegerehrung_erledigt where vernr='"+EventData.getInstance().getNumber()+"')   UNION ALL SELECT DISTINCT k.katbez as kat FROM kategorie k, ergebnisteam a WHERE a.vernr = '" + EventData.getInstance().getNumber() 
					+ "' AND a.knr = k.knr and a.knr not in (SELECT knr from siegerehrung_erledigt where vernr='"+EventData.getInstance().getNumber()+"')  ORDER BY kat");

			rs.beforeFirst();
			while (rs.next() && !rs.getString(1).equals("null")) {
				data.add(rs.getString(1));
			}
		} catch (Exception e) {
		}
		return data;
	}
	
	
	/**
	 * Works like loadUnfinishedCategories, but only result rows with erg=1 count. A category whose
	 * results all carry another erg value is left out.
	 */
	public static Vector<String> loadPendingCategories (ResultSet rs, Vector<String> data) {

		try {
			rs = DatabaseManager.queryResultSet(rs,
					"SELECT DISTINCT k.katbez as kat FROM kategorie k, ergebniseinzel a WHERE a.vernr = '" + EventData.getInstance().getNumber() 
					+ "' AND a.erg=1 AND a.knr = k.knr and a.knr not in (SELECT knr from siegerehrung_erledigt where vernr='"+EventData.getInstance().getNumber()+"')   UNION ALL SELECT DISTINCT k.katbez as kat FROM kategorie k, ergebnisteam a WHERE a.vernr = '" + EventData.getInstance().getNumber() 
					+ "'  AND a.erg=1 AND a.knr = k.knr and a.knr not in (SELECT knr from siegerehrung_erledigt where vernr='"+EventData.getInstance().getNumber()+"')  ORDER BY kat");

			rs.beforeFirst();
			while (rs.next() && !rs.getString(1).equals("null")) {
				data.add(rs.getString(1));
			}
		} catch (Exception e) {
		}
		return data;
	}
	
	public static void markCategoryFinished (CategoryInfo cat) {
		boolean cont = true;
		try {
			cont = DatabaseManager.executeUpdate(cont,
					"INSERT INTO siegerehrung_erledigt VALUES('" + EventData.getInstance().getNumber()
							+ "', '" + cat.getCategoryNumber() + "')");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void unmarkCategoryFinished (CategoryInfo cat) {
		boolean cont = true;
		try {
			cont = DatabaseManager.executeUpdate(cont,
					"DELETE FROM siegerehrung_erledigt WHERE vernr = '" + EventData.getInstance().getNumber()
							+ "' AND knr = '" + cat.getCategoryNumber() + "'");
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
}
