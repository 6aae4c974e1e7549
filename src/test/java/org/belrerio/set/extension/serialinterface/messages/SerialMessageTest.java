package org.belrerio.set.extension.serialinterface.messages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.belrerio.set.extension.serialinterface.messages.outgoing2.ScoreboardResponse;
import org.belrerio.set.extension.serialinterface.messages.request.ScoreboardRequest;
import org.belrerio.set.worker.TestDatabase;
import org.junit.jupiter.api.Test;

class SerialMessageTest {

	private static final String SOH = "\u0001", DC3 = "\u0013", STX = "\u0002", EOT = "\u0004";

	@Test
	void requestsAreReadAndRepliesFramedAsTheTvGraphicsLinkExpects() {
		// a scoreboard request of the TV-graphics system: SOH DC3 id STX match id EOT
		byte[] request = (SOH + DC3 + "SO" + STX + "1005007001" + EOT).getBytes();
		assertEquals("SO", new String(SerialMessage.extractId(request)));
		ScoreboardRequest parsed = new ScoreboardRequest(request);
		assertEquals("SO", parsed.getIdString());
		assertEquals("1005007001", parsed.getData());

		// the reply: SOH DC3 id STX fields, each followed by '|', EOT
		ScoreboardResponse reply = new ScoreboardResponse("1005007001", "ANNA MEIER", "LI NA", "GERMANY", "GER",
				"CHINA", "CHN", "24.1", "8.1", "16.0", "23.9", "8.0", "15.9");
		assertEquals(SOH + DC3 + "SO" + STX
				+ "1005007001|ANNA MEIER|LI NA|GERMANY|GER|CHINA|CHN|24.1|8.1|16.0|23.9|8.0|15.9|" + EOT, reply.toString());
	}

	@Test
	void aScoreboardRequestForARepechageMatchIsAnsweredWithTheMatchIdAlone() throws Exception {
		assertFalse(TestDatabase.connect("scoreboard"));
		// event 1, category 1, pool 1, table 1, slots 1 and 2, match type 03 (repechage)
		String matchId = "0000000001" + "0000000001" + "01" + "1" + "0102" + "03";
		byte[] request = (SOH + DC3 + "SO" + STX + matchId + EOT).getBytes();
		assertEquals(SOH + DC3 + "SO" + STX + matchId + "|||||||||||||" + EOT,
				new ScoreboardRequest(request).getReply().toString());
	}
}
