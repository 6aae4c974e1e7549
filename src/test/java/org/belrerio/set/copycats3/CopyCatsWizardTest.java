/*
 * Gives a category weight limits and 3 rounds in the source event, and 1 round in a second event.
 * It then drives the copy-settings wizard through four steps: pick the source event, pick the
 * shared category, pick only the two weight settings, and finish. The wizard runs on its own
 * thread, which the test joins after Finish. The final query shows that the weights came across
 * from the source while rounds kept the target's value.
 */
package org.belrerio.set.copycats3;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;

import javax.swing.JList;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.categorysettings.CategorySettingsFrame;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.EventRepository;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * Category settings: the chosen settings (weight limits) of the categories both events
 * have are copied from the other event; settings not chosen (rounds) stay.
 */
class CopyCatsWizardTest {

	@Test
	void chosenSettingsAreCopiedFromTheOtherEvent() throws Exception {
		EventFixture.openEvent("copysettings");
		CategoryInfo cat = EventFixture.category("Kumite -60", 16, 17, "m", "");
		// The source event's number is read before another event is selected, because selecting
		// changes the shared event data.
		int source = EventData.getInstance().getNumber();
		update("weightmin=55, weightmax=60, rounds=3", cat, source);
		EventFixture.createEvent("Summer Cup", "2030.07.01");
		EventRepository.selectEvent("Summer Cup");
		int target = EventData.getInstance().getNumber();
		// This links the same category number to the new event, so the category exists in both
		// events.
		CategoryDao3.insertEventCategoryLink(cat.getCategoryNumber(), 16, 17, 20f);
		// The target gets a rounds value different from the source's 3, so the check can tell that
		// rounds were not copied.
		update("rounds=1", cat, target);

		// The wizard is opened off the test thread and joined later, so the test thread can drive
		// the window meanwhile.
		Thread wizard = new Thread(CopyCatsWizard::open);
		wizard.start();
		// The window title is two translated texts joined by a space.
		Window w = SwingDriver.waitForWindow(Translator.translate("event.copy.cats.title") + " " + Translator.translate("system.settings"));
		// step 1: the event to copy from
		JList<?> events = SwingDriver.find(SwingDriver.find(w, EventSelectView.class), JList.class);
		SwingDriver.onEdt(() -> events.setSelectedIndex(indexOf(events, "Open Cup")));
		SwingDriver.click(SwingDriver.button(w, Translator.translate("general.next")));
		// step 2: the categories of both events
		JList<?> cats = SwingDriver.find(SwingDriver.find(w, CategorySelectView.class), JList.class);
		// Only the one category that both events share is listed.
		SwingDriver.waitFor(() -> cats.getModel().getSize() == 1);
		SwingDriver.onEdt(() -> cats.setSelectedIndex(0));
		SwingDriver.click(SwingDriver.button(w, Translator.translate("general.next")));
		// step 3: the settings to copy
		JList<?> settings = SwingDriver.find(SwingDriver.find(w, SourceCategorySelectView.class), JList.class);
		// The list positions are taken from the settings frame's constants for minimum and maximum
		// weight.
		SwingDriver.onEdt(() -> settings.setSelectedIndices(new int[] { CategorySettingsFrame.settingWeightMin,
				CategorySettingsFrame.settingWeightMax }));
		SwingDriver.click(SwingDriver.button(w, Translator.translate("general.next")));
		// step 4 copies in the background and then allows to finish
		SwingDriver.waitFor(() -> SwingDriver.button(w, Translator.translate("general.finish")).isEnabled());
		SwingDriver.click(SwingDriver.button(w, Translator.translate("general.finish")));
		// The wait for the wizard thread is capped at 10 seconds.
		wizard.join(10000);

		String row = "SELECT knr FROM veranstaltungkat WHERE vernr='" + target + "' AND knr='" + cat.getCategoryNumber() + "'";
		// The expected row has weightmin 55 and weightmax 60 from the source, and rounds 1 from
		// the target.
		assertEquals(1, EventFixture.count(row + " AND weightmin=55 AND weightmax=60 AND rounds=1"));
	}

	private static void update(String set, CategoryInfo cat, int event) throws Exception {
		// Sets the given columns on the category's row for the given event in the event-category
		// table.
		org.belrerio.set.worker.DatabaseManager.getConnection().createStatement().executeUpdate(
				"UPDATE veranstaltungkat SET " + set + " WHERE knr='" + cat.getCategoryNumber() + "' AND vernr='" + event + "'");
	}

	private static int indexOf(JList<?> list, String name) {
		for (int i = 0; i < list.getModel().getSize(); i++) {
			// List entries end with " - " and the event name, so the match is on that suffix.
			if (String.valueOf(list.getModel().getElementAt(i)).endsWith(" - " + name)) {
				return i;
			}
		}
		// If no entry matches, the test fails here.
		throw new AssertionError("no " + name);
	}
}
