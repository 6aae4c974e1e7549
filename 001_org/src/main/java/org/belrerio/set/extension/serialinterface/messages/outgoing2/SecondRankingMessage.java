/*
 * Builds the outgoing "R2" serial message, whose payload is one ready-made ranking text encoded
 * unchanged with the inherited charset; getReply returns null.
 */
package org.belrerio.set.extension.serialinterface.messages.outgoing2;

import org.belrerio.set.extension.serialinterface.messages.SerialMessage;

public class SecondRankingMessage extends SerialMessage {
	/**
	 * Empty by default, so the no-argument constructor yields an empty payload.
	 */
	private String rankingInfo ="";
	@Override
	public SerialMessage getReply() {
		// TODO check what to return in seriaMessages for no send messages

		return null;
	}
	
	public SecondRankingMessage() {
		setIdString("R2");
		setReceived(false);
	}
	
	public SecondRankingMessage(String rankinginfo){
		this();
		this.rankingInfo=rankinginfo;
	}

	@Override
	public byte[] getDataBytes() {
		String dataString = rankingInfo;
		dataBytes = dataString.getBytes(charset);
		return dataBytes;
	}
}
