package org.belrerio.setpp.anzeige.components;

import java.util.logging.Logger;

/**
 * The score log of the WKF panel.
 */
public class LogComponent {

	/**
	 * Loggers are shared by name, so every LogComponent writes to one logger.
	 */
	private final Logger loggerScore = Logger.getLogger("org.belrerio.setpp.anzeige.score");

	public Logger getLogger_score() {
		return loggerScore;
	}
}
