/*
 * Serves and receives match data over a JSON:API style endpoint. GET loads Matches by path id and
 * query filters, serializes them, then trims the tree: relationship data objects lose their
 * attributes and relationships, and included competitors lose their organization link. A setting
 * can also strip punch keys. POST on an actions path maps the body to a MatchAction and echoes it
 * with status 201. A background thread then stores the action, may start or stop video-review
 * recording, and forwards the raw body to configured hosts. POST on a results path does the same
 * for a MatchResult, and for intermediate results it also closes the round and broadcasts the
 * updated match bean.
 */
package org.belrerio.set.server.servlet.wt;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jdom.Document;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.extension.jsoninterfacemedgames.helper.PostHelper;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.MatchXmlStore;
import org.belrerio.set.matchresult.MatchReportWriter;
import org.belrerio.set.server.servlet.wt.beans.MatchAction;
import org.belrerio.set.server.servlet.wt.beans.MatchResult;
import org.belrerio.set.server.servlet.wt.beans.Matches;
import org.belrerio.set.server.servlet.wt.beans.SimpleDataObject;
import org.belrerio.set.server.set.beans.SETTCPUDPRSSMatchResultBean;
import org.belrerio.set.server.videoreview.sender.message.CommandMessage;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.utils.json.KeyRemover;

public class MatchesServlet extends HttpServlet {

	public static final String SERVLET_URL = "matches";

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException  {
		response.setContentType("application/vnd.api+json;charset=UTF-8");
		response.setStatus(200);
		try {
			String id = "";
			if (request.getPathInfo() != null) {
				id = request.getPathInfo().replace("/", "");
			}
			// The whole request parameter map is passed as the filter, so query keys such as
			// filter[event] reach Matches.load unchanged.
			Map<String, String[]> filter = request.getParameterMap();
			Matches matches = new Matches();
			matches.load(id, filter);
			Gson gson = new GsonBuilder().serializeNulls().create();
			String jsonstring = gson.toJson(matches);
			MainFrame.getInstance().getLogger3().info(request.getRequestURI());
			MainFrame.getInstance().getLogger3().info(jsonstring);
			
			// The serialized string is parsed back into a tree so that fields can be removed
			// before sending; the log lines above hold the untrimmed form.
			JsonParser jsonParser = new JsonParser();
			JsonObject jobj = jsonParser.parse(jsonstring).getAsJsonObject();
			
			// An error during trimming stops it there, and the partly trimmed tree is still
			// written below.
			try {
				if(jobj.has("data") && jobj.getAsJsonArray("data").size() > 0) {
					JsonArray jmatches = jobj.getAsJsonArray("data").getAsJsonArray();
					for(int i = 0; i < jmatches.size(); i++) {
						// For each match, the session, refereeAssignment, matchConfiguration,
						// event, homeCompetitor and awayCompetitor relationships are reduced to
						// their data object minus its attributes and relationships keys, keeping
						// its other keys.
						JsonObject jrelationships = jmatches.get(i).getAsJsonObject().get("relationships").getAsJsonObject();
						if(jrelationships.has("session")){
							JsonObject jsession = jrelationships.get("session").getAsJsonObject();
							JsonObject jsession_data = jsession.get("data").getAsJsonObject();
							jsession_data.remove("attributes");
							jsession_data.remove("relationships");
						}
						if(jrelationships.has("refereeAssignment")) {
							JsonObject jrefereeAssignment = jrelationships.get("refereeAssignment").getAsJsonObject();
							JsonObject jrefereeAssignment_data = jrefereeAssignment.get("data").getAsJsonObject();
							jrefereeAssignment_data.remove("attributes");
							jrefereeAssignment_data.remove("relationships");
						}
						if(jrelationships.has("matchConfiguration")) {
							JsonObject jmatchConfiguration = jrelationships.get("matchConfiguration").getAsJsonObject();
							JsonObject jmatchConfiguration_data = jmatchConfiguration.get("data").getAsJsonObject();
							jmatchConfiguration_data.remove("attributes");
							jmatchConfiguration_data.remove("relationships");
						}	
						if(jrelationships.has("event")) {
							JsonObject jevent = jrelationships.get("event").getAsJsonObject();
							JsonObject jevent_data = jevent.get("data").getAsJsonObject();
							jevent_data.remove("attributes");
							jevent_data.remove("relationships");
						}	
						if(jrelationships.has("homeCompetitor")) {
							JsonObject jhomeCompetitor = jrelationships.get("homeCompetitor").getAsJsonObject();
							JsonObject jhomeCompetitor_data = jhomeCompetitor.get("data").getAsJsonObject();
							jhomeCompetitor_data.remove("attributes");
							jhomeCompetitor_data.remove("relationships");
						}	
						if(jrelationships.has("awayCompetitor")) {
							JsonObject jawayCompetitor = jrelationships.get("awayCompetitor").getAsJsonObject();
							JsonObject jawayCompetitor_data = jawayCompetitor.get("data").getAsJsonObject();
							jawayCompetitor_data.remove("attributes");
							jawayCompetitor_data.remove("relationships");
						}							
					}
				}
				// In the included array only entries of type competitors lose their organization
				// relationship; other included types pass through unchanged.
				if(jobj.has("included") && jobj.getAsJsonArray("included").size() > 0) {
					JsonArray jincludes = jobj.getAsJsonArray("included").getAsJsonArray();
					for(int i = 0; i < jincludes.size(); i++) {
						JsonObject jinclude = jincludes.get(i).getAsJsonObject();
						if(jinclude.get("type").getAsString().equals("competitors") && jinclude.has("relationships")) {
							JsonObject jrelationships = jinclude.get("relationships").getAsJsonObject();
							if(jrelationships.has("organization")) {
								jrelationships.remove("organization");
							}
						}	
					}
				}	
			}catch(Exception e) {}
			// When the setting is the string "true", KeyRemover removes punch keys from the tree
			// before it is written.
			if(AppSettings.getSetWtOvrDontSendPunch().equals("true")) {
				KeyRemover.removeKey(jobj, "punch");
			}
			response.getWriter().println(jobj.toString());
		} catch (Exception e) {
		}
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("application/vnd.api+json;charset=UTF-8");
		// The 201 status is set before the body is read, so it stands even when the path holds
		// neither actions nor results.
		response.setStatus(201);
		try {
			// The path is tested with contains, so "/15/actions" selects this branch, and removing
			// "actions" and all slashes leaves the id "15".
			if (request.getPathInfo() != null && request.getPathInfo().contains("actions")) {
				BufferedReader br = new BufferedReader(new InputStreamReader(request.getInputStream()));
				String inputLine;
				StringBuffer strbuff = new StringBuffer();
				// readLine drops line breaks, so a multi-line JSON body is joined into one line;
				// parsing is unaffected because JSON treats breaks between tokens as whitespace.
				while ((inputLine = br.readLine()) != null) {
					strbuff.append(inputLine);
				}
				String message = strbuff.toString();
				if (message != null && !message.trim().equals("")) {
					String id = "";
					if (request.getPathInfo() != null) {
						id = request.getPathInfo().replace("actions", "").replace("/", "");
					}
					System.out.println("WT INCOMING: "+message);
					Gson gson = new GsonBuilder().serializeNulls().create();
					JsonParser jsonParser = new JsonParser();
					JsonObject json = jsonParser.parse(message).getAsJsonObject();
					MatchAction ma = MatchAction.mappMatchAction(id, json);
					// The reply echoes the mapped action wrapped in a SimpleDataObject and is
					// written before storage, recording control and forwarding, which run on the
					// new thread below.
					SimpleDataObject sdo = new SimpleDataObject(ma);
					String jsonstring = gson.toJson(sdo);
					response.getWriter().println(jsonstring);
					MainFrame.getInstance().getLogger3().info(request.getRequestURI());
					MainFrame.getInstance().getLogger3().info(jsonstring);
					Thread t1 = new Thread() {
						public void run() {
							// The thread holds the lock on the mapped action while it stores it,
							// drives recording and forwards the body, so those steps run in that
							// order.
							synchronized(ma) {
								MatchAction.saveActionToMessage(ma);
								// Recording control needs the setting to be "true",
								// isVrUdpSenderRunning to be false and the match id to have an
								// entry in getMatchTatamis. MATCH_START, ROUND_START and
								// MATCH_RESUME send Record; ROUND_END and MATCH_END send
								// RecordStop.
								if (AppSettings.getSetVrUpdStartStopRemoteControl().equals("true")) {
									try {
										if((ma.getAttributes().getAction().equals("MATCH_START") ||
											ma.getAttributes().getAction().equals("ROUND_START") ||
											ma.getAttributes().getAction().equals("MATCH_RESUME")) && 
											!MainFrame.getInstance().isVrUdpSenderRunning()) {
											try {
												if(MainFrame.getInstance().getMatchTatamis().containsKey(ma.getId())){
													CommandMessage vrc = new CommandMessage();
													vrc.add("Record", "Record");
													MainFrame.getInstance().sendVrMessage(vrc.buildMessage(), MainFrame.getInstance().getMatchTatamis().get(ma.getId()));
												}
											}catch(Exception e) {}
										}

										if ((ma.getAttributes().getAction().equals("ROUND_END") ||
											ma.getAttributes().getAction().equals("MATCH_END")) && 
											!MainFrame.getInstance().isVrUdpSenderRunning()) {
											try {
												if(MainFrame.getInstance().getMatchTatamis().containsKey(ma.getId())){
													CommandMessage vrc = new CommandMessage();
													vrc.add("RecordStop", "RecordStop");
													// RecordStop goes out through sendVrMessageDelayed
													// with 2000 as its delay argument, while Record is
													// sent at once.
													MainFrame.getInstance().sendVrMessageDelayed(vrc.buildMessage(), MainFrame.getInstance().getMatchTatamis().get(ma.getId()), 2000);
												}												
											}catch(Exception e) {}
										}
									}catch(Exception e) {}
								}
								// The raw request body, not the mapped action, is forwarded to
								// each configured host.
								checkForwardingAction(ma, message);
							}
						}
					};
					t1.start();
				}
			}
			if (request.getPathInfo() != null && request.getPathInfo().contains("results")) {
				BufferedReader br = new BufferedReader(new InputStreamReader(request.getInputStream()));
				String inputLine;
				StringBuffer strbuff = new StringBuffer();
				while ((inputLine = br.readLine()) != null) {
					strbuff.append(inputLine);
				}
				String message = strbuff.toString();
				if (message != null && !message.trim().equals("")) {
					String id = "";
					if (request.getPathInfo() != null) {
						// Same id rule as for actions: "/15/results" gives id "15".
						id = request.getPathInfo().replace("results", "").replace("/", "");
					}
					System.out.println("WT INCOMING: "+message);
					Gson gson = new GsonBuilder().serializeNulls().create();
					JsonParser jsonParser = new JsonParser();
					JsonObject json = jsonParser.parse(message).getAsJsonObject();
					MatchResult ma = MatchResult.mappMatchAction(id, json);
					SimpleDataObject sdo = new SimpleDataObject(ma);
					String jsonstring = gson.toJson(sdo);
					response.getWriter().println(jsonstring);
					MainFrame.getInstance().getLogger3().info(request.getRequestURI());
					MainFrame.getInstance().getLogger3().info(jsonstring);  
					// Forwarding of the raw body starts on its own thread for every result, before
					// the intermediate check below.
					Thread t2 = new Thread() {
						public void run() {
							synchronized(ma) {
								checkForwardingResult(ma, message);
							}
						}
					};
					t2.start();
					// The test looks for INTERMEDIATE anywhere in the raw text. A body without it
					// is treated as final and stored through MatchResult.saveActionToMessage on
					// another thread.
					if(message.indexOf("INTERMEDIATE") == -1) {
						Thread t1 = new Thread() {
							public void run() {
								synchronized(ma) {
									MatchResult.saveActionToMessage(ma);
								}
							}
						};
						t1.start();
					}else {
						// For an intermediate result whose stored bean already has periods, the
						// steps below run on the request thread. They add the status history and
						// finish the round on the bean in getMatchResultBeans, save it in the
						// background and refresh the ring panels.
						if(MainFrame.getInstance().getMatchResultBeans().get(id).getPeriods().size() > 0) {
							MatchReportWriter.addStatusHistory(MainFrame.getInstance().getMatchResultBeans().get(id), ma);
							MatchReportWriter.finishRound(MainFrame.getInstance().getMatchResultBeans().get(id), ma);
							MatchXmlStore.saveInBackground(MainFrame.getInstance().getMatchResultBeans().get(id), false);
							MainFrame.getInstance().refreshRingPanelD();
							MainFrame.getInstance().refreshRingPanelE();
							MainFrame.getInstance().refreshRingPanelG();
							MainFrame.getInstance().refreshRingPanelA();
							MainFrame.getInstance().refreshRingPanelB();
							MainFrame.getInstance().refreshRingPanelC();
							
							Thread t1 = new Thread() {
								public void run() {
									synchronized(ma) {
										// The broadcast is skipped only when both the TCP server
										// and the UDP sender are stopped. Otherwise the bean is
										// rendered as compact XML and sent as a MATCHRESULTBEAN
										// message to the match's area.
										if(MainFrame.getInstance().isSetTcpServerStopped() && MainFrame.getInstance().isSetUdpSenderStopped()) {
											return;
										}
										if(MainFrame.getInstance().getMatchResultBeans().containsKey(ma.getId())) {
											Document document2 = MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).toDocument(true);
											String xmlcompact2 = MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).toCompactString(document2);
											SETTCPUDPRSSMatchResultBean settcpbean2 = new SETTCPUDPRSSMatchResultBean();
											settcpbean2.setMatchid(MainFrame.getInstance().getMatchResultBeans().get(ma.getId()).getMatchId());
											settcpbean2.setMatchArea(MainFrame.getInstance().getMatchTatamis().get(ma.getId()));
											settcpbean2.setType("MATCHRESULTBEAN");
											// The compact XML string travels in the bean's
											// category field.
											settcpbean2.setCategory(xmlcompact2);
											String jsonstring2 = gson.toJson(settcpbean2);
											MainFrame.getInstance().broadcastMessage(jsonstring2, MainFrame.getInstance().getMatchTatamis().get(ma.getId()));
										}
									}
								}
							};
							t1.start();							
						}
					}
					return;
				}
			}
		} catch (Exception e) {e.printStackTrace();}		
	}
	
	/**
	 * Unlike the private overload, which forwards a body string as given, this one serializes the
	 * action itself with a Gson that omits null fields.
	 */
	public static void checkForwardingAction(MatchAction ma) {
        if (!AppSettings.getSetWtMatchInfoForward().trim().equals("")) {
        	Gson gson = new GsonBuilder().create();
        	String message = gson.toJson(ma);
            String values = AppSettings.getSetWtMatchInfoForward();
            // The setting is a comma-separated host list, and blank entries are skipped: "a, ,b"
            // posts to "a" and "b".
            String[] pairs = values.split(",");
            for(int i = 0; i < pairs.length; i++) {
            	if(!pairs[i].trim().equals("")) {
                	forwardPost("http://"+pairs[i]+":"+AppConstants.HTTP_PORT+"/ovr/matches_remote_action/"+ma.getId()+"/actions", message);                		
            	}
            }
        }
    }
    
    private static void checkForwardingAction(MatchAction ma, String message) {
        if (!AppSettings.getSetWtMatchInfoForward().trim().equals("")) {
            String values = AppSettings.getSetWtMatchInfoForward();
            String[] pairs = values.split(",");
            for(int i = 0; i < pairs.length; i++) {
            	if(!pairs[i].trim().equals("")) {
                	// Each host gets the body on AppConstants.HTTP_PORT under
                	// ovr/matches_remote_action/, followed by the match id and /actions.
                	forwardPost("http://"+pairs[i]+":"+AppConstants.HTTP_PORT+"/ovr/matches_remote_action/"+ma.getId()+"/actions", message);                		
            	}
            }
        }
    }
    
    private static void checkForwardingResult(MatchResult ma, String message) {
        if (!AppSettings.getSetWtMatchInfoForward().trim().equals("")) {
            String values = AppSettings.getSetWtMatchInfoForward();
            String[] pairs = values.split(",");
            for(int i = 0; i < pairs.length; i++) {
            	if(!pairs[i].trim().equals("")) {
                	// Results use the same host list and port, under ovr/matches_remote_result/,
                	// followed by the match id and /results.
                	forwardPost("http://"+pairs[i]+":"+AppConstants.HTTP_PORT+"/ovr/matches_remote_result/"+ma.getId()+"/results", message);                		
            	}
            }
        }
    }

    /**
     * Posts a message to a given server
     *
     * @param url     the endpoint to request
     * @param message the json string to send
     */
    public static void forwardPost(String url, String message) {
    	// Every forward passes an empty string and false as the last two arguments of
    	// PostHelper.post.
    	PostHelper.post(url, message, "", false);
    }
}
