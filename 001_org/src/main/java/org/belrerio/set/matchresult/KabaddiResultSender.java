/*
 * Builds and publishes a kabaddi match result from the scoreboard state. sendKabaddiEventResult
 * checks the event code, and for a listed code it calls fillKabaddiMatchData. That call sets the
 * header fields of the shared MatchData and rebuilds one period per played round through
 * addKabaddiRound, and each competitor gets seven counter entries from addKabaddiWarnings. The
 * result is then saved to a file under the match id and, while the TCP server or UDP sender runs,
 * broadcast as JSON. The whole save-and-send step runs inside one try block.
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
import org.belrerio.setppkabaddi.anzeige.Anzeige;
import org.belrerio.setppkabaddi.anzeige.constants.MainConstants;

/**
 * Send match results via matchresult bean to all listening tcp receivers (if there are some)
 *
 */
public class KabaddiResultSender {

	/**
	 * mrb is mutated in place. message supplies the winner and result text, and matchid names the
	 * file and tags the bean. For an unlisted code, mrb and the file stay as they were.
	 */
	public static void sendKabaddiEventResult(MatchData mrb, Anzeige anzeigekabaddi, String message, int event, String matchid){
		  
		//only the events listed here update the stored match result
		boolean hastriggerevent = false;

		// The checks only set the flag and never clear it, so their order is irrelevant. For
		// example, 205 and 250 trigger, while 2 does not.
		if((event == 0)||(event == 1)){
			hastriggerevent = true;
		}
		
		if((event == 205)||(event == 206)) {
			hastriggerevent = true;
		}
		
		if((event == 44)){
			hastriggerevent = true;
		}
		
		if((event == 129)){
			hastriggerevent = true;
		}
		
		if((event == 140)){
			hastriggerevent = true;
		}
		
		if((event == 43)){
			hastriggerevent = true;
		}
		
		if((event == 212) || (event == 213)) {
			hastriggerevent = true;
		}
		
		if((event == 215) || (event == 216)) {
			hastriggerevent = true;
		}
		
		if((event == 136) || (event == 137)){
			hastriggerevent = true;
		}
		
		if((event == 138) || (event == 139)){
			hastriggerevent = true;
		}
		
		if((event == 188)){
			hastriggerevent = true;
		}
		
		if((event == 189)){
			hastriggerevent = true;
		}
		
		if((event == 190)){
			hastriggerevent = true;
		}
		
		if((event == 191)){
			hastriggerevent = true;
		}
		
		if((event == 192)){
			hastriggerevent = true;
		}
		
		if((event == 193)){
			hastriggerevent = true;
		}
		
		if((event == 194)){
			hastriggerevent = true;
		}
		
		if((event == 195)){
			hastriggerevent = true;
		}
		
		if((event == 220)){
			hastriggerevent = true;
		}
		
		if((event == 221)){
			hastriggerevent = true;
		}
		
		if((event == 222)){
			hastriggerevent = true;
		}
		
		if((event == 223)){
			hastriggerevent = true;
		}
		
		if((event == 224)){
			hastriggerevent = true;
		}
		
		if((event == 225)){
			hastriggerevent = true;
		}
		
		if((event == 226)){
			hastriggerevent = true;
		}
		
		if((event == 227)){
			hastriggerevent = true;
		}
		
		if((event == 134) || (event == 135)){
			hastriggerevent = true;
		}
		
		if((event == 239)){
			hastriggerevent = true;
		}
		
		if((event == 240)){
			hastriggerevent = true;
		}
		
		if((event == 241)){
			hastriggerevent = true;
		}
		
		if((event == 242)){
			hastriggerevent = true;
		}
		
		if((event == 243)){
			hastriggerevent = true;
		}
		
		if((event == 244)){
			hastriggerevent = true;
		}
		
		if((event == 245)){
			hastriggerevent = true;
		}
		
		if((event == 246)){
			hastriggerevent = true;
		}
		
		if((event == 247)){
			hastriggerevent = true;
		}
		
		if((event == 248)){
			hastriggerevent = true;
		}
		
		if((event == 249)){
			hastriggerevent = true;
		}
		
		if((event == 250)){
			hastriggerevent = true;
		}
		
		if (hastriggerevent){ //send match in history when only match relevant events are triggered
			// Any exception from filling, saving or broadcasting is printed and not rethrown, so
			// the caller carries on. A failure partway can leave mrb partly filled and the file
			// not rewritten.
			try{
			fillKabaddiMatchData(mrb, anzeigekabaddi, message);
			Document document = mrb.toDocument(true);
			mrb.saveToFile(document, matchid);
			// Broadcasting needs only one of the two transports to be running.
			if(!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {
				Document document2 = mrb.toDocument(false);
				String xmlcompact = mrb.toCompactString(document2);
				SETTCPUDPRSSMatchResultBean settcpbean = new SETTCPUDPRSSMatchResultBean();
				settcpbean.setMatchid(matchid);
				settcpbean.setType("MATCHRESULTBEAN");
				// The compact XML is carried in the bean's category field under type
				// MATCHRESULTBEAN, and Gson serialises the bean.
				settcpbean.setCategory(xmlcompact);
				Gson gson = new GsonBuilder().create();
		        String jsonstring = gson.toJson(settcpbean);
		        // The tatami number comes from parsing the configured monitor name.
		        MainFrame.getInstance().broadcastMessage(jsonstring, TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));        					
			}	
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}		
	}
	
	/**
	 * Overwrites the header fields and then rebuilds the period list. Unlike the judo variant, no
	 * team scores are set here.
	 */
	public static void fillKabaddiMatchData(MatchData mrb, Anzeige anzeigekabaddi, String message){
		
		mrb.setMatchId(anzeigekabaddi.getMatchid().trim());
		// The result joins the two totals, so 23 and 19 give "23:19".
		mrb.setResult(anzeigekabaddi.getAkaPoints() + ":" + anzeigekabaddi.getAoPoints());
		mrb.setResultText(MatchXmlStore.parseThirdPart(message));
		try{
			// The type is the third part up to its first space, e.g. "all out" gives "all". Text
			// with no space makes substring throw, and the catch sets "".
			mrb.setResultType(MatchXmlStore.parseThirdPart(message).substring(0,MatchXmlStore.parseThirdPart(message).indexOf(" ")));
		}
		catch(Exception e){
			mrb.setResultType("");
		}
		mrb.setWinner(MatchXmlStore.parseFirstPart(message));
		mrb.setTotalMatchWarning("1");
		mrb.setClock(DateUtils.formatMinutesSeconds(anzeigekabaddi.getClock().getSecoundsactNormal()));
		mrb.setDatetime(DateUtils.currentDateTimeMillis());
		mrb.setAdvantage("");
		mrb.setRound("" + anzeigekabaddi.getMatchroundcomp().getActualRound());
		mrb.setTime(anzeigekabaddi.getClock().getFormatedDateStringShort());
		// The duration is derived from the history already stored in mrb at the time of this call.
		mrb.setTotalMatchTime(SetBroadcaster.computeDuration(mrb.getHistory()));
		mrb.setVr1("");
		mrb.setVr2("");
				
		// Clearing first keeps repeated events from stacking copies of the same periods.
		if(mrb.getPeriods().size()>0){
			mrb.getPeriods().clear();
		}
		
		int rounds = anzeigekabaddi.getMatchroundcomp().getActualRound();
		
		// One period is made per round up to the actual round, with no cap from a configured round
		// count. An actual round of 0 leaves the list empty.
		for(int i = 0 ; i<rounds; i++){
			addKabaddiRound(mrb, anzeigekabaddi, i, MatchXmlStore.parseFirstPart(message));
		}
	}	
		
	/**
	 * The zero-based round argument gives the period label (round + 1). Every period gets the
	 * current scores, so three rounds give periods labelled "1" to "3" with identical scores.
	 */
	public static void addKabaddiRound(MatchData mrb, Anzeige anzeige, int round, String winner){	
		
			PeriodInfo period = new PeriodInfo();

			// Each period gets the match-level winner passed in, not a per-round one.
			period.setPeriodWinner(winner);
			period.setNumber("" + (round + 1));
				
			CompetitorMatchInfo mciaka = new CompetitorMatchInfo();
			// The labels AKA and AO with numbers 1 and 2 identify the sides in the output. The map
			// keys below use the same numbers.
			mciaka.setLabel("AKA");
			mciaka.setCompetitorId(anzeige.getAkanr());
			mciaka.setInfo("");
			mciaka.setNumber(1);
			mciaka.setTotalScore(anzeige.getAkaPoints());
			// The first five score options, in index order, feed referee fields 1 to 5. If the
			// options array has fewer than five entries, an ArrayIndexOutOfBoundsException is
			// thrown and caught in sendKabaddiEventResult.
			mciaka.setTotalScoreReferee1(anzeige.getAkacomp().getScoresType(MainConstants.getScoreOptions()[0]));
			mciaka.setTotalScoreReferee2(anzeige.getAkacomp().getScoresType(MainConstants.getScoreOptions()[1]));
			mciaka.setTotalScoreReferee3(anzeige.getAkacomp().getScoresType(MainConstants.getScoreOptions()[2]));
			mciaka.setTotalScoreReferee4(anzeige.getAkacomp().getScoresType(MainConstants.getScoreOptions()[3]));
			mciaka.setTotalScoreReferee5(anzeige.getAkacomp().getScoresType(MainConstants.getScoreOptions()[4]));
			// Appends this side's seven counter entries after the scores are set.
			addKabaddiWarnings(mciaka,true, anzeige);			
			
					
			CompetitorMatchInfo mciao = new CompetitorMatchInfo();
			mciao.setLabel("AO");
			mciao.setCompetitorId(anzeige.getAonr());
			mciao.setInfo("");
			mciao.setNumber(2);
			mciao.setTotalScore(anzeige.getAoPoints());
			// The blue side reads the same five score options from its own component.
			mciao.setTotalScoreReferee1(anzeige.getAocomp().getScoresType(MainConstants.getScoreOptions()[0]));
			mciao.setTotalScoreReferee2(anzeige.getAocomp().getScoresType(MainConstants.getScoreOptions()[1]));
			mciao.setTotalScoreReferee3(anzeige.getAocomp().getScoresType(MainConstants.getScoreOptions()[2]));
			mciao.setTotalScoreReferee4(anzeige.getAocomp().getScoresType(MainConstants.getScoreOptions()[3]));
			mciao.setTotalScoreReferee5(anzeige.getAocomp().getScoresType(MainConstants.getScoreOptions()[4]));
			addKabaddiWarnings(mciao,false, anzeige);
					
			// Key 1 is AKA and key 2 is AO, matching the numbers set on each competitor.
			period.getCompetitors().put(1, mciaka);
			period.getCompetitors().put(2, mciao);
			mrb.getPeriods().add(period);
		}	
		
	/**
	 * Appends seven entries in a fixed order: Warnings, Fouls, Timeouts, Substitutions, GC, YC,
	 * RC. Each has penalty 0 and the count as its level string, so 3 fouls give level "3". red
	 * reads the Aka warning/foul component, otherwise the Ao one.
	 */
	public static void addKabaddiWarnings(CompetitorMatchInfo mci, boolean red, Anzeige anzeigekabaddi){
		
		if(red){

			PenaltyEntry penaltywarnings = new PenaltyEntry();
			penaltywarnings.setPenalty(0f);
			penaltywarnings.setLevel("" + anzeigekabaddi.getAkawarningfoulcomp().getWarningcount());
			penaltywarnings.setType("Warnings");
			mci.getWarnings().add(penaltywarnings);

			// Repeated calls on the same competitor append another seven entries rather than
			// updating the existing ones.
			PenaltyEntry penaltyfouls = new PenaltyEntry();
			penaltyfouls.setPenalty(0f);
			penaltyfouls.setLevel("" + anzeigekabaddi.getAkawarningfoulcomp().getFoulcount());
			penaltyfouls.setType("Fouls");
			mci.getWarnings().add(penaltyfouls);			

			PenaltyEntry penaltytos = new PenaltyEntry();
			penaltytos.setPenalty(0f);
			penaltytos.setLevel("" + anzeigekabaddi.getAkawarningfoulcomp().getTocount());
			penaltytos.setType("Timeouts");
			mci.getWarnings().add(penaltytos);			

			PenaltyEntry penaltysubstitutions = new PenaltyEntry();
			penaltysubstitutions.setPenalty(0f);
			penaltysubstitutions.setLevel("" + anzeigekabaddi.getAkawarningfoulcomp().getSubcount());
			penaltysubstitutions.setType("Substitutions");
			mci.getWarnings().add(penaltysubstitutions);		

			PenaltyEntry penaltygc = new PenaltyEntry();
			penaltygc.setPenalty(0f);
			penaltygc.setLevel("" + anzeigekabaddi.getAkawarningfoulcomp().getGccount());
			penaltygc.setType("GC");
			mci.getWarnings().add(penaltygc);		

			PenaltyEntry penaltyyc = new PenaltyEntry();
			penaltyyc.setPenalty(0f);
			penaltyyc.setLevel("" + anzeigekabaddi.getAkawarningfoulcomp().getYccount());
			penaltyyc.setType("YC");
			mci.getWarnings().add(penaltyyc);		

			PenaltyEntry penaltyrc = new PenaltyEntry();
			penaltyrc.setPenalty(0f);
			penaltyrc.setLevel("" + anzeigekabaddi.getAkawarningfoulcomp().getRccount());
			penaltyrc.setType("RC");
			mci.getWarnings().add(penaltyrc);				
					
			
		}
		else{
			
			// The Ao branch writes the same seven types in the same order, so receivers can rely
			// on position as well as type.
			PenaltyEntry penaltywarnings = new PenaltyEntry();
			penaltywarnings.setPenalty(0f);
			penaltywarnings.setLevel("" + anzeigekabaddi.getAowarningfoulcomp().getWarningcount());
			penaltywarnings.setType("Warnings");
			mci.getWarnings().add(penaltywarnings);

			PenaltyEntry penaltyfouls = new PenaltyEntry();
			penaltyfouls.setPenalty(0f);
			penaltyfouls.setLevel("" + anzeigekabaddi.getAowarningfoulcomp().getFoulcount());
			penaltyfouls.setType("Fouls");
			mci.getWarnings().add(penaltyfouls);			

			PenaltyEntry penaltytos = new PenaltyEntry();
			penaltytos.setPenalty(0f);
			penaltytos.setLevel("" + anzeigekabaddi.getAowarningfoulcomp().getTocount());
			penaltytos.setType("Timeouts");
			mci.getWarnings().add(penaltytos);			

			PenaltyEntry penaltysubstitutions = new PenaltyEntry();
			penaltysubstitutions.setPenalty(0f);
			penaltysubstitutions.setLevel("" + anzeigekabaddi.getAowarningfoulcomp().getSubcount());
			penaltysubstitutions.setType("Substitutions");
			mci.getWarnings().add(penaltysubstitutions);		

			PenaltyEntry penaltygc = new PenaltyEntry();
			penaltygc.setPenalty(0f);
			penaltygc.setLevel("" + anzeigekabaddi.getAowarningfoulcomp().getGccount());
			penaltygc.setType("GC");
			mci.getWarnings().add(penaltygc);		

			PenaltyEntry penaltyyc = new PenaltyEntry();
			penaltyyc.setPenalty(0f);
			penaltyyc.setLevel("" + anzeigekabaddi.getAowarningfoulcomp().getYccount());
			penaltyyc.setType("YC");
			mci.getWarnings().add(penaltyyc);		

			// RC is always the last of the seven entries for either side.
			PenaltyEntry penaltyrc = new PenaltyEntry();
			penaltyrc.setPenalty(0f);
			penaltyrc.setLevel("" + anzeigekabaddi.getAowarningfoulcomp().getRccount());
			penaltyrc.setType("RC");
			mci.getWarnings().add(penaltyrc);				
		}
	}	

}
