/*
 * Shows a borderless white 1600×300 window centered on the screen, holding one large bold message
 * that the caller sets with setMessage. The window appears in the constructor when show is true,
 * or later through display or displayOnTop. A click on the message or the surrounding panel hides
 * and disposes the window, as do close and closeAndDispose.
 */
package org.belrerio.set.utils.popup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import org.belrerio.set.utils.ScreenUtils;

public class LargeBanner extends JFrame {

	private static final long serialVersionUID = 1L;

	private JPanel contentPanel;

	private JLabel messageLabel;

	public LargeBanner(boolean show) {
		super();
		setUndecorated(true);

		buildLayout();

		Dimension screenSize = ScreenUtils.getScreenSize2();

		// Centers the fixed size on the dimension from ScreenUtils.getScreenSize2; on 1920×1080
		// the window sits at x = 160, y = 390. A screen narrower than 1600 gives a negative x.
		setBounds((screenSize.width - 1600) / 2, (screenSize.height - 300) / 2, 1600, 300);

		if (show) {
			displayOnTop();
		}

	}

	private void buildLayout() {

		// Create the layout
		contentPanel = new JPanel();
		contentPanel.setLayout(new BorderLayout());

		// Create the message label
		messageLabel = new JLabel("");
		Font font = new Font("Dialog", Font.BOLD, 70);
		messageLabel.setFont(font);
		contentPanel.setBackground(Color.WHITE);
		messageLabel.setBackground(Color.WHITE);

		messageLabel.setForeground(Color.BLACK);
		messageLabel.setHorizontalAlignment(JLabel.CENTER);
		messageLabel.setVerticalAlignment(JLabel.CENTER);

		// Add the components
		contentPanel.add(messageLabel, BorderLayout.CENTER);
		getContentPane().add(contentPanel, BorderLayout.CENTER);

		contentPanel.setBorder(new EtchedBorder());

		// a click anywhere on the banner closes it
		messageLabel.addMouseListener(new MouseListener() {

			@Override
			public void mouseReleased(MouseEvent arg0) {
			}

			@Override
			public void mousePressed(MouseEvent arg0) {
			}

			@Override
			public void mouseExited(MouseEvent arg0) {
			}

			@Override
			public void mouseEntered(MouseEvent arg0) {
			}

			@Override
			public void mouseClicked(MouseEvent arg0) {
				LargeBanner.this.close();
			}
		});

		// The label fills the panel's center and takes the clicks over it, so this second listener
		// covers the etched border and any area the label does not fill.
		contentPanel.addMouseListener(new MouseListener() {

			@Override
			public void mouseReleased(MouseEvent arg0) {
			}

			@Override
			public void mousePressed(MouseEvent arg0) {
			}

			@Override
			public void mouseExited(MouseEvent arg0) {
			}

			@Override
			public void mouseEntered(MouseEvent arg0) {
			}

			@Override
			public void mouseClicked(MouseEvent arg0) {
				LargeBanner.this.close();
			}
		});

	}

	/**
	 * The text is set as given, without HTML wrapping; revalidate lets the layout adjust to the
	 * new label size.
	 */
	public void setMessage(String text) {
		messageLabel.setText(text);
		messageLabel.repaint();
		contentPanel.revalidate();
	}

	public void display() {
		setVisible(true);
		setAlwaysOnTop(true);
	}

	public void close() {
		setVisible(false);
		dispose();
	}

	public void displayOnTop() {
		setVisible(true);
		setAlwaysOnTop(true);
	}

	public void closeAndDispose() {
		setVisible(false);
		dispose();
	}

}
