/*
 * Extends the core controller, typed to IAnzeigeEventListener, with the wrestling event numbers
 * and keeps no state of its own.
 */
package org.belrerio.setppfila.anzeige;

import org.belrerio.setpp.anzeige.core.CoreController;
import org.belrerio.setppfila.anzeige.interfaces.IAnzeigeEventListener;

/**
 * Sends the UWW Wrestling point panel's events to its displays and to the program. Besides the shared
 * events (CoreEvents) the panel uses these numbers.
 */
public class AnzeigeController extends CoreController<IAnzeigeEventListener> {

	public static final int RESULT = 168;
	public static final int WINNER_AKA = 169;
	public static final int WINNER_AO = 170;
	/**
	 * Events 60 to 79 come in groups of four per hold value and for cautions: AKA add, AKA remove,
	 * AO add, AO remove. Anzeige tells events apart with ==, so each number must stay distinct
	 * from the others and from CoreEvents.NEW_MATCH.
	 */
	public static final int AKA_POINT_1 = 60;
	public static final int AKA_POINT_1_REMOVE = 61;
	public static final int AO_POINT_1 = 62;
	public static final int AO_POINT_1_REMOVE = 63;
	public static final int AKA_POINT_2 = 64;
	public static final int AKA_POINT_2_REMOVE = 65;
	public static final int AO_POINT_2 = 66;
	public static final int AO_POINT_2_REMOVE = 67;
	public static final int AKA_POINT_4 = 68;
	public static final int AKA_POINT_4_REMOVE = 69;
	public static final int AO_POINT_4 = 70;
	public static final int AO_POINT_4_REMOVE = 71;
	public static final int AKA_POINT_5 = 72;
	public static final int AKA_POINT_5_REMOVE = 73;
	public static final int AO_POINT_5 = 74;
	public static final int AO_POINT_5_REMOVE = 75;
	public static final int AKA_CAUTION = 76;
	public static final int AKA_CAUTION_REMOVE = 77;
	public static final int AO_CAUTION = 78;
	public static final int AO_CAUTION_REMOVE = 79;
}
