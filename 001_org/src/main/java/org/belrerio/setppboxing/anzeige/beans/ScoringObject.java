package org.belrerio.setppboxing.anzeige.beans;

/**
 * One input of a judge's scoring device: the judge (referee number, from 1), the side ("RED" or
 * "BLUE") and the points.
 */
public class ScoringObject {

	private int referee;
	private String scorer = "";
	private float scoreValue;
	private String generated = "";

	public int getReferee() {
		return referee;
	}

	public void setReferee(int referee) {
		this.referee = referee;
	}

	public String getScorer() {
		return scorer;
	}

	public void setScorer(String scorer) {
		// A null scorer is stored as "".
		this.scorer = scorer == null ? "" : scorer;
	}

	public float getScoreValue() {
		return scoreValue;
	}

	public void setScoreValue(float scoreValue) {
		this.scoreValue = scoreValue;
	}

	public String getGenerated() {
		return generated;
	}

	public void setGenerated(String generated) {
		this.generated = generated;
	}
}
