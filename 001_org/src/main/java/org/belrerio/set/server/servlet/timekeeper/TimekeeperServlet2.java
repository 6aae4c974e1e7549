/*
 * Renders an HTML control page for a timekeeping clock, and answers GET and POST the same way
 * without reading any request parameters. The page always carries the logo, but the clock display,
 * START/STOP buttons and scripts are written only when the EventData singleton exists and reports
 * a number above zero. In the browser, the buttons send AJAX calls to /set/clock with pptype=uww
 * and a ppaction, and a one-second poll of the same URL without ppaction refreshes the shown time
 * and running state. The static buildOptions helper builds select options in tenths and does not
 * touch the page state.
 */
package org.belrerio.set.server.servlet.timekeeper;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.model2.EventData;

@SuppressWarnings("serial")
public class TimekeeperServlet2 extends HttpServlet {	
	/**
	 * Public constant; the page below writes "uww" directly into its title and clock URLs instead
	 * of reading this value.
	 */
	public static final String timekeeperType = "timekeeper_uww";
	
	
	/**
	 * Status and content type are set before renderPage first calls getWriter, so they are in
	 * place before any body text is written.
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
		renderPage(request, response);
		
	}
	
	/**
	 * Same output as doGet; form data sent with the POST has no effect on the page.
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
		renderPage(request, response);
		
	}
	
	// Writes the clock control page; the controls are only shown while an event is loaded
	private void renderPage(HttpServletRequest request, HttpServletResponse response) {					
		// Each line calls response.getWriter() again, and the servlet API hands back the same
		// writer for one response, so the output stays in order. An IOException at any point skips
		// the rest of the page, including the closing tags, and the empty catch means the client
		// still gets the 200 status already set.
		try {
			response.getWriter().println("<html>");
			response.getWriter().println("<head>");
			response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
			// "uww".toUpperCase() gives "UWW", so the title reads "Timekeeper - UWW".
			response.getWriter().println("<title>Timekeeper - " + "uww".toUpperCase() + "</title>");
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
			// Under the CSS cascade this later input rule overrides the font-size, width and
			// alignment from the earlier one and adds the white background and black text.
			response.getWriter().println("input {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
			response.getWriter().println("label { color: #ffffff; display: block; font-size: 16px; letter-spacing: 0.25em; margin: 10px 0 10px 0; text-transform: uppercase;}");
			response.getWriter().println(".responsive { height: auto; }");
			response.getWriter().println(".alertify .ajs-footer .ajs-buttons.ajs-primary { text-align: center !important; }");
			response.getWriter().println(".alertify .ajs-footer .ajs-buttons .ajs-button {min-width: 100px !important; min-height: 35px !important; font-size: 30px !important; }");
			response.getWriter().println(".smbtn_yellow {font-size: 4vw; width: 44%; color: #1b00d7; height: 200px;}");
			response.getWriter().println(".smbtn_red2 {font-size: 4vw; width: 44%; color: red; margin-top: 50px;}");
			response.getWriter().println(".smbtn_yellow2 {font-size: 4vw; width: 44%; color: #1b00d7; margin-top: 50px;}");
			response.getWriter().println(".smbtn_red {font-size: 3vw; width: 90%;  background-color: red; color: white; height: 5vw; border-radius: 50vh;}");
			// A second .smbtn_red2 rule; its width, font-size and colours override the earlier
			// one, while margin-top: 50px from the first still applies.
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
			response.getWriter().println("#clock_value {font-size: 15vw; font-weight: bold; }");
			response.getWriter().println(".center {margin-left: auto; margin-right: auto; text-align:center;}");
			response.getWriter().println("td {margin: 10px;}");
			response.getWriter().println(".col-form-label {font-size: 1.5vw;}");
			response.getWriter().println("</style>");
			response.getWriter().println("<link rel=\"shortcut icon\" href=\"images/favicon.ico\">");
			response.getWriter().println("<script src='js/jquery.min.js'></script>");
			response.getWriter().println("</head>");
			
			response.getWriter().println("<body>");
			response.getWriter().println("<div class=\"centered\">");
			response.getWriter().println("<img class=\"responsive\" src=\"images/sportdata-logo-klein.png\" border=\"0\">");
			response.getWriter().println("</div>");		
	
			// The null check comes first and short-circuits, so getNumber is never called on a
			// missing instance. A number of 0 or below leaves a page with only the logo.
			if(EventData.getInstance()!=null && EventData.getInstance().getNumber()>0){
				response.getWriter().println("<div class=\"card2\">");
				response.getWriter().println("<div class=\"container\">");
				response.getWriter().println("<h2>Timekeeper - " + "uww".toUpperCase() + "</h2>");		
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
				// The onclick name is resolved when the button is clicked, so startClock can be
				// defined in a script block further down the page.
				response.getWriter().println("<input type='button' value='START' class='smbtn_black' id='start' name='start' onclick='startClock()'>");
				response.getWriter().println("</td>");
				response.getWriter().println("<td style=\"border: 0px solid;\">");
				// Stays empty when the page loads and is only filled by updateClock, so for about
				// the first second no time is shown.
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
				// Also empty until the first poll, when it is set to RUNNING or STOPPED.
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
				// The success handler ignores the reply and there is no error handler, so a failed
				// start request leaves no trace on the page. The display only changes through the
				// next poll.
				response.getWriter().println(" \t\t\turl : '/set/clock?pptype=uww&ppaction=clock_start', ");			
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
				// Mirrors startClock with ppaction=clock_stop; the same silence on failure
				// applies.
				response.getWriter().println(" \t\t\turl : '/set/clock?pptype=uww&ppaction=clock_stop', ");			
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
				// Without ppaction this request only reads the clock state. The handler treats
				// data as an object, so the server reply has to reach it already parsed, for
				// example as JSON with clock and running fields.
				response.getWriter().println(" \t\t\turl : '/set/clock?pptype=uww', ");			
				response.getWriter().println(" \t\t\tsuccess: function(data) ");        	 
				response.getWriter().println(" \t\t\t{ ");
				response.getWriter().println(" \t\ttry {\t ");
				// data.clock is put in as innerHTML, so whatever text the server sends appears
				// exactly as given. If clock is missing, the span shows "undefined".
				response.getWriter().println(" \t\t\t\tdocument.getElementById('clock_value').innerHTML = data.clock; ");
				// Only the exact value "clock" counts as running (yellow, RUNNING). Any other
				// value, including a missing field, shows white text and STOPPED.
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
				// setInterval first fires after 1000 ms, not at once, and it does not wait for
				// earlier requests, so slow replies can overlap and arrive out of order.
				response.getWriter().println("\tsetInterval(updateClock, 1000);");
				response.getWriter().println("\t});");
				response.getWriter().println("</script>");
			}
			
			response.getWriter().println("</body>");
			response.getWriter().println("</html>");

		} catch (IOException e1) {			
		}	
	}
		
	// Builds <option> entries from max down to min, shown as tenths
	public static String buildOptions(int max, int min, int selected){
		// Starts empty and grows by string concatenation; if max is below min the loop never runs
		// and "" is returned.
		String options = "";		
		// Counts down, so options run from the largest value to the smallest and both ends are
		// included.
		for(int maxnew = max; maxnew >= min; maxnew--){
			// Integer tenths become one-decimal text, e.g. max=30, min=25 gives "3.0", "2.9",
			// "2.8", "2.7", "2.6", "2.5". String.format uses the default locale, so the separator
			// can be a comma (e.g. "2,8") in both value and label.
			String strvalue = String.format("%.1f", (float)maxnew/10);
			// selected is matched against the raw integer, not the formatted text, so selected=28
			// marks "2.8". A selected value outside min..max marks no option, and the browser then
			// shows the first one.
			if(maxnew == selected)
				options = options + "<option value='" + strvalue +"' selected >"+strvalue+"</option>";
			else
				options = options + "<option value='" + strvalue +"'>"+strvalue+"</option>";
			
		}		
		// Returns bare <option> elements with no surrounding <select>; the caller has to wrap
		// them.
		return options;
	}
}
