/*
 * Holds the grading rules of an exam and turns exam results into scores. Criteria and wrong-answer
 * limits are stored as semicolon-separated "name|number" strings and parsed again on every call. A
 * caller can gather each examiner's practical points into Criterion lists, sum or trim them, turn
 * the total into a percentage of the maximum, and weight that against the theoretical score. The
 * theoretical score starts at 100 and loses a fixed amount per wrong answer.
 */
package org.belrerio.set.model2;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Στοιχεία Scoring
 */

public class Scoring {

	private int scoringId = 0;	
	private String title = "";
	private int theoreticalExam = 0;
	/**
	 * Entries of the form key|limit separated by semicolons, searched by getWrongAnswerScore.
	 */
	private String wrongAnswerScores = "";
	private int practicalExam = 0;
	/**
	 * Entries of the form title|factor separated by semicolons, for example "Form|2;Power|3".
	 */
	private String practicalCriteria = "";
	private int theoreticalPercentage = 0;
	private int passMark = 0;
	/**
	 * Highest score one examiner can give a single criterion; getPracticalMaxScore multiplies it
	 * by each factor.
	 */
	private int practicalCriteriaMax = 5;
	
	public int getScoringId() {
		return scoringId;
	}
	
	public void setScoringId(int newScoringId) {
		scoringId = newScoringId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String newTitle) {
		title = newTitle;
	}

	public int getTheoreticalExam() {
		return theoreticalExam;
	}

	public void setTheoreticalExam(int newTheoreticalExam) {
		theoreticalExam = newTheoreticalExam;
	}

	public String getWrongAnswerScores() {
		return wrongAnswerScores;
	}

	public void setWrongAnswerScores(String newWrongAnswerScores) {
		wrongAnswerScores = newWrongAnswerScores;
	}

	public int getPracticalExam() {
		return practicalExam;
	}

	public void setPracticalExam(int newPracticalExam) {
		practicalExam = newPracticalExam;
	}

	public String getPracticalCriteria() {
		return practicalCriteria;
	}

	public void setPracticalCriteria(String newPracticalCriteria) {
		practicalCriteria = newPracticalCriteria;
	}

	public int getTheoreticalPercentage() {
		return theoreticalPercentage;
	}

	public void setTheoreticalPercentage(int newTheoreticalPercentage) {
		theoreticalPercentage = newTheoreticalPercentage;
	}

	public int getPassMark() {
		return passMark;
	}

	public void setPassMark(int newPassMark) {
		passMark = newPassMark;
	}

	public int getPracticalCriteriaMax() {
		return practicalCriteriaMax;
	}

	public void setPracticalCriteriaMax(int newPracticalCriteriaMax) {
		practicalCriteriaMax = newPracticalCriteriaMax;
	}

	/**
	 * A new list is built on every call; entries whose factor is not an integer are dropped.
	 * "Form|2;Power|3" yields two criteria with factors 2 and 3.
	 */
	public ArrayList<Criterion> getCriteria(){
		ArrayList<Criterion> criterias = new ArrayList<Criterion>();
		if(!getPracticalCriteria().equals("")) {
			String[] criteriasplit = getPracticalCriteria().split(";");
			for(int i = 0; i < criteriasplit.length; i++) {
				String[] criteria = criteriasplit[i].split(Pattern.quote("|"));
				try {
					Criterion ec = new Criterion();
					ec.setTitle(criteria[0]);
					ec.setFactor(Integer.parseInt(criteria[1]));
					criterias.add(ec);
				}
				catch(NumberFormatException e) {}

			}
			return criterias;			
		}
		return criterias;		
	}
	
	/**
	 * Each factor times the per-criterion maximum, so "Form|2;Power|3" with a maximum of 5 gives
	 * 10 + 15 = 25.
	 */
	public float getPracticalMaxScore(){
		float max = 0;
		if(!getPracticalCriteria().equals("")) {
			String[] criteriasplit = getPracticalCriteria().split(";");
			for(int i = 0; i < criteriasplit.length; i++) {
				String[] criteria = criteriasplit[i].split(Pattern.quote("|"));
				try {
					max += Integer.parseInt(criteria[1]) * getPracticalCriteriaMax();
				}
				catch(NumberFormatException e) {}
			}
			return max;			
		}
		return max;
			
	}
		
	/**
	 * Counts raw entries, including any that getCriteria drops for a bad factor.
	 */
	public int getPracticalCriteriaCount(){
		int count = 0;
		if(!getPracticalCriteria().equals("")) {
			String[] criteriasplit = getPracticalCriteria().split(";");
			count = criteriasplit.length;
		}
		return count;
			
	}

	/**
	 * For example, 4 wrong answers with a reduction of 5 give 80, while 30 wrong answers would go
	 * negative and are clamped to 0.
	 */
	public float calcTheoreticalScore(ExamResult examResult, int wrongAnswerReduction) {
		float totalscore = 100;
		if(examResult.getWrongAnswers() > 0) {
			totalscore = totalscore - examResult.getWrongAnswers()*wrongAnswerReduction;
			if(totalscore < 0) totalscore = 0;
		}
		return totalscore;
	}

	/**
	 * Returns the limit of the first entry whose key occurs anywhere inside the license string, so
	 * "A|5;B|8" with license "B2" gives 8. An entry with an unparseable limit is skipped, and 10
	 * is the default when nothing matches.
	 */
	public int getWrongAnswerScore(String license) {
		int maxwrongquestions = 10;
		if(!getWrongAnswerScores().equals("") ) {
			String[] pescores = getWrongAnswerScores().split(";");
			if(pescores.length > 0) {
				for(int i = 0; i < pescores.length; i++) {
					String[] wrongansw = pescores[i].split(Pattern.quote("|"));
					if(license.indexOf(wrongansw[0]) > -1) {
						try {
							return Integer.parseInt(wrongansw[1]);
						}
						catch(NumberFormatException e) {}						
					}
				}
				return maxwrongquestions;
			}
			else return maxwrongquestions;
		}
		else return maxwrongquestions;
	}
	
	/**
	 * Each point is multiplied by the factor of the criterion at the same position; points beyond
	 * the criteria count are ignored. "4;3" with factors 2 and 3 gives 8 + 9 = 17. Unlike
	 * addPracticalScores, a non-numeric point is not caught here.
	 */
	public float calcPracticalScore(ExamResult examResult) {
		float practicalscore = 0;
		if(!examResult.getPracticalPoints().equals("")) {
			String[] pescores = examResult.getPracticalPoints().split(";");
			if(pescores.length > 0) {
				ArrayList<Criterion> criterias = getCriteria();
				for(int i = 0; i < pescores.length; i++) {
					float pescore = Float.parseFloat(pescores[i]);
					if(criterias.size() > i) {
						practicalscore += pescore * criterias.get(i).getFactor(); 
					}
				}
				return practicalscore;
			}
			else return practicalscore;
		}
		else return practicalscore;
	}

	/**
	 * Appends each point to the score list of the criterion at the same position, skipping
	 * unparseable points, so calling it once per examiner's result collects every examiner's
	 * scores per criterion.
	 */
	public void addPracticalScores(ExamResult examResult, ArrayList<Criterion> criterias) {
		if(!examResult.getPracticalPoints().equals("")) {
			String[] pescores = examResult.getPracticalPoints().split(";");
			if(pescores.length > 0) {
				for(int i = 0; i < pescores.length; i++) {
					try {
						float pescore = Float.parseFloat(pescores[i]);
						if(criterias.size() > i) {
							criterias.get(i).getScores().add(pescore);
						}
					}
					catch(NumberFormatException e) {}
				}
			}
		}		
	}

	/**
	 * Removes one lowest and one highest score from the total. The first occurrence of the minimum
	 * is excluded when searching for the maximum, so a duplicated value can still serve as the
	 * maximum. Scores 3, 5, 4, 5 give 17 - 3 - 5 = 9.
	 */
	public float calcTrimmedSum(ArrayList<Float> practicalScores) {
		float scores = 0;
		float min = -1;
		float minindex = -1;
		float max = -1;
		
		for(int i = 0; i < practicalScores.size(); i++) {
			if(i == 0) {
				min = practicalScores.get(i);
				minindex = i;
			}
			else {
				if(practicalScores.get(i) < min) {
					min = practicalScores.get(i);
					minindex = i;
				}
			}
		}		
		for(int i = 0; i < practicalScores.size(); i++) {
			if(i != minindex) {
				// -1 marks the maximum as unset, so the first score that is not the minimum seeds
				// it.
				if(i == 0 || max == -1) {
					max = practicalScores.get(i);
				}
				else
					if(practicalScores.get(i) > max) {
						max = practicalScores.get(i);
					}
			}
		}		
		for(int i = 0; i < practicalScores.size(); i++) {
			scores += practicalScores.get(i);
		}
		scores = scores - min - max;
		return scores;
	}

	public float sumScores(ArrayList<Float> practicalScores) {
		float scores = 0;
		for(int i = 0; i < practicalScores.size(); i++) {
			scores += practicalScores.get(i);
		}
		return scores;
	}
	
	/**
	 * Averages the total over the referees and expresses it as a share of the maximum: 45 points
	 * from 3 referees with a maximum of 25 gives 15 / 25 * 100 = 60.
	 */
	public float calcPercentScore(float scores, int referees) {
		return (( scores / referees) / getPracticalMaxScore()) * 100;
	}
	
	public float calcResult(float theoreticalScore, float practicalScore) {
		float result = 0;

		// The theoretical score counts with its percentage and the practical score with the rest,
		// e.g. a percentage of 25 gives 0.25 * theoretical + 0.75 * practical.
		result = ( (theoreticalScore * getTheoreticalPercentage()) + (practicalScore * (100 - getTheoreticalPercentage())) ) / 100;
		return result;
	}
}
