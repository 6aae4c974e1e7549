/*
 * Takes a single winner vote from a paired device and stores it in shared state. GET draws the
 * voting page with a yellow READY or a red NOT ALLOWED message, depending on whether the device id
 * is assigned in the referees-app map. POST redirects on "reset" or "pair". Otherwise it reads the
 * SCORING_UUID cookie into a ScoringObject2 and, for an assigned device, stores 1/0 or 0/1 in the
 * referee-points map under that device's referee number. renderPage draws two large buttons, each
 * in its own form, which submit only after an alertify confirm dialog.
 */
package org.belrerio.set.server.servlet.vote;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.devices.ScoringAuth;
import org.belrerio.set.devices.ScoringObject2;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.server.servlet.scoring.RequestHelper;
import org.belrerio.set.utils.NameCleaner;

/**
 * Shares the SCORING_UUID cookie and the referees-app map with VotePairServlet; pairing there is
 * what makes scoring possible here.
 */
public  class VoteScoreServlet extends HttpServlet {

    /**
     * Relative path of this page, the target of VotePairServlet's redirects and of the reset
     * action below.
     */
    public static final String SCORE_PAGE = "sc_vote_score";
 

    /**
     * The buttons are drawn in both cases. Only the message differs, and doPost checks the
     * assignment again before recording anything.
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {

        response.setContentType("text/html");
        response.setStatus(HttpServletResponse.SC_OK);

        // GET takes the id from RequestHelper, while POST reads the cookie itself; both must yield
        // the same key for the map lookups to agree.
        String imei = RequestHelper.getImei(request);

        // The conditions are ordered so get is called only for an id that is non-empty and present
        // in the map.
        if (!imei.equals("") && MainFrame.getInstance().getRefereesApp().containsKey(imei)
                && MainFrame.getInstance().getRefereesApp().get(imei).isAssigned())
        {
            renderPage( request,  response,"READY TO SCORE" , "yellow");
        }else
            renderPage( request,  response,"YOU ARE NOT ALLOWED TO SCORE" , "red");

    }

    /**
     * Parameter names decide the branch: reset and pair redirect, while winner1 and winner2 carry
     * a vote. Any exception gives an "ERROR" page with status 400.
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {

        response.setContentType("text/html");
        response.setStatus(HttpServletResponse.SC_OK);

        try {
            Map<String,String[]> params=request.getParameterMap();
            if(params.size() > 0)
            {
                // Any request carrying reset or pair skips scoring entirely, even if it also
                // carries a winner parameter.
                if(!params.containsKey("reset") && !params.containsKey("pair"))
                {
                    // A fresh object is built per request, and that same object is what gets
                    // stored in the referee-points map.
                    ScoringObject2 obj = new ScoringObject2();
                    boolean hasUuid = false;
                    if(request.getCookies() != null && request.getCookies().length > 0) {
                        Cookie[] cookies = request.getCookies();
                        for (int i = 0; cookies != null && i < cookies.length; i++) {
                            if (cookies[i].getName().equals("SCORING_UUID")) {
                                obj.setImei(cookies[i].getValue());
                                hasUuid = true;
                                break;
                            }
                        }
                    }
                    // Without the cookie the id is set to empty, and hasUuid stays false, which
                    // alone blocks the scoring branch below.
                    if(hasUuid == false)
                    {
                        obj.setImei("");
                    }

                    // hasUuid is tested first, so a device without the cookie never reaches the
                    // map lookup.
                    if (hasUuid && MainFrame.getInstance().getRefereesApp().containsKey(obj.getImei())
                            && MainFrame.getInstance().getRefereesApp().get(obj.getImei()).isAssigned()) {

                        // score on individual perspective
                        boolean hasScores = false;

                        // The hidden field name alone signals the vote; its value text is not
                        // read. winner1 stores 1 for the first competitor and 0 for the second.
                        if (params.containsKey("winner1")) {
                            hasScores = true;
                            float score1 = 1;
                            float score2 = 0;
                            // The referee number is stored as a string on the map entry and parsed
                            // here. A non-numeric value throws, and the catch below turns that
                            // into the "ERROR" page.
                            obj.setReferee(Integer.parseInt(MainFrame.getInstance().getRefereesApp().get(obj.getImei()).getRefereeNr()));
                            obj.setScoreValue(score1);
                            obj.setScoreValue2(score2);
                            // put replaces any earlier entry for the same referee number, so only
                            // a referee's latest vote is kept.
                            MainFrame.getInstance().getRefereePoints().put(obj.getReferee(), obj);
                        }
                        // If both winner fields arrive, this block runs second on the same object,
                        // so the stored values end as 0 and 1.
                        if (params.containsKey("winner2")) {
                            hasScores = true;
                            float score1 = 0;
                            float score2 = 1;
                            obj.setReferee(Integer.parseInt(MainFrame.getInstance().getRefereesApp().get(obj.getImei()).getRefereeNr()));
                            obj.setScoreValue(score1);
                            obj.setScoreValue2(score2);
                            MainFrame.getInstance().getRefereePoints().put(obj.getReferee(), obj);
                        }


                        // Console diagnostics of the object after any scores were set.
                        obj.printDetails();

                        // hasScores stays false when a POST has neither winner field nor reset or
                        // pair, which gives the 400 "NO SCORES SENT" page.
                        if (hasScores) {
                            response.setContentType("text/html");
                            response.setStatus(HttpServletResponse.SC_OK);
                            String commentadd = "";
                            // The script is inserted into the page as raw HTML through the
                            // comment. alertify is loaded in the head, so the success toast can
                            // run when the body is parsed.
                            commentadd = "Scores successfully sent".toUpperCase();
                            commentadd += "<script>";
                            commentadd += "alertify.success('Scores successfully sent');";
                            commentadd += "</script>";
                            renderPage(request, response, commentadd, "yellow");
                        } else {
                            response.setContentType("text/html");
                            response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
                            renderPage(request, response, "No scores sent".toUpperCase(), "red");
                        }

                    }
                    else
                    {
                        // Reached for a missing cookie, an unknown id, or an unassigned device.
                        // The PAIRING button posts pair=pair back here, and the else branch turns
                        // that into a redirect to the pairing page.
                        response.setContentType("text/html");
                        response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
                        String commentadd = "";
                        commentadd = "No assignment for imei and referee".toUpperCase();
                        commentadd += "<br><br>";
                        commentadd += "<form method=\"post\">";
                        commentadd += "<input type=\"hidden\" name=\"pair\" id=\"pair\" value=\"pair\">";
                        commentadd += "<input type=\"submit\" value=\"PAIRING\">";
                        commentadd += "</form>";
                        renderPage(request, response, commentadd , "red");
                    }
                }
                else
                {
                    // reset sends the browser back to this page, which then loads through doGet.
                    if(params.containsKey("reset"))
                    {
                        response.sendRedirect(VoteScoreServlet.SCORE_PAGE);
                    }
                    // pair hands the device over to VotePairServlet to start or re-check its
                    // pairing.
                    if(params.containsKey("pair"))
                    {
                        response.sendRedirect(VotePairServlet.PAIR_PAGE);
                    }
                }
            }
            else{
                // An empty POST body records nothing and shows "NO DATA SENT".
                response.setContentType("text/html");
                response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
                renderPage( request,  response,"No data sent".toUpperCase(), "red");
            }

        }catch(Exception e) {
            // Also catches a NumberFormatException from parsing the referee number.
            response.setContentType("text/html");
            response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
            renderPage( request,  response,"Error".toUpperCase(), "red");
        }
    }

    /**
     * The comment is written as raw HTML so callers can embed forms or scripts. commentcolor goes
     * directly into an inline style.
     */
    private void renderPage(HttpServletRequest request,HttpServletResponse response, String comment, String commentcolor) {
        try {
            response.getWriter().println("<html>");
            response.getWriter().println("<head>");
            response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
            response.getWriter().println("<title>VOTE - SCORING</title>");
            response.getWriter().println("<style type=\"text/css\">");
            response.getWriter().println("body { background:#000000; color:#ffffff; font-family: Helvetica,Arial,sans-serif;font-size: 20px;margin: 0px;padding: 0;text-align: center;background-image: url(../images/award-cermony/award-bg-9.jpg);background-repeat: no-repeat;background-position: center center;background-attachment: fixed;background-size: cover;}");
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
            // The two vote buttons take their colours from AppConstants. Each is 45vw wide and
            // 80vh tall, so both fit side by side and fill most of the screen.
            response.getWriter().println(".smbtn_red {font-size:10vw; background: "+ AppConstants.getRedColor() + "; color: #ffffff;  height: 80vh;  width: 45vw;}");
            response.getWriter().println(".smbtn_blue {font-size:10vw; background: "+ AppConstants.getBlueColor()+ "; color: #ffffff; height: 80vh;  width: 45vw;}");
            response.getWriter().println("</style>");
            response.getWriter().println("<link rel=\"shortcut icon\" href=\"../images/favicon.ico\">");

            // alertify is loaded in the head because both the inline success script and
            // showConfirmDialoge call it.
            response.getWriter().println("<script src=\"../js/alertifyjs/alertify.min.js\"></script>");
            response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/alertifyjs/css/alertify.min.css\" />");
            response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/alertifyjs/css/themes/default.min.css\" />");

            response.getWriter().println("</head>");
            response.getWriter().println("<body>");

            // The voting area is drawn only when EventData exists and its number is above zero.
            // Otherwise just the overview link and the logo appear.
            if (EventData.getInstance() != null &&
                    EventData.getInstance().getNumber() > 0) {

                response.getWriter().println("<div class=\"card2\">");
                response.getWriter().println("<div class=\"container\">");
                response.getWriter().println("<h2>" + "VOTE - SCORING".toUpperCase() + "</h2>");
                // The referee label is printed only when RequestHelper returns a non-empty one.
                String referee = RequestHelper.getRefereeLabel(request);
                if(!referee.equals("")) {
                    response.getWriter().println("<h2>" + referee + "</h2>");
                 }

                // A null or empty comment prints no coloured heading.
                if(comment != null && !comment.equals("")) {
                    response.getWriter().println("<h2 style='color:"+commentcolor+";'>" + comment + "</h2>");
                }

                response.getWriter().println("</div>");
                response.getWriter().println("</div>");

                response.getWriter().println("<div class=\"card2\">");
                response.getWriter().println("<div class=\"container\">");


                // The match heading appears only when the red name is non-empty. Both names pass
                // through NameCleaner before display.
                if( MainFrame.getInstance().getKatappMatch().getRedName() != null &&
                    ! MainFrame.getInstance().getKatappMatch().getRedName().equals("")  )
                {
                    response.getWriter().println("<h2>" +  MainFrame.getInstance().getKatappMatch().getCategory() +  "<br>" + NameCleaner.cleanSpacedNameUpper( MainFrame.getInstance().getKatappMatch().getRedName()) + "<br> vs.<br>" + NameCleaner.cleanSpacedNameUpper( MainFrame.getInstance().getKatappMatch().getBlueName()) + "</h2>");
                }

                response.getWriter().println("<table border=\"0\" width=\"100%\" class=\"center\">");
                response.getWriter().println("<tr>");

                response.getWriter().println("<td width=\"50%\">");
                response.getWriter().println("<form method=\"post\" id=\"fwinner1\">");
                // doPost looks only for the presence of the winner1 name; the "Winner ..." value
                // is not used there.
                response.getWriter().println("<input type=\"hidden\" name=\"winner1\" id=\"winner1\" value=\"Winner " + AppConstants.getRedLabel() + "\">");
                // The input is type button, not submit, so tapping it opens the confirm dialog and
                // the form is sent only from the dialog's OK callback.
                response.getWriter().println("<input class=\"smbtn_red\" type=\"button\"  value=\""+ AppConstants.getRedLabel() +"\" onclick=\"showConfirmDialoge('fwinner1','WINNER "+ AppConstants.getRedLabel() +"');\">");

                response.getWriter().println("</form>");
                response.getWriter().println("</td>");

                response.getWriter().println("<td width=\"50%\">");
                // Mirrors the first form, with field name winner2, which doPost records as 0 and
                // 1.
                response.getWriter().println("<form method=\"post\" id=\"fwinner2\">");
                response.getWriter().println("<input type=\"hidden\" name=\"winner2\" id=\"winner2\" value=\"Winner " + AppConstants.getBlueLabel() + "\">");
                response.getWriter().println("<input class=\"smbtn_blue\" type=\"button\"  value=\""+ AppConstants.getBlueLabel() +"\" onclick=\"showConfirmDialoge('fwinner2','WINNER "+ AppConstants.getBlueLabel() +"');\">");

                response.getWriter().println("</form>");
                response.getWriter().println("</td>");

                response.getWriter().println("</tr>");
                response.getWriter().println("</table>");

                response.getWriter().println("</div>");
                response.getWriter().println("</div>");

                response.getWriter().println("<script>");
                // OK submits the form whose id is passed in (fwinner1 or fwinner2); cancel only
                // shows an error toast and sends nothing.
                response.getWriter().println(" function showConfirmDialoge(formname,winner){");
                response.getWriter().println("alertify.confirm('Confirm Vote', winner, ");
                response.getWriter().println(" function(){ document.getElementById(formname).submit(); }");
                response.getWriter().println(" , function(){ alertify.error('Cancel')});");
                response.getWriter().println(" }");
                response.getWriter().println("</script>");


            }

            // The overview link is written whether or not an event is loaded, using the URL that
            // MainFrame supplies.
            response.getWriter().println("<div class=\"card2\">");
            response.getWriter().println("<div class=\"container\">");
            response.getWriter().println("<p><a href=\""+ MainFrame.getInstance().getScoringUrl() +"\">SCORING WEB APPS OVERVIEW</a></p>");
            response.getWriter().println("</div>");
            response.getWriter().println("</div>");

            response.getWriter().println("<img src=\"../images/sd_contour_transp_320_33.png\" border=\"0\" style=\"display:block;margin:15px auto\" >");


            response.getWriter().println("</body>");
            response.getWriter().println("</html>");
        } catch (IOException e) {

        }

    }


}
