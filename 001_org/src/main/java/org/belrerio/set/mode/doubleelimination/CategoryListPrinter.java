/*
 * Collects the category names that have double-elimination entries and passes them, as a sorted
 * String array, to a new DrawOptionsDialog or directly to DoubleEliminationPrinter.
 * printCategoryList finds the names in the database for the current event. printCategories takes
 * names the caller has already chosen. printAllCategories takes every category name, whether or
 * not it has double-elimination entries. Dialog code 44 is used with the PDF menu title, 43 with
 * the write menu title and 46 for all categories.
 */
package org.belrerio.set.mode.doubleelimination;

import java.sql.ResultSet;
import java.util.ArrayList;

import org.belrerio.set.model2.EventData;
import org.belrerio.set.mode.elimination.auslosung.drawoptions.DrawOptionsDialog;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.dialog.MessageDialog;

public class CategoryListPrinter {
	/**
	 * Mode values read by printCategoryList. That method also accepts 4, which runs the same query
	 * as MODE_ALL but then prints straight to PDF.
	 */
	public static final int MODE_ALL = 0;
	public static final int MODE_SINGLE = 1;
	public static final int MODE_TEAM = 2;

	public static void printCategoryList(ResultSet rs, String title, boolean pdfOutput, int mode) {
		try {
			int j = 0;
			String s = "";
			int paramCount = 0;
			// Modes 0 and 4 join the single and team tables with UNION ALL, so a category can
			// appear twice; the TreeSet below removes the duplicate. A mode outside 0, 1, 2 and 4
			// leaves the query empty, and preparing it throws into the catch.
			if ((mode == 0) || (mode == 4)) {
				s = "SELECT  DISTINCT k.katbez as kat FROM kategorie k, doubleeliminationeinzel a, veranstaltung v WHERE " + "a.knr = k.knr AND a.vernr = v.vernr AND v.bezeichnung = ?"
						+ " UNION ALL "
						+ "SELECT  DISTINCT k.katbez as kat FROM kategorie k, doubleeliminationteam a, veranstaltung v WHERE " + "a.knr = k.knr AND a.vernr = v.vernr AND v.bezeichnung = ?"
						+ " order BY kat";
				paramCount = 2;
			}

			if (mode == 1) {
				s = "SELECT  DISTINCT k.katbez as kat FROM kategorie k, doubleeliminationeinzel a, veranstaltung v WHERE " + "a.knr = k.knr AND a.vernr = v.vernr AND v.bezeichnung = ?"
						+ " order BY kat";
				paramCount = 1;
			}

			if (mode == 2) {
				s = "SELECT  DISTINCT k.katbez as kat FROM kategorie k, doubleeliminationteam a, veranstaltung v WHERE " + "a.knr = k.knr AND a.vernr = v.vernr AND v.bezeichnung = ?"
						+ " order BY kat";
				paramCount = 1;
			}

			java.sql.Connection connection = org.belrerio.set.worker.DatabaseManager.getConnection();
			java.sql.PreparedStatement ps = connection.prepareStatement(s, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_READ_ONLY);
			// paramCount equals the number of '?' in the chosen query, and each one is bound to
			// the same event designation.
			for (int p = 1; p <= paramCount; p++) {
				ps.setString(p, EventData.getInstance().getDesignation());
			}
			rs = ps.executeQuery();
			rs.beforeFirst();
			java.util.TreeSet<String> set = new java.util.TreeSet<String>();
			// Reading stops at the end of the rows or at the first null name. The TreeSet sorts
			// the names and ignores repeats, and j counts only new names: rows "B", "A", "B" give
			// {A, B} and j = 2.
			while ((rs.next()) && (rs.getString(1) != null)) {
				if (set.add(rs.getString(1))) {
					j++;
				}
			}
			rs.close();
			ps.close();

			java.util.Iterator<String> it = set.iterator();
			// The TreeSet iterator fills heading in ascending order.
			String[] heading = new String[j];

			if (j > 0) {
				int i = 0;
				while (it.hasNext()) {
					heading[i] = it.next();
					i++;
				}
				if (pdfOutput) {
					// Mode 4 skips the dialog and writes every category's pools into one PDF under
					// the main frame's result-book path.
					if (mode == 4) {
						DoubleEliminationPrinter.printRecords(title, DrawOptionFormatter.currentDrawOption(), heading, true,
								org.belrerio.set.main.MainFrame.getInstance().getResultBookPath(), false);
					} else {
						new DrawOptionsDialog(Translator.translate("main.menu.print.all.doubleelimination.pdf"), "", j, new String[0], heading, title,
								DrawOptionsDialog.MODE_CODE_44);
					}
				} else {
					new DrawOptionsDialog(Translator.translate("main.menu.print.doubleelimination.write"), "", j, new String[0], heading, title,
							DrawOptionsDialog.MODE_CODE_43);
				}
			} else {
				// No matching category shows the no-draws message instead of a dialog.
				new MessageDialog(Translator.translate("main.error.draws.no"));
			}
			// This line is inside the try, so an exception skips closeAll.
			ResourceManager2.getInstance().closeAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each element is cast to String. A non-String element throws, the catch prints the trace, and
	 * no dialog is created. The dialog title is the event designation with its start date.
	 */
	public static void printCategories(Object[] rs, boolean pdfOutput, int mode) {
		try {
			String[] heading = new String[rs.length];
			int i = 0;
			while (i < rs.length) {
				heading[i] = ((String) rs[i]);
				i++;
			}
			if (pdfOutput) {
				new DrawOptionsDialog(Translator.translate("main.menu.print.all.doubleelimination.pdf"), "", heading.length, new String[0], heading,
						EventData.getInstance().getDesignationAndStartDate(), DrawOptionsDialog.MODE_CODE_44);
			} else {
				new DrawOptionsDialog(Translator.translate("main.menu.print.doubleelimination.write"), "", heading.length, new String[0], heading,
						EventData.getInstance().getDesignationAndStartDate(), DrawOptionsDialog.MODE_CODE_43);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method has no try block, so an exception from the lookup or the dialog goes to the
	 * caller.
	 */
	public static void printAllCategories() {
		ArrayList<String> cat = org.belrerio.set.db.category.ResultQueries2.listCategoryNames();
		String[] heading = new String[cat.size()];
		for (int i = 0; i < heading.length; i++) {
			heading[i] = cat.get(i);
		}
		new DrawOptionsDialog(Translator.translate("main.menu.print.all.doubleelimination.pdf"), "", heading.length, new String[0], heading,
				EventData.getInstance().getDesignationAndStartDate(), DrawOptionsDialog.MODE_CODE_46);
	}
}
