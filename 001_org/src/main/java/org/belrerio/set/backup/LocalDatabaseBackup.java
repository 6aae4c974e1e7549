/*
 * Writes the current database to a UTF-8 SQL file one table at a time, then may import that file
 * into a second database and offer a cloud upload. The target directory comes from the
 * constructor's save path or, when that is null, from a directory chooser. backup() builds the
 * full file name and passes it to exportToFile, which does all the work on the calling thread. A
 * ProgressDialog given by the caller is reused so that its log collects this run's messages, and
 * one is created when none is given. The showMessage flag decides whether modal dialogs appear, so
 * unattended callers can run without prompts.
 */
package org.belrerio.set.backup;

import java.awt.Cursor;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.config.BackupNames;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.worker.MySqlImportTask;
import org.belrerio.set.extension.cloud.FileUploader;
import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.update.UpdateService;
import org.belrerio.set.user.Passwort;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * Thread to start a database backup.
 *
 */
public class LocalDatabaseBackup implements Runnable {

    private ProgressDialog logWindow;

    private boolean showMessage = true;

    private String savePath;

    private String dbName;

    /**
     * automaticDBName is the database that receives the finished file; a blank value skips that
     * import, and the import check calls trim() on it.
     */
    public LocalDatabaseBackup(boolean showmessage, ProgressDialog info, String savepath, String automaticDBName) {
        logWindow = info;
        showMessage = showmessage;
        savePath = savepath;
        dbName = automaticDBName;
    }

    /**
     * backup method
     */
    public void backup() {

        // A non-null save path skips the chooser, which is how the scheduler runs without user
        // input; the BackupNames file name is added after a slash.
        if (savePath != null) {
            exportToFile(savePath + "/" + BackupNames.backupFileName());

        } else {
            // gui
            MainFrame.getInstance().getFileChooser().setFileSelectionMode(1);
            MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
            // Type 1 is JFileChooser.SAVE_DIALOG, and selection mode 1 is DIRECTORIES_ONLY, so the
            // user picks a folder rather than a file.
            MainFrame.getInstance().getFileChooser().setDialogType(1);

            // A return value of 0 is APPROVE_OPTION, so cancelling writes nothing. Backslashes
            // become forward slashes to match the appended separator; for example, C:\data becomes
            // C:/data/ followed by the file name.
            if (MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame()) == 0) {

                exportToFile(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace(
                        '\\', '/')
                        + "/" + BackupNames.backupFileName());
            }
        }
    }

    /**
     * write backup to file
     *
     * @param path the target file
     */
    private void exportToFile(String path) {
        try {
            if (logWindow == null) {
                logWindow = new ProgressDialog();
            }

            SqlTableExporter bahe = new SqlTableExporter(DatabaseManager.getConnection());

            logWindow.startProgress();
            logWindow.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            logWindow.setTitle("Backup of " + MainFrame.getInstance().getDbMode() + " database: " + AppSettings.getDbName());
            logWindow.appendText("-> Backup of " + MainFrame.getInstance().getDbMode() + " database: " + AppSettings.getDbName() + "\n");
            logWindow.appendText("-> File: " + path + "\n");
            logWindow.appendText("-> " + Translator.translate("general.process.running.wait") + "\n");

            DatabaseMetaData md = DatabaseManager.getConnection().getMetaData(); // get MetaData
            // A null name pattern matches every table, and the type filter "TABLE" leaves out
            // views and other object kinds; catalog and schema come from the live connection, so
            // only its own tables are listed.
            ResultSet rs = md.getTables(DatabaseManager.getConnection().getCatalog(), DatabaseManager.getConnection().getSchema(), null, new String[] { "TABLE" }); // get all tables (H2 keeps the catalog name in upper case)

            // stream to write file
            BufferedWriter bw = new BufferedWriter(
                    new OutputStreamWriter(new FileOutputStream(path), "UTF8"));

            // process each table
            while (rs.next()) {
                String tablename = rs.getString("TABLE_NAME");

                // Each table is written as header, rows and footer. An exception in one table is
                // reported, and the loop goes on with the next table, so the file can hold a
                // partial section for the failed table while the other tables are still exported.
                try {
                    bahe.writeHeader(bw, tablename); // show header
                    bahe.writeContents(bw, tablename); // show contents
                    bahe.writeFooter(bw, tablename); // show footer
                } catch (Exception e1) {
                    e1.printStackTrace();
                    if (showMessage) {
                        new MessageDialog(Translator.translate("sql.error.connection") + "\n" + e1.getMessage());
                    }

                    logWindow.appendText("-> " + Translator.translate("sql.error.connection") + "\n" + e1.getMessage() + "\n");
                }
            }

            // Closing the stream here completes the file before the import step below reads it
            // from the same path.
            bw.flush();
            bw.close();

            if (showMessage) {
                new MessageDialog("Backup Database to sql file -> finished: " + path);
            }

            // Progress stops once the file is written, while the import and upload that follow
            // still log into the same window.
            logWindow.stopProgress();

            MainFrame.getInstance().getLogger().info("Backup Database to sql file -> finished: " + path);

            logWindow.appendText("-> Backup Database to sql file -> finished");

            // The import runs only when the target name is non-blank and auto import is set to
            // exactly "true". run() is called directly, so the import finishes on this thread
            // before the upload prompt. Credentials, server and port come from AppSettings,
            // trimmed, and the stored password goes through Passwort.decode.
            if (!dbName.trim().equals("") && AppSettings.getSetEnableAutoImport().equals("true")) {
                // import the file in the import database
                MySqlImportTask ifile = new MySqlImportTask(dbName,
                        AppSettings.getSetAutoImportUsername().trim(),
                        Passwort.decode(AppSettings.getSetAutoImportPassword().trim()),
                        AppSettings.getSetAutoImportServer().trim(),
                        AppSettings.getSetAutoImportPort().trim(), logWindow, false,
                        path, showMessage);
                ifile.run();
            }

            if (showMessage) {
                // The upload offer appears only in interactive runs. OK_OPTION and YES_OPTION
                // share the value 0, so pressing OK starts the upload, and the string that
                // FileUploader returns is reported through UpdateService and logged.
                if (JOptionPane.showConfirmDialog(null,
                        "Do you want to store this backup on the Online Cloud?", Translator.translate("general.attention"),
                        JOptionPane.OK_CANCEL_OPTION) == JOptionPane.YES_OPTION) {

                    // upload file to server
                    String cloudbackup = FileUploader.upload(path);

                    // report URL to server
                    UpdateService.reportBackup(cloudbackup);

                    // show URL
                    MainFrame.getInstance().getInfoLogger().info(cloudbackup);

                    MainFrame.getInstance().getLogger().info("Store Backup Online -> finished: " + cloudbackup);

                    logWindow.appendText("-> Store Backup Online -> -> finished:\n" + cloudbackup);
                }
            }

            logWindow.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        } catch (Exception e1) {
            // A failure outside the per-table handler, such as opening the file or reading
            // metadata, ends the run here; the message goes to the window, and progress stops.
            e1.printStackTrace();

            if (showMessage) {
                new MessageDialog(Translator.translate("sql.error.connection") + "\n" + e1.getMessage());
            }

            logWindow.appendText("-> " + Translator.translate("sql.error.connection") + "\n" + e1.getMessage());
            logWindow.stopProgress();
        }
    }

    /**
     * thread execution method
     */
    public void run() {
        // Delegates to backup(), so starting this Runnable in a Thread moves the export off the
        // caller's thread.
        backup();
    }
}
