/*
 * Carries one scoring message as plain fields, with a getter and setter per field and printAll to
 * dump every value to standard output. Nothing here validates or converts the values, so whatever
 * the caller sets is returned unchanged.
 */
package org.belrerio.set.device;

public class ScoringData {

	/**
	 * Kept as raw strings; no parsing is done in this class.
	 */
	private String expire;
	private String generated;
	private String identifier;
	private String scorer;
	private String mobileIp;
	private String ms;
	private String scoreName;
	/**
	 * Referee is the only int field; unlike the strings, it defaults to 0 rather than null when
	 * never set.
	 */
	private int referee;
	/**
	 * The float fields default to 0.0 when never set, so an unset score prints the same as a zero
	 * score.
	 */
	private float scoreValue;
	private String imei;
	private float scoreValue2;
	/**
	 * The field is spelled batterylevel, but its accessors are getBatteryLevel and
	 * setBatteryLevel.
	 */
	private float batterylevel;
	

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
	
	public float getBatteryLevel() {
		return batterylevel;
	}

	public void setBatteryLevel(float batterylevel) {
		this.batterylevel = batterylevel;
	}
	
	/**
	 * Prints in a fixed order that differs from declaration order, starting with imei and referee;
	 * the value of scoreName is printed under the label scorerName.
	 */
	public void printAll() {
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
		System.out.println("batterylevel: " + this.getBatteryLevel());
		System.out.println("-----------------------------");
	}

}
