/*
 * Swing panel that controls a referee monitor and displays its image, acting on a shared
 * RefereeDrawPanel. The constructor first hands the draw panel a reference to this panel, then
 * builds the controls. Start switches the draw panel into running mode and syncs it. Stop closes
 * the monitor held by MainFrame and resets the draw panel's monitor state. The auto check box
 * keeps the draw panel's auto mode in step with its own state, and the mouse wheel zooms the
 * image.
 */
package org.belrerio.set.monitor;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXImageView;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;

public class RefereeMonitorPanel extends JPanel {

    private static final long serialVersionUID = -7027612730927394445L;

    private JXImageView imageView;
    private RefereeDrawPanel drawPanel;
    private JButton refreshButton;
    private JCheckBox autoCheckBox;

    public RefereeMonitorPanel(RefereeDrawPanel refDrawPanel) {
    	// Registration happens before initComponents, so at this point autoCheckBox, imageView and
    	// refreshButton are still null.
    	refDrawPanel.setRefSelectionPanel(this);
    	this.drawPanel = refDrawPanel;
        initComponents();
    }

    @SuppressWarnings("serial")
	private void initComponents() {
    	
    	imageView = new JXImageView();
    	// Mouse wheel zooms the monitor image in and out
    	imageView.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            @Override
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent e) {
                try {
    				if (imageView.getImage() != null) {
    					// A positive rotation zooms in by 10 percent; a negative rotation
    					// zooms out.
    					if (e.getWheelRotation() > 0) {
    						imageView.setScale(imageView.getScale() * 1.1);
    					} else if (e.getWheelRotation() < 0) {
    						// Zooming out only happens while the scale is above 0.1, so scale
    						// stops shrinking just under that floor: 0.105 becomes 0.0945, then
    						// further zoom-out is ignored. A rotation of zero changes nothing.
    						if (imageView.getScale() > 0.1) {
    							imageView.setScale(imageView.getScale() * 0.9);
    						}
    					}
    				}				
    			} catch (Exception e1) {
    				e1.printStackTrace();
    			}
            }
        });
        
        setLayout(new BorderLayout());
        JPanel aPanel = new JPanel();
        JButton jbStartMonitor = new JButton(Translator.translate("refereemode.monitor.startbutton"));
        jbStartMonitor.setIcon(new ImageIcon("images/amonitor.png"));
        jbStartMonitor.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent arg0) {
            	drawPanel.confirmSwitch(false);
            	drawPanel.setMonitorRunning(true);
            	// setSelected fires the change listener below, which turns auto mode on in the
            	// draw panel; it does not fire the action listener, so the data-changed flag is
            	// left as it is.
            	autoCheckBox.setSelected(true);
            	drawPanel.syncMonitor();
            }
        });
        aPanel.add(jbStartMonitor);
        JButton jbStopMonitor = new JButton(Translator.translate("refereemode.monitor.closebutton"));
        jbStopMonitor.setIcon(new ImageIcon("images/monitor_delete.png"));
        jbStopMonitor.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent arg0) {
            	// When MainFrame holds no monitor, Stop does nothing and the draw panel's state
            	// stays unchanged.
            	if (MainFrame.getInstance().getRefereeDrawMonitor() != null) {
            		MainFrame.getInstance().getRefereeDrawMonitor().closeMonitor();
            		// The match number is reset to 0 before the view is updated, so the update
            		// sees the cleared match.
            		drawPanel.setMonitorMatchNumber(0);
            		drawPanel.updateMonitorView(true);
            		drawPanel.setMonitorRunning(false);
            	}
            }
        });
        aPanel.add(jbStopMonitor);
        autoCheckBox = new JCheckBox(Translator.translate("refereemode.monitor.autobutton"));
        autoCheckBox.setSelected(true);
        // Change events fire on any model change, including press and rollover, so the current
        // selection is pushed to the draw panel repeatedly and not only when it toggles.
        autoCheckBox.addChangeListener(change -> { this.drawPanel.setMonitorAutoMode(autoCheckBox.isSelected()); });
        // Action events come only from user clicks, so only a manual toggle clears the
        // data-changed flag.
        autoCheckBox.addActionListener(action -> { this.drawPanel.setMonitorDataChanged(false); });
        aPanel.add(autoCheckBox);
        add(aPanel, java.awt.BorderLayout.NORTH);
        add(imageView, java.awt.BorderLayout.CENTER);
        JPanel bPanel = new JPanel();
        refreshButton = new JButton();
        refreshButton.setIcon(new ImageIcon("images/refresh-icon.png"));
        refreshButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent arg0) {
            	drawPanel.updateMonitorView(false);
            }
        });
        bPanel.add(refreshButton);
        add(bPanel, java.awt.BorderLayout.SOUTH);
    }

	public JCheckBox getAutoCheckBox() {
		return autoCheckBox;
	}

	public void setAutoCheckBox(JCheckBox autoCheckBox) {
		this.autoCheckBox = autoCheckBox;
	}

	public JXImageView getImageView() {
		return imageView;
	}

	/**
	 * Only the field is replaced; the component shown in the panel stays the one added in
	 * initComponents.
	 */
	public void setImageView(JXImageView imageView) {
		this.imageView = imageView;
	}

}
