/*
 * Checks that saving the rounds setting of a selected category stores it and reports progress from
 * the event thread. A fixture category is created. On the event thread the frame is built, the
 * first category and the third setting are selected, 7 is typed into the rounds field, and
 * listeners recording the current thread are attached to the progress bar and the status label.
 * After save is clicked, the test waits for three recorded changes, the stored row with rounds=7
 * and the save button being enabled again. Every recorded change must have come from the event
 * thread.
 */
package org.belrerio.set.categorysettings;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.wizard.DialogAnswerer;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/** The rounds of a selected category are overwritten, with progress shown from the event thread. */
class CategorySettingsFrameTest {

	@Test
	void savedRoundsAreStoredAndProgressIsShownOnTheEventThread() throws Exception {
		CategorySettingsFrame[] frame = new CategorySettingsFrame[1];
		try (DialogAnswerer dialogs = DialogAnswerer.start()) { // OK in the fields dialog
			EventFixture.openEvent("catsettings");
			CategoryInfo cat = EventFixture.category("Kata U14", 12, 14, "m", "");
			List<Boolean> onEdt = new CopyOnWriteArrayList<Boolean>();
			// All setup runs in one event-thread task, so the listeners are attached before the
			// save click.
			SwingDriver.onEdt(() -> {
				frame[0] = new CategorySettingsFrame();
				((JList<?>) field(frame[0], "categoryList")).setSelectedIndex(0);
				((JList<?>) field(frame[0], "settingsList")).setSelectedIndex(2); // Rounds
				((JTextField) field(frame[0], "roundsField")).setText("7");
				((JProgressBar) field(frame[0], "progressBar")).addChangeListener(e -> onEdt.add(SwingUtilities.isEventDispatchThread()));
				((JLabel) field(frame[0], "statusLabel")).addPropertyChangeListener("text", e -> onEdt.add(SwingUtilities.isEventDispatchThread()));
			});
			JButton save = (JButton) field(frame[0], "saveButton");

			SwingDriver.click(save);
			// The query is limited to the current event and the created category, so only this
			// category's stored rounds count.
			String stored = "SELECT knr FROM veranstaltungkat WHERE vernr='" + EventData.getInstance().getNumber()
					+ "' AND knr='" + cat.getCategoryNumber() + "' AND rounds=7";
			// running 1/1, 100 and finished
			SwingDriver.waitFor(() -> onEdt.size() == 3 && EventFixture.count(stored) == 1 && save.isEnabled());
			assertEquals(false, onEdt.contains(false), onEdt.toString());
		} finally {
			if (frame[0] != null) {
				SwingDriver.onEdt(() -> frame[0].dispose());
			}
		}
	}

	/**
	 * Reflection failures are rethrown as an unchecked IllegalStateException, so the helper can be
	 * called inside the lambda given to onEdt without a throws clause.
	 */
	private static Object field(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
