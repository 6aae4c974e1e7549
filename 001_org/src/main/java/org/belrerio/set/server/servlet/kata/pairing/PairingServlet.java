/*
 * Pairs a scoring device with a para kata referee slot and sends paired devices on to the scoring
 * page. A GET looks up the device id from the request in the kata referee registry held by the
 * main frame singleton, and redirects to the scoring page once that entry is assigned. A POST
 * builds a referee registration from the form, ties it to a device id kept in a long-lived cookie,
 * and answers with a waiting page, a redirect or an error. Each page is written by one shared
 * renderer that shows the PIN and referee form only while an event is loaded.
 */
package org.belrerio.set.server.servlet.kata.pairing;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.core.model.RefereeAuth;
import org.belrerio.set.server.servlet.scoring.RequestHelper;

/**
 * Servlet for the pairing step; it keeps no fields of its own and reads or changes shared state
 * only through the main frame and event singletons.
 */
public class PairingServlet extends HttpServlet {

	public final static String PAIRING_PAGE = "sc_wkf_kata_para_pair";

	
	/**
	 * Answers a plain page load: a device already registered and assigned goes straight to
	 * scoring; every other device gets the empty pairing form.
	 */
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
        response.setStatus(HttpServletResponse.SC_OK);               
        
        String imei = RequestHelper.getImei(request);
        
        // The empty-id check comes first, so an unknown device never reaches the registry lookup
        // and falls through to the form below.
        if (
        		(!imei.equals("")) && 
        		(MainFrame.getInstance().getRefereesKataApp().containsKey(imei))
        ) {
        	
        	// The key was just found, so this entry is present when isAssigned is read.
        	RefereeAuth r = MainFrame.getInstance().getRefereesKataApp().get(imei);
        	
    		if (r.isAssigned()) {
    			response.sendRedirect("sc_wkf_kata_para_score");
    		} else {
    			renderPage(request, response, "", "");
    		}
        } else {
			renderPage(request, response, "", "");
        }
	}

	/**
	 * Handles the pairing form and the RELOAD button, which posts pin 0 with the same referee
	 * number back to this page.
	 */
	@Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		
		response.setContentType("text/html");
        response.setStatus(HttpServletResponse.SC_OK);               
        
        try {
        	
            // An empty parameter map means nothing was submitted and leads to the 400 page in the
            // outer else branch.
            Map<String, String[]> paramap = request.getParameterMap();

            if (paramap.size() > 0) {
            	
            	// A fresh registration object is filled from the submitted fields before the
            	// device id and PIN defaults are added below.
            	RefereeAuth auth = new RefereeAuth();
            	
            	auth.fillFromParams(paramap);

            	boolean hasUuid = false;
            	
            	// reuse the device id stored in the client's cookie, if any
            	if (
            			(request.getCookies() != null) &&
            			(request.getCookies().length > 0)
            	) {
                	
                	// The first cookie named SCORING_UUID wins, and the loop breaks so later
                	// cookies with that name are ignored.
                	Cookie[] cookies = request.getCookies();
                	
                	for (int i=0; ((cookies != null) && (i < cookies.length)); i++) {
                		if (cookies[i].getName().equals("SCORING_UUID")) {
                        	auth.setImei(cookies[i].getValue());                			
                        	hasUuid = true;
                        	System.out.println("Scoring client has IMEI UUID: "+cookies[i].getValue());
                        	break;                			
                		}
                	}
            	}
            	
            	// With no cookie, a random UUID becomes the device id and is sent back, so later
            	// posts and GETs from this browser map to the same registry entry.
            	if (!hasUuid) {
                	String uuid = UUID.randomUUID().toString();
                	auth.setImei(uuid);
                	Cookie cookie = new Cookie("SCORING_UUID", uuid);
                	// Max age in seconds: 365 * 24 * 60 * 60 = 31,536,000, one year of 365 days.
                	cookie.setMaxAge(365 * 24 * 60 * 60);
                	response.addCookie(cookie);
                	System.out.println("Scoring client gets new IMEI UUID: "+uuid);            		            		
            	}
            	
            	// A missing or empty PIN is stored as "0", the same value the RELOAD form sends,
            	// so a device that is already waiting can post again without retyping it.
            	if ((auth.getPin() == null) || auth.getPin().equals("")) {
            		auth.setPin("0");
            	}
            	
            	// Both calls only print the current registration and the registry, for tracing on
            	// the server console.
            	auth.printAll();
            	
            	MainFrame.getInstance().printRefereesKata();
            	
            	// When the registration check passes, the registry is read twice: a waiting entry
            	// gets the reload page, an assigned one is redirected. With no entry for this id,
            	// neither branch runs and the response is left with status 200 and no body.
            	if (auth.validateForRegistration()) {

            		if (
            				MainFrame.getInstance().getRefereesKataApp().containsKey(auth.getImei()) &&
            				!MainFrame.getInstance().getRefereesKataApp().get(auth.getImei()).isAssigned()
            		) {
                		
                    	// The referee comes from the request helper first, falling back to the
                    	// posted refnr, so the hidden field below carries the same referee into
                    	// the next RELOAD post.
                    	String referee = RequestHelper.getReferee(request);
                    	
                    	if (referee.equals("") && (request.getParameter("refnr") != null)) {
                    		referee = request.getParameter("refnr");
                    	}
            			
                		response.setContentType("text/html");
                        response.setStatus(HttpServletResponse.SC_OK);               

                        // The message is upper-cased and then followed by a small form whose pin
                        // and refnr fields are hidden. Pressing RELOAD resends pin 0 and the same
                        // referee, so the next post runs this check again.
                        String commentadd = "";

                        commentadd = "Please wait for approval of the Software operator and then click on the RELOAD button".toUpperCase();
                        
            			commentadd += "<br><br>";            			
            			commentadd += "<form method=\"post\">";
            			commentadd += "<input type=\"hidden\" name=\"pin\" id=\"pin\" value=\"0\">";
            			commentadd += "<input type=\"hidden\" name=\"refnr\" id=\"refnr\" value=\""+escapeHtml(referee)+"\">";
            			commentadd += "<input type=\"submit\" value=\"RELOAD\">";
            			commentadd += "</form>";
            			
            			// The yellow comment is raw HTML; renderPage writes it without escaping,
            			// which lets the RELOAD form render as a form.
            			renderPage(request, response, commentadd, "yellow");
            			
            		}        		
            		
            		if (
            				MainFrame.getInstance().getRefereesKataApp().containsKey(auth.getImei()) &&
            				MainFrame.getInstance().getRefereesKataApp().get(auth.getImei()).isAssigned()
            		) {
            			response.sendRedirect("sc_wkf_kata_para_score");
            		}        		
            		
            	} else {

            		// A failed check is still treated as success when the failure text is exactly
            		// this message and the device is assigned in the registry. A second post from
            		// a paired device is then redirected instead of shown as an error.
            		if (
            				(auth.getComment().equals("Device and Referee Number already assigned")) &&
            				MainFrame.getInstance().getRefereesKataApp().containsKey(auth.getImei()) &&
            				MainFrame.getInstance().getRefereesKataApp().get(auth.getImei()).isAssigned()
            		) {
            			
            			response.sendRedirect("sc_wkf_kata_para_score");

            		} else {
            		
            			// Every other failure is reported with status 400 and the registration's
            			// own message, upper-cased, in red.
            			response.setContentType("text/html");
            			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);               
                 	
            			renderPage(request, response, auth.getComment().toUpperCase(), "red");
            		}
            	}            	
            	
            } else {

    			response.setContentType("text/html");
    			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);               
    			
            	renderPage(request, response, "No parameters sent".toUpperCase(), "red");
            }
        	
        	
        } catch (Exception e) {
    		// Any exception thrown while handling the post, whatever its cause, ends in the same
    		// 400 page with the no-parameters message.
    		response.setContentType("text/html");
    		response.setStatus(HttpServletResponse.SC_BAD_REQUEST);               
        	renderPage(request, response, "No parameters sent".toUpperCase(), "red");
        }
	}

	
	/**
	 * Writes a whole HTML page to the response. The comment is inserted as given and shown in the
	 * given colour only when it is not null or empty; request values echoed into the form go
	 * through escapeHtml. Each line fetches the writer again, and an IOException stops the output
	 * without any error being raised.
	 */
	private void renderPage(
		HttpServletRequest request,
		HttpServletResponse response,
		String comment,
		String commentcolor
	) {
		
    	try {
			response.getWriter().println("<html>");
			response.getWriter().println("<head>");
			response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
			response.getWriter().println("<title>WKF PARA KATA SCORING - PAIRING/CHECK</title>");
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
	        response.getWriter().println(".responsive { height: auto; }");
	        
			response.getWriter().println("</style>");
	        
			response.getWriter().println("<link rel=\"shortcut icon\" href=\"../images/favicon.ico\">");
			response.getWriter().println("</head>");
			response.getWriter().println("<body>");
	                
			// the pairing form is only shown while an event is loaded
			if ((EventData.getInstance() != null) && (EventData.getInstance().getNumber() > 0)) {
					
				response.getWriter().println("<div class=\"card2\">");
				response.getWriter().println("<div class=\"container\">");
				// The page title is upper-cased at run time and printed as the first card.
				response.getWriter().println("<h2>"+"WKF PARA KATA SCORING - PAIRING/CHECK (until 2022)".toUpperCase()+"</h2>");
				response.getWriter().println("</div>");
				response.getWriter().println("</div>");
				
				if ((comment != null) && (!comment.equals(""))) {
					response.getWriter().println("<div class=\"card2\">");
					response.getWriter().println("<div class=\"container\">");
					response.getWriter().println("<h2 style='color:"+commentcolor+";'>"+(comment)+"</h2>");
					response.getWriter().println("</div>");
					response.getWriter().println("</div>");
				}				
				
				response.getWriter().println("<div class=\"card2\">");
				response.getWriter().println("<div class=\"container\">");
				response.getWriter().println("<form method=\"post\">");
				response.getWriter().println("<h2>PIN:<br>(only required for new pairing)</h2>");
				// The PIN field echoes the submitted pin, escaped, and defaults to 0 when none was
				// sent; for example, a failed post with pin 1234 shows 1234 again.
				response.getWriter().println("<input type=\"number\" name=\"pin\" id=\"pin\" value=\""+(request.getParameter("pin") != null ? escapeHtml(request.getParameter("pin")) : "0" )+"\" min='0' size='5'>");
				response.getWriter().println("<br><br>");				
				response.getWriter().println("<h2>REFEREE:</h2>");				
				response.getWriter().println("<select name=\"refnr\" id=\"refnr\" required >");
				
				// When the request helper returns a referee, the select holds only that one
				// option. This keeps a device locked to its referee number on later pages.
				String referee = RequestHelper.getReferee(request);
				
				if (!referee.equals("")) {
					response.getWriter().println("<option value=\""+escapeHtml(referee)+"\"  selected>REF "+escapeHtml(referee)+"</option>");
				} else {

					// Otherwise all seven referee numbers are offered, and the one matching the
					// posted refnr is marked selected; for example, refnr=3 preselects REF 3,
					// while a value such as 8 selects none.
					response.getWriter().println("<option value=\"1\" "+((request.getParameter("refnr") != null) && request.getParameter("refnr").equals("1") ? " selected " : "")+">REF 1</option>");
					response.getWriter().println("<option value=\"2\" "+((request.getParameter("refnr") != null) && request.getParameter("refnr").equals("2") ? " selected " : "")+">REF 2</option>");
					response.getWriter().println("<option value=\"3\" "+((request.getParameter("refnr") != null) && request.getParameter("refnr").equals("3") ? " selected " : "")+">REF 3</option>");
					response.getWriter().println("<option value=\"4\" "+((request.getParameter("refnr") != null) && request.getParameter("refnr").equals("4") ? " selected " : "")+">REF 4</option>");
					response.getWriter().println("<option value=\"5\" "+((request.getParameter("refnr") != null) && request.getParameter("refnr").equals("5") ? " selected " : "")+">REF 5</option>");
					response.getWriter().println("<option value=\"6\" "+((request.getParameter("refnr") != null) && request.getParameter("refnr").equals("6") ? " selected " : "")+">REF 6</option>");
					response.getWriter().println("<option value=\"7\" "+((request.getParameter("refnr") != null) && request.getParameter("refnr").equals("7") ? " selected " : "")+">REF 7</option>");				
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
			
			// The overview link and logo are written even when no event is loaded, so the page is
			// never empty.
			response.getWriter().println("<div class=\"card2\">");
			response.getWriter().println("<div class=\"container\">");
			response.getWriter().println("<p><a href=\""+MainFrame.getInstance().getScoringUrl()+"\">SCORING WEB APPS OVERVIEW</a></p>");
			response.getWriter().println("</div>");
			response.getWriter().println("</div>");				
				
			response.getWriter().println("<img src=\"../images/sd_contour_transp_320_33.png\" border=\"0\" style=\"display:block;margin:15px auto\" >");
	                
			response.getWriter().println("</body>");
			response.getWriter().println("</html>");
			
    	} catch (IOException e) {
    		
    	}
	}

	// escapes request values before they are written into the HTML page
	private static String escapeHtml(String value) {
		// A null value becomes the empty string, so callers can pass request parameters that may
		// be absent.
		if (value == null) {
			return "";
		}
		// The builder starts at the input length and grows when an entity is longer than its
		// character; for example, a"<b becomes a&quot;&lt;b.
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// Each of the five characters that can end an attribute value or open a tag is
			// replaced with its entity; every other character is copied unchanged.
			switch (c) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
}
