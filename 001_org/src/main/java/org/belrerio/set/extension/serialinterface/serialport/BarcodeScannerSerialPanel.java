/*
 * Swing panel that lets the user choose, open and close the secondary serial port held by
 * MainFrame, send a typed command through it, and set the scanner beep-on-error option. The
 * constructor builds the controls first and only then loads the stored values, so the item
 * listeners already exist and every selection that loadSettings makes is written back to
 * AppSettings and saved. Stop bits are stored as a code (1, 3 for 1.5, 2) and converted both ways
 * by stopBitsToCode and stopBitsToValue. Whether the open button opens or closes is decided by its
 * text, which opening sets to "Close" and closing resets. Closing runs in a SwingWorker.
 */
package org.belrerio.set.extension.serialinterface.serialport;

import com.fazecast.jSerialComm.SerialPort;
import com.github.lgooddatepicker.zinternaltools.WrapLayout;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.serial.SerialPortLookup;

public class BarcodeScannerSerialPanel extends JPanel {

	private static final long serialVersionUID = -5504210421977484487L;

	private JButton openButton;
	private JPanel commandPanel;
	private JPanel portPanel;

	private JComboBox baudRateBox;
	private JComboBox dataBitsBox;
	private JComboBox parityBox;
	private JComboBox portBox;
	private JComboBox scannerBox;
	private JComboBox stopBitsBox;

	private JTextField commandField;
	private JButton sendButton;
	private JCheckBox beepCheckBox;
	
	
	public BarcodeScannerSerialPanel() {
		buildUi();
		loadSettings();
	}

	/**
	 * Only sets the values in AppSettings; it does not call AppSettings.saveSettings(), which the
	 * listeners in buildUi call. stopBits must be the stored code (1, 3 for 1.5, 2) and parity the
	 * list index 0..4, or loadSettings cannot read them back.
	 */
	public void saveSettings(String portName, int baudRate, int dataBits, int stopBits, int parity) {
		AppSettings.setSerialPortName(portName);
		AppSettings.setSerialBaudRate(String.valueOf(baudRate));
		AppSettings.setSerialDataBits(String.valueOf(dataBits));
		AppSettings.setSerialStopBits(String.valueOf(stopBits));
		AppSettings.setSerialParity(String.valueOf(parity));		
	}

	private void loadSettings() {
		// setSelectedItem on these non-editable boxes selects only a value that is in the list, so
		// an unknown stored rate or bit count leaves the selection unchanged. A change of
		// selection fires the item listener, which saves the value again.
		baudRateBox.setSelectedItem(AppSettings.getSerialBaudRate());
		dataBitsBox.setSelectedItem(AppSettings.getSerialDataBits());
		// The stored stop bits are a code, so "3" becomes 1.5 and then "1.5" to match the list
		// item. An unknown code gives "0", which is not in the list, so the selection stays
		// unchanged.
		double stopBitsValue = stopBitsToValue(AppSettings.getSerialStopBits());
		stopBitsBox.setSelectedItem(stopBitsValue % 1 == 0 ? ""+(int) stopBitsValue : ""+stopBitsValue);
		// A stored parity that is not a number throws NumberFormatException out of the
		// constructor. An index outside 0..4 makes setSelectedIndex throw
		// IllegalArgumentException.
		parityBox.setSelectedIndex(Integer.valueOf(AppSettings.getSerialParity()));		
	}

	/**
	 * Locks or unlocks the port parameters and the port box while a port is open. The open button
	 * is left alone so the port can still be closed.
	 */
	private void setPortControlsEnabled(boolean value) {
		baudRateBox.setEnabled(value);
		dataBitsBox.setEnabled(value);
		stopBitsBox.setEnabled(value);
		parityBox.setEnabled(value);
		portBox.setEnabled(value);
	}

	/**
	 * Used by refreshPortList: with no ports found, the parameters and the open button are
	 * disabled, but the port box is not.
	 */
	private void setSettingsEnabled(boolean value) {
		baudRateBox.setEnabled(value);
		dataBitsBox.setEnabled(value);
		stopBitsBox.setEnabled(value);
		parityBox.setEnabled(value);
		openButton.setEnabled(value);
	}

	/**
	 * Covers the buttons and combo boxes only; the command field and the beep checkbox keep their
	 * focusability.
	 */
	public void setControlsFocusable(boolean value) {
		openButton.setFocusable(value);
		baudRateBox.setFocusable(value);
		dataBitsBox.setFocusable(value);
		stopBitsBox.setFocusable(value);
		parityBox.setFocusable(value);
		portBox.setFocusable(value);
		scannerBox.setFocusable(value);
		sendButton.setFocusable(value);
	}

	/**
	 * Turns a list item into the stored code. For example "1.5" gives 3, not 1.5, which is what
	 * loadSettings expects to read back.
	 */
	private int stopBitsToCode(String stopBit) {
		if (stopBit.equals("1")) {
			return 1;
		}

		if (stopBit.equals("1.5")) {
			return 3;
		}

		if (stopBit.equals("2")) {
			return 2;
		}

		// failsafe default return
		return 0;
	}

	/**
	 * Reverse of stopBitsToCode, from stored code to number. For example "3" gives 1.5.
	 */
	private double stopBitsToValue(String stopBit) {
		if (stopBit.equals("1")) {
			return 1.0;
		}

		if (stopBit.equals("3")) {
			return 1.5;
		}

		if (stopBit.equals("2")) {
			return 2.0;
		}

		// failsafe default return
		return 0;
	}
	
	private void buildUi() {
		this.setLayout(new BorderLayout());

		JPanel panel1 = new JPanel();
		JPanel panel2 = new JPanel();

		panel1.setLayout(new BorderLayout());

		portPanel = new JPanel();
		commandPanel = new JPanel();

		// serial settings
		openButton = new JButton();
		openButton.setText(Translator.translate("serialinterface.button.openport"));
		openButton.setIcon(new ImageIcon("images/serial.gif"));
		openButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				onOpenButtonClicked(evt);
			}
		});
		portPanel.add(openButton);

		baudRateBox = new JComboBox();
		baudRateBox.setModel(new DefaultComboBoxModel(new String[] { "110", "300", "600", "1200", "4800", "9600",
				"14400", "19200", "38400", "57600", "115200" }));
		// An ItemListener fires for both the deselected and the selected item, so a change saves
		// twice. Both writes use getSelectedItem(), which is already the new value.
		baudRateBox.addItemListener(e -> {
			AppSettings.setSerialBaudRate(baudRateBox.getSelectedItem().toString());
			AppSettings.saveSettings();
		});

		dataBitsBox = new JComboBox();
		dataBitsBox.setModel(new DefaultComboBoxModel(new String[] { "5", "6", "7", "8" }));
		dataBitsBox.addItemListener(e -> {
			AppSettings.setSerialDataBits(dataBitsBox.getSelectedItem().toString());
			AppSettings.saveSettings();
		});

		stopBitsBox = new JComboBox();
		stopBitsBox.setModel(new DefaultComboBoxModel(new String[] { "1", "1.5", "2" }));
		stopBitsBox.addItemListener(e -> {
			String stop = stopBitsBox.getSelectedItem().toString();
			// Stores the code, not the text. For example, choosing "1.5" stores "3".
			AppSettings.setSerialStopBits(""+stopBitsToCode(stop));
			AppSettings.saveSettings();
		});

		parityBox = new JComboBox();
		parityBox.setModel(new DefaultComboBoxModel(new String[] { "None", "Odd", "Even", "Mark", "Space" }));
		parityBox.addItemListener(e -> {
			// Stores the list index, so the item order None, Odd, Even, Mark, Space defines the
			// stored number and the parity passed on opening.
			AppSettings.setSerialParity(""+parityBox.getSelectedIndex());
			AppSettings.saveSettings();
		});
	
		
		portBox = new JComboBox<>();

		// save the loaded port name                                    
	    String loadedPortName = AppSettings.getSerialPortName();        

	    // get a list of all available serial ports                 
	    refreshPortList();                                                  
		// The portBox item listener is attached later, so this first selection is not saved to
		// AppSettings.
		if (portBox.isEnabled() && portBox.getItemCount() > 0) {            
	        // There is at least one selectable port. See if the loaded   
	        // port name is in the list and make it the default if so.    
	        int loadedPortIndex = findPortIndex(loadedPortName);           
	        if (loadedPortIndex != -1) {                                   
	            // The loaded port name is in the list. Select that port.    
	        	portBox.setSelectedIndex(loadedPortIndex);                   
	        } else {                                                       
	            // The loaded port name was not found in the list, just    
	            // use the first port in the list for the default.         
	        	portBox.setSelectedIndex(0);                                 
	        }                                                              
	    }                                                              
		
		// Rebuilds the port list each time the drop-down opens, so ports plugged in later appear.
		// The current choice is read before the rebuild because removeAllItems clears it.
		portBox.addPopupMenuListener(new PopupMenuListener() {

			@Override
		    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {              
		        // refresh the list of available serial ports               
				String loadedPortName = (String)portBox.getSelectedItem();    
				refreshPortList();                                              
				// With a null previous selection (the box was empty), nothing is reselected, and
				// the first item that addItem added stays selected.
				if (portBox.isEnabled() && portBox.getItemCount() > 0 && loadedPortName != null) {           
					// There is at least one selectable port. See if the loaded
		            // port name is in the list and make it the default if so. 
		            int loadedPortIndex = findPortIndex(loadedPortName);        
		            if (loadedPortIndex != -1) {                                
		                // The loaded port name is in the list. Select that port. 
		            	portBox.setSelectedIndex(loadedPortIndex);                
		            } else {                                                    
		                // The loaded port name was not found in the list, just 
		                // use the first port in the list for the default.      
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
			// removeAllItems in refreshPortList leaves the selection null and fires this listener.
			// The null check keeps a null name from being stored.
			if (portBox.getSelectedItem() != null) {
				AppSettings.setSerialPortName(portBox.getSelectedItem().toString());
				AppSettings.saveSettings();
			}
		});
	
		portPanel.add(portBox);
		portPanel.add(baudRateBox);
		portPanel.add(dataBitsBox);
		portPanel.add(stopBitsBox);
		portPanel.add(parityBox);

		panel1.add(portPanel, BorderLayout.CENTER);

		commandField = new JTextField(30);
		commandPanel.setLayout(new WrapLayout());
		commandPanel.add(new JLabel("Custom Command"));
		commandPanel.add(commandField);

		sendButton = new JButton();
		sendButton.setText("Send Command");
		sendButton.setIcon(new ImageIcon("images/serial.gif"));
		sendButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				// Sends the trimmed text as-is, encoded with the platform default charset and with
				// no line terminator added. If the text is blank or the port is not open, a dialog
				// is shown instead.
				if (org.belrerio.set.main.MainFrame.getInstance().isSecondarySerialPortOpen()
						&& !commandField.getText().trim().equals("")) {
					String cmd = commandField.getText().trim();
					byte[] cmdBytes = cmd.getBytes();
					org.belrerio.set.main.MainFrame.getInstance().getSecondarySerialPort().writeBytes(cmdBytes, cmdBytes.length);
				} else {
					new MessageDialog("Port not open or command empty!");
				}

			}

		});

		commandPanel.add(sendButton);

		panel1.setBorder(new TitledBorder(null, "COM Port - " + Translator.translate("system.settings"),
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));

		panel1.add(commandPanel, BorderLayout.SOUTH);

		this.add(panel1, BorderLayout.CENTER);

		panel2 = new JPanel();

		beepCheckBox = new JCheckBox();
		scannerBox = new JComboBox<>();

		scannerBox.addItem("Datalogic");
		// Only "Datalogic" is in the list, so a stored manufacturer with any other name is not
		// selected. The listener below is attached afterwards, so this initial selection is not
		// saved.
		if (!AppSettings.getScannerManufacturer().equals(""))
			scannerBox.setSelectedItem(AppSettings.getScannerManufacturer());

		scannerBox.addItemListener(e -> {
			if (scannerBox.getSelectedItem() != null) {
				AppSettings.setScannerManufacturer(scannerBox.getSelectedItem().toString());
				AppSettings.saveSettings();
			}
		});

		beepCheckBox.setText("Enable Scanner beep on error");
		// A ChangeListener on a checkbox fires on every change of the button model, including
		// hover and press, so it sets and saves these settings more often than on a toggle alone.
		beepCheckBox.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				if (beepCheckBox.isSelected()) {
					AppSettings.setScannerBeepOnError("true");
					scannerBox.setEnabled(true);
					AppSettings.setScannerManufacturer(scannerBox.getSelectedItem().toString());
				} else {
					AppSettings.setScannerBeepOnError("false");
					scannerBox.setEnabled(false);
				}
				AppSettings.saveSettings();
			}
		});
		// Runs after the listener is attached, so a stored "true" fires it once and enables the
		// scanner box. A stored "false" matches the default state, so no event fires.
		beepCheckBox.setSelected(AppSettings.getScannerBeepOnError().equals("true") ? true : false);

		panel2.add(beepCheckBox);
		panel2.add(scannerBox);

		this.add(panel2, BorderLayout.SOUTH);

	}

	/**
	 * Linear search of the port names, returning the index of the first exact match. It returns -1
	 * when the name is absent or there is no port box. The cast holds because portBox was created
	 * with the default model.
	 */
	private int findPortIndex(String loadedPortName) {                
        if (portBox != null) {                                   
            // Search the serial port ComboBox list for this name. 
        	DefaultComboBoxModel model = (DefaultComboBoxModel)portBox.getModel(); 
            for (int i = 0; i < model.getSize(); i++) {                
                String element = (String)model.getElementAt(i);     
                if (element.equals(loadedPortName)) {                 
                    // The loaded port name was found in the list.     
                    return i;                                           
                }                                                     
            }                                                         
            return -1;                                                
        } else {                                                      
            // The serial port selection box is not in use.            
            return -1;                                                
        }                                                             
    }                     
	
	/*
	 * Refresh List
	 */
	private void refreshPortList() {
		if (portBox != null) {

			// Each refresh discards the old items and lists the system names of the ports found
			// now. The enabled state below follows whether any were found.
			SerialPort[] ports = SerialPortLookup.getAvailablePorts();
			portBox.removeAllItems();
			for (SerialPort port : ports) {
				portBox.addItem(port.getSystemPortName());
			}
		}

		if (portBox.getItemCount() > 0) {
			setSettingsEnabled(true);
		} else {
			setSettingsEnabled(false);
		}
	}

	// open port
	private void onOpenButtonClicked(ActionEvent evt) {
		if (openButton.getText().equals(Translator.translate("serialinterface.button.openport"))
				&& portBox.getSelectedIndex() != -1) {
			try {

				// A new SerialPort is made from the selected name only when none is held. Closing
				// sets the held port to null, so the next open uses the current selection.
				if (org.belrerio.set.main.MainFrame.getInstance().getSecondarySerialPort() == null) {
					MainFrame.getInstance().setSecondarySerialPort(SerialPort.getCommPort((String) portBox.getSelectedItem()));
					System.out.println("Create new Serial port " + portBox.getSelectedItem().toString());
				}

				if (!MainFrame.getInstance().isSecondarySerialPortOpen()) {

					if (MainFrame.getInstance().getSecondarySerialPort().openPort()) {

						int br = Integer.valueOf((String) baudRateBox.getSelectedItem());
						int db = Integer.valueOf((String) dataBitsBox.getSelectedItem());
						String sbText = (String) stopBitsBox.getSelectedItem();
						// The stored codes (3 for 1.5, 2 for 2) are not jSerialComm's stop-bit
						// constants, so these two texts map directly to the library constants. "1"
						// falls through to stopBitsToCode and gives 1.
						int sb = sbText.equals("1.5") ? SerialPort.ONE_POINT_FIVE_STOP_BITS
								: sbText.equals("2") ? SerialPort.TWO_STOP_BITS : stopBitsToCode(sbText);
						// The parity index goes to the library unchanged; the list order matches
						// jSerialComm's parity constants 0 to 4.
						int pa = parityBox.getSelectedIndex();

						MainFrame.getInstance().getSecondarySerialPort().setComPortParameters(br, db, sb, pa);
						// With non-blocking timeouts, reads return at once with whatever bytes are
						// available.
						MainFrame.getInstance().getSecondarySerialPort().setComPortTimeouts(SerialPort.TIMEOUT_NONBLOCKING, 0, 0);

						System.out.println("Serial port opened: " + (String) portBox.getSelectedItem() + ", Baudrate: "
								+ br + ", DataBits: " + db + ", StopBits: "
								+ (String) stopBitsBox.getSelectedItem() + ", Parity: "
								+ (String) parityBox.getSelectedItem());

						openButton.setText("Close");
						openButton.setIcon(new ImageIcon("images/serial-close.gif"));

						// The listener is registered only after a successful open and
						// configuration, on the port object created for this open.
						MainFrame.getInstance().getSecondarySerialPort().addDataListener(new SerialDataListener());

						// Freezes the parameters while the port is open; they are re-enabled by
						// closePort2.
						setPortControlsEnabled(false);

					} else {
						new MessageDialog("Can't open port. Maybe port in use.");
						// A failed open goes through closePort2 as well, whose done() resets the
						// button and clears the held port. The next attempt then starts from a new
						// port object.
						closePort2();

					}
				} else {
					new MessageDialog("Can't open port. Maybe port in use.");
					closePort2();

				}
			} catch (Exception ex) {
			}
		} else {
			// Close Port
			try {
				closePort2();
			} catch (Exception e) {
			}

		}
	}

	private void closePort2() {

		try {

			// done() runs on the event thread after doInBackground returns or throws. It always
			// resets the button, re-enables the controls and clears the held port, whatever the
			// close reported.
			new SwingWorker() {

				protected String closePortInBackground() {
					try {
						if (MainFrame.getInstance().isSecondarySerialPortOpen()) {

							if (MainFrame.getInstance().getSecondarySerialPort().closePort()) {
								
								System.out.println("Serial Interface: " + MainFrame.getInstance().getSecondarySerialPort().getSystemPortName() + " closed");
								MainFrame.getInstance().getLogger().info("Serial Interface: " + MainFrame.getInstance().getSecondarySerialPort().getSystemPortName() + " closed");

								openButton.setText(Translator.translate("serialinterface.button.openport"));
								openButton.setIcon(new ImageIcon("images/serial.gif"));
								setPortControlsEnabled(true);

								// Clearing the held port makes the next open create a new
								// SerialPort from the name selected at that time.
								MainFrame.getInstance().setSecondarySerialPort((SerialPort) null); // empty port
							} else {
								new MessageDialog("Serial Interface: " + "Can't close port");

							}
						} else {
							// not open
							openButton.setText(Translator.translate("serialinterface.button.openport"));
							openButton.setIcon(new ImageIcon("images/serial.gif"));
							setPortControlsEnabled(true);
						}

					} catch (Exception e) {
						// Reached, for example, when the device was unplugged. The held port is
						// dropped so a later open starts fresh.
						new MessageDialog("Can't close Port. Maybe the device is disconnected. Try to close...");
						MainFrame.getInstance().setSecondarySerialPort((SerialPort) null);
					}

					return "";
				}

				@Override
				protected void done() {
					
					openButton.setText(Translator.translate("serialinterface.button.openport"));
					openButton.setIcon(new ImageIcon("images/serial.gif"));
					setPortControlsEnabled(true);
					MainFrame.getInstance().setSecondarySerialPort((SerialPort) null);
				}

				@Override
				protected Object doInBackground() throws Exception {
					return closePortInBackground();
				}

			}.execute();

		} catch (Exception e) {
		}

	}

}
