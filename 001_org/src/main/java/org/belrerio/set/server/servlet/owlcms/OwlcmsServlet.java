/*
 * Receives POSTs from an external competition system at /set/owlcms/<command> and turns them into
 * state on the MainFrame singleton plus numbered listener events. Each body is read in full and
 * hashed with MD5, and the hash is compared with the last one stored for that command's slot, so
 * an identical repeat is dropped before parsing. The body is then parsed as a query string into a
 * JSONObject. "update" builds a Lift holding per-athlete results, "decision" builds an Attempt
 * from judge lights, and "timer" forwards the remaining milliseconds. Every path, including skips
 * and caught errors, answers 200 with a short text line.
 */
package org.belrerio.set.server.servlet.owlcms;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.result.Attempt;
import org.belrerio.set.result.Lift;
import org.belrerio.set.result.LiftType;
import org.belrerio.set.result.LifterResult;
import org.belrerio.set.utils.JsonUtils;
import org.belrerio.set.md5.Md5Util;

public class OwlcmsServlet extends HttpServlet {
	
	public static final String APP_NAME = "owlcms";
	
	/**
	 * Only the first path segment after the servlet prefix is checked against this set; anything
	 * else is answered "not processed" without reading the body.
	 */
	public static final HashSet<String> VALID_COMMANDS = new HashSet<>(Arrays.asList("update", "decision", "timer"));
	/**
	 * Decision posts whose decisionEventType is outside this set are skipped.
	 */
	public static final HashSet<String> DECISION_EVENT_TYPES = new HashSet<>(Arrays.asList("JURY_DECISION", "FULL_DECISION"));
	
	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		resp.setContentType("text/html");
		resp.setStatus(HttpServletResponse.SC_OK);
		resp.getWriter().println("OWLCMS GET 200");
	}
	
	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		System.out.println("request "+req.getRequestURI());
		// Rejected commands return before the body is read, so they never touch the stored hashes.
		if (!isValidCommand(req)) {
			MainFrame.getInstance().getLogger().info("Ignore OWLCMS POST ("+req.getRequestURI()+")");
			System.out.println("Ignore OWLCMS POST ("+req.getRequestURI()+")");
			resp.setContentType("text/html");
			resp.setStatus(HttpServletResponse.SC_OK);
			resp.getWriter().println("POST Request not processed");
			return;
		}
		// readLine drops line terminators, so a multi-line body is concatenated without newlines
		// before it is hashed and parsed.
		BufferedReader reader = req.getReader();
		StringBuilder sb = new StringBuilder();
		String line = reader.readLine();
		while (line != null) {
			sb.append(line);
			line = reader.readLine();
		}		
		String uri = extractCommand(req);
		String hash = Md5Util.hash(sb.toString());
		// Each command owns one slot in MainFrame's hash array: update 0, decision 1, timer 2.
		// Because the command was already validated, one of the three checks always matches.
		int commandindex = 0;
		if (uri.equals("update"))		commandindex = 0;
		if (uri.equals("decision"))		commandindex = 1;
		if (uri.equals("timer"))		commandindex = 2;
		// Only the latest hash per command is kept, so bodies A, B, A are all processed; only
		// back-to-back identical bodies are ignored.
		if (MainFrame.getInstance().getCommandHashes()[commandindex].equals(hash)) {
			MainFrame.getInstance().getLogger().info("Ignore already processed OWLCMS POST ("+req.getRequestURI()+")");
			System.out.println("Ignore already processed OWLCMS POST ("+req.getRequestURI()+")");
			resp.setContentType("text/html");
			resp.setStatus(HttpServletResponse.SC_OK);
			resp.getWriter().println("POST Request not processed");
			return;
		}
		// The hash is stored before parsing, so a body that is later skipped or throws is still
		// recorded, and an identical resend is ignored.
		MainFrame.getInstance().setCommandHash(commandindex, hash);		
		
		// Values are read back with getString and parsed to numbers by hand below.
		JSONObject content = JsonUtils.parseQueryString(sb.toString());
		MainFrame.getInstance().getLogger().info("POST REQUEST ("+req.getRequestURI()+"): "+content.toString(2));
	
		if (uri.equals("update")) {
			try {
				
				if (!content.keySet().contains("startNumber")) {
					MainFrame.getInstance().getLogger().info("Skip OWLCMS POST /update - No startnumber");
					System.out.println("Skip OWLCMS POST - No startnumber");
					resp.setContentType("text/html");
					resp.setStatus(HttpServletResponse.SC_OK);
					resp.getWriter().println("POST Request not processed");
					return;
				}
				
				//Performing new update!
				String ath = content.getString("startNumber");
				// Stays empty unless an entry in liftingOrderAthletes has a startNumber equal to
				// the current athlete's.
				String lotNr = "";
				String weight = content.getString("weight");
				String type = content.getString("liftTypeKey");
				Vector<LifterResult> athletes = new Vector<>();
				// A missing or non-numeric attemptNumber drops into the outer catch, and no lift
				// is set.
				int attempt = Integer.parseInt(content.getString("attemptNumber"));
				// Any liftTypeKey containing "snatch" in any letter case selects SNATCH. Every
				// other value, e.g. "cleanJerk2", maps to CLEAN_AND_JERK.
				LiftType liftType = LiftType.CLEAN_AND_JERK;
				if (type.toLowerCase().contains("snatch"))
					liftType = LiftType.SNATCH;

				JSONArray allOrder = content.getJSONArray("liftingOrderAthletes");
				for (int i=0; i<allOrder.length(); i++) {
					JSONObject item = allOrder.getJSONObject(i);
					// Spacer rows in the lifting order are not athletes and produce no
					// LifterResult.
					if (item.has("isSpacer") && item.getBoolean("isSpacer"))
						continue;
					try {
						// Every field has its own try, so a malformed field stays 0 and the rest
						// of the athlete is still recorded.
						int startOrder = 0; int lotNumber = 0;
						float snatch1 = 0; float snatch2 = 0; float snatch3 = 0; float snatchtotal = 0; int snatchRank = 0;
						float cleanjerk1 = 0; float cleanjerk2 = 0; float cleanjerk3 = 0; float cleanjerktotal = 0; int cleanjerkRank = 0;
						float total = 0; int totalRank = 0;
						try {
							startOrder = Integer.parseInt(item.getString("startNumber"));
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							lotNumber = Integer.parseInt(item.getString("lotNumber"));
							if (ath.trim().equals(""+startOrder))
								lotNr = ""+lotNumber;
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							JSONArray allSnatch = item.getJSONArray("sattempts");
							// Array position j selects the attempt slot. Blank or "-" entries
							// leave that slot at 0, and entries past index 2 are parsed but not
							// stored.
							for (int j=0; j<allSnatch.length(); j++) {
								try {
									JSONObject att = allSnatch.getJSONObject(j);
									String strweight = att.getString("stringValue");
									if (strweight.trim().equals("") || strweight.trim().equals("-"))
										continue;
									// A value containing "(" loses its first and last characters,
									// e.g. "(105)" becomes "105" and then 105.0.
									if (strweight.indexOf("(")>-1)
										strweight = strweight.substring(1, strweight.length()-1);
									float realweight = Float.parseFloat(strweight);
									if (j==0) snatch1 = realweight;
									if (j==1) snatch2 = realweight;
									if (j==2) snatch3 = realweight;
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							JSONArray allCleanJerk = item.getJSONArray("cattempts");
							for (int j=0; j<allCleanJerk.length(); j++) {
								try {
									JSONObject att = allCleanJerk.getJSONObject(j);
									String strweight = att.getString("stringValue");
									if (strweight.trim().equals("") || strweight.trim().equals("-"))
										continue;
									if (strweight.indexOf("(")>-1)
										strweight = strweight.substring(1, strweight.length()-1);
									float realweight = Float.parseFloat(strweight);
									if (j==0) cleanjerk1 = realweight;
									if (j==1) cleanjerk2 = realweight;
									if (j==2) cleanjerk3 = realweight;
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							// For the best lifts, total and ranks, a blank or "-" value keeps the
							// default 0.
							String text = item.getString("bestSnatch");
							if (!text.trim().equals("") && !text.trim().equals("-"))
								snatchtotal = Float.parseFloat(text);
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							String text = item.getString("bestCleanJerk");
							if (!text.trim().equals("") && !text.trim().equals("-"))
								cleanjerktotal = Float.parseFloat(text);
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							String text = item.getString("total");
							if (!text.trim().equals("") && !text.trim().equals("-"))
								total = Float.parseFloat(text);
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							String text = item.getString("snatchRank");
							if (!text.trim().equals("") && !text.trim().equals("-"))
								snatchRank = Integer.parseInt(text);
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							String text = item.getString("cleanJerkRank");
							if (!text.trim().equals("") && !text.trim().equals("-"))
								cleanjerkRank = Integer.parseInt(text);
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							String text = item.getString("totalRank");
							if (!text.trim().equals("") && !text.trim().equals("-"))
								totalRank = Integer.parseInt(text);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The athlete is added even when every field fell back to 0.
						athletes.add(new LifterResult(startOrder, lotNumber, snatch1, snatch2, snatch3, snatchtotal, snatchRank, cleanjerk1, cleanjerk2, cleanjerk3, cleanjerktotal, cleanjerkRank, total, totalRank));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}				
				System.out.println("Select athlete "+ath+"(lot "+lotNr+") attempt "+attempt+" - "+weight+"kg ("+liftType+") - athletes: "+athletes);				
				// The lift is stored before event 44 fires, so listeners read the new lift.
				MainFrame.getInstance().setCurrentLift(new Lift(ath, lotNr, weight, liftType, attempt, athletes));
				// event 44: athlete update
				MainFrame.getInstance().notifyListeners(44, "");
				
			} catch (Exception e) {
				System.out.print("Error OWLCMS POST /update");
				e.printStackTrace();
				System.out.println(content.toString(2));
			}
		} else if (uri.equals("decision")) {
			try {
				int attempt = 0;
				Boolean judge1 = null, judge2 = null, judge3 = null;
				// A missing decisionEventType throws here; the outer catch logs it and the
				// response still reports "processed".
				if (!DECISION_EVENT_TYPES.contains(content.getString("decisionEventType"))) {
					MainFrame.getInstance().getLogger().info("Skip OWLCMS POST /decision - Not handled type "+content.getString("decisionEventType"));
					System.out.println("Skip OWLCMS POST /decision - Not handled type "+content.getString("decisionEventType"));
					resp.setContentType("text/html");
					resp.setStatus(HttpServletResponse.SC_OK);
					resp.getWriter().println("POST Request not processed");
					return;
				}
				// A jury decision takes the attempt from the current lift. With no current lift,
				// or a verdict other than GOOD_LIFT or BAD_LIFT, all judges stay null and the post
				// is skipped below.
				if (content.getString("decisionEventType").equals("JURY_DECISION")) {
					if (MainFrame.getInstance().getCurrentLift() != null) {
						attempt = MainFrame.getInstance().getCurrentLift().getAttempt();
						String decision = content.getString("juryDecision");
						if (decision.equals("BAD_LIFT")) judge2 = false;
						if (decision.equals("GOOD_LIFT")) judge2 = true;
						// The single jury verdict is copied to all three judges.
						judge1 = judge2; judge3 = judge2;
						System.out.println("OWLCMS POST /decision - JURY DECISION: "+judge2);
					}
				} else {
					attempt = Integer.parseInt(content.getString("attemptNumber"));
					// Each light is optional. Boolean.parseBoolean yields true only for "true" in
					// any case; any other present value counts as false.
					if (content.has("d1")) judge1 = Boolean.parseBoolean(content.getString("d1"));
					if (content.has("d2")) judge2 = Boolean.parseBoolean(content.getString("d2"));
					if (content.has("d3")) judge3 = Boolean.parseBoolean(content.getString("d3"));
				}
				if (judge1 == null && judge2 == null && judge3 == null) {
					MainFrame.getInstance().getLogger().info("Skip OWLCMS POST /decision - No judge decision");
					System.out.println("Skip OWLCMS POST - No judge decision");
					resp.setContentType("text/html");
					resp.setStatus(HttpServletResponse.SC_OK);
					resp.getWriter().println("POST Request not processed");
					return;
				}
				// When only the central light d2 is sent, it is copied to both side judges, so
				// "d2=true" alone gives three good lights.
				if (judge1 == null && judge3 == null) {
					judge1 = judge2.booleanValue();
					judge3 = judge2.booleanValue();
					System.out.println("Only central judge > set j1 and j3 to "+judge2.booleanValue());
				}

				// liftTypeKey is required for both decision types; without it the outer catch ends
				// the request.
				String type = content.getString("liftTypeKey");
				LiftType liftType = LiftType.CLEAN_AND_JERK;
				if (type.toLowerCase().contains("snatch"))
					liftType = LiftType.SNATCH;
				
				System.out.println("Set scores for shown athlete: "+judge1+", "+judge2+", "+judge3+" - Attempt "+attempt+"("+liftType+")");
				// The decision is stored before event 45 fires.
				MainFrame.getInstance().setAttemptDecision(new Attempt(attempt, liftType, judge1.booleanValue(), judge2.booleanValue(), judge3.booleanValue()));
				// event 45: decision update
				MainFrame.getInstance().notifyListeners(45, "");
				
			} catch (Exception e) {
				MainFrame.getInstance().getLogger().info("Error OWLCMS POST /decision");
				System.out.print("Error OWLCMS POST /decision");
				e.printStackTrace();
				System.out.println(content.toString(2));
			}
		} else if (uri.equals("timer")) {
			try {
				// Timer posts without athleteMillisRemaining are skipped, even though their hash
				// is already stored.
				if (!content.has("athleteMillisRemaining")) {
					MainFrame.getInstance().getLogger().info("Skip OWLCMS POST /timer - Not athlete timer");
					System.out.println("Skip OWLCMS POST - Not athlete timer");
					resp.setContentType("text/html");
					resp.setStatus(HttpServletResponse.SC_OK);
					resp.getWriter().println("POST Request not processed");
					return;
				}
				
				long millis = Long.parseLong(content.getString("athleteMillisRemaining"));
				String type = content.getString("athleteTimerEventType");
				// event 47 stops the timer, 46 starts it
				int event = 47;
				if (type.equals("StartTime"))
					event = 46;
				MainFrame.getInstance().notifyListeners(event, ""+millis);
				System.out.print("Set time "+millis);
				if (event == 47)
					System.out.println(" (STOP)");
				else
					System.out.println(" (START)");
				
			} catch (Exception e) {
				MainFrame.getInstance().getLogger().info("ERROR OWLCMS POST /timer");				
				System.out.print("ERROR OWLCMS POST /timer");
				e.printStackTrace();
				System.out.println(content.toString(2));
			}
		}
		
		// Also reached after the command branches catch an exception, so failures still answer
		// "POST Request processed" with 200.
		resp.setContentType("text/html");
		resp.setStatus(HttpServletResponse.SC_OK);
		resp.getWriter().println("POST Request processed");
	}	
	
	/**
	 * Any exception from extractCommand, e.g. a URI shorter than the prefix making substring
	 * throw, counts as an invalid command.
	 */
	private boolean isValidCommand(HttpServletRequest req) {
		try {
			String uri = extractCommand(req);
			return VALID_COMMANDS.contains(uri);
		} catch (Exception e) {
			return false;
		}
	}
	
	private String extractCommand(HttpServletRequest req) {
		String uri = req.getRequestURI();		
		// The prefix is cut by length plus one for the following slash, not matched by content.
		// The first remaining segment is kept, e.g. "/set/owlcms/decision/x" gives "decision".
		uri = uri.substring("/set/owlcms".length()+1);
		if (uri.indexOf("/")>-1)
			uri = uri.split("/")[0];
		return uri;
	}
}
