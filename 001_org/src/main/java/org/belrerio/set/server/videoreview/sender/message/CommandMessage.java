/*
 * Collects key-value entries and renders them as a VRC command text framed by the Protocol STX and
 * ETX bytes. Only the keys are written; the values are kept but not rendered.
 */
package org.belrerio.set.server.videoreview.sender.message;

import java.util.ArrayList;

import org.belrerio.set.server.display.scoreboard.KeyValuePair;
import org.belrerio.set.server.display.scoreboard.Protocol;
import org.belrerio.set.server.display.scoreboard.ByteUtils;

public class CommandMessage {

	private ArrayList<KeyValuePair> entries = new ArrayList<KeyValuePair>();
	
	public ArrayList<KeyValuePair> getEntries() {
		return entries;
	}
	
	/**
	 * Stores the given list itself, so later changes the caller makes to that list show up in this
	 * message.
	 */
	public void setEntries(ArrayList<KeyValuePair> kv) {
		entries = kv;
	}
	
	public void add(String key, String value) {
		entries.add(new KeyValuePair(key, value));
	}

	public void clear() {
		entries.clear();
	}
	
	/**
	 * For keys start and stop the result is STX, then VRC;start;stop;, then ETX. With no entries
	 * it is STX, VRC;, ETX. The text is encoded with the platform default charset.
	 */
	public String buildMessage() {
		String keyvalstr = "VRC;";
		for (int i=0; i < entries.size(); i++) {
			keyvalstr += entries.get(i).getKey() + ";";
		}
		
		ArrayList<Byte> list = new ArrayList<Byte>();
		list.add(Protocol.STX);
		ByteUtils.appendBytes(list, keyvalstr.getBytes());
		list.add(Protocol.ETX);
		
		return new String(ByteUtils.toByteArray(list));
	}
	
	public String wrap(String message) {
		ArrayList<Byte> list = new ArrayList<Byte>();
		list.add(Protocol.STX);
		ByteUtils.appendBytes(list, message.getBytes());
		list.add(Protocol.ETX);
		return new String(ByteUtils.toByteArray(list));
	}
	
	public boolean hasEntries() {
		if (entries.size() == 0) {
			return false;
		}
		return true;
	}

	/**
	 * Changes only the first entry with a matching key; an unknown key changes nothing.
	 */
	public void setValue(String key, String value) {
		for (int i=0; i < entries.size(); i++) {
			if (entries.get(i).getKey().equals(key)) {
				entries.get(i).setValue(value);
				break;
			}
		}
	}

}
