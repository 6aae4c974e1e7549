/*
 * Serves one HTML control page for a timekeeper clock, identically on GET and POST: each handler
 * sets a text/html content type and a 200 status, then writePage streams the whole document line
 * by line. When the EventData singleton exists and its number is positive, the page adds a clock
 * card with START and STOP buttons and inline jQuery scripts. These scripts call the /set/clock
 * endpoint and poll it every second to show the clock value and state; otherwise only the logo is
 * sent. buildOptions is a separate static helper that renders select option markup from an integer
 * range.
 */
package org.belrerio.set.server.servlet.timekeeper;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.model2.EventData;

public class TimekeeperServlet4 extends HttpServlet {

	/**
	 * Only the part after the first underscore is shown, upper-cased: indexOf("_") is 10, so
	 * substring(11) gives "is", and the heading reads "Timekeeper - IS". The pptype=is in the
	 * script URLs is written separately and does not follow this constant.
	 */
	public final static String TIMEKEEPER_NAME = "timekeeper_is";

	/**
	 * Content type and status are set before writePage touches the writer, because headers can no
	 * longer change once body output is committed.
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
		
		writePage(request,response);
	}
	
	/**
	 * Behaves exactly like doGet, so the page loads the same whichever method a client or form
	 * uses.
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
		
		writePage(request,response);
	}

	/**
	 * Each println goes through getWriter(), which returns the same writer for one response, so
	 * the fragments appear in call order. An IOException ends output where it happens and is
	 * ignored, leaving a partial page with the 200 status already set.
	 */
	private void writePage(HttpServletRequest request, HttpServletResponse response) {
		try {
			response.getWriter().println("<html>");
			response.getWriter().println("<head>");
			// The viewport meta makes 1vw track the device width, which the vw-based font and
			// button sizes below depend on.
			response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
			
			// The title uses the same suffix derivation as the heading in the clock card, so both
			// show "Timekeeper - IS".
			response.getWriter().println("<title>Timekeeper" + " - "
					+ TIMEKEEPER_NAME.substring(TIMEKEEPER_NAME.indexOf("_") + 1).toUpperCase() + "</title>");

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
		
			// A second input rule further down repeats these properties and adds alignment and
			// colours; both apply, and the later one wins where they overlap.
			response.getWriter().println("input {font-size: 4vw; width: 90%; text-align: center;}");
			response.getWriter().println("option {font-size: 4vw; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
			response.getWriter().println("select {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000; margin-bottom: 20px;}");
			response.getWriter().println("input {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");

			response.getWriter().println("label { color: #ffffff; display: block; font-size: 16px; letter-spacing: 0.25em; margin: 10px 0 10px 0; text-transform: uppercase;}");
			response.getWriter().println(".responsive { height: auto; }");
			
			// These rules only style alertify dialog buttons and have no effect unless such
			// dialogs exist on the page.
			response.getWriter().println(".alertify .ajs-footer .ajs-buttons.ajs-primary { text-align: center !important; }");
			response.getWriter().println(".alertify .ajs-footer .ajs-buttons .ajs-button {min-width: 100px !important; min-height: 35px !important; font-size: 30px !important; }");
			
			response.getWriter().println(".smbtn_yellow {font-size: 4vw; width: 44%; color: #1b00d7; height: 200px;}");
			response.getWriter().println(".smbtn_red2 {font-size: 4vw; width: 44%; color: red; margin-top: 50px;}");
			response.getWriter().println(".smbtn_yellow2 {font-size: 4vw; width: 44%; color: #1b00d7; margin-top: 50px;}");
			response.getWriter().println(".smbtn_red {font-size: 3vw; width: 90%;  background-color: red; color: white; height: 5vw; border-radius: 50vh;}");
			// This second .smbtn_red2 rule merges with the earlier one, and its font-size, width
			// and other shared properties override the earlier values.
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
			// The large centred clock text is filled in by updateClock; its colour is switched
			// between yellow and white by the same script.
			response.getWriter().println("#clock_value {font-size: 15vw; font-weight: bold; }");
			
			response.getWriter().println(".center {margin-left: auto; margin-right: auto; text-align:center;}");			
			response.getWriter().println("td {margin: 10px;}");
			response.getWriter().println(".col-form-label {font-size: 1.5vw;}");
			response.getWriter().println("</style>");
			response.getWriter().println("<link rel=\"shortcut icon\" href=\"images/favicon.ico\">");
			// jQuery has to load before the inline scripts at the end of the body, because they
			// use $.ajax and $(document).ready. The relative path resolves against the servlet's
			// URL.
			response.getWriter().println("<script src='js/jquery.min.js'></script>");
			response.getWriter().println("</head>");
			
			response.getWriter().println("<body>");

			response.getWriter().println("<div class=\"centered\">");
			response.getWriter().println("<img class=\"responsive\" src=\"images/sportdata-logo-klein.png\" border=\"0\">");			
			response.getWriter().println("</div>");

			// The null check comes first, so getNumber() is never called on a missing instance. If
			// the check fails, no buttons or scripts are emitted, and the page never polls the
			// clock endpoint.
			if(EventData.getInstance()!=null && EventData.getInstance().getNumber() > 0){			        
				response.getWriter().println("<div class=\"card2\">");
				response.getWriter().println("<div class=\"container\">");
				response.getWriter().println("<h2>" + "Timekeeper" + " - "
						+ TIMEKEEPER_NAME.substring(TIMEKEEPER_NAME.indexOf("_") + 1).toUpperCase() + "</h2>");
				response.getWriter().println("</div>");
				response.getWriter().println("</div>");
					
				response.getWriter().println("<div class=\"card2\">");
				response.getWriter().println("<div class=\"container\">");
				
				// The centre column has no width, so it takes what the two 30% side columns leave,
				// about 40%; the side columns hold the buttons.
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
				// onclick is resolved when clicked, so startClock can be defined in a script
				// further down the page.
				response.getWriter().println("<input type='button' value='START' class='smbtn_black' id='start' name='start' onclick='startClock()'>");
				response.getWriter().println("</td>");
				
				response.getWriter().println("<td style=\"border: 0px solid;\">");
				// The span stays empty until the first poll answer arrives, about one second after
				// the page is ready.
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
				// Receives RUNNING or STOPPED from updateClock on every poll.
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
				// Sends a GET (jQuery's default) with ppaction=clock_start and ignores the reply
				// body; the page shows the new state only on the next poll.
				response.getWriter().println(" function startClock(){");
				response.getWriter().println(" \t\t$.ajax({\t");
				// The leading slash makes the URL resolve from the host root, not relative to this
				// page's path.
				response.getWriter().println(" \t\t\turl : '/set/clock?pptype=is&ppaction=clock_start', ");
				response.getWriter().println(" \t\t\tsuccess: function(data) ");
				response.getWriter().println(" \t\t\t{ ");
				response.getWriter().println(" \t\ttry {\t ");
				response.getWriter().println(" \t\t\t\t//do nothing ");
				response.getWriter().println(" \t\t} catch (e) {console.error(e);}\t} ");
				response.getWriter().println(" \t\t});");
				response.getWriter().println(" }\t");
				response.getWriter().println("</script>");

				response.getWriter().println("<script>");			
				// Mirrors startClock but sends ppaction=clock_stop; there is no error callback, so
				// a failed request changes nothing on screen.
				response.getWriter().println(" function stopClock(){");
				response.getWriter().println(" \t\t$.ajax({\t");
				response.getWriter().println(" \t\t\turl : '/set/clock?pptype=is&ppaction=clock_stop', ");
				response.getWriter().println(" \t\t\tsuccess: function(data) ");
				response.getWriter().println(" \t\t\t{ ");
				response.getWriter().println(" \t\ttry {\t ");
				response.getWriter().println(" \t\t\t\t//do nothing ");
				response.getWriter().println(" \t\t} catch (e) {console.error(e);}\t} ");
				response.getWriter().println(" \t\t});");
				response.getWriter().println(" }\t");
				response.getWriter().println("</script>");
				
				response.getWriter().println("<script>");			
				// Polls the same endpoint without ppaction, so it only reads state. It expects an
				// object with clock and running fields, which jQuery delivers when the reply is
				// served as JSON.
				response.getWriter().println(" function updateClock(){");
				response.getWriter().println(" \t\t$.ajax({\t");
				response.getWriter().println(" \t\t\turl : '/set/clock?pptype=is', ");
				response.getWriter().println(" \t\t\tsuccess: function(data) ");
				response.getWriter().println(" \t\t\t{ ");
				response.getWriter().println(" \t\ttry {\t ");
				// The clock value is inserted as HTML, exactly as the server sent it.
				response.getWriter().println(" \t\t\t\tdocument.getElementById('clock_value').innerHTML = data.clock; ");
				// Only the exact string "clock" counts as running; any other value, including a
				// missing field, shows white text and STOPPED.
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
				// Polling starts once the DOM is ready and fires every 1000 ms. Calls are not
				// chained, so slow replies can overlap and arrive out of order.
				response.getWriter().println("\tsetInterval(updateClock, 1000);");
				response.getWriter().println("\t});");
				response.getWriter().println("</script>");
			
			}
			
			// Closing tags are written in both branches, so the document stays well-formed even
			// without the clock section.
			response.getWriter().println("</body>");


			response.getWriter().println("</html>");

		} catch (IOException e) {
		}
	}
	
	// Builds <option> entries from max down to min, each value shown in tenths
	public static String buildOptions(int max,int min,int selected){
		// Strings are concatenated inside the loop, so each option creates a new String; for a
		// wide range a StringBuilder would avoid that. When max is below min the loop never runs
		// and the result is an empty string.
		String options = "";

		// Counts down, so the highest value comes first. For example, buildOptions(12, 10, 11)
		// yields options 1.2, 1.1 (selected) and 1.0.
		for(int maxnew=max;maxnew>=min;maxnew--){ 
			// The cast to float makes the division fractional, so 25 becomes 2.5 and not 2.
			// String.format uses the default locale, so some locales print a comma, as in "2,5",
			// and that text ends up in both the value and the label.
			String strvalue = String.format("%.1f", (float)maxnew/10);
			// The match compares the integer before formatting. A selected value outside max..min
			// marks nothing, and the browser then preselects the first option, which is max.
			if(maxnew == selected) {
				options = options + "<option value='" + strvalue + "' selected >" + strvalue + "</option>"; 
			}else{
				options = options + "<option value='" + strvalue + "'>" + strvalue + "</option>";
			}			
		}
		
		return options;	
	}

}
