/*
 * Builds a collapsible task pane that gathers the controls for the VR UDP sender. It holds an
 * embedded VrUdpSenderPanel that edits the target list, Start and Stop buttons that call into the
 * MainFrame singleton and then rewrite a status badge, two request buttons that each send a
 * one-field ResultMessage, a link that opens a VrRequestWindow, and two checkboxes bound to
 * AppSettings. Everything is wired in the constructor, and afterwards the badge is the only state
 * the pane keeps itself. Each checkbox stores its setting as the string "true" or "false" and
 * saves the settings on every toggle.
 */
package org.belrerio.set.ui.panels;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.server.videoreview.sender.message.ResultMessage;
import org.belrerio.set.swing.extensions.VrRequestWindow;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * Task pane titled VR UDP Interface and shown expanded when created. The checkbox states are read
 * from AppSettings only while the constructor runs, so settings changed elsewhere show up only in
 * a newly created pane.
 */
public class VrUdpInterfacePanel extends JXTaskPane {
	private static final long serialVersionUID = -6226013778961040506L;
	
	private JLabel notRunningLabel 				= new JLabel("<html><div style='background-color:#f44336;color:black;padding:6px 12px;border-radius:12px;font-family:sans-serif;font-weight:bold;text-align:center;'>Not running</div></html>");
	/**
	 * Badge shared by the Start and Stop handlers. After each click they replace its HTML text
	 * with either a green Running pill or a red Not running pill, depending on MainFrame's running
	 * flag. Until the first click it shows the red text set here.
	 */
	private JLabel udpStatusLabel 				= new JLabel("<html><div style='background-color:#f44336;color:black;padding:6px 12px;border-radius:12px;font-family:sans-serif;font-weight:bold;text-align:center;'>Not running</div></html>");												
			
	public VrUdpInterfacePanel() {
		super();
		
		setTitle("VR UDP Interface");	
		setSpecial(false);
		setCollapsed(false);
						
		// -----------------------------------------------------------------------------------------------------------------------
		// reference label for the link colors
		// -----------------------------------------------------------------------------------------------------------------------
		JLabel reflabel = new JLabel();
		
		// -----------------------------------------------------------------------------------------------------------------------
		// VR UDP Sender Panel
		// -----------------------------------------------------------------------------------------------------------------------
		JPanel pudp = new JPanel();
		// Bold 10-point Dialog titled border, the same style the request panel below uses.
		pudp.setBorder(new TitledBorder(null, "VR UDP Sender", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
		pudp.setLayout(new BorderLayout());
			// The target list editor loads and saves its own entries through AppSettings, so this
			// pane never touches the target string directly.
			pudp.add(new VrUdpSenderPanel(), BorderLayout.CENTER);
		
			JPanel pudp_south = new JPanel();
			
			JButton bstartudp = new JButton ("Start");
			bstartudp.setIcon(new ImageIcon("images/server_add.png"));
			// Any exception from the MainFrame calls is printed and ends the handler before the
			// badge update, so the badge keeps its previous text.
			bstartudp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					try {
						if (MainFrame.getInstance().isVrUdpSenderRunning()) {
							MainFrame.getInstance().startVrUdpSender();
						} else {
							new MessageDialog ("VR UDP Server is already running!");
						}
						// update status label
						if (!MainFrame.getInstance().isVrUdpSenderRunning()) udpStatusLabel.setText("<html><div style='background-color:#4CAF50;color:black;padding:6px 12px;border-radius:12px;font-family:sans-serif;font-weight:bold;text-align:center;'>Running</div></html>");
						else udpStatusLabel.setText("<html><div style='background-color:#f44336;color:black;padding:6px 12px;border-radius:12px;font-family:sans-serif;font-weight:bold;text-align:center;'>Not running</div></html>");	
												
					} catch (Exception e) {e.printStackTrace();}
				}
			});
			pudp_south.add(bstartudp);
					
			JButton bstopupd = new JButton ("Stop");
			bstopupd.setIcon(new ImageIcon("images/server_delete.png"));	
			// Same structure as the Start handler: call or message dialog first, then a badge
			// refresh from the running flag read after the call.
			bstopupd.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					try {
						if (!MainFrame.getInstance().isVrUdpSenderRunning()) {
							MainFrame.getInstance().stopVrUdpSender();
						} else {
							new MessageDialog ("VR UDP Server is not running!");
						}
						// update status label
						if (!MainFrame.getInstance().isVrUdpSenderRunning()) udpStatusLabel.setText("<html><div style='background-color:#4CAF50;color:black;padding:6px 12px;border-radius:12px;font-family:sans-serif;font-weight:bold;text-align:center;'>Running</div></html>");
						else udpStatusLabel.setText("<html><div style='background-color:#f44336;color:black;padding:6px 12px;border-radius:12px;font-family:sans-serif;font-weight:bold;text-align:center;'>Not running</div></html>");	
						
					} catch (Exception e) {e.printStackTrace();}
				}
			});
			pudp_south.add(bstopupd);
			
			pudp_south.add(udpStatusLabel);			
						
					
		pudp.add(pudp_south, BorderLayout.SOUTH);
		add(pudp);
		// ------------------------------------------------------------------------------------------------------
		// red blue by request buttons
		// -----------------------------------------------------------------------------------------------------
		JPanel prvr = new JPanel();
		prvr.setBorder(new TitledBorder(null, "Request Video Review", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
		// A one-row, two-column grid gives the red and blue request buttons equal width side by
		// side.
		prvr.setLayout(new GridLayout(1,2));
				
			JButton bvrred = new JButton();
			bvrred.setIcon(new ImageIcon("images/vr-card-red2.png"));
			bvrred.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					try {
						if (!MainFrame.getInstance().isVrUdpSenderRunning()) {
							// Builds a message with the single field RequestA set to "1" and
							// passes buildMessage()'s output to sendVrMessage with 0 as the second
							// argument. The blue button does the same with RequestB.
							ResultMessage vrr = new ResultMessage();
							vrr.add("RequestA", "1");						
							MainFrame.getInstance().sendVrMessage(vrr.buildMessage(), 0);
						} else {
							new MessageDialog("VR UDP Server is not running!");
						}
					} catch (Exception e) {e.printStackTrace();}
				}
			});
			prvr.add(bvrred);
			
			JButton bvrblue = new JButton();
			bvrblue.setIcon(new ImageIcon("images/vr-card-blue2.png"));		
			bvrblue.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					try {
						if (!MainFrame.getInstance().isVrUdpSenderRunning()) {
							ResultMessage vrr = new ResultMessage();
							vrr.add("RequestB", "1");						
							MainFrame.getInstance().sendVrMessage(vrr.buildMessage(), 0);
						} else {
							new MessageDialog ("VR UDP Server is not running!");
						}
					} catch (Exception e) {e.printStackTrace();}
				}
			});
			prvr.add(bvrblue);
			
		add(prvr);
		
		// Empty-text label used only as vertical spacing between groups.
		add(new JLabel(" "));
		
		JXHyperlink vrextwindow = new JXHyperlink();
		vrextwindow.setOverrulesActionOnClick(true);
		// Clicked and unclicked colors both take a plain label's default foreground, so the link
		// keeps the normal text color even after it is clicked.
		vrextwindow.setUnclickedColor(reflabel.getForeground());
		vrextwindow.setClickedColor(reflabel.getForeground());
		vrextwindow.setIcon(new ImageIcon("images/protest16.png"));
		vrextwindow.setText("Show VR Request buttons full screen");
		vrextwindow.setToolTipText("Show VR Request buttons full screen");
		vrextwindow.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// A new VrRequestWindow is constructed on every click, and no reference to it is
				// kept here.
				new VrRequestWindow();
			}
		});				
		add(vrextwindow);
		// ------------------------------------------------------------------------------------------------------
		add(new JLabel(" "));
		// The checkbox starts selected only when the stored value is exactly "true"; any other
		// string leaves it unchecked.
		final JCheckBox cbstartstopvrremote = new JCheckBox("Start/Stop VR Recording by Clock Start/Stop (only WT OVR)");
		if (AppSettings.getSetVrUpdStartStopRemoteControl().equals("true")) cbstartstopvrremote.setSelected(true);
		cbstartstopvrremote.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Writes the new state as "true" or "false" and then saves all settings, so the
				// choice persists without any separate save step.
				if (cbstartstopvrremote.isSelected()) {
					AppSettings.setSetVrUpdStartStopRemoteControl("true");
				} else {
					AppSettings.setSetVrUpdStartStopRemoteControl("false");
				}
				AppSettings.saveSettings();
			}
		});				
		add(cbstartstopvrremote);	
		// ------------------------------------------------------------------------------------------------------		
		final JCheckBox cbeventall = new JCheckBox("Handle VR Quotas by Event and not by Category");
		// Same string-matching rule as the checkbox above: only an exact "true" preselects it.
		if (AppSettings.getSetVrAllEvent().equals("true")) cbeventall.setSelected(true);
		cbeventall.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (cbeventall.isSelected()) {
					AppSettings.setSetVrAllEvent("true");
				} else {
					AppSettings.setSetVrAllEvent("false");
				}
				// The settings are saved on every toggle, as with the remote start/stop checkbox.
				AppSettings.saveSettings();
			}
		});				
		add(cbeventall);
		
	}
	
}
