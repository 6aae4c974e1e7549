/*
 * Serves the pairing page through which a scoring client's browser links itself to a judge number.
 * GET sends a device that is already assigned in MainFrame's referee map straight to the scoring
 * page, and otherwise shows the pairing form. POST fills a RefereeAuth from the form and
 * identifies the device by a SCORING_UUID cookie, creating one when it is missing. It also keeps
 * the WT_BLUEONRIGHT cookie in step with the checkbox and validates the registration. Depending on
 * the result and on whether the device's map entry is assigned, it redirects, shows a yellow wait
 * page with a RELOAD form, or shows a red error with status 400, all rendered through writePage.
 */
package org.belrerio.set.server.servlet.pairing;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.core.model.RefereeAuth;
import org.belrerio.set.server.servlet.scoring.RequestHelper;

//Pairing page for a scoring client: sets pin and referee number,
//then redirects to sc_wtpoomsae_recognized_score once the device is assigned
public class PairingCheckServlet extends HttpServlet {

	public static final String recognizedPairMark = "sc_wtpoomsae_recognized_pair";
	
	@Override
	//set pin code
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
		// The device key comes from RequestHelper; an empty string means the browser sent no
		// usable identifier, so only the blank form can be shown.
		String imei = RequestHelper.getImei(request);
		if (!imei.equals("")) {
			//Rejoin
			if (!imei.equals("") && MainFrame.getInstance().getRefereesKataApp().containsKey(imei) && MainFrame.getInstance().getRefereesKataApp().get(imei).isAssigned()) {
				// A redirect replaces the 200 set above with a redirect status, so a rejoining
				// device lands on the scoring page without pairing again.
				response.sendRedirect("sc_wtpoomsae_recognized_score");
			} else {
				writePage(request, response, "", "");
			}
		} else {
			writePage(request, response, "", "");
		}
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);	
		
		try {
			// Any exception thrown while handling the post, including inside RefereeAuth, falls
			// through to the catch at the end and yields the same 400 "NO PARAMETERS SENT" page as
			// an empty post.
			Map<String, String[]> params = request.getParameterMap();
		
			if (params.size() > 0) {
				
				// RefereeAuth takes pin, judge number and other fields from the raw parameters;
				// its device key is set below from the cookie, or from a new UUID.
				RefereeAuth refereeAuth = new RefereeAuth();			
				refereeAuth.fillFromParams(params);
				boolean hasUuidImei = false;
				
				if (request.getCookies() != null && request.getCookies().length > 0) {
			        Cookie[] cookies = request.getCookies();
			        for (int i=0; cookies!=null && i<cookies.length; i++) {
			            // The SCORING_UUID cookie is this server's lasting identity for the
			            // browser, and its value is used as the key into the referee map.
			            if (cookies[i].getName().equals("SCORING_UUID")) {
			            	refereeAuth.setImei(cookies[i].getValue());
			            	hasUuidImei = true;
			            	System.out.println("Scoring client has IMEI UUID: " + cookies[i].getValue());
			            	// A checked checkbox is posted as a blueonright parameter and an
			            	// unchecked one is omitted, so only the presence of the key matters,
			            	// not its value.
			            	if (params.containsKey("blueonright")) {
			            		String blueOnRight = RequestHelper.getBlueOnRight(request);
			            		// The cookie is rewritten only when the setting changes. For
			            		// example, checked while the current value is not "true" gives
			            		// WT_BLUEONRIGHT=true, and unchecked while it is "true" gives
			            		// false.
			            		if (!blueOnRight.equals("true")) {
									Cookie blueOnRightCookie = new Cookie("WT_BLUEONRIGHT", "true");
									// 365 * 24 * 60 * 60 = 31,536,000 seconds, so the cookie lasts
									// one year; the same age is used for every cookie set here.
									blueOnRightCookie.setMaxAge(365 * 24 * 60 * 60);
									response.addCookie(blueOnRightCookie);
			            		}
			            	}
			            	if (!params.containsKey("blueonright")) {
			            		String blueOnRight = RequestHelper.getBlueOnRight(request);
			            		if (blueOnRight.equals("true")) {
									Cookie blueOnRightCookie = new Cookie("WT_BLUEONRIGHT", "false");
									blueOnRightCookie.setMaxAge(365 * 24 * 60 * 60);
									response.addCookie(blueOnRightCookie);
			            		}
			            	}
			            	
			            	// Only the first SCORING_UUID cookie found is used; any later one with
			            	// the same name is ignored.
			            	break;
			            }
			         }				
				}

				// A browser without the identity cookie gets a fresh random UUID as its device
				// key. Its side setting is always written, because there is no earlier value to
				// compare it with.
				if (!hasUuidImei) { 
					String uuid = UUID.randomUUID().toString();
					refereeAuth.setImei(uuid);
					Cookie cookie = new Cookie("SCORING_UUID", uuid);
					cookie.setMaxAge(365 * 24 * 60 * 60);
					response.addCookie(cookie);

	            	if (params.containsKey("blueonright")) {
						Cookie blueOnRightCookie = new Cookie("WT_BLUEONRIGHT", "true");
						blueOnRightCookie.setMaxAge(365 * 24 * 60 * 60);
						response.addCookie(blueOnRightCookie);
	            	} else {
						Cookie blueOnRightCookie = new Cookie("WT_BLUEONRIGHT", "false");
						blueOnRightCookie.setMaxAge(365 * 24 * 60 * 60);
						response.addCookie(blueOnRightCookie);
	            	}

					System.out.println("Scoring client gets new IMEI UUID: " + uuid);
				}

	            // A missing or empty PIN is stored as "0", the same value the form and the wait
	            // page submit by default.
	            if (refereeAuth.getPin() == null || refereeAuth.getPin().equals("")) {
	            	refereeAuth.setPin("0");
	            }
	            
	            // Both calls log the submitted data and the current referee map to standard output
	            // for the operator.
	            refereeAuth.printAll();
	            MainFrame.getInstance().printRefereesKata();
				
				// The two checks below run one after the other. If the device is not yet assigned,
				// the wait page is written; if it is assigned, the client is redirected. If
				// validation passes but the device has no entry in the map, neither check writes
				// anything.
				if (refereeAuth.validateForRegistration()) {
					
					//Already answered
					if (MainFrame.getInstance().getRefereesKataApp().containsKey(refereeAuth.getImei())) {
						if (!MainFrame.getInstance().getRefereesKataApp().get(refereeAuth.getImei()).isAssigned()) {
							//not assigned yet, wait
				            String referee = RequestHelper.getReferee(request);
				            if (referee.equals("")) {
				            	if (request.getParameter("refnr") != null) {
					            	referee = request.getParameter("refnr");
				            	}
				            }		
							response.setContentType("text/html");
							response.setStatus(HttpServletResponse.SC_OK);	
							String commentAdd = "";
							commentAdd = "Please wait for approval of the Software operator and then click on the RELOAD button".toUpperCase();
							commentAdd += "<br><br>";
							// The RELOAD form posts back to this servlet with PIN "0" and the same
							// judge and side choice. Each reload therefore repeats validation
							// until the operator assigns the device and the second check
							// redirects.
							commentAdd += "<form method=\"post\">";
							commentAdd += "<input type=\"hidden\" name=\"pin\" id=\"pin\" value=\"0\">";
							commentAdd += "<input type=\"hidden\" name=\"refnr\" id=\"refnr\" value=\"" + escapeHtml(referee) + "\">";
			            	if (params.containsKey("blueonright")) {
		    					commentAdd += "<input type=\"hidden\" name=\"blueonright\" id=\"blueonright\" value=\"0\">";
			            	}
							commentAdd += "<input type=\"submit\" value=\"RELOAD\">";
							commentAdd += "</form>";																
							
							writePage(request, response, commentAdd, "yellow");
						}
					}
					
					//Already answered
					if (MainFrame.getInstance().getRefereesKataApp().containsKey(refereeAuth.getImei())) {
						if (MainFrame.getInstance().getRefereesKataApp().get(refereeAuth.getImei()).isAssigned()) {
							response.sendRedirect("sc_wtpoomsae_recognized_score");
						}
					}
					
				} else {
					// This branch depends on the exact comment text set by RefereeAuth. A device
					// that was rejected only because it is already paired is still redirected when
					// its entry is assigned; any other rejection becomes a 400 page showing the
					// comment in red.
					if (refereeAuth.getComment().equals("Device and Referee Number already assigned")) {
						if (MainFrame.getInstance().getRefereesKataApp().containsKey(refereeAuth.getImei())) {
							if (MainFrame.getInstance().getRefereesKataApp().get(refereeAuth.getImei()).isAssigned()) {
								response.sendRedirect("sc_wtpoomsae_recognized_score");
							} else {
								response.setContentType("text/html");
								response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
								writePage(request, response, refereeAuth.getComment().toUpperCase(), "red");
							}
						} else {
							response.setContentType("text/html");
							response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
							writePage(request, response, refereeAuth.getComment().toUpperCase(), "red");
						}
					} else {
						response.setContentType("text/html");
						response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
						writePage(request, response, refereeAuth.getComment().toUpperCase(), "red");
						
					}
				}
			} else {
				// An empty parameter map means the form was not submitted at all, so the client
				// gets an error page, not an attempt at pairing.
				response.setContentType("text/html");
				response.setStatus(HttpServletResponse.SC_BAD_REQUEST);							
				writePage(request, response, "No parameters sent".toUpperCase(), "red");
			}
		} catch (Exception e) {
			response.setContentType("text/html");
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);							
			writePage(request, response, "No parameters sent".toUpperCase(), "red");
		}
	}
	
	/**
	 * Every page from this servlet goes through here. The comment is shown in its own card in the
	 * given colour and only when it is non-empty; the form fields are refilled from the current
	 * request.
	 */
	private void writePage(HttpServletRequest request, HttpServletResponse response, String comment, String commentColor) {
	    try { 
	      response.getWriter().println("<html>");
	      response.getWriter().println("<head>");
	      // The viewport tag and the 4vw font sizes below scale the form to the phone or tablet
	      // screen that the judges use.
	      response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
	      response.getWriter().println("<title>WT Recognized Poomsae Scoring - PAIRING/CHECK</title>");
	      response.getWriter().println("<style type=\"text/css\">");
	      response.getWriter().println("body { background:#000000; color:#ffffff; font-family: Helvetica,Arial,sans-serif;font-size: 20px;margin: 10px;padding: 0;text-align: center;"
	  			+ "background-image: url(../images/award-cermony/award-bg-9.jpg);background-repeat: no-repeat;background-position: center center;"
	  			+ "background-attachment: fixed;background-size: cover;}");	      
	      response.getWriter().println(".card { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);"
	      		+ "text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px;}");
	      response.getWriter().println(".card:hover { box-shadow: 0 8px 16px 0 rgba(209,210,255,0.7);}");
	      response.getWriter().println(".container {  padding: 2px 16px;}");
	      response.getWriter().println(".card2 { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);"
		      		+ "text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px; padding: 10px;}");
	      response.getWriter().println("img {  max-width:100%;height: auto;}");
	      response.getWriter().println(".centered {margin: auto;width: 100%;}");
	      response.getWriter().println("a { color:#ffffff;text-decoration:none}");
	      response.getWriter().println("a:hover { color: rgba(168,170,255,1); }");
	      response.getWriter().println("input {font-size: 4vw; width: 90%}");
	      response.getWriter().println("option {font-size: 4vw; text-align: center; text-align-last: center; -moz-text-align-last: center; "
	      		+ "background-color: #ffffff; color: #000000}");
	      response.getWriter().println("select {font-size: 4vw; width: 90%; "
	      		+ "text-align: center; text-align-last: center; -moz-text-align-last: center; "
	      		+ "background-color: #ffffff; color: #000000}");
	      response.getWriter().println("input {font-size: 4vw; width: 90%; "
	      		+ "text-align: center; text-align-last: center; -moz-text-align-last: center; "
	      		+ "background-color: #ffffff; color: #000000}");
	      response.getWriter().println(".responsive { height: auto; }");
	      response.getWriter().println("input.larger {width: 50px; height: 50px;}");
	      response.getWriter().println("</style>");
	      response.getWriter().println("<link rel=\"shortcut icon\" href=\"../images/favicon.ico\">");

	      response.getWriter().println("</head>");
	      response.getWriter().println("<body>");

	      // The title, message and pairing form are rendered only when an event instance exists
	      // with a number above zero. Otherwise the page holds only the overview link and the
	      // logo, so no pairing can be submitted.
	      if (EventData.getInstance() != null && EventData.getInstance().getNumber() > 0) {
			      response.getWriter().println("<div class=\"card2\">");
			      response.getWriter().println("<div class=\"container\">");
			      response.getWriter().println("<h2>" + "WT Recognized Poomsae Scoring - PAIRING/CHECK".toUpperCase() + "</h2>");
			      response.getWriter().println("</div>");
			      response.getWriter().println("</div>");
			      
			      if (comment != null && !comment.equals("")) {
				      response.getWriter().println("<div class=\"card2\">");
				      response.getWriter().println("<div class=\"container\">");
				      // The comment is inserted as HTML without escaping, which lets the wait page
				      // pass its RELOAD form through this parameter. Only text built by this
				      // servlet or returned by RefereeAuth is passed in.
				      response.getWriter().println("<h2 style='color:" + commentColor + ";'>" + comment + "</h2>");
				      response.getWriter().println("</div>");
				      response.getWriter().println("</div>");			  	
			      }
			      
			      response.getWriter().println("<div class=\"card2\">");
			      response.getWriter().println("<div class=\"container\">");
			      response.getWriter().println("<form method=\"post\">");					      
			      response.getWriter().println("<h2>PIN:<br>(only required for new pairing)</h2>");
			      // A posted PIN is escaped and shown again after a failed attempt; with no PIN
			      // parameter the field starts at "0".
			      response.getWriter().println("<input type=\"number\" name=\"pin\" id=\"pin\" value=\"" + (request.getParameter("pin")!=null?escapeHtml(request.getParameter("pin")):"0") + "\" min='0' size='5'>");
			      response.getWriter().println("<br><br>");
			      response.getWriter().println("<h2>JUDGE:</h2>");
			      response.getWriter().println("<select name=\"refnr\" id=\"refnr\" required >");
			      // When RequestHelper supplies a judge number, the list holds only that judge,
			      // already selected. Otherwise judges 1 to 7 are offered, and any option matching
			      // the posted refnr is marked selected.
			      String referee = RequestHelper.getReferee(request);
			      if (!referee.equals("")) {
			    	  response.getWriter().println("<option value=\"" + escapeHtml(referee) + "\"  selected>JUDGE " + escapeHtml(referee) + "</option>");
			      } else {
				      response.getWriter().println("<option value=\"1\" " + (request.getParameter("refnr")!=null && request.getParameter("refnr").equals("1")?" selected ":"") + ">JUDGE 1</option>");
				      response.getWriter().println("<option value=\"2\" " + (request.getParameter("refnr")!=null && request.getParameter("refnr").equals("2")?" selected ":"") + ">JUDGE 2</option>");
				      response.getWriter().println("<option value=\"3\" " + (request.getParameter("refnr")!=null && request.getParameter("refnr").equals("3")?" selected ":"") + ">JUDGE 3</option>");
				      response.getWriter().println("<option value=\"4\" " + (request.getParameter("refnr")!=null && request.getParameter("refnr").equals("4")?" selected ":"") + ">JUDGE 4</option>");
				      response.getWriter().println("<option value=\"5\" " + (request.getParameter("refnr")!=null && request.getParameter("refnr").equals("5")?" selected ":"") + ">JUDGE 5</option>");
				      response.getWriter().println("<option value=\"6\" " + (request.getParameter("refnr")!=null && request.getParameter("refnr").equals("6")?" selected ":"") + ">JUDGE 6</option>");
				      response.getWriter().println("<option value=\"7\" " + (request.getParameter("refnr")!=null && request.getParameter("refnr").equals("7")?" selected ":"") + ">JUDGE 7</option>");
			      }
			      response.getWriter().println("</select>");
			      response.getWriter().println("<br>");

			      response.getWriter().println("<br>");
			      response.getWriter().println("<label for='blueonright'>Blue on the right side for Side-To-Side</label> ");
			      response.getWriter().println("<br>");
			      response.getWriter().println("<input class='larger' type='checkbox' id='blueonright' name='blueonright' value='0' ");
			      // The checkbox is pre-checked whenever the request carried a blueonright
			      // parameter, which keeps the side choice on the page after an error.
			      response.getWriter().println((request.getParameter("blueonright")!=null?" checked ":"") + ">");
			      
			      response.getWriter().println("</div>");
			      response.getWriter().println("</div>");
			      
			      response.getWriter().println("<div class=\"card2\">");
			      response.getWriter().println("<div class=\"container\">");
			      response.getWriter().println("<input type=\"submit\" value=\"SEND\">");
			      response.getWriter().println("</form>");
			      response.getWriter().println("</div>");
			      response.getWriter().println("</div>");
	      }
		      
		  response.getWriter().println("<div class=\"card2\">");
	      response.getWriter().println("<div class=\"container\">");
	      // The link back to the overview is always written, even when no event is loaded, so the
	      // client can leave this page.
	      response.getWriter().println("<p><a href=\"" + MainFrame.getInstance().getScoringUrl() + "\">SCORING WEB APPS OVERVIEW</a></p>");
	      response.getWriter().println("</div>");
	      response.getWriter().println("</div>");	      
	      
	      response.getWriter().println("<img src=\"../images/sd_contour_transp_320_33.png\" border=\"0\" style=\"display:block;margin:15px auto\" >");
	      response.getWriter().println("</body>");
	      response.getWriter().println("</html>");				    
	    }
	 catch (IOException localIOException) {}
	}

	// Escapes request-supplied text before it is written into HTML
	private static String escapeHtml(String value) {
		if (value == null) {
			return null;
		}
		// Ampersands are replaced first so the entities added by the later replacements are not
		// escaped again. For example, "<" becomes "&lt;", not "&amp;lt;".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}
	
}
