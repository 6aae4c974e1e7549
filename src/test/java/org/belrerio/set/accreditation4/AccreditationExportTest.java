/*
 * Builds accreditation card PDFs and inspects them with PDFBox. The first test writes a one-colour
 * JPEG as the athlete's photo and exports that athlete's card to a fixed file in temp. It then
 * checks the text and that some page holds an image XObject. The second test answers the folder
 * chooser with a temp folder and checks that the club export writes one athletes PDF there.
 * Folders a test created are removed afterwards.
 */
package org.belrerio.set.accreditation4;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.text.PDFTextStripper;
import org.belrerio.set.R.PhotoPaths;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/** The accreditation card PDF of an athlete shows the athlete's data and photo. */
class AccreditationExportTest {

	@Test
	void athleteCardShowsNameAndPhoto() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("cards");
		AppSettings.applyDefaults();
		AppSettings.setSetAccreditationShowPictures("true");
		CategoryInfo cat = EventFixture.category("Kumite -60", 18, 35, "m", "e");
		Club club = EventFixture.club("Dojo West", "Koeln");
		Athlete ath = EventFixture.athlete("Weber Jonas", "2000-01-02", "m", club);
		RegistrationQueries.insertIndividualEntry(cat, ath);

		Path photos = Path.of(PhotoPaths.athletesPhotoPath());
		Path topPhotos = Path.of("photos");
		// The test records whether the top photos folder and the temp folder existed beforehand,
		// so the cleanup removes only what this test created.
		boolean hadPhotos = Files.exists(topPhotos);
		Path pdf = Path.of("temp/accreditation-pdfexport.pdf");
		boolean hadTemp = Files.exists(pdf.getParent());
		try {
			Files.createDirectories(photos);
			// A 120×160 image in one colour is enough, because the check below needs only some
			// image on the page, not these pixels.
			BufferedImage img = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			g.setColor(Color.ORANGE);
			g.fillRect(0, 0, 120, 160);
			g.dispose();
			// The photo is named by registration number with a .jpg suffix, under the athletes'
			// photo path.
			ImageIO.write(img, "jpg", photos.resolve(ath.getRegistrationNumber() + ".jpg").toFile());

			// Any old file is deleted first, so the existence check shows that this export wrote
			// the file.
			Files.deleteIfExists(pdf);
			// The export mode is set only for this export and reset to empty right after. The
			// finally block resets it again in case the export throws.
			MainFrame.getInstance().setPdfExportMode("SAVE_PDF_ONLY");
			AccreditationExport.exportAthleteById(ath.getRegistrationNumber(), false);
			MainFrame.getInstance().setPdfExportMode("");

			assertTrue(Files.exists(pdf));
			try (PDDocument doc = Loader.loadPDF(pdf.toFile())) {
				// The text is upper-cased before matching, so the check does not depend on the
				// case of the printed names.
				String text = new PDFTextStripper().getText(doc).toUpperCase();
				assertTrue(text.contains("WEBER"), text);
				assertTrue(text.contains("DOJO WEST"), text);
				boolean image = false;
				for (PDPage page : doc.getPages()) {
					for (COSName name : page.getResources().getXObjectNames()) {
						// Every XObject on every page is checked; one image is enough to pass.
						image |= page.getResources().isImageXObject(name);
					}
				}
				assertTrue(image, "no photo on the card");
			}
		} finally {
			MainFrame.getInstance().setPdfExportMode("");
			if (!hadPhotos) {
				deleteTree(topPhotos.toFile());
			}
			if (!hadTemp) {
				deleteTree(pdf.getParent().toFile());
			} else {
				Files.deleteIfExists(pdf);
			}
		}
		// After cleanup, no photos folder may remain when none existed before.
		assertFalse(!hadPhotos && Files.exists(topPhotos));
	}

	/** The club export (tools, "save accreditations") writes a club's cards into the chosen folder. */
	@Test
	void clubCardsAreSavedToTheChosenFolder() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("clubcards");
		AppSettings.applyDefaults();
		CategoryInfo cat = EventFixture.category("Kata", 18, 35, "m", "e");
		Club club = EventFixture.club("Dojo Nord", "Kiel");
		RegistrationQueries.insertIndividualEntry(cat, EventFixture.athlete("Lang Ben", "2001-03-04", "m", club));
		Path dir = Files.createTempDirectory("clubcards");
		// The chooser answer runs on its own thread and is interrupted in finally in case no
		// dialog came.
		Thread chooser = SwingDriver.approveFolder(dir.toFile());
		try {
			AccreditationExport.exportClubPdfs(new String[] { club.getName() }, false);
			// Cards go to an accreditations subfolder of the chosen folder; listFiles gives null
			// if that folder is missing, and the next assertion covers that case.
			File[] cards = new File(dir.toFile(), "accreditations").listFiles((d, n) -> n.endsWith("_athletes.pdf"));
			assertTrue(cards != null && cards.length == 1, "no club card file");
			try (PDDocument doc = Loader.loadPDF(cards[0])) {
				assertTrue(new PDFTextStripper().getText(doc).toUpperCase().contains("LANG BEN"));
			}
		} finally {
			chooser.interrupt();
			deleteTree(dir.toFile());
		}
	}

	/**
	 * Deletes depth first. listFiles returns null for a plain file or a missing path, which ends
	 * the recursion there, and the result of delete is not checked.
	 */
	private static void deleteTree(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				deleteTree(c);
			}
		}
		f.delete();
	}
}
