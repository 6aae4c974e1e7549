/*
 * Serves one HTML page, a kabaddi timekeeper control panel, for both GET and POST. Both handlers
 * set a 200 HTML response and delegate to writePage. writePage prints an inline stylesheet and a
 * logo. Only when EventData reports an event with a positive number does it add the clock table
 * and the jQuery scripts. From then on the browser calls /set/clock to start or stop the clock and
 * polls it every second to redraw the time and the running state.
 */
package org.belrerio.set.server.servlet.timekeeper;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.model2.EventData;

public class KabaddiTimekeeperServlet extends HttpServlet {

// ------------------------------ FIELDS ------------------------------
	
	public static final String SPORT_NAME="timekeeper_kabaddi";

// ------------------------------ METHODS ------------------------------

  protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
      // Content type and status are set before writePage first calls getWriter. If writing later
      // fails with an IOException, the client still receives this 200 status with whatever was
      // written so far.
      response.setContentType("text/html");
      response.setStatus(HttpServletResponse.SC_OK);

      writePage(request, response);
  }

  /**
   * Behaves exactly like doGet. Request parameters are not read in either path, so a POST body has
   * no effect on the page.
   */
  protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
      response.setContentType("text/html");
      response.setStatus(HttpServletResponse.SC_OK);

      writePage(request, response);

  }

  /**
   * Every line goes through response.getWriter(), so all output shares the response's single
   * writer in the order printed. The head, the style rules and the logo are always written. The
   * timekeeper controls and scripts depend on the event check further down.
   */
  private void writePage(HttpServletRequest request, HttpServletResponse response) {
      try {
    	  response.getWriter().println("<html>");
  		response.getWriter().println("<head>");
  		response.getWriter().println(
  				"<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
  		// Yields "Timekeeper - KABADDI", because substring(11) leaves "kabaddi" and toUpperCase
  		// capitalizes it.
  		response.getWriter().println(
  				"<title>Timekeeper - " + SPORT_NAME.substring(11).toUpperCase() + "</title>");
  		response.getWriter().println("<style type=\"text/css\">");
  		response.getWriter()
  				.println("body { "
  						+ "background:#000000; "
  						+ "color:#ffffff; "
  						+ "font-family: Helvetica,Arial,sans-serif;"
  						+ "font-size: 20px;"
  						+ "margin: 10px;"
  						+ "padding: 0;"
  						+ "text-align: center;"
  						+ "background-repeat: no-repeat;"
  						+ "background-position: center center;"
  						+ "background-attachment: fixed;"
  						+ "background-size: cover;"
  						+ "}");
  		response.getWriter()
  		.println(".card { " 
  				+ "color:#ffffff; "
  				+ "box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); "
  				+ "transition: 0.3s; "
  				+ " background:rgba(255,255,255,0.1);"
  				+ "text-align: center; "
  				+ "margin-left: auto; "
  				+ "margin-right: auto; "
  				+ "margin-bottom: 30px;"
  				+ "}");
  		response.getWriter()
  		.println(".card:hover { "
  						+ "box-shadow: 0 8px 16px 0 rgba(209,210,255,0.7);"
  				+ "}");
  		response.getWriter()
  		.println(".container { "
  						+ " "
  				+ "}");
  		response.getWriter()
  		.println(".card2 { " 
  				+ "color:#ffffff; "
  				+ "box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); "
  				+ "transition: 0.3s; "
  				+ " background:rgba(255,255,255,0.1);"
  				+ "text-align: center; "
  				+ "margin-left: auto; "
  				+ "margin-right: auto; "
  				+ "margin-bottom: 30px; "
  				+ "padding: 10px;"
  				+ "}");
  		response.getWriter()
  		.println("img { "
  						+ " max-width:100%;"
  						+ "height: auto;"
  				+ "}");
  		response.getWriter()
  		.println(".centered {" 
  				+ "margin: auto;"
  				+ "width: 100%;"
  				+ "}");
  		response.getWriter()
  		.println("a { "
  						+ "color:#ffffff;"
					+ "text-decoration:none"
  				+ "}");
  		response.getWriter()
  		.println("a:hover { "
  						+ "color: rgba(168,170,255,1);"
  				+ "}");
  		// A second input rule appears further down. For properties both rules set, the later rule
  		// wins because the selectors are equally specific, so inputs end up with a white
  		// background and black text from it.
  		response.getWriter()
  				.println("input {"
  						+ "font-size: 4vw;"
  						+ " width: 90%;"
  						+ " text-align: center;"
  				+ "}");
  		response.getWriter()
  				.println("option {"
						+ "font-size: 4vw;"
  						+ " text-align: center;"
  						+ " text-align-last: center;"
  						+ " -moz-text-align-last: center;"
  						+ " background-color: #ffffff;"
  						+ " color: #000000"
  				+ "}");

  		response.getWriter()
  				.println("select {"
						+ "font-size: 4vw;"
  						+ " width: 90%;"
  						+ " text-align: center;"
  						+ " text-align-last: center;"
  						+ " -moz-text-align-last: center;"
  						+ " background-color: #ffffff;"
					+ " color: #000000;"
					+ " margin-bottom: 20px;"
  				+ "}");
  		response.getWriter()
  				.println("input {"
						+ "font-size: 4vw;"
  						+ " width: 90%;"
  						+ " text-align: center;"
  						+ " text-align-last: center;"
  						+ " -moz-text-align-last: center;"
  						+ " background-color: #ffffff;"
  						+ " color: #000000"
  				+ "}");
  		response.getWriter()
  				.println("label {"
						+ " color: #ffffff;"
  						+ " display: block;"
  						+ " font-size: 16px;"
  						+ " letter-spacing: 0.25em;"
  						+ " margin: 10px 0 10px 0;"
  						+ " text-transform: uppercase;"
  				+ "}");
  		response.getWriter()
  				.println(".responsive {"
						+ " height: auto;"
  						+ " "
  				+ "}");
  		response.getWriter()
  				.println(".alertify .ajs-footer .ajs-buttons.ajs-primary {"
						+ " text-align: center !important;"
  						+ " "
  				+ "}");
  		response.getWriter()
  				.println(".alertify .ajs-footer .ajs-buttons .ajs-button {"
						+ "min-width: 100px !important;"
  						+ " min-height: 35px !important;"
  						+ " font-size: 30px !important;"
  						+ " "
  				+ "}");
		response.getWriter()
				.println(".smbtn_yellow {" 
						+ "font-size: 4vw;" 
						+ " width: 44%;" 
						+ " color: #1b00d7;" 
						+ " height: 200px;"
						+ "}");
		// smbtn_red2 is declared again further down. The later rule's overlapping properties
		// (font-size 3vw, width 90%, white text) override these, while margin-top: 50px from this
		// rule still applies.
		response.getWriter()
		.println(".smbtn_red2 {" 
				+ "font-size: 4vw;" 
				+ " width: 44%;" 
				+ " color: red;" 
				+ " margin-top: 50px;"
				+ "}");
response.getWriter()
.println(".smbtn_yellow2 {" 
		+ "font-size: 4vw;" 
		+ " width: 44%;" 
		+ " color: #1b00d7;" 
		+ " margin-top: 50px;"
		+ "}");
		response.getWriter()
				.println(".smbtn_red {"
						+ "font-size: 3vw;"
						+ " width: 90%;"
						+ "  background-color: red;"
						+ " color: white;"
						+ " height: 5vw;"
						+ " border-radius: 50vh;"
				+ "}");
		response.getWriter()
				.println(".smbtn_red2 {"
						+ "font-size: 3vw;"
						+ " width: 90%;"
						+ "  background-color: transparent;"
						+ " color: white;"
						+ " height: 5vw;"
						+ " border: none;"
						+ " border-color: transparent;"
				+ "}");
		response.getWriter()
				.println(".smbtn_red3 {"
						+ "font-size: 6vw;"
						+ " width: 90%;"
						+ "  background-color: red;"
						+ " color: white;"
						+ " height: 10vw;"
						+ " border-radius: 50vh;"
				+ "}");
		response.getWriter()
				.println(".smbtn_red4 {"
						+ "font-size: 7vw;"
						+ " width: 90%;"
						+ "  background-color: transparent;"
						+ " color: white;"
						+ " height: 10vw;"
						+ " border: none;"
						+ " border-color: transparent;"
				+ "}");
		
		
		response.getWriter()
		.println(".smbtn_blue {"
				+ "font-size: 3vw;"
				+ " width: 90%;"
				+ "  background-color: blue;"
				+ " color: white;"
				+ " height: 5vw;"
				+ " border-radius: 50vh;"
		+ "}");
response.getWriter()
		.println(".smbtn_blue2 {"
				+ "font-size: 3vw;"
				+ " width: 90%;"
				+ "  background-color: transparent;"
				+ " color: white;"
				+ " height: 5vw;"
				+ " border: none;"
				+ " border-color: transparent;"
		+ "}");
response.getWriter()
		.println(".smbtn_blue3 {"
				+ "font-size: 6vw;"
				+ " width: 90%;"
				+ "  background-color: blue;"
				+ " color: white;"
				+ " height: 10vw;"
				+ " border-radius: 50vh;"
		+ "}");
response.getWriter()
		.println(".smbtn_blue4 {"
				+ "font-size: 7vw;"
				+ " width: 90%;"
				+ "  background-color: transparent;"
				+ " color: white;"
				+ " height: 10vw;"
				+ " border: none;"
				+ " border-color: transparent;"
		+ "}");		
		
		
		response.getWriter()
				.println(".smbtn_black {"
						+ "font-size: 5vw;"
						+ " width: 90%;"
						+ "  background-color: black;"
						+ " color: white;"
						+ " height: 25vw;"
						+ " border-radius: 50vh;"
				+ "}");
		
		response.getWriter()
		.println(".smbtn_black2 {"
				+ "font-size: 3vw;"
				+ " width: 90%;"
				+ "  background-color: black;"
				+ " color: white;"
				+ " height: 5vw;"
				+ " border-radius: 50vh;"
		+ "}");

  		response.getWriter()
  		.println(".tdpadding {"
						+ "padding: 1vw; "
  						
  				+ "}");
  		response.getWriter()
  				.println("#prestotal {"
						+ "font-size: 5vw; "
  						+ "font-weight: bold; "
  				+ "}");
  		response.getWriter()
					  				.println("#acctotal {"
									+ "font-size: 5vw; "
					  						+ "font-weight: bold; "
					  				+ "}");
  		// Styles the span that updateClock fills with the clock text. The id must stay in step
  		// with the script's getElementById calls.
  		response.getWriter()
				.println("#clock_value {"
						+ "font-size: 15vw; "
						+ "font-weight: bold; "
				+ "}");
  		response.getWriter()
					.println(".center {margin-left: auto; margin-right: auto; text-align:center;}");
		response.getWriter()
					.println("td {margin: 10px;}");
		response.getWriter()
					.println(".col-form-label {font-size: 1.5vw;}");
		response.getWriter().println("</style>");
		// The favicon, scripts and images use relative paths, so they resolve against the URL this
		// servlet is mapped to.
		response.getWriter()
				.println("<link rel=\"shortcut icon\" href=\"images/favicon.ico\">");
		// jQuery must load in the head before the inline scripts below, because they use $.ajax
		// and $(document).ready.
		response.getWriter().println("<script src='js/jquery.min.js'></script>");
		response.getWriter().println("</head>");
		response.getWriter().println("<body>");
		response.getWriter().println("<div class=\"centered\">");
		response.getWriter()
				.println("<img class=\"responsive\" src=\"images/sportdata-logo-klein.png\" border=\"0\">");
		response.getWriter().println("</div>");
		
		// getInstance is called twice, once for the null check and once for the number. With no
		// instance, or a number of zero or less, the body holds only the logo and none of the
		// clock controls or polling scripts.
		if(EventData.getInstance()!=null && EventData.getInstance().getNumber()>0){
			
			response.getWriter().println("<div class=\"card2\">");
		  	response.getWriter().println("<div class=\"container\">");
		  	response.getWriter().println("<h2>Timekeeper - " + SPORT_NAME.substring(11).toUpperCase() + "</h2>");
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
		  	// onclick names startClock, which is defined in a script block written after the
		  	// table. This works because the function only has to exist when the button is clicked.
		  	response.getWriter().println("<input type='button' value='START' class='smbtn_black' id='start' name='start' onclick='startClock()'>");
		  	response.getWriter().println("</td>");
		  	response.getWriter().println("<td style=\"border: 0px solid;\">");
		  	// Starts empty. It is first filled about one second after page load, when setInterval
		  	// fires updateClock for the first time.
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
		  	// Shows RUNNING or STOPPED, written by updateClock on each successful poll.
		  	response.getWriter().println("<label class=\"col-form-label center\" id=\"clock_status\"></label>");
		  	response.getWriter().println("</td>");
		  	response.getWriter().println("<td width=\"30%\">");
		  	response.getWriter().println("<label class=\"col-form-label center\">&nbsp;</label>");
		  	response.getWriter().println("</td>");
		  	response.getWriter().println("</tr>");

		  	response.getWriter().println("</table>");

		  	response.getWriter().println("</div>");
		  	response.getWriter().println("</div>");
		  	
			  // startClock sends a jQuery GET (the $.ajax default) with no data and ignores the
			  // reply. The displayed state only changes on the next updateClock poll, so the
			  // screen can lag a button press by up to a second.
			  response.getWriter().println("<script>");
			  response.getWriter().println(" function startClock(){");
			  response.getWriter().println(" \t\t$.ajax({\t");
		      // For this sport the URL becomes /set/clock?pptype=kabaddi&ppaction=clock_start. It
		      // is root-relative, so it assumes the clock endpoint is served under /set on the
		      // same host.
		      response.getWriter().println(" \t\t\turl : '/set/clock?pptype=" + SPORT_NAME.substring(11) + "&ppaction=" + "clock_start', ");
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
		      // Same request as startClock but with ppaction=clock_stop. The reply is ignored here
		      // too.
		      response.getWriter().println(" \t\t\turl : '/set/clock?pptype=" + SPORT_NAME.substring(11) + "&ppaction=" + "clock_stop', ");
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
		      // No ppaction is sent, so this request only reads the clock state. For this sport it
		      // becomes /set/clock?pptype=kabaddi.
		      response.getWriter().println(" \t\t\turl : '/set/clock?pptype=" + SPORT_NAME.substring(11) + "', ");
		      response.getWriter().println(" \t\t\tsuccess: function(data) ");
		      response.getWriter().println(" \t\t\t{ ");
		      response.getWriter().println(" \t\ttry {\t ");
		      // Expects the response to reach the callback as an object with a clock field to
		      // display and a running field. Field access would give undefined on a plain string,
		      // and any exception thrown inside the callback is caught and logged to the console.
		      response.getWriter().println(" \t\t\t\tdocument.getElementById('clock_value').innerHTML = data.clock; ");
		      // Only the exact value "clock" counts as running and turns the time yellow. Any
		      // other value, including a missing field, shows white text and STOPPED.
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
		  	// Polls once per second for as long as the page stays open. Requests are not
		  	// serialized, so a slow reply may arrive after a newer one and briefly show an older
		  	// state.
		  	response.getWriter().println("\tsetInterval(updateClock, 1000);");
		  	response.getWriter().println("\t});");
		  	response.getWriter().println("</script>");

		}

  		// The body and html tags are closed on both branches of the event check, so the document
  		// is well formed even without an event.
  		response.getWriter().println("</body>");
        response.getWriter().println("</html>");
          
      } catch (IOException e) {
    	  // the page cannot be written; nothing else to do
      }
  }
  
  /**
   * Builds option tags counting down from max to min inclusive, with each integer shown as tenths.
   * For example, max 12, min 10, selected 11 gives 1.2, then 1.1 marked selected, then 1.0. If max
   * is below min the loop never runs and an empty string is returned.
   */
  public static String buildOptions(int max, int min, int selected) {
	  String options = "";
	  int maxnew = max;
	  while(maxnew >= min) {
		  // Divides in float and rounds to one decimal, so 25 becomes "2.5". String.format uses
		  // the default locale, so the decimal separator can be a comma, and it then appears that
		  // way in both the value attribute and the label.
		  String strvalue = String.format("%.1f", (float) (maxnew)/10);
		  // selected is compared in integer tenths (11 means 1.1), not against the formatted text.
		  // A selected value outside the range from min to max marks no option.
		  if(maxnew == selected) {
			  options += "<option value='"+strvalue+"' selected >"+strvalue+"</option>";
		  }else {
			  options += "<option value='"+strvalue+"'>"+strvalue+"</option>";
		  }
		  // Decrementing after each option is what ends the loop once maxnew drops below min.
		  maxnew--;
	  }
	  return options;
  }
}
