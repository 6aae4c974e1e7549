/*
 * Shows a borderless dark gray 1000×150 window, centered horizontally at a height the caller
 * chooses, with an icon above a white centered message. setMessage replaces the message and
 * appendMessage adds further paragraphs below it, both as HTML. A click on the message label or
 * the panel hides and disposes the window, as do close and closeAndDispose.
 */
package org.belrerio.set.utils.popup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import org.belrerio.set.utils.ScreenUtils;

public class TopBanner extends JFrame {

	private static final long serialVersionUID = 1L;

	private JPanel contentPanel;

	private JLabel messageLabel;

	public TopBanner(int yPosition, boolean show) {
		super();
		setUndecorated(true);

		buildLayout();

		Dimension screenSize = ScreenUtils.getScreenSize2();

		// On a 1920-pixel-wide screen x = (1920 - 1000) / 2 = 460; yPosition is used unchanged as
		// the top edge.
		setBounds((screenSize.width - 1000) / 2, yPosition, 1000, 150);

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
		Font font = new Font("Dialog", Font.BOLD, 15);
		messageLabel.setFont(font);
		contentPanel.setBackground(Color.DARK_GRAY);
		messageLabel.setBackground(Color.DARK_GRAY);

		messageLabel.setForeground(Color.WHITE);
		messageLabel.setHorizontalAlignment(JLabel.CENTER);
		messageLabel.setVerticalAlignment(JLabel.CENTER);

		// Add the components
		contentPanel.add(new JLabel(new ImageIcon("images/cancel.png")), BorderLayout.NORTH);
		// The icon above is read from images/cancel.png relative to the working directory and
		// occupies the NORTH region above the message.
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
				TopBanner.this.close();
			}
		});

		// This listener handles clicks on the icon row and the border, which the message label's
		// own listener does not receive.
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
				TopBanner.this.close();
			}
		});

	}

	public void setMessage(String text) {
		// The text is inserted into the HTML unescaped, so any tags in it are rendered as markup.
		messageLabel.setText("<html><p align=center>" + text + "</p></html>");
		messageLabel.repaint();
		contentPanel.revalidate();
	}

	/**
	 * Rebuilds the HTML by stripping the outer html tags from the current text and wrapping it
	 * again. After setMessage("A"), appendMessage("B") yields <html><p align=center>A</p><br><p
	 * align=center>B</p></html>. Called before any setMessage, the empty label text leaves a
	 * leading <br> before the new paragraph.
	 */
	public void appendMessage(String text) {
		String textold = messageLabel.getText().replace("<html>", "").replace("</html>", "");
		messageLabel.setText("<html>" + textold + "<br><p align=center>" + text + "</p></html>");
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
