package org.belrerio.setppjjfs.anzeigeIS.utils;

import org.belrerio.setpp.anzeige.core.CoreLicenseInfo;
import org.belrerio.setppjjfs.anzeigeIS.beans.AnzeigeMaster;

/**
 * Shows the licence the Ju-Jitsu Fighting point panel runs with.
 */
public class LicenseHelper {

	public static void openWizard() {
		// getInstance creates a default master if none exists yet.
		CoreLicenseInfo.show(AnzeigeMaster.getInstance(), "Ju-Jitsu Fighting");
	}
}
