/*
 * Receives match actions posted to a path containing "actions", for example "/42/actions". It
 * reads the body and maps the JSON with the id from the path into a MatchAction. The action is
 * echoed back wrapped in a SimpleDataObject with status 201, and the URI and reply are logged. A
 * background thread then saves the action and, when the remote-control setting is "true", sends
 * Record or RecordStop commands to the tatami mapped to that match. GET only answers 200 with no
 * body.
 */
package org.belrerio.set.server.servlet.wt;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.server.servlet.wt.beans.MatchAction;
import org.belrerio.set.server.servlet.wt.beans.SimpleDataObject;
import org.belrerio.set.server.videoreview.sender.message.CommandMessage;

public class WTRemoteMatchInfoServlet extends HttpServlet{
	
	public static final String SERVLET_URL = "matches_remote_action";
	
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("application/vnd.api+json;charset=UTF-8");
		response.setStatus(HttpServletResponse.SC_OK);
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("application/vnd.api+json;charset=UTF-8");
	    // Status 201 is set up front, so an empty body or a parse failure still returns 201, just
	    // with no JSON written.
	    response.setStatus(HttpServletResponse.SC_CREATED);
	    try{
			if(request.getPathInfo() != null && request.getPathInfo().contains("actions")) {
				BufferedReader br = new BufferedReader(new InputStreamReader(request.getInputStream()));
				String inputLine;
				StringBuffer strbuff = new StringBuffer();
				// readLine drops line breaks, so the lines are joined with no separator, which
				// keeps JSON valid.
				while ((inputLine = br.readLine()) != null) {
					strbuff.append(inputLine);
				}
				String message = strbuff.toString();
				if(message!=null && !message.trim().equals("")) {
					String id ="";
					if(request.getPathInfo()!=null){
						// Every "actions" and every slash is removed. For example, "/42/actions"
						// becomes "42".
						id = request.getPathInfo().replace("actions", "").replace("/", "");
					}
					System.out.println("FORWARDED ACTION: "+message);

					Gson gson = new GsonBuilder().serializeNulls().create(); 
					JsonParser jsonParser = new JsonParser();
					// A body that is not a JSON object throws here and is caught at the end, after
					// 201 has been set.
					JsonObject json = jsonParser.parse(message).getAsJsonObject();
					final MatchAction ma = MatchAction.mappMatchAction(id, json);
					SimpleDataObject sdo = new SimpleDataObject(ma);
					String jsonstring = gson.toJson(sdo);
					// The reply is written before the save thread starts, so the caller does not
					// wait for the save or the video commands.
					response.getWriter().println(jsonstring);
					MainFrame.getInstance().getLogger3().info(request.getRequestURI());
					MainFrame.getInstance().getLogger3().info(jsonstring);
					
					// save the action and, if enabled, start or stop the video recording of the match's tatami
					Thread t = new Thread(){
						@Override
						public void run(){
							synchronized (ma) {
								MatchAction.saveActionToMessageInfoOnly(ma);
								// The setting is compared case-sensitively with "true", so any
								// other value skips the video commands.
								if(AppSettings.getSetVrUpdStartStopRemoteControl().equals("true")){
									try{
										// MATCH_START, ROUND_START and MATCH_RESUME start
										// recording, but only while the VR UDP sender is not
										// running.
										if((ma.getAttributes().getAction().equals("MATCH_START") || ma.getAttributes().getAction().equals("ROUND_START") || ma.getAttributes().getAction().equals("MATCH_RESUME")) && !MainFrame.getInstance().isVrUdpSenderRunning()){
											try{
												// Matches with no tatami entry send nothing, and
												// send errors are ignored so the saved action is
												// unaffected.
												if(MainFrame.getInstance().getMatchTatamis().containsKey(ma.getId())){
												CommandMessage commandMessage = new CommandMessage();	
												commandMessage.add("Record", "Record");
												MainFrame.getInstance().sendVrMessage(commandMessage.buildMessage(), MainFrame.getInstance().getMatchTatamis().get(ma.getId()));
												}
											} catch(Exception e){}
										}
										// ROUND_END and MATCH_END stop recording under the same
										// sender and tatami conditions.
										if((ma.getAttributes().getAction().equals("ROUND_END") || ma.getAttributes().getAction().equals("MATCH_END")) && !MainFrame.getInstance().isVrUdpSenderRunning()){
											try{
												if(MainFrame.getInstance().getMatchTatamis().containsKey(ma.getId())){
												CommandMessage commandMessage = new CommandMessage();	
												commandMessage.add("RecordStop", "RecordStop");
												MainFrame.getInstance().sendVrMessage(commandMessage.buildMessage(), MainFrame.getInstance().getMatchTatamis().get(ma.getId()));
												}
											} catch(Exception e){}
										}
									} catch(Exception e){}
								}
							}
						}
					};
					t.start();
				}
			}
	    } catch(Exception e) {
	    	e.printStackTrace();
	    }
	}
}
