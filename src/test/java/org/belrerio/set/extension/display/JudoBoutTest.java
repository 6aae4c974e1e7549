/*
 * Opens one Judo bout for the whole class and then drives its control panel. The BeforeAll method
 * sets the point panel type to judo and creates a category and two athletes from different clubs.
 * It encodes a match id and calls MatchDisplayUpdater.updateMatchDisplay on the EDT with a draw
 * record that ignores every callback. Both tests reach the panel, the big display and the master
 * through the MainFrame singleton, so they rely on that shared state.
 */
package org.belrerio.set.extension.display;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.server.set.beans.SETTCPUDPRSSBean;
import org.belrerio.set.server.set.sender.SetBroadcaster;
import org.belrerio.setppjudo.anzeigeIS.AnzeigeControlPanelIS;
import org.belrerio.setppjudo.anzeigeIS.AnzeigeControllerIS;
import org.belrerio.setppjudo.anzeigeIS.beans.AnzeigeMaster;
import org.belrerio.setppjudo.anzeigeIS.components.AKAComponent;
import org.belrerio.setppjudo.anzeigeIS.interfaces.IDrawRecord;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A Judo bout opened from a draw record shows the counted score on the big display, and
 * its score events reach the SET broadcast with both clubs.
 */
class JudoBoutTest {

	/**
	 * A draw record whose callbacks do nothing, because these tests check the display and the
	 * broadcast, not what is written back to the draw.
	 */
	static class Record implements IDrawRecord {
		public void setWinner(int xpress, int ypress, int xrel, int yrel) {
		}

		public void setPoints(int akax, int akay, int aox, int aoy, int akapoints, int aopoints) {
		}

		public void setWintype(int akax, int akay, int aox, int aoy, int side, int wintype) {
		}

		public void checkCloseOnWinner() {
		}
	}

	/**
	 * These are static because the BeforeAll method fills them and the broadcast test reuses the
	 * same category and match id.
	 */
	private static CategoryInfo cat;
	private static String matchid;

	@BeforeAll
	static void openBout() throws Exception {
		AppSettings.applyDefaults();
		EventFixture.openEvent("judo16");
		AppSettings.setPpType("judo");
		AppSettings.setMonitorName("Tatami 1");
		cat = EventFixture.category("Judo -60", 18, 99, "m", "");
		Athlete red = EventFixture.athlete("RED Roland", "1990-01-01", "m", EventFixture.club("Dojo Nord", "DN"));
		Athlete blue = EventFixture.athlete("BLUE Bernd", "1991-01-01", "m", EventFixture.club("Dojo Sued", "DS"));
		// The match id is built from the category number and four further numbers. The same id is
		// passed to the display and later to sendMatch.
		matchid = MatchIdCodec.encodeMatchIdLastField(cat.getCategoryNumber(), 1, 5, 3, 4);
		// invokeAndWait blocks until the EDT has opened the bout, so the panels exist before
		// either test runs.
		SwingUtilities.invokeAndWait(() -> MatchDisplayUpdater.updateMatchDisplay(red, blue, cat, new Record(), 10, 20, 10,
				40, 0, 0, matchid, new CompetitionSettings()));
	}

	@Test
	void bigDisplayShowsTheJudoScore() throws Exception {
		AnzeigeControlPanelIS panel = MainFrame.getInstance().getControlPanelJudo();
		// The AKA_IPPON event goes through the panel's controller listeners. Afterwards the AKA
		// score label is expected to read 100.
		SwingUtilities.invokeAndWait(() -> panel.getAcontrol().notifyListeners(AnzeigeControllerIS.AKA_IPPON, ""));
		AKAComponent aka = panel.getAnzeigeMain().getAkacomp();
		// The score label is the component held in the CENTER slot of the AKA component's
		// BorderLayout.
		assertEquals("100", ((JLabel) ((BorderLayout) aka.getLayout()).getLayoutComponent(BorderLayout.CENTER)).getText());
	}

	@Test
	void scoreEventIsBroadcastWithBothClubs() throws Exception {
		// The list is read live, so its size before the event serves as the baseline for detecting
		// a new message.
		ArrayList<String> sent = MainFrame.getInstance().getLastPssMessages();
		int before = sent.size();
		AnzeigeControlPanelIS panel = MainFrame.getInstance().getControlPanelJudo();
		SwingUtilities.invokeAndWait(() -> panel.getAcontrol().notifyListeners(AnzeigeControllerIS.AO_WAZARI, ""));
		// the broadcast runs on a worker thread
		for (int i = 0; i < 50 && sent.size() == before; i++) {
			Thread.sleep(100);
		}
		// The loop above waits at most 50 × 100 ms, about five seconds, and stops as soon as the
		// list grows.
		assertTrue(sent.size() > before, "no SET message sent");

		// the match message as the Judo branch builds it from the master
		AnzeigeMaster master = MainFrame.getInstance().getMasterJudo();
		// sendMatch fills this bean from the master's athletes, clubs and nations. The club names
		// are expected upper-cased, so Dojo Nord becomes DOJO NORD.
		SETTCPUDPRSSBean bean = new SETTCPUDPRSSBean();
		SetBroadcaster.sendMatch(matchid, master.getAth1(), master.getAth2(), master.getClub1(), master.getClub2(),
				master.getNat1(), master.getNat2(), cat, 0, 10, "4:00", 1, 1, "", "0", "0", 0, 0, "", "", bean);
		assertEquals("DOJO NORD", bean.getTeamA());
		assertEquals("DOJO SUED", bean.getTeamB());
	}
}
