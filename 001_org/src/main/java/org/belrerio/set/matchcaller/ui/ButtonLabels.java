/*
 * Each caption is also the action command of its button. Editing a value changes both the text
 * shown and the key the handler compares against.
 */
package org.belrerio.set.matchcaller.ui;

/**
 * Texts and action commands of the match calling "Main Options" buttons; MatchTablePanel
 * dispatches on these commands.
 */
public class ButtonLabels {
	public static final String REFRESH = "Refresh";
	public static final String TABLE = "Match List";
	public static final String PORTRAIT = "Match List Portrait";
	public static final String RESET_PRINT = "Reset Print Status";
	public static final String DETAIL = "Details";
	public static final String EDIT = "Edit";
	public static final String CHANGE_SIDE = "Change Sides";
	/**
	 * The constant is named RIGHT but its text is Forward, so trace this button by its value.
	 */
	public static final String RIGHT = "Forward";
	public static final String APPROVE = "Approve";
	public static final String RECORD = "Draw Record";
	public static final String GAP = "Insert Gap";
	public static final String CANCEL = "Remove Number";
	public static final String TICK = "Set Called";
	public static final String TICK_GREY = "Reset Called";
}
