package org.belrerio.setpp.anzeige.core;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The button row at the top of a control panel; the program adds its own buttons (e.g.
 * "Referees") with addButton.
 */
public class CoreMenu extends JPanel {

	private static final long serialVersionUID = 1L;

	public CoreMenu() {
		super(new FlowLayout(FlowLayout.LEFT, 4, 2));
	}

	public void addButton(JButton button) {
		add(button);
		// Needed so a button added after the panel is shown appears at once.
		revalidate();
		repaint();
	}
}
