/*
 * Builds a collapsed task pane with one titled group for the KPNP POOMSAE TCP server. The group
 * holds a port field, a Save button that stores the trimmed port in AppSettings and persists it,
 * and Start and Stop buttons that delegate to the MainFrame singleton. There is no status label;
 * feedback comes only from a MessageDialog when the requested change does not apply.
 */
package org.belrerio.set.ui.panels;

import com.github.lgooddatepicker.zinternaltools.WrapLayout;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXTaskPane;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.dialog.MessageDialog;

public class KpnpTcpPanel  extends JXTaskPane{

	private static final long serialVersionUID = -6226013778961040506L;
	
	private JTextField kpnpServerPort;

	public KpnpTcpPanel() {
		
		setTitle("KPNP POOMSAE - TCP Client Interface");
		setSpecial(false);
		setCollapsed(true);

		// ---------------------------------------------------------------------------------
		
		JPanel ptcp = new JPanel();
		ptcp.setLayout(new WrapLayout());
		ptcp.setBorder(new TitledBorder(null, "KPNP POOMSAE TCP Server", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));

		ptcp.add(new JLabel("KPNP POOMSAE TCP Server Port"));
		kpnpServerPort = new JTextField(10);
		kpnpServerPort.setEditable(true);
		// Pre-filled from the stored port; edits persist only through Save.
		kpnpServerPort.setText(AppSettings.getSetTcpKpnPpoomSaePort());
		ptcp.add(kpnpServerPort);
		JButton bposturl = new JButton(Translator.translate("general.save"));
		bposturl.setIcon(new ImageIcon("images/save.gif"));
		bposturl.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					// Trimmed before storing, so " 6000 " is saved as "6000".
					AppSettings.setSetTcpKpnPpoomSaePort(kpnpServerPort.getText().trim());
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
					// Starts only when stopped; otherwise the dialog reports the port of the
					// running server.
					if (MainFrame.getInstance().isKpnpServerStopped()) {
						MainFrame.getInstance().startKpnpServer();
					} else {
						new MessageDialog("TCP Server is already running: " + MainFrame.getInstance().getKpnpServerPort());	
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
					// Stops only a running server; a second Stop click just shows the not-running
					// message.
					if (!MainFrame.getInstance().isKpnpServerStopped()) {
						MainFrame.getInstance().stopKpnpServer();
					} else {
						new MessageDialog("TCP Server is not running!");	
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
