/*
 * Swing table cell renderer with the same layered colouring as DefaultCellRenderer: text, border,
 * font, alternating rows, selection and focus, then fixed colours for three result status values.
 * Before any of that, when an ODF properties file is set, the value "<< NO VALID UNIT >>" is shown
 * in black on yellow and the method returns at once, skipping all later steps.
 */
package org.belrerio.set.scoreboard.renderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.utils.LookAndFeelManager;

public class MatchCellRenderer extends JLabel implements TableCellRenderer {
	private static final long serialVersionUID = -3613910485340916472L;
	
	public MatchCellRenderer() {
		// Opacity lets the background colours set below be painted.
		setOpaque(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
	
		try
		{
			// A null value makes equals throw; the catch then falls through to normal rendering,
			// which sets an empty text.
			if(AppSettings.getSetOdfPropertiesFile() != null && !AppSettings.getSetOdfPropertiesFile().equals(""))
			{
				if(value.equals("<< NO VALID UNIT >>"))
				{
					this.setText("<< NO VALID UNIT >>");
					this.setBackground(Color.YELLOW);
					this.setForeground(Color.BLACK);
					return this;
				}
			}
		}
		catch (Exception e) {
			// do nothing and continue
		}
	
		
	   
		// A null value clears the text, because this single label is reused
		// for every cell.
		if (value != null) {
		      this.setText(value.toString());
		} else {
		      this.setText("");
		}

		Border b1 = BorderFactory.createEmptyBorder(1, 1, 1, 1);
	    this.setBorder(b1);
	    
	
	    
	    this.setFont(table.getFont());
	
		this.setForeground(table.getForeground());
		
		// Odd rows get the look-and-feel row colour and even rows the table background, before the
		// selection and status colours override it.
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
			 // A null value throws and is caught, leaving the earlier colours. The status colours
			 // come last, so they win over selection.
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
