/*
 * Builds the Ippon Shobu operator window. The core panel gets the shared AnzeigeMaster and a new
 * AnzeigeControllerIS, and init receives a main and a small AnzeigeIS built on that same
 * controller and master. The overrides name the sport, choose the result and winner events, and
 * lay out buttons for MEN, KOTE, DO, TSUKI and HANSOKU.
 */
package org.belrerio.setppis.anzeigeIS;

import org.belrerio.setpp.anzeige.core.CoreControlPanel;
import org.belrerio.setpp.anzeige.core.CoreEvents;
import org.belrerio.setppis.anzeigeIS.beans.AnzeigeMaster;
import org.belrerio.setppis.anzeigeIS.interfaces.IDrawRecord;

/**
 * The operator's window of the Ippon Shobu point panel.
 */
public class AnzeigeControlPanelIS extends CoreControlPanel {

	private static final long serialVersionUID = 1L;

	public AnzeigeControlPanelIS(boolean showmain, String resolution) {
		super(resolution, AnzeigeMaster.getInstance(), new AnzeigeControllerIS());
		init(new AnzeigeIS(getAcontrol(), (AnzeigeMaster) master, CoreEvents.MODE_MAIN),
				new AnzeigeIS(getAcontrol(), (AnzeigeMaster) master, CoreEvents.MODE_SMALL), showmain);
	}

	public AnzeigeControllerIS getAcontrol() {
		// The cast holds because the constructor hands super an AnzeigeControllerIS.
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
		return "Ippon Shobu";
	}

	@Override
	protected int getWinnerEvent() {
		return AnzeigeControllerIS.RESULT;
	}

	@Override
	protected int getAnnounceEvent(int side) {
		// Any side other than 1 maps to WINNER_AO.
		return side == 1 ? AnzeigeControllerIS.WINNER_AKA : AnzeigeControllerIS.WINNER_AO;
	}

	@Override
	protected void addScoreButtons() {
		// Each technique and HANSOKU gets an add/remove pair per side; a new button needs a
		// matching event in AnzeigeControllerIS.
		scoreButton(1, "MEN +", AnzeigeControllerIS.AKA_MEN);
		scoreButton(1, "MEN -", AnzeigeControllerIS.AKA_MEN_REMOVE);
		scoreButton(2, "MEN +", AnzeigeControllerIS.AO_MEN);
		scoreButton(2, "MEN -", AnzeigeControllerIS.AO_MEN_REMOVE);
		scoreButton(1, "KOTE +", AnzeigeControllerIS.AKA_KOTE);
		scoreButton(1, "KOTE -", AnzeigeControllerIS.AKA_KOTE_REMOVE);
		scoreButton(2, "KOTE +", AnzeigeControllerIS.AO_KOTE);
		scoreButton(2, "KOTE -", AnzeigeControllerIS.AO_KOTE_REMOVE);
		scoreButton(1, "DO +", AnzeigeControllerIS.AKA_DO);
		scoreButton(1, "DO -", AnzeigeControllerIS.AKA_DO_REMOVE);
		scoreButton(2, "DO +", AnzeigeControllerIS.AO_DO);
		scoreButton(2, "DO -", AnzeigeControllerIS.AO_DO_REMOVE);
		scoreButton(1, "TSUKI +", AnzeigeControllerIS.AKA_TSUKI);
		scoreButton(1, "TSUKI -", AnzeigeControllerIS.AKA_TSUKI_REMOVE);
		scoreButton(2, "TSUKI +", AnzeigeControllerIS.AO_TSUKI);
		scoreButton(2, "TSUKI -", AnzeigeControllerIS.AO_TSUKI_REMOVE);
		scoreButton(1, "HANSOKU +", AnzeigeControllerIS.AKA_HANSOKU);
		scoreButton(1, "HANSOKU -", AnzeigeControllerIS.AKA_HANSOKU_REMOVE);
		scoreButton(2, "HANSOKU +", AnzeigeControllerIS.AO_HANSOKU);
		scoreButton(2, "HANSOKU -", AnzeigeControllerIS.AO_HANSOKU_REMOVE);
	}
}
