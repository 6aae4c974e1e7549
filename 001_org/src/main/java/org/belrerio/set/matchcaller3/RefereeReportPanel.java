/*
 * Shows four referee-related action buttons and routes every click to the MatchTablePanel given at
 * construction. Two buttons sit directly in the outer grid; the two draw-report buttons share a
 * one-row sub-panel that fills a third cell. A resize listener changes the outer grid's column
 * count from the panel width.
 */
package org.belrerio.set.matchcaller3;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import org.belrerio.set.swing.extensions.IconButton;

public class RefereeReportPanel extends JPanel {

	private static final long	serialVersionUID		= -1917332244266105560L;

	/**
	 * Receives every button's ActionEvent, so MatchTablePanel must be an ActionListener; it tells
	 * buttons apart by their action commands.
	 */
	private MatchTablePanel		actionHandler;

	private IconButton			assignRefereesButton;
	private IconButton			copyAssignmentButton;

	private IconButton			refereeDrawKumiteButton;
	private IconButton			refereeDrawKataButton;

	public RefereeReportPanel(MatchTablePanel mc) {
		this.actionHandler = mc;
		buildLayout();
	}


	@Override
	public Dimension getMinimumSize() {
		return new Dimension(200, 100);
	}


	private void buildLayout() {
		// Zero rows makes GridLayout use the column count. Two columns apply only until the first
		// resize event replaces them.
		GridLayout layout = new GridLayout(0, 2);
		setLayout(layout);

		JPanel wkfreports = new JPanel(new GridLayout(1, 2));

		assignRefereesButton = new IconButton("Assign Referees");
		// The action command repeats the label, so changing either text changes what the handler
		// receives.
		assignRefereesButton.setActionCommand("Assign Referees");
		assignRefereesButton.addActionListener(actionHandler);
		assignRefereesButton.setIcon(new ImageIcon("images/ihakup2.gif"));
		add(assignRefereesButton);

		copyAssignmentButton = new IconButton("Copy assignment to selected match");
		copyAssignmentButton.setActionCommand("Copy assignment to selected match");
		copyAssignmentButton.addActionListener(actionHandler);

		copyAssignmentButton.setIcon(new ImageIcon("images/referee_add.gif"));

		add(copyAssignmentButton);

		refereeDrawKumiteButton = new IconButton("Referee Draw Report - Kumite");
		refereeDrawKumiteButton.setActionCommand("Referee Draw Report - Kumite");
		refereeDrawKumiteButton.addActionListener(actionHandler);
		refereeDrawKumiteButton.setIcon(new ImageIcon("images/orientation_portrait.png"));

		wkfreports.add(refereeDrawKumiteButton);

		refereeDrawKataButton = new IconButton("Referee Draw Report - Kata");
		refereeDrawKataButton.setActionCommand("Referee Draw Report - Kata");
		refereeDrawKataButton.addActionListener(actionHandler);
		refereeDrawKataButton.setIcon(new ImageIcon("images/orientation_portrait.png"));

		wkfreports.add(refereeDrawKataButton);

		add(wkfreports);

		// adapt the column count to the panel width
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				// One column per 200 pixels, clamped to 1..3, and 2 is never kept. For example,
				// width 150 gives 0 and then 1, width 450 gives 2 and then 1, width 650 gives 3,
				// and width 900 gives 4 and then 3. The three children are therefore either
				// stacked or laid out in one row.
				int cols = Math.max(1, getWidth() / 200);
				if (cols == 2)
					cols = 1;
				if (cols > 3)
					cols = 3;

				layout.setColumns(cols);
				revalidate();
				repaint();
			}
		});

	}

}
