package org.belrerio.set.extension.serialinterface.messages.outgoing2;

import org.belrerio.set.extension.serialinterface.messages.SerialMessage;

/**
 * Outgoing message with id "RA" carrying the ranking text unchanged.
 */
public class RankingMessage extends SerialMessage {
	private String ranking;
	@Override
	public SerialMessage getReply() {
		// TODO check what to return in serial messagge for no send messages

		return null;
	}

	public RankingMessage(){
		setIdString("RA");
		setReceived(false);
	}

	public RankingMessage(String ranking){
		this();
		this.ranking=ranking;
	}

	@Override
	public byte[] getDataBytes() {
		// The field has no default, so this throws when built with the no-argument constructor.
		String dataString = ranking;
		dataBytes = dataString.getBytes(charset);
		return dataBytes;
	}
}
