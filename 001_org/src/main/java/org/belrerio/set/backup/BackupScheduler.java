package org.belrerio.set.backup;

import org.belrerio.set.main.MainFrame;

/**
 * The database mode string selects exactly one backup task; an unknown mode starts no thread.
 */
public class BackupScheduler {
	
	/** Starts a backup thread for the current database mode */
	public static void startBackups(){
		//Backup integrated database
		if(MainFrame.getInstance().getDbMode().equals("integrated")){
			// Each task is built with showMessage true, no dialog and no path, so it asks the user
			// for a folder.
			Thread bh2thread = new Thread(new SqlBackupTask(true, null, null),"Backup "+ MainFrame.getInstance().getDbMode() + " database");
			bh2thread.start();
		}
		//Backup local database
		if(MainFrame.getInstance().getDbMode().equals("local")){
			Thread bmysqlthread = new Thread(new LocalDatabaseBackup(true, null, null, ""),"Backup "+ MainFrame.getInstance().getDbMode() + " database");
			bmysqlthread.start();
		}
		//Backup online database
		if(MainFrame.getInstance().getDbMode().equals("online")){
			Thread bmysqlthread = new Thread(new OnlineDatabaseBackup(true, null, null, ""),"Backup "+ MainFrame.getInstance().getDbMode() + " database event");
			bmysqlthread.start();
		}
	}
	
	
}
