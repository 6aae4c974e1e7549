package org.belrerio.set.mode.elimination.auslosung.draw3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.IntStream;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.config.RoundPointTable;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawRecorder;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawWriter;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.pooltable.DrawTableLoader;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.swing.extensions.scrolldesktoppane.ScrollDesktopFrame;
import org.belrerio.set.wizard.SwingDriver;
import org.belrerio.set.worker.DatabaseManager;
import org.junit.jupiter.api.Test;

/**
 * A round robin pool of five, written to the record, opens as the round sheet:
 * every bout of the pairing list in its two rows (each of the five in four bouts), the rows painted,
 * a bout's winner goes to the bout's winner row and can be taken back from there.
 */
class RoundRobinRecordTest {

	@Test
	void roundRobinPoolOfFiveOpensAsRoundSheet() throws Exception {
		AppSettings.applyDefaults(); // the settings of a first start
		SwingDriver.answerDialogs();
		EventFixture.openEvent("rrrecord");
		CategoryInfo cat = EventFixture.category("Kata U12", 10, 12, "f", "");
		// marks the category as round robin before the draw is written, so the record opens as the
		// round sheet.
		DatabaseManager.executeUpdate(false, "UPDATE veranstaltungkat SET roundrobin=1 WHERE vernr='"
				+ EventData.getInstance().getNumber() + "' AND knr='" + cat.getCategoryNumber() + "'");
		String[] names = { "Anna Adam", "Berta Bauer", "Clara Cron", "Dora Dorn", "Emma Ernst" };
		String[] first = new String[names.length];
		String[] last = new String[names.length];
		for (int i = 0; i < names.length; i++) {
			Club club = EventFixture.club("Dojo " + i, "D" + i);
			RegistrationQueries.insertIndividualEntry(cat, EventFixture.athlete(names[i], "2015-06-01", "f", club));
			first[i] = names[i].substring(0, names[i].indexOf(' '));
			last[i] = names[i].substring(names[i].indexOf(' ') + 1) + " (D" + i + ")";
		}
		DrawRecorder.replaceIndividualDraw(cat, first, last, "1", new ArrayList<String>(), new ArrayList<String>());
		DrawWriter.writeDraws(Translator.translate("draw.option.club.short"), null,
				new ArrayList<String>(Arrays.asList(cat.getCategoryName())), new ArrayList<String>(), 1);

		ScrollDesktopFrame frame = DrawTableLoader.createPoolTable(cat.getCategoryName(),
				DrawOptionFormatter.currentDrawOption(), false, "1", 1);
		try {
			EliminationDrawPanel panel = ((DrawFrame) frame).getDrawPanel();
			// 10 bouts: fields 1..20 of the first block, each of the five in four of them
			int[] drawn = occupiedRows(panel);
			// five competitors meet in 5 × 4 / 2 = 10 bouts of two fields each: 20 fields, every
			// name four times.
			assertEquals(20, drawn.length, Arrays.toString(drawn));
			// and those 20 are exactly fields 1..20, without a gap.
			assertEquals(20, IntStream.rangeClosed(1, 20).filter(p -> IntStream.of(drawn).anyMatch(q -> q == p)).count());
			// the round sheet is painted: the top line of each bout's two rows and of its winner row
			BufferedImage sheet = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
			SwingDriver.onEdt(() -> panel.paint(sheet.getGraphics()));
			for (int bout = 0; bout < 10; bout++) {
				// indexes are field - 1: fields 2·bout+1 and 2·bout+2 are the bout's two rows,
				// field 33 + bout is its winner row.
				for (int row : new int[] { 2 * bout, 2 * bout + 1, 32 + bout }) {
					// x lies 100 pixels into the row; the row counts as painted if any of the four
					// lines from y is not white.
					int x = RoundPointTable.xCoords[row] + 100;
					int y = RoundPointTable.yCoords[row];
					assertEquals(true, IntStream.range(y, y + 4).anyMatch(yy -> (sheet.getRGB(x, yy) & 0xFFFFFF) != 0xFFFFFF), "row " + row);
				}
			}
			// the lookup through field 2 gives the name position of field 1, 5 pixels right of its
			// row.
			int[] name = panel.getPartnerCoords(2); // the name position of field 1
			assertEquals(RoundPointTable.xCoords[0] + 5, name[0]);
			// the winner of bout 1 (fields 1 and 2) goes to its winner row, field 33
			SwingDriver.onEdt(() -> panel.setWinner(name[0], name[1], 0, 0));
			// field 33 is empty while the lookup through its partner 34 gives x = 0; waits up to 5
			// s.
			for (int i = 0; i < 50 && panel.getPartnerCoords(34)[0] == 0; i++) {
				Thread.sleep(100);
			}
			int[] winner = panel.getPartnerCoords(34);
			assertEquals(RoundPointTable.xCoords[32] + 5, winner[0], Arrays.toString(occupiedRows(panel)));
			// and is taken back from there (delete mode, a click on the winner row): the bout is open again
			SwingDriver.onEdt(() -> {
				panel.setDeleteMode(true);
				// a release 20 pixels into the winner row and 4 above the name, with delete mode
				// on.
				panel.processMouseEvent(new MouseEvent(panel, MouseEvent.MOUSE_RELEASED, 0, 0, winner[0] + 20, winner[1] - 4, 1, false));
			});
			for (int i = 0; i < 50 && panel.getPartnerCoords(34)[0] != 0; i++) {
				Thread.sleep(100);
			}
			assertEquals(0, panel.getPartnerCoords(34)[0], Arrays.toString(occupiedRows(panel)));
			// the winner row is empty again and all 20 bout fields keep their names.
			assertEquals(20, occupiedRows(panel).length);
		} finally {
			SwingDriver.onEdt(frame::dispose);
		}
	}

	/** The fields of the sheet that hold a name (the lookup of their partner field finds them). */
	private static int[] occupiedRows(EliminationDrawPanel panel) {
		return IntStream.rangeClosed(1, RoundPointTable.ROWS)
				.filter(q -> panel.getPartnerCoords(q % 2 == 0 ? q - 1 : q + 1)[0] > 0).toArray();
	}
}
