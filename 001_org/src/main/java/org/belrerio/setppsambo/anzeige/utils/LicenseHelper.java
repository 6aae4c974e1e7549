package org.belrerio.setppsambo.anzeige.utils;

import org.belrerio.setpp.anzeige.core.CoreLicenseInfo;
import org.belrerio.setppsambo.anzeige.beans.AnzeigeMaster;

/**
 * Shows the licence the Sambo point panel runs with.
 */
public class LicenseHelper {

	public static void openWizard() {
		// Uses getInstance; before any master is created, it shows the default one, which has no
		// licence content.
		CoreLicenseInfo.show(AnzeigeMaster.getInstance(), "Sambo");
	}
}
