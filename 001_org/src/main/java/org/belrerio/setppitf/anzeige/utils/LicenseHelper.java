package org.belrerio.setppitf.anzeige.utils;

import org.belrerio.setpp.anzeige.core.CoreLicenseInfo;
import org.belrerio.setppitf.anzeige.beans.AnzeigeMaster;

/**
 * Shows the licence the ITF Sparring point panel runs with.
 */
public class LicenseHelper {

	/**
	 * Shows the current master's licence under the ITF Sparring title.
	 */
	public static void openWizard() {
		CoreLicenseInfo.show(AnzeigeMaster.getInstance(), "ITF Sparring");
	}
}
