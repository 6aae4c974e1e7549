/*
 * Holds settings for the labsync web endpoints: a polling interval read from AppSettings, and two
 * URLs built once at class initialization from the sport currently selected in MainFrame.
 */
package org.belrerio.set.config;

import java.awt.Color;
import java.awt.Font;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.W.settings.AppSettings;

public class LabSyncConfig {

	public static final String  TIME_UNIT_MINUTE  = "MINUTE";

	public static final int DEFAULT_PERIOD_20 = 20;

	public static final int DEFAULT_STEP_5 = 5;

	public static final int DEFAULT_LIMIT_50 = 50;

	/**
	 * Maps the monitor sleep-time setting to one of two intervals. A value of 1000 or more gives
	 * 10000, and so does a value that is not an integer; anything lower gives 1000. So "500"
	 * yields 1000 and "2000" yields 10000.
	 */
	private static int readPollInterval() {
		try {
			int sleeptime = Integer.parseInt(AppSettings.getSetClientMonitorUpdateSleepTime());
			if (sleeptime >= 1000){
				return 10000;
			}
		}catch (NumberFormatException e1) {
			return 10000;
		}
		return 1000; 
	}

	public static int pollIntervalMillis = readPollInterval(); 

		public static final int DEFAULT_RETRIES_4 = 4;

		public static final Font defaultFont = new Font("Dialog", Font.PLAIN, 11);

		public static final Color highlightColor = Color.BLUE;

	public static final int  LIMIT_10000 = 10000;

	/**
	 * Reads the selected index three times to pick host, sport code and path segment from parallel
	 * AppConstants arrays. MainFrame must already exist with a selection when this class first
	 * loads. The final fields built from it do not follow a later change of sport.
	 */
	private static String buildLabSyncUrl() {
		return "https://" + AppConstants.SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" + AppConstants.SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" + AppConstants.SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] +
			"/ws/labsync.php";
	}

	public static final String labSyncUrl = buildLabSyncUrl();
	
	public static final int LIMIT_50000 = 50000;
	public static final int LIMIT_5000 = 5000;

	private static String buildCatImageUrl() {
		return "https://" + AppConstants.SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()] + "/" + AppConstants.SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()] + "/" + AppConstants.SITE_PATH_SEGMENTS[MainFrame.getInstance().getSelectedSportdart()] +
			"/ws/labsyncCatImage.php";
	}

	public static final String catImageUrl = buildCatImageUrl();

	public static final int CAT_IMAGE_TIMEOUT_300 = 300;

}
