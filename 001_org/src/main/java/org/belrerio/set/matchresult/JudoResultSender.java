/*
 * Turns judo scoreboard state into a match result that is stored and broadcast.
 * sendJudoEventResult checks the incoming event code, and for a listed code it calls
 * fillJudoMatchData. That call overwrites the header fields of the shared MatchData and rebuilds
 * its period list, calling addJudoRound once per round. Each round attaches one penalty entry per
 * competitor, through addJudoSanctions or addJudoEmptySanctions. The filled MatchData is written
 * to a file under the match id and, while the TCP server or UDP sender runs, sent to listeners as
 * JSON.
 */
package org.belrerio.set.matchresult;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.jdom.Document;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.CompetitorMatchInfo;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchXmlStore;
import org.belrerio.set.match.PeriodInfo;
import org.belrerio.set.match.PenaltyEntry;
import org.belrerio.set.server.set.beans.SETTCPUDPRSSMatchResultBean;
import org.belrerio.set.server.set.sender.SetBroadcaster;
import org.belrerio.set.tatami.TatamiParser;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.setppjudo.anzeigeIS.AnzeigeIS;

/**
 * Send match results via matchresult bean to all listening tcp receivers (if there are some)
 *
 */
public class JudoResultSender {

	/**
	 * mrb is changed in place and reused across events. message is split by MatchXmlStore into
	 * winner and result text. matchid names the saved file and tags the broadcast bean. For a code
	 * outside the list, the method returns without touching mrb or the file.
	 */
	public static void sendJudoEventResult(MatchData mrb, AnzeigeIS anzeige, String message, int event, String matchid){

		//only the events listed here update the stored match result
		boolean hastriggerevent = false;

		// The checks are independent and only ever set the flag, so their order does not matter.
		// For example, event 17 takes the save path, while event 2 matches none of them.
		if((event == 44)||(event == 99)||(event == 100)||(event == 101)||(event == 102)||(event == 103)||(event == 104)) {
			hastriggerevent = true;
		}

		if((event == 105)) {
			hastriggerevent = true;
		}
		
		if((event == 106)) {
			hastriggerevent = true;
		}
		
		if((event == 107)) {
			hastriggerevent = true;
		}
		
		if((event == 108)) {
			hastriggerevent = true;
		}
		
		if((event == 109)) {
			hastriggerevent = true;
		}
		
		if((event == 110)) {
			hastriggerevent = true;
		}
		
		if((event == 9)) {
			hastriggerevent = true;
		}
		
		if((event == 17)) {
			hastriggerevent = true;
		}
		
		if((event == 10)) {
			hastriggerevent = true;
		}
		
		if((event == 18)) {
			hastriggerevent = true;
		}
		
		if((event == 11)) {
			hastriggerevent = true;
		}
		
		if((event == 19)) {
			hastriggerevent = true;
		}
		
		if((event == 135)) {
			hastriggerevent = true;
		}
		
		if((event == 136)) {
			hastriggerevent = true;
		}

		if((event == 12)) {
			hastriggerevent = true;
		}
		
		if((event == 20)) {
			hastriggerevent = true;
		}
		
		if((event == 25)) {
			hastriggerevent = true;
		}
		
		if((event == 33)) {
			hastriggerevent = true;
		}
		
		if((event == 26)) {
			hastriggerevent = true;
		}
		
		if((event == 34)) {
			hastriggerevent = true;
		}
		
		if((event == 27)) {
			hastriggerevent = true;
		}
		
		if((event == 35)) {
			hastriggerevent = true;
		}
		
		if((event == 137)) {
			hastriggerevent = true;
		}
		
		if((event == 138)) {
			hastriggerevent = true;
		}

		if((event == 28)) {
			hastriggerevent = true;
		}
		
		if((event == 36)) {
			hastriggerevent = true;
		}
		
		if((event == 123)||(event == 124)) {
			hastriggerevent = true;
		}
		
		if((event == 0)||(event == 1)) {
			hastriggerevent = true;
		}
		
		if((event == 117)) {
			hastriggerevent = true;
		}
		
		if((event == 119)) {
			hastriggerevent = true;
		}		
		
		if (hastriggerevent){ //send match in history when only match relevant events are triggered
			fillJudoMatchData(mrb, anzeige, message);
			Document document = mrb.toDocument(true);
			mrb.saveToFile(document, matchid);
			// One running transport is enough to broadcast. With both stopped, the result only
			// goes to the file.
			if(!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {
				// The broadcast uses its own document built with false, not the one just saved.
				Document document2 = mrb.toDocument(false);
				String xmlcompact = mrb.toCompactString(document2);
				SETTCPUDPRSSMatchResultBean settcpbean = new SETTCPUDPRSSMatchResultBean();
				settcpbean.setMatchid(matchid);
				settcpbean.setType("MATCHRESULTBEAN");
				// The compact XML travels as the bean's category string, tagged MATCHRESULTBEAN,
				// and Gson serialises the whole bean to JSON.
				settcpbean.setCategory(xmlcompact);
				Gson gson = new GsonBuilder().create();
		        String jsonstring = gson.toJson(settcpbean);
		        // The target is the tatami number parsed from the configured monitor name.
		        MainFrame.getInstance().broadcastMessage(jsonstring, TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));        					
			}				
		}		
	}
		
	/**
	 * Fills every header field from the live scoreboard and the message, then replaces the period
	 * list. Fields that have no judo source, such as advantage and vr1/vr2, are set to empty
	 * strings.
	 */
	public static void fillJudoMatchData(MatchData mrb, AnzeigeIS anzeige, String message){
		
		mrb.setMatchId(anzeige.getMatchid().trim());
		// The result joins the two point totals, so 10 and 1 give "10:1".
		mrb.setResult(anzeige.getAkaPoints() + ":" + anzeige.getAoPoints());
		mrb.setResultText(MatchXmlStore.parseThirdPart(message));
		try{
			// The result type is the text before the first space of the third part, so "win by
			// points" gives "win". With no space, indexOf returns -1, substring throws, and the
			// type falls back to "".
			mrb.setResultType(MatchXmlStore.parseThirdPart(message).substring(0,MatchXmlStore.parseThirdPart(message).indexOf(" ")));
		}
		catch(Exception e){
			mrb.setResultType("");
		}
		mrb.setWinner(MatchXmlStore.parseFirstPart(message));
		mrb.setTotalMatchWarning("1");
		mrb.setClock(DateUtils.formatMinutesSeconds(anzeige.getClock().getSecoundsactNormal()));
		mrb.setDatetime(DateUtils.currentDateTimeMillis());
		mrb.setAdvantage("");
		mrb.setRound("" + anzeige.getMatchroundcomp().getActualRound());
		mrb.setTime(anzeige.getClock().getFormatedDateStringShort());
		// The duration is computed from the history already held in mrb, so it reflects only the
		// entries added before this call.
		mrb.setTotalMatchTime(SetBroadcaster.computeDuration(mrb.getHistory()));
		mrb.setVr1("");
		mrb.setVr2("");
		// Rounds-won counts are used once any round winner is recorded. Before that, both team
		// scores are "0".
		if(anzeige.getMatchroundcomp().getRoundwinner().size()>0){
			mrb.setTeamScore1("" + anzeige.getMatchroundcomp().getRoundsWonAka());
			mrb.setTeamScore2("" + anzeige.getMatchroundcomp().getRoundsWonAo());
		}
		else{
			mrb.setTeamScore1("" + 0);
			mrb.setTeamScore2("" + 0);
		}
				
		// Clearing first makes each event rebuild the periods instead of appending duplicates.
		if(mrb.getPeriods().size()>0){
			mrb.getPeriods().clear();
		}
		
		int rounds = anzeige.getMatchroundcomp().getActualRound();
		
		// The period count is the smaller of the actual round and the configured number of rounds.
		// An actual round of 4 with 3 configured rounds gives periods 1 to 3, and an actual round
		// of 0 gives none.
		for(int i = 0 ; i<rounds && i<anzeige.getMatchroundcomp().getNumberOfRounds() ; i++){
			addJudoRound(mrb, anzeige, i, MatchXmlStore.parseFirstPart(message));
		}
	}	
		
	/**
	 * round is zero-based and indexes the per-round winner and point lists. winner is used only
	 * when that round has no stored result.
	 */
	public static void addJudoRound(MatchData mrb, AnzeigeIS anzeige, int round, String winner){	
		
			PeriodInfo period = new PeriodInfo();
			// A round with a stored winner is finished and uses the stored values. Otherwise the
			// live totals are used. With one stored winner, round 0 reads the lists and round 1
			// reads the live scoreboard.
			if(anzeige.getMatchroundcomp().getRoundwinner().size()>round){
				period.setPeriodWinner("" + anzeige.getMatchroundcomp().getRoundwinner().get(round));
			}
			else{
				period.setPeriodWinner(winner);
			}			
			period.setNumber("" + (round+1));
				
			CompetitorMatchInfo mciaka = new CompetitorMatchInfo();
			mciaka.setLabel("WHITE");
			mciaka.setCompetitorId(anzeige.getAkanr());
			mciaka.setInfo("");
			mciaka.setNumber(1);
			if(anzeige.getMatchroundcomp().getRoundwinner().size()>round){
				mciaka.setTotalScore(anzeige.getMatchroundcomp().getAkapoints().get(round));
				// If a conversion throws, the rest of the three referee fields are skipped, and
				// the period is still added.
				try{
					mciaka.setTotalScoreReferee1(anzeige.getAkacomp().getPointsYukoFromScore(anzeige.getMatchroundcomp().getAkapoints().get(round)));
					mciaka.setTotalScoreReferee2(anzeige.getAkacomp().getPointsWazariFromScore(anzeige.getMatchroundcomp().getAkapoints().get(round)));
					mciaka.setTotalScoreReferee3(anzeige.getAkacomp().getPointsIpponFromScore(anzeige.getMatchroundcomp().getAkapoints().get(round)));
				}
				catch(Exception e1){
				}				 
				// Finished rounds get a penalty entry with an empty level. Only the live round
				// carries the current sanctions count.
				addJudoEmptySanctions(mciaka,true, anzeige);
			}
			else{
				mciaka.setTotalScore(anzeige.getAkaPoints());
				mciaka.setTotalScoreReferee1(anzeige.getAkacomp().getPointsYuko());
				mciaka.setTotalScoreReferee2(anzeige.getAkacomp().getPointsWazari());
				mciaka.setTotalScoreReferee3(anzeige.getAkacomp().getPointsIppon());
				addJudoSanctions(mciaka,true, anzeige);
			}
					
			CompetitorMatchInfo mciao = new CompetitorMatchInfo();
			mciao.setLabel("BLUE");
			mciao.setCompetitorId(anzeige.getAonr());
			mciao.setInfo("");
			mciao.setNumber(2);
			if(anzeige.getMatchroundcomp().getRoundwinner().size()>round){
				mciao.setTotalScore(anzeige.getMatchroundcomp().getAopoints().get(round));
				try{
					mciao.setTotalScoreReferee1(anzeige.getAocomp().getPointsYukoFromScore(anzeige.getMatchroundcomp().getAopoints().get(round)));
					mciao.setTotalScoreReferee2(anzeige.getAocomp().getPointsWazariFromScore(anzeige.getMatchroundcomp().getAopoints().get(round)));
					mciao.setTotalScoreReferee3(anzeige.getAocomp().getPointsIpponFromScore(anzeige.getMatchroundcomp().getAopoints().get(round)));
				}
				catch(Exception e1){
				}	
				addJudoEmptySanctions(mciao,false, anzeige);
			}
			else{
				mciao.setTotalScore(anzeige.getAoPoints());
				mciao.setTotalScoreReferee1(anzeige.getAocomp().getPointsYuko());
				mciao.setTotalScoreReferee2(anzeige.getAocomp().getPointsWazari());
				mciao.setTotalScoreReferee3(anzeige.getAocomp().getPointsIppon());
				addJudoSanctions(mciao,false, anzeige);
			}
					
			// The map keys 1 and 2 match the numbers set on each competitor.
			period.getCompetitors().put(1, mciaka);
			period.getCompetitors().put(2, mciao);
			mrb.getPeriods().add(period);
		}	
		
	/**
	 * red picks the Saka component's sanctions count, otherwise the Sao one. Each call appends one
	 * PENALTY entry with penalty 0, so calling it twice on the same competitor gives two entries.
	 */
	public static void addJudoSanctions(CompetitorMatchInfo mci, boolean red, AnzeigeIS anzeige){
		if(red){
			PenaltyEntry warning = new PenaltyEntry();
			warning.setPenalty(0f);
			warning.setLevel("" + anzeige.getSakacomp().getSanctions());
			warning.setType("PENALTY");
			mci.getWarnings().add(warning);
		}
		else{
			PenaltyEntry warning = new PenaltyEntry();
			warning.setPenalty(0f);
			warning.setLevel("" + anzeige.getSaocomp().getSanctions());
			warning.setType("PENALTY");
			mci.getWarnings().add(warning);
		}	
	}
		
	/**
	 * Adds the same single PENALTY entry as addJudoSanctions, but with an empty level. Both values
	 * of red produce identical entries.
	 */
	public static void addJudoEmptySanctions(CompetitorMatchInfo mci, boolean red, AnzeigeIS anzeige){
		if(red){
			PenaltyEntry warning = new PenaltyEntry();
			warning.setPenalty(0f);
			warning.setLevel("");
			warning.setType("PENALTY");
			mci.getWarnings().add(warning);
		}
		else{
			PenaltyEntry warning = new PenaltyEntry();
			warning.setPenalty(0f);
			warning.setLevel("");
			warning.setType("PENALTY");
			mci.getWarnings().add(warning);
		}	
	}	
	
}
