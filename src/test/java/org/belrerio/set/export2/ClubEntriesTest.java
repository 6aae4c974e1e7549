/*
 * Checks the registration XML built by ClubEntries.buildDocument for two clubs: one athlete is
 * entered in two categories and another in one. Each club element is flattened into a line of
 * name, short name and country. The line then gets each member's first and last name followed by
 * the category texts. The lines are sorted and compared with the expected strings, and the
 * serialized XML is passed as the failure message.
 */
package org.belrerio.set.export2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;
import org.junit.jupiter.api.Test;

/**
 * Registration XML: the entries of the event grouped by club, each club with its nation
 * and its athletes, each athlete with the categories entered.
 */
class ClubEntriesTest {

	@Test
	void entriesGroupedByClub() throws Exception {
		AppSettings.applyDefaults();
		EventFixture.openEvent("clubentries");
		CategoryInfo kumite = EventFixture.category("Kumite -60kg", 18, 35, "m", "");
		CategoryInfo kata = EventFixture.category("Kata Male", 18, 35, "m", "");
		Club nord = EventFixture.club("Dojo Nord", "DN");
		Club sued = EventFixture.club("Karate Sued", "KS");
		org.belrerio.set.model2.Athlete anton = EventFixture.athlete("Adam Anton", "1999-06-01", "m", nord);
		RegistrationQueries.insertIndividualEntry(kumite, anton);
		RegistrationQueries.insertIndividualEntry(kata, anton);
		RegistrationQueries.insertIndividualEntry(kumite, EventFixture.athlete("Bauer Bert", "1999-06-01", "m", sued));

		Document doc = ClubEntries.buildDocument();
		String xml = new XMLOutputter().outputString(doc);
		Element root = doc.getRootElement();
		assertEquals("Open Cup", root.getAttributeValue("event"), xml);
		List<String> clubs = new ArrayList<>();
		for (Object o : root.getChildren("club")) {
			Element club = (Element) o;
			StringBuilder c = new StringBuilder(club.getAttributeValue("name") + "/" + club.getAttributeValue("short") + "/"
					+ club.getAttributeValue("country"));
			for (Object m : club.getChildren("member")) {
				Element member = (Element) m;
				// Athletes are created with the family name first, so "Adam Anton" is expected
				// with first=ANTON and last=ADAM, giving "ANTON ADAM". Likewise "Bauer Bert" gives
				// "BERT BAUER".
				c.append(" " + member.getAttributeValue("first") + " " + member.getAttributeValue("last") + ":");
				for (Object k : member.getChildren("category")) {
					c.append(" " + ((Element) k).getText());
				}
			}
			clubs.add(c.toString());
		}
		// Natural sorting removes any dependence on the order in which clubs appear. Category
		// order within a member is still compared as the document lists it.
		clubs.sort(null);
		assertEquals(List.of("DOJO NORD/DN/GER ANTON ADAM: " + kumite.getCategoryNumber() + " " + kata.getCategoryNumber(),
				"KARATE SUED/KS/GER BERT BAUER: " + kumite.getCategoryNumber()), clubs, xml);
	}
}
