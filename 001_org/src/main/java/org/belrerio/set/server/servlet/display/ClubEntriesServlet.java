/*
 * Serves the club entries of the current event as XML built by ClubEntries.buildDocument and
 * printed through XmlSerializer. buildDocument takes no arguments, so no event number or request
 * data is passed to it from here. GET labels the output text/xml, and POST sends the same output
 * as text/html.
 */
package org.belrerio.set.server.servlet.display;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jdom.Document;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.export2.ClubEntries;
import org.belrerio.set.export2.XmlSerializer;

public class ClubEntriesServlet extends HttpServlet {

	public static final String INFO_CLUBENTRIES_PATH = "info_clubentries";

	protected void doGet(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException {

		response.setContentType("text/xml");
		response.setStatus(HttpServletResponse.SC_OK);

        // With no event loaded, or a number of 0 or less, the handler returns after the status is
        // set, giving an empty 200 response.
        if ((EventData.getInstance() == null) || (EventData.getInstance().getNumber() <= 0)) {
            return;
        }

        Document doc = ClubEntries.buildDocument();
		// A null document leaves the body empty.
		if (doc != null) {
			response.getWriter().print(XmlSerializer.toXmlString(doc));
		}
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException {

		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
        if ((EventData.getInstance() == null) || (EventData.getInstance().getNumber() <= 0)) {
            return;
        }

        Document doc = ClubEntries.buildDocument();
		if (doc != null) {
        	response.getWriter().print(XmlSerializer.toXmlString(doc));
        }
	}
}
