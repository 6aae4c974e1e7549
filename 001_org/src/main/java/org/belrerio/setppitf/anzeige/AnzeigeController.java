package org.belrerio.setppitf.anzeige;

import org.belrerio.setpp.anzeige.core.CoreController;
import org.belrerio.setppitf.anzeige.interfaces.IAnzeigeEventListener;

/**
 * Sends the ITF Sparring point panel's events to its displays and to the program. Besides the shared
 * events (CoreEvents) the panel uses these numbers.
 */
public class AnzeigeController extends CoreController<IAnzeigeEventListener> {

	/**
	 * Each number selects one action in the displays, so no two constants here may share a value.
	 */
	public static final int RESULT = 248;
	public static final int WINNER_AKA = 155;
	public static final int WINNER_AO = 156;
	/**
	 * Carries the judge input text as its message. Its number follows the warning and foul events,
	 * 60 to 67.
	 */
	public static final int JUDGE_SCORE = 68;
	public static final int AKA_WARNING = 60;
	public static final int AKA_WARNING_REMOVE = 61;
	public static final int AO_WARNING = 62;
	public static final int AO_WARNING_REMOVE = 63;
	public static final int AKA_FOUL = 64;
	public static final int AKA_FOUL_REMOVE = 65;
	public static final int AO_FOUL = 66;
	public static final int AO_FOUL_REMOVE = 67;
}
