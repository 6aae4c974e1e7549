/*
 * Holds one grading criterion of the practical exam part: a title, a weight factor used by
 * Scoring, and the list of scores collected for it by Scoring.addPracticalScores.
 */
package org.belrerio.set.model2;

import java.util.ArrayList;

/**
 * Στοιχεία Κριτήριου βαθμολόγησης για Πρακτικό μέρος Εξέτασης
 * Elements criterion for grading the Practical part Exam
 */

public class Criterion {

	private String title = "";
	private int factor = 0;
	private ArrayList<Float> scores = new ArrayList<Float>();
	
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String newTitle) {
		title = newTitle;
	}

	public int getFactor() {
		return factor;
	}

	public void setFactor(int newFactor) {
		factor = newFactor;
	}

	public ArrayList<Float> getScores() {
		return scores;
	}

	public void setScores(ArrayList<Float> newScores) {
		scores = newScores;
	}
	
	/**
	 * The float total is divided by the count and truncated, so scores 3 and 4 give 3; an empty
	 * list gives 0f/0, which is NaN, and casting NaN to int yields 0.
	 */
	public int getAverage() {
		float total = 0;
		for(int i=0; i<scores.size(); i++){
			total = total + scores.get(i);
		}
		return (int) (total / scores.size());
	}
	
	
}
