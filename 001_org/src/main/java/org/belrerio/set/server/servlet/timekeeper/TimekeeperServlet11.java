/*
 * Renders an HTML control page for a sanda clock. GET and POST both produce the same page: a logo
 * and, only when event data is loaded, a title, START and STOP buttons, a large clock readout and
 * a status label. Scripts embedded in the page use jQuery to call /set/clock to start or stop the
 * clock. The same scripts poll that endpoint every second and redraw the readout from the reply.
 * The servlet keeps no state of its own; the EventData singleton only decides whether the controls
 * appear. A static helper separately builds option lists whose values step down in tenths.
 */
package org.belrerio.set.server.servlet.timekeeper;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.model2.EventData;

public class TimekeeperServlet11 extends HttpServlet {
	public static final String timekeeperSport = "timekeeper_sanda";

	/**
	 * Status and content type are set before writePage writes anything, because headers can no
	 * longer change once body output has committed the response.
	 */
	protected void doGet( HttpServletRequest request, HttpServletResponse response ) throws ServletException, IOException {
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
		writePage(request, response);
	}

	/**
	 * POST does exactly what GET does, so the page renders the same whichever way the browser
	 * requests it.
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
		writePage(request, response);
	}

	/**
	 * Every line asks the response for its writer again; the servlet API hands back the same
	 * writer each time, so the output stays in order. An IOException from the writer is caught and
	 * ignored, which leaves the client with whatever was already sent.
	 */
	private void writePage(HttpServletRequest request, HttpServletResponse response) {
		try { 
			//============================
			//HEADER
			//============================
			response.getWriter().println("<html>");
			response.getWriter().println("<head>");
			response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");		
			// The title upper-cases the literal, so the browser tab reads "Timekeeper - SANDA".
			response.getWriter().println("<title>Timekeeper - " + "sanda".toUpperCase() + "</title>");
			//============================
			//STYLE
			//============================
			response.getWriter().println("<style type=\"text/css\">");
			// Some selectors are declared twice below, such as input and .smbtn_red2. For
			// properties set in both rules the later rule wins, and properties found only in the
			// earlier rule still apply.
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
			response.getWriter().println("input {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
			response.getWriter().println("label { color: #ffffff; display: block; font-size: 16px; letter-spacing: 0.25em; margin: 10px 0 10px 0; text-transform: uppercase;}");
			response.getWriter().println(".responsive { height: auto; }");
			// These rules only restyle alertify dialog buttons; they do nothing unless such
			// dialogs are present on the page.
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
			// Sizes the span that updateClock fills every second, so the running time shows at 15%
			// of the viewport width.
			response.getWriter().println("#clock_value {font-size: 15vw; font-weight: bold; }");
			response.getWriter().println(".center {margin-left: auto; margin-right: auto; text-align:center;}");
			response.getWriter().println("td {margin: 10px;}");

			response.getWriter().println(".col-form-label {font-size: 1.5vw;}");
			response.getWriter().println("</style>");
			response.getWriter().println("<link rel=\"shortcut icon\" href=\"images/favicon.ico\">");
			// jQuery is loaded in the head so that $ already exists when the body scripts call
			// $.ajax and $(document).ready. The relative path resolves against this page's URL.
			response.getWriter().println("<script src='js/jquery.min.js'></script>");
			response.getWriter().println("</head>");
			//============================
			//BODY
			//============================
			response.getWriter().println("<body>");
			//LOGO
			response.getWriter().println("<div class=\"centered\">");
			response.getWriter().println("<img class=\"responsive\" src=\"images/sportdata-logo-klein.png\" border=\"0\">");
			// The logo is written in every case. Everything after it, up to the closing body tag,
			// is written only when EventData.getInstance() is non-null and getNumber() is above
			// zero, so with no event loaded the page shows just the logo.
			response.getWriter().println("</div>");
			
			//controls are only shown when event data is loaded:
			if (EventData.getInstance() != null && EventData.getInstance().getNumber() > 0 ) {
				
			//TITLE:
			response.getWriter().println("<div class=\"card2\">");
			response.getWriter().println("<div class=\"container\">");
			response.getWriter().println("<h2>Timekeeper - " + "sanda".toUpperCase() + "</h2>");
			response.getWriter().println("</div>");
			response.getWriter().println("</div>");

			//CLOCK CONTROLS:
			response.getWriter().println("<div class=\"card2\">");
			// A three-row table follows: a heading row, then START, readout and STOP, then a
			// status row. Each outer column takes 30% and the middle column gets the remaining
			// width.
			response.getWriter().println("<div class=\"container\">");

			//////////////////////////////////////
			//CLOCK:
			//////////////////////////////////////
			response.getWriter().println("<table border=\"0\" width=\"100%\" class=\"center\">");
			//CLOCK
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
			// The button calls startClock, which a later script block defines. This works because
			// the function name is looked up at click time, after the whole page has loaded.
			response.getWriter().println("<input type='button' value='START' class='smbtn_black' id='start' name='start' onclick='startClock()'>");
			response.getWriter().println("</td>");
			response.getWriter().println("<td style=\"border: 0px solid;\">");
			// Stays empty until the first poll answers, roughly one second after the page loads.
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
			// Filled by updateClock with RUNNING or STOPPED on every poll.
			response.getWriter().println("<label class=\"col-form-label center\" id=\"clock_status\"></label>");
			response.getWriter().println("</td>");
			response.getWriter().println("<td width=\"30%\">");
			response.getWriter().println("<label class=\"col-form-label center\">&nbsp;</label>");
			response.getWriter().println("</td>");
			response.getWriter().println("</tr>");
			
			response.getWriter().println("</table>");
			response.getWriter().println("</div>");
			response.getWriter().println("</div>");
			
			
			//////////////////////////////////////
			//JAVASCRIPT To Start clock:
			//////////////////////////////////////
			response.getWriter().println("<script>");
			response.getWriter().println(" function startClock(){");
			response.getWriter().println(" \t\t$.ajax({\t");
			// A GET request (jQuery's default) to a root-relative path, carrying the sport and the
			// start action as query parameters. Its reply is ignored, so the screen only reflects
			// the change on the next one-second poll.
			response.getWriter().println(" \t\t\turl : '/set/clock?pptype=sanda&ppaction=clock_start', ");
			response.getWriter().println(" \t\t\tsuccess: function(data) ");
			response.getWriter().println(" \t\t\t{ ");
			response.getWriter().println(" \t\ttry {\t ");
			response.getWriter().println(" \t\t\t\t//do nothing ");
			response.getWriter().println(" \t\t} catch (e) {console.error(e);}\t} ");
			response.getWriter().println(" \t\t});");
		
			
			response.getWriter().println(" }\t");
			response.getWriter().println("</script>");

			//////////////////////////////////////
			//JAVASCRIPT To Stop clock:
			//////////////////////////////////////
			response.getWriter().println("<script>");
			response.getWriter().println(" function stopClock(){");
			response.getWriter().println(" \t\t$.ajax({\t");
			// Mirrors startClock with the stop action. Here too the reply is discarded and the
			// display catches up through polling.
			response.getWriter().println(" \t\t\turl : '/set/clock?pptype=sanda&ppaction=clock_stop', ");
			response.getWriter().println(" \t\t\tsuccess: function(data) ");
			response.getWriter().println(" \t\t\t{ ");
			response.getWriter().println(" \t\ttry {\t ");
			response.getWriter().println(" \t\t\t\t//do nothing ");
			response.getWriter().println(" \t\t} catch (e) {console.error(e);}\t} ");
			response.getWriter().println(" \t\t});");
		
			
			response.getWriter().println(" }\t");
			response.getWriter().println("</script>");
			
			//////////////////////////////////////
			//JAVASCRIPT To Automatically Update:
			//////////////////////////////////////
			response.getWriter().println("<script>");
			response.getWriter().println(" function updateClock(){");
			response.getWriter().println(" \t\t$.ajax({\t");
			// No ppaction is sent, so this request only reads the clock. The success handler
			// expects data to be an object with clock and running fields, which jQuery provides
			// when the reply is served as JSON.
			response.getWriter().println(" \t\t\turl : '/set/clock?pptype=sanda', ");
			response.getWriter().println(" \t\t\tsuccess: function(data) ");
			response.getWriter().println(" \t\t\t{ ");
			response.getWriter().println(" \t\ttry {\t ");
			response.getWriter().println(" \t\t\t\tdocument.getElementById('clock_value').innerHTML = data.clock; ");
			// Only running equal to "clock" counts as running and turns the readout yellow. Any
			// other value, including a missing field or "", gives white digits and STOPPED.
			response.getWriter().println(" \t\t\t\tif(data.running == \"clock\"){  ");
			response.getWriter().println(" \t\t\t\t\tdocument.getElementById('clock_value').style.color = \"yellow\"; ");
			response.getWriter().println(" \t\t\t\t\tdocument.getElementById('clock_status').innerHTML = \"RUNNING\"; ");
			response.getWriter().println(" \t\t\t\t}else{ ");
			response.getWriter().println(" \t\t\t\t \tdocument.getElementById('clock_value').style.color = \"white\"; ");
			response.getWriter().println(" \t\t\t\t\tdocument.getElementById('clock_status').innerHTML = \"STOPPED\"; ");
			response.getWriter().println(" \t\t\t\t} ");
			// Errors thrown while updating the page, such as a missing element, are logged to the
			// console and the poll continues. No error callback is given, so a failed request
			// simply leaves the last values on screen.
			response.getWriter().println(" \t\t} catch (e) {console.error(e);}\t} ");
			response.getWriter().println(" \t\t});");
		
			
			response.getWriter().println(" }\t");
			response.getWriter().println("</script>");
			
			//////////////////////////////////////
			//JAVASCRIPT: Poll clock every second once loaded:
			//////////////////////////////////////
			response.getWriter().println("<script>");
			// Polling starts only once the DOM is ready, so the readout and status elements exist.
			// setInterval waits the full 1000 ms before the first call, and a new request fires
			// every second whether or not the previous one has returned.
			response.getWriter().println("$(document).ready(function() {");
			response.getWriter().println("\tsetInterval(updateClock, 1000);");
			response.getWriter().println("\t});");
			response.getWriter().println("</script>");

			}
			// The body and html closing tags are written in both branches, so the page stays
			// well-formed without event data.
			response.getWriter().println("</body>");
			response.getWriter().println("</html>");
		} catch (IOException e) {
		}
	}

	/**
	 * Builds option tags by counting down from max to min inclusive in integer tenths, shown with
	 * one decimal. For example, max=30, min=25, selected=28 yields 3.0, 2.9, 2.8 (selected), 2.7,
	 * 2.6, 2.5. If max is below min the loop never runs and the result is an empty string.
	 */
	public static String buildOptions(int max, int min, int selected) {
		String options = "";
		int maxnew = max;
		while(maxnew >= min ) {
			// Dividing by 10.0F is float division, so 28 becomes 2.8 and %.1f rounds away float
			// noise. String.format uses the JVM's default locale, so the decimal separator can be
			// a comma, as in 2,8 under a German locale.
			String strvalue = String.format("%.1f", Float.valueOf(maxnew / 10.0F));
			// selected is compared in integer tenths, not as the displayed decimal. A selected
			// value outside min..max therefore marks no option, and the browser falls back to the
			// first one.
			if(maxnew == selected) {
				options += "<option value='" + strvalue + "' selected >" + strvalue + "</option>";
			} else {
				options += "<option value='" + strvalue + "'>" + strvalue + "</option>";
			}	
			maxnew--;
		}
		return options;
	}



}
