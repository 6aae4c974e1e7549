/*
 * Opens a window split into two equal grid cells, each an image button for one side's video review
 * request, and maximizes it on construction. A click builds a ResultMessage whose key RequestA
 * (red) or RequestB (blue) is set to "1". Depending on the sender state that MainFrame reports, it
 * then either passes the built text to sendVrMessage with 0 or shows a message dialog.
 */
package org.belrerio.set.swing.extensions;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.server.videoreview.sender.message.ResultMessage;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * The two video review request buttons (red left, blue right) in a maximized window of their own;
 * they send the same requests as the buttons of the VR UDP interface panel.
 */
public class VrRequestWindow extends JFrame {

	private static final long serialVersionUID = 1L;

	public VrRequestWindow() {
		setTitle("Request Video Review");
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		getContentPane().setLayout(new GridLayout(1, 2));
		getContentPane().add(requestButton("images/vr-card-red2.png", "RequestA"));
		getContentPane().add(requestButton("images/vr-card-blue2.png", "RequestB"));
		// The 800 by 400 size and the screen-centred location are what the window returns to when
		// it leaves the maximized state.
		setSize(800, 400);
		setLocationRelativeTo(null);
		setExtendedState(Frame.MAXIMIZED_BOTH);
		setVisible(true);
	}

	private JButton requestButton(String image, final String key) {
		JButton button = new JButton();
		button.setIcon(new ImageIcon(image));
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					if (!MainFrame.getInstance().isVrUdpSenderRunning()) {
						ResultMessage vrr = new ResultMessage();
						vrr.add(key, "1");
						MainFrame.getInstance().sendVrMessage(vrr.buildMessage(), 0);
					} else {
						new MessageDialog("VR UDP Server is not running!");
					}
				} catch (Exception e) {
					// A failure while sending is only printed, and the button stays usable.
					e.printStackTrace();
				}
			}
		});
		return button;
	}
}
