/*
 * Renders a table cell as a striped label, then tints its background by entry status. The base
 * colors come from row parity, selection and focus. The status checks run last, so a matching
 * status color replaces even the selection background, while the selection foreground stays.
 */
package org.belrerio.set.renderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.LookAndFeelManager;

public class StatusRenderer extends JLabel implements TableCellRenderer{

	private static final long serialVersionUID = -3613910485340916472L;

	public StatusRenderer() {
		setOpaque(true);
	}

	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		try{
			if (value!=null) 
				setText(value.toString());
			else setText("");
		}catch(Exception e){
			//nothing to do
		}
		Border border = BorderFactory.createEmptyBorder(1, 1, 1, 1);
		setBorder(border);

		setFont(table.getFont());

		setForeground(table.getForeground());

		if (row%2==1)
			setBackground(LookAndFeelManager.getRowColor());
		else
			setBackground(LookAndFeelManager.getTableBackground());


		if (isSelected)
		{
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
		}
		if (hasFocus)
		{

			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
		}
		// A null value keeps the base colors, because each status check below calls equals on the
		// value.
		if (value == null)
			return this;
		// Each status is matched against the current translation of its key, so only a value equal
		// to that exact text gets a color.
		if (value.equals(Translator.translate("entry.status.approved")))
			setBackground(Color.GREEN);
		if (value.equals(Translator.translate("entry.status.pending")))
			setBackground(Color.YELLOW);
		if (value.equals(Translator.translate("entry.status.deleted")))
			setBackground(Color.RED);
		if (value.equals(Translator.translate("entry.status.rejected")))
			setBackground(Color.ORANGE);
		if (value.equals(Translator.translate("entry.status.weighed")))
			setBackground(Color.BLUE);
		// These last two statuses are compared as fixed English text, not through Translator.
		if (value.equals("Medical Test"))
			setBackground(Color.MAGENTA);
		if (value.equals("Accreditation"))
			setBackground(Color.GRAY);
		return this;
	}

}
