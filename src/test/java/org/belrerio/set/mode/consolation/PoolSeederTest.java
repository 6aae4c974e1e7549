/*
 * Checks that PoolSeeder.seedWinners, called twice for the same pool, leaves one row for that pool
 * in poolsiegerteam. Four teams of one club are entered and DrawWriter writes two pools of two.
 * Settings with mode 29 are passed. The second call swaps winner and runner-up, as a corrected
 * result would. The count selects by category, fieldpos 29 and pool 1.
 */
package org.belrerio.set.mode.consolation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.mode.elimination.auslosung.draw3.persist.DrawWriter;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * Seeding pool winners into the final bracket: a pool seeded again replaces its winner there.
 */
class PoolSeederTest {

	@Test
	void teamPoolSeededAgainReplacesItsWinner() throws Exception {
		// Dialogs are answered automatically so that none blocks the test.
		SwingDriver.answerDialogs();
		EventFixture.openEvent("poolseeder");
		CategoryInfo cat = EventFixture.category("Team Kata", 12, 14, "m", "t");
		Club club = EventFixture.club("Dojo Nord", "DN");
		String[] teams = { "Dojo Nord (1)", "Dojo Nord (2)", "Dojo Nord (3)", "Dojo Nord (4)" };
		for (String team : teams) {
			RegistrationQueries.insertTeamEntry(cat, club, team);
		}
		// two pools of two teams
		DrawWriter.writeDraw(cat, new String[] { "Dojo Nord ", "Dojo Nord " }, new String[] { "(1)", "(2)" },
				new int[] { 1, 2 }, new int[2], new int[2], "1", 0);
		// Each name is a prefix with a trailing space plus a bracketed number, so "Dojo Nord " +
		// "(3)" gives the entry "Dojo Nord (3)". "2" is the pool.
		DrawWriter.writeDraw(cat, new String[] { "Dojo Nord ", "Dojo Nord " }, new String[] { "(3)", "(4)" },
				new int[] { 1, 2 }, new int[2], new int[2], "2", 0);
		CompetitionSettings settings = new CompetitionSettings();
		settings.setMode(29);

		// The fourth argument "1" is the pool being seeded.
		PoolSeeder.seedWinners(cat, team(teams[0]), team(teams[1]), "1", settings);
		// the result of pool 1 is corrected and seeded again
		PoolSeeder.seedWinners(cat, team(teams[1]), team(teams[0]), "1", settings);

		assertEquals(1, EventFixture.count("SELECT mannschaft FROM poolsiegerteam WHERE knr='"
				+ cat.getCategoryNumber() + "' AND fieldpos='29' AND pool='1'"));
	}

	/**
	 * Only the name is set, and the teams are passed to seedWinners by that name.
	 */
	private static Athlete team(String name) {
		Athlete team = new Athlete();
		team.setName(name);
		return team;
	}
}
