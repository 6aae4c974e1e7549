/*
 * Builds an expanded task pane that shows two checkboxes and two clickable OVR endpoint URLs. Each
 * checkbox mirrors a string setting in AppSettings that holds "true" or "false". A checkbox reads
 * its setting once, when the pane is built. Each toggle then writes the new value and saves all
 * settings straight away. The URLs are built from the configured host address and HTTP port, also
 * only once, at construction.
 */
package org.belrerio.set.taskpanes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.utils.NetworkUtils;
import org.belrerio.set.utils.dialog2.HyperlinkLabel;

public class OvrInterfaceTaskPane extends JXTaskPane  {
	
	private static final long serialVersionUID = 7943843465802305323L;

	/**
	 * Constructor of the WT OVR Json interface task pane.
	 */
	public OvrInterfaceTaskPane() {
		this.buildPanel();
	}

	private void buildPanel() {
		this.setTitle("WT OVR Json Interface");
		this.setSpecial(false);
		this.setCollapsed(false);
		final JCheckBox cbbestofthree = new JCheckBox("Enable Best of 3");
		// The box is checked only when the stored string equals "true" exactly; any other value,
		// such as "TRUE" or "yes", leaves it unchecked.
		if (AppSettings.getSetWtBestOfThree().equals("true")) {
			cbbestofthree.setSelected(true);
		} else {
			cbbestofthree.setSelected(false);
		}
		cbbestofthree.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { 
				if (cbbestofthree.isSelected()) {
					AppSettings.setSetWtBestOfThree("true");
				} else {
					AppSettings.setSetWtBestOfThree("false");
				}
				// The settings are saved on every toggle, so the choice lasts even if the
				// application is not closed normally.
				AppSettings.saveSettings();
			}
		});	      
		this.add(cbbestofthree);
		// This empty label only adds vertical space between the checkbox and the URL block.
		this.add(new JLabel(""));
		JLabel linfo = new JLabel("OVR Base URL");
		// The host address and port are read only here, at construction; if either changes later,
		// the link keeps showing the old URL until the pane is rebuilt.
		HyperlinkLabel llinfo = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":" + AppConstants.HTTP_PORT + "/ovr","http://" +  NetworkUtils.getConfiguredHostAddress() + ":" + AppConstants.HTTP_PORT + "/ovr");
		this.add(linfo);
		this.add(llinfo);
		JLabel linfo2 = new JLabel("Example: get all open scheduled Matches");
		HyperlinkLabel llinfo2 = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":" + AppConstants.HTTP_PORT + "/ovr/matches","http://" +  NetworkUtils.getConfiguredHostAddress() + ":" + AppConstants.HTTP_PORT + "/ovr/matches");
		this.add(linfo2);
		this.add(llinfo2);
		this.add(new JLabel(" "));
		final JCheckBox cbnopunch = new JCheckBox("Dont send Punch Threshold in Protocl (tkStrike Gen2)");
		// The same exact "true" comparison applies here: any other stored value leaves this box
		// unchecked.
		if (AppSettings.getSetWtOvrDontSendPunch().equals("true")) {
			cbnopunch.setSelected(true);
		} else {
			cbnopunch.setSelected(false);
		}
		cbnopunch.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { 
				if (cbnopunch.isSelected()) {
					AppSettings.setSetWtOvrDontSendPunch("true");
				} else {
					AppSettings.setSetWtOvrDontSendPunch("false");
				}
				AppSettings.saveSettings();
			}
		});	      
		this.add(cbnopunch);
		
	}

}
