/*
 * Serves an HTML fragment built from the A1, A2 and A3 entries in the shared MainFrame map
 * getRefereePointsKataAppRed(), read at keys 1 to 3, where each entry holds a comma-separated list
 * of items. doGet splits each list and renders one table row per key, padded to the longest list.
 * It then adds the first matched deduction from the current match and a hidden input holding the
 * same timed items as JSON. Items of the form millis:code become both a cell and a JSON time
 * range, while items containing a question mark or X are shown plainly and left out of the JSON.
 * doPost only answers 200 with no body.
 */
package org.belrerio.set.server.servlet.taolu.score;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.server.scoring.ScoringPanel;
import org.belrerio.set.utils.date.DateUtils;

public class TaoluAScoreLiveUpdate extends HttpServlet {

    public static final String LIVE_UPDATE_KEY = "sc_iwuf_taolu_score_a1_live_update";

    /**
     * Escapes the five HTML-significant characters. Ampersand is replaced first so the entities
     * added by the later replacements are not escaped a second time. Null yields an empty string,
     * so callers can concatenate without checks.
     */
    private static String escapeHtml(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }


    protected void doGet(final HttpServletRequest r, final HttpServletResponse resp) throws ServletException, IOException {
        resp.setContentType("text/html");
        resp.setStatus(HttpServletResponse.SC_OK);


try {

    String ra1vales = "";
    String ra2vales = "";
    String ra3vales = "";

    // Each read sits in its own try, so a missing or failing lookup leaves that judge's text empty
    // without stopping the other two rows.
    try {
        ra1vales = (MainFrame.getInstance().getRefereePointsKataAppRed().get(1)).getScoreName();
    } catch (Exception e) {
    }
    try {
        ra2vales = (MainFrame.getInstance().getRefereePointsKataAppRed().get(2)).getScoreName();
    } catch (Exception e) {
    }
    try {
        ra3vales = (MainFrame.getInstance().getRefereePointsKataAppRed().get(3)).getScoreName();
    } catch (Exception e) {
    }

    ArrayList<String> ra1list = new ArrayList<>();
    ArrayList<String> ra2list = new ArrayList<>();
    ArrayList<String> ra3list = new ArrayList<>();

    // Blank text gives an empty list, because splitting an empty string would give a one-element
    // list holding an empty string. This way the count column shows 0 for a judge with nothing
    // recorded.
    if (!ra1vales.trim().equals("")) {
        ra1list = new ArrayList<>(Arrays.asList(ra1vales.trim().split(",")));
    }
    if (!ra2vales.trim().equals("")) {
        ra2list = new ArrayList<>(Arrays.asList(ra2vales.trim().split(",")));
    }
    if (!ra3vales.trim().equals("")) {
        ra3list = new ArrayList<>(Arrays.asList(ra3vales.trim().split(",")));
    }

    // Every row is padded to the longest list so the columns line up. For example, sizes 2, 5 and
    // 0 give five item cells in each row, with empty cells past the end of a shorter list.
    int maxlength = ra1list.size();
    if (ra2list.size() > maxlength) maxlength = ra2list.size();
    if (ra3list.size() > maxlength) maxlength = ra3list.size();

    String jsonA1 = "";
    String jsonA2 = "";
    String jsonA3 = "";

    String scores = "";

    scores += ("<table>");
    scores += ("<tr>");
    scores += ("<td border=\"1\" align=\"center\"  bgcolor=#333333>A1</td>");
    // The second cell shows how many items this judge has, ahead of the item cells.
    scores += ("<td border=\"1\" align=\"center\"  bgcolor=#333333>" + ra1list.size() + "</td>");
    for (int i = 0; i < maxlength; i++) {
        scores += ("<td border=\"1\" align=\"center\" bgcolor=#333333>");
        if ((ra1list.size() > i) && (!ra1list.get(i).trim().equals(""))) {
            // Items containing ? or X get no h2 wrapper named code_element. The same test is
            // repeated at the JSON step and at the closing tag, which keeps opening and closing
            // tags paired.
            if (((ra1list.get(i).indexOf("?") == -1) && (ra1list.get(i).indexOf("X") == -1))) {
                scores += ("<h2 style='text-align: center;' name='code_element'>");
            }
            // For millis:code items the cell shows only the text after the first colon. Split with
            // limit -1 keeps a trailing empty part, so 12000: shows an empty cell instead of
            // throwing here.
            if (ra1list.get(i).indexOf(":") > -1) {
                scores += escapeHtml(ra1list.get(i).split(":", -1)[1]);
                // Any failure while building the JSON entry, such as a time part that is not a
                // number, is swallowed. The cell still renders and only the timeline entry is
                // dropped.
                try {
                    if (((ra1list.get(i).indexOf("?") == -1) && (ra1list.get(i).indexOf("X") == -1))) {
                        // The range runs from the item's timestamp to that timestamp plus the
                        // match's time offset. For example, 12000:5 gives formatIsoMillis(12000)
                        // to formatIsoMillis(12000 + offset), with val CODE 5 and labelVal 5.
                        String entryA1 = ("{\"timeRange\": [ \"" + DateUtils.formatIsoMillis(Long.parseLong(ra1list.get(i).split(":")[0])) + "\", \"" + DateUtils.formatIsoMillis(Long.parseLong(ra1list.get(i).split(":")[0]) + MainFrame.getInstance().getKatappMatch().getTimeOffset()) + "\" ],\"val\": \"CODE " + ra1list.get(i).split(":")[1] + "\",\"labelVal\": \"" + ra1list.get(i).split(":")[1] + "\" }");
                        // A comma is added only between entries, so the array stays valid when it
                        // ends up with zero or one entry.
                        if (!jsonA1.equals("")) {
                            jsonA1 += ",";
                        }
                        jsonA1 += entryA1;
                    }
                } catch (Exception e) {
                }
            } else {
                // Items without a colon are shown whole and never reach the JSON.
                scores += escapeHtml(ra1list.get(i));
            }
            if (((ra1list.get(i).indexOf("?") == -1) && (ra1list.get(i).indexOf("X") == -1))) {
                scores += ("</h2>");
            }
        }
        scores += ("</td>");
    }
    scores += ("<tr>");
    scores += ("<tr>");
    scores += ("<td border=\"1\" align=\"center\"  bgcolor=#333333>A2</td>");
    scores += ("<td border=\"1\" align=\"center\"  bgcolor=#333333>" + ra2list.size() + "</td>");
    // Same rendering as the A1 row, applied to the A2 list and collecting into jsonA2.
    for (int i = 0; i < maxlength; i++) {
        scores += ("<td border=\"1\" align=\"center\" bgcolor=#333333>");
        if ((ra2list.size() > i) && (!ra2list.get(i).trim().equals(""))) {
            if (((ra2list.get(i).indexOf("?") == -1) && (ra2list.get(i).indexOf("X") == -1))) {
                scores += ("<h2 style='text-align: center;' name='code_element'>");
            }
            if (ra2list.get(i).indexOf(":") > -1) {
                scores += escapeHtml(ra2list.get(i).split(":", -1)[1]);
                try {
                    if (((ra2list.get(i).indexOf("?") == -1) && (ra2list.get(i).indexOf("X") == -1))) {
                        String entryA2 = "{\"timeRange\": [ \"" + DateUtils.formatIsoMillis(Long.parseLong(ra2list.get(i).split(":")[0])) + "\", \"" + DateUtils.formatIsoMillis(Long.parseLong(ra2list.get(i).split(":")[0]) + MainFrame.getInstance().getKatappMatch().getTimeOffset()) + "\" ],\"val\": \"CODE " + ra2list.get(i).split(":")[1] + "\",\"labelVal\": \"" + ra2list.get(i).split(":")[1] + "\" }";
                        if (!jsonA2.equals("")) {
                            jsonA2 += ",";
                        }
                        jsonA2 += entryA2;
                    }
                } catch (Exception e) {
                }
            } else {
                scores += escapeHtml(ra2list.get(i));
            }
            if (((ra2list.get(i).indexOf("?") == -1) && (ra2list.get(i).indexOf("X") == -1))) {
                scores += ("</h2>");
            }
        }
        scores += ("</td>");
    }
    scores += ("<tr>");
    scores += ("<tr>");
    scores += ("<td border=\"1\" align=\"center\"  bgcolor=#333333>A3</td>");
    scores += ("<td border=\"1\" align=\"center\"  bgcolor=#333333>" + ra3list.size() + "</td>");
    // Same rendering again, for the A3 list and jsonA3.
    for (int i = 0; i < maxlength; i++) {
        scores += ("<td border=\"1\" align=\"center\" bgcolor=#333333>");
        if ((ra3list.size() > i) && (!ra3list.get(i).trim().equals(""))) {
            if (((ra3list.get(i).indexOf("?") == -1) && (ra3list.get(i).indexOf("X") == -1))) {
                scores += ("<h2 style='text-align: center;' name='code_element'>");
            }
            if (ra3list.get(i).indexOf(":") > -1) {
                scores += escapeHtml(ra3list.get(i).split(":", -1)[1]);
                try {
                    if (((ra3list.get(i).indexOf("?") == -1) && (ra3list.get(i).indexOf("X") == -1))) {
                        String entryA3 = "{\"timeRange\": [ \"" + DateUtils.formatIsoMillis(Long.parseLong(ra3list.get(i).split(":")[0])) + "\", \"" + DateUtils.formatIsoMillis(Long.parseLong(ra3list.get(i).split(":")[0]) + MainFrame.getInstance().getKatappMatch().getTimeOffset()) + "\" ],\"val\": \"CODE " + ra3list.get(i).split(":")[1] + "\",\"labelVal\": \"" + ra3list.get(i).split(":")[1] + "\" }";
                        if (!jsonA3.equals("")) {
                            jsonA3 += ",";
                        }
                        jsonA3 += entryA3;
                    }
                } catch (Exception e) {
                }
            } else {
                scores += escapeHtml(ra3list.get(i));
            }
            if (((ra3list.get(i).indexOf("?") == -1) && (ra3list.get(i).indexOf("X") == -1))) {
                scores += ("</h2>");
            }
        }
        scores += ("</td>");
    }
    scores += ("<tr>");
    scores += ("</table>");

    // The match's second score-information string is split into bracketed items. Only the first is
    // shown, with semicolons turned into spaces.
    String sother = MainFrame.getInstance().getKatappMatch().getScoreInformation2();
    ArrayList<String> deductions = ScoringPanel.parseBracketStrings(sother);

    // This rule goes straight to the response, so it appears before the table, which is only
    // printed once fully built.
    resp.getWriter().println("<hr>");

    scores += ("<hr>");
    scores += ("<h2>");
    if (deductions.size() > 0) {
        scores += ("<span style='background-color: #333333;'>MATCHED DEDUCTIONS: </span><span style='background-color: #333333;' id='matched_deductions'>" + escapeHtml(deductions.get(0).replace(";", " ")) + "</span>");
    }
    scores += ("</h2>");


    resp.getWriter().println(scores);

    // Three groups, A1 to A3, each hold one labelled series whose data is that judge's timed
    // items, in list order.
    String json = "[";
    // A1
    json += "{\"group\": \"A1\",\"data\": [{\"label\": \"A1\",\"data\": [" + jsonA1;
    json += "]}]},";
    // A2
    json += "{\"group\": \"A2\",\"data\": [{\"label\": \"A2\",\"data\": [" + jsonA2;
    json += "]}]},";
    // A3
    json += "{\"group\": \"A3\",\"data\": [{\"label\": \"A3\",\"data\": [" + jsonA3;
    json += "]}]}";
    json += "]";

    // The JSON is HTML-escaped so its quotes cannot end the single-quoted value attribute. The
    // browser turns the entities back into plain characters when the value is read.
    resp.getWriter().println("<input type='hidden' id='judgeajsonavalues' value='" + escapeHtml(json) + "'>");

    return;

} catch (IOException e) {
    e.printStackTrace();
}
return;
}


/**
 * Posts get a 200 status and no body, and nothing is changed.
 */
protected void doPost(final HttpServletRequest r, final HttpServletResponse resp) throws ServletException, IOException {
    resp.setContentType("text/html");
    resp.setStatus(HttpServletResponse.SC_OK);
}
}
