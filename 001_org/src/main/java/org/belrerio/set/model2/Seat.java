/*
 * Holds one seat's position as an area id, a row and a seat number, together with the seat's own
 * id, a reserved value, an available value and an optional custom name. reserved and available are
 * plain ints that start at 0, not booleans.
 */
package org.belrerio.set.model2;

public class Seat {
	private int areaId=0, row=0, seat=0, id=0, reserved=0;
	private int available=0;
	private String customName="";
	

	public int getAreaId() {
		return areaId;
	}
	public void setAreaId(int areaid) {
		this.areaId = areaid;
	}
	public int getRow() {
		return row;
	}
	public void setRow(int row) {
		this.row = row;
	}
	public int getSeat() {
		return seat;
	}
	public void setSeat(int seat) {
		this.seat = seat;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getReserved() {
		return reserved;
	}
	public void setReserved(int reserved) {
		this.reserved = reserved;
	}
	public int getAvailable() {
		return available;
	}
	public void setAvailable(int isavailable) {
		this.available = isavailable;
	}
	public String getCustomName() {
		return customName;
	}
	public void setCustomName(String customname) {
		this.customName = customname;
	}


	/**
	 * Returns the same int as getAvailable, not a boolean, and it is 0 until setAvailable is
	 * called.
	 */
	public int isAvailable() { return getAvailable(); }
}
