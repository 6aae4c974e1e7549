/*
 * Swing panel for choosing a serial port and its line settings, opening or closing the clicker
 * port that MainFrame holds, and picking an input mode. Every combo box writes its choice to
 * AppSettings and saves at once. The constructor has to run buildLayout before loadSettings,
 * because loadSettings selects values in boxes that buildLayout creates. togglePort opens the port
 * when the button is pressed, or on a background SwingWorker when addEntry gets event 41; it
 * attaches a SerialInputListener and, in WKF KUMITE mode, sends a key message and starts the
 * keep-alive timer. closePortInBackground notifies listeners, closes the port and restores the
 * button text, which togglePort reads to decide whether to open or close.
 */
package org.belrerio.set.extension.serialinterface.clicker;

import com.fazecast.jSerialComm.SerialPort;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingWorker;
import javax.swing.border.TitledBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.scoring.EntryList;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.serial.SerialPortLookup;

public class SerialPortPanel extends JPanel implements EntryList {

	private static final long serialVersionUID = -5504210421977484487L;

	/**
	 * The button text also records the port state: togglePort opens only while the text equals the
	 * translated "open port" label, and it closes otherwise.
	 */
	private JButton openButton;

	private JPanel settingsPanel;
	private JPanel portPanel;
	private JPanel modePanel;
	private JComboBox<String> baudBox;
	private JComboBox<String> dataBitsBox;
	private JComboBox<String> parityBox;
	private JComboBox<String> portBox;
	private JComboBox<String> stopBitsBox;
	/**
	 * The mode is stored as its display text, and togglePort compares that text with "WKF KUMITE",
	 * so the labels and the comparison must stay identical.
	 */
	private JComboBox<String> modeBox;

	/**
	 * Shown below the settings; it is told to reload its devices whenever the mode changes.
	 */
	private ClickerPanel statusPanel;

	/**
	 * Constructor.
	 */
	public SerialPortPanel() {
		// Setup GUI
		buildLayout();

		// Load settings
		loadSettings();

		// Listeners
		clearEntries();
	}

	/**
	 * Save Settings.
	 */
	public void saveSettings(String portName, int baudRate, int dataBits, int stopBits, int parity) {
		// Values are stored as strings. Only the setters are called here; unlike the item
		// listeners, this does not call AppSettings.saveSettings.
		AppSettings.setSerialPortName(portName);
		AppSettings.setSerialBaudRate(String.valueOf(baudRate));
		AppSettings.setSerialDataBits(String.valueOf(dataBits));
		AppSettings.setSerialStopBits(String.valueOf(stopBits));
		AppSettings.setSerialParity(String.valueOf(parity));
	}

	/**
	 * Load Settings into controls from Properties
	 */
	private void loadSettings() {
		// Load baudbox setting
		this.baudBox.setSelectedItem(AppSettings.getSerialBaudRate());

		// Load dataBitsBox setting
		this.dataBitsBox.setSelectedItem(AppSettings.getSerialDataBits());

		// Load stopBitsBox setting
		this.stopBitsBox.setSelectedItem(String.valueOf(toStopBitValue(AppSettings.getSerialStopBits())).replace(".0", ""));

		// Load parityBox setting
		this.parityBox.setSelectedIndex(Integer.valueOf(AppSettings.getSerialParity()));
	}

	/**
	 * Enable or disable all controls (port - baudBox - dataBitsBox -
	 * stopBitsBox - parityBox)
	 * 
	 * @param value
	 *            boolean
	 */
	private void setSettingsEnabled(boolean value) {
		// Used while the port is open or closed. Unlike setPortControlsEnabled, it also locks the
		// port box and leaves the open button alone, so the button can still close the port.
		baudBox.setEnabled(value);
		dataBitsBox.setEnabled(value);
		stopBitsBox.setEnabled(value);
		parityBox.setEnabled(value);
		portBox.setEnabled(value);
		if (modeBox != null)
			modeBox.setEnabled(value);
	}

	/**
	 * Used by refreshPortList when the port list changes. It leaves the port box enabled, so the
	 * list can still be refreshed when no port was found.
	 */
	private void setPortControlsEnabled(boolean value) {
		baudBox.setEnabled(value);
		dataBitsBox.setEnabled(value);
		stopBitsBox.setEnabled(value);
		parityBox.setEnabled(value);
		openButton.setEnabled(value);
		if (modeBox != null)
			modeBox.setEnabled(value);
	}

	/**
	 * Changes the focusable state of all controls.
	 * 
	 * @param f
	 *            focusable state
	 */
	public void setControlsFocusable(boolean f) {
		openButton.setFocusable(f);
		baudBox.setFocusable(f);
		dataBitsBox.setFocusable(f);
		stopBitsBox.setFocusable(f);
		parityBox.setFocusable(f);
		portBox.setFocusable(f);
		if (modeBox != null)
			modeBox.setEnabled(f);
	}

	/**
	 * Maps a stop bit label to the code stored in the settings.
	 */
	private int toStopBitCode(String stopBit) {
		// The stop bit code stored in the settings is not the
		// label: "1.5" maps to 3. Any other label gives 0.
		if (stopBit.equals("1")) {
			return 1;
		} else if (stopBit.equals("1.5")) {
			return 3;
		} else if (stopBit.equals("2")) {
			return 2;
		}
		return 0;
	}

	/**
	 * Maps a stored stop bit code back to its display value.
	 */
	private double toStopBitValue(String stopBit) {
		// Inverse of toStopBitCode for loading the settings, so a stored "3" shows as 1.5. The
		// result is a double, so the trailing ".0" is dropped before the box is selected.
		if (stopBit.equals("1")) {
			return 1.0;
		} else if (stopBit.equals("3")) {
			return 1.5;
		} else if (stopBit.equals("2")) {
			return 2.0;
		}
		// Any other stored code gives 0.0. loadSettings turns that into "0", which matches no
		// entry in the stop bit box.
		return 0.0;
	}

	/**
	 * Create GUI content.
	 */
	private void buildLayout() {

		// Main Panel
		setLayout(new BorderLayout());

		// Settings Panel
		JPanel panel1 = new JPanel();
		panel1.setLayout(new BorderLayout());

		// Settings Panel
		settingsPanel = new JPanel();
		// Two rows: the port settings row on top and the mode row below.
		settingsPanel.setLayout(new GridLayout(2, 1));

		portPanel = new JPanel();

		modePanel = new JPanel();

		openButton = new JButton();
		// togglePort compares against this same translated text, so it must be set the same way
		// everywhere the button is reset.
		openButton.setText(Translator.translate("serialinterface.button.openport"));
		openButton.setIcon(new ImageIcon("images/serial.gif"));
		openButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent evt) {
				// Both flags are true: failures show a dialog, and a press while the port is open
				// goes to the close branch.
				togglePort(true, true);
			}
		});

		baudBox = new JComboBox<>();
		// loadSettings selects by string equality, so a stored baud rate must be one of these
		// exact strings.
		baudBox.setModel(new DefaultComboBoxModel<String>(
				new String[] { "110", "300", "600", "1200", "4800", "9600", "14400", "19200", "38400", "57600", "115200" }));
		// The listeners are attached before the constructor calls loadSettings, so loading the
		// values also fires them and writes the same values back to the settings.
		baudBox.addItemListener(e -> {
			AppSettings.setSerialBaudRate(baudBox.getSelectedItem().toString());
			AppSettings.saveSettings();
		});

		dataBitsBox = new JComboBox<>();
		dataBitsBox.setModel(new DefaultComboBoxModel<String>(new String[] { "5", "6", "7", "8" }));
		dataBitsBox.addItemListener(e -> {
			AppSettings.setSerialDataBits(dataBitsBox.getSelectedItem().toString());
			AppSettings.saveSettings();
		});

		stopBitsBox = new JComboBox<>();
		// These labels are not the stored values: toStopBitCode stores "1.5" as "3", and
		// togglePort maps the label separately for the library.
		stopBitsBox.setModel(new DefaultComboBoxModel<String>(new String[] { "1", "1.5", "2" }));
		stopBitsBox.addItemListener(e -> {
			String stop = stopBitsBox.getSelectedItem().toString();
			AppSettings.setSerialStopBits("" + toStopBitCode(stop));
			AppSettings.saveSettings();
		});

		parityBox = new JComboBox<>();
		// Both the stored value and the value passed to setComPortParameters are the index in this
		// list. loadSettings restores it with setSelectedIndex, so the order must stay the same.
		parityBox.setModel(new DefaultComboBoxModel<String>(new String[] { "None", "Odd", "Even", "Mark", "Space" }));
		parityBox.addItemListener(e -> {
			AppSettings.setSerialParity("" + parityBox.getSelectedIndex());
			AppSettings.saveSettings();
		});

		portBox = new JComboBox<>();

		// last used port from the settings
		String loadedPortName = AppSettings.getSerialPortName();

		// fills up the box and tries to select the last port
		refreshPortList();
		// This falls back to the first port when the saved name is not listed. For example, a
		// saved "COM5" with only COM3 and COM4 present selects index 0, which is COM3.
		if (portBox.isEnabled() && portBox.getItemCount() > 0) {
			int loadedPortIndex = findPortIndex(loadedPortName);
			if (loadedPortIndex != -1) {
				portBox.setSelectedIndex(loadedPortIndex);
			} else {
				portBox.setSelectedIndex(0);
			}

		}

		portBox.addPopupMenuListener(new PopupMenuListener() {
			@Override
			public void popupMenuCanceled(PopupMenuEvent e) {
			}

			@Override
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			}

			// The system is scanned again each time the drop-down opens, so newly attached ports
			// appear, and the previous selection is kept by name where it still exists.
			@Override
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {

				// remember the current selection
				String loadedPortName = (String) portBox.getSelectedItem();

				// fills up the box and tries to select the last port
				refreshPortList();
				// The null check covers a box that had no selection before the refresh.
				if (portBox.isEnabled() && portBox.getItemCount() > 0 && loadedPortName != null) {
					int loadedPortIndex = findPortIndex(loadedPortName);
					if (loadedPortIndex != -1) {
						portBox.setSelectedIndex(loadedPortIndex);
					} else {
						portBox.setSelectedIndex(0);
					}

				}
			}
		});

		// This listener is added after the first fill, so the initial automatic selection does not
		// overwrite the saved port name. The null check skips events fired while refreshPortList
		// empties the box.
		portBox.addItemListener(e -> {
			if (portBox.getSelectedItem() != null) {
				AppSettings.setSerialPortName(portBox.getSelectedItem().toString());
				AppSettings.saveSettings();
			}
		});

		portPanel.add(openButton);
		portPanel.add(portBox);
		portPanel.add(baudBox);
		portPanel.add(dataBitsBox);
		portPanel.add(stopBitsBox);
		portPanel.add(parityBox);

		// Add Input source mode selection panel
		modeBox = new JComboBox<>();
		modeBox.addItem("WKF KUMITE");
		modeBox.addItem("KATA / FORMS");
		modeBox.addItem("WAKO (LC,KL,FC,K1,LK)");
		modeBox.addItem("WKF KATA (until 2022) / JJ Show");

		try {
			// An empty stored mode is replaced by "WKF KUMITE" and saved. Any exception here is
			// swallowed, and the box keeps its first item.
			if (!AppSettings.getSetWkfKataClickersWbConfigMode().equals("")) {
				modeBox.setSelectedItem(AppSettings.getSetWkfKataClickersWbConfigMode());
			} else {
				AppSettings.setSetWkfKataClickersWbConfigMode("WKF KUMITE");
				AppSettings.saveSettings();
			}
		} catch (Exception e) {
		}

		// Added after the stored mode is selected, so loading it does not trigger a save or
		// reload. statusPanel is created further down in this method, before any user can change
		// the mode.
		modeBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				AppSettings.setSetWkfKataClickersWbConfigMode("" + modeBox.getSelectedItem());
				AppSettings.saveSettings();
				statusPanel.reloadDevices();

			}
		});

		modePanel.add(new JLabel("Mode:"));
		modePanel.add(modeBox);

		settingsPanel.add(portPanel);
		settingsPanel.add(modePanel);

		panel1.add(settingsPanel, BorderLayout.CENTER);

		// Setup panel titles
		portPanel.setBorder(new TitledBorder(null, "COM Port - " + Translator.translate("system.settings"),
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
		modePanel.setBorder(new TitledBorder(null, "Mode - " + Translator.translate("system.settings"),
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));

		// Add to main panel
		add(panel1, BorderLayout.CENTER);

		// Status Panel
		statusPanel = new ClickerPanel();
		add(statusPanel, BorderLayout.SOUTH);

	}

	/**
	 * Linear search for an exact name match; returns -1 when the name is absent or the box does
	 * not exist yet. The cast relies on portBox using a DefaultComboBoxModel.
	 */
	private int findPortIndex(String loadedPortName) {
		int loadedPortIndex = -1;

		if (portBox != null) {
			@SuppressWarnings("unchecked")
			DefaultComboBoxModel<String> model = (DefaultComboBoxModel<String>) portBox.getModel();

			for (int i = 0; i < model.getSize(); i++) {
				String element = model.getElementAt(i);
				if (element.equals(loadedPortName)) {
					loadedPortIndex = i;
					return loadedPortIndex;
				}
			}
		}

		return loadedPortIndex;
	}

	private void refreshPortList() {
		if (portBox != null) {
			// The box is rebuilt from the system port names supplied by SerialPortLookup.
			SerialPort[] ports = SerialPortLookup.getAvailablePorts();

			portBox.removeAllItems();
			for (SerialPort port : ports) {
				portBox.addItem(port.getSystemPortName());
			}
		}

		// With no ports found, the open button and the line settings are disabled.
		if (portBox.getItemCount() > 0) {
			setPortControlsEnabled(true);
		} else {
			setPortControlsEnabled(false);
		}
	}

	/**
	 * Toggle Port state
	 */
	private void togglePort(boolean showmessages, boolean closeifnotopen) {

		// If "Open" is pushed and a port is selected.
		if ((openButton.getText().equals(Translator.translate("serialinterface.button.openport")))
				&& (!(portBox.getSelectedIndex() == -1))) {
			// Any exception in the open path is caught and dropped, so the button and controls
			// stay as they were.
			try {
				// Open the port for the first time
				if (MainFrame.getInstance().getClickerSerialPort() == null) {
					// The SerialPort object is created only once and kept in MainFrame. Closing
					// sets it back to null, so the next open creates a fresh one for the port
					// selected at that time.
					MainFrame.getInstance().setClickerSerialPort(SerialPort.getCommPort((String) portBox.getSelectedItem()));
					System.out.println("Create new Serial clicker WB port " + portBox.getSelectedItem().toString());
				}

				// Open port for input.
				if (!MainFrame.getInstance().isClickerSerialPortOpen()) {

					if (MainFrame.getInstance().getClickerSerialPort().openPort()) {

						// Parameter init
						int br = Integer.valueOf((String) baudBox.getSelectedItem());
						int db = Integer.valueOf((String) dataBitsBox.getSelectedItem());
						String stopLabel = (String) stopBitsBox.getSelectedItem();
						// "1.5" and "2" are mapped to the library constants. Only "1" falls
						// through to toStopBitCode, which returns 1.
						int sb = stopLabel.equals("1.5") ? SerialPort.ONE_POINT_FIVE_STOP_BITS
								: stopLabel.equals("2") ? SerialPort.TWO_STOP_BITS : toStopBitCode(stopLabel);
						int pa = parityBox.getSelectedIndex();

						// Set port params
						MainFrame.getInstance().getClickerSerialPort().setComPortParameters(br, db, sb, pa);
						// Non-blocking timeouts: incoming bytes are read through the data listener
						// attached below, not through blocking reads.
						MainFrame.getInstance().getClickerSerialPort().setComPortTimeouts(SerialPort.TIMEOUT_NONBLOCKING, 0,
								0);
						System.out.println("Serial clicker WB port opened: " + (String) portBox.getSelectedItem()
								+ ", Baudrate: " + br + ", DataBits: " + db + ", StopBits: "
								+ (String) stopBitsBox.getSelectedItem() + ", Parity: " + (String) parityBox.getSelectedItem());

						// Panel init
						openButton.setText("Close");
						openButton.setIcon(new ImageIcon("images/serial-close.gif"));
						// A new listener with an empty receive buffer is attached on each open.
						MainFrame.getInstance().getClickerSerialPort().addDataListener(new SerialInputListener());
						// The port, baud, data bits, stop bits, parity and mode are locked while
						// the port is open, so they cannot drift from the active port parameters.
						setSettingsEnabled(false);

						// Notify listeners
						MainFrame.getInstance().notifyListeners(10, "");

						// Start the associated timers.
						if (AppSettings.getSetWkfKataClickersWbConfigMode().equals("WKF KUMITE")) {
							// In WKF KUMITE mode the encrypted random key is sent in the same
							// s...#...#e framing that SerialInputListener checks on input, and
							// only then does the keep-alive timer start.
							String randomkey = ClickerProtocol.generateRandomKey();
							String encryptedkey = ClickerProtocol.encryptKey(randomkey);
							ClickerProtocol.writeLogged("s999#" + encryptedkey + "#e");
							//Start the Keep Alive Timer...
							MainFrame.getInstance().startClickerKeepAlive();
						}

					} else {
						// openPort failed: with closeifnotopen set, the close routine still runs
						// so the port reference and the controls are reset.
						if (showmessages) {
							new MessageDialog("Can't open port. Maybe port in use.");
						}
						if (closeifnotopen) {
							closePortInBackground();
						}
					}

				} else {
					// MainFrame already reports an open port while the button still reads "open":
					// this is treated as a port in use, and a close is forced.
					if (showmessages) {
						new MessageDialog("Can't open port. Maybe port in use.");
					}
					if (closeifnotopen) {
						closePortInBackground();
					}
				}
			} catch (Exception e) {
			}
		} else {
			// If "Close" is pushed
			try {
				// Both callers pass true, so pressing the button while the port is open always
				// closes it.
				if (closeifnotopen) {
					closePortInBackground();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Closing runs on a SwingWorker. done() then resets the button, re-enables the settings,
	 * clears the port reference and fires event 9, whether or not the close worked.
	 */
	private void closePortInBackground() {
		// If "Close" is pushed
		try {
			// Close the port in the background.
			SwingWorker<String, Void> worker = new SwingWorker<String, Void>() {
				protected String closeAndReport() {
					try {
						if (MainFrame.getInstance().isClickerSerialPortOpen()) {

							// Notify listeners that the port will be closed
							try {
								// Event 11 is sent before the port closes, followed by a
								// half-second wait before closePort is called.
								MainFrame.getInstance().notifyListeners(11, "");
							} catch (Exception e) {
							}

							// brief pause before closing the port
							try {
								Thread.sleep(500);
							} catch (Exception e) {
							}

							// Close the port
							if (MainFrame.getInstance().getClickerSerialPort().closePort()) {
								System.out.println("Serial Interface: "
										+ MainFrame.getInstance().getClickerSerialPort().getSystemPortName() + " closed");
								MainFrame.getInstance().getLogger().info("Serial Clicker Interface: "
										+ MainFrame.getInstance().getClickerSerialPort().getSystemPortName() + " closed");

								// Panel
								openButton.setText(Translator.translate("serialinterface.button.openport"));
								openButton.setIcon(new ImageIcon("images/serial.gif"));
								setSettingsEnabled(true);

								// Close the serial port
								MainFrame.getInstance().setClickerSerialPort((SerialPort) null);
							} else {
								new MessageDialog("Serial Clicker Interface: Can't close port");
							}
						} else {
							// The port was not open: only the panel controls are reset.
							openButton.setText(Translator.translate("serialinterface.button.openport"));
							openButton.setIcon(new ImageIcon("images/serial.gif"));
							setSettingsEnabled(true);
						}

						// Close the keep alive timers.
						MainFrame.getInstance().stopClickerKeepAlive();

					} catch (Exception e) {
						// On any failure the port reference is still cleared and the keep-alive
						// timer stopped, so the next open starts from a new port object.
						new MessageDialog("Can't close Port. Maybe the device is disconnected. Try to close...");
						// We make sure, that the port closes
						MainFrame.getInstance().setClickerSerialPort((SerialPort) null);

						// And close the timers
						MainFrame.getInstance().stopClickerKeepAlive();
					}
					return "";
				}

				@Override
				protected void done() {
					// done() is called after doInBackground finishes or throws, so these resets
					// happen in every case.
					openButton.setText(Translator.translate("serialinterface.button.openport"));
					openButton.setIcon(new ImageIcon("images/serial.gif"));
					setSettingsEnabled(true);
					MainFrame.getInstance().setClickerSerialPort((SerialPort) null);

					MainFrame.getInstance().notifyListeners(9, "");
				}

				@Override
				protected String doInBackground() throws Exception {
					return closeAndReport();
				}

			};

			worker.execute();

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Handles a notification event; the toggle event opens or closes the
	 * serial port.
	 * 
	 * @param event
	 *            - event id
	 * @param message
	 *            - event message
	 */
	@Override
	public void addEntry(int event, String message) {
		// Toggle the serial port (OPEN/CLOSE)
		if (event == 41) {

			System.out.println("Servlet WB Clicker -> Open/Close Serial Interface");

			try {
				// An external event 41 toggles the port on a background thread without dialogs: it
				// opens when the button reads "open" and closes otherwise.
				SwingWorker<String, Void> worker = new SwingWorker<String, Void>() {
					protected String toggleInBackground() {
						togglePort(false, true);
						return "";
					}

					@Override
					protected void done() {

					}

					@Override
					protected String doInBackground() throws Exception {
						return toggleInBackground();
					}

				};

				worker.execute();

			} catch (Exception e) {
			}
		}
	}

	/**
	 * Registers this panel for the serial port toggle event.
	 */
	@Override
	public void clearEntries() {
		// Registers this panel under event 41, the only event addEntry acts on; the constructor
		// calls this method.
		MainFrame.getInstance().getListeners().put(41, this);
	}

}
