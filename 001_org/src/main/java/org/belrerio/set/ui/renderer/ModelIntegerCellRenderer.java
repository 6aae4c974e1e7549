/*
 * Right-aligns table cells and writes each value through toString.
 */
package org.belrerio.set.ui.renderer;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows Integer cells of a table model, aligned right.
 */
public class ModelIntegerCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	public ModelIntegerCellRenderer() {
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	@Override
	protected void setValue(Object value) {
		// An Integer 42 shows "42"; null gives an empty cell instead of the text "null".
		setText(value == null ? "" : value.toString());
	}
}
