/*
 * Shows the icon, a progress bar and a message for the copy step, which updates the bar and the
 * message through the two setters. The bar and the label are created while the panel is built, so
 * both setters work on a fully constructed view.
 */
package org.belrerio.set.copycats;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import org.belrerio.set.i18n2.Translator;

public class ProgressView extends JPanel {

	private static final long serialVersionUID = 5734108309854916292L;

	private JLabel messageLabel;
	private JProgressBar progressBar;
	/**
	 * This initializer runs before the constructor body, so progressPanel, progressBar and
	 * messageLabel already exist when the constructor sets the border. The two fields above have
	 * no initializers, so the values assigned inside buildProgressPanel are kept.
	 */
	private JPanel progressPanel = buildProgressPanel();
	private JLabel iconLabel;

	public ProgressView() {
		progressPanel.setBorder(new EmptyBorder(new Insets(10,10,10,10)));
		ImageIcon icon = createIcon();
		iconLabel = new JLabel();

		setLayout(new BorderLayout());

		iconLabel.setBackground(Color.gray);
		if (icon != null) {
			iconLabel.setIcon(icon);
		}
		iconLabel.setBorder(new EtchedBorder(EtchedBorder.RAISED));
		add(iconLabel, BorderLayout.WEST);

		JPanel secondaryPanel = new JPanel();
		secondaryPanel.add(progressPanel, BorderLayout.NORTH);
		add(secondaryPanel, BorderLayout.CENTER);
	}

	public void setMessage(String message) {
		messageLabel.setText(message);
	}

	public void setProgress(int progress) {
		// JProgressBar's default range is 0 to 100, so the copy step passes percentages.
		progressBar.setValue(progress);
	}



	private JPanel buildProgressPanel() {
		JPanel  contentPanel = new JPanel();
		progressBar = new JProgressBar();
		messageLabel = new JLabel();

		contentPanel.setLayout(new BorderLayout());
		// Painting the string shows the percentage as text on the bar.
		progressBar.setStringPainted(true);
		contentPanel.add(progressBar, BorderLayout.CENTER);
		// This waiting message is shown until the copy step sets its own message.
		messageLabel.setText(Translator.translate("general.process.running.wait")+"...");
		contentPanel.add(messageLabel, BorderLayout.SOUTH);

		return contentPanel;
	}

	private ImageIcon createIcon() {
		return new ImageIcon("images/db-logo.png");
	}
}
