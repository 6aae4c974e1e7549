/*
 * Opens report windows over a fixture event and checks that a text filter narrows what later
 * output contains. The tests cover the CSV written by onStatus, the registrations XML written by
 * printReport, and the thread on which the filter's table model events are fired. Each test keeps
 * the window in a one-element array, so that lambdas can set it and finally can dispose it.
 */
package org.belrerio.set.clubreport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.output.FormatOptionDialog;
import org.belrerio.set.wizard.DialogAnswerer;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/** The report window's print and CSV output after a text filter: only the rows found are written. */
class ReportWindowTest {

	@Test
	void csvAfterATextFilterHoldsTheRowsFound() throws Exception {
		ReportWindow[] tab = new ReportWindow[1];
		try (DialogAnswerer dialogs = DialogAnswerer.start()) {
			// The category list of a fresh database holds exactly two rows, "Kata U14" and "Kumite
			// U16 w".
			tab[0] = openCategories("reportcsvfilter");
			// column 1 is the name, operator 1 "includes"
			SwingDriver.onEdt(() -> tab[0].applySearchWithOperator("Kumite", 1, 1));
			// A fresh temporary file, so the line count only reflects what onStatus writes.
			File csv = File.createTempFile("report", ".csv");
			// The path argument directs the CSV output to that file, and it is read as soon as the
			// call returns.
			tab[0].onStatus(csv.getPath());
			List<String> lines = Files.readAllLines(csv.toPath(), StandardCharsets.UTF_8);
			// One header line plus the single category left after the filter.
			assertEquals(2, lines.size(), lines + " " + dialogs.shown());
			assertTrue(lines.get(1).contains("Kumite U16 w"), lines.get(1));
		} finally {
			if (tab[0] != null) {
				SwingDriver.onEdt(() -> tab[0].dispose());
			}
		}
	}

	@Test
	void entryReportPrintedAfterATextFilterHoldsTheEntriesFound() throws Exception {
		ReportWindow[] tab = new ReportWindow[1];
		try (DialogAnswerer dialogs = DialogAnswerer.start()) {
			EventFixture.openEvent("reportprintfilter");
			CategoryInfo cat = EventFixture.category("Kata U14", 12, 14, "m", "");
			Club club = EventFixture.club("Dojo Nord", "DN");
			RegistrationQueries.insertIndividualEntry(cat, EventFixture.athlete("Muster Max", "2017-06-01", "m", club));
			RegistrationQueries.insertIndividualEntry(cat, EventFixture.athlete("Beispiel Ben", "2017-02-01", "m", club));
			// The joins link each entry to its athlete's name, club, nation and category,
			// restricted to the current event's number.
			String from = " FROM nennungeneinzel nenn, verein ver, names nam, nation nat, kategorie kat WHERE nenn.vernr='"
					+ EventData.getInstance().getNumber()
					+ "' AND nenn.nnr=nam.nnr AND nam.vereinnr=ver.vereinnr AND ver.nation=nat.id AND nenn.katnr=kat.knr ";
			String stmt = "select ver.bezeichnung as verein, nam.name as name, nat.bezeichnung as nation, kat.katbez as kategorie,"
					+ " nenn.time as time, nat.kurz as nationkurz" + from + "ORDER by verein, name";
			// Each display column maps to the database column the search uses; the time and short
			// columns have no search column.
			String[] colorg = { "ver.bezeichnung", "nam.name", "nat.bezeichnung", "kat.katbez", "", "" };
			String[] col = { "Club", "Name", "Nation", "Category", "Time", "Short" };
			SwingDriver.onEdt(() -> tab[0] = new ReportWindow("Open Cup", Translator.translate("report.nom.all"), stmt,
					"select nam.name" + from, col, colorg, false));
			// column 1 is the name, operator 1 "includes"
			SwingDriver.onEdt(() -> tab[0].applySearchWithOperator("Muster", 1, 1));
			// An old file is removed first, so the read below can only see this print's output.
			new File("xml/registrations.xml").delete();
			SwingDriver.onEdt(() -> tab[0].printReport());
			// printReport writes its data to this file, which is read once the call on the event
			// thread has finished.
			String xml = new String(Files.readAllBytes(new File("xml/registrations.xml").toPath()), StandardCharsets.UTF_8);
			assertTrue(xml.contains("Muster Max"), xml + " " + dialogs.shown());
			// Ben's entry was filtered out, so the printed data must hold Max alone.
			assertTrue(!xml.contains("Beispiel Ben"), xml);
		} finally {
			// Printing can leave a FormatOptionDialog open, so it is disposed together with the
			// report window.
			SwingDriver.onEdt(() -> {
				for (Window w : Window.getWindows()) {
					if (w instanceof FormatOptionDialog || w == tab[0]) {
						w.dispose();
					}
				}
			});
		}
	}

	/** A text filter clears and refills the rows on the event thread only. */
	@Test
	void aFilterChangesTheRowsOnTheEventThread() throws Exception {
		ReportWindow[] tab = new ReportWindow[1];
		try (DialogAnswerer dialogs = DialogAnswerer.start()) {
			tab[0] = openCategories("reportfilteredt");
			JTable table = SwingDriver.find(tab[0], JTable.class);
			// Both categories have to be loaded before the listener is attached, so the initial
			// fill is not counted.
			SwingDriver.waitFor(() -> table.getRowCount() == 2);
			List<Boolean> onEdt = new CopyOnWriteArrayList<Boolean>();
			table.getModel().addTableModelListener(e -> onEdt.add(SwingUtilities.isEventDispatchThread()));

			SwingDriver.onEdt(() -> tab[0].applySearchWithOperator("Kumite", 1, 1));
			// "Kumite" matches only "Kumite U16 w", leaving one row after the clear and the
			// refill.
			SwingDriver.waitFor(() -> onEdt.size() >= 2 && table.getRowCount() == 1);
			assertEquals(false, onEdt.contains(false), onEdt.toString());
		} finally {
			if (tab[0] != null) {
				SwingDriver.onEdt(() -> tab[0].dispose());
			}
		}
	}

	/** Reports › categories of a fresh database with "Kata U14" and "Kumite U16 w". */
	private static ReportWindow openCategories(String dbName) throws Exception {
		EventFixture.openEvent(dbName);
		EventFixture.category("Kata U14", 12, 14, "m", "");
		EventFixture.category("Kumite U16 w", 14, 16, "w", "");
		ReportWindow[] found = new ReportWindow[1];
		// The translated title picks the categories report from the launcher.
		SwingDriver.onEdt(() -> new ReportLauncher("Open Cup", Translator.translate("statistics.cats")));
		SwingDriver.waitFor(() -> {
			for (Window w : Window.getWindows()) {
				// Only a showing ReportWindow counts, so windows left over from earlier tests are
				// skipped.
				if (w.isShowing() && w instanceof ReportWindow) {
					found[0] = (ReportWindow) w;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}
}
