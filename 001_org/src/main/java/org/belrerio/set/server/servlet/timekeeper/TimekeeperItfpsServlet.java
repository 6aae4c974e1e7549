/*
 * Serves an HTML control page for the "itfps" clock, rendering the same output for GET and POST.
 * When an event is loaded (the EventData singleton exists and its number is positive), the page
 * has START and STOP buttons that send AJAX requests to /set/clock, plus a script that polls the
 * same endpoint every second to show the clock value and whether it is running. Otherwise only the
 * logo is rendered. The static buildOptions helper separately builds HTML option lists from
 * integer tenths.
 */
package org.belrerio.set.server.servlet.timekeeper;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.model2.EventData;

@SuppressWarnings ("serial")
public class TimekeeperItfpsServlet extends HttpServlet
{				
	// Holds the page identifier, which matches the lowercase pptype value used in the AJAX URLs
	// below.
	public static final String pageKey = "timekeeper_itfps";

	// Content type and status are set before writePage runs, because headers must be in place
	// before any body output commits the response.
	@Override
	protected void doGet (HttpServletRequest req, HttpServletResponse response) throws ServletException, IOException
	{
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
		writePage(req, response);
	}	
	
	// Behaves exactly like doGet: no request parameters are read, so a POST renders the same page.
	@Override
	protected void doPost (HttpServletRequest req, HttpServletResponse response) throws ServletException, IOException
	{
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
		writePage(req, response);
	}	
	
	// Every line goes through response.getWriter(), which the servlet API returns as the same
	// writer on each call, so output accumulates in order. If any write throws, the rest of the
	// page is abandoned and the client still gets status 200 with a truncated body.
	private void writePage (HttpServletRequest req, HttpServletResponse response)
	{
		try
		{
			response.getWriter().println("<html>");
			response.getWriter().println("<head>");
			// The viewport meta matters because almost every font and button size below is in vw
			// units and scales with the device width.
			response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">" + 
					"<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
			// The title renders as "Timekeeper - ITFPS", because the pptype is uppercased only for
			// display.
			response.getWriter().println("<title>Timekeeper - " + "itfps".toUpperCase() + "</title>");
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
			// This input rule is declared again further down. By the CSS cascade the later
			// declaration wins for properties they share, and it adds alignment and colors.
			response.getWriter().println("input {font-size: 4vw; width: 90%; text-align: center;}");
			response.getWriter().println("option {font-size: 4vw; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
			response.getWriter().println("select {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000; margin-bottom: 20px;}");
			response.getWriter().println("input {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
			response.getWriter().println("label { color: #ffffff; display: block; font-size: 16px; letter-spacing: 0.25em; margin: 10px 0 10px 0; text-transform: uppercase;}");
			response.getWriter().println(".responsive { height: auto; }");
			response.getWriter().println(".alertify .ajs-footer .ajs-buttons.ajs-primary { text-align: center !important; }");
			response.getWriter().println(".alertify .ajs-footer .ajs-buttons .ajs-button {min-width: 100px !important; min-height: 35px !important; font-size: 30px !important; }");
			response.getWriter().println(".smbtn_yellow {font-size: 4vw; width: 44%; color: #1b00d7; height: 200px;}");
			// smbtn_red2 is declared again further down. Its font-size and width get overridden
			// there, while margin-top from this rule still applies because the later rule does not
			// set it.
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
			// Large display for the clock text that updateClock writes into the span with this id.
			response.getWriter().println("#clock_value {font-size: 15vw; font-weight: bold; }");
			response.getWriter().println(".center {margin-left: auto; margin-right: auto; text-align:center;}");
			response.getWriter().println("td {margin: 10px;}");
			response.getWriter().println(".col-form-label {font-size: 1.5vw;}");
			response.getWriter().println("</style>");
			response.getWriter().println("<link rel=\"shortcut icon\" href=\"images/favicon.ico\">");

			// jQuery must load before the inline scripts, since they depend on $.ajax and
			// $(document).ready.
			response.getWriter().println("<script src='js/jquery.min.js'></script>");

			response.getWriter().println("</head>");
			response.getWriter().println("<body>");
			response.getWriter().println("<div class=\"centered\">");
			response.getWriter().println("<img class=\"responsive\" src=\"images/sportdata-logo-klein.png\" border=\"0\">");
			response.getWriter().println("</div>");

			// Without a loaded event with a positive number, none of the controls or scripts are
			// emitted, so the page neither polls nor offers start or stop.
			if(EventData.getInstance() != null && EventData.getInstance().getNumber() > 0)
			{	
				
				// head			
				response.getWriter().println("<div class=\"card2\">");
				response.getWriter().println("<div class=\"container\">");
				response.getWriter().println("<h2>Timekeeper - " + "itfps".toUpperCase() + "</h2>");
				response.getWriter().println("</div>");
				response.getWriter().println("</div>");
				
				// clock
				response.getWriter().println("<div class=\"card2\">");
				response.getWriter().println("<div class=\"container\">");

					// basic table structure for spacing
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
					
					// start and stop buttons around the clock value
					response.getWriter().println("<tr>");
					response.getWriter().println("<td width=\"30%\">");
					// startClock is defined in a later script block. This works because the
					// function is global and is looked up only when the button is clicked.
					response.getWriter().println("<input type='button' value='START' class='smbtn_black' id='start' name='start' onclick='startClock()'>");
					response.getWriter().println("</td>");
					response.getWriter().println("<td style=\"border: 0px solid;\">");
					// Stays empty until the first poll returns, about one second after load,
					// because setInterval waits one full interval before its first call.
					response.getWriter().println("<span id=\"clock_value\"></span>");
					response.getWriter().println("</td>");
					response.getWriter().println("<td width=\"30%\">");
					response.getWriter().println("<input type='button' value='STOP' class='smbtn_black' id='stop' name='stop' onclick='stopClock()'>");
					response.getWriter().println("</td>");
					response.getWriter().println("</tr>");
					
					// status
					response.getWriter().println("<tr>");
					response.getWriter().println("<td width=\"30%\">");
					response.getWriter().println("<label class=\"col-form-label center\">&nbsp;</label>");
					response.getWriter().println("</td>");
					response.getWriter().println("<td>");
					// Filled with RUNNING or STOPPED by updateClock on each poll.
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
				// Sends a start command and ignores the response. The display changes only when
				// the next poll reports the new state, and a failed request shows nothing because
				// no error handler is given.
				response.getWriter().println(" \t\t\turl : '/set/clock?pptype=itfps&ppaction=clock_start', ");
				response.getWriter().println(" \t\t\tsuccess: function(data) ");
				response.getWriter().println(" \t\t\t{ ");
				response.getWriter().println(" \t\ttry {\t ");	
				response.getWriter().println(" \t\t\t\t//do nothing " );
				response.getWriter().println(" \t\t} catch (e) {console.error(e);}\t} " );
				response.getWriter().println(" \t\t});");
				response.getWriter().println(" }\t");
				response.getWriter().println("</script>");

				response.getWriter().println("<script>");
				response.getWriter().println(" function stopClock(){");
				response.getWriter().println(" \t\t$.ajax({\t");
				// Sends a stop command the same way as startClock, so it is likewise reflected
				// only by the next poll.
				response.getWriter().println(" \t\t\turl : '/set/clock?pptype=itfps&ppaction=clock_stop', ");
				response.getWriter().println(" \t\t\tsuccess: function(data) ");
				response.getWriter().println(" \t\t\t{ ");
				response.getWriter().println(" \t\ttry {\t ");	
				response.getWriter().println(" \t\t\t\t//do nothing " );
				response.getWriter().println(" \t\t} catch (e) {console.error(e);}\t} " );
				response.getWriter().println(" \t\t});");
				response.getWriter().println(" }\t");
				response.getWriter().println("</script>");

				
				response.getWriter().println("<script>");
				response.getWriter().println(" function updateClock(){");
				response.getWriter().println(" \t\t$.ajax({\t");
				// Polls without ppaction, so it only reads state. Fields are read straight from
				// data, so jQuery must parse the response as JSON for data.clock and data.running
				// to exist.
				response.getWriter().println(" \t\t\turl : '/set/clock?pptype=itfps', ");
				response.getWriter().println(" \t\t\tsuccess: function(data) ");
				response.getWriter().println(" \t\t\t{ ");
				response.getWriter().println(" \t\ttry {\t ");	
				response.getWriter().println(" \t\t\t\tdocument.getElementById('clock_value').innerHTML = data.clock; ");
				// Only the exact value "clock" counts as running. Any other value, including a
				// missing field, turns the display white and shows STOPPED.
				response.getWriter().println(" \t\t\t\tif(data.running == \"clock\"){  ");
				response.getWriter().println(" \t\t\t\t\tdocument.getElementById('clock_value').style.color = \"yellow\"; ");
				response.getWriter().println(" \t\t\t\t\tdocument.getElementById('clock_status').innerHTML = \"RUNNING\"; ");
				response.getWriter().println(" \t\t\t\t}else{ ");
				response.getWriter().println(" \t\t\t\t \tdocument.getElementById('clock_value').style.color = \"white\"; ");
				response.getWriter().println(" \t\t\t\t\tdocument.getElementById('clock_status').innerHTML = \"STOPPED\"; ");
				response.getWriter().println(" \t\t\t\t} ");
				response.getWriter().println(" \t\t} catch (e) {console.error(e);}\t} " );
				response.getWriter().println(" \t\t});");
				response.getWriter().println(" }\t");
				response.getWriter().println("</script>");

				response.getWriter().println("<script>");
				response.getWriter().println("$(document).ready(function() {");
				// Fires every 1000 ms regardless of whether the previous request finished, so slow
				// responses can overlap and arrive out of order.
				response.getWriter().println("\tsetInterval(updateClock, 1000);");
				response.getWriter().println("\t});");
				response.getWriter().println("</script>");
				
			}
			
			response.getWriter().println("</body>");
			response.getWriter().println("</html>");

		} catch (IOException e)
		{
			// ignored
		}
	}
	

	// Builds option tags counting down from max to min inclusive, treating each integer as tenths.
	// For example, max=30, min=25, selected=28 gives 3.0, 2.9, 2.8 (selected), 2.7, 2.6, 2.5. If
	// min is greater than max, the loop never runs and an empty string is returned.
	public static String buildOptions(int max, int min, int selected)
	{
		String options = "";
		for (int maxnew = max; maxnew >= min; maxnew--)
		{
			// Converts tenths to a one-decimal label, so 28 becomes 2.8. String.format uses the
			// default locale, so the decimal separator may be a comma on some systems.
			String strvalue = String.format("%.1f", (float)maxnew/10.0f);
			
			// Selection compares the integer tenths, not the formatted text, so selected must use
			// the same scale as max and min. A value outside the range selects nothing.
			if(maxnew == selected)
			{
				options += "<option value='" + strvalue + "' selected >" + strvalue + "</option>"; 
			}else{
				options += "<option value='" + strvalue + "'>" + strvalue + "</option>";
			}
		}
		// Returns only the option tags. The caller must wrap them in its own select element.
		return options;
	}

}
