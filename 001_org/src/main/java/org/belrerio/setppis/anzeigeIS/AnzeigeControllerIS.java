/*
 * Holds the event numbers the Ippon Shobu panel sends through its controller, on top of the shared
 * ones. The class adds no behaviour to CoreController and only fixes its listener type to
 * IAnzeigeEventListener. AnzeigeIS binds the target and hansoku numbers to its score components,
 * so changing a number here changes which display counter an event moves.
 */
package org.belrerio.setppis.anzeigeIS;

import org.belrerio.setpp.anzeige.core.CoreController;
import org.belrerio.setppis.anzeigeIS.interfaces.IAnzeigeEventListener;

/**
 * Sends the Ippon Shobu point panel's events to its displays and to the program. Besides the shared
 * events (CoreEvents) the panel uses these numbers.
 */
public class AnzeigeControllerIS extends CoreController<IAnzeigeEventListener> {

	public static final int RESULT = 237;
	public static final int WINNER_AKA = 159;
	public static final int WINNER_AO = 160;
	/**
	 * Each add event is even and its _REMOVE partner is the next number, running from 60 up to 79.
	 */
	public static final int AKA_MEN = 60;
	public static final int AKA_MEN_REMOVE = 61;
	public static final int AO_MEN = 62;
	public static final int AO_MEN_REMOVE = 63;
	public static final int AKA_KOTE = 64;
	public static final int AKA_KOTE_REMOVE = 65;
	public static final int AO_KOTE = 66;
	public static final int AO_KOTE_REMOVE = 67;
	public static final int AKA_DO = 68;
	public static final int AKA_DO_REMOVE = 69;
	public static final int AO_DO = 70;
	public static final int AO_DO_REMOVE = 71;
	public static final int AKA_TSUKI = 72;
	public static final int AKA_TSUKI_REMOVE = 73;
	public static final int AO_TSUKI = 74;
	public static final int AO_TSUKI_REMOVE = 75;
	public static final int AKA_HANSOKU = 76;
	public static final int AKA_HANSOKU_REMOVE = 77;
	public static final int AO_HANSOKU = 78;
	public static final int AO_HANSOKU_REMOVE = 79;
}
