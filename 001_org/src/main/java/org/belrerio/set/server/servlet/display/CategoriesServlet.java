/*
 * Serves the category list of the current event as XML. Each handler checks that an event is
 * loaded with a positive number, loads that event's CompetitionSettings through CategoryDao2,
 * builds a JDOM Document with CategoryXmlExporter and prints it through XmlSerializer. GET labels
 * the response text/xml, while POST sends the same body labelled text/html.
 */
package org.belrerio.set.server.servlet.display;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jdom.Document;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.export2.CategoryXmlExporter;
import org.belrerio.set.export2.XmlSerializer;

public class CategoriesServlet extends HttpServlet {

	public static final String INFO_CATEGORIES_PATH = "info_categories";

	protected void doGet(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException {

		response.setContentType("text/xml");
		response.setStatus(HttpServletResponse.SC_OK);

		// Content type and status are set before this check, so a missing event or an event number
		// of 0 or less still gives a 200 response with an empty body.
		if ((EventData.getInstance() == null) || (EventData.getInstance().getNumber() <= 0)) {
			return;
		}

		ArrayList<CompetitionSettings> cats = CategoryDao2.getCategoriesForEvent(EventData.getInstance().getNumber());
		Document doc = CategoryXmlExporter.buildCategoryDocument(cats);
		// A null document is skipped, which leaves the body empty while the status stays 200.
		if (doc != null) {
			response.getWriter().print(XmlSerializer.toXmlString(doc));
		}
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException {

		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
		// Same guard as in doGet, so POST also answers 200 with no body when no event is loaded.
		if ((EventData.getInstance() == null) || (EventData.getInstance().getNumber() <= 0)) {
			return;
		}

		ArrayList<CompetitionSettings> cats = CategoryDao2.getCategoriesForEvent(EventData.getInstance().getNumber());
		Document doc = CategoryXmlExporter.buildCategoryDocument(cats);
		if (doc != null) {
			response.getWriter().print(XmlSerializer.toXmlString(doc));
		}
	}
}
