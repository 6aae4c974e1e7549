/*
 * Serves an HTML control page for a "generic" timekeeper clock. GET and POST both return status
 * 200 as text/html and hand off to writePage, which writes the head (inline CSS and a jQuery
 * include) and a logo. Only when the EventData singleton exists and its number is above zero does
 * it also write the clock card and its scripts. In the browser, START and STOP send requests to
 * /set/clock with an action parameter, while a once-a-second poll of the same URL without an
 * action redraws the clock value and status. buildOptions is a separate static helper that renders
 * option tags for values in tenths.
 */
package org.belrerio.set.server.servlet.timekeeper;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@SuppressWarnings("serial")
public class TimekeeperServlet3 extends HttpServlet {
	
	public static final String PAGE_TYPE = "timekeeper_generic";

	@Override
	 protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// The content type must be set before writePage first calls getWriter, because the servlet
		// container fixes the writer's character encoding when the writer is obtained.
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);

		writePage(request, response);
	}
	
	/**
	 * No request parameters are read, so a POST gets exactly the same page as a GET.
	 */
	@Override
	 protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);

		writePage(request, response);
	}

	/**
	 * Builds the whole page in one pass through the response writer. Only getWriter can throw
	 * IOException here, since PrintWriter.println records errors instead of throwing. If that
	 * exception occurs it is caught and ignored, and the response keeps the 200 status already
	 * set.
	 */
	private void writePage(HttpServletRequest request, HttpServletResponse response) {		
		try {			
			response.getWriter().println("<html>");
			response.getWriter().println("<head>");
			// The viewport meta tag makes the page width match the device width, so the many
			// vw-based sizes below scale with the phone or tablet screen.
			response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">"
					+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
			// "generic".toUpperCase() always yields GENERIC, so the title reads "Timekeeper -
			// GENERIC".
			response.getWriter().println("<title>Timekeeper - " + "generic".toUpperCase() + "</title>");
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
			// This rule repeats the .smbtn_red2 selector, and the later rule wins wherever both
			// set the same property. The width becomes 90% and font-size 3vw instead of 44% and
			// 4vw, while margin-top: 50px from the earlier rule still applies.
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
			// #clock_value is the span that updateClock fills. At 15vw the digits take a large
			// share of the screen width.
			response.getWriter().println("#clock_value {font-size: 15vw; font-weight: bold; }");
			response.getWriter().println(".center {margin-left: auto; margin-right: auto; text-align:center;}");			
			response.getWriter().println("td {margin: 10px;}");	
			response.getWriter().println(".col-form-label {font-size: 1.5vw;}");					
			response.getWriter().println("</style>");
			response.getWriter().println("<link rel=\"shortcut icon\" href=\"images/favicon.ico\">");
			// jQuery is loaded in the head so that the $.ajax calls and $(document).ready in the
			// body scripts can resolve $. The path is relative to the page URL.
			response.getWriter().println("<script src=\'js/jquery.min.js\'></script>");
			response.getWriter().println("</head>");
			
			
	        response.getWriter().println("<body>");
	        response.getWriter().println("<div class=\"centered\">");
	        response.getWriter().println("<img class=\"responsive\" src=\"images/sportdata-logo-klein.png\" border=\"0\">");
	        response.getWriter().println("</div>");
			
	      		        
	        // This is the only branch that writes clock content. If getInstance returns null or
	        // the event number is zero or negative, the body holds just the logo, and no scripts
	        // or polling are emitted.
	        if(org.belrerio.set.model2.EventData.getInstance() != null && org.belrerio.set.model2.EventData.getInstance().getNumber() > 0) {	        	
		        response.getWriter().println("<div class=\"card2\">");
		        response.getWriter().println("<div class=\"container\">");
		        
		        response.getWriter().println("<h2>" + "Timekeeper - " + "generic".toUpperCase() + "</h2>");

		        

		        response.getWriter().println("</div>");
		        response.getWriter().println("</div>");
		        
		     
		        response.getWriter().println("<div class=\"card2\">");		        
		        response.getWriter().println("<div class=\"container\">");
		        
		        // The table has three columns: START on the left, the clock in the middle and STOP
		        // on the right. The outer cells are fixed at 30% each, and the top and bottom rows
		        // pad the side cells with &nbsp; so the columns keep their widths around the CLOCK
		        // heading and the status label.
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
	            response.getWriter().println("<input type=\'button\' value=\'START\' class=\'smbtn_black\' id=\'start\' name=\'start\' onclick=\'startClock()\'>");
	            response.getWriter().println("</td>");
	            response.getWriter().println("<td style=\"border: 0px solid;\">");
	            // The span starts empty and stays blank until the first poll succeeds, which is at
	            // least one second after the document is ready.
	            response.getWriter().println("<span id=\"clock_value\"></span>");
	            response.getWriter().println("</td>");
	            response.getWriter().println("<td width=\"30%\">");
	            response.getWriter().println("<input type=\'button\' value=\'STOP\' class=\'smbtn_black\' id=\'stop\' name=\'stop\' onclick=\'stopClock()\'>");
	            response.getWriter().println("</td>");
	            response.getWriter().println("</tr>");
		        
	            response.getWriter().println("<tr>");
	            response.getWriter().println("<td width=\"30%\">");
	            response.getWriter().println("<label class=\"col-form-label center\">&nbsp;</label>");
	            response.getWriter().println("</td>");
	            response.getWriter().println("<td>");
	            // updateClock sets this label to RUNNING or STOPPED on each successful poll.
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
		        // $.ajax defaults to GET, so this sends GET
		        // /set/clock?pptype=generic&ppaction=clock_start. The success handler does nothing
		        // and no error handler is given. The display therefore changes only when the next
		        // poll reports the new state.
		        response.getWriter().println(" function startClock(){");
		        response.getWriter().println(" \t\t$.ajax({\t");
		        response.getWriter().println(" \t\t\turl : '/set/clock?pptype=generic&ppaction=clock_start', ");
		        response.getWriter().println(" \t\t\tsuccess: function(data) ");
		        response.getWriter().println(" \t\t\t{ ");
		        response.getWriter().println(" \t\ttry {\t ");
		        response.getWriter().println(" \t\t\t\t//do nothing ");
		        response.getWriter().println(" \t\t} catch (e) {console.error(e);}\t} ");
		        response.getWriter().println(" \t\t});");
		        response.getWriter().println(" }\t");
		        response.getWriter().println("</script>");
		        
		        
		        response.getWriter().println("<script>");
		        // This mirrors startClock but sends ppaction=clock_stop, and it relies in the same
		        // way on the next poll to show the result.
		        response.getWriter().println(" function stopClock(){");
		        response.getWriter().println(" \t\t$.ajax({\t");
		        response.getWriter().println(" \t\t\turl : '/set/clock?pptype=generic&ppaction=clock_stop', ");
		        response.getWriter().println(" \t\t\tsuccess: function(data) ");
		        response.getWriter().println(" \t\t\t{ ");
		        response.getWriter().println(" \t\ttry {\t ");
		        response.getWriter().println(" \t\t\t\t//do nothing ");
		        response.getWriter().println(" \t\t} catch (e) {console.error(e);}\t} ");
		        response.getWriter().println(" \t\t});");
		        response.getWriter().println(" }\t");
		        response.getWriter().println("</script>");
		        
		        response.getWriter().println("<script>");
		        // Polls the same URL without ppaction and expects an object with clock and running
		        // fields. The loose comparison means only a running value equal to "clock" paints
		        // the value yellow and shows RUNNING. Any other value, including a missing field,
		        // shows white digits and STOPPED. If data is not an object, the failing property
		        // access is caught and logged to the console.
		        response.getWriter().println(" function updateClock(){");
		        response.getWriter().println(" \t\t$.ajax({\t");
		        response.getWriter().println(" \t\t\turl : '/set/clock?pptype=generic', ");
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
		  			        
			  	response.getWriter().println("<script>");
			  	response.getWriter().println("$(document).ready(function() {");
			  	// The polls run every 1000 ms whether or not the previous request has finished, so
			  	// a slow server can have several polls in flight at once.
			  	response.getWriter().println("\tsetInterval(updateClock, 1000);");
			  	response.getWriter().println("\t});");
			  	response.getWriter().println("</script>");
	        }
	        
	        // The closing tags are written on both branches, so the page is well formed even when
	        // the clock section is skipped.
	        response.getWriter().println("</body>");			
			response.getWriter().println("</html>");
		}catch(IOException e){}
	} // private void writePage()...
	
	/**
	 * Values are integer tenths. The method emits options in descending order from max down to min
	 * inclusive, each labelled max/10 with one decimal. For example, buildOptions(12, 10, 11)
	 * gives 1.2, then 1.1 marked selected, then 1.0. If max is below min, the loop never runs and
	 * the result is an empty string.
	 */
	public static String buildOptions(int max, int min, int selected) {
		// The increment here and the decrement two lines below cancel out, so the loop starts at
		// the max passed in.
		max = max + 1;
		String options = "";
		max--;
		while(max >= min){
			// The float division turns tenths into a decimal, and %.1f rounds to one place.
			// String.format uses the default locale, so in some locales the separator is a comma,
			// for example "1,2".
			String strvalue = String.format("%.1f", (float)max/(float)10);
			// The match is done on the integer tenths, not the formatted string, so selected = 11
			// marks "1.1". If no value in the range equals selected, no option is marked and the
			// browser shows the first one.
			if(max == selected){
				options += "<option value='" 
							+ strvalue 
							+ "' selected >" 
							+ strvalue + "</option>";
			}
			else{
				options += "<option value='" 
							+ strvalue 
							+ "'>" 
							+ strvalue + "</option>";
			}
			// Each pass lowers max by one tenth until it drops below min, which ends the loop.
			max--;
		}
		return options;
	}
	
}
