/*
 * Turns a scoreboard event into a stored and broadcast match result. sendTriggerResult acts only
 * for a fixed set of event codes: it fills the MatchData from the AnzeigeIS scoreboard and the
 * message, saves one document under the match id, and broadcasts a second one. fillResultBean
 * overwrites the result fields and rebuilds the periods through addPeriods, which builds one
 * period with red as competitor 1 and blue as competitor 2. addWarnings gives each competitor four
 * warning entries.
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
import org.belrerio.setppjjfs.anzeigeIS.AnzeigeIS;

public class MatchResultSender {

	
	/**
	 * Any event outside the codes tested below leaves mrb untouched and sends nothing.
	 */
	public static void sendTriggerResult(MatchData mrb, AnzeigeIS anzeige, String message, int event, String matchid) {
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
		if (event == 9 || event == 10 || event == 12) {
			hastriggerevent = true;
		}
		if (event == 25 || event == 26 || event == 28) {
			hastriggerevent = true;
		}
		if (event == 17 || event == 18 || event == 20) {
			hastriggerevent = true;
		}
		if (event == 33 || event == 34 || event == 36) {
			hastriggerevent = true;
		}
		if (event == 123 || event == 124) {
			hastriggerevent = true;
		}
		if (event == 0 || event == 1) {
			hastriggerevent = true;
		}
		
		// Filling must come first, because both documents are built from mrb's state at that
		// moment.
		if (hastriggerevent) {
			fillResultBean(mrb, anzeige, message);
			Document document = mrb.toDocument(true); 
			mrb.saveToFile(document, matchid);
			
			// One running transport is enough; the JSON goes out when either the TCP server or the
			// UDP sender is not stopped.
			if (!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {							
				SETTCPUDPRSSMatchResultBean settcpbean = new SETTCPUDPRSSMatchResultBean();
				Document document2 = mrb.toDocument(false); 
				String xmlcompact = mrb.toCompactString(document2);		
				settcpbean.setMatchid(matchid);
				settcpbean.setType("MATCHRESULTBEAN");
				// The compact XML of the result is carried in the category field of the bean.
				settcpbean.setCategory(xmlcompact);
				Gson gson = new GsonBuilder()
						.create();
				String jsonstring = gson.toJson(settcpbean);	
				// The target tatami number is parsed from this monitor's configured name.
				MainFrame.getInstance().broadcastMessage(jsonstring, TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
			}
		}
	}
	
	
	public static void fillResultBean(MatchData mrb, AnzeigeIS anzeige, String message) {
		mrb.setMatchId(anzeige.getMatchid().trim());
		// Stored as red points, a colon, then blue points, e.g. 3 and 1 give "3:1".
		mrb.setResult(anzeige.getAkaPointsShow() +  ":" + anzeige.getAoPointsShow());
		mrb.setResultText(MatchXmlStore.parseThirdPart(message));		
		try {			
			// Takes the text before the first space, so "WIN BY POINTS" gives "WIN"; text with no
			// space makes indexOf return -1, substring throw, and the type become "".
			mrb.setResultType(MatchXmlStore.parseThirdPart(message).substring(0, MatchXmlStore.parseThirdPart(message).indexOf(" ")));			
		} catch (Exception e) {
			mrb.setResultType("");
		}
		mrb.setWinner(MatchXmlStore.parseFirstPart(message));				
		mrb.setTotalMatchWarning("1");		
		// Clock and time get the same minutes-and-seconds value of the scoreboard clock.
		mrb.setClock(DateUtils.formatMinutesSeconds(anzeige.getClock().getSecoundsactNormal()));	
		mrb.setDatetime(DateUtils.currentDateTimeMillis());
		mrb.setAdvantage("");
		mrb.setRound("" + anzeige.getMatchroundcomp().getActualRound());
		mrb.setTime(DateUtils.formatMinutesSeconds(anzeige.getClock().getSecoundsactNormal()));
		mrb.setTotalMatchTime(SetBroadcaster.computeDuration(mrb.getHistory()));
		mrb.setVr1("");
		mrb.setVr2("");
		// Cleared first so a repeated trigger for the same match leaves exactly one period, not
		// one per call.
		mrb.getPeriods().clear();
		addPeriods(mrb, anzeige, MatchXmlStore.parseFirstPart(message));
	}



	/**
	 * Builds one period numbered by the current round, holding both competitors with their
	 * scoreboard totals and four separate per-referee score fields.
	 */
	public static void addPeriods(MatchData mrb, AnzeigeIS anzeige, String winner) {	
		PeriodInfo period = new PeriodInfo();
		period.setPeriodWinner(winner);
		period.setNumber("" + anzeige.getMatchroundcomp().getActualRound());
		
		CompetitorMatchInfo mciaka = new CompetitorMatchInfo();
		mciaka.setLabel("RED");
		mciaka.setCompetitorId((long) anzeige.getAkanr());
		mciaka.setInfo("");
		mciaka.setNumber(1);
		mciaka.setTotalScore((float) anzeige.getAkaPointsShow());
		mciaka.setTotalScoreReferee1(anzeige.getAkacomp().getIpponpointscount());
		mciaka.setTotalScoreReferee2(anzeige.getAkacomp().getIpponpoints_2count());
		mciaka.setTotalScoreReferee3(anzeige.getAkacomp().getIpponpoints_3count());
		mciaka.setTotalScoreReferee4(anzeige.getAkacomp().getYukopoints());
		addWarnings(mciaka, true, anzeige);
		
		CompetitorMatchInfo mciao = new CompetitorMatchInfo();
		mciao.setLabel("BLUE");
		mciao.setCompetitorId((long) anzeige.getAonr());
		mciao.setInfo("");
		mciao.setNumber(2);
		mciao.setTotalScore((float) anzeige.getAoPointsShow());
		mciao.setTotalScoreReferee1(anzeige.getAocomp().getIpponpointscount());
		mciao.setTotalScoreReferee2(anzeige.getAocomp().getIpponpoints_2count());
		mciao.setTotalScoreReferee3(anzeige.getAocomp().getIpponpoints_3count());
		mciao.setTotalScoreReferee4(anzeige.getAocomp().getYukopoints());
		addWarnings(mciao, false, anzeige);
		
		// The map keys 1 and 2 match the numbers set on the red and blue entries.
		period.getCompetitors().put(1, mciaka);
		period.getCompetitors().put(2, mciao);
		
		mrb.getPeriods().add(period);
	}


	
	
	
	/**
	 * Adds Chui, Hansokumake, Shido and Penalties entries, each with penalty 0 and the count as
	 * its level text; red reads getSakacomp and blue getSaocomp.
	 */
	public static void addWarnings(CompetitorMatchInfo mci, boolean red, AnzeigeIS anzeige) {
		if (red) {
			PenaltyEntry warning = new PenaltyEntry();
			warning.setPenalty(0);
			warning.setLevel("" + anzeige.getSakacomp().getChui());
			warning.setType("Chui");
			mci.getWarnings().add(warning);	
			
			PenaltyEntry warning2 = new PenaltyEntry();
			warning2.setPenalty(0);
			warning2.setLevel("" + anzeige.getSakacomp().getHansokumake());
			warning2.setType("Hansokumake");
			mci.getWarnings().add(warning2);	
			
			PenaltyEntry warning3 = new PenaltyEntry();
			warning3.setPenalty(0);
			warning3.setLevel("" + anzeige.getSakacomp().getShido());
			warning3.setType("Shido");
			mci.getWarnings().add(warning3);	
			
			PenaltyEntry warning4 = new PenaltyEntry();
			warning4.setPenalty(0);
			warning4.setLevel("" + anzeige.getSakacomp().getPenalties());
			warning4.setType("Penalties");
			mci.getWarnings().add(warning4);		
			
			// Returning here keeps the blue entries below from being added to the red competitor
			// as well.
			return;
		}
		
		PenaltyEntry warning = new PenaltyEntry();
		warning.setPenalty(0);
		warning.setLevel("" + anzeige.getSaocomp().getChui());
		warning.setType("Chui");
		mci.getWarnings().add(warning);	
		
		PenaltyEntry warning2 = new PenaltyEntry();
		warning2.setPenalty(0);
		warning2.setLevel("" + anzeige.getSaocomp().getHansokumake());
		warning2.setType("Hansokumake");
		mci.getWarnings().add(warning2);	
		
		PenaltyEntry warning3 = new PenaltyEntry();
		warning3.setPenalty(0);
		warning3.setLevel("" + anzeige.getSaocomp().getShido());
		warning3.setType("Shido");
		mci.getWarnings().add(warning3);	
		
		PenaltyEntry warning4 = new PenaltyEntry();
		warning4.setPenalty(0);
		warning4.setLevel("" + anzeige.getSaocomp().getPenalties());
		warning4.setType("Penalties");
		mci.getWarnings().add(warning4);		
	}

}
