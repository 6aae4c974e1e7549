/*
 * Serves the scoring page for a referee device and accepts the deductions it posts. A GET renders
 * the page with a status line that depends on whether the device is known and assigned in
 * MainFrame's referee map. A POST either redirects (reset, pair) or parses the posted "tdvalues"
 * into a ScoreRecord stored in MainFrame's shared points map, then re-renders the page with a
 * success or error message. renderPage writes the whole HTML document, including a form that posts
 * back to this servlet with the hidden fields tdvalues and tdvalues_invalid plus the deduction
 * code lists taken from IWUFHelper for the current routine. Client-side behaviour comes from the
 * linked scoring.js and the inline script.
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

import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.core.model.ScoreRecord;
import org.belrerio.set.mode.punkte.auslosung.helper.IWUFHelper;
import org.belrerio.set.server.servlet.scoring.RequestHelper;
import org.belrerio.set.utils.NameCleaner;

/**
 * The Class IwufTaoluScoreServlet.
 */
public class IwufTaoluScoreServlet extends HttpServlet {

    /**
     * The Constant SCORE_PAGE.
     */
    public static final String SCORE_PAGE = "sc_iwuf_taolu_score_a1";

    /* (non-Javadoc)
     * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        // Status and content type are set before renderPage writes anything, because the writer
        // commits the response once output is flushed.
        response.setContentType("text/html");
        response.setStatus(200);
        String imei = RequestHelper.getImei(request);
        // The device id comes from RequestHelper; an empty id or an unassigned device gets the red
        // refusal text, but the same page layout.
        if (!imei.equals("") && MainFrame.getInstance().getRefereesKataApp().containsKey(imei) && MainFrame.getInstance().getRefereesKataApp().get(imei).isAssigned()) {
            this.renderPage(request, response, "READY TO SCORE", "yellow");
        } else {
            this.renderPage(request, response, "YOU ARE NOT ALLOWED TO SCORE", "red");
        }
    }

    /* (non-Javadoc)
     * @see javax.servlet.http.HttpServlet#doPost(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        // Starts at 200; each error branch below sets 400 again before writing.
        response.setContentType("text/html");
        response.setStatus(200);
        try {
            Map<String, String[]> paramap = request.getParameterMap();
            if (paramap.size() > 0) {
                // Reset and pair requests are handled first and never touch scores, even when
                // tdvalues is posted alongside them.
                if (!paramap.containsKey("reset") && !paramap.containsKey("pair")) {
                    ScoreRecord obj = new ScoreRecord();
                    boolean hasuuid_imei = false;
                    // Only the first SCORING_UUID cookie is used as the device id; a request
                    // without cookies gets an empty id and falls to the "no assignment" branch.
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
                    // The device must exist in the referee map and be assigned; otherwise a
                    // pairing form is rendered instead of storing anything.
                    if (hasuuid_imei && MainFrame.getInstance().getRefereesKataApp().containsKey(obj.getImei()) && MainFrame.getInstance().getRefereesKataApp().get(obj.getImei()).isAssigned()) {
                        // Tracks whether the form actually carried a "tdvalues" field; an empty
                        // value still counts as sent.
                        boolean hasscores = false;
                        if (paramap.containsKey("tdvalues")) {
                            hasscores = true;
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
                            String scores = paramap.get("tdvalues")[0];
                            // turn each "date|code|code" entry into "millis:codecode"
                            if (scores.length() > 0 && scores.indexOf("|") > -1) {
                                // Each comma-separated entry "time|code|code" becomes
                                // "millis:codecode". For example "T|A|B" becomes "<millis of
                                // T>:AB"; entries with other field counts stay untouched.
                                ArrayList<String> ra1list = new ArrayList<String>(Arrays.asList(scores.split(",")));
                                for (int i = 0; i < ra1list.size(); i++) {
                                    try {
                                        String value = ra1list.get(i);
                                        String[] values = value.split(Pattern.quote("|"));
                                        if (values.length == 3) {
                                            // The time must follow "yyyy-MM-dd HH:mm:ss:SSS", so
                                            // the client's timestamp format has to match this
                                            // pattern; a mismatch leaves that entry unconverted.
                                            Date date = sdf.parse(values[0]);
                                            long millis = date.getTime();
                                            // String.replace changes every occurrence of the entry
                                            // text, so identical duplicates are all converted at
                                            // once.
                                            scores = scores.replace(values[0] + "|" + values[1] + "|" + values[2],
                                                    millis + ":"+values[1]+values[2]);
                                        }
                                    } catch (Exception e) {
                                        // A failing entry is only logged; the remaining entries
                                        // are still processed.
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Referee and refnr both come from the assigned entry's refnr string;
                            // a non-numeric value throws and reaches the outer handler with status
                            // 400.
                            obj.setReferee(
                                    Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(obj.getImei()).getRefnr()));
                            obj.setRefnr(
                                    Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(obj.getImei()).getRefnr()));
                            obj.setScoreName(scores);
                            obj.setScorer("1");
                            // Stored under getRefereeNumber(), so a later post for the same
                            // referee replaces this record.
                            MainFrame.getInstance().getRefereePointsKataAppRed().put(obj.getRefereeNumber(), obj);
                        }
                        // Runs even when no tdvalues were posted, in which case the record holds
                        // only the device id.
                        obj.printAll();
                        if (hasscores) {
                            response.setContentType("text/html");
                            response.setStatus(200);
                            String commentadd = "";
                            // The message is written unescaped by renderPage, so the embedded
                            // script runs and shows the alertify notice.
                            commentadd = "Deductions successfully sent".toUpperCase();
                            commentadd += "<script>";
                            commentadd += "alertify.success('Deductions successfully sent');";
                            commentadd += "</script>";
                            this.renderPage(request, response, commentadd, "yellow");
                        } else {
                            // Assigned device but no "tdvalues" field: answered with 400.
                            response.setContentType("text/html");
                            response.setStatus(400);
                            this.renderPage(request, response, "No Deductions sent".toUpperCase(), "red");
                        }
                    } else {
                        response.setContentType("text/html");
                        response.setStatus(400);
                        String commentadd = "";
                        // The form posts "pair" back to this servlet, where the branch at the pair
                        // check redirects to the pairing page.
                        commentadd = "No assignment for imei and referee".toUpperCase();
                        commentadd += "<br><br>";
                        commentadd += "<form method=\"post\">";
                        commentadd += "<input type=\"hidden\" name=\"pair\" id=\"pair\" value=\"pair\">";
                        commentadd += "<input type=\"submit\" value=\"PAIRING\">";
                        commentadd += "</form>";
                        this.renderPage(request, response, commentadd, "red");
                    }

                } else {
                    if (paramap.containsKey("reset")) {
                        // Redirects to this servlet's page name, relative to the current path, so
                        // the browser reloads it with a GET and an empty form.
                        response.sendRedirect(IwufTaoluScoreServlet.SCORE_PAGE);
                    }

                    if (paramap.containsKey("pair")) {
                        response.sendRedirect("sc_iwuf_taolu_pair_1");
                    }
                }
            } else {
                // A POST with no parameters at all gets 400 and the red "NO DATA SENT" text.
                response.setContentType("text/html");
                response.setStatus(400);
                this.renderPage(request, response, "No data sent".toUpperCase(), "red");
            }
        } catch (Exception e) {
            // Any exception in the handling above, such as a failed refnr parse, ends here with
            // 400 and a generic error line.
            response.setContentType("text/html");
            response.setStatus(400);
            this.renderPage(request, response, "Error".toUpperCase(), "red");
        }

    }

    /**
     * Render page.
     *
     * @param request      the request
     * @param response     the response
     * @param comment      the comment
     * @param commentcolor the commentcolor
     */
    private void renderPage(HttpServletRequest request, HttpServletResponse response, String comment, String commentcolor) {
        // Every part of the document is written through response.getWriter(); an IOException ends
        // rendering silently, leaving a partial page.
        try {
            response.getWriter().println("<html>");
            response.getWriter().println("<head>");
            response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
            // The title shows the current match's routine from MainFrame.
            response.getWriter().println("<title>IWUF TAOLU - "+MainFrame.getInstance().getKatappMatch().getRoutine()+" - SCORING</title>");
            response.getWriter().println("<style type=\"text/css\">");
            response.getWriter().println("body { background:#000000; color:#ffffff; font-family: Helvetica,Arial,sans-serif;font-size: 20px;margin: 10px;padding: 0;text-align: center;}");
            response.getWriter().println(".card { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px;}");
            response.getWriter().println(".card:hover { box-shadow: 0 8px 16px 0 rgba(209,210,255,0.7);}");
            response.getWriter().println(".container {  padding: 2px 16px;}");
            response.getWriter().println(".card2 { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px; padding: 10px;}");
            response.getWriter().println("img {  max-width:100%;height: auto;}");
            response.getWriter().println(".centered {margin: auto;width: 100%;}");
            response.getWriter().println("a { color:#ffffff;text-decoration:none}");
            response.getWriter().println("a:hover { color: rgba(168,170,255,1); }");
            response.getWriter().println("input {font-size: 4vw; width: 90%}");
            response.getWriter().println("option {font-size: 4vw; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
            response.getWriter().println("select {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
            response.getWriter().println("input {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
            response.getWriter().println("label { color: #ffffff; display: block; font-size: 16px; letter-spacing: 0.25em; margin: 10px 0 10px 0; text-transform: uppercase;}");
            response.getWriter().println(".responsive { height: auto; }");
            response.getWriter().println(".alertify .ajs-footer .ajs-buttons.ajs-primary { text-align: center !important; }");
            response.getWriter().println(".alertify .ajs-footer .ajs-buttons .ajs-button {min-width: 100px !important; min-height: 35px !important; font-size: 30px !important; }");
            response.getWriter().println(".smbtn_red {font-size:7vw; width:90%; height: 200px; color: red;}");
            response.getWriter().println(".smbtn_yellow {font-size: 4vw; width: 44%; color: #1b00d7;}");
            response.getWriter().println(".smbtn_red2 {font-size: 4vw; width: 44%; color: red;}");
            response.getWriter().println(".smbtn_yellow2 {font-size: 4vw; width: 44%; color: #1b00d7;}");
            response.getWriter().println("ul {  background: #ff9999;  padding: 5px; }");
            response.getWriter().println("ul li { background: #ffe5e5; color: darkred; margin: 5px; text-align: left;}");
            response.getWriter().println("button {  margin: 5px; font-size: 30px; min-width: 40px; }");
            response.getWriter().println("</style>");
            response.getWriter().println("<link rel=\"shortcut icon\" href=\"../images/favicon.ico\">");
            // The timestamp query string gives the stylesheet a new URL on each render, so
            // browsers fetch it again instead of using a cached copy; the scoring.js link below
            // does the same.
            response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/scoring.css?" + System.currentTimeMillis() + "\" />");
            response.getWriter().println("<script src=\"../js/alertifyjs/alertify.min.js\"></script>");
            response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/alertifyjs/css/alertify.min.css\" />");
            response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/alertifyjs/css/themes/default.min.css\" />");
            response.getWriter().println("<script src='../js/jquery.min.js'></script>");
            response.getWriter().println("<script src=\"../js/scoring.js?time=" + System.currentTimeMillis() + "\"></script>");
            response.getWriter().println("</head>");
            response.getWriter().println("<body>");
            // Without event data, or with an event number of zero, only the overview link and the
            // logo are rendered.
            if (EventData.getInstance() != null && EventData.getInstance().getNumber() > 0) {
                String referee = RequestHelper.getReferee(request);
                if (!referee.equals("")) {
                    // A value like "Referee: 3" is stripped to "3" and mapped to a referee name; a
                    // non-numeric remainder throws NumberFormatException, which the IOException
                    // handler here does not catch.
                    referee = IWUFHelper.getRefereeName(Integer.parseInt(
                            referee.toUpperCase().replace("REFEREE", "").replace(":", "").replace(" ", "").trim()));
                }
                // headline
                response.getWriter().println("<div class=\"card2\">");
                response.getWriter().println("<div class=\"container\">");
                response.getWriter().println("<table border=\"0\" padding=\"0\" width=\"100%\" class=\"center\">");
                response.getWriter().println("<tr>");
                response.getWriter().println("<td width=\"30%\" style=\"background-color: black;\">");
                response.getWriter().println("<div style=\"background-color: black;padding: 0px; font-size: 1.5vw !important;\">"+referee.toUpperCase()+"</div>");
                response.getWriter().println("</td>");
                response.getWriter().println("<td style=\"background-color: black;\">");
                response.getWriter().println("<div style=\"background-color: black;padding: 0px;font-size: 1.5vw !important;\">"+MainFrame.getInstance().getKatappMatch().getRoutine().toUpperCase()+"</div>");
                response.getWriter().println("</td>");
                response.getWriter().println("<td width=\"30%\" style=\"background-color: black;\">");
                // The reset form posts "reset", which doPost turns into a redirect back to this
                // page.
                response.getWriter().println("<form method=\"post\">");
                response.getWriter().println("<input type=\"hidden\" name=\"reset\" id=\"reset\" value=\"RESET\">");
                response.getWriter().println("<input type=\"submit\" value=\"RESET\" style=\"font-size: 2vw;width: 30%; background-color: red; color:white;\">");
                response.getWriter().println("</form>");
                response.getWriter().println("</td>");
                response.getWriter().println("</tr>");
                response.getWriter().println("</table>");
                response.getWriter().println("<table border=\"0\" padding=\"0\" width=\"100%\" class=\"center\">");
                response.getWriter().println("<tr>");
                response.getWriter().println("<td width=\"30%\" style=\"background-color: black;\">");
                // Category is optional; null renders as an empty cell.
                response.getWriter().println("<div style=\"background-color: black;padding: 0px;font-size: 1vw !important;\">"+(MainFrame.getInstance().getKatappMatch().getCategory()!=null ? MainFrame.getInstance().getKatappMatch().getCategory().toUpperCase() : "")+"</div>");
                response.getWriter().println("</td>");
                response.getWriter().println("<td  style=\"background-color: black;\">");
                // The competitor line appears only when a red name is set. The flag image file
                // name is the cleaned country in upper case.
                if (MainFrame.getInstance().getKatappMatch().getRedName() != null && !MainFrame.getInstance().getKatappMatch().getRedName().equals("")) {
                    response.getWriter().println("<div style=\"background-color: black;padding: 0px;font-size: 1.5vw !important;\">"+NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedName())+ ", " + NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedCountry())+ "&nbsp;<img src=\"../images/world48/"+NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedCountry()).toUpperCase()+".png\" border=\"0\" style=\"height: 1.5vw !important;\">" + "</div>");
                }
                response.getWriter().println("</td>");
                response.getWriter().println("<td width=\"30%\" style=\"background-color: black;\">");
                // The comment is written as raw HTML so that the script in the success message
                // runs; callers pass fixed texts only.
                if (comment != null && !comment.equals("")) {
                    response.getWriter().println("<div style='background-color: black;padding: 0px;font-size: 1.2vw !important;color:"+commentcolor+";'>"+comment+"</div>");
                }
                response.getWriter().println("</td>");
                response.getWriter().println("</tr>");
                response.getWriter().println("</table>");
                response.getWriter().println("</div>");
                response.getWriter().println("</div>");

                // The deduction form is shown only when the match has group A and a non-empty
                // routine.
                if (MainFrame.getInstance().getKatappMatch().hasGroupA()) {
                    if (!MainFrame.getInstance().getKatappMatch().getRoutine().equals("")) {
                        // scoring
                        response.getWriter().println("<div class=\"card2\">");
                        response.getWriter().println("<div class=\"container\">");
                        response.getWriter().println("<form method=\"post\" id=\"poomsae1\" name=\"poomsae1\">");
                        // Posted values are echoed back escaped into the hidden fields, so the
                        // re-rendered page still holds the deductions that were just sent.
                        response.getWriter().println("<input type=\"hidden\" name=\"tdvalues_invalid\" id=\"tdvalues_invalid\" value=\"" + (request.getParameter("tdvalues_invalid") != null ? escapeHtml(request.getParameter("tdvalues_invalid")) : "") + "\">");
                        response.getWriter().println("<input type=\"hidden\" name=\"tdvalues\" id=\"tdvalues\" value=\"" + (request.getParameter("tdvalues") != null ? escapeHtml(request.getParameter("tdvalues")) : "") + "\">");
                        // A comma-separated list of the routine's technique code keys followed by
                        // the A6 code keys; both maps are fetched from IWUFHelper again for the
                        // array size.
                        response.getWriter().println("<input type=\"hidden\" name=\"deduction_codes\" id=\"deduction_codes\" value=\"" + String.join(",", IWUFHelper.getTechniqueCodes(MainFrame.getInstance().getKatappMatch().getRoutine()).keySet().toArray(new String[IWUFHelper.getTechniqueCodes(MainFrame.getInstance().getKatappMatch().getRoutine()).size()])) + "," + String.join(",", IWUFHelper.getA6Codes().keySet().toArray(new String[IWUFHelper.getA6Codes().size()])) + "\">");
                        // The two joined code groups are separated by "|".
                        response.getWriter().println("<input type=\"hidden\" name=\"deduction_codes_details\" id=\"deduction_codes_details\" value=\"" + IWUFHelper.joinCodes(IWUFHelper.getTechniqueCodes(MainFrame.getInstance().getKatappMatch().getRoutine())) + "|" + IWUFHelper.joinCodes(IWUFHelper.getA6Codes()) + "\">");
                        // Each press adds an entry stamped with the client's current time; the
                        // server later parses that time with the pattern used in doPost.
                        response.getWriter().println("<input type='button' value='DEDUCT' class='smbtn_blue' id='td' name='td' onclick='addIWUFTD(formatDate(new Date()));'>");
                        response.getWriter().println("<br><br>");
                        response.getWriter().println("<label class=\"col-form-label\">DEDUCTIONS</label>");
                        response.getWriter().println("<br>");
                        response.getWriter().println("<ul id=\"ul_deduction\">");
                        response.getWriter().println("</ul>");
                        response.getWriter().println("</div>");
                        response.getWriter().println("</div>");

                        response.getWriter().println("<div class=\"card2\">");
                        response.getWriter().println("<div class=\"container\">");
                        // SEND is a plain button rather than a submit button, so the form is
                        // submitted only through the confirm dialog below.
                        response.getWriter().println("<input type=\"button\"  value=\"SEND\" onclick=\"showConfirmDialoge();\">");
                        response.getWriter().println("</form>");
                        response.getWriter().println("</div>");
                        response.getWriter().println("</div>");

                        response.getWriter().println("<script>");
                        // Runs once as soon as the page loads.
                        response.getWriter().println("checkIWUFTD();");
                        response.getWriter().println(" function showConfirmDialoge(){");
                        // While checkMissingDeductions reports incomplete entries, sending is
                        // refused with an alert.
                        response.getWriter().println(" if(checkMissingDeductions()){ ");
                        response.getWriter().println(" alertify.alert('Deductions Incomplete', 'Deductions are incomplete!', function(){ alertify.error('Deductions not sent'); });");
                        response.getWriter().println(" }else{");
                        response.getWriter().println("alertify.confirm('Confirm Deductions', 'Do you want to Send the Deductions?', ");
                        // Confirming submits form "poomsae1", which carries tdvalues and
                        // tdvalues_invalid to doPost.
                        response.getWriter().println(" function(){ document.getElementById(\"poomsae1\").submit(); }");
                        response.getWriter().println(" , function(){ alertify.error('Cancel')});");
                        response.getWriter().println(" }");
                        response.getWriter().println(" }");

                        // The space key adds a deduction the same way as the DEDUCT button.
                        response.getWriter().println("document.addEventListener('keyup', event => {");
                        response.getWriter().println("  if (event.code === 'Space' || event.key === \" \") {");
                        response.getWriter().println("    addIWUFTD(formatDate(new Date())); ");
                        response.getWriter().println("  }");
                        response.getWriter().println("})");

                        // Every input drops focus as soon as it receives it, so keyboard focus
                        // never stays on a form field.
                        response.getWriter().println("document.querySelectorAll(\"input\").forEach( function(item) {");
                        response.getWriter().println("    item.addEventListener('focus', function() {");
                        response.getWriter().println(" this.blur();");
                        response.getWriter().println("    })");
                        response.getWriter().println("})");
                        response.getWriter().println("</script>");

                    }
                }
            }


            // overview link
            response.getWriter().println("<div class=\"card2\">");
            response.getWriter().println("<div class=\"container\">");
            // Rendered in every case, including when the event check above fails.
            response.getWriter().println("<p><a href=\""+MainFrame.getInstance().getScoringUrl()+"\">SCORING WEB APPS OVERVIEW</a></p>");
            response.getWriter().println("</div>");
            response.getWriter().println("</div>");
            response.getWriter().println("<img src=\"../images/sd_contour_transp_320_33.png\" border=\"0\" style=\"display:block;margin:15px auto\" >");
            response.getWriter().println("</body>");
            response.getWriter().println("</html>");

        } catch (IOException ioe) {
        }
    }

    /**
     * Escapes a value for use inside an HTML attribute.
     *
     * @param value the value
     * @return the escaped value
     */
    private static String escapeHtml(String value) {
        // "&" is replaced first so the entities added by the later replacements are not escaped
        // twice. For example, a"<b becomes a&quot;&lt;b.
        return value.replace("&", "&amp;").replace("\"", "&quot;").replace("'", "&#39;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Builds the score options.
     *
     * @param max      the max
     * @param selected the selected
     * @return the string
     */
    public static String buildScoreOptions(float max, float selected) {
        // Builds HTML option tags counting down from max in steps of 0.2, marking the option equal
        // to selected.
        String options = "";
        // The loop stops once the formatted value reaches "4.8" (which is excluded) or the value
        // drops below zero. For example, max 6.0 gives 6.0, 5.8, … 5.0. The step adds float
        // rounding error, so values are compared as one-decimal strings.
        for (float maxnew = max; maxnew >= Float.valueOf("0.0") && !String.format("%.1f", maxnew).equals(String.format("%.1f", Float.valueOf("4.8"))); maxnew = maxnew - Float.valueOf("0.2")) {
            // Both sides are compared after rounding to one decimal, so a drifted 5.6000004 still
            // matches selected 5.6.
            if (String.format("%.1f", maxnew).equals(String.format("%.1f", selected))) {
                options += "<option value='" + String.format("%.1f", maxnew) + "' selected >" + String.format("%.1f", maxnew) + "</option>";
            } else {
                options += "<option value='" + String.format("%.1f", maxnew) + "'>" + String.format("%.1f", maxnew) + "</option>";
            }
        }
        // Options come back as one concatenated string; if neither stop condition holds at the
        // start, for example max 4.8 or a negative max, the string is empty.
        return options;
    }

}
