/*
 * Stores a win type with short title "SUP" and title "Superiority" and opens the event selection
 * on the event thread. It then checks that the broadcaster's decision lookup turns the short
 * decision into the long title.
 */
package org.belrerio.set.event.select;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.WinTypeDao;
import org.belrerio.set.model2.Discipline;
import org.belrerio.set.server.set.beans.SETTCPUDPRSSBean;
import org.belrerio.set.server.set.sender.SetBroadcaster;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * The event selection loads the win types: a match's short decision (as a JustTool match end
 * sends it) then gets its long title from them.
 */
class EventSelectWinTypesTest {

	@Test
	void theDecisionGetsTheWinTypesTitle() throws Exception {
		SwingDriver.answerDialogs();
		AppSettings.applyDefaults();
		AppSettings.setSystemMode("0");
		EventFixture.openEvent("selectwintypes");
		Discipline superiority = new Discipline();
		superiority.setTitle("Superiority");
		superiority.setShortTitle("SUP");
		superiority.setSportId(15);
		WinTypeDao.insertWinType(superiority);

		EventSelectFrame[] frame = new EventSelectFrame[1];
		SwingDriver.onEdt(() -> frame[0] = new EventSelectFrame("administrator", 1));
		SETTCPUDPRSSBean match = new SETTCPUDPRSSBean();
		match.setDecision("SUP");
		// Repeats the lookup on each poll until it yields "Superiority", since the win types may
		// be loaded after the frame is constructed.
		SwingDriver.waitFor(() -> {
			SetBroadcaster.updateDecisionLong(match);
			return match.getDecisionLong().equals("Superiority");
		});
		SwingDriver.onEdt(() -> frame[0].dispose());
	}
}
