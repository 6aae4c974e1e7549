/*
 * Serves one HTML timekeeper page for the kyokushin clock and writes the whole document line by
 * line to the response writer. doGet and doPost both set an HTML content type and status 200, then
 * hand off to writePage. writePage always writes the head, the styles, the logo and the closing
 * tags. It adds the clock table and its scripts only when the shared EventData singleton exists
 * and reports a number above zero. The page keeps no clock state of its own: browser-side jQuery
 * calls to /set/clock start and stop the clock and poll its state every second, and buildOptions
 * is a separate static helper for select lists.
 */
package org.belrerio.set.server.servlet.timekeeper;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.model2.EventData;

/**
 * Holds no per-request fields, so every request rebuilds the page from scratch using the current
 * EventData state.
 */
public class TimekeeperServlet9 extends HttpServlet{

	/**
	 * Public constant for other code to reference; writePage builds its title and clock URLs from
	 * the literal kyokushin and never reads this value.
	 */
	public static final String timekeeperId = "timekeeper_kyokushin";
	   	   
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
	{ 
  		// Content type and status are set before writePage writes anything, because once output is
  		// written and the response commits, headers can no longer change.
  		response.setContentType("text/html");
    	response.setStatus(HttpServletResponse.SC_OK); 
    	writePage(request, response); 
 	} 
    
	/**
	 * POST is answered exactly like GET; no request parameters are read, so a posted body has no
	 * effect on the page.
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
    	response.setContentType("text/html");
    	response.setStatus(HttpServletResponse.SC_OK); 
    	writePage(request, response); 
	} 
	   
    /**
     * The request argument is never read; the output depends only on whether an event is loaded in
     * EventData.
     */
    private void writePage(HttpServletRequest request, HttpServletResponse response)
    {
	    // Only getWriter can throw IOException here, since PrintWriter.println reports no
	    // exceptions. The exception is caught and dropped, so on failure the client gets whatever
	    // was already written, with the 200 status already set.
	    try {
	    	response.getWriter().println("<html>");
	    	response.getWriter().println("<head>");
	    	response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">"
	    			+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
	    	// toUpperCase turns the literal into KYOKUSHIN, the same text the h2 heading further
	    	// down uses.
	    	response.getWriter().println("<title>Timekeeper - " + "kyokushin".toUpperCase() + "</title>");
	    	response.getWriter().println("<style type=\"text/css\">");
	    	response.getWriter().println("body { background:#000000; color:#ffffff; font-family: Helvetica,Arial,sans-serif;"
	    			+ "font-size: 20px;margin: 10px;padding: 0;text-align: center;background-repeat: no-repeat;"
	    			+ "background-position: center center;background-attachment: fixed;"
	    			+ "background-size: cover;}");
	    	response.getWriter().println(".card { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s; "
	    			+ " background:rgba(255,255,255,0.1);text-align: center; margin-left: auto;"
	    			+ " margin-right: auto; margin-bottom: 30px;}");
	    	response.getWriter().println(".card:hover { box-shadow: 0 8px 16px 0 rgba(209,210,255,0.7);}");
	    	response.getWriter().println(".container {  }");
	    	response.getWriter().println(".card2 { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s; "
	    			+ " background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto;"
	    			+ " margin-bottom: 30px; padding: 10px;}");
	    	response.getWriter().println("img {  max-width:100%;height: auto;}");
	    	response.getWriter().println(".centered {margin: auto;width: 100%;}");
	    	response.getWriter().println("a { color:#ffffff;text-decoration:none}");
	    	response.getWriter().println("a:hover { color: rgba(168,170,255,1); }");
	    	response.getWriter().println("input {font-size: 4vw; width: 90%; text-align: center;}");
	    	response.getWriter().println("option {font-size: 4vw; text-align: center; text-align-last: center; "
	    			+ "-moz-text-align-last: center; background-color: #ffffff; color: #000000}");
	    	response.getWriter().println("select {font-size: 4vw; width: 90%; text-align: center; text-align-last: center;"
	    			+ " -moz-text-align-last: center; background-color: #ffffff; color: #000000;"
	    			+ " margin-bottom: 20px;}");
	    	// This is a second input rule with the same selector, so by the CSS cascade its
	    	// declarations win where they overlap the earlier one. It also adds centred last-line
	    	// alignment and black text on white.
	    	response.getWriter().println("input {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; "
	    			+ "-moz-text-align-last: center; background-color: #ffffff; color: #000000}");
	    	response.getWriter().println("label { color: #ffffff; display: block; font-size: 16px;"
	    			+ " letter-spacing: 0.25em; margin: 10px 0 10px 0; text-transform: uppercase;}");
	    	response.getWriter().println(".responsive { height: auto; }");
	    	response.getWriter().println(".alertify .ajs-footer .ajs-buttons.ajs-primary {"
	    			+ " text-align: center !important; }");
	    	response.getWriter().println(".alertify .ajs-footer .ajs-buttons .ajs-button {min-width: 100px !important;"
	    			+ " min-height: 35px !important; font-size: 30px !important; }");
	    	response.getWriter().println(".smbtn_yellow {font-size: 4vw; width: 44%; color: #1b00d7; height: 200px;}");
	    	response.getWriter().println(".smbtn_red2 {font-size: 4vw; width: 44%; color: red; margin-top: 50px;}");
	    	response.getWriter().println(".smbtn_yellow2 {font-size: 4vw; width: 44%; color: #1b00d7; margin-top: 50px;}");
	    	response.getWriter().println(".smbtn_red {font-size: 3vw; width: 90%; "
	    			+ " background-color: red; color: white; height: 5vw; border-radius: 50vh;}");
	    	// smbtn_red2 is declared a second time; with equal specificity the later width,
	    	// font-size and transparent-background declarations take effect, and margin-top from
	    	// the first rule still applies.
	    	response.getWriter().println(".smbtn_red2 {font-size: 3vw; width: 90%; "
	    			+ " background-color: transparent; color: white; height: 5vw; border: none; border-color: transparent;}");
	    	response.getWriter().println(".smbtn_red3 {font-size: 6vw; width: 90%; "
	    			+ " background-color: red; color: white; height: 10vw; border-radius: 50vh;}");
	    	response.getWriter().println(".smbtn_red4 {font-size: 7vw; width: 90%; "
	    			+ " background-color: transparent; color: white; height: 10vw; border: none; border-color: transparent;}");
	    	response.getWriter().println(".smbtn_blue {font-size: 3vw; width: 90%; "
	    			+ " background-color: blue; color: white; height: 5vw; border-radius: 50vh;}");
	    	response.getWriter().println(".smbtn_blue2 {font-size: 3vw; width: 90%; "
	    			+ " background-color: transparent; color: white; height: 5vw; border: none; border-color: transparent;}");
	    	response.getWriter().println(".smbtn_blue3 {font-size: 6vw; width: 90%; "
	    			+ " background-color: blue; color: white; height: 10vw; border-radius: 50vh;}");
	    	response.getWriter().println(".smbtn_blue4 {font-size: 7vw; width: 90%; "
	    			+ " background-color: transparent; color: white; height: 10vw; border: none; border-color: transparent;}");
	    	// smbtn_black is the class the START and STOP buttons use, giving them a height of
	    	// 25vw so they are large touch targets.
	    	response.getWriter().println(".smbtn_black {font-size: 5vw; width: 90%; "
	    			+ " background-color: black; color: white; height: 25vw; border-radius: 50vh;}");
	    	response.getWriter().println(".smbtn_black2 {font-size: 3vw; width: 90%; "
	    			+ " background-color: black; color: white; height: 5vw; border-radius: 50vh;}");
	    	response.getWriter().println(".tdpadding {padding: 1vw; }");
	    	response.getWriter().println("#prestotal {font-size: 5vw; font-weight: bold; }");
	    	response.getWriter().println("#acctotal {font-size: 5vw; font-weight: bold; }");
	    	// The id styled here is the span that updateClock fills, so the clock digits scale at
	    	// 15vw with the viewport width.
	    	response.getWriter().println("#clock_value {font-size: 15vw; font-weight: bold; }");
	    	response.getWriter().println(".center {margin-left: auto; margin-right: auto; text-align:center;}");
	    	response.getWriter().println("td {margin: 10px;}");
	    	response.getWriter().println(".col-form-label {font-size: 1.5vw;}");
	    	response.getWriter().println("</style>");

	    	response.getWriter().println("<link rel=\"shortcut icon\" href=\"images/favicon.ico\">");
	    	// jQuery must load in the head, before the inline scripts below call $.ajax and
	    	// $(document).ready. The relative path resolves against this page's URL.
	    	response.getWriter().println("<script src='js/jquery.min.js'></script>");
	    	response.getWriter().println("</head>");
	    	response.getWriter().println("<body>");

	    	response.getWriter().println("<div class=\"centered\">");
	    	response.getWriter().println("<img class=\"responsive\" src=\"images/sportdata-logo-klein.png\" border=\"0\">");
	    	response.getWriter().println("</div>");

	    	// the clock controls are only shown once an event is loaded
	    	if( EventData.getInstance()!=null && EventData.getInstance().getNumber()>0)
	    	{

	    		// First card: a heading repeating the discipline name, written only when the event
	    		// check above passes.
	    		response.getWriter().println("<div class=\"card2\">");
	    		response.getWriter().println("<div class=\"container\">");
	    		response.getWriter().println("<h2>Timekeeper - " + "kyokushin".toUpperCase() + "</h2>");
	    		response.getWriter().println("</div>");
	    		response.getWriter().println("</div>");

	    		response.getWriter().println("<div class=\"card2\">");
	    		response.getWriter().println("<div class=\"container\">");
	    		// The table has three rows of three cells: a CLOCK caption row, then START and
	    		// STOP flanking the clock value, then a status row. The 30% side cells keep the
	    		// value centred.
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
	    		response.getWriter().println("<input type='button' value='START' class='smbtn_black' id='start' name='start' "
	    				+ "onclick='startClock()'>");
	    		response.getWriter().println("</td>");
	    		response.getWriter().println("<td style=\"border: 0px solid;\">");
	    		// Stays empty until the first poll returns, which comes about one second after
	    		// load because setInterval does not fire right away.
	    		response.getWriter().println("<span id=\"clock_value\"></span>");
	    		response.getWriter().println("</td>");
	    		response.getWriter().println("<td width=\"30%\">");
	    		response.getWriter().println("<input type='button' value='STOP' class='smbtn_black' id='stop' name='stop' "
	    				+ "onclick='stopClock()'>");
	    		response.getWriter().println("</td>");
	    		response.getWriter().println("</tr>");
	    		response.getWriter().println("<tr>");
	    		response.getWriter().println("<td width=\"30%\">");
	    		response.getWriter().println("<label class=\"col-form-label center\">&nbsp;</label>");
	    		response.getWriter().println("</td>");
	    		response.getWriter().println("<td>");
	    		// Filled with RUNNING or STOPPED by updateClock; until the first poll it shows
	    		// nothing.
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
	    		// Sends a GET, jQuery's default, with ppaction=clock_start. The reply is ignored,
	    		// so the display changes only when the next poll reads the new state.
	    		response.getWriter().println(" \t\t\turl : '/set/clock?pptype="+"kyokushin"+"&ppaction=clock_start', ");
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
	    		// Same as startClock except for ppaction=clock_stop; there is no error callback,
	    		// so a failed request gives no feedback on the page.
	    		response.getWriter().println(" \t\t\turl : '/set/clock?pptype="+"kyokushin"+"&ppaction=clock_stop', ");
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
	    		// Leaving out ppaction makes this a read of the current state. The success handler
	    		// expects data to arrive as an object with clock and running fields, and any
	    		// thrown error is only logged to the console.
	    		response.getWriter().println(" \t\t\turl : '/set/clock?pptype="+"kyokushin"+"', ");
	    		response.getWriter().println(" \t\t\tsuccess: function(data) ");
	    		response.getWriter().println(" \t\t\t{ ");
	    		response.getWriter().println(" \t\ttry {\t ");
	    		response.getWriter().println(" \t\t\t\tdocument.getElementById('clock_value').innerHTML = data.clock; ");
	    		// Only the exact value clock counts as running (yellow digits, RUNNING). Any other
	    		// value, including a missing field, shows white digits and STOPPED.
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
	    		// Polls every 1000 ms without waiting for the previous reply, so a slow server can
	    		// have several requests in flight at once.
	    		response.getWriter().println("\tsetInterval(updateClock, 1000);");
	    		response.getWriter().println("\t});");
	    		response.getWriter().println("</script>");

	    	}

	    	// The closing tags are written in every case, so with no event loaded the page is a
	    	// valid document showing only the logo.
	    	response.getWriter().println("</body>");
	    	response.getWriter().println("</html>");
        } catch (IOException e) {}

    }


    // builds <option> entries from max down to min, values shown in tenths
    public static String buildOptions(int max, int min, int selected)
    {
    	// Builds the result by repeated string concatenation, which is fine for the short ranges a
    	// select list holds.
    	String options = "";
    	// Counts down and includes both ends. If max is less than min, the loop body never runs
    	// and the empty string is returned.
    	for(int maxnew = max; maxnew>=min; maxnew--)
    	{
    		// The integer is divided by 10 as a float and formatted to one decimal with the
    		// default locale, so some locales print a comma separator. For max=25, min=23: 2.5,
    		// 2.4, 2.3.
    		String strvalue = String.format("%.1f", (float)maxnew/10);
    		// selected is compared against the raw integer, not the tenths value; with selected=24
    		// the 2.4 option is marked. A selected value outside the range marks nothing.
    		if(maxnew == selected)
    		{
    			options += "<option value='"+strvalue+"' selected >"+
    					strvalue+"</option>";
    		}
    		else
    		{
    			options += "<option value='"+strvalue+"'>"+
    					strvalue+"</option>";
    		}
    	}
    	// Returns only the option elements; the caller must wrap them in its own select tag.
    	return options;
    }

}
