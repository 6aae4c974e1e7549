/*
 * Serves a browser page that scans QR badges with the device camera, and answers each scan with an
 * HTML fragment describing the scanned person. Both GET and POST dispatch on the code parameter.
 * When it is missing or empty, the full scanner page is written. Otherwise the decoded text is
 * parsed into a Registration, and its person type picks a lookup of an athlete, coach, referee,
 * official or press record. Only the coach path also writes to storage, stamping an attendance
 * time into the coach record. Both paths read event state from the EventData singleton and skip
 * event content when no event exists.
 */
package org.belrerio.set.server.servlet.accesscontrol;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.R.PhotoPaths;
import org.belrerio.set.N.validation.CommentTags;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.OfficialDao;
import org.belrerio.set.db.category.PressRegistrationDao;
import org.belrerio.set.db.category.RefereeDao2;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.CoachDao;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.Official;
import org.belrerio.set.model2.MemberRecord;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Person;
import org.belrerio.set.model2.Registration;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Participant2;
import org.belrerio.set.io.FileUtils2;
import org.belrerio.set.webcam.QrCodeReaderFrame;
import org.belrerio.set.utils.date.DateUtils;

public class AccessControlServlet2 extends HttpServlet {
	
	public static final String COACH_TRACKING = "coachtracking";

	
	/**
	 * Sets status 200 and the HTML content type before any output is written, then routes on code.
	 * A null or empty value means a fresh page load. Any other value is a scan sent back by the
	 * page's own script.
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
			
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
		
		String code = "";		
		// If getParameter throws, code keeps its initial empty string and the request is treated
		// as a new page load. A parameter that is simply absent yields null, which the check below
		// also treats as a page load.
		try {
			code = request.getParameter("code");
		}
		catch (Exception ex) {
			
		}
		
		if ((code == null) || (code.equals(""))) {
			// new scan request
			renderAccessControl(request, response);
		}
		else {
			// scan result
			renderScanResult(request, response);
		}		
	}
	
	/**
	 * Same dispatch as doGet, so the scanner script's request is answered the same way whichever
	 * HTTP method it uses.
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response) 
			throws ServletException, IOException {
				
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
		
		String code = "";		
		try {
			code = request.getParameter("code");
		}
		catch (Exception ex) {
			
		}
		
		if ((code == null) || (code.equals(""))) {
			// new scan request
			renderAccessControl(request, response);
		}
		else {
			// scan result
			renderScanResult(request, response);
		}
	}
	
	/**
	 * Writes a complete HTML document. An IOException from the writer is swallowed, so a failed
	 * write leaves a truncated page with status 200 and no logged error.
	 */
	private void renderAccessControl(HttpServletRequest request, HttpServletResponse response) {
		try {
			
		    response.getWriter().println("<html>");
		    
		    // The head loads jQuery and accesscontrol.js before the body. The inline script at the
		    // end of the page calls sendAjax, which none of the markup written here defines.
		    response.getWriter().println("<head>"
		    		+ "\t\t\t\t        <meta charset='UTF-8'>"
		    		+ "\t\t\t\t        <title>Access Control</title>"
		    		+ "\t\t\t\t        <script src='js/jquery.min.js'></script>"
		    		+ "\t\t\t\t        <script src='js/accesscontrol.js'></script>"
		    		+ "\t\t\t\t    </head>");
		    
		    response.getWriter().println("<style type=\"text/css\">");
		    
		    response.getWriter().println("body { "
                    + "background:#000000; "
                    + "color:#ffffff; "
                    + "font-family: Helvetica,Arial,sans-serif;"
                    + "font-size: 14px;"
                    + "margin: 0;"
                    + "padding: 0;"
                    + "text-align: center;"
                    + "background-image: url(images/award-cermony/award-bg-9.jpg);"
                    + "background-repeat: no-repeat;"
                    + "background-position: center center;"
                    + "background-attachment: fixed;"
                    + "background-size: cover;"
                    + "}");
		    
		    response.getWriter().println(".card { "
                    + "color:#ffffff; "
                    + "box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); "
                    + "transition: 0.3s;  "
                    + "background:rgba(255,255,255,0.1);"
                    + "text-align: left; "
                    + "margin-left: auto; margin-right: auto; "
                    + "margin-bottom: 30px;"
                    + "}");
		    response.getWriter().println(".card:hover { "
                    + "box-shadow: 0 8px 16px 0 rgba(209,210,255,0.7)" + ";"
                    + "}");
		    
		    response.getWriter().println(".container {  padding: 2px 16px;}");
		    
		    response.getWriter().println(".card2 { "
                    + "color:#ffffff; "
                    + "box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); "
                    + "transition: 0.3s;  "
                    + "background:rgba(255,255,255,0.1);"
                    + "text-align: center; "
                    + "margin-left: auto; margin-right: auto; "
                    + "margin-bottom: 30px;"
                    + "}");
		    
		    response.getWriter().println("select {font-size: 2vw; width: 90%; "
		    		+ "text-align: center; "
		    		+ "text-align-last: center; "
		    		+ "-moz-text-align-last: center; "
		    		+ "background-color: #ffffff; "
		    		+ "color: #000000}");
		    
		    response.getWriter().println("img {  max-width:100%;height: auto;}");
		    response.getWriter().println(".centered {margin: auto;width: 100%;}");
		    response.getWriter().println("a { color:#ffffff;"
                    + "text-decoration:none"
                    + "}");
		    response.getWriter().println("a:hover { color: rgba(168,170,255,1); }");
		    
		    response.getWriter().println("</style>");
		    
		    response.getWriter().println("<body>");
		    
		    response.getWriter().println("<div class=\"centered\">");
		    response.getWriter().println("<img src=\"images/sportdata-logo-klein.png\" border=\"0\">");
		    response.getWriter().println("</div>");
		    
			// check whether there are events
			if ((EventData.getInstance() != null) && (EventData.getInstance().getNumber() > 0)) {
				// there are events		
				// print event name
				response.getWriter().println("<div class=\"card2\">");
			    response.getWriter().println("<div class=\"container\">");
			    // The event designation is upper-cased for the heading, so getDesignation must
			    // return non-null. A NullPointerException here is not an IOException, so it is not
			    // caught by this method.
			    response.getWriter().println("<h1>"+EventData.getInstance().getDesignation().toUpperCase()+"</h1>");
			    response.getWriter().println("</div>");
			    response.getWriter().println("</div>");
			    
			    // print access control type
			    response.getWriter().println("<div class=\"card2\">");
			    response.getWriter().println("<div class=\"container\">");
			    response.getWriter().println("<h1>COACH ATTENDANCE TRACKING</h1>");
			    response.getWriter().println("</div>");
			    response.getWriter().println("</div>");
			   
			    // camera selection
			    response.getWriter().println("<div class=\"card2\">");
			    response.getWriter().println("<div class=\"container\">");
			    // This select starts empty. The inline script fills it through WebCodeCamJS
			    // buildSelectMenu, and it finds the element with querySelector('select'), which
			    // returns the first select on the page.
			    response.getWriter().println("<select></select>");
			    response.getWriter().println("</div>");
			    response.getWriter().println("</div>");
			    
			    // print qrcode reader
			    response.getWriter().println("<div class=\"card2\">");
			    response.getWriter().println("<div class=\"container\">");
			    // The canvas is the decoder's drawing target, located by the selector 'canvas' in
			    // the script. Adding another canvas before it would redirect the camera output.
			    response.getWriter().println("<canvas></canvas>");
			    response.getWriter().println("</div>");
			    response.getWriter().println("</div>");
			} 
			
			// scan result
			response.getWriter().println("<div id=\"scanresult\">");
			response.getWriter().println("</div>");
			 			
			// Each time a code is decoded, result.code is passed through encodeURIComponent. It is
			// appended as the code parameter to the current URL with its query string cut off, and
			// the result goes to sendAjax. For example, a page at /ac?x=1 scanning the text "A
			// B&C" requests /ac?code=A%20B%26C. That request takes the renderScanResult branch.
			// Changing the camera in the select stops and restarts the decoder.
			response.getWriter().println("<script type='text/javascript' src='js/qrcodelib.js'></script>"
		    		+ "\t\t\t\t        <script type='text/javascript' src='js/webcodecamjs.js'></script>"
		    		+ "\t\t\t\t        <script type='text/javascript'>"
		    		+ "\t\t\t\t        \tvar txt = 'innerText' in HTMLElement.prototype ? 'innerText' : 'textContent';"
		    		+ "\t\t\t\t            var arg = {"
		    		+ "\t\t\t\t                resultFunction: function(result) {"
		    		+ "\t\t\t\t                \tvar resultencoded = encodeURIComponent(result.code);"
		    		+ "\t\t\t\t                \tvar url = window.location.href.split('?')[0];"
		    		+ "\t\t\t\t                    sendAjax(url+'?code='+resultencoded);"
		    		+ "\t\t\t\t                }"
		    		+ "\t\t\t\t            };"
		    		+ "\t\t\t\t            var decoder = new WebCodeCamJS('canvas').buildSelectMenu('select', 'environment|back').init(arg).play();"
		    		+ "\t\t\t\t            document.querySelector('select').addEventListener('change', function(){"
		    		+ "\t\t\t\t            \tdecoder.stop().play();"
		    		+ "\t\t\t\t            });"
		    		+ "\t\t\t\t        </script>");
			
		    response.getWriter().println("</body>");		    
		    response.getWriter().println("</html>");
		    
			
		} catch (IOException ex) {
			
		}
	}
	
	/**
	 * Writes only an HTML fragment, with no html or body tags. Every exception is caught and its
	 * stack trace printed. A failed lookup therefore leaves the fragment cut off mid-card while
	 * the status stays 200. When no event exists, nothing is written at all.
	 */
	private void renderScanResult(HttpServletRequest request, HttpServletResponse response) {
		try {
			// check whether there are events
			if ((EventData.getInstance() != null) && (EventData.getInstance().getNumber() > 0)) {
			
				String code = "";
				
				try {
					code = request.getParameter("code");
				}
				catch (Exception ex) {
					
				}
				
				if ((code != null) && (!code.equals(""))) {
					// parse scan
					String result = java.net.URLDecoder.decode(code, "UTF-8");						
					// The fixed extra arguments are passed as they are. Only the returned person
					// type and person id are used below. If parseCode returned null, the next line
					// would throw and the outer catch would end the fragment.
					Registration registration = QrCodeReaderFrame.parseCode(result, "", -1, 0, false);
					// The branches below are independent if statements that compare the person
					// type exactly: pid, cid, rid, oid and pressid. Each branch fills the card
					// opened here and closes it itself.
					if (isValidPerson(registration.getPersonType(), registration.getPersonId())) {
						
						response.getWriter().println("<div class=\"card2\">");
					    response.getWriter().println("<div class=\"container\">");
					    
						// The athlete branch resolves a chain of lookups: the athlete by id, then
						// the club by the athlete's club number, then the nation by the club's
						// nation id. A missing record at any step throws, and the outer catch
						// stops the output there.
						if (registration.getPersonType().equals("pid")) {
							
							response.getWriter().println("<div class=\"centered\">");
							response.getWriter().println("<img src=\"images/protest-neg.png\"  height=\"100px\"  border=\"0\">");
							response.getWriter().println("</div>");
							
							Athlete ath = AthleteDao.findByNnr(registration.getPersonId());
							Club club = ClubQueries.findClubByNumber(ath.getClubNumber());
							Country nat = NationDao.findNationById(club.getNationId());							
							response.getWriter().println("<h1>ATHLETE<h1>");
							response.getWriter().println("<h1>NAME: "+ath.getName()+"</h1>");	
							response.getWriter().println("<h1>CLUB/TEAM: "+club.getName()+"</h1>");	
							response.getWriter().println("<h1>COUNTRY: "+nat.getDescription()+"</h1>");	
							
							// The same string is used twice: it is checked as a file on the server
							// and written as the img src. For example, id 42 gives
							// athletesPhotoPath()+"/42.jpg". If no photo exists, the card simply
							// has no image.
							if (FileUtils2.fileExists(PhotoPaths.athletesPhotoPath()+"/"+registration.getPersonId()+".jpg")) {
								response.getWriter().println("<div class=\"centered\">");
								response.getWriter().println("<img src=\""+PhotoPaths.athletesPhotoPath()+"/"+registration.getPersonId()+".jpg\"  border=\"0\">");
								response.getWriter().println("</div>");
							}
							
							// Closes the container and card opened before the branch, so the
							// categories card below is rendered as a separate sibling card.
							response.getWriter().println("</div>");
						    response.getWriter().println("</div>");	
						    
						    // athletes categories
							Vector<String> indcats = new Vector<String>();
							Vector<String> teamcats = new Vector<String>();
							Vector<String> teamcats2 = new Vector<String>();
							Vector<String> teamcats3 = new Vector<String>();
							// The individual category names go into indcats. The team loader fills
							// three vectors, but only the first, teamcats, is printed. The
							// categories card appears only when at least one individual or team
							// category exists.
							RegistrationQueries.loadCategoryNamesForParticipant(indcats, ath);	
							RegistrationQueries.loadTeamCategoriesForParticipant(teamcats, teamcats2, teamcats3, ath);
							if ((indcats.size() > 0) || (teamcats.size() > 0)) {
								response.getWriter().println("<div class=\"card2\">");
							    response.getWriter().println("<div class=\"container\">");
							    
							    // atlhete categories
							    response.getWriter().println("<h1>CATEGORIES<h1>");
								for (int idx=0; idx < indcats.size(); idx++) {
									response.getWriter().println("<h1>"+indcats.get(idx)+"</h1>");
								}
								
								// team categories
								for (int idx=0; idx < teamcats.size(); idx++) {
									response.getWriter().println("<h1>"+teamcats.get(idx)+"</h1>");
								}
							    
							    response.getWriter().println("</div>");
							    response.getWriter().println("</div>");
							}
						    
						}
						
						// This is the only branch that can show the protest-pos image and the only
						// one that writes to storage. A coach whose loaded person id is 0 or less
						// is treated as not found. That case gets just the negative image, and the
						// card is left for the caller's markup.
						if (registration.getPersonType().equals("cid")) {
							Person ath = CoachDao.loadCoachById(registration.getPersonId());
							if (ath.getPersonId() > 0) {
								response.getWriter().println("<div class=\"centered\">");
								response.getWriter().println("<img src=\"images/protest-pos.png\" height=\"100px\" border=\"0\">");
								response.getWriter().println("</div>");
								
								// Coaches carry a club id rather than a club number. It is passed
								// to the same findClubByNumber lookup that the other branches use.
								Club club = ClubQueries.findClubByNumber(ath.getClubId());
								Country nat = NationDao.findNationById(club.getNationId());	
								response.getWriter().println("<h1>COACH<h1>");
								response.getWriter().println("<h1>NAME: "+ath.getFirstName()+" "+ath.getLastName()+"</h1>");	
								response.getWriter().println("<h1>CLUB/TEAM: "+club.getName()+"</h1>");	
								response.getWriter().println("<h1>COUNTRY: "+nat.getDescription()+"</h1>");
								
								if (FileUtils2.fileExists(PhotoPaths.coachesPhotoPath()+"/"+registration.getPersonId()+".jpg")) {		
									response.getWriter().println("<div class=\"centered\">");
									response.getWriter().println("<img src=\""+PhotoPaths.coachesPhotoPath()+"/"+registration.getPersonId()+".jpg\"  border=\"0\">");
									response.getWriter().println("</div>");
								}
								
								response.getWriter().println("</div>");
							    response.getWriter().println("</div>");
							    
							    // Adds a coach entry only when none exists for this id, so
							    // repeated scans of the same coach never create duplicate entries.
							    if (CoachDao.countCoachEntries(""+ath.getPersonId()) == 0) {
							    	// add coach entry
							    	CoachDao.addCoachEntry(""+ath.getPersonId(), 0, "");
							    }
							    
							    // add to comment
							    String comment = ath.getOther();
							    // Any earlier value between the coach attribute start and end tags
							    // is replaced with an empty string before the new one is appended.
							    // For example, an other field of "note" followed by an old stamp
							    // becomes "note" plus the start tag, the current date-time string
							    // and the end tag. saveCoach then persists the change, so each
							    // scan overwrites the stamp instead of piling up new ones.
							    comment = CommentTags.replaceTag(comment, CommentTags.coAttrStartTag, CommentTags.coAttrEndTag, "");
							    ath.setOther(comment+CommentTags.coAttrStartTag+DateUtils.currentDateTimeFileName()+CommentTags.coAttrEndTag); CoachDao.saveCoach(ath);
							}
							else {
								response.getWriter().println("<div class=\"centered\">");
								response.getWriter().println("<img src=\"images/protest-neg.png\"  height=\"100px\"  border=\"0\">");
								response.getWriter().println("</div>");
							}						
						}
						
						// The referee branch follows the athlete pattern: the referee record, then
						// the club by club number, then the nation. The photo is looked up under
						// the referees path.
						if (registration.getPersonType().equals("rid")) {
							
							response.getWriter().println("<div class=\"centered\">");
							response.getWriter().println("<img src=\"images/protest-neg.png\"  height=\"100px\"  border=\"0\">");
							response.getWriter().println("</div>");
							
							MemberRecord ath = RefereeDao2.loadReferee(registration.getPersonId());
							Club club = ClubQueries.findClubByNumber(ath.getClubNumber());
							Country nat = NationDao.findNationById(club.getNationId());
							response.getWriter().println("<h1>REFEREE<h1>");
							response.getWriter().println("<h1>NAME: "+ath.getFirstName()+" "+ath.getLastName()+"</h1>");	
							response.getWriter().println("<h1>CLUB/TEAM: "+club.getName()+"</h1>");	
							response.getWriter().println("<h1>COUNTRY: "+nat.getDescription()+"</h1>");	
							
							if (FileUtils2.fileExists(PhotoPaths.refereesPhotoPath()+"/"+registration.getPersonId()+".jpg")) {
								response.getWriter().println("<div class=\"centered\">");
								response.getWriter().println("<img src=\""+PhotoPaths.refereesPhotoPath()+"/"+registration.getPersonId()+".jpg\"  border=\"0\">");
								response.getWriter().println("</div>");
							}
							
							response.getWriter().println("</div>");
						    response.getWriter().println("</div>");
						}
						
						// The official branch resolves club and nation the same way and looks up
						// the photo under the officials path by id.
						if (registration.getPersonType().equals("oid")) {
							response.getWriter().println("<div class=\"centered\">");
							response.getWriter().println("<img src=\"images/protest-neg.png\"  height=\"100px\"  border=\"0\">");
							response.getWriter().println("</div>");
							
							Participant2 ath = OfficialDao.findById(registration.getPersonId());
							Club club = ClubQueries.findClubByNumber(ath.getClubNumber());
							Country nat = NationDao.findNationById(club.getNationId());
							response.getWriter().println("<h1>OFFICIAL<h1>");
							response.getWriter().println("<h1>NAME: "+ath.getFirstName()+" "+ath.getLastName()+"</h1>");	
							response.getWriter().println("<h1>CLUB/TEAM: "+club.getName()+"</h1>");	
							response.getWriter().println("<h1>COUNTRY: "+nat.getDescription()+"</h1>");	
							
							if (FileUtils2.fileExists(PhotoPaths.officialsPhotoPath()+"/"+registration.getPersonId()+".jpg")) {
								response.getWriter().println("<div class=\"centered\">");
								response.getWriter().println("<img src=\""+PhotoPaths.officialsPhotoPath()+"/"+registration.getPersonId()+".jpg\"  border=\"0\">");
								response.getWriter().println("</div>");
							}
							
							response.getWriter().println("</div>");
						    response.getWriter().println("</div>");
						}
						
						// Press records are resolved without a club: the nation comes straight
						// from the record's country id. The photo lives in the officials folder
						// with a press_photo_ prefix. For example, id 7 gives
						// officialsPhotoPath()+"/press_photo_7.jpg".
						if (registration.getPersonType().equals("pressid")) {
							response.getWriter().println("<div class=\"centered\">");
							response.getWriter().println("<img src=\"images/protest-neg.png\"  height=\"100px\"  border=\"0\">");
							response.getWriter().println("</div>");
							
							Official ath = PressRegistrationDao.loadRegistration(""+registration.getPersonId());
							
							Country nat = NationDao.findNationById(ath.getCountryId());
							response.getWriter().println("<h1>PRESS<h1>");
							response.getWriter().println("<h1>NAME: "+ath.getFirstName()+" "+ath.getLastName()+"</h1>");	
							response.getWriter().println("<h1>MEDIA: "+ath.getMediaName()+"</h1>");	
							response.getWriter().println("<p>COUNTRY: "+nat.getDescription()+"</h1>");	
							
							if (FileUtils2.fileExists(PhotoPaths.officialsPhotoPath()+"/press_photo_"+registration.getPersonId()+".jpg")) {
								response.getWriter().println("<div class=\"centered\">");
								response.getWriter().println("<img src=\""+PhotoPaths.officialsPhotoPath()+"/press_photo_"+registration.getPersonId()+".jpg\" border=\"0\">");
								response.getWriter().println("</div>");
							}
							
							response.getWriter().println("</div>");
						    response.getWriter().println("</div>");
						}
					}
					else {
						// A scan that fails isValidPerson produces a complete card that holds only
						// the negative image.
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
				
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Returns true exactly when the type is non-empty and the id is positive. For example, ("cid",
	 * 0) and ("", 5) both return false. A null type throws a NullPointerException, which the
	 * caller's catch absorbs.
	 */
	private boolean isValidPerson(String persontype, int personid) {
		if ((!persontype.equals("")) && (personid > 0)) {
			return true;
		}
		return false;
	    
	}
}
