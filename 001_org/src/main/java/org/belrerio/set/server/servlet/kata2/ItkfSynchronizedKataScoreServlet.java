/*
 * Serves a referee's scoring page for a synchronized kata event and accepts the total score that
 * the page posts back. GET and POST both check the same assignment: the referee's identifier must
 * be a key in MainFrame's referees kata app map, and that entry must report isAssigned(). POST
 * either redirects for the navigation buttons, or reads the identifier from the SCORING_UUID
 * cookie and stores a ScoreRecord for that referee in the shared red points map, adding a zero
 * record to the blue map only if none exists yet. writePage rebuilds the whole HTML response on
 * every call, with a banner, the navigation forms, the competitor card and a score form whose
 * select lists come from the static option builders. All shared state (referees, points maps,
 * match data, loggers) is reached through the MainFrame singleton.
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
 * Has no fields of its own, so each request relies only on the MainFrame singleton and on request
 * data.
 */
public class ItkfSynchronizedKataScoreServlet extends HttpServlet {
	
	/**
	 * Relative redirect target used when the posted form carries the reset field; the browser then
	 * follows it with a GET.
	 */
	public static final String SCORE_PAGE = "sc_itkf_synchronized_kata_score";

	/**
	 * Renders the page with a yellow ready banner for an assigned referee and a red refusal banner
	 * otherwise. The content type and the 200 status are set first because both branches write a
	 * full page.
	 */
	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
            throws ServletException, IOException 
    {
		resp.setContentType("text/html");
        resp.setStatus(HttpServletResponse.SC_OK);
        
        // An empty identifier means none was found; because the && chain tests it first, the map
        // is not consulted in that case.
        String imei = RequestHelper.getImei(req);
        
        // containsKey is checked before get, so isAssigned() is only called on an entry that is
        // present under that key.
        if (!imei.equals("") && MainFrame.getInstance().getRefereesKataApp().containsKey(imei) && 
        		MainFrame.getInstance().getRefereesKataApp().get(imei).isAssigned()) {
        	this.writePage(req, resp, "READY TO SCORE", "yellow");
        } else {
        	this.writePage(req, resp, "YOU ARE NOT ALLOWED TO SCORE", "red");
        }
    }
	
	/**
	 * Older servlet APIs declare getParameterMap with a raw Map type, so assigning it to
	 * Map<String, String[]> needs an unchecked conversion.
	 */
	@SuppressWarnings("unchecked")
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
        response.setStatus(HttpServletResponse.SC_OK);
        
        try {
			Map<String, String[]> paramMap = request.getParameterMap();
			
			// An empty parameter map, for example a POST with no body, skips straight to the 400
			// "NO DATA SENT" page.
			if (paramMap.size() > 0) {
				
				// The reset and application forms in writePage, and the pairing form in the error
				// banner, each post a single hidden field, so in normal use only one of these
				// redirects runs.
				if (paramMap.containsKey("reset") || paramMap.containsKey("pair") ||
						paramMap.containsKey("application")) {
					if (paramMap.containsKey("reset")) {
						response.sendRedirect(SCORE_PAGE);
					}
					if (paramMap.containsKey("pair")) {
						response.sendRedirect("sc_itkf_synchronized_kata_pair");	
					}
					if (paramMap.containsKey("application")) {
						response.sendRedirect("sc_itkf_synchronized_kata_application_pair");	
					}
				} else {
					// Two separate records are built: the first goes into the red map and carries
					// the submitted score, the second goes into the blue map with a score of zero.
					ScoreRecord scoreRecord = new ScoreRecord();
					ScoreRecord scoreRecord2 = new ScoreRecord();
					
					boolean hasUuid = false;
					
					// getCookies returns null when the request has no cookies, hence the null and
					// length checks before the loop. The loop stops at the first SCORING_UUID
					// cookie.
					if (request.getCookies() != null && request.getCookies().length > 0) {
						Cookie[] cookies = request.getCookies();
						
						for (int i = 0; cookies != null && i < cookies.length; i++) {
							if (cookies[i].getName().equals("SCORING_UUID")) {
								scoreRecord.setImei(cookies[i].getValue());
								scoreRecord2.setImei(cookies[i].getValue());
								
								hasUuid = true;
								
								break;
							}
						}
					} 
					
					// Without the cookie both records get an empty identifier, so the lookups
					// below still receive a string.
					if (!hasUuid) {
						scoreRecord.setImei("");
						scoreRecord2.setImei("");
					}
					
					// hasUuid is tested first, so a request without the cookie fails immediately;
					// otherwise the identifier must be a map key whose entry reports isAssigned().
					if (!hasUuid || !MainFrame.getInstance().getRefereesKataApp().containsKey(scoreRecord.getImei()) || 
							!MainFrame.getInstance().getRefereesKataApp().get(scoreRecord.getImei()).isAssigned()) {
						
						// Answers with 400 and a banner holding a pairing form; submitting it
						// posts the pair field, which the redirect branch above handles.
						response.setContentType("text/html");
						response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
				
						String commentText = "";
				
						commentText = "No assignment for imei and referee".toUpperCase();
						commentText += "<br><br>";
						commentText += "<form method=\"post\">";
						commentText += "<input type=\"hidden\" name=\"pair\" id=\"pair\" value=\"pair\">";
						commentText += "<input type=\"submit\" value=\"PAIRING\">";
						commentText += "</form>";
						this.writePage(request, response, commentText, "red");
					} else {
						boolean hasScores = false;
						
						// Only the totalscore field leads to a stored score; the other select
						// values in the form are used only when the whole map is logged below.
						if (paramMap.containsKey("totalscore")) {
							hasScores = true;
							
							float score = 0;
							
							try {
								// Commas become dots, so "85,3" parses as 85.3. An empty value, as
								// sent when the hidden field was never filled, or any other
								// unparsable text is swallowed and leaves the score at 0.
								score = Float.parseFloat(paramMap.get("totalscore")[0].replaceAll(",", "."));
							} catch (Exception ex) { }
							
							//referee red
							scoreRecord.setReferee(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(scoreRecord.getImei()).getRefnr()));
							// The referee's refnr string is parsed as an int for both setters; a
							// non-numeric refnr throws NumberFormatException, which the outer
							// catch turns into the 400 "ERROR" page.
							scoreRecord.setRefnr(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(scoreRecord.getImei()).getRefnr()));
							scoreRecord.setScoreValue(score);
							
							// put replaces any earlier record under the same key, so a referee who
							// sends again overwrites their previous red score.
							MainFrame.getInstance().getRefereePointsKataAppRed().put(scoreRecord.getRefereeNumber(), scoreRecord);
							
							//referee blue
							scoreRecord2.setReferee(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(scoreRecord.getImei()).getRefnr()));
							scoreRecord2.setRefnr(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(scoreRecord.getImei()).getRefnr()));
							scoreRecord2.setScoreValue(0);
							
							// The blue record is added only when absent, so an existing blue entry
							// for this referee is never overwritten with zero.
							if (!MainFrame.getInstance().getRefereePointsKataAppBlue().containsKey(scoreRecord2.getRefereeNumber())) {
								MainFrame.getInstance().getRefereePointsKataAppBlue().put(scoreRecord2.getRefereeNumber(), scoreRecord2);
							}
							
							//log
							try {
								MainFrame.getInstance().getLogger2().info("------------------------------");
								
								// Competitor details are logged only when the match has a
								// non-empty red name; the judge and the raw values are logged
								// either way.
								if (MainFrame.getInstance().getKatappMatch().getRedName() != null
										&& !MainFrame.getInstance().getKatappMatch().getRedName().equals("")) {
									MainFrame.getInstance().getLogger2().info("Category: " + MainFrame.getInstance().getKatappMatch().getCategory());
									MainFrame.getInstance().getLogger2().info("Name: " + NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedName()));									
									MainFrame.getInstance().getLogger2().info("Club/Team: " + NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedClub()));									
									MainFrame.getInstance().getLogger2().info("Country: " + NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedCountry()));
								}
								
								MainFrame.getInstance().getLogger2().info("Judge: " + MainFrame.getInstance().getRefereesKataApp().get(scoreRecord.getImei()).getRefnr());
								MainFrame.getInstance().getLogger2().info("Values: " + paramMap.toString());
								MainFrame.getInstance().getLogger2().info("------------------------------");
							} catch(Exception ex) {}				
						}
						
						// Runs for every assigned referee's score post, whether or not it carried
						// a total score.
						scoreRecord.printAll();
						
						// hasScores is true exactly when totalscore was present, so success
						// depends on the field's presence, not on whether its value parsed.
						if (hasScores) {
							
							response.setContentType("text/html");
							response.setStatus(HttpServletResponse.SC_OK);
							
							String commentText = "";
							
							// The banner includes a script element; writePage inserts the comment
							// unescaped, so the browser runs alertify.success, using the alertify
							// library that writePage loads in the page head.
							commentText = ("Scores successfully sent").toUpperCase();
							commentText += "<script>";
							commentText += "alertify.success('Scores successfully sent');";
							commentText += "</script>";
							
							this.writePage(request, response, commentText, "yellow");
						} else {
							// An assigned referee who posts fields other than the navigation ones
							// but no totalscore gets a 400 "NO SCORES SENT" page.
							response.setContentType("text/html");
							response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
							
							this.writePage(request, response, ("No scores sent").toUpperCase(), "red");	
						}
					}
				}
			} else {
				response.setContentType("text/html");
				response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
				
				this.writePage(request, response, ("No data sent").toUpperCase(), "red");
			}
		} catch (Exception e) {
			response.setContentType("text/html");
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			
			this.writePage(request, response, ("Error").toUpperCase(), "red");
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes a complete HTML document; the comment is placed unescaped inside an h2, so callers
	 * can pass markup such as forms or scripts, and commentColor goes straight into a CSS color
	 * value. The scoring content appears only when EventData has a positive number and the special
	 * edition flag is set; the overview link and footer image are written in every case.
	 * IOExceptions from the writer are swallowed.
	 */
	private void writePage(HttpServletRequest request, HttpServletResponse response, String comment, String commentColor) {
		try {
			response.getWriter().println("<html>");
			
			response.getWriter().println("<head>");
			
			response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
			
			response.getWriter().println("<title>ITKF SYNCHRONIZED KATA - SCORING</title>");
			
			response.getWriter().println("<style type=\"text/css\">");
	        response.getWriter().println("body { background:#000000; color:#ffffff; font-family: Helvetica,Arial,sans-serif;font-size: 20px;margin: 10px;padding: 0;text-align: center;"
	        		+ "background-image: url(../images/award-cermony/award-bg-9.jpg);"
	        		+ "background-repeat: no-repeat;"
	        		+ "background-position: center center;"
	        		+ "background-attachment: fixed;"
	        		+ "background-size: cover;"
	        		+ "}");

	        // The card and container classes style the boxes that wrap each section of the page
	        // body.
	        response.getWriter().println(".card { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px;}");
	        response.getWriter().println(".card:hover { box-shadow: 0 8px 16px 0 rgba(209,210,255,0.7);}");
	        response.getWriter().println(".container {  padding: 2px 16px;}");
	        response.getWriter().println(".card2 { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px; padding: 10px;}");
	        response.getWriter().println("img {  max-width:100%;height: auto;}");
	        
	        response.getWriter().println(".centered {margin: auto;width: 100%;}");
	        
	        response.getWriter().println("a { color:#ffffff;text-decoration:none}");
	        response.getWriter().println("a:hover { color: rgba(168,170,255,1); }");
	        
	        // A second input rule is written below; with equal specificity the later rule wins
	        // wherever the two set the same property.
	        response.getWriter().println("input {font-size: 4vw; width: 90%}");
	        
	        response.getWriter().println("option {font-size: 4vw; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
	        response.getWriter().println("select {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
	        response.getWriter().println("input {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
	        response.getWriter().println("label { color: #ffffff; display: block; font-size: 16px; letter-spacing: 0.25em; margin: 10px 0 10px 0; text-transform: uppercase;}");
	        
	        response.getWriter().println(".responsive { height: auto; }");
	        
	        response.getWriter().println(".alertify .ajs-footer .ajs-buttons.ajs-primary { text-align: center !important; }");
	        response.getWriter().println(".alertify .ajs-footer .ajs-buttons .ajs-button {min-width: 100px !important; min-height: 35px !important; font-size: 30px !important; }");
	        
	        // The collapsible and content rules work with the click script written near the end of
	        // the body: content starts at max-height 0 and is opened by setting an explicit
	        // max-height.
	        response.getWriter().println(".collapsible {background: linear-gradient( 90deg, rgb(174, 0, 0) 0%, rgb(2, 1, 6) 100%, rgb(0, 0, 0) 100% ); font-size: 22px; color: #fff; cursor: pointer; padding: 18px; width: 100%; border: none; text-align: left; outline: none; text-transform: uppercase;}");
	        response.getWriter().println(".active, .collapsible:hover {background-color: #555;}");
	        // The doubled backslash in the Java literal emits a single backslash, so CSS receives
	        // a hex character escape for the marker glyph.
	        response.getWriter().println(".collapsible:after {content: '\\002B';color: white;font-weight: bold;float: right;margin-left: 5px;}");
	        response.getWriter().println(".active:after {content: '\\2212';}");
	        response.getWriter().println(".content {padding: 0 18px;max-height: 0;overflow: hidden;transition: max-height 0.2s ease-out;}");
	        		        
	        response.getWriter().println("</style>");
	        
	        response.getWriter().println("<link rel=\"shortcut icon\" href=\"../images/favicon.ico\">");
	        // alertify is loaded in the head, before any body script runs, so both the success
	        // banner script and showConfirmDialoge can call it.
	        response.getWriter().println("<script src=\"../js/alertifyjs/alertify.min.js\"></script>");
	        response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/alertifyjs/css/alertify.min.css\" />");
	        response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/alertifyjs/css/themes/default.min.css\" />");
	        
	        // The selects' onchange handlers and the final inline script call checkScoresITKF,
	        // which the page markup itself does not define, so it must come from a script loaded
	        // here.
	        response.getWriter().println("<script src=\"../js/scoring_itkf.js\"></script>");
	        
	        response.getWriter().println("</head>");
	        
	        response.getWriter().println("<body>");
	        
			// When EventData is missing or its number is not positive, neither the scoring content
			// nor the license message is written; only the overview link and footer image follow.
			if (EventData.getInstance() != null && EventData.getInstance().getNumber() > 0) {
		        if (MainFrame.getInstance().isSpecialEdition()) {
				
					response.getWriter().println("<div class=\"card2\">");
						response.getWriter().println("<div class=\"container\">");
						
							response.getWriter().println("<h2>" + "ITKF SYNCHRONIZED KATA - SCORING".toUpperCase() + "</h2>");
						
							// The referee name comes from the request and is escaped before
							// output, unlike the comment argument.
							String referee = RequestHelper.getReferee(request);
							
							if (!referee.equals("")) {
								response.getWriter().println("<h2>" + escapeHtml(referee) + "</h2>");
							}
						response.getWriter().println("</div>");
					response.getWriter().println("</div>");
					
					response.getWriter().println("<div class=\"card2\">");
						response.getWriter().println("<div class=\"container\">");
							// The banner is skipped for a null or empty comment.
							if (comment != null && !comment.equals("")) {
								response.getWriter().println("<h2 style='color:" + commentColor + ";'>" + comment + "</h2>");
							}
							
							// Each navigation form posts only its hidden field, which lands in
							// doPost's redirect branch.
							response.getWriter().println("<form method=\"post\">");
								response.getWriter().println("<input type=\"hidden\" name=\"reset\" id=\"reset\" value=\"RESET\">");
								response.getWriter().println("<input type=\"submit\" value=\"RESET\">");
							response.getWriter().println("</form>");
							
							response.getWriter().println("<form method=\"post\">");
								response.getWriter().println("<input type=\"hidden\" name=\"application\" id=\"application\" value=\"application\">");
								response.getWriter().println("<input type=\"submit\" value=\"APPLICATION - SCORING\">");
							response.getWriter().println("</form>");
						response.getWriter().println("</div>");
					response.getWriter().println("</div>");
					
					response.getWriter().println("<div class=\"card2\">");
						response.getWriter().println("<div class=\"container\">");
							// The competitor card appears only when the red name is non-empty. The
							// cleaned upper-case country name is reused as the flag image file
							// name, for example a country cleaned to "XYZ" loads world48/XYZ.png.
							if (MainFrame.getInstance().getKatappMatch().getRedName() != null
									&& !MainFrame.getInstance().getKatappMatch().getRedName().equals("")) {
								response.getWriter().println("<h2>" + MainFrame.getInstance().getKatappMatch().getCategory() + "<br>" + 
										NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedName()) + "<br>" + 
										NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedClub()) + ", " + 
										NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedCountry()) + 
										"<br>" + "<img src=\"../images/world48/" + NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedCountry()).toUpperCase() + ".png\" border=\"0\">" + 
										"</h2>");
							}						
						response.getWriter().println("</div>");
					response.getWriter().println("</div>");
					
					// This form wraps every select and the hidden totalscore field; it is
					// submitted only through showConfirmDialoge, so all selected values reach
					// doPost together.
					response.getWriter().println("<form method=\"post\" id=\"poomsae1\" name=\"poomsae1\">");
					
					response.getWriter().println("<div class=\"card2\">");
					response.getWriter().println("<div class=\"container\">");
					response.getWriter().println("<h2>BASIC POINTS</h2>");
					
					response.getWriter().println("<button type=\"button\" class=\"collapsible\">Overview: <span id=\"total_overview\"></span></button>");
					response.getWriter().println("<div class=\"content\">");
					response.getWriter().println("<h3>OVERVIEW SUM</h3>");
					response.getWriter().println("<select class=\"form-control\" id=\"overview_sum\" name=\"overview_sum\" onchange=\"checkScoresITKF()\">");
					// On a re-render after a post, the previous value is turned back into tenths
					// by stripping separators: "7,9" or "7.9" both become 79, matching the loop
					// values of buildDecimalOptionsDesc. Without the parameter, 80 selects 8.0;
					// options run from 8.0 down to 5.1.
					response.getWriter().println(ItkfSynchronizedKataScoreServlet.buildDecimalOptionsDesc(80, 51, request.getParameter("overview_sum") != null ? Integer.parseInt(request.getParameter("overview_sum").replace(",", "").replace(".", "")) : 80));
					response.getWriter().println("</select>");
					response.getWriter().println("</div>");
					
					response.getWriter().println("<button type=\"button\" class=\"collapsible\">Adjustment: <span id=\"total_adustment\"></span></button>");
					response.getWriter().println("<div class=\"content\">");
					response.getWriter().println("<h3>BODY DYNAMICS</h3>");
					response.getWriter().println("<select class=\"form-control\" id=\"adjustment_bodydynamics\" name=\"adjustment_bodydynamics\" onchange=\"checkScoresITKF()\">");
					// The four adjustment selects each list 0.3 down to -0.2 in tenths; the
					// default 0 selects 0.0, and a posted "-0,2" becomes -2 after stripping.
					response.getWriter().println(ItkfSynchronizedKataScoreServlet.buildDecimalOptionsDesc(3, -2, request.getParameter("adjustment_bodydynamics") != null ? Integer.parseInt(request.getParameter("adjustment_bodydynamics").replace(",", "").replace(".", "")) : 0));
					response.getWriter().println("</select>");
					
					response.getWriter().println("<h3>POWER</h3>");
					response.getWriter().println("<select class=\"form-control\" id=\"adjustment_power\" name=\"adjustment_power\" onchange=\"checkScoresITKF()\">");
					response.getWriter().println(ItkfSynchronizedKataScoreServlet.buildDecimalOptionsDesc(3, -2, request.getParameter("adjustment_power") != null ? Integer.parseInt(request.getParameter("adjustment_power").replace(",", "").replace(".", "")) : 0));
					response.getWriter().println("</select>");
					
					response.getWriter().println("<h3>FORM</h3>");
					response.getWriter().println("<select class=\"form-control\" id=\"adjustment_form\" name=\"adjustment_form\" onchange=\"checkScoresITKF()\">");
					response.getWriter().println(ItkfSynchronizedKataScoreServlet.buildDecimalOptionsDesc(3, -2, request.getParameter("adjustment_form") != null ? Integer.parseInt(request.getParameter("adjustment_form").replace(",", "").replace(".", "")) : 0));
					response.getWriter().println("</select>");
					
					response.getWriter().println("<h3>TRANSITION</h3>");
					response.getWriter().println("<select class=\"form-control\" id=\"adjustment_transition\" name=\"adjustment_transition\" onchange=\"checkScoresITKF()\">");
					response.getWriter().println(ItkfSynchronizedKataScoreServlet.buildDecimalOptionsDesc(3, -2, request.getParameter("adjustment_transition") != null ? Integer.parseInt(request.getParameter("adjustment_transition").replace(",", "").replace(".", "")) : 0));
					response.getWriter().println("</select>");
					response.getWriter().println("</div>");
					
					response.getWriter().println("<button type=\"button\" class=\"collapsible\">Master Impression (Final): <span id=\"total_masterimpression\"></span></button>");
					response.getWriter().println("<div class=\"content\">");
					response.getWriter().println("<h3>FINAL</h3>");
					response.getWriter().println("<select class=\"form-control\" id=\"masterimpression\" name=\"masterimpression\" onchange=\"checkScoresITKF()\">");
					// A fixed 0 option marked selected comes before the 2.0 to 1.1 options. The
					// default 5000 matches no loop value, so only this option is selected; if a
					// posted value such as "1,5" also marks 1.5 as selected, the later option wins
					// in a single select.
					response.getWriter().println("<option value='0' selected >0,0</option>");
					response.getWriter().println(ItkfSynchronizedKataScoreServlet.buildDecimalOptionsDesc(20, 11, request.getParameter("masterimpression") != null ? Integer.parseInt(request.getParameter("masterimpression").replace(",", "").replace(".", "")) : 5000));
					response.getWriter().println("</select>");
					response.getWriter().println("</div>");
					
					response.getWriter().println("</div>");
					response.getWriter().println("</div>");
					
					response.getWriter().println("<div class=\"card2\">");
					response.getWriter().println("<div class=\"container\">");
					response.getWriter().println("<h2>PENALTIES</h2>");
					
					response.getWriter().println("<button type=\"button\" class=\"collapsible\">Hesitation: <span id=\"total_hesitation\"></span></button>");
					response.getWriter().println("<div class=\"content\">");
					response.getWriter().println("<select class=\"form-control\" id=\"penalty_hesitation\" name=\"penalty_hesitation\" onchange=\"checkScoresITKF()\">");
					// Penalty counts are plain integers listed from 0 up to the given maximum;
					// stripping separators leaves integer values unchanged, so "3" stays 3.
					response.getWriter().println(ItkfSynchronizedKataScoreServlet.buildIntegerOptions(12, 0, request.getParameter("penalty_hesitation") != null ? Integer.parseInt(request.getParameter("penalty_hesitation").replace(",", "").replace(".", "")) : 0));
					response.getWriter().println("</select>");
					response.getWriter().println("</div>");
					
					response.getWriter().println("<button type=\"button\" class=\"collapsible\">Loss of Balance: <span id=\"total_lossofbalance\"></span></button>");
					response.getWriter().println("<div class=\"content\">");
					response.getWriter().println("<h3>IN PLACE</h3>");
					response.getWriter().println("<select class=\"form-control\" id=\"penalty_lossofbalance_inplace\" name=\"penalty_lossofbalance_inplace\" onchange=\"checkScoresITKF()\">");
					response.getWriter().println(ItkfSynchronizedKataScoreServlet.buildIntegerOptions(3, 0, request.getParameter("penalty_lossofbalance_inplace") != null ? Integer.parseInt(request.getParameter("penalty_lossofbalance_inplace").replace(",", "").replace(".", "")) : 0));
					response.getWriter().println("</select>");
					
					response.getWriter().println("<h3>MOVING (1/2 STEP)</h3>");
					response.getWriter().println("<select class=\"form-control\" id=\"penalty_lossofbalance_moving\" name=\"penalty_lossofbalance_moving\" onchange=\"checkScoresITKF()\">");
					response.getWriter().println(ItkfSynchronizedKataScoreServlet.buildIntegerOptions(2, 0, request.getParameter("penalty_lossofbalance_moving") != null ? Integer.parseInt(request.getParameter("penalty_lossofbalance_moving").replace(",", "").replace(".", "")) : 0));
					response.getWriter().println("</select>");
					
					response.getWriter().println("<h3>FALLING</h3>");
					response.getWriter().println("<select class=\"form-control\" id=\"penalty_lossofbalance_falling\" name=\"penalty_lossofbalance_falling\" onchange=\"checkScoresITKF()\">");
					response.getWriter().println(ItkfSynchronizedKataScoreServlet.buildIntegerOptions(3, 0, request.getParameter("penalty_lossofbalance_falling") != null ? Integer.parseInt(request.getParameter("penalty_lossofbalance_falling").replace(",", "").replace(".", "")) : 0));
					response.getWriter().println("</select>");
					
					response.getWriter().println("<h3>COMPLETE FALL</h3>");
					response.getWriter().println("<select class=\"form-control\" id=\"penalty_lossofbalance_completefall\" name=\"penalty_lossofbalance_completefall\" onchange=\"checkScoresITKF()\">");
					response.getWriter().println(ItkfSynchronizedKataScoreServlet.buildIntegerOptions(2, 0, request.getParameter("penalty_lossofbalance_completefall") != null ? Integer.parseInt(request.getParameter("penalty_lossofbalance_completefall").replace(",", "").replace(".", "")) : 0));
					response.getWriter().println("</select>");
					response.getWriter().println("</div>");
					
					response.getWriter().println("<button type=\"button\" class=\"collapsible\">Position: <span id=\"total_position\"></span></button>");
					response.getWriter().println("<div class=\"content\">");
					response.getWriter().println("<h3>1/4 STEP</h3>");
					response.getWriter().println("<select class=\"form-control\" id=\"penalty_position_step\" name=\"penalty_position_step\" onchange=\"checkScoresITKF()\">");
					response.getWriter().println(ItkfSynchronizedKataScoreServlet.buildIntegerOptions(6, 0, request.getParameter("penalty_position_step") != null ? Integer.parseInt(request.getParameter("penalty_position_step").replace(",", "").replace(".", "")) : 0));
					response.getWriter().println("</select>");
					
					response.getWriter().println("<h3>30\u00b0</h3>");
					response.getWriter().println("<select class=\"form-control\" id=\"penalty_position_30\" name=\"penalty_position_30\" onchange=\"checkScoresITKF()\">");
					response.getWriter().println(ItkfSynchronizedKataScoreServlet.buildIntegerOptions(6, 0, request.getParameter("penalty_position_30") != null ? Integer.parseInt(request.getParameter("penalty_position_30").replace(",", "").replace(".", "")) : 0));
					response.getWriter().println("</select>");
					response.getWriter().println("</div>");
					
					response.getWriter().println("<button type=\"button\" class=\"collapsible\">Etiquette: <span id=\"total_etiquette\"></span></button>");
					response.getWriter().println("<div class=\"content\">");
					response.getWriter().println("<h3>FORGOT TO BOW</h3>");
					response.getWriter().println("<select class=\"form-control\" id=\"penalty_etiquette_bow\" name=\"penalty_etiquette_bow\" onchange=\"checkScoresITKF()\">");
					response.getWriter().println(ItkfSynchronizedKataScoreServlet.buildIntegerOptions(2, 0, request.getParameter("penalty_etiquette_bow") != null ? Integer.parseInt(request.getParameter("penalty_etiquette_bow").replace(",", "").replace(".", "")) : 0));
					response.getWriter().println("</select>");
					
					response.getWriter().println("<h3>ATTITUDE POOR</h3>");
					response.getWriter().println("<select class=\"form-control\" id=\"penalty_etiquette_attitute_poor\" name=\"penalty_etiquette_attitute_poor\" onchange=\"checkScoresITKF()\">");
					response.getWriter().println(ItkfSynchronizedKataScoreServlet.buildIntegerOptions(1, 0, request.getParameter("penalty_etiquette_attitute_poor") != null ? Integer.parseInt(request.getParameter("penalty_etiquette_attitute_poor").replace(",", "").replace(".", "")) : 0));
					response.getWriter().println("</select>");
					
					response.getWriter().println("<h3>ATTITUDE BAD</h3>");
					response.getWriter().println("<select class=\"form-control\" id=\"penalty_etiquette_attitute_bad\" name=\"penalty_etiquette_attitute_bad\" onchange=\"checkScoresITKF()\">");
					response.getWriter().println(ItkfSynchronizedKataScoreServlet.buildIntegerOptions(1, 0, request.getParameter("penalty_etiquette_attitute_bad") != null ? Integer.parseInt(request.getParameter("penalty_etiquette_attitute_bad").replace(",", "").replace(".", "")) : 0));
					response.getWriter().println("</select>");
					response.getWriter().println("</div>");
					
					response.getWriter().println("<button type=\"button\" class=\"collapsible\">Synchronization: <span id=\"total_synchronization\"></span></button>");
					response.getWriter().println("<div class=\"content\">");
					response.getWriter().println("<h3>SLIGHTLY OFF 1-4</h3>");
					response.getWriter().println("<select class=\"form-control\" id=\"penalty_synchronization_so14\" name=\"penalty_synchronization_so14\" onchange=\"checkScoresITKF()\">");
					response.getWriter().println(ItkfSynchronizedKataScoreServlet.buildIntegerOptions(4, 0, request.getParameter("penalty_synchronization_so14") != null ? Integer.parseInt(request.getParameter("penalty_synchronization_so14").replace(",", "").replace(".", "")) : 0));
					response.getWriter().println("</select>");
					
					response.getWriter().println("<h3>SLIGHTLY OFF 5 \u2264</h3>");
					response.getWriter().println("<select class=\"form-control\" id=\"penalty_synchronization_so5\" name=\"penalty_synchronization_so5\" onchange=\"checkScoresITKF()\">");
					response.getWriter().println(ItkfSynchronizedKataScoreServlet.buildIntegerOptions(1, 0, request.getParameter("penalty_synchronization_so5") != null ? Integer.parseInt(request.getParameter("penalty_synchronization_so5").replace(",", "").replace(".", "")) : 0));
					response.getWriter().println("</select>");
					
					response.getWriter().println("<h3>OFF 1-2</h3>");
					response.getWriter().println("<select class=\"form-control\" id=\"penalty_synchronization_o12\" name=\"penalty_synchronization_o12\" onchange=\"checkScoresITKF()\">");
					response.getWriter().println(ItkfSynchronizedKataScoreServlet.buildIntegerOptions(2, 0, request.getParameter("penalty_synchronization_o12") != null ? Integer.parseInt(request.getParameter("penalty_synchronization_o12").replace(",", "").replace(".", "")) : 0));
					response.getWriter().println("</select>");
					
					response.getWriter().println("<h3>OFF 3 \u2264</h3>");
					response.getWriter().println("<select class=\"form-control\" id=\"penalty_synchronization_o3\" name=\"penalty_synchronization_o3\" onchange=\"checkScoresITKF()\">");
					response.getWriter().println(ItkfSynchronizedKataScoreServlet.buildIntegerOptions(1, 0, request.getParameter("penalty_synchronization_o3") != null ? Integer.parseInt(request.getParameter("penalty_synchronization_o3").replace(",", "").replace(".", "")) : 0));
					response.getWriter().println("</select>");
					
					response.getWriter().println("<h3>EXTREMELY OFF</h3>");
					response.getWriter().println("<select class=\"form-control\" id=\"penalty_synchronization_eo\" name=\"penalty_synchronization_eo\" onchange=\"checkScoresITKF()\">");
					response.getWriter().println(ItkfSynchronizedKataScoreServlet.buildIntegerOptions(1, 0, request.getParameter("penalty_synchronization_eo") != null ? Integer.parseInt(request.getParameter("penalty_synchronization_eo").replace(",", "").replace(".", "")) : 0));
					response.getWriter().println("</select>");
					response.getWriter().println("</div>");
					response.getWriter().println("</div>");
					response.getWriter().println("</div>");
					
					response.getWriter().println("<div class=\"card2\">");
						response.getWriter().println("<div class=\"container\">");
							response.getWriter().println("<h2>TOTAL: <span id=\"total\"></span></h2>");
							// Starts empty and is the only field doPost stores; if it is still
							// empty at submission, doPost stores a score of 0.
							response.getWriter().println("<input type=\"hidden\" id=\"totalscore\" name=\"totalscore\" value=\"\">");
						response.getWriter().println("</div>");
					response.getWriter().println("</div>");
					
					response.getWriter().println("<div class=\"card2\">");
						response.getWriter().println("<div class=\"container\">");
							// type="button" keeps this control from submitting the form directly;
							// submission waits for confirmation in the dialog.
							response.getWriter().println("<input type=\"button\"  value=\"SEND\" onclick=\"showConfirmDialoge();\">");
						response.getWriter().println("</div>");
					response.getWriter().println("</div>");
					response.getWriter().println("</form>");
					
					response.getWriter().println("<script>");
					response.getWriter().println(" function showConfirmDialoge(){");
						response.getWriter().println("alertify.confirm('Confirm Score', 'Do you want to Send the Score?', ");
						// The OK callback submits the form by its id, poomsae1; the cancel
						// callback only shows an alertify error notice.
						response.getWriter().println(" function(){ document.getElementById(\"poomsae1\").submit(); }");
						response.getWriter().println(" , function(){ alertify.error('Cancel')});");
					response.getWriter().println(" }");
					response.getWriter().println("</script>");
					
					response.getWriter().println("<script>");
					// Each collapsible button toggles the active class and the max-height of the
					// element right after it: null closes it back to the CSS 0, and scrollHeight
					// opens it to fit its content.
					response.getWriter().println("var coll = document.getElementsByClassName('collapsible');");
					response.getWriter().println("var i;");

					response.getWriter().println("for (i = 0; i < coll.length; i++) {");
					response.getWriter().println("coll[i].addEventListener('click', function() {");
					response.getWriter().println("this.classList.toggle('active');");

					response.getWriter().println(" var content = this.nextElementSibling;");
					response.getWriter().println(" if (content.style.maxHeight){");
					response.getWriter().println("content.style.maxHeight = null;");
					response.getWriter().println("} else {");
					response.getWriter().println("content.style.maxHeight = content.scrollHeight + 'px';");
					response.getWriter().println("} ");

					response.getWriter().println("});");
					response.getWriter().println("}");
					response.getWriter().println("</script>");
					
					response.getWriter().println("<script>");
					// Runs once after all selects exist, so values restored from a previous post
					// are processed without waiting for a change event.
					response.getWriter().println("checkScoresITKF();");
					response.getWriter().println("</script>");
				} else {
					response.getWriter().println("<h3>NO VALID LICENSE FOR THIS MODULE!</h3>");
				}
			}
			
			response.getWriter().println("<div class=\"card2\">");
			
				response.getWriter().println("<div class=\"container\">");
				
					// The scoring overview URL from MainFrame is inserted into the href as it is.
					response.getWriter().println("<p><a href=\"" + MainFrame.getInstance().getScoringUrl() + "\">SCORING WEB APPS OVERVIEW</a></p>");
				
				response.getWriter().println("</div>");
					
			response.getWriter().println("</div>");
			
			response.getWriter().println("<img src=\"../images/sd_contour_transp_320_33.png\" border=\"0\" style=\"display:block;margin:15px auto\" >");
			
			response.getWriter().println("</body>");
			
			response.getWriter().println("</html>");
		} catch (IOException e) {}
	}
	
	/**
	 * Replaces the five characters <, >, &, " and ' with entities and copies every other
	 * character, so "A&B <x>" becomes "A&amp;B &lt;x&gt;". A null argument throws
	 * NullPointerException at text.length().
	 */
	private static String escapeHtml(String text) {
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Walks the integers from max down to min and shows each as tenths with one decimal, using the
	 * same string for value and label. For example (3, -2, 0) gives 0.3, 0.2, 0.1, 0.0, -0.1, -0.2
	 * with 0.0 selected. selected is compared in tenths, and the result is empty when min is
	 * greater than max.
	 */
	public static String buildDecimalOptionsDesc(int max, int min, int selected) {
		String options = "";
		String count;
		
		for (int i = max; i >= min; i--) {
			// String.format uses the default locale, so 79 may appear as "7.9" or "7,9"; the
			// callers strip both separators when they read the value back.
			count = String.format("%.1f", ((float)i) / 10);
			
			if(i == selected) {
				options += "<option value='" + count + "' selected >" + count + "</option>";
			} else {
				options += "<option value='" + count + "'>" + count + "</option>";
			}
		}
		
		return options;
	}
	
	/**
	 * Same output as buildDecimalOptionsDesc, but in ascending order from min to max; for example
	 * (2, 0, 1) gives 0.0, 0.1, 0.2 with 0.1 selected.
	 */
	public static String buildDecimalOptionsAsc(int max, int min, int selected) {
		String options = "";
		String count;
		
		for (int i = min; i <= max; i++) {
			count = String.format("%.1f", ((float)i) / 10);
			
			if(i == selected) {
				options += "<option value='" + count + "' selected >" + count + "</option>";
			} else {
				options += "<option value='" + count + "'>" + count + "</option>";
			}
		}
		
		return options;
	}
	
	/**
	 * Lists whole numbers from min up to max; for example (2, 0, 1) gives 0, 1, 2 with 1 selected.
	 * A selected value outside the range marks no option, and min greater than max returns an
	 * empty string.
	 */
	public static String buildIntegerOptions(int max, int min, int selected) {
		String options = "";
		
		for (int i = min; i <= max; i++) {
			if(i == selected) {
				options += "<option value='" + i + "' selected >" + i + "</option>";
			} else {
				options += "<option value='" + i + "'>" + i + "</option>";
			}
		}
		
		return options;
	}
}
