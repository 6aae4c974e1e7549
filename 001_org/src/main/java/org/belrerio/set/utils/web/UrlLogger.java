package org.belrerio.set.utils.web;

import java.awt.Desktop;
import java.net.URI;
import java.util.logging.Logger;

/**
 * Writes web links to the URL log ("set.url") and opens links in the system browser.
 */
public class UrlLogger {

	private static final Logger LOGGER = Logger.getLogger("set.url");

	public static void log(String url) {
		LOGGER.info(url);
	}

	/** Opens the link in the browser; the link is logged either way. */
	public static void openUrl(String url) {
		// The link is logged before it is opened, so failed attempts are logged as well.
		log(url);
		try {
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				// A link that is not a valid URI, such as one with unencoded spaces, only produces
				// the warning.
				Desktop.getDesktop().browse(new URI(url));
			} else {
				new ProcessBuilder("xdg-open", url).start();
			}
		} catch (Exception e) {
			LOGGER.warning("Cannot open " + url + ": " + e);
		}
	}
}
