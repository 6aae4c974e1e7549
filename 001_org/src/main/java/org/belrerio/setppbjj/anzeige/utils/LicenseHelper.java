package org.belrerio.setppbjj.anzeige.utils;

import org.belrerio.setpp.anzeige.core.CoreLicenseInfo;
import org.belrerio.setppbjj.anzeige.beans.AnzeigeMaster;

/**
 * Shows the licence the BJJ point panel runs with.
 */
public class LicenseHelper {

	public static void openWizard() {
		// Reads the latest master, or a default one if none exists yet.
		CoreLicenseInfo.show(AnzeigeMaster.getInstance(), "BJJ");
	}
}
