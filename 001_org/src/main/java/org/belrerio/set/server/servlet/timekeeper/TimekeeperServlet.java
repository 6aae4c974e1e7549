/*
 * Serves one HTML page for the "bjj" timekeeper screen, and GET and POST return the same page.
 * renderPage writes the document line by line: inline CSS first, then a logo. The clock controls
 * appear only when the EventData singleton exists and reports a number above zero. Those controls
 * are START and STOP buttons beside a large clock readout, plus jQuery scripts that call
 * /set/clock with pptype=bjj. One script polls that endpoint every second and repaints the readout
 * and the status label from the JSON fields clock and running. buildOptions is a separate static
 * helper that turns a range of integer tenths into HTML option tags.
 */
package org.belrerio.set.server.servlet.timekeeper;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.model2.EventData;

/**
 * Holds no per-request state, so one servlet instance can serve concurrent requests; every request
 * rebuilds the whole page.
 */
public class TimekeeperServlet extends HttpServlet
{

  public static final String TIMEKEEPER_TYPE = "timekeeper_bjj";

  /**
   * Content type and status are set before renderPage calls getWriter, because the servlet API
   * ignores a content type set after the writer has been obtained. The header carries no charset;
   * only the meta tag inside the page declares UTF-8.
   */
  protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
  {	
	response.setContentType("text/html");
	response.setStatus(HttpServletResponse.SC_OK);
	renderPage(request, response);
  }

  /**
   * Behaves the same as doGet: no request parameters or body are read, so a POST cannot change the
   * output.
   */
  protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
  {
	  response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
		renderPage(request, response);
  }

   /**
    * The request argument is not read. If getWriter throws IOException, the empty catch stops
    * rendering at that point, and the container receives no error for the partial page.
    */
   private void renderPage(HttpServletRequest request, HttpServletResponse response)
   {
      try
      {    	  
        response.getWriter().println("<html>");
        response.getWriter().println("<head>");
        response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
        // "bjj".toUpperCase() gives "BJJ", so the browser tab reads "Timekeeper - BJJ". The same
        // expression builds the heading further down.
        response.getWriter().println("<title>Timekeeper - " + "bjj".toUpperCase() + "</title>");
        response.getWriter().println("<style type=\"text/css\">");
        response.getWriter().println(
                      "body { background:#000000; color:#ffffff; font-family: Helvetica,Arial,sans-serif;font-size: 20px;margin: 10px;padding: 0;text-align: center;background-repeat: no-repeat;background-position: center center;background-attachment: fixed;background-size: cover;}");
        response.getWriter().println(
                  ".card { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px;}");
        response.getWriter().println(
                ".card:hover { box-shadow: 0 8px 16px 0 rgba(209,210,255,0.7);}");
        response.getWriter().println(
                ".container {  }");
        response.getWriter().println(
                ".card2 { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px; padding: 10px;}");
        response.getWriter().println(
                "img {  max-width:100%;height: auto;}");
        response.getWriter().println(
                ".centered {margin: auto;width: 100%;}");
        response.getWriter().println(
                "a { color:#ffffff;text-decoration:none}");
        response.getWriter().println(
                "a:hover { color: rgba(168,170,255,1); }");
        // The input selector is declared again further down. By CSS cascade the later rule wins
        // for shared properties such as font-size and width, and it adds the white background and
        // black text.
        response.getWriter().println(
                "input {font-size: 4vw; width: 90%; text-align: center;}");
        response.getWriter().println(
                "option {font-size: 4vw; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
        response.getWriter().println(
                "select {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000; margin-bottom: 20px;}");
        response.getWriter().println(
                "input {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
        response.getWriter().println("label { color: #ffffff; display: block; font-size: 16px; letter-spacing: 0.25em; margin: 10px 0 10px 0; text-transform: uppercase;}");
        response.getWriter().println(".responsive { height: auto; }");
        response.getWriter().println(".alertify .ajs-footer .ajs-buttons.ajs-primary { text-align: center !important; }");
        response.getWriter().println(".alertify .ajs-footer .ajs-buttons .ajs-button {min-width: 100px !important; min-height: 35px !important; font-size: 30px !important; }");
        response.getWriter().println(".smbtn_yellow {font-size: 4vw; width: 44%; color: #1b00d7; height: 200px;}");
        // .smbtn_red2 is also redefined later. That later rule overrides font-size (3vw instead of
        // 4vw) and width (90% instead of 44%), while margin-top: 50px from this line still applies
        // because the later rule does not set it.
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
        // Styles the large readout that updateClock fills. At 15vw the digits scale with viewport
        // width, so a 1000px-wide window gives 150px text.
        response.getWriter().println("#clock_value {font-size: 15vw; font-weight: bold; }");
        response.getWriter().println(".center {margin-left: auto; margin-right: auto; text-align:center;}");
        response.getWriter().println("td {margin: 10px;}");
        response.getWriter().println(".col-form-label {font-size: 1.5vw;}");
        response.getWriter().println("</style>");
        response.getWriter().println("<link rel=\"shortcut icon\" href=\"images/favicon.ico\">");
        // The scripts written below depend on this library for $.ajax and $(document).ready. The
        // path is relative, so it resolves against the URL this servlet is mapped to.
        response.getWriter().println("<script src='js/jquery.min.js'></script>");
        response.getWriter().println("</head>");
        response.getWriter().println("<body>");
        
        response.getWriter().println("<div class=\"centered\">");
        response.getWriter().println("<img class=\"responsive\" src=\"images/sportdata-logo-klein.png\" border=\"0\">");
        response.getWriter().println("</div>");
        
        // getInstance is called twice, and both calls must return non-null. When the check fails
        // (no instance, or a number of zero or less), the body holds only the logo before the
        // closing tags.
        if(EventData.getInstance()!=null && EventData.getInstance().getNumber()>0){
            response.getWriter().println("<div class=\"card2\">");
            response.getWriter().println("<div class=\"container\">");
            response.getWriter().println("<h2>Timekeeper - " + "bjj".toUpperCase() + "</h2>");
            
            response.getWriter().println("</div>");
            response.getWriter().println("</div>");
            
            response.getWriter().println("<div class=\"card2\">");
            response.getWriter().println("<div class=\"container\">");
            // Builds a three-column table. The outer cells take 30% each and the middle one gets
            // the remaining width. Row one is the CLOCK caption, row two holds the START button,
            // the readout and the STOP button, and row three holds the status label.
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
            
            // The onclick handler calls startClock, defined in the first script block below. The
            // button id start is not used by any of the scripts.
            response.getWriter().println("<input type='button' value='START' class='smbtn_black' id='start' name='start' onclick='startClock()'>");
            response.getWriter().println("</td>");
            response.getWriter().println("<td style=\"border: 0px solid;\">");
            // Stays empty until the first poll returns. setInterval first fires only after 1000
            // ms, so a fresh page shows a blank clock for about a second.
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
            // updateClock fills this label with RUNNING or STOPPED on each successful poll.
            response.getWriter().println("<label class=\"col-form-label center\" id=\"clock_status\"></label>");
            response.getWriter().println("</td>");
            response.getWriter().println("<td width=\"30%\">");
            response.getWriter().println("<label class=\"col-form-label center\">&nbsp;</label>");
            response.getWriter().println("</td>");
            response.getWriter().println("</tr>");
            
            response.getWriter().println("</table>");
            response.getWriter().println("</div>");
            response.getWriter().println("</div>");
            

            // startClock sends a GET, which is jQuery's default type, to the absolute path
            // /set/clock with ppaction=clock_start. Its success handler does nothing, so the
            // display only changes when the next once-per-second poll comes back.
            response.getWriter().println("<script>");
            response.getWriter().println(" function startClock(){");
            response.getWriter().println(" \t\t$.ajax({\t");
            response.getWriter().println(" \t\t\turl : '/set/clock?pptype=bjj&ppaction=clock_start', ");
            response.getWriter().println(" \t\t\tsuccess: function(data) ");
            response.getWriter().println(" \t\t\t{ ");
            response.getWriter().println(" \t\ttry {\t ");
            response.getWriter().println(" \t\t\t\t//do nothing ");
            response.getWriter().println(" \t\t} catch (e) {console.error(e);}\t} ");
            response.getWriter().println(" \t\t});");
            response.getWriter().println(" }\t");
            response.getWriter().println("</script>");
            
            // stopClock mirrors startClock and sends ppaction=clock_stop instead. As with start,
            // the readout and status update only on the next poll.
            response.getWriter().println("<script>");
            response.getWriter().println(" function stopClock(){");
            response.getWriter().println(" \t\t$.ajax({\t");
            response.getWriter().println(" \t\t\turl : '/set/clock?pptype=bjj&ppaction=clock_stop', ");
            response.getWriter().println(" \t\t\tsuccess: function(data) ");
            response.getWriter().println(" \t\t\t{ ");
            response.getWriter().println(" \t\ttry {\t ");
            response.getWriter().println(" \t\t\t\t//do nothing ");
            response.getWriter().println(" \t\t} catch (e) {console.error(e);}\t} ");
            response.getWriter().println(" \t\t});");
            response.getWriter().println(" }\t");
            response.getWriter().println("</script>");
            
            // updateClock omits ppaction, so the request only reads the clock. It sets the readout
            // from data.clock. Only a running value equal to "clock" turns the digits yellow with
            // RUNNING; any other value, including a missing one, gives white digits and STOPPED.
            // There is no error callback, so a failed request leaves the last values on screen.
            response.getWriter().println("<script>");
            response.getWriter().println(" function updateClock(){");
            response.getWriter().println(" \t\t$.ajax({\t");
            response.getWriter().println(" \t\t\turl : '/set/clock?pptype=bjj', ");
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

            // Starts polling once the DOM is ready, so the clock_value and clock_status elements
            // exist before the first update. A request goes out every 1000 ms whether or not the
            // previous one has returned.
            response.getWriter().println("<script>");
            response.getWriter().println("$(document).ready(function() {");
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
   	
   /**
    * Counts down from max to min inclusive and emits one option per integer, showing it as tenths.
    * For example, max=12, min=10, selected=11 gives options 1.2, 1.1 (marked selected) and 1.0 in
    * that order. If max is below min the loop never runs and an empty string is returned. If
    * selected falls outside the range, no option is marked.
    */
   public static String buildOptions(int max, int min, int selected)
   {
	   String options = "";
	   int maxnew = max;
	   while (maxnew >= min)
       {
           // Float division turns tenths into a decimal, so 25 becomes 2.5f and is formatted as
           // "2.5". String.format uses the default locale, so some locales produce a comma, as in
           // "2,5", for both the value attribute and the label.
           String strvalue = String.format("%.1f",maxnew/10f);           
           // selected is compared with the integer tenths, not the formatted string, so 11 matches
           // the option shown as 1.1.
           if (maxnew == selected) { options = options + "<option value='" + strvalue + "' selected >" + strvalue + "</option>"; }else{ options = options + "<option value='" + strvalue + "'>" + strvalue + "</option>"; }
           // Moving down one tenth per pass ends the loop once maxnew drops below min, so the
           // output always runs from high to low.
           maxnew--;
       }
		return options;
   }
}
