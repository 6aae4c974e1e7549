package org.belrerio.set.extension.serialinterface.messages.outgoing2;

import org.belrerio.set.extension.serialinterface.messages.SerialMessage;

/**
 * Reply with id "SO" to a scoreboard request: match number, red and blue names, countries and
 * country codes, and the total, technical and athletic scores of both sides. Every field is
 * followed by "|"; the receiver reads the fields by position.
 */
public class ScoreboardResponse extends SerialMessage {
	private String matchNumber;
	private String nameRed;
	private String nameBlue;
	private String countryRed;
	private String countrycodeRed;
	private String countryBlue;
	private String countrycodeBlue;
	private String totalRed;
	private String tecRed;
	private String athRed;
	private String totalBlue;
	private String tecBlue;
	private String athBlue;

	/**
	 * After this constructor alone every field is null, and string concatenation writes each one
	 * as the text "null".
	 */
	public ScoreboardResponse() {
		setIdString("SO");
		setReceived(false);
	}

	public ScoreboardResponse(String matchNumber, String nameRed, String nameBlue, String countryRed,
			String countrycodeRed, String countryBlue, String countrycodeBlue, String totalRed, String tecRed,
			String athRed, String totalBlue, String tecBlue, String athBlue) {
		this();
		this.matchNumber = matchNumber;
		this.nameRed = nameRed;
		this.nameBlue = nameBlue;
		this.countryRed = countryRed;
		this.countrycodeRed = countrycodeRed;
		this.countryBlue = countryBlue;
		this.countrycodeBlue = countrycodeBlue;
		this.totalRed = totalRed;
		this.tecRed = tecRed;
		this.athRed = athRed;
		this.totalBlue = totalBlue;
		this.tecBlue = tecBlue;
		this.athBlue = athBlue;
	}

	@Override
	public SerialMessage getReply() {
		// This message gets no reply, so callers get null.
		return null;
	}

	@Override
	public byte[] getDataBytes() {
		// The field order is the wire format. Dropping or moving a field shifts every later field
		// for the receiver. The 13 fields give 13 separators, including the trailing "|".
		String dataString = this.matchNumber + "|"
				+ this.nameRed + "|"
				+ this.nameBlue + "|"
				+ this.countryRed + "|"
				+ this.countrycodeRed + "|"
				+ this.countryBlue + "|"
				+ this.countrycodeBlue + "|"
				+ this.totalRed + "|"
				+ this.tecRed + "|"
				+ this.athRed + "|"
				+ this.totalBlue + "|"
				+ this.tecBlue + "|"
				+ this.athBlue + "|";
		// The bytes are stored in the inherited dataBytes as well as returned.
		dataBytes = dataString.getBytes(charset);
		return dataBytes;
	}
}
