package org.belrerio.set.extension.serialinterface.messages;

import static org.belrerio.set.extension.serialinterface.messages.MessageConstants.CODE_CA;
import static org.belrerio.set.extension.serialinterface.messages.MessageConstants.CODE_MS;
import static org.belrerio.set.extension.serialinterface.messages.MessageConstants.CODE_SO;
import static org.belrerio.set.extension.serialinterface.messages.MessageConstants.DC3;
import static org.belrerio.set.extension.serialinterface.messages.MessageConstants.EOT;
import static org.belrerio.set.extension.serialinterface.messages.MessageConstants.SOH;
import static org.belrerio.set.extension.serialinterface.messages.MessageConstants.STX;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The abstract serial message.
 */
public abstract class SerialMessage {
    /**
     * Base for all serial frames. Received messages are parsed from raw bytes; outgoing ones are
     * built from an ID and subclass data when toString is called.
     */
    protected byte[] messageBytes = null;
    protected String messageString = null;
    protected byte[] idBytes = null;
    protected String idString = null;
    protected byte[] dataBytes = null;
    protected String dataString = null;
    protected boolean received;
    /**
     * Shared by every instance: setCharset on any message changes the encoding for all of them.
     */
    public static Charset charset = StandardCharsets.US_ASCII;
    /**
     * Static and shared by every instance, so encoding is not thread-safe; toString clears it
     * before each build so frames do not pile up.
     */
    protected static ArrayList<Byte> frameBuffer = new ArrayList<>();

    /**
     * Constructor, empty message
     */
    public SerialMessage() {
    }

    /**
     * Constructor, message from parameter
     * 
     * @param msg
     *            the encoded message as byte array
     */
    public SerialMessage(byte[] msg) {
        // Assumes at least five bytes; a shorter array throws ArrayIndexOutOfBoundsException at
        // the checks below. A failed SOH, DC3 or EOT check only prints, leaving idBytes and
        // dataBytes null.
        setReceived(true);
        setMessageBytes(msg);
        if (msg[0] != SOH.byteValue()) {
            System.out.println("Message has an incorrect structure! [SOH] not set coorectly.");
        } else if (msg[1] != DC3.byteValue()) {
            System.out.println("Message has an incorrect structure! [DC3] not set coorectly.");
        } else if (msg[msg.length - 1] != EOT.byteValue()) {
            System.out.println("Message has an incorrect structure! [EOT] not set coorectly.");
        } else {
            idBytes = extractId(msg);
            idString = new String(idBytes);
            // STX at index 4 means layout SOH DC3 id id STX data... EOT, so data is everything
            // between index 5 and the final EOT.
            if (msg[4] == STX.byteValue()) {
                extractData();
            }
        }
    }

    /**
     * Constructor, message from parameter
     * 
     * @param msg
     *            the message
     */
    public SerialMessage(String msg) {
        setReceived(true);
        // Encodes with the shared charset, so characters that charset cannot represent do not
        // round-trip.
        messageBytes = msg.getBytes(charset);
        if (!Byte.valueOf(messageBytes[0]).equals(SOH)) {
            System.out.println("Message has an incorrect structure! [SOH] not set coorectly.");
        } else if (!Byte.valueOf(messageBytes[1]).equals(DC3)) {
            System.out.println("Message has an incorrect structure! [DC3] not set coorectly.");
        } else if (!Byte.valueOf(messageBytes[messageBytes.length - 1]).equals(EOT)) {
            System.out.println("Message has an incorrect structure! [EOT] not set coorectly.");
        } else {
            idBytes = extractId(messageBytes);
            idString = new String(idBytes);
            if (Byte.valueOf(messageBytes[4]).equals(STX)) {
                extractData();
            }
        }
    }

    /**
     * Constructor, by given message ID and data
     * 
     * @param id
     *            the message ID
     * @param data
     *            the data
     */
    public SerialMessage(String id, String data) {
        // Outgoing message; buildFrame therefore always adds STX followed by the subclass data
        // bytes.
        setReceived(false);
        setIdString(id);
        setData(data);
        setIdBytes(encodeString(id, charset));
        setDataBytes(encodeString(data, charset));
    }

    /**
     * Gets the reply message object.
     * 
     * @return the reply
     */
    public abstract SerialMessage getReply();

    /**
     * Gets the data bytes.
     * 
     * @return the data payload
     */
    public abstract byte[] getDataBytes();

    /**
     * Extracts the data block from the message.
     */
    protected void extractData() {
        // Drops the five header bytes and the trailing EOT. Example: a 10-byte frame yields 4 data
        // bytes copied from index 5.
        dataBytes = new byte[messageBytes.length - 6];
        System.arraycopy(messageBytes, 5, dataBytes, 0, dataBytes.length);
        dataString = new String(dataBytes);
    }

    /**
     * Checks if the message contains a data block.
     * 
     * @return true, if successful
     */
    private boolean hasData() {
        if (dataString == null && dataBytes == null) {
            return false;
        }
        return true;
    }

    /**
     * Extract ID from the message bytes.
     * 
     * @param msgBytes
     *            the message bytes
     * @return the array of two bytes containing the ID
     */
    public static byte[] extractId(byte[] msgBytes) {
        // Always two bytes. With STX at index 4 the ID sits at 2..3; otherwise it is read from
        // 3..4, which assumes an STX at index 2.
        byte[] idBytes = new byte[2];

        if (Byte.valueOf(msgBytes[4]).equals(STX)) {
            System.arraycopy(msgBytes, 2, idBytes, 0, 2);
        } else {
            System.arraycopy(msgBytes, 3, idBytes, 0, 2);
        }
        return idBytes;
    }

    /**
     * Builds the frame.
     */
    protected void buildFrame() {
        // Received SO, CA and MS frames are rebuilt as SOH DC3 STX id EOT with no data; every
        // other frame becomes SOH DC3 id STX data EOT.
        frameBuffer.add(SOH);
        frameBuffer.add(DC3);
        if (isReceived() && (idString.equals(CODE_SO) || idString.equals(CODE_CA) || idString.equals(CODE_MS))) {
            frameBuffer.add(STX);
        }
        appendBytes(frameBuffer, idBytes);
        // For received messages, getDataBytes must be non-null here or appendBytes throws.
        if (!isReceived() || (isReceived() && !idString.equals(CODE_SO) && !idString.equals(CODE_CA)
                && !idString.equals(CODE_MS))) {
            frameBuffer.add(STX);
            appendBytes(frameBuffer, getDataBytes());
        }
        frameBuffer.add(EOT);
    }

    /**
     * Encodes the message.
     */
    private void encodeFrame() {
        buildFrame();
        messageBytes = toByteArray(frameBuffer);
        messageString = new String(messageBytes);
    }

    /**
     * Gets the frame string.
     * 
     * @return the message string
     */
    @Override
    public String toString() {
        // Must clear first because frameBuffer is static and keeps bytes from earlier builds.
        frameBuffer.clear();
        encodeFrame();
        return messageString;
    }

    /**
     * Assembles the frame.
     * 
     * @param list
     *            the array with message bytes
     * @return the byte array assembled
     */
    private byte[] toByteArray(ArrayList<Byte> list) {
        byte[] combined = new byte[list.size()];
        for (int i = 0; i < combined.length; i++) {
            combined[i] = list.get(i).byteValue();
        }
        return combined;
    }

    /**
     * Encodes the string bytes.
     * 
     * @param s
     *            the string
     * @param charset
     *            the charset
     * @return the byte array
     */
    private byte[] encodeString(String s, Charset charset) {
        return s.getBytes(charset);
    }

    /**
     * Appends the bytes to the array.
     * 
     * @param list
     *            the list
     * @param byteArray
     *            the byte array
     */
    public static void appendBytes(ArrayList<Byte> list, byte[] byteArray) {
        for (int i = 0; i < byteArray.length; i++) {
            list.add(Byte.valueOf(byteArray[i]));
        }
    }

    /**
     * Gets the identifier bytes.
     * 
     * @return the ID as byte array
     */
    public byte[] getIdBytes() {
        return idBytes;
    }

    /**
     * Sets the identifier bytes.
     * 
     * @param id
     *            the id as byte array
     */
    public void setIdBytes(byte[] id) {
        // Keeps idString in step with the bytes, decoded with the platform default charset rather
        // than the shared one.
        this.idBytes = id;
        idString = new String(idBytes);
    }

    /**
     * Gets the data object.
     * 
     * @return the data
     */
    public String getData() {
        return dataString;
    }

    /**
     * Sets the data.
     * 
     * @param data
     *            the data to set
     */
    public void setData(String data) {
        this.dataString = data;
    }

    /**
     * Gets the charset.
     * 
     * @return the charset
     */
    public Charset getCharset() {
        return charset;
    }

    /**
     * Sets the charset.
     * 
     * @param charset
     *            the charset to set
     */
    public void setCharset(Charset charset) {
        SerialMessage.charset = charset;
    }

    /**
     * Gets the ID string.
     * 
     * @return the ID string
     */
    public String getIdString() {
        return idString;
    }

    /**
     * Sets the ID string.
     * 
     * @param idString
     *            the ID string
     */
    public void setIdString(String idString) {
        this.idString = idString;
        // Throws NullPointerException on a null ID.
        idBytes = this.idString.getBytes(charset);
    }

    /**
     * Gets the message bytes.
     * 
     * @return the messageBytes
     */
    public byte[] getMessageBytes() {
        return messageBytes;
    }

    /**
     * Sets the message bytes and the message string.
     * 
     * @param msgBytes
     *            the message bytes
     */
    public void setMessageBytes(byte[] msgBytes) {
        this.messageBytes = msgBytes;
        setMessageString(new String(msgBytes));
    }

    /**
     * Gets the data payload bytes.
     * 
     * @return the data bytes
     */
    public byte[] getDataPayload() {
        return dataBytes;
    }

    /**
     * Sets the data bytes.
     * 
     * @param dataBytes
     *            the data to set
     */
    public void setDataBytes(byte[] dataBytes) {
        this.dataBytes = dataBytes;
    }

    /**
     * Checks if this message is received.
     * 
     * @return true, if is received
     */
    public boolean isReceived() {
        return received;
    }

    /**
     * Sets the message received flag.
     * 
     * @param receivedMessage
     *            the receivedMessage to set
     */
    public void setReceived(boolean receivedMessage) {
        this.received = receivedMessage;
    }

    /**
     * Gets the message string.
     * 
     * @return the messageString
     */
    public String getMessageString() {
        return messageString;
    }

    /**
     * Sets the message string.
     * 
     * @param msgString
     *            the messageString to set
     */
    public void setMessageString(String msgString) {
        this.messageString = msgString;
    }

}
