/*
 * Builds a scrollable stack of collapsible task panes for chat: a header pane with one button that
 * starts or re-shows the live sync window held by the MainFrame singleton, followed by a
 * ChatTaskPane. The constructor runs buildUi before wrapping the container in a scroll pane,
 * because the container field stays null until buildUi assigns it.
 */
package org.belrerio.set.dtm.ui;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.taskpanes.ChatTaskPane;

/**
 * SET chat panel.
 */
public class ChatPanel extends JPanel {

	private static final long serialVersionUID = -3373444617124724716L;

	private JXTaskPaneContainer taskPaneContainer;

	/**
	 * Default Constructor.
	 */
	public ChatPanel() {
		buildUi();

		setLayout(new GridLayout(1, 1));
		add(new JScrollPane(taskPaneContainer));
	}

	private void buildUi() {
		taskPaneContainer = new JXTaskPaneContainer();
		taskPaneContainer.setOpaque(true);

		JXTaskPane tpchathead = new JXTaskPane();
		tpchathead.setTitle("SET Chat v 1.3");
		tpchathead.setSpecial(false);
		tpchathead.setCollapsed(false);
		JPanel pdtm1 = new JPanel();
		JButton jbSDclient = new JButton(new ImageIcon("images/set-logo-chat-small.png"));
		jbSDclient.setToolTipText(Translator.translate("chat.client.start"));
		jbSDclient.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {

				// Reuses the one running window instead of starting a second one. It is made
				// visible if hidden, restored if minimized, then raised and focused.
				if (MainFrame.getInstance().isLiveSyncTaskSmRunning()) {
					if (!MainFrame.getInstance().getLiveSyncTaskSm().isVisible())
						MainFrame.getInstance().getLiveSyncTaskSm().setVisible(true);
					if (MainFrame.getInstance().getLiveSyncTaskSm().getExtendedState() == Frame.ICONIFIED) {
						MainFrame.getInstance().getLiveSyncTaskSm().setExtendedState(Frame.NORMAL);
					}
					MainFrame.getInstance().getLiveSyncTaskSm().toFront();
					MainFrame.getInstance().getLiveSyncTaskSm().requestFocus();
				} else {
					MainFrame.getInstance().startLiveSyncTaskSm();
				}
			}
		});
		pdtm1.add(jbSDclient);
		tpchathead.add(pdtm1);
		taskPaneContainer.add(tpchathead);

		taskPaneContainer.add(new ChatTaskPane());

		// The mode is read only once, while the panel is being built, so the button stays disabled
		// in integrated mode even if the mode changes later.
		if (MainFrame.getInstance().getDbMode().equals("integrated")) {
			jbSDclient.setEnabled(false);
		}
	}
}
