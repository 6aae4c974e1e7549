/*
 * Draws fee cells as right-aligned text, or "0.0" when the value cannot be turned into text, on
 * alternating row colours. Selection and focus replace the stripe, and a ticked active box in
 * column 2 replaces both with the highlight colour, so active rows stand out.
 */
package org.belrerio.set.report.referees;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

import org.belrerio.set.utils.LookAndFeelManager;

public class StripedCellRenderer extends JLabel implements TableCellRenderer{

	private static final long serialVersionUID = -3609210138460661419L;
	private Color highlightColor = new Color(160, 160, 255); 

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
		try{
			setText(value.toString());
		}catch(Exception e){
			setText("0.0");
		}

		setHorizontalAlignment(JLabel.RIGHT);
		setOpaque(true); 
		Border b = BorderFactory.createEmptyBorder(1, 1, 1, 1); 
		setBorder(b); 
		setFont(table.getFont());
		setForeground(table.getForeground()); 

		// Odd rows take the row colour and even rows the table background: row 3 is striped, row 4
		// is not.
		if (row % 2 == 1){ 
			setBackground(LookAndFeelManager.getRowColor());
		} else{
			setBackground(LookAndFeelManager.getTableBackground());
		}

		if (isSelected){
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground()); 
		}
		if (hasFocus){
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground()); 
		}
		// Reads the active flag of the same view row; it is unboxed, so it must be a non-null
		// Boolean.
		boolean selected = (boolean)table.getValueAt(row,2);
		if (selected) { 
			setBackground(highlightColor);
			setForeground(Color.BLACK); 
		}		
		return this;
	}
	/**
	 * Left empty because one label is reused to paint every cell, so layout and property-change
	 * work would only cost time.
	 */
	@Override
	public void validate() {
	}
	@Override
	public void revalidate() {
	}

	@Override
	protected void firePropertyChange(String propertyName, Object oldValue,
			Object newValue) {
	
	}
	@Override
	public void firePropertyChange(String propertyName, boolean oldValue,
			boolean newValue) {
		
	}
}
