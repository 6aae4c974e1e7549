/*
 * Serves a single judo timekeeper web page and answers GET and POST the same way, with status 200
 * and HTML built line by line in writePage. When the EventData singleton exists and reports a
 * number above zero, the page gets a START/STOP clock panel. Its jQuery scripts call /set/clock
 * with pptype=judo and once a second poll the same endpoint to show the clock value and whether it
 * is running. Otherwise the body holds only the logo. buildOptions is a separate static helper
 * that returns HTML option tags for values in tenths.
 */
package org.belrerio.set.server.servlet.timekeeper;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.model2.EventData;

/**
 * The servlet has no fields of its own besides the constant, so concurrent requests share no
 * mutable state here beyond what EventData holds.
 */
public class TimekeeperServlet7 extends HttpServlet {
    /**
     * Public identifier string. writePage builds its title and URLs from the literal "judo", not
     * from this field, so changing this value does not change the page.
     */
    public static final String TIMEKEEPER_TYPE = "timekeeper_judo";

    /**
     * Content type and status are set before writePage writes anything, because headers can no
     * longer change once the body has been committed.
     */
    @Override
    protected void doGet(final HttpServletRequest req, final HttpServletResponse resp)
            throws ServletException, IOException {
        resp.setContentType("text/html");
        resp.setStatus(HttpServletResponse.SC_OK);
        writePage(req, resp);
    }

    /**
     * POST renders exactly what GET renders. No request parameters are read, so submitted data has
     * no effect on the output.
     */
    @Override
    protected void doPost(final HttpServletRequest req, final HttpServletResponse resp)
            throws ServletException, IOException {
        resp.setContentType("text/html");
        resp.setStatus(HttpServletResponse.SC_OK);
        writePage(req, resp);
    }

    /**
     * The request argument is not read. Every write goes through response.getWriter(), which under
     * the servlet API returns the same writer on each call, so output stays in order.
     */
    private void writePage(HttpServletRequest request, HttpServletResponse response) {

        // Any IOException from getWriter or println ends up in the catch below and is dropped. A
        // partial page may then be sent, still marked with status 200.
        try {

            response.getWriter().println("<html>");
            response.getWriter().println("<head>");
            response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">" +
                    "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
            // "judo".toUpperCase() yields "JUDO", giving the title "Timekeeper - JUDO". The same
            // expression is repeated in the heading further down.
            response.getWriter().println("<title>Timekeeper - " + "judo".toUpperCase() + "</title>");
            response.getWriter().println("<style type=\"text/css\">");
            response.getWriter().println(
                    "body { background:#000000; color:#ffffff; font-family: Helvetica,Arial,sans-serif;font-size: 20px;margin: 10px;padding: 0;text-align: center;background-repeat: no-repeat;background-position: center center;background-attachment: fixed;background-size: cover;}");
            response.getWriter().println(
                    ".card { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px;}");
            response.getWriter()
                    .println(".card:hover { box-shadow: 0 8px 16px 0 rgba(209,210,255,0.7);}");
            response.getWriter().println(".container {  }");
            response.getWriter().println(
                    ".card2 { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px; padding: 10px;}");
            response.getWriter().println("img {  max-width:100%;height: auto;}");
            response.getWriter().println(".centered {margin: auto;width: 100%;}");
            response.getWriter().println("a { color:#ffffff;text-decoration:none}");
            response.getWriter().println("a:hover { color: rgba(168,170,255,1); }");
            // This input rule is written again below with more properties. Both have equal
            // specificity, so for overlapping properties the later one wins in the CSS cascade.
            response.getWriter().println("input {font-size: 4vw; width: 90%; text-align: center;}");
            response.getWriter().println(
                    "option {font-size: 4vw; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
            response.getWriter().println(
                    "select {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000; margin-bottom: 20px;}");
            response.getWriter().println(
                    "input {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
            response.getWriter().println(
                    "label { color: #ffffff; display: block; font-size:" + " 16px;" +
                            " letter-spacing: 0.25em; margin: 10px 0 10px 0; text-transform: uppercase;}");
            response.getWriter().println(".responsive { height: auto; }");
            response.getWriter().println(
                    ".alertify .ajs-footer .ajs-buttons.ajs-primary { text-align: center !important; }");
            response.getWriter().println(
                    ".alertify .ajs-footer .ajs-buttons .ajs-button {min-width: 100px !important; min-height: 35px !important; font-size: 30px !important; }");
            response.getWriter().println(
                    ".smbtn_yellow {font-size: 4vw; width: 44%; color: #1b00d7; height: 200px;}");
            // .smbtn_red2 is defined again further down. The later rule overrides font-size and
            // width, while margin-top from this one still applies.
            response.getWriter().println(
                    ".smbtn_red2 {font-size: 4vw; width: 44%; color: red; margin-top: 50px;}");
            response.getWriter().println(
                    ".smbtn_yellow2 {font-size: 4vw; width: 44%; color: #1b00d7; margin-top: 50px;}");
            response.getWriter().println(
                    ".smbtn_red {font-size: 3vw; width: 90%;  background-color: red; color: white; height: 5vw; border-radius: 50vh;}");
            response.getWriter().println(
                    ".smbtn_red2 {font-size: 3vw; width: 90%;  background-color: transparent; color: white; height: 5vw; border: none; border-color: transparent;}");
            response.getWriter().println(
                    ".smbtn_red3 {font-size: 6vw; width: 90%;  background-color: red; color: white; height: 10vw; border-radius: 50vh;}");
            response.getWriter().println(
                    ".smbtn_red4 {font-size: 7vw; width: 90%;  background-color: transparent; color: white; height: 10vw; border: none; border-color: transparent;}");
            response.getWriter().println(
                    ".smbtn_blue {font-size: 3vw; width: 90%;  background-color: blue; color: white; height: 5vw; border-radius: 50vh;}");
            response.getWriter().println(
                    ".smbtn_blue2 {font-size: 3vw; width: 90%;  background-color: transparent; color: white; height: 5vw; border: none; border-color: transparent;}");
            response.getWriter().println(
                    ".smbtn_blue3 {font-size: 6vw; width: 90%;  background-color: blue; color: white; height: 10vw; border-radius: 50vh;}");
            response.getWriter().println(
                    ".smbtn_blue4 {font-size: 7vw; width: 90%;  background-color: transparent; color: white; height: 10vw; border: none; border-color: transparent;}");
            response.getWriter().println(
                    ".smbtn_black {font-size: 5vw; width: 90%;  background-color: black; color: white; height: 25vw; border-radius: 50vh;}");
            response.getWriter().println(
                    ".smbtn_black2 {font-size: 3vw; width: 90%;  background-color: black; color: white; height: 5vw; border-radius: 50vh;}");
            response.getWriter().println(".tdpadding {padding: 1vw; }");
            response.getWriter().println("#prestotal {font-size: 5vw; font-weight: bold; }");
            response.getWriter().println("#acctotal {font-size: 5vw; font-weight: bold; }");
            // The large 15vw digits are for the span that updateClock fills with the server's
            // clock text.
            response.getWriter().println("#clock_value {font-size: 15vw; font-weight: bold; }");
            response.getWriter().println(".center {margin-left: auto; margin-right: auto; text-align:center;}");
            response.getWriter().println("td {margin: 10px;}");
            response.getWriter().println(".col-form-label {font-size: 1.5vw;}");
            response.getWriter().println("</style>");

            // Both paths are relative, so they resolve against the URL this servlet is mapped to.
            response.getWriter().println("<link rel=\"shortcut icon\" href=\"images/favicon.ico\">");
            // jQuery must load before the inline scripts below, because they use $.ajax and
            // $(document).ready.
            response.getWriter().println("<script src='js/jquery.min.js'></script>");

            response.getWriter().println("</head>");
            response.getWriter().println("<body>");

            response.getWriter().println("<div class=\"centered\">");
            response.getWriter().println("<img class=\"responsive\" src=\"images/sportdata-logo-klein.png\" border=\"0\">");
            response.getWriter().println("</div>");

            // getInstance is called twice, so the null check guards only the first call's result.
            // If there is no event data or its number is zero or negative, none of the controls or
            // scripts are written and the page shows just the logo.
            if (EventData.getInstance() != null && EventData.getInstance().getNumber() > 0) {
                response.getWriter().println("<div class=\"card2\">");
                response.getWriter().println("<div class=\"container\">");
                response.getWriter().println("<h2>Timekeeper - " + "judo".toUpperCase() + "</h2>");
                response.getWriter().println("</div>");
                response.getWriter().println("</div>");

                response.getWriter().println("<div class=\"card2\">");
                response.getWriter().println("<div class=\"container\">");
                // Three-column layout: the outer cells take 30% each, leaving about 40% for the
                // middle cell that holds the label, clock value and status.
                response.getWriter().println("<table border=\"0\" width=\"100%\" class=\"center\">");
                response.getWriter().println("<tr>");
                response.getWriter().println("<td width=\"30%\">");
                response.getWriter().println("<label class=\"col-form-label center\">&nbsp;</label>");
                response.getWriter().println("</td>");
                response.getWriter().println("<td>");
                response.getWriter().println("<label class=\"col-form-label center\">CLOCK</label>");
                response.getWriter().println("</td>");
                response.getWriter().println("<td width=\"30%\">");
                response.getWriter().println("<label class=\"col-form-label center\">&nbsp;</label>");
                response.getWriter().println("</td>");
                response.getWriter().println("</tr>");

                response.getWriter().println("<tr>");
                response.getWriter().println("<td width=\"30%\">");
                // startClock is defined in a script block written later. Inline handlers resolve
                // global functions when clicked, so the later placement works once the page has
                // loaded.
                response.getWriter().println("<input type='button' value='START' class='smbtn_black' id='start' name='start' onclick='startClock()'>");
                response.getWriter().println("</td>");
                response.getWriter().println("<td style=\"border: 0px solid;\">");
                response.getWriter().println("<span id=\"clock_value\"></span>");
                response.getWriter().println("</td>");
                response.getWriter().println("<td width=\"30%\">");
                response.getWriter().println("<input type='button' value='STOP' class='smbtn_black' id='stop' name='stop' onclick='stopClock()'>");
                response.getWriter().println("</td>");
                response.getWriter().println("</tr>");

                response.getWriter().println("<tr>");
                response.getWriter().println("<td width=\"30%\">");
                response.getWriter().println("<label class=\"col-form-label center\">&nbsp;</label>");
                response.getWriter().println("</td>");
                response.getWriter().println("<td>");
                // Stays empty until the first poll sets it to RUNNING or STOPPED, about one second
                // after load.
                response.getWriter().println("<label class=\"col-form-label center\" id=\"clock_status\"></label>");
                response.getWriter().println("</td>");
                response.getWriter().println("<td width=\"30%\">");
                response.getWriter().println("<label class=\"col-form-label center\">&nbsp;</label>");
                response.getWriter().println("</td>");
                response.getWriter().println("</tr>");

                response.getWriter().println("</table>");
                response.getWriter().println("</div>");
                response.getWriter().println("</div>");

                response.getWriter().println("<script>");
                // Sends a jQuery default GET to /set/clock?pptype=judo&ppaction=clock_start and
                // ignores the reply. The display changes only on the next updateClock poll, up to
                // a second later.
                response.getWriter().println(" function startClock(){");

                response.getWriter().println(" \t\t$.ajax({\t");
                response.getWriter().println(" \t\t\turl : '/set/clock?pptype=" + "judo" + "&ppaction=clock_start', ");
                response.getWriter().println(" \t\t\tsuccess: function(data) ");
                response.getWriter().println(" \t\t\t{ ");
                response.getWriter().println(" \t\ttry {\t ");
                response.getWriter().println(" \t\t\t\t//do nothing ");
                response.getWriter().println(" \t\t} catch (e) {console.error(e);}\t} ");
                response.getWriter().println(" \t\t});");
                response.getWriter().println(" }\t");
                response.getWriter().println("</script>");


                response.getWriter().println("<script>");
                // Mirror of startClock with ppaction=clock_stop. The reply is ignored here too,
                // and a failed request runs no callback, so nothing tells the user it failed.
                response.getWriter().println(" function stopClock(){");

                response.getWriter().println(" \t\t$.ajax({\t");
                response.getWriter().println(" \t\t\turl : '/set/clock?pptype=" + "judo" + "&ppaction=clock_stop', ");
                response.getWriter().println(" \t\t\tsuccess: function(data) ");
                response.getWriter().println(" \t\t\t{ ");
                response.getWriter().println(" \t\ttry {\t ");
                response.getWriter().println(" \t\t\t\t//do nothing ");
                response.getWriter().println(" \t\t} catch (e) {console.error(e);}\t} ");
                response.getWriter().println(" \t\t});");
                response.getWriter().println(" }\t");
                response.getWriter().println("</script>");

                response.getWriter().println("<script>");
                // Polls /set/clock?pptype=judo with no action. data.clock and data.running are
                // read as properties, so the reply must reach the callback as an object; jQuery
                // produces one when the server marks the response as JSON.
                response.getWriter().println(" function updateClock(){");

                response.getWriter().println(" \t\t$.ajax({\t");
                response.getWriter().println(" \t\t\turl : '/set/clock?pptype=" + "judo" + "', ");
                response.getWriter().println(" \t\t\tsuccess: function(data) ");
                response.getWriter().println(" \t\t\t{ ");
                response.getWriter().println(" \t\ttry {\t ");
                // The clock text is inserted with innerHTML, so whatever string the server returns
                // is rendered as markup.
                response.getWriter().println(" \t\t\t\tdocument.getElementById('clock_value').innerHTML = data.clock; ");
                // Only the exact value "clock" counts as running and turns the digits yellow with
                // RUNNING. Any other value, including a missing field, shows white digits and
                // STOPPED.
                response.getWriter().println(" \t\t\t\tif(data.running == \"clock\"){  ");
                response.getWriter().println(" \t\t\t\t\tdocument.getElementById('clock_value').style.color = \"yellow\"; ");
                response.getWriter().println(" \t\t\t\t\tdocument.getElementById('clock_status').innerHTML = \"RUNNING\"; ");
                response.getWriter().println(" \t\t\t\t}else{ ");
                response.getWriter().println(" \t\t\t\t \tdocument.getElementById('clock_value').style.color = \"white\"; ");
                response.getWriter().println(" \t\t\t\t\tdocument.getElementById('clock_status').innerHTML = \"STOPPED\"; ");
                response.getWriter().println(" \t\t\t\t} ");
                response.getWriter().println(" \t\t} catch (e) {console.error(e);}\t} ");
                response.getWriter().println(" \t\t});");
                response.getWriter().println(" }\t");
                response.getWriter().println("</script>");
                response.getWriter().println("<script>");
                response.getWriter().println("$(document).ready(function() {");
                // Polling starts only after the DOM is ready, so clock_value and clock_status
                // exist when the first reply arrives. setInterval does not wait for earlier
                // requests, so slow replies can overlap and arrive out of order.
                response.getWriter().println("\tsetInterval(updateClock, 1000);");
                response.getWriter().println("\t});");
                response.getWriter().println("</script>");
            }
            // The closing tags are written whether or not the clock panel was rendered, so both
            // branches produce a complete document.
            response.getWriter().println("</body>");
            response.getWriter().println("</html>");

        } catch (IOException ioe) {
            // write failures are ignored
        }
    }

    /**
     * Builds option tags from max down to min in steps of one, labelling each value in tenths. For
     * example, max=30, min=28 and selected=29 give "3.0", then "2.9" marked selected, then "2.8".
     * If max is below min the result is an empty string, and a selected value outside the range
     * marks no option.
     */
    public static String buildOptions(int max, int min, int selected) {
        // Strings are joined with +=, so each pass copies the whole string built so far; the cost
        // grows with the square of the range size.
        String options = "";
        int value;
        for (value = max; value >= min; value--) {
            // The division by 10f is floating-point, so 29 becomes 2.9 and "%.1f" prints "2.9".
            // String.format uses the JVM default locale, so the decimal separator can be a comma,
            // and that text also becomes the option's value attribute.
            String strvalue = String.format("%.1f", value / 10f);
            // The match is on the raw integer, so selected must be given in tenths: 29 selects
            // "2.9", not 2.9.
            if (value == selected) {
                options += "<option value='" + strvalue + "' selected >" + strvalue + "</option>";
            } else {
                options += "<option value='" + strvalue + "'>" + strvalue + "</option>";
            }
        }
        return options;
    }
}
