/*
 * Collects key=value pairs in order and turns them into a RES message framed by STX and ETX;
 * frameMessage wraps any given text the same way.
 */
package org.belrerio.set.server.display.scoreboard.message;

import java.util.ArrayList;

import org.belrerio.set.server.display.scoreboard.ByteUtils;
import org.belrerio.set.server.display.scoreboard.KeyValuePair;
import org.belrerio.set.server.display.scoreboard.Protocol;

public class KeyValueResponse
{
	private ArrayList<KeyValuePair> entries = new ArrayList<KeyValuePair>();
	   
	public KeyValueResponse()
	{
	}

	/**
	 * Returns the live list, so changes made by the caller show in later responses.
	 */
	public ArrayList<KeyValuePair> getEntries()
	{
		return entries;
	}

	public void setEntries(ArrayList<KeyValuePair> entries)
	{
		this.entries = entries;
	}
	
	public void addEntry(String key, String value)
	{
		entries.add(new KeyValuePair(key, value));
	}
	
	public void clearEntries() {
		entries.clear();
	}
	
	/**
	 * Example: entries a=1 and b=2 give "RES;a=1;b=2;" between STX and ETX; with no entries the
	 * body is just "RES;". The bytes and the returned String both use the platform default
	 * charset.
	 */
	public String buildResponse() {
		String keyvalstr = "RES;";

		for (int i=0; i<entries.size(); i++) {
			keyvalstr += entries.get(i).getKey() + "=" +
				entries.get(i).getValue() + ";";
		}
		
		ArrayList<Byte> list = new ArrayList<Byte>();
		list.add(Protocol.STX);
		ByteUtils.appendBytes(list, keyvalstr.getBytes());
		list.add(Protocol.ETX);
		return new String(org.belrerio.set.server.display.scoreboard.ByteUtils.toByteArray(list));
	}
	
	public String frameMessage(String message) {
		ArrayList<Byte> list = new ArrayList<Byte>();
		list.add(Protocol.STX);
		ByteUtils.appendBytes(list, message.getBytes());
		list.add(Protocol.ETX);
		return new String(org.belrerio.set.server.display.scoreboard.ByteUtils.toByteArray(list));
	}
	
	public boolean hasEntries() {
		if (entries.size() == 0) {
			return false;
		}
		return true;
	}
	
	/**
	 * Only the first entry with the key changes; an unknown key is ignored, not added.
	 */
	public void updateEntry(String key, String value) {
		for (int i=0; i<entries.size(); i++) {
			if (entries.get(i).getKey().equals(key)) {
				entries.get(i).setValue(value);
				break;
			}
		}
	}  
}
