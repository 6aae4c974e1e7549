package org.belrerio.set.swing.extensions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

/**
 * The timer buttons of the show fight window: a panel too narrow for them all puts the rest into
 * further rows and asks for the height of those rows.
 */
class WrapFlowLayoutTest {

	private static JLabel box() {
		JLabel label = new JLabel();
		label.setPreferredSize(new Dimension(100, 20));
		return label;
	}

	@Test
	void componentsThatDoNotFitGoIntoTheNextRow() {
		JPanel panel = new JPanel(new WrapFlowLayout(WrapFlowLayout.LEFT, 0, 0));
		panel.add(box());
		panel.add(box());
		panel.add(box());

		// 250 pixels hold two 100-wide boxes with no gaps, so the third wraps: 2 rows × 20 = 40.
		panel.setSize(250, 100);
		assertEquals(40, panel.getPreferredSize().height); // two rows: 2 + 1

		// 350 pixels fit all three boxes (300).
		panel.setSize(350, 100);
		assertEquals(20, panel.getPreferredSize().height); // all in one row
	}
}
