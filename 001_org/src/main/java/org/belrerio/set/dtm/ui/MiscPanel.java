/*
 * Stacks five task panes, for ODF settings, post URLs, messages, reports and JSON, into one
 * container. The container is shown in a scroll pane that fills this panel through a one-cell
 * GridLayout, and the panes appear top to bottom in the order they are added.
 */
package org.belrerio.set.dtm.ui;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jdesktop.swingx.JXTaskPaneContainer;
import org.belrerio.set.ui.panels.OdfDtMessagesPane;
import org.belrerio.set.ui.panels.OdfJsonPanel;
import org.belrerio.set.ui.panels.OdfPostUrlsPanel;
import org.belrerio.set.ui.panels.OdfSettingsPanel;
import org.belrerio.set.ui.panels.ReportTaskPane;

/**
 * Panel collecting the ODF and report task panes.
 */
public class MiscPanel extends JPanel {

	private static final long serialVersionUID = -3373444617124724716L;

	private JXTaskPaneContainer taskPaneContainer;

	/**
	 * Default Constructor.
	 */
	public MiscPanel() {
		// buildUi has to run first, because it creates the container that the scroll pane wraps.
		buildUi();

		setLayout(new GridLayout(1, 1));
		add(new JScrollPane(taskPaneContainer));
	}

	private void buildUi() {

		final JLabel reflabel = new JLabel();
		taskPaneContainer = new JXTaskPaneContainer();
		taskPaneContainer.setOpaque(true);

		// Each pane is created here and held only by the container; no field keeps a reference to
		// it.
		OdfSettingsPanel odfPanel = new OdfSettingsPanel();
		taskPaneContainer.add(odfPanel);

		OdfPostUrlsPanel odfPostPanel = new OdfPostUrlsPanel();
		taskPaneContainer.add(odfPostPanel);

		OdfDtMessagesPane odfMsgPanel = new OdfDtMessagesPane();
		taskPaneContainer.add(odfMsgPanel);

		ReportTaskPane reportTaskPanel = new ReportTaskPane();
		taskPaneContainer.add(reportTaskPanel);

		OdfJsonPanel odfJsonPanel = new OdfJsonPanel();
		taskPaneContainer.add(odfJsonPanel);
	}
}
