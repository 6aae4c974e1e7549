/*
 * Returns one category's draw record as XML, or as JSON when a json parameter is present. doGet
 * parses catid, gets the XML from CategoryXmlExporter.exportXmlWithRoundRobin and, if asked,
 * converts it with xmlToJson. The text and the content type are settled first and written once at
 * the end. doPost only sets text/html and 200.
 */
package org.belrerio.set.server.servlet.display;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.mode.xmlexport.CategoryXmlExporter;
import org.belrerio.set.model2.EventData;

public class DrawRecordXmlJsonServlet extends HttpServlet {

    public static final String INFO_DRAWRECORD_XML_JSON_PATH = "info_drawrecord_xml_json";

    protected void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {

        String contenttype = "text/xml";
        // Stays empty when no event is loaded, so the response is then text/xml holding just the
        // line break that println adds.
        String responsetext = "";

        if ((EventData.getInstance() != null) && (EventData.getInstance().getNumber() > 0)) {

            int catid = 0;
            try {
                // Any parse failure, including a missing catid, is ignored and leaves catid at 0.
                catid = Integer.parseInt(request.getParameter("catid"));
            } catch (Exception ignored) {
            }

            if (catid > 0) {
                responsetext = CategoryXmlExporter.exportXmlWithRoundRobin(catid);
                // Only the presence of json is tested, so ?catid=3&json= switches the output to
                // JSON even with an empty value.
                if (request.getParameter("json") != null) {
                    responsetext = CategoryXmlExporter.xmlToJson(responsetext);
                    contenttype = "application/json";
                }
            } else {
                // A missing or non-positive catid gets this plain message, still labelled
                // text/xml.
                responsetext = "No Category ID provided!";
            }
        }


        // Headers are set here, after the body text is decided, so the content type matches
        // whether XML or JSON was produced.
        response.setContentType(contenttype);
        response.setStatus(HttpServletResponse.SC_OK);
        response.getWriter().println(responsetext);
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {

        response.setContentType("text/html");
        response.setStatus(HttpServletResponse.SC_OK);
    }
}
