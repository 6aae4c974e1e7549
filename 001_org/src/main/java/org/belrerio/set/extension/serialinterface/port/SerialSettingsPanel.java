/*
 * Swing panel for choosing a serial port and its line settings, and for opening or closing that
 * port. Each combo writes its choice to AppSettings and saves at once, and the constructor
 * restores the saved choices. Opening creates or reuses the SerialPort held by MainFrame, applies
 * the selected parameters, attaches a new PacketReceiver and locks the settings. Closing runs on a
 * SwingWorker and clears the MainFrame port. The open button's text doubles as the open/closed
 * state, and the panel registers itself in MainFrame's listeners under event 40 so that event
 * toggles the port.
 */
package org.belrerio.set.extension.serialinterface.port;

import com.fazecast.jSerialComm.SerialPort;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.SwingWorker;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.scoring.EntryList;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.serial.SerialPortLookup;

public class SerialSettingsPanel extends JPanel implements EntryList {

	private static final long serialVersionUID = -5504210421977484487L;

	/**
	 * Its text is the state togglePort checks: the translated open label means closed, "Close"
	 * means open.
	 */
	private JButton openButton;

	private JPanel buttonPanel;
	
	private JPanel comboPanel;
	
	private JComboBox baudRateBox, dataBitsBox, parityBox, portBox, stopBitsBox;
		
	public SerialSettingsPanel() {
		
		// createComponents must run first because loadSettings and clearEntries use the combos;
		// the item listeners already exist when loadSettings selects the saved values, so those
		// selections are saved again.
		createComponents();		
		loadSettings();
		clearEntries();
	}

	/**
	 * Stores the values as strings only; unlike the combo listeners it does not call
	 * AppSettings.saveSettings, and the stop-bit argument is stored as given rather than converted
	 * by stopBitsCode.
	 */
	public void saveSettings(
			final String portName,
			final int baudRate,
			final int dataBits,
			final int stopBits,
			final int parity
	) {
		AppSettings.setSerialPortName(portName);
		AppSettings.setSerialBaudRate(String.valueOf(baudRate));
		AppSettings.setSerialDataBits(String.valueOf(dataBits));
		AppSettings.setSerialStopBits(String.valueOf(stopBits));
		AppSettings.setSerialParity(String.valueOf(parity));
	}

    /**
     * Stop bits are stored as a code (1, 3 or 2) and shown as text, so "3" is mapped
     * back to 1.5 here; parity is stored as the combo index.
     */
    private void loadSettings() {  	
    	baudRateBox.setSelectedItem(AppSettings.getSerialBaudRate());
    	dataBitsBox.setSelectedItem(AppSettings.getSerialDataBits());
    	// The value is formatted without trailing zeros so that it matches the item text exactly
    	// ("1", "1.5" or "2").
    	stopBitsBox.setSelectedItem(BigDecimal.valueOf(stopBitsValue(AppSettings.getSerialStopBits())).stripTrailingZeros().toPlainString());
    	// The stored value is a combo index from 0 (None) to 4 (Space); a non-numeric value throws
    	// NumberFormatException, and an index outside -1 to 4 makes setSelectedIndex throw
    	// IllegalArgumentException.
    	parityBox.setSelectedIndex(Integer.valueOf(AppSettings.getSerialParity()));
    }
	
	/**
	 * Leaves openButton enabled so an open port can still be closed, and unlike setControlsEnabled
	 * it also disables portBox.
	 */
	private void setSettingsEnabled(boolean value) {
		baudRateBox.setEnabled(value);
		dataBitsBox.setEnabled(value);
		stopBitsBox.setEnabled(value);
		parityBox.setEnabled(value);
		portBox.setEnabled(value);
	}
	
	/**
	 * Called from refreshPorts; it never touches portBox, so with no ports found the box stays
	 * enabled and can be opened to rescan.
	 */
	private void setControlsEnabled(boolean value) {
		baudRateBox.setEnabled(value);
		dataBitsBox.setEnabled(value);
		stopBitsBox.setEnabled(value);
		parityBox.setEnabled(value);
		openButton.setEnabled(value);		
	}

	public void setControlsFocusable(boolean value) {
		openButton.setFocusable(value);
		baudRateBox.setFocusable(value);
		dataBitsBox.setFocusable(value);
		stopBitsBox.setFocusable(value);
		parityBox.setFocusable(value);
		portBox.setFocusable(value);		
	}
	
	/**
	 * Maps the shown stop-bit text to the code stored in the settings: 1.5 is code 3, not
	 * 2. Unknown text yields 0.
	 */
	private int stopBitsCode(String stopBit) {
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
	 * Reverses stopBitsCode for the stored code: "3" gives 1.5, "1" and "2" give themselves, and
	 * anything else gives 0, which formats as "0" and matches no item text.
	 */
	private double stopBitsValue(String stopBit) {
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
	
	private void createComponents() {
		
        buttonPanel = new JPanel();
        comboPanel = new JPanel();
		
		openButton = new JButton();
        openButton.setText(Translator.translate("serialinterface.button.openport"));
        // The icon is read from a file path relative to the working directory.
        openButton.setIcon(new ImageIcon("images/serial.gif"));
        openButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // A click shows error dialogs and closes the port when it is already open.
                togglePort(true, true);
            }
        });
        
        buttonPanel.add(openButton);
        add(buttonPanel);
              
        // Baud
        baudRateBox = new JComboBox();
        baudRateBox.setModel(new DefaultComboBoxModel(new String[] {"110", "300", "600", "1200", "4800", "9600", "14400", "19200", "38400", "57600", "115200"}));
        // Item listeners run once for the deselected item and once for the selected one, so each
        // change saves twice; getSelectedItem already returns the new value in both calls.
        baudRateBox.addItemListener(e -> {
			AppSettings.setSerialBaudRate(baudRateBox.getSelectedItem().toString());
			AppSettings.saveSettings();
        });        
        
        // Data bits
        dataBitsBox = new JComboBox();
        dataBitsBox.setModel(new DefaultComboBoxModel(new String[] {"5", "6", "7", "8",}));
        dataBitsBox.addItemListener(e -> {
		      AppSettings.setSerialDataBits(this.dataBitsBox.getSelectedItem().toString());
		      AppSettings.saveSettings();
        });
                
        // Stop bits
        stopBitsBox = new JComboBox();
        stopBitsBox.setModel(new DefaultComboBoxModel(new String [] {"1", "1.5", "2"}));
        stopBitsBox.addItemListener(e -> {
		      String stop = stopBitsBox.getSelectedItem().toString();
		      // Stores the code, not the text: "1.5" is saved as "3".
		      AppSettings.setSerialStopBits("" + stopBitsCode(stop));
		      AppSettings.saveSettings();
        });
                
       	// Parity
        parityBox = new JComboBox();
        parityBox.setModel(new DefaultComboBoxModel(new String[] {"None", "Odd", "Even", "Mark", "Space"}));
        parityBox.addItemListener(e -> {
		      // Saves the index, which loadSettings restores with setSelectedIndex.
		      AppSettings.setSerialParity("" + parityBox.getSelectedIndex());
		      AppSettings.saveSettings();
        });
        
        // Port selection
        portBox = new JComboBox();
        // Read before refreshPorts fills the box; the portBox item listener is added only later,
        // so filling the box here cannot overwrite the saved name.
        String loadedPortName = AppSettings.getSerialPortName();
        
        refreshPorts();
        
        if (portBox.isEnabled() && portBox.getItemCount() > 0) {
            int loadedPortIndex = findPortIndex(loadedPortName);
            if (loadedPortIndex != -1) {
            	portBox.setSelectedIndex(loadedPortIndex);
            } else {
            	// A saved port that is no longer present falls back to the first listed port, e.g.
            	// saved COM3 with only COM1 and COM4 present selects COM1.
            	portBox.setSelectedIndex(0);
            }
        }
        
        portBox.addPopupMenuListener(new PopupMenuListener() {
        
        	@Override
          	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
            	// Captured before refreshPorts, because its removeAllItems clears the selection
            	// and its first addItem selects the first port.
            	String loadedPortName = (String) portBox.getSelectedItem();            	
            	refreshPorts();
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
        	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        	}

        	@Override
        	public void popupMenuCanceled(PopupMenuEvent e) {
        	}
        	
        });

        portBox.addItemListener(e -> {
	    	// The selection is null while refreshPorts empties the box; refilling still saves the
	    	// first port briefly before the popup listener reselects the previous one.
	    	if (portBox.getSelectedItem() != null) {
		    	AppSettings.setSerialPortName(portBox.getSelectedItem().toString());
		      	AppSettings.saveSettings();
          	}
        });

        comboPanel.add(portBox);
        comboPanel.add(baudRateBox);
        comboPanel.add(dataBitsBox);
        comboPanel.add(stopBitsBox);
        comboPanel.add(parityBox);
        
        add(comboPanel);
	}
	
	/**
	 * Exact, case-sensitive match on the system port name; returns -1 when the name is absent or
	 * portBox is not built yet.
	 */
	private int findPortIndex(String loadedPortName) {
		if (portBox != null) {
			DefaultComboBoxModel model = (DefaultComboBoxModel) portBox.getModel();
			for (int i = 0; i<model.getSize(); i++) {
				String element = (String) model.getElementAt(i);
				if (element.equals(loadedPortName)) {
					return i;
				}
			}
			return -1;
		} else {
			return -1;
		}
	}
	
	/**
	 * Rebuilds the list from SerialPortLookup on each call, so a port that has gone is dropped;
	 * the system port name shown here is what togglePort passes to SerialPort.getCommPort.
	 */
	private void refreshPorts() {
        if (portBox != null) {
        	SerialPort[] ports = SerialPortLookup.getAvailablePorts();
        	portBox.removeAllItems();
        	for (SerialPort port : ports) {
        		portBox.addItem(port.getSystemPortName());
        	}
        }
        
        if (portBox.getItemCount() > 0) {
        	setControlsEnabled(true);
        } else {
        	setControlsEnabled(false);
        }
	}	
	
	private void togglePort(boolean showmessages, boolean closeifnotopen) {
		
		// Opens only when the button shows the open label and a port is selected; otherwise the
		// call is treated as a close request.
		if (openButton.getText().equals(Translator.translate("serialinterface.button.openport")) && portBox.getSelectedIndex() != -1) {

			try {
				// An existing SerialPort in MainFrame is reused, so a different port chosen in
				// portBox takes effect only after a close has cleared the reference.
				if (MainFrame.getInstance().getMainSerialPort() == null) {
					MainFrame.getInstance().setMainSerialPort(SerialPort.getCommPort((String)portBox.getSelectedItem()));
					System.out.println("Create new Serial port " + portBox.getSelectedItem().toString());	
				}				
				
				// If the port is already open, the call reports it as in use and, when
				// closeifnotopen is set, closes it.
				if (!MainFrame.getInstance().isMainSerialPortOpen()) {
					if (MainFrame.getInstance().getMainSerialPort().openPort()) {

						// apply the selected port parameters
						int br = Integer.valueOf((String)baudRateBox.getSelectedItem());
						int db = Integer.valueOf((String)dataBitsBox.getSelectedItem());
						String stop = (String)stopBitsBox.getSelectedItem();
						// The stored code is not used here: "1.5" and "2" map to the library's
						// constants, and only "1" goes through stopBitsCode, giving 1.
						int sb = stop.equals("1.5") ? SerialPort.ONE_POINT_FIVE_STOP_BITS
								: stop.equals("2") ? SerialPort.TWO_STOP_BITS : stopBitsCode(stop);
						// The index goes straight to setComPortParameters as the parity value, so
						// the item order None, Odd, Even, Mark, Space must match the library's
						// numbering 0 to 4.
						int pa = parityBox.getSelectedIndex();
						
		            	MainFrame.getInstance().getMainSerialPort().setComPortParameters(
		            			br,
		            			db,
		            			sb,
		            			pa
		            		);
		            	
						// With non-blocking timeouts, reads return at once and incoming data is
						// handled by the PacketReceiver listener.
						MainFrame.getInstance().getMainSerialPort().setComPortTimeouts(
								SerialPort.TIMEOUT_NONBLOCKING,
								0,
								0
							);		            	
		            	
						System.out.println("Serial port opened: " +
								(String)portBox.getSelectedItem() +
								", Baudrate: " +
								br +
								", DataBits: " +
								db +
								", StopBits: " +
								(String)stopBitsBox.getSelectedItem() +
								", Parity: " +
								(String)parityBox.getSelectedItem()
							);
						
		                openButton.setText("Close");
		                openButton.setIcon(new ImageIcon("images/serial-close.gif"));
		                // A new PacketReceiver with an empty buffer is attached on each open;
		                // closing clears MainFrame's port, so the next open creates a fresh
		                // SerialPort.
		                MainFrame.getInstance().getMainSerialPort().addDataListener(new PacketReceiver());
		                
		                setSettingsEnabled(false);
					} else {
						if (showmessages) new MessageDialog("Can't open port. Maybe port in use.");
						if (closeifnotopen) {
							this.closePortAsync(showmessages);
						}
					}  		
				} else {
					if (showmessages) new MessageDialog("Can't open port. Maybe port in use.");
					if (closeifnotopen) {
						this.closePortAsync(showmessages);
					}
				}
		        	
			} catch (Exception e) {
			}			
		} else {
			try {
				// closeifnotopen decides whether a click on "Close" or a failed open closes the
				// port; both callers pass true.
				if (closeifnotopen) {
					this.closePortAsync(showmessages);
				}
			} catch (Exception e) {
			}
		}				
	}
	
    /**
     * Runs the close on a SwingWorker thread; done() then resets the button, re-enables the
     * settings and clears MainFrame's port every time, even when closePort returned false.
     */
    private void closePortAsync(boolean showmessages) {
    	try {
    		SwingWorker<String, Void> worker  =  new  SwingWorker()  {
    			
    			protected  String closeInBackground()  {
    				try {
    					if (MainFrame.getInstance().isMainSerialPortOpen()) {	        			
    						if (MainFrame.getInstance().getMainSerialPort().closePort()) {
    							System.out.println("Serial Interface: " + MainFrame.getInstance().getMainSerialPort().getSystemPortName() + " closed");
    							MainFrame.getInstance().getLogger().info("Serial Interface: " + MainFrame.getInstance().getMainSerialPort().getSystemPortName() + " closed");
    							openButton.setText(Translator.translate("serialinterface.button.openport"));
    							openButton.setIcon(new ImageIcon("images/serial.gif"));
    							setSettingsEnabled(true);
    							MainFrame.getInstance().setMainSerialPort((SerialPort)null);    							
    						} else {
    							if (showmessages) new MessageDialog("Serial Interface: Can't close port");        							
    						}        				
    					} else {
							openButton.setText(Translator.translate("serialinterface.button.openport"));
							openButton.setIcon(new ImageIcon("images/serial.gif"));
							setSettingsEnabled(true);
    					}    					
    				} catch (Exception e) {
    					// If closing throws, the port reference is dropped anyway, so the next
    					// open starts with a new SerialPort.
    					if (showmessages) new MessageDialog("Can't close Port. Maybe the device is disconnected. Try to close...");
						MainFrame.getInstance().setMainSerialPort((SerialPort)null);    							
    				}
    				return  "";
    			}
    			
    			@Override
    			protected void done()  {
       				openButton.setText(Translator.translate("serialinterface.button.openport"));
    				openButton.setIcon(new ImageIcon("images/serial.gif"));
    				setSettingsEnabled(true);
					MainFrame.getInstance().setMainSerialPort((SerialPort)null);    							
    			}

				@Override
				protected Object doInBackground() throws Exception {
					// doInBackground on the raw SwingWorker only forwards to closeInBackground.
					return closeInBackground();
				}    		
    		};
    		worker.execute();
    	} catch (Exception e1) {
    	}	
	}

	@Override
	public void addEntry(final int event, final String message) {		
	    // Only event 40 is handled and message is ignored; the toggle runs on a worker thread with
	    // dialogs suppressed.
	    if (event == 40) {
	    	
			System.out.println("Servlet -> Open/Close Serial Interface");

			try {
				
				SwingWorker<String, Void> worker  =  new  SwingWorker()  {
					
					protected  String toggleInBackground()  {
						
						togglePort(false, true);
						
						return  "";
					}
					
					@Override
					protected  void  done()  {
						
					}

					@Override
					protected Object doInBackground() throws Exception {
						
						return toggleInBackground();
					}
					
				};

				worker.execute();
				
			} catch (Exception e1) {
			}	
	    	
	    }
	}

	@Override
	public void clearEntries() {
		
		// Registers this panel under event 40 in MainFrame's listener map, which is how addEntry
		// is reached; it is called once, from the constructor.
		MainFrame.getInstance().getListeners().put(40, this);
		
	}
}
