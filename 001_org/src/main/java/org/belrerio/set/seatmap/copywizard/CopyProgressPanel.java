/*
 * Shows the progress of the seat-map copy: a logo label on the west and, in the centre, a progress
 * bar that paints its own text above a status message. Callers update the bar and message through
 * setMessage and setProgress. The bar and the message label are created by buildStatusPanel during
 * construction, so both setters need the constructor to have run that method first.
 */
package org.belrerio.set.seatmap.copywizard;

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

public class CopyProgressPanel extends JPanel {

	private static final long serialVersionUID = 5734108309854916292L;
	private JLabel messageLabel;
	private JProgressBar progressBar;
	private JPanel statusPanel;
	private JLabel iconLabel;

	public CopyProgressPanel() {
		statusPanel = buildStatusPanel();
		statusPanel.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
		// ImageIcon resolves the relative path against the process working directory, so the logo
		// only appears when the program is started from a directory that contains images/.
		ImageIcon icon = loadLogo();
		iconLabel = new JLabel();
		setLayout(new BorderLayout());
		iconLabel.setBackground(Color.gray);
		if (icon != null) {
			iconLabel.setIcon(icon);
		}
		iconLabel.setBorder(new EtchedBorder(EtchedBorder.RAISED));
		add(iconLabel, BorderLayout.WEST);

		JPanel secondaryPanel = new JPanel();
		// secondaryPanel keeps JPanel's default layout, so statusPanel is shown at its preferred
		// size instead of being stretched to fill the centre.
		secondaryPanel.add(statusPanel, BorderLayout.NORTH);
		add(secondaryPanel, BorderLayout.CENTER);
	}
	
	public void setMessage(String s) {
		messageLabel.setText(s);
	}
	
	/**
	 * The bar uses its default 0–100 range, and string painting shows the value as a percentage;
	 * CopySeatmapStep passes values inside that range.
	 */
	public void setProgress(int i) {
		progressBar.setValue(i);
	}
	
	private JPanel buildStatusPanel() {
		JPanel contentPanel1 = new JPanel();

		progressBar = new JProgressBar();
		messageLabel = new JLabel();

		contentPanel1.setLayout(new BorderLayout());
		progressBar.setStringPainted(true);
		contentPanel1.add(progressBar, BorderLayout.CENTER);
		// This waiting text shows until CopySeatmapStep.onEnter sets its own message.
		messageLabel.setText(Translator.translate("general.process.running.wait")+"...");
		contentPanel1.add(messageLabel, BorderLayout.SOUTH);
		return contentPanel1;
	}

	private ImageIcon loadLogo() {
	    return new ImageIcon("images/db-logo.png");
	}
}
