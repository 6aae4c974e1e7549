package org.belrerio.set.extension.serialinterface.messages.outgoing2;

import org.belrerio.set.extension.serialinterface.messages.SerialMessage;

/**
 * Outgoing message with id "EI": match number and event text as two "|"-separated fields.
 */
public class MatchEventMessage extends SerialMessage {
	private String matchNumber;
	private String message;
	@Override
	public SerialMessage getReply() {
		// TODO check what to return in serial messagge for no send messages

		return null;
	}

	public MatchEventMessage() {
		setIdString("EI");
		setReceived(false);
	}

	public MatchEventMessage(String matchNumber, String message){
		this();
		this.matchNumber = matchNumber;
		this.message = message;
	}

	@Override
	public byte[] getDataBytes() {
		// Null fields are written as the text "null", because string concatenation does not throw
		// on them.
		String dataString = this.matchNumber + "|"+this.message;
		dataBytes = dataString.getBytes(charset);
		return dataBytes;
	}

	/**
	 * @return the matchNumber
	 */
	public String getMatchNumber() {
		return matchNumber;
	}

	/**
	 * @param matchNumber the matchNumber to set
	 */
	public void setMatchNumber(String matchNumber) {
		this.matchNumber = matchNumber;
	}
}
