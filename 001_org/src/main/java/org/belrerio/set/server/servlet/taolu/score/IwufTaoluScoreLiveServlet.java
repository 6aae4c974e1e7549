/*
 * Stores a referee's live deduction list, sent from a scoring device, into the application's
 * shared state without rendering any page. doPost finds the device by its SCORING_UUID cookie,
 * checks that MainFrame's referee map holds an assigned entry for it, rewrites each posted
 * "tdvalues" entry into a compact form and puts a ScoreRecord into the shared points map under the
 * referee number. Each new post for the same referee replaces the previous record. doGet only
 * answers with an empty 200 HTML response.
 */
package org.belrerio.set.server.servlet.taolu.score;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.regex.Pattern;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.core.model.ScoreRecord;

/**
 * The Class IwufTaoluScoreLiveServlet.
 */
@SuppressWarnings("serial")
public class IwufTaoluScoreLiveServlet extends HttpServlet {

    /**
     * The Constant LIVE_SCORE_PAGE.
     */
    public static final String LIVE_SCORE_PAGE = "sc_iwuf_taolu_score_a1_live";

    /* (non-Javadoc)
     * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        // Answers with an empty body; only the status and content type are sent.
        response.setContentType("text/html");
        response.setStatus(200);
    }

    /* (non-Javadoc)
     * @see javax.servlet.http.HttpServlet#doPost(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
                    throws ServletException, IOException {
        response.setContentType("text/html");
        response.setStatus(200);
        try {
             // An empty parameter map skips all work and the response stays 200.
             Map<String, String[]> paramap = request.getParameterMap();
             if (paramap.size() > 0) {
                 ScoreRecord obj = new ScoreRecord();
                 boolean hasuuid_imei = false;
                 // Only the first SCORING_UUID cookie counts; it becomes the record's device id.
                 if (request.getCookies() != null && request.getCookies().length > 0) {
                     Cookie[] cookies = request.getCookies();
                     for (int i = 0; cookies != null && i < cookies.length; i++) {
                         if (cookies[i].getName().equals("SCORING_UUID")) {
                             obj.setImei(cookies[i].getValue());
                             hasuuid_imei = true;
                             break;
                         }
                     }
                 }
                 if (!hasuuid_imei) {
                     obj.setImei("");
                 }
                 // The device must be known in the referee map and marked assigned; otherwise the
                 // post is ignored and still answered with 200.
                 if (hasuuid_imei && MainFrame.getInstance().getRefereesKataApp().containsKey(obj.getImei()) && MainFrame.getInstance().getRefereesKataApp().get(obj.getImei()).isAssigned()) {
                     if (paramap.containsKey("tdvalues")) {
                         SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
                         String scores = paramap.get("tdvalues")[0];
                         // If "tdvalues_invalid" is absent, indexing the null array throws, and
                         // the outer handler turns that into status 400.
                         String invalidscores = paramap.get("tdvalues_invalid")[0];
                         // turn each "date|code|code" entry into "millis:codecode", marking open choices with "?" and invalid ones with "X"
                         if(scores.length()>0 && scores.indexOf("|")>-1) {
                             // Entries are comma-separated. Each entry whose time parses becomes
                             // "millis:" plus two codes, for example "T|A|Choose…" becomes
                             // "<millis of T>:A?".
                             ArrayList<String> ra1list = new ArrayList<String>(Arrays.asList(scores.split(",")));  
                             for(int i=0;i<ra1list.size();i++) {
                                 try {
                                     String value = ra1list.get(i);
                                     String[] values = value.split(Pattern.quote("|"));
                                     if(values.length==3) {
                                         Date date = sdf.parse(values[0]);
                                         long millis = date.getTime();
                                         String val1 = values[1];
                                         String val2 = values[2];
                                         if(values[1].indexOf("Choose")>-1) {
                                             val1 = "?";
                                         }
                                         if(values[2].indexOf("Choose")>-1) {
                                             val2 = "?";
                                         }
                                         // An entry counts as invalid when its timestamp text
                                         // occurs anywhere in the invalid list; both codes then
                                         // become "X" and override any "?".
                                         if(invalidscores.indexOf(values[0])>-1) {
                                             val1 = "X";
                                             val2 = "X";
                                         }
                                         // String.replace rewrites every occurrence of the
                                         // original entry text, so duplicate entries are all
                                         // converted in the first pass.
                                         scores = scores.replace(values[0]+"|"+values[1]+"|"+values[2], millis+":"+val1+val2);
                                     }
                                 }catch(Exception e) {
                                     // A bad entry, such as an unparsable time or a wrong field
                                     // count, is left unchanged in the string and the loop
                                     // continues.
                                     e.printStackTrace();
                                 }  
                             }
                         }   

                         // The referee number is the assigned entry's refnr parsed as an int; a
                         // non-numeric value throws and ends in status 400.
                         obj.setReferee(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(obj.getImei()).getRefnr()));
                         obj.setRefnr(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(obj.getImei()).getRefnr()));
                         obj.setScoreName(scores);
                         obj.setScorer("1"); 
                         // The record goes into the shared map keyed by getRefereeNumber(),
                         // replacing any earlier record for the same key.
                         MainFrame.getInstance().getRefereePointsKataAppRed().put(obj.getRefereeNumber(), obj);
                     }
                 }
             }

        } catch (Exception e) {
            // Any failure after the status was set to 200 downgrades the response to 400, with no
            // body.
            response.setContentType("text/html");
            response.setStatus(400);
        }
    }

}
