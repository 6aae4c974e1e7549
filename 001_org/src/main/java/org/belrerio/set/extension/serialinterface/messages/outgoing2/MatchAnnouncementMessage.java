/*
 * Builds the outgoing "MA" serial message that carries all the data for one match between a red
 * and a blue side. The 39 string fields are set through the long constructor, and a few of them
 * can be changed later through setters. getDataBytes joins all of them, in declaration order, into
 * one "|"-separated text and encodes it with the inherited charset. getReply returns null and
 * hasData returns only the match number.
 */
package org.belrerio.set.extension.serialinterface.messages.outgoing2;

import org.belrerio.set.extension.serialinterface.messages.SerialMessage;

public class MatchAnnouncementMessage extends SerialMessage {
	/**
	 * Every field starts as null, and its position in the payload is fixed by the order used in
	 * getDataBytes.
	 */
	private String matchNumber;
	private String catType;
	private String nameRed;
	private String nameBlue;
	private String countryRed;
	private String countrycodeRed;
	private String countryBlue;
	private String countrycodeBlue;
	private String catName;
	private String kataNameRed;
	private String kataNameBlue;
	private String katakumite;
	private String rankRed;
	private String rankBlue;
	private String rankRedPL;
	private String rankBluePL;
	private String cred;
	private String cblue;
	private String wcred;
	private String wcblue;
	private String olred;
	private String olblue;
	private String olredpoints;
	private String olbluepoints;
	private String gwred;
	private String gwblue;
	private String credcountry;
	private String credcountrycode;
	private String cbluecountry;
	private String cbluecountrycode;
	private String yukored;
	private String wazarired;
	private String ipponred;
	private String yukoblue;
	private String wazariblue;
	private String ipponblue;
	private String redid;
	private String blueid;
	private String matchid;

	public MatchAnnouncementMessage() {
		setIdString("MA");
		setReceived(false);
	}

	/**
	 * Arguments follow the same order as the payload fields. Because all of them are Strings,
	 * swapping two of them at a call site compiles but puts values in the wrong positions.
	 */
	public MatchAnnouncementMessage(String matchNumber, String catType, String nameRed, String nameBlue,
			String countryRed, String countrycodeRed, String countryBlue, String countrycodeBlue, String catName, String kataNameRed,
			String kataNameBlue, String katakumite, String rankRed, String rankBlue, String rankRedPL,
			String rankBluePL, String cred, String cblue,
			String wcred, String wcblue,
			String olred, String olblue, String olredpoints,
			String olbluepoints,
			String gwred, String gwblue,
			String credcountry, String credcountrycode,
			String cbluecountry, String cbluecountrycode,
			String yukored, String wazarired, String ipponred,
			String yukoblue,String wazariblue, String ipponblue,
			String redid, String blueid, String matchid) {
		// Runs first so that the "MA" id and the received flag are set before any field is
		// assigned.
		this();
		this.matchNumber = matchNumber;
		this.catType = catType;
		this.nameRed = nameRed;
		this.nameBlue = nameBlue;
		this.countryRed = countryRed;
		this.countrycodeRed = countrycodeRed;
		this.countryBlue = countryBlue;
		this.countrycodeBlue = countrycodeBlue;
		this.catName = catName;
		this.kataNameRed = kataNameRed;
		this.kataNameBlue = kataNameBlue;
		this.katakumite = katakumite;
		this.rankRed = rankRed;
		this.rankBlue = rankBlue;
		this.rankRedPL = rankRedPL;
		this.rankBluePL = rankBluePL;
		this.cred = cred;
		this.cblue = cblue;
		this.wcred = wcred;
		this.wcblue = wcblue;
		this.olred = olred;
		this.olblue = olblue;
		this.olredpoints = olredpoints;
		this.olbluepoints = olbluepoints;
		this.gwred = gwred;
		this.gwblue = gwblue;
		this.credcountry = credcountry;
		this.credcountrycode = credcountrycode;
		this.cbluecountry = cbluecountry;
		this.cbluecountrycode = cbluecountrycode;
		this.yukored = yukored;
		this.wazarired = wazarired;
		this.ipponred = ipponred;
		this.yukoblue = yukoblue;
		this.wazariblue = wazariblue;
		this.ipponblue = ipponblue;
		this.redid = redid;
		this.blueid = blueid;
		this.matchid = matchid;
	}

	@Override
	public SerialMessage getReply() {
		// TODO check what to return in serial messagge for no send messages
		return null;
	}

	@Override
	public byte[] getDataBytes() {
		// Each field is followed by "|", the last one too, so the text ends with a separator and
		// always holds 39 of them. A field left null is written as the text "null". If only
		// matchNumber is "12", the result is "12|null|null|…|null|".
		String dataString  = this.matchNumber + "|"
				+ this.catType + "|"
				+ this.nameRed + "|"
				+ this.nameBlue + "|"
				+ this.countryRed + "|"
				+ this.countrycodeRed + "|"
				+ this.countryBlue + "|"
				+ this.countrycodeBlue + "|"
				+ this.catName + "|"
				+ this.kataNameRed + "|"
				+ this.kataNameBlue + "|"
				+ this.katakumite + "|"
				+ this.rankRed + "|"
				+ this.rankBlue + "|"
				+ this.rankRedPL + "|"
				+ this.rankBluePL + "|"
				+ this.cred + "|"
				+ this.cblue + "|"
				+ this.wcred + "|"
				+ this.wcblue + "|"
				+ this.olred + "|"
				+ this.olblue + "|"
				+ this.olredpoints + "|"
				+ this.olbluepoints + "|"
				+ this.gwred + "|"
				+ this.gwblue + "|"
				+ this.credcountry + "|"
				+ this.credcountrycode + "|"
				+ this.cbluecountry + "|"
				+ this.cbluecountrycode + "|"
				+this.yukored + "|"
				+ this.wazarired + "|"
				+ this.ipponred + "|"
				+ this.yukoblue + "|"
				+ this.wazariblue + "|"
				+ this.ipponblue + "|"
				+ this.redid + "|"
				+ this.blueid + "|"
				+ this.matchid + "|";

		// Overwrites the inherited dataBytes on each call, so a setter change shows up in the next
		// encoding.
		dataBytes = dataString.getBytes(charset);
		return dataBytes;
	}

	/**
	 * Returns just the match number, not the whole record.
	 */
	public String hasData(){
		return this.matchNumber;
	}
	/**
	 * @param matchNumber the matchNumber to set
	 */
	public void setMatchNumber(String matchNumber) {
		// Only the match number, names, countries, country codes, category name and category type
		// have setters; the other fields keep their constructor values.
		this.matchNumber = matchNumber;
	}

	/**
	 * @return the nameRed
	 */
	public String getNameRed() {
		return nameRed;
	}

	/**
	 * @param nameRed the nameRed to set
	 */
	public void setNameRed(String nameRed) {
		this.nameRed = nameRed;
	}

	/**
	 * @return the nameBlue
	 */
	public String getNameBlue() {
		return nameBlue;
	}

	/**
	 * @param nameBlue the nameBlue to set
	 */
	public void setNameBlue(String nameBlue) {
		this.nameBlue = nameBlue;
	}

	/**
	 * @return the countryRed
	 */
	public String getCountryRed() {
		return countryRed;
	}

	/**
	 * @param countryRed the countryRed to set
	 */
	public void setCountryRed(String countryRed) {
		this.countryRed = countryRed;
	}

	/**
	 * @return the countrycodeRed
	 */
	public String getCountrycodeRed() {
		return countrycodeRed;
	}

	/**
	 * @param countrycodeRed the countrycodeRed to set
	 */
	public void setCountrycodeRed(String countrycodeRed) {
		this.countrycodeRed = countrycodeRed;
	}

	/**
	 * @return the countryBlue
	 */
	public String getCountryBlue() {
		return countryBlue;
	}
	/**
	 * @param countryBlue the countryBlue to set
	 */
	public void setCountryBlue(String countryBlue) {
		this.countryBlue = countryBlue;
	}

	/**
	 * @return the countrycodeBlue
	 */
	public String getCountrycodeBlue() {
		return countrycodeBlue;
	}
	/**
	 * @param countrycodeBlue the countrycodeBlue to set
	 */
	public void setCountrycodeBlue(String countrycodeBlue) {
		this.countrycodeBlue = countrycodeBlue;
	}


	/**
	 * @return the catName
	 */
	public String getCatName() {
		return catName;
	}

	/**
	 * @param catName the catName to set
	 */
	public void setCatName(String catName) {
		this.catName = catName;
	}

	/**
	 * @return the catType
	 */
	public String getCatType() {
		return catType;
	}

	/**
	 * @param catType the catType to set
	 */
	public void setCatType(String catType) {
		this.catType = catType;
	}
}
