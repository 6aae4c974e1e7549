/*
 * Uploads a user file through FileUploadClient, then registers its URL and a user-chosen display
 * name with the file-upload endpoint. Both entry points first confirm the event is online. They
 * then ask for a display name, sanitise it and, if anything remains, run the upload and the
 * registration on a SwingWorker while a WaitDialog is shown. chooseAndUpload picks the file with
 * the main frame's shared chooser, while uploadFile takes a path from the caller. The server's
 * reply, or a translated error, flows back from sendFileInfo and is shown to the user.
 */
package org.belrerio.set.etournament;

import java.awt.GridLayout;
import java.io.File;
import java.net.URL;
import java.net.URLEncoder;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileFilter;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.extension.upload.FileUploadClient;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.md5.Md5Util;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.net.HttpConnection;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog2.WaitDialog;
import org.belrerio.set.validation.InputValidator;

/**
 * Class for uploading a file
 */
public class FileUploader2 {
    /**
     * Send the information about an uploaded file
     */
    public static String sendFileInfo(String registrator, String url, String fileinfo) {
        // Unlike the other submitters, this method returns text for display: the trimmed server
        // reply on success, or the translated connection error if anything throws.
        String response = "";
        try {
            // Construct data
            String data = "";

            data += "&" + URLEncoder.encode("verid", "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getNumber(), "UTF-8");
            data += "&" + URLEncoder.encode("control", "UTF-8") + "=" + URLEncoder.encode(Md5Util.hash(EventData.getInstance().getUserId() + "_" + EventData.getInstance().getNumber()), "UTF-8");
            data += "&" + URLEncoder.encode("verdate", "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getStartDate(), "UTF-8");
            data += "&" + URLEncoder.encode("registrator", "UTF-8") + "=" + URLEncoder.encode("" + registrator, "UTF-8");
            data += "&" + URLEncoder.encode("fileinfo", "UTF-8") + "=" + URLEncoder.encode("" + fileinfo, "UTF-8");
            data += "&" + URLEncoder.encode("url", "UTF-8") + "=" + URLEncoder.encode("" + url, "UTF-8");

            // Send data
            HttpConnection con = new HttpConnection(new URL(AppConstants.getFileUploadUrl()));
            con.send(data);
            response = con.readResponse().trim();
            MainFrame.getInstance().getLogger().info(response);

            con = null;
        } catch (Exception e) {
            MainFrame.getInstance().getLogger().info(Translator.translate("general.error.online.connect"));
            // Setting the response here lets the worker show the failure in its dialogs instead of
            // an empty message.
            response = Translator.translate("general.error.online.connect");
            HttpConnection con = null;
        }
        return response;
    }

    /**
     * Let the user select a file and upload it as well as submit information and then inform user about the success of
     * the operation
     */
    public static void chooseAndUpload() {
        // With showerror set to true, a connection failure is shown to the user. In every case
        // nothing else happens unless the check returns true.
        if (OnlineVerifier.checkOnline(true)) {
            // The chooser belongs to MainFrame and is reused, so each call sets its mode, title,
            // type and filter afresh before showing it.
            MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.FILES_ONLY);
            MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("main.menu.load"));
            MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.OPEN_DIALOG);
            MainFrame.getInstance().getFileChooser().setMultiSelectionEnabled(false);
            MainFrame.getInstance().getFileChooser().setAcceptAllFileFilterUsed(false);
            MainFrame.getInstance().getFileChooser().setCurrentDirectory(MainFrame.getInstance().getFileChooser().getCurrentDirectory());
            MainFrame.getInstance().getFileChooser().setFileFilter(new FileFilter() {
                @Override
                public boolean accept(File f) {
                    // The comparison uses the lower-cased name, so "Report.PDF" passes.
                    // Directories are accepted so the user can still navigate into folders.
                    if (f.getName().toLowerCase().endsWith(".pdf") || f.getName().toLowerCase().endsWith(".zip") ||
                            f.getName().toLowerCase().endsWith(".doc") || f.getName().toLowerCase().endsWith(".docx") ||
                            f.getName().toLowerCase().endsWith(".rtf") || f.getName().toLowerCase().endsWith(".txt") ||
                            f.getName().toLowerCase().endsWith(".csv") || f.getName().toLowerCase().endsWith(".xls") || f.isDirectory()) {
                        return true;
                    } else {
                        return false;
                    }
                }

                @Override
                public String getDescription() {
                    return "Allowed File Types";
                }
            });

            // Any result other than approval, such as cancelling or closing the chooser, ends the
            // method without uploading.
            if (MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame()) ==
                    JFileChooser.APPROVE_OPTION) {

                // Backslashes become forward slashes, so a path like C:\data\a.pdf is passed on as
                // C:/data/a.pdf.
                final String filename = MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace(
                        '\\', '/');

                // Ask for the name of the file
                JPanel pmain = new JPanel();
                // Two grid rows put the prompt label above the text field.
                pmain.setLayout(new GridLayout(2, 1));
                JLabel lname = new JLabel("Please enter Name of File:");
                lname.setHorizontalAlignment(JLabel.LEFT);
                final JTextField tfname = new JTextField();
                pmain.add(lname);
                pmain.add(tfname);

                Object[] options1 = {"Ok", "Cancel"};
                // With custom options the returned index is what counts. "Ok" at index 0 equals
                // YES_OPTION, while "Cancel" gives 1 and closing the window gives CLOSED_OPTION;
                // both of those skip the upload.
                int response = JOptionPane.showOptionDialog(null, pmain, "Name of File:", JOptionPane.YES_NO_CANCEL_OPTION,
                        JOptionPane.PLAIN_MESSAGE, null, options1, options1[0]);
                if (response == JOptionPane.YES_OPTION) {
                    String filenameshow = tfname.getText();
                    // The name is sanitised and trimmed before the emptiness test, so input made
                    // only of spaces leads to the error dialog instead of an upload.
                    filenameshow = InputValidator.sanitizeFileName(filenameshow).trim();
                    final String finalnameshowfinal = "" + filenameshow;
                    if (filenameshow.length() > 0) {
                        final WaitDialog pd = new WaitDialog("Uploading file...",
                                Translator.translate("format.process.run"));
                        // The upload and the registration run on the worker's background thread,
                        // so the interface stays responsive while the wait dialog is up.
                        final SwingWorker<String, Void> worker = new SwingWorker<String, Void>() {
                            // The upload comes first because the URL returned by FileUploadClient
                            // is what sendFileInfo registers. The reply text then becomes both the
                            // wait dialog's status and a message dialog.
                            protected String runUpload() {
                                // Start the upload
                                String url = FileUploadClient.upload(filename);

                                // Send the file information
                                String uploadresponse = sendFileInfo("" + MainFrame.getInstance().getUserId(), url,
                                        finalnameshowfinal);

                                // Display information to user
                                pd.setStatus(uploadresponse);
                                new MessageDialog(uploadresponse);
                                return "";
                            }

                            @Override
                            protected void done() {
                                // SwingWorker calls done after doInBackground finishes, including
                                // when it throws, so the wait dialog is always closed.
                                pd.close();
                            }

                            @Override
                            protected String doInBackground() throws Exception {
                                return runUpload();
                            }
                        };
                        // execute returns at once, so the method ends while the upload is still in
                        // progress.
                        worker.execute();
                    } else {
                        // Reached when the sanitised name is empty; no upload is attempted.
                        new MessageDialog(Translator.translate("generic.error") + ": " +
                                Translator.translate("valid.input.wrong"));
                    }
                }
            }
        }
    }

    /**
     * Follows the same flow as the second half of chooseAndUpload, but for a path supplied by the
     * caller. That path is passed to FileUploadClient as given, without slash conversion or
     * extension filtering.
     */
    public static void uploadFile(String filename) {
        if (OnlineVerifier.checkOnline(true)) {
            // Ask for the name of the file
            JPanel pmain = new JPanel();
            pmain.setLayout(new GridLayout(2, 1));
            JLabel lname = new JLabel("Please enter Name of File:");
            lname.setHorizontalAlignment(JLabel.LEFT);
            final JTextField tfname = new JTextField();
            pmain.add(lname);
            pmain.add(tfname);

            Object[] options1 = {"Ok", "Cancel"};
            int response = JOptionPane.showOptionDialog(null, pmain, "Name of File:", JOptionPane.YES_NO_CANCEL_OPTION,
                    JOptionPane.PLAIN_MESSAGE, null, options1, options1[0]);
            if (response == JOptionPane.YES_OPTION) {
                String filenameshow = tfname.getText();
                filenameshow = InputValidator.sanitizeFileName(filenameshow).trim();
                final String finalnameshowfinal = "" + filenameshow;
                // The length test runs after sanitising and trimming, so input made only of spaces
                // never starts an upload.
                if (filenameshow.length() > 0) {
                    final WaitDialog pd = new WaitDialog("Uploading file...", Translator.translate("format.process.run"));
                    final SwingWorker<String, Void> worker = new SwingWorker<String, Void>() {
                        // The user id from MainFrame is sent as the registrator, together with the
                        // uploaded file's URL and the cleaned display name.
                        protected String runUpload() {
                            // Start the upload
                            String url = FileUploadClient.upload(filename);

                            // Send the file information
                            String uploadresponse = sendFileInfo("" + MainFrame.getInstance().getUserId(), url,
                                    finalnameshowfinal);

                            // Display information to user
                            pd.setStatus(uploadresponse);
                            new MessageDialog(uploadresponse);
                            return "";
                        }

                        @Override
                        protected void done() {
                            // Closing the dialog here rather than at the end of runUpload means it
                            // also closes if the upload throws.
                            pd.close();
                        }

                        @Override
                        protected String doInBackground() throws Exception {
                            return runUpload();
                        }
                    };
                    worker.execute();
                } else {
                    new MessageDialog(Translator.translate("generic.error") + ": " +
                            Translator.translate("valid.input.wrong"));
                }
            }
        }
    }

}
