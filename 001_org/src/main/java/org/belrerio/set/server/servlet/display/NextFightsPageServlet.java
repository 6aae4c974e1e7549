/*
 * Renders an auto-refreshing HTML page that shows the current event and, for each match area, the
 * next pairings read from xml/nextfights.xml. GET and POST both set the content type and status,
 * then hand the response to writeNextFightsHtml, which always writes a fixed head and logo first.
 * The event card appears only when an event with a positive number is loaded. Match cards
 * additionally need a referee history in the main frame and the XML file. Team and individual
 * categories format names differently, and nation codes are replaced by names where the nation
 * table knows them.
 */
package org.belrerio.set.server.servlet.display;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.license.LicenseUtils;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.NameCleaner;

public class NextFightsPageServlet extends HttpServlet {

    public static final String pageKey = "info_nextfights_html";

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

        response.setContentType("text/html");
        response.setStatus(HttpServletResponse.SC_OK);
        // Status and content type are set before any body is written, since the helper writes
        // straight to the response writer.
        writeNextFightsHtml(response);

    }

    /**
     * Same output as doGet, so a display can use either method.
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

        response.setContentType("text/html");
        response.setStatus(HttpServletResponse.SC_OK);
        writeNextFightsHtml(response);

    }

    /**
     * Builds the whole page on the response writer. An IOException from the writer ends output
     * without any message, leaving whatever was already sent. A JDOMException while parsing the
     * XML skips the remaining match cards but still closes the body and html tags.
     */
    private void writeNextFightsHtml(HttpServletResponse response){

        try {

            response.getWriter().println("<html>");
            response.getWriter().println("<head>");
            response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">"+
                    "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
            // The browser reloads the page every 5 seconds, so each reload re-reads the XML file
            // and shows the current pairings.
            response.getWriter().println("<meta http-equiv=\"refresh\" content=\"5\">");
            response.getWriter().println("<title>Intranet</title>");
            response.getWriter().println("<style type=\"text/css\">");
            // The background image and logo use relative URLs, so they resolve against the path
            // this page is served from.
            response.getWriter().println("body { background:#000000; color:#ffffff; font-family: Helvetica,Arial,sans-serif;" +
                    "font-size: 14px;" +
                    "margin: 10px;" +
                    "padding: 0;" +
                    "text-align: center;" +
                    "background-image: url(images/award-cermony/award-bg-9.jpg);" +
                    "background-repeat: no-repeat;" +
                    "background-position: center center;" +
                    "background-attachment: fixed;" +
                    "background-size: cover;}");
            response.getWriter().println(".card { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s; " +
                    " background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px;}");
            response.getWriter().println(".card:hover { box-shadow: 0 8px 16px 0 rgba(209,210,255,0.7);}");
            response.getWriter().println(".container {  padding: 2px 16px;}");
            response.getWriter().println(".card2 { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s; " +
                    " background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px;}");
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

            // Starts as an empty document and is replaced only when the XML file is parsed.
            org.jdom.Document document = new org.jdom.Document();

            // The event number must be positive; a null instance or number 0 skips all event and
            // match cards.
            if (EventData.getInstance() != null && EventData.getInstance().getNumber() > 0) {

                response.getWriter().println("<div class=\"card2\">");
                response.getWriter().println("<div class=\"container\">");

                response.getWriter().println("<h2>"+EventData.getInstance().getDesignation()+"</h2>");
                response.getWriter().println("<p>"+EventData.getInstance().getStartDate()+"</p>");
                response.getWriter().println("<p>"+ LicenseUtils.getLicenseHolder()+"</p>");

                response.getWriter().println("</div>");
                response.getWriter().println("</div>");

                // Match cards are drawn only while the main frame holds a referee history;
                // MainFrame.getInstance() is dereferenced here without a null check.
                if (MainFrame.getInstance().getRefereeHistory() != null) {

                    File baseDir = new File(".");
                    File xmlDir = new File(baseDir, "xml");
                    // The path is relative to the working directory: ./xml/nextfights.xml.
                    File xmlfile = new File(xmlDir, "nextfights.xml");

                    if (xmlfile.exists()) {

                        try {

                            // Nation names are loaded once per request and reused for every match,
                            // keyed by the code found in the country elements.
                            HashMap<String, String> nations = NationDao.mapNationNames();

                            SAXBuilder builder = new SAXBuilder();
                            // do not resolve external entities
                            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
                            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                            document = builder.build(xmlfile);
                            // Expects a root whose matcharea children carry name and category
                            // attributes and hold match elements with name1, club1, country1,
                            // name2, club2 and country2 children.
                            List<Element> matchareas = document.getRootElement().getChildren("matcharea");

                            for (int i = 0; i < matchareas.size(); i++) {

                                List<Element> match = matchareas.get(i).getChildren("match");

                                // The area's category is looked up so its team flag can select the
                                // name format used for each match below.
                                CategoryInfo cat = CategoryDao3.findByName(matchareas.get(i).getAttribute("category").getValue().toString());

                                response.getWriter().println("<div class=\"card2\">");
                                response.getWriter().println("<div class=\"container\">");

                                response.getWriter().println("<h3><b>" + matchareas.get(i).getAttribute("name").getValue().toString() + "</b></h3>");
                                response.getWriter().println("<p><b>" + matchareas.get(i).getAttribute("category").getValue().toString() + "</b></p>");
                                response.getWriter().println("<br>");
                                response.getWriter().println("<br>");

                                // only the next two matches per area
                                for (int j = 0; j < match.size() && j <= 1; j++) {

                                    try{

                                        response.getWriter().println("<hr>");

                                        // For team categories the names are printed as stored,
                                        // upper-cased. Otherwise each athlete name is split into
                                        // first and last name, passed through
                                        // NameCleaner.cleanUpperCase, has underscores turned into
                                        // spaces and is upper-cased again.
                                        if (cat.getTeam().equals("t")) {

                                            // Each side is printed as NAME, CLUB, followed by the
                                            // nation: the mapped name when the country code is a
                                            // key in the nations map, otherwise the code itself.
                                            response.getWriter().println(match.get(j).getChild("name1").getText().toUpperCase() + ", " + match.get(j).getChild("club1").getText().toUpperCase() + ", ");
                                            if (nations.containsKey(match.get(j).getChild("country1").getText())) {
                                                response.getWriter().println(nations.get(match.get(j).getChild("country1").getText()));
                                            } else {
                                                response.getWriter().println(match.get(j).getChild("country1").getText());
                                            }
                                            response.getWriter().println("<br>");
                                            response.getWriter().println("vs.");
                                            response.getWriter().println("<br>");
                                            response.getWriter().println(match.get(j).getChild("name2").getText().toUpperCase() + ", " + match.get(j).getChild("club2").getText().toUpperCase() + ", ");
                                            if (nations.containsKey(match.get(j).getChild("country2").getText())) {
                                                response.getWriter().println(nations.get(match.get(j).getChild("country2").getText()));
                                            } else {
                                                response.getWriter().println(match.get(j).getChild("country2").getText());
                                            }
                                            response.getWriter().println("<br>");
                                            response.getWriter().println("<br>");

                                        } else {

                                            // The first and last name extracted by Athlete are
                                            // joined with a single space before cleaning; any
                                            // underscores left in the cleaned text become spaces.
                                            response.getWriter().println(NameCleaner.cleanUpperCase(Athlete.extractFirstName(match.get(j).getChild("name1").getText()) + " " + Athlete.extractLastName(match.get(j).getChild("name1").getText())).replaceAll("_", " ").toUpperCase() + ", " + match.get(j).getChild("club1").getText().toUpperCase() + ", ");
                                            if (nations.containsKey(match.get(j).getChild("country1").getText())) {
                                                response.getWriter().println(nations.get(match.get(j).getChild("country1").getText()));
                                            } else {
                                                response.getWriter().println(match.get(j).getChild("country1").getText());
                                            }
                                            response.getWriter().println("<br>");
                                            response.getWriter().println("vs.");
                                            response.getWriter().println("<br>");
                                            response.getWriter().println(NameCleaner.cleanUpperCase(Athlete.extractFirstName(match.get(j).getChild("name2").getText()) + " " + Athlete.extractLastName(match.get(j).getChild("name2").getText())).replaceAll("_", " ").toUpperCase() + ", " + match.get(j).getChild("club2").getText().toUpperCase() + ", ");
                                            if (nations.containsKey(match.get(j).getChild("country2").getText())) {
                                                response.getWriter().println(nations.get(match.get(j).getChild("country2").getText()));
                                            } else {
                                                response.getWriter().println(match.get(j).getChild("country2").getText());
                                            }
                                            response.getWriter().println("<br>");
                                            response.getWriter().println("<br>");

                                        }

                                    } catch (Exception e){
                                        // A failure in one match, such as a null from getChild for
                                        // a missing element, is printed and the loop moves on to
                                        // the next match; lines already written for that match
                                        // stay on the page.
                                        e.printStackTrace();
                                    }
                                }
                                // Closes the container and card opened for this match area.
                                response.getWriter().println("</div>");
                                response.getWriter().println("</div>");
                            }
                        } catch (org.jdom.JDOMException e) {
                        }
                    }
                }
            }

            // Reached on every path that does not hit an IOException, including a missing file or
            // a parse failure.
            response.getWriter().println("</body>");
            response.getWriter().println("</html>");

        } catch (IOException e) {

        }

    }

}
