/*
 * Receives video review outcomes over HTTP GET and applies them to the two review panels reached
 * through MainFrame's getAnzControlPanel, one per side: getPcpaka for side 1 or A, getPcpao for
 * side 2 or B. A request uses the short form when a scorer parameter is present (scorer with
 * result) and otherwise the long form (RequestA/RequestB, PointsA/PointsB, DecisionA/DecisionB).
 * An accepted or rejected outcome fires the panel's positive or negative button. When the main
 * serial port is open and a match id is set, it also sends a technical score over the serial link.
 * POST is only acknowledged.
 */
package org.belrerio.set.server.videoreview;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.extension.serialinterface.port.SerialCommands;
import org.belrerio.set.main.MainFrame;

public class VideoReviewServlet2 extends HttpServlet {

	public static final String VIDEO_REVIEW_RESULT = "videoreview_result";
	
	
	/**
	 * The 200 status and acknowledgement text are written before any parameter is read, so the
	 * caller gets the same reply whether or not the review is applied. Later failures are only
	 * printed by the catch at the end.
	 */
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		
		resp.setContentType("text/html");
		resp.setStatus(HttpServletResponse.SC_OK);
		resp.getWriter().println("Video Review Result Request GET " + HttpServletResponse.SC_OK);
		// Prints the raw query string to standard output; getQueryString gives null when the
		// request has no query.
		System.out.println(req.getQueryString());
		
		try {
			
			// Every value defaults to the empty string, so in the long form the equals tests below
			// are false for any parameter that is absent.
			String scorer = "";
			String result = "";
			
			String requestA = "";
			String requestB = "";
			String pointsA = "";
			String pointsB = "";
			String decisionA = "";
            String decisionB = "";
			
			
			// Short form: scorer=1|2 with result=pos|neg|nul; otherwise RequestA/RequestB form
			if (req != null && req.getParameterMap().containsKey("scorer"))
	        {
	            // In the short form result is read without a presence check. If it is missing it
	            // is null, and the first result.equals throws, which ends handling in the outer
	            // catch.
	            scorer = req.getParameter("scorer");
				result = req.getParameter("result");
				
				// Nothing is applied when the control panel does not exist, but the request has
				// already been answered with 200.
				if (MainFrame.getInstance().getAnzControlPanel() != null)
	        	{
	        		// Side 1 acts only while its review panel exists and is visible, so a result
	        		// arriving after that panel is closed is ignored. pos fires the positive
	        		// button, neg the negative one and nul the obstructed one; any other value
	        		// does nothing.
	        		if (scorer.equals("1") && MainFrame.getInstance().getAnzControlPanel().getPcpaka() != null && MainFrame.getInstance().getAnzControlPanel().getPcpaka().isVisible())
	        		{
	        			if (result.equals("pos"))
	        			{
            				MainFrame.getInstance().getAnzControlPanel().getPcpaka().firePosButton();
            				// The serial message is in addition to the button press and is sent
            				// only when the main serial port is open and the match id is
            				// non-blank; a match id of only spaces skips it. The side number is
            				// passed both as an argument and in the VRPOS/VRNEG tag.
            				if (MainFrame.getInstance().isMainSerialPortOpen()) {
            					String matchid = MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().getMatchid();
            					if (matchid != null && !matchid.trim().equals("")) {
            						SerialCommands.sendTechnicalScore(matchid, "1", "0", "0", "0", "VRPOS1");
            					}
            				}
	        			}
	        			if (result.equals("neg"))
	        			{
	        				MainFrame.getInstance().getAnzControlPanel().getPcpaka().fireNegButton();
	        				if (MainFrame.getInstance().isMainSerialPortOpen()) {
	        					String matchid = MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().getMatchid();
            					if (matchid != null && !matchid.trim().equals("")) {
            						SerialCommands.sendTechnicalScore(matchid, "1", "0", "0", "0", "VRNEG1");
            					}
            				}
	        			}
	        			if (result.equals("nul"))
	        			{
	        				// nul has no serial counterpart; only the obstructed button fires.
	        				MainFrame.getInstance().getAnzControlPanel().getPcpaka().fireObstructedButton();
	        			}
            			
	        		}
	        		// Scorer 2 is handled the same way as scorer 1, using getPcpao and side 2 in
	        		// the serial call and tags.
	        		if (scorer.equals("2") && MainFrame.getInstance().getAnzControlPanel().getPcpao() != null && MainFrame.getInstance().getAnzControlPanel().getPcpao().isVisible())
	        		{
	        			if (result.equals("pos"))
	        			{
            				MainFrame.getInstance().getAnzControlPanel().getPcpao().firePosButton();
            				if (MainFrame.getInstance().isMainSerialPortOpen()) {
            					String matchid = MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().getMatchid();
            					if (matchid != null && !matchid.trim().equals("")) {
            						SerialCommands.sendTechnicalScore(matchid, "2", "0", "0", "0", "VRPOS2");
            					}
            				}
            			}
	        			if (result.equals("neg"))
	        			{
	        				MainFrame.getInstance().getAnzControlPanel().getPcpao().fireNegButton();
	        				if (MainFrame.getInstance().isMainSerialPortOpen()) {
	        					String matchid = MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().getMatchid();
            					if (matchid != null && !matchid.trim().equals("")) {
            						SerialCommands.sendTechnicalScore(matchid, "2", "0", "0", "0", "VRNEG2");
            					}
            				}
	        			}
	        			if (result.equals("nul"))
	        			{
	        				MainFrame.getInstance().getAnzControlPanel().getPcpao().fireObstructedButton();
	        			}
            			
	        		}
	        	}
			}
			else
			{
	        	
	        	
	        	// Long form: each parameter is copied only when present, so absent ones keep the
	        	// empty default.
	        	if (req != null && req.getParameterMap().containsKey("RequestA"))
		        {
		            requestA = req.getParameter("RequestA");
		        }
	        	if (req != null && req.getParameterMap().containsKey("RequestB"))
		        {
		            requestB = req.getParameter("RequestB");
		        }
	        	
	        	
	        	if (req.getParameterMap().containsKey("PointsA"))
		        {
		            pointsA = req.getParameter("PointsA");
		        }
		        
		        if (req.getParameterMap().containsKey("PointsB"))
		        {
		            pointsB = req.getParameter("PointsB");
		        }
		        
		        
		        if (req.getParameterMap().containsKey("DecisionA"))
		        {
		        	decisionA = req.getParameter("DecisionA");
		        }
		        
		        if (req.getParameterMap().containsKey("DecisionB"))
		        {
		        	decisionB = req.getParameter("DecisionB");
		        }
		        
		        
	        	if (MainFrame.getInstance().getAnzControlPanel() != null)
	        	{
	        		
	        		
	        		// Points are matched without regard to case through toUpperCase.
	        		// PointsA=waza-ari gives setPoints(2), yuko gives 1 and ippon gives 3; any
	        		// other text makes no setPoints call.
	        		if (!pointsA.equals(""))
			        {
	        			if (MainFrame.getInstance().getAnzControlPanel().getPcpaka() != null && MainFrame.getInstance().getAnzControlPanel().getPcpaka().isVisible())
	            		{
	        				if (pointsA.toUpperCase().equals("YUKO"))
				            {
	        					MainFrame.getInstance().getAnzControlPanel().getPcpaka().setPoints(1);
				            }
	        				if (pointsA.toUpperCase().equals("WAZA-ARI"))
				            {
	        					MainFrame.getInstance().getAnzControlPanel().getPcpaka().setPoints(2);
				            }
	        				if (pointsA.toUpperCase().equals("IPPON"))
				            {
	        					MainFrame.getInstance().getAnzControlPanel().getPcpaka().setPoints(3);
				            }
	            		}
			        }
	        		
	        		// Side B uses the same mapping on getPcpao.
	        		if (!pointsB.equals(""))
			        {
	        			if (MainFrame.getInstance().getAnzControlPanel().getPcpao() != null && MainFrame.getInstance().getAnzControlPanel().getPcpao().isVisible())
	            		{
	        				if (pointsB.toUpperCase().equals("YUKO"))
				            {
	        					MainFrame.getInstance().getAnzControlPanel().getPcpao().setPoints(1);
				            }
	        				if (pointsB.toUpperCase().equals("WAZA-ARI"))
				            {
	        					MainFrame.getInstance().getAnzControlPanel().getPcpao().setPoints(2);
				            }
	        				if (pointsB.toUpperCase().equals("IPPON"))
				            {
	        					MainFrame.getInstance().getAnzControlPanel().getPcpao().setPoints(3);
				            }
	            		}
			        }
	        		
	        		// Points are applied before the decision, so a request carrying both sets the
	        		// points first and then fires the button. RequestA=1 with DecisionA Accepted
	        		// or Rejected fires the positive or negative button and mirrors it on the
	        		// serial link, as in the short form. Unlike points, DecisionA is compared
	        		// case-sensitively, so any other spelling does nothing.
	        		if (requestA.equals("1"))
	        		{
	        			if (MainFrame.getInstance().getAnzControlPanel().getPcpaka() != null && MainFrame.getInstance().getAnzControlPanel().getPcpaka().isVisible())
	            		{
	            			if (decisionA.equals("Accepted"))
	        				{
	            				MainFrame.getInstance().getAnzControlPanel().getPcpaka().firePosButton();
	            				if (MainFrame.getInstance().isMainSerialPortOpen()) {
	            					String matchid = MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().getMatchid();
	            					if (matchid != null && !matchid.trim().equals("")) {
	            						SerialCommands.sendTechnicalScore(matchid, "1", "0", "0", "0", "VRPOS1");
	            					}
	            				}
	        				}
	            			if (decisionA.equals("Rejected"))
	        				{
	            				MainFrame.getInstance().getAnzControlPanel().getPcpaka().fireNegButton();
	            				if (MainFrame.getInstance().isMainSerialPortOpen()) {
	            					String matchid = MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().getMatchid();
	            					if (matchid != null && !matchid.trim().equals("")) {
	            						SerialCommands.sendTechnicalScore(matchid, "1", "0", "0", "0", "VRNEG1");
	            					}
	            				}
	        				}
	            		}
	        		}
	        		
	        		// RequestA=0 closes side A's review panel if it is visible. Any exception from
	        		// closing is discarded, so side B is still processed afterwards.
	        		if (requestA.equals("0"))
	        		{
	        			try {
		        			if (MainFrame.getInstance().getAnzControlPanel().getPcpaka() != null && MainFrame.getInstance().getAnzControlPanel().getPcpaka().isVisible()) {
		        				MainFrame.getInstance().getAnzControlPanel().getPcpaka().closeWindow();
		        			}
	        			}
	        			catch (Exception e)
	        			{
	        				
	        			}
	        		}
	        		
	        		// Side B follows the same rules, with getPcpao and side 2 in the serial call.
	        		if (requestB.equals("1"))
	        		{
	        			if (MainFrame.getInstance().getAnzControlPanel().getPcpao() != null && MainFrame.getInstance().getAnzControlPanel().getPcpao().isVisible())
	            		{
	        				if (decisionB.equals("Accepted"))
	        				{
	        					MainFrame.getInstance().getAnzControlPanel().getPcpao().firePosButton();
	        					if (MainFrame.getInstance().isMainSerialPortOpen()) {
	            					String matchid = MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().getMatchid();
	            					if (matchid != null && !matchid.trim().equals("")) {
	            						SerialCommands.sendTechnicalScore(matchid, "2", "0", "0", "0", "VRPOS2");
	            					}
	            				}
	        				}
	        				if (decisionB.equals("Rejected"))
	        				{
	        					MainFrame.getInstance().getAnzControlPanel().getPcpao().fireNegButton();
	        					if (MainFrame.getInstance().isMainSerialPortOpen()) {
	            					String matchid = MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().getMatchid();
	            					if (matchid != null && !matchid.trim().equals("")) {
	            						SerialCommands.sendTechnicalScore(matchid, "2", "0", "0", "0", "VRNEG2");
	            					}
	            				}
	        				}
	            		}
	        		}
	        		
	        		// Closing side B is guarded in the same way, and any failure is discarded.
	        		if (requestB.equals("0"))
	        		{
	        			try {
		        			if (MainFrame.getInstance().getAnzControlPanel().getPcpao() != null && MainFrame.getInstance().getAnzControlPanel().getPcpao().isVisible()) {
		        				MainFrame.getInstance().getAnzControlPanel().getPcpao().closeWindow();
		        			}
	        			}
	        			catch (Exception e)
	        			{
	        				
	        			}
	        		}
	        	}
				
			}

	    }
		catch (Exception e1)
		{
			// Exceptions are only printed; the 200 reply written above stands.
			e1.printStackTrace();
		}
	}

	/**
	 * POST gets a 200 status and text, but its parameters are never read, so only GET changes the
	 * panels.
	 */
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		
		resp.setContentType("text/html");
		resp.setStatus(HttpServletResponse.SC_OK);
		resp.getWriter().println("Video Review Result Request POST " + HttpServletResponse.SC_OK);

	}

}
