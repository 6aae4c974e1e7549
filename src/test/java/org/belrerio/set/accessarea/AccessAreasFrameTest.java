package org.belrerio.set.accessarea;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.AccessAreaDb;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Account;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * Access areas: an area ticked for the event and for athletes is on every athlete's card;
 * it is not given to coaches, and unticking athletes takes it off again.
 */
class AccessAreasFrameTest {

	/**
	 * Column 1 holds the area name; -1 when it is not listed.
	 */
	private static int rowOf(TableModel model, String name) {
		for (int r = 0; r < model.getRowCount(); r++) {
			if (name.equals(model.getValueAt(r, 1))) {
				return r;
			}
		}
		return -1;
	}

	private static Object field(AccessAreasFrame frame, String name) throws Exception {
		java.lang.reflect.Field f = AccessAreasFrame.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(frame);
	}

	/**
	 * Waits until the frame's current loader has finished and has attached the edit listener again
	 * (edits made while rows load are not written).
	 */
	private static void waitForLoad(AccessAreasFrame frame, Object previousLoader) throws Exception {
		SwingDriver.waitFor(() -> {
			try {
				Object loader = field(frame, "queryWorker");
				// It must be a new loader, because the previous one is already done and would pass
				// at once.
				return loader != null && loader != previousLoader
						&& ((javax.swing.SwingWorker<?, ?>) loader).getState() == javax.swing.SwingWorker.StateValue.DONE;
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		Object listener = field(frame, "tableListener");
		TableModel model = SwingDriver.find(frame.getContentPane(), JTable.class).getModel();
		// Edits made before the listener is attached again would not be written.
		SwingDriver.waitFor(() -> java.util.Arrays.asList(((javax.swing.table.AbstractTableModel) model).getTableModelListeners()).contains(listener));
	}

	private static boolean athletesGet(int event, String name) {
		return AccessAreaDb.getAthleteAreas(event).stream().anyMatch(a -> a.getDescription().equals(name));
	}

	@Test
	void areaTickedForAthletesIsAnAthleteArea() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("areas");
		int event = EventData.getInstance().getNumber();
		AccessAreaDb.insertAccessArea(new Account(0, "Warm-up Hall"));

		final AccessAreasFrame[] frame = new AccessAreasFrame[1];
		SwingDriver.onEdt(() -> frame[0] = new AccessAreasFrame(true));
		// null accepts the first loader, whatever it is.
		waitForLoad(frame[0], null);
		// This is kept so the wait after "show all" requires a different loader.
		Object eventLoader = field(frame[0], "queryWorker");
		SwingDriver.click(SwingDriver.button(frame[0].getContentPane(), Translator.translate("general.show.all")));
		waitForLoad(frame[0], eventLoader);
		TableModel model = SwingDriver.find(frame[0].getContentPane(), JTable.class).getModel();
		// The new area is listed only once all areas are shown.
		SwingDriver.waitFor(() -> rowOf(model, "Warm-up Hall") >= 0);
		int row = rowOf(model, "Warm-up Hall");

		// Column 2 must be ticked before column 3.
		SwingDriver.onEdt(() -> model.setValueAt(true, row, 2)); // the area is used at this event
		SwingDriver.onEdt(() -> model.setValueAt(true, row, 3)); // athletes may enter
		assertTrue(athletesGet(event, "Warm-up Hall"));
		// Ticking athletes gives coaches nothing.
		assertEquals(0, AccessAreaDb.getCoachAreas(event).size());

		SwingDriver.onEdt(() -> model.setValueAt(false, row, 3));
		assertTrue(!athletesGet(event, "Warm-up Hall"));
		SwingDriver.onEdt(frame[0]::dispose);
	}
}
