/*
 * Renders a table cell as a striped label, then rewrites seat descriptor strings into a readable
 * seat line. The text is first set from the raw value, and the colors follow row parity, selection
 * and focus. Only after that are values containing "seatid" reparsed through the static parse
 * methods of SeatAreaPanel.
 */
package org.belrerio.set.renderer;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.LookAndFeelManager;
import org.belrerio.set.window.SeatAreaPanel;

public class SeatRenderer extends JLabel implements TableCellRenderer{

	private static final long serialVersionUID = -3613910485340916472L;

	public SeatRenderer() {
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

		// Here row is the view index, so the stripes follow the order shown on screen, and odd
		// rows get the alternate color.
		if (row%2==1)
			setBackground(LookAndFeelManager.getRowColor());
		else
			setBackground(LookAndFeelManager.getTableBackground());


		if (isSelected)
		{
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
		}
		// Focus applies the same colors as selection, so a focused but unselected cell looks
		// selected.
		if (hasFocus)
		{

			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
		}
		// seat descriptors are shown either by their custom name or by row and seat number
		try{
		// Any exception during parsing is swallowed, which leaves the raw value text set above
		// showing in the cell.
		if (value!=null&&!value.toString().equals("")&&value.toString().indexOf("seatid")>-1){
		    // A non-empty custom name gives a "seat:custom, name" line; otherwise the line shows
		    // the row id and the seat number, each with its translated label.
		    if(!SeatAreaPanel.parseCustomName(value.toString()).equals("")){
				setText(Translator.translate("general.seat")+":"+SeatAreaPanel.parseCustomName(value.toString())+", "+SeatAreaPanel.parseSeatName(value.toString()));
			}
			else{
				setText(Translator.translate("general.row")+":"+SeatAreaPanel.parseRowId(value.toString())+", "+Translator.translate("general.seat")+":"+SeatAreaPanel.parseSeatNumber(value.toString())+", "+SeatAreaPanel.parseSeatName(value.toString()));
		    }
			}
		}catch(Exception e){
			//nothing to do
		}

		return this;
	}

}
