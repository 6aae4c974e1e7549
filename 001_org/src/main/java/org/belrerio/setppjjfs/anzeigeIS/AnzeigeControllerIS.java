/*
 * Event numbers of the Ju-Jitsu Fighting point panel, sent by the control panel's buttons and
 * methods and bound by AnzeigeIS to its components.
 */
package org.belrerio.setppjjfs.anzeigeIS;

import org.belrerio.setpp.anzeige.core.CoreController;
import org.belrerio.setppjjfs.anzeigeIS.interfaces.IAnzeigeEventListener;

/**
 * Sends the Ju-Jitsu Fighting point panel's events to its displays and to the program. Besides the shared
 * events (CoreEvents) the panel uses these numbers.
 */
public class AnzeigeControllerIS extends CoreController<IAnzeigeEventListener> {

	/**
	 * Returned by the control panel's getWinnerEvent.
	 */
	public static final int RESULT = 189;
	/**
	 * WINNER_AKA and WINNER_AO come from getAnnounceEvent for side 1 and for any other side.
	 */
	public static final int WINNER_AKA = 123;
	public static final int WINNER_AO = 124;
	/**
	 * Sent by stopOsaekomi with the hold-down seconds as message and stored by OsaekomiComponent;
	 * it follows the last score code, 87.
	 */
	public static final int OSAEKOMI_END = 88;
	/**
	 * Score codes 60 to 87 come in blocks of four per kind (AKA add, AKA remove, AO add, AO
	 * remove), and each remove code is one above its add code.
	 */
	public static final int AKA_IPPONPOINTS = 60;
	public static final int AKA_IPPONPOINTS_REMOVE = 61;
	public static final int AO_IPPONPOINTS = 62;
	public static final int AO_IPPONPOINTS_REMOVE = 63;
	public static final int AKA_IPPONPOINTS_2 = 64;
	public static final int AKA_IPPONPOINTS_2_REMOVE = 65;
	public static final int AO_IPPONPOINTS_2 = 66;
	public static final int AO_IPPONPOINTS_2_REMOVE = 67;
	public static final int AKA_IPPONPOINTS_3 = 68;
	public static final int AKA_IPPONPOINTS_3_REMOVE = 69;
	public static final int AO_IPPONPOINTS_3 = 70;
	public static final int AO_IPPONPOINTS_3_REMOVE = 71;
	public static final int AKA_YUKOPOINTS = 72;
	public static final int AKA_YUKOPOINTS_REMOVE = 73;
	public static final int AO_YUKOPOINTS = 74;
	public static final int AO_YUKOPOINTS_REMOVE = 75;
	public static final int AKA_SHIDO = 76;
	public static final int AKA_SHIDO_REMOVE = 77;
	public static final int AO_SHIDO = 78;
	public static final int AO_SHIDO_REMOVE = 79;
	public static final int AKA_CHUI = 80;
	public static final int AKA_CHUI_REMOVE = 81;
	public static final int AO_CHUI = 82;
	public static final int AO_CHUI_REMOVE = 83;
	public static final int AKA_HANSOKUMAKE = 84;
	public static final int AKA_HANSOKUMAKE_REMOVE = 85;
	public static final int AO_HANSOKUMAKE = 86;
	public static final int AO_HANSOKUMAKE_REMOVE = 87;
}
