/*
 * Builds a scrollable side panel with a single back number card task pane, created for the current
 * event's designation and start date from EventData.
 */
package org.belrerio.set.dtm.ui;

import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jdesktop.swingx.JXTaskPaneContainer;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.taskpanes.BackNumberCardPane;

/**
 * Side panel of the back number card tasks (print per club or person, card template).
 */
public class BackNumberPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private JXTaskPaneContainer taskPaneContainer;

	/**
	 * buildUi has to run before the scroll pane is added, since it creates the container that gets
	 * wrapped.
	 */
	public BackNumberPanel() {
		buildUi();
		setLayout(new GridLayout(1, 1));
		add(new JScrollPane(taskPaneContainer));
	}

	private void buildUi() {
		taskPaneContainer = new JXTaskPaneContainer();
		taskPaneContainer.setOpaque(true);
		taskPaneContainer.add(new BackNumberCardPane(EventData.getInstance().getDesignationAndStartDate()));
	}
}
