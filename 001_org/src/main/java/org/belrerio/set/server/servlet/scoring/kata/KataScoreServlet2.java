/*
 * Serves a phone-sized kata scoring page to a judge and records the score that judge sends. GET
 * checks that the id from RequestHelper.getImei belongs to an assigned entry in MainFrame's kata
 * referee map, and only the status line and its colour depend on the result. POST redirects for
 * the reset and pairing buttons. Otherwise it reads the SCORING_UUID cookie, validates the posted
 * score and stores a red and a blue ScoreRecord in MainFrame's two point maps, keyed by referee
 * number. Every reply page is built by writePage, which reads the current kata match and the last
 * stored score, and polls a refresh endpoint that can make the page reset itself.
 */
package org.belrerio.set.server.servlet.scoring.kata;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.core.model.ScoreRecord;
import org.belrerio.set.server.servlet.scoring.RequestHelper;
import org.belrerio.set.server.scoring.ScoreTablePanel3;
import org.belrerio.set.utils.NameCleaner;

/**
 * Has no instance fields, so all shared data lives in the MainFrame and EventData singletons; each
 * request ends in either a full HTML page or a redirect.
 */
public class KataScoreServlet2 extends HttpServlet {

    /**
     * Used as the redirect target of the RESET button and of the automatic refresh; it is a
     * relative URL, so sendRedirect resolves it against the current request path.
     */
    public static final String scorePage = "sc_wkf_kata_score_2023";

    /**
     * Always answers 200 and always renders the full form through writePage. Whether the device
     * may score only changes the message and its colour, and the real check is repeated in doPost.
     */
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        response.setContentType("text/html");
        response.setStatus(HttpServletResponse.SC_OK);
        
        String imei = RequestHelper.getImei(request);
        // The conditions run left to right, so get(imei) is reached only after containsKey has
        // confirmed that the entry exists.
        if (imei.equals("") || !MainFrame.getInstance().getRefereesKataApp().containsKey(imei) || !MainFrame.getInstance().getRefereesKataApp().get(imei).isAssigned()) {
           writePage(request,response,"YOU ARE NOT ALLOWED TO SCORE", "red");
        }else{
           writePage(request,response,"READY TO SCORE", "yellow");      
        }
    }

    /**
     * Ends in one of five outcomes. A reset or pair request is redirected. A missing or unassigned
     * cookie gets a 400 pairing prompt. An in-range score is stored and answered with 200. A
     * request that stored nothing gets a 400 page, and an empty request gets 400 NO DATA SENT. Any
     * exception thrown inside is turned into a 400 ERROR page.
     */
    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        response.setContentType("text/html");
        response.setStatus(HttpServletResponse.SC_OK);
        
        try{
        Map<String, String[]> parameterMap = request.getParameterMap();
               
        // An empty parameter map, such as a bare POST, goes straight to the NO DATA SENT page.
        if (parameterMap.size() > 0) {
            // reset comes from the header form and from the refresh poll, and pair comes from the
            // pairing prompt built below; both only redirect and never touch the score maps.
            if (parameterMap.containsKey("reset") || parameterMap.containsKey("pair")) {
                               
                                if (parameterMap.containsKey("reset")) {
                                    response.sendRedirect(scorePage);  
                                }
                                if (parameterMap.containsKey("pair")) {
                                    response.sendRedirect("sc_wkf_kata_pair_2023");
                                }
            }else{
                            // Both records get the same device id and referee number; the red one
                            // carries the judged score and the blue one is filled with zero.
                            ScoreRecord redRecord = new ScoreRecord();
                            ScoreRecord blueRecord = new ScoreRecord();
                            boolean hasUuid = false;
                        // On POST the device identity comes only from the SCORING_UUID cookie, not
                        // from RequestHelper.getImei as in doGet; the first cookie with that name
                        // wins.
                        if (request.getCookies() != null && request.getCookies().length > 0) {
                            Cookie[] cookies = request.getCookies();
                            for (int i = 0; cookies != null &&  i < cookies.length; i++){
                                if (cookies[i].getName().equals("SCORING_UUID")){
                                   redRecord.setImei(cookies[i].getValue());
                                   blueRecord.setImei(cookies[i].getValue());
                                   hasUuid = true;
                                   break;
                                }
                            }
                        }
                        // Gives the records a defined id even without a cookie; the check below
                        // then rejects through !hasUuid before any map lookup happens.
                        if (!hasUuid){
                            redRecord.setImei("");
                            blueRecord.setImei("");
                        }
                        // The rejection page carries a small form that posts pair=pair, which the
                        // branch above turns into a redirect to the pairing page.
                        if (!hasUuid || !MainFrame.getInstance().getRefereesKataApp().containsKey(redRecord.getImei()) || !MainFrame.getInstance().getRefereesKataApp().get(redRecord.getImei()).isAssigned()) {
                            response.setContentType("text/html");
                            response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
                            String commentadd = "";
                            commentadd = "No assignment for imei and referee".toUpperCase();
                            commentadd += "<br><br>";
                            commentadd += "<form method=\"post\">";
                            commentadd += "<input type=\"hidden\" name=\"pair\" id=\"pair\" value=\"pair\">";
                            commentadd += "<input type=\"submit\" value=\"PAIRING\">";
                            commentadd += "</form>";
                            
                            writePage(request,response,commentadd,"red");
                        }else{  
                            // hasscores stays false unless a parsed score is in range and both
                            // records were stored; it selects the 200 or the 400 reply below.
                            boolean hasscores = false;
                if (parameterMap.containsKey("refscorevideo1")) {
                                    float score1 = 0;
                                     try{  
                                        // Commas become dots so that values formatted in a comma
                                        // locale parse, e.g. "7,5" gives 7.5. A value that fails
                                        // to parse is swallowed and leaves score1 at 0, which lies
                                        // inside the range checked next.
                                        score1 = Float.parseFloat(parameterMap.get("refscorevideo1")[0].replaceAll(",", "."));
                                     }catch(Exception e){}
                                  // The range is inclusive from 0.0 to 10.0; a value such as 10.1
                                  // or -1 stores nothing and leads to the NO SCORES SENT page.
                                  if (score1 >= Float.valueOf("0.0") && score1 <= Float.valueOf("10.0")) {
                                    hasscores = true;
                                       
                                    float score2 = 0;
                                    
                                    // getRefnr is parsed as an int. A non-numeric value throws
                                    // NumberFormatException, which the outer catch turns into the
                                    // ERROR page before anything is stored.
                                    redRecord.setReferee(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(redRecord.getImei()).getRefnr()));
                                    redRecord.setRefnr(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(redRecord.getImei()).getRefnr()));                       
                                    redRecord.setScoreValue(score1); 
                                    
                                    blueRecord.setReferee(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(blueRecord.getImei()).getRefnr()));
                                    blueRecord.setRefnr(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(blueRecord.getImei()).getRefnr()));                       
                                    // score2 is never changed from 0, so the blue map always
                                    // receives a zero score for this referee.
                                    blueRecord.setScoreValue(score2); 
                                    
                                    // put replaces any earlier record under the same referee
                                    // number, so sending again overwrites the previous score
                                    // instead of adding a second one.
                                    MainFrame.getInstance().getRefereePointsKataAppRed().put(redRecord.getRefereeNumber(), redRecord); 
                                    MainFrame.getInstance().getRefereePointsKataAppBlue().put(blueRecord.getRefereeNumber(), blueRecord); 
                                  }
                                }
                        // Runs on every POST that got past the assignment check, including those
                        // that stored nothing.
                        redRecord.printAll();
                        blueRecord.printAll();
                        
                        // The success text includes an alertify call, which works because
                        // writePage loads alertify in the page head before the comment is
                        // inserted.
                        if (hasscores) {
                             response.setContentType("text/html");
                                response.setStatus(HttpServletResponse.SC_OK);
                                
                                String commentadd = "";
                                commentadd = "Scores successfully sent".toUpperCase();        
                                commentadd += "<script>";
                                commentadd += "alertify.success('Scores successfully sent');";
                                commentadd += "</script>";
                              
                            writePage(request,response,commentadd, "yellow");
                       }else{
                            response.setContentType("text/html");
                            response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
                            writePage(request,response,"No scores sent".toUpperCase(),"red");
                       } 
                        }
                    }
                }else{
                        // Reached only when the request carried no parameters at all.
                        response.setContentType("text/html");
            response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
            writePage(request,response,"No data sent".toUpperCase(),"red");
                }
        }catch(Exception e){
            // Catches anything thrown above, including parse errors and redirect failures, and
            // answers with a generic 400 page.
            response.setContentType("text/html");
            response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
            writePage(request,response,"Error".toUpperCase(),"red");
        }
    }
        
    
    /**
     * Writes a complete HTML document line by line to the response writer. The scoring header,
     * form and scripts are written only while EventData exists and its number is positive;
     * otherwise the body holds just the overview link and logo. IOExceptions are swallowed, so a
     * failed write leaves a partial page and the caller is not told.
     */
    private void writePage(HttpServletRequest request, HttpServletResponse response, String comment, String commentcolor ){
        try{
            // Filled from the stored scores further down and reused when the confirm-dialog script
            // is written, so it must be set before that script.
            String lastsentscore = "";
            response.getWriter().println("<html>");
            response.getWriter().println("<head>");
            response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
            response.getWriter().println("<title>WKF KATA - SCORING</title>");
            response.getWriter().println("<style type=\"text/css\">");
            response.getWriter().println("select {font-size: 5vw !important; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
            response.getWriter().println("col-form-label { color: #ffffff; display: block; font-size: 2vw !important; letter-spacing: 0.25em; margin: 10px 0 10px 0; text-transform: uppercase;}");
            response.getWriter().println("</style>");
            // The millisecond timestamp in the query string makes each load fetch the stylesheet,
            // and likewise scoring.js below, instead of a cached copy.
            response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/scoring.css?"+System.currentTimeMillis()+"\" />");
            response.getWriter().println("<link rel=\"shortcut icon\" href=\"../images/favicon.ico\">");
            response.getWriter().println("<script src='../js/jquery.min.js'></script>");
            response.getWriter().println("<script src=\"../js/alertifyjs/alertify.min.js\"></script>");
            response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/alertifyjs/css/alertify.min.css\" />");
            response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/alertifyjs/css/themes/default.min.css\" />");
            response.getWriter().println("<script src=\"../js/scoring.js?time="+System.currentTimeMillis()+"\"></script>");
            response.getWriter().println("</head>");
            response.getWriter().println("<body>");
            
                if (EventData.getInstance()!=null && (EventData.getInstance().getNumber() > 0)) {
                    String referee = RequestHelper.getReferee(request);
                    if (!referee.equals("")){
                        // Shows the referee value as a judge label, e.g. "Referee 3" becomes
                        // "JUDGE 3"; an empty value is left as is.
                        referee = referee.toUpperCase().replace("REFEREE", "JUDGE");
                    }
                response.getWriter().println("<div class=\"card2\">");
                response.getWriter().println("<div class=\"container\">");
                response.getWriter().println("<table border=\"0\" padding=\"0\" width=\"100%\" class=\"center\">");
                response.getWriter().println("<tr>");
                response.getWriter().println("<td width=\"30%\" style=\"background-color: black;\">");
                response.getWriter().println("<div style=\"background-color: black;padding: 0px; font-size: 1.5vw !important;\">"+referee+"</div>");
                response.getWriter().println("</td>");
                response.getWriter().println("<td style=\"background-color: black;\">");
                // The header shows the category only when it is set and is not the placeholder
                // "-"; the second row below checks only for null, so "-" can appear there.
                if (MainFrame.getInstance().getKatappMatch().getCategory() != null && !MainFrame.getInstance().getKatappMatch().getCategory().equals("") && !MainFrame.getInstance().getKatappMatch().getCategory().equals("-")) {
                response.getWriter().println("<div style=\"background-color: black;padding: 0px;font-size: 1.5vw !important;\">"+MainFrame.getInstance().getKatappMatch().getCategory().toUpperCase()+"</div>");
                }
                response.getWriter().println("</td>");
                response.getWriter().println("<td width=\"30%\" style=\"background-color: black;\">"); 
                // The id resetform is what checkRefresh submits; the hidden reset field makes
                // doPost redirect to scorePage.
                response.getWriter().println("<form method=\"post\" id=\"resetform\">");
                response.getWriter().println("<input type=\"hidden\" name=\"reset\" id=\"reset\" value=\"RESET\">");
                response.getWriter().println("<input type=\"submit\" value=\"RESET\" style=\"font-size: 2vw;width: 30%; background-color: red; color:white;\">");
                response.getWriter().println("</form>");
                response.getWriter().println("</td>");
                response.getWriter().println("</tr>");
                response.getWriter().println("</table>");
                response.getWriter().println("<table border=\"0\" padding=\"0\" width=\"100%\" class=\"center\">");
                response.getWriter().println("<tr>");
                response.getWriter().println("<td width=\"30%\" style=\"background-color: black;\">");  
                if (MainFrame.getInstance().getKatappMatch().getCategory() != null) {
                response.getWriter().println("<div style=\"background-color: black;padding: 0px;font-size: 1vw !important;\">"+MainFrame.getInstance().getKatappMatch().getCategory().toUpperCase()+"</div>");
                }
                response.getWriter().println("</td>");
                response.getWriter().println("<td  style=\"background-color: black;\">"); 
                if (MainFrame.getInstance().getKatappMatch().getRedName() != null && !MainFrame.getInstance().getKatappMatch().getRedName().equals("")) {
                    // The country is cleaned and upper-cased both for the label and for the flag
                    // image file name under world48.
                    response.getWriter().println("<div style=\"background-color: black;padding: 0px;font-size: 1.5vw !important;\">"+NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedName())+", "+NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedCountry())+"&nbsp;<img src=\"../images/world48/"+NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedCountry()).toUpperCase()+".png\" border=\"0\" style=\"height: 1.5vw !important;\"></div>");
                }
                response.getWriter().println("</td>");
                response.getWriter().println("<td width=\"30%\" style=\"background-color: black;\">");
                // The comment is inserted as raw HTML, which lets doPost pass form markup and
                // script tags as the message.
                if (comment != null && !comment.equals("")) {
                    response.getWriter().println("<div style='background-color: black;padding: 0px;font-size: 1.2vw !important;color:"+commentcolor+";'>"+comment+"</div>");
                }
                response.getWriter().println("</td>");
                response.getWriter().println("</tr>");
                response.getWriter().println("</table>");
                // The last score is shown only when a match with a red competitor and a match id
                // is loaded and the request carries a referee value.
                if (MainFrame.getInstance().getKatappMatch().getRedName() != null && !MainFrame.getInstance().getKatappMatch().getRedName().equals("") && MainFrame.getInstance().getKatappMatch().getMatchId() != null && !MainFrame.getInstance().getKatappMatch().getMatchId().equals("")) {
                    String refereenumber = RequestHelper.getReferee(request);
                    if (!refereenumber.equals("")){
                    // The referee value is parsed as an int to look up the stored score. Commas
                    // become dots so the value matches the dot form the dialog script compares
                    // against.
                    lastsentscore = ScoreTablePanel3.rawScoreAt(MainFrame.getInstance().getKatappMatch().getMatchId(), Integer.parseInt(refereenumber)).replace(",", ".");
                    if (!lastsentscore.equals("")){
                    response.getWriter().println("<h4>LAST SCORE</h4><h1>"+lastsentscore+"</h1>");
                    }
                    } 
                }
                response.getWriter().println("</div>");
                response.getWriter().println("</div>");
                response.getWriter().println("<div class=\"card2\">");
                response.getWriter().println("<div class=\"container\">");
                response.getWriter().println("<form method=\"post\" id=\"poomsae1\" name=\"poomsae1\">");
                response.getWriter().println("<label class=\"col-form-label\">SCORE</label>");
                response.getWriter().println("<select class=\"form-control\" id=\"refscorevideo1\" name=\"refscorevideo1\">");
                // Preselects the posted refscorevideo1 value, or 7.0 when there is none; e.g.
                // after sending 8.3 the reply page still shows 8.3 selected.
                response.getWriter().println(buildScoreOptions(Float.valueOf("10.0"), (request.getParameter("refscorevideo1") != null ? Float.valueOf(request.getParameter("refscorevideo1").replaceAll(",", ".")) : Float.valueOf("7.0"))));
                response.getWriter().println("</select>");
                response.getWriter().println("<br>");
                response.getWriter().println("<br>");
                response.getWriter().println("<table border=\"0\" padding=\"0\" width=\"100%\" class=\"center\">");
                response.getWriter().println("<tr>");
                response.getWriter().println("<td width=\"50%\">");                
                // The options are listed from high to low, so '+' lowers the index to reach a
                // higher score and '-' raises it; e.g. from 7.0 at index 30, '+' selects 7.1.
                response.getWriter().println("<input type='button' value='+' class='smbtn_red' id='plus' name='plus' onclick='changescore(-1);'>");
                response.getWriter().println("</td>");
                response.getWriter().println("<td width=\"50%\">");                
                response.getWriter().println("<input type='button' value='-' class='smbtn_blue' id='minus' name='minus' onclick='changescore(1);'>");
                response.getWriter().println("</td>");
                response.getWriter().println("</tr>");
                response.getWriter().println("</table>");
                response.getWriter().println("</div>");
                response.getWriter().println("</div>");
                response.getWriter().println("<div class=\"card2\">");
                response.getWriter().println("<div class=\"container\">");
                // SEND is a plain button, not a submit button; the form is sent only from the
                // confirm callback in showConfirmDialoge.
                response.getWriter().println("<input type=\"button\"  value=\"SEND\" onclick=\"showConfirmDialoge();\">");
                response.getWriter().println("</form>");
                response.getWriter().println("</div>");
                response.getWriter().println("</div>");
                response.getWriter().println("<script>");
                response.getWriter().println(" function showConfirmDialoge(){");
                response.getWriter().println(" var scoreval = document.getElementById('refscorevideo1').value.replace(',', '.'); ");
                
                // When a last score exists, the script first compares it as a string with the
                // current selection; e.g. last "7.5" and selection "7.5" shows an alert and never
                // submits. The else block opened here is closed by the extra brace written after
                // the confirm call.
                if (!lastsentscore.equals("")){
                 response.getWriter().println(" var lastscore = '"+lastsentscore+"';");
                 response.getWriter().println(" if(lastscore == scoreval){");
                 response.getWriter().println("alertify.alert('Invalid Score:', 'Same Score as the other Ahlete!', function(){ alertify.error('Cancel'); });");
                 response.getWriter().println(" }else{");
                }
                response.getWriter().println("alertify.confirm('Confirm Score', 'Do you want to Send the Score?', ");
                response.getWriter().println(" function(){ document.getElementById(\"poomsae1\").submit(); }");
                response.getWriter().println(" , function(){ alertify.error('Cancel')});");
                response.getWriter().println(" }");
                if (!lastsentscore.equals("")){
                response.getWriter().println(" }");
                }
                response.getWriter().println("</script>");
                response.getWriter().println("<script>");
                // Moves the selection by the given step and clamps it to the first and last
                // option, so repeated presses at either end do nothing.
                response.getWriter().println(" function changescore(value){");                 
                response.getWriter().println("  var selIndex = document.getElementById(\"refscorevideo1\").selectedIndex;");
                response.getWriter().println("  selIndex = selIndex + value; ");
                response.getWriter().println("  if(selIndex < 0) selIndex = 0; ");
                response.getWriter().println("  if(selIndex >= document.getElementById(\"refscorevideo1\").length) selIndex = document.getElementById(\"refscorevideo1\").length - 1; ");
                response.getWriter().println("  document.getElementById(\"refscorevideo1\").selectedIndex = selIndex;");
                response.getWriter().println(" }");
                response.getWriter().println("</script>");
                
                response.getWriter().println("<script>");
                // Asks refresh_check about this judge's referee value. When data.success is true
                // it submits resetform, which doPost answers with a redirect to scorePage,
                // reloading a fresh form.
                response.getWriter().println(" function checkRefresh(){");
                response.getWriter().println(" \t\t$.ajax({\t");
                response.getWriter().println(" \t\t\turl : '/set/scoring/refresh_check?judgerefreshcheck="+RequestHelper.getReferee(request)+"', ");
                response.getWriter().println(" \t\t\tsuccess: function(data) ");
                response.getWriter().println(" \t\t\t{ ");
                response.getWriter().println(" \t\ttry {\t ");
                response.getWriter().println(" \t\t\tif (data.success) { ");
                response.getWriter().println(" \t\t\t\tconsole.log('Trigger refresh...'); ");
                response.getWriter().println(" \t\t\t\tvar form = document.getElementById('resetform'); ");
                response.getWriter().println(" \t\t\t\tform.submit(); ");
                response.getWriter().println(" \t\t\t }else{");
                response.getWriter().println(" \t\t\t\tconsole.log('No refresh trigger...'); ");
                response.getWriter().println(" \t\t\t }");
                response.getWriter().println(" \t\t\t ");
                response.getWriter().println(" \t\t} catch (e) {console.error(e);}\t} ");
                response.getWriter().println(" \t\t});");
                response.getWriter().println(" }\t");
                response.getWriter().println("</script>");
                response.getWriter().println("<script>");
                response.getWriter().println("$(document).ready(function() {");
                // Polling starts once the DOM is ready and repeats every 3000 ms for as long as
                // the page stays open.
                response.getWriter().println("\tsetInterval(checkRefresh, 3000);");
                response.getWriter().println("\t});");
                response.getWriter().println("</script>");
                }
        
                // The footer is written outside the EventData check, so every reply ends with the
                // overview link and logo.
                response.getWriter().println("<div class=\"card2\">");
                response.getWriter().println("<div class=\"container\">");
                response.getWriter().println("<p><a href=\""+MainFrame.getInstance().getScoringUrl()+"\">SCORING WEB APPS OVERVIEW</a></p>");
                response.getWriter().println("</div>");
                response.getWriter().println("</div>");
                        
                response.getWriter().println("<img src=\"../images/sd_contour_transp_320_33.png\" border=\"0\" style=\"display:block;margin:15px auto\" >");
            response.getWriter().println("</body>");
        response.getWriter().println("</html>");
       }catch(IOException e){}
    }

        // Option list from max downwards in steps of 0.1, stopping before 4.9
        public static String buildScoreOptions(float max, float selected) {
            // Builds the options by string concatenation and returns an empty string if the loop
            // adds nothing.
            String options = "";
            // Repeatedly subtracting 0.1f lets float error build up, so every comparison below
            // uses values formatted to one decimal instead of comparing floats directly.
            for (float maxnew = max;maxnew>=Float.valueOf("0.0");maxnew-=Float.valueOf("0.1")){
                // With max 10.0 the loop stops on reaching 4.9, giving 51 options from 10.0 down
                // to 5.0. String.format uses the default locale, which may write a comma, and the
                // callers' comma replacements cover that.
                if (String.format("%.1f",maxnew).equals(String.format("%.1f",Float.valueOf("4.9")))){
                    break;
                }
                // The selected value is matched by its formatted string. A value outside the list,
                // e.g. 4.0, marks no option, so the browser falls back to the first one, 10.0.
                if (String.format("%.1f",maxnew).equals(String.format("%.1f",selected))){
                    options+="<option value='"+String.format("%.1f",maxnew)+"' selected >"+String.format("%.1f",maxnew)+"</option>";
                }else{
                    options+="<option value='"+String.format("%.1f",maxnew)+"'>"+String.format("%.1f",maxnew)+"</option>";
                }
            }
            return options;
        }
}
