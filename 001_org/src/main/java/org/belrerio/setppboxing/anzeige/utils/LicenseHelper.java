package org.belrerio.setppboxing.anzeige.utils;

import org.belrerio.setpp.anzeige.core.CoreLicenseInfo;
import org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster;

/**
 * Shows the licence the Boxing point panel runs with.
 */
public class LicenseHelper {

	/**
	 * Uses the Boxing master; getInstance builds a default one if none exists yet.
	 */
	public static void openWizard() {
		CoreLicenseInfo.show(AnzeigeMaster.getInstance(), "Boxing");
	}
}
