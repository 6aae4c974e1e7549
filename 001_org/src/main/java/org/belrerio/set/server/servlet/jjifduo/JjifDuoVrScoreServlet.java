/*
 * Serves the judge's scoring page for one duo performance and takes in the submitted variety
 * scores. A GET checks that the requesting device is a registered, assigned referee, optionally
 * reloads that judge's stored scores for the current section, and renders the page. A POST either
 * redirects (reset or pairing) or reads the SCORING_UUID cookie, builds a ScoringObject2 whose
 * comment packs the six form fields in a fixed order, and files it under the referee number. The
 * page is rendered by writePage, which calls writeVarietyForm, which calls writeVariety1Options,
 * writeVariety2Options and writeTechCheckbox. Client script then fills the hidden totals, posts
 * the form back to doPost, and polls for a refresh that re-enters doGet with stored scores loaded.
 */
package org.belrerio.set.server.servlet.jjifduo;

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
import org.belrerio.set.mode.punkte.auslosung.helper.CategoryRoundHelper;
import org.belrerio.set.server.scoring.ScoreTablePanel2;
import org.belrerio.set.server.servlet.scoring.RequestHelper;
import org.belrerio.set.utils.NameCleaner;

/**
 * Every response is HTML with status 200 or 400, even for errors and denials; writePage builds the
 * full document each time.
 */
public class JjifDuoVrScoreServlet extends HttpServlet{

	/**
	 * Relative redirect target for the reset flow; it must resolve to this servlet's own mapping
	 * for the reload to come back here.
	 */
	public static final String SCORE_PAGE_PATH = "sc_jjif_duo_score_vr_2026";
	
	/**
	 * Stored scores for the requesting judge. doGet keeps these per request and hands them to the
	 * form as a request attribute.
	 */
	public HashMap<String,String> scoresMap = null;
	
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{	
		// The content type and status are set before any writing, because writePage streams
		// straight to the response writer.
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
		
		try {
			HashMap<String,String> scoresMap = null;
			
			// An empty device id means the judge is not identified, and the first test below sends
			// it to the denial page.
			String imei = RequestHelper.getImei(request);
			
			// The tests short-circuit left to right, so the map's get is reached only after
			// containsKey has succeeded, and an unassigned referee gets the same red page as an
			// unknown one.
			if(imei.equals("") || !MainFrame.getInstance().getRefereesApp().containsKey(imei) || !MainFrame.getInstance().getRefereesApp().get(imei).isAssigned()) 
			{
				writePage(request, response,"YOU ARE NOT ALLOWED TO SCORE","red");	
			}else {
				try {
					// Stored scores load only when an event number above zero is set, a competitor
					// name is present, the request carries a loadscores parameter, the section key
					// is non-empty and that section maps to a non-empty series. Otherwise
					// scoresMap stays null and the form falls back to request parameters.
					if (EventData.getInstance() != null && EventData.getInstance().getNumber() > 0) {
						if (MainFrame.getInstance().getKatappMatch().getRedName() != null
								&& request.getParameter("loadscores") != null && !MainFrame.getInstance().getKatappMatch().getSectionKey().equals("") && !ScoreTablePanel2.getSeriesSection(MainFrame.getInstance().getKatappMatch().getSectionKey()).equals("")) {
							// The map is created before the referee number is parsed. If parsing
							// throws, the catch below still leaves an empty, non-null map, which
							// writeVarietyForm treats the same as null because it checks the size.
							scoresMap = new HashMap<String,String>();
							
							// The referee number is stored as text, and a non-numeric value throws
							// NumberFormatException, which is caught at the inner catch.
							int judge = Integer.parseInt(MainFrame.getInstance().getRefereesApp().get(imei).getRefereeNr());
							ScoreTablePanel2.getSeries(MainFrame.getInstance().getKatappMatch().getSectionKey());
							 
							// Stored judge scores: variety1 total, variety2 total, wrong flags, variety1, variety2, penalty
							ArrayList<String> judgescores = ScoreTablePanel2.getJudgeScores(MainFrame.getInstance().getKatappMatch().getSectionKey(), judge);
						
							// Each index is guarded on its own, so a shorter list fills only the
							// leading keys. For example, a two-element list sets only tot_variety1
							// and tot_variety2.
							if(judgescores.size() > 0) 	scoresMap.put("tot_variety1", judgescores.get(0));
							if(judgescores.size() > 1) 	scoresMap.put("tot_variety2", judgescores.get(1));
							
							if(judgescores.size() > 2) {
								String scores = judgescores.get(2);
								// The wrong flags are a comma list with one entry per group
								// position. Only entries equal to "1" become keys, numbered from
								// 1, so "0,1,0,1" yields att_2 and att_4. An empty string splits
								// to one empty entry and adds nothing.
								String[] scoressplit = scores.split(",");
								if(scoressplit.length > 0) {
									for(int j = 0; j < scoressplit.length;j++) {
										if(scoressplit[j].equals("1")) {
											// The att_ numbering matches the checkbox loop in
											// writeVarietyForm, where group index i looks up
											// att_(i+1).
											scoresMap.put("att_"+(j+1),scoressplit[j]);
										}
									}
								}
							}
							if(judgescores.size() > 3) 	scoresMap.put("variety1", judgescores.get(3));
							if(judgescores.size() > 4) 	scoresMap.put("variety2", judgescores.get(4));
							if(judgescores.size() > 5) 	scoresMap.put("tot_penalty", judgescores.get(5));
							
						}
					}	
				}catch(Exception e) {
					// Failures while loading stored scores are only printed, so the judge still
					// gets a usable empty form instead of an error page.
					e.printStackTrace();
				}
				// writePage reads this attribute back and casts it. It may be null, empty or
				// filled, and each case leads writeVarietyForm to a different source for its
				// checked boxes.
				request.setAttribute("scoresMap", scoresMap);
				writePage(request, response,"READY TO SCORE","yellow");
			}
		} catch (Exception e) {
		}
	}
	

	/**
	 * The first branch is on which parameters are present: none at all, a control post (reset or
	 * pair), or a score submission.
	 */
	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
		try {	
			// The shared field is cleared at the start of every POST; the form this method renders
			// never reads it.
			scoresMap = null;
			
			Map<String, String[]> paramap = request.getParameterMap();
			
			// A POST with no parameters at all is answered with the red "NO DATA SENT" page and
			// status 400.
			if(paramap.size() > 0) 
			{				
				// Reset and pair are control posts from the page's own buttons; every other post
				// is treated as a score submission.
				if(!paramap.containsKey("reset") && !paramap.containsKey("pair"))
				{	
					ScoringObject2 obj = new ScoringObject2();
				
					boolean hasuuid_imei = false;
					
					// For posts the judge identity comes only from the SCORING_UUID cookie. The
					// first cookie with that name wins, and the loop stops there.
					if(request.getCookies() != null && request.getCookies().length > 0) {
						Cookie[] cookies = request.getCookies();
						for(int i = 0; (cookies != null && i < cookies.length); i++)
						{
							if(cookies[i].getName().equals("SCORING_UUID"))
							{
								obj.setImei(cookies[i].getValue());
								hasuuid_imei = true;
								break;
							}
						}
					}
					
					// Without the cookie the id is set to the empty string, so the later getImei
					// calls do not have to handle a missing value.
					if(!hasuuid_imei) {
						obj.setImei("");
					}
			
					// Any failed check answers 400 with a PAIRING button. That button posts
					// "pair", which the else branch below turns into a redirect to the pairing
					// page.
					if(!hasuuid_imei || !MainFrame.getInstance().getRefereesApp().containsKey(obj.getImei()) || !MainFrame.getInstance().getRefereesApp().get(obj.getImei()).isAssigned()) 
					{	
						response.setContentType("text/html");
						response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
						
						String commentadd = "";
						commentadd += "No assignment for imei and referee".toUpperCase();
						commentadd+= "<br><br>";
						commentadd+= "<form method=\"post\">";
						commentadd+= "<input type=\"hidden\" name=\"pair\" id=\"pair\" value=\"pair\">";
						commentadd+= "<input type=\"submit\" value=\"PAIRING\">";
						commentadd+= "</form>";
						
						writePage(request, response,commentadd ,"red");	
					}else {
						
						boolean hasscores = false;
						
						// Only the first value of hasallscores is checked, and only the exact text
						// "true" counts. The form sends "false" until client script changes it;
						// any other value leads to the "NO SCORES SENT" 400 page.
						if(paramap.containsKey("hasallscores") && paramap.get("hasallscores")[0].equals("true")) {
						
								hasscores = true;
								
								// The first six score slots are always sent as zero; in this mode
								// only the seventh slot carries a number, the overall variety
								// total.
								float score_1 = 0;
								float score_2 = 0;
								float score_3 = 0;
								float score_4 = 0;
								float score_5 = 0;
								float score_6 = 0;
								float score_variety = 0;
								
								try {
									// A decimal comma is turned into a point first, so "7,5"
									// parses as 7.5. If the field is missing or cannot be parsed,
									// nothing is stored and the 400 "ERROR" page is answered.
									score_variety = Float.parseFloat(paramap.get("tot_variety")[0].replaceAll(",", "."));
								}catch(Exception e) {
									e.printStackTrace();
									// Rethrowing skips the rest of the submission, so no
									// ScoringObject2 is stored and the outer catch renders the
									// error page.
									throw e;
								}
								
								// A referee number that does not parse also throws to the outer
								// catch, so nothing is stored for that post either.
								obj.setReferee(Integer.parseInt(MainFrame.getInstance().getRefereesApp().get(obj.getImei()).getRefereeNr()));
					
								obj.setScoreValue(score_1);
								obj.setScoreValue2(score_2);
								obj.setScoreValue3(score_3);
								obj.setScoreValue4(score_4);
								obj.setScoreValue5(score_5);
								obj.setScoreValue6(score_6);
								obj.setScoreValue7(score_variety);
								// The info text "complete" marks this object as a full submission.
								obj.setInfo("complete");
								
								// The comment packs six fields, separated by semicolons, in the
								// order the stored judge scores are read in doGet: variety1 total,
								// variety2 total, wrong flags, variety1 techniques, variety2
								// techniques, penalty. Each missing field still appends a
								// separator, so the positions stay fixed.
								try {
									if(paramap.containsKey("tot_variety1")) {
										// Only the two totals have decimal commas replaced. For
										// example, tot_variety1 "3,5", tot_variety2 "2",
										// total_wrong "0,1", variety1 [atemi, td_back], no
										// variety2 and tot_penalty "1" give
										// "3.5;2;0,1;atemi,td_back;;1".
										obj.setComment(paramap.get("tot_variety1")[0].replaceAll(",", "."));
									}
									
									if(paramap.containsKey("tot_variety2")) {
										obj.setComment(obj.getComment()+";"+paramap.get("tot_variety2")[0].replaceAll(",", "."));
									}else {
										obj.setComment(obj.getComment()+";");
									}
									
									if(paramap.containsKey("total_wrong")) {
										obj.setComment(obj.getComment()+";"+paramap.get("total_wrong")[0]);
									}else {
										obj.setComment(obj.getComment()+";");
									}
									
									if(paramap.containsKey("variety1")) {
										// A checkbox group posts one value per ticked box under
										// the same name, so all of them are joined with commas
										// instead of taking only the first.
										String[] values = paramap.get("variety1");
										String variety1 = values != null ? (String.join(",", values)) : "";
										obj.setComment(obj.getComment()+";"+variety1);
									}else {
										obj.setComment(obj.getComment()+";");
									}
									
									if(paramap.containsKey("variety2")) {
										String[] values = paramap.get("variety2");
										String variety2 = values != null ? (String.join(",", values)) : "";
										obj.setComment(obj.getComment()+";"+variety2);
									}else {
										obj.setComment(obj.getComment()+";");
									}
									
									if(paramap.containsKey("tot_penalty")) {
										obj.setComment(obj.getComment()+";"+paramap.get("tot_penalty")[0]);
									}else {
										obj.setComment(obj.getComment()+";");
									}
								}catch(Exception e) {	}	
						
								// comment2 keeps the round's group list, the same string that
								// writeVarietyForm splits to number the wrong checkboxes. This
								// lets the positions in the wrong-flag list be matched to groups
								// later.
								obj.setComment2(CategoryRoundHelper.groupsForRound(MainFrame.getInstance().getKatappMatch().getActRound(),MainFrame.getInstance().getKatappMatch().getCategory()));
								
								try {
									// The object is filed under its referee number before any
									// logging, so a failure in the log block below cannot undo the
									// store.
									MainFrame.getInstance().getRefereePoints().put(obj.getReferee(), obj);
									MainFrame.getInstance().getLogger2().info("------------------------------");
									// Competitor details are logged only when a name is set; the
									// judge number and the raw parameter map are logged in every
									// case.
									if(MainFrame.getInstance().getKatappMatch().getRedName() != null && !MainFrame.getInstance().getKatappMatch().getRedName().equals("")) {
										MainFrame.getInstance().getLogger2().info("Category: "+MainFrame.getInstance().getKatappMatch().getCategory());
										MainFrame.getInstance().getLogger2().info("Round: "+MainFrame.getInstance().getKatappMatch().getRound());
										MainFrame.getInstance().getLogger2().info("Name: "+NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedName()));
										MainFrame.getInstance().getLogger2().info("Club/Team: "+NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedClub()));
										MainFrame.getInstance().getLogger2().info("Country: "+NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedCountry()));
									}
									MainFrame.getInstance().getLogger2().info("Judge: "+MainFrame.getInstance().getRefereesApp().get(obj.getImei()).getRefereeNr());
									MainFrame.getInstance().getLogger2().info("Values: "+paramap.toString());
									MainFrame.getInstance().getLogger2().info("------------------------------");
								}catch(Exception e) {}	
						}
						
						// printDetails runs for every authorized score post, including ones where
						// hasallscores was not "true" and the object holds no scores.
						obj.printDetails();
						
						if(hasscores) {
							response.setContentType("text/html");
							response.setStatus(HttpServletResponse.SC_OK);
							
							String commentadd = "";
							commentadd += "Scores successfully sent".toUpperCase();
							commentadd+= "<script>";
							commentadd+= "alertify.success('Scores successfully sent');";
							commentadd+= "</script>";
							
							writePage(request, response,commentadd,"yellow");	
						}else {
							response.setContentType("text/html");
							response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
							
							writePage(request, response,"No scores sent".toUpperCase(),"red");	
						}	
					}
					
				
				}else {
				
					// Resetting sends loadscores=true, which is the only way doGet reloads this
					// judge's stored scores into the form.
					if(paramap.containsKey("reset") ) {
						response.sendRedirect(SCORE_PAGE_PATH+"?loadscores=true");
					}
					
					if(paramap.containsKey("pair") ) {
						response.sendRedirect("sc_jjif_duo_pair_2024");
					}
				}
			}else {
				response.setContentType("text/html");
				response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
				
				writePage(request, response,"No data sent".toUpperCase(),"red");	
			}
		} catch (Exception e) {
				response.setContentType("text/html");
				response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
				
				writePage(request, response,"Error".toUpperCase(),"red");	
				e.printStackTrace();
		}
	}
	
	/**
	 * The suppression covers the cast of the untyped request attribute that doGet set to the score
	 * map.
	 */
	@SuppressWarnings("unchecked")
	private void writePage(HttpServletRequest request, HttpServletResponse response, String comment, String commentcolor)
	{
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
			response.getWriter().println("label-tech { color: #ffffff; display: block; font-size: 12px; letter-spacing: 0.25em; margin: 10px 0 10px 0; text-transform: uppercase;}");
			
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
			response.getWriter().println(".panel{border:2px solid #1f2933;margin-top:17px;}.panel-title{display:flex;align-items:center;justify-content:space-between;padding:10px 24px 4px 25px;font-size:23px;font-weight:700;}.tech-grid{display:grid;grid-template-columns:1fr 1fr;column-gap:44px;row-gap:16px;padding:12px 25px 24px 25px;}.tech-option{display:flex;align-items:center;gap:8px;font-size:25px;white-space:nowrap;}.tech-option input{width:19px;height:19px;margin:0;accent-color:#1f6687;}.penalty-box{background:#9b2492;color:white;border:2px solid #222;padding:6px 10px 7px 20px;}.penalty-title{font-size:21px;margin-bottom:3px;}.penalty-buttons{display:flex;gap:10px;align-items:center;justify-content:center;}.penalty-btn{appearance:none;border:2px solid #683069;background:#e66b2c;color:#fff;font-size:22px;padding:8px 18px;cursor:pointer;}.penalty-count{min-width:28px;text-align:center;font-weight:bold;font-size:21px;}@media(max-width:600px){.page{padding-left:8px;padding-right:8px;}.topbar{grid-template-columns:1fr 210px;}.match-info{font-size:19px;padding-left:8px;}.penalty-box{padding-left:10px;}.penalty-btn{font-size:17px;padding:7px 10px;}.panel-title,.attack-toggle{font-size:20px;}.tech-grid{grid-template-columns:1fr;column-gap:14px;padding-left:12px;padding-right:12px;}.tech-option{font-size:19px;}.wrong-row{font-size:20px;}.arrow{border-left-width:22px;border-right-width:22px;}.arrow.up{border-bottom-width:19px;}.arrow.down{border-top-width:19px;}}");
			
			
			response.getWriter().println("</style>");
					
			response.getWriter().println("<link rel=\"shortcut icon\" href=\"../images/favicon.ico\">");
			// The current time is added as a query string so the browser fetches the stylesheet
			// again on every page load instead of using a cached copy.
			response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/scoring.css?"+System.currentTimeMillis()+"\" />");	
			
			response.getWriter().println("<script src=\"../js/alertifyjs/alertify.min.js\"></script>");
			response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/alertifyjs/css/alertify.min.css\" />");
			response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/alertifyjs/css/themes/default.min.css\" />");

			response.getWriter().println("<script src='../js/jquery.min.js'></script>");
			
			response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/scoring.css?"+System.currentTimeMillis()+"\" />");	
			// The shared script is loaded before the body, so the inline calls emitted later in
			// the page, such as checkScoresJJIFVariety2026, can find their functions.
			response.getWriter().println("<script src=\"../js/scoring_jjifduo2024.js\"></script>");
			
			response.getWriter().println("</head>");
			response.getWriter().println("<body>");
			
			// Without a loaded event, the header, the form and the refresh polling are all left
			// out, and the page shows only the overview link and the footer image.
			if (EventData.getInstance() != null && EventData.getInstance().getNumber() > 0) {
				String referee = RequestHelper.getRefereeLabel(request);
				if (!referee.equals("")) {
					// The shared referee label is reworded so that this page shows JUDGE.
					referee = referee.replace("REFEREE", "JUDGE");
				}
				response.getWriter().println("<div class=\"card2\">");
				response.getWriter().println("<div class=\"container\">");
				response.getWriter().println("<table border=\"0\" padding=\"0\" width=\"100%\" class=\"center\">");
				response.getWriter().println("<tr>");
				response.getWriter().println("<td width=\"30%\" style=\"background-color: black;\">");
				response.getWriter().println("<div style=\"background-color: black;padding: 0px; font-size: 1.5vw !important;\">"+referee+" - VR 2026</div>");
				response.getWriter().println("</td>");
				response.getWriter().println("<td style=\"background-color: black;\">");
				if(MainFrame.getInstance().getKatappMatch().getRedName() != null && !MainFrame.getInstance().getKatappMatch().getRedName().equals(""))
				{
					response.getWriter().println("<div style=\"background-color: black;padding: 0px;font-size: 1.5vw !important;\">ROUND: "+MainFrame.getInstance().getKatappMatch().getRound()+"</div>");
				}
				response.getWriter().println("</td>");
				response.getWriter().println("<td width=\"30%\" style=\"background-color: black;\">");
				// The resetform id is what the polling script submits. Posting its hidden reset
				// field goes through doPost's redirect and back into doGet with loadscores set.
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
				response.getWriter().println("<div style=\"background-color: black;padding: 0px;font-size: 1vw !important;\">"+(MainFrame.getInstance().getKatappMatch().getCategory()!=null ? MainFrame.getInstance().getKatappMatch().getCategory().toUpperCase() : "")+"</div>");
				response.getWriter().println("</td>");
				response.getWriter().println("<td  style=\"background-color: black;\">");	
				if(MainFrame.getInstance().getKatappMatch().getRedName() != null && !MainFrame.getInstance().getKatappMatch().getRedName().equals(""))
				{
					response.getWriter().println("<div style=\"background-color: black;padding: 0px;font-size: 1.5vw !important;\">"+NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedName())+", "+NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedCountry())+"&nbsp;<img src=\"../images/world48/"+NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedCountry()).toUpperCase()+".png\" border=\"0\" style=\"height: 1.5vw !important;\"></div>");
				}
				response.getWriter().println("</td>");
				response.getWriter().println("<td width=\"30%\" style=\"background-color: black;\">");
				// The comment is written as raw HTML, which is why callers can pass the pairing
				// form or an alertify script in it. The color is used as a CSS value.
				if(comment != null && !comment.equals(""))
				{
					response.getWriter().println("<div style='background-color: black;padding: 0px;font-size: 1.2vw !important;color:"+commentcolor+";'>"+comment+"</div>");
				}
				response.getWriter().println("</td>");
				
				response.getWriter().println("</tr>");
				response.getWriter().println("</table>");
				
				// The score form is drawn only while a competitor is set, so between performances
				// the judge sees only the header.
				if(MainFrame.getInstance().getKatappMatch().getRedName() != null && !MainFrame.getInstance().getKatappMatch().getRedName().equals(""))
				{
					writeVarietyForm((HashMap<String,String>) request.getAttribute("scoresMap"),  request,  response);
				}
				
				// Every three seconds the page asks refresh_check with this judge's identifier. A
				// success flag in the reply submits resetform, which reloads the page with the
				// stored scores.
				response.getWriter().println("<script>");
				response.getWriter().println(" function checkRefresh(){");
				response.getWriter().println(" \t\t$.ajax({\t");
				response.getWriter().println(" \t\t\turl : '/set/scoring/refresh_check?judgerefreshcheck="+RequestHelper.getReferee(request)+"', ");
				response.getWriter().println(" \t\t\tsuccess: function(data) ");
				response.getWriter().println(" \t\t\t{ ");
				response.getWriter().println(" \t\ttry {\t ");
				response.getWriter().println(" \t\t\tif (data.success) { ");
				response.getWriter().println(" \t\t\t\tconsole.log('Trigger refresh...'); ");
				response.getWriter().println(" \t\t\t\tvar form = document.getElementById('resetform'); ");
				response.getWriter().println(" \t\t\t\tform.submit(); " );	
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
				response.getWriter().println("\tsetInterval(checkRefresh, 3000);");
				response.getWriter().println("\t});");

				response.getWriter().println("</script>");
			}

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
	
	/**
	 * Renders three radios, for 0, 1 and 2, under one name. The checked one comes from the stored
	 * map when it has entries, otherwise from the same-named request parameter; neither matching
	 * leaves all three unchecked.
	 */
	public static void writeScoreRadios(HashMap<String,String> scoresmap,HttpServletRequest request, HttpServletResponse response,String idname, String jsname) 
	{
		try {
			// A null or empty stored map falls back to request parameters, the same rule
			// writeVarietyForm uses.
			if(scoresmap != null && scoresmap.size() > 0) {
				response.getWriter().println("<fieldset>");
				response.getWriter().println("<input type='radio' id='"+idname+"_0' name='"+idname+"' value='0' onchange='"+jsname+"()' "+(scoresmap.containsKey(""+idname) && scoresmap.get(""+idname).equals("0")?" checked ":"")+">");
				response.getWriter().println("<label for='"+idname+"_0'> 0</label> ");
				response.getWriter().println("<input type='radio' id='"+idname+"_1' name='"+idname+"' value='1' onchange='"+jsname+"()' "+(scoresmap.containsKey(""+idname) && scoresmap.get(""+idname).equals("1")?" checked ":"")+">");
				response.getWriter().println("<label for='"+idname+"_1'> 1</label> ");
				response.getWriter().println("<input type='radio' id='"+idname+"_2' name='"+idname+"' value='2' onchange='"+jsname+"()' "+(scoresmap.containsKey(""+idname) && scoresmap.get(""+idname).equals("2")?" checked ":"")+">");
				response.getWriter().println("<label for='"+idname+"_2'> 2</label>");
				response.getWriter().println("</fieldset>");
			}else {
				response.getWriter().println("<fieldset>");
				response.getWriter().println("<input type='radio' id='"+idname+"_0' name='"+idname+"' value='0' onchange='"+jsname+"()' "+(request.getParameter(""+idname) !=null && request.getParameter(""+idname).equals("0")?" checked ":"")+">");
				response.getWriter().println("<label for='"+idname+"_0'> 0</label> ");
				response.getWriter().println("<input type='radio' id='"+idname+"_1' name='"+idname+"' value='1' onchange='"+jsname+"()' "+(request.getParameter(""+idname) !=null && request.getParameter(""+idname).equals("1")?" checked ":"")+">");
				response.getWriter().println("<label for='"+idname+"_1'> 1</label> ");
				response.getWriter().println("<input type='radio' id='"+idname+"_2' name='"+idname+"' value='2' onchange='"+jsname+"()' "+(request.getParameter(""+idname) !=null && request.getParameter(""+idname).equals("2")?" checked ":"")+">");
				response.getWriter().println("<label for='"+idname+"_2'> 2</label>");
				response.getWriter().println("</fieldset>");
			}
		} catch (IOException e) {
		}
	}


	/**
	 * Writes the scoring form: penalty counter, the two variety panels, one wrong checkbox per
	 * group of the current round, the send button and the hidden fields. These hidden fields carry
	 * exactly the parameter names doPost reads.
	 */
	public static void writeVarietyForm(HashMap<String,String> scoresmap,HttpServletRequest request, HttpServletResponse response) {
		try
		{	
			// The id poomsae1 is what showConfirmDialoge submits; the send button itself is type
			// button and never submits directly.
			response.getWriter().println("<form method=\"post\" id=\"poomsae1\" name=\"poomsae1\">");
			response.getWriter().println("<div class=\"penalty-box\">");
			response.getWriter().println("<div class=\"penalty-title\">PENALTY</div>");
			response.getWriter().println("<div class=\"penalty-buttons\">");
			response.getWriter().println("<button type=\"button\" class=\"penalty-btn\" onclick=\"changePenalty(1)\">ADD</button>");
			response.getWriter().println("<button type=\"button\" class=\"penalty-btn\" onclick=\"changePenalty(-1)\">DELETE</button>");
			response.getWriter().println("<span class=\"penalty-count\" id=\"penaltyCount\">0</span>");
			response.getWriter().println("</div>");
			response.getWriter().println("</div>");
			
			response.getWriter().println("</div>");
			response.getWriter().println("<div class=\"card2\">");
			response.getWriter().println("<div class=\"container\">");
			response.getWriter().println("<h2>VARIETY</h2>");
			response.getWriter().println("</div>");
			response.getWriter().println("</div>");
			response.getWriter().println("<div class=\"card2\">");
			response.getWriter().println("<div class=\"container\">");
			response.getWriter().println("<button type=\"button\" class=\"collapsible collapsibleempty\" id=\"btn_variety1\">PART 3: <span id=\"total_variety1\"></span></button>");
			response.getWriter().println("<div class=\"collapsibleempty\">");
			// Part 3 is the variety1 technique group and Part 4 is variety2; their checkbox names
			// become the variety1 and variety2 parameters that doPost joins.
			writeVariety1Options(response,scoresmap,request);
			response.getWriter().println("</div>");
			response.getWriter().println("</div>");	
			response.getWriter().println("</div>");	
			response.getWriter().println("<div class=\"card2\">");
			response.getWriter().println("<div class=\"container\">");
			response.getWriter().println("<button type=\"button\" class=\"collapsible collapsibleempty\" id=\"btn_variety2\">PART 4: <span id=\"total_variety2\"></span></button>");
			response.getWriter().println("<div class=\"collapsibleempty\">");
			writeVariety2Options(response,scoresmap,request);
			response.getWriter().println("</div>");
			response.getWriter().println("</div>");	
			response.getWriter().println("</div>");		
			
			ArrayList<String> series = new ArrayList<String>();
			
			try {
				// The group list comes from the current round and category as a comma string. If
				// the lookup throws, the list stays empty and no group cards are drawn.
				series = new ArrayList<String>(Arrays.asList(CategoryRoundHelper.groupsForRound(MainFrame.getInstance().getKatappMatch().getActRound(),MainFrame.getInstance().getKatappMatch().getCategory()).split(",")));
			}catch(Exception e) {}

			if(series.size() > 0) {
				for(int i = 0; i < series.size(); i++) {
					// Lower-casing keeps the ids, field names and image file names in one form
					// whatever case the group list uses.
					String serie = series.get(i).toLowerCase();
					response.getWriter().println("<div class=\"card2\">");
					response.getWriter().println("<div class=\"container\">");
					// Group b2 uses a differently suffixed image file; every other group uses
					// jjif-duo-<group>.jpg.
					if(serie.equals("b2")) {
						response.getWriter().println("<button type=\"button\" class=\"collapsible collapsibleempty\" id=\"btn_"+serie+"\">"+serie.toUpperCase()+"<br><img src=\"../images/jjif-duo-"+serie+"_2024.jpg\" height=\"100px\"></button>");
					}else {
						response.getWriter().println("<button type=\"button\" class=\"collapsible collapsibleempty\" id=\"btn_"+serie+"\">"+serie.toUpperCase()+"<br><img src=\"../images/jjif-duo-"+serie+".jpg\" height=\"100px\"></button>");
					}
					response.getWriter().println("<div class=\"content collapsibleempty\">");
					response.getWriter().println("<fieldset>");
					// Names pair the group with its position, so the same group can appear twice
					// without a clash. For example, group "a1" at index 0 gives field a1_0.
					response.getWriter().println("<input class='larger' type='checkbox' id='"+serie+"_"+i+"' name='"+serie+"_"+i+"' value='0' onchange='checkScoresJJIFVariety2026()' ");
					// Stored flags are matched by position alone. att_2 ticks the box at index 1,
					// whatever group sits there in the current round.
					if(scoresmap != null && scoresmap.size() > 0) {
						response.getWriter().println((scoresmap.containsKey("att_"+(i+1)) && scoresmap.get("att_"+(i+1)).equals("1")?" checked ":"")+">");
					}else {
						// A checkbox is only posted when ticked, so any value for the field counts
						// as checked regardless of its content.
						response.getWriter().println((request.getParameter(serie+"_"+i) != null ?" checked ":"")+">");
					}
					response.getWriter().println("<label for='"+serie+"_"+i+"'>Wrong</label> ");
					response.getWriter().println("</fieldset>");
					response.getWriter().println("</div>");	
					response.getWriter().println("</div>");	
					response.getWriter().println("</div>");	
				}
			}
			
			response.getWriter().println("<div class=\"card2\">");
			response.getWriter().println("<div class=\"container\">");
			response.getWriter().println("<input type=\"button\"  value=\"SEND\" onclick=\"showConfirmDialoge();\">");
			response.getWriter().println("</div>");
			response.getWriter().println("</div>");
			
			// The penalty starts from the stored value, then the request parameter, then "0", in
			// that order of preference.
			String penalties = "0";
			
			if(scoresmap != null && scoresmap.size() > 0 && scoresmap.containsKey("tot_penalty")){
				penalties = scoresmap.get("tot_penalty");
			}else {
				if(request.getParameter("tot_penalty") != null) {
					penalties = request.getParameter("tot_penalty");
				}
			}
			
			if(penalties != null) {
				// The ampersand is replaced first so the entities added after it are not escaped a
				// second time. For example, "<1>" becomes "&lt;1&gt;" and stays safe inside the
				// single-quoted value attribute.
				penalties = penalties.replace("&", "&amp;").replace("'", "&#39;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
			}
			
			response.getWriter().println("<input type='hidden' id='tot_penalty' name='tot_penalty' value='"+penalties+"'>");
			// These totals are written empty here and filled by the page's script before submit;
			// doPost reads tot_variety, tot_variety1, tot_variety2 and total_wrong by these names.
			response.getWriter().println("<input type='hidden' id='total_wrong' name='total_wrong' value=''>");
			response.getWriter().println("<input type='hidden' id='tot_variety1' name='tot_variety1' value=''>");
			response.getWriter().println("<input type='hidden' id='tot_variety2' name='tot_variety2' value=''>");
			response.getWriter().println("<input type='hidden' id='tot_variety' name='tot_variety' value=''>");
			
			// It starts as "false", so both the confirm dialog and doPost refuse to send until the
			// script marks every score as present.
			response.getWriter().println("<input type='hidden' id='hasallscores' name='hasallscores' value='false'>");
			response.getWriter().println("</form>");
			
			
			response.getWriter().println("<script>");
			response.getWriter().println(" function showConfirmDialoge(){");
			response.getWriter().println(" var hasallscores = document.getElementById('hasallscores').value; ");
			// Only the exact text "true" opens the confirm dialog; anything else shows the
			// missing-scores alert and submits nothing.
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
			response.getWriter().println("var coll = document.getElementsByClassName('collapsible');");
			response.getWriter().println("var i;");
			// Each collapsible button opens and closes the element right after it by switching its
			// max-height between null and its full scroll height. The page layout must keep each
			// content block directly after its button.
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
			response.getWriter().println("function changePenalty(delta){");
			response.getWriter().println("var field=document.getElementById('tot_penalty');");
			response.getWriter().println("var count=document.getElementById('penaltyCount');");
			// An empty field counts as 0, and the result is clamped at 0. For example, a value of
			// 0 with delta -1 becomes -1, which is reset to 0.
			response.getWriter().println("var value=parseInt(field.value||'0',10)+delta;");
			response.getWriter().println("if(value<0){value=0;}");
			response.getWriter().println("field.value=value;");
			response.getWriter().println("count.textContent=value;");
			// The totals are recomputed after every penalty change so that hasallscores and the
			// hidden fields stay current.
			response.getWriter().println("checkScoresJJIFVariety2026();");
			response.getWriter().println("}");
			response.getWriter().println("</script>");

			response.getWriter().println("<script>");

			// Both calls run once at load. changePenalty(0) leaves the value unchanged but copies
			// the preloaded tot_penalty into the visible counter, so a stored "2" shows as 2.
			response.getWriter().println("checkScoresJJIFVariety2026();");
			response.getWriter().println("changePenalty(0);");

			response.getWriter().println("</script>");
			
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Draws the eleven variety1 checkboxes, ticked from the stored comma list when the map has
	 * entries, otherwise from the posted variety1 values.
	 */
	private static void writeVariety1Options(HttpServletResponse response,HashMap<String,String> scoresmap,HttpServletRequest request) throws IOException {
		response.getWriter().println("<section class=\"panel\">");
		response.getWriter().println("<div class=\"tech-grid\">");
		if(scoresmap != null && scoresmap.size() > 0) {
			// The stored test is a substring search on the comma-joined list, so no technique
			// value may contain another one, or both boxes would be ticked.
			writeTechCheckbox(response,"variety1","stand_front_1","Stand Front (1)",scoresmap.containsKey("variety1") && scoresmap.get("variety1").indexOf("stand_front_1") > -1);
			writeTechCheckbox(response,"variety1","sac_front","Sac. Front",scoresmap.containsKey("variety1") && scoresmap.get("variety1").indexOf("sac_front") > -1);
			writeTechCheckbox(response,"variety1","stand_front_2","Stand Front (2)",scoresmap.containsKey("variety1") && scoresmap.get("variety1").indexOf("stand_front_2") > -1);
			writeTechCheckbox(response,"variety1","sac_back","Sac. Back",scoresmap.containsKey("variety1") && scoresmap.get("variety1").indexOf("sac_back") > -1);
			writeTechCheckbox(response,"variety1","stand_back","Stand Back",scoresmap.containsKey("variety1") && scoresmap.get("variety1").indexOf("stand_back") > -1);
			writeTechCheckbox(response,"variety1","submission","Submission",scoresmap.containsKey("variety1") && scoresmap.get("variety1").indexOf("submission") > -1);

			writeTechCheckbox(response,"variety1","knee_drop","Knee Drop",scoresmap.containsKey("variety1") && scoresmap.get("variety1").indexOf("knee_drop") > -1);
			writeTechCheckbox(response,"variety1","atemi","Atemi",scoresmap.containsKey("variety1") && scoresmap.get("variety1").indexOf("atemi") > -1);
			writeTechCheckbox(response,"variety1","td_front","TD Front",scoresmap.containsKey("variety1") && scoresmap.get("variety1").indexOf("td_front") > -1);

			writeTechCheckbox(response,"variety1","undefined","Undefined",scoresmap.containsKey("variety1") && scoresmap.get("variety1").indexOf("undefined") > -1);
			writeTechCheckbox(response,"variety1","td_back","TD Back",scoresmap.containsKey("variety1") && scoresmap.get("variety1").indexOf("td_back") > -1);
		}else {
			// The getParameter null check comes first, because getParameterValues returns null
			// when nothing was posted and Arrays.asList would then fail; here the values must
			// match exactly.
			writeTechCheckbox(response,"variety1","stand_front_1","Stand Front (1)",(request.getParameter("variety1") != null && Arrays.asList(request.getParameterValues("variety1")).contains("stand_front_1")));
			writeTechCheckbox(response,"variety1","sac_front","Sac. Front",(request.getParameter("variety1") != null && Arrays.asList(request.getParameterValues("variety1")).contains("sac_front")));
			writeTechCheckbox(response,"variety1","stand_front_2","Stand Front (2)",(request.getParameter("variety1") != null && Arrays.asList(request.getParameterValues("variety1")).contains("stand_front_2")));
			writeTechCheckbox(response,"variety1","sac_back","Sac. Back",(request.getParameter("variety1") != null && Arrays.asList(request.getParameterValues("variety1")).contains("sac_back")));
			writeTechCheckbox(response,"variety1","stand_back","Stand Back",(request.getParameter("variety1") != null && Arrays.asList(request.getParameterValues("variety1")).contains("stand_back")));
			writeTechCheckbox(response,"variety1","submission","Submission",(request.getParameter("variety1") != null && Arrays.asList(request.getParameterValues("variety1")).contains("submission")));

			writeTechCheckbox(response,"variety1","knee_drop","Knee Drop",(request.getParameter("variety1") != null && Arrays.asList(request.getParameterValues("variety1")).contains("knee_drop")));
			writeTechCheckbox(response,"variety1","atemi","Atemi",(request.getParameter("variety1") != null && Arrays.asList(request.getParameterValues("variety1")).contains("atemi")));
			writeTechCheckbox(response,"variety1","td_front","TD Front",(request.getParameter("variety1") != null && Arrays.asList(request.getParameterValues("variety1")).contains("td_front")));

			writeTechCheckbox(response,"variety1","undefined","Undefined",(request.getParameter("variety1") != null && Arrays.asList(request.getParameterValues("variety1")).contains("undefined")));
			writeTechCheckbox(response,"variety1","td_back","TD Back",(request.getParameter("variety1") != null && Arrays.asList(request.getParameterValues("variety1")).contains("td_back")));
		}
		response.getWriter().println("</div>");
		response.getWriter().println("</section>");
	}

	/**
	 * Same rules as writeVariety1Options, for the ten variety2 techniques; they are read from the
	 * stored variety2 entry or the posted variety2 values.
	 */
	private static void writeVariety2Options(HttpServletResponse response,HashMap<String,String> scoresmap,HttpServletRequest request) throws IOException {
		response.getWriter().println("<section class=\"panel\">");
		response.getWriter().println("<div class=\"tech-grid\">");
		if(scoresmap != null && scoresmap.size() > 0) {
			writeTechCheckbox(response,"variety2","arm_strike","Arm Strike",scoresmap.containsKey("variety2") && scoresmap.get("variety2").indexOf("arm_strike") > -1);
			writeTechCheckbox(response,"variety2","footlock","Footlock",scoresmap.containsKey("variety2") && scoresmap.get("variety2").indexOf("footlock") > -1);
			writeTechCheckbox(response,"variety2","leg_strike","Leg Strike",scoresmap.containsKey("variety2") && scoresmap.get("variety2").indexOf("leg_strike") > -1);
			writeTechCheckbox(response,"variety2","necklock","Necklock",scoresmap.containsKey("variety2") && scoresmap.get("variety2").indexOf("necklock") > -1);
			writeTechCheckbox(response,"variety2","lock_face_up","Lock Face Up",scoresmap.containsKey("variety2") && scoresmap.get("variety2").indexOf("lock_face_up") > -1);
			writeTechCheckbox(response,"variety2","weapon","Weapon",scoresmap.containsKey("variety2") && scoresmap.get("variety2").indexOf("weapon") > -1);
			writeTechCheckbox(response,"variety2","lock_face_down","Lock Face Down",scoresmap.containsKey("variety2") && scoresmap.get("variety2").indexOf("lock_face_down") > -1);
			writeTechCheckbox(response,"variety2","undefined","Undefined",scoresmap.containsKey("variety2") && scoresmap.get("variety2").indexOf("undefined") > -1);
			writeTechCheckbox(response,"variety2","choke_front","Choke Front",scoresmap.containsKey("variety2") && scoresmap.get("variety2").indexOf("choke_front") > -1);
			// The empty span takes up one cell of the two-column grid. Choke Front is the ninth
			// item and fills the left cell of row five, the span fills the right cell, and Choke
			// Back becomes the eleventh item, in the left cell of row six, directly below Choke
			// Front.
			response.getWriter().println("<span></span>");
			writeTechCheckbox(response,"variety2","choke_back","Choke Back",scoresmap.containsKey("variety2") && scoresmap.get("variety2").indexOf("choke_back") > -1);
		}else {
			writeTechCheckbox(response,"variety2","arm_strike","Arm Strike",(request.getParameter("variety2") != null && Arrays.asList(request.getParameterValues("variety2")).contains("arm_strike")));
			writeTechCheckbox(response,"variety2","footlock","Footlock",(request.getParameter("variety2") != null && Arrays.asList(request.getParameterValues("variety2")).contains("footlock")));
			writeTechCheckbox(response,"variety2","leg_strike","Leg Strike",(request.getParameter("variety2") != null && Arrays.asList(request.getParameterValues("variety2")).contains("leg_strike")));
			writeTechCheckbox(response,"variety2","necklock","Necklock",(request.getParameter("variety2") != null && Arrays.asList(request.getParameterValues("variety2")).contains("necklock")));
			writeTechCheckbox(response,"variety2","lock_face_up","Lock Face Up",(request.getParameter("variety2") != null && Arrays.asList(request.getParameterValues("variety2")).contains("lock_face_up")));
			writeTechCheckbox(response,"variety2","weapon","Weapon",(request.getParameter("variety2") != null && Arrays.asList(request.getParameterValues("variety2")).contains("weapon")));
			writeTechCheckbox(response,"variety2","lock_face_down","Lock Face Down",(request.getParameter("variety2") != null && Arrays.asList(request.getParameterValues("variety2")).contains("lock_face_down")));
			writeTechCheckbox(response,"variety2","undefined","Undefined",(request.getParameter("variety2") != null && Arrays.asList(request.getParameterValues("variety2")).contains("undefined")));
			writeTechCheckbox(response,"variety2","choke_front","Choke Front",(request.getParameter("variety2") != null && Arrays.asList(request.getParameterValues("variety2")).contains("choke_front")));
			response.getWriter().println("<span></span>");
			writeTechCheckbox(response,"variety2","choke_back","Choke Back",(request.getParameter("variety2") != null && Arrays.asList(request.getParameterValues("variety2")).contains("choke_back")));
		}
		response.getWriter().println("</div>");
		response.getWriter().println("</section>");
	}

	/**
	 * All boxes of a group share one name, so the browser posts each ticked value as a repeated
	 * parameter. doPost joins these with commas, and every change reruns the score check script.
	 */
	private static void writeTechCheckbox(HttpServletResponse response,String groupName,String value,String label,boolean checked) throws IOException {
		response.getWriter().println("<label class=\"tech-option\"><input class=\"larger\" type=\"checkbox\" name=\""+groupName+"\" value=\""+value+"\" "+(checked ? " checked" : "")+" onchange='checkScoresJJIFVariety2026()'><span>"+label+"</span></label>");
	}
	
}
