/*
 * Shows the AO score as a seven-segment value inside a JPanel and keeps it in step with events
 * that the AnzeigeController sends to the listeners of the panel's mode. The constructor builds
 * the segment, places it beside an icon label and then registers the panel, so events reach update
 * from then on. update maps each event to addPoint, removePoint, addPoints, removePoints or reset.
 * These change the points total and the per-value lists, then call updatePoints, which writes the
 * total to the segment and repaints it. In logging mode each handled event is echoed back to the
 * controller under another event number. Blinking comes either from run on a caller's thread until
 * stopBlink, or from a short SwingWorker burst after each added point.
 */
package org.belrerio.setppbjj.anzeige.components;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

import org.belrerio.setpp.anzeige.core.CoreEvents;
import org.belrerio.setppbjj.anzeige.AnzeigeController;
import org.belrerio.setppbjj.anzeige.constants.MainConstants;
import org.belrerio.setppbjj.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppbjj.anzeige.properties.helper.AnzeigePropertiesHelper;

/**
 * Segment Anzeige und ganze Ao Anzeige als JPanel. <br>
 * Das Jpanel enthält immer ein Segmentobjekt, das alle Anzeigen übernimmt. <br>
 * <br>
 * Das Jpanel dient gleichzeitig das Punktelisteners
 **/

public class AOComponent extends JPanel implements Runnable, IAnzeigeEventListener {
	private static final long serialVersionUID = -1295753154920288726L;

	/**
	 * Used as an index into the MainConstants size arrays and to choose which controller listener
	 * list this panel joins, so it must be a valid index for both.
	 */
	private int mode = 3;
	private Color defaultColor = MainConstants.AO_COLOR;
	private Color backColor;
	Segment7 segment;
	/**
	 * Running total shown on the segment; every change goes through updatePoints so the display
	 * follows.
	 */
	private int points = 0;
	/**
	 * Loop flag for run; stopBlink clears it so the loop ends after its current sleep.
	 */
	private boolean blinking;
	private long blinkInterval = 500;
	private AnzeigeController controller;
	private boolean logging;
	/**
	 * Each list holds one entry per award of that value (1 to 4), so removePoints can only undo
	 * values that were actually awarded.
	 */
	private ArrayList<Integer> p1List = new ArrayList<Integer>();
	private ArrayList<Integer> p2List = new ArrayList<Integer>();
	private ArrayList<Integer> p3List = new ArrayList<Integer>();
	private ArrayList<Integer> p4List = new ArrayList<Integer>();
	private JLabel iconLabel = new JLabel("");

	public AOComponent(Color backColor, int mode,
			AnzeigeController controller, boolean logging) {
		this.backColor = backColor;
		this.mode = mode;
		this.controller = controller;
		this.logging = logging;
		segment = new Segment7(11, this.defaultColor, this.defaultColor,
				false, false, false, false, mode);
		setOpaque(false);
		setBackground(backColor);

		// Components are added before registration, so the panel is complete before any event can
		// reach update.
		initComponent();

		// Eigene Controller registrierung für den Listener
		registerPanel();

		// Only in the full design without logging are the segment factors enlarged by 1.3,
		// truncated to int; a factor of 10 becomes 13.
		if (!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && !logging) {
			this.segment.setFactor((int) (MainConstants.DISPLAY_SEGMENT_MIN_FACTOR[mode] * 1.3),
					(int) (MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[mode] * 1.3));
			this.segment.setBackground(backColor);
			this.segment.repaint();
		}

	}

	@Override
	public void registerPanel() {
		controller.getListeners(this.mode).add(this);
	}

	public void initComponent() {
		this.add(iconLabel);
		this.add(segment);
	}

	/**
	 * Clears the total and all four award lists together, so a later removePoints cannot undo
	 * awards from before the reset.
	 */
	public void reset() {
		points = 0;
		p1List.clear();
		p2List.clear();
		p3List.clear();
		p4List.clear();
		updatePoints();
	}

	public void updatePoints() {
		segment.setValue(points);
		repaintao();
	}

	public void setBlinkColor(Color color) {
		segment.setColornofocus(color);
	}

	public void repaintao() {
		segment.repaint();
	}

	/**
	 * Raises the total by one without recording an entry in p1List, so removePoints(1) cannot take
	 * this point back.
	 */
	public void addPoint() {
		this.points++;
		updatePoints();
		blinkOnPoint();
	}

	/**
	 * Lowers the total by one down to zero; the award lists are left untouched.
	 */
	public void removePoint() {
		if (points > 0) {
			this.points--;
			updatePoints();
		}
	}

	/**
	 * Records the award in the list for its value, then adds it to the total; a value outside 1 to
	 * 4 still changes the total but is recorded in no list.
	 */
	public void addPoints(int points) {
		if (points == 1)
			this.p1List.add(points);
		if (points == 2)
			this.p2List.add(points);
		if (points == 3)
			this.p3List.add(points);
		if (points == 4)
			this.p4List.add(points);

		this.points = this.points + points;

		updatePoints();
		blinkOnPoint();
	}

	/**
	 * Subtracts only if an award of that value was recorded. Example: after addPoints(2) and
	 * addPoints(3) the total is 5; removePoints(4) finds p4List empty and leaves 5, while
	 * removePoints(3) gives 2.
	 */
	public void removePoints(int points) {
		if (this.points > 0) {
			if (points == 1 && p1List.size() > 0) {
				p1List.remove(p1List.size() - 1);
				this.points = this.points - points;
			}
			if (points == 2 && p2List.size() > 0) {
				p2List.remove(p2List.size() - 1);
				this.points = this.points - points;
			}
			if (points == 3 && p3List.size() > 0) {
				p3List.remove(p3List.size() - 1);
				this.points = this.points - points;
			}
			if (points == 4 && p4List.size() > 0) {
				p4List.remove(p4List.size() - 1);
				this.points = this.points - points;
			}
			// The total can fall below zero if it was lowered by removePoint or overridePoint
			// after awards were recorded, so it is clamped here.
			if (this.points < 0)
				this.points = 0;
			updatePoints();
		}
	}

	/**
	 * Replaces the total directly; the award lists keep their entries.
	 */
	public void overridePoints(int points) {
		this.points = points;
		updatePoints();

	}

	public int getPoints() {
		return points;
	}

	@Override
	public void run() {
		blinking = true;
		int step = 0;
		while (blinking) {

			try {
				Thread.sleep(blinkInterval);
			} catch (InterruptedException iex) {
			}
			// Checked again after the sleep so a stopBlink during the sleep skips one more color
			// change.
			if (blinking) {
				// Even steps show the background color, odd steps the default color, giving an
				// on/off cycle of two intervals.
				if (step % 2 == 0) {
					setBlinkColor(backColor);
				} else {
					setBlinkColor(defaultColor);
				}
				repaintao();
			}
			step = step + 1;
		}

		setBlinkColor(defaultColor);
		repaintao();

	}

	public void stopBlink() {
		blinking = false;
	}

	@Override
	public void update(int event, String message) {
		// Events 6, 7 and 8 change the score by one point or reset it. Events 9 to 24 are only
		// forwarded as other event numbers when logging.
		if (event == 6) {
			addPoint();
			if (logging)
				controller.notifyListeners(51, "1 Points:" + points);
		}

		if (event == 7) {
			removePoint();
			if (logging)
				controller.notifyListeners(52, "1 Points:" + points);
		}

		if (event == 8) {
			reset();
			if (logging)
				controller.notifyListeners(54, "");
		}

		if (event == 9 && logging)
			controller.notifyListeners(55, "");
		if (event == 17 && logging)
			controller.notifyListeners(63, "");
		if (event == 10 && logging)
			controller.notifyListeners(56, "");
		if (event == 18 && logging)
			controller.notifyListeners(64, "");
		if (event == 11 && logging)
			controller.notifyListeners(57, "");
		if (event == 19 && logging)
			controller.notifyListeners(65, "");
		if (event == 12 && logging)
			controller.notifyListeners(58, "");
		if (event == 20 && logging)
			controller.notifyListeners(66, "");
		if (event == 13 && logging)
			controller.notifyListeners(59, "");
		if (event == 21 && logging)
			controller.notifyListeners(67, "");
		if (event == 14 && logging)
			controller.notifyListeners(60, "");
		if (event == 22 && logging)
			controller.notifyListeners(68, "");
		if (event == 15 && logging)
			controller.notifyListeners(61, "");
		if (event == 23 && logging)
			controller.notifyListeners(69, "");
		if (event == 16 && logging)
			controller.notifyListeners(62, "");
		if (event == 24 && logging)
			controller.notifyListeners(70, "");

		// Blinking is stopped before the reset so a running run loop ends and leaves the default
		// color.
		if (event == CoreEvents.NEW_MATCH) {

			stopBlink();
			reset();
		}

		if (event == AnzeigeController.AO_POINT_1) {
			addPoints(1);
			if (logging)
				controller.notifyListeners(51, "1  Points:" + points);
		}

		if (event == AnzeigeController.AO_POINT_1_REMOVE) {
			removePoints(1);
			if (logging)
				controller.notifyListeners(52, "1  Points:" + points);
		}

		if (event == AnzeigeController.AO_POINT_2) {
			addPoints(2);
			if (logging)
				controller.notifyListeners(51, "2  Points:" + points);
		}

		if (event == AnzeigeController.AO_POINT_2_REMOVE) {
			removePoints(2);
			if (logging)
				controller.notifyListeners(52, "2  Points:" + points);
		}

		if (event == AnzeigeController.AO_POINT_3) {
			addPoints(3);
			if (logging)
				controller.notifyListeners(51, "3  Points:" + points);
		}

		if (event == AnzeigeController.AO_POINT_3_REMOVE) {
			removePoints(3);
			if (logging)
				controller.notifyListeners(52, "3  Points:" + points);
		}

		if (event == AnzeigeController.AO_POINT_4) {
			addPoints(4);
			if (logging)
				controller.notifyListeners(51, "4  Points:" + points);
		}

		if (event == AnzeigeController.AO_POINT_4_REMOVE) {
			removePoints(4);
			if (logging)
				controller.notifyListeners(52, "4  Points:" + points);
		}
	}

	public ArrayList<Integer> getP1() {
		return this.p1List;
	}

	public ArrayList<Integer> getP2() {
		return this.p2List;
	}

	public ArrayList<Integer> getP3() {
		return this.p3List;
	}

	public ArrayList<Integer> getP4() {
		return this.p4List;
	}

	/**
	 * Only when the blink-on-point property is the string "true": a background worker alternates
	 * the colors twice, 300 ms each, about 1.2 s in total.
	 */
	private void blinkOnPoint() {
		if (AnzeigePropertiesHelper.getPpblinkonpoint().equals("true")) {
			SwingWorker worker = new SwingWorker() {
				@Override
				protected String doInBackground() throws Exception {
					return blink();

				}

				protected String blink() {
					int i = 0;
					int blinkcount = 2;
					String ret = "";
					while (i < blinkcount) {
						setBlinkColor(backColor);
						repaintao();
						// Object.wait needs the monitor of the worker, hence the synchronized
						// block; the wait serves only as a 300 ms pause.
						synchronized (this) {
							try {
								this.wait(300);
							} catch (Exception e) {
							}
						}
						setBlinkColor(defaultColor);
						// Zeichnet das Display neu
						repaintao();
						synchronized (this) {
							try {
								this.wait(300);
							} catch (Exception e) {
							}
							i = i + 1;
						}
					}// while i

					return ret;

				}

				@Override
				protected void done() {

				}
			};// worker
			worker.execute();
		}
	}

	public void setIcon(ImageIcon icon) {
		iconLabel.setIcon(icon);

	}

	/**
	 * True only when the label currently has an icon set via setIcon.
	 */
	public boolean hasIcon() {
		try {
			if (iconLabel.getIcon() != null) {
				return true;
			} else {
				return false;
			}
		} catch (Exception ex) {
			return false;
		}
	}
}
