/*
 * Serves a boxing timekeeper control page: GET and POST both mark the response as HTML with status
 * 200 and pass it to renderPage, which writes the whole document line by line. The clock card and
 * its scripts are emitted only when the EventData singleton exists and its number is above zero;
 * otherwise the page holds just the styles and the logo. In the browser, START and STOP send
 * clock_start and clock_stop actions to /set/clock, while updateClock polls the same endpoint
 * every second and paints the returned clock value and running state. buildOptions is a separate
 * static helper that builds descending option tags scaled by a tenth.
 */
package org.belrerio.set.server.servlet.timekeeper;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.model2.EventData;

public class BoxingTimekeeperServlet extends HttpServlet{
	
	public static final String SPORT_KEY = "timekeeper_boxing";
	
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// Content type and status are set before renderPage first calls getWriter, because headers
		// can no longer change once written output has been committed.
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
				
		renderPage(request, response); 
	}
	
	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// POST does exactly what GET does, so a posted form and a plain page load render the same
		// page.
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);

		renderPage(request, response); 
	}
	
	/**
	 * Each println fetches response.getWriter() again; the servlet API hands back the same writer
	 * for one response, so the lines accumulate in the order written.
	 */
	private void renderPage(HttpServletRequest request, HttpServletResponse response) {
		
		// An IOException stops writing at the point it occurs; the catch block does not rethrow,
		// so the client keeps whatever part of the page was already sent.
		try {
			
			response.getWriter().println("<html>");
			response.getWriter().println("<head>");
			response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
			// The upper-casing yields the title "Timekeeper - BOXING".
			response.getWriter().println("<title>Timekeeper - " + "boxing".toUpperCase() + "</title>");
			response.getWriter().println("<style type=\"text/css\">");
			
			//Set body background dark with white text
			response.getWriter().println("body { background:#000000; color:#ffffff; font-family: Helvetica,Arial,sans-serif;font-size: 20px;margin: 10px;padding: 0;text-align: center;" +
							"background-repeat: no-repeat;background-position: center center;background-attachment: fixed;background-size: cover;}");
			
			response.getWriter().println(".card { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);" +
										 "text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px;}");
			response.getWriter().println(".card:hover { box-shadow: 0 8px 16px 0 rgba(209,210,255,0.7);}");
			response.getWriter().println(".container {  }");
			response.getWriter().println(".card2 { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);" +
										 "text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px; padding: 10px;}");
			response.getWriter().println("img {  max-width:100%;height: auto;}");
			response.getWriter().println(".centered {margin: auto;width: 100%;}");
			response.getWriter().println("a { color:#ffffff;text-decoration:none}");
			response.getWriter().println("a:hover { color: rgba(168,170,255,1); }");
			response.getWriter().println("input {font-size: 4vw; width: 90%; text-align: center;}");
			response.getWriter().println("option {font-size: 4vw; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
			response.getWriter().println("select {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000; margin-bottom: 20px;}");
			// This input rule follows the earlier one, so under the CSS cascade its values win
			// where both set the same property, and it adds text-align-last and the black-on-white
			// colours.
			response.getWriter().println("input {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
			
			response.getWriter().println("label { color: #ffffff; display: block; font-size: 16px; letter-spacing: 0.25em; margin: 10px 0 10px 0; text-transform: uppercase;}");
			
			response.getWriter().println(".responsive { height: auto; }");
			// The !important flags let these footer button rules override the alertify dialog
			// library's own stylesheet.
			response.getWriter().println(".alertify .ajs-footer .ajs-buttons.ajs-primary { text-align: center !important; }");
			response.getWriter().println(".alertify .ajs-footer .ajs-buttons .ajs-button {min-width: 100px !important; min-height: 35px !important; font-size: 30px !important; }");
			
			response.getWriter().println(".smbtn_yellow {font-size: 4vw; width: 44%; color: #1b00d7; height: 200px;}");
			response.getWriter().println(".smbtn_red2 {font-size: 4vw; width: 44%; color: red; margin-top: 50px;}");
			response.getWriter().println(".smbtn_yellow2 {font-size: 4vw; width: 44%; color: #1b00d7; margin-top: 50px;}");
			response.getWriter().println(".smbtn_red {font-size: 3vw; width: 90%;  background-color: red; color: white; height: 5vw; border-radius: 50vh;}");
			// This second .smbtn_red2 rule comes after the first, so its font-size and width
			// apply, while margin-top from the earlier rule still holds because this rule does not
			// set it.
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
			// Sizes the span that updateClock fills, making the running time the largest text on
			// the page.
			response.getWriter().println("#clock_value {font-size: 15vw; font-weight: bold; }");
			response.getWriter().println(".center {margin-left: auto; margin-right: auto; text-align:center;}");
			response.getWriter().println("td {margin: 10px;}");
			response.getWriter().println(".col-form-label {font-size: 1.5vw;}");
			
			
			// end of style classes
			response.getWriter().println("</style>");
			response.getWriter().println("<link rel=\"shortcut icon\" href=\"images/favicon.ico\">");
			// use local jquery
			response.getWriter().println("<script src='js/jquery.min.js'></script>");
			response.getWriter().println("</head>");
			response.getWriter().println("<body>");
			response.getWriter().println("<div class=\"centered\">");
			response.getWriter().println("<img class=\"responsive\" src=\"images/sportdata-logo-klein.png\" border=\"0\">");
			response.getWriter().println("</div>");
			
			// The null check comes first so the second getInstance call runs only on a non-null
			// instance. With no event, or a number of zero or less, no clock card is drawn and no
			// polling starts.
			if(EventData.getInstance()!=null && EventData.getInstance().getNumber()>0) {
				
				//title card
				response.getWriter().println("<div class=\"card2\">");
				response.getWriter().println("<div class=\"container\">");
					response.getWriter().println("<h2>Timekeeper - " + "boxing".toUpperCase() + "</h2>");
				response.getWriter().println("</div>");
				response.getWriter().println("</div>");
				
				response.getWriter().println("<div class=\"card2\">");
				
				response.getWriter().println("<div class=\"container\">");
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
							// The onclick handlers name functions declared in script blocks
							// further down; those are defined once the page has loaded, before a
							// user can press the button.
							response.getWriter().println("<input type='button' value='START' class='smbtn_black' id='start' name='start' onclick='startClock()'>");
							response.getWriter().println("</td>");
							response.getWriter().println("<td style=\"border: 0px solid;\">");
							// The span starts empty and gets its first value only when the first
							// poll returns, about one second after the document is ready.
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
							// updateClock writes RUNNING or STOPPED into this label on each poll.
							response.getWriter().println("<label class=\"col-form-label center\" id=\"clock_status\"></label>");
							response.getWriter().println("</td>");
							response.getWriter().println("<td width=\"30%\">");
							response.getWriter().println("<label class=\"col-form-label center\">&nbsp;</label>");
							response.getWriter().println("</td>");
						response.getWriter().println("</tr>");
					response.getWriter().println("</table>");
				response.getWriter().println("</div>");
				
				response.getWriter().println("</div>");
				
				
				//CLOCK START DATA
				response.getWriter().println("<script>");
					// The request uses jQuery's default GET with pptype=boxing and
					// ppaction=clock_start. The reply is ignored; the display only changes on the
					// next updateClock poll. The URL is absolute, so it assumes the application
					// lives under /set.
					response.getWriter().println(" function startClock(){");
					response.getWriter().println(" \t\t$.ajax({\t");
					response.getWriter().println(" \t\t\turl : '/set/clock?pptype=boxing&ppaction=clock_start', ");
					response.getWriter().println(" \t\t\tsuccess: function(data) ");
					response.getWriter().println(" \t\t\t{ ");
					response.getWriter().println(" \t\ttry {\t ");
					response.getWriter().println(" \t\t\t\t//do nothing ");
					response.getWriter().println(" \t\t} catch (e) {console.error(e);}\t} ");
					response.getWriter().println(" \t\t});");
					response.getWriter().println(" }\t");
				response.getWriter().println("</script>");
				
				//CLOCK STOP DATA
				response.getWriter().println("<script>");
					// Mirrors startClock with ppaction=clock_stop. The reply is likewise ignored,
					// and the STOPPED state appears only on the next poll.
					response.getWriter().println(" function stopClock(){");
					response.getWriter().println(" \t\t$.ajax({\t");
					response.getWriter().println(" \t\t\turl : '/set/clock?pptype=boxing&ppaction=clock_stop', ");
					response.getWriter().println(" \t\t\tsuccess: function(data) ");
					response.getWriter().println(" \t\t\t{ ");
					response.getWriter().println(" \t\ttry {\t ");
					response.getWriter().println(" \t\t\t\t//do nothing ");
					response.getWriter().println(" \t\t} catch (e) {console.error(e);}\t} ");
					response.getWriter().println(" \t\t});");
					response.getWriter().println(" }\t");
				response.getWriter().println("</script>");
				
				//CLOCK UPDATE DATA
				response.getWriter().println("<script>");
					// Without ppaction the request only reads the clock. The reply must arrive as
					// an object with clock and running fields. running equal to "clock" turns the
					// value yellow and shows RUNNING; any other value, including a missing one,
					// shows white and STOPPED. Script errors go to the console, and failed
					// requests have no handler, so they change nothing.
					response.getWriter().println(" function updateClock(){");
					response.getWriter().println(" \t\t$.ajax({\t");
					response.getWriter().println(" \t\t\turl : '/set/clock?pptype=boxing', ");
					response.getWriter().println(" \t\t\tsuccess: function(data) ");
					response.getWriter().println(" \t\t\t{ ");
					response.getWriter().println(" \t\ttry {\t ");
					response.getWriter().println(" \t\t\t\tdocument.getElementById('clock_value').innerHTML = data.clock; ");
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
				
				//poll the clock every second once the document is ready
				response.getWriter().println("<script>");
					 response.getWriter().println("$(document).ready(function() {");
					 // Polls are fired every 1000 ms without waiting for the previous reply, so a
					 // slow server can have several requests in flight at once.
					 response.getWriter().println("\tsetInterval(updateClock, 1000);");
					 response.getWriter().println("\t});");
				response.getWriter().println("</script>");
				
			}
		
			
			// The closing tags are written whether or not the event guard passed, so the document
			// is complete in both cases.
			response.getWriter().println("</body>");
			response.getWriter().println("</html>");
			
			
			
		} catch (IOException e) {
			
		}
		
		
	}

	
	/**
	 * Counts down from max to min inclusive and emits one option per integer, labelled with that
	 * integer divided by ten. Example: max=12, min=10, selected=11 gives 1.2, then 1.1 marked
	 * selected, then 1.0. If max is below min the result is an empty string. selected is matched
	 * against the raw integer, not the formatted text.
	 */
	public static String buildOptions(int max, int min, int selected) {
		
		String options = "";
		
		int maxnew = max;
		while(maxnew >= min) {
			 // The float cast avoids integer division; without it 11/10 would give 1 instead of
			 // 1.1. String.format follows the default locale, so the decimal separator may be a
			 // comma.
			 String strvalue = String.format("%.1f", (float) maxnew/10);
			 if(maxnew==selected){
				 options = options + "<option value='" + strvalue + "' selected >" + strvalue + "</option>"; 
			 }else{
			     options = options + "<option value='" + strvalue + "'>" + strvalue + "</option>";
			 }
			 // The loop ends once maxnew drops below min, so min itself is the last option
			 // emitted.
			 maxnew--;
		}
			
		return options;

	}
	

}
