/*
 * Serves one HTML page for a ten-second timekeeper clock, and both GET and POST produce the same
 * output by delegating to renderPage. renderPage writes the head, inline CSS and logo. When
 * EventData reports an instance with a number above zero, it also writes a table with START and
 * STOP buttons and the scripts that drive them. Those scripts call /set/clock with pptype=sanda:
 * start and stop send a ppaction and ignore the reply, while updateClock polls once a second and
 * copies clock10sec and running10sec into the page. buildOptions is a separate static helper for
 * tenths-valued option tags, and renderPage does not call it.
 */
package org.belrerio.set.server.servlet.timekeeper;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.model2.EventData;

public class TimekeeperServlet12 extends HttpServlet {
		
	public static final String CLOCK_KEY = "timekeeper10sec_sanda";
	
	/**
	 * Content type and status are set before renderPage calls getWriter, because the charset for
	 * the writer is fixed when the writer is first obtained and headers cannot change once output
	 * is committed.
	 */
	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {	
		resp.setContentType("text/html");
	    resp.setStatus(HttpServletResponse.SC_OK);
	    this.renderPage(req, resp);
	}
		
	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		resp.setContentType("text/html");
	    resp.setStatus(HttpServletResponse.SC_OK);
	    this.renderPage(req, resp);
	}
	
	/**
	 * Writes the whole page line by line through resp.getWriter(), which returns the same writer
	 * on each call. An IOException from any write ends output at that point, leaving the client
	 * with whatever part of the page was already sent.
	 */
	private void renderPage(HttpServletRequest req, HttpServletResponse resp){							
		try {	
			resp.getWriter().println("<html>");
			resp.getWriter().println("<head>");
			// The viewport meta tag makes the vw-based font sizes and button heights below scale
			// with the device width.
			resp.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
			// The literal is upper-cased at runtime, so the title reads "Timekeeper - SANDA"; the
			// heading further down uses the same expression.
			resp.getWriter().println("<title>Timekeeper - "+"sanda".toUpperCase()+"</title>");								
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
			// This input rule repeats and extends the one above. Where both set a property, the
			// later rule applies because equal selectors resolve in source order.
			resp.getWriter().println("input {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
			resp.getWriter().println("label { color: #ffffff; display: block; font-size: 16px; letter-spacing: 0.25em; margin: 10px 0 10px 0; text-transform: uppercase;}");
			resp.getWriter().println(".responsive { height: auto; }");
			resp.getWriter().println(".alertify .ajs-footer .ajs-buttons.ajs-primary { text-align: center !important; }");
			resp.getWriter().println(".alertify .ajs-footer .ajs-buttons .ajs-button {min-width: 100px !important; min-height: 35px !important; font-size: 30px !important; }");
			resp.getWriter().println(".smbtn_yellow {font-size: 4vw; width: 44%; color: #1b00d7; height: 200px;}");
			resp.getWriter().println(".smbtn_red2 {font-size: 4vw; width: 44%; color: red; margin-top: 50px;}");
			resp.getWriter().println(".smbtn_yellow2 {font-size: 4vw; width: 44%; color: #1b00d7; margin-top: 50px;}");
			resp.getWriter().println(".smbtn_red {font-size: 3vw; width: 90%;  background-color: red; color: white; height: 5vw; border-radius: 50vh;}");
			// .smbtn_red2 is declared a second time here. Where the two declarations overlap, such
			// as width and font-size, these later values take effect.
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
			// clock_value is the span that updateClock fills; 15vw keeps the digits large relative
			// to the screen width.
			resp.getWriter().println("#clock_value {font-size: 15vw; font-weight: bold; }");
			resp.getWriter().println(".center {margin-left: auto; margin-right: auto; text-align:center;}");
			resp.getWriter().println("td {margin: 10px;}");	
			resp.getWriter().println(".col-form-label {font-size: 1.5vw;}");	
			resp.getWriter().println("</style>");		
			resp.getWriter().println("<link rel=\"shortcut icon\" href=\"images/favicon.ico\">");
			// jQuery must load before the inline scripts at the end of the body, since startClock,
			// stopClock, updateClock and the ready handler all use $.
			resp.getWriter().println("<script src=\'js/jquery.min.js\'></script>");
			resp.getWriter().println("</head>");
			resp.getWriter().println("<body>");					
			resp.getWriter().println("<div class=\"centered\">");
			resp.getWriter().println("<img class=\"responsive\" src=\"images/sportdata-logo-klein.png\" border=\"0\">");				
			resp.getWriter().println("</div>");	
			// The clock section is written only when EventData.getInstance() is non-null and
			// getNumber() is positive. Otherwise the page holds just the logo and the closing
			// tags, and no polling starts.
			if(EventData.getInstance()!=null && EventData.getInstance().getNumber()>0){														
					resp.getWriter().println("<div class=\"card2\">");
					resp.getWriter().println("<div class=\"container\">");	
					resp.getWriter().println("<h2>Timekeeper - "+"sanda".toUpperCase()+"</h2>");										
					resp.getWriter().println("</div>");
					resp.getWriter().println("</div>");
					resp.getWriter().println("<div class=\"card2\">");
					resp.getWriter().println("<div class=\"container\">");	
					resp.getWriter().println("<table border=\"0\" width=\"100%\" class=\"center\">");
						resp.getWriter().println("<tr>");							
						resp.getWriter().println("<td width=\"30%\">");
						resp.getWriter().println("<label class=\"col-form-label center\">&nbsp;</label>"); 	
						resp.getWriter().println("</td>");
						resp.getWriter().println("<td>");					
						resp.getWriter().println("<label class=\"col-form-label center\">CLOCK 10 SECONDS COUNTER</label>"); 
						resp.getWriter().println("</td>");	
						resp.getWriter().println("<td width=\"30%\">");
						resp.getWriter().println("<label class=\"col-form-label center\">&nbsp;</label>"); 	
						resp.getWriter().println("</td>");						
						resp.getWriter().println("</tr>");
						resp.getWriter().println("<tr>");							
						resp.getWriter().println("<td width=\"30%\">");
						// The onclick handler names startClock, which is declared in a later
						// script block. This works because the page has fully parsed by the time a
						// user can click.
						resp.getWriter().println("<input type='button' value='START' class='smbtn_black' id='start' name='start' onclick='startClock()'>"); 
						resp.getWriter().println("</td>");	
						resp.getWriter().println("<td style=\"border: 0px solid;\">");					
						// The span is empty when served. setInterval waits its full period before
						// the first call, so the span stays blank for about one second plus the
						// first request's round trip.
						resp.getWriter().println("<span id=\"clock_value\"></span>"); 
						resp.getWriter().println("</td>");	
						resp.getWriter().println("<td width=\"30%\">");
						resp.getWriter().println("<input type='button' value='STOP' class='smbtn_black' id='stop' name='stop' onclick='stopClock()'>"); 
						resp.getWriter().println("</td>");						
						resp.getWriter().println("</tr>");
						resp.getWriter().println("<tr>");							
						resp.getWriter().println("<td width=\"30%\">");
						resp.getWriter().println("<label class=\"col-form-label center\">&nbsp;</label>"); 	
						resp.getWriter().println("</td>");
						resp.getWriter().println("<td>");					
						// clock_status receives the text RUNNING or STOPPED from updateClock on
						// each poll.
						resp.getWriter().println("<label class=\"col-form-label center\" id=\"clock_status\"></label>"); 
						resp.getWriter().println("</td>");	
						resp.getWriter().println("<td width=\"30%\">");
						resp.getWriter().println("<label class=\"col-form-label center\">&nbsp;</label>"); 	
						resp.getWriter().println("</td>");						
						resp.getWriter().println("</tr>");
					resp.getWriter().println("</table>");
					resp.getWriter().println("</div>");
					resp.getWriter().println("</div>");
					//------- start
					resp.getWriter().println("<script>");		
					// Issues a GET request (jQuery's default) to the clock endpoint with the start
					// action. The success handler does nothing and no error handler is set, so the
					// page shows the change only when the next updateClock poll returns.
					resp.getWriter().println(" function startClock(){");
					resp.getWriter().println(" \t\t$.ajax({\t");					 
					resp.getWriter().println(" \t\t\turl : '/set/clock?pptype=sanda&ppaction=clock_start10sec', ");						
					resp.getWriter().println(" \t\t\tsuccess: function(data) ");
					resp.getWriter().println(" \t\t\t{ ");					
					resp.getWriter().println(" \t\ttry {\t ");
					resp.getWriter().println(" \t\t\t\t//do nothing ");
					resp.getWriter().println(" \t\t} catch (e) {console.error(e);}\t} ");					
					resp.getWriter().println(" \t\t});");
					resp.getWriter().println(" }\t");
					resp.getWriter().println("</script>");
					//------- stop
					resp.getWriter().println("<script>");		
					resp.getWriter().println(" function stopClock(){");
					resp.getWriter().println(" \t\t$.ajax({\t");					 
					// Same shape as startClock, but the ppaction value is clock_stop10sec; the
					// displayed state again changes only through polling.
					resp.getWriter().println(" \t\t\turl : '/set/clock?pptype=sanda&ppaction=clock_stop10sec', ");						
					resp.getWriter().println(" \t\t\tsuccess: function(data) ");
					resp.getWriter().println(" \t\t\t{ ");					
					resp.getWriter().println(" \t\ttry {\t ");
					resp.getWriter().println(" \t\t\t\t//do nothing ");
					resp.getWriter().println(" \t\t} catch (e) {console.error(e);}\t} ");					
					resp.getWriter().println(" \t\t});");
					resp.getWriter().println(" }\t");
					resp.getWriter().println("</script>");					
					//------- update
					resp.getWriter().println("<script>");		
					// Polls the clock endpoint without a ppaction. It reads data as an object,
					// which relies on the server replying with a JSON content type so that jQuery
					// parses the body.
					resp.getWriter().println(" function updateClock(){");
					resp.getWriter().println(" \t\t$.ajax({\t");					 
					resp.getWriter().println(" \t\t\turl : '/set/clock?pptype=sanda', ");						
					resp.getWriter().println(" \t\t\tsuccess: function(data) ");
					resp.getWriter().println(" \t\t\t{ ");					
					resp.getWriter().println(" \t\ttry {\tif(!data.clock10sec){document.getElementById('clock_value').innerHTML=\"--:--\"} ");
					resp.getWriter().println(" \t\t\t\tdocument.getElementById('clock_value').innerHTML = data.clock10sec; ");
					// Only the exact string "clock" in running10sec counts as running and turns
					// the digits yellow. Any other value, including a missing field, shows white
					// digits and STOPPED.
					resp.getWriter().println(" \t\t\t\tif(data.running10sec == \"clock\"){  ");
					resp.getWriter().println(" \t\t\t\t\tdocument.getElementById('clock_value').style.color = \"yellow\"; ");				
					resp.getWriter().println(" \t\t\t\t\tdocument.getElementById('clock_status').innerHTML = \"RUNNING\"; ");					
					resp.getWriter().println(" \t\t\t\t}else{ ");
					resp.getWriter().println(" \t\t\t\t \tdocument.getElementById('clock_value').style.color = \"white\"; ");	
					resp.getWriter().println(" \t\t\t\t\tdocument.getElementById('clock_status').innerHTML = \"STOPPED\"; ");	
					resp.getWriter().println(" \t\t\t\t} ");					
					// Errors thrown while updating the DOM, such as a null data object, are logged
					// to the console and do not stop later polls.
					resp.getWriter().println(" \t\t} catch (e) {console.error(e);}\t} ");					
					resp.getWriter().println(" \t\t});");
					resp.getWriter().println(" }\t");
					resp.getWriter().println("</script>");	
					//------- onready
					resp.getWriter().println("<script>");
					resp.getWriter().println("$(document).ready(function() {");				
					// Calls updateClock every 1000 ms with no check for a pending request, so if
					// the server answers slower than a second, requests overlap and whichever
					// finishes last sets the display.
					resp.getWriter().println("\tsetInterval(updateClock, 1000);");
					resp.getWriter().println("\t});");		
					resp.getWriter().println("</script>");													
				}		
			
																		
			// The body and html close tags are written whether or not the clock section was
			// included.
			resp.getWriter().println("</body>");	
			resp.getWriter().println("</html>");						
		} catch (IOException e) {}			
	}

	/**
	 * Builds option tags counting down from max to min inclusive, labelling each integer as that
	 * value divided by ten with one decimal. For example, max=25, min=20, selected=22 yields 2.5,
	 * 2.4, 2.3, 2.2 (selected), 2.1, 2.0. selected is compared against the integer before
	 * division, and max below min returns an empty string.
	 */
	public static String buildOptions(int max, int min, int selected){
		
		String options = "";
		for(int maxnew=max;maxnew>=min;maxnew--){
			// String.format without a Locale uses the default format locale, so the decimal
			// separator may be a comma rather than a dot, and it appears that way in both the
			// value attribute and the text.
			String strvalue = String.format("%.1f",maxnew/(float)10);
			if(maxnew==selected){
				// Matches on the loop integer, so at most one option is marked selected. None is
				// marked if selected lies outside min..max.
				options=options+"<option value='"+strvalue+"' selected >"+strvalue+"</option>";
			}else{
				options=options+"<option value='"+strvalue+"'>"+strvalue+"</option>";
			}
		}		
		return options;
		
	}
	
}
