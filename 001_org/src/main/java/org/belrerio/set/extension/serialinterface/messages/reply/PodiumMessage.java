package org.belrerio.set.extension.serialinterface.messages.reply;

import org.belrerio.set.extension.serialinterface.messages.SerialMessage;

/**
 * Reply with id "PK" to a podium request: name, country and country code of places 1, 2, 3 and
 * 3, each followed by "|", then the ranking information of the winners ("…|…|").
 */
public class PodiumMessage extends SerialMessage {
	private String[] places;
	private String rankingInfo;

	public PodiumMessage() {
		setIdString("PK");
		setReceived(false);
	}

	public PodiumMessage(String name1, String country1, String countrycode1, String name2, String country2,
			String countrycode2, String name3, String country3, String countrycode3, String name4, String country4,
			String countrycode4, String rankingInfo) {
		this();
		// The array order is name, country, code per place and is sent as it stands. The 12
		// entries give 12 "|".
		this.places = new String[] { name1, country1, countrycode1, name2, country2, countrycode2, name3, country3,
				countrycode3, name4, country4, countrycode4 };
		this.rankingInfo = rankingInfo;
	}

	@Override
	public SerialMessage getReply() {
		return null;
	}

	@Override
	public byte[] getDataBytes() {
		StringBuilder sb = new StringBuilder();
		for (String place : places) {
			sb.append(place).append("|");
		}
		// rankingInfo gets no separator here, so it carries its own "|" marks. With only the
		// no-argument constructor, places is null and the loop above throws NullPointerException.
		sb.append(rankingInfo);
		dataBytes = sb.toString().getBytes(charset);
		return dataBytes;
	}
}
