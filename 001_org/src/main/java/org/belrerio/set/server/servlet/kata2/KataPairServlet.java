/*
 * Serves the phone-side pairing page for individual kata scoring. It binds a browser to a referee
 * number, using a device id kept in the SCORING_UUID cookie. A GET redirects straight to the score
 * page when that id is already a key in MainFrame's referee-app map and its entry is assigned;
 * otherwise it shows the PIN and referee form. The form posts back to doPost, which builds a
 * ScoringAuth from the parameters and attaches an existing or new device id. It then shows a
 * yellow waiting page with a RELOAD form, redirects to the score page, or shows the auth comment
 * in red with status 400. All page output goes through renderPage, which writes the whole HTML
 * document and includes the form only while an event with a positive number is loaded.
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
import org.belrerio.set.devices.ScoringAuth;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.server.servlet.scoring.RequestHelper;

/*
 * Pairing-Seite für die Kata-Wertung:
 * 
 * doGet(req, resp)
 * if imei gefunden und zugeordnet >> redirect >> score page
 * else renderPage()
 * 
 */
public class KataPairServlet extends HttpServlet {
	/**
	 * Public page name for this servlet; the score page it redirects to is written as a literal in
	 * doGet and doPost.
	 */
	public static final String KATA_PAIR_PAGE = "sc_itkf_kata_pair";

	/**
	 * Status 200 and text/html are set first; on the redirect path sendRedirect replaces the
	 * status, so they only matter when the form is rendered.
	 */
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);


		// An empty string is treated as "no device id known", and the map lookup below is skipped.
		String imei = RequestHelper.getImei(request);
		if (!imei.equals("")) {
			// Both conditions are needed: a device id can be registered in the map but still wait
			// for operator approval, and only an assigned entry skips the form.
			if (MainFrame.getInstance().getRefereesApp().containsKey(imei)
					&& MainFrame.getInstance().getRefereesApp().get(imei).isAssigned()) {
				// Score Erfassung wird sofort geöffnet für das korrekte Device (Handy)
				response.sendRedirect("sc_itkf_kata_score");

				// Returning here keeps renderPage from writing a page body after the redirect has
				// been committed.
				return;
			}
		}



		// Empty comment and colour mean renderPage prints no message card, only the header, form
		// and footer.
		renderPage(request, response, "", "");
	}

	/**
	 * Handles the form post and the RELOAD post: builds an auth object, ties it to a device id
	 * from the cookie, and picks one of three outcomes from its validity and the referee-app map.
	 */
	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);

		// Any exception in the body, including from the auth object or the map lookups, ends in
		// the same 400 page reading "NO PARAMETERS SENT".
		try {
			// The map holds both query-string and form parameters, so a URL with only a query
			// string also counts as a registration attempt.
			Map<String, String[]> paramap = request.getParameterMap();

			if (paramap.size() > 0) {          // Es sind gesendete Parameter (bzw. URL codiert) im request übergeben worden zur Registrierung

				// The auth object receives the parameters first; the device id is set on it
				// afterwards from the cookie, so a device id from the parameters would be
				// overwritten.
				ScoringAuth sao = new ScoringAuth();
				sao.loadAll(paramap);

				// cookie mit der IMEI UUID suchen
				boolean hasuuid_imei = false;
				// The loop stops at the first cookie named SCORING_UUID, so if several are sent
				// only the first one is used as the device id.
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
					// No cookie found: a fresh random UUID becomes this browser's device id and is
					// sent back as a cookie, so later posts from the same browser reuse it through
					// the lookup above.
					String uuid = UUID.randomUUID().toString();
					// IMEI wird als Zufallswert vom Server erstellt
					sao.setImei(uuid);
					Cookie cookie = new Cookie("SCORING_UUID", uuid);
					// 60 * 60 * 24 * 365 = 31,536,000 seconds, so the cookie lasts 365 days.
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
				sao.printDetails();
				MainFrame.getInstance().printRefereesApp();

				// After validation two checks follow in a fixed order. The first shows the waiting
				// page while the device is known but unassigned. The second redirects once it is
				// assigned.
				if (sao.isValid()) {            // wenn valide, müssen imei und refnr synchronisiert werden

					// **** Erstes Validate *****************************
					if (MainFrame.getInstance().getRefereesApp().containsKey(sao.getImei()) &&
							!MainFrame.getInstance().getRefereesApp().get(sao.getImei()).isAssigned()) {        // noch nicht synchronisiert

						// The referee number comes from the URL helper first; if that is empty,
						// the posted refnr field is used, so both entry paths fill the hidden
						// field.
						String referee = RequestHelper.getReferee(request); //Parameter from URL
						if (referee.equals("") && request.getParameter("refnr") != null)
							referee = request.getParameter("refnr");

						// Neue Seite mit Komperator - Operator Zustimmung
						response.setContentType("text/html");
						response.setStatus(HttpServletResponse.SC_OK);
						String commentadd = "";
						// The message and a complete form are built as one HTML string and passed
						// as the comment. renderPage writes the comment without escaping, so this
						// markup renders as a working RELOAD button.
						commentadd = "Please wait for approval of the Software operator and then click on the RELOAD button".toUpperCase();
						commentadd = commentadd + "<br><br>";
						commentadd = commentadd + "<form method=\"post\">";
						commentadd = commentadd + "<input type=\"hidden\" name=\"pin\" id=\"pin\" value=\"0\">";
						// The hidden fields repost pin 0 and the same referee, so pressing RELOAD
						// sends the same pairing request again. Escaping keeps a value like 3"
						// from closing the attribute, because it becomes 3&quot;.
						commentadd = commentadd + "<input type=\"hidden\" name=\"refnr\" id=\"refnr\" value=\"" + escapeHtml(referee) + "\">";
						commentadd = commentadd + "<input type=\"submit\" value=\"RELOAD\">";
						commentadd = commentadd + "</form>";
						renderPage(request, response, commentadd, "yellow");
					}

					// **** Zweites Validate *****************************
					if (MainFrame.getInstance().getRefereesApp().containsKey(sao.getImei()) &&
							MainFrame.getInstance().getRefereesApp().get(sao.getImei()).isAssigned()) {    // hat imei und Ref.
						// Jetzt keine Reload auf der gleichen Seite, dafür Scoring Seite...
						response.sendRedirect("sc_itkf_kata_score");
					}

				} else {
					// Device and Referee Number already assigned
					if (sao.getComment()
							.equals("Device and Referee Number already assigned") && MainFrame.getInstance().getRefereesApp().containsKey(sao.getImei()) &&
							MainFrame.getInstance().getRefereesApp().get(sao.getImei()).isAssigned()) {
						// Jetzt keine Reload auf der gleichen Seite, dafür Scoring Seite...
						response.sendRedirect("sc_itkf_kata_score");
					} else {
						// Message Komparator/Operator
						response.setContentType("text/html");
						// Reached when validation fails. It also applies when the comment is the
						// "already assigned" message but the map does not show an assigned entry.
						// The redirect above depends on that exact, case-sensitive message text
						// from the auth object.
						response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
						renderPage(request, response, sao.getComment().toUpperCase(), "red");
					}
				}

			} else {
				// Keine Parameter gesendet: bad request
				response.setContentType("text/html");
				// An empty parameter map, for example a bare POST with no body, gets the same 400
				// page as the exception handler.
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
		// Null passes straight through, so callers that concatenate the result would print "null".
		if (value == null) return null;
		// The ampersand is replaced first. Otherwise the entities made by the later replacements
		// would be escaped again: "<" would end as "&amp;lt;" instead of "&lt;".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	/**
	 * Writes the whole page in one pass. The comment is inserted raw, so callers may pass HTML.
	 * Color goes straight into an inline style, for example "red" or "yellow".
	 */
	private void renderPage(HttpServletRequest request, HttpServletResponse response, String comment, String color) {
		try {
			// Each line calls getWriter again; the servlet API returns the same writer for one
			// response, so the output is appended in order.
			response.getWriter().println("<html>");
			response.getWriter().println("<head>");
			response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
			response.getWriter().println("<title>ITKF INDIVIDUAL KATA SCORING - PAIRING/CHECK</title>");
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


			// Without a loaded event whose number is above zero, the title, message and form are
			// skipped and only the overview link and logo are written.
			if (EventData.getInstance() != null && EventData.getInstance().getNumber() > 0) {
				response.getWriter().println("<div class=\"card2\">");
				response.getWriter().println("<div class=\"container\">");
				response.getWriter().println("<h2>" + "ITKF INDIVIDUAL KATA SCORING - PAIRING/CHECK".toUpperCase() + "</h2>");
				response.getWriter().println("</div>");
				response.getWriter().println("</div>");


				// A null or empty comment leaves out the message card completely, which is the
				// normal case for a GET.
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
				// The PIN field is prefilled from the posted pin, or 0 when there is none. After
				// the RELOAD form it therefore shows 0.
				response.getWriter().println("<input type=\"number\" name=\"pin\" id=\"pin\" value=\"" + (request.getParameter("pin") != null ? escapeHtml(request.getParameter("pin")) : "0") + "\" min='0' size='5' required>");
				response.getWriter().println("<br><br>");

				response.getWriter().println("<h2>REFEREE:</h2>");
				response.getWriter().println("<select name=\"refnr\" id=\"refnr\" required >");
				// If the URL names a referee, the select offers only that one number. Otherwise it
				// offers the fixed choices REF 1 to REF 7.
				String referee = RequestHelper.getReferee(request);
				if (!referee.equals("")) {
					response.getWriter()
							.println("<option value=\"" + escapeHtml(referee) + "\"  selected>REF " + escapeHtml(referee) + "</option>");
				} else {
					// Konstruierte Variante
					response.getWriter().println(
							"<option value=\"1\" " + ((request.getParameter("refnr") != null && (request.getParameter("refnr").equals("1"))) ? " selected " : "") + ">REF 1</option>");
					// Each option compares the posted refnr with its own number. With refnr=3 only
					// option 3 gets "selected"; with no refnr none does, and the browser shows REF
					// 1.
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

			// This card and the logo are written whether or not an event is loaded, so the page
			// always links back to the scoring overview.
			response.getWriter().println("<div class=\"card2\">");
			response.getWriter().println("<div class=\"container\">");
			// The link target comes from MainFrame's scoring URL and is written without escaping.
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
