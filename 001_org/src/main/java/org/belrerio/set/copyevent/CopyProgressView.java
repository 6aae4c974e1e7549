/*
 * Panel shown during the copy: a logo on the left and, in the center, a progress bar above a
 * status message. CopyCatsPanel drives it through setMessage and setProgress.
 */
package org.belrerio.set.copyevent;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import org.belrerio.set.i18n2.Translator;

public class CopyProgressView extends JPanel {

	private static final long serialVersionUID = 5734108309854916292L;

	private JLabel messageLabel;

	private JProgressBar progressBar;

	/**
	 * This initializer runs before the constructor body, so createPanel has already created
	 * progressBar and messageLabel when the constructor and the setters use them.
	 */
	private JPanel contentPanel = createPanel();

	private JLabel iconLabel;

	public CopyProgressView() {
		contentPanel.setBorder(new EmptyBorder(new java.awt.Insets(10, 10, 10, 10)));
		ImageIcon icon = loadLogo();
		iconLabel = new JLabel();
		setLayout(new BorderLayout());
		this.iconLabel.setBackground(Color.gray);
		if (icon != null) {
			this.iconLabel.setIcon(icon);
		}
		this.iconLabel.setBorder(new EtchedBorder(EtchedBorder.RAISED));
		this.add(this.iconLabel, BorderLayout.WEST);
		JPanel secondaryPanel = new JPanel();
		secondaryPanel.add(contentPanel, BorderLayout.NORTH);
		this.add(secondaryPanel, BorderLayout.CENTER);
	}

	public void setMessage(String message) {
		messageLabel.setText(message);
	}

	public void setProgress(int progress) {
		progressBar.setValue(progress);
	}

	private JPanel createPanel() {
		JPanel contentPanel1 = new JPanel();
		progressBar = new JProgressBar();
		messageLabel = new JLabel();
		// configure
		contentPanel1.setLayout(new BorderLayout());
		// The bar draws its percentage as text. With the default range, setProgress takes values
		// from 0 to 100.
		progressBar.setStringPainted(true);
		contentPanel1.add(progressBar, BorderLayout.CENTER);
		// This placeholder message stays until setMessage replaces it.
		messageLabel.setText(Translator.translate("general.process.running.wait") + "...");
		contentPanel1.add(messageLabel, BorderLayout.SOUTH);
		return contentPanel1;
	}

	private ImageIcon loadLogo() {
		return new ImageIcon("images/db-logo.png");
	}

}
