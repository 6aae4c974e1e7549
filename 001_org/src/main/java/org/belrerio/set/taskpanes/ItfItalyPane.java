/*
 * Shows a collapsed task pane with one check box that mirrors the stored ITF Italy mode flag; each
 * click writes the new state back and saves the settings at once.
 */
package org.belrerio.set.taskpanes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.W.settings.AppSettings;

public class ItfItalyPane extends JXTaskPane {

	private static final long serialVersionUID = -5422071761761525663L;
	private JCheckBox itfItalyCheckBox;

	public ItfItalyPane() {
    	buildComponents();		
	}
	
	private void buildComponents() {
		setTitle("ITF Italy");
		setSpecial(false);
        setCollapsed(true);
        
        itfItalyCheckBox = new JCheckBox("Enable ITF Italy mode");
        // The flag is stored as text, and only the exact string "true" counts as on.
        itfItalyCheckBox.setSelected(AppSettings.getEnableItfItalyMode().equals("true"));
        itfItalyCheckBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Writing "true" or "false" keeps the stored text in the form the check above
				// reads back.
				String enable = "false";
				if (itfItalyCheckBox.isSelected()) enable = "true";
				AppSettings.setEnableItfItalyMode(enable);
				AppSettings.saveSettings();
			} 
        });
        
        add(itfItalyCheckBox);
	}		
}
