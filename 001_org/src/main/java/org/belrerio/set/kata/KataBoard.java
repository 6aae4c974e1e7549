package org.belrerio.set.kata;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.belrerio.set.model2.Athlete;
import org.belrerio.set.config.AppConstants;

/**
 * Kata display of a point list: the kata of the athlete now performing on a background in the side
 * colour (aka/ao). The point lists drive it through MainFrame (control view and monitor).
 */
public class KataBoard extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JLabel kataLabel = new JLabel("", SwingConstants.CENTER);
	private Athlete athlete = new Athlete();
	private String kata = "";
	/**
	 * The highlight colour shows until a side colour is set.
	 */
	private Color color = AppConstants.getHighlightColor();

	public KataBoard() {
		setLayout(new BorderLayout());
		kataLabel.setFont(new Font("Dialog", Font.BOLD, 72));
		kataLabel.setForeground(Color.WHITE);
		add(kataLabel, BorderLayout.CENTER);
		// Applies the empty kata and the highlight background before the board is first shown.
		refresh();
	}

	/** The athlete whose kata is shown. */
	public Athlete getAthlete() {
		return athlete;
	}

	/**
	 * Does not refresh; refresh shows only the kata and the colour.
	 */
	public void setAthlete(Athlete athlete) {
		this.athlete = athlete;
	}

	/** Shows the kata at once. */
	public void setKata(String kata) {
		// Null is stored as "", so the kata is never null.
		this.kata = kata == null ? "" : kata;
		refresh();
	}

	/**
	 * Shows the kata at once; with upperCase the name is shown in capitals.
	 */
	public void showKata(String kata, boolean upperCase) {
		// Null is passed through unchanged to setKata, which turns it into "".
		setKata(upperCase && kata != null ? kata.toUpperCase() : kata);
	}

	/** Background colour (the side colour or the highlight colour). */
	public void setColor(Color color) {
		// Only stores the colour; unlike setKata, it shows only after the next refresh.
		this.color = color;
	}

	public void setSideColor(Color color) {
		setColor(color);
	}

	/** Applies kata and colour to the display. */
	public void refresh() {
		kataLabel.setText(kata);
		setBackground(color);
		repaint();
	}
}
