/*
 * Runs the same pairing flow as KataPairing2022Servlet for the 2023 kata scoring page, redirecting
 * to sc_wkf_kata_score_2023 and titling the form "from 2023". The browser is keyed by its
 * SCORING_UUID cookie, and pairing state is read from MainFrame's kata referee map. A GET either
 * forwards an assigned device or shows the blank form. A POST validates the submitted RefereeAuth
 * and answers with a redirect, a yellow waiting page or a red 400 error, and every page body comes
 * from writePage.
 */
package org.belrerio.set.server.servlet.scoring.kata;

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

public class KataPairing2023Servlet extends HttpServlet {

	/**
	 * Public name of this page; the redirects in this class go to the 2023 scoring page instead.
	 */
	public static final String PAGE_NAME = "sc_wkf_kata_pair_2023";

	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			 throws ServletException, IOException {

		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
		String imei = RequestHelper.getImei(request);
		// Checking for an empty key before the map lookups means a client without a device key
		// always gets the form; a redirect needs an entry that reports isAssigned.
		if(!imei.equals("") && MainFrame.getInstance().getRefereesKataApp().containsKey(imei) && MainFrame.getInstance().getRefereesKataApp().get(imei).isAssigned())
		{
			response.sendRedirect("sc_wkf_kata_score_2023");
		}else
		{
			// Empty message and colour mean writePage shows the form without a message card.
			writePage(request, response, "","");
		}
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			 throws ServletException, IOException {

		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);

		// Any exception in the steps below ends in status 400 with the NO PARAMETERS SENT message,
		// the same reply as an empty request.
		try {
			@SuppressWarnings("unchecked")
			Map<String,String[]> paramap = request.getParameterMap();
			// A request without parameters never reaches validation and is answered with status
			// 400.
			if(paramap.size()>0) {

				// The device key is added to RefereeAuth below, after the form fields and before
				// validation.
				RefereeAuth sao = new RefereeAuth();
				sao.fillFromParams(paramap);
				boolean hasuuid_imei = false;
				// The first cookie named SCORING_UUID supplies the device key and ends the scan;
				// later cookies are not looked at.
				if(request.getCookies()!=null && request.getCookies().length>0) {
					Cookie[] cookies = request.getCookies();
					int i=0;
					while(cookies!=null && i<cookies.length) {
						if(cookies[i].getName().equals("SCORING_UUID")) {
							sao.setImei(cookies[i].getValue());
							hasuuid_imei = true;
							System.out.println("Scoring client has IMEI UUID: "+cookies[i].getValue());
							break;
						}
						i++;
					}
				}
				// A browser without that cookie gets a fresh random UUID as its key, sent back as
				// a cookie so later POSTs such as RELOAD hit the same map entry.
				if(!hasuuid_imei){
					String uuid = UUID.randomUUID().toString();
					sao.setImei(uuid);
					// Lifetime is 60*60*24*365 = 31,536,000 seconds; no path or domain is set
					// here.
					Cookie cookie = new Cookie("SCORING_UUID", uuid);
					// one year
				    cookie.setMaxAge(60 * 60 * 24 * 365);
				    response.addCookie(cookie);
				    System.out.println("Scoring client gets new IMEI UUID: "+uuid);
				}
				// A null or empty PIN is replaced with "0", matching the form's default value.
				if (sao.getPin() == null || sao.getPin().equals("")) {
					sao.setPin("0");
				}
				// Logs the submitted data and the current referee map to the console before
				// validation.
				sao.printAll();
				MainFrame.getInstance().printRefereesKata();

				// On successful validation, the device key's map entry picks the reply: an entry
				// that is unassigned gives the waiting page, and one that is assigned gives the
				// redirect.
				if (sao.validateForRegistration()) {
					if(MainFrame.getInstance().getRefereesKataApp().containsKey(sao.getImei()) && !MainFrame.getInstance().getRefereesKataApp().get(sao.getImei()).isAssigned())
					{
						// Takes the referee number from RequestHelper, or from the posted refnr
						// when that is empty, so the hidden field keeps the user's choice, e.g.
						// refnr=6.
						String referee = RequestHelper.getReferee(request);
						if (referee.equals("") && request.getParameter("refnr")!=null) referee = request.getParameter("refnr");
						response.setContentType("text/html");
						response.setStatus(HttpServletResponse.SC_OK);
						String commentadd = "";
						// The message carries a small HTML form that re-posts PIN 0 and the same
						// referee; each RELOAD repeats this path until the entry reports assigned
						// and the redirect below applies.
						commentadd = "Please wait for approval of the Software operator and then click on the RELOAD button".toUpperCase();
						commentadd += "<br><br>";
						commentadd += "<form method=\"post\">";
						commentadd += "<input type=\"hidden\" name=\"pin\" id=\"pin\" value=\""+"0"+"\">";
						commentadd += "<input type=\"hidden\" name=\"refnr\" id=\"refnr\" value=\""+escapeHtml(referee)+"\">";
						commentadd += "<input type=\"submit\" value=\"RELOAD\">";
						commentadd +="</form>";
						writePage(request, response, commentadd,"yellow");
					}
					// An independent check, not an else; an assigned entry sends the browser to
					// the 2023 scoring page.
					if(MainFrame.getInstance().getRefereesKataApp().containsKey(sao.getImei()) && MainFrame.getInstance().getRefereesKataApp().get(sao.getImei()).isAssigned())
					{
						response.sendRedirect("sc_wkf_kata_score_2023");
					}
				} else {
					// This exact comment on a device that is already assigned counts as a repeat
					// pairing and leads to scoring instead of an error page.
					if (sao.getComment().equals("Device and Referee Number already assigned")
							&& MainFrame.getInstance().getRefereesKataApp().containsKey(sao.getImei())	&& MainFrame.getInstance().getRefereesKataApp().get(sao.getImei()).isAssigned()) {
						response.sendRedirect("sc_wkf_kata_score_2023");
					}else {
						response.setContentType("text/html");
						// Other failures show the upper-cased RefereeAuth comment in red with
						// status 400.
						response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
						writePage(request, response, sao.getComment().toUpperCase(),"red");
					}
				}
			} else {
				response.setContentType("text/html");
				response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
				writePage(request, response, "No parameters sent".toUpperCase(),"red");
			}
		} catch (Exception e) {
			response.setContentType("text/html");
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			writePage(request, response, "No parameters sent".toUpperCase(),"red");
		}
	}


	/**
	 * Builds the full HTML page. The heading, message card and form are written only when
	 * EventData exists and its number exceeds 0, while the overview link and the logo are always
	 * written. The comment goes in unescaped, so callers can embed markup such as the RELOAD form.
	 */
	private void writePage(HttpServletRequest request,
			HttpServletResponse response, String comment, String commentcolor) {
		// An IOException while writing stops the page where it is and is ignored.
		try {
			response.getWriter().println("<html>");
			response.getWriter().println("<head>");
			response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");

			response.getWriter().println("<title>WKF KATA SCORING - PAIRING/CHECK</title>");
			response.getWriter().println("<style type=\"text/css\">");
			response.getWriter().println("body { background:#000000; color:#ffffff; font-family: Helvetica,Arial,sans-serif;font-size: 20px;margin: 10px;padding: 0;text-align: center;"
					+ "background-image: url(../images/award-cermony/award-bg-9.jpg);background-repeat: no-repeat;background-position: center center;background-attachment: fixed;"
					+ "background-size: cover;}");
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
			response.getWriter().println("option {font-size: 4vw; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
			response.getWriter().println("select {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
			response.getWriter().println("input {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");




			response.getWriter().println(".responsive { height: auto; }");
			response.getWriter().println("</style>");
			response.getWriter().println("<link rel=\"shortcut icon\" href=\"../images/favicon.ico\">");
			response.getWriter().println("</head>");
			response.getWriter().println("<body>");

			if(EventData.getInstance()!= null && EventData.getInstance().getNumber()>0) {

				response.getWriter().println("<div class=\"card2\">");
				response.getWriter().println("<div class=\"container\">");
				response.getWriter().println("<h2>"+"WKF KATA SCORING - PAIRING/CHECK (from 2023)".toUpperCase()+"</h2>");
				response.getWriter().println("</div>");
				response.getWriter().println("</div>");

				// The message card is written only for a non-null, non-empty comment.
				if(comment!=null && !comment.equals("")) {
					response.getWriter().println("<div class=\"card2\">");
					response.getWriter().println("<div class=\"container\">");
					response.getWriter().println("<h2 style='color:"+commentcolor+";'>"+comment+"</h2>");
					response.getWriter().println("</div>");
					response.getWriter().println("</div>");
				}


				response.getWriter().println("<div class=\"card2\">");
				response.getWriter().println("<div class=\"container\">");
				response.getWriter().println("<form method=\"post\">");
				response.getWriter().println("<h2>PIN:<br>(only required for new pairing)</h2>");
				// The posted PIN is shown again, escaped; without a pin parameter the field
				// defaults to 0.
				response.getWriter().println("<input type=\"number\" name=\"pin\" id=\"pin\" value=\""+(request.getParameter("pin")!=null ? escapeHtml(request.getParameter("pin")) : "0") +"\" min='0' size='5'>");
				response.getWriter().println("<br><br>");

				response.getWriter().println("<h2>REFEREE:</h2>");
				response.getWriter().println("<select name=\"refnr\" id=\"refnr\" required >");

				// A referee number from RequestHelper gives a single preselected option. Otherwise
				// REF 1 to REF 7 are listed and the one equal to refnr gets " selected ", e.g.
				// refnr=2 marks REF 2.
				String referee = RequestHelper.getReferee(request);
				if(!referee.equals("")) {
				response.getWriter().println("<option value=\""+ escapeHtml(referee) +"\"  selected>REF "+ escapeHtml(referee) +"</option>");
				}else {
				response.getWriter().println("<option value=\"1\" "+(request.getParameter("refnr")!=null && request.getParameter("refnr").equals("1") ? " selected " : "")+">REF 1</option>");
				response.getWriter().println("<option value=\"2\" "+(request.getParameter("refnr")!=null && request.getParameter("refnr").equals("2") ? " selected " : "")+">REF 2</option>");
				response.getWriter().println("<option value=\"3\" "+(request.getParameter("refnr")!=null && request.getParameter("refnr").equals("3") ? " selected " : "")+">REF 3</option>");
				response.getWriter().println("<option value=\"4\" "+(request.getParameter("refnr")!=null && request.getParameter("refnr").equals("4") ? " selected " : "")+">REF 4</option>");
				response.getWriter().println("<option value=\"5\" "+(request.getParameter("refnr")!=null && request.getParameter("refnr").equals("5") ? " selected " : "")+">REF 5</option>");
				response.getWriter().println("<option value=\"6\" "+(request.getParameter("refnr")!=null && request.getParameter("refnr").equals("6") ? " selected " : "")+">REF 6</option>");
				response.getWriter().println("<option value=\"7\" "+(request.getParameter("refnr")!=null && request.getParameter("refnr").equals("7") ? " selected " : "")+">REF 7</option>");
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
			// The scoring overview link appears even when the event check above hides the form.
			response.getWriter().println("<p><a href=\""+MainFrame.getInstance().getScoringUrl()+"\">SCORING WEB APPS OVERVIEW</a></p>");
			response.getWriter().println("</div>");
			response.getWriter().println("</div>");

			response.getWriter().println("<img src=\"../images/sd_contour_transp_320_33.png\" border=\"0\" style=\"display:block;margin:15px auto\" >");

			response.getWriter().println("</body>");
			response.getWriter().println("</html>");
		} catch (IOException x) {}
	}

	// escapes request-supplied text before it is written into the HTML page
	private static String escapeHtml(String value) {
		if (value == null) return null;
		// Replacing "&" before the other characters keeps the added entities intact: "'" becomes
		// "&#39;", not "&amp;#39;".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}

}
