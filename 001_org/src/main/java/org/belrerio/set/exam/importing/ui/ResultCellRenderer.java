package org.belrerio.set.exam.importing.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

import org.belrerio.set.utils.LookAndFeelManager;

/**
 * 
 * Cell renderer for Exam Table that uses the Exam result to set color values
 *
 */
public class ResultCellRenderer extends JLabel implements TableCellRenderer {
	private static final long serialVersionUID = -3613910485340916472L;

	public ResultCellRenderer() {
		setOpaque(true);
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		try {
			if (value != null) {
				// Any value is shown through its toString. A null value clears the text, because
				// this one label is reused.
				this.setText(value.toString());
			} else {
				this.setText("");
			}
		} catch (Exception ex) {
		}
		Border border = BorderFactory.createEmptyBorder(1, 1, 1, 1);
		setBorder(border);
		setFont(table.getFont());
		setForeground(table.getForeground());

		// Odd rows get the alternate row colour, so rows are striped starting with the second row.
		if (row % 2 == 1) {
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
		// The result colours come after the selection colours, so a Failed or Passed cell keeps
		// its red or green background even when selected or focused. Only the exact strings match.
		if ("Failed".equals(value)) {
			setBackground(Color.RED);
		}
		if ("Passed".equals(value)) {
			setBackground(Color.GREEN);
		}

		return this;
	}

}
