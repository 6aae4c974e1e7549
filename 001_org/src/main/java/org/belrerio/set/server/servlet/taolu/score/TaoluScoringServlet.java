/*
 * Serves a phone scoring page for one taolu routine and accepts what a judge submits from it.
 * doGet checks that the caller's imei is a key of MainFrame's getRefereesKataApp map whose entry
 * isAssigned, and renders the page with a ready or refusal message. doPost either redirects
 * (reset, pair), or reads the SCORING_UUID cookie, runs the same assignment check, builds a
 * ScoreRecord from the tdvalues, tdvalues2 and tdcomment fields, and puts it into
 * getRefereePointsKataAppRed. Every branch ends in writePage, which emits the whole HTML document,
 * including the form whose fields doPost reads back. All shared state lives in the MainFrame
 * singleton; the servlet itself keeps only a constant.
 */
package org.belrerio.set.server.servlet.taolu.score;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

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

public class TaoluScoringServlet extends HttpServlet {

    /**
     * Relative redirect target used by the reset branch of doPost; the container resolves it
     * against the current request path, so the browser lands back on this page with a GET.
     */
    public final static String SCORE_URL = "sc_iwuf_taolu_score_ri";

    protected void doGet(HttpServletRequest request,
                         HttpServletResponse response) throws ServletException,
            IOException {

        // Type and status are set before writePage starts printing, because headers can no longer
        // change once the body is committed.
        response.setContentType("text/html");

        response.setStatus(HttpServletResponse.SC_OK);

        // Only emptiness of this value is tested below; no cookie lookup happens on GET.
        String imei = RequestHelper.getImei(request);

        // The three tests short-circuit: an empty imei skips both map lookups, and containsKey
        // runs before get so isAssigned is only called on an entry the map holds.
        if (!imei.equals("") && MainFrame.getInstance().getRefereesKataApp().containsKey(imei) && MainFrame.getInstance().getRefereesKataApp().get(imei).isAssigned())
        {
            // GET never stores anything; it only tells an assigned device that it may score and
            // draws the form.
            writePage(request, response, "READY TO SCORE", "yellow");
        }
        else
        {
            writePage(request, response, "YOU ARE NOT ALLOWED TO SCORE", "red");

        }

    }

    /**
     * Handles three kinds of POST: the reset and pair control buttons, a score submission from the
     * poomsae1 form, and anything else, which is answered with a 400 page. Each outcome writes a
     * page or redirects; none throws out of the method unless writePage itself throws.
     */
    protected void doPost(HttpServletRequest request,
                          HttpServletResponse response) throws ServletException, IOException {

        response.setContentType("text/html");

        response.setStatus(HttpServletResponse.SC_OK);

        // Any runtime failure inside, such as a non-numeric refnr, lands in the catch below and is
        // answered with 400 and "ERROR".
        try {

            Map<String, String[]> paramMap = request.getParameterMap();



            // A request with no parameters at all is treated as "no data"; a browser form always
            // sends at least one field.
            if (paramMap.size() > 0) {

                // The reset and pair buttons only redirect and never touch the score maps, even
                // when score fields arrive with them.
                if (paramMap.containsKey("reset") || paramMap.containsKey("pair"))
                {
                    if (paramMap.containsKey("reset"))
                    {
                        // Sends the judge back to SCORE_URL, where doGet redraws a fresh form.
                        response.sendRedirect(TaoluScoringServlet.SCORE_URL);
                    }
                    if (paramMap.containsKey("pair"))
                    {
                        // Reached from the PAIRING button that the not-assigned branch below
                        // emits.
                        response.sendRedirect("sc_iwuf_taolu_pair_1");
                    }

                }
                else {

                    // A new record is built for each submission; it is stored in the shared map
                    // only if score fields are present.
                    ScoreRecord obj = new ScoreRecord();

                    // Stays false unless a SCORING_UUID cookie is found, and that alone makes the
                    // assignment check below fail.
                    boolean hasUuidImei = false;

                    if (request.getCookies() != null && request.getCookies().length > 0) {

                        Cookie[] cookies = request.getCookies();

                        // The loop stops at the first cookie named SCORING_UUID; its value is the
                        // imei used for the assignment lookup.
                        for (int i = 0; cookies != null && i < cookies.length; i++) {

                            if (cookies[i].getName().equals("SCORING_UUID")) {
                                obj.setImei(cookies[i].getValue());
                                hasUuidImei = true;
                                break;
                            }

                        }

                    }

                    // Without the cookie the imei is set to the empty string, so later getImei
                    // calls see a value instead of whatever ScoreRecord starts with.
                    if (!hasUuidImei) {
                        obj.setImei("");
                    }


                    // Same assignment test as doGet, but keyed by the cookie value read above.
                    if (hasUuidImei && MainFrame.getInstance().getRefereesKataApp().containsKey(obj.getImei()) && MainFrame.getInstance().getRefereesKataApp().get(obj.getImei()).isAssigned()) {


                        boolean hasScores = false;

                        // Both hidden fields must arrive; writePage always emits them inside the
                        // poomsae1 form, so a missing one means the request did not come from that
                        // form. tdcomment is optional.
                        if (paramMap.containsKey("tdvalues") &&  paramMap.containsKey("tdvalues2")) {
                            hasScores = true;

                            // refnr is stored as text on the assignment and parsed here; a
                            // non-numeric value throws NumberFormatException and ends in the ERROR
                            // page. The same number is written to both referee and refnr.
                            obj.setReferee(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(obj.getImei()).getRefnr()));
                            obj.setRefnr(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(obj.getImei()).getRefnr()));

                            // Only the first value of each field is used, joined with a colon,
                            // e.g. tdvalues "A,B" and tdvalues2 "1,0" give "A,B:1,0".
                            obj.setScoreName(paramMap.get("tdvalues")[0] + ":" + paramMap.get("tdvalues2")[0]);
                            obj.setScorer("1");
                            // The comment is trimmed, and an absent or blank comment is stored as
                            // "", so the newline that writePage prints inside the textarea never
                            // reaches the record.
                            if ( paramMap.containsKey("tdcomment") &&  !paramMap.get("tdcomment")[0].trim().equals(""))
                            {
                                obj.setComment(paramMap.get("tdcomment")[0].trim());
                            }
                            else
                            {
                                obj.setComment("");
                            }

                            // Map.put replaces any record already stored under the same
                            // getRefereeNumber key, so a judge resending keeps only the latest
                            // submission.
                            MainFrame.getInstance().getRefereePointsKataAppRed().put(obj.getRefereeNumber(), obj);
                        }

                        // Runs for every assigned device, whether or not scores were present.
                        obj.printAll();
                        if (hasScores) {
                            response.setContentType("text/html");
                            response.setStatus(HttpServletResponse.SC_OK);

                            String commentAdd = "";
                            commentAdd = "Comments successfully sent".toUpperCase();
                            // The inline script calls alertify.success; it works because writePage
                            // loads alertify in the head before printing the comment into the
                            // body.
                            commentAdd += "<script>";
                            commentAdd += "alertify.success('Comments successfully sent');";
                            commentAdd += "</script>";
                            writePage(request, response, commentAdd, "yellow");
                        } else {
                            response.setContentType("text/html");
                            // Assigned device, but the form fields were missing: answered with
                            // 400.
                            response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
                            writePage(request, response, "No scores sent".toUpperCase(), "red");

                        }
                    } else {
                        response.setContentType("text/html");
                        // No cookie, unknown imei, or an entry that is not assigned all end here
                        // with 400.
                        response.setStatus(HttpServletResponse.SC_BAD_REQUEST);

                        String commentAdd = "";
                        commentAdd = "No assignment for imei and referee".toUpperCase();
                        commentAdd += "<br><br>";
                        // This form posts only the pair field back to this servlet, which takes
                        // the branch at 68 and redirects to the pairing page.
                        commentAdd += "<form method=\"post\">";
                        commentAdd += "<input type=\"hidden\" name=\"pair\" id=\"pair\" value=\"pair\">";
                        commentAdd += "<input type=\"submit\" value=\"PAIRING\">";
                        commentAdd += "</form>";
                        writePage(request, response, commentAdd, "red");


                    }
                }
            } else {
                response.setContentType("text/html");
                response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
                writePage(request, response, "No data sent".toUpperCase(), "red");

            }
        } catch (Exception e) {

            // Status and type can only change if the response has not been committed yet;
            // writePage then appends the ERROR page.
            response.setContentType("text/html");
            response.setStatus(HttpServletResponse.SC_BAD_REQUEST);

            writePage(request, response, "Error".toUpperCase(), "red");


        }
    }

    /**
     * Writes the complete page to the response writer. comment is inserted as raw HTML, so callers
     * can pass markup such as the script and form built in doPost, and commentColor goes into an
     * inline CSS color. IOExceptions are swallowed at the end, so a failed write may leave a
     * partial page.
     */
    private void writePage(HttpServletRequest request,
                           HttpServletResponse response, String comment, String commentColor) {
        try {

            response.getWriter().println("<html>");
            response.getWriter().println("<head>");
            response.getWriter().println(
                    "<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">" +
                            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
            // The routine name from MainFrame's current match appears both in the title and in the
            // header table.
            response.getWriter().println(
                    "<title>IWUF TAOLU - " + MainFrame.getInstance().getKatappMatch().getRoutine() + " - SCORING</title>");
            response.getWriter().println("<style type=\"text/css\">");
            response.getWriter()
                    .println(
                            "body { background:#000000 !important; color:#ffffff; font-family: Helvetica,Arial,sans-serif;font-size: 20px;margin: 10px;padding: 0;text-align: center;}");

            response.getWriter()
                    .println(
                            ".card { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px;}");
            response.getWriter()
                    .println(
                            ".card:hover { box-shadow: 0 8px 16px 0 rgba(209,210,255,0.7);}");
            response.getWriter()
                    .println(
                            ".container {  padding: 2px 16px;}");
            response.getWriter()
                    .println(
                            ".card2 { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px; padding: 10px;}");
            response.getWriter()
                    .println(
                            "img {  max-width:100%;height: auto;}");


            response.getWriter()
                    .println(
                            ".centered {margin: auto;width: 100%;}");

            response.getWriter()
                    .println(
                            "a { color:#ffffff;text-decoration:none}");

            response.getWriter()
                    .println(
                            "a:hover { color: rgba(168,170,255,1); }");


            // A second input rule appears further down; for properties both set, the later rule
            // wins by CSS order.
            response.getWriter()
                    .println( "input {font-size: 4vw; width: 90%}");
            response.getWriter()
                    .println( "option {font-size: 4vw; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
            response.getWriter()
                    .println( "select {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
            response.getWriter()
                    .println( "input {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");

            response.getWriter()
                    .println( "label { color: #ffffff; display: block; font-size: 16px; letter-spacing: 0.25em; margin: 10px 0 10px 0; text-transform: uppercase;}");


            response.getWriter()
                    .println(
                            ".responsive { height: auto; }");

            response.getWriter()
                    .println(
                            ".alertify .ajs-footer .ajs-buttons.ajs-primary { text-align: center !important; }");
            response.getWriter()
                    .println(
                            ".alertify .ajs-footer .ajs-buttons .ajs-button {min-width: 100px !important; min-height: 35px !important; font-size: 30px !important; }");

            response.getWriter()
                    .println(
                            ".smbtn_red {font-size: 4vw; width:44%; color: red;}");
            response.getWriter()
                    .println(
                            ".smbtn_yellow {font-size: 4vw; width: 44%; color: #1b00d7;}");


            response.getWriter()
                    .println(
                            ".smbtn_red2 {font-size: 4vw; width: 44%; color: red;}");
            response.getWriter()
                    .println(
                            ".smbtn_yellow2 {font-size: 4vw; width: 44%; color: #1b00d7;}");


            response.getWriter()
                    .println(
                            "ul {  background: #ff9999;  padding: 20px; }");
            response.getWriter()
                    .println(
                            "ul li { background: #ffe5e5; color: darkred; margin: 5px; }");


            response.getWriter()
                    .println(
                            "input.larger {width: 50px; height: 50px;}");

            response.getWriter().println(".collapsible {background: linear-gradient( 90deg, rgb(174, 0, 0) 0%, rgb(2, 1, 6) 100%, rgb(0, 0, 0) 100% ); font-size: 22px; color: #fff; cursor: pointer; padding: 18px; width: 100%; border: none; text-align: left; outline: none; text-transform: uppercase;}");

            response.getWriter().println(".active, .collapsible:hover {background-color: #555;}");

            // '\\002B' in Java source prints the CSS escape for a plus sign, and the active rule
            // below swaps it for a minus sign, marking collapsed and expanded sections.
            response.getWriter().println(".collapsible:after {content: '\\002B';color: white;font-weight: bold;float: right;margin-left: 5px;}");

            response.getWriter().println(".active:after {content: '\\2212';}");

            // Collapsed content has max-height 0; the script near the end of the page sets
            // max-height to scrollHeight to open it, and the transition animates the change.
            response.getWriter().println(".content {padding: 0 18px;max-height: 0;overflow: hidden;transition: max-height 0.2s ease-out;}");
            response.getWriter().println("textarea {width:100%; font-size:20px; background: transparent; color: #fff;}");

            // The cbbutton and redgreen rules hide the real checkbox and colour its span green
            // when checked and red otherwise, so each difficulty toggle shows its state by colour.
            response.getWriter().println(".cbbutton { margin: 4px; display: inline-block; }");
            response.getWriter().println(".cbbutton label { float: left; line-height: 3.0em; width: 10.0em; height: 3.0em;}");
            response.getWriter().println(".cbbutton label span { text-align: center; padding: 3px; display: block;}");
            response.getWriter().println(".cbbutton label input { display: none; color: #fff !important; }");
            response.getWriter().println(".cbbutton label input + span{color: #fff;}");
            response.getWriter().println(".cbbutton input:checked + span {color: #ffffff;}");
            response.getWriter().println(".redgreen input:checked + span{background-color: green; white-space: nowrap; overflow: hidden; text-overflow: ellipsis; letter-spacing: 0;}");
            response.getWriter().println(".redgreen input + span{background-color: red; white-space: nowrap; overflow: hidden; text-overflow: ellipsis; letter-spacing: 0;}");
            response.getWriter().println(".rcb {font-size: 30px; margin: 4px; padding: 4px; white-space: nowrap; overflow: hidden; text-overflow: ellipsis; letter-spacing: 0;  background-color: #ffffff; color: #000000}");


            response.getWriter().println("</style>");

            response.getWriter().println("<link rel=\"shortcut icon\" href=\"../images/favicon.ico\">");

            // The millisecond timestamp makes every URL distinct, so the browser fetches a fresh
            // stylesheet instead of a cached one; scoring.js below uses the same trick.
            response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/scoring.css?" + System.currentTimeMillis() + "\" />");

            // alertify is loaded in the head because body scripts (the success toast and
            // showConfirmDialoge) call it while the page is parsed.
            response.getWriter().println("<script src=\"../js/alertifyjs/alertify.min.js\"></script>");
            response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/alertifyjs/css/alertify.min.css\" />");
            response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/alertifyjs/css/themes/default.min.css\" />");

            response.getWriter().println("<script src='../js/jquery.min.js'></script>");
            response.getWriter().println("<script src=\"../js/scoring.js?time=" + System.currentTimeMillis() + "\"></script>");
            response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/timer/stopWatch2.css\" />");

            response.getWriter().println("</head>");

            response.getWriter().println("<body>");

            // The header and scoring sections are drawn only when an event instance exists with a
            // positive number; otherwise the page shows just the footer.
            if (EventData.getInstance() != null && EventData.getInstance().getNumber() > 0) {

                // The referee label is reduced to its number, e.g. "Referee: 3" upper-cases to
                // "REFEREE: 3", loses "REFEREE", ":" and spaces to become "3", and
                // IWUFHelper.getRefereeName(3) supplies the shown name. A remainder that is not a
                // number throws NumberFormatException, which the IOException catch at the end does
                // not handle.
                String referee = RequestHelper.getReferee( request );
                if ( !referee.equals("")) {
                    referee = IWUFHelper.getRefereeName(Integer.parseInt(referee.toUpperCase().replace("REFEREE", "").replace(":", "").replace(" ", "").trim()));
                }

                response.getWriter().println("<div class=\"card2\">");
                response.getWriter().println("<div class=\"container\">");

                response.getWriter().println("<table border=\"0\" padding=\"0\" width=\"100%\" class=\"center\">");
                response.getWriter().println("<tr>");
                response.getWriter().println("<td width=\"30%\" style=\"background-color: black;\">");
                response.getWriter().println("<div style=\"background-color: black;padding: 0px; font-size: 1.5vw !important;\">" + referee.toUpperCase() + "</div>");
                response.getWriter().println("</td>");

                response.getWriter().println("<td style=\"background-color: black;\">");
                response.getWriter().println("<div style=\"background-color: black;padding: 0px;font-size: 1.5vw !important;\">" + MainFrame.getInstance().getKatappMatch().getRoutine().toUpperCase() + "</div>");
                response.getWriter().println("</td>");

                response.getWriter().println("<td width=\"30%\" style=\"background-color: black;\">");
                // Posts reset back to this servlet, which redirects to SCORE_URL and so reloads a
                // fresh form.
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

                // A null category prints as an empty cell rather than calling toUpperCase on null.
                response.getWriter().println("<div style=\"background-color: black;padding: 0px;font-size: 1vw !important;\">" + (MainFrame.getInstance().getKatappMatch().getCategory()!=null ? MainFrame.getInstance().getKatappMatch().getCategory().toUpperCase() : "") + "</div>");
                response.getWriter().println("</td>");

                response.getWriter().println("<td  style=\"background-color: black;\">");
                // Competitor name and flag are printed only for a non-empty red name; the flag
                // file name is the cleaned, upper-cased country.
                if (MainFrame.getInstance().getKatappMatch().getRedName() != null && !MainFrame.getInstance().getKatappMatch().getRedName().equals("")) {
                    response.getWriter().println("<div style=\"background-color: black;padding: 0px;font-size: 1.5vw !important;\">" + NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedName()) + ", " + NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedCountry()) + "&nbsp;<img src=\"../images/world48/" + NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedCountry()).toUpperCase() + ".png\" border=\"0\" style=\"height: 1.5vw !important;\"></div>");
                }
                response.getWriter().println("</td>");

                response.getWriter().println("<td width=\"30%\" style=\"background-color: black;\">");

                // Printed unescaped, so markup from doPost (script, form) takes effect here; an
                // empty or null comment leaves the cell blank.
                if (comment != null && !comment.equals("")) {
                    response.getWriter().println("<div style='background-color: black;padding: 0px;font-size: 1.2vw !important;color:" + commentColor + ";'>" + comment + "</div>");
                }
                response.getWriter().println("</td>");
                response.getWriter().println("</tr>");
                response.getWriter().println("</table>");


                response.getWriter().println("</div>");
                response.getWriter().println("</div>");

                // The timer, the scoring form and both page scripts are emitted only when the
                // match reports category pools; otherwise no poomsae1 form exists and no score can
                // be sent from this page.
                if (MainFrame.getInstance().getKatappMatch().getCategoryPools()) {

                    response.getWriter().println("<div class=\"card2\">");
                    response.getWriter().println("<div class=\"container\">");
                    response.getWriter().println("<label class=\"col-form-label\">" + "Timer".toUpperCase() + "</label>");
                    // The ids min, sec and msec and the Start, Stop and Restart buttons are the
                    // elements stopWatchSimple.js is loaded after, so they already exist when it
                    // runs.
                    response.getWriter().println("<div class='clock'>");
                    response.getWriter().println(" <div class='min'>");

                    response.getWriter().println("<h3 id='min'>00</h3>");
                    response.getWriter().println("</div>");
                    response.getWriter().println("<h3 class='divide'>:</h3>");
                    response.getWriter().println("<div class='sec'>");

                    response.getWriter().println("<h3 id='sec'>00</h3>");
                    response.getWriter().println("</div>");
                    response.getWriter().println(" <h3 class='divide'>.</h3>");
                    response.getWriter().println("<div class='msec'>");

                    response.getWriter().println("<h3 id='msec'>00</h3>");
                    response.getWriter().println("</div>");

                    response.getWriter().println("</div>");
                    response.getWriter().println("<button class='btn start toggle' id='Start'>Start</button>");
                    response.getWriter().println("<button class='btn stop toggle' id='Stop'>Stop</button>");
                    response.getWriter().println("<button class='btn restart' id='Restart'>Restart</button>");
                    response.getWriter().println("<script src='../js/timer/stopWatchSimple.js?time=" + System.currentTimeMillis() + "'></script>");
                    response.getWriter().println("</div>");
                    response.getWriter().println("</div>");



                    // The form is submitted only through showConfirmDialoge, which looks it up by
                    // this id.
                    response.getWriter().println("<form method=\"post\" id=\"poomsae1\" name=\"poomsae1\">");

                    // fillRoutineDifficulty fills both lists; they are read by index together,
                    // diffval giving each checkbox's id, name and label and diffval2 its value.
                    ArrayList<String> diffval = new ArrayList<>();
                    ArrayList<String> diffval2 = new ArrayList<>();

                    IWUFHelper.fillRoutineDifficulty(diffval, diffval2);



                    response.getWriter().println("<div class=\"card2\">");
                    response.getWriter().println("<div class=\"container\">");
                    response.getWriter().println("<label class=\"col-form-label\">" + "Evaluation of Choreography".toUpperCase() + "</label>");

                    // After a POST the submitted value is echoed back escaped; on a fresh page the
                    // defaults are the lists joined by commas, e.g. ["A","B"] gives "A,B". These
                    // are the two fields doPost requires.
                    response.getWriter().println("<input type=\"hidden\" name=\"tdvalues\" id=\"tdvalues\" value=\"" + (request.getParameter("tdvalues") != null ? ""+escapeHtml(request.getParameter("tdvalues")) : String.join(",", diffval)) + "\">");
                    response.getWriter().println("<input type=\"hidden\" name=\"tdvalues2\" id=\"tdvalues2\" value=\"" + (request.getParameter("tdvalues2") != null ? ""+escapeHtml(request.getParameter("tdvalues2")) : String.join(",", diffval2)) + "\">");


                    // An exception for one entry, such as diffval2 being shorter than diffval, is
                    // caught inside the loop so the remaining entries are still written.
                    for (int i = 0; i < diffval.size(); i++) {
                        try {
                            response.getWriter().println("<div class=\"cbbutton redgreen\">");
                            response.getWriter().println("<label>");



                            // A box is checked when the request has no parameters (a fresh GET) or
                            // when a parameter with its name was posted. Browsers send no field
                            // for an unchecked checkbox, so after a POST only the boxes the judge
                            // left checked stay checked.
                            response.getWriter().println("<input id=\"" + diffval.get(i) + "\" type=\"checkbox\" id=\"" + diffval.get(i) + "\" name=\"" + diffval.get(i) + "\" value=\"" + diffval2.get(i) + "\" onclick=\"checkValueIWUFRoutine();\" " + (request.getParameter(diffval.get(i)) == null && request.getParameterMap().size() != 0 ? " " : " checked ") + ">");

                            // Labels are numbered from 1, e.g. the first entry shows "1 " followed
                            // by its name.
                            response.getWriter().println("<span title=\"" + (i + 1) + " " + diffval.get(i) + "\">" + (i + 1) + " " + diffval.get(i) + "</span>");

                            response.getWriter().println("</label>");
                            response.getWriter().println("</div>");

                        } catch (Exception e) {

                        }

                    }
                    response.getWriter().println("<br>");
                    response.getWriter().println("<br>");
                    // These are type="button" so clicking one never submits the form; each passes
                    // its code to addCodeIWUFRoutine as a single-quoted JavaScript string.
                    ArrayList<String> routinecodes = IWUFHelper.getScoreChoices(  );
                    for (int i = 0; i < routinecodes.size(); i++ ) {
                        try {
                            response.getWriter().println("<button type=\"button\" class=\"rcb\" onclick=\"addCodeIWUFRoutine('"+routinecodes.get(i)+"');\">&nbsp;"+routinecodes.get(i)+"&nbsp;</button>");

                        }
                        catch (Exception e)
                        {}
                    }


                    response.getWriter().println("</div>");
                    response.getWriter().println("</div>");



                    response.getWriter().println("<div class=\"card2\">");
                    response.getWriter().println("<div class=\"container\">");
                    response.getWriter().println("<h2>Comments</h2>");
                    // The textarea shares the tdcomment name that doPost reads; a posted comment
                    // is echoed back escaped so it survives the round trip. Browsers drop a
                    // newline right after the opening tag, and the trailing one is trimmed by
                    // doPost.
                    response.getWriter().println("<textarea cols=\"2\" rows=\"5\" name=\"tdcomment\" id=\"tdcomment\" onchange=\"sendRILive()\">");
                    if (request.getParameter("tdcomment") != null) {
                        response.getWriter().println(escapeHtml(request.getParameter("tdcomment")));
                    }
                    response.getWriter().println("</textarea>");
                    response.getWriter().println("</form>");


                    response.getWriter().println("</div>");
                    response.getWriter().println("</div>");


                    response.getWriter().println("<div class=\"card2\">");
                    response.getWriter().println("<div class=\"container\">");
                    // SEND is a plain button; the form is submitted only from the OK callback of
                    // the confirm dialog.
                    response.getWriter().println("<input type=\"button\"  value=\"SEND\" onclick=\"showConfirmDialoge();\">");

                    response.getWriter().println("</div>");
                    response.getWriter().println("</div>");
                    response.getWriter().println("</form>");

                    response.getWriter().println("<script>");
                    // Runs once at load, after all checkboxes are in the page, so the script sees
                    // the initial checked states.
                    response.getWriter().println("checkValueIWUFRoutine();");
                    response.getWriter().println(" function showConfirmDialoge(){");
                    response.getWriter().println("alertify.confirm('Confirm Comments', 'Do you want to Send your comments?', ");
                    response.getWriter().println(" function(){ document.getElementById(\"poomsae1\").submit(); }");
                    response.getWriter().println(" , function(){ alertify.error('Cancel')});");
                    response.getWriter().println(" }");
                    response.getWriter().println("</script>");



                    // Toggles the active class on each collapsible and opens or closes the next
                    // sibling by setting or clearing its max-height, pairing with the .content
                    // rule in the style block.
                    response.getWriter().println("<script>");
                    response.getWriter().println("var coll = document.getElementsByClassName('collapsible');");
                    response.getWriter().println("var i;");
                    response.getWriter().println("for (i = 0; i < coll.length; i++) {");
                    response.getWriter().println("coll[i].addEventListener('click', function() {");
                    response.getWriter().println("this.classList.toggle('active');");
                    response.getWriter().println(" var content = this.nextElementSibling;");
                    response.getWriter().println(" if (content.style.maxHeight){");
                    response.getWriter().println("content.style.maxHeight = null;");
                    response.getWriter().println("} else {");
                    response.getWriter().println("content.style.maxHeight = content.scrollHeight + 'px';");
                    response.getWriter().println("} ");
                    response.getWriter().println("});");
                    response.getWriter().println("}");
                    response.getWriter().println("</script>");


                }
            }

            // The overview link and logo are written on every page, including the one for a
            // missing event.
            response.getWriter().println("<div class=\"card2\">");
            response.getWriter().println("<div class=\"container\">");
            response.getWriter().println("<p><a href=\"" + MainFrame.getInstance().getScoringUrl() + "\">SCORING WEB APPS OVERVIEW</a></p>");
            response.getWriter().println("</div>");
            response.getWriter().println("</div>");


            response.getWriter().println("<img src=\"../images/sd_contour_transp_320_33.png\" border=\"0\" style=\"display:block;margin:15px auto\" >");

            response.getWriter().println("</body>");
            response.getWriter().println("</html>");

        } catch (IOException e) {

        }

    }

    // Escapes request text before it is echoed back into the page
    private static String escapeHtml(String text) {
        if (text == null) {
            return "";
        }
        // Replaces the five characters that break HTML text and quoted attributes, e.g. a"b<c
        // becomes a&quot;b&lt;c; every other character is copied unchanged. The builder starts at
        // the input length and grows as entities are added.
        StringBuilder escaped = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&':
                    escaped.append("&amp;");
                    break;
                case '<':
                    escaped.append("&lt;");
                    break;
                case '>':
                    escaped.append("&gt;");
                    break;
                case '"':
                    escaped.append("&quot;");
                    break;
                case '\'':
                    escaped.append("&#39;");
                    break;
                default:
                    escaped.append(c);
            }
        }
        return escaped.toString();
    }
}
