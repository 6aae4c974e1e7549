/*
 * Builds an outgoing frame that announces a winner. The id is fixed to the WI code. getDataBytes
 * joins category, winner name, country, country code and win type with '|' in that order. When
 * SerialMessage.toString calls buildFrame, received is false, so STX and these bytes follow the id
 * before EOT.
 */
package org.belrerio.set.extension.serialinterface.messages.outgoing;

import static org.belrerio.set.extension.serialinterface.messages.MessageConstants.CODE_WI;

import org.belrerio.set.extension.serialinterface.messages.SerialMessage;

/**
 * The winner message.
 */
public class WinnerMessage extends SerialMessage {
    private String catName;

    private String winnerName;

    private String winnerCountry;

    private String winnerCountryCode;

    private String winType;

    /**
     * These win-type values equal the same-named constants in MessageConstants. "HA" is also the
     * id RawTextMessage uses, so a frame id and this win-type field can hold the same text.
     */
    public static final String CODE_WBP = "WBP";

    public static final String CODE_HT = "HT";

    public static final String CODE_DQ = "DQ";

    public static final String CODE_HA = "HA";

    public static final String CODE_SH = "SH";

    public static final String CODE_KI = "KI";

    /**
     * Instantiates a new win message.
     * @param catName the category name
     * @param winnerName name of the winner
     * @param winnerCountry country of the winner
     * @param winnerCountryCode country code of the winner
     * @param winType type of the win (e.g. WBP, HA, DQ.)
     */
    public WinnerMessage(String catName, String winnerName, String winnerCountry, String winnerCountryCode, String winType) {
        // The default constructor runs first, so the WI id and received=false are set before any
        // field is filled.
        this();
        this.catName = catName;
        this.winnerName = winnerName;
        this.winnerCountry = winnerCountry;
        this.winnerCountryCode = winnerCountryCode;
        this.winType = winType;
    }

    /**
     * Instantiates a new win message. Default constructor.
     */
    public WinnerMessage() {
        setIdString(CODE_WI);
        setReceived(false);
    }


    @Override
    public SerialMessage getReply() {
        // No reply is expected.
        return null;
    }

    @Override
    public byte[] getDataBytes() {
        // String concatenation renders an unset field as the text "null"; for example, catName
        // "Open" with every other field unset gives "Open|null|null|null|null".
        String dataString = catName + "|" + winnerName + "|" + winnerCountry + "|" + winnerCountryCode + "|" + winType;
        // charset is the static field shared by all messages, so setCharset on any message changes
        // this encoding; dataBytes is rebuilt on each call.
        dataBytes = dataString.getBytes(charset);
         return dataBytes;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getWinnerName() {
        return winnerName;
    }

    public void setWinnerName(String winnerName) {
        this.winnerName = winnerName;
    }

    public String getWinnerCountry() {
        return winnerCountry;
    }

    public void setWinnerCountry(String winnerCountry) {
        this.winnerCountry = winnerCountry;
    }

    public String getWinnerCountryCode() {
        return winnerCountryCode;
    }

    public void setWinnerCountryCode(String winnerCountryCode) {
        this.winnerCountryCode = winnerCountryCode;
    }

    public String getWinType() {
        return winType;
    }

    public void setWinType(String winType) {
        this.winType = winType;
    }
}
