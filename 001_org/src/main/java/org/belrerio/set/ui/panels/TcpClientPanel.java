/*
 * Collapsible task pane with server IP and port fields filled from AppSettings, a Save button that
 * stores their trimmed text, and Start and Stop buttons that call into MainFrame's TCP client.
 * Start and Stop first check MainFrame.isTcpClientStopped and show a dialog instead when the
 * client is already in the requested state. Start does not save the fields itself, so edits stay
 * in the fields until Save is pressed.
 */
package org.belrerio.set.ui.panels;

import com.github.lgooddatepicker.zinternaltools.WrapLayout;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.dialog.MessageDialog;

public class TcpClientPanel extends JXTaskPane {
	private static final long serialVersionUID = -6226013778961040506L;
	private JTextField serverIpField;
	private JTextField serverPortField;
	private JCheckBox checkBox;
	private JLabel statusLabel = new JLabel();
	
	public TcpClientPanel() {
		this.setTitle("ATOS - TCP Client Interface");
		this.setSpecial(false);
        // The pane starts collapsed, so the fields show only after the user expands it.
        this.setCollapsed(true);
        
        JPanel ptcp = new JPanel();
		// WrapLayout moves components onto further rows when the pane is too narrow for one row.
		ptcp.setLayout(new WrapLayout());
		
		ptcp.setBorder(new javax.swing.border.TitledBorder(
				null,
				"TCP Client",
				javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
				javax.swing.border.TitledBorder.DEFAULT_POSITION,
				new java.awt.Font("Dialog", 1, 10)));

        ptcp.add(new JLabel("TCP Server IP"));
        serverIpField = new JTextField(20);
        serverIpField.setEditable(true);
        serverIpField.setText(AppSettings.getSetTcpClientServerIp());
        ptcp.add(serverIpField);
        
        ptcp.add(new JLabel("TCP Server Port"));
        serverPortField = new JTextField(10);
        serverPortField.setEditable(true);
        // The port is kept as text, and no numeric check is made here or on save.
        serverPortField.setText(AppSettings.getSetTcpClientPort());
        ptcp.add(serverPortField);
        
        JButton bposturl = new JButton(Translator.translate("general.save"));
		bposturl.setIcon(new ImageIcon("images/save.gif"));
		bposturl.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				try {
					// The values are trimmed but not validated; only saveSettings makes them
					// persistent.
					AppSettings.setSetTcpClientServerIp(serverIpField.getText().trim());
	        		AppSettings.setSetTcpClientPort(serverPortField.getText().trim());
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
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				try {
					// Starts only while the client is stopped; otherwise a dialog shows the
					// current connection info from getTcpClientInfo.
					if (MainFrame.getInstance().isTcpClientStopped()) {
						MainFrame.getInstance().startTcpClient();
	        		} else {
	        			new MessageDialog("TCP Client is already connected: "+MainFrame.getInstance().getTcpClientInfo());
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
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				try {
					// Mirrors Start: stops only a running client, otherwise a dialog reports that
					// it is not connected.
					if (!MainFrame.getInstance().isTcpClientStopped()) {
	        			MainFrame.getInstance().stopTcpClient();
	        		} else {
	        			new MessageDialog("TCP Client is not connected!");
	        		}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		ptcp.add(bstop);
        add(ptcp);
        
	}
}
