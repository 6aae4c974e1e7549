/*
 * Runs one WKF bout from end to end. It opens the point panel from a recording draw record, scores
 * through the controller and declares the leader the winner. It then polls for the result XML
 * written under log/match and named by the match id. The recording Record turns the setPoints and
 * setWinner calls into strings, so one assertion checks both their order and their values. The
 * finally block removes the XML, and deletes the log folders only if they did not exist before.
 */
package org.belrerio.set.extension.display;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.setpp.anzeige.AnzeigeControlPanel;
import org.belrerio.setpp.anzeige.AnzeigeController;
import org.belrerio.setpp.anzeige.interfaces.IDrawRecord;
import org.junit.jupiter.api.Test;

/**
 * A bout of a draw record opens the sport's point panel (control
 * panel and big display), points entered show on both displays, and on the winner the result goes
 * back into the draw record and is stored as the match's result XML.
 */
class MatchDisplayUpdaterTest {

	/**
	 * A draw record that logs only setPoints and setWinner. setWintype and checkCloseOnWinner are
	 * left empty and are not checked.
	 */
	static class Record implements IDrawRecord {
		final List<String> calls = new ArrayList<String>();

		public void setWinner(int xpress, int ypress, int xrel, int yrel) {
			// Only the pressed coordinates are recorded. The expected call "winner 10,20" matches
			// the first two coordinates given to updateMatchDisplay.
			calls.add("winner " + xpress + "," + ypress);
		}

		public void setPoints(int akax, int akay, int aox, int aoy, int akapoints, int aopoints) {
			calls.add("points " + akapoints + ":" + aopoints);
		}

		public void setWintype(int akax, int akay, int aox, int aoy, int side, int wintype) {
		}

		public void checkCloseOnWinner() {
		}
	}

	@Test
	void boutFromDrawRecordIsScoredAndResultStored() throws Exception {
		AppSettings.applyDefaults();
		EventFixture.openEvent("scoreboard33");
		AppSettings.setPpType("wkf");
		AppSettings.setMonitorName("Tatami 1");
		CategoryInfo cat = EventFixture.category("Kumite -60", 18, 99, "m", "");
		Club club = EventFixture.club("Dojo Nord", "DN");
		Athlete red = EventFixture.athlete("RED Roland", "1990-01-01", "m", club);
		Athlete blue = EventFixture.athlete("BLUE Bernd", "1991-01-01", "m", club);
		String matchid = MatchIdCodec.encodeMatchIdLastField(cat.getCategoryNumber(), 1, 5, 3, 4);
		File dir = new File("log/match");
		// The folders' prior existence is noted so cleanup deletes only what this run created.
		// File.delete does nothing on a directory that still has files.
		boolean hadLog = new File("log").exists();
		boolean hadDir = dir.exists();
		File xml = new File(dir, matchid + ".xml");
		Record record = new Record();
		try {
			SwingUtilities.invokeAndWait(() -> MatchDisplayUpdater.updateMatchDisplay(red, blue, cat, record, 10, 20, 10, 40,
					0, 0, matchid, new CompetitionSettings()));
			AnzeigeControlPanel panel = MainFrame.getInstance().getAnzControlPanel();
			assertTrue(panel.isVisible() && panel.getAnzeigeMain().isVisible());
			assertEquals(matchid, panel.getAnzeigeSmall().getMatchid());

			SwingUtilities.invokeAndWait(() -> {
				// The two events are sent in one EDT task. The asserts below expect 2 points for
				// red and 1 for blue, which is the "points 2:1" the record must receive.
				panel.getAcontrol().notifyListeners(AnzeigeController.AKA_WAZAARI, "");
				panel.getAcontrol().notifyListeners(AnzeigeController.AO_YUKO, "");
			});
			assertEquals(2, panel.getAnzeigeMain().getAkaPoints());
			assertEquals(1, panel.getAnzeigeMain().getAoPoints());
			// each event is handled on a worker thread; a referee decides after the last score is through
			Thread.sleep(1500);

			// getLeader is the side ahead, red at 2:1. Declaring the winner must write the points
			// first and then the winner into the record.
			SwingUtilities.invokeAndWait(() -> panel.declareWinner(panel.getAnzeigeSmall().getLeader()));
			assertEquals("[points 2:1, winner 10,20]", record.calls.toString());

			String stored = "";
			// Polls up to 100 times at 100 ms, about ten seconds, until the file shows winner="1".
			// A file that does not exist yet reads as empty text.
			for (int i = 0; i < 100 && !stored.contains("winner=\"1\""); i++) {
				Thread.sleep(100);
				stored = xml.exists() ? new String(Files.readAllBytes(xml.toPath()), "UTF-8") : "";
			}
			assertTrue(stored.contains("result=\"2:1\"") && stored.contains("winner=\"1\""), stored);
			SwingUtilities.invokeAndWait(() -> panel.closeAnzeigePanel());
		} finally {
			xml.delete();
			if (!hadDir) {
				dir.delete();
			}
			if (!hadLog) {
				new File("log").delete();
			}
		}
	}
}
