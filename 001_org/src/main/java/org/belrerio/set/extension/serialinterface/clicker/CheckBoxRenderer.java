/*
 * Renders a Boolean table cell as a centered, reused check box, using the same striped background
 * and selection colors as the other table renderers here. Row 0 never shows a box.
 */
package org.belrerio.set.extension.serialinterface.clicker;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

import org.belrerio.set.utils.LookAndFeelManager;

public class CheckBoxRenderer extends JCheckBox implements TableCellRenderer {

	private static final long serialVersionUID = -3543667267621694747L;

	public CheckBoxRenderer() {
		// Centering is set once here because the render call never touches alignment.
		setHorizontalAlignment(JLabel.CENTER);
	}

	@Override
	public Component getTableCellRendererComponent(final JTable table, final Object value,
			final boolean isSelected, final boolean hasFocus, final int row, final int column) {

		setOpaque(true);
		final Border border = BorderFactory.createEmptyBorder(1, 1, 1, 1);
		setBorder(border);
		
		setFont(table.getFont());
		setForeground(table.getForeground());
		
		if (row % 2 == 1) {
			setBackground(LookAndFeelManager.getRowColor());
		} else	{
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

		// Row 0 is unchecked, disabled and hidden, so only its background shows. Other rows cast
		// the value to Boolean, and a null value shows as unchecked.
		if(row == 0) {
			setSelected(false);
			setEnabled(false);
			setVisible(false);
		} else {
			setSelected((value != null && ((Boolean) value).booleanValue()));
			setEnabled(true);
			setVisible(true);
		}
		return this;
	}

}
