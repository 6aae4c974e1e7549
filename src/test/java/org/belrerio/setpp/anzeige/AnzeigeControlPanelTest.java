/*
 * Scores one bout on the control panel and follows the result out through two channels. Record
 * writes every IDrawRecord call into a list as text, so the order and arguments of the callbacks
 * can be compared as one string. A listener added to the last listener list keeps the message of
 * each RESULT event. After three point events, the win is declared for the small display's leader.
 * A NEW_MATCH event must then clear the points.
 */
package org.belrerio.setpp.anzeige;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Properties;
import java.util.TreeMap;

import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.core.CoreEvents;
import org.belrerio.setpp.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setpp.anzeige.interfaces.IDrawRecord;
import org.junit.jupiter.api.Test;

/**
 * A bout from a draw record opens the WKF point panel, points entered on the control
 * panel show on both displays, and the winner goes back into the draw record and out as the result
 * event the program stores.
 */
class AnzeigeControlPanelTest {

	/**
	 * Only setWinner keeps its coordinates in the logged text; the other calls log just points,
	 * side and win type.
	 */
	static class Record implements IDrawRecord {
		final ArrayList<String> calls = new ArrayList<String>();

		public void setWinner(int xpress, int ypress, int xrel, int yrel) {
			calls.add("winner " + xpress + "," + ypress + "->" + xrel + "," + yrel);
		}

		public void setPoints(int akax, int akay, int aox, int aoy, int akapoints, int aopoints) {
			calls.add("points " + akapoints + ":" + aopoints);
		}

		public void setWintype(int akax, int akay, int aox, int aoy, int side, int wintype) {
			calls.add("wintype " + side + " " + wintype);
		}

		public void checkCloseOnWinner() {
			calls.add("close");
		}
	}

	@Test
	void boutFromDrawRecordIsScoredAndWinnerWrittenBack() {
		// The win type map set on the master gives code 3 the text POINTS WIN, which appears in
		// the result message below.
		AnzeigeMaster master = new AnzeigeMaster(new Properties(), null);
		TreeMap<Integer, String> wintypes = new TreeMap<Integer, String>();
		wintypes.put(3, "POINTS WIN");
		master.setWintypes(wintypes);
		AnzeigeControlPanel panel = new AnzeigeControlPanel(false, "");
		final ArrayList<String> results = new ArrayList<String>();
		panel.getAcontrol().getListenersLast(0).add(new IAnzeigeEventListener() {
			public void update(int event, String message) {
				if (event == AnzeigeController.RESULT) {
					results.add(message);
				}
			}

			public void registerPanel() {
			}
		});
		Record record = new Record();
		// From the expected winner call 10,20->0,0, the first pair of coordinates and the last
		// pair become press and release positions.
		panel.updateWriteModePosition(record, 10, 20, 10, 40, 0, 0);
		panel.setMatchInformation(7, 8, "M1");
		panel.setNames("RED", "BLUE", "Kumite -60");

		panel.getAcontrol().notifyListeners(AnzeigeController.AKA_WAZAARI, "");
		panel.getAcontrol().notifyListeners(AnzeigeController.AO_YUKO, "");
		// Worked score: waza-ari 2 plus yuko 1 gives aka 3, ao's yuko gives 1. Both the main and
		// the small display must show these.
		panel.getAcontrol().notifyListeners(AnzeigeController.AKA_YUKO, "");

		assertEquals(3, panel.getAnzeigeMain().getAkaPoints());
		assertEquals(3, panel.getAnzeigeSmall().getAkaPoints());
		assertEquals(1, panel.getAnzeigeSmall().getAoPoints());
		assertEquals("M1", panel.getAnzeigeSmall().getMatchid());

		// The expected order of calls is points 3:1, then win type with side 0 and code 3, then
		// the winner coordinates, then close.
		panel.declareWinner(panel.getAnzeigeSmall().getLeader());

		assertEquals("[points 3:1, wintype 0 3, winner 10,20->0,0, close]", record.calls.toString());
		// The result message has three parts split by slashes: 1, the win type code 3, and that
		// code's text from the map.
		assertEquals("[1/3/POINTS WIN]", results.toString());

		// A new match sets the points back to 0.
		panel.getAcontrol().notifyListeners(CoreEvents.NEW_MATCH, "");
		assertEquals(0, panel.getAnzeigeMain().getAkaPoints());
		panel.closeAnzeigePanel();
	}
}
