/*
 * Builds the ITF Point Sparring operator window from the shared master, a new controller, and a
 * main-mode and a small-mode display on that controller. It differs from the base panel only in
 * its title, its result and announcement events and its buttons.
 */
package org.belrerio.setppitfps.anzeige;

import org.belrerio.setpp.anzeige.core.CoreControlPanel;
import org.belrerio.setpp.anzeige.core.CoreEvents;
import org.belrerio.setppitfps.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppitfps.anzeige.interfaces.IDrawRecord;

/**
 * The operator's window of the ITF Point Sparring point panel.
 */
public class AnzeigeControlPanel extends CoreControlPanel {

	private static final long serialVersionUID = 1L;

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
		return "ITF Point Sparring";
	}

	@Override
	protected int getWinnerEvent() {
		return AnzeigeController.RESULT;
	}

	@Override
	protected int getAnnounceEvent(int side) {
		// Side 1 announces AKA, and any other side announces AO.
		return side == 1 ? AnzeigeController.WINNER_AKA : AnzeigeController.WINNER_AO;
	}

	@Override
	protected void addScoreButtons() {
		// Each button's first argument is the side it sits on. Every add button is followed by the
		// button that sends its remove event, in the order 1, 2, 3 points, then minus.
		scoreButton(1, "1 +", AnzeigeController.AKA_POINT_1);
		scoreButton(1, "1 -", AnzeigeController.AKA_POINT_1_REMOVE);
		scoreButton(2, "1 +", AnzeigeController.AO_POINT_1);
		scoreButton(2, "1 -", AnzeigeController.AO_POINT_1_REMOVE);
		scoreButton(1, "2 +", AnzeigeController.AKA_POINT_2);
		scoreButton(1, "2 -", AnzeigeController.AKA_POINT_2_REMOVE);
		scoreButton(2, "2 +", AnzeigeController.AO_POINT_2);
		scoreButton(2, "2 -", AnzeigeController.AO_POINT_2_REMOVE);
		scoreButton(1, "3 +", AnzeigeController.AKA_POINT_3);
		scoreButton(1, "3 -", AnzeigeController.AKA_POINT_3_REMOVE);
		scoreButton(2, "3 +", AnzeigeController.AO_POINT_3);
		scoreButton(2, "3 -", AnzeigeController.AO_POINT_3_REMOVE);
		scoreButton(1, "MINUS +", AnzeigeController.AKA_MINUS);
		scoreButton(1, "MINUS -", AnzeigeController.AKA_MINUS_REMOVE);
		scoreButton(2, "MINUS +", AnzeigeController.AO_MINUS);
		scoreButton(2, "MINUS -", AnzeigeController.AO_MINUS_REMOVE);
	}
}
