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
 * JSON endpoint returning a single match chosen by the "matchnumber" parameter.
 */
public class TVMatchesInfoServlet extends HttpServlet {
    
    /**
     * SERVLET URL
     */
    public static final String SERVLET_URL = "matchinfo";
     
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
	        	
	        	// Stays empty unless a non-blank match number is sent; then the bean is serialized
	        	// without loading any match.
	        	String id="";

				Map<String, String[]> params = request.getParameterMap();

				TVMatchesBean matches = new TVMatchesBean();
				
				// ASSIGN COMMAND
				matches.setCommand(SERVLET_URL);
				
				
				if(params!=null) {	  					
							
					// Both the presence and a non-blank first value are checked, so a blank
					// "matchnumber" is treated like a missing one.
					if(params.containsKey("matchnumber") && params.get("matchnumber")[0]!=null
							&& !params.get("matchnumber")[0].trim().equals("")) {
						
						// SAVE MATCH NUMBER TO LOCAL VARIABLE
						id=params.get("matchnumber")[0].trim();
						
						// LOAD THE MATCH
						matches.load(id,params,false,true);

					}
					
				}
	        					   		        	
		        // CONVERT LIST TO JSON STRING
				Gson gson = new GsonBuilder().setPrettyPrinting().serializeNulls().create();
				String jsonstring = gson.toJson(matches);        
		    	
				// REFORMAT AS COMPACT JSON
				JsonParser jsonParser = new JsonParser();
				// Pretty-printed output is parsed back and re-emitted with toString to send
				// compact JSON; serializeNulls still keeps null fields as keys.
				JsonObject jobj = jsonParser.parse(jsonstring).getAsJsonObject();
				
				response.getWriter().println(jobj.toString());          
				
	        } catch (Exception e) {
	        	e.printStackTrace();
	        }
			
        } else {
        
	        // DEFINE A HTTP-403 STATUS CODE (= NO VALID LICENSE FOR ACTION) AND RETURN A "ERROR"
	        response.setStatus(HttpServletResponse.SC_FORBIDDEN);
	        response.getWriter().println("{\"error\":\"NO VALID LICENSE FOR THIS MODULE\"}");
        }
        
	}


	/**
	 * POST only answers 201 with the content type and no body; nothing is stored.
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
		
        // DEFINE THE RETURN MIME-TYPE
        response.setContentType("application/vnd.api+json;charset=UTF-8");
        
        // SEND CREATED CODE
        response.setStatus(HttpServletResponse.SC_CREATED);

	}
	
}
