package org.belrerio.setpp.anzeige.core;

/**
 * Event numbers every point panel shares. The callers use them as literals: 0 stops and 1 starts
 * the clock (timekeeper pages, ScoreboardLabels), 2 sets the match time in seconds and 44 starts a
 * new match (MatchDisplayUpdater), 41 puts the rounds back to round 1, 46 starts the next round
 * (message "Seconds left:n"), 43 is sent when the clock runs out, 98 swaps the sides of the main
 * display and 113 marks an online (not integrated) database.
 */
public final class CoreEvents {

	/**
	 * The components shown choose their large fonts for MODE_MAIN and their small fonts for every
	 * other mode.
	 */
	public static final int CLOCK_STOP = 0;
	public static final int CLOCK_START = 1;
	public static final int SET_MATCHTIME = 2;
	public static final int RESET_ROUNDS = 41;
	public static final int TIME_OVER = 43;
	public static final int NEW_MATCH = 44;
	public static final int NEW_ROUND = 46;
	public static final int SWAP_SIDES_MAIN = 98;
	public static final int ONLINE_MODE = 113;

	/** Display modes: the big window, the copy inside the control panel, the logging copy. */
	public static final int MODE_MAIN = 0;
	public static final int MODE_SMALL = 1;
	public static final int MODE_LOG = 2;
	public static final int MODES = 4;

	/**
	 * Holds constants only and is never instantiated.
	 */
	private CoreEvents() {
	}
}
