/*
 * Serves the mobile scoring page that a paired judge uses to enter recognized-poomsae scores and
 * stores each submission in shared maps on the MainFrame singleton. A GET request only renders the
 * form with a status line saying whether the device may score. A POST request either navigates
 * (reset or pairing) or reads the three presentation fields and the hidden accuracy total, rounds
 * them to one decimal, and writes one ScoreRecord into the red map and one into the blue map,
 * keyed by the judge's referee number. renderPage builds the whole HTML form, echoing posted
 * values back so the judge's entries survive the round trip.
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
 * Servlet with no fields of its own; all match, referee and score state is read from and written
 * to MainFrame.getInstance(), so each request sees what earlier requests stored.
 */
@SuppressWarnings("serial")
public class RecognizedScoreServlet extends HttpServlet {

	/**
	 * Target of the reset redirect; doPost appends "_sts" to it when the current match carries
	 * both external event and match ids.
	 */
	public static final String RECOGNIZED_SCORE_PAGE = "sc_wtpoomsae_recognized_score";

	/**
	 * Picks only the status message: READY TO SCORE in yellow needs a non-empty device id that is
	 * registered in the referee map and marked as assigned, otherwise the red refusal is shown.
	 * The status stays 200 and the same form is rendered in both cases.
	 */
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
		String imei = RequestHelper.getImei(request);
		if (!imei.equals("") && MainFrame.getInstance().getRefereesKataApp().containsKey(imei)
				&& MainFrame.getInstance().getRefereesKataApp().get(imei).isAssigned())
			renderPage(request, response, "READY TO SCORE", "yellow");
		else
			renderPage(request, response, "YOU ARE NOT ALLOWED TO SCORE", "red");
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		// Set response content type
		response.setContentType("text/html");
		// Set here as the default; each error branch below overrides it with 400 before rendering.
		response.setStatus(HttpServletResponse.SC_OK);

		try {

			@SuppressWarnings("unchecked")
			final Map<String, String[]> params = request.getParameterMap();
			// A POST with no parameters at all is answered with NO DATA SENT and status 400.
			if (params.size() > 0) {
				// Posts carrying reset or pair are navigation requests; every other non-empty post
				// is treated as a score submission from the form built in renderPage.
				if (!params.containsKey("reset") && !params.containsKey("pair")) {

					// Both records carry the same device id and referee number: the first holds
					// the accuracy value for the red map, the second the presentation sum for the
					// blue map.
					ScoreRecord scoreRecord1 = new ScoreRecord();
					ScoreRecord scoreRecord2 = new ScoreRecord();

					boolean hasUuid = false;

					// getCookies can return null when the request has no cookies, so it is checked
					// before looping.
					if (request.getCookies() != null && request.getCookies().length > 0) {

						Cookie[] cookies = request.getCookies();

						// Only the first SCORING_UUID cookie is used; the loop breaks on it.
						for (int i = 0; cookies != null && i < cookies.length; i++) {
							if (cookies[i].getName().equals("SCORING_UUID")) {
								scoreRecord1.setImei(cookies[i].getValue());
								scoreRecord2.setImei(cookies[i].getValue());
								hasUuid = true;
								break;
							}
						}
					}
					// Without the cookie the id is set to the empty string, and the hasUuid test
					// below rejects the request before any map lookup.
					if (!hasUuid) {
						scoreRecord1.setImei("");
						scoreRecord2.setImei("");
					}

					// The device must be registered and assigned, otherwise the judge gets a 400
					// page with a button that posts pair and so redirects to the pairing page.
					if (hasUuid && MainFrame.getInstance().getRefereesKataApp().containsKey(scoreRecord1.getImei())
							&& MainFrame.getInstance().getRefereesKataApp().get(scoreRecord1.getImei()).isAssigned()) {

						boolean hasScores = false;

						// First-poomsae branch: the new values go into scoreValue, while
						// scoreValue2 is copied from any stored entry so the other poomsae's score
						// is kept.
						if (MainFrame.getInstance().getKatappMatch().getPoomsaeNumber() < 2) {

							hasScores = true;
							float score1 = 0;
							try {
								// A missing field makes params.get return null and a malformed one
								// fails to parse; both are swallowed and leave 0. A comma decimal
								// separator is accepted, so "3,7" parses as 3.7.
								score1 = Float.parseFloat(params.get("refscorevideo1")[0].replace(",", "."));
							} catch (Exception e) {

							}
							// Rounds to one decimal via String.format, which uses the default
							// locale and may print a comma, hence the replace; for example 3.74
							// becomes "3.7" and then 3.7.
							score1 = Float.valueOf(String.format("%.1f", score1).replace(",", "."));

							float score2 = 0;
							float score2a = 0;
							float score2b = 0;
							float score2c = 0;

							try {
								score2a = Float.parseFloat(params.get("refscorevideo1_2")[0].replace(",", "."));
							} catch (Exception e) {

							}
							try {
								score2b = Float.parseFloat(params.get("refscorevideo1_3")[0].replace(",", "."));
							} catch (Exception e) {

							}
							try {
								score2c = Float.parseFloat(params.get("refscorevideo1_4")[0].replace(",", "."));
							} catch (Exception e) {

							}
							// The three presentation parts are summed before rounding, for example
							// 1.6 + 1.5 + 1.4 as floats may come out as 4.4999995 and is rounded
							// back to 4.5.
							score2 = Float.valueOf(String.format("%.1f", score2a + score2b + score2c).replace(",", "."));

							// The referee number comes from the assigned referee's refnr string; a
							// non-numeric value throws NumberFormatException, which the outer
							// catch turns into the ERROR page with status 400.
							scoreRecord1.setReferee(Integer
									.parseInt(MainFrame.getInstance().getRefereesKataApp().get(scoreRecord1.getImei()).getRefnr()));
							scoreRecord1.setRefnr(Integer
									.parseInt(MainFrame.getInstance().getRefereesKataApp().get(scoreRecord1.getImei()).getRefnr()));
							scoreRecord1.setScoreValue(score1);
							scoreRecord2.setReferee(Integer
									.parseInt(MainFrame.getInstance().getRefereesKataApp().get(scoreRecord2.getImei()).getRefnr()));
							scoreRecord2.setRefnr(Integer
									.parseInt(MainFrame.getInstance().getRefereesKataApp().get(scoreRecord2.getImei()).getRefnr()));
							scoreRecord2.setScoreValue(score2);

							// Carries over the stored second-poomsae value for this referee
							// number; without it the put below would replace the record and drop
							// that score.
							if (MainFrame.getInstance().getRefereePointsKataAppRed().containsKey(scoreRecord1.getRefereeNumber()))
								scoreRecord1
										.setScoreValue2(MainFrame.getInstance().getRefereePointsKataAppRed().get(scoreRecord1.getRefereeNumber()).getScoreValue2());
							if (MainFrame.getInstance().getRefereePointsKataAppBlue().containsKey(scoreRecord2.getRefereeNumber()))
								scoreRecord2
										.setScoreValue2(MainFrame.getInstance().getRefereePointsKataAppBlue().get(scoreRecord2.getRefereeNumber()).getScoreValue2());

							// put replaces any earlier record for the same referee number, so a
							// judge who sends again overwrites the previous submission.
							MainFrame.getInstance().getRefereePointsKataAppRed().put(scoreRecord1.getRefereeNumber(), scoreRecord1);
							MainFrame.getInstance().getRefereePointsKataAppBlue().put(scoreRecord2.getRefereeNumber(), scoreRecord2);
						}

						// Second-poomsae branch mirroring the one above, but writing into
						// scoreValue2 and carrying over the stored scoreValue.
						if (MainFrame.getInstance().getKatappMatch().getPoomsaeNumber() > 1) {

							hasScores = true;
							float score1 = 0;
							try {
								// Same parsing rules as the first branch: a missing or malformed
								// field leaves 0, and commas are read as decimal points.
								score1 = Float.parseFloat(params.get("refscorevideo1")[0].replace(",", "."));
							} catch (Exception e) {

							}
							score1 = Float.valueOf(String.format("%.1f", score1).replace(",", "."));

							float score2 = 0;
							float score2a = 0;
							float score2b = 0;
							float score2c = 0;

							try {
								score2a = Float.parseFloat(params.get("refscorevideo1_2")[0].replace(",", "."));
							} catch (Exception e) {

							}
							try {
								score2b = Float.parseFloat(params.get("refscorevideo1_3")[0].replace(",", "."));
							} catch (Exception e) {

							}
							try {
								score2c = Float.parseFloat(params.get("refscorevideo1_4")[0].replace(",", "."));
							} catch (Exception e) {

							}
							score2 = Float.valueOf(String.format("%.1f", score2a + score2b + score2c).replace(",", "."));

							scoreRecord1.setReferee(Integer
									.parseInt(MainFrame.getInstance().getRefereesKataApp().get(scoreRecord1.getImei()).getRefnr()));
							scoreRecord1.setRefnr(Integer
									.parseInt(MainFrame.getInstance().getRefereesKataApp().get(scoreRecord1.getImei()).getRefnr()));
							// Unlike the first branch, the accuracy total goes into scoreValue2
							// here.
							scoreRecord1.setScoreValue2(score1);
							scoreRecord2.setReferee(Integer
									.parseInt(MainFrame.getInstance().getRefereesKataApp().get(scoreRecord2.getImei()).getRefnr()));
							scoreRecord2.setRefnr(Integer
									.parseInt(MainFrame.getInstance().getRefereesKataApp().get(scoreRecord2.getImei()).getRefnr()));
							scoreRecord2.setScoreValue2(score2);

							// Keeps the first-poomsae value already stored for this referee
							// number.
							if (MainFrame.getInstance().getRefereePointsKataAppRed().containsKey(scoreRecord1.getRefereeNumber()))
								scoreRecord1
										.setScoreValue(MainFrame.getInstance().getRefereePointsKataAppRed().get(scoreRecord1.getRefereeNumber()).getScoreValue());
							if (MainFrame.getInstance().getRefereePointsKataAppBlue().containsKey(scoreRecord2.getRefereeNumber()))
								scoreRecord2
										.setScoreValue(MainFrame.getInstance().getRefereePointsKataAppBlue().get(scoreRecord2.getRefereeNumber()).getScoreValue());

							MainFrame.getInstance().getRefereePointsKataAppRed().put(scoreRecord1.getRefereeNumber(), scoreRecord1);
							MainFrame.getInstance().getRefereePointsKataAppBlue().put(scoreRecord2.getRefereeNumber(), scoreRecord2);
						}

						// print all -->
						scoreRecord1.printAll();
						scoreRecord2.printAll();

						// hasScores stays false only if neither poomsae-number test matched, which
						// gives NO SCORES SENT with status 400.
						if (hasScores) {

							response.setContentType("text/html");
							response.setStatus(HttpServletResponse.SC_OK);
							String commentadd = "";
							// The inline script shows a success toast; renderPage writes the
							// message unescaped, so the script runs, but only when the match has a
							// red name, since the message cell sits in that row.
							commentadd = "Scores successfully sent".toUpperCase();
							commentadd += "<script>";
							commentadd += "alertify.success('Scores successfully sent');";
							commentadd += "</script>";
							renderPage(request, response, commentadd, "yellow");
						} else {
							response.setContentType("text/html");
							response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
							renderPage(request, response, "No scores sent".toUpperCase(), "red");
						}
					} else {
						response.setContentType("text/html");
						response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
						// Builds a small form whose hidden pair field makes the next POST take the
						// redirect to the pairing page.
						String commentadd = "";
						commentadd = "No assignment for imei and referee".toUpperCase();
						commentadd += "<br><br>";
						commentadd += "<form method=\"post\">";
						commentadd += "<input type=\"hidden\" name=\"pair\" id=\"pair\" value=\"pair\">";
						commentadd += "<input type=\"submit\" value=\"PAIRING\">";
						commentadd += "</form>";
						renderPage(request, response, commentadd, "red");
					}
				} else {

					// Reset returns the judge to a fresh page via redirect, which also clears the
					// values that renderPage would otherwise echo back.
					if (params.containsKey("reset")) {
						try {
							// Both external ids must be positive to choose the "_sts" page
							// variant.
							if (MainFrame.getInstance().getKatappMatch().getStsEventId() > 0 && MainFrame.getInstance().getKatappMatch().getStsMatchId() > 0)
								response.sendRedirect(RECOGNIZED_SCORE_PAGE + "_sts");
							else
								response.sendRedirect(RECOGNIZED_SCORE_PAGE);
						} catch (Exception e) {
							// If reading the match fails, the plain page is still used.
							response.sendRedirect(RECOGNIZED_SCORE_PAGE);
						}
					}
					if (params.containsKey("pair")) {
						// Relative redirect to the pairing servlet's page name.
						response.sendRedirect("sc_wtpoomsae_recognized_pair");
					}
				}
			} else {
				response.setContentType("text/html");
				response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
				renderPage(request, response, "No data sent".toUpperCase(), "red");
			}
		} catch (Exception e) {
			// Any exception raised while handling the post, such as a non-numeric refnr, ends here
			// with ERROR and status 400.
			response.setContentType("text/html");
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			renderPage(request, response, "Error".toUpperCase(), "red");
		}
	}

	/**
	 * Writes a complete HTML page to the response. The form, header and scripts are written only
	 * when an event with a positive number is loaded; the overview link and logo are always
	 * written. comment is inserted as raw HTML in commentcolor, and any IOException while writing
	 * is swallowed.
	 */
	private void renderPage(HttpServletRequest request, HttpServletResponse response, String comment, String commentcolor) {
		// Write the HTML page
		try {
			response.getWriter().println("<html>");
			response.getWriter().println("<head>");
			response.getWriter().println(
					"<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
			response.getWriter().println("<title>WT Recognized Poomsae - SCORING</title>");
			// Appending the current time to the stylesheet and script URLs makes every page load
			// fetch them anew instead of a cached copy.
			response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/scoring.css?" + System.currentTimeMillis() + "\" />");
			response.getWriter().println("<script src=\"../js/alertifyjs/alertify.min.js\"></script>");
			response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/alertifyjs/css/alertify.min.css\" />");
			response.getWriter().println("<link rel=\"stylesheet\" href=\"../js/alertifyjs/css/themes/default.min.css\" />");
			response.getWriter().println("<link rel=\"shortcut icon\" href=\"../images/favicon.ico\">");

			response.getWriter().println("<script src='../js/jquery.min.js'></script>");
			response.getWriter().println("<script src=\"../js/scoring.js?time=" + System.currentTimeMillis() + "\"></script>");
			response.getWriter().println("<script src='../js/prefixfree.min.js'></script>");
			response.getWriter().println("</head>");

			response.getWriter().println("<body>");

			// Without a loaded event, no scoring form is shown at all.
			if (EventData.getInstance() != null && EventData.getInstance().getNumber() > 0) {

				// The label is shown with REFEREE replaced by JUDGE after upper-casing, so for
				// example "Referee 3" becomes "JUDGE 3".
				String referee = RequestHelper.getRefereeLabel(request);
				if (!referee.equals(""))
					referee = referee.toUpperCase().replace("REFEREE", "JUDGE");

				response.getWriter().println("<div class=\"card2\">");
				response.getWriter().println("<div class=\"container\">");

				response.getWriter().println("<table border=\"0\" padding=\"0\" width=\"100%\" class=\"center\">");
				response.getWriter().println("<tr>");

				response.getWriter().println("<td width=\"30%\" style=\"background-color: black;\">");
				response.getWriter().println("<div style=\"background-color: black;padding: 0px; font-size: 1.5vw !important;\">" + referee + "</div>");
				response.getWriter().println("</td>");
				response.getWriter().println("<td style=\"background-color: black;\">");
				// A kata name made only of dashes and spaces counts as empty and falls back to
				// POOMSAE 1 or POOMSAE 2 from the current poomsae number.
				if (MainFrame.getInstance().getKatappMatch().getRedKata() != null
						&& !MainFrame.getInstance().getKatappMatch().getRedKata().replace("-", "").trim().equals(""))
					response.getWriter().println("<div style=\"background-color: black;padding: 0px;font-size: 1.5vw !important;\">"
							+ MainFrame.getInstance().getKatappMatch().getRedKata().toUpperCase() + "</div>");
				else {
					if (MainFrame.getInstance().getKatappMatch().getPoomsaeNumber() < 2)
						response.getWriter().println("<div style=\"background-color: black;padding: 0px;font-size: 1.5vw !important;\">POOMSAE 1</div>");
					else
						response.getWriter().println("<div style=\"background-color: black;padding: 0px;font-size: 1.5vw !important;\">POOMSAE 2</div>");
				}
				response.getWriter().println("</td>");
				response.getWriter().println("<td width=\"30%\" style=\"background-color: black;\">");
				response.getWriter().println("<form method=\"post\" id=\"resetform\">");
				response.getWriter().println("<input type=\"hidden\" name=\"reset\" id=\"reset\" value=\"RESET\">");
				response.getWriter().println("<input type=\"submit\" value=\"RESET\" style=\"font-size: 2vw;width: 30%; background-color: red; color:white;\">");
				response.getWriter().println("</form>");
				response.getWriter().println("</td>");
				response.getWriter().println("</tr>");
				response.getWriter().println("</table>");

				// The field names in this form are exactly the parameters doPost reads:
				// refscorevideo1, refscorevideo1_2, refscorevideo1_3 and refscorevideo1_4, plus
				// m3count and m1count.
				response.getWriter().println("<form method=\"post\" id=\"poomsae1\" name=\"poomsae1\">");
				response.getWriter().println("<table border=\"0\" padding=\"0\" width=\"100%\" class=\"center\">");
				// The row with category, competitor and the status message is written only when
				// the match has a red name.
				if (MainFrame.getInstance().getKatappMatch().getRedName() != null && !MainFrame.getInstance().getKatappMatch().getRedName().equals("")) {
					response.getWriter().println("<tr>");
					response.getWriter().println("<td width=\"30%\" style=\"background-color: black;\">");
					response.getWriter().println("<div style=\"background-color: black;padding: 0px;font-size: 1vw !important;\">"
							+ (MainFrame.getInstance().getKatappMatch().getCategory()!=null ? MainFrame.getInstance().getKatappMatch().getCategory().toUpperCase() : "") + "</div>");
					response.getWriter().println("</td>");
					response.getWriter().println("<td  style=\"background-color: black;\">");
					// The flag image file name is the cleaned, upper-cased country value plus
					// ".png".
					response.getWriter().println("<div style=\"background-color: black;padding: 0px;font-size: 1.5vw !important;\">"
							+ NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedName()) + ", "
							+ NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedCountry()) + "&nbsp;<img src=\"../images/world48/"
							+ NameCleaner.cleanSpacedNameUpper(MainFrame.getInstance().getKatappMatch().getRedCountry()).toUpperCase()
							+ ".png\" border=\"0\" style=\"height: 1.5vw !important;\"></div>");
					response.getWriter().println("</td>");
					response.getWriter().println("<td width=\"30%\" style=\"background-color: black;\">");
					// An empty or null comment leaves the right-hand cell blank.
					if (comment != null && !comment.equals(""))
						response.getWriter()
								.println("<div style='background-color: black;padding: 0px;font-size: 1.2vw !important;color:" + commentcolor + ";'>" + comment + "</div>");
					response.getWriter().println("</td>");
					response.getWriter().println("</tr>");
				}

				response.getWriter().println("<tr>");
				response.getWriter().println("<td width=\"30%\" rowspan=\"2\">");
				// The deduction buttons only call page script functions; they post nothing
				// themselves.
				response.getWriter().println("<input type='button' value='-0.3' class='smbtn_black' id='m3' name='m3' onclick='addM3();'>");
				response.getWriter().println("</td>");
				response.getWriter().println("<td class=\"tablemodule\">");
				response.getWriter().println("<label class=\"col-form-label-sm center\">Speed and Power</label>");
				// After a post, the submitted value is echoed back, with commas turned into dots
				// and HTML-escaped; on a first load each presentation part defaults to 2.0.
				response.getWriter().println(
						numberInput("2.0", "0", request.getParameter("refscorevideo1_2") != null ? escapeHtml(request.getParameter("refscorevideo1_2").replace(",", ".")) : "2.0", "refscorevideo1_2"));
				response.getWriter().println("</td>");
				response.getWriter().println("<td width=\"30%\" rowspan=\"2\">");
				response.getWriter().println("<input type='button' value='-0.1' class='smbtn_black' id='m1' name='m1' onclick='addM1();'>");
				response.getWriter().println("</td>");
				response.getWriter().println("</tr>");
				response.getWriter().println("<tr>");
				response.getWriter().println("<td class=\"tablemodule\">");
				response.getWriter().println("<label class=\"col-form-label-sm center\">Rhythm and Tempo</label>");
				response.getWriter().println(
						numberInput("2.0", "0", request.getParameter("refscorevideo1_3") != null ? escapeHtml(request.getParameter("refscorevideo1_3").replace(",", ".")) : "2.0", "refscorevideo1_3"));
				response.getWriter().println("</td>");
				response.getWriter().println("</tr>");
				response.getWriter().println("<tr>");
				response.getWriter().println("<td width=\"30%\">");
				// Shows the current deduction count in brackets, for example m3count "2" gives
				// "+0.3(2)"; a missing count or "0" shows plain "+0.3".
				response.getWriter().println("<input type='button' value='+0.3"
						+ ((request.getParameter("m3count") != null && !request.getParameter("m3count").equals("0")) ? "(" + escapeHtml(request.getParameter("m3count")) + ")" : "")
						+ "' class='smbtn_black2' id='cm3' name='cm3' onclick='removeM3();'>");
				response.getWriter().println("</td>");
				response.getWriter().println("<td class=\"tablemodule\">");
				response.getWriter().println("<label class=\"col-form-label-sm center\">Expression of Energy</label>");
				response.getWriter().println(
						numberInput("2.0", "0", request.getParameter("refscorevideo1_4") != null ? escapeHtml(request.getParameter("refscorevideo1_4").replace(",", ".")) : "2.0", "refscorevideo1_4"));
				response.getWriter().println("</td>");
				response.getWriter().println("<td width=\"30%\">");
				response.getWriter().println("<input type='button' value='+0.1"
						+ ((request.getParameter("m1count") != null && !request.getParameter("m1count").equals("0")) ? "(" + escapeHtml(request.getParameter("m1count")) + ")" : "")
						+ "' class='smbtn_black2' id='cm1' name='cm1' onclick='removeM1();'>");
				response.getWriter().println("</td>");
				response.getWriter().println("</tr>");

				response.getWriter().println("<tr>");
				response.getWriter().println("<td colspan=\"3\">");
				response.getWriter().println("<table border=\"0\" width=\"100%\" class=\"center\">");

				response.getWriter().println("<tr>");
				response.getWriter().println("<td width=\"30%\" class=\"tablemodule\">");
				response.getWriter()
						.println("<label class=\"col-form-label-sm center\">TOTAL " + "Accuracy".toUpperCase() + "<br><span id=\"acctotal\"></span></label>");
				// The accuracy total is a hidden field that defaults to 4.0 and otherwise echoes
				// the posted, trimmed and escaped value.
				response.getWriter().println("<input type='hidden' value='");
				response.getWriter().println(
						request.getParameter("refscorevideo1") != null ? escapeHtml(request.getParameter("refscorevideo1").replace(',', '.').trim()) : "4.0");
				response.getWriter().println("' id=\"refscorevideo1\" name=\"refscorevideo1\">");
				response.getWriter().println("</td>");
				response.getWriter().println("<td class=\"tablemodule\">");
				response.getWriter().println("<input type=\"button\"  class=\"smbtn_black2\" value=\"SEND\" onclick=\"showConfirmDialoge();\">");
				response.getWriter().println("</td>");
				response.getWriter().println("<td width=\"30%\" class=\"tablemodule\">");
				response.getWriter().println("<label class=\"col-form-label-sm center\">TOTAL PRESENTATION<br><span id=\"prestotal\"></span></label>");
				response.getWriter().println("</td>");
				response.getWriter().println("</tr>");

				response.getWriter().println("</table>");
				response.getWriter().println("</td>");
				response.getWriter().println("</tr>");

				// The deduction counters travel as hidden fields so a re-rendered page keeps them;
				// each defaults to 0.
				response.getWriter().println(
						"<input type='hidden' value='" + (request.getParameter("m3count") != null ? escapeHtml(request.getParameter("m3count")) : "0") + "' id='m3count' name='m3count'>");
				response.getWriter().println(
						"<input type='hidden' value='" + (request.getParameter("m1count") != null ? escapeHtml(request.getParameter("m1count")) : "0") + "' id='m1count' name='m1count'>");
				response.getWriter().println("</table>");
				response.getWriter().println("</form>");

				response.getWriter().println("</div>");
				response.getWriter().println("</div>");

				response.getWriter().println("<script>");
				// SEND opens a confirm dialog, and only on confirmation is the accuracy field
				// enabled and the poomsae1 form submitted; cancelling shows an error toast and
				// sends nothing.
				response.getWriter().println(" function showConfirmDialoge(){");
				response.getWriter().println("alertify.confirm('Confirm Score', 'Do you want to Send the Score?', ");
				response.getWriter().println(" function(){ ");
				response.getWriter().println(" document.getElementById('refscorevideo1').disabled = false; ");
				response.getWriter().println(" document.getElementById(\"poomsae1\").submit(); ");
				response.getWriter().println(" }");
				response.getWriter().println(" , function(){ alertify.error('Cancel')});");
				response.getWriter().println(" }");
				// Copies the hidden accuracy value into its visible label, then calls script
				// functions that are not defined in this page to compute the presentation total
				// and set up the dropdowns.
				response.getWriter().println("document.getElementById('acctotal').innerHTML = document.getElementById('refscorevideo1').value;");
				response.getWriter().println("countPresentationWT();");
				response.getWriter().println("initDropdownPopups();");
				response.getWriter().println("</script>");

				response.getWriter().println("<script>");
				// Polls the refresh-check endpoint for this judge; a response with success set
				// submits the reset form, which posts reset and brings back a fresh page.
				response.getWriter().println(" function checkRefresh(){");
				response.getWriter().println(" \t\t$.ajax({\t");
				response.getWriter().println(" \t\t\turl : '/set/scoring/refresh_check?judgerefreshcheck=" + RequestHelper.getReferee(request) + "', ");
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

			// Written for every page, with or without an event, so the judge can always go back to
			// the scoring overview.
			response.getWriter().println("<div class=\"card2\">");
			response.getWriter().println("<div class=\"container\">");
			response.getWriter().println("<p><a href=\"" + MainFrame.getInstance().getScoringUrl() + "\">SCORING WEB APPS OVERVIEW</a></p>");
			response.getWriter().println("</div>");
			response.getWriter().println("</div>");

			// Print an image
			response.getWriter()
					.println("<img src=\"../images/sd_contour_transp_320_33.png\" border=\"0\" style=\"display:block;margin:15px auto\" >");

			response.getWriter().println("</body>");
			response.getWriter().println("</html>");
		} catch (IOException e) {

		}
	}

	// Escapes a request value before it is written back into the page
	private static String escapeHtml(String value) {
		// The ampersand is replaced first so the entities added by the later replacements are not
		// escaped again; for example <b> becomes &lt;b&gt;. A null value throws, so each caller
		// checks for null before calling.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	// Builds a number input with step buttons and a dropdown of preset values; min is not used, the input's min is fixed at 0.5
	public static String numberInput(String max, String min, String selected, String id) {
		// Returns the markup as one string with max, selected and id inserted as given; callers
		// escape selected themselves, and id is used as both the field name and the element id.
		String options = "";
		options += "<div class=\"number-input\">";
		// The plus and minus buttons step the value by the input's step of 0.1 within its min and
		// max and then recompute the presentation total.
		options += " <button type=\"button\" onclick=\"this.parentNode.querySelector('input[type=number]').stepUp(); countPresentationWT();\" class=\"plus\"></button>";
		options += "<div class=\"dropdown\">";
		// The input is readonly, so a value changes only through the step buttons or the preset
		// list.
		options += " <input class=\"btn\" min=\"0.5\" max=\"" + max + "\" name=\"" + id + "\" id=\"" + id + "\" value=\"" + selected
				+ "\" type=\"number\" step=\"0.1\" lang=\"en\" readonly>";
		options += " <div class=\"outer-list\">";
		options += "<ul>";
		// Sixteen presets from 2.0 down to 0.5 in interleaved order: every fourth item forms a
		// descending run, for example 2.0, 1.9, 1.8, 1.7. Each click sets the value and recomputes
		// the total.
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
		// Decrements by one step of 0.1, stopping at the min of 0.5.
		options += " <button type=\"button\" onclick=\"this.parentNode.querySelector('input[type=number]').stepDown();  countPresentationWT();\" ></button>";
		options += "</div>";
		return options;
	}

}
