/*
 * Builds and publishes match results whose values are passed in by hand rather than read from a
 * scoreboard. Callers set the match-level fields with setResultFields and add periods with
 * addPeriod, which keeps one period, or addPeriodWithComment, which appends. They then call
 * sendResult, which saves mrb to a file under the match id and broadcasts it as JSON if a network
 * transport is running.
 */
package org.belrerio.set.matchresult;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.jdom.Document;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.CompetitorMatchInfo;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.PeriodInfo;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.tatami.TatamiParser;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.server.set.beans.SETTCPUDPRSSMatchResultBean;

public class ManualResultBuilder {

	public static void sendResult(MatchData mrb, String matchid) {       	
    	Document doc = mrb.toDocument(false);
    	mrb.saveToFile(doc, matchid);
    	
		// Send the XML match result content as a JSON string by TCP and UDP to the SETS
		if(!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()){
       		Document doc2 = mrb.toDocument(false);
       		String xmlcompact = mrb.toCompactString(doc2);
       		SETTCPUDPRSSMatchResultBean settcpbean = new SETTCPUDPRSSMatchResultBean();
       		settcpbean.setMatchid(matchid);
       		settcpbean.setType("MATCHRESULTBEAN");
       		settcpbean.setCategory(xmlcompact); // Category contains the match result data here
       		Gson gson = new GsonBuilder().create();
       		String jsonstring = gson.toJson(settcpbean);
       		// TCP, UDP, RSS:
       		MainFrame.getInstance().broadcastMessage(jsonstring,TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
		}
	
	}
		
	
	/**
	 * This only assigns fields on mrb; saving and broadcasting are done by sendResult, so call it
	 * afterwards. The kata values go into the two performance fields, and the warning total is
	 * fixed at 1.
	 */
	public static void setResultFields(MatchData mrb, String matchid, String result, String resulttext, String winner, String comment, String kata1, String kata2) {
		mrb.setMatchId(matchid);
		mrb.setResult(result);
		mrb.setResultText(resulttext);
		mrb.setWinner(winner);
		mrb.setComment(comment);
		mrb.setTotalMatchWarning("1");
		mrb.setPerformance1(kata1);
		mrb.setPerformance2(kata2);
	}
	
	
	/**
	 * Builds a single period with ath1 as competitor 1 and ath2 as competitor 2, each carrying a
	 * total score and seven judge scores.
	 */
	public static void addPeriod(MatchData mrb, String winner, String round, Athlete ath1, Athlete ath2,
			float totalscore,
			float j1score,
			float j2score,
			float j3score,
			float j4score,
			float j5score,
			float j6score,
			float j7score,
			float totalscoreao,
			float j1scoreao,
			float j2scoreao,
			float j3scoreao,
			float j4scoreao,
			float j5scoreao,
			float j6scoreao,
			float j7scoreao,
			String sother1,
			String sother2
			) {
		
		PeriodInfo period = new PeriodInfo();
		// Only 1 period allowed: clear before adding
		if(mrb.getPeriods().size()>0){
			// Clearing before the add keeps exactly one period, so a second call replaces the
			// first instead of appending.
			mrb.getPeriods().clear();
		}
		period.setPeriodWinner(winner);
		period.setNumber(round);

		// Aka
	  	CompetitorMatchInfo mciaka = new CompetitorMatchInfo();
		// Labels here are the athletes' names, not fixed colours, and the competitor id is the
		// registration number.
		mciaka.setLabel(ath1.getName());
		mciaka.setCompetitorId(ath1.getRegistrationNumber());
		// sother1 and sother2 become the free-text info of each competitor.
		mciaka.setInfo(sother1);
		mciaka.setNumber(1);
		
			// The total score is stored as given; it is not computed from the seven judge scores.
			mciaka.setTotalScore(totalscore);
			mciaka.setTotalScoreReferee1(j1score);
			mciaka.setTotalScoreReferee2(j2score);
			mciaka.setTotalScoreReferee3(j3score);
			mciaka.setTotalScoreReferee4(j4score);
			mciaka.setTotalScoreReferee5(j5score);
			mciaka.setTotalScoreReferee6(j6score);
			mciaka.setTotalScoreReferee7(j7score);
		
		// Ao
		CompetitorMatchInfo mciao = new CompetitorMatchInfo();
		mciao.setLabel(ath2.getName());
		mciao.setCompetitorId(ath2.getRegistrationNumber());
		mciao.setInfo(sother2);
		mciao.setNumber(2);
		

		
			mciao.setTotalScore(totalscoreao);
			mciao.setTotalScoreReferee1(j1scoreao);
			mciao.setTotalScoreReferee2(j2scoreao);
			mciao.setTotalScoreReferee3(j3scoreao);
			mciao.setTotalScoreReferee4(j4scoreao);
			mciao.setTotalScoreReferee5(j5scoreao);
			mciao.setTotalScoreReferee6(j6scoreao);
			mciao.setTotalScoreReferee7(j7scoreao);
		
	  	

		// Add Aka/Ao to period
		period.getCompetitors().put(1, mciaka);
		period.getCompetitors().put(2, mciao);
		   		
		// Add period(including both competitors w. warnings) to matchresult object
		mrb.getPeriods().add(period);
		
	}	
	
	
	
	/**
	 * Works like addPeriod but also stores a period comment and does not clear existing periods,
	 * so each call appends one more period. A later addPeriod call would drop every period added
	 * here.
	 */
	public static void addPeriodWithComment(MatchData mrb, String winner, String round, Athlete ath1, Athlete ath2,
			float totalscore,
			float j1score,
			float j2score,
			float j3score,
			float j4score,
			float j5score,
			float j6score,
			float j7score,
			float totalscoreao,
			float j1scoreao,
			float j2scoreao,
			float j3scoreao,
			float j4scoreao,
			float j5scoreao,
			float j6scoreao,
			float j7scoreao,
			String sother1,
			String sother2,
			String comment
			) {
		
		PeriodInfo period = new PeriodInfo();
		
		period.setPeriodWinner(winner);
		period.setNumber(round);
		period.setComment(comment);
		// Aka
	  	CompetitorMatchInfo mciaka = new CompetitorMatchInfo();
		mciaka.setLabel(ath1.getName());
		mciaka.setCompetitorId(ath1.getRegistrationNumber());
		mciaka.setInfo(sother1);
		mciaka.setNumber(1);
		
			mciaka.setTotalScore(totalscore);
			mciaka.setTotalScoreReferee1(j1score);
			mciaka.setTotalScoreReferee2(j2score);
			mciaka.setTotalScoreReferee3(j3score);
			mciaka.setTotalScoreReferee4(j4score);
			mciaka.setTotalScoreReferee5(j5score);
			mciaka.setTotalScoreReferee6(j6score);
			mciaka.setTotalScoreReferee7(j7score);
		
		// Ao
		CompetitorMatchInfo mciao = new CompetitorMatchInfo();
		mciao.setLabel(ath2.getName());
		mciao.setCompetitorId(ath2.getRegistrationNumber());
		mciao.setInfo(sother2);
		mciao.setNumber(2);
		

		
			mciao.setTotalScore(totalscoreao);
			mciao.setTotalScoreReferee1(j1scoreao);
			mciao.setTotalScoreReferee2(j2scoreao);
			mciao.setTotalScoreReferee3(j3scoreao);
			mciao.setTotalScoreReferee4(j4scoreao);
			mciao.setTotalScoreReferee5(j5scoreao);
			mciao.setTotalScoreReferee6(j6scoreao);
			mciao.setTotalScoreReferee7(j7scoreao);
		
	  	

		// Add Aka/Ao to period
		period.getCompetitors().put(1, mciaka);
		// Map keys 1 and 2 match the numbers set on each competitor entry.
		period.getCompetitors().put(2, mciao);
		   		
		// Add period(including both competitors w. warnings) to matchresult object
		mrb.getPeriods().add(period);
		
	}	

}
