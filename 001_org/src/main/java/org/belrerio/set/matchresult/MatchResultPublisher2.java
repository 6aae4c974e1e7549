/*
 * Publishes a match result when a score-display event arrives: publishMatchResult checks the event
 * code against a fixed set of accepted codes and does nothing for any other code. For an accepted
 * code, fillMatchHeader copies match-level data from the Anzeige display state into the MatchData.
 * It then rebuilds one period per played round through fillRound, which calls fillWarnings once
 * for each competitor. The filled MatchData is turned into an XML document and saved under the
 * match id. When the TCP server or the UDP sender is running, a compact form is also wrapped in a
 * bean, serialized to JSON with Gson and broadcast.
 */
package org.belrerio.set.matchresult;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.jdom.Document;
import org.belrerio.set.match.CompetitorMatchInfo;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchXmlStore;
import org.belrerio.set.match.PenaltyEntry;
import org.belrerio.set.match.PeriodInfo;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.server.set.beans.SETTCPUDPRSSMatchResultBean;
import org.belrerio.set.server.set.sender.SetBroadcaster;
import org.belrerio.set.tatami.TatamiParser;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.setppsanda.anzeige.Anzeige;

/**
 * Stateless holder of static methods; all state lives in the MatchData passed in, which every call
 * mutates in place.
 */
public class MatchResultPublisher2 {

	/**
	 * The message is parsed by MatchXmlStore into a first part (winner) and a third part (result
	 * text), and matchid names both the saved file and the broadcast bean.
	 */
	public static void publishMatchResult(MatchData mrb, Anzeige anzeigesanda, String message, int event, String matchid) {

        // Stays false unless the event equals one of the listed codes, so an unlisted code leaves
        // mrb untouched and sends nothing.
        boolean hastriggerevent = false;
        if (event == 0 || event == 1)
            hastriggerevent = true;
        if (event == 44)
            hastriggerevent = true;
        // Code 146 counts only when the message contains no '[' character, so a message such as "x
        // [y]" with code 146 is ignored.
        if (event == 146 && message.indexOf("[") == -1)
            hastriggerevent = true;
        if (event == 43)
            hastriggerevent = true;
        if (event == 157 || 
        	event == 161 || 
        	event == 165 || 
        	event == 232 || 
        	event == 236 || 
        	event == 99 || 
        	event == 100 || 
        	event == 101 || 
        	event == 241 || 
        	event == 245)
            hastriggerevent = true;
        if (event == 158 || 
        	event == 162 || 
        	event == 166 || 
        	event == 233 || 
        	event == 237 || 
        	event == 102 || 
        	event == 103 || 
        	event == 104 || 
        	event == 242 || 
        	event == 248)
            hastriggerevent = true;
        if (event == 105 || 
        	event == 106 || 
        	event == 107)
            hastriggerevent = true;
        if (event == 108 || 
        	event == 109 || 
        	event == 110)
            hastriggerevent = true;
        if (event == 4)
            hastriggerevent = true;
        if (event == 152)
            hastriggerevent = true;
        if (event == 7)
            hastriggerevent = true;
        if (event == 153)
            hastriggerevent = true;
        if (event == 132)
            hastriggerevent = true;
        if (event == 133)
            hastriggerevent = true;
        if (event == 134)
            hastriggerevent = true;
        if (event == 135)
            hastriggerevent = true;
        if (event == 171)
            hastriggerevent = true;
        if (event == 172)
            hastriggerevent = true;
        if (event == 173)
            hastriggerevent = true;
        if (event == 174)
            hastriggerevent = true;
        if (event == 128)
            hastriggerevent = true;
        if (event == 129)
            hastriggerevent = true;
        if (event == 130)
            hastriggerevent = true;
        if (event == 131)
            hastriggerevent = true;
        if (event == 180)
            hastriggerevent = true;
        if (event == 181)
            hastriggerevent = true;
        if (event == 182)
            hastriggerevent = true;
        if (event == 183)
            hastriggerevent = true;
        if (event == 266)
            hastriggerevent = true;
        if (event == 267)
            hastriggerevent = true;
        if (event == 268)
            hastriggerevent = true;
        if (event == 269)
            hastriggerevent = true;
        if (event == 262)
            hastriggerevent = true;
        if (event == 263)
            hastriggerevent = true;
        if (event == 264)
            hastriggerevent = true;
        if (event == 265)
            hastriggerevent = true;
        if (event == 254)
            hastriggerevent = true;
        if (event == 255)
            hastriggerevent = true;
        if (event == 256)
            hastriggerevent = true;
        if (event == 257)
            hastriggerevent = true;
        if (event == 258)
            hastriggerevent = true;
        if (event == 259)
            hastriggerevent = true;
        if (event == 260)
            hastriggerevent = true;
        if (event == 261)
            hastriggerevent = true;
        if (event == 155 || 
        	event == 156)
            hastriggerevent = true;        
        
        // Every exception in the publish path, including ones thrown by the fill methods, is
        // caught below and only printed, so the caller never learns that saving or broadcasting
        // failed.
        if (hastriggerevent) {
			try {

				fillMatchHeader(mrb, anzeigesanda, message);

				// The saved copy is built with flag true; the broadcast copy below is rebuilt with
				// false, so the file and the network payload come from two separate document
				// builds.
				Document document = mrb.toDocument(true);
				mrb.saveToFile(document, matchid);
				
				// Broadcasting happens if at least one of the two transports is not stopped;
				// saving to file above happens regardless.
				if (!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped() ) {

						document = mrb.toDocument(false);
						String xmlcompact = mrb.toCompactString(document);	
						SETTCPUDPRSSMatchResultBean settcpbean = new SETTCPUDPRSSMatchResultBean();
						settcpbean.setMatchid(matchid);
						settcpbean.setType("MATCHRESULTBEAN");
						// The compact XML string travels in the category field, and the fixed type
						// string lets receivers tell this payload from other bean types.
						settcpbean.setCategory(xmlcompact);
						Gson gson = new GsonBuilder().create();
						String jsonstring = gson.toJson(settcpbean);
						// The target tatami is derived by parsing the configured monitor name, so
						// the same message goes to whichever tatami this instance is set up for.
						MainFrame.getInstance().broadcastMessage(jsonstring, TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
				}

				
			} catch (Exception e) {
				e.printStackTrace();
			}

		}        
	}

	/**
	 * Overwrites the header fields of mrb and replaces its period list; it can be called on its
	 * own, but publishMatchResult always calls it before building a document.
	 */
	public static void fillMatchHeader(MatchData mrb, Anzeige anzeigesanda, String message) {
		
		// Trimmed so surrounding whitespace from the display does not end up in the stored id.
		mrb.setMatchId(anzeigesanda.getMatchid().trim());
		// Rounds won are joined as "red:blue", for example 2 rounds for red and 1 for blue gives
		// "2:1".
		mrb.setResult(anzeigesanda.getMatchroundcomp().getRoundsWonAka() + ":" + anzeigesanda.getMatchroundcomp().getRoundsWonAo());
		mrb.setResultText(MatchXmlStore.parseThirdPart(message));
		// The result type is the third part up to its first space, for example "Points 3:2" gives
		// "Points". A third part without a space makes indexOf return -1, substring throws, and
		// the catch stores an empty type instead.
		try{
			mrb.setResultType(MatchXmlStore.parseThirdPart(message).substring(0, MatchXmlStore.parseThirdPart(message).indexOf(" ")));			
		}
		catch (Exception e) {
			mrb.setResultType("");
		}
		
		mrb.setWinner(MatchXmlStore.parseFirstPart(message));		
		// Always set to the constant "1" here, whatever the actual warning counts are.
		mrb.setTotalMatchWarning("1");
		// The clock value is the display's current normal-clock seconds formatted as minutes and
		// seconds, not the configured round length.
		mrb.setClock(DateUtils.formatMinutesSeconds(anzeigesanda.getClock().getSecoundsactNormal()));
		mrb.setDatetime(DateUtils.currentDateTimeMillis());
		mrb.setAdvantage("");		
		mrb.setRound(""+anzeigesanda.getMatchroundcomp().getActualRound());
		mrb.setTime(anzeigesanda.getClock().getFormatedDateStringShort());
		// Computed from the history already held in mrb, so it reflects whatever history entries
		// were recorded before this call.
		mrb.setTotalMatchTime(SetBroadcaster.computeDuration(mrb.getHistory()));
		
		mrb.setVr1("");
		mrb.setVr2("");
		
		// Clearing first makes repeated publishes rebuild the period list from scratch instead of
		// appending duplicate rounds.
		mrb.getPeriods().clear();
		
		// Capped at the configured number of rounds, for example actual round 4 with 3 configured
		// rounds yields 3 periods; actual round 0 yields no periods.
		int rounds = anzeigesanda.getMatchroundcomp().getActualRound();
		if( rounds > anzeigesanda.getMatchroundcomp().getNumberOfRounds() )
			rounds = anzeigesanda.getMatchroundcomp().getNumberOfRounds();

		// Round indexes are zero-based here, and fillRound turns them into one-based period
		// numbers.
		for(int i = 0 ; i<rounds ; i++){
			fillRound(mrb, anzeigesanda, i);
		}
	}

	/**
	 * Builds one period for the zero-based round index and appends it to mrb, so calls must come
	 * in ascending round order to keep periods in sequence.
	 */
	public static void fillRound(MatchData mrb, Anzeige anzeigesanda, int round) {
		PeriodInfo period = new PeriodInfo();
		
		// A round with no recorded winner yet, such as the round in progress, gets an empty winner
		// string.
		if(anzeigesanda.getMatchroundcomp().getRoundwinner().size()>round){
			period.setPeriodWinner(anzeigesanda.getMatchroundcomp().getRoundwinner().get(round)+"");
		}else{
			period.setPeriodWinner("");
		}
		// Stored as a one-based string, so index 0 becomes period "1".
		period.setNumber((round+1)+"");
		
		CompetitorMatchInfo mciaka = new CompetitorMatchInfo();
		mciaka.setLabel("RED");
		mciaka.setCompetitorId(anzeigesanda.getAkanr());
		mciaka.setInfo("");
		mciaka.setNumber(1);
		// Stored per-round points are used when the round index exists in the list; otherwise the
		// round is treated as live and the current display points are taken.
		if(anzeigesanda.getMatchroundcomp().getAkapoints().size()>round){
			mciaka.setTotalScore(anzeigesanda.getMatchroundcomp().getAkapoints().get(round));
		} else {
			mciaka.setTotalScore(anzeigesanda.getAkaPoints());
		}
		// Judges 1–3 and judges 4–5 sit in separate try blocks, so a round with only three judge
		// scores still records the first three and leaves 4 and 5 unset.
		if(anzeigesanda.getMatchroundcomp().getJudges_akapoints().size()>round){
			try{
				mciaka.setTotalScoreReferee1(anzeigesanda.getMatchroundcomp().getJudges_akapoints().get(round).get(0));
				mciaka.setTotalScoreReferee2(anzeigesanda.getMatchroundcomp().getJudges_akapoints().get(round).get(1));
				mciaka.setTotalScoreReferee3(anzeigesanda.getMatchroundcomp().getJudges_akapoints().get(round).get(2));
			}catch (Exception e) {}
			try{
				mciaka.setTotalScoreReferee4(anzeigesanda.getMatchroundcomp().getJudges_akapoints().get(round).get(3));
				mciaka.setTotalScoreReferee5(anzeigesanda.getMatchroundcomp().getJudges_akapoints().get(round).get(4));
			}catch (Exception e) {}
		} else {
			// In this live fallback the first three judge reads are outside any try, so fewer than
			// three entries throws up to publishMatchResult's catch and nothing is saved or
			// broadcast for that event.
			mciaka.setTotalScoreReferee1(anzeigesanda.getJudgePointsComponent().getAkapoints().get(0).intValue());
			mciaka.setTotalScoreReferee2(anzeigesanda.getJudgePointsComponent().getAkapoints().get(1).intValue());
			mciaka.setTotalScoreReferee3(anzeigesanda.getJudgePointsComponent().getAkapoints().get(2).intValue());
			try{
				mciaka.setTotalScoreReferee4(anzeigesanda.getJudgePointsComponent().getAkapoints().get(3).intValue());
				mciaka.setTotalScoreReferee5(anzeigesanda.getJudgePointsComponent().getAkapoints().get(4).intValue());
			}catch (Exception e) {}
		}
		
		// Red warnings are filled right after the red scores and before the blue competitor is
		// created.
		fillWarnings(mrb, round, mciaka, true, anzeigesanda);
		
		// Built the same way as red but from the ao lists, with label BLUE and number 2.
		CompetitorMatchInfo mciao = new CompetitorMatchInfo();
		mciao.setLabel("BLUE");
		mciao.setCompetitorId(anzeigesanda.getAonr());
		mciao.setInfo("");
		mciao.setNumber(2);
		if(anzeigesanda.getMatchroundcomp().getAopoints().size()>round){		
			mciao.setTotalScore(anzeigesanda.getMatchroundcomp().getAopoints().get(round));
		} else {
			mciao.setTotalScore(anzeigesanda.getAoPoints());
		}
		// Same split as for red: judges 1–3 in one guarded block and optional judges 4–5 in
		// another.
		if(anzeigesanda.getMatchroundcomp().getJudges_aopoints().size()>round){		
			try{
				mciao.setTotalScoreReferee1(anzeigesanda.getMatchroundcomp().getJudges_aopoints().get(round).get(0));
				mciao.setTotalScoreReferee2(anzeigesanda.getMatchroundcomp().getJudges_aopoints().get(round).get(1));
				mciao.setTotalScoreReferee3(anzeigesanda.getMatchroundcomp().getJudges_aopoints().get(round).get(2));
			}catch (Exception e) {}
			try{
				mciao.setTotalScoreReferee4(anzeigesanda.getMatchroundcomp().getJudges_aopoints().get(round).get(3));
				mciao.setTotalScoreReferee5(anzeigesanda.getMatchroundcomp().getJudges_aopoints().get(round).get(4));
			}catch (Exception e) {}
		} else {
			// Same unguarded first three reads as the red fallback, so a short live judge list
			// aborts the whole publish.
			mciao.setTotalScoreReferee1(anzeigesanda.getJudgePointsComponent().getAopoints().get(0).intValue());
			mciao.setTotalScoreReferee2(anzeigesanda.getJudgePointsComponent().getAopoints().get(1).intValue());
			mciao.setTotalScoreReferee3(anzeigesanda.getJudgePointsComponent().getAopoints().get(2).intValue());
			try{
				mciao.setTotalScoreReferee4(anzeigesanda.getJudgePointsComponent().getAopoints().get(3).intValue());
				mciao.setTotalScoreReferee5(anzeigesanda.getJudgePointsComponent().getAopoints().get(4).intValue());
			}catch (Exception e) {}
		}
		fillWarnings(mrb, round, mciao, false,anzeigesanda);
		
		// Map keys match the numbers set on each competitor, 1 for red and 2 for blue.
		period.getCompetitors().put(1, mciaka);
		period.getCompetitors().put(2, mciao);
		
		mrb.getPeriods().add(period);
	}
	
	/**
	 * Appends seven penalty entries to mci in a fixed order, each with penalty 0 and its count as
	 * the level string; red selects the aka lists and counters, otherwise the ao ones are used.
	 */
	public static void fillWarnings(MatchData mrb, int round, CompetitorMatchInfo mci , boolean red,	 	
			Anzeige anzeigesanda
			){

		
		// Both branches use the same order and type labels, so receivers can rely on entry
		// positions for either colour.
		if(red){
			PenaltyEntry exit = new PenaltyEntry();			
			exit.setPenalty(0);			
			// As with scores, a stored per-round count is used when present for this round;
			// otherwise the live counter from the warning/foul component is used.
			if(anzeigesanda.getMatchroundcomp().getAkawarningcount().size()>round){				
				exit.setLevel(""+anzeigesanda.getMatchroundcomp().getAkawarningcount().get(round));
			} else {
				exit.setLevel(""+anzeigesanda.getAkawarningfoulcomp().getWarningcount());
			}
			// The FALL-OFF entry takes its level from the warning count, not from the foul count.
			exit.setType("FALL-OFF");				
			mci.getWarnings().add(exit);
			
			PenaltyEntry warning = new PenaltyEntry();			
			warning.setPenalty(0);			
			if(anzeigesanda.getMatchroundcomp().getAkafoulcount().size()>round){
				warning.setLevel(""+anzeigesanda.getMatchroundcomp().getAkafoulcount().get(round));
			} else {
				warning.setLevel(""+anzeigesanda.getAkawarningfoulcomp().getFoulcount());
			}
			// The WARNING entry takes its level from the foul count, so the names of the counters
			// and the type labels do not line up one to one.
			warning.setType("WARNING");				
			mci.getWarnings().add(warning);
			
			
			PenaltyEntry knockdown = new PenaltyEntry();			
			knockdown.setPenalty(0);			
			if(anzeigesanda.getMatchroundcomp().getAkakdcount().size()>round){
				knockdown.setLevel(""+anzeigesanda.getMatchroundcomp().getAkakdcount().get(round));
			} else {
				knockdown.setLevel(""+anzeigesanda.getAkawarningfoulcomp().getKdcount());
			}
			// The knockdown counter is published under the FORCIBLY COUNTING label.
			knockdown.setType("FORCIBLY COUNTING");				
			mci.getWarnings().add(knockdown);
			
			
			PenaltyEntry kickcount = new PenaltyEntry();			
			kickcount.setPenalty(0);			
			if(anzeigesanda.getMatchroundcomp().getAkakkcount().size()>round){			
				kickcount.setLevel(""+anzeigesanda.getMatchroundcomp().getAkakkcount().get(round));
			} else {
				kickcount.setLevel(""+anzeigesanda.getAkawarningfoulcomp().getKkcount());
			}
			// The kick counter is published under the ADMONITION label.
			kickcount.setType("ADMONITION");				
			mci.getWarnings().add(kickcount);
			
			
			PenaltyEntry fiveseconds = new PenaltyEntry();			
			fiveseconds.setPenalty(0);	
			if(anzeigesanda.getMatchroundcomp().getAkaficesecondspassivitycount().size()>round){				
				fiveseconds.setLevel(""+anzeigesanda.getMatchroundcomp().getAkaficesecondspassivitycount().get(round));
			} else {
				fiveseconds.setLevel(""+anzeigesanda.getAkawarningfoulcomp().getFicesecondspassivitycount());
			}
			fiveseconds.setType("5 SEC. PASSIVE");				
			mci.getWarnings().add(fiveseconds);
			
			
			PenaltyEntry threeseconds = new PenaltyEntry();			
			threeseconds.setPenalty(0);
			if(anzeigesanda.getMatchroundcomp().getAkathresecondsviolationcount().size()>round){				
				threeseconds.setLevel(""+anzeigesanda.getMatchroundcomp().getAkathresecondsviolationcount().get(round));
			} else {
				threeseconds.setLevel(""+anzeigesanda.getAkawarningfoulcomp().getThresecondsviolationcount());
			}
			threeseconds.setType("3 SEC. VIOLATION");				
			mci.getWarnings().add(threeseconds);
			
			
			PenaltyEntry falldown = new PenaltyEntry();			
			falldown.setPenalty(0);
			if(anzeigesanda.getMatchroundcomp().getAkafalldowncount().size()>round){			
				falldown.setLevel(""+anzeigesanda.getMatchroundcomp().getAkafalldowncount().get(round));
			} else {
				falldown.setLevel(""+anzeigesanda.getAkawarningfoulcomp().getFalldowncount());
			}
			falldown.setType("FALL-DOWN");				
			mci.getWarnings().add(falldown);
			
			
			PenaltyEntry falldown1 = new PenaltyEntry();			
			falldown1.setPenalty(0);
			if(anzeigesanda.getMatchroundcomp().getAkafalldown1count().size()>round){
				falldown1.setLevel(""+anzeigesanda.getMatchroundcomp().getAkafalldown1count().get(round));
			} else {
				falldown1.setLevel(""+anzeigesanda.getAkawarningfoulcomp().getFalldown1count());
			}
			// The second fall-down counter is kept separate from the plain FALL-DOWN entry and
			// published under its own label.
			falldown1.setType("FALL-DOWN 1st");				
			mci.getWarnings().add(falldown1);
			
		}else{
			// Blue branch: the same seven entries as red, read from the ao per-round lists with
			// the ao warning/foul component as the live fallback.
			PenaltyEntry exit = new PenaltyEntry();			
			exit.setPenalty(0);			
			if(anzeigesanda.getMatchroundcomp().getAowarningcount().size()>round){				
				exit.setLevel(""+anzeigesanda.getMatchroundcomp().getAowarningcount().get(round));
			}else{
				exit.setLevel(""+anzeigesanda.getAowarningfoulcomp().getWarningcount());
			}
			// Same label-to-counter mapping as the red branch, warning count under FALL-OFF, so
			// both colours stay comparable.
			exit.setType("FALL-OFF");					
			mci.getWarnings().add(exit);
			
			PenaltyEntry warning = new PenaltyEntry();			
			warning.setPenalty(0);
			if(anzeigesanda.getMatchroundcomp().getAofoulcount().size()>round){				
				warning.setLevel(""+anzeigesanda.getMatchroundcomp().getAofoulcount().get(round));
			}else{
				warning.setLevel(""+anzeigesanda.getAowarningfoulcomp().getFoulcount());
			}
			warning.setType("WARNING");					
			mci.getWarnings().add(warning);
			
			
			PenaltyEntry knockdown = new PenaltyEntry();			
			knockdown.setPenalty(0);	
			if(anzeigesanda.getMatchroundcomp().getAokdcount().size()>round){				
				knockdown.setLevel(""+anzeigesanda.getMatchroundcomp().getAokdcount().get(round));
			}else{
				knockdown.setLevel(""+anzeigesanda.getAowarningfoulcomp().getKdcount());
			}			
			knockdown.setType("FORCIBLY COUNTING");					
			mci.getWarnings().add(knockdown);
			
			
			PenaltyEntry kickcount = new PenaltyEntry();			
			kickcount.setPenalty(0);
			if(anzeigesanda.getMatchroundcomp().getAokkcount().size()>round){				
				kickcount.setLevel(""+anzeigesanda.getMatchroundcomp().getAokkcount().get(round));
			}else{
				kickcount.setLevel(""+anzeigesanda.getAowarningfoulcomp().getKkcount());
			}			
			kickcount.setType("ADMONITION");					
			mci.getWarnings().add(kickcount);
			
			
			PenaltyEntry fiveseconds = new PenaltyEntry();			
			fiveseconds.setPenalty(0);	
			if(anzeigesanda.getMatchroundcomp().getAoficesecondspassivitycount().size()>round){			
				fiveseconds.setLevel(""+anzeigesanda.getMatchroundcomp().getAoficesecondspassivitycount().get(round));
			}else{
				fiveseconds.setLevel(""+anzeigesanda.getAowarningfoulcomp().getFicesecondspassivitycount());
			}			
			fiveseconds.setType("5 SEC. PASSIVE");					
			mci.getWarnings().add(fiveseconds);
			
			
			PenaltyEntry threeseconds = new PenaltyEntry();			
			threeseconds.setPenalty(0);	
			if(anzeigesanda.getMatchroundcomp().getAothresecondsviolationcount().size()>round){			
				threeseconds.setLevel(""+anzeigesanda.getMatchroundcomp().getAothresecondsviolationcount().get(round));
			} else {
				threeseconds.setLevel(""+anzeigesanda.getAowarningfoulcomp().getThresecondsviolationcount());
			}			
			threeseconds.setType("3 SEC. VIOLATION");					
			mci.getWarnings().add(threeseconds);
			
			
			PenaltyEntry falldown = new PenaltyEntry();			
			falldown.setPenalty(0);	
			if(anzeigesanda.getMatchroundcomp().getAofalldowncount().size()>round){			
				falldown.setLevel(""+anzeigesanda.getMatchroundcomp().getAofalldowncount().get(round));
			}else{
				falldown.setLevel(""+anzeigesanda.getAowarningfoulcomp().getFalldowncount());
			}						
			falldown.setType("FALL-DOWN");					
			mci.getWarnings().add(falldown);
			
			
			PenaltyEntry falldown1 = new PenaltyEntry();			
			falldown1.setPenalty(0);
			if(anzeigesanda.getMatchroundcomp().getAofalldown1count().size()>round){			
				falldown1.setLevel(""+anzeigesanda.getMatchroundcomp().getAofalldown1count().get(round));
			} else {
				falldown1.setLevel(""+anzeigesanda.getAowarningfoulcomp().getFalldown1count());
			}			
			// Last of the seven entries; adding or reordering entries here needs the same change
			// in the red branch to keep positions aligned.
			falldown1.setType("FALL-DOWN 1st");					
			mci.getWarnings().add(falldown1);									
		}		
	}
}
