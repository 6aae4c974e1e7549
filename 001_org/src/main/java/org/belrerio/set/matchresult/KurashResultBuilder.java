/*
 * Turns the Kurash scoreboard's state into a MatchData result whenever one of a fixed set of event
 * codes arrives. It saves that result to a file under the match id and, if the TCP server or UDP
 * sender is running, broadcasts it as JSON. sendEventResult filters on the event, then
 * fillMatchData copies the match-level fields and rebuilds the period list. addRoundPeriod builds
 * one period per played round: finished rounds read the stored per-round scores, and the current
 * round reads the live scores. The penalty helpers add one warning entry to each competitor of a
 * period.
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
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.tatami.TatamiParser;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.server.set.beans.SETTCPUDPRSSMatchResultBean;
import org.belrerio.setppkurash.anzeigeIS.AnzeigeIS;
import org.belrerio.setppkurash.anzeigeIS.rules.KurashRuleEngine;

public class KurashResultBuilder {

	/**
	 * Event codes not tested below leave mrb untouched and write nothing. Each listed code refills
	 * mrb from the display and saves again under the same matchid.
	 */
	public static void sendEventResult(MatchData mrb, AnzeigeIS anzeige, String message, int event, String matchid) {
		// Specify the events where a XML match result will be written. Else do nothing!
		boolean hastriggerevent = false;
		// Each test can only set the flag to true, so the order of the checks does not matter.
		if (event==44 || event==99 || event==100 || event==101 || event==102 || event==103 || event==104) hastriggerevent = true;
		
		if (event==105) hastriggerevent = true;
		if (event==106) hastriggerevent = true;
		if (event==107) hastriggerevent = true;
		if (event==108) hastriggerevent = true;
		if (event==109) hastriggerevent = true;
		if (event==110) hastriggerevent = true;
		
		if (event==9) hastriggerevent = true;
		if (event==17) hastriggerevent = true;
		if (event==10) hastriggerevent = true;
		if (event==18) hastriggerevent = true;
		if (event==11) hastriggerevent = true;
		if (event==19) hastriggerevent = true;
		
		
		if (event==135) hastriggerevent = true;
		if (event==136) hastriggerevent = true;
		if (event==12) hastriggerevent = true;
		if (event==20) hastriggerevent = true;
		
		if (event==25) hastriggerevent = true;
		if (event==33) hastriggerevent = true;
		if (event==26) hastriggerevent = true;
		if (event==34) hastriggerevent = true;
		if (event==27) hastriggerevent = true;
		if (event==35) hastriggerevent = true;
		
		if (event==137) hastriggerevent = true;
		if (event==138) hastriggerevent = true;
		
		if (event==28) hastriggerevent = true;
		if (event==36) hastriggerevent = true;
		
		if (event==123 || event==124) hastriggerevent = true;
		if (event==0  || event==1) hastriggerevent = true;
		if (event==117) hastriggerevent = true;
		if (event==119) hastriggerevent = true;
		
		if(hastriggerevent){
            fillMatchData(mrb, anzeige,message);
        	
        	Document doc = mrb.toDocument(true);
        	mrb.saveToFile(doc, matchid);
        	
    		// Send the XML match result content as a JSON string by TCP and UDP to the SETS
    		if(!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()){
	       		// The broadcast runs if at least one transport is still active. The tatami number
	       		// is parsed from the configured monitor name.
	       		Document doc2 = mrb.toDocument(false);
	       		String xmlcompact = mrb.toCompactString(doc2);
	       		SETTCPUDPRSSMatchResultBean settcpbean = new SETTCPUDPRSSMatchResultBean();
	       		settcpbean.setMatchid(matchid);
	       		settcpbean.setType("MATCHRESULTBEAN");
	       		settcpbean.setCategory(xmlcompact); // Category contains the match result data here
	       		Gson gson = new GsonBuilder().create();
	       		// Gson serialises the whole bean, so the XML travels as an escaped JSON string
	       		// value in the category field.
	       		String jsonstring = gson.toJson(settcpbean);
	       		// TCP, UDP:
	       		MainFrame.getInstance().broadcastMessage(jsonstring,TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
    		}
        	
        }
	}

	

	/**
	 * The message is split by MatchXmlStore: its first part gives the winner and its third part
	 * gives the result text.
	 */
	public static void fillMatchData(MatchData mrb, AnzeigeIS anzeige, String message) {
		mrb.setMatchId(anzeige.getMatchid().trim());
		// The result is the two final scores joined by a colon, index 0 for the first competitor
		// and index 1 for the second. Final scores 3 and 1 give 3:1.
		mrb.setResult(KurashRuleEngine.getFinalScores(MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall()).get(0)+":"+KurashRuleEngine.getFinalScores(MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall()).get(1));
		mrb.setResultText(MatchXmlStore.parseThirdPart(message));
		// Extract the first word of the result text and save it into a separate property
		try {
			// The result type is the text before the first space, so "Ippon by throw" gives
			// "Ippon". With no space, indexOf returns -1, substring throws, and the catch stores
			// an empty type.
			mrb.setResultType(MatchXmlStore.parseThirdPart(message).substring(0, MatchXmlStore.parseThirdPart(message ).indexOf(" ")));
		} catch (Exception e) {
			mrb.setResultType("");
		}
		mrb.setWinner(MatchXmlStore.parseFirstPart(message));
		mrb.setTotalMatchWarning("1");
		mrb.setClock(DateUtils.formatMinutesSeconds(anzeige.getClock().getSecoundsactNormal()));
		mrb.setDatetime(DateUtils.currentDateTimeMillis());
		mrb.setAdvantage("");
		mrb.setRound(""+anzeige.getMatchroundcomp().getActualRound());
		mrb.setTime(anzeige.getClock().getFormatedDateStringShort());
		mrb.setTotalMatchTime(SetBroadcaster.computeDuration(mrb.getHistory()));
		mrb.setVr1("");
		mrb.setVr2("");
		mrb.setPerformance1(MainFrame.getInstance().getMasterKurash().getAcp().getScorePenaltyStringAka());
		mrb.setPerformance2(MainFrame.getInstance().getMasterKurash().getAcp().getScorePenaltyStringAo());
		// Round wins are reported only once at least one round winner is stored; until then both
		// team scores are the literal 0.
		if(anzeige.getMatchroundcomp().getRoundwinner().size()>0){
			mrb.setTeamScore1(""+anzeige.getMatchroundcomp().getRoundsWonAka());
			mrb.setTeamScore2(""+anzeige.getMatchroundcomp().getRoundsWonAo());
		} else {
			mrb.setTeamScore1("0");
			mrb.setTeamScore2("0");
		}
		// Add periods
		mrb.getPeriods().clear();
		// The period list was cleared just above, so a refill does not duplicate periods. The loop
		// is capped by the configured round count: actual round 3 with 2 rounds builds indexes 0
		// and 1 only.
		int rounds = anzeige.getMatchroundcomp().getActualRound();
		for (int i = 0; i < rounds && i < anzeige.getMatchroundcomp().getNumberOfRounds(); i++) { 
			addRoundPeriod(mrb, anzeige, i ,MatchXmlStore.parseFirstPart(message)); // fill all private list objects for XML generation
		}
	}
	
	/**
	 * A round with a zero-based index counts as finished when the stored round-winner list already
	 * has an entry at that index. Its winner and both scores then come from the stored lists;
	 * otherwise the passed winner and the live final scores are used.
	 */
	public static void addRoundPeriod(MatchData mrb, AnzeigeIS anzeige, int round, String winner) {
		PeriodInfo period = new PeriodInfo();
		if(anzeige.getMatchroundcomp().getRoundwinner().size()>round)
			period.setPeriodWinner(""+anzeige.getMatchroundcomp().getRoundwinner().get(round));
		else period.setPeriodWinner(winner);
		period.setNumber(""+(round+1));

		// Aka
	  	CompetitorMatchInfo mciaka = new CompetitorMatchInfo();
		// The first competitor is labelled BLUE and numbered 1, matching map key 1 below.
		mciaka.setLabel("BLUE");
		mciaka.setCompetitorId(anzeige.getAkanr());
		mciaka.setInfo("");
		mciaka.setNumber(1);
		
		// Finished rounds take their stored score, the current round the final score
		if(anzeige.getMatchroundcomp().getRoundwinner().size()>round){
		
			// For a finished round, the referee fields below are derived from the stored round
			// score, the same as for Ao.
			mciaka.setTotalScore(anzeige.getMatchroundcomp().getAkapoints().get(round));
			
	  			
			try {
				// Referee slots 1 to 3 hold the yuko, wazari and ippon counts derived from the
				// stored round score. If a derivation throws, the slots after it stay as the new
				// object had them.
				mciaka.setTotalScoreReferee1(anzeige.getAkacomp().getPointsYukoFromScore(anzeige.getMatchroundcomp().getAkapoints().get(round)));
				mciaka.setTotalScoreReferee2(anzeige.getAkacomp().getPointsWazariFromScore(anzeige.getMatchroundcomp().getAkapoints().get(round)));
				mciaka.setTotalScoreReferee3(anzeige.getAkacomp().getPointsIpponFromScore(anzeige.getMatchroundcomp().getAkapoints().get(round)));
			} catch (Exception ex) {}
		
			// Add Warnings to competitor result entry 
			addEmptyPenaltyWarning(mciaka, true , anzeige);
		}
		else{
			// The current round takes the live final score and live counts, and it gets the
			// current sanctions level instead of an empty one.
			mciaka.setTotalScore(KurashRuleEngine.getFinalScores(MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall()).get(0));
			
	  			
			mciaka.setTotalScoreReferee1(anzeige.getAkacomp().getPointsYuko());
			mciaka.setTotalScoreReferee2(anzeige.getAkacomp().getPointsWazari());
			mciaka.setTotalScoreReferee3(anzeige.getAkacomp().getPointsIppon());
		
			// Add Warnings to competitor result entry 
			addPenaltyWarning(mciaka, true , anzeige);
			
		}

		// Ao
		CompetitorMatchInfo mciao = new CompetitorMatchInfo();
		mciao.setLabel("GREEN");
		mciao.setCompetitorId(anzeige.getAonr());
		mciao.setInfo("");
		mciao.setNumber(2);
		
		// This is the same finished-round test as for the first competitor, so both entries of a
		// period come from the same source.
		if(anzeige.getMatchroundcomp().getRoundwinner().size()>round){
			mciao.setTotalScore(anzeige.getMatchroundcomp().getAopoints().get(round));

			try {
				mciao.setTotalScoreReferee1(anzeige.getAocomp().getPointsYukoFromScore(anzeige.getMatchroundcomp().getAopoints().get(round)));
				mciao.setTotalScoreReferee2(anzeige.getAocomp().getPointsWazariFromScore(anzeige.getMatchroundcomp().getAopoints().get(round)));
				mciao.setTotalScoreReferee3(anzeige.getAocomp().getPointsIpponFromScore(anzeige.getMatchroundcomp().getAopoints().get(round)));
			} catch (Exception ex) {}

	  	
			// Add Warnings to competitor result entry 
			addEmptyPenaltyWarning(mciao, false , anzeige);
		}
		else{
			mciao.setTotalScore(KurashRuleEngine.getFinalScores(MainFrame.getInstance().getControlPanelKurash().getAnzeigeSmall()).get(1));
		

		

			mciao.setTotalScoreReferee1(anzeige.getAocomp().getPointsYuko());
			mciao.setTotalScoreReferee2(anzeige.getAocomp().getPointsWazari());
			mciao.setTotalScoreReferee3(anzeige.getAocomp().getPointsIppon());
			
	  	
			// Add Warnings to competitor result entry 
			addPenaltyWarning(mciao, false , anzeige);
		}

		// Add Aka/Ao to period
		period.getCompetitors().put(1, mciaka);
		period.getCompetitors().put(2, mciao);
		   		
		// Add period(including both competitors w. warnings) to matchresult object
		mrb.getPeriods().add(period);
		
	}	
	
	
	/**
	 * Adds one PENALTY entry with zero penalty. Its level is the sanctions count as text, read
	 * from getSakacomp when red is true and from getSaocomp otherwise.
	 */
	public static void addPenaltyWarning(CompetitorMatchInfo mci, boolean red , AnzeigeIS anzeige) {
		if(red){
			PenaltyEntry warning = new PenaltyEntry();
			warning.setPenalty(0.0f);
			warning.setLevel(""+anzeige.getSakacomp().getSanctions());
			warning.setType("PENALTY");
			mci.getWarnings().add(warning);
		} else {
			PenaltyEntry warning = new PenaltyEntry();
			warning.setPenalty(0.0f);
			warning.setLevel(""+anzeige.getSaocomp().getSanctions());
			warning.setType("PENALTY");
			mci.getWarnings().add(warning);
		}
    }
	
	
	/**
	 * Adds one PENALTY entry with zero penalty and an empty level. It is used for finished rounds,
	 * where no per-round sanctions are read.
	 */
	public static void addEmptyPenaltyWarning(CompetitorMatchInfo mci, boolean red , AnzeigeIS anzeige){
		if(red){
			PenaltyEntry warning = new PenaltyEntry();
			warning.setPenalty(0.0f);
			warning.setLevel("");
			warning.setType("PENALTY");
			mci.getWarnings().add(warning);
		} else {
			PenaltyEntry warning = new PenaltyEntry();
			warning.setPenalty(0.0f);
			warning.setLevel("");
			warning.setType("PENALTY");
			mci.getWarnings().add(warning);
		}
	}

}
