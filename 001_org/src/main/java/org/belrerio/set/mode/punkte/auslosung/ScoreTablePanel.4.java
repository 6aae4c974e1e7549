package org.belrerio.set.mode.punkte.auslosung;

import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;

import org.jdesktop.swingx.JXTable;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.StyleEntry;
import org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules;
import org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel;
import org.belrerio.set.scoring.EntryList;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.W.settings.AppSettings;

// Score table of a pool: places rows by score, time and tie-break rules.
@SuppressWarnings("serial")
public class ScoreTablePanel extends AbstractPoolResultPanel 
								implements ActionListener, SetView, ScoreListener, EntryList {
	
	private JXTable table;
	private Vector<Vector<Object>> rows;
	
	private CategoryInfo category;
	private String[] otherNames;

	private float highScore = 0.0f;
	private float baseScore = 0.0f;
	private float currentScore = 0.0f;
	private int highCol = 0;
	private int counter = 0;
	
	private String filterText = "";
	
	private boolean dragMode = false;

	HashMap<String, StyleEntry> athletesByName;    

	int counter2;
	
	private CompetitionSettings competition;

	public boolean active = false;
	
	
	/**
	 * Reads the extra score from column 10 and passes it through roundScore for this row. Any
	 * failed read or cast, such as a non-Float cell, yields 0.
	 */
	public float getExtraScore(int row){
		float extrascore = 0.0f;
		try {
			extrascore = (Float) table.getValueAt(row, 10);
			extrascore = roundScore(extrascore, row);

		} catch (Exception e){
			extrascore = 0.0f;
		}
		return extrascore;
	} 
	
	/**
	 * Same read of column 10 as getExtraScore but without roundScore. updatePlaces uses it to
	 * decide whether a row with a zero total still gets a place.
	 */
	public float getRawExtraScore(int row){ // get extrascore without reevaluating it
		float extrascore = 0.0f;
		try {
			extrascore = (Float) table.getValueAt(row, 10);

		} catch (Exception e){
			extrascore = 0.0f;
		}
		return extrascore;
	}
	
	/**
	 * Scans score columns 3 to 9 and returns the column of the smallest positive rounded score.
	 * Zero or unreadable cells are skipped. Returns 0 when no cell is positive. The strict < keeps
	 * the earliest column among equal minima. Example: 0, 7.5, 6, 6 in columns 3 to 6 gives column
	 * 5. The result goes into the shared fields highScore and highCol, so concurrent callers would
	 * overwrite each other.
	 */
	public int findMinScoreColumn(int row){
		currentScore = 0.0f;
		highCol = 0;
		highScore = 0.0f;
		for (int i = 3; i < 10; i++){
			try {
				currentScore = (Float) table.getValueAt(row, i);
				currentScore = roundScore(currentScore, row);
			} catch (Exception e){
				currentScore = 0.0f;
			}
			if (currentScore > 0.0f){
				if (highScore == 0.0f){
					highScore = currentScore;
					highCol = i;
				}
				if (currentScore < highScore){
					highScore = currentScore;
					highCol = i;
				}
			}
		}
		return highCol;
	}
	
	/**
	 * Like findMaxScoreColumnAll, but a column only counts when the row's otherNames entry is
	 * non-empty, the cell has a score tag, and ProtestPanel.majorityWinner returns 2 for that tag.
	 * Returns 0 if no column qualifies.
	 */
	public int findMaxScoreColumn(int row){
		currentScore = 0.0f;
		counter = 0;
		baseScore = 0.0f;
		for (int i = 3; i < 10; i++){
			if (!otherNames[row].equals("") && hasScoreTag(row, i)){
				int val = ProtestPanel.majorityWinner(getScoreTag(row, i));
				if (val == 2){
					try {
						currentScore = (Float) table.getValueAt(row, i);
						currentScore = roundScore(currentScore, row);
					} catch (Exception e){
						currentScore = 0.0f;
					}
					if (currentScore > 0.0f){
						if (baseScore == 0.0f){
							baseScore = currentScore;
							counter = i;
						}
						// The >= lets a later equal score replace the earlier one, so among equal
						// maxima the last column wins.
						if (currentScore >= baseScore){
							baseScore = currentScore;
							counter = i;
						}
					}
				}
			}
		}
		
		return counter;
	}
	
	/**
	 * Maximum positive rounded score over columns 3 to 9, with no tag filtering. Equal maxima
	 * resolve to the last column, and 0 means none. Example: 8, 9, 9 in columns 3 to 5 gives
	 * column 5.
	 */
	public int findMaxScoreColumnAll(int row){ // returns also cancelled scores
		currentScore = 0.0f;
		counter = 0;
		baseScore = 0.0f;
		for (int i = 3; i < 10; i++){
			try {
				currentScore = (Float) table.getValueAt(row, i);
				currentScore = roundScore(currentScore, row);
			} catch (Exception e){
				currentScore = 0.0f;
			}
			if (currentScore > 0.0f){
				if (baseScore == 0.0f){
					baseScore = currentScore;
					counter = i;
				}
				if (currentScore >= baseScore){
					baseScore = currentScore;
					counter = i;
				}
			}
		}
		return counter;
	}
	
	/**
	 * Same as findMinScoreColumn, but starts at column startfrom. A startfrom of 10 or more
	 * returns 0 without reading anything.
	 */
	public int findMinScoreColumnFrom(int row, int startfrom){
		currentScore = 0.0f;
		highCol = 0;
		highScore = 0.0f;
		for (int i = startfrom; i < 10; i++){
			try {
				currentScore = (Float) table.getValueAt(row, i);
				currentScore = roundScore(currentScore, row);
			} catch (Exception e){
				currentScore = 0.0f;
			}
			if (currentScore > 0.0f){
				if (highScore == 0.0f){
					highScore = currentScore;
					highCol = i;
				}
				if (currentScore < highScore){
					highScore = currentScore;
					highCol = i;
				}
			}
		}
		return highCol;
	}
	
	/**
	 * Same as findMaxScoreColumnAll, but starts at column startfrom.
	 */
	public int findMaxScoreColumnFrom(int row, int startfrom){
		currentScore = 0.0f;
		counter = 0;
		baseScore = 0.0f;
		for (int i = startfrom; i < 10; i++){
			try {
				currentScore = (Float) table.getValueAt(row, i);
				currentScore = roundScore(currentScore, row);
			} catch (Exception e){
				currentScore = 0.0f;
			}
			if (currentScore > 0.0f){
				if (baseScore == 0.0f){
					baseScore = currentScore;
					counter = i;
				}
				if (currentScore >= baseScore){
					baseScore = currentScore;
					counter = i;
				}
			}
		}
		return counter;
	}
	
	/**
	 * Recalculates every row from column 3 onward. Run this before updatePlaces, which reads the
	 * totals in column 11.
	 */
	public void updateAllRows(){
		for (int i = 0; i < rows.size(); i++){
			recalculateRow(i, 3);
		}
	}
	
	/**
	 * Writes each row's place into element 12 of its row vector, or null when the row gets no
	 * place. Every branch inserts at 12 and then removes the old element, now at 13. This keeps
	 * the row length unchanged, and the guarded remove tolerates a row that had no element 12 yet.
	 * Row vectors shorter than 12 make the insert throw.
	 */
	public void updatePlaces(){
		float totalscore = 0.0f;
		for (int i = 0; i < rows.size(); i++){
			
			
			
			   try {
				    totalscore = (Float) table.getValueAt(i, 11);
				} catch (Exception e){
					e.printStackTrace();
					totalscore = 0.0f;
				}
				
				int place = 0;

				// Draw modes outside this list rank only rows with a positive total or a positive
				// raw extra score. The listed modes each use their own ranking and admission rules
				// below.
				if (competition.getDrawMode() != 24 && 
					 competition.getDrawMode() != 25 &&
					 competition.getDrawMode() != 26 &&
					 competition.getDrawMode() != 30 &&
					 competition.getDrawMode() != 31 &&
					 competition.getDrawMode() != 32 &&
					 competition.getDrawMode() != 40 &&
					 competition.getDrawMode() != 45					) {
					if (totalscore > 0.0f || getRawExtraScore(i) > 0.0f ){
						// The string setting "true", or one of the listed draw modes, ranks lower
						// totals ahead. Otherwise higher totals come first.
						if (AppSettings.getPointListReverseRanking().equals("true") || competition.getDrawMode() == 35 || competition.getDrawMode() == 37 ||  competition.getDrawMode() == 38 || competition.getDrawMode() == 39 || competition.getDrawMode() == 42){  
							place = rankByScoreOrder(totalscore, i);
						}
						else {
			        		place = rankBySum(totalscore, i);
						}
						
						try {
							rows.get(i).insertElementAt(place, 12);            
							try {	
								rows.get(i).remove(13);
							} catch (Exception e){}
	
						} catch (Exception e){
							e.printStackTrace();
						}
					} else {
						rows.get(i).insertElementAt(null, 12);            
						try {	
							rows.get(i).remove(13);
						} catch (Exception e){}
					}
				} else  {
					
					if (competition.getDrawMode() == 24){       			
	        			
	        			// In mode 24, pentathlon categories need a positive total. Other
	        			// categories need a total below 26 and either a positive total or a
	        			// positive time in column 3.
	        			if (!ScoringRules.isPentathlon(category.getCategoryName()) && totalscore < 26.0f 
	        			&& (totalscore > 0.0f || (((Float) table.getValueAt(i, 3)) > 0.0f))){ // se totalscore == 0 e non ha tempo, vuol dire che non ha partecipato
	        				place = rankByTime(totalscore, i);
		        			try {	
		        				rows.get(i).insertElementAt(place, 12);            
		        				try {	
		        					rows.get(i).remove(13);
		        				} catch (Exception e){}
		        				
		        			} catch (Exception e){
		        				e.printStackTrace();
		        			}
	        			} else if (ScoringRules.isPentathlon(category.getCategoryName()) && totalscore > 0.0f){
	        				place = rankByTime(totalscore, i);
		        			try {	
		        				rows.get(i).insertElementAt(place, 12);            
		        				try {	
		        					rows.get(i).remove(13);
		        				} catch (Exception e){}
		        				
		        			} catch (Exception e){
		        				e.printStackTrace();
		        			}
	        			} else {
		        			rows.get(i).insertElementAt(null, 12);            
		        			try {	
		        				rows.get(i).remove(13);
		        			} catch (Exception e){}
	        			}		
	        		}

	        		if (competition.getDrawMode() == 25){
	        			// Check: se totalscore >= 170 e se tempo > 0
	        			if (totalscore >= 170.0f && (totalscore > 0.0f || (((Float) table.getValueAt(i, 3)) > 0.0f))){
	        				place = rankByTimeOrExtra(totalscore, i); 
		        			try {	
		        				rows.get(i).insertElementAt(place, 12);            
		        				try {	
		        					rows.get(i).remove(13);
		        				} catch (Exception e){}

		        			} catch (Exception e){
		        				e.printStackTrace();
		        			}
		        			
	        			} else {
	        				rows.get(i).insertElementAt(null, 12);            
		        			try {	
		        				rows.get(i).remove(13);
		        			} catch (Exception e){}
	        			}        			
	        		}
					
					if (competition.getDrawMode() == 26){
					
						// Mode 26 leaves the place empty only when both the total and the column 3
						// time are zero or less.
						if (!(totalscore > 0.0f) && !(((Float) table.getValueAt(i, 3)) > 0.0f)) {

		        			rows.get(i).insertElementAt(null, 12);            
		        			try {	
		        				rows.get(i).remove(13);
		        			} catch (Exception e){}
		        			
						} else {	
		        				place = rankByTimeTie(totalscore, i);
		        			try {	
		        				rows.get(i).insertElementAt(place, 12);            
		        				try {	
		        					rows.get(i).remove(13);
		        				} catch (Exception e){}
		        				
		        			} catch (Exception e){
		        				e.printStackTrace();
		        			}
						}
	        				
	        		}
					
					if (competition.getDrawMode() == 30 ){
						if (ScoringRules.isCombinedCategory(category.getCategoryName())){
							// Mode 30 places only combined categories with a total of at least
							// 320. Any other category always gets null.
							if (totalscore >= 320.0f && (totalscore > 0.0f || (((Float) table.getValueAt(i, 3)) > 0.0f))){
								place = rankByAttemptTie(totalscore, i);
		        			try {	
		        				rows.get(i).insertElementAt(place, 12);            
		        				try {	
		        					rows.get(i).remove(13);
		        				} catch (Exception e){}
		        			
		        			} catch (Exception e){
		        				e.printStackTrace();
		        			}
	        			} else {
	        				rows.get(i).insertElementAt(null, 12);            
		        			try {	
		        				rows.get(i).remove(13);
		        			} catch (Exception e){}
	        			}
	        			} else {
		        			rows.get(i).insertElementAt(null, 12);            
		        			try {	
		        				rows.get(i).remove(13);
		        			} catch (Exception e){}
	        			}
	        		}
						
					
					if (competition.getDrawMode() == 31){
	        			// Modes 31, 40 and 45 each place only totals at or above a per-category
	        			// threshold from ScoringRules. The ranking methods use the same thresholds
	        			// to decide which other rows count.
	        			if (totalscore >= ScoringRules.maxPointsForCategory(category.getCategoryName())){ 
	        				place = rankByCategoryTie(totalscore, i, category.getCategoryName());
		        			try {	
		        				rows.get(i).insertElementAt(place, 12);            
		        				try {	
		        					rows.get(i).remove(13);
		        				} catch (Exception e){}
		        			
		        			} catch (Exception e){
		        				e.printStackTrace();
		        			}
	        			} else {
	        				rows.get(i).insertElementAt(null, 12);            
		        			try {	
		        				rows.get(i).remove(13);
		        			} catch (Exception e){}
	        			}
	        		}
					
					
					if (competition.getDrawMode() == 40){
	        			if (totalscore >= ScoringRules.defaultWeight(category.getCategoryName()) ){ 
	        				place = rankByCategoryMin(totalscore, i, category.getCategoryName());
		        			try {	
		        				rows.get(i).insertElementAt(place, 12);            
		        				try {	
		        					rows.get(i).remove(13);
		        				} catch (Exception e){}
		        			
		        			} catch (Exception e){
		        				e.printStackTrace();
		        			}
	        			} else {
	        				rows.get(i).insertElementAt(null, 12);            
		        			try {	
		        				rows.get(i).remove(13);
		        			} catch (Exception e){}
	        			}
	        		}
					
					
					if (competition.getDrawMode() == 45){
	        			if (totalscore >= ScoringRules.defaultMultiplier(category.getCategoryName())){ 
	        				place = rankByCategoryMax(totalscore, i, category.getCategoryName());
		        			try {	
		        				rows.get(i).insertElementAt(place, 12);            
		        				try {	
		        					rows.get(i).remove(13);
		        				} catch (Exception e){}
		        			
		        			} catch (Exception e){
		        				e.printStackTrace();
		        			}
	        			} else {
	        				rows.get(i).insertElementAt(null, 12);            
		        			try {	
		        				rows.get(i).remove(13);
		        			} catch (Exception e){}
	        			}
	        		}
					
					
					if (competition.getDrawMode() == 32){
						if (ScoringRules.isSplashdog(category.getCategoryName())){       			
							// In mode 32, splashdog categories need a positive column 3 value.
							// Other categories need a total below 4, a positive column 3 value,
							// and an elimination label other than "ELIMINATO".
							if ((Float) table.getValueAt(i, 3) > 0.0f){
				        				place = rankByThirdAttempt(totalscore, i);
					        			try {	
					        				rows.get(i).insertElementAt(place, 12);            
					        				try {	
					        					rows.get(i).remove(13);
					        				} catch (Exception e){}
					        				
					        			} catch (Exception e){
					        				e.printStackTrace();
					        			}
								} else {
				        			rows.get(i).insertElementAt(null, 12);            
				        			try {	
				        				rows.get(i).remove(13);
				        			} catch (Exception e){}
								}
						
	        			} else {

		        			if (totalscore < 4.0f && (Float) table.getValueAt(i, 3) > 0.0f && !ScoringRules.eliminationLabel(totalscore, ((Float) table.getValueAt(i, 3)).floatValue(), competition, category).equals("ELIMINATO")){
		        				place = rankByRiporto(totalscore, i);
			        			try {	
			        				rows.get(i).insertElementAt(place, 12);            
			        				try {	
			        					rows.get(i).remove(13);
			        				} catch (Exception e){}
			        				
			        			} catch (Exception e){
			        				e.printStackTrace();
			        			}
		        			} else {
			        			rows.get(i).insertElementAt(null, 12);            
			        			try {	
			        				rows.get(i).remove(13);
			        			} catch (Exception e){}
		        			}
	        			}        		
					}
					
					
				}
		}
	}
	
	
	/**
	 * Place is 1 plus the number of counted rows with a higher column 11 total. Equal totals are
	 * passed to tieBreakPlace together with this row's computeRowScore sum. Example: others at 12,
	 * 10 and 10 with this row at 10 give place 2 before tie-breaking.
	 */
	public int rankBySum(float totalscore, int row){
		int place = 1;
		float totalscore_sum = computeRowScore(row, false);
		float totalscoreother = 0.0f;
		
		for (int i = 0; i < rows.size(); i++){
			if (i != row){
				try {
				totalscoreother = (Float) table.getValueAt(i, 11);
				} catch (Exception e){
					totalscore = 0.0f;
				}
				// This test checks the extra score of the row being ranked, not of row i. Once
				// that row has extra points, zero-total rows are compared too.
				if (totalscoreother > 0.0f || getRawExtraScore(row) > 0.0f){
					
					if (totalscoreother > totalscore){
						place++;
					}
					if (totalscoreother == totalscore){
						place = tieBreakPlace(place, totalscore, i, totalscore_sum, row);
				    }
				}
			}		
		}
		return place;
	}
	
	
	/**
	 * Reverse ranking: a lower total is better. Among equal totals, a row with a smaller
	 * computeRowScore sum ranks ahead. Rows with a zero total are ignored.
	 */
	public int rankByScoreOrder(float totalscore, int row){
		int place = 1;
		float totalscore_sum = computeRowScore(row, false);
		float totalscoreother = 0.0f;
		
		for (int i = 0; i < rows.size(); i++){
			if (i != row){
				try {
				totalscoreother = (Float) table.getValueAt(i, 11);
				} catch (Exception e){
					totalscore = 0.0f;
				}
				if (totalscoreother > 0.0f){
					if (totalscoreother < totalscore){
						place++;
					}
					if (totalscoreother == totalscore){
						float totalscoreother_sum = computeRowScore(i, false);
						if (totalscoreother_sum < totalscore_sum){
							place++;
						}
				    }
				}
			}		
		}
		return place;
	}
	
	
	/**
	 * Lower total is better, and among equal totals the shorter column 3 time ranks ahead. Only
	 * rows with a positive column 3 value are counted.
	 */
	public int rankByTime(float totalscore, int row){
		int place = 1;
		float totalscoreother = 0.0f;
		
		for (int i = 0; i < rows.size(); i++){
			if (i != row){
				try {
					totalscoreother = (Float) table.getValueAt(i, 11);
				} catch (Exception e){
					totalscore = 0.0f;
				}
				if ( (Float) table.getValueAt(i, 3) > 0.0f){
					if (totalscoreother < totalscore){
						place++;
					}
					if (totalscoreother == totalscore){
						float time = (Float) table.getValueAt(row, 3);
						float timeother = (Float) table.getValueAt(i, 3);
						if (timeother < time){
							place++;
				        }
					}
				}
			}		
		}
		return place;
	}	
	
	/**
	 * Higher total is better, and equal totals go to the shorter column 3 time. A row with both a
	 * zero total and a zero time is not counted.
	 */
	public int rankByTimeOrExtra(float totalscore, int row){
		int place = 1;
		float totalscoreother = 0.0f;
		
		for (int i = 0; i < rows.size(); i++){
			if (i != row){
				try {
					totalscoreother = (Float) table.getValueAt(i, 11);
				} catch (Exception e){
					totalscore = 0.0f;
				}
				if ( (totalscoreother > 0.0f || (Float) table.getValueAt(i, 3) > 0.0f)){ // se tempo 0 e totalscore 0, vuol dire che non ha partecipato
					if (totalscoreother > totalscore){
						place++;
					}
					if (totalscoreother == totalscore){
						float time = (Float) table.getValueAt(row, 3);
						float timeother = (Float) table.getValueAt(i, 3);
						if (timeother < time){ 
							place++;
				        }
					}
				}
			}		
		}
		return place;
	}	
	/**
	 * Same ordering as rankByTimeOrExtra: higher total first, then shorter time.
	 */
	public int rankByTimeTie(float totalscore, int row){
		int place = 1;
		float totalscoreother = 0.0f;
		
		for (int i = 0; i < rows.size(); i++){
			if (i != row){
				try {
					totalscoreother = (Float) table.getValueAt(i, 11);
				} catch (Exception e){
					totalscore = 0.0f;
				}
				if ( (totalscoreother > 0.0f || (Float) table.getValueAt(i, 3) > 0.0f)){ // se tempo 0 e totalscore 0, vuol dire che non ha partecipato
					if (totalscoreother > totalscore){
						place++;
					}
					if (totalscoreother == totalscore){
						float time = (Float) table.getValueAt(row, 3);
						float timeother = (Float) table.getValueAt(i, 3);
						if (timeother < time){
							place++;
				        }
				    }
				}
			}		
		}
		return place;
	}	
	
	
	
	/**
	 * Ties on total are settled by the better of fields 2 and 3 of the comma-separated otherNames
	 * entry. Missing or unparsable fields count as 0. Example: "x,y,7.5,8" gives 8. A remaining
	 * tie goes to the shorter column 3 time.
	 */
	public int rankByAttemptTie(float totalscore, int row){
		int place = 1;
		float totalscoreother = 0.0f;
		
		for (int i = 0; i < rows.size(); i++){
			if (i != row){
				try {
					totalscoreother = (Float) table.getValueAt(i, 11);
				} catch (Exception e){
					totalscore = 0.0f;
				}
				if ( (totalscoreother > 0.0f || (Float) table.getValueAt(i, 3) > 0.0f)){ 
					if (totalscoreother > totalscore){
						place++;
					}
					if (totalscoreother == totalscore){
						
						float total1_1 = 0.0f; 
						float total1_2 = 0.0f; 
						float total2_1 = 0.0f; 
						float total2_2 = 0.0f; 

						try {
							total1_1 = Float.parseFloat(otherNames[row].split(",")[2]);
						} catch (Exception e){}
						try {
							total1_2 = Float.parseFloat(otherNames[row].split(",")[3]);
						} catch (Exception e){}

						if (total1_2 > total1_1){
							total1_1 = total1_2;
						}

						try {
							total2_1 = Float.parseFloat(otherNames[i].split(",")[2]);
						} catch (Exception e){}
						try {
							total2_2 = Float.parseFloat(otherNames[i].split(",")[3]);
						} catch (Exception e){}

						if (total2_2 > total2_1){
							total2_1 = total2_2;
						}
						

						if (total2_1 > total1_1){
							place++;
						}
						if (total2_1 == total1_1){
							float time = (Float) table.getValueAt(row, 3);
							float timeother = (Float) table.getValueAt(i, 3);
							if (timeother < time){ 
								place++;
							}
						}
					
				    }
				}
			}		
		}
		return place;
	}	

	
	/**
	 * Higher total is better. Equal totals compare ScoringRules.computeTieBreakScore on each row's
	 * otherNames entry, and the higher value ranks ahead. A failure there counts as 0.
	 */
	public int rankByCategoryTie(float totalscore, int row, String catname){
		int place = 1;
		float totalscoreother = 0.0f;
		
		for (int i = 0; i < rows.size(); i++){
			if (i != row){
				try {
					totalscoreother = (Float) table.getValueAt(i, 11);
				} catch (Exception e){
					totalscore = 0.0f;
				}
				if ( (totalscoreother >= ScoringRules.maxPointsForCategory(catname) )){ 
					if (totalscoreother > totalscore){
						place++;
					}
					if (totalscoreother == totalscore){
						
						float tiescore1 = 0.0f;
						float tiescore2 = 0.0f;
						try {
							tiescore1 = ScoringRules.computeTieBreakScore(catname, otherNames[row]);
						} catch (Exception e){}
						try {
							tiescore2 = ScoringRules.computeTieBreakScore(catname, otherNames[i]);
						} catch (Exception e){}

						if (tiescore2 > tiescore1){
							place++;
						}
						
				    }
				}
			}		
		}
		return place;
	}
	
	/**
	 * No tie-break here, so rows with equal totals share a place.
	 */
	public int rankByCategoryMin(float totalscore, int row, String catname){
		int place = 1;
		float totalscoreother = 0.0f;
		
		for (int i = 0; i < rows.size(); i++){
			if (i != row){
				try {
					totalscoreother = (Float) table.getValueAt(i, 11);
				} catch (Exception e){
					totalscore = 0.0f;
				}
				if ( (totalscoreother >= ScoringRules.defaultWeight(catname) )){ 
					if (totalscoreother > totalscore){
						place++;
					}
				}
			}		
		}
		return place;
	}
	
	/**
	 * Same as rankByCategoryMin, with the defaultMultiplier threshold.
	 */
	public int rankByCategoryMax(float totalscore, int row, String catname){
		int place = 1;
		float totalscoreother = 0.0f;
		
		for (int i = 0; i < rows.size(); i++){
			if (i != row){
				try {
					totalscoreother = (Float) table.getValueAt(i, 11);
				} catch (Exception e){
					totalscore = 0.0f;
				}
				if ( (totalscoreother >= ScoringRules.defaultMultiplier(catname) )){ 
					if (totalscoreother > totalscore){
						place++;
					}
				}
			}		
		}
		return place;
	}
	
	
	/**
	 * Lower total is better. Among equal totals, a higher column 6 value ranks ahead, then the
	 * shorter column 3 time. Freestyle categories zero column 6, so their ties go straight to
	 * time.
	 */
	public int rankByRiporto(float totalscore, int row){
		int place = 1;
		float totalscoreother = 0.0f;
		
		for (int i = 0; i < rows.size(); i++){
			if (i != row){
				try {
					totalscoreother = (Float) table.getValueAt(i, 11);
				} catch (Exception e){
					totalscore = 0.0f;
				}
				if ( (Float) table.getValueAt(i, 3) > 0.0f){
					if (totalscoreother < totalscore){
						place++;
					}
					if (totalscoreother == totalscore){
						float riporto = (Float) table.getValueAt(row, 6);
						float riportoother = (Float) table.getValueAt(i, 6);
						
						if (ScoringRules.isFreestyle(category.getCategoryName())){
							riporto = 0.0f;
							riportoother = 0.0f;
						}
						
						if (riportoother > riporto){
							place++;
						}
						if (riportoother == riporto){
							float time = (Float) table.getValueAt(row, 3);
							float timeother = (Float) table.getValueAt(i, 3);
							if (timeother < time){ 
								place++;
					        }
						}				
					}
				}
			}		
		}
		return place;
	}	
	
	/**
	 * Higher total is better. Among equal totals, a higher column 6 value ranks ahead. If column 6
	 * is also equal, the rows share a place.
	 */
	public int rankByThirdAttempt(float totalscore, int row){
		int place = 1;
		float totalscoreother = 0.0f;
		
		for (int i = 0; i < rows.size(); i++){
			if (i != row){
				try {
					totalscoreother = (Float) table.getValueAt(i, 11);
				} catch (Exception e){
					totalscore = 0.0f;
				}
				if (totalscoreother > 0.0f){
					if (totalscoreother > totalscore){
						place++;
					}
					if (totalscoreother == totalscore){
						float thirdattempt = (Float) table.getValueAt(row, 6);
						float thirdattemptother = (Float) table.getValueAt(i, 6);
						if (thirdattemptother > thirdattempt){
							place++;
				        }
					}
				}
			}		
		}
		return place;
	}

}
