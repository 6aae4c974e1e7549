/*
 * Runs the pairing step that links a scoring device to a judge number. GET sends an already
 * approved device straight to the score page, and otherwise shows the pairing form. POST copies
 * the PIN and judge number into a RefereeAuth and ties it to a device id stored in the
 * SCORING_UUID cookie, creating one if the cookie is absent. The id is then checked against the
 * referee map held by MainFrame, which decides whether to redirect, to show a wait-for-approval
 * page, or to show the validation message in red. writePage builds the HTML for every outcome that
 * does not redirect, and escapeHtml encodes request values before they are echoed into that HTML.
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

public class PairingServlet extends HttpServlet {
	/**
	 * Page name ending in "_pair". Each redirect swaps that suffix, giving
	 * "sc_wtpoomsae_freestyle_score".
	 */
	public static final String PAIRING_PAGE = "sc_wtpoomsae_freestyle_pair";


	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{ 
		// Content type and status are set before the branch. On the approved path sendRedirect
		// replaces them with a redirect response.
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);

		String imei = RequestHelper.getImei(request);
		// An empty id skips the map lookup. A redirect needs the id to be in the map and its entry
		// marked assigned.
		if (!imei.equals("") && MainFrame.getInstance().getRefereesKataApp().containsKey(imei) && MainFrame.getInstance().getRefereesKataApp().get(imei).isAssigned()) {
			response.sendRedirect(PAIRING_PAGE.replace("_pair","_score"));
			return;
		} else {
			// Shows the plain form with no message, so the empty color is never used.
			writePage(request, response, "", "");
		}
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{ 
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);	

		try {			
			// An empty map means nothing was posted, which falls through to the "No parameters
			// sent" page at the end.
			Map<String, String[]> paramap = request.getParameterMap();
			if (paramap.size()>0) {
				// read input request
				RefereeAuth sao = new RefereeAuth();
				// The posted values fill sao before the device id and the PIN default are applied
				// on top.
				sao.fillFromParams(paramap);

				boolean hasuuid_imei = false;
				// Takes the value of the first cookie named SCORING_UUID as the device id, so a
				// returning browser keeps the same identity across requests.
				if (request.getCookies() != null && request.getCookies().length > 0) {
					Cookie[] cookies = request.getCookies();
					for (int i = 0; cookies != null && i < cookies.length; i++) {
						if (cookies[i].getName().equals("SCORING_UUID")) {
							sao.setImei(cookies[i].getValue());
							hasuuid_imei = true;
							System.out.println("Scoring client has IMEI UUID: "+cookies[i].getValue());
							break;
						}
					}
				}
				// First visit, or the cookie was lost: a random UUID becomes the id. It is sent
				// back in a cookie that lasts 365*24*60*60 = 31,536,000 seconds (one year), so the
				// next request carries it.
				if (!hasuuid_imei) {
					String uuid = UUID.randomUUID().toString();
					sao.setImei(uuid);
					Cookie cookie = new Cookie("SCORING_UUID", uuid);
					cookie.setMaxAge(365*24*60*60);
					response.addCookie(cookie);
					System.out.println("Scoring client gets new IMEI UUID: "+uuid);
				}

				// A missing or empty PIN becomes "0". This matches the form default and the hidden
				// field of the RELOAD form.
				if (sao.getPin() == null || sao.getPin().equals("")) {
					sao.setPin("0");
				}

				// Console dump of the parsed request and the current referee map.
				sao.printAll();
				MainFrame.getInstance().printRefereesKata();

				// physical register referees
				if (sao.validateForRegistration()) {
					// The device is known but not yet approved. The judge number comes from
					// RequestHelper, or from the posted refnr when that is empty, and is carried
					// into the RELOAD form.
					if (MainFrame.getInstance().getRefereesKataApp().containsKey(sao.getImei()) && !MainFrame.getInstance().getRefereesKataApp().get(sao.getImei()).isAssigned()) {
						String referee = RequestHelper.getReferee(request);
						if (referee.equals("")) {
							if (request.getParameter("refnr") != null) {
								referee = request.getParameter("refnr");
							}
						}

						// Content type and status are set again to 200, since this page is a
						// normal wait state and not an error.
						response.setContentType("text/html");
						response.setStatus(HttpServletResponse.SC_OK);
						String commentadd = "";
						commentadd = "Please wait for approval of the Software operator and then click on the RELOAD button".toUpperCase();
						commentadd += "<br><br>";
						// The form has no action, so RELOAD posts to this same servlet with pin
						// "0" and the same refnr. This repeats the approval check without the user
						// typing anything again.
						commentadd += "<form method=\"post\">";
						commentadd += "<input type=\"hidden\" name=\"pin\" id=\"pin\" value=\"0\">";
						commentadd += "<input type=\"hidden\" name=\"refnr\" id=\"refnr\" value=\""+escapeHtml(referee)+"\">";
						commentadd += "<input type=\"submit\" value=\"RELOAD\">";
						commentadd += "</form>";

						// Yellow marks the waiting state, while red is used for errors.
						writePage(request, response, commentadd, "yellow");

					} 
					// This is a separate test, not an else. The two conditions exclude each other
					// because the first one requires "not assigned", so at most one branch runs.
					if (MainFrame.getInstance().getRefereesKataApp().containsKey(sao.getImei()) && MainFrame.getInstance().getRefereesKataApp().get(sao.getImei()).isAssigned()) {
						// device already approved, redirect to scoring
						response.sendRedirect(PAIRING_PAGE.replace("_pair","_score"));
						return;
					}
				} else {
					// referee not valid but maybe still assigned at this point --> redirect
					if (sao.getComment().equals("Device and Referee Number already assigned")) {
						// Validation failed with exactly the text "Device and Referee Number
						// already assigned". If this device's own entry is the approved one, it
						// goes to scoring instead of seeing an error.
						if (MainFrame.getInstance().getRefereesKataApp().containsKey(sao.getImei()) && MainFrame.getInstance().getRefereesKataApp().get(sao.getImei()).isAssigned()) {
							response.sendRedirect(PAIRING_PAGE.replace("_pair","_score"));
							return;
						}
					}

					// set content on referee not valid, output referee validation message
					response.setContentType("text/html");
					// Any other validation failure returns 400 with RefereeAuth's comment in
					// uppercase and red.
					response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
					writePage(request, response, sao.getComment().toUpperCase(), "red");
				}
			} else {
				// set content on no request, output referee not valid message
				response.setContentType("text/html");
				// Parameters were posted but the map is empty, so the response is 400 with a fixed
				// message.
				response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
				writePage(request, response, "No parameters sent".toUpperCase(), "red");
			}
		} catch (Exception e) {
			// set content on validate failed, output referee not valid message
			response.setContentType("text/html");
			// Any exception while handling the POST, including one from parsing or validation,
			// gives the same 400 page as an empty request.
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			writePage(request, response, "No parameters sent".toUpperCase(), "red");
		}

	}
	
	/**
	 * Writes a full HTML page. The message block appears only for a non-empty comment, using
	 * commentcolor as its CSS color. The form appears only while an event with a number above zero
	 * is loaded, and the overview link and logo are always written.
	 */
	private void writePage(HttpServletRequest request, HttpServletResponse response, String comment, String commentcolor) {
		try {
			response.getWriter().println("<html>");
			response.getWriter().println("<head>");	
			response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
			response.getWriter().println("<title>WT Freestyle Poomsae Scoring - PAIRING/CHECK</title>");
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
			response.getWriter().println("input {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
			response.getWriter().println(".responsive { height: auto; }");
			response.getWriter().println("</style>");
			response.getWriter().println("<link rel=\"shortcut icon\" href=\"../images/favicon.ico\">");
			response.getWriter().println("</head>");
			response.getWriter().println("<body>");

			// With no event loaded, or an event number of 0 or below, the page shows only the
			// overview link and the logo, so no pairing can be submitted.
			if (EventData.getInstance() != null && EventData.getInstance().getNumber() > 0) {
				response.getWriter().println("<div class=\"card2\">");
				response.getWriter().println("<div class=\"container\">");
				response.getWriter().println("<h2>"+"WT Freestyle Poomsae Scoring - PAIRING/CHECK".toUpperCase()+"</h2>");
				response.getWriter().println("</div>");
				response.getWriter().println("</div>");

				if (comment != null && !comment.equals("")) {
					response.getWriter().println("<div class=\"card2\">");
					response.getWriter().println("<div class=\"container\">");
					response.getWriter().println("<h2 style='color:"+commentcolor+";'>"+(comment)+"</h2>");
					response.getWriter().println("</div>");
					response.getWriter().println("</div>");
				}

				response.getWriter().println("<div class=\"card2\">");
				response.getWriter().println("<div class=\"container\">");
				response.getWriter().println("<form method=\"post\">");	
				response.getWriter().println("<h2>PIN:<br>(only required for new pairing)</h2>");
				// Refills the PIN with the posted value, escaped, or "0" on first display. The
				// min='0' attribute lets the browser reject negative input.
				response.getWriter().println("<input type=\"number\" name=\"pin\" id=\"pin\" value=\""+(request.getParameter("pin")!=null?escapeHtml(request.getParameter("pin")):"0")+"\" min='0' size='5'>");
				response.getWriter().println("<br><br>");
				response.getWriter().println("<h2>JUDGE:</h2>");
				response.getWriter().println("<select name=\"refnr\" id=\"refnr\" required "+">");
				// When RequestHelper supplies a judge, that judge is the only option, so the judge
				// cannot be changed on this page.
				String referee = RequestHelper.getReferee(request);		
				if (!referee.equals("")) {
					response.getWriter().println("<option value=\""+escapeHtml(referee)+"\"  selected>JUDGE "+escapeHtml(referee)+"</option>");			
				} else {
					// Otherwise judges 1 to 7 are offered, and the posted refnr preselects one.
					// For example, refnr "3" marks JUDGE 3 as selected, while any other value
					// leaves the browser default, JUDGE 1.
					response.getWriter().println("<option value=\"1\" "+(request.getParameter("refnr")!=null && request.getParameter("refnr").equals("1")?" selected ":"")+">JUDGE 1</option>");
					response.getWriter().println("<option value=\"2\" "+(request.getParameter("refnr")!=null && request.getParameter("refnr").equals("2")?" selected ":"")+">JUDGE 2</option>");
					response.getWriter().println("<option value=\"3\" "+(request.getParameter("refnr")!=null && request.getParameter("refnr").equals("3")?" selected ":"")+">JUDGE 3</option>");
					response.getWriter().println("<option value=\"4\" "+(request.getParameter("refnr")!=null && request.getParameter("refnr").equals("4")?" selected ":"")+">JUDGE 4</option>");
					response.getWriter().println("<option value=\"5\" "+(request.getParameter("refnr")!=null && request.getParameter("refnr").equals("5")?" selected ":"")+">JUDGE 5</option>");
					response.getWriter().println("<option value=\"6\" "+(request.getParameter("refnr")!=null && request.getParameter("refnr").equals("6")?" selected ":"")+">JUDGE 6</option>");
					response.getWriter().println("<option value=\"7\" "+(request.getParameter("refnr")!=null && request.getParameter("refnr").equals("7")?" selected ":"")+">JUDGE 7</option>");
				}
				response.getWriter().println("</select>");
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
			// Link back to the scoring apps overview at the URL MainFrame supplies.
			response.getWriter().println("<p><a href=\""+MainFrame.getInstance().getScoringUrl()+"\">SCORING WEB APPS OVERVIEW</a></p>");
			response.getWriter().println("</div>");
			response.getWriter().println("</div>");

			response.getWriter().println("<img src=\"../images/sd_contour_transp_320_33.png\" border=\"0\" style=\"display:block;margin:15px auto\" >");

			response.getWriter().println("</body>");
			response.getWriter().println("</html>");
		} catch (IOException e) {
		}			
	}

	// escapes request values before they are written into HTML
	private static String escapeHtml(String value) {
		// Null passes through unchanged, so callers pass only values they have already checked for
		// null or that come from a non-null source.
		if (value == null) {
			return null;
		}
		// "&" is replaced first so the entities produced by the later replacements are not escaped
		// a second time. For example, "<" becomes "&lt;" and not "&amp;lt;".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}
}
