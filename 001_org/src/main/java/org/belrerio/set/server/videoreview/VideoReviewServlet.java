/*
 * Receives video-review requests from scoring clients over HTTP and turns them into display-panel
 * events, serial-port messages and direct video-review messages. GET takes a side from the
 * vrrequest parameter and only does the direct sending, while POST reads one JSON line into a
 * ScoringData, records battery levels and dispatches by score name. A "SITCLIENT" post goes to
 * sendVideoReviewRequests and notifyVideoReviewListeners, which choose the side from scorer text
 * and referee number. A "point" post goes to the ByTeam pair, which choose it from the referee
 * number alone. All shared state is reached through the MainFrame singleton: its six control
 * panels, the VR UDP sender flag, the main serial port and the battery map.
 */
package org.belrerio.set.server.videoreview;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.device.ScoringData;
import org.belrerio.set.extension.serialinterface.port.SerialCommands;
import org.belrerio.set.db.category.ProtestDao;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.MatchIdCodec;

/**
 * Holds no per-request fields; each request builds its own ScoringData, so concurrent requests
 * meet only in MainFrame state.
 */
public class VideoReviewServlet extends HttpServlet
	{
	public static final String VIDEOREVIEW_PATH = "videoreview";
	
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException,IOException
    {
    	// Content type and status 200 are set before any processing, so a GET always answers 200
    	// whatever the parameter holds.
    	response.setContentType("text/html");
		response.setStatus(200);
		
		// Filled only from the vrrequest query parameter; GET never reads a request body.
		ScoringData obj = new ScoringData();
	       
        Map<String, String[]> paramap = request.getParameterMap();
        
        if (paramap.containsKey("vrrequest"))
        	{
        	// Only the first value of the parameter is used, and upper-casing makes "red" or "Red"
        	// match too. RED is paired with referee 2 so that the first branch of
        	// sendVideoReviewRequests (scorer contains RED or referee > 1) fires.
        	if (paramap.get("vrrequest")[0].toString().toUpperCase().equals("RED"))	
        		{
        		obj.setScorer("RED");
        		obj.setReferee(2);
        		}
        	}
        if (paramap.containsKey("vrrequest"))
    		{
        	// BLUE is paired with referee 1, which together with the scorer text satisfies only
        	// the second branch of sendVideoReviewRequests. A value such as "green", or a missing
        	// parameter, sets neither field.
        	if (paramap.get("vrrequest")[0].toString().toUpperCase().equals("BLUE"))	
    			{
    			obj.setScorer("BLUE");
    			obj.setReferee(1);
    			}
    		} 

        // Do the direct sendings for all clients
        if (!MainFrame.getInstance().isVrUdpSenderRunning()) 
        	{
        	// When the UDP sender is running the direct message is skipped here. GET never calls
        	// the panel notify methods, so no display event or serial message comes from this
        	// path.
        	VideoReviewServlet.sendVideoReviewRequests(obj);
        	}
        
		PrintWriter out = response.getWriter();
		// Same reply text on every GET, including ones with no vrrequest parameter.
		out.println("Video Review Request GET 200");        
    }
    
	// end get
    
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
        throws ServletException,IOException
        {
        try
        	{        	
        	// Only the first line of the body is read, so a JSON document spread over several
        	// lines is cut at the first line break and fails the checks or the parse below.
        	BufferedReader br = new BufferedReader(new InputStreamReader(request.getInputStream()));
        	String message = "";
        	if (br != null) message = br.readLine();
        	// Three cases are rejected with 400 before any parsing: end of stream (null), a blank
        	// line, or text without the substring "ScoreAction". The marker test is on the raw
        	// text, so it passes whether the word appears as a key or as a value.
        	if (message == null || message.trim().equals("") || message.indexOf("ScoreAction") < 0)
        		{
                response.setContentType("text/html");
                response.setStatus(400);
                PrintWriter out = response.getWriter();
                out.println("Request Json not valid");
        		return;
        		}
       
        	Gson gson = new Gson();
        	JsonParser jsonParser = new JsonParser();
        	// Parsing and re-serialising gives a compact JSON string. getAsJsonObject throws when
        	// the top level is not an object, for example an array, and that lands in the outer
        	// catch with 400 "Error processing scoring".
        	String json = jsonParser.parse(message).getAsJsonObject().toString();      	
        	// Gson maps the JSON fields onto ScoringData; later steps read the score name, scorer,
        	// referee, IMEI and battery level from it.
        	ScoringData obj = gson.fromJson(json, ScoringData.class);
        	// A case-sensitive substring test on the whole JSON text, so it matches the word as a
        	// key or inside any value, but "batteryLevel" would not match.
        	if (json.indexOf("batterylevel") > -1)
        		{
        		try
        			{
        	        // Both key and value are stored as strings; referee 2 with battery 80 becomes
        	        // "2" -> "80". Any exception is swallowed so that a battery problem never
        	        // blocks the scoring path below.
        	        MainFrame.getInstance().getAppBatteryLevels().put(""+obj.getReferee(), ""+obj.getBatteryLevel());
        			}
        		catch (Exception e) {}
        		}
        	obj.printAll();
        	// for all scorers:
        	boolean hasvalidscorer = false;
        	// Becomes true when at least one of the six control-panel display windows is visible
        	// and not iconified.
        	boolean sendscore = false;
   
        	// The SITCLIENT branch has no referee-assignment check, unlike the point branch below.
        	if (obj.getScoreName().equals("SITCLIENT")) 
        		{
        		// Do the direct sendings for all clients
		        if (!MainFrame.getInstance().isVrUdpSenderRunning()) 
		        	{
		        	// The direct send happens before the window checks, so it goes out even when
		        	// no panel is showing.
		        	VideoReviewServlet.sendVideoReviewRequests(obj);
		        	}
        		// Marks the message as accepted; the 200 reply below follows whether or not any
        		// panel is notified.
        		hasvalidscorer = true;
        		// Check if some window is still open before sending a score
        		if (MainFrame.getInstance().getAnzControlPanel() != null && MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().isVisible() && MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().getExtendedState() != java.awt.Frame.ICONIFIED) 
        			{
        			sendscore = true;
        			}
        		if (MainFrame.getInstance().getControlPanelBjj() != null && MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().isVisible() && MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().getExtendedState() != java.awt.Frame.ICONIFIED) 
        			{
        			sendscore = true;
        			}
        		if (MainFrame.getInstance().getControlPanelGeneric() != null && MainFrame.getInstance().getControlPanelGeneric().getAnzeigeMain().isVisible() && MainFrame.getInstance().getControlPanelGeneric().getAnzeigeMain().getExtendedState() != java.awt.Frame.ICONIFIED) 
        			{
        			sendscore = true;
        			}
        		if (MainFrame.getInstance().getControlPanelContactjj() != null && MainFrame.getInstance().getControlPanelContactjj().getAnzeigeMain().isVisible() && MainFrame.getInstance().getControlPanelContactjj().getAnzeigeMain().getExtendedState() != java.awt.Frame.ICONIFIED) 
        			{
        			sendscore = true;
        			}
        		if (MainFrame.getInstance().getControlPanelJjfs() != null && MainFrame.getInstance().getControlPanelJjfs().getAnzeigeMain().isVisible() && MainFrame.getInstance().getControlPanelJjfs().getAnzeigeMain().getExtendedState() != java.awt.Frame.ICONIFIED) 
        			{
        			sendscore = true;
        			}
        		if (MainFrame.getInstance().getControlPanelFila() != null && MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().isVisible() && MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().getExtendedState() != java.awt.Frame.ICONIFIED) 
        			{
        			sendscore = true;
        			}
        		       		
        		// notifyVideoReviewListeners repeats the per-panel visibility test, so only panels
        		// that pass it receive the event.
        		if (sendscore) VideoReviewServlet.notifyVideoReviewListeners(obj);
        		
                response.setContentType("text/html");
				response.setStatus(200);
				PrintWriter out = response.getWriter();
				// A message that is accepted but not shown on any panel still gets this success
				// text.
				out.println("Scoring request successfully processed");
        		}        	        	
        	// "point" messages count only when MainFrame reports the sending device's IMEI as
        	// assigned for that referee, passed as a string (referee 1 becomes "1"). An unassigned
        	// device leaves hasvalidscorer false and gets 400.
        	if (obj.getScoreName().equals("point") && MainFrame.getInstance().hasAssignedRefereeVr(obj.getImei(), ""+obj.getReferee())) 
        		{
        		// Do the direct sendings for all clients
		        if (!MainFrame.getInstance().isVrUdpSenderRunning())
		        {
		        	// The ByTeam sender picks side A for referee 1 and side B for referee 2,
		        	// ignoring the scorer text.
		        	VideoReviewServlet.sendVideoReviewRequestsByTeam(obj);
		        }
        		// Referee numbers other than 1 or 2 are still accepted here and answered with 200,
        		// although the ByTeam methods send nothing for them.
        		hasvalidscorer = true;
        		// Check if some window is still open before sending a score
        		if (MainFrame.getInstance().getAnzControlPanel() != null && MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().isVisible() && MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().getExtendedState() != java.awt.Frame.ICONIFIED) 
        			{
        			sendscore = true;
        			}
        		if (MainFrame.getInstance().getControlPanelBjj() != null && MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().isVisible() && MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().getExtendedState() != java.awt.Frame.ICONIFIED) 
        			{
        			sendscore = true;
        			}
        		if (MainFrame.getInstance().getControlPanelGeneric() != null && MainFrame.getInstance().getControlPanelGeneric().getAnzeigeMain().isVisible() && MainFrame.getInstance().getControlPanelGeneric().getAnzeigeMain().getExtendedState() != java.awt.Frame.ICONIFIED) 
        			{
        			sendscore = true;
        			}
        		if (MainFrame.getInstance().getControlPanelContactjj() != null && MainFrame.getInstance().getControlPanelContactjj().getAnzeigeMain().isVisible() && MainFrame.getInstance().getControlPanelContactjj().getAnzeigeMain().getExtendedState() != java.awt.Frame.ICONIFIED) 
        			{
        			sendscore = true;
        			}
        		if (MainFrame.getInstance().getControlPanelJjfs() != null && MainFrame.getInstance().getControlPanelJjfs().getAnzeigeMain().isVisible() && MainFrame.getInstance().getControlPanelJjfs().getAnzeigeMain().getExtendedState() != java.awt.Frame.ICONIFIED) 
        			{
        			sendscore = true;
        			}
        		if (MainFrame.getInstance().getControlPanelFila() != null && MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().isVisible() && MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().getExtendedState() != java.awt.Frame.ICONIFIED) 
        			{
        			sendscore = true;
        			}
        		       		
        		// Uses the referee-number variant, matching the direct send above.
        		if (sendscore) VideoReviewServlet.notifyVideoReviewByTeam(obj);
        		
                response.setContentType("text/html");
				response.setStatus(200);
				PrintWriter out = response.getWriter();
				out.println("Scoring request successfully processed");
        		}
        	// Reached for any other score name, for example "foo", or a point from an unassigned
        	// device; "SITCLIENT" and "point" cannot both match, so at most one 200 body is
        	// written.
        	if (!hasvalidscorer)
        		{
                response.setContentType("text/html");
                response.setStatus(400);
                PrintWriter out = response.getWriter();
                out.println("Request Json not valid");
                return;
        		}
														        	
			}
        catch (Exception e)
        	{
        	// Covers parse errors and any exception thrown during dispatch. The nested try is
        	// needed because getWriter can throw IOException again, and that second failure is
        	// dropped.
        	try 
        		{
                response.setContentType("text/html");
                response.setStatus(400);
                PrintWriter out = response.getWriter();
                out.println("Error processing scoring");
        		} 
        	catch (IOException e1) {}
        	return;
        	}
        
		// end post
        }
    
    
    /**
     * For each of the six panels that is present, visible and not iconified, raises the
     * video-review request for side A, side B or both. Side A fires when the scorer contains RED
     * or the referee is above 1, and side B when the scorer contains BLUE and the referee is
     * exactly 1. Each side reads the match id and a competitor number from the panel's display,
     * and checks ProtestDao or the Fila flag before acting. It then notifies the panel's Acontrol
     * with a panel-specific code and, if the main serial port is open, sends a technical score.
     */
    public static void notifyVideoReviewListeners(ScoringData obj)
    	{
    	// forwards the objects to the AControl Class
    	if (MainFrame.getInstance().getAnzControlPanel() != null  && MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().isVisible() && MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().getExtendedState() != java.awt.Frame.ICONIFIED)
    		{
    		// With the values set by doGet, RED (referee 2) lands here and BLUE (referee 1) does
    		// not.
    		if (obj.getScorer().indexOf("RED") > -1 || obj.getReferee() > 1)
    			{
    			try
	    			{
	    			String matchid = MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().getMatchid();
	    			// The category id comes from the match id shown on this panel and is needed
	    			// for the protest lookup.
	    			int catid = MatchIdCodec.parseCategoryId(matchid);
	    			int akanr = MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().getAkanr(); 
                    // A special protest recorded for this category and competitor suppresses both
                    // the panel event and the serial message for this side.
                    if (!ProtestDao.hasSpecialProtest(catid, akanr))	    			
    				    {
		    			// Event codes are specific to each panel's Acontrol: 150/151 for this
		    			// panel, 179/180 for the Bjj, Generic, Contactjj and Jjfs panels, and
		    			// 194/195 for Fila.
		    			MainFrame.getInstance().getAnzControlPanel().getAcontrol().notifyListeners(150, "");
                        // The serial message is sent only while the main port is open; side A uses
                        // "1" with tag "VRREQ1".
                        if (MainFrame.getInstance().isMainSerialPortOpen()) SerialCommands.sendTechnicalScore(matchid, "1", "0", "0", "0", "VRREQ1");
    				    }
					}
    			catch (Exception e) {}
    			}
    		// Evaluated independently of the RED test above, so one message can trigger both sides
    		// if it satisfies both conditions.
    		if (obj.getScorer().indexOf("BLUE") > -1 && obj.getReferee() == 1)
    			{
    			try
	    			{
	    			String matchid = MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().getMatchid();
	    			int catid = MatchIdCodec.parseCategoryId(matchid);
	    			// Side B looks up the protest by aonr instead of akanr, otherwise following
	    			// the same steps as side A.
	    			int aonr = MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().getAonr();  
                    if (!ProtestDao.hasSpecialProtest(catid, aonr))
                        {
		    			MainFrame.getInstance().getAnzControlPanel().getAcontrol().notifyListeners(151, "");
                        // Side B uses "2" with tag "VRREQ2" on the same serial call.
                        if (MainFrame.getInstance().isMainSerialPortOpen()) SerialCommands.sendTechnicalScore(matchid, "2", "0", "0", "0", "VRREQ2");
				        }
					}
    			catch (Exception e) {}
    			}
    		
    		}
    	// Same two-sided handling for the Bjj panel, with event codes 179 for side A and 180 for
    	// side B.
    	if (MainFrame.getInstance().getControlPanelBjj() != null && MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().isVisible() && MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().getExtendedState() != java.awt.Frame.ICONIFIED) 
			{
			// Every side has its own try block; an exception, for instance from parsing the match
			// id, skips only that side and the remaining panels are still processed.
			if (obj.getScorer().indexOf("RED") > -1 || obj.getReferee() > 1)
				{
				try
	    			{
	    			String matchid = MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().getMatchid();
	    			int catid = MatchIdCodec.parseCategoryId(matchid);
	    			int akanr = MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().getAkanr(); 
                    if (!ProtestDao.hasSpecialProtest(catid, akanr))
	    			    {
		    			MainFrame.getInstance().getControlPanelBjj().getAcontrol().notifyListeners(179, "");
                        if (MainFrame.getInstance().isMainSerialPortOpen()) SerialCommands.sendTechnicalScore(matchid, "1", "0", "0", "0", "VRREQ1");
					    }
	    			}
    			catch (Exception e) {}
				}
			if (obj.getScorer().indexOf("BLUE") > -1 && obj.getReferee() == 1)
				{
				try
	    			{
	    			String matchid = MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().getMatchid();
	    			int catid = MatchIdCodec.parseCategoryId(matchid);
	    			int aonr = MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().getAonr();  
                    if (!ProtestDao.hasSpecialProtest(catid, aonr))
                        {
		    			MainFrame.getInstance().getControlPanelBjj().getAcontrol().notifyListeners(180, "");
                        if (MainFrame.getInstance().isMainSerialPortOpen()) SerialCommands.sendTechnicalScore(matchid, "2", "0", "0", "0", "VRREQ2");
					    }
	    			}
    			catch (Exception e) {}
				}
			
			}
    	// Generic panel, same steps and codes as the Bjj panel.
    	if (MainFrame.getInstance().getControlPanelGeneric() != null && MainFrame.getInstance().getControlPanelGeneric().getAnzeigeMain().isVisible() && MainFrame.getInstance().getControlPanelGeneric().getAnzeigeMain().getExtendedState() != java.awt.Frame.ICONIFIED) 
			{
			if (obj.getScorer().indexOf("RED") > -1 || obj.getReferee() > 1)
				{
				try
	    			{
	    			String matchid = MainFrame.getInstance().getControlPanelGeneric().getAnzeigeMain().getMatchid();
	    			int catid = MatchIdCodec.parseCategoryId(matchid);
	    			int akanr = MainFrame.getInstance().getControlPanelGeneric().getAnzeigeMain().getAkanr();
                    if (!ProtestDao.hasSpecialProtest(catid, akanr))
                        {
                        MainFrame.getInstance().getControlPanelGeneric().getAcontrol().notifyListeners(179, "");
                        if (MainFrame.getInstance().isMainSerialPortOpen()) SerialCommands.sendTechnicalScore(matchid, "1", "0", "0", "0", "VRREQ1");
					    }
                    }
    			catch (Exception e) {}
				}
			if (obj.getScorer().indexOf("BLUE") > -1 && obj.getReferee() == 1)
				{
				try
	    			{
	    			String matchid = MainFrame.getInstance().getControlPanelGeneric().getAnzeigeMain().getMatchid();
	    			int catid = MatchIdCodec.parseCategoryId(matchid);
	    			int aonr = MainFrame.getInstance().getControlPanelGeneric().getAnzeigeMain().getAonr(); 
                    if (!ProtestDao.hasSpecialProtest(catid, aonr))
                        {
		    			MainFrame.getInstance().getControlPanelGeneric().getAcontrol().notifyListeners(180, "");
                        if (MainFrame.getInstance().isMainSerialPortOpen()) SerialCommands.sendTechnicalScore(matchid, "2", "0", "0", "0", "VRREQ2");
					    }
	    			}
    			catch (Exception e) {}
				}
			}
    	// Contactjj panel, same steps and codes as the Bjj panel.
    	if (MainFrame.getInstance().getControlPanelContactjj() != null && MainFrame.getInstance().getControlPanelContactjj().getAnzeigeMain().isVisible() && MainFrame.getInstance().getControlPanelContactjj().getAnzeigeMain().getExtendedState() != java.awt.Frame.ICONIFIED) 
			{
			if (obj.getScorer().indexOf("RED") > -1 || obj.getReferee() > 1)
				{
				try
	    			{
	    			String matchid = MainFrame.getInstance().getControlPanelContactjj().getAnzeigeMain().getMatchid();
	    			int catid = MatchIdCodec.parseCategoryId(matchid);
	    			int akanr = MainFrame.getInstance().getControlPanelContactjj().getAnzeigeMain().getAkanr(); 
                    if (!ProtestDao.hasSpecialProtest(catid, akanr))
                        {
		    			MainFrame.getInstance().getControlPanelContactjj().getAcontrol().notifyListeners(179, "");
                        if (MainFrame.getInstance().isMainSerialPortOpen()) SerialCommands.sendTechnicalScore(matchid, "1", "0", "0", "0", "VRREQ1");
					    }
	    			}
    			catch (Exception e) {}
				}
			if (obj.getScorer().indexOf("BLUE") > -1 && obj.getReferee() == 1)
				{
				try
	    			{
	    			String matchid = MainFrame.getInstance().getControlPanelContactjj().getAnzeigeMain().getMatchid();
	    			int catid = MatchIdCodec.parseCategoryId(matchid);
	    			int aonr = MainFrame.getInstance().getControlPanelContactjj().getAnzeigeMain().getAonr(); 
	                if (!ProtestDao.hasSpecialProtest(catid, aonr))
                        {
		    			MainFrame.getInstance().getControlPanelContactjj().getAcontrol().notifyListeners(180, "");
                        if (MainFrame.getInstance().isMainSerialPortOpen()) SerialCommands.sendTechnicalScore(matchid, "2", "0", "0", "0", "VRREQ2");
					    }
	    			}
    			catch (Exception e) {}
				}
			}
    	// Jjfs panel, same steps and codes as the Bjj panel.
    	if (MainFrame.getInstance().getControlPanelJjfs() != null && MainFrame.getInstance().getControlPanelJjfs().getAnzeigeMain().isVisible() && MainFrame.getInstance().getControlPanelJjfs().getAnzeigeMain().getExtendedState() != java.awt.Frame.ICONIFIED) 
			{
			if (obj.getScorer().indexOf("RED") > -1 || obj.getReferee() > 1)
				{
				try
	    			{
	    			String matchid = MainFrame.getInstance().getControlPanelJjfs().getAnzeigeMain().getMatchid();
	    			int catid = MatchIdCodec.parseCategoryId(matchid);
	    			int akanr = MainFrame.getInstance().getControlPanelJjfs().getAnzeigeMain().getAkanr(); 
                    if (!ProtestDao.hasSpecialProtest(catid, akanr))
                        {
		    			MainFrame.getInstance().getControlPanelJjfs().getAcontrol().notifyListeners(179, "");
                        if (MainFrame.getInstance().isMainSerialPortOpen()) SerialCommands.sendTechnicalScore(matchid, "1", "0", "0", "0", "VRREQ1");
					    }
	    			}
    			catch (Exception e) {}
				}
			if (obj.getScorer().indexOf("BLUE") > -1 && obj.getReferee() == 1)
				{
				try
	    			{
	    			String matchid = MainFrame.getInstance().getControlPanelJjfs().getAnzeigeMain().getMatchid();
	    			int catid = MatchIdCodec.parseCategoryId(matchid);
	    			int aonr = MainFrame.getInstance().getControlPanelJjfs().getAnzeigeMain().getAonr();
	    			if (!ProtestDao.hasSpecialProtest(catid, aonr))
				        {
		    			MainFrame.getInstance().getControlPanelJjfs().getAcontrol().notifyListeners(180, "");
                        if (MainFrame.getInstance().isMainSerialPortOpen()) SerialCommands.sendTechnicalScore(matchid, "2", "0", "0", "0", "VRREQ2");
					    }
	    			}
    			catch (Exception e) {}
				}
			}
    	// Fila panel: codes 194 and 195, and the side is gated by the panel's own getVr1 or getVr2
    	// flag instead of the protest lookup.
    	if (MainFrame.getInstance().getControlPanelFila() != null && MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().isVisible() && MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().getExtendedState() != java.awt.Frame.ICONIFIED)
			{
			if (obj.getScorer().indexOf("RED") > -1 || obj.getReferee() > 1)
				{
				try
           			{
           			String matchid = MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().getMatchid();
           			int catid = MatchIdCodec.parseCategoryId(matchid);
           			int akanr = MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().getAkanr(); 
           			// Side A is raised only when getVr1 returns exactly 1; any other value sends
           			// neither the panel event nor the serial message.
           			if (MainFrame.getInstance().getControlPanelFila().getVr1() == 1)
           			    {
           			    MainFrame.getInstance().getControlPanelFila().getAcontrol().notifyListeners(194, "");
                        if (MainFrame.getInstance().isMainSerialPortOpen()) SerialCommands.sendTechnicalScore(matchid, "1", "0", "0", "0", "VRREQ1");
           			    }
					}
    			catch (Exception e) {}
				}
			if (obj.getScorer().indexOf("BLUE") > -1 && obj.getReferee() == 1)
				{
				try
	    			{
	    			String matchid = MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().getMatchid();
	    			int catid = MatchIdCodec.parseCategoryId(matchid);
	    			int aonr = MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().getAonr(); 
                    // Side B is gated the same way by getVr2 == 1.
                    if (MainFrame.getInstance().getControlPanelFila().getVr2() == 1)
                        {
		    			MainFrame.getInstance().getControlPanelFila().getAcontrol().notifyListeners(195, "");
                        if (MainFrame.getInstance().isMainSerialPortOpen()) SerialCommands.sendTechnicalScore(matchid, "2", "0", "0", "0", "VRREQ2");
                        }
	    			}
    			catch (Exception e) {}
				}
			}
    	}
    
 
    
    /**
     * Same panel walk as notifyVideoReviewListeners but the side depends only on the referee
     * number: 1 raises side A, 2 raises side B, and any other number does nothing. Each panel and
     * side keeps its own try block, protest check (or Fila flag), event code and conditional
     * serial message.
     */
    public static void notifyVideoReviewByTeam(ScoringData obj)
		{
		// forwards the objects to the AControl Class
		if (MainFrame.getInstance().getAnzControlPanel() != null  && MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().isVisible() && MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().getExtendedState() != java.awt.Frame.ICONIFIED)
			{
			// Referee 1 maps to side A and is checked against akanr for protests.
			if (obj.getReferee() == 1)
				{
				try
				{
				String matchid = MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().getMatchid();
				int catid = MatchIdCodec.parseCategoryId(matchid);
				int akanr = MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().getAkanr();
				if (!ProtestDao.hasSpecialProtest(catid, akanr))
					{
					MainFrame.getInstance().getAnzControlPanel().getAcontrol().notifyListeners(150, "");
                    if (MainFrame.getInstance().isMainSerialPortOpen()) SerialCommands.sendTechnicalScore(matchid, "1", "0", "0", "0", "VRREQ1");
					}
				}
				catch (Exception e) {}
				}
			// Referee 2 maps to side B, checked against aonr, with event code 151 on this panel.
			if (obj.getReferee() == 2)
				{
				try
				{
				String matchid = MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().getMatchid();
				int catid = MatchIdCodec.parseCategoryId(matchid);
				int aonr = MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().getAonr();
		        if (!ProtestDao.hasSpecialProtest(catid, aonr))
					    {
						MainFrame.getInstance().getAnzControlPanel().getAcontrol().notifyListeners(151, "");
                        if (MainFrame.getInstance().isMainSerialPortOpen()) SerialCommands.sendTechnicalScore(matchid, "2", "0", "0", "0", "VRREQ2");
					    }
				}
				catch (Exception e) {}
				}
			
			}
		// Bjj panel with codes 179 and 180.
		if (MainFrame.getInstance().getControlPanelBjj() != null && MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().isVisible() && MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().getExtendedState() != java.awt.Frame.ICONIFIED)
			{
			if (obj.getReferee() == 1)
				{
				try
					{
					String matchid = MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().getMatchid();
					int catid = MatchIdCodec.parseCategoryId(matchid);
					int akanr = MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().getAkanr();
					if (!ProtestDao.hasSpecialProtest(catid, akanr))
			        	{
						MainFrame.getInstance().getControlPanelBjj().getAcontrol().notifyListeners(179, "");
                        if (MainFrame.getInstance().isMainSerialPortOpen()) SerialCommands.sendTechnicalScore(matchid, "1", "0", "0", "0", "VRREQ1");
			        	}
					}
				catch (Exception e) {}
				}
			if (obj.getReferee() == 2)
				{
				try
					{
					String matchid = MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().getMatchid();
					int catid = MatchIdCodec.parseCategoryId(matchid);
					int aonr = MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().getAonr();  
                    if (!ProtestDao.hasSpecialProtest(catid, aonr))
						{
						MainFrame.getInstance().getControlPanelBjj().getAcontrol().notifyListeners(180, "");
                        if (MainFrame.getInstance().isMainSerialPortOpen()) SerialCommands.sendTechnicalScore(matchid, "2", "0", "0", "0", "VRREQ2");
						}
					}
				catch (Exception e) {}
				}
			
			}
		// Generic panel with codes 179 and 180.
		if (MainFrame.getInstance().getControlPanelGeneric() != null && MainFrame.getInstance().getControlPanelGeneric().getAnzeigeMain().isVisible() && MainFrame.getInstance().getControlPanelGeneric().getAnzeigeMain().getExtendedState() != java.awt.Frame.ICONIFIED)
			{
			if (obj.getReferee() == 1)
				{
				try
					{
					String matchid = MainFrame.getInstance().getControlPanelGeneric().getAnzeigeMain().getMatchid();
					int catid = MatchIdCodec.parseCategoryId(matchid);
					int akanr = MainFrame.getInstance().getControlPanelGeneric().getAnzeigeMain().getAkanr(); 
					if (!ProtestDao.hasSpecialProtest(catid, akanr))
						{
						MainFrame.getInstance().getControlPanelGeneric().getAcontrol().notifyListeners(179, "");
                        if (MainFrame.getInstance().isMainSerialPortOpen()) SerialCommands.sendTechnicalScore(matchid, "1", "0", "0", "0", "VRREQ1");
						}
					}
				catch (Exception e) {}
				}
			if (obj.getReferee() == 2)
				{
				try
					{
					String matchid = MainFrame.getInstance().getControlPanelGeneric().getAnzeigeMain().getMatchid();
					int catid = MatchIdCodec.parseCategoryId(matchid);
					int aonr = MainFrame.getInstance().getControlPanelGeneric().getAnzeigeMain().getAonr();
					if (!ProtestDao.hasSpecialProtest(catid, aonr))
						{
						MainFrame.getInstance().getControlPanelGeneric().getAcontrol().notifyListeners(180, "");
                        if (MainFrame.getInstance().isMainSerialPortOpen()) SerialCommands.sendTechnicalScore(matchid, "2", "0", "0", "0", "VRREQ2");
						}
					}
				catch (Exception e) {}
				}
			
			}
		// Contactjj panel with codes 179 and 180.
		if (MainFrame.getInstance().getControlPanelContactjj() != null && MainFrame.getInstance().getControlPanelContactjj().getAnzeigeMain().isVisible() && MainFrame.getInstance().getControlPanelContactjj().getAnzeigeMain().getExtendedState() != java.awt.Frame.ICONIFIED)
			{
			if (obj.getReferee() == 1)
				{
				try
					{
					String matchid = MainFrame.getInstance().getControlPanelContactjj().getAnzeigeMain().getMatchid();
					int catid = MatchIdCodec.parseCategoryId(matchid);
					int akanr = MainFrame.getInstance().getControlPanelContactjj().getAnzeigeMain().getAkanr();
					if (!ProtestDao.hasSpecialProtest(catid, akanr))
						{
						MainFrame.getInstance().getControlPanelContactjj().getAcontrol().notifyListeners(179, "");
                        if (MainFrame.getInstance().isMainSerialPortOpen()) SerialCommands.sendTechnicalScore(matchid, "1", "0", "0", "0", "VRREQ1");
						}
					}
				catch (Exception e) {}
				}
			if (obj.getReferee() == 2)
				{
				try
					{
					String matchid = MainFrame.getInstance().getControlPanelContactjj().getAnzeigeMain().getMatchid();
					int catid = MatchIdCodec.parseCategoryId(matchid);
					int aonr = MainFrame.getInstance().getControlPanelContactjj().getAnzeigeMain().getAonr();
					if (!ProtestDao.hasSpecialProtest(catid, aonr))
						{
						MainFrame.getInstance().getControlPanelContactjj().getAcontrol().notifyListeners(180, "");
                        if (MainFrame.getInstance().isMainSerialPortOpen()) SerialCommands.sendTechnicalScore(matchid, "2", "0", "0", "0", "VRREQ2");
						}
					}
				catch (Exception e) {}
				}
			
			}
		// Jjfs panel with codes 179 and 180.
		if (MainFrame.getInstance().getControlPanelJjfs() != null && MainFrame.getInstance().getControlPanelJjfs().getAnzeigeMain().isVisible() && MainFrame.getInstance().getControlPanelJjfs().getAnzeigeMain().getExtendedState() != java.awt.Frame.ICONIFIED)
			{
			if (obj.getReferee() == 1)
				{
				try
					{
					String matchid = MainFrame.getInstance().getControlPanelJjfs().getAnzeigeMain().getMatchid();
					int catid = MatchIdCodec.parseCategoryId(matchid);
					int akanr = MainFrame.getInstance().getControlPanelJjfs().getAnzeigeMain().getAkanr();
					if (!ProtestDao.hasSpecialProtest(catid, akanr))
						{
						MainFrame.getInstance().getControlPanelJjfs().getAcontrol().notifyListeners(179, "");
                        if (MainFrame.getInstance().isMainSerialPortOpen()) SerialCommands.sendTechnicalScore(matchid, "1", "0", "0", "0", "VRREQ1");
						}
					}
				catch (Exception e) {}
				}
			if (obj.getReferee() == 2)
				{
				try
					{
					String matchid = MainFrame.getInstance().getControlPanelJjfs().getAnzeigeMain().getMatchid();
					int catid = MatchIdCodec.parseCategoryId(matchid);
					int aonr = MainFrame.getInstance().getControlPanelJjfs().getAnzeigeMain().getAonr();
					if (!ProtestDao.hasSpecialProtest(catid, aonr))
						{
						MainFrame.getInstance().getControlPanelJjfs().getAcontrol().notifyListeners(180, "");
                        if (MainFrame.getInstance().isMainSerialPortOpen()) SerialCommands.sendTechnicalScore(matchid, "2", "0", "0", "0", "VRREQ2");
						}
					}
				catch (Exception e) {}
				}
			
			}
		// Fila panel: codes 194 and 195, gated by getVr1 and getVr2 instead of the protest lookup.
		if (MainFrame.getInstance().getControlPanelFila() != null && MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().isVisible() && MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().getExtendedState() != java.awt.Frame.ICONIFIED)
			{
			if (obj.getReferee() == 1)
				{
				try
	       			{
	       			String matchid = MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().getMatchid();
	       			int catid = MatchIdCodec.parseCategoryId(matchid);
	       			int akanr = MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().getAkanr(); 
	       			// Only a flag value of exactly 1 lets the side-A request through.
	       			if (MainFrame.getInstance().getControlPanelFila().getVr1() == 1)
	       			    {
	       			    MainFrame.getInstance().getControlPanelFila().getAcontrol().notifyListeners(194, "");
                        if (MainFrame.getInstance().isMainSerialPortOpen()) SerialCommands.sendTechnicalScore(matchid, "1", "0", "0", "0", "VRREQ1");
	       			    }
					}
				catch (Exception e) {}
				}
			if (obj.getReferee() == 2)
				{
				try
					{
					String matchid = MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().getMatchid();
					int catid = MatchIdCodec.parseCategoryId(matchid);
					int aonr = MainFrame.getInstance().getControlPanelFila().getAnzeigeMain().getAonr();
					// Only a flag value of exactly 1 lets the side-B request through.
					if (MainFrame.getInstance().getControlPanelFila().getVr2() == 1)
	                    {
		    			MainFrame.getInstance().getControlPanelFila().getAcontrol().notifyListeners(195, "");
                        if (MainFrame.getInstance().isMainSerialPortOpen()) SerialCommands.sendTechnicalScore(matchid, "2", "0", "0", "0", "VRREQ2");
                        }
					}
				catch (Exception e) {}
				}
			}
		}
    
    /**
     * Sends the video-review request straight through MainFrame.sendVrMessage, using the same side
     * rules as notifyVideoReviewListeners. Side A is a message with "RequestA" set to "1", and
     * side B the same with "RequestB". Callers invoke it only while the VR UDP sender is not
     * running.
     */
    public static void sendVideoReviewRequests(ScoringData obj)
	    {
	    try
	        {
	        // Example: doGet with RED sets referee 2, so this test passes through the referee > 1
	        // part even before the scorer text is considered.
	        if (obj.getScorer().indexOf("RED") > -1 || obj.getReferee() > 1)
	            {
	            try
	                {
	                // nur für Direktsender
                    org.belrerio.set.server.videoreview.sender.message.ResultMessage vrr = new org.belrerio.set.server.videoreview.sender.message.ResultMessage();
	                // A new message object is built for each side, so a request that meets both
	                // conditions sends two separate messages.
	                vrr.add("RequestA", "1");
	                // The built message is sent with a second argument of 0, the same value used
	                // by every send in this class.
	                MainFrame.getInstance().sendVrMessage(vrr.buildMessage(), 0);
	                }
	                catch (Exception e) {}
	            }
	        // Tested independently of the side-A branch; both inner try blocks drop their own
	        // exceptions.
	        if (obj.getScorer().indexOf("BLUE") > -1 && obj.getReferee() == 1)
	            {
	            try
	                {
	                // nur für Direktsender
                    org.belrerio.set.server.videoreview.sender.message.ResultMessage vrr = new org.belrerio.set.server.videoreview.sender.message.ResultMessage();
	                vrr.add("RequestB", "1");
	                MainFrame.getInstance().sendVrMessage(vrr.buildMessage(), 0);
	                }
	            catch (Exception e) {}
	            }
	        }
	    catch (Exception e)
	        {
	    	// Reached only for exceptions outside the inner try blocks, such as one thrown while
	    	// evaluating the branch conditions themselves.
	    	e.printStackTrace();
	        }
	    }
    
    /**
     * Direct-send counterpart of notifyVideoReviewByTeam: referee 1 sends "RequestA", referee 2
     * sends "RequestB", and any other referee number sends nothing.
     */
    public static void sendVideoReviewRequestsByTeam(ScoringData obj)
		{
		// The scorer text is not consulted here, so a point message from referee 1 always maps to
		// side A.
		if (obj.getReferee() == 1)
			{
			try
			    {
			    // nur für Direktsender
                org.belrerio.set.server.videoreview.sender.message.ResultMessage vrr = new org.belrerio.set.server.videoreview.sender.message.ResultMessage();
			    vrr.add("RequestA", "1");
			    // Each send is wrapped separately, so a failure for one side is swallowed without
			    // affecting the other check.
			    MainFrame.getInstance().sendVrMessage(vrr.buildMessage(), 0);
			    }
			    catch (Exception e) {}
			}
		
		// Referee 2 is the only value that produces the side-B message.
		if (obj.getReferee() == 2)
			{
			try
			    {
			    // nur für Direktsender
                org.belrerio.set.server.videoreview.sender.message.ResultMessage vrr = new org.belrerio.set.server.videoreview.sender.message.ResultMessage();
			    vrr.add("RequestB", "1");
			    MainFrame.getInstance().sendVrMessage(vrr.buildMessage(), 0);
			    }
			catch (Exception e) {}
			}
		
		}
    
}
