/*
 * Colors a reused list cell by item name: "Red" and "Blue" set the background, while "Color" and
 * any other name keep whatever background the previous call left. No text is set.
 */
package org.belrerio.set.extension.serialinterface.clicker;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class ColorNameRenderer extends JLabel implements ListCellRenderer {
  
	private static final long serialVersionUID = -4324504499268228157L;

    public ColorNameRenderer() {
        setOpaque(true);
    }
    
    @Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    	String strval = value.toString();
    	
    	switch(strval)
    	{
    		case "Color":
    			break;
    		case "Red":
    			setBackground(Color.RED);
    			break;
    		case "Blue":
    			setBackground(Color.BLUE);
    			break;
    		
    		default:
    			break;
    	}
        return this;
    }
}
