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
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.tatami.TatamiParser;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.setppis.anzeigeIS.AnzeigeIS;
import org.belrerio.setppis.anzeigeIS.constants.MainConstants;

/**
 * Builds a match result from the scoreboard state, stores it as XML under the match id and, when
 * TCP or UDP output runs, broadcasts it as JSON; for matches with several rounds it also stores
 * and sends a copy under "matchid-round".
 */
public class LegacyMatchResultPublisher {

	/**
	 * Only the event codes tested below publish; any other code returns without touching mrb.
	 * Exceptions inside publishing are printed and swallowed, so a failed save or send never
	 * reaches the caller.
	 */
	public static void publishOnEvent(MatchData mrb,AnzeigeIS anzeige, String message, int event, String matchid) {

		boolean hastriggerevent = false;
		
		// only these events store and send the match result
		
		if (event == 0
				|| event == 1) {
			hastriggerevent = true;
		}
		if (event == 44) {
			hastriggerevent = true;
		}
		if (event == 150) {
			hastriggerevent = true;
		}
		if (event == 111) {
			hastriggerevent = true;
		}

		if (event == 43) {
			hastriggerevent = true;
		}
		if (event == 197
				|| event == 198
				|| event == 200
				|| event == 199
				|| event == 201
		) {
			hastriggerevent = true;
		}

		if (event == 207
				|| event == 208
				|| event == 210
				|| event == 209
				|| event == 211
		) {
			hastriggerevent = true;
		}
		
		if (event == 202
				|| event == 203
				|| event == 205
				|| event == 204
				|| event == 206) {
			hastriggerevent = true;
		}
		if (event == 212
				|| event == 213
				|| event == 215
				|| event == 214
				|| event == 216) {
			hastriggerevent = true;
		}

		if (event == 159
				|| event == 160) {
			hastriggerevent = true;
		}

		// The header is filled before the first save so that the stored file and the broadcast
		// carry the same data.
		if (hastriggerevent) {
			try {
				// fill result with id and result points
				fillMatchHeader(mrb, anzeige, message);

				// 1. Print or Trigger Event: Store 
				Document document = mrb.toDocument(true);
				mrb.saveToFile(document, matchid);

				// Sending happens when at least one of the TCP server or UDP sender is running;
				// the file is saved in either case.
				if (MainFrame.getInstance().isSetTcpServerStopped()== false||MainFrame.getInstance().isSetUdpSenderStopped()== false) {
				// send the compact xml to the TCP/UDP output
				Document document2 = mrb.toDocument(false);
				String xmlcompact = mrb.toCompactString(document2);
				
				SETTCPUDPRSSMatchResultBean settcpbean = new SETTCPUDPRSSMatchResultBean();
				settcpbean.setMatchid(matchid);
				settcpbean.setType("MATCHRESULTBEAN");
				settcpbean.setCategory(xmlcompact);
				
				Gson gson = new GsonBuilder().create();
		        String jsonstring = gson.toJson(settcpbean);
		        MainFrame.getInstance().broadcastMessage(jsonstring, TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
				}
				 
				//if there are multiple rounds of a match, kontrol the map of rounds
				//if the map (MatchId, round count exists)
				//then write (save) ALSO an extra match record MatchId-roundcount
				if (MainFrame.getInstance().getRoundMatchMap().containsKey(matchid)) {
					
					// Assumes getRoundCounts holds an entry for every match id in
					// getRoundMatchMap; a missing entry makes this unboxing throw, and the
					// exception is caught below after the main record was already saved.
					int round = MainFrame.getInstance().getRoundCounts().get(matchid);
					
					// The id is changed only for the per-round copy, e.g. match "12" in round 2 is
					// saved and sent as "12-2".
					mrb.setMatchIdValue(matchid+"-"+round);
					
					Document document3 = mrb.toDocument(true);
					mrb.saveToFile(document3, matchid+"-"+round);	

					if (MainFrame.getInstance().isSetTcpServerStopped()== false||MainFrame.getInstance().isSetUdpSenderStopped()== false) {
					// send the compact xml to the TCP/UDP output
					Document document4 = mrb.toDocument(false);
					String xmlcompact = mrb.toCompactString(document4);
					
					SETTCPUDPRSSMatchResultBean settcpbean = new SETTCPUDPRSSMatchResultBean();
					settcpbean.setMatchid(matchid+"-"+round);
					settcpbean.setType("MATCHRESULTBEAN");
					settcpbean.setCategory(xmlcompact);
					
					Gson gson2 = new GsonBuilder().create();
			        String jsonstring2 = gson2.toJson(settcpbean);
			        MainFrame.getInstance().broadcastMessage(jsonstring2, TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
					}

					// Restores the plain id so later events on this shared mrb save under the main
					// match id again; if an exception occurs earlier this line is skipped and the
					// suffixed id stays.
					mrb.setMatchIdValue(matchid);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Copies scoreboard values and the parsed result message into mrb and rebuilds the period list
	 * from scratch.
	 */
	public static void fillMatchHeader(MatchData mrb, AnzeigeIS anzeige, String message) {

		mrb.setMatchId(anzeige.getMatchid().trim());

		// result points
		mrb.setResult(anzeige.getAkaPoints() + ":" + anzeige.getAoPoints());

		// result message as one line
		mrb.setResultText(MatchXmlStore.parseThirdPart(message));

		// If the result text has no space, indexOf returns -1 and substring throws, so the result
		// type becomes empty.
		try {
			// first word of the result message
			mrb.setResultType(MatchXmlStore.parseThirdPart(message).substring(0,
					MatchXmlStore.parseThirdPart(message).indexOf(" ")));
		} catch (Exception e) {
			mrb.setResultType("");
		}

		mrb.setWinner(MatchXmlStore.parseFirstPart(message));

		mrb.setTotalMatchWarning("1");

		// scoreboard "killed" time in round (not on match level)
		mrb.setClock(DateUtils.formatMinutesSeconds(anzeige.getClock()
				.getSecoundsactNormal()));

		// to capture the event also temporal (not only logical resorting of the
		// List/ Array entries)
		mrb.setDatetime(DateUtils.currentDateTimeMillis());

		// Advantage goes to
		mrb.setAdvantage("");

		// scoreboard round in total
		mrb.setRound("" + anzeige.getMatchroundcomp().getActualRound());

		// scoreboard current time not killed actual
		mrb.setTime(anzeige.getClock().getFormatedDateStringShort());

		mrb.setTotalMatchTime(SetBroadcaster.computeDuration(mrb.getHistory()));

		mrb.setVr1("");

		mrb.setVr2("");

		// Clearing first keeps repeated publishes of the same match from piling up periods.
		mrb.getPeriods().clear();
		// one period per round played so far
		int rounds = (anzeige.getMatchroundcomp().getActualRound());
		for (int i = 0; i < rounds; i++) {

			addPeriod(mrb, anzeige, i, MatchXmlStore.parseFirstPart(message));

		}

	}

	/**
	 * Adds one period holding both competitors; the zero-based round argument gives the period
	 * number (round + 1), and every period gets the current totals, not per-round values.
	 */
	public static void addPeriod(MatchData mrb,AnzeigeIS anzeige,
			int round, String winner) {

		PeriodInfo period = new PeriodInfo();

		period.setPeriodWinner(winner);
		period.setNumber("" + (round + 1));

		CompetitorMatchInfo mciaka = new CompetitorMatchInfo();
		mciaka.setLabel(MainConstants.getAKALabelText());
		mciaka.setCompetitorId(anzeige.getAkanr());

		mciaka.setInfo("");
		mciaka.setNumber(1);
		mciaka.setTotalScore(anzeige.getAkaPoints());// is
																			// SUM
																			// (includes
																			// HanteiValues)

		// kendo score types
		mciaka.setTotalScoreReferee1(anzeige.getAkacomp().getKendoScoreType("M"));
		mciaka.setTotalScoreReferee2(anzeige.getAkacomp().getKendoScoreType("K"));
		mciaka.setTotalScoreReferee3(anzeige.getAkacomp().getKendoScoreType("D"));
		mciaka.setTotalScoreReferee4(anzeige.getAkacomp().getKendoScoreType("T"));
		mciaka.setTotalScoreReferee5(anzeige.getAkacomp().getKendoScoreType("H"));

		// The hansoku count is written both as referee score 5 and as a warning entry.
		addHansokuWarning(mciaka, true,anzeige);

		CompetitorMatchInfo mciao = new CompetitorMatchInfo();
		mciao.setLabel(MainConstants.getAOLabelText());
		mciao.setCompetitorId(anzeige.getAonr());

		mciao.setInfo("");
		mciao.setNumber(2);
		mciao.setTotalScore(anzeige.getAoPoints());// is
																			// SUM
																			// (includes
																			// HanteiValues)

		// kendo score types
		mciao.setTotalScoreReferee1(anzeige.getAocomp().getKendoScoreType("M"));
		mciao.setTotalScoreReferee2(anzeige.getAocomp().getKendoScoreType("K"));
		mciao.setTotalScoreReferee3(anzeige.getAocomp().getKendoScoreType("D"));
		mciao.setTotalScoreReferee4(anzeige.getAocomp().getKendoScoreType("T"));
		mciao.setTotalScoreReferee5(anzeige.getAocomp().getKendoScoreType("H"));

		addHansokuWarning(mciao, false,anzeige);

		period.getCompetitors().put(1, mciaka);// first red (aka)
		period.getCompetitors().put(2, mciao);// then blue (ao)

		mrb.getPeriods().add(period);

	}

	/**
	 * Stores the "H" kendo score type of the chosen side as the level of a single HANSOKU warning
	 * with penalty 0.
	 */
	public static void addHansokuWarning(CompetitorMatchInfo mci, boolean red, AnzeigeIS anzeige) {
		// the hansoku count of the competitor becomes a warning entry
		
		if (red) {
			PenaltyEntry warning = new PenaltyEntry();
			warning.setPenalty(0);
			warning.setLevel(""+anzeige.getAkacomp().getKendoScoreType("H"));
			warning.setType("HANSOKU");
			mci.getWarnings().add(warning);
		} else {
			PenaltyEntry warning = new PenaltyEntry();
			warning.setPenalty(0);
			warning.setLevel(""+anzeige.getAocomp().getKendoScoreType("H"));
			warning.setType("HANSOKU");
			mci.getWarnings().add(warning);
		}

	}

}
