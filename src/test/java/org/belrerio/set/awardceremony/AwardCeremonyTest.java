/*
 * Drives the award ceremony windows end to end on a fresh event with one category and two placed
 * athletes. The ceremony is opened on the event thread, the operator window's category box and
 * "first" toggle are worked, and the podium window's labels are then read. find walks the Swing
 * component tree, and onEdt runs each GUI step while disposing dialogs so that a modal notice
 * cannot block the step. The finally block closes the ceremony even when an assertion fails.
 */
package org.belrerio.set.awardceremony;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;

import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.junit.jupiter.api.Test;

class AwardCeremonyTest {

	/**
	 * Searches depth first and returns the first component of the given type whose button text
	 * equals text; a null text matches any component of that type. The cast to AbstractButton
	 * happens only when text is not null, so a text is usable only with button types.
	 */
	private static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && (text == null || text.equals(((javax.swing.AbstractButton) child).getText()))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Runs on the event thread; a notice that no external screen exists is closed. */
	private static void onEdt(Runnable r) throws Exception {
		// invokeAndWait runs on a helper thread, which leaves the test thread free to poll for
		// dialogs and dispose them while the task waits on the event thread.
		Thread t = new Thread(() -> {
			try {
				SwingUtilities.invokeAndWait(r);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		t.start();
		// Polls at most 100 times at 100 ms, about ten seconds, while the helper thread is alive.
		// Each showing Dialog is disposed, whatever it says.
		for (int i = 0; i < 100 && t.isAlive(); i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows()) {
				if (w instanceof Dialog && w.isShowing()) {
					SwingUtilities.invokeLater(w::dispose);
				}
			}
		}
		// Waits at most five more seconds and then returns, whether or not the task has finished.
		t.join(5000);
	}

	@Test
	void theOperatorShowsTheWinnerOfACategoryOnThePodiumScreen() throws Exception {
		AppSettings.applyDefaults();
		EventFixture.openEvent("award");
		CategoryInfo cat = EventFixture.category("Kata Female U14", 12, 14, "w", "");
		Club club = EventFixture.club("Judo Club Essen", "JCE");
		ResultQueries.insertResult(cat, EventFixture.athlete("Meier Anna", "2013-02-01", "w", club), 1, 1);
		ResultQueries.insertResult(cat, EventFixture.athlete("Schulz Lea", "2013-05-06", "w", club), 2, 2);

		// the places to show: all (the result lists' "all" choice)
		MainFrame.getInstance().setResultType(1000000000);
		// The result type set above is read by showCeremony; the test expects it to create the
		// operator window and the podium window that MainFrame then hands out.
		onEdt(() -> AwardCeremonyManager.showCeremony());
		try {
			AwardCeremonyFrame2 operator = MainFrame.getInstance().getAwardCeremonySmall();
			assertNotNull(operator);
			// the operator picks the category among those with results
			javax.swing.JComboBox<?> categories = find(operator.getContentPane(), javax.swing.JComboBox.class, null);
			// The box is chosen by the category's name, and the change runs on the event thread
			// like a user's pick.
			onEdt(() -> categories.setSelectedItem(cat.getCategoryName()));
			// The toggle is found by its translated label, so the lookup follows the active
			// language.
			JToggleButton first = find(operator.getContentPane(), JToggleButton.class, Translator.translate("awardceremony.label.first"));
			assertNotNull(first);
			onEdt(first::doClick);

			AwardCeremonyFrame podium = MainFrame.getInstance().getAwardCeremony();
			// The podium shows name, club and nation in upper case. The club's nation is Germany
			// because EventFixture.club sets it.
			assertEquals("MEIER ANNA", podium.getFirstLabel().getText());
			assertEquals("JUDO CLUB ESSEN", podium.getFirstCategoryLabel().getText());
			assertEquals("GERMANY", podium.getFirstCompetitorLabel().getText());
		} finally {
			// Runs even after a failed assertion so the ceremony windows do not stay open for
			// later tests.
			onEdt(AwardCeremonyManager::closeCeremony);
		}
	}
}
