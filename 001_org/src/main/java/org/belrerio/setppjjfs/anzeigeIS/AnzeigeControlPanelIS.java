/*
 * Runs the operator's window for Ju-Jitsu Fighting. The constructor builds a main and a small
 * display on one controller and the shared master. The score buttons turn clicks into the
 * controller's event numbers, which the displays are bound to. Alongside this, the panel times
 * hold-downs on a clock of its own and reports their length through the controller as
 * OSAEKOMI_END. It starts golden score by setting the master's flag, then resetting and starting
 * the match clock through events.
 */
package org.belrerio.setppjjfs.anzeigeIS;

import org.belrerio.setpp.anzeige.core.CoreControlPanel;
import org.belrerio.setpp.anzeige.core.CoreEvents;
import org.belrerio.setppjjfs.anzeigeIS.beans.AnzeigeMaster;
import org.belrerio.setppjjfs.anzeigeIS.interfaces.IDrawRecord;

/**
 * The operator's window of the Ju-Jitsu Fighting point panel.
 */
public class AnzeigeControlPanelIS extends CoreControlPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Hold-down clock tied to a fresh controller of its own rather than to acontrol, so it is kept
	 * apart from the panel's displays; only stopOsaekomi passes its result on to them.
	 */
	private final org.belrerio.setpp.anzeige.core.CoreClock osaekomiClock = new org.belrerio.setpp.anzeige.core.CoreClock(
			new org.belrerio.setpp.anzeige.core.CoreController<org.belrerio.setpp.anzeige.core.ScoreEventListener>(), CoreEvents.MODE_LOG);
	/**
	 * Hold-down length in seconds, 20 until setOsaekomiTime changes it.
	 */
	private int osaekomiTime = 20;
	/**
	 * Golden score limit in seconds; 0, the start value, means no limit and makes startGoldenScore
	 * send 5999 instead.
	 */
	private int goldenScoreTime = 0;

	public AnzeigeControlPanelIS(boolean showmain, String resolution) {
		super(resolution, AnzeigeMaster.getInstance(), new AnzeigeControllerIS());
		// Both displays share the controller and master handed to super, so one event updates
		// both; each registers itself in its own constructor under its mode, MODE_MAIN or
		// MODE_SMALL.
		init(new AnzeigeIS(getAcontrol(), (AnzeigeMaster) master, CoreEvents.MODE_MAIN),
				new AnzeigeIS(getAcontrol(), (AnzeigeMaster) master, CoreEvents.MODE_SMALL), showmain);
	}

	public AnzeigeControllerIS getAcontrol() {
		return (AnzeigeControllerIS) acontrol;
	}

	public AnzeigeIS getAnzeigeMain() {
		return (AnzeigeIS) main();
	}

	public AnzeigeIS getAnzeigeSmall() {
		return (AnzeigeIS) small();
	}

	public IDrawRecord getMitschrift() {
		return (IDrawRecord) getMitschriftRecord();
	}

	@Override
	protected String getSportTitle() {
		return "Ju-Jitsu Fighting";
	}

	@Override
	protected int getWinnerEvent() {
		return AnzeigeControllerIS.RESULT;
	}

	@Override
	protected int getAnnounceEvent(int side) {
		// Side 1 is AKA; any other value, not only 2, yields WINNER_AO.
		return side == 1 ? AnzeigeControllerIS.WINNER_AKA : AnzeigeControllerIS.WINNER_AO;
	}

	@Override
	protected void addScoreButtons() {
		// Buttons come in + and - pairs per side: side 1 sends the AKA codes, side 2 the AO codes,
		// and AnzeigeIS binds each of these codes to a count in its score or sanction components.
		scoreButton(1, "IPPON I +", AnzeigeControllerIS.AKA_IPPONPOINTS);
		scoreButton(1, "IPPON I -", AnzeigeControllerIS.AKA_IPPONPOINTS_REMOVE);
		scoreButton(2, "IPPON I +", AnzeigeControllerIS.AO_IPPONPOINTS);
		scoreButton(2, "IPPON I -", AnzeigeControllerIS.AO_IPPONPOINTS_REMOVE);
		scoreButton(1, "IPPON II +", AnzeigeControllerIS.AKA_IPPONPOINTS_2);
		scoreButton(1, "IPPON II -", AnzeigeControllerIS.AKA_IPPONPOINTS_2_REMOVE);
		scoreButton(2, "IPPON II +", AnzeigeControllerIS.AO_IPPONPOINTS_2);
		scoreButton(2, "IPPON II -", AnzeigeControllerIS.AO_IPPONPOINTS_2_REMOVE);
		scoreButton(1, "IPPON III +", AnzeigeControllerIS.AKA_IPPONPOINTS_3);
		scoreButton(1, "IPPON III -", AnzeigeControllerIS.AKA_IPPONPOINTS_3_REMOVE);
		scoreButton(2, "IPPON III +", AnzeigeControllerIS.AO_IPPONPOINTS_3);
		scoreButton(2, "IPPON III -", AnzeigeControllerIS.AO_IPPONPOINTS_3_REMOVE);
		scoreButton(1, "WAZA-ARI +", AnzeigeControllerIS.AKA_YUKOPOINTS);
		scoreButton(1, "WAZA-ARI -", AnzeigeControllerIS.AKA_YUKOPOINTS_REMOVE);
		scoreButton(2, "WAZA-ARI +", AnzeigeControllerIS.AO_YUKOPOINTS);
		scoreButton(2, "WAZA-ARI -", AnzeigeControllerIS.AO_YUKOPOINTS_REMOVE);
		scoreButton(1, "SHIDO +", AnzeigeControllerIS.AKA_SHIDO);
		scoreButton(1, "SHIDO -", AnzeigeControllerIS.AKA_SHIDO_REMOVE);
		scoreButton(2, "SHIDO +", AnzeigeControllerIS.AO_SHIDO);
		scoreButton(2, "SHIDO -", AnzeigeControllerIS.AO_SHIDO_REMOVE);
		scoreButton(1, "CHUI +", AnzeigeControllerIS.AKA_CHUI);
		scoreButton(1, "CHUI -", AnzeigeControllerIS.AKA_CHUI_REMOVE);
		scoreButton(2, "CHUI +", AnzeigeControllerIS.AO_CHUI);
		scoreButton(2, "CHUI -", AnzeigeControllerIS.AO_CHUI_REMOVE);
		scoreButton(1, "HANSOKUMAKE +", AnzeigeControllerIS.AKA_HANSOKUMAKE);
		scoreButton(1, "HANSOKUMAKE -", AnzeigeControllerIS.AKA_HANSOKUMAKE_REMOVE);
		scoreButton(2, "HANSOKUMAKE +", AnzeigeControllerIS.AO_HANSOKUMAKE);
		scoreButton(2, "HANSOKUMAKE -", AnzeigeControllerIS.AO_HANSOKUMAKE_REMOVE);
		// The hold-down and golden score buttons go to the main menu after the score buttons and
		// call this panel's methods directly rather than sending an event themselves.
		javax.swing.JButton osaekomi = new javax.swing.JButton("OSAEKOMI");
		osaekomi.addActionListener(e -> startOsaekomi());
		getMainmenu().addButton(osaekomi);
		javax.swing.JButton toketa = new javax.swing.JButton("TOKETA");
		toketa.addActionListener(e -> stopOsaekomi());
		getMainmenu().addButton(toketa);
		javax.swing.JButton golden = new javax.swing.JButton("GOLDEN SCORE");
		golden.addActionListener(e -> startGoldenScore());
		getMainmenu().addButton(golden);
	}

	/** The length of a hold-down (osaekomi) in seconds or m:ss; ignored when empty. */
	public void setOsaekomiTime(String time) {
		osaekomiTime = org.belrerio.setpp.anzeige.core.CoreClock.parseSeconds(time, osaekomiTime);
	}

	public int getOsaekomiTime() {
		return osaekomiTime;
	}

	/** The golden score time in seconds or m:ss (0: without limit); ignored when empty. */
	public void setGoldenScoreTime(String time) {
		goldenScoreTime = org.belrerio.setpp.anzeige.core.CoreClock.parseSeconds(time, goldenScoreTime);
	}

	public int getGoldenScoreTime() {
		return goldenScoreTime;
	}

	/** Starts the hold-down count. */
	public void startOsaekomi() {
		// Stopping first lets a second OSAEKOMI click restart the count from osaekomiTime; the
		// start value must be set before start is called.
		osaekomiClock.stop();
		osaekomiClock.setSecoundsstart(osaekomiTime);
		osaekomiClock.start();
	}

	/** Ends the hold-down (toketa); returns the seconds it lasted. */
	public int stopOsaekomi() {
		osaekomiClock.stop();
		// The elapsed seconds go out as a decimal string, e.g. "12", which OsaekomiComponent
		// parses and keeps as its last hold-down length.
		acontrol.notifyListeners(AnzeigeControllerIS.OSAEKOMI_END, "" + osaekomiClock.getElapsedRound());
		return osaekomiClock.getElapsedRound();
	}

	/** After a tie in regular time: golden score, the first score decides. */
	public void startGoldenScore() {
		// The flag is set before either event goes out, so listeners already see golden score when
		// they react to them.
		master.setGoldenScore(true);
		// With goldenScoreTime 0 the match time is 5999 seconds (99:59), while e.g. 180 gives a
		// 3:00 golden score; SET_MATCHTIME goes before CLOCK_START so the clock starts from the
		// new time.
		acontrol.notifyListeners(CoreEvents.SET_MATCHTIME, "" + (goldenScoreTime > 0 ? goldenScoreTime : 5999));
		acontrol.notifyListeners(CoreEvents.CLOCK_START, "GOLDEN SCORE");
	}
}
