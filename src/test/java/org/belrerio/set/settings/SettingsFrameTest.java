package org.belrerio.set.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import javax.swing.JTextField;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mappings.NameMappingPanel;
import org.belrerio.set.wizard.SwingDriver;
import org.belrerio.set.worker.TestDatabase;
import org.junit.jupiter.api.Test;

/**
 * A setting changed in the settings window (the area name mapping tab) is saved to the
 * settings file and read back when the program starts again.
 */
class SettingsFrameTest {

	@Test
	void nameMappingIsSavedAndReadBackAtNextStart() throws Exception {
		SwingDriver.answerDialogs();
		TestDatabase.connect("settings"); // the settings window runs with an open database
		Path licenses = Path.of("licenses");
		// Record what exists before the test, so the finally block puts back exactly that: the
		// licence directory, the settings file bytes and its parent directory.
		boolean hadLicenseDir = Files.exists(licenses);
		Path file = Path.of(MainFrame.SETTINGS_FILE);
		byte[] before = Files.exists(file) ? Files.readAllBytes(file) : null;
		boolean dirExisted = Files.isDirectory(file.getParent());
		Properties settings = MainFrame.getInstance().getProperties();
		// The settings object is shared with the whole program; this clone is put back in finally,
		// so later tests see the old values.
		Properties snapshot = (Properties) settings.clone();
		final SettingsFrame[] frame = new SettingsFrame[1];
		try {
			AppSettings.applyDefaults(); // a first start
			AppSettings.setSystemMode("0");
			// An empty mapping makes the expected value after the add exactly the one pair entered
			// here.
			AppSettings.setSetMonitorNameReplace("");
			SwingDriver.onEdt(() -> frame[0] = new SettingsFrame(null));
			// the tabs are added on the event thread after the constructor
			SwingDriver.waitFor(() -> !SwingDriver.findAll(frame[0].getContentPane(), NameMappingPanel.class).isEmpty());
			NameMappingPanel panel = SwingDriver.find(frame[0].getContentPane(), NameMappingPanel.class);
			// The stored form is name:area, so field 0 takes the tatami name and field 1 the area
			// name.
			List<JTextField> fields = SwingDriver.findAll(panel, JTextField.class);
			SwingDriver.onEdt(() -> {
				fields.get(0).setText("Tatami 1");
				fields.get(1).setText("Area A");
				SwingDriver.button(panel, Translator.translate("activity_monitor_tatami_button_add")).doClick();
			});

			// next start: the settings come from the file only (on the event thread, so no pending
			// task of the window reads or saves the emptied settings in between)
			SwingDriver.onEdt(() -> {
				settings.clear();
				MainFrame.getInstance().loadProperties();
			});
			// The mapping must have been written to the file, since the in-memory settings were
			// cleared before loading.
			assertEquals("Tatami 1:Area A", AppSettings.getSetMonitorNameReplace());
			assertEquals("Area A", NameMappingPanel.lookup(AppSettings.getSetMonitorNameReplace(), "Tatami 1"));
		} finally {
			if (frame[0] != null) {
				SwingDriver.onEdt(frame[0]::dispose);
			}
			settings.clear();
			settings.putAll(snapshot);
			if (!hadLicenseDir) { // the licence list file the licence tab makes on first use
				Files.deleteIfExists(licenses.resolve("Default.License.txt"));
				Files.deleteIfExists(licenses);
			}
			// Either the old bytes are written back or a file this test created is removed, so a
			// settings file present before is left as it was.
			if (before != null) {
				Files.write(file, before);
			} else {
				Files.deleteIfExists(file);
				if (!dirExisted) {
					Files.deleteIfExists(file.getParent());
				}
			}
		}
	}
}
