/*
 * Swing table cell renderer that reuses one opaque JLabel for every cell. Each call sets the text,
 * an empty one-pixel border and the table font, then applies colours in layers: alternating row
 * background, then selection and focus colours, and finally fixed colours for three result status
 * values. Each later step overrides an earlier one.
 */
package org.belrerio.set.scoreboard.renderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.utils.LookAndFeelManager;

public class DefaultCellRenderer extends JLabel implements TableCellRenderer {
	private static final long serialVersionUID = -3613910485340916472L;
	
	public DefaultCellRenderer() {
		// Without opacity a JLabel paints no background, and the row and status colours would not
		// show.
		setOpaque(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
	
    
	   try
	   {
		   // With a null value the reused label is cleared.
		   if (value != null) {
		         this.setText(value.toString());
		   } else {
		         this.setText("");
		   }
	   }
	   catch (Exception e) {
		// do nothing and continue
	}
   
		Border b1 = BorderFactory.createEmptyBorder(1, 1, 1, 1);
	    this.setBorder(b1);
	    
	
	    
	    this.setFont(table.getFont());
	
		this.setForeground(table.getForeground());
		
		// Odd rows take the look-and-feel row colour, even rows the table background.
		if (row % 2 == 1) {
			this.setBackground(LookAndFeelManager.getRowColor());
		} else {
			this.setBackground(LookAndFeelManager.getTableBackground());
		}
		 
		if (isSelected) {
			this.setBackground(table.getSelectionBackground());
			this.setForeground(table.getSelectionForeground());
			} 
	
		 if (hasFocus) {
			 this.setBackground(table.getSelectionBackground());
			 this.setForeground(table.getSelectionForeground());
			 }
		 
		 try
		 {
			 // A null value throws here and is caught, so empty cells keep the row or selection
			 // colours. The status checks run after the selection step, so a status colour also
			 // shows on a selected row.
			 if(value.equals(AppConstants.RESULT_STATUSES[1]))
			 {
				 this.setBackground(Color.GREEN);
				 this.setForeground(Color.BLACK);
			 }
		 }
		 catch (Exception e) {
			// do nothing and continue
		}
		 try
		 {
			 if(value.equals(AppConstants.RESULT_STATUSES[3]))
			 {
				 this.setBackground(Color.YELLOW);
				 this.setForeground(Color.BLACK);
			 }
		 }
		 catch (Exception e) {
			// do nothing and continue
		}
		 try
		 {
			 if(value.equals(AppConstants.RESULT_STATUSES[4]))
			 {
				 this.setBackground(Color.LIGHT_GRAY);
				 this.setForeground(Color.BLACK);
			 }
		 }
		 catch (Exception e) {
			// do nothing and continue
		}
		 
		 
		 return this;
	  }

}
