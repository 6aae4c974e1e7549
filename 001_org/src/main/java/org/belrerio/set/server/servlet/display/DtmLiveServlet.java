/*
 * Serves the timetable built by TimetableExport.buildTimetable as XML for the loaded event. GET
 * labels it text/xml, and POST sends the same document as text/html. Both handlers set the status
 * before checking the event, so a missing event gives an empty 200 response.
 */
package org.belrerio.set.server.servlet.display;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jdom.Document;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.export2.TimetableExport;
import org.belrerio.set.export2.XmlSerializer;

public class DtmLiveServlet extends HttpServlet {

	public static final String INFO_DTMLIVE_PATH = "info_dtmlive";

	protected void doGet(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException {

		response.setContentType("text/xml");
		response.setStatus(HttpServletResponse.SC_OK);

        // No event, or a number of 0 or less, ends the request with an empty body.
        if ((EventData.getInstance() == null) || (EventData.getInstance().getNumber() <= 0)) {
            return;
        }
		Document doc = TimetableExport.buildTimetable();
		// A null timetable document leaves the body empty.
		if (doc != null) {
			response.getWriter().print(XmlSerializer.toXmlString(doc));
		}
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException {

		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
        // POST applies the same event guard before building the timetable.
        if ((EventData.getInstance() == null) || (EventData.getInstance().getNumber() <= 0)) {
            return;
        }

        if ((EventData.getInstance() == null) || (EventData.getInstance().getNumber() <= 0)) {
            return;
        }

        Document doc = TimetableExport.buildTimetable();
		if (doc != null) {
			response.getWriter().print(XmlSerializer.toXmlString(doc));
		}
	}
}
