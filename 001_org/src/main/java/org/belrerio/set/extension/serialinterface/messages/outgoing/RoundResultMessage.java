package org.belrerio.set.extension.serialinterface.messages.outgoing;

import static org.belrerio.set.extension.serialinterface.messages.MessageConstants.CODE_RT;

import org.belrerio.set.extension.serialinterface.messages.SerialMessage;

/**
 * The Round result SerialMessage.
 */
public class RoundResultMessage extends SerialMessage {
    /**
     * Outgoing RT frame that sends round results as nine pipe-separated fields in constructor
     * order.
     */
    private String matchNumber;

    private String time;

    private String akaScore;

    private String aoScore;

    private String akaC1;

    private String akaC2;

    private String aoC1;

    private String aoC2;

    /**
     * Defaults to "0"; the other fields start null.
     */
    private String senshu = "0";

    /**
     * Instantiates a new round result.
     * 
     * @param matchNumber
     *            the match number
     * @param time
     *            the time
     * @param akaScore
     *            the aka score
     * @param aoScore
     *            the ao score
     * @param akaCards1
     *            the aka cards of type 1
     * @param akaCards2
     *            the aka cards of type 2
     * @param aoCards1
     *            the ao cards of type 1
     * @param aoCards2
     *            the ao cards of type 2
     * @param senshu
     *            the senshu
     */
    public RoundResultMessage(String matchNumber, String time, String akaScore, String aoScore, String akaCards1,
            String akaCards2, String aoCards1, String aoCards2, String senshu) {
        this();
        this.matchNumber = matchNumber;
        this.time = time;
        this.akaScore = akaScore;
        this.aoScore = aoScore;
        this.akaC1 = akaCards1;
        this.akaC2 = akaCards2;
        this.aoC1 = aoCards1;
        this.aoC2 = aoCards2;
        this.senshu = senshu;
    }

    /**
     * Instantiates a new round result.
     */
    public RoundResultMessage() {
        setIdString(CODE_RT);
        setReceived(false);
    }

    @Override
    public SerialMessage getReply() {
        return null;
    }

    @Override
    public byte[] getDataBytes() {
        // Null fields are written as the text "null", and a field that contains "|" shifts every
        // later field. Example: 12|1:30|3|2|0|1|0|0|1.
        String dataString = matchNumber + "|" + time + "|" + akaScore + "|" + aoScore + "|" + akaC1 + "|" + akaC2 + "|"
                + aoC1 + "|" + aoC2 + "|" + senshu;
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
     * Gets the time.
     * 
     * @return the time
     */
    public String getTime() {
        return time;
    }

    /**
     * Sets the time.
     * 
     * @param time
     *            the new time
     */
    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Gets the aka score.
     * 
     * @return the aka score
     */
    public String getAkaScore() {
        return akaScore;
    }

    /**
     * Sets the aka score.
     * 
     * @param akaScore
     *            the new aka score
     */
    public void setAkaScore(String akaScore) {
        this.akaScore = akaScore;
    }

    /**
     * Gets the ao score.
     * 
     * @return the ao score
     */
    public String getAoScore() {
        return aoScore;
    }

    /**
     * Sets the ao score.
     * 
     * @param aoScore
     *            the new ao score
     */
    public void setAoScore(String aoScore) {
        this.aoScore = aoScore;
    }

    /**
     * Gets the aka c1.
     * 
     * @return the aka c1
     */
    public String getAkaC1() {
        return akaC1;
    }

    /**
     * Sets the aka c1.
     * 
     * @param akaC1
     *            the new aka c1
     */
    public void setAkaC1(String akaC1) {
        this.akaC1 = akaC1;
    }

    /**
     * Gets the aka c2.
     * 
     * @return the aka c2
     */
    public String getAkaC2() {
        return akaC2;
    }

    /**
     * Sets the aka c2.
     * 
     * @param akaC2
     *            the new aka c2
     */
    public void setAkaC2(String akaC2) {
        this.akaC2 = akaC2;
    }

    /**
     * Gets the ao c1.
     * 
     * @return the ao c1
     */
    public String getAoC1() {
        return aoC1;
    }

    /**
     * Sets the ao c1.
     * 
     * @param aoC1
     *            the new ao c1
     */
    public void setAoC1(String aoC1) {
        this.aoC1 = aoC1;
    }

    /**
     * Gets the ao c2.
     * 
     * @return the ao c2
     */
    public String getAoC2() {
        return aoC2;
    }

    /**
     * Sets the ao c2.
     * 
     * @param aoC2
     *            the new ao c2
     */
    public void setAoC2(String aoC2) {
        this.aoC2 = aoC2;
    }
}
