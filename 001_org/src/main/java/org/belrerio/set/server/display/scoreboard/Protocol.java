/*
 * Constants for the scoreboard TCP protocol: frame delimiter bytes, message IDs, status and type
 * words, and the header frame that closes a game list.
 */
package org.belrerio.set.server.display.scoreboard;

import java.util.ArrayList;

public class Protocol {

    /**
     * STX and ETX are boxed Bytes that unbox when compared with or written as bytes; they must
     * stay declared above GAM_HEADER, whose static initialiser reads them.
     */
    public static final Byte STX = (byte) 2;
    public static final Byte ETX = (byte) 3;
    public static final String RES_QUERY = "RES?";
    public static final String RES_REPLY = "RES";
    public static final String GAM_QUERY = "GAM?";
    public static final byte[] GAM_HEADER = buildGamHeader();
    
    public static final String STATUS_RUNNING = "RUNNING";
    public static final String STATUS_READY = "READY";
    public static final String STATUS_PAUSED = "PAUSED";
    public static final String STATUS_FINISHED = "FINISHED";
    
    public static final String PRESENTATION_TYPE = "Presentation";
    public static final String BOUT_TYPE = "Bout";
    
	public static final String STATUS_LIVE = "LIVE";
	public static final String STATUS_WINNER = "WINNER";
    
    public static final String GAME_REQUEST_FILE = "temp/stgamrequest.csv";
    
    
    /**
     * Returns a fresh six-byte frame: STX, the ASCII bytes of GAM!, then ETX.
     */
    public static final byte[] buildGamHeader() {
        ArrayList<Byte> list = new ArrayList<>();
        list.add(STX);
        ByteUtils.appendBytes(list, "GAM!".getBytes());
        list.add(ETX);
        return ByteUtils.toByteArray(list);
    }

}
