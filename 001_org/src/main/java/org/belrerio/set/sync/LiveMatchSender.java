/*
 * Posts a prebuilt form body, with the category id added from the match id, to the live match URL
 * on its own thread and logs the response to the progress dialog.
 */
package org.belrerio.set.sync;

import java.net.URL;
import java.net.URLEncoder;

import org.belrerio.set.net.HttpConnection;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.match.MatchIdCodec;

public class LiveMatchSender implements Runnable {

    private ProgressDialog logWindow;
    private String data;
    private String matchId;

    public LiveMatchSender(String data, ProgressDialog info, String matchid) {
        this.logWindow = info;
        this.data = data;
        this.matchId = matchid;
    }

    @Override
    public void run() {
        try {
            sendLiveMatch();
        } catch (Exception x) {

        }
    }

    public void sendLiveMatch() {
        try {
            // Appends catid, parsed from the match id, to the body; for example, "a=1" becomes
            // "a=1&catid=12" when the match id yields 12.
            data = data + "&" + URLEncoder.encode("catid", "UTF-8") + "=" + URLEncoder.encode("" + MatchIdCodec.parseCategoryId(matchId), "UTF-8");
            logWindow.append("Send Live Match Request for App...\n");
            HttpConnection con = new HttpConnection(new URL(AppConstants.getLiveMatchUrl()));
            con.sendData(data);
            logWindow.append("Response: " + con.readResponse() + "\n");
            con = null;
        } catch (Exception x) {
            x.printStackTrace();
        }
    }
}
