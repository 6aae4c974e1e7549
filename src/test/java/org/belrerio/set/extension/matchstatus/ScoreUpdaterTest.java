/*
 * Feeds a fixed sequence of scoreboard events into one MatchData, first through the WAKO
 * controller and then through ScoreUpdater.updateScores. The resulting history is counted per side
 * and round with SetBroadcaster.countActions. hasChanges keeps its last view in params, so it
 * reports a change only once for the same state. A new match then leaves the history with a single
 * start entry.
 */
package org.belrerio.set.extension.matchstatus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;

import org.belrerio.set.config.ScoreEventNames;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.server.set.sender.SetBroadcaster;
import org.belrerio.setpp.anzeige.core.CoreEvents;
import org.belrerio.setppwako.anzeige.AnzeigeControlPanel;
import org.belrerio.setppwako.anzeige.AnzeigeController;
import org.junit.jupiter.api.Test;

/**
 * Points and penalties entered on the WAKO control panel become match history entries that the
 * result builders count per side and round; a withdrawn warning cancels the given one.
 */
class ScoreUpdaterTest {

	@Test
	void scoreboardEventsBecomeCountedHistory() {
		AnzeigeControlPanel panel = new AnzeigeControlPanel(false, "");
		MainFrame.getInstance().setAnzControlPanelWako(panel);
		AnzeigeController c = panel.getAcontrol();
		MatchData state = new MatchData();
		HashMap<String, String> params = new HashMap<String, String>();

		// The sequence is a new match, two points for AKA, two AO warnings, one AO warning
		// withdrawn, and a knockdown for AKA.
		int[] events = { CoreEvents.NEW_MATCH, AnzeigeController.AKA_POINT_2, AnzeigeController.AO_WARNING,
				AnzeigeController.AO_WARNING, AnzeigeController.AO_WARNING_REMOVE, AnzeigeController.AKA_KD };
		for (int event : events) {
			// The controller is notified before updateScores, so its state already reflects the
			// event when the history entry is written.
			c.notifyListeners(event, "");
			ScoreUpdater.updateScores(event, "", state, "wako", params);
		}

		// Round 1 has one score action for side A. The second-to-last entry, just before the
		// knockdown, carries the point value "2".
		assertEquals(1, SetBroadcaster.countActions(state.getHistory(), 1, ScoreEventNames.scoreEvent,
				ScoreEventNames.scoreRemoveEvent, ScoreEventNames.sideA));
		assertEquals("2", state.getHistory().get(state.getHistory().size() - 2).getActionDetail());
		// Two warnings given minus one withdrawn leave one for side B, while side A has none.
		assertEquals(1, SetBroadcaster.countActions(state.getHistory(), 1, ScoreEventNames.warningEvent,
				ScoreEventNames.warningRemoveEvent, ScoreEventNames.sideB));
		assertEquals(1, SetBroadcaster.countActions(state.getHistory(), 1, ScoreEventNames.knockDownEvent,
				ScoreEventNames.knockDownRemoveEvent, ScoreEventNames.sideA));
		assertEquals(0, SetBroadcaster.countActions(state.getHistory(), 1, ScoreEventNames.warningEvent,
				ScoreEventNames.warningRemoveEvent, ScoreEventNames.sideA));

		// The first call records the current state in params, so the second call, with no event in
		// between, finds no change.
		assertTrue(ScoreUpdater.hasChanges(params, state));
		assertFalse(ScoreUpdater.hasChanges(params, state));

		c.notifyListeners(CoreEvents.NEW_MATCH, "");
		ScoreUpdater.updateScores(CoreEvents.NEW_MATCH, "", state, "wako", params);
		// NEW_MATCH replaces the whole history with a single start entry.
		assertEquals(1, state.getHistory().size());
		assertEquals(ScoreEventNames.startEvent, state.getHistory().get(0).getAction());
	}
}
