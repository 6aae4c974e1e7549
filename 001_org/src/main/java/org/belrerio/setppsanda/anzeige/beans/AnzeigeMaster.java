package org.belrerio.setppsanda.anzeige.beans;

import java.util.Properties;

import org.belrerio.setpp.anzeige.core.CoreMaster;

import de.schlichtherle.license.LicenseContent;

/**
 * The match state of the Sanda point panel: competitors, category, win types, match time.
 */
public class AnzeigeMaster extends CoreMaster {

	/**
	 * Every constructor replaces this, so getInstance returns the master created last.
	 */
	private static AnzeigeMaster instance;

	public AnzeigeMaster(Properties anzeigeprops, LicenseContent licensecontent) {
		super(anzeigeprops, licensecontent);
		instance = this;
	}

	/** This panel also gets the program's web server and port (for its remote pages). */
	public AnzeigeMaster(Properties anzeigeprops, org.eclipse.jetty.server.Server webserver, int port,
			LicenseContent licensecontent) {
		super(anzeigeprops, webserver, port, licensecontent);
		instance = this;
	}

	/** The master of the Sanda panel last created (a default one before any). */
	public static synchronized AnzeigeMaster getInstance() {
		// Before any master exists, a default with empty properties and no licence content is
		// created and kept.
		if (instance == null) {
			instance = new AnzeigeMaster(new Properties(), null);
		}
		return instance;
	}

	/**
	 * Weights are kept as free text and start empty.
	 */
	private String weighta = "";
	private String weightb = "";

	public void setWeighta(String weighta) {
		this.weighta = weighta;
	}

	public String getWeighta() {
		return weighta;
	}

	public void setWeightb(String weightb) {
		this.weightb = weightb;
	}

	public String getWeightb() {
		return weightb;
	}
}
