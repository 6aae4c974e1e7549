/*
 * Builds the BJJ operator window on the shared control panel. The constructor creates one
 * controller and two displays fed by it, a main one and a small copy. The overrides supply the
 * sport's title, its result and announcement events, and its score buttons. Each score button
 * sends a fixed controller event for one side. A BREAK button starts a separate countdown, whose
 * remaining time getBreak reports.
 */
package org.belrerio.setppbjj.anzeige;

import org.belrerio.setpp.anzeige.core.CoreControlPanel;
import org.belrerio.setpp.anzeige.core.CoreEvents;
import org.belrerio.setppbjj.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppbjj.anzeige.interfaces.IDrawRecord;

/**
 * The operator's window of the BJJ point panel.
 */
public class AnzeigeControlPanel extends CoreControlPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * The break clock runs on its own controller instance, not on the panel's acontrol, and in log
	 * mode.
	 */
	private final org.belrerio.setpp.anzeige.core.CoreClock breakClock = new org.belrerio.setpp.anzeige.core.CoreClock(
			new org.belrerio.setpp.anzeige.core.CoreController<org.belrerio.setpp.anzeige.core.ScoreEventListener>(), CoreEvents.MODE_LOG);

	/**
	 * Both displays get the same controller and master, so the main window and the small copy
	 * follow the same events.
	 */
	public AnzeigeControlPanel(boolean showmain, String resolution) {
		super(resolution, AnzeigeMaster.getInstance(), new AnzeigeController());
		init(new Anzeige(getAcontrol(), (AnzeigeMaster) master, CoreEvents.MODE_MAIN),
				new Anzeige(getAcontrol(), (AnzeigeMaster) master, CoreEvents.MODE_SMALL), showmain);
	}

	public AnzeigeController getAcontrol() {
		return (AnzeigeController) acontrol;
	}

	public Anzeige getAnzeigeMain() {
		return (Anzeige) main();
	}

	public Anzeige getAnzeigeSmall() {
		return (Anzeige) small();
	}

	public IDrawRecord getMitschrift() {
		return (IDrawRecord) getMitschriftRecord();
	}

	@Override
	protected String getSportTitle() {
		return "BJJ";
	}

	@Override
	protected int getWinnerEvent() {
		return AnzeigeController.RESULT;
	}

	@Override
	protected int getAnnounceEvent(int side) {
		// Any side other than 1 announces AO.
		return side == 1 ? AnzeigeController.WINNER_AKA : AnzeigeController.WINNER_AO;
	}

	@Override
	protected void addScoreButtons() {
		// Each side gets an add and a remove button for every count: 2, 3 and 4 points, advantages
		// and penalties. Side 1 is AKA and side 2 is AO.
		scoreButton(1, "2 +", AnzeigeController.AKA_POINT_2);
		scoreButton(1, "2 -", AnzeigeController.AKA_POINT_2_REMOVE);
		scoreButton(1, "3 +", AnzeigeController.AKA_POINT_3);
		scoreButton(1, "3 -", AnzeigeController.AKA_POINT_3_REMOVE);
		scoreButton(1, "4 +", AnzeigeController.AKA_POINT_4);
		scoreButton(1, "4 -", AnzeigeController.AKA_POINT_4_REMOVE);
		scoreButton(1, "ADV +", AnzeigeController.AKA_ADVANTAGE);
		scoreButton(1, "ADV -", AnzeigeController.AKA_ADVANTAGE_REMOVE);
		scoreButton(1, "PEN +", AnzeigeController.AKA_PENALTY);
		scoreButton(1, "PEN -", AnzeigeController.AKA_PENALTY_REMOVE);
		scoreButton(2, "2 +", AnzeigeController.AO_POINT_2);
		scoreButton(2, "2 -", AnzeigeController.AO_POINT_2_REMOVE);
		scoreButton(2, "3 +", AnzeigeController.AO_POINT_3);
		scoreButton(2, "3 -", AnzeigeController.AO_POINT_3_REMOVE);
		scoreButton(2, "4 +", AnzeigeController.AO_POINT_4);
		scoreButton(2, "4 -", AnzeigeController.AO_POINT_4_REMOVE);
		scoreButton(2, "ADV +", AnzeigeController.AO_ADVANTAGE);
		scoreButton(2, "ADV -", AnzeigeController.AO_ADVANTAGE_REMOVE);
		scoreButton(2, "PEN +", AnzeigeController.AO_PENALTY);
		scoreButton(2, "PEN -", AnzeigeController.AO_PENALTY_REMOVE);
		javax.swing.JButton pause = new javax.swing.JButton("BREAK");
		pause.addActionListener(e -> startBreak());
		getMainmenu().addButton(pause);
	}

	/** Starts a break (time-out) of the configured length (property ppbreaktime, default 60 s). */
	public void startBreak() {
		// Stopping first lets a press during a running break restart the countdown from the full
		// length.
		breakClock.stop();
		// When the property is absent, getProp's default "60" is parsed.
		breakClock.setSecoundsstart(org.belrerio.setpp.anzeige.core.CoreClock.parseSeconds(master.getProp("ppbreaktime", "60"), 60));
		breakClock.start();
	}

	/** The remaining break time while a break runs, else "". */
	public String getBreak() {
		// Yields an empty string as soon as the break clock is not running.
		return breakClock.isRunningTrue() ? breakClock.getFormatedDateStringShort() : "";
	}
}
