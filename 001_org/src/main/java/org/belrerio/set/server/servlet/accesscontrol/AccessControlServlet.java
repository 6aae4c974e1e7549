/*
 * Serves a browser access-control page that reads QR codes with the device camera and shows, for
 * each scan, whether the code belongs to the currently loaded event and who it identifies. A
 * request without a code parameter gets the full scanning page, whose inline script sends every
 * decoded code back to the same path as a code query parameter. A request with a code gets only an
 * HTML fragment: a positive or negative image and, for a valid scan, the person's details looked
 * up by person type. Both paths read the shared EventData instance and produce output only when
 * its number is above zero.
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
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.CoachDao;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.OfficialDao;
import org.belrerio.set.db.category.PressRegistrationDao;
import org.belrerio.set.db.category.RefereeDao2;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.io.FileUtils2;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.MemberRecord;
import org.belrerio.set.model2.Official;
import org.belrerio.set.model2.Participant2;
import org.belrerio.set.model2.Person;
import org.belrerio.set.model2.Registration;
import org.belrerio.set.webcam.QrCodeReaderFrame;

/**
 * Holds no instance state, so one servlet instance can answer any number of concurrent scans; each
 * response depends only on its request and the shared EventData.
 */
public class AccessControlServlet extends HttpServlet {

	public static final String ACCESS_CONTROL_NAME	= "accesscontrol";
	
	public AccessControlServlet() {

	}
	
	/**
	 * Sets status 200 and HTML content type before choosing the renderer, so even an empty
	 * fragment is returned as a successful HTML response.
	 */
	protected void doGet(final HttpServletRequest aRequest, final HttpServletResponse aResult) throws ServletException, IOException {
		aResult.setContentType("text/html");
		aResult.setStatus(HttpServletResponse.SC_OK);
		
		// getParameter returns null when the parameter is absent, so both null and an empty value
		// fall through to the full page.
		String code = "";
		try {
			code = aRequest.getParameter("code");
		} catch (Exception ex) {			
		}
		
		if (code!=null && !code.equals("")) {
			renderScanResult(aRequest, aResult);
		} else {
			renderPage(aRequest, aResult);
		}	
		
		
    }

	/**
	 * Uses exactly the same dispatch as doGet, so the camera script may reach this servlet with
	 * either method.
	 */
	protected void doPost(final HttpServletRequest aRequest, final HttpServletResponse aResult) throws ServletException, IOException {
		aResult.setContentType("text/html");
		aResult.setStatus(HttpServletResponse.SC_OK);
		
		String code = "";
		try {
			code = aRequest.getParameter("code");
		} catch (Exception ex) {			
		}
		
		if (code!=null && !code.equals("")) {
			renderScanResult(aRequest, aResult);
		} else {
			renderPage(aRequest, aResult);
		}
				
    }

	/**
	 * Writes a complete HTML document in one pass; an IOException from the writer is swallowed,
	 * which can leave the client with a truncated page.
	 */
	private void renderPage(final HttpServletRequest aRequest, final HttpServletResponse aResult) {
		try {
			
			aResult.getWriter().println("<html>");
			
				// The relative script and image paths resolve against the servlet's URL, so the js
				// and images folders must be served alongside it.
				aResult.getWriter().println("<head>\t\t\t\t        "
					+ "<meta charset='UTF-8'>\t\t\t\t        "
					+ "<title>Access Control</title>\t\t\t\t        "
					+ "<script src='js/jquery.min.js'></script>\t\t\t\t        "
					+ "<script src='js/accesscontrol.js'></script>\t\t\t\t    "
					+ "</head>");
				
			
			aResult.getWriter().println("<style type=\"text/css\">");
			
				aResult.getWriter().println("body { background:#000000; color:#ffffff; font-family: Helvetica,Arial,sans-serif;"
						+ "font-size: 14px;margin: 0;padding: 0;text-align: center;background-image: url(images/award-cermony/award-bg-9.jpg);"
						+ "background-repeat: no-repeat;background-position: center center;background-attachment: fixed;background-size: cover;}");
				
			
				aResult.getWriter().println(".card { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);"
						+ "text-align: left; margin-left: auto; margin-right: auto; margin-bottom: 30px;}");
				
				aResult.getWriter().println(".card:hover { box-shadow: 0 8px 16px 0 rgba(209,210,255,0.7);}");
			
				aResult.getWriter().println(".container {  padding: 2px 16px;}");
				
				aResult.getWriter().println(".card2 { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);"
						+ "text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px;}");
				
				aResult.getWriter().println("select {font-size: 2vw; width: 90%; text-align: center; text-align-last: center; -moz-text-align-last: center; "
						+ "background-color: #ffffff; color: #000000}");
				
				aResult.getWriter().println("img {  max-width:100%;height: auto;}");
				
				aResult.getWriter().println(".centered {margin: auto;width: 100%;}");
			
				aResult.getWriter().println("a { color:#ffffff;text-decoration:none}");
				
				aResult.getWriter().println("a:hover { color: rgba(168,170,255,1); }");
			
			aResult.getWriter().println("</style>");
			
			aResult.getWriter().println("<body>");
			
				aResult.getWriter().println("<div class=\"centered\">");
				aResult.getWriter().println("<img src=\"images/sportdata-logo-klein.png\" border=\"0\">");
				aResult.getWriter().println("</div>");
				
				// The event title, camera selector and canvas are written only when an event with
				// a positive number is loaded; otherwise the page shows the logo and an empty
				// result area only.
				if (EventData.getInstance()!=null && EventData.getInstance().getNumber()>0) {
					aResult.getWriter().println("<div class=\"card2\">");
						aResult.getWriter().println("<div class=\"container\">");
						  aResult.getWriter().println("<h1>"+escapeHtml(EventData.getInstance().getDesignation())+"</h1>");
						aResult.getWriter().println("</div>");
					aResult.getWriter().println("</div>");
					
					aResult.getWriter().println("<div class=\"card2\">");
						aResult.getWriter().println("<div class=\"container\">");
						  // Left empty on purpose: the inline script fills this select with the
						  // available cameras and finds it by tag name, so a second select element
						  // on the page would be picked up instead of this one.
						  aResult.getWriter().println("<select></select>");
						aResult.getWriter().println("</div>");
					aResult.getWriter().println("</div>");
					
					aResult.getWriter().println("<div class=\"card2\">");
						aResult.getWriter().println("<div class=\"container\">");
						  aResult.getWriter().println("<canvas></canvas>");
						aResult.getWriter().println("</div>");
					aResult.getWriter().println("</div>");
				}
				
				// Empty container with id scanresult; the page itself writes nothing into it, and
				// the inline script only sends codes, never writing into it directly.
				aResult.getWriter().println("<div id=\"scanresult\">");
				
				aResult.getWriter().println("</div>");
							                    
				
				// For each decoded code the script drops any query string from the current URL and
				// calls sendAjax with the encoded code. Example: a code read on page
				// path/accesscontrol?x=1 is sent to path/accesscontrol?code=... . Changing the
				// camera selection stops and restarts the decoder so the new camera is used.
				aResult.getWriter().println("<script type='text/javascript' src='js/qrcodelib.js'></script>\t\t\t\t        "
						+ "<script type='text/javascript' src='js/webcodecamjs.js'></script>\t\t\t\t        "
						+ "<script type='text/javascript'>\t\t\t\t        "
						+ "\tvar txt = 'innerText' in HTMLElement.prototype ? 'innerText' : 'textContent';\t\t\t\t            "
			            + "var arg = {\t\t\t\t                " 
			            + "resultFunction: function(result) {\t\t\t\t                "
			            + "\tvar resultencoded = encodeURIComponent(result.code);\t\t\t\t                "
			            + "\tvar url = window.location.href.split('?')[0];\t\t\t\t                    "
			            + "sendAjax(url+'?code='+resultencoded);\t\t\t\t                "
			            + "}\t\t\t\t            "
			            + "};\t\t\t\t            "			
			            + "var decoder = new WebCodeCamJS('canvas').buildSelectMenu('select', 'environment|back').init(arg).play();\t\t\t\t            "
			            + "document.querySelector('select').addEventListener('change', function(){\t\t\t\t            "
			            + "\tdecoder.stop().play();\t\t\t\t            "
			            + "});\t\t\t\t        "
				        + "</script>");
				
			aResult.getWriter().println("</body>");
		
		aResult.getWriter().println("</html>");
		} catch (IOException ex) {}
	}

	/**
	 * Writes only a fragment, not a full document. It yields nothing when no event with a positive
	 * number is loaded, and IOExceptions are swallowed.
	 */
	private void renderScanResult(final HttpServletRequest aRequest, final HttpServletResponse aResult) {
		try {
			// This check also guards isValidScan, which calls EventData.getInstance() again
			// without its own null check.
			if (EventData.getInstance()!=null && EventData.getInstance().getNumber()>0) {
				String code = "";
				try {
					code = aRequest.getParameter("code");
				} catch (Exception ex) {			
				}
				
				if (code!=null && !code.equals("")) {
					// The value returned by getParameter is decoded once more, so a literal plus
					// sign in it becomes a space and a percent sign followed by two hex digits
					// becomes the character they encode.
					String result = URLDecoder.decode(code, "UTF-8");
					// The parsed Registration supplies the person type, person id and event id
					// that every check below reads.
					Registration cr = QrCodeReaderFrame.parseCode(result, "" , -1, 0, false);
					
					// A scan fails, and only the negative image is written, when its event id
					// differs from the loaded event. Example: loaded event 12 and a code carrying
					// event 11 gives the negative result.
					if (isValidScan(cr.getPersonType(),cr.getPersonId(),cr.getEventId())) {
						aResult.getWriter().println("<div class=\"card2\">");
							aResult.getWriter().println("<div class=\"container\">");
							aResult.getWriter().println("<div class=\"centered\">");
							aResult.getWriter().println("<img src=\"images/protest-pos.png\" height=\"100px\" border=\"0\">");
							aResult.getWriter().println("</div>");							
						
							// The type checks are separate ifs, but a type string can equal at
							// most one literal, so at most one detail block is written. A valid
							// scan with any other type shows only the positive image, and the card
							// opened above stays unclosed.
							if (cr.getPersonType().equals("pid")) {
								Athlete ath = AthleteDao.findByNnr(cr.getPersonId());
								Club club = ClubQueries.findClubByNumber(ath.getClubNumber());
								Country nat = NationDao.findNationById(club.getNationId());
								aResult.getWriter().println("<h1>ATHLETE<h1>");
								aResult.getWriter().println("<h1>NAME: "+escapeHtml(ath.getName())+"</h1>");
								aResult.getWriter().println("<h1>CLUB/TEAM: "+escapeHtml(club.getName())+"</h1>");
								aResult.getWriter().println("<h1>COUNTRY: "+escapeHtml(nat.getDescription())+"</h1>");
								// The photo is shown only when a file named after the person id
								// exists, and the img src reuses the same path string that was
								// checked.
								if (FileUtils2.fileExists(PhotoPaths.athletesPhotoPath()+"/"+cr.getPersonId()+".jpg") ) {
									aResult.getWriter().println("<div class=\"centered\">");
									aResult.getWriter().println("<img src=\""+PhotoPaths.athletesPhotoPath()+"/"+cr.getPersonId()+".jpg\"  border=\"0\">");	
									aResult.getWriter().println("</div>");	
								}
								aResult.getWriter().println("</div>");
							aResult.getWriter().println("</div>");
							
							// Filled by the two RegistrationQueries calls; only indcats and
							// teamcats are printed below.
							Vector<String> indcats = new Vector<String>();
							Vector<String> teamcats = new Vector<String>();
							Vector<String> teamcats2 = new Vector<String>();
							Vector<String> teamcats3 = new Vector<String>();
														
							// Both loaders take the athlete record, so they run after the lookup
							// above.
							RegistrationQueries.loadCategoryNamesForParticipant(indcats, ath);
							RegistrationQueries.loadTeamCategoriesForParticipant(teamcats,teamcats2,teamcats3, ath);
							
							// The categories card is written only when at least one individual or
							// team category was found; the other two team lists do not affect
							// this.
							if (indcats.size()>0 || teamcats.size()>0) {
								aResult.getWriter().println("<div class=\"card2\">");
								aResult.getWriter().println("<div class=\"container\">");
								aResult.getWriter().println("<h1>CATEGORIES<h1>");
								for(int i=0;i<indcats.size();i++) {
									aResult.getWriter().println("<h1>"+escapeHtml(indcats.get(i))+"</h1>");	
								}
								for(int i=0;i<teamcats.size();i++) {
									aResult.getWriter().println("<h1>"+escapeHtml(teamcats.get(i))+"</h1>");	
								}
								aResult.getWriter().println("</div>");
								aResult.getWriter().println("</div>");
							}
							
							
						}
							
						
						
						// Coach details are resolved through the club found by the coach's club
						// id, and the country comes from that club's nation id.
						if (cr.getPersonType().equals("cid")) {
							Person ath = CoachDao.loadCoachById(cr.getPersonId());
							Club club = ClubQueries.findClubByNumber(ath.getClubId());
							Country nat = NationDao.findNationById(club.getNationId());
							aResult.getWriter().println("<h1>COACH<h1>");
							aResult.getWriter().println("<h1>NAME: "+escapeHtml(ath.getFirstName())+" "+escapeHtml(ath.getLastName())+"</h1>");
							aResult.getWriter().println("<h1>CLUB/TEAM: "+escapeHtml(club.getName())+"</h1>");
							aResult.getWriter().println("<h1>COUNTRY: "+escapeHtml(nat.getDescription())+"</h1>");
							if (FileUtils2.fileExists(PhotoPaths.coachesPhotoPath()+"/"+cr.getPersonId()+".jpg") ) {
								aResult.getWriter().println("<div class=\"centered\">");
								aResult.getWriter().println("<img src=\""+PhotoPaths.coachesPhotoPath()+"/"+cr.getPersonId()+".jpg\"  border=\"0\">");	
								aResult.getWriter().println("</div>");	
							}
							aResult.getWriter().println("</div>");
						aResult.getWriter().println("</div>");							
						}
						
						// Referee details follow the same club-then-nation lookup as the coach
						// branch, with the photo taken from the referees folder.
						if (cr.getPersonType().equals("rid")) {
							MemberRecord ath = RefereeDao2.loadReferee(cr.getPersonId());
							Club club = ClubQueries.findClubByNumber(ath.getClubNumber());
							Country nat = NationDao.findNationById(club.getNationId());
							aResult.getWriter().println("<h1>REFEREE<h1>");
							aResult.getWriter().println("<h1>NAME: "+escapeHtml(ath.getFirstName())+" "+escapeHtml(ath.getLastName())+"</h1>");
							aResult.getWriter().println("<h1>CLUB/TEAM: "+escapeHtml(club.getName())+"</h1>");
							aResult.getWriter().println("<h1>COUNTRY: "+escapeHtml(nat.getDescription())+"</h1>");
							if (FileUtils2.fileExists(PhotoPaths.refereesPhotoPath()+"/"+cr.getPersonId()+".jpg") ) {
								aResult.getWriter().println("<div class=\"centered\">");
								aResult.getWriter().println("<img src=\""+PhotoPaths.refereesPhotoPath()+"/"+cr.getPersonId()+".jpg\"  border=\"0\">");	
								aResult.getWriter().println("</div>");	
							}
							aResult.getWriter().println("</div>");
						aResult.getWriter().println("</div>");							
						}
						
						// Official details follow the same club-then-nation lookup, with the photo
						// taken from the officials folder.
						if (cr.getPersonType().equals("oid")) {
							Participant2 ath = OfficialDao.findById(cr.getPersonId());
							Club club = ClubQueries.findClubByNumber(ath.getClubNumber());
							Country nat = NationDao.findNationById(club.getNationId());
							aResult.getWriter().println("<h1>OFFICIAL<h1>");
							aResult.getWriter().println("<h1>NAME: "+escapeHtml(ath.getFirstName())+" "+escapeHtml(ath.getLastName())+"</h1>");
							aResult.getWriter().println("<h1>CLUB/TEAM: "+escapeHtml(club.getName())+"</h1>");
							aResult.getWriter().println("<h1>COUNTRY: "+escapeHtml(nat.getDescription())+"</h1>");
							if (FileUtils2.fileExists(PhotoPaths.officialsPhotoPath()+"/"+cr.getPersonId()+".jpg") ) {
								aResult.getWriter().println("<div class=\"centered\">");
								aResult.getWriter().println("<img src=\""+PhotoPaths.officialsPhotoPath()+"/"+cr.getPersonId()+".jpg\"  border=\"0\">");	
								aResult.getWriter().println("</div>");	
							}
							aResult.getWriter().println("</div>");
						aResult.getWriter().println("</div>");							
						}
						
						// Press entries have no club, so the country is read straight from the
						// registration's country id.
						if (cr.getPersonType().equals("pressid")) {								
							// The press lookup takes a string key, so the numeric person id is
							// turned into text by concatenation, for example 57 becomes "57".
							Official ath = PressRegistrationDao.loadRegistration(""+cr.getPersonId());
							Country nat = NationDao.findNationById(ath.getCountryId());
							aResult.getWriter().println("<h1>PRESS<h1>");
							aResult.getWriter().println("<h1>NAME: "+escapeHtml(ath.getFirstName())+" "+escapeHtml(ath.getLastName())+"</h1>");
							aResult.getWriter().println("<h1>MEDIA: "+escapeHtml(ath.getMediaName())+"</h1>");
							aResult.getWriter().println("<p>COUNTRY: "+escapeHtml(nat.getDescription())+"</h1>");
							// Press photos share the officials folder and are told apart by the
							// press_photo_ prefix, for example press_photo_57.jpg.
							if (FileUtils2.fileExists(PhotoPaths.officialsPhotoPath()+"/press_photo_"+cr.getPersonId()+".jpg") ) {
								aResult.getWriter().println("<div class=\"centered\">");
								aResult.getWriter().println("<img src=\""+PhotoPaths.officialsPhotoPath()+"/press_photo_"+cr.getPersonId()+".jpg\" border=\"0\">");	
								aResult.getWriter().println("</div>");	
							}
							aResult.getWriter().println("</div>");
						aResult.getWriter().println("</div>");							
						}
							
					} else {
						
						// Written for every scan that fails isValidScan; no person lookup is made
						// in this case.
						aResult.getWriter().println("<div class=\"card2\">");
							aResult.getWriter().println("<div class=\"container\">");
							aResult.getWriter().println("<div class=\"centered\">");
							aResult.getWriter().println("<img src=\"images/protest-neg.png\"  height=\"100px\"  border=\"0\">");
							aResult.getWriter().println("</div>");
						aResult.getWriter().println("</div>");
					aResult.getWriter().println("</div>");
					}
					
									
				}
			}
			
		} catch (IOException ex) {}
	}

	/**
	 * Valid only when the type is non-empty, the id is positive and the event id matches the
	 * loaded event. Example: type "rid", id 0 is rejected whatever its event id.
	 */
	private boolean isValidScan(String persontype,int personid,int eventid) {
		if (!persontype.equals("") && personid>0 && eventid==EventData.getInstance().getNumber()) {
			return true;
		}
		return false;
	}
	
	// Escapes stored values before they are written into the HTML page.
	private static String escapeHtml(Object value) {
		// String.valueOf turns a null argument into the text "null", so a missing value is written
		// as that word instead of failing.
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		// Each of the five markup characters is replaced by its entity and all others are copied
		// unchanged. Example: Tom & Jerry's becomes Tom &amp; Jerry&#39;s.
		for (int i=0;i<text.length();i++) {
			char ch = text.charAt(i);
			switch (ch) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(ch);
			}
		}
		return sb.toString();
	}
	
}
