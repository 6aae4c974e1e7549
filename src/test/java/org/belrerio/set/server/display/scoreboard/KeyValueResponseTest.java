package org.belrerio.set.server.display.scoreboard;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.belrerio.set.server.display.scoreboard.message.KeyValueResponse;
import org.junit.jupiter.api.Test;

class KeyValueResponseTest {

	@Test
	void theScoreboardAnswerIsAnStxEtxFrameOfKeyValuePairs() {
		KeyValueResponse res = new KeyValueResponse();
		res.addEntry("RSC", "KAW053A01");
		res.addEntry("ScoreA", "3");
		res.updateEntry("ScoreA", "4");
		assertEquals("\u0002RES;RSC=KAW053A01;ScoreA=4;\u0003", res.buildResponse());

		// a reused response carries only the entries of the next fill
		res.clearEntries();
		assertEquals("\u0002RES;\u0003", res.buildResponse());

		// the request id is the 4 bytes after STX
		assertEquals(Protocol.RES_QUERY, new String(ByteUtils.extractId("\u0002RES?\u0003".getBytes())));
		assertEquals("\u0002GAM!\u0003", new String(Protocol.GAM_HEADER));
	}
}
