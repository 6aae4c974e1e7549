package org.belrerio.set.W.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.belrerio.set.main.MainFrame;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The settings of a first start (the defaults) are saved to the settings file and read back at
 * the next start, with the choices made in between.
 */
class AppSettingsTest {

	@Test
	void firstStartDefaultsAndChangedSettingsAreReadBack(@TempDir Path dir) {
		String file = dir.resolve("props/set.properties").toString();
		AppSettings.applyDefaults();
		// The saved file must lack this key for the last check to mean anything.
		MainFrame.getInstance().getProperties().remove("drawshowflags");
		AppSettings.setLanguage("english");
		AppSettings.setSystemMode("1");
		MainFrame.getInstance().saveProperties(file);

		// Changes made after saving must be undone by loading.
		AppSettings.setLanguage("deutsch");
		AppSettings.setDatabase("online");
		AppSettings.setSystemMode("0");
		MainFrame.getInstance().loadProperties(file);

		assertEquals("english", AppSettings.getLanguage());
		assertEquals("1", AppSettings.getSystemMode());
		// Database and name were never set before saving, so these are the defaults; "online" is
		// overwritten.
		assertEquals("integrated", AppSettings.getDatabase());
		assertEquals("wkv", AppSettings.getDbName());
		// a flag the defaults do not write reads as off, not as missing
		assertEquals("false", AppSettings.getDrawShowFlags());
	}
}
