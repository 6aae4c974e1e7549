package org.belrerio.set.categorysettings;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows Integer cells of the event category table, aligned right.
 */
class IntegerCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	IntegerCellRenderer() {
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	@Override
	protected void setValue(Object value) {
		// A null cell shows as empty; any other value shows its toString text.
		setText(value == null ? "" : value.toString());
	}

}
