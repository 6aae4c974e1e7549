/*
 * Sends typed messages over the main serial port and answers requests read from it. Each send
 * method wraps its arguments in a SerialMessage and passes it to send, which turns it into a
 * string and queues the write on one daemon writer thread, so callers do not block on the port.
 * processReceived takes a complete frame, picks a request class from its two-character ID, asks
 * that request for a reply and queues the reply through the same send path. The port is looked up
 * from MainFrame when each write runs, not captured in advance.
 */
package org.belrerio.set.extension.serialinterface.port;

import org.belrerio.set.extension.serialinterface.messages.SerialMessage;
import org.belrerio.set.extension.serialinterface.messages.request.AthleteResultsRequest;
import org.belrerio.set.extension.serialinterface.messages.request.CategoryListRequest;
import org.belrerio.set.extension.serialinterface.messages.request.DrawTreeRequest;
import org.belrerio.set.extension.serialinterface.messages.request.KataRankingRequest;
import org.belrerio.set.extension.serialinterface.messages.request.MatchDataRequest;
import org.belrerio.set.extension.serialinterface.messages.request.MatchSheetRequest;
import org.belrerio.set.extension.serialinterface.messages.request.MatchSummaryRequest;
import org.belrerio.set.extension.serialinterface.messages.request.MatchupRequest;
import org.belrerio.set.extension.serialinterface.messages.request.MedalMatchesRequest;
import org.belrerio.set.extension.serialinterface.messages.request.MedalsRequest;
import org.belrerio.set.extension.serialinterface.messages.request.NextFightsRequest;
import org.belrerio.set.extension.serialinterface.messages.request.NonKataRankingRequest;
import org.belrerio.set.extension.serialinterface.messages.request.PodiumRequest;
import org.belrerio.set.extension.serialinterface.messages.request.RARequest;
import org.belrerio.set.extension.serialinterface.messages.request.RankingRequest;
import org.belrerio.set.extension.serialinterface.messages.request.RankingRequest2;
import org.belrerio.set.extension.serialinterface.messages.request.RefereeDrawRequest;
import org.belrerio.set.extension.serialinterface.messages.request.ScoreboardRequest;
import org.belrerio.set.extension.serialinterface.messages.outgoing.MatchEndMessage;
import org.belrerio.set.extension.serialinterface.messages.outgoing.MatchStateMessage;
import org.belrerio.set.extension.serialinterface.messages.outgoing.PointsFlagsMessage;
import org.belrerio.set.extension.serialinterface.messages.outgoing.RawTextMessage;
import org.belrerio.set.extension.serialinterface.messages.outgoing.RoundResultMessage;
import org.belrerio.set.extension.serialinterface.messages.outgoing.ScoreMessage;
import org.belrerio.set.extension.serialinterface.messages.outgoing.WinnerMessage;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.dialog.MessageDialog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * SerialCommands class is responsible for inbound and outbound commands over the serial interface.
 */
public class SerialCommands {

	/**
	 * One thread runs all writes in submission order; as a daemon it does not keep the JVM alive
	 * at exit.
	 */
	private static final ExecutorService WRITER = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "Write Thread");
		t.setDaemon(true);
		return t;
	});

	public static void init() {	            	
    }

    public static void sendWinner(String categoryName, String winnerName, String winnerCountry, String winnerCountryCode, String winType) {
        SerialMessage msg = new WinnerMessage(categoryName, winnerName, winnerCountry, winnerCountryCode, winType);
        send(msg);
    }

    public static void sendMatchScore(String matchNumber, String time, String akaScore, String aoScore, String akaC1, String akaC2, String aoC1, String aoC2, String senshu) {
        SerialMessage msg = new RoundResultMessage(matchNumber, time, akaScore, aoScore, akaC1, akaC2, aoC1, aoC2, senshu);
        send(msg);
    }

    public static void sendTechnicalScore(String matchNumber, String who, String score, String competitor1, String competitor2, String technicalId) {
        SerialMessage msg = new ScoreMessage(matchNumber, who, score, competitor1, competitor2, technicalId);
        send(msg);
    }

    public static void sendMatchStatus(String matchNumber) {
        SerialMessage msg = new MatchStateMessage(matchNumber);
        send(msg);
    }

    public static void sendMatchEnd(String matchNumber) {
        SerialMessage msg = new MatchEndMessage(matchNumber);
        send(msg);
    }

    public static void sendPoints(String matchNumber, String akapooints, String akaflags, String aokpoints, String aoflags) {
        SerialMessage msg = new PointsFlagsMessage(matchNumber, akapooints, akaflags, aokpoints, aoflags);
        send(msg);
    }
   
    /**
     * Uses the single-argument PointsFlagsMessage constructor, whereas sendDisplayText wraps the
     * text in RawTextMessage.
     */
    public static void sendText(String message) {
        SerialMessage msg = new PointsFlagsMessage(message);
        send(msg);
    }
    
    public static void sendDisplayText(String message) {
        SerialMessage msg = new RawTextMessage(message);
        send(msg);
    }

    /**
     * Reports the state held by MainFrame; send and sendRaw do not consult it before queueing.
     */
    public static boolean isPortOpen() {
    	return MainFrame.getInstance().isMainSerialPortOpen();
    }
    
    /**
     * Empty messages are dropped. Writes are queued to a single writer thread, so they reach the
     * wire in the order they were sent.
     */
    private static synchronized void send(SerialMessage msg) {
		// The string is built on the caller's thread, so the content is fixed when send is called,
		// not when the queued write runs.
		final String s = msg.toString();

		if (s.length() > 0) {

			try {
				WRITER.execute(new Runnable() {

					@Override
					public void run() {
						try {
							System.out.println("Serial Interface: "+s.getBytes().length+" bytes sent. Content: " + s);
							// getBytes uses the platform default charset, so the logged byte count
							// can exceed s.length() for non-ASCII text; the port is fetched from
							// MainFrame at this moment.
							MainFrame.getInstance().getMainSerialPort().writeBytes(s.getBytes(), s.getBytes().length);
						} catch (Exception e) {
							e.printStackTrace();
						}				        
					}            	 
                });

			} catch (Exception ex) {
				// Only failures queueing the write reach here; write errors inside the thread are
				// just printed.
				new MessageDialog("Error occurred while writing data.");
			}
		}		
	}    

    /**
     * Same queueing as send, but for a ready-made string; a null argument throws at the length
     * check before anything is queued.
     */
    public static synchronized void sendRaw(String s) {
		if (s.length() > 0) {

			try {
				WRITER.execute(new Runnable() {

					@Override
					public void run() {
						try {
							System.out.println("Serial Interface: "+s.getBytes().length+" bytes sent. Content: " + s);
							MainFrame.getInstance().getMainSerialPort().writeBytes(s.getBytes(), s.getBytes().length);
						} catch (Exception e) {
							e.printStackTrace();
						}				        
					}            	 
                });

			} catch (Exception ex) {
				new MessageDialog("Error occurred while writing data.");
			}
		}     
    }
	
    /**
     * Process incoming data.
     *
     * @param buffer byte[]
     */
    public static void processReceived(byte[] buffer) {
	
    	System.out.println("Serial Interface: Received " + buffer.length + " bytes. Content: " + new String(buffer));

	    SerialMessage requestMsg = null;    	
        SerialMessage responseMsg = null;
        
        // The two-character ID selects the request class; e.g. a frame whose ID is "MA" becomes a
        // MatchDataRequest built from the whole buffer.
        String id = new String(SerialMessage.extractId(buffer));
        
    	switch (id) {
    		
    		case "CA": {    			
    	    	requestMsg = new CategoryListRequest(buffer);    			
    			break;
    		}    		
    		case "MA": {    			
    	    	requestMsg = new MatchDataRequest(buffer);    			
    			break;
    		}        		
    		case "RA": {
    	    	requestMsg = new RARequest(buffer);    			
    			break;    			        			    			
    		}
    		case "MS": {
    	    	requestMsg = new MatchSheetRequest(buffer);    			
    			break;    			
    		}
    		case "AA": {
    	    	requestMsg = new AthleteResultsRequest(buffer);    			
    			break;    			
    		}   	
    		// R1 maps to RankingRequest2 and R2 maps to RankingRequest.
    		case "R1": {
    	    	requestMsg = new RankingRequest2(buffer);    			
    			break;    			
    		}
    		case "R2": {
    	    	requestMsg = new RankingRequest(buffer);    			
    			break;    			
    		}
    		case "ME": {
    	    	requestMsg = new MedalsRequest(buffer);    			
    			break;    			
    		}   
    		case "MT": {
    	    	requestMsg = new MatchSummaryRequest(buffer);    			
    			break;    			
    		}
    		case "SO": {
    	    	requestMsg = new ScoreboardRequest(buffer);    			
    			break;    			
    		}
    		case "PK": {
    	    	requestMsg = new PodiumRequest(buffer);    			
    			break;    			
    		}
    		case "TD": {
    	    	requestMsg = new DrawTreeRequest(buffer);    			
    			break;    			
    		}
    		case "AU": {
    	    	requestMsg = new MatchupRequest(buffer);    			
    			break;    			
    		}
    		case "EI": {
    	    	requestMsg = new NextFightsRequest(buffer);    			
    			break;    			
    		}
    		case "RR": {
    	    	requestMsg = new NonKataRankingRequest(buffer);    			
    			break;    			
    		}
    		case "RB": {
    	    	requestMsg = new KataRankingRequest(buffer);    			
    			break;    			
    		} 
    		case "RD": {
    	    	requestMsg = new RefereeDrawRequest(buffer);    			
    			break;    			
    		} 
     		case "BR": {
    	    	requestMsg = new MedalMatchesRequest(buffer);    			
    			break;    			
    		}
    		// An unknown ID leaves requestMsg null, so an error is printed here and again below,
    		// and nothing is sent back.
    		default: {
    			System.out.println("\nERROR: Unsupported ID (" + id + ") in message: " + new String(buffer));
    		}

    	}
    	    
		if (requestMsg != null) {
	    	// The request decides the reply; a null reply means nothing is written.
	    	responseMsg = requestMsg.getReply();		    	
		} else {
			System.out.println("\nERROR: requestMsg is NULL. Source message: " + new String(buffer));
		}
		
		if (responseMsg != null) {
        	// Replies go through the same synchronized send, so they queue behind any message
        	// already submitted by other callers.
        	send(responseMsg);		    						
		}
		
    }
    
}
