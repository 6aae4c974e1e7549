/*
 * Turns the boxing scoreboard's state and a result message into a MatchData. fillMatchData sets
 * the header fields, then discards the old periods and calls addRoundPeriod once per round played.
 * addRoundPeriod builds both corners through competitor and addPenalty. No state is kept;
 * everything is written into the MatchData passed in.
 */
package org.belrerio.set.matchresult;

import java.util.ArrayList;

import org.belrerio.set.match.CompetitorMatchInfo;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchXmlStore;
import org.belrerio.set.match.PenaltyEntry;
import org.belrerio.set.match.PeriodInfo;
import org.belrerio.set.server.set.sender.SetBroadcaster;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.setppboxing.anzeige.Anzeige;

/**
 * Fills the boxing match result from the point panel: the header from the result message and one
 * period per round played with the judges' scores of the round.
 */
public class BoxingSaver {

	public static void fillMatchData(MatchData mrb, Anzeige anzeige, String message) {
		mrb.setMatchId(anzeige.getMatchid().trim());
		mrb.setResult(anzeige.getAkaPoints() + ":" + anzeige.getAoPoints());
		mrb.setResultText(MatchXmlStore.parseThirdPart(message));
		try {
			// The result type is the third part of the message up to its first space, e.g. "Points
			// 5:3" gives "Points". With no space, indexOf returns -1, substring throws, and the
			// type falls back to empty.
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
		// The total time is derived from the history already on mrb, not from the scoreboard
		// clock.
		mrb.setTotalMatchTime(SetBroadcaster.computeDuration(mrb.getHistory()));
		mrb.setVr1("");
		mrb.setVr2("");

		mrb.getPeriods().clear();
		// The count is capped at the configured number of rounds, e.g. actual round 4 with 3
		// rounds gives periods 1 to 3.
		int rounds = Math.min(anzeige.getMatchroundcomp().getActualRound(), anzeige.getMatchroundcomp().getNumberOfRounds());
		for (int i = 0; i < rounds; i++) {
			// Every period gets the match winner, not a winner of its own round.
			addRoundPeriod(mrb, anzeige, i, MatchXmlStore.parseFirstPart(message));
		}
	}

	/** One period; a closed round carries its points and each judge's score (judges 1 to 5). */
	private static void addRoundPeriod(MatchData mrb, Anzeige anzeige, int round, String winner) {
		PeriodInfo period = new PeriodInfo();
		period.setPeriodWinner(winner);
		period.setNumber("" + (round + 1));
		// A round counts as closed when a stored AKA total exists for it. With 2 stored totals,
		// indexes 0 and 1 use them, and index 2 takes the live points and an empty judge list, so
		// it gets no referee scores.
		boolean closed = round < anzeige.getMatchroundcomp().getAkapoints().size();
		period.getCompetitors().put(1, competitor("AKA", 1, anzeige.getAkanr(),
				closed ? anzeige.getMatchroundcomp().getAkapoints().get(round) : anzeige.getAkaPoints(),
				closed ? anzeige.getMatchroundcomp().getJudges_akapoints().get(round) : new ArrayList<Integer>(),
				anzeige.getAkawarningfoulcomp().getWarningcount(), anzeige.getAkawarningfoulcomp().getMinuscount(),
				anzeige.getAkawarningfoulcomp().getKdcount()));
		period.getCompetitors().put(2, competitor("AO", 2, anzeige.getAonr(),
				closed ? anzeige.getMatchroundcomp().getAopoints().get(round) : anzeige.getAoPoints(),
				closed ? anzeige.getMatchroundcomp().getJudges_aopoints().get(round) : new ArrayList<Integer>(),
				anzeige.getAowarningfoulcomp().getWarningcount(), anzeige.getAowarningfoulcomp().getMinuscount(),
				anzeige.getAowarningfoulcomp().getKdcount()));
		mrb.getPeriods().add(period);
	}

	private static CompetitorMatchInfo competitor(String label, int number, int id, int points, ArrayList<Integer> judges,
			int warnings, int minus, int knockdowns) {
		CompetitorMatchInfo mci = new CompetitorMatchInfo();
		mci.setLabel(label);
		mci.setCompetitorId(id);
		mci.setInfo("");
		mci.setNumber(number);
		mci.setTotalScore(points);
		// Judges past the fifth are ignored, and judges that are missing leave their referee
		// fields unset.
		if (judges.size() > 0) mci.setTotalScoreReferee1(judges.get(0));
		if (judges.size() > 1) mci.setTotalScoreReferee2(judges.get(1));
		if (judges.size() > 2) mci.setTotalScoreReferee3(judges.get(2));
		if (judges.size() > 3) mci.setTotalScoreReferee4(judges.get(3));
		if (judges.size() > 4) mci.setTotalScoreReferee5(judges.get(4));
		// The counts passed in are match totals from the foul component, so every period repeats
		// the same values.
		addPenalty(mci, "Warnings", warnings);
		addPenalty(mci, "MinusPoints", minus);
		addPenalty(mci, "KnockDowns", knockdowns);
		return mci;
	}

	private static void addPenalty(CompetitorMatchInfo mci, String type, int count) {
		PenaltyEntry penalty = new PenaltyEntry();
		// Each entry carries its count as the level text, with a fixed penalty value of 0.0.
		penalty.setPenalty(0.0f);
		penalty.setLevel("" + count);
		penalty.setType(type);
		mci.getWarnings().add(penalty);
	}
}
