package org.belrerio.set.extension.serialinterface.ui;

import javax.swing.JPanel;

/**
 * Panel for Serial Interface
 *
 */
public class SerialInterfacePanel extends JPanel {

	private static final long serialVersionUID = 2502776668272337742L;
	
    public SerialInterfacePanel()
	{
    	initLayout();
	}
    
    /**
     * The field initializer runs before the constructor body, so the settings panel exists when
     * initLayout adds it.
     */
    private SerialSettingsPanel settingsPanel = new SerialSettingsPanel();
    
    public void initLayout() {
        add(this.settingsPanel);
    }
	
}
