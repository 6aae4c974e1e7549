package org.belrerio.setppkurash.anzeigeIS.utils;

import org.belrerio.setpp.anzeige.core.CoreLicenseInfo;
import org.belrerio.setppkurash.anzeigeIS.beans.AnzeigeMaster;

/**
 * Shows the licence the Kurash point panel runs with.
 */
public class LicenseHelper {

	/**
	 * Static so it can be called without a panel open. "Kurash" is the sport name handed to
	 * CoreLicenseInfo.
	 */
	public static void openWizard() {
		CoreLicenseInfo.show(AnzeigeMaster.getInstance(), "Kurash");
	}
}
