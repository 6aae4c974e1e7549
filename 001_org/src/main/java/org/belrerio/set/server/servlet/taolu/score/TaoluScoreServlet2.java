/*
 * Serves the referee scoring page for IWUF taolu difficulty evaluation and accepts its
 * submissions. GET checks whether the device id from RequestHelper belongs to an assigned referee
 * and renders the page with a ready or refusal message. POST handles three cases: the reset and
 * pair buttons redirect, an unknown or unassigned device gets a pairing form, and a valid
 * submission of the four tdvalues fields is stored as a ScoreRecord in MainFrame's shared red
 * points store. Every answer except the redirects goes through renderPage, which builds the whole
 * HTML document. That document holds a header with match data from MainFrame and one checkbox per
 * technique element of the current routine, pre-filled from the request so a re-rendered page
 * keeps the referee's choices.
 */
package org.belrerio.set.server.servlet.taolu.score;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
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

@SuppressWarnings("serial")
public class TaoluScoreServlet2 extends HttpServlet {

    /**
     * Target of the reset redirect, so the browser reloads this page with a fresh GET and no
     * parameters.
     */
    public static final String SCORE_PAGE = "sc_iwuf_taolu_score_c1";

    public TaoluScoreServlet2() {
    }

    /**
     * GET never stores anything; it only tells the device whether it may score. Both outcomes
     * answer 200 and differ only in message and colour.
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        response.setContentType("text/html");
        response.setStatus(HttpServletResponse.SC_OK);

        // The helper's result is compared with equals, so it must not be null; an empty id is
        // refused like an unknown or unassigned one.
        String imei = RequestHelper.getImei(request);
        if (!imei.equals("") && MainFrame.getInstance().getRefereesKataApp().containsKey(imei) 
                && MainFrame.getInstance().getRefereesKataApp().get(imei).isAssigned()) {

            // The yellow ready message and the red refusal both render the full page, so an
            // unassigned device still sees the form.
            renderPage(request, response, "READY TO SCORE", "yellow");
        } else {
            renderPage(request, response, "YOU ARE NOT ALLOWED TO SCORE", "red");
        }
    }

    /**
     * Content type and status 200 are set first; each error branch overwrites the status with 400
     * before rendering.
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        response.setContentType("text/html");
        response.setStatus(HttpServletResponse.SC_OK);

        try {
            Map<String, String[]> paramap = request.getParameterMap();
            if (paramap.size() > 0) {
                // Reset and pair are plain buttons that post a single hidden field, so they are
                // tested before any score data and no record is built for them.
                if (paramap.containsKey("reset") || paramap.containsKey("pair")) {
                    if (paramap.containsKey("reset")) {
                        // Redirecting to the score page drops the posted tdvalues, so the
                        // following GET renders the default values with every checkbox checked.
                        response.sendRedirect(SCORE_PAGE);
                    }
                    if (paramap.containsKey("pair")) {
                        // This field is sent by the PAIRING form that is rendered for unassigned
                        // devices.
                        response.sendRedirect("sc_iwuf_taolu_pair_1");
                    }
                } else {
                    ScoreRecord obj = new ScoreRecord();

                    // read scoring device uuid
                    boolean hasuuid_imei = false;
                    if (request.getCookies() != null && request.getCookies().length > 0) {
                        Cookie[] cookies = request.getCookies();
                        // The first SCORING_UUID cookie wins; a request without one keeps an empty
                        // id and fails the assignment check below.
                        for (int i = 0; (cookies != null && i < cookies.length); i++) {
                            if (cookies[i].getName().equals("SCORING_UUID")) {
                                // add uuid
                                obj.setImei(cookies[i].getValue());
                                hasuuid_imei = true;
                                break;
                            }
                        }
                    }
                    if (!hasuuid_imei) {
                        obj.setImei("");
                    }

                    // check device id and its referee assignment
                    if (!hasuuid_imei || !MainFrame.getInstance().getRefereesKataApp().containsKey(obj.getImei())
                            || !MainFrame.getInstance().getRefereesKataApp().get(obj.getImei()).isAssigned()) {
                        // ======================================================================================
                        // ERROR
                        // ======================================================================================
                        response.setContentType("text/html");
                        // An unknown or unassigned device gets status 400 and a page with a
                        // PAIRING button, whose post carries the pair field handled above.
                        response.setStatus(HttpServletResponse.SC_BAD_REQUEST);

                        String commentadd = "";
                        commentadd = "No assignment for imei and referee".toUpperCase();
                        commentadd += "<br><br>";
                        commentadd += "<form method=\"post\">";
                        commentadd += "<input type=\"hidden\" name=\"pair\" id=\"pair\" value=\"pair\">";
                        commentadd += "<input type=\"submit\" value=\"" + "PAIRING" + "\">";
                        commentadd += "</form>";

                        // The message is raw HTML; renderPage writes it into the header without
                        // escaping, which is what makes the button work.
                        renderPage(request, response, commentadd, "red");
                        return;
                        // ======================================================================================
                    }



                    // read points
                    boolean hasscores = false;
                    // All four fields must be present with a non-blank first value; if any is
                    // missing, hasscores stays false and the request ends with "No scores sent".
                    // Only the first value of each field is read.
                    if (paramap.containsKey("tdvalues") && !paramap.get("tdvalues")[0].trim().equals("")
                            && paramap.containsKey("tdvalues2") && !paramap.get("tdvalues2")[0].trim().equals("")
                            && paramap.containsKey("tdvalues3") && !paramap.get("tdvalues3")[0].trim().equals("")
                            && paramap.containsKey("tdvalues4") && !paramap.get("tdvalues4")[0].trim().equals("")) {

                        hasscores = true;

                        // referee
                        obj.setReferee(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(obj.getImei()).getRefnr()));
                        // The referee number comes from the paired referee's refnr string, parsed
                        // here and for the referee field. A non-numeric value throws
                        // NumberFormatException, and the outer catch answers 400 with ERROR.
                        obj.setRefnr(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(obj.getImei()).getRefnr()));



                        // points
                        obj.setScoreName(paramap.get("tdvalues4")[0] + ":" + paramap.get("tdvalues2")[0] + ":" + paramap.get("tdvalues3")[0]);
                        // The score name joins tdvalues4, tdvalues2 and tdvalues3 with colons, so
                        // "a", "b" and "c" give "a:b:c"; tdvalues is required above but not part
                        // of it.
                        obj.setScorer("1");

                        // The record is placed in MainFrame's shared red points store, keyed by
                        // its referee number.
                        MainFrame.getInstance().getRefereePointsKataAppRed().put(obj.getRefereeNumber(), obj);
                    }



                    // ENDE ----------------------------------------------------------------
                    obj.printAll();
                    // printAll runs for every device that passed the check, with or without
                    // scores; hasscores then picks the success page or the 400 page.
                    if (hasscores) {
                        // ======================================================================================
                        // SUCCESS
                        // ======================================================================================
                        response.setContentType("text/html");
                        // The success message carries a script that calls alertify, which
                        // renderPage loads in the head, so the device shows a toast as well as the
                        // yellow text.
                        response.setStatus(HttpServletResponse.SC_OK);

                        String commentadd = "";
                        commentadd = "Scores successfully sent".toUpperCase();
                        commentadd += "<script>";
                        commentadd += "alertify.success('Scores successfully sent');";
                        commentadd += "</script>";

                        renderPage(request, response, commentadd, "yellow");
                        // ======================================================================================
                    } else {
                        // ======================================================================================
                        // ERROR
                        // ======================================================================================
                        response.setContentType("text/html");
                        response.setStatus(HttpServletResponse.SC_BAD_REQUEST);

                        // Reached when the device is assigned but one of the tdvalues fields is
                        // missing or blank.
                        renderPage(request, response, "No scores sent".toUpperCase(), "red");
                        // ======================================================================================
                    }
                }
            } else {
                // ======================================================================================
                // ERROR
                // ======================================================================================
                response.setContentType("text/html");
                // A POST with no parameters at all is refused before any cookie is read.
                response.setStatus(HttpServletResponse.SC_BAD_REQUEST);

                renderPage(request, response, "No data sent".toUpperCase(), "red");
                // ======================================================================================
            }
        } catch (Exception e) {
            // ======================================================================================
            // ERROR
            // ======================================================================================
            response.setContentType("text/html");
            // Any exception in the branches above, such as a refnr that is not a number, ends here
            // with 400 and an ERROR page.
            response.setStatus(HttpServletResponse.SC_BAD_REQUEST);

            renderPage(request, response, "Error".toUpperCase(), "red");
            // ======================================================================================
        }
    }


    /**
     * Writes the complete HTML page in one pass, fetching the writer again for every line. The
     * comment argument is inserted unescaped in commentcolor, so callers may pass markup. An
     * IOException stops the output where it happens and is dropped, leaving a partial page; other
     * exceptions propagate to the caller.
     */
    private void renderPage(HttpServletRequest request, HttpServletResponse response, String comment, String commentcolor) {
        try {
            response.getWriter().println("<html>");
            response.getWriter().println("<head>");
            response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
            // The title reads the current match routine, so MainFrame must already hold a match
            // whenever a page is rendered.
            response.getWriter().println("<title>" + "IWUF TAOLU" + " - " + MainFrame.getInstance().getKatappMatch().getRoutine() + " - " + "SCORING" + "</title>");
            response.getWriter().println("<style type=\"text/css\">");
            response.getWriter().println("body { background:#000000; color:#ffffff; font-family: Helvetica,Arial,sans-serif;font-size: 20px;margin: 10px;padding: 0;text-align: center;}");

            response.getWriter().println(".card { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px;}");
            response.getWriter().println(".card:hover { box-shadow: 0 8px 16px 0 rgba(209,210,255,0.7);}");
            response.getWriter().println(".container {  padding: 2px 16px;}");
            response.getWriter().println(".card2 { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px; padding: 10px;}");
            response.getWriter().println(".card2simple { border: 3px solid #ffffff; color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s; background:rgba(255,255,255,0.1);text-align: center; margin: 2px; display: inline-block;}");
            response.getWriter().println("img {  max-width:100%;height: auto;}");

            response.getWriter().println(".centered {margin: auto;width: 100%;}");

            response.getWriter().println("a { color:#ffffff;text-decoration:none}");
            response.getWriter().println("a:hover { color: rgba(168,170,255,1); }");

            response.getWriter().println("input {font-size: 4vw; width: 90%}");
            response.getWriter().println("option {font-size: 4vw; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
            response.getWriter().println("select {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");


            // This second input rule has the same selector as the earlier one, so its declarations
            // are added to it and, where both set the same property, win by cascade order.
            response.getWriter().println("input {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
            response.getWriter().println("label { color: #ffffff; display: block; font-size: 16px; letter-spacing: 0.25em; margin: 10px 0 10px 0; text-transform: uppercase;}");


            response.getWriter().println(".responsive { height: auto; }");

            // alertify ##########
            response.getWriter().println(".alertify .ajs-footer .ajs-buttons.ajs-primary { text-align: center !important; }");
            response.getWriter().println(".alertify .ajs-footer .ajs-buttons .ajs-button {min-width: 100px !important; min-height: 35px !important; font-size: 30px !important; }");

            // button
            response.getWriter().println(".smbtn_red {font-size: 4vw; width:44%; color: red;}");
            response.getWriter().println(".smbtn_yellow {font-size: 4vw; width: 44%; color: #1b00d7;}");
            response.getWriter().println(".smbtn_red2 {font-size: 4vw; width: 44%; color: red;}");
            response.getWriter().println(".smbtn_yellow2 {font-size: 4vw; width: 44%; color: #1b00d7;}");

            // list and checkbox
            response.getWriter().println("ul {  background: #ff9999;  padding: 20px; }");
            response.getWriter().println("ul li { background: #ffe5e5; color: darkred; margin: 5px; }");

            response.getWriter().println("input.larger {width: 50px; height: 50px;}");
            response.getWriter().println(".cbbutton { margin: 4px; display: inline-block; }");
            response.getWriter().println(".cbbutton label { float: left; line-height: 3.0em; width: 10.0em; height: 3.0em;}");
            response.getWriter().println(".cbbutton label span { text-align: center; padding: 3px; display: block;}");
            response.getWriter().println(".cbbutton label input { display: none; color: #fff !important; }");
            response.getWriter().println(".cbbutton label input + span{color: #fff;}");
            response.getWriter().println(".cbbutton input:checked + span {color: #ffffff;}");

            // Checked technique boxes show a green label and unchecked ones a red label; the
            // checkbox itself is hidden by the rule above, so only the coloured span is seen.
            response.getWriter().println(".redgreen input:checked + span{background-color: green; white-space: nowrap; overflow: hidden; text-overflow: ellipsis; letter-spacing: 0;}");
            response.getWriter().println(".redgreen input + span{background-color: red; white-space: nowrap; overflow: hidden; text-overflow: ellipsis; letter-spacing: 0;}");


            response.getWriter().println("</style>");
            response.getWriter().println("<link rel=\"shortcut icon\" href=\"../images/favicon.ico\">");
            // The timestamp query makes each page load fetch scoring.css, and scoring.js below,
            // again instead of using a cached copy.
            response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/scoring.css?" + System.currentTimeMillis() + "\" />");
            response.getWriter().println("<script src=\"../js/alertifyjs/alertify.min.js\"></script>");
            response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/alertifyjs/css/alertify.min.css\" />");
            response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/alertifyjs/css/themes/default.min.css\" />");
            response.getWriter().println("<script src='../js/jquery.min.js'></script>");
            response.getWriter().println("<script src=\"../js/scoring.js?time=" + System.currentTimeMillis() + "\"></script>");

            response.getWriter().println("</head>");

            response.getWriter().println("<body>");






            // Without a selected event that has a positive number, the header and the difficulty
            // form are skipped, and only the overview link and the logo follow.
            if (EventData.getCurrent() == null
                    || EventData.getCurrent().getNumber() <= 0) {

                // unselected match
            } else {

                // ###################################################################################
                // HEADER INFO
                // ###################################################################################
                String referee = RequestHelper.getReferee(request);
                if (!referee.equals("")) {
                    // The referee label is reduced to its number before the lookup: "Referee: 3"
                    // becomes "REFEREE: 3" and then "3", and getRefereeName(3) supplies the name.
                    // A remainder that is not a number throws NumberFormatException, which
                    // renderPage does not catch.
                    referee = IWUFHelper.getRefereeName(Integer.parseInt(referee.toUpperCase().replace("REFEREE", "").replace(":", "").replace(" ", "").trim()));

                }

                // The header is two three-column tables: referee, routine and RESET in the first;
                // category, red competitor and status message in the second.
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
                // The RESET button posts only the hidden reset field, which doPost turns into a
                // redirect to this page.
                response.getWriter().println("<form method=\"post\">");
                response.getWriter().println("<input type=\"hidden\" name=\"reset\" id=\"reset\" value=\"" + "RESET" + "\">");
                response.getWriter().println("<input type=\"submit\" value=\"" + "RESET" + "\" style=\"font-size: 2vw;width: 30%; background-color: red; color:white;\">");
                response.getWriter().println("</form>");
                response.getWriter().println("</td>");
                response.getWriter().println("</tr>");
                response.getWriter().println("</table>");
                response.getWriter().println("<table border=\"0\" padding=\"0\" width=\"100%\" class=\"center\">");
                response.getWriter().println("<tr>");
                response.getWriter().println("<td width=\"30%\" style=\"background-color: black;\">");
                // A null category shows as an empty cell.
                response.getWriter().println("<div style=\"background-color: black;padding: 0px;font-size: 1vw !important;\">" + (MainFrame.getInstance().getKatappMatch().getCategory()!=null ? MainFrame.getInstance().getKatappMatch().getCategory().toUpperCase() : "") + "</div>");
                response.getWriter().println("</td>");
                response.getWriter().println("<td  style=\"background-color: black;\">");
                // The red competitor line appears only for a non-empty name; the cleaned country,
                // uppercased, also names the flag image under images/world48.
                if (MainFrame.getInstance().getKatappMatch().getRedName() != null
                        && !MainFrame.getInstance().getKatappMatch().getRedName().equals("")) {
                    response.getWriter().println("<div style=\"background-color: black;padding: 0px;font-size: 1.5vw !important;\">" + NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedName()) + ", " + NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedCountry()) + "&nbsp;<img src=\"../images/world48/" + NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedCountry()).toUpperCase() + ".png\" border=\"0\" style=\"height: 1.5vw !important;\"></div>");
                }
                response.getWriter().println("</td>");
                response.getWriter().println("<td width=\"30%\" style=\"background-color: black;\">");
                // The status message is written as given, so the pairing form and the alertify
                // script passed by doPost become live markup.
                if (comment != null && !comment.equals("")) {
                    response.getWriter().println("<div style='background-color: black;padding: 0px;font-size: 1.2vw !important;color:" + commentcolor + ";'>" + comment + "</div>");
                }
                response.getWriter().println("</td>");
                response.getWriter().println("</tr>");
                response.getWriter().println("</table>");
                response.getWriter().println("</div>");
                response.getWriter().println("</div>");


                // ###################################################################################
                // DIFFICULTY FORM
                // ###################################################################################
                if (MainFrame.getInstance().getKatappMatch().hasDifficulty()
                        && !MainFrame.getInstance().getKatappMatch().getRoutine().equals("")) {

                    // The difficulty form appears only when the match has difficulty and a
                    // non-empty routine; its id poomsae1 is the form that showConfirmDialoge
                    // submits.
                    response.getWriter().println("<form method=\"post\" id=\"poomsae1\" name=\"poomsae1\">");


                    ArrayList<String> diffval = new ArrayList<String>();
                    ArrayList<String> diffval2 = new ArrayList<String>();
                    ArrayList<String> diffval3 = new ArrayList<String>();
                    ArrayList<String> diffval4 = new ArrayList<String>();
                    // The code below reads diffval as the list of technique codes and diffval4 as
                    // keys of the form code_element. It reads diffval3 at the same index as a key
                    // in diffval4 to get that checkbox's value.
                    IWUFHelper.fillTechniqueDifficulty(diffval, diffval2, diffval3, diffval4, IWUFHelper.getTechniqueCodes(MainFrame.getInstance().getKatappMatch().getRoutine()));



                    response.getWriter().println("<div class=\"card2\">");
                    response.getWriter().println("<div class=\"container\">");
                    response.getWriter().println("<label class=\"col-form-label\">" + "Evaluation of Degree of Difficulty".toUpperCase() +  "</label>");
                    response.getWriter().println("</div>");
                    response.getWriter().println("</div>");


                    // hidden fields
                    response.getWriter().println("<input type=\"hidden\" name=\"tdvalues\" id=\"tdvalues\" value=\"" + (request.getParameter("tdvalues") != null ? "" + escapeHtml(request.getParameter("tdvalues")) : String.join(",", diffval)) + "\">");
                    response.getWriter().println("<input type=\"hidden\" name=\"tdvalues2\" id=\"tdvalues2\" value=\"" + (request.getParameter("tdvalues2") != null ? "" + escapeHtml(request.getParameter("tdvalues2")) : String.join(",", diffval2)) + "\">");
                    response.getWriter().println("<input type=\"hidden\" name=\"tdvalues3\" id=\"tdvalues3\" value=\"" + (request.getParameter("tdvalues3") != null ? "" + escapeHtml(request.getParameter("tdvalues3")) : String.join(",", diffval3)) + "\">");
                    response.getWriter().println("<input type=\"hidden\" name=\"tdvalues4\" id=\"tdvalues4\" value=\"" + (request.getParameter("tdvalues4") != null ? "" + escapeHtml(request.getParameter("tdvalues4")) : String.join(",", diffval4)) + "\">");


                    response.getWriter().println("<div class=\"card2\">");
                    response.getWriter().println("<div class=\"container\">");
                    // One box is built per technique code; codes that are not in the routine's
                    // code map are skipped.
                    for (int i = 0; i < diffval.size(); i++) {
                        // An exception while building one code is dropped and the loop moves on to
                        // the next code.
                        try {
                            if (IWUFHelper.getTechniqueCodes(MainFrame.getInstance().getKatappMatch().getRoutine()).containsKey(diffval.get(i))) {
                                // ###################################################################################
                                // POINTS
                                // ###################################################################################
                                LinkedHashMap<String, String> codeinfo = IWUFHelper.getTechniqueCodes(MainFrame.getInstance().getKatappMatch().getRoutine()).get(diffval.get(i));
                                response.getWriter().println("<div class=\"card2simple\">");
                                // TECO is split on commas into the element labels, one checkbox
                                // for each.
                                String[] teco = codeinfo.get("TECO").split(",");
                                String[] tecova = codeinfo.get("TECOVA").split(",");



                                for (int j = 0; j < teco.length; j++) {
                                    boolean excluded = diffval4.contains(diffval.get(i) + "_" + teco[j]);
                                }

                                for (int j = 0; j < teco.length; j++) {
                                    // An exception for one element is dropped, so a bad entry only
                                    // leaves out its own checkbox.
                                    try {
                                        String teco_j = teco[j];
                                        // Several "+" elements in one code would share a key, so
                                        // each one gets its position appended: for TECO "K,+,J"
                                        // the "+" at position 1 becomes "+-1", and its key is
                                        // code_+-1.
                                        if (teco_j.equals("+")) {
                                            teco_j = teco_j + "-" + j;
                                        }

                                        // Only elements whose key is listed in diffval4 get a
                                        // checkbox.
                                        if (diffval4.contains(diffval.get(i) + "_" + teco_j)) {
                                            // included

                                            response.getWriter().println("<div class=\"cbbutton redgreen\">");
                                            response.getWriter().println("<label>");
                                            // On a request with no parameters every box is
                                            // checked. After a post, a box stays checked only if
                                            // its own key came back, since browsers do not send
                                            // unchecked checkboxes. The checkbox value is the
                                            // diffval3 entry at the key's index in diffval4.
                                            response.getWriter().println("<input id=\"" + diffval.get(i) + "_" + teco_j + "\" type=\"checkbox\" name=\"" + diffval.get(i) + "_" + teco_j + "\" value=\"" + diffval3.get(diffval4.indexOf(diffval.get(i) + "_" + teco_j)) + "\" class=\"larger\" onclick=\"checkValueIWUFDifficultySingle('" + diffval.get(i) + "_" + teco_j + "')" + "; checkValueIWUFDifficulty();\" " + (request.getParameter(diffval.get(i) + "_" + teco_j) == null && request.getParameterMap().size() != 0 ? " " : " checked ") + ">");
                                            response.getWriter().println("<span title=\"" + teco[j] + "\">" + teco[j] + "</span>");
                                            response.getWriter().println("</label>");
                                            response.getWriter().println("</div>");

                                        }
                                    } catch (Exception e) {}
                                }
                                response.getWriter().println("</div>");
                            }
                        } catch (Exception e) {}
                    }
                    response.getWriter().println("</div>");
                    response.getWriter().println("</div>");

                    response.getWriter().println("<div class=\"card2\">");
                    response.getWriter().println("<div class=\"container\">");
                    // SEND does not submit directly; it opens a confirm dialog, and the form is
                    // posted only after confirmation.
                    response.getWriter().println("<input type=\"button\"  value=\"" + "SEND" + "\" onclick=\"showConfirmDialoge();\">");
                    response.getWriter().println("</form>");
                    response.getWriter().println("</div>");
                    response.getWriter().println("</div>");



                    // ###################################################################################
                    // scripts
                    // ###################################################################################
                    // call method on load to check values
                    response.getWriter().println("<script>");
                    response.getWriter().println("checkValueIWUFDifficulty();");

                    // showConfirmDialoge submits the poomsae1 form when confirmed and shows a
                    // Cancel toast otherwise.
                    response.getWriter().println(" function showConfirmDialoge(){");
                    response.getWriter().println("alertify.confirm('Confirm Score', 'Do you want to Send the Score?', ");
                    response.getWriter().println(" function(){ document.getElementById(\"poomsae1\").submit(); }");
                    response.getWriter().println(" , function(){ alertify.error('Cancel')});");
                    response.getWriter().println(" }");

                    response.getWriter().println("</script>");
                }

            }




            
            
            // ###################################################################################
            // overview
            // ###################################################################################
            response.getWriter().println("<div class=\"card2\">");
            response.getWriter().println("<div class=\"container\">");
            // The link to the scoring overview is written on every page, even when no event is
            // selected.
            response.getWriter().println("<p><a href=\"" + MainFrame.getInstance().getScoringUrl() + "\">" + "SCORING WEB APPS OVERVIEW" + "</a></p>");
            response.getWriter().println("</div>");
            response.getWriter().println("</div>");





            // ###################################################################################
            // logo
            // ###################################################################################
            response.getWriter().println("<img src=\"../images/sd_contour_transp_320_33.png\" border=\"0\" style=\"display:block;margin:15px auto\" >");



            response.getWriter().println("</body>");




            response.getWriter().println("</html>");
        } catch (IOException e) {
        }
    }

    // escapes a request value before it is written into an HTML attribute
    private static String escapeHtml(String value) {
        // The ampersand is replaced first so that the entities added by the later replacements are
        // not escaped again; "a<b" becomes "a&lt;b".
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    /**
     * Builds option tags for values given in hundredths, counting down from max to min inclusive;
     * max 1000, min 998 and selected 999 give 10.00, 9.99 (selected) and 9.98. If min exceeds max
     * the result is empty, and a selected value outside the range marks no option.
     */
    public static String buildOptions(int max, int min, int selected) {
        String options = "";
        for (int maxnew = max; maxnew >= min; maxnew--) {
            // Each value is divided by 100 as a float and formatted with two decimals, so 999
            // gives "9.99". %.2f uses the default locale, so the decimal separator can be a comma.
            String strvalue = String.format("%.2f", maxnew / 100.0f);
            if (maxnew == selected) {
                options += "<option value='" + strvalue + "' selected >" + strvalue + "</option>";
            } else {
                options += "<option value='" + strvalue + "'>" + strvalue + "</option>";
            }
        }
        return options;
    }
}
