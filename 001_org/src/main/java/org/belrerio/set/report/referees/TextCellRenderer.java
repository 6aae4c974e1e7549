package org.belrerio.set.report.referees;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * Text cells of the category reports: striped rows and active categories (column 2) highlighted
 * like the number cells, but aligned left; null shows as empty text.
 */
public class TextCellRenderer extends StripedCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Super runs first so the striping and highlighting apply. The text and left alignment set
		// afterwards override what it set.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		setText(value == null ? "" : value.toString());
		setHorizontalAlignment(JLabel.LEFT);
		return this;
	}
}
