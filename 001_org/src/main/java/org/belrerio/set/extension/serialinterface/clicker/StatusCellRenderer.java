/*
 * Renders status table cells with one opaque JLabel that is reused for every cell, so each call
 * resets the text, border, font and colours. The background starts from the alternating row
 * colour, is replaced by the selection colours when the cell is selected or focused, and finally,
 * for a few known status strings, by a fixed colour that wins over both.
 */
package org.belrerio.set.extension.serialinterface.clicker;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

import org.belrerio.set.utils.LookAndFeelManager;

public class StatusCellRenderer extends JLabel implements TableCellRenderer {

	private static final long serialVersionUID = 711634330536914547L;

	public StatusCellRenderer() {
		super();
		// A JLabel is not opaque by default, and its background colour is painted only when it is
		// opaque.
		setOpaque(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		try {
			if (value != null)
				setText(value.toString());
		} catch (Exception e) {

		}

		Border b = BorderFactory.createEmptyBorder(1, 1, 1, 1);
		setBorder(b);
		setFont(table.getFont());

		setForeground(table.getForeground());

		// Odd rows use the row colour and even rows the table background. For example, row 3 gets
		// the row colour and row 4 the table background.
		if (row % 2 == 1) {
			// alternate row colours for readability
			setBackground(LookAndFeelManager.getRowColor());
		} else {
			setBackground(LookAndFeelManager.getTableBackground());
		}
		if (isSelected) {
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
		}
		if (hasFocus) {
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
		}

		// Checked last, so a status colour also overrides the selection background. For example, a
		// selected "INACTIVE" cell stays red but keeps the selection foreground.
		if (value != null) {
			if (value.equals("NEW"))
				setBackground(Color.YELLOW);
			if (value.equals("ACTIVE ASSIGNED"))
				setBackground(Color.GREEN);
			if (value.equals("ACTIVE UNASSIGNED"))
				setBackground(Color.YELLOW);
			if (value.equals("INACTIVE"))
				setBackground(Color.RED);
			if (value.equals("NOT USED"))
				setBackground(Color.LIGHT_GRAY);
		}

		return this;
	}

}
