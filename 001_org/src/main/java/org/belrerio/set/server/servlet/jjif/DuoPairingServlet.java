/*
 * Serves the pairing page that links a judge's browser to a JJIF duo scoring seat and forwards
 * paired devices to sc_jjif_duo_score_2023. A device is identified by its SCORING_UUID cookie
 * value, looked up in MainFrame's referees-app map; an entry that is present and assigned means
 * pairing is done. GET either redirects or renders the empty form, while POST passes the form
 * fields through ScoringAuth, attaches the cookie identity, then redirects, shows a yellow wait
 * page with a RELOAD form, or shows the ScoringAuth comment in red with status 400. writePage
 * builds every HTML response, and escapeHtml guards request values echoed into it.
 */
package org.belrerio.set.server.servlet.jjif;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.devices.ScoringAuth;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.server.servlet.scoring.RequestHelper;

public class DuoPairingServlet  extends HttpServlet 
{
	public static final String pairingPath = "sc_jjif_duo_pair_2023";
	
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
	{
	    response.setContentType("text/html");
	    response.setStatus(HttpServletResponse.SC_OK); 
	    
	    // RequestHelper.getImei supplies the device id; the empty check short-circuits, so a
	    // request without an id always gets the form.
	    String imei = RequestHelper.getImei(request);
	    
	    // Only a device that is both registered and assigned skips pairing; a registered but
	    // unassigned device still sees the form.
	    if(!imei.equals("") && MainFrame.getInstance().getRefereesApp().containsKey(imei) 
	    		&& MainFrame.getInstance().getRefereesApp().get(imei).isAssigned())
	    {
	    	response.sendRedirect("sc_jjif_duo_score_2023");
	    }
	    else
	    {
	    	// An empty comment makes writePage draw no message card.
	    	writePage(request, response, "", "");
	    }
	}
	
	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
	{
	     response.setContentType("text/html");
	     response.setStatus(HttpServletResponse.SC_OK); 

	     try
	     {
	    	 Map<String, String[]> params = request.getParameterMap();
	    	 	  // An empty parameter map, such as a POST without form fields, falls through to
	    	 	  // the 400 page at the end.
	    	 	  if(params.size() > 0)
	    	 	  {
	    	 		 ScoringAuth scoringAuth = new ScoringAuth();
	    	 		 // ScoringAuth takes all posted form fields; its isValid and getComment
	    	 		 // results drive the branches below.
	    	 		 scoringAuth.loadAll(params);
	    	 		 
	    	 		 boolean valid = false;
	    	 		 // Identity comes from the SCORING_UUID cookie when the browser already has
	    	 		 // one; the first match wins and the loop stops.
	    	 		 if (request.getCookies() != null && request.getCookies().length > 0) 
	    	 		 { 
	    	 			Cookie[] cookies = request.getCookies();
	    	 	        for (int i = 0; cookies != null && i < cookies.length; i++) 
	    	 	        { 
	    	 	        	if(cookies[i].getName().equals("SCORING_UUID"))
	    	 	        	{            
	    	 	        		scoringAuth.setImei(cookies[i].getValue());
	    	 	        		valid = true;
	    	 	        		System.out.println("Scoring client has IMEI UUID: "+cookies[i].getValue());
	    	 	        		break;
	    	 	        	}
	    	 	        }
	    	 		 }
	    	 		 if(!valid)
	    	 		 {
	    	 			// A browser without the cookie gets a fresh random UUID, used both as its
	    	 			// id for this request and as a cookie, so later requests from that browser
	    	 			// reuse it.
	    	 			String uuid = UUID.randomUUID().toString();
	    		 		scoringAuth.setImei(uuid);
	    		 		Cookie cookie = new Cookie("SCORING_UUID", uuid);
	    	            // 60*60*24*365 = 31,536,000 seconds.
	    	            cookie.setMaxAge(60*60*24*365); //set expire time to 1 year
	    	            response.addCookie(cookie);
	    	            System.out.println("Scoring client gets new IMEI UUID: "+uuid);
	    	 		 }
	    	 		
	    	 		 // A missing or blank pin becomes "0" before validation, the same value the
	    	 		 // RELOAD form posts.
	    	 		 if(scoringAuth.getPin() == null || scoringAuth.getPin().equals(""))
	    	 		 {
	    	 			scoringAuth.setPin("0");
	    	 		 }
	    	 		 
	    	 		 scoringAuth.printDetails();
	    	 		 
	    	 		 MainFrame.getInstance().printRefereesApp();
	    	 		 
	    	 		if(scoringAuth.isValid())
	    	 		{
	    	 			// device is known but not yet approved: ask to wait for approval and reload
	    	 			
	    	 			if(MainFrame.getInstance().getRefereesApp().containsKey(scoringAuth.getImei()) && !MainFrame.getInstance().getRefereesApp().get(scoringAuth.getImei()).isAssigned())
		    	 		{
		    	 			// The judge number placed in the RELOAD form comes from RequestHelper
		    	 			// first and otherwise from the posted refnr, so repeated reloads keep
		    	 			// the same judge.
		    	 			String referee = RequestHelper.getReferee(request);
		    	 			
		     	 	  	    if(referee.equals("") && request.getParameter("refnr") != null)
		     	 	  	    {
		     	 	  	    	referee = request.getParameter("refnr");
		     	 	  	    }
		    	 			
	    		    	 	response.setContentType("text/html");
		    	 		    response.setStatus(HttpServletResponse.SC_OK);
		    	 		    
		    	 		    String commentText = "";
		    	 		    commentText =  "Please wait for approval of the Software operator and then click on the RELOAD button".toUpperCase();
		    	 		    commentText += "<br><br>";
		    	 		    
		    	 		    // The RELOAD form re-posts pin 0 and the same refnr, so each reload
		    	 		    // runs this whole doPost again and redirects once the operator has
		    	 		    // assigned the device.
		    	 		    commentText += "<form method=\"post\">";
		    	 		    commentText += "<input type=\"hidden\" name=\"pin\" id=\"pin\" value=\"0\">";
		    	 		    commentText += "<input type=\"hidden\" name=\"refnr\" id=\"refnr\" value=\""+escapeHtml(referee)+"\">";
		    	 		    commentText += "<input type=\"submit\" value=\"RELOAD\">";
		    	 		    commentText += "</form>";
		    	 		    writePage(request, response, commentText, "yellow");
		    	 		}
	    	 			
	    	 			// A valid request from a device that is already assigned goes straight to
	    	 			// the scoring page.
	    	 			if(MainFrame.getInstance().getRefereesApp().containsKey(scoringAuth.getImei()) && MainFrame.getInstance().getRefereesApp().get(scoringAuth.getImei()).isAssigned())
		    	 		{
		    	 			response.sendRedirect("sc_jjif_duo_score_2023"); 
		    	 		}
	    	 		}
		    	 	else
		    	 	{
		    	 		// An invalid ScoringAuth whose comment is exactly "Device and Referee
		    	 		// Number already assigned" counts as a returning paired device and is
		    	 		// redirected, but only if the map also shows the device assigned; any
		    	 		// other comment is shown in red with status 400.
		    	 		if(scoringAuth.getComment().equals("Device and Referee Number already assigned") 
			    	 	   && MainFrame.getInstance().getRefereesApp().containsKey(scoringAuth.getImei()) 
	 		    	 	   && MainFrame.getInstance().getRefereesApp().get(scoringAuth.getImei()).isAssigned())
			    	 	{
			    	 		response.sendRedirect("sc_jjif_duo_score_2023"); 
			    	 	}
		    	 		else
		    	 		{
			    	 		response.setContentType("text/html");
				    	 	response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
				    	 	writePage(request, response, scoringAuth.getComment().toUpperCase(), "red");
		    	 		}
		    	 	}
	    	 	  }
	    	 	  else
	    	 	  {
	    	 		  response.setContentType("text/html");
		    	 	  response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
		    	 	  writePage(request, response, "No parameters sent".toUpperCase(), "red");
	    	 	  }
	     }
	     catch (Exception e) 
		 {   
	    	 	// Any exception in the handler, not only missing parameters, ends in this same 400
	    	 	// page.
	    	 	response.setContentType("text/html");
	 	 	    response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
	 	 	    writePage(request, response, "No parameters sent".toUpperCase(), "red");
  	     }
	}
	
	// escapes request values before they are written into HTML attributes or text
	private static String escapeHtml(String value)
	{
		// A null value is returned unchanged. Otherwise & is replaced first, so the entities added
		// by the later replacements are not escaped twice; for example "a<b" becomes "a&lt;b".
		if(value == null)
		{
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}
	
	/**
	 * Writes the complete HTML page directly to the response writer. comment and commentcolor are
	 * inserted as given, so callers pass either uppercased text or pre-built HTML such as the
	 * RELOAD form.
	 */
	private void writePage(HttpServletRequest request, HttpServletResponse response, String comment, String commentcolor)
	{
		 try
		     {
					response.getWriter().println("<html>");
						response.getWriter().println("<head>");
						response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
						response.getWriter().println("<title>JJIF DUO SCORING (2023) - PAIRING/CHECK</title>");
						response.getWriter().println("<style type=\"text/css\">");
					
						response.getWriter().println("body { background:#000000; color:#ffffff; font-family: Helvetica,Arial,sans-serif;font-size: 20px;margin: 10px;padding: 0;text-align: center;background-image: url(../images/award-cermony/award-bg-9.jpg);background-repeat: no-repeat;background-position: center center;background-attachment: fixed;background-size: cover;}");
						response.getWriter().println(".card { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px;}");
						response.getWriter().println(".card:hover { box-shadow: 0 8px 16px 0 rgba(209,210,255,0.7);}");
						response.getWriter().println(".container {  padding: 2px 16px;}");
						
						response.getWriter().println(".card2 { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px; padding: 10px;}");
						
						response.getWriter().println("img {  max-width:100%;height: auto;}");
						response.getWriter().println(".centered {margin: auto;width: 100%;}");

						response.getWriter().println("a { color:#ffffff;text-decoration:none}");
						response.getWriter().println("a:hover { color: rgba(168,170,255,1); }");

						response.getWriter().println("input {font-size: 4vw; width: 90%}");
						response.getWriter().println("option {font-size: 4vw; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
						response.getWriter().println("select {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
						response.getWriter().println("input {font-size: 4vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; background-color: #ffffff; color: #000000}");
						response.getWriter().println(".responsive { height: auto; }");
						
						response.getWriter().println("</style>");
						response.getWriter().println("<link rel=\"shortcut icon\" href=\"../images/favicon.ico\">");
						response.getWriter().println("</head>");

						response.getWriter().println("<body>");
				    	
				    	// The title, the message and the pairing form appear only when EventData
				    	// exists and has a number above zero; otherwise the page holds only the
				    	// overview link and the logo.
				    	if(EventData.getInstance() != null && EventData.getInstance().getNumber() > 0)
		    			{
			    	    	response.getWriter().println("<div class=\"card2\">");
							  response.getWriter().println("<div class=\"container\">");
							  response.getWriter().println("<h2>"+"JJIF DUO SCORING (2023) - PAIRING/CHECK".toUpperCase()+"</h2>");
							  response.getWriter().println("</div>");
							response.getWriter().println("</div>");
							
							if(comment != null && !comment.equals(""))
				    		{
								response.getWriter().println("<div class=\"card2\">");
								  response.getWriter().println("<div class=\"container\">");
								  response.getWriter().println("<h2 style='color:"+commentcolor+";'>"+comment+"</h2>");
								  response.getWriter().println("</div>");
								response.getWriter().println("</div>");
								
				    		}
			    			
			    			response.getWriter().println("<div class=\"card2\">");
							  response.getWriter().println("<div class=\"container\">");
							  response.getWriter().println("<form method=\"post\">");
							  response.getWriter().println("<h2>PIN:<br>(only required for new pairing)</h2>");
							     
							  // The pin field echoes the posted pin, escaped, and defaults to 0
							  // when no pin was posted.
							  response.getWriter().println("<input type=\"number\" name=\"pin\" id=\"pin\" value=\""+escapeHtml(request.getParameter("pin") != null ? request.getParameter("pin") : "0")+"\" min='0' size='5' required>");
							  response.getWriter().println("<br><br>");
							  
							  response.getWriter().println("<h2>JUDGE:</h2>");
							  response.getWriter().println("<select name=\"refnr\" id=\"refnr\" required >");
							  
							  String referee = RequestHelper.getReferee(request);
				 	  	      // A judge number known to RequestHelper locks the select to that
				 	  	      // single option; otherwise J1 to J3 are offered with the posted
				 	  	      // refnr preselected, so refnr=2 selects J2.
				 	  	      if(!referee.equals(""))
				 	  	      {
				 	  	    	 response.getWriter().println("<option value=\""+escapeHtml(referee)+"\"  selected>J"+escapeHtml(referee)+"</option>");
				 	  	      }
				 	  	      else
				 	  	      {
				 	  	    	response.getWriter().println("<option value=\"1\" "+((request.getParameter("refnr") != null && request.getParameter("refnr").equals("1")) ? " selected " : "")+">J1</option>");
						  	    response.getWriter().println("<option value=\"2\" "+((request.getParameter("refnr") != null && request.getParameter("refnr").equals("2")) ? " selected " : "")+">J2</option>");
						  	    response.getWriter().println("<option value=\"3\" "+((request.getParameter("refnr") != null && request.getParameter("refnr").equals("3")) ? " selected " : "")+">J3</option>");
				 	  	      }
							  
							  response.getWriter().println("</select>");
							  
							  response.getWriter().println("</div>");
							response.getWriter().println("</div>");
			    			
			    			response.getWriter().println("<div class=\"card2\">");
							  response.getWriter().println("<div class=\"container\">");
							  response.getWriter().println("<input type=\"submit\" value=\"SEND\">");
							  response.getWriter().println("</form>");
							  response.getWriter().println("</div>");
							response.getWriter().println("</div>");
		    			}
			    		
				    	response.getWriter().println("<div class=\"card2\">");
						  response.getWriter().println("<div class=\"container\">");
						  response.getWriter().println("<p><a href=\""+MainFrame.getInstance().getScoringUrl()+"\">SCORING WEB APPS OVERVIEW</a></p>");
						  response.getWriter().println("</div>");
						response.getWriter().println("</div>");	
				    	
				    	response.getWriter().println("<img src=\"../images/sd_contour_transp_320_33.png\" border=\"0\" style=\"display:block;margin:15px auto\" >");

						response.getWriter().println("</body>");
					response.getWriter().println("</html>");
			}
			catch (IOException e) 
			{}
	}
}
