/*
 * Shows a progress bar with a status line below it and a logo on the left. The copy step drives it
 * only through setProgress and setStatus.
 */
package org.belrerio.set.wizard.athletestoteam;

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
	private JLabel statusLabel;
	private JProgressBar progressBar;
	/**
	 * This initializer runs before the constructor body and creates progressBar and statusLabel.
	 * Those fields must keep no initializers of their own, or an initializer after this one would
	 * overwrite them.
	 */
	private JPanel headerPanel = buildPanel();
	private JLabel iconLabel;
	
	public CopyProgressPanel() {
		headerPanel.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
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
		secondaryPanel.add(headerPanel, BorderLayout.NORTH);
		add(secondaryPanel, BorderLayout.CENTER);
	}
	
	public void setStatus(String s) {
		statusLabel.setText(s);
	}
	
	public void setProgress(int i) {
		// The default range is 0 to 100, so i is a percentage; the copy step passes values from 0
		// to 100.
		progressBar.setValue(i);
	}
	
	private JPanel buildPanel() {
		JPanel contentPanel = new JPanel();
		progressBar = new JProgressBar();
		statusLabel = new JLabel();
		contentPanel.setLayout(new BorderLayout());
		// The bar paints its percentage as text.
		progressBar.setStringPainted(true);
		contentPanel.add(progressBar, BorderLayout.CENTER);

		// This waiting text shows until onEnter replaces it with "Copying data...".
		statusLabel.setText(Translator.translate("general.process.running.wait")+"...");
		contentPanel.add(statusLabel, BorderLayout.SOUTH);

		return contentPanel;
	}
	
	private ImageIcon loadLogo() {
		return new ImageIcon("images/db-logo.png");
	}

}
