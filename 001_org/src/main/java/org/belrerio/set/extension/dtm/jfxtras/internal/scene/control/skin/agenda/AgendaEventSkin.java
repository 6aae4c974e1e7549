/*
 * Renders one day of a JavaFX Agenda as columns of match areas beside a shared time scale, and
 * turns mouse and key input into selection, move and delete actions on the agenda and its
 * controller. The area and time of each appointment are decoded from its start date-time by
 * comparing the start date with DTMUtil.getFakeLocalDate for each area; move encodes them back
 * with getFakeLocalDateTime. The agenda's appointment list, selection, displayed time and
 * empty-field property drive the skin through listeners, and dispose removes them again. Every
 * structural change goes through setupAppointments, which replaces all blocks, while
 * BodyPane.layoutChildren places those blocks for the current width.
 */
package org.belrerio.set.extension.dtm.jfxtras.internal.scene.control.skin.agenda;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javafx.beans.InvalidationListener;
import javafx.collections.ListChangeListener;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SkinBase;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;
import javafx.scene.shape.Rectangle;

import org.belrerio.set.extension.dtm.beans.Event;
import org.belrerio.set.extension.dtm.beans.TimetableBean;
import org.belrerio.set.extension.dtm.jfxtras.internal.scene.control.skin.agenda.base24hour.AppointmentRegularBodyPane;
import org.belrerio.set.extension.dtm.jfxtras.scene.control.agenda.Agenda;
import org.belrerio.set.extension.dtm.util.DTMUtil;

/**
 * Draws one day of the timetable: a time scale on the left and one column per match area. An
 * appointment lies in the column whose area its agenda date encodes (DTMUtil.getFakeLocalDate);
 * its position and height follow its start and end time. A click on an empty cell selects the
 * area and the time (rounded down to the cell size of the controller) for adding; a click on a
 * block selects it (Ctrl adds to the selection), a double click opens its edit dialog and a drag
 * moves it to another time or area.
 */
public class AgendaEventSkin extends SkinBase<Agenda> {

	/**
	 * These are the width of the time scale column, the header height, and the narrowest an area
	 * column may get before the body scrolls sideways.
	 */
	private static final double TIME_WIDTH = 50;
	private static final double HEADER_HEIGHT = 22;
	private static final double MIN_COLUMN_WIDTH = 120;

	private final Agenda agenda;
	private final Event event;
	private final int areas;
	private final LocalDate day;

	private final BorderPane root = new BorderPane();
	private final Pane header = new Pane();
	private final BodyPane body = new BodyPane();
	private final ScrollPane scrollPane = new ScrollPane(body);
	/**
	 * This rectangle highlights the empty cell picked by bodyPressed; its user data holds {area,
	 * minute}, which layoutChildren uses to place it.
	 */
	private final Rectangle emptyRect = new Rectangle();
	/**
	 * Maps each shown appointment to its current block; setupAppointments replaces the whole map
	 * and markSelection reads it.
	 */
	private final HashMap<Agenda.Appointment, AppointmentRegularBodyPane> panes = new HashMap<>();

	/**
	 * The listeners are kept in fields so that dispose can remove the very same instances.
	 */
	private final ListChangeListener<Agenda.Appointment> appointmentsListener = c -> setupAppointments();
	private final ListChangeListener<Agenda.Appointment> selectionListener = c -> markSelection();
	/**
	 * The flag is set first so that, if the viewport has no size yet, the next layout pass retries
	 * the scroll.
	 */
	private final InvalidationListener displayedListener = o -> {
		scrollPending = true;
		scrollToDisplayed();
	};
	/**
	 * Hides the highlight when the agenda's empty-field rectangle is cleared elsewhere; setting
	 * the rectangle does not show it.
	 */
	private final InvalidationListener emptyFieldListener = o -> {
		if (getSkinnable().getEmptyFieldRectangle() == null) {
			emptyRect.setVisible(false);
		}
	};
	private final javafx.event.EventHandler<KeyEvent> keyHandler = this::keyPressed;

	/**
	 * Stays true until a scroll to the displayed time has actually happened.
	 */
	private boolean scrollPending = true;
	private double dragStartX;
	private double dragStartY;
	/**
	 * Set once the mouse moves more than 3 pixels from the press, so small movement during a click
	 * does not count as a move.
	 */
	private boolean dragging;

	public AgendaEventSkin(Agenda agenda, Event event, Integer areas, LocalDate day) {
		super(agenda);
		this.agenda = agenda;
		this.event = event;
		// A null, zero or negative area count becomes 1, so columnWidth never divides by zero.
		this.areas = areas == null || areas.intValue() < 1 ? 1 : areas.intValue();
		this.day = day;

		emptyRect.setFill(Color.rgb(0, 100, 255, 0.25));
		emptyRect.setStroke(Color.rgb(0, 60, 200));
		emptyRect.setVisible(false);
		emptyRect.setMouseTransparent(true);

		header.setPrefHeight(HEADER_HEIGHT);
		header.setMinHeight(HEADER_HEIGHT);
		root.setTop(header);
		root.setCenter(scrollPane);
		scrollPane.setFitToWidth(true);
		scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
		// The whole day is one tall pane; at 4 pixels per minute it is 5760 pixels high.
		body.setPrefHeight(24 * 60 * pixelsPerMinute());
		// For example, 3 areas need at least 50 + 3 × 120 = 410 pixels.
		body.setMinWidth(TIME_WIDTH + this.areas * MIN_COLUMN_WIDTH);
		body.setStyle("-fx-background-color: white;");
		body.setOnMousePressed(this::bodyPressed);
		getChildren().add(root);

		agenda.appointments().addListener(appointmentsListener);
		agenda.selectedAppointments().addListener(selectionListener);
		agenda.displayedLocalDateTimeProperty().addListener(displayedListener);
		agenda.emptyFieldRectangle().addListener(emptyFieldListener);
		agenda.addEventHandler(KeyEvent.KEY_PRESSED, keyHandler);

		setupAppointments();
		scrollToDisplayed();
	}

	/** The cell size of the controller in minutes (1 or 5). */
	int cellMinutes() {
		// Without a controller the skin falls back to 5-minute cells.
		if (agenda.controller != null && agenda.controller.cellSizeMode == 1) {
			return 1;
		}
		return 5;
	}

	/**
	 * If getCellSize(5) returns 20, each minute is 4 pixels high.
	 */
	double pixelsPerMinute() {
		// a cell of the 5 minute mode is getCellSize(5) pixels high; the 1 minute mode zooms in
		return DTMUtil.getCellSize(Integer.valueOf(cellMinutes())) / 5.0;
	}

	/** The area column (1 based) in which an appointment of this day lies, or 0 if it is not shown. */
	int areaOf(Agenda.Appointment a) {
		// An appointment without a start cannot be placed and is left out.
		if (a.getStartLocalDateTime() == null) {
			return 0;
		}
		LocalDate date = a.getStartLocalDateTime().toLocalDate();
		// The first area whose encoded date equals the start date wins; dates of other days, or of
		// areas above the count, give 0.
		for (int area = 1; area <= areas; area++) {
			if (DTMUtil.getFakeLocalDate(area, day, event).equals(date)) {
				return area;
			}
		}
		return 0;
	}

	/** Rebuilds all blocks of this day. */
	public void setupAppointments() {
		// Every block is created anew, so old panes are dropped even when their appointment did
		// not change.
		panes.clear();
		List<AppointmentRegularBodyPane> list = new ArrayList<>();
		for (Agenda.Appointment a : agenda.appointments()) {
			if (areaOf(a) == 0) {
				continue;
			}
			AppointmentRegularBodyPane pane = new AppointmentRegularBodyPane(agenda, a);
			if (a instanceof TimetableBean) {
				((TimetableBean) a).setRegularBodyPane(pane);
			}
			installHandlers(pane);
			panes.put(a, pane);
			list.add(pane);
		}
		body.blocks.clear();
		body.blocks.addAll(list);
		// rebuild makes the next layout pass redraw the grid and add the new blocks; markSelection
		// then copies the agenda's selection onto the new panes.
		body.rebuild();
		markSelection();
		drawHeader();
	}

	/** Rebuilds the blocks after one appointment changed. */
	public void setupAppointments(TimetableBean bean) {
		// The changed bean is not used; all blocks are rebuilt.
		setupAppointments();
	}

	private void drawHeader() {
		header.getChildren().clear();
		double colWidth = columnWidth();
		for (int area = 1; area <= areas; area++) {
			Label l = new Label("Area " + area);
			l.setAlignment(Pos.CENTER);
			l.setPrefWidth(colWidth);
			// Each label is shifted right by the time scale width and uses the same columnWidth as
			// the body, so the headers line up with their columns.
			l.setLayoutX(TIME_WIDTH + (area - 1) * colWidth);
			l.setLayoutY(2);
			header.getChildren().add(l);
		}
		Label date = new Label(day.toString());
		date.setLayoutX(2);
		date.setLayoutY(2);
		date.setStyle("-fx-font-size: 9px;");
		header.getChildren().add(date);
	}

	double columnWidth() {
		// Before the body is laid out its width is 0, so the viewport width is used instead.
		double w = body.getWidth() > 0 ? body.getWidth() : scrollPane.getViewportBounds().getWidth();
		// For example, 650 pixels and 3 areas give 200 pixels per column; 300 pixels would give
		// 83, so the 120 minimum applies.
		return Math.max(MIN_COLUMN_WIDTH, (w - TIME_WIDTH) / areas);
	}

	private void markSelection() {
		for (java.util.Map.Entry<Agenda.Appointment, AppointmentRegularBodyPane> e : panes.entrySet()) {
			e.getValue().setSelected(agenda.selectedAppointments().contains(e.getKey()));
		}
	}

	private void scrollToDisplayed() {
		LocalDateTime d = agenda.getDisplayedLocalDateTime();
		if (d == null) {
			return;
		}
		double y = (d.getHour() * 60 + d.getMinute()) * pixelsPerMinute();
		double h = body.getPrefHeight() - scrollPane.getViewportBounds().getHeight();
		if (h > 0 && scrollPane.getViewportBounds().getHeight() > 0) {
			// The value is a fraction of the scrollable height, with a 20-pixel margin above the
			// target. For 08:00 at 4 pixels per minute, y is 1920; with a 5760-pixel body and a
			// 600-pixel viewport the value is (1920 − 20) / 5160 ≈ 0.37. When the content fits or
			// the viewport has no height, nothing scrolls and the flag stays set.
			scrollPane.setVvalue(Math.max(0, Math.min(1, (y - 20) / h)));
			scrollPending = false;
		}
	}

	// ---------------------------------------------------------------- mouse and keys

	private void bodyPressed(MouseEvent e) {
		agenda.requestFocus();
		// For example, x = 300 with 200-pixel columns gives floor(250 / 200) + 1, which is area 2;
		// a press on the time scale gives 0 or less and is ignored.
		int area = (int) Math.floor((e.getX() - TIME_WIDTH) / columnWidth()) + 1;
		if (area < 1 || area > areas) {
			return;
		}
		int minute = (int) Math.floor(e.getY() / pixelsPerMinute());
		// The minute is rounded down to the start of its cell and capped so the cell ends by
		// midnight. At 4 pixels per minute, y = 1930 is minute 482, which becomes 480 (08:00); in
		// 5-minute mode the latest start is 1435.
		minute = Math.max(0, Math.min(24 * 60 - cellMinutes(), minute - minute % cellMinutes()));
		agenda.setCurrentArea(Integer.valueOf(area));
		agenda.setCurrentSelectionDateTime(DTMUtil.getFakeLocalDateTime(area, day.atStartOfDay().plusMinutes(minute), event));
		// With Ctrl held, the selected blocks stay selected while a cell is picked.
		if (!e.isControlDown()) {
			agenda.selectedAppointments().clear();
		}
		emptyRect.setUserData(new int[] { area, minute });
		emptyRect.setVisible(true);
		agenda.setEmptyFieldRectangle(emptyRect);
		body.requestLayout();
	}

	private void installHandlers(AppointmentRegularBodyPane pane) {
		// Every block handler consumes its event, so a press on a block never reaches bodyPressed
		// as an empty-cell click.
		pane.setOnMousePressed(e -> {
			agenda.requestFocus();
			Agenda.Appointment a = pane.appointment;
			dragStartX = e.getSceneX();
			dragStartY = e.getSceneY();
			dragging = false;
			if (e.isControlDown()) {
				if (agenda.selectedAppointments().contains(a)) {
					agenda.selectedAppointments().remove(a);
				} else {
					agenda.selectedAppointments().add(a);
				}
			} else if (!agenda.selectedAppointments().contains(a) || e.getButton() == MouseButton.PRIMARY) {
				agenda.selectedAppointments().setAll(a);
			}
			agenda.setCurrentArea(Integer.valueOf(areaOf(a)));
			agenda.setCurrentSelectionDateTime(a.getStartLocalDateTime());
			emptyRect.setVisible(false);
			agenda.setEmptyFieldRectangle(null);
			e.consume();
		});
		pane.setOnMouseDragged(e -> {
			if (e.getButton() != MouseButton.PRIMARY) {
				return;
			}
			double dx = e.getSceneX() - dragStartX;
			double dy = e.getSceneY() - dragStartY;
			// The pane follows the mouse from the first pixel, but the release counts as a move
			// only beyond 3 pixels.
			if (Math.abs(dx) > 3 || Math.abs(dy) > 3) {
				dragging = true;
			}
			pane.setTranslateX(dx);
			pane.setTranslateY(dy);
			e.consume();
		});
		pane.setOnMouseReleased(e -> {
			// The visual offset is removed before move, because the block's new position comes
			// from the appointment's times at the next layout.
			pane.setTranslateX(0);
			pane.setTranslateY(0);
			if (dragging) {
				dragging = false;
				move(pane.appointment, e.getSceneX() - dragStartX, e.getSceneY() - dragStartY);
			}
			e.consume();
		});
		pane.setOnMouseClicked(e -> {
			// Only a primary double click opens the appointment menu.
			if (e.getButton() == MouseButton.PRIMARY && e.getClickCount() == 2) {
				pane.appointmentMenu.showMenu(e);
			}
			e.consume();
		});
	}

	/** Moves a block by a mouse offset to the nearest cell; a refused overlap puts it back. */
	void move(Agenda.Appointment a, double dx, double dy) {
		LocalDateTime oldStart = a.getStartLocalDateTime();
		LocalDateTime oldEnd = a.getEndLocalDateTime();
		int area = areaOf(a);
		// The duration is kept across the move.
		long duration = ChronoUnit.MINUTES.between(oldStart, oldEnd);
		// The horizontal offset is rounded to whole columns and the result is clamped to the range
		// 1 to areas.
		int newArea = Math.max(1, Math.min(areas, area + (int) Math.round(dx / columnWidth())));
		int minute = oldStart.getHour() * 60 + oldStart.getMinute() + (int) Math.round(dy / pixelsPerMinute());
		// Unlike bodyPressed, this rounds to the nearest cell: 08:00 moved down 42 pixels at 4 per
		// minute gives minute 491, which becomes 490 (08:10).
		minute = Math.max(0, Math.min(24 * 60 - cellMinutes(), (int) (Math.round(minute / (double) cellMinutes()) * cellMinutes())));
		LocalDateTime newStart = DTMUtil.getFakeLocalDateTime(newArea, day.atStartOfDay().plusMinutes(minute), event);
		// A drop that rounds back to the same area and start changes nothing.
		if (newStart.equals(oldStart)) {
			return;
		}
		a.setStartLocalDateTime(newStart);
		a.setEndLocalDateTime(newStart.plusMinutes(duration));
		if (a instanceof TimetableBean) {
			TimetableBean bean = (TimetableBean) a;
			if (agenda.controller != null) {
				agenda.controller.dragDroppedItem = null;
				// The new times are set first so the controller checks the moved bean; a refusal
				// restores both times and redraws the block in its old place.
				if (!agenda.controller.overlapConfirmed(bean)) {
					a.setStartLocalDateTime(oldStart);
					a.setEndLocalDateTime(oldEnd);
					setupAppointments();
					return;
				}
			}
			// update is called only for a timetable bean whose move was accepted.
			bean.update();
		}
		agenda.setCurrentArea(Integer.valueOf(newArea));
		setupAppointments();
	}

	private void keyPressed(KeyEvent e) {
		// Delete passes the whole selected list to the controller; without a controller, or with
		// nothing selected, the key is not consumed.
		if (e.getCode() == KeyCode.DELETE && agenda.controller != null && !agenda.selectedAppointments().isEmpty()) {
			agenda.controller.delete(agenda.selectedAppointments());
			e.consume();
		}
	}

	@Override
	public void dispose() {
		agenda.appointments().removeListener(appointmentsListener);
		agenda.selectedAppointments().removeListener(selectionListener);
		agenda.displayedLocalDateTimeProperty().removeListener(displayedListener);
		agenda.emptyFieldRectangle().removeListener(emptyFieldListener);
		agenda.removeEventHandler(KeyEvent.KEY_PRESSED, keyHandler);
		panes.clear();
		body.blocks.clear();
		getChildren().remove(root);
		// super.dispose runs only while the skin is still attached to a control.
		if (getSkinnable() != null) {
			super.dispose();
		}
	}

	// ---------------------------------------------------------------- body

	/** The day grid; lays out the time lines, the blocks and the selected cell for its width. */
	private class BodyPane extends Pane {
		final List<AppointmentRegularBodyPane> blocks = new ArrayList<>();
		/**
		 * The width the static grid was last drawn for; -1 forces a redraw.
		 */
		private double builtWidth = -1;

		void rebuild() {
			builtWidth = -1;
			requestLayout();
		}

		@Override
		protected void layoutChildren() {
			double width = getWidth();
			double ppm = pixelsPerMinute();
			double colWidth = columnWidth();
			// Hour lines, hour labels and column lines are redrawn only when the width changes;
			// blocks are positioned again on every pass.
			if (width != builtWidth) {
				builtWidth = width;
				getChildren().clear();
				for (int hour = 0; hour < 24; hour++) {
					double y = hour * 60 * ppm;
					Line line = new Line(0, y, width, y);
					line.setStroke(Color.LIGHTGRAY);
					Label time = new Label(String.format("%02d:00", hour));
					time.setStyle("-fx-font-size: 10px;");
					time.resizeRelocate(4, y + 1, TIME_WIDTH - 6, 14);
					getChildren().addAll(line, time);
				}
				for (int area = 1; area <= areas; area++) {
					double x = TIME_WIDTH + (area - 1) * colWidth;
					Line line = new Line(x, 0, x, getPrefHeight());
					line.setStroke(Color.GRAY);
					getChildren().add(line);
				}
				// The grid nodes ignore the mouse so presses land on the body. Blocks and the
				// highlight are added after this loop, on top of the grid, so they are not
				// affected.
				for (javafx.scene.Node n : getChildren()) {
					n.setMouseTransparent(true);
				}
				getChildren().addAll(blocks);
				getChildren().add(emptyRect);
				// The header is redrawn with the grid so its labels follow the new column width.
				drawHeader();
			}
			for (AppointmentRegularBodyPane pane : blocks) {
				Agenda.Appointment a = pane.appointment;
				int area = areaOf(a);
				LocalDateTime s = a.getStartLocalDateTime();
				LocalDateTime en = a.getEndLocalDateTime();
				double y = (s.getHour() * 60 + s.getMinute()) * ppm;
				// A block is at least one cell high, and exactly one cell when it has no end.
				long minutes = en == null ? cellMinutes() : Math.max(cellMinutes(), ChronoUnit.MINUTES.between(s, en));
				// For example, 09:00 to 09:45 in area 2, with 200-pixel columns and 4 pixels per
				// minute, gives x = 252, y = 2160, a width of 196 and a height of 180.
				pane.resizeRelocate(TIME_WIDTH + (area - 1) * colWidth + 2, y, colWidth - 4, minutes * ppm);
			}
			// Retries a scroll that could not run before the viewport had a size.
			if (scrollPending) {
				scrollToDisplayed();
			}
			// The highlight is one cell high, with a 1-pixel inset on each side.
			if (emptyRect.getUserData() instanceof int[]) {
				int[] cell = (int[]) emptyRect.getUserData();
				emptyRect.setX(TIME_WIDTH + (cell[0] - 1) * colWidth + 1);
				emptyRect.setY(cell[1] * ppm);
				emptyRect.setWidth(colWidth - 2);
				emptyRect.setHeight(cellMinutes() * ppm);
			}
		}
	}
}
