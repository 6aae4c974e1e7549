package org.belrerio.setpp.anzeige;

import org.belrerio.setpp.anzeige.core.CoreController;
import org.belrerio.setpp.anzeige.interfaces.IAnzeigeEventListener;

/**
 * Sends the WKF point panel's events to its displays and to the program. Besides the shared
 * events (CoreEvents) the panel uses these numbers.
 */
public class AnzeigeController extends CoreController<IAnzeigeEventListener> {

	/**
	 * Listeners compare events by value, so every number here must stay distinct.
	 */
	public static final int RESULT = 134;
	public static final int WINNER_AKA = 135;
	public static final int WINNER_AO = 136;
	public static final int CLOCK_ONLY = 145;
	public static final int RELOAD_LOGO = 132;
	public static final int SENSHU_AKA = 148;
	public static final int SENSHU_AO = 149;
	/**
	 * Each score's remove event is its add event plus 6 (99 → 105, 104 → 110). PointControlPanel
	 * sends only the add events.
	 */
	public static final int AKA_YUKO = 99;
	public static final int AKA_YUKO_REMOVE = 105;
	public static final int AO_YUKO = 102;
	public static final int AO_YUKO_REMOVE = 108;
	public static final int AKA_WAZAARI = 100;
	public static final int AKA_WAZAARI_REMOVE = 106;
	public static final int AO_WAZAARI = 103;
	public static final int AO_WAZAARI_REMOVE = 109;
	public static final int AKA_IPPON = 101;
	public static final int AKA_IPPON_REMOVE = 107;
	public static final int AO_IPPON = 104;
	public static final int AO_IPPON_REMOVE = 110;
	/**
	 * The sanction numbers sit apart from the score events. Each side has a separate C1 and C2
	 * pair.
	 */
	public static final int AKA_C1 = 9;
	public static final int AKA_C1_REMOVE = 17;
	public static final int AO_C1 = 25;
	public static final int AO_C1_REMOVE = 33;
	public static final int AKA_C2 = 13;
	public static final int AKA_C2_REMOVE = 18;
	public static final int AO_C2 = 29;
	public static final int AO_C2_REMOVE = 34;
	/** A video review asked for by AKA / AO (the video review page, VideoReviewServlet). */
	public static final int VR_REQUEST_AKA = 150;
	public static final int VR_REQUEST_AO = 151;
	/** The video review decisions (given / refused) that ProtestEventHandler records and broadcasts. */
	public static final int VR_POS_AKA = 141;
	public static final int VR_NEG_AKA = 142;
	public static final int VR_POS_AO = 143;
	public static final int VR_NEG_AO = 144;
}
