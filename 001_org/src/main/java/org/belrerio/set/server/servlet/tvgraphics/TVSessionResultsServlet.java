/*
 * Returns session results as JSON for TV graphics. A TVMatchesBean with command sessionresults is
 * loaded from the request parameters only when both fop and session are present and non-blank;
 * otherwise the unloaded bean is serialized.
 */
package org.belrerio.set.server.servlet.tvgraphics;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchesBean;

public class TVSessionResultsServlet extends HttpServlet {

	public static final String SERVLET_URL = "sessionresults";

	public TVSessionResultsServlet() {

	}


	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		response.setContentType("application/vnd.api+json;charset=UTF-8");

		if(MainFrame.getInstance().isTvgEnabled()){
			response.setStatus( HttpServletResponse.SC_OK );
		}else{
			response.setStatus(HttpServletResponse.SC_FORBIDDEN);
			response.getWriter().println("{\"error\":\"NO VALID LICENSE FOR THIS MODULE\"}");
			return;
		}


		try{
			String id = "";
			Map<String, String[]> params = request.getParameterMap();
			TVMatchesBean matches = new TVMatchesBean();
			matches.setCommand("sessionresults");

			// The full parameter map, fop and session included, goes to load together with an
			// empty id.
			if(params != null && params.containsKey("fop") && params.get("fop")[0] != null && !params.get("fop")[0].trim().equals("")){
				if(params != null && params.containsKey("session") && params.get("session")[0] != null && !params.get("session")[0].trim().equals("")){
					matches.load(id, params, true);
				}
			}

			Gson gson = new GsonBuilder().setPrettyPrinting().serializeNulls().create();
			String jsonstring = gson.toJson(matches);

			// Reparsing and writing with toString gives compact JSON, so the pretty printing set
			// on the builder does not reach the response.
			JsonParser jsonParser = new JsonParser();
			JsonObject jobj = jsonParser.parse(jsonstring).getAsJsonObject();

			response.getWriter().println(jobj.toString());
		} catch (Exception e) {
			// Any failure while loading, serializing or reparsing turns into a 500 with a fixed
			// JSON error.
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			response.getWriter().println("{\"error\":\"COULD NOT LOAD SESSION RESULTS\"}");
		}
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// POST only sets the content type and status 201; it writes no body and loads nothing.
		response.setContentType("application/vnd.api+json;charset=UTF-8");
		response.setStatus(HttpServletResponse.SC_CREATED);
	}
}
