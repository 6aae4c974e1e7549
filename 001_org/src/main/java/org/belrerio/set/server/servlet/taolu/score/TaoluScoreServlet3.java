/*
 * Serves a scoring page for a referee device and accepts the overwrite scores it posts for the red
 * entry of the current match. GET looks up the device key in the shared MainFrame referee map and
 * draws the page with a ready banner or a refusal banner. POST turns reset and pair requests into
 * redirects. Any other POST reads the SCORING_UUID cookie, checks that the device is assigned, and
 * checks the configured PIN when an overwrite box is ticked. It then packs the fields into one
 * pipe-joined ScoreRecord and stores it under the referee number. All other outcomes end in
 * renderPage, which rebuilds the whole form from the match's stored score data and echoes back the
 * submitted fields.
 */
package org.belrerio.set.server.servlet.taolu.score;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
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
import org.belrerio.set.server.scoring.ScoringPanel;
import org.belrerio.set.server.servlet.scoring.RequestHelper;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.validation.InputValidator;

/**
 * Holds no instance state apart from one constant. Every request reads and writes the shared
 * MainFrame singleton, so posts from several devices meet in the same maps.
 */
public class TaoluScoreServlet3 extends HttpServlet {

	/**
	 * Relative redirect target, resolved by the browser against the current request path; doPost
	 * sends it after a reset post.
	 */
	public static final String SCORE_PAGE = "sc_iwuf_taolu_score_hj";

	/**
	 * GET only picks the banner text and colour. The rest of the page is drawn the same way for
	 * allowed and refused devices, and a refusal keeps the 200 status.
	 */
	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);

		// The key is compared with equals, so getImei must return non-null; an empty string counts
		// as no device.
		String imei = RequestHelper.getImei(request);
		// The three tests short-circuit in order: empty key, key not in the referee map, then
		// mapped but not assigned. The get call is reached only after containsKey has succeeded,
		// so it does not return a missing entry here.
		if (imei.equals("")
				|| !MainFrame.getInstance().getRefereesKataApp()
						.containsKey(imei)
				|| !MainFrame.getInstance().getRefereesKataApp().get(imei)
						.isAssigned()) {

			renderPage(request, response, "YOU ARE NOT ALLOWED TO SCORE", "red");

		} else {
			renderPage(request, response, "READY TO SCORE", "yellow");
		}

	}

	/**
	 * Apart from the reset and pair redirects, every branch, including the catch, ends in
	 * renderPage. The client always receives the full page, and the status code (200 or 400) is
	 * what separates success from rejection.
	 */
	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException,
			IOException {
		// Status 200 is set first and replaced by 400 on the failure paths. This works because
		// nothing has been written to the response yet at those points.
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);

		try {

			// The parameter map holds both query-string and form-body values, so a field given in
			// the URL counts the same as a posted one.
			Map<String, String[]> paramap = request.getParameterMap();
			// An empty post, such as a bare request with no fields, is answered with 400 and the
			// page in red.
			if (paramap.size() <= 0) {
				response.setContentType("text/html");
				response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
				renderPage(request, response, "No data sent".toUpperCase(),
						"red");
			} else if (paramap.containsKey("reset")
					|| paramap.containsKey("pair")) {
				// Each of these keys comes from its own one-button form on the page, so the
				// request is redirected and no scoring is attempted.
				if (paramap.containsKey("reset")) {
					response.sendRedirect(SCORE_PAGE);
				}
				if (paramap.containsKey("pair")) {
					response.sendRedirect("sc_iwuf_taolu_pair_1");
				}
			} else {

				// read data and parse
				ScoreRecord obj = new ScoreRecord();
				// Stays false when there are no cookies or none named SCORING_UUID. In POST the
				// device key comes from this cookie, while doGet takes it from RequestHelper.
				boolean hasuuid_imei = false;

				// we have at least 1 cookie
				if (request.getCookies() != null
						&& request.getCookies().length > 0) {
					Cookie[] cookies = request.getCookies();

					// look for the UUID cookie
					for (int i = 0; cookies != null && i < cookies.length; i++) {
						if (cookies[i].getName().equals("SCORING_UUID")) {

							obj.setImei(cookies[i].getValue());
							hasuuid_imei = true;
							break;
						}
					}
				}

				// Setting an empty key keeps getImei non-null for the checks below, although the
				// !hasuuid_imei test rejects this case before the map is consulted.
				if (!hasuuid_imei) {
					obj.setImei("");
				}

				// check the referee assignment
				if (!hasuuid_imei
						|| !MainFrame.getInstance().getRefereesKataApp()
								.containsKey(obj.getImei())
						|| !MainFrame.getInstance().getRefereesKataApp()
								.get(obj.getImei()).isAssigned()) {

					response.setContentType("text/html");
					response.setStatus(HttpServletResponse.SC_BAD_REQUEST);

					String commentadd = "";
					commentadd = "No assignment for imei and referee"
							.toUpperCase();
					commentadd += "<br><br>";
					// This inline form posts a pair field back to the same URL, which the earlier
					// branch turns into a redirect to the pairing page.
					commentadd += "<form method=\"post\">";
					commentadd += "<input type=\"hidden\" name=\"pair\" id=\"pair\" value=\"pair\">";
					commentadd += "<input type=\"submit\" value=\"PAIRING\">";
					commentadd += "</form>";

					renderPage(request, response, commentadd, "red");
				} else {

					// Every store is gated on pinok; if it stays false the request ends on the
					// wrong-PIN page.
					boolean pinok = false;

					// The configured value is compared as stored with the trimmed posted value, so
					// it must be non-null for the equals calls below.
					String pin = AppSettings.getSetIwufHjPassword();

					// The single | evaluates both sides, but the result is an ordinary OR. The PIN
					// is skipped when none is configured or when no overwrite checkbox was posted.
					// Example: a PIN is set and only b_overwrite is posted, so the left side is
					// false, the right side is false, and the PIN is required.
					if (pin.equals("")
							| (!paramap.containsKey("a_overwrite")
									&& !paramap.containsKey("b_overwrite") && !paramap
										.containsKey("c_overwrite"))) {
						pinok = true;
					} else {

						// pin_overwrite is the hidden field that the password prompt in the page
						// script fills before submitting. If the field is absent, pinok stays
						// false.
						if (paramap.containsKey("pin_overwrite")) {

							String pin_value = paramap.get("pin_overwrite")[0]
									.trim();

							// The match is exact apart from trimming the posted side, so "1234 "
							// passes against a stored "1234", but differing case does not.
							if (pin.equals(pin_value)) {
								pinok = true;
							}

						}

					}

					if (pinok) {

						// Starts false, so a post without addded is reported as invalid even when
						// the PIN check passed.
						boolean hasscores = false;

						// addded marks that the full score form was posted, because the form
						// always contains that input. The repeated test is the same condition
						// twice.
						if (paramap.containsKey("addded")
								&& paramap.containsKey("addded")) {
							hasscores = true;

							// Defaults used for any part that is not overwritten: the judge parts
							// are empty text, the deduction and add-score values are 0.0, and both
							// comments are empty.
							String judgea = "";
							String judgeb = "";
							String judgec = "";
							String addscore = "0.0";
							String addscorecomment = "";
							String addded = "0.0";
							String adddedcomment = "";

							// Runs of whitespace become single spaces and then semicolons, so "8.5
							// 8.4\n8.6" is stored as "8.5;8.4;8.6". No number check is made on the
							// judge A part.
							if (paramap.containsKey("a_overwrite")) {
								if (paramap.containsKey("judgea")) {

									judgea = paramap.get("judgea")[0].trim()
											.replaceAll("\\s+", " ")
											.replace(" ", ";").trim();
								}

							}

							// Judge B is always five fields joined by semicolons, with an empty
							// field becoming 0.0. Inputs "3.1", "", "2,9", "", "" give
							// "3.1;0.0;2.9;0.0;0.0". If a scoreb field is absent, get returns null
							// and indexing it throws, which the outer catch turns into the Error
							// page.
							if (paramap.containsKey("b_overwrite")) {

								judgeb = "";

								// Only the trimmed value is tested, so a field holding only spaces
								// counts as empty and becomes 0.0.
								if (paramap.get("scoreb1")[0].trim().equals(
										"")) {
									judgeb += "0.0";
								} else {
									// The stored text has inner spaces turned into semicolons, so
									// "3 1" is stored as "3;1". The check below parses the raw
									// value with commas swapped, and "3 1" fails it, which clears
									// hasscores.
									judgeb += paramap.get("scoreb1")[0]
											.replaceAll("\\s+", " ")
											.replace(" ", ";").replace(",", ".")
											.trim();

									// Float.parseFloat ignores leading and trailing whitespace, so
									// " 2.5 " passes this check.
									try {
										// Only the format is checked here. A failed parse clears
										// hasscores. The remaining fields are still read, but
										// the record is not stored below.
										Float.parseFloat(paramap
												.get("scoreb1")[0].replace(",", "."));
									} catch (Exception E) {
										hasscores = false;
									}

								}

								// From the second field on, each part is prefixed with a
								// semicolon, so the part count stays five whichever fields are
								// empty.
								if (paramap.get("scoreb2")[0].trim().equals(
										"")) {
									judgeb += ";0.0";
								} else {

									judgeb += ";"
											+ paramap.get("scoreb2")[0]
													.replaceAll("\\s+", " ")
													.replace(" ", ";")
													.replace(",", ".").trim();

									try {
										Float.parseFloat(paramap
												.get("scoreb2")[0].replace(",", "."));
									} catch (Exception E) {
										hasscores = false;
									}
								}

								// The third field follows the same empty-to-0.0 and format-check
								// rule as the first two.
								if (paramap.get("scoreb3")[0].trim().equals(
										"")) {
									judgeb += ";0.0";
								} else {

									judgeb += ";"
											+ paramap.get("scoreb3")[0]
													.replaceAll("\\s+", " ")
													.replace(" ", ";")
													.replace(",", ".").trim();

									try {
										Float.parseFloat(paramap
												.get("scoreb3")[0].replace(",", "."));
									} catch (Exception E) {
										hasscores = false;
									}
								}

								// The fourth field follows the same rule; a failed parse here also
								// keeps the whole record from being stored.
								if (paramap.get("scoreb4")[0].trim().equals(
										"")) {
									judgeb += ";0.0";
								} else {

									judgeb += ";"
											+ paramap.get("scoreb4")[0]
													.replaceAll("\\s+", " ")
													.replace(" ", ";")
													.replace(",", ".").trim();

									try {
										Float.parseFloat(paramap
												.get("scoreb4")[0].replace(",", "."));
									} catch (Exception E) {
										hasscores = false;
									}
								}

								// After the fifth field judgeb is complete. The order scoreb1 to
								// scoreb5 defines the positions inside the judge B part.
								if (paramap.get("scoreb5")[0].trim().equals(
										"")) {
									judgeb += ";0.0";
								} else {

									judgeb += ";"
											+ paramap.get("scoreb5")[0]
													.replaceAll("\\s+", " ")
													.replace(" ", ";")
													.replace(",", ".").trim();

									try {
										Float.parseFloat(paramap
												.get("scoreb5")[0].replace(",", "."));
									} catch (Exception E) {
										hasscores = false;
									}
								}

							}

							// Judge C is the three hidden difficulty lists joined with colons, in
							// the order tdvalues4, tdvalues2, tdvalues3. renderPage fills each of
							// them as a comma-joined list. No format check is made, and a missing
							// field throws into the outer catch.
							if (paramap.containsKey("c_overwrite")) {

								judgec = paramap.get("tdvalues4")[0] + ":"
										+ paramap.get("tdvalues2")[0] + ":"
										+ paramap.get("tdvalues3")[0];

							}

							// Read without containsKey because the enclosing test already required
							// addded. An empty value keeps the 0.0 default.
							if (!paramap.get("addded")[0].trim().equals("")) {

								// Only the comma is swapped and the value is not trimmed. " 0.5"
								// passes the parse check and is stored with its leading space.
								addded = paramap.get("addded")[0].replace(",",
										".");

								// test format
								try {
									Float.parseFloat(addded);
								} catch (Exception E) {
									hasscores = false;
								}

							}

							// The add-score input sits in a card styled display:none, but hidden
							// inputs inside a form are still submitted, so this branch normally
							// runs with the value from the page.
							if (paramap.containsKey("addscore")) {

								if (!paramap.get("addscore")[0].trim().equals(
										"")) {

									addscore = paramap.get("addscore")[0]
											.replace(",", ".");

									// test format
									try {
										Float.parseFloat(addscore);
									} catch (Exception E) {
										hasscores = false;
									}
								}
							}

							// A comment is taken only when it is non-blank, and it is stored
							// trimmed; otherwise it stays empty.
							if (paramap.containsKey("addded_tdcomment")) {
								if (!paramap.get("addded_tdcomment")[0].trim()
										.equals("")) {
									adddedcomment = paramap
											.get("addded_tdcomment")[0].trim();
								}
							}

							// Same rule for the add-score comment. Both comments pass through
							// sanitizeForFileName before packing.
							if (paramap.containsKey("addscore_tdcomment")) {
								if (!paramap.get("addscore_tdcomment")[0]
										.trim().equals("")) {
									addscorecomment = paramap
											.get("addscore_tdcomment")[0]
											.trim();
								}
							}

							// getRefnr yields a string that is parsed to an int. A non-numeric
							// value throws NumberFormatException, which ends at the outer catch.
							// Both referee fields receive the same number.
							obj.setReferee(Integer.parseInt(MainFrame
									.getInstance().getRefereesKataApp()
									.get(obj.getImei()).getRefnr()));
							obj.setRefnr(Integer.parseInt(MainFrame
									.getInstance().getRefereesKataApp()
									.get(obj.getImei()).getRefnr()));

							// The packed layout has seven pipe-separated parts:
							// A|B|C|deduction|add-score|deduction comment|add-score comment. With
							// only B overwritten and a 0.5 deduction, the result is
							// "|3.1;0.0;2.9;0.0;0.0||0.5|0.0||".
							obj.setScoreName(judgea + "|" + judgeb + "|"
									+ judgec + "|" + addded + "|" + addscore
									+ "|"
									+ InputValidator
											.sanitizeForFileName(adddedcomment)
									+ "|"
									+ InputValidator
											.sanitizeForFileName(addscorecomment));

							obj.setScorer("1");

							// Stored under getRefereeNumber. When any format check cleared
							// hasscores the put is skipped, so the previously stored entry for
							// that referee is left as it was.
							if (hasscores)
								MainFrame
										.getInstance()
										.getRefereePointsKataAppRed()
										.put(obj.getRefereeNumber(), obj);

						}
						// Runs for every post that passed the PIN check, whether or not anything
						// was stored.
						obj.printAll();

						// renderPage writes the comment as raw HTML, so the script tag appended
						// here runs in the browser and shows the success toast.
						if (hasscores) {

							response.setContentType("text/html");
							response.setStatus(HttpServletResponse.SC_OK);

							String commentadd = "";
							commentadd = "Scores successfully sent"
									.toUpperCase();
							commentadd += "<script>";
							commentadd += "alertify.success('Scores successfully confirmed');";
							commentadd += "</script>";

							renderPage(request, response, commentadd, "yellow");

						} else {

							// Reached when addded was missing or any number check failed. The
							// client gets 400 and nothing was stored.
							response.setContentType("text/html");
							response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
							renderPage(request, response,
									"Invalid scores! No scores sent"
											.toUpperCase(), "red");
						}

					} else {

						// wrong pin

						// 400 Bad Request
						response.setContentType("text/html");
						// Wrong or missing PIN while an overwrite box is ticked. Nothing is
						// stored, and the page is redrawn with the posted values.
						response.setStatus(HttpServletResponse.SC_BAD_REQUEST);

						String commentadd = "";
						commentadd = "Wrong PIN for score overwriting! No scores sent"
								.toUpperCase();
						renderPage(request, response, commentadd, "red");
					}// Wrong PIN

				}

			}

		} catch (Exception e) {
			// Runtime errors from the steps above end here with 400 and a red Error banner;
			// examples are a missing scoreb field or a non-numeric referee number. The stack trace
			// goes to standard error.
			response.setContentType("text/html");
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			renderPage(request, response, "Error".toUpperCase(), "red");
			e.printStackTrace();
		}

	}

	// escapes text that is echoed back into the page
	private static String escapeHtml(String text) {
		// Null is returned unchanged so that callers can pass optional parameters straight
		// through.
		if (text == null) {
			return null;
		}
		// The ampersand is replaced first so the entities added afterwards are not escaped again.
		// For example, <a&b> becomes &lt;a&amp;b&gt;.
		return text.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&#39;");
	}

	/**
	 * Writes a complete HTML document line by line. The comment argument is inserted as raw HTML
	 * in the given colour. The form is emitted only when EventData exists with a positive number;
	 * otherwise only the head, the link card and the logo are written. IOExceptions are swallowed,
	 * but any other exception leaves this method and reaches the caller.
	 */
	private void renderPage(HttpServletRequest request,
			HttpServletResponse response, String comment, String commentcolor) {

		try {

			// getWriter returns the same writer on every call, so the pieces appear in the order
			// of the calls.
			response.getWriter().println("<html>");

			// BEGIN HEAD
			response.getWriter().println("<head>");
			response.getWriter()
					.println(
							"<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
			// The title reads the red entry's form from the shared match, so that match must exist
			// even when no event is active.
			response.getWriter().println(
					"<title>IWUF TAOLU - "
							+ MainFrame.getInstance().getKatappMatch()
									.getRedKata() + " - SCORING</title>");
			response.getWriter().println("<style type=\"text/css\">");
			response.getWriter()
					.println(
							"body { background:#000000; color:#ffffff; font-family: Helvetica,Arial,sans-serif;font-size: 15px;margin: 4px;padding: 0;text-align: center;}");
			response.getWriter()
					.println(
							".card { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px;}");
			response.getWriter()
					.println(
							".card:hover { box-shadow: 0 8px 16px 0 rgba(209,210,255,0.7);}");
			response.getWriter()
					.println(".container {  padding: 2px 16px;}");

			response.getWriter()
					.println(
							".card2 { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 10px; padding: 10px;}");

			response.getWriter()
					.println(
							".card2simple { border: 3px solid #ffffff; color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s; background:rgba(255,255,255,0.1);text-align: center; margin: 2px; display: inline-block;}");

			response.getWriter()
					.println(
							".card2-float-left { float: left; width: 45%; margin: 5px !important;}");

			response.getWriter()
					.println(
							".card2-float-clear { clear: left; width: 45%;  margin: 5px;}");

			// Below 1000px width the side-by-side judge cards stop floating and take the full
			// width.
			response.getWriter()
					.println(
							"@media screen and (max-width: 1000px) {.card2-float-left { float: none; width: auto; margin: 10px; } }");
			response.getWriter()
					.println(
							"@media screen and (max-width: 1000px) {card2-float-clear { float: none; width: auto; margin: 10px;} }");

			response.getWriter()
					.println("img {  max-width:100%;height: auto;}");
			response.getWriter().println(
					".centered {margin: auto;width: 100%;}");
			response.getWriter()
					.println("a { color:#ffffff;text-decoration:none}");
			response.getWriter()
					.println(
							"option {font-size: 4vw; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
			response.getWriter()
					.println(
							"select {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");

			response.getWriter()
					.println(
							"input {font-size:25px; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");

			response.getWriter()
					.println(
							"label { color: #ffffff; display: block; font-size: 16px; letter-spacing: 0.25em; margin: 10px 0 10px 0; text-transform: uppercase;}");
			response.getWriter()
					.println(".responsive { height: auto; }");

			response.getWriter().println("h1 { margin: auto; }");
			response.getWriter().println("h2 { margin: auto; }");
			response.getWriter().println("h3 { margin: auto; }");

			response.getWriter()
					.println(
							".alertify .ajs-footer .ajs-buttons.ajs-primary { text-align: center !important; }");
			response.getWriter()
					.println(
							".alertify .ajs-footer .ajs-buttons .ajs-button {min-width: 100px !important; min-height: 35px !important; font-size: 30px !important; }");

			response.getWriter()
					.println(
							".smbtn_red {font-size: 4vw; width:44%; color: red;}");
			response.getWriter()
					.println(
							".smbtn_yellow {font-size: 4vw; width: 44%; color: #1b00d7;}");

			response.getWriter()
					.println(
							".smbtn_red2 {font-size: 4vw; width: 44%; color: red;}");
			response.getWriter()
					.println(
							".smbtn_yellow2 {font-size: 4vw; width: 44%; color: #1b00d7;}");

			response.getWriter().println(
					"ul {  background: #ff9999;  padding: 20px; }");
			response.getWriter().println(
					"ul li { background: #ffe5e5; color: darkred; margin: 5px; }");

			response.getWriter().println(
					"input.larger {width: 30px; height: 30px;}");

			response.getWriter()
					.println(
							".collapsible {"
									+ "background: linear-gradient( 90deg, rgb(174, 0, 0) 0%, rgb(2, 1, 6) 100%, rgb(0, 0, 0) 100% ); "
									+ "font-size: 22px; color: #fff; cursor: pointer; padding: 18px; width: 100%; "
									+ "border: none; text-align: left; outline: none; text-transform: uppercase;}");

			response.getWriter()
					.println(".active, .collapsible:hover {background-color: #555;}");

			// The doubled backslash reaches the CSS as a single one, so CSS decodes its own
			// character escape for the toggle sign.
			response.getWriter()
					.println(
							".collapsible:after "
									+ "{content: '\\002B';color: white;font-weight: bold;float: right;margin-left: 5px;}");
			response.getWriter()
					.println(".active:after {content: '\\2212';}");

			// Content starts with max-height 0, that is collapsed, until the script at the end of
			// the body sets a height.
			response.getWriter()
					.println(
							".content {padding: 0 18px;max-height: 0;overflow: auto;transition: max-height 0.2s ease-out;}");

			response.getWriter()
					.println(
							"textarea {width:100%; font-size:30px;  background: transparent; color: #fff;}");

			response.getWriter().println(
					"table {border: 0px solid; width: 100%;}");

			response.getWriter().println("td {padding: 2px;}");

			response.getWriter()
					.println(
							".btn.btn-outline-secondary.py-3 { font-size: 50px; width: 25%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000; height: 70px; margin: 3px; }");

			response.getWriter().println(".btn-group {margin: 10px; }");

			response.getWriter()
					.println(
							".btngreen {margin: 4px; display: inline-block; line-height: 3.0em; width: 10.0em; height: 3.0em; color: #ffffff; background-color: green; white-space: nowrap; overflow: hidden; text-overflow: ellipsis; letter-spacing: 0;}");
			response.getWriter()
					.println(
							".btnred {margin: 4px; display: inline-block; line-height: 3.0em; width: 10.0em; height: 3.0em; color: #ffffff; background-color: red; white-space: nowrap; overflow: hidden; text-overflow: ellipsis; letter-spacing: 0;}");

			response.getWriter().println(
					".btnjudgec {line-height: 1.5em !important; }");

			response.getWriter()
					.println(
							".cbbutton { margin: 4px; display: inline-block; }");
			response.getWriter()
					.println(
							".cbbutton label { float: left; line-height: 3.0em; width: 10.0em; height: 3.0em;}");
			response.getWriter()
					.println(
							".cbbutton label span { text-align: center; padding: 3px; display: block;}");
			response.getWriter().println(
					".cbbutton label input { display: none; color: #fff !important; }");
			response.getWriter().println(
					".cbbutton label input + span{color: #fff;}");
			response.getWriter()
					.println(
							".cbbutton input:checked + span {color: #ffffff;}");

			response.getWriter()
					.println(
							".redgreen input:checked + span{background-color: green; white-space: nowrap; overflow: hidden; text-overflow: ellipsis; letter-spacing: 0;}");
			response.getWriter()
					.println(
							".redgreen input + span{background-color: red; white-space: nowrap; overflow: hidden; text-overflow: ellipsis; letter-spacing: 0;}");

			response.getWriter().println("</style>");

			response.getWriter().println(
					"<link rel=\"shortcut icon\" href=\"../images/favicon.ico\">");
			// The time-based query suffix changes on every render, so the browser fetches
			// scoring.css and scoring.js again instead of using a cached copy.
			response.getWriter().println(
					"<link rel=\"stylesheet\" href=\"../js/scoring.css?"
							+ System.currentTimeMillis() + "\" />");

			response.getWriter().println(
					"<script src=\"../js/alertifyjs/alertify.min.js\"></script>");
			response.getWriter().println(
					"<link rel=\"stylesheet\" href=\"../js/alertifyjs/css/alertify.min.css\" />");
			response.getWriter()
					.println(
							"<link rel=\"stylesheet\" href=\"../js/alertifyjs/css/themes/default.min.css\" />");

			// jQuery is loaded in the head, before the inline $(document).ready blocks in the body
			// that depend on it.
			response.getWriter().println(
					"<script src='../js/jquery.min.js'></script>");
			response.getWriter().println(
					"<script src=\"../js/scoring.js?time="
							+ System.currentTimeMillis() + "\"></script>");

			response.getWriter().println(
					"<script src=\"../js/timelines-chart.min.js\"></script>");
			response.getWriter().println(
					"<script src=\"../js/random.js\"></script>");

			response.getWriter().println("</head>");
			// END HEAD

			// BEGIN BODY
			response.getWriter().println("<body>");

			// do we have an ALIVE formular ?
			if (EventData.getInstance() != null
					&& EventData.getInstance().getNumber() > 0) {

				// A label such as "Referee : 3" is upper-cased and stripped of the word, the colon
				// and the spaces, leaving "3" for parseInt. Any other text makes parseInt throw,
				// and that exception is not caught here.
				String referee = RequestHelper.getRefereeLabel(request);
				if (!referee.equals("")) {
					referee = IWUFHelper.getRefereeName(Integer.parseInt(referee
							.toUpperCase().replace("REFEREE", "")
							.replace(":", "").replace(" ", "").trim()));
				}

				// HEADER
				// ---------------------------------------------------------------------------------------------------------

				// HEADER -> REFEREE | FORM/CAT.ATH | STATUS

				response.getWriter().println("<div class=\"card2\">");
				response.getWriter().println("<div class=\"container\">");

				// REFEREE | FORM/CAT.ATH | RESET
				response.getWriter()
						.println(
								"<table border=\"0\" padding=\"0\" width=\"100%\" class=\"center\">");
				response.getWriter().println("<tr>");
				response.getWriter().println(
						"<td width=\"30%\" style=\"background-color: black;\">");
				response.getWriter()
						.println(
								"<div style=\"background-color: black;padding: 0px; font-size: 1.5vw !important;\">"
										+ referee.toUpperCase() + "</div>");
				response.getWriter().println("</td>");

				response.getWriter().println(
						"<td style=\"background-color: black;\">");
				response.getWriter()
						.println(
								"<div style=\"background-color: black;padding: 0px;font-size: 1.5vw !important;\">"
										+ MainFrame.getInstance()
												.getKatappMatch().getRedKata()
												.toUpperCase() + "</div>");

				response.getWriter().println("</td>");

				response.getWriter().println(
						"<td width=\"30%\" style=\"background-color: black;\">");

				// The RESET button posts a reset field, which doPost answers with a redirect to
				// SCORE_PAGE.
				response.getWriter().println("<form method=\"post\">");
				response.getWriter()
						.println(
								"<input type=\"hidden\" name=\"reset\" id=\"reset\" value=\"RESET\">");
				response.getWriter()
						.println(
								"<input type=\"submit\" value=\"RESET\" style=\"font-size: 2vw;width: 30%; background-color: red; color:white;\">");
				response.getWriter().println("</form>");

				response.getWriter().println("</td>");
				response.getWriter().println("</tr>");

				response.getWriter().println("</table>");

				// CATEGORY | COUNTRY | COMMENT
				response.getWriter()
						.println(
								"<table border=\"0\" padding=\"0\" width=\"100%\" class=\"center\">");
				response.getWriter().println("<tr>");

				response.getWriter().println(
						"<td width=\"30%\" style=\"background-color: black;\">");
				// category
				response.getWriter().println(
						"<div style=\"background-color: black;padding: 0px;"
								+ "font-size: 1vw !important;\">"
								+ MainFrame.getInstance().getKatappMatch()
										.getRedName().toUpperCase()
								+ "</div>");
				response.getWriter().println("</td>");

				// country
				response.getWriter().println("<td  style=\"background-color: black;\">");
				// The country cell is filled only for a non-empty, non-null country. The same
				// cleaned upper-case name also forms the flag file name under images/world48.
				if (MainFrame.getInstance().getKatappMatch().getRedCountry() != null
						&& !MainFrame.getInstance().getKatappMatch()
								.getRedCountry().equals("")) {

					response.getWriter()
							.println(
									"<div style=\"background-color: black;padding: 0px;"
											+ "font-size: 1.5vw !important;\">"
											+ NameCleaner
													.cleanSpacedNameUpper(MainFrame
															.getInstance()
															.getKatappMatch()
															.getRedCountry())
											+ ", "
											+ NameCleaner
													.cleanSpacedNameUpper(MainFrame
															.getInstance()
															.getKatappMatch()
															.getRedCountry())
											+ "&nbsp;<img src=\"../images/world48/"
											+ NameCleaner
													.cleanSpacedNameUpper(MainFrame
															.getInstance()
															.getKatappMatch()
															.getRedCountry())
													.toUpperCase()
											+ ".png\" border=\"0\" "
											+ "style=\"height: 1.5vw !important;\"></div>");
				}

				response.getWriter().println("</td>");

				// comment
				response.getWriter().println(
						"<td width=\"30%\" style=\"background-color: black;\">");

				// Written without escaping, so callers pass only fixed text or markup built in
				// doPost or doGet.
				if (comment != null && !comment.equals("")) {
					response.getWriter()
							.println(
									"<div style='background-color: black;padding: 0px;font-size: 1.2vw !important;color:"
											+ commentcolor + ";'>" + comment
											+ "</div>");
				}

				response.getWriter().println("</td>");
				response.getWriter().println("</tr>");

				response.getWriter().println("</table>");

				response.getWriter().println("</div>");
				response.getWriter().println("</div>");

				// FORM
				// ---------------------------------------------------------------------------------------------------------
				response.getWriter().println(
						"<form method=\"post\" id=\"poomsae1\" name=\"poomsae1\">");

				// The match's stored score string is split into parts that are read by position:
				// 0, 1 and 2 for judges A, B and C, then 3 and 4. Any part missing from the split
				// keeps "0".
				String sother = MainFrame.getInstance().getKatappMatch()
						.getScoreData();
				ArrayList<String> totalscores = ScoringPanel
						.parseBraceStrings(sother);
				String totalA = "0";
				String totalB = "0";
				String totalC = "0";
				String totalhj = "0";
				String totalri = "0";
				String total = "0";

				String total_final = "0";

				if (totalscores.size() > 0) {
					totalA = totalscores.get(0);
				}
				if (totalscores.size() > 1) {
					totalB = totalscores.get(1);
				}
				if (totalscores.size() > 2) {
					totalC = totalscores.get(2);
				}

				if (totalscores.size() > 3) {
					totalri = totalscores.get(3);
				}

				if (totalscores.size() > 4) {
					totalhj = totalscores.get(4);
				}

				// Parts that are empty or not numeric are skipped without notice. With A "8.50", B
				// "2,9" and C "2.5" the sum is 13.90.
				BigDecimal totalscore = new BigDecimal(0);

				if (!totalA.equals("")) {
					try {
						BigDecimal totalascorea = new BigDecimal(
								totalA.replace(",", "."));
						totalscore = totalscore.add(totalascorea);
					} catch (Exception E) {
					}
				}

				if (!totalB.equals("")) {
					try {
						BigDecimal totalascoreb = new BigDecimal(
								totalB.replace(",", "."));
						totalscore = totalscore.add(totalascoreb);
					} catch (Exception E) {
					}
				}

				if (!totalC.equals("")) {
					try {
						BigDecimal totalascorec = new BigDecimal(
								totalC.replace(",", "."));
						totalscore = totalscore.add(totalascorec);
					} catch (Exception E) {
					}
				}

				// DecimalFormat and String.format follow the default locale and may produce a
				// comma, so both results are turned back to a dot. For example, 13.9 becomes
				// "13.900".
				DecimalFormat df3 = new DecimalFormat("0.000");
				total = df3.format(totalscore).replace(",", ".");
				try {
					total = String
							.format("%.3f",
									Double.parseDouble(total.replace(",", ".")));
					total = total.replace(",", ".");
				} catch (Exception E) {
				}

				// total was fixed above, so the TOTAL SCORE card shows only A+B+C. total_final
				// also subtracts part 3 and adds part 4: 13.9 - 0.3 + 0.1 = 13.700.
				if (!totalri.equals("")) {
					try {
						BigDecimal totalascoreri = new BigDecimal(
								totalri.replace(",", "."));
						totalscore = totalscore.subtract(totalascoreri);
					} catch (Exception E) {
					}
				}

				if (!totalhj.equals("")) {
					try {
						BigDecimal totalascorehj = new BigDecimal(
								totalhj.replace(",", "."));
						totalscore = totalscore.add(totalascorehj);
					} catch (Exception E) {
					}
				}

				total_final = df3.format(totalscore).replace(",", ".");
				try {
					total_final = String.format("%.3f",
							Double.parseDouble(total_final.replace(",", ".")));
					total_final = total_final.replace(",", ".");
				} catch (Exception E) {
				}

				// When judge A is hidden its card is not written at all; the string then only
				// decides judge B's layout below.
				String visabilityA = "";
				if (!MainFrame.getInstance().getKatappMatch().isShowJudgeA()) {
					visabilityA = " style=\"display: none;\" ";
				}

				String visabilityC = "";
				if (!MainFrame.getInstance().getKatappMatch().isShowJudgeC()) {
					visabilityC = " style=\"display: none;\" ";
				}

				String visabilityRI = "";
				if (!MainFrame.getInstance().getKatappMatch()
						.isShowHeadJudge()) {
					visabilityRI = " style=\"display: none;\" ";
				}

				// CARD
				// ---------------------------------------------------------------------------------------------------------
				// REFEREE A
				if (MainFrame.getInstance().getKatappMatch().isShowJudgeA()) {
					response.getWriter().println(
							"<div class=\"card2 card2-float-left\" "
									+ visabilityA + ">");
					response.getWriter().println("<div class=\"container\">");
					response.getWriter()
							.println(
									"<button type=\"button\" class=\"collapsible\">JUDGE A: "
											+ "<span id=\"total_judgea\">"
											+ totalA + "</span></button>");
					response.getWriter().println("<div class=\"content\">");

					response.getWriter()
							.println(
									"<span id=\"a_live_update_chart\" style=\"overflow: auto;\">");
					response.getWriter().println("</span>");

					response.getWriter().println("<span id=\"a_live_update\">");
					response.getWriter().println("</span>");

					response.getWriter().println("<script>");
					response.getWriter().println(
							"var AChart = TimelinesChart();");

					response.getWriter().println("$(document).ready(function() {");
					response.getWriter()
							.println(
									"\treceiveALive();  setInterval(receiveALive, 5000);");
					response.getWriter().println("\t});");
					response.getWriter().println("</script>");

					response.getWriter().println("<script>");
					response.getWriter()
							.println(
									"AChart.zQualitative(true)"
											+ ".timeFormat('%H:%M:%S.%L').enableAnimations(false).enableOverview(false)(document.getElementById('a_live_update_chart'))");
					response.getWriter().println("</script>");

					// overwrite
					response.getWriter().println("<h3>OVERWRITE");

					response.getWriter().println("&nbsp;");

					// The checked state mirrors the request, so after a rejected post the same
					// overwrite boxes stay ticked.
					response.getWriter()
							.println(
									"<input id=\"a_overwrite\" type=\"checkbox\" name=\"a_overwrite\" value=\"a_overwrite\""
											+ " class=\"larger\""
											+ " onclick=\"hjCheckOverwrite()\" "
											+ (request
													.getParameter("a_overwrite") == null ? ""
													: " checked ") + ">");

					response.getWriter().println("</h3>");

					// overwrite divs
					response.getWriter().println(
							"<span id=\"a_overwrite_span\">");

					response.getWriter()
							.println(
									"<textarea cols=\"2\" rows=\"2\" name=\"judgea\" id=\"judgea\" >");

					// After a post the textarea shows the submitted judge A text. On a fresh page
					// it is prefilled from hjFirst of the stored data, with semicolons turned back
					// into spaces, which reverses the packing in doPost. An error there leaves the
					// area empty.
					if (request.getParameter("judgea") != null) {
						response.getWriter()
								.println(escapeHtml(request.getParameter("judgea").trim()));
					} else {
						try {
							response.getWriter().println(
									escapeHtml(ScoringPanel.hjFirst(sother)
											.replace(";", " ")));
						} catch (Exception E) {
						}
					}

					response.getWriter().println("</textarea>");

					response.getWriter().println("</span>");

					// end overwrite divs
					response.getWriter().println("</div>");
					response.getWriter().println("</div>");
					response.getWriter().println("</div>");

				}

				// Judge B floats beside A only when A is shown; on its own it becomes a full-width
				// card.
				if (visabilityA.equals("")) {
					response.getWriter().println(
							"<div class=\"card2 card2-float-left\">");
				} else {
					response.getWriter().println("<div class=\"card2\">");
				}

				// REFEREE B
				response.getWriter().println("<div class=\"container\">");
				response.getWriter()
						.println(
								"<button type=\"button\" class=\"collapsible\">JUDGE B: <span id=\"total_judgeb\">"
										+ totalB + "</span></button>");
				response.getWriter().println("<div class=\"content\">");

				response.getWriter().println("<span id=\"b_live_update\">");
				response.getWriter().println("</span>");

				response.getWriter().println("<script>");
				response.getWriter().println("$(document).ready(function() {");
				response.getWriter().println("\treceiveBLive();  setInterval(receiveBLive, 5000);");
				response.getWriter().println("\t});");
				response.getWriter().println("</script>");

				// Judge B's overwrite row is built as one string. The five inputs keep posted
				// values, with commas turned to dots and escaped, and they start empty on a
				// request without those fields.
				String scores = "";
				scores += "<table>";
				scores += "<tr>";
				scores += "<td border=\"1\" align=\"center\" colspan=5>";
				scores += "<h3>OVERWRITE";
				scores += "<input id=\"b_overwrite\" type=\"checkbox\" name=\"b_overwrite\" value=\"b_overwrite\""
						+ " class=\"larger\""
						+ " onclick=\"hjCheckOverwrite()\" "
						+ (request.getParameter("b_overwrite") == null ? ""
								: " checked ") + " >";
				scores += "</h3>";
				scores += "</td>";
				scores += "</tr>";

				scores += "<tr  id=\"b_overwrite_span\">";

				scores += "<td border=\"1\" align=\"center\">";
				scores += ("<input type=\"text\" id=\"scoreb1\" name=\"scoreb1\" value=\""
						+ (request.getParameter("scoreb1") != null ? escapeHtml(request
								.getParameter("scoreb1").replace(",", "."))
								: "") + "\">");
				scores += "</td>";

				scores += "<td border=\"1\" align=\"center\">";
				scores += ("<input type=\"text\" id=\"scoreb2\" name=\"scoreb2\" value=\""
						+ (request.getParameter("scoreb2") != null ? escapeHtml(request
								.getParameter("scoreb2").replace(",", "."))
								: "") + "\">");
				scores += "</td>";

				scores += "<td border=\"1\" align=\"center\">";
				scores += ("<input type=\"text\" id=\"scoreb3\" name=\"scoreb3\" value=\""
						+ (request.getParameter("scoreb3") != null ? escapeHtml(request
								.getParameter("scoreb3").replace(",", "."))
								: "") + "\">");
				scores += "</td>";

				scores += "<td border=\"1\" align=\"center\">";
				scores += ("<input type=\"text\" id=\"scoreb4\" name=\"scoreb4\" value=\""
						+ (request.getParameter("scoreb4") != null ? escapeHtml(request
								.getParameter("scoreb4").replace(",", "."))
								: "") + "\">");
				scores += "</td>";

				scores += "<td border=\"1\" align=\"center\">";
				scores += ("<input type=\"text\" id=\"scoreb5\" name=\"scoreb5\" value=\""
						+ (request.getParameter("scoreb5") != null ? escapeHtml(request
								.getParameter("scoreb5").replace(",", "."))
								: "") + "\">");
				scores += "</td>";
				scores += "</tr>";

				scores += "</table>";
				response.getWriter().println(scores);

				// end overwrite divs
				response.getWriter().println("</div>");
				response.getWriter().println("</div>");
				response.getWriter().println("</div>");
				// END REFEREE B

				// REFEREE C
				if (MainFrame.getInstance().getKatappMatch().isShowJudgeC()) {
					response.getWriter().println(
							"<div class=\"card2 card2-float-left\"  "
									+ visabilityC + ">");
					response.getWriter().println("<div class=\"container\">");
					response.getWriter()
							.println(
									"<button type=\"button\" class=\"collapsible\">JUDGE C: "
											+ "<span id=\"total_judgec\">"
											+ totalC + "</span></button>");
					response.getWriter().println("<div class=\"content\">");
					// JUDGE C LIVE
					response.getWriter().println("<span id=\"c_live_update\">");
					response.getWriter().println("</span>");

					response.getWriter().println("<script>");
					response.getWriter().println("$(document).ready(function() {");
					response.getWriter().println("\treceiveCLive();  setInterval(receiveCLive, 5000);");
					response.getWriter().println("});");
					response.getWriter().println("</script>");

					// overwrite
					response.getWriter().println("<h3>OVERWRITE");

					response.getWriter().println("&nbsp;");

					response.getWriter()
							.println(
									"<input id=\"c_overwrite\" type=\"checkbox\" name=\"c_overwrite\" value=\"c_overwrite\""
											+ " class=\"larger\""
											+ " onclick=\"hjCheckOverwrite()\" "
											+ (request
													.getParameter("c_overwrite") == null ? ""
													: " checked ") + ">");

					response.getWriter().println("</h3>");

					// overwrite divs
					response.getWriter().println(
							"<span id=\"c_overwrite_span\">");

					// build the difficulty lists

					ArrayList<String> diffval = new ArrayList<String>();
					ArrayList<String> diffval2 = new ArrayList<String>();
					ArrayList<String> diffval3 = new ArrayList<String>();
					ArrayList<String> diffval4 = new ArrayList<String>();

					IWUFHelper.fillTechniqueDifficulty(diffval, diffval2, diffval3, diffval4,
							IWUFHelper.getTechniqueCodes(MainFrame
									.getInstance().getKatappMatch()
									.getRedKata()));

					// After a post the hidden fields echo the submitted text, so changes made in
					// the browser survive a rejected post. Otherwise they hold the comma-joined
					// lists. doPost packs tdvalues4, tdvalues2 and tdvalues3 into the judge C
					// part.
					response.getWriter().println(
							"<input type=\"hidden\" name=\"tdvalues\" "
									+ "id=\"tdvalues\" value=\""

									+ (request.getParameter("tdvalues") != null ? ""
											+ escapeHtml(request
													.getParameter("tdvalues"))
											: String.join(",", diffval)) + "\">");

					response.getWriter()
							.println(
									"<input type=\"hidden\" name=\"tdvalues2\" "
											+ "id=\"tdvalues2\" value=\""
											+ (request
													.getParameter("tdvalues2") != null ? ""
													+ escapeHtml(request
															.getParameter("tdvalues2"))
													: String.join(",", diffval2))

											+ "\">");

					response.getWriter()
							.println(
									"<input type=\"hidden\" name=\"tdvalues3\" "
											+ "id=\"tdvalues3\" value=\""
											+ (request
													.getParameter("tdvalues3") != null ? ""
													+ escapeHtml(request
															.getParameter("tdvalues3"))
													: String.join(",", diffval3))

											+ "\">");

					response.getWriter()
							.println(
									"<input type=\"hidden\" name=\"tdvalues4\" "
											+ "id=\"tdvalues4\" value=\""
											+ (request
													.getParameter("tdvalues4") != null ? ""
													+ escapeHtml(request
															.getParameter("tdvalues4"))
													: String.join(",", diffval4))

											+ "\">");

					// The three rc strings all start as the same third part of the stored data,
					// and each is passed to majorityApprovals with a comma separator.
					String total_c_hj = ScoringPanel.hjThird(sother);
					String rc1vales = total_c_hj;
					String rc2vales = total_c_hj;
					String rc3vales = total_c_hj;
					
					ScoringPanel.majorityApprovals(rc1vales, rc2vales, rc3vales, ",");

					int teccounter = 0;
					// For each code in diffval that exists in the technique map, one box of toggle
					// buttons is drawn, with one button per TECO entry whose id appears in
					// diffval4.
					for (int i = 0; i < diffval.size(); i++) {

						try {
							if (IWUFHelper.getTechniqueCodes(MainFrame
									.getInstance().getKatappMatch()
									.getRedKata())
									.containsKey(diffval.get(i))) {
								// The cast assumes string-to-string maps holding a TECO entry. Any
								// other type throws, and the outer catch then skips this code
								// without drawing its box.
								LinkedHashMap<String, String> codeinfo = (LinkedHashMap<String, String>) IWUFHelper
										.getTechniqueCodes(MainFrame
												.getInstance()
												.getKatappMatch()
												.getRedKata())
										.get(diffval.get(i));
								String[] teco = codeinfo.get("TECO").split(",");
								codeinfo.get("TECOVA").split(",");

								response.getWriter().println(
										"<div class=\"card2simple\">");
								for (int j = 0; j < teco.length; j++) {
									// An error on one TECO entry skips only that button. An error
									// on the whole code skips its box at the outer catch.
									try {
										// number repeated "+" codes by their position

										String teco_j = teco[j];

										// Repeated "+" entries get their position appended. A TECO
										// list "A,+,B,+" yields ids code_A, code_+-1, code_B and
										// code_+-3, so each plus sign is its own button and
										// request parameter.
										if (teco_j.equals("+")) {
											teco_j += "-" + j;
										}

										// A button is drawn only for ids listed in diffval4. Its
										// value is taken from diffval3 at the same index, so
										// diffval3 and diffval4 must stay parallel and of equal
										// length.
										if (diffval4
												.contains(diffval.get(i) + "_"
														+ teco_j)) {
											response.getWriter().println(
													"<div class=\"cbbutton redgreen\">");

											response.getWriter()
													.println(
															"<label>");
											// The box is checked unless the request carried
											// parameters and lacked this one. On a bare GET every
											// button starts checked, and after a post only the
											// submitted ones stay checked.
											response.getWriter()
													.println(
															"<input id=\""
																	+ diffval
																			.get(i)
																	+ "_"
																	+ teco_j
																	+ "\" type=\"checkbox\" name=\""
																	+ diffval
																			.get(i)
																	+ "_"
																	+ teco_j
																	+ "\" value=\""
																	+ diffval3
																			.get(diffval4
																					.indexOf(diffval
																							.get(i)
																							+ "_"
																							+ teco_j))
																	+ "\" class=\"larger\""
																	+ " onclick=\"checkValueIWUFDifficultySingle('"
																	+ diffval
																			.get(i)
																	+ "_"
																	+ teco_j
																	+ "'); checkValueIWUFDifficultyHJ();\" "
																	+ (request
																			.getParameter(diffval
																					.get(i)
																					+ "_"
																					+ teco_j) == null
																			&& request
																					.getParameterMap()
																					.size() != 0 ? " "
																			: " checked ")
																	+ ">");

											// The label shows the raw TECO entry, while the id and
											// name use the numbered form built above.
											response.getWriter()
													.println(
															"<span title=\""
																	+ teco[j]
																	+ "\">"
																	+ teco[j]
																	+ "</span>");
											response.getWriter()
													.println(
															"</label>");
											response.getWriter()
													.println("</div>");

											teccounter++;
										}

									} catch (Exception E) {

									}
								}

								response.getWriter().println("</div>");
							}
						} catch (Exception E) {

						}
					}

					response.getWriter().println("</span>");

					// end overwrite divs

					response.getWriter().println("</div>");
					response.getWriter().println("</div>");
					response.getWriter().println("</div>");
				}

				// END REFEREE C

				// TOTALS
				response.getWriter()
						.println("<div class=\"card2-float-clear\">");
				response.getWriter().println("</div>");

				// TOTAL SCORE shows the A+B+C sum computed earlier. The span id total_abc gives
				// scripts a fixed hook to replace it.
				response.getWriter().println("<div class=\"card2\">");
				response.getWriter().println("<div class=\"container\">");
				response.getWriter()
						.println(
								"<button type=\"button\" class=\"collapsible\">TOTAL SCORE: "
										+ "<span id=\"total_abc\">" + total
										+ "</span></button>");
				response.getWriter().println("<div class=\"content\">");
				response.getWriter().println("</div>");
				response.getWriter().println("</div>");
				response.getWriter().println("</div>");

				// START HEAD JUDGE
				if (MainFrame.getInstance().getKatappMatch().isShowHeadJudge()) {
					response.getWriter().println(
							"<div class=\"card2\" " + visabilityRI + ">");
					response.getWriter().println("<div class=\"container\">");
					response.getWriter()
							.println(
									"<button type=\"button\" class=\"collapsible\">ASSISTANT HEAD JUDGE"
											+ "</button>");
					response.getWriter().println("<div class=\"content\">");

					// ASSISTANT HEAD JUDGE LIVE
					response.getWriter().println("<span id=\"ri_live_update\">");
					response.getWriter().println("</span>");

					response.getWriter().println("<script>");
					response.getWriter().println("$(document).ready(function() {");
					response.getWriter()
							.println(
									"\treceiveRILive();  setInterval(receiveRILive, 5000);");
					response.getWriter().println("\t});");
					response.getWriter().println("</script>");

					response.getWriter().println("</div>");
					response.getWriter().println("</div>");
					response.getWriter().println("</div>");
				}

				// END HEAD JUDGE

				// START ADDITIONAL DEDUCTIONS

				response.getWriter()
						.println("<div class=\"card2-float-clear\">");
				response.getWriter().println("</div>");

				response.getWriter().println("<div class=\"card2\">");

				response.getWriter().println("<div class=\"container\">");
				response.getWriter()
						.println(
								"<button type=\"button\" class=\"collapsible\">ADD. DEDUCTIONS"
										+ "</button>");
				response.getWriter().println("<div class=\"content\">");

				response.getWriter().println(
						"<h3> Total Amount to Deduct:</h3>");

				// A posted deduction is echoed back escaped. Otherwise the value comes from
				// hjFourth of the stored data, and a null result passes escapeHtml unchanged.
				if (request.getParameter("addded") != null) {

					response.getWriter()
							.println(
									"<input type=\"text\" id=\"addded\" name=\"addded\" value=\""
											+ (request
													.getParameter("addded") != null ? escapeHtml(request
													.getParameter("addded")
													.replace(",", "."))
													: "") + "\">");

				} else {

					String ded = ScoringPanel.hjFourth(sother);

					response.getWriter()
							.println(
									"<input type=\"text\" id=\"addded\" name=\"addded\" value=\""
											+ escapeHtml(ded) + "\">");

				}

				// COMMENT
				response.getWriter()
						.println("<h3>Comments</h3>");

				response.getWriter()
						.println(
								"<textarea cols=\"2\" rows=\"10\" "
										+ "name=\"addded_tdcomment\" id=\"addded_tdcomment\" >");

				if (request.getParameter("addded_tdcomment") != null) {
					response.getWriter()
							.println(
									escapeHtml(request.getParameter(
											"addded_tdcomment").trim()));
				} else {
					// hjSixth must return non-null here, because trim is called on it before
					// escaping.
					String dedcomment = ScoringPanel.hjSixth(sother);

					response.getWriter().println(escapeHtml(dedcomment.trim()));
				}

				response.getWriter().println("</textarea>");

				response.getWriter().println("</div>");
				response.getWriter().println("</div>");
				response.getWriter().println("</div>");

				// END ADDITIONAL DEDUCTIONS

				// START ADDITIONAL SCORES - hidden
				response.getWriter().println(
						"<div class=\"card2-float\" style=\"display: none;\">");

				// The add-score card is written but wrapped in display:none. Its fields are still
				// posted with the form, and doPost still parses addscore.
				response.getWriter().println("<div class=\"container\">");
				response.getWriter()
						.println(
								"<button type=\"button\" class=\"collapsible\">ADD. SCORES"
										+ "</button>");
				response.getWriter().println("<div class=\"content\">");

				response.getWriter().println("<h3> Total Amount to Add:</h3>");

				// Same echo-or-prefill pattern as the deduction, using hjFifth for the stored
				// value.
				if (request.getParameter("addscore") != null) {

					response.getWriter()
							.println(
									"<input type=\"text\" id=\"addscore\" name=\"addscore\" value=\""
											+ (request
													.getParameter("addscore") != null ? escapeHtml(request
													.getParameter("addscore")
													.replace(",", "."))
													: "") + "\">");

				} else {

					String add = ScoringPanel.hjFifth(sother);

					response.getWriter()
							.println(
									"<input type=\"text\" id=\"addscore\" name=\"addscore\" value=\""
											+ escapeHtml(add) + "\">");

				}

				// COMMENT
				response.getWriter()
						.println("<h3>Comments</h3>");

				response.getWriter()
						.println(
								"<textarea cols=\"2\" rows=\"10\" "
										+ "name=\"addscore_tdcomment\" id=\"addscore_tdcomment\" >");

				if (request.getParameter("addscore_tdcomment") != null) {
					response.getWriter()
							.println(
									escapeHtml(request.getParameter(
											"addscore_tdcomment").trim()));
				} else {
					// hjSeventh must return non-null, because its result is trimmed before
					// escaping.
					String addcomment = ScoringPanel.hjSeventh(sother);
					response.getWriter().println(escapeHtml(addcomment.trim()));
				}

				response.getWriter().println("</textarea>");

				response.getWriter().println("</div>");
				response.getWriter().println("</div>");
				response.getWriter().println("</div>");

				// END ADDITIONAL SCORES

				// TOTALS FINAL
				response.getWriter().println("<div class=\"card2\">");
				response.getWriter().println("<div class=\"container\">");
				// FINAL SCORE shows total_final, which is the sum of the three judges minus part 3
				// plus part 4.
				response.getWriter()
						.println(
								"<button type=\"button\" class=\"collapsible\">FINAL SCORE: "
										+ "<span id=\"total_final\">"
										+ total_final + "</span></button>");
				response.getWriter().println("<div class=\"content\">");
				response.getWriter().println("</div>");
				response.getWriter().println("</div>");
				response.getWriter().println("</div>");

				// SCORE BUTTONS
				response.getWriter().println("<div class=\"card2\">");
				response.getWriter().println("<div class=\"container\">");

				// Sent empty unless the PIN prompt fills it. doPost reads it only when an
				// overwrite box is ticked and a PIN is configured.
				response.getWriter()
						.println(
								"<input type=\"hidden\" name=\"pin_overwrite\" id=\"pin_overwrite\" value=\"\">");
				// CONFIRM is a plain button rather than a submit button. The form is posted only
				// from the dialog callbacks below, which checkConfirmDialoge chooses between.
				response.getWriter()
						.println(
								"<input type=\"button\"  value=\"CONFIRM\" onclick=\"checkConfirmDialoge();\">");

				response.getWriter().println("</form>");

				response.getWriter().println("</div>");
				response.getWriter().println("</div>");

				response.getWriter().println("<script>");

				// On OK the form poomsae1 is submitted; on cancel only an error toast appears and
				// nothing is posted.
				response.getWriter().println(" function showConfirmDialoge(){");
				response.getWriter()
						.println(
								"alertify.confirm('Confirm Score', 'Do you want to Confirm the Final Scores?', ");
				response.getWriter().println(
						" function(){ document.getElementById(\"poomsae1\").submit(); }");
				response.getWriter().println(
						" , function(){ alertify.error('Cancel')});");
				response.getWriter().println(" }");

				// The password-type prompt copies the entered PIN into the hidden field before
				// submitting, so the PIN travels with the overwrite fields in a single post.
				response.getWriter().println(" function showConfirmDialogePin(){");
				response.getWriter()
						.println(
								"alertify.prompt('Confirm Score', 'Do you want to Confirm the Final Scores? Please enter the overwrite PIN',''"
										+ ", ");
				response.getWriter().println(" function(evt, value){ ");
				response.getWriter().println(
						"  document.getElementById(\"pin_overwrite\").value= value; "
								);
				response.getWriter().println(
						"  document.getElementById(\"poomsae1\").submit(); }");
				response.getWriter()
						.println(
								" , function(){ alertify.error('Cancel')}).set('type', 'password');");
				response.getWriter().println(" }");

				// hjCheckHasOverwrite decides whether the PIN prompt or the plain confirmation is
				// shown.
				response.getWriter()
						.println(" function checkConfirmDialoge(){");
				response.getWriter().println(
						" if(hjCheckHasOverwrite()) showConfirmDialogePin(); ");
				response.getWriter()
						.println(" else showConfirmDialoge(); ");
				response.getWriter().println(" }");
				response.getWriter().println("</script>");

				response.getWriter().println("<script>");

				// Each collapsible toggles its next sibling between no height limit and 1000px.
				// Every header whose text lacks "ADD." is clicked once at load, so the judge and
				// total cards start open and the additional cards start closed.
				response.getWriter()
						.println(
								"var coll = document.getElementsByClassName('collapsible');");
				response.getWriter().println("var i;");

				response.getWriter().println(
						"for (i = 0; i < coll.length; i++) {");
				response.getWriter()
						.println(
								"coll[i].addEventListener('click', function() {");
				response.getWriter().println(
						"this.classList.toggle('active');");

				response.getWriter().println(" var content = this.nextElementSibling;");
				response.getWriter().println(" if (content.style.maxHeight){");
				response.getWriter().println("content.style.maxHeight = null;");
				response.getWriter().println("} else {");
				response.getWriter().println(
						"content.style.maxHeight = 1000 + 'px';");
				response.getWriter().println("} ");
				response.getWriter().println("});");

				// additional scores OR deductions stay collapsed
				response.getWriter()
						.println(
								"if(coll[i].innerHTML.indexOf(\"ADD.\") == -1) coll[i].click();");

				response.getWriter().println("}");

				// Runs once after the collapsibles are set up. The same function is the onclick
				// handler of each overwrite checkbox.
				response.getWriter().println("hjCheckOverwrite(); ");

				// set checking of difficulty fields
				response.getWriter()
						.println(
								"checkValueIWUFDifficultyHJ();");

				// Started directly, not inside document.ready, and repeated every 5000 ms like the
				// per-judge live calls.
				response.getWriter().println("\treceiveHJTotalsLive();  setInterval(receiveHJTotalsLive, 5000);");

				response.getWriter().println("</script>");

			}

			// Written whether or not an event is active, so even a refused or empty page links
			// back to the overview URL from MainFrame.
			response.getWriter().println("<div class=\"card2\">");
			response.getWriter().println("<div class=\"container\">");
			response.getWriter()
					.println(
							"<p><a href=\""
									+ MainFrame.getInstance()
											.getScoringUrl()
									+ "\">SCORING WEB APPS OVERVIEW</a></p>");
			response.getWriter().println("</div>");
			response.getWriter().println("</div>");

			response.getWriter()
					.println(
							"<img src=\"../images/sd_contour_transp_320_33.png\" border=\"0\" style=\"display:block;margin:15px auto\" >");

			response.getWriter().println("</body>");
			// END BODY

			response.getWriter().println("</html>");

		} catch (IOException e) {
		} // ignore all io error

	}

}
