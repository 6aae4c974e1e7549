package org.belrerio.setppis.anzeigeIS.utils;

import org.belrerio.setpp.anzeige.core.CoreLicenseInfo;
import org.belrerio.setppis.anzeigeIS.beans.AnzeigeMaster;

/**
 * Shows the licence the Ippon Shobu point panel runs with.
 */
public class LicenseHelper {

	public static void openWizard() {
		// Uses the current master, and makes a default one if no master exists yet.
		CoreLicenseInfo.show(AnzeigeMaster.getInstance(), "Ippon Shobu");
	}
}
