/*
 * Builds an event with two clubs whose athletes share one category, and writes their bout's points
 * straight into the draw-record table with SQL. It then opens the club chooser on the Swing event
 * thread and clicks its OK button, as a user would. The test thread polls the open windows until a
 * showing ClubPointMonitor appears, closing any dialog that pops up meanwhile. It then polls the
 * monitor's labels until both clubs' HTML rows are present and checks each club's points. The
 * finally block closes the chooser and the monitor on the event thread even when an assertion
 * fails.
 */
package org.belrerio.set.monitor.clubpoints;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.selection.ClubMonitorFrame;
import org.belrerio.set.worker.DatabaseManager;
import org.junit.jupiter.api.Test;

class ClubPointMonitorTest {

	/**
	 * Walks the component tree depth first, adding every component of the given type, nested ones
	 * included, to the caller's list, and returns that same list.
	 */
	private static <T extends Component> List<T> find(Container c, Class<T> type, List<T> found) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				find((Container) child, type, found);
			}
		}
		return found;
	}

	/**
	 * Returns the first showing ClubPointMonitor among all of the application's windows, or null
	 * while none is up yet.
	 */
	private static ClubPointMonitor monitor() {
		for (Window w : Window.getWindows()) {
			if (w instanceof ClubPointMonitor && w.isShowing()) {
				return (ClubPointMonitor) w;
			}
		}
		return null;
	}

	@Test
	void theMonitorShowsThePointsTheTwoChosenClubsScored() throws Exception {
		// Settings start from their defaults, so values left by another test in the same JVM do
		// not change what the monitor shows.
		AppSettings.applyDefaults();
		EventFixture.openEvent("clubpoints");
		CategoryInfo cat = EventFixture.category("Kumite U14", 12, 14, "m", "");
		Club nord = EventFixture.club("Dojo Nord", "DN");
		Club sued = EventFixture.club("Dojo Sued", "DS");
		Athlete anton = EventFixture.athlete("Anton Adam", "2017-06-01", "m", nord);
		Athlete bert = EventFixture.athlete("Bert Bauer", "2017-06-01", "m", sued);
		RegistrationQueries.insertIndividualEntry(cat, anton);
		RegistrationQueries.insertIndividualEntry(cat, bert);
		// the draw record of their bout with its points (Anton 3, Bert 1)
		try (PreparedStatement st = DatabaseManager.getConnection().prepareStatement(
				"INSERT INTO mitschrifteinzel (vernr,knr,nnr,pool,fieldpos,xpos,ypos,tabletype,points) VALUES (?,?,?,1,?,1,1,0,?)")) {
			// Each row holds an athlete, a field position and that athlete's points. The binds
			// follow the placeholders: event number, category number, registration number, field
			// position, points. Pool, xpos, ypos and tabletype are fixed in the SQL.
			for (Object[] row : new Object[][] { { anton, 1, 3 }, { bert, 2, 1 } }) {
				st.setInt(1, EventData.getInstance().getNumber());
				st.setInt(2, cat.getCategoryNumber());
				st.setInt(3, ((Athlete) row[0]).getRegistrationNumber());
				st.setInt(4, (Integer) row[1]);
				st.setInt(5, (Integer) row[2]);
				st.executeUpdate();
			}
		}
		// The monitor is given a font size before it is built, as it would have from the saved
		// settings.
		MainFrame.getInstance().setAmFontSize(20); // as MonitorSettingsPanel does from the settings

		// what the "club point monitor" link does: choose the two clubs, then OK
		List<ClubMonitorFrame> chooser = new ArrayList<>();
		// The chooser is built on the event thread, and invokeAndWait returns only once it exists.
		// The list serves as an effectively final holder that the lambda can fill.
		SwingUtilities.invokeAndWait(() -> chooser.add(new ClubMonitorFrame(56, 20)));
		try {
			JButton ok = null;
			// Keeps the last button whose text equals the translated OK label; every other button
			// leaves ok unchanged.
			for (JButton b : find(chooser.get(0).getContentPane(), JButton.class, new ArrayList<>())) {
				ok = b.getText().equals(Translator.translate("general.ok")) ? b : ok;
			}
			// The click is queued with invokeLater, not invokeAndWait, so a modal dialog opened by
			// the click cannot block the test thread that has to dismiss it.
			SwingUtilities.invokeLater(ok::doClick);
			ClubPointMonitor monitor = null;
			// Polls at most 100 times at 100 ms each, so the monitor has about ten seconds to
			// appear.
			for (int i = 0; i < 100 && monitor == null; i++) {
				Thread.sleep(100);
				for (Window w : Window.getWindows()) { // a notice that no external screen was found
					if (w instanceof java.awt.Dialog && w.isShowing()) {
						SwingUtilities.invokeLater(w::dispose);
					}
				}
				monitor = monitor();
			}
			assertNotNull(monitor);
			// Checks identity, not equality: the main frame must hold this very window.
			assertTrue(MainFrame.getInstance().getClubPointMonitor() == monitor, "the monitor is registered, so the settings' close link reaches it");
			List<String> shown = new ArrayList<>();
			// The labels are filled in asynchronously. Each pass clears the list and collects
			// afresh, and polling stops once two DOJO labels are present or after about five
			// seconds.
			for (int i = 0; i < 50 && shown.size() < 2; i++) {
				shown.clear();
				for (JLabel l : find(monitor.getContentPane(), JLabel.class, new ArrayList<>())) {
					if (l.getText() != null && l.getText().contains("DOJO")) {
						shown.add(l.getText());
					}
				}
				Thread.sleep(100);
			}
			String all = String.join(" | ", shown);
			// Each expected fragment is a points cell followed by the club name in upper case: 3
			// for Anton's club, 1 for Bert's.
			assertTrue(all.contains("&nbsp;3&nbsp;</span></td><td align=\"left\">DOJO NORD"), all);
			assertTrue(all.contains("&nbsp;1&nbsp;</span></td><td align=\"left\">DOJO SUED"), all);
		} finally {
			SwingUtilities.invokeAndWait(() -> {
				chooser.get(0).dispose();
				ClubPointMonitor m = monitor();
				if (m != null) {
					m.closeMonitor();
				}
			});
		}
	}
}
