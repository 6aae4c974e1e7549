package org.belrerio.setppkyokushin.anzeigeIS.utils;

import org.belrerio.setpp.anzeige.core.CoreLicenseInfo;
import org.belrerio.setppkyokushin.anzeigeIS.beans.AnzeigeMaster;

/**
 * Shows the licence the Kyokushin point panel runs with.
 */
public class LicenseHelper {

	public static void openWizard() {
		// Uses getInstance. Before any master is created, it shows the default one, which has no
		// licence content.
		CoreLicenseInfo.show(AnzeigeMaster.getInstance(), "Kyokushin");
	}
}
