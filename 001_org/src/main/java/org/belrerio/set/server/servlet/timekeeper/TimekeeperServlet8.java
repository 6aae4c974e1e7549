/*
 * Serves one HTML page for a single timekeeper, with START and STOP buttons and a large live
 * clock. doGet and doPost both set a 200 text/html response and hand off to writePage. writePage
 * prints the head, the inline styles and a logo, and adds the clock table and its scripts only
 * when EventData has an instance whose getNumber() is positive. In the browser, the buttons send
 * start and stop commands to /set/clock, and a poll of the same endpoint once a second refreshes
 * the shown time and status. buildOptions is a separate static helper that renders a descending
 * run of one-decimal option tags.
 */
package org.belrerio.set.server.servlet.timekeeper;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.model2.EventData;

public class TimekeeperServlet8 extends HttpServlet 
{
	/**
	 * The first 11 characters, "timekeeper_", are cut off with substring(11), leaving "ksisas".
	 * That suffix is uppercased for the visible titles and sent unchanged as the pptype value to
	 * /set/clock, so changing the prefix length alters both.
	 */
	public static final String TIMEKEEPER_ID = "timekeeper_ksisas";
	
    /**
     * No request parameters are read, so every visit gets the same page whatever the query string
     * holds.
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
    {   	   
    	response.setContentType("text/html");
    	response.setStatus(200);
    	writePage(request, response);
    }

    /**
     * Same steps as doGet, so a form post and a plain visit produce identical output.
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
    {    
    	response.setContentType("text/html");
    	response.setStatus(200);
    	writePage(request, response);
    }
    
	/**
	 * Each line is written through response.getWriter(), which hands back the same writer on every
	 * call for one response, so the lines append in order. If getWriter throws an IOException,
	 * writing stops at that point and the method returns normally, leaving a partial page.
	 */
	private void writePage(HttpServletRequest request, HttpServletResponse response)
	{
        try
        {        	       	
        	response.getWriter().println("<html>");        	        	
        	
        	response.getWriter().println("<head>");	        	                	
        	// The UTF-8 charset is declared only here in the markup, because the content type set
        	// in doGet and doPost carries no charset.
        	response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");                				
			// With the current ID this gives "Timekeeper - KSISAS".
			response.getWriter().println("<title>Timekeeper - " + TIMEKEEPER_ID.substring(11).toUpperCase() + "</title>");					
			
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
			// This is the span that updateClock overwrites every second; sizing in vw keeps the
			// time readable on narrow phone screens.
			response.getWriter().println("#clock_value {font-size: 15vw; font-weight: bold; }");
			response.getWriter().println(".center {margin-left: auto; margin-right: auto; text-align:center;}");
			response.getWriter().println("td {margin: 10px;}"); 
			response.getWriter().println(".col-form-label {font-size: 1.5vw;}"); 			
			
			response.getWriter().println("</style>");							
			
			response.getWriter().println("<link rel=\"shortcut icon\" href=\"images/favicon.ico\">");
			
			// jQuery is loaded in the head because the scripts printed later in the body call
			// $.ajax and $(document).ready.
			response.getWriter().println("<script src='js/jquery.min.js'></script>");
						
			response.getWriter().println("</head>"); 
			
			response.getWriter().println("<body>");
						
			response.getWriter().println("<div class=\"centered\">");			
			response.getWriter().println("<img class=\"responsive\" src=\"images/sportdata-logo-klein.png\" border=\"0\">");			
			response.getWriter().println("</div>");						

			// If there is no EventData instance, or getNumber() is zero or below, the body holds
			// only the logo and sends no buttons or polling scripts.
			if(EventData.getInstance() != null)
			{
				if(EventData.getInstance().getNumber() > 0)
				{				
					response.getWriter().println("<div class=\"card2\">");
					response.getWriter().println("<div class=\"container\">");
					// The heading uses the same uppercased suffix as the page title.
					response.getWriter().println("<h2>Timekeeper - " + TIMEKEEPER_ID.substring(11).toUpperCase() + "</h2>");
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
					// startClock and stopClock are defined in script blocks printed further down.
					// Those inline scripts run while the page is parsed, so the functions exist
					// before a user can click.
					response.getWriter().println("<input type='button' value='START' class='smbtn_black' id='start' name='start' onclick='startClock()'>");
					response.getWriter().println("</td>");	

					response.getWriter().println("<td style=\"border: 0px solid;\">");
					// The span starts empty. setInterval waits one full interval before its first
					// call, so the first time appears about a second after the document is ready.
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
					// updateClock sets this label to RUNNING or STOPPED on each poll.
					response.getWriter().println("<label class=\"col-form-label center\" id=\"clock_status\"></label>");
					response.getWriter().println("</td>");									
					response.getWriter().println("<td width=\"30%\">");
					response.getWriter().println("<label class=\"col-form-label center\">&nbsp;</label>");
					response.getWriter().println("</td>");									
					response.getWriter().println("</tr>");									
					
					
					response.getWriter().println("</table>");					
					
					response.getWriter().println("</div>");		
					response.getWriter().println("</div>");
					

					// FUNCTIONS
					// jQuery FUNCTIONS GO HERE
					
					response.getWriter().println("<script>");									
					response.getWriter().println(" function startClock(){");					
					response.getWriter().println(" \t\t$.ajax({\t");
					// This sends a GET to /set/clock?pptype=ksisas&ppaction=clock_start. The
					// success callback does nothing, so the effect shows on screen only after the
					// next poll returns.
					response.getWriter().println(" \t\t\turl : '/set/clock?pptype=" + TIMEKEEPER_ID.substring(11) + "&ppaction=clock_start', ");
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
					// Same request shape as startClock, but with ppaction=clock_stop; the screen
					// again changes only through the polling in updateClock.
					response.getWriter().println(" \t\t\turl : '/set/clock?pptype=" + TIMEKEEPER_ID.substring(11) + "&ppaction=clock_stop', ");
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
					// The poll sends no ppaction, and the result is read as an object with clock
					// and running fields. No error callback is given, so a failed request leaves
					// the last shown time and status in place.
					response.getWriter().println(" \t\t\turl : '/set/clock?pptype=" + TIMEKEEPER_ID.substring(11) + "', ");
					response.getWriter().println(" \t\t\tsuccess: function(data) ");
					response.getWriter().println(" \t\t\t{ ");  																						
					response.getWriter().println(" \t\ttry {\t ");  	
					response.getWriter().println(" \t\t\t\tdocument.getElementById('clock_value').innerHTML = data.clock; "); 
					// Only the exact value "clock" counts as running. Any other value, including a
					// missing field, turns the time white and shows STOPPED.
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
					// The poll runs every 1000 ms for as long as the page is open. A new request
					// does not wait for the previous one, so a slow server can have several polls
					// in flight at once.
					response.getWriter().println("\tsetInterval(updateClock, 1000);");
					response.getWriter().println("\t});");
					response.getWriter().println("</script>"); 
					
					
				}
			}			
			// The body and html close tags are written in every case, including when the clock
			// block was skipped.
			response.getWriter().println("</body>");  
			
			response.getWriter().println("</html>");      
        } catch (IOException e) {
          // nothing
        }
	}	
    
    /**
     * Builds a string of option tags for integers from max down to min, each shown as that integer
     * divided by ten. Example: max=12, min=10, selected=11 gives options "1.2", then "1.1" marked
     * selected, then "1.0".
     */
    public static String buildOptions(int max, int min, int selected) 
    {   	        
        String options = "";
        
        // The loop counts down and includes both ends. If max is less than min it never runs and
        // an empty string is returned.
        for(int maxnew = max; maxnew >= min; maxnew--) 
        {
        	// The float division and one-decimal format turn 15 into "1.5" and 100 into "10.0".
        	// Because String.format is called without a Locale, the decimal separator follows the
        	// JVM default locale.
        	String strvalue = String.format("%.1f", (float)maxnew / 10);
            // The match compares the raw integer, not the formatted text. If selected falls
            // outside the range, no option is marked and a browser shows the first one, which is
            // max.
            if(maxnew == selected) 
            {
                // The same formatted string serves as both the submitted value and the visible
                // label.
                options += "<option value='" + strvalue + "' selected >" + strvalue + "</option>";
            } 
            else 
            {
                options += "<option value='" + strvalue + "'>" + strvalue + "</option>";
            }
        }
        // Options come back in descending order, in one string with no separators, ready to place
        // inside a select element.
        return options;
    }
    
}
