/*
 * Runs a server upload in the background and shows its progress in a dialog. The constructor opens
 * the dialog straight away. Then run asks for confirmation, generates the XML for the given days
 * and posts the file. It follows with two requests that regenerate HTML and JSON output. All three
 * posts carry the event number, a hashed control value and the start date. Upload failures are
 * reported in the dialog and in a message box, while the two follow-up requests swallow their
 * errors.
 */
package org.belrerio.set.extension.dtm.internal.upload;

import java.awt.Cursor;
import java.io.File;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.extension.dtm.internal.utils.PointListChecker;
import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.net.HttpConnection;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.TextFileReader;
import org.belrerio.set.md5.Md5Util;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.dialog.ConfirmDialog;
import org.belrerio.set.utils.dialog.MessageDialog;

public class DTMUploader implements Runnable {

    private ProgressDialog info;
    /**
     * This stays null with the no-argument constructor and is passed on to generateDTMXML as it
     * is.
     */
    private Vector<String> days = null;

    public DTMUploader() {
        initUploader();
    }

    public DTMUploader(Vector<String> days) {
        this.days = days;
        initUploader();
    }

    /**
     * The dialog opens during construction, so it is visible even before run is started on a
     * thread.
     */
    private void initUploader() {
        info = new ProgressDialog();
        info.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        info.setTitle("DTM Upload");
        info.showDialog();

        info.appendText("-> " + Translator.translate("general.process.running.wait") + "\n");
    }

    @Override
    public void run() {
        boolean isok = false;
        String response = "";
        File baseDir = null;
        File xmlDir = null;
        File xmlfile = null;

        try {

            if (ConfirmDialog.confirm(Translator.translate("dtm.upload.question"), Translator.translate("general.attention"), info) == JOptionPane.OK_OPTION) {

                info.appendText("-> " + Translator.translate("dtm.upload.generate.xml") + "...\n");

                isok = DTMMain.generateDTMXML(days);

                // This runs whether or not generation succeeded.
                PointListChecker.setPointListInformation();


                if (isok) {

                    // The file is resolved as xml/dtm.xml under the current working directory.
                    baseDir = new File(".");
                    xmlDir = new File(baseDir, "xml");
                    xmlfile = new File(xmlDir, "dtm.xml");

                    info.appendText("-> " + Translator.translate("dtm.upload.upload.xml") + "...\n");

                    // uploadFile does not throw and returns the translated error text on failure,
                    // so the two generate requests are still sent after a failed upload.
                    response = uploadFile(xmlfile.getAbsolutePath(), new URL(AppConstants.getDtmUploadUrl()));

                    info.appendText("Send Timetable Generate HTML Request...\n");
                    generateDTMOnline(new URL(AppConstants.getDtmGenerateHtmlUrl()));

                    info.appendText("Send Timetable Generate Json Request for App...\n");
                    generateDTMOnlineJson(new URL(AppConstants.getDtmGenerateJsonUrl()));

                    info.appendText("-> " + response + "\n");

                    new MessageDialog(response);

                } else {
                    info.appendText("-> " + Translator.translate("general.error") + ": " + Translator.translate("dtm.upload.generate.xml") + "\n");
                    new MessageDialog(Translator.translate("general.error") + ": " + Translator.translate("dtm.upload.generate.xml"));
                }

            } else {
                info.appendText("-> " + Translator.translate("general.process.canceled") + "\n");
            }

            // The catch block repeats these two calls, so the dialog is finished on both paths.
            info.finish();
            info.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        } catch (Exception e) {

            e.printStackTrace();
            info.appendText("-> " + Translator.translate("dtm.upload.error.file") + "\n");
            new MessageDialog(Translator.translate("dtm.upload.error.file"));

            info.finish();
            info.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }

    public String uploadFile(String path, URL url) {
        String response = "";
        StringBuffer strbuff = null;

        try {

            TextFileReader readfile = new TextFileReader(path, true);

            strbuff = new StringBuffer();

            String strline = "";

            while ((strline = readfile.readLine()) != null) {
                // Plus signs become an HTML numeric entity before URL encoding, and the lines are
                // appended with no separator added.
                strline = strline.replace("+", "&#43;");

                strbuff.append(strline);
            }

            String data = "";
            // The body starts with "&", so even the first parameter has a leading ampersand. The
            // control value is the Md5Util hash of the user id, an underscore and the event
            // number.
            data += "&" + URLEncoder.encode("verid", "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getNumber(), "UTF-8");
            data += "&" + URLEncoder.encode("control", "UTF-8") + "=" + URLEncoder.encode(Md5Util.hash(EventData.getInstance().getUserId() + "_" + EventData.getInstance().getNumber()), "UTF-8");
            data += "&" + URLEncoder.encode("verdate", "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getStartDate(), "UTF-8");
            // The whole file content is sent as a single URL-encoded parameter.
            data += "&" + URLEncoder.encode("filedata", "UTF-8") + "=" + URLEncoder.encode(strbuff.toString(), "UTF-8");

            strbuff = null;

            HttpConnection con = new HttpConnection(url);

            //Post Data
            con.post(data);

            // The trimmed response goes back to run, which shows it in the dialog and in a message
            // box.
            response = con.readResponse().trim();

            MainFrame.getInstance().getLogger().info(response);
            con = null;

        } catch (Exception e) {
            // On any failure, the caller gets the translated error message instead of an
            // exception.
            MainFrame.getInstance().getLogger().info(Translator.translate("dtm.upload.error.file"));
            response = Translator.translate("dtm.upload.error.file");
            HttpConnection con = null;
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Posts the same three identifying fields without file data and writes the response to the
     * dialog. Exceptions are ignored, so a failure leaves no trace in the dialog.
     */
    public void generateDTMOnline(URL url) {

        String response = "";

        try {

            String data = "";
            data += "&" + URLEncoder.encode("verid", "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getNumber(), "UTF-8");
            data += "&" + URLEncoder.encode("control", "UTF-8") + "=" + URLEncoder.encode(Md5Util.hash(EventData.getInstance().getUserId() + "_" + EventData.getInstance().getNumber()), "UTF-8");
            data += "&" + URLEncoder.encode("verdate", "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getStartDate(), "UTF-8");

            HttpConnection con = new HttpConnection(url);

            //Post Data
            con.post(data);

            response = con.readResponse().trim();

            info.appendText("Response: " + response + "\n");

            MainFrame.getInstance().getLogger().info(response);
            con = null;

        } catch (Exception e) {
            HttpConnection con = null;
        }

    }

    /**
     * Works the same way as generateDTMOnline, but against the JSON generation URL.
     */
    public void generateDTMOnlineJson(URL url) {

        String response = "";

        try {

            String data = "";
            data += "&" + URLEncoder.encode("verid", "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getNumber(), "UTF-8");
            data += "&" + URLEncoder.encode("control", "UTF-8") + "=" + URLEncoder.encode(Md5Util.hash(EventData.getInstance().getUserId() + "_" + EventData.getInstance().getNumber()), "UTF-8");
            data += "&" + URLEncoder.encode("verdate", "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getStartDate(), "UTF-8");

            HttpConnection con = new HttpConnection(url);

            //Post Data
            con.post(data);

            response = con.readResponse().trim();

            info.appendText("Response: " + response + "\n");

            MainFrame.getInstance().getLogger().info(response);
            con = null;

        } catch (Exception e) {
            HttpConnection con = null;
        }

    }
}
