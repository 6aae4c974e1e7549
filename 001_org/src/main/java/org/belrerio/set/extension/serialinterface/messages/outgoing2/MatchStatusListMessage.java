/*
 * Builds the outgoing "MS" serial message, whose payload is the given list of status strings
 * joined by "|" and encoded with the inherited charset.
 */
package org.belrerio.set.extension.serialinterface.messages.outgoing2;

import java.util.ArrayList;

import org.belrerio.set.extension.serialinterface.messages.SerialMessage;

public class MatchStatusListMessage extends SerialMessage {
	private ArrayList<String> data;
	public MatchStatusListMessage() {
		this.setIdString("MS");
		setReceived(false);
	}
	
	public MatchStatusListMessage (ArrayList<String> data){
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
		String dataString = "";
		// ["A","B","C"] gives "A|B|C". There is no trailing separator, and an empty list gives an
		// empty payload.
		for (int i=0; i<this.data.size();i++){
			dataString+=data.get(i);
			if (i+1 < data.size()){
				dataString+="|";
			}
		}
		dataBytes = dataString.getBytes(charset);
		return dataBytes;
	}
}
