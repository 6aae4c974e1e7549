/*
 * Builds backup and archive file names from the current database mode, the code of the selected
 * sport, a timestamp, and either the database name or, for online data, the event number. Every
 * call reads the clock again, so two calls can give different names.
 */
package org.belrerio.set.config;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.date.DateUtils;

public class BackupNames {
	//EOL marker
	public static final String EOL_MARKER="[EOL]";
	// generate backupFileName
	public static String backupFileName() {
		// The pattern is SET_DB_BACKUP_<mode>_<sport code>_<timestamp>_<database name>.sql, and
		// the selected sport index must lie within SPORT_CODES.
		return "SET_DB_BACKUP_"+MainFrame.getInstance().getDbMode()+"_"+AppConstants.SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()]+"_"+DateUtils.currentDateTimeFileName()+"_"+AppSettings.getDbName()+".sql";
	}
	//generate online backupFileName
	public static String onlineBackupFileName() {
		// Puts the event number where the database name would go, and writes the sport code twice
		// in a row.
		return "SET_ONLINE_DB_BACKUP_"+MainFrame.getInstance().getDbMode()+"_"+AppConstants.SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()]+"_"+AppConstants.SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()]+"_"+DateUtils.currentDateTimeFileName()+"_EVENT"+EventData.getInstance().getNumber()+".sql";
	}
	public static String h2BackupFileName() {
		return "SET_DB_BACKUP_"+MainFrame.getInstance().getDbMode()+"_"+AppConstants.SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()]+"_"+DateUtils.currentDateTimeFileName()+"_"+AppSettings.getDbName()+".h2";
	}
	public static String archiveFileName() {
		String filename=MainFrame.getInstance().getDbMode()+"_"+AppConstants.SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()]+"_"+DateUtils.currentDateTimeFileName()+"_"+AppSettings.getDbName();
		// In online mode the database name is swapped for the event number; archive names carry no
		// prefix or extension.
		if ("online".equals(MainFrame.getInstance().getDbMode())) {
			filename=MainFrame.getInstance().getDbMode()+"_"+AppConstants.SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()]+"_"+DateUtils.currentDateTimeFileName()+"_EVENT"+EventData.getInstance().getNumber();
		}
		return filename;
	}
}
