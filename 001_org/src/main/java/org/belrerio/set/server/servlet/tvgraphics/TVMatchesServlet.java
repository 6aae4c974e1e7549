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

/**
 * JSON endpoint returning the day's match schedule, filtered by whatever request parameters the
 * bean reads.
 */
public class TVMatchesServlet extends HttpServlet {
    
    /**
     * SERVLET URL
     */
    public static final String SERVLET_URL = "matchscheduleofday";
     
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        
        // DEFINE THE RETURN MIME-TYPE
        response.setContentType("application/vnd.api+json;charset=UTF-8");

        // DO IT ONLY, IF TVG IS ENABLED
        if(MainFrame.getInstance().isTvgEnabled()) {
            
	        // DEFINE A HTTP-200 STATUS CODE (= NO ERROR) AND RETURN A "OK"
	        response.setStatus(HttpServletResponse.SC_OK);
	        
	        /**
	         * NOW COLLECT THE DATA
	         */	
	        
	        try {
			
	        	// The id always stays empty here, so selection relies on the parameter map alone.
	        	String id="";
	        	
		    	/** ASSIGN SEARCH PARAMS */
				Map<String, String[]> params = request.getParameterMap();

				// GENERATE MATCHES BEAN
				TVMatchesBean matches = new TVMatchesBean();

				// LOAD MATCHES FOR DEFINED FILTERS
				matches.load(id,params,true);

		        // CONVERT LIST TO JSON STRING
				Gson gson = new GsonBuilder().setPrettyPrinting().serializeNulls().create();
				String jsonstring = gson.toJson(matches);        
		    	
				// REFORMAT AS COMPACT JSON
				JsonParser jsonParser = new JsonParser();
				// Round-trip through the parser turns pretty-printed Gson output into compact JSON
				// for the graphics client.
				JsonObject jobj = jsonParser.parse(jsonstring).getAsJsonObject();
				
				response.getWriter().println(jobj.toString());          
				
	        } catch (Exception e) {
	        	response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
	        	response.getWriter().println("{\"error\":\"COULD NOT LOAD MATCH SCHEDULE\"}");
	        }
			
        } else {
        
	        // DEFINE A HTTP-403 STATUS CODE (= NO VALID LICENSE FOR ACTION) AND RETURN A "ERROR"
	        response.setStatus(HttpServletResponse.SC_FORBIDDEN);
	        response.getWriter().println("{\"error\":\"NO VALID LICENSE FOR THIS MODULE\"}");
        }
        
	}


	/**
	 * POST only answers 201 with the content type and no body.
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
		
        // DEFINE THE RETURN MIME-TYPE
        response.setContentType("application/vnd.api+json;charset=UTF-8");
        
        // SEND CREATED CODE
        response.setStatus(HttpServletResponse.SC_CREATED);

	}
	
}
