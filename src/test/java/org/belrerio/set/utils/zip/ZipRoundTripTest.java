/*
 * Writes a folder with a text file and a subfolder, zips it with ZipArchiver, expects reports.zip
 * beside the folder, unpacks it with UnzipAction into a new folder and compares the contents. The
 * unpacked paths start with reports/, so entries keep the zipped folder's name and the subfolder.
 */
package org.belrerio.set.utils.zip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A folder zipped with the zip tool unpacks again with the unzip tool. */
class ZipRoundTripTest {

	@TempDir
	Path dir;

	@Test
	void zippedFolderUnpacksToTheSameFiles() throws Exception {
		Path folder = dir.resolve("reports");
		Files.createDirectories(folder.resolve("pdf"));
		Files.writeString(folder.resolve("list.txt"), "entries");
		Files.writeString(folder.resolve("pdf/card.pdf"), "%PDF-1.4");

		ZipArchiver.zipFile(folder.toFile());
		File zip = dir.resolve("reports.zip").toFile();
		assertTrue(zip.isFile());

		Path target = dir.resolve("out");
		// The label only takes the extraction's progress messages; the test does not read it.
		JLabel log = new JLabel();
		UnzipAction.extractZip(zip.getPath(), target.toString(), log);

		assertEquals("entries", Files.readString(target.resolve("reports/list.txt")));
		assertEquals("%PDF-1.4", Files.readString(target.resolve("reports/pdf/card.pdf")));
	}
}
