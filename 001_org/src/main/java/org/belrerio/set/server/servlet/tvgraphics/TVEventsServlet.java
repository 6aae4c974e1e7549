package org.belrerio.set.server.servlet.tvgraphics;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVEventBean;
import org.belrerio.set.utils.date.DateUtils;

/**
 * JSON endpoint with the current event's id, name, start date, location and country.
 */
public class TVEventsServlet extends HttpServlet {
    
    /**
     * SERVLET URL
     */
    public static final String SERVLET_URL = "eventdetails";
    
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
	        
		    	// Date conversion example: "2024.05.17" becomes "2024-05-17". An exception
		    	// anywhere aborts the body while the status stays 200.
		    	TVEventBean event = new TVEventBean();
		    	
		    	// ASSIGN UNIQUE EVENT ID
		    	event.setId(""+EventData.getInstance().getNumber());
		    	
		    	// ASSIGN EVENT TITLE
		    	event.setEventName(EventData.getInstance().getDesignation());
		
		    	/**
		    	 * ASSIGN START DATE 
		    	 * 
		    	 * CONVERT FROM yyyy.MM.dd 
		    	 * to      yyyy-MM-dd
		    	 */
		    	event.setEventDate(DateUtils.reformatDate("yyyy.MM.dd","yyyy-MM-dd",EventData.getInstance().getStartDate()));    	
		    	event.setLocationName(EventData.getInstance().getAddress());
		    	
		    	// ASSIGN EVENT COUNTRY NAME
		    	event.setCountry(EventData.getInstance().getCountryFullName().toUpperCase());
		    	// The short country field is filled from getCountryName, while the long one is the
		    	// upper-cased full name.
		    	event.setCountryShort(EventData.getInstance().getCountryName());
		    	
				// CONVERT LIST TO JSON STRING
				Gson gson = new GsonBuilder().setPrettyPrinting().serializeNulls().create();
				String jsonstring = gson.toJson(event);        
				
				response.getWriter().println(jsonstring);
				
	        } catch (Exception e) {
	        }
			
        } else {
        
	        // DEFINE A HTTP-403 STATUS CODE (= NO VALID LICENSE FOR ACTION) AND RETURN A "ERROR"
	        response.setStatus(HttpServletResponse.SC_FORBIDDEN);
	        response.getWriter().println("{\"error\":\"NO VALID LICENSE FOR THIS MODULE\"}");
        }
        
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {


	}
	
}
