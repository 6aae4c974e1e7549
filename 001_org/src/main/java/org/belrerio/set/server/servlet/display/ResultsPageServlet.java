/*
 * Renders an auto-refreshing HTML page with the current event and its result lists, grouped by
 * category. Both request methods set the response headers and call writeResultsHtml, which always
 * writes the page head first. For a loaded event it then configures the main frame's result view,
 * builds a results document through ResultListExporter with five display settings forced off,
 * restores those settings and prints one card per category. The settings are shared application
 * state, so both the switch and the restore persist them whenever any of them was on.
 */
package org.belrerio.set.server.servlet.display;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jdom.Document;
import org.jdom.Element;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.export2.ResultListExporter;
import org.belrerio.set.license.LicenseUtils;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.EventResults;

public class ResultsPageServlet extends HttpServlet {

    public static final String pageKey = "info_results_html";

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

        response.setContentType("text/html");
        response.setStatus(HttpServletResponse.SC_OK);
        writeResultsHtml(response);

    }

    /**
     * Same output as doGet.
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

        response.setContentType("text/html");
        response.setStatus(HttpServletResponse.SC_OK);
        writeResultsHtml(response);

    }

    /**
     * Builds the page directly on the response writer; an IOException stops output without any
     * message, and the closing tags are then not written.
     */
    private void writeResultsHtml(HttpServletResponse response){

        try {

            response.getWriter().println("<html>");
            response.getWriter().println("<head>");
            response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">"+
                    "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
            // The browser reloads every 5 seconds, and each reload loads the results again and
            // rebuilds the export document.
            response.getWriter().println("<meta http-equiv=\"refresh\" content=\"5\">");
            response.getWriter().println("<title>Intranet</title>");
            response.getWriter().println("<style type=\"text/css\">");
            // Same style block as the next-fights page, except that cards are left-aligned here.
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
                    " background:rgba(255,255,255,0.1);text-align: left; margin-left: auto; margin-right: auto; margin-bottom: 30px;}");
            response.getWriter().println(".card:hover { box-shadow: 0 8px 16px 0 rgba(209,210,255,0.7);}");
            response.getWriter().println(".container {  padding: 2px 16px;}");
            response.getWriter().println(".card2 { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s; " +
                    " background:rgba(255,255,255,0.1);text-align: left; margin-left: auto; margin-right: auto; margin-bottom: 30px;}");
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

            // The event number must be positive; otherwise only the head and logo are sent.
            if (EventData.getInstance() != null && EventData.getInstance().getNumber() > 0) {

                response.getWriter().println("<div class=\"card2\">");
                response.getWriter().println("<div class=\"container\">");

                response.getWriter().println("<h2>"+EventData.getInstance().getDesignation()+"</h2>");
                response.getWriter().println("<p>"+EventData.getInstance().getStartDate()+"</p>");
                response.getWriter().println("<p>"+ LicenseUtils.getLicenseHolder()+"</p>");

                response.getWriter().println("</div>");
                response.getWriter().println("</div>");

                // The result list type and result type are set on the main frame before exporting,
                // which changes main frame state beyond this request.
                MainFrame.getInstance().setResultListType(0);
                MainFrame.getInstance().setResultType(1000000000);

                // temporarily switch off display options for the export, restored below
                boolean resultshownumberofentries = false;
                // Each flag records whether the setting was "true", so only settings actually
                // switched off are switched back on later; any value other than "true" is left
                // untouched.
                if(AppSettings.getResultsShowNumberOfEntriesCat().equals("true")){
                    resultshownumberofentries = true;
                    AppSettings.setResultsShowNumberOfEntriesCat("false");
                }

                boolean resultshownumberofcountries = false;
                if(AppSettings.getResultsShowNumberOfCountriesCat().equals("true")){
                    resultshownumberofcountries = true;
                    AppSettings.setResultsShowNumberOfCountriesCat("false");
                }

                boolean resultshideclub = false;
                if(AppSettings.getResultsHideClub().equals("true")){
                    resultshideclub = true;
                    AppSettings.setResultsHideClub("false");
                }

                boolean resultshidecountry = false;
                if(AppSettings.getResultsHideCountry().equals("true")){
                    resultshidecountry = true;
                    AppSettings.setResultsHideCountry("false");
                }

                boolean resultsshowmeasurement = false;
                if(AppSettings.getSetResultListShowMeasurement().equals("true")){
                    resultsshowmeasurement = true;
                    AppSettings.setSetResultListShowMeasurement("false");
                }

                // Settings are saved only when at least one was changed, so a request with all
                // five already off writes nothing.
                if(resultshownumberofentries ||
                        resultshownumberofcountries ||
                        resultshideclub ||
                        resultshidecountry ||
                        resultsshowmeasurement ){

                    AppSettings.saveSettings();

                }

                // Results are loaded for the current event number each time the page is requested.
                EventResults reslist = ResultQueries.loadResults(EventData.getInstance().getNumber());

                // The export runs while the five options read "false", so the document is built as
                // if they were off.
                final Document doc = ResultListExporter.buildResultsDocument(reslist, false);

                if(resultshownumberofentries){
                    AppSettings.setResultsShowNumberOfEntriesCat("true");
                }

                if(resultshownumberofcountries){
                    AppSettings.setResultsShowNumberOfCountriesCat("true");
                }

                if(resultshideclub){
                    AppSettings.setResultsHideClub("true");
                }

                if(resultshidecountry){
                    AppSettings.setResultsHideCountry("true");
                }

                if(resultsshowmeasurement){
                    AppSettings.setSetResultListShowMeasurement("true");
                }

                // This second save writes the restored values back; between the two saves the
                // stored settings hold the switched-off values.
                if(resultshownumberofentries ||
                        resultshownumberofcountries ||
                        resultshideclub ||
                        resultshidecountry ||
                        resultsshowmeasurement ){

                    AppSettings.saveSettings();

                }

                // A null document skips the result cards but still closes the page.
                if(doc != null) {

                    // Expects a root with Results children, each holding Result elements with
                    // Category, Place, Nation_Img, Name, Club and Nation children.
                    List<Element> results = doc.getRootElement().getChildren("Results");

                    for (int i = 0; i < results.size(); i++) {

                        List<Element> result = results.get(i).getChildren("Result");
                        // Holds the previous row's category so a new card starts whenever the
                        // category changes; a category that reappears after another one opens a
                        // second card.
                        String lastcat = "";
                        for (int j = 0; j < result.size(); j++) {

                            if (!lastcat.equals(result.get(j).getChild("Category").getText())) {

                                // Closes the previous category's card; the first row has none. For
                                // categories A, A, B: a card opens at j=0, is closed and a new one
                                // opened at j=2, and the last card is closed after the loop.
                                if(j>0){
                                    response.getWriter().println("</div>");
                                    response.getWriter().println("</div>");
                                }

                                response.getWriter().println("<div class=\"card2\">");
                                response.getWriter().println("<div class=\"container\">");

                                response.getWriter().println("<h3><b>"+result.get(j).getChild("Category").getText()+"</b></h3>");
                            }

                            // Places 1, 2 and 3 are compared as text and printed in bold.
                            if(result.get(j).getChild("Place").getText().equals("1") || result.get(j).getChild("Place").getText().equals("2") || result.get(j).getChild("Place").getText().equals("3")) {
                                response.getWriter().println("<b>");
                            }
                            // Row format: flag image, then place, name, club and nation separated
                            // by non-breaking spaces, e.g. 1.&nbsp;NAME,&nbsp;CLUB,&nbsp;NATION.
                            response.getWriter().println("<img src=\""+result.get(j).getChild("Nation_Img").getText()+"\" border=\"0\">&nbsp;"+result.get(j).getChild("Place").getText()+".&nbsp;"+result.get(j).getChild("Name").getText()+",&nbsp;"+result.get(j).getChild("Club").getText()+",&nbsp;"+result.get(j).getChild("Nation").getText());
                            if(result.get(j).getChild("Place").getText().equals("1") || result.get(j).getChild("Place").getText().equals("2") || result.get(j).getChild("Place").getText().equals("3")) {
                                response.getWriter().println("</b>");
                            }
                            response.getWriter().println("<br>");

                            // Updated after printing, so the comparison on the next row sees this
                            // row's category.
                            lastcat = result.get(j).getChild("Category").getText();
                        }

                        // Closes the card of the last category in this Results block.
                        response.getWriter().println("</div>");
                        response.getWriter().println("</div>");

                    }
                }

            }

            response.getWriter().println("</body>");
            response.getWriter().println("</html>");

        } catch (IOException e) {
        }

    }
}
