/*
 * Builds the outgoing "AA" serial message, whose payload is one ready-made ranking text;
 * getDataBytes encodes it with the inherited charset into the inherited dataBytes field.
 */
package org.belrerio.set.extension.serialinterface.messages.outgoing2;

import org.belrerio.set.extension.serialinterface.messages.SerialMessage;

public class AthleteRankingInfoMessage extends SerialMessage {
	/**
	 * Empty by default, so an instance built with no text encodes to zero bytes.
	 */
	private String rankingInfo ="";
	@Override
	public SerialMessage getReply() {
		// TODO check what to return in serial messaage for no send messages
		return null;
	}


	public AthleteRankingInfoMessage() {
		setIdString("AA");
		setReceived(false);
	}

	public AthleteRankingInfoMessage(String rankinginfo){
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
