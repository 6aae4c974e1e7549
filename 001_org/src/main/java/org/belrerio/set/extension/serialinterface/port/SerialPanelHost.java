/*
 * Swing panel holding one SerialSettingsPanel; the field initializer runs before the constructor
 * body calls layoutComponents, which adds it.
 */
package org.belrerio.set.extension.serialinterface.port;

import javax.swing.JPanel;

public class SerialPanelHost extends JPanel {

	private static final long serialVersionUID = 2502776668272337742L;

	public SerialPanelHost() {

		layoutComponents();
		
	}
	
	private SerialSettingsPanel settingsPanel = new SerialSettingsPanel();
		
	public void layoutComponents() {
				
        add(settingsPanel);
        
	}
	
}
