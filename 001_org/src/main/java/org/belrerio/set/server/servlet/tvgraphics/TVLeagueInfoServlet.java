package org.belrerio.set.server.servlet.tvgraphics;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVLeagueInfoBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVLeagueRoundBean;
import org.belrerio.set.io.TextFileReader;

/**
 * JSON endpoint reading per-athlete league results from a semicolon separated file under temp,
 * named after the athlete's IF id.
 */
public class TVLeagueInfoServlet extends HttpServlet {
    
    /**
     * SERVLET URL
     */
    public static final String SERVLET_URL = "leagueinfo";
    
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

	        	// Serialized even when id is missing, the athlete is unknown or no file exists,
	        	// giving an empty league bean with 200.
	        	TVLeagueInfoBean leagueinfobean = new TVLeagueInfoBean();

	        	/* READ REQUEST PARAMETERS */
				Map<String, String[]> params = request.getParameterMap();				
				
				if(params!=null && params.containsKey("id"))
				{
					// READ THE PROVIDED ATHLETE ID
					int id = 0;
					try {
						id = Integer.parseInt(params.get("id")[0]);
					} catch (Exception e) {
					}
					
					// LET'S GET THE LICENSE NUMBER AND ASSIGN THE RECORD TO THE ATHLETE
					// OBJECT
					Athlete athlete = AthleteDao.findByNnr(id);
										
					// NO 0 = OK
					if (athlete.getRegistrationNumber() > 0) {
						
						// ALLOCATE THE LI-DATA FILENAME
						File datafile = new File("temp/leagueinfo_"+athlete.getWkfId()+".txt");
						if(datafile.exists()) {
							
							TextFileReader file=new TextFileReader("temp/leagueinfo_"+athlete.getWkfId()+".txt",true);
							try {
							
							String line=null;
							// The counter starts at -1 so the first line read is 0 and is skipped
							// as the header.
							int counter=-1;
							while((line=file.readLine())!=null) {
								
								// RECORD COUNTER
								counter++;
								
								// SKIP HEADER
								if(counter==0)
									continue;
								
								// QUOTE CHARACTER CLEANER
								line = line.replaceAll("\"", "");
								
								// REPLACE APOSTROPHES WITH BACKTICKS
								line=line.replaceAll("'", "`");
								// Quotes are stripped and apostrophes become backticks so the
								// values cannot break the JSON or graphics text.
								line=line.replace("'", "`");
								
								// REMOVE EMPTY LINES
								if(line.trim().equals(""))
									continue;
								// Lines holding only separators are skipped, but they still
								// advance the counter.
								if(line.replace(';',' ').trim().equals(""))
									continue;
								
								String st[] = line.split(";");
								
								// Only the first data line carries the season totals in columns 0
								// to 3; every line, including that one, also yields a round from
								// columns 4 to 11.
								if(counter==1) {
									
									leagueinfobean.setRunningForSeasonWinner(st[0].trim());
									
									// CAREFUL: THOSE REPRESENT TOTAL VALUES
									leagueinfobean.setTotalRank(st[1].trim());
									leagueinfobean.setTotalScore(st[2].trim());
									leagueinfobean.setTotalRounds(st[3].trim());
																		
								}
								
								// A line with fewer than 12 columns throws, and the outer catch
								// drops the whole response body.
								TVLeagueRoundBean Round = new TVLeagueRoundBean();
								Round.setRoundDate(st[4].trim());
								Round.setRoundName(st[5].trim());
								Round.setRoundType(st[6].trim());
								Round.setRoundEventFactor(st[7].trim());
								
								String catname=st[8].trim();
								
								Round.setRoundCategory(catname);
								
								// RANK
								Round.setRoundRank(st[9].trim());								
								Round.setRoundWins(st[10].trim());								
								Round.setRoundPoints(st[11].trim());
								
								// KEEP IT
								leagueinfobean.getLeagueRounds().add(Round);								
							}
							} finally {
								file.close();
							}
							
						}		
						
					} // ENDOF RECORD LOCATED
					
				} // ENDOF ID EXISTS PARAM	
	        
		        // CONVERT LIST TO JSON STRING
				Gson gson = new GsonBuilder().setPrettyPrinting().serializeNulls().create();
				String jsonstring = gson.toJson(leagueinfobean);
				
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
