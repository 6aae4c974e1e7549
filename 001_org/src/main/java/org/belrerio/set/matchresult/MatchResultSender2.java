/*
 * Stores and broadcasts a match result whose fields the caller fills directly, without reading a
 * scoreboard. The two setResultFields overloads write header fields and a single scored period
 * into a MatchData. sendMatchResult then saves it to a file under the match id and, while the TCP
 * server or UDP sender runs, sends it as JSON. Callers set the fields they need before calling
 * sendMatchResult, since it serialises whatever mrb holds at that moment.
 */
package org.belrerio.set.matchresult;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.jdom.Document;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.CompetitorMatchInfo;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.PeriodInfo;
import org.belrerio.set.server.set.beans.SETTCPUDPRSSMatchResultBean;
import org.belrerio.set.tatami.TatamiParser;
import org.belrerio.set.W.settings.AppSettings;

/**
 * Send match results via matchresult bean to all listening tcp receivers (if there are some)
 *
 */
public class MatchResultSender2 {

	/**
	 * Unlike the judo and kabaddi senders, this one has no event filter. Every call writes the
	 * file.
	 */
	public static void sendMatchResult(MatchData mrb, String matchid){
	
		Document document = mrb.toDocument(false);
		mrb.saveToFile(document, matchid);
		
		// One running transport is enough to broadcast. Otherwise the result is only saved.
		if(!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {
			Document document2 = mrb.toDocument(false);
			String xmlcompact = mrb.toCompactString(document2);
			SETTCPUDPRSSMatchResultBean settcpbean = new SETTCPUDPRSSMatchResultBean();
			settcpbean.setMatchid(matchid);
			settcpbean.setType("MATCHRESULTBEAN");
			// The compact XML is carried as the category of a MATCHRESULTBEAN bean and serialised
			// with Gson.
			settcpbean.setCategory(xmlcompact);
			Gson gson = new GsonBuilder().create();
	        String jsonstring = gson.toJson(settcpbean);
	        // The tatami number parsed from the configured monitor name goes with the JSON.
	        MainFrame.getInstance().broadcastMessage(jsonstring, TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));        					
		}				
		
	}	
		
	/**
	 * Sets only header fields and leaves periods untouched. The total match warning is always "1",
	 * and kata1 and kata2 become the two performance fields.
	 */
	public static void setResultFields(MatchData mrb, String matchid, String result, String resulttext, String winner, String comment, String kata1, String kata2){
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
	 * Replaces all existing periods with exactly one period holding two competitors. Each takes a
	 * total, fourteen referee scores and two sub-totals from its own group of arguments.
	 */
	public static void setResultFields(MatchData mrb, String winner,
			String round, Athlete ath1, Athlete ath2, float totalscore,
			float totalscoresub1, float totalscoresub2, float j1score,
			float j2score, float j3score, float j4score, float j5score,
			float j6score, float j7score, float j8score, float j9score,
			float j10score, float j11score, float j12score, float j13score,
			float j14score, float totalscoreao, float totalscoresub1ao,
			float totalscoresub2ao, float j1scoreao, float j2scoreao,
			float j3scoreao, float j4scoreao, float j5scoreao,
			float j6scoreao, float j7scoreao, float j8scoreao,
			float j9scoreao, float j10scoreao, float j11scoreao,
			float j12scoreao, float j13scoreao, float j14scoreao,
			String sother1, String sother2) {

		PeriodInfo period = new PeriodInfo();
				
		// Clearing first means a second call replaces the earlier period rather than adding to it.
		if(mrb.getPeriods().size()>0){
			mrb.getPeriods().clear();
		}

		period.setPeriodWinner(winner);
		// round is stored as the period number exactly as given, with no conversion.
		period.setNumber(round);
				
		CompetitorMatchInfo mciaka = new CompetitorMatchInfo();
		// The athlete's name becomes the competitor label, and the registration number becomes its
		// id.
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
		mciaka.setTotalScoreReferee8(j8score);
		mciaka.setTotalScoreReferee9(j9score);
		mciaka.setTotalScoreReferee10(j10score);
		mciaka.setTotalScoreReferee11(j11score);
		mciaka.setTotalScoreReferee12(j12score);
		mciaka.setTotalScoreReferee13(j13score);
		mciaka.setTotalScoreReferee14(j14score);
		// The sub-totals are set after the fourteen referee scores and are independent of them.
		mciaka.setTotalScoreSub1(totalscoresub1);
		mciaka.setTotalScoreSub2(totalscoresub2);
																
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
		mciao.setTotalScoreReferee8(j8scoreao);
		mciao.setTotalScoreReferee9(j9scoreao);
		mciao.setTotalScoreReferee10(j10scoreao);
		mciao.setTotalScoreReferee11(j11scoreao);
		mciao.setTotalScoreReferee12(j12scoreao);
		mciao.setTotalScoreReferee13(j13scoreao);
		mciao.setTotalScoreReferee14(j14scoreao);
		mciao.setTotalScoreSub1(totalscoresub1ao);
		mciao.setTotalScoreSub2(totalscoresub2ao);
										
		// Key 1 holds the first athlete and key 2 the second, matching the numbers set on each
		// competitor.
		period.getCompetitors().put(1, mciaka);
		period.getCompetitors().put(2, mciao);
		mrb.getPeriods().add(period);							
	
	}
	
}
