/*
 * Renders a timekeeper web page as HTML, answering GET and POST the same way. The page carries
 * inline CSS, a logo and, only when the EventData singleton exists and reports a number above
 * zero, a clock panel. That panel has START and STOP buttons and a display that jQuery scripts
 * keep current: the buttons send actions to /set/clock with pptype=wako, and a timer polls the
 * same endpoint every second to redraw the time and status. A separate static helper builds option
 * tags for values in tenths.
 */
package org.belrerio.set.server.servlet.timekeeper;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.model2.EventData;

public class TimekeeperServlet13 extends HttpServlet {
	/**
	 * The page title and heading take the text after the underscore, upper-cased:
	 * "timekeeper_wako".split("_") gives ["timekeeper", "wako"], so index 1 yields "WAKO".
	 */
	public static final String TIMEKEEPER_WAKO = "timekeeper_wako";
	/**
	 * Content type and status are set before writePage calls getWriter, because content-type
	 * changes made after the writer is obtained or the response is committed do not take effect.
	 */
	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		resp.setContentType("text/html");
		resp.setStatus(200);
		writePage(req, resp);
    }
    /**
     * Behaves exactly like doGet, so a posted form and a plain link render the same page; no
     * request parameters are read.
     */
    protected void doPost(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {		
		resp.setContentType("text/html");
		resp.setStatus(200);
		writePage(req, resp);
    }
	/**
	 * Writes the page line by line through resp.getWriter(), which returns the response's single
	 * writer on every call. An IOException from any write stops output at that point and is caught
	 * at the end, so neither doGet nor doPost ever sees it.
	 */
	private void writePage(HttpServletRequest req, HttpServletResponse resp){
		try{
			resp.getWriter().println("<html>");
			resp.getWriter().println("<head>");
			resp.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
			resp.getWriter().println("<title>Timekeeper - " + TIMEKEEPER_WAKO.split("_")[1].toUpperCase() + "</title>");
	      	resp.getWriter().println("<style type=\"text/css\">");
			resp.getWriter().println("body { background:#000000; color:#ffffff; font-family: Helvetica,Arial,sans-serif;font-size: 20px;margin: 10px;padding: 0;text-align: center;background-repeat: no-repeat;background-position: center center;background-attachment: fixed;background-size: cover;}");
	      	resp.getWriter().println(".card { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px;}"); 
			resp.getWriter().println(".card:hover { box-shadow: 0 8px 16px 0 rgba(209,210,255,0.7);}"); 
			resp.getWriter().println(".container {  }");
			resp.getWriter().println(".card2 { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px; padding: 10px;}");
			resp.getWriter().println("img {  max-width:100%;height: auto;}");
			resp.getWriter().println(".centered {margin: auto;width: 100%;}");
			resp.getWriter().println("a { color:#ffffff;text-decoration:none}");
			resp.getWriter().println("a:hover { color: rgba(168,170,255,1); }");

			resp.getWriter().println("input {font-size: 4vw; width: 90%; text-align: center;}");
			resp.getWriter().println("option {font-size: 4vw; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
			resp.getWriter().println("select {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000; margin-bottom: 20px;}");
			resp.getWriter().println("input {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");

			resp.getWriter().println("label { color: #ffffff; display: block; font-size: 16px; letter-spacing: 0.25em; margin: 10px 0 10px 0; text-transform: uppercase;}");
			resp.getWriter().println(".responsive { height: auto; }");
			
			// These rules only affect elements carrying alertify's dialog classes, and only where
			// such dialog markup appears on the page.
			resp.getWriter().println(".alertify .ajs-footer .ajs-buttons.ajs-primary { text-align: center !important; }");
			resp.getWriter().println(".alertify .ajs-footer .ajs-buttons .ajs-button {min-width: 100px !important; min-height: 35px !important; font-size: 30px !important; }");
			
			/*custom*/			
			resp.getWriter().println(".smbtn_yellow {font-size: 4vw; width: 44%; color: #1b00d7; height: 200px;}");
			resp.getWriter().println(".smbtn_red2 {font-size: 4vw; width: 44%; color: red; margin-top: 50px;}");
			resp.getWriter().println(".smbtn_yellow2 {font-size: 4vw; width: 44%; color: #1b00d7; margin-top: 50px;}");
			resp.getWriter().println(".smbtn_red {font-size: 3vw; width: 90%;  background-color: red; color: white; height: 5vw; border-radius: 50vh;}");
			resp.getWriter().println(".smbtn_red2 {font-size: 3vw; width: 90%;  background-color: transparent; color: white; height: 5vw; border: none; border-color: transparent;}");
			resp.getWriter().println(".smbtn_red3 {font-size: 6vw; width: 90%;  background-color: red; color: white; height: 10vw; border-radius: 50vh;}");
			resp.getWriter().println(".smbtn_red4 {font-size: 7vw; width: 90%;  background-color: transparent; color: white; height: 10vw; border: none; border-color: transparent;}");
			resp.getWriter().println(".smbtn_blue {font-size: 3vw; width: 90%;  background-color: blue; color: white; height: 5vw; border-radius: 50vh;}");
			resp.getWriter().println(".smbtn_blue2 {font-size: 3vw; width: 90%;  background-color: transparent; color: white; height: 5vw; border: none; border-color: transparent;}");
			resp.getWriter().println(".smbtn_blue3 {font-size: 6vw; width: 90%;  background-color: blue; color: white; height: 10vw; border-radius: 50vh;}");
			resp.getWriter().println(".smbtn_blue4 {font-size: 7vw; width: 90%;  background-color: transparent; color: white; height: 10vw; border: none; border-color: transparent;}");
			resp.getWriter().println(".smbtn_black {font-size: 5vw; width: 90%;  background-color: black; color: white; height: 25vw; border-radius: 50vh;}");
			resp.getWriter().println(".smbtn_black2 {font-size: 3vw; width: 90%;  background-color: black; color: white; height: 5vw; border-radius: 50vh;}");
			
			resp.getWriter().println(".tdpadding {padding: 1vw; }");
			resp.getWriter().println("#prestotal {font-size: 5vw; font-weight: bold; }");
			resp.getWriter().println("#acctotal {font-size: 5vw; font-weight: bold; }");
			// The 15vw font size makes the clock digits scale with the viewport width, matching
			// the vw-based button sizes above.
			resp.getWriter().println("#clock_value {font-size: 15vw; font-weight: bold; }");
			
			resp.getWriter().println(".center {margin-left: auto; margin-right: auto; text-align:center;}");
			
			resp.getWriter().println("td {margin: 10px;}");
			
			resp.getWriter().println(".col-form-label {font-size: 1.5vw;}");
			
			resp.getWriter().println("</style>");
			resp.getWriter().println("<link rel=\"shortcut icon\" href=\"images/favicon.ico\">");
			// jQuery is loaded in the head because every inline script below relies on $.ajax or
			// $(document).ready.
			resp.getWriter().println("<script src='js/jquery.min.js'></script>");
			
			resp.getWriter().println("</head>");
			resp.getWriter().println("<body>");

			resp.getWriter().println("<div class=\"centered\">");
			resp.getWriter().println("<img class=\"responsive\" src=\"images/sportdata-logo-klein.png\" border=\"0\">");
			resp.getWriter().println("</div>");
			
			// The null check runs first and short-circuits, so getNumber is never called on a
			// missing instance. When no instance exists or the number is zero or less, the page
			// ends after the logo with no clock and no polling.
			if(EventData.getInstance() != null && EventData.getInstance().getNumber() > 0){
				resp.getWriter().println("<div class=\"card2\">");
				resp.getWriter().println("<div class=\"container\">");
				resp.getWriter().println("<h2>Timekeeper - " + TIMEKEEPER_WAKO.split("_")[1].toUpperCase() + "</h2>");
				resp.getWriter().println("</div>");
				resp.getWriter().println("</div>");
			
				resp.getWriter().println("<div class=\"card2\">");
				resp.getWriter().println("<div class=\"container\">");
				
					// The three-column table gives each outer column 30% of the width, leaving the
					// middle 40% for the label, the clock and the status.
					resp.getWriter().println( "<table border=\"0\" width=\"100%\" class=\"center\">");
						//row 1
						resp.getWriter().println( "<tr>");
							resp.getWriter().println( "<td width=\"30%\">");
								resp.getWriter().println( "<label class=\"col-form-label center\">&nbsp;</label>");
							resp.getWriter().println( "</td>");
							resp.getWriter().println( "<td>");
								resp.getWriter().println( "<label class=\"col-form-label center\">CLOCK</label>");
							resp.getWriter().println( "</td>");
							resp.getWriter().println( "<td width=\"30%\">");
								resp.getWriter().println( "<label class=\"col-form-label center\">&nbsp;</label>");
							resp.getWriter().println( "</td>");
						resp.getWriter().println( "</tr>");	
					
						//row 2
						resp.getWriter().println( "<tr>");
							resp.getWriter().println( "<td width=\"30%\">");
								// startClock and stopClock are defined in script blocks further
								// down the page. That works because a click can only happen after
								// the page has loaded.
								resp.getWriter().println( "<input type='button' value='START' class='smbtn_black' id='start' name='start' onclick='startClock()'>");
							resp.getWriter().println( "</td>");
							resp.getWriter().println( "<td style=\"border: 0px solid;\">");
								// The span starts empty and is filled by updateClock on each poll,
								// so it stays blank until the first response arrives.
								resp.getWriter().println("<span id=\"clock_value\"></span>");
							resp.getWriter().println( "</td>");
							resp.getWriter().println( "<td width=\"30%\">");
								resp.getWriter().println( "<input type='button' value='STOP' class='smbtn_black' id='stop' name='stop' onclick='stopClock()'>");
							resp.getWriter().println( "</td>");
						resp.getWriter().println( "</tr>");	
					
						//row 3
						resp.getWriter().println( "<tr>");
							resp.getWriter().println( "<td width=\"30%\">");
								resp.getWriter().println( "<label class=\"col-form-label center\">&nbsp;</label>");
							resp.getWriter().println( "</td>");
							resp.getWriter().println( "<td>");
								// updateClock writes RUNNING or STOPPED here, depending on the
								// running field of the poll response.
								resp.getWriter().println( "<label class=\"col-form-label center\" id=\"clock_status\"></label>");
							resp.getWriter().println( "</td>");
							resp.getWriter().println( "<td width=\"30%\">");
								resp.getWriter().println( "<label class=\"col-form-label center\">&nbsp;</label>");
							resp.getWriter().println( "</td>");
						resp.getWriter().println( "</tr>");	
					
					resp.getWriter().println( "</table>");			
				resp.getWriter().println("</div>");
				resp.getWriter().println("</div>");			
	
					resp.getWriter().println("<script>");
				
							//js footer
							resp.getWriter().println(" function startClock(){"); 
							resp.getWriter().println(" \t\t$.ajax({\t");							
							// Sent as a jQuery default GET with ppaction=clock_start. The response
							// body is ignored, so the display only reflects the change on the next
							// one-second poll.
							resp.getWriter().println(" \t\t\turl : '/set/clock?pptype=wako&ppaction=clock_start', "); 
							resp.getWriter().println(" \t\t\tsuccess: function(data) "); 
							resp.getWriter().println(" \t\t\t{ "); 
							resp.getWriter().println(" \t\ttry {\t ");
							resp.getWriter().println(" \t\t\t\t//do nothing ");
							resp.getWriter().println(" \t\t} catch (e) {console.error(e);}\t} "); 
							resp.getWriter().println(" \t\t});");
							resp.getWriter().println(" }\t");
							resp.getWriter().println("</script>");
							
							resp.getWriter().println("<script>");
							resp.getWriter().println(" function stopClock(){"); 
							resp.getWriter().println(" \t\t$.ajax({\t");							
							// Mirrors startClock with ppaction=clock_stop; again the visible state
							// only changes when the next poll returns.
							resp.getWriter().println(" \t\t\turl : '/set/clock?pptype=wako&ppaction=clock_stop', "); 
							resp.getWriter().println(" \t\t\tsuccess: function(data) "); 
							resp.getWriter().println(" \t\t\t{ "); 
							resp.getWriter().println(" \t\ttry {\t ");
							resp.getWriter().println(" \t\t\t\t//do nothing ");
							resp.getWriter().println(" \t\t} catch (e) {console.error(e);}\t} "); 
							resp.getWriter().println(" \t\t});");
							resp.getWriter().println(" }\t");
							resp.getWriter().println("</script>");
						
							resp.getWriter().println("<script>");
							resp.getWriter().println(" function updateClock(){"); 
							resp.getWriter().println(" \t\t$.ajax({\t");							
							// The poll omits ppaction and reads data.clock and data.running. This
							// works only when jQuery turns the response into an object, which it
							// does when the response declares a JSON content type. A running value
							// of exactly "clock" turns the digits yellow and shows RUNNING; any
							// other value, including a missing one, shows white digits and
							// STOPPED.
							resp.getWriter().println(" \t\t\turl : '/set/clock?pptype=wako', "); 
							resp.getWriter().println(" \t\t\tsuccess: function(data) "); 
							resp.getWriter().println(" \t\t\t{ "); 
							resp.getWriter().println(" \t\ttry {\t ");
							resp.getWriter().println(" \t\t\t\tdocument.getElementById('clock_value').innerHTML = data.clock; ");
							resp.getWriter().println(" \t\t\t\tif(data.running == \"clock\"){  ");
							resp.getWriter().println(" \t\t\t\t\tdocument.getElementById('clock_value').style.color = \"yellow\"; ");
							resp.getWriter().println(" \t\t\t\t\tdocument.getElementById('clock_status').innerHTML = \"RUNNING\"; ");
							resp.getWriter().println(" \t\t\t\t}else{ ");
							resp.getWriter().println(" \t\t\t\t \tdocument.getElementById('clock_value').style.color = \"white\"; ");
							resp.getWriter().println(" \t\t\t\t\tdocument.getElementById('clock_status').innerHTML = \"STOPPED\"; ");
							resp.getWriter().println(" \t\t\t\t} ");
							resp.getWriter().println(" \t\t} catch (e) {console.error(e);}\t} "); 
							resp.getWriter().println(" \t\t});");
							resp.getWriter().println(" }\t");
							resp.getWriter().println("</script>");
					
						resp.getWriter().println("<script>");
						resp.getWriter().println("$(document).ready(function() {");
						// Polling starts once the DOM is ready, so the elements updateClock writes
						// to already exist. Nothing calls updateClock at once, so the clock stays
						// blank for the first second. Requests are not chained, so a reply slower
						// than 1000 ms can overlap the next poll.
						resp.getWriter().println("\tsetInterval(updateClock, 1000);");
						resp.getWriter().println("\t});");
						resp.getWriter().println("</script>");				
			}						
			resp.getWriter().println("</body>");
			resp.getWriter().println("</html>");
				
		} catch (IOException e) {
				
		}

	}

	/**
	 * Counts down from max to min inclusive and emits one option per integer, using the value
	 * divided by ten as both the option's value and its label. For example, max=30, min=27,
	 * selected=28 gives 3.0, 2.9, 2.8 (selected), 2.7. If max is below min the result is an empty
	 * string, and if selected lies outside the range no option is marked.
	 */
	public static String buildOptions(int max, int min, int selected){
        String options = "";
        for(int maxnew = max; maxnew >= min; maxnew--){
            // The cast to float keeps the division from truncating, so 27 becomes 2.7 rather than
            // 2. String.format uses the default locale, so some locales print a comma as the
            // decimal separator.
            String strvalue = String.format("%.1f", (float)maxnew / (float)10);
            // The comparison uses the raw integer rather than the formatted text, so callers pass
            // selected in tenths, such as 28 for 2.8.
            if(maxnew == selected){
                options += "<option value='" +  strvalue + "' selected >" + strvalue + "</option>";
            }else{
                options += "<option value='" +  strvalue + "'>" + strvalue + "</option>";
            }
        }
        return options;
    }	
	
}
