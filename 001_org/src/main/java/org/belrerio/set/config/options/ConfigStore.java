package org.belrerio.set.config.options;

import org.belrerio.set.W.settings.AppSettings;

/**
 * Options of the draw that are kept in the settings.
 */
public class ConfigStore {

	/** "true" when the extra scores from the entry comments are added to generated point tables. */
	public static String getExtraPointsEnabled() {
		// The setting is passed on as text and unparsed; no default is applied here when it is
		// missing.
		return AppSettings.getPunktelisteWkfParaAddExtraScores();
	}
}
