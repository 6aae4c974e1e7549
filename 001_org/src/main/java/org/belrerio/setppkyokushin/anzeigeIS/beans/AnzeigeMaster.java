package org.belrerio.setppkyokushin.anzeigeIS.beans;

import java.util.Properties;

import org.belrerio.setpp.anzeige.core.CoreMaster;

import de.schlichtherle.license.LicenseContent;

/**
 * The match state of the Kyokushin point panel: competitors, category, win types, match time.
 */
public class AnzeigeMaster extends CoreMaster {

	private static AnzeigeMaster instance;

	public AnzeigeMaster(Properties anzeigeprops, LicenseContent licensecontent) {
		super(anzeigeprops, licensecontent);
		// Every new master replaces the one getInstance hands out.
		instance = this;
	}

	/** The master of the Kyokushin panel last created (a default one before any). */
	public static synchronized AnzeigeMaster getInstance() {
		if (instance == null) {
			// The default has empty properties and no licence content.
			instance = new AnzeigeMaster(new Properties(), null);
		}
		return instance;
	}
}
