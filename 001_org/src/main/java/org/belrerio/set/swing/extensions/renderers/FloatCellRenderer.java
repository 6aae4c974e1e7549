/*
 * Right-aligns table cells and writes any Number with the pattern "0.00", so 3.14159 shows as 3.14
 * and 5 as 5.00; the decimal separator follows the default locale.
 */
package org.belrerio.set.swing.extensions.renderers;

import java.text.DecimalFormat;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows Float cells (fees, limits) right-aligned with two decimals.
 */
public class FloatCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	private final DecimalFormat format = new DecimalFormat("0.00");

	public FloatCellRenderer() {
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	@Override
	protected void setValue(Object value) {
		if (value instanceof Number) {
			setText(format.format(((Number) value).doubleValue()));
		} else {
			// Anything else, null included, goes to the default rendering.
			super.setValue(value);
		}
	}
}
