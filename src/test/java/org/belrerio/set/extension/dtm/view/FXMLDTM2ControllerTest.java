/*
 * Opens the planner, sets three match areas and adds a 30-minute block at 10:00 on areas 2 and 3.
 * It then lowers the count to 1 and confirms the prompt, checking the timetable table before and
 * after. Every JavaFX access that needs a result goes through onFx, which blocks the test thread
 * until the FX thread returns a value or throws. The change to one area is posted without waiting,
 * which leaves the test thread free to find the confirmation dialog and press its OK button.
 */
package org.belrerio.set.extension.dtm.view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.LocalDate;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DialogPane;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.extension.dtm.beans.TimetableBean;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.extension.dtm.internal.beans.DTMMaster;
import org.belrerio.set.extension.dtm.internal.version.Version;
import org.belrerio.set.extension.dtm.jfxtras.scene.control.agenda.Agenda;
import org.belrerio.set.extension.dtm.util.DTMUtil;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * Lowering the number of match areas from 3 to 1 deletes every block on areas 2 and 3 from the
 * timetable, not only the first one.
 */
class FXMLDTM2ControllerTest {

	@Test
	void lowerAreaCountDeletesEveryBlockOnTheRemovedAreas() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("dtmlowerareas");
		AppSettings.applyDefaults();
		DTMMain.startDTMEdit();
		javax.swing.JFrame window = (javax.swing.JFrame) SwingDriver.waitForWindow("SET DTM " + Version.VERSION);
		JFXPanel panel = SwingDriver.find(window.getContentPane(), JFXPanel.class);
		// The scene is attached after the window appears, and the lookups below need the loaded
		// nodes.
		SwingDriver.waitFor(() -> panel.getScene() != null && panel.getScene().lookup("#agenda") != null);
		@SuppressWarnings("unchecked")
		ComboBox<Integer> areas = (ComboBox<Integer>) panel.getScene().lookup("#matchAreas");
		Agenda agenda = (Agenda) panel.getScene().lookup("#agenda");

		onFx(() -> {
			// Three areas must exist before blocks can be placed on areas 2 and 3.
			areas.setValue(Integer.valueOf(3));
			LocalDate day = agenda.controller.getDays().getLocalDate();
			for (int area = 2; area <= 3; area++) {
				// The position's date carries the area, so each pass targets a different column on
				// the same day at 10:00.
				agenda.setCurrentSelectionDateTime(DTMUtil.getFakeLocalDateTime(area, day.atTime(10, 0), DTMMaster.getInstance().getEvent()));
				agenda.controller.add((TimetableBean) agenda.newAppointmentCallbackProperty().get().call(new Agenda.LocalDateTimeRange(
						agenda.getCurrentSelectionDateTime(), agenda.getCurrentSelectionDateTime().plusMinutes(30))));
			}
			return null;
		});
		// Two rows above area 1 must exist, otherwise the later count of zero would prove nothing
		// about deleting more than one block.
		assertEquals(2, EventFixture.count("SELECT id FROM timetable WHERE tatami>1"));

		// the planner asks before it deletes the blocks on areas 2-3; the user answers OK
		Platform.runLater(() -> areas.setValue(Integer.valueOf(1)));
		// The search is repeated until a window whose root is a DialogPane shows. Firing its OK
		// button answers the prompt, and false means no dialog is open yet.
		SwingDriver.waitFor(() -> onFx(() -> {
			for (javafx.stage.Window w : javafx.stage.Window.getWindows()) {
				if (w.getScene().getRoot() instanceof DialogPane) {
					((Button) ((DialogPane) w.getScene().getRoot()).lookupButton(ButtonType.OK)).fire();
					return true;
				}
			}
			return false;
		}));
		// The rows are deleted after the answer, so the test waits until neither block is left.
		SwingDriver.waitFor(() -> EventFixture.count("SELECT id FROM timetable WHERE tatami>1") == 0);
		SwingDriver.onEdt(window::dispose);
	}

	/**
	 * Runs c on the FX thread and waits up to 20 seconds. An exception from c, a timeout or an
	 * interrupt is rethrown as an IllegalStateException, so onFx can be used inside conditions
	 * that declare no checked exceptions. Called on the FX thread itself, it would wait out the
	 * full timeout, because the posted task queues behind the caller.
	 */
	private static <T> T onFx(Callable<T> c) {
		CompletableFuture<T> result = new CompletableFuture<T>();
		Platform.runLater(() -> {
			try {
				result.complete(c.call());
			} catch (Throwable t) {
				result.completeExceptionally(t);
			}
		});
		try {
			return result.get(20, TimeUnit.SECONDS);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
