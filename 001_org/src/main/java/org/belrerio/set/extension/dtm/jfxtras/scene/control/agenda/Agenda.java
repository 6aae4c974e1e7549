package org.belrerio.set.extension.dtm.jfxtras.scene.control.agenda;

import java.time.LocalDateTime;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.Control;
import javafx.scene.control.Skin;
import javafx.scene.shape.Rectangle;
import javafx.util.Callback;

import org.belrerio.set.extension.dtm.jfxtras.internal.scene.control.skin.agenda.base24hour.LayoutHelp;
import org.belrerio.set.extension.dtm.view.FXMLDTM2Controller;

/**
 * The timetable control of the DTM. It holds the appointments (timetable blocks), the selection,
 * the appointment groups and the callbacks that create new blocks; an AgendaEventSkin draws one
 * day with one column per match area. The date of an appointment encodes its area (see
 * DTMUtil.getFakeLocalDateTime), so an area column is a "day" of the agenda.
 */
public class Agenda extends Control {

	/** Helper for rounding times to the cell grid. */
	public LayoutHelp layoutHelp = new LayoutHelp();

	/** The controller of the timetable window, set when the window is set up. */
	public FXMLDTM2Controller controller;

	public Agenda() {
		// The style class "agenda" ties the control to stylesheet rules. Focus traversal lets it
		// take keyboard focus.
		getStyleClass().add("agenda");
		setFocusTraversable(true);
	}

	@Override
	protected Skin<?> createDefaultSkin() {
		// No default skin: the agenda draws nothing until a skin is set explicitly or through CSS.
		return null;
	}

	// ---------------------------------------------------------------- appointments

	private final ObservableList<Appointment> appointments = FXCollections.observableArrayList();

	/**
	 * This returns the live list itself, so changes go straight to its listeners.
	 */
	public ObservableList<Appointment> appointments() {
		return appointments;
	}

	private final ObservableList<Appointment> selectedAppointments = FXCollections.observableArrayList();

	/**
	 * The selection is a list of its own. Nothing in this class keeps it in step with
	 * appointments().
	 */
	public ObservableList<Appointment> selectedAppointments() {
		return selectedAppointments;
	}

	private final ObservableList<AppointmentGroup> appointmentGroups = FXCollections.observableArrayList();

	public ObservableList<AppointmentGroup> appointmentGroups() {
		return appointmentGroups;
	}

	// ---------------------------------------------------------------- callbacks

	private final ObjectProperty<Callback<LocalDateTimeRange, Appointment>> newAppointmentCallback = new SimpleObjectProperty<>(this, "newAppointmentCallback");

	/** Creates a custom block for a range. */
	public ObjectProperty<Callback<LocalDateTimeRange, Appointment>> newAppointmentCallbackProperty() {
		// This holds null until a callback is set.
		return newAppointmentCallback;
	}

	/**
	 * The wildcard lets the callback return a subtype such as TimetableBean.
	 * newAppointmentCallback must be declared to return Appointment itself.
	 */
	private final ObjectProperty<Callback<LocalDateTimeRange, ? extends Appointment>> newItemCallback = new SimpleObjectProperty<>(this, "newItemCallback");

	/** Creates a category block for a range. */
	public ObjectProperty<Callback<LocalDateTimeRange, ? extends Appointment>> newItemCallbackProperty() {
		return newItemCallback;
	}

	private final ObjectProperty<Callback<LocalDateTimeRange, ? extends Appointment>> newPasteItemCallback = new SimpleObjectProperty<>(this, "newPasteItemCallback");

	/** Creates the block pasted from the clipboard for a range. */
	public ObjectProperty<Callback<LocalDateTimeRange, ? extends Appointment>> newPasteItemCallbackProperty() {
		return newPasteItemCallback;
	}

	// ---------------------------------------------------------------- state

	private final ObjectProperty<LocalDateTime> displayedLocalDateTime = new SimpleObjectProperty<>(this, "displayedLocalDateTime", LocalDateTime.now());

	/**
	 * It starts at the moment the agenda was constructed.
	 */
	public ObjectProperty<LocalDateTime> displayedLocalDateTimeProperty() {
		return displayedLocalDateTime;
	}

	public LocalDateTime getDisplayedLocalDateTime() {
		return displayedLocalDateTime.get();
	}

	public void setDisplayedLocalDateTime(LocalDateTime value) {
		displayedLocalDateTime.set(value);
	}

	private final ObjectProperty<Integer> currentArea = new SimpleObjectProperty<>(this, "currentArea", Integer.valueOf(0));

	/** The area (column) of the last click; 0 before any click. */
	public ObjectProperty<Integer> currentArea() {
		return currentArea;
	}

	public Integer getCurrentArea() {
		return currentArea.get();
	}

	public void setCurrentArea(Integer value) {
		currentArea.set(value);
	}

	/**
	 * This is null until a cell is selected.
	 */
	private final ObjectProperty<LocalDateTime> currentSelectionDateTime = new SimpleObjectProperty<>(this, "currentSelectionDateTime");

	/** The agenda position (area encoded in the date) of the selected cell. */
	public ObjectProperty<LocalDateTime> currentSelectionDateTime() {
		return currentSelectionDateTime;
	}

	public LocalDateTime getCurrentSelectionDateTime() {
		return currentSelectionDateTime.get();
	}

	public void setCurrentSelectionDateTime(LocalDateTime value) {
		currentSelectionDateTime.set(value);
	}

	private final ObjectProperty<Rectangle> emptyFieldRectangle = new SimpleObjectProperty<>(this, "emptyFieldRectangle");

	/** The marker of the selected empty cell; null when no empty cell is selected. */
	public ObjectProperty<Rectangle> emptyFieldRectangle() {
		return emptyFieldRectangle;
	}

	public Rectangle getEmptyFieldRectangle() {
		return emptyFieldRectangle.get();
	}

	public void setEmptyFieldRectangle(Rectangle value) {
		emptyFieldRectangle.set(value);
	}

	// ---------------------------------------------------------------- types

	/** A range of agenda positions, passed to the callbacks that create blocks. */
	public static class LocalDateTimeRange {
		/**
		 * The range does not check its values: start and end may be null or out of order, and
		 * toString then prints "null".
		 */
		private final LocalDateTime start;
		private final LocalDateTime end;

		public LocalDateTimeRange(LocalDateTime start, LocalDateTime end) {
			this.start = start;
			this.end = end;
		}

		public LocalDateTime getStartLocalDateTime() {
			return start;
		}

		public LocalDateTime getEndLocalDateTime() {
			return end;
		}

		@Override
		public String toString() {
			return start + " to " + end;
		}
	}

	/** A block of the agenda. */
	public interface Appointment {
		LocalDateTime getStartLocalDateTime();

		void setStartLocalDateTime(LocalDateTime value);

		LocalDateTime getEndLocalDateTime();

		void setEndLocalDateTime(LocalDateTime value);

		/**
		 * The value is boxed, so it may be null.
		 */
		Boolean isWholeDay();

		void setWholeDay(Boolean value);

		String getSummary();

		void setSummary(String value);

		String getDescription();

		void setDescription(String value);

		String getLocation();

		void setLocation(String value);

		AppointmentGroup getAppointmentGroup();

		void setAppointmentGroup(AppointmentGroup value);
	}

	/** A group of blocks; its style class is the CSS class or the colour (#RRGGBB) of the blocks. */
	public interface AppointmentGroup {
		String getDescription();

		void setDescription(String value);

		String getStyleClass();

		void setStyleClass(String value);
	}

	/**
	 * The fields stay null until set, so getStyleClass may return null; AppointmentRegularBodyPane
	 * allows for that.
	 */
	public static class AppointmentGroupImpl implements AppointmentGroup {
		private String description;
		private String styleClass;

		@Override
		public String getDescription() {
			return description;
		}

		@Override
		public void setDescription(String value) {
			description = value;
		}

		/**
		 * This returns the same instance, so calls can be chained when a group is built.
		 */
		public AppointmentGroupImpl withDescription(String value) {
			setDescription(value);
			return this;
		}

		@Override
		public String getStyleClass() {
			return styleClass;
		}

		@Override
		public void setStyleClass(String value) {
			styleClass = value;
		}

		public AppointmentGroupImpl withStyleClass(String value) {
			setStyleClass(value);
			return this;
		}
	}
}
