/*
 * Serves the referee web page for scoring a synchronized kata performance and takes in the scores
 * posted from it. GET and POST both check the device identifier against the kata referee map held
 * by the MainFrame singleton. POST then either redirects on one of three navigation buttons, or
 * stores the posted total as a ScoreRecord in the shared blue points map keyed by referee number,
 * adding a zero record to the red map. Every other outcome goes through renderPage, which writes
 * the whole HTML page, including a scoring form whose selects are filled by the static option
 * builders and re-selected from the current request's parameters. The form posts back to the same
 * URL, so the rendered field names and the keys doPost tests (totalscore, reset, pair,
 * synchronized) must stay in step.
 */
package org.belrerio.set.server.servlet.kata2;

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
 * Holds no instance fields of its own. All scoring state it reads or writes lives in the MainFrame
 * and EventData singletons, so requests from several referee devices work on those same shared
 * maps.
 */
@SuppressWarnings("serial")
public class SyncKataScoreServlet extends HttpServlet {

	/**
	 * Relative redirect target for the reset button, resolved against the current request URL. The
	 * redirect makes the browser issue a GET, so no score parameters travel with it.
	 */
	public static final String SCORE_PAGE = "sc_itkf_synchronized_kata_application_score";	
	
	/**
	 * Shows the scoring page without storing anything. The device is accepted only when
	 * RequestHelper yields a non-empty identifier that is a key of the kata referee map and whose
	 * entry reports an assignment. Otherwise the message is a red refusal instead of the yellow
	 * ready message. renderPage draws the full form in both cases, so the refusal is only a
	 * message; doPost repeats the check before anything is stored.
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		
		// Content type and status are set before renderPage first calls getWriter, because headers
		// can no longer change once the body has been committed.
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
				
		// The identifier comes from RequestHelper here, whereas doPost reads the SCORING_UUID
		// cookie itself; both results feed the same map lookup.
		String imei = RequestHelper.getImei(request);
		
		// The empty-string test comes first, so a missing identifier is refused without a map
		// lookup. Short-circuit order also means get(imei) runs only for a key the map contains,
		// so isAssigned is never called on null.
		if (imei.equals("") || !MainFrame.getInstance().getRefereesKataApp().containsKey(imei) || !MainFrame.getInstance().getRefereesKataApp().get(imei).isAssigned()) {			
			renderPage(request, response, "YOU ARE NOT ALLOWED TO SCORE", "red");
		} else {
			renderPage(request, response, "READY TO SCORE", "yellow");
		}
		
	}

	/**
	 * Handles every button on the page: an empty parameter map, a navigation key, or a score
	 * submission. Each branch ends in a redirect or in renderPage with a status and a coloured
	 * message. Any exception thrown inside the try becomes a 400 ERROR page plus a stack trace on
	 * standard error.
	 */
	@SuppressWarnings("deprecation")
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		response.setContentType("text/html");
		
		response.setStatus(HttpServletResponse.SC_OK);
		
		try {
			
			// For a form POST the parameter map holds both query-string and body fields. Only the
			// keys decide the branch; values matter only for totalscore here and for re-selecting
			// the form controls in renderPage.
			Map<String, String[]> params = request.getParameterMap();
						
			// A POST with no parameters at all, such as one with an empty body, goes straight to
			// the NO DATA SENT page in the else branch.
			if (params.size() > 0) {
								
				// These three keys come from the hidden inputs of the RESET, KATA - SCORING and
				// PAIRING forms. Their presence, not their value, picks the branch, and they take
				// priority over any score fields sent with them.
				if (params.containsKey("reset") || params.containsKey("pair") || params.containsKey("synchronized")) {
					
					// None of these branches touches the shared maps; they only send the browser
					// to another page.
					if (params.containsKey("reset")) {						
						
						// Reset scores
						response.sendRedirect(SCORE_PAGE);						
					}
					
					if (params.containsKey("pair")) {						
						
						// Go to pairing
						response.sendRedirect("sc_itkf_synchronized_kata_application_pair");						
					}
					
					if (params.containsKey("synchronized")) {						
						
						// Go to kata scoring
						response.sendRedirect("sc_itkf_synchronized_kata_pair");						
					}
					
				} else {
									
					// Two records are built per submission: the first carries this referee's score
					// for the blue map, the second a zero placeholder for the red map. Both get
					// the same identifier.
					ScoreRecord scoreRecord = new ScoreRecord();
					ScoreRecord scoreRecord2 = new ScoreRecord();
					
					// Get Cookie
					boolean isImeiContained = false;
					// getCookies returns null when the request carries no cookies, hence the
					// guard. The first cookie named SCORING_UUID wins and the loop stops there.
					if (request.getCookies() != null && request.getCookies().length > 0) {
						Cookie[] cookies = request.getCookies();

						for (int i = 0; cookies != null && i < cookies.length; i++) {
							if (cookies[i].getName().equals("SCORING_UUID")) {
								scoreRecord.setImei(cookies[i].getValue());
								scoreRecord2.setImei(cookies[i].getValue());
								isImeiContained = true;
								break;
							}
						}
					}
					
					// Without the cookie, the identifier is set to the empty string so the records
					// hold a defined value. The check that follows still refuses the request
					// because isImeiContained is false.
					if (!isImeiContained) {
						scoreRecord.setImei("");
						scoreRecord2.setImei("");
					}
					
					// Same permission rule as doGet: the cookie must be present, its value must be
					// a key of the kata referee map, and that entry must be assigned.
					// Short-circuit order makes sure get is only reached for a key that exists.
					if (!isImeiContained || !MainFrame.getInstance().getRefereesKataApp().containsKey(scoreRecord.getImei()) || !MainFrame.getInstance().getRefereesKataApp().get(scoreRecord.getImei()).isAssigned()) {						
					
						// A refused submission answers 400 and offers a PAIRING form. Its hidden
						// pair field sends the next POST into the redirect branch above.
						response.setContentType("text/html");						
						response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
						
						String message = "";
						message = "No assignment for imei and referee".toUpperCase();
						
						message += "<br><br>";						
						message += "<form method=\"post\">";
						message += "<input type=\"hidden\" name=\"pair\" id=\"pair\" value=\"pair\">";
						message += "<input type=\"submit\" value=\"PAIRING\">";
						message += "</form>";	
						
						renderPage(request, response, message, "red");
						
					} else {
						
						// Set only when a totalscore parameter arrives; it chooses between the
						// success page and the NO SCORES SENT page below.
						boolean scoresSent = false;
					
						// The key alone counts. The hidden totalscore input is always part of the
						// scoring form, so a submission with an empty value still enters this
						// branch and stores a score of 0.
						if (params.containsKey("totalscore")) 
						{
							scoresSent = true;
							float totalscore = 0f;
							// Commas become dots so that a decimal comma parses, e.g. "8,5" ->
							// "8.5" -> 8.5f. An empty or unparsable value falls back to 0 instead
							// of failing the request.
							try {totalscore = Float.parseFloat(params.get("totalscore")[0].replaceAll(",", "."));} catch (Exception pe) {totalscore = 0f;}	
							
							// Blue scores
							scoreRecord.setReferee(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(scoreRecord.getImei()).getRefnr()));
							// The referee number is the kata referee entry's refnr parsed as an
							// int and is set as both referee and refnr. A non-numeric refnr throws
							// NumberFormatException here, which ends in the outer 400 ERROR page.
							scoreRecord.setRefnr(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(scoreRecord.getImei()).getRefnr()));
							scoreRecord.setScoreValue(totalscore);
							
							// put replaces any earlier blue record under the same
							// getRefereeNumber() key, so a later submission from the same referee
							// overwrites the earlier total instead of adding a second entry.
							MainFrame.getInstance().getRefereePointsKataAppBlue().put(scoreRecord.getRefereeNumber(), scoreRecord);
							
							// Red scores
							scoreRecord2.setReferee(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(scoreRecord.getImei()).getRefnr()));
							scoreRecord2.setRefnr(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(scoreRecord.getImei()).getRefnr()));
							scoreRecord2.setScoreValue(0f);
							// Unlike the blue map, the red map gets the zero record only when no
							// entry exists for that key. A value already stored there is left
							// untouched by repeated submissions.
							if (!MainFrame.getInstance().getRefereePointsKataAppRed().containsKey(scoreRecord2.getRefereeNumber())) {
								MainFrame.getInstance().getRefereePointsKataAppRed().put(scoreRecord2.getRefereeNumber(), scoreRecord2);
							}	
							
							// Logging sits in its own try with an empty catch, so a missing match,
							// name or referee entry cannot stop a score that is already stored
							// from being acknowledged.
							try {
																
								MainFrame.getInstance().getLogger2().info("------------------------------");
								
								// Competitor details are logged only when the current match has a
								// non-empty red name.
								if (MainFrame.getInstance().getKatappMatch().getRedName() != null && !MainFrame.getInstance().getKatappMatch().getRedName().equals("")) {
									MainFrame.getInstance().getLogger2().info("Category: " + MainFrame.getInstance().getKatappMatch().getCategory());
									MainFrame.getInstance().getLogger2().info("Name: " + NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedName()));
									MainFrame.getInstance().getLogger2().info("Club/Team: " + NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedClub()));
									MainFrame.getInstance().getLogger2().info("Country: " + NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedCountry()));
								}								
								// The judge line looks the identifier up in getRefereesApp(), a
								// different map from the kata referee map checked above. If that
								// lookup throws, the exception is swallowed and the closing
								// separator line is not written.
								MainFrame.getInstance().getLogger2().info("Judge: " + MainFrame.getInstance().getRefereesApp().get(scoreRecord.getImei()).getRefereeNr());
								
								MainFrame.getInstance().getLogger2().info("Values: " + params.toString());							
								
								MainFrame.getInstance().getLogger2().info("------------------------------");
								
							} catch (Exception e) {}
							
						}
						
						// printAll runs on the blue record whether or not a score was sent.
						scoreRecord.printAll();
										
						
						// With the flag unset, the request had parameters but no totalscore (for
						// example a POST carrying only other fields), and it is answered 400.
						if (scoresSent) {
							
							// Set Response Status
							response.setContentType("text/html");						
							response.setStatus(HttpServletResponse.SC_OK);
							
							String message = "";
							message = "Scores successfully sent".toUpperCase();
							
							// Add alertify alert
							message += "<script>";						
							// The message is written unescaped into an h2, so this script tag runs
							// when the page loads. renderPage has already put the alertify library
							// in the head, so the success toast can show.
							message += "alertify.success('Scores successfully sent');";										
							message += "</script>";	
							
							renderPage(request, response, message, "yellow");	
							
						} else {
							// Set Response Status
							response.setContentType("text/html");						
							response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
							
							renderPage(request, response, "No scores sent".toUpperCase(), "red");
						}
						
					
					}
					
				}
				
			} else {				
				// Set Response Status
				response.setContentType("text/html");
				// Reached only when the parameter map is empty.
				response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
				
				renderPage(request, response, "No data sent".toUpperCase(), "red");
			}	
			
		} catch (Exception e) {
			// Set Response Status
			response.setContentType("text/html");
			// Any exception from the branches above lands here, including a NumberFormatException
			// from the refnr parse. Status and content type are set to 400 before the ERROR page
			// is written.
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			renderPage(request, response, "Error".toUpperCase(), "red");			
			e.printStackTrace();
		}
	
	}		
	
	/**
	 * Writes the complete HTML page in one pass. The head carries inline CSS plus the alertify and
	 * scoring scripts. When an event with a positive number is loaded and the edition check
	 * passes, the body holds the referee header, the message, the navigation forms, the competitor
	 * card and the scoring form. The footer link and logo follow in every case. An IOException
	 * from the writer is swallowed, so a dropped connection produces no error.
	 */
	private void renderPage(HttpServletRequest request, HttpServletResponse response, String comment, String commentColor) {
		try {
			
			// getWriter is fetched again for every line. The servlet API hands back the same
			// writer for one response, so the output is appended in order.
			response.getWriter().println("<html>");
			response.getWriter().println("<head>");			
			response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
			response.getWriter().println("<title>ITKF SYNCHRONIZED KATA APPLICATION - SCORING</title>");			
			response.getWriter().println("<style type=\"text/css\">");
			response.getWriter().println("body { background:#000000; color:#ffffff; font-family: Helvetica,Arial,sans-serif;font-size: 20px;margin: 10px;padding: 0;text-align: center;"
					+ "background-image: url(../images/award-cermony/award-bg-9.jpg);background-repeat: no-repeat;background-position: center center;background-attachment: fixed;background-size: cover;}");
			
			response.getWriter().println(".card { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px;}");
			response.getWriter().println(".card:hover { box-shadow: 0 8px 16px 0 rgba(209,210,255,0.7);}");			
			response.getWriter().println(".container {  padding: 2px 16px;}");
			
			response.getWriter().println(".card2 { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px; padding: 10px;}");
			
			response.getWriter().println("img {  max-width:100%;height: auto;}");
			response.getWriter().println(".centered {margin: auto;width: 100%;}");
			
			response.getWriter().println("a { color:#ffffff;text-decoration:none}");
			response.getWriter().println("a:hover { color: rgba(168,170,255,1); }");
			
			response.getWriter().println("input {font-size: 4vw; width: 90%}");
			response.getWriter().println("option {font-size: 4vw; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
			response.getWriter().println("select {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
			response.getWriter().println("input {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
			response.getWriter().println("label { color: #ffffff; display: block; font-size: 16px; letter-spacing: 0.25em; margin: 10px 0 10px 0; text-transform: uppercase;}");
			
			response.getWriter().println(".responsive { height: auto; }");
			
			//alertify buttons
			response.getWriter().println(".alertify .ajs-footer .ajs-buttons.ajs-primary { text-align: center !important; }");			
			response.getWriter().println(".alertify .ajs-footer .ajs-buttons .ajs-button {min-width: 100px !important; min-height: 35px !important; font-size: 30px !important; }");
			
			//Collapsible
			response.getWriter().println(".collapsible {background: linear-gradient( 90deg, rgb(174, 0, 0) 0%, rgb(2, 1, 6) 100%, rgb(0, 0, 0) 100% ); font-size: 22px; color: #fff; cursor: pointer; padding: 18px; width: 100%; border: none; text-align: left; outline: none; text-transform: uppercase;}");
			response.getWriter().println(".active, .collapsible:hover {background-color: #555;}");
			response.getWriter().println(".collapsible:after {content: \'\\002B\';color: white;font-weight: bold;float: right;margin-left: 5px;}");
			response.getWriter().println(".active:after {content: \'\\2212\';}");			
			// .content starts with max-height 0 and overflow hidden, which keeps every collapsible
			// panel closed until the click script below sets an explicit max-height.
			response.getWriter().println(".content {padding: 0 18px;max-height: 0;overflow: hidden;transition: max-height 0.2s ease-out;}");
			
			response.getWriter().println("</style>");
			response.getWriter().println("<link rel=\"shortcut icon\" href=\"../images/favicon.ico\">");
			
			// alertify loads in the head so that the confirm dialog and any success toast passed
			// in through comment can call it when the body scripts run.
			response.getWriter().println("<script src=\"../js/alertifyjs/alertify.min.js\"></script>");
			response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/alertifyjs/css/alertify.min.css\" />");
			response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/alertifyjs/css/themes/default.min.css\" />");
			
			// The onchange handlers and the final inline script call checkScoresITKFSyncrhonized,
			// which this servlet never writes, so that function has to come from a script loaded
			// in this head.
			response.getWriter().println("<script src=\"../js/scoring_itkf.js\"></script>");
			
			response.getWriter().println("</head>");
			
			
			
			response.getWriter().println("<body>");
			
			// Without a loaded event whose number is positive, the body holds only the footer: no
			// message and no form, even for success or error responses.
			if (EventData.getInstance() != null && EventData.getInstance().getNumber() > 0) {
				
				if (MainFrame.getInstance().isSpecialEdition()) {
					
					response.getWriter().println("<div class=\"card2\">");
					response.getWriter().println("<div class=\"container\">");
					response.getWriter().println("<h2>"+"ITKF SYNCHRONIZED KATA APPLICATION - SCORING".toUpperCase()+"</h2>");
					// The referee line is printed only when RequestHelper returns a non-empty
					// label for this request.
					String referee = RequestHelper.getRefereeLabel(request);
					if (!referee.equals("")) {
						response.getWriter().println("<h2>"+referee+"</h2>");
					}
					response.getWriter().println("</div>");
					response.getWriter().println("</div>");
					
					response.getWriter().println("<div class=\"card2\">");
					response.getWriter().println("<div class=\"container\">");
					
						// comment is written unescaped inside an h2 coloured with commentColor.
						// That lets callers embed markup such as the PAIRING form or the alertify
						// script.
						if (comment != null && !comment.equals("")) {				    
						    response.getWriter().println("<h2 style='color:" + commentColor + ";'>" + comment + "</h2>");
					    }
						
						//reset
						response.getWriter().println("<form method=\"post\">");
						// The hidden field names reset and synchronized are the keys doPost tests
						// to choose a redirect. Each button sits in its own form, so only its own
						// key is posted.
						response.getWriter().println("<input type=\"hidden\" name=\"reset\" id=\"reset\" value=\"RESET\">");
						response.getWriter().println("<input type=\"submit\" value=\"RESET\">");
						response.getWriter().println("</form>");
						
						
						//Scoring
						response.getWriter().println("<form method=\"post\">");
						response.getWriter().println("<input type=\"hidden\" name=\"synchronized\" id=\"synchronized\" value=\"synchronized\">");
						response.getWriter().println("<input type=\"submit\" value=\"KATA - SCORING\">");
						response.getWriter().println("</form>");
						
					response.getWriter().println("</div>");
					response.getWriter().println("</div>");
					
					response.getWriter().println("<div class=\"card2\">");
                    response.getWriter().println("<div class=\"container\">");
                    
                    // The competitor card gets content only when the current match has a non-empty
                    // red name. The flag image path is the cleaned, upper-cased country name plus
                    // .png.
                    if (MainFrame.getInstance().getKatappMatch().getRedName() != null && !MainFrame.getInstance().getKatappMatch().getRedName().equals("")) {
                        response.getWriter().println("<h2>"+MainFrame.getInstance().getKatappMatch().getCategory()+"<br>"+
                        		NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedName())+"<br>"
                                +NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedClub())+", "
                                +NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedCountry())+"<br>"
                                +"<img src=\"../images/world48/"+NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedCountry()).toUpperCase()+".png"+"\" border=\"0\"></h2>");                      
                    }
                    
                    response.getWriter().println("</div>");
                    response.getWriter().println("</div>");
					
					// The confirm callback submits this form by its id, poomsae1. With no action
					// attribute it posts to the current page URL, so doPost receives every select
					// value plus totalscore.
					response.getWriter().println("<form method=\"post\" id=\"poomsae1\" name=\"poomsae1\">");
					
					response.getWriter().println("<div class=\"card2\">");
					response.getWriter().println("<div class=\"container\">");
					response.getWriter().println("<h2>BASIC POINTS</h2>");					
					
					//Overview
					response.getWriter().println("<button type=\"button\" class=\"collapsible\">Overview: <span id=\"total_overview\"></span></button>");
					response.getWriter().println("<div class=\"content\">");
					response.getWriter().println("<h3>OVERVIEW SUM</h3>");
					// Overview sum offers 10.0 down to 4.3 in steps of 0.1, that is, indexes 100
					// to 43. The preselected index comes from the posted value with separators
					// stripped, e.g. "9.5" -> "95" -> 95, which matches the option labelled 9.5.
					// Without the parameter it defaults to 100, the 10.0 option. Once stripped,
					// the value must parse as an int, or a NumberFormatException escapes
					// renderPage.
					response.getWriter().println("<select class=\"form-control\" id=\"overview_sum\" name=\"overview_sum\" onchange=\"checkScoresITKFSyncrhonized()\">");					
					// Create overview_sum values
					response.getWriter().println(buildTenthOptionsDescending(10*10, 43, (request.getParameter("overview_sum") != null) ? Integer.parseInt(request.getParameter("overview_sum").replace(",", "").replace(".", "")) : 10*10));
					response.getWriter().println("</select>");
					response.getWriter().println("</div>");
					
					//Adjustments
					response.getWriter().println("<button type=\"button\" class=\"collapsible\">Adjustment: <span id=\"total_adustment\"></span></button>");
					response.getWriter().println("<div class=\"content\">");
					
					// Each adjustment select lists 0.6 down to -0.4 (indexes 6 to -4) and defaults
					// to index 0, the 0.0 option. A posted "-0.4" strips to "-04", which parseInt
					// reads as -4, so the same option is selected again.
					response.getWriter().println("<h3>KATA</h3>");
					//Kata Adjustment
					response.getWriter().println("<select class=\"form-control\" id=\"adjustment_kata\" name=\"adjustment_kata\" onchange=\"checkScoresITKFSyncrhonized()\">");					
					// Create adjustment_kata values
					response.getWriter().println(buildTenthOptionsDescending(6, -4, (request.getParameter("adjustment_kata") != null) ? Integer.parseInt(request.getParameter("adjustment_kata").replace(",", "").replace(".", "")) : 0));
					response.getWriter().println("</select>");
					
					// Same range, default and re-selection as the kata adjustment; the timing and
					// choreography selects below follow the same pattern.
					response.getWriter().println("<h3>APPLICATION OF TECHNIQUE</h3>");
					//Technique Adjustment
					response.getWriter().println("<select class=\"form-control\" id=\"adjustment_technique\" name=\"adjustment_technique\" onchange=\"checkScoresITKFSyncrhonized()\">");					
					// Create adjustment_technique values
					response.getWriter().println(buildTenthOptionsDescending(6, -4, (request.getParameter("adjustment_technique") != null) ? Integer.parseInt(request.getParameter("adjustment_technique").replace(",", "").replace(".", "")) : 0));
					response.getWriter().println("</select>");
					
					response.getWriter().println("<h3>APPLICATION OF TIMING/MA-AI</h3>");
					//Timing Adjustment
					response.getWriter().println("<select class=\"form-control\" id=\"adjustment_timing\" name=\"adjustment_timing\" onchange=\"checkScoresITKFSyncrhonized()\">");					
					// Create adjustment_timing values
					response.getWriter().println(buildTenthOptionsDescending(6, -4, (request.getParameter("adjustment_timing") != null) ? Integer.parseInt(request.getParameter("adjustment_timing").replace(",", "").replace(".", "")) : 0));
					response.getWriter().println("</select>");	
					
					response.getWriter().println("<h3>APPLICATION OF CHOREOGRAPHY</h3>");
					//Choreography Adjustment
					response.getWriter().println("<select class=\"form-control\" id=\"adjustment_choreography\" name=\"adjustment_choreography\" onchange=\"checkScoresITKFSyncrhonized()\">");					
					// Create adjustment_choreography values
					response.getWriter().println(buildTenthOptionsDescending(6, -4, (request.getParameter("adjustment_choreography") != null) ? Integer.parseInt(request.getParameter("adjustment_choreography").replace(",", "").replace(".", "")) : 0));
					response.getWriter().println("</select>");	
					response.getWriter().println("</div>");
					
					
					response.getWriter().println("</div>");
					response.getWriter().println("</div>");	
					
					response.getWriter().println("<div class=\"card2\">");
					response.getWriter().println("<div class=\"container\">");
					response.getWriter().println("<h2>PENALTIES</h2>");
					
					
					//PENALTIES
					//Hesitation - INTEGER
					response.getWriter().println("<button type=\"button\" class=\"collapsible\">Hesitation: <span id=\"total_hesitation\"></span></button>");					
					response.getWriter().println("<div class=\"content\">");					
					// Penalty selects use whole counts from 0 up to a per-penalty maximum, 7 for
					// hesitation, and default to 0. Their values contain no separator, so
					// stripping changes nothing and the posted count is selected again directly.
					response.getWriter().println("<select class=\"form-control\" id=\"penalty_hesitation\" name=\"penalty_hesitation\" onchange=\"checkScoresITKFSyncrhonized()\">");					
					// Create hesitation values
					response.getWriter().println(buildIntOptionsAscending(7, 0, (request.getParameter("penalty_hesitation") != null) ? Integer.parseInt(request.getParameter("penalty_hesitation").replace(",", "").replace(".", "")) : 0));
					response.getWriter().println("</select>");					
					response.getWriter().println("</div>");					

					//Loss of Balance
					response.getWriter().println("<button type=\"button\" class=\"collapsible\">Loss of Balance: <span id=\"total_lossofbalance\"></span></button>");
					response.getWriter().println("<div class=\"content\">");
					
						// Loss-of-balance limits are 3 in place, 2 moving, 3 falling and 2
						// complete falls, each starting at 0.
						response.getWriter().println("<h3>IN PLACE</h3>");					
						//In place - INTEGER
						response.getWriter().println("<select class=\"form-control\" id=\"penalty_lossofbalance_inplace\" name=\"penalty_lossofbalance_inplace\" onchange=\"checkScoresITKFSyncrhonized()\">");					
						// Create penalty_lossofbalance_inplace values
						response.getWriter().println(buildIntOptionsAscending(3, 0, (request.getParameter("penalty_lossofbalance_inplace") != null) ? Integer.parseInt(request.getParameter("penalty_lossofbalance_inplace").replace(",", "").replace(".", "")) : 0));
						response.getWriter().println("</select>");
						
						//Moving - INTEGER
						response.getWriter().println("<h3>MOVING (1/2 STEP)</h3>");
						response.getWriter().println("<select class=\"form-control\" id=\"penalty_lossofbalance_moving\" name=\"penalty_lossofbalance_moving\" onchange=\"checkScoresITKFSyncrhonized()\">");					
						// Create penalty_lossofbalance_moving values
						response.getWriter().println(buildIntOptionsAscending(2, 0, (request.getParameter("penalty_lossofbalance_moving") != null) ? Integer.parseInt(request.getParameter("penalty_lossofbalance_moving").replace(",", "").replace(".", "")) : 0));
						response.getWriter().println("</select>");	
						
						//Falling - INTEGER
						response.getWriter().println("<h3>FALLING</h3>");
						response.getWriter().println("<select class=\"form-control\" id=\"penalty_lossofbalance_falling\" name=\"penalty_lossofbalance_falling\" onchange=\"checkScoresITKFSyncrhonized()\">");					
						// Create penalty_lossofbalance_falling values
						response.getWriter().println(buildIntOptionsAscending(3, 0, (request.getParameter("penalty_lossofbalance_falling") != null) ? Integer.parseInt(request.getParameter("penalty_lossofbalance_falling").replace(",", "").replace(".", "")) : 0));
						response.getWriter().println("</select>");
					
						//Complete Fall - INTEGER
						response.getWriter().println("<h3>COMPLETE FALL</h3>");
						response.getWriter().println("<select class=\"form-control\" id=\"penalty_lossofbalance_completefall\" name=\"penalty_lossofbalance_completefall\" onchange=\"checkScoresITKFSyncrhonized()\">");					
						// Create penalty_lossofbalance_completefall values
						response.getWriter().println(buildIntOptionsAscending(2, 0, (request.getParameter("penalty_lossofbalance_completefall") != null) ? Integer.parseInt(request.getParameter("penalty_lossofbalance_completefall").replace(",", "").replace(".", "")) : 0));
						response.getWriter().println("</select>");		
					
					response.getWriter().println("</div>");
					
					//Error of Application
					response.getWriter().println("<button type=\"button\" class=\"collapsible\">Error of Application: <span id=\"total_errorofapplication\"></span></button>");					
					// Every error-of-application select below offers only 0 or 1.
					response.getWriter().println("<div class=\"content\">");
				  
					    // Offense fewer or more attacks than allowed
						response.getWriter().println("<h3>OFFENSE FEWER OR MORE ATTACKS THAN ALLOWED</h3>");					
						//Fewer OR More attacks - INTEGER
						response.getWriter().println("<select class=\"form-control\" id=\"penalty_errorofapplication_fewmoreattacks\" name=\"penalty_errorofapplication_fewmoreattacks\" onchange=\"checkScoresITKFSyncrhonized()\">");					
						// Create penalty_errorofapplication_fewmoreattacks values
						response.getWriter().println(buildIntOptionsAscending(1, 0, (request.getParameter("penalty_errorofapplication_fewmoreattacks") != null) ? Integer.parseInt(request.getParameter("penalty_errorofapplication_fewmoreattacks").replace(",", "").replace(".", "")) : 0));
						response.getWriter().println("</select>");
						
						//2 person attack - INTEGER
						response.getWriter().println("<h3>OFFENSE  NO 2 PERSON ATTACK</h3>");
						response.getWriter().println("<select class=\"form-control\" id=\"penalty_errorofapplication_2pattack\" name=\"penalty_errorofapplication_2pattack\" onchange=\"checkScoresITKFSyncrhonized()\">");					
						// Create penalty_errorofapplication_2pattack values
						response.getWriter().println(buildIntOptionsAscending(1, 0, (request.getParameter("penalty_errorofapplication_2pattack") != null) ? Integer.parseInt(request.getParameter("penalty_errorofapplication_2pattack").replace(",", "").replace(".", "")) : 0));
						response.getWriter().println("</select>");	
						
						//Defense 1St Technique - INTEGER
						response.getWriter().println("<h3>DEFENSE 1ST TECHNIQUE HAS DIFFERENCE(S)</h3>");
						response.getWriter().println("<select class=\"form-control\" id=\"penalty_errorofapplication_1diff\" name=\"penalty_errorofapplication_1diff\" onchange=\"checkScoresITKFSyncrhonized()\">");					
						// Create penalty_errorofapplication_1diff values
						response.getWriter().println(buildIntOptionsAscending(1, 0, (request.getParameter("penalty_errorofapplication_1diff") != null) ? Integer.parseInt(request.getParameter("penalty_errorofapplication_1diff").replace(",", "").replace(".", "")) : 0));
						response.getWriter().println("</select>");
					
						//Defense Different Technique - INTEGER
						response.getWriter().println("<h3>DEFENSE DIFFERENT TECHNIQUES</h3>");
						response.getWriter().println("<select class=\"form-control\" id=\"penalty_errorofapplication_difftech\" name=\"penalty_errorofapplication_difftech\" onchange=\"checkScoresITKFSyncrhonized()\">");					
						// Create penalty_errorofapplication_difftech values
						response.getWriter().println(buildIntOptionsAscending(1, 0, (request.getParameter("penalty_errorofapplication_difftech") != null) ? Integer.parseInt(request.getParameter("penalty_errorofapplication_difftech").replace(",", "").replace(".", "")) : 0));
						response.getWriter().println("</select>");
						
						//Position 1/4 step - INTEGER
						response.getWriter().println("<h3>POSITION 1/4 STEP</h3>");
						response.getWriter().println("<select class=\"form-control\" id=\"penalty_errorofapplication_step\" name=\"penalty_errorofapplication_step\" onchange=\"checkScoresITKFSyncrhonized()\">");					
						// Create penalty_errorofapplication_step values
						response.getWriter().println(buildIntOptionsAscending(1, 0, (request.getParameter("penalty_errorofapplication_step") != null) ? Integer.parseInt(request.getParameter("penalty_errorofapplication_step").replace(",", "").replace(".", "")) : 0));
						response.getWriter().println("</select>");
						
						//Position 30° - INTEGER
						response.getWriter().println("<h3>POSITION 30\u00b0</h3>");
						response.getWriter().println("<select class=\"form-control\" id=\"penalty_errorofapplication_30\" name=\"penalty_errorofapplication_30\" onchange=\"checkScoresITKFSyncrhonized()\">");					
						// Create penalty_errorofapplication_30 values
						response.getWriter().println(buildIntOptionsAscending(1, 0, (request.getParameter("penalty_errorofapplication_30") != null) ? Integer.parseInt(request.getParameter("penalty_errorofapplication_30").replace(",", "").replace(".", "")) : 0));
						response.getWriter().println("</select>");
					
					response.getWriter().println("</div>");
									
					// Unrealistic Technique - INTEGER
					response.getWriter().println("<button type=\"button\" class=\"collapsible\">Unrealistic Technique: <span id=\"total_unrealistictech\"></span></button>");					
					response.getWriter().println("<div class=\"content\">");					
					
						// Unrealistic technique allows a count from 0 to 2.
						response.getWriter().println("<select class=\"form-control\" id=\"penalty_unrealistictech\" name=\"penalty_unrealistictech\" onchange=\"checkScoresITKFSyncrhonized()\">");					
						// Create penalty_unrealistictech values
						response.getWriter().println(buildIntOptionsAscending(2, 0, (request.getParameter("penalty_unrealistictech") != null) ? Integer.parseInt(request.getParameter("penalty_unrealistictech").replace(",", "").replace(".", "")) : 0));
						response.getWriter().println("</select>");
					response.getWriter().println("</div>");
					
					// Etiquette - INTEGER
					response.getWriter().println("<button type=\"button\" class=\"collapsible\">Etiquette: <span id=\"total_etiquette\"></span></button>");					
					response.getWriter().println("<div class=\"content\">");					
					    
					    //Forgot to bow - INTEGER
					    response.getWriter().println("<h3>FORGOT TO BOW</h3>");					
						// Etiquette allows up to 2 for a missed bow and 0 or 1 for each attitude
						// level below.
						response.getWriter().println("<select class=\"form-control\" id=\"penalty_etiquette_bow\" name=\"penalty_etiquette_bow\" onchange=\"checkScoresITKFSyncrhonized()\">");					
						// Create penalty_etiquette_bow values
						response.getWriter().println(buildIntOptionsAscending(2, 0, (request.getParameter("penalty_etiquette_bow") != null) ? Integer.parseInt(request.getParameter("penalty_etiquette_bow").replace(",", "").replace(".", "")) : 0));
						response.getWriter().println("</select>");
						
					    //Attitude poor - INTEGER
					    response.getWriter().println("<h3>ATTITUDE POOR</h3>");					
						response.getWriter().println("<select class=\"form-control\" id=\"penalty_etiquette_attitute_poor\" name=\"penalty_etiquette_attitute_poor\" onchange=\"checkScoresITKFSyncrhonized()\">");					
						// Create penalty_etiquette_attitute_poor values
						response.getWriter().println(buildIntOptionsAscending(1, 0, (request.getParameter("penalty_etiquette_attitute_poor") != null) ? Integer.parseInt(request.getParameter("penalty_etiquette_attitute_poor").replace(",", "").replace(".", "")) : 0));
						response.getWriter().println("</select>");
						
						//Attitude bad - INTEGER
						response.getWriter().println("<h3>ATTITUDE BAD</h3>");					
						response.getWriter().println("<select class=\"form-control\" id=\"penalty_etiquette_attitute_bad\" name=\"penalty_etiquette_attitute_bad\" onchange=\"checkScoresITKFSyncrhonized()\">");					
						// Create penalty_etiquette_attitute_bad values
						response.getWriter().println(buildIntOptionsAscending(1, 0, (request.getParameter("penalty_etiquette_attitute_bad") != null) ? Integer.parseInt(request.getParameter("penalty_etiquette_attitute_bad").replace(",", "").replace(".", "")) : 0));
						response.getWriter().println("</select>");
				
					response.getWriter().println("</div>");
	
					
					response.getWriter().println("</div>");
					response.getWriter().println("</div>");
					
					response.getWriter().println("<div class=\"card2\">");
					response.getWriter().println("<div class=\"container\">");
					response.getWriter().println("<h2>TOTAL: <span id=\"total\"></span></h2>");
					// totalscore starts empty on every render and is the only field doPost stores.
					// The other selects are only logged and then used to re-select the controls on
					// the page doPost renders in reply.
					response.getWriter().println("<input type=\"hidden\" id=\"totalscore\" name=\"totalscore\" value=\"\">");
					response.getWriter().println("</div>");
					response.getWriter().println("</div>");
					response.getWriter().println("<div class=\"card2\">");
					response.getWriter().println("<div class=\"container\">");
					// A plain button rather than a submit, so the form is sent only through the
					// confirm dialog.
					response.getWriter().println("<input type=\"button\"  value=\"SEND\" onclick=\"showConfirmDialoge();\">");
					response.getWriter().println("</div>");
					response.getWriter().println("</div>");
					response.getWriter().println("</form>");		
					//Alertify dialoges
					response.getWriter().println("<script>");					
					// showConfirmDialoge opens an alertify confirm. The OK callback submits the
					// form by id, so the id here must match the form tag above; the cancel
					// callback only shows an error toast.
					response.getWriter().println(" function showConfirmDialoge(){");			
					response.getWriter().println("alertify.confirm('Confirm Score', 'Do you want to Send the Score?', ");
					response.getWriter().println(" function(){ document.getElementById(\"poomsae1\").submit(); }");		
					response.getWriter().println(" , function(){ alertify.error('Cancel')});");				
					response.getWriter().println(" }");
					response.getWriter().println("</script>");
					
										
					//Collapsible
					response.getWriter().println("<script>");
					// Wires every element with class collapsible so that a click toggles its
					// active class and opens or closes the element directly after it.
					response.getWriter().println("var coll = document.getElementsByClassName(\'collapsible\');");
					response.getWriter().println("var i;");					
					response.getWriter().println("for (i = 0; i < coll.length; i++) {");
					
					response.getWriter().println("coll[i].addEventListener(\'click\', function() {");
					response.getWriter().println("this.classList.toggle('active');");
					// nextElementSibling must be the panel div, so each collapsible button has to
					// be followed directly by its content div.
					response.getWriter().println(" var content = this.nextElementSibling;");
					
					// An empty maxHeight means the panel is closed, so opening sets it to
					// scrollHeight in pixels. Clearing it falls back to the CSS max-height of 0
					// and closes the panel. E.g. a panel 240 px tall opens to 240px.
					response.getWriter().println(" if (content.style.maxHeight){");					  
					response.getWriter().println("content.style.maxHeight = null;");

					response.getWriter().println("} else {");
					response.getWriter().println("content.style.maxHeight = content.scrollHeight + 'px';");
					response.getWriter().println("} ");
					response.getWriter().println("});");					
					response.getWriter().println("}");
					response.getWriter().println("</script>");
					
					
					response.getWriter().println("<script>");
					// Runs the score check once after the whole form is written, so it sees the
					// preselected values without waiting for a change event.
					response.getWriter().println("checkScoresITKFSyncrhonized();");
					response.getWriter().println("</script>");	
					
					
					
									
				} else {
					// Shown instead of the header, forms and scoring controls when the edition
					// check fails.
					response.getWriter().println("<h3>NO VALID LICENSE FOR THIS MODULE!</h3>");
				}
			}
			
			response.getWriter().println("<div class=\"card2\">");
			response.getWriter().println("<div class=\"container\">");
			// The footer link goes to the URL returned by getScoringUrl() and is written whether
			// or not an event is loaded.
			response.getWriter().println("<p><a href=\""+MainFrame.getInstance().getScoringUrl()+"\">"+"SCORING WEB APPS OVERVIEW".toUpperCase()+"</a></p>");
			response.getWriter().println("</div>");
			response.getWriter().println("</div>");			
			
			response.getWriter().println("<img src=\"../images/sd_contour_transp_320_33.png\" border=\"0\" style=\"display:block;margin:15px auto\" >");
			
			response.getWriter().println("</body>");
			response.getWriter().println("</html>");
			
		} catch (IOException ex) {
			//nothing
		}
		
	}
	/**
	 * Builds option tags from max down to min inclusive, treating each integer as tenths. Label
	 * and value are current/10 printed with one decimal, and the option whose integer equals
	 * selected is marked. E.g. (6, -4, 0) gives 11 options, 0.6 through -0.4, with 0.0 selected. A
	 * selected value outside the range marks nothing, and max < min yields an empty string.
	 */
	public static String buildTenthOptionsDescending(int max , int min , int selected) {
        String options = "";
        
        for (int current = max; current >= min; current--) {
            // String.format without a Locale uses the default format locale, so a label may read
            // 0,6 instead of 0.6. renderPage strips both separators and doPost turns commas into
            // dots, so either form is handled.
            String label = String.format("%.1f", (float) current/10);
            
            if (current == selected)
                options += "<option value='" + label + "' selected >" + label + "</option>";
            else
                options += "<option value='" + label + "'>" + label + "</option>";
        }
        return options;
    }
	
	/**
	 * Same tenths options as the descending builder, but ordered from min up to max; e.g. (3, 0,
	 * 2) gives 0.0, 0.1, 0.2 (selected), 0.3.
	 */
	public static String buildTenthOptionsAscending(int max , int min , int selected) {
        String options = "";
        
        for (int current = min; current <= max; current++) {
            String label = String.format("%.1f", (float) current/10);
            
            if (current == selected)
                options += "<option value='" + label + "' selected >" + label + "</option>";
            else
                options += "<option value='" + label + "'>" + label + "</option>";
        }
        return options;
    }
	
	/**
	 * Builds option tags for whole numbers from min up to max inclusive, using the number itself
	 * as value and label and marking the one equal to selected. E.g. (3, 0, 0) gives 0 (selected),
	 * 1, 2, 3; max < min gives an empty string.
	 */
	public static String buildIntOptionsAscending(int max , int min , int selected) {
        String options = "";
        
        for (int current = min; current <= max; current++) {          
            
            if (current == selected)
                options += "<option value='" + current + "' selected >" + current + "</option>";
            else
                options += "<option value='" + current + "'>" + current + "</option>";
        }
        return options;
    }	

}
