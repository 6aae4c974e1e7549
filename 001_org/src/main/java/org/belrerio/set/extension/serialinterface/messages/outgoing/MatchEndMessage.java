package org.belrerio.set.extension.serialinterface.messages.outgoing;

import static org.belrerio.set.extension.serialinterface.messages.MessageConstants.CODE_EM;

import org.belrerio.set.extension.serialinterface.messages.SerialMessage;

/**
 * The match end message. Only data allowed.
 */
public class MatchEndMessage extends SerialMessage {
    /**
     * Outgoing EM frame whose data is only the match number; no reply is expected.
     */
    private String matchNumber;

    /**
     * Instantiates a new match end message.
     * 
     * @param matchNumber
     *            the match number
     */
    public MatchEndMessage(String matchNumber) {
        this();
        this.matchNumber = matchNumber;
    }

    /**
     * Instantiates a new match end message. Default constructor.
     */
    public MatchEndMessage() {
        setIdString(CODE_EM);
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
