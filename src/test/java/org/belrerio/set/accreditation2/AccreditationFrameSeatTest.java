/*
 * Holds two tests of seat handling on a fresh fixture event. The first builds an
 * AccreditationFrame with one nominated coach and a seat area. It selects the coach's row, opens
 * the seat window through the frame's action command, shows the area from the window's menu and
 * clicks seat "2-1". It then polls the database until that seat is reserved and the coach's entry
 * names the area. The second builds a SeatAreaPanel directly and toggles one seat through its
 * popup menu.
 */
package org.belrerio.set.accreditation2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.CoachDao;
import org.belrerio.set.db.category.SeatAreaDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Person;
import org.belrerio.set.model2.SeatArea;
import org.belrerio.set.window.SeatAreaPanel;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * A seat clicked in the seat window while a person is selected in the accreditation list
 * is reserved for that person and stored with the entry; the seat's own menu disables and enables it.
 */
class AccreditationFrameSeatTest {

	@Test
	void aClickedSeatIsReservedForTheSelectedPerson() throws Exception {
		AppSettings.applyDefaults();
		SwingDriver.answerDialogs();
		EventFixture.openEvent("seatreservation");
		Person coach = new Person();
		coach.setFirstName("Carl");
		coach.setLastName("Coach");
		coach.setBirthDate("1980-01-01");
		coach.setClubId(EventFixture.club("Dojo Nord", "DN").getClubId());
		// insertCoach returns the new coach's id, which is passed as text to the nomination. That
		// nominated coach is the single row the table is awaited for below.
		CoachDao.insertNomination("" + CoachDao.insertCoach(coach), 0, "");
		SeatAreaDao.createAreaWithSeats("Tribune A", 2, 2);

		// A one-element array lets the lambda run on the event thread assign the frame that the
		// test thread reads afterwards.
		final AccreditationFrame[] frame = new AccreditationFrame[1];
		SwingDriver.onEdt(() -> frame[0] = new AccreditationFrame());
		Window seats = null;
		try {
			JTable table = SwingDriver.find(frame[0].getContentPane(), JTable.class);
			java.lang.reflect.Field f = AccreditationFrame.class.getDeclaredField("tableListener");
			f.setAccessible(true);
			Object listener = f.get(frame[0]);
			// The row is selected only after the table has loaded and the frame's private
			// tableListener is registered on its model, not just after the row appears.
			SwingDriver.waitFor(() -> table.getRowCount() == 1 && Arrays
					.asList(((AbstractTableModel) table.getModel()).getTableModelListeners()).contains(listener));
			SwingDriver.onEdt(() -> table.setRowSelectionInterval(0, 0));
			// the list's popup menu item "seat reservation" opens the seat window
			String cmd = Translator.translate("general.seat.reservation");
			// actionPerformed is called directly with the translated text as command, in place of
			// clicking the popup item. The same text is then used to wait for the seat window.
			SwingDriver.onEdt(() -> frame[0].actionPerformed(new ActionEvent(frame[0], 0, cmd)));
			seats = SwingDriver.waitForWindow(cmd);
			// the seat area menu shows the area, then a free seat is clicked
			JMenuBar bar = ((JFrame) seats).getJMenuBar();
			for (int m = 0; m < bar.getMenuCount(); m++) {
				for (int i = 0; i < bar.getMenu(m).getItemCount(); i++) {
					// getItem returns null for entries that are not menu items, such as
					// separators, hence the null check. Each item titled "Tribune A" is clicked.
					JMenuItem item = bar.getMenu(m).getItem(i);
					if (item != null && "Tribune A".equals(item.getText())) {
						SwingDriver.onEdt(item::doClick);
					}
				}
			}
			SwingDriver.click(SwingDriver.button(seats, "2-1"));

			// The saves are checked by polling with waitFor. The queried row 2 and seat 1 match
			// the button "2-1" clicked above.
			SwingDriver.waitFor(() -> EventFixture.count(
					"SELECT id FROM veranstaltung_seat_area_seats WHERE reserved=1 AND `row`=2 AND seat=1") == 1);
			SwingDriver.waitFor(() -> EventFixture.count(
					"SELECT id FROM nennungencoach WHERE checkcom2 LIKE 'Tribune A%'") == 1);
		} finally {
			// The finally block disposes both windows even when a wait or assertion fails. The
			// null check covers a failure before the seat window was found.
			final Window w = seats;
			SwingDriver.onEdt(() -> {
				if (w != null) {
					w.dispose();
				}
				frame[0].dispose();
			});
		}
	}

	/** The seat's menu in the seat window: "disable" takes the seat out, "enable" gives it back. */
	@Test
	void theSeatMenuDisablesAndEnablesTheSeat() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("seatdisable");
		SeatAreaDao.createAreaWithSeats("Tribune A", 1, 2);
		// Only one area was created in this event, so the first value of the loaded map is that
		// area.
		SeatArea area = SeatAreaDao.loadSeatAreas(EventData.getInstance().getNumber()).values().iterator().next();
		final SeatAreaPanel[] panel = new SeatAreaPanel[1];
		SwingDriver.onEdt(() -> panel[0] = new SeatAreaPanel(area));
		JPopupMenu menu = SwingDriver.button(panel[0], "1-2").getComponentPopupMenu();
		String available = "SELECT id FROM veranstaltung_seat_area_seats WHERE isavailable=1 AND seat=2";

		// Unlike the first test, no waitFor is used here: each count is read as soon as the click
		// call has returned.
		clickItem(menu, "general.seat.disable");
		assertEquals(0, EventFixture.count(available));
		clickItem(menu, "general.seat.enable");
		assertEquals(1, EventFixture.count(available));
	}

	/**
	 * Every item whose text equals the translation of the key is clicked. If none matches, nothing
	 * happens and the count assertion that follows fails.
	 */
	private static void clickItem(JPopupMenu menu, String key) throws Exception {
		for (java.awt.Component c : menu.getComponents()) {
			if (c instanceof JMenuItem && Translator.translate(key).equals(((JMenuItem) c).getText())) {
				SwingDriver.onEdt(((JMenuItem) c)::doClick);
			}
		}
	}
}
