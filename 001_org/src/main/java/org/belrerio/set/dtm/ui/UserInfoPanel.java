/*
 * Builds a read-only two-column table of the current session. User name, user id, database mode
 * and the selected sport come from MainFrame, the mode and database name from AppSettings, and the
 * event from EventData. Everything is read once in the constructor, so later changes do not
 * appear.
 */
package org.belrerio.set.dtm.ui;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.EventData;

/**
 * Shows who is logged in and in which session: user, mode, database, sport and event.
 */
public class UserInfoPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/** Names of the system modes 0-5 as the login stores them in AppSettings.systemMode. */
	private static final String[] MODE_NAMES = { "Administration", "Stage", "Registration", "Terminal", "Referee",
			"Referee Exam" };

	public UserInfoPanel() {
		// The grid has any number of rows, two columns, and gaps of 6 pixels across and 2 down;
		// addRow always adds a pair, so names stay on the left and values on the right.
		JPanel grid = new JPanel(new GridLayout(0, 2, 6, 2));
		addRow(grid, "User", MainFrame.getInstance().getUsername() + " (" + MainFrame.getInstance().getUserId() + ")");
		addRow(grid, "Mode", modeName(AppSettings.getSystemMode()));
		addRow(grid, "Database", MainFrame.getInstance().getDbMode() + " / " + AppSettings.getDbName());
		addRow(grid, "Sport", AppConstants.SPORT_NAMES[MainFrame.getInstance().getSelectedSportdart()]);
		addRow(grid, "Event", EventData.getInstance().getDesignationAndStartDate());

		JPanel top = new JPanel(new BorderLayout());
		// Placed north in a BorderLayout, the grid keeps its preferred height instead of
		// stretching its rows over the whole scroll pane.
		top.add(grid, BorderLayout.NORTH);
		setLayout(new GridLayout(1, 1));
		add(new JScrollPane(top));
	}

	private static void addRow(JPanel grid, String name, String value) {
		JLabel label = new JLabel(name + ":");
		label.setFont(new Font("Dialog", Font.BOLD, 11));
		grid.add(label);
		grid.add(new JLabel(value));
	}

	private static String modeName(String mode) {
		// The stored mode text is used as an index into MODE_NAMES, so "3" gives Terminal. Text
		// that is not a number, or a number outside the table such as "7", is shown unchanged.
		try {
			return MODE_NAMES[Integer.parseInt(mode)];
		} catch (RuntimeException e) {
			return mode;
		}
	}
}
