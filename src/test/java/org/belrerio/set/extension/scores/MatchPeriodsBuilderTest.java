/*
 * Checks that MatchPeriodsBuilder, given ODF properties naming the wrestling discipline and a
 * match whose judge score rows carry running totals per round, produces one period per row. Each
 * period holds only the points scored within it, which is the difference between that row's totals
 * and the row before.
 */
package org.belrerio.set.extension.scores;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVScoreBean;
import org.junit.jupiter.api.Test;

/** The ODF periods of a wrestling match show what was scored in each period, from the running totals. */
class MatchPeriodsBuilderTest {

	/**
	 * Builds one judge score row with a round label and both sides' running totals as strings, the
	 * form fillPeriods reads from the match.
	 */
	private static TVScoreBean round(String round, String totalA, String totalB) {
		TVScoreBean s = new TVScoreBean();
		s.setRound(round);
		s.setTotalA(totalA);
		s.setTotalB(totalB);
		return s;
	}

	@Test
	void wrestlingPeriodsShowThePointsOfEachPeriod() {
		TVMatchBean match = new TVMatchBean();
		// running totals 4:1, 7:1, 10:2
		match.getJudgeScoresDetail().add(round("1", "4", "1"));
		match.getJudgeScoresDetail().add(round("2", "7", "1"));
		match.getJudgeScoresDetail().add(round("3", "10", "2"));
		OdfProperties prop = new OdfProperties();
		prop.setProperty("odf.discipline.name", "Wrestling");

		MatchPeriodsBuilder periods = new MatchPeriodsBuilder();
		periods.fillPeriods(prop, match);

		assertEquals(3, periods.getPeriods().size());
		// The first period's points equal its totals, 4:1, because no earlier row exists to
		// subtract.
		assertEquals("4:1", periods.getPeriods().get(0).getHomePeriodScore() + ":" + periods.getPeriods().get(0).getAwayPeriodScore());
		// Second period: home 7−4=3, away 1−1=0, so an unchanged total shows as 0.
		assertEquals("3:0", periods.getPeriods().get(1).getHomePeriodScore() + ":" + periods.getPeriods().get(1).getAwayPeriodScore());
		assertEquals("3:1", periods.getPeriods().get(2).getHomePeriodScore() + ":" + periods.getPeriods().get(2).getAwayPeriodScore());
	}
}
