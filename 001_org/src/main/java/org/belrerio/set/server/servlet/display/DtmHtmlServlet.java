/*
 * Produces an HTML page for the loaded event through an XSLT transform, on both GET and POST.
 * writeDtmHtml calls DTMMain.generateDTMXML, and only when that returns true transforms
 * xml/dtm.xml with xslt/dtm-html.xsl through XsltTransformer. Any empty result falls back to a
 * fixed heading.
 */
package org.belrerio.set.server.servlet.display;

import java.io.File;
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.export2.XsltTransformer;

public class DtmHtmlServlet extends HttpServlet {

	public static final String INFO_DTM_HTML_PATH = "info_dtm_html";

	protected void doGet(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException {

		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);

		writeDtmHtml(response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException {

		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);

		writeDtmHtml(response);
	}

	/**
	 * Every exception, including writer and transform failures, is swallowed, so a failure can
	 * leave the body empty or partial after the 200 status is set.
	 */
	private void writeDtmHtml(HttpServletResponse response) {

		try {

			String output = "";
			if ((EventData.getInstance() != null) && (EventData.getInstance().getNumber() > 0)) {

				// The transform runs only when this returns true; false leaves output empty and
				// leads to the fallback heading.
				boolean isok = DTMMain.generateDTMXML();
				if (isok) {
					// Both paths are resolved against the process's working directory: xml/dtm.xml
					// for the data and xslt/dtm-html.xsl for the stylesheet.
					File baseDir = new File(".");
					File xmlDir = new File(baseDir, "xml");
					File xmlfile = new File(xmlDir,"dtm.xml");
					File xsltfile = new File(baseDir,"xslt/dtm-html.xsl");

					output = XsltTransformer.transform(xmlfile, xsltfile);
				}
			}

			// Output is empty when no event is loaded, when generation returned false, or when the
			// transform produced nothing.
			if (!output.equals("")) {
				response.getWriter().println(output);
			} else {
				response.getWriter().println("<h1>No DTM information available!</h1>");
			}
		} catch (Exception swallowed) {
		}
	}
}
