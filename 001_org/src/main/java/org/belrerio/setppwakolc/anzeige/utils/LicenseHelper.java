package org.belrerio.setppwakolc.anzeige.utils;

import org.belrerio.setpp.anzeige.core.CoreLicenseInfo;
import org.belrerio.setppwakolc.anzeige.beans.AnzeigeMaster;

/**
 * Shows the licence the WAKO Ring point panel runs with.
 */
public class LicenseHelper {

	public static void openWizard() {
		// If no master exists yet, a default master without licence content is created and shown.
		CoreLicenseInfo.show(AnzeigeMaster.getInstance(), "WAKO Ring");
	}
}
