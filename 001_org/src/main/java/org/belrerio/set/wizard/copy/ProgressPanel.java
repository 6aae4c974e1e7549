/*
 * Panel with a logo on the left and a progress bar above a status line, driven from outside
 * through setProgress and setStatus. The copy step uses it to show how many categories have been
 * processed and how the run ended.
 */
package org.belrerio.set.wizard.copy;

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

public class ProgressPanel extends JPanel {

	private static final long serialVersionUID = 5734108309854916292L;
	private JLabel statusLabel;
	private JProgressBar progressBar;
	private JPanel barContainer;
	private JLabel iconLabel;

	public ProgressPanel() {
		// Creates the bar and the status label that setStatus and setProgress use directly, so it
		// must run in the constructor before either is called.
		barContainer = buildBarPanel();
		barContainer.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
		ImageIcon icon = loadLogo();
		iconLabel = new JLabel();
		setLayout(new BorderLayout());
		iconLabel.setBackground(Color.gray);
		if (icon != null)
			iconLabel.setIcon(icon);
		iconLabel.setBorder(new EtchedBorder(EtchedBorder.RAISED));
		add(iconLabel, BorderLayout.WEST);
		JPanel secondaryPanel = new JPanel();
		secondaryPanel.add(barContainer, BorderLayout.NORTH);
		add(secondaryPanel, BorderLayout.CENTER);
	}

	public void setStatus(String s) {
		statusLabel.setText(s);
	}

	public void setProgress(int i) {
		// JProgressBar defaults to a 0..100 range, so the value reads as a percentage, and
		// setStringPainted shows it as text on the bar.
		progressBar.setValue(i);
	}

	private JPanel buildBarPanel() {
		JPanel contentPanel1 = new JPanel();
		progressBar = new JProgressBar();
		statusLabel = new JLabel();
		contentPanel1.setLayout(new BorderLayout());
		progressBar.setStringPainted(true);
		contentPanel1.add(progressBar, BorderLayout.CENTER);

		// Initial text, shown until setStatus replaces it.
		statusLabel.setText(Translator.translate("general.process.running.wait")+"..."); 

		contentPanel1.add(statusLabel, BorderLayout.SOUTH);
		return contentPanel1;
	}

	private ImageIcon loadLogo() {
		return new ImageIcon("images/db-logo.png"); 
	}
	
}
