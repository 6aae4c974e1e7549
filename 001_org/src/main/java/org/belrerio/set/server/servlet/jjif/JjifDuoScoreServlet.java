/*
 * Renders a phone-sized scoring page for duo performances and accepts the judge's completed form.
 * doGet and every rejection in doPost end in writeScorePage, which prints the page shell. When an
 * event is loaded and a competitor is set, it also prints one of five series forms, chosen from
 * the category level and the active round of MainFrame's current match. Each series form posts
 * per-technique totals, per-part value strings and a hasallscores flag under series-specific
 * names. doPost reads exactly those names into a ScoringObject2 and stores it in MainFrame's
 * referee points under the judge's referee number. Access depends on the device id being a key in
 * MainFrame's referees map whose entry is assigned; doPost reads that id from the SCORING_UUID
 * cookie.
 */
package org.belrerio.set.server.servlet.jjif;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.model2.EventData;
import org.belrerio.set.devices.ScoringObject2;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.punkte.auslosung.helper.DrawRules;
import org.belrerio.set.server.servlet.scoring.RequestHelper;
import org.belrerio.set.utils.NameCleaner;

/**
 * Holds no instance state: every request reads the current match, referee registrations and event
 * data through MainFrame.getInstance() and EventData.getInstance(), so what a page shows and where
 * a score is stored follow whatever those return at that moment.
 */
public class JjifDuoScoreServlet extends HttpServlet {

	/**
	 * Relative URL the reset redirect sends the browser to. A redirect is followed by a GET that
	 * carries none of the posted radio values, so writeFourLevelRadios has nothing to pre-check on
	 * the page that comes back.
	 */
	public static final String SCORE_PAGE = "sc_jjif_duo_score_2023";
	
	/**
	 * Answers a plain page load with one of two notices, yellow READY TO SCORE or a red refusal,
	 * depending only on whether the device id is registered and assigned. The status stays 200 in
	 * both cases, and doGet itself stores nothing.
	 */
	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		resp.setContentType("text/html");
		resp.setStatus(HttpServletResponse.SC_OK);
		
		// Here the device id comes from RequestHelper, whereas doPost scans the request cookies
		// itself for SCORING_UUID.
		String imei = RequestHelper.getImei(req);

		// The && chain is evaluated left to right, so an empty id skips the map entirely and
		// get(imei) is only reached after containsKey has found the key.
		if ( ! imei.equals("") &&
				MainFrame.getInstance().getRefereesApp().containsKey(imei) &&
				MainFrame.getInstance().getRefereesApp().get(imei).isAssigned() ) {
			writeScorePage(req, resp, "READY TO SCORE", "yellow");
		}else{
			// The refusal still renders through writeScorePage, so the event header, competitor
			// card and series form are printed as well; only the notice text and colour differ
			// from the ready case.
			writeScorePage(req, resp, "YOU ARE NOT ALLOWED TO SCORE", "red");
		}
	}
	
	/**
	 * Handles three kinds of post: an empty parameter map, a navigation post carrying reset or
	 * pair, and a score submission from one of the series forms. Scores are stored only when the
	 * SCORING_UUID cookie names an assigned referee and hasallscores reads true; the other
	 * non-navigation outcomes rerender the page with a red notice and status 400. Exceptions from
	 * any inner step reach the final catch, which writes a 400 ERROR page and then prints the
	 * stack trace.
	 */
	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		resp.setContentType("text/html");
		// Status starts at 200 here; each rejecting branch below sets 400 before writing its page,
		// while the success branch keeps 200.
		resp.setStatus(HttpServletResponse.SC_OK);

		try {
			// Each parameter maps to an array of values; every read below takes index 0, so when a
			// name is posted twice only its first value is used.
			Map<String, String[]> paramap = req.getParameterMap();
			
			// A post with no parameters at all skips every check and gets the NO DATA SENT page
			// with status 400.
			if(paramap.size() > 0) {
				
				// reset comes from the hidden field of the RESET form in writeScorePage and pair
				// from the PAIRING form shown to unassigned devices; if either is present, any
				// score fields in the same post are ignored.
				if(paramap.containsKey("reset") || paramap.containsKey("pair")) {
					if(paramap.containsKey("reset")) {
						// Redirects instead of rendering, so the browser reloads the scoring page
						// by GET and the earlier choices are not re-checked.
						resp.sendRedirect(SCORE_PAGE);
					}
					if(paramap.containsKey("pair")) {
						// Target of the PAIRING button printed on the refusal page further down in
						// this method.
						resp.sendRedirect("sc_jjif_duo_pair_2023");
					}
				}else {
					// A new object for each submission, so nothing from an earlier post by the
					// same device carries over; it receives the device id first, then the scores,
					// comment, referee number, info text and pool codes.
					ScoringObject2 obj = new ScoringObject2();
					// True only once a SCORING_UUID cookie is found. The assignment check below
					// tests it first, so a device without the cookie is refused even if the
					// referees map happened to hold an empty-string key.
					boolean hasuuid_imei = false;
					// getCookies() returns null when the request has no cookies, hence the guard
					// before the array is taken and scanned.
					if(req.getCookies() != null && req.getCookies().length > 0) {
						Cookie[] cookies = req.getCookies();				
						for(int i = 0; (cookies != null) && (i < cookies.length); i++) {					
							// The first cookie named SCORING_UUID supplies the device id and the
							// loop stops there, so any later cookie with the same name is ignored.
							if(cookies[i].getName().equals("SCORING_UUID")) {
								obj.setImei(cookies[i].getValue());
								hasuuid_imei = true;
								break;
							}
						}
					}
					// Without the cookie obj still gets an empty id before printDetails runs; the
					// false flag then sends the post to the refusal branch.
					if ( hasuuid_imei == false) {
						obj.setImei("");
					}
					
					// Same three conditions as doGet, applied to the cookie value: the cookie
					// exists, its value is a key of the referees map, and that entry reports
					// isAssigned(). Any failure leads to the PAIRING notice.
					if( hasuuid_imei && 
							MainFrame.getInstance().getRefereesApp().containsKey(obj.getImei()) &&
							MainFrame.getInstance().getRefereesApp().get(obj.getImei()).isAssigned() ) {

						// Stays false unless the form marks itself complete; after the shared
						// printDetails call it chooses between the success page and the 400 NO
						// SCORES SENT page.
						boolean hasscores = false;
						
						// ********************************************************************************
						// COMPLETE
						// ******************************** 
						if(paramap.containsKey("hasallscores") && paramap.get("hasallscores")[0].equals("true")) {
							// Only the exact string true in the first hasallscores value counts.
							// Every series form prints this field as false, so it has to be
							// changed on the page before SEND for the scores to be read.
							hasscores = true;
							
							// All seven scores start at zero; a four-technique series never
							// assigns score_5 or score_6, so they stay 0.0, matching the two zeros
							// it writes into the comment.
							float score_1 = 0.0f;
							float score_2 = 0.0f;
							float score_3 = 0.0f;
							float score_4 = 0.0f;
							float score_5 = 0.0f;
							float score_6 = 0.0f;
							float score_variety = 0.0f;

							// DETAILS
							// ******************************************************
							try {
								// Each series form posts its own tot_ field names, and the block
								// whose first total is present does the reading. The five ifs are
								// independent, so if several series' totals were posted together,
								// each matching block would run and the last one would decide the
								// scores and the comment.
								if(paramap.containsKey("tot_a1")){
									// Commas become dots before parsing, so a decimal comma is
									// accepted: a posted 7,5 parses to 7.5f. A total left at the
									// empty value its hidden field is printed with throws
									// NumberFormatException. A missing tot_a2 to tot_a4 makes get
									// return null, so the dereference throws; either way the catch
									// below rethrows.
									score_1	         = Float.parseFloat(paramap.get("tot_a1")[0].replaceAll(",", "."));
									score_2	         = Float.parseFloat(paramap.get("tot_a2")[0].replaceAll(",", "."));
									score_3	         = Float.parseFloat(paramap.get("tot_a3")[0].replaceAll(",", "."));
									// After the fourth total the comment is assembled as seven
									// semicolon-separated fields: the four a*_values strings as
									// posted, two literal zeros for slots five and six, and the
									// tot_variety text without comma conversion. With value
									// strings p, q, r, s and variety 2 the comment reads
									// p;q;r;s;0;0;2.
									score_4	         = Float.parseFloat(paramap.get("tot_a4")[0].replaceAll(",", "."));
									// d1;d2;d3;d4;d5;d6;variety
									obj.setComment(
											paramap.get("a1_values")[0] + ";" + paramap.get("a2_values")[0] + ";" +
											paramap.get("a3_values")[0] + ";" + paramap.get("a4_values")[0] + ";" +
											"0;0;"+
											paramap.get("tot_variety")[0]);
								}
								// Series B is read like series A under the b names, with the same
								// zero padding in the comment.
								if(paramap.containsKey("tot_b1")){
									score_1	         = Float.parseFloat(paramap.get("tot_b1")[0].replaceAll(",", "."));
									score_2	         = Float.parseFloat(paramap.get("tot_b2")[0].replaceAll(",", "."));
									score_3	         = Float.parseFloat(paramap.get("tot_b3")[0].replaceAll(",", "."));
									score_4	         = Float.parseFloat(paramap.get("tot_b4")[0].replaceAll(",", "."));
									// d1;d2;d3;d4;d5;d6;variety
									obj.setComment(
											paramap.get("b1_values")[0] + ";" + paramap.get("b2_values")[0] + ";" +
											paramap.get("b3_values")[0] + ";" + paramap.get("b4_values")[0] + ";" +
											"0;0;"+
											paramap.get("tot_variety")[0]);
								}
								// Series C also yields four totals and four value strings. The
								// fifth radio group each C technique shows on the page has no
								// field of its own read here, so the comment is padded with 0;0
								// like A and B.
								if(paramap.containsKey("tot_c1")){
									score_1	         = Float.parseFloat(paramap.get("tot_c1")[0].replaceAll(",", "."));
									score_2	         = Float.parseFloat(paramap.get("tot_c2")[0].replaceAll(",", "."));
									score_3	         = Float.parseFloat(paramap.get("tot_c3")[0].replaceAll(",", "."));
									score_4	         = Float.parseFloat(paramap.get("tot_c4")[0].replaceAll(",", "."));
									// d1;d2;d3;d4;d5;d6;variety
									obj.setComment(
											paramap.get("c1_values")[0] + ";" + paramap.get("c2_values")[0] + ";" +
											paramap.get("c3_values")[0] + ";" + paramap.get("c4_values")[0] + ";" +
											"0;0;"+
											paramap.get("tot_variety")[0]);
								}
								// First combined round: six totals tot_abc11 to tot_abc16 fill all
								// six score slots and six value strings fill all six comment
								// slots, so nothing is padded. The slot order is the order in
								// which writeSeriesAbc1 prints the techniques.
								if(paramap.containsKey("tot_abc11")){
									score_1	         = Float.parseFloat(paramap.get("tot_abc11")[0].replaceAll(",", "."));
									score_2	         = Float.parseFloat(paramap.get("tot_abc12")[0].replaceAll(",", "."));
									score_3	         = Float.parseFloat(paramap.get("tot_abc13")[0].replaceAll(",", "."));
									score_4	         = Float.parseFloat(paramap.get("tot_abc14")[0].replaceAll(",", "."));
									// score_5 and score_6 are set only by the two combined-round
									// blocks.
									score_5	         = Float.parseFloat(paramap.get("tot_abc15")[0].replaceAll(",", "."));
									score_6	         = Float.parseFloat(paramap.get("tot_abc16")[0].replaceAll(",", "."));
									// d1;d2;d3;d4;d5;d6;variety
									obj.setComment(
											paramap.get("abc11_values")[0] + ";" + paramap.get("abc12_values")[0] + ";" +
											paramap.get("abc13_values")[0] + ";" + paramap.get("abc14_values")[0] + ";" +
											paramap.get("abc15_values")[0] + ";" + paramap.get("abc16_values")[0] + ";"+
											paramap.get("tot_variety")[0]);
								}
								// Second combined round, with the same six-slot layout under the
								// abc2x names, in writeSeriesAbc2's order.
								if(paramap.containsKey("tot_abc21")){
									score_1	         = Float.parseFloat(paramap.get("tot_abc21")[0].replaceAll(",", "."));
									score_2	         = Float.parseFloat(paramap.get("tot_abc22")[0].replaceAll(",", "."));
									score_3	         = Float.parseFloat(paramap.get("tot_abc23")[0].replaceAll(",", "."));
									score_4	         = Float.parseFloat(paramap.get("tot_abc24")[0].replaceAll(",", "."));
									score_5	         = Float.parseFloat(paramap.get("tot_abc25")[0].replaceAll(",", "."));
									score_6	         = Float.parseFloat(paramap.get("tot_abc26")[0].replaceAll(",", "."));
									// d1;d2;d3;d4;d5;d6;variety
									obj.setComment(
											paramap.get("abc21_values")[0] + ";" + paramap.get("abc22_values")[0] + ";" +
											paramap.get("abc23_values")[0] + ";" + paramap.get("abc24_values")[0] + ";" +
											paramap.get("abc25_values")[0] + ";" + paramap.get("abc26_values")[0] + ";"+
											paramap.get("tot_variety")[0]);
								}
								// Variety is parsed after whichever series block ran, from the
								// tot_variety field that every series form prints. If it is
								// missing or empty, the parse throws and the whole submission ends
								// on the ERROR page with nothing stored.
								score_variety	= Float.parseFloat(paramap.get("tot_variety")[0].replaceAll(",", "."));									
								
							}catch (Exception e1) {
								// The trace is printed and the exception rethrown so that the
								// outer catch of doPost still sends the 400 ERROR page; because
								// storing happens later, a parse failure leaves the referee points
								// untouched.
								e1.printStackTrace();
								throw e1;
							}
							
							// getRefereeNr() yields text, which is parsed to int here. A value
							// that is not a whole number throws NumberFormatException, which
							// reaches the outer ERROR handler before obj is stored.
							obj.setReferee(Integer.parseInt(MainFrame.getInstance().getRefereesApp().get(obj.getImei()).getRefereeNr()));
							// Slots one to six take the technique totals in posted order and slot
							// seven the variety, so for a four-technique series slots five and six
							// hold 0.0.
							obj.setScoreValue(score_1);
							obj.setScoreValue2(score_2);
							obj.setScoreValue3(score_3);
							obj.setScoreValue4(score_4);
							obj.setScoreValue5(score_5);
							obj.setScoreValue6(score_6);
							obj.setScoreValue7(score_variety);
							// Objects are stored only from inside this complete branch, so every
							// entry this servlet puts into the referee points carries the info
							// text complete.
							obj.setInfo("complete");
							// Pool codes are computed from the active round and category of the
							// current match at the moment of submission, not from the round the
							// form was rendered for.
							obj.setComment2(DrawRules.getPoolCodes(MainFrame.getInstance().getKatappMatch().getActRound(), MainFrame.getInstance().getKatappMatch().getCategory()));
							try {
								
								// Stored under the judge's referee number rather than the device
								// id. This happens before any logging, so a failure while writing
								// the log lines does not undo the stored score, and the success
								// page still follows.
								MainFrame.getInstance().getRefereePoints().put(obj.getReferee(), obj);
								
								MainFrame.getInstance().getLogger2().info("------------------------------");
								// Competitor details are logged only when the current match has a
								// non-empty red name; the judge number and paramap.toString() are
								// logged in either case.
								if(MainFrame.getInstance().getKatappMatch().getRedName() != null && ! MainFrame.getInstance().getKatappMatch().getRedName().equals("")) {
									MainFrame.getInstance().getLogger2().info("Category: " + MainFrame.getInstance().getKatappMatch().getCategory());
									MainFrame.getInstance().getLogger2().info("Round: " + MainFrame.getInstance().getKatappMatch().getRound());
									// Names go through the same NameCleaner call as on the page,
									// so log entries and the displayed card match.
									MainFrame.getInstance().getLogger2().info("Name: " + NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedName()));
									MainFrame.getInstance().getLogger2().info("Club/Team: " + NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedClub()));
									MainFrame.getInstance().getLogger2().info("Country: " + NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedCountry()));
								}
								MainFrame.getInstance().getLogger2().info("Judge: " + MainFrame.getInstance().getRefereesApp().get(obj.getImei()).getRefereeNr());
								MainFrame.getInstance().getLogger2().info("Values: " + paramap.toString());
								MainFrame.getInstance().getLogger2().info("------------------------------");
							}catch (Exception e) {
								
							}
						}
						
						// Runs for every post that passed the assignment check, complete or not;
						// for an incomplete post, the object printed has only had setImei applied.
						obj.printDetails();
												
						// ********************************************************************************
						// CHECK INPUT
						// ********************************************************************************
						if(hasscores) {
							resp.setContentType("text/html");
							resp.setStatus(HttpServletResponse.SC_OK);
							
							// The success notice is text followed by a script tag. writeScorePage
							// inserts the comment unescaped into an h2, so the browser executes
							// the alertify.success call while the page loads and shows a toast
							// next to the heading.
							String commentadd = "";
							commentadd = "Scores successfully sent".toUpperCase();
							
							commentadd += "<script>";
							commentadd += "alertify.success('Scores successfully sent');";
							commentadd += "</script>";
							
							// The rerendered page keeps the judge's radio choices, because
							// writeFourLevelRadios reads them from this same request.
							writeScorePage(req, resp, commentadd, "yellow");
						}else {
							resp.setContentType("text/html");
							// Reached by an assigned device whose post lacked hasallscores=true.
							// Nothing is stored, the status is 400, and the form comes back with
							// the posted choices still checked.
							resp.setStatus(HttpServletResponse.SC_BAD_REQUEST);
							
							writeScorePage(req, resp, "No scores sent".toUpperCase(), "red");							
						}
						
					}else {
						resp.setContentType("text/html");
						// Reached when the cookie is missing, its value is not in the referees
						// map, or that referee is not assigned.
						resp.setStatus(HttpServletResponse.SC_BAD_REQUEST);

						String commentadd = "";
						commentadd = "No assignment for imei and referee".toUpperCase();
						commentadd += "<br><br>";
						// The notice carries its own small form whose only field is the hidden
						// pair value, so pressing PAIRING posts back to doPost and takes the
						// redirect branch to the pairing page. It has no action attribute, so it
						// posts to the current URL.
						commentadd += "<form method=\"post\">";
						commentadd += "<input type=\"hidden\" name=\"pair\" id=\"pair\" value=\"pair\">";
						commentadd += "<input type=\"submit\" value=\"PAIRING\">";
						commentadd += "</form>";
						
						writeScorePage(req, resp, commentadd, "red");						
					}
				}				
			}else {

				resp.setContentType("text/html");
				resp.setStatus(HttpServletResponse.SC_BAD_REQUEST);

				// This 400 page still prints the event header and series form when an event is
				// loaded, because writeScorePage makes that decision on its own.
				writeScorePage(req, resp, "No data sent".toUpperCase(), "red");
			}
		}catch (Exception e) {
			// Catches whatever escaped the inner steps, such as a rethrown parse error or a
			// non-numeric referee number, and answers with a red ERROR page.
			resp.setContentType("text/html");
			resp.setStatus(HttpServletResponse.SC_BAD_REQUEST);

			writeScorePage(req, resp, "Error".toUpperCase(), "red");
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes the complete HTML page, calling resp.getWriter() for every line; comment is inserted
	 * as raw HTML and commentcolor into an inline style. The event header, notice, reset form,
	 * competitor card and series form are printed only when EventData has an instance whose number
	 * is above zero; otherwise the page holds just the overview link and the logo. An IOException
	 * from the writer is caught and dropped, so the caller's status and content type stand with
	 * whatever part of the page was written.
	 */
	private void writeScorePage(HttpServletRequest req, HttpServletResponse resp, String comment, String commentcolor) {
		try {
			
			resp.getWriter().println("<html>");
			resp.getWriter().println("<head>");
			// The viewport meta tag sets the layout width to the device width, and the 4vw font
			// sizes for inputs and selects below scale with it.
			resp.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
			resp.getWriter().println("<title>JJIF DUO - SCORING (2023)</title>");
			resp.getWriter().println("<style type=\"text/css\">");
			resp.getWriter().println("body { background:#000000; color:#ffffff; font-family: Helvetica,Arial,sans-serif;font-size: 20px;margin: 10px;padding: 0;text-align: center;background-image: url(../images/award-cermony/award-bg-9.jpg);background-repeat: no-repeat;background-position: center center;background-attachment: fixed;background-size: cover;}");
			resp.getWriter().println(".card { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px;}");
			resp.getWriter().println(".card:hover { box-shadow: 0 8px 16px 0 rgba(209,210,255,0.7);}");
			resp.getWriter().println(".container {  padding: 2px 16px;}");
			resp.getWriter().println(".card2 { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px; padding: 10px;}");
			resp.getWriter().println("img {  max-width:100%;height: auto;}");
			resp.getWriter().println(".centered {margin: auto;width: 100%;}");
			resp.getWriter().println("a { color:#ffffff;text-decoration:none}");
			resp.getWriter().println("a:hover { color: rgba(168,170,255,1); }");
			// A second input:not([type=radio]) rule follows further down; for the properties both
			// rules set, the later one applies. Radios are excluded from both, so they keep their
			// native size.
			resp.getWriter().println("input:not([type=radio]) {font-size: 4vw; width: 90%}");
			resp.getWriter().println("option {font-size: 4vw; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
			resp.getWriter().println("select {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
			resp.getWriter().println("input:not([type=radio]) {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
			// Labels are block elements, so each radio label inside the fieldsets starts on its
			// own line.
			resp.getWriter().println("label { color: #ffffff; display: block; font-size: 16px; letter-spacing: 0.25em; margin: 10px 0 10px 0; text-transform: uppercase;}");
			resp.getWriter().println(".responsive { height: auto; }");
			// These two rules enlarge and centre the alertify dialog buttons used by the confirm
			// and alert calls in the series forms.
			resp.getWriter().println(".alertify .ajs-footer .ajs-buttons.ajs-primary { text-align: center !important; }");
			resp.getWriter().println(".alertify .ajs-footer .ajs-buttons .ajs-button {min-width: 100px !important; min-height: 35px !important; font-size: 30px !important; }");
			
			// Each technique button uses the collapsible class plus one state class. The Java here
			// prints only collapsibleempty; collapsiblehasscores and collapsiblecomplete are the
			// other two gradients defined for it.
			resp.getWriter().println(".collapsible {background: linear-gradient( 90deg, rgb(174, 0, 0) 0%, rgb(2, 1, 6) 100%, rgb(0, 0, 0) 100% ); font-size: 30px; color: #fff; cursor: pointer; padding: 18px; width: 100%; border: none; text-align: center; outline: none; text-transform: uppercase; margin-bottom: 10px; margin-top: 10px; font-weight: bold;}");
			resp.getWriter().println(".collapsibleempty {background: linear-gradient( 90deg, rgb(60, 60, 60) 0%, rgb(2, 1, 6) 100%, rgb(225, 225, 225) 100% ); }");
			resp.getWriter().println(".collapsiblehasscores {background: linear-gradient( 90deg, rgb(98, 87, 0) 0%, rgb(2, 1, 6) 100%, rgb(225, 225, 225) 100% ); }");
			resp.getWriter().println(".collapsiblecomplete {background: linear-gradient( 90deg, rgb(4, 49, 1) 0%, rgb(2, 1, 6) 100%, rgb(225, 225, 225) 100% ); }");
			resp.getWriter().println(".active, .collapsible:hover {background-color: #555;}");
			// The :after content shows a plus sign on a closed button, and the .active rule below
			// replaces it with a minus while it is open. The escapes are doubled in Java so the
			// CSS receives a single backslash.
			resp.getWriter().println(".collapsible:after {content: '\\002B';color: white;font-weight: bold;float: right;margin-left: 5px;}");
			resp.getWriter().println(".active:after {content: '\\2212';}");
			// Content panels start at max-height 0 with hidden overflow, which keeps every section
			// folded until the inline click handler sets a pixel max-height; the transition
			// animates that change over 0.2s.
			resp.getWriter().println(".content {padding: 0 18px;max-height: 0;overflow: hidden;transition: max-height 0.2s ease-out;}");
			
			resp.getWriter().println("</style>");

			resp.getWriter().println("<link rel=\"shortcut icon\" href=\"../images/favicon.ico\">");
			resp.getWriter().println("<script src=\"../js/alertifyjs/alertify.min.js\"></script>");
			resp.getWriter().println("<link rel=\"stylesheet\" href=\"../js/alertifyjs/css/alertify.min.css\" />");
			resp.getWriter().println("<link rel=\"stylesheet\" href=\"../js/alertifyjs/css/themes/default.min.css\" />");
			
			resp.getWriter().println("<script src='../js/jquery.min.js'></script>");			
			// The current time in milliseconds is appended as a query string, so every render
			// requests scoring.css under a new URL and the browser does not reuse a cached copy.
			resp.getWriter().println("<link rel=\"stylesheet\" href=\"../js/scoring.css?"+ System.currentTimeMillis() +"\" />");
			// Scripts in the head load before the body's inline scripts run, so whatever these
			// files define is available to the handlers and calls that the series forms print.
			resp.getWriter().println("<script src=\"../js/scoring_jjifduo.js\"></script>");
			
			resp.getWriter().println("</head>");
			resp.getWriter().println("<body>");

			// HEADER DATA
			// *********************************************************************
			if(EventData.getInstance() != null && EventData.getInstance().getNumber() > 0) {
				// Everything from here through the series form is printed only for a loaded event
				// with a positive number. The null test comes first, so getNumber() is called only
				// on an existing instance.
				resp.getWriter().println("<div class=\"card2\">");
				{
					resp.getWriter().println("<div class=\"container\">");					
					resp.getWriter().println("<h2>"+"JJIF DUO - SCORING (2023)".toUpperCase()+"</h2>");
					
					// The label from RequestHelper is shown with REFEREE replaced by JUDGE, so
					// REFEREE 3 becomes JUDGE 3; an empty label prints no heading.
					String referee = RequestHelper.getReferee(req);
					if( ! referee.equals("")) {
						resp.getWriter().println("<h2>"+referee.replace("REFEREE", "JUDGE")+"</h2>");
					}
					resp.getWriter().println("</div>");					
				}
				resp.getWriter().println("</div>");
							
				
				// COMMENTS
				// *********************************************************************
				resp.getWriter().println("<div class=\"card2\">");
				{
					resp.getWriter().println("<div class=\"container\">");
					
					// A null or empty comment prints no notice heading, and the RESET form below
					// is printed either way.
					if(comment != null && ! comment.equals("")) {				
						resp.getWriter().println("<h2 style='color:"+commentcolor+";'>"+comment+"</h2>");
					}
					// Posting this form sends only the hidden reset field, so doPost redirects
					// back to the scoring page without reaching any score checks.
					resp.getWriter().println("<form method=\"post\">");
					resp.getWriter().println("<input type=\"hidden\" name=\"reset\" id=\"reset\" value=\"RESET\">");
					resp.getWriter().println("<input type=\"submit\" value=\"RESET\">");
					resp.getWriter().println("</form>");
					resp.getWriter().println("</div>");					
				}
				resp.getWriter().println("</div>");
				
				
				// CATEGORY DATA
				// *********************************************************************				
				resp.getWriter().println("<div class=\"card2\">");
				{
					resp.getWriter().println("<div class=\"container\">");				
					// The competitor card, and further down the series form, appear only when the
					// current match has a non-empty red name, so with no competitor set there is
					// nothing to score.
					if(MainFrame.getInstance().getKatappMatch().getRedName() != null && ! MainFrame.getInstance().getKatappMatch().getRedName().equals("")) {
						resp.getWriter().println("<h4>"
													+ MainFrame.getInstance().getKatappMatch().getCategory()	+ "<br>"
													+ NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedName())	+ "<br>"
													+ NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedClub()) 	+ ", "
													+ NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedCountry()) + "<br>"
												 + "<img src=\"../images/world48/"+NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedCountry()).toUpperCase()+".png\" border=\"0\"><br>"
												 + "ROUND: " + MainFrame.getInstance().getKatappMatch().getRound()
												 + "</h4>");
					}
					resp.getWriter().println("</div>");
				}
				resp.getWriter().println("</div>");

				// *********************************************************************
				// *********************************************************************
				
				if(MainFrame.getInstance().getKatappMatch().getRedName() != null && ! MainFrame.getInstance().getKatappMatch().getRedName().equals("")) {

					// The series to score depends on both the category's level and the active
					// round. Rounds 1 to 3 rotate through A, B and C with a starting series per
					// level (WORLD starts at A, ADVANCED at B, NOVICE at C), while rounds 4 and 5
					// give the two combined forms at every level; ADVANCED in round 3, for
					// example, gets writeSeriesA. Any other level text or round number prints no
					// form at all.
					String level = DrawRules.getLevel(MainFrame.getInstance().getKatappMatch().getCategory());
					int actround = MainFrame.getInstance().getKatappMatch().getActRound();
					
					if(level.equals("WORLD")) {
						if(actround == 1) {
							// The writer chosen here fixes which tot_ and _values names the page
							// posts, and therefore which reading block in doPost handles the
							// submission.
							writeSeriesA(req, resp);
						}
						if(actround == 2){
							writeSeriesB(req, resp);
						}
						if(actround == 3) {
							writeSeriesC(req, resp);
						}
						if(actround == 4){
							writeSeriesAbc1(req, resp);
						}
						if(actround == 5){
							writeSeriesAbc2(req, resp);
						}
					}
					// ADVANCED shifts the first three rounds by one series: B, then C, then A.
					if(level.equals("ADVANCED")) {
						if(actround == 1) {
							writeSeriesB(req, resp);
						}
						if(actround == 2) {
							writeSeriesC(req, resp);
						}
						if(actround == 3) {
							writeSeriesA(req, resp);
						}
						if(actround == 4){
							writeSeriesAbc1(req, resp);
						}
						if(actround == 5){
							writeSeriesAbc2(req, resp);
						}
					}
					// NOVICE shifts them by two: C, then A, then B.
					if(level.equals("NOVICE")) {
						if(actround == 1) {
							writeSeriesC(req, resp);
						}
						if(actround == 2) {
							writeSeriesA(req, resp);
						}
						if(actround == 3) {
							writeSeriesB(req, resp);
						}
						if(actround == 4){
							// Rounds 4 and 5 map to the same two combined forms at all three
							// levels.
							writeSeriesAbc1(req, resp);
						}
						if(actround == 5){
							writeSeriesAbc2(req, resp);
						}
					}					
				}
			}

			// URLS
			// *********************************************************************
			resp.getWriter().println("<div class=\"card2\">");
			{
				resp.getWriter().println("<div class=\"container\">");
				// Printed whether or not an event is loaded, so every rendering, the ERROR page
				// included, links to the overview URL that MainFrame supplies.
				resp.getWriter().println("<p><a href=\""+MainFrame.getInstance().getScoringUrl()+"\">SCORING WEB APPS OVERVIEW</a></p>");
				resp.getWriter().println("</div>");					
			}
			resp.getWriter().println("</div>");
			resp.getWriter().println("<img src=\"../images/sd_contour_transp_320_33.png\" border=\"0\" style=\"display:block;margin:15px auto\" >");
			resp.getWriter().println("</body>");
			resp.getWriter().println("</html>");
		} catch (IOException e) {
		
		}
		
	}	
	
	// *******************************************************************************
	// ******************************************************************************* JJIF DUO A
	// *******************************************************************************
	public static void writeFourLevelRadios(HttpServletRequest req, HttpServletResponse resp, String idname, String jsname) {
		// Prints one fieldset of radios with values 0 to 3, all named idname, so the browser posts
		// idname=choice with the surrounding form; each radio's onchange calls the JavaScript
		// function named jsname with no arguments. The radio matching the request's own idname
		// parameter is pre-checked, so a page rendered from a post keeps the judge's choices: with
		// a1_1=2 in the request, the radio with id a1_1_2 is checked. An IOException from the
		// writer is dropped.
		try {
			resp.getWriter().println("<fieldset>");					
			// Each option repeats the same test: the parameter must be non-null and equal to the
			// option's digit as text, so a missing parameter, or one posted as 02, leaves every
			// option unchecked.
			resp.getWriter().println("<input type='radio' id='"+idname+"_0' name='"+idname+"' value='0' onchange='"+jsname+"()' "+((req.getParameter(""+idname) != null && req.getParameter(""+idname).equals("0")) ? " checked " : "" )+">");
			resp.getWriter().println("<label for='"+idname+"_0'> 0</label> ");
			resp.getWriter().println("<input type='radio' id='"+idname+"_1' name='"+idname+"' value='1' onchange='"+jsname+"()' "+((req.getParameter(""+idname) != null &&req.getParameter(""+idname).equals("1")) ? " checked " : "" )+">");
			resp.getWriter().println("<label for='"+idname+"_1'> 1</label> ");
			resp.getWriter().println("<input type='radio' id='"+idname+"_2' name='"+idname+"' value='2' onchange='"+jsname+"()' "+((req.getParameter(""+idname) != null &&req.getParameter(""+idname).equals("2")) ? " checked " : "" )+">");
			resp.getWriter().println("<label for='"+idname+"_2'> 2</label>");
			resp.getWriter().println("<input type='radio' id='"+idname+"_3' name='"+idname+"' value='3' onchange='"+jsname+"()' "+((req.getParameter(""+idname) != null &&req.getParameter(""+idname).equals("3")) ? " checked " : "" )+">");
			resp.getWriter().println("<label for='"+idname+"_3'> 3</label> ");
			resp.getWriter().println("</fieldset>");						
		} catch (IOException e) {
		}
	}
	

	/**
	 * Same output and pre-check rule as writeFourLevelRadios but with values 0 to 2 only. Every
	 * series form uses it for its variety group, which therefore posts variety=0, 1 or 2 alongside
	 * the technique radios.
	 */
	public static void writeThreeLevelRadios(HttpServletRequest req, HttpServletResponse resp, String idname, String jsname) {
		try {
			resp.getWriter().println("<fieldset>");					
			resp.getWriter().println("<input type='radio' id='"+idname+"_0' name='"+idname+"' value='0' onchange='"+jsname+"()' "+((req.getParameter(""+idname) != null && req.getParameter(""+idname).equals("0")) ? " checked " : "" )+">");
			resp.getWriter().println("<label for='"+idname+"_0'> 0</label> ");
			resp.getWriter().println("<input type='radio' id='"+idname+"_1' name='"+idname+"' value='1' onchange='"+jsname+"()' "+((req.getParameter(""+idname) != null &&req.getParameter(""+idname).equals("1")) ? " checked " : "" )+">");
			resp.getWriter().println("<label for='"+idname+"_1'> 1</label> ");
			resp.getWriter().println("<input type='radio' id='"+idname+"_2' name='"+idname+"' value='2' onchange='"+jsname+"()' "+((req.getParameter(""+idname) != null &&req.getParameter(""+idname).equals("2")) ? " checked " : "" )+">");
			resp.getWriter().println("<label for='"+idname+"_2'> 2</label>");
			resp.getWriter().println("</fieldset>");						
		} catch (IOException e) {
		}
	}
	
	/**
	 * Prints the series A form: four collapsible techniques A1 to A4, each split into four parts
	 * scored 0 to 3, then a variety group scored 0 to 2, a SEND button and the hidden fields that
	 * doPost reads. The form is named poomsae1 and has no action, so it posts back to this page's
	 * URL, and every radio change calls checkScoresJJIFDuoA. The hidden tot_ and _values fields
	 * are printed empty and hasallscores as false, and this method sets nothing into them.
	 */
	public static void writeSeriesA(HttpServletRequest req, HttpServletResponse resp) {
		try {
			
			// ** SCORE FORM
			resp.getWriter().println("<form method=\"post\" id=\"poomsae1\" name=\"poomsae1\">");
			
			// ** DETAILS ***********************************************************************************************************************
			
			// ** 4 DE ***************************************
			
			
			// ** a1, a2, a3, a4 & variety
			resp.getWriter().println("<div class=\"card2\">");
			{
				resp.getWriter().println("<div class=\"container\">");
					resp.getWriter().println("<h2>SERIES A</h2>");
						
					// ** a1 ******************************************************************************************************************
					resp.getWriter().println("<button type=\"button\" class=\"collapsible collapsibleempty\" id=\"btn_a1\">A1: <span id=\"total_a1\"></span><br><img src=\"../images/jjif-duo-a1.jpg\" height=\"100px\"></button>");
					// The content div must directly follow its button: the collapse script opens
					// button.nextElementSibling, so anything printed between the two would be
					// toggled instead.
					resp.getWriter().println("<div class=\"content collapsibleempty\">");
					
					// ** a1_1 ******************************************************************************************************************
					resp.getWriter().println("<h3>A1 - 1st Part: Attack</h3>");
					// Parts a1_1 to a1_4 post with the form as well, but doPost reads only the
					// hidden totals and value strings, apart from logging the whole parameter map.
					writeFourLevelRadios(req, resp, "a1_1", "checkScoresJJIFDuoA");
					// ** a1_2 ******************************************************************************************************************
					resp.getWriter().println("<h3>A1 - 2nd Part: First defense</h3>");
					writeFourLevelRadios(req, resp, "a1_2", "checkScoresJJIFDuoA");
					// ** a1_3 ******************************************************************************************************************
					resp.getWriter().println("<h3>A1 - 3rd Part: Throw / Takedow</h3>");
					writeFourLevelRadios(req, resp, "a1_3", "checkScoresJJIFDuoA");
					// ** a1_4 ******************************************************************************************************************
					resp.getWriter().println("<h3>A1 - 4th Part: Closing</h3>");
					writeFourLevelRadios(req, resp, "a1_4", "checkScoresJJIFDuoA");
					resp.getWriter().println("</div>");
					// ** a1********************************************************************************************************************					
					
										
					// ** a2 ******************************************************************************************************************
					resp.getWriter().println("<button type=\"button\" class=\"collapsible collapsibleempty\" id=\"btn_a2\">A2: <span id=\"total_a2\"></span><br><img src=\"../images/jjif-duo-a2.jpg\" height=\"100px\"></button>");
					resp.getWriter().println("<div class=\"content collapsibleempty\">");
					
					// ** a2_1 ******************************************************************************************************************
					resp.getWriter().println("<h3>A2 - 1st Part: Attack</h3>");
					writeFourLevelRadios(req, resp, "a2_1", "checkScoresJJIFDuoA");
					// ** a2_2 ******************************************************************************************************************
					resp.getWriter().println("<h3>A2 - 2nd Part: First defense</h3>");
					writeFourLevelRadios(req, resp, "a2_2", "checkScoresJJIFDuoA");
					// ** a2_3 ******************************************************************************************************************
					resp.getWriter().println("<h3>A2 - 3rd Part: Throw / Takedow</h3>");
					writeFourLevelRadios(req, resp, "a2_3", "checkScoresJJIFDuoA");
					// ** a2_4 ******************************************************************************************************************
					resp.getWriter().println("<h3>A2 - 4th Part: Closing</h3>");
					writeFourLevelRadios(req, resp, "a2_4", "checkScoresJJIFDuoA");
					resp.getWriter().println("</div>");
					// ** a2********************************************************************************************************************					
					
					// ** a3 ******************************************************************************************************************
					resp.getWriter().println("<button type=\"button\" class=\"collapsible collapsibleempty\" id=\"btn_a3\">A3: <span id=\"total_a3\"></span><br><img src=\"../images/jjif-duo-a3.jpg\" height=\"100px\"></button>");
					resp.getWriter().println("<div class=\"content collapsibleempty\">");
					
					// ** a3_1 ******************************************************************************************************************
					resp.getWriter().println("<h3>A3 - 1st Part: Attack</h3>");
					writeFourLevelRadios(req, resp, "a3_1", "checkScoresJJIFDuoA");
					// ** a3_2 ******************************************************************************************************************
					resp.getWriter().println("<h3>A3 - 2nd Part: First defense</h3>");
					writeFourLevelRadios(req, resp, "a3_2", "checkScoresJJIFDuoA");
					// ** a3_3 ******************************************************************************************************************
					resp.getWriter().println("<h3>A3 - 3rd Part: Throw / Takedow</h3>");
					writeFourLevelRadios(req, resp, "a3_3", "checkScoresJJIFDuoA");
					// ** a3_4 ******************************************************************************************************************
					resp.getWriter().println("<h3>A3 - 4th Part: Closing</h3>");
					writeFourLevelRadios(req, resp, "a3_4", "checkScoresJJIFDuoA");
					resp.getWriter().println("</div>");
					// ** a3********************************************************************************************************************					
					
					// ** a4 ******************************************************************************************************************
					resp.getWriter().println("<button type=\"button\" class=\"collapsible collapsibleempty\" id=\"btn_a4\">A4: <span id=\"total_a4\"></span><br><img src=\"../images/jjif-duo-a4.jpg\" height=\"100px\"></button>");
					resp.getWriter().println("<div class=\"content collapsibleempty\">");
					
					// ** a4_1 ******************************************************************************************************************
					resp.getWriter().println("<h3>A4 - 1st Part: Attack</h3>");
					writeFourLevelRadios(req, resp, "a4_1", "checkScoresJJIFDuoA");
					// ** a4_2 ******************************************************************************************************************
					resp.getWriter().println("<h3>A4 - 2nd Part: First defense</h3>");
					writeFourLevelRadios(req, resp, "a4_2", "checkScoresJJIFDuoA");
					// ** a4_3 ******************************************************************************************************************
					resp.getWriter().println("<h3>A4 - 3rd Part: Throw / Takedow</h3>");
					writeFourLevelRadios(req, resp, "a4_3", "checkScoresJJIFDuoA");
					// ** a4_4 ******************************************************************************************************************
					resp.getWriter().println("<h3>A4 - 4th Part: Closing</h3>");
					writeFourLevelRadios(req, resp, "a4_4", "checkScoresJJIFDuoA");
					resp.getWriter().println("</div>");
					// ** a4********************************************************************************************************************									
					

				// ** CLOSE DETAILS **********************************
				resp.getWriter().println("</div>");
			}
			resp.getWriter().println("</div>");
			
			// ** a5 -- Variety *****************************************************************************************************************
			resp.getWriter().println("<div class=\"card2\">");
			{
				resp.getWriter().println("<div class=\"container\">");
					// Variety has its own card outside the technique list but still inside
					// poomsae1, so its radios post with the rest; it uses the three-level group, 0
					// to 2.
					resp.getWriter().println("<button type=\"button\" class=\"collapsible collapsibleempty\" id=\"btn_variety\">Variety: <span id=\"total_variety\"></span></button>");
					resp.getWriter().println("<div class=\"content collapsibleempty\">");
					writeThreeLevelRadios(req, resp, "variety", "checkScoresJJIFDuoA");
					resp.getWriter().println("</div>");
				resp.getWriter().println("</div>");
			}
			resp.getWriter().println("</div>");			
			// ** a5 ****************************************************************************************************************************			
			// ** DETAILS ***********************************************************************************************************************
			

			// ** SEND
			resp.getWriter().println("<div class=\"card2\">");
			{
				resp.getWriter().println("<div class=\"container\">");
				// SEND is a plain button rather than a submit input, so the form is posted only
				// through showConfirmDialoge, which checks hasallscores first.
				resp.getWriter().println("<input type=\"button\"  value=\"SEND\" onclick=\"showConfirmDialoge();\">");
				resp.getWriter().println("</div>");
			}
			resp.getWriter().println("</div>");

			// doPost selects the series A block by the presence of tot_a1 and then reads these
			// fields by exactly these names, so renaming any of them breaks the submission. They
			// are printed empty, and this method fills none of them.
			resp.getWriter().println("<input type='hidden' id='tot_a1' name='tot_a1' value=''>");
			resp.getWriter().println("<input type='hidden' id='tot_a2' name='tot_a2' value=''>");
			resp.getWriter().println("<input type='hidden' id='tot_a3' name='tot_a3' value=''>");
			resp.getWriter().println("<input type='hidden' id='tot_a4' name='tot_a4' value=''>");
			resp.getWriter().println("<input type='hidden' id='tot_variety' name='tot_variety' value=''>");
			
			resp.getWriter().println("<input type='hidden' id='a1_values' name='a1_values' value=''>");
			resp.getWriter().println("<input type='hidden' id='a2_values' name='a2_values' value=''>");
			resp.getWriter().println("<input type='hidden' id='a3_values' name='a3_values' value=''>");
			resp.getWriter().println("<input type='hidden' id='a4_values' name='a4_values' value=''>");
			
			// Printed as false; on the server, nothing is stored unless this reads true when the
			// form arrives.
			resp.getWriter().println("<input type='hidden' id='hasallscores' name='hasallscores' value='false'>");
			resp.getWriter().println("</form>");

			resp.getWriter().println("<script>");
			// Asks for confirmation with alertify and submits poomsae1 on OK; when hasallscores is
			// not true, it shows a missing-scores alert instead and the form is not sent.
			// Cancelling either dialog shows a Cancel toast.
			resp.getWriter().println(" function showConfirmDialoge(){");
			resp.getWriter().println(" var hasallscores = document.getElementById('hasallscores').value; ");
			resp.getWriter().println(" if(hasallscores == 'true'){");
			resp.getWriter().println("alertify.confirm('Confirm Score', 'Do you want to Send the Score?', ");
			resp.getWriter().println(" function(){ document.getElementById(\"poomsae1\").submit(); }");
			resp.getWriter().println(" , function(){ alertify.error('Cancel')});");
			resp.getWriter().println(" }else{");
			resp.getWriter().println("alertify.alert('Missing Scores:', 'Some Scores are missing!', function(){ alertify.error('Cancel'); });");
			resp.getWriter().println(" }");
			resp.getWriter().println(" }");
			resp.getWriter().println("</script>");
			
			resp.getWriter().println("<script>");
			// Attaches a click handler to every collapsible button. The handler toggles the active
			// class, which swaps the plus sign for a minus. It opens the following content div by
			// setting its max-height to its scrollHeight in pixels, or closes it by clearing
			// max-height back to the CSS value of 0.
			resp.getWriter().println("var coll = document.getElementsByClassName('collapsible');");
			resp.getWriter().println("var i;");	
			resp.getWriter().println("for (i = 0; i < coll.length; i++) {");
			resp.getWriter().println("coll[i].addEventListener('click', function() {");
			resp.getWriter().println("this.classList.toggle('active');");
			resp.getWriter().println(" var content = this.nextElementSibling;");
			resp.getWriter().println(" if (content.style.maxHeight){");
			resp.getWriter().println("content.style.maxHeight = null;");
			resp.getWriter().println("} else {");
			resp.getWriter().println("content.style.maxHeight = content.scrollHeight + 'px';");
			resp.getWriter().println("} ");
			resp.getWriter().println("});");
			resp.getWriter().println("}");
			resp.getWriter().println("</script>");

			resp.getWriter().println("<script>");
			// Calls checkScoresJJIFDuoA once after the form exists. Radios pre-checked from the
			// request fire no change event, so without this call the function would not run for
			// them until the judge changes something.
			resp.getWriter().println("checkScoresJJIFDuoA();");
			resp.getWriter().println("</script>");
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// *******************************************************************************
	// ******************************************************************************* JJIF DUO B
	// *******************************************************************************
	public static void writeSeriesB(HttpServletRequest req, HttpServletResponse resp) {
		// Same structure as writeSeriesA, with the b keys, techniques B1 to B4 of four parts each,
		// and checkScoresJJIFDuoB as the change handler. Its hidden fields tot_b1 to tot_b4 and
		// b1_values to b4_values select and feed the series B block in doPost.
		try {
			
			// Every series form uses the id poomsae1, which showConfirmDialoge submits by id;
			// writeScorePage prints at most one series form per page, so the id stays unique.
			resp.getWriter().println("<form method=\"post\" id=\"poomsae1\" name=\"poomsae1\">");
			
			// ** DETAILS ***********************************************************************************************************************
			// ** b1, b2, b3, b4 & variety
			resp.getWriter().println("<div class=\"card2\">");
			{
				resp.getWriter().println("<div class=\"container\">");
					resp.getWriter().println("<h2>SERIES B</h2>");
						
					// ** b1 ******************************************************************************************************************
					resp.getWriter().println("<button type=\"button\" class=\"collapsible collapsibleempty\" id=\"btn_b1\">B1: <span id=\"total_b1\"></span><br><img src=\"../images/jjif-duo-b1.jpg\" height=\"100px\"></button>");
					resp.getWriter().println("<div class=\"content collapsibleempty\">");
					
					// ** b1_1 ******************************************************************************************************************
					resp.getWriter().println("<h3>B1 - 1st Part: Attack</h3>");
					// All B radio groups call checkScoresJJIFDuoB on change, the handler paired
					// with this form's hidden b fields.
					writeFourLevelRadios(req, resp, "b1_1", "checkScoresJJIFDuoB");
					// ** b1_2 ******************************************************************************************************************
					resp.getWriter().println("<h3>B1 - 2nd Part: First defense</h3>");
					writeFourLevelRadios(req, resp, "b1_2", "checkScoresJJIFDuoB");
					// ** b1_3 ******************************************************************************************************************
					resp.getWriter().println("<h3>B1 - 3rd Part: Throw / Takedow</h3>");
					writeFourLevelRadios(req, resp, "b1_3", "checkScoresJJIFDuoB");
					// ** b1_4 ******************************************************************************************************************
					resp.getWriter().println("<h3>B1 - 4th Part: Closing</h3>");
					writeFourLevelRadios(req, resp, "b1_4", "checkScoresJJIFDuoB");
					resp.getWriter().println("</div>");
					// ** b1********************************************************************************************************************					
					
										
					// ** b2 ******************************************************************************************************************
					resp.getWriter().println("<button type=\"button\" class=\"collapsible collapsibleempty\" id=\"btn_b2\">B2: <span id=\"total_b2\"></span><br><img src=\"../images/jjif-duo-b2.jpg\" height=\"100px\"></button>");
					resp.getWriter().println("<div class=\"content collapsibleempty\">");
					
					// ** b2_1 ******************************************************************************************************************
					resp.getWriter().println("<h3>B2 - 1st Part: Attack</h3>");
					writeFourLevelRadios(req, resp, "b2_1", "checkScoresJJIFDuoB");
					// ** b2_2 ******************************************************************************************************************
					resp.getWriter().println("<h3>B2 - 2nd Part: First defense</h3>");
					writeFourLevelRadios(req, resp, "b2_2", "checkScoresJJIFDuoB");
					// ** b2_3 ******************************************************************************************************************
					resp.getWriter().println("<h3>B2 - 3rd Part: Throw / Takedow</h3>");
					writeFourLevelRadios(req, resp, "b2_3", "checkScoresJJIFDuoB");
					// ** b2_4 ******************************************************************************************************************
					resp.getWriter().println("<h3>B2 - 4th Part: Closing</h3>");
					writeFourLevelRadios(req, resp, "b2_4", "checkScoresJJIFDuoB");
					resp.getWriter().println("</div>");
					// ** b2********************************************************************************************************************					
					
					// ** b3 ******************************************************************************************************************
					resp.getWriter().println("<button type=\"button\" class=\"collapsible collapsibleempty\" id=\"btn_b3\">B3: <span id=\"total_b3\"></span><br><img src=\"../images/jjif-duo-b3.jpg\" height=\"100px\"></button>");
					resp.getWriter().println("<div class=\"content collapsibleempty\">");
					
					// ** b3_1 ******************************************************************************************************************
					resp.getWriter().println("<h3>B3 - 1st Part: Attack</h3>");
					writeFourLevelRadios(req, resp, "b3_1", "checkScoresJJIFDuoB");
					// ** b3_2 ******************************************************************************************************************
					resp.getWriter().println("<h3>B3 - 2nd Part: First defense</h3>");
					writeFourLevelRadios(req, resp, "b3_2", "checkScoresJJIFDuoB");
					// ** b3_3 ******************************************************************************************************************
					resp.getWriter().println("<h3>B3 - 3rd Part: Throw / Takedow</h3>");
					writeFourLevelRadios(req, resp, "b3_3", "checkScoresJJIFDuoB");
					// ** b3_4 ******************************************************************************************************************
					resp.getWriter().println("<h3>B3 - 4th Part: Closing</h3>");
					writeFourLevelRadios(req, resp, "b3_4", "checkScoresJJIFDuoB");
					resp.getWriter().println("</div>");
					// ** b3********************************************************************************************************************					
					
					// ** B4 ******************************************************************************************************************
					resp.getWriter().println("<button type=\"button\" class=\"collapsible collapsibleempty\" id=\"btn_b4\">B4: <span id=\"total_b4\"></span><br><img src=\"../images/jjif-duo-b4.jpg\" height=\"100px\"></button>");
					resp.getWriter().println("<div class=\"content collapsibleempty\">");
					
					// ** b4_1 ******************************************************************************************************************
					resp.getWriter().println("<h3>B4 - 1st Part: Attack</h3>");
					writeFourLevelRadios(req, resp, "b4_1", "checkScoresJJIFDuoB");
					// ** b4_2 ******************************************************************************************************************
					resp.getWriter().println("<h3>B4 - 2nd Part: First defense</h3>");
					writeFourLevelRadios(req, resp, "b4_2", "checkScoresJJIFDuoB");
					// ** b4_3 ******************************************************************************************************************
					resp.getWriter().println("<h3>B4 - 3rd Part: Throw / Takedow</h3>");
					writeFourLevelRadios(req, resp, "b4_3", "checkScoresJJIFDuoB");
					// ** b4_4 ******************************************************************************************************************
					resp.getWriter().println("<h3>B4 - 4th Part: Closing</h3>");
					writeFourLevelRadios(req, resp, "b4_4", "checkScoresJJIFDuoB");
					resp.getWriter().println("</div>");
					// ** b4********************************************************************************************************************									
					

				// ** CLOSE DETAILS **********************************
				resp.getWriter().println("</div>");
			}
			resp.getWriter().println("</div>");
			
			// ** b5 -- Variety *****************************************************************************************************************
			resp.getWriter().println("<div class=\"card2\">");
			{
				resp.getWriter().println("<div class=\"container\">");
					// Variety uses the same ids and name in every series form, which is why doPost
					// can read tot_variety without knowing the series.
					resp.getWriter().println("<button type=\"button\" class=\"collapsible collapsibleempty\" id=\"btn_variety\">Variety: <span id=\"total_variety\"></span></button>");
					resp.getWriter().println("<div class=\"content collapsibleempty\">");
					writeThreeLevelRadios(req, resp, "variety", "checkScoresJJIFDuoB");
					resp.getWriter().println("</div>");
				resp.getWriter().println("</div>");
			}
			resp.getWriter().println("</div>");			
			// ** b5 ****************************************************************************************************************************			
			// ** DETAILS ***********************************************************************************************************************
			

			// ** SEND
			resp.getWriter().println("<div class=\"card2\">");
			{
				resp.getWriter().println("<div class=\"container\">");
				resp.getWriter().println("<input type=\"button\"  value=\"SEND\" onclick=\"showConfirmDialoge();\">");
				resp.getWriter().println("</div>");				
			}
			resp.getWriter().println("</div>");

			// tot_b1 selects the series B block in doPost; the remaining names here are read there
			// exactly as written.
			resp.getWriter().println("<input type='hidden' id='tot_b1' name='tot_b1' value=''>");
			resp.getWriter().println("<input type='hidden' id='tot_b2' name='tot_b2' value=''>");
			resp.getWriter().println("<input type='hidden' id='tot_b3' name='tot_b3' value=''>");
			resp.getWriter().println("<input type='hidden' id='tot_b4' name='tot_b4' value=''>");
			resp.getWriter().println("<input type='hidden' id='tot_variety' name='tot_variety' value=''>");
			
			resp.getWriter().println("<input type='hidden' id='b1_values' name='b1_values' value=''>");
			resp.getWriter().println("<input type='hidden' id='b2_values' name='b2_values' value=''>");
			resp.getWriter().println("<input type='hidden' id='b3_values' name='b3_values' value=''>");
			resp.getWriter().println("<input type='hidden' id='b4_values' name='b4_values' value=''>");
			
			resp.getWriter().println("<input type='hidden' id='hasallscores' name='hasallscores' value='false'>");
			resp.getWriter().println("</form>");
			
			resp.getWriter().println("<script>");
			// The confirm script is printed inside the form writer, so a page defines
			// showConfirmDialoge only when a series form is present.
			resp.getWriter().println(" function showConfirmDialoge(){");
			resp.getWriter().println(" var hasallscores = document.getElementById('hasallscores').value; ");
			resp.getWriter().println(" if(hasallscores == 'true'){");
			resp.getWriter().println("alertify.confirm('Confirm Score', 'Do you want to Send the Score?', ");
			resp.getWriter().println(" function(){ document.getElementById(\"poomsae1\").submit(); }");
			resp.getWriter().println(" , function(){ alertify.error('Cancel')});");
			resp.getWriter().println(" }else{");
			resp.getWriter().println("alertify.alert('Missing Scores:', 'Some Scores are missing!', function(){ alertify.error('Cancel'); });");
			resp.getWriter().println(" }");
			resp.getWriter().println(" }");
			resp.getWriter().println("</script>");
			
			resp.getWriter().println("<script>");
			resp.getWriter().println("var coll = document.getElementsByClassName('collapsible');");
			resp.getWriter().println("var i;");	
			resp.getWriter().println("for (i = 0; i < coll.length; i++) {");
			resp.getWriter().println("coll[i].addEventListener('click', function() {");
			resp.getWriter().println("this.classList.toggle('active');");
			resp.getWriter().println(" var content = this.nextElementSibling;");
			resp.getWriter().println(" if (content.style.maxHeight){");
			resp.getWriter().println("content.style.maxHeight = null;");
			resp.getWriter().println("} else {");
			resp.getWriter().println("content.style.maxHeight = content.scrollHeight + 'px';");
			resp.getWriter().println("} ");
			resp.getWriter().println("});");
			resp.getWriter().println("}");
			resp.getWriter().println("</script>");

			resp.getWriter().println("<script>");
			// Runs the B check once after the form is in place, covering choices pre-checked from
			// the request.
			resp.getWriter().println("checkScoresJJIFDuoB();");
			resp.getWriter().println("</script>");
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	// *******************************************************************************
	// ******************************************************************************* JJIF DUO C
	// *******************************************************************************
	public static void writeSeriesC(HttpServletRequest req, HttpServletResponse resp) {
		// Series C form with techniques C1 to C4. Each has a fifth part, Weapon Control, so every
		// technique here carries five radio groups (c1_1 to c1_5 and so on), yet the posted totals
		// are still four, one per technique. Its collapse handler differs from those of the other
		// series: after opening or closing a section, it scrolls that button to the top of the
		// view.
		try {
			
			resp.getWriter().println("<form method=\"post\" id=\"poomsae1\" name=\"poomsae1\">");
			
			// ** DETAILS ***********************************************************************************************************************
			// ** c1, c2, c3, c4 & variety
			resp.getWriter().println("<div class=\"card2\">");
			{
				resp.getWriter().println("<div class=\"container\">");
					resp.getWriter().println("<h2>SERIES C</h2>");
						
					// ** c1 ******************************************************************************************************************
					resp.getWriter().println("<button type=\"button\" class=\"collapsible collapsibleempty\" id=\"btn_c1\">C1: <span id=\"total_c1\"></span><br><img src=\"../images/jjif-duo-c1.jpg\" height=\"100px\"></button>");
					resp.getWriter().println("<div class=\"content collapsibleempty\">");
					
					// ** c1_1 ******************************************************************************************************************
					resp.getWriter().println("<h3>C1 - 1st Part: Attack</h3>");
					writeFourLevelRadios(req, resp, "c1_1", "checkScoresJJIFDuoC");
					// ** c1_2 ******************************************************************************************************************
					resp.getWriter().println("<h3>C1 - 2nd Part: First defense</h3>");
					writeFourLevelRadios(req, resp, "c1_2", "checkScoresJJIFDuoC");
					// ** c1_3 ******************************************************************************************************************
					resp.getWriter().println("<h3>C1 - 3rd Part: Throw / Takedow</h3>");
					writeFourLevelRadios(req, resp, "c1_3", "checkScoresJJIFDuoC");
					// ** c1_4 ******************************************************************************************************************
					resp.getWriter().println("<h3>C1 - 4th Part: Closing</h3>");
					writeFourLevelRadios(req, resp, "c1_4", "checkScoresJJIFDuoC");
					// ** c1_5 ******************************************************************************************************************
					resp.getWriter().println("<h3>C1 - Weapon Control</h3>");
					writeFourLevelRadios(req, resp, "c1_5", "checkScoresJJIFDuoC");
					resp.getWriter().println("</div>");
					// ** c1********************************************************************************************************************					
					
										
					// ** c2 ******************************************************************************************************************
					resp.getWriter().println("<button type=\"button\" class=\"collapsible collapsibleempty\" id=\"btn_c2\">C2: <span id=\"total_c2\"></span><br><img src=\"../images/jjif-duo-c2.jpg\" height=\"100px\"></button>");
					resp.getWriter().println("<div class=\"content collapsibleempty\">");
					
					// ** c2_1 ******************************************************************************************************************
					resp.getWriter().println("<h3>C2 - 1st Part: Attack</h3>");
					writeFourLevelRadios(req, resp, "c2_1", "checkScoresJJIFDuoC");
					// ** c2_2 ******************************************************************************************************************
					resp.getWriter().println("<h3>C2 - 2nd Part: First defense</h3>");
					writeFourLevelRadios(req, resp, "c2_2", "checkScoresJJIFDuoC");
					// ** c2_3 ******************************************************************************************************************
					resp.getWriter().println("<h3>C2 - 3rd Part: Throw / Takedow</h3>");
					writeFourLevelRadios(req, resp, "c2_3", "checkScoresJJIFDuoC");
					// ** c2_4 ******************************************************************************************************************
					resp.getWriter().println("<h3>C2 - 4th Part: Closing</h3>");
					writeFourLevelRadios(req, resp, "c2_4", "checkScoresJJIFDuoC");
					// ** c2_5 ******************************************************************************************************************
					resp.getWriter().println("<h3>C2 - Weapon Control</h3>");
					writeFourLevelRadios(req, resp, "c2_5", "checkScoresJJIFDuoC");
					resp.getWriter().println("</div>");					
					// ** c2********************************************************************************************************************					
					
					// ** c3 ******************************************************************************************************************
					resp.getWriter().println("<button type=\"button\" class=\"collapsible collapsibleempty\" id=\"btn_c3\">C3: <span id=\"total_c3\"></span><br><img src=\"../images/jjif-duo-c3.jpg\" height=\"100px\"></button>");
					resp.getWriter().println("<div class=\"content collapsibleempty\">");
					
					// ** c3_1 ******************************************************************************************************************
					resp.getWriter().println("<h3>C3 - 1st Part: Attack</h3>");
					writeFourLevelRadios(req, resp, "c3_1", "checkScoresJJIFDuoC");
					// ** c3_2 ******************************************************************************************************************
					resp.getWriter().println("<h3>C3 - 2nd Part: First defense</h3>");
					writeFourLevelRadios(req, resp, "c3_2", "checkScoresJJIFDuoC");
					// ** c3_3 ******************************************************************************************************************
					resp.getWriter().println("<h3>C3 - 3rd Part: Throw / Takedow</h3>");
					writeFourLevelRadios(req, resp, "c3_3", "checkScoresJJIFDuoC");
					// ** c3_4 ******************************************************************************************************************
					resp.getWriter().println("<h3>C3 - 4th Part: Closing</h3>");
					writeFourLevelRadios(req, resp, "c3_4", "checkScoresJJIFDuoC");
					// ** c3_5 ******************************************************************************************************************
					resp.getWriter().println("<h3>C3 - Weapon Control</h3>");
					writeFourLevelRadios(req, resp, "c3_5", "checkScoresJJIFDuoC");
					resp.getWriter().println("</div>");
					// ** c3********************************************************************************************************************					
					
					// ** C4 ******************************************************************************************************************
					resp.getWriter().println("<button type=\"button\" class=\"collapsible collapsibleempty\" id=\"btn_c4\">C4: <span id=\"total_c4\"></span><br><img src=\"../images/jjif-duo-c4.jpg\" height=\"100px\"></button>");
					resp.getWriter().println("<div class=\"content collapsibleempty\">");
					
					// ** c4_1 ******************************************************************************************************************
					resp.getWriter().println("<h3>C4 - 1st Part: Attack</h3>");
					writeFourLevelRadios(req, resp, "c4_1", "checkScoresJJIFDuoC");
					// ** c4_2 ******************************************************************************************************************
					resp.getWriter().println("<h3>C4 - 2nd Part: First defense</h3>");
					writeFourLevelRadios(req, resp, "c4_2", "checkScoresJJIFDuoC");
					// ** c4_3 ******************************************************************************************************************
					resp.getWriter().println("<h3>C4 - 3rd Part: Throw / Takedow</h3>");
					writeFourLevelRadios(req, resp, "c4_3", "checkScoresJJIFDuoC");
					// ** c4_4 ******************************************************************************************************************
					resp.getWriter().println("<h3>C4 - 4th Part: Closing</h3>");
					writeFourLevelRadios(req, resp, "c4_4", "checkScoresJJIFDuoC");
					// ** c4_5 ******************************************************************************************************************
					resp.getWriter().println("<h3>C4 - Weapon Control</h3>");
					writeFourLevelRadios(req, resp, "c4_5", "checkScoresJJIFDuoC");
					resp.getWriter().println("</div>");
					// ** c4********************************************************************************************************************									
					

				// ** CLOSE DETAILS **********************************
				resp.getWriter().println("</div>");
			}
			resp.getWriter().println("</div>");
			
			// ** c5 -- Variety *****************************************************************************************************************
			resp.getWriter().println("<div class=\"card2\">");
			{
				resp.getWriter().println("<div class=\"container\">");
					resp.getWriter().println("<button type=\"button\" class=\"collapsible collapsibleempty\" id=\"btn_variety\">Variety: <span id=\"total_variety\"></span></button>");
					resp.getWriter().println("<div class=\"content collapsibleempty\">");
					writeThreeLevelRadios(req, resp, "variety", "checkScoresJJIFDuoC");
					resp.getWriter().println("</div>");
				resp.getWriter().println("</div>");
			}
			resp.getWriter().println("</div>");			
			// ** c5 ****************************************************************************************************************************			
			// ** DETAILS ***********************************************************************************************************************
			

			// ** SEND
			resp.getWriter().println("<div class=\"card2\">");
			{
				resp.getWriter().println("<div class=\"container\">");
				resp.getWriter().println("<input type=\"button\"  value=\"SEND\" onclick=\"showConfirmDialoge();\">");
				resp.getWriter().println("</div>");				
			}
			resp.getWriter().println("</div>");
			
			// Four totals only, one per technique, even though each C technique has five part
			// groups; tot_c1 selects the series C block in doPost.
			resp.getWriter().println("<input type='hidden' id='tot_c1' name='tot_c1' value=''>");
			resp.getWriter().println("<input type='hidden' id='tot_c2' name='tot_c2' value=''>");
			resp.getWriter().println("<input type='hidden' id='tot_c3' name='tot_c3' value=''>");
			resp.getWriter().println("<input type='hidden' id='tot_c4' name='tot_c4' value=''>");
			resp.getWriter().println("<input type='hidden' id='tot_variety' name='tot_variety' value=''>");
			
			resp.getWriter().println("<input type='hidden' id='c1_values' name='c1_values' value=''>");
			resp.getWriter().println("<input type='hidden' id='c2_values' name='c2_values' value=''>");
			resp.getWriter().println("<input type='hidden' id='c3_values' name='c3_values' value=''>");
			resp.getWriter().println("<input type='hidden' id='c4_values' name='c4_values' value=''>");
			
			resp.getWriter().println("<input type='hidden' id='hasallscores' name='hasallscores' value='false'>");
			resp.getWriter().println("</form>");

			resp.getWriter().println("<script>");
			resp.getWriter().println(" function showConfirmDialoge(){");
			resp.getWriter().println(" var hasallscores = document.getElementById('hasallscores').value; ");
			resp.getWriter().println(" if(hasallscores == 'true'){");
			resp.getWriter().println("alertify.confirm('Confirm Score', 'Do you want to Send the Score?', ");
			resp.getWriter().println(" function(){ document.getElementById(\"poomsae1\").submit(); }");
			resp.getWriter().println(" , function(){ alertify.error('Cancel')});");
			resp.getWriter().println(" }else{");
			resp.getWriter().println("alertify.alert('Missing Scores:', 'Some Scores are missing!', function(){ alertify.error('Cancel'); });");
			resp.getWriter().println(" }");
			resp.getWriter().println(" }");
			resp.getWriter().println("</script>");
			
			resp.getWriter().println("<script>");
			resp.getWriter().println("var coll = document.getElementsByClassName('collapsible');");
			resp.getWriter().println("var i;");	
			resp.getWriter().println("for (i = 0; i < coll.length; i++) {");
			resp.getWriter().println("coll[i].addEventListener('click', function() {");
			resp.getWriter().println("this.classList.toggle('active');");
			resp.getWriter().println(" var content = this.nextElementSibling;");
			resp.getWriter().println(" if (content.style.maxHeight){");
			resp.getWriter().println("content.style.maxHeight = null;");
			resp.getWriter().println("} else {");
			resp.getWriter().println("content.style.maxHeight = content.scrollHeight + 'px';");
			resp.getWriter().println("} ");
			
			// Only the series C handler adds this step: after toggling, the clicked button is
			// smoothly scrolled to the top of the viewport.
			resp.getWriter().println("this.scrollIntoView({ left: 0, block: 'start', behavior: 'smooth' });");

			resp.getWriter().println("});");
			resp.getWriter().println("}");
			resp.getWriter().println("</script>");

			
			resp.getWriter().println("<script>");
			// Initial run of checkScoresJJIFDuoC for choices pre-checked from the request.
			resp.getWriter().println("checkScoresJJIFDuoC();");
			resp.getWriter().println("</script>");
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// *******************************************************************************
	// ******************************************************************************* JJIF DUO ABC1
	// *******************************************************************************
	public static void writeSeriesAbc1(HttpServletRequest req, HttpServletResponse resp) {
		// Printed by writeScorePage for active round 4: a combined form with six techniques taken
		// from all three series, keyed abc11 to abc16, with checkScoresJJIFDuoABC1 as the change
		// handler. Images reuse the single-series files. Its hidden fields tot_abc11 to tot_abc16
		// feed all six score slots of the first combined-round block in doPost.
		try {
			
			resp.getWriter().println("<form method=\"post\" id=\"poomsae1\" name=\"poomsae1\">");
			
			// ** DETAILS ***********************************************************************************************************************
			// ** abc11, abc12, abc13, abc14, abc15, abc16 & variety
			
			// ** 6 DE ***************************************
			// abc11 -- A1: Each competitor has to 1st Part: Attack, 2nd Part: First defense, 3rd Part: Throw / Takedow, 4th Part: Closing
			// abc12 -- A2: Each competitor has to 1st Part: Attack, 2nd Part: First defense, 3rd Part: Throw / Takedow, 4th Part: Closing
			// abc13 -- B2: Each competitor has to 1st Part: Attack, 2nd Part: First defense, 3rd Part: Throw / Takedow, 4th Part: Closing
			// abc14 -- B3: Each competitor has to 1st Part: Attack, 2nd Part: First defense, 3rd Part: Throw / Takedow, 4th Part: Closing
			// abc15 -- C3: Each competitor has to 1st Part: Attack, 2nd Part: First defense, 3rd Part: Throw / Takedow, 4th Part: Closing, Weapon Control
			// abc16 -- C4: Each competitor has to 1st Part: Attack, 2nd Part: First defense, 3rd Part: Throw / Takedow, 4th Part: Closing, Weapon Control
			
			// **************************************************
			resp.getWriter().println("<div class=\"card2\">");
			{
				resp.getWriter().println("<div class=\"container\">");
					// The heading lists the six techniques in the order they appear below.
					resp.getWriter().println("<h2>SERIES A(1,2), B(2,3), C(3,4)</h2>");
						
					// ** abc11 ****************************************************************************************************************
					resp.getWriter().println("<button type=\"button\" class=\"collapsible collapsibleempty\" id=\"btn_abc11\">A1: <span id=\"total_abc11\"></span><br><img src=\"../images/jjif-duo-a1.jpg\" height=\"100px\"></button>");
					resp.getWriter().println("<div class=\"content collapsibleempty\">");
					
					// ** abc11_1 ******************************************************************************************************************
					resp.getWriter().println("<h3>A1 - 1st Part: Attack</h3>");
					writeFourLevelRadios(req, resp, "abc11_1", "checkScoresJJIFDuoABC1");
					// ** abc11_2 ******************************************************************************************************************
					resp.getWriter().println("<h3>A1 - 2nd Part: First defense</h3>");
					writeFourLevelRadios(req, resp, "abc11_2", "checkScoresJJIFDuoABC1");
					// ** abc11_3 ******************************************************************************************************************
					resp.getWriter().println("<h3>A1 - 3rd Part: Throw / Takedow</h3>");
					writeFourLevelRadios(req, resp, "abc11_3", "checkScoresJJIFDuoABC1");
					// ** abc11_4 ******************************************************************************************************************
					resp.getWriter().println("<h3>A1 - 4th Part: Closing</h3>");
					writeFourLevelRadios(req, resp, "abc11_4", "checkScoresJJIFDuoABC1");
					resp.getWriter().println("</div>");
					// ** abc11********************************************************************************************************************					
					
										
					// ** abc12 ******************************************************************************************************************
					resp.getWriter().println("<button type=\"button\" class=\"collapsible collapsibleempty\" id=\"btn_abc12\">A2: <span id=\"total_abc12\"></span><br><img src=\"../images/jjif-duo-a2.jpg\" height=\"100px\"></button>");
					resp.getWriter().println("<div class=\"content collapsibleempty\">");
					
					// ** abc12_1 ******************************************************************************************************************
					resp.getWriter().println("<h3>A2 - 1st Part: Attack</h3>");
					writeFourLevelRadios(req, resp, "abc12_1", "checkScoresJJIFDuoABC1");
					// ** abc12_2 ******************************************************************************************************************
					resp.getWriter().println("<h3>A2 - 2nd Part: First defense</h3>");
					writeFourLevelRadios(req, resp, "abc12_2", "checkScoresJJIFDuoABC1");
					// ** abc12_3 ******************************************************************************************************************
					resp.getWriter().println("<h3>A2 - 3rd Part: Throw / Takedow</h3>");
					writeFourLevelRadios(req, resp, "abc12_3", "checkScoresJJIFDuoABC1");
					// ** abc12_4 ******************************************************************************************************************
					resp.getWriter().println("<h3>A2 - 4th Part: Closing</h3>");
					writeFourLevelRadios(req, resp, "abc12_4", "checkScoresJJIFDuoABC1");
					resp.getWriter().println("</div>");
					// ** abc12********************************************************************************************************************					
					
					// ** abc13 ******************************************************************************************************************
					resp.getWriter().println("<button type=\"button\" class=\"collapsible collapsibleempty\" id=\"btn_abc13\">B2: <span id=\"total_abc13\"></span><br><img src=\"../images/jjif-duo-b2.jpg\" height=\"100px\"></button>");
					resp.getWriter().println("<div class=\"content collapsibleempty\">");
					
					// ** abc13_1 ******************************************************************************************************************
					resp.getWriter().println("<h3>B2 - 1st Part: Attack</h3>");
					writeFourLevelRadios(req, resp, "abc13_1", "checkScoresJJIFDuoABC1");
					// ** abc13_2 ******************************************************************************************************************
					resp.getWriter().println("<h3>B2 - 2nd Part: First defense</h3>");
					writeFourLevelRadios(req, resp, "abc13_2", "checkScoresJJIFDuoABC1");
					// ** abc13_3 ******************************************************************************************************************
					resp.getWriter().println("<h3>B2 - 3rd Part: Throw / Takedow</h3>");
					writeFourLevelRadios(req, resp, "abc13_3", "checkScoresJJIFDuoABC1");
					// ** abc13_4 ******************************************************************************************************************
					resp.getWriter().println("<h3>B2 - 4th Part: Closing</h3>");
					writeFourLevelRadios(req, resp, "abc13_4", "checkScoresJJIFDuoABC1");
					resp.getWriter().println("</div>");
					// ** abc13********************************************************************************************************************									
					
					// ** abc14 ******************************************************************************************************************
					resp.getWriter().println("<button type=\"button\" class=\"collapsible collapsibleempty\" id=\"btn_abc14\">B3: <span id=\"total_abc14\"></span><br><img src=\"../images/jjif-duo-b3.jpg\" height=\"100px\"></button>");
					resp.getWriter().println("<div class=\"content collapsibleempty\">");
					
					// ** abc14_1 ******************************************************************************************************************
					resp.getWriter().println("<h3>B3 - 1st Part: Attack</h3>");
					writeFourLevelRadios(req, resp, "abc14_1", "checkScoresJJIFDuoABC1");
					// ** abc14_2 ******************************************************************************************************************
					resp.getWriter().println("<h3>B3 - 2nd Part: First defense</h3>");
					writeFourLevelRadios(req, resp, "abc14_2", "checkScoresJJIFDuoABC1");
					// ** abc14_3 ******************************************************************************************************************
					resp.getWriter().println("<h3>B3 - 3rd Part: Throw / Takedow</h3>");
					writeFourLevelRadios(req, resp, "abc14_3", "checkScoresJJIFDuoABC1");
					// ** abc14_4 ******************************************************************************************************************
					resp.getWriter().println("<h3>B3 - 4th Part: Closing</h3>");
					writeFourLevelRadios(req, resp, "abc14_4", "checkScoresJJIFDuoABC1");
					resp.getWriter().println("</div>");
					// ** abc14********************************************************************************************************************					
					
					// ** abc15 ******************************************************************************************************************
					resp.getWriter().println("<button type=\"button\" class=\"collapsible collapsibleempty\" id=\"btn_abc15\">C3: <span id=\"total_abc15\"></span><br><img src=\"../images/jjif-duo-c3.jpg\" height=\"100px\"></button>");
					resp.getWriter().println("<div class=\"content collapsibleempty\">");
					
					// ** abc15_1 ******************************************************************************************************************
					resp.getWriter().println("<h3>C3 - 1st Part: Attack</h3>");
					writeFourLevelRadios(req, resp, "abc15_1", "checkScoresJJIFDuoABC1");
					// ** abc15_2 ******************************************************************************************************************
					resp.getWriter().println("<h3>C3 - 2nd Part: First defense</h3>");
					writeFourLevelRadios(req, resp, "abc15_2", "checkScoresJJIFDuoABC1");
					// ** abc15_3 ******************************************************************************************************************
					resp.getWriter().println("<h3>C3 - 3rd Part: Throw / Takedow</h3>");
					writeFourLevelRadios(req, resp, "abc15_3", "checkScoresJJIFDuoABC1");
					// ** abc15_4 ******************************************************************************************************************
					resp.getWriter().println("<h3>C3 - 4th Part: Closing</h3>");
					writeFourLevelRadios(req, resp, "abc15_4", "checkScoresJJIFDuoABC1");
					// ** abc15_5 ******************************************************************************************************************
					resp.getWriter().println("<h3>C3 - Weapon Control</h3>");
					writeFourLevelRadios(req, resp, "abc15_5", "checkScoresJJIFDuoABC1");
					resp.getWriter().println("</div>");
					// ** abc15********************************************************************************************************************					
					
					// ** abc16 ******************************************************************************************************************
					resp.getWriter().println("<button type=\"button\" class=\"collapsible collapsibleempty\" id=\"btn_abc16\">C4: <span id=\"total_abc16\"></span><br><img src=\"../images/jjif-duo-c4.jpg\" height=\"100px\"></button>");
					resp.getWriter().println("<div class=\"content collapsibleempty\">");
					
					// ** abc16_1 ******************************************************************************************************************
					resp.getWriter().println("<h3>C4 - 1st Part: Attack</h3>");
					writeFourLevelRadios(req, resp, "abc16_1", "checkScoresJJIFDuoABC1");
					// ** abc16_2 ******************************************************************************************************************
					resp.getWriter().println("<h3>C4 - 2nd Part: First defense</h3>");
					writeFourLevelRadios(req, resp, "abc16_2", "checkScoresJJIFDuoABC1");
					// ** abc16_3 ******************************************************************************************************************
					resp.getWriter().println("<h3>C4 - 3rd Part: Throw / Takedow</h3>");
					writeFourLevelRadios(req, resp, "abc16_3", "checkScoresJJIFDuoABC1");
					// ** abc16_4 ******************************************************************************************************************
					resp.getWriter().println("<h3>C4 - 4th Part: Closing</h3>");
					writeFourLevelRadios(req, resp, "abc16_4", "checkScoresJJIFDuoABC1");
					// ** abc16_5 ******************************************************************************************************************
					resp.getWriter().println("<h3>C4 - Weapon Control</h3>");
					writeFourLevelRadios(req, resp, "abc16_5", "checkScoresJJIFDuoABC1");
					resp.getWriter().println("</div>");
					// ** abc16********************************************************************************************************************									
					

				// ** CLOSE 6 DE **********************************
				resp.getWriter().println("</div>");
			}
			resp.getWriter().println("</div>");
			
			// ** Variety *****************************************************************************************************************
			resp.getWriter().println("<div class=\"card2\">");
			{
				resp.getWriter().println("<div class=\"container\">");
					resp.getWriter().println("<button type=\"button\" class=\"collapsible collapsibleempty\" id=\"btn_variety\">Variety: <span id=\"total_variety\"></span></button>");
					resp.getWriter().println("<div class=\"content collapsibleempty\">");
					writeThreeLevelRadios(req, resp, "variety", "checkScoresJJIFDuoABC1");
					resp.getWriter().println("</div>");
				resp.getWriter().println("</div>");
			}
			resp.getWriter().println("</div>");			
			// ** Variety ****************************************************************************************************************************			
			// ** DETAILS ***********************************************************************************************************************
			

			// ** SEND
			resp.getWriter().println("<div class=\"card2\">");
			{
				resp.getWriter().println("<div class=\"container\">");
				resp.getWriter().println("<input type=\"button\"  value=\"SEND\" onclick=\"showConfirmDialoge();\">");
				resp.getWriter().println("</div>");				
			}
			resp.getWriter().println("</div>");
			
			// Six totals, read in doPost as score slots one to six; tot_abc11 selects the
			// combined-round block.
			resp.getWriter().println("<input type='hidden' id='tot_abc11' name='tot_abc11' value=''>");
			resp.getWriter().println("<input type='hidden' id='tot_abc12' name='tot_abc12' value=''>");
			resp.getWriter().println("<input type='hidden' id='tot_abc13' name='tot_abc13' value=''>");
			resp.getWriter().println("<input type='hidden' id='tot_abc14' name='tot_abc14' value=''>");
			resp.getWriter().println("<input type='hidden' id='tot_abc15' name='tot_abc15' value=''>");
			resp.getWriter().println("<input type='hidden' id='tot_abc16' name='tot_abc16' value=''>");
			resp.getWriter().println("<input type='hidden' id='tot_variety' name='tot_variety' value=''>");
			
			resp.getWriter().println("<input type='hidden' id='abc11_values' name='abc11_values' value=''>");
			resp.getWriter().println("<input type='hidden' id='abc12_values' name='abc12_values' value=''>");
			resp.getWriter().println("<input type='hidden' id='abc13_values' name='abc13_values' value=''>");
			resp.getWriter().println("<input type='hidden' id='abc14_values' name='abc14_values' value=''>");
			resp.getWriter().println("<input type='hidden' id='abc15_values' name='abc15_values' value=''>");
			resp.getWriter().println("<input type='hidden' id='abc16_values' name='abc16_values' value=''>");
			
			resp.getWriter().println("<input type='hidden' id='hasallscores' name='hasallscores' value='false'>");
			resp.getWriter().println("</form>");

			resp.getWriter().println("<script>");
			resp.getWriter().println(" function showConfirmDialoge(){");
			resp.getWriter().println(" var hasallscores = document.getElementById('hasallscores').value; ");
			resp.getWriter().println(" if(hasallscores == 'true'){");
			resp.getWriter().println("alertify.confirm('Confirm Score', 'Do you want to Send the Score?', ");
			resp.getWriter().println(" function(){ document.getElementById(\"poomsae1\").submit(); }");
			resp.getWriter().println(" , function(){ alertify.error('Cancel')});");
			resp.getWriter().println(" }else{");
			resp.getWriter().println("alertify.alert('Missing Scores:', 'Some Scores are missing!', function(){ alertify.error('Cancel'); });");
			resp.getWriter().println(" }");
			resp.getWriter().println(" }");
			resp.getWriter().println("</script>");
			
			resp.getWriter().println("<script>");
			resp.getWriter().println("var coll = document.getElementsByClassName('collapsible');");
			resp.getWriter().println("var i;");	
			resp.getWriter().println("for (i = 0; i < coll.length; i++) {");
			resp.getWriter().println("coll[i].addEventListener('click', function() {");
			resp.getWriter().println("this.classList.toggle('active');");
			resp.getWriter().println(" var content = this.nextElementSibling;");
			resp.getWriter().println(" if (content.style.maxHeight){");
			resp.getWriter().println("content.style.maxHeight = null;");
			resp.getWriter().println("} else {");
			resp.getWriter().println("content.style.maxHeight = content.scrollHeight + 'px';");
			resp.getWriter().println("} ");
			resp.getWriter().println("});");
			resp.getWriter().println("}");
			resp.getWriter().println("</script>");

			resp.getWriter().println("<script>");
			resp.getWriter().println("checkScoresJJIFDuoABC1();");
			resp.getWriter().println("</script>");

			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}


	
	// *******************************************************************************
	// ******************************************************************************* JJIF DUO ABC2
	// *******************************************************************************

	public static void writeSeriesAbc2(HttpServletRequest req, HttpServletResponse resp) {
		// Printed by writeScorePage for active round 5: the second combined form, with six
		// techniques keyed abc21 to abc26 and checkScoresJJIFDuoABC2 as the change handler.
		// Together with writeSeriesAbc1, it covers each of the twelve techniques A1 to C4 exactly
		// once, with the C techniques again carrying the fifth weapon-control group. Its hidden
		// fields tot_abc21 to tot_abc26 feed the second combined-round block in doPost.
		try {
			
			resp.getWriter().println("<form method=\"post\" id=\"poomsae1\" name=\"poomsae1\">");
			
			// ** DETAILS ***********************************************************************************************************************
			// ** abc21, abc22, abc23, abc24, abc25, abc26 & variety
			
			// ** 6 DE ***************************************
			// abc21 -- A3: Each competitor has to 1st Part: Attack, 2nd Part: First defense, 3rd Part: Throw / Takedow, 4th Part: Closing
			// abc22 -- A4: Each competitor has to 1st Part: Attack, 2nd Part: First defense, 3rd Part: Throw / Takedow, 4th Part: Closing
			// abc23 -- B1: Each competitor has to 1st Part: Attack, 2nd Part: First defense, 3rd Part: Throw / Takedow, 4th Part: Closing
			// abc24 -- B4: Each competitor has to 1st Part: Attack, 2nd Part: First defense, 3rd Part: Throw / Takedow, 4th Part: Closing
			// abc25 -- C1: Each competitor has to 1st Part: Attack, 2nd Part: First defense, 3rd Part: Throw / Takedow, 4th Part: Closing, Weapon Control
			// abc26 -- C2: Each competitor has to 1st Part: Attack, 2nd Part: First defense, 3rd Part: Throw / Takedow, 4th Part: Closing, Weapon Control
			
			// **************************************************
			resp.getWriter().println("<div class=\"card2\">");
			{
				resp.getWriter().println("<div class=\"container\">");
					// The heading lists the six remaining techniques in display order.
					resp.getWriter().println("<h2>SERIES A(3,4), B(1,4), C(1,2)</h2>");
						
					// ** abc21 ****************************************************************************************************************
					resp.getWriter().println("<button type=\"button\" class=\"collapsible collapsibleempty\" id=\"btn_abc21\">A3: <span id=\"total_abc21\"></span><br><img src=\"../images/jjif-duo-a3.jpg\" height=\"100px\"></button>");
					resp.getWriter().println("<div class=\"content collapsibleempty\">");
					
					// ** abc21_1 ******************************************************************************************************************
					resp.getWriter().println("<h3>A3 - 1st Part: Attack</h3>");
					writeFourLevelRadios(req, resp, "abc21_1", "checkScoresJJIFDuoABC2");
					// ** abc21_2 ******************************************************************************************************************
					resp.getWriter().println("<h3>A3 - 2nd Part: First defense</h3>");
					writeFourLevelRadios(req, resp, "abc21_2", "checkScoresJJIFDuoABC2");
					// ** abc21_3 ******************************************************************************************************************
					resp.getWriter().println("<h3>A3 - 3rd Part: Throw / Takedow</h3>");
					writeFourLevelRadios(req, resp, "abc21_3", "checkScoresJJIFDuoABC2");
					// ** abc21_4 ******************************************************************************************************************
					resp.getWriter().println("<h3>A3 - 4th Part: Closing</h3>");
					writeFourLevelRadios(req, resp, "abc21_4", "checkScoresJJIFDuoABC2");
					resp.getWriter().println("</div>");
					// ** abc21********************************************************************************************************************					
					
										
					// ** abc22 ******************************************************************************************************************
					resp.getWriter().println("<button type=\"button\" class=\"collapsible collapsibleempty\" id=\"btn_abc22\">A4: <span id=\"total_abc22\"></span><br><img src=\"../images/jjif-duo-a4.jpg\" height=\"100px\"></button>");
					resp.getWriter().println("<div class=\"content collapsibleempty\">");
					
					// ** abc22_1 ******************************************************************************************************************
					resp.getWriter().println("<h3>A4 - 1st Part: Attack</h3>");
					writeFourLevelRadios(req, resp, "abc22_1", "checkScoresJJIFDuoABC2");
					// ** abc22_2 ******************************************************************************************************************
					resp.getWriter().println("<h3>A4 - 2nd Part: First defense</h3>");
					writeFourLevelRadios(req, resp, "abc22_2", "checkScoresJJIFDuoABC2");
					// ** abc22_3 ******************************************************************************************************************
					resp.getWriter().println("<h3>A4 - 3rd Part: Throw / Takedow</h3>");
					writeFourLevelRadios(req, resp, "abc22_3", "checkScoresJJIFDuoABC2");
					// ** abc22_4 ******************************************************************************************************************
					resp.getWriter().println("<h3>A4 - 4th Part: Closing</h3>");
					writeFourLevelRadios(req, resp, "abc22_4", "checkScoresJJIFDuoABC2");
					resp.getWriter().println("</div>");
					// ** abc22********************************************************************************************************************					
					
					// ** abc23 ******************************************************************************************************************
					resp.getWriter().println("<button type=\"button\" class=\"collapsible collapsibleempty\" id=\"btn_abc23\">B1: <span id=\"total_abc23\"></span><br><img src=\"../images/jjif-duo-b1.jpg\" height=\"100px\"></button>");
					resp.getWriter().println("<div class=\"content collapsibleempty\">");
					
					// ** abc23_1 ******************************************************************************************************************
					resp.getWriter().println("<h3>B1 - 1st Part: Attack</h3>");
					writeFourLevelRadios(req, resp, "abc23_1", "checkScoresJJIFDuoABC2");
					// ** abc23_2 ******************************************************************************************************************
					resp.getWriter().println("<h3>B1 - 2nd Part: First defense</h3>");
					writeFourLevelRadios(req, resp, "abc23_2", "checkScoresJJIFDuoABC2");
					// ** abc23_3 ******************************************************************************************************************
					resp.getWriter().println("<h3>B1 - 3rd Part: Throw / Takedow</h3>");
					writeFourLevelRadios(req, resp, "abc23_3", "checkScoresJJIFDuoABC2");
					// ** abc23_4 ******************************************************************************************************************
					resp.getWriter().println("<h3>B1 - 4th Part: Closing</h3>");
					writeFourLevelRadios(req, resp, "abc23_4", "checkScoresJJIFDuoABC2");
					resp.getWriter().println("</div>");
					// ** abc23********************************************************************************************************************									
					
					// ** abc24 ******************************************************************************************************************
					resp.getWriter().println("<button type=\"button\" class=\"collapsible collapsibleempty\" id=\"btn_abc24\">B4: <span id=\"total_abc24\"></span><br><img src=\"../images/jjif-duo-b4.jpg\" height=\"100px\"></button>");
					resp.getWriter().println("<div class=\"content collapsibleempty\">");
					
					// ** abc24_1 ******************************************************************************************************************
					resp.getWriter().println("<h3>B4 - 1st Part: Attack</h3>");
					writeFourLevelRadios(req, resp, "abc24_1", "checkScoresJJIFDuoABC2");
					// ** abc24_2 ******************************************************************************************************************
					resp.getWriter().println("<h3>B4 - 2nd Part: First defense</h3>");
					writeFourLevelRadios(req, resp, "abc24_2", "checkScoresJJIFDuoABC2");
					// ** abc24_3 ******************************************************************************************************************
					resp.getWriter().println("<h3>B4 - 3rd Part: Throw / Takedow</h3>");
					writeFourLevelRadios(req, resp, "abc24_3", "checkScoresJJIFDuoABC2");
					// ** abc24_4 ******************************************************************************************************************
					resp.getWriter().println("<h3>B4 - 4th Part: Closing</h3>");
					writeFourLevelRadios(req, resp, "abc24_4", "checkScoresJJIFDuoABC2");
					resp.getWriter().println("</div>");
					// ** abc24********************************************************************************************************************					
					
					// ** abc25 ******************************************************************************************************************
					resp.getWriter().println("<button type=\"button\" class=\"collapsible collapsibleempty\" id=\"btn_abc25\">C1: <span id=\"total_abc25\"></span><br><img src=\"../images/jjif-duo-c1.jpg\" height=\"100px\"></button>");
					resp.getWriter().println("<div class=\"content collapsibleempty\">");
					
					// ** abc25_1 ******************************************************************************************************************
					resp.getWriter().println("<h3>C1 - 1st Part: Attack</h3>");
					writeFourLevelRadios(req, resp, "abc25_1", "checkScoresJJIFDuoABC2");
					// ** abc25_2 ******************************************************************************************************************
					resp.getWriter().println("<h3>C1 - 2nd Part: First defense</h3>");
					writeFourLevelRadios(req, resp, "abc25_2", "checkScoresJJIFDuoABC2");
					// ** abc25_3 ******************************************************************************************************************
					resp.getWriter().println("<h3>C1 - 3rd Part: Throw / Takedow</h3>");
					writeFourLevelRadios(req, resp, "abc25_3", "checkScoresJJIFDuoABC2");
					// ** abc25_4 ******************************************************************************************************************
					resp.getWriter().println("<h3>C1 - 4th Part: Closing</h3>");
					writeFourLevelRadios(req, resp, "abc25_4", "checkScoresJJIFDuoABC2");
					// ** abc25_5 ******************************************************************************************************************
					resp.getWriter().println("<h3>C1 - Weapon Control</h3>");
					writeFourLevelRadios(req, resp, "abc25_5", "checkScoresJJIFDuoABC2");
					resp.getWriter().println("</div>");
					// ** abc25********************************************************************************************************************									
					
					// ** abc26 ******************************************************************************************************************
					resp.getWriter().println("<button type=\"button\" class=\"collapsible collapsibleempty\" id=\"btn_abc26\">C2: <span id=\"total_abc26\"></span><br><img src=\"../images/jjif-duo-c2.jpg\" height=\"100px\"></button>");
					resp.getWriter().println("<div class=\"content collapsibleempty\">");
					
					// ** abc26_1 ******************************************************************************************************************
					resp.getWriter().println("<h3>C2 - 1st Part: Attack</h3>");
					writeFourLevelRadios(req, resp, "abc26_1", "checkScoresJJIFDuoABC2");
					// ** abc26_2 ******************************************************************************************************************
					resp.getWriter().println("<h3>C2 - 2nd Part: First defense</h3>");
					writeFourLevelRadios(req, resp, "abc26_2", "checkScoresJJIFDuoABC2");
					// ** abc26_3 ******************************************************************************************************************
					resp.getWriter().println("<h3>C2 - 3rd Part: Throw / Takedow</h3>");
					writeFourLevelRadios(req, resp, "abc26_3", "checkScoresJJIFDuoABC2");
					// ** abc26_4 ******************************************************************************************************************
					resp.getWriter().println("<h3>C2 - 4th Part: Closing</h3>");
					writeFourLevelRadios(req, resp, "abc26_4", "checkScoresJJIFDuoABC2");
					// ** abc26_5 ******************************************************************************************************************
					resp.getWriter().println("<h3>C2 - Weapon Control</h3>");
					writeFourLevelRadios(req, resp, "abc26_5", "checkScoresJJIFDuoABC2");
					resp.getWriter().println("</div>");
					// ** abc26********************************************************************************************************************									
					

				// ** CLOSE 6 DE **********************************
				resp.getWriter().println("</div>");
			}
			resp.getWriter().println("</div>");
			
			// ** Variety *****************************************************************************************************************
			resp.getWriter().println("<div class=\"card2\">");
			{
				resp.getWriter().println("<div class=\"container\">");
					resp.getWriter().println("<button type=\"button\" class=\"collapsible collapsibleempty\" id=\"btn_variety\">Variety: <span id=\"total_variety\"></span></button>");
					resp.getWriter().println("<div class=\"content collapsibleempty\">");
					writeThreeLevelRadios(req, resp, "variety", "checkScoresJJIFDuoABC2");
					resp.getWriter().println("</div>");
				resp.getWriter().println("</div>");
			}
			resp.getWriter().println("</div>");			
			// ** Variety ****************************************************************************************************************************			
			// ** DETAILS ***********************************************************************************************************************
			

			// ** SEND
			resp.getWriter().println("<div class=\"card2\">");
			{
				resp.getWriter().println("<div class=\"container\">");
				resp.getWriter().println("<input type=\"button\"  value=\"SEND\" onclick=\"showConfirmDialoge();\">");
				resp.getWriter().println("</div>");				
			}
			resp.getWriter().println("</div>");
			
			// tot_abc21 selects the second combined-round block in doPost; these six totals fill
			// its score slots one to six.
			resp.getWriter().println("<input type='hidden' id='tot_abc21' name='tot_abc21' value=''>");
			resp.getWriter().println("<input type='hidden' id='tot_abc22' name='tot_abc22' value=''>");
			resp.getWriter().println("<input type='hidden' id='tot_abc23' name='tot_abc23' value=''>");
			resp.getWriter().println("<input type='hidden' id='tot_abc24' name='tot_abc24' value=''>");
			resp.getWriter().println("<input type='hidden' id='tot_abc25' name='tot_abc25' value=''>");
			resp.getWriter().println("<input type='hidden' id='tot_abc26' name='tot_abc26' value=''>");
			resp.getWriter().println("<input type='hidden' id='tot_variety' name='tot_variety' value=''>");
			
			resp.getWriter().println("<input type='hidden' id='abc21_values' name='abc21_values' value=''>");
			resp.getWriter().println("<input type='hidden' id='abc22_values' name='abc22_values' value=''>");
			resp.getWriter().println("<input type='hidden' id='abc23_values' name='abc23_values' value=''>");
			resp.getWriter().println("<input type='hidden' id='abc24_values' name='abc24_values' value=''>");
			resp.getWriter().println("<input type='hidden' id='abc25_values' name='abc25_values' value=''>");
			resp.getWriter().println("<input type='hidden' id='abc26_values' name='abc26_values' value=''>");
			
			resp.getWriter().println("<input type='hidden' id='hasallscores' name='hasallscores' value='false'>");
			resp.getWriter().println("</form>");

			resp.getWriter().println("<script>");
			resp.getWriter().println(" function showConfirmDialoge(){");
			resp.getWriter().println(" var hasallscores = document.getElementById('hasallscores').value; ");
			resp.getWriter().println(" if(hasallscores == 'true'){");
			resp.getWriter().println("alertify.confirm('Confirm Score', 'Do you want to Send the Score?', ");
			resp.getWriter().println(" function(){ document.getElementById(\"poomsae1\").submit(); }");
			resp.getWriter().println(" , function(){ alertify.error('Cancel')});");
			resp.getWriter().println(" }else{");
			resp.getWriter().println("alertify.alert('Missing Scores:', 'Some Scores are missing!', function(){ alertify.error('Cancel'); });");
			resp.getWriter().println(" }");
			resp.getWriter().println(" }");
			resp.getWriter().println("</script>");

			resp.getWriter().println("<script>");
			resp.getWriter().println("var coll = document.getElementsByClassName('collapsible');");
			resp.getWriter().println("var i;");	
			resp.getWriter().println("for (i = 0; i < coll.length; i++) {");
			resp.getWriter().println("coll[i].addEventListener('click', function() {");
			resp.getWriter().println("this.classList.toggle('active');");
			resp.getWriter().println(" var content = this.nextElementSibling;");
			resp.getWriter().println(" if (content.style.maxHeight){");
			resp.getWriter().println("content.style.maxHeight = null;");
			resp.getWriter().println("} else {");
			resp.getWriter().println("content.style.maxHeight = content.scrollHeight + 'px';");
			resp.getWriter().println("} ");
			resp.getWriter().println("});");
			resp.getWriter().println("}");
			resp.getWriter().println("</script>");

			resp.getWriter().println("<script>");
			// Initial run of checkScoresJJIFDuoABC2 once the form is complete, covering choices
			// pre-checked from the request.
			resp.getWriter().println("checkScoresJJIFDuoABC2();");
			resp.getWriter().println("</script>");
			
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	
}
