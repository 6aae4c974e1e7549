/*
 * Stores Nimbus with the dark flag, saves the settings to a temporary file, empties the settings
 * in memory and loads the file back, so the dark theme can only come from the file. It then
 * applies the look and feel and switches to other choices. The settings and the look and feel are
 * restored afterwards, since the shared main window's properties outlive this test.
 */
package org.belrerio.set.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Properties;

import javax.swing.UIManager;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The look and feel chosen in the settings (Nimbus dark mode is stored as Nimbus plus the dark
 * flag) is read back after saving and applied.
 */
class LookAndFeelManagerTest {

	@Test
	void nimbusDarkModeIsReadBackAfterSaveAndApplied(@TempDir Path dir) throws Exception {
		Properties settings = MainFrame.getInstance().getProperties();
		// Copied before any change so the finally block can put the settings back.
		Properties before = (Properties) settings.clone();
		String lookAndFeel = UIManager.getLookAndFeel().getClass().getName();
		try {
			AppSettings.setLookAndFeel("Nimbus");
			AppSettings.setSetNimbusDark("true");
			String file = dir.resolve("set.properties").toString();
			MainFrame.getInstance().saveProperties(file);
			settings.clear();
			// With the settings empty, dark mode must read as off; true after loading proves it
			// was saved.
			assertFalse(LookAndFeelManager.isDarkTheme());
			MainFrame.getInstance().loadProperties(file);
			assertTrue(LookAndFeelManager.isDarkTheme());
			assertFalse(LookAndFeelManager.isSpecialTheme());

			LookAndFeelManager.applyConfiguredLookAndFeel(null);
			assertEquals("Nimbus", UIManager.getLookAndFeel().getName());

			AppSettings.setLookAndFeel("FlatCobalt2Laf");
			assertTrue(LookAndFeelManager.isSpecialTheme());
			// another choice drops the dark colours again
			AppSettings.setLookAndFeel("Metal");
			LookAndFeelManager.applyConfiguredLookAndFeel(null);
			// Under Metal the Nimbus dark colour key is gone.
			assertEquals(null, UIManager.get("nimbusBase"));
		} finally {
			// Clearing first drops keys the test added before the old ones return.
			settings.clear();
			settings.putAll(before);
			UIManager.setLookAndFeel(lookAndFeel);
		}
	}
}
