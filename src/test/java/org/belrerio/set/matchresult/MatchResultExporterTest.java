/*
 * Checks MatchResultExporter.listMatches for a competitor whose opponent's club name has no short
 * form in brackets. Both athletes are registered. A mitschrifteinzel row links the event, category
 * and Anton to an encoded match id. The bout's data is stored through MatchInfoDao under the same
 * id: result, winner and one period naming both sides by registration number. listMatches must
 * then return one row whose fourth item is the opponent's club in capitals and whose sixth item is
 * the result.
 */
package org.belrerio.set.matchresult;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.MatchInfoDao;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.match.CompetitorMatchInfo;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.match.PeriodInfo;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.wizard.SwingDriver;
import org.belrerio.set.worker.DatabaseManager;
import org.junit.jupiter.api.Test;

/** The bouts of a competitor (TV competitor info) list each opponent with name and club. */
class MatchResultExporterTest {

	/**
	 * Fills only the competitor id, taken from the registration number, and the side number, which
	 * is also the key used in the period's map.
	 */
	private static CompetitorMatchInfo side(Athlete ath, int number) {
		CompetitorMatchInfo c = new CompetitorMatchInfo();
		c.setCompetitorId(ath.getRegistrationNumber());
		c.setNumber(number);
		return c;
	}

	@Test
	void opponentOfAClubWithoutBracketsIsListed() throws Exception {
		AppSettings.applyDefaults();
		SwingDriver.answerDialogs();
		EventFixture.openEvent("matchresultexporter");
		CategoryInfo cat = EventFixture.category("Kumite U21", 18, 21, "m", "");
		Athlete anton = EventFixture.athlete("Anton Adam", "2010-06-01", "m", EventFixture.club("Dojo 0", "D0"));
		Club plain = new Club();
		plain.setName("Dojo Nord"); // a club name without "(short)"
		// The nation is looked up by name, so "Germany" must exist in the event database.
		plain.setNationId(NationDao.findNationByName("Germany").getId());
		ClubQueries.insertClub(plain);
		// The club is read back by name, so the athlete refers to the stored club.
		Athlete bert = EventFixture.athlete("Bert Bauer", "2010-06-01", "m", ClubQueries.findClubByName("Dojo Nord"));
		RegistrationQueries.insertIndividualEntry(cat, anton);
		RegistrationQueries.insertIndividualEntry(cat, bert);

		// The same id goes into the table row and the stored bout data, which is how the two are
		// matched.
		String matchid = MatchIdCodec.encodeMatchId(cat.getCategoryNumber(), 1, 0, 1, 1);
		DatabaseManager.executeUpdatePrepared(true,
				"INSERT INTO mitschrifteinzel (vernr, knr, nnr, matchid) VALUES (?,?,?,?)",
				EventData.getInstance().getNumber(), cat.getCategoryNumber(), anton.getRegistrationNumber(), matchid);
		MatchData bout = new MatchData();
		bout.setMatchId(matchid);
		bout.setResult("4:2");
		bout.setWinner("1");
		PeriodInfo period = new PeriodInfo();
		period.setNumber("1");
		period.getCompetitors().put(1, side(anton, 1));
		period.getCompetitors().put(2, side(bert, 2));
		bout.getPeriods().add(period);
		// The bout is turned into a document and then a compact string, and that text is what gets
		// stored.
		MatchInfoDao.saveMatchInfo(matchid, bout.toCompactString(bout.toDocument(false)));

		ArrayList<ArrayList<String>> bouts = MatchResultExporter.listMatches(anton.getRegistrationNumber(),
				cat.getCategoryNumber());
		assertEquals(1, bouts.size(), bouts.toString());
		// Item 3 is the opponent's club and item 5 the result.
		assertEquals("DOJO NORD", bouts.get(0).get(3), bouts.toString());
		assertEquals("4:2", bouts.get(0).get(5), bouts.toString());
	}
}
