/*
 * Answers GET with a JSON:API list that always holds exactly one session, named and identified
 * "Session 1" and marked UNSCHEDULED. Its matches relationship is filled from a Matches object
 * loaded with an empty string and null. The result is serialized with Gson, logged and written
 * out. Any exception is swallowed, leaving the 200 status already set.
 */
package org.belrerio.set.server.servlet.wt;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.server.servlet.wt.beans.Matches;
import org.belrerio.set.server.servlet.wt.beans.Session;
import org.belrerio.set.server.servlet.wt.beans.Sessions;

public class SessionsServlet extends HttpServlet{
	
	public static final String SERVLET_URL = "sessions";
	
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("application/vnd.api+json;charset=UTF-8");
		response.setStatus(HttpServletResponse.SC_OK);
		try{
			Sessions sessions = new Sessions();
			{
				Session session = new Session();
				session.setId("Session 1");
				session.getAttributes().setName("Session 1");
				session.getAttributes().setScheduleStatus("UNSCHEDULED");
				// The session is added to the list before its relationship is filled, which works
				// because the list holds the same object.
				sessions.getData().add(session);

				Matches matches = new Matches();
				matches.load("", null);				
				session.getRelationships().put("matches", matches);

			}
			// serializeNulls writes null fields of the session and matches as explicit JSON nulls.
			Gson gson = new GsonBuilder().serializeNulls().create(); 
			String jsonstring = gson.toJson(sessions);
			MainFrame.getInstance().getLogger3().info(request.getRequestURI());
			MainFrame.getInstance().getLogger3().info(jsonstring);
			response.getWriter().println(jsonstring);
		}catch(Exception e)
		{
		}		
	}

	/**
	 * POST is accepted but produces no body.
	 */
	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
	}
}
