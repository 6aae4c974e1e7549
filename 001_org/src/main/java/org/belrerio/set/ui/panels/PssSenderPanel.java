/*
 * Builds a collapsible task pane that controls the live-match outputs run by the main frame: a SET
 * TCP server, a SET UDP sender, and the PSS message options stored in AppSettings. Each Start/Stop
 * button delegates to MainFrame and then reads the stopped flag again to repaint a red or green
 * status pill, so the label shows the outcome rather than the request. Checkbox and Save handlers
 * write their value to AppSettings and save it at once. sendCustomPss lets a user pick a recent
 * PSS JSON message, edit it and broadcast it. The panel also registers for event 43, which toggles
 * the UDP sender by clicking the panel's own buttons from a background worker.
 */
package org.belrerio.set.ui.panels;

import com.github.lgooddatepicker.zinternaltools.WrapLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.license.LicenseDialogs;
import org.belrerio.set.server.set.beans.SETTCPUDPRSSBean;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.OsDetector;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.scoring.EntryList;

/**
 * Implements EntryList so MainFrame can deliver event 43 to it through addEntry; the registration
 * happens in clearEntries.
 */
public class PssSenderPanel extends JXTaskPane implements EntryList{
	
	private static final long serialVersionUID = -6226013778961040506L;
	/**
	 * Holds the local TCP port as free text; it is trimmed on save but not checked as a number
	 * here.
	 */
	private JTextField tcpPortField;
	private JTextField defaultIpField;
	/**
	 * Mirrors the PSS include-history setting; limitHistoryBox is enabled only while this box is
	 * selected.
	 */
	private JCheckBox  includeHistoryBox;
	private JCheckBox  limitHistoryBox;
	private JCheckBox  fullMessageBox;
	/**
	 * Kept as fields, unlike the TCP buttons, because addEntry's worker clicks them to toggle the
	 * sender.
	 */
	private JButton udpStartButton;
	private JButton udpStopButton;
	/**
	 * Both status pills start red with "Not running" whatever the real server state is; they are
	 * repainted only after a Start or Stop click.
	 */
	private JLabel  udpStatusLabel=new JLabel("<html>"+
											    "<div style='background-color:#f44336;"+
												     "color:black;" +
												     "padding:6px 12px;" +
												     "border-radius:12px;" +
												     "font-family:sans-serif;" +
												     "font-weight:bold;" +
												     "text-align:center;'>Not running</div></html>");
	private JLabel  tcpStatusLabel=new JLabel("<html>"+
						    "<div style='background-color:#f44336;"+
							     "color:black;" +
							     "padding:6px 12px;" +
							     "border-radius:12px;" +
							     "font-family:sans-serif;" +
							     "font-weight:bold;" +
							     "text-align:center;'>Not running</div></html>");
	
	public PssSenderPanel() {
		// Registers this panel under event key 43 before any component exists, so event 43 reaches
		// the newest panel that was built.
		clearEntries();
	    setTitle("SET - PSS TCP/UDP Interface (Live match information)");
	    setSpecial(false);
	    setCollapsed(true);

	    // SET TCP server section
	    JPanel ptcpmain = new JPanel();
	    // BorderLayout puts the TCP controls in the centre and the target list below them, inside
	    // one titled border.
	    ptcpmain.setLayout(new BorderLayout());
	    // The TCP target list sits below the TCP controls, in the same titled section.
	    ptcpmain.add(new TatamiListPanel(), BorderLayout.SOUTH);
	    JPanel ptcp = new JPanel();
	    ptcp.setLayout(new WrapLayout());
	    ptcpmain.setBorder(new TitledBorder(new LineBorder(UIManager.getColor("TitledBorder.border"), 2), "SET TCP Server", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
	    ptcp.add(new JLabel("TCP Server Port (local)"));
	    tcpPortField = new JTextField(10);
	    tcpPortField.setEditable(true);
	    // Pre-fills the field from saved settings; edits take effect only after Save is pressed.
	    tcpPortField.setText(AppSettings.getSetSetTcpServerPort());
	    ptcp.add(tcpPortField);
	    JButton bposturl = new JButton(Translator.translate("general.save"));
	    bposturl.setIcon(new ImageIcon(("images/save.gif")));
	    bposturl.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e) {
				try {
			    	   // Stores the trimmed text and saves the whole settings set; any failure is
			    	   // only printed, so the field can show a value that was never saved.
			    	   AppSettings.setSetSetTcpServerPort(tcpPortField.getText().trim());
						AppSettings.saveSettings();
	     			}
	            catch (Exception e1) {
	     				e1.printStackTrace();
	     			}
	         }
	     });
	     ptcp.add(bposturl);
	     
	        JButton bstart = new JButton("Start");
	        bstart.setIcon(new ImageIcon(("images/server_add.png")));
	        bstart.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent e) {
	                try {
	                    // Without an event license, the handler opens the install dialog, checks
	                    // the license again and returns before the status pill is touched, so the
	                    // server is not started on this click even if a license is installed now.
	                    if (MainFrame.getInstance().getEventLicense() == null) {
	                        LicenseDialogs.showInstallDialog(0, null);
	                        MainFrame.getInstance().verifyLicense();
	                        return;
	                    } else if (MainFrame.getInstance().isSetTcpServerStopped()) {
	                        MainFrame.getInstance().startSetTcpServer();
	                    } else {
	                        new MessageDialog("SET TCP Server is already running: " + MainFrame.getInstance().getTcpServerInfo());
	                    }

	                    // Reads the state back after the start attempt. For example, if
	                    // startSetTcpServer leaves the server stopped, the pill stays red.
	                    if (!MainFrame.getInstance().isSetTcpServerStopped()) {
	                    	tcpStatusLabel.setText("<html>"+
						    "<div style='background-color:#4CAF50;"+
							     "color:black;" +
							     "padding:6px 12px;" +
							     "border-radius:12px;" +
							     "font-family:sans-serif;" +
							     "font-weight:bold;" +
							     "text-align:center;'>Running</div></html>");
	                    	// Runs whenever the server is running after the click, which includes
	                    	// the already-running case handled just above.
	                    	MainFrame.getInstance().flushSetTcpServer();
	                    } else {
	                    	tcpStatusLabel.setText("<html>"+
							    "<div style='background-color:#f44336;"+
							     "color:black;" +
							     "padding:6px 12px;" +
							     "border-radius:12px;" +
							     "font-family:sans-serif;" +
							     "font-weight:bold;" +
							     "text-align:center;'>Not running</div></html>");
	                    }
	                } catch (Exception ex) {
	                    ex.printStackTrace();
	                }
	            }
	        });
	        ptcp.add(bstart);

	        JButton bstop = new JButton("Stop");
	        bstop.setIcon(new ImageIcon(("images/server_delete.png")));
	        bstop.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent e) {
	                try {
	                    // Stops only a running server; otherwise the user gets a not-running
	                    // dialog and the pill is repainted from the current state.
	                    if (!MainFrame.getInstance().isSetTcpServerStopped()) {
	                        MainFrame.getInstance().stopSetTcpServer();
	                    } else {
	                        new MessageDialog("SET TCP Server is not running!");
	                    }

	                    // Repaints the pill from the state after the stop call, so a stop that did
	                    // not take effect still shows green.
	                    if (!MainFrame.getInstance().isSetTcpServerStopped()) {
	                    	tcpStatusLabel.setText("<html>"+
						    "<div style='background-color:#4CAF50;"+
							     "color:black;" +
							     "padding:6px 12px;" +
							     "border-radius:12px;" +
							     "font-family:sans-serif;" +
							     "font-weight:bold;" +
							     "text-align:center;'>Running</div></html>");
	                    } else {
	                    	tcpStatusLabel.setText("<html>"+
							    "<div style='background-color:#f44336;"+
							     "color:black;" +
							     "padding:6px 12px;" +
							     "border-radius:12px;" +
							     "font-family:sans-serif;" +
							     "font-weight:bold;" +
							     "text-align:center;'>Not running</div></html>");
	                    }
	                } catch (Exception ex) {
	                    ex.printStackTrace();
	                }
	            }
	        });
	        ptcp.add(bstop);
	        ptcp.add(tcpStatusLabel);
	        ptcpmain.add(ptcp, BorderLayout.CENTER);
	        add(ptcpmain);
	        // SET UDP sender section
	        JPanel pudp = new JPanel();
	        pudp.setBorder(new TitledBorder(new LineBorder(UIManager.getColor("TitledBorder.border"), 2), "SET UDP Sender", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
	        pudp.setLayout(new BorderLayout());
	        // The endpoint panel fills the centre of the UDP section, and the start/stop row goes
	        // below it.
	        pudp.add(new TatamiFopEndpointPanel(), BorderLayout.CENTER);
	        JPanel pudp_south = new JPanel();
	        pudp_south.setLayout(new WrapLayout());
	        udpStartButton = new JButton("Start");
	        udpStartButton.setIcon(new ImageIcon(("images/server_add.png")));
	        udpStartButton.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent e) {
	                try {
	                    // Uses the same license gate as the TCP start: no license means install
	                    // dialog, license check and return with no label change.
	                    if (MainFrame.getInstance().getEventLicense() == null) {
	                        LicenseDialogs.showInstallDialog(0, null);
	                        MainFrame.getInstance().verifyLicense();
	                        return;
	                    } else if (MainFrame.getInstance().isSetUdpSenderStopped()) {
	                        MainFrame.getInstance().startSetUdpSender();
	                    } else {
	                        new MessageDialog("SET UDP Server is already running!");
	                    }

	                    // The pill reflects the sender's state after the attempt, not whether the
	                    // attempt succeeded.
	                    if (!MainFrame.getInstance().isSetUdpSenderStopped()) {
	                    	udpStatusLabel.setText("<html>"+
						    "<div style='background-color:#4CAF50;"+
							     "color:black;" +
							     "padding:6px 12px;" +
							     "border-radius:12px;" +
							     "font-family:sans-serif;" +
							     "font-weight:bold;" +
							     "text-align:center;'>Running</div></html>");
	                    	
	                    } else {
	                    	udpStatusLabel.setText("<html>"+
							    "<div style='background-color:#f44336;"+
							     "color:black;" +
							     "padding:6px 12px;" +
							     "border-radius:12px;" +
							     "font-family:sans-serif;" +
							     "font-weight:bold;" +
							     "text-align:center;'>Not running</div></html>");
	                    }
	                } catch (Exception ex) {
	                    ex.printStackTrace();
	                }
	            }
	        });
	        pudp_south.add(udpStartButton);
	        udpStopButton = new JButton("Stop");
	        udpStopButton.setIcon(new ImageIcon(("images/server_delete.png")));
	        udpStopButton.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent e) {
	                try {
	                    // These are the same calls that event 43 reaches through doClick on this
	                    // button.
	                    if (!MainFrame.getInstance().isSetUdpSenderStopped()) {
	                        MainFrame.getInstance().stopSetUdpSender();
	                    } else {
	                        new MessageDialog("SET UDP Server is not running!");
	                    }

	                    if (!MainFrame.getInstance().isSetUdpSenderStopped()) {
	                    	udpStatusLabel.setText("<html>"+
						    "<div style='background-color:#4CAF50;"+
							     "color:black;" +
							     "padding:6px 12px;" +
							     "border-radius:12px;" +
							     "font-family:sans-serif;" +
							     "font-weight:bold;" +
							     "text-align:center;'>Running</div></html>");
	                    } else {
	                    	udpStatusLabel.setText("<html>"+
							    "<div style='background-color:#f44336;"+
							     "color:black;" +
							     "padding:6px 12px;" +
							     "border-radius:12px;" +
							     "font-family:sans-serif;" +
							     "font-weight:bold;" +
							     "text-align:center;'>Not running</div></html>");
	                    }
	                } catch (Exception ex) {
	                    ex.printStackTrace();
	                }
	            }
	        });
	        pudp_south.add(udpStopButton);
	        pudp_south.add(udpStatusLabel);
	        JPanel psouth_main = new JPanel();
	        // The one-cell grid makes the wrapping button row stretch to the full width of the UDP
	        // section.
	        psouth_main.setLayout(new GridLayout(1, 1));
	        psouth_main.add(pudp_south);
	        pudp.add(psouth_main, BorderLayout.SOUTH);
	        add(pudp);
	        // PSS protocol settings section
	        JPanel pudp_south2 = new JPanel();
	        pudp_south2.setLayout(new WrapLayout());
	        pudp_south2.setBorder(new TitledBorder(new LineBorder(UIManager.getColor("TitledBorder.border"), 2), "PSS Protocol Settings", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
	        includeHistoryBox = new JCheckBox("Include History");
	        limitHistoryBox = new JCheckBox("Limit History Size");
	        try {
	        	// Settings are stored as strings, so only the exact text "true" counts as
	        	// selected. If the read throws, both boxes keep Swing defaults: unselected and
	        	// enabled.
	        	if (AppSettings.getSetPssIncludeHistory().equals("true")){
	        		includeHistoryBox.setSelected(true);
	        		limitHistoryBox.setEnabled(true);
	        	}
	        	else{
	        		// Limiting history only has a meaning when history is included, so the limit
	        		// box is greyed out otherwise.
	        		limitHistoryBox.setEnabled(false);
	        	}
	        }
	        catch (Exception e){}
	        includeHistoryBox.addActionListener(new ActionListener() {
	        	 public void actionPerformed(ActionEvent e) {
	        		 try {
	        			 // Keeps the enable state of the limit box in step with this box and saves
	        			 // at once; the limit box's own selection is left as it is.
	        			 if (includeHistoryBox.isSelected()){
	                			AppSettings.setSetPssIncludeHistory("true");
	                			limitHistoryBox.setEnabled(true);
	        			 }
	        			 else{
	        				 AppSettings.setSetPssIncludeHistory("false");
	                			limitHistoryBox.setEnabled(false);
	        			 }
	        				AppSettings.saveSettings();
	        			}
	        	        	 catch (Exception e1) {
	        	        		 e1.printStackTrace();
	        	        	 }
	        	        	 }
	        	         });
	        	        	        pudp_south2.add(includeHistoryBox);
	        	        	        try {
	        	        	        	// The limit setting is read on its own, so it can load as
	        	        	        	// selected even while the box is disabled.
	        	        	        	if (AppSettings.getSetPssLimitHistory().equals("true")){
	        	        	        		limitHistoryBox.setSelected(true);
	        	        	        		
	        	        	        	}
	        	        	        }
	        	        	        catch (Exception e){}
	        	        	        
	        	        	        // Saves the limit flag at every toggle as "true" or "false".
	        	        	        limitHistoryBox.addActionListener(new ActionListener() {
	        	        	        	 public void actionPerformed(ActionEvent e) {
	        	        	        		 try {
	        	        	        			 if (limitHistoryBox.isSelected()){
	        	        	                			AppSettings.setSetPssLimitHistory("true");
	        	        	        			 }
	        	        	        			 else{
	        	        	        				 AppSettings.setSetPssLimitHistory("false");
	        	        	        			 }
	        	        	        				AppSettings.saveSettings();
	        	        	        			}
	        	        	        	        	 catch (Exception e1) {
	        	        	        	        		 e1.printStackTrace();
	        	        	        	        	 }
	        	        	        	        	 }
	        	        	        	         });
	        	        	        	        	        pudp_south2.add(limitHistoryBox);        	        	        	     
	   
	        fullMessageBox = new JCheckBox("Full PSS Message on Clock update");
	        try {
	        	// The same string check as above: any value other than "true", or an exception,
	        	// leaves the box unselected.
	        	if (AppSettings.getSetPsscLockSendLongMessage().equals("true")){
	        		fullMessageBox.setSelected(true);
	        	}
	        }
	        catch (Exception e){}
	        // Persists the choice between the full and the short PSS message on clock updates as
	        // soon as it is toggled.
	        fullMessageBox.addActionListener(new ActionListener() {
	        	 public void actionPerformed(ActionEvent e) {
	        		 try {
	        			 if (fullMessageBox.isSelected()){
	                			AppSettings.setSetPsscLockSendLongMessage("true");
	        			 }
	        			 else{
	        				 AppSettings.setSetPsscLockSendLongMessage("false");
	        			 }
	        				AppSettings.saveSettings();
	        			}
	        	        	 catch (Exception e1) {
	        	        		 e1.printStackTrace();
	        	        	 }
	        	        	 }
	        	         });
	        	        	        pudp_south2.add(fullMessageBox);
	        	        	        JButton bcustom = new JButton("Send Custom PSS");
	        	        	        bcustom.setIcon(new ImageIcon(("images/open.gif")));
	        	        	        bcustom.addActionListener(new ActionListener() {
	        	        	            public void actionPerformed(ActionEvent e) {
	        	        	                try {
	        	        	                    // sendCustomPss is static and opens its own modal
	        	        	                    // dialog; exceptions that escape it are only
	        	        	                    // printed.
	        	        	                    sendCustomPss();
	        	        	                } catch (Exception ex) {
	        	        	                    ex.printStackTrace();
	        	        	                }
	        	        	            }
	        	        	        });
	        	        	        pudp_south2.add(bcustom);
	        	        	        add(pudp_south2);

	        	        	        // The post panel is wrapped in a scroll pane so its content
	        	        	        // can scroll inside the task pane.
	        	        	        add(new JScrollPane( new PssPostPanel()));
	        	        	        
	        	        	        // SET UDP sender API key section
	        	        	        JPanel pudp_key = new JPanel();
	        	        	        pudp_key.setLayout(new WrapLayout());
	        	        	        pudp_key.setBorder(new TitledBorder(new LineBorder(UIManager.getColor("TitledBorder.border"), 2), "SET UDP Sender API Key", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
	        	        	        pudp_key.add(new JLabel("SET UDP Sender Key"));
	        	        	        // Local final field, because only the Save listener below
	        	        	        // needs it after construction.
	        	        	        final JTextField tfpsskey = new JTextField(25);
	        	        	        tfpsskey.setEditable(true);
	        	        	        tfpsskey.setText(AppSettings.getSetPssKey());
	        	        	        pudp_key.add(tfpsskey);
	        	        	        JButton bsavepsskey = new JButton(Translator.translate("general.save"));
	        	        	        bsavepsskey.setIcon(new ImageIcon(("images/save.gif")));
	        	        	        bsavepsskey.addActionListener(new ActionListener() {
	        	        	    	   public void actionPerformed(ActionEvent e) {
	        	        	    			try {
		        	        	    			   // The key is trimmed before saving, so leading or
		        	        	    			   // trailing spaces pasted in are dropped.
		        	        	    			   AppSettings.setSetPssKey(tfpsskey.getText().trim());
	        	        	    					AppSettings.saveSettings();
	        	        	    	     			}
	        	        	    	            catch (Exception e1) {
	        	        	    	     				e1.printStackTrace();
	        	        	    	     			}
	        	        	    	         }
	        	        	    	     });
	        	        	    	     pudp_key.add(bsavepsskey);
	        	        	    	     add(pudp_key);

	        	        	    	        // default IP address for the activity monitor's UDP listener
	        	        	    	        JPanel pamdefaultip = new JPanel();
	        	        	    	        pamdefaultip.setBorder(new TitledBorder(new LineBorder(UIManager.getColor("TitledBorder.border"), 2), "Activity Monitor Default IP-Address for UDP Listener", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
	        	        	    	        pamdefaultip.add(new JLabel("Default IP-Address for UDP Listener"));
	        	        	    	        defaultIpField = new JTextField(10);
	        	        	    	        defaultIpField.setEditable(true);
	        	        	    	        // Pre-filled from the stored default address used by
	        	        	    	        // the activity monitor's UDP listener.
	        	        	    	        defaultIpField.setText(AppSettings.getSetAmDefaultUdpListenerIp());
	        	        	    	        pamdefaultip.add(defaultIpField);
	        	        	    	        JButton bposturldip = new JButton(Translator.translate("general.save"));
	        	        	    	        bposturldip.setIcon(new ImageIcon(("images/save.gif")));
	        	        	    	        bposturldip.addActionListener(new ActionListener() {
	        	        	    	    	   public void actionPerformed(ActionEvent e) {
	        	        	    	    			try {
	        		        	        	    	    			   // Saved as trimmed free text with no address format
	        		        	        	    	    			   // check.
	        		        	        	    	    			   AppSettings.setSetAmDefaultUdpListenerIp(defaultIpField.getText().trim());
	        		        	        	    	    					AppSettings.saveSettings();
	        		        	        	    	     			}
	        		        	        	    	         catch (Exception e1) {
	        		        	        	    	     				e1.printStackTrace();
	        		        	        	    	     			}
	        		        	        	    	         }
	        		        	        	    	     });
	        	        	    	    	     pamdefaultip.add(bposturldip);
	        	        	    	    	     add(pamdefaultip);
	        	        	    	        
	        	}
	
	 public static void sendCustomPss() {
		 // At least one output, TCP or UDP, must be running, or there is nothing to broadcast to.
		 // The check is repeated after the dialog closes, because either could stop while it is
		 // open.
		 if (MainFrame.getInstance().isSetTcpServerStopped() && MainFrame.getInstance().isSetUdpSenderStopped()) {
		    new MessageDialog("No SET UDP/TCP Server is not running!");
		    return;
		}
	    
		 // The editable pane holds the JSON text that is parsed and sent when the user presses OK.
		 final JTextPane editorPane = new JTextPane();
		 Dimension screenSize = ScreenUtils.getScreenSize2();
		 int height = 600;
		 if (OsDetector.isMacOs()){
		 height = 600;
		 }
		 // Centres a 1400-wide box on the screen. For example, a 1920x1080 screen gives x =
		 // (1920-1400)/2 = 260 and y = (1080-600)/2 = 240.
		 editorPane.setBounds((screenSize.width - 1400) / 2, (screenSize.height - height) / 2, 1400, height);
		 editorPane.setMinimumSize(new Dimension(1400, height));
		 editorPane.setPreferredSize(new Dimension(1400, height));
		 editorPane.setMaximumSize(new Dimension(1400, 600));

		 editorPane.setEditable(true);
		 editorPane.setContentType("text/xml");
		 editorPane.setText("");
		 // let the surrounding option dialog be resized
		 editorPane.addHierarchyListener(new HierarchyListener() {
		     // Runs once the pane is placed inside the option dialog's window; it turns on
		     // resizing for that dialog, which the option pane does not set by default.
		     public void hierarchyChanged(HierarchyEvent e) {
		         Window window = SwingUtilities.getWindowAncestor(editorPane);
		         if (window instanceof Dialog) {
		             Dialog dialog = (Dialog) window;
		             if (!dialog.isResizable()) dialog.setResizable(true);
		         }
		     }
		 });
		 editorPane.addHyperlinkListener(new HyperlinkListener() {
		     public void hyperlinkUpdate(HyperlinkEvent e) {
		         // Hover shows a hand cursor and the link URL as a tooltip, and leaving restores
		         // both. The UI changes are queued on the event thread.
		         if (e.getEventType() == HyperlinkEvent.EventType.ENTERED) {
		             EventQueue.invokeLater(new Runnable() {
		                 public void run() {
		                     SwingUtilities.getWindowAncestor(editorPane).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		                     editorPane.setToolTipText(e.getURL().toExternalForm());
		                 }
		             });
		         } else if (e.getEventType() == HyperlinkEvent.EventType.EXITED) {
		             EventQueue.invokeLater(new Runnable() {
		                 public void run() {
		                     SwingUtilities.getWindowAncestor(editorPane).setCursor(Cursor.getDefaultCursor());
		                     editorPane.setToolTipText(null);
		                 }
		             });
		         } else if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
		             // A clicked link opens in the system browser when Desktop is supported; any
		             // failure to open it is ignored.
		             if (Desktop.isDesktopSupported()) {
		                 try {
		                     Desktop.getDesktop().browse(e.getURL().toURI());
		                 } catch (Exception e2) {
		                 }
		             }
		         }
		     }
		 });
		 JPanel panel = new JPanel();
		 panel.setLayout(new BorderLayout());
		 // The editor goes below the message picker in the dialog panel.
		 panel.add(new JScrollPane(editorPane), BorderLayout.SOUTH);

		 // A fixed 1000-pixel-wide picker listing the recent PSS messages as raw JSON strings.
		 JComboBox<String> cblastpss = new JComboBox<String>();
		 cblastpss.setMinimumSize(new Dimension(1000, 30));
		 cblastpss.setPreferredSize(new Dimension(1000, 30));
		 cblastpss.setMaximumSize(new Dimension(1000, 30));
	     panel.add(cblastpss, BorderLayout.NORTH);    

		 // Copies the messages in list order. The listener is attached only afterwards, so the
		 // first item, which is selected automatically, is not loaded into the editor until an
		 // item is chosen.
		 for (int i = 0; i < (MainFrame.getInstance().getLastPssMessages()).size(); i++) {
		     cblastpss.addItem((MainFrame.getInstance().getLastPssMessages()).get(i));
		 }

		 // Pretty printing with serializeNulls makes every field, even null ones, appear on its
		 // own line for editing.
		 final Gson gson = (new GsonBuilder()).setPrettyPrinting().serializeNulls().create();
		 // A plain Gson instance gives compact output for the message that is actually sent.
		 final Gson gson2 = new Gson();
		 final JsonParser jsonParser = new JsonParser();
		 // show the selected message pretty-printed and mark its "History" key
		 cblastpss.addActionListener(new ActionListener() {
		     public void actionPerformed(ActionEvent arg0) {
		         try {
		             editorPane.setText("");
		             // Re-parses the chosen raw string so it can be shown indented; a string that
		             // is not a JSON object throws and leaves the editor empty.
		             JsonObject json = jsonParser.parse(cblastpss.getSelectedItem().toString()).getAsJsonObject();
		             String prettyJson = gson.toJson(json);
		             editorPane.setText(prettyJson);
		             SimpleAttributeSet sas = new SimpleAttributeSet();
		             StyleConstants.setForeground(sas, Color.RED);
		             // Colours in red the 8 characters starting at the first quoted "History" key.
		             // Any styling error, like a parse error, is swallowed by the empty catch.
		             editorPane.getStyledDocument().setCharacterAttributes(editorPane.getText().indexOf("\"History\""), 8, sas, false);
		             editorPane.setCaretPosition(0);
		         } catch (Exception exception) {}
		     }
		 });
		 // Modal and with no parent, so this call blocks until the user presses OK or Cancel.
		 int response = JOptionPane.showConfirmDialog(null, panel, "SEND Custom PSS - Protocol", JOptionPane.OK_CANCEL_OPTION);
		 if (response == JOptionPane.OK_OPTION) {
		     // Checks the output state again, because a server may have stopped while the dialog
		     // was open.
		     if (MainFrame.getInstance().isSetTcpServerStopped() && MainFrame.getInstance().isSetUdpSenderStopped()) {
		         new MessageDialog("No SET UDP/TCP Server is not running!");
		     } else {
		         try {
		             // Joins a "History" key that starts right after a newline onto the previous
		             // line, then maps the text onto the bean. Empty text gives null from Gson,
		             // which leads to the empty-message dialog.
		             SETTCPUDPRSSBean bean = gson2.fromJson(editorPane.getText().replace("\n\"History\"", "\"History\""), SETTCPUDPRSSBean.class);
		             if (bean != null) {
		                 // Sends the bean serialized again in compact form, so what goes out is
		                 // what the bean holds, not the raw edited text.
		                 MainFrame.getInstance().sendMessageToAll(gson2.toJson(bean), 0);
		             } else {
		                 new MessageDialog("Error: empty message");
		             }
		         } catch (Exception exception) {
		             new MessageDialog("Error: " + exception.getMessage());
		         }
		     }
		 }
		 // Runs whether the user confirmed, cancelled or hit an error.
		 editorPane.revalidate();
		}
		 /**
		  * Acts only on event 43 and ignores the value and every other id. The toggle runs in a
		  * SwingWorker, so the caller returns at once.
		  */
		 @Override
		    public void addEntry(int query_ID, String value) {
		        // event 43 toggles the SET UDP sender
		        if (query_ID == 43) {
		            System.out.println("SET PSS Sender -> Start / Stop");
		            try {
		                SwingWorker<String, Void> worker = new SwingWorker<String, Void>() {
		                    @Override
		                    protected String doInBackground() throws Exception {
		                        return toggleServers();
		                    }

		                    @Override
		                    protected void done() {
		                    }

		                    private String toggleServers() {
		                        // A stopped sender is started only when its stored IP/port list is
		                        // not empty; with an empty list, event 43 does nothing.
		                        if (MainFrame.getInstance().isSetUdpSenderStopped()) {
		                            if (!AppSettings.getSetSetUdpSenderIpsPorts().equals("")){
		                            	// The click runs the full Start handler, including the
		                            	// license gate and the repaint of the status pill.
		                            	udpStartButton.doClick();
		                            }
		                        } else {
		                            // A running sender is stopped through the Stop button, which
		                            // also repaints its pill.
		                            udpStopButton.doClick();
		                        }
		                        return "";
		                    }
		                };

		                
		                // Queues the toggle on a worker thread; done() does nothing, and the
		                // returned empty string is not read.
		                worker.execute();

		            } catch (Exception e) {}
		        }
		    }

		    @Override
		    public void clearEntries() {
		    	// Stores this panel as the handler for event 43, so clearing entries re-registers
		    	// the panel rather than removing anything.
		    	MainFrame.getInstance().getListeners().put(43, this);
		    }	
	
	}
