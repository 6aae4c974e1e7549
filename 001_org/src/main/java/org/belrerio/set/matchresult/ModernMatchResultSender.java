/*
 * Stores and broadcasts a match result when the Anzeige scoreboard reports one of a fixed set of
 * event codes. sendTriggerResult calls fillResultBean to overwrite the MatchData fields from the
 * scoreboard and message, saves one document under the match id, and broadcasts a second one as
 * JSON. fillResultBean rebuilds the periods through addPeriods, which fills per-referee totals
 * from the sizes of four score lists. addWarnings adds a foul count and a warning count per
 * competitor.
 */
package org.belrerio.set.matchresult;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.jdom.Document;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.CompetitorMatchInfo;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchXmlStore;
import org.belrerio.set.match.PenaltyEntry;
import org.belrerio.set.match.PeriodInfo;
import org.belrerio.set.server.set.sender.SetBroadcaster;
import org.belrerio.set.server.set.beans.SETTCPUDPRSSMatchResultBean;
import org.belrerio.set.tatami.TatamiParser;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.setppbjj.anzeige.Anzeige;

public class ModernMatchResultSender {

	
	/**
	 * Any event code not tested below leaves mrb unchanged, with nothing saved or sent.
	 */
	public static void sendTriggerResult(MatchData mrb, Anzeige anzeige, String message, int event, String matchid) {
		boolean hastriggerevent = false;
		
		// scoreboard events after which the result is stored and sent
		if (event == 44 || event == 99 || event == 100 || event == 101 || event == 102 || event == 103 || event == 104) {
			hastriggerevent = true;
		}
		if (event == 105) {
			hastriggerevent = true;
		}
		if (event == 106) {
			hastriggerevent = true;
		}
		if (event == 107) {
			hastriggerevent = true;
		}
		if (event == 108) {
			hastriggerevent = true;
		}
		if (event == 109) {
			hastriggerevent = true;
		}
		if (event == 110) {
			hastriggerevent = true;
		}
		if (event == 166 || event == 167 || event == 168 || event == 169) {
			hastriggerevent = true;
		}
		if (event == 128 || event == 129 || event == 130 || event == 131) {
			hastriggerevent = true;
		}
		if (event == 132 || event == 133 || event == 134 || event == 135) {
			hastriggerevent = true;
		}
		if (event == 152 || event == 153) {
			hastriggerevent = true;
		}
		if (event == 0 || event == 1) {
			hastriggerevent = true;
		}
		
		// The bean is filled before either document is built, so the saved file and the broadcast
		// carry the same state.
		if (hastriggerevent) {
			fillResultBean(mrb, anzeige, message);
			Document document = mrb.toDocument(true); 
			mrb.saveToFile(document, matchid);
			
			// Broadcasting needs only one transport running, TCP or UDP.
			if (!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {							
				SETTCPUDPRSSMatchResultBean settcpbean = new SETTCPUDPRSSMatchResultBean();
				Document document2 = mrb.toDocument(false); 
				String xmlcompact = mrb.toCompactString(document2);		
				settcpbean.setMatchid(matchid);
				settcpbean.setType("MATCHRESULTBEAN");
				// The compact XML result travels in the category field, wrapped by Gson with the
				// match id and the "MATCHRESULTBEAN" type.
				settcpbean.setCategory(xmlcompact);
				Gson gson = new GsonBuilder()
						.create();
				String jsonstring = gson.toJson(settcpbean);	
				MainFrame.getInstance().broadcastMessage(jsonstring, TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
			}
		}
	}
	
	
	public static void fillResultBean(MatchData mrb, Anzeige anzeige, String message) {
		mrb.setMatchId(anzeige.getMatchid().trim());
		// Red and blue points joined by a colon, e.g. 2 and 0 give "2:0".
		mrb.setResult(anzeige.getAkaPoints() +  ":" + anzeige.getAoPoints());
		mrb.setResultText(MatchXmlStore.parseThirdPart(message));		
		try {			
			// The type is the first word of the third message part; without a space, substring(0,
			// -1) throws and the type falls back to "".
			mrb.setResultType(MatchXmlStore.parseThirdPart(message).substring(0, MatchXmlStore.parseThirdPart(message).indexOf(" ")));			
		} catch (Exception e) {
			mrb.setResultType("");
		}
		mrb.setWinner(MatchXmlStore.parseFirstPart(message));				
		mrb.setTotalMatchWarning("1");		
		mrb.setClock(DateUtils.formatMinutesSeconds(anzeige.getClock().getSecoundsactNormal()));	
		mrb.setDatetime(DateUtils.currentDateTimeMillis());
		mrb.setAdvantage("");
		mrb.setRound("" + anzeige.getMatchroundcomp().getActualRound());
		mrb.setTime(DateUtils.formatMinutesSeconds(anzeige.getClock().getSecoundsactNormal()));
		mrb.setTotalMatchTime(SetBroadcaster.computeDuration(mrb.getHistory()));
		mrb.setVr1("");
		mrb.setVr2("");
		// Clearing first makes each trigger replace the period list with the single one addPeriods
		// adds.
		mrb.getPeriods().clear();
		addPeriods(mrb, anzeige, MatchXmlStore.parseFirstPart(message));
	}



	/**
	 * Each referee total is the size of the matching score list, so a P2 list holding three
	 * entries gives a second-referee total of 3.
	 */
	public static void addPeriods(MatchData mrb, Anzeige anzeige, String winner) {	
		PeriodInfo period = new PeriodInfo();
		period.setPeriodWinner(winner);
		period.setNumber("" + anzeige.getMatchroundcomp().getActualRound());
		
		CompetitorMatchInfo mciaka = new CompetitorMatchInfo();
		mciaka.setLabel("RED");
		mciaka.setCompetitorId((long) anzeige.getAkanr());
		mciaka.setInfo("");
		mciaka.setNumber(1);
		mciaka.setTotalScore((float) anzeige.getAkaPoints());
		mciaka.setTotalScoreReferee1(anzeige.getAkacomp().getP1().size());
		mciaka.setTotalScoreReferee2(anzeige.getAkacomp().getP2().size());
		mciaka.setTotalScoreReferee3(anzeige.getAkacomp().getP3().size());
		mciaka.setTotalScoreReferee4(anzeige.getAkacomp().getP4().size());
		addWarnings(mciaka, true, anzeige);
		
		CompetitorMatchInfo mciao = new CompetitorMatchInfo();
		mciao.setLabel("BLUE");
		mciao.setCompetitorId((long) anzeige.getAonr());
		mciao.setInfo("");
		mciao.setNumber(2);
		mciao.setTotalScore((float) anzeige.getAoPoints());
		mciao.setTotalScoreReferee1(anzeige.getAocomp().getP1().size());
		mciao.setTotalScoreReferee2(anzeige.getAocomp().getP2().size());
		mciao.setTotalScoreReferee3(anzeige.getAocomp().getP3().size());
		mciao.setTotalScoreReferee4(anzeige.getAocomp().getP4().size());
		addWarnings(mciao, false, anzeige);
		
		// Keys 1 and 2 agree with the numbers given to the red and blue entries.
		period.getCompetitors().put(1, mciaka);
		period.getCompetitors().put(2, mciao);
		
		mrb.getPeriods().add(period);
	}


	
	
	
	/**
	 * Adds two entries, each with penalty 0: "Penalties" from the foul count and "Advantages" from
	 * the warning count, read from the red or blue foul component.
	 */
	public static void addWarnings(CompetitorMatchInfo mci, boolean red, Anzeige anzeige) {
		if (red) {
			PenaltyEntry warning = new PenaltyEntry();
			warning.setPenalty(0);
			warning.setLevel("" + anzeige.getAkawarningfoulcomp().getFoulcount());
			warning.setType("Penalties");
			mci.getWarnings().add(warning);	
			
			PenaltyEntry warning2 = new PenaltyEntry();
			warning2.setPenalty(0);
			warning2.setLevel("" + anzeige.getAkawarningfoulcomp().getWarningcount());
			warning2.setType("Advantages");
			mci.getWarnings().add(warning2);	
				
			// Ends the red branch so the blue entries are not appended to it.
			return;
		}
		
		PenaltyEntry warning = new PenaltyEntry();
		warning.setPenalty(0);
		warning.setLevel("" + anzeige.getAowarningfoulcomp().getFoulcount());
		warning.setType("Penalties");
		mci.getWarnings().add(warning);	
		
		PenaltyEntry warning2 = new PenaltyEntry();
		warning2.setPenalty(0);
		warning2.setLevel("" + anzeige.getAowarningfoulcomp().getWarningcount());
		warning2.setType("Advantages");
		mci.getWarnings().add(warning2);	
		
	}

}
