/*
 * Serves the pairing page for taolu judges and routes paired devices to the score page of their
 * judge group. doGet redirects an assigned device at once. doPost builds a RefereeAuth from the
 * form, attaches the SCORING_UUID cookie id or a new one, defaults the pin to "0" and validates,
 * then shows a waiting page, a redirect or a red 400 page. Every redirect goes through
 * redirectToScore, which reads the judge number stored in MainFrame's referee map for the device
 * and picks one of five score pages from it. The judge list on the form comes from IWUFHelper.
 */
package org.belrerio.set.server.servlet.taolu.score;

import java.io.IOException;
import java.io.PrintWriter;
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
import org.belrerio.set.mode.punkte.auslosung.helper.IWUFHelper;
import org.belrerio.set.server.servlet.scoring.RequestHelper;

// Pairing page for TAOLU

public class TaoluPairServlet extends HttpServlet {

	public static final String PAIR_PAGE = "sc_iwuf_taolu_pair_1";

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);

		String imei = RequestHelper.getImei(request);
		// The device id must be non-empty, present in the map and assigned. Only then is the judge
		// number in that entry read to pick the score page.
		if (!(imei.equals("")) && (MainFrame.getInstance().getRefereesKataApp().containsKey(imei))
				&& (MainFrame.getInstance().getRefereesKataApp().get(imei).isAssigned())) {
			redirectToScore(response, imei);
		} else {
			// An empty comment means renderPage shows no message card.
			this.renderPage(request, response, "", "");
		}

	}

	@Override
	@SuppressWarnings("unchecked")
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
		try {
			Map<String, String[]> paramap = request.getParameterMap();
			// A POST with no parameters at all gets a 400 page.
			if (paramap.size() > 0) {
				RefereeAuth sao = new RefereeAuth();
				sao.fillFromParams(paramap);

				boolean hasuuid_imei = false;
				// get UUID IMEI
				if ((request.getCookies() != null) && (request.getCookies().length > 0)) {
					Cookie[] cookies = request.getCookies();
					// The scan stops at the first SCORING_UUID cookie, so its value is the device
					// id used for this request.
					for (int i = 0; ((cookies != null) && (i < cookies.length)); i++) {
						if (cookies[i].getName().equals("SCORING_UUID")) {
							sao.setImei(cookies[i].getValue());
							hasuuid_imei = true;

							System.out.println("Scoring client has IMEI UUID: " + cookies[i].getValue());
							break;
						}
					}
				}

				// create new UUID IMEI
				if (!hasuuid_imei) {
					// A device without the cookie gets a new random UUID, and the cookie set below
					// makes the browser send it back later.
					String uuid = UUID.randomUUID().toString();
					sao.setImei(uuid);
					// set UUID IMEI for 1 year
					Cookie cookie = new Cookie("SCORING_UUID", uuid);
					// 60 * 60 * 24 * 365 = 31,536,000 seconds, one year of 365 days.
					cookie.setMaxAge(60 * 60 * 24 * 365);
					// The cookie must be added before any body is written, since cookies go in the
					// headers.
					response.addCookie(cookie);

					System.out.println("Scoring client gets new IMEI UUID: " + uuid);
				}

				// check PIN
				if ((sao.getPin() == null) || (sao.getPin().equals(""))) {
					// An absent or empty pin is stored as "0", matching what the RELOAD form
					// posts.
					sao.setPin("0");
				}
				sao.printAll();
				MainFrame.getInstance().printRefereesKata();

				// validate for registration
				if (sao.validateForRegistration()) {
					// referee can see imei - but is waiting for approval of
					// paring
					if ((MainFrame.getInstance().getRefereesKataApp().containsKey(sao.getImei()))
							&& (!MainFrame.getInstance().getRefereesKataApp().get(sao.getImei()).isAssigned())) {
						// RequestHelper's referee takes precedence and the posted refnr is the
						// fallback, so RELOAD resubmits the judge picked in the form.
						String referee = RequestHelper.getReferee(request);
						if (referee.equals("") && request.getParameter("refnr") != null) {
							referee = request.getParameter("refnr");
						}
						response.setContentType("text/html");
						response.setStatus(HttpServletResponse.SC_OK);

						String commentadd = "";
						// The embedded form has no action, so it posts back here. Each RELOAD
						// repeats doPost with pin 0 until the entry is assigned.
						commentadd = "Please wait for approval of the Software operator and then click on the RELOAD button".toUpperCase();
						commentadd = commentadd + "<br><br>";
						commentadd = commentadd + "<form method=\"post\">";
						commentadd = commentadd + "<input type=\"hidden\" name=\"pin\" id=\"pin\" value=\"0\">";
						commentadd = commentadd + "<input type=\"hidden\" name=\"refnr\" id=\"refnr\" value=\"" + escapeHtml(referee) + "\">";
						commentadd = commentadd + "<input type=\"submit\" value=\"RELOAD\">";
						commentadd = commentadd + "</form>";
						// Waiting is shown in yellow with status 200.
						this.renderPage(request, response, commentadd, "yellow");
					}
					// device is already assigned
					if ((MainFrame.getInstance().getRefereesKataApp().containsKey(sao.getImei()))
							&& (MainFrame.getInstance().getRefereesKataApp().get(sao.getImei()).isAssigned())) {
						// The pending and assigned checks split on isAssigned. A device with no
						// map entry triggers neither and gets no body.
						redirectToScore(response, sao.getImei());
					}
				} else {
					// device is already assigned
					if ((sao.getComment().equals("Device and Referee Number already assigned"))
							&& (MainFrame.getInstance().getRefereesKataApp().containsKey(sao.getImei()))
							&& (MainFrame.getInstance().getRefereesKataApp().get(sao.getImei()).isAssigned())) {
						// A failed validation still redirects when the comment is exactly this
						// text and the entry is assigned.
						redirectToScore(response, sao.getImei());
					} else {
						response.setContentType("text/html");
						response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
						// Other failures show the upper-cased comment in red with status 400.
						this.renderPage(request, response, sao.getComment().toUpperCase(), "red");
					}
				}
			} else {
				response.setContentType("text/html");
				response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
				this.renderPage(request, response, "No parameters sent".toUpperCase(), "red");
			}
		} catch (Exception e) {
			response.setContentType("text/html");
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			// Any exception in doPost lands here and is reported as "No parameters sent".
			this.renderPage(request, response, "No parameters sent".toUpperCase(), "red");
		}

	}

	/**
	 * Builds the full page. The comment is inserted as raw HTML so the RELOAD form can be shown,
	 * and commentcolor sets its inline color.
	 */
	private void renderPage(HttpServletRequest request, HttpServletResponse response, String comment, String commentcolor) {
		PrintWriter writer = null;
		try {

			writer = response.getWriter();
			writer.println("<html>");
			// Head
			writer.println("<head>");
			writer.println(
					"<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">"
							+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
			writer.println("<title>IWUF TAOLU - PAIRING/CHECK</title>");

			writer.println("<style type=\"text/css\">");
			writer.println(
					"body { background:#000000; color:#ffffff; font-family: Helvetica,Arial,sans-serif;font-size: 20px;margin: 10px;padding: 0;text-align: center;background-image: url(../images/award-cermony/award-bg-9.jpg);background-repeat: no-repeat;background-position: center center;background-attachment: fixed;background-size: cover;}");
			writer.println(
					".card { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px;}");
			writer.println(".card:hover { box-shadow: 0 8px 16px 0 rgba(209,210,255,0.7);}");
			writer.println(".container {  padding: 2px 16px;}");
			writer.println(
					".card2 { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px; padding: 10px;}");
			writer.println("img {  max-width:100%;height: auto;}");
			writer.println(".centered {" + "margin: auto;width: 100%;}");
			writer.println("a { color:#ffffff;text-decoration:none}");
			writer.println("a:hover { color: rgba(168,170,255,1); }");
			writer.println("input {font-size: 4vw; width: 90%}");
			writer.println(
					"option {font-size: 4vw; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
			writer.println(
					"select {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
			writer.println(
					"input {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
			writer.println(".responsive { height: auto; }");
			writer.println("</style>");

			writer.println("<link rel=\"shortcut icon\" href=\"../images/favicon.ico\">");
			writer.println("</head>");
			// Body
			writer.println("<body>");

			// title - competition
			if ((EventData.getInstance() != null) && (EventData.getInstance().getNumber() > 0)) {
				writer.println("<div class=\"card2\">");
				writer.println("<div class=\"container\">");
				writer.println("<h2>" + "IWUF TAOLU - PAIRING/CHECK".toUpperCase() + "</h2>");
				writer.println("</div>");
				writer.println("</div>");

				if ((comment != null) && !comment.equals("")) {
					writer.println("<div class=\"card2\">");
					writer.println("<div class=\"container\">");
					writer.println("<h2 style='color:" + commentcolor + ";'>" + comment + "</h2>");
					writer.println("</div>");
					writer.println("</div>");
				}

				writer.println("<div class=\"card2\">");
				writer.println("<div class=\"container\">");

				writer.println("<form method=\"post\">");

				// PIN
				writer.println("<h2>PIN:<br>(only required for new pairing)</h2>");
				// Unlike the select, this pin field has no required attribute, so an empty pin can
				// be sent and doPost turns it into "0".
				writer.println("<input type=\"number\" name=\"pin\" id=\"pin\" value=\""
						+ ((request.getParameter("pin") != null) ? escapeHtml(request.getParameter("pin")) : "0") + "\" min='0' size='5'>");
				writer.println("<br><br>");

				// Referees
				writer.println("<h2>JUDGE:</h2>");

				writer.println("<select name=\"refnr\" id=\"refnr\" required >");

				String referee = RequestHelper.getReferee(request);
				if (referee.equals("")) {
					// Offers one option per judge number from 1 to IWUFHelper.HEAD_JUDGE_ID. Each
					// is labelled by IWUFHelper.getRefereeName and preselected when it equals the
					// posted refnr.
					for (int i = 0; i < IWUFHelper.HEAD_JUDGE_ID; i++) {
						writer.println("<option value=\"" + (i + 1) + "\" "
								+ ((request.getParameter("refnr") != null) && request.getParameter("refnr").equals(i + 1 + "") ? " selected " : "") + ">"
								+ IWUFHelper.getRefereeName(i + 1) + "</option>");
					}
				} else {

					// A known referee becomes the only option. Its number is read by upper-casing
					// and removing "REFEREE", colons and spaces, so "Referee: 5" parses to 5. A
					// value that does not reduce to digits makes Integer.parseInt throw
					// NumberFormatException, which the IOException catch does not handle.
					writer.println("<option value=\"" + escapeHtml(referee) + "\"  selected>"
							+ IWUFHelper.getRefereeName(Integer.parseInt(referee.toUpperCase().replace("REFEREE", "").replace(":", "").replace(" ", "").trim())) + "</option>");
				}
				writer.println("</select>");
				writer.println("</div>");
				writer.println("</div>");

				writer.println("<div class=\"card2\">");
				writer.println("<div class=\"container\">");
				writer.println("<input type=\"submit\" value=\"SEND\">");
				writer.println("</form>");
				writer.println("</div>");
				writer.println("</div>");
			}

			writer.println("<div class=\"card2\">");
			writer.println("<div class=\"container\">");
			// The overview link comes from MainFrame's scoring URL.
			writer.println("<p><a href=\"" + MainFrame.getInstance().getScoringUrl() + "\">SCORING WEB APPS OVERVIEW</a></p>");
			writer.println("</div>");
			writer.println("</div>");

			writer.println("<img src=\"../images/sd_contour_transp_320_33.png\" border=\"0\" style=\"display:block;margin:15px auto\" >");
			writer.println("</body>");
			writer.println("</html>");
		} catch (IOException ex) {
		}
	}

	// sends the device to the score page that belongs to its judge number
	private void redirectToScore(HttpServletResponse response, String imei) {
		// Maps the stored judge number to a score page: 1-3 to a1, 4-8 to b1, 9-11 to c1, 12 to ri
		// and 13 to hj. For example, refnr "6" sends the device to sc_iwuf_taolu_score_b1. The
		// ranges do not overlap, so at most one redirect is sent, and any other number, such as 0,
		// sends none. A refnr that is not numeric throws inside the try and is swallowed, also
		// leaving no redirect.
		try {
			int refnumber = Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(imei).getRefnr());
			if ((refnumber > 0) && (refnumber < 4)) {
				response.sendRedirect("sc_iwuf_taolu_score_a1");
			}
			if ((refnumber > 3) && (refnumber < 9)) {
				response.sendRedirect("sc_iwuf_taolu_score_b1");
			}
			if ((refnumber > 8) && (refnumber < 12)) {
				response.sendRedirect("sc_iwuf_taolu_score_c1");
			}
			if (refnumber == 12) {
				response.sendRedirect("sc_iwuf_taolu_score_ri");
			}
			if (refnumber == 13) {
				response.sendRedirect("sc_iwuf_taolu_score_hj");
			}
		} catch (Exception ex) {
		}
	}

	// escapes request values before they are written into the HTML page
	private static String escapeHtml(String text) {
		// The & replacement runs first so the entities made by the later replacements stay intact;
		// a<b"c becomes a&lt;b&quot;c.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

}
