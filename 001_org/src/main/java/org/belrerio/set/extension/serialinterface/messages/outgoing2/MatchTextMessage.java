/*
 * Builds the outgoing "MT" serial message, whose payload is one free text encoded unchanged;
 * getReply returns null.
 */
package org.belrerio.set.extension.serialinterface.messages.outgoing2;

import org.belrerio.set.extension.serialinterface.messages.SerialMessage;

public class MatchTextMessage extends SerialMessage {
	private String data;

	public MatchTextMessage() {
		this.setIdString("MT");
		setReceived(false);
	}
	
	public MatchTextMessage (String data){
		this();
		this.data = data;
	}
	
	@Override
	public SerialMessage getReply() {
		// TODO check what to return in seriaMessages for no send messages
		return null;
	}

	@Override
	public byte[] getDataBytes() {
		// data has no default, so a message made with the no-argument constructor throws
		// NullPointerException here.
		dataBytes = data.getBytes(charset);
		return dataBytes;
	}
}
