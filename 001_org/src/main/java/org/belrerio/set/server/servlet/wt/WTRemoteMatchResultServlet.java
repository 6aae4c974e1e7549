/*
 * Receives match results posted to a path containing "results". It maps the JSON body with the id
 * from the path into a MatchResult, echoes it back as a SimpleDataObject with status 201, and logs
 * the URI and reply. A final result is saved on a background thread. A body containing
 * "INTERMEDIATE" instead updates the in-memory match bean for that id and refreshes the ring
 * panels on the request thread.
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

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.matchresult.MatchReportWriter;
import org.belrerio.set.server.servlet.wt.beans.MatchResult;
import org.belrerio.set.server.servlet.wt.beans.SimpleDataObject;

public class WTRemoteMatchResultServlet extends HttpServlet{
	
	public static final String SERVLET_URL = "matches_remote_result";
	
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("application/vnd.api+json;charset=UTF-8");
		response.setStatus(HttpServletResponse.SC_OK);
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("application/vnd.api+json;charset=UTF-8");
	    // Status 201 is set before the body is read, so empty or invalid bodies also return 201.
	    response.setStatus(HttpServletResponse.SC_CREATED);
	    try{
			if(request.getPathInfo() != null && request.getPathInfo().contains("results")) {
				BufferedReader br = new BufferedReader(new InputStreamReader(request.getInputStream()));
				String inputLine;
				StringBuffer strbuff = new StringBuffer();
				while ((inputLine = br.readLine()) != null) {
					strbuff.append(inputLine);
				}
				String message = strbuff.toString();
				if(message!=null && !message.trim().equals("")) {
					String id ="";
					if(request.getPathInfo()!=null){
						// For example, "/17/results" becomes "17", which is also the key into
						// getMatchResultBeans below.
						id = request.getPathInfo().replace("results", "").replace("/", "");
					}
					System.out.println("FORWARDED RESULTS: "+message);

					Gson gson = new GsonBuilder().serializeNulls().create(); 
					JsonParser jsonParser = new JsonParser();
					JsonObject json = jsonParser.parse(message).getAsJsonObject();
					final MatchResult ma = MatchResult.mappMatchAction(id, json);
					SimpleDataObject sdo = new SimpleDataObject(ma);
					String jsonstring = gson.toJson(sdo);
					response.getWriter().println(jsonstring);
					MainFrame.getInstance().getLogger3().info(request.getRequestURI());
					MainFrame.getInstance().getLogger3().info(jsonstring);
					// The check is a plain text search of the whole raw body, so "INTERMEDIATE"
					// anywhere in it counts, not just in one field.
					if(message.indexOf("INTERMEDIATE")==-1){
						Thread t1 = new Thread(){
							@Override
							public void run(){
								synchronized (ma) {
									// Saving on its own thread lets the already-written response
									// finish without waiting for the store.
									MatchResult.saveActionToMessageInfoOnly(ma);
								}
							}
						};
						t1.start();
					}else {
						// intermediate results update the running match and refresh the ring panels
						if(MainFrame.getInstance().getMatchResultBeans().get(id).getPeriods().size()>0){
							// The status history is added before the round is finished, and both
							// read the same stored bean and the new result.
							MatchReportWriter.addStatusHistory(MainFrame.getInstance().getMatchResultBeans().get(id), ma);
							MatchReportWriter.finishRound(MainFrame.getInstance().getMatchResultBeans().get(id), ma);
							MainFrame.getInstance().refreshRingPanelD();
							MainFrame.getInstance().refreshRingPanelE();
							MainFrame.getInstance().refreshRingPanelG();
							MainFrame.getInstance().refreshRingPanelA();
							MainFrame.getInstance().refreshRingPanelB();
							MainFrame.getInstance().refreshRingPanelC();
						}
					}
				}
			}
	    } catch(Exception e) {
	    	e.printStackTrace();
	    }
	}
}
