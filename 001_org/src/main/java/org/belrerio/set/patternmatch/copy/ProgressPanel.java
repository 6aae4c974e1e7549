/*
 * Panel showing a logo beside a percentage progress bar, with a message line below the bar; the
 * copy step drives it through setProgress and setMessage.
 */
package org.belrerio.set.patternmatch.copy;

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
	private JLabel messageLabel;
	private JProgressBar progressBar;
	private JPanel progressPanel;
	private JLabel iconLabel;

	public ProgressPanel() {
		progressPanel = createProgressPanel();
		progressPanel.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
		ImageIcon icon = createLogoIcon();
		iconLabel = new JLabel();
		setLayout(new BorderLayout());
		iconLabel.setBackground(Color.gray);
		if (icon != null) iconLabel.setIcon(icon);
		iconLabel.setBorder(new EtchedBorder(EtchedBorder.RAISED));
		add(iconLabel, BorderLayout.WEST);
		JPanel secondaryPanel = new JPanel();
		secondaryPanel.add(progressPanel, BorderLayout.NORTH);
		add(secondaryPanel, BorderLayout.CENTER);
	}

	public void setMessage(String s) {
		messageLabel.setText(s);
	}

	public void setProgress(int i) {
		// The bar keeps the JProgressBar default range of 0 to 100, so callers pass a percentage.
		progressBar.setValue(i);
	}

	private JPanel createProgressPanel() {
		JPanel contentPanel1 = new JPanel();
		// Both components are created here, so setMessage and setProgress work only after the
		// constructor has called this method.
		progressBar = new JProgressBar();
		messageLabel = new JLabel();
		contentPanel1.setLayout(new BorderLayout());
		// Draws the percentage text on the bar.
		progressBar.setStringPainted(true);
		contentPanel1.add(progressBar, BorderLayout.CENTER);
		// Initial text, shown until the first setMessage call.
		messageLabel.setText(Translator.translate("general.process.running.wait")+"...");
		contentPanel1.add(messageLabel, BorderLayout.SOUTH);
		// return
		return contentPanel1;
	}

	private ImageIcon createLogoIcon() {
		return new ImageIcon("images/db-logo.png");
	}

}
