/*
 * Shows a side icon and a progress bar with a status line below it, updated from outside through
 * setProgress and setStatus.
 */
package org.belrerio.set.aA.athletemove;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import org.belrerio.set.i18n2.Translator;

public class ProgressPanel extends JPanel  {

	private static final long serialVersionUID = 5734108309854916292L;

	private JLabel statusLabel;
	private JProgressBar progressBar;

	/**
	 * The field initialiser runs before the constructor body, so buildContent has already created
	 * progressBar and statusLabel by the time the constructor and the setters use them.
	 */
	private JPanel contentPanel = buildContent();
	private JLabel iconLabel;

	public ProgressPanel() {

		contentPanel.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
		ImageIcon icon = loadIcon();

		iconLabel = new JLabel();

		setLayout(new BorderLayout());
		iconLabel.setBackground(Color.gray);
		if (icon != null)
			iconLabel.setIcon(icon);
		iconLabel.setBorder(new EtchedBorder(BevelBorder.RAISED));
		
		add(iconLabel, BorderLayout.WEST);
		
		JPanel secondaryPanel = new JPanel();
		
		secondaryPanel.add(contentPanel, BorderLayout.NORTH);
		add(secondaryPanel,BorderLayout.CENTER);
	}

	public void setStatus(String s) {
		// Replaces the translated waiting text that buildContent set.
		statusLabel.setText(s);
	}

	public void setProgress(int i) {
		// JProgressBar's default range is 0 to 100, so callers pass a percentage.
		progressBar.setValue(i);
	}

	private JPanel buildContent() {
		JPanel panel = new JPanel();
		
		progressBar = new JProgressBar();
		statusLabel = new JLabel();

		panel.setLayout(new BorderLayout());

		// The bar paints its own percentage text.
		progressBar.setStringPainted(true);
		panel.add(progressBar, BorderLayout.CENTER);

		statusLabel.setText(Translator.translate("general.process.running.wait") + "...");
		panel.add(statusLabel, BorderLayout.SOUTH);

		return panel;
	}

	private ImageIcon loadIcon() {
		return new ImageIcon("images/db-logo.png");
	}
}
