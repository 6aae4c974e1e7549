/*
 * Renders score table cells as right-aligned labels with row striping and the table's selection
 * colours. Parenthesised values get a red background, and one row of view column 1 gets a green
 * border. The single label is reset on every call before the highlights are applied. As a result,
 * no cell inherits the border or red background of the cell drawn before it.
 */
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
 * The Class RowHighlightRenderer.
 */
public class RowHighlightRenderer extends JLabel implements
		TableCellRenderer {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -3613910485340916472L;
	   
   /**
    * Instantiates a new row highlight renderer.
    */
   public RowHighlightRenderer() {		 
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
	   Border b1 = BorderFactory.createEmptyBorder(1,1,1,1);
	   setBorder(b1);
		setFont(table.getFont());
		setForeground(table.getForeground());

		if ((row % 2) == 1) {
			setBackground(LookAndFeelManager.getRowColor());
		}
		else {	
			setBackground(LookAndFeelManager.getTableBackground());
		}
	   
	   // Focus repeats the selection colours, so the focused cell always looks selected.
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
   		   		  // Both "(" and ")" must be present: "9.0" keeps its stripe colour, while "(9.0)"
   		   		  // turns red.
   		   		  this.setBackground(Color.RED);
			   }
			   
			   // green border on the highlighted row of the first column
			   if(column == 1 && !value.toString().equals("") && (row == 8 || (row==6 && MainFrame.getInstance().getRefereesKataApp().size()==5) || (row==4 && MainFrame.getInstance().getRefereesKataApp().size()==3)  || (row==6 && AppSettings.getSetWkfKataAppPeepOn5Referees().equals("true")) || (row==4 && AppSettings.getSetWkfKataAppPeepOn3Referees().equals("true")))) {
				   // Example: with 3 referees, a non-empty value at row 4, column 1 gets a 2-pixel
				   // green border. Row 6 needs 5 referees or the 5-referee setting equal to
				   // "true", and row 8 always qualifies. Exceptions here are swallowed, and the
				   // cell keeps the 1-pixel empty border.
				   setBorder(new MatteBorder(2,2,2,2, Color.GREEN));
			   }
		   }

	   } catch(Exception e) {}

	
	   return this;
   }
}
