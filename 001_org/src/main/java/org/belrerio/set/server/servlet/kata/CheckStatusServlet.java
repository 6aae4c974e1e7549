/*
 * Answers the kata scoring app's status poll. Referee and device details are read from the GET
 * query parameters into a RefereeAuth, which is validated, and then MainFrame's referee lists
 * decide the reply. An assigned referee gets either the current kata match as JSON or the scoring
 * URL. A known but unassigned referee gets 202 so it can keep polling, and anyone else gets 400.
 * POST always answers 400.
 */
package org.belrerio.set.server.servlet.kata;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.core.model.RefereeAuth;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.server.scoring.CriteriaEditorFrame;

public class CheckStatusServlet extends HttpServlet  {
	public static final String CHECK_STATUS_APP_NAME = "scoringCheckStatusKataapp";
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		
		
		try {
			Map<String,String[]>paramap = req.getParameterMap();
			
			// An empty parameter map leaves nothing to authenticate, so the request goes straight
			// to the 400 reply.
			if(paramap.size()>0) {
				RefereeAuth auth = new RefereeAuth();
				auth.fillDeviceFromParams(paramap);
				auth.printSummary();
				if(auth.validateForLogin()) {
					
					// The assigned check runs before the registered check, so an assigned referee
					// never receives the 202 waiting reply.
					if(MainFrame.getInstance().hasAssignedRefereeKata(auth.getImei(), auth.getRefnr())) {
						
						// Only the presence of request_type matters; its value is never read.
						if(paramap.containsKey("request_type")) {
							resp.setContentType("text/json");
							resp.setStatus(200);
							try {
			            		// Criteria are reloaded from the editor before serialising so the
			            		// JSON carries the current set; if this throws, the match is sent
			            		// with whatever criteria it already held.
			            		MainFrame.getInstance().getKatappMatch().setCriteria(CriteriaEditorFrame.getCriteriasString());
			            	}
			            	catch (Exception e){}
							resp.getWriter().println(MainFrame.getInstance().getKatappMatch().toJson());
						}
						else {
							resp.setContentType("text/html");
							resp.setStatus(200);
							resp.getWriter().println(MainFrame.getInstance().getKataAppScoringUrl());
						}
						
					}
					else if(MainFrame.getInstance().hasRefereeKata(auth.getImei(), auth.getRefnr())) {
						
						resp.setContentType("text/html");
						// 202 separates a registered referee that has no assignment yet from an
						// unknown one.
						resp.setStatus(202);
						resp.getWriter().println("Waiting for assignment");
						
					}
					else {
						resp.setContentType("text/html");
						resp.setStatus(400);
						resp.getWriter().println("Imei and referee not in assigment list");
						
					}
				}
				else {
					resp.setContentType("text/html");
					resp.setStatus(400);
					// The body is the comment RefereeAuth holds after validation, so the client
					// sees the reason for the failure.
					resp.getWriter().println(auth.getComment());
				}
			}
			else {
				resp.setContentType("text/html");
				resp.setStatus(400);
				resp.getWriter().println("No parameters sent");
			}
		}
		catch (Exception e){
			resp.setContentType("text/html");
			resp.setStatus(400);
			resp.getWriter().println("No parameters sent");
		}
    	
	}
	
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		
		resp.setContentType("text/html");
		resp.setStatus(400);
		resp.getWriter().println("KATA App Check Status POST is not Implemented");
	}
	    
}
