/*
 * Creates three categories in the open event, then creates and selects a second event as the copy
 * target. It drives the copy wizard, which runs on its own thread: pick the source event, pick two
 * of its three categories, wait until the background copy enables Finish, and click it. It then
 * counts the target event's category rows.
 */
package org.belrerio.set.copyevent;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;

import javax.swing.JList;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.EventRepository;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/** Categories are copied from another event with the copy wizard. */
class CopyCatsLauncherTest {

	@Test
	void selectedCategoriesOfAnotherEventAreCopied() throws Exception {
		EventFixture.openEvent("copycats");
		EventFixture.category("Kata U14", 12, 14, "m", "");
		EventFixture.category("Kumite U14", 12, 14, "m", "");
		EventFixture.category("Kumite U16", 14, 16, "m", "");
		EventFixture.createEvent("Summer Cup", "2030.07.01");
		EventRepository.selectEvent("Summer Cup");
		// The target number is read after "Summer Cup" is selected, so it refers to the new event.
		int target = EventData.getInstance().getNumber();

		// The wizard thread is joined after Finish. The join is capped at 10 seconds.
		Thread wizard = new Thread(CopyCatsLauncher::openCopyCatsWizard);
		wizard.start();
		Window w = SwingDriver.waitForWindow(Translator.translate("event.copy.cats.title"));

		// step 1: the event to copy from
		JList<?> events = SwingDriver.find(SwingDriver.find(w, EventSelectView.class), JList.class);
		// The list item itself is selected, and it is found by the " - " plus name suffix.
		SwingDriver.onEdt(() -> events.setSelectedValue(nameOf(events, "Open Cup"), true));
		SwingDriver.click(SwingDriver.button(w, Translator.translate("general.next")));
		// step 2: two of its three categories
		CategorySelectView cats = SwingDriver.find(w, CategorySelectView.class);
		// The category list loads after the step changes, so the test waits until all three
		// categories are there.
		SwingDriver.waitFor(() -> SwingDriver.find(cats, JList.class).getModel().getSize() == 3);
		JList<?> catList = SwingDriver.find(cats, JList.class);
		// Positions 0 and 2 select two of the three categories.
		SwingDriver.onEdt(() -> catList.setSelectedIndices(new int[] { 0, 2 }));
		SwingDriver.click(SwingDriver.button(w, Translator.translate("general.next")));
		// step 3 copies in the background and then allows to finish
		SwingDriver.waitFor(() -> SwingDriver.button(w, Translator.translate("general.finish")).isEnabled());
		SwingDriver.click(SwingDriver.button(w, Translator.translate("general.finish")));
		wizard.join(10000);

		// Exactly two rows for the target event, matching the two categories selected.
		assertEquals(2, EventFixture.count("SELECT knr FROM veranstaltungkat WHERE vernr='" + target + "'"));
	}

	/**
	 * Returns the list element itself rather than its index. No match fails the test.
	 */
	private static Object nameOf(JList<?> list, String name) {
		for (int i = 0; i < list.getModel().getSize(); i++) {
			if (String.valueOf(list.getModel().getElementAt(i)).endsWith(" - " + name)) {
				return list.getModel().getElementAt(i);
			}
		}
		throw new AssertionError("no " + name);
	}
}
