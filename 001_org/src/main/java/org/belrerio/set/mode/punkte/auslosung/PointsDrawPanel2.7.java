package org.belrerio.set.mode.punkte.auslosung;

import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Vector;

import org.jdesktop.swingx.JXTable;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.config.ScoreEventNames;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.core.athlete.search.AthleteLookup;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.match.MatchXmlStore;
import org.belrerio.set.matchresult.MatchResultSubmitter;
import org.belrerio.set.mode.punkte.auslosung.view.JudgeBoardPanel;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.server.scoring.PoomsaeScorePanel2;
import org.belrerio.set.server.servlet.wt.MatchesServlet;
import org.belrerio.set.server.servlet.wt.beans.MatchAction;
import org.belrerio.set.server.set.beans.JudgeScoresdetailsBean;
import org.belrerio.set.server.set.beans.MatchHistoryBean;
import org.belrerio.set.server.set.sender.SetBroadcaster;
import org.belrerio.set.tatami.TatamiParser;
import org.belrerio.set.utils.date.DateUtils;

@SuppressWarnings("serial")
public class PointsDrawPanel2 extends AbstractPoolResultPanel implements ActionListener, SetView, ScoreListener
{
	
	private JXTable table;
  private Vector<String> columnNames;
  private Vector<Vector<Object>> rowData;
	private CategoryInfo category;
	private int poolNumber;
	private String[] otherNames;
	
	
  private int currentRow = 0;
	private float totalScore = 0;
	
  private ArrayList<String> blueCrossedKeys = new ArrayList<String>();
	
	private int groupSize;
	int counter	;
	private int catId = 0;
	
	private PoomsaeScorePanel2 closer;
	
	private JudgeBoardPanel judgeBoard;

	/**
	 * When exactly one row ranks first, that row is shown as the winner on the scoreboard. Row 0
	 * is the aka side and row 1 the ao side. The result is then saved as a winner event.
	 */
	private void finishMatchWithWinner()
	{ 
		  int rankCount = selectRank(1);
	  	int rankIndex = findRowByRank(1);  
      
      
      if (rankCount == 1 && getScoreboard() != null)
      {
      if (rankIndex == 0)	{getScoreboard().setWinner(getAkaX(),getAkaY(),getReleaseX(),getReleaseY());}
      if (rankIndex == 1)	{getScoreboard().setWinner(getAoX(),getAoY(),getReleaseX(),getReleaseY());}
      String scorered = "0";
	    String scoreblue = "0";  
	    try
	    {
	    // The totals are shown as integers after the separators are removed, so "7.250" is shown
	    // as 7250. Failures are ignored and the points are left unchanged.
	    scorered = truncate(table.getValueAt(0, 20).toString().replace(".","").replace(",",""));
      scoreblue = truncate(table.getValueAt(1, 20).toString().replace(".","").replace(",",""));
	    int intredscore = Integer.parseInt(scorered);
	    int intscoreblue = Integer.parseInt(scoreblue);
	    getScoreboard().setPoints(getAkaX(),getAkaY(),getAoX(),getAoY(),intredscore,intscoreblue);
	    }
	    catch(Exception ex)
	    {
	    }
      
      this.saveMatchResult(new Athlete(), new Athlete(), 0, ScoreEventNames.kindThree, null, null); 
      }
    
      
		
	}

	/**
	 * This does the same as finishMatchWithWinner but sets no winner and saves with mode 0, which
	 * matches none of the event branches.
	 */
	private void finishMatchWithoutWinner()
	{
		  int rankCount = selectRank(1);
	  	int rankIndex = findRowByRank(1);
      if (rankCount == 1 && getScoreboard() != null)
      {
      String scorered = "0";
	    String scoreblue = "0";  
	    try
	    {
	    scorered = truncate(table.getValueAt(0, 20).toString().replace(".","").replace(",",""));
      scoreblue = truncate(table.getValueAt(1, 20).toString().replace(".","").replace(",",""));
	    int intredscore = Integer.parseInt(scorered);
	    int intscoreblue = Integer.parseInt(scoreblue);
	    getScoreboard().setPoints(getAkaX(),getAkaY(),getAoX(),getAoY(),intredscore,intscoreblue);
	    }
	    catch(Exception ex)
	    {
	    }
      
      this.saveMatchResult(new Athlete(), new Athlete(), 0, 0, null, null);
      }
	}
	
	private MatchData matchHistory = new MatchData();
	private NumberFormat scoreFormat = new DecimalFormat("0.000");

	// A table with exactly two rows is stored as a match between both competitors,
	// any other table as a single performance of the competitor in the given row.
	public void saveMatchResult(Athlete ath1,Athlete ath2,int index,int mode,ArrayList<Float> scores1,ArrayList<Float> scores2)
	{
	  // Zero rows also takes this two-competitor branch and then reads rows 0 and 1, so the method
	  // expects at least two rows whenever the row count is not exactly one.
	  if (table.getRowCount() <= 2 && table.getRowCount() != 1)
    {
			
			// Only the first competitor's start event (index 0) resets the history, so a start for
			// the second competitor in a two-row table keeps the events already recorded for the
			// first.
			if (mode == ScoreEventNames.kindOne && index == 0)
		  {
			  matchHistory.getHistory().clear();
			  // The old instance is cleared before it is replaced, so any caller still holding the
			  // previous MatchData sees an empty history.
			  matchHistory = new MatchData();
			  MatchHistoryBean mhb = new MatchHistoryBean();
			  mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
		    mhb.setClock("");
			  mhb.setPlayer("");
			  mhb.setAction(ScoreEventNames.startEvent);
			  mhb.setActionDetail("");
			  // New events are inserted at position 0, so the history list is kept newest first.
			  matchHistory.getHistory().add(0,mhb);
		  }
			  String name1 = (String)table.getValueAt(0, 1);
			  ath1 = AthleteLookup.findByName(category, name1, false);
			  String name2 = (String)table.getValueAt(1, 1);
			  ath2 = AthleteLookup.findByName(category, name2, false);
			  // Both competitors share one plain match id for slot 1. An id assigned from outside
			  // always takes precedence over the computed one.
			  String matchid = MatchIdCodec.encodeMatchIdPlain(category.getCategoryNumber
        (), poolNumber, 7, 1, 5);
		if (hasAssignedMatchId())
				{
					matchid = getAssignedMatchId();
				}

			  String kata1 = (String)table.getValueAt(0, 2);
			  if (kata1 == null) {kata1 = "";}
			  String kata2 = (String)table.getValueAt(1, 2);
			  if (kata2 == null) {kata2 = "";}
			  String comment = kata1 + "," + kata2;
			  		  // The seven per-judge values on each side stay at zero in this method, so
			  		  // every judge column sent below is formatted from zero.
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
				  // Column 20 holds the total as a Float. Any other content or a missing cell
				  // leaves the total at 0, which then counts as "no score yet".
				  totalscore = (Float)rowData.get(0).get(20);
			  }
			  catch(Exception ex)
			  {

			  }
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
				  totalscoreao = (Float)rowData.get(1).get(20);
			  }
			  catch(Exception ex)
			  {

			  }
			  
			  
			  String result = "",resulttext = "",winner = "",periodwinner = "",periodround = "1";
			  // A result string is built only once both totals are above zero. A single performed
			  // form gives an empty result.
			  if (totalscore > 0 && totalscoreao > 0)
				{
				String scorered = "0";
				String scoreblue = "0";
				try
				{
				// DecimalFormat follows the default locale, so a comma decimal separator is turned
				// into a dot, for example 7.25 becomes "7.250" under any locale.
				scorered = scoreFormat.format(totalscore).replace(",",".");
				scoreblue = scoreFormat.format(totalscoreao).replace(",",".");
				}
				catch(Exception ex)
				{

				}
				result = scorered + ":" + scoreblue;
				if (mode == ScoreEventNames.kindThree)
				{
				resulttext = "POINTS";
				// A winner is set only when exactly one row holds rank 1. On a tie, winner stays
				// empty and no winner event is recorded below.
				int rankCount = selectRank(1);
			  	int rankIndex = findRowByRank(1);
			  	if (rankCount == 1)
			  	{
			  		if (rankIndex == 0)	{winner = "1";}
			  		if (rankIndex == 1)	{winner = "2";}
			  	}	
				}
				}
			  
			  String sother1 = "";
			  if (otherNames[0] != null) {sother1 = otherNames[0];}
			  String sother2 = "";
			  if (otherNames[1] != null) {sother2 = otherNames[1];}
			  
			  
          String ranka = "";
			  try
			  {
			  ranka = table.getValueAt(index, 21).toString();
              }
              catch(Exception ex)
			  {
			  
			  }
			  if (ranka == null) ranka = "";
			  String rankb = "";
			  // Explicit per-judge lists mark a call that only updates the live display. The
			  // result is filled and submitted only when both lists are null.
			  if (scores1 == null && scores2 == null)
			  {
				MatchResultSubmitter.fillResult(matchHistory,matchid, result, resulttext, winner, comment, kata1, kata2);
				MatchResultSubmitter.addScorePeriod(matchHistory,periodwinner,periodround,ath1,ath2,totalscore,j1score,j2score,j3score,j4score,j5score,j6score,j7score,totalscoreao,j1scoreao,j2scoreao,j3scoreao,j4scoreao,j5scoreao,j6scoreao,j7scoreao,sother1,sother2);
			  }
			  
			// For a score event, only the side given by index receives a history entry, and that
			// entry holds the formatted total of that side.
			if (mode == ScoreEventNames.kindTwo)
			    {
					if (index == 0)
					{
					MatchHistoryBean mhb = new MatchHistoryBean();
					mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
				    mhb.setClock("");
					mhb.setPlayer(ScoreEventNames.sideA);
					mhb.setAction(ScoreEventNames.scoreEvent);
					mhb.setActionDetail(scoreFormat.format(totalscore).replace(",","."));
					matchHistory.getHistory().add(0,mhb);
					}
					if (index == 1)
					{
					MatchHistoryBean mhb = new MatchHistoryBean();
					mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
				    mhb.setClock("");
					mhb.setPlayer(ScoreEventNames.sideB);
					mhb.setAction(ScoreEventNames.scoreEvent);
					mhb.setActionDetail(scoreFormat.format(totalscoreao).replace(",","."));
					matchHistory.getHistory().add(0,mhb);
					}
			MatchXmlStore.saveInBackground(matchHistory,false);
			    }
			  
			if (mode == ScoreEventNames.kindThree)
			    {
					if (winner.equals("1"))
					{
					MatchHistoryBean mhb = new MatchHistoryBean();
					mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
				    mhb.setClock("");
					mhb.setPlayer(ScoreEventNames.sideA);
					mhb.setAction(ScoreEventNames.winnerEvent);
					mhb.setActionDetail("POINTS");
					matchHistory.getHistory().add(0,mhb);
					}
					if (winner.equals("2"))
					{
					MatchHistoryBean mhb = new MatchHistoryBean();
					mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
				    mhb.setClock("");
					mhb.setPlayer(ScoreEventNames.sideB);
					mhb.setAction(ScoreEventNames.winnerEvent);
					mhb.setActionDetail("POINTS");
					matchHistory.getHistory().add(0,mhb);
					}
			MatchXmlStore.saveInBackground(matchHistory,false);
			    }
			  // The club and nation lookups are done for both athletes, so each name in column 1
			  // has to resolve to an athlete that has a club.
			  Club club1 = ClubQueries.findClubByNumber(ath1.getClubNumber());
			  Country nat1 = NationDao.findNationById(club1.getNationId());
			  Club club2 = ClubQueries.findClubByNumber(ath2.getClubNumber());
			  Country nat2 = NationDao.findNationById(club2.getNationId());
			  ArrayList<JudgeScoresdetailsBean> JudgeScoresdetail = new ArrayList<JudgeScoresdetailsBean>();
			  JudgeScoresdetailsBean jsdb = new JudgeScoresdetailsBean();
			  jsdb.setRound(1);
			  jsdb.setJudge1(scoreFormat.format(j1score).replace(",",".") + ":" + scoreFormat.format(j1scoreao).replace(",","."));
			  jsdb.setJudge2(scoreFormat.format(j2score).replace(",",".") + ":" + scoreFormat.format(j2scoreao).replace(",","."));
			  jsdb.setJudge3(scoreFormat.format(j3score).replace(",",".") + ":" + scoreFormat.format(j3scoreao).replace(",","."));
			  jsdb.setJudge4(scoreFormat.format(j4score).replace(",",".") + ":" + scoreFormat.format(j4scoreao).replace(",","."));
			  jsdb.setJudge5(scoreFormat.format(j5score).replace(",",".") + ":" + scoreFormat.format(j5scoreao).replace(",","."));
			  jsdb.setJudge6(scoreFormat.format(j6score).replace(",",".") + ":" + scoreFormat.format(j6scoreao).replace(",","."));
			  jsdb.setJudge7(scoreFormat.format(j7score).replace(",",".") + ":" + scoreFormat.format(j7scoreao).replace(",","."));
			  JudgeScoresdetail.add(jsdb);
			  String poolorder = "";
			  try
			  {
			  poolorder = "" + (index + 1);
			  }
			  catch(Exception ex)
			  {
			  }

			  // With an assigned id, the category is taken from the id itself and not from this
			  // panel, so the broadcast matches the id that is used.
			  CategoryInfo c = null;
				if (hasAssignedMatchId()) 
				{c = CategoryDao3.findByNumber(MatchIdCodec.parseCategoryId(matchid));} else {c = category;}
			  			// The judge string takes the form "red:blue" for each judge, joined by
			  			// ';'. With all values zero, it is seven "0.000:0.000" pairs.
			  			String judgescores = scoreFormat.format(j1score).replace(",",".") + ":" + scoreFormat.format(j1scoreao).replace(",",".") + ";" +
			  	scoreFormat.format(j2score).replace(",",".") + ":" + scoreFormat.format(j2scoreao).replace(",",".") + ";" +
			  	scoreFormat.format(j3score).replace(",",".") + ":" + scoreFormat.format(j3scoreao).replace(",",".") + ";" +
			  	scoreFormat.format(j4score).replace(",",".") + ":" + scoreFormat.format(j4scoreao).replace(",",".") + ";" +
			  	scoreFormat.format(j5score).replace(",",".") + ":" + scoreFormat.format(j5scoreao).replace(",",".") + ";" +
			  	scoreFormat.format(j6score).replace(",",".") + ":" + scoreFormat.format(j6scoreao).replace(",",".") + ";" +
			  	scoreFormat.format(j7score).replace(",",".") + ":" + scoreFormat.format(j7scoreao).replace(",",".");
			  			if (scores1 != null && scores2 != null)
               			{
               			// If both lists are given, they replace the zero values and each list
               			// needs at least seven entries, or get() throws.
               			judgescores = scoreFormat.format(scores1.get(0)).replace(",",".") + ":" + scoreFormat.format(scores2.get(0)).replace(",",".") + ";" +
			  			scoreFormat.format(scores1.get(1)).replace(",",".") + ":" + scoreFormat.format(scores2.get(1)).replace(",",".") + ";" +
			  			scoreFormat.format(scores1.get(2)).replace(",",".") + ":" + scoreFormat.format(scores2.get(2)).replace(",",".") + ";" +
			  			scoreFormat.format(scores1.get(3)).replace(",",".") + ":" + scoreFormat.format(scores2.get(3)).replace(",",".") + ";" +
			  			scoreFormat.format(scores1.get(4)).replace(",",".") + ":" + scoreFormat.format(scores2.get(4)).replace(",",".") + ";" +
			  			scoreFormat.format(scores1.get(5)).replace(",",".") + ":" + scoreFormat.format(scores2.get(5)).replace(",",".") + ";" +
			  			scoreFormat.format(scores1.get(6)).replace(",",".") + ":" + scoreFormat.format(scores2.get(6)).replace(",","."); 
					    }
		      // A clone of the history is passed so later insertions at index 0 do not change the
		      // list that was handed to the broadcaster.
		      SetBroadcaster.sendMatch(matchid,ath1,ath2,club1,club2,nat1,nat2,c,0,0,"",1,1,judgescores,"","",0,0,"","",scoreFormat.format(totalscore).replace(",","."),scoreFormat.format(totalscoreao).replace(",","."),kata1,kata2,(ArrayList<MatchHistoryBean>)matchHistory.getHistory().clone(),JudgeScoresdetail,ranka,rankb,"" + poolNumber,poolorder,"","RUNNING","");	
			  if (scores1 == null && scores2 == null)
			  {
				MatchResultSubmitter.submitResult(matchHistory,matchid);
			  }
			  MatchAction ma = new MatchAction();
			  ma.getAttributes().initDefaultValues();
			  // The match action is stored under the tatami number taken from the monitor name,
			  // replacing any earlier action for that tatami.
			  ma.setId("" + MatchIdCodec.getMatchNumber(matchid));
			  ma.setType("POOMSAE");
			  // Action and description stay at their default values until the matching total is
			  // above zero.
			  if (totalscore > 0)  ma.getAttributes().setAction(scoreFormat.format(totalscore).replace(",","."));
			  if (totalscoreao > 0)  ma.getAttributes().setDescription(scoreFormat.format(totalscoreao).replace(",","."));

  			  MainFrame.getInstance().getMatchActions().put(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()), ma);
  			  MainFrame.getInstance().refreshRingPanelE();
  			  MatchesServlet.checkForwardingAction(ma);
			  
			
		}
		else
					{
						
						
						// On this single-performance path, a start event resets the history for
						// any index, unlike the two-row path.
						if (mode == ScoreEventNames.kindOne)
		          {
			        matchHistory.getHistory().clear();
			        matchHistory = new MatchData();
			        MatchHistoryBean mhb = new MatchHistoryBean();
			        mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
		            mhb.setClock("");
			        mhb.setPlayer("");
			        mhb.setAction(ScoreEventNames.startEvent);
			        mhb.setActionDetail("");
			        matchHistory.getHistory().add(0,mhb);
		          }

						// The caller's athlete is used unless it is missing or has registration
						// number 0. In that case, the name in the given row is looked up.
						if (ath1 == null || ath1.getRegistrationNumber() == 0)
						{
							String name1 = (String)table.getValueAt(index, 1);
							ath1 = AthleteLookup.findByName(category, name1, false);
						}
						
						
						// Each row gets its own doubled match id, with slot index + 1, so separate
						// performances in one pool do not collide.
						String matchid = MatchIdCodec.encodeMatchIdDoubled(category.getCategoryNumber
			        (), poolNumber, 7, index + 1, 5);
						if (hasAssignedMatchId())
						{
							matchid = getAssignedMatchId();
						}
						  
			  String result = "",resulttext = "",winner = "";
			  String kata1 = (String)table.getValueAt(index, 2);
			  if (kata1 == null) {kata1 = "";}
			  String kata2 = "";
			  String comment = kata1 + "," + kata2;
			  String ranka = "";
			  try
			  {
			  ranka = table.getValueAt(index, 21).toString();
              }
              catch(Exception ex)
			  {
			  
			  }
			  if (ranka == null) ranka = "";
			  String rankb = "";
			  String periodwinner = "",periodround = "1";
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
				  totalscore = (Float)rowData.get(index).get(20);
			  }
			  catch(Exception ex)
			  {
				  
			  }
			  float totalscoreao = 0;
			  float j1scoreao = 0;
			  float j2scoreao = 0;
			  float j3scoreao = 0;
			  float j4scoreao = 0;
			  float j5scoreao = 0;
			  float j6scoreao = 0;
			  float j7scoreao = 0;
			  
			  String sother1 = "";
			  if (otherNames[index] != null) {sother1 = otherNames[index];}
			  String sother2 = "";
			  
			  if (totalscore > 0)
				{
				String scorered = "0";
				String scoreblue = "0";
				try
				{
				scorered = scoreFormat.format(totalscore).replace(",",".");
				// The second total is always 0 here, so the result reads like "7.250:0.000".
				scoreblue = scoreFormat.format(totalscoreao).replace(",",".");
				}
				catch(Exception ex)
				{

				}
				result = scorered + ":" + scoreblue;
				resulttext = "";
				}
			  
			// Unlike the two-row path, this path always fills and submits the result, whether or
			// not judge lists are passed.
			MatchResultSubmitter.fillResult(matchHistory,matchid, result, resulttext, winner, comment, kata1, kata2);
			MatchResultSubmitter.addScorePeriod(matchHistory,periodwinner,periodround,ath1,ath2,totalscore,j1score,j2score,j3score,j4score,j5score,j6score,j7score,totalscoreao,j1scoreao,j2scoreao,j3scoreao,j4scoreao,j5scoreao,j6scoreao,j7scoreao,sother1,sother2);
			if (mode == ScoreEventNames.kindTwo)
			    {
					MatchHistoryBean mhb = new MatchHistoryBean();
					mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
				    mhb.setClock("");
					mhb.setPlayer(ScoreEventNames.sideA);
					mhb.setAction(ScoreEventNames.scoreEvent);
					mhb.setActionDetail(scoreFormat.format(totalscore).replace(",","."));
					matchHistory.getHistory().add(0,mhb);
					
			MatchXmlStore.saveInBackground(matchHistory,false);
			    }
			  // The second club and nation are sent as null because this path covers a single
			  // competitor only.
			  Club club1 = ClubQueries.findClubByNumber(ath1.getClubNumber());
			  Country nat1 = NationDao.findNationById(club1.getNationId());
			  ArrayList<JudgeScoresdetailsBean> JudgeScoresdetail = new ArrayList<JudgeScoresdetailsBean>();
			  JudgeScoresdetailsBean jsdb = new JudgeScoresdetailsBean();
			  jsdb.setRound(1);
			  jsdb.setJudge1(scoreFormat.format(j1score).replace(",","."));
			  jsdb.setJudge2(scoreFormat.format(j2score).replace(",","."));
			  jsdb.setJudge3(scoreFormat.format(j3score).replace(",","."));
			  jsdb.setJudge4(scoreFormat.format(j4score).replace(",","."));
			  jsdb.setJudge5(scoreFormat.format(j5score).replace(",","."));
			  jsdb.setJudge6(scoreFormat.format(j6score).replace(",","."));
			  jsdb.setJudge7(scoreFormat.format(j7score).replace(",","."));
			  JudgeScoresdetail.add(jsdb);
			  String poolorder = "";
			  try
			  {
			  poolorder = "" + (index + 1);
			  }
			  catch(Exception ex)
			  {
			  }
			  
			  CategoryInfo c = null;
				if (hasAssignedMatchId()) 
				{c = CategoryDao3.findByNumber(MatchIdCodec.parseCategoryId(matchid));} else {c = category;}
			  
                SetBroadcaster.sendMatch(matchid,ath1,ath2,club1,null,nat1,null,c,0,0,"",1,1,scoreFormat.format(j1score).replace(",",".") + ";" + scoreFormat.format(j2score).replace(",",".") + ";" + scoreFormat.format(j3score).replace(",",".") + ";" + scoreFormat.format(j4score).replace(",",".") + ";" + scoreFormat.format(j5score).replace(",",".") + ";" + scoreFormat.format(j6score).replace(",",".") + ";" + scoreFormat.format(j7score).replace(",","."),"","",0,0,"","",scoreFormat.format(totalscore).replace(",","."),"",kata1,"",(ArrayList<MatchHistoryBean>)matchHistory.getHistory().clone(),JudgeScoresdetail,ranka,rankb,"" + poolNumber,poolorder,"","RUNNING","");
                MatchResultSubmitter.submitResult(matchHistory,matchid);
			  MatchAction ma = new MatchAction();
			  ma.getAttributes().initDefaultValues();
			  ma.setId("" + MatchIdCodec.getMatchNumber(matchid));
			  ma.setType("POOMSAE");
			  if (totalscore > 0)  ma.getAttributes().setAction(scoreFormat.format(totalscore).replace(",","."));

			  
  			  MainFrame.getInstance().getMatchActions().put(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()), ma);
  			  MainFrame.getInstance().refreshRingPanelE();	
  			  MatchesServlet.checkForwardingAction(ma);
						
					}
	}




}
