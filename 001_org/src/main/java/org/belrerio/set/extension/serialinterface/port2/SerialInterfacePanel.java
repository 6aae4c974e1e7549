/*
 * Builds a Swing panel for choosing a serial port, its line parameters and a clicker mode, and
 * opens or closes the clicker port held by MainFrame. Each combo box change is written straight to
 * AppSettings and saved, and the constructor restores the saved values. The open button toggles on
 * its own label. openPort2 either opens the port, attaches a SerialDataListener and starts the
 * challenge and keep-alive threads, or hands off to closePort4. closePort4 closes the port on a
 * SwingWorker and resets the controls.
 */
package org.belrerio.set.extension.serialinterface.port2;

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
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.serial.SerialPortLookup;

/**
 * This class controls the open and close of a serial interfaces, eg: a clicker
 * connection.
 */
public class SerialInterfacePanel extends JPanel {
    private static final long serialVersionUID = -5504210421977484487L;
    private JButton openButton;
    private JPanel settingsPanel;
    private JPanel portPanel;
    private JPanel modePanel;
    private JComboBox<String> baudRateBox;
    private JComboBox<String> dataBitsBox;
    private JComboBox<String> parityBox;
    private JComboBox<String> portBox;
    private JComboBox<String> stopBitsBox;
    private JComboBox<String> modeBox;

    /**
     * buildLayout must run first because it creates the boxes that loadSettings selects into.
     * Their item listeners are already attached, so restoring a value also saves it again.
     */
    public SerialInterfacePanel() {
        this.buildLayout();
        this.loadSettings();
    }

    /**
     * Stores all five values as strings in AppSettings. Unlike the box listeners, it does not call
     * AppSettings.saveSettings.
     */
    public void saveSettings(String portName, int baudRate, int dataBits, int stopBits, int parity) {
        AppSettings.setSerialPortName(portName);
        AppSettings.setSerialBaudRate(String.valueOf(baudRate));
        AppSettings.setSerialDataBits(String.valueOf(dataBits));
        AppSettings.setSerialStopBits(String.valueOf(stopBits));
        AppSettings.setSerialParity(String.valueOf(parity));
    }


    private void loadSettings() {
        baudRateBox.setSelectedItem(AppSettings.getSerialBaudRate());
        dataBitsBox.setSelectedItem(AppSettings.getSerialDataBits());
        // The stored stop bits are a code, not a count. "3" becomes 1.5 and is selected as "1.5",
        // while "2" becomes 2.0 and is selected as "2".
        double stopBits = toStopBitsValue(AppSettings.getSerialStopBits());
        // The stop bits items are listed without a trailing ".0"
        stopBitsBox.setSelectedItem(stopBits == (int) stopBits ? "" + (int) stopBits : "" + stopBits);
        // Parity is stored as the box index, so "2" selects "Even". A non-numeric or missing value
        // throws NumberFormatException out of the constructor.
        parityBox.setSelectedIndex(Integer.valueOf(AppSettings.getSerialParity()));
    }

    /**
     * Used by openPort2 and closePort4. It locks or unlocks the line settings and the port box but
     * leaves the open button alone, so an open port can still be closed.
     */
    private void setSettingsEnabled(boolean value) {
        baudRateBox.setEnabled(value);
        dataBitsBox.setEnabled(value);
        stopBitsBox.setEnabled(value);
        parityBox.setEnabled(value);
        portBox.setEnabled(value);
    }

    /**
     * Used by refreshPortList. Unlike setSettingsEnabled, it includes the open button and leaves
     * the port box alone, so with no ports found the button cannot be pressed.
     */
    private void setControlsEnabled(boolean value) {
        baudRateBox.setEnabled(value);
        dataBitsBox.setEnabled(value);
        stopBitsBox.setEnabled(value);
        parityBox.setEnabled(value);
        openButton.setEnabled(value);
    }

    /**
     * Covers the open button and the five port settings boxes. The mode box is not included.
     */
    public void setControlsFocusable(boolean value) {
        openButton.setFocusable(value);
        baudRateBox.setFocusable(value);
        dataBitsBox.setFocusable(value);
        stopBitsBox.setFocusable(value);
        parityBox.setFocusable(value);
        portBox.setFocusable(value);
    }

    /**
     * Maps the displayed stop bits to the code that is stored in the settings:
     * "1" gives 1, "1.5" gives 3, "2" gives 2, and anything else gives 0.
     * toStopBitsValue is its inverse.
     */
    private int toStopBitsCode(String stopBit) {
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
     * Turns a stored stop bits code back into the displayed number: "1" gives 1.0, "3" gives 1.5,
     * "2" gives 2.0, and anything else gives 0.0. loadSettings turns 0.0 into "0", which matches
     * no item in the box.
     */
    private double toStopBitsValue(String stopBit) {
        if (stopBit.equals("1")) {
            return 1.0;
        } else if (stopBit.equals("3")) {
            return 1.5;
        } else if (stopBit.equals("2")) {
            return 2.0;
        } else {
            return 0.0;
        }
    }


    /**
     * Creates all controls, restores the saved port and mode, and wires listeners that persist
     * each change. The port scan runs here, so the port box is filled before the constructor
     * returns.
     */
    private void buildLayout() {
        this.setLayout(new BorderLayout());

        JPanel panel1 = new JPanel();
        panel1.setLayout(new BorderLayout());

        settingsPanel = new JPanel();
        settingsPanel.setLayout(new GridLayout(2, 1));

        portPanel = new JPanel();
        modePanel = new JPanel();

        openButton = new JButton();
        openButton.setText(Translator.translate("serialinterface.button.openport"));
        openButton.setIcon(new ImageIcon("images/serial.gif"));
        // The same button opens and closes the port. openPort2 decides which by the button's
        // current label.
        openButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openPort2(true, true);
            }

        });

        baudRateBox = new JComboBox<String>();
        baudRateBox.setModel(new DefaultComboBoxModel<String>(new String[]{"110", "300", "600", "1200", "4800", "9600", "14400", "19200", "38400", "57600", "115200"}));
        // Each change of selection is saved at once, including selections made by code, so the
        // stored settings follow the boxes.
        baudRateBox.addItemListener((e) -> {
            AppSettings.setSerialBaudRate(baudRateBox.getSelectedItem().toString());
            AppSettings.saveSettings();
        });

        dataBitsBox = new JComboBox<String>();
        dataBitsBox.setModel(new DefaultComboBoxModel<String>(new String[]{"5", "6", "7", "8"}));
        dataBitsBox.addItemListener((e) -> {
            AppSettings.setSerialDataBits(dataBitsBox.getSelectedItem().toString());
            AppSettings.saveSettings();
        });

        stopBitsBox = new JComboBox<String>();
        stopBitsBox.setModel(new DefaultComboBoxModel<String>(new String[]{"1", "1.5", "2"}));
        stopBitsBox.addItemListener((e) -> {
            String stop = stopBitsBox.getSelectedItem().toString();
            // Stores the code from toStopBitsCode rather than the label, so choosing "1.5" saves
            // "3".
            AppSettings.setSerialStopBits("" + toStopBitsCode(stop));
            AppSettings.saveSettings();
        });

        parityBox = new JComboBox<String>();
        parityBox.setModel(new DefaultComboBoxModel<String>(new String[]{"None", "Odd", "Even", "Mark", "Space"}));
        parityBox.addItemListener((e) -> {
            // Parity is saved as its position in the list. openPort2 passes this same index
            // unchanged as the parity argument.
            AppSettings.setSerialParity("" + parityBox.getSelectedIndex());
            AppSettings.saveSettings();
        });

        portBox = new JComboBox<String>();

        // Try to restore the previously selected port
        String loadedPortName = AppSettings.getSerialPortName();

        // Refresh the list of available port names
        refreshPortList();

        // Reselect the previously selected port
        if (portBox.isEnabled() && portBox.getItemCount() > 0) {
            // If the saved name is no longer among the found ports, the first listed port is
            // selected instead.
            int loadedPortIndex = findPortIndex(loadedPortName);
            if (loadedPortIndex != -1) {
                portBox.setSelectedIndex(loadedPortIndex);
            } else {
                portBox.setSelectedIndex(0);
            }
        }

        portBox.addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuCanceled(PopupMenuEvent e) {
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            }

            // Rescans the ports each time the drop-down opens. The current choice is kept if that
            // port still exists; otherwise the first port is selected.
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                // Try to restore the previously selected port
                String loadedPortName = (String) portBox.getSelectedItem();

                // Refresh the list of available port names
                refreshPortList();

                // Reselect the previously selected port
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

        portBox.addItemListener((e) -> {
            // removeAllItems in refreshPortList leaves the box without a selection for a moment.
            // The null check keeps a rescan from writing a null port name.
            if (portBox.getSelectedItem() != null) {
                AppSettings.setSerialPortName(portBox.getSelectedItem().toString());
                AppSettings.saveSettings();
            }
        });

        portPanel.add(openButton);
        portPanel.add(portBox);
        portPanel.add(baudRateBox);
        portPanel.add(dataBitsBox);
        portPanel.add(stopBitsBox);
        portPanel.add(parityBox);

        // The mode is stored and restored by its label text, not by its index, so renaming an item
        // breaks restoring older saved values.
        modeBox = new JComboBox();
        modeBox.addItem("ITF Sparring");                          // 0
        modeBox.addItem("AETF Pattern");                          // 1
        modeBox.addItem("ITF Breaking / Special");                // 2 Breaking & Special Forms
        modeBox.addItem("ITF Pattern Simple (only -0.2)");        // 3 ITF Pattern -0.2 points
        modeBox.addItem("AETF Pattern - dual scoring");           // 4 AETF Pattern dual scoring
        modeBox.addItem("WAKO LC, KL, FC, LK, K1");               // 5 WAKO LC, KL, FC, LK, K1 mode
        modeBox.addItem("Video Review - VR");                     // 6

        try {
            // An empty stored mode is replaced by "ITF Sparring", the first item, which the box
            // already shows. Any exception here keeps the default selection.
            if (!AppSettings.getSetGenericClickerConfigMode().equals("")) {
                modeBox.setSelectedItem(AppSettings.getSetGenericClickerConfigMode());
            } else {
                AppSettings.setSetGenericClickerConfigMode("ITF Sparring");
                AppSettings.saveSettings();
            }
        } catch (Exception e1) {
        }

        // Saves the label text of the chosen mode, which is the form the setSelectedItem call
        // above expects.
        modeBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                AppSettings.setSetGenericClickerConfigMode("" + modeBox.getSelectedItem());
                AppSettings.saveSettings();
            }
        });

        modePanel.add(new JLabel("Mode:"));
        modePanel.add(modeBox);

        settingsPanel.add(portPanel);
        settingsPanel.add(modePanel);
        panel1.add(settingsPanel, BorderLayout.CENTER);
        portPanel.setBorder(new TitledBorder(null, "COM Port - " + Translator.translate("system.settings"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
        modePanel.setBorder(new TitledBorder(null, "Mode - " + Translator.translate("system.settings"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
        this.add(panel1, BorderLayout.CENTER);
    }

    /**
     * Searches the port box model for an exact name match. It returns -1 when nothing matches,
     * when the name is null, or when the box does not exist yet.
     */
    private int findPortIndex(String loadedPortName) {

        if (portBox != null) {
            DefaultComboBoxModel<String> model = (DefaultComboBoxModel<String>) portBox.getModel();
            for (int i = 0; i < model.getSize(); i++) {
                String element = model.getElementAt(i);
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
     * Rebuilds the port list from SerialPortLookup. The line settings and the open button are
     * enabled only when at least one port was found.
     */
    private void refreshPortList() {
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

    /**
     * showmessages decides whether error dialogs appear. closeifnotopen decides whether a failed
     * open, or a press while the button shows another label, runs closePort4.
     */
    private void openPort2(boolean showmessages, boolean closeifnotopen) {
        // The button label serves as the open/closed state. Only the translated open label
        // together with a selected port leads to opening.
        if (openButton.getText().equals(Translator.translate("serialinterface.button.openport")) &&
                portBox.getSelectedIndex() != -1) {
            // Reset values
            ClickerPoller.resetState();
            try {
                // The port object is created once from the selected name and kept in MainFrame.
                // closePort4 clears it, so the next open uses the new selection.
                if (MainFrame.getInstance().getClickerVscoringSerialPort() == null) {
                    MainFrame.getInstance().setClickerVscoringSerialPort(SerialPort.getCommPort((String) portBox.getSelectedItem()));
                    System.out.println("Create new Serial generic clicker port " + portBox.getSelectedItem().toString());
                }

                // If MainFrame already reports the port open, nothing is reopened, and the same
                // error path as a failed openPort is taken.
                if (!MainFrame.getInstance().isVscoringSerialPortOpen()) {
                    if (MainFrame.getInstance().getClickerVscoringSerialPort().openPort()) {
                        // jSerialComm
                        int br = Integer.valueOf((String) baudRateBox.getSelectedItem());
                        int db = Integer.valueOf((String) dataBitsBox.getSelectedItem());
                        String stop = (String) stopBitsBox.getSelectedItem();
                        // The "1.5" and "2" labels map to the library constants. Any other label
                        // goes through toStopBitsCode, so "1" passes 1.
                        int sb = stop.equals("1.5") ? SerialPort.ONE_POINT_FIVE_STOP_BITS
                                : stop.equals("2") ? SerialPort.TWO_STOP_BITS : toStopBitsCode(stop);
                        int pa = parityBox.getSelectedIndex();

                        MainFrame.getInstance().getClickerVscoringSerialPort().setComPortParameters(br, db, sb, pa);
                        MainFrame.getInstance().getClickerVscoringSerialPort().setComPortTimeouts(0, 0, 0);
                        System.out.println("Serial clicker generic port opened: " + (String) portBox.getSelectedItem()
                                + ", Baudrate: " + br
                                + ", DataBits: " + db
                                + ", StopBits: " + (String) stopBitsBox.getSelectedItem()
                                + ", Parity: " + (String) parityBox.getSelectedItem()
                        );
                        openButton.setText("Close");
                        openButton.setIcon(new ImageIcon("images/serial-close.gif"));
                        // Each successful open attaches a new SerialDataListener, which starts
                        // with an empty buffer.
                        MainFrame.getInstance().getClickerVscoringSerialPort().addDataListener(new SerialDataListener());
                        setSettingsEnabled(false);

                        // Create a thread to start polling the clicker
                        Thread th = new Thread() {
                            @Override
                            public void run() {
                                // Sends a challenge every 2 seconds, at most 5 times. It stops
                                // early once ClickerPoller.challengeSolved is set or the port
                                // closes. Send failures are ignored and still count as attempts.
                                int attempts = 0;
                                while (MainFrame.getInstance().isVscoringSerialPortOpen() && attempts < 5 && !ClickerPoller.challengeSolved) {
                                    try {
                                        attempts += 1;
                                        ClickerPoller.sendChallenge();
                                    } catch (Exception ex) {
                                    }

                                    // Sleep
                                    try {
                                        Thread.sleep(2000);
                                    } catch (InterruptedException ex) {
                                    }
                                }
                            }
                        };
                        th.start();

                        // Create a thread to send periodic keep-alive messages
                        Thread th2 = new Thread() {
                            @Override
                            public void run() {
                                // Sends a keep-alive every 30 seconds while the port is open and
                                // the challenge is unsolved, with no limit on sends. The first
                                // send happens immediately.
                                while (MainFrame.getInstance().isVscoringSerialPortOpen() && !ClickerPoller.challengeSolved) {
                                    try {
                                        ClickerPoller.sendKeepAlive();
                                    } catch (Exception ex) {
                                    }

                                    // Sleep
                                    try {
                                        Thread.sleep(30000);
                                    } catch (InterruptedException ex) {
                                    }
                                }
                            }
                        };
                        th2.start();
                    } else {
                        // Opening failed. The error is reported if asked, and the close path
                        // optionally runs so the button and controls return to their closed state.
                        if (showmessages)
                            new MessageDialog("Can't open port. Maybe port in use.");
                        if (closeifnotopen)
                            closePort4();
                    }
                } else {
                    if (showmessages)
                        new MessageDialog("Can't open port. Maybe port in use.");
                    if (closeifnotopen)
                        closePort4();
                }
            } catch (Exception ex) {
            }
        } else {
            // The button shows a label other than the open label, so this press means close.
            try {
                if (closeifnotopen)
                    closePort4();
            } catch (Exception ex) {
            }

        }
    }

    /**
     * Closing runs on a SwingWorker, so the 500 ms wait and closePort happen off the event thread.
     * done() then resets the button, re-enables the settings and clears the MainFrame port,
     * whether or not the close succeeded.
     */
    private void closePort4() {
        try {
            (new SwingWorker() {
                // If the port is not open, only the controls are reset. On any exception the
                // stored port is dropped anyway, so the next open creates a new one.
                protected String closePortInBackground() {
                    try {
                        if (MainFrame.getInstance().isVscoringSerialPortOpen()) {
                            try {
                                Thread.sleep(500);
                            } catch (Exception ex2) {
                            }
                            // After a successful close the port reference is cleared, so openPort2
                            // creates a fresh port from the current selection.
                            if (MainFrame.getInstance().getClickerVscoringSerialPort().closePort()) {
                                System.out.println("Serial Interface: " + MainFrame.getInstance().getClickerVscoringSerialPort().getSystemPortName() + " closed");
                                MainFrame.getInstance().getLogger().info("Serial Clicker Interface: " + MainFrame.getInstance().getClickerVscoringSerialPort().getSystemPortName() + " closed");
                                openButton.setText(Translator.translate("serialinterface.button.openport"));
                                openButton.setIcon(new ImageIcon("images/serial.gif"));
                                setSettingsEnabled(true);
                                MainFrame.getInstance().setClickerVscoringSerialPort((SerialPort) null);
                            } else {
                                new MessageDialog("Serial Clicker Interface: Can't close port");
                            }
                        } else {
                            openButton.setText(Translator.translate("serialinterface.button.openport"));
                            openButton.setIcon(new ImageIcon("images/serial.gif"));
                            setSettingsEnabled(true);
                        }
                        MainFrame.getInstance().updateSerialState();
                    } catch (Exception ex) {
                        new MessageDialog("Can't close Port. Maybe the device is disconnected. Try to close...");
                        MainFrame.getInstance().setClickerVscoringSerialPort((SerialPort) null);
                        MainFrame.getInstance().updateSerialState();
                    }
                    return "";
                }

                // Runs after closePortInBackground on every outcome. Even after the "Can't close
                // port" dialog, the button shows the open label again and the port reference is
                // gone.
                protected void done() {
                    openButton.setText(Translator.translate("serialinterface.button.openport"));
                    openButton.setIcon(new ImageIcon("images/serial.gif"));
                    setSettingsEnabled(true);
                    MainFrame.getInstance().setClickerVscoringSerialPort((SerialPort) null);
                }

                protected Object doInBackground() throws Exception {
                    return closePortInBackground();
                }
            }).execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
