/*
 * Serves an HTML timekeeper page for the contactjj clock type and answers GET and POST the same
 * way, with status 200 and markup printed straight to the response writer. Every response carries
 * the style sheet, the jQuery include and the logo. The clock table and its scripts are added only
 * when EventData has an instance whose number is above zero. In the browser, START and STOP send
 * requests to /set/clock with a ppaction value, while a one-second timer polls the same endpoint
 * without ppaction and redraws the clock text and running state from each reply. buildOptions is a
 * separate static helper that builds a descending list of option tags counted in tenths.
 */
package org.belrerio.set.server.servlet.timekeeper;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.model2.EventData;

/**
 * The only field is a constant, so concurrent requests on the shared servlet instance do not
 * interfere; each page is built from the EventData singleton.
 */
public class ContactTimekeeperServlet extends HttpServlet
{
	/**
	 * Joins the timekeeper prefix with the same contactjj type string that the page scripts send
	 * as pptype.
	 */
	public static final String pageName = "timekeeper_contactjj"; 
	

	/**
	 * Request parameters are never read, so a plain link and a form post both receive the
	 * identical page.
	 */
	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException
	{	
		// Content type and status are set before writePage first calls getWriter, because headers
		// must be fixed before any body output is committed.
		response.setContentType("text/html"); 
		response.setStatus(HttpServletResponse.SC_OK);
		writePage(request, response); 
	}

	/**
	 * Mirrors doGet step for step, so a change to one should be made in the other as well.
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException
	{
		response.setContentType("text/html"); 
		response.setStatus(HttpServletResponse.SC_OK);
		writePage(request, response);
	}	
	
	/*
	 * Writes the timekeeper clock page; the clock controls are only shown when an event is loaded.
	 */
	
	private void writePage(HttpServletRequest request, HttpServletResponse response) {
		
		// getWriter returns the same PrintWriter for a given response, so these repeated calls
		// append their lines in order.
		try {
				response.getWriter().println("<html>");
				response.getWriter().println("<head>");
				// The viewport tag makes vw units follow the device width, so the 4vw inputs below
				// render 32px text on an 800px-wide screen.
				response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">"); 
				// Upper-casing gives the title "Timekeeper - CONTACTJJ", matching the heading
				// printed inside the event block.
				response.getWriter().println("<title>Timekeeper - "+"contactjj".toUpperCase()+"</title>");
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
				
				// START and STOP use smbtn_black, so at 25vw height they are 200px tall on an
				// 800px-wide screen.
				response.getWriter().println(".smbtn_black {font-size: 5vw; width: 90%;  background-color: black; color: white; height: 25vw; border-radius: 50vh;}");
				response.getWriter().println(".smbtn_black2 {font-size: 3vw; width: 90%;  background-color: black; color: white; height: 5vw; border-radius: 50vh;}");
				
				response.getWriter().println(".tdpadding {padding: 1vw; }");
				
				response.getWriter().println("#prestotal {font-size: 5vw; font-weight: bold; }");
				response.getWriter().println("#acctotal {font-size: 5vw; font-weight: bold; }");
				
				// At 15vw, the clock digits are 150px high on a 1000px-wide screen, which keeps
				// them readable from a distance.
				response.getWriter().println("#clock_value {font-size: 15vw; font-weight: bold; }");
				
				response.getWriter().println(".center {margin-left: auto; margin-right: auto; text-align:center;}");
				
				response.getWriter().println("td {margin: 10px;}");
				
				response.getWriter().println(".col-form-label {font-size: 1.5vw;}");
				
				response.getWriter().println("</style>");
				
				// These paths are relative and resolve against the page URL, while the clock calls
				// use the absolute /set/clock. jQuery must load here, before the inline scripts
				// that call $.
				response.getWriter().println("<link rel=\"shortcut icon\" href=\"images/favicon.ico\">");
				response.getWriter().println("<script src='js/jquery.min.js'></script>");
				
				response.getWriter().println("</head>");
				response.getWriter().println("<body>");
				
				response.getWriter().println("<div class=\"centered\">");
				response.getWriter().println("<img class=\"responsive\" src=\"images/sportdata-logo-klein.png\" border=\"0\">");
				response.getWriter().println("</div>");
				
				// If there is no instance, or the number is zero or negative, only the logo and
				// closing tags are sent, so no buttons exist and no polling starts.
				if(EventData.getInstance() != null && EventData.getInstance().getNumber() > 0) {
					
					response.getWriter().println("<div class=\"card2\">");
					response.getWriter().println("<div class=\"container\">");
					response.getWriter().println("<h2>Timekeeper - "+"contactjj".toUpperCase()+"</h2>");
					response.getWriter().println("</div>");
					response.getWriter().println("</div>");
					
					response.getWriter().println("<div class=\"card2\">");
					response.getWriter().println("<div class=\"container\">");
								
	                // The table has three columns, with 30% on each side for the buttons. The
	                // middle column holds the clock_value span and the clock_status label that
	                // updateClock writes into.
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
							// The onclick name must match startClock, which is defined in a script
							// further down; the whole page is parsed before a click can happen.
							response.getWriter().println("<input type='button' value='START' class='smbtn_black' id='start' name='start' onclick='startClock()'>"); 
	                		response.getWriter().println("</td>");
	                		response.getWriter().println("<td style=\"border: 0px solid;\">");
	                		// Starts empty and is first filled by the poll that runs one second
	                		// after the page is ready.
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
	                		// Shows nothing until the first poll sets RUNNING or STOPPED.
	                		response.getWriter().println("<label class=\"col-form-label center\" id=\"clock_status\"></label>");
	                		response.getWriter().println("</td>");
	                		response.getWriter().println("<td width=\"30%\">");
							response.getWriter().println("<label class=\"col-form-label center\">&nbsp;</label>");
	                		response.getWriter().println("</td>");
	                	response.getWriter().println("</tr>");
	                response.getWriter().println("</table>");
		 			
		 			response.getWriter().println("</div>");
					response.getWriter().println("</div>");
				
					//AJAX SCRIPTS 
					
					response.getWriter().println("<script>");
					// $.ajax without a type sends a GET. The success handler ignores the reply, so
					// the display changes only on the next updateClock poll, up to a second later.
					response.getWriter().println(" function startClock(){");
			 		response.getWriter().println(" \t\t$.ajax({	");
			 		response.getWriter().println(" \t\t\turl : '/set/clock?pptype=contactjj&ppaction=clock_start', ");
			 		response.getWriter().println(" \t\t\tsuccess: function(data) ");
					response.getWriter().println(" \t\t\t{ ");
	 				response.getWriter().println(" \t\ttry {	 ");
	 				response.getWriter().println(" \t\t\t\t//do nothing ");
	 				response.getWriter().println(" \t\t} catch (e) {console.error(e);}	} ");
	 				response.getWriter().println(" \t\t});");
	 				response.getWriter().println(" }	");
					response.getWriter().println("</script>");
					
					
					response.getWriter().println("<script>");
					// Same as startClock except for ppaction=clock_stop; it has no visible effect
					// until the next poll reports the new state.
					response.getWriter().println(" function stopClock(){");
			 		response.getWriter().println(" \t\t$.ajax({	");
			 		response.getWriter().println(" \t\t\turl : '/set/clock?pptype=contactjj&ppaction=clock_stop', ");
			 		response.getWriter().println(" \t\t\tsuccess: function(data) ");
					response.getWriter().println(" \t\t\t{ ");
	 				response.getWriter().println(" \t\ttry {	 ");
	 				response.getWriter().println(" \t\t\t\t//do nothing ");
	 				response.getWriter().println(" \t\t} catch (e) {console.error(e);}	} ");
	 				response.getWriter().println(" \t\t});");
	 				response.getWriter().println(" }	");
					response.getWriter().println("</script>");
					
					
					response.getWriter().println("<script>");
					// Reads data.clock and data.running as properties, so the reply has to arrive
					// as a parsed object. jQuery does this when the server marks the response as
					// JSON; a plain string reply would leave data.clock undefined.
					response.getWriter().println(" function updateClock(){");
					 		response.getWriter().println(" \t\t$.ajax({	");
					 		response.getWriter().println(" \t\t\turl : '/set/clock?pptype=contactjj', ");
					 		response.getWriter().println(" \t\t\tsuccess: function(data) ");
							response.getWriter().println(" \t\t\t{ ");
			 				response.getWriter().println(" \t\ttry {	 ");
			 				response.getWriter().println(" \t\t\t\tdocument.getElementById('clock_value').innerHTML = data.clock; ");
			 				// Only the exact value "clock" counts as running. Any other value,
			 				// including a missing field, paints the digits white and shows
			 				// STOPPED.
			 				response.getWriter().println(" \t\t\t\tif(data.running == \"clock\"){  ");
			 				response.getWriter().println(" \t\t\t\t\tdocument.getElementById('clock_value').style.color = \"yellow\"; ");
			 				response.getWriter().println(" \t\t\t\t\tdocument.getElementById('clock_status').innerHTML = \"RUNNING\"; ");
			 				response.getWriter().println(" \t\t\t\t}else{ ");
			 				response.getWriter().println(" \t\t\t\t \tdocument.getElementById('clock_value').style.color = \"white\"; ");
			 				response.getWriter().println(" \t\t\t\t\tdocument.getElementById('clock_status').innerHTML = \"STOPPED\"; ");
			 				response.getWriter().println(" \t\t\t\t} ");
			 				// A failure inside the handler is only logged to the console, and the
			 				// next timer tick tries again.
			 				response.getWriter().println(" \t\t} catch (e) {console.error(e);}	} ");
			 				response.getWriter().println(" \t\t});");
			 				response.getWriter().println(" }	");
							response.getWriter().println("</script>");

					
					response.getWriter().println("<script>");
					// The timer is started once the DOM is ready, so both target elements exist.
					// setInterval fires every 1000ms whether or not the previous request has
					// finished.
					response.getWriter().println("$(document).ready(function() {");
					response.getWriter().println("	setInterval(updateClock, 1000);");
					
					response.getWriter().println("	});");
					response.getWriter().println("</script>");

				}
				
				response.getWriter().println("</body>");
				response.getWriter().println("</html>");
				
		} catch (IOException e) {
		}
	}
	
	
	/**
	 * Counts in tenths from max down to min, both included. For example, buildOptions(30, 28, 29)
	 * returns 3.0, then 2.9 marked selected, then 2.8. If max is below min the loop never runs and
	 * an empty string is returned.
	 */
	public static String buildOptions(int max, int min, int selected)
	{
		String options = "";
		for(int maxnew = max; maxnew >= min; maxnew--){
			// String.format uses the default locale, so under a locale with a decimal comma the
			// value and the label read 2,9 instead of 2.9. Float rounding to one decimal keeps
			// 29/10 at 2.9.
			String strvalue = String.format("%.1f",(float)maxnew / (float)10);
			// selected is compared with the integer before it is divided, so 29 marks 2.9. A
			// selected value outside the range marks no option.
			if(maxnew == selected){
				options += "<option value='"+ strvalue +"' selected >"+ strvalue + "</option>"; 
			}else{
				options += "<option value='"+ strvalue +"'>"+strvalue+"</option>"; 
			}
		}

		// Returns option tags only, without a surrounding select; the caller supplies the select
		// element.
		return options;
	}
	
}
