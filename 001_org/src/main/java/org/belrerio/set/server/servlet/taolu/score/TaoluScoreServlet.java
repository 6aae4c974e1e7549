/*
 * Serves a referee's taolu scoring page and accepts the score the referee's device posts back. GET
 * and most POST outcomes end in renderPage, which writes a complete HTML page whose header, keypad
 * and client-side range check depend on the current match held by MainFrame. A device may score
 * only when its id is a key in the referee map and that entry reports isAssigned(). On GET the id
 * comes from RequestHelper; on POST it comes from the SCORING_UUID cookie. An accepted score is
 * put into MainFrame's red-side referee points map, and the page is rendered again with a status
 * message.
 */
package org.belrerio.set.server.servlet.taolu.score;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.core.model.ScoreRecord;
import org.belrerio.set.mode.punkte.auslosung.helper.IWUFHelper;
import org.belrerio.set.server.servlet.scoring.RequestHelper;
import org.belrerio.set.utils.NameCleaner;

/**
 * Keeps no per-request state in fields, so one instance can serve concurrent requests; all shared
 * data is reached through the MainFrame and EventData singletons.
 */
public class TaoluScoreServlet extends HttpServlet {
	
	/**
	 * Relative redirect target used when the RESET form posts, so the browser reloads the scoring
	 * page with a fresh GET.
	 */
	public static final String SCORE_PAGE_PATH="sc_iwuf_taolu_score_b1";
	
	@Override
	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
	   response.setContentType("text/html");
	   response.setStatus(HttpServletResponse.SC_OK);
	      
	   // Assignment is checked with the same two-step test doPost uses: the id must be a key of
	   // the referee map and its entry must be assigned. The page is rendered in both cases, so a
	   // refused device still sees the header and keypad, with only the status text and colour
	   // changed.
	   String imei = RequestHelper.getImei(request);
	   if(!imei.equals("") && MainFrame.getInstance().getRefereesKataApp().containsKey(imei) && MainFrame.getInstance().getRefereesKataApp().get(imei).isAssigned()){
		   this.renderPage(request, response, "READY TO SCORE","yellow");
	   }else{
		   this.renderPage(request, response, "YOU ARE NOT ALLOWED TO SCORE","red");
	   }
	  
	}
	
	@Override
	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {


	   // Status starts as 200 and is overwritten with 400 in each failure branch before renderPage
	   // writes the body.
	   response.setContentType("text/html");
	   response.setStatus(HttpServletResponse.SC_OK);

	   // Any exception thrown inside this block ends in a 400 page showing ERROR instead of
	   // propagating to the container. That includes a referee number that Integer.parseInt cannot
	   // read and a missing map entry.
	   try {
		   Map<String,String []> paramMap = request.getParameterMap();
	       // A POST with no parameters at all is answered with NO DATA SENT. The keypad form
	       // always sends refscorevideo1, so this branch is only reached by other clients.
	       if (paramMap.size() >  0) {
	    	   // The RESET and PAIRING buttons post marker fields, not scores, so these requests
	    	   // only redirect and never touch the score maps.
	    	   if(paramMap.containsKey("reset") || paramMap.containsKey("pair")){
	    		   if(paramMap.containsKey("reset")) response.sendRedirect(SCORE_PAGE_PATH);
	    		   if(paramMap.containsKey("pair")) response.sendRedirect("sc_iwuf_taolu_pair_1");
	    	   }else{
    		   
	    		   ScoreRecord scoreRecord = new ScoreRecord();
	    		   
	    		   boolean hasImei=false;
	    		   // The device id is taken only from a cookie named SCORING_UUID; the first match
	    		   // wins and the loop stops there.
	    		   if(request.getCookies() != null && request.getCookies().length > 0){
	    			   Cookie [] allCookies = request.getCookies();
	                  for(int x=0;allCookies!=null && x<allCookies.length;x++){
	                	  if(allCookies[x].getName().equals("SCORING_UUID")){
		                	 hasImei = true;
	                		 scoreRecord.setImei(allCookies[x].getValue());
	                		 break;
	                	  }
	                  }
	    		   }
	    		   
	    		   // Without the cookie the id is set to the empty string. hasImei stays false, so
	    		   // the check below rejects the request before any map lookup is made.
	    		   if(!hasImei){
	    			   scoreRecord.setImei("");
	    		   }
	    		   
	    		   // Same assignment test as doGet. Only an assigned device may store a score;
	    		   // anyone else gets the pairing prompt built in the else branch.
	    		   if(hasImei && MainFrame.getInstance().getRefereesKataApp().containsKey(scoreRecord.getImei()) && MainFrame.getInstance().getRefereesKataApp().get(scoreRecord.getImei()).isAssigned()){
	    			   
	    			   
	    			   // Set only when the score field is present. A valid paired request without
	    			   // it falls through to the 400 NO SCORES SENT page.
	    			   boolean scoresWereSent=false;
	    			   if(paramMap.containsKey("refscorevideo1")){
	    				   scoresWereSent = true;
	    				   // The referee number comes from the device's assignment entry, not from
	    				   // the request. A device therefore always scores as the referee it was
	    				   // paired to, and a non-numeric refnr raises an exception that the outer
	    				   // catch turns into the ERROR page.
	    				   scoreRecord.setReferee(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(scoreRecord.getImei()).getRefnr()));
	    				   scoreRecord.setRefnr(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(scoreRecord.getImei()).getRefnr()));
		    			   try{
		    				   // Commas become dots so either decimal mark is accepted, and the
		    				   // value is then reformatted to two decimals. For example "2,5"
		    				   // becomes "2.5", parses to 2.5 and is stored as "2.50" when the
		    				   // default locale uses a dot. String.format uses that default
		    				   // locale.
		    				   scoreRecord.setScoreName(String.format("%.2f", Double.parseDouble(paramMap.get("refscorevideo1")[0].replace(",", ".")))); 
		    			   }catch(Exception e){
		    				   // If the text does not parse as a number, it is stored as typed,
		    				   // with commas replaced, instead of rejecting the request.
		    				   scoreRecord.setScoreName(paramMap.get("refscorevideo1")[0].replace(",", "."));
		    			   }
		    			   scoreRecord.setScorer("1");
		    			   // The record is stored in the shared red-side points map under its
		    			   // referee number. This is the only write to shared scoring state in
		    			   // this class.
		    			   MainFrame.getInstance().getRefereePointsKataAppRed().put(scoreRecord.getRefereeNumber(), scoreRecord);
	    			   }
	    			   // Runs for every post from an assigned device, whether or not a score field
	    			   // came with it.
	    			   scoreRecord.printAll();
	    			   
	    			   if(scoresWereSent){
	    				   response.setContentType("text/html");
	    				   response.setStatus(HttpServletResponse.SC_OK);
	    				   String content = "";
						   content = "Scores successfully sent".toUpperCase();
						   
						   // The inline script calls alertify, which works because renderPage
						   // writes the comment into the body after the head has loaded the
						   // alertify library.
						   content = content + "<script>";
						   content = content + "alertify.success('Scores successfully sent');";
						   content = content + "</script>";
	    				   
	    				   this.renderPage(request, response, content, "yellow");
	    			   }else{
	    				   response.setContentType("text/html");
	    				   response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
	    				   this.renderPage(request, response, "No scores sent".toUpperCase(), "red");
	    			   }
	    			   
	    		   }else{
	    			   response.setContentType("text/html");
	    			   response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
	
	    			   // Builds a small form whose hidden pair field, when posted, takes the
	    			   // redirect branch above to the pairing page.
	    			   String content = "";
	    			   content = "No assignment for imei and referee".toUpperCase();
	    			   content = content + "<br><br>";
	    			   content = content + "<form method=\"post\">";
	    			   content = content + "<input type=\"hidden\" name=\"pair\" id=\"pair\" value=\"pair\">";
	    			   content = content + "<input type=\"submit\" value=\"PAIRING\">";
	    			   content = content + "</form>";
	    			   this.renderPage(request, response, content, "red");
	    		   }
	    	   }
	       }else{
	    	   response.setContentType("text/html");
			   response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			   this.renderPage(request, response, "No data sent".toUpperCase(), "red");
	       }
	   }catch(Exception e){
		   // Content type and status are set again here because the failure may have happened in
		   // any branch, including after a status was already chosen.
		   response.setContentType("text/html");
		   response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
		   this.renderPage(request, response, "Error".toUpperCase(), "red");
	   }
	
	}
	  
	/**
	 * Writes one whole HTML document. The comment argument is inserted without escaping because
	 * callers pass markup such as scripts and forms, and commentColor becomes a CSS colour value.
	 * An IOException from the writer is caught and ignored, so a broken connection ends the page
	 * silently.
	 */
	private void renderPage(HttpServletRequest request, HttpServletResponse response, String comment, String commentColor){
	    try {
			response.getWriter().println("<html>");
			
			
			 
		    response.getWriter().println("<head>");
		    response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
		    
		    
		    // The match category appears in the title on every render, before the EventData check
		    // below decides whether the scoring content is shown.
		    response.getWriter().println("<title>IWUF TAOLU - "+MainFrame.getInstance().getKatappMatch().getCategory()+" - SCORING" +"</title>");
		    
		    response.getWriter().println("<style type=\"text/css\">");
		    response.getWriter().println("body { background:#000000; color:#ffffff; font-family: Helvetica,Arial,sans-serif;font-size: 20px;margin: 10px;padding: 0;text-align: center;}");
		    response.getWriter().println(".card { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px;}");
		    response.getWriter().println(".card:hover { box-shadow: 0 8px 16px 0 rgba(209,210,255,0.7);}");
		    response.getWriter().println(".container {  padding: 2px 16px;}");
		    response.getWriter().println(".card2 { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px; padding: 10px;}");
		    response.getWriter().println("img {  max-width:100%;height: auto;}");
		    response.getWriter().println(".centered {margin: auto;width: 100%;}");
		    response.getWriter().println("a { color:#ffffff;text-decoration:none}");
		    response.getWriter().println("a:hover { color: rgba(168,170,255,1); }");
		    response.getWriter().println("input {font-size: 4vw; width: 90%}");
		    response.getWriter().println("option {font-size: 4vw; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
		    response.getWriter().println("select {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
		    response.getWriter().println("input {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
		    response.getWriter().println("label { color: #ffffff; display: block; font-size: 16px; letter-spacing: 0.25em; margin: 10px 0 10px 0; text-transform: uppercase;}");
		    response.getWriter().println(".responsive { height: auto; }");
		    response.getWriter().println(".alertify .ajs-footer .ajs-buttons.ajs-primary { text-align: center !important; }");
		    response.getWriter().println(".alertify .ajs-footer .ajs-buttons .ajs-button {min-width: 100px !important; min-height: 35px !important; font-size: 30px !important; }");
		    response.getWriter().println(".smbtn_red {font-size: 4vw; width:44%; color: red;}");
		    response.getWriter().println(".smbtn_yellow {font-size: 4vw; width: 44%; color: #1b00d7;}");
		    response.getWriter().println(".smbtn_red2 {font-size: 4vw; width: 44%; color: red;}");
		    response.getWriter().println(".smbtn_yellow2 {font-size: 4vw; width: 44%; color: #1b00d7;}");
		    response.getWriter().println("ul {  background: #ff9999;  padding: 20px; }");
		    response.getWriter().println("ul li { background: #ffe5e5; color: darkred; margin: 5px; }");
		    response.getWriter().println(".btn.btn-outline-secondary.py-3 { font-size: 50px; width: 25%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000; height: 70px; margin: 3px; }");
		    response.getWriter().println(".btn-group {margin: 10px; }");
		    response.getWriter().println(".row-hidden {display: none;}");
		    response.getWriter().println(".table-hover tbody tr:hover { background-color: #333333; }");
		    
		    
		    response.getWriter().println("</style>");
		    response.getWriter().println("<link rel=\"shortcut icon\" href=\"../images/favicon.ico\">");
		    
		    
		    
		    response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/scoring.css?" + System.currentTimeMillis() + "\" />");
		    
		    // jQuery and the alertify library load in the head, before the body scripts. The
		    // $(document).ready calls, the status-message scripts and the confirmation dialog all
		    // depend on them being available.
		    response.getWriter().println("<script src=\"../js/alertifyjs/alertify.min.js\"></script>");
		    response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/alertifyjs/css/alertify.min.css\" />");
		    response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/alertifyjs/css/themes/default.min.css\" />");
		    
		    response.getWriter().println("<script src='../js/jquery.min.js'></script>");
		    
		    
		    response.getWriter().println("<script src=\"../js/scoring.js?time=" + System.currentTimeMillis() + "\"></script>");
		    
		    
		    response.getWriter().println("</head>");
		    response.getWriter().println("<body>");
		   
		    
	
			 // Header, score history, keypad and send button are rendered only while an event is
			 // loaded with a number above zero. Otherwise the page holds just the overview link
			 // and the logo.
			 if(EventData.getInstance()!=null && EventData.getInstance().getNumber() > 0){
				   String referee = RequestHelper.getReferee(request);
				   int refereeId = 0;
				   // Strips the label down to its digits. For example "Referee: 5" becomes
				   // "REFEREE: 5" and then "5", giving 5. If parsing fails, refereeId stays 0.
				   try{ refereeId = Integer.parseInt(referee.toUpperCase().replace("REFEREE", "").replace(":", "").replace(" ", "").trim()); }catch(NumberFormatException e){};
				   
				   // The displayed label is replaced by the name IWUFHelper returns for the same
				   // parsed number. This second parse has no catch of its own.
				   if(!referee.equals(""))referee = IWUFHelper.getRefereeName(Integer.parseInt(referee.toUpperCase().replace("REFEREE", "").replace(":", "").replace(" ", "").trim()));
				   response.getWriter().println("<div class=\"card2\">");
				    response.getWriter().println("<div class=\"container\">");
				    
				    	response.getWriter().println("<table border=\"0\" padding=\"0\" width=\"100%\" class=\"center\">");
						response.getWriter().println("<tr>");
						  response.getWriter().println("<td width=\"30%\" style=\"background-color: black;\">");
						    
						    response.getWriter().println("<div style=\"background-color: black;padding: 0px; font-size: 1.5vw !important;\">"+referee.toUpperCase()+"</div>");
						    
						    
						  response.getWriter().println("</td>");
						  response.getWriter().println("<td style=\"background-color: black;\">");
						  
						    response.getWriter().println("<div style=\"background-color: black;padding: 0px;font-size: 1.5vw !important;\">"+(MainFrame.getInstance().getKatappMatch().getCategory()!=null ? MainFrame.getInstance().getKatappMatch().getCategory().toUpperCase() : "")+"</div>");
						   
						  response.getWriter().println("</td>");
						  response.getWriter().println("<td width=\"30%\" style=\"background-color: black;\">");
						   response.getWriter().println("<form method=\"post\">");
							 // This form posts the reset marker, which doPost answers with a
							 // redirect to SCORE_PAGE_PATH.
							 response.getWriter().println("<input type=\"hidden\" name=\"reset\" id=\"reset\" value=\"RESET\">");
							 response.getWriter().println("<input type=\"submit\" value=\"RESET\" style=\"font-size: 2vw;width: 30%; background-color: red; color:white;\">");
						   response.getWriter().println("</form>");
						  response.getWriter().println("</td>");
						response.getWriter().println("</tr>");
						response.getWriter().println("</table>");
						
						
				    response.getWriter().println("<table border=\"0\" padding=\"0\" width=\"100%\" class=\"center\">");
					response.getWriter().println("<tr>");
					  response.getWriter().println("<td width=\"30%\" style=\"background-color: black;\">");
					  response.getWriter().println("<div style=\"background-color: black;padding: 0px;font-size: 1vw !important;\">"+(MainFrame.getInstance().getKatappMatch().getCategory()!=null ? MainFrame.getInstance().getKatappMatch().getCategory().toUpperCase() : "")+"</div>");
					  
					  response.getWriter().println("</td>");
					  
					  response.getWriter().println("<td  style=\"background-color: black;\">");
					    
					    // The competitor line with name, country and flag image is written only
					    // when a red-side name is set; the flag file name is the cleaned,
					    // upper-cased country text.
					    if(MainFrame.getInstance().getKatappMatch().getRedName()!=null && !MainFrame.getInstance().getKatappMatch().getRedName().equals("")){
					    	 response.getWriter().println("<div style=\"background-color: black;padding: 0px;font-size: 1.5vw !important;\">"+NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedName())+", "+NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedCountry())+"&nbsp;<img src=\"../images/world48/"+NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedCountry()).toUpperCase()+".png\" border=\"0\" style=\"height: 1.5vw !important;\"></div>");
					    }
					   
					  response.getWriter().println("</td>");
					  
					  response.getWriter().println("<td width=\"30%\" style=\"background-color: black;\">");
					  // The status message goes in the right-hand cell and is skipped when empty
					  // or null.
					  if(comment!=null && !comment.equals("")){
						  response.getWriter().println("<div style='background-color: black;padding: 0px;font-size: 1.2vw !important;color:"+commentColor+";'>"+comment+"</div>");
					  }
					   
					  response.getWriter().println("</td>");
					response.getWriter().println("</tr>");
					response.getWriter().println("</table>");
					
					
				    response.getWriter().println("</div>");
				    response.getWriter().println("</div>");
				    
				    
				    
				    
				    // The score history and keypad are written only when the match has a non-empty
				    // category.
				    if(!MainFrame.getInstance().getKatappMatch().getCategory().equals("")){
					    response.getWriter().println("<div class=\"card2\">");
					    response.getWriter().println("<div class=\"container\">");
					    // Empty placeholder that the polling functions from scoring.js fill with
					    // previous scores.
					    response.getWriter().println("<span id=\"b_lastscores\">");
					    response.getWriter().println("</span>");
					    
					    response.getWriter().println("<button id=\"toggleBtn\" type=\"button\">Expand</button>");
					    response.getWriter().println("<script>");
					    
					    // When the setting is the string "true", every judge's previous scores are
					    // polled every 5000 ms. Otherwise only one judge's are polled, with the id
					    // "j" plus refereeId minus 3. For example, refereeId 5 gives "j2", and an
					    // unparsed refereeId of 0 gives "j-3".
					    if(AppSettings.getSetIwufShowAllBJudgesScoresPrevious().equals("true")){
					    	response.getWriter().println("$(document).ready(function() {");
					    	response.getWriter().println("\tgetLastBScores();  setInterval(getLastBScores, 5000);");
					    	response.getWriter().println("\t});");
					   }else{
						   response.getWriter().println("$(document).ready(function() {");
					    	response.getWriter().println("\tgetLastBScoresJudgeFilter(\"j"+(refereeId-3)+"\");  setInterval(getLastBScoresJudgeFilter, 5000, \"j"+(refereeId-3)+"\");");
					    	response.getWriter().println("\t});");
					   }
					    
					    // The toggle button flips its own label between Expand and Collapse and
					    // calls toggleTableRows on each click.
					    response.getWriter().println("  const btn = document.getElementById(\"toggleBtn\");");
					    response.getWriter().println("  let expanded = false; ");
					    response.getWriter().println("  btn.onclick = function () { ");
					    response.getWriter().println("    if(expanded) expanded = false; ");
					    response.getWriter().println("    else expanded = true; ");
					    response.getWriter().println("    this.textContent = expanded ? \"Collapse\" : \"Expand\";");
					    response.getWriter().println(" \t  toggleTableRows(); ");
					    response.getWriter().println("  }; ");
					    response.getWriter().println("</script>");
					    
					    response.getWriter().println("</div>");
					    response.getWriter().println("</div>");
					    
					    
					  //Scoring 
					    response.getWriter().println("<div class=\"card2\">");
					    response.getWriter().println("<div class=\"container\">");
					     response.getWriter().println("<form method=\"post\" id=\"poomsae1\" name=\"poomsae1\">");
					      response.getWriter().println("<label class=\"col-form-label\">"+"Evaluation of Overall Performance".toUpperCase()+"</label>");
					      
					      boolean hasDifficulty;
					      boolean hasGroupA;
					      
					      
					      // Both flags are read once per render and decide the allowed score range
					      // written into showConfirmDialoge further down.
					      hasDifficulty = MainFrame.getInstance().getKatappMatch().hasDifficulty();
					      hasGroupA = MainFrame.getInstance().getKatappMatch().hasGroupA();
					      
					      response.getWriter().println("<div class=\"btn-group-vertical ml-4 mt-4\">");
					      
					      response.getWriter().println("<div class=\"btn-group\">");
					       if(hasDifficulty){
					    	   // The field is read-only, so only the keypad buttons change it. On
					    	   // re-render it is prefilled with the posted value, with commas
					    	   // turned into dots and the text escaped, because it is placed
					    	   // inside a quoted attribute.
					    	   response.getWriter().println("<input type=\"text\" id=\"refscorevideo1\" readonly name=\"refscorevideo1\" value=\""+(request.getParameter("refscorevideo1")!=null?escapeHtml(request.getParameter("refscorevideo1").replace(",", ".")):"")+"\">");
					       }else{
					    	   response.getWriter().println("<input type=\"text\" id=\"refscorevideo1\" readonly name=\"refscorevideo1\" value=\""+(request.getParameter("refscorevideo1")!=null?escapeHtml(request.getParameter("refscorevideo1").replace(",", ".")):"")+"\">");
					       }
					      response.getWriter().println("</div>");
				      
					      response.getWriter().println("<div class=\"btn-group\">");
					       // Each digit button appends its digit and then runs sendLiveScoreCheck,
					       // which reshapes the text into the d.dd pattern after every key press.
					       response.getWriter().println("<button type=\"button\" class=\"btn btn-outline-secondary py-3\" onclick=\"document.getElementById('refscorevideo1').value=document.getElementById('refscorevideo1').value + '1';sendLiveScoreCheck();\">1</button>");
					       response.getWriter().println("<button type=\"button\" class=\"btn btn-outline-secondary py-3\" onclick=\"document.getElementById('refscorevideo1').value=document.getElementById('refscorevideo1').value + '2';sendLiveScoreCheck();\">2</button>");
					       response.getWriter().println("<button type=\"button\" class=\"btn btn-outline-secondary py-3\" onclick=\"document.getElementById('refscorevideo1').value=document.getElementById('refscorevideo1').value + '3';sendLiveScoreCheck();\">3</button>");
					      response.getWriter().println("</div>");
					      
					      response.getWriter().println("<div class=\"btn-group\">");
					       response.getWriter().println("<button type=\"button\" class=\"btn btn-outline-secondary py-3\" onclick=\"document.getElementById('refscorevideo1').value=document.getElementById('refscorevideo1').value + '4';sendLiveScoreCheck();\">4</button>");
					       response.getWriter().println("<button type=\"button\" class=\"btn btn-outline-secondary py-3\" onclick=\"document.getElementById('refscorevideo1').value=document.getElementById('refscorevideo1').value + '5';sendLiveScoreCheck();\">5</button>");
					       response.getWriter().println("<button type=\"button\" class=\"btn btn-outline-secondary py-3\" onclick=\"document.getElementById('refscorevideo1').value=document.getElementById('refscorevideo1').value + '6';sendLiveScoreCheck();\">6</button>");
					      response.getWriter().println("</div>");
					      
					      response.getWriter().println("<div class=\"btn-group\">");
					       response.getWriter().println("<button type=\"button\" class=\"btn btn-outline-secondary py-3\" onclick=\"document.getElementById('refscorevideo1').value=document.getElementById('refscorevideo1').value + '7';sendLiveScoreCheck();\">7</button>");
					       response.getWriter().println("<button type=\"button\" class=\"btn btn-outline-secondary py-3\" onclick=\"document.getElementById('refscorevideo1').value=document.getElementById('refscorevideo1').value + '8';sendLiveScoreCheck();\">8</button>");
					       response.getWriter().println("<button type=\"button\" class=\"btn btn-outline-secondary py-3\" onclick=\"document.getElementById('refscorevideo1').value=document.getElementById('refscorevideo1').value + '9';sendLiveScoreCheck();\">9</button>");
					      response.getWriter().println("</div>");
					      
					      response.getWriter().println("<div class=\"btn-group\">");
					       // The blank key appends nothing and only re-runs the normalisation.
					       response.getWriter().println("<button type=\"button\" class=\"btn btn-outline-secondary py-3\" onclick=\"sendLiveScoreCheck();\">&nbsp;</button>");
					       response.getWriter().println("<button type=\"button\" class=\"btn btn-outline-secondary py-3\" onclick=\"document.getElementById('refscorevideo1').value=document.getElementById('refscorevideo1').value + '0';sendLiveScoreCheck();\">0</button>");
					       // The back key drops the last character before normalising. For example
					       // "2.5" becomes "2.", which keeps its dot and is left as it is.
					       response.getWriter().println("<button type=\"button\" class=\"btn btn-outline-secondary py-3\" onclick=\"document.getElementById('refscorevideo1').value=document.getElementById('refscorevideo1').value.slice(0, -1);sendLiveScoreCheck();\">&lt;</button>");
					      response.getWriter().println("</div>");
					      
					      response.getWriter().println("</div>");
					     response.getWriter().println("</form>");
					    response.getWriter().println("</div>");
					    response.getWriter().println("</div>");
					    
					    
					  //SEND Score BUtton
					    response.getWriter().println("<div class=\"card2\">");
					    response.getWriter().println("<div class=\"container\">");
					      
					      
					     response.getWriter().println("<input type=\"button\"  value=\"SEND\" onclick=\"showConfirmDialoge();\">");
					    response.getWriter().println("</div>");
					    response.getWriter().println("</div>");
					    
					    
					    
					    response.getWriter().println("<script>");
					    // Client-side formatting of the typed digits. When there is no dot and
					    // more than one character, a dot goes after the first character, and text
					    // longer than four characters loses its last one. For example, typing 2,
					    // 5, 0 gives "2", then "25" becomes "2.5", then "2.50". Typing 1, 0, 0, 0
					    // ends as "1.00" because "1.000" is trimmed.
					    response.getWriter().println(" function sendLiveScoreCheck(){");
					    response.getWriter().println(" var scoreval = document.getElementById('refscorevideo1').value.replace(',', '.'); ");
					    response.getWriter().println(" if(scoreval.indexOf('.') === -1 && scoreval.length > 1) scoreval = scoreval.charAt(0) + '.' + scoreval.substr(1);");
					    response.getWriter().println(" if(scoreval.length > 4) scoreval = scoreval.slice(0, -1);");
					    response.getWriter().println(" document.getElementById('refscorevideo1').value = scoreval;");
					    response.getWriter().println(" }");
					    response.getWriter().println("</script>");
					    
					    
					    response.getWriter().println("<script>");
					    // Gatekeeper for the SEND button. The form is submitted only when the
					    // value is numeric and inside the range chosen for this match; otherwise
					    // an alert shows the value and the allowed range.
					    response.getWriter().println(" function showConfirmDialoge(){");
					    response.getWriter().println(" var scoreval = document.getElementById('refscorevideo1').value.replace(',', '.'); ");
					    
					    if(hasDifficulty){
					    	// Matches with difficulty or group A accept 1.01 to 3.00 inclusive;
					    	// all others accept 1.51 to 10.00 inclusive.
					    	response.getWriter().println(" if(!isNaN(scoreval) && parseFloat(scoreval) >= parseFloat('1.01') &&  parseFloat(scoreval) <= parseFloat('3.00')){");
					    }else if(hasGroupA){
					    	response.getWriter().println(" if(!isNaN(scoreval) && parseFloat(scoreval) >= parseFloat('1.01') &&  parseFloat(scoreval) <= parseFloat('3.00')){");
					    }else{
					    	response.getWriter().println(" if(!isNaN(scoreval) && parseFloat(scoreval) >= parseFloat('1.51') &&  parseFloat(scoreval) <= parseFloat('10.00')){");
					    }
					    
					    response.getWriter().println("alertify.confirm('Confirm Score', 'Do you want to Send the Score?', ");
					     // The poomsae1 form has no action attribute, so it posts refscorevideo1
					     // back to this servlet's URL, where doPost stores it.
					     response.getWriter().println(" function(){ document.getElementById(\"poomsae1\").submit(); }");
					     response.getWriter().println(" , function(){ alertify.error('Cancel')});");
					    response.getWriter().println(" }else{");
					    
					    if(hasDifficulty){
					    	response.getWriter().println("alertify.alert('Invalid Score: '+scoreval, 'Score must be between 1.01 and 3.00!', function(){ alertify.error('Cancel'); });");
					    }else if(hasGroupA){
					    	response.getWriter().println("alertify.alert('Invalid Score: '+scoreval, 'Score must be between 1.01 and 3.00!', function(){ alertify.error('Cancel'); });");
					    }else{
					    	response.getWriter().println("alertify.alert('Invalid Score: '+scoreval, 'Score must be between 1.51 and 10.00!', function(){ alertify.error('Cancel'); });");
					    }
					    response.getWriter().println(" }");
					    response.getWriter().println(" }");
					    response.getWriter().println("</script>");
				    }
			     
			     
			     }
			    
			   
				// The link to the scoring overview is written on every render, including when no
				// event is loaded.
				response.getWriter().println("<div class=\"card2\">");
			    response.getWriter().println("<div class=\"container\">");
			    response.getWriter().println("<p><a href=\""+MainFrame.getInstance().getScoringUrl()+"\">SCORING WEB APPS OVERVIEW</a></p>");
			    response.getWriter().println("</div>");
			    response.getWriter().println("</div>");
			  
			  
			    
			    response.getWriter().println("<img src=\"../images/sd_contour_transp_320_33.png\" border=\"0\" style=\"display:block;margin:15px auto\" >");
			    
			    response.getWriter().println("</body>");
			response.getWriter().println("</html>");
		} catch (IOException e) {
			
		}
	}
	
	// Escapes a request value before it is written into an HTML attribute
	private static String escapeHtml(String value){
		// The ampersand is replaced first; otherwise the ampersands in the entities produced by
		// the later replacements would be escaped a second time.
		return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
	}
	
	/**
	 * Builds option tags from max down to min, reading each integer as hundredths. For example max
	 * 300, min 101 and selected 250 give the options 3.00 through 1.01, with 2.50 marked selected.
	 * If max is below min the result is the empty string, and %.2f follows the default locale.
	 */
	public static String buildOptions(int max, int min, int selected){
    	String options="";
    	
    	for(int maxNew = max; maxNew >= min; maxNew--){
    		String strValue = String.format("%.2f", maxNew/100f); 
    		if(maxNew==selected) options = options + "<option value='"+strValue+"' selected >"+strValue+"</option>";
    		else options = options + "<option value='"+strValue+"'>"+strValue+"</option>";
    	}
    	
    	return options;
    }
	
	
	
}
