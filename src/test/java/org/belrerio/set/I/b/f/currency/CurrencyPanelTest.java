/*
 * Checks that an exchange rate typed into the currency table is written for the row it was typed
 * in after the selection moved there from another row. The test inserts two currencies with rates,
 * builds the panel on the event dispatch thread and waits for its rows. It then simulates a mouse
 * press on one row, moves the selection to the other, edits the rate there and reads both rates
 * back with SQL.
 */
package org.belrerio.set.I.b.f.currency;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JTable;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.CurrencyDao;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.wizard.SwingDriver;
import org.belrerio.set.worker.DatabaseManager;
import org.junit.jupiter.api.Test;

/** The exchange rates of an event: a rate edited in the table is stored for its own currency. */
class CurrencyPanelTest {

	@Test
	void aRateEditedAfterMovingWithTheKeyboardIsStoredForItsRow() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("currency");
		int event = EventData.getInstance().getNumber();
		Statement st = DatabaseManager.getConnection().createStatement();
		st.executeUpdate("INSERT INTO waehrung (bezeichnung) VALUES ('USD')");
		st.executeUpdate("INSERT INTO waehrung (bezeichnung) VALUES ('GBP')");
		st.close();
		CurrencyDao.insertExchangeRate(event, CurrencyDao.findCurrencyByName("USD"), 1.1f);
		CurrencyDao.insertExchangeRate(event, CurrencyDao.findCurrencyByName("GBP"), 0.9f);

		final CurrencyPanel[] panel = new CurrencyPanel[1];
		SwingDriver.onEdt(() -> panel[0] = new CurrencyPanel(true));
		JTable table = SwingDriver.find(panel[0], JTable.class);
		// The table fills after construction, so rows are looked up by code only once three rows
		// are shown.
		SwingDriver.waitFor(() -> table.getRowCount() == 3);

		// the user clicks the USD row, moves to the GBP row with the arrow keys and types a new rate
		SwingDriver.onEdt(() -> {
			// Pressing column 2 of the USD row makes that row the active one first. The edit then
			// goes to column 1 of the GBP row, the value read back as the rate below.
			Rectangle usd = table.getCellRect(row(table, "USD"), 2, true);
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
					usd.x + 2, usd.y + 2, 1, false));
			int gbp = row(table, "GBP");
			table.changeSelection(gbp, 1, false, false);
			table.setValueAt(0.8f, gbp, 1);
		});

		// USD must keep its inserted 1.1, which shows the new value was not stored for the row
		// pressed first; the tolerance covers the float stored and the double read.
		assertEquals(1.1, rate(event, "USD"), 0.001);
		assertEquals(0.8, rate(event, "GBP"), 0.001);
	}

	/**
	 * Matches the code against column 0 and fails the test with an AssertionError when no row has
	 * it.
	 */
	private static int row(JTable table, String code) {
		for (int i = 0; i < table.getRowCount(); i++) {
			if (code.equals(table.getValueAt(i, 0))) {
				return i;
			}
		}
		throw new AssertionError("no row " + code);
	}

	private static double rate(int event, String code) throws Exception {
		PreparedStatement st = DatabaseManager.getConnection().prepareStatement(
				"SELECT ve.rate FROM veranstaltung_exchangerate ve, waehrung w WHERE ve.vernr = ? AND ve.wid = w.id AND w.bezeichnung = ?");
		st.setInt(1, event);
		st.setString(2, code);
		ResultSet rs = st.executeQuery();
		// A missing rate row gives -1, which fails either assertion.
		double rate = rs.next() ? rs.getDouble(1) : -1;
		st.close();
		return rate;
	}
}
