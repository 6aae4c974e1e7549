package org.belrerio.setppkabaddi.anzeige.utils;

import org.belrerio.setpp.anzeige.core.CoreLicenseInfo;
import org.belrerio.setppkabaddi.anzeige.beans.AnzeigeMaster;

/**
 * Shows the licence the Kabaddi point panel runs with.
 */
public class LicenseHelper {

	public static void openWizard() {
		// This uses the shared master and creates a default one, without licence content, if none
		// exists yet.
		CoreLicenseInfo.show(AnzeigeMaster.getInstance(), "Kabaddi");
	}
}
