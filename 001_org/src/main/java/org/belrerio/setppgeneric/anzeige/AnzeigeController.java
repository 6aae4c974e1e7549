/*
 * Extends the core controller, typed to IAnzeigeEventListener, with the Generic event numbers and
 * keeps no state of its own.
 */
package org.belrerio.setppgeneric.anzeige;

import org.belrerio.setpp.anzeige.core.CoreController;
import org.belrerio.setppgeneric.anzeige.interfaces.IAnzeigeEventListener;

/**
 * Sends the Generic point panel's events to its displays and to the program. Besides the shared
 * events (CoreEvents) the panel uses these numbers.
 */
public class AnzeigeController extends CoreController<IAnzeigeEventListener> {

	public static final int RESULT = 187;
	public static final int WINNER_AKA = 134;
	public static final int WINNER_AO = 135;
	/**
	 * Events 60 to 79 come in groups of four for 1, 2 and 3 points, warnings and fouls: AKA add,
	 * AKA remove, AO add, AO remove. Bindings match them by number, so each must stay distinct.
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
	public static final int AKA_WARNING = 72;
	public static final int AKA_WARNING_REMOVE = 73;
	public static final int AO_WARNING = 74;
	public static final int AO_WARNING_REMOVE = 75;
	public static final int AKA_FOUL = 76;
	public static final int AKA_FOUL_REMOVE = 77;
	public static final int AO_FOUL = 78;
	public static final int AO_FOUL_REMOVE = 79;
}
