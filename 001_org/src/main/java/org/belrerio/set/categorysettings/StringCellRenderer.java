package org.belrerio.set.categorysettings;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows String cells of the event category table, aligned left.
 */
class StringCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	StringCellRenderer() {
		setHorizontalAlignment(SwingConstants.LEFT);
	}

	@Override
	protected void setValue(Object value) {
		// A null cell shows as empty; any other value shows its toString text.
		setText(value == null ? "" : value.toString());
	}

}
