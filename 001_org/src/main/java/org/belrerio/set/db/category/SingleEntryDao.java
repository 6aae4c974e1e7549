/*
 * Reads the individual entrants of one category in the current event by joining names to
 * nennungeneinzel on nnr. countEntrants gives a count a caller can use to size the array, and
 * fillEntrantRows then fills that caller-allocated array. Both read the same join, with the same
 * event and category filter.
 */
package org.belrerio.set.db.category;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;

public class SingleEntryDao {

	/**
	 * COUNT(r.name) counts joined rows with a non-null name. If a name is null, this count is
	 * smaller than the number of rows fillEntrantRows writes. Errors give 0.
	 */
	public static int countEntrants(CategoryInfo cat) {
		int catsize = 0;
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String query = "SELECT COUNT(r.name) FROM names r, nennungeneinzel t WHERE t.vernr = '"
					+ EventData.getInstance().getNumber()
					+ "' AND t.katnr = '"
					+ cat.getCategoryNumber() + "' AND r.nnr = t.nnr ";
			stmt.executeQuery(query);
			ResultSet rs = stmt.getResultSet();
			rs.first();
			catsize = rs.getInt(1);
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return catsize;
	}


	/**
	 * rowdata needs at least one row per entrant and eight columns. The columns are nnr, name,
	 * weight, height, birth, grade, measurement and gender, with rows in name order.
	 */
	public static void fillEntrantRows(Object[][] rowdata, CategoryInfo cat) {
		// Spieler abfragen und in Tabelle eintragen
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String query = "SELECT r.nnr, r.name, r.gewicht, r.groesse, r.geburt,"
					+ "r.kyu, r.dan, t.measurement, r.geschlecht "
					+ "FROM names r, nennungeneinzel t WHERE "
					+ "t.vernr = '"
					+ EventData.getInstance().getNumber()
					+ "' AND t.katnr = '"
					+ cat.getCategoryNumber()
					+ "' AND r.nnr = t.nnr ORDER BY name ";
			stmt.executeQuery(query);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			int i = 0;
			while (rs.next()) {
				// i counts the result rows. Each column is read by its position in the SELECT
				// list.
				rowdata[i][0] = rs.getString(1);
				rowdata[i][1] = rs.getString(2);
				rowdata[i][2] = rs.getString(3);
				rowdata[i][3] = rs.getString(4);
				rowdata[i][4] = rs.getString(5);
				// wenn Kyu = 0 und Dan != 0 stattdessen -Dan eintragen
				if (rs.getString(6).trim().equals("0")) {
					// Examples: kyu "0" with dan "2" gives "-2", kyu "0" with dan "0" gives "0",
					// and kyu "3" gives "3" and ignores dan.
					if (!rs.getString(7).equals("0")) {
						rowdata[i][5] = "-" + rs.getString(7);
					} else {
						rowdata[i][5] = rs.getString(7);
					}
				} else {
					rowdata[i][5] = rs.getString(6);
				}
				// t.measurement and r.geschlecht go into the last two columns.
				rowdata[i][6] = rs.getString(8);
				rowdata[i][7] = rs.getString(9);
				i++;
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
