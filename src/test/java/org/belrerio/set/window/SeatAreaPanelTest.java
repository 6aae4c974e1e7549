/*
 * Builds a seat area in memory with four seats in two rows, one reserved, and shows it in a
 * SeatAreaPanel whose buttons are labelled row-seat. Clicking a free seat stores a seat key in the
 * main window, which the static parse methods take apart; releasing that key enables the button
 * again.
 */
package org.belrerio.set.window;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.AbstractButton;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Seat;
import org.belrerio.set.model2.SeatArea;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * Choosing a free seat in a seat area reserves it for the person (the seat key names area,
 * seat, row and seat number); reserved seats cannot be chosen, and releasing gives the seat back.
 */
class SeatAreaPanelTest {

	/**
	 * Every seat is put in area 4 and marked available; only the reserved flag varies.
	 */
	private static Seat seat(int id, int row, int number, int reserved) {
		Seat s = new Seat();
		s.setId(id);
		s.setAreaId(4);
		s.setRow(row);
		s.setSeat(number);
		s.setAvailable(1);
		s.setReserved(reserved);
		s.setCustomName("");
		return s;
	}

	@Test
	void freeSeatIsReservedAndReleased() throws Exception {
		SeatArea area = new SeatArea();
		area.setId(4);
		area.setTitle("Tribune A");
		area.getSeats().add(seat(71, 1, 1, 0));
		area.getSeats().add(seat(72, 1, 2, 1));
		area.getSeats().add(seat(73, 2, 1, 0));
		area.getSeats().add(seat(74, 2, 2, 0));
		// Emptied so a seat chosen elsewhere cannot be read as this one.
		MainFrame.getInstance().setLastSelectedSeat("");

		final SeatAreaPanel[] panel = new SeatAreaPanel[1];
		SwingDriver.onEdt(() -> panel[0] = new SeatAreaPanel(area));
		// Button 1-2 is seat 72, the one made reserved.
		assertFalse(SwingDriver.button(panel[0], "1-2").isEnabled(), "a reserved seat is not offered");

		// Button 2-2 is seat 74, row 2, seat 2.
		AbstractButton free = SwingDriver.button(panel[0], "2-2");
		SwingDriver.onEdt(free::doClick);
		String key = MainFrame.getInstance().getLastSelectedSeat();
		assertEquals("Tribune A", SeatAreaPanel.parseSeatName(key));
		assertEquals(4, SeatAreaPanel.parseAreaId(key));
		assertEquals(74, SeatAreaPanel.parseSeatId(key));
		assertEquals(2, SeatAreaPanel.parseRowId(key));
		assertEquals(2, SeatAreaPanel.parseSeatNumber(key));
		assertFalse(free.isEnabled());

		SwingDriver.onEdt(() -> panel[0].releaseSeat(key));
		assertTrue(free.isEnabled());
	}

	@Test
	void rowIsReadFromTheKeyOfAnAreaNamedRow() {
		// The area title contains the word row, and the row must still come from the row: part,
		// here 2.
		assertEquals(2, SeatAreaPanel.parseRowId("Front row;areaid:4;seatid:74;row:2;seat:2"));
	}
}
