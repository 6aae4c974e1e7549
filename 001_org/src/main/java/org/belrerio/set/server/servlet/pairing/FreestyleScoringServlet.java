/*
 * Serves the freestyle scoring page for one judge's device and stores that judge's marks. A GET
 * checks the value from RequestHelper.getImei against the referee map in MainFrame and draws the
 * form under a status message. A POST does one of three things: it redirects on reset or pair; it
 * refuses an unassigned device; or it reads ten criterion fields. Six of those fields are summed
 * into a technical total and four into a presentation total, and the two totals are stored as
 * ScoreRecord entries in MainFrame's red and blue point maps, keyed by referee number. Every reply
 * is drawn by writePage, which rebuilds the form prefilled from the request and embeds a script
 * that polls the server every three seconds and submits the reset form when told to.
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
 * Holds no instance state; everything a request reads or writes lives in the referee and point
 * maps that MainFrame returns, which every request shares.
 */
public class FreestyleScoringServlet extends HttpServlet {

	/**
	 * Relative redirect target for the reset button; the browser follows it with a GET, so a reset
	 * lands in doGet and shows the form with every criterion at its 1.0 default.
	 */
	public static final String SCORE_PAGE_PATH = "sc_wtpoomsae_freestyle_score";

	/**
	 * Only reports status and stores nothing. The yellow READY TO SCORE text needs a non-empty
	 * identifier that is a key of the referee map and whose entry reports isAssigned; every other
	 * case gets the red refusal, but the form is drawn either way.
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);

		String imei = RequestHelper.getImei(request);

		// The empty-string test runs first, and the && chain stops before get(imei) when the key
		// is absent, so isAssigned is never called on a missing entry.
		if (!imei.equals("") && MainFrame.getInstance().getRefereesKataApp().containsKey(imei)
				&& MainFrame.getInstance().getRefereesKataApp().get(imei).isAssigned()) {
			writePage(request, response, "READY TO SCORE", "yellow");
		} else {
			writePage(request, response, "YOU ARE NOT ALLOWED TO SCORE", "red");
		}

	}

	/**
	 * Outcomes in order: an empty parameter map gives 400 NO DATA SENT; a reset or pair field
	 * redirects; a missing or unassigned SCORING_UUID cookie gives 400 with a pairing button; only
	 * after that are scores stored. Any exception inside ends in a 400 ERROR page.
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);

		try {
			// Holds query-string and form fields alike; a size of zero means neither was sent.
			Map<String, String[]> paramap = request.getParameterMap();

			if (paramap.size() > 0) {
				// Reset and pair are control buttons drawn by writePage and by the not-assigned
				// reply; when either is present no score is read, even if criterion fields came
				// along.
				if (paramap.containsKey("reset") || paramap.containsKey("pair")) {
					if (paramap.containsKey("reset")) {
						response.sendRedirect(SCORE_PAGE_PATH);
					}
					if (paramap.containsKey("pair")) {
						response.sendRedirect("sc_wtpoomsae_freestyle_pair");
					}
				} else {
					// Red and blue here are not two competitors. Red receives the technical total
					// and blue the presentation total from the same judge, and both records carry
					// the same identifier and referee number.
					ScoreRecord redScore = new ScoreRecord();
					ScoreRecord blueScore = new ScoreRecord();

					boolean hasuuid_imei = false;

					// A POST takes its identifier from the SCORING_UUID cookie, not from
					// RequestHelper.getImei as doGet does; the first cookie with that name wins
					// and the loop stops there.
					if (request.getCookies() != null && request.getCookies().length > 0) {
						Cookie[] cookies = request.getCookies();
						for (int i = 0; cookies != null && i < cookies.length; i++) {
							if (cookies[i].getName().equals("SCORING_UUID")) {
								redScore.setImei(cookies[i].getValue());
								blueScore.setImei(cookies[i].getValue());
								hasuuid_imei = true;
								break;
							}
						}
					}

					// Without the cookie both records get an empty identifier, and the check below
					// fails on hasuuid_imei before any map lookup.
					if (!hasuuid_imei) {
						redScore.setImei("");
						blueScore.setImei("");
					}

					// Same assignment test as doGet, applied to the cookie value; both records
					// hold that value, so testing the red one covers the blue one.
					if (hasuuid_imei && MainFrame.getInstance().getRefereesKataApp().containsKey(redScore.getImei())
							&& MainFrame.getInstance().getRefereesKataApp().get(redScore.getImei()).isAssigned()) {
						// build score
						boolean hasscores = true;
						
						//tech1
						float technicalTotal = 0;
						// Each technical criterion starts at 0 and stays 0 in three cases: its
						// field is missing (get returns null, so [0] throws), it is not numeric,
						// or parseScore rejects it as outside 0..1. A bad field therefore lowers
						// the total instead of rejecting the submission.
						float tech1 = 0;
						try {
							tech1 = parseScore(paramap.get("refscorevideo1")[0]);
						} catch (Exception e) {

						}

						float tech2 = 0;
						try {
							tech2 = parseScore(paramap.get("refscorevideo1_2")[0]);
						} catch (Exception e) {

						}
						float tech3 = 0;
						try {
							tech3 = parseScore(paramap.get("refscorevideo1_3")[0]);
						} catch (Exception e) {

						}

						float tech4 = 0;
						try {
							tech4 = parseScore(paramap.get("refscorevideo1_4")[0]);
						} catch (Exception e) {

						}
						float tech5 = 0;
						try {
							tech5 = parseScore(paramap.get("refscorevideo1_5")[0]);
						} catch (Exception e) {

						}

						float tech6 = 0;
						try {
							tech6 = parseScore(paramap.get("refscorevideo1_6")[0]);
						} catch (Exception e) {

						}
						
						// Rounds the float sum to one decimal by going through text. For example,
						// 1.0+0.7+0.4+0.9+0.6+0.3 summed in float can land just off 3.9; "%.1f"
						// gives "3.9", or "3,9" under a comma locale (hence the replace), which
						// parses back to 3.9f. The result lies between 0.0 and 6.0.
						technicalTotal = Float.valueOf(
								String.format("%.1f", Float.valueOf(tech1 + tech2 + tech3 + tech4 + tech5 + tech6)).replace(",", "."));
						
						
						
						//pres1
						float presentationTotal = 0;
						// The four presentation criteria, fields refscorevideo1_7 to
						// refscorevideo1_10, follow the same default-to-zero rule.
						float pres1 = 0;
						try {
							pres1 = parseScore(paramap.get("refscorevideo1_7")[0]);
						} catch (Exception e) {

						}

						float pres2 = 0;
						try {
							pres2 = parseScore(paramap.get("refscorevideo1_8")[0]);
						} catch (Exception e) {

						}
						float pres3 = 0;
						try {
							pres3 = parseScore(paramap.get("refscorevideo1_9")[0]);
						} catch (Exception e) {

						}

						float pres4 = 0;
						try {
							pres4 = parseScore(paramap.get("refscorevideo1_10")[0]);
						} catch (Exception e) {					

						}
						// Same one-decimal rounding; this total lies between 0.0 and 4.0. For
						// example, 1.0+0.8+0.5+0.7 gives 3.0.
						presentationTotal = Float.valueOf(
								String.format("%.1f", Float.valueOf(pres1 + pres2 + pres3 + pres4)).replace(",", "."));
						
						
						// The referee number is the text from the entry's getRefnr, parsed as an
						// int. A non-numeric value throws NumberFormatException, and the outer
						// catch turns that into the 400 ERROR page before anything is stored.
						redScore.setReferee(Integer.parseInt(
								MainFrame.getInstance().getRefereesKataApp().get(redScore.getImei()).getRefnr()));
						redScore.setRefnr(Integer.parseInt(
								MainFrame.getInstance().getRefereesKataApp().get(redScore.getImei()).getRefnr()));
						redScore.setScoreValue(technicalTotal);

						// blueScore holds the same identifier, so this reads the same referee
						// entry as the red record did.
						blueScore.setReferee(Integer.parseInt(
								MainFrame.getInstance().getRefereesKataApp().get(blueScore.getImei()).getRefnr()));
						blueScore.setRefnr(Integer.parseInt(
								MainFrame.getInstance().getRefereesKataApp().get(blueScore.getImei()).getRefnr()));
						blueScore.setScoreValue(presentationTotal);
						
						
						// Copies scoreValue2 from any earlier entry for this referee number, so a
						// resubmission replaces the main value without resetting the second value
						// that entry carried.
						if (MainFrame.getInstance().getRefereePointsKataAppRed().containsKey(redScore.getRefereeNumber())) {
							redScore.setScoreValue2(MainFrame.getInstance().getRefereePointsKataAppRed().get(redScore.getRefereeNumber()).getScoreValue2());
						}
						
						if (MainFrame.getInstance().getRefereePointsKataAppBlue().containsKey(blueScore.getRefereeNumber())) {
							blueScore.setScoreValue2(MainFrame.getInstance().getRefereePointsKataAppBlue().get(blueScore.getRefereeNumber()).getScoreValue2());
						}
						

						// put replaces any earlier entry for the same referee number, so a judge's
						// latest submission is the one kept. Both maps are written only after both
						// totals and the referee number were built without error.
						MainFrame.getInstance().getRefereePointsKataAppRed().put(redScore.getRefereeNumber(),
								redScore);
						MainFrame.getInstance().getRefereePointsKataAppBlue().put(blueScore.getRefereeNumber(),
								blueScore);

						redScore.printAll();
						blueScore.printAll();

						if (hasscores) {
							response.setContentType("text/html");
							response.setStatus(HttpServletResponse.SC_OK);
							String commentadd = "";
							commentadd = "Scores successfully sent".toUpperCase();

							// The success text carries an inline script that shows an alertify
							// notice; writePage prints it in the status cell, where the alertify
							// library loaded in the page head runs it.
							commentadd = commentadd + "<script>";
							commentadd = commentadd + "alertify.success('Scores successfully sent');";
							commentadd = commentadd + "</script>";
							writePage(request, response, commentadd, "yellow");
						} else {
							response.setContentType("text/html");
							response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
							writePage(request, response, "No scores sent".toUpperCase(), "red");
						}

					} else {
						// Not-assigned reply: status 400 plus a small form whose hidden pair field
						// posts back here and is redirected to the pairing page.
						response.setContentType("text/html");
						response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
						String commentadd = "";
						commentadd = "No assignment for imei and referee".toUpperCase();

						commentadd = commentadd + "<br><br>";
						commentadd = commentadd + "<form method=\"post\">";
						commentadd = commentadd + "<input type=\"hidden\" name=\"pair\" id=\"pair\" value=\"pair\">";
						commentadd = commentadd + "<input type=\"submit\" value=\"PAIRING\">";
						commentadd = commentadd + "</form>";

						writePage(request, response, commentadd, "red");
					}
				}
			} else {
				response.setContentType("text/html");
				response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
				writePage(request, response, "No data sent".toUpperCase(), "red");
			}
		} catch (Exception e) {
			// Catches any exception from the block above, prints the stack trace to standard error
			// and answers with status 400 and the ERROR message.
			e.printStackTrace();
			response.setContentType("text/html");
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			writePage(request, response, "Error".toUpperCase(), "red");
		}
	}

	/**
	 * Writes the whole page straight to the response writer, so callers set content type and
	 * status first, as every caller here does. The scoring form appears only while EventData
	 * reports an event number above zero; otherwise just the link and logo are written. comment
	 * and commentcolor go in unescaped, so callers pass fixed text or their own markup. An
	 * IOException from the writer is ignored.
	 */
	private void writePage(HttpServletRequest request, HttpServletResponse response, String comment,
			String commentcolor) {
		try {

			response.getWriter().println("<html>");
			response.getWriter().println("<head>");
			response.getWriter().println(
					"<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
			response.getWriter().println("<title>WT Freestyle Poomsae - SCORING</title>");
			// The millisecond timestamp makes each load request a new stylesheet and scoring.js
			// URL, which keeps browsers from reusing a cached copy of the scripts that count the
			// totals.
			response.getWriter()
					.println("<link rel=\"stylesheet\" href=\"../js/scoring.css?" + System.currentTimeMillis() + "\" />");
			response.getWriter().println("<script src=\"../js/alertifyjs/alertify.min.js\"></script>");
			response.getWriter()
					.println("<link rel=\"stylesheet\" href=\"../js/alertifyjs/css/alertify.min.css\" />");
			response.getWriter().println(
					"<link rel=\"stylesheet\" href=\"../js/alertifyjs/css/themes/default.min.css\" />");

			response.getWriter().println("<link rel=\"shortcut icon\" href=\"../images/favicon.ico\">");

			response.getWriter().println("<script src='../js/jquery.min.js'></script>");

			response.getWriter()
					.println("<script src=\"../js/scoring.js?time=" + System.currentTimeMillis() + "\"></script>");

			response.getWriter().println("<script src='../js/prefixfree.min.js'></script>");

			response.getWriter().println("</head>");
			response.getWriter().println("<body>");
			// getInstance is tested for null before getNumber is called, so a missing event skips
			// the form instead of throwing.
			if (EventData.getInstance() != null && EventData.getInstance().getNumber() > 0) {

				// Upper-casing first lets the replace match whatever case the label had; for
				// example, "Referee 3" becomes "JUDGE 3".
				String referee = RequestHelper.getRefereeLabel(request);
				if (!referee.equals("")) {
					referee = referee.toUpperCase().replace("REFEREE", "JUDGE");
				}

				response.getWriter().println("<div class=\"card2\">");
				response.getWriter().println("<div class=\"container\">");

				response.getWriter().println("<table border=\"0\" padding=\"0\" width=\"100%\" class=\"center\">");

				response.getWriter().println("<tr>");
				response.getWriter().println("<td width=\"30%\" style=\"background-color: black;\">");

				response.getWriter().println("<div style=\"" + "background-color: black;" + "padding: " + "0px; "
						+ "font-size: " + "1.5vw !important;" + "\">" + referee + "</div>");

				response.getWriter().println("</td>");
				response.getWriter().println("<td style=\"background-color: black;\">");
				
				
				response.getWriter().println("<div style=\"" + "background-color: black;" + "padding: " + "0px;"
						+ "font-size: " + "1.5vw !important;" + "\">" + "FREESTYLE" + "</div>");

				
				response.getWriter().println("</td>");
				response.getWriter().println("<td width=\"30%\" style=\"background-color: black;\">");

				// The id lets the polling script below submit this form; its hidden reset field
				// makes doPost redirect to SCORE_PAGE_PATH.
				response.getWriter().println("<form method=\"post\"  id=\"resetform\">");
				response.getWriter().println("<input type=\"hidden\" name=\"reset\" id=\"reset\" value=\"RESET\">");
				response.getWriter()
						.println("<input type=\"submit\" value=\"RESET\" style=\"" + "font-size: " + "2vw;"
								+ "width: 30%; " + "background-color: red; " + "color:white;" + "\">");
				response.getWriter().println("</form>");

				response.getWriter().println("</td>");
				response.getWriter().println("</tr>");

				response.getWriter().println("</table>");

				// Every criterion input below belongs to this form, and each field name is a key
				// doPost reads. Renaming a field here without changing doPost leaves that
				// criterion at 0.
				response.getWriter().println("<form method=\"post\" id=\"poomsae1\" name=\"poomsae1\">");

				

				// The competitor row, and the status message with it, is drawn only when the match
				// has a non-empty red name; without it the caller's comment is not shown.
				if (MainFrame.getInstance().getKatappMatch().getRedName() != null
						&& !MainFrame.getInstance().getKatappMatch().getRedName().equals("")) {

					response.getWriter().println("<table border=\"0\" width=\"100%\" class=\"center\">");

					response.getWriter().println("<tr>");
					response.getWriter().println("<td width=\"30%\" style=\"background-color: black;\">");
					// The category may be null, in which case the cell stays empty instead of
					// throwing on toUpperCase.
					response.getWriter().println("<div style=\"" + "background-color: black;" + "padding: " + "0px;"
							+ "font-size: " + "1vw !important;" + "\">"
							+ (MainFrame.getInstance().getKatappMatch().getCategory()!=null ? MainFrame.getInstance().getKatappMatch().getCategory().toUpperCase() : "") + "</div>");

					response.getWriter().println("</td>");
					response.getWriter().println("<td  style=\"background-color: black;\">");
					// The flag image path is built from the cleaned, upper-cased country text, so
					// the image file names must follow that form.
					response.getWriter().println("<div style=\"" + "background-color: black;" + "padding: " + "0px;"
							+ "font-size: " + "1.5vw !important;" + "\">"
							+ NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedName())

							+ ", "
							+ NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedCountry())
							+ "&nbsp;<img src=\"../images/world48/"
							+ NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedCountry())
									.toUpperCase()
							+ ".png\" border=\"0\" " + "style=\"" + "height: " + "1.5vw !important;" + "\">"

							+ "</div>");
					response.getWriter().println("</td>");
					response.getWriter().println("<td width=\"30%\" style=\"background-color: black;\">");

					// A null or empty comment leaves the status cell blank.
					if (comment != null && !comment.equals("")) {
						response.getWriter().println("<div style='" + "background-color: black;" + "padding: " + "0px;"
								+ "font-size: " + "1.2vw !important;" + "color:" + commentcolor + ";'>" + comment
								+ "</div>");
					}
					response.getWriter().println("</td>");

					response.getWriter().println("</tr>");

					response.getWriter().println("</table>");
				}

				response.getWriter().println("<table border=\"0\" padding=\"0\" width=\"100%\" class=\"center\">");
				response.getWriter().println("<tr>");

				response.getWriter().println("<td colspan=\"2\" >");
				response.getWriter().println("<div class=\"tablemodule\">");
				response.getWriter().println("<h3>" + "Technical Skills".toUpperCase() + "</h3>");
				response.getWriter().println("</div>");
				response.getWriter().println("</td>");

				response.getWriter().println("<td >");
				response.getWriter().println("<div class=\"tablemodule\">");
				response.getWriter().println("<h3>" + "Presentation".toUpperCase() + "</h3>");
				response.getWriter().println("</div>");
				response.getWriter().println("</td>");

				response.getWriter().println("</tr>");

				response.getWriter().println("<tr>");

				response.getWriter().println("<td >");
				response.getWriter().println("<div class=\"tablemodule\">");
				response.getWriter().println("<label class=\"col-form-label-sm center\">Jumping Side Kick</label>");

				// Each field is prefilled with the value just posted, commas turned into dots so
				// the number input accepts it. When the field was not sent, as on a GET or after
				// the reset redirect, it falls back to 1.0, so the judge's submitted marks stay
				// visible on the reply page.
				response.getWriter().println(buildTechnicalOptions("1.0", "0.0",
						request.getParameter("refscorevideo1") != null
								? request.getParameter("refscorevideo1").replace(",", ".")
								: "1.0",
						"refscorevideo1"));

				response.getWriter().println("</div>");
				response.getWriter().println("</td>");

				response.getWriter().println("<td >");
				response.getWriter().println("<div class=\"tablemodule\">");
				response.getWriter()
						.println("<label class=\"col-form-label-sm center\">Multiple Kicks in a Jump</label>");

				response.getWriter().println(buildTechnicalOptions("1.0", "0.0",
						request.getParameter("refscorevideo1_2") != null
								? request.getParameter("refscorevideo1_2").replace(",", ".")
								: "1.0",
						"refscorevideo1_2"));

				response.getWriter().println("</div>");
				response.getWriter().println("</td>");

				response.getWriter().println("<td >");
				response.getWriter().println("<div class=\"tablemodule\">");
				response.getWriter().println("<label class=\"col-form-label-sm center\">Creativeness</label>");

				// Each row pairs two technical criteria with one presentation criterion, matching
				// the three-column header above; Creativeness is the first presentation field,
				// refscorevideo1_7.
				response.getWriter().println(buildPresentationOptions("1.0", "0.0",
						request.getParameter("refscorevideo1_7") != null
								? request.getParameter("refscorevideo1_7").replace(",", ".")
								: "1.0",
						"refscorevideo1_7"));

				response.getWriter().println("</div>");
				response.getWriter().println("</td>");

				response.getWriter().println("</tr>");

				response.getWriter().println("<tr>");

				response.getWriter().println("<td >");
				response.getWriter().println("<div class=\"tablemodule\">");
				response.getWriter()
						.println("<label class=\"col-form-label-sm center\">Gradient of Spins in a Spin Kick</label>");

				response.getWriter().println(buildTechnicalOptions("1.0", "0.0",
						request.getParameter("refscorevideo1_3") != null
								? request.getParameter("refscorevideo1_3").replace(",", ".")
								: "1.0",
						"refscorevideo1_3"));

				response.getWriter().println("</div>");
				response.getWriter().println("</td>");

				response.getWriter().println("<td >");
				response.getWriter().println("<div class=\"tablemodule\">");
				response.getWriter()
						.println("<label class=\"col-form-label-sm center\">Kyorugi Style Consecutive Kicks</label>");

				response.getWriter().println(buildTechnicalOptions("1.0", "0.0",
						request.getParameter("refscorevideo1_4") != null
								? request.getParameter("refscorevideo1_4").replace(",", ".")
								: "1.0",
						"refscorevideo1_4"));

				response.getWriter().println("</div>");
				response.getWriter().println("</td>");

				response.getWriter().println("<td >");
				response.getWriter().println("<div class=\"tablemodule\">");
				response.getWriter().println("<label class=\"col-form-label-sm center\">Harmony</label>");

				response.getWriter().println(buildPresentationOptions("1.0", "0.0",
						request.getParameter("refscorevideo1_8") != null
								? request.getParameter("refscorevideo1_8").replace(",", ".")
								: "1.0",
						"refscorevideo1_8"));

				response.getWriter().println("</div>");
				response.getWriter().println("</td>");

				response.getWriter().println("</tr>");

				response.getWriter().println("<tr>");

				response.getWriter().println("<td >");
				response.getWriter().println("<div class=\"tablemodule\">");
				response.getWriter()
						.println("<label class=\"col-form-label-sm center\">Acrobatic Kicking Technique</label>");

				response.getWriter().println(buildTechnicalOptions("1.0", "0.0",
						request.getParameter("refscorevideo1_5") != null
								? request.getParameter("refscorevideo1_5").replace(",", ".")
								: "1.0",
						"refscorevideo1_5"));

				response.getWriter().println("</div>");
				response.getWriter().println("</td>");

				response.getWriter().println("<td >");
				response.getWriter().println("<div class=\"tablemodule\">");
				response.getWriter()
						.println("<label class=\"col-form-label-sm center\">Basic Movements and Practicability</label>");

				// refscorevideo1_6 sits under the presentation-style label but is built with the
				// technical control, so the page counts it with countTechnicalSkillsWTFreestyle
				// and doPost adds it to the technical total.
				response.getWriter().println(buildTechnicalOptions("1.0", "0.0",
						request.getParameter("refscorevideo1_6") != null
								? request.getParameter("refscorevideo1_6").replace(",", ".")
								: "1.0",
						"refscorevideo1_6"));

				response.getWriter().println("</div>");
				response.getWriter().println("</td>");

				response.getWriter().println("<td >");
				response.getWriter().println("<div class=\"tablemodule\">");
				response.getWriter().println("<label class=\"col-form-label-sm center\">Expression of Energy</label>");

				response.getWriter().println(buildPresentationOptions("1.0", "0.0",
						request.getParameter("refscorevideo1_9") != null
								? request.getParameter("refscorevideo1_9").replace(",", ".")
								: "1.0",
						"refscorevideo1_9"));

				response.getWriter().println("</div>");
				response.getWriter().println("</td>");

				response.getWriter().println("</tr>");

				// The last row holds only the fourth presentation criterion and leaves the two
				// technical columns empty.
				response.getWriter().println("<tr>");

				response.getWriter().println("<td colspan=\"2\" >");
				response.getWriter().println("</td>");

				response.getWriter().println("<td >");
				response.getWriter().println("<div class=\"tablemodule\">");
				response.getWriter().println("<label class=\"col-form-label-sm center\">Music and Choreography</label>");

				response.getWriter().println(buildPresentationOptions("1.0", "0.0",
						request.getParameter("refscorevideo1_10") != null
								? request.getParameter("refscorevideo1_10").replace(",", ".")
								: "1.0",
						"refscorevideo1_10"));

				response.getWriter().println("</div>");
				response.getWriter().println("</td>");

				response.getWriter().println("</tr>");

				response.getWriter().println("<tr>");

				response.getWriter().println("<td >");
				response.getWriter().println("<div class=\"tablemodule\">");
				// The technicaltotal and prestotal spans start empty; the server never writes a
				// total into them, so what they show comes from the page script.
				response.getWriter().println("<h3><span id=\"technicaltotal\"><span></h3>");
				response.getWriter().println("</div>");
				response.getWriter().println("</td>");

				response.getWriter().println("<td >");

				response.getWriter().println("<div class=\"tablemodule\">");
				// SEND is a plain button, not a submit, so pressing it only opens the confirm
				// dialog; the form is posted from the dialog's OK callback.
				response.getWriter()
						.println("<input type=\"button\" class=\"smbtn_black2\" value=\"SEND\" onclick=\"showConfirmDialoge();\">");
				response.getWriter().println("</td>");

				response.getWriter().println("<td >");
				response.getWriter().println("<div class=\"tablemodule\">");
				response.getWriter().println("<h3><span id=\"prestotal\"><span></h3>");
				response.getWriter().println("</div>");
				response.getWriter().println("</td>");

				response.getWriter().println("</tr>");

				response.getWriter().println("</table>");

				response.getWriter().println("</form>");

				response.getWriter().println("</div>");

				response.getWriter().println("</div>");

				response.getWriter().println("<script>");
				response.getWriter().println(" function showConfirmDialoge(){");
				response.getWriter().println("alertify.confirm('Confirm Score', 'Do you want to Send the Score?', ");
				response.getWriter().println(" function(){ document.getElementById(\"poomsae1\").submit(); }");
				response.getWriter().println(" , function(){ alertify.error('Cancel')});");
				response.getWriter().println(" }");

				// Both count functions run once at load, after the form markup is written, so the
				// prefilled values are counted before any click.
				response.getWriter().println("countTechnicalSkillsWTFreestyle();");
				response.getWriter().println("countPresentationWTFreestyle();");

				response.getWriter().println("initDropdownPopups();");

				response.getWriter().println("</script>");

				// poll the server and submit the reset form when a refresh is triggered
				response.getWriter().println("<script>");
				// Asks refresh_check about this judge, named by RequestHelper.getReferee. A reply
				// with success true submits the reset form, which reloads the page with defaults;
				// an error inside the handler is logged to the browser console.
				response.getWriter().println(" function checkRefresh(){");
				response.getWriter()
						.println(" \t\t$.ajax({\t");
				response.getWriter()
						.println(" \t\t\turl : '/set/scoring/refresh_check?judgerefreshcheck="
								+ RequestHelper.getReferee(request) + "', ");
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
				// Polling starts once the document is ready and repeats every 3000 ms for as long
				// as the page stays open.
				response.getWriter().println("\tsetInterval(checkRefresh, 3000);");
				response.getWriter().println("\t});");
				response.getWriter().println("</script>");

			}

			// Written whether or not an event is set, so every reply links back to the scoring
			// overview address from MainFrame.
			response.getWriter().println("<div class=\"card2\">");
			response.getWriter().println("<div class=\"container\">");
			response.getWriter().println(
					"<p><a href=\"" + MainFrame.getInstance().getScoringUrl() + "\">SCORING WEB APPS OVERVIEW</a></p>");
			response.getWriter().println("</div>");
			response.getWriter().println("</div>");

			response.getWriter().println(
					"<img src=\"../images/sd_contour_transp_320_33.png\" border=\"0\" style=\"display:block;margin:15px auto\" >");

			response.getWriter().println("</body>");

			response.getWriter().println("</html>");
		} catch (IOException e) {
		}
	}

	/**
	 * Returns one criterion control as HTML: plus and minus buttons that step a number input by
	 * 0.1, a read-only input whose name and id are both id, and a dropdown with the eleven values
	 * 0.0 to 1.0. Every change calls countTechnicalSkillsWTFreestyle. max sets the input's upper
	 * bound, while the lower bound is fixed at 0. selected is HTML-escaped but id is written as
	 * given, so id must be a plain field name.
	 */
	public static String buildTechnicalOptions(String max, String min, String selected, String id) {
		String options = "";

		options = options + "<div class=\"number-input\">";
		options = options + " <button type=\"button\" "
				+ "onclick=\"this.parentNode.querySelector('input[type=number]').stepUp(); countTechnicalSkillsWTFreestyle();\" "
				+ "class=\"plus\"></button>";
		options = options + "<div class=\"dropdown\">";
		// readonly stops typing, so values change only through the buttons and the list; with step
		// 0.1 and the min and max attributes, stepUp stops at 1.0 and stepDown at 0.
		options = options + " <input class=\"btn\" " + "min=\"0\"" + " max=\"" + max + "\""
				+ " name=\"" + id + "\" id=\"" + id + "\" value=\"" + escapeHtml(selected)
				+ "\" type=\"number\" step=\"0.1\" lang=\"en\" readonly>";

		options = options + " <div class=\"outer-list\">";
		options = options + "<ul>";

		// The items run 1.0, 0.7, 0.4, 0.1, then 0.9, 0.6, 0.3, 0.0, then 0.8, 0.5, 0.2, which
		// covers each tenth from 0.0 to 1.0 once. Setting value from script works despite
		// readonly.
		options = options + "<li onclick=\"document.getElementById('" + id
				+ "').value = 1.0; countTechnicalSkillsWTFreestyle();\">1.0</li>";
		options = options + "<li onclick=\"document.getElementById('" + id
				+ "').value = 0.7; countTechnicalSkillsWTFreestyle();\">0.7</li>";
		options = options + "<li onclick=\"document.getElementById('" + id
				+ "').value = 0.4; countTechnicalSkillsWTFreestyle();\">0.4</li>";
		options = options + "<li onclick=\"document.getElementById('" + id
				+ "').value = 0.1; countTechnicalSkillsWTFreestyle();\">0.1</li>";

		options = options + "<li onclick=\"document.getElementById('" + id
				+ "').value = 0.9; countTechnicalSkillsWTFreestyle();\">0.9</li>";
		options = options + "<li onclick=\"document.getElementById('" + id
				+ "').value = 0.6; countTechnicalSkillsWTFreestyle();\">0.6</li>";
		options = options + "<li onclick=\"document.getElementById('" + id
				+ "').value = 0.3; countTechnicalSkillsWTFreestyle();\">0.3</li>";
		options = options + "<li onclick=\"document.getElementById('" + id
				+ "').value = 0.0; countTechnicalSkillsWTFreestyle();\">0.0</li>";

		options = options + "<li onclick=\"document.getElementById('" + id
				+ "').value = 0.8; countTechnicalSkillsWTFreestyle();\">0.8</li>";
		options = options + "<li onclick=\"document.getElementById('" + id
				+ "').value = 0.5; countTechnicalSkillsWTFreestyle();\">0.5</li>";
		options = options + "<li onclick=\"document.getElementById('" + id
				+ "').value = 0.2; countTechnicalSkillsWTFreestyle();\">0.2</li>";

		options = options + " </ul>";

		options = options + "</div>";
		options = options + "</div>";
		options = options + " <button type=\"button\" "
				+ "onclick=\"this.parentNode.querySelector('input[type=number]').stepDown();  countTechnicalSkillsWTFreestyle();\" "
				+ ">"
				+ "</button>";
		options = options + "</div>";

		return options;
	}

	/**
	 * Same markup as buildTechnicalOptions except that each change calls
	 * countPresentationWTFreestyle, so these fields feed the presentation total on the page.
	 */
	public static String buildPresentationOptions(String max, String min, String selected, String id) {
		String options = "";

		options = options + "<div class=\"number-input\">";
		options = options + " <button type=\"button\" "
				+ "onclick=\"this.parentNode.querySelector('input[type=number]').stepUp(); countPresentationWTFreestyle();\" "
				+ "class=\"plus\"></button>";
		options = options + "<div class=\"dropdown\">";
		options = options + " <input class=\"btn\" " + "min=\"0\"" + " max=\"" + max + "\""
				+ " name=\"" + id + "\" id=\"" + id + "\" value=\"" + escapeHtml(selected)
				+ "\" type=\"number\" step=\"0.1\" lang=\"en\" readonly>";

		options = options + " <div class=\"outer-list\">";
		options = options + "<ul>";

		options = options + "<li onclick=\"document.getElementById('" + id
				+ "').value = 1.0; countPresentationWTFreestyle();\">1.0</li>";
		options = options + "<li onclick=\"document.getElementById('" + id
				+ "').value = 0.7; countPresentationWTFreestyle();\">0.7</li>";
		options = options + "<li onclick=\"document.getElementById('" + id
				+ "').value = 0.4; countPresentationWTFreestyle();\">0.4</li>";
		options = options + "<li onclick=\"document.getElementById('" + id
				+ "').value = 0.1; countPresentationWTFreestyle();\">0.1</li>";

		options = options + "<li onclick=\"document.getElementById('" + id
				+ "').value = 0.9; countPresentationWTFreestyle();\">0.9</li>";
		options = options + "<li onclick=\"document.getElementById('" + id
				+ "').value = 0.6; countPresentationWTFreestyle();\">0.6</li>";
		options = options + "<li onclick=\"document.getElementById('" + id
				+ "').value = 0.3; countPresentationWTFreestyle();\">0.3</li>";
		options = options + "<li onclick=\"document.getElementById('" + id
				+ "').value = 0.0; countPresentationWTFreestyle();\">0.0</li>";

		options = options + "<li onclick=\"document.getElementById('" + id
				+ "').value = 0.8; countPresentationWTFreestyle();\">0.8</li>";
		options = options + "<li onclick=\"document.getElementById('" + id
				+ "').value = 0.5; countPresentationWTFreestyle();\">0.5</li>";
		options = options + "<li onclick=\"document.getElementById('" + id
				+ "').value = 0.2; countPresentationWTFreestyle();\">0.2</li>";

		options = options + " </ul>";

		options = options + "</div>";
		options = options + "</div>";
		options = options + " <button type=\"button\" "
				+ "onclick=\"this.parentNode.querySelector('input[type=number]').stepDown();  countPresentationWTFreestyle();\" "
				+ ">" + "</button>";
		options = options + "</div>";

		return options;
	}

	// parses a single criterion score, which lies between 0.0 and 1.0 as offered on the scoring page
	private static float parseScore(String value) {
		// Commas become dots first, so "0,7" parses as 0.7. A null value throws
		// NullPointerException here, and callers treat that like any other bad field.
		float score = Float.parseFloat(value.replace(",", "."));
		// Written as a negated range test so that NaN, which fails both comparisons, is rejected
		// as well; "1.5" or "-0.1" also throw, leaving the caller's default of 0.
		if (!(score >= 0f && score <= 1f)) {
			throw new NumberFormatException(value);
		}
		return score;
	}

	// escapes a request-supplied value before it is written into an HTML attribute
	private static String escapeHtml(String value) {
		// A null value passes straight back; the builders never get null from writePage, which
		// defaults each missing field to "1.0".
		if (value == null) {
			return null;
		}
		// & is replaced first so that the entities added by the later replaces are not escaped a
		// second time; for example, a"<b becomes a&quot;&lt;b.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&#39;");
	}

}
