package org.belrerio.setppgeneric.anzeige.utils;

import org.belrerio.setpp.anzeige.core.CoreLicenseInfo;
import org.belrerio.setppgeneric.anzeige.beans.AnzeigeMaster;

/**
 * Shows the licence the Generic point panel runs with.
 */
public class LicenseHelper {

	public static void openWizard() {
		// Uses the current master, and makes a default one if no master exists yet.
		CoreLicenseInfo.show(AnzeigeMaster.getInstance(), "Generic");
	}
}
