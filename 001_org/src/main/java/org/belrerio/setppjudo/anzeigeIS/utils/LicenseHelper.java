package org.belrerio.setppjudo.anzeigeIS.utils;

import org.belrerio.setpp.anzeige.core.CoreLicenseInfo;
import org.belrerio.setppjudo.anzeigeIS.beans.AnzeigeMaster;

/**
 * Shows the licence the Judo point panel runs with.
 */
public class LicenseHelper {

	public static void openWizard() {
		// getInstance creates a default master if none exists yet.
		CoreLicenseInfo.show(AnzeigeMaster.getInstance(), "Judo");
	}
}
