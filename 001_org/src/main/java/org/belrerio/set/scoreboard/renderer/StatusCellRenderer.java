/*
 * Swing table cell renderer that reuses one opaque JLabel and colours it in layers like the other
 * renderers here. Its last layer keys on match states instead of result statuses: MATCH_STATES
 * entries 4, 5 and 6 turn the cell yellow, green and light gray with black text.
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

public class StatusCellRenderer extends JLabel implements TableCellRenderer {
	private static final long serialVersionUID = -3613910485340916472L;
	
	public StatusCellRenderer() {
		setOpaque(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
	
    
	   
	   try
	   {
		   // A null value clears the text from the previous cell on the reused label.
		   if (value != null) {
		         this.setText(value.toString());
		   } else {
		         this.setText("");
		   }
	   }
	   catch (Exception e) {
		// do nothing and continue
	}
		Border b = BorderFactory.createEmptyBorder(1, 1, 1, 1);
	    this.setBorder(b);
	    
	
	    
	    this.setFont(table.getFont());
	
		this.setForeground(table.getForeground());
		
		// Row parity picks the base background: odd rows get the look-and-feel row colour, even
		// rows the table background.
		if (row % 2 == 1) {
			this.setBackground(LookAndFeelManager.getRowColor());
		} else {
			this.setBackground(LookAndFeelManager.getTableBackground());
		}
		 
		// Selection and focus both switch to the table's selection colours; the state checks below
		// still override them.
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
			 // A null value makes equals throw; the catch leaves the colours set so far, and the
			 // other two checks fail the same way.
			 if(value.equals(AppConstants.MATCH_STATES[4]))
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
			 if(value.equals(AppConstants.MATCH_STATES[5]))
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
			 if(value.equals(AppConstants.MATCH_STATES[6]))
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
