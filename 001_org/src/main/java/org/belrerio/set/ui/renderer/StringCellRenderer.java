package org.belrerio.set.ui.renderer;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows String cells of a table, aligned left, with the full text as tooltip (cells can be
 * narrower than their text).
 */
public class StringCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	public StringCellRenderer() {
		setHorizontalAlignment(SwingConstants.LEFT);
	}

	@Override
	protected void setValue(Object value) {
		String text = value == null ? "" : value.toString();
		setText(text);
		// Set on every call because one renderer paints all cells. Null for empty text removes the
		// tooltip instead of showing an empty one.
		setToolTipText(text.isEmpty() ? null : text);
	}
}
