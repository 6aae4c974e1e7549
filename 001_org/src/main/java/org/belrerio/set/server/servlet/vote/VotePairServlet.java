/*
 * Pairs a scoring device with a referee slot before it may vote. GET sends a device whose id is
 * already assigned in the shared referees-app map straight to the score page, and shows the
 * pairing form to every other device. POST builds a ScoringAuth from the form, gives it a device
 * id from the SCORING_UUID cookie (or a new random UUID, which it also sets as that cookie), then
 * validates. The outcome is a waiting page with a RELOAD form, a redirect to the score page, or a
 * red error page with status 400. renderPage writes the HTML for every case except the redirects.
 */
package org.belrerio.set.server.servlet.vote;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.model2.EventData;
import org.belrerio.set.devices.ScoringAuth;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.server.servlet.scoring.RequestHelper;

/**
 * Holds no per-request state. All pairing state lives in the map returned by
 * MainFrame.getInstance().getRefereesApp(), keyed by device id, which VoteScoreServlet reads as
 * well.
 */
public  class VotePairServlet extends HttpServlet {

    /**
     * Relative path of this page. VoteScoreServlet redirects here when its PAIRING button is
     * pressed.
     */
    public static final String PAIR_PAGE = "sc_vote_pair";
 

    /**
     * Checks the device id before drawing anything, so a paired device never sees the pairing form
     * again.
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {

        response.setContentType("text/html");
        response.setStatus(HttpServletResponse.SC_OK);

        // An empty id means the request carries no device id, and the map is not consulted.
        String imei = RequestHelper.getImei(request);

        if (!imei.equals("")) {
            // containsKey is tested before get, so the isAssigned call below never runs on a
            // missing entry.
            if( MainFrame.getInstance().getRefereesApp().containsKey(imei))
            {
                if(MainFrame.getInstance().getRefereesApp().get(imei).isAssigned())
                {
                    response.sendRedirect(VoteScoreServlet.SCORE_PAGE);
                    return;
                }

            }
        }

        // Reached for a missing id, an unknown id, or a known but unassigned device. An empty
        // comment suppresses the message card.
        renderPage( request,  response,"", "");

    }

    /**
     * Every outcome except the redirects goes through renderPage. Any exception inside the try
     * ends in the same 400 page as an empty submission.
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {

        response.setContentType("text/html");
        response.setStatus(HttpServletResponse.SC_OK);

        try {
            Map<String,String[]> params=request.getParameterMap();
            // An empty parameter map skips validation and falls through to the "NO PARAMETERS
            // SENT" page.
            if(params.size() > 0)
            {
                    ScoringAuth auth = new ScoringAuth();
                    // The whole parameter map is handed over, so pin and refnr reach ScoringAuth
                    // under the form's own field names.
                    auth.loadAll(params);


                // test for cookie
                boolean hasUuid = false;
                // Only the first cookie named SCORING_UUID is used, and its value becomes the
                // device id that the map is keyed by.
                if(request.getCookies() != null && request.getCookies().length > 0) {
                    Cookie[] cookies = request.getCookies();
                    for (int i = 0; cookies != null && i < cookies.length; i++) {
                        if (cookies[i].getName().equals("SCORING_UUID")) {
                            auth.setImei(cookies[i].getValue());
                            hasUuid = true;
                            System.out.println("Scoring client has IMEI UUID: " + cookies[i].getValue());
                            break;
                        }
                    }
                }
                // A first-time device gets a random UUID both as its id for this validation and as
                // a cookie. Later GETs here and POSTs on the score page then identify the same
                // device.
                if(hasUuid == false)
                {
                    String uuid = UUID.randomUUID().toString();

                    auth.setImei(uuid);

                    Cookie cookie = new Cookie("SCORING_UUID", uuid);
                    cookie.setMaxAge(31536000);	/* = one year in seconds */
                    response.addCookie(cookie);
                    System.out.println("Scoring client gets new IMEI UUID: " + uuid);

                }

                // A blank pin becomes "0", the same value the RELOAD form below posts, so a blank
                // first submission and a reload reach isValid with the same pin.
                if(auth.getPin() == null || auth.getPin().equals("")) auth.setPin("0");

                // Console diagnostics only; they do not change auth or the map.
                auth.printDetails();

                MainFrame.getInstance().printRefereesApp();


                // After isValid, getComment holds the message shown on failure. The branches below
                // re-read the map, so they see whatever entry exists at this point.
                if(auth.isValid())
                {

                    if( MainFrame.getInstance().getRefereesApp().containsKey(auth.getImei())) {

                        if (MainFrame.getInstance().getRefereesApp().get(auth.getImei()).isAssigned() == false) {

                            // The referee comes from RequestHelper, falling back to the raw refnr
                            // parameter, so a repeated RELOAD keeps posting the same referee
                            // number.
                            String referee = RequestHelper.getReferee(request);
                            if(referee.equals("") && request.getParameter("refnr") != null) referee = request.getParameter("refnr");

                            // wait for approve and then reload
                            response.setContentType("text/html");
                            response.setStatus(HttpServletResponse.SC_OK);
                            String commentadd = "";
                            // The waiting message carries its own form, posting pin 0 and the
                            // referee back to this method. The browser resends the same cookie, so
                            // each reload re-validates the same device.
                            commentadd = "Please wait for approval of the Software operator and then click on the RELOAD button".toUpperCase();
                            commentadd += "<br><br>";
                            commentadd += "<form method=\"post\">";
                            commentadd += "<input type=\"hidden\" name=\"pin\" id=\"pin\" value=\"0\">";
                            commentadd += "<input type=\"hidden\" name=\"refnr\" id=\"refnr\" value=\"" + escapeHtml(referee) + "\">";
                            commentadd += "<input type=\"submit\" value=\"RELOAD\">";
                            commentadd += "</form>";
                            renderPage( request,  response,commentadd, "yellow");
                        }
                    }


                    // A separate check from the one above: the unassigned case has already
                    // rendered, and only an assigned device is redirected here.
                    if( MainFrame.getInstance().getRefereesApp().containsKey(auth.getImei())) {
                        if (MainFrame.getInstance().getRefereesApp().get(auth.getImei()).isAssigned() ) {
                            // score on individual perspective
                            response.sendRedirect(VoteScoreServlet.SCORE_PAGE);
                        }
                    }
                }else
                if (auth.getComment().equals("Device and Referee Number already assigned") &&
                        MainFrame.getInstance().getRefereesApp().containsKey(auth.getImei()) &&
                        MainFrame.getInstance().getRefereesApp().get(auth.getImei()).isAssigned()) {
                    // score on individual perspective
                    response.sendRedirect(VoteScoreServlet.SCORE_PAGE);
                } else
                {
                    // A failed validation whose comment is the already-assigned text still
                    // redirects when the device is assigned. Every other failure lands here and
                    // shows the ScoringAuth comment in red.
                    response.setContentType("text/html");
                    response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
                    renderPage( request,  response,auth.getComment().toUpperCase(), "red");
                }
            }
            else{
                // Reached when the POST body has no parameters at all.
                response.setContentType("text/html");
                response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
                renderPage( request,  response,"No parameters sent".toUpperCase(), "red");
            }

        }catch(Exception e) {
            // The catch-all uses the same text as the empty-parameter case, so the two cannot be
            // told apart on the page.
            response.setContentType("text/html");
            response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
            renderPage( request,  response,"No parameters sent".toUpperCase(), "red");
        }
    }

    /**
     * The comment is written into the page as raw HTML, so callers can pass the RELOAD form
     * markup. commentcolor goes straight into an inline style.
     */
    private void renderPage(HttpServletRequest request,HttpServletResponse response, String comment, String commentcolor) {
        try {
            response.getWriter().println("<html>");
            response.getWriter().println("<head>");
            response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
            response.getWriter().println("<title>VOTE SCORING - PAIRING/CHECK</title>");
            response.getWriter().println("<style type=\"text/css\">");
            response.getWriter().println("body { background:#000000; color:#ffffff; font-family: Helvetica,Arial,sans-serif;font-size: 20px;margin: 10px;padding: 0;text-align: center;background-image: url(../images/award-cermony/award-bg-9.jpg);background-repeat: no-repeat;background-position: center center;background-attachment: fixed;background-size: cover;}");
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

            response.getWriter().println(".responsive { height: auto; }");
            response.getWriter().println("</style>");
            response.getWriter().println("<link rel=\"shortcut icon\" href=\"../images/favicon.ico\">");
            response.getWriter().println("</head>");
            response.getWriter().println("<body>");

            // The heading, message and form appear only when EventData exists and its number is
            // above zero. Otherwise the page holds just the overview link and the logo.
            if (EventData.getInstance() != null &&
                    EventData.getInstance().getNumber() > 0) {

                response.getWriter().println("<div class=\"card2\">");
                response.getWriter().println("<div class=\"container\">");
                response.getWriter().println("<h2>" + "VOTE SCORING - PAIRING/CHECK".toUpperCase() + "</h2>");
                response.getWriter().println("</div>");
                response.getWriter().println("</div>");

                // A null or empty comment leaves out the coloured message card entirely.
                if(comment != null && !comment.equals("")) {
                    response.getWriter().println("<div class=\"card2\">");
                    response.getWriter().println("<div class=\"container\">");
                    response.getWriter().println("<h2 style='color:"+commentcolor+";'>" + comment + "</h2>");
                    response.getWriter().println("</div>");
                    response.getWriter().println("</div>");
                }

                response.getWriter().println("<div class=\"card2\">");
                response.getWriter().println("<div class=\"container\">");
                response.getWriter().println("<form method=\"post\">");

                response.getWriter().println("<h2>PIN:<br>(only required for new pairing)</h2>");
                // The pin field echoes the submitted pin, escaped, or "0" when none was sent, so a
                // failed attempt keeps what the user typed.
                response.getWriter().println("<input type=\"number\" name=\"pin\" id=\"pin\" value=\"" + ((request.getParameter("pin") != null) ? escapeHtml(request.getParameter("pin")) : "0" ) + "\" min='0' size='5'>");
                response.getWriter().println("<br><br>");

                response.getWriter().println("<h2>REFEREE:</h2>");
                response.getWriter().println("<select name=\"refnr\" id=\"refnr\" required >");

                // A referee known to RequestHelper gives a single preselected option. Otherwise
                // options 1 to 7 are listed and the one equal to refnr is marked; for example,
                // refnr "3" puts " selected " only on REF 3.
                String referee = RequestHelper.getReferee(request);
                if(!referee.equals(""))
                    response.getWriter().println("<option value=\""+ escapeHtml(referee) +  "\"  selected>REF "  + escapeHtml(referee) + "</option>");
                else
                {
                    // With no refnr parameter, no option is marked and the browser shows REF 1
                    // first.
                    response.getWriter().println("<option value=\"1\" "  + ((request.getParameter("refnr") != null) ? (((request.getParameter("refnr").equals("1") ? " selected " : ""))) : "") + ">REF 1</option>");
                    response.getWriter().println("<option value=\"2\" "  + ((request.getParameter("refnr") != null) ? (((request.getParameter("refnr").equals("2") ? " selected " : ""))) : "") + ">REF 2</option>");
                    response.getWriter().println("<option value=\"3\" "  + ((request.getParameter("refnr") != null) ? (((request.getParameter("refnr").equals("3") ? " selected " : ""))) : "") + ">REF 3</option>");
                    response.getWriter().println("<option value=\"4\" "  + ((request.getParameter("refnr") != null) ? (((request.getParameter("refnr").equals("4") ? " selected " : ""))) : "") + ">REF 4</option>");
                    response.getWriter().println("<option value=\"5\" "  + ((request.getParameter("refnr") != null) ? (((request.getParameter("refnr").equals("5") ? " selected " : ""))) : "") + ">REF 5</option>");
                    response.getWriter().println("<option value=\"6\" "  + ((request.getParameter("refnr") != null) ? (((request.getParameter("refnr").equals("6") ? " selected " : ""))) : "") + ">REF 6</option>");
                    response.getWriter().println("<option value=\"7\" "  + ((request.getParameter("refnr") != null) ? (((request.getParameter("refnr").equals("7") ? " selected " : ""))) : "") + ">REF 7</option>");
                }

                response.getWriter().println("</select>");

                response.getWriter().println("</div>");
                response.getWriter().println("</div>");


                response.getWriter().println("<div class=\"card2\">");
                response.getWriter().println("<div class=\"container\">");

                response.getWriter().println("<input type=\"submit\" value=\"SEND\">");
                response.getWriter().println("</form>");

                response.getWriter().println("</div>");
                response.getWriter().println("</div>");

            }



            response.getWriter().println("<div class=\"card2\">");
            response.getWriter().println("<div class=\"container\">");
            // The overview link is written whether or not an event is loaded, using the URL that
            // MainFrame supplies.
            response.getWriter().println("<p><a href=\""+ MainFrame.getInstance().getScoringUrl() +"\">SCORING WEB APPS OVERVIEW</a></p>");
            response.getWriter().println("</div>");
            response.getWriter().println("</div>");

            response.getWriter().println("<img src=\"../images/sd_contour_transp_320_33.png\" border=\"0\" style=\"display:block;margin:15px auto\" >");


            response.getWriter().println("</body>");
            response.getWriter().println("</html>");
        } catch (IOException e) {

        }

    }

    // escapes request values before they are written into HTML attributes
    private static String escapeHtml(String value) {
        // "&" is replaced first so the ampersands introduced by the later replacements are not
        // escaped twice; for example, a<"b becomes a&lt;&quot;b. Callers pass only non-null
        // values, since replace on null would throw.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }


}
