/*
 * Serves one HTML page for entering SANDA statistic counts, answering GET and POST alike with a
 * 200 text/html response that writePage builds line by line. The page only gets its controls when
 * EventData's instance exists and its number is above zero; otherwise the body holds just the
 * hidden winner dialog. Each statistic gets a row with red and blue plus and minus buttons whose
 * clicks call the embedded notifyAction script, which sends the button's action name to /set/clock
 * and then triggers a refresh. The embedded updateClock script polls the same endpoint every
 * second, writes the returned red and blue counters into the rows, and shows a blinking dialog
 * when the reply names a round winner by points difference. buildOptions is a separate static
 * helper that renders tenth-step option elements for a select.
 */
package org.belrerio.set.server.servlet.statistics;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.model2.EventData;

/**
 * Servlets are Serializable through HttpServlet; the annotation silences the warning about the
 * class declaring no serialVersionUID.
 */
@SuppressWarnings("serial")
public class SandaStatisticsServlet extends HttpServlet {
    
    /**
     * Only the part after the first underscore is shown to users: split("_") on "statistics_sanda"
     * gives ["statistics", "sanda"], and index 1 upper-cased becomes "SANDA" in both the title and
     * the heading. The value must keep an underscore with text after it, because a split that
     * yields a single element makes index 1 throw ArrayIndexOutOfBoundsException while the page is
     * being written.
     */
    public static final String STATISTICS_NAME = "statistics_sanda";

    /**
     * default
     */
    public SandaStatisticsServlet() {
    }

    /**
     * Get Requests
     */
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // Content type and status are set before writePage touches the writer, so they are in
        // place before any body output can commit the response.
        response.setContentType("text/html");
        response.setStatus(HttpServletResponse.SC_OK);
        // writePage never reads the request, so every GET returns the same markup for the same
        // server state.
        writePage(request, response);
    }

    /**
     * Post Requests
     */
    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // POST renders exactly the same page as GET; no request parameters or body are read on
        // this path, so posted data has no effect here.
        response.setContentType("text/html");
        response.setStatus(HttpServletResponse.SC_OK);
        writePage(request, response);
    }

    /**
     * writes to page
     * @param request the incoming request
     * @param response the response the page is written to
     */
    private void writePage(HttpServletRequest request, HttpServletResponse response) {
        // Every write goes through response.getWriter(), which hands back the same writer on each
        // call within one request, so the many separate println calls append to one body in order.
        try {
            // build page
            response.getWriter().println("<html>");
            // The head carries the viewport setting, the title, one style block for the classes
            // the rows use, and the jQuery script that the inline scripts depend on.
            response.getWriter().println("<head>");
            // The viewport meta makes the device width the layout width, and that width is what
            // the many vw-based font sizes and heights below are measured against; for example,
            // 3vw on a 1000px-wide screen is 30px.
            response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
            // The title reads "Timekeeper - SANDA" with the current constant, using the same
            // split-and-uppercase derivation as the heading further down.
            response.getWriter().println("<title>Timekeeper - " + STATISTICS_NAME.split("_")[1].toUpperCase() + "</title>");
            response.getWriter().println("<style type=\"text/css\">");
            // A black page background with white centred text is the base that all cards sit on;
            // the cards lay a translucent white over it.
            response.getWriter().println("body { background:#000000; color:#ffffff; font-family: Helvetica,Arial,sans-serif;font-size: 20px;margin: 10px;padding: 0;text-align: center;background-repeat: no-repeat;background-position: center center;background-attachment: fixed;background-size: cover;}");
            response.getWriter().println(".card { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px;}");
            response.getWriter().println(".card:hover { box-shadow: 0 8px 16px 0 rgba(209,210,255,0.7);}");
            response.getWriter().println(".container {  }");
            // card2 is the frame that wraps every statistic row and the heading; its 2px bottom
            // margin keeps the rows tightly stacked.
            response.getWriter().println(".card2 { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 2px; padding: 0px;}");
            response.getWriter().println("img {  max-width:100%;height: auto;}");
            response.getWriter().println(".centered {margin: auto;width: 100%;}");
            // The winner dialog starts with display none and only appears when showDialog sets it
            // to flex. Fixed position at 50%/50% plus translate(-50%, -50%) centres the 90vw by
            // 90vh box on screen, and z-index 1000 lifts it over the rows. The blink keyframes
            // hold the 20px border white for the first half of each 1s cycle and black for the
            // second half, so the border flashes once per second.
            response.getWriter().println("#dialog {"
                    + "            display: none;"
                    + "            position: fixed;"
                    + "            top: 50%;"
                    + "            border: 20px solid white;"
                    + "            left: 50%;"
                    + "            transform: translate(-50%, -50%);"
                    + "            width: 90vw;"
                    + "            height: 90vh;"
                    + "            justify-content: center;"
                    + "            align-items: center;"
                    + "            cursor: pointer;"
                    + "            z-index: 1000;"
                    + "            animation: blink 1s infinite;"
                    + "        }"
                    + "        #dialogText {"
                    + "            color: white;"
                    + "            text-align: center;"
                    + "            font-weight: bold;"
                    + "        }"
                    + "@keyframes blink {"
                    + "    0%, 49% {"
                    + "        border-color: white;"
                    + "    }"
                    + "    50%, 100% {"
                    + "        border-color: black;"
                    + "    }"
                    + "}");
            // Links are white without underline; only hovering changes their colour.
            response.getWriter().println("a { color:#ffffff;text-decoration:none}");
            response.getWriter().println("a:hover { color: rgba(168,170,255,1); }");
            response.getWriter().println("input {font-size: 4vw; width: 90%; text-align: center;}");
            response.getWriter().println("option {font-size: 4vw; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
            response.getWriter().println("select {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000; margin-bottom: 20px;}");
            response.getWriter().println("input {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
            response.getWriter().println("label { color: #ffffff; display: block; font-size: 16px; letter-spacing: 0.25em; margin: 10px 0 10px 0; text-transform: uppercase;}");
            response.getWriter().println(".responsive { height: auto; }");
            response.getWriter().println(".alertify .ajs-footer .ajs-buttons.ajs-primary { text-align: center !important; }");
            response.getWriter().println(".alertify .ajs-footer .ajs-buttons .ajs-button {min-width: 100px !important; min-height: 35px !important; font-size: 30px !important; }");
            response.getWriter().println(".smbtn_yellow {font-size: 4vw; width: 44%; color: #1b00d7; height: 200px;}");
            response.getWriter().println(".smbtn_red2 {font-size: 4vw; width: 44%; color: red; margin-top: 50px;}");
            response.getWriter().println(".smbtn_yellow2 {font-size: 4vw; width: 44%; color: #1b00d7; margin-top: 50px;}");
            // The red counter buttons use this class. A class selector outranks the plain input
            // rules above, so its red background and white text win over their white background
            // and black text, while the width stays 90% of the nested button cell.
            response.getWriter().println(".smbtn_red {font-size: 3vw; width: 90%;  background-color: red; color: white; height: 5vw; border-radius: 50vh;}");
            response.getWriter().println(".smbtn_red2 {font-size: 3vw; width: 90%;  background-color: transparent; color: white; height: 5vw; border: none; border-color: transparent;}");
            response.getWriter().println(".smbtn_red3 {font-size: 6vw; width: 90%;  background-color: red; color: white; height: 10vw; border-radius: 50vh;}");
            response.getWriter().println(".smbtn_red4 {font-size: 7vw; width: 90%;  background-color: transparent; color: white; height: 10vw; border: none; border-color: transparent;}");
            // Blue counterpart of smbtn_red with identical sizing, so both sides of a row line up.
            response.getWriter().println(".smbtn_blue {font-size: 3vw; width: 90%;  background-color: blue; color: white; height: 5vw; border-radius: 50vh;}");
            response.getWriter().println(".smbtn_blue2 {font-size: 3vw; width: 90%;  background-color: transparent; color: white; height: 5vw; border: none; border-color: transparent;}");
            response.getWriter().println(".smbtn_blue3 {font-size: 6vw; width: 90%;  background-color: blue; color: white; height: 10vw; border-radius: 50vh;}");
            response.getWriter().println(".smbtn_blue4 {font-size: 7vw; width: 90%;  background-color: transparent; color: white; height: 10vw; border: none; border-color: transparent;}");
            response.getWriter().println(".smbtn_black {font-size: 5vw; width: 90%;  background-color: black; color: white; height: 25vw; border-radius: 50vh;}");
            response.getWriter().println(".smbtn_black2 {font-size: 3vw; width: 90%;  background-color: black; color: white; height: 5vw; border-radius: 50vh;}");
            response.getWriter().println(".tdpadding {padding: 1vw; }");
            response.getWriter().println("#prestotal {font-size: 5vw; font-weight: bold; }");
            response.getWriter().println("#acctotal {font-size: 5vw; font-weight: bold; }");
            response.getWriter().println("#clock_value {font-size: 15vw; font-weight: bold; }");
            response.getWriter().println(".center {margin-left: auto; margin-right: auto; text-align:center;}");
            response.getWriter().println(".warningtext {margin-left: auto; margin-right: auto; text-align:center;font-size:1.2rem}");
            response.getWriter().println("td {margin: 10px;}");
            response.getWriter().println(".col-form-label {font-size: 1.5vw;}");
            response.getWriter().println("</style>");
            // The favicon and jQuery are loaded by paths relative to this page's URL, so they
            // resolve against the directory the servlet is mapped under.
            response.getWriter().println("<link rel=\"shortcut icon\" href=\"images/favicon.ico\">");
            // jQuery has to load here in the head, before the inline scripts in the body run,
            // because notifyAction, updateClock and the ready handler all use $.
            response.getWriter().println("<script src='js/jquery.min.js'></script>");
            response.getWriter().println("</head>");
            response.getWriter().println("<body>");

            // The dialog is written on every request, even when the rows are not. Clicking
            // anywhere on it hides it again, and showDialog fills its inner element with id
            // dialogtxt.
            response.getWriter().println("<div id=\"dialog\" onclick=\"this.style.display='none'\">"
                    + "       <h2 style=\"font-size:8vw\"> <div id=\"dialogtxt\"></div></h2> "
                    + "   </div>");


            // Rows and scripts are written only when EventData's instance exists and its number is
            // positive. A null instance, or a number of zero or less, yields a page with just the
            // hidden dialog: no buttons and no polling. The null check comes first, so getNumber
            // is never called on null.
            if (EventData.getInstance() != null && EventData.getInstance().getNumber() > 0) {

                // Every statistic row follows one layout: a single outer cell holding a table of
                // three cells at 40%, 20% and 40%. Each outer cell nests a table of one button, a
                // flex-centred value and the opposite button, and the middle cell holds the
                // statistic's label.
                response.getWriter().println("<div class=\"card2\">");
                response.getWriter().println("<div class=\"container\">");
                response.getWriter().println("<table border=\"0\" width=\"100%\" class=\"center\">");
                response.getWriter().println("<tr>");
                response.getWriter().println("<td width=\"100%\"><table width=\"100%\"><tr><td width=\"40%\"><table width=\"100%\"><tr><td width=\"40%\">");
                // Each button's onclick passes a fixed action name to notifyAction, and that name
                // is what reaches the server as ppsandastatistic; in this row the red side sends
                // foredplus and foredminus.
                response.getWriter().println("<input type='button' value='+' class='smbtn_red' id=foredplus' name='foredplus' onclick='notifyAction(\"foredplus\")'>");
                response.getWriter().println("</td>");
                // Flex centring keeps the number in the middle, both across and down, between the
                // two buttons.
                response.getWriter().println("<td style=\"border: 0px solid;display:flex;align-items:center;justify-content:center\">");
                // The value heading starts empty and is filled by updateClock from the fallOffRed
                // field, so its id has to stay in step with the id used there.
                response.getWriter().println("<h2 id=\"foredvalue\" style=\"font-size:3vw;margin:0px\"></h2>");
                response.getWriter().println("</td>");
                response.getWriter().println("<td width=\"40%\">");
                response.getWriter().println("<input type='button' value='-' class='smbtn_red' id='foredminus' name='foredminus' onclick='notifyAction(\"foredminus\")'>");
                response.getWriter().println("</td></tr></table></td>");
                // The 20% middle cell carries the row's label; besides ids and action names, this
                // text is the only thing that differs between rows.
                response.getWriter().println("<td width=\"20%\" style=\"text-align:center\" ><h2 style=\"font-size:2vw\">FALL-OFF</h2></td>");
                response.getWriter().println("<td width=\"40%\"><table width=\"100%\"><tr><td width=\"40%\">");
                // The blue side mirrors the red side, with minus on the inner edge and plus on the
                // outer edge, so the two plus buttons sit at the far left and far right of the
                // row.
                response.getWriter().println("<input type='button' value='-' class='smbtn_blue' id=foblueminus' name='foblueminus\t' onclick='notifyAction(\"foblueminus\")'>");
                response.getWriter().println("</td>");
                response.getWriter().println("<td style=\"border: 0px solid;display:flex;align-items:center;justify-content:center\">");
                // Filled by updateClock from the fallOffBlue field.
                response.getWriter().println("<h2 id=\"fobluevalue\" style=\"font-size:3vw;margin:0px\"></h2>");
                response.getWriter().println("</td>");
                response.getWriter().println("<td width=\"40%\">");
                response.getWriter().println("<input type='button' value='+' class='smbtn_blue' id='foblueplus' name='foblueplus' onclick='notifyAction(\"foblueplus\")'>");
                response.getWriter().println("</td></tr></table></td>");
                response.getWriter().println("</td></tr></table></td></tr></table></td></tr>");
                response.getWriter().println("</table>");
                response.getWriter().println("</div>");
                response.getWriter().println("</div>");


                // Second row, same layout: it sends fdred and fdblue plus or minus actions and
                // shows the fallDownRed and fallDownBlue fields.
                response.getWriter().println("<div class=\"card2\">");
                response.getWriter().println("<div class=\"container\">");
                response.getWriter().println("<table border=\"0\" width=\"100%\" class=\"center\">");
                response.getWriter().println("<tr>");
                response.getWriter().println("<td width=\"100%\"><table width=\"100%\"><tr><td width=\"40%\"><table width=\"100%\"><tr><td width=\"40%\">");
                response.getWriter().println("<input type='button' value='+' class='smbtn_red' id=fdredplus' name='fdredplus' onclick='notifyAction(\"fdredplus\")'>");
                response.getWriter().println("</td>");
                response.getWriter().println("<td style=\"border: 0px solid;display:flex;align-items:center;justify-content:center\">");
                response.getWriter().println("<h2 id=\"fdredvalue\" style=\"font-size:3vw;margin:0px\"></h2>");
                response.getWriter().println("</td>");
                response.getWriter().println("<td width=\"40%\">");
                response.getWriter().println("<input type='button' value='-' class='smbtn_red' id='fdredminus' name='fdredminus' onclick='notifyAction(\"fdredminus\")'>");
                response.getWriter().println("</td></tr></table></td>");
                response.getWriter().println("<td width=\"20%\" style=\"text-align:center\" ><h2 style=\"font-size:2vw\">FALL-DOWN</h2></td>");
                response.getWriter().println("<td width=\"40%\"><table width=\"100%\"><tr><td width=\"40%\">");
                response.getWriter().println("<input type='button' value='-' class='smbtn_blue' id=fdblueminus' name='fdblueminus\t' onclick='notifyAction(\"fdblueminus\")'>");
                response.getWriter().println("</td>");
                response.getWriter().println("<td style=\"border: 0px solid;display:flex;align-items:center;justify-content:center\">");
                response.getWriter().println("<h2 id=\"fdbluevalue\" style=\"font-size:3vw;margin:0px\"></h2>");
                response.getWriter().println("</td>");
                response.getWriter().println("<td width=\"40%\">");
                response.getWriter().println("<input type='button' value='+' class='smbtn_blue' id='fdblueplus' name='fdblueplus' onclick='notifyAction(\"fdblueplus\")'>");
                response.getWriter().println("</td></tr></table></td>");
                response.getWriter().println("</td></tr></table></td></tr></table></td></tr>");
                response.getWriter().println("</table>");
                response.getWriter().println("</div>");
                response.getWriter().println("</div>");

                // In this row the action names put "first" before the colour (fdfirstredplus)
                // while the value ids put it after (fdredfirstvalue), so one cannot be derived
                // from the other. Values come from fallDownFirstRed and fallDownFirstBlue.
                response.getWriter().println("<div class=\"card2\">");
                response.getWriter().println("<div class=\"container\">");
                response.getWriter().println("<table border=\"0\" width=\"100%\" class=\"center\">");
                response.getWriter().println("<tr>");
                response.getWriter().println("<td width=\"100%\"><table width=\"100%\"><tr><td width=\"40%\"><table width=\"100%\"><tr><td width=\"40%\">");
                response.getWriter().println("<input type='button' value='+' class='smbtn_red' id=fdfirstredplus' name='fdfirstredplus' onclick='notifyAction(\"fdfirstredplus\")'>");
                response.getWriter().println("</td>");
                response.getWriter().println("<td style=\"border: 0px solid;display:flex;align-items:center;justify-content:center\">");
                response.getWriter().println("<h2 id=\"fdredfirstvalue\" style=\"font-size:3vw;margin:0px\"></h2>");
                response.getWriter().println("</td>");
                response.getWriter().println("<td width=\"40%\">");
                response.getWriter().println("<input type='button' value='-' class='smbtn_red' id='fdfirstredminus' name='fdfirstredminus' onclick='notifyAction(\"fdfirstredminus\")'>");
                response.getWriter().println("</td></tr></table></td>");
                response.getWriter().println("<td width=\"20%\" style=\"text-align:center\" ><h2 style=\"font-size:2vw\">FALL-DOWN FIRST</h2></td>");
                response.getWriter().println("<td width=\"40%\"><table width=\"100%\"><tr><td width=\"40%\">");
                response.getWriter().println("<input type='button' value='-' class='smbtn_blue' id=fdfirstblueminus' name='fdfirstblueminus\t' onclick='notifyAction(\"fdfirstblueminus\")'>");
                response.getWriter().println("</td>");
                response.getWriter().println("<td style=\"border: 0px solid;display:flex;align-items:center;justify-content:center\">");
                response.getWriter().println("<h2 id=\"fdbluefirstvalue\" style=\"font-size:3vw;margin:0px\"></h2>");
                response.getWriter().println("</td>");
                response.getWriter().println("<td width=\"40%\">");
                response.getWriter().println("<input type='button' value='+' class='smbtn_blue' id='fdfirstblueplus' name='fdfirstblueplus' onclick='notifyAction(\"fdfirstblueplus\")'>");
                response.getWriter().println("</td></tr></table></td>");
                response.getWriter().println("</td></tr></table></td></tr></table></td></tr>");
                response.getWriter().println("</table>");
                response.getWriter().println("</div>");
                response.getWriter().println("</div>");

                // Warning row: actions wredplus, wredminus, wblueminus and wblueplus, with values
                // from warningRed and warningBlue.
                response.getWriter().println("<div class=\"card2\">");
                response.getWriter().println("<div class=\"container\">");
                response.getWriter().println("<table border=\"0\" width=\"100%\" class=\"center\">");
                response.getWriter().println("<tr>");
                response.getWriter().println("<td width=\"100%\"><table width=\"100%\"><tr><td width=\"40%\"><table width=\"100%\"><tr><td width=\"40%\">");
                response.getWriter().println("<input type='button' value='+' class='smbtn_red' id=wredplus' name='wredplus' onclick='notifyAction(\"wredplus\")'>");
                response.getWriter().println("</td>");
                response.getWriter().println("<td style=\"border: 0px solid;display:flex;align-items:center;justify-content:center\">");
                response.getWriter().println("<h2 id=\"wredvalue\" style=\"font-size:3vw;margin:0px\"></h2>");
                response.getWriter().println("</td>");
                response.getWriter().println("<td width=\"40%\">");
                response.getWriter().println("<input type='button' value='-' class='smbtn_red' id='wredminus' name='wredminus' onclick='notifyAction(\"wredminus\")'>");
                response.getWriter().println("</td></tr></table></td>");
                response.getWriter().println("<td width=\"20%\" style=\"text-align:center\" ><h2 style=\"font-size:2vw\">WARNING</h2></td>");
                response.getWriter().println("<td width=\"40%\"><table width=\"100%\"><tr><td width=\"40%\">");
                response.getWriter().println("<input type='button' value='-' class='smbtn_blue' id='wblueminus' name='wblueminus\t' onclick='notifyAction(\"wblueminus\")'>");
                response.getWriter().println("</td>");
                response.getWriter().println("<td style=\"border: 0px solid;display:flex;align-items:center;justify-content:center\">");
                response.getWriter().println("<h2 id=\"wbluevalue\" style=\"font-size:3vw;margin:0px\"></h2>");
                response.getWriter().println("</td>");
                response.getWriter().println("<td width=\"40%\">");
                response.getWriter().println("<input type='button' value='+' class='smbtn_blue' id='wblueplus' name='wblueplus' onclick='notifyAction(\"wblueplus\")'>");
                response.getWriter().println("</td></tr></table></td>");
                response.getWriter().println("</td></tr></table></td></tr></table></td></tr>");
                response.getWriter().println("</table>");
                response.getWriter().println("</div>");
                response.getWriter().println("</div>");

                // Admonition row: actions with the ad prefix, with values from admonitionRed and
                // admonitionBlue.
                response.getWriter().println("<div class=\"card2\">");
                response.getWriter().println("<div class=\"container\">");
                response.getWriter().println("<table border=\"0\" width=\"100%\" class=\"center\">");
                response.getWriter().println("<tr>");
                response.getWriter().println("<td width=\"100%\"><table width=\"100%\"><tr><td width=\"40%\"><table width=\"100%\"><tr><td width=\"40%\">");
                response.getWriter().println("<input type='button' value='+' class='smbtn_red' id=adredplus' name='adredplus' onclick='notifyAction(\"adredplus\")'>");
                response.getWriter().println("</td>");
                response.getWriter().println("<td style=\"border: 0px solid;display:flex;align-items:center;justify-content:center\">");
                response.getWriter().println("<h2 id=\"adredvalue\" style=\"font-size:3vw;margin:0px\"></h2>");
                response.getWriter().println("</td>");
                response.getWriter().println("<td width=\"40%\">");
                response.getWriter().println("<input type='button' value='-' class='smbtn_red' id='adredminus' name='adredminus' onclick='notifyAction(\"adredminus\")'>");
                response.getWriter().println("</td></tr></table></td>");
                response.getWriter().println("<td width=\"20%\" style=\"text-align:center\" ><h2 style=\"font-size:2vw\">ADMONITION</h2></td>");
                response.getWriter().println("<td width=\"40%\"><table width=\"100%\"><tr><td width=\"40%\">");
                response.getWriter().println("<input type='button' value='-' class='smbtn_blue' id='adblueminus' name='adblueminus\t' onclick='notifyAction(\"adblueminus\")'>");
                response.getWriter().println("</td>");
                response.getWriter().println("<td style=\"border: 0px solid;display:flex;align-items:center;justify-content:center\">");
                response.getWriter().println("<h2 id=\"adbluevalue\" style=\"font-size:3vw;margin:0px\"></h2>");
                response.getWriter().println("</td>");
                response.getWriter().println("<td width=\"40%\">");
                response.getWriter().println("<input type='button' value='+' class='smbtn_blue' id='adblueplus' name='adblueplus' onclick='notifyAction(\"adblueplus\")'>");
                response.getWriter().println("</td></tr></table></td>");
                response.getWriter().println("</td></tr></table></td></tr></table></td></tr>");
                response.getWriter().println("</table>");
                response.getWriter().println("</div>");
                response.getWriter().println("</div>");


                // Forcible count row: actions with the forc prefix, with values from
                // forcibleCountRed and forcibleCountBlue.
                response.getWriter().println("<div class=\"card2\">");
                response.getWriter().println("<div class=\"container\">");
                response.getWriter().println("<table border=\"0\" width=\"100%\" class=\"center\">");
                response.getWriter().println("<tr>");
                response.getWriter().println("<td width=\"100%\"><table width=\"100%\"><tr><td width=\"40%\"><table width=\"100%\"><tr><td width=\"40%\">");
                response.getWriter().println("<input type='button' value='+' class='smbtn_red' id='forcredplus' name='forcredplus' onclick='notifyAction(\"forcredplus\")'>");
                response.getWriter().println("</td>");
                response.getWriter().println("<td style=\"border: 0px solid;display:flex;align-items:center;justify-content:center\">");
                response.getWriter().println("<h2 id=\"forcredvalue\" style=\"font-size:3vw;margin:0px\"></h2>");
                response.getWriter().println("</td>");
                response.getWriter().println("<td width=\"40%\">");
                response.getWriter().println("<input type='button' value='-' class='smbtn_red' id='forcredminus' name='forcredminus' onclick='notifyAction(\"forcredminus\")'>");
                response.getWriter().println("</td></tr></table></td>");
                response.getWriter().println("<td width=\"20%\" style=\"text-align:center\" ><h2 style=\"font-size:2vw\">FORCIBLE COUNT</h2></td>");
                response.getWriter().println("<td width=\"40%\"><table width=\"100%\"><tr><td width=\"40%\">");
                response.getWriter().println("<input type='button' value='-' class='smbtn_blue' id=forcblueminus' name='forcblueminus\t' onclick='notifyAction(\"forcblueminus\")'>");
                response.getWriter().println("</td>");
                response.getWriter().println("<td style=\"border: 0px solid;display:flex;align-items:center;justify-content:center\">");
                response.getWriter().println("<h2 id=\"forcbluevalue\" style=\"font-size:3vw;margin:0px\"></h2>");
                response.getWriter().println("</td>");
                response.getWriter().println("<td width=\"40%\">");
                response.getWriter().println("<input type='button' value='+' class='smbtn_blue' id='forcblueplus' name='forcblueplus' onclick='notifyAction(\"forcblueplus\")'>");
                response.getWriter().println("</td></tr></table></td>");
                response.getWriter().println("</td></tr></table></td></tr></table></td></tr>");
                response.getWriter().println("</table>");
                response.getWriter().println("</div>");
                response.getWriter().println("</div>");

                // Five-second passive row: actions with the fives prefix, with values from
                // fiveSecondPassiveRed and fiveSecondPassiveBlue.
                response.getWriter().println("<div class=\"card2\">");
                response.getWriter().println("<div class=\"container\">");
                response.getWriter().println("<table border=\"0\" width=\"100%\" class=\"center\">");
                response.getWriter().println("<tr>");
                response.getWriter().println("<td width=\"100%\"><table width=\"100%\"><tr><td width=\"40%\"><table width=\"100%\"><tr><td width=\"40%\">");
                response.getWriter().println("<input type='button' value='+' class='smbtn_red' id='fivesredplus' name='fivesredplus' onclick='notifyAction(\"fivesredplus\")'>");
                response.getWriter().println("</td>");
                response.getWriter().println("<td style=\"border: 0px solid;display:flex;align-items:center;justify-content:center\">");
                response.getWriter().println("<h2 id=\"fivesredvalue\" style=\"font-size:3vw;margin:0px\"></h2>");
                response.getWriter().println("</td>");
                response.getWriter().println("<td width=\"40%\">");
                response.getWriter().println("<input type='button' value='-' class='smbtn_red' id='fivesredminus' name='fivesredminus' onclick='notifyAction(\"fivesredminus\")'>");
                response.getWriter().println("</td></tr></table></td>");
                response.getWriter().println("<td width=\"20%\" style=\"text-align:center\" ><h2 style=\"font-size:2vw\">5 SEC. PASSIVE</h2></td>");
                response.getWriter().println("<td width=\"40%\"><table width=\"100%\"><tr><td width=\"40%\">");
                response.getWriter().println("<input type='button' value='-' class='smbtn_blue' id='fivesblueminus' name='fivesblueminus\t' onclick='notifyAction(\"fivesblueminus\")'>");
                response.getWriter().println("</td>");
                response.getWriter().println("<td style=\"border: 0px solid;display:flex;align-items:center;justify-content:center\">");
                response.getWriter().println("<h2 id=\"fivesbluevalue\" style=\"font-size:3vw;margin:0px\"></h2>");
                response.getWriter().println("</td>");
                response.getWriter().println("<td width=\"40%\">");
                response.getWriter().println("<input type='button' value='+' class='smbtn_blue' id='fivesblueplus' name='fivesblueplus' onclick='notifyAction(\"fivesblueplus\")'>");
                response.getWriter().println("</td></tr></table></td>");
                response.getWriter().println("</td></tr></table></td></tr></table></td></tr>");
                response.getWriter().println("</table>");
                response.getWriter().println("</div>");
                response.getWriter().println("</div>");


                // Three-second violation row: actions with the threes prefix, with values from
                // threeSecondViolationRed and threeSecondViolationBlue. Adding a row means adding
                // its buttons here, plus one line in updateClock's main block and one in its catch
                // block.
                response.getWriter().println("<div class=\"card2\">");
                response.getWriter().println("<div class=\"container\">");
                response.getWriter().println("<table border=\"0\" width=\"100%\" class=\"center\">");
                response.getWriter().println("<tr>");
                response.getWriter().println("<td width=\"100%\"><table width=\"100%\"><tr><td width=\"40%\"><table width=\"100%\"><tr><td width=\"40%\">");
                response.getWriter().println("<input type='button' value='+' class='smbtn_red' id='threesredplus' name='threesredplus' onclick='notifyAction(\"threesredplus\")'>");
                response.getWriter().println("</td>");
                response.getWriter().println("<td style=\"border: 0px solid;display:flex;align-items:center;justify-content:center\">");
                response.getWriter().println("<h2 id=\"threesredvalue\" style=\"font-size:3vw;margin:0px\"></h2>");
                response.getWriter().println("</td>");
                response.getWriter().println("<td width=\"40%\">");
                response.getWriter().println("<input type='button' value='-' class='smbtn_red' id='threesredminus' name='threesredminus' onclick='notifyAction(\"threesredminus\")'>");
                response.getWriter().println("</td></tr></table></td>");
                response.getWriter().println("<td width=\"20%\" style=\"text-align:center\" ><h2 style=\"font-size:2vw\">3 SEC. VIOLATION</h2></td>");
                response.getWriter().println("<td width=\"40%\"><table width=\"100%\"><tr><td width=\"40%\">");
                response.getWriter().println("<input type='button' value='-' class='smbtn_blue' id='threesblueminus' name='threesblueminus\t' onclick='notifyAction(\"threesblueminus\")'>");
                response.getWriter().println("</td>");
                response.getWriter().println("<td style=\"border: 0px solid;display:flex;align-items:center;justify-content:center\">");
                response.getWriter().println("<h2 id=\"threesbluevalue\" style=\"font-size:3vw;margin:0px\"></h2>");
                response.getWriter().println("</td>");
                response.getWriter().println("<td width=\"40%\">");
                response.getWriter().println("<input type='button' value='+' class='smbtn_blue' id='threesblueplus' name='threesblueplus' onclick='notifyAction(\"threesblueplus\")'>");
                response.getWriter().println("</td></tr></table></td>");
                response.getWriter().println("</td></tr></table></td></tr></table></td></tr>");
                response.getWriter().println("</table>");
                response.getWriter().println("</div>");
                response.getWriter().println("</div>");


                // The logo image and page heading come after all the rows. The responsive class,
                // together with the global img rule, caps the image at its container's width and
                // keeps its aspect ratio.
                response.getWriter().println("<div class=\"centered\">");
                response.getWriter().println("<img class=\"responsive\" src=\"images/sd_contour_transp_320_33.png\" border=\"0\">");
                response.getWriter().println("</div>");
                response.getWriter().println("<div class=\"card2\">");
                response.getWriter().println("<div class=\"container\">");
                // The heading text is derived from STATISTICS_NAME the same way as the title,
                // giving "Statistics - SANDA".
                response.getWriter().println("<h2>Statistics - " + STATISTICS_NAME.split("_")[1].toUpperCase() + "</h2>");
                response.getWriter().println("</div>");
                response.getWriter().println("</div>");


                // notifyAction is the single entry point for every counter button on the page.
                response.getWriter().println("<script>");
                response.getWriter().println(" function notifyAction(action){");
                response.getWriter().println(" \t\t$.ajax({\t");
                // The action name is appended unencoded to the query string; every name the
                // buttons pass is lowercase letters only, so none needs escaping. pptype=sanda
                // selects the same target that updateClock polls.
                response.getWriter().println(" \t\t\turl : '/set/clock?pptype=sanda&ppsandastatistic='+action, ");
                // The reply to a button request is ignored; new counts only appear through the
                // next updateClock call.
                response.getWriter().println(" \t\t\tsuccess: function(data) ");
                response.getWriter().println(" \t\t\t{ ");
                response.getWriter().println(" \t\ttry {\t ");
                response.getWriter().println(" \t\t\t\t//do nothing ");
                response.getWriter().println(" \t\t} catch (e) {console.error(e);}\t} ");
                response.getWriter().println(" \t\t});");
                // The timer starts right after the request is sent, not on its success, so this
                // refresh runs 200 ms later whether or not the reply has arrived; the
                // once-per-second polling keeps refreshing after that.
                response.getWriter().println("setTimeout(()=>{updateClock()},200); }\t");
                response.getWriter().println("</script>");


                // showDialog sets the dialog's background to the given colour name and its text to
                // txt, then switches display to flex, which enables the centring set up in the
                // #dialog style. This script element stays open and also holds updateClock.
                response.getWriter().println("<script>function showDialog(color, txt){const dialog = document.getElementById('dialog');const dialogText = document.getElementById('dialogtxt');dialog.style.backgroundColor = color;dialogText.textContent = txt;dialog.style.display = 'flex';}");


                // updateClock fetches the current state and refreshes both the winner dialog and
                // all sixteen counters from the same reply object.
                response.getWriter().println(" function updateClock(){");
                response.getWriter().println(" \t\t$.ajax({\t");
                // Unlike notifyAction, this request carries no ppsandastatistic parameter.
                response.getWriter().println(" \t\t\turl : '/set/clock?pptype=sanda', ");
                response.getWriter().println(" \t\t\tsuccess: function(data) ");
                response.getWriter().println(" \t\t\t{ ");
                // A truthy roundwinnerpointsdif picks the colour through the map: 1 gives red with
                // the text "RED ROUND WINNER BY MAX. POINTS DIFFERENCE", and 2 gives blue. A
                // missing, zero or false value hides the dialog, so a dialog dismissed by clicking
                // comes back on the next poll while the flag stays set, and goes away once it
                // clears. Any other truthy value leaves color undefined, so toUpperCase throws and
                // the catch below only logs it.
                response.getWriter().println(" \t\ttry {\tif(data.roundwinnerpointsdif) {let colors = {1: \"red\", 2: \"blue\"};let color = colors[data.roundwinnerpointsdif]; let txt = color.toUpperCase()+\" ROUND WINNER BY MAX. POINTS DIFFERENCE\";showDialog(color, txt);}else{document.getElementById('dialog').style.display='none';} ");

                // Winner handling and counter updates sit in separate try blocks, so an error in
                // the first still lets the counters refresh.
                response.getWriter().println(" \t\t} catch (e) {console.error(e);} ");
                response.getWriter().println(" \t\ttry {\t ");

                // Each counter shows its field, or 0 when the field is missing, null, undefined or
                // otherwise falsy; for example, a reply without fallOffRed shows 0 rather than
                // "undefined".
                response.getWriter().println(" \t\t\t\tdocument.getElementById('foredvalue').innerHTML = data.fallOffRed || 0; ");
                response.getWriter().println(" \t\t\t\tdocument.getElementById('fobluevalue').innerHTML = data.fallOffBlue || 0;  ");
                response.getWriter().println(" \t\t\t\tdocument.getElementById('fdredvalue').innerHTML = data.fallDownRed || 0;  ");
                response.getWriter().println(" \t\t\t\tdocument.getElementById('fdbluevalue').innerHTML = data.fallDownBlue || 0;  ");
                response.getWriter().println(" \t\t\t\tdocument.getElementById('fdredfirstvalue').innerHTML = data.fallDownFirstRed || 0;  ");
                response.getWriter().println(" \t\t\t\tdocument.getElementById('fdbluefirstvalue').innerHTML = data.fallDownFirstBlue || 0;  ");
                response.getWriter().println(" \t\t\t\tdocument.getElementById('wredvalue').innerHTML = data.warningRed || 0;  ");
                response.getWriter().println(" \t\t\t\tdocument.getElementById('wbluevalue').innerHTML = data.warningBlue || 0;  ");
                response.getWriter().println(" \t\t\t\tdocument.getElementById('adredvalue').innerHTML = data.admonitionRed || 0;  ");
                response.getWriter().println(" \t\t\t\tdocument.getElementById('adbluevalue').innerHTML = data.admonitionBlue || 0;  ");
                response.getWriter().println(" \t\t\t\tdocument.getElementById('forcredvalue').innerHTML = data.forcibleCountRed || 0;  ");
                response.getWriter().println(" \t\t\t\tdocument.getElementById('forcbluevalue').innerHTML = data.forcibleCountBlue || 0;  ");
                response.getWriter().println(" \t\t\t\tdocument.getElementById('fivesredvalue').innerHTML = data.fiveSecondPassiveRed || 0;  ");
                response.getWriter().println(" \t\t\t\tdocument.getElementById('fivesbluevalue').innerHTML = data.fiveSecondPassiveBlue || 0;  ");
                response.getWriter().println(" \t\t\t\tdocument.getElementById('threesredvalue').innerHTML = data.threeSecondViolationRed || 0;  ");
                response.getWriter().println(" \t\t\t\tdocument.getElementById('threesbluevalue').innerHTML = data.threeSecondViolationBlue || 0;  ");

                // If anything in the block above throws, for instance when data itself is null,
                // every counter is reset to 0 instead of keeping its last number. These sixteen
                // ids must match the ones above.
                response.getWriter().println(" \t\t} catch (e) {console.error(e); ");
                response.getWriter().println(" \t\t\t\tdocument.getElementById('foredvalue').innerHTML = 0; ");
                response.getWriter().println(" \t\t\t\tdocument.getElementById('fobluevalue').innerHTML = 0; ");
                response.getWriter().println(" \t\t\t\tdocument.getElementById('fdredvalue').innerHTML = 0; ");
                response.getWriter().println(" \t\t\t\tdocument.getElementById('fdbluevalue').innerHTML = 0; ");
                response.getWriter().println(" \t\t\t\tdocument.getElementById('fdredfirstvalue').innerHTML = 0; ");
                response.getWriter().println(" \t\t\t\tdocument.getElementById('fdbluefirstvalue').innerHTML = 0; ");
                response.getWriter().println(" \t\t\t\tdocument.getElementById('wredvalue').innerHTML = 0; ");
                response.getWriter().println(" \t\t\t\tdocument.getElementById('wbluevalue').innerHTML = 0; ");
                response.getWriter().println(" \t\t\t\tdocument.getElementById('adredvalue').innerHTML = 0; ");
                response.getWriter().println(" \t\t\t\tdocument.getElementById('adbluevalue').innerHTML = 0; ");
                response.getWriter().println(" \t\t\t\tdocument.getElementById('forcredvalue').innerHTML = 0; ");
                response.getWriter().println(" \t\t\t\tdocument.getElementById('forcbluevalue').innerHTML = 0; ");

                response.getWriter().println(" \t\t\t\tdocument.getElementById('fivesredvalue').innerHTML = 0; ");
                response.getWriter().println(" \t\t\t\tdocument.getElementById('fivesbluevalue').innerHTML = 0; ");
                response.getWriter().println(" \t\t\t\tdocument.getElementById('threesredvalue').innerHTML = 0; ");
                response.getWriter().println(" \t\t\t\tdocument.getElementById('threesbluevalue').innerHTML = 0; ");
                response.getWriter().println(" \t\t}\t} ");
                response.getWriter().println(" \t\t});");
                response.getWriter().println(" }\t");
                response.getWriter().println("</script>");


                // Polling begins once the DOM is ready, so the elements updateClock writes to
                // already exist.
                response.getWriter().println("<script>");
                response.getWriter().println("$(document).ready(function() {");
                // setInterval waits a full 1000 ms before its first call, so the values stay blank
                // for about a second after loading unless a button press triggers the 200 ms
                // refresh sooner. Requests fire on schedule whether or not the previous one has
                // answered.
                response.getWriter().println("\tsetInterval(updateClock, 1000);");
                response.getWriter().println("\t});");
                response.getWriter().println("</script>");
            }
            // Body and html are closed on every path, including when the rows were skipped.
            response.getWriter().println("</body>");
            response.getWriter().println("</html>");
        } catch (IOException e) {
            
        } 
    }

    /**
     * builds select options, marking the selected value
     * @param max highest value in tenths
     * @param min lowest value in tenths
     * @param selected value in tenths to mark as selected
     * @return the option elements, from max down to min
     */
    public static String buildOptions(int max, int min, int selected) {
        // Options are concatenated into one string, one element per tenth step, with the formatted
        // number serving as both value and label.
        String options = "";
        int maxnew = max;
        // The range is inclusive at both ends and walks downward: buildOptions(12, 10, 11) yields
        // 1.2, then 1.1 marked selected, then 1.0. If max is below min the loop never runs and the
        // result is an empty string.
        while (maxnew >= min) {
            // Dividing by 10f turns tenths into the displayed value, and %.1f keeps one decimal,
            // so 5 becomes 0.5 and 100 becomes 10.0. String.format without a locale uses the
            // default locale, so the decimal separator can be a comma on some systems.
            String strvalue = String.format("%.1f", maxnew / 10f);
            // Only an exact match in tenths is marked. A selected value outside min to max marks
            // nothing, and a single select then shows its first option, the max.
            if (maxnew == selected) {
                options = options + "<option value='" + strvalue + "' selected >" + strvalue + "</option>";
            } else {
                options = options + "<option value='" + strvalue + "'>" + strvalue + "</option>";
            }
            // Each pass steps down one tenth, and the loop ends once maxnew drops below min.
            maxnew--;
        }
        return options;
    }
}
