/*
 * Builds the outgoing "SO" serial message from a list of rows of strings. Each row becomes five
 * "|"-separated values (column 0, a date and a time cut from column 1, upper-cased column 6, then
 * column 5), and the rows are joined by "|".
 */
package org.belrerio.set.extension.serialinterface.messages.outgoing2;

import java.util.ArrayList;
import java.util.Vector;

import org.belrerio.set.extension.serialinterface.messages.SerialMessage;

public class MatchScheduleMessage extends SerialMessage {
	private ArrayList<Vector<String>> mcinfo;

	public MatchScheduleMessage() {
		this.setIdString("SO");
		setReceived(false);
	}

	public MatchScheduleMessage(ArrayList<Vector<String>> mcinfo) {
		this();
		this.mcinfo = mcinfo;

	}

	@Override
	public byte[] getDataBytes() {
		String dataString = "";
		boolean first = true;
		for (int i = 0; i < this.mcinfo.size(); i++) {
			// The flag puts a separator only between rows, so an empty list gives an empty
			// payload.
			if (!first) {
				dataString += "|";
			} else
				first = false;
			// column 1 holds a timestamp: date part and hh:mm part
			String data = mcinfo.get(i).get(1).substring(0, 10);
			// Needs column 1 to be at least 16 characters long, or substring throws. Characters
			// 0–9 are kept as the date and characters 11–15 as the time, which skips the one
			// between them.
			String time = mcinfo.get(i).get(1).substring(11, 16);
			dataString += this.mcinfo.get(i).get(0) + "|" + data + "|" + time + "|" + mcinfo.get(i).get(6).toUpperCase() + "|" + this.mcinfo.get(i).get(5);
		}
		dataBytes = dataString.getBytes(charset);
		return dataBytes;
	}

	@Override
	public SerialMessage getReply() {
		return null;
	}

	public ArrayList<Vector<String>> hasData() {
		return mcinfo;
	}

	public void toByteArray(ArrayList<Vector<String>> mcinfo) {
		this.mcinfo = mcinfo;
	}
}
