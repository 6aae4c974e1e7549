/*
 * Keeps a match's result file and network feed in step with the generic scoreboard.
 * sendEventResult filters the event, then calls fillMatchData, which rewrites the MatchData header
 * and periods from the scoreboard and the result message. It then saves the full document under
 * the match id and, if a network sender is running, broadcasts a compact copy as JSON. Periods are
 * built through addRoundPeriod and addPenalty. Nothing is kept between calls.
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
import org.belrerio.set.server.set.beans.SETTCPUDPRSSMatchResultBean;
import org.belrerio.set.server.set.sender.SetBroadcaster;
import org.belrerio.set.tatami.TatamiParser;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.setpp.anzeige.core.CoreEvents;
import org.belrerio.setppgeneric.anzeige.Anzeige;
import org.belrerio.setppgeneric.anzeige.AnzeigeController;

/**
 * Builds the generic match result from the point panel, writes it to a file and broadcasts
 * it, like the result builders of the other sports.
 */
public class GenericSaver {

	/**
	 * Writes and sends the result on the clock, round, new-match, result and winner events and on
	 * every point, warning or foul (60 to 79); other events do nothing.
	 */
	public static void sendEventResult(MatchData mrb, Anzeige anzeige, String message, int event, String matchid) {
		// The point-to-foul part is an inclusive numeric range test, so any event code between
		// those two constants triggers a save.
		boolean hastriggerevent = event == CoreEvents.CLOCK_STOP || event == CoreEvents.CLOCK_START
				|| event == CoreEvents.TIME_OVER || event == CoreEvents.NEW_MATCH || event == CoreEvents.NEW_ROUND
				|| event == AnzeigeController.RESULT || event == AnzeigeController.WINNER_AKA
				|| event == AnzeigeController.WINNER_AO
				|| (event >= AnzeigeController.AKA_POINT_1 && event <= AnzeigeController.AO_FOUL_REMOVE);
		if (hastriggerevent) {
			try {
				fillMatchData(mrb, anzeige, message);
				// The file gets the document built with true. The broadcast below builds a second
				// document with false and sends its compact string.
				Document doc = mrb.toDocument(true);
				mrb.saveToFile(doc, matchid);
				// The result is broadcast if either the TCP server or the UDP sender is running.
				// With both stopped, only the file is written.
				if (!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {
					SETTCPUDPRSSMatchResultBean settcpbean = new SETTCPUDPRSSMatchResultBean();
					settcpbean.setMatchid(matchid);
					settcpbean.setType("MATCHRESULTBEAN");
					settcpbean.setCategory(mrb.toCompactString(mrb.toDocument(false)));
					Gson gson = new GsonBuilder().create();
					// The target tatami number is parsed from the configured monitor name.
					MainFrame.getInstance().broadcastMessage(gson.toJson(settcpbean), TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fills the result header from the panel and the result message ("winner;...;result text")
	 * and adds one period per round played.
	 */
	public static void fillMatchData(MatchData mrb, Anzeige anzeige, String message) {
		mrb.setMatchId(anzeige.getMatchid().trim());
		mrb.setResult(anzeige.getAkaPoints() + ":" + anzeige.getAoPoints());
		mrb.setResultText(MatchXmlStore.parseThirdPart(message));
		try {
			// The type is the result text before its first space, e.g. "Points 5:3" gives
			// "Points". Text without a space makes substring(0, -1) throw, which leaves the type
			// empty.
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
		mrb.setTime(anzeige.getClock().getFormatedDateStringShort());
		mrb.setTotalMatchTime(SetBroadcaster.computeDuration(mrb.getHistory()));
		mrb.setVr1("");
		mrb.setVr2("");

		mrb.getPeriods().clear();
		// Rounds past the configured number are not added, e.g. actual round 5 of 3 gives three
		// periods.
		int rounds = Math.min(anzeige.getMatchroundcomp().getActualRound(), anzeige.getMatchroundcomp().getNumberOfRounds());
		for (int i = 0; i < rounds; i++) {
			addRoundPeriod(mrb, anzeige, i, MatchXmlStore.parseFirstPart(message));
		}
	}

	/** One period: closed rounds carry their stored points, the running round the current ones. */
	private static void addRoundPeriod(MatchData mrb, Anzeige anzeige, int round, String winner) {
		PeriodInfo period = new PeriodInfo();
		period.setPeriodWinner(winner);
		period.setNumber("" + (round + 1));
		// Closed means a stored AKA total exists for this index, and the running round falls back
		// to the live score. AO is read at the same index, so if AO has fewer stored totals, get
		// throws.
		boolean closed = round < anzeige.getMatchroundcomp().getAkapoints().size();

		CompetitorMatchInfo mciaka = new CompetitorMatchInfo();
		mciaka.setLabel("AKA");
		mciaka.setCompetitorId(anzeige.getAkanr());
		mciaka.setInfo("");
		mciaka.setNumber(1);
		mciaka.setTotalScore(closed ? anzeige.getMatchroundcomp().getAkapoints().get(round) : anzeige.getAkaPoints());
		// Warning and foul counts are current match totals, so each period repeats the same
		// values.
		addPenalty(mciaka, "Warnings", anzeige.getAkawarningfoulcomp().getWarningcount());
		addPenalty(mciaka, "Fouls", anzeige.getAkawarningfoulcomp().getFoulcount());

		CompetitorMatchInfo mciao = new CompetitorMatchInfo();
		mciao.setLabel("AO");
		mciao.setCompetitorId(anzeige.getAonr());
		mciao.setInfo("");
		mciao.setNumber(2);
		mciao.setTotalScore(closed ? anzeige.getMatchroundcomp().getAopoints().get(round) : anzeige.getAoPoints());
		addPenalty(mciao, "Warnings", anzeige.getAowarningfoulcomp().getWarningcount());
		addPenalty(mciao, "Fouls", anzeige.getAowarningfoulcomp().getFoulcount());

		period.getCompetitors().put(1, mciaka);
		period.getCompetitors().put(2, mciao);
		mrb.getPeriods().add(period);
	}

	private static void addPenalty(CompetitorMatchInfo mci, String type, int count) {
		PenaltyEntry penalty = new PenaltyEntry();
		// The count goes into the level as text, and the penalty value is always 0.0.
		penalty.setPenalty(0.0f);
		penalty.setLevel("" + count);
		penalty.setType(type);
		mci.getWarnings().add(penalty);
	}
}
