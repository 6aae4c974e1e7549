/*
 * Adds a component as a new tab on the event thread and replaces its tab header with a label that
 * shows the icon to the left of the title, with a 5-pixel gap and 3 pixels of padding above and
 * below.
 */
package org.belrerio.set.gui.tabs;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class TabUtils {
	
	public static void addTab(JTabbedPane tabbedPane, String title, ImageIcon icon, Component tab){
		
		SwingUtilities.invokeLater(new Runnable() {
			  @Override
			  public void run() {
					
				    try{
				    	tabbedPane.add(tab);
				    	JLabel lbl = new JLabel(title);
				    	lbl.setIcon(icon);
				    	lbl.setIconTextGap(5);
				    	lbl.setHorizontalTextPosition(SwingConstants.RIGHT);
				    	lbl.setBorder(BorderFactory.createEmptyBorder(3, 0, 3, 0));
				    	// add appends the tab at the end, so the last index is the tab just added.
				    	tabbedPane.setTabComponentAt(tabbedPane.getTabCount()-1, lbl);
				    }catch (Exception ex){}
			  }
			});	
	}

}
