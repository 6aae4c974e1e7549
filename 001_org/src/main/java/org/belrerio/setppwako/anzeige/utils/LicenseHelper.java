package org.belrerio.setppwako.anzeige.utils;

import org.belrerio.setpp.anzeige.core.CoreLicenseInfo;
import org.belrerio.setppwako.anzeige.beans.AnzeigeMaster;

/**
 * Shows the licence the WAKO point panel runs with.
 */
public class LicenseHelper {

	public static void openWizard() {
		// Uses the last created master, or a default with no licence content.
		CoreLicenseInfo.show(AnzeigeMaster.getInstance(), "WAKO");
	}
}
