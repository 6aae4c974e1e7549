/*
 * Serves the phone scoring page for a judge in the duo variety scoring. doGet checks that the
 * device id belongs to an assigned referee. When the URL carries loadscores, it also copies that
 * judge's stored scores for the current match into a map set as the request attribute
 * loadedScores, which writePage hands to writeScoringForm to pre-check boxes and radios. doPost
 * reads the device id from the SCORING_UUID cookie, builds a ScoringObject2 from the posted
 * variety total and a semicolon-joined comment, stores it in MainFrame's referee points, logs it
 * and redraws the page, while reset and pair posts only redirect. The drawn page polls a refresh
 * endpoint every 3000 ms and, when told to, submits its reset form, which leads back to doGet with
 * loadscores=true; all match and referee state comes from the MainFrame singleton.
 */
package org.belrerio.set.server.servlet.jjif.scoring;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.model2.EventData;
import org.belrerio.set.devices.ScoringObject2;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.punkte.auslosung.helper.CategoryHelper;
import org.belrerio.set.server.scoring.ScoreTablePanel2;
import org.belrerio.set.server.servlet.scoring.RequestHelper;
import org.belrerio.set.utils.NameCleaner;

/**
 * Renders and accepts the judge scoring form for the current match; the page posts to itself, and
 * the form fields it writes are exactly the ones doPost reads back.
 */
public class JjifDuoScoreServlet extends HttpServlet{

	
	/**
	 * Relative URL of this page, used by the reset redirect to reopen it with loadscores=true so
	 * stored scores are reloaded.
	 */
	public static final String PAGE_NAME = "sc_jjif_duo_score_vr_2024";
	
	/**
	 * Set to null at the start of every doGet and doPost; the map that reaches the page travels as
	 * the request attribute loadedScores instead.
	 */
	public HashMap<String,String> loadedScores = null;
	
	@Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
		
		// Status starts as 200; each branch that writes the page keeps it, and doPost branches may
		// switch it to 400 before writing.
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
	
		try {
			
			loadedScores = null;

			// An empty id, or one that is not a key in the referee-app map, leads straight to the
			// red not-allowed page.
			String imei = RequestHelper.getImei(request);
			if(!imei.equals("") && MainFrame.getInstance().getRefereesApp().containsKey(imei)) {
				
				// Check assignment
				if(MainFrame.getInstance().getRefereesApp().get(imei).isAssigned()) {
					
					/***********************************
					 * LOAD JUDGE SCORES
					 ***********************************/
					try {
						
						// Stored scores are looked up only when an event is loaded with a number
						// above zero; otherwise the form is drawn without loaded values.
						if(EventData.getInstance() != null && EventData.getInstance().getNumber() > 0) {
							
							// Requires a red-side name on the current match, the same condition
							// writePage uses before drawing the form at all.
							if(MainFrame.getInstance().getKatappMatch().getRedName() != null) {
								
								// Only the presence of loadscores matters, not its value; the
								// match id and its series section from ScoreTablePanel2 must both
								// be non-empty.
								if(request.getParameter("loadscores") != null
										&& !MainFrame.getInstance().getKatappMatch().getMatchId().equals("") 
										&& !ScoreTablePanel2.getSeriesSection(MainFrame.getInstance().getKatappMatch().getMatchId()).equals("")
										) {
									
									// The map is attached to the request before it is filled;
									// because the attribute holds this same reference, the puts
									// below are visible when writePage reads it.
									HashMap<String,String> loadedScores = new HashMap<>();
									request.setAttribute("loadedScores", loadedScores);
									
									// A referee number that is not an integer throws here, leaving
									// the attached map empty, so writeScoringForm falls back to
									// the request parameters.
									int judge = Integer.parseInt(MainFrame.getInstance().getRefereesApp().get(imei).getRefereeNr());

									ScoreTablePanel2.getSeries(MainFrame.getInstance().getKatappMatch().getMatchId());
									// Position 0 holds the PART 3 variety, position 1 the PART 4
									// variety, and position 2 a comma list of wrong flags, one per
									// series; a shorter list just loads fewer values.
									ArrayList<String> judgescores = ScoreTablePanel2.getJudgeScores(MainFrame.getInstance().getKatappMatch().getMatchId(), judge);
									
									if(judgescores.size() > 0) {
										loadedScores.put("variety1", judgescores.get(0));
									}
									if(judgescores.size() > 1) {
										loadedScores.put("variety2", judgescores.get(1));
									}
									if(judgescores.size() > 2) {

										// For example "1,0,1" stores att_1="1" and att_3="1";
										// entries other than "1" store nothing, so those
										// checkboxes stay unchecked.
										String scores = judgescores.get(2);
										String[] scoressplit = scores.split(",");
										if(scoressplit.length > 0) {
											for(int j=0; j < scoressplit.length; j++) {
												if(scoressplit[j].equals("1")) {
													// Position j becomes att_(j+1), and writeScoringForm
													// checks att_(i+1) for the i-th series, so flags
													// line up with series by order.
													loadedScores.put("att_"+(j+1),scoressplit[j]);
												}
											}
										}
									}
									
								}
							}
						}
												
					}catch(Exception ex) {
						// A failure while loading is printed and the page is still drawn as ready,
						// with whatever the map holds so far.
						ex.printStackTrace();
					}
					

					// Shown for any assigned referee, whether or not scores were loaded.
					writePage(request,response,"READY TO SCORE","yellow");
					
				}else {
					
					// Known device whose referee has no assignment.
					writePage(request,response,"YOU ARE NOT ALLOWED TO SCORE","red");
				}	
			}else {
				
				// Empty or unknown device id.
				writePage(request,response,"YOU ARE NOT ALLOWED TO SCORE","red");
			}
						
			
		}catch(Exception e) {
			
		}
	
		
	}
	
	@Override
    protected void doPost(HttpServletRequest request,
            HttpServletResponse response) throws ServletException, IOException {
		
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
		
		try {
			
			loadedScores = null;
			
			// Every parameter posted by the form, with each name mapped to all its values; only
			// the first value of each is read below.
			Map<String, String[]> paramap = request.getParameterMap();
			
			// An empty post gets a 400 with a red "NO DATA SENT" page.
			if(paramap.size() > 0) {
				
				// A post carrying reset or pair is navigation and never stores a score; anything
				// else is treated as a score submission.
				if(!paramap.containsKey("reset") 
						&& !paramap.containsKey("pair")
						) {
					
					ScoringObject2 obj = new ScoringObject2();
					
					// Create score object
					boolean hasuuid_imei = false;
					// The first cookie named SCORING_UUID supplies the device id; without it the
					// id is set to empty and the referee check below fails.
					if(request.getCookies() != null && request.getCookies().length > 0) {
						
						Cookie[] cookies = request.getCookies();
						for (int i = 0; cookies != null && i < cookies.length; i++) {
							if(cookies[i].getName().equals("SCORING_UUID")) {
								obj.setImei(cookies[i].getValue());
								hasuuid_imei = true;
								break;
							}
						}
					}
					
					if(!hasuuid_imei) {
						obj.setImei("");
					}

					// Referee data from IMEI
					if(hasuuid_imei && MainFrame.getInstance().getRefereesApp().containsKey(obj.getImei())
							&& MainFrame.getInstance().getRefereesApp().get(obj.getImei()).isAssigned() 
							) {

						boolean hasscores = false;
						
					
						// The form sends hasallscores as 'false' unless something on the page
						// changes it; only the exact value "true" counts as a submission with
						// scores.
						if(paramap.containsKey("hasallscores")
								&& paramap.get("hasallscores")[0].equals("true")
								) {
							
							hasscores = true;
							
							// Slots one to six are sent as 0f; only slot seven carries a value,
							// the variety total.
							float score_1 = 0f;
							float score_2 = 0f;
							float score_3 = 0f;
							float score_4 = 0f;
							float score_5 = 0f;
							float score_6 = 0f;
							float score_variety = 0f;

							try {
								// Accepts a decimal comma, so "3,5" becomes "3.5" and parses to
								// 3.5f; a missing or empty tot_variety throws, is rethrown, and
								// the outer handler answers 400 "ERROR" before anything is stored.
								score_variety = Float.parseFloat(paramap.get("tot_variety")[0].replaceAll(",","."));
							}catch(Exception e) {
								e.printStackTrace();
								throw e;
							}

							// The referee number from the registry becomes both the object's
							// referee and its key in the points map.
							obj.setReferee(Integer.parseInt(MainFrame.getInstance().getRefereesApp().get(obj.getImei()).getRefereeNr()));
							obj.setScoreValue(score_1);
							obj.setScoreValue2(score_2);
							obj.setScoreValue3(score_3);
							obj.setScoreValue4(score_4);
							obj.setScoreValue5(score_5);
							obj.setScoreValue6(score_6);
							obj.setScoreValue7(score_variety);
							
							obj.setInfo("complete");
							
							try {
								// The comment is built as variety1;variety2;total_wrong, e.g.
								// "2;1;3"; a missing later part leaves an empty field so positions
								// stay fixed, e.g. "2;;3".
								if(paramap.containsKey("variety1")) {
									obj.setComment(paramap.get("variety1")[0]);	
								}
								if(paramap.containsKey("variety2")) {
									obj.setComment(obj.getComment()+";"+paramap.get("variety2")[0]);
								}else {
									obj.setComment(obj.getComment()+";");	
								}
								if(paramap.containsKey("total_wrong")) {
									obj.setComment(obj.getComment()+";"+paramap.get("total_wrong")[0]);
								}else {
									obj.setComment(obj.getComment()+";");	
								}
							}catch(Exception e) {}
							
							// Stores the comma series list for the current round and category, the
							// same list writeScoringForm splits to draw one wrong checkbox per
							// series.
							obj.setComment2(CategoryHelper.getSeriesForRound(MainFrame.getInstance().getKatappMatch().getActRound(), 
									MainFrame.getInstance().getKatappMatch().getCategory()));
							
						
							
							// Add/Update score object in main
							try {
								
								// Stored under the referee number, so a later send from the same
								// referee is put under the same key.
								MainFrame.getInstance().getRefereePoints().put(obj.getReferee(), obj);
								
								// Logging runs after the score is stored, and a logging failure is
								// ignored, so it cannot undo or block the store.
								MainFrame.getInstance().getLogger2().info("------------------------------");
								if(MainFrame.getInstance().getKatappMatch().getRedName() != null
										&& !MainFrame.getInstance().getKatappMatch().getRedName().equals("")) {
									MainFrame.getInstance().getLogger2().info("Category: " + MainFrame.getInstance().getKatappMatch().getCategory());
									MainFrame.getInstance().getLogger2().info("Round: " + MainFrame.getInstance().getKatappMatch().getRound());
									MainFrame.getInstance().getLogger2().info("Name: " + NameCleaner.clean(MainFrame.getInstance().getKatappMatch().getRedName()));
									MainFrame.getInstance().getLogger2().info("Club/Team: " + NameCleaner.clean(MainFrame.getInstance().getKatappMatch().getRedClub()));
									MainFrame.getInstance().getLogger2().info("Country: " + NameCleaner.clean(MainFrame.getInstance().getKatappMatch().getRedCountry()));
								}
								MainFrame.getInstance().getLogger2().info("Judge: " + MainFrame.getInstance().getRefereesApp().get(obj.getImei()).getRefereeNr());
								// Logs every posted parameter with all its values.
								MainFrame.getInstance().getLogger2().info("Values: " +  paramap.toString());
								MainFrame.getInstance().getLogger2().info("------------------------------");
							}catch(Exception e) {}
						}
						
						
						// Runs for every post from an assigned referee, including ones without
						// scores.
						obj.printDetails();
						
						if(hasscores) {
							
							response.setContentType("text/html");
							response.setStatus(HttpServletResponse.SC_OK);
							String commentadd = "";
							commentadd = "Scores successfully sent".toUpperCase();			
							
							// The comment is written into the page as raw HTML, so this script tag
							// runs and shows the success popup.
							commentadd += "<script>";
							commentadd += "alertify.success('Scores successfully sent');";
							commentadd += "</script>";
							
							writePage(request,response,commentadd,"yellow");
							
						}else {
							
							response.setContentType("text/html");
							// An assigned referee posting without hasallscores="true" gets a 400
							// and a red message.
							response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
							
							writePage(request,response,"No scores sent".toUpperCase(),"red");
						}
						
						
					}else {
						
						response.setContentType("text/html");
						response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
						String commentadd = "";
						commentadd = "No assignment for imei and referee".toUpperCase();
						
						commentadd += "<br><br>";
						
						// This form posts only pair, which the reset/pair branch turns into a
						// redirect to the pairing page.
						commentadd += "<form method=\"post\">";
						commentadd += "<input type=\"hidden\" name=\"pair\" id=\"pair\" value=\"pair\">";
						commentadd += "<input type=\"submit\" value=\"PAIRING\">";
						commentadd += "</form>";
						
						writePage(request,response,commentadd,"red");
					}
					
					
				}else {
					
					if(paramap.containsKey("reset")) {
						// Sends the judge back to doGet with loadscores=true, so the form reopens
						// filled from the stored scores.
						response.sendRedirect(PAGE_NAME+"?loadscores=true");
					}
					
					if(paramap.containsKey("pair")) {
						// Sends the device to the pairing page.
						response.sendRedirect("sc_jjif_duo_pair_2024");
					}
				}
			}else {
				response.setContentType("text/html");
				response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
				writePage(request,response,"No data sent".toUpperCase(),"red");
			}
			
		}catch(Exception e) {
			// Any exception in the post, including the rethrown variety parse failure, ends in a
			// 400 red "ERROR" page.
			response.setContentType("text/html");
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			writePage(request,response,"Error".toUpperCase(),"red");
			e.printStackTrace();
		}

		
	}
	
	/**
	 * Writes the full HTML page: the header cards and scoring form only when an event with a
	 * number above zero is loaded, and the overview link and logo always; comment is inserted
	 * unescaped, coloured with commentcolor.
	 */
	private void writePage(HttpServletRequest request, HttpServletResponse response, String comment, String commentcolor) {
		
		try {
			
			response.getWriter().println("<html>");
			response.getWriter().println("<head>");
			response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
			response.getWriter().println("<title>JJIF DUO - VR</title>");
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
			response.getWriter().println("input:not([type=radio]) {font-size: 4vw; width: 90%}");
			response.getWriter().println("option {font-size: 4vw; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
			response.getWriter().println("select {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
			response.getWriter().println("input:not([type=radio]) {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
			response.getWriter().println("label { color: #ffffff; display: block; font-size: 16px; letter-spacing: 0.25em; margin: 10px 0 10px 0; text-transform: uppercase;}");
			response.getWriter().println(".responsive { height: auto; }");

			response.getWriter().println(".alertify .ajs-footer .ajs-buttons.ajs-primary { text-align: center !important; }");
			response.getWriter().println(".alertify .ajs-footer .ajs-buttons .ajs-button {min-width: 100px !important; min-height: 35px !important; font-size: 30px !important; }");
			response.getWriter().println(".collapsible {background: linear-gradient( 90deg, rgb(174, 0, 0) 0%, rgb(2, 1, 6) 100%, rgb(0, 0, 0) 100% ); font-size: 30px; color: #fff; cursor: pointer; padding: 18px; width: 100%; border: none; text-align: center; outline: none; text-transform: uppercase; margin-bottom: 10px; margin-top: 10px; font-weight: bold;}");
			response.getWriter().println(".collapsibleempty {background: linear-gradient( 90deg, rgb(60, 60, 60) 0%, rgb(2, 1, 6) 100%, rgb(225, 225, 225) 100% ); }");
			response.getWriter().println(".collapsiblehasscores {background: linear-gradient( 90deg, rgb(98, 87, 0) 0%, rgb(2, 1, 6) 100%, rgb(225, 225, 225) 100% ); }");
			response.getWriter().println(".collapsiblecomplete {background: linear-gradient( 90deg, rgb(4, 49, 1) 0%, rgb(2, 1, 6) 100%, rgb(225, 225, 225) 100% ); }");
			response.getWriter().println(".collapsiblewrong {background: linear-gradient( 90deg, rgb(174, 0, 0) 0%, rgb(2, 1, 6) 100%, rgb(225, 225, 225) 100% ); }");
			response.getWriter().println(".active, .collapsible:hover {background-color: #555;}");
			response.getWriter().println(".collapsible:after {content: '\\002B';color: white;font-weight: bold;float: right;margin-left: 5px;}");
			response.getWriter().println(".active:after {content: '\\2212';}");
			response.getWriter().println(".content {padding: 0 18px;max-height: 0;overflow: hidden;transition: max-height 0.2s ease-out;}");
			response.getWriter().println("input.larger {width: 50px; height: 50px;}");
			response.getWriter().println("</style>");
			response.getWriter().println("<link rel=\"shortcut icon\" href=\"../images/favicon.ico\">");
			// The current time in the query string makes the browser fetch the stylesheet again on
			// every page load.
			response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/scoring.css?"+System.currentTimeMillis()+"\" />");
			response.getWriter().println("<script src=\"../js/alertifyjs/alertify.min.js\"></script>");
			response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/alertifyjs/css/alertify.min.css\" />");
			response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/alertifyjs/css/themes/default.min.css\" />");
			response.getWriter().println("<script src='../js/jquery.min.js'></script>");
			response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/scoring.css?"+System.currentTimeMillis()+"\" />");
			response.getWriter().println("<script src=\"../js/scoring_jjifduo2024.js\"></script>");
			response.getWriter().println("</head>");
			response.getWriter().println("<body>");
			
			if(EventData.getInstance() != null && EventData.getInstance().getNumber() > 0) {
				
				// Referee label shown as judge
				String referee = RequestHelper.getRefereeLabel(request);
				if(!referee.equals("")) {
					referee = referee.replace("REFEREE", "JUDGE");
				}

				response.getWriter().println("<div class=\"card2\">");
				response.getWriter().println("<div class=\"container\">");
				response.getWriter().println("<table border=\"0\" padding=\"0\" width=\"100%\" class=\"center\">");
				response.getWriter().println("<tr>");
				response.getWriter().println("<td width=\"30%\" style=\"background-color: black;\">");
				response.getWriter().println("<div style=\"background-color: black;padding: 0px; font-size: 1.5vw !important;\">"+referee+" - VR 2024</div>");
				response.getWriter().println("</td>");
				response.getWriter().println("<td style=\"background-color: black;\">");
				if(MainFrame.getInstance().getKatappMatch().getRedName() != null
						&& !MainFrame.getInstance().getKatappMatch().getRedName().equals("")) {
					response.getWriter().println("<div style=\"background-color: black;padding: 0px;font-size: 1.5vw !important;\">ROUND: "+MainFrame.getInstance().getKatappMatch().getRound()+"</div>");	
				}
				response.getWriter().println("</td>");
				response.getWriter().println("<td width=\"30%\" style=\"background-color: black;\">");	
				// The id resetform is what the refresh poll submits, so the button and the poll
				// take the same path through doPost.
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
				response.getWriter().println("<div style=\"background-color: black;padding: 0px;font-size: 1vw !important;\">"+(MainFrame.getInstance().getKatappMatch().getCategory()!=null ? MainFrame.getInstance().getKatappMatch().getCategory().toUpperCase() : "") +"</div>");
				response.getWriter().println("</td>");
				response.getWriter().println("<td  style=\"background-color: black;\">");
				if(MainFrame.getInstance().getKatappMatch().getRedName() != null
						&& !MainFrame.getInstance().getKatappMatch().getRedName().equals("")) {
					

					// The flag image name is the cleaned country in upper case, under
					// ../images/world48/.
					response.getWriter().println("<div style=\"background-color: black;padding: 0px;font-size: 1.5vw !important;\">"+NameCleaner.clean(MainFrame.getInstance().getKatappMatch().getRedName()) + ", " + NameCleaner.clean(MainFrame.getInstance().getKatappMatch().getRedCountry()) + "&nbsp;<img src=\"../images/world48/"+NameCleaner.clean(MainFrame.getInstance().getKatappMatch().getRedCountry()).toUpperCase()+".png\" border=\"0\" style=\"height: 1.5vw !important;\"></div>");
					
				}
				response.getWriter().println("</td>");
				response.getWriter().println("<td width=\"30%\" style=\"background-color: black;\">");
				// A null or empty comment leaves the third cell blank.
				if(comment != null && !comment.equals("")) {
					response.getWriter().println("<div style='background-color: black;padding: 0px;font-size: 1.2vw !important;color:"+commentcolor+";'>"+comment+"</div>");
				}
				response.getWriter().println("</td>");
				response.getWriter().println("</tr>");
				response.getWriter().println("</table>");
				
				if(MainFrame.getInstance().getKatappMatch().getRedName() != null
						&& !MainFrame.getInstance().getKatappMatch().getRedName().equals("")) {
					// Holds the map only when doGet took its load path; otherwise it is null, and
					// writeScoringForm then reads the request parameters instead.
					@SuppressWarnings("unchecked")
					HashMap<String,String> requestScores = (HashMap<String,String>) request.getAttribute("loadedScores");
					writeScoringForm(requestScores, request, response);
				}
				
				
				/************************************************
				 * REFRESH CHECK: RESUBMIT RESET FORM ON TRIGGER
				 ************************************************/
				response.getWriter().println("<script>");
				// Asks refresh_check about this judge; when data.success is true it submits the
				// reset form, which redirects to a fresh GET with loadscores=true.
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
				// Starts the poll once the document is ready and repeats it every 3000 ms.
				response.getWriter().println("\tsetInterval(checkRefresh, 3000);");
				response.getWriter().println("\t});");
				response.getWriter().println("</script>");
				
			}
			
			response.getWriter().println("<div class=\"card2\">");
			response.getWriter().println("<div class=\"container\">");
			// Link back to the list of scoring apps from MainFrame.
			response.getWriter().println("<p><a href=\""+MainFrame.getInstance().getScoringUrl()+"\">SCORING WEB APPS OVERVIEW</a></p>");
			response.getWriter().println("</div>");
			response.getWriter().println("</div>");
			
			
			
			response.getWriter().println("<img src=\"../images/sd_contour_transp_320_33.png\" border=\"0\" style=\"display:block;margin:15px auto\" >");
			
			response.getWriter().println("</body>");
			response.getWriter().println("</html>");
			
			
		}catch(IOException e) {
			
		}
		
	}
	
	/**
	 * Writes three radios with values 0, 1 and 2 sharing the name idname and calling jsname on
	 * change. A non-empty scoresmap decides which one is checked, e.g. {"variety1":"2"} checks
	 * variety1_2. Otherwise the request parameter of the same name decides, so a form can be
	 * redrawn with the values just posted. A non-empty map without that key leaves all three
	 * unchecked.
	 */
	public static void writeRadioButtons(HashMap<String,String>scoresmap,HttpServletRequest request,HttpServletResponse response, String idname,String jsname) {
		
		try {
			
			if(scoresmap != null && scoresmap.size() > 0) {
				response.getWriter().println("<fieldset>");
				response.getWriter().println("<input type='radio' id='"+idname+"_0' name='"+idname+"' value='0' onchange='"+jsname+"()' "+(scoresmap.containsKey(""+idname) && scoresmap.get(""+idname).equals("0") ? " checked ":"")+">");
				response.getWriter().println("<label for='"+idname+"_0'> 0</label> ");
				response.getWriter().println("<input type='radio' id='"+idname+"_1' name='"+idname+"' value='1' onchange='"+jsname+"()' "+(scoresmap.containsKey(""+idname) && scoresmap.get(""+idname).equals("1") ? " checked ":"")+">");
				response.getWriter().println("<label for='"+idname+"_1'> 1</label> ");
				response.getWriter().println("<input type='radio' id='"+idname+"_2' name='"+idname+"' value='2' onchange='"+jsname+"()' "+(scoresmap.containsKey(""+idname) && scoresmap.get(""+idname).equals("2") ? " checked ":"")+">");
				response.getWriter().println("<label for='"+idname+"_2'> 2</label>");
				response.getWriter().println("</fieldset>");
			}else {
				response.getWriter().println("<fieldset>");
				response.getWriter().println("<input type='radio' id='"+idname+"_0' name='"+idname+"' value='0' onchange='"+jsname+"()' "+(request.getParameter(""+idname) != null && request.getParameter(""+idname).equals("0") ? " checked ":"")+">");
				response.getWriter().println("<label for='"+idname+"_0'> 0</label> ");
				response.getWriter().println("<input type='radio' id='"+idname+"_1' name='"+idname+"' value='1' onchange='"+jsname+"()' "+(request.getParameter(""+idname) != null && request.getParameter(""+idname).equals("1") ? " checked ":"")+">");
				response.getWriter().println("<label for='"+idname+"_1'> 1</label> ");
				response.getWriter().println("<input type='radio' id='"+idname+"_2' name='"+idname+"' value='2' onchange='"+jsname+"()' "+(request.getParameter(""+idname) != null && request.getParameter(""+idname).equals("2") ? " checked ":"")+">");
				response.getWriter().println("<label for='"+idname+"_2'> 2</label>");
				response.getWriter().println("</fieldset>");
			}
			
		}catch(IOException e) {
			
		}
		
		
	}

	/**
	 * Writes the scoring form, posted back to this servlet: one wrong checkbox per series of the
	 * current round, two variety radio groups, a send button and the hidden fields doPost reads.
	 * It also writes the scripts for the confirm dialog and the collapsible sections.
	 */
	public static void writeScoringForm(HashMap<String,String>scoresmap,HttpServletRequest request,HttpServletResponse response) {
		try {
			
			response.getWriter().println("<form method=\"post\" id=\"poomsae1\" name=\"poomsae1\">");
			
			ArrayList<String> series = new ArrayList<>();
			try {
				// Any failure getting or splitting the series list leaves it empty; then no
				// checkbox cards are drawn, but both variety parts still are.
				series = new ArrayList<String>(Arrays.asList(CategoryHelper.getSeriesForRound(MainFrame.getInstance().getKatappMatch().getActRound(), MainFrame.getInstance().getKatappMatch().getCategory()).split(",")));
			}catch(Exception e) {}
			
			if(series.size() > 0) {
				for(int i=0; i < series.size(); i++) {
					
					// Lower-cased series name used for the element ids, the button label and the
					// image file; b2 alone uses the _2024 image variant.
					String serie = series.get(i).toLowerCase();
					
					response.getWriter().println("<div class=\"card2\">");
					response.getWriter().println("<div class=\"container\">");
					if(serie.equals("b2")) {
						response.getWriter().println("<button type=\"button\" class=\"collapsible collapsibleempty\" id=\"btn_"+serie+"\">"+serie.toUpperCase()+"<br><img src=\"../images/jjif-duo-"+serie+"_2024.jpg\" height=\"100px\"></button>");
					}else {
						response.getWriter().println("<button type=\"button\" class=\"collapsible collapsibleempty\" id=\"btn_"+serie+"\">"+serie.toUpperCase()+"<br><img src=\"../images/jjif-duo-"+serie+".jpg\" height=\"100px\"></button>");	
					}
					response.getWriter().println("<div class=\"content collapsibleempty\">");
					response.getWriter().println("<fieldset>");
					// The checkbox is named series plus index, e.g. "b2_1", and has value 0;
					// doPost does not read these names, only total_wrong, tot_variety,
					// hasallscores, variety1 and variety2.
					response.getWriter().println("<input class='larger' type='checkbox' id='"+serie+"_"+i+"' name='"+serie+"_"+i+"' value='0' onchange='checkScoresJJIFVariety()' ");

					// Scores Map
					if(scoresmap != null && scoresmap.size() > 0) {
						// Checked from the loaded flag att_(i+1); with no loaded map it is checked
						// whenever the request carries a parameter of the same name.
						response.getWriter().println((scoresmap.containsKey("att_"+(i+1)) && scoresmap.get("att_"+(i+1)).equals("1") ? " checked ":"")+">");
					} else {
						response.getWriter().println((request.getParameter(serie+"_"+i) != null ? " checked ":"")+">");
					}
					response.getWriter().println("<label for='"+serie+"_"+i+"'>Wrong</label> ");
					response.getWriter().println("</fieldset>");
					response.getWriter().println("</div>");
					response.getWriter().println("</div>");
					response.getWriter().println("</div>");
				}
			}
			
			// Variety legend
			response.getWriter().println("<div class=\"card2\">");
			response.getWriter().println("<div class=\"container\">");
			response.getWriter().println("<h2>VARIETY</h2>");
			response.getWriter().println("<h4>");
			response.getWriter().println("0 = Same technique in 3 or more attacks");
			response.getWriter().println("<br>");
			response.getWriter().println("1 = Same technique in 2 attacks");
			response.getWriter().println("<br>");
			response.getWriter().println("2 = Different techniques in all attacks");
			response.getWriter().println("<h4>");
			response.getWriter().println("</div>");
			response.getWriter().println("</div>");
			
			// PART 3
			response.getWriter().println("<div class=\"card2\">");
			response.getWriter().println("<div class=\"container\">");
			response.getWriter().println("<button type=\"button\" class=\"collapsible collapsibleempty\" id=\"btn_variety1\">PART 3: Throw, Takedown, Submission <span id=\"total_variety1\"></span></button>");
			response.getWriter().println("<div class=\"content collapsibleempty\">");
			// PART 3 radios named variety1, matching the name doPost puts first in the comment.
			writeRadioButtons(scoresmap, request, response, "variety1", "checkScoresJJIFVariety");
			response.getWriter().println("</div>");
			response.getWriter().println("</div>");
			response.getWriter().println("</div>");
			
			// PART 4
			response.getWriter().println("<div class=\"card2\">");
			response.getWriter().println("<div class=\"container\">");
			response.getWriter().println("<button type=\"button\" class=\"collapsible collapsibleempty\" id=\"btn_variety2\">PART 4: Closing <span id=\"total_variety2\"></span></button>");
			response.getWriter().println("<div class=\"content collapsibleempty\">");
			// PART 4 radios named variety2, the second field of the comment.
			writeRadioButtons(scoresmap, request, response, "variety2", "checkScoresJJIFVariety");
			response.getWriter().println("</div>");
			response.getWriter().println("</div>");
			response.getWriter().println("</div>");
			
			// Send
			response.getWriter().println("<div class=\"card2\">");
			response.getWriter().println("<div class=\"container\">");
			response.getWriter().println("<input type=\"button\"  value=\"SEND\" onclick=\"showConfirmDialoge();\">");
			response.getWriter().println("</div>");
			response.getWriter().println("</div>");

			// Hidden fields posted with the form; hasallscores starts as 'false', and doPost
			// stores a score only when it arrives as "true".
			response.getWriter().println("<input type='hidden' id='total_wrong' name='total_wrong' value=''>");
			response.getWriter().println("<input type='hidden' id='tot_variety' name='tot_variety' value=''>");
			response.getWriter().println("<input type='hidden' id='hasallscores' name='hasallscores' value='false'>");
			
			response.getWriter().println("</form>");
			response.getWriter().println("<script>");
			// Submits the form only after the judge confirms and only when hasallscores is 'true';
			// otherwise it shows a missing scores alert.
			response.getWriter().println(" function showConfirmDialoge(){");
			response.getWriter().println(" var hasallscores = document.getElementById('hasallscores').value; ");
			response.getWriter().println(" if(hasallscores == 'true'){");
			response.getWriter().println("alertify.confirm('Confirm Score', 'Do you want to Send the Score?', ");
			response.getWriter().println(" function(){ document.getElementById(\"poomsae1\").submit(); }");
			response.getWriter().println(" , function(){ alertify.error('Cancel')});");
			response.getWriter().println(" }else{");
			response.getWriter().println("alertify.alert('Missing Scores:', 'Some Scores are missing!', function(){ alertify.error('Cancel'); });");
			response.getWriter().println(" }");
			response.getWriter().println(" }");
			response.getWriter().println("</script>");
			

			response.getWriter().println("<script>");
			// Each section button opens or closes the panel right after it by switching its
			// max-height between its scroll height and none.
			response.getWriter().println("var coll = document.getElementsByClassName('collapsible');");
			response.getWriter().println("var i;");
			response.getWriter().println("for (i = 0; i < coll.length; i++) {");
			response.getWriter().println("coll[i].addEventListener('click', function() {");
			response.getWriter().println("this.classList.toggle('active');");
			response.getWriter().println(" var content = this.nextElementSibling;");
			response.getWriter().println(" if (content.style.maxHeight){");
			response.getWriter().println("content.style.maxHeight = null;");
			response.getWriter().println("} else {");
			response.getWriter().println("content.style.maxHeight = content.scrollHeight + 'px';");
			response.getWriter().println("} ");
			response.getWriter().println("});");
			response.getWriter().println("}");
			response.getWriter().println("</script>");
			
			response.getWriter().println("<script>");
			// Calls checkScoresJJIFVariety once after the form is drawn, so it also covers inputs
			// that were pre-checked from loaded or posted values.
			response.getWriter().println("checkScoresJJIFVariety();");
			response.getWriter().println("</script>");
			
		}catch(Exception e) {
			// Errors are printed, and the page keeps whatever was already written.
			e.printStackTrace();
		}
		
	}
}
