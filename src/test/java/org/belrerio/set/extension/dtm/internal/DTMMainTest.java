/*
 * Starts the planner, then waits for its Swing window and for the JavaFX scene inside the JFXPanel
 * to contain the agenda. A block is created on the JavaFX thread through the agenda's own
 * new-appointment callback. The returned bean and the timetable table are then checked. The bean
 * travels from the FX thread back to the test thread in a CompletableFuture, which also carries
 * any throwable, so a failure inside runLater fails the test instead of leaving it waiting.
 */
package org.belrerio.set.extension.dtm.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.time.LocalDate;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.extension.dtm.beans.TimetableBean;
import org.belrerio.set.extension.dtm.internal.beans.DTMMaster;
import org.belrerio.set.extension.dtm.internal.version.Version;
import org.belrerio.set.extension.dtm.jfxtras.scene.control.agenda.Agenda;
import org.belrerio.set.extension.dtm.util.DTMUtil;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * The timetable planner opens in-process for the current event (one column per match
 * area) and a block added to area 2 at 10:00 is stored in the timetable.
 */
class DTMMainTest {

	@Test
	void plannerOpensAndStoresABlock() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("dtm");
		AppSettings.applyDefaults();

		DTMMain.startDTMEdit();
		Window window = SwingDriver.waitForWindow("SET DTM " + Version.VERSION);
		JFXPanel panel = SwingDriver.find(((javax.swing.JFrame) window).getContentPane(), JFXPanel.class);
		// The window can appear before its scene is loaded, and lookup returns null until the
		// agenda node exists, so both are checked.
		SwingDriver.waitFor(() -> panel.getScene() != null && panel.getScene().lookup("#agenda") != null);

		CompletableFuture<TimetableBean> added = new CompletableFuture<TimetableBean>();
		// Agenda and combo box are JavaFX nodes and must be changed on the FX application thread.
		Platform.runLater(() -> {
			try {
				Agenda agenda = (Agenda) panel.getScene().lookup("#agenda");
				LocalDate day = agenda.controller.getDays().getLocalDate();
				@SuppressWarnings("unchecked")
				javafx.scene.control.ComboBox<Integer> areas = (javafx.scene.control.ComboBox<Integer>) panel.getScene().lookup("#matchAreas");
				areas.setValue(Integer.valueOf(2));
				agenda.setCurrentArea(Integer.valueOf(2));
				// The agenda position's date encodes the area, so area 2 at 10:00 on the agenda's
				// first day is turned into the matching agenda position.
				agenda.setCurrentSelectionDateTime(DTMUtil.getFakeLocalDateTime(2, day.atTime(10, 0), DTMMaster.getInstance().getEvent()));
				// The callback builds a bean for a 30-minute range from the selected position, and
				// controller.add shows it. The assertions below expect it to be stored with an id
				// and a row.
				TimetableBean bean = (TimetableBean) agenda.newAppointmentCallbackProperty().get().call(new Agenda.LocalDateTimeRange(
						agenda.getCurrentSelectionDateTime(), agenda.getCurrentSelectionDateTime().plusMinutes(30)));
				agenda.controller.add(bean);
				added.complete(bean);
			} catch (Throwable t) {
				added.completeExceptionally(t);
			}
		});
		// Waits at most 20 seconds. A throwable caught on the FX thread is rethrown here inside an
		// ExecutionException.
		TimetableBean bean = added.get(20, TimeUnit.SECONDS);
		assertEquals(2, bean.getTatami());
		assertTrue(bean.getId() > 0);
		assertEquals(1, EventFixture.count("SELECT id FROM timetable WHERE tatami=2 AND comment='New'"));
		SwingDriver.onEdt(window::dispose);
	}
}
