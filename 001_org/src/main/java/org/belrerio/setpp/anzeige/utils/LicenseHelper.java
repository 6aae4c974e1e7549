package org.belrerio.setpp.anzeige.utils;

import org.belrerio.setpp.anzeige.core.CoreLicenseInfo;
import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;

/**
 * Shows the licence the WKF point panel runs with.
 */
public class LicenseHelper {

	public static void openWizard() {
		// The sport name goes into the dialog title.
		CoreLicenseInfo.show(AnzeigeMaster.getInstance(), "WKF");
	}
}
