/*
 * Serves a judge's scoring page for two competitors shown side by side, each with two sets of
 * criteria ("form 1" fields without a trailing _2, "form 2" fields ending in _2). doGet only
 * checks that the device identifier from RequestHelper is assigned, then renders the page. doPost
 * either redirects (reset, pair) or reads the SCORING_UUID cookie, checks the same assignment,
 * parses and rounds the submitted values, and writes ScoreRecords keyed by referee number into
 * four maps shared through the MainFrame singleton. Which field of each record is written depends
 * on the match's current round. Every non-redirect path ends in writePage, which echoes the
 * submitted values back into the form so the judge sees what was sent.
 */
package org.belrerio.set.server.servlet.pairing;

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
import org.belrerio.set.utils.NameCleaner;

/**
 * Holds no instance state: everything a request needs comes from the request itself or from the
 * MainFrame and EventData singletons, so concurrent requests share only those global objects and
 * the maps they return.
 */
public class RecognizedScoreServlet2 extends HttpServlet {

	/**
	 * Relative redirect target used by a reset when the current match already has both a blue and
	 * a red number greater than zero; otherwise the reset goes back to the scoring page itself.
	 */
	public static final String STATUS_PAGE = "sc_wtpoomsae_recognized_score_sts";

	/**
	 * Read-only entry point: stores nothing and only chooses the status text and colour shown in
	 * the header cell. Both outcomes answer 200; only doPost answers 400 for a rejected judge.
	 */
	protected void doGet(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {
		// This time we are going to generate the response to the HTTP request
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
		// On GET the device identity comes from RequestHelper, while doPost reads the SCORING_UUID
		// cookie directly, so the two methods can disagree if those sources differ.
		String imei = RequestHelper.getImei(request);

		// The empty-identifier test comes first so that a blank key is never looked up. Then the
		// identifier must be a key in the referee map and its entry must report isAssigned(), the
		// same two conditions doPost enforces before storing scores.
		if (!imei.equals("") && MainFrame.getInstance().getRefereesKataApp().containsKey(imei)
				&& MainFrame.getInstance().getRefereesKataApp().get(imei).isAssigned()) {
			writePage(request, response, "READY TO SCORE", "yellow");
		} else {
			// Only the text and colour differ from the ready case: writePage still renders the
			// full form whenever an event is loaded.
			writePage(request, response, "YOU ARE NOT ALLOWED TO SCORE", "red");
		}
	}

	/**
	 * Handles three kinds of post: a reset or pair request that only redirects, a score submission
	 * that updates the shared score maps, and an empty post that gets a 400 page. Any exception
	 * escaping the inner blocks lands in the final catch and produces a 400 "ERROR" page instead
	 * of a stack trace.
	 */
	protected void doPost(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {
		// This time we are going to generate the response to the HTTP request
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
		try {
			// The map holds each parameter as a String array; the code always reads only element
			// [0], so repeated parameters beyond the first are ignored. An empty map falls through
			// to the "NO DATA SENT" branch at the end.
			Map<String, String[]> paramap = request.getParameterMap();

			// Wenn Eintragung der Scores

			if (paramap.size() > 0) {

				// The reset and pair forms each post a single hidden field, so their presence
				// alone selects a redirect and no score parsing happens. When both appear, reset
				// is handled first.
				if (paramap.containsKey("reset") || paramap.containsKey("pair")) {
					if (paramap.containsKey("reset")) {
						try {
							// Both numbers must be positive to go to the status page. For example,
							// blue 12 and red 0 sends the judge back to the plain scoring page.
							if (MainFrame.getInstance().getKatappMatch().getBlueNumber() > 0 && MainFrame.getInstance().getKatappMatch().getRedNumber() > 0) {

								response.sendRedirect(STATUS_PAGE);
							} else {
								response.sendRedirect("sc_wtpoomsae_recognized_score");
							}
						} catch (Exception rex) {
							// Any failure while reading the match, such as a missing match object,
							// falls back to the same target as the "numbers not set" case.
							response.sendRedirect("sc_wtpoomsae_recognized_score");
						}
					}
					if (paramap.containsKey("pair")) {
						// The pairing page is where a device without an assignment is sent from
						// the rejection page built below.
						response.sendRedirect("sc_wtpoomsae_recognized_pair");
					}
					// Returning here keeps the method from writing a page body after a redirect
					// has been sent.
					return;

				} else {
					// Four records are filled from one post: A and B go to the Red and Blue maps
					// for form 1, and C and D go to the Red2 and Blue2 maps for form 2. All four
					// use the same judge identity and referee number.
					ScoreRecord recordA = new ScoreRecord();
					ScoreRecord recordB = new ScoreRecord();
					ScoreRecord recordC = new ScoreRecord();
					ScoreRecord recordD = new ScoreRecord();

					// 0 = store both forms, 1 or 2 = store only that form
					int submitonlyform = 0;

					// read uuid
					boolean hasuuid_imei = false;
					// Both the null check and the length check guard the loop. The first cookie
					// named SCORING_UUID wins, and the break stops the search there.
					if (request.getCookies() != null && request.getCookies().length > 0) {
						Cookie[] cookies = request.getCookies();
						// read uuid
						for (int i = 0; cookies != null && i < cookies.length; i++) {
							// Get the cookie name and value to see if they are
							// what we're looking for.
							if (cookies[i].getName().equals("SCORING_UUID")) {
								// All four records carry the same identifier, so each later lookup
								// through getRefereesKataApp() resolves to the same referee entry.
								recordA.setImei(cookies[i].getValue());
								recordB.setImei(cookies[i].getValue());
								recordC.setImei(cookies[i].getValue());
								recordD.setImei(cookies[i].getValue());
								hasuuid_imei = true;
								break;
							}
						}
					}
					// no uuid cookie found
					if (!hasuuid_imei) {
						// Blank identifiers keep getImei() defined on every record even when no
						// cookie was sent. The rejection check below then fails on hasuuid_imei
						// before any lookup happens.
						recordA.setImei("");
						recordB.setImei("");
						recordC.setImei("");
						recordD.setImei("");
					}

					// Short-circuit order matters: the map lookup and isAssigned() run only when a
					// cookie was found and the key exists, so get() is never called for an unknown
					// identifier.
					if (!hasuuid_imei || !MainFrame.getInstance().getRefereesKataApp().containsKey(recordA.getImei())
							|| !MainFrame.getInstance().getRefereesKataApp().get(recordA.getImei()).isAssigned()) {
						// errorcode
						response.setContentType("text/html");
						// The rejection body includes a small form whose hidden "pair" field posts
						// back to this servlet, which the reset/pair branch above turns into a
						// redirect to the pairing page.
						response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
						String commentadd = "";
						// The message is built as raw HTML and passed to writePage, which inserts
						// the comment unescaped; that is what lets the form markup render as a
						// button.
						commentadd = "No assignment for imei and referee".toUpperCase();
						commentadd += "<br><br>";
						commentadd += "<form method=\"post\">";
						commentadd += "<input type=\"hidden\" name=\"pair\" id=\"pair\" value=\"pair\">";
						commentadd += "<input type=\"submit\" value=\"PAIRING\">";
						commentadd += "</form>";
						writePage(request, response, commentadd, "red");
					} else {

						// which form is submitted
						try {
							// The page sets submitonlyone only in the non-"sidetoside" scoring
							// mode, via showConfirmDialoge1 or showConfirmDialoge2. "submit1"
							// limits storage to the Red and Blue maps and "submit2" to Red2 and
							// Blue2. An absent or other value leaves 0, which stores both forms.
							// The empty catch keeps that default.
							if (paramap.containsKey("submitonlyone")) {
								if (paramap.get("submitonlyone")[0].equals("submit1")) {
									submitonlyform = 1;
								}
								if (paramap.get("submitonlyone")[0].equals("submit2")) {
									submitonlyform = 2;
								}
							}
						} catch (Exception ex) {
						}

						// recognized 1
						boolean hasscores = false;
						// Rounds below 2, including 0 or negative values, write the first score
						// field (ScoreValue). The block below writes ScoreValue2 for rounds above
						// 1, so exactly one of the two branches runs for any round number.
						if (MainFrame.getInstance().getKatappMatch().getActRound() < 2) {
							hasscores = true;

							float score1 = 0;
							try {
								// Commas are turned into dots so that "1,8" and "1.8" both parse.
								// A missing parameter makes get() return null, and the index then
								// throws; that exception, like a parse error, is swallowed,
								// leaving the score at 0.
								score1 = Float.parseFloat(paramap.get("refscorevideo1")[0].replace(",", "."));
							} catch (Exception e) {
							}
							// Rounding to one decimal uses String.format, whose decimal separator
							// follows the default locale, hence the second comma-to-dot
							// replacement before parsing back. Example: 1.26 becomes "1.3" (or
							// "1,3"), then 1.3.
							score1 = Float.valueOf(String.format("%.1f", score1).replace(",", "."));

							float score2 = 0;
							float score2_1 = 0;
							float score2_2 = 0;
							float score2_3 = 0;
							try {
								score2_1 = Float.parseFloat(paramap.get("refscorevideo1_2")[0].replace(",", "."));
							} catch (Exception e) {
							}
							try {
								score2_2 = Float.parseFloat(paramap.get("refscorevideo1_3")[0].replace(",", "."));
							} catch (Exception e) {
							}
							try {
								score2_3 = Float.parseFloat(paramap.get("refscorevideo1_4")[0].replace(",", "."));
							} catch (Exception e) {
							}
							// The three criterion fields are summed and then rounded to one
							// decimal to drop float noise. Example: 1.8 + 1.5 + 2.0 gives about
							// 5.3000002, which formats to "5.3" and is stored as 5.3.
							score2 = score2_1 + score2_2 + score2_3;
							score2 = Float.valueOf(String.format("%.1f", score2).replace(",", "."));

							// The referee number comes from the assignment entry as a String. A
							// non-numeric value throws NumberFormatException, which reaches the
							// outer catch and produces the 400 "ERROR" page. Referee and refnr are
							// set to the same number.
							recordA.setReferee(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(recordA.getImei()).getRefnr()));
							recordA.setRefnr(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(recordA.getImei()).getRefnr()));
							// A receives the single refscorevideo1 value and B the summed
							// criteria, so the Red map gets the hidden total field and the Blue
							// map gets the criteria sum.
							recordA.setScoreValue(score1);

							recordB.setReferee(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(recordB.getImei()).getRefnr()));
							recordB.setRefnr(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(recordB.getImei()).getRefnr()));
							recordB.setScoreValue(score2);

							// Each put replaces the whole record under the referee's key, so the
							// other round's value is copied from the stored record first. Example:
							// if referee 3 already has ScoreValue2 = 5.1 stored, this round-1
							// submission keeps 5.1 beside the new ScoreValue.
							if (MainFrame.getInstance().getRefereePointsKataAppRed().containsKey(recordA.getRefereeNumber())) {
								recordA.setScoreValue2(MainFrame.getInstance().getRefereePointsKataAppRed().get(recordA.getRefereeNumber()).getScoreValue2());
							}
							if (MainFrame.getInstance().getRefereePointsKataAppBlue().containsKey(recordB.getRefereeNumber())) {
								recordB.setScoreValue2(MainFrame.getInstance().getRefereePointsKataAppBlue().get(recordB.getRefereeNumber()).getScoreValue2());
							}

							// überprüfen ob ein formular erlaubt wird
							if (submitonlyform == 0 || submitonlyform == 1) {
								// With submitonlyform 2 these puts are skipped, so a form-2-only
								// send leaves form-1 scores as they were. Records A and B were
								// still built but are simply discarded.
								MainFrame.getInstance().getRefereePointsKataAppRed().put(recordA.getRefereeNumber(), recordA);
							}
							if (submitonlyform == 0 || submitonlyform == 1) {
								MainFrame.getInstance().getRefereePointsKataAppBlue().put(recordB.getRefereeNumber(), recordB);
							}

							float score1_2 = 0;
							try {
								// Form-2 fields carry the extra suffix: refscorevideo1__2 is the
								// total, and refscorevideo1_2_2 through refscorevideo1_4_2 are the
								// three criteria. Parsing and rounding follow the form-1 rules
								// exactly.
								score1_2 = Float.parseFloat(paramap.get("refscorevideo1__2")[0].replace(",", "."));
							} catch (Exception e) {
							}
							score1_2 = Float.valueOf(String.format("%.1f", score1_2).replace(",", "."));

							float score2__2 = 0;
							float score2_1_2 = 0;
							float score2_2_2 = 0;
							float score2_3_2 = 0;
							try {
								score2_1_2 = Float.parseFloat(paramap.get("refscorevideo1_2_2")[0].replace(",", "."));
							} catch (Exception e) {
							}
							try {
								score2_2_2 = Float.parseFloat(paramap.get("refscorevideo1_3_2")[0].replace(",", "."));
							} catch (Exception e) {
							}
							try {
								score2_3_2 = Float.parseFloat(paramap.get("refscorevideo1_4_2")[0].replace(",", "."));
							} catch (Exception e) {
							}
							// Same sum-then-round step as for form 1. Example: 2.0 + 0.5 + 1.1 is
							// stored as 3.6.
							score2__2 = score2_1_2 + score2_2_2 + score2_3_2;
							score2__2 = Float.valueOf(String.format("%.1f", score2__2).replace(",", "."));

							// C and D use the same identifier as A and B, so this lookup yields
							// the same referee number already parsed for form 1.
							recordC.setReferee(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(recordC.getImei()).getRefnr()));
							recordC.setRefnr(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(recordC.getImei()).getRefnr()));
							recordC.setScoreValue(score1_2);

							recordD.setReferee(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(recordD.getImei()).getRefnr()));
							recordD.setRefnr(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(recordD.getImei()).getRefnr()));
							recordD.setScoreValue(score2__2);

							// Same preservation as for form 1, but read from the Red2 and Blue2
							// maps so the form-2 round-2 value is not lost.
							if (MainFrame.getInstance().getRefereePointsKataAppRed2().containsKey(recordC.getRefereeNumber())) {
								recordC.setScoreValue2(MainFrame.getInstance().getRefereePointsKataAppRed2().get(recordC.getRefereeNumber()).getScoreValue2());
							}
							if (MainFrame.getInstance().getRefereePointsKataAppBlue2().containsKey(recordD.getRefereeNumber())) {
								recordD.setScoreValue2(MainFrame.getInstance().getRefereePointsKataAppBlue2().get(recordD.getRefereeNumber()).getScoreValue2());
							}

							// überprüfen ob ein formular erlaubt wird
							if (submitonlyform == 0 || submitonlyform == 2) {
								// Skipped when only form 1 was sent (submitonlyform 1), leaving
								// the form-2 maps untouched.
								MainFrame.getInstance().getRefereePointsKataAppRed2().put(recordC.getRefereeNumber(), recordC);
							}
							if (submitonlyform == 0 || submitonlyform == 2) {
								MainFrame.getInstance().getRefereePointsKataAppBlue2().put(recordD.getRefereeNumber(), recordD);
							}
						}

						// recognized 2
						if (MainFrame.getInstance().getKatappMatch().getActRound() > 1) {
							hasscores = true;

							float score1 = 0;
							try {
								score1 = Float.parseFloat(paramap.get("refscorevideo1")[0].replace(",", "."));
							} catch (Exception e) {
							}
							score1 = Float.valueOf(String.format("%.1f", score1).replace(",", "."));

							float score2 = 0;
							float score2_1 = 0;
							float score2_2 = 0;
							float score2_3 = 0;
							try {
								score2_1 = Float.parseFloat(paramap.get("refscorevideo1_2")[0].replace(",", "."));
							} catch (Exception e) {
							}
							try {
								score2_2 = Float.parseFloat(paramap.get("refscorevideo1_3")[0].replace(",", "."));
							} catch (Exception e) {
							}
							try {
								score2_3 = Float.parseFloat(paramap.get("refscorevideo1_4")[0].replace(",", "."));
							} catch (Exception e) {
							}
							score2 = score2_1 + score2_2 + score2_3;
							score2 = Float.valueOf(String.format("%.1f", score2).replace(",", "."));

							recordA.setReferee(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(recordA.getImei()).getRefnr()));
							recordA.setRefnr(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(recordA.getImei()).getRefnr()));
							// In rounds above 1, the freshly parsed total lands in the second
							// score field of A; the criteria sum lands in the second field of B
							// just below.
							recordA.setScoreValue2(score1);

							recordB.setReferee(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(recordB.getImei()).getRefnr()));
							recordB.setRefnr(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(recordB.getImei()).getRefnr()));
							recordB.setScoreValue2(score2);

							// Without this copy, replacing the map entry would drop the round-1
							// score the same referee sent earlier. A referee with no stored record
							// keeps the new record's default for ScoreValue.
							if (MainFrame.getInstance().getRefereePointsKataAppRed().containsKey(recordA.getRefereeNumber())) {
								recordA.setScoreValue(MainFrame.getInstance().getRefereePointsKataAppRed().get(recordA.getRefereeNumber()).getScoreValue());
							}
							if (MainFrame.getInstance().getRefereePointsKataAppBlue().containsKey(recordB.getRefereeNumber())) {
								recordB.setScoreValue(MainFrame.getInstance().getRefereePointsKataAppBlue().get(recordB.getRefereeNumber()).getScoreValue());
							}

							// überprüfen ob ein formular erlaubt wird
							if (submitonlyform == 0 || submitonlyform == 1) {
								// The same form filter as round 1: only submitonlyform 0 or 1
								// writes the Red and Blue maps.
								MainFrame.getInstance().getRefereePointsKataAppRed().put(recordA.getRefereeNumber(), recordA);
							}
							if (submitonlyform == 0 || submitonlyform == 1) {
								MainFrame.getInstance().getRefereePointsKataAppBlue().put(recordB.getRefereeNumber(), recordB);
							}

							float score1_2 = 0;
							try {
								score1_2 = Float.parseFloat(paramap.get("refscorevideo1__2")[0].replace(",", "."));
							} catch (Exception e) {
							}
							score1_2 = Float.valueOf(String.format("%.1f", score1_2).replace(",", "."));

							float score2__2 = 0;
							float score2_1_2 = 0;
							float score2_2_2 = 0;
							float score2_3_2 = 0;
							try {
								score2_1_2 = Float.parseFloat(paramap.get("refscorevideo1_2_2")[0].replace(",", "."));
							} catch (Exception e) {
							}
							try {
								score2_2_2 = Float.parseFloat(paramap.get("refscorevideo1_3_2")[0].replace(",", "."));
							} catch (Exception e) {
							}
							try {
								score2_3_2 = Float.parseFloat(paramap.get("refscorevideo1_4_2")[0].replace(",", "."));
							} catch (Exception e) {
							}
							score2__2 = score2_1_2 + score2_2_2 + score2_3_2;
							score2__2 = Float.valueOf(String.format("%.1f", score2__2).replace(",", "."));

							recordC.setReferee(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(recordC.getImei()).getRefnr()));
							recordC.setRefnr(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(recordC.getImei()).getRefnr()));
							// Form-2 total into the second score field of C, matching how A is
							// filled in this round.
							recordC.setScoreValue2(score1_2);

							recordD.setReferee(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(recordD.getImei()).getRefnr()));
							recordD.setRefnr(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(recordD.getImei()).getRefnr()));
							recordD.setScoreValue2(score2__2);

							if (MainFrame.getInstance().getRefereePointsKataAppRed2().containsKey(recordC.getRefereeNumber())) {
								// Keeps the form-2 round-1 values from the Red2 and Blue2 maps
								// when the new records replace them.
								recordC.setScoreValue(MainFrame.getInstance().getRefereePointsKataAppRed2().get(recordC.getRefereeNumber()).getScoreValue());
							}
							if (MainFrame.getInstance().getRefereePointsKataAppBlue2().containsKey(recordD.getRefereeNumber())) {
								recordD.setScoreValue(MainFrame.getInstance().getRefereePointsKataAppBlue2().get(recordD.getRefereeNumber()).getScoreValue());
							}

							// überprüfen ob ein formular erlaubt wird
							if (submitonlyform == 0 || submitonlyform == 2) {
								// Only submitonlyform 0 or 2 writes the form-2 maps in this round.
								MainFrame.getInstance().getRefereePointsKataAppRed2().put(recordC.getRefereeNumber(), recordC);
							}
							if (submitonlyform == 0 || submitonlyform == 2) {
								MainFrame.getInstance().getRefereePointsKataAppBlue2().put(recordD.getRefereeNumber(), recordD);
							}
						}

						// The success message embeds a script that calls alertify.success. This
						// works because writePage loads alertify in the head and inserts the
						// comment as raw HTML.
						if (hasscores) {
							response.setContentType("text/html");
							response.setStatus(HttpServletResponse.SC_OK);
							String commentadd = "";
							commentadd = "Scores successfully sent".toUpperCase();
							commentadd += "<script>";
							commentadd += "alertify.success('Scores successfully sent');";
							commentadd += "</script>";
							writePage(request, response, commentadd, "yellow");
						} else {
							response.setContentType("text/html");
							response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
							// errorcode
							writePage(request, response, "No scores sent".toUpperCase(), "red");
						}
					}
				}

			} else {
				// errorcode
				response.setContentType("text/html");
				response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
				// Reached when the post carried no parameters at all; it answers 400 but still
				// renders the scoring page so the judge can retry.
				writePage(request, response, "No data sent".toUpperCase(), "red");
			}

		} catch (Exception ex) {
			// errorcode
			response.setContentType("text/html");
			// Catches anything thrown above, including an unknown referee number or a missing
			// match, and answers 400 with the full page.
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			writePage(request, response, "Error".toUpperCase(), "red");
		}
	}

	/**
	 * Builds the whole HTML page on every response, using "comment" as raw HTML in the header's
	 * status cell coloured by "commentcolor". Every field previously submitted in this request is
	 * written back escaped, so the form keeps its values across posts. When no event is loaded,
	 * only the overview link and image are written. IOExceptions from the writer are caught here
	 * and not rethrown.
	 */
	private void writePage(HttpServletRequest request, HttpServletResponse response, String comment, String commentcolor) {
		try {
			// When this is the string "true", every paired block below is written in mirrored
			// order, putting the blue column on the right. Any other value keeps blue on the left.
			String blueonright = RequestHelper.getBlueOnRight(request);

			response.getWriter().println("<html>");
			response.getWriter().println("<head>");
			response.getWriter().println(
					"<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">" + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
			response.getWriter().println("<title>WT Recognized Poomsae - SCORING</title>");
			// The current time in the query string gives the stylesheet (and scoring.js below) a
			// new URL on every page load, so a browser will not reuse a cached copy.
			response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/scoring2.css?" + (System.currentTimeMillis()) + "\" />");
			response.getWriter().println("<script src=\"../js/alertifyjs/alertify.min.js\"></script>");
			response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/alertifyjs/css/alertify.min.css\" />");
			response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/alertifyjs/css/themes/default.min.css\" />");

			response.getWriter().println("<link rel=\"shortcut icon\" href=\"../images/favicon.ico\">");
			response.getWriter().println("<script src='../js/jquery.min.js'></script>");
			response.getWriter().println("<script src=\"../js/scoring.js?time=" + System.currentTimeMillis() + "\"></script>");
			response.getWriter().println("<script src='../js/prefixfree.min.js'></script>");

			response.getWriter().println("</head>");
			response.getWriter().println("<body>");
			// The scoring form is rendered only when an EventData instance exists with a number
			// above zero; otherwise the page skips straight to the footer.
			if (EventData.getInstance() != null && EventData.getInstance().getNumber() > 0) {
				String referee = RequestHelper.getRefereeLabel(request);
				if (!referee.equals("")) {
					// Upper-casing happens before the replacement, so "Referee 3" becomes "JUDGE
					// 3". An empty label stays empty.
					referee = referee.toUpperCase().replace("REFEREE", "JUDGE");
				}

				response.getWriter().println("<div class=\"card2\">");
				response.getWriter().println("<div class=\"container\">");

				response.getWriter().println("<table border=\"0\" padding=\"0\" width=\"100%\" class=\"center\">");
				response.getWriter().println("<tr>");
				response.getWriter().println("<td width=\"25%\" style=\"background-color: black;\">");
				response.getWriter().println("<div style=\"background-color: black;padding: 0px; font-size: 1.5vw !important;\">" + referee + "</div>");
				response.getWriter().println("</td>");
				response.getWriter().println("<td style=\"background-color: black;\">");
				// Hyphens are stripped before the blank test, so a kata name of "-" or " - "
				// counts as unset and the header falls back to POOMSAE 1 or POOMSAE 2 according to
				// the current round (below 2 means 1).
				if (MainFrame.getInstance().getKatappMatch().getRedKata() != null
						&& !MainFrame.getInstance().getKatappMatch().getRedKata().replace("-", "").trim().equals("")) {
					response.getWriter().println("<div style=\"background-color: black;padding: 0px;" + "font-size: 1.5vw !important;\">"
							+ MainFrame.getInstance().getKatappMatch().getRedKata().toUpperCase() + "</div>");
				} else {
					if (MainFrame.getInstance().getKatappMatch().getActRound() < 2) {
						response.getWriter().println("<div style=\"background-color: black;padding: 0px;font-size: 1.5vw !important;\">POOMSAE 1</div>");
					} else {
						response.getWriter().println("<div style=\"background-color: black;padding: 0px;font-size: 1.5vw !important;\">POOMSAE 2</div>");
					}
				}
				response.getWriter().println("<td width=\"25%\" style=\"background-color: black;\">");
				// A null or empty comment leaves the status cell empty. The comment is not escaped
				// here, which is what lets doPost pass forms and scripts.
				if (comment != null && !comment.equals("")) {
					response.getWriter().println("<div style='background-color: black;padding: 0px;font-size: 0.8vw !important;color:" + commentcolor + ";'>" + comment + "</div>");
				}
				response.getWriter().println("</td>");
				response.getWriter().println("</td>");

				response.getWriter().println("<td width=\"25%\" style=\"background-color: black;\">");
				// The reset form posts only reset=RESET. It is also what the refresh poll below
				// submits, so a server-side trigger sends the judge through doPost's reset
				// redirect.
				response.getWriter().println("<form method=\"post\" id=\"resetform\">");
				response.getWriter().println("<input type=\"hidden\" name=\"reset\" id=\"reset\" value=\"RESET\">");
				response.getWriter().println("<input type=\"submit\" value=\"RESET\" style=\"font-size: 2vw;width: 30%; background-color: red; color:white;\">");
				response.getWriter().println("</form>");
				response.getWriter().println("</td>");
				response.getWriter().println("</tr>");
				response.getWriter().println("</table>");

				// Every score field, counter and submitonlyone field sits inside this form, which
				// posts back to this servlet. The confirm dialogs below submit it by its id
				// "poomsae1".
				response.getWriter().println("<form method=\"post\" id=\"poomsae1\" name=\"poomsae1\">");
				response.getWriter().println("<table border=\"0\" width=\"100%\" class=\"center\">");

				// The competitor row appears only when a blue name is set; the red name alone does
				// not trigger it.
				if (MainFrame.getInstance().getKatappMatch().getBlueName() != null && !MainFrame.getInstance().getKatappMatch().getBlueName().equals("")) {
					response.getWriter().println("<tr>");
					response.getWriter().println("<td colspan=\"3\" style=\"background-color: black;\">");
					response.getWriter().println("<div style=\"background-color: black;padding: 0px;" + "font-size: 1vw !important;\">"
							+ (MainFrame.getInstance().getKatappMatch().getCategory()!=null ? MainFrame.getInstance().getKatappMatch().getCategory().toUpperCase() : "") + "</div>");
					response.getWriter().println("</td>");
					// Blue-then-red order here; the else branch writes the same two cells
					// red-then-blue.
					if (!blueonright.equals("true")) {
						response.getWriter().println("<td  colspan=\"2\" style=\"background-color: blue;\" class=\"\">");
						// The flag path is built from the cleaned, upper-cased country, so "ger"
						// would load ../images/world48/GER.png.
						response.getWriter().println("<div style=\"background-color: blue;padding: 0px;" + "font-size: 1.0vw !important;\">"
								+ NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getBlueName()) + ", "
								+ NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getBlueCountry()) + "&nbsp;<img src=\"../images/world48/"
								+ NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getBlueCountry()).toUpperCase()
								+ ".png\" border=\"0\" style=\"height: 1.5vw !important;\"></div>");
						response.getWriter().println("</td>");
						response.getWriter().println("<td  colspan=\"2\" style=\"background-color: red;\" class=\"\">");
						response.getWriter().println("<div style=\"background-color: red;padding: 0px;" + "font-size: 1.0vw !important;\">"
								+ NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedName()) + ", "
								+ NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedCountry()) + "&nbsp;<img src=\"../images/world48/"
								+ NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedCountry()).toUpperCase()
								+ ".png\" border=\"0\" style=\"height: 1.5vw !important;\"></div>");
						response.getWriter().println("</td>");
					} else {
						response.getWriter().println("<td  colspan=\"2\" style=\"background-color: red;\" class=\"\">");
						response.getWriter().println("<div style=\"background-color: red;padding: 0px;" + "font-size: 1.0vw !important;\">"
								+ NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedName()) + ", "
								+ NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedCountry()) + "&nbsp;<img src=\"../images/world48/"
								+ NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedCountry()).toUpperCase()
								+ ".png\" border=\"0\" style=\"height: 1.5vw !important;\"></div>");
						response.getWriter().println("</td>");
						response.getWriter().println("<td  colspan=\"2\"  style=\"background-color: blue;\" class=\"\">");
						response.getWriter().println("<div style=\"background-color: blue;padding: 0px;" + "font-size: 1.0vw !important;\">"
								+ NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getBlueName()) + ", "
								+ NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getBlueCountry()) + "&nbsp;<img src=\"../images/world48/"
								+ NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getBlueCountry()).toUpperCase()
								+ ".png\" border=\"0\" style=\"height: 1.5vw !important;\"></div>");
						response.getWriter().println("</td>");
					}
					response.getWriter().println("</tr>");
				}

				// Each criterion row is written twice, once per layout, with the same ids. Only
				// the column order changes, so the submitted parameters are identical in both
				// layouts.
				if (!blueonright.equals("true")) {

					// Zeile M / Count 2count
					response.getWriter().println("<tr>");
					response.getWriter().println("<td width=\"20%\">");
					response.getWriter().println("<input type='button' value='-0.1' class='smbtn_red' id='m1' name='m1' onclick='addM1();'>");
					response.getWriter().println("</td>");

					response.getWriter().println("<td width=\"10%\">");
					// The button shows the echoed m1count in parentheses when it is present and
					// not "0". For example, m1count=2 gives the label "+0.1(2)". The count is
					// escaped because it comes straight from the request.
					response.getWriter().println(
							"<input type='button' value='+0.1" + ((request.getParameter("m1count") != null && !request.getParameter("m1count").equals("0"))
									? "(" + escapeHtml(request.getParameter("m1count")) + ")" : "") + "' class='smbtn_red2' id='cm1' name='cm1' onclick='removeM1();'>");
					response.getWriter().println("</td>");

					response.getWriter().println("<td colspan=\"3\">");
					response.getWriter().println("<table border=\"0\" padding=\"0\" width=\"100%\" class=\"center\">");
					response.getWriter().println("<tr>");
					response.getWriter().println("<td width=\"50%\" class=\"tablemodule_blue\">");
					response.getWriter().println("<label class=\"col-form-label-sm center\">Rhythm and Tempo</label>");
					// The criterion input shows the submitted value if there was one, otherwise
					// 2.0, the top of the 0.5 to 2.0 range. buildNumberInput serves the unsuffixed
					// form-1 fields and buildSecondNumberInput the _2 fields.
					response.getWriter().println(buildNumberInput("2.0", "0",
							(request.getParameter("refscorevideo1_3") != null ? escapeHtml(request.getParameter("refscorevideo1_3").replace(",", ".")) : "2.0"), "refscorevideo1_3"));
					response.getWriter().println("</td>");
					response.getWriter().println("<td width=\"50%\" class=\"tablemodule_red\">");
					response.getWriter().println("<label class=\"col-form-label-sm center\">Rhythm and Tempo</label>");
					response.getWriter().println(buildSecondNumberInput("2.0", "0",
							(request.getParameter("refscorevideo1_3_2") != null ? escapeHtml(request.getParameter("refscorevideo1_3_2").replace(",", ".")) : "2.0"), "refscorevideo1_3_2"));
					response.getWriter().println("</td>");
					response.getWriter().println("</tr>");
					response.getWriter().println("</table>");
					response.getWriter().println("</td>");

					response.getWriter().println("<td width=\"10%\">");
					response.getWriter().println("<input type='button' value='+0.1"
							+ ((request.getParameter("m1count_2") != null && !request.getParameter("m1count_2").equals("0")) ? "(" + escapeHtml(request.getParameter("m1count_2")) + ")" : "")
							+ "' class='smbtn_blue2' id='cm1_2' name='cm1_2' onclick='removeM1_2();'>");
					response.getWriter().println("</td>");
					response.getWriter().println("<td width=\"20%\">");
					response.getWriter().println("<input type='button' value='-0.1' class='smbtn_blue' id='m1_2' name='m1_2' onclick='addM1_2();'>");
					response.getWriter().println("</td>");
					response.getWriter().println("</tr>");

				} else {
					response.getWriter().println("<tr>");
					response.getWriter().println("<td width=\"20%\">");
					response.getWriter().println("<input type='button' value='-0.1' class='smbtn_blue' id='m1_2' name='m1_2' onclick='addM1_2();'>");
					response.getWriter().println("</td>");
					response.getWriter().println("<td width=\"10%\">");
					response.getWriter().println("<input type='button' value='+0.1"
							+ ((request.getParameter("m1count_2") != null && !request.getParameter("m1count_2").equals("0")) ? "(" + escapeHtml(request.getParameter("m1count_2")) + ")" : "")
							+ "' class='smbtn_blue2' id='cm1_2' name='cm1_2' onclick='removeM1_2();'>");
					response.getWriter().println("</td>");
					response.getWriter().println("<td colspan=\"3\">");

					response.getWriter().println("<table border=\"0\" padding=\"0\" width=\"100%\" class=\"center\">");
					response.getWriter().println("<tr>");
					response.getWriter().println("<td width=\"50%\" class=\"tablemodule_red\">");
					response.getWriter().println("<label class=\"col-form-label-sm center\">Rhythm and Tempo</label>");
					response.getWriter().println(buildSecondNumberInput("2.0", "0",
							(request.getParameter("refscorevideo1_3_2") != null ? escapeHtml(request.getParameter("refscorevideo1_3_2").replace(",", ".")) : "2.0"), "refscorevideo1_3_2"));
					response.getWriter().println("</td>");
					response.getWriter().println("<td width=\"50%\" class=\"tablemodule_blue\">");
					response.getWriter().println("<label class=\"col-form-label-sm center\">Rhythm and Tempo</label>");
					response.getWriter().println(buildNumberInput("2.0", "0",
							(request.getParameter("refscorevideo1_3") != null ? escapeHtml(request.getParameter("refscorevideo1_3").replace(",", ".")) : "2.0"), "refscorevideo1_3"));
					response.getWriter().println("</td>");
					response.getWriter().println("</tr>");
					response.getWriter().println("</table>");

					response.getWriter().println("</td>");
					response.getWriter().println("<td width=\"10%\">");
					response.getWriter().println(
							"<input type='button' value='+0.1" + ((request.getParameter("m1count") != null && !request.getParameter("m1count").equals("0")) ? "("
									+ escapeHtml(request.getParameter("m1count")) + ")" : "") + "' class='smbtn_red2' id='cm1' name='cm1' onclick='removeM1();'>");
					response.getWriter().println("</td>");

					response.getWriter().println("<td width=\"20%\">");
					response.getWriter().println("<input type='button' value='-0.1' class='smbtn_red' id='m1' name='m1' onclick='addM1();'>");
					response.getWriter().println("</td>");
					response.getWriter().println("</tr>");
				}

				// Zeile Count 2
				if (!blueonright.equals("true")) {
					// A row of labels around the second criterion pair. The "Accuracy" labels on
					// both sides carry no inputs of their own.
					response.getWriter().println("<tr>");
					response.getWriter().println("<td colspan=\"2\">");
					response.getWriter().println("<label class=\"col-form-label-sm center\">" + "Accuracy".toUpperCase() + "</label>");
					response.getWriter().println("</td>");
					response.getWriter().println("<td colspan=\"3\">");

					response.getWriter().println("<table border=\"0\" padding=\"0\" width=\"100%\" class=\"center\">");
					response.getWriter().println("<tr>");
					response.getWriter().println("<td width=\"50%\" class=\"tablemodule_blue\">");
					response.getWriter().println("<label class=\"col-form-label-sm center\">Expression of Energy</label>");
					// refscorevideo1_4 is the third of the three criteria summed into record B in
					// doPost. Its form-2 partner refscorevideo1_4_2 sits in the next cell.
					response.getWriter().println(buildNumberInput("2.0", "0",
							(request.getParameter("refscorevideo1_4") != null ? escapeHtml(request.getParameter("refscorevideo1_4").replace(",", ".")) : "2.0"), "refscorevideo1_4"));
					response.getWriter().println("</td>");
					response.getWriter().println("<td width=\"50%\"class=\"tablemodule_red\">");
					response.getWriter().println("<label class=\"col-form-label-sm center\">Expression of Energy</label>");
					response.getWriter().println(buildSecondNumberInput("2.0", "0",
							(request.getParameter("refscorevideo1_4_2") != null ? escapeHtml(request.getParameter("refscorevideo1_4_2").replace(",", ".")) : "2.0"), "refscorevideo1_4_2"));
					response.getWriter().println("</td>");
					response.getWriter().println("</tr>");
					response.getWriter().println("</table>");
					response.getWriter().println("</td>");

					response.getWriter().println("<td colspan=\"2\">");
					response.getWriter().println("<label class=\"col-form-label-sm center\">" + "Accuracy".toUpperCase() + "</label>");
					response.getWriter().println("</td>");
					response.getWriter().println("</tr>");

				} else {
					response.getWriter().println("<tr>");
					response.getWriter().println("<td colspan=\"2\">");
					response.getWriter().println("<label class=\"col-form-label-sm center\">" + "Accuracy".toUpperCase() + "</label>");
					response.getWriter().println("</td>");
					response.getWriter().println("<td colspan=\"3\">");

					response.getWriter().println("<table border=\"0\" padding=\"0\" width=\"100%\" class=\"center\">");
					response.getWriter().println("<tr>");
					response.getWriter().println("<td width=\"50%\"class=\"tablemodule_red\">");
					response.getWriter().println("<label class=\"col-form-label-sm center\">Expression of Energy</label>");
					response.getWriter().println(buildSecondNumberInput("2.0", "0",
							(request.getParameter("refscorevideo1_4_2") != null ? escapeHtml(request.getParameter("refscorevideo1_4_2").replace(",", ".")) : "2.0"), "refscorevideo1_4_2"));
					response.getWriter().println("</td>");
					response.getWriter().println("<td width=\"50%\" class=\"tablemodule_blue\">");
					response.getWriter().println("<label class=\"col-form-label-sm center\">Expression of Energy</label>");
					response.getWriter().println(buildNumberInput("2.0", "0",
							(request.getParameter("refscorevideo1_4") != null ? escapeHtml(request.getParameter("refscorevideo1_4").replace(",", ".")) : "2.0"), "refscorevideo1_4"));
					response.getWriter().println("</td>");
					response.getWriter().println("</tr>");
					response.getWriter().println("</table>");
					response.getWriter().println("</td>");

					response.getWriter().println("<td colspan=\"2\">");
					response.getWriter().println("<label class=\"col-form-label-sm center\">" + "Accuracy".toUpperCase() + "</label>");
					response.getWriter().println("</td>");
					response.getWriter().println("</tr>");

				}

				// The -0.3 and +0.3 buttons and their counters m3count and m3count_2 follow the
				// same pattern as the 0.1 row, with counts echoed through the hidden fields
				// written near the end of the form.
				if (!blueonright.equals("true")) {
					// Zeile M / Count 2
					response.getWriter().println("<tr>");
					response.getWriter().println("<td width=\"20%\">");
					response.getWriter().println("<input type='button' value='-0.3' class='smbtn_red' id='m3' name='m3' onclick='addM3();'>");
					response.getWriter().println("</td>");
					response.getWriter().println("<td width=\"10%\">");
					response.getWriter().println(
							"<input type='button' value='+0.3" + ((request.getParameter("m3count") != null && !request.getParameter("m3count").equals("0")) ? "(" + escapeHtml(request.getParameter("m3count")) + ")" : "")+ "' class='smbtn_red2' id='cm3' name='cm3' onclick='removeM3();'>");
					response.getWriter().println("</td>");
					response.getWriter().println("<td colspan=\"3\">");

					response.getWriter().println("<table border=\"0\" width=\"100%\" class=\"center\">");
					response.getWriter().println("<tr>");
					response.getWriter().println("<td width=\"50%\" class=\"tablemodule_blue\">");
					response.getWriter().println("<label class=\"col-form-label-sm center\">Speed and Power</label>");
					// refscorevideo1_2 is the first criterion added into the form-1 sum in doPost;
					// the default stays 2.0 when the request did not carry it.
					response.getWriter().println(buildNumberInput("2.0", "0",
							(request.getParameter("refscorevideo1_2") != null ? escapeHtml(request.getParameter("refscorevideo1_2").replace(",", ".")) : "2.0"), "refscorevideo1_2"));
					response.getWriter().println("</td>");
					response.getWriter().println("<td width=\"50%\" class=\"tablemodule_red\">");
					response.getWriter().println("<label class=\"col-form-label-sm center\">Speed and Power</label>");
					response.getWriter().println(buildSecondNumberInput("2.0", "0",
							(request.getParameter("refscorevideo1_2_2") != null ? escapeHtml(request.getParameter("refscorevideo1_2_2").replace(",", ".")) : "2.0"), "refscorevideo1_2_2"));
					response.getWriter().println("</td>");
					response.getWriter().println("</tr>");
					response.getWriter().println("</table>");
					response.getWriter().println("</td>");

					response.getWriter().println("<td width=\"10%\">");
					response.getWriter().println("<input type='button' value='+0.3"
							+ ((request.getParameter("m3count_2") != null && !request.getParameter("m3count_2").equals("0")) ? "(" + escapeHtml(request.getParameter("m3count_2")) + ")" : "")
							+ "' class='smbtn_blue2' id='cm3_2' name='cm3_2' onclick='removeM3_2();'>");
					response.getWriter().println("</td>");
					response.getWriter().println("<td width=\"20%\">");
					response.getWriter().println("<input type='button' value='-0.3' class='smbtn_blue' id='m3_2' name='m3_2' onclick='addM3_2();'>");
					response.getWriter().println("</td>");
					response.getWriter().println("</tr>");
				} else {
					response.getWriter().println("<tr>");
					response.getWriter().println("<td width=\"20%\">");
					response.getWriter().println("<input type='button' value='-0.3' class='smbtn_blue' id='m3_2' name='m3_2' onclick='addM3_2();'>");
					response.getWriter().println("</td>");
					response.getWriter().println("<td width=\"10%\">");
					response.getWriter().println("<input type='button' value='+0.3"
							+ ((request.getParameter("m3count_2") != null && !request.getParameter("m3count_2").equals("0")) ? "(" + escapeHtml(request.getParameter("m3count_2")) + ")" : "")
							+ "' class='smbtn_blue2' id='cm3_2' name='cm3_2' onclick='removeM3_2();'>");
					response.getWriter().println("</td>");
					response.getWriter().println("<td colspan=\"3\">");

					response.getWriter().println("<table border=\"0\" padding=\"0\" width=\"100%\" class=\"center\">");
					response.getWriter().println("<tr>");
					response.getWriter().println("<td width=\"50%\" class=\"tablemodule_red\">");
					response.getWriter().println("<label class=\"col-form-label-sm center\">Speed and Power</label>");
					response.getWriter().println(buildSecondNumberInput("2.0", "0",
							(request.getParameter("refscorevideo1_2_2") != null ? escapeHtml(request.getParameter("refscorevideo1_2_2").replace(",", ".")) : "2.0"), "refscorevideo1_2_2"));
					response.getWriter().println("</td>");
					response.getWriter().println("<td width=\"50%\" class=\"tablemodule_blue\">");
					response.getWriter().println("<label class=\"col-form-label-sm center\">Speed and Power</label>");
					response.getWriter().println(buildNumberInput("2.0", "2.0",
							(request.getParameter("refscorevideo1_2") != null ? escapeHtml(request.getParameter("refscorevideo1_2").replace(",", ".")) : "2.0"), "refscorevideo1_2"));
					response.getWriter().println("</td>");
					response.getWriter().println("</tr>");
					response.getWriter().println("</table>");
					response.getWriter().println("</td>");

					response.getWriter().println("<td width=\"10%\">");
					response.getWriter().println(
							"<input type='button' value='+0.3" + ((request.getParameter("m3count") != null && !request.getParameter("m3count").equals("0")) ? "("
									+ escapeHtml(request.getParameter("m3count")) + ")" : "") + "' class='smbtn_red2' id='cm3' name='cm3' onclick='removeM3();'>");
					response.getWriter().println("</td>");
					response.getWriter().println("<td width=\"20%\">");
					response.getWriter().println("<input type='button' value='-0.3' class='smbtn_red' id='m3' name='m3' onclick='addM3();'>");
					response.getWriter().println("</td>");
					response.getWriter().println("</tr>");
				}

				// Zeile Total
				if (MainFrame.getInstance().getKatappMatch().getScoringMode().equals("sidetoside")) {

					// In "sidetoside" mode one SEND button posts both forms with no submitonlyone
					// field, so doPost stores both. In any other mode, separate buttons let each
					// side be sent alone.
					if (!blueonright.equals("true")) {
						response.getWriter().println("<tr>");
						response.getWriter().println("<td colspan=\"2\" class=\"tablemodule_blue\">");
						response.getWriter().println("<span id=\"acctotal\"></span>");
						// The value is printed on its own line between the quotes, so whitespace
						// surrounds it inside the attribute. Float.parseFloat in doPost ignores
						// leading and trailing whitespace, and the echoed value is trimmed. With
						// no prior submission the total starts at 4.0.
						response.getWriter().println("<input type='hidden' value='");
						response.getWriter().println(
								request.getParameter("refscorevideo1") != null ? escapeHtml(request.getParameter("refscorevideo1").replace(',', '.').trim()) : "4.0");
						response.getWriter().println("' id=\"refscorevideo1\" name=\"refscorevideo1\">");
						response.getWriter().println("</td>");
						response.getWriter().println("<td width=\"15%\" class=\"tablemodule_blue\">");
						response.getWriter().println("<span id=\"prestotal\"></span>");
						response.getWriter().println("</td>");
						response.getWriter().println("<td style=\"border: 0px solid;\">");
						// This button only opens the confirmation dialog; the form is submitted
						// from the dialog's accept callback.
						response.getWriter().println("<input type=\"button\"  value=\"SEND\" onclick=\"showConfirmDialoge();\">");
						response.getWriter().println("</td>");
						response.getWriter().println("<td width=\"15%\" class=\"tablemodule_red\">");
						response.getWriter().println("<span id=\"prestotal_2\"></span>");
						response.getWriter().println("</td>");
						response.getWriter().println("<td colspan=\"2\" class=\"tablemodule_red\">");
						response.getWriter().println("<span id=\"acctotal_2\"></span>");
						response.getWriter().println("<input type='hidden' value='");
						response.getWriter().println(
								request.getParameter("refscorevideo1__2") != null ? escapeHtml(request.getParameter("refscorevideo1__2").replace(',', '.').trim()) : "4.0");
						response.getWriter().println("' id=\"refscorevideo1__2\" name=\"refscorevideo1__2\">");
						response.getWriter().println("</td>");
						response.getWriter().println("</tr>");

					} else {
						response.getWriter().println("<tr>");
						response.getWriter().println("<td colspan=\"2\" class=\"tablemodule_red\">");
						response.getWriter().println("<span id=\"acctotal_2\"></span>");
						response.getWriter().println("<input type='hidden' value='");
						response.getWriter().println(
								request.getParameter("refscorevideo1__2") != null ? escapeHtml(request.getParameter("refscorevideo1__2").replace(',', '.').trim()) : "4.0");
						response.getWriter().println("' id=\"refscorevideo1__2\" name=\"refscorevideo1__2\">");
						response.getWriter().println("</td>");
						response.getWriter().println("<td width=\"15%\" class=\"tablemodule_red\">");
						response.getWriter().println("<span id=\"prestotal_2\"></span>");
						response.getWriter().println("</td>");
						response.getWriter().println("<td style=\"border: 0px solid;\">");
						response.getWriter().println("<input type=\"button\"  value=\"SEND\" onclick=\"showConfirmDialoge();\">");
						response.getWriter().println("</td>");
						response.getWriter().println("<td width=\"15%\" class=\"tablemodule_blue\">");
						response.getWriter().println("<span id=\"prestotal\"></span>");
						response.getWriter().println("</td>");
						response.getWriter().println("<td colspan=\"2\" class=\"tablemodule_blue\">");
						response.getWriter().println("<span id=\"acctotal\"></span>");
						response.getWriter().println("<input type='hidden' value='");
						response.getWriter().println(
								request.getParameter("refscorevideo1") != null ? escapeHtml(request.getParameter("refscorevideo1").replace(',', '.').trim()) : "4.0");
						response.getWriter().println("' id=\"refscorevideo1\" name=\"refscorevideo1\">");
						response.getWriter().println("</td>");
						response.getWriter().println("</tr>");

					}

				} else {
					// Present only outside "sidetoside" mode. The value stays empty until
					// showConfirmDialoge1 or showConfirmDialoge2 sets it, and an empty value makes
					// doPost store both forms.
					response.getWriter().println("<input type='hidden' value='' id='submitonlyone' name='submitonlyone'>");
					// separate send buttons per side
					if (!blueonright.equals("true")) {
						response.getWriter().println("<tr>");
						response.getWriter().println("<td colspan=\"2\" class=\"tablemodule_blue\">");
						response.getWriter().println("<span id=\"acctotal\"></span>");
						response.getWriter().println("<input type='hidden' value='");
						response.getWriter().println(
								request.getParameter("refscorevideo1") != null ? escapeHtml(request.getParameter("refscorevideo1").replace(',', '.').trim()) : "4.0");
						response.getWriter().println("' id=\"refscorevideo1\" name=\"refscorevideo1\">");
						response.getWriter().println("</td>");
						response.getWriter().println("<td width=\"15%\" class=\"tablemodule_blue\">");
						response.getWriter().println("<span id=\"prestotal\"></span>");
						response.getWriter().println("</td>");

						response.getWriter().println("<td style=\"border: 0px solid;\">");
						response.getWriter().println("<div class=\"button-row\">");
						// The red-styled button sends form 1 (submit1) and the blue-styled one
						// form 2 (submit2). Their order flips in the mirrored layout while each
						// keeps its target.
						response.getWriter().println(
								"<input type=\"button\" class=\"smbtn_red2\" value=\"SEND\" onclick=\"showConfirmDialoge1();\">");
						response.getWriter().println(
								"<input type=\"button\" class=\"smbtn_blue2\" value=\"SEND\" onclick=\"showConfirmDialoge2();\">");
						response.getWriter().println("</div>");
						response.getWriter().println("</td>");

						response.getWriter().println("<td width=\"15%\" class=\"tablemodule_red\">");
						response.getWriter().println("<span id=\"prestotal_2\"></span>");
						response.getWriter().println("</td>");
						response.getWriter().println("<td colspan=\"2\" class=\"tablemodule_red\">");
						response.getWriter().println("<span id=\"acctotal_2\"></span>");
						response.getWriter().println("<input type='hidden' value='");
						response.getWriter().println(
								request.getParameter("refscorevideo1__2") != null ? escapeHtml(request.getParameter("refscorevideo1__2").replace(',', '.').trim()) : "4.0");
						response.getWriter().println("' id=\"refscorevideo1__2\" name=\"refscorevideo1__2\">");
						response.getWriter().println("</td>");
						response.getWriter().println("</tr>");

					} else {
						response.getWriter().println("<tr>");
						response.getWriter().println("<td colspan=\"2\" class=\"tablemodule_red\">");
						response.getWriter().println("<span id=\"acctotal_2\"></span>");
						response.getWriter().println("<input type='hidden' value='");
						response.getWriter().println(
								request.getParameter("refscorevideo1__2") != null ? escapeHtml(request.getParameter("refscorevideo1__2").replace(',', '.').trim()) : "4.0");
						response.getWriter().println("' id=\"refscorevideo1__2\" name=\"refscorevideo1__2\">");
						response.getWriter().println("</td>");
						response.getWriter().println("<td width=\"15%\" class=\"tablemodule_red\">");
						response.getWriter().println("<span id=\"prestotal_2\"></span>");
						response.getWriter().println("</td>");
						response.getWriter().println("<td style=\"border: 0px solid;\">");
						response.getWriter().println("<div class=\"button-row\">");

						response.getWriter().println(
								"<input type=\"button\" class=\"smbtn_blue2\" value=\"SEND\" onclick=\"showConfirmDialoge2();\">");
						response.getWriter().println(
								"<input type=\"button\" class=\"smbtn_red2\" value=\"SEND\" onclick=\"showConfirmDialoge1();\">");
						response.getWriter().println("</div>");
						response.getWriter().println("</td>");

						response.getWriter().println("<td width=\"15%\" class=\"tablemodule_blue\">");
						response.getWriter().println("<span id=\"prestotal\"></span>");
						response.getWriter().println("</td>");
						response.getWriter().println("<td colspan=\"2\" class=\"tablemodule_blue\">");
						response.getWriter().println("<span id=\"acctotal\"></span>");
						response.getWriter().println("<input type='hidden' value='");
						response.getWriter().println(
								request.getParameter("refscorevideo1") != null ? escapeHtml(request.getParameter("refscorevideo1").replace(',', '.').trim()) : "4.0");
						response.getWriter().println("' id=\"refscorevideo1\" name=\"refscorevideo1\">");
						response.getWriter().println("</td>");
						response.getWriter().println("</tr>");

					}
				}

				// The four counters travel as hidden fields so each post carries them back and the
				// buttons can show them again. An absent counter is written as "0", which hides
				// the parenthesised count.
				response.getWriter().println("<input type='hidden' value='"
						+ ((request.getParameter("m3count") != null) ? escapeHtml(request.getParameter("m3count")) : "0") + "' id='m3count' name='m3count'>");
				response.getWriter().println("<input type='hidden' value='"
						+ ((request.getParameter("m1count") != null) ? escapeHtml(request.getParameter("m1count")) : "0") + "' id='m1count' name='m1count'>");
				response.getWriter().println("<input type='hidden' value='"
						+ ((request.getParameter("m3count_2") != null) ? escapeHtml(request.getParameter("m3count_2")) : "0") + "' id='m3count_2' name='m3count_2'>");
				response.getWriter().println("<input type='hidden' value='"
						+ ((request.getParameter("m1count_2") != null) ? escapeHtml(request.getParameter("m1count_2")) : "0") + "' id='m1count_2' name='m1count_2'>");
				response.getWriter().println("</table>");
				response.getWriter().println("</form>");
				response.getWriter().println("</div>");
				response.getWriter().println("</div>");

				response.getWriter().println("<script>");
				// Accept re-enables both total fields, because disabled form controls are not
				// submitted, then submits poomsae1. Cancel only shows an alertify error.
				response.getWriter().println(" function showConfirmDialoge(){");
				response.getWriter().println("alertify.confirm('Confirm Score', 'Do you want to Send the Score?', " + "");
				response.getWriter().println(" function(){ ");
				response.getWriter().println(" document.getElementById('refscorevideo1').disabled = false; ");
				response.getWriter().println(" document.getElementById('refscorevideo1__2').disabled = false; ");
				response.getWriter().println(" document.getElementById(\"poomsae1\").submit(); ");
				response.getWriter().println(" }");
				response.getWriter().println(" , function(){ alertify.error('Cancel')});");
				response.getWriter().println(" }");
				response.getWriter().println(" function showConfirmDialoge1(){");
				response.getWriter().println("alertify.confirm('Confirm Score', 'Do you want to Send the Score?', " + "");
				response.getWriter().println(" function(){ ");
				response.getWriter().println(" document.getElementById('refscorevideo1').disabled = false; ");
				response.getWriter().println(" document.getElementById('refscorevideo1__2').disabled = false; ");
				// Setting this before submitting tells doPost to store only the Red and Blue (form
				// 1) maps; showConfirmDialoge2 below does the same with "submit2" for the form-2
				// maps.
				response.getWriter().println(" document.getElementById('submitonlyone').value = 'submit1'; ");

				response.getWriter().println(" document.getElementById(\"poomsae1\").submit(); ");
				response.getWriter().println(" }");
				response.getWriter().println(" , function(){ alertify.error('Cancel')});");
				response.getWriter().println(" }");
				response.getWriter().println(" function showConfirmDialoge2(){");
				response.getWriter().println("alertify.confirm('Confirm Score', 'Do you want to Send the Score?', " + "");
				response.getWriter().println(" function(){ ");
				response.getWriter().println(" document.getElementById('refscorevideo1').disabled = false; ");
				response.getWriter().println(" document.getElementById('refscorevideo1__2').disabled = false; ");
				response.getWriter().println(" document.getElementById('submitonlyone').value = 'submit2'; ");

				response.getWriter().println(" document.getElementById(\"poomsae1\").submit(); ");
				response.getWriter().println(" }");
				response.getWriter().println(" , function(){ alertify.error('Cancel')});");
				response.getWriter().println(" }");

				// At load, the visible totals are copied from the hidden total fields, then
				// countPresentationWT() and countPresentationWT_2() run for the two criteria
				// groups, and initDropdownPopups() is called for the value lists.
				response.getWriter().println("document.getElementById(\'acctotal\').innerHTML = document.getElementById(\'refscorevideo1\').value;");
				response.getWriter().println("document.getElementById(\'acctotal_2\').innerHTML = document.getElementById(\'refscorevideo1__2\').value;");
				response.getWriter().println("countPresentationWT();");
				response.getWriter().println("countPresentationWT_2();");
				response.getWriter().println("initDropdownPopups();");
				response.getWriter().println("</script>");

				// refresh script
				response.getWriter().println("<script>");
				// Asks /set/scoring/refresh_check, passing the judge from
				// RequestHelper.getReferee. A response with success true submits the reset form,
				// which reloads the judge's page through doPost's redirect. Errors inside the
				// callback are logged to the console only.
				response.getWriter().println(" function checkRefresh(){");
				response.getWriter().println(" \t\t$.ajax({\t");
				response.getWriter().println(
						" \t\t\turl : '/set/scoring/refresh_check?judgerefreshcheck=" + RequestHelper.getReferee(request) + "', ");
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
				// Polls every 3000 ms once the document is ready, for as long as the page stays
				// open.
				response.getWriter().println("\tsetInterval(checkRefresh, 3000);"); // every 3 seconds
				response.getWriter().println("\t});");
				response.getWriter().println("</script>");
			}
			// Written for every response, with or without a loaded event, so the link to the
			// scoring overview is always present.
			response.getWriter().println("<div class=\"card2\">");
			response.getWriter().println("<div class=\"container\">");
			response.getWriter().println("<p><a href=\"" + MainFrame.getInstance().getScoringUrl() + "\">SCORING WEB APPS OVERVIEW" + "</a></p>");
			response.getWriter().println("</div>");
			response.getWriter().println("</div>");

			response.getWriter().println(
					"<img src=\"../images/sd_contour_transp_320_33.png\" border=\"0\" style=\"display:block;margin:15px auto\" >");
			response.getWriter().println("</body>");
			response.getWriter().println("</html>");
		} catch (IOException ex) {
		}
	}

	// escapes request values before they are written into the page
	private static String escapeHtml(String value) {
		if (value == null) {
			return null;
		}
		// The ampersand must be replaced first; doing it later would turn the entities produced by
		// the other replacements into "&amp;lt;" and similar. Example: a<b'c becomes a&lt;b&#39;c.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	/**
	 * Returns the markup for one readonly number field with the given id, used as both name and
	 * id, and with the starting value "selected". The field has plus and minus buttons and a
	 * dropdown of fixed values. Every control here calls countPresentationWT() after changing the
	 * value. The min attribute is written as 0.5 regardless of the argument.
	 */
	public static String buildNumberInput(String max, String min, String selected, String id) {
		String options = "";
		options += "<div class=\"number-input\">";
		// stepUp() moves the value by the input's 0.1 step within its min and max, then the total
		// recalculation runs.
		options += " <button type=\"button\" onclick=\"this.parentNode.querySelector('input[type=number]').stepUp(); countPresentationWT();\" class=\"plus\"></button>";

		options += "<div class=\"dropdown\">";
		// "selected" is inserted unescaped into the value attribute; the callers in writePage
		// escape request values before passing them here.
		options += " <input class=\"btn\" min=\"0.5\" max=\"" + max + "\" name=\"" + id + "\" id=\"" + id + "\" value=\"" + selected
				+ "\" type=\"number\" step=\"0.1\" lang=\"en\" readonly>";
		options += " <div class=\"outer-list\">";
		options += "<ul>";
		// The list covers every value from 0.5 to 2.0 in steps of 0.1, sixteen entries in all.
		// Each run of four drops by 0.4, for example 2.0, 1.6, 1.2, 0.8. Clicking an entry sets
		// the field directly and recalculates.
		options += "<li onclick=\"document.getElementById('" + id + "').value = 2.0; countPresentationWT();\">2.0</li>";
		options += "<li onclick=\"document.getElementById('" + id + "').value = 1.6; countPresentationWT();\">1.6</li>";
		options += "<li onclick=\"document.getElementById('" + id + "').value = 1.2; countPresentationWT();\">1.2</li>";
		options += "<li onclick=\"document.getElementById('" + id + "').value = 0.8; countPresentationWT();\">0.8</li>";
		options += "<li onclick=\"document.getElementById('" + id + "').value = 1.9; countPresentationWT();\">1.9</li>";
		options += "<li onclick=\"document.getElementById('" + id + "').value = 1.5; countPresentationWT();\">1.5</li>";
		options += "<li onclick=\"document.getElementById('" + id + "').value = 1.1; countPresentationWT();\">1.1</li>";
		options += "<li onclick=\"document.getElementById('" + id + "').value = 0.7; countPresentationWT();\">0.7</li>";
		options += "<li onclick=\"document.getElementById('" + id + "').value = 1.8; countPresentationWT();\">1.8</li>";
		options += "<li onclick=\"document.getElementById('" + id + "').value = 1.4; countPresentationWT();\">1.4</li>";
		options += "<li onclick=\"document.getElementById('" + id + "').value = 1.0; countPresentationWT();\">1.0</li>";
		options += "<li onclick=\"document.getElementById('" + id + "').value = 0.6; countPresentationWT();\">0.6</li>";
		options += "<li onclick=\"document.getElementById('" + id + "').value = 1.7; countPresentationWT();\">1.7</li>";
		options += "<li onclick=\"document.getElementById('" + id + "').value = 1.3; countPresentationWT();\">1.3</li>";
		options += "<li onclick=\"document.getElementById('" + id + "').value = 0.9; countPresentationWT();\">0.9</li>";
		options += "<li onclick=\"document.getElementById('" + id + "').value = 0.5; countPresentationWT();\">0.5</li>";
		options += " </ul>";
		options += "</div>";
		options += "</div>";
		// The minus button mirrors the plus button with stepDown().
		options += " <button type=\"button\" onclick=\"this.parentNode.querySelector('input[type=number]').stepDown();  countPresentationWT();\" ></button>";
		options += "</div>";
		return options;
	}

	/**
	 * Identical markup to buildNumberInput except that every control calls
	 * countPresentationWT_2(), which is why writePage uses it for the form-2 fields ending in _2.
	 */
	public static String buildSecondNumberInput(String max, String min, String selected, String id) {
		String options = "";
		options += "<div class=\"number-input\">";
		options += " <button type=\"button\" onclick=\"this.parentNode.querySelector('input[type=number]').stepUp(); countPresentationWT_2();\" class=\"plus\"></button>";

		options += "<div class=\"dropdown\">";
		options += " <input class=\"btn\" min=\"0.5\" max=\"" + max + "\" name=\"" + id + "\" id=\"" + id + "\" value=\"" + selected
				+ "\" type=\"number\" step=\"0.1\" lang=\"en\" readonly>";
		options += " <div class=\"outer-list\">";
		options += "<ul>";
		options += "<li onclick=\"document.getElementById('" + id + "').value = 2.0; countPresentationWT_2();\">2.0</li>";
		options += "<li onclick=\"document.getElementById('" + id + "').value = 1.6; countPresentationWT_2();\">1.6</li>";
		options += "<li onclick=\"document.getElementById('" + id + "').value = 1.2; countPresentationWT_2();\">1.2</li>";
		options += "<li onclick=\"document.getElementById('" + id + "').value = 0.8; countPresentationWT_2();\">0.8</li>";
		options += "<li onclick=\"document.getElementById('" + id + "').value = 1.9; countPresentationWT_2();\">1.9</li>";
		options += "<li onclick=\"document.getElementById('" + id + "').value = 1.5; countPresentationWT_2();\">1.5</li>";
		options += "<li onclick=\"document.getElementById('" + id + "').value = 1.1; countPresentationWT_2();\">1.1</li>";
		options += "<li onclick=\"document.getElementById('" + id + "').value = 0.7; countPresentationWT_2();\">0.7</li>";
		options += "<li onclick=\"document.getElementById('" + id + "').value = 1.8; countPresentationWT_2();\">1.8</li>";
		options += "<li onclick=\"document.getElementById('" + id + "').value = 1.4; countPresentationWT_2();\">1.4</li>";
		options += "<li onclick=\"document.getElementById('" + id + "').value = 1.0; countPresentationWT_2();\">1.0</li>";
		options += "<li onclick=\"document.getElementById('" + id + "').value = 0.6; countPresentationWT_2();\">0.6</li>";
		options += "<li onclick=\"document.getElementById('" + id + "').value = 1.7; countPresentationWT_2();\">1.7</li>";
		options += "<li onclick=\"document.getElementById('" + id + "').value = 1.3; countPresentationWT_2();\">1.3</li>";
		options += "<li onclick=\"document.getElementById('" + id + "').value = 0.9; countPresentationWT_2();\">0.9</li>";
		options += "<li onclick=\"document.getElementById('" + id + "').value = 0.5; countPresentationWT_2();\">0.5</li>";
		options += " </ul>";
		options += "</div>";
		options += "</div>";
		options += " <button type=\"button\" onclick=\"this.parentNode.querySelector('input[type=number]').stepDown();  countPresentationWT_2();\" ></button>";
		options += "</div>";
		return options;
	}
}
