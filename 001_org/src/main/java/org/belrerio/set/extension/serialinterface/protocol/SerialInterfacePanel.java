/*
 * Wraps a serial settings panel in a Swing panel; the field initializer creates it before the
 * constructor's layout call adds it.
 */
package org.belrerio.set.extension.serialinterface.protocol;

import javax.swing.JPanel;

public class SerialInterfacePanel extends JPanel {

    private static final long serialVersionUID = 2502776668272337742L;

    public SerialInterfacePanel() {
        // Init UI
        initLayout();
    }

    private SerialSettingsPanel settingsPanel = new SerialSettingsPanel();

    public void initLayout() {
        add(settingsPanel);
    }

}
