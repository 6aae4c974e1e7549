package org.belrerio.set.extension.records;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawRecorder;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawWriter;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * The images of a category's draw records, which the referee draw panel, the terminal kiosk and the
 * category report show: made in temp/ on a start where the file chooser has chosen nothing yet.
 */
class RecordImageCollectorTest {

	@Test
	void drawImagesOfACategory() throws Exception {
		SwingDriver.answerDialogs();
		AppSettings.applyDefaults();
		EventFixture.openEvent("recordimages");
		CategoryInfo cat = EventFixture.category("Men -60", 18, 40, "m", "");
		Club club = EventFixture.club("Club A", "CA");
		for (String name : new String[] { "Alpha Anton", "Beta Bernd", "Gamma Carl" }) {
			org.belrerio.set.db.category.RegistrationQueries.insertIndividualEntry(cat, EventFixture.athlete(name, "2000-01-01", "m", club));
		}
		// Records a draw of the three entries so the category has draw records to make images
		// from.
		DrawRecorder.insertIndividuals(new String[] { "Alpha", "Beta", "Gamma" },
				new String[] { "Anton (CA)", "Bernd (CA)", "Carl (CA)" }, cat, "1", new ArrayList<String>(), new ArrayList<String>());
		DrawWriter.writeAllDraws(DrawOptionFormatter.currentDrawOption(), null); // File › draw.save.all.to.write

		// Looked up by the category name used above.
		ArrayList<ArrayList<String>> images = RecordImageCollector.collectRecordImages("Men -60");
		assertFalse(images.isEmpty());
		// Index 1 of each entry is the path of the image file.
		for (ArrayList<String> image : images) {
			assertTrue(new File(image.get(1)).exists(), image.toString()); // the record's image, in temp/
		}
	}
}
