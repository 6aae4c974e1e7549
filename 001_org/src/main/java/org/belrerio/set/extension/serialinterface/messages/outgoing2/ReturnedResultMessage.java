/*
 * Builds the outgoing "RR" serial message, whose payload is one ready-made text encoded unchanged
 * with the inherited charset into the inherited dataBytes; getReply returns null.
 */
package org.belrerio.set.extension.serialinterface.messages.outgoing2;

import org.belrerio.set.extension.serialinterface.messages.SerialMessage;

public class ReturnedResultMessage extends SerialMessage{

	public ReturnedResultMessage() {
		setIdString("RR");
		setReceived(false);
	}
	
	/**
	 * No default, so getDataBytes needs the String constructor to have set it.
	 */
	private String retdata;

	public ReturnedResultMessage(String retdata){
		this();
		this.retdata=retdata;
	}
	
	@Override
	public byte[] getDataBytes() {
		String dataString = retdata;
		dataBytes = dataString.getBytes(charset);
		return dataBytes;
	}

	@Override
	public SerialMessage getReply() {
		// TODO check what to return in ReturnedResultMessage for no send messages
		return null;
	}

}
