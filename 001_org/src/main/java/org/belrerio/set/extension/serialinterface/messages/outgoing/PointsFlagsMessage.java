package org.belrerio.set.extension.serialinterface.messages.outgoing;

import org.belrerio.set.extension.serialinterface.messages.SerialMessage;

/**
 * The points and flags message.
 */
public class PointsFlagsMessage extends SerialMessage {

    /**
     * Outgoing SF frame; the ID is a literal string here rather than one of the MessageConstants
     * codes.
     */
    private String matchNumber;

    private String akaPoints;

    private String akaFlags;

    private String aoPoints;

    private String aoFlags;

    /**
     * An empty string means "use the five fields"; any other value replaces them completely.
     */
    private String rawMessage = "";

    /**
     * @param matchNumber
     * @param akapoints
     * @param akaflags
     * @param aopoints
     * @param aoflags
     */
    public PointsFlagsMessage(String matchNumber, String akapoints, String akaflags, String aopoints, String aoflags) {
        this();
        this.matchNumber = matchNumber;
        this.akaPoints = akapoints;
        this.akaFlags = akaflags;
        this.aoPoints = aopoints;
        this.aoFlags = aoflags;
    }

    /**
     * @param message
     *            the raw data sent instead of the single fields
     */
    public PointsFlagsMessage(String message) {
        this();
        rawMessage = message;
    }

    /**
     * Default constructor.
     */
    public PointsFlagsMessage() {
        setIdString("SF");
        setReceived(false);
    }

    @Override
    public SerialMessage getReply() {
        return null;
    }

    @Override
    public byte[] getDataBytes() {
        // Builds match|akaPoints|akaFlags|aoPoints|aoFlags; unset fields become "null".
        String dataString = matchNumber + "|" + akaPoints + "|" + akaFlags + "|" + aoPoints + "|" + aoFlags;
        // Raw text takes priority, so setting the five fields has no effect once a raw message is
        // given.
        if(!rawMessage.equals("")) {
            dataString = rawMessage;
        }
        dataBytes = dataString.getBytes(charset);
        return dataBytes;
    }

    public String getMatchNumber() {
        return matchNumber;
    }

    public void setMatchNumber(String matchNumber) {
        this.matchNumber = matchNumber;
    }

    /**
     * Gets the aka points.
     * 
     * @return the aka points
     */
    public String getAkaPoints() {
        return akaPoints;
    }

    /**
     * @param akapoints
     */
    public void setAkaPoints(String akapoints) {
        this.akaPoints = akapoints;
    }

    /**
     * @return the aka flags
     */
    public String getAkaFlags() {
        return akaFlags;
    }

    /**
     * @param akaflags
     */
    public void setAkaFlags(String akaflags) {
        this.akaFlags = akaflags;
    }

    /**
     * @return the ao points
     */
    public String getAoPoints() {
        return aoPoints;
    }

    /**
     * @param aopoints
     */
    public void setAoPoints(String aopoints) {
        this.aoPoints = aopoints;
    }

    /**
     * @return the ao flags
     */
    public String getAoFlags() {
        return aoFlags;
    }

    /**
     * @param aoflags
     */
    public void setAoFlags(String aoflags) {
        this.aoFlags = aoflags;
    }
}
