/*
 * Serves an HTML control page for a kabaddi raid timer. GET and POST both answer 200 with
 * text/html and hand off to renderPage, which writes the whole document line by line through the
 * response writer. The clock and its buttons are emitted only when EventData reports an instance
 * with a positive number; otherwise the page carries just the styles and logo. In the browser,
 * jQuery scripts send start and stop requests to /set/clock and poll the same endpoint each second
 * to redraw the time and running state. A static helper builds descending option lists in tenths
 * from integer bounds.
 */
package org.belrerio.set.server.servlet.timekeeper;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.model2.EventData;

public class KabaddiTimekeeperServlet2 extends HttpServlet {

	/**
	 * Public identifier for this page; the emitted markup does not read it and writes the literal
	 * kabaddi into its URLs instead.
	 */
	public static final String SERVICE_NAME = "timekeeper2_kabaddi";

	/**
	 * Content type and status are set before renderPage first calls getWriter, because the servlet
	 * API ignores a charset set after the writer has been obtained.
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
		renderPage(request, response);
	}

	/**
	 * Same response as doGet; no request parameter is read, so the method used does not change the
	 * page.
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
		renderPage(request, response);
	}

	/**
	 * Each line calls response.getWriter(), which returns the same writer within one response, so
	 * the output accumulates in the order written. An IOException from getWriter is caught with no
	 * action, so the method returns normally and output ends at that point.
	 */
	private void renderPage(HttpServletRequest request, HttpServletResponse response) {

		try {
			response.getWriter().println("<html>");
			response.getWriter().println("<head>");
			// The viewport meta makes the vw-based font sizes and heights below scale with the
			// device width.
			response.getWriter()
					.println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
			// toUpperCase uses the default locale and yields KABADDI here; the heading below
			// builds the same text.
			response.getWriter().println("<title>RAID Timekeeper - " + "kabaddi".toUpperCase() + "</title>");
			response.getWriter().println("<style type=\"text/css\">");
			response.getWriter()
					.println(
							"body { background:#000000; color:#ffffff; font-family: Helvetica,Arial,sans-serif;font-size: 20px;margin: 10px;padding: 0;text-align: center;background-repeat: no-repeat;background-position: center center;background-attachment: fixed;background-size: cover;}");
			response.getWriter()
					.println(
							".card { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px;}");
			response.getWriter().println(".card:hover { box-shadow: 0 8px 16px 0 rgba(209,210,255,0.7);}");
			response.getWriter().println(".container {  }");
			response.getWriter()
					.println(
							".card2 { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px; padding: 10px;}");
			response.getWriter().println("img {  max-width:100%;height: auto;}");
			response.getWriter().println(".centered {margin: auto;width: 100%;}");
			response.getWriter().println("a { color:#ffffff;text-decoration:none}");
			response.getWriter().println("a:hover { color: rgba(168,170,255,1); }");
			response.getWriter().println("input {font-size: 4vw; width: 90%; text-align: center;}");
			response.getWriter().println("option {font-size: 4vw; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
			response.getWriter().println(
					"select {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000; margin-bottom: 20px;}");
			// A second rule for input; the cascade merges it with the earlier one, with this
			// rule's values winning where both set the same property.
			response.getWriter().println("input {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
			response.getWriter().println("label { color: #ffffff; display: block; font-size: 16px; letter-spacing: 0.25em; margin: 10px 0 10px 0; text-transform: uppercase;}");
			response.getWriter().println(".responsive { height: auto; }");
			response.getWriter().println(".alertify .ajs-footer .ajs-buttons.ajs-primary { text-align: center !important; }");
			response.getWriter().println(".alertify .ajs-footer .ajs-buttons .ajs-button {min-width: 100px !important; min-height: 35px !important; font-size: 30px !important; }");
			response.getWriter().println(".smbtn_yellow {font-size: 4vw; width: 44%; color: #1b00d7; height: 200px;}");
			response.getWriter().println(".smbtn_red2 {font-size: 4vw; width: 44%; color: red; margin-top: 50px;}");
			response.getWriter().println(".smbtn_yellow2 {font-size: 4vw; width: 44%; color: #1b00d7; margin-top: 50px;}");
			response.getWriter().println(".smbtn_red {font-size: 3vw; width: 90%;  background-color: red; color: white; height: 5vw; border-radius: 50vh;}");
			response.getWriter().println(".smbtn_red2 {font-size: 3vw; width: 90%;  background-color: transparent; color: white; height: 5vw; border: none; border-color: transparent;}");
			response.getWriter().println(".smbtn_red3 {font-size: 6vw; width: 90%;  background-color: red; color: white; height: 10vw; border-radius: 50vh;}");
			response.getWriter().println(".smbtn_red4 {font-size: 7vw; width: 90%;  background-color: transparent; color: white; height: 10vw; border: none; border-color: transparent;}");
			response.getWriter().println(".smbtn_blue {font-size: 3vw; width: 90%;  background-color: blue; color: white; height: 5vw; border-radius: 50vh;}");
			response.getWriter().println(".smbtn_blue2 {font-size: 3vw; width: 90%;  background-color: transparent; color: white; height: 5vw; border: none; border-color: transparent;}");
			response.getWriter().println(".smbtn_blue3 {font-size: 6vw; width: 90%;  background-color: blue; color: white; height: 10vw; border-radius: 50vh;}");
			response.getWriter().println(".smbtn_blue4 {font-size: 7vw; width: 90%;  background-color: transparent; color: white; height: 10vw; border: none; border-color: transparent;}");
			response.getWriter().println(".smbtn_black {font-size: 5vw; width: 90%;  background-color: black; color: white; height: 25vw; border-radius: 50vh;}");
			response.getWriter().println(".smbtn_black2 {font-size: 3vw; width: 90%;  background-color: black; color: white; height: 5vw; border-radius: 50vh;}");
			response.getWriter().println(".tdpadding {padding: 1vw; }");
			response.getWriter().println("#prestotal {font-size: 5vw; font-weight: bold; }");
			response.getWriter().println("#acctotal {font-size: 5vw; font-weight: bold; }");
			// Large text for the span that updateClock fills with the timer value every second.
			response.getWriter().println("#clock_value {font-size: 15vw; font-weight: bold; }");
			response.getWriter().println(".center {margin-left: auto; margin-right: auto; text-align:center;}");
			response.getWriter().println("td {margin: 10px;}");
			response.getWriter().println(".col-form-label {font-size: 1.5vw;}");
			response.getWriter().println("</style>");
			response.getWriter().println("<link rel=\"shortcut icon\" href=\"images/favicon.ico\">");
			// jQuery has to load here, before the body scripts, because they call $.ajax and
			// $(document).ready.
			response.getWriter().println("<script src='js/jquery.min.js'></script>");
			response.getWriter().println("</head>");

			response.getWriter().println("<body>");

			response.getWriter().println("<div class=\"centered\">");
			response.getWriter().println("<img class=\"responsive\" src=\"images/sportdata-logo-klein.png\" border=\"0\">");
			response.getWriter().println("</div>");

			// Guards every interactive element and script; with no instance or a number of zero or
			// less, the body holds only the logo.
			if (EventData.getInstance() != null && EventData.getInstance().getNumber() > 0) {
				response.getWriter().println("<div class=\"card2\">");
				response.getWriter().println("<div class=\"container\">");
				response.getWriter().println("<h2>RAID Timekeeper - " + "kabaddi".toUpperCase() + "</h2>");
				response.getWriter().println("</div>");
				response.getWriter().println("</div>");

				response.getWriter().println("<div class=\"card2\">");
				response.getWriter().println("<div class=\"container\">");

				// Three-column layout: the 30% side cells hold START and STOP, and the middle cell
				// holds the clock and its status.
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
				// startClock is declared in a later script block, but it is global by the time a
				// user can click.
				response.getWriter().println("<input type='button' value='START' class='smbtn_black' id='start' name='start' onclick='startClock()'>");
				response.getWriter().println("</td>");
				response.getWriter().println("<td style=\"border: 0px solid;\">");
				// Left empty on render; the first poll fills it about a second after the page is
				// ready.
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
				// Filled with RUNNING or STOPPED by updateClock.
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
				response.getWriter().println(" function startClock(){");
				response.getWriter().println(" \t\t$.ajax({\t");
				// The success handler ignores the reply, so the page reflects the start only on
				// the next updateClock poll.
				response.getWriter().println(" \t\t\turl : '/set/clock?pptype=kabaddi&ppaction=clock_start_2', ");
				response.getWriter().println(" \t\t\tsuccess: function(data) ");
				response.getWriter().println(" \t\t\t{ ");
				response.getWriter().println(" \t\ttry {\t ");
				response.getWriter().println(" \t\t\t\t//do nothing ");
				response.getWriter().println(" \t\t} catch (e) {console.error(e);}\t} ");
				response.getWriter().println(" \t\t});");
				response.getWriter().println(" }\t");
				response.getWriter().println("</script>");

				response.getWriter().println("<script>");
				response.getWriter().println(" function stopClock(){");
				response.getWriter().println(" \t\t$.ajax({\t");
				// Mirrors startClock with the stop action; again the display changes only on the
				// next poll.
				response.getWriter().println(" \t\t\turl : '/set/clock?pptype=kabaddi&ppaction=clock_stop_2', ");
				response.getWriter().println(" \t\t\tsuccess: function(data) ");
				response.getWriter().println(" \t\t\t{ ");
				response.getWriter().println(" \t\ttry {\t ");
				response.getWriter().println(" \t\t\t\t//do nothing ");
				response.getWriter().println(" \t\t} catch (e) {console.error(e);}\t} ");
				response.getWriter().println(" \t\t});");
				response.getWriter().println(" }\t");
				response.getWriter().println("</script>");

				response.getWriter().println("<script>");
				response.getWriter().println(" function updateClock(){");
				response.getWriter().println(" \t\t$.ajax({\t");
				// No ppaction is sent, so this request only reads state. The reply is used as an
				// object with raidtimer and running2 fields.
				response.getWriter().println(" \t\t\turl : '/set/clock?pptype=kabaddi', ");
				response.getWriter().println(" \t\t\tsuccess: function(data) ");
				response.getWriter().println(" \t\t\t{ ");
				response.getWriter().println(" \t\ttry {\t ");
				response.getWriter().println(" \t\t\t\tdocument.getElementById('clock_value').innerHTML = data.raidtimer; ");
				// Only the exact value clock counts as running; any other value, including a
				// missing field, shows white text and STOPPED.
				response.getWriter().println(" \t\t\t\tif(data.running2 == \"clock\"){  ");
				response.getWriter().println(" \t\t\t\t\tdocument.getElementById('clock_value').style.color = \"#90EE90\"; ");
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
				// Polls every 1000 ms once the DOM is ready; requests are not chained, so a slow
				// reply can overlap the next poll.
				response.getWriter().println("\tsetInterval(updateClock, 1000);");
				response.getWriter().println("\t});");
				response.getWriter().println("</script>");

			}

			// Closing tags are written whether or not the guarded block ran, so the document is
			// always closed.
			response.getWriter().println("</body>");
			response.getWriter().println("</html>");
		} catch (IOException e) {
		}

	}

	// Builds <option> tags from max down to min, each value shown in tenths.
	public static String buildOptionList(int max, int min, int selected) {

		// Built by repeated concatenation; if max is below min the loop never runs and the empty
		// string is returned.
		String options = "";

		int maxnew = max;
		// Inclusive of both bounds, counting down by one per pass; for example, max 12 and min 10
		// give the options 1.2, 1.1 and 1.0.
		while (maxnew >= min) {
			// Float division by ten turns the integer into tenths, so 12 becomes 1.2.
			// String.format uses the default locale, so the decimal separator in both the value
			// and the label follows it.
			String strvalue = String.format("%.1f", (float) maxnew / (float) 10);

			// selected is compared in the same integer units as max and min; selected 11 marks the
			// 1.1 option, and a value outside the range marks none.
			if (maxnew == selected) {
				options = options + "<option value='" + strvalue + "' selected >" + strvalue + "</option>";
			} else {
				options = options + "<option value='" + strvalue + "'>" + strvalue + "</option>";
			}
			maxnew--;
		}

		return options;
	}

}
