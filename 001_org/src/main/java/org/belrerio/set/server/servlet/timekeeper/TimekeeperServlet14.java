/*
 * Serves the timekeeper page for the "wkf" clock: GET and POST both set an HTML content type and
 * status 200, then hand off to writePage, which prints the entire document line by line. The page
 * always carries inline CSS, jQuery and a logo. Only when EventData.getInstance() returns an
 * object whose getNumber() is above zero does it add the clock card and the browser scripts. Those
 * scripts call /set/clock to start or stop the clock and poll it once a second to redraw the time
 * and status. buildOptions is a separate static helper that renders a descending list of tenths as
 * HTML option tags.
 */
package org.belrerio.set.server.servlet.timekeeper;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.model2.EventData;

public class TimekeeperServlet14 extends HttpServlet {

	public static final String TIMEKEEPER_KEY = "timekeeper_wkf";
	
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// The content type is set here, before writePage first calls getWriter. A charset given
		// after the writer has been obtained would not change the writer's encoding.
		response.setContentType("text/html");
		// Status 200 is sent even when no event is loaded. In that case the page holds only the
		// header and the logo.
		response.setStatus(javax.servlet.http.HttpServletResponse.SC_OK);
		writePage(request,response);
	}
	
	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// POST is answered exactly like GET. No request parameter is read, so any form body has no
		// effect on the page.
		response.setContentType("text/html");
		response.setStatus(javax.servlet.http.HttpServletResponse.SC_OK);
		writePage(request,response);
	}
		
	/**
	 * Each println fetches response.getWriter() again. The servlet API returns the same writer for
	 * one response, so the lines are appended in the order written.
	 */
	private void writePage(HttpServletRequest request, HttpServletResponse response){
		
        // One try block wraps every write. If an IOException escapes, output stops at that point
        // and the client keeps a partial page under the status already set.
        try{
            response.getWriter().println("<html>"); 
            response.getWriter().println("<head>");
            response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
            // The title comes out as "Timekeeper - WKF", because the literal is upper-cased at run
            // time.
            response.getWriter().println("<title>Timekeeper - " + "wkf".toUpperCase() + "</title>");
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
            // Font sizes in vw scale with the viewport width. At a 1000px-wide screen, 4vw is
            // 40px.
            response.getWriter().println("input {font-size: 4vw; width: 90%; text-align: center;}");
            response.getWriter().println("option {font-size: 4vw; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
            response.getWriter().println("select {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000; margin-bottom: 20px;}");
            response.getWriter().println("input {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
            response.getWriter().println("label { color: #ffffff; display: block; font-size: 16px; letter-spacing: 0.25em; margin: 10px 0 10px 0; text-transform: uppercase;}");
            response.getWriter().println(".responsive { height: auto; }");
            // These rules style dialog buttons that carry alertify class names.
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
            // smbtn_black is the class used by the START and STOP buttons below. At 25vw tall, a
            // 1000px-wide screen gives them a height of 250px.
            response.getWriter().println(".smbtn_black {font-size: 5vw; width: 90%;  background-color: black; color: white; height: 25vw; border-radius: 50vh;}");
            response.getWriter().println(".smbtn_black2 {font-size: 3vw; width: 90%;  background-color: black; color: white; height: 5vw; border-radius: 50vh;}");
            response.getWriter().println(".tdpadding {padding: 1vw; }");
            response.getWriter().println("#prestotal {font-size: 5vw; font-weight: bold; }");
            response.getWriter().println("#acctotal {font-size: 5vw; font-weight: bold; }");
            // The large digits style the span that updateClock fills with the clock reading.
            response.getWriter().println("#clock_value {font-size: 15vw; font-weight: bold; }");
            response.getWriter().println(".center {margin-left: auto; margin-right: auto; text-align:center;}");
            response.getWriter().println("td {margin: 10px;}");
            response.getWriter().println(".col-form-label {font-size: 1.5vw;}");
            response.getWriter().println("</style>");
            // The favicon, script and image paths are relative, so they resolve against the URL
            // this servlet is mapped to.
            response.getWriter().println("<link rel=\"shortcut icon\" href=\"images/favicon.ico\">");
            // jQuery loads in the head so that $.ajax and $(document).ready exist when the inline
            // scripts at the end of the body run.
            response.getWriter().println("<script src='js/jquery.min.js'></script>");
            response.getWriter().println("</head>");
            
            response.getWriter().println("<body>");
            	response.getWriter().println("<div class=\"centered\">");
            	response.getWriter().println("<img class=\"responsive\" src=\"images/sportdata-logo-klein.png\" border=\"0\">");
            	response.getWriter().println("</div>");
            
            // the clock controls are only shown while an event is loaded
            if(EventData.getInstance()!=null && EventData.getInstance().getNumber() > 0){
                // The first card is a plain heading; the second card holds the controls.
                response.getWriter().println("<div class=\"card2\">");
                response.getWriter().println("<div class=\"container\">");
                response.getWriter().println("<h2>Timekeeper - " + "wkf".toUpperCase() + "</h2>");
                response.getWriter().println("</div>");
                response.getWriter().println("</div>");
                
	            response.getWriter().println("<div class=\"card2\">");
	            response.getWriter().println("<div class=\"container\">");
	            // The table has three columns: two 30% side columns around a middle column that
	            // takes the remaining width. The first and last rows put the CLOCK caption and the
	            // status label in the middle cell.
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
	            // The onclick handler names startClock, which is defined in a later script tag. By
	            // the time a user clicks, that script has run and the function is global.
	            response.getWriter().println("<input type='button' value='START' class='smbtn_black' id='start' name='start' onclick='startClock()'>");
	            response.getWriter().println("</td>");
	            response.getWriter().println("<td style=\"border: 0px solid;\">");
	            // The span stays empty until the first poll returns. setInterval waits its full
	            // delay before the first call, so this takes at least one second.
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
	            // updateClock writes RUNNING or STOPPED into this label, which the CSS keeps
	            // centered.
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
            	response.getWriter().println(" \t\t$.ajax({	");
            	// The URL is absolute and names the clock type and the action as query parameters.
            	// The reply is discarded, and with no error callback a failed request leaves no
            	// visible trace.
            	response.getWriter().println(" \t\t\turl : '/set/clock?pptype=wkf&ppaction=clock_start', ");
            	response.getWriter().println(" \t\t\tsuccess: function(data) ");
            	response.getWriter().println(" \t\t\t{ ");
            	response.getWriter().println(" \t\ttry {	 ");
            	response.getWriter().println(" \t\t\t\t//do nothing ");
            	response.getWriter().println(" \t\t} catch (e) {console.error(e);}	} ");
            	response.getWriter().println(" \t\t});");
                response.getWriter().println(" }	");
            	response.getWriter().println("</script>");
            	
            	response.getWriter().println("<script>");
            	response.getWriter().println(" function stopClock(){");
            	response.getWriter().println(" \t\t$.ajax({	");
            	// This mirrors startClock and differs only in ppaction=clock_stop. The next poll
            	// shows whether the stop took effect.
            	response.getWriter().println(" \t\t\turl : '/set/clock?pptype=wkf&ppaction=clock_stop', ");
            	response.getWriter().println(" \t\t\tsuccess: function(data) ");
            	response.getWriter().println(" \t\t\t{ ");
            	response.getWriter().println(" \t\ttry {	 ");
            	response.getWriter().println(" \t\t\t\t//do nothing ");
            	response.getWriter().println(" \t\t} catch (e) {console.error(e);}	} ");
            	response.getWriter().println(" \t\t});");
                response.getWriter().println(" }	");
            	response.getWriter().println("</script>");
            	
            	response.getWriter().println("<script>");
            	response.getWriter().println(" function updateClock(){");
            	response.getWriter().println(" \t\t$.ajax({	");
            	// Without ppaction, this request only reads the clock. The handler uses data.clock
            	// and data.running, so it depends on jQuery handing over the reply as a parsed
            	// object.
            	response.getWriter().println(" \t\t\turl : '/set/clock?pptype=wkf', ");
            	response.getWriter().println(" \t\t\tsuccess: function(data) ");
            	response.getWriter().println(" \t\t\t{ ");
            	response.getWriter().println(" \t\ttry {	 ");
            	response.getWriter().println(" \t\t\t\tdocument.getElementById('clock_value').innerHTML = data.clock; ");
            	// Only the exact value "clock" counts as running and turns the digits yellow. Any
            	// other value, including a missing field, shows white digits with STOPPED.
            	response.getWriter().println(" \t\t\t\tif(data.running == \"clock\"){  ");
            	response.getWriter().println(" \t\t\t\t\tdocument.getElementById('clock_value').style.color = \"yellow\"; ");
            	response.getWriter().println(" \t\t\t\t\tdocument.getElementById('clock_status').innerHTML = \"RUNNING\"; ");
            	response.getWriter().println(" \t\t\t\t}else{ ");
            	response.getWriter().println(" \t\t\t\t \tdocument.getElementById('clock_value').style.color = \"white\"; ");
            	response.getWriter().println(" \t\t\t\t\tdocument.getElementById('clock_status').innerHTML = \"STOPPED\"; ");
            	response.getWriter().println(" \t\t\t\t} ");
            	// An exception inside the handler, such as a missing element, is logged to the
            	// console. The next tick runs the handler again.
            	response.getWriter().println(" \t\t} catch (e) {console.error(e);}	} ");
            	response.getWriter().println(" \t\t});");
                response.getWriter().println(" }	");
            	response.getWriter().println("</script>");
            	
            	response.getWriter().println("<script>");
            	response.getWriter().println("$(document).ready(function() {");
            	// One poll runs every 1000 ms, and each call fires without waiting for the
            	// previous one. Slow replies can therefore overlap and arrive out of order, and
            	// the last reply to arrive is the one shown.
            	response.getWriter().println("	setInterval(updateClock, 1000);");
            	response.getWriter().println("	});");
            	response.getWriter().println("</script>");
            }

            // The closing tags are written whether or not the event block ran, so the document is
            // always closed.
            response.getWriter().println("</body>");
            response.getWriter().println("</html>");
            
        }catch(IOException e){
        	// ignored
        }
		
	}

    /**
     * max, min and selected are whole numbers of tenths, and the list runs from max down to min,
     * both ends included. For example, max=30, min=27, selected=28 yields 3.0, 2.9, 2.8
     * (selected), 2.7. If min is greater than max the result is an empty string. If selected lies
     * outside the range, no option is marked.
     */
    public static String buildOptions(int max, int min, int selected){
    	String options = "";
    	int value = max;
    	while(value >= min) {
    		// Dividing by 10.0F and formatting with %.1f rounds away float error. 29 becomes 2.9
    		// even if the float is stored as 2.8999999. String.format uses the default locale, so
    		// the decimal separator can be a comma, and that text is used for both the value
    		// attribute and the label.
    		String strvalue = String.format("%.1f", Float.valueOf(value / 10.0F));
    		// Comparing on the integer tenths rather than on the formatted string makes the match
    		// exact.
    		if(value == selected){
    			options += "<option value='"+strvalue+"' selected >" + strvalue + "</option>";
    		} else {
    			options += "<option value='"+strvalue+"'>" + strvalue + "</option>";
    		}
    		// Counting down keeps the largest value first in the list.
    		value--;
    	}
    	return options;
    }

}
