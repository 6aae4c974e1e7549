package org.belrerio.set.mode.punkte.auslosung;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * A pool save started on the event thread while another client holds the pool block waits for
 * the block without holding up the event thread.
 */
class AbstractPoolResultPanelTest {

	@Test
	void saveWaitingForABlockedPoolKeepsTheWindowsResponsive() throws Exception {
		AppSettings.applyDefaults();
		SwingDriver.answerDialogs();
		EventFixture.openEvent("poolblock");
		CategoryInfo cat = EventFixture.category("Kata U12", 10, 12, "f", "");
		CompetitionSettings catev = new CompetitionSettings();
		catev.setDrawMode(17);
		// another client holds the block of pool 1
		PointListDb.createBlockTable(cat.getCategoryNumber(), 1);
		PointListDb.insertBlock(cat.getCategoryNumber(), 1);
		AbstractPoolResultPanel panel = new AbstractPoolResultPanel() {
			private static final long serialVersionUID = 1L;
		};
		CountDownLatch saved = new CountDownLatch(1);
		SwingUtilities.invokeLater(() -> {
			panel.savePoolPoints(cat, 1, new Vector<Vector<Object>>(), null, false, 0, 1, new String[0], catev);
			saved.countDown();
		});
		Thread.sleep(500);

		CountDownLatch dispatched = new CountDownLatch(1);
		SwingUtilities.invokeLater(dispatched::countDown);
		boolean responsive = dispatched.await(3, TimeUnit.SECONDS);
		// the other client releases the block; the save then goes ahead
		PointListDb.deleteBlock(cat.getCategoryNumber(), 1);

		assertTrue(responsive);
		assertTrue(saved.await(10, TimeUnit.SECONDS));
	}
}
