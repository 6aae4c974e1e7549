/*
 * Receives one B-judge score posted from a scoring device and stores it in the shared MainFrame
 * map getRefereePointsKataAppRed(), which TaoluBScoreLiveUpdate reads at keys 4 to 8. The device
 * is identified by its SCORING_UUID cookie and must be a known, assigned referee in
 * getRefereesKataApp(). The referee number found there is parsed into the record before it is
 * stored. doGet only answers 200.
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

public class TaoluB1ScoreSubmit extends HttpServlet {

    public static final String LIVE_KEY = "sc_iwuf_taolu_score_b1_live";


    protected void doGet(final HttpServletRequest r, final HttpServletResponse resp) throws ServletException, IOException {
        resp.setContentType("text/html");
        resp.setStatus(HttpServletResponse.SC_OK);
    }

    protected void doPost(final HttpServletRequest r, final HttpServletResponse resp) throws ServletException, IOException {
        resp.setContentType("text/html");
        resp.setStatus(HttpServletResponse.SC_OK);
        try {
            // parameter map
            Map<String, String[]> paramap = r.getParameterMap();


            // A request with no parameters at all gets 400. A request that has parameters but
            // fails a later check still gets 200, with nothing stored.
            if (paramap.size() > 0) {

                ScoreRecord obj = new ScoreRecord();

                // add from cookie
                boolean hasuuid_imei = false;
                if (r.getCookies() != null) {
                    if (r.getCookies().length > 0) {
                        Cookie[] cookies = r.getCookies();
                        for (int i = 0; cookies != null && i < cookies.length; i++) {
                            if (cookies[i].getName().equals("SCORING_UUID")) {
                                obj.setImei(cookies[i].getValue());
                                hasuuid_imei = true;
                                break;
                            }
                        }
                    }
                }
                // Without the cookie the device id is set to an empty string, and the check below
                // then rejects the post.
                if (!hasuuid_imei) {
                    obj.setImei("");
                }


                // All four conditions must hold before anything is stored: cookie found, device
                // known, device assigned, and a refscorevideo1 parameter present.
                if ((hasuuid_imei == true) && (MainFrame.getInstance().getRefereesKataApp().containsKey(obj.getImei())) && (MainFrame.getInstance().getRefereesKataApp().get(obj.getImei()).isAssigned()) && (paramap.containsKey("refscorevideo1"))) {
                    obj.setReferee(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(obj.getImei()).getRefnr()));
                    obj.setRefnr(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(obj.getImei()).getRefnr()));
                    // get paramaters


                    try {
                        // Commas become dots so 8,5 parses. The parsed value is rewritten with two
                        // decimals in the default locale, for example 8.50. Text that does not
                        // parse is kept as sent, with the same substitution.
                        obj.setScoreName(String.format("%.2f", Double.parseDouble(paramap.get("refscorevideo1")[0].replace(",", "."))));
                    } catch (Exception e) {
                        obj.setScoreName(paramap.get("refscorevideo1")[0].replace(",", "."));
                    }
                    // The record is then stored under getRefereeNumber(), so a later post that
                    // yields the same key replaces the earlier score.
                    obj.setComment("1");

                    // add to list
                    MainFrame.getInstance().getRefereePointsKataAppRed().put(obj.getRefereeNumber(), obj);

                }

            } else {
                // no parameters given
                resp.setContentType("text/html");
                resp.setStatus(HttpServletResponse.SC_BAD_REQUEST);
            }
        } catch (Exception ee) {
            // Any exception, such as a referee number that is not an integer, turns the response
            // into 400.
            resp.setContentType("text/html");
            resp.setStatus(HttpServletResponse.SC_BAD_REQUEST);
        }
    }
}
