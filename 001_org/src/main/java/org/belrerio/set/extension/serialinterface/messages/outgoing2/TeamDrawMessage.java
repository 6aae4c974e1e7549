/*
 * Builds the outgoing "TD" serial message for a team match between an aka side and an ao side. For
 * each side, getDataBytes writes team name, country, country code and score, then the number of
 * member names followed by the names themselves, and ends with the round. Every value is separated
 * by "|".
 */
package org.belrerio.set.extension.serialinterface.messages.outgoing2;

import java.util.ArrayList;

import org.belrerio.set.extension.serialinterface.messages.SerialMessage;

public class TeamDrawMessage extends SerialMessage {
	private String matchNumber;
	private String akaTeamName;
	private String akaCountry;
	private String akaCountryCode;
	private String akaScore;
	/**
	 * Starts as an empty list, so the no-argument constructor still encodes a member count of 0.
	 * The full constructor replaces it with the list it is given.
	 */
	private ArrayList<String> akaNames = new ArrayList<String>();
	private String aoTeamName;
	private String aoCountry;
	private String aoCountryCode;
	private String aoScore;
	private ArrayList<String> aoNames = new ArrayList<String>();
	private String round;
	
	@Override
	public SerialMessage getReply() {
		// TODO check what to return in serial messagge for no send messages
		return null;
	}
	
	public TeamDrawMessage() {
		setIdString("TD");
		setReceived(false);
	}
	
	public TeamDrawMessage(String matchNumber, String akaTeamName,
			String akaCountry,String akaCountryCode, String akaScore, ArrayList<String> akaNames,
			String aoTeamName, String aoCountry,String aoCountryCode, String aoScore, ArrayList<String> aoNames,
			String round) {
		this();
		this.matchNumber = matchNumber;
		this.akaTeamName = akaTeamName;
		this.akaCountry = akaCountry;
		this.akaCountryCode = akaCountryCode;
		this.akaScore = akaScore;
		this.akaNames = akaNames;
		this.aoTeamName = aoTeamName;
		this.aoCountry = aoCountry;
		this.aoCountryCode = aoCountryCode;
		this.aoScore = aoScore;
		this.aoNames = aoNames;
		this.round = round;
	}

	@Override
	public byte[] getDataBytes() {
		String dataString = this.matchNumber + "|" +
					this.akaTeamName + "|" + this.akaCountry + "|" +this.akaCountryCode + "|" + this.akaScore
					+ "|";
		// Sending the count before the names lets a reader know how many values belong to this
		// side. For akaNames ["A","B"] this part reads "…|score|2|A|B".
		dataString += this.akaNames.size();
		for(int i=0; i<this.akaNames.size();i++){
			dataString+= "|" + this.akaNames.get(i);
		}
		dataString += "|" + this.aoTeamName + "|" + this.aoCountry + "|" +this.aoCountryCode + "|" + this.aoScore
				+ "|";
		dataString += this.aoNames.size();
		for(int i=0; i<this.aoNames.size();i++){
			dataString+= "|" + this.aoNames.get(i);
		}
		// The round comes last and has no trailing separator, unlike the per-side blocks before
		// it.
		dataString += "|"+this.round;
		dataBytes = dataString.getBytes(charset);
		return dataBytes;
	}
}
