package org.belrerio.set.dtm.ui;

import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jdesktop.swingx.JXTaskPaneContainer;
import org.belrerio.set.taskpanes.AccessAreaPanel;
import org.belrerio.set.taskpanes.AccessControlPanel;

/**
 * Side panel of the access area tasks: edit, create and copy access areas, and the access
 * control system.
 */
public class AccessAreasPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private JXTaskPaneContainer taskPaneContainer;

	public AccessAreasPanel() {
		// The container must exist before the constructor wraps it in the scroll pane.
		buildUi();
		// A 1x1 grid makes the scroll pane fill the whole panel.
		setLayout(new GridLayout(1, 1));
		add(new JScrollPane(taskPaneContainer));
	}

	private void buildUi() {
		taskPaneContainer = new JXTaskPaneContainer();
		taskPaneContainer.setOpaque(true);
		taskPaneContainer.add(new AccessAreaPanel());
		taskPaneContainer.add(new AccessControlPanel());
	}
}
