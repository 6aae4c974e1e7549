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
import org.belrerio.setppsambo.anzeige.Anzeige;

/**
 * Builds the Sambo match result, writes it to a file and broadcasts it, and for matches played in
 * rounds also writes a copy per round.
 */
public class SamboResultBuilder {

	public static void sendEventResult(MatchData mrb, Anzeige anzeigesambo, String message, int event, String matchid) {
		// Specify the events where a XML match result will be written. Else do nothing!
		boolean hastriggerevent = false;
		if (event==0  || event==1) hastriggerevent = true;
		
		if (event==44) hastriggerevent = true;
		if (event==153) hastriggerevent = true;
		if (event==111) hastriggerevent = true;
		if (event==43) hastriggerevent = true;
	
		// Each range check is grouped with its extra single code, so for example codes 159 through
		// 162 and 192 all trigger a result.
		if (event >= 159 && event <= 162 || event==192) hastriggerevent = true;
		if (event >= 163 && event <= 166 || event==193) hastriggerevent = true;
		
		if (event >= 194 && event <= 197 || event==198) hastriggerevent = true;
		if (event >= 199 && event <= 202 || event==203) hastriggerevent = true;
		
		if (event==128) hastriggerevent = true;
		if (event==129) hastriggerevent = true;
		if (event==130) hastriggerevent = true;
		if (event==131) hastriggerevent = true;
		if (event==132) hastriggerevent = true;
		if (event==133) hastriggerevent = true;
		if (event==134) hastriggerevent = true;
		if (event==135) hastriggerevent = true;
		
		if (event==169 || event==170) hastriggerevent = true;
		
		if(hastriggerevent){
			// Any exception while building, saving or sending is printed and swallowed, so the
			// scoreboard event carries on and a failure can leave only part of the output written.
			try {
				fillMatchData(mrb, anzeigesambo,message);
	        	
	        	Document doc = mrb.toDocument(true);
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
		       		MainFrame.getInstance().broadcastMessage(jsonstring,TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
	    		}
	    		

	        	// For matches in the round-result map, the same data is also saved and sent under
	        	// the id "matchid-round". For example, match "12" in round 2 gives "12-2". This
	        	// assumes getMatchRounds has an entry for matchid; otherwise unboxing throws and
	        	// the catch takes over.
	        	if(MainFrame.getInstance().getRoundResultMatches().containsKey(matchid)){
	            	int round = MainFrame.getInstance().getMatchRounds().get(matchid);
	            	// writing a separate result under matchid-round
	            	mrb.setMatchIdValue(matchid+"-"+round);
	            	Document doc3 = mrb.toDocument(true);
	            	mrb.saveToFile(doc3, matchid+"-"+round);
	            	if(!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()){
	        			Document doc4 = mrb.toDocument(false);
	               		String xmlcompact = mrb.toCompactString(doc4);
	               		SETTCPUDPRSSMatchResultBean settcpbean = new SETTCPUDPRSSMatchResultBean();
	               		settcpbean.setMatchid(matchid+"-"+round);
	               		settcpbean.setType("MATCHRESULTBEAN");
	               		settcpbean.setCategory(xmlcompact); // Category contains the match result data here
	               		Gson gson = new GsonBuilder().create();
	               		String jsonstring = gson.toJson(settcpbean);
	               		// TCP, UDP:
	               		MainFrame.getInstance().broadcastMessage(jsonstring,TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
	            	}
	            	// reset
	                mrb.setMatchIdValue(matchid);
	            }
			} catch (Exception e) {
				e.printStackTrace();
			}
        	
        }
	}
	

	/**
	 * Same fill order as the Kurash builder, but the result comes from the Anzeige point totals
	 * and no performance or team scores are set.
	 */
	public static void fillMatchData(MatchData mrb, Anzeige anzeigesambo, String message) {
		mrb.setMatchId(anzeigesambo.getMatchid().trim());
		mrb.setResult(anzeigesambo.getAkaPoints()+":"+anzeigesambo.getAoPoints());
		mrb.setResultText(MatchXmlStore.parseThirdPart(message));
		// Extract the first word of the result text and save it into a separate property
		try {
			// A result text with no space makes substring throw, and the catch sets an empty type.
			mrb.setResultType(MatchXmlStore.parseThirdPart(message).substring(0, MatchXmlStore.parseThirdPart(message ).indexOf(" ")));
		} catch (Exception e) {
			mrb.setResultType("");
		}
		mrb.setWinner(MatchXmlStore.parseFirstPart(message));
		mrb.setTotalMatchWarning("1");
		mrb.setClock(DateUtils.formatMinutesSeconds(anzeigesambo.getClock().getSecoundsactNormal()));
		mrb.setDatetime(DateUtils.currentDateTimeMillis());
		mrb.setAdvantage("");
		mrb.setRound(""+anzeigesambo.getMatchroundcomp().getActualRound());
		mrb.setTime(anzeigesambo.getClock().getFormatedDateStringShort());
		mrb.setTotalMatchTime(SetBroadcaster.computeDuration(mrb.getHistory()));
		mrb.setVr1("");
		mrb.setVr2("");
		
		// Add periods
		mrb.getPeriods().clear();
		int rounds = anzeigesambo.getMatchroundcomp().getActualRound();
		// Each period built here takes the current totals, so with two rounds both periods hold
		// identical scores.
		for (int i = 0; i < rounds ; i++) { 
			addRoundPeriod(mrb, anzeigesambo, i , MatchXmlStore.parseFirstPart(message) ); // fill all private list objects for XML generation
		}
	}


	public static void addRoundPeriod(MatchData mrb, Anzeige anzeigesambo, int round, String winner) {
		PeriodInfo period = new PeriodInfo();
		period.setPeriodWinner(winner);
		// The number is the period index plus one, so each period added in one fill gets its own
		// number.
		period.setNumber(""+(round + 1));

		// Aka
	  	CompetitorMatchInfo mciaka = new CompetitorMatchInfo();
		mciaka.setLabel("AKA");
		mciaka.setCompetitorId(anzeigesambo.getAkanr());
		mciaka.setInfo("");
		mciaka.setNumber(1);
		mciaka.setTotalScore(anzeigesambo.getAkaPoints());
		mciaka.setTotalScoreReferee1(anzeigesambo.getAkacomp().getPointsTechnicalAll()); // Technical All
		mciaka.setTotalScoreReferee2(anzeigesambo.getAkacomp().getPointsTechnical()); // Technical 
		mciaka.setTotalScoreReferee3(anzeigesambo.getAkacomp().getPointsHoldDown()); // Holddown
	  	
		// Add Warnings to competitor result entry 
		addWarningPenalty(mciaka, true,anzeigesambo);

	  	
	  	// Ao
		CompetitorMatchInfo mciao = new CompetitorMatchInfo();
		mciao.setLabel("AO");
		mciao.setCompetitorId(anzeigesambo.getAonr());
		mciao.setInfo("");
		mciao.setNumber(2);
		mciao.setTotalScore(anzeigesambo.getAoPoints());
		mciao.setTotalScoreReferee1(anzeigesambo.getAocomp().getPointsTechnicalAll()); // Technical All
		mciao.setTotalScoreReferee2(anzeigesambo.getAocomp().getPointsTechnical()); // Technical 
		mciao.setTotalScoreReferee3(anzeigesambo.getAocomp().getPointsHoldDown()); // Holddown
	  	
		// Add Warnings to competitor result entry 
		addWarningPenalty(mciao, false,anzeigesambo);

	  			

		// Add Aka/Ao to period
		period.getCompetitors().put(1, mciaka);
		period.getCompetitors().put(2, mciao);
		   		
		// Add period(including both competitors w. warnings) to matchresult object
		mrb.getPeriods().add(period);
		
	}	
	
	
	
	
	/**
	 * Adds one entry of type "Warnings" whose level is the warning count of the chosen side; red
	 * selects Aka.
	 */
	public static void addWarningPenalty(CompetitorMatchInfo mci, boolean red , Anzeige anzeigesambo) {
		if(red){
			PenaltyEntry warning = new PenaltyEntry();
			warning.setPenalty(0.0f);
			warning.setLevel(""+anzeigesambo.getAkawarningfoulcomp().getWarningcount());
			warning.setType("Warnings");
			mci.getWarnings().add(warning);
		} else {
			PenaltyEntry warning = new PenaltyEntry();
			warning.setPenalty(0.0f);
			warning.setLevel(""+anzeigesambo.getAowarningfoulcomp().getWarningcount());
			warning.setType("Warnings");
			mci.getWarnings().add(warning);
		}
    }

}
