/*
 * Serves a judge's phone page for kata scoring and accepts the two scores each paired judge sends.
 * doGet and doPost both check that the judge's entry in MainFrame's kata referee map is marked
 * assigned. doGet finds the entry through RequestHelper.getImei, and doPost through the
 * SCORING_UUID cookie. A valid post stores the technique score in the red points map and the
 * athleticism score in the blue points map, both keyed by referee number. Every outcome is
 * answered by writePage, which draws the form again and polls a refresh check that can trigger a
 * reset back to this page.
 */
package org.belrerio.set.server.servlet.scoring.kata;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.core.model.ScoreRecord;
import org.belrerio.set.server.servlet.scoring.RequestHelper;
import org.belrerio.set.utils.NameCleaner;

/**
 * The servlet keeps no instance fields. State shared between judges' requests lives only in the
 * MainFrame and EventData singletons, which are read here and, for scores, written.
 */
@SuppressWarnings("serial")
public class KataScoreServlet extends HttpServlet { 
	
	/**
	 * The relative name of this servlet's own page. A posted reset redirects here, so the browser
	 * reloads it with a GET and the default selections.
	 */
	public static final String SCORE_PAGE = "sc_wkf_kata_score";
	
	/**
	 * The form is shown with a yellow ready message only when the request's id is non-empty, is a
	 * key in the kata referee map and that entry is assigned. Otherwise the same page is drawn
	 * with a red refusal. The status is 200 either way.
	 */
	protected void doGet(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {
		
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
		String imei = RequestHelper.getImei(request);
		if (imei.equals("") == false && MainFrame.getInstance().getRefereesKataApp().containsKey(imei) && (MainFrame.getInstance().getRefereesKataApp().get(imei).isAssigned()==true)) {
			writePage(request, response, "READY TO SCORE", "yellow");
		}else {
			writePage(request, response, "YOU ARE NOT ALLOWED TO SCORE", "red");
		}
		
	}
	
	/**
	 * The checks run in this order. With no parameters at all, the answer is 400 NO DATA SENT. A
	 * reset or pair parameter redirects without scoring. Otherwise the cookie must name an
	 * assigned referee before any scores are read. Any exception along the way lands in the outer
	 * catch, which answers 400 ERROR.
	 */
	protected void doPost(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {

		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
		
		try {
			Map<String, String[]> params = request.getParameterMap();

			if (params.size() > 0) {

				// reset and pair come from the hidden fields of the page's RESET form and PAIRING
				// form. Their presence means a navigation request rather than a score.
				if (!(params.containsKey("reset"))&&(!(params.containsKey("pair")))) {
					
					// Both records carry the same judge id. Red holds the technique score and blue
					// holds the athleticism score, not two athletes.
					ScoreRecord redScore = new ScoreRecord();
					ScoreRecord blueScore = new ScoreRecord();
					
					boolean hasUuid = false;
					// The id is taken from the first cookie named SCORING_UUID. Without such a
					// cookie, both records get an empty id, and hasUuid rejects them below.
					if (request.getCookies() != null && request.getCookies().length > 0) {
						Cookie[] cookies = request.getCookies();
						for (int i=0;cookies!=null && i<cookies.length;i++){
							if (cookies[i].getName().equals("SCORING_UUID")){
								redScore.setImei(cookies[i].getValue());
								blueScore.setImei(cookies[i].getValue());
								hasUuid = true;
								break;
							}
						}
					}
					if (!hasUuid){
						redScore.setImei("");
						blueScore.setImei("");
					}
					
					// hasUuid is tested first, so an empty id never reaches the map lookup.
					if ((hasUuid)&&(MainFrame.getInstance().getRefereesKataApp().containsKey(redScore.getImei()) && (MainFrame.getInstance().getRefereesKataApp().get(redScore.getImei()).isAssigned()==true))) {

							boolean hasScores = false;
							// Only the technique field marks the post as carrying scores. The
							// athleticism field is read without its own presence check.
							if (params.containsKey("refscorevideo1")) {
								hasScores = true;
								float scoreValue1 = 0;
								// Commas become dots because buildOptions formats values with the
								// default locale, which may write 7,0. A value that still fails to
								// parse, or an absent athleticism field, leaves that score at 0
								// instead of failing the request.
								try {
								scoreValue1 = Float.parseFloat(params.get("refscorevideo1")[0].replaceAll(",", "."));
								}catch(Exception e){}
								float scoreValue2 = 0;
								try {
								scoreValue2 = Float.parseFloat(params.get("refscorevideo1_2")[0].replaceAll(",", "."));
								}catch(Exception e){}
								
								// The referee number is parsed from the entry's refnr string. A
								// non-numeric refnr throws here, and the outer catch answers 400
								// ERROR with neither score stored.
								redScore.setReferee((Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(redScore.getImei()).getRefnr())));
								redScore.setRefnr((Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(redScore.getImei()).getRefnr())));
								redScore.setScoreValue(scoreValue1);
								
								blueScore.setReferee(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(blueScore.getImei()).getRefnr()));
								blueScore.setRefnr((Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(blueScore.getImei()).getRefnr())));
								blueScore.setScoreValue(scoreValue2);
								
								// Store both scores of this referee
								MainFrame.getInstance().getRefereePointsKataAppRed().put(redScore.getRefereeNumber(), redScore);
								// put replaces any earlier entry with the same referee number. A
								// judge who sends again therefore overwrites their previous pair
								// rather than adding a second one.
								MainFrame.getInstance().getRefereePointsKataAppBlue().put(blueScore.getRefereeNumber(), blueScore);
								
							}
							// printAll also runs when no scores were read, so the records are
							// dumped with only the id set.
							redScore.printAll();
							blueScore.printAll();
							String message = "";
							if (hasScores==true){
								// Status and content type are set again before writePage writes
								// the body, because neither can change once output is committed.
								// The message goes into the page unescaped, so its script tag runs
								// and shows an alertify toast.
								response.setContentType("text/html"); response.setStatus(HttpServletResponse.SC_OK);
								message = "Scores successfully sent".toUpperCase();
								message = message + "<script>";
								message = message + "alertify.success('Scores successfully sent');";
								message = message + "</script>";
								writePage(request, response, message, "yellow");
							}else {
								// Reached when an assigned judge posted without the technique
								// field.
								response.setContentType("text/html"); response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
								writePage(request, response, "No scores sent".toUpperCase(), "red");
							}
							
					}else {
						// Reached when the cookie is missing or its id is not an assigned referee.
						// The reply carries a PAIRING button whose hidden pair field sends the
						// next post to the pairing page.
						response.setContentType("text/html"); response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
						String message = "";
						message = "No assignment for imei and referee".toUpperCase();
						message = message + "<br><br>";
						message = message + "<form method=\"post\">";
						message = message + "<input type=\"hidden\" name=\"pair\" id=\"pair\" value=\"pair\">";
						message = message + "<input type=\"submit\" value=\"PAIRING\">";
						message = message + "</form>";
						writePage(request, response, message, "red");
					}
				}else {
					if (params.containsKey("reset")) {
						response.sendRedirect(SCORE_PAGE);
					}
					if (params.containsKey("pair")) {
						response.sendRedirect("sc_wkf_kata_pair");
					}
				}
				
			}else {
				response.setContentType("text/html"); response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
				writePage(request, response, "No data sent".toUpperCase(), "red");
			}

		} catch (Exception e) {
			response.setContentType("text/html"); response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			writePage(request, response, "Error".toUpperCase(), "red");
		}
		
	}
	
	
	/**
	 * Writes the whole HTML page straight to the response writer, so callers must set status and
	 * content type first. comment and commentcolor are inserted into the markup unescaped, which
	 * lets callers pass HTML and script. An IOException from the writer is swallowed, which can
	 * leave a partial page.
	 */
	private void writePage(final HttpServletRequest request, final HttpServletResponse response, final String comment, final String commentcolor) {
		try {
			response.getWriter().println("<html>");
			response.getWriter().println("<head>");
			response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
			response.getWriter().println("<title>WKF KATA - SCORING</title>");
			response.getWriter().println("<style type=\"text/css\">");
			response.getWriter().println("select {font-size: 5vw !important; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
			response.getWriter().println("col-form-label { color: #ffffff; display: block; font-size: 2vw !important; letter-spacing: 0.25em; margin: 10px 0 10px 0; text-transform: uppercase;}");
			response.getWriter().println("</style>");
			
			response.getWriter().println("<link rel=\"shortcut icon\" href=\"../images/favicon.ico\">");
			// Using the current time as the query string makes each URL different. The browser
			// therefore fetches the stylesheet again rather than reusing a cached copy.
			response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/scoring.css?" + System.currentTimeMillis() + "\" />");
		
			response.getWriter().println("<script src='../js/jquery.min.js'></script>");
			
			response.getWriter().println("<script src=\"../js/alertifyjs/alertify.min.js\"></script>");
			response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/alertifyjs/css/alertify.min.css\" />");
			response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/alertifyjs/css/themes/default.min.css\" />");
			response.getWriter().println("</head>");
			response.getWriter().println("<body>");
			
			// The header, score form and refresh polling are drawn only when an event exists with
			// a positive number. Otherwise the page holds just the footer link and logo.
			if (EventData.getInstance()!=null && EventData.getInstance().getNumber()>0) {
				
				String referee=RequestHelper.getRefereeLabel(request);
				// For example, a label "Referee 3" becomes "JUDGE 3".
				if (!referee.equals("")) referee = referee.toUpperCase().replace("REFEREE", "JUDGE");
				
				response.getWriter().println("<div class=\"card2\">");
				response.getWriter().println("<div class=\"container\">");
				response.getWriter().println("<table border=\"0\" padding=\"0\" width=\"100%\" class=\"center\">");
					response.getWriter().println("<tr>");
						response.getWriter().println("<td width=\"30%\" style=\"background-color: black;\">");
						response.getWriter().println("<div style=\"background-color: black;padding: 0px; font-size: 1.5vw !important;\">" + referee + "</div>");
						response.getWriter().println("</td>");
						response.getWriter().println("<td style=\"background-color: black;\">");
						// The category is shown here only if it is non-null, non-empty and not
						// "-".
						if ((MainFrame.getInstance().getKatappMatch().getCategory()!=null) && (MainFrame.getInstance().getKatappMatch().getCategory().equals("")==false) && (MainFrame.getInstance().getKatappMatch().getCategory().equals("-")==false)) {
							response.getWriter().println("<div style=\"background-color: black;padding: 0px;font-size: 1.5vw !important;\">" + MainFrame.getInstance().getKatappMatch().getCategory().toUpperCase() + "</div>");
						}
						response.getWriter().println("</td>");
						response.getWriter().println("<td width=\"30%\" style=\"background-color: black;\">");
						response.getWriter().println("<form method=\"post\" id=\"resetform\">");
						response.getWriter().println("<input type=\"hidden\" name=\"reset\" id=\"reset\" value=\"RESET\">");
						response.getWriter().println("<input type=\"submit\" value=\"RESET\" style=\"font-size: 2vw;width: 30%; background-color: red; color:white;\">");
						response.getWriter().println("</form>");
						response.getWriter().println("</td>");
					response.getWriter().println("</tr>");
				response.getWriter().println("</table>");
				response.getWriter().println("<table border=\"0\" padding=\"0\" width=\"100%\" class=\"center\">");
					response.getWriter().println("<tr>");
						response.getWriter().println("<td width=\"30%\" style=\"background-color: black;\">");
						// In this cell a null category becomes empty text, but "-" is still shown.
						response.getWriter().println("<div style=\"background-color: black;padding: 0px;font-size: 1vw !important;\">" + (MainFrame.getInstance().getKatappMatch().getCategory()!=null ? MainFrame.getInstance().getKatappMatch().getCategory().toUpperCase() : "") + "</div>");
						response.getWriter().println("</td>");
						response.getWriter().println("<td  style=\"background-color: black;\">");
						if ((MainFrame.getInstance().getKatappMatch().getRedName()!=null) && (MainFrame.getInstance().getKatappMatch().getRedName().equals("")==false)) {
							response.getWriter().println("<div style=\"background-color: black;padding: 0px;font-size: 1.5vw !important;\">" + NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedName()) + ", " + NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedCountry()) + "&nbsp;<img src=\"../images/world48/" + NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedCountry()).toUpperCase() + ".png\" border=\"0\" style=\"height: 1.5vw !important;\"></div>");
						}
						response.getWriter().println("</td>");
						
						response.getWriter().println("<td width=\"30%\" style=\"background-color: black;\">");
							if (comment!=null && comment.equals("") == false) {
								response.getWriter().println("<div style='background-color: black;padding: 0px;font-size: 1.2vw !important;color:" + commentcolor + ";'>" + comment + "</div>");
							}
						response.getWriter().println("</td>");
					response.getWriter().println("</tr>");
				response.getWriter().println("</table>");
				response.getWriter().println("</div>");
				response.getWriter().println("</div>");
				
				response.getWriter().println("<div class=\"card2\">");
					response.getWriter().println("<div class=\"container\">");

					// The form opened here is closed only after the SEND button in the next card,
					// so both selects and that button belong to it.
					response.getWriter().println("<form method=\"post\" id=\"poomsae1\" name=\"poomsae1\">");

					response.getWriter().println("<label class=\"col-form-label\">TECHNIQUE</label>");
					response.getWriter().println("<select class=\"form-control\" id=\"refscorevideo1\" name=\"refscorevideo1\">");
					// Preselects the value just posted, so the judge sees what they sent. With no
					// posted value, as on a GET, 7.0 is selected.
					response.getWriter().println(buildOptions(Float.valueOf("10.0"),request.getParameter("refscorevideo1")!=null?Float.valueOf(request.getParameter("refscorevideo1").replaceAll(",", ".")):Float.valueOf("7.0")));
					response.getWriter().println("</select>");
					
					response.getWriter().println("<label class=\"col-form-label\">ATHLETICISM</label>");
					response.getWriter().println("<select class=\"form-control\" id=\"refscorevideo1_2\" name=\"refscorevideo1_2\">");
					response.getWriter().println(buildOptions(Float.valueOf("10.0"),request.getParameter("refscorevideo1_2")!=null?Float.valueOf(request.getParameter("refscorevideo1_2").replaceAll(",", ".")):Float.valueOf("7.0")));
					response.getWriter().println("</select>");
					
					response.getWriter().println("</div>");
				response.getWriter().println("</div>");
				
				
				response.getWriter().println("<div class=\"card2\">");
				response.getWriter().println("<div class=\"container\">");
				// SEND is a plain button, so the form is submitted only from the alertify confirm
				// callback. Cancelling shows an error toast and sends nothing.
				response.getWriter().println("<input type=\"button\"  value=\"SEND\" onclick=\"showConfirmDialoge();\">");
				response.getWriter().println("</form>");
				response.getWriter().println("</div>");
				response.getWriter().println("</div>");
				
				response.getWriter().println("<script>");
					response.getWriter().println(" function showConfirmDialoge(){");
					response.getWriter().println("alertify.confirm('Confirm Score', 'Do you want to Send the Score?', ");
							response.getWriter().println(" function(){ document.getElementById(\"poomsae1\").submit(); }");
							response.getWriter().println(" , function(){ alertify.error('Cancel')});");
					response.getWriter().println(" }");
				response.getWriter().println("</script>");
				
				response.getWriter().println("<script>");
				
				response.getWriter().println(" function checkRefresh(){");
				response.getWriter().println(" \t\t$.ajax({\t");
				// Polls the refresh check with this judge's referee value. A reply with success
				// true submits the reset form, which doPost turns into a redirect back to
				// SCORE_PAGE, reloading the page.
				response.getWriter().println(" \t\t\turl : '/set/scoring/refresh_check?judgerefreshcheck=" + RequestHelper.getReferee(request) + "', ");
				response.getWriter().println(" \t\t\tsuccess: function(data) ");
				response.getWriter().println(" \t\t\t{ ");
				response.getWriter().println(" \t\ttry {\t ");
				response.getWriter().println(" \t\t\tif (data.success) { ");
				response.getWriter().println(" \t\t\t\tconsole.log('Trigger refresh...'); ");
				response.getWriter().println(" \t\t\t\tvar form = document.getElementById('resetform'); ");
				response.getWriter().println(" \t\t\t\tform.submit(); ");
				response.getWriter().println(" \t\t\t }else{");
				response.getWriter().println(" \t\t\t\tconsole.log('No refresh trigger...'); ");
				response.getWriter().println(" \t\t\t }");
				response.getWriter().println(" \t\t\t ");
				response.getWriter().println(" \t\t} catch (e) {console.error(e);}\t} ");
				response.getWriter().println(" \t\t});");
				response.getWriter().println(" }\t");
				
				response.getWriter().println("</script>");
				response.getWriter().println("<script>");
				response.getWriter().println("$(document).ready(function() {");
				// Runs every 3000 ms after the document is ready, for as long as the page stays
				// open.
				response.getWriter().println("\tsetInterval(checkRefresh, 3000);");
				response.getWriter().println("\t});");
				response.getWriter().println("</script>");
				
				
			}
			
			// The footer is drawn in every case, even without an event.
			response.getWriter().println("<div class=\"card2\">");
			response.getWriter().println("<div class=\"container\">");
			response.getWriter().println("<p><a href=\"" + MainFrame.getInstance().getScoringUrl() + "\">SCORING WEB APPS OVERVIEW</a></p>");
			response.getWriter().println("</div>");
			response.getWriter().println("</div>");
			
			response.getWriter().println("<img src=\"../images/sd_contour_transp_320_33.png\" border=\"0\" style=\"display:block;margin:15px auto\" >");
			response.getWriter().println("</body>");
			response.getWriter().println("</html>");
		} catch (IOException e) {
		}
	}
	
	// Builds the score options from max down to 5.0 in steps of 0.2
	public static String buildOptions(float max, float selected) {
		// Returns only the concatenated option elements, without a select tag. Values are counted
		// down by repeated float subtraction, which drifts: 10.0 minus 0.2 fifteen times need not
		// be exactly 7.0. Every comparison is therefore made on the one-decimal formatted text.
		// Starting from 10.0 this gives 26 options, 10.0, 9.8, and so on down to 5.0, stopping
		// when the text reads 4.8.
		String options = "";
		// The stop at "4.8" relies on max lying on the 0.2 grid that passes through 4.8. A max
		// such as 9.9 steps from 4.9 to 4.7 and keeps going until the value drops below 0. Both
		// sides are formatted with the same locale, so the check also holds where the decimal mark
		// is a comma.
		for (float maxnew=max;maxnew>=Float.valueOf("0.0") && String.format("%.1f", maxnew).equals(String.format("%.1f", Float.valueOf("4.8")))==false;maxnew = maxnew - Float.valueOf("0.2")){
			// Matching on formatted text lets an accumulated 6.9999995 still select "7.0". A
			// selected value off the grid, such as 7.1, marks no option, so the browser shows the
			// first one, max.
			if (String.format("%.1f", maxnew).equals(String.format("%.1f", selected))){
				options = options + "<option value='" + String.format("%.1f", maxnew) + "' selected >" + String.format("%.1f", maxnew) + "</option>";
			}else {
				options = options + "<option value='" + String.format("%.1f", maxnew) + "'>" + String.format("%.1f", maxnew) + "</option>";
			}
		}
		return options;
	}
	
}
