package org.belrerio.set.core.model;

/**
 * One score message from a judging device. Numeric fields are 0 and strings null until set, and
 * printAll shows them that way.
 */
public class ScoreRecord {

	/**
	 * Same text as the RED and BLUE keys in MatchRecord.toJson().
	 */
	public static final String COLOR_RED = "RED";
	public static final String COLOR_BLUE = "BLUE";
	
	private String expire;
	private String generated;
	private String identifier;
	private String scorer;
	private String mobileIp;
	private String ms;
	private String scoreName;
	/**
	 * There are two sources for the referee number, and getRefereeNumber prefers referee over
	 * refnr.
	 */
	private int referee;
	private int refnr;
	private float scoreValue;
	private String imei;
	private float advantage;
	private float batterylevel;
	/**
	 * Up to ten score values per message. Unused ones stay 0.0.
	 */
	private float scoreValue2;
	private float scoreValue3;
	private float scoreValue4;
	private float scoreValue5;
	private float scoreValue6;
	private float scoreValue7;
	private float scoreValue8;
	private float scoreValue9;
	private float scoreValue10;
	private String comment;
	
	/**
	 * @return the expire
	 */
	public String getExpire() {
		return expire;
	}
	
	/**
	 * @param expire the expire to set
	 */
	public void setExpire(String expire) {
		this.expire = expire;
	}

	/**
	 * @return the generated
	 */
	public String getGenerated() {
		return generated;
	}
	
	/**
	 * @param generated the generated to set
	 */
	public void setGenerated(String generated) {
		this.generated = generated;
	}
	
	/**
	 * @return the identifier
	 */
	public String getIdentifier() {
		return identifier;
	}
	
	/**
	 * @param identifier the identifier to set
	 */
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
	
	/**
	 * @return the scorer
	 */
	public String getScorer() {
		return scorer;
	}
	
	/**
	 * @param scorer the scorer to set
	 */
	public void setScorer(String scorer) {
		this.scorer = scorer;
	}
	
	/**
	 * @return the mobileIp
	 */
	public String getMobileIp() {
		return mobileIp;
	}
	
	/**
	 * @param mobileIp the mobileIp to set
	 */
	public void setMobileIp(String mobileIp) {
		this.mobileIp = mobileIp;
	}
	
	/**
	 * @return the ms
	 */
	public String getMs() {
		return ms;
	}
	
	/**
	 * @param ms the ms to set
	 */
	public void setMs(String ms) {
		this.ms = ms;
	}

	/**
	 * @return the scoreName
	 */
	public String getScoreName() {
		return scoreName;
	}
	
	/**
	 * @param scoreName the scoreName to set
	 */
	public void setScoreName(String scoreName) {
		this.scoreName = scoreName;
	}
	
	/**
	 * @return the referee if set, otherwise the refnr
	 */
	public int getRefereeNumber() {
		// A positive referee wins, while zero or negative falls back to refnr. For example,
		// referee 0 with refnr 3 gives 3, and referee 5 with refnr 3 gives 5.
		if (this.referee > 0) return this.referee;
		return this.refnr;
	}

	/**
	 * @param referee the referee to set
	 */
	public void setReferee(int referee) {
		// This field has no getter of its own and is read only through getRefereeNumber.
		this.referee = referee;
	}

	/**
	 * @return the scoreValue
	 */
	public float getScoreValue() {
		return scoreValue;
	}
	
	/**
	 * @param scoreValue the scoreValue to set
	 */
	public void setScoreValue(float scoreValue) {
		this.scoreValue = scoreValue;
	}
	
	/**
	 * @return the imei
	 */
	public String getImei() {
		return imei;
	}
	
	/**
	 * @param imei the imei to set
	 */
	public void setImei(String imei) {
		this.imei = imei;
	}
	
	/**
	 * @return the refnr
	 */
	public int getRefnr() {
		return refnr;
	}
	
	/**
	 * @param refnr the refnr to set
	 */
	public void setRefnr(int refnr) {
		this.refnr = refnr;
	}
	
	/**
	 * @return the advantage
	 */
	public float getAdvantage() {
		return advantage;
	}
	
	/**
	 * @param advantage the advantage to set
	 */
	public void setAdvantage(float advantage) {
		this.advantage = advantage;
	}
		
	/**
	 * @return the scoreValue2
	 */
	public float getScoreValue2() {
		return scoreValue2;
	}

	/**
	 * @param scoreValue2 the scoreValue2 to set
	 */
	public void setScoreValue2(float scoreValue2) {
		this.scoreValue2 = scoreValue2;
	}
	
	/**
	 * @return the batterylevel
	 */
	public float getBatteryLevel() {
		return batterylevel;
	}

	/**
	 * @param batterylevel the batterylevel to set
	 */
	public void setBatteryLevel(float batterylevel) {
		this.batterylevel = batterylevel;
	}
	
	/**
	 * @return the scoreValue3
	 */
	public float getScoreValue3() {
		return scoreValue3;
	}

	/**
	 * @param scoreValue3 the scoreValue3 to set
	 */
	public void setScoreValue3(float scoreValue3) {
		this.scoreValue3 = scoreValue3;
	}
	
	/**
	 * @return the scoreValue4
	 */
	public float getScoreValue4() {
		return scoreValue4;
	}

	/**
	 * @param scoreValue4 the scoreValue4 to set
	 */
	public void setScoreValue4(float scoreValue4) {
		this.scoreValue4 = scoreValue4;
	}
	
	/**
	 * @return the scoreValue5
	 */
	public float getScoreValue5() {
		return scoreValue5;
	}

	/**
	 * @param scoreValue5 the scoreValue5 to set
	 */
	public void setScoreValue5(float scoreValue5) {
		this.scoreValue5 = scoreValue5;
	}
	
	/**
	 * @return the scoreValue6
	 */
	public float getScoreValue6() {
		return scoreValue6;
	}

	/**
	 * @param scoreValue6 the scoreValue6 to set
	 */
	public void setScoreValue6(float scoreValue6) {
		this.scoreValue6 = scoreValue6;
	}
	
	/**
	 * @return the scoreValue7
	 */
	public float getScoreValue7() {
		return scoreValue7;
	}

	/**
	 * @param scoreValue7 the scoreValue7 to set
	 */
	public void setScoreValue7(float scoreValue7) {
		this.scoreValue7 = scoreValue7;
	}
	
	/**
	 * @return the scoreValue8
	 */
	public float getScoreValue8() {
		return scoreValue8;
	}

	/**
	 * @param scoreValue8 the scoreValue8 to set
	 */
	public void setScoreValue8(float scoreValue8) {
		this.scoreValue8 = scoreValue8;
	}

	/**
	 * @return the scoreValue9
	 */
	public float getScoreValue9() {
		return scoreValue9;
	}

	/**
	 * @param scoreValue9 the scoreValue9 to set
	 */
	public void setScoreValue9(float scoreValue9) {
		this.scoreValue9 = scoreValue9;
	}
	
	/**
	 * @return the scoreValue10
	 */
	public float getScoreValue10() {
		return scoreValue10;
	}

	/**
	 * @param scoreValue10 the scoreValue10 to set
	 */
	public void setScoreValue10(float scoreValue10) {
		this.scoreValue10 = scoreValue10;
	}
	
	/**
	 * @return the comment
	 */
	public String getComment() {
		return comment;
	}
	
	/**
	 * @param comment the comment to set
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}
	
	/*
	 * Print all
	 */
	public void printAll() {
		System.out.println("Mapped SET KATA/FORMS/POOMSAE/SHOW/TAOLU App Object:");
		System.out.println("-----------------------------");
		System.out.println("imei: " + this.getImei());
		// Prints the resolved number, so a record with only refnr set still shows a referee here.
		System.out.println("referee: " + this.getRefereeNumber());
		System.out.println("expire: " + this.getExpire());
		System.out.println("generated: " + this.getGenerated());
		System.out.println("identifier: " + this.getIdentifier());
		System.out.println("scorer: " + this.getScorer());
		System.out.println("mobileIp: " + this.getMobileIp());
		System.out.println("ms: " + this.getMs());
		// Labelled "scorerName" but prints scoreName, not scorer.
		System.out.println("scorerName: " + this.getScoreName());
		System.out.println("scoreValue: " + this.getScoreValue());
		System.out.println("scoreValue2: " + this.getScoreValue2());
		System.out.println("scoreValue3: " + this.getScoreValue3());
		System.out.println("scoreValue4: " + this.getScoreValue4());
		System.out.println("scoreValue5: " + this.getScoreValue5());
		System.out.println("scoreValue6: " + this.getScoreValue6());
		System.out.println("scoreValue7: " + this.getScoreValue7());
		System.out.println("scoreValue8: " + this.getScoreValue8());
		System.out.println("scoreValue9: " + this.getScoreValue9());
		System.out.println("scoreValue10: " + this.getScoreValue10());
		System.out.println("advantage: " + this.getAdvantage());
		System.out.println("batterylevel: " + this.getBatteryLevel());
		System.out.println("comment: " + this.getComment());
		System.out.println("-----------------------------");
	}
}
