package org.belrerio.setppboxing.anzeige.beans;

import java.util.Properties;

import org.belrerio.setpp.anzeige.core.CoreMaster;

import de.schlichtherle.license.LicenseContent;

/**
 * The match state of the Boxing point panel: competitors, category, win types, match time.
 */
public class AnzeigeMaster extends CoreMaster {

	private static AnzeigeMaster instance;

	public AnzeigeMaster(Properties anzeigeprops, LicenseContent licensecontent) {
		super(anzeigeprops, licensecontent);
		// Both constructors replace the shared instance, so getInstance returns the master built
		// last.
		instance = this;
	}

	/** This panel also gets the program's web server and port (for its remote pages). */
	public AnzeigeMaster(Properties anzeigeprops, org.eclipse.jetty.server.Server webserver, int port,
			LicenseContent licensecontent) {
		super(anzeigeprops, webserver, port, licensecontent);
		instance = this;
	}

	/** The master of the Boxing panel last created (a default one before any). */
	public static synchronized AnzeigeMaster getInstance() {
		if (instance == null) {
			// Created on first use with empty properties, no licence content and no web server.
			instance = new AnzeigeMaster(new Properties(), null);
		}
		return instance;
	}

	private String club1str = "";
	private String club2str = "";

	public boolean isDecisionmode() {
		// Only the exact text "true" turns decision mode on; any other value, including "TRUE",
		// leaves it off.
		return getProp("ppdecisionmode", "false").equals("true");
	}

	public String getClub1str() {
		return club1str;
	}

	public void setClub1str(String club1str) {
		this.club1str = club1str;
	}

	public String getClub2str() {
		return club2str;
	}

	public void setClub2str(String club2str) {
		this.club2str = club2str;
	}
}
