/*
 * Shows the serial settings panel inside a window created on first use. getFrame builds the frame
 * once and hides it rather than disposing it on close, while setFrameBorderHidden changes the
 * decoration only of a frame that exists and is showing.
 */
package org.belrerio.set.extension.serialinterface.ui;

import javax.swing.JFrame;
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
     * Field initializers run before the constructor body, so this panel already exists when
     * initLayout adds it.
     */
    private SerialSettingsPanel settingsPanel = new SerialSettingsPanel();
    
    public void initLayout() {
        add(this.settingsPanel);
    }

    private JFrame frame = null;

    /** The window that shows this panel, created on first use. */
    public JFrame getFrame() {
        if (frame == null) {
            frame = new JFrame("SET - Serial Interface");
            frame.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
            frame.add(this);
            frame.pack();
        }
        return frame;
    }

    public void setFrameBorderHidden(boolean hidden) {
        if (frame != null && frame.isVisible()) {
            frame.setVisible(false);
            // Disposing makes the frame non-displayable, which Swing requires before
            // setUndecorated may be called.
            frame.dispose();
            frame.setUndecorated(hidden);
            frame.setVisible(true);
        }
    }
	
}
