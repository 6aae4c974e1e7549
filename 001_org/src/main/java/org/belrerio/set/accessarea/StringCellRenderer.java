package org.belrerio.set.accessarea;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows the text cells of the access area table, aligned left, with the full text as tooltip
 * (category names can be longer than the column).
 */
class StringCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	StringCellRenderer() {
		setHorizontalAlignment(SwingConstants.LEFT);
	}

	@Override
	protected void setValue(Object value) {
		String text = value == null ? "" : value.toString();
		setText(text);
		// A null value shows as empty text. An empty text gets no tooltip, since null turns the
		// tooltip off.
		setToolTipText(text.isEmpty() ? null : text);
	}
}
