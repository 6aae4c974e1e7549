package org.belrerio.set.matchcaller3;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import org.belrerio.set.swing.extensions.IconButton;

/**
 * "Timetable Options" dock of match calling: buttons that add the selected matches to the
 * timetable or remove them from it. The buttons send their action command to the match table
 * panel, like the dock actions of the same name.
 */
public class TimetableOptionsPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public TimetableOptionsPanel(MatchTablePanel actionHandler) {
		// One column with one row per button.
		setLayout(new GridLayout(0, 1));

		IconButton addButton = new IconButton("Add to Timetable");
		// The command repeats the button text; the match table panel dispatches on this exact
		// string, so both must stay equal to its case labels.
		addButton.setActionCommand("Add to Timetable");
		addButton.addActionListener(actionHandler);
		addButton.setIcon(new ImageIcon("images/time_add.png"));
		add(addButton);

		IconButton removeButton = new IconButton("Remove from Timetable");
		removeButton.setActionCommand("Remove from Timetable");
		removeButton.addActionListener(actionHandler);
		removeButton.setIcon(new ImageIcon("images/time_go.png"));
		add(removeButton);
	}

	@Override
	public Dimension getMinimumSize() {
		// Fixed at 200 by 60 whatever the button texts need.
		return new Dimension(200, 60);
	}
}
