package org.belrerio.set.extension.logchecker;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * A tkStrike database file picked in the settings that is not an H2 ".mv.db" file gives no
 * connection and a connection error, for the log checker and the import alike.
 */
class TrueScoreDatabaseTest {

	@Test
	void aDbFileWithoutTheH2SuffixGivesNoConnection() throws Exception {
		SwingDriver.answerDialogs();
		AppSettings.applyDefaults();
		File db = Files.createTempFile("tkstrike", ".db").toFile();
		try {
			AppSettings.setSetTrueScoreIniFile(db.getAbsolutePath());
			assertNull(TrueScoreDatabase.connectTrueScore());
			assertTrue(new TrueScoreDatabase().openConnection());
		} finally {
			db.delete();
		}
	}
}
