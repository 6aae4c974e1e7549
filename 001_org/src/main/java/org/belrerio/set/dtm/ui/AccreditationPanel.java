/*
 * Builds a scrollable side panel with two accreditation task panes. Both are created for the
 * current event, identified by the designation and start date from EventData.
 */
package org.belrerio.set.dtm.ui;

import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jdesktop.swingx.JXTaskPaneContainer;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.taskpanes.AccreditationSettingsPanel;
import org.belrerio.set.taskpanes.AccreditationTaskPane;

/**
 * Side panel of the accreditation tasks: the accreditation card links per role and the
 * accreditation settings.
 */
public class AccreditationPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private JXTaskPaneContainer taskPaneContainer;

	/**
	 * buildUi has to run first, because it creates the container that is then wrapped in a scroll
	 * pane. The one-by-one grid lets that scroll pane fill the whole panel.
	 */
	public AccreditationPanel() {
		buildUi();
		setLayout(new GridLayout(1, 1));
		add(new JScrollPane(taskPaneContainer));
	}

	private void buildUi() {
		taskPaneContainer = new JXTaskPaneContainer();
		taskPaneContainer.setOpaque(true);
		taskPaneContainer.add(new AccreditationTaskPane(EventData.getInstance().getDesignationAndStartDate()));
		taskPaneContainer.add(new AccreditationSettingsPanel(EventData.getInstance().getDesignationAndStartDate()));
	}
}
