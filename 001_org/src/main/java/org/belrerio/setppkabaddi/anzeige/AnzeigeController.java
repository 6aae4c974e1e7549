/*
 * Holds the event numbers of the Kabaddi panel and, through CoreController, the lists of
 * IAnzeigeEventListener it notifies. The control panel's buttons send these numbers, and the
 * Anzeige bindings and raid part react to them. Changing a number here therefore changes both ends
 * together.
 */
package org.belrerio.setppkabaddi.anzeige;

import org.belrerio.setpp.anzeige.core.CoreController;
import org.belrerio.setppkabaddi.anzeige.interfaces.IAnzeigeEventListener;

/**
 * Sends the Kabaddi point panel's events to its displays and to the program. Besides the shared
 * events (CoreEvents) the panel uses these numbers.
 */
public class AnzeigeController extends CoreController<IAnzeigeEventListener> {

	/**
	 * Result and winner announcement events, returned by AnzeigeControlPanel.getWinnerEvent and
	 * getAnnounceEvent.
	 */
	public static final int RESULT = 187;
	public static final int WINNER_AKA = 134;
	public static final int WINNER_AO = 135;
	/**
	 * Handled only by the raid-clock part in Anzeige; they follow straight after the last scoring
	 * block, which ends at 111.
	 */
	public static final int RAID_START = 112;
	public static final int RAID_STOP = 113;
	/**
	 * Each kind takes four consecutive numbers in a fixed order: AKA add, AKA remove, AO add, AO
	 * remove. Kind n (counting from 0) starts at 60 + 4n; FOUL is kind 11, so it starts at 60 + 44
	 * = 104.
	 */
	public static final int AKA_RAID = 60;
	public static final int AKA_RAID_REMOVE = 61;
	public static final int AO_RAID = 62;
	public static final int AO_RAID_REMOVE = 63;
	public static final int AKA_TACKLE = 64;
	public static final int AKA_TACKLE_REMOVE = 65;
	public static final int AO_TACKLE = 66;
	public static final int AO_TACKLE_REMOVE = 67;
	public static final int AKA_BONUS = 68;
	public static final int AKA_BONUS_REMOVE = 69;
	public static final int AO_BONUS = 70;
	public static final int AO_BONUS_REMOVE = 71;
	public static final int AKA_ALLOUT = 72;
	public static final int AKA_ALLOUT_REMOVE = 73;
	public static final int AO_ALLOUT = 74;
	public static final int AO_ALLOUT_REMOVE = 75;
	public static final int AKA_TECHNICAL = 76;
	public static final int AKA_TECHNICAL_REMOVE = 77;
	public static final int AO_TECHNICAL = 78;
	public static final int AO_TECHNICAL_REMOVE = 79;
	public static final int AKA_GC = 80;
	public static final int AKA_GC_REMOVE = 81;
	public static final int AO_GC = 82;
	public static final int AO_GC_REMOVE = 83;
	public static final int AKA_YC = 84;
	public static final int AKA_YC_REMOVE = 85;
	public static final int AO_YC = 86;
	public static final int AO_YC_REMOVE = 87;
	public static final int AKA_RC = 88;
	public static final int AKA_RC_REMOVE = 89;
	public static final int AO_RC = 90;
	public static final int AO_RC_REMOVE = 91;
	public static final int AKA_TO = 92;
	public static final int AKA_TO_REMOVE = 93;
	public static final int AO_TO = 94;
	public static final int AO_TO_REMOVE = 95;
	public static final int AKA_SUB = 96;
	public static final int AKA_SUB_REMOVE = 97;
	public static final int AO_SUB = 98;
	public static final int AO_SUB_REMOVE = 99;
	public static final int AKA_WARNING = 100;
	public static final int AKA_WARNING_REMOVE = 101;
	public static final int AO_WARNING = 102;
	public static final int AO_WARNING_REMOVE = 103;
	public static final int AKA_FOUL = 104;
	public static final int AKA_FOUL_REMOVE = 105;
	public static final int AO_FOUL = 106;
	public static final int AO_FOUL_REMOVE = 107;
	/**
	 * OUT is kind 12 (60 + 48 = 108) and the last of the run; one more kind in this pattern would
	 * collide with RAID_START at 112.
	 */
	public static final int AKA_OUT = 108;
	public static final int AKA_OUT_REMOVE = 109;
	public static final int AO_OUT = 110;
	public static final int AO_OUT_REMOVE = 111;
}
