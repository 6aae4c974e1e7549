/*
 * Records one entry's outcome in one category: a list of RoundResult plus running score totals and
 * free-text extras. The count methods scan the rounds and match each type against a pair of Codes
 * constants, a main code and an _ALT code. countRoundsWon also adds one bonus won round when a bye
 * and a main-round win are both present. removeRrWins deletes flagged won rounds, so calling it
 * first lowers later counts. The category starts null until setCategory or its alias
 * setCompetitionSettings is called.
 */
package org.belrerio.set.model;

import java.util.ArrayList;

import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.ranking.constants.Codes;

public class EntryResult {
	private CompetitionSettings category;
	private ArrayList<RoundResult> rounds;
	private int result;
	private int scoresInFavour;
	private int scoresAgainst;
	private String comment;
	
	private int extraScore;
	private String otherScore;
	private String velocity;
	
	private int totalRounds;
	
	private int score1Point;
	private int score2Point;
	private int score3Point;
	private int winKo;

	public EntryResult() {
		this.scoresInFavour = 0;
		this.scoresAgainst = 0;
		this.comment = "";
		this.extraScore = 0;
		this.otherScore = "";
		this.velocity = "";
		this.totalRounds = 0;
		this.score1Point = 0;
		this.score2Point = 0;
		this.score3Point = 0;
		this.winKo = 0;
		this.result = 0;
		
		// Every count method reads this list; setRounds swaps it for the caller's list.
		rounds= new ArrayList<RoundResult>();
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public ArrayList<RoundResult> getRounds() {
		return rounds;
	}

	public void setRounds(ArrayList<RoundResult> entry) {
		this.rounds = entry;
	}

	public CompetitionSettings getCategory() {
		return category;
	}

	public void setCategory(CompetitionSettings catevent) {
		this.category = catevent;
	}

	public int getScoresInFavour() {
		return scoresInFavour;
	}

	public void setScoresInFavour(int scores_infavour) {
		this.scoresInFavour = scores_infavour;
	}

	public int getScoresAgainst() {
		return scoresAgainst;
	}

	public void setScoresAgainst(int scores_against) {
		this.scoresAgainst = scores_against;
	}

	/**
	 * Adds to the running total instead of replacing it; there is no overflow check on the int.
	 */
	public void addScoresInFavour(int score) {
		this.scoresInFavour += score;
	}

	public void addScoresAgainst(int score) {
		this.scoresAgainst += score;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getOtherScore() {
		return otherScore;
	}

	public void setOtherScore(String otherscore) {
		this.otherScore = otherscore;
	}

	public String getVelocity() {
		return velocity;
	}

	public void setVelocity(String velocity) {
		this.velocity = velocity;
	}

	public int getTotalRounds() {
		return totalRounds;
	}

	public void setTotalRounds(int totalrounds) {
		this.totalRounds = totalrounds;
	}

	public int countRoundsWon() {
		int roundswon = 0;
		
		for (int i = 0; i < rounds.size(); i++) {
			if (rounds.get(i).getType() == Codes.WON || rounds.get(i).getType() == Codes.WON_ALT) {
				roundswon++;
			}
		}
		
		// a bye followed by a main-round win counts as one extra won round
		if (roundswon > 0 && hasByeRound() && hasWinInMainRound()) {
			// Example: the rounds ADVANCED with hasBye, WON with winInMainRound, and WON give 2
			// from the loop, then 3 here; without the bye flag the result stays 2.
			roundswon++;
		}

		return roundswon;
	}

	public int countRoundsTied() {
		int roundstie = 0;

		for (int i = 0; i < rounds.size(); i++) {
			if (rounds.get(i).getType() == Codes.TIED || rounds.get(i).getType() == Codes.TIED_ALT) {
				roundstie++;
			}
		}

		return roundstie;
	}

	public int countAdvancedRounds() {
		int participations = 0;

		for (int i = 0; i < rounds.size(); i++) {
			if (rounds.get(i).getType() == Codes.ADVANCED || rounds.get(i).getType() == Codes.ADVANCED_ALT) {
				participations++;
			}
		}

		return participations;
	}

	public int countLostRounds() {
		int participations = 0;

		for (int i = 0; i < rounds.size(); i++) {
			if (rounds.get(i).getType() == Codes.LOST || rounds.get(i).getType() == Codes.LOST_ALT) {
				participations++;
			}
		}

		return participations;
	}

	public boolean hasByeRound() {
		for (int i = 0; i < rounds.size(); i++) {
			// A bye counts only on an ADVANCED or ADVANCED_ALT round; hasBye on any other type is
			// ignored.
			if ((rounds.get(i).getType() == Codes.ADVANCED || rounds.get(i).getType() == Codes.ADVANCED_ALT) && rounds.get(i).getHasBye()) {
				return true;
			}
		}

		return false;
	}

	public boolean hasWinInMainRound() {
		for (int i = 0; i < rounds.size(); i++) {
			// Like hasByeRound, the flag counts only on a WON or WON_ALT round.
			if ((rounds.get(i).getType() == Codes.WON || rounds.get(i).getType() == Codes.WON_ALT) && rounds.get(i).getWinInMainRound()) {
				return true;
			}
		}

		return false;
	}
	
	public int removeRrWins() {
		int counter = 0;
		ArrayList<Integer> removeindex = new ArrayList<Integer>();
		
		for (int i = 0; i < rounds.size(); i++) {
			// Only type Codes.WON is matched here, not WON_ALT, and the round must also carry the
			// rrRoundWin flag.
			if (rounds.get(i).getType() == Codes.WON && rounds.get(i).getRrRoundWin()) {
				counter++;
				removeindex.add(i);
			}
		}
		
		if (counter > 0) {
			// remove from the end so the stored indices stay valid
			for (int i = removeindex.size()-1; i >= 0; i--) {
				// The int cast selects List.remove(int index) rather than remove(Object); the
				// Object overload would look for an element equal to the boxed Integer and remove
				// nothing. Example: flagged indices [1, 3] are removed as 3, then 1.
				rounds.remove((int)removeindex.get(i));
			}
		}
		
		return counter;
	}

	public int getExtraScore() {
		return extraScore;
	}

	public void setExtraScore(int extrascore) {
		this.extraScore = extrascore;
	}

	public int getScore1Point() {
		return score1Point;
	}

	public void setScore1Point(int score1p) {
		this.score1Point = score1p;
	}

	public int getScore2Point() {
		return score2Point;
	}

	public void setScore2Point(int score2p) {
		this.score2Point = score2p;
	}

	public int getScore3Point() {
		return score3Point;
	}

	public void setScore3Point(int score3p) {
		this.score3Point = score3p;
	}

	public int getWinKo() {
		return winKo;
	}

	public void setWinKo(int winko) {
		this.winKo = winko;
	}

	public void setCompetitionSettings(CompetitionSettings catevent) { setCategory(catevent); }
}
