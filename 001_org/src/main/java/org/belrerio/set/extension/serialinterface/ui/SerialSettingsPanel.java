/*
 * Lets the user pick a serial port and its line parameters, writes each choice to MainFrame as it
 * changes, and opens or closes the port MainFrame holds. The constructor builds the controls first
 * and loads stored values afterwards, so the item listeners attached in buildUi can fire during
 * loading and write values straight back. The port list is rebuilt from SerialPortLookup on
 * construction and each time the port popup opens, and whether any port was found decides if the
 * parameter controls and open button are enabled. Opening creates the port in MainFrame, applies
 * the parameters and attaches a SerialDataListener; closing runs in a SwingWorker and resets the
 * button and controls.
 */
package org.belrerio.set.extension.serialinterface.ui;

import com.fazecast.jSerialComm.SerialPort;
import com.github.lgooddatepicker.zinternaltools.WrapLayout;

import java.awt.event.ActionEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.SwingWorker;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.serial.SerialPortLookup;

/**
 * Panel for editing of serial communication parameters
 *
 */
public class SerialSettingsPanel extends JPanel {

	private static final long serialVersionUID = 7653183161247113519L;
	/**
	 * Its text doubles as the connection state: toggleConnection opens only while the text equals
	 * the translated open label, and any other text, such as "Close", takes the close branch.
	 */
	private javax.swing.JButton openButton;
    private javax.swing.JPanel buttonRow;
    private javax.swing.JPanel comboPanel;

	private javax.swing.JComboBox versionBox;
    private javax.swing.JComboBox baudRateBox;
    private javax.swing.JComboBox dataBitsBox;
    private javax.swing.JComboBox parityBox;
    private javax.swing.JComboBox portBox;
    private javax.swing.JComboBox stopBitsBox;
    
    /**
     * Constructor
     */
    public SerialSettingsPanel() {
        // buildUi must run first, since loadSettings selects items in boxes it creates; their
        // listeners are already attached, so any selection that changes is written back to
        // MainFrame.
        buildUi();
    	loadSettings();
    }
    
    /**
     * Save settings (the port name is not stored)
     */
	public void saveSettings(String portName, int baudrate, int databits, int stopbits, int parity) {
    	// Each value is stored as its decimal string, the form loadSettings reads back, so
    	// stopbits must be the code parseStopBits understands (1, 3 or 2) and parity the list
    	// index.
    	MainFrame.getInstance().setSerialBaudRate(String.valueOf(baudrate));
    	MainFrame.getInstance().setSerialDataBits(String.valueOf(databits));
    	MainFrame.getInstance().setSerialStopBits(String.valueOf(stopbits));
    	MainFrame.getInstance().setSerialParity(String.valueOf(parity));
    }

    /**
     * Load saved settings into the combo boxes
     */
    private void loadSettings() {
    	// The baud rate is set to 9600 on every load; buildUi already selected index 5, which is
    	// "9600", so the selection does not change and no item event fires.
    	baudRateBox.setSelectedItem("9600");
    	dataBitsBox.setSelectedItem(MainFrame.getInstance().getSerialDataBits());
    	// The stored stop-bits value is a code ("3" for 1.5), so it is converted back to the
    	// displayed text, e.g. "3" -> 1.5 -> "1.5"; the codes "1" and "2" become "1" and "2".
    	double stopBits = parseStopBits(MainFrame.getInstance().getSerialStopBits());
    	// An unrecognised code gives 0, and "0" is not in the list, so a non-editable JComboBox
    	// keeps its current selection.
    	stopBitsBox.setSelectedItem(stopBits == 1.5 ? "1.5" : "" + (int) stopBits);
    	// The stored parity is the list index, e.g. "2" selects "Even"; text that is not an
    	// integer makes Integer.valueOf throw, and an index outside 0..4 makes setSelectedIndex
    	// throw.
    	parityBox.setSelectedIndex(Integer.valueOf(MainFrame.getInstance().getSerialParity()));
    	
    }

    /**
     * Sets the enabled state of the port parameter controls, including the port box.
     */
    private void setPortControlsEnabled(boolean value) {
    	// Disabled while a port is open and re-enabled after closing; it does not touch the open
    	// button, which must stay usable to close the port.
    	baudRateBox.setEnabled(value);
    	dataBitsBox.setEnabled(value);
    	stopBitsBox.setEnabled(value);
    	parityBox.setEnabled(value);
    	portBox.setEnabled(value); 	
    	versionBox.setEnabled(value);
    }

    /**
     * Sets the enabled state of the port parameter controls and the open button.
     */
    private void setControlsEnabled(boolean value) {
    	// Called by refreshPortList with whether any port exists; it does not touch the port box,
    	// so its popup can still be opened to rebuild the list.
    	baudRateBox.setEnabled(value);
    	dataBitsBox.setEnabled(value);
    	stopBitsBox.setEnabled(value);
    	parityBox.setEnabled(value);
    	openButton.setEnabled(value);
    	versionBox.setEnabled(value);
    }

    /**
     * This is a method to set the focus-able property of all the components in this panel.
     */
    public void setControlsFocusable(boolean value) {
        openButton.setFocusable(value);
        baudRateBox.setFocusable(value);
        dataBitsBox.setFocusable(value);
        stopBitsBox.setFocusable(value);
        parityBox.setFocusable(value);
        portBox.setFocusable(value);
        versionBox.setFocusable(value);
    }
    
    /**
     * Wandelt die gewählte Anzahl von StopBits in den gespeicherten Code um
     * @param stopBit angezeigte Anzahl ("1", "1.5", "2")
     * @return Code (1, 3, 2) oder 0
     */
    private int parseStopBitsCode(String stopBit) {
    	// Only exact strings match, so text such as "1.0" falls through to 0.
    	if (stopBit.equals("1")) {
    		return 1;
    	} else if (stopBit.equals("1.5")) {
    		return 3;
    	} else if (stopBit.equals("2")) {
    		return 2;
    	} else {
    		return 0;
    	}
    }
    
    /**
     * Wandelt den gespeicherten StopBits-Code in die angezeigte Anzahl um
     * @param stopBit gespeicherter Code ("1", "3", "2")
     * @return Anzahl der StopBits oder 0
     */
    private double parseStopBits(String stopBit) {
    	// Exact strings only; loadSettings turns 1.5 back into "1.5" and whole counts into text
    	// through an int cast.
    	if (stopBit.equals("1")) {
    		return 1;
    	} else if (stopBit.equals("3")) {
    		return 1.5;
    	} else if (stopBit.equals("2")) {
    		return 2;
    	} else {
    		return 0;
    	}
    }

    /**
     * Create the GUI for choosing the device.
     */
    private void buildUi() {
        // Use a WrapLayout and create a comport chooser panel.
        this.setLayout(new WrapLayout());
        // The button row is added before the combo panel, so WrapLayout places the open button
        // first and wraps the boxes onto further rows when the width runs out.
        buttonRow = new javax.swing.JPanel();
        comboPanel = new javax.swing.JPanel();
        comboPanel.setLayout(new WrapLayout());

        openButton = new javax.swing.JButton();
        openButton.setText(Translator.translate("serialinterface.button.openport"));
        // The image path is resolved against the working directory; ImageIcon does not throw for a
        // missing file, it just has no image.
        openButton.setIcon(new ImageIcon("images/serial.gif"));
        openButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                toggleConnection(evt);
            }
        });
        buttonRow.add(openButton);
        this.add(buttonRow);
              
        // version
        versionBox = new javax.swing.JComboBox<>();
        // Only "V2" is offered. The listener reads baudRateBox, which is created further down;
        // this works because the lambda reads the field only when a later selection event runs it.
        versionBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "V2" }));
        versionBox.addItemListener(e -> {
        	MainFrame.getInstance().setClickerVersion("" + versionBox.getSelectedItem().toString());
        	// setze Baudrate auf 9600
        	baudRateBox.setSelectedItem("9600");
        	// Stored explicitly because setSelectedItem fires no event when "9600" is already
        	// selected.
        	MainFrame.getInstance().setSerialBaudRate(baudRateBox.getSelectedItem().toString());
        });
      
        // baudrate
        baudRateBox = new JComboBox<>();
        baudRateBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "110", "300", "600", "1200", "4800", "9600", "14400", "19200", "38400", "57600", "115200", "1000000" }));
        try {
        	// Index 5 is "9600"; the empty catch covers the exception setSelectedIndex throws for
        	// an out-of-range index.
        	baudRateBox.setSelectedIndex(5);
        } catch (Exception e) {}
        baudRateBox.addItemListener(e -> {
        	// JComboBox fires one event for the deselected item and one for the selected item, and
        	// getSelectedItem already returns the new item during both, so each change stores the
        	// same value twice; this holds for each listener here.
        	MainFrame.getInstance().setSerialBaudRate(baudRateBox.getSelectedItem().toString());
        });
        
        // databits
        dataBitsBox = new JComboBox<>();
        dataBitsBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "5", "6", "7", "8" }));
        dataBitsBox.addItemListener(e -> {
        	MainFrame.getInstance().setSerialDataBits(dataBitsBox.getSelectedItem().toString());
        });

        // stopbits
        stopBitsBox = new JComboBox<>();
        stopBitsBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "1", "1.5", "2"}));
        stopBitsBox.addItemListener(e -> {
        	String stop = stopBitsBox.getSelectedItem().toString();        	
        	// The text is stored as its code, e.g. "1.5" becomes "3", which is what parseStopBits
        	// in loadSettings expects.
        	MainFrame.getInstance().setSerialStopBits("" + parseStopBitsCode(stop));
        });
        
        // parity
        parityBox = new JComboBox<>();
        parityBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "None", "Odd", "Even", "Mark", "Space" }));
        parityBox.addItemListener(e -> {
    		// Parity is stored as the list index (None 0, Odd 1, Even 2, Mark 3, Space 4), which
    		// matches jSerialComm's parity constants in that order, so toggleConnection passes the
    		// index unchanged.
    		MainFrame.getInstance().setSerialParity("" + parityBox.getSelectedIndex());
        });
    
        // port
        portBox = new JComboBox<>();
        // Read before the list is filled, while no item listener is attached to portBox yet, so
        // filling cannot overwrite the stored name first.
        String loadedPortName = MainFrame.getInstance().getSerialPortName();
        refreshPortList();
		// The port box is enabled here, since nothing has disabled it yet. The stored port is
		// selected if present, otherwise the first; e.g. a stored "COM3" with ports [COM1, COM4]
		// selects COM1.
		if (portBox.isEnabled()) {
			if (portBox.getItemCount() > 0) {
				int loadedPortIndex = findPortIndex(loadedPortName);
				if (loadedPortIndex != -1) {
					portBox.setSelectedIndex(loadedPortIndex);
				} else {
					portBox.setSelectedIndex(0);
				}
			}
		}
        portBox.addPopupMenuListener(new PopupMenuListener() {
			@Override
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				// The selection is remembered before rebuilding, because removeAllItems clears it;
				// afterwards the same name is reselected, or the first port if that name vanished.
				String loadedPortName = (String) portBox.getSelectedItem();
				refreshPortList();
				
				if (portBox.isEnabled() && portBox.getItemCount() > 0 && loadedPortName != null) {
					int loadedPortIndex = findPortIndex(loadedPortName);
					if (loadedPortIndex != -1) {
						portBox.setSelectedIndex(loadedPortIndex);
					} else {
						portBox.setSelectedIndex(0);
					}
				}
			}

			@Override
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) { }

			@Override
			public void popupMenuCanceled(PopupMenuEvent e) { }
        });
        portBox.addItemListener(e -> {
            // The null check matters because removeAllItems fires an event with nothing selected;
            // the first addItem then selects its port, so the stored name briefly becomes the
            // first port until the popup listener reselects the previous one.
            if (portBox.getSelectedItem() != null) {
        		MainFrame.getInstance().setSerialPortName(portBox.getSelectedItem().toString());
            }
        });
        
        // comboPanel
        comboPanel.add(versionBox);   
        comboPanel.add(portBox);
        comboPanel.add(baudRateBox);
        comboPanel.add(dataBitsBox);
        comboPanel.add(stopBitsBox);
        comboPanel.add(parityBox);
        this.add(comboPanel);
    }
    
    /**
     * Linear search by exact name in the model; a null name never matches, so it and a missing
     * name both give -1. The cast relies on the DefaultComboBoxModel that the no-argument
     * JComboBox constructor creates.
     */
    private int findPortIndex(String loadedPortName) {
    	if (portBox != null) {
	    	DefaultComboBoxModel model = (DefaultComboBoxModel) portBox.getModel();
	        for(int i = 0; i < model.getSize(); i++)
	        {
	            String element = (String) model.getElementAt(i);
	            if(element.equals(loadedPortName))
	            {
	            	return i;
	            }
	        }
    	}	
    	return -1;
    }
    
    /**
     * Clears the box and refills it with system port names, then enables the parameter boxes and
     * open button only when at least one port was found.
     */
    private void refreshPortList() {
        // Get the available port names and add them all to the combo box.
    	if (portBox != null) {
	        SerialPort[] ports = SerialPortLookup.getAvailablePorts();
	        portBox.removeAllItems();
	        for (SerialPort port : ports) {
	            portBox.addItem(port.getSystemPortName());
	        }
    	}
        
        if(portBox.getItemCount() > 0) {
        	setControlsEnabled(true);
        }
        else {
        	setControlsEnabled(false);
        }
    }

    
    /**
     * Open port if not already open, otherwise close it.
     * @param evt The action event 
     */
    private void toggleConnection(ActionEvent evt) {
        // Make a new port
        if((openButton.getText().equals(Translator.translate("serialinterface.button.openport")) && portBox.getSelectedIndex() != -1)) {
            // A port object is created in MainFrame only when none exists, then opened only if not
            // already open; an open port or a failed openPort shows a message and hands over to
            // closePort3. Exceptions here are dropped and leave the button unchanged.
            try {
                // Connect the Serial
                if(MainFrame.getInstance().getItfBreakingSerialPort() == null) {
                	MainFrame.getInstance().setItfBreakingSerialPort(SerialPort.getCommPort((String)portBox.getSelectedItem()));
                	System.out.println("Create new Serial port " + portBox.getSelectedItem().toString());
                }
                if(!MainFrame.getInstance().isItfBreakingSerialPortOpen()){
                    // portOpened
                	if(MainFrame.getInstance().getItfBreakingSerialPort().openPort()){
                		MainFrame.getInstance().setClickerVersion("" + versionBox.getSelectedItem().toString());
                		// The texts come from fixed lists, so they parse, e.g. "9600" becomes
                		// 9600.
                		int br = Integer.valueOf((String)baudRateBox.getSelectedItem());
                		int db = Integer.valueOf((String)dataBitsBox.getSelectedItem());
                		// The port receives the library stop-bits constant and parity as the list
                		// index, the latter in the same form it is stored.
                		String stopText = (String)stopBitsBox.getSelectedItem();
                		// Any text other than "1.5" or "2" gives one stop bit.
                		int sb = stopText.equals("1.5") ? SerialPort.ONE_POINT_FIVE_STOP_BITS
                				: stopText.equals("2") ? SerialPort.TWO_STOP_BITS : SerialPort.ONE_STOP_BIT;
                		int pa = parityBox.getSelectedIndex();
                		MainFrame.getInstance().getItfBreakingSerialPort().setComPortParameters(br, db, sb, pa);
                		// All-zero timeouts select jSerialComm's non-blocking mode; incoming bytes
                		// reach the program through the data listener.
                		MainFrame.getInstance().getItfBreakingSerialPort().setComPortTimeouts(0, 0, 0);
                		System.out.println("Serial port opened: " + (String)portBox.getSelectedItem() + 
                			", Baudrate: " + br + 
                			", DataBits: " + db + 
                			", StopBits: " + (String)stopBitsBox.getSelectedItem() + 
                			", Parity: " + (String)parityBox.getSelectedItem());
                		// Update the other components.
                		openButton.setText("Close");
                		openButton.setIcon(new ImageIcon("images/serial-close.gif"));
                		
                		// add listener
                		MainFrame.getInstance().getItfBreakingSerialPort().addDataListener(new SerialDataListener());
		                // The listener is added after the parameters are set and receives one-byte
		                // packets on jSerialComm's event thread; the parameter boxes and port box
		                // are then disabled while the open button, now "Close", stays enabled.
		                setPortControlsEnabled(false);						

                	} else {
                		new MessageDialog("Can't open port. Maybe port in use.");
                    	closePort3();
                	}
                } else {
                	// The port is already open, so closePort3 closes it and resets the controls.
                	new MessageDialog("Can't open port. Maybe port in use.");
                	closePort3();
                }
            } catch (Exception e) {
            }
        } else {
        	// Disconnect the UART and listener.
        	try {
				closePort3();
            } catch (Exception e) {
            }
       }
    }               
    
    /**
     * Disconnect the UART and listener.
     */
    private void closePort3() {
    	// Closing runs in the SwingWorker's background thread so closePort does not block the
    	// event thread; done then runs on the event dispatch thread and resets the button,
    	// re-enables the controls and clears the port in MainFrame, even after a failed close.
    	SwingWorker worker = null;
    	
		try {
			worker = new SwingWorker<String, String>() {
				@Override
				protected String doInBackground()  {
					String result = "";
					
					result = closePortInBackground();;
					
					return result;
				}
				
				protected String closePortInBackground() {
					String result = "";
					
				    try	{
				    	// When the port is not open there is nothing to close, so only the button
				    	// and controls are reset.
				    	if(MainFrame.getInstance().isItfBreakingSerialPortOpen()){
						    // try close, then write message
				    		if (MainFrame.getInstance().getItfBreakingSerialPort().closePort()) {
			                	System.out.println("Serial Interface: " + MainFrame.getInstance().getItfBreakingSerialPort().getSystemPortName() + " closed");
			                	MainFrame.getInstance().getLogger().info("Serial Interface: " + MainFrame.getInstance().getItfBreakingSerialPort().getSystemPortName() + " closed");
			                	openButton.setText(Translator.translate("serialinterface.button.openport"));
			                	openButton.setIcon(new ImageIcon("images/serial.gif"));
			                	setPortControlsEnabled(true);
			                	// Clearing the reference makes the next open create a new port
			                	// object with getCommPort.
			                	MainFrame.getInstance().setItfBreakingSerialPort((SerialPort)null);
				            } else {
				            	new MessageDialog("Serial Interface: Can't close port");
				            }
				    	} else {
		                	openButton.setText(Translator.translate("serialinterface.button.openport"));
		                	openButton.setIcon(new ImageIcon("images/serial.gif"));
		                	setPortControlsEnabled(true);
		                } 
				    } catch (Exception e) { 
				    	// On an exception the port reference is dropped, so the next open starts
				    	// from a new port object.
				    	new MessageDialog("Can't close Port. Maybe the device is disconnected. Try to close...");
			        	MainFrame.getInstance().setItfBreakingSerialPort((SerialPort)null);
				    } 

					return result;
				}
				
				@Override
				protected void done(){
					openButton.setText(Translator.translate("serialinterface.button.openport"));
                	openButton.setIcon(new ImageIcon("images/serial.gif"));
                	setPortControlsEnabled(true);
                	MainFrame.getInstance().setItfBreakingSerialPort((SerialPort)null);
				}
			};
			// execute returns at once, so toggleConnection finishes before the port is actually
			// closed.
			worker.execute();    
		} catch (Exception e1) {
		}    	
	}  
    
}
