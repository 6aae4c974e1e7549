/*
 * Asks the online-check endpoint whether the current event is an online event and returns the
 * answer as a boolean. The request carries only the event number, the MD5 control value and the
 * start date. FileUploader2 calls it as a gate before any upload dialog. The result is true only
 * when the trimmed reply contains the text "true"; every other outcome returns false.
 */
package org.belrerio.set.etournament;

import java.net.URL;
import java.net.URLEncoder;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.md5.Md5Util;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.net.HttpConnection;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * Class that checks if this is an online event or not
 */
public class OnlineVerifier {
    /**
     * Perform the actual check
     */
    public static boolean checkOnline(boolean showerror) {
        boolean isonlineevent = false;

        String response = "";
        try {
            // Construct data
            String data = "";

            data += "&" + URLEncoder.encode("verid", "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getNumber(), "UTF-8");
            data += "&" + URLEncoder.encode("control", "UTF-8") + "=" + URLEncoder.encode(Md5Util.hash(EventData.getInstance().getUserId() + "_" + EventData.getInstance().getNumber()), "UTF-8");
            data += "&" + URLEncoder.encode("verdate", "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getStartDate(), "UTF-8");

            // Send data
            HttpConnection con = new HttpConnection(new URL(AppConstants.getOnlineCheckUrl()));
            con.send(data);
            response = con.readResponse().trim();
            MainFrame.getInstance().getLogger().info(response);

            con = null;
            // This is a substring match, not an equality test, so replies of "true" and
            // "status:true" both count as online.
            if (response.indexOf("true") > -1) {
                isonlineevent = true;
            } else {
                // A reply without "true" always shows an error dialog with the raw reply, whatever
                // showerror says. The flag only controls the dialog when an exception is thrown.
                new MessageDialog(Translator.translate("general.error") + ": " + response);
            }
        } catch (Exception e) {
            MainFrame.getInstance().getLogger().info(Translator.translate("general.error.online.connect"));
            if (showerror) new MessageDialog(Translator.translate("general.error.online.connect"));
            HttpConnection con = null;
        }

        return isonlineevent;
    }


}
