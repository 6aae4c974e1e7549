/*
 * Serves the kata scoring page that a referee device uses to build and send one total score. A GET
 * checks through RequestHelper that the device identifier belongs to an assigned referee in
 * MainFrame's referee registry, then renders the form with a red or yellow status line. A POST
 * either redirects for the reset or pair buttons, or reads the SCORING_UUID cookie, repeats the
 * assignment check and stores the posted totalscore under that referee's number in MainFrame's
 * referee points. Every page comes from renderPage, which fills its select boxes through the
 * option helpers and shows the scoring form only for an event with a positive number in a special
 * edition.
 */
package org.belrerio.set.server.servlet.kata2;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.devices.ScoringAuth;
import org.belrerio.set.devices.ScoringObject2;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.server.servlet.scoring.RequestHelper;
import org.belrerio.set.utils.NameCleaner;

/**
 * Keeps no per-request fields; each request reads and writes the shared MainFrame and EventData
 * singletons, so a score stored here is visible to any other code reading the referee points.
 */
public class KataScoreServlet extends HttpServlet
{
	/**
	 * Relative redirect target for the reset button; the browser resolves it against the current
	 * path and follows it with a GET, which reaches doGet and renders the form with every select
	 * back at its default.
	 */
	public static final String SCORE_PATH  = "sc_itkf_kata_score";

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
	{ 
		// SET TYPE AND STATUS
		response.setContentType("text/html");
		// The status is set before renderPage writes anything, because it can no longer change
		// once the response is committed.
		response.setStatus(HttpServletResponse.SC_OK);

		String imei = RequestHelper.getImei(request);
		// The device passes only when its identifier is non-empty, is a key in the referee
		// registry and that referee is marked assigned; the conditions short-circuit left to
		// right, so get is reached only for a known key.
		if(imei.equals("") || !MainFrame.getInstance().getRefereesApp().containsKey(imei) || MainFrame.getInstance().getRefereesApp().get(imei).isAssigned()==false)
		{
			// A refused device still gets the whole page, since renderPage does not look at the
			// status; only the status line differs, and the actual refusal of a score happens in
			// doPost.
			renderPage(request, response, "YOU ARE NOT ALLOWED TO SCORE", "red");
		}
		else
		{
			renderPage(request, response, "READY TO SCORE", "yellow");
		}
	}

	/**
	 * Handles the three posts the rendered page can make: the reset form, the pairing form shown
	 * on an assignment error, and the scoring form carrying totalscore. Every branch sets its own
	 * status before rendering, and any uncaught exception falls through to a generic ERROR page
	 * with status 400.
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
	{
		// SET TYPE AND STATUS
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);

		// Becomes true only when a SCORING_UUID cookie is found; unlike doGet, this path reads the
		// identifier from the cookie directly.
		boolean hasimei = false;
		try
		{
			@SuppressWarnings("unchecked")
			Map<String, String[]> paramap = request.getParameterMap();
			// A post with no parameters at all skips to the NO DATA SENT page with status 400.
			if(paramap.size() > 0)
			{
				// The reset and pair buttons carry no score, so they never reach the assignment
				// check or the storing step.
				if(paramap.containsKey("reset") || paramap.containsKey("pair"))
				{
					// Reset is checked before pair, and neither branch returns, so the two checks
					// run in that order.
					if(paramap.containsKey("reset"))
					{
						response.sendRedirect(SCORE_PATH);
					}
					if(paramap.containsKey("pair"))
					{
						// Sends the device to the pairing servlet, reached from the pairing form
						// that the assignment error page offers.
						response.sendRedirect("sc_itkf_kata_pair");
					}
				}
				else 
				{
					// Collects the identifier, referee number and score for this one post; it is
					// the object stored in the referee points.
					ScoringObject2 obj = new ScoringObject2();

					if(request.getCookies()!=null && request.getCookies().length>0)
					{
						Cookie[] cookies = request.getCookies();
						// The first cookie named SCORING_UUID wins because of the break; any later
						// cookie with the same name is ignored.
						for (int i = 0; cookies !=null && i < cookies.length; i++)
						{
							if (cookies[i].getName().equals("SCORING_UUID")) 
							{
								obj.setImei(cookies[i].getValue());
								hasimei = true;
								break;
							}
						}
					}
					if(!hasimei)
					{
						// An empty identifier keeps getImei non-null for the check below, though
						// hasimei already decides it.
						obj.setImei("");
					}

					// Same assignment rule as doGet, but on the cookie value; a missing cookie
					// short-circuits before any registry lookup.
					if(!hasimei || !MainFrame.getInstance().getRefereesApp().containsKey(obj.getImei()) || MainFrame.getInstance().getRefereesApp().get(obj.getImei()).isAssigned()==false)
					{
						// RENDER ERROR PAGE
						response.setContentType("text/html");
						// Status 400 signals the refused score; the page body still renders
						// normally.
						response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
						String commentadd = "";
						// The message carries its own form posting pair=pair, so pressing PAIRING
						// comes back to doPost and is redirected to the pairing page.
						commentadd = "No assignment for imei and referee".toUpperCase();
						commentadd = commentadd + "<br><br>";
						commentadd = commentadd + "<form method=\"post\">";
						commentadd = commentadd + "<input type=\"hidden\" name=\"pair\" id=\"pair\" value=\"pair\">";
						commentadd = commentadd + "<input type=\"submit\" value=\"PAIRING\">";
						commentadd = commentadd + "</form>";
						renderPage(request, response, commentadd, "red");
					}
					else
					{
						// Only a present totalscore parameter counts as a score; a post from an
						// assigned device without it ends on the NO SCORES SENT page.
						boolean hasscores = false;
						// STORE SCORE OF THE REFEREE
						if(paramap.containsKey("totalscore"))
						{
							hasscores = true;
							float score1 = 0;
							try
							{
								// Commas become dots so both decimal styles parse: "8,5" gives 8.5
								// and "8.5" gives 8.5. An empty or non-numeric value throws, and
								// the catch stores 0 instead of refusing the post.
								score1 = Float.parseFloat(paramap.get("totalscore")[0].replaceAll(",",".")); 
							}
							catch(Exception ex)
							{
								score1 = 0f;
							}

							// The referee number is held as text in the registry and parsed here;
							// a non-numeric value throws past the inner blocks to the outer catch,
							// which shows the ERROR page and stores nothing.
							obj.setReferee(Integer.parseInt(MainFrame.getInstance().getRefereesApp().get(obj.getImei()).getRefereeNr()));
							obj.setScoreValue(score1);
							try
							{						
								// Keyed by referee number, so a second send from the same referee
								// is stored under the same key as the first. This call shares the
								// try with the logging, so any exception from either is swallowed
								// and the success page still follows.
								MainFrame.getInstance().getRefereePoints().put(obj.getReferee(), obj);

								MainFrame.getInstance().getLogger2().info("------------------------------");
								// Athlete details are logged only when the current match has a
								// non-empty red name; the judge and raw values are logged either
								// way.
								if(MainFrame.getInstance().getKatappMatch().getRedName()!=null && !MainFrame.getInstance().getKatappMatch().getRedName().equals(""))
								{
									MainFrame.getInstance().getLogger2().info("Category: "+ MainFrame.getInstance().getKatappMatch().getCategory());	
									MainFrame.getInstance().getLogger2().info("Name: "+ NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedName()));
									MainFrame.getInstance().getLogger2().info("Club/Team: "+ NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedClub()));
									MainFrame.getInstance().getLogger2().info("Country: "+ NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedCountry()));									
								}

								MainFrame.getInstance().getLogger2().info("Judge: "+ MainFrame.getInstance().getRefereesApp().get(obj.getImei()).getRefereeNr());
								// Logs the whole parameter map as its toString text, for a record
								// of what the device posted.
								MainFrame.getInstance().getLogger2().info("Values: "+ paramap.toString());
								MainFrame.getInstance().getLogger2().info("------------------------------");
							}
							catch(Exception ex)
							{							
							}
						}

						// Runs for every post from an assigned device, whether or not a score was
						// present.
						obj.printDetails();

						// The success message embeds a script calling alertify.success; renderPage
						// inserts the comment raw, so the script runs once the page loads,
						// alertify being loaded in its head.
						if(hasscores)
						{
							// RENDER SUCCESS PAGE
							response.setContentType("text/html");
							response.setStatus(HttpServletResponse.SC_OK);
							String commentadd = "";
							commentadd = "Scores successfully sent".toUpperCase();
							commentadd = commentadd + "<script>";
							commentadd = commentadd + "alertify.success('Scores successfully sent');";
							commentadd = commentadd + "</script>";
							renderPage(request, response, commentadd, "yellow");
						}
						else 
						{
							// RENDER ERROR PAGE
							response.setContentType("text/html");
							// A post from an assigned device that lacks totalscore still renders
							// the form, now with a red message and status 400.
							response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
							renderPage(request, response, "No scores sent".toUpperCase(), "red");
						}
					}
				}
			}
			else
			{
				// RENDER ERROR PAGE
				response.setContentType("text/html");
				response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
				// Reached when the parameter map is empty, for example a POST with no form fields.
				renderPage(request, response, "No data sent".toUpperCase(), "red");
			}
		}
		catch (Exception e)
		{
			// RENDER ERROR PAGE
			response.setContentType("text/html");
			// If a redirect was already sent, the response is committed, so this status and page
			// cannot change what the client receives.
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			renderPage(request, response, "Error".toUpperCase(), "red");
			e.printStackTrace();
		}
	}

	/**
	 * Writes the whole HTML page for every GET and POST outcome. The comment is written into the
	 * page as raw HTML, since callers pass forms and scripts in it; only the referee name is
	 * escaped. Only IOException is caught here, so a NumberFormatException from parsing a previous
	 * select value propagates to the caller.
	 */
	private void renderPage(HttpServletRequest request, HttpServletResponse response, String comment, String commentcolor)
	{
		try {
			response.getWriter().println("<html>");
			response.getWriter().println("<head>");
			response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
			response.getWriter().println("<title>ITKF INDIVIDUAL KATA - SCORING</title>");
			response.getWriter().println("<style type=\"text/css\">");
			// Image and script paths are relative, so they resolve against the servlet's own URL
			// path.
			response.getWriter().println("body { background:#000000; color:#ffffff; font-family: Helvetica,Arial,sans-serif;font-size: 20px;margin: 10px;padding: 0;text-align: center;background-image: url(../images/award-cermony/award-bg-9.jpg);background-repeat: no-repeat;background-position: center center;background-attachment: fixed;background-size: cover;}");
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
			response.getWriter().println(".alertify .ajs-footer .ajs-buttons.ajs-primary { text-align: center !important; }");
			response.getWriter().println(".alertify .ajs-footer .ajs-buttons .ajs-button {min-width: 100px !important; min-height: 35px !important; font-size: 30px !important; }");
			// Collapsible headers and the .content panels below them work together: a panel starts
			// with max-height 0 and hidden overflow, and the click script at the end opens it by
			// giving it an explicit max-height, which the transition animates.
			response.getWriter().println(".collapsible {background: linear-gradient( 90deg, rgb(174, 0, 0) 0%, rgb(2, 1, 6) 100%, rgb(0, 0, 0) 100% ); font-size: 22px; color: #fff; cursor: pointer; padding: 18px; width: 100%; border: none; text-align: left; outline: none; text-transform: uppercase;}");
			response.getWriter().println(".active, .collapsible:hover {background-color: #555;}");
			// The :after content gives the header its closed glyph, and the .active rule replaces
			// it while the panel is open.
			response.getWriter().println(".collapsible:after {content: '\\002B';color: white;font-weight: bold;float: right;margin-left: 5px;}");
			response.getWriter().println(".active:after {content: '\\2212';}");
			response.getWriter().println(".content {padding: 0 18px;max-height: 0;overflow: hidden;transition: max-height 0.2s ease-out;}");
			response.getWriter().println("</style>");

			// ICON, SCRIPTS AND STYLESHEETS
			response.getWriter().println("<link rel=\"shortcut icon\" href=\"../images/favicon.ico\">");
			response.getWriter().println("<script src=\"../js/alertifyjs/alertify.min.js\"></script>");
			response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/alertifyjs/css/alertify.min.css\" />");
			response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/alertifyjs/css/themes/default.min.css\" />");
			// The page defines no checkScoresITKF itself; every select's onchange and the closing
			// script call it by that name.
			response.getWriter().println("<script src=\"../js/scoring_itkf.js\"></script>");

			response.getWriter().println("</head>");
			response.getWriter().println("<body>");

			// EVENT GIVEN
			if(EventData.getInstance()!=null && EventData.getInstance().getNumber()>0)
			{
				// The form is shown only in a special edition; otherwise a licence message
				// replaces it.
				if(MainFrame.getInstance().isSpecialEdition())
				{
					// TITLE AND REFEREE
					response.getWriter().println("<div class=\"card2\">");
					response.getWriter().println("<div class=\"container\">");
					response.getWriter().println("<h2>" + "ITKF INDIVIDUAL KATA - SCORING".toUpperCase() + "</h2>");
					// Only a non-empty referee name is shown, escaped because it comes from the
					// request.
					String referee = RequestHelper.getReferee(request); 
					if(!referee.equals(""))
					{
						response.getWriter().println("<h2>" + escapeHtml(referee) + "</h2>");
					}
					response.getWriter().println("</div>");
					response.getWriter().println("</div>");	

					// COMMENT AND RESET
					response.getWriter().println("<div class=\"card2\">");
					response.getWriter().println("<div class=\"container\">");
					if(comment!=null && !comment.equals(""))
					{
						// Written unescaped on purpose, since doPost passes markup such as the
						// pairing form and the alertify script inside the comment.
						response.getWriter().println("<h2 style='color:" + commentcolor + ";'>" + comment + "</h2>");
					}				
					response.getWriter().println("<form method=\"post\">");
					// Posts reset=RESET, which doPost answers with a redirect to SCORE_PATH,
					// clearing every select.
					response.getWriter().println("<input type=\"hidden\" name=\"reset\" id=\"reset\" value=\"RESET\">");
					response.getWriter().println("<input type=\"submit\" value=\"RESET\">");
					response.getWriter().println("</form>");
					response.getWriter().println("</div>");
					response.getWriter().println("</div>");													
					
					response.getWriter().println("<div class=\"card2\">");
					response.getWriter().println("<div class=\"container\">");
					if(MainFrame.getInstance().getKatappMatch().getRedName()!=null && !MainFrame.getInstance().getKatappMatch().getRedName().equals(""))
					{
						// Shown only when the current match has a non-empty red name. The flag
						// path is built from the cleaned, upper-cased country, so the image file
						// name must match that form.
						response.getWriter().println("<h2>" + MainFrame.getInstance().getKatappMatch().getCategory() + "<br>" +  NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedName())  + "<br>" +  NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedClub())  + ", " +  NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedCountry())+ "<br>" + "<img src=\"../images/world48/" +  NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedCountry()).toUpperCase() + ".png\" border=\"0\"></h2>");
					}				
					response.getWriter().println("</div>");
					response.getWriter().println("</div>");
					
					// No action attribute, so the form posts back to this same URL and reaches
					// doPost. The id is what the confirm dialog uses to submit it.
					response.getWriter().println("<form method=\"post\" id=\"poomsae1\" name=\"poomsae1\">");
					// MAIN SCORING
					response.getWriter().println("<div class=\"card2\">");
					response.getWriter().println("<div class=\"container\">");	
					response.getWriter().println("<h2>BASIC POINTS</h2>");

					response.getWriter().println("<button type=\"button\" class=\"collapsible\">Overview: <span id=\"total_overview\"></span></button>");
					response.getWriter().println("<div class=\"content\">");
					
					response.getWriter().println("<h3>OVERVIEW SUM</h3>");
					response.getWriter().println("<select class=\"form-control\" id=\"overview_sum\" name=\"overview_sum\" onchange=\"checkScoresITKF()\">");
					// Offers 8.0 down to 5.1 in tenths, 30 options. A previous value is turned
					// back into tenths by dropping separators: "7,5" or "7.5" becomes 75 and
					// reselects 7.5; with no parameter, 80 selects 8.0.
					response.getWriter().println(renderDecimalOptionsDescending(80, 51, 	(request.getParameter("overview_sum")!=null ? Integer.parseInt(request.getParameter("overview_sum").replace(",", "").replace(".", "")) : 80)));
					response.getWriter().println("</select>");
					
					response.getWriter().println("</div>"); 
					
					response.getWriter().println("<button type=\"button\" class=\"collapsible\">Adjustment: <span id=\"total_adustment\"></span></button>");
					response.getWriter().println("<div class=\"content\">");
					
					response.getWriter().println("<h3>BODY DYNAMICS</h3>");
					response.getWriter().println("<select class=\"form-control\" id=\"adjustment_bodydynamics\" name=\"adjustment_bodydynamics\" onchange=\"checkScoresITKF()\">");
					// Each adjustment offers 0.3 down to -0.2, six options, with 0.0 preselected
					// by default. A posted "-0,2" becomes "-02", which parses to -2 and reselects
					// -0.2.
					response.getWriter().println(renderDecimalOptionsDescending(3, -2, 	(request.getParameter("adjustment_bodydynamics")!=null ? Integer.parseInt(request.getParameter("adjustment_bodydynamics").replace(",", "").replace(".", "")) : 0)));
					response.getWriter().println("</select>");
					
					response.getWriter().println("<h3>POWER</h3>");
					response.getWriter().println("<select class=\"form-control\" id=\"adjustment_power\" name=\"adjustment_power\" onchange=\"checkScoresITKF()\">");
					response.getWriter().println(renderDecimalOptionsDescending(3, -2, 	(request.getParameter("adjustment_power")!=null ? Integer.parseInt(request.getParameter("adjustment_power").replace(",", "").replace(".", "")) : 0)));
					response.getWriter().println("</select>");
					
					response.getWriter().println("<h3>FORM</h3>");
					response.getWriter().println("<select class=\"form-control\" id=\"adjustment_form\" name=\"adjustment_form\" onchange=\"checkScoresITKF()\">");
					response.getWriter().println(renderDecimalOptionsDescending(3, -2, 	(request.getParameter("adjustment_form")!=null ? Integer.parseInt(request.getParameter("adjustment_form").replace(",", "").replace(".", "")) : 0)));
					response.getWriter().println("</select>");
					
					response.getWriter().println("<h3>TRANSITION</h3>");
					response.getWriter().println("<select class=\"form-control\" id=\"adjustment_transition\" name=\"adjustment_transition\" onchange=\"checkScoresITKF()\">");
					response.getWriter().println(renderDecimalOptionsDescending(3, -2, 	(request.getParameter("adjustment_transition")!=null ? Integer.parseInt(request.getParameter("adjustment_transition").replace(",", "").replace(".", "")) : 0)));
					response.getWriter().println("</select>");
					
					response.getWriter().println("</div>"); 
					
					response.getWriter().println("<button type=\"button\" class=\"collapsible\">Master Impression (Final): <span id=\"total_masterimpression\"></span></button>");
					response.getWriter().println("<div class=\"content\">");
					
					response.getWriter().println("<h3>FINAL</h3>");
			    	response.getWriter().println("<select class=\"form-control\" id=\"masterimpression\" name=\"masterimpression\" onchange=\"checkScoresITKF()\">");
			    	// This hard-coded 0,0 option carries selected itself, ahead of the generated
			    	// 2.0 down to 1.1 options.
			    	response.getWriter().println("<option value='0' selected >0,0</option>");
			    	// The default 5000 lies outside 11..20, so no generated option matches and 0,0
			    	// stays the only selected one on a fresh page.
			    	response.getWriter().println(renderDecimalOptionsDescending(20, 11, 	(request.getParameter("masterimpression")!=null ? Integer.parseInt(request.getParameter("masterimpression").replace(",", "").replace(".", "")) : 5000)));		    	
			    	response.getWriter().println("</select>");
			    	
			    	response.getWriter().println("</div>"); 
					
					response.getWriter().println("</div>");
					response.getWriter().println("</div>");	
					
					// PENALTY POINTS
					response.getWriter().println("<div class=\"card2\">");
					response.getWriter().println("<div class=\"container\">");	
					response.getWriter().println("<h2>PENALTIES</h2>");
					
					response.getWriter().println("<button type=\"button\" class=\"collapsible\">Hesitation: <span id=\"total_hesitation\"></span></button>");
					response.getWriter().println("<div class=\"content\">");
					response.getWriter().println("<select class=\"form-control\" id=\"penalty_hesitation\" name=\"penalty_hesitation\" onchange=\"checkScoresITKF()\">");
					// Integer penalties list counts upward from 0 to the maximum: here 0..12, 13
					// options, with 0 preselected unless a previous value was posted.
					response.getWriter().println(renderIntegerOptions(12, 0, (request.getParameter("penalty_hesitation")!=null ? Integer.parseInt(request.getParameter("penalty_hesitation").replace(",", "").replace(".", "")) : 0)));
					response.getWriter().println("</select>");
					response.getWriter().println("</div>");
					
					response.getWriter().println("<button type=\"button\" class=\"collapsible\">Loss of Balance: <span id=\"total_lossofbalance\"></span></button>");
					response.getWriter().println("<div class=\"content\">");
					
					response.getWriter().println("<h3>IN PLACE</h3>");
					response.getWriter().println("<select class=\"form-control\" id=\"penalty_lossofbalance_inplace\" name=\"penalty_lossofbalance_inplace\" onchange=\"checkScoresITKF()\">");
					response.getWriter().println(renderIntegerOptions(3, 0, (request.getParameter("penalty_lossofbalance_inplace")!=null ? Integer.parseInt(request.getParameter("penalty_lossofbalance_inplace").replace(",", "").replace(".", "")) : 0)));
					response.getWriter().println("</select>");
					
					response.getWriter().println("<h3>MOVING (1/2 STEP)</h3>");
					response.getWriter().println("<select class=\"form-control\" id=\"penalty_lossofbalance_moving\" name=\"penalty_lossofbalance_moving\" onchange=\"checkScoresITKF()\">");
					response.getWriter().println(renderIntegerOptions(2, 0, (request.getParameter("penalty_lossofbalance_moving")!=null ? Integer.parseInt(request.getParameter("penalty_lossofbalance_moving").replace(",", "").replace(".", "")) : 0)));
					response.getWriter().println("</select>");
					
					response.getWriter().println("<h3>FALLING</h3>");
					response.getWriter().println("<select class=\"form-control\" id=\"penalty_lossofbalance_falling\" name=\"penalty_lossofbalance_falling\" onchange=\"checkScoresITKF()\">");
					response.getWriter().println(renderIntegerOptions(3, 0, (request.getParameter("penalty_lossofbalance_falling")!=null ? Integer.parseInt(request.getParameter("penalty_lossofbalance_falling").replace(",", "").replace(".", "")) : 0)));
					response.getWriter().println("</select>");
					
					response.getWriter().println("<h3>COMPLETE FALL</h3>");
					response.getWriter().println("<select class=\"form-control\" id=\"penalty_lossofbalance_completefall\" name=\"penalty_lossofbalance_completefall\" onchange=\"checkScoresITKF()\">");
					response.getWriter().println(renderIntegerOptions(2, 0, (request.getParameter("penalty_lossofbalance_completefall")!=null ? Integer.parseInt(request.getParameter("penalty_lossofbalance_completefall").replace(",", "").replace(".", "")) : 0)));
					response.getWriter().println("</select>");
					
					response.getWriter().println("</div>"); 
					
					response.getWriter().println("<button type=\"button\" class=\"collapsible\">Position: <span id=\"total_position\"></span></button>");
					response.getWriter().println("<div class=\"content\">");
					
					response.getWriter().println("<h3>1/4 STEP</h3>");
					response.getWriter().println("<select class=\"form-control\" id=\"penalty_position_step\" name=\"penalty_position_step\" onchange=\"checkScoresITKF()\">");
					response.getWriter().println(renderIntegerOptions(6, 0, (request.getParameter("penalty_position_step")!=null ? Integer.parseInt(request.getParameter("penalty_position_step").replace(",", "").replace(".", "")) : 0)));
					response.getWriter().println("</select>");
					
					response.getWriter().println("<h3>30°</h3>");
					response.getWriter().println("<select class=\"form-control\" id=\"penalty_position_30\" name=\"penalty_position_30\" onchange=\"checkScoresITKF()\">");
					response.getWriter().println(renderIntegerOptions(6, 0, (request.getParameter("penalty_position_30")!=null ? Integer.parseInt(request.getParameter("penalty_position_30").replace(",", "").replace(".", "")) : 0)));
					response.getWriter().println("</select>");
					
					response.getWriter().println("</div>");
					
					response.getWriter().println("<button type=\"button\" class=\"collapsible\">Etiquette: <span id=\"total_etiquette\"></span></button>");
					response.getWriter().println("<div class=\"content\">");
					
					response.getWriter().println("<h3>FORGOT TO BOW</h3>");
					response.getWriter().println("<select class=\"form-control\" id=\"penalty_etiquette_bow\" name=\"penalty_etiquette_bow\" onchange=\"checkScoresITKF()\">");
					response.getWriter().println(renderIntegerOptions(2, 0, (request.getParameter("penalty_etiquette_bow")!=null ? Integer.parseInt(request.getParameter("penalty_etiquette_bow").replace(",", "").replace(".", "")) : 0)));
					response.getWriter().println("</select>");
					
					response.getWriter().println("<h3>ATTITUDE POOR</h3>");
					response.getWriter().println("<select class=\"form-control\" id=\"penalty_etiquette_attitute_poor\" name=\"penalty_etiquette_attitute_poor\" onchange=\"checkScoresITKF()\">");
					response.getWriter().println(renderIntegerOptions(1, 0, (request.getParameter("penalty_etiquette_attitute_poor")!=null ? Integer.parseInt(request.getParameter("penalty_etiquette_attitute_poor").replace(",", "").replace(".", "")) : 0)));
					response.getWriter().println("</select>");
					
					response.getWriter().println("<h3>ATTITUDE BAD</h3>");
					response.getWriter().println("<select class=\"form-control\" id=\"penalty_etiquette_attitute_bad\" name=\"penalty_etiquette_attitute_bad\" onchange=\"checkScoresITKF()\">");
					response.getWriter().println(renderIntegerOptions(1, 0, (request.getParameter("penalty_etiquette_attitute_bad")!=null ? Integer.parseInt(request.getParameter("penalty_etiquette_attitute_bad").replace(",", "").replace(".", "")) : 0)));
					response.getWriter().println("</select>");
					
					response.getWriter().println("</div>");
					
					// The synchronization block stays inside the form while hidden, so its selects
					// are still posted with their selected values, 0 by default.
					response.getWriter().println("<div style=\"display: none;\">");
					
					response.getWriter().println("<button type=\"button\" class=\"collapsible\">Synchronization: <span id=\"total_synchronization\"></span></button>");
					response.getWriter().println("<div class=\"content\">");
					
					response.getWriter().println("<h3>SLIGHTLY OFF 1-4</h3>");
					response.getWriter().println("<select class=\"form-control\" id=\"penalty_synchronization_so14\" name=\"penalty_synchronization_so14\" onchange=\"checkScoresITKF()\">");
					response.getWriter().println(renderIntegerOptions(4, 0, (request.getParameter("penalty_synchronization_so14")!=null ? Integer.parseInt(request.getParameter("penalty_synchronization_so14").replace(",", "").replace(".", "")) : 0)));
					response.getWriter().println("</select>");
					
					response.getWriter().println("<h3>SLIGHTLY OFF 5 \u2264</h3>");
					response.getWriter().println("<select class=\"form-control\" id=\"penalty_synchronization_so5\" name=\"penalty_synchronization_so5\" onchange=\"checkScoresITKF()\">");
					response.getWriter().println(renderIntegerOptions(1, 0, (request.getParameter("penalty_synchronization_so5")!=null ? Integer.parseInt(request.getParameter("penalty_synchronization_so5").replace(",", "").replace(".", "")) : 0)));
					response.getWriter().println("</select>");
					
					response.getWriter().println("<h3>OFF 1-2</h3>");
					response.getWriter().println("<select class=\"form-control\" id=\"penalty_synchronization_o12\" name=\"penalty_synchronization_o12\" onchange=\"checkScoresITKF()\">");
					response.getWriter().println(renderIntegerOptions(2, 0, (request.getParameter("penalty_synchronization_o12")!=null ? Integer.parseInt(request.getParameter("penalty_synchronization_o12").replace(",", "").replace(".", "")) : 0)));
					response.getWriter().println("</select>");
					
					response.getWriter().println("<h3>OFF 3 \u2264</h3>");
					response.getWriter().println("<select class=\"form-control\" id=\"penalty_synchronization_o3\" name=\"penalty_synchronization_o3\" onchange=\"checkScoresITKF()\">");
					response.getWriter().println(renderIntegerOptions(1, 0, (request.getParameter("penalty_synchronization_o3")!=null ? Integer.parseInt(request.getParameter("penalty_synchronization_o3").replace(",", "").replace(".", "")) : 0)));
					response.getWriter().println("</select>");
					
					response.getWriter().println("<h3>EXTREMELY OFF</h3>");
					response.getWriter().println("<select class=\"form-control\" id=\"penalty_synchronization_eo\" name=\"penalty_synchronization_eo\" onchange=\"checkScoresITKF()\">");
					response.getWriter().println(renderIntegerOptions(1, 0, (request.getParameter("penalty_synchronization_eo")!=null ? Integer.parseInt(request.getParameter("penalty_synchronization_eo").replace(",", "").replace(".", "")) : 0)));
					response.getWriter().println("</select>");
					
					response.getWriter().println("</div>"); 
					response.getWriter().println("</div>"); 
					
					response.getWriter().println("</div>");
					response.getWriter().println("</div>");
											
					// SUM
					response.getWriter().println("<div class=\"card2\">");
					response.getWriter().println("<div class=\"container\">");
					response.getWriter().println("<h2>TOTAL: <span id=\"total\"></span></h2>");	
					// The only field doPost stores. It is rendered empty; if it is posted empty,
					// parsing fails and a score of 0 is stored.
					response.getWriter().println("<input type=\"hidden\" id=\"totalscore\" name=\"totalscore\" value=\"\">");					
					response.getWriter().println("</div>");
					response.getWriter().println("</div>");
					
					// SEND
					response.getWriter().println("<div class=\"card2\">");
					response.getWriter().println("<div class=\"container\">");
					// A plain button, not a submit, so pressing it never posts by itself; the post
					// happens only through the confirm dialog.
					response.getWriter().println("<input type=\"button\"  value=\"SEND\" onclick=\"showConfirmDialoge();\">");
					response.getWriter().println("</div>");
					response.getWriter().println("</div>");	
					response.getWriter().println("</form>");			

					response.getWriter().println("<script>");
					response.getWriter().println(" function showConfirmDialoge(){");
					response.getWriter().println("alertify.confirm('Confirm Score', 'Do you want to Send the Score?', ");
					// Confirming calls submit on the poomsae1 form, which posts it directly
					// without firing its submit event; cancelling only shows an alertify error.
					response.getWriter().println(" function(){ document.getElementById(\"poomsae1\").submit(); }");		    
					response.getWriter().println(" , function(){ alertify.error('Cancel')});");
					response.getWriter().println(" }");
					response.getWriter().println("</script>");

					response.getWriter().println("<script>");

					// Wires every collapsible header so a click toggles its active class and opens
					// or closes the element right after it.
					response.getWriter().println("var coll = document.getElementsByClassName('collapsible');");
					response.getWriter().println("var i;");

					response.getWriter().println("for (i = 0; i < coll.length; i++) {");
					response.getWriter().println("coll[i].addEventListener('click', function() {");
					response.getWriter().println("this.classList.toggle('active');");
					response.getWriter().println(" var content = this.nextElementSibling;");
					// An explicit max-height means the panel is open, so clearing it falls back to
					// the CSS max-height of 0; otherwise it is set to the panel's full
					// scrollHeight so all of it shows.
					response.getWriter().println(" if (content.style.maxHeight){");
					response.getWriter().println("content.style.maxHeight = null;");
					response.getWriter().println("} else {");
					response.getWriter().println("content.style.maxHeight = content.scrollHeight + 'px';");
					response.getWriter().println("} ");
					response.getWriter().println("});");
					response.getWriter().println("}");

					response.getWriter().println("</script>");
					
					response.getWriter().println("<script>");
					// Placed after the form so every select exists when the calculation first runs
					// on page load.
					response.getWriter().println("checkScoresITKF();");
					response.getWriter().println("</script>");									
				}
				else
				{
					response.getWriter().println("<h3>NO VALID LICENSE FOR THIS MODULE!</h3>");
				}
			}

			// WEB APPS PAGE
			response.getWriter().println("<div class=\"card2\">");
			response.getWriter().println("<div class=\"container\">");
			// The overview link appears on every rendered page, with or without an event or
			// licence.
			response.getWriter().println("<p><a href=\"" + MainFrame.getInstance().getScoringUrl() + "\">SCORING WEB APPS OVERVIEW</a></p>");
			response.getWriter().println("</div>");
			response.getWriter().println("</div>");

			// IMAGE BOTTOM
			response.getWriter().println("<img src=\"../images/sd_contour_transp_320_33.png\" border=\"0\" style=\"display:block;margin:15px auto\" >");

			response.getWriter().println("</body>");
			response.getWriter().println("</html>");

		} catch (IOException e) {
			// NOTHING TO DO
		}
	}

	/**
	 * Replaces the five HTML-special characters with entities, for example a<b becomes a&lt;b; the
	 * value must not be null, since its length is read first.
	 */
	private static String escapeHtml(String value)
	{
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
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
	 * Builds options from max down to min, treating each integer as tenths: (3, -2, 0) gives 0.3,
	 * 0.2, 0.1, 0.0, -0.1, -0.2 with 0.0 marked selected.
	 */
	public static String renderDecimalOptionsDescending(int max, int min, int selected)
	{
		String options = "";
		for (int maxnew = max; maxnew >= min; maxnew--) {
			// String.format follows the default locale, so the text may read 7,5 instead of 7.5;
			// this is why the callers strip both separators before parsing a posted value.
			String strvalue = String.format("%.1f", maxnew / 10.0f);
			// The selected argument is compared in tenths, so 75 matches the 7.5 option; a value
			// outside min..max selects nothing.
			if (maxnew == selected) {
				options = options + "<option value='" + strvalue + "' selected >" + strvalue + "</option>";
			} else {
				options = options + "<option value='" + strvalue + "'>" + strvalue + "</option>";
			}
		}
		return options;
	}

	/**
	 * Same tenths options as the descending version, from min up to max: (3, 1, 2) gives 0.1, 0.2
	 * selected, 0.3.
	 */
	public static String renderDecimalOptionsAscending(int max, int min, int selected)
	{
		String options = "";
		for (int minnew = min; minnew <= max; minnew++) {
			String strvalue = String.format("%.1f", minnew / 10.0f);
			if (minnew == selected) {
				options = options + "<option value='" + strvalue + "' selected >" + strvalue + "</option>";
			} else {
				options = options + "<option value='" + strvalue + "'>" + strvalue + "</option>";
			}
		}
		return options;
	}
	
	/**
	 * Lists whole numbers from min up to max inclusive, so (2, 0, 1) gives 0, 1 selected, 2; with
	 * min above max the result is an empty string.
	 */
	public static String renderIntegerOptions(int max, int min, int selected)
	{
		String options = "";
		for (int minnew = min; minnew <= max; minnew++) {
			if (minnew == selected) {
				options = options + "<option value='" + minnew + "' selected >" + minnew + "</option>";
			} else {
				options = options + "<option value='" + minnew + "'>" + minnew + "</option>";
			}
		}
		return options;
	}
}
