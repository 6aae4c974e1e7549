package org.belrerio.set.utils.calculator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * Job 56: after "=", the next number the user keys in starts a new operand (Tools › calculator).
 */
class CalculatorFrameTest {

	@Test
	void aSumAfterEqualsStartsFromTheNewNumber() throws Exception {
		final CalculatorFrame[] frame = new CalculatorFrame[1];
		SwingDriver.onEdt(() -> frame[0] = new CalculatorFrame());
		try {
			for (String key : new String[] { "1", "2", "+", "3", "0", "=", "7", "x", "6", "=" }) {
				SwingDriver.onEdt(SwingDriver.button(frame[0].getContentPane(), key)::doClick);
			}
			assertEquals("42.0", frame[0].display.getText());
		} finally {
			SwingDriver.onEdt(frame[0]::dispose);
		}
	}
}
