package org.belrerio.setppwakolc.anzeige.beans;

import java.util.Properties;

import org.belrerio.setpp.anzeige.core.CoreEvents;
import org.belrerio.setppwakolc.anzeige.AnzeigeControlPanel;
import org.belrerio.setpp.anzeige.core.CoreMaster;

import de.schlichtherle.license.LicenseContent;

/**
 * The match state of the WAKO Ring point panel: competitors, category, win types, match time.
 */
public class AnzeigeMaster extends CoreMaster {

	/**
	 * This is the master created last; getInstance returns it.
	 */
	private static AnzeigeMaster instance;

	public AnzeigeMaster(Properties anzeigeprops, LicenseContent licensecontent) {
		super(anzeigeprops, licensecontent);
		// Every constructor overwrites instance, including the default one made in getInstance.
		instance = this;
	}

	/** This panel also gets the program's web server and port (for its remote pages). */
	public AnzeigeMaster(Properties anzeigeprops, org.eclipse.jetty.server.Server webserver, int port,
			LicenseContent licensecontent) {
		super(anzeigeprops, webserver, port, licensecontent);
		instance = this;
	}

	/** The master of the WAKO Ring panel last created (a default one before any). */
	public static synchronized AnzeigeMaster getInstance() {
		if (instance == null) {
			// A default master has empty properties and no licence content, so every switch reads
			// its default.
			instance = new AnzeigeMaster(new Properties(), null);
		}
		return instance;
	}

	/**
	 * This holds only the current match: it is cleared on NEW_MATCH, and that event itself is
	 * never recorded.
	 */
	private final StringBuilder history = new StringBuilder();

	public AnzeigeControlPanel getAcp() {
		return (AnzeigeControlPanel) getControlPanel();
	}

	/** Kick counting (property ppwakolckickcounter). */
	public boolean hasKickCounter() {
		// Only the exact string "true" switches this on; "TRUE" or "yes" read as off.
		return getProp("ppwakolckickcounter", "false").equals("true");
	}

	/** Judges give round scores instead of counting hits (property ppwakolcroundscores). */
	public boolean hasRoundScores() {
		return getProp("ppwakolcroundscores", "false").equals("true");
	}

	/** The operator enters the decision (property ppdecisionmode). */
	public boolean isDecisionmode() {
		return getProp("ppdecisionmode", "false").equals("true");
	}

	/** Keeps the match's events as "event:message" lines; a new match starts a new history. */
	@Override
	public void update(int event, String message) {
		super.update(event, message);
		if (event == CoreEvents.NEW_MATCH) {
			history.setLength(0);
		} else {
			// A null message is stored as empty, e.g. event 68 with null gives "68:".
			history.append(event).append(':').append(message == null ? "" : message).append('\n');
		}
	}

	public String getHistoryString() {
		return history.toString();
	}
}
