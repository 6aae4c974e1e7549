/*
 * Builds the outgoing "CA" serial message listing categories as number and upper-cased name pairs
 * joined by "|". The list is passed to the constructor or to toByteArray, and getDataBytes turns
 * it into text.
 */
package org.belrerio.set.extension.serialinterface.messages.outgoing2;

import java.util.ArrayList;

import org.belrerio.set.extension.serialinterface.messages.SerialMessage;
import org.belrerio.set.model2.CompetitionSettings;

public class CategoryListMessage extends SerialMessage {
	private ArrayList<CompetitionSettings> cats;

	public CategoryListMessage() {
		setIdString("CA");
		setReceived(false);
	}

	public CategoryListMessage(ArrayList<CompetitionSettings> ds) {
		this();
		this.cats = ds;
	}

	@Override
	public byte[] getDataBytes() {
		String dataString = "";
		for (int i = 0; i < cats.size(); i++) {
			// For (3,"kata") and (5,"kumite") this gives "3|KATA|5|KUMITE". A separator goes only
			// between entries, so an empty list gives an empty payload.
			dataString+=(cats.get(i).getCategoryNo() + "|" + cats.get(i).getCategoryName().toUpperCase());
			if (i + 1 < cats.size())
				dataString += "|";
		}
		dataBytes = dataString.getBytes(charset);
		return dataBytes;
	}

	@Override
	public SerialMessage getReply() {
		// TODO check what to return in seriaMessages for no send messages
		return null;
	}

	public ArrayList<CompetitionSettings> hasData() {
		return cats;
	}

	/**
	 * Only replaces the stored list; the encoding happens later, in getDataBytes.
	 */
	public void toByteArray(ArrayList<CompetitionSettings> cats) {
		this.cats = cats;
	}
}
