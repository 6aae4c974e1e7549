/*
 * Fills a Properties object with general.* keys, loads it into General, sets its name and
 * serializes it with Gson. The test then checks the JSON field names and values. Lower-case
 * suffixes such as "1l" and "1s" in the keys appear as "1L" and "1S" in the nested description
 * objects. The competition values sit in a nested object under "Competiton".
 */
package org.belrerio.set.extension.jsoninterfacemedgames.general;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Properties;

import org.junit.jupiter.api.Test;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/** The general block of the games JSON messages as it is read from the data service properties. */
class GeneralTest {

	@Test
	void generalBlockCarriesTheCompetitionDescriptions() {
		Properties prop = new Properties();
		prop.setProperty("general.discipline", "KTE");
		prop.setProperty("general.championship", "MED2026");
		prop.setProperty("general.competiton.type", "GAMES");
		prop.setProperty("general.competiton.location", "LOC");
		prop.setProperty("general.competiton.descchamp.1l", "Mediterranean Games");
		prop.setProperty("general.competiton.descorg.1s", "ORG");
		General general = new General();
		general.loadData(prop);
		general.setName("Competiton");

		JsonObject json = new Gson().toJsonTree(general).getAsJsonObject();
		assertEquals("KTE", json.get("Discipline").getAsString());
		assertEquals("Competiton", json.get("Name").getAsString());
		JsonObject competition = json.getAsJsonObject("Competiton");
		assertEquals("GAMES", competition.get("Type").getAsString());
		assertEquals("LOC", competition.get("Location").getAsString());
		assertEquals("Mediterranean Games", competition.getAsJsonObject("DescChamp").get("1L").getAsString());
		assertEquals("ORG", competition.getAsJsonObject("DescOrg").get("1S").getAsString());
	}
}
