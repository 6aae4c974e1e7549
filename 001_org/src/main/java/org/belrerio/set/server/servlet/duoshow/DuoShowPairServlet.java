/*
 * Serves the page where a browser pairs itself as a duo show referee. GET sends a device that is
 * already assigned straight to sc_duoshow_score and otherwise shows the pairing form. POST builds
 * a RefereeAuth from the form fields and gives it a device id kept in a SCORING_UUID cookie. It
 * then checks that id against the referee map shared through MainFrame. The outcome is a redirect
 * to scoring, a yellow wait notice with a RELOAD button, or the validation comment in red with
 * status 400. writePage renders every HTML reply, including the form that posts back here.
 */
package org.belrerio.set.server.servlet.duoshow;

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

public class DuoShowPairServlet extends HttpServlet {

	public final static String PAGE_NAME = "sc_duoshow_pair";
	
	@Override
	protected void doGet( final HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
		
		// The form is skipped only when the device id is non-empty, present in the MainFrame
		// referee map and marked assigned there; any other device sees the pairing form with no
		// message.
		String imei = RequestHelper.getImei(request);
		if (!imei.equals("") && MainFrame.getInstance().getRefereesKataApp().containsKey(imei)  && MainFrame.getInstance().getRefereesKataApp().get(imei).isAssigned()) {						
			response.sendRedirect("sc_duoshow_score");
			return;
		}			
		writePage(request, response,"","");
	}

	@Override
	protected void doPost(final HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
		try {			
			Map<String, String[]> params = request.getParameterMap();
			
			// A POST with an empty parameter map, such as one with no form body, gets status 400
			// and the no-parameters message instead of a registration attempt.
			if (params.size() > 0) {
				
				RefereeAuth auth = new RefereeAuth();
				auth.fillFromParams(params);
				
				boolean hasUuidImei = false;
				
				// The device id comes from the first SCORING_UUID cookie found, replacing any id
				// auth already held, so one browser keeps the same identity across requests.
				if (request.getCookies() != null && request.getCookies().length >0 ) {
					Cookie[] cookies = request.getCookies();
					for (int i = 0; cookies != null && i < cookies.length; i++) {
						if (cookies[i].getName().equals("SCORING_UUID")) {		
							auth.setImei(cookies[i].getValue());
							hasUuidImei = true;
							System.out.println("Scoring client has IMEI UUID: "+cookies[i].getValue());
							break;
						}
					}
				}				
				// Without that cookie a random UUID becomes the device id and is returned as a
				// cookie lasting 60*60*24*365 = 31,536,000 seconds, so the next request takes the
				// cookie branch above.
				if (!hasUuidImei) {
					String uuid = UUID.randomUUID().toString();
					auth.setImei(uuid);
					Cookie cookie = new Cookie("SCORING_UUID", uuid);
					cookie.setMaxAge(60 * 60 * 24 * 365); // 1 Year
					response.addCookie(cookie);
					System.out.println("Scoring client gets new IMEI UUID: "+uuid);
				}
				
				// A missing or empty pin becomes "0", the same value the form shows by default and
				// the RELOAD form sends, so a device that is already known can resubmit without
				// typing a pin.
				if (auth.getPin()==null || auth.getPin().equals("")) {
					auth.setPin("0");
				}
								
				auth.printAll();
				MainFrame.getInstance().printRefereesKata();
				
				// The map is read only after validateForRegistration returns, so the checks below
				// see whatever state it leaves for this device id.
				if (auth.validateForRegistration()) {					
					// The device is known but not yet approved, so a wait page is shown. Its
					// hidden form repeats this POST with pin 0 and the same referee number, so
					// pressing RELOAD rechecks the assignment.
					if (MainFrame.getInstance().getRefereesKataApp().containsKey(auth.getImei()) && !MainFrame.getInstance().getRefereesKataApp().get(auth.getImei()).isAssigned() ) {
						
						// The referee comes from RequestHelper first and falls back to the
						// submitted refnr field, so the reload form keeps the number the user
						// picked.
						String referee = RequestHelper.getReferee(request);
						if (referee.equals("") && request.getParameter("refnr") != null) {
							referee = request.getParameter("refnr");
						}
						
						response.setContentType("text/html");
						response.setStatus(HttpServletResponse.SC_OK);
						
						String commentText = "";
						commentText = "Please wait for approval of the Software operator and then click on the RELOAD button".toUpperCase();
						commentText += "<br><br>";
						commentText += "<form method=\"post\">";
						commentText += "<input type=\"hidden\" name=\"pin\" id=\"pin\" value=\"0\">";
						commentText += "<input type=\"hidden\" name=\"refnr\" id=\"refnr\" value=\"" + escapeHtml(referee) + "\">";

						commentText += "<input type=\"submit\" value=\"RELOAD\">";
						commentText += "</form>";
						writePage(request, response, commentText, "yellow");	
						
					}
					
					// This check runs separately from the wait branch. When the device id is not
					// in the map at all, neither branch writes anything, and the reply has status
					// 200 and no body.
					if (MainFrame.getInstance().getRefereesKataApp().containsKey(auth.getImei()) && MainFrame.getInstance().getRefereesKataApp().get(auth.getImei()).isAssigned()) {						
						response.sendRedirect("sc_duoshow_score");
					}									
				} else {
					// One failed validation counts as success. When the comment is exactly "Device
					// and Referee Number already assigned" and the map confirms the assignment,
					// the device goes to scoring. Any other failure shows the comment in red with
					// status 400.
					if (auth.getComment().equals("Device and Referee Number already assigned") && MainFrame.getInstance().getRefereesKataApp().containsKey(auth.getImei()) && MainFrame.getInstance().getRefereesKataApp().get(auth.getImei()).isAssigned()) {
						response.sendRedirect("sc_duoshow_score");									
					} else {					
						response.setContentType("text/html");
						response.setStatus(400);
						writePage(request, response, auth.getComment().toUpperCase(),"red");
					}
				}				
			} else {
				response.setContentType("text/html");
				response.setStatus(400);
				writePage(request, response, "No parameters sent".toUpperCase(),"red");
			}
		} catch (Exception e) {
			response.setContentType("text/html");
			response.setStatus(400);
			writePage(request, response, "No parameters sent".toUpperCase(),"red");
		}		
	}
	
	/** Escapes request-supplied text before it is written into HTML attributes. */
	private static String escapeHtml(String text) {
		if (text == null) {
			return "";
		}
		// The ampersand is replaced first, so the entities added by the later replacements are not
		// escaped a second time; for example, a"<b becomes a&quot;&lt;b.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}
	
	/**
	 * Every call writes a full document. The heading, the comment card and the form appear only
	 * when EventData exists and its number is above 0. The overview link and logo always appear.
	 * An IOException from the writer ends output silently.
	 */
	private void writePage(final HttpServletRequest request,HttpServletResponse response,String comment,String commentcolor) {
		try {	
			response.getWriter().println("<html>");
			response.getWriter().println("<head>");
			response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
			response.getWriter().println("<title>DUO SHOW SCORING - PAIRING/CHECK</title>");
			response.getWriter().println("<style type=\"text/css\">");
			
			
			response.getWriter().println("body { background:#000000; color:#ffffff; font-family: Helvetica,Arial,sans-serif;font-size: 20px;margin: 10px;padding: 0;text-align: center;background-image: url(../images/award-cermony/award-bg-9.jpg);background-repeat: no-repeat;background-position: center center;background-attachment: fixed;background-size: cover;}");
			response.getWriter().println(".card { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px;"+ "}");
			response.getWriter().println(".card:hover { box-shadow: 0 8px 16px 0 rgba(209,210,255,0.7);}");
			response.getWriter().println(".container {  padding: 2px 16px;}");
		
			response.getWriter().println(".card2 { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px; padding: 10px;"+ "}");
			
			
			response.getWriter().println("img {  max-width:100%;height: auto;}");
			response.getWriter().println(".centered {margin: auto;width: 100%;"+ "}");
			
			response.getWriter().println("a { color:#ffffff;text-decoration:none}");
			response.getWriter().println("a:hover { color: rgba(168,170,255,1); }");	
			

			response.getWriter().println("input {font-size: 4vw; width: 90%}");	
			response.getWriter().println("option {font-size: 4vw; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");		
			response.getWriter().println("select {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");	
			// This repeats the input rule above with the same font size and width and adds
			// centering and colours; with equal specificity, the later declarations win.
			response.getWriter().println("input {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
			response.getWriter().println(".responsive { height: auto; }"); 			
			
			response.getWriter().println("</style>");
			response.getWriter().println("<link rel=\"shortcut icon\" href=\"../images/favicon.ico\">");
			response.getWriter().println("</head>");		
			response.getWriter().println("<body>");
			
			
			
			// Without an event number above 0 there is nothing to pair against, so only the
			// overview link and logo are rendered.
			if (EventData.getInstance() != null && EventData.getInstance().getNumber() >0) {
			
				response.getWriter().println("<div class=\"card2\">");
				response.getWriter().println("<div class=\"container\">");
				response.getWriter().println("<h2>" + "DUO SHOW SCORING - PAIRING/CHECK".toUpperCase() + "</h2>");
				response.getWriter().println("</div>");
				response.getWriter().println("</div>");

				if (comment !=null && !comment.equals("")) {
					response.getWriter().println("<div class=\"card2\">");
					response.getWriter().println("<div class=\"container\">");
					// The comment colour is inserted as a CSS colour name; the callers shown pass
					// yellow or red, or an empty comment, which hides this card.
					response.getWriter().println("<h2 style='color:" + commentcolor + ";'>" + comment + "</h2>");
					response.getWriter().println("</div>");
					response.getWriter().println("</div>");
				}
				
				response.getWriter().println("<div class=\"card2\">");
				response.getWriter().println("<div class=\"container\">");
				response.getWriter().println("<form method=\"post\">");
				
				response.getWriter().println("<h2>PIN:<br>(only required for new pairing)</h2>");
				// The pin field echoes the submitted pin after escaping, or shows 0, which matches
				// the default doPost applies.
				response.getWriter().println("<input type=\"number\" name=\"pin\" id=\"pin\" value=\"" + (request.getParameter("pin") != null ? escapeHtml(request.getParameter("pin")) : "0") + "\" min='0' size='5'>");
				response.getWriter().println("<br><br>");
				
				response.getWriter().println("<h2>REFEREE:</h2>");			 
				response.getWriter().println("<select name=\"refnr\" id=\"refnr\" required >");		
				// When RequestHelper already knows a referee, a single preselected option is shown
				// so the number stays fixed. Otherwise REF 1 to REF 7 are listed and the one equal
				// to the submitted refnr is selected; for example, refnr=3 selects REF 3.
				String referee = RequestHelper.getReferee(request);
				if (!referee.equals("")) {
					response.getWriter().println("<option value=\"" + escapeHtml(referee) + "\"  selected>REF " + escapeHtml(referee) + "</option>");					
				} else {				
					response.getWriter().println("<option value=\"1\" " + ((request.getParameter("refnr") != null && request.getParameter("refnr").equals("1")) ? " selected " : "") + ">REF 1</option>"); 
					response.getWriter().println("<option value=\"2\" " + ((request.getParameter("refnr") != null && request.getParameter("refnr").equals("2")) ? " selected " : "") + ">REF 2</option>");					
					response.getWriter().println("<option value=\"3\" " + ((request.getParameter("refnr") != null && request.getParameter("refnr").equals("3")) ? " selected " : "") + ">REF 3</option>");					
					response.getWriter().println("<option value=\"4\" " + ((request.getParameter("refnr") != null && request.getParameter("refnr").equals("4")) ? " selected " : "") + ">REF 4</option>");					
					response.getWriter().println("<option value=\"5\" " + ((request.getParameter("refnr") != null && request.getParameter("refnr").equals("5")) ? " selected " : "") + ">REF 5</option>");					
					response.getWriter().println("<option value=\"6\" " + ((request.getParameter("refnr") != null && request.getParameter("refnr").equals("6")) ? " selected " : "") + ">REF 6</option>");					
					response.getWriter().println("<option value=\"7\" " + ((request.getParameter("refnr") != null && request.getParameter("refnr").equals("7")) ? " selected " : "") + ">REF 7</option>");			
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
			// The link target comes from MainFrame, so it follows whatever scoring overview
			// address the main application reports.
			response.getWriter().println("<p><a href=\"" +  MainFrame.getInstance().getScoringUrl() + "\">SCORING WEB APPS OVERVIEW</a></p>");			
			response.getWriter().println("</div>");		 
			response.getWriter().println("</div>");
			response.getWriter().println("<img src=\"../images/sd_contour_transp_320_33.png\" border=\"0\" style=\"display:block;margin:15px auto\" >");
			response.getWriter().println("</body>");
			response.getWriter().println("</html>");			
		} catch (IOException e) {
		
		}	
	}
}
