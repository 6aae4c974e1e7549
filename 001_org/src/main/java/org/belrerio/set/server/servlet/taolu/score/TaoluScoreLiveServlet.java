/*
 * Renders an HTML fragment showing the live state of one taolu routine: each difficulty element
 * from IWUFHelper becomes a green or red span, followed by a comment heading. Both parts come from
 * the score record stored under key 12 in MainFrame's red kata points map, which
 * TaoluScoreServlet4 fills from judges' posts. The record's score name is read as a comma list of
 * flags after the first colon and before an optional "|". The comment falls back to the text after
 * "|". POST only answers 200 with no body.
 */
package org.belrerio.set.server.servlet.taolu.score;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.punkte.auslosung.helper.IWUFHelper;
import org.belrerio.set.server.scoring.ScoringPanel;
import org.belrerio.set.validation.InputValidator;

public class TaoluScoreLiveServlet extends HttpServlet 
{
	public static final String liveUpdatePath = "sc_iwuf_taolu_score_ri_live_update";
	
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
	{
	     response.setContentType("text/html");
	     response.setStatus(HttpServletResponse.SC_OK); 
	     String rivales = "";
	     try 
	     {
    	  	try
    	  	{
    	  		// When no record exists under key 12, rivales stays empty, which parses to one
    	  		// blank flag, so every element is drawn green.
    	  		rivales = MainFrame.getInstance().getRefereePointsKataAppRed().get(12).getScoreName();
    	  	}
    	  	catch (Exception e) 
    	  	{}
  	        
  	        // For example, "x:1,0,1" gives [1,0,1], and "x:1,0|note" is cut at "|" by the next
  	        // step, giving [1,0]. Without any colon, indexOf returns -1, so the whole string is
  	        // used.
  	        ArrayList<String> rivaleslist = new ArrayList<String> (Arrays.asList(rivales.substring(rivales.indexOf(":") + 1, rivales.length()).replace(":", "").split(",")));
  	        
  	        if(rivales.indexOf("|") > -1)
  	        {
	  	        rivaleslist = new ArrayList<String> (Arrays.asList(rivales.substring(rivales.indexOf(":") + 1, rivales.indexOf("|")).replace(":", "").split(",")));
  	        }

  	        ArrayList<String> diffval = new ArrayList<String>();
  	        ArrayList<String> diffval2 = new ArrayList<String>();
  	        // fillRoutineDifficulty fills both lists; only diffval supplies labels, and its size
  	        // sets how many spans are drawn.
  	        IWUFHelper.fillRoutineDifficulty(diffval, diffval2);
  	        
  	        String ricomment = "";
  	        
  	        try
	  	  	{
	  		  ricomment = InputValidator.sanitizeForFileName(MainFrame.getInstance().getRefereePointsKataAppRed().get(12).getComment().trim());
	  	  	}
	  	  	catch (Exception e) 
	  	  	{}
  	        
  	        try
	  	  	{
	  	        // When the record has no comment, the text after the first "|" in the score name
	  	        // is used instead.
	  	        if((ricomment == null || ricomment.trim().equals("")) && MainFrame.getInstance().getRefereePointsKataAppRed().get(12).getScoreName().trim().indexOf("|") > -1)
	  	        {
	  	      	  try
	      	  	  {
		  	  		ricomment = InputValidator.sanitizeForFileName(MainFrame.getInstance().getRefereePointsKataAppRed().get(12).getScoreName().trim().split(Pattern.quote("|"))[1]);
	      	  	  }
	      	  	  catch (Exception e) 
	      	  	  {}
	  	        }
	  	  	}
	  	  	catch (Exception e) 
	  	  	{}

  	        int i=0;

  	        String scores = "";
  	        
			scores += "<table>";
			  scores += "<tr>";
			  	scores += "<td border=\"1\" align=\"left\">";
			  	 for(i=0;i<diffval.size();i++)
			  	  {
			  		// A flag of "1" draws green and any other non-blank flag draws red; missing or
			  		// blank flags default to green. For example, flags [1,0] over three elements
			  		// give green, red, green.
			  		if(rivaleslist.size()>i && !rivaleslist.get(i).trim().equals(""))
			  		{
				  		try
				  		{
				  	  		if(rivaleslist.get(i).equals("1"))
				  	  		{
				  	  			scores += "<span class=\"btngreen\" ";
				  	  		}
				  	  		else
				  	  		{
				  	  			scores += "<span class=\"btnred\" ";
				  	  		}
				  	  		
				  	  		scores += "title=\""+(i+1)+" "+diffval.get(i)+"\">";
				  	  			scores += (i+1)+" "+diffval.get(i);
				  	  		scores += "</span>";
				  		}
				  		catch(Exception e)
				  		{
				  			e.printStackTrace();
				  		}
			  		}
			  		else
			  		{
			  		  	scores += "<span class=\"btngreen\" ";
			  		  	scores += "title=\""+(i+1)+" "+diffval.get(i)+"\">";
			  		  		scores += (i+1)+" "+diffval.get(i);
			  		  	scores += "</span>";
			  		}
			  	  }
			  	
			  	scores += "</td>";
			  scores += "</tr>";
			scores += "</table>";
				
			response.getWriter().println(scores);

			response.getWriter().println("<h2>");

			// Underscores in the sanitized comment become line breaks before normalizeTimeStamps
			// formats the text.
			response.getWriter().println(ScoringPanel.normalizeTimeStamps(ricomment.replace("_", "<br>")));

			response.getWriter().println("</h2>");
	     }
	     catch (Exception e) 
	     {}
	}
	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
	{
		response.setContentType("text/html");
	    response.setStatus(HttpServletResponse.SC_OK); 
	}
}
