/*
 * Carries one candidate's exam result: the wrong-answer count used for the theoretical part, or
 * the practical points as a semicolon-separated list that Scoring parses per criterion. type tells
 * which part the record holds, via the two constants.
 */
package org.belrerio.set.model2;

/**
 * Στοιχεία βαθμολογίας εξεταζόμενου
 * Candidate grades Elements
 */

public class ExamResult {

	private int examId = 0;
	
	private int wrongAnswers = 0;
	/**
	 * One number per criterion in criterion order, separated by semicolons, for example "4;3".
	 */
	private String practicalPoints = "";
	private int examinerId = 0;
	private int type = 0;
	private int refId = 0;
	/**
	 * Values for type: 0 marks a theoretical result, 1 a practical one.
	 */
	public static final int TYPE_THEORETICAL = 0;
	public static final int TYPE_PRACTICAL = 1;
	
	
	public int getExamId() {
		return examId;
	}
	
	public void setExamId(int newExamId) {
		examId = newExamId;
	}

	public int getWrongAnswers() {
		return wrongAnswers;
	}

	public void setWrongAnswers(int newWrongAnswers) {
		wrongAnswers = newWrongAnswers;
	}

	public String getPracticalPoints() {
		return practicalPoints;
	}

	public void setPracticalPoints(String newPracticalPoints) {
		practicalPoints = newPracticalPoints;
	}

	public int getExaminerId() {
		return examinerId;
	}

	public void setExaminerId(int newExaminerId) {
		this.examinerId = newExaminerId;
	}

	public int getType() {
		return type;
	}

	public void setType(int newType) {
		type = newType;
	}

	public int getRefId() {
		return refId;
	}

	public void setRefId(int newRefId) {
		this.refId = newRefId;
	}
	
}
