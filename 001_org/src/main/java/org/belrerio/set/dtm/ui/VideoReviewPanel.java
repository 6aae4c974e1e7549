/*
 * Builds three stacked panes: a header with the Video Review image and an information link, a
 * settings pane whose link opens a device assignment window, and a VrUdpInterfacePanel. The
 * assignment window is created on the first click while the web server is running and kept in
 * deviceFrame. Later clicks only make it visible again, so one DeviceAssignPanel is reused for the
 * life of this panel.
 */
package org.belrerio.set.dtm.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.server.videoreview.DeviceAssignPanel;
import org.belrerio.set.ui.panels.VrUdpInterfacePanel;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog2.HyperlinkLabel;

/**
 * SET Video Review panel class.
 */
public class VideoReviewPanel extends JPanel {

	private static final long serialVersionUID = -3373444617124724716L;

	private JXTaskPaneContainer taskPaneContainer;
	/**
	 * Null until the first click while the server is running; after that it always refers to the
	 * same frame.
	 */
	private JFrame deviceFrame;

	/**
	 * Default Constructor.
	 */
	public VideoReviewPanel() {
		buildUi();

		setLayout(new GridLayout(1, 1));
		add(new JScrollPane(taskPaneContainer));
	}

	private void buildUi() {
		final JLabel reflabel = new JLabel();
		taskPaneContainer = new JXTaskPaneContainer();
		taskPaneContainer.setOpaque(true);

		JXTaskPane tpchathead = new JXTaskPane();
		tpchathead.setTitle("SET Video Review");
		tpchathead.setSpecial(false);
		tpchathead.setCollapsed(false);
		JPanel pdtm1 = new JPanel();
		JPanel pdtm2 = new JPanel();
		pdtm1.setLayout(new BorderLayout());
		JLabel jbSDclient = new JLabel(new ImageIcon("images/setvideoreview.png"));
		HyperlinkLabel link = new HyperlinkLabel(" Information and Downloads ", "http://downloads.example");
		pdtm1.add(jbSDclient, BorderLayout.CENTER);
		pdtm1.add(link, BorderLayout.SOUTH);
		pdtm2.add(pdtm1);
		tpchathead.add(pdtm2);
		taskPaneContainer.add(tpchathead);

		JXTaskPane tpwebservices = new JXTaskPane();
		tpwebservices.setTitle(Translator.translate("system.settings"));
		tpwebservices.setSpecial(false);
		tpwebservices.setCollapsed(false);
		JXHyperlink hlEmulator = new JXHyperlink();
		hlEmulator.setOverrulesActionOnClick(true);
		hlEmulator.setUnclickedColor(reflabel.getForeground());
		hlEmulator.setClickedColor(reflabel.getForeground());
		hlEmulator.setIcon(new ImageIcon("images/phone2.png"));
		hlEmulator.setText("SET Video Review Coach App Assignment");
		hlEmulator.setToolTipText("SET Video Review Coach App Assignment");
		hlEmulator.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {

				// Without a running web server, only a message dialog appears and no frame is
				// created.
				if (MainFrame.getInstance().isWebServerRunning()) {
					if (deviceFrame != null) {
						// A JFrame hides on close by default, so the existing frame, together with
						// its DeviceAssignPanel state, is simply shown again.
						deviceFrame.setVisible(true);
					} else {
						deviceFrame = new JFrame();
						Dimension screenSize = ScreenUtils.getScreenSize2();
						// Centers a 700 by 350 frame. On a 1920 by 1080 screen, x is (1920-700)/2
						// = 610 and y is (1080-350)/2 = 365.
						deviceFrame.setBounds((screenSize.width - 700) / 2, (screenSize.height - 350) / 2, 700, 350);
						Image img = getToolkit().getImage("images/phone.png");

						// Wait until the icon image is loaded
						MediaTracker mt = new MediaTracker(deviceFrame);
						mt.addImage(img, 0);
						try {
							// An interrupt ends the wait early; the exception is swallowed and the
							// frame is built anyway.
							mt.waitForAll();
						} catch (InterruptedException e) {
						}

						deviceFrame.setTitle("VR APP Device Assignment");
						// Set Icon
						deviceFrame.setIconImage(img);
						deviceFrame.setLayout(new GridLayout(1, 1));
						deviceFrame.add(new DeviceAssignPanel());
						deviceFrame.setVisible(true);
					}

				} else {
					new MessageDialog("Server is NOT running!");
				}
			}
		});
		tpwebservices.add(hlEmulator);
		taskPaneContainer.add(tpwebservices);

		// VR API stuff
		VrUdpInterfacePanel udpPane = new VrUdpInterfacePanel();
		// Added straight to the container, so it appears below the settings pane.
		taskPaneContainer.add(udpPane);
	}
}
