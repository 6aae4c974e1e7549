/*
 * Shows a progress bar with its percentage painted on it and a status label beneath, next to an
 * icon at the left. Callers change the display only through setStatus and setProgress, and the
 * label starts with a translated wait message.
 */
package org.belrerio.set.copycats3;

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

/**
 * This view shows the progress in copying competition data from one event to another.
 */
public class ProgressView extends JPanel {
	private static final long serialVersionUID = 5734108309854916292L;
	// labels, progress bar and panels
	private JLabel statusLabel;
	private JProgressBar progressBar;
	private JPanel panel;
	private JLabel iconLabel;

	public ProgressView() {
		// buildPanel creates progressBar and statusLabel, which setStatus and setProgress rely on.
		panel = buildPanel();
		panel.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
		ImageIcon icon = loadIcon();
		iconLabel = new JLabel();
		setLayout(new BorderLayout());
		iconLabel.setBackground(Color.gray);
		if (icon != null)
			iconLabel.setIcon(icon);
		iconLabel.setBorder(new EtchedBorder(EtchedBorder.RAISED));
		add(iconLabel, BorderLayout.WEST);
		JPanel secondaryPanel = new JPanel();
		secondaryPanel.add(panel, BorderLayout.NORTH);
		add(secondaryPanel, BorderLayout.CENTER);
	}

	private ImageIcon loadIcon() {
		return new ImageIcon("images/db-logo.png");
	}

	public void setStatus(String s) {
		statusLabel.setText(s);
	}

	public void setProgress(int i) {
		// A JProgressBar built with no arguments ranges from 0 to 100, so the value is a
		// percentage.
		progressBar.setValue(i);
	}	
	
	private JPanel buildPanel() {
		JPanel contentPanel1 = new JPanel();

		progressBar = new JProgressBar();
		statusLabel = new JLabel();

		contentPanel1.setLayout(new BorderLayout());
		// Draws the current percentage as text on the bar.
		progressBar.setStringPainted(true);
		contentPanel1.add(progressBar,BorderLayout.CENTER);
		
		statusLabel.setText(Translator.translate("general.process.running.wait")+"...");
		contentPanel1.add(statusLabel,BorderLayout.SOUTH);
		
		return contentPanel1;
	}
}
