/*
 * Renders a timekeeper control page as HTML and answers GET and POST the same way. writePage
 * writes the whole document line by line through the response writer: a head with inline CSS and
 * jQuery, a logo, and then, only when the EventData singleton exists with a number above zero, a
 * title with the enabled modes, a START/STOP clock table and inline scripts. Those scripts call
 * /set/clock with pptype=wakolc to start and stop the clock and poll it once a second, painting
 * the returned time and running state into the table. buildOptions is a static helper that builds
 * option elements in steps of a tenth; writePage does not call it.
 */
package org.belrerio.set.server.servlet.timekeeper;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.model2.EventData;
import org.belrerio.setppwakolc.anzeige.properties.helper.AnzeigePropertiesHelper;

public class WakolcTimekeeperServlet extends HttpServlet {

	public static final String timekeeperName = "timekeeper_wakolc";

	/**
	 * Content type and status are set before writePage touches the writer, because headers can no
	 * longer change once body output has been committed.
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
		this.writePage(request, response);
	}

	/**
	 * Same handling as GET, so a form post to this servlet renders the identical page.
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
		this.writePage(request, response);

	}

	/**
	 * Every write calls getWriter() again; the servlet API hands back the same PrintWriter for one
	 * response, so the pieces concatenate in call order. An IOException stops writing at that
	 * point and goes no further than the catch at the end, so the caller still sees a normal
	 * return with status 200.
	 */
	private void writePage(HttpServletRequest request, HttpServletResponse response) {

		try {

			response.getWriter().println("<html>");
			response.getWriter().println("<head>");
			response.getWriter().println(
					"<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">"
							+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");

			// Upper-casing the literal gives the title "Timekeeper - WAKOLC".
			response.getWriter().println(
					"<title>Timekeeper - " + "wakolc".toUpperCase() + "</title>");
			response.getWriter().println("<style type=\"text/css\">");
			response.getWriter().println(
					"body { background:#000000; color:#ffffff; font-family: Helvetica,Arial,sans-serif;font-size: 20px;margin: 10px;padding: 0;text-align: center;"
							+ "background-repeat: no-repeat;background-position: center center;background-attachment: fixed;background-size: cover;}");

			response.getWriter().println(
					".card { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px;}");
			response.getWriter().println(".card:hover { box-shadow: 0 8px 16px 0 rgba(209,210,255,0.7);}");
			response.getWriter().println(".container {  }");
			
			response.getWriter().println(
					".card2 { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px; padding: 10px;}");

			response.getWriter().println("img {  max-width:100%;height: auto;}");
			response.getWriter().println(".centered {margin: auto;width: 100%;}");
			response.getWriter().println("a { color:#ffffff;text-decoration:none}");
			response.getWriter().println("a:hover { color: rgba(168,170,255,1); }");
			// input is styled again further down; for properties set in both rules the later one
			// wins by CSS cascade order, while properties only in this rule still apply.
			response.getWriter().println("input {font-size: 4vw; width: 90%; text-align: center;}");
			response.getWriter().println(
					"option {font-size: 4vw; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
			response.getWriter().println(
					"select {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000; margin-bottom: 20px;}");
			response.getWriter().println(
					"input {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
			response.getWriter().println(
					"label { color: #ffffff; display: block; font-size: 16px; letter-spacing: 0.25em; margin: 10px 0 10px 0; text-transform: uppercase;}");
			response.getWriter().println(".responsive { height: auto; }");


			response.getWriter().println(
					".alertify .ajs-footer .ajs-buttons.ajs-primary { text-align: center !important; }");

			response.getWriter().println(
					".alertify .ajs-footer .ajs-buttons .ajs-button {min-width: 100px !important; min-height: 35px !important; font-size: 30px !important; }");

			response.getWriter().println(
					".smbtn_yellow {font-size: 4vw; width: 44%; color: #1b00d7; height: 200px;}");
			
			// .smbtn_red2 is declared a second time below; the later rule overrides font-size
			// (3vw), width (90%) and color (white), but margin-top: 50px from this rule remains
			// because the later one does not set it.
			response.getWriter().println(
					".smbtn_red2 {font-size: 4vw; width: 44%; color: red; margin-top: 50px;}");
			
			response.getWriter().println(
					".smbtn_yellow2 {font-size: 4vw; width: 44%; color: #1b00d7; margin-top: 50px;}");

			

			response.getWriter().println(
					".smbtn_red {font-size: 3vw; width: 90%;  background-color: red; color: white; height: 5vw; border-radius: 50vh;}");

			response.getWriter().println(
					".smbtn_red2 {font-size: 3vw; width: 90%;  background-color: transparent; color: white; height: 5vw; border: none; border-color: transparent;}");

			response.getWriter().println(
					".smbtn_red3 {font-size: 6vw; width: 90%;  background-color: red; color: white; height: 10vw; border-radius: 50vh;}");

			response.getWriter().println(
					".smbtn_red4 {font-size: 7vw; width: 90%;  background-color: transparent; color: white; height: 10vw; border: none; border-color: transparent;}");

			response.getWriter().println(
					".smbtn_blue {font-size: 3vw; width: 90%;  background-color: blue; color: white; height: 5vw; border-radius: 50vh;}");

			response.getWriter().println(
					".smbtn_blue2 {font-size: 3vw; width: 90%;  background-color: transparent; color: white; height: 5vw; border: none; border-color: transparent;}");

			response.getWriter().println(
					".smbtn_blue3 {font-size: 6vw; width: 90%;  background-color: blue; color: white; height: 10vw; border-radius: 50vh;}");

			response.getWriter().println(
					".smbtn_blue4 {font-size: 7vw; width: 90%;  background-color: transparent; color: white; height: 10vw; border: none; border-color: transparent;}");

			response.getWriter().println(
					".smbtn_black {font-size: 5vw; width: 90%;  background-color: black; color: white; height: 25vw; border-radius: 50vh;}");

			response.getWriter().println(
					".smbtn_black2 {font-size: 3vw; width: 90%;  background-color: black; color: white; height: 5vw; border-radius: 50vh;}");


			response.getWriter().println(
					".tdpadding {padding: 1vw; }");
			
			response.getWriter().println(
					"#prestotal {font-size: 5vw; font-weight: bold; }");

			response.getWriter().println(
					"#acctotal {font-size: 5vw; font-weight: bold; }");

			// Sizes the span that updateClock fills with the clock text, at 15% of the viewport
			// width.
			response.getWriter().println(
					"#clock_value {font-size: 15vw; font-weight: bold; }");

			response.getWriter().println(
					".center {margin-left: auto; margin-right: auto; text-align:center;}");

			response.getWriter().println(
					"td {margin: 10px;}");

			response.getWriter().println(
					".col-form-label {font-size: 1.5vw;}");

			
			response.getWriter().println("</style>");
			response.getWriter().println("<link rel=\"shortcut icon\" href=\"images/favicon.ico\">");

			// Loaded in the head so that $.ajax and $(document).ready are defined before the
			// inline scripts in the body run.
			response.getWriter().println("<script src='js/jquery.min.js'></script>");

			response.getWriter().println("</head>");
			response.getWriter().println("<body>");

			response.getWriter().println(
					"<div class=\"centered\">");

			response.getWriter().println(
					"<img class=\"responsive\" src=\"images/sportdata-logo-klein.png\" border=\"0\">");

			response.getWriter().println(
					"</div>");

			// Both checks must pass for the timekeeper content to appear; with no instance or a
			// number of 0 or less, the body holds only the logo and the closing tags.
			if (EventData.getInstance() != null) {
				if (EventData.getInstance().getNumber() > 0) {

					response.getWriter().println("<div class=\"card2\">");
					response.getWriter().println("<div class=\"container\">");
					response.getWriter().println("<h2>Timekeeper");


					// Each enabled mode appends " - NAME" inside the h2, and more than one can be
					// on, giving for example "Timekeeper - GAMMA - AMMA". Only the exact string
					// "true" counts, since equals is case-sensitive. If any getter returns null,
					// equals throws and the catch below skips the remaining checks, while the
					// closing h2 is still written.
					try {
						if (AnzeigePropertiesHelper.getPpwakolcenablegammamode().equals("true")) {
							response.getWriter().println(" - GAMMA");
						}

						if (AnzeigePropertiesHelper.getPpwakolcenableammamode().equals("true")) {
							response.getWriter().println(" - AMMA");
						}

						if (AnzeigePropertiesHelper.getPpwakolcenableglorymode().equals("true")) {
							response.getWriter().println(" - GLORY");
						}

						if (AnzeigePropertiesHelper.getPpwakolcenableboxingmode().equals("true")) {
							response.getWriter().println(" - BOXING");
						}

						if (AnzeigePropertiesHelper.getPpwakolcenablemuaythaimode().equals("true")) {
							response.getWriter().println(" - MUAYTHAI");
						}

						if (AnzeigePropertiesHelper.getPpwakolcenablefcmode().equals("true")) {
							response.getWriter().println(" - FULL CONTACT");
						}

						if (AnzeigePropertiesHelper.getPpwakolcenablek1mode().equals("true")) {
							response.getWriter().println(" - LOW KICK / K1");
						}

						if (AnzeigePropertiesHelper.getPpwakolcenablelcmode().equals("true")) {
							response.getWriter().println(" - LIGHT CONTACT / KICK LIGHT");
						}

						if (AnzeigePropertiesHelper.getPpwakolcenablesavatemode().equals("true")) {
							response.getWriter().println(" - SAVATE");
						}


					}catch(Exception e) {

					}

					response.getWriter().println("</h2>");
					response.getWriter().println("</div>");
					response.getWriter().println("</div>");
					
					response.getWriter().println("<div class=\"card2\">");
					response.getWriter().println("<div class=\"container\">");

					// Three columns: the outer 30% cells hold the buttons or blank labels, and the
					// middle cell holds the CLOCK caption, the clock value and the status line.
					response.getWriter().println("<table border=\"0\" width=\"100%\" class=\"center\">");

					response.getWriter().println("<tr>");

					response.getWriter().println("<td width=\"30%\">");
					response.getWriter()
							.println("<label class=\"col-form-label center\">&nbsp;</label>");
					response.getWriter().println("</td>");

					response.getWriter().println("<td>");
					response.getWriter()
							.println("<label class=\"col-form-label center\">CLOCK</label>");
					response.getWriter().println("</td>");

					response.getWriter().println("<td width=\"30%\">");
					response.getWriter()
							.println("<label class=\"col-form-label center\">&nbsp;</label>");
					response.getWriter().println("</td>");

					response.getWriter().println("</tr>");

					response.getWriter().println("<tr>");
					response.getWriter().println("<td width=\"30%\">");
					// startClock is defined in a script written later in the page; that works
					// because the click can only happen after the whole page has been parsed.
					response.getWriter()
							.println("<input type='button' value='START' class='smbtn_black' id='start' name='start' onclick='startClock()'>");
					response.getWriter().println("</td>");

					response.getWriter().println("<td style=\"border: 0px solid;\">");
					// Stays empty until the first poll returns, about one second after the
					// document is ready.
					response.getWriter().println("<span id=\"clock_value\"></span>");
					response.getWriter().println("</td>");

					response.getWriter().println("<td width=\"30%\">");
					response.getWriter()
							.println("<input type='button' value='STOP' class='smbtn_black' id='stop' name='stop' onclick='stopClock()'>");
					response.getWriter().println("</td>");

					response.getWriter().println("</tr>");
					
					response.getWriter().println("<tr>");

					response.getWriter().println("<td width=\"30%\">");
					response.getWriter()
							.println("<label class=\"col-form-label center\">&nbsp;</label>");
					response.getWriter().println("</td>");

					response.getWriter().println("<td>");
					// Shows RUNNING or STOPPED, as set by updateClock.
					response.getWriter()
							.println("<label class=\"col-form-label center\" id=\"clock_status\"></label>");
					response.getWriter().println("</td>");

					response.getWriter().println("<td width=\"30%\">");
					response.getWriter()
							.println("<label class=\"col-form-label center\">&nbsp;</label>");
					response.getWriter().println("</td>");

					response.getWriter().println("</tr>");
					
					response.getWriter().println("</table>");

					response.getWriter().println("</div>");
					response.getWriter().println("</div>");

					// clock
					response.getWriter().println("<script>");
					// Sends a GET (jQuery's default) to the clock endpoint with
					// ppaction=clock_start. The success handler ignores the reply, so the new
					// state appears only with the next poll.
					response.getWriter().println(" function startClock(){");

					response.getWriter().println(" \t\t$.ajax({\t");
					response.getWriter().println(" \t\t\turl : '/set/clock?pptype=wakolc&ppaction=clock_start', ");
					response.getWriter().println(" \t\t\tsuccess: function(data) ");
					response.getWriter().println(" \t\t\t{ ");
					response.getWriter().println(" \t\ttry {\t ");


					response.getWriter().println(" \t\t\t\t//do nothing ");
					

					response.getWriter().println(" \t\t} catch (e) {console.error(e);}\t} ");
					response.getWriter().println(" \t\t});");

					response.getWriter().println(" }\t");
					response.getWriter().println("</script>");
					
					response.getWriter().println("<script>");
					// Mirror of startClock with ppaction=clock_stop; the displayed state again
					// changes only on the next updateClock poll.
					response.getWriter().println(" function stopClock(){");

					response.getWriter().println(" \t\t$.ajax({\t");
					response.getWriter().println(" \t\t\turl : '/set/clock?pptype=wakolc&ppaction=clock_stop', ");
					response.getWriter().println(" \t\t\tsuccess: function(data) ");
					response.getWriter().println(" \t\t\t{ ");
					response.getWriter().println(" \t\ttry {\t ");


					response.getWriter().println(" \t\t\t\t//do nothing ");
					

					response.getWriter().println(" \t\t} catch (e) {console.error(e);}\t} ");
					response.getWriter().println(" \t\t});");

					response.getWriter().println(" }\t");
					response.getWriter().println("</script>");
					
					

					response.getWriter().println("<script>");
					// Polls the same endpoint without ppaction and reads the reply as an object
					// with clock and running fields; data.clock is usable directly only when
					// jQuery parses the response as JSON.
					response.getWriter().println(" function updateClock(){");

					response.getWriter().println(" \t\t$.ajax({\t");
					response.getWriter().println(" \t\t\turl : '/set/clock?pptype=wakolc', ");
					response.getWriter().println(" \t\t\tsuccess: function(data) ");
					response.getWriter().println(" \t\t\t{ ");
					response.getWriter().println(" \t\ttry {\t ");


					response.getWriter().println(" \t\t\t\tdocument.getElementById('clock_value').innerHTML = data.clock; ");
					// Only running equal to "clock" counts as running (yellow, RUNNING); any other
					// value, including a missing field, paints white and STOPPED.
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
					// The first poll fires one second after the document is ready. Calls are not
					// chained to earlier replies, so with replies slower than a second several
					// requests can be in flight at once.
					response.getWriter().println("\tsetInterval(updateClock, 1000);");
					response.getWriter().println("\t});");
					response.getWriter().println("</script>");

				}

			}


			// Written in every case, so the document is closed even when the EventData guard
			// skipped the timekeeper content.
			response.getWriter().println("</body>");
			response.getWriter().println("</html>");
		} catch (IOException e) {

		}
	}

	/**
	 * Walks integers from max down to min and shows each as a tenth; for example max=20, min=18,
	 * selected=19 gives options 2.0, 1.9 (selected) and 1.8. When min is greater than max the loop
	 * never runs and the result is an empty string; a selected value outside the range marks no
	 * option.
	 */
	public static String buildOptions(int max, int min, int selected) {
		String options = "";
		// one option per tenth, from max down to min
		for (int maxnew = max; maxnew >= min; maxnew--) {
			// The cast binds before the division, so the division is in float; String.format uses
			// the default locale, so the decimal separator may be a comma, as in "1,9".
			String strvalue = String.format("%.1f", (float) maxnew / 10);
			if (maxnew == selected) {
				// Value and label use the same formatted text, so what is submitted matches what
				// is shown.
				options += "<option value='" + strvalue + "' selected >" + strvalue + "</option>";
			} else {
				options += "<option value='" + strvalue + "'>" + strvalue + "</option>";
			}
		}
		return options;
	}

}
