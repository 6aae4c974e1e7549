package org.belrerio.setppjjfs.anzeigeIS.components;

import org.belrerio.setpp.anzeige.core.CoreScoreComponent;

/**
 * The score of the AKA (red) side on a Ju-Jitsu Fighting display.
 */
public class AKAComponent extends CoreScoreComponent {

	private static final long serialVersionUID = 1L;

	public AKAComponent(int mode) {
		super(1, mode);
	}

	/**
	 * These counts of ippon presses per part feed fullIppon in AnzeigeIS; they are not points.
	 */
	public int getIpponpointscount() {
		return getCount("ipponpoints");
	}

	public int getIpponpoints_2count() {
		return getCount("ipponpoints_2");
	}

	public int getIpponpoints_3count() {
		return getCount("ipponpoints_3");
	}

	/**
	 * Returns the waza-ari count, not points.
	 */
	public int getYukopoints() {
		return getCount("yukopoints");
	}
}
