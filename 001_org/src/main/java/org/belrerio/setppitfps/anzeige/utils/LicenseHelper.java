package org.belrerio.setppitfps.anzeige.utils;

import org.belrerio.setpp.anzeige.core.CoreLicenseInfo;
import org.belrerio.setppitfps.anzeige.beans.AnzeigeMaster;

/**
 * Shows the licence the ITF Point Sparring point panel runs with.
 */
public class LicenseHelper {

	public static void openWizard() {
		// Shows the current master's licence under the ITF Point Sparring title.
		CoreLicenseInfo.show(AnzeigeMaster.getInstance(), "ITF Point Sparring");
	}
}
