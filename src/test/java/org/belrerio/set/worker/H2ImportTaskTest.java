/*
 * Imports an SQL file into a new H2 database and checks that a line break inside a quoted text
 * survives the import. Each statement in the file ends with the marker [EOL] and then a newline.
 * The INSERT's text value itself holds a plain newline in the middle. After the import the test
 * connects to the imported database and expects the two lines back as one value.
 */
package org.belrerio.set.worker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;

import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class H2ImportTaskTest {

	@TempDir
	Path dir;

	@Test
	void aLineBreakInsideATextOfTheSqlFileIsImported() throws Exception {
		// Dialogs are answered automatically so that none raised during the import waits for a
		// user.
		SwingDriver.answerDialogs();
		// A first database is connected so DatabaseManager has an open connection before the
		// import starts.
		assertFalse(TestDatabase.connect("importbreaksource"));
		Path sql = dir.resolve("notes.sql");
		Files.write(sql, ("DROP TABLE IF EXISTS `note`;[EOL]\n"
				+ "CREATE TABLE `note` (\n  `id` INT NOT NULL,\n  `txt` VARCHAR(100)\n) DEFAULT CHARSET=utf8;[EOL]\n"
				+ "INSERT INTO `note` VALUES (1,'first line\nsecond line');[EOL]\n").getBytes(StandardCharsets.UTF_8));

		ProgressDialog log = new ProgressDialog();
		// The import writes into the database named importbreak, which the next connect then
		// opens.
		new H2ImportTask("importbreak", "", "", "localhost", "", log, true, sql.toString(), false).importDatabase();
		assertFalse(TestDatabase.connect("importbreak"));
		ResultSet rs = DatabaseManager.getConnection().createStatement().executeQuery("SELECT txt FROM note WHERE id=1");
		assertTrue(rs.next());
		assertEquals("first line\nsecond line", rs.getString(1));
		// The progress dialog is a window, so it is disposed on the event thread.
		SwingDriver.onEdt(log::dispose);
	}
}
