/*
 * Panel that shows a progress bar and a status line beside a logo; the copy step calls setProgress
 * and setStatus to report its work. Both setters use the bar and label created in buildPanel. The
 * constructor runs buildPanel first, so the setters work as soon as the panel exists.
 */
package org.belrerio.set.accessareas.wizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * Panel to see the progress of data transfer.
 */
public class CopyProgressView extends JPanel
{
	private static final long serialVersionUID = 5734108309854916292L;

	private JLabel statusLabel;
	private JProgressBar progressBar;
	
	private JPanel topPanel;
	private JLabel iconLabel;

	public CopyProgressView()
	{
		topPanel = buildPanel();
		
		topPanel.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));

		ImageIcon icon = createLogo();

		iconLabel = new JLabel();

		setLayout(new BorderLayout());
		iconLabel.setBackground(Color.gray);

		if (icon != null)
		{
			iconLabel.setIcon(icon);
		}
		iconLabel.setBorder(new EtchedBorder(EtchedBorder.RAISED));
		
		add(iconLabel, BorderLayout.WEST);
		
		JPanel secondaryPanel = new JPanel();
		secondaryPanel.add(topPanel,BorderLayout.NORTH);

		add(secondaryPanel, BorderLayout.CENTER);
	}
	
	public void setStatus(String status){
		statusLabel.setText(status);
	}
	
	public void setProgress(int progress){
		// JProgressBar defaults to a range of 0 to 100, which matches the percentages the copy
		// step passes.
		progressBar.setValue(progress);
	}
	
	private JPanel buildPanel()
	{
		JPanel contentPanel1 = new JPanel();
		progressBar = new JProgressBar();
		statusLabel = new JLabel();
		contentPanel1.setLayout(new BorderLayout());
		
		
		// Paints the value as text on the bar, for example 25%.
		progressBar.setStringPainted(true);
		contentPanel1.add(progressBar, BorderLayout.CENTER);
		// This is the initial status; the copy step overwrites it on entry.
		statusLabel.setText(org.belrerio.set.i18n2.Translator.translate("general.process.running.wait")+"...");
		contentPanel1.add(statusLabel, BorderLayout.SOUTH);

		return contentPanel1;
	}
	
	private ImageIcon createLogo(){
		return new ImageIcon("images/db-logo.png");
	}

}
