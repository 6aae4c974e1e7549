/*
 * Runs the pairing page where a scoring device is linked to a judge number before it may open a
 * scoring page. The device is known by a UUID kept in the SCORING_UUID cookie, and that UUID is
 * the key into the shared pairing map from MainFrame.getInstance().getScoringAuths(). A GET sends
 * a device whose entry is marked assigned straight to a scoring page and shows the pairing form to
 * every other device. A POST builds a ScoringAuth from the form fields, attaches the cookie UUID
 * or issues a new one, and then, based on isValid() and the assigned flag in the map, shows a
 * waiting page, redirects, or shows a red error. renderPage draws every HTML reply, and escapeHtml
 * encodes request values before they are written into it.
 */
package org.belrerio.set.server.servlet.jjifduo;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.model2.EventData;
import org.belrerio.set.devices.ScoringAuth;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.server.servlet.scoring.RequestHelper;

public class PairingCheckServlet extends HttpServlet {

	public static final String PAIRING_PAGE_ID = "sc_jjif_duo_pair_2026";

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		resp.setContentType("text/html");
		resp.setStatus(HttpServletResponse.SC_OK);

		// An empty UUID means the request carries no known device, so it is tested before the map
		// is looked up.
		String uuid = RequestHelper.getImei(req);
		if(!uuid.equals("") && MainFrame.getInstance().getScoringAuths().containsKey(uuid) && MainFrame.getInstance().getScoringAuths().get(uuid).isAssigned()) {
			// The label "REFEREE: 4" is the fourth judge, offered as "VR (J4)" in the form, and
			// gets its own scoring page; judges 1 to 3 share the other one.
			if(RequestHelper.getRefereeLabel(req).equals("REFEREE: 4")) {
				resp.sendRedirect("sc_jjif_duo_score_vr_2026");
			}else {
				resp.sendRedirect("sc_jjif_duo_score_2024");
			}
		}else {
			// Empty comment and color, so renderPage draws no message card and shows only the
			// form.
			renderPage(req, resp, "", "");
		}
	}

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		resp.setContentType("text/html");
		resp.setStatus(HttpServletResponse.SC_OK);
		try {
			Map<String, String[]> map = req.getParameterMap();
			// A bare POST with no fields skips pairing and gets the 400 "No parameters sent" page
			// in the else branch.
			if(map.size()>0) {
				ScoringAuth scoringAuth = new ScoringAuth();
				scoringAuth.loadAll(map);
				
				// Records whether an existing device cookie was found, so a new UUID is issued
				// only when none was.
				boolean set = false;
				if(req.getCookies()!=null && req.getCookies().length>0) {
					Cookie[] cookies = req.getCookies();
					// The first cookie named SCORING_UUID wins; any later ones are ignored.
					for(int i=0;cookies!=null && i<cookies.length;i++) {
						if(cookies[i].getName().equals("SCORING_UUID")) {
							scoringAuth.setImei(cookies[i].getValue());
							set = true;
							System.out.println("Scoring client has IMEI UUID: "+cookies[i].getValue());
							break;
						}
					}
				}
				// A new UUID is stored in a cookie that lives 60*60*24*365 = 31,536,000 seconds
				// (365 days), so later requests from this browser carry the same map key.
				if(!set) {
					String ran_uuid = UUID.randomUUID().toString();
					scoringAuth.setImei(ran_uuid);
					Cookie cookie = new Cookie("SCORING_UUID", ran_uuid);
					cookie.setMaxAge(60*60*24*365);
					resp.addCookie(cookie);
					System.out.println("Scoring client gets new IMEI UUID: "+ran_uuid);
				}
				// A missing or blank PIN becomes "0", the same value the RELOAD form posts, so a
				// device that is only checking an existing pairing need not enter one.
				if(scoringAuth.getPin()==null || scoringAuth.getPin().equals("")) {
					scoringAuth.setPin("0");
				}
				
				scoringAuth.printDetails();
				MainFrame.getInstance().printRefereesApp();

				if(scoringAuth.isValid()) {

					// The device has a map entry that is not yet assigned, so it is waiting for
					// approval. The hidden form posts pin 0 and the judge number back, so RELOAD
					// repeats this whole check. If RequestHelper finds no judge number, the posted
					// refnr field is used instead.
					if(MainFrame.getInstance().getScoringAuths().containsKey(scoringAuth.getImei()) && !MainFrame.getInstance().getScoringAuths().get(scoringAuth.getImei()).isAssigned()) {
						String refnr = RequestHelper.getReferee(req);
						if(refnr.equals("") && req.getParameter("refnr")!=null) {
							refnr = req.getParameter("refnr");
						}
						resp.setContentType("text/html");
						resp.setStatus(HttpServletResponse.SC_OK);
						String comment = "";
						comment = "Please wait for approval of the Software operator and then click on the RELOAD button".toUpperCase();
						comment += "<br><br>";
						comment += "<form method=\"post\">";
						comment += "<input type=\"hidden\" name=\"pin\" id=\"pin\" value=\""+"0"+"\">";
						// refnr comes from the request, so it is escaped before it goes into the
						// attribute value.
						comment += "<input type=\"hidden\" name=\"refnr\" id=\"refnr\" value=\""+escapeHtml(refnr)+"\">";
						comment += "<input type=\"submit\" value=\"RELOAD\">";
						comment += "</form>";
						renderPage(req, resp, comment, "yellow");

					}

					// This is a separate if, not an else. For the same map entry it cannot match
					// together with the waiting branch above, because the two isAssigned tests are
					// opposites.
					if(MainFrame.getInstance().getScoringAuths().containsKey(scoringAuth.getImei()) && MainFrame.getInstance().getScoringAuths().get(scoringAuth.getImei()).isAssigned()) {
						if(RequestHelper.getRefereeLabel(req).equals("REFEREE: 4")) {
							resp.sendRedirect("sc_jjif_duo_score_vr_2026");
						}else {
							resp.sendRedirect("sc_jjif_duo_score_2024");
						}
					}

				}else {
					// isValid() failed, but its comment says the pairing already exists and the
					// map confirms it, so the device is treated as reconnecting and redirected
					// instead of being shown an error.
					if(scoringAuth.getComment().equals("Device and Referee Number already assigned") && MainFrame.getInstance().getScoringAuths().containsKey(scoringAuth.getImei()) && MainFrame.getInstance().getScoringAuths().get(scoringAuth.getImei()).isAssigned()) {
						if(RequestHelper.getRefereeLabel(req).equals("REFEREE: 4")) {
							resp.sendRedirect("sc_jjif_duo_score_vr_2026");
						}else {
							resp.sendRedirect("sc_jjif_duo_score_2024");
						}
					}else {
						resp.setContentType("text/html");
						// Any other failure returns 400 and shows ScoringAuth's own comment text,
						// upper-cased, in red.
						resp.setStatus(HttpServletResponse.SC_BAD_REQUEST);
						renderPage(req, resp, scoringAuth.getComment().toUpperCase(), "red");
					}
				}
			}else {
				resp.setContentType("text/html");
				resp.setStatus(HttpServletResponse.SC_BAD_REQUEST);
				String commentAdd = "";
				commentAdd = "No parameters sent".toUpperCase();
				renderPage(req, resp, commentAdd, "red");
			}
		} catch (Exception e) {
			// Any exception while handling a non-empty post also ends on the 400 "No parameters
			// sent" page.
			resp.setContentType("text/html");
			resp.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			String commentAdd = "";
			commentAdd = "No parameters sent".toUpperCase();
			renderPage(req, resp, commentAdd, "red");

		}
	}

	/**
	 * Writes a full HTML page through resp.getWriter() on each line. The heading, the optional
	 * colored message and the pairing form appear only when an EventData instance exists with a
	 * number above zero; otherwise only the overview link and the logo are shown.
	 */
	private void renderPage(HttpServletRequest req, HttpServletResponse resp, String comment, String commentcolor) {
		try {
			resp.getWriter().println("<html>");
			resp.getWriter().println("<head>");
			resp.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
			resp.getWriter().println("<title>JJIF DUO SCORING (2024) - PAIRING/CHECK</title>");
			resp.getWriter().println("<style type=\"text/css\">");
			resp.getWriter().println("body { background:#000000; color:#ffffff; font-family: Helvetica,Arial,sans-serif;font-size: 20px;margin: 10px;padding: 0;text-align: center;background-image: url(../images/award-cermony/award-bg-9.jpg);background-repeat: no-repeat;background-position: center center;background-attachment: fixed;background-size: cover;}");
			resp.getWriter().println(".card { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px;}");
			resp.getWriter().println(".card:hover { box-shadow: 0 8px 16px 0 rgba(209,210,255,0.7);}");
			resp.getWriter().println(".container {  padding: 2px 16px;}");
			resp.getWriter().println(".card2 { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px; padding: 10px;}");
			resp.getWriter().println("img {  max-width:100%;height: auto;}");
			resp.getWriter().println(".centered {margin: auto;width: 100%;}");
			resp.getWriter().println("a { color:#ffffff;text-decoration:none}");
			resp.getWriter().println("a:hover { color: rgba(168,170,255,1); }");
			resp.getWriter().println("input {font-size: 4vw; width: 90%}");
			resp.getWriter().println("option {font-size: 4vw; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
			resp.getWriter().println("select {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
			resp.getWriter().println("input {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
			resp.getWriter().println(".responsive { height: auto; }");
			resp.getWriter().println("</style>");
			resp.getWriter().println("<link rel=\"shortcut icon\" href=\"../images/favicon.ico\">");
			resp.getWriter().println("</head>");
			resp.getWriter().println("<body>");
			if(EventData.getInstance()!=null && EventData.getInstance().getNumber()>0 ) {

				resp.getWriter().println("<div class=\"card2\">");
				resp.getWriter().println("<div class=\"container\">");
				resp.getWriter().println("<h2>"+"JJIF DUO SCORING (2024) - PAIRING/CHECK".toUpperCase()+"</h2>");
				resp.getWriter().println("</div>");
				resp.getWriter().println("</div>");
				// Callers pass "" when there is nothing to report, which suppresses this card.
				if(comment!=null && !comment.equals("")) {
					resp.getWriter().println("<div class=\"card2\">");
					resp.getWriter().println("<div class=\"container\">");
					resp.getWriter().println("<h2 style='color:"+ commentcolor +";'>"+ comment +"</h2>");
					resp.getWriter().println("</div>");
					resp.getWriter().println("</div>");
				}

				resp.getWriter().println("<div class=\"card2\">");
				resp.getWriter().println("<div class=\"container\">");
				resp.getWriter().println("<form method=\"post\">");
				resp.getWriter().println("<h2>PIN:<br>(only required for new pairing)</h2>");
				// The PIN field is prefilled with the posted pin, or "0" when none was posted, and
				// the value is escaped.
				resp.getWriter().println("<input type=\"number\" name=\"pin\" id=\"pin\" value=\""+escapeHtml(req.getParameter("pin")!=null? req.getParameter("pin") : "0") +"\" min='0' size='5' required>");
				resp.getWriter().println("<br><br>");	
				resp.getWriter().println("<h2>JUDGE:</h2>");
				resp.getWriter().println("<select name=\"refnr\" id=\"refnr\" required >");

				// When RequestHelper yields a judge number, only that option is offered and
				// preselected. Otherwise all four options are listed, and the one matching the
				// posted refnr (for example "4", which becomes "VR (J4)") is marked selected.
				String refNr = RequestHelper.getReferee(req);
				if(!refNr.equals("")) {
					resp.getWriter().println("<option value=\""+escapeHtml(refNr)+"\" "+ " selected>"+"J"+escapeHtml(refNr)+"</option>");
				}else {
				resp.getWriter().println("<option value=\"1\" "+(req.getParameter("refnr")!=null && req.getParameter("refnr").equals("1")? " selected " : "")+">"+"J1"+"</option>");
				resp.getWriter().println("<option value=\"2\" "+(req.getParameter("refnr")!=null && req.getParameter("refnr").equals("2")? " selected " : "")+">"+"J2"+"</option>");
				resp.getWriter().println("<option value=\"3\" "+(req.getParameter("refnr")!=null && req.getParameter("refnr").equals("3")? " selected " : "")+">"+"J3"+"</option>");
				resp.getWriter().println("<option value=\"4\" "+(req.getParameter("refnr")!=null && req.getParameter("refnr").equals("4")? " selected " : "")+">"+"VR (J4)"+"</option>");
				}
				resp.getWriter().println("</select>");

				resp.getWriter().println("</div>");
				resp.getWriter().println("</div>");

				resp.getWriter().println("<div class=\"card2\">");
				resp.getWriter().println("<div class=\"container\">");
				resp.getWriter().println("<input type=\"submit\" value=\"SEND\">");
				resp.getWriter().println("</form>");
				resp.getWriter().println("</div>");
				resp.getWriter().println("</div>");
			}
			resp.getWriter().println("<div class=\"card2\">");
			resp.getWriter().println("<div class=\"container\">");
			// The link goes to whatever URL MainFrame returns for the scoring overview.
			resp.getWriter().println("<p><a href=\""+MainFrame.getInstance().getScoringUrl()+"\">SCORING WEB APPS OVERVIEW</a></p>");
			resp.getWriter().println("</div>");
			resp.getWriter().println("</div>");
			
			resp.getWriter().println("<img src=\"../images/sd_contour_transp_320_33.png\" border=\"0\" style=\"display:block;margin:15px auto\" >");
			resp.getWriter().println("</body>");
			resp.getWriter().println("</html>");

		} catch (IOException e) {
		}  
	}

	// Escapes request values before they are written into HTML attributes or text.
	private static String escapeHtml(String value) {
		// "&" is replaced first so the ampersands added by the later replacements are not encoded
		// again; for example, <a href="x"> becomes &lt;a href=&quot;x&quot;&gt;.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

}
