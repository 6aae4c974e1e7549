/*
 * Holds the Sanda panel's event numbers on top of the core controller, whose listener lists are
 * typed to IAnzeigeEventListener.
 */
package org.belrerio.setppsanda.anzeige;

import org.belrerio.setpp.anzeige.core.CoreController;
import org.belrerio.setppsanda.anzeige.interfaces.IAnzeigeEventListener;

/**
 * Sends the Sanda point panel's events to its displays and to the program. Besides the shared
 * events (CoreEvents) the panel uses these numbers.
 */
public class AnzeigeController extends CoreController<IAnzeigeEventListener> {

	/**
	 * RESULT and the two WINNER events are what AnzeigeControlPanel returns as its winner and
	 * announce events; they lie outside the 60 to 92 range of the action events.
	 */
	public static final int RESULT = 215;
	public static final int WINNER_AKA = 155;
	public static final int WINNER_AO = 156;
	/**
	 * Carries the judge field's text as its message and follows directly after the last action
	 * block.
	 */
	public static final int JUDGE_SCORE = 92;
	/**
	 * Numbers 60 to 91 come in blocks of four per action: AKA add, AKA remove, AO add, AO remove.
	 * Each add and its remove differ by 1, and the blocks follow the order of the bindings in
	 * Anzeige.
	 */
	public static final int AKA_WARNING = 60;
	public static final int AKA_WARNING_REMOVE = 61;
	public static final int AO_WARNING = 62;
	public static final int AO_WARNING_REMOVE = 63;
	public static final int AKA_FOUL = 64;
	public static final int AKA_FOUL_REMOVE = 65;
	public static final int AO_FOUL = 66;
	public static final int AO_FOUL_REMOVE = 67;
	public static final int AKA_KD = 68;
	public static final int AKA_KD_REMOVE = 69;
	public static final int AO_KD = 70;
	public static final int AO_KD_REMOVE = 71;
	public static final int AKA_KK = 72;
	public static final int AKA_KK_REMOVE = 73;
	public static final int AO_KK = 74;
	public static final int AO_KK_REMOVE = 75;
	public static final int AKA_FALLDOWN = 76;
	public static final int AKA_FALLDOWN_REMOVE = 77;
	public static final int AO_FALLDOWN = 78;
	public static final int AO_FALLDOWN_REMOVE = 79;
	public static final int AKA_FALLDOWN1 = 80;
	public static final int AKA_FALLDOWN1_REMOVE = 81;
	public static final int AO_FALLDOWN1 = 82;
	public static final int AO_FALLDOWN1_REMOVE = 83;
	public static final int AKA_FICESECONDSPASSIVITY = 84;
	public static final int AKA_FICESECONDSPASSIVITY_REMOVE = 85;
	public static final int AO_FICESECONDSPASSIVITY = 86;
	public static final int AO_FICESECONDSPASSIVITY_REMOVE = 87;
	public static final int AKA_THRESECONDSVIOLATION = 88;
	public static final int AKA_THRESECONDSVIOLATION_REMOVE = 89;
	public static final int AO_THRESECONDSVIOLATION = 90;
	public static final int AO_THRESECONDSVIOLATION_REMOVE = 91;
}
