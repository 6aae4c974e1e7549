/*
 * A Swing panel that shows one side's running score on a seven-segment display and changes it in
 * response to integer events from the controller it joins as a listener for its mode. The update
 * method turns events into point changes: plain add or remove by one, or addPoints and
 * removePoints with values 1 to 4, which also record each award in a per-value list so that a
 * removal only undoes a value that was actually awarded. Every change passes through updatePoints,
 * which pushes the total to the segment and repaints it, and additions may also start a short
 * background flash. When logging is set, most handled events are passed on to the controller under
 * another event number. The run method gives a separate, continuous blink loop that ends only
 * through stopBlink.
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

public class AKAComponent extends JPanel implements Runnable, IAnzeigeEventListener {

	private static final long serialVersionUID = -1295753154920288726L;

	/**
	 * The mode passed to the constructor replaces this default; it indexes the per-mode arrays in
	 * MainConstants and picks the controller's listener list.
	 */
	private int mode = 3;

	private Color akaColor = MainConstants.AKA_COLOR;

	private Color backColor;

	Segment7 segment;

	private int points = 0;

	private boolean blinking;

	/**
	 * Milliseconds the run loop sleeps between colour flips.
	 */
	private long blinkDelay = 500;

	private AnzeigeController controller;

	private boolean logging;
	/**
	 * Each list holds one entry per award of that value. removePoints uses the lists only to check
	 * whether there is an award to undo, and the getters expose them.
	 */
	private ArrayList<Integer> p1Points = new ArrayList<Integer>();
	private ArrayList<Integer> p2Points = new ArrayList<Integer>();
	private ArrayList<Integer> p3Points = new ArrayList<Integer>();
	private ArrayList<Integer> p4Points = new ArrayList<Integer>();

	private JLabel iconLabel = new JLabel("");

	public AKAComponent(Color backColor, int mode, AnzeigeController controller, boolean logging) {
		super();
		this.backColor = backColor;
		this.mode = mode;
		this.controller = controller;
		this.logging = logging;

		this.segment = new Segment7(11, akaColor, akaColor,false, false, false, false, mode);
		setOpaque(false);
		setBackground(backColor);

		initComponent();

		registerPanel();

		// In the full design (simple design off and not logging), the segment is scaled to 1.3
		// times the per-mode min and max factors; the int cast truncates, so a factor of 7 becomes
		// 9 (9.1).
		if (!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && !logging) {
			this.segment.setFactor(
					(int) (MainConstants.DISPLAY_SEGMENT_MIN_FACTOR[mode] * 1.3),
					(int) (MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[mode] * 1.3));
			this.segment.setBackground(backColor);
			this.segment.repaint();
		}
	}

	@Override
	public void registerPanel() {
		// Adding this panel to the controller's list for its mode is what routes that mode's
		// events to update.
		this.controller.getListeners(mode).add(this);
	}

	public void initComponent() {
		add(iconLabel);
		add(this.segment);
	}

	public void reset() {
		this.points = 0;
		p1Points.clear();
		p2Points.clear();
		p3Points.clear();
		p4Points.clear();
		updatePoints();
	}

	public void updatePoints() {
		this.segment.setValue(this.points);
		repaintAKA();
	}

	/**
	 * True once initComponent has added the segment to this panel.
	 */
	public boolean checkMinusIsOnPanel() {
		if (this.segment.getParent() != null) {
			return true;
		} else {
			return false;
		}
	}

	public void setBlinkColor(Color color) {
		this.segment.setColornofocus(color);
	}

	public void repaintAKA() {
		this.segment.repaint();
	}

	/**
	 * The single point is not recorded in p1Points, so removePoints(1) cannot undo it; removePoint
	 * takes one off without touching the lists.
	 */
	public void addPoint() {
		this.points++;
		updatePoints();
		blinkOnPoint();
	}

	public void removePoint() {
		if (this.points > 0) {
			this.points--;
			updatePoints();
		}
	}

	/**
	 * Values outside 1 to 4 still change the total but are not recorded in any list.
	 */
	public void addPoints(int value) {

		if (value == 1) {
			this.p1Points.add(value);
		}
		if (value == 2) {
			this.p2Points.add(value);
		}
		if (value == 3) {
			this.p3Points.add(value);
		}
		if (value == 4) {
			this.p4Points.add(value);
		}

		this.points = (this.points + value);
		updatePoints();
		blinkOnPoint();
	}

	/**
	 * Does nothing when the total is already 0. A value is subtracted only if a matching award was
	 * recorded. For example, after addPoints(2) and addPoints(3) the total is 5; removePoints(1)
	 * leaves 5, and removePoints(3) leaves 2.
	 */
	public void removePoints(int value) {
		if (this.points > 0) {
			if (value == 1) {
				if (this.p1Points.size() > 0) {
					this.p1Points.remove(this.p1Points.size() - 1);
					this.points = (this.points - value);
				}
			}
			if (value == 2) {
				if (this.p2Points.size() > 0) {
					this.p2Points.remove(this.p2Points.size() - 1);
					this.points = (this.points - value);
				}
			}
			if (value == 3) {
				if (this.p3Points.size() > 0) {
					this.p3Points.remove(this.p3Points.size() - 1);
					this.points = (this.points - value);
				}
			}
			if (value == 4) {
				if (this.p4Points.size() > 0) {
					this.p4Points.remove(this.p4Points.size() - 1);
					this.points = (this.points - value);
				}
			}
			// The total can fall below the recorded awards through overridePoints or removePoint.
			// For example, overriding to 1 after addPoints(3) and then calling removePoints(3)
			// gives -2, which this clamps to 0.
			if (this.points < 0) {
				this.points = 0;
			}
			updatePoints();
		}
	}

	/**
	 * Sets the total directly and leaves the award lists as they are.
	 */
	public void overridePoints(int value) {
		this.points = value;
		updatePoints();
	}

	public int getPoints() {
		return points;
	}

	@Override
	public void run() {
		this.blinking = true;
		int tick = 0;

		// An interrupt is swallowed, so only stopBlink ends the loop. Re-checking the flag after
		// the sleep stops a late colour flip once stopBlink has been called.
		while (this.blinking) {
			try {
				Thread.sleep(this.blinkDelay);
			} catch (InterruptedException ex) {
			}
			if (this.blinking) {
				// Even ticks hide the digits by painting them in the background colour, and odd
				// ticks restore the side colour.
				if (tick % 2 == 0) {
					setBlinkColor(this.backColor);
				} else {
					setBlinkColor(this.akaColor);
				}

				repaintAKA();
			}
			tick++;
		}

		// Restores the normal colour so the display never stays hidden after the loop ends.
		setBlinkColor(this.akaColor);
		repaintAKA();
	}

	public void stopBlink() {
		this.blinking = false;
	}

	@Override
	public void update(int event, String message) {
		// Events 3, 4 and 5 add one point, remove one point and reset the score; the logged code
		// after each (49, 50, 53) matches the one used for the value events below.
		if (event == 3) {
			this.addPoint();
			if (logging) {
				this.controller.notifyListeners(49, "1 Points:" + this.points);
			}
		}

		if (event == 4) {
			this.removePoint();
			if (logging) {
				this.controller.notifyListeners(50, "1 Points:" + this.points);
			}
		}

		if (event == 5) {
			this.reset();
			if (logging) {
				this.controller.notifyListeners(53, "");
			}
		}

		// Events 25 to 40 change nothing here. With logging on, each is passed on as the event
		// number plus 46, for example 25 becomes 71 and 40 becomes 86.
		if (event == 25 && logging) {
			this.controller.notifyListeners(71, "");
		}
		if (event == 33 && logging) {
			this.controller.notifyListeners(79, "");
		}
		if (event == 26 && logging) {
			this.controller.notifyListeners(72, "");
		}
		if (event == 34 && logging) {
			this.controller.notifyListeners(80, "");
		}
		if (event == 27 && logging) {
			this.controller.notifyListeners(73, "");
		}
		if (event == 35 && logging) {
			this.controller.notifyListeners(81, "");
		}	
		if (event == 28 && logging) {
			this.controller.notifyListeners(74, "");
		}
		if (event == 36 && logging) {
			this.controller.notifyListeners(82, "");
		}
		if (event == 29 && logging) {
			this.controller.notifyListeners(75, "");
		}
		if (event == 37 && logging) {
			this.controller.notifyListeners(83, "");
		}
		if (event == 30 && logging) {
			this.controller.notifyListeners(76, "");
		}
		if (event == 38 && logging) {
			this.controller.notifyListeners(84, "");
		}
		if (event == 31 && logging) {
			this.controller.notifyListeners(77, "");
		}
		if (event == 39 && logging) {
			this.controller.notifyListeners(85, "");
		}
		if (event == 32 && logging) {
			this.controller.notifyListeners(78, "");
		}
		if (event == 40 && logging) {
			this.controller.notifyListeners(86, "");
		}

		// Stops any running blink loop before clearing the score and the award lists.
		if (event == CoreEvents.NEW_MATCH ) {
			this.stopBlink();
			this.reset();
		}

		// Each value event logs code 49 after an addition or 50 after a removal, with the value
		// and the new total in the message.
		if (event == AnzeigeController.AKA_POINT_1) {			
			this.addPoints(1);
			if (logging) {
				this.controller.notifyListeners(49, "1  Points:" + this.points);
			}
		}

		if (event == AnzeigeController.AKA_POINT_1_REMOVE) {
			this.removePoints(1);
			if (logging) {
				this.controller.notifyListeners(50, "1  Points:" + this.points);
			}
		}

		if (event == AnzeigeController.AKA_POINT_2) {
			this.addPoints(2);
			if (logging) {
				this.controller.notifyListeners(49, "2  Points:" + this.points);
			}
		}

		if (event == AnzeigeController.AKA_POINT_2_REMOVE) {
			this.removePoints(2);
			if (logging) {
				this.controller.notifyListeners(50, "2  Points:" + this.points);
			}
		}

		if (event == AnzeigeController.AKA_POINT_3) {
			this.addPoints(3);
			if (logging) {
				this.controller.notifyListeners(49, "3  Points:" + this.points);
			}
		}

		if (event == AnzeigeController.AKA_POINT_3_REMOVE) {
			this.removePoints(3);
			if (logging) {
				this.controller.notifyListeners(50, "3  Points:" + this.points);
			}
		}

		if (event == AnzeigeController.AKA_POINT_4) {
			this.addPoints(4);
			if (logging) {
				this.controller.notifyListeners(49, "4  Points:" + this.points);
			}
		}

		if (event == AnzeigeController.AKA_POINT_4_REMOVE) {
			this.removePoints(4);
			if (logging) {
				this.controller.notifyListeners(50, "4  Points:" + this.points);
			}
		}
	}

	/**
	 * These return the live lists, so changes made by callers affect what removePoints can undo.
	 */
	public ArrayList<Integer> getP1() {
		return p1Points;
	}

	public ArrayList<Integer> getP2() {
		return p2Points;
	}

	public ArrayList<Integer> getP3() {
		return p3Points;
	}

	public ArrayList<Integer> getP4() {
		return p4Points;
	}

	// Flashes the segment display twice in the background when enabled in the properties
	private void blinkOnPoint() {

		if (AnzeigePropertiesHelper.getPpblinkonpoint().equals("true")) {

			SwingWorker worker = new SwingWorker() {

				protected String blink() {

					// Each round hides the digits for 300 ms and then shows them for 300 ms, so
					// two rounds take about 1.2 s; exceptions from the timed waits are ignored.
					int blinkcount = 2;
					int index = 0;					
					while (index < blinkcount) {
						setBlinkColor(backColor);
						repaintAKA();
						synchronized (this) {
							try {
								this.wait(300);
							} catch (Exception ex) {}
						}
						setBlinkColor(akaColor);
						repaintAKA();
						synchronized (this) {
							try {
								this.wait(300);
							} catch (Exception ex) {}
						}
						index++;
					}

					return "";
				}

				@Override
				protected void done() {}

				@Override
				protected Object doInBackground() throws Exception {
					return blink();
				}
			};
		// execute runs doInBackground on a worker thread, so the caller returns before the flash
		// finishes.
		worker.execute();
		}

	}

	public void setIcon(ImageIcon icon) {
		this.iconLabel.setIcon(icon);
	}
	/**
	 * True only after setIcon was given a non-null icon; any exception is treated as having no
	 * icon.
	 */
	public boolean hasIcon() {
		try {
			if(this.iconLabel.getIcon() != null) {
				return true;
			}else {
				return false;
			}
		}catch (Exception e) {
			return false;
		}	

	}
}
