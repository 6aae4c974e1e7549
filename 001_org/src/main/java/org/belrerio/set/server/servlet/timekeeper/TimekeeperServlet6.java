/*
 * Serves a phone-sized HTML control page for the "jjfs" clock. GET and POST both send the same
 * page through writePage, which writes the head, the inline styles and a logo. Only when an event
 * is loaded does it also write a clock card with START and STOP buttons and the jQuery scripts
 * that drive it. Those scripts call the /set/clock endpoint to start or stop the clock, and poll
 * it once a second to show the time and whether it is running. The page keeps no state of its own:
 * what it shows depends on the shared EventData singleton when it is rendered and on the
 * endpoint's replies after that. A static helper also builds option tags in tenth steps.
 */
package org.belrerio.set.server.servlet.timekeeper;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.model2.EventData;

public class TimekeeperServlet6 extends HttpServlet {
	
	/**
	 * The first 11 characters are the prefix "timekeeper_", so substring(11) gives "jjfs", which
	 * the title and heading show as "JJFS". If the prefix length changes, both break or throw
	 * StringIndexOutOfBoundsException.
	 */
	public static final String timekeeperId = "timekeeper_jjfs";
	
	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		// Content type and status are set before writePage first calls getWriter. Headers set
		// after the response is committed have no effect.
		resp.setContentType("text/html");
		resp.setStatus(HttpServletResponse.SC_OK);
		writePage(req, resp);	
	}
	/**
	 * POST builds exactly the same page as GET, and request parameters are never read. A repost or
	 * refresh after POST therefore shows the same controls.
	 */
	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp)
	    throws ServletException, IOException {		
		resp.setContentType("text/html");
		resp.setStatus(HttpServletResponse.SC_OK);
		writePage(req, resp);	
	}
	
	/**
	 * Writes the whole page through repeated getWriter() calls, which return the same writer for
	 * one response. Any IOException is caught and dropped. A failure partway through leaves a
	 * truncated page with status 200 already sent.
	 */
	private void writePage(HttpServletRequest req, HttpServletResponse resp) {
		try {			
			/*****************************************/
			/* PAGE */
			resp.getWriter().println("<html>");	
			
			/*****************************************/
			/* HEAD */
			resp.getWriter().println("<head>");			
			// The device-width viewport makes the many vw-based sizes below scale with the phone's
			// screen width rather than a desktop-sized layout.
			resp.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">"
					+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
			resp.getWriter().println("<title>Timekeeper - " + timekeeperId.substring(11).toUpperCase() + "</title>");	
			
			/*****************************************/
			/* HEAD::STYLES */			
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
			// A second input rule. By cascade order it adds its new properties and overrides the
			// matching ones from the earlier input rule.
			resp.getWriter().println("input {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
			resp.getWriter().println("label { color: #ffffff; display: block; font-size: 16px; letter-spacing: 0.25em; margin: 10px 0 10px 0; text-transform: uppercase;}");
			/** PICTURES **/	
			resp.getWriter().println(".responsive { height: auto; }");			
			/** ALERTIFY**/
			resp.getWriter().println(".alertify .ajs-footer .ajs-buttons.ajs-primary { text-align: center !important; }");
			resp.getWriter().println(".alertify .ajs-footer .ajs-buttons .ajs-button {min-width: 100px !important; min-height: 35px !important; font-size: 30px !important; }");
			/** BUTTONS */						
			resp.getWriter().println(".smbtn_yellow {font-size: 4vw; width: 44%; color: #1b00d7; height: 200px;}");
			resp.getWriter().println(".smbtn_red2 {font-size: 4vw; width: 44%; color: red; margin-top: 50px;}");
			resp.getWriter().println(".smbtn_yellow2 {font-size: 4vw; width: 44%; color: #1b00d7; margin-top: 50px;}");
			
			resp.getWriter().println(".smbtn_red {font-size: 3vw; width: 90%;  background-color: red; color: white; height: 5vw; border-radius: 50vh;}");
			// Redefines .smbtn_red2. This later rule wins for font-size, width and color. The
			// earlier rule's margin-top still applies, because nothing here overrides it.
			resp.getWriter().println(".smbtn_red2 {font-size: 3vw; width: 90%;  background-color: transparent; color: white; height: 5vw; border: none; border-color: transparent;}");
			resp.getWriter().println(".smbtn_red3 {font-size: 6vw; width: 90%;  background-color: red; color: white; height: 10vw; border-radius: 50vh;}");
			resp.getWriter().println(".smbtn_red4 {font-size: 7vw; width: 90%;  background-color: transparent; color: white; height: 10vw; border: none; border-color: transparent;}");
			resp.getWriter().println(".smbtn_blue {font-size: 3vw; width: 90%;  background-color: blue; color: white; height: 5vw; border-radius: 50vh;}");
			resp.getWriter().println(".smbtn_blue2 {font-size: 3vw; width: 90%;  background-color: transparent; color: white; height: 5vw; border: none; border-color: transparent;}");
			resp.getWriter().println(".smbtn_blue3 {font-size: 6vw; width: 90%;  background-color: blue; color: white; height: 10vw; border-radius: 50vh;}");
			resp.getWriter().println(".smbtn_blue4 {font-size: 7vw; width: 90%;  background-color: transparent; color: white; height: 10vw; border: none; border-color: transparent;}");
			resp.getWriter().println(".smbtn_black {font-size: 5vw; width: 90%;  background-color: black; color: white; height: 25vw; border-radius: 50vh;}");
			resp.getWriter().println(".smbtn_black2 {font-size: 3vw; width: 90%;  background-color: black; color: white; height: 5vw; border-radius: 50vh;}");			
			/** TABLES */
			resp.getWriter().println(".tdpadding {padding: 1vw; }");
			/** LABELS */
			resp.getWriter().println("#prestotal {font-size: 5vw; font-weight: bold; }");
			resp.getWriter().println("#acctotal {font-size: 5vw; font-weight: bold; }");
			resp.getWriter().println("#clock_value {font-size: 15vw; font-weight: bold; }");
			/** ELEMENTS */
			resp.getWriter().println(".center {margin-left: auto; margin-right: auto; text-align:center;}");
			resp.getWriter().println("td {margin: 10px;}");
			resp.getWriter().println(".col-form-label {font-size: 1.5vw;}");	
			resp.getWriter().println("</style>");
			
			/*****************************************/
			/* HEAD::CONTENT */
			resp.getWriter().println("<link rel=\"shortcut icon\" href=\"images/favicon.ico\">");
			// jQuery loads in the head, before the body scripts. Those scripts rely on $.ajax and
			// $(document).ready being defined when they run.
			resp.getWriter().println("<script src='js/jquery.min.js'></script>");
			resp.getWriter().println("</head>");
			/* END HEAD */
			
			/*****************************************/
			/* BODY */
			resp.getWriter().println("<body>");
			
			/*****************************************/
			/* DIV::LOGO */
			resp.getWriter().println("<div class=\"centered\">");
			resp.getWriter().println("<img class=\"responsive\" src=\"images/sportdata-logo-klein.png\" border=\"0\">");
	        resp.getWriter().println("</div>");
	        
	        // The clock card and every script are written only when an EventData instance exists
	        // and its number is above zero. Otherwise the body holds just the logo, and no polling
	        // starts.
	        if (EventData.getInstance() != null && EventData.getInstance().getNumber()>0){
	        
				/*****************************************/
				/* DIV::TITLE	 */
				resp.getWriter().println("<div class=\"card2\">");
				resp.getWriter().println("<div class=\"container\">");			
				resp.getWriter().println("<h2>Timekeeper - " + timekeeperId.substring(11).toUpperCase() + "</h2>");
				resp.getWriter().println("</div>");
				resp.getWriter().println("</div>");
				 	
				/*****************************************/
				/* DIV::CLOCK	 */
				resp.getWriter().println("<div class=\"card2\">");
				resp.getWriter().println("<div class=\"container\">");
				
				resp.getWriter().println("<table border=\"0\" width=\"100%\" class=\"center\">");
				resp.getWriter().println("<tr>");
				resp.getWriter().println("<td width=\"30%\">");
				resp.getWriter().println("<label class=\"col-form-label center\">&nbsp;</label>");					
				resp.getWriter().println("</td>");
				resp.getWriter().println("<td>");					
				resp.getWriter().println("<label class=\"col-form-label center\">CLOCK</label>");
				resp.getWriter().println("</td>");
				resp.getWriter().println("<td width=\"30%\">");
				resp.getWriter().println("<label class=\"col-form-label center\">&nbsp;</label>");						
				resp.getWriter().println("</td>");				
				resp.getWriter().println("</tr>");							
				resp.getWriter().println("<tr>");
				resp.getWriter().println("<td width=\"30%\">");
				resp.getWriter().println("<input type='button' value='START' class='smbtn_black' id='start' name='start' onclick='startClock()'>");									
				resp.getWriter().println("</td>");				
				resp.getWriter().println("<td style=\"border: 0px solid;\">");
				// clock_value and clock_status start empty. updateClock fills them only after the
				// first one-second tick, so the display is blank for about a second after load.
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
				resp.getWriter().println("<label class=\"col-form-label center\" id=\"clock_status\"></label>");				
				resp.getWriter().println("</td>");
				resp.getWriter().println("<td width=\"30%\">");
				resp.getWriter().println("<label class=\"col-form-label center\">&nbsp;</label>");						
				resp.getWriter().println("</td>");				
				resp.getWriter().println("</tr>");												
				resp.getWriter().println("</table>");
				
				//close
				resp.getWriter().println("</div>");
				resp.getWriter().println("</div>");
				
				/*****************************************/
				/* JAVASCRIPT CLOCKS */
				resp.getWriter().println("<script>");
				resp.getWriter().println(" function startClock(){");
				resp.getWriter().println(" \t\t$.ajax({\t");
				// pptype picks the jjfs clock and ppaction the command. The reply is ignored, so
				// the display changes only when the next poll reports the new state.
				resp.getWriter().println(" \t\t\turl : '/set/clock?pptype=jjfs&ppaction=clock_start', ");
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
				resp.getWriter().println(" \t\t\turl : '/set/clock?pptype=jjfs&ppaction=clock_stop', ");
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
				// A request without ppaction works as a status read. The reply must carry clock
				// and running fields. A running value of "clock" shows yellow digits and RUNNING,
				// and any other value shows white and STOPPED. Exceptions in the handler only go
				// to the console.
				resp.getWriter().println(" \t\t\turl : '/set/clock?pptype=jjfs', ");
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
				
				
				/*****************************************/
				/* JAVASCRIPT DOCUMENT_READY */
				resp.getWriter().println("<script>");
				resp.getWriter().println("$(document).ready(function() {");						
				// Polling starts once the DOM is ready and repeats every 1000 ms for as long as
				// the page stays open. Nothing ever clears the interval.
				resp.getWriter().println("\tsetInterval(updateClock, 1000);");
				resp.getWriter().println("\t});");
				resp.getWriter().println("</script>");	
	        }
			
			/*****************************************/
			/* END BODY */			
			resp.getWriter().println("</body>");			
			/* END PAGE */
			resp.getWriter().println("</html>");
		}
		catch(IOException ioEx) {}
	}	
	
	/**
	 * Counts from max down to min inclusive and labels each integer n as n/10 with one decimal.
	 * For example, max=30, min=28, selected=29 gives 3.0, 2.9 (selected) and 2.8. If max < min the
	 * loop never runs and the result is an empty string. selected is in tenths, so it marks an
	 * option only when it is an integer within the range.
	 */
	public static String buildOptionList(int max, int min, int selected){
		String options = "";
	
			for (int maxnew = max; maxnew >= min; maxnew--){
				// String.format without a Locale uses the JVM's default locale. Under some locales
				// the separator is a comma, e.g. "2,9", in both the value attribute and the label.
				String strvalue = String.format("%.1f", (float)maxnew / 10);
				if(maxnew==selected){
					// Each option is added by string concatenation, which builds a new String
					// every time. The returned text has no surrounding select tag.
					options = options + "<option value='" +strvalue +"' selected >" +strvalue +"</option>";
				}else{
					options = options + "<option value='" +strvalue +"'>" +strvalue +"</option>";
				}
			}
			
		return options;
	}
}
