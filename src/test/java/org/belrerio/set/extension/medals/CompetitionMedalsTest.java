/*
 * Builds event results and a medal table bean, hands them to CompetitionMedals, and reads the
 * generated MedalStandings element back to check the per-nation and summary medal counts. Each
 * test fills the standings first, then creates the competition root, then appends the standings to
 * it. The two factory helpers build the input rows, and numbers flattens one MedalNumber element
 * into "gold/silver/bronze/total" so that each count can be compared as a single string.
 */
package org.belrerio.set.extension.medals;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.model2.EventResults;
import org.belrerio.set.model2.ResultEntry;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMedalTableBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMedalTablesBean;
import org.jdom.Element;
import org.junit.jupiter.api.Test;

/**
 * ODF DT_MEDALS content: the medal standings count gold, silver and bronze per nation and
 * per gender (M for men's, W for women's, X for mixed categories, TOT for all); the summary leaves
 * out the types without medals.
 */
class CompetitionMedalsTest {

	/**
	 * The category id is the category name's hashCode, so rows with the same category name share
	 * an id. The place is given as text ("1", "2" or "3"), and the team rows pass an empty gender.
	 */
	private static ResultEntry result(String category, String gender, String nation, String place) {
		ResultEntry r = new ResultEntry();
		r.setCategory(category);
		r.setCatId(category.hashCode());
		r.setGender(gender);
		r.setNationShort(nation);
		r.setPlace(place);
		return r;
	}

	/**
	 * The total is computed rather than passed, e.g. Germany's 2 + 1 + 1 gives 4.
	 */
	private static TVMedalTableBean line(String rank, String country, String code, int g, int s, int b) {
		TVMedalTableBean t = new TVMedalTableBean();
		t.setRank(rank);
		t.setCountry(country);
		t.setCountryShort(code);
		t.setGold(g);
		t.setSilver(s);
		t.setBronze(b);
		t.setTotal(g + s + b);
		return t;
	}

	/**
	 * Returns the first MedalNumber child whose Type matches. It returns "none" when no child
	 * matches, so an expected count for a missing type fails as a plain mismatch.
	 */
	private static String numbers(Element parent, String type) {
		for (Object o : parent.getChildren("MedalNumber")) {
			Element n = (Element) o;
			if (n.getAttributeValue("Type").equals(type)) {
				return n.getAttributeValue("Gold") + "/" + n.getAttributeValue("Silver") + "/" + n.getAttributeValue("Bronze") + "/"
						+ n.getAttributeValue("Total");
			}
		}
		return "none";
	}

	@Test
	void medalStandingsPerNationAndGender() {
		EventResults reslist = new EventResults();
		// Kumite -60kg men: AUT gold, GER silver, and two bronzes for GER and AUT. Kata Female:
		// GER gold, AUT silver. Kata Team, with no gender: GER gold. These three categories give
		// the three finished events.
		reslist.setResults(new ArrayList<>(List.of(
				result("Kumite -60kg", "m", "AUT", "1"), result("Kumite -60kg", "m", "GER", "2"),
				result("Kumite -60kg", "m", "GER", "3"), result("Kumite -60kg", "m", "AUT", "3"),
				result("Kata Female", "f", "GER", "1"), result("Kata Female", "f", "AUT", "2"),
				result("Kata Team", "", "GER", "1"))));
		TVMedalTablesBean table = new TVMedalTablesBean();
		// The table fixes the order of the lines: Germany at rank 1, Austria at rank 2.
		table.getMedalsTable().add(line("1", "Germany", "GER", 2, 1, 1));
		table.getMedalsTable().add(line("2", "Austria", "AUT", 1, 1, 1));

		CompetitionMedals competition = new CompetitionMedals();
		// Null is passed where the other test passes the open category's name.
		competition.fillMedalStandingsWithoutProps(table, reslist, null);
		Element root = competition.createCompetition();
		competition.appendMedalStandings(root);

		Element standings = root.getChild("MedalStandings");
		assertEquals("3", standings.getAttributeValue("FinishedEvents"));
		List<?> lines = standings.getChild("MedalsTable").getChildren("MedalLine");
		assertEquals(2, lines.size());
		Element ger = (Element) lines.get(0);
		assertEquals("GER", ger.getAttributeValue("Organisation"));
		assertEquals("GERMANY", ger.getChild("Description").getAttributeValue("OrganisationName"));
		// GER men: silver and bronze from Kumite, giving 0/1/1/2. The Kata Female gold counts
		// under W and the no-gender team gold under X, so the total is 2/1/1/4.
		assertEquals("0/1/1/2", numbers(ger, "M"));
		assertEquals("1/0/0/1", numbers(ger, "W"));
		assertEquals("1/0/0/1", numbers(ger, "X"));
		assertEquals("2/1/1/4", numbers(ger, "TOT"));
		Element aut = (Element) lines.get(1);
		assertEquals("1/0/1/2", numbers(aut, "M"));
		assertEquals("0/1/0/1", numbers(aut, "W"));
		assertEquals("1/1/1/3", numbers(aut, "TOT"));

		Element summary = standings.getChild("MedalSummary");
		// Summary for men: 1 gold, 1 silver and both third places, so 1/1/2/4. Women get 1/1/0/2.
		// The grand total is 3/2/2/7.
		assertEquals("1/1/2/4", numbers(summary, "M"));
		assertEquals("1/1/0/2", numbers(summary, "W"));
		assertEquals("1/0/0/1", numbers(summary, "X"));
		assertEquals("3/2/2/7", numbers(summary, "TOT"));
	}

	@Test
	void openCategoryMedalsGetTheirOwnOpenEntry() {
		EventResults reslist = new EventResults();
		// GER wins the open category and the team event, and AUT is second in the open category.
		reslist.setResults(new ArrayList<>(List.of(
				result("Kumite Open", "m", "GER", "1"), result("Kumite Open", "m", "AUT", "2"),
				result("Kata Team", "", "GER", "1"))));
		TVMedalTablesBean table = new TVMedalTablesBean();
		table.getMedalsTable().add(line("1", "Germany", "GER", 2, 0, 0));
		// Empty values for the event and total-events keys that fillMedalStandings is given.
		OdfProperties prop = new OdfProperties();
		prop.setProperty("odf.event", "");
		prop.setProperty("odf.medals.totalevents", "");
		prop.setProperty("odf.medals.totalevents.finished", "");

		CompetitionMedals competition = new CompetitionMedals();
		// The last argument names "Kumite Open" as the open category.
		competition.fillMedalStandings(prop, table, reslist, "Kumite Open");
		Element root = competition.createCompetition();
		competition.appendMedalStandings(root);

		Element ger = (Element) root.getChild("MedalStandings").getChild("MedalsTable").getChildren("MedalLine").get(0);
		// The team gold counts under X, and the open gold gets its own O entry.
		assertEquals("1/0/0/1", numbers(ger, "X"));
		assertEquals("1/0/0/1", numbers(ger, "O"));
		// the open gold is counted once in the summary total, under its gender
		assertEquals("2/0/0/2", numbers(root.getChild("MedalStandings").getChild("MedalSummary"), "TOT"));
	}
}
