/*
 * Holds the BJJ panel's event numbers as constants and inherits its listener handling from
 * CoreController, typed to the BJJ listeners.
 */
package org.belrerio.setppbjj.anzeige;

import org.belrerio.setpp.anzeige.core.CoreController;
import org.belrerio.setppbjj.anzeige.interfaces.IAnzeigeEventListener;

/**
 * Sends the BJJ point panel's events to its displays and to the program. Besides the shared
 * events (CoreEvents) the panel uses these numbers.
 */
public class AnzeigeController extends CoreController<IAnzeigeEventListener> {

	/**
	 * The control panel uses RESULT as its winner event and WINNER_AKA or WINNER_AO as its
	 * announcement event.
	 */
	public static final int RESULT = 191;
	public static final int WINNER_AKA = 152;
	public static final int WINNER_AO = 153;
	public static final int RELOAD_LOGO = 150;
	public static final int VR_AKA = 179;
	public static final int VR_AO = 180;
	/**
	 * The one-point events sit apart (166 to 169), and the control panel adds no buttons for them.
	 */
	public static final int AKA_POINT_1 = 166;
	public static final int AKA_POINT_1_REMOVE = 168;
	/**
	 * For 2 to 4 points each remove event is its add event plus 6, e.g. AKA_POINT_3 100 and
	 * AKA_POINT_3_REMOVE 106.
	 */
	public static final int AKA_POINT_2 = 99;
	public static final int AKA_POINT_2_REMOVE = 105;
	public static final int AKA_POINT_3 = 100;
	public static final int AKA_POINT_3_REMOVE = 106;
	public static final int AKA_POINT_4 = 101;
	public static final int AKA_POINT_4_REMOVE = 107;
	public static final int AO_POINT_1 = 167;
	public static final int AO_POINT_1_REMOVE = 169;
	public static final int AO_POINT_2 = 102;
	public static final int AO_POINT_2_REMOVE = 108;
	public static final int AO_POINT_3 = 103;
	public static final int AO_POINT_3_REMOVE = 109;
	public static final int AO_POINT_4 = 104;
	public static final int AO_POINT_4_REMOVE = 110;
	/**
	 * Advantage and penalty events pair each add with its remove at add plus 1, e.g. AO_PENALTY
	 * 134 and 135.
	 */
	public static final int AKA_ADVANTAGE = 128;
	public static final int AKA_ADVANTAGE_REMOVE = 129;
	public static final int AO_ADVANTAGE = 130;
	public static final int AO_ADVANTAGE_REMOVE = 131;
	public static final int AKA_PENALTY = 132;
	public static final int AKA_PENALTY_REMOVE = 133;
	public static final int AO_PENALTY = 134;
	public static final int AO_PENALTY_REMOVE = 135;
}
