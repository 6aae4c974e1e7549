/*
 * Writes a WT entry file of three athletes in one division, group and weight, two of them with a
 * rank, and opens ImportFrame on it. The test waits for the preview pass, imports on the event
 * thread, and checks entries and seeds in the category named from those three values. The class
 * also provides onEdtAndWait and field, which ImportFrame2Test and ImportFrame3Test call as well.
 */
package org.belrerio.set.categoryimport;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.wizard.DialogAnswerer;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * A WT entry CSV with a ranking column creates the entries, and the ranked athletes
 * of each category are seeded in ranking order (rank 3 before rank 7; no rank, no seed).
 */
class ImportFrameTest {

	@Test
	void entriesAreImportedAndSeededByRanking() throws Exception {
		Path csv = Files.createTempFile("wt-entries", ".csv");
		ImportFrame[] frame = new ImportFrame[1];
		try (DialogAnswerer dialogs = DialogAnswerer.start()) {
			MainFrame.getInstance().getProperties().clear(); // first-start settings, whatever props/ holds
			EventFixture.openEvent("wtimport");
			StringBuilder text = new StringBuilder("id,club,nation,club2,first,last,birth,grade,x8,x9,division,group,gender,weight,x14,x15,x16,role,rank\n");
			text.append(line("GER-1", "Max", "Muster", "7"));
			text.append(line("GER-2", "Ben", "Beispiel", "3"));
			text.append(line("GER-3", "Carl", "Cron", ""));
			Files.write(csv, text.toString().getBytes(StandardCharsets.UTF_8));

			SwingDriver.onEdt(() -> frame[0] = new ImportFrame(csv.toString(), ',', "WT Import Athlete Entry"));
			JLabel errors = (JLabel) field(frame[0], "errorLabel");
			SwingDriver.waitFor(() -> errors.getText().startsWith("Errors:")); // the preview pass is done
			assertEquals("Errors: 0", errors.getText());
			onEdtAndWait(() -> frame[0].processFile(csv.toString(), "UTF-8", false)); // the save question is answered with yes

			// The category is looked up by the name expected from the Kyorugi, Cadets and M-45kg
			// values of the lines.
			int knr = CategoryDao3.findByName("Kyorugi | Cadets | M-45kg").getCategoryNumber();
			String entries = "SELECT nnr FROM nennungeneinzel WHERE katnr='" + knr + "'";
			assertEquals(3, EventFixture.count(entries));
			// Ben has rank 3 and gets seed 1; Max has rank 7 and gets seed 2 on the next line.
			assertEquals(1, EventFixture.count(entries + " AND gesetzt=1 AND nnr='" + AthleteDao.findByName("Beispiel Ben").getId() + "'"), dialogs.shown().toString());
			assertEquals(1, EventFixture.count(entries + " AND gesetzt=2 AND nnr='" + AthleteDao.findByName("Muster Max").getId() + "'"));
			// Carl has no rank; either a null or a 0 seed is accepted.
			assertEquals(1, EventFixture.count(entries + " AND (gesetzt IS NULL OR gesetzt=0) AND nnr='" + AthleteDao.findByName("Cron Carl").getId() + "'"));
		} finally {
			if (frame[0] != null) {
				SwingDriver.onEdt(() -> frame[0].dispose());
			}
			Files.deleteIfExists(csv);
		}
	}

	/** Runs the step on the event thread, as a click would, and waits until it has finished. */
	static void onEdtAndWait(Runnable step) throws Exception {
		// Atomic holders carry the outcome from the event thread to the polling test thread.
		AtomicBoolean done = new AtomicBoolean();
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		// The step is queued with invokeLater, and the caller polls done through waitFor instead
		// of blocking.
		SwingUtilities.invokeLater(() -> {
			try {
				step.run();
			} catch (Throwable t) {
				failure.set(t);
			} finally {
				// Set in finally so the wait ends on both success and failure.
				done.set(true);
			}
		});
		SwingDriver.waitFor(done::get);
		if (failure.get() != null) {
			// The failure from the event thread is rethrown on the test thread, wrapped so the
			// test fails with its cause.
			throw new AssertionError(failure.get());
		}
	}

	/**
	 * Package-private so the other import tests can reach private fields; only fields declared on
	 * the runtime class itself are found.
	 */
	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * Rank is the last column, and an empty rank leaves the athlete unranked.
	 */
	private static String line(String id, String first, String last, String rank) {
		return id + ",Dojo Nord,GER,Dojo Nord," + first + "," + last + ",2016-05-01,,,,Kyorugi,Cadets,Male,M-45kg,45,C,K,Athlete," + rank + "\n";
	}
}
