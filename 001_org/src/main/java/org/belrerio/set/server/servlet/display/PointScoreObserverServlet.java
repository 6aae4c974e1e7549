/*
 * Serves a static-layout HTML page that lists point score observation messages from client monitor
 * records. GET and POST both set the headers and call writePage, which ignores every request
 * parameter. The page shows a logo, and only when an event with a positive number is loaded it
 * adds an event card (designation, start date, license holder) and a card with one heading per
 * monitor record. The browser reloads the page every 60 seconds.
 */
package org.belrerio.set.server.servlet.display;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.db.category.ClientMonitorDao;
import org.belrerio.set.license.LicenseUtils;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.monitor.clientinfo.ClientInfo;

public class PointScoreObserverServlet extends HttpServlet {
	
	public static final String pointScoreObserverPage = "info_pointscoreobserver_html";

	/**
	 * Request parameters are not read; the output depends only on the current event and monitor
	 * data.
	 */
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
		
		writePage(response);
	}
	
	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
			response.setContentType("text/html");
			response.setStatus(HttpServletResponse.SC_OK);
		
		writePage(response);
	}
	
	/**
	 * Writes the full document through the response writer; an IOException stops writing at that
	 * point and is caught here with no further output, so the client can receive a partial page.
	 */
	private void writePage(HttpServletResponse response) {
		try {
			response.getWriter().println("<html>");
			response.getWriter().println("<head>");
			response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
			// A 60-second refresh re-requests this servlet, so new monitor records appear without
			// user action.
			response.getWriter().println("<meta http-equiv=\"refresh\" content=\"60\">");
			response.getWriter().println("<title>Intranet</title>");
			response.getWriter().println("<style type=\"text/css\">");
			response.getWriter().println("body { background:#000000; color:#ffffff; font-family: Helvetica,Arial,sans-serif;font-size: 14px;margin: 10px;padding: 0;text-align: center;background-image: url(images/award-cermony/award-bg-9.jpg);background-repeat: no-repeat;background-position: center center;background-attachment: fixed;background-size: cover;}");
			response.getWriter().println(".card { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: left; margin-left: auto; margin-right: auto; margin-bottom: 30px;}");
			response.getWriter().println(".card:hover { box-shadow: 0 8px 16px 0 rgba(209,210,255,0.7);}");
			response.getWriter().println(".container {  padding: 2px 16px;}");
			response.getWriter().println(".card2 { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px;}");
			response.getWriter().println("img {  max-width:100%;height: auto;}");
			response.getWriter().println(".centered {margin: auto;width: 100%;}");
			response.getWriter().println("a { color:#ffffff;text-decoration:none}");
			response.getWriter().println("a:hover { color: rgba(168,170,255,1); }");
			response.getWriter().println("</style>");
			response.getWriter().println("</head>");
			response.getWriter().println("<body>");
			response.getWriter().println("<div class=\"centered\">");
			response.getWriter().println("<img src=\"images/sportdata-logo-klein.png\" border=\"0\">");
			response.getWriter().println("</div>");
			// Without a loaded event, or with an event number of zero or less, the body holds just
			// the logo.
			if (EventData.getInstance()!= null && EventData.getInstance().getNumber()>0) {
				response.getWriter().println("<div class=\"card2\">");
				response.getWriter().println("<div class=\"container\">");
				response.getWriter().println("<h2>"+EventData.getInstance().getDesignation()+"</h2>");
				response.getWriter().println("<h3>Point Scores Deviation Observation</h3>");
				response.getWriter().println("<p>"+EventData.getInstance().getStartDate()+"</p>");
				response.getWriter().println("<p>"+LicenseUtils.getLicenseHolder()+"</p>");
				// The refresh icon reloads the page on click, on top of the automatic 60-second
				// refresh.
				response.getWriter().println("<p><img src=\"images/refresh-icon.png\" border=\"0\" onclick=\"location.reload()\" sytle=\"cursor: pointer;\"></p>");
				response.getWriter().println("</div>");
				response.getWriter().println("</div>");
				response.getWriter().println("<div class=\"card2\">");
				response.getWriter().println("<div class=\"container\">");
				// Loads client monitor records using the fixed arguments shown; each returned
				// record becomes one heading below, and an empty list leaves the card empty.
				ArrayList<ClientInfo> cms = ClientMonitorDao.loadMonitors("", new int[] {12}, true, false);
				for (int i=0;i<cms.size();i++) {
					ClientInfo cm = cms.get(i);
					// Name and message pass through String.valueOf before escaping, so a null
					// value is shown as the text "null" rather than reaching escapeHtml, which
					// would fail on null.
					response.getWriter().println("<h3><img src=\"images/protest-neg32.png\" border=\"0\">&nbsp;"+cms.get(i).getCreation()+" <span style=\"color: red;\">"+escapeHtml(String.valueOf(cms.get(i).getName()))+"</span> - "+escapeHtml(String.valueOf(cms.get(i).getMessage()))+"</h3>");
				}
				response.getWriter().println("</div>");
				response.getWriter().println("</div>");
			}
			response.getWriter().println("</body>");
			response.getWriter().println("</html>");
		} catch (IOException e) {
		}
	}

	/**
	 * Replaces the five HTML-significant characters with entities, e.g. a<b becomes a&lt;b; an
	 * empty input returns an empty string.
	 */
	private static String escapeHtml(String text) {
		// The builder starts at the input length and grows as five-character or longer entities
		// replace single characters.
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
}
