package org.belrerio.set.extension.serialinterface.messages.outgoing;

import static org.belrerio.set.extension.serialinterface.messages.MessageConstants.CODE_HA;

import org.belrerio.set.extension.serialinterface.messages.SerialMessage;

/**
 * The raw text message.
 */
public class RawTextMessage extends SerialMessage {
    /**
     * Outgoing HA frame that sends the text as-is. It defaults to empty, so the default
     * constructor produces an empty data block.
     */
    private String text = "";

    /**
     * Instantiates a new raw text message.
     * 
     * @param message
     *            the text to send
     */
    public RawTextMessage(String message) {
        this();
        this.text = message;
    }

    /**
     * Instantiates a new raw text message. Default constructor.
     */
    public RawTextMessage() {
        setIdString(CODE_HA);
        setReceived(false);
    }

    @Override
    public SerialMessage getReply() {
        return null;
    }

    @Override
    public byte[] getDataBytes() {
        String dataString = this.text;
        dataBytes = dataString.getBytes(charset);
        return dataBytes;
    }

}
