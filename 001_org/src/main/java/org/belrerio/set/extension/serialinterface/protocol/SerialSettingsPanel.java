/*
 * Builds the serial port controls, writes every selection through to MainFrame, and opens or
 * closes the shared interface port. The constructor creates the combos with their listeners, then
 * loads the stored baud rate, data bits, stop bits and parity into them. The open button opens the
 * chosen port with the current settings, attaches a new SerialPacketListener and locks the
 * settings. The next click closes the port on a SwingWorker, whose done step restores the
 * controls. The port list is rescanned each time its popup opens.
 */
package org.belrerio.set.extension.serialinterface.protocol;

import com.fazecast.jSerialComm.SerialPort;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.SwingWorker;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.serial.SerialPortLookup;

public class SerialSettingsPanel extends JPanel {
	private static final long serialVersionUID = 7653183161247113519L;
	private JButton openButton;
	private JPanel buttonPanel;
	private JPanel comboPanel;
	private JComboBox versionCombo;
	private JComboBox baudRateCombo;
	private JComboBox dataBitsCombo;
	private JComboBox parityCombo;
	private JComboBox portCombo;
	private JComboBox stopBitsCombo;

	/**
	 * Creates new form SerialSettings
	 */
	public SerialSettingsPanel() {
		// initComponents must run first because loadSettings selects items in the combos it
		// creates. Their listeners already exist, so each selection that changes is written
		// straight back to MainFrame.
		initComponents();
		loadSettings();
	}

	/*
	 * Save settings
	 */
	public void saveSettings(String portName, int baudRate, int dataBits, int stopBits, int parity) {
		// Store the serial settings
		MainFrame.getInstance().setSerialBaudRate(String.valueOf(baudRate));
		// Like the baud rate, these values are stored as decimal text. loadSettings reads stop
		// bits back through toStopBitValue and parity as a combo index, so callers must pass a
		// stop bit code of 1, 3 or 2 and a parity of 0 to 4.
		MainFrame.getInstance().setSerialDataBits(String.valueOf(dataBits));
		MainFrame.getInstance().setSerialStopBits(String.valueOf(stopBits));
		MainFrame.getInstance().setSerialParity(String.valueOf(parity));
	}

	/*
	 * Load stored settings
	 */
	private void loadSettings() {
		// Baud rate and data bits are stored as the same text the combos list. A value that is not
		// in the list leaves the current selection unchanged.
		baudRateCombo.setSelectedItem(MainFrame.getInstance().getSerialBaudRate());
		dataBitsCombo.setSelectedItem(MainFrame.getInstance().getSerialDataBits());
		// Turns the stored code into display text. Code "3" becomes 1.5 and shows as "1.5", and
		// code "2" becomes 2.0 and shows as "2". An unknown code becomes 0, whose text "0" is not
		// listed.
		double stopBitValue = toStopBitValue(MainFrame.getInstance().getSerialStopBits());
		// Whole values are listed without a decimal part
		stopBitsCombo.setSelectedItem(stopBitValue == Math.rint(stopBitValue) ? "" + (int) stopBitValue : "" + stopBitValue);
		// The stored parity is parsed from text as a combo index, so it must be a number from 0 to
		// 4 to match the five entries.
		parityCombo.setSelectedIndex(Integer.valueOf(MainFrame.getInstance().getSerialParity()));
	}

	/**
	 * Used while a port is open. It locks every setting, including the port and version choice,
	 * but leaves the button usable so the port can be closed.
	 */
	private void setSettingsEnabled(boolean value) {
		baudRateCombo.setEnabled(value);
		dataBitsCombo.setEnabled(value);
		stopBitsCombo.setEnabled(value);
		parityCombo.setEnabled(value);
		portCombo.setEnabled(value);
		versionCombo.setEnabled(value);
	}

	/**
	 * Used by refreshPorts. Unlike setSettingsEnabled, it covers the open button and leaves the
	 * port combo enabled, so with no ports found the popup can still be opened to rescan.
	 */
	private void setControlsEnabled(boolean value) {
		baudRateCombo.setEnabled(value);
		dataBitsCombo.setEnabled(value);
		stopBitsCombo.setEnabled(value);
		parityCombo.setEnabled(value);
		openButton.setEnabled(value);
		versionCombo.setEnabled(value);
	}

	public void setControlsFocusable(boolean value) {
		openButton.setFocusable(value);
		baudRateCombo.setFocusable(value);
		dataBitsCombo.setFocusable(value);
		stopBitsCombo.setFocusable(value);
		parityCombo.setFocusable(value);
		portCombo.setFocusable(value);
		versionCombo.setFocusable(value);
	}

	// Maps the displayed stop bits to the stored code
	private int toStopBitCode(String stopBit) {
		// Maps "1" to 1, "1.5" to 3, "2" to 2 and anything else to 0. toStopBitValue reverses
		// this, so "1.5" survives a save and load as code 3.
		if (stopBit.equals("1"))
			return 1;
		if (stopBit.equals("1.5"))
			return 3;
		if (stopBit.equals("2"))
			return 2;
		return 0;
	}

	// Maps the displayed stop bits to the serial library constant
	private int toLibraryStopBits(String stopBit) {
		// Any text other than "1.5" or "2", including "1", gives one stop bit. This value goes to
		// the port, while the stored code comes from toStopBitCode.
		if (stopBit.equals("1.5"))
			return SerialPort.ONE_POINT_FIVE_STOP_BITS;
		if (stopBit.equals("2"))
			return SerialPort.TWO_STOP_BITS;
		return SerialPort.ONE_STOP_BIT;
	}

	// Maps the stored code back to the stop bits
	private double toStopBitValue(String stopBit) {
		if (stopBit.equals("1"))
			return 1;
		if (stopBit.equals("3"))
			return 1.5;
		if (stopBit.equals("2"))
			return 2;
		return 0;
	}

	private void initComponents() {
		buttonPanel = new JPanel();
		comboPanel = new JPanel();
		openButton = new JButton();
		openButton.setText(Translator.translate("serialinterface.button.openport"));
		openButton.setIcon(new ImageIcon("images/serial.gif"));
		openButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// The label must be read before onOpenButtonClicked, which sets it to "Close" on
				// success. The start sequence is then scheduled only for a click that actually
				// opened the port.
				boolean opening = openButton.getText().equals(Translator.translate("serialinterface.button.openport"));
				onOpenButtonClicked(evt);
				if (opening && MainFrame.getInstance().isItfSerialPortOpen()) {
					SerialInterfaceHandler.scheduleStartSequence(true);
				}
			}
		});
		buttonPanel.add(openButton);
		add(buttonPanel);

		versionCombo = new JComboBox();
		versionCombo.setModel(new DefaultComboBoxModel<String>(new String[] { "V1", "V2" }));
		// Choosing V2 (index 1) selects 9600 baud and anything else selects 1000000. The baud rate
		// is stored here and again by the baud combo's own listener. Item listeners run for both
		// the deselected and the selected item, and each run reads the current selection, so the
		// stored values come out the same.
		versionCombo.addItemListener(e -> {
			MainFrame.getInstance().setClickerVersion("" + versionCombo.getSelectedItem().toString());
			if (versionCombo.getSelectedIndex() == 1) {
				baudRateCombo.setSelectedItem("9600");
			} else {
				baudRateCombo.setSelectedItem("1000000");
			}
			MainFrame.getInstance().setSerialBaudRate(baudRateCombo.getSelectedItem().toString());
		});

		baudRateCombo = new JComboBox();
		baudRateCombo.setModel(new DefaultComboBoxModel<String>(new String[] { "110", "300", "600", "1200", "4800",
				"9600", "14400", "19200", "38400", "57600", "115200", "1000000" }));
		baudRateCombo.addItemListener(e -> {
			MainFrame.getInstance().setSerialBaudRate(baudRateCombo.getSelectedItem().toString());
		});

		dataBitsCombo = new JComboBox();
		dataBitsCombo.setModel(new DefaultComboBoxModel<String>(new String[] { "5", "6", "7", "8" }));
		dataBitsCombo.addItemListener(e -> {
			MainFrame.getInstance().setSerialDataBits(dataBitsCombo.getSelectedItem().toString());
		});

		stopBitsCombo = new JComboBox();
		stopBitsCombo.setModel(new DefaultComboBoxModel<String>(new String[] { "1", "1.5", "2" }));
		// The displayed text is stored as a code through toStopBitCode; for example, "1.5" is
		// stored as "3".
		stopBitsCombo.addItemListener(e -> {
			String stop = stopBitsCombo.getSelectedItem().toString();
			MainFrame.getInstance().setSerialStopBits("" + toStopBitCode(stop));
		});

		parityCombo = new JComboBox();
		parityCombo.setModel(new DefaultComboBoxModel<String>(new String[] { "None", "Odd", "Even", "Mark", "Space" }));
		// The index is stored and later passed to the port as its parity, so this list order must
		// follow the library's parity constants: none, odd, even, mark, space.
		parityCombo.addItemListener(e -> {
			MainFrame.getInstance().setSerialParity("" + parityCombo.getSelectedIndex());
		});

		portCombo = new JComboBox();
		// The stored name is read before refreshPorts repopulates the combo. It is reselected if
		// that port is still present; otherwise the first port is chosen.
		String loadedPortName = MainFrame.getInstance().getSerialPortName();
		refreshPorts();
		if (portCombo.isEnabled() && portCombo.getItemCount() > 0) {
			int loadedPortIndex = findPortIndex(loadedPortName);
			if (loadedPortIndex != -1) {
				portCombo.setSelectedIndex(loadedPortIndex);
			} else {
				portCombo.setSelectedIndex(0);
			}
		}
		portCombo.addPopupMenuListener(new PopupMenuListener() {
			@Override
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				// Keeps the user's current choice across the rescan when that port still exists,
				// and falls back to the first port otherwise.
				String loadedPortName = (String) portCombo.getSelectedItem();
				refreshPorts();
				if (portCombo.isEnabled() && portCombo.getItemCount() > 0 && loadedPortName != null) {
					int loadedPortIndex = findPortIndex(loadedPortName);
					if (loadedPortIndex != -1) {
						portCombo.setSelectedIndex(loadedPortIndex);
					} else {
						portCombo.setSelectedIndex(0);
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
		// This listener is added after the initial fill so that building the list does not
		// overwrite the stored port name. A rescan empties the combo first, which fires an event
		// with nothing selected; that is why the null check is needed.
		portCombo.addItemListener(e -> {
			if (portCombo.getSelectedItem() != null) {
				MainFrame.getInstance().setSerialPortName(portCombo.getSelectedItem().toString());
			}
		});

		comboPanel.add(versionCombo);
		comboPanel.add(portCombo);
		comboPanel.add(baudRateCombo);
		comboPanel.add(dataBitsCombo);
		comboPanel.add(stopBitsCombo);
		comboPanel.add(parityCombo);
		add(comboPanel);
	}

	/**
	 * Matches the name exactly and case-sensitively; a null name or a port that is gone gives -1.
	 */
	private int findPortIndex(String loadedPortName) {
		if (portCombo != null) {
			DefaultComboBoxModel model = (DefaultComboBoxModel) portCombo.getModel();
			for (int i = 0; i < model.getSize(); i++) {
				String element = (String) model.getElementAt(i);
				if (element.equals(loadedPortName)) {
					return i;
				}
			}
			return -1;
		}
		return -1;
	}

	/**
	 * Lists each port found by SerialPortLookup under its system name. Whether any port was found
	 * then decides, through setControlsEnabled, whether the button and settings are usable.
	 */
	private void refreshPorts() {
		if (portCombo != null) {
			SerialPort ports[] = SerialPortLookup.getAvailablePorts();
			portCombo.removeAllItems();
			for (SerialPort port : ports)
				portCombo.addItem(port.getSystemPortName());
		}
		if (portCombo.getItemCount() > 0) {
			setControlsEnabled(true);
		} else {
			setControlsEnabled(false);
		}
	}

	/**
	 * The button label acts as the state. The translated open text means the port is closed, and
	 * "Close", set after a successful open, sends the next click to the close branch. Exceptions
	 * in either branch are swallowed.
	 */
	private void onOpenButtonClicked(ActionEvent evt) {
		// Open
		if (openButton.getText().equals(Translator.translate("serialinterface.button.openport"))
				&& portCombo.getSelectedIndex() != -1) {
			try {
				// A SerialPort object is created only when MainFrame holds none. Closing clears
				// it, so the next open builds one for whichever port is selected then.
				if (MainFrame.getInstance().getItfSerialPort() == null) {
					MainFrame.getInstance().setItfSerialPort(SerialPort.getCommPort((String) portCombo.getSelectedItem()));
					System.out.println("Create new Serial port " + portCombo.getSelectedItem().toString());
				}
				// A port that is already open is reported as in use and closed rather than
				// reconfigured.
				if (MainFrame.getInstance().isItfSerialPortOpen() == false) {
					if (MainFrame.getInstance().getItfSerialPort().openPort()) {
						// Settings are applied only after openPort succeeds. The clicker version
						// is committed here too, so the listener's start and end bytes match the
						// version chosen in the combo.
						MainFrame.getInstance().setClickerVersion("" + versionCombo.getSelectedItem().toString());
						int br = Integer.valueOf((String) baudRateCombo.getSelectedItem());
						int db = Integer.valueOf((String) dataBitsCombo.getSelectedItem());
						int sb = toLibraryStopBits((String) stopBitsCombo.getSelectedItem());
						int pa = parityCombo.getSelectedIndex();
						MainFrame.getInstance().getItfSerialPort().setComPortParameters(br, // baudRate,
								db, // dataBits,
								sb, // stopBits,
								pa); // parity

						// Mode 0 with zero timeouts is the library's non-blocking mode; incoming
						// data is handled by the listener added below.
						MainFrame.getInstance().getItfSerialPort().setComPortTimeouts(0, 0, 0);

						System.out.println("Serial port opened: " + (String) portCombo.getSelectedItem() + ", Baudrate: "
								+ br + ", DataBits: " + db + ", StopBits: " + (String) stopBitsCombo.getSelectedItem()
								+ ", Parity: " + (String) parityCombo.getSelectedItem());

						openButton.setText("Close");
						openButton.setIcon(new ImageIcon("images/serial-close.gif"));

						// Each successful open adds a new listener, so its receive buffer starts
						// empty.
						MainFrame.getInstance().getItfSerialPort().addDataListener(new SerialPacketListener());

						setSettingsEnabled(false);
					} else {
						// A failed open still goes through closePortAsync, so done() resets the
						// button and clears the port object.
						new MessageDialog("Can't open port. Maybe port in use.");
						closePortAsync();
					}
				} else {
					new MessageDialog("Can't open port. Maybe port in use.");
					closePortAsync();
				}
			} catch (Exception e) {
			}
		} else {
			// Close!
			try {
				closePortAsync();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * doInBackground closes the port on a worker thread. Then done(), on the event thread,
	 * restores the open label and icon, re-enables the settings and clears MainFrame's port, even
	 * when closing failed or threw.
	 */
	private void closePortAsync() {
		try {
			new SwingWorker<String, String>() {
				protected String closePortInBackground() {
					try {
						// If the port is no longer open, only the button and the settings are
						// reset here.
						if (MainFrame.getInstance().isItfSerialPortOpen()) {
							if (MainFrame.getInstance().getItfSerialPort().closePort()) {
								System.out.println("Serial Interface: "
										+ MainFrame.getInstance().getItfSerialPort().getSystemPortName() + " closed");
								MainFrame.getInstance().getLogger().info("Serial Interface: "
										+ MainFrame.getInstance().getItfSerialPort().getSystemPortName() + " closed");
								openButton.setText(Translator.translate("serialinterface.button.openport"));
								openButton.setIcon(new ImageIcon("images/serial.gif"));
								setSettingsEnabled(true);
								MainFrame.getInstance().setItfSerialPort((SerialPort) null);
							} else {
								new MessageDialog("Serial Interface: Can't close port");
							}
						} else {
							openButton.setText(Translator.translate("serialinterface.button.openport"));
							openButton.setIcon(new ImageIcon("images/serial.gif"));
							setSettingsEnabled(true);
						}
					} catch (Exception ex) {
						new MessageDialog("Can't close Port. Maybe the device is disconnected. Try to close...");
						MainFrame.getInstance().setItfSerialPort((SerialPort) null);
					}
					return "";
				}

				@Override
				protected void done() {
					openButton.setText(Translator.translate("serialinterface.button.openport"));
					openButton.setIcon(new ImageIcon("images/serial.gif"));
					setSettingsEnabled(true);
					MainFrame.getInstance().setItfSerialPort((SerialPort) null);
				}

				@Override
				protected String doInBackground() throws Exception {
					return closePortInBackground();
				}
			}.execute();
		} catch (Exception e1) {
		}
	}

}
