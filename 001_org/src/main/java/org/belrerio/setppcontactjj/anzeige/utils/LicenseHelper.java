package org.belrerio.setppcontactjj.anzeige.utils;

import org.belrerio.setpp.anzeige.core.CoreLicenseInfo;
import org.belrerio.setppcontactjj.anzeige.beans.AnzeigeMaster;

/**
 * Shows the licence the Contact Ju-Jitsu point panel runs with.
 */
public class LicenseHelper {

	public static void openWizard() {
		// Uses the Contact Ju-Jitsu master; getInstance builds a default one if none exists yet.
		CoreLicenseInfo.show(AnzeigeMaster.getInstance(), "Contact Ju-Jitsu");
	}
}
