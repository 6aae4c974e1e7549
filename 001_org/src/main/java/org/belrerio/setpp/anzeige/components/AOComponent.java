package org.belrerio.setpp.anzeige.components;

import org.belrerio.setpp.anzeige.AnzeigeController;
import org.belrerio.setpp.anzeige.core.CoreEvents;
import org.belrerio.setpp.anzeige.core.CoreScoreComponent;

/**
 * The score of the AO (blue) side on a WKF display.
 */
public class AOComponent extends CoreScoreComponent {

	private static final long serialVersionUID = 1L;

	public AOComponent(int mode) {
		super(2, mode);
	}

	public int getYpoints() {
		return getCount("yuko");
	}

	public int getWpoints() {
		return getCount("wazaari");
	}

	public int getIpoints() {
		return getCount("ippon");
	}

	private boolean senshu;

	/** Senshu goes to this side with its senshu event; "UNSET" in the message, the other side's senshu or a new match take it away. */
	@Override
	public void update(int event, String message) {
		// The inherited handling runs first. side is 2 here, so own is SENSHU_AO.
		super.update(event, message);
		// The check ignores case. A null message counts as setting senshu, not unsetting it.
		boolean unset = message != null && message.toUpperCase().indexOf("UNSET") > -1;
		int own = side == 1 ? AnzeigeController.SENSHU_AKA : AnzeigeController.SENSHU_AO;
		int other = side == 1 ? AnzeigeController.SENSHU_AO : AnzeigeController.SENSHU_AKA;
		if (event == CoreEvents.NEW_MATCH) {
			senshu = false;
		} else if (event == own) {
			senshu = !unset;
		} else if (event == other && !unset) {
			senshu = false;
		}
	}

	public boolean isSenshu() {
		return senshu;
	}
}
