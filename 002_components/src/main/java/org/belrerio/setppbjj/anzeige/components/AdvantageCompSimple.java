/*
 * Shows a caption above a count in a two-row JPanel, styled with the given colors and the ticker
 * font for the mode. It has no event handling of its own: the owning component pushes each new
 * count through update.
 */
package org.belrerio.setppbjj.anzeige.components;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.belrerio.setppbjj.anzeige.constants.MainConstants;

/**
 * Anzeige der Vorwarnungen für den AO oder AKA als JPanel. <br>
 * <br>
 * Das JPanel ist unter den AKA/AO Anzeigen. Nur optische Elemente, keine
 * Listener, wird extern durch WarningComp angesteuert
 **/
public class AdvantageCompSimple extends JPanel {
	private static final long serialVersionUID = -1295753154920288726L;

	private int mode = 3;
	private Color textColor = MainConstants.AKA_COLOR;

	private Color backgroundColor;
	private JLabel textLabel = new JLabel("");
	private JLabel countLabel = new JLabel("0");
	private JPanel gridPanel;
	private String labelText = "";

	/**
	 * text becomes the caption; mode indexes MainConstants.DISPLAY_FONT_TICKER, so it must be a
	 * valid index.
	 */
	public AdvantageCompSimple(Color backgroundColor, Color textColor, int mode, String text) {
		this.backgroundColor = backgroundColor;
		this.textColor = textColor;
		this.mode = mode;
		this.labelText = text;
		setOpaque(true);
		setBackground(this.backgroundColor);

		initComponent();
	}

	public void initComponent() {

		gridPanel = new JPanel();
		gridPanel.setBackground(this.backgroundColor);
		// Two rows, one column: caption on top, count below, both centered.
		gridPanel.setLayout(new GridLayout(2, 1, 0, 0));
		textLabel.setText(labelText);
		textLabel.setHorizontalAlignment(SwingConstants.CENTER);
		countLabel.setHorizontalAlignment(SwingConstants.CENTER);
		textLabel.setFont(MainConstants.DISPLAY_FONT_TICKER[this.mode]);
		countLabel.setFont(MainConstants.DISPLAY_FONT_TICKER[this.mode]);
		textLabel.setForeground(textColor);
		countLabel.setForeground(textColor);
		gridPanel.add(textLabel);
		gridPanel.add(countLabel);
		this.add(gridPanel);

	}

	/**
	 * Replaces the shown count with the given number; the caption stays unchanged.
	 */
	public void update(int count) {
		this.countLabel.setText("" + count);
		this.countLabel.repaint();
	}
}
