/*
 * Opens the club entries status report the way the Reports menu does, and inspects the JTable of
 * the ResultFrame that appears. One test checks the counts shown for a club with two individual
 * entries. The other checks that a reload changes the rows only through table model events fired
 * on the event thread. Both tests find the frame by scanning Window.getWindows() and dispose it in
 * finally, while try-with-resources closes the DialogAnswerer.
 */
package org.belrerio.set.clubreport;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.wizard.DialogAnswerer;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/** Reports › "Club entries status": each club's entries are counted by entry status. */
class ClubEntriesStatusTest {

	@Test
	void entriesOfAClubAreCountedByStatus() throws Exception {
		// A one-element array lets the waitFor lambda assign the frame, while the finally block
		// can still see it.
		ResultFrame[] frame = new ResultFrame[1];
		try (DialogAnswerer dialogs = DialogAnswerer.start()) {
			EventFixture.openEvent("clubstatus");
			CategoryInfo cat = EventFixture.category("Kata U14", 12, 14, "m", "");
			Club club = EventFixture.club("Dojo Nord", "DN");
			RegistrationQueries.insertIndividualEntry(cat, EventFixture.athlete("Muster Max", "2017-06-01", "m", club));
			RegistrationQueries.insertIndividualEntry(cat, EventFixture.athlete("Beispiel Ben", "2017-02-01", "m", club));

			// as the Reports menu item does
			SwingDriver.onEdt(() -> new ReportLauncher("Open Cup", "Clubs Entries status"));
			SwingDriver.waitFor(() -> {
				for (Window w : Window.getWindows()) {
					// The isShowing check skips frames that were disposed earlier but are still
					// listed by Window.getWindows().
					if (w.isShowing() && w instanceof ResultFrame) {
						frame[0] = (ResultFrame) w;
					}
				}
				return frame[0] != null;
			});
			JTable table = SwingDriver.find(frame[0], JTable.class);
			// The rows are filled after the frame appears, so the test waits for the single club
			// row before reading any cells.
			SwingDriver.waitFor(() -> table.getRowCount() == 1);
			// Columns are nation, club and entry count; the answered dialogs serve as the failure
			// message.
			assertEquals("Germany (GER)", table.getValueAt(0, 0), dialogs.shown().toString());
			assertEquals("Dojo Nord(DN)", table.getValueAt(0, 1));
			// Both entries of the club are counted in this column.
			assertEquals("2", table.getValueAt(0, 2)); // pending
		} finally {
			if (frame[0] != null) {
				SwingDriver.onEdt(() -> frame[0].dispose());
			}
		}
	}

	/** The refresh menu item clears and refills the rows on the event thread only. */
	@Test
	void aRefreshChangesTheRowsOnTheEventThread() throws Exception {
		ResultFrame[] frame = new ResultFrame[1];
		try (DialogAnswerer dialogs = DialogAnswerer.start()) {
			EventFixture.openEvent("clubstatusrefresh");
			CategoryInfo cat = EventFixture.category("Kata U14", 12, 14, "m", "");
			RegistrationQueries.insertIndividualEntry(cat, EventFixture.athlete("Muster Max", "2017-06-01", "m", EventFixture.club("Dojo Nord", "DN")));
			SwingDriver.onEdt(() -> new ReportLauncher("Open Cup", "Clubs Entries status"));
			SwingDriver.waitFor(() -> {
				for (Window w : Window.getWindows()) {
					if (w.isShowing() && w instanceof ResultFrame) {
						frame[0] = (ResultFrame) w;
					}
				}
				return frame[0] != null;
			});
			JTable table = SwingDriver.find(frame[0], JTable.class);
			SwingDriver.waitFor(() -> table.getRowCount() == 1);
			// A CopyOnWriteArrayList lets the listener append from any thread while the test
			// thread polls it.
			List<Boolean> onEdt = new CopyOnWriteArrayList<Boolean>();
			table.getModel().addTableModelListener(e -> onEdt.add(SwingUtilities.isEventDispatchThread()));

			SwingDriver.onEdt(() -> frame[0].startLoading()); // as "actualize" does
			// At least two events are needed, one for the clearing and one for the refill, and the
			// row count must be back to one.
			SwingDriver.waitFor(() -> onEdt.size() >= 2 && table.getRowCount() == 1);
			// A single event fired off the event thread would have added false to the list.
			assertEquals(false, onEdt.contains(false), onEdt.toString());
		} finally {
			if (frame[0] != null) {
				SwingDriver.onEdt(() -> frame[0].dispose());
			}
		}
	}
}
