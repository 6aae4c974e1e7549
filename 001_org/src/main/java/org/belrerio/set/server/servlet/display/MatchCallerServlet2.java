/*
 * Serves an HTML page that copies the label HTML of each tatami held in the MainFrame singleton's
 * view model into one table row, for display in a browser. Each request reads an optional fontsize
 * and area parameter, writes a style sheet whose borders depend on the hide-border setting, then
 * walks the view model's tatami list and puts each selected tatami's label into a fieldset. The
 * page tells the browser to reload every five seconds, so each reload reads the shared singleton
 * state again. GET and POST run the same steps line for line.
 */
package org.belrerio.set.server.servlet.display;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mappings.NameMappingPanel;

public class MatchCallerServlet2 extends HttpServlet {
	
	public static final String matchCallerKey = "matchcallertatami";

	/**
	 * Builds the whole page in one pass over the response writer; content type and status are set
	 * first, before anything is written.
	 */
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);		

		try {
			// Starts from the main frame's font size so that a missing or rejected parameter still
			// leaves a usable value in the CSS.
			String fontsize = "" + MainFrame.getInstance().getFontSize();
			String area = "";
			try {
				fontsize = request.getParameter("fontsize");
				// only plain numbers are written into the style sheet
				if (fontsize == null || fontsize.equals("") || !fontsize.matches("[0-9]+(\\.[0-9]+)?")) {
					fontsize = "" + MainFrame.getInstance().getFontSize();
				}
			} catch (Exception e) {
				fontsize = "" + MainFrame.getInstance().getFontSize();
			}
			try {
				// The area stays empty unless the parameter is present; an empty area later means
				// every tatami is shown.
				if (request.getParameterMap().containsKey("area")) {
					area = request.getParameter("area");
				}
			} catch (Exception e) {
				area = "";
			}

			response.getWriter().println("<html>");
			response.getWriter().println("<head>");
			response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
			// A five-second refresh makes the browser request this servlet again, which keeps the
			// display current without any script.
			response.getWriter().println("<meta http-equiv=\"refresh\" content=\"5\">");
			response.getWriter().println("<style type=\"text/css\">");
			response.getWriter().println("body { background:#000000; color:#ffffff; font-family: Helvetica,Arial,sans-serif;font-size: "+fontsize+"px;}");
			// Only the exact string "true" hides borders; any other value, including "TRUE", keeps
			// the 2px border and also the legend written further down.
			if (!AppSettings.getSetMonitorHideBorder().equals("true")) {
				response.getWriter().println("fieldset {display: block; margin-left: 2px; margin-right: 2px; padding-top: 0.35em; padding-bottom: 0.625em; padding-left: 0.75em; padding-right: 0.75em; border: 2px solid;}");
			} else {
				response.getWriter().println("fieldset {display: block; margin-left: 2px; margin-right: 2px; padding-top: 0.35em; padding-bottom: 0.625em; padding-left: 0.75em; padding-right: 0.75em; border: 0px solid;}");
			}
			response.getWriter().println("table {font-size: "+fontsize+"px;}");
			response.getWriter().println("</style>");
			response.getWriter().println("</head>");
			response.getWriter().println("<body>");

			// With no view model yet, the page body holds only the notice heading instead of the
			// table.
			if (MainFrame.getInstance().getViewModel() != null) {
				response.getWriter().println("<table width=\"100%\" height=\"100%\">");
				// The list is fetched again from the singleton on each pass, so its size is read
				// fresh for every iteration.
				for (int i=0;i<MainFrame.getInstance().getViewModel().getTatamis().size();i++) {
						String tatami = MainFrame.getInstance().getViewModel().getTatamis().get(i);
						boolean proceed = false;
						// A blank or all-space area selects every tatami. Otherwise the area is
						// compared case-insensitively with the tatami name and with its mapped
						// display name, both as given and with all spaces removed; e.g. area
						// "tatami1" matches "Tatami 1" because both become "TATAMI1".
						if (area != null && !area.trim().equals("")) {	
							if (area.toUpperCase().equals(tatami.toUpperCase()) ||
									area.toUpperCase().equals(NameMappingPanel.lookup(AppSettings.getSetMonitorNameReplace(), tatami).toUpperCase()) ||
									area.replace(" ", "").toUpperCase().equals(tatami.replace(" ", "").toUpperCase()) ||
									area.replace(" ", "").toUpperCase().equals(NameMappingPanel.lookup(AppSettings.getSetMonitorNameReplace(), tatami).replace(" ", "").toUpperCase())) {
								proceed = true;
							}
						} else {
							proceed = true;
						}
						if (proceed) {
							response.getWriter().println("<tr>");
							response.getWriter().println("<td>");
							// The label text is wrapped in its own html tags, which are stripped
							// because the page already has them; "file:images" becomes "images" so
							// the browser resolves image paths against the server, and "nowrap" is
							// removed so long text can wrap.
							String htmltext = MainFrame.getInstance().getViewModel().getTatamiLabels().get(tatami).getText();
							htmltext = htmltext.replaceAll("<html>", "");
							htmltext = htmltext.replaceAll("</html>", "");
							htmltext = htmltext.replaceAll("file:images","images");
							htmltext = htmltext.replaceAll("nowrap","");
							response.getWriter().println("<fieldset width=\"100%\" height=\"100%\">");
							// The legend is written only when borders are shown; a non-empty
							// mapped name replaces the raw tatami name, otherwise the raw name is
							// used.
							if (!AppSettings.getSetMonitorHideBorder().equals("true")) {
								String tataminamereplace = NameMappingPanel.lookup(AppSettings.getSetMonitorNameReplace(), tatami);
								if (!tataminamereplace.equals("")) tatami = tataminamereplace;
								response.getWriter().println("<legend>"+tatami+"</legend>");
							}
							response.getWriter().println(htmltext);
							response.getWriter().println("</fieldset>");
							response.getWriter().println("</td>");
							response.getWriter().println("</tr>");
						}				
				}
				response.getWriter().println("</table>");
			} else {
				response.getWriter().println("<h1>No Match Caller match area Running!</h1>");
			}

			response.getWriter().println("</body>");
			response.getWriter().println("</html>");
		} catch (Exception e) {
			response.getWriter().println("<h1>No Match Caller match area Running!</h1>");
		}
	}

	/**
	 * Identical to doGet step for step, so a POST gets the same page; a change to one method has
	 * to be made in the other as well.
	 */
	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);		

		try {
			String fontsize = "" + MainFrame.getInstance().getFontSize();
			String area = "";
			try {
				fontsize = request.getParameter("fontsize");
				// only plain numbers are written into the style sheet
				if (fontsize == null || fontsize.equals("") || !fontsize.matches("[0-9]+(\\.[0-9]+)?")) {
					fontsize = "" + MainFrame.getInstance().getFontSize();
				}
			} catch (Exception e) {
				fontsize = "" + MainFrame.getInstance().getFontSize();
			}
			try {
				if (request.getParameterMap().containsKey("area")) {
					area = request.getParameter("area");
				}
			} catch (Exception e) {
				area = "";
			}

			response.getWriter().println("<html>");
			response.getWriter().println("<head>");
			response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
			response.getWriter().println("<meta http-equiv=\"refresh\" content=\"5\">");
			response.getWriter().println("<style type=\"text/css\">");
			response.getWriter().println("body { background:#000000; color:#ffffff; font-family: Helvetica,Arial,sans-serif;font-size: "+fontsize+"px;}");
			if (!AppSettings.getSetMonitorHideBorder().equals("true")) {
				response.getWriter().println("fieldset {display: block; margin-left: 2px; margin-right: 2px; padding-top: 0.35em; padding-bottom: 0.625em; padding-left: 0.75em; padding-right: 0.75em; border: 2px solid;}");
			} else {
				response.getWriter().println("fieldset {display: block; margin-left: 2px; margin-right: 2px; padding-top: 0.35em; padding-bottom: 0.625em; padding-left: 0.75em; padding-right: 0.75em; border: 0px solid;}");
			}
			response.getWriter().println("table {font-size: "+fontsize+"px;}");
			response.getWriter().println("</style>");
			response.getWriter().println("</head>");
			response.getWriter().println("<body>");

			if (MainFrame.getInstance().getViewModel() != null) {
				response.getWriter().println("<table width=\"100%\" height=\"100%\">");
				for (int i=0;i<MainFrame.getInstance().getViewModel().getTatamis().size();i++) {
						String tatami = MainFrame.getInstance().getViewModel().getTatamis().get(i);
						boolean proceed = false;
						if (area != null && !area.trim().equals("")) {	
							if (area.toUpperCase().equals(tatami.toUpperCase()) ||
									area.toUpperCase().equals(NameMappingPanel.lookup(AppSettings.getSetMonitorNameReplace(), tatami).toUpperCase()) ||
									area.replace(" ", "").toUpperCase().equals(tatami.replace(" ", "").toUpperCase()) ||
									area.replace(" ", "").toUpperCase().equals(NameMappingPanel.lookup(AppSettings.getSetMonitorNameReplace(), tatami).replace(" ", "").toUpperCase())) {
								proceed = true;
							}
						} else {
							proceed = true;
						}
						if (proceed) {
							response.getWriter().println("<tr>");
							response.getWriter().println("<td>");
							String htmltext = MainFrame.getInstance().getViewModel().getTatamiLabels().get(tatami).getText();
							htmltext = htmltext.replaceAll("<html>", "");
							htmltext = htmltext.replaceAll("</html>", "");
							htmltext = htmltext.replaceAll("file:images","images");
							htmltext = htmltext.replaceAll("nowrap","");
							response.getWriter().println("<fieldset width=\"100%\" height=\"100%\">");
							if (!AppSettings.getSetMonitorHideBorder().equals("true")) {
								String tataminamereplace = NameMappingPanel.lookup(AppSettings.getSetMonitorNameReplace(), tatami);
								if (!tataminamereplace.equals("")) tatami = tataminamereplace;
								response.getWriter().println("<legend>"+tatami+"</legend>");
							}
							response.getWriter().println(htmltext);
							response.getWriter().println("</fieldset>");
							response.getWriter().println("</td>");
							response.getWriter().println("</tr>");
						}				
				}
				response.getWriter().println("</table>");
			} else {
				response.getWriter().println("<h1>No Match Caller match area Running!</h1>");
			}

			response.getWriter().println("</body>");
			response.getWriter().println("</html>");
		} catch (Exception e) {
			response.getWriter().println("<h1>No Match Caller match area Running!</h1>");
		}
	}
	
}
