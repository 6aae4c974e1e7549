package org.belrerio.set.categorysettings;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows Float cells of the event category table with two decimals, aligned right.
 */
class FloatCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	FloatCellRenderer() {
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	@Override
	protected void setValue(Object value) {
		// A value that is not a Number throws ClassCastException. The format follows the default
		// locale, e.g. 3.5 shows "3.50" or "3,50".
		setText(value == null ? "" : String.format("%.2f", ((Number) value).floatValue()));
	}

}
