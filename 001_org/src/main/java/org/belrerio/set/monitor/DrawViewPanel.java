package org.belrerio.set.monitor;

import java.awt.BorderLayout;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXImageView;

/**
 * Referee mode tab "draw view": shows the draw image of the category the referee draw panel has
 * loaded (zoom with the mouse wheel) and reloads it with the refresh button.
 */
public class DrawViewPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private JXImageView imageView;

	public DrawViewPanel(final RefereeDrawPanel refDrawPanel) {
		refDrawPanel.setRefereeDrawView(this);
		setLayout(new BorderLayout());
		imageView = new JXImageView();
		imageView.addMouseWheelListener(e -> {
			if (imageView.getImage() != null) {
				if (e.getWheelRotation() > 0) {
					imageView.setScale(imageView.getScale() * 1.1);
				} else if (e.getWheelRotation() < 0 && imageView.getScale() > 0.1) {
					imageView.setScale(imageView.getScale() * 0.9);
				}
			}
		});
		add(imageView, BorderLayout.CENTER);
		JPanel bPanel = new JPanel();
		JButton refreshButton = new JButton();
		refreshButton.setIcon(new ImageIcon("images/refresh-icon.png"));
		refreshButton.addActionListener(e -> refDrawPanel.reloadDrawImage());
		bPanel.add(refreshButton);
		add(bPanel, BorderLayout.SOUTH);
	}

	public JXImageView getImageView() {
		return imageView;
	}
}
