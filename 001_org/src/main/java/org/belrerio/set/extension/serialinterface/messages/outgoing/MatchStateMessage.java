package org.belrerio.set.extension.serialinterface.messages.outgoing;

import static org.belrerio.set.extension.serialinterface.messages.MessageConstants.CODE_SM;

import org.belrerio.set.extension.serialinterface.messages.SerialMessage;

/**
 * The match state SerialMessage. Contains the match number.
 */
public class MatchStateMessage extends SerialMessage {
    /**
     * Outgoing SM frame whose data is only the match number; no reply is expected.
     */
    private String matchNumber;

    /**
     * Instantiates a new match state message.
     * 
     * @param matchNumber
     *            the match number
     */
    public MatchStateMessage(String matchNumber) {
        this();
        this.matchNumber = matchNumber;
    }

    /**
     * Instantiates a new match state message. Default constructor.
     */
    public MatchStateMessage() {
        setIdString(CODE_SM);
        setReceived(false);
    }

    @Override
    public SerialMessage getReply() {
        return null;
    }

    @Override
    public byte[] getDataBytes() {
        // A null matchNumber throws NullPointerException when the frame is built.
        dataBytes = matchNumber.getBytes(charset);
        return dataBytes;
    }

    public String getMatchNumber() {
        return matchNumber;
    }

    public void setMatchNumber(String matchNumber) {
        this.matchNumber = matchNumber;
    }

}
