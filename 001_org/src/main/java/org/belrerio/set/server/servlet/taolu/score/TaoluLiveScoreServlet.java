/*
 * Takes a score post from a referee's scoring device and stores it for the live display, without
 * writing any page back. doPost reads the device id from the SCORING_UUID cookie and requires it
 * to belong to an assigned referee in MainFrame's kata referee table. It then builds a ScoreRecord
 * from the tdvalues parameters and places it in MainFrame's shared red points store under the
 * referee number. Every outcome sends an empty body, and only an empty parameter map or a thrown
 * exception turns the status to 400.
 */
package org.belrerio.set.server.servlet.taolu.score;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.core.model.ScoreRecord;

@SuppressWarnings("serial")
public class TaoluLiveScoreServlet extends HttpServlet {

    public static final String LIVE_SCORE_PAGE = "sc_iwuf_taolu_score_c1_live";

    public TaoluLiveScoreServlet() {
    }

    /**
     * GET does nothing but answer 200 with an empty text/html body.
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        response.setContentType("text/html");
        response.setStatus(HttpServletResponse.SC_OK);
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        response.setContentType("text/html");
        response.setStatus(HttpServletResponse.SC_OK);

        try {
            Map<String, String[]> paramap = request.getParameterMap();
            // A request with no parameters at all skips scoring and gets status 400 from the else
            // branch.
            if (paramap.size() > 0) {
                ScoreRecord obj = new ScoreRecord();

                // read scoring device uuid
                boolean hasuuid_imei = false;
                if (request.getCookies() != null && request.getCookies().length > 0) {
                    Cookie[] cookies = request.getCookies();
                    // The first cookie named SCORING_UUID wins and the loop stops there.
                    for (int i = 0; (cookies != null && i < cookies.length); i++) {
                        if (cookies[i].getName().equals("SCORING_UUID")) {
                            // add uuid
                            obj.setImei(cookies[i].getValue());
                            hasuuid_imei = true;
                            break;
                        }
                    }
                }
                // Without an id the record gets the empty string. The check that follows then
                // returns early with status 200 and no body, as it does for an id that is unknown
                // or not assigned.
                if (!hasuuid_imei) {
                    obj.setImei("");
                }

                // check device id and its referee assignment
                if (!hasuuid_imei || !MainFrame.getInstance().getRefereesKataApp().containsKey(obj.getImei())
                        || !MainFrame.getInstance().getRefereesKataApp().get(obj.getImei()).isAssigned()) {
                    // ======================================================================================
                    // ERROR
                    // ======================================================================================
                    return;
                    // ======================================================================================
                }

                // All four tdvalues parameters must be present with a non-blank first value;
                // otherwise nothing is stored and the status stays 200. Only the first value of
                // each parameter is read.
                if (paramap.containsKey("tdvalues") && !paramap.get("tdvalues")[0].trim().equals("")
                        && paramap.containsKey("tdvalues2") && !paramap.get("tdvalues2")[0].trim().equals("")
                        && paramap.containsKey("tdvalues3") && !paramap.get("tdvalues3")[0].trim().equals("")
                        && paramap.containsKey("tdvalues4") && !paramap.get("tdvalues4")[0].trim().equals("")) {

                    // referee
                    obj.setReferee(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(obj.getImei()).getRefnr()));
                    // The referee's refnr string is parsed as an int, here and for the referee
                    // field; a non-numeric value throws and the catch below answers 400.
                    obj.setRefnr(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(obj.getImei()).getRefnr()));



                    // points
                    obj.setScoreName(paramap.get("tdvalues4")[0] + ":" + paramap.get("tdvalues2")[0] + ":" + paramap.get("tdvalues3")[0]);
                    // The score name joins tdvalues4, tdvalues2 and tdvalues3 with colons, so "a",
                    // "b" and "c" give "a:b:c"; tdvalues is required above but not part of it.
                    obj.setScorer("1");

                    // The record is placed in MainFrame's shared red points store, keyed by its
                    // referee number.
                    MainFrame.getInstance().getRefereePointsKataAppRed().put(obj.getRefereeNumber(), obj);
                }
            } else {
                response.setContentType("text/html");
                response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
            }
        } catch (Exception e) {
            // ======================================================================================
            // ERROR
            // ======================================================================================
            response.setContentType("text/html");
            response.setStatus(HttpServletResponse.SC_BAD_REQUEST);

            // ======================================================================================
        }
    }
}
