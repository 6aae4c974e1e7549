/*
 * Serves one HTML timekeeper page for kurash and answers GET and POST the same way, writing inline
 * CSS, a logo and, when an event is loaded, a START/STOP clock panel with jQuery scripts. The
 * page's scripts talk to /set/clock with pptype=kurash: start and stop send an ppaction and ignore
 * the reply, while updateClock polls every second and shows the returned clock value and running
 * state. The servlet keeps no state of its own and reads only the EventData singleton, which must
 * be set up elsewhere before the panel appears. The static buildOptions helper turns a range of
 * tenths into option tags.
 */
package org.belrerio.set.server.servlet.timekeeper;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.model2.EventData;

/**
 * The Class TimekeeperPageServlet.
 */
public class TimekeeperPageServlet extends HttpServlet {
	/**
	 * Public constant for other code; this page builds its title and clock URLs from the literal
	 * kurash and does not read this value.
	 */
	public static final String sportKey = "timekeeper_kurash";
	
	/* (non-Javadoc)
	 * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// Content type and status are set before renderPage calls getWriter, because the servlet
		// API ignores content-type changes made after the writer has been obtained.
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
		renderPage(request, response);
	}
	
	/* (non-Javadoc)
	 * @see javax.servlet.http.HttpServlet#doPost(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// Request parameters are never read, so a POST renders exactly the page a GET would.
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
		renderPage(request, response);		
	}

	/**
	 * Render page.
	 *
	 * @param request the request
	 * @param response the response
	 */
	private void renderPage(HttpServletRequest request, HttpServletResponse response) {
		// Each line calls response.getWriter() again, which returns the same PrintWriter, so
		// output is appended in call order. PrintWriter.println does not throw; an IOException can
		// only come from getWriter, and the catch below then ends rendering with whatever had
		// already been written.
		try {
			response.getWriter().println("<html>");
			response.getWriter().println("<head>");
			response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
			// Uppercasing the literal gives the title "Timekeeper - KURASH".
			response.getWriter().println("<title>" + "Timekeeper - " + "kurash".toUpperCase() + "</title>");
			response.getWriter().println("<style type=\"text/css\">");
			response.getWriter().println("body { background:#000000; color:#ffffff; font-family: Helvetica,Arial,sans-serif;font-size: 20px;margin: 10px;padding: 0;text-align: center;background-repeat: no-repeat;background-position: center center;background-attachment: fixed;background-size: cover;}");
			response.getWriter().println(".card { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px;}");
			response.getWriter().println(".card:hover { box-shadow: 0 8px 16px 0 rgba(209,210,255,0.7);}");
			response.getWriter().println(".container {  }");
			response.getWriter().println(".card2 { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px; padding: 10px;}");
			response.getWriter().println("img {  max-width:100%;height: auto;}");
			response.getWriter().println(".centered {margin: auto;width: 100%;}");
			response.getWriter().println("a { color:#ffffff;text-decoration:none}");
			response.getWriter().println("a:hover { color: rgba(168,170,255,1); }");
			response.getWriter().println("input {font-size: 4vw; width: 90%; text-align: center;}");
			response.getWriter().println("option {font-size: 4vw; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
			response.getWriter().println("select {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000; margin-bottom: 20px;}");
			// This repeats the earlier input rule with the same selector, so where both set a
			// property (font-size, width, text-align) the later declaration wins, and the
			// alignment and colours are added.
			response.getWriter().println("input {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
			response.getWriter().println("label { color: #ffffff; display: block; font-size: 16px; letter-spacing: 0.25em; margin: 10px 0 10px 0; text-transform: uppercase;}");
			response.getWriter().println(".responsive { height: auto; }");
			response.getWriter().println(".alertify .ajs-footer .ajs-buttons.ajs-primary { text-align: center !important; }");
			response.getWriter().println(".alertify .ajs-footer .ajs-buttons .ajs-button {min-width: 100px !important; min-height: 35px !important; font-size: 30px !important; }");
			response.getWriter().println(".smbtn_yellow {font-size: 4vw; width: 44%; color: #1b00d7; height: 200px;}");
			response.getWriter().println(".smbtn_red2 {font-size: 4vw; width: 44%; color: red; margin-top: 50px;}");
			response.getWriter().println(".smbtn_yellow2 {font-size: 4vw; width: 44%; color: #1b00d7; margin-top: 50px;}");

			response.getWriter().println(".smbtn_red {font-size: 3vw; width: 90%;  background-color: red; color: white; height: 5vw; border-radius: 50vh;}");
			// Second smbtn_red2 rule: its font-size, width, colour and height override the first,
			// but margin-top: 50px from the first rule still applies because this one does not set
			// it.
			response.getWriter().println(".smbtn_red2 {font-size: 3vw; width: 90%;  background-color: transparent; color: white; height: 5vw; border: none; border-color: transparent;}");
			
			response.getWriter().println(".smbtn_red3 {font-size: 6vw; width: 90%;  background-color: red; color: white; height: 10vw; border-radius: 50vh;}");
			response.getWriter().println(".smbtn_red4 {font-size: 7vw; width: 90%;  background-color: transparent; color: white; height: 10vw; border: none; border-color: transparent;}");
			
			response.getWriter().println(".smbtn_blue {font-size: 3vw; width: 90%;  background-color: blue; color: white; height: 5vw; border-radius: 50vh;}");
			response.getWriter().println(".smbtn_blue2 {font-size: 3vw; width: 90%;  background-color: transparent; color: white; height: 5vw; border: none; border-color: transparent;}");
			
			response.getWriter().println(".smbtn_blue3 {font-size: 6vw; width: 90%;  background-color: blue; color: white; height: 10vw; border-radius: 50vh;}");
			response.getWriter().println(".smbtn_blue4 {font-size: 7vw; width: 90%;  background-color: transparent; color: white; height: 10vw; border: none; border-color: transparent;}");
			
			// Style of the START and STOP buttons; the 25vw height makes them large touch targets
			// that scale with screen width.
			response.getWriter().println(".smbtn_black {font-size: 5vw; width: 90%;  background-color: black; color: white; height: 25vw; border-radius: 50vh;}");
			
			response.getWriter().println(".smbtn_black2 {font-size: 3vw; width: 90%;  background-color: black; color: white; height: 5vw; border-radius: 50vh;}");
			response.getWriter().println(".tdpadding {padding: 1vw; }");
			response.getWriter().println("#prestotal {font-size: 5vw; font-weight: bold; }");
			response.getWriter().println("#acctotal {font-size: 5vw; font-weight: bold; }");
			// Styles the span that updateClock fills with the clock text.
			response.getWriter().println("#clock_value {font-size: 15vw; font-weight: bold; }");
			response.getWriter().println(".center {margin-left: auto; margin-right: auto; text-align:center;}");
			response.getWriter().println("td {margin: 10px;}");
			response.getWriter().println(".col-form-label {font-size: 1.5vw;}");
			response.getWriter().println("</style>");
	        // The icon, jQuery and logo paths are relative, so they resolve against the URL this
	        // servlet is mapped to.
	        response.getWriter().println("<link rel=\"shortcut icon\" href=\"images/" + "favicon.ico" + "\">");
			// jQuery is loaded in the head because the inline scripts below call $.ajax and
			// $(document).ready while the body is parsed.
			response.getWriter().println("<script src='js/jquery.min.js'></script>");
			response.getWriter().println("</head>");
			response.getWriter().println("<body>");
			response.getWriter().println("<div class=\"centered\">");
			response.getWriter().println("<img class=\"responsive\" src=\"images/sportdata-logo-klein.png\" border=\"0\">");
			response.getWriter().println("</div>");
			
			// the clock controls are only shown once an event is loaded
			if (EventData.getInstance() != null) {
				// Both a non-null instance and a number above zero are required; for a null
				// instance or a number of 0 or less the page still gets its header, logo and
				// closing tags but no clock panel or scripts.
				if (EventData.getInstance().getNumber() > 0) {
					response.getWriter().println("<div class=\"card2\">");
					response.getWriter().println("<div class=\"container\">");
					response.getWriter().println("<h2>" + "Timekeeper - " + "kurash".toUpperCase() + "</h2>");
					response.getWriter().println("</div>");
					response.getWriter().println("</div>");
					
					response.getWriter().println("<div class=\"card2\">");
					response.getWriter().println("<div class=\"container\">");
					
					// Three columns: the two outer 30% cells hold the labels and buttons, the
					// middle one holds the CLOCK label, the clock value and the status.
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
					// startClock is defined in a script block emitted after this markup; it is
					// global by the time a user can click.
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
					// Stays empty until the first poll reply writes RUNNING or STOPPED.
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
					// Absolute path with ppaction=clock_start, sent as a jQuery default GET; the
					// success handler does nothing, so the change appears only when the next poll
					// comes back.
					response.getWriter().println(" \t\t\turl : '/set/clock?pptype=kurash&ppaction=clock_start', ");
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
					// Same request shape as startClock but with ppaction=clock_stop.
					response.getWriter().println(" \t\t\turl : '/set/clock?pptype=kurash&ppaction=clock_stop', ");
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
					// Without ppaction this request only reads the clock; the reply must reach
					// success as an object with clock and running fields.
					response.getWriter().println(" \t\t\turl : '/set/clock?pptype=kurash', ");
					response.getWriter().println(" \t\t\tsuccess: function(data) ");
					response.getWriter().println(" \t\t\t{ ");
					response.getWriter().println(" \t\ttry {\t ");
					response.getWriter().println(" \t\t\t\tdocument.getElementById('clock_value').innerHTML = data.clock; ");
					// Only the exact string "clock" counts as running. For example {clock:
					// "02:30", running: "clock"} shows 02:30 in yellow with RUNNING, while any
					// other or missing value shows white with STOPPED.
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
					// The first poll fires one second after DOM ready, so the clock area is blank
					// until then; the timer starts a new request each second whether or not the
					// previous one has returned.
					response.getWriter().println("\tsetInterval(updateClock, 1000);");
					response.getWriter().println("\t});");
					response.getWriter().println("</script>");
				}
			}
			
			// Closing tags are written whatever the event state, so the document is always closed.
			response.getWriter().println("</body>");
			response.getWriter().println("</html>");
		} catch (IOException e) {
		}
	}
	
	/**
	 * Builds option tags counting down in tenths from max to min inclusive and marks the one equal
	 * to selected. For max=50, min=45, selected=48 it yields 5.0, 4.9, 4.8 (selected), 4.7, 4.6,
	 * 4.5. It returns an empty string when max is below min, and marks nothing when selected is
	 * outside the range.
	 */
	public static String buildOptions(int max, int min, int selected) {
		String options = "";
		for (int i = max; i >= min; i--) {
			// Dividing by 10f and formatting to one decimal gives the tenth value, e.g. 7 becomes
			// 0.7 and -5 becomes -0.5. String.format uses the default locale, so the decimal
			// separator may be a comma, and that text goes into both the value and the label.
			String formatted = String.format("%.1f", i / 10f);
			// The integer i is compared with selected, not the formatted text, so selected is
			// given in tenths: 48 marks 4.8.
			if (i == selected) {
				options = options + "<option value='" + formatted + "' selected >" + formatted + "</option>";
			} else {
				options = options + "<option value='" + formatted + "'>" + formatted + "</option>";
			}
		}
		return options;
	}
}
