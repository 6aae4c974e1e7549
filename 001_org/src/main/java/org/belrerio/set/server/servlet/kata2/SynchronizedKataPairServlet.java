/*
 * Serves the phone-side pairing page for synchronized kata scoring. It ties a browser's device id,
 * kept in the SCORING_UUID cookie, to a referee number in MainFrame's kata referee map. A GET
 * sends an already assigned device straight to the synchronized score page and renders the PIN and
 * referee form for everyone else. doPost fills a RefereeAuth from the posted parameters, attaches
 * the cookie id or a new random one, and checks it for registration. Depending on the outcome it
 * shows a yellow waiting page with a RELOAD form, redirects to the score page, or shows the auth
 * comment in red with status 400. renderPage writes each HTML page and includes the form only
 * while an event with a positive number is loaded.
 */
package org.belrerio.set.server.servlet.kata2;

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

/*
 * Pairing-Seite für die synchronisierte Kata-Wertung:
 * 
 * doGet(req, resp)
 * if imei gefunden und zugeordnet >> redirect >> score page
 * else renderPage()
 * 
 */
public class SynchronizedKataPairServlet extends HttpServlet {
	/**
	 * Page name for this servlet; the redirect target sc_itkf_synchronized_kata_score is a
	 * separate literal below.
	 */
	public static final String SYNCHRONIZED_KATA_PAIR_PAGE = "sc_itkf_synchronized_kata_pair";

	/**
	 * The lookup uses the kata referee map, not the map used by the individual kata pairing page,
	 * so a device paired there is not recognised here.
	 */
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);


		// An empty id means none was found in the request, and the form is shown without a map
		// lookup.
		String imei = RequestHelper.getImei(request);
		if (!imei.equals("")) {
			// Only an entry that exists and is assigned skips the form; a registered but
			// unapproved device still sees the form.
			if (MainFrame.getInstance().getRefereesKataApp().containsKey(imei)
					&& MainFrame.getInstance().getRefereesKataApp().get(imei).isAssigned()) {
				// Score Erfassung wird sofort geöffnet für das korrekte Device (Handy)
				response.sendRedirect("sc_itkf_synchronized_kata_score");

				// Without this return, renderPage would write a page body after the redirect.
				return;
			}
		}

		// No message card is shown on a plain GET because the comment is empty.
		renderPage(request, response, "", "");
	}

	/**
	 * Both the SEND form and the RELOAD form post here, and both go through the same cookie, PIN
	 * and registration checks.
	 */
	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);

		// Every exception inside, whatever its cause, is answered by the same 400 page saying no
		// parameters were sent.
		try {
			Map<String, String[]> paramap = request.getParameterMap();

			// Query-string values are part of this map too, so any URL parameter makes the request
			// count as a registration attempt.
			if (paramap.size() > 0) {          // Es sind gesendete Parameter (bzw. URL codiert) im request übergeben worden zur Registrierung

				// The parameters are copied into the auth object before the device id is set. The
				// cookie value or the new UUID therefore wins over any id among the parameters.
				RefereeAuth sao = new RefereeAuth();
				sao.fillFromParams(paramap);

				// cookie mit der IMEI UUID suchen
				boolean hasuuid_imei = false;
				// The first cookie called SCORING_UUID supplies the device id, and the loop ends
				// there.
				if (request.getCookies() != null && request.getCookies().length > 0) {
					Cookie[] cookies = request.getCookies();
					for (int i = 0; cookies != null && i < cookies.length; i++)
						if (cookies[i].getName().equals("SCORING_UUID")) {
							sao.setImei(cookies[i].getValue());
							hasuuid_imei = true;
							System.out.println("Scoring client has IMEI UUID: " + cookies[i].getValue());
							break;
						}
				}
				// cookie anlegen
				if (!hasuuid_imei) {
					// A browser without the cookie gets a new random UUID as its device id, stored
					// in a cookie so its next post is recognised.
					String uuid = UUID.randomUUID().toString();
					// IMEI wird als Zufallswert vom Server erstellt
					sao.setImei(uuid);
					Cookie cookie = new Cookie("SCORING_UUID", uuid);
					// The lifetime is 31,536,000 seconds, which is 365 days.
					cookie.setMaxAge(60 * 60 * 24 * 365);
					response.addCookie(cookie);
					System.out.println("Scoring client gets new IMEI UUID: " + uuid);
				}


				// Fehlende Felder "reparieren"
				if (sao.getPin() == null || sao.getPin().equals("")) sao.setPin("0"); // Kein PIN wurde gesendet, Nullwert

				// ****************************************************************
				//
				//	Authorize - User und Device werden sich "vertraut machen"
				//
				// ****************************************************************
				sao.printAll();
				MainFrame.getInstance().getResultList();

				// On success the kata referee map decides the page. An unassigned entry gets the
				// waiting page and an assigned entry gets the redirect, checked in that order.
				if (sao.validateForRegistration()) {            // wenn valide, müssen imei und refnr synchronisiert werden

					// **** Erstes Validate *****************************
					if (MainFrame.getInstance().getRefereesKataApp().containsKey(sao.getImei()) &&
							!MainFrame.getInstance().getRefereesKataApp().get(sao.getImei()).isAssigned()) {        // noch nicht synchronisiert

						// The referee number comes from the URL helper. When that is empty, the
						// posted refnr is used so the RELOAD form can carry it forward.
						String referee = RequestHelper.getReferee(request); //Parameter from URL
						if (referee.equals("") && request.getParameter("refnr") != null)
							referee = request.getParameter("refnr");

						// Neue Seite mit Komperator - Operator Zustimmung
						response.setContentType("text/html");
						response.setStatus(HttpServletResponse.SC_OK);
						String commentadd = "";
						// The wait text and a full RELOAD form are packed into the comment string,
						// which renderPage prints unescaped as markup.
						commentadd = "Please wait for approval of the Software operator and then click on the RELOAD button".toUpperCase();
						commentadd = commentadd + "<br><br>";
						commentadd = commentadd + "<form method=\"post\">";
						commentadd = commentadd + "<input type=\"hidden\" name=\"pin\" id=\"pin\" value=\"0\">";
						// The referee value is escaped before it goes into the attribute. The
						// hidden pin of 0 lets RELOAD resend the request without asking for the
						// PIN again.
						commentadd = commentadd + "<input type=\"hidden\" name=\"refnr\" id=\"refnr\" value=\"" + escapeHtml(referee) + "\">";
						commentadd = commentadd + "<input type=\"submit\" value=\"RELOAD\">";
						commentadd = commentadd + "</form>";
						renderPage(request, response, commentadd, "yellow");
					}

					// **** Zweites Validate *****************************
					if (MainFrame.getInstance().getRefereesKataApp().containsKey(sao.getImei()) &&
							MainFrame.getInstance().getRefereesKataApp().get(sao.getImei()).isAssigned()) {    // hat imei und Ref.
						// Jetzt keine Reload auf der gleichen Seite, dafür Scoring Seite...
						response.sendRedirect("sc_itkf_synchronized_kata_score");
					}

				} else {
					// Device and Referee Number already assigned
					if (sao.getComment()
							.equals("Device and Referee Number already assigned") && MainFrame.getInstance().getRefereesKataApp().containsKey(sao.getImei()) &&
							MainFrame.getInstance().getRefereesKataApp().get(sao.getImei()).isAssigned()) {
						// Jetzt keine Reload auf der gleichen Seite, dafür Scoring Seite...
						response.sendRedirect("sc_itkf_synchronized_kata_score");
					} else {
						// Message Komparator/Operator
						response.setContentType("text/html");
						// Shown when registration fails for any reason other than the exact
						// "already assigned" message paired with an assigned map entry. The auth
						// object's own comment is displayed upper-cased.
						response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
						renderPage(request, response, sao.getComment().toUpperCase(), "red");
					}
				}

			} else {
				// Keine Parameter gesendet: bad request
				response.setContentType("text/html");
				// A post with an empty parameter map gets status 400 and the same message as the
				// exception handler.
				response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
				renderPage(request, response, "No parameters sent".toUpperCase(), "red");
			}
		} catch (Exception ex) {
			response.setContentType("text/html");
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			renderPage(request, response, "No parameters sent".toUpperCase(), "red");
		}
	}

	// Maskiert HTML-Sonderzeichen in Werten aus dem Request
	private static String escapeHtml(String value) {
		// A null value is returned as null, not as an empty string.
		if (value == null) return null;
		// The ampersand is escaped before the other characters so the entities made afterwards
		// stay intact; "a<b" becomes "a&lt;b", not "a&amp;lt;b".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	/**
	 * Builds the whole page through repeated getWriter calls. The comment is written as raw HTML
	 * and the color as an inline CSS value. An IOException stops the output quietly.
	 */
	private void renderPage(HttpServletRequest request, HttpServletResponse response, String comment, String color) {
		try {
			response.getWriter().println("<html>");
			response.getWriter().println("<head>");
			response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
			response.getWriter().println("<title>ITKF SYNCHRONIZED KATA SCORING - PAIRING/CHECK</title>");
			response.getWriter().println("<style type=\"text/css\">");
			response.getWriter()
					.println("body { background:#000000; color:#ffffff; font-family: Helvetica,Arial,sans-serif;font-size: 20px;margin: 10px;padding: 0;text-align: center;background-image: url(../images/award-cermony/award-bg-9.jpg);background-repeat: no-repeat;background-position: center center;background-attachment: fixed;background-size: cover;}");
			response.getWriter()
					.println(".card { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px;}");
			response.getWriter().println(".card:hover { box-shadow: 0 8px 16px 0 rgba(209,210,255,0.7);}");
			response.getWriter().println(".container {  padding: 2px 16px;}");
			response.getWriter()
					.println(".card2 { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px; padding: 10px;}");
			response.getWriter().println("img {  max-width:100%;height: auto;}");
			response.getWriter().println(".centered {margin: auto;width: 100%;}");
			response.getWriter().println("a { color:#ffffff;text-decoration:none}");
			response.getWriter().println("a:hover { color: rgba(168,170,255,1); }");
			response.getWriter().println("input {font-size: 4vw; width: 90%}");
			response.getWriter()
					.println("option {font-size: 4vw; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
			response.getWriter()
					.println("select {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
			response.getWriter()
					.println("input {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
			response.getWriter().println(".responsive { height: auto; }");
			response.getWriter().println("</style>");
			response.getWriter().println("<link rel=\"shortcut icon\" href=\"../images/favicon.ico\">");
			response.getWriter().println("</head>");
			response.getWriter().println("<body>");


			// The heading, message and form appear only when an event is loaded and its number is
			// above zero; otherwise the page holds just the overview link and the logo.
			if (EventData.getInstance() != null && EventData.getInstance().getNumber() > 0) {
				response.getWriter().println("<div class=\"card2\">");
				response.getWriter().println("<div class=\"container\">");
				response.getWriter()
						.println("<h2>" + "ITKF SYNCHRONIZED KATA SCORING - PAIRING/CHECK".toUpperCase() + "</h2>");
				response.getWriter().println("</div>");
				response.getWriter().println("</div>");


				// The message card is written only for a non-empty comment.
				if (comment != null && !comment.equals("")) {
					response.getWriter().println("<div class=\"card2\">");
					response.getWriter().println("<div class=\"container\">");
					response.getWriter().println("<h2 style='color:" + color + ";'>" + comment + "</h2>");
					response.getWriter().println("</div>");
					response.getWriter().println("</div>");
				}

				//  ----------------------------------------------------------------------

				// Input Screen or Static Selection
				response.getWriter().println("<div class=\"card2\">");
				response.getWriter().println("<div class=\"container\">");
				response.getWriter().println("<form method=\"post\">");
				response.getWriter().println("<h2>PIN:<br>(only required for new pairing)</h2>");
				// The PIN input shows the posted pin after escaping, or 0 when no pin was sent.
				response.getWriter().println("<input type=\"number\" name=\"pin\" id=\"pin\" value=\"" + (request.getParameter("pin") != null ? escapeHtml(request.getParameter("pin")) : "0") + "\" min='0' size='5' required>");
				response.getWriter().println("<br><br>");

				response.getWriter().println("<h2>REFEREE:</h2>");
				response.getWriter().println("<select name=\"refnr\" id=\"refnr\" required >");
				// A referee given in the URL becomes the only, preselected option. Otherwise the
				// fixed options 1 to 7 are listed.
				String referee = RequestHelper.getReferee(request);
				if (!referee.equals("")) {
					response.getWriter()
							.println("<option value=\"" + escapeHtml(referee) + "\"  selected>REF " + escapeHtml(referee) + "</option>");
				} else {
					// Konstruierte Variante
					response.getWriter().println(
							"<option value=\"1\" " + ((request.getParameter("refnr") != null && (request.getParameter("refnr").equals("1"))) ? " selected " : "") + ">REF 1</option>");
					// An option is marked selected only when the posted refnr equals its number
					// exactly. For example "2" selects REF 2, while " 2" selects nothing.
					response.getWriter().println(
							"<option value=\"2\" " + ((request.getParameter("refnr") != null && (request.getParameter("refnr").equals("2"))) ? " selected " : "") + ">REF 2</option>");
					response.getWriter().println(
							"<option value=\"3\" " + ((request.getParameter("refnr") != null && (request.getParameter("refnr").equals("3"))) ? " selected " : "") + ">REF 3</option>");
					response.getWriter().println(
							"<option value=\"4\" " + ((request.getParameter("refnr") != null && (request.getParameter("refnr").equals("4"))) ? " selected " : "") + ">REF 4</option>");
					response.getWriter().println(
							"<option value=\"5\" " + ((request.getParameter("refnr") != null && (request.getParameter("refnr").equals("5"))) ? " selected " : "") + ">REF 5</option>");
					response.getWriter().println(
							"<option value=\"6\" " + ((request.getParameter("refnr") != null && (request.getParameter("refnr").equals("6"))) ? " selected " : "") + ">REF 6</option>");
					response.getWriter().println(
							"<option value=\"7\" " + ((request.getParameter("refnr") != null && (request.getParameter("refnr").equals("7"))) ? " selected " : "") + ">REF 7</option>");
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

			} //------------------------------------------------------------------------

			// The overview link and the logo below are written in every case, even when no event
			// is loaded.
			response.getWriter().println("<div class=\"card2\">");
			response.getWriter().println("<div class=\"container\">");
			// The scoring URL from MainFrame is inserted into the href as it is.
			response.getWriter().println("<p><a href=\"" + MainFrame.getInstance().getScoringUrl() + "\">SCORING WEB APPS OVERVIEW</a></p>");
			response.getWriter().println("</div>");
			response.getWriter().println("</div>");

			response.getWriter().println("<img src=\"../images/sd_contour_transp_320_33.png\" border=\"0\" style=\"display:block;margin:15px auto\" >");
			response.getWriter().println("</body>");
			response.getWriter().println("</html>");

		} catch (IOException ex) {
		}
	}

}
