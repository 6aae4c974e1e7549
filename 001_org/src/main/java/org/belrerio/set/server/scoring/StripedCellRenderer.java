package org.belrerio.set.server.scoring;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;
import javax.swing.table.TableCellRenderer;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.LookAndFeelManager;

/**
 * The Class StripedCellRenderer.
 */
public class StripedCellRenderer extends JLabel implements
		TableCellRenderer {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -3613910485340916472L;
	   
   /**
    * Instantiates a new striped cell renderer.
    */
   public StripedCellRenderer() {		 
	      // Opaque is required, otherwise the JLabel paints no background and the stripe and
	      // highlight colours stay invisible.
	      setOpaque(true);
	 }
   
   /**
    * A single label instance is reused for every cell, so every property is reset on each call; a
    * null value clears the text.
    */
   public Component getTableCellRendererComponent(JTable table,
				Object value,
				boolean isSelected,
				boolean hasFocus,
				int row,
				int column) {
	   
	   try{
		   if(value != null) {
			   setText(value.toString());
		   } else {
			   setText("");
		   }
	   } catch(Exception e) {
		   
	   }
	   Border b1 = BorderFactory.createEmptyBorder(1,1,1,1);
	   setBorder(b1);
		setFont(table.getFont());
		setForeground(table.getForeground());

		// Odd rows take the stripe colour, even rows the table background; selection and focus
		// then override both.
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
	   
	   setHorizontalAlignment(SwingConstants.RIGHT);
	   
	   
	   try {
		   if(value != null) {			   		
			  
			   // values in parentheses are marked red
			   if (value.toString().indexOf("(") > -1 && value.toString().indexOf(")") > -1) {
   		   		  this.setBackground(Color.RED);
			   }
			   
			   // green border on the highlighted row of the first column
			   if(column == 1 && (row == 10 || (row==8 && MainFrame.getInstance().getRefereesKataApp().size()==5) || (row==8 && AppSettings.getSetWkfKataAppPeepOn5Referees().equals("true")))) {
				   setBorder(new MatteBorder(2,2,2,2, Color.GREEN));
			   }

		   }

	   } catch(Exception e) {}

	
	   return this;
   }
}
