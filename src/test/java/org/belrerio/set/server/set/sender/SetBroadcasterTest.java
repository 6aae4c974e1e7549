/*
 * Tests how SetBroadcaster.sendMatch fills the bean it is given. One test builds a category with
 * four athletes in two drawn pools, a short name and a draw mode, then checks the short name and
 * phase for the first bout of pool 1. The other test passes a club whose name has no bracketed
 * short part. Each send writes into a new bean, so every assertion reads what that one call set.
 */
package org.belrerio.set.server.set.sender;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.mode.elimination.auslosung.draw3.persist.DrawWriter;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.server.set.beans.SETTCPUDPRSSBean;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * The match message of a bout carries the category's short name and a phase worked out from the
 * number of drawn pools and the draw mode (1, 2: round robin) of the category in the event.
 */
class SetBroadcasterTest {

	@Test
	void phaseAndShortNameComeFromTheCategorysDrawAndSettings() throws Exception {
		AppSettings.applyDefaults();
		AppSettings.setMonitorName("Tatami 1"); // the scoring computer's area
		SwingDriver.answerDialogs();
		EventFixture.openEvent("broadcast");
		CategoryInfo cat = EventFixture.category("Kumite U18", 16, 18, "m", "");
		String[] names = { "Anton Adam", "Bert Bauer", "Carl Cron", "Dirk Dorn" };
		String[] first = new String[4];
		String[] last = new String[4];
		for (int i = 0; i < names.length; i++) {
			Club club = EventFixture.club("Dojo " + i, "D" + i);
			RegistrationQueries.insertIndividualEntry(cat, EventFixture.athlete(names[i], "2011-06-01", "m", club));
			// The first name is the text before the first space, and the last name is the rest
			// plus the club short in brackets; Anton Adam of D0 gives Anton and Adam (D0).
			first[i] = names[i].substring(0, names[i].indexOf(' '));
			last[i] = names[i].substring(names[i].indexOf(' ') + 1) + " (D" + i + ")";
		}
		// two pools of two
		DrawWriter.writeDraw(cat, new String[] { first[0], first[1] }, new String[] { last[0], last[1] },
				new int[] { 1, 2 }, new int[] { 0, 0 }, new int[] { 0, 0 }, "1", 0);
		// Pool "2" holds the third and fourth athletes; with pool 1 written above, the category
		// has two drawn pools.
		DrawWriter.writeDraw(cat, new String[] { first[2], first[3] }, new String[] { last[2], last[3] },
				new int[] { 1, 2 }, new int[] { 0, 0 }, new int[] { 0, 0 }, "2", 0);
		CompetitionSettings settings = CategoryDao2.loadCategory(cat.getCategoryNumber());
		settings.setShortName("M-U18");
		CategoryDao2.updateCategoryDetails(settings);
		settings.setRoundRobin(1); // round robin
		CategoryDao2.updateRoundRobin(settings);

		// The same id is sent again after the draw mode changes, so only the mode differs between
		// the two phase checks.
		String matchid = MatchIdCodec.encodeMatchId(cat.getCategoryNumber(), 1, 0, 1, 1); // first bout of pool 1
		SETTCPUDPRSSBean bean = send(matchid, cat);
		assertEquals("M-U18", bean.getCategoryShort());
		assertEquals("ROUND ROBIN POOL 1", bean.getPhase());

		// Only the stored draw mode changes here, and the phase moves from the round-robin text to
		// an elimination round text.
		settings.setRoundRobin(3); // elimination without repechage
		CategoryDao2.updateRoundRobin(settings);
		assertEquals("ROUND OF 32 POOL 1", send(matchid, cat).getPhase());
	}

	@Test
	void clubWithoutBracketIsSentAsItsWholeName() throws Exception {
		AppSettings.applyDefaults();
		AppSettings.setMonitorName("Tatami 1");
		SwingDriver.answerDialogs();
		EventFixture.openEvent("broadcastclub");
		CategoryInfo cat = EventFixture.category("Kumite U21", 18, 21, "m", "");
		Club club = new Club();
		club.setName("Dojo Ost"); // no "(short)" part
		// The club goes in as the fourth argument of sendMatch; with no "(short)" part, its whole
		// name arrives in teamA in upper case.
		SETTCPUDPRSSBean bean = new SETTCPUDPRSSBean();
		SetBroadcaster.sendMatch(MatchIdCodec.encodeMatchId(cat.getCategoryNumber(), 1, 0, 1, 1), null, null, club, null, null,
				null, cat, 0, 0, "2:00", 1, 1, "", "", "", 0, 0, "", "", bean);
		assertEquals("DOJO OST", bean.getTeamA());
	}

	/**
	 * Sends with null players and clubs and fixed clock and score values, so the checked fields
	 * rest on the match id and the category.
	 */
	private static SETTCPUDPRSSBean send(String matchid, CategoryInfo cat) {
		SETTCPUDPRSSBean bean = new SETTCPUDPRSSBean();
		SetBroadcaster.sendMatch(matchid, null, null, null, null, null, null, cat, 0, 0, "2:00", 1, 1, "", "", "", 0, 0, "",
				"", bean);
		return bean;
	}
}
