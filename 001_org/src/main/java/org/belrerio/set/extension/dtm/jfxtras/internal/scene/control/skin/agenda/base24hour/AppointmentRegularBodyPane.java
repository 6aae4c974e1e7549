/*
 * Draws one appointment as a pane with a wrapped summary label that fills the pane. The background
 * comes from the appointment group's style class: a value starting with "#" is used as an inline
 * colour; otherwise it is added as a CSS class and a grey inline background is set. The border is
 * rewritten on selection.
 */
package org.belrerio.set.extension.dtm.jfxtras.internal.scene.control.skin.agenda.base24hour;

import javafx.geometry.Insets;
import javafx.scene.control.Label;
import javafx.scene.layout.Pane;

import org.belrerio.set.extension.dtm.jfxtras.scene.control.agenda.Agenda;

/**
 * The drawn block of one appointment in its area column: a pane coloured by its appointment
 * group with the summary as text.
 */
public class AppointmentRegularBodyPane extends Pane {

	/**
	 * These fields are public so the code holding the pane can reach the appointment and open its
	 * edit dialog.
	 */
	public final Agenda.Appointment appointment;
	public final AppointmentMenu appointmentMenu;
	private final Label label;

	public AppointmentRegularBodyPane(Agenda agenda, Agenda.Appointment appointment) {
		this.appointment = appointment;
		this.appointmentMenu = new AppointmentMenu(agenda, appointment);
		getStyleClass().add("AppointmentRegularBodyPane");
		// A missing group and a group with a null style class both leave style null and fall
		// through to the grey default.
		String style = appointment.getAppointmentGroup() == null ? null : appointment.getAppointmentGroup().getStyleClass();
		if (style != null && style.startsWith("#")) {
			setStyle("-fx-background-color: " + style + "; -fx-border-color: #606060;");
		} else {
			if (style != null && !style.isEmpty()) {
				getStyleClass().add(style);
			}
			setStyle("-fx-background-color: #E0E0E0; -fx-border-color: #606060;");
		}
		label = new Label(appointment.getSummary());
		label.setPadding(new Insets(1, 3, 1, 3));
		label.setStyle("-fx-font-size: 10px;");
		label.setWrapText(true);
		label.setAlignment(javafx.geometry.Pos.TOP_LEFT);
		getChildren().add(label);
	}

	public void setSelected(boolean selected) {
		// Both border forms are stripped before one is appended, so repeated calls never pile up
		// declarations. Deselecting removes the 2-pixel width along with the blue colour.
		String style = getStyle().replace("-fx-border-color: #606060;", "").replace("-fx-border-color: #0040FF; -fx-border-width: 2;", "");
		setStyle(style + (selected ? "-fx-border-color: #0040FF; -fx-border-width: 2;" : "-fx-border-color: #606060;"));
	}

	@Override
	protected void layoutChildren() {
		// The label is stretched over the whole pane so its text wraps at the block's current
		// width.
		label.resizeRelocate(0, 0, getWidth(), getHeight());
	}
}
