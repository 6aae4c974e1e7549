/*
 * Sets up the Sanda operator window on the shared core panel with one controller and two displays,
 * and adds a free-text judge entry that sends JUDGE_SCORE. It keeps an overview of the judges'
 * scores built on the small display, resets it when a new match starts and stores a manual winner
 * in it. It also runs a separate 10-second count clock beside the match clock.
 */
package org.belrerio.setppsanda.anzeige;

import org.belrerio.setppsanda.anzeige.components.MatchScoreOverview;
import org.belrerio.setpp.anzeige.core.CoreControlPanel;
import org.belrerio.setpp.anzeige.core.CoreEvents;
import org.belrerio.setppsanda.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppsanda.anzeige.interfaces.IDrawRecord;

/**
 * The operator's window of the Sanda point panel.
 */
public class AnzeigeControlPanel extends CoreControlPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays null until getMatchScoreOverview first creates it, so read it through that method.
	 */
	private MatchScoreOverview matchScoreOverview;
	/**
	 * The 8-column field whose raw text the JUDGE button sends.
	 */
	private final javax.swing.JTextField judgeInput = new javax.swing.JTextField(8);

	/**
	 * Built on a controller of its own rather than the panel's acontrol, in log mode, so it runs
	 * apart from the displays' match clock.
	 */
	private final org.belrerio.setpp.anzeige.core.CoreClock countClock = new org.belrerio.setpp.anzeige.core.CoreClock(
			new org.belrerio.setpp.anzeige.core.CoreController<org.belrerio.setpp.anzeige.core.ScoreEventListener>(), CoreEvents.MODE_LOG);

	public org.belrerio.setpp.anzeige.core.CoreClock getCountClock() {
		return countClock;
	}

	public AnzeigeControlPanel(boolean showmain, String resolution) {
		super(resolution, AnzeigeMaster.getInstance(), new AnzeigeController());
		// Both displays share getAcontrol() and register under their own mode.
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
		return "Sanda";
	}

	@Override
	protected int getWinnerEvent() {
		return AnzeigeController.RESULT;
	}

	@Override
	protected int getAnnounceEvent(int side) {
		// Side 1 maps to WINNER_AKA; any other value gives WINNER_AO.
		return side == 1 ? AnzeigeController.WINNER_AKA : AnzeigeController.WINNER_AO;
	}

	@Override
	protected void addScoreButtons() {
		// Each button sends its event for the side given first; these are the events Anzeige binds
		// to the warning/foul components.
		scoreButton(1, "WARNING +", AnzeigeController.AKA_WARNING);
		scoreButton(1, "WARNING -", AnzeigeController.AKA_WARNING_REMOVE);
		scoreButton(2, "WARNING +", AnzeigeController.AO_WARNING);
		scoreButton(2, "WARNING -", AnzeigeController.AO_WARNING_REMOVE);
		scoreButton(1, "FOUL +", AnzeigeController.AKA_FOUL);
		scoreButton(1, "FOUL -", AnzeigeController.AKA_FOUL_REMOVE);
		scoreButton(2, "FOUL +", AnzeigeController.AO_FOUL);
		scoreButton(2, "FOUL -", AnzeigeController.AO_FOUL_REMOVE);
		scoreButton(1, "KD +", AnzeigeController.AKA_KD);
		scoreButton(1, "KD -", AnzeigeController.AKA_KD_REMOVE);
		scoreButton(2, "KD +", AnzeigeController.AO_KD);
		scoreButton(2, "KD -", AnzeigeController.AO_KD_REMOVE);
		scoreButton(1, "KICKS +", AnzeigeController.AKA_KK);
		scoreButton(1, "KICKS -", AnzeigeController.AKA_KK_REMOVE);
		scoreButton(2, "KICKS +", AnzeigeController.AO_KK);
		scoreButton(2, "KICKS -", AnzeigeController.AO_KK_REMOVE);
		scoreButton(1, "FALL +", AnzeigeController.AKA_FALLDOWN);
		scoreButton(1, "FALL -", AnzeigeController.AKA_FALLDOWN_REMOVE);
		scoreButton(2, "FALL +", AnzeigeController.AO_FALLDOWN);
		scoreButton(2, "FALL -", AnzeigeController.AO_FALLDOWN_REMOVE);
		scoreButton(1, "FALL 1 +", AnzeigeController.AKA_FALLDOWN1);
		scoreButton(1, "FALL 1 -", AnzeigeController.AKA_FALLDOWN1_REMOVE);
		scoreButton(2, "FALL 1 +", AnzeigeController.AO_FALLDOWN1);
		scoreButton(2, "FALL 1 -", AnzeigeController.AO_FALLDOWN1_REMOVE);
		scoreButton(1, "5S PASSIVE +", AnzeigeController.AKA_FICESECONDSPASSIVITY);
		scoreButton(1, "5S PASSIVE -", AnzeigeController.AKA_FICESECONDSPASSIVITY_REMOVE);
		scoreButton(2, "5S PASSIVE +", AnzeigeController.AO_FICESECONDSPASSIVITY);
		scoreButton(2, "5S PASSIVE -", AnzeigeController.AO_FICESECONDSPASSIVITY_REMOVE);
		scoreButton(1, "3S +", AnzeigeController.AKA_THRESECONDSVIOLATION);
		scoreButton(1, "3S -", AnzeigeController.AKA_THRESECONDSVIOLATION_REMOVE);
		scoreButton(2, "3S +", AnzeigeController.AO_THRESECONDSVIOLATION);
		scoreButton(2, "3S -", AnzeigeController.AO_THRESECONDSVIOLATION_REMOVE);
		// The tooltip shows the format the judge field expects, judge;red;blue; the text is sent
		// as typed, with no check here, so any parsing is left to the listeners of JUDGE_SCORE.
		javax.swing.JButton judge = new javax.swing.JButton("JUDGE");
		judge.setToolTipText("judge;red;blue");
		judge.addActionListener(e -> acontrol.notifyListeners(AnzeigeController.JUDGE_SCORE, judgeInput.getText()));
		getMainmenu().add(judgeInput);
		getMainmenu().addButton(judge);
	}

	/** The judges' scores round by round (of the control panel's display). */
	public MatchScoreOverview getMatchScoreOverview() {
		// The first call must come after init has made the small display, because the overview is
		// built on that display's match round and judges' components.
		if (matchScoreOverview == null) {
			matchScoreOverview = new MatchScoreOverview(getAnzeigeSmall().getMatchroundcomp(), getAnzeigeSmall().getJudgePointsComponent());
		}
		return matchScoreOverview;
	}

	@Override
	public void update(int event, String message) {
		// The core handles the event first; on NEW_MATCH the overview is then reset, which also
		// creates it if nothing has asked for it yet.
		super.update(event, message);
		if (event == CoreEvents.NEW_MATCH) {
			getMatchScoreOverview().reset();
		}
	}

	@Override
	protected void onWinner(int side) {
		// Records the winner side together with the text of the win type last selected in the
		// master.
		getMatchScoreOverview().setManualDecision(side, master.getWintypeText(master.getLastwintypeselected()));
	}

	/** Starts the 10-second count (after a knock-down). */
	public void start10sectimer() {
		// Stopping first makes a call during a running count restart it from 10.
		countClock.stop();
		countClock.setSecoundsstart(10);
		countClock.start();
	}

	public void stop10sectimer() {
		countClock.stop();
	}

	public boolean is10sectimerRunning() {
		return countClock.isRunningTrue();
	}
}
