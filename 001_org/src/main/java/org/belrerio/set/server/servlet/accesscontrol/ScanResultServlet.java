/*
 * Serves the result page for a scanned access-control code. A GET with a non-empty code parameter
 * produces an HTML page holding an event header, then either a positive-image card with the
 * person's name, organization, country and photo when the code decodes to a person of the current
 * event, or a negative-image card otherwise. The decoded registration's person type selects which
 * data source and photo folder are used. A valid scan is also forwarded to the main frame's
 * listeners, and every generated page closes itself after six seconds. Text taken from stored
 * records is passed through escapeHtml before being written.
 */
package org.belrerio.set.server.servlet.accesscontrol;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.R.PhotoPaths;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.PressRegistrationDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.io.FileUtils2;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Official;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.webcam.QrCodeReaderFrame;

public class ScanResultServlet extends HttpServlet {

	public final static String ACCESS_CONTROL_CUSTOM = "accesscontrol_custom";

	public ScanResultServlet() {
        super();
	}
	
	   @Override
	   protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
	      response.setContentType("text/html");
	      response.setStatus(HttpServletResponse.SC_OK);

		      String code = "";
		      try {
		    	  code = request.getParameter("code");
		      } catch(Exception e) {		      
		      }
		      // Without a non-empty code the response is an empty text/html body with status 200;
		      // writeResultPage re-reads the code from the request itself, so nothing is handed
		      // over.
		      if(code!=null && !code.equals("")) {
		    	  writeResultPage(request, response);
		      }
	   }
	   
	   @Override
	   protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
	      // POST sets the same headers but writes no body.
	      response.setContentType("text/html");
	      response.setStatus(HttpServletResponse.SC_OK);
	   }		   

    private void writeResultPage(HttpServletRequest request, HttpServletResponse response) {		
		try {    
	    	// An IOException while writing the page head is swallowed here, so scan processing and
	    	// the closing script below are still attempted.
	    	try {
    			response.getWriter().println("<html>");

    			response.getWriter().println("<head>"+
    			        "\t\t\t\t        <meta charset='UTF-8'>"+
    			        "\t\t\t\t        <title>Access Control</title>"+
    			        "\t\t\t\t        <script src='js/jquery.min.js'></script>"+
    			        "\t\t\t\t        <script src='js/accesscontrol.js'></script>"+
    			        "\t\t\t\t    </head>");

    			response.getWriter().println("<style type=\"text/css\">");
    			response.getWriter().println("body { background:#000000; color:#ffffff; font-family: Helvetica,Arial,sans-serif;"
    					+ "font-size: 14px;"
    					+ "margin: 0;"
    					+ "padding: 0;"
    					+ "text-align: center;"
    					+ "background-image: url(images/sponsorlogo.svg);"
						+ "background-repeat: no-repeat;"
						+ "background-position: center center;"
						+ "background-attachment: fixed;"
						+ "background-size: cover;"
    					+ "}");
    			response.getWriter().println(".card { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: left; margin-left: auto; margin-right: auto; margin-bottom: 30px;}");
    			response.getWriter().println(".card:hover { box-shadow: 0 8px 16px 0 rgba(209,210,255,0.7);}");
    			response.getWriter().println(".container {  padding: 2px 16px;}");
    			response.getWriter().println(".card2 { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px;}");
    			response.getWriter().println("img {  max-width:100%;height: auto;}");
    			response.getWriter().println(".centered {margin: auto;width: 100%;}");
    			response.getWriter().println("a { color:#ffffff;text-decoration:none}");
    			response.getWriter().println("a:hover { color: rgba(168,170,255,1); }");
    			response.getWriter().println("</style>");
    			response.getWriter().println("<body>");

    			// The event header, like the scan processing further down, appears only when an
    			// event is loaded with a positive number.
    			if(EventData.getInstance()!=null && EventData.getInstance().getNumber()>0) {
    			 response.getWriter().println("<div class=\"card2\">");
    			 response.getWriter().println("<div class=\"container\">");
    			 response.getWriter().println("<h1>"+escapeHtml(EventData.getInstance().getDesignation().toUpperCase())+"</h1>");
    			 response.getWriter().println("</div>");
    		     response.getWriter().println("</div>");
    			}
    			
    		    // Left empty by the servlet; the person and category cards are written after it
    		    // rather than inside it.
    		    response.getWriter().println("<div id=\"scanresult\">");
    			response.getWriter().println("</div>");
    			
    		    
	    	} catch(IOException e) {
	    		//cannot write response
	    	}
	    	
			// With no current event, the page contains only the styles, the empty scanresult div
			// and the closing script.
			if(EventData.getInstance()!=null && EventData.getInstance().getNumber()>0) {
				String code = "";
				try {
			    	  code = request.getParameter("code");
			    	  // The decoded parameter is replaced by the raw query text from "code="
			    	  // onward with every "code=" removed, so "x=1&code=abc" yields "abc", while
			    	  // "code=abc&y=2" yields "abc&y=2". Because the raw query string is used, the
			    	  // text is not URL-decoded. If anything here throws, code keeps the last
			    	  // value assigned before the exception.
			    	  code = request.getQueryString().substring(request.getQueryString().indexOf("code="),  request.getQueryString().length());
			    	  code = code.replace("code=","");
			    } catch(Exception e) {		      
			    }
			    if(code!=null && !code.equals("")) {
			   	  String result = code;
	   			  
			   	  // The decoded registration supplies the three values checked next: person type,
			   	  // person id and event id; the other arguments are constants in this call.
			   	  org.belrerio.set.model2.Registration cr = QrCodeReaderFrame.parseCode(result, "", -1, 0,false);
	 				 // Only scans that pass isValidScan get person data and the listener
	 				 // notification below.
	 				 if(isValidScan(cr.getPersonType(), cr.getPersonId(), cr.getEventId())) {
	 					 
	 					 response.getWriter().println("<div class=\"card2\">");
	 					 response.getWriter().println("<div class=\"container\">");
	 					 
	 					 response.getWriter().println("<div class=\"centered\">");
	 					 response.getWriter().println("<img src=\"images/protest-pos.png\" height=\"100px\" border=\"0\">");
	 					 response.getWriter().println("</div>");

	 					// Athlete branch: the athlete is looked up by person id, then its club by
	 					// club number and the club's nation, and their names fill the card.
	 					if(cr.getPersonType().equals("pid")) {
		 					
		 					//person data
		 					org.belrerio.set.model2.Athlete ath = AthleteDao.findByNnr(cr.getPersonId());	
	 						org.belrerio.set.model2.Club club = ClubQueries.findClubByNumber(ath.getClubNumber());
	 						org.belrerio.set.model2.Country nat = NationDao.findNationById(club.getNationId());
	 						response.getWriter().println("<h1>ATHLETE<h1>");
	 						response.getWriter().println("<h1>NAME: "+escapeHtml(ath.getName())+"</h1>");
	 						response.getWriter().println("<h1>ORGANIZATION: "+escapeHtml(club.getName())+"</h1>");	
	 						response.getWriter().println("<h1>COUNTRY: "+escapeHtml(nat.getDescription())+"</h1>");	
	 						
					 		// The photo is shown only if a file named after the person id exists,
					 		// e.g. id 42 looks for "/42.jpg" under the athletes photo path; the
					 		// same path is then written into the img src.
					 		if(FileUtils2.fileExists(PhotoPaths.athletesPhotoPath()+"/"+cr.getPersonId()+".jpg")) {
								response.getWriter().println("<div class=\"centered\">");
								response.getWriter().println("<img src=\"" + PhotoPaths.athletesPhotoPath() + "/" + cr.getPersonId()+".jpg\"  border=\"0\">");
								response.getWriter().println("</div>");
					 		}
					 		
	 				        // The card opened before the type checks is closed inside each branch,
	 				        // so any new person type must close its own two divs.
	 				        response.getWriter().println("</div>");
				 			response.getWriter().println("</div>");		
				 					
	 				        Vector<String> indcats = new Vector<String>();
	 			            Vector<String> teamcats = new Vector<String>();
	 			            Vector<String> teamcats2 = new Vector<String>();
	 			            Vector<String> teamcats3 = new Vector<String>();
	 				        // Both loaders fill the vectors passed in; only indcats and teamcats
	 				        // are printed below, and teamcats2 and teamcats3 are filled but not
	 				        // written.
	 				        RegistrationQueries.loadCategoryNamesForParticipant(indcats, ath);
	 				        RegistrationQueries.loadTeamCategoriesForParticipant(teamcats, teamcats2, teamcats3, ath);
	 					
				 					
	 				 		// The categories card is written only when the athlete has at least
	 				 		// one individual or team category name.
	 				 		if(indcats.size() > 0 || teamcats.size() > 0) {				 				
		 							response.getWriter().println("<div class=\"card2\">");
		 					        response.getWriter().println("<div class=\"container\">");
		 					        response.getWriter().println("<h1>CATEGORIES<h1>");
		 					        
		 							for(int i1=0; i1<indcats.size(); i1++) {
		 								response.getWriter().println("<h1>"+escapeHtml(indcats.get(i1))+"</h1>");
		 							}
		 							for(int i1=0; i1<teamcats.size(); i1++) {
		 								response.getWriter().println("<h1>"+escapeHtml(teamcats.get(i1))+"</h1>");
		 							}			    
				 					
									response.getWriter().println("</div>");
									response.getWriter().println("</div>");
	 				 		}	
	 				 		
	 					}
					 					
	 				    // Coach branch: the club comes from the coach's club id, and the photo is
	 				    // looked up under the coaches photo path.
	 				    if(cr.getPersonType().equals("cid")) {
		 					
		 					//person data
		 					org.belrerio.set.model2.Person ath = org.belrerio.set.db.category.CoachDao.loadCoachById(cr.getPersonId());	
	 						org.belrerio.set.model2.Club club = ClubQueries.findClubByNumber(ath.getClubId());
	 						org.belrerio.set.model2.Country nat = NationDao.findNationById(club.getNationId());
	 						response.getWriter().println("<h3>COACH<h3>");
	 						response.getWriter().println("<h1>NAME: "+escapeHtml(ath.getFirstName()+" "+ath.getLastName())+"</h1>");
	 						response.getWriter().println("<h1>ORGANIZATION: "+escapeHtml(club.getName())+"</h1>");	
	 						response.getWriter().println("<h1>COUNTRY: "+escapeHtml(nat.getDescription())+"</h1>");	
	 						
					 		if(FileUtils2.fileExists(PhotoPaths.coachesPhotoPath()+"/"+cr.getPersonId()+".jpg")) {
								response.getWriter().println("<div class=\"centered\">");
								response.getWriter().println("<img src=\"" + PhotoPaths.coachesPhotoPath() + "/" + cr.getPersonId()+".jpg\"  border=\"0\">");
								response.getWriter().println("</div>");
					 		}
				 					
	 						response.getWriter().println("</div>");
	 						response.getWriter().println("</div>");
					 	}	
	 				    
	 				   // Referee branch: same layout as the coach card, reading the club number
	 				   // from the referee record and the photo from the referees photo path.
	 				   if(cr.getPersonType().equals("rid")) {
		 					
		 					//person data
		 					org.belrerio.set.model2.MemberRecord ath = org.belrerio.set.db.category.RefereeDao2.loadReferee(cr.getPersonId());	
	 						org.belrerio.set.model2.Club club = ClubQueries.findClubByNumber(ath.getClubNumber());
	 						org.belrerio.set.model2.Country nat = NationDao.findNationById(club.getNationId());
	 						response.getWriter().println("<h3>REFEREE<h3>");
	 						response.getWriter().println("<h1>NAME: "+escapeHtml(ath.getFirstName()+" "+ath.getLastName())+"</h1>");
	 						response.getWriter().println("<h1>ORGANIZATION: "+escapeHtml(club.getName())+"</h1>");	
	 						response.getWriter().println("<h1>COUNTRY: "+escapeHtml(nat.getDescription())+"</h1>");	
	 						
					 		if(FileUtils2.fileExists(PhotoPaths.refereesPhotoPath()+"/"+cr.getPersonId()+".jpg")) {
								response.getWriter().println("<div class=\"centered\">");
								response.getWriter().println("<img src=\"" + PhotoPaths.refereesPhotoPath() + "/" + cr.getPersonId()+".jpg\"  border=\"0\">");
								response.getWriter().println("</div>");
					 		}
				 					
	 						response.getWriter().println("</div>");
	 						response.getWriter().println("</div>");
					 	}	
					 				 
	 				   // Official branch: unlike the others it prints no type heading and no
	 				   // country; the name and the club name, after Club.extractClubName, are
	 				   // upper-cased by NameCleaner.
	 				   if(cr.getPersonType().equals("oid")) {
		 					
		 					//person data
		 					org.belrerio.set.model2.Participant2 ath = org.belrerio.set.db.category.OfficialDao.findById(cr.getPersonId());	
	 						org.belrerio.set.model2.Club club = ClubQueries.findClubByNumber(ath.getClubNumber());
	 						NationDao.findNationById(club.getNationId());
	 						response.getWriter().println("<h1>"+escapeHtml(NameCleaner.cleanUpperCase(ath.getFirstName()+" "+ath.getLastName()))+"</h1>");
	 						response.getWriter().println("<h2>"+escapeHtml(NameCleaner.cleanUpperCase(org.belrerio.set.model2.Club.extractClubName(club.getName())))+"</h2>");	
	 						
					 		if(FileUtils2.fileExists(PhotoPaths.officialsPhotoPath()+"/"+cr.getPersonId()+".jpg")) {
								response.getWriter().println("<div class=\"centered\">");
								response.getWriter().println("<img src=\"" + PhotoPaths.officialsPhotoPath() + "/" + cr.getPersonId()+".jpg\"  border=\"0\">");
								response.getWriter().println("</div>");
					 		}
				 					
	 						response.getWriter().println("</div>");
	 						response.getWriter().println("</div>");
					 	}
					 				 
	 				   
					 	// Press branch: the registration is loaded by the id as a string, the
					 	// country comes straight from it instead of from a club, and the photo
					 	// file is named press_photo_<id>.jpg under the officials photo path.
					 	if(cr.getPersonType().equals("pressid")) {
		 					
		 					//person data
		 					Official ath = PressRegistrationDao.loadRegistration(""+cr.getPersonId());	
	 						org.belrerio.set.model2.Country nat = NationDao.findNationById(ath.getCountryId());
	 						response.getWriter().println("<h3>PRESS<h3>");
	 						response.getWriter().println("<h1>NAME: "+escapeHtml(ath.getFirstName()+" "+ath.getLastName())+"</h1>");
	 						response.getWriter().println("<h1>MEDIA: "+escapeHtml(ath.getMediaName())+"</h1>");	
	 						response.getWriter().println("<p>COUNTRY: "+escapeHtml(nat.getDescription())+"</h1>");	
	 						
					 		if(FileUtils2.fileExists(PhotoPaths.officialsPhotoPath()+"/"+"press_photo_"+cr.getPersonId()+".jpg")) {
								response.getWriter().println("<div class=\"centered\">");
								response.getWriter().println("<img src=\"" + PhotoPaths.officialsPhotoPath() + "/press_photo_" + cr.getPersonId()+".jpg\" border=\"0\">");
								response.getWriter().println("</div>");
					 		}
				 					
	 						response.getWriter().println("</div>");
	 						response.getWriter().println("</div>");
					 	}

					 	// Reached once for each valid scan whatever the person type, forwarding
					 	// the raw code string to the main frame's listeners with the number 7.
					 	MainFrame.getInstance().notifyListeners(7, result); 			     
					   
	 				    
	 				 } else {
				 		//no access
					        response.getWriter().println("<div class=\"card2\">");
					        response.getWriter().println("<div class=\"container\">");
						    response.getWriter().println("<div class=\"centered\">");
					        response.getWriter().println("<img src=\"images/protest-neg.png\"  height=\"100px\"  border=\"0\">");
					        response.getWriter().println("</div>");
					        response.getWriter().println("</div>");
					        response.getWriter().println("</div>");				 						 		
				 	 }
			   }
			}
		    

		    response.getWriter().println("<script language=\"JavaScript\" type=\"text/javascript\">");
		    response.getWriter().println("function closeMe(){");
		    response.getWriter().println("self.close();");
		    response.getWriter().println("} ");
		    // closeMe runs after 6000 milliseconds, so the page tries to close its own window six
		    // seconds after loading; the script is written for every call, whether the scan was
		    // valid, invalid or skipped.
		    response.getWriter().println("window.setTimeout(\"closeMe()\", 6000);");
		    response.getWriter().println("</script>");
		    
    		response.getWriter().println("</body>");
    		response.getWriter().println("</html>");

 

		} catch(IOException e) {
		}
	}    
	
	private boolean isValidScan(String persontype, int personid, int eventid) {
		// A scan is rejected when the type is empty, the id is zero or negative, or its event id
		// differs from the current event number; with current event 12, a scan carrying event 11
		// or person id 0 returns false.
		if(persontype.equals("") || personid<=0 || eventid!=org.belrerio.set.model2.EventData.getInstance().getNumber()) {
			return false;
		}
		return true;
	}

	/**
	 * Replaces the five HTML-special characters with entities, so "A&B <x>" becomes "A&amp;B
	 * &lt;x&gt;"; a null input becomes the literal text "null", just as string concatenation would
	 * render it.
	 */
	private static String escapeHtml(String s) {
		if(s == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder(s.length());
		for(int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch(c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
