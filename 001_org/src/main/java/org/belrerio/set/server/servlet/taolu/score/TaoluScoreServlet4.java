/*
 * Accepts a judge's taolu score posted by a paired device and stores it in MainFrame's red kata
 * points map, where TaoluScoreLiveServlet reads it. The device must send a SCORING_UUID cookie
 * whose value is a key in the referees kata map with an assigned entry. The outcome is reported
 * only by status code: 200 when the score is stored and 400 on rejection; no body is ever written.
 */
package org.belrerio.set.server.servlet.taolu.score;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.core.model.ScoreRecord;
import org.belrerio.set.main.MainFrame;

public class TaoluScoreServlet4 extends HttpServlet 
{
	public static final String scorePath = "sc_iwuf_taolu_score_ri_live";
	
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
	{
	     response.setContentType("text/html");
	     response.setStatus(HttpServletResponse.SC_OK); 
	}
	
	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
	{
		 response.setContentType("text/html");
	     response.setStatus(HttpServletResponse.SC_OK); 
	     try
	     {
	    	 Map<String, String[]> params = request.getParameterMap();
	    	 	  // An empty parameter map leaves status 200 and writes nothing.
	    	 	  if(params.size() > 0)
	    	 	  {
	    	 		 ScoreRecord scoreRecord = new ScoreRecord();
	    	 		 // valid first means the cookie was found; later it is reused to mean the
	    	 		 // required score fields were present.
	    	 		 boolean valid = false;
	    	 		 if (request.getCookies() != null && request.getCookies().length > 0) 
	    	 		 { 
	    	 			Cookie[] cookies = request.getCookies();
	    	 	        for (int i = 0; cookies != null && i < cookies.length; i++) 
	    	 	        { 
	    	 	        	if(cookies[i].getName().equals("SCORING_UUID"))
	    	 	        	{            
	    	 	        		scoreRecord.setImei(cookies[i].getValue());
	    	 	        		valid = true;
	    	 	        		break;
	    	 	        	}
	    	 	        }
	    	 		 }
	    	 		 // Without the cookie the id is empty, and the branch below rejects the
	    	 		 // request with 400.
	    	 		 if(!valid)
	    	 		 {
	    	 			scoreRecord.setImei("");
	    	 		 }
	    	 		if(valid && MainFrame.getInstance().getRefereesKataApp().containsKey(scoreRecord.getImei())
	    	 				 && MainFrame.getInstance().getRefereesKataApp().get(scoreRecord.getImei()).isAssigned())    	 		 
	    	 		{
		    	 		  valid = false;
		    	 		  // Both tdvalues and tdvalues2 are required, and only the first value of
		    	 		  // each is used.
		    	 		  if(params.containsKey("tdvalues") && params.containsKey("tdvalues2"))
		    	 		  {
			    	 		  valid = true;
		    	 			  // The judge number comes from the paired entry, not from the
		    	 			  // request; a non-numeric refnr throws NumberFormatException and ends
		    	 			  // in the catch with 400.
		    	 			  scoreRecord.setReferee(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(scoreRecord.getImei()).getRefnr()));
		    	 			  scoreRecord.setRefnr(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(scoreRecord.getImei()).getRefnr()));
		    	 			  // For example, tdvalues "a" and tdvalues2 "1,0,1" are stored as
		    	 			  // "a:1,0,1", which the live servlet splits after the colon.
		    	 			  scoreRecord.setScoreName(params.get("tdvalues")[0]+":"+params.get("tdvalues2")[0]);
		    	 			  scoreRecord.setScorer("1");
		    	 			  if(params.containsKey("tdcomment") && !params.get("tdcomment")[0].trim().equals(""))
		    	 			  {
		    	 				  scoreRecord.setComment(params.get("tdcomment")[0].trim());
		    	 			  }
		    	 			  else
		    	 			  {
		    	 				  scoreRecord.setComment("");
		    	 			  }
		    	 			  // put replaces any earlier record under the same getRefereeNumber
		    	 			  // key, so only the latest post for that key is kept.
		    	 			  MainFrame.getInstance().getRefereePointsKataAppRed().put(scoreRecord.getRefereeNumber(), scoreRecord);
		    	 		  }
	    	 			  scoreRecord.printAll();	
		    	 		  if(valid)
		    	 		  {
		    	 			response.setContentType("text/html");
		    	 		    response.setStatus(HttpServletResponse.SC_OK);
		    	 		  }
		    	 		  else
		    	 		  {
		    	 			response.setContentType("text/html");
		    	 		    response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
		    	 		  }
		    	 	}
	    	 		else
	    	 		{
		    	 			response.setContentType("text/html");
			    	 		response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
	    	 		}
	    	 	  }
	     }
	     catch (Exception e) 
		 {   
			response.setContentType("text/html");
	    	response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
  	     }
	}	
}
