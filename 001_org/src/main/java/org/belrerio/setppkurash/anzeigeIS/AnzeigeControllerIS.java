package org.belrerio.setppkurash.anzeigeIS;

import org.belrerio.setpp.anzeige.core.CoreController;
import org.belrerio.setppkurash.anzeigeIS.interfaces.IAnzeigeEventListener;

/**
 * Sends the Kurash point panel's events to its displays and to the program. Besides the shared
 * events (CoreEvents) the panel uses these numbers.
 */
public class AnzeigeControllerIS extends CoreController<IAnzeigeEventListener> {

	/**
	 * These numbers must not clash with CoreEvents or with each other. Each remove event is its
	 * add event plus one, in pairs from 60 to 75.
	 */
	public static final int RESULT = 154;
	public static final int WINNER_AKA = 123;
	public static final int WINNER_AO = 124;
	public static final int AKA_IPPON = 60;
	public static final int AKA_IPPON_REMOVE = 61;
	public static final int AO_IPPON = 62;
	public static final int AO_IPPON_REMOVE = 63;
	/**
	 * The constants keep the judo names; the panel labels wazari as yonbosh and yuko as chala.
	 */
	public static final int AKA_WAZARI = 64;
	public static final int AKA_WAZARI_REMOVE = 65;
	public static final int AO_WAZARI = 66;
	public static final int AO_WAZARI_REMOVE = 67;
	public static final int AKA_YUKO = 68;
	public static final int AKA_YUKO_REMOVE = 69;
	public static final int AO_YUKO = 70;
	public static final int AO_YUKO_REMOVE = 71;
	public static final int AKA_SHIDO = 72;
	public static final int AKA_SHIDO_REMOVE = 73;
	public static final int AO_SHIDO = 74;
	public static final int AO_SHIDO_REMOVE = 75;
}
