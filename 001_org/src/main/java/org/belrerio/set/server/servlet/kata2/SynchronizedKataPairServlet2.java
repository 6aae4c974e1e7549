/*
 * Serves the pairing page where a scoring device picks a referee number and asks to be paired.
 * doGet sends a device to the score page if its id is in MainFrame's referee map and marked
 * assigned; otherwise it renders the empty form. doPost fills a RefereeAuth from the form,
 * attaches the device id from the SCORING_UUID cookie or a new random one, defaults the pin to "0"
 * and validates. The result is a waiting page with a RELOAD form, a redirect to the score page, or
 * a 400 page with a red message. The servlet only reads the shared map, and renderPage writes
 * every HTML response.
 */
package org.belrerio.set.server.servlet.kata2;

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
import org.belrerio.set.server.servlet.scoring.RequestHelper;

// Pairing page for the ITKF SYNCHRONIZED KATA APPLICATION

public class SynchronizedKataPairServlet2 extends HttpServlet {

	public static final String PAIR_PAGE = "sc_itkf_synchronized_kata_application_pair";

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);

		String imei = RequestHelper.getImei(request);
		// All three checks must hold before redirecting: a non-empty device id, an entry for it in
		// the map, and that entry assigned. The && order means get() runs only after containsKey
		// has found the key.
		if (!(imei.equals("")) && (MainFrame.getInstance().getRefereesKataApp().containsKey(imei))
				&& (MainFrame.getInstance().getRefereesKataApp().get(imei).isAssigned())) {
			response.sendRedirect("sc_itkf_synchronized_kata_application_score");
		} else {
			// An empty comment makes renderPage skip the message card, so a first visit shows only
			// the title, the form and the links.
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
			// A POST with no parameters at all gets a 400 page instead of a registration attempt.
			if (paramap.size() > 0) {
				RefereeAuth sao = new RefereeAuth();
				sao.fillFromParams(paramap);

				boolean hasuuid_imei = false;
				// get UUID IMEI
				if ((request.getCookies() != null) && (request.getCookies().length > 0)) {
					Cookie[] cookies = request.getCookies();
					// The first cookie named SCORING_UUID wins, because the break stops the scan
					// before a later duplicate can replace it.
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
					// With no cookie, the device gets a fresh random UUID as its id. The cookie
					// below makes every later request from the same browser reuse it.
					String uuid = UUID.randomUUID().toString();
					sao.setImei(uuid);
					// set UUID IMEI for 1 year
					Cookie cookie = new Cookie("SCORING_UUID", uuid);
					// 60 * 60 * 24 * 365 = 31,536,000 seconds, so the id lasts 365 days.
					cookie.setMaxAge(60 * 60 * 24 * 365);
					// The cookie is added before renderPage writes any body. Cookies travel in the
					// response headers, which can no longer change once the body is committed.
					response.addCookie(cookie);

					System.out.println("Scoring client gets new IMEI UUID: " + uuid);
				}

				// check PIN
				if ((sao.getPin() == null) || (sao.getPin().equals(""))) {
					// A missing or empty pin becomes "0", the same value the hidden field of the
					// RELOAD form posts.
					sao.setPin("0");
				}
				sao.printAll();
				MainFrame.getInstance().printRefereesApp();

				// validate for registration
				if (sao.validateForRegistration()) {
					// referee can see imei - but is waiting for approval of
					// paring
					if ((MainFrame.getInstance().getRefereesKataApp().containsKey(sao.getImei()))
							&& (!MainFrame.getInstance().getRefereesKataApp().get(sao.getImei()).isAssigned())) {
						// The referee number comes from RequestHelper first and falls back to the
						// posted refnr. This lets the RELOAD form below send back the referee that
						// was chosen.
						String referee = RequestHelper.getReferee(request);
						if (referee.equals("") && request.getParameter("refnr") != null) {
							referee = request.getParameter("refnr");
						}
						response.setContentType("text/html");
						response.setStatus(HttpServletResponse.SC_OK);

						String commentadd = "";
						// The message carries its own form. With no action attribute it posts to
						// this same URL, so each click on RELOAD runs doPost again with pin 0 and
						// the same referee, until the entry is assigned.
						commentadd = "Please wait for approval of the Software operator and then click on the RELOAD button".toUpperCase();
						commentadd = commentadd + "<br><br>";
						commentadd = commentadd + "<form method=\"post\">";
						commentadd = commentadd + "<input type=\"hidden\" name=\"pin\" id=\"pin\" value=\"0\">";
						// The referee value comes from the request, so it is escaped before it
						// goes into the attribute.
						commentadd = commentadd + "<input type=\"hidden\" name=\"refnr\" id=\"refnr\" value=\"" + escapeHtml(referee) + "\">";
						commentadd = commentadd + "<input type=\"submit\" value=\"RELOAD\">";
						commentadd = commentadd + "</form>";
						// Waiting is shown in yellow and the status stays 200.
						this.renderPage(request, response, commentadd, "yellow");
					}
					// device is already assigned
					if ((MainFrame.getInstance().getRefereesKataApp().containsKey(sao.getImei()))
							&& (MainFrame.getInstance().getRefereesKataApp().get(sao.getImei()).isAssigned())) {
						// The two checks above are independent and split on isAssigned when an
						// entry exists. If the map has no entry for the device, neither runs and
						// the response carries no body.
						response.sendRedirect("sc_itkf_synchronized_kata_application_score");
					}
				} else {
					// device is already assigned
					if ((sao.getComment().equals("Device and Referee Number already assigned"))
							&& (MainFrame.getInstance().getRefereesKataApp().containsKey(sao.getImei()))
							&& (MainFrame.getInstance().getRefereesKataApp().get(sao.getImei()).isAssigned())) {
						// Validation can fail for a device that is already paired. An exact,
						// case-sensitive match on this comment text, together with an assigned
						// entry, still sends it to the score page.
						response.sendRedirect("sc_itkf_synchronized_kata_application_score");
					} else {
						response.setContentType("text/html");
						response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
						// Any other validation failure shows RefereeAuth's comment upper-cased in
						// red, with status 400.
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
			// Every exception in doPost ends here, so the page reads "No parameters sent" whatever
			// actually failed.
			this.renderPage(request, response, "No parameters sent".toUpperCase(), "red");
		}

	}

	/**
	 * Writes the whole HTML page. The comment is written as raw HTML, not escaped, which is how
	 * doPost's RELOAD form reaches the page, and commentcolor goes into an inline style. An
	 * IOException from the writer ends the output with nothing more sent.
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
			writer.println("<title>ITKF SYNCHRONIZED KATA APPLICATION SCORING - PAIRING/CHECK</title>");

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
			// This later input rule repeats and extends the one above; in CSS the later
			// declaration wins for the properties they share.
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
				writer.println("<h2>" + "ITKF SYNCHRONIZED KATA APPLICATION SCORING - PAIRING/CHECK".toUpperCase() + "</h2>");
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
				// The pin field keeps the posted value, escaped, and shows "0" when none was
				// posted. The required attribute makes the browser refuse an empty field.
				writer.println("<input type=\"number\" name=\"pin\" id=\"pin\" value=\""
						+ ((request.getParameter("pin") != null) ? escapeHtml(request.getParameter("pin")) : "0") + "\" min='0' size='5' required>");
				writer.println("<br><br>");

				// Referees
				writer.println("<h2>REFEREE:</h2>");

				writer.println("<select name=\"refnr\" id=\"refnr\" required >");

				// When RequestHelper yields a referee, the select holds only that one option,
				// already selected. Otherwise it offers REF 1 to REF 7 and preselects the one
				// equal to the posted refnr, so refnr=3 marks REF 3.
				String referee = RequestHelper.getReferee(request);
				if (!referee.equals("")) {
					writer.println("<option value=\"" + escapeHtml(referee) + "\"  selected>REF " + escapeHtml(referee) + "</option>");
				} else {
					writer.println("<option value=\"1\" " + ((request.getParameter("refnr") != null) && request.getParameter("refnr").equals("1") ? " selected " : "") + ">REF 1</option>");
					writer.println("<option value=\"2\" " + ((request.getParameter("refnr") != null) && request.getParameter("refnr").equals("2") ? " selected " : "") + ">REF 2</option>");
					writer.println("<option value=\"3\" " + ((request.getParameter("refnr") != null) && request.getParameter("refnr").equals("3") ? " selected " : "") + ">REF 3</option>");
					writer.println("<option value=\"4\" " + ((request.getParameter("refnr") != null) && request.getParameter("refnr").equals("4") ? " selected " : "") + ">REF 4</option>");
					writer.println("<option value=\"5\" " + ((request.getParameter("refnr") != null) && request.getParameter("refnr").equals("5") ? " selected " : "") + ">REF 5</option>");
					writer.println("<option value=\"6\" " + ((request.getParameter("refnr") != null) && request.getParameter("refnr").equals("6") ? " selected " : "") + ">REF 6</option>");
					writer.println("<option value=\"7\" " + ((request.getParameter("refnr") != null) && request.getParameter("refnr").equals("7") ? " selected " : "") + ">REF 7</option>");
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
			// The link target comes straight from MainFrame's scoring URL and is written without
			// escaping.
			writer.println("<p><a href=\"" + MainFrame.getInstance().getScoringUrl() + "\">SCORING WEB APPS OVERVIEW</a></p>");
			writer.println("</div>");
			writer.println("</div>");

			writer.println("<img src=\"../images/sd_contour_transp_320_33.png\" border=\"0\" style=\"display:block;margin:15px auto\" >");
			writer.println("</body>");
			writer.println("</html>");
		} catch (IOException ex) {
		}
	}

	// escapes request values before they are written into the HTML page
	private static String escapeHtml(String text) {
		// Replacing & first keeps the entities added afterwards from being escaped twice, for
		// example "<" becomes "&lt;" and not "&amp;lt;". A null text throws a
		// NullPointerException.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

}
