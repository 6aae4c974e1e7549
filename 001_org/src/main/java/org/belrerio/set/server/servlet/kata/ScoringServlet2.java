/*
 * Takes kata score submissions posted by the app and stores them per referee for the red and blue
 * sides in MainFrame. The first line of the body is parsed as a JSON object into two ScoreRecord
 * copies: red keeps the first score value and blue takes the second. Both are stored only when the
 * score name is one of the two kata app names and the imei and referee number are assigned.
 * Battery level is recorded when the JSON mentions it. GET returns a fixed 200 text.
 */
package org.belrerio.set.server.servlet.kata;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.core.model.ScoreRecord;
import org.belrerio.set.main.MainFrame;

public class ScoringServlet2 extends HttpServlet  {
	public static final String SCORING_APP_NAME = "scoringKataapp";
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		
		
		
		resp.setContentType("text/html");
		resp.setStatus(200);
		resp.getWriter().println("Scoring Request GET 200");
		
    	
	}
	
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(req.getInputStream()));
			String message = "";
			
			if (br != null) 
		 	{
		 		// Only the first body line is read, so the whole JSON must arrive on one line.
		 		message = br.readLine();
		 	}
			// "ScoreAction" may appear anywhere in the text; a blank or non-matching body gets 400
			// "Request Json not valid".
			if(message!=null && !message.trim().equals("") && message.indexOf("ScoreAction")>-1) {
				Gson gson = new Gson();
            	JsonParser jsonParser = new JsonParser();
            	
            	// A body that is not a JSON object makes Gson throw here, which leads to the
            	// generic error reply.
            	String json = jsonParser.parse(message).getAsJsonObject().toString();
            	// Two separate objects let blue take the second score without changing red; for
            	// example, with scoreValue 7 and scoreValue2 6, red keeps 7 and blue holds 6.
            	ScoreRecord redRecord = gson.fromJson(json, ScoreRecord.class);
				ScoreRecord blueRecord = gson.fromJson(json, ScoreRecord.class);
				blueRecord.setScoreValue(blueRecord.getScoreValue2());
				
				
            	redRecord.printAll();
            	// This is a plain substring test on the JSON text. The level is stored as a string
            	// keyed by the referee number as a string, and a failure to store it does not stop
            	// the scoring.
            	if(json.indexOf("batterylevel")>-1) {
	            	try {
	            		MainFrame.getInstance().getAppBatteryLevels().put(""+redRecord.getRefereeNumber(), ""+redRecord.getBatteryLevel());
	            	}
	            	catch (Exception e){}
            	}
            	
            	// Any other score name gets the same 400 text as an unassigned referee.
            	if(redRecord.getScoreName().equals("katascoreapp") || redRecord.getScoreName().equals("katascoreapp2")) {
            		if(MainFrame.getInstance().hasAssignedRefereeKata(redRecord.getImei(), ""+redRecord.getRefereeNumber())) {
		            	
            			// Both records are stored under the same referee number, one in each
            			// side's collection.
            			MainFrame.getInstance().getRefereePointsKataAppRed().put(redRecord.getRefereeNumber(), redRecord);
            			MainFrame.getInstance().getRefereePointsKataAppBlue().put(blueRecord.getRefereeNumber(), blueRecord);
		            	
		            	resp.setContentType("text/html");
						resp.setStatus(200);
						resp.getWriter().println("KATA App request successfully processed");
						
		    		}
		    		else {
		    			resp.setContentType("text/html");
						resp.setStatus(400);
						resp.getWriter().println("No assignment for imei and referee");
		    		}
            	}
            	else {
            		resp.setContentType("text/html");
					resp.setStatus(400);
					resp.getWriter().println("No assignment for imei and referee");
            	}
				
			}
			else {
				resp.setContentType("text/html");
				resp.setStatus(400);
				resp.getWriter().println("Request Json not valid");
			}
		}
		catch (Exception e){
			// Parse and lookup failures both end here with 400 "Error processing scoring".
			e.printStackTrace();
			try {
			
				resp.setContentType("text/html");
				resp.setStatus(400);
				resp.getWriter().println("Error processing scoring");
			}
			catch (IOException ioException) {
				e.printStackTrace();
			}
		}
		
		
	}
	    
}
