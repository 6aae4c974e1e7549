package org.belrerio.set.server.servlet.tvgraphics;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVCategoriesBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVCategoryBean;

/**
 * Read-only JSON endpoint listing the visible categories of the current event for the TV graphics
 * client.
 */
public class TVCategoriesServlet extends HttpServlet {
    
    /**
     * SERVLET URL
     */
    public static final String SERVLET_URL = "categories";
    
    /**
     * The content type is set before the licence check, so the 403 error body is also sent as API
     * JSON.
     */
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
	        TVCategoriesBean categories = new TVCategoriesBean();
	        
	        // Any exception inside this block replaces the 200 status with a 500 status and a
	        // JSON error body.
	        try {
	        
		        // GET CATEGORY OBJECTS
		        ArrayList<CompetitionSettings> cats = CategoryDao2
		        		.getVisibleCategories(EventData.getInstance()
		        				.getNumber());
		        
		        for (int i = 0; i < cats.size(); i++) {
		        	
		        	// Team flag "t" becomes type "T"; every other value, including an empty one,
		        	// becomes "A".
		        	TVCategoryBean cat = new TVCategoryBean();
		        	
		        	// ASSIGN CATID
		        	cat.setCatID("" + cats.get(i).getCategoryNo());
		        	
		        	// ASSIGN NAME
		        	cat.setCategoryName(cats.get(i).getCategoryName().toUpperCase());
		        	
		        	// ASSIGN SHORTNAME
		        	cat.setCategoryNameShort(cats.get(i).getShortName().toUpperCase());

		        	// IS IT A TEAM EVENT?
		        	if(cats.get(i).getTeam().equals("t"))
		        		cat.setCategoryType("T");
		        	else
		        		cat.setCategoryType("A");
		        	
		        	cat.setCategorySex(cats.get(i).getGender());
		        	
		        	// FOR KARATE EVENTS ONLY
					if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WKF
							|| MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_KARATE 
							|| MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_FIJLKAM_KARATE
							|| MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_FIJLKAM_KARATE_API
						) {
						
						// KUMITE OR KATA?
						String catkaku="Kumite";
						// Discipline is chosen by name only: any category whose upper-cased name
						// contains "KATA" is Kata, all others Kumite. A null name throws and ends
						// the whole listing.
						if(cats.get(i).getCategoryName().toUpperCase().indexOf("KATA")>-1)
							catkaku="Kata";
						
						// ASSIGN <DISCIPLINE> TO CATEGORY
						cat.setDiscipline(catkaku);
						
					}
		        	
		        	// KEEP IT
		        	categories.getCategories().add(cat);
		        }
		        
		        // Clearing empties the list returned by the DAO; nothing below reads it again.
		        cats.clear();
		        
		        // CONVERT LIST TO JSON STRING
				Gson gson = new GsonBuilder().setPrettyPrinting().serializeNulls().create();
				String jsonstring = gson.toJson(categories);        
				
				response.getWriter().println(jsonstring);						
		        
		        
	        } catch (Exception e) {
	        	response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
	        	response.getWriter().println("{\"error\":\"COULD NOT LOAD CATEGORIES\"}");
	        }
			
        } else {
        
	        // DEFINE A HTTP-403 STATUS CODE (= NO VALID LICENSE FOR ACTION) AND RETURN A "ERROR"
	        response.setStatus(HttpServletResponse.SC_FORBIDDEN);
	        response.getWriter().println("{\"error\":\"NO VALID LICENSE FOR THIS MODULE\"}");
        }
        
	}

	/**
	 * POST is accepted but writes nothing, leaving the container's default status.
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {


	}
	
}
