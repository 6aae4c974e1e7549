package org.belrerio.set.mode.punkte.auslosung;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.config.ScoreEventNames;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.dtm.messaging.ActionMessages;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.Standing;
import org.belrerio.set.mode.punkte.auslosung.helper.PointsUtils;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.server.display.scoreboard.message.KeyValueResponse;
import org.belrerio.set.server.scoring.ScoreTablePanel3;
import org.belrerio.set.utils.NumberUtils;
import org.belrerio.set.utils.dialog.DeleteDataDialog;
import org.belrerio.set.W.settings.AppSettings;

@SuppressWarnings("serial")
public class PointsDrawPanel extends AbstractPoolResultPanel implements ActionListener, SetView, ScoreListener{

    private JXTable table;
    private Vector<String> columnNames;

    private Vector<Vector<Object>> rows;

    private DefaultTableModel tableModel;
    private CategoryInfo category;
    private int poolNumber;   
    private String[] firstNames;    
    private String[] otherNames;    
    private Float[][] points;
    private float extraScore = 0f;
    private int lastRow = 0;
    // "row_column" keys of the dropped technical scores
    private ArrayList<String> firstNameList = new ArrayList<String>();
    // "row_column" keys of the dropped athletic scores
    private ArrayList<String> names = new ArrayList<String>();
    private int categoryNo;
    private int selectedRow = -1;
    private int lastSelectedRow = -1;       
    private CompetitionSettings drawSettings;
    private int catId = 0;

    private ScoreTablePanel3 owner;
    private int mainCount = 0;
    private int actionStart = 0;
    private int actionStartB = 1;
    private int roundCount = 2;
    private int actionWinnerB = 3;
    private HashMap<String, Integer> asteriskCounts;   
    public boolean modified = false;
    private Vector<Standing> entries = new Vector<Standing>();
    private boolean intScores = false;


    /**
     * Unsaved changes are saved before cleanup. The result window is minimized only if something
     * was modified, but it is refreshed either way.
     */
    public void closeWindow2() {
    	if(hasUnsavedChanges()) {
    		saveChanges();
    	}
        cleanup();

        if(owner!=null)
        	owner.shutdown();
        setVisible(false);
        dispose();
        if ( modified )
        	MainFrame.getInstance().getResultWindow().setExtendedState(Frame.ICONIFIED);
        MainFrame.getInstance().getResultWindow().refresh();
    }

    /**
     * The selected column is kept in lastSelectedRow.
     */
    private void saveSelection() {
        selectedRow = table.getSelectedRow();
        lastSelectedRow = table.getSelectedColumn();
    }

    /**
     * The selection is restored only when both a row and a column were saved.
     */
    private void restoreSelection() {
        if ( selectedRow > -1 && lastSelectedRow > -1 )
            table.changeSelection(selectedRow, lastSelectedRow, false, false);
    }


    /**
     * Keys are "row_column", so the prefix includes the underscore and row 1 never matches keys of
     * row 12.
     */
    private void removeRowTies(int row) {
        for ( int a = 0; a < firstNameList.size(); a++ ) {
            if ( firstNameList.get(a).startsWith(row+"_") ) {
                // Stepping back after a removal keeps the next key, which has shifted into this
                // slot, from being skipped.
                firstNameList.remove(a);
                a--;
            }
        }
        for ( int a = 0; a < names.size(); a++ ) {
            if ( names.get(a).startsWith(row+"_") ) {
                names.remove(a);
                a--;
            }
        }
    }

   
    public synchronized void applyScoresByName(final String name, String sother) {
        // The model listener is off while cells are written in bulk. Since the outer catch ends
        // before the call to re-add it, it is always restored.
        removeModelListener();
        int index = -1;
        try {
            for ( int i = 0; i < table.getRowCount(); i++ ) {
                String name1 = (String)table.getValueAt(i, 1);
                if ( name1.trim().equals(name.trim()) ) {
                    try {
                        table.setRowSelectionInterval(i, i);
                    } catch ( Exception e1 ) {
                    }
                    boolean savescores = false;
                    if ( hasScore(i) ) {
                        // Only an answer of 0 from the dialog overwrites existing scores. Rows
                        // without a score are written without asking.
                        if ( DeleteDataDialog.confirm("Do you want to overwrite the scores for:\n " + name1, Translator.translate("general.attention"), this)==0 ) {
                            savescores = true;
                        }
                    } else {
                        savescores = true;
                    }
                    if ( savescores ) {
                        float scoretotal = 0;
                        float scoretotaltec = 0;
                        float scoretotalath = 0;
                        
                        index = i;
                        // Old dropped-score marks for this row are cleared first, so a re-scored
                        // row keeps no marks from earlier scores.
                        removeRowTies(i);
                        
                        ArrayList<Float> scores = ScoreTablePanel3.parseTotalScores(sother);                    
                        
                        // The parsed list holds the total at 0, technical at 1, athletic at 2 and
                        // the single judge scores from 3 on. With three entries or fewer, none of
                        // the columns change.
                        if ( scores.size() > 3 ) {
                            try {
                                try {
	                                scoretotaltec = scores.get(1).floatValue();
	                                scoretotalath = scores.get(2).floatValue();
	                                scoretotal = scores.get(0).floatValue();
	                                rows.get(i).set(17, scoretotaltec);
	                                rows.get(i).set(18, scoretotalath);
	                                rows.get(i).set(20, scoretotal);
                                } catch (Exception e1) {                                
                                    e1.printStackTrace();
                                }
                                otherNames[i] = sother;                                

                                int j = 3;
                                float totalcountscore = 0f;
                                // single judge scores go to columns 3..16
                                for ( int startindex = 3; j < scores.size() && startindex <= 16; startindex++, j++ ) {
                                    float score = scores.get(j).floatValue();
                                    totalcountscore += score;
                                    try {
                                        rows.get(i).set(startindex, score);
                                    } catch ( Exception e1 ) {
                                        e1.printStackTrace();
                                    }
                                }

                                ArrayList<Float> minscorestec = ScoreTablePanel3.parseRedCrossIndex(sother);
                                ArrayList<Float> minscoresath = ScoreTablePanel3.parseBlueCrossIndex(sother);
                                // Each minimum marks the first technical column with an equal
                                // value that is not yet marked. Equal minima therefore mark
                                // different columns: two minima of 7.0 with 7.0 in columns 3 and 7
                                // give "i_3" and "i_7".
                                for ( int a1 = 0; a1 < minscorestec.size(); a1++ ) {
                                    for ( int j2 = 3; j2 < 17; j2+=2 ) {
                                        if ( Float.compare(((Float)rows.get(i).get(j2)).floatValue(), minscorestec.get(a1).floatValue()) == 0 && !firstNameList.contains(i + "_" + j2) ) {
                                            firstNameList.add(i + "_" + j2);
                                            break;
                                        }
                                    }
                                }

                                for ( int a1 = 0; a1 < minscoresath.size(); a1++ ) {
                                    // This is the same marking for the athletic columns, starting
                                    // at 4.
                                    for ( int j2 = 4; j2 < 17; j2+=2 ) {
                                        if ( Float.compare(((Float)rows.get(i).get(j2)).floatValue(), minscoresath.get(a1).floatValue()) == 0 && !names.contains(i + "_" + j2) ) {
                                            names.add(i + "_" + j2);
                                            break;
                                        }
                                    }
                                }
                                minscorestec.clear();
                                minscoresath.clear();
                            } catch ( Exception e1 ) {
                              e1.printStackTrace();
                            }                            

                          recalcRowTotal(i, 3);
                          // With integer scores and two rows, scoring the second row also
                          // recomputes the first.
                          if ( intScores && table.getRowCount()==2 && i==1 )
                              recalcRowTotal(0, 3);

                          scores.clear();
                            try {
                                table.setRowSelectionInterval(i, i);
                            } catch ( Exception e1 ) {
                            }
                            actionPerformed(new ActionEvent(new Object(), 1, Translator.translate("option.showpointsondraw")));

                            // Row 0 is sent with actionStart and row 1 with actionStartB. Other
                            // rows send nothing here.
                            if ( i == 0 ) {
                                 sendWbpResults(actionStart);
                            }
                            if ( i == 1 ) {
                                sendWbpResults(actionStartB);
                            }                            
                            if ( table.getRowCount()==2 || (table.getRowCount()==2&&i==1&&category.getCategoryName().indexOf("Medal Match")>-1) ) {
                                int akarank    = 0;
                                int aorank     = 0;
                                if ( table.getValueAt(0, 21)!=null && !table.getValueAt(0,21).toString().equals("") )
                                    akarank = (Integer)table.getValueAt(0,21);
                                if ( table.getValueAt(1, 21)!=null && !table.getValueAt(1,21).toString().equals("") )
                                    aorank = (Integer)table.getValueAt(1,21); 

                                System.out.println("check rank: " + akarank + " " + aorank);
                                String nameaka = (String)table.getValueAt(0, 1);
                                String   valueAt = (String)table.getValueAt(1, 1);
                            }
                        }

                        // Positions are 1-based (i+1), and the remaining count is the row count
                        // minus that position. For example, row 2 of 5 sends position 3 and 2
                        // remaining.
                        ActionMessages.sendWinnerAction(category, "" + poolNumber, name1, "", i+1, firstNames.length, 1, "Point_List_Action",
                                firstNames.length-(i+1), categoryNo, "Final;" + PointsUtils.checkFinalPool(i+1, firstNames.length, poolNumber, categoryNo));
                        ActionMessages.sendWinnerAction(category, "" + poolNumber, name1, "", i+1, firstNames.length, 1, "Point_List_Action_Match_Finish",
                                firstNames.length - (i + 1 ), categoryNo,"Final;" + PointsUtils.checkFinalPool(i + 1, firstNames.length, poolNumber, categoryNo));
                        try {
                            // The score message is broadcast here only when either the TCP server
                            // or the scoreboard server is not running.
                            if ( !MainFrame.getInstance().isTcpServerRunning() || !MainFrame.getInstance().isScoreboardServerActive() ) {
                                KeyValueResponse res = new KeyValueResponse();
                                res.put("RSC", MainFrame.getInstance().getExtMatchId());
                                res.put("AthleteID ", MainFrame.getInstance().getGamAthleteId());
                                // A1..A7 come from the even (athletic) columns and T1..T7 from the
                                // odd (technical) columns.
                                res.put( "A1", rows.get(i).get(4).toString());
                                res.put( "A2", rows.get(i).get(6).toString());
                                res.put( "A3", rows.get(i).get(8).toString());
                                res.put( "A4", rows.get(i).get(10).toString());
                                res.put( "A5", rows.get(i).get(12).toString());
                                res.put( "A6", rows.get(i).get(14).toString());
                                res.put( "A7", rows.get(i).get(16).toString());
                                res.put( "T1", rows.get(i).get(3).toString());
                                res.put( "T2", rows.get(i).get(5).toString());
                                res.put( "T3", rows.get(i).get(7).toString());
                                res.put( "T4", rows.get(i).get(9).toString());
                                res.put( "T5", rows.get(i).get(11).toString());
                                res.put( "T6", rows.get(i).get(13).toString());
                                res.put( "T7", rows.get(i).get(15).toString());
                                res.put( "State", "Completed");
                                MainFrame.getInstance().broadcastMessage(res.toMessage());
                                System.out.println( res.toMessage());
                                res.clear();
                            }

                            // A per-athlete message is only sent for lists of more than two rows.
                            if ( !MainFrame.getInstance().isTcpClientStopped() && table.getRowCount()>2 ) {
                                sendAthleteMessage(name1, i);
                            }

                            saveMatch(new Athlete(), new Athlete(), i, ScoreEventNames.kindTwo, null, null);
                        } catch ( Exception e1 ) {
                        }
                        
                        try {
                            // The reference is the total divided by three, cut to two places. A
                            // total of 25.0 gives 8.33.
                            final BigDecimal referencevalue = NumberUtils.truncateToTwoPlaces(scoretotal/3f);
                            // The column values are copied into lists on this thread before the
                            // worker starts, so the background logging reads these lists and not
                            // the table.
                            final ArrayList<Float> athvalues = new ArrayList<Float>();
                            final ArrayList<Float> tecvalues = new ArrayList<Float>();
                            athvalues.add((Float)rows.get(i).get(4));
                            athvalues.add((Float)rows.get(i).get(6));
                            athvalues.add((Float)rows.get(i).get(8));
                            athvalues.add((Float)rows.get(i).get(10));
                            athvalues.add((Float)rows.get(i).get(12));
                            athvalues.add((Float)rows.get(i).get(14));
                            athvalues.add((Float)rows.get(i).get(16));
                            tecvalues.add((Float)rows.get(i).get(3));
                            tecvalues.add((Float)rows.get(i).get(5));
                            tecvalues.add((Float)rows.get(i).get(7));
                            tecvalues.add((Float)rows.get(i).get(9));
                            tecvalues.add((Float)rows.get(i).get(11));
                            tecvalues.add((Float)rows.get(i).get(13));
                            tecvalues.add((Float)rows.get(i).get(15));
                            // Logging runs on a worker thread so it does not hold up the caller.
                            new SwingWorker() {
                                protected String runDrawPair() {
                                    PointsDrawPanel.logDeviations(referencevalue, athvalues,tecvalues,PointsDrawPanel.this.category,PointsDrawPanel.this.poolNumber) ;
                                    return "";
                                }
        
                                @Override
                                protected void done() { }
        
                                @Override
                                protected Object doInBackground() throws Exception { return runDrawPair(); }
                            }.execute();      
                        } catch ( Exception e1 ) {
                        }
                        
                        // Only the first row whose trimmed name matches is handled.
                        break;
                    }
                }
            }
            tableModel.fireTableDataChanged();
            performDraw(false);
            // the last row got its scores
            if ( index > -1 && index == table.getRowCount()-1 )
                saveResults(false);
        } catch ( Exception e1 ) {
            e1.printStackTrace();
        }
        addModelListener();
    }

    public void setTieScoreByName(String name, String sother) {
        for ( int i = 0; i < table.getRowCount(); i++ ) {
            String name1 = (String)table.getValueAt(i, 1);
            // A name may carry a suffix in parentheses, so "Name (X)" also matches "Name" once the
            // part from "(" on is cut off.
            String name2 = "" + name1;
            if ( name2.indexOf("(") > -1 )
                name2 = name2.substring(0,name2.indexOf("("));
            if ( name.trim().equals(name1.trim()) || name2.trim().equals(name.trim()) ) {
                otherNames[i] = sother;
            }
        }        
    }


    /**
     * A row counts as scored only when column 3 is above zero, so a 0 score reads as unscored.
     */
    public boolean hasScore(int row) {
        if ( (Float)table.getValueAt(row, 3) > 0 )
            return true;
        return false;
    }

    public boolean allRowsScored() {
        for ( int i = 0; i < table.getRowCount(); i++ ) {
            // Every row needs a positive column 3. An empty table returns true.
            if ( !((Float)table.getValueAt(i, 3) > 0) )
                return false;
        }
        return true;
    }

    @Override
    public CategoryInfo getPanel() {
        return category;
    }

    /**
     * This returns counter, plus one when row i beats row j on the tie scores. Both rows need
     * bracketed tie data of equal length, or counter comes back unchanged.
     */
    private int resolveTiePlace(int counter, float totalscore, int i, float scoretotalold, int j) {
        
        if (otherNames[i]!=null && otherNames[i].indexOf("[")>-1 && otherNames[j]!=null && otherNames[j].indexOf("[")>-1) {
            ArrayList<Float> scorestiesother          = ScoreTablePanel3.parseBracketScores(otherNames[i]);
            ArrayList<Float> scoresties               = ScoreTablePanel3.parseBracketScores(otherNames[j]);
            if (scorestiesother.size()==scoresties.size()) {
                boolean tieresolved = false;
                // The bracket scores are compared in order and the first difference decides.
                for (int j1 = 0; j1 < scorestiesother.size(); j1++) {
                    if (scorestiesother.get(j1)>scoresties.get(j1)) {
                        counter++;
                        tieresolved = true;     
                        break;
                    } else if (scorestiesother.get(j1)<scoresties.get(j1)) {
                        tieresolved = true; 
                        break;
                    } else if (scorestiesother.get(j1)==scoresties.get(j1)) {
                    }
                }
                // still tied with two rows: count the single judge votes
                if (!tieresolved && table.getRowCount()==2) {
                    // When there are only two rows and the bracket scores stay equal, the row with
                    // more winning single scores gets the extra count. Equal vote counts leave
                    // counter unchanged.
                    ArrayList<Float> scoresother     = ScoreTablePanel3.parseTotalScores(otherNames[i]);
                    ArrayList<Float> scores          = ScoreTablePanel3.parseTotalScores(otherNames[j]);
                    int votes = 0;
                    int votesother = 0;
                    for (int j1 = 0; j1 < scoresother.size(); j1++) {
                        if (scoresother.get(j1)>scores.get(j1)) {
                            votesother++;
                        } 
                        if (scoresother.get(j1)<scores.get(j1)) {
                            votes++;
                        }
                        if (scoresother.get(j1)==scores.get(j1)) {
                        }                            
                    }
                    if (votesother>votes)
                        counter++;
                    return counter;                   
                } else {
                    return counter;
                }
            } else {
                return counter;
            }
        } else {
            return counter;
        }                    
    }

    /**
     * Column 21 holds the place. Empty places are skipped, and every row at or above the given
     * place is selected.
     */
    public void selectPlacesUpTo(int count) {
        table.clearSelection();
        for (int i = 0; i < table.getRowCount(); i++) {
            if(table.getValueAt(i, 21)!=null && !table.getValueAt(i,21).toString().equals("")) {
                int place = (Integer)table.getValueAt(i,21);
                if ( place<=count) {
                    table.addRowSelectionInterval(i,i);
                }
            }
        }
    }

    public void selectAllRows() {
        table.clearSelection();
        table.addRowSelectionInterval(0,table.getRowCount()-1);    
    }

    /**
     * This returns how many rows share the rank, so a result above one means a tie at that rank.
     */
    public int selectRank(int rank) {
        int rankcounter = 0;
        table.clearSelection();
        for (int i = 0; i < table.getRowCount(); i++) {
            if(table.getValueAt(i, 21)!=null && !table.getValueAt(i,21).toString().equals("")) {
                int place = (Integer)table.getValueAt(i,21);
                if ( place == rank ) {
                    table.addRowSelectionInterval(i,i);
                    rankcounter++;
                }
            }
        }
        return rankcounter;
    }

    /**
     * This returns 0 when no row has the rank, the same value as a match in row 0. It also clears
     * the selection.
     */
    public int findRowByRank(int rank) {
        int rankcounter = 0;
        table.clearSelection();
        for (int i = 0; i < table.getRowCount(); i++) {
            if(table.getValueAt(i, 21)!=null && !table.getValueAt(i,21).toString().equals("")) {
                int place = (Integer)table.getValueAt(i,21);
                if ( place == rank ) {
                    return i;
                }
            }
        }
        return rankcounter;
    }    

    /**
     * Only the first tied group found, scanning from the top, is selected, and then the method
     * returns.
     */
    public void selectTiedRows() {
        table.clearSelection();
        for (int i = 0; i < table.getRowCount(); i++) {
            if(table.getValueAt(i, 21)!=null && !table.getValueAt(i,21).toString().equals("")) {
                int place = (Integer)table.getValueAt(i,21);
                int countplace = 1;
                for (int j = 0; j < table.getRowCount(); j++) {
                    if ( j != i ) {
                        if(table.getValueAt(j, 21)!=null && !table.getValueAt(j,21).toString().equals("")) {
                            int placenew = (Integer)table.getValueAt(j,21);
                            if ( placenew == place ) {
                                countplace++;
                                break;
                            }
                        }
                    }
                }
                // countplace stops at 2 because the inner loop breaks on the first other row with
                // the same place.
                if ( countplace > 1 ) {
                    for (int j = 0; j < table.getRowCount(); j++) {
                        if(table.getValueAt(j, 21)!=null && !table.getValueAt(j,21).toString().equals("")) {
                            int placenew = (Integer)table.getValueAt(j,21);
                            if ( placenew == place ) {
                                table.addRowSelectionInterval(j,j);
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
     * This fills the match display for a single athlete, with the second side left blank.
     */
    public void setAthleteEntry(Athlete ath1, CategoryInfo cat) {
        MainFrame.getInstance().getKatappMatch().resetMatch();
        MainFrame.getInstance().getKatappMatch().setCategoryName(cat.getCategoryName());  
        // The competitor number is looked up only for non-team categories with numbers shown and a
        // positive athlete id. Otherwise the id itself is shown.
        if (!cat.getTeamFlag().equals("t") && AppSettings.getShowCompNumbers().equals("true")) {
            if (ath1.getId() > 0)
              MainFrame.getInstance().getKatappMatch().setAkaNumber(Integer.parseInt(CompetitorNumberCache.lookupNumber(ath1.getName())));
            else
                MainFrame.getInstance().getKatappMatch().setAkaNumber(ath1.getId());
            MainFrame.getInstance().getKatappMatch().setAoNumber(0);
          } else {
            MainFrame.getInstance().getKatappMatch().setAkaNumber(ath1.getId());
            MainFrame.getInstance().getKatappMatch().setAoNumber(0);
          } 
        MainFrame.getInstance().getKatappMatch().setAkaName(ath1.getName());
        MainFrame.getInstance().getKatappMatch().setAoName("");
        Club veraka = new Club();
        Country nataka = new Country();
        // Club and nation are looked up only for a positive id. Otherwise the new empty objects
        // supply the names.
        if (ath1.getId() > 0) {
          veraka = ClubQueries.findClubByNumber(ath1.getClubId());       
          nataka = NationDao.findNationById(veraka.getNationId());
        } 
        MainFrame.getInstance().getKatappMatch().setAkaClub(veraka.getName());
        MainFrame.getInstance().getKatappMatch().setAkaNation(nataka.getName());
        MainFrame.getInstance().getKatappMatch().setAoClub("");
        MainFrame.getInstance().getKatappMatch().setAoNation("");
        MainFrame.getInstance().getKatappMatch().setAkaScore("-");
        MainFrame.getInstance().getKatappMatch().setAoScore("-");
        MainFrame.getInstance().getKatappMatch().setCategoryName(cat.getCategoryName());         
    }
}
