/*
 * Builds the wrestling operator window. The core panel gets the shared AnzeigeMaster and a new
 * AnzeigeController, and init receives a main and a small Anzeige built on that same controller
 * and master, so one event reaches both displays. The overrides supply the sport title, the result
 * and winner events, and score buttons that each send one controller event.
 */
package org.belrerio.setppfila.anzeige;

import org.belrerio.setpp.anzeige.core.CoreControlPanel;
import org.belrerio.setpp.anzeige.core.CoreEvents;
import org.belrerio.setppfila.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppfila.anzeige.interfaces.IDrawRecord;

/**
 * The operator's window of the UWW Wrestling point panel.
 */
public class AnzeigeControlPanel extends CoreControlPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored per side with no range check; the setters accept any int, negatives included.
	 */
	private int vr1;
	private int vr2;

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
		return "UWW Wrestling";
	}

	@Override
	protected int getWinnerEvent() {
		return AnzeigeController.RESULT;
	}

	@Override
	protected int getAnnounceEvent(int side) {
		// Any side other than 1 maps to WINNER_AO.
		return side == 1 ? AnzeigeController.WINNER_AKA : AnzeigeController.WINNER_AO;
	}

	@Override
	protected void addScoreButtons() {
		// Buttons come in add/remove pairs per side for each hold value and for cautions. Their
		// events are the ones Anzeige binds, so a new button needs a matching bind there.
		scoreButton(1, "1 +", AnzeigeController.AKA_POINT_1);
		scoreButton(1, "1 -", AnzeigeController.AKA_POINT_1_REMOVE);
		scoreButton(2, "1 +", AnzeigeController.AO_POINT_1);
		scoreButton(2, "1 -", AnzeigeController.AO_POINT_1_REMOVE);
		scoreButton(1, "2 +", AnzeigeController.AKA_POINT_2);
		scoreButton(1, "2 -", AnzeigeController.AKA_POINT_2_REMOVE);
		scoreButton(2, "2 +", AnzeigeController.AO_POINT_2);
		scoreButton(2, "2 -", AnzeigeController.AO_POINT_2_REMOVE);
		scoreButton(1, "4 +", AnzeigeController.AKA_POINT_4);
		scoreButton(1, "4 -", AnzeigeController.AKA_POINT_4_REMOVE);
		scoreButton(2, "4 +", AnzeigeController.AO_POINT_4);
		scoreButton(2, "4 -", AnzeigeController.AO_POINT_4_REMOVE);
		scoreButton(1, "5 +", AnzeigeController.AKA_POINT_5);
		scoreButton(1, "5 -", AnzeigeController.AKA_POINT_5_REMOVE);
		scoreButton(2, "5 +", AnzeigeController.AO_POINT_5);
		scoreButton(2, "5 -", AnzeigeController.AO_POINT_5_REMOVE);
		scoreButton(1, "CAUTION +", AnzeigeController.AKA_CAUTION);
		scoreButton(1, "CAUTION -", AnzeigeController.AKA_CAUTION_REMOVE);
		scoreButton(2, "CAUTION +", AnzeigeController.AO_CAUTION);
		scoreButton(2, "CAUTION -", AnzeigeController.AO_CAUTION_REMOVE);
	}

	/**
	 * Names with clubs: the club (or team) is shown under each name.
	 */
	public void setNames(String aka, String ao, String cat, String clubaka, String clubao, String info) {
		// A null or empty club or info adds nothing. Example: aka "A" with clubaka "SV" gives
		// "A\nSV", and cat "57 kg" with info "Final" gives "57 kg Final".
		setNames(aka + (clubaka == null || clubaka.equals("") ? "" : "\n" + clubaka),
				ao + (clubao == null || clubao.equals("") ? "" : "\n" + clubao),
				cat + (info == null || info.equals("") ? "" : " " + info));
	}

	/** Video review challenges left for red and blue. */
	public int getVr1() {
		return vr1;
	}

	public void setVr1(int vr1) {
		this.vr1 = vr1;
	}

	public int getVr2() {
		return vr2;
	}

	public void setVr2(int vr2) {
		this.vr2 = vr2;
	}
}
