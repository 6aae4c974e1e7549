package org.belrerio.set.dtm.ui;

import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jdesktop.swingx.JXTaskPaneContainer;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.taskpanes.CertificateTaskPane;

/**
 * Side panel of the certificate tasks (certificates per club or person and role, template,
 * background and organizer settings).
 */
public class CertificatePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private JXTaskPaneContainer taskPaneContainer;

	public CertificatePanel() {
		buildUi();
		setLayout(new GridLayout(1, 1));
		add(new JScrollPane(taskPaneContainer));
	}

	private void buildUi() {
		taskPaneContainer = new JXTaskPaneContainer();
		taskPaneContainer.setOpaque(true);
		taskPaneContainer.add(new CertificateTaskPane(EventData.getInstance().getDesignationAndStartDate()));
	}
}
