package org.belrerio.setppitfps.anzeige;

import org.belrerio.setpp.anzeige.core.CoreController;
import org.belrerio.setppitfps.anzeige.interfaces.IAnzeigeEventListener;

/**
 * Sends the ITF Point Sparring point panel's events to its displays and to the program. Besides the shared
 * events (CoreEvents) the panel uses these numbers.
 */
public class AnzeigeController extends CoreController<IAnzeigeEventListener> {

	/**
	 * Listeners tell events apart by number alone, so these numbers must not match CoreEvents
	 * numbers or each other.
	 */
	public static final int RESULT = 186;
	public static final int WINNER_AKA = 152;
	public static final int WINNER_AO = 153;
	/**
	 * The even number adds and the next odd number removes; AKA and AO alternate for each point
	 * value.
	 */
	public static final int AKA_POINT_1 = 60;
	public static final int AKA_POINT_1_REMOVE = 61;
	public static final int AO_POINT_1 = 62;
	public static final int AO_POINT_1_REMOVE = 63;
	public static final int AKA_POINT_2 = 64;
	public static final int AKA_POINT_2_REMOVE = 65;
	public static final int AO_POINT_2 = 66;
	public static final int AO_POINT_2_REMOVE = 67;
	public static final int AKA_POINT_3 = 68;
	public static final int AKA_POINT_3_REMOVE = 69;
	public static final int AO_POINT_3 = 70;
	public static final int AO_POINT_3_REMOVE = 71;
	public static final int AKA_MINUS = 72;
	public static final int AKA_MINUS_REMOVE = 73;
	public static final int AO_MINUS = 74;
	public static final int AO_MINUS_REMOVE = 75;
}
