package org.belrerio.set.imports.gui.log.messages;

import java.util.Arrays;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;

/**
 * Status marks shown in the import, seeding and registration logs, and the settings of the
 * registration queue server (port, role names in the order athlete, coach, referee, official,
 * and the size at which its log is cleared).
 */
public class ImportMessages {

	/** Mark of a row that was imported, saved or found. */
	public static final Icon okIcon = new ImageIcon("images/tick.png");

	/** Mark of a row that failed. */
	public static final Icon errorIcon = new ImageIcon("images/cancel.png");

	/**
	 * Translated once, when the class loads, so a later language change does not alter these
	 * names. Arrays.asList gives a fixed-size list: adding or removing throws.
	 */
	public static final List<String> roleNames = Arrays.asList(Translator.translate("process.role.athlete"),
			Translator.translate("process.role.coach"), Translator.translate("process.role.referee"),
			Translator.translate("process.role.official"));

	/** Characters after which the queue server log is cleared. */
	public static final int maxLogLength = 100000;

	/**
	 * Port of the registration queue (websocket) server, from the settings; 8081 when unset.
	 */
	public static int getPort() {
		// Any failure, including a non-number or a null setting, falls back to 8081. A number
		// outside the port range is returned unchanged.
		try {
			return Integer.parseInt(AppSettings.getSetSportSidWebsocketPort().trim());
		} catch (Exception e) {
			return 8081;
		}
	}

}
