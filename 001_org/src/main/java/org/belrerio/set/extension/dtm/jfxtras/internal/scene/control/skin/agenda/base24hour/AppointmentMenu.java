/*
 * Shows a modal dialog for one timetable block of the agenda and, on OK, writes the edited text
 * and a new end time back into that block. It then marks the block as edited, calls its update,
 * and asks the agenda's skin to lay the block out again. The agenda supplies both the owner window
 * and the skin. AppointmentRegularBodyPane creates one AppointmentMenu per drawn block.
 */
package org.belrerio.set.extension.dtm.jfxtras.internal.scene.control.skin.agenda.base24hour;

import java.time.LocalDateTime;
import java.util.Optional;

import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.control.Label;
import javafx.scene.control.Spinner;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;

import org.belrerio.set.extension.dtm.beans.TimetableBean;
import org.belrerio.set.extension.dtm.jfxtras.scene.control.agenda.Agenda;

/**
 * Edit dialog of one timetable block: the text of a custom block (type 5) and the length of the
 * block in minutes. The change is stored at once.
 */
public class AppointmentMenu {

	private final Agenda agenda;
	private final Agenda.Appointment appointment;

	public AppointmentMenu(Agenda agenda, Agenda.Appointment appointment) {
		this.agenda = agenda;
		this.appointment = appointment;
	}

	public void showMenu(MouseEvent mouseEvent) {
		// Only a TimetableBean has the type, comment and duration the dialog edits, so any other
		// appointment gets no dialog.
		if (!(appointment instanceof TimetableBean)) {
			return;
		}
		TimetableBean bean = (TimetableBean) appointment;
		Dialog<ButtonType> dialog = new Dialog<ButtonType>();
		dialog.setTitle(bean.toString());
		// A control not yet placed in a scene has no window, and the dialog is then left without
		// an owner.
		if (agenda.getScene() != null) {
			dialog.initOwner(agenda.getScene().getWindow());
		}
		GridPane grid = new GridPane();
		grid.setHgap(8);
		grid.setVgap(8);
		// This stays null unless the block is type 5, and it is checked again after OK to decide
		// whether to write the text back.
		TextField comment = null;
		int row = 0;
		if (bean.getType() == 5) {
			comment = new TextField(bean.getComment() == null ? "" : bean.getComment());
			grid.add(new Label("Text"), 0, row);
			// row++ only runs when the text row exists, so the duration row moves below it, or
			// sits in row 0 otherwise.
			grid.add(comment, 1, row++);
		}
		// getCatDuration is divided by 60 with integer division, so 150 gives 2 and anything under
		// 60 gives 0, which is raised to the spinner's minimum of 1.
		int minutes = Math.max(1, bean.getCatDuration() / 60);
		Spinner<Integer> duration = new Spinner<Integer>(1, 24 * 60, minutes);
		duration.setEditable(true);
		grid.add(new Label("Duration (min)"), 0, row);
		grid.add(duration, 1, row);
		dialog.getDialogPane().setContent(grid);
		dialog.getDialogPane().getButtonTypes().addAll(ButtonType.OK, ButtonType.CANCEL);
		Optional<ButtonType> result = dialog.showAndWait();
		// Closing the window or pressing Cancel returns before any field of the bean is touched.
		if (!result.isPresent() || result.get() != ButtonType.OK) {
			return;
		}
		if (comment != null) {
			bean.setComment(comment.getText());
		}
		LocalDateTime start = bean.getStartLocalDateTime();
		// The start is kept and only the end moves, so the block keeps its place and changes
		// length: a 10:00 start with 45 minutes ends at 10:45.
		bean.setEndLocalDateTime(start.plusMinutes(duration.getValue().intValue()));
		bean.setEdited(true);
		bean.update();
		// Only an AgendaEventSkin is asked to lay out the changed bean; with any other skin the
		// bean changes but is not laid out again here.
		if (agenda.getSkin() instanceof org.belrerio.set.extension.dtm.jfxtras.internal.scene.control.skin.agenda.AgendaEventSkin) {
			((org.belrerio.set.extension.dtm.jfxtras.internal.scene.control.skin.agenda.AgendaEventSkin) agenda.getSkin()).setupAppointments(bean);
		}
	}
}
