package org.belrerio.set.utils.calculator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.UIManager;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.utils.LookAndFeelManager;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * After "=", the next number the user keys in starts a new operand (Tools › calculator).
 * The keyboard's * multiplies as the x button does, and Enter gives the result (in the program's
 * look and feel, Nimbus, Enter does not also click the focused button).
 */
class CalculatorFrameTest {

	@Test
	void aSumAfterEqualsStartsFromTheNewNumber() throws Exception {
		final CalculatorFrame[] frame = new CalculatorFrame[1];
		SwingDriver.onEdt(() -> frame[0] = new CalculatorFrame());
		try {
			// 12 + 30 = 42 is shown, then 7 starts a new operand: 7 × 6 = 42; had 7 been appended
			// to 42, the result would be 427 × 6 = 2562.
			for (String key : new String[] { "1", "2", "+", "3", "0", "=", "7", "x", "6", "=" }) {
				SwingDriver.onEdt(SwingDriver.button(frame[0].getContentPane(), key)::doClick);
			}
			assertEquals("42.0", frame[0].display.getText());
		} finally {
			SwingDriver.onEdt(frame[0]::dispose);
		}
	}

	@Test
	void sixTimesSevenEnterOnTheKeyboardGives42() throws Exception {
		String lookAndFeel = UIManager.getLookAndFeel().getClass().getName();
		// Defaults plus the configured look and feel put Nimbus in place, where Enter does not
		// also click the focused button.
		AppSettings.applyDefaults();
		SwingDriver.onEdt(() -> LookAndFeelManager.applyConfiguredLookAndFeel(null));
		final CalculatorFrame[] frame = new CalculatorFrame[1];
		SwingDriver.onEdt(() -> frame[0] = new CalculatorFrame());
		try {
			// the keys go to the button that has the focus when the calculator opens
			AbstractButton focused = SwingDriver.button(frame[0].getContentPane(), "7");
			int[][] keys = { { KeyEvent.VK_6, '6' }, { KeyEvent.VK_MULTIPLY, '*' }, { KeyEvent.VK_7, '7' },
					{ KeyEvent.VK_ENTER, '\n' } };
			for (int[] key : keys) {
				// Each key is sent as a press, then a release, to the focused button, as a
				// keyboard would.
				for (int id : new int[] { KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED }) {
					SwingDriver.onEdt(() -> focused.dispatchEvent(
							new KeyEvent(focused, id, System.currentTimeMillis(), 0, key[0], (char) key[1])));
				}
			}
			assertEquals("42.0", frame[0].display.getText());
		} finally {
			SwingDriver.onEdt(frame[0]::dispose);
			// The look and feel is JVM-wide and is put back for later tests.
			UIManager.setLookAndFeel(lookAndFeel);
		}
	}
}
