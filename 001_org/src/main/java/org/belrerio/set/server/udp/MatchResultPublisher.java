/*
 * Formats durations and publishes a finished match result. The result is always saved to a file.
 * When the TCP server or the UDP sender is running, it is also sent as JSON to the tatami number
 * parsed from the monitor name setting.
 */
package org.belrerio.set.server.udp;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import org.jdom.Document;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.server.set.beans.SETTCPUDPRSSMatchResultBean;
import org.belrerio.set.tatami.TatamiParser;

public class MatchResultPublisher {

	
	public static String formatSeconds(int s) {
	    // s*1000 is computed in int arithmetic, so values of s above 2,147,483 wrap around.
	    // Minutes are taken modulo 60, so 3725 seconds gives "2:05".
	    long min = TimeUnit.MILLISECONDS.toMinutes(s*1000) % 60;
	    long sec = TimeUnit.MILLISECONDS.toSeconds(s*1000) % 60;	    
	    return String.format("%01d:%02d", min, sec);
	}

    public static void publishMatchResult(MatchData mrb, String matchid) {

        Document document = mrb.toDocument(false);
        mrb.saveToFile(document, matchid);
        
        // Broadcasting runs when either channel is not stopped. A second document is built for the
        // compact XML instead of reusing the saved one.
        if (!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {

            Document document2 = mrb.toDocument(false);
            String xmlcompact = mrb.toCompactString(document2);

            SETTCPUDPRSSMatchResultBean settcpbean = new SETTCPUDPRSSMatchResultBean();
            settcpbean.setMatchid(matchid);
            settcpbean.setType("MATCHRESULTBEAN");
            // The compact XML is carried in the category field under the type "MATCHRESULTBEAN".
            settcpbean.setCategory(xmlcompact);
            Gson gson = new GsonBuilder().create();
            String jsonstring = gson.toJson(settcpbean);
            MainFrame.getInstance().broadcastMessage(jsonstring, TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));

        }
        
    }

}
