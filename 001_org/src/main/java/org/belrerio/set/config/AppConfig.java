package org.belrerio.set.config;

/**
 * Export file names under the name some callers use; see AppConstants.
 */
public class AppConfig {

	public static String getMatchDurationFileName() {
		// Only forwards the call, so both names give the same file name.
		return AppConstants.getMatchDurationExportFileName();
	}
}
