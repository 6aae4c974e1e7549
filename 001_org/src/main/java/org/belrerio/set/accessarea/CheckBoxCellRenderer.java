/*
 * Draws a table cell as a centred check box that is ticked when the cell value is Boolean true,
 * with alternating row backgrounds and a tooltip taken from model column 1 of the same row.
 */
package org.belrerio.set.accessarea;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.belrerio.set.utils.LookAndFeelManager;

public class CheckBoxCellRenderer extends JCheckBox implements TableCellRenderer {

    private static final long serialVersionUID = 4211984017382721492L;

    public CheckBoxCellRenderer() {
        setHorizontalAlignment(CENTER);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        this.setOpaque(true);

        setForeground(table.getForeground());

        // Odd view rows use the look-and-feel row colour and even rows the plain table background,
        // so rows alternate colour.
        if (row % 2 == 1) {
            setBackground(LookAndFeelManager.getRowColor());
        } else {
            setBackground(LookAndFeelManager.getTableBackground());
        }

        // A null value shows an unticked box; any other value is cast to Boolean.
        setSelected(value != null && ((Boolean) value).booleanValue());

        // The view row is converted to a model row so the tooltip stays with the right record when
        // the table is sorted or filtered.
        String accessare = (String) table.getModel().getValueAt(table.convertRowIndexToModel(row), 1);

        setToolTipText(accessare);

        return this;
    }
}
