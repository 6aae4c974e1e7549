/*
 * Seeds three categories into a test event and opens the category search table through the report
 * launcher. Each test runs one search with a column index and an operator index, waits for the
 * table to refill, and checks the single matching row. The open helper returns only after the
 * table shows all three categories, so every search starts from the full list.
 */
package org.belrerio.set.clubreport;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;

import javax.swing.JTable;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/** The category search table (Categories › search): the categories found by the chosen filter. */
class CategorySearchTableTest {

	@Test
	void categoriesAreFoundBySex() throws Exception {
		SearchTable tab = open("catsearchsex");
		try {
			JTable table = SwingDriver.find(tab, JTable.class);
			// column 4 is the sex, operator 1 "includes"
			SwingDriver.onEdt(() -> tab.showSearch("w", 4, 1));
			// Of the three seeded categories only "Kumite U16 w" has sex "w", so exactly one row
			// is expected.
			SwingDriver.waitFor(() -> table.getRowCount() == 1);
			assertEquals("Kumite U16 w", table.getValueAt(0, 1));
		} finally {
			SwingDriver.onEdt(() -> tab.dispose());
		}
	}

	@Test
	void anExactSearchFindsTheCategoryOfThatName() throws Exception {
		SearchTable tab = open("catsearchexact");
		try {
			JTable table = SwingDriver.find(tab, JTable.class);
			// column 1 is the name, operator 0 "exact"
			SwingDriver.onEdt(() -> tab.showSearch("Kata U14", 1, 0));
			// "Kata U14 Open" also starts with "Kata U14", so a single row shows that the exact
			// operator leaves it out.
			SwingDriver.waitFor(() -> table.getRowCount() == 1);
			assertEquals("Kata U14", table.getValueAt(0, 1));
		} finally {
			SwingDriver.onEdt(() -> tab.dispose());
		}
	}

	/**
	 * Dialogs are answered automatically so that message boxes raised while the event is set up do
	 * not block the test.
	 */
	private static SearchTable open(String dbName) throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent(dbName);
		EventFixture.category("Kata U14", 12, 14, "m", "");
		EventFixture.category("Kata U14 Open", 12, 14, "m", "");
		EventFixture.category("Kumite U16 w", 14, 16, "w", "");
		SearchTable[] found = new SearchTable[1];
		// The launcher is given the translated statistics title and opens the search table as a
		// separate window, so the test scans for it afterwards.
		SwingDriver.onEdt(() -> new ReportLauncher("Open Cup", Translator.translate("statistics.cats"), null, null, 0));
		SwingDriver.waitFor(() -> {
			for (Window w : Window.getWindows()) {
				// If several search tables are showing, the last one found in the window list is
				// kept.
				if (w.isShowing() && w instanceof SearchTable) {
					found[0] = (SearchTable) w;
				}
			}
			return found[0] != null;
		});
		JTable table = SwingDriver.find(found[0], JTable.class);
		// The table fills in asynchronously, so the test waits until all three categories are
		// listed.
		SwingDriver.waitFor(() -> table.getRowCount() == 3);
		return found[0];
	}
}
