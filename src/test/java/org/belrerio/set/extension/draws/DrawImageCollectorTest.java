package org.belrerio.set.extension.draws;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawRecorder;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * The images of a category's draw sheets, which the terminal kiosk and the draw export show: made
 * in temp/ on a start where the file chooser has chosen nothing yet.
 */
class DrawImageCollectorTest {

	@Test
	void drawSheetImagesOfACategory() throws Exception {
		// Answers dialogs automatically so that no modal dialog blocks the test.
		SwingDriver.answerDialogs();
		AppSettings.applyDefaults();
		EventFixture.openEvent("drawimages");
		CategoryInfo cat = EventFixture.category("Men -60", 18, 40, "m", "");
		Club club = EventFixture.club("Club A", "CA");
		for (String name : new String[] { "Alpha Anton", "Beta Bernd", "Gamma Carl" }) {
			org.belrerio.set.db.category.RegistrationQueries.insertIndividualEntry(cat, EventFixture.athlete(name, "2000-01-01", "m", club));
		}
		// Stores a draw of the three entrants, so the category has a draw sheet to render.
		DrawRecorder.insertIndividuals(new String[] { "Alpha", "Beta", "Gamma" },
				new String[] { "Anton (CA)", "Bernd (CA)", "Carl (CA)" }, cat, "1", new ArrayList<String>(), new ArrayList<String>());

		// Looked up by category name, which must match the category created above.
		ArrayList<ArrayList<String>> images = DrawImageCollector.collectDrawImages("Men -60");
		assertFalse(images.isEmpty());
		for (ArrayList<String> image : images) {
			// Element 1 of each entry is the image path.
			assertTrue(new File(image.get(1)).exists(), image.toString()); // the draw sheet's image, in temp/
		}
	}
}
