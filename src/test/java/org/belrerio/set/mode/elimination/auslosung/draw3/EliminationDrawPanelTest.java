package org.belrerio.set.mode.elimination.auslosung.draw3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.stream.IntStream;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawRecorder;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawWriter;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.pooltable.DrawTableLoader;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.swing.extensions.scrolldesktoppane.ScrollDesktopFrame;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * A result that comes back from outside (online results, a scoreboard) advances the
 * winner on the 16-place draw record, in whichever round the bout is; the record paints the
 * 16-place sheet, with the names in its boxes.
 */
class EliminationDrawPanelTest {

	@Test
	void returnedWinnerAdvancesOnThe16PlaceRecord() throws Exception {
		AppSettings.applyDefaults(); // the settings of a first start
		SwingDriver.answerDialogs();
		EventFixture.openEvent("drawsheet16");
		CategoryInfo cat = EventFixture.category("Kumite U14", 12, 14, "m", "");
		String[] names = { "Anton Adam", "Bert Bauer", "Carl Cron", "Dirk Dorn", "Emil Ernst", "Fritz Fink" };
		String[] first = new String[names.length];
		String[] last = new String[names.length];
		for (int i = 0; i < names.length; i++) {
			Club club = EventFixture.club("Dojo " + i, "D" + i);
			RegistrationQueries.insertIndividualEntry(cat, EventFixture.athlete(names[i], "2013-06-01", "m", club));
			first[i] = names[i].substring(0, names[i].indexOf(' '));
			last[i] = names[i].substring(names[i].indexOf(' ') + 1) + " (D" + i + ")";
		}
		DrawRecorder.replaceIndividualDraw(cat, first, last, "1", new ArrayList<String>(), new ArrayList<String>());
		DrawWriter.writeDraws(Translator.translate("draw.option.club.short"), null,
				new ArrayList<String>(Arrays.asList(cat.getCategoryName())), new ArrayList<String>(), 1);

		// the record as the result checkers open it
		ScrollDesktopFrame frame = DrawTableLoader.createPoolTable(cat.getCategoryName(),
				DrawOptionFormatter.currentDrawOption(), false, "1", 1);
		try {
			EliminationDrawPanel panel = ((DrawFrame) frame).getDrawPanel();
			int[] drawn = occupiedSlots(panel);
			// the sheet painted is the 16-place one: each drawn name stands in a painted box (its top line)
			BufferedImage sheet = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
			SwingDriver.onEdt(() -> panel.paint(sheet.getGraphics()));
			for (int p : drawn) {
				int[] name = panel.getPartnerCoords(p % 2 == 0 ? p - 1 : p + 1);
				assertNotEquals(0xFFFFFF, sheet.getRGB(name[0] - 5 + 145, name[1] - 12) & 0xFFFFFF, "box of slot " + p);
			}
			// a bout of the sheet: an odd slot whose partner slot is drawn too
			int slot = IntStream.of(drawn).filter(p -> p % 2 == 1 && IntStream.of(drawn).anyMatch(q -> q == p + 1)).min()
					.getAsInt();
			int[] at = panel.getPartnerCoords(slot + 1); // the name position of the slot
			// as the result checkers do when a bout's winner comes back
			SwingDriver.onEdt(() -> panel.setWinner(at[0], at[1], 0, 0));
			for (int i = 0; i < 50 && occupiedSlots(panel).length == drawn.length; i++) {
				Thread.sleep(100);
			}
			// the winner now also stands in the slot of the next round
			assertEquals(drawn.length + 1, occupiedSlots(panel).length, Arrays.toString(occupiedSlots(panel)));
		} finally {
			SwingDriver.onEdt(frame::dispose);
		}
	}

	@Test
	void starterAddedToASavedRecordIsStoredBesideTheOthers() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("drawrecordgrow");
		CategoryInfo cat = EventFixture.category("Kumite U12", 10, 12, "m", "");
		Club club = EventFixture.club("Dojo Nord", "DN");
		for (String name : new String[] { "Anton Adam", "Bert Bauer", "Carl Cron", "Dirk Dorn" }) {
			RegistrationQueries.insertIndividualEntry(cat, EventFixture.athlete(name, "2015-06-01", "m", club));
		}
		EliminationResultPanel record = new EliminationResultPanel() {
			private static final long serialVersionUID = 1L;
		};

		record.updateDrawChanges(cat, new String[] { "Anton", "Bert", "Carl" },
				new String[] { "Adam (DN)", "Bauer (DN)", "Cron (DN)" }, new int[] { 1, 2, 3 }, new int[3], new int[3],
				"1", 0);
		record.updateDrawChanges(cat, new String[] { "Anton", "Bert", "Carl", "Dirk" },
				new String[] { "Adam (DN)", "Bauer (DN)", "Cron (DN)", "Dorn (DN)" }, new int[] { 1, 2, 3, 4 },
				new int[4], new int[4], "1", 0);

		assertEquals(4, EventFixture.count("SELECT nnr FROM mitschrifteinzel WHERE knr='" + cat.getCategoryNumber()
				+ "' AND pool='1'"));
	}

	@Test
	void basicPoolSaveOfAPoolOfThreeWritesItsThirdPlace() throws Exception {
		AppSettings.applyDefaults();
		SwingDriver.answerDialogs();
		EventFixture.openEvent("poolofthree");
		CategoryInfo cat = EventFixture.category("Kumite U10", 8, 10, "m", "");
		Club club = EventFixture.club("Dojo Nord", "DN");
		for (String name : new String[] { "Anton Adam", "Bert Bauer", "Carl Cron" }) {
			RegistrationQueries.insertIndividualEntry(cat, EventFixture.athlete(name, "2017-06-01", "m", club));
		}
		EliminationResultPanel record = new EliminationResultPanel() {
			private static final long serialVersionUID = 1L;
		};
		// the round robin of three: Anton beats Bert and Carl, Bert beats Carl (winner fields 33 to 35)
		String[] first = { "Anton", "Bert", "Anton", "Carl", "Bert", "Carl", "Anton", "Anton", "Bert" };
		String[] last = { "Adam (DN)", "Bauer (DN)", "Adam (DN)", "Cron (DN)", "Bauer (DN)", "Cron (DN)", "Adam (DN)",
				"Adam (DN)", "Bauer (DN)" };
		int[] fieldpos = { 1, 2, 3, 4, 5, 6, 33, 34, 35 };
		record.updateDrawChanges(cat, first, last, fieldpos, new int[9], new int[9], "1", 0);

		record.saveStandingsWithPoolBasic(cat, first, last, fieldpos, new HashMap<String, Integer>(), new int[9],
				new int[9], "1", new CompetitionSettings(), new HashMap<String, String>());

		assertEquals(1, EventFixture.count("SELECT nnr FROM ergebniseinzel WHERE erg=3 AND knr='" + cat.getCategoryNumber() + "'"));
	}

	/** The slots of the sheet that hold a name (the lookup of their partner slot finds them). */
	private static int[] occupiedSlots(EliminationDrawPanel panel) {
		return IntStream.rangeClosed(1, 30).filter(q -> panel.getPartnerCoords(q % 2 == 0 ? q - 1 : q + 1)[0] > 0)
				.toArray();
	}
}
