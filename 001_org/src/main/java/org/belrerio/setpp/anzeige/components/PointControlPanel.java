package org.belrerio.setpp.anzeige.components;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

import org.belrerio.setpp.anzeige.AnzeigeControlPanel;
import org.belrerio.setpp.anzeige.AnzeigeController;

/**
 * The video review of one side: the points asked for (1 yuko, 2 waza-ari, 3 ippon) are either
 * given (positive), refused (negative) or not judgeable (obstructed). Giving them sends the score
 * event of the side, so the displays count them like a button press.
 */
public class PointControlPanel extends JDialog {

	private static final long serialVersionUID = 1L;

	private final AnzeigeControlPanel panel;
	private final int side;
	private int points = 1;
	private final JLabel pointsLabel = new JLabel();

	public PointControlPanel(AnzeigeControlPanel panel, int side) {
		super(panel, side == 1 ? "Video review AKA" : "Video review AO");
		this.panel = panel;
		this.side = side;
		getContentPane().setLayout(new FlowLayout());
		// The loop value is copied into value because the lambda needs an effectively final
		// variable.
		for (int p = 1; p <= 3; p++) {
			final int value = p;
			JButton b = new JButton(text(p));
			b.addActionListener(e -> setPoints(value));
			getContentPane().add(b);
		}
		getContentPane().add(pointsLabel);
		JButton pos = new JButton("GIVE");
		pos.addActionListener(e -> firePosButton());
		JButton neg = new JButton("REFUSE");
		neg.addActionListener(e -> fireNegButton());
		JButton obs = new JButton("OBSTRUCTED");
		obs.addActionListener(e -> fireObstructedButton());
		getContentPane().add(pos);
		getContentPane().add(neg);
		getContentPane().add(obs);
		// Sets the label text before pack so the dialog is sized to fit it.
		setPoints(1);
		pack();
	}

	private static String text(int p) {
		return p == 1 ? "YUKO" : p == 2 ? "WAZA-ARI" : "IPPON";
	}

	public void setPoints(int points) {
		// Clamps to 1..3: for example 0 becomes yuko and 5 becomes ippon. So firePosButton always
		// sends a real score event.
		this.points = Math.max(1, Math.min(3, points));
		pointsLabel.setText(text(this.points));
	}

	public int getPoints() {
		return points;
	}

	/** Gives the points asked for and closes. */
	public void firePosButton() {
		int event;
		if (side == 1) {
			event = points == 1 ? AnzeigeController.AKA_YUKO : points == 2 ? AnzeigeController.AKA_WAZAARI : AnzeigeController.AKA_IPPON;
		} else {
			event = points == 1 ? AnzeigeController.AO_YUKO : points == 2 ? AnzeigeController.AO_WAZAARI : AnzeigeController.AO_IPPON;
		}
		// The score event goes out first, with message "VR", and is counted like a button press.
		// The positive decision is broadcast only after it.
		panel.getAcontrol().notifyListeners(event, "VR");
		panel.getAcontrol().notifyListeners(side == 1 ? AnzeigeController.VR_POS_AKA : AnzeigeController.VR_POS_AO, "");
		closeWindow();
	}

	/** Refuses the review: recorded as a lost protest. */
	public void fireNegButton() {
		panel.getAcontrol().notifyListeners(side == 1 ? AnzeigeController.VR_NEG_AKA : AnzeigeController.VR_NEG_AO, "");
		closeWindow();
	}

	public void fireObstructedButton() {
		// Sends no event, so nothing is scored or recorded as a protest.
		closeWindow();
	}

	public void closeWindow() {
		// Hides rather than disposes, so the same dialog is shown again on the next review
		// request.
		setVisible(false);
	}
}
