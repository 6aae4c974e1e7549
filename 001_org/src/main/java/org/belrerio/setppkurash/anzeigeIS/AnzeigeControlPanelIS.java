/*
 * Builds the operator's window of the Kurash panel on the core control panel: one controller and
 * the shared match state feed a main and a small display, and the score and penalty buttons send
 * their events through that controller. The panel also keeps a separate hold-down clock and starts
 * golden score itself. It formats each side's raw counts as a short text read from the small
 * display.
 */
package org.belrerio.setppkurash.anzeigeIS;

import org.belrerio.setpp.anzeige.core.CoreControlPanel;
import org.belrerio.setpp.anzeige.core.CoreEvents;
import org.belrerio.setppkurash.anzeigeIS.beans.AnzeigeMaster;
import org.belrerio.setppkurash.anzeigeIS.interfaces.IDrawRecord;

/**
 * The operator's window of the Kurash point panel.
 */
public class AnzeigeControlPanelIS extends CoreControlPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * A clock with its own new controller, in log mode, not tied to acontrol; no display built in
	 * the constructor registers with it.
	 */
	private final org.belrerio.setpp.anzeige.core.CoreClock osaekomiClock = new org.belrerio.setpp.anzeige.core.CoreClock(
			new org.belrerio.setpp.anzeige.core.CoreController<org.belrerio.setpp.anzeige.core.ScoreEventListener>(), CoreEvents.MODE_LOG);
	/**
	 * Seconds of a hold-down, 20 until setOsaekomiTime changes it; goldenScoreTime starts at 0,
	 * meaning no limit.
	 */
	private int osaekomiTime = 20;
	private int goldenScoreTime = 0;

	/**
	 * The super call must come first and hands over the master singleton and a new controller;
	 * both displays are then built on that same controller and master, one in main and one in
	 * small mode.
	 */
	public AnzeigeControlPanelIS(boolean showmain, String resolution) {
		super(resolution, AnzeigeMaster.getInstance(), new AnzeigeControllerIS());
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
		return "Kurash";
	}

	@Override
	protected int getWinnerEvent() {
		return AnzeigeControllerIS.RESULT;
	}

	@Override
	protected int getAnnounceEvent(int side) {
		// Side 1 announces red; any other value announces blue.
		return side == 1 ? AnzeigeControllerIS.WINNER_AKA : AnzeigeControllerIS.WINNER_AO;
	}

	@Override
	protected void addScoreButtons() {
		// The Kurash names on the buttons map to the judo-named events: HALOL to ippon, YONBOSH to
		// wazari, CHALA to yuko. Each side gets an add and a remove button for each.
		scoreButton(1, "HALOL +", AnzeigeControllerIS.AKA_IPPON);
		scoreButton(1, "HALOL -", AnzeigeControllerIS.AKA_IPPON_REMOVE);
		scoreButton(2, "HALOL +", AnzeigeControllerIS.AO_IPPON);
		scoreButton(2, "HALOL -", AnzeigeControllerIS.AO_IPPON_REMOVE);
		scoreButton(1, "YONBOSH +", AnzeigeControllerIS.AKA_WAZARI);
		scoreButton(1, "YONBOSH -", AnzeigeControllerIS.AKA_WAZARI_REMOVE);
		scoreButton(2, "YONBOSH +", AnzeigeControllerIS.AO_WAZARI);
		scoreButton(2, "YONBOSH -", AnzeigeControllerIS.AO_WAZARI_REMOVE);
		scoreButton(1, "CHALA +", AnzeigeControllerIS.AKA_YUKO);
		scoreButton(1, "CHALA -", AnzeigeControllerIS.AKA_YUKO_REMOVE);
		scoreButton(2, "CHALA +", AnzeigeControllerIS.AO_YUKO);
		scoreButton(2, "CHALA -", AnzeigeControllerIS.AO_YUKO_REMOVE);
		scoreButton(1, "SHIDO +", AnzeigeControllerIS.AKA_SHIDO);
		scoreButton(1, "SHIDO -", AnzeigeControllerIS.AKA_SHIDO_REMOVE);
		scoreButton(2, "SHIDO +", AnzeigeControllerIS.AO_SHIDO);
		scoreButton(2, "SHIDO -", AnzeigeControllerIS.AO_SHIDO_REMOVE);
		// These three buttons call this panel's methods directly instead of sending a controller
		// event; the value stopOsaekomi returns is dropped here.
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
		// The old value goes in as the second argument, which is how an empty entry leaves the
		// setting as it was.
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
		// Stopping before reloading means a press during a running hold-down starts again from
		// osaekomiTime.
		osaekomiClock.stop();
		osaekomiClock.setSecoundsstart(osaekomiTime);
		osaekomiClock.start();
	}

	/** Ends the hold-down (toketa); returns the seconds it lasted. */
	public int stopOsaekomi() {
		osaekomiClock.stop();
		return osaekomiClock.getElapsedRound();
	}

	/** After a tie in regular time: golden score, the first score decides. */
	public void startGoldenScore() {
		master.setGoldenScore(true);
		// The match time is sent before the clock start. With goldenScoreTime 0 the sent value is
		// 5999 seconds (99:59); with 180 it is 180.
		acontrol.notifyListeners(CoreEvents.SET_MATCHTIME, "" + (goldenScoreTime > 0 ? goldenScoreTime : 5999));
		acontrol.notifyListeners(CoreEvents.CLOCK_START, "GOLDEN SCORE");
	}

	/** Red's halol, yonbosh, chala and penalties as "H0 Y1 C0 P1". */
	public String getScorePenaltyStringAka() {
		return text(getAnzeigeSmall().getAkacomp(), getAnzeigeSmall().getSakacomp());
	}

	public String getScorePenaltyStringAo() {
		return text(getAnzeigeSmall().getAocomp(), getAnzeigeSmall().getSaocomp());
	}

	/**
	 * Uses raw counts, not getPoints: two yonbosh print as Y2 although getPoints turns them into
	 * 100, since min(1, 0 + 2/2) = 1 and the yonbosh digit is zeroed when no halol was counted.
	 */
	private static String text(org.belrerio.setppkurash.anzeigeIS.components.AKAComponent c, org.belrerio.setppkurash.anzeigeIS.components.SanctionComponent s) {
		return "H" + c.getCount("ippon") + " Y" + c.getCount("wazari") + " C" + c.getCount("yuko") + " P" + s.getSanctions();
	}

	/**
	 * Builds the same text as above; a second overload is needed because AOComponent is not an
	 * AKAComponent.
	 */
	private static String text(org.belrerio.setppkurash.anzeigeIS.components.AOComponent c, org.belrerio.setppkurash.anzeigeIS.components.SanctionComponent s) {
		return "H" + c.getCount("ippon") + " Y" + c.getCount("wazari") + " C" + c.getCount("yuko") + " P" + s.getSanctions();
	}
}
