/*
 * Renders one timekeeper control page for the "sambo" clock and returns the same HTML whether the
 * request is GET or POST. The page has inline CSS and a logo. Only when the EventData singleton
 * exists and its getNumber() is above zero does it add a clock panel with START and STOP buttons.
 * The page's jQuery scripts call /set/clock with pptype=sambo to start or stop the clock, and poll
 * it every second to show the value and the running state. The servlet keeps no per-request state,
 * and the static buildOptions helper separately builds descending option lists in tenths.
 */
package org.belrerio.set.server.servlet.timekeeper;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.model2.EventData;

/**
 * Stateless servlet: each request writes the whole page again from constants plus one EventData
 * check, so any change to the clock endpoint or its parameters has to be mirrored in the script
 * strings below.
 */
public class TimekeeperServlet10 extends HttpServlet {

	public static final String SAMBO_KEY =			"timekeeper_sambo"; 

	/**
	 * Sets the content type and status before writePage writes any body, because headers can no
	 * longer change once the response has been committed by output.
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);

		writePage(request,response);
	}

	/**
	 * Behaves exactly like doGet, so a form post or a plain link both produce the same page.
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);

		writePage(request,response);
	}
	
    /**
     * Writes the document in order (head, logo, optional clock panel, closing tags), so the
     * closing body and html tags are written even when the panel is skipped.
     */
    private void writePage(HttpServletRequest request, HttpServletResponse response) {
        try {
        	// Each getWriter() call on the same response returns the same writer, so the many
        	// separate println calls add to a single stream.
        	response.getWriter().println("<html>");
	    	response.getWriter().println("<head>");
	    	response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
	    	// The title and the later h2 heading both show "sambo" upper-cased, giving "Timekeeper
	    	// - SAMBO".
	    	response.getWriter().println("<title>Timekeeper" + " - " + "sambo".toUpperCase() + "</title>");	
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
	    	// Most control sizes use vw units, so buttons and text scale with the screen width.
	    	// This fits the device-width viewport declared above for phones and tablets.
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
	    	// The 15vw size makes the clock the largest element on the page. The id matches the
	    	// span that updateClock fills every second.
	    	response.getWriter().println("#clock_value {font-size: 15vw; font-weight: bold; }");
	    	response.getWriter().println(".center {margin-left: auto; margin-right: auto; text-align:center;}");
	    	response.getWriter().println("td {margin: 10px;}");
	    	response.getWriter().println(".col-form-label {font-size: 1.5vw;}");
	    	
	    	response.getWriter().println("</style>");
	    	response.getWriter().println("<link rel=\"shortcut icon\" href=\"images/favicon.ico\">");
	    	
	    	// jQuery has to load here, before the inline scripts further down, because those
	    	// scripts use $ and $.ajax as soon as they run.
	    	response.getWriter().println("<script src='js/jquery.min.js'></script>");
	    	response.getWriter().println("</head>");
	    	response.getWriter().println("<body>");
	    	
	    	response.getWriter().println("<div class=\"centered\">");
	    	// The image and favicon paths are relative, so they resolve against the URL this
	    	// servlet is mapped to.
	    	response.getWriter().println("<img class=\"responsive\" src=\"images/sportdata-logo-klein.png\" border=\"0\">");
	    	response.getWriter().println("</div>");
	    	
    		// Without an EventData instance, or with getNumber() at zero or below, the page shows
    		// only the logo: no buttons, no clock and no polling script.
    		if(EventData.getInstance() != null && EventData.getInstance().getNumber() > 0){
    			response.getWriter().println("<div class=\"card2\">");
            	response.getWriter().println("<div class=\"container\">");
            	response.getWriter().println("<h2>Timekeeper" + " - " + "sambo".toUpperCase() + "</h2>");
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
            	// startClock is defined in a script block later in the body. It exists by the time
            	// a user can click, because the whole page has loaded by then.
            	response.getWriter().println("<input type='button' value='START' class='smbtn_black' id='start' name='start' onclick='startClock()'>");
            	response.getWriter().println("</td>");

            	response.getWriter().println("<td style=\"border: 0px solid;\">");
            	// Starts empty and gets its first value from the first poll, about one second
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
            	// updateClock sets this to RUNNING or STOPPED, so it stays blank until the first
            	// successful poll.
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
	       		// Sends a GET to the clock endpoint with ppaction=clock_start. The response is
	       		// ignored, and the display only changes when the next poll reports the new state.
	       		response.getWriter().println(" function startClock(){");
	       		response.getWriter().println(" \t\t$.ajax({\t");
	       		response.getWriter().println(" \t\t\turl : '/set/clock?pptype=sambo&ppaction=clock_start', ");
	       		response.getWriter().println(" \t\t\tsuccess: function(data) ");
	       		response.getWriter().println(" \t\t\t{ ");
	       		response.getWriter().println(" \t\ttry {\t ");
	       		response.getWriter().println(" \t\t\t\t//do nothing ");
	       		response.getWriter().println(" \t\t} catch (e) {console.error(e);}\t} ");
	       		response.getWriter().println(" \t\t});");
	       		response.getWriter().println(" }\t");
	       		response.getWriter().println("</script>");
	       		
	    		response.getWriter().println("<script>");
	       		// Mirrors startClock with ppaction=clock_stop. Display feedback likewise waits for
	       		// the next updateClock poll.
	       		response.getWriter().println(" function stopClock(){");
	       		response.getWriter().println(" \t\t$.ajax({\t");
	       		response.getWriter().println(" \t\t\turl : '/set/clock?pptype=sambo&ppaction=clock_stop', ");
	       		response.getWriter().println(" \t\t\tsuccess: function(data) ");
	       		response.getWriter().println(" \t\t\t{ ");
	       		response.getWriter().println(" \t\ttry {\t ");
	       		response.getWriter().println(" \t\t\t\t//do nothing ");
	       		response.getWriter().println(" \t\t} catch (e) {console.error(e);}\t} ");
	       		response.getWriter().println(" \t\t});");
	       		response.getWriter().println(" }\t");
	       		response.getWriter().println("</script>");
	       		
	    		response.getWriter().println("<script>");
	       		// Asks the endpoint for the clock without any ppaction. The reply is expected to
	       		// carry a clock field for the display and a running field for the state.
	       		response.getWriter().println(" function updateClock(){");
	       		response.getWriter().println(" \t\t$.ajax({\t");
	       		response.getWriter().println(" \t\t\turl : '/set/clock?pptype=sambo', ");
	       		response.getWriter().println(" \t\t\tsuccess: function(data) ");
	       		response.getWriter().println(" \t\t\t{ ");
	       		response.getWriter().println(" \t\ttry {\t ");

	       		response.getWriter().println(" \t\t\t\tdocument.getElementById('clock_value').innerHTML = data.clock; ");
	       		// Only the exact string "clock" in data.running counts as running (yellow text,
	       		// RUNNING). Any other value, including a missing field, shows white text and
	       		// STOPPED.
	       		response.getWriter().println(" \t\t\t\tif(data.running == \"clock\"){  ");
	       		response.getWriter().println(" \t\t\t\t\tdocument.getElementById('clock_value').style.color = \"yellow\"; ");
	       		response.getWriter().println(" \t\t\t\t\tdocument.getElementById('clock_status').innerHTML = \"RUNNING\"; ");
	       		response.getWriter().println(" \t\t\t\t}else{ ");
	       		response.getWriter().println(" \t\t\t\t \tdocument.getElementById('clock_value').style.color = \"white\"; ");
	       		response.getWriter().println(" \t\t\t\t\tdocument.getElementById('clock_status').innerHTML = \"STOPPED\"; ");
	       		response.getWriter().println(" \t\t\t\t} ");
	       		
	       		// A reply that fails inside the handler is logged to the browser console. The
	       		// display simply keeps its last values until a later poll succeeds.
	       		response.getWriter().println(" \t\t} catch (e) {console.error(e);}\t} ");
	       		response.getWriter().println(" \t\t});");
	       		response.getWriter().println(" }\t");
	       		response.getWriter().println("</script>");
	       		
        		response.getWriter().println("<script>");
        		response.getWriter().println("$(document).ready(function() {");
        		// Polling starts once the DOM is ready, so the clock_value and clock_status
        		// elements exist before the first update runs. It then repeats every 1000 ms for
        		// as long as the page stays open.
        		response.getWriter().println("\tsetInterval(updateClock, 1000);");
        		response.getWriter().println("\t});");
        		response.getWriter().println("</script>");

        	}
	      	response.getWriter().println("</body>");
	    	response.getWriter().println("</html>");

	    } 
		catch (IOException e)
		{
		}
	}
    
	// Builds <option> tags counting down from max to min, each value shown in tenths
	public static String buildOptions(int max, int min, int selected){
	
		// Counts down from max, so the options appear from highest to lowest. For example, max=12,
		// min=10 and selected=11 gives 1.2, then 1.1 marked selected, then 1.0.
		int maxnew = max;
		// If max is below min the loop never runs and an empty string is returned. If selected
		// lies outside the range, no option is marked selected.
		String strvalue = ""; 
		String options = ""; 
		
		while(maxnew >= min){
			// Dividing by 10 as a float and formatting with one decimal turns the integer 15 into
			// "1.5". String.format uses the default locale, so the decimal separator follows that
			// locale.
			strvalue = String.format("%.1f", (float)maxnew/10);
			// The match is on the raw integer, so selected must be given in tenths too (15 for
			// 1.5), not as the displayed value.
			if(maxnew == selected){
				options = options + "<option value='" + strvalue + "' selected >" + strvalue + "</option>";
			}else{
				options = options + "<option value='" + strvalue + "'>" + strvalue + "</option>";
			}
			// Each step lowers the value by one tenth, so the list has max-min+1 entries when max
			// is at least min.
			maxnew--;
		}	
		return options;
	
	}
}
