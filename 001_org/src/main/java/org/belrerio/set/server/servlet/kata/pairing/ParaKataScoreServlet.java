/*
 * Serves the page a referee's phone uses to score para kata, and stores what is posted. GET checks
 * the device id from RequestHelper against the referee map and renders either a ready page or a
 * refusal. POST reads the id from the SCORING_UUID cookie. If that device is assigned, it stores
 * the technique score in the Red points map and the athleticism score in the Blue points map, both
 * keyed by referee number. Posts carrying "reset" or "pair" only redirect. renderPage writes every
 * response body, and the page it produces polls a refresh check every 3 seconds. All shared state
 * lives in the MainFrame singleton.
 */
package org.belrerio.set.server.servlet.kata.pairing;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.core.model.ScoreRecord;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.server.servlet.scoring.RequestHelper;
import org.belrerio.set.utils.NameCleaner;

public class ParaKataScoreServlet extends HttpServlet {
	
	/**
	 * Relative redirect target used after a reset post, so the browser issues a fresh GET.
	 */
	public final static String SCORE_PAGE_PATH = "sc_wkf_kata_para_score";
	
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// Both branches below answer with status 200; only the message and its colour differ.
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
		
		String imei = RequestHelper.getImei(request);
		
		// The containsKey test runs before get so that isAssigned is never called for an id the
		// map does not hold.
		if (!imei.equals("") && MainFrame.getInstance().getRefereesKataApp().containsKey(imei) && MainFrame.getInstance().getRefereesKataApp().get(imei).isAssigned())
		{
			// send scoring page
			renderPage(request, response, "READY TO SCORE", "yellow");
		}
		else
		{
			// send not allowed to score
			renderPage(request, response, "YOU ARE NOT ALLOWED TO SCORE", "red");
		}
	}
	
	
	@SuppressWarnings("unchecked")
	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);

		
		try {
		    // Holds every posted field, including the hidden "reset" and "pair" markers that
		    // renderPage and the no-assignment page put in their forms.
		    Map<String, String[]> params = request.getParameterMap();

		    // Check size of parameter
		    if (params.size() > 0) {

			// Any non-empty post without the reset or pair markers is treated as a score
			// submission.
			if (!params.containsKey("reset") && !params.containsKey("pair")) {	
			  // Create new score record object
			  ScoreRecord refereepoints1 = new ScoreRecord();
			  
			  // Two records are built for one submission, one per select, and both carry the same
			  // device id and referee number.
			  ScoreRecord refereepoints2 = new ScoreRecord();
			  
			  // check if valid imei (uuid) is provided
			  boolean imei_check_ok = false;
			  
			  // Only the first cookie named SCORING_UUID is used; the loop breaks once it is
			  // found.
			  if ((request.getCookies() != null) && (request.getCookies().length > 0)) {
				    Cookie[] myCookies = request.getCookies();
				    for (int i=0; (myCookies!=null) && (i < myCookies.length); i++) {
				        if (myCookies[i].getName().equals("SCORING_UUID")) {
				        	refereepoints1.setImei(myCookies[i].getValue());
				        	refereepoints2.setImei(myCookies[i].getValue());
				        	imei_check_ok = true;
				            break;
				        }
				    }
				}
			  
			  // Without the cookie the id is blanked and imei_check_ok stays false, so the check
			  // below sends the no-assignment page.
			  if (!imei_check_ok) {
				  refereepoints1.setImei("");
				  refereepoints2.setImei("");
			  }
			  
			  // Scoring requires both the cookie and an assigned entry for that id in the referee
			  // map; otherwise the client gets a 400 page with a pairing button.
			  if (imei_check_ok && MainFrame.getInstance().getRefereesKataApp().containsKey(refereepoints1.getImei()) && MainFrame.getInstance().getRefereesKataApp().get(refereepoints1.getImei()).isAssigned())
			  {	  
			    // check values:
			    boolean has_scores = false;
			    
			    // Only the presence of refscorevideo1 decides whether anything is stored. If
			    // refscorevideo1_2 is missing, the lookup throws, the catch below yields 0.0, and
			    // the Blue record gets 0.0.
			    if (params.containsKey("refscorevideo1")) {
			    	has_scores = true;
			    	
			    	float poomsae_pts = (float) 0.0;
				    try {
				    	// parseScore throws for text that is not a number or is outside 0 to 10,
				    	// and a missing field throws on the array access. Either way the score
				    	// falls back to 0.0, so posting "11" stores 0.0 rather than failing.
				    	poomsae_pts = parseScore(params.get("refscorevideo1")[0]);
				    } catch (Exception e) {
				    	poomsae_pts = (float) 0.0;
				    }
				    
				    float poomsae_pts2 = (float) 0.0;
				    try {
				    	poomsae_pts2 = parseScore(params.get("refscorevideo1_2")[0]);
				    } catch (Exception e) {
				    	poomsae_pts2 = (float) 0.0;
				    }
	
				    // The referee number comes from the referee map entry, not from the request. A
				    // non-numeric refnr throws here, the outer catch renders the Error page, and
				    // neither record is stored.
				    refereepoints1.setReferee(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(refereepoints1.getImei()).getRefnr()));
					refereepoints1.setRefnr(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(refereepoints1.getImei()).getRefnr()));
					refereepoints1.setScoreValue(poomsae_pts);			   
					
				    refereepoints2.setReferee(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(refereepoints2.getImei()).getRefnr()));
					refereepoints2.setRefnr(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(refereepoints2.getImei()).getRefnr()));
					refereepoints2.setScoreValue(poomsae_pts2);
					
					// Technique goes to the Red map and athleticism to the Blue map, both under
					// the same referee number.
					MainFrame.getInstance().getRefereePointsKataAppRed().put(refereepoints1.getRefereeNumber(), refereepoints1);	
					MainFrame.getInstance().getRefereePointsKataAppBlue().put(refereepoints2.getRefereeNumber(), refereepoints2);
			    }
			    
			    
			    // Printing happens whether or not scores were present; without scores the records
			    // hold only the device id.
			    refereepoints1.printAll();
			    refereepoints2.printAll();
				
				// A stored submission answers 200. A post that reached this point without
				// refscorevideo1 answers 400.
				if (has_scores)
				{
					response.setContentType("text/html");
					response.setStatus(HttpServletResponse.SC_OK);
					
					String content = "";
					content = "Scores successfully sent".toUpperCase();
					
					renderPage(request, response, content, "yellow");
				}
				else
				{
					response.setContentType("text/html");
					response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
					renderPage(request, response, "No scores sent".toUpperCase(), "red");
				}
			  }
			  else
			  {
				// The inline form posts pair=pair, which the else branch below turns into a
				// redirect to the pairing page.
				response.setContentType("text/html");
				response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
				
				String content = "";
				content = "No assignment for imei and referee".toUpperCase();
				content += "<br><br>";
				content += "<form method=\"post\">";
				content += "<input type=\"hidden\" name=\"pair\" id=\"pair\" value=\"pair\">";
				content += "<input type=\"submit\" value=\"PAIRING\">";
				content += "</form>";
				
				renderPage(request, response, content, "red");
			  }
			} else {
				// reset & pair
				if (params.containsKey("reset")) {
					// The redirect makes the browser request the score page again, so doGet
					// rebuilds it with default selections.
					response.sendRedirect(SCORE_PAGE_PATH);
				}
				if (params.containsKey("pair")) {
					response.sendRedirect("sc_wkf_kata_para_pair");
				}
			}
		    } else {
		    // send bad request
		    response.setContentType("text/html");
		    // Reached when the post carried no parameters at all.
		    response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
		    
		    renderPage(request, response, "No data sent".toUpperCase(), "red");
		    }
		} catch(Exception e){
			
			
			// send bad request
		    response.setContentType("text/html");
		    // Any exception from the steps above, including parsing or redirect failures, ends in
		    // a 400 Error page.
		    response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			
			renderPage(request, response, "Error".toUpperCase(), "red");
		}
		  
	}
	
	
	/**
	 * Writes a full HTML page. The match card and score form are written only when event data
	 * exists with a positive number; the overview link and footer image are always written. The
	 * comment text is inserted without escaping, which is how the pairing form HTML reaches the
	 * page. IOExceptions while writing are swallowed.
	 */
	private void renderPage(HttpServletRequest request, HttpServletResponse response, String comment, String commentcolor) {
		try {
			
			response.getWriter().println("<html>");
			
			response.getWriter().println("<head>");
			
			response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
			response.getWriter().println("<title>WKF PARA KATA - SCORING</title>");
			
			response.getWriter().println("<style type=\"text/css\">");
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
			response.getWriter().println("label { color: #ffffff; display: block; font-size: 16px; letter-spacing: 0.25em; margin: 10px 0 10px 0; text-transform: uppercase;}");
			response.getWriter().println(".responsive { height: auto; }");
			response.getWriter().println(".alertify .ajs-footer .ajs-buttons.ajs-primary { text-align: center !important; }");
			response.getWriter().println(".alertify .ajs-footer .ajs-buttons .ajs-button {min-width: 100px !important; min-height: 35px !important; font-size: 30px !important; }");
			
			response.getWriter().println("</style>");
			
			response.getWriter().println("<script src='../js/jquery.min.js'></script>");
			response.getWriter().println("<script src=\"../js/alertifyjs/alertify.min.js\"></script>");
			response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/alertifyjs/css/alertify.min.css\" />");
			response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/alertifyjs/css/themes/default.min.css\" />");
			
			response.getWriter().println("<link rel=\"shortcut icon\" href=\"../images/favicon.ico\">");
			
			response.getWriter().println("</head>");
			
			response.getWriter().println("<body>");
			
			// With no event data or an event number of 0, the page shows no score form and only
			// the links below.
			if (EventData.getInstance() != null && EventData.getInstance().getNumber() > 0)
			{
				response.getWriter().println("<div class=\"card2\">");
				response.getWriter().println("<div class=\"container\">");
				response.getWriter().println("<h2>"+("WKF PARA KATA - SCORING (until 2022)").toUpperCase()+"</h2>");
				String referee = RequestHelper.getReferee(request);
				if (!referee.equals("")) {
					response.getWriter().println("<h2>"+referee+"</h2>");
				}
				response.getWriter().println("</div>");
				response.getWriter().println("</div>");
				
				response.getWriter().println("<div class=\"card2\">");
				response.getWriter().println("<div class=\"container\">");
				// A null or empty comment writes no heading; the colour is used as given in the
				// inline style.
				if (comment != null && !comment.equals("")) {
					response.getWriter().println("<h2 style='color:"+commentcolor+";'>"+comment+"</h2>");
				}
				
				// reset
				response.getWriter().println("<form method=\"post\" id=\"resetform\">");
				response.getWriter().println("<input type=\"hidden\" name=\"reset\" id=\"reset\" value=\"RESET\">");
				response.getWriter().println("<input type=\"submit\" value=\"RESET\">");
				response.getWriter().println("</form>");
				response.getWriter().println("</div>");
				response.getWriter().println("</div>");
				
				
				response.getWriter().println("<div class=\"card2\">");
			    response.getWriter().println("<div class=\"container\">");
			    // Competitor details appear only when a red name is set. The flag image file name
			    // is the cleaned country name in upper case.
			    if (MainFrame.getInstance().getKatappMatch().getRedName() != null && !MainFrame.getInstance().getKatappMatch().getRedName().equals("")) {
			    	response.getWriter().println("<h2>"+ MainFrame.getInstance().getKatappMatch().getCategory() +"<br>"+NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedName())+"<br>"+NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedClub())+", "+NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedCountry())+"<br><img src=\"../images/world48/"+NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedCountry()).toUpperCase()+".png\" border=\"0\"></h2>");
			    	// A kata value of "-" is treated like an empty one and not shown.
			    	if (MainFrame.getInstance().getKatappMatch().getRedKata() != null && !MainFrame.getInstance().getKatappMatch().getRedKata().equals("") && !MainFrame.getInstance().getKatappMatch().getRedKata().equals("-"))
					{
			    		response.getWriter().println("<h2>"+MainFrame.getInstance().getKatappMatch().getRedKata().toUpperCase()+"</h2>");
					}
			    }
			    
				// The form stays open across the card divs so that both selects and the SEND
				// button belong to it.
				response.getWriter().println("<form method=\"post\" id=\"poomsae1\" name=\"poomsae1\">");
				
					response.getWriter().println("<label class=\"col-form-label\">TECHNIQUE</label>");
					
					response.getWriter().println("<select class=\"form-control\" id=\"refscorevideo1\" name=\"refscorevideo1\">");
					// After a post, the select preselects the value just posted; on a GET it
					// defaults to 7.0. String.format in buildScoreOptions uses the default locale
					// and can write "7,5", so commas become dots before parsing here and in
					// parseScore.
					response.getWriter().println(buildScoreOptions(Float.valueOf("10.0").floatValue(),(request.getParameter("refscorevideo1") != null ? Float.valueOf(request.getParameter("refscorevideo1").replaceAll(",", ".")).floatValue() : Float.valueOf("7.0").floatValue())));
					response.getWriter().println("</select>");
					
					
					response.getWriter().println("<label class=\"col-form-label\">ATHLETICISM</label>");
					
					response.getWriter().println("<select class=\"form-control\" id=\"refscorevideo1_2\" name=\"refscorevideo1_2\">");
					response.getWriter().println(buildScoreOptions(Float.valueOf("10.0").floatValue(),(request.getParameter("refscorevideo1_2") != null ? Float.valueOf(request.getParameter("refscorevideo1_2").replaceAll(",", ".")).floatValue() : Float.valueOf("7.0").floatValue())));
					response.getWriter().println("</select>");

				response.getWriter().println("</div>");
				response.getWriter().println("</div>");
				
					response.getWriter().println("<div class=\"card2\">");
				    response.getWriter().println("<div class=\"container\">");
							
							// SEND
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
					// AJAX PROCESS TOKEN CHECK
						response.getWriter().println(" \t\t$.ajax({\t");
						// The referee name from the request is passed as the query value. When the
						// reply has success set, the script submits resetform, which posts "reset"
						// and reloads the page.
						response.getWriter().println(" \t\t\turl : '/set/scoring/refresh_check?judgerefreshcheck="+RequestHelper.getReferee(request)+"', ");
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
						// AJAX PROCESS TOKEN CHECK END
					
					response.getWriter().println(" }\t");
					response.getWriter().println("</script>");

				response.getWriter().println("<script>");
				response.getWriter().println("$(document).ready(function() {");
					// The refresh check starts once the document is ready and repeats every 3000
					// ms.
					response.getWriter().println("\tsetInterval(checkRefresh, 3000);");
					response.getWriter().println("\t});");
				response.getWriter().println("</script>");
			}
			

			
			
			// Written on every page, whether or not the score form was shown.
			response.getWriter().println("<div class=\"card2\">");
			response.getWriter().println("<div class=\"container\">");
			// scoring home page
			response.getWriter().println("<p><a href=\""+MainFrame.getInstance().getScoringUrl()+"\">"+("SCORING WEB APPS OVERVIEW").toUpperCase()+"</a></p>");
			response.getWriter().println("</div>");
			response.getWriter().println("</div>");
			
			response.getWriter().println("<img src=\"../images/sd_contour_transp_320_33.png\" border=\"0\" style=\"display:block;margin:15px auto\" >");
			
			response.getWriter().println("</body>");
			
			response.getWriter().println("</html>");
		} catch (IOException e){
			
		}
	}
	
	/**
	 * Commas are turned into dots before parsing, so "9,3" gives 9.3. NaN and values outside 0 to
	 * 10 throw NumberFormatException, so "10.5" is rejected.
	 */
	private static float parseScore(String value) {
		float pts = Float.parseFloat(value.replaceAll(",", "."));
		if (Float.isNaN(pts) || pts < 0.0f || pts > 10.0f) {
			throw new NumberFormatException(value);
		}
		return pts;
	}
	
	/**
	 * Counts down from max in steps of 0.1 and compares one-decimal formatted strings instead of
	 * raw floats, because repeated float subtraction drifts off exact tenths. With max 10.0 the
	 * list runs from 10.0 down to 5.0, giving 51 options. If selected is not on that grid, no
	 * option is marked selected.
	 */
	public static String buildScoreOptions(float max, float selected) {
		String options = "";
		// options from max down to 5.0 in steps of 0.1
		for (float maxnew = max; maxnew >= Float.valueOf("0.0").floatValue(); maxnew -= Float.valueOf("0.1")) {
			// The stop test compares formatted text so that drift cannot skip it. The loop bound
			// of 0.0 only matters when max is below 4.9.
			if (String.format("%.1f", maxnew).equals(String.format("%.1f", Float.valueOf("4.9")))) { 
				break;
			}
			// The selected value is formatted the same way as the option, so 7.0 and a drifted
			// 6.9999995 both become "7.0" and match.
			if (String.format("%.1f", maxnew).equals(String.format("%.1f", selected))) {
				options += "<option value='"+String.format("%.1f", maxnew)+"' selected >"+String.format("%.1f", maxnew)+"</option>";
			} else {
				options += "<option value='"+String.format("%.1f", maxnew)+"'>"+String.format("%.1f", maxnew)+"</option>";
			}
		}
		return options;
	}
}
