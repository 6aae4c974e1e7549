/*
 * Shows the AO advantage and penalty counts in a JPanel and updates them from controller events
 * for its mode. There are two layouts. When the simple-design property is not "true" and logging
 * is off, a one-row grid holds four numbered circles and the penalties label. Otherwise a
 * two-by-two grid shows the advantage count, its label, the penalty count and its label.
 * initComponent builds the parts, changeSideLeft and changeSideRight rebuild the order and
 * alignment of mainPanel, and update changes the counters, refreshes labels or circles, optionally
 * echoes the event to the controller and passes the advantage count on to the AdvantageCompSimple
 * it was given.
 */
package org.belrerio.setppbjj.anzeige.components;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.belrerio.setpp.anzeige.core.CoreEvents;
import org.belrerio.setppbjj.anzeige.AnzeigeController;
import org.belrerio.setppbjj.anzeige.circlejabel.JCircleLabel;
import org.belrerio.setppbjj.anzeige.constants.MainConstants;
import org.belrerio.setppbjj.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppbjj.anzeige.properties.helper.AnzeigePropertiesHelper;

/**
 * Anzeige der Vorwarnungen und Strafen für den AO als JPanel. <br>
 * <br>
 * Das Jpanel dient als Listener für das Punkteupdate
 **/

public class AOWarningFoulComponent extends JPanel implements IAnzeigeEventListener {
	private static final long serialVersionUID = -1295753154920288726L;

	private int mode = 3;
	/**
	 * Text color of the labels, and the circle background for each penalty reached.
	 */
	private Color activeColor = MainConstants.AO_COLOR;
	private Color backgroundColor;
	/**
	 * Foreground of the numbered circles in every state.
	 */
	private Color sanctionColor = MainConstants.SANKTIONS_COLOR;
	private JLabel advantagesLabel = new JLabel("" + "Advantages".toUpperCase());
	private JLabel warningCountLabel = new JLabel("  0  ");
	private JLabel penaltiesLabel = new JLabel("" + "Penalties".toUpperCase());
	private JLabel foulCountLabel = new JLabel("  0  ");
	/**
	 * Count of advantages; shown in warningCountLabel and passed on to advantageComp after every
	 * event.
	 */
	private int warningCount = 0;
	/**
	 * Count of penalties; update keeps it between 0 and 4, which matches the four circles.
	 */
	private int foulCount = 0;
	private AnzeigeController controller;
	private boolean logging;
	private JPanel mainPanel;
	private JCircleLabel circle1 = new JCircleLabel("1");
	private JCircleLabel circle2 = new JCircleLabel("2");
	private JCircleLabel circle3 = new JCircleLabel("3");
	private JCircleLabel circle4 = new JCircleLabel("4");
	private JPanel circlesPanel;
	/**
	 * Shared display that receives warningCount on every update call; this class only writes to
	 * it.
	 */
	private AdvantageCompSimple advantageComp;

	public AOWarningFoulComponent(Color backgroundColor, int mode,
			AnzeigeController controller, boolean logging, AdvantageCompSimple advantageComp) {
		this.backgroundColor = backgroundColor;
		this.mode = mode;
		this.controller = controller;
		this.logging = logging;
		this.advantageComp = advantageComp;
		// The panel is opaque so backgroundColor fills the area around mainPanel.
		setOpaque(true);
		setBackground(this.backgroundColor);

		initComponent();

		// Eigenes Panel registrieren zur Punktesteuerung
		registerPanel();

	}

	@Override
	public void registerPanel() {
		controller.getListeners(this.mode).add(this);
	}

	public void initComponent() {
		mainPanel = new JPanel();
		mainPanel.setBackground(this.backgroundColor);
		// The full design uses one row of four cells with gaps; the simple or logging variant uses
		// two rows of two.
		if (!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && !logging)
			mainPanel.setLayout(new GridLayout(1, 4, 10, 2));
		else
			mainPanel.setLayout(new GridLayout(2, 2));
		// Fonts are indexed by mode, so mode must be a valid index into these arrays.
		advantagesLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[this.mode]);
		warningCountLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[this.mode]);
		penaltiesLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[this.mode]);
		foulCountLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[this.mode]);
		advantagesLabel.setForeground(this.activeColor);
		warningCountLabel.setForeground(this.activeColor);
		penaltiesLabel.setForeground(this.activeColor);
		foulCountLabel.setForeground(this.activeColor);
		advantagesLabel.setHorizontalAlignment(SwingConstants.LEFT);
		penaltiesLabel.setHorizontalAlignment(SwingConstants.LEFT);
		warningCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		foulCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		// add Circles

		this.circlesPanel = new JPanel();
		circlesPanel.setLayout(new GridLayout(1, 4, 3, 3));
		circlesPanel.setBackground(backgroundColor);
		circle1.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[this.mode]);
		circle2.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[this.mode]);
		circle3.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[this.mode]);
		circle4.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[this.mode]);
		circle1.setHorizontalAlignment(SwingConstants.CENTER);
		circle2.setHorizontalAlignment(SwingConstants.CENTER);
		circle3.setHorizontalAlignment(SwingConstants.CENTER);
		circle4.setHorizontalAlignment(SwingConstants.CENTER);
		circle1.setForeground(sanctionColor);
		circle2.setForeground(sanctionColor);
		circle3.setForeground(sanctionColor);
		circle4.setForeground(sanctionColor);
		circle1.setBackground(backgroundColor);
		circle2.setBackground(backgroundColor);
		circle3.setBackground(backgroundColor);
		circle4.setBackground(backgroundColor);
		circle1.setOpaque(false);
		circle2.setOpaque(false);
		circle3.setOpaque(false);
		circle4.setOpaque(false);

		// In the full design penalties show as four circles; otherwise circlesPanel holds just the
		// numeric foulCountLabel.
		if (!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && !logging) {
			circlesPanel.add(circle1);
			circlesPanel.add(circle2);
			circlesPanel.add(circle3);
			circlesPanel.add(circle4);
		} else
			circlesPanel.add(foulCountLabel);

		// These adds are replaced at once by changeSideLeft or changeSideRight below, which clear
		// mainPanel; the order that finally shows is theirs.
		if (!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && !logging) {
			mainPanel.add(circlesPanel);
			mainPanel.add(penaltiesLabel);
		} else {
			mainPanel.add(warningCountLabel);
			mainPanel.add(advantagesLabel);
			mainPanel.add(circlesPanel);
			mainPanel.add(penaltiesLabel);
		}
		if (!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && !logging)
			changeSideLeft();
		else
			changeSideRight();
		this.add(mainPanel);

	}

	/**
	 * true selects changeSideLeft and false selects changeSideRight.
	 */
	public void changeSide(boolean akaonright) {
		if (akaonright) {
			changeSideLeft();
		} else {
			changeSideRight();
		}
	}

	/**
	 * Mirror of changeSideRight: labels go first, right-aligned, and the counts or circles follow
	 * them, left-aligned.
	 */
	public void changeSideLeft() {
		// Clears the children so the new order fully replaces the old one instead of adding to it.
		mainPanel.removeAll();
		advantagesLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		penaltiesLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		warningCountLabel.setHorizontalAlignment(SwingConstants.LEFT);
		foulCountLabel.setHorizontalAlignment(SwingConstants.LEFT);
		if (!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && !logging) {
			this.mainPanel.add(penaltiesLabel);
			this.mainPanel.add(circlesPanel);
		} else {
			this.mainPanel.add(advantagesLabel);
			this.mainPanel.add(warningCountLabel);
			this.mainPanel.add(penaltiesLabel);
			this.mainPanel.add(circlesPanel);
		}

		// Children changed, so the layout must be redone and the panel redrawn for the new order
		// to show.
		this.mainPanel.revalidate();
		this.mainPanel.repaint();
	}

	public void changeSideRight() {
		mainPanel.removeAll();
		advantagesLabel.setHorizontalAlignment(SwingConstants.LEFT);
		penaltiesLabel.setHorizontalAlignment(SwingConstants.LEFT);
		warningCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		foulCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		if (!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && !logging) {
			this.mainPanel.add(circlesPanel);
			this.mainPanel.add(penaltiesLabel);
		} else {
			this.mainPanel.add(warningCountLabel);
			this.mainPanel.add(advantagesLabel);
			this.mainPanel.add(circlesPanel);
			this.mainPanel.add(penaltiesLabel);
		}
		this.mainPanel.revalidate();
		this.mainPanel.repaint();
	}
	
	/**
	 * Zeros both counts and redraws labels and circles; advantageComp is only refreshed by update
	 * afterwards.
	 */
	public void reset() {
		warningCount = 0;
		foulCount = 0;
		updateWarnings();
		updateFouls();
	}

	public void updateWarnings() {
		this.warningCountLabel.setText("  " + warningCount + "  ");
		this.warningCountLabel.repaint();
	}

	/**
	 * Circle n gets activeColor as background when foulCount is at least n, else backgroundColor.
	 * Example: foulCount 2 marks circles 1 and 2 and resets 3 and 4.
	 */
	public void updateFouls() {
		this.foulCountLabel.setText("  " + foulCount + "  ");
		this.foulCountLabel.repaint();
		if (foulCount > 0) {
			this.circle1.setForeground(sanctionColor);
			this.circle1.setBackground(activeColor);
			this.circle1.setOpaque(false);
			this.circle1.repaint();
		} else {
			this.circle1.setForeground(sanctionColor);
			this.circle1.setBackground(backgroundColor);
			this.circle1.setOpaque(false);
			this.circle1.repaint();
		}
		if (foulCount > 1) {
			this.circle2.setForeground(sanctionColor);
			this.circle2.setBackground(activeColor);
			this.circle2.setOpaque(false);
			this.circle2.repaint();
		} else {
			this.circle2.setForeground(sanctionColor);
			this.circle2.setBackground(backgroundColor);
			this.circle2.setOpaque(false);
			this.circle2.repaint();
		}
		if (foulCount > 2) {
			this.circle3.setForeground(sanctionColor);
			this.circle3.setBackground(activeColor);
			this.circle3.setOpaque(false);
			this.circle3.repaint();
		} else {
			this.circle3.setForeground(sanctionColor);
			this.circle3.setBackground(backgroundColor);
			this.circle3.setOpaque(false);
			this.circle3.repaint();
		}
		if (foulCount > 3) {
			this.circle4.setForeground(sanctionColor);
			this.circle4.setBackground(activeColor);
			this.circle4.setOpaque(false);
			this.circle4.repaint();
		} else {
			this.circle4.setForeground(sanctionColor);
			this.circle4.setBackground(backgroundColor);
			this.circle4.setOpaque(false);
			this.circle4.repaint();
		}
	}

	/**
	 * No upper bound here; advantages can grow without limit.
	 */
	public void addWarning() {
		this.warningCount++;
		updateWarnings();
	}

	public void addFoul() {
		this.foulCount++;
		updateFouls();
	}

	public void removeWarning() {
		if (warningCount > 0) {
			this.warningCount--;
			updateWarnings();
		}
	}

	/**
	 * Does nothing at zero, so the count never goes negative.
	 */
	public void removeFoul() {
		if (foulCount > 0) {
			this.foulCount--;
			updateFouls();
		}
	}

	@Override
	public void update(int event, String message) {
		// Independent ifs; each matching branch changes a count and, in logging mode, reports the
		// new value to the controller.
		if (event == AnzeigeController.AO_ADVANTAGE) {
			addWarning();
			if (logging)
				controller.notifyListeners(138, "1 Advantages:" + warningCount);
		}

		if (event == AnzeigeController.AO_ADVANTAGE_REMOVE) {
			removeWarning();
			if (logging)
				controller.notifyListeners(139, "1 Advantages:" + warningCount);
		}

		// The guard stops a fifth penalty, so foulCount stays at most 4.
		if (event == AnzeigeController.AO_PENALTY && getFoulcount() < 4) {
			addFoul();
			if (logging)
				controller.notifyListeners(142, "1 Penalties:" + foulCount);
		}

		if (event == AnzeigeController.AO_PENALTY_REMOVE && getFoulcount() > 0) {
			removeFoul();
			if (logging)
				controller.notifyListeners(143, "1 Penalties:" + foulCount);
		}

		if (event == CoreEvents.NEW_MATCH) {
			reset();
		}
		// Runs for every event, including unrelated ones, so advantageComp always shows the
		// current advantage count.
		this.advantageComp.update(warningCount);
	}

	public int getWarningcount() {
		return warningCount;
	}

	/**
	 * Sets the value only; the label keeps its old text until updateWarnings or update runs.
	 */
	public void setWarningcount(int warningcount) {
		this.warningCount = warningcount;
	}

	public int getFoulcount() {
		return foulCount;
	}

	/**
	 * Sets the value only; labels and circles are not redrawn until updateFouls runs.
	 */
	public void setFoulcount(int foulcount) {
		this.foulCount = foulcount;
	}

}
