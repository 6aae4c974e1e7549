/*
 * Sets up the Sambo operator window on the shared core panel with one controller and two displays,
 * the main window and the small copy. It supplies the sport title, the result events and the score
 * buttons the core asks for.
 */
package org.belrerio.setppsambo.anzeige;

import org.belrerio.setpp.anzeige.core.CoreControlPanel;
import org.belrerio.setpp.anzeige.core.CoreEvents;
import org.belrerio.setppsambo.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppsambo.anzeige.interfaces.IDrawRecord;

/**
 * The operator's window of the Sambo point panel.
 */
public class AnzeigeControlPanel extends CoreControlPanel {

	private static final long serialVersionUID = 1L;

	public AnzeigeControlPanel(boolean showmain, String resolution) {
		super(resolution, AnzeigeMaster.getInstance(), new AnzeigeController());
		// Both displays share getAcontrol(), but each registers under its own mode, so the
		// controller keeps them on separate listener lists.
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
		return "Sambo";
	}

	@Override
	protected int getWinnerEvent() {
		return AnzeigeController.RESULT;
	}

	@Override
	protected int getAnnounceEvent(int side) {
		// Side 1 maps to WINNER_AKA; any other value, not only 2, gives WINNER_AO.
		return side == 1 ? AnzeigeController.WINNER_AKA : AnzeigeController.WINNER_AO;
	}

	@Override
	protected void addScoreButtons() {
		// Each button sends its third argument as the event for the side given first; every event
		// here is bound to a counter in Anzeige, so a new button needs a matching bind there.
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
		scoreButton(1, "HOLD +", AnzeigeController.AKA_HOLDDOWN);
		scoreButton(1, "HOLD -", AnzeigeController.AKA_HOLDDOWN_REMOVE);
		scoreButton(2, "HOLD +", AnzeigeController.AO_HOLDDOWN);
		scoreButton(2, "HOLD -", AnzeigeController.AO_HOLDDOWN_REMOVE);
		scoreButton(1, "WARNING +", AnzeigeController.AKA_WARNING);
		scoreButton(1, "WARNING -", AnzeigeController.AKA_WARNING_REMOVE);
		scoreButton(2, "WARNING +", AnzeigeController.AO_WARNING);
		scoreButton(2, "WARNING -", AnzeigeController.AO_WARNING_REMOVE);
	}
}
