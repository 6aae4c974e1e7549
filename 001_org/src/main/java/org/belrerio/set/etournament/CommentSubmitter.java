/*
 * Posts a free-text comment for the current event to the comment endpoint and logs the trimmed
 * reply. The body holds the event number, an MD5 control value, the start date, the registrator
 * and the comment, with every part URL-encoded as UTF-8. No result reaches the caller: an
 * exception anywhere is caught and only a translated connection error is logged.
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

public class CommentSubmitter {
    public static void sendComment(String registrator, String comment) {
        String response = "";
        try {
            // Construct data
            String data = "";

            data += "&" + URLEncoder.encode("verid", "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getNumber(), "UTF-8");
            data += "&" + URLEncoder.encode("control", "UTF-8") + "=" + URLEncoder.encode(Md5Util.hash(EventData.getInstance().getUserId() + "_" + EventData.getInstance().getNumber()), "UTF-8");
            data += "&" + URLEncoder.encode("verdate", "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getStartDate(), "UTF-8");
            data += "&" + URLEncoder.encode("registrator", "UTF-8") + "=" + URLEncoder.encode("" + registrator, "UTF-8");
            // Concatenating with an empty string turns a null comment into the text "null" rather
            // than passing null to URLEncoder.
            data += "&" + URLEncoder.encode("comment", "UTF-8") + "=" + URLEncoder.encode("" + comment, "UTF-8");

            // Send data
            HttpConnection con = new HttpConnection(new URL(AppConstants.getCommentUrl()));
            con.send(data);
            response = con.readResponse().trim();
            MainFrame.getInstance().getLogger().info(response);
            con = null;
        } catch (Exception e) {
            MainFrame.getInstance().getLogger().info(Translator.translate("general.error.online.connect"));
            HttpConnection con = null;
        }
    }
}
