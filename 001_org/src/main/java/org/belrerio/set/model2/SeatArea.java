package org.belrerio.set.model2;

import java.util.ArrayList;

/**
 * A seating area of the event with its seats (rows and seat numbers start at 1).
 */
public class SeatArea {
	private int id = 0;
	private String title = "";
	private ArrayList<Seat> seats = new ArrayList<Seat>();

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return getTitle();
	}

	public ArrayList<Seat> getSeats() {
		return seats;
	}

	/** Highest row number of the seats. */
	public int getRowCount() {
		int rows = 0;
		for (Seat seat : seats) {
			rows = Math.max(rows, seat.getRow());
		}
		return rows;
	}

	/** Highest seat number in any row. */
	public int getColumnCount() {
		int columns = 0;
		for (Seat seat : seats) {
			columns = Math.max(columns, seat.getSeat());
		}
		return columns;
	}

	/** Id of the seat at row/column, 0 if there is none. */
	public int getSeatId(int row, int column) {
		for (Seat seat : seats) {
			if (seat.getRow() == row && seat.getSeat() == column) {
				return seat.getId();
			}
		}
		return 0;
	}

	private Seat findSeat(int seatid) {
		for (Seat seat : seats) {
			if (seat.getId() == seatid) {
				return seat;
			}
		}
		return null;
	}

	/** 1 if the seat is reserved. */
	public int getReserved(int seatid) {
		Seat seat = findSeat(seatid);
		return seat == null ? 0 : seat.getReserved();
	}

	/** 1 if the seat is not available (missing seats count as not available). */
	public int getDisabled(int seatid) {
		Seat seat = findSeat(seatid);
		return seat == null || seat.getAvailable() == 0 ? 1 : 0;
	}

	public String getCustomName(int seatid) {
		Seat seat = findSeat(seatid);
		return seat == null ? "" : seat.getCustomName();
	}
}
