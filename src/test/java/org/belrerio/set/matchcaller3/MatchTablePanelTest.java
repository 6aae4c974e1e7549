/*
 * Drives the match caller's table and its ReportMenuPanel. The first test stores one bout, selects
 * it in a new MatchTablePanel and clicks both UDP buttons. It then waits for one window per
 * interface, whose title carries the bout's number, encoded match id, category and names, and
 * closes each with a window-closing event. The second test stores 31 comma-separated button flags.
 * It checks that a ReportMenuPanel built without a table shows two buttons flagged true and leaves
 * out the two flagged false.
 */
package org.belrerio.set.matchcaller3;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Match;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * The match caller's "JustTool UPD" and "Ext. PSS UDP" buttons open the UDP score interface of the
 * selected match.
 */
class MatchTablePanelTest {

	@Test
	void udpButtonsOpenTheInterfaceOfTheSelectedMatch() throws Exception {
		AppSettings.applyDefaults();
		AppSettings.setMonitorName("Tatami 1"); // the scoring computer's area
		// Binding and closing two sockets on port 0 yields two different ports that were free,
		// which the interfaces can then bind.
		try (DatagramSocket free1 = new DatagramSocket(0); DatagramSocket free2 = new DatagramSocket(0)) {
			AppSettings.setSetJustTooUdpPort(String.valueOf(free1.getLocalPort()));
			AppSettings.setSetExtPssUdpPort(String.valueOf(free2.getLocalPort()));
		}
		// Dialogs are answered automatically so that none blocks the EDT task below.
		SwingDriver.answerDialogs();
		EventFixture.openEvent("udpbuttons");
		CategoryInfo cat = EventFixture.category("Kumite U18", 16, 18, "m", "");
		RegistrationQueries.insertIndividualEntry(cat,
				EventFixture.athlete("Anton Adam", "2011-06-01", "m", EventFixture.club("Dojo 0", "D0")));
		RegistrationQueries.insertIndividualEntry(cat,
				EventFixture.athlete("Bert Bauer", "2011-06-01", "m", EventFixture.club("Dojo 1", "D1")));
		Match match = new Match();
		match.setMatchNumber(1);
		match.setCatId(cat.getCategoryNumber());
		match.setPool(1);
		// Field position 33 with old position 1 are the values encoded into the expected match id
		// below.
		match.setFieldPos(33);
		match.setFieldPosOld(1);
		match.setRound(1);
		match.setCatMatchNumber(1);
		match.setTableType(0);
		match.setName1("Anton Adam");
		match.setName2("Bert Bauer");
		MatchCallingDb.insertMatch(match);

		MatchTablePanel[] panel = new MatchTablePanel[1];
		ReportMenuPanel[] buttons = new ReportMenuPanel[1];
		SwingDriver.onEdt(() -> {
			panel[0] = new MatchTablePanel();
			buttons[0] = new ReportMenuPanel(panel[0]);
			// The buttons act on the selected match, so row 0, the only stored bout, is selected
			// first in the same EDT task.
			SwingDriver.find(panel[0], JTable.class).setRowSelectionInterval(0, 0);
			SwingDriver.button(buttons[0], "JustTool UPD").doClick();
			SwingDriver.button(buttons[0], "Ext. PSS UDP").doClick();
		});

		// Expected title tail: " MATCH #1 MATCHID ", then the id from encodeMatchId(category, 1,
		// 0, 1, 1), then "Kumite U18: Anton Adam - Bert Bauer".
		String bout = " MATCH #1 MATCHID " + org.belrerio.set.match.MatchIdCodec.encodeMatchId(cat.getCategoryNumber(), 1, 0, 1, 1)
				+ " Kumite U18: Anton Adam - Bert Bauer";
		// Windows are found by their full title, so any change to the title format breaks this
		// lookup.
		close(SwingDriver.waitForWindow("JustTool UPD Interface -" + bout));
		close(SwingDriver.waitForWindow("External PSS UDP Interface -" + bout));
	}

	@Test
	void storedButtonSelectionShowsTheSavedButtons() throws Exception {
		AppSettings.applyDefaults();
		// the 31 flags in the order the selection dialog saves them, all on but "REQUEST MATCH
		// TEAM UPDATE" (position 7) and "ODFJSON - Match Results" (position 30)
		String[] flags = new String[31];
		Arrays.fill(flags, "true");
		flags[7] = "false";
		flags[30] = "false";
		// The flags are joined with commas into one setting string before the panel is built.
		AppSettings.setSetMatchCallingOdfButtons(String.join(",", flags));

		List<String> shown = new ArrayList<String>();
		// Every AbstractButton text of a table-less panel is collected on the EDT, and the list is
		// read after onEdt returns.
		SwingDriver.onEdt(() -> SwingDriver.findAll(new ReportMenuPanel(null), AbstractButton.class)
				.forEach(b -> shown.add(b.getText())));
		// List.contains compares whole strings, so "REQUEST MATCH" does not match "REQUEST MATCH
		// TEAM UPDATE".
		assertTrue(shown.contains("REQUEST MATCH") && shown.contains("ODFJSON - Upload Matches"), shown.toString());
		assertFalse(shown.contains("REQUEST MATCH TEAM UPDATE"), shown.toString());
		assertFalse(shown.contains("ODFJSON - Match Results"), shown.toString());
	}

	/** Closes the log window, which stops the interface's receiver and socket. */
	private static void close(Window w) throws Exception {
		// A closing event, not dispose(), so the window's own close handling runs.
		SwingDriver.onEdt(() -> w.dispatchEvent(new java.awt.event.WindowEvent(w, java.awt.event.WindowEvent.WINDOW_CLOSING)));
	}
}
