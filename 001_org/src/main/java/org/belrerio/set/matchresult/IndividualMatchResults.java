/*
 * Builds and publishes match results for individual scoring, working only on the MatchData passed
 * in. fillResult copies the result strings onto it. addScorePeriod and addDetailedScorePeriod
 * attach a period holding red (key 1) and blue (key 2). publishMatchResult saves the data as an
 * XML document under the match id and, while the TCP server or UDP sender runs, broadcasts a
 * compact copy as JSON. The fill and period methods only change the MatchData, so they must run
 * before publishMatchResult for their values to reach the saved and sent output.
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
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.tatami.TatamiParser;

public class IndividualMatchResults {

	/**
	 * Saves and sends mrb as it stands: nothing is filled here and no event code is checked, so
	 * callers set fields and periods first.
	 */
	public static void publishMatchResult(MatchData mrb, String matchid) {

		// 1. Print or Trigger Event: Store
		Document document = mrb.toDocument(false);
		mrb.saveToFile(document, matchid);

		// The file save above happens in every case; the broadcast needs at least one of the two
		// outputs to be running.
		if (MainFrame.getInstance().isSetTcpServerStopped() == false
				|| MainFrame.getInstance().isSetUdpSenderStopped() == false) {
			// send the compact xml to the TCP/UDP output
			Document document2 = mrb.toDocument(false);
			String xmlcompact = mrb.toCompactString(document2);

			// The bean carries the match id, the fixed type tag MATCHRESULTBEAN and the compact
			// XML in its category field; Gson turns it into the JSON sent to the tatami number
			// parsed from the monitor name.
			SETTCPUDPRSSMatchResultBean settcpbean = new SETTCPUDPRSSMatchResultBean();
			settcpbean.setMatchid(matchid);
			settcpbean.setType("MATCHRESULTBEAN");
			settcpbean.setCategory(xmlcompact);

			Gson gson = new GsonBuilder().create();
			String jsonstring = gson.toJson(settcpbean);
			MainFrame.getInstance().broadcastMessage(jsonstring,
					TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
		}

	}

	/**
	 * Copies the given strings onto mrb. kata1 and kata2 become performances 1 and 2, and the
	 * total match warning is always set to "1". Periods are not touched.
	 */
	public static void fillResult(MatchData mrb, String matchid, String result,
			String resulttext, String winner, String comment, String kata1,
			String kata2) {

		mrb.setMatchId(matchid);

		// result points
		mrb.setResult(result);

		// result message as one line
		mrb.setResultText(resulttext);

		mrb.setWinner(winner);

		mrb.setComment(comment);

		mrb.setTotalMatchWarning("1");

		mrb.setPerformance1(kata1);

		mrb.setPerformance2(kata2);
	}
	
	/**
	 * Stores one period per call, holding float totals and seven per-referee scores for each
	 * competitor, plus the free info texts sother1 and sother2; round is stored as given, with no
	 * numbering rule.
	 */
	public static void addDetailedScorePeriod(MatchData mrb, String winner, String round, Athlete ath1,
			Athlete ath2, float totalscore, float j1score ,float j2score,
			float j3score,float j4score,float j5score,float j6score,float j7score,
			float totalscoreao, float j1scoreao,float j2scoreao,
			float j3scoreao,float j4scoreao,float j5scoreao,float j6scoreao,float j7scoreao, String sother1, String sother2) {

		PeriodInfo period = new PeriodInfo();
		
		// only one period is kept
		if(mrb.getPeriods().size()>0) {
			mrb.getPeriods().clear();
		}

		// winner of the round
		period.setPeriodWinner(winner);
		period.setNumber(round);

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
		
		// Keys 1 and 2 match the competitor numbers set on each info object.
		period.getCompetitors().put(1, mciaka);// first red (aka)
		period.getCompetitors().put(2, mciao);// then blue (ao)

		mrb.getPeriods().add(period);

	}

	
	/**
	 * Appends to the existing periods instead of replacing them, so repeated calls build up one
	 * period per round with integer totals only. No per-referee scores or info text are set.
	 */
	public static void addScorePeriod(MatchData mrb, String winner, int round, Athlete ath1,
			Athlete ath2, int scoreaka, int scoreao) {

		PeriodInfo period = new PeriodInfo();

		// winner of the round
		period.setPeriodWinner(winner);
		period.setNumber(""+round);
		
		// round 0: number the period after the existing ones
		if(round==0) {
			// Example: with two periods already present and round 0, the new period is numbered
			// "3"; any other round keeps its own decimal string, so round 2 gives "2".
			period.setNumber(""+(mrb.getPeriods().size()+1));
		}

		CompetitorMatchInfo mciaka = new CompetitorMatchInfo();
		mciaka.setLabel(ath1.getName());
		mciaka.setCompetitorId(ath1.getRegistrationNumber());

		mciaka.setNumber(1);
		mciaka.setTotalScore(scoreaka);

							
		CompetitorMatchInfo mciao = new CompetitorMatchInfo();
		mciao.setLabel(ath2.getName());
		mciao.setCompetitorId(ath2.getRegistrationNumber());

		mciao.setNumber(2);
		mciao.setTotalScore(scoreao);

		period.getCompetitors().put(1, mciaka);// first red (aka)
		period.getCompetitors().put(2, mciao);// then blue (ao)

		mrb.getPeriods().add(period);

	}

}
