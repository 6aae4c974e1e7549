/*
 * Builds the outgoing "BR" serial message, whose payload is one bracket text encoded as is into
 * the inherited dataBytes field; getReply returns null.
 */
package org.belrerio.set.extension.serialinterface.messages.outgoing2;

import org.belrerio.set.extension.serialinterface.messages.SerialMessage;

public class BracketMessage  extends SerialMessage {
	/**
	 * No default value: getDataBytes needs the String constructor, or it throws
	 * NullPointerException.
	 */
	private String bracket;
	public BracketMessage() {
		setIdString("BR");
		setReceived(false);
	}

	public BracketMessage(String braket){
		this();
		this.bracket=braket;
	}

	@Override
	public SerialMessage getReply() {
		// TODO check what to return in seriaMessages for no send messages
		return null;
	}

	@Override
	public byte[] getDataBytes() {
		String dataString = bracket;
		dataBytes = dataString.getBytes(charset);
		return dataBytes;
	}
}
