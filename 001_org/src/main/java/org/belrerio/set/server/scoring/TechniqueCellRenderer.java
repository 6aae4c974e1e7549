package org.belrerio.set.server.scoring;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the technique column (TEC) of the duo score table: the technique's name, bold and left
 * aligned.
 */
public class TechniqueCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		// The super call sets the text, colours and border for selection and focus. Font and
		// alignment are set after it, on every call, because this one component paints every cell
		// of the column.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Derived from the table's font, so the bold follows any font size set on the table.
		setFont(table.getFont().deriveFont(Font.BOLD));
		setHorizontalAlignment(SwingConstants.LEFT);
		return this;
	}
}
