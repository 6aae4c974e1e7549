/*
 * Checks the WT bean mapping in both directions. A JSON:API document with data.attributes is read
 * into MatchAction and MatchResult under a given id. A MatchAction wrapped in SimpleDataObject is
 * serialized with Gson back to data with id, type and attributes.
 */
package org.belrerio.set.server.servlet.wt.beans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;

class MatchActionTest {

	@Test
	void aPostedWtActionIsReadAndAnsweredAsJsonApi() {
		String posted = "{\"data\":{\"type\":\"matchActions\",\"attributes\":{\"action\":\"ROUND_END\",\"round\":2,"
				+ "\"roundTime\":\"0:00\",\"score\":{\"home\":7,\"away\":5},\"penalties\":{\"home\":1,\"away\":3}}}}";
		// The id comes from the first argument, since the posted document carries none.
		MatchAction ma = MatchAction.mappMatchAction("105", JsonParser.parseString(posted).getAsJsonObject());

		assertEquals("105", ma.getId());
		assertEquals("ROUND_END", ma.getAttributes().getAction());
		assertEquals(2, ma.getAttributes().getRound());
		assertEquals(7, ma.getAttributes().getScore().getHome());
		assertEquals(3, ma.getAttributes().getPenalties().getAway());
		// fields the system did not send keep their start values
		assertEquals("", ma.getAttributes().getDescription());

		// The Gson output is parsed again, so the checks rest on the JSON structure rather than on
		// field order or spacing.
		JsonObject answer = JsonParser.parseString(new Gson().toJson(new SimpleDataObject(ma))).getAsJsonObject();
		JsonObject data = answer.getAsJsonObject("data");
		assertEquals("105", data.get("id").getAsString());
		assertEquals("matchActions", data.get("type").getAsString());
		assertEquals(5, data.getAsJsonObject("attributes").getAsJsonObject("score").get("away").getAsInt());

		// a result of a round
		MatchResult mr = MatchResult.mappMatchAction("105", JsonParser.parseString(
				"{\"data\":{\"attributes\":{\"status\":\"INTERMEDIATE\",\"round\":1,\"result\":{\"decision\":\"PTF\",\"homeType\":\"WIN\",\"awayType\":\"LOSS\"}}}}")
				.getAsJsonObject());
		assertEquals("INTERMEDIATE", mr.getAttributes().getStatus());
		assertEquals("WIN", mr.getAttributes().getResult().getHomeType());
		// A substring check on the raw Gson text: the input document had no type, so matchResults
		// comes from MatchResult itself.
		assertTrue(new Gson().toJson(mr).contains("\"type\":\"matchResults\""));
	}
}
