/*
 * The first test opens a stored draw through the option dialog in load mode and saves it back.
 * Because the dialog writes files on disk, those files are restored afterwards. The second test
 * writes raw draw rows and reads the names back to check how a name without a space is split.
 */
package org.belrerio.set.mode.elimination.auslosung.drawoptions;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import javax.swing.JInternalFrame;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.elimination.auslosung.DrawFrame;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawRecorder;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * "load draw" (CSF 0 → DrawOptionsDialog MODE_LOAD_DRAW) opens the stored draw of each pool
 * in its draw sheet, in the stored order; saving the sheet again keeps that order.
 */
class LoadDrawTest {

	/** The option dialog saves the settings file (and the licence manager its file): kept as they were. */
	private static final String[] WRITTEN = { "props/set.properties", "licenses/Default.License.txt" };

	@Test
	void storedDrawOpensInItsSheetAndSavesBack() throws Exception {
		// For each file this keeps the old bytes, or null when the file is absent, and whether its
		// parent directory already existed.
		byte[][] before = new byte[WRITTEN.length][];
		boolean[] dirs = new boolean[WRITTEN.length];
		for (int i = 0; i < WRITTEN.length; i++) {
			Path p = Paths.get(WRITTEN[i]);
			dirs[i] = Files.isDirectory(p.getParent());
			before[i] = Files.exists(p) ? Files.readAllBytes(p) : null;
		}
		// The restore sits in finally so that the files are put back even when an assertion in
		// loadAndSave fails.
		try {
			loadAndSave();
		} finally {
			for (int i = 0; i < WRITTEN.length; i++) {
				Path p = Paths.get(WRITTEN[i]);
				if (before[i] != null) {
					Files.write(p, before[i]);
				} else {
					// The file did not exist before, so it is removed, and its directory as well
					// if the run created it.
					Files.deleteIfExists(p);
					if (!dirs[i]) {
						Files.deleteIfExists(p.getParent());
					}
				}
			}
		}
	}

	private void loadAndSave() throws Exception {
		AppSettings.applyDefaults(); // the settings of a first start
		SwingDriver.answerDialogs();
		MainFrame.getInstance().setSaveDraws(false);
		EventFixture.openEvent("loaddraw");
		CategoryInfo cat = EventFixture.category("Kumite U12", 10, 12, "f", "");
		String[] names = { "Anna Adam", "Berta Bauer", "Clara Cron", "Doris Dorn", "Erna Eck" };
		String[] first = new String[5];
		String[] last = new String[5];
		for (int i = 0; i < names.length; i++) {
			Club club = EventFixture.club("Dojo " + i, "D" + i);
			Athlete ath = EventFixture.athlete(names[i], "2019-06-01", "f", club);
			RegistrationQueries.insertIndividualEntry(cat, ath);
			// stored in reverse order of entry
			first[4 - i] = names[i].substring(0, names[i].indexOf(' '));
			// The suffix " (Di)" matches the short name of club i created just above.
			last[4 - i] = names[i].substring(names[i].indexOf(' ') + 1) + " (D" + i + ")";
		}
		DrawRecorder.replaceIndividualDraw(cat, first, last, "1", new ArrayList<String>(), new ArrayList<String>());

		// The dialog is built on the event thread; the test then polls until it is showing.
		SwingDriver.onEdt(() -> new DrawOptionsDialog(Translator.translate("main.menu.draw"), cat.getCategoryName(), 300,
				new String[0], new String[0], "", DrawOptionsDialog.MODE_LOAD_DRAW));
		SwingDriver.waitFor(() -> dialog() != null);
		DrawOptionsDialog dialog = dialog();
		SwingDriver.click(SwingDriver.button(dialog, Translator.translate("event.button.ok")));

		SwingDriver.waitFor(() -> sheet(cat) != null);
		DrawFrame sheet = sheet(cat);
		// " 1/1" after the category name: pool 1 of 1.
		assertEquals(cat.getCategoryName() + " 1/1", sheet.getTitle());

		SwingDriver.onEdt(sheet::saveDraw); // overwrite question answered with yes
		String[] vor = new String[5], nach = new String[5];
		// vor receives the first names of pool 1 in stored order, so it must equal the reversed
		// array written above.
		DrawQueries.loadPoolParticipantNames(cat, vor, nach, Translator.translate("draw.option.club.short"), 1);
		assertArrayEquals(first, vor);
		// Five rows: saving the sheet again replaced the draw and did not add a second copy.
		assertEquals(5, EventFixture.count("SELECT nnr FROM auslosungeinzel WHERE knr='" + cat.getCategoryNumber()
				+ "' AND vernr='" + EventData.getInstance().getNumber() + "'"));
	}

	/** A competitor stored under one name only (no space) is drawn like the others. */
	@Test
	void oneWordNameIsLoadedIntoTheDraw() throws Exception {
		EventFixture.openEvent("loaddrawoneword");
		CategoryInfo cat = EventFixture.category("Kumite U10", 8, 10, "f", "");
		Club club = EventFixture.club("Dojo Ost", "DO");
		Athlete[] drawn = { EventFixture.athlete("Madonna", "2021-06-01", "f", club),
				EventFixture.athlete("Bauer Berta", "2021-06-01", "f", club) };
		for (int i = 0; i < drawn.length; i++) {
			// The rows go straight into auslosungeinzel with del 0, positions 1 and 2 and pool 1,
			// keyed by each athlete's id.
			org.belrerio.set.worker.DatabaseManager.getConnection().createStatement().executeUpdate(
					"INSERT INTO auslosungeinzel (del, vernr, knr, nnr, pos, pool) VALUES (0,'" + EventData.getInstance().getNumber()
							+ "','" + cat.getCategoryNumber() + "','" + drawn[i].getId() + "','" + (i + 1) + "',1)");
		}
		String[] vor = new String[2], nach = new String[2];
		DrawQueries.loadParticipantNames(cat, vor, nach, Translator.translate("draw.option.club.short"));
		// "Madonna" has no space, so the first name comes back empty and the whole name starts
		// nach[0]. "Bauer Berta" splits at its space. startsWith is used because more text can
		// follow the name.
		assertEquals("", vor[0]);
		assertEquals("Bauer", vor[1]);
		assertTrue(nach[0].startsWith("Madonna") && nach[1].startsWith("Berta"), nach[0] + " / " + nach[1]);
	}

	/**
	 * Returns the first DrawFrame in the result window whose title starts with the category name,
	 * or null, which waitFor polls on until the sheet opens.
	 */
	private static DrawFrame sheet(CategoryInfo cat) {
		for (JInternalFrame f : SwingDriver.findAll(MainFrame.getInstance().getResultWindow().getContentPane(),
				JInternalFrame.class)) {
			if (f instanceof DrawFrame && f.getTitle().startsWith(cat.getCategoryName())) {
				return (DrawFrame) f;
			}
		}
		return null;
	}

	/**
	 * Returns the first DrawOptionsDialog currently showing among all windows, or null while none
	 * is.
	 */
	private static DrawOptionsDialog dialog() {
		for (java.awt.Window w : java.awt.Window.getWindows()) {
			if (w instanceof DrawOptionsDialog && w.isShowing()) {
				return (DrawOptionsDialog) w;
			}
		}
		return null;
	}
}
