/*
 * Asks the user to confirm, then posts a delete request for the current event to the configured
 * delete URL and reports progress in a dialog. The constructor opens the progress dialog
 * immediately, so it exists before run is called. run confirms, calls errorFile, appends the
 * server reply or an error line, and closes the dialog on every path. errorFile builds a
 * form-encoded body from event data.
 */
package org.belrerio.set.extension.dtm.internal.upload;

import java.awt.Cursor;
import java.net.URL;
import java.net.URLEncoder;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.net.HttpConnection;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.md5.Md5Util;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.dialog.ConfirmDialog;
import org.belrerio.set.utils.dialog.MessageDialog;

public class DTMUploaderDelete implements Runnable {

    private ProgressDialog info;

    public DTMUploaderDelete() {
        initUploader();
    }

    private void initUploader() {

        info = new ProgressDialog();
        info.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        info.setTitle(Translator.translate("dtm.upload.delete"));
        info.showDialog();

        info.appendText("-> " + Translator.translate("general.process.running.wait") + "\n");
    }

    @Override
    public void run() {
        String response = "";

        try {
            // The confirm dialog is parented to the progress dialog, and only OK_OPTION proceeds;
            // any other answer closes the dialog on the event thread without contacting the
            // server.
            if (ConfirmDialog.confirm(Translator.translate("dtm.upload.question.delete"), Translator.translate("general.attention"), info) == JOptionPane.OK_OPTION) {

                info.appendText("-> " + Translator.translate("dtm.upload.delete") + "...\n");

                // errorFile catches its own exceptions and returns translated error text, so this
                // catch is reached mainly by a malformed URL or a failure in the dialog calls.
                response = errorFile(new URL(AppConstants.getDtmDeleteUrl()));

                info.appendText("-> " + response + "...\n");

                info.finish();
                info.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

            } else {
                SwingUtilities.invokeLater(info::finish);
            }

        } catch (Exception e) {
            e.printStackTrace();
            info.appendText("-> " + Translator.translate("dtm.upload.delete.error") + "\n");
            new MessageDialog(Translator.translate("dtm.upload.delete.error"));

            info.finish();
            info.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }

    public String errorFile(URL url) {
        String response = "";

        try {

            String data = "";
            // Each pair is prefixed with "&", so the body begins with "&"; for event number 42 it
            // starts "&verid=42".
            data += "&" + URLEncoder.encode("verid", "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getNumber(), "UTF-8");
            // control is the MD5 of user id and number joined by an underscore; user 7 with number
            // 42 hashes "7_42".
            data += "&" + URLEncoder.encode("control", "UTF-8") + "=" + URLEncoder.encode(Md5Util.hash(EventData.getInstance().getUserId() + "_" + EventData.getInstance().getNumber()), "UTF-8");
            data += "&" + URLEncoder.encode("verdate", "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getStartDate(), "UTF-8");

            HttpConnection con = new HttpConnection(url);

            //Post Data
            con.post(data);

            response = con.readResponse().trim();

            MainFrame.getInstance().getLogger().info(response);
            con = null;

        } catch (Exception e) {
            MainFrame.getInstance().getLogger().info(Translator.translate("dtm.upload.delete.error"));
            // On failure the caller receives this text in place of a server reply and appends it
            // like any other response.
            response = Translator.translate("dtm.upload.delete.error");
            HttpConnection con = null;
        }

        return response;
    }
}
