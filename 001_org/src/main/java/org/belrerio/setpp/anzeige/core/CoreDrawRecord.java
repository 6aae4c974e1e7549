package org.belrerio.setpp.anzeige.core;

/**
 * A draw sheet (or team match window) that takes a bout's result back from a point panel. Every
 * sport's IDrawRecord extends it; the positions are the name fields of the two competitors on the
 * sheet as the sheet passed them when it opened the bout.
 */
public interface CoreDrawRecord {

	/** Moves the name at (xpress, ypress) on as winner; (0,0) as target means the next field. */
	void setWinner(int xpress, int ypress, int xrel, int yrel);

	/**
	 * Writes each side's points into the fields at the two name positions.
	 */
	void setPoints(int akax, int akay, int aox, int aoy, int akapoints, int aopoints);

	/** side 0 gives the win type to AKA, any other value to AO. */
	void setWintype(int akax, int akay, int aox, int aoy, int side, int wintype);

	/**
	 * Called by the control panel after the points, win type and winner are written.
	 */
	void checkCloseOnWinner();
}
