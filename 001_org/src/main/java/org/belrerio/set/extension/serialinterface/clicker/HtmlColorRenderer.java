/*
 * Turns a numeric color code in a reused list cell into an HTML table of two 50-pixel cells, so
 * the list shows a color swatch in place of the code. Selection and focus are not used, so a
 * selected item looks the same as the others.
 */
package org.belrerio.set.extension.serialinterface.clicker;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class HtmlColorRenderer extends JLabel implements ListCellRenderer {
  
	private static final long serialVersionUID = -4324504499268228157L;

    public HtmlColorRenderer() {
        setOpaque(true);
    }
    
    @Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    	String strval = value.toString();
    	
    	// Starting empty on every call clears the previous cell's swatch, so an unmapped code
    	// renders as a blank label rather than a stale one.
    	String htmlcolor = "";
    	
    	// maps a color code to a two-cell HTML color swatch
    	switch(strval)
    	{
    		// Codes 0 to 4 fill both cells with one color: white, red, blue, green and yellow in
    		// turn.
    		case "0":
    			htmlcolor = "<html><table><tr><td width=50px bgcolor=\"white\"></td><td width=50px bgcolor=\"white\"></td></tr></table></html>";
    			break;
    		case "1":
    			htmlcolor = "<html><table><tr><td width=50px bgcolor=\"red\"></td><td width=50px bgcolor=\"red\"></td></tr></table></html>";
    			break;
    		case "2":
    			htmlcolor = "<html><table><tr><td width=50px bgcolor=\"blue\"></td><td width=50px bgcolor=\"blue\"></td></tr></table></html>";
    			break;
    		case "3":
    			htmlcolor = "<html><table><tr><td width=50px bgcolor=\"green\"></td><td width=50px bgcolor=\"green\"></td></tr></table></html>";
    	        break;
    		case "4":
    			htmlcolor = "<html><table><tr><td width=50px bgcolor=\"yellow\"></td><td width=50px bgcolor=\"yellow\"></td></tr></table></html>";
    			break;
    		// From 5 on, only odd codes are mapped, in pairs that show the same two colors
    		// swapped. 5 is red then blue and 7 is blue then red; likewise 9 and 11 pair white and
    		// yellow, 13 and 15 blue and white, 17 and 19 red and white, 21 and 23 red and green,
    		// 25 and 27 green and white, and 29 and 31 blue and yellow.
    		case "5":
    			htmlcolor = "<html><table><tr><td width=50px bgcolor=\"red\"></td><td width=50px bgcolor=\"blue\"></td></tr></table></html>";
    			break;
    		case "7":
    			htmlcolor = "<html><table><tr><td width=50px bgcolor=\"blue\"></td><td width=50px bgcolor=\"red\"></td></tr></table></html>";
    			break;
    		case "9":
    			htmlcolor = "<html><table><tr><td width=50px bgcolor=\"white\"></td><td width=50px bgcolor=\"yellow\"></td></tr></table></html>";
    			break;
    		case "11":
    			htmlcolor = "<html><table><tr><td width=50px bgcolor=\"yellow\"></td><td width=50px bgcolor=\"white\"></td></tr></table></html>";
    			break;
    		case "13":
    			htmlcolor = "<html><table><tr><td width=50px bgcolor=\"blue\"></td><td width=50px bgcolor=\"white\"></td></tr></table></html>";
    			break;
    		case "15":
    			htmlcolor = "<html><table><tr><td width=50px bgcolor=\"white\"></td><td width=50px bgcolor=\"blue\"></td></tr></table></html>";
    			break;
    		case "17":
    			htmlcolor = "<html><table><tr><td width=50px bgcolor=\"red\"></td><td width=50px bgcolor=\"white\"></td></tr></table></html>";
    			break;
    		case "19":
    			htmlcolor = "<html><table><tr><td width=50px bgcolor=\"white\"></td><td width=50px bgcolor=\"red\"></td></tr></table></html>";
    			break;
    		case "21":
    			htmlcolor = "<html><table><tr><td width=50px bgcolor=\"red\"></td><td width=50px bgcolor=\"green\"></td></tr></table></html>";
    			break;
    		case "23":
    			htmlcolor = "<html><table><tr><td width=50px bgcolor=\"green\"></td><td width=50px bgcolor=\"red\"></td></tr></table></html>";
    			break;
    		case "25":
    			htmlcolor = "<html><table><tr><td width=50px bgcolor=\"green\"></td><td width=50px bgcolor=\"white\"></td></tr></table></html>";
    			break;
    		case "27":
    			htmlcolor = "<html><table><tr><td width=50px bgcolor=\"white\"></td><td width=50px bgcolor=\"green\"></td></tr></table></html>";
    			break;
    		case "29":
    			htmlcolor = "<html><table><tr><td width=50px bgcolor=\"blue\"></td><td width=50px bgcolor=\"yellow\"></td></tr></table></html>";
    			break;
    		case "31":
    			htmlcolor = "<html><table><tr><td width=50px bgcolor=\"yellow\"></td><td width=50px bgcolor=\"blue\"></td></tr></table></html>";
    			break;
    		// Matching is by exact text, so "6", "05" or " 5" land here and produce an empty
    		// label.
    		default:
    			break;
    	}
    	
        setText(htmlcolor);
        
        return this;
    }
}
