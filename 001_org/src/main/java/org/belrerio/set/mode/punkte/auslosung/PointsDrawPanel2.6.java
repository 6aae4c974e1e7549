package org.belrerio.set.mode.punkte.auslosung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.config.Database;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.dtm.messaging.ActionMessages;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.AppContext;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.Match;
import org.belrerio.set.mode.punkte.auslosung.helper.PointsUtils;
import org.belrerio.set.mode.punkte.auslosung.helper.PoomsaeDrawPanel;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.server.scoring.PoomsaeScorePanel;
import org.belrerio.set.server.scoring.PoomsaeScorePanel2;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.utils.Dialogs;

/**
 * Draw panel for point-based poomsae pools: shows the athletes of a pool in a
 * table and applies the scores sent by the judges.
 */

public class PointsDrawPanel2 extends AbstractPoolResultPanel implements ActionListener, SetView, ScoreListener {

	private JXTable table;
	private Vector<String> columnNames;
	private Vector<Vector<Object>> rowData;
    private DefaultTableModel tableModel;

	private CategoryInfo category;
	private int poolNumber;
	private String[] firstNames;

	// the last score string received for each row
	private String[] scoreStrings;

	private Float[][] scoreMatrix;

    private float accuracyTotal = 0.0F;
    private float techTotal = 0.0F;

	//key string to the crossed scores
	//<judge id>_<row>_<column>
	private ArrayList<String> crossedFirst = new ArrayList<String>();
	private ArrayList<String> blueCrossedKeys = new ArrayList<String>();

	private int mode;

	int counter;

	private boolean autoClose = true;

	private int selectedRow = -1;
	private int selectedColumn = -1;

	private CompetitionSettings event;

	private int catId = 0;

	private PoomsaeScorePanel firstAthlete;

	private PoomsaeScorePanel2 closer;

    public boolean closeOnWinner = false;

    private Vector<Match> categoryList;
    private PoomsaeDrawPanel poomsaeFight;
    private boolean dirty = false;

	/**
	 * Apply the scores in the score string <i>s</i> for the athlete identified
	 * by the athlete's name.
	 */
	public synchronized void applyScores(String aName, String s) {
		// Every path through this method reaches endScoreUpdate, because all exceptions inside the
		// try are caught; an early return added inside the try would skip it.
		beginScoreUpdate();
		// the row of the athlete with the given name
		int rowWithName = -1;

		try {

			for (int row = 0; row < table.getRowCount(); row++) {

				String theName = ((String) table.getValueAt(row, 1));
				if (theName.trim().equals(aName.trim())) {
					try {
						// select the row
						table.setRowSelectionInterval(row, row);
					} catch (Exception e1) {
						// do nothing
					}

					boolean savescores = false;

					// The overwrite question is only asked when the row already has one of its
					// first four scores above 0 and the panel is not dirty; if the user answers
					// anything but yes, the row is left untouched and nothing is sent or saved for
					// it.
					if (hasScores(row) && dirty != true) {
						int answer = Dialogs.ConfirmDialog.confirm(
								"Do you want to overwrite the scores for:\n "
										+ theName,
								Translator.translate("general.attention"), this);

						if (answer == JOptionPane.YES_OPTION) {
							savescores = true;
						}
					} else {
						savescores = true;
					}

					if (savescores) {
						rowWithName = row;
						removeCrossesForRow(row);

						// list starts with the 3 score parameters, followed
						// by the scores
                        ArrayList<Float> scores = PoomsaeScorePanel.getScores(s);
                        ArrayList<Float> scores2 = PoomsaeScorePanel.getSecondScores(s);

						// The first three entries of the list are parameters, so a list of three
						// or fewer entries holds no judge scores and the table row is left as it
						// was.
						if (scores.size() > 3) {

							try {
								float scoretotaltec=0;
								float scoretotalath=0;
								float scoretotal=0;
								try{
									// Column 17 takes the technical total from index 1, column 18
									// the second total from index 2, and column 20 the overall
									// total; a failure here is only printed and the per-judge
									// scores below are still written.
									scoretotaltec = scores.get(1).floatValue();
									scoretotalath = scores.get(2).floatValue();
									scoretotal = PoomsaeScorePanel.getTotalScore(s);

									// set the scores for the corresponding athlete

									rowData.get(row).set(17,
											new Float(scoretotaltec));
									rowData.get(row).set(18,
											new Float(scoretotalath));
									rowData.get(row).set(20,
											new Float(scoretotal));

								}catch (Exception e1) {

								    e1.printStackTrace();
								}
								// put score in the cache
							    scoreStrings[row] = s; 

								// Judge scores fill columns 3 to 16 from list index 3 onward,
								// stopping at whichever runs out first; for a list of 10 entries,
								// columns 3 to 9 are set and the rest keep their old values.
								int j = 3;

								for (int i = 3; j < scores.size()  
										&&  i<=16 ; i++, j++) {

									final float score = scores.get(j)
											.floatValue();

									try {
										rowData.get(row).set(i,
												new Float(score));
									} catch (Exception e1) {
										e1.printStackTrace();
									}
								}

                                   //check for crossed scores
                                     ArrayList<Float> minscorestec = PoomsaeScorePanel.getCrossedTechScores1(s);
                                     ArrayList<Float> minscoresath = PoomsaeScorePanel.getCrossedAthleticScores1(s);
                                     // JUDGE 1

                                          for (int z = 0; z < minscorestec.size(); z++) {
                                              // Technical scores sit in the odd columns 3, 5, ...,
                                              // 15; the first column whose value equals a crossed
                                              // score and has no key yet gets marked, so two equal
                                              // crossed scores mark two different columns.
                                              for (int u = 3; u < 17; u+=2) {
                                                 if (Float.compare(((Float)(rowData.get(row).get(u))).floatValue(), minscorestec.get(z).floatValue()) ==0){
                                                       // Keys take the form judge_row_column, for example
                                                       // "1_2_5" for judge 1, row 2, column 5;
                                                       // removeCrossesForRow clears them before new scores
                                                       // come in, so a rescore does not keep old marks.
                                                       if (!crossedFirst.contains("1_"+row+"_"+u)){
                                                           crossedFirst.add("1_"+row+"_"+u);
                                                           break;
                                                       }
                                                 }
                                              }  
                                             }        
                                          for (int z = 0; z < minscoresath.size(); z++) {
                                              // The second score set sits in the even columns 4,
                                              // 6, ..., 16 and is tracked in its own key list.
                                              for (int u = 4; u < 17; u+=2) {
                                                   if (Float.compare(((Float)(rowData.get(row).get(  u))).floatValue(), minscoresath.get(z).floatValue()) ==0){
                                                       if (!blueCrossedKeys.contains("1_"+row+"_"+u)){
                                                           blueCrossedKeys.add("1_"+row+"_"+u);
                                                           break;
                                                       }
                                                 }
                                              }  
                                             }

                                           minscorestec.clear();
                                           minscoresath.clear(); 

                                    //JUDGE 2
                                    minscorestec = PoomsaeScorePanel.getCrossedTechScores2(s);
                                    minscoresath = PoomsaeScorePanel.getCrossedAthleticScores2(s);

                                     for (int z = 0; z < minscorestec.size(); z++) {
                                         for (int u = 3; u < 17; u+=2) {
                                            if (Float.compare(((Float)(rowData.get(row).get( u))).floatValue(), minscorestec.get(z).floatValue()) ==0){
                                                    if (!crossedFirst.contains("2_"+row+"_"+u)){
                                                        crossedFirst.add("2_"+row+"_"+u);
                                                        break;
                                                    }
                                            }
                                         }  
                                        }        
                                     for (int z = 0; z < minscoresath.size(); z++) {
                                         for (int u = 4; u < 17; u+=2) {
                                              if (Float.compare(((Float)(rowData.get(row).get( u))).floatValue(), minscoresath.get(z).floatValue()) ==0){
                                                    if (!blueCrossedKeys.contains("2_"+row+"_"+u)){
                                                        blueCrossedKeys.add("2_"+row+"_"+u);
                                                        break;
                                                    }
                                            }
                                         }  
                                        }
                                         minscorestec.clear();
                                         minscoresath.clear();

							} //end try
							    catch (Exception e1) {
                                e1.printStackTrace();
                            }

							// recalculate the total score
							recalculateRowScore(row, 3);

							scores.clear();
							scores2.clear();

							// select the row
							try {
								table.setRowSelectionInterval(row, row);
							} catch (Exception e1) {
								// do nothing
							}

							// show the points of the pair
							actionPerformed(new ActionEvent(
									new Object(),	1, Translator.translate("option.showpointsondraw")));

                              // In a two-row medal match, the second row is the last to be scored;
                              // the ranks in column 21 are read as ints, and a blank or null rank
                              // counts as 0.
                              if ( table.getRowCount()==2 &&  row==1 && category.getCategoryName().indexOf("Medal Match")>-1){                                                 
                                   int akarank=0;
                                   int aorank=0;
                                   if (table.getValueAt(0, 21)!=null && !table.getValueAt(0, 21).toString().equals("")){
                                       akarank = (int)table.getValueAt(0, 21);
                                   }
                                   if (table.getValueAt(1, 21)!=null && !table.getValueAt(1, 21).toString().equals("")){
                                       aorank = (int)table.getValueAt(1, 21);
                                   }
                                   String nameaka = (String)table.getValueAt(0,1);
                                   String nameao = (String)table.getValueAt(1,1);
                              }
						}

						// send notification for the newest score
						ActionMessages.sendWinnerAction(category, ""
								+ poolNumber, theName, "",
								row + 1, this.firstNames.length, 1,
								"Point_List_Action",

								this.firstNames.length
										- (row + 1), mode,
								"Final;"	+ PointsUtils.checkFinalPool(row + 1, this.firstNames.length, poolNumber, mode));

						// A list action and a match-finish action are both sent for the scored
						// row; the remaining count is the number of rows after this one.
						ActionMessages.sendWinnerAction(category, "" + poolNumber, theName, "",
								row + 1, this.firstNames.length, 1,	"Point_List_Action_Match_Finish", this.firstNames.length	- (row + 1), 
								mode, "Final;"+ PointsUtils.checkFinalPool(row + 1, this.firstNames.length, poolNumber, mode));

						try {
							final Athlete hardCodedAthete = new Athlete();
							final Athlete hardCodedAthete2 = new Athlete();
							// saveMatchResult receives empty Athlete objects; the break leaves the
							// row loop whether the save succeeds or fails, so only the first row
							// with a matching name is handled.
							saveMatchResult(hardCodedAthete,hardCodedAthete2,row, Database.kindTwo,null,null);
							break;
						} catch (Exception e1) {
							break;
						}
					} // end updating fields
				}
			}

			tableModel.fireTableDataChanged();
			// send the notification.
			exportDraw(false);

			// The match display is updated only when some row took the new scores.
			if (rowWithName > -1){
			
				// With two rows and a closer present, both athletes' score sheets are sent each
				// time, so scoreStrings[0] and scoreStrings[1] must be filled by then.
				if (closer!=null && table.getRowCount() == 2) {

					AppContext.MainFrame.getInstance().getKatappMatch().appendRow(PoomsaeScorePanel.toHtmlRows(scoreStrings[0])+"<tr><td border=\"1\" align=\"center\">TOTAL</td><td border=\"1\" align=\"center\" colspan=\"4\">"+table.getValueAt(0,20)+"</td></tr>");
					AppContext.MainFrame.getInstance().getKatappMatch().appendRowBottom(PoomsaeScorePanel.toHtmlRows(scoreStrings[1])+"<tr><td border=\"1\" align=\"center\">TOTAL</td><td border=\"1\" align=\"center\" colspan=\"4\">"+table.getValueAt(1,20)+"</td></tr>");

				} else {

					AppContext.MainFrame.getInstance().getKatappMatch().appendRow(PoomsaeScorePanel.toHtmlRows(s)+"<tr><td border=\"1\" align=\"center\">TOTAL</td><td border=\"1\" align=\"center\" colspan=\"4\">"+table.getValueAt(rowWithName,20)+"</td></tr>");

				}
				
				// Results are saved only once the last row in the table has been scored.
				if (rowWithName == table.getRowCount() -1){
				    saveResults(false);
				}
			
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		endScoreUpdate();
	}

	public void setScoreStrings (String aName, String score){
		for (int row = 0; row < table.getRowCount(); row++) {

			String theName = ((String) table.getValueAt(row, 1));
			// A name may carry a bracketed suffix; the match succeeds against either the part
			// before "(" or the full text.
			final String theName2 = theName + "";
			if (theName2.indexOf("(") > -1) {
				theName = theName2.substring(0, theName2.indexOf("("));
			}

			if (aName.trim().equals(theName.trim())
					|| theName2.trim().equals(aName.trim())) {

				scoreStrings[row] = score;
			}
		}
	}

	/**
	 * @param aRow
	 *            the row to check has scores
	 * @return true if one of the first four scores in the given row is larger 0
	 */
	public boolean hasScores(int aRow) {
		// The casts assume columns 3 to 6 always hold Float values; a null there would throw
		// during unboxing.
		if ((((Float) table.getValueAt(aRow, 3)) > 0)
				|| (((Float) table.getValueAt(aRow, 4)) > 0)
				|| (((Float) table.getValueAt(aRow, 5)) > 0)
				|| (((Float) table.getValueAt(aRow, 6)) > 0)) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Checks if the first four scores of every row are larger 0.
	 *
	 * @return true if all rows are scored
	 */
	public boolean allRowsScored() {
		for (int row = 0; row < table.getRowCount(); row++) {
			if (!(((Float) table.getValueAt(row, 3)) > 0)
					|| !(((Float) table.getValueAt(row, 4)) > 0)
					|| !(((Float) table.getValueAt(row, 5)) > 0)
					|| !(((Float) table.getValueAt(row, 6)) > 0)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public CategoryInfo getPanel() {
		return this.category;
	}

	/*
	 * Breaks a tie by comparing the tie-break scores of the two rows: the place
	 * is increased by one if the row at index has the higher scores.
	 */
    private int comparePlacement(int odlrank, float totalscore, int index, float totalscore_sum, int new_index) {
        
        // Tie-breaking needs both rows to hold a score string containing "["; otherwise the place
        // stays as it was.
        if (scoreStrings[index] == null || scoreStrings[index].indexOf("[")<=-1 || scoreStrings[new_index] ==null ||
            scoreStrings[new_index].indexOf("[") <= -1){
            return odlrank;
        }                

        ArrayList<Float> scorestiesother = PoomsaeScorePanel.getTieBreakScores(scoreStrings[index]);
        ArrayList<Float> scoresties = PoomsaeScorePanel.getTieBreakScores(scoreStrings[new_index]);

        // Lists of different length cannot be compared, so the place stays as it was.
        if (scorestiesother.size()!=scoresties.size()){
            return odlrank;
        }
        else{
            // Scores are compared in order, and the first difference decides: a higher score at
            // index raises the place by one, a lower one keeps it, and fully equal lists keep it.
            for (int i=0;i<scorestiesother.size();i++){
                if (scorestiesother.get(i).floatValue()>scoresties.get(i).floatValue()){
                    odlrank=odlrank+1;
                    return odlrank;
                }
                else if (scorestiesother.get(i).floatValue()<scoresties.get(i).floatValue()){
                    return odlrank;
                }
                if (scorestiesother.get(i) == scoresties.get(i)){
                    // equal scores: compare the next ones
                }
            }
        }
       return odlrank;
    }

	public void selectRowsUpToRank(int selrank) {
	    
		table.clearSelection();
		int rank;
		for (int i = 0; i<table.getRowCount(); i++){
		    // Rows with a null or blank rank in column 21 are never selected.
		    if((table.getValueAt(i,21)!=null && !table.getValueAt(i,21).toString().equals("")) ){
		        rank = (int) table.getValueAt(i,21);
		        if (rank<=selrank){
		            table.addRowSelectionInterval(i, i);
		        }
		    }
		}		
	}
	
    public int selectRank(int selrank) {
        int rank;
        int rankcounter=0;
        table.clearSelection();
        for (int i = 0; i<table.getRowCount(); i++){
            if((table.getValueAt(i,21)!=null && !table.getValueAt(i,21).toString().equals("")) ){
                rank = (int) table.getValueAt(i,21);
                if (rank==selrank){
                    rankcounter++;
                    table.addRowSelectionInterval(i, i);
                }
            }
        }        
        return rankcounter;
    }

    /**
     * Returns the first row holding the given rank; if none is found it returns 0, which is also
     * the index of the first row, so callers cannot tell "not found" from row 0.
     */
    public int findRowByRank(int selrank) {
        int rank;
        int rankcounter=0;
        table.clearSelection();
        for (int i = 0; i<table.getRowCount(); i++){
            if((table.getValueAt(i,21)!=null && !table.getValueAt(i,21).toString().equals("")) ){
                rank = (int) table.getValueAt(i,21);
                if (rank==selrank){
                   return i;
                }
            }
        }        
        return rankcounter;
    }

    /**
     * Only the first group of tied ranks found, scanning from the top, is selected, and then the
     * method returns; rows with blank ranks are ignored.
     */
    public void selectTiedRanks() {
        int rank;
        int rankother;
        table.clearSelection();                       
        
        for (int i = 0; i<table.getRowCount(); i++){
          
            
            if((table.getValueAt(i,21)!=null && !table.getValueAt(i,21).toString().equals("")) ){
                rank = (int) table.getValueAt(i,21);
                int countplace=1;
                
                
                for (int other = 0; other<table.getRowCount(); other++){
                    
                    if (other!=i && ((table.getValueAt(other,21)!=null && !table.getValueAt(other,21).toString().equals("")) )){
                    rankother = (int) table.getValueAt(other,21);
                    if (rankother==rank){
                        countplace++;
                        break;
                    }
                    }
                }                
                if (countplace > 1){
                for (int a=0;a<table.getRowCount();a++){
                    if((table.getValueAt(a,21)!=null && !table.getValueAt(a,21).toString().equals("")) ){
                        rankother = (int) table.getValueAt(a,21);                        
                        if (rankother==rank){
                            table.addRowSelectionInterval(a, a);
                        }
                    }
                }
                return;
                }
            }
        }    

    }
    
	public int getCatId() {
		return catId;
	}

	public void setCatId(int catidold) {
		this.catId = catidold;
	}

    /**
     * Fills the match display with the data of the two athletes and the category.
     * @param ath1 data for athlete one
     * @param ath2 data for athlete two
     * @param cat category data
     */
	public void sendResults (Athlete ath1, Athlete ath2, CategoryInfo cat ){

		AppContext.MainFrame.getInstance().getKatappMatch().reset();

		AppContext.MainFrame.getInstance().getKatappMatch().setCategoryName(cat.getCategoryName());

		// Team categories always show the registration numbers; otherwise, when competitor numbers
		// are turned on, registered athletes (number above 0) show the number looked up by name,
		// which must parse as an int.
		if (cat.getTeam().equals("t")){
			AppContext.MainFrame.getInstance().getKatappMatch().setAthlete1Id(ath1.getRegistrationNumber());
			AppContext.MainFrame.getInstance().getKatappMatch().setAthlete2Id(ath2.getRegistrationNumber());
		}else if (AppSettings.getShowCompNumbers().equals("true")){
			if (ath1.getRegistrationNumber()>0){
               AppContext.MainFrame.getInstance().getKatappMatch().setAthlete1Id(Integer.parseInt(CompetitorNumberCache.lookupNumber(ath1.getName())));
			}else{
				AppContext.MainFrame.getInstance().getKatappMatch().setAthlete1Id(ath1.getRegistrationNumber());
			}
			if (ath2.getRegistrationNumber()>0){
               AppContext.MainFrame.getInstance().getKatappMatch().setAthlete2Id(Integer.parseInt(CompetitorNumberCache.lookupNumber(ath2.getName())));
			}else{
				AppContext.MainFrame.getInstance().getKatappMatch().setAthlete2Id(ath2.getRegistrationNumber());
			}
		}else {
			AppContext.MainFrame.getInstance().getKatappMatch().setAthlete1Id(ath1.getRegistrationNumber());
			AppContext.MainFrame.getInstance().getKatappMatch().setAthlete2Id(ath2.getRegistrationNumber());
		}

		AppContext.MainFrame.getInstance().getKatappMatch().setAthlete1Name(ath1.getName());
		AppContext.MainFrame.getInstance().getKatappMatch().setAthlete2Name(ath2.getName());

        Club club1 = new Club();
		Country nation1 = new Country();
        Club club2 = new Club();
		Country nation2 = new Country();

		// Club and nation are only looked up for registered athletes; others keep empty Club and
		// Country objects, which gives blank names.
		if (ath1.getRegistrationNumber()>0){
			club1 = ClubQueries.findClubByNumber(ath1.getClubNumber());
			nation1 = NationDao.findNationById(club1.getNationId());
		}

		if (ath2.getRegistrationNumber()>0){
			club2 = ClubQueries.findClubByNumber(ath2.getClubNumber());
			nation2 = NationDao.findNationById(club2.getNationId());
		}

		AppContext.MainFrame.getInstance().getKatappMatch().setClub1Name(club1.getName());
		AppContext.MainFrame.getInstance().getKatappMatch().setNation1Name(nation1.getShortName());
		AppContext.MainFrame.getInstance().getKatappMatch().setClub2Name(club2.getName());
		AppContext.MainFrame.getInstance().getKatappMatch().setNation2Name(nation2.getShortName());

		//Info 1
		AppContext.MainFrame.getInstance().getKatappMatch().setInfo1("-");
		//Info 2
		AppContext.MainFrame.getInstance().getKatappMatch().setInfo2("-");

		AppContext.MainFrame.getInstance().getKatappMatch().setCategoryName(cat.getCategoryName());

		// The poomsae titles are only shown when the draw mode is not 28. Any failure here,
		// including a null firstAthlete or poomsaeFight, is silently ignored.
		if (event.getDrawMode()!=28){
			try {

                String poom1 = poomsaeFight.getPoomsae1Title();
                String poom2 = poomsaeFight.getPoomsae2Title();

				// highlight the poomsae that is performed now
				if (firstAthlete.selectedPoomsaeName().equals("POOMSAE 2")) {
					poom2 = "<span color=#000000 bgcolor=#FFFF00>" + poom2 + "</span>";
				} else {
					poom1 = "<span color=#000000 bgcolor=#FFFF00>" + poom1 + "</span>";
				}
				String allpoomsae = poom1 + " | " + poom2;

				if (firstAthlete.selectedPoomsaeName().equals("POOMSAE 2")) {
					AppContext.MainFrame.getInstance().getKatappMatch().setPoomsaeType(2);

					if (poomsaeFight!=null){
						AppContext.MainFrame.getInstance().getKatappMatch().setInfo1(poomsaeFight.getPoomsae2Title());
					}

					// Both the large and the small fight displays are only updated when the small
					// display exists.
					if (AppContext.MainFrame.getInstance().getShowFightSmall() !=null){

					if (poomsaeFight!=null){
                        AppContext.MainFrame.getInstance().getShowFight().setFightText(allpoomsae);
					}
					if (poomsaeFight!=null){
						AppContext.MainFrame.getInstance().getShowFightSmall().setFightText(allpoomsae);
					}

					}

				}else{
					AppContext.MainFrame.getInstance().getKatappMatch().setPoomsaeType(1);
					if (poomsaeFight!=null){
						AppContext.MainFrame.getInstance().getKatappMatch().setInfo1(poomsaeFight.getPoomsae1Title());
					}

					if (AppContext.MainFrame.getInstance().getShowFightSmall() !=null){

						if (poomsaeFight!=null){
						AppContext.MainFrame.getInstance().getShowFight().setFightText(allpoomsae);
						}
						if (poomsaeFight!=null){
							AppContext.MainFrame.getInstance().getShowFightSmall().setFightText(allpoomsae);
						}

					}
				}
			} catch (Exception e1) {
				// do nothing
			}

		}
	}

	// show the pair at the given row and start scoring
	public void showPairAt(final int row) {
		// The row given is 1-based; the selection and action run later on the Swing event thread,
		// and failures such as an out-of-range row are ignored.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				try {
					// select the request row
					table.setRowSelectionInterval(row - 1, row - 1);
					// show pair or enter score
					actionPerformed(new ActionEvent(new Object(),
							1, Translator
									.translate("draw.showpair")));

				} catch (Exception e) {
					// do nothing
				}
			}
		});
	}

	/**
	 * The row given is 1-based; the sheet is reset and named after the athlete in that row before
	 * scoring starts again.
	 */
	public void editRowAt(final int row) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				try {
					// select the request row
					table.setRowSelectionInterval(row - 1, row - 1);
					// get the name in the selected row
					String theName2 = ((String) table.getValueAt(table
							.getSelectedRow(), 1));
					firstAthlete.resetScores();
					firstAthlete.setName(theName2);
					firstAthlete.startScoring();

				} catch (Exception e) {
					// do nothing
				}
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setWinner(int xpress, int ypress, int xrel, int yrel) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setPoints(int akax, int akay, int aox, int aoy, int akapoints, int aopoints) {
	}

	/**
	 * If set to close on winner, the draw panel request the current window to
	 * close
	 */
	@Override
	public void checkCloseOnWinner() {
		try {
			if (closeOnWinner) {
				closeWindow();
			}
		} catch (Exception e) {
			// do nothing
		}

	}

	public String getNameAt(int r) {
		String theName = "";
		try {
			// Returns an empty string when the row is out of range or its name is null.
			theName = table.getValueAt(r, 1).toString();
		} catch (Exception e) {
			// do nothing
		}
		return theName;
	}

	public PoomsaeScorePanel getScoreSheet() {
		return firstAthlete;
	}

	/**
	 * The given value is added to the current extra score in column 19 of the first row with a
	 * matching name, then the row total is recalculated and the draw exported.
	 */
	public void addScore(float f, String n) {
		try {
			for (int i = 0; i < table.getRowCount(); i++) {
				String theName = ((String) table.getValueAt(i, 1));
				if (theName.trim().equals(n.trim())) {

                    float extra = getExtraScore(i);                            
					table.setValueAt(extra + f, i, 19);
					recalculateRowScore(i, 19);
					exportDraw(false);
					return;
				}
			}
		} catch (Exception e) {
			// do nothing
		}
	}

	/**
	 * Unlike addScore, this replaces the extra score in column 19 instead of adding to it.
	 */
	public void setScore(float f, String n) {
		try {
			for (int i = 0; i < table.getRowCount(); i++) {
				String theName = ((String) table.getValueAt(i, 1));
				if (theName.trim().equals(n.trim())) {
					table.setValueAt(f, i, 19);
					recalculateRowScore(i, 19);
					exportDraw(false);
					return;
				}
			}
		} catch (Exception e) {
			// do nothing
		}
	}

}

//end of PointsDrawPanel2
