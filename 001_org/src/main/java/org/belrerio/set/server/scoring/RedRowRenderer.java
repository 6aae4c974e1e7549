/*
 * Renders table cells as labels with alternating row colours and the table's selection colours.
 * The whole row is painted red when the score table reports it as penalized. One label is reused
 * for every cell, so text, border, font and colours are reset on each call, and the penalty check
 * runs last.
 */
package org.belrerio.set.server.scoring;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

import org.belrerio.set.utils.LookAndFeelManager;

/**
 * The Class RedRowRenderer.
 */
public class RedRowRenderer extends JLabel implements
		TableCellRenderer {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -3613910485340916472L;
	   
   /**
    * Instantiates a new red row renderer.
    */
   public RedRowRenderer() {		 
	      setOpaque(true);
	 }
   
   public Component getTableCellRendererComponent(JTable table,
				Object value,
				boolean isSelected,
				boolean hasFocus,
				int row,
				int column) {
	   
	   // The label is reused for every cell, so a null value clears the previous cell's text.
	   try{
		   if(value != null) {
			   setText(value.toString());
		   } else {
			   setText("");
		   }
	   } catch(Exception e) {
		   
	   }
	   Border b = BorderFactory.createEmptyBorder(1,1,1,1);
	   setBorder(b);
		setFont(table.getFont());
		setForeground(table.getForeground());

		if ((row % 2) == 1) {
			setBackground(LookAndFeelManager.getRowColor());
		}
		else {	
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


       // penalized rows are marked red
       if(ScoreTablePanel2.isPenalized(row)) {
			// The view row index is passed unchanged to the penalty lookup. The red set here
			// overrides the selection and focus colours.
			this.setBackground(Color.RED);       	   
       }

	
	   // No horizontal alignment is set in this renderer, so the text keeps the label's default
	   // alignment.
	   return this;
   }
}
