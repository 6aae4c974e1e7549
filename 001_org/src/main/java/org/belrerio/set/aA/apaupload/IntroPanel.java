/*
 * Builds the single page of the results-upload wizard: a bordered icon on the left and, in the
 * centre, a bold title above a one-column stack of logo, blank spacer and HTML notices. The
 * constructor gets the text panel from buildTextPanel, which creates and assigns the label fields,
 * and then loads the side icon. All content is fixed text, plus images read from relative paths
 * under images/.
 */
package org.belrerio.set.aA.apaupload;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class IntroPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private JLabel logoLabel;
	private JLabel importantInfoLabel; 
	private JLabel correctnessLabel;
	private JLabel nationalLabel;
	
	private JLabel titleLabel;
	
	private JPanel textPanel;
	private JLabel iconLabel = new JLabel();
	private ImageIcon icon;
	
	
	public IntroPanel() {
		
		// buildTextPanel creates every label field, so it must run before anything reads those
		// fields.
		textPanel = buildTextPanel();
		textPanel.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
		icon = loadIcon();

		setLayout(new BorderLayout());
		if (icon != null)
			iconLabel.setIcon(icon);
		iconLabel.setBorder(new EtchedBorder(BevelBorder.RAISED));
		
		add(iconLabel, BorderLayout.WEST);

		// secondaryPanel keeps JPanel's default FlowLayout, which ignores the NORTH constraint, so
		// the text panel sits at its preferred size, centred at the top, and is not stretched.
		JPanel secondaryPanel = new JPanel();		
		secondaryPanel.add(textPanel, BorderLayout.NORTH);
		add(secondaryPanel, BorderLayout.CENTER);
	}
	
	private JPanel buildTextPanel() {
		JPanel panel = new JPanel();
		
		JPanel listPanel = new JPanel();
		
		titleLabel = new JLabel();
		logoLabel = new JLabel();
		importantInfoLabel = new JLabel(); 
		correctnessLabel = new JLabel();
		nationalLabel = new JLabel();
		
		panel.setLayout(new BorderLayout());
		
		// Style 1 is Font.BOLD, at 11 points.
		titleLabel.setFont(new Font("Dialog", 1, 11));
		titleLabel.setText("APA RegioSports - Ergebnisse direkt an die APA (Austria Presse Agentur) senden");
		panel.add(titleLabel, BorderLayout.NORTH);
		
		// Zero rows and one column let the grid grow to any number of rows, and every row gets the
		// height of the tallest cell, so the blank spacer row is as tall as the logo row.
		listPanel.setLayout(new GridLayout(0,1));

		logoLabel.setIcon(new ImageIcon("images/apa.jpg"));
		listPanel.add(logoLabel);

		JLabel spaceLabel = new JLabel(" ");
		listPanel.add(spaceLabel);

		// Swing renders the text as HTML because it starts with <html>; the trailing break adds a
		// blank line below each notice.
		importantInfoLabel.setText("<html><b>Wichtige Information:</b><br></html>");
		listPanel.add(importantInfoLabel);

		correctnessLabel.setText("<html>- Stellen Sie sicher, dass alle Ergbnisse <b>vollstaendig</b> und <b>korrekt</b> sind!<br></html>");
		listPanel.add(correctnessLabel);

		nationalLabel.setText("<html>- Stellen Sie sicher, dass dies eine <b>oesterreichische Veranstaltung</b> ist!<br></html>");
		listPanel.add(nationalLabel);

		panel.add(listPanel, BorderLayout.CENTER);

		return panel;
	}

	private ImageIcon loadIcon() {
		return new ImageIcon("images/db-logo.png");
	}

}
