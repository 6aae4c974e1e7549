/*
 * Shows event table cells as plain text with striped rows and marks the row of the current event.
 * For each cell it reads column 0 of the model row, parses it as an integer and compares it with
 * EventData's current number. On a match the cell gets eventHighlightColor with black text, laid
 * over any stripe or selection colour.
 */
package org.belrerio.set.swing.extensions.renderers;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.LookAndFeelManager;

/**
 * Darstellung der Eventinformationen.
 *  
 */
public class EventTableCellRenderer extends JLabel implements TableCellRenderer {

	/** serial */
	private static final long serialVersionUID = -1365600703901055556L;

	//Aktuelles Event in Hintergrundfarbe darstellen
    private Color eventHighlightColor = new Color(160, 160, 255);

	public EventTableCellRenderer() {
		//Hintergrund der Zelle muss bei Farbwechsel geändert werden
		setOpaque(true);
	}
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int rowIndex, int vColIndex) {
		try { 
			if (value!=null){
				setText(value.toString());
			} else {
				setText("");
			}
		} catch (Exception e) { } 
		Border border = BorderFactory.createEmptyBorder(1,1,1,1);
		setBorder(border);
		setFont(table.getFont());
		setForeground(table.getForeground());
        //Abwechselnde Hintergrundfarben
		if (rowIndex % 2==1) {
			setBackground(LookAndFeelManager.getRowColor());
		} else {
			setBackground(LookAndFeelManager.getTableBackground());
		}
		// Selection and focus replace the stripe colour before the event check runs, so the
		// current event keeps its highlight even when selected.
		if  (isSelected) {
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
		}
		if  (hasFocus) {
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
		}
		try { 
			// The view row is converted to a model row so the right event number is read after
			// sorting. If column 0 is not a String or not a whole number, the cast or parse throws
			// and the row stays unhighlighted.
			int actualevent =  Integer.parseInt((String)table.getModel().getValueAt(table.convertRowIndexToModel(rowIndex), 0));
      //Das aktuelle Event hervorheben
			if(actualevent==EventData.getInstance().getNumber()){
				setBackground(eventHighlightColor);
       	setForeground(Color.BLACK);
			}
		} catch (Exception e) { } 

		return this;
	}
	/**
	 * No-op overrides mean that setting text, font and colours on this one shared label for every
	 * cell triggers no layout pass and fires no property-change events.
	 */
	public void validate() {}
	public void revalidate() {}
	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {} 
	public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {}  
 }
