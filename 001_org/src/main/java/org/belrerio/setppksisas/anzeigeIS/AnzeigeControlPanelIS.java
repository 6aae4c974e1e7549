/*
 * Opens the KSISAS operator window on the shared base control panel, with a main and a small
 * AnzeigeIS on one AnzeigeControllerIS and the KSISAS master. The overridden hooks give the base
 * panel the title, the result event (237) and the winner announcements. They also supply only
 * eight score buttons: ippon and hansoku, add and remove, for each side.
 */
package org.belrerio.setppksisas.anzeigeIS;

import org.belrerio.setpp.anzeige.core.CoreControlPanel;
import org.belrerio.setpp.anzeige.core.CoreEvents;
import org.belrerio.setppksisas.anzeigeIS.beans.AnzeigeMaster;
import org.belrerio.setppksisas.anzeigeIS.interfaces.IDrawRecord;

/**
 * The operator's window of the KSISAS point panel.
 */
public class AnzeigeControlPanelIS extends CoreControlPanel {

	private static final long serialVersionUID = 1L;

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
		return "KSISAS";
	}

	@Override
	protected int getWinnerEvent() {
		return AnzeigeControllerIS.RESULT;
	}

	@Override
	protected int getAnnounceEvent(int side) {
		// Side 1 maps to WINNER_AKA; any other value maps to WINNER_AO.
		return side == 1 ? AnzeigeControllerIS.WINNER_AKA : AnzeigeControllerIS.WINNER_AO;
	}

	@Override
	protected void addScoreButtons() {
		// Every button event here has a matching bind in AnzeigeIS; a hansoku is sent for the
		// penalised side, and AnzeigeIS counts it toward the opponent's total.
		scoreButton(1, "IPPON +", AnzeigeControllerIS.AKA_IPPON);
		scoreButton(1, "IPPON -", AnzeigeControllerIS.AKA_IPPON_REMOVE);
		scoreButton(2, "IPPON +", AnzeigeControllerIS.AO_IPPON);
		scoreButton(2, "IPPON -", AnzeigeControllerIS.AO_IPPON_REMOVE);
		scoreButton(1, "HANSOKU +", AnzeigeControllerIS.AKA_HANSOKU);
		scoreButton(1, "HANSOKU -", AnzeigeControllerIS.AKA_HANSOKU_REMOVE);
		scoreButton(2, "HANSOKU +", AnzeigeControllerIS.AO_HANSOKU);
		scoreButton(2, "HANSOKU -", AnzeigeControllerIS.AO_HANSOKU_REMOVE);
	}
}
