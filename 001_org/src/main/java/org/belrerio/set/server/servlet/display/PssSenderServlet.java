/*
 * Serves a status and control page for the SET PSS UDP sender. GET only renders the page. POST
 * first checks for the pss_reconnect parameter, which the page's own form submits; when it is
 * present, POST notifies MainFrame listeners with code 43 and logs the request before rendering.
 * writePssPage shows the event header, a red or green indicator taken from MainFrame's stopped
 * flag, the start/stop form, and a table of sender targets parsed from AppSettings. Without a
 * loaded event, only the logo is shown.
 */
package org.belrerio.set.server.servlet.display;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.license.LicenseUtils;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;

@SuppressWarnings("serial")
public class PssSenderServlet extends HttpServlet {

	public static final String PSS_KEY = "pss";
	
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);		
        writePssPage (response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);		
		// The mere presence of the parameter triggers the notification; its value is not checked.
		// The hidden field in the form below supplies it, so each confirmed submit sends one
		// notification.
		if ( request.getParameter("pss_reconnect") != null ) {
			MainFrame.getInstance().notifyListeners(43, "");
			MainFrame.getInstance().getLogger().info("Remote start/stop SET PSS UDP Sender");
		}
		writePssPage (response);
	}
	
	
	/**
	 * An IOException from the writer is swallowed, but runtime errors, such as one from a settings
	 * entry with too few parts, propagate out of the servlet.
	 */
	private void writePssPage(HttpServletResponse response) {
		try {
			response.getWriter().println("<html>");
			// Write the head 
			response.getWriter().println("<head>");
        	response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
        	// Reloads every 30 seconds so the running/stopped indicator catches up with changes
        	// made elsewhere.
        	response.getWriter().println("<meta http-equiv=\"refresh\" content=\"30\">");
			response.getWriter().println("<title>SET PSS UDP Sender</title>");
			
			response.getWriter().println("<style type=\"text/css\">");
			response.getWriter().println("body { background:#000000; color:#ffffff; font-family: Helvetica,Arial,sans-serif;font-size: 14px;margin: 10px;padding: 0;text-align: center;background-image: url(images/award-cermony/award-bg-9.jpg);background-repeat: no-repeat;background-position: center center;background-attachment: fixed;background-size: cover;}");
			response.getWriter().println("table{border-collapse:collapse;text-align:center}");
			response.getWriter().println("th{border-bottom: 2px solid #fff;}");
			response.getWriter().println("tr{border-bottom: 2px solid #fff;}");
			response.getWriter().println("tr:hover {background-color: #FFFFFF;color:#000000}");
			response.getWriter().println("td{padding:8px 12px}");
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
			// Write the body
			response.getWriter().println("<body>");
			response.getWriter().println("<div class=\"centered\">");
			response.getWriter().println("<img src=\"images/sportdata-logo-klein.png\" border=\"0\">");
			response.getWriter().println("</div>");
            // Everything below the logo requires a loaded event with a positive number; otherwise
            // the body holds only the logo.
            if (EventData.getInstance() != null && EventData.getInstance().getNumber() > 0 ) {
            	response.getWriter().println("<div class=\"card2\">");
            	response.getWriter().println("<div class=\"container\">");
		        response.getWriter().println("<h2>" + EventData.getInstance().getDesignation() + "</h2>");
		        response.getWriter().println("<h3>SET PSS UDP Sender</h3>");
		        response.getWriter().println("<p>" + EventData.getInstance().getStartDate() + "</p>");
		        response.getWriter().println("<p>" + LicenseUtils.getLicenseHolder() + "</p>");
		        // The refresh icon links to the relative path "pss", the same string as PSS_KEY,
		        // to reload the page.
		        response.getWriter().println("<p><a href=\"pss\"><img src=\"images/refresh-icon.png\" border=\"0\" sytle=\"cursor: pointer;\"></a></b>");
				response.getWriter().println("</div>");
				response.getWriter().println("</div>");

				response.getWriter().println("<div class=\"card2\">");
				response.getWriter().println("<div class=\"container\">");
		        // The status is read at render time, after any notification from the POST branch
		        // has already been sent.
		        if (MainFrame.getInstance().isSetUdpSenderStopped()) {
		        	response.getWriter().println("<p><img src=\"images/alarm-red.gif\" border=\"0\"></p>");
		        	response.getWriter().println("<h3 style=\"color: red;\">SET PSS UDP SENDER IS STOPPED</h3>");
				} else {
					response.getWriter().println("<p><img src=\"images/alarm-green.gif\" border=\"0\"></p>");
					response.getWriter().println("<h3 style=\"color: gree;\">SET PSS UDP SENDER IS RUNNING</h3>");
				}

		        // With no action attribute, the form posts back to this servlet's URL and reaches
		        // doPost; declining the confirm dialog cancels the submit.
		        response.getWriter().println("<form method=\"post\">");
				response.getWriter().println("<input type=\"hidden\" name=\"pss_reconnect\" id=\"pss_reconnect\" value=\"pss_reconnect\">");
				response.getWriter().println("<input type=\"submit\"  value=\"START / STOP SET PSS UDP SENDER\" onclick=\"return confirm('Do you really want to stop / start SET PSS UDP sender?')\">");
				response.getWriter().println("</form>");
				response.getWriter().println("</div>");
				response.getWriter().println("</div>");

				response.getWriter().println("<div class=\"card2\">");
				response.getWriter().println("<div class=\"container\">");
				response.getWriter().println("<h3>Settings</h3>");
				response.getWriter().println("<div style=\"text-align:center\">");
                response.getWriter().println("<table style=\"margin:20px auto;min-width:50%\"><thead><tr><th>IP Address</th><th>Port</th><th>FOP</th></thead><tbody>");
               	String props = AppSettings.getSetSetUdpSenderIpsPorts();
               	String[] pairs = { props };
               	if (props.indexOf(",") > -1) {
               		pairs = props.split(",");
               	}
               	if (props.equals("")) {
               		pairs = new String[0];
               	}
				for (int i=0;i<pairs.length;i++) {
				    // Each entry needs at least three colon-separated parts; sep[0], sep[1] and
				    // sep[2] fill the IP, port and FOP cells in that order.
				    String[] sep =  pairs[i].split(":");
	                response.getWriter().println("<tr><td>" + sep[0] + "</td><td>" + sep[1] + "</td><td>" + sep[2] + "</td></tr>");
				}
				response.getWriter().println("</tbody></table>");
                response.getWriter().println("</div>");
		        response.getWriter().println("</div>");
		        response.getWriter().println("</div>");
            }
			response.getWriter().println("</body>");
			response.getWriter().println("</html>");
		}
		catch (IOException e) {
		}        
	}
}
