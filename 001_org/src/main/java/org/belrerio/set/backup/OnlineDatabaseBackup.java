/*
 * Backs up the current online event through a remote backup service, with a local file path given
 * to the transfer, then may import that file into a second database and offer a cloud upload.
 * backup() first checks online access with OnlineVerifier. When that check fails, it returns
 * without any message; otherwise it takes the target file from the constructor's path or from a
 * directory chooser. exportToFile builds URL-encoded parameters that identify the event and hands
 * them to HttpConnection. The boolean returned by transferFile then chooses between the success
 * branch and the error branch. A shared ProgressDialog collects the log, and showMessage controls
 * every modal dialog.
 */
package org.belrerio.set.backup;

import java.awt.Cursor;
import java.net.URL;
import java.net.URLEncoder;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.config.BackupNames;
import org.belrerio.set.worker.MySqlImportTask;
import org.belrerio.set.etournament.OnlineVerifier;
import org.belrerio.set.extension.cloud.FileUploader;
import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.md5.Md5Util;
import org.belrerio.set.net.HttpConnection;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.update.UpdateService;
import org.belrerio.set.user.Passwort;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * Starts a backup of the database.
 *
 */
public class OnlineDatabaseBackup implements Runnable {

    private ProgressDialog logWindow;

    private boolean showMessage = true;

    private String savePath;

    private String dbName;

    /**
     * automaticDBName names the database that receives the file; a blank value skips the import,
     * and the import check calls trim() on it.
     */
    public OnlineDatabaseBackup(boolean showmessage, ProgressDialog info, String savepath, String automaticDBName) {
        logWindow = info;
        showMessage = showmessage;
        savePath = savepath;
        dbName = automaticDBName;
    }

    /**
     * start backup method
     */
    public void backup() {

        // check online access
        boolean isonlineevent = OnlineVerifier.checkOnline(true);

        if (isonlineevent) {

            // A non-null save path bypasses the chooser, and the file name comes from
            // BackupNames.onlineBackupFileName.
            if (savePath != null) {
                exportToFile(savePath + "/" + BackupNames.onlineBackupFileName());

            } else {

                // gui
                MainFrame.getInstance().getFileChooser().setFileSelectionMode(1);
                MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
                // Dialog type 1 is SAVE_DIALOG, and selection mode 1 is DIRECTORIES_ONLY, so the
                // user picks a folder.
                MainFrame.getInstance().getFileChooser().setDialogType(1);

                // 0 is APPROVE_OPTION; backslashes become forward slashes so that the appended "/"
                // matches, e.g. C:\data gives C:/data/ plus the file name.
                if (MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame()) == 0) {

                    exportToFile(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace(
                            '\\', '/')
                            + "/" + BackupNames.onlineBackupFileName());
                }
            }
        }
    }

    /**
     * save backup to file
     *
     * @param path the target file
     */
    private void exportToFile(String path) {

        // The dialog is created before the try block, so the catch below has a window to write to.
        if (logWindow == null) {
            logWindow = new ProgressDialog();
        }

        try {

            logWindow.startProgress();
            logWindow.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            logWindow.setTitle("Backup of " + MainFrame.getInstance().getDbMode() + " database event: " + EventData.getInstance().getNumber());
            logWindow.appendText("-> Backup of " + MainFrame.getInstance().getDbMode() + " database event: " + EventData.getInstance().getNumber() + "\n");
            logWindow.appendText("-> File: " + path + "\n");
            logWindow.appendText("-> " + Translator.translate("general.process.running.wait") + "\n");

            // Every parameter is appended with a leading "&", so the string starts with "&", e.g.
            // "&verid=42&control=...&verdate=...". Names and values are URL-encoded as UTF-8.
            // control is the Md5Util hash of user id, underscore and event number; user 7 with
            // event 42 hashes "7_42".
            String data = "";

            // event id
            data += "&" + URLEncoder.encode("verid", "UTF-8") + "="
                    + URLEncoder.encode("" + EventData.getInstance().getNumber(), "UTF-8");

            // control string
            data += "&" + URLEncoder.encode("control", "UTF-8") + "="
                    + URLEncoder.encode(Md5Util.hash(MainFrame.getInstance().getUserId() + "_" + EventData.getInstance().getNumber()),
                            "UTF-8");

            // verdate is the start date turned into text by string concatenation, so its text form
            // depends on what getStartDate returns.
            data += "&" + URLEncoder.encode("verdate", "UTF-8") + "="
                    + URLEncoder.encode("" + EventData.getInstance().getStartDate(),
                            "UTF-8");

            // send request to the backup server
            HttpConnection con = new HttpConnection(new URL(AppConstants.getBackupServiceUrl()));
            con.setRequestData(data);

            // transferFile gets the local target path and reports the outcome as a boolean; false
            // leads to the error branch without an exception.
            boolean ok = con.transferFile(path);

            if (ok) {
                if (showMessage) {
                    new MessageDialog("Backup Database to sql file -> finished: "
                            + path);
                }

                MainFrame.getInstance().getLogger().info(
                        "Backup Database to sql file -> finished: " + path);

                logWindow.appendText("-> Backup Database to sql file -> finished");

                // The import needs a non-blank name and auto import set to exactly "true". run()
                // is called directly, so it completes on this thread before the upload prompt,
                // using trimmed settings and a password decoded by Passwort.
                if (!dbName.trim().equals("") && AppSettings.getSetEnableAutoImport().equals("true")) {
                    // import the file in the import database
                    MySqlImportTask ifile = new MySqlImportTask(dbName,
                            AppSettings.getSetAutoImportUsername().trim(),
                            Passwort.decode(AppSettings.getSetAutoImportPassword().trim()),
                            AppSettings.getSetAutoImportServer().trim(),
                            AppSettings.getSetAutoImportPort().trim(),
                            logWindow, false, path, showMessage);
                    ifile.run();
                }

                if (showMessage) {
                    // Shown only in interactive runs; OK_OPTION equals YES_OPTION (both 0), so OK
                    // starts the upload, whose returned string is reported and logged.
                    if (JOptionPane
                            .showConfirmDialog(
                                    null,
                                    "Do you want to store this backup on the Online Cloud?",
                                    Translator.translate("general.attention"),
                                    JOptionPane.OK_CANCEL_OPTION) == JOptionPane.YES_OPTION) {

                        // upload file to file server
                        String cloudbackup = FileUploader.upload(path);

                        // update info with URL to server
                        UpdateService.reportBackup(cloudbackup);

                        // show message with URL
                        MainFrame.getInstance().getInfoLogger().info(cloudbackup);

                        MainFrame.getInstance().getLogger().info(
                                "Store Backup Online -> finished: " + cloudbackup);

                        logWindow.appendText("-> Store Backup Online -> -> finished:\n" + cloudbackup);
                    }
                }
            } else {
                // A false transfer result and an exception in the catch below produce the same
                // message text.
                if (showMessage) {
                    new MessageDialog(Translator.translate("general.error")
                            + ": Error on uploading the sql file!");
                }

                logWindow.appendText("-> " + Translator.translate("general.error") + ": Error on uploading the sql file!\n");
            }

            // Both branches reach here; here progress stops only after the import and upload,
            // while in the local variant it stops once the file is written.
            logWindow.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            logWindow.stopProgress();
        } catch (Exception e1) {
            // Any exception, including encoding, URL, transfer or import failures, ends the run
            // here.
            e1.printStackTrace();

            if (showMessage) {
                new MessageDialog(Translator.translate("general.error") + ": Error on uploading the sql file!");
            }

            logWindow.appendText("-> " + Translator.translate("general.error") + ": Error on uploading the sql file!\n");
            logWindow.stopProgress();
        }
    }

    /**
     * run
     */
    public void run() {
        // Delegates to backup(), so a Thread running this object performs the whole check and
        // transfer.
        backup();
    }
}
