/*
 * Serves one HTML page for a timekeeper clock, answering GET and POST the same way. Both handlers
 * set an HTML content type and status 200, then renderPage writes the page line by line to the
 * response writer. When the EventData singleton exists and its number is above zero, the page gets
 * START and STOP buttons, a clock display and jQuery scripts that call /set/clock to start or stop
 * the clock and to poll its state each second. Otherwise the page shows only the head and logo.
 * buildOptions separately turns an integer range into an HTML option list shown in tenths.
 */
package org.belrerio.set.server.servlet.timekeeper;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.model2.EventData;

public class TimekeeperServlet5 extends HttpServlet {

	/**
	 * The title and heading derive their displayed code from this value by removing "timekeeper_"
	 * and upper-casing the rest, so "timekeeper_itf" shows as "ITF". The clock URLs in the scripts
	 * carry pptype=itf as literal text, so changing this constant changes only the displayed code,
	 * not which clock the buttons drive.
	 */
	public static final String timekeeperCode = "timekeeper_itf";
	
	/**
	 * Content type and status are set before renderPage writes anything, because headers can no
	 * longer change once the body starts to be committed.
	 */
	protected void doGet (HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
		renderPage(request,response);
	}
	
	/**
	 * POST produces exactly the same page as GET; request parameters are not read by either path.
	 */
	protected void doPost (HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
		renderPage(request,response);		
	}

	/**
	 * Each println calls response.getWriter() again; the servlet API returns the same writer for
	 * one response, so all output goes to a single stream in order.
	 */
	private void renderPage(HttpServletRequest request, HttpServletResponse response) {
		
		
		try {
			
			response.getWriter().println("<html>");
			response.getWriter().println("<head>");
			response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
			// Worked example: "timekeeper_itf".replace("timekeeper_", "") gives "itf", and
			// toUpperCase gives "ITF", so the title reads "Timekeeper - ITF".
			response.getWriter().println("<title>Timekeeper - "+timekeeperCode.replace("timekeeper_", "").toUpperCase()+"</title>");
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
			// Sizes the span with id clock_value written further down, whose text updateClock
			// replaces on each poll.
			response.getWriter().println("#clock_value {font-size: 15vw; font-weight: bold; }");
			response.getWriter().println(".center {margin-left: auto; margin-right: auto; text-align:center;}");
			response.getWriter().println("td {margin: 10px;}");
			response.getWriter().println(".col-form-label {font-size: 1.5vw;}");
			response.getWriter().println("</style>");
			response.getWriter().println("<link rel=\"shortcut icon\" href=\"images/favicon.ico\">");
			// jQuery must load here in the head, because startClock, stopClock and updateClock use
			// $.ajax and the ready handler uses $(document).ready.
			response.getWriter().println("<script src='js/jquery.min.js'></script>");
					
			response.getWriter().println("</head>");

			// ======================================================================================
			// Timekeeper page
			// ======================================================================================
			
			response.getWriter().println("<body>");
			
			//Sportdata logo header
			response.getWriter().println("<div class=\"centered\">");
			// The logo is written before the event check, so it appears even when no event is
			// loaded.
			response.getWriter().println("<img class=\"responsive\" src=\"images/sportdata-logo-klein.png\" border=\"0\">");
			response.getWriter().println("</div>");
			
			//Only render the clock controls when an event is loaded
			if ((EventData.getInstance() != null) &&  (EventData.getInstance().getNumber() > 0))
			{

				//Timekeeper information
				//----------------------
				response.getWriter().println("<div class=\"card2\">");
				// Reached only when EventData.getInstance() is non-null and its getNumber() is
				// greater than zero; in the other case the body holds just the logo and the page
				// runs no scripts and no polling.
				response.getWriter().println("<div class=\"container\">");
				// Uses the same derivation as the title, so the heading also reads "Timekeeper -
				// ITF".
				response.getWriter().println("<h2>Timekeeper - "+timekeeperCode.replace("timekeeper_", "").toUpperCase()+"</h2>");
				response.getWriter().println("</div>");
				response.getWriter().println("</div>");
	
				response.getWriter().println("<div class=\"card2\">");
				response.getWriter().println("<div class=\"container\">");

				//Setup table structure
				//---------------------
				response.getWriter().println("<table border=\"0\" width=\"100%\" class=\"center\">");

				//1 row
				response.getWriter().println("<tr>");
				// Three-column layout: the two 30% side columns hold the buttons and spacer
				// labels, and the middle column takes the remaining width for the clock and its
				// status.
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

				//2 row
				response.getWriter().println("<tr>");
				response.getWriter().println("<td width=\"30%\">");
				// The onclick handler names startClock, which the script block written after the
				// table defines; the function exists by the time a user can click.
				response.getWriter().println("<input type='button' value='START' class='smbtn_black' id='start' name='start' onclick='startClock()'>");
				response.getWriter().println("</td>");
				response.getWriter().println("<td style=\"border: 0px solid;\">");
				// The span starts empty and is filled only by updateClock, so it stays blank until
				// the first poll returns.
				response.getWriter().println("<span id=\"clock_value\"></span>");								
				response.getWriter().println("</td>");
				response.getWriter().println("<td width=\"30%\">");
				response.getWriter().println("<input type='button' value='STOP' class='smbtn_black' id='stop' name='stop' onclick='stopClock()'>");
				response.getWriter().println("</td>");
				response.getWriter().println("</tr>");


				//3 row
				response.getWriter().println("<tr>");
				response.getWriter().println("<td width=\"30%\">");
				response.getWriter().println("<label class=\"col-form-label center\">&nbsp;</label>");
				response.getWriter().println("</td>");
				response.getWriter().println("<td>");
				// updateClock writes RUNNING or STOPPED into this label by its id clock_status.
				response.getWriter().println("<label class=\"col-form-label center\" id=\"clock_status\"></label>");
				response.getWriter().println("</td>");
				response.getWriter().println("<td width=\"30%\">");
				response.getWriter().println("<label class=\"col-form-label center\">&nbsp;</label>");
				response.getWriter().println("</td>");
				response.getWriter().println("</tr>");

				
				
				response.getWriter().println("</table>");
				response.getWriter().println("</div>");
				response.getWriter().println("</div>");
				
				
				//Start clock
				//-----------
				response.getWriter().println("<script>");
				response.getWriter().println(" function startClock(){");
					response.getWriter().println(" \t\t$.ajax({\t");
				// A plain GET with ppaction=clock_start; the success handler ignores the reply, so
				// the displayed clock changes only when the next poll returns.
				response.getWriter().println(" \t\t\turl : '/set/clock?pptype=itf&ppaction=clock_start', ");
				response.getWriter().println(" \t\t\tsuccess: function(data) ");
				response.getWriter().println(" \t\t\t{ ");
				response.getWriter().println(" \t\ttry {\t ");
				response.getWriter().println(" \t\t\t\t//do nothing ");
				response.getWriter().println(" \t\t} catch (e) {console.error(e);}\t} ");
				response.getWriter().println(" \t\t});");
				response.getWriter().println(" }\t");
				response.getWriter().println("</script>");

				//Stop clock
				response.getWriter().println("<script>");
				response.getWriter().println(" function stopClock(){");
					response.getWriter().println(" \t\t$.ajax({\t");
				// Same pattern as startClock with ppaction=clock_stop; the visible state again
				// follows from the next poll, not from this reply.
				response.getWriter().println(" \t\t\turl : '/set/clock?pptype=itf&ppaction=clock_stop', ");
				response.getWriter().println(" \t\t\tsuccess: function(data) ");
				response.getWriter().println(" \t\t\t{ ");
				response.getWriter().println(" \t\ttry {\t ");
				response.getWriter().println(" \t\t\t\t//do nothing ");
				response.getWriter().println(" \t\t} catch (e) {console.error(e);}\t} ");
				response.getWriter().println(" \t\t});");
				response.getWriter().println(" }\t");
				response.getWriter().println("</script>");

				//Update clock at requested interval
				response.getWriter().println("<script>");
				response.getWriter().println(" function updateClock(){");
					response.getWriter().println(" \t\t$.ajax({\t");
				// Without ppaction this request only reads the clock. The handler reads data.clock
				// and data.running as properties, so the reply must reach it as an object, such as
				// JSON that jQuery parses.
				response.getWriter().println(" \t\t\turl : '/set/clock?pptype=itf', ");
				response.getWriter().println(" \t\t\tsuccess: function(data) ");
				response.getWriter().println(" \t\t\t{ ");
				response.getWriter().println(" \t\ttry {\t ");
				response.getWriter().println(" \t\t\t\tdocument.getElementById('clock_value').innerHTML = data.clock; ");
				// Only the exact string "clock" counts as running (yellow, RUNNING); any other
				// value, including a missing field, shows white and STOPPED.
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
				// Polls every 1000 ms. setInterval waits one full interval before the first call,
				// so the clock stays blank for about a second after load. Calls are not chained to
				// replies, so a slow reply can overlap the next request.
				response.getWriter().println("\tsetInterval(updateClock, 1000);");
				response.getWriter().println("\t});");
				response.getWriter().println("</script>");			
				
			}
			// Body and html are closed in both cases, with or without a loaded event.
			response.getWriter().println("</body>");
			
			// ======================================================================================

			response.getWriter().println("</html>");
			
		} catch (IOException e) {
		}
		
		
		
		
	}
	
	/**
	 * Counts down from max to min inclusive, one option per integer, each shown as the integer
	 * divided by ten. Example: max=12, min=10, selected=11 gives options 1.2, 1.1 (marked
	 * selected), 1.0. When min is greater than max the loop never runs and the result is an empty
	 * string. A selected value outside the range marks no option.
	 */
	public static String buildOptions(int max, int min, int selected) {
		String options = "";
		
		for (int maxnew=max; maxnew >=min; maxnew--) {
			// The float division turns 12 into 1.2 before formatting. %.1f keeps one decimal
			// place. String.format uses the default locale, so on some systems the separator is a
			// comma and the option value reads "1,2".
			String strvalue = String.format("%.1f", (float) maxnew / (float) 10);
			if (maxnew == selected) {
				options = options + "<option value='"+strvalue+"' selected >"+strvalue+"</option>";	
			} else {
				options = options + "<option value='"+strvalue+"'>"+strvalue+"</option>";
			}
		}
		
		return options;
	}
	
	
}
