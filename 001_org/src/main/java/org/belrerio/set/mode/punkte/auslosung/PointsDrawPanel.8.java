package org.belrerio.set.mode.punkte.auslosung;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Vector;

import org.jdesktop.swingx.JXTable;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.config.ScoreEventNames;
import org.belrerio.set.server.set.beans.JudgeScoresdetailsBean;
import org.belrerio.set.server.set.beans.MatchHistoryBean;
import org.belrerio.set.utils.date.DateUtils;

/**
 * Panel that records the points-draw table as matches. With exactly two rows it saves one
 * head-to-head match; with one row or more than two it saves each row as a solo performance.
 */
public class PointsDrawPanel extends AbstractPoolResultPanel implements ActionListener, SetView, ScoreListener
{
    
    private JXTable table;

    private Vector<Vector<Object>> rows;

    private org.belrerio.set.model2.CategoryInfo category;

    private int pool;

    private String[] otherNames;

    private ArrayList<String> names = new ArrayList<String>();
    private int clickRow;

    private int mainCount = 0;

    private int actionStart = 0;
    public boolean modified = false;

    private MatchData dataHolder = new MatchData();
    
    private boolean intScores = false;
    
    private NumberFormat decimalFormat = new DecimalFormat("0.0");
    
    
    /**
     * Saves the table row at index as a match, fills the result, publishes it and submits it. Row
     * layout used here: column 1 is the name, 2 the kata, odd columns 3 to 15 hold judge scores 1
     * to 7, 20 the total and 21 the rank. mode selects START, CHANGE or RETIRED handling.
     */
    public void saveMatch(Athlete ath1,Athlete ath2,int index,int mode,ArrayList<Float> judgescores1,ArrayList<Float> judgescores2)
    {
        // SWITCH POINTS DRAW PANEL TO 1 vs n MATCH MODE
        if ((table.getRowCount() > 2) || (table.getRowCount() == 1))
        {
            if (mode == ScoreEventNames.START) 
            {
                dataHolder.getHistory().clear();                
                // On START the history is emptied and a fresh MatchData replaces the old one, so
                // events from the previous row or match are not carried into this one.
                dataHolder = new MatchData();
                MatchHistoryBean mhb = new MatchHistoryBean();
                mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
                mhb.setClock("");
                mhb.setPlayer("");
                mhb.setAction(ScoreEventNames.startEvent);
                mhb.setActionDetail("");
                // New events are inserted at position 0, so the history is always ordered newest
                // first.
                dataHolder.getHistory().add(0, mhb);
            }
            
            // A missing athlete, or one with registration number 0, is resolved from the name text
            // in column 1 of this row.
            if (ath1 == null
                || ath1.getRegistrationNumber() == 0)
            {
                // GET ATHLETE BY TEXT FROM TABLE
                String name1 = (String) table.getValueAt(index, 1);
                ath1 = CompetitorFactory.resolveCompetitor(category, name1, false);
            }

            float totalscore = 0;
            float j1score = 0;
            float j2score = 0;
            float j3score = 0;
            float j4score = 0;
            float j5score = 0;
            float j6score = 0;
            float j7score = 0;
            
            // If any cell is empty or not a Float, the remaining scores stay 0. For example, a
            // null in column 9 leaves judges 4 to 7 at 0 while judges 1 to 3 and the total keep
            // their values.
            try {
                totalscore = (Float) rows.get(index).get(20);
                
                // JUDGE SCORES
                j1score = (Float) rows.get(index).get(3);
                j2score = (Float) rows.get(index).get(5);
                j3score = (Float) rows.get(index).get(7);
                j4score = (Float) rows.get(index).get(9);
                j5score = (Float) rows.get(index).get(11);
                j6score = (Float) rows.get(index).get(13);
                j7score = (Float) rows.get(index).get(15);
            } catch (Exception err)
            {
            }

            // NO OPPONENT IN THIS MODE
            float totalscoreao = 0;
            float j1scoreao = 0;
            float j2scoreao = 0;
            float j3scoreao = 0;
            float j4scoreao = 0;
            float j5scoreao = 0;
            float j6scoreao = 0;
            float j7scoreao = 0;

            // In solo mode each row gets its own match id from index + 1, so row 0 becomes match
            // 1. An external match id replaces it.
            String matchid = MatchIdCodec.encodeMatchIdDoubled(category.getCategoryNumber(), pool, 7, index + 1, 5);
            if (isExternalMatch())
            {
                matchid = getExternalMatchId();
            }

            String result = "";
            String resulttext = "";
            String winner = "";

            String kata1 = (String) table.getValueAt(index, 2);
            if (kata1 == null)
            {
                kata1 = "";
            }
            String kata2 = "";
            String comment = kata1 + "," + kata2;
            
            String ranka = "";
            // The rank is optional. A null or missing cell leaves it empty instead of failing the
            // save.
            try { ranka = table.getValueAt(index, 21).toString(); } catch (Exception err) {}
            if (ranka == null) ranka = ""; 
            String rankb = "";

            // A result is written only once this row has a positive total. With a total of 0 the
            // result and result text stay empty, and the side B score is always "0".
            if (totalscore > 0)
            {
                String scorered = "0";
                String scoreblue = "0";
                try
                {
                    scorered = formatScore(totalscore);
                } catch (Exception err)
                {                
                }
 
                result = scorered + ":" + scoreblue;
                resulttext = "POINTS";
            }

            org.belrerio.set.matchresult.MatchResultWriter.fillResult(dataHolder, matchid, result, resulttext, winner, comment, kata1, kata2);

            String periodwinner = "";
            String periodround = "1";

            String sother1 = "";
            // otherNames is indexed by table row, so it must have at least as many entries as the
            // table has rows.
            if (otherNames[index] != null)
            {
                sother1 = otherNames[index];
            }

            String sother2 = "";

            org.belrerio.set.matchresult.MatchResultWriter.addScorePeriod(dataHolder, periodwinner, periodround, ath1, ath2, totalscore, j1score
                    , j2score, j3score, j4score, j5score, j6score, j7score, totalscoreao, j1scoreao, j2scoreao, j3scoreao, j4scoreao,
                    j5scoreao, j6scoreao, j7scoreao, sother1, sother2);

            // Only CHANGE adds a score event and saves in the background. START and other modes
            // publish and submit without that save.
            if (mode == ScoreEventNames.CHANGE)
            {
                MatchHistoryBean mhb = new MatchHistoryBean();
                mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
                mhb.setClock("");
                mhb.setPlayer(ScoreEventNames.sideA);
                mhb.setAction(ScoreEventNames.scoreEvent);
                mhb.setActionDetail(formatScore(totalscore));
                dataHolder.getHistory().add(0, mhb);

                org.belrerio.set.match.MatchXmlStore.saveInBackground(dataHolder, false);
            }

            // ath1 must be resolved by this point. Its club and the club's nation are looked up
            // for publishing.
            Club club1 = org.belrerio.set.db.category.ClubQueries.findClubByNumber(ath1.getClubNumber());
            Country nation1 = NationDao.findNationById(club1.getNationId());
                        
            ArrayList<JudgeScoresdetailsBean> JudgeScoresdetail = new ArrayList<JudgeScoresdetailsBean>();
            
            JudgeScoresdetailsBean jsdb = new JudgeScoresdetailsBean();
            jsdb.setRound(1);
            // DecimalFormat follows the default locale, so a comma separator is turned into a dot.
            // For example, 7.5 may format as "7,5" and becomes "7.5".
            jsdb.setJudge1(decimalFormat.format(j1score).replace(",", "."));
            jsdb.setJudge2(decimalFormat.format(j2score).replace(",", "."));
            jsdb.setJudge3(decimalFormat.format(j3score).replace(",", "."));
            jsdb.setJudge4(decimalFormat.format(j4score).replace(",", "."));
            jsdb.setJudge5(decimalFormat.format(j5score).replace(",", "."));
            jsdb.setJudge6(decimalFormat.format(j6score).replace(",", "."));
            jsdb.setJudge7(decimalFormat.format(j7score).replace(",", "."));
            JudgeScoresdetail.add(jsdb);
            
            String poolorder = "";
            // The pool order is the 1-based row position, for example index 2 gives "3".
            try {poolorder =""+(index+1);}catch(Exception err){}

            org.belrerio.set.model2.CategoryInfo categorypss = null;
            if (isExternalMatch())
            {
                // For an external match the category is taken from the category part of the match
                // id, not from this panel.
                categorypss = org.belrerio.set.db.category.CategoryDao3.findByNumber(MatchIdCodec.parseCategoryId(matchid));
            } else
            {
                categorypss = category;
            }
                        
            // Seven judge scores joined by ";", for example "7.5;7.0;7.5;8.0;7.0;7.5;7.0".
            String judgescores =
                    
                    decimalFormat.format(j1score).replace(",", ".")
                    + ";"
                    + decimalFormat.format(j2score).replace(",", ".")
                    + ";"
                    + decimalFormat.format(j3score).replace(",", ".") 
                    + ";"
                    + decimalFormat.format(j4score).replace(",", ".") 
                    + ";"
                    + decimalFormat.format(j5score).replace(",", ".")
                    + ";"
                    + decimalFormat.format(j6score).replace(",", ".")
                    + ";"
                    + decimalFormat.format(j7score).replace(",", "."); 
            
            
                    // A copy of the history list is published, so events added later do not change
                    // what was sent. There is no side B, so the second-athlete fields are null or
                    // empty.
                    org.belrerio.set.server.set.sender.SetBroadcaster.publishMatch(matchid, ath1, ath2, club1, null, nation1, null, categorypss, 0, 0, "",
                    1, 1, judgescores, "", "", 0, 0, "", "",
                    formatScore(totalscore), "", kata1, "", (ArrayList) dataHolder.getHistory().clone(), JudgeScoresdetail,
                    ranka, rankb, "" + pool, poolorder, "", "RUNNING", "");

            org.belrerio.set.matchresult.MatchResultWriter.submitResult(dataHolder, matchid);

        } else // THIS PART COVERES TWO ATHLETES
        {
            // The head-to-head match always uses match number 1, whatever the index.
            String matchid = MatchIdCodec.encodeMatchIdPlain(category.getCategoryNumber(), pool, 7, 1, 5);
            
            if (isExternalMatch())
            {
                matchid = getExternalMatchId();
            }

            // The status update and the history reset run only on START for row 0. A START for row
            // 1 continues the same match record.
            if (mode == ScoreEventNames.START && index == 0)
            {
                org.belrerio.set.extension.matchstatus.MatchStatusUpdater.updateStatus(mode, matchid);
            }

            if (mode == ScoreEventNames.START && index == 0)
            {
                dataHolder.getHistory().clear();
                dataHolder = new MatchData();
                MatchHistoryBean mhb = new MatchHistoryBean();
                mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
                mhb.setClock("");
                mhb.setPlayer("");
                mhb.setAction(ScoreEventNames.startEvent);
                mhb.setActionDetail("");
                dataHolder.getHistory().add(0, mhb);
            }

            // GET ATHLETES BY TEXT FROM TABLE
            String name1 = (String) table.getValueAt(0, 1);
            // Both athletes are always taken from rows 0 and 1 by name, and the ath1 and ath2
            // arguments are replaced.
            ath1 = CompetitorFactory.resolveCompetitor(category, name1, false);
            String name2 = (String) table.getValueAt(1, 1);
            ath2 = CompetitorFactory.resolveCompetitor(category, name2, false);
            
            String kata1 = (String) table.getValueAt(0, 2);
            if (kata1 == null)
            {
                kata1 = "";
            }

            String kata2 = (String) table.getValueAt(1, 2);
            if (kata2 == null)
            {
                kata2 = "";
            }
            String comment = kata1 + "," + kata2;

            float totalscore = 0;
            float j1score = 0;
            float j2score = 0;
            float j3score = 0;
            float j4score = 0;
            float j5score = 0;
            float j6score = 0;
            float j7score = 0;

            try
            {
                // Side A scores always come from row 0, whatever the index. Unreadable cells leave
                // 0, as in the solo branch.
                totalscore = (Float) rows.get(0).get(20);
                j1score = (Float) rows.get(0).get(3);
                j2score = (Float) rows.get(0).get(5);
                j3score = (Float) rows.get(0).get(7);
                j4score = (Float) rows.get(0).get(9);
                j5score = (Float) rows.get(0).get(11);
                j6score = (Float) rows.get(0).get(13);
                j7score = (Float) rows.get(0).get(15);
            } catch (Exception err)
            {
            }

            // OPPONENT JUDGE SCORES
            float totalscoreao = 0;
            float j1scoreao = 0;
            float j2scoreao = 0;
            float j3scoreao = 0;
            float j4scoreao = 0;
            float j5scoreao = 0;
            float j6scoreao = 0;
            float j7scoreao = 0;
            try
            {
                // Side B scores always come from row 1.
                totalscoreao = (Float) rows.get(1).get(20);
                j1scoreao = (Float) rows.get(1).get(3);
                j2scoreao = (Float) rows.get(1).get(5);
                j3scoreao = (Float) rows.get(1).get(7);
                j4scoreao = (Float) rows.get(1).get(9);
                j5scoreao = (Float) rows.get(1).get(11);
                j6scoreao = (Float) rows.get(1).get(13);
                j7scoreao = (Float) rows.get(1).get(15);
            } catch (Exception err)
            {
            }

            String result = "";
            String resulttext = "";
            String winner = "";
            String periodwinner = "";
            String periodround = "1";

            // POINTS
            if ((totalscore > 0 && totalscoreao > 0) || mode == ScoreEventNames.RETIRED)
            {
                String scorered = "0";
                String scoreblue = "0";
                try
                {
                    scorered = formatScore(totalscore);
                    scoreblue = formatScore(totalscoreao);
                } catch (Exception err)
                {
                }

                result = scorered + ":" + scoreblue;
                resulttext = "POINTS";
                  
                int countrank_1 = selectRank(1);
                int indexrank_1 = findRowByRank(1);
                
                // A winner is named only when selectRank(1) returns 1. Otherwise, for example when
                // two rows share rank 1, the winner stays empty.
                if (countrank_1 == 1)
                {
                    if (indexrank_1 == 0) winner = "1";
                    if (indexrank_1 == 1) winner = "2"; 
                }

       
            }
            
            String sother1 = "";
            if (otherNames[0] != null)
            {
                sother1 = otherNames[0];
            }

            String sother2 = "";
            if (otherNames[1] != null)
            {
                sother2 = otherNames[1];
            }
            
            String ranka = "";
            // The rank is read from the row at index, not from row 0 or row 1 specifically.
            try { ranka = table.getValueAt(index, 21).toString(); } catch (Exception err) {}
            if (ranka == null) ranka = ""; 
            String rankb = "";

            // When judge score lists are passed in, the result and score period are not rewritten,
            // and the match is not submitted at the end. Only the publish goes out.
            if (judgescores1 == null && judgescores2 == null)
            {

                org.belrerio.set.matchresult.MatchResultWriter.fillResult(dataHolder, matchid, result, resulttext, winner, comment, kata1, kata2);

                org.belrerio.set.matchresult.MatchResultWriter.addScorePeriod(dataHolder, periodwinner, periodround, ath1, ath2, totalscore, j1score, j2score, j3score, j4score, j5score, j6score, j7score, totalscoreao, j1scoreao, j2scoreao, j3scoreao, j4scoreao, j5scoreao, j6scoreao, j7scoreao, sother1, sother2);
            }

            // CHANGE
            if (mode == ScoreEventNames.CHANGE)
            {
                // The history event is attributed to side A for row 0 and side B for row 1,
                // carrying that side's total.
                if (index == 0)
                {
                    MatchHistoryBean mhb = new MatchHistoryBean();
                    mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
                    mhb.setClock("");
                    mhb.setPlayer(ScoreEventNames.sideA);
                    mhb.setAction(ScoreEventNames.scoreEvent);
                    mhb.setActionDetail(formatScore(totalscore));
                    dataHolder.getHistory().add(0, mhb);

                }
                if (index == 1)
                {
                    MatchHistoryBean mhb = new MatchHistoryBean();
                    mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
                    mhb.setClock("");
                    mhb.setPlayer(ScoreEventNames.sideB);
                    mhb.setAction(ScoreEventNames.scoreEvent);
                    mhb.setActionDetail(formatScore(totalscoreao));
                    dataHolder.getHistory().add(0, mhb);

                }
                org.belrerio.set.match.MatchXmlStore.saveInBackground(dataHolder, false);
            }

            // A winner event is logged on RETIRED only if a winner was determined above, but the
            // save runs either way.
            if (mode == ScoreEventNames.RETIRED)
            {
                if (winner.equals("1"))
                {
                    MatchHistoryBean mhb = new MatchHistoryBean();
                    mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
                    mhb.setClock("");
                    mhb.setPlayer(ScoreEventNames.sideA);
                    mhb.setAction(ScoreEventNames.winnerEvent);
                    mhb.setActionDetail("POINTS");
                    dataHolder.getHistory().add(0, mhb);
                }
                if (winner.equals("2"))
                {
                    MatchHistoryBean mhb = new MatchHistoryBean();
                    mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
                    mhb.setClock("");
                    mhb.setPlayer(ScoreEventNames.sideB);
                    mhb.setAction(ScoreEventNames.winnerEvent);
                    mhb.setActionDetail("POINTS");
                    dataHolder.getHistory().add(0, mhb);
                }
                org.belrerio.set.match.MatchXmlStore.saveInBackground(dataHolder, false);

            }
            
            // Both athletes must be resolved, and both clubs must be found, before the nations are
            // looked up.
            Club club1 = org.belrerio.set.db.category.ClubQueries.findClubByNumber(ath1.getClubNumber());
        Country nation1 = NationDao.findNationById(club1.getNationId());

            Club club2 = org.belrerio.set.db.category.ClubQueries.findClubByNumber(ath2.getClubNumber());
        Country nation2 = NationDao.findNationById(club2.getNationId());

        ArrayList<JudgeScoresdetailsBean> JudgeScoresdetail = new ArrayList<JudgeScoresdetailsBean>();

        JudgeScoresdetailsBean jsdb = new JudgeScoresdetailsBean();
        jsdb.setRound(1);
        // Each judge cell holds side A and side B scores joined by ":", for example "7.5:7.0".
        jsdb.setJudge1(decimalFormat.format(j1score).replace(",", ".") + ":"
                + decimalFormat.format(j1scoreao).replace(",", "."));
        jsdb.setJudge2(decimalFormat.format(j2score).replace(",", ".") + ":"
                + decimalFormat.format(j2scoreao).replace(",", "."));
        jsdb.setJudge3(decimalFormat.format(j3score).replace(",", ".") + ":"
                + decimalFormat.format(j3scoreao).replace(",", "."));
        jsdb.setJudge4(decimalFormat.format(j4score).replace(",", ".") + ":"
                + decimalFormat.format(j4scoreao).replace(",", "."));
        jsdb.setJudge5(decimalFormat.format(j5score).replace(",", ".") + ":"
                + decimalFormat.format(j5scoreao).replace(",", "."));
        jsdb.setJudge6(decimalFormat.format(j6score).replace(",", ".") + ":"
                + decimalFormat.format(j6scoreao).replace(",", "."));
        jsdb.setJudge7(decimalFormat.format(j7score).replace(",", ".") + ":"
                + decimalFormat.format(j7scoreao).replace(",", "."));
        JudgeScoresdetail.add(jsdb);

        String poolorder = "";
        try
        {
            poolorder = "" + (index + 1);
        } catch (Exception err)
        {
        }
        org.belrerio.set.model2.CategoryInfo categorypss = null;
                if (isExternalMatch())
                {
                    categorypss = org.belrerio.set.db.category.CategoryDao3.findByNumber(MatchIdCodec.parseCategoryId(matchid));
                } else
                {
                    categorypss = this.category;
                }
        
        // Seven "A:B" pairs joined by ";", for example "7.5:7.0;8.0:7.5;...".
        String judgescores =
                
                decimalFormat.format(j1score).replace(",", ".") + ":" + decimalFormat.format(j1scoreao).replace(",", ".")
                + ";"
                + decimalFormat.format(j2score).replace(",", ".") + ":" + decimalFormat.format(j2scoreao).replace(",", ".")
                + ";"
                + decimalFormat.format(j3score).replace(",", ".") + ":" + decimalFormat.format(j3scoreao).replace(",", ".")
                + ";"
                + decimalFormat.format(j4score).replace(",", ".") + ":" + decimalFormat.format(j4scoreao).replace(",", ".")
                + ";"
                + decimalFormat.format(j5score).replace(",", ".") + ":" + decimalFormat.format(j5scoreao).replace(",", ".")
                + ";"
                + decimalFormat.format(j6score).replace(",", ".") + ":" + decimalFormat.format(j6scoreao).replace(",", ".")
                + ";"
                + decimalFormat.format(j7score).replace(",", ".") + ":" + decimalFormat.format(j7scoreao).replace(",", "."); 
        
        // Lists that are passed in replace the table values for the published scores only. Both
        // lists must hold at least 7 entries, because indexes 0 to 6 are read.
        if(judgescores1 != null && judgescores2 != null)
            judgescores =
            
            decimalFormat.format(judgescores1.get(0)).replace(",", ".") + ":" + decimalFormat.format(judgescores2.get(0)).replace(",", ".")
                + ";"
                + decimalFormat.format(judgescores1.get(1)).replace(",", ".") + ":" + decimalFormat.format(judgescores2.get(1)).replace(",", ".")
                + ";"
                + decimalFormat.format(judgescores1.get(2)).replace(",", ".") + ":" + decimalFormat.format(judgescores2.get(2)).replace(",", ".")
                + ";"
                + decimalFormat.format(judgescores1.get(3)).replace(",", ".") + ":" + decimalFormat.format(judgescores2.get(3)).replace(",", ".")
                + ";"
                + decimalFormat.format(judgescores1.get(4)).replace(",", ".") + ":" + decimalFormat.format(judgescores2.get(4)).replace(",", ".")
                + ";"
                + decimalFormat.format(judgescores1.get(5)).replace(",", ".") + ":" + decimalFormat.format(judgescores2.get(5)).replace(",", ".")
                + ";"
                + decimalFormat.format(judgescores1.get(6)).replace(",", ".") + ":" + decimalFormat.format(judgescores2.get(6)).replace(",", ".");   
        
        org.belrerio.set.server.set.sender.SetBroadcaster.publishMatch(matchid, ath1, ath2, club1, club2, nation1, nation2,
                categorypss, 0, 0, "", 1, 1,
                judgescores, "", "", 0, 0, "", "", formatScore(totalscore), formatScore(totalscoreao), kata1, kata2,
                (ArrayList) dataHolder.getHistory().clone(), JudgeScoresdetail, ranka, rankb, "" + pool,
                poolorder, "", "RUNNING", "");

            if (judgescores1 == null && judgescores2 == null)
            {
                org.belrerio.set.matchresult.MatchResultWriter.submitResult(dataHolder, matchid);
            }
            
            // On RETIRED the match status is updated after publishing and, where done, after
            // submitting.
            if (mode == ScoreEventNames.RETIRED)
            {
                org.belrerio.set.extension.matchstatus.MatchStatusUpdater.updateStatus(mode, matchid);
            }

        }

    }
    
    /**
     * Vote scoring is stored in intScores. formatScore does not use it; it depends only on the
     * application setting.
     */
    public boolean isVotescoring()
    {
        return this.intScores;
    }
    public void setVotescoring(boolean isvotescoring)
    {
        this.intScores = isvotescoring;
    }
 
    // FORMAT HANDLING: whole numbers when the setting is "true", else one decimal with a dot
    public String formatScore(float value)
    {
        if (AppSettings.getSetCloitMode().equals("true"))
        {
            return String.format("%.0f", value);
        } else
        {
            return decimalFormat.format(value).replace(",", ".");
        }

    }


}
