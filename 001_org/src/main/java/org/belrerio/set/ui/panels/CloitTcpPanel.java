/*
 * Builds a collapsed settings pane for CLOIT with three titled groups: the mode checkbox and sport
 * code, the TCP XML server, and the TCP XML client. Each Save button copies its text fields into
 * AppSettings and then calls saveSettings, so edits persist only when Save is pressed. Start and
 * Stop buttons delegate to the MainFrame singleton. Afterwards they re-read its stopped flags to
 * turn the matching HTML status label green or red. The server may start only while the SET TCP
 * server or the SET UDP sender is running.
 */
package org.belrerio.set.ui.panels;

import com.github.lgooddatepicker.zinternaltools.WrapLayout;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXTaskPane;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.dialog.MessageDialog;

public class CloitTcpPanel extends JXTaskPane {

	private static final long serialVersionUID = -6226013778961040506L;

	/**
	 * Kept as fields so the Save listeners can read the current text when clicked.
	 */
	private JTextField tcpServerPort;
	private JTextField tcpClientPort;
	private JTextField tcpClientIp;
	private JTextField sportCode;
	
	/**
	 * Both labels start red whatever the real state is, and change only when one of this pane's
	 * Start or Stop buttons is clicked.
	 */
	private JLabel serverStatusLabel = new JLabel("<html><div style='background-color:#f44336;color:black;padding:6px 12px;border-radius:12px;font-family:sans-serif;font-weight:bold;text-align:center;'>Not running</div></html>");
	private JLabel clientStatusLabel = new JLabel("<html><div style='background-color:#f44336;color:black;padding:6px 12px;border-radius:12px;font-family:sans-serif;font-weight:bold;text-align:center;'>Not running</div></html>");
	
	public CloitTcpPanel() {

		setTitle("CLOIT - TCP XML Client Interface and Settings");
		setSpecial(false);
		// Collapsed so the pane shows only its title until the user expands it.
		setCollapsed(true);

		JPanel pmode = new JPanel();
		pmode.setLayout(new WrapLayout());
		pmode.setBorder(new TitledBorder(null, "CLOIT Mode", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
		JCheckBox cbenablecloitmode = new JCheckBox("Enable CLOIT mode");
		// Only the exact string "true" ticks the box; any exception while reading the setting is
		// swallowed and leaves it unticked.
		try {
			if (AppSettings.getSetCloitMode().equals("true")) {
				cbenablecloitmode.setSelected(true);
			}
		} catch (Exception e1) {	}
		// Writes "true" or "false" and saves at once, so the mode persists without a separate Save
		// press.
		cbenablecloitmode.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					if (cbenablecloitmode.isSelected()) {
						AppSettings.setSetCloitMode("true");
					} else {
						AppSettings.setSetCloitMode("false");
					}
					AppSettings.saveSettings();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		pmode.add(cbenablecloitmode);
		pmode.add(new JLabel("   "));
		
		pmode.add(new JLabel("Sport Code:"));
		sportCode = new JTextField(10);
		sportCode.setEditable(true);
		// Pre-filled from the stored value, so the field shows what was last saved.
		sportCode.setText(AppSettings.getSetCloitSportCode());
		pmode.add(sportCode);
		JButton bsavesportcode = new JButton(Translator.translate("general.save"));
		bsavesportcode.setIcon(new ImageIcon("images/save.gif"));
		bsavesportcode.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					// Stored trimmed and upper-cased, so " abc " is saved as "ABC".
					AppSettings.setSetCloitSportCode(sportCode.getText().trim().toUpperCase());
					AppSettings.saveSettings();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		pmode.add(bsavesportcode);
		
		add(pmode);
		
		JPanel ptcp = new JPanel();
		ptcp.setLayout(new WrapLayout());
		ptcp.setBorder(new TitledBorder(null, "CLOIT TCP XML Server", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));

		ptcp.add(new JLabel("TCP Server Port"));
		tcpServerPort = new JTextField(10);
		tcpServerPort.setEditable(true);
		// Shows the stored server port; changing the text has no effect until Save is pressed.
		tcpServerPort.setText(AppSettings.getSetTcpCloitPort());
		ptcp.add(tcpServerPort);
		JButton bposturl = new JButton(Translator.translate("general.save"));
		bposturl.setIcon(new ImageIcon("images/save.gif"));
		bposturl.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					// Saved as trimmed text, so " 5000 " becomes "5000".
					AppSettings.setSetTcpCloitPort(tcpServerPort.getText().trim());
					AppSettings.saveSettings();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		ptcp.add(bposturl);

		JButton bstart = new JButton("Start");
		bstart.setIcon(new ImageIcon("images/server_add.png"));
		bstart.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					// the SET TCP or UDP server has to run first
					if (MainFrame.getInstance().isTcpServerStopped()
							&& (!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped())) {
						// Reached only when the CLOIT server is stopped and at least one SET
						// service runs. Example: CLOIT stopped, SET TCP stopped, SET UDP running,
						// so the server is started.
						MainFrame.getInstance().startTcpServer();
					} else {
						// These two checks are independent. If the CLOIT server is already running
						// and both SET services are stopped, both dialogs appear.
						if (!MainFrame.getInstance().isTcpServerStopped()) {
							new MessageDialog("TCP Server is already running: " + MainFrame.getInstance().getTcpServerPort());
						}
						if (MainFrame.getInstance().isSetTcpServerStopped() && MainFrame.getInstance().isSetUdpSenderStopped()) {
							new MessageDialog("SET TCP or UDP Server not running! Please start first the SET TCP or UPD Server.");
						}
					}
					// Re-reads the flag after the attempt, so the label shows the real state even
					// if starting failed. The notify call also runs when the server was already
					// running before the click.
					if (!MainFrame.getInstance().isTcpServerStopped()) {
						serverStatusLabel.setText("<html><div style='background-color:#4CAF50;color:black;padding:6px 12px;border-radius:12px;font-family:sans-serif;font-weight:bold;text-align:center;'>Running</div></html>");
						MainFrame.getInstance().notifyTcpServerStarted();
					} else {
						serverStatusLabel.setText("<html><div style='background-color:#f44336;color:black;padding:6px 12px;border-radius:12px;font-family:sans-serif;font-weight:bold;text-align:center;'>Not running</div></html>");							
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		ptcp.add(bstart);

		JButton bstop = new JButton("Stop");
		bstop.setIcon(new ImageIcon("images/server_delete.png"));
		bstop.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					// Stops only a running server; otherwise the user is told nothing is running.
					if (!MainFrame.getInstance().isTcpServerStopped()) {
						MainFrame.getInstance().stopTcpServer();
					} else {
						new MessageDialog("TCP Server is not running!");
					}
					
					// Checked again after stopping, so the label stays green if the server still
					// reports running.
					if (!MainFrame.getInstance().isTcpServerStopped()) {
						serverStatusLabel.setText("<html><div style='background-color:#4CAF50;color:black;padding:6px 12px;border-radius:12px;font-family:sans-serif;font-weight:bold;text-align:center;'>Running</div></html>");
					} else {
						serverStatusLabel.setText("<html><div style='background-color:#f44336;color:black;padding:6px 12px;border-radius:12px;font-family:sans-serif;font-weight:bold;text-align:center;'>Not running</div></html>");							
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		ptcp.add(bstop);
		
		ptcp.add(serverStatusLabel);

		add(ptcp);

		// ---------------------------------------------------------------------------------

		JPanel ptcpclient = new JPanel();
		ptcpclient.setLayout(new WrapLayout());
		ptcpclient.setBorder(new TitledBorder(null, "CLOIT TCP XML Client", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));

		ptcpclient.add(new JLabel("TCP Port"));
		tcpClientPort = new JTextField(10);
		tcpClientPort.setEditable(true);
		// Client port and IP are pre-filled from their own settings, separate from the server
		// port.
		tcpClientPort.setText(AppSettings.getSetTcpCloitPortClient());
		ptcpclient.add(tcpClientPort);

		ptcpclient.add(new JLabel("TCP IP"));
		tcpClientIp = new JTextField(10);
		tcpClientIp.setEditable(true);
		tcpClientIp.setText(AppSettings.getSetTcpCloitIpClient());
		ptcpclient.add(tcpClientIp);

		JButton bposturlclient = new JButton(Translator.translate("general.save"));
		bposturlclient.setIcon(new ImageIcon("images/save.gif"));
		bposturlclient.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					// Port and IP are written together and persisted with a single saveSettings
					// call.
					AppSettings.setSetTcpCloitPortClient(tcpClientPort.getText().trim());
					AppSettings.setSetTcpCloitIpClient(tcpClientIp.getText().trim());
					AppSettings.saveSettings();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		ptcpclient.add(bposturlclient);

		JButton bstartclient = new JButton("Start");
		bstartclient.setIcon(new ImageIcon("images/server_add.png"));
		bstartclient.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					// Unlike the server Start, the client does not depend on the SET TCP or UDP
					// services.
					if (!MainFrame.getInstance().isTcpClientStopped()) {
						new MessageDialog("TCP Client is already running: " + MainFrame.getInstance().getTcpClientIp());
					} else {						
						MainFrame.getInstance().startTcpClient();
					}

					// Same re-check as the server: the label follows the flag after the attempt,
					// and notifyTcpClientStarted runs whenever the client ends up running.
					if (!MainFrame.getInstance().isTcpClientStopped()) {
						clientStatusLabel.setText("<html><div style='background-color:#4CAF50;color:black;padding:6px 12px;border-radius:12px;font-family:sans-serif;font-weight:bold;text-align:center;'>Running</div></html>");
						MainFrame.getInstance().notifyTcpClientStarted();
					} else {
						clientStatusLabel.setText("<html><div style='background-color:#f44336;color:black;padding:6px 12px;border-radius:12px;font-family:sans-serif;font-weight:bold;text-align:center;'>Not running</div></html>");							
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		ptcpclient.add(bstartclient);

		JButton bstopclient = new JButton("Stop");
		bstopclient.setIcon(new ImageIcon("images/server_delete.png"));
		bstopclient.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					// Stops only a running client; otherwise the user gets a message and the label
					// is refreshed anyway.
					if (!(MainFrame.getInstance().isTcpClientStopped())) {
						MainFrame.getInstance().stopTcpClient();
					} else {
						new MessageDialog("TCP Client is not running!");
					}

					// Label reflects the client state as reported after the stop attempt.
					if (!MainFrame.getInstance().isTcpClientStopped()) {
						clientStatusLabel.setText("<html><div style='background-color:#4CAF50;color:black;padding:6px 12px;border-radius:12px;font-family:sans-serif;font-weight:bold;text-align:center;'>Running</div></html>");
					} else {
						clientStatusLabel.setText("<html><div style='background-color:#f44336;color:black;padding:6px 12px;border-radius:12px;font-family:sans-serif;font-weight:bold;text-align:center;'>Not running</div></html>");							
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		ptcpclient.add(bstopclient);
		
		ptcpclient.add(clientStatusLabel);

		add(ptcpclient);

	}

}
