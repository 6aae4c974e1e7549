/*
 * Starts database backups again and again at a fixed interval in minutes until its progress window
 * is closed. The constructor reads the interval and builds the import database name once, so every
 * cycle reuses the same timestamped name. Each pass of run() checks whether the window is still
 * visible, calls runBackup (which picks a backup class by database mode and type), then sleeps.
 * stop() ends the loop, and close() hides and disposes of the window.
 */
package org.belrerio.set.backup.scheduler;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.backup.LocalDatabaseBackup;
import org.belrerio.set.backup.OnlineDatabaseBackup;
import org.belrerio.set.backup.SqlBackupTask;
import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.utils.date.DateUtils;

/**
 * Scheduler / Timer to start automatic db backups.
 *
 */
public class BackupScheduler implements Runnable {

    private ProgressDialog logWindow;

    /**
     * Cleared by stop(); run() checks it only at the top of each pass, so a backup in progress and
     * the sleep after it still finish.
     */
    private boolean running = true;

    private String tag = "";

    private int interval = 30;

    private String dbName = "";

    public BackupScheduler() {

    	// The timestamp is added only here, giving "<db>_<timestamp>", and every later cycle
    	// imports into that same name.
    	dbName = AppSettings.getDbName() + "_" + DateUtils.currentDateTimeFileName();
        logWindow = new ProgressDialog();

        try {
        	// A non-numeric setting leaves the default of 30 minutes.
        	interval = Integer.parseInt(AppSettings.getSetDbBackupInterval());
        } catch (NumberFormatException e) {
            // keep the default interval
        }

        logWindow.setTitle("Automatic DB Backup - Interval: " + interval);
        logWindow.appendText("Starting Automatic DB Backup...\n");

        // This block only logs the planned import; the import itself is decided inside the backup
        // classes.
        if (!dbName.trim().equals("") && AppSettings.getSetEnableAutoImport().equals("true")
                && !MainFrame.getInstance().getDbMode().equals("integrated")) {
            logWindow.appendText("Starting Automatic DB Import -> Database Name: " + dbName + "\n");
            MainFrame.getInstance().getLogger()
                    .info("Starting Automatic DB Import -> Datbase Name: " + dbName + "\n");
        }

    }

    public void run() {
        while (running) {

            // Closing the window is the stop signal: the next pass calls stop() instead of backing
            // up, sleeps once more, then leaves the loop.
            if (!logWindow.isVisible()) {
                stop();
            } else {

                logWindow.appendText("\n\n" + DateUtils.formatCurrentDate("yyyy-MM-dd HH:mm:ss") + " init backup...\n");
                // run
                runBackup();
            }

            try {
                // Minutes become milliseconds, e.g. 30 gives 1,800,000 ms. An interrupt is printed
                // and the loop continues, so interrupting does not end the scheduler.
                Thread.sleep(interval * 60 * 1000);
            } catch (InterruptedException x) {
                x.printStackTrace();
            }
        }

        try {
            logWindow.appendText("Stopped Automatic DB Backup!\n");

        } catch (Exception e) {
            e.printStackTrace();
        }

        MainFrame.getInstance().getLogger().info("Stopped Automatic DB Backup!");
    }

    public void stop() {
        running = false;
        logWindow.stopProgress();
    }

    public void close() {
        // close dialog
        try {
            logWindow.setVisible(false);
            logWindow.dispose();
        } catch (Exception e) {
            // ignore errors while closing
        }
    }

    public void runBackup() {

        // Integrated mode, and local mode with a database type other than "1", use SqlBackupTask
        // on its own thread, so this call does not wait for it.
        if (MainFrame.getInstance().getDbMode().equals("integrated")
                || (MainFrame.getInstance().getDbMode().equals("local") && !AppSettings.getDbType().equals("1"))) {

            // start backup thread
            Thread bh2thread = new Thread(new SqlBackupTask(false, logWindow, AppSettings.getSetDbBackupDirectory()),
                    "Backup " + MainFrame.getInstance().getDbMode() + " database");
            bh2thread.start();

        }

        // Local type "1" and online mode run on this scheduler thread and block until done. All
        // branches pass showMessage false and the configured directory, so no dialogs appear, and
        // no chooser opens when that directory is set.
        if (MainFrame.getInstance().getDbMode().equals("local") && AppSettings.getDbType().equals("1")) {

            // start backup of the database
            LocalDatabaseBackup bmysqlthread = new LocalDatabaseBackup(false, logWindow,
                    AppSettings.getSetDbBackupDirectory(), dbName);
            bmysqlthread.backup();

        }

        if (MainFrame.getInstance().getDbMode().equals("online")) {

            // start backup of the database
            OnlineDatabaseBackup bmysqlthread = new OnlineDatabaseBackup(false, logWindow,
                    AppSettings.getSetDbBackupDirectory(), dbName);
            bmysqlthread.run();

        }
    }
}
