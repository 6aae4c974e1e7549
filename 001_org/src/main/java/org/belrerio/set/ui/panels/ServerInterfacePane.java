/*
 * Builds a collapsed task pane with a TCP server section, a UDP sender section and a link that
 * opens a category selection frame. The TCP section shows the port stored in AppSettings and
 * writes an edited port back when saved. Its Start and Stop buttons go to MainFrame's shared
 * instance, and its check box keeps a "true"/"false" setting. The UDP section embeds a
 * TatamiEndpointPanel, which keeps its own endpoint list, and adds Start and Stop buttons that
 * also go through MainFrame. Every setting change is followed at once by AppSettings.saveSettings,
 * and the pane keeps no state between clicks apart from its widgets.
 */
package org.belrerio.set.ui.panels;

import java.awt.BorderLayout;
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

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.draw.select.CategorySelectFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.utils.dialog.MessageDialog;

public class ServerInterfacePane extends JXTaskPane 
{
	private static final long serialVersionUID = -6226013778961040506L;	
	
	/**
	 * Pre-filled from AppSettings when the pane is built and read back only by the save button's
	 * handler.
	 */
	private JTextField tcpPortField;
	private JCheckBox onlyReceiveCheckBox;
	
	/**
	 * Never added to the pane; it supplies a default label foreground color for the hyperlink at
	 * the bottom.
	 */
	private JLabel referenceLabel = new JLabel();
	
	public ServerInterfacePane()
	{
		setTitle("ST - TCP/UDP Interface");
		setSpecial(false);
		// Starts collapsed, so every section below is built now but stays hidden until the user
		// expands the pane.
		setCollapsed(true);
		
		JPanel ptcp = new JPanel();
		ptcp.setBorder(new TitledBorder(null, "TCP Server", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));		
		ptcp.add(new JLabel("TCP Server Port (local)"));
		this.tcpPortField = new JTextField(10);
		this.tcpPortField.setEditable(true);
		// The port is kept as a String in AppSettings, so it is shown and stored as text with no
		// numeric conversion.
		this.tcpPortField.setText(AppSettings.getSetTcpServerPort());		
		ptcp.add(this.tcpPortField);
		
		JButton bposturl = new JButton(Translator.translate("general.save"));
		bposturl.setIcon(new ImageIcon("images/save.gif"));
		
		bposturl.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				try
				{					
					// The trimmed text goes to AppSettings unchanged, and saveSettings follows
					// straight away so this click persists the new port.
					AppSettings.setSetTcpServerPort(tcpPortField.getText().trim());
					AppSettings.saveSettings();
				}
				catch(Exception e)
				{
					// Any failure is only printed to the error stream; the user gets no dialog.
					e.printStackTrace();
				}
			}
		});
		
		ptcp.add(bposturl);
		
		JButton bstart = new JButton("Start");
		bstart.setIcon(new ImageIcon("images/server_add.png"));
		
		bstart.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				try 
				{							
						// The handler reads MainFrame's running flag through the shared instance
						// on every click and uses it to choose between calling the start method
						// and showing a message.
						if(MainFrame.getInstance().isTcpServerRunning())
						{
							MainFrame.getInstance().startTcpServer();							
						}
						else
						{
							// The message includes whatever description getTcpServerInfo returns.
							new MessageDialog("TCP Server is already running: "+MainFrame.getInstance().getTcpServerInfo());
						}											
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		
		});
		ptcp.add(bstart);
		
		JButton bstop = new JButton("Stop");
		bstop.setIcon(new ImageIcon("images/server_delete.png"));

		bstop.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				try 
				{							
						if(!MainFrame.getInstance().isTcpServerRunning())
						{
							MainFrame.getInstance().stopTcpServer();							
						}
						else
						{
							new MessageDialog("TCP Server is not running!");
						}											
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		
		});
		ptcp.add(bstop);
		
		final JCheckBox cbtcpreceive = new JCheckBox("only receive data",false);
		// The setting is a string, and only the exact text "true" selects the box, so any other
		// value, including "TRUE", leaves it clear.
		if(AppSettings.getSetTcpOnlyReceive().equals("true"))
		{
			cbtcpreceive.setSelected(true);
		}
		else
		{
			cbtcpreceive.setSelected(false);
		}
		cbtcpreceive.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				// Writes the string form of the new state and saves at once, so the stored setting
				// follows every toggle.
				if(cbtcpreceive.isSelected())
				{
					AppSettings.setSetTcpOnlyReceive("true");
				}
				else
				{
					AppSettings.setSetTcpOnlyReceive("false");
				}
				AppSettings.saveSettings();
			}
		});
		ptcp.add(cbtcpreceive);
		
		
		add(ptcp);
		
		JPanel pudp = new JPanel();
		pudp.setBorder(new TitledBorder(null, "UDP Sender", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
		// BorderLayout lets the endpoint list fill the centre while the Start/Stop row sits below
		// it.
		pudp.setLayout(new BorderLayout());		
		// The embedded panel loads and saves its own endpoint list through AppSettings, and this
		// pane keeps no reference to it.
		pudp.add(new TatamiEndpointPanel(),BorderLayout.CENTER);
		
		JPanel pudp_south = new JPanel();
		
		JButton bstartudp = new JButton("Start");
		bstartudp.setIcon(new ImageIcon("images/server_add.png"));
		
		bstartudp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				try 
				{							
						// Same pattern as the TCP buttons, using MainFrame's UDP sender flag and
						// methods instead.
						if(MainFrame.getInstance().isUdpSenderRunning())
						{
							MainFrame.getInstance().startUdpSender();							
						}
						else
						{
							new MessageDialog("UDP Server is already running!");
						}											
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		
		});
		pudp_south.add(bstartudp);
		
		JButton bstopupd = new JButton("Stop");
		bstopupd.setIcon(new ImageIcon("images/server_delete.png"));

		bstopupd.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				try 
				{							
						if(!MainFrame.getInstance().isUdpSenderRunning())
						{
							MainFrame.getInstance().stopUdpSender();							
						}
						else
						{
							new MessageDialog("UDP Server is not running!");
						}											
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		
		});
		pudp_south.add(bstopupd);
		
		pudp.add(pudp_south,BorderLayout.SOUTH);
		
		add(pudp);
		
		// A label holding a single space works as a spacer between the UDP section and the link.
		JLabel pclearfix = new JLabel(" ");
		add(pclearfix);

		JXHyperlink hlBrackets = new JXHyperlink();
		hlBrackets.setOverrulesActionOnClick(true);
		// Both colors come from a plain label, so the link keeps ordinary text color whether or
		// not it has been clicked.
		hlBrackets.setUnclickedColor(referenceLabel.getForeground());
		hlBrackets.setClickedColor(referenceLabel.getForeground());
		hlBrackets.setIcon(new ImageIcon("images/backnumber.png"));
		hlBrackets.setText("Generate Draws as XML");		
		hlBrackets.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{			
				// Each click builds a new CategorySelectFrame, and this pane neither keeps nor
				// reuses it.
				new CategorySelectFrame(78);
			}
		});		
		add(hlBrackets);
	}
}
