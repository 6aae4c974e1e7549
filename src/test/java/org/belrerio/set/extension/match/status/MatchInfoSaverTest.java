package org.belrerio.set.extension.match.status;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.MatchData;
import org.belrerio.setppis.anzeigeIS.AnzeigeControlPanelIS;
import org.jdom.Document;
import org.junit.jupiter.api.Test;

/**
 * Saving a match that is also kept per round stores the match under its own id in the background
 * save, and the round copy under "id-round", whichever of the two runs first.
 */
class MatchInfoSaverTest {

	@Test
	void backgroundSaveKeepsThePlainIdWhileTheRoundCopyIsSaved() throws Exception {
		AnzeigeControlPanelIS panel = new AnzeigeControlPanelIS(false, "");
		MainFrame.getInstance().setAnzControlPanelIs(panel);
		panel.getAnzeigeSmall().setMatchInformation(1, 2, "M12");
		MainFrame.getInstance().getRoundMatchIds().put("M12", "M12");
		MainFrame.getInstance().getMatchRounds().put("M12", 2);

		// the background save reads the match only once the event's own thread is building a
		// document, and that thread goes on once the background save has read the id
		CountDownLatch building = new CountDownLatch(1);
		CountDownLatch backgroundRead = new CountDownLatch(1);
		Set<String> backgroundIds = new CopyOnWriteArraySet<>();
		MatchData match = new MatchData() {
			@Override
			public String getMatchId() {
				if (!Thread.currentThread().getName().equals("MatchInformationSaver")) {
					return super.getMatchId();
				}
				await(building);
				backgroundIds.add(super.getMatchId());
				backgroundRead.countDown();
				return super.getMatchId();
			}

			@Override
			public Document toDocument(boolean includehistory) {
				if (!Thread.currentThread().getName().equals("MatchInformationSaver")) {
					building.countDown();
					await(backgroundRead);
				}
				return super.toDocument(includehistory);
			}
		};
		try {
			MatchInfoSaver.saveForSport(237, "1//WIN", match, "is", new HashMap<String, String>());

			assertEquals(Set.of("M12"), backgroundIds);
			assertEquals("M12", match.getMatchId());
		} finally {
			MainFrame.getInstance().getRoundMatchIds().remove("M12");
			MainFrame.getInstance().getMatchRounds().remove("M12");
		}
	}

	private static void await(CountDownLatch latch) {
		try {
			latch.await(10, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
