package org.belrerio.setppksisas.anzeigeIS;

import org.belrerio.setpp.anzeige.core.CoreController;
import org.belrerio.setppksisas.anzeigeIS.interfaces.IAnzeigeEventListener;

/**
 * Sends the KSISAS point panel's events to its displays and to the program. Besides the shared
 * events (CoreEvents) the panel uses these numbers.
 */
public class AnzeigeControllerIS extends CoreController<IAnzeigeEventListener> {

	/**
	 * These numbers must not clash with the shared CoreEvents numbers or with each other. Each
	 * remove event is its add event plus one.
	 */
	public static final int RESULT = 237;
	public static final int WINNER_AKA = 155;
	public static final int WINNER_AO = 156;
	public static final int AKA_IPPON = 60;
	public static final int AKA_IPPON_REMOVE = 61;
	public static final int AO_IPPON = 62;
	public static final int AO_IPPON_REMOVE = 63;
	public static final int AKA_HANSOKU = 64;
	public static final int AKA_HANSOKU_REMOVE = 65;
	public static final int AO_HANSOKU = 66;
	public static final int AO_HANSOKU_REMOVE = 67;
}
