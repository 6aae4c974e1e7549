/*
 * Returns the next-fights XML file as a text/xml response, or a one-element substitute document
 * when it cannot be provided. GET and POST run the same steps: the file is parsed only when an
 * event with a positive number is loaded, the main frame has a referee history and
 * ./xml/nextfights.xml exists. A parse failure yields an error element; every other fallback
 * yields an info element. The status is 200 in all cases, so clients tell the outcomes apart by
 * the root element.
 */
package org.belrerio.set.server.servlet.display;

import java.io.File;
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.belrerio.set.export2.XmlSerializer;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.EventData;

public class NextFightsXmlServlet extends HttpServlet {

    public static final String pageKey = "info_nextfights";

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {

        response.setContentType("text/xml");
        response.setStatus(HttpServletResponse.SC_OK);

        // Replaced by the parsed file on success; otherwise it receives one of the fallback root
        // elements below before serialization.
        Document document = new Document();

        if(EventData.getInstance() != null && EventData.getInstance().getNumber() > 0){

            // MainFrame.getInstance() is dereferenced without a check, so it must exist whenever
            // an event is loaded.
            if(MainFrame.getInstance().getRefereeHistory() != null){

                File baseDir = new File(".");
                File xmlDir = new File(baseDir, "xml");
                File xmlfile = new File(xmlDir, "nextfights.xml");

                if(xmlfile.exists()) {

                    try{
                        SAXBuilder builder = new SAXBuilder();
                        // do not resolve external entities
                        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                        // The file is parsed and then re-serialized, so the client receives the
                        // document as XmlSerializer renders it, not the raw bytes of the file.
                        document = builder.build(xmlfile);
                    } catch(JDOMException e){
                        // Only JDOMException is caught here; the error root separates a broken
                        // file from the info root used when no data exists.
                        Element info = new Element("error");
                        info.setText("Error getting match information");
                        document.setRootElement(info);
                    }

                } else {

                    // Missing file: the same info message as when no event or history is present.
                    Element info = new Element("info");
                    info.setText("No match information available");
                    document.setRootElement(info);

                }

            } else {

                Element info = new Element("info");
                info.setText("No match information available");
                document.setRootElement(info);

            }

        } else {

            Element info = new Element("info");
            info.setText("No match information available");
            document.setRootElement(info);

        }

        // Printed without a trailing newline; the serialized text is the whole body.
        response.getWriter().print(XmlSerializer.serialize(document));

    }

    /**
     * Duplicates doGet, so any change to the response format has to be made in both methods.
     */
    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {

        response.setContentType("text/xml");
        response.setStatus(HttpServletResponse.SC_OK);

        Document document = new Document();

        if(EventData.getInstance() != null && EventData.getInstance().getNumber() > 0){

            if(MainFrame.getInstance().getRefereeHistory() != null){

                File baseDir = new File(".");
                File xmlDir = new File(baseDir, "xml");
                File xmlfile = new File(xmlDir, "nextfights.xml");

                if(xmlfile.exists()) {

                    try{
                        SAXBuilder builder = new SAXBuilder();
                        // do not resolve external entities
                        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                        document = builder.build(xmlfile);
                    } catch(JDOMException e){
                        Element info = new Element("error");
                        info.setText("Error getting match information");
                        document.setRootElement(info);
                    }

                } else {

                    Element info = new Element("info");
                    info.setText("No match information available");
                    document.setRootElement(info);

                }

            } else {

                Element info = new Element("info");
                info.setText("No match information available");
                document.setRootElement(info);

            }

        } else {

            Element info = new Element("info");
            info.setText("No match information available");
            document.setRootElement(info);

        }

        response.getWriter().print(XmlSerializer.serialize(document));

    }

}
