package org.belrerio.setppfila.anzeige.utils;

import org.belrerio.setpp.anzeige.core.CoreLicenseInfo;
import org.belrerio.setppfila.anzeige.beans.AnzeigeMaster;

/**
 * Shows the licence the UWW Wrestling point panel runs with.
 */
public class LicenseHelper {

	public static void openWizard() {
		// Uses the UWW Wrestling master; getInstance builds a default one if none exists yet.
		CoreLicenseInfo.show(AnzeigeMaster.getInstance(), "UWW Wrestling");
	}
}
