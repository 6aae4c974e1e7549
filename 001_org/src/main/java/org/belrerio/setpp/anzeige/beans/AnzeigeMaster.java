package org.belrerio.setpp.anzeige.beans;

import java.util.Properties;

import javax.swing.ImageIcon;

import org.belrerio.setpp.anzeige.AnzeigeControlPanel;
import org.belrerio.setpp.scores.ProcessScores;
import org.belrerio.setpp.anzeige.core.CoreMaster;

import de.schlichtherle.license.LicenseContent;

/**
 * The match state of the WKF point panel: competitors, category, win types, match time.
 */
public class AnzeigeMaster extends CoreMaster {

	private static AnzeigeMaster instance;

	public AnzeigeMaster(Properties anzeigeprops, LicenseContent licensecontent) {
		super(anzeigeprops, licensecontent);
		// Every new master replaces the shared instance, so getInstance returns the one built
		// last.
		instance = this;
	}

	/** This panel also gets the program's web server and port (for its remote pages). */
	public AnzeigeMaster(Properties anzeigeprops, org.eclipse.jetty.server.Server webserver, int port,
			LicenseContent licensecontent) {
		super(anzeigeprops, webserver, port, licensecontent);
		instance = this;
	}

	/** The master of the WKF panel last created (a default one before any). */
	public static synchronized AnzeigeMaster getInstance() {
		if (instance == null) {
			// The fallback has empty properties and no license content, so every property read
			// gets its default.
			instance = new AnzeigeMaster(new Properties(), null);
		}
		return instance;
	}

	public AnzeigeControlPanel getAcp() {
		return (AnzeigeControlPanel) getControlPanel();
	}

	/** The 2023 WKF layout (property ppwkf2023). */
	public boolean isWKF2023() {
		// Only the exact, case-sensitive text "true" turns this on.
		return getProp("ppwkf2023", "false").equals("true");
	}

	/** Test mode (property pptestmode): device scores are taken without a match. */
	public boolean isTestmode() {
		return getProp("pptestmode", "false").equals("true");
	}

	/** In test mode a device score goes straight to the panel. */
	public void processTestScore(ScoringObject score) {
		ProcessScores.processExternalScores(score);
	}

	/** The video review icon of AKA on both displays; null removes it. */
	public void setVRIconAnzeige2Red(ImageIcon icon) {
		// Does nothing before a control panel exists. The icon is set on both displays so they
		// stay alike.
		if (getAcp() != null) {
			getAcp().getAnzeigeMain().getAkacomp().setIcon(icon);
			getAcp().getAnzeigeSmall().getAkacomp().setIcon(icon);
		}
	}

	public void setVRIconAnzeige2Blue(ImageIcon icon) {
		if (getAcp() != null) {
			getAcp().getAnzeigeMain().getAocomp().setIcon(icon);
			getAcp().getAnzeigeSmall().getAocomp().setIcon(icon);
		}
	}
}
