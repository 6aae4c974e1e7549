/*
 * Opens the Kabaddi operator window on the shared base control panel. The constructor takes the
 * Kabaddi master from AnzeigeMaster.getInstance and a new AnzeigeController. It then builds a main
 * and a small Anzeige on that one controller and master, so both displays follow the same events.
 * The overridden hooks tell the base panel the sport title, the result and winner event numbers,
 * and which score buttons to show.
 */
package org.belrerio.setppkabaddi.anzeige;

import org.belrerio.setpp.anzeige.core.CoreControlPanel;
import org.belrerio.setpp.anzeige.core.CoreEvents;
import org.belrerio.setppkabaddi.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppkabaddi.anzeige.interfaces.IDrawRecord;

/**
 * The operator's window of the Kabaddi point panel.
 */
public class AnzeigeControlPanel extends CoreControlPanel {

	private static final long serialVersionUID = 1L;

	public AnzeigeControlPanel(boolean showmain, String resolution) {
		// getInstance returns the Kabaddi master created last, or a default one with empty
		// properties and no licence content if none exists yet.
		super(resolution, AnzeigeMaster.getInstance(), new AnzeigeController());
		// The two displays differ only in mode; each one registers itself with the controller
		// under MODE_MAIN or MODE_SMALL in its own constructor.
		init(new Anzeige(getAcontrol(), (AnzeigeMaster) master, CoreEvents.MODE_MAIN),
				new Anzeige(getAcontrol(), (AnzeigeMaster) master, CoreEvents.MODE_SMALL), showmain);
	}

	public AnzeigeController getAcontrol() {
		return (AnzeigeController) acontrol;
	}

	public Anzeige getAnzeigeMain() {
		// The cast holds because init received Anzeige instances for both displays.
		return (Anzeige) main();
	}

	public Anzeige getAnzeigeSmall() {
		return (Anzeige) small();
	}

	public IDrawRecord getMitschrift() {
		// Casts the base panel's record to the Kabaddi IDrawRecord, so any record set on the panel
		// must implement it.
		return (IDrawRecord) getMitschriftRecord();
	}

	@Override
	protected String getSportTitle() {
		return "Kabaddi";
	}

	@Override
	protected int getWinnerEvent() {
		return AnzeigeController.RESULT;
	}

	@Override
	protected int getAnnounceEvent(int side) {
		// Side 1 maps to WINNER_AKA (134); every other side value, not only 2, maps to WINNER_AO
		// (135).
		return side == 1 ? AnzeigeController.WINNER_AKA : AnzeigeController.WINNER_AO;
	}

	@Override
	protected void addScoreButtons() {
		// Each button takes a side column, a label and the event it sends; a display counter
		// follows the button only if Anzeige has a matching bind call for that event.
		scoreButton(1, "RAID +", AnzeigeController.AKA_RAID);
		scoreButton(1, "RAID -", AnzeigeController.AKA_RAID_REMOVE);
		scoreButton(2, "RAID +", AnzeigeController.AO_RAID);
		scoreButton(2, "RAID -", AnzeigeController.AO_RAID_REMOVE);
		scoreButton(1, "TACKLE +", AnzeigeController.AKA_TACKLE);
		scoreButton(1, "TACKLE -", AnzeigeController.AKA_TACKLE_REMOVE);
		scoreButton(2, "TACKLE +", AnzeigeController.AO_TACKLE);
		scoreButton(2, "TACKLE -", AnzeigeController.AO_TACKLE_REMOVE);
		scoreButton(1, "BONUS +", AnzeigeController.AKA_BONUS);
		scoreButton(1, "BONUS -", AnzeigeController.AKA_BONUS_REMOVE);
		scoreButton(2, "BONUS +", AnzeigeController.AO_BONUS);
		scoreButton(2, "BONUS -", AnzeigeController.AO_BONUS_REMOVE);
		// ALL OUT sends the events Anzeige binds with 2 and -2, and getScoresType also counts the
		// allout key twice.
		scoreButton(1, "ALL OUT +", AnzeigeController.AKA_ALLOUT);
		scoreButton(1, "ALL OUT -", AnzeigeController.AKA_ALLOUT_REMOVE);
		scoreButton(2, "ALL OUT +", AnzeigeController.AO_ALLOUT);
		scoreButton(2, "ALL OUT -", AnzeigeController.AO_ALLOUT_REMOVE);
		scoreButton(1, "TECHNICAL +", AnzeigeController.AKA_TECHNICAL);
		scoreButton(1, "TECHNICAL -", AnzeigeController.AKA_TECHNICAL_REMOVE);
		scoreButton(2, "TECHNICAL +", AnzeigeController.AO_TECHNICAL);
		scoreButton(2, "TECHNICAL -", AnzeigeController.AO_TECHNICAL_REMOVE);
		scoreButton(1, "GREEN +", AnzeigeController.AKA_GC);
		scoreButton(1, "GREEN -", AnzeigeController.AKA_GC_REMOVE);
		scoreButton(2, "GREEN +", AnzeigeController.AO_GC);
		scoreButton(2, "GREEN -", AnzeigeController.AO_GC_REMOVE);
		scoreButton(1, "YELLOW +", AnzeigeController.AKA_YC);
		scoreButton(1, "YELLOW -", AnzeigeController.AKA_YC_REMOVE);
		scoreButton(2, "YELLOW +", AnzeigeController.AO_YC);
		scoreButton(2, "YELLOW -", AnzeigeController.AO_YC_REMOVE);
		scoreButton(1, "RED +", AnzeigeController.AKA_RC);
		scoreButton(1, "RED -", AnzeigeController.AKA_RC_REMOVE);
		scoreButton(2, "RED +", AnzeigeController.AO_RC);
		scoreButton(2, "RED -", AnzeigeController.AO_RC_REMOVE);
		scoreButton(1, "TIME-OUT +", AnzeigeController.AKA_TO);
		scoreButton(1, "TIME-OUT -", AnzeigeController.AKA_TO_REMOVE);
		scoreButton(2, "TIME-OUT +", AnzeigeController.AO_TO);
		scoreButton(2, "TIME-OUT -", AnzeigeController.AO_TO_REMOVE);
		scoreButton(1, "SUBST. +", AnzeigeController.AKA_SUB);
		scoreButton(1, "SUBST. -", AnzeigeController.AKA_SUB_REMOVE);
		scoreButton(2, "SUBST. +", AnzeigeController.AO_SUB);
		scoreButton(2, "SUBST. -", AnzeigeController.AO_SUB_REMOVE);
		scoreButton(1, "WARNING +", AnzeigeController.AKA_WARNING);
		scoreButton(1, "WARNING -", AnzeigeController.AKA_WARNING_REMOVE);
		scoreButton(2, "WARNING +", AnzeigeController.AO_WARNING);
		scoreButton(2, "WARNING -", AnzeigeController.AO_WARNING_REMOVE);
		scoreButton(1, "FOUL +", AnzeigeController.AKA_FOUL);
		scoreButton(1, "FOUL -", AnzeigeController.AKA_FOUL_REMOVE);
		scoreButton(2, "FOUL +", AnzeigeController.AO_FOUL);
		scoreButton(2, "FOUL -", AnzeigeController.AO_FOUL_REMOVE);
		// OUT buttons feed the sanction components, which derive the players on field from them.
		scoreButton(1, "OUT +", AnzeigeController.AKA_OUT);
		scoreButton(1, "OUT -", AnzeigeController.AKA_OUT_REMOVE);
		scoreButton(2, "OUT +", AnzeigeController.AO_OUT);
		scoreButton(2, "OUT -", AnzeigeController.AO_OUT_REMOVE);
		// Raid start and stop concern neither team; they are only placed in the two side columns,
		// and Anzeige's raid part handles them by event number.
		scoreButton(1, "RAID START", AnzeigeController.RAID_START);
		scoreButton(2, "RAID STOP", AnzeigeController.RAID_STOP);
	}
}
