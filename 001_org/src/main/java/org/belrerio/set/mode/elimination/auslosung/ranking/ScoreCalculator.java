/*
 * Computes round robin standings values for one named participant and turns them into integer
 * ranking keys. The tally methods scan parallel arrays in which entry i holds a first name, last
 * name, pair numbers and field position. An entry belongs to a participant when first name, a
 * space and last name equal the given name, and its result is looked up in a map under the key
 * pairX+"+"+pairY. The ranking methods weight the tallies with point values read from AppSettings
 * on every call, and the wrestling-only tallies return 0 for any other sport.
 */
package org.belrerio.set.mode.elimination.auslosung.ranking;

import java.util.ArrayList;
import java.util.HashMap;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.scoring.points.ClassificationPoints;

public class ScoreCalculator {
	
	// Auswertung von Vorrunden
	
	final static int DEFAULT_WIN_POINTS = 3;
	final static int DEFAULT_TIE_POINTS = 1;
	final static int DEFAULT_OTHER_POINTS = 1;
	
	
	final static int ZERO_KEY_D = 0;
	final static int ZERO_KEY_E = 0;
	final static int ZERO_KEY_F = 0;
	final static int ZERO_KEY_G = 0;
	final static int ZERO_KEY_H = 0;
	/**
	 * Decimal weights for the ranking keys: wins and ties both use 1,000,000, scores 100,000 and
	 * 10,000, point difference 100, units 1.
	 */
	final static int WIN_KEY_FACTOR = 1000000;
	final static int DEFAULT_SEED=10000000;
	final static int ZERO_KEY_K = 0;
	final static int TIE_KEY_FACTOR = 1000000;
	final static int SCORE_KEY_FACTOR = 100000;
	final static int SCORE2_KEY_FACTOR = 10000;
	final static int POINTSDIFF_KEY_FACTOR = 100;
	final static int UNIT_KEY_FACTOR = 1;
	final static int ZERO_KEY_Q = 0;
	
	
	
	/**
	 * Sums the map values of every entry that belongs to name. Entries without a key add nothing,
	 * and an exception on one entry skips only that entry. Example: entries with keys "1+2" → 3
	 * and "1+3" → 0 give 3.
	 */
	public static int sumPoints(String name, HashMap<String,Integer> points, String[] Vorname, String[] Nachname, int[] pairX, int[] pairY) {
		int i=0;
		int scorepoints=0;
		while (i<Vorname.length) {
			if (name.equals(Vorname[i]+" "+Nachname[i])) {
				
				// add points
				
				try {
					if (points.containsKey(pairX[i]+"+"+pairY[i])) scorepoints = scorepoints + points.get(pairX[i]+"+"+pairY[i]);
				} catch (Exception e) {
				}
				
			}
			i++;
		}
		
		return scorepoints;
	}
	
	
	/**
	 * Counts the participant's entries that have a non-null value in points.
	 */
	public static int countPlayed(String name, HashMap<String,Integer> points, String[] Vorname, String[] Nachname, int[] pairX, int[] pairY) {
		int i=0;
		int played=0;
		while (i<Vorname.length) {
			if (name.equals(Vorname[i]+" "+Nachname[i])) {
				
				try {
					if (points.containsKey(pairX[i]+"+"+pairY[i]) && points.get(pairX[i]+"+"+pairY[i])!=null) played++;
				} catch (Exception e) {
				}
				
			}
			i++;
		}
		
		return played;
	}	
	
	/**
	 * Returns the first non-null value found for the participant's entries, or "" when none has
	 * one.
	 */
	public static String getKata(String name, HashMap<String,String> katas, String[] Vorname, String[] Nachname, int[] pairX, int[] pairY) {
		int i=0;
		String kata="";
		while (i<Vorname.length) {
			if (name.equals(Vorname[i]+" "+Nachname[i])) {
				
				try {
					if (katas.containsKey(pairX[i]+"+"+pairY[i]) && katas.get(pairX[i]+"+"+pairY[i])!=null) return katas.get(pairX[i]+"+"+pairY[i]);
				} catch (Exception e) {
				}
				
			}
			i++;
		}
		
		return kata;
	}
	
	
	/**
	 * Adds the participant's own classification points (ClassificationPoints.getPoints with 0),
	 * then the points of each opponent entry (the same call with 1). Opponents sit on paired field
	 * positions: an odd position p faces p+1 and an even position p faces p-1, so a participant at
	 * position 4 collects the entry at position 3.
	 */
	public static int sumWinTypePoints(String name, HashMap<String,String> winTypes, String[] Vorname, String[] Nachname, int[] pairX, int[] pairY, int[] fieldPos, String categoryName) {
		int i=0;
		int scorepoints=0;
		if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WRESTLING) {
			while (i<Vorname.length) {
				if (name.equals(Vorname[i]+" "+Nachname[i])) {
					
					// add points
					
					try {
						if (winTypes.containsKey(pairX[i]+"+"+pairY[i])) scorepoints=scorepoints+ClassificationPoints.getPoints(winTypes.get(pairX[i]+"+"+pairY[i]), 0, categoryName);
					} catch (Exception e) {
					}
					
				}
				i++;
			}
			
			// gegnerische Punkte
			
			ArrayList<Integer> opponentFieldPos = new ArrayList<Integer>();
			i=0;
			while (i<Vorname.length) {
				if (name.equals(Vorname[i]+" "+Nachname[i])) opponentFieldPos.add(fieldPos[i]);
				i++;
			}
			
			int w=0;
			while (w<fieldPos.length) {
				
			    if (fieldPos[w]%2==1 && opponentFieldPos.contains(fieldPos[w]+1)) {
			    	try {
			    		if (winTypes.containsKey(pairX[w]+"+"+pairY[w])) scorepoints=scorepoints+ClassificationPoints.getPoints(winTypes.get(pairX[w]+"+"+pairY[w]), 1, categoryName);
			    	} catch (Exception e) {
					}
			    }
			    
			    if (fieldPos[w]%2==0 && opponentFieldPos.contains(fieldPos[w]-1)) {
			    	
			    	try {
			    		if (winTypes.containsKey(pairX[w]+"+"+pairY[w])) scorepoints=scorepoints+ClassificationPoints.getPoints(winTypes.get(pairX[w]+"+"+pairY[w]), 1, categoryName);
			    	} catch (Exception e) {
					}
			    	
				}
			    
			    
				w++;
			}
			
		}
		return scorepoints;
	}
	
	
	/**
	 * Counts the participant's entries whose win type ClassificationPoints.isWin accepts; the
	 * fieldPos parameter is not read.
	 */
	public static int countWins(String name, HashMap<String,String> winTypes, String[] Vorname, String[] Nachname, int[] pairX, int[] pairY, int[] fieldPos) {
		int i=0;
		int scorepoints=0;
		if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WRESTLING) {
			while (i<Vorname.length) {
				if (name.equals(Vorname[i]+" "+Nachname[i])) {
					
					try {
						if (winTypes.containsKey(pairX[i]+"+"+pairY[i]) && ClassificationPoints.isWin(winTypes.get(pairX[i]+"+"+pairY[i]))) scorepoints++;
					} catch (Exception e) {
					}
					
				}
				i++;
			}
			
		}
		return scorepoints;
	}
	
	/**
	 * Same as countWins, but tests ClassificationPoints.isTie.
	 */
	public static int countTies(String name, HashMap<String,String> winTypes, String[] Vorname, String[] Nachname, int[] pairX, int[] pairY, int[] fieldPos) {
		int i=0;
		int scorepoints=0;
		if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WRESTLING) {
			while (i<Vorname.length) {
				if (name.equals(Vorname[i]+" "+Nachname[i])) {
					
					try {
						if (winTypes.containsKey(pairX[i]+"+"+pairY[i]) && ClassificationPoints.isTie(winTypes.get(pairX[i]+"+"+pairY[i]))) scorepoints++;
					} catch (Exception e) {
					}
					
				}
				i++;
			}
			
		}
		return scorepoints;
	}
	
	
	/**
	 * Sums the points map values of the opponents' entries, found by the same odd/even field
	 * pairing as sumWinTypePoints, for any sport.
	 */
	public static int sumOpponentFieldPoints(String name, HashMap<String,Integer> points, String[] Vorname, String[] Nachname, int[] pairX, int[] pairY, int[] fieldPos) {
		int i=0;
		int scorepoints=0;
		
		ArrayList<Integer> opponentFieldPos = new ArrayList<Integer>();
		
		while (i<Vorname.length) {
			if (name.equals(Vorname[i]+" "+Nachname[i])) opponentFieldPos.add(fieldPos[i]);
			i++;
		}
		
		i=0;
		
		while (i<fieldPos.length) {
			
		    if (fieldPos[i]%2==1 && opponentFieldPos.contains(fieldPos[i]+1)) {
		    	try {
			    	if (points.containsKey(pairX[i]+"+"+pairY[i])) scorepoints = scorepoints + points.get(pairX[i]+"+"+pairY[i]);
		    	} catch (Exception e) {
				}
		    }
		    
		    if (fieldPos[i]%2==0 && opponentFieldPos.contains(fieldPos[i]-1)) {
		    	
		    	try {
			    	if (points.containsKey(pairX[i]+"+"+pairY[i])) scorepoints = scorepoints + points.get(pairX[i]+"+"+pairY[i]);
		    	} catch (Exception e) {
				}
		    	
			}
		    
		    
			i++;
		}
		
		return scorepoints;
	}
	
	/**
	 * Weighted sum in int arithmetic: won ×10,000,000, otherscore ×1,000,000, otherscore2
	 * ×100,000, otherscore3 ×10,000, score ×100, opponentscore ×1; tie and pointsdiff do not
	 * enter. Example: won 2, otherscore 1, score 7 gives 21,000,700. Large counts wrap, e.g. won
	 * 215 already exceeds Integer.MAX_VALUE.
	 */
	public static int rankingKey(int won, int score, int opponentscore, int otherscore, int otherscore2, int otherscore3, int tie, int pointsdiff) {
		return DEFAULT_SEED*won+WIN_KEY_FACTOR*otherscore+SCORE_KEY_FACTOR*otherscore2+SCORE2_KEY_FACTOR*otherscore3+POINTSDIFF_KEY_FACTOR*score+UNIT_KEY_FACTOR*opponentscore;
	}
	
	/**
	 * Wins and ties are scaled by 1,000,000 on top of their settings points; the other terms use
	 * their setting weights directly. With default settings (3, 1, 1, 0, 0), won 2, tie 1, score
	 * 15 gives 6,000,000 + 1,000,000 + 15 = 7,000,015. The long settings are cast to int before
	 * multiplying.
	 */
	public static int rankingScore(int won, int tie, int score, int opponentscore, int pointsdiff) {
		return (int)ScoreCalculator.getWinPoints()*WIN_KEY_FACTOR*won+(int)ScoreCalculator.getTiePoints()*TIE_KEY_FACTOR*tie
				+(int)ScoreCalculator.getDefeatPoints()*score+(int)ScoreCalculator.getWonAgainstPoints()*opponentscore+(int)ScoreCalculator.getPointsDiffWeight()*pointsdiff;
	}
	
	/**
	 * Uses only wins and the ties left after subtracting tienocount, both scaled by 1,000,000; the
	 * other parameters do not enter.
	 */
	public static int rankingScoreNoTies(int won, int tie, int score, int opponentscore, int pointsdiff, ArrayList<String> wonagainst, int tienocount) {
		return (int)ScoreCalculator.getWinPoints()*WIN_KEY_FACTOR*won+(tie-tienocount)*(int)ScoreCalculator.getTiePoints()*TIE_KEY_FACTOR;
	}
	
	/**
	 * Unscaled form of rankingScoreNoTies: with defaults, won 2, tie 3, tienocount 1 gives 6 + 2 =
	 * 8.
	 */
	public static int rankingScoreTies(int won, int tie, int score, int opponentscore, int pointsdiff, ArrayList<String> wonagainst, int tienocount) {
		return (int)ScoreCalculator.getWinPoints()*won+(tie-tienocount)*(int)ScoreCalculator.getTiePoints();
	}
	
	/**
	 * Table points; with defaults, won 2 and tie 1 give 7.
	 */
	public static int pointsTotal(int won, int tie) {
		return (int)ScoreCalculator.getWinPoints()*won+(int)ScoreCalculator.getTiePoints()*tie;
	}
	

	
	/**
	 * Reads the setting on each call, trims it and parses it; a blank or non-numeric value falls
	 * back to 3. The weight getters below follow the same pattern with their own fallbacks.
	 */
	public static long getWinPoints() {
		if (AppSettings.getSetRoundRobinPointsWon().trim().equals("")) return 3;
		try {
			return Long.parseLong(AppSettings.getSetRoundRobinPointsWon().trim());
		} catch (NumberFormatException e) {
			return 3;
		}
	}
	
	/**
	 * Fallback 1 for a blank or non-numeric tie setting.
	 */
	public static long getTiePoints() {
		if (AppSettings.getSetRoundRobinPointsTie().trim().equals("")) return 1;
		try {
			return Long.parseLong(AppSettings.getSetRoundRobinPointsTie().trim());
		} catch (NumberFormatException e) {
			return 1;
		}
	}
	
	/**
	 * Score weight read from the round robin score setting; fallback 1.
	 */
	public static long getDefeatPoints() {
		if (AppSettings.getSetRoundRobinPointsScore().trim().equals("")) return 1;
		try {
			return Long.parseLong(AppSettings.getSetRoundRobinPointsScore().trim());
		} catch (NumberFormatException e) {
			return 1;
		}
	}
	
	/**
	 * Fallback 0, so opponent scores count only when the setting holds a number.
	 */
	public static long getWonAgainstPoints() {
		if (AppSettings.getSetRoundRobinPointsScoreOther().trim().equals("")) return 0;
		try {
			return Long.parseLong(AppSettings.getSetRoundRobinPointsScoreOther().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
	
	/**
	 * Fallback 0, so the point difference counts only when the setting holds a number.
	 */
	public static long getPointsDiffWeight() {
		if (AppSettings.getSetRoundRobinPointsScoreDiff().trim().equals("")) return 0;
		try {
			return Long.parseLong(AppSettings.getSetRoundRobinPointsScoreDiff().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
	
}
