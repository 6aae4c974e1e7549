package org.belrerio.set.extension.serialinterface.protocol;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.devices.ScoringObject2;
import org.belrerio.set.main.MainFrame;
import org.junit.jupiter.api.Test;

/**
 * The pattern score table of the V2 clickers: one click count per referee, colour and level, each
 * offset by 64, brings the local scores to the same counts.
 */
class SerialInterfaceHandlerTest {

	@Test
	void aTableWithFewerRedLevelOneClicksOfRefereeOneRemovesTheSurplusLocalClick() {
		AppSettings.applyDefaults();
		MainFrame mf = MainFrame.getInstance();
		mf.setClickerVersion("V2");
		// put replaces any earlier object for referee 1, so only the click added below is counted
		// locally.
		mf.getRefereePoints().put(1, new ScoringObject2());
		SerialInterfaceHandler.addScore(1, 1, 1, 0.2f);
		assertEquals(1, mf.getRef1RedScores().get(1).size());

		// 64 in every entry means zero clicks once the offset of 64 is taken off.
		byte[] table = new byte[41];
		Arrays.fill(table, (byte) 64); // no clicks anywhere
		SerialInterfaceHandler.receiveScoreTable(table);

		// The local count is brought down to the table's zero, so the one local click is removed.
		assertEquals(0, mf.getRef1RedScores().get(1).size());
	}
}
