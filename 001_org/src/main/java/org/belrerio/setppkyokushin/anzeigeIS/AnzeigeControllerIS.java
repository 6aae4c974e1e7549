package org.belrerio.setppkyokushin.anzeigeIS;

import org.belrerio.setpp.anzeige.core.CoreController;
import org.belrerio.setppkyokushin.anzeigeIS.interfaces.IAnzeigeEventListener;

/**
 * Sends the Kyokushin point panel's events to its displays and to the program. Besides the shared
 * events (CoreEvents) the panel uses these numbers.
 */
public class AnzeigeControllerIS extends CoreController<IAnzeigeEventListener> {

	/**
	 * Events are matched by value, so each number must stay distinct within this panel. Add and
	 * remove sit side by side, with remove always one higher.
	 */
	public static final int RESULT = 154;
	public static final int WINNER_AKA = 123;
	public static final int WINNER_AO = 124;
	public static final int AKA_WAZAARI = 60;
	public static final int AKA_WAZAARI_REMOVE = 61;
	public static final int AO_WAZAARI = 62;
	public static final int AO_WAZAARI_REMOVE = 63;
	public static final int AKA_IPPON = 64;
	public static final int AKA_IPPON_REMOVE = 65;
	public static final int AO_IPPON = 66;
	public static final int AO_IPPON_REMOVE = 67;
	public static final int AKA_CHUI = 68;
	public static final int AKA_CHUI_REMOVE = 69;
	public static final int AO_CHUI = 70;
	public static final int AO_CHUI_REMOVE = 71;
}
