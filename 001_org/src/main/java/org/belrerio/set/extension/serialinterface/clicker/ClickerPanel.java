/*
 * Drives a table of ten paired devices (one master, seven referees and two video-review units)
 * over a serial link. It loads device IDs from stored settings, sends pairing and configuration
 * commands through ClickerProtocol, and updates each row's status, battery, signal and info from
 * incoming messages. The table model is the shared state: row 0 holds the master, and the master
 * ID in column 1 is read before every command. Edits to the ID and Reversed columns are checked
 * and written back to settings. A combined status check then shows a disconnect image when any row
 * is INACTIVE, and hides it otherwise.
 */
package org.belrerio.set.extension.serialinterface.clicker;

import com.github.lgooddatepicker.zinternaltools.WrapLayout;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;
import javax.swing.border.TitledBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.belrerio.set.extension.serialinterface.messages.MessageConstants;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.scoring.EntryList;
import org.belrerio.set.swing.extensions.ActionColumnSupport;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.W.settings.AppSettings;

/**
 * Registered in the main frame's listener map, so incoming events reach addEntry, which routes
 * them by event number.
 */
public class ClickerPanel extends JPanel implements EntryList {

	private static final long serialVersionUID = -9164053417900939608L;

	/**
	 * Columns are fixed by position across the whole class: 0 type, 1 ID, 2 status, 3 battery, 4
	 * signal, 5 reversed, 6 pair button, 7 info.
	 */
	private JXTable table;
	private DefaultTableModel tableModel;
	private Vector<String> headers;
	/**
	 * Backing rows handed to the model; reloadDevices edits this vector in place and then passes
	 * it back through setDataVector.
	 */
	private Vector<Vector<Object>> rows;
	private JButton pairAllButton;

	/**
	 * Created once in createTableListener, and removed and re-added around every reload so the
	 * model reset does not reach its checks.
	 */
	private TableModelListener tableListener;

	// Status
	public static final String STATUS_NEW = "NEW";
	public static final String STATUS_ACTIVE_UNASSIGNED = "ACTIVE UNASSIGNED";
	public static final String STATUS_ACTIVE_ASSIGNED = "ACTIVE ASSIGNED";
	/**
	 * Status values live as plain strings in column 2 and are matched with equals;
	 * hasInactiveDevice reacts only to this one.
	 */
	public static final String STATUS_INACTIVE = "INACTIVE";
	public static final String STATUS_NOT_USED = "NOT USED";

	private static final int MAX_DEVICES = 100;
	/**
	 * Row index of the master; every handler reads the master ID from column 1 of this row.
	 */
	private static final int DEFAULT_INDEX = 0;

	private Thread thread = null;
	/**
	 * Only written, by setStopped when event 11 arrives.
	 */
	private boolean stopped = false;
	
	private JLabel statusLabel;
	
	
	// Clicker Settings
	private JComboBox<String> intervalCombo; // Interval in sec
	private JComboBox<String> pointStepsCombo; // Point System Steps
	private JComboBox<String> colorModeCombo; // Color Mode

	// Paired Devices Settings
	
	private JComboBox<String> channelCombo; // channel
	private JComboBox<String> powerCombo; // transm. power
	private JComboBox<String> brightnessCombo; // brightness

	private JButton sendChannelButton;
	private JButton sendVibrationButton;
	private JComboBox<String> vibrationCombo; // vibration
	
	
	// Master Settings
	private JComboBox<String> masterChannelCombo; // channel
	private JComboBox<String> masterPowerCombo; // transm. power
	private JComboBox<String> masterInfoCombo;
	private JComboBox<String> masterLightsCombo;
	
	/**
	 * Only stored in settings from here; its selection is saved on each change.
	 */
	private JComboBox<String> sleepCombo; // sleep between commands
	
	private JTextField commandField; // command
	private JButton sendCommandButton;
	
	/**
	 * Order matters: the table must exist before renderers and the scroll pane are attached, and
	 * the listener must exist before reloadDevices detaches and re-attaches it.
	 */
	public ClickerPanel() {

		buildTable();
		initTableActions();
		buildPanels();
		createTableListener();
		reloadDevices();
		clearEntries();
		// Rows that have an ID start out INACTIVE with battery and signal "0"; rows without an ID
		// keep an empty status and so never count as inactive.
		setAllStatus(STATUS_INACTIVE);
		
		// check if a clicker is inactivated
		if ( MainFrame.getInstance().isClickerSerialPortOpen() ) { 
			// Shows the disconnect image and resets scores only while the port is open and some
			// row is INACTIVE; in every other case the image viewer is hidden.
			if ( hasInactiveDevice() ) { // inactive
				showImage("images/disconnect_hub_master.jpg");
				ClickerProtocol.resetScores();
			} else { // active
				showIdleState();
			}
		} else { // default
			showIdleState();
		}
		
		
		

	}

	/*
	 * Registers this panel as listener
	 */
	@Override
	public void clearEntries() {
		// Registers the panel under key 35 of the main frame's listener map, which is how addEntry
		// receives messages.
		MainFrame.getInstance().getListeners().put(35, this);
	}


	/**
	 * Puts the table in the centre, the pair button and status label at the top, and a collapsed
	 * task pane holding four setting groups at the bottom.
	 */
	private void buildPanels() {
		setLayout(new BorderLayout());

		JScrollPane scp = new JScrollPane(table);
		scp.setPreferredSize(new Dimension(500, 250));
		add(scp, BorderLayout.CENTER);

		JPanel psouth = new JPanel();
		psouth.setLayout(new BorderLayout());

		// Initial pair
		pairAllButton = new JButton("(re)pair all");
		pairAllButton.setIcon(new ImageIcon("images/Re1.gif"));
		// Runs the full re-pair sequence: stop the master, set its info mode, send a mode to each
		// referee row with an ID, then push the clicker settings. Every step is followed by a
		// pause of MessageConstants.getTimeout().
		pairAllButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				setCursor(new Cursor(Cursor.WAIT_CURSOR));

				try {

					// reload all devices from settings
					reloadDevices();

					// get masterid
					String masterid = "";
					try {
						// A missing row or null cell leaves masterid empty, which takes the branch
						// that shows the "No communication" dialog.
						masterid = table.getValueAt(DEFAULT_INDEX, 1).toString().trim().toUpperCase();
					} catch (Exception ex) {
					}

					if (MainFrame.getInstance().isClickerSerialPortOpen() && !masterid.equals("")) {

						// Clear Boxes
						MainFrame.getInstance().clearLog();
						clearMasterInfo();

						// Reset Master
						ClickerProtocol.sendStopSignal(masterid);
						System.out.println("Reset Master...");
						try {
							// Gives the master one protocol timeout to handle the stop signal
							// before the next command is written.
							Thread.sleep(MessageConstants.getTimeout());
						} catch (InterruptedException ex) {
						}


						// Set Master Informations mode
						ClickerProtocol.sendBoxMode(masterid, masterInfoCombo.getSelectedItem().toString());
						try {
							Thread.sleep(MessageConstants.getTimeout());
						} catch (InterruptedException ex) {
						}

						System.out.println("Pair Devices...");
						// Starts at row 1, so the master row is never sent a mode.
						for (int i = 1; i < table.getRowCount(); i++) {

							// get deviceid
							String deviceid = "";
							try {
								deviceid = table.getValueAt(i, 1).toString().trim().toUpperCase();
							} catch (Exception ex) {
							}

							if (!deviceid.equals("")) {

								// The mode code is looked up by row index, so a device's mode
								// depends on which row it sits in, not on its ID.
								String mode = ClickerProtocol.getModeCode(i);
								// Column 5 is declared Boolean in the model, so it unboxes
								// directly; an exception here is caught by the outer handler,
								// which prints it and ends the sequence.
								boolean reverse = (boolean) table.getValueAt(i, 5);

								if (!mode.equals("")) {

									System.out.println("Pair Device: " + deviceid + " Mode: " + mode);

									ClickerProtocol.sendMode(masterid, deviceid, mode, reverse);
									// Marked ACTIVE ASSIGNED as soon as its command is sent,
									// without waiting for a reply; rows with an empty mode code
									// keep their previous status.
									tableModel.setValueAt(STATUS_ACTIVE_ASSIGNED, i, 2);

									try {
										Thread.sleep(MessageConstants.getTimeout());
									} catch (InterruptedException ex) {
									}
								}
							}

						}

						try {
							Thread.sleep(MessageConstants.getTimeout());
						} catch (InterruptedException ex) {
						}

						// Send all Clicker Settings
							if ( !AppSettings.getSetWkfKataClickersWbConfigMode().equals("WAKO (LC,KL,FC,K1,LK)")
									&& !AppSettings.getSetWkfKataClickersWbConfigMode().equals("WKF KUMITE")  ) {
								// Skipped when the configured mode is "WAKO (LC,KL,FC,K1,LK)" or
								// "WKF KUMITE"; otherwise one message carries the interval and
								// point steps for the master to distribute.
								ClickerProtocol.sendValues(masterid,
										intervalCombo.getSelectedItem().toString(), 
										pointStepsCombo.getSelectedItem().toString());// point steps
							}

					} else {
						new MessageDialog(
								"No communication to Master -> Port closed or Master not configured!");
					}

					// Re-evaluates the disconnect image whether or not pairing ran; any failure
					// during the check falls back to hiding the viewer.
					try {
					    // check if all clickers are connected
						if ( MainFrame.getInstance().isClickerSerialPortOpen() ) {
						    if ( hasInactiveDevice() ) { // inactive
						    	showImage("images/disconnect_hub_master.jpg");
						    	ClickerProtocol.resetScores();
						    } else { // active
						    	showIdleState();
						    }
						}
						else { // default
							showIdleState();
						}
						
					} catch (Exception ex2) {
						showIdleState();
					}

				} catch (Exception ex) {
					ex.printStackTrace();
				}

				// Reached after both success and a caught exception, so the wait cursor is always
				// restored.
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}

		});
	
		// The combos must exist before the setting panels below add them.
		buildCombos();

        statusLabel = new JLabel();
        statusLabel.setHorizontalAlignment(JLabel.CENTER);
		
		JPanel psouth2 = new JPanel();
		psouth2.add(pairAllButton);
		psouth2.add(statusLabel);

		
		// This group's values take effect only on the next (re)pair, because the pair handlers are
		// what send them.
		JPanel psouth_settings1 = new JPanel();
		psouth_settings1.setLayout(new WrapLayout());
		psouth_settings1.setBorder(new TitledBorder(null, Translator.translate("system.settings") + " - (re)pair required", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,new Font("Dialog",1,10)));
		psouth_settings1.add(new JLabel("Interval Clickercheck (sec.):"));
		psouth_settings1.add(intervalCombo);
		psouth_settings1.add(Box.createHorizontalStrut(15));
		psouth_settings1.add(new JLabel("Point System Steps:"));
		psouth_settings1.add(pointStepsCombo);
		psouth_settings1.add(Box.createHorizontalStrut(15));
		psouth_settings1.add(new JLabel("Color Mode:"));
		psouth_settings1.add(colorModeCombo);
		

		// A 2×5 grid: labels, combos and send button for channel and power on the first row,
		// brightness and vibration on the second.
		JPanel psouth_settings2 = new JPanel();
		psouth_settings2.setBorder(new TitledBorder(null, Translator.translate("system.settings") + " " + Translator.translate("main.others"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,new Font("Dialog",1,10)));
		psouth_settings2.setLayout(new GridLayout(2, 5));
		psouth_settings2.add(new JLabel("Change Channel of all paired Devices to:"));
		psouth_settings2.add(channelCombo);
		psouth_settings2.add(new JLabel("Change Power of all paired Devices to:"));
		psouth_settings2.add(powerCombo);
		psouth_settings2.add(sendChannelButton);
		psouth_settings2.add(new JLabel("Change brigthness of all paired Devices to (5 = Auto):"));
		psouth_settings2.add(brightnessCombo);
		psouth_settings2.add(new JLabel("Vibration of all paired Devices:"));
		psouth_settings2.add(vibrationCombo);
		psouth_settings2.add(sendVibrationButton);

		// A 5×2 grid of label/combo pairs; the master combos send their command as soon as a
		// non-blank item is chosen.
		JPanel psouth_settings3 = new JPanel();
		psouth_settings3.setBorder(new TitledBorder(null, Translator.translate("system.settings") + " Master", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,new Font("Dialog",1,10)));
		psouth_settings3.setLayout(new GridLayout(5, 2));
		psouth_settings3.add(new JLabel("Change Master Channel only:"));
		psouth_settings3.add(masterChannelCombo);
		psouth_settings3.add(new JLabel("Change Master Power only:"));
		psouth_settings3.add(masterPowerCombo);		
		psouth_settings3.add(new JLabel("All Clicker Informations on Command [B]:"));
		psouth_settings3.add(masterInfoCombo);
		psouth_settings3.add(new JLabel("Master lights:"));
		psouth_settings3.add(masterLightsCombo);
		
		psouth_settings3.add(new JLabel("Sleep between commands:"));
		psouth_settings3.add(sleepCombo);

		// Sends free text to the serial port unchanged apart from trimming.
		JPanel psouth_settings4 = new JPanel();
		psouth_settings4.setBorder(new TitledBorder(null, Translator.translate("Custom Command"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,new Font("Dialog",1,10)));
		
		commandField = new JTextField(30);
		psouth_settings4.setLayout(new WrapLayout());
		psouth_settings4.add(commandField);
		
		sendCommandButton = new JButton();
        sendCommandButton.setText("Send Command");
        sendCommandButton.setIcon(new ImageIcon("images/serial.gif"));
        sendCommandButton.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
            	// Requires an open port and non-blank text; otherwise a dialog is shown and
            	// nothing is sent.
            	if ( MainFrame.getInstance().isClickerSerialPortOpen() && !commandField.getText().trim().equals("")  ) {
            		ClickerProtocol.writeLogged(commandField.getText().trim());
            	} else {
            		new MessageDialog("Port not open or command empty!");
            	}
            }
        });
        psouth_settings4.add(sendCommandButton);
        
        // The settings pane starts collapsed, so only the table and pair button are visible at
        // first.
        JXTaskPaneContainer tpc = new JXTaskPaneContainer();
		tpc.setOpaque(true);

		JXTaskPane tpsettings = new JXTaskPane();
		tpsettings.setTitle(Translator.translate("system.settings"));
		tpsettings.setSpecial(false);
		tpsettings.setCollapsed(true);
		tpsettings.add(psouth_settings1);
		tpsettings.add(psouth_settings2);
		tpsettings.add(psouth_settings3);
		tpsettings.add(psouth_settings4);
		
		tpc.add(tpsettings);
		
		add(psouth2, BorderLayout.NORTH);
		psouth.add(tpc,  BorderLayout.CENTER);
		add(psouth, BorderLayout.SOUTH);

	}

	/**
	 * Default combos
	 */
	private void buildCombos() {
		
		// Interval in sec
		intervalCombo = new JComboBox<>();
		// Offers 1 to 60; the stored value is selected only if it matches one of these strings
		// exactly.
		for (int i = 1; i < 61; i++) {
			intervalCombo.addItem(i + "");
		}
		// Setting the selection before adding the listener keeps this initial load from writing
		// the value straight back to settings.
		try {
			intervalCombo.setSelectedItem(AppSettings.getSetWkfKataClickersWbConfigClickerCheck());
		} catch (Exception e2) {
		}
		// Each change saves the whole settings store immediately.
		intervalCombo.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				AppSettings.setSetWkfKataClickersWbConfigClickerCheck(intervalCombo.getSelectedItem()+"");
				AppSettings.saveSettings();				
			}
			
		});


		// Point System Steps
		pointStepsCombo = new JComboBox<>();
		for (int i = 1; i < 11; i++) {
			pointStepsCombo.addItem(i + "");
		}
		try {
			pointStepsCombo.setSelectedItem(AppSettings.getSetWkfKataClickersWbConfigPsSystemSteps());
		} catch (Exception e2) {
		}
		pointStepsCombo.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				AppSettings.setSetWkfKataClickersWbConfigPsSystemSteps(pointStepsCombo.getSelectedItem()+"");
				AppSettings.saveSettings();				
			}
			
		});
		

		// Color Mode
		colorModeCombo = new JComboBox<>();
		// Offers 0 to 5 and then odd values up to 31; the stored choice is selected only if it
		// matches one of these strings.
		colorModeCombo.addItem("0");
		colorModeCombo.addItem("1");
		colorModeCombo.addItem("2");
		colorModeCombo.addItem("3");
		colorModeCombo.addItem("4");
		colorModeCombo.addItem("5");
		colorModeCombo.addItem("7");
		colorModeCombo.addItem("9");
		colorModeCombo.addItem("11");
		colorModeCombo.addItem("13");
		colorModeCombo.addItem("15");
		colorModeCombo.addItem("17");
		colorModeCombo.addItem("19");
		colorModeCombo.addItem("21");
		colorModeCombo.addItem("23");
		colorModeCombo.addItem("25");
		colorModeCombo.addItem("27");
		colorModeCombo.addItem("29");
		colorModeCombo.addItem("31");
		try {
			colorModeCombo.setSelectedItem(AppSettings.getSetWkfKataClickersWbConfigColorMode());
		} catch (Exception e2) {
		}
		colorModeCombo.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				AppSettings.setSetWkfKataClickersWbConfigColorMode(colorModeCombo.getSelectedItem()+"");
				AppSettings.saveSettings();				
			}
			
		});
		
		// Item display is delegated to HtmlColorRenderer.
		colorModeCombo.setRenderer(new HtmlColorRenderer());
		
		// Channel
		channelCombo = new JComboBox<>();
		channelCombo.addItem("");
		// Index 0 is a blank entry, so a selected index above 0 means channel index equals the
		// channel number, 1 to 125.
		for (int i = 1; i < 126; i++) {
			channelCombo.addItem(i + "");
		}

		// Power
		powerCombo = new JComboBox<>();
		// Index minus one gives the power code: LOW 0, MED 1, HIGH 2; the same mapping is used for
		// the master power combo.
		powerCombo.addItem("");
		powerCombo.addItem("LOW");
		powerCombo.addItem("MED");
		powerCombo.addItem("HIGH");

		// Brightness
		brightnessCombo = new JComboBox<>();
		brightnessCombo.addItem("");
		for (int i = 1; i < 6; i++) {
			brightnessCombo.addItem(i + "");
		}

		vibrationCombo = new JComboBox<>();
		vibrationCombo.addItem("");
		vibrationCombo.addItem("ON");
		vibrationCombo.addItem("OFF");

		// Send
		sendChannelButton = new JButton("send");
		sendChannelButton.setIcon(new ImageIcon("images/props-export.gif"));
		sendChannelButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Both a channel and a power must be chosen, since one command carries both
				// values.
				if (channelCombo.getSelectedIndex() > 0 && powerCombo.getSelectedIndex() > 0) {

					// get masterid
					String masterid = "";
					try {
						masterid = table.getValueAt(DEFAULT_INDEX, 1).toString().trim().toUpperCase();
					} catch (Exception ex) {
					}

					if (MainFrame.getInstance().isClickerSerialPortOpen() && !masterid.equals("")) {
						// For example, master "AB12", channel 7 and HIGH give "sAB12CxxxQ7#2e". An
						// empty master ID or closed port sends nothing, silently.
						ClickerProtocol.writeLogged("s" + masterid.trim() + "CxxxQ" + channelCombo.getSelectedItem() + "#"
								+ (powerCombo.getSelectedIndex() - 1) + "e");
					}
				}
			}
		});

		// Send vibration poti
		sendVibrationButton = new JButton("send");
		sendVibrationButton.setIcon(new ImageIcon("images/props-export.gif"));
		sendVibrationButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (brightnessCombo.getSelectedIndex() > 0 && vibrationCombo.getSelectedIndex() > 0) {

					// get masterid
					String masterid = "";
					try {
						masterid = table.getValueAt(DEFAULT_INDEX, 1).toString().trim().toUpperCase();
					} catch (Exception ex) {
					}

					// Only index 1 (ON) gives "1"; index 2 (OFF) gives "0"; index 0 never reaches
					// here because of the check above.
					String vibra = "1"; // On
					if (vibrationCombo.getSelectedIndex() > 1) {
						vibra = "0"; // Off
					}

					if (MainFrame.getInstance().isClickerSerialPortOpen() && !masterid.equals("")) {
						// For example, brightness 3 with vibration ON gives "sAB12CxxxH3#1e".
						ClickerProtocol.writeLogged("s" + masterid.trim() + "CxxxH"
								+ brightnessCombo.getSelectedItem() + "#" + vibra + "e");
					}
				}
			}
		});

		// Master Channel
		masterChannelCombo = new JComboBox<>();
		masterChannelCombo.addItem("");
		for (int i = 1; i < 126; i++) {
			masterChannelCombo.addItem(i + "");
		}
		masterChannelCombo.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Fires on every selection change, so choosing a channel sends immediately; the
				// blank entry sends nothing.
				if (masterChannelCombo.getSelectedIndex() > 0 ) {

					// get masterid
					String masterid = "";
					try {
						masterid = table.getValueAt(DEFAULT_INDEX, 1).toString().trim().toUpperCase();
					} catch (Exception ex) {
					}

					if (MainFrame.getInstance().isClickerSerialPortOpen() && !masterid.equals("")) {
						// For example, channel 12 on master "AB12" gives "sAB12CxxxE1#12e".
						ClickerProtocol.writeLogged("s" + masterid.trim() + "CxxxE1#" + masterChannelCombo.getSelectedItem() + "e");
					}
				}
			}
		});
		
		
		
		// Master Power
		masterPowerCombo = new JComboBox<>();
		masterPowerCombo.addItem("");
		masterPowerCombo.addItem("LOW");
		masterPowerCombo.addItem("MED");
		masterPowerCombo.addItem("HIGH");
		masterPowerCombo.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (masterPowerCombo.getSelectedIndex() > 0 ) {

					// get masterid
					String masterid = "";
					try {
						masterid = table.getValueAt(DEFAULT_INDEX, 1).toString().trim().toUpperCase();
					} catch (Exception ex) {
					}

					if (MainFrame.getInstance().isClickerSerialPortOpen() && !masterid.equals("")) {
						// Same index-minus-one mapping as powerCombo, sent as "E2#<code>".
						ClickerProtocol.writeLogged("s" + masterid.trim() + "CxxxE2#" + (masterPowerCombo.getSelectedIndex() -1) + "e");
					}
				}
			}
		});

		// Master Informations
		masterInfoCombo = new JComboBox<>();
		masterInfoCombo.addItem("");
		masterInfoCombo.addItem("ON");
		masterInfoCombo.addItem("OFF");
		masterInfoCombo.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (masterInfoCombo.getSelectedIndex() > 0 ) {

					// get masterid
					String masterid = "";
					try {
						masterid = table.getValueAt(DEFAULT_INDEX, 1).toString().trim().toUpperCase();
					} catch (Exception ex) {
					}

					// Passes the ON/OFF text to ClickerProtocol.sendBoxMode; no port or master-ID
					// check is made here.
					ClickerProtocol.sendBoxMode(masterid, masterInfoCombo.getSelectedItem().toString());
				}
			}
		});
		
		// Master lights
		masterLightsCombo = new JComboBox<>();
		masterLightsCombo.addItem("");
		masterLightsCombo.addItem("ON");
		masterLightsCombo.addItem("OFF");
		masterLightsCombo.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (masterLightsCombo.getSelectedIndex() > 0 ) {

					// get masterid
					String masterid = "";
					try {
						masterid = table.getValueAt(DEFAULT_INDEX, 1).toString().trim().toUpperCase();
					} catch (Exception ex) {
					}

					
					// ON maps to "1" and OFF to "0", giving "sAB12CxxxE3#1e" or "sAB12CxxxE3#0e".
					String vibra = "1"; // On
					if (masterLightsCombo.getSelectedIndex() > 1) {
						vibra = "0"; // Off
					}
					
					if (MainFrame.getInstance().isClickerSerialPortOpen() && !masterid.equals("")) {
						ClickerProtocol.writeLogged("s" + masterid.trim() + "CxxxE3#" + vibra + "e");
					}
				}
			}
		});

		// Sleep
		sleepCombo = new JComboBox<>();
		// Offers 10 to 1000 in steps of 10, which is 100 entries.
		for (int i=10;i<1010; i += 10) {
			sleepCombo.addItem(i + "");
		}
		try {
			sleepCombo.setSelectedItem(AppSettings.getSetWkfKataClickersWbConfigPsleep());
		} catch (Exception e2) {
		}
		sleepCombo.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				AppSettings.setSetWkfKataClickersWbConfigPsleep(sleepCombo.getSelectedItem()+"");
				AppSettings.saveSettings();				
			}
			
		});
		
		
	}
	
	/**
	 * Builds ten rows: index 0 "Master", indices 1 to 7 "Referee 1" to "Referee 7", then the two
	 * video-review rows at indices 8 and 9.
	 */
	private void buildTable() {

		rows = new Vector<Vector<Object>>();

        // Each row is eight cells in column order, with Reversed stored as Boolean false so the
        // checkbox renderer applies.
        for (int i = 0; i < 8; i++) { // fill table
			Vector<Object> subvector = new Vector<Object>();
			if (i == 0) {
				subvector.add("Master");
			} else {
				subvector.add("Referee " + i); // Type
			}
			subvector.add(""); // ID
			subvector.add(""); // ACTIVE / INACTIVE / NOT USED
			subvector.add("0");
			subvector.add("0");
			subvector.add(false); // Reversed
			subvector.add("(re)pair");
			subvector.add(""); // Info
			rows.add(subvector);
		}
        
		// Video Review 1
		Vector<Object> subvector = new Vector<Object>();
		// The video-review rows use the same cell layout as the referee rows, so the mode lookup
		// and pairing treat them like referees 8 and 9.
		subvector.add("Video Review 1"); // Type
		subvector.add(""); // ID
		subvector.add(""); // ACTIVE / INACTIVE
		subvector.add("0");
		subvector.add("0");
		subvector.add(false);
		subvector.add("(re)pair");
		subvector.add(""); // Info
		rows.add(subvector);
		
		// Video Review 2
		Vector<Object> subvector2 = new Vector<Object>();
		subvector2.add("Video Review 2"); // Type
		subvector2.add(""); // ID
		subvector2.add(""); // ACTIVE / INACTIVE
		subvector2.add("0");
		subvector2.add("0");
		subvector2.add(false);
		subvector2.add("(re)pair");
		subvector2.add(""); // Info
		rows.add(subvector2);

		headers = new Vector<String>();
		headers.add("Device Type");
		headers.add("Device ID");
		headers.add("Status");
		headers.add("Battery");
		headers.add("Signal");
		headers.add("Reversed");
		headers.add("(Re)Pair");
		headers.add("Info");

		// The overridden column classes and editable flags are instance fields of this model, so
		// they still apply after setDataVector replaces the data.
		tableModel = new DefaultTableModel(rows, headers) {

			private static final long serialVersionUID = 4231289093517984959L;

			Class[] columnClasses = { String.class, String.class, String.class, String.class, String.class, Boolean.class, String.class, String.class };

			// Only ID, Reversed and the (Re)Pair button cell can be edited; the listener validates
			// the first two.
			boolean[] editableColumns = {false,  true, false, false, false,  true, true, false };

			@Override
			public Class getColumnClass(int columnIndex) {
				return columnClasses[columnIndex];
			}

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return editableColumns[columnIndex];
			}
		};

		table = new JXTable(tableModel) {
			
			private static final long serialVersionUID = 1L;

			@Override
			public String getToolTipText(MouseEvent e) {
				String tip = null;
				Point p = e.getPoint();
				int rowIndex = rowAtPoint(p);
				int colIndex = columnAtPoint(p);

				// Header reordering is disabled, so view column 7 stays the Info column. Blank
				// text gives no tooltip, and a point outside any row raises an exception that is
				// caught, also giving no tooltip.
				if (colIndex == 7) {
					try {
						tip = getValueAt(rowIndex, colIndex).toString();
						if (tip.trim().equals("")) {
							tip = null;
						}
					} catch (RuntimeException e1) {
					}
					return tip;
				}
				return null;
			}

		};

		// The header tooltip shows the full header text for the column under the mouse, mapped to
		// its model index.
		table.setTableHeader(new JTableHeader(table.getColumnModel()) {
			@Override
			public String getToolTipText(MouseEvent e) {
				Point p = e.getPoint();
				int index = columnModel.getColumnIndexAtX(p.x);
				int realIndex = columnModel.getColumn(index).getModelIndex();
				return headers.get(realIndex);
			}
		});

		table.setAutoResizeMode(JXTable.AUTO_RESIZE_ALL_COLUMNS);
		// Keeps view and model column indices equal, which the hard-coded indices elsewhere depend
		// on.
		table.getTableHeader().setReorderingAllowed(false);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setSortable(false);
		table.setColumnControlVisible(false);

	}

	/**
	 * Does no work in the background; the real work runs in done(), on the event dispatch thread,
	 * after execute() schedules the worker.
	 */
	public void reloadDevices() {


		try {
			(new SwingWorker<String, Object>() {
	
				@Override
				protected String doInBackground() throws Exception {
					return "";
				}
	
				// Rewrites the row vector from stored settings. If the stored configuration is
				// blank, rows are left as they are.
				protected String loadDevices() {
					//remove listeners
					removeTableListener();
	
					// clicker devices
					if (!AppSettings.getSetWkfKataClickersWbConfig().trim().equals("")) {
	
						try {
							
							// Clear device ids and reversed flags
							for (int i = 0; i < rows.size(); i++) {
								Vector<Object> subvector = rows.get(i);
								// Insert-then-remove replaces the ID cell with "" (and below,
								// Reversed with false), so rows missing from the stored list end
								// up without a device.
								subvector.insertElementAt("", 1);
								subvector.removeElementAt(2);

								Vector<Object> subvector2 = rows.get(i);
								subvector2.insertElementAt(false, 5);
								subvector2.removeElementAt(6);
							}
							
							// get stored device properties
							String[] refprops = ClickerProtocol.getModeProps();
	
							// Each stored entry is split on commas into ID, a second field and a
							// reverse flag, where "1" means reversed. Entry i goes to row i; extra
							// entries past the last row throw an exception, which is caught,
							// leaving the rows already written.
							for (int i = 0; i < refprops.length; i++) {
								String[] refprop = refprops[i].split(",");
	
								// reverse
								String revstr = refprop[2];
								boolean reverse = false;
								if (revstr.equals("1")) {
									reverse = true;
								}
	
								// Builds a fresh row that keeps type, status, battery, signal,
								// button and info, and takes only the ID and reversed flag from
								// settings.
								Vector<Object> subvector = new Vector<Object>();
								subvector.add(rows.get(i).get(0)); // type
								subvector.add(refprop[0]); // device id
								subvector.add(rows.get(i).get(2)); // Active/InActive
								subvector.add(rows.get(i).get(3)); // Bat
								subvector.add(rows.get(i).get(4)); // Sig
								subvector.add(reverse); // reversed
								subvector.add(rows.get(i).get(6)); // pair
								subvector.add(rows.get(i).get(7)); // info
								rows.set(i, subvector);
	
							}
	
							return "";
						} catch (Exception e1) {
						}
					}
	
					return "";
				}
	
				@Override
				protected void done() {
	
					loadDevices();

					// clear Table
					table.clearSelection();
					// setDataVector fires a structure change, which makes the table rebuild its
					// columns; the listener is still detached at this point.
					tableModel.setDataVector(rows, headers);
					// Renderers and the pair-button column are reinstalled because the rebuilt
					// columns no longer carry them.
					initTableActions();
					table.repaint();

					// listener
					addTableListener();
				}
	
	
			}).execute();
		} catch (Exception e2) {
		}

		

	}

	
	@Override
	public void addEntry(int event, String message) {
		
		
		// Event 8 carries one device message, which is classed as a connection error, a value
		// message or something else.
		if ( event == 8 ) {
			try {
				
				// get deviceid
		    	String device = ClickerProtocol.extractDeviceId(message);
		    	
			    // Errors are skipped only when the mode is "WKF KUMITE" and the code is "111"; for
			    // example, code "111" in any other mode, or code "115" in "WKF KUMITE", is still
			    // logged and handled.
			    if ( ClickerProtocol.isConnectionError(message) ) { // error message
			    	
			    	
			    	// get error code
			    	String code = ClickerProtocol.getErrorCode(message);
			    	
			    	// 111 Fehler bei raw touch (Touch sprayed)
			    	if ( !AppSettings.getSetWkfKataClickersWbConfigMode().equals("WKF KUMITE")
			    			|| !code.equals("111") ) {
				    	
				    	
				    	// add to log
				    	// all
						MainFrame.getInstance().appendLogWhenVisible(ClickerProtocol.describeError(message));
						
						// scoreboard controller
						try {
							// Also writes to the scoreboard controller's logger when that panel
							// and its log component exist; failures there are ignored.
							if ( MainFrame.getInstance().getAnzControlPanel() != null 
									&& MainFrame.getInstance().getAnzControlPanel().getLogcomp() != null ) { // scoreboard controller
								MainFrame.getInstance().getAnzControlPanel().getLogcomp().getLogger_score().info(" [ERROR] " + ClickerProtocol.describeError(message));
								System.out.println("[ERROR] " + ClickerProtocol.describeError(message));
							}
						} catch (Exception e2) {
							// nothing
						}
	
					
				    	// Matches from row 0, so an error naming the master's ID marks the master
				    	// row INACTIVE too.
				    	setDeviceStatus(device, STATUS_INACTIVE);
				    	
				    	// different clicker codes
				    	
				    	
				    	
				    	if ( hasInactiveDevice() ) {
				    		// The image depends on the error code: 115, 116 and 117 each have
				    		// their own image, 111 and 112 share the 117 image, and any other code
				    		// shows the hub/master image.
				    		if ( code.equals("115") ) {
						    	showImage("images/disconnect_clicker_red_115.jpg");
						    } else if ( code.equals("116") ) {
						    	showImage("images/disconnect_clicker_blue_116.jpg");
						    } else if ( code.equals("117") ) {
						    	showImage("images/disconnect_clicker_both_117.jpg");
						    } else if ( code.equals("111") ) { // Fehler bei raw touch (Touch sprayed)
						    	showImage("images/disconnect_clicker_both_117.jpg");
						    } else if ( code.equals("112") ) { // Fehler Guard
						    	showImage("images/disconnect_clicker_both_117.jpg");
						    } else { // default
						    	showImage("images/disconnect_hub_master.jpg");
						    }
				    		// Scores are reset whenever a disconnect image is shown for an error.
				    		ClickerProtocol.resetScores();
				    	} else { // default
							showIdleState();
						}
			    	}
			    	
			    } else if ( ClickerProtocol.isValueMessage(message) ) { // value message
			    	
			    	// get masterid
					String masterid = "";
					// The master ID is needed so isInfoMessage can tell the master's own report
					// apart from a clicker's readings.
					try {
						masterid = table.getValueAt(DEFAULT_INDEX, 1).toString().trim().toUpperCase();
					} catch (Exception ex) {
					}
					
					// A master info message fills row 0's info text and status instead of battery
					// and signal.
					if ( ClickerProtocol.isInfoMessage(message, masterid) ) { // master properties
						
						showMasterInfo(device, message);
												
					} else { // value message
						
						// set clickerbattery and signal
				    	setBattery(device, ClickerProtocol.getScoreField(message));
				    	// Battery comes from the score field and signal from the value after '#',
				    	// written to the first row (from row 1) whose upper-cased ID equals
				    	// device.
				    	setSignal(device, ClickerProtocol.getValueAfterHash(message));
				    	
						// AppBatteryLevels
						try {
							// Also kept in the main frame's battery map, keyed by the referee
							// index as text, for example "Bat: 80% Sig:3".
							MainFrame.getInstance().getAppBatteryLevels().put(ClickerProtocol.getRefereeIndex(device) + "", 
									"Bat: " + ClickerProtocol.getScoreField(message) + "% Sig:" + ClickerProtocol.getValueAfterHash(message));
						} catch (Exception e2) {
						}
						
					}
					
			    } else { // other messages
			    	System.out.println("Clicker Message: " + message);
			    }
			} catch (Exception e1) {
			}
			

		}
		
		// Event 9 marks every device with an ID INACTIVE and clears the master info.
		if ( event == 9  ) {
			try {
				
				clearMasterInfo();
				
				// disable all
				setAllStatus(STATUS_INACTIVE);
					
				// Because every row with an ID was just set INACTIVE, the disconnect image appears
				// whenever the port is open and at least one non-master row has an ID.
				if ( MainFrame.getInstance().isClickerSerialPortOpen() ) { // connected
						
					if ( hasInactiveDevice() ) { // inactive
						showImage("images/disconnect_hub_master.jpg");
						ClickerProtocol.resetScores();
					} else { // active
						showIdleState();
					}
				} else { // not connected
					showIdleState();
				}

			} catch (Exception e1) {
			}
		}

		// Event 10 clears the master info and then re-pairs everything.
		if ( event == 10  ) {
			clearMasterInfo();
			reset();
			
			// doClick runs the pair-all handler on the calling thread before returning.
			pairAllButton.doClick();
		}
		
		// Stop
		if ( event == 11  ) {
			clearMasterInfo();
			// get masterid
			String masterid = "";
			try {
				masterid = table.getValueAt(DEFAULT_INDEX, 1).toString().trim().toUpperCase();
		    	if (MainFrame.getInstance().isClickerSerialPortOpen() && masterid != null && !masterid.equals("")) {
		    		// Sends the master a stop command through writeNow, for example
		    		// "sAB12CxxxE8#xe"; an empty ID or closed port sends nothing, but the panel is
		    		// still marked stopped.
		    		ClickerProtocol.writeNow("s" + masterid.trim() + "CxxxE8#xe");
		    	}			
			} catch (Exception e1) {
			}
			setStopped();
		}
		
	}
	

	/**
	 * Image paths are relative to the working directory, as with the button icons.
	 */
	private void showImage(String img) {
		MainFrame.getInstance().showImageViewer(img);
	}
	
	private void showIdleState() {
		MainFrame.getInstance().hideImageViewer();
	}
	
	/**
	 * checks if a device is inactive
	 */
	public boolean hasInactiveDevice() {
		
		// Scans every row, master included, and stops at the first status equal to INACTIVE; empty
		// statuses do not count.
		boolean isinactive = false;
		
		for (int i=0;i<tableModel.getRowCount(); i++) {
			
			if ( tableModel.getValueAt(i,2).toString().equals(STATUS_INACTIVE) ) {
				isinactive = true;
				break;
			}
		}
		
		return isinactive;
		
	}

	/**
	 * Must run again after every setDataVector, because rebuilt columns lose their renderers and
	 * the action column.
	 */
	private void initTableActions() {

		// Renderes
		table.getColumnModel().getColumn(2).setCellRenderer(new StatusCellRenderer());
		// Battery and signal cells hold strings such as "0", which these renderers draw.
		table.getColumnModel().getColumn(3).setCellRenderer(new BatteryRenderer());
		table.getColumnModel().getColumn(4).setCellRenderer(new SignalRenderer());
		table.getColumnModel().getColumn(5).setCellRenderer(new CheckBoxRenderer());

		// Pair
		Action pairdeviceaction = new AbstractAction() {

			private static final long serialVersionUID = 8678089496277676629L;

			@Override
			public void actionPerformed(ActionEvent e) {

				// ActionColumnSupport is given column 6, and this action expects the event source
				// to be the table and the action command to be the row number as text.
				JTable table = (JTable) e.getSource();
				int row = Integer.valueOf(e.getActionCommand());
				String deviceid = table.getValueAt(row, 1).toString().toUpperCase();

				// get masterid
				String masterid = "";
				try {
					masterid = table.getValueAt(DEFAULT_INDEX, 1).toString().trim().toUpperCase();
				} catch (Exception ex) {
				}

				// Row 0 is the master and is never paired this way.
				if (row > 0) {

					// reload all devices from settings
					reloadDevices();

					// clear Output
					MainFrame.getInstance().clearLog();
					
					// repair
					if (MainFrame.getInstance().isClickerSerialPortOpen() && !masterid.equals("") && !deviceid.equals("") && !masterid.equals("")) {

						System.out.println("(Re)Pair Device: " + deviceid);

						// Uses the same per-row mode lookup and reversed flag as pair-all, but
						// sends the settings to this one device.
						String mode = ClickerProtocol.getModeCode(row);
						boolean reverse = (boolean) table.getValueAt(row, 5);

						if (!mode.equals("")) {

							// Set Master Informations mode
							ClickerProtocol.sendBoxMode(masterid, masterInfoCombo.getSelectedItem().toString());
							try {
								Thread.sleep(MessageConstants.getTimeout());
							} catch (InterruptedException ex) {
							}

							System.out.println("Pair Device: " + deviceid + " Mode: " + mode);

							ClickerProtocol.sendMode(masterid, deviceid, mode, reverse);
							tableModel.setValueAt(STATUS_ACTIVE_ASSIGNED, row, 2);

							try {
								Thread.sleep(MessageConstants.getTimeout());
							} catch (InterruptedException ex) {
							}

							// Send all Clicker Settings
							if ( !AppSettings.getSetWkfKataClickersWbConfigMode().equals("WAKO (LC,KL,FC,K1,LK)") ) {
								// Skipped only in mode "WAKO (LC,KL,FC,K1,LK)"; pair-all also
								// skips "WKF KUMITE".
								ClickerProtocol.sendDeviceValues(masterid,
										deviceid, 
										intervalCombo.getSelectedItem().toString(), 
										pointStepsCombo.getSelectedItem().toString());// point steps
							}

							try {
								Thread.sleep(MessageConstants.getTimeout());
							} catch (InterruptedException ex) {
							}
							
							
						}
					}

					// check if all clickers are connected
					if ( MainFrame.getInstance().isClickerSerialPortOpen() ) {
					    if ( hasInactiveDevice() ) { // inactive
					    	showImage("images/disconnect_hub_master.jpg");
					    	ClickerProtocol.resetScores();
					    } else { // active
					    	showIdleState();
					    }
					}
					else { // default
						showIdleState();
					}

				}

			}

		};

		// Makes the (Re)Pair cells in column 6 trigger the action above for their row.
		new ActionColumnSupport(table, pairdeviceaction, 6);

	}
	
	/**
	 * Validates edits to the ID column and saves edits to the Reversed column; changes to other
	 * columns pass through unchecked.
	 */
	private void createTableListener() {
		
		tableListener = new TableModelListener() {

			@Override
			public void tableChanged(TableModelEvent event) {

				try {
					
					int colnum = event.getColumn();
					// A model reset reports column -1 (all columns), so it matches neither branch
					// below.
					int rownum = event.getFirstRow();
					
					// Only edits to the Device ID column are checked. Edits to Reversed are
					// saved directly.
					if (colnum == 5) { // reversed col
						saveConfig();
					}
					if (colnum == 1) { // device id col
						
						// check if its a available deviceid
						if (!table.getValueAt(rownum, colnum).toString().equals("")) {
							// An ID is accepted only if it is exactly four letters or digits and
							// no other row has the same upper-cased value. For example, "ab12"
							// passes; " AB12" fails the pattern because of the space; "AB1" fails
							// the length check.
							if (table.getValueAt(rownum, colnum).toString().toUpperCase().matches("[a-zA-Z0-9]+") // only alphanumeric
									&&  table.getValueAt(rownum, colnum).toString().trim().toUpperCase().length() == 4 // only 4 letters
									&& !isDuplicateId(table.getValueAt(rownum, colnum).toString().trim().toUpperCase(), rownum)) { // no duplicates
								
								// A new referee ID is marked NEW until pairing or a message
								// changes its status.
								if (rownum > 0) {
									setDeviceStatus(table.getValueAt(rownum, 1).toString().toUpperCase(), STATUS_NEW);
								}

								// clear master info
								if (rownum == 0) { 
									
									// A new master ID clears the old master info and, if the port
									// is open, sends the current info mode to the new master.
									clearMasterInfo();
									
									String masterid = "";
									try {
										masterid = table.getValueAt(DEFAULT_INDEX, 1).toString().trim().toUpperCase();
										if (masterid != null && !masterid.equals("")) {
											if ( MainFrame.getInstance().isClickerSerialPortOpen() && !masterid.equals("") ) {
												ClickerProtocol.sendBoxMode(masterid, masterInfoCombo.getSelectedItem().toString());
											}
										}
									} catch (Exception ex) {
									}
									
								} 
								
							} else {
								// Writing "" into the ID column fires this listener again; that
								// inner call takes the empty branch and saves, and then this call
								// saves once more.
								tableModel.setValueAt("", rownum, 1);
								tableModel.setValueAt("", rownum, 2);
								tableModel.setValueAt("0", rownum, 3);
								tableModel.setValueAt("0", rownum, 4);
							}
							
						} else {
							// An emptied ID also clears the row's status and resets battery and
							// signal to "0".
							tableModel.setValueAt("", rownum, 2);
							tableModel.setValueAt("0", rownum, 3);
							tableModel.setValueAt("0", rownum, 4);
						}
						// Every ID edit is saved, whether it was accepted or cleared.
						saveConfig();
						
					}

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

		};
		
		addTableListener();
		
	}
	
	/**
	 * The listener is attached to the table's current model; setDataVector keeps the same model
	 * object, so it stays valid across reloads.
	 */
	public void addTableListener() {
		table.getModel().addTableModelListener(tableListener);
	}
	
	public void removeTableListener() {
		table.getModel().removeTableModelListener(tableListener);
	}
	
	
    /**
     * Saves only the current mode's block inside the stored configuration, leaving other modes'
     * blocks untouched.
     */
    public void saveConfig() {

		System.out.println("--> Save Controller Config");

		String refprops = "";
    	for (int i=0;i<table.getRowCount(); i++) {

    		// reverse
    		boolean reverse = false;
    		String revstr = "0";
    		try {
    			reverse = (Boolean) table.getValueAt(i, 5);
    		} catch (Exception e1) {
			}
    		
    		if ( reverse ) {
    			revstr ="1";
    		}

    		if ( i > 0 ) {
    			refprops += ";";
    		}
    		// Builds "ID,Type,rev" per row, joined by ';'. For example,
    		// "AB12,Master,0;CD34,Referee 1,1;,Referee 2,0…", with IDs upper-cased and rev "1"
    		// only when Reversed is true.
    		refprops += table.getValueAt(i, 1).toString().toUpperCase() + "," + table.getValueAt(i, 0).toString() + "," + revstr;

    	}
    	
		// Mode
		refprops = "##MODE##" + AppSettings.getSetWkfKataClickersWbConfigMode() + "," + refprops;

    	// With no "##MODE##" marker at all, the stored value is replaced entirely by this mode's
    	// block.
    	if ( AppSettings.getSetWkfKataClickersWbConfig().indexOf("##MODE##") == -1 ) { // NEW
			AppSettings.setSetWkfKataClickersWbConfig(refprops);
    	} else {
    		
    		// search mode and replace
    		if ( AppSettings.getSetWkfKataClickersWbConfig().indexOf("##MODE##" + AppSettings.getSetWkfKataClickersWbConfigMode()) != -1 ) {
    			
    			// Rebuilds the stored value from ClickerProtocol.getReferenceProps entries joined
    			// by '|', swapping in the new block for the entry that contains the current mode's
    			// marker.
    			String refpropsall = "";
                String[] refpropsmode = ClickerProtocol.getReferenceProps();
                for (int i=0;i<refpropsmode.length; i++) {
					if ( i > 0 ) {
						refpropsall += "|";
					}
					// Matches by substring, so the first check and this one both look for
					// "##MODE##" followed by the mode name.
					if ( refpropsmode[i].indexOf("##MODE##" + AppSettings.getSetWkfKataClickersWbConfigMode()) > -1 ) {
						refpropsall += refprops;
					} else {
						refpropsall += refpropsmode[i];
					}
                }
                AppSettings.setSetWkfKataClickersWbConfig(refpropsall);
    			
    		} else { // Mode not found
    			
    			// A mode seen for the first time is appended as a new '|'-separated block.
    			AppSettings.setSetWkfKataClickersWbConfig(AppSettings.getSetWkfKataClickersWbConfig() + "|" + refprops);
    			
    		}
    		
    		
    	}
    	
    	AppSettings.saveSettings();
    	
    }

	
    
    /**
     * Channel comes from the score field and power from the value after '#'; for example, "7" and
     * "2" give "Channel: 7, Transm. Power: HIGH".
     */
    private void showMasterInfo(String device, String message) {

    	try {
    		
			String channel = ClickerProtocol.getScoreField(message);
			String transpower = ClickerProtocol.getValueAfterHash(message);
			// Codes 0, 1 and 2 become LOW, MED and HIGH; any other value is shown as received.
			if ( transpower.equals("0") ) {
				transpower = "LOW";
			}
			if ( transpower.equals("1") ) {
				transpower = "MED";
			}
			if ( transpower.equals("2") ) {
				transpower = "HIGH";
			}
				
			// The master's info text and ACTIVE ASSIGNED status are written to row 0; errors are
			// ignored.
			tableModel.setValueAt("Channel: " + channel + ", Transm. Power: " + transpower, DEFAULT_INDEX, 7);
			
			tableModel.setValueAt(STATUS_ACTIVE_ASSIGNED, DEFAULT_INDEX, 2);
	    	

    	} catch (Exception e1) {
		}
		
	}

	/**
	 * Blanks row 0's info and status, so the master row never counts as inactive after this.
	 */
	private void clearMasterInfo() {

		try {
			tableModel.setValueAt("", DEFAULT_INDEX, 7);
	    	tableModel.setValueAt("", DEFAULT_INDEX, 2);
    	} catch (Exception e1) {
		}
		
	}

	
	/**
	 * Sets Active/InActive
	 */
	private void setDeviceStatus(String device, String status) {

		// Updates only the first row, from row 0, whose upper-cased ID equals device; if no row
		// matches, nothing changes.
		for (int i = 0; i < table.getRowCount(); i++) {
			try {
				String devicename = table.getValueAt(i, 1).toString().toUpperCase();
				if (device.equals(devicename)) {
					tableModel.setValueAt(status, i, 2);
					break;
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Sets Battery
	 */
	private void setBattery(String device, String value) {

		// Starts at row 1, so the master row's battery cell is never written.
		for (int i = 1; i < table.getRowCount(); i++) {
			try {
				String devicename = table.getValueAt(i, 1).toString().toUpperCase();
				if (device.equals(devicename)) {
					tableModel.setValueAt(value, i, 3);
					break;
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Sets Signal
	 */
	private void setSignal(String device, String value) {

		for (int i = 1; i < table.getRowCount(); i++) {
			try {
				String devicename = table.getValueAt(i, 1).toString().toUpperCase();
				if (device.equals(devicename)) {
					tableModel.setValueAt(value, i, 4);
					break;
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Sets all to Active/InActive
	 */
	private void setAllStatus(String status) {

		// Skips the master row and rows without an ID, and resets battery and signal to "0" along
		// with the new status.
		for (int i = 1; i < table.getRowCount(); i++) {

			try {
				if (tableModel.getValueAt(i, 1) != null
						&& !tableModel.getValueAt(i, 1).toString().toUpperCase().equals("")) {
					tableModel.setValueAt(status, i, 2);
					tableModel.setValueAt("0", i, 3);
					tableModel.setValueAt("0", i, 4);
				}
			} catch (Exception e) {
			}

		}
	}

	/**
	 * id must already be upper-cased; the row being edited is excluded, so re-entering the same
	 * value is not treated as a duplicate.
	 */
	private boolean isDuplicateId(String id, int row) {

		for (int i = 0; i < table.getRowCount(); i++) {

			try {
				if (i != row) {
					if (tableModel.getValueAt(i, 1) != null
							&& tableModel.getValueAt(i, 1).toString().toUpperCase().equals(id)) {
						return true;
					}
				}
			} catch (Exception e) {
			}

		}
		
		return false;
	}


	
	/**
	 * Does nothing; event 10 calls it before re-pairing.
	 */
	public void reset() { // nothing

	}
	
	public void setStopped() {
		stopped = true;
	}

	// (re)Pair all devices
	public void pairAll() {
		// Runs the same full re-pair handler as the button, on the calling thread.
		pairAllButton.doClick();
	}

}
