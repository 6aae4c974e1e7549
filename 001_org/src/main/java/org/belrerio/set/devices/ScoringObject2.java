/*
 * A mutable holder for one scoring message: identifiers, a referee number, up to ten score values,
 * a battery level and free-text fields. It has no validation and no logic beyond its accessors and
 * a console dump. Every field starts at its Java default until a setter runs: null for strings, 0
 * for referee, 0.0 for the floats.
 */
package org.belrerio.set.devices;

/**
 * Nothing here ties the fields together; a caller may set any subset, and unset values simply stay
 * at their defaults.
 */
public class ScoringObject2 {

	private String expire;
	private String generated;
	private String identifier;
	private String scorer;
	private String mobileIp;
	private String ms;
	private String scoreName;
	/**
	 * Stored as an int, unlike the String referee number in ScoringAuth. No range is enforced, so
	 * 0 also means "never set".
	 */
	private int referee;
	/**
	 * Score values are floats, so decimal inputs such as 0.1 are held only approximately. An unset
	 * value cannot be told apart from a real score of 0.0.
	 */
	private float scoreValue;
	private String imei;
	private float scoreValue2;
	
	/**
	 * Stored without any range check; whatever the setter receives is kept.
	 */
	private float batterylevel;
	private String info;
	
	/**
	 * scoreValue3 to scoreValue10 follow scoreValue and scoreValue2 with the same type and
	 * default, and each has its own getter and setter pair.
	 */
	private float scoreValue3;
	private float scoreValue4;
	private float scoreValue5;
	private float scoreValue6;
	private float scoreValue7;
	private float scoreValue8;
	private float scoreValue9;
	private float scoreValue10;
	
	private String comment;
	private String comment2;

	
	
	/**
	 * Leaves every field at its default; population relies entirely on the setters.
	 */
	public ScoringObject2() {
	}

	public String getExpire() {
		return expire;
	}

	public void setExpire(String expire) {
		this.expire = expire;
	}

	public String getGenerated() {
		return generated;
	}

	public void setGenerated(String generated) {
		this.generated = generated;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getScorer() {
		return scorer;
	}

	public void setScorer(String scorer) {
		this.scorer = scorer;
	}

	public String getMobileIp() {
		return mobileIp;
	}

	public void setMobileIp(String mobileIp) {
		this.mobileIp = mobileIp;
	}

	public String getMs() {
		return ms;
	}

	public void setMs(String ms) {
		this.ms = ms;
	}

	public String getScoreName() {
		return scoreName;
	}

	public void setScoreName(String scoreName) {
		this.scoreName = scoreName;
	}

	public int getReferee() {
		return referee;
	}

	/**
	 * Accepts any int, including negatives, without a check.
	 */
	public void setReferee(int referee) {
		this.referee = referee;
	}

	public float getScoreValue() {
		return scoreValue;
	}

	public void setScoreValue(float scoreValue) {
		this.scoreValue = scoreValue;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public float getScoreValue2() {
		return scoreValue2;
	}

	public void setScoreValue2(float scoreValue2) {
		this.scoreValue2 = scoreValue2;
	}

	public float getBatterylevel() {
		return batterylevel;
	}

	public void setBatterylevel(float batterylevel) {
		this.batterylevel = batterylevel;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public float getScoreValue3() {
		return scoreValue3;
	}

	public void setScoreValue3(float scoreValue3) {
		this.scoreValue3 = scoreValue3;
	}

	public float getScoreValue4() {
		return scoreValue4;
	}

	public void setScoreValue4(float scoreValue4) {
		this.scoreValue4 = scoreValue4;
	}

	public float getScoreValue5() {
		return scoreValue5;
	}

	public void setScoreValue5(float scoreValue5) {
		this.scoreValue5 = scoreValue5;
	}

	public float getScoreValue6() {
		return scoreValue6;
	}

	public void setScoreValue6(float scoreValue6) {
		this.scoreValue6 = scoreValue6;
	}

	public float getScoreValue7() {
		return scoreValue7;
	}

	public void setScoreValue7(float scoreValue7) {
		this.scoreValue7 = scoreValue7;
	}

	public float getScoreValue8() {
		return scoreValue8;
	}

	public void setScoreValue8(float scoreValue8) {
		this.scoreValue8 = scoreValue8;
	}

	public float getScoreValue9() {
		return scoreValue9;
	}

	public void setScoreValue9(float scoreValue9) {
		this.scoreValue9 = scoreValue9;
	}

	public float getScoreValue10() {
		return scoreValue10;
	}

	public void setScoreValue10(float scoreValue10) {
		this.scoreValue10 = scoreValue10;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getComment2() {
		return comment2;
	}

	public void setComment2(String comment2) {
		this.comment2 = comment2;
	}
			
	/**
	 * Writes every field to standard output through its getter, one field per line. Null strings
	 * print as "null" and unset floats as "0.0". The score name is printed under the label
	 * "scorerName".
	 */
	public void printDetails() {
		
		System.out.println("Mapped SET Scoring Object:");
		System.out.println("-----------------------------");
		System.out.println("imei: " + this.getImei());
		System.out.println("referee: " + this.getReferee());
		System.out.println("expire: " + this.getExpire());
		System.out.println("generated: " + this.getGenerated());
		System.out.println("identifier: " + this.getIdentifier());
		System.out.println("scorer: " + this.getScorer());
		System.out.println("mobileIp: " + this.getMobileIp());
		System.out.println("ms: " + this.getMs());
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
		System.out.println("batterylevel: " + this.getBatterylevel());
		System.out.println("info: " + this.getInfo());
		System.out.println("comment: " + this.getComment());
		System.out.println("comment2: " + this.getComment2());
		System.out.println("-----------------------------");
	}

}
