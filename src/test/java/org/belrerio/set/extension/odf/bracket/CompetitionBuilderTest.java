/*
 * Builds DT_BRACKETS data from one round holding one bout and a minimal OdfProperties set. With an
 * empty unit mapper, the first bracket's first item must hold one bout item. When the mapper turns
 * the unit into a code without the phase code, the build must finish within 10 seconds and hold
 * none.
 */
package org.belrerio.set.extension.odf.bracket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVRoundBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVRoundsBean;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The ODF bracket (DT_BRACKETS) of a category is built from its rounds of bouts. */
class CompetitionBuilderTest {

	@BeforeAll
	static void settings() {
		// The defaults are applied once for the whole class, before either build runs.
		AppSettings.applyDefaults();
	}

	/**
	 * Only the unit mapper differs between the tests; every other mapper key is set to an empty
	 * string.
	 */
	private static OdfProperties props(String unitMapper) {
		OdfProperties prop = new OdfProperties();
		prop.setProperty("odf.event", "Kumite -60kg;KUMM60KG");
		prop.setProperty("odf.phase.mapper", "QF;QFNL");
		prop.setProperty("odf.event.unit.mapper", unitMapper);
		prop.setProperty("odf.event.unit.mapper.special", "");
		prop.setProperty("odf.bracket.unit.position.mapper", "");
		prop.setProperty("odf.event.previous.unit.mapper", "");
		return prop;
	}

	/**
	 * The bout's phase "QF" matches both the round type and the phase mapper "QF;QFNL". Unit 0001
	 * and match number 1 identify it.
	 */
	private static TVRoundsBean oneRound(TVMatchBean match) {
		match.setCategoryName("Kumite -60kg");
		match.setPhase("QF");
		match.setEventUnit("0001");
		match.setMatchNumber("1");
		TVRoundBean round = new TVRoundBean();
		round.setRoundType("QF");
		round.getMatches().add(match);
		TVRoundsBean rounds = new TVRoundsBean();
		rounds.getRounds().add(round);
		return rounds;
	}

	@Test
	void firstRoundBoutWithoutCompetitorsIsBuilt() {
		CompetitionBuilder competition = new CompetitionBuilder();
		// A fresh TVMatchBean has no competitors set, and the bout must still become a bracket
		// item.
		competition.buildBrackets(props(""), oneRound(new TVMatchBean()), new CategoryInfo(), true);

		assertEquals(1, competition.getBrackets().get(0).getBracketItems().get(0).getBracketItems().size());
	}

	@Test
	void boutOutsideEveryRoundEndsTheBuild() {
		// the unit mapper gives the bout a unit code without its phase code
		CompetitionBuilder competition = new CompetitionBuilder();
		// assertTimeoutPreemptively runs the build on another thread and fails after 10 seconds,
		// so a build that never ends cannot stall the suite. "QF-0001;SPECIAL0001" maps the unit
		// to a code that does not contain "QFNL".
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> competition.buildBrackets(props("QF-0001;SPECIAL0001"),
				oneRound(new TVMatchBean()), new CategoryInfo(), true));

		assertEquals(0, competition.getBrackets().get(0).getBracketItems().get(0).getBracketItems().size());
	}
}
