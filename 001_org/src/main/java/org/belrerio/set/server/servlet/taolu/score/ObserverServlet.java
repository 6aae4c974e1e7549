/*
 * Builds a read-only HTML observer page for the current taolu scoring match, using the same output
 * for GET and POST. It reads match state from the MainFrame singleton's KatappMatch and from
 * EventData, then writes markup, inline CSS and inline scripts straight to the response writer. If
 * there is no event data, or the event number is not positive, only an empty body is sent.
 * Otherwise it shows one collapsible card per enabled judge, plus a summed total score computed on
 * the server. Scripts then poll every 5000 ms through functions such as receiveALive and
 * receiveHJTotalsLive, which the page calls but does not define itself.
 */
package org.belrerio.set.server.servlet.taolu.score;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.server.scoring.ScoringPanel;
import org.belrerio.set.server.servlet.scoring.RequestHelper;
import org.belrerio.set.utils.NameCleaner;

/**
 * Servlet that holds no per-request state of its own. Everything it shows comes from the MainFrame
 * and EventData singletons at the moment each request is served, so two requests can show
 * different scores.
 */
public class ObserverServlet extends HttpServlet {

    public static final String OBSERVER_ROLE = "iwuf_observer";

    /**
     * GET and POST give the same page. The content type is set before renderPage first calls
     * getWriter, because the writer's character encoding is fixed once the writer has been
     * obtained.
     */
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        response.setContentType("text/html");
        response.setStatus(HttpServletResponse.SC_OK);
        renderPage(request, response);

    }

    /**
     * POST is what the page's REFRESH form sends. It is handled exactly like GET, so a refresh
     * simply builds the page again from the current match state.
     */
    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        response.setContentType("text/html");
        response.setStatus(HttpServletResponse.SC_OK);
        renderPage(request, response);

    }

    /**
     * Writes the whole document line by line, calling getWriter for each line and getting the same
     * response writer every time. The head, the CSS and the script links are always written. The
     * scoring body is written only when an event is present. An IOException from the writer is
     * caught here, and the rest of the page is then not written.
     */
    private void renderPage(HttpServletRequest request, HttpServletResponse response) {
        try {
           
            response.getWriter().println("<html>");
            response.getWriter().println("<head>");
            response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">"); 
            // The category is read from the live match for each request, so the browser tab title
            // follows whichever match is active when the page loads.
            response.getWriter().println("<title>IWUF TAOLU - " + MainFrame.getInstance().getKatappMatch().getCategory() + " - SCORING</title>");

            //css: 
            response.getWriter().println("<style type=\"text/css\">");
            // The background image and the other asset paths are relative with "../", so they
            // resolve against the parent of this servlet's mapped path.
            response.getWriter().println("body { background:#000000; color:#ffffff; font-family: Helvetica,Arial,sans-serif;font-size: 15px;margin: 4px;padding: 0;"
                    + "text-align: center;"
                    + "background-image: url(../images/award-cermony/award-bg-9.jpg);"
                    + "background-repeat: no-repeat;"
                    + "background-position: center center;"
                    + "background-attachment: fixed;"
                    + "background-size: cover;"
                    + "}");
            // card and card2 differ only in their bottom margin and padding. card2 is the class
            // used for every block in the body below.
            response.getWriter().println(".card { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px;}");
            response.getWriter().println(".card:hover { box-shadow: 0 8px 16px 0 rgba(209,210,255,0.7);}");
            response.getWriter().println(".container {  padding: 2px 16px;}");
            response.getWriter().println(".card2 { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 10px; padding: 10px;}");
            response.getWriter().println(".card2-float-left { float: left; width: 45%; margin: 10px;}");
            response.getWriter().println(".card2-float-clear { clear: left; width: 45%;  margin: 10px;}");
            // Below a width of 1000px the side-by-side judge cards stop floating and stack at full
            // width, so narrow screens show one judge per row.
            response.getWriter().println("@media screen and (max-width: 1000px) {.card2-float-left { float: none; width: auto; margin: 10px; } }");
            response.getWriter().println("@media screen and (max-width: 1000px) {card2-float-clear { float: none; width: auto; margin: 10px;} }");
            response.getWriter().println("img {  max-width:100%;height: auto;}");
            response.getWriter().println(".centered {margin: auto;width: 100%;}");
            response.getWriter().println("a { color:#ffffff;text-decoration:none}");
            response.getWriter().println("a:hover { color: rgba(168,170,255,1); }");
            response.getWriter().println("option {font-size: 4vw; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
            response.getWriter().println("select {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
            response.getWriter().println("input {font-size:25px; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
            response.getWriter().println("label { color: #ffffff; display: block; font-size: 16px; letter-spacing: 0.25em; margin: 10px 0 10px 0; text-transform: uppercase;}");
            response.getWriter().println(".responsive { height: auto; }");
            response.getWriter().println("h1 { margin: auto; }");
            response.getWriter().println("h2 { margin: auto; }");
            response.getWriter().println("h3 { margin: auto; }");
            response.getWriter().println(".alertify .ajs-footer .ajs-buttons.ajs-primary { text-align: center !important; }");
            response.getWriter().println(".alertify .ajs-footer .ajs-buttons .ajs-button {min-width: 100px !important; min-height: 35px !important; font-size: 30px !important; }");            
            response.getWriter().println(".smbtn_red {font-size: 4vw; width:44%; color: red;}");
            response.getWriter().println(".smbtn_yellow {font-size: 4vw; width: 44%; color: #1b00d7;}");
            response.getWriter().println(".smbtn_red2 {font-size: 4vw; width: 44%; color: red;}");
            response.getWriter().println(".smbtn_yellow2 {font-size: 4vw; width: 44%; color: #1b00d7;}");
            response.getWriter().println("ul {  background: #ff9999;  padding: 20px; }");
            response.getWriter().println("ul li { background: #ffe5e5; color: darkred; margin: 5px; }");
            response.getWriter().println("input.larger {width: 30px; height: 30px;}");
            response.getWriter().println(".collapsible {background: linear-gradient( 90deg, rgb(174, 0, 0) 0%, rgb(2, 1, 6) 100%, rgb(0, 0, 0) 100% ); "
                    + "font-size: 22px; "
                    + "color: #fff; "
                    + "cursor: pointer; "
                    + "padding: 18px; "
                    + "width: 100%; "
                    + "border: none; "
                    + "text-align: left; "
                    + "outline: none; "
                    + "text-transform: uppercase;"
                    + "}");
            response.getWriter().println(".active, .collapsible:hover {background-color: #555;}");
            // The Java string "\\002B" becomes the CSS escape \002B, a plus sign. It marks a
            // collapsed panel, and the .active rule further down swaps it for \2212, a minus sign,
            // once the panel is open.
            response.getWriter().println(".collapsible:after {content: '\\002B';"
                    + "color: white;"
                    + "font-weight: bold;"
                    + "float: right;"
                    + "margin-left: 5px;"
                    + "}");
            response.getWriter().println(".active:after {content: '\\2212';}");
            // max-height 0 keeps every .content panel hidden at first. The collapsible script at
            // the end of the body opens a panel by giving it an explicit maxHeight, and the
            // transition animates that change.
            response.getWriter().println(".content {padding: 0 18px;"
                    + "max-height: 0;"
                    + "overflow: auto;"
                    + "transition: max-height 0.2s ease-out;"
                    + "}");
            response.getWriter().println("textarea {width:100%; font-size:30px;  background: transparent; color: #fff;}");

            response.getWriter().println("table {border: 0px solid; width: 100%;}");
            response.getWriter().println("td {padding: 2px;}");

            response.getWriter().println(".btn.btn-outline-secondary.py-3 { font-size: 50px; width: 25%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000; height: 70px; margin: 3px; }");

            response.getWriter().println(".btn-group {margin: 10px; }");

            response.getWriter().println(".btngreen {margin: 4px; "
                    + "display: inline-block; "
                    + "line-height: 3.0em; "
                    + "width: 10.0em; "
                    + "height: 3.0em; "
                    + "color: #ffffff; "
                    + "background-color: green; "
                    + "white-space: nowrap; "
                    + "overflow: hidden; "
                    + "text-overflow: ellipsis; "
                    + "letter-spacing: 0;}");

            response.getWriter().println(".btnred {margin: 4px; "
                    + "display: inline-block; "
                    + "line-height: 3.0em; "
                    + "width: 10.0em; "
                    + "height: 3.0em; "
                    + "color: #ffffff; "
                    + "background-color: red; "
                    + "white-space: nowrap; "
                    + "overflow: hidden; "
                    + "text-overflow: ellipsis; "
                    + "letter-spacing: 0;}");

            response.getWriter().println(".btnjudgec {line-height: 1.5em !important; }");

            response.getWriter().println(".cbbutton { margin: 4px; display: inline-block; }");
            response.getWriter().println(".cbbutton label { float: left; line-height: 3.0em; width: 10.0em; height: 3.0em;}");
            response.getWriter().println(".cbbutton label span { text-align: center; padding: 3px; display: block;}");
            response.getWriter().println(".cbbutton label input { display: none; color: #fff !important; }");
            response.getWriter().println(".cbbutton label input + span{color: #fff;}");
            response.getWriter().println(".cbbutton input:checked + span {color: #ffffff;}");
            // In a redgreen checkbox button the input itself is hidden, and the span next to it
            // shows the state instead: green when checked, red otherwise.
            response.getWriter().println(".redgreen input:checked + span{background-color: green; white-space: nowrap; overflow: hidden; text-overflow: ellipsis; letter-spacing: 0;}");
            response.getWriter().println(".redgreen input + span{background-color: red; white-space: nowrap; overflow: hidden; text-overflow: ellipsis; letter-spacing: 0;}");
           
            response.getWriter().println("</style>");

            response.getWriter().println("<link rel=\"shortcut icon\" href=\"../images/favicon.ico\">");

            //js:
            response.getWriter().println("<script src=\"../js/alertifyjs/alertify.min.js\"></script>");
            response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/alertifyjs/css/alertify.min.css\" />");
            response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/alertifyjs/css/themes/default.min.css\" />");
            response.getWriter().println("<script src='../js/jquery.min.js'></script>");
            // Adding the current time in milliseconds as a query parameter gives scoring.js a new
            // URL on every render, so the browser does not reuse a cached copy.
            response.getWriter().println("<script src=\"../js/scoring.js?time=" + System.currentTimeMillis() + "\"></script>");
            response.getWriter().println("<script src=\"../js/timelines-chart.min.js\"></script>");
            response.getWriter().println("<script src=\"../js/random.js\"></script>");

            response.getWriter().println("</head>");
            response.getWriter().println("<body>");

            // The guard depends on short-circuit evaluation: getNumber is called only when an
            // instance exists. With no event, or with a number of 0 or less, the page ends up as
            // just the head and an empty body.
            if (EventData.getInstance() != null && EventData.getInstance().getNumber() > 0) {
                
                response.getWriter().println("<div class=\"card2\">");
                response.getWriter().println("<div class=\"container\">");
                response.getWriter().println("<h2>" + "IWUF TAOLU - SCORING".toUpperCase() + "</h2>");
                response.getWriter().println("<h4>" + MainFrame.getInstance().getKatappMatch().getCategory() + "</h4>");
              
                // The OBSERVER heading is shown only when RequestHelper returns a non-empty
                // referee value for this request. An empty result still renders the rest of the
                // page.
                String referee = RequestHelper.getReferee(request);
                if (!referee.equals("")) {
                    response.getWriter().println("<h2>OBSERVER</h2>");
                }

                response.getWriter().println("</div>");
                response.getWriter().println("</div>"); //card

                response.getWriter().println("<div class=\"card2\">");
                response.getWriter().println("<div class=\"container\">");
                response.getWriter().println("<form method=\"post\">");
                // This servlet never reads the hidden reset field. Submitting the form only
                // triggers doPost, which renders the same page again.
                response.getWriter().println("<input type=\"hidden\" name=\"reset\" id=\"reset\" value=\"RESET\">");
                response.getWriter().println("<input type=\"submit\" value=\"REFRESH\">");
                response.getWriter().println("</form>");
                response.getWriter().println("</div>");

                response.getWriter().println("</div>"); //card

                //name
                response.getWriter().println("<div class=\"card2\">");
                response.getWriter().println("<div class=\"container\">");
                // The span's id is a fixed hook for live updates, so its content should be kept
                // inside this single element.
                response.getWriter().println("<span id=\"name_live_update\">");
                // The competitor block is written only when the red name is neither null nor
                // empty, and the span stays empty otherwise. The flag file name is the cleaned
                // country name in upper case, so a country of "xyz" loads
                // ../images/world48/XYZ.png.
                if(MainFrame.getInstance().getKatappMatch().getRedName()!=null && ! ( MainFrame.getInstance().getKatappMatch().getRedName().equals("")) ) {
                      response.getWriter().println("<h2>"+
                               MainFrame.getInstance().getKatappMatch().getCategory() +"<br>"+
                              NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedName()) + "<br>" +
                              NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedClub()) + ", " + NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedCountry())+"<br>" +
                              "<img src=\"../images/world48/" + NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedCountry()).toUpperCase()+".png\" border=\"0\">"+
                              "</h2>");
                }
                response.getWriter().println("</span>");
                
                response.getWriter().println("<script>");
                response.getWriter().println("$(document).ready(function() {");
                // Unlike the judge panels, the name is not fetched on load. The first call happens
                // only after 5000 ms, so until then the server-rendered name is what shows.
                response.getWriter().println("	setInterval(receiveNameInformation, 5000);");
                response.getWriter().println("	});");
                response.getWriter().println("</script>");
                
                
                // total_time is written empty by the server, so its content has to be filled in on
                // the client.
                response.getWriter().println("<h2><span id=\"total_time\"></span></h2>");
                
                
                response.getWriter().println("</div>");
                response.getWriter().println("</div>"); //card

                response.getWriter().println("<form method=\"post\" id=\"poomsae1\" name=\"poomsae1\">");
                
                // The score information is split by ScoringPanel.parseBraceStrings. Positions 0, 1
                // and 2 of the result are read as the totals of judges A, B and C.
                String sother = MainFrame.getInstance().getKatappMatch().getScoreInformation();
                ArrayList<String> totalscores = ScoringPanel.parseBraceStrings(sother);

                // Each judge total defaults to "0" when the parsed list is too short. For example,
                // a list with two entries leaves totalC at "0".
                String totalA = "0";
                String totalB = "0";
                String totalC = "0";
                String total = "";

                if (totalscores.size()>0) {
                    totalA = totalscores.get(0);
                }
                if (totalscores.size()>1) {
                    totalB = totalscores.get(1);
                }
                if (totalscores.size()>2) {
                    totalC = totalscores.get(2);
                }
                BigDecimal totalscore = new BigDecimal(0);

                // Each total is parsed after replacing a decimal comma with a dot. An empty string
                // or text that cannot be parsed adds nothing, so one bad entry does not stop the
                // other two from being summed.
                if (!totalA.equals("")) {
                    try {
                        BigDecimal totalascorea = new BigDecimal(totalA.replace(",", "."));
                        totalscore = totalscore.add(totalascorea);
                    } catch (Exception ex) {
                    
                    }
                }
                if (!totalB.equals("")) {
                    try {
                        BigDecimal totalascoreb = new BigDecimal(totalB.replace(",", "."));
                        totalscore = totalscore.add(totalascoreb);
                    } catch (Exception ex) {
                    
                    }
                }
                if (!totalC.equals("")) {
                    try {
                        BigDecimal totalascorec = new BigDecimal(totalC.replace(",", "."));
                        totalscore = totalscore.add(totalascorec);
                    } catch (Exception ex) {
                    
                    }
                }
                // Gives exactly three decimals. For the entries "8,5", "8.7" and "x", the sum is
                // 17.2, which is shown as "17.200". Any comma from the locale is turned back into
                // a dot.
                DecimalFormat df3 = new DecimalFormat("0.000");
                total = df3.format(totalscore).replace(",", ".");
                try {
                    // String.format uses the default locale, so it can bring back a decimal comma.
                    // That is why the replacement is applied a second time. If parsing fails, the
                    // DecimalFormat result is kept.
                    total = String.format("%.3f", Double.parseDouble(total.replace(",", ".")));
                    total = total.replace(",", ".");
                } catch (Exception ex) {
                    
                }

                // Each string is either empty or an inline display:none style attribute, built
                // from the match's enable flags and placed inside a card's opening tag.
                String visabilityA = "";
                if (!MainFrame.getInstance().getKatappMatch().isJudgeAEnabled()) {
                    visabilityA = " style=\"display: none;\" ";
                }
                
                String visabilityC = "";
                if (!MainFrame.getInstance().getKatappMatch().isJudgeCEnabled()) {
                    visabilityC = " style=\"display: none;\" ";
                }
                
                String visabilityRI = "";
                if (!MainFrame.getInstance().getKatappMatch().isAssistantHeadJudgeEnabled()) {
                    visabilityRI = " style=\"display: none;\" ";
                }

                // Judge A's card is written only when judge A is enabled. It is the only card that
                // also gets a timeline chart next to its live-update span.
                if (MainFrame.getInstance().getKatappMatch().isJudgeAEnabled()) {
                    response.getWriter().println("<div class=\"card2 card2-float-left\" " + visabilityA + ">");
                    response.getWriter().println("<div class=\"container\">");
                    // The header shows the raw parsed string for judge A, not the summed
                    // BigDecimal value. A comma-decimal entry such as "8,5" therefore appears
                    // exactly as it was stored.
                    response.getWriter().println("<button type=\"button\" class=\"collapsible\">JUDGE A: <span id=\"total_judgea\">" + totalA + "</span></button>");
                    response.getWriter().println("<div class=\"content\">");

                    response.getWriter().println("<span id=\"a_live_update_chart\" style=\"overflow: auto;\">");
                    response.getWriter().println("</span>");

                    response.getWriter().println("<span id=\"a_live_update\">");
                    response.getWriter().println("</span>");

                    response.getWriter().println("<script>");
                    // AChart is a global created straight away from the TimelinesChart function in
                    // the timelines-chart script loaded in the head. It is mounted onto its
                    // element in a separate script further down.
                    response.getWriter().println("var AChart = TimelinesChart();");
                                      
                    response.getWriter().println("$(document).ready(function() {");
                    // The panel is fetched once when the document is ready and then every 5000 ms,
                    // so the first data appears without waiting for the first interval.
                    response.getWriter().println("	receiveALive();" + "  setInterval(receiveALive, 5000);");
                    response.getWriter().println("	});");
                    
                    response.getWriter().println("</script>");
 
                    // script for the chart.. 
                   
                    response.getWriter().println("<script>");
                    
                    // Configures the chart and attaches it to a_live_update_chart. This works
                    // because that span was already written above this script, so getElementById
                    // finds it while the page is still loading.
                    response.getWriter().println("AChart.zQualitative(true).timeFormat('%H:%M:%S.%L').enableAnimations(false).enableOverview(false)(document.getElementById('a_live_update_chart'))");
                    
                    response.getWriter().println("</script>");
                    

                    response.getWriter().println("</div>");
                    response.getWriter().println("</div>"); //container
                    response.getWriter().println("</div>"); //card
                }

                // Judge B's card is always written. It floats beside judge A's card only when
                // judge A is enabled, and otherwise takes the full width.
                if (visabilityA.equals("") ) {
                    response.getWriter().println("<div class=\"card2 card2-float-left\">");
                } else {
                    response.getWriter().println("<div class=\"card2\">");
                }
                response.getWriter().println("<div class=\"container\">");
                response.getWriter().println("<button type=\"button\" class=\"collapsible\">JUDGE B: <span id=\"total_judgeb\">" + totalB + "</span></button>");
                response.getWriter().println("<div class=\"content\">");
                response.getWriter().println("<span id=\"b_live_update\">");
                response.getWriter().println("</span>");
                response.getWriter().println("<script>");
                response.getWriter().println("$(document).ready(function() {");
                response.getWriter().println("	receiveBLive();" + "  setInterval(receiveBLive, 5000);");
                response.getWriter().println("	});");
                response.getWriter().println("</script>");
                response.getWriter().println("</div>");
                response.getWriter().println("</div>"); //container
                response.getWriter().println("</div>"); //card

                // Judge C's card is written only when judge C is enabled, and it follows the same
                // pattern as judge B: a raw total in the header and a live span refreshed every
                // 5000 ms.
                if (MainFrame.getInstance().getKatappMatch().isJudgeCEnabled()) {
                    response.getWriter().println("<div class=\"card2 card2-float-left\"  " + visabilityC + ">");
                    response.getWriter().println("<div class=\"container\">");
                    response.getWriter().println("<button type=\"button\" class=\"collapsible\">JUDGE C: <span id=\"total_judgec\">" + totalC + "</span></button>");
                    response.getWriter().println("<div class=\"content\">");
                    response.getWriter().println("<span id=\"c_live_update\">");
                    response.getWriter().println("</span>");
                    response.getWriter().println("<script>");
                    response.getWriter().println("$(document).ready(function() {");
                    response.getWriter().println("	receiveCLive();" + "  setInterval(receiveCLive, 5000);");
                    response.getWriter().println("});");
                    response.getWriter().println("</script>");
                    response.getWriter().println("</div>");
                    response.getWriter().println("</div>"); //container
                    response.getWriter().println("</div>"); //card
                }

                // This empty element ends the float of the judge cards above, so the total score
                // card starts on a new row.
                response.getWriter().println("<div class=\"card2-float-clear\">");
                response.getWriter().println("</div>");

                //total score:
                response.getWriter().println("<div class=\"card2\">");
                response.getWriter().println("<div class=\"container\">");
                // The total shown here is the three-decimal sum computed above, as it stood when
                // the page was rendered.
                response.getWriter().println("<button type=\"button\" class=\"collapsible\">TOTAL SCORE: <span id=\"total_abc\">" + total + "</span></button>");
                response.getWriter().println("</div>"); //container
                response.getWriter().println("</div>"); //card

                // The assistant head judge panel appears only when that role is enabled. Its
                // header shows no total, only the live span below.
                if (MainFrame.getInstance().getKatappMatch().isAssistantHeadJudgeEnabled()) { //HJ
                    response.getWriter().println("<div class=\"card2\" " + visabilityRI + ">"); 
                    response.getWriter().println("<div class=\"container\">");
                    response.getWriter().println("<button type=\"button\" class=\"collapsible\">ASSISTANT HEAD JUDGE</button>");
                    response.getWriter().println("<div class=\"content\">");
                    response.getWriter().println("<span id=\"ri_live_update\">");

                    response.getWriter().println("</span>");

                    response.getWriter().println("<script>");
                    response.getWriter().println("$(document).ready(function() {");
                    response.getWriter().println("	receiveRILive();" + "  setInterval(receiveRILive, 5000);");
                    response.getWriter().println("	});");
                    response.getWriter().println("</script>");

                    response.getWriter().println("</div>");
                    response.getWriter().println("</div>"); //container
                    response.getWriter().println("</div>"); //card
                }
                // Ends any float started above, so nothing that follows wraps around the cards.
                response.getWriter().println("<div class=\"card2-float-clear\">");
                response.getWriter().println("</div>");

                response.getWriter().println("<script>");
                // Connects every collapsible button to the element directly after it. A click
                // toggles the active class and switches the panel between maxHeight null, which
                // lets the CSS max-height 0 hide it again, and 1000px.
                response.getWriter().println("var coll = document.getElementsByClassName('collapsible');");
                response.getWriter().println("var i;");
                response.getWriter().println("for (i = 0; i < coll.length; i++) {");
                response.getWriter().println("coll[i].addEventListener('click', function() {");
                response.getWriter().println("this.classList.toggle('active');");
                response.getWriter().println(" var content = this.nextElementSibling;");
                response.getWriter().println(" if (content.style.maxHeight){");
                response.getWriter().println("content.style.maxHeight = null;");
                response.getWriter().println("} else {");
                response.getWriter().println("content.style.maxHeight = 1000 + 'px';");
                response.getWriter().println("} ");
                response.getWriter().println("});");
                // Each collapsible whose markup does not contain "ADD." is clicked once during
                // setup, so its panel starts expanded instead of collapsed.
                response.getWriter().println("if(coll[i].innerHTML.indexOf(\"ADD.\") == -1) coll[i].click();");
                response.getWriter().println("}"); //for

                // Head judge totals are fetched right away and then every 5000 ms. This script
                // runs inline at the end of the body, not in a document-ready handler.
                response.getWriter().println("	receiveHJTotalsLive();" + "  setInterval(receiveHJTotalsLive, 5000);");
                response.getWriter().println("</script>");
            }
            // The body and html tags are closed on both branches, including when the event guard
            // skipped the scoring content.
            response.getWriter().println("</body>");
            response.getWriter().println("</html>");
        }
        catch (IOException ex) {
            
        }
    }

      
}
