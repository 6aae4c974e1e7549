/*
 * Builds a task pane whose controls change how the display panels behave or open and close them.
 * It has a checkbox that stores a "DTM order" flag in AppSettings, seven pairs of open/close
 * hyperlinks and a titled panel that hosts an IpListPanel. All components are created once, from
 * the constructor, and added in the order they appear on screen. Each link handler only calls a
 * show or hide method on MainFrame.getInstance(), so the pane keeps no state of its own after
 * construction. Blank labels act as spacers between the groups.
 */
package org.belrerio.set.taskpanes;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.extension.forwarding.IpListPanel;
import org.belrerio.set.main.MainFrame;

public class DisplayControlPane extends JXTaskPane {
	/**
	 * Same value as in WebcamPane; it only matters if instances are serialized.
	 */
	private static final long serialVersionUID = 7943843465802305323L;

	/**
	 * The whole layout is built eagerly here, so the settings value for the checkbox is read at
	 * construction time and not again later.
	 */
	public DisplayControlPane() {
		buildLayout();
	}

	private void buildLayout() {

		// Never added to the pane; it only supplies the default label foreground, which every link
		// below uses for both its clicked and unclicked colour so the links look like plain text.
		final JLabel reflabel = new JLabel();
		// Final so the anonymous listener can read the checkbox's selected state when it fires.
		final JCheckBox cbdtmorder;

		this.setTitle("WT Head to Head Display / RTDS");
		this.setSpecial(false);
		// Not special and not collapsed, so the pane starts expanded with the standard header
		// style.
		this.setCollapsed(false);

		JLabel linfo = new JLabel("Rings to show: please go to \"Panels -> SET Monitor\". There you can configure the Rings you want to in the RTDS and HTHD");
		// The tooltip repeats the full label text.
		linfo.setToolTipText("Rings to show: please go to \"Panels -> SET Monitor\". There you can configure the Rings you want to in the RTDS and HTHD");
		this.add(linfo);
		// A label holding only spaces serves as a spacer; the same pattern separates every group
		// below.
		this.add(new JLabel("    "));
		
		
		cbdtmorder = new JCheckBox();
		// The comparison is exact and case-sensitive: only the string "true" checks the box, while
		// "false", "TRUE" or any other value leaves it unchecked.
		if( AppSettings.getSetWtRtdsMonitorUseDtmOrder().equals("true")) { cbdtmorder.setSelected(true);}
		cbdtmorder.setText("Use DTM order and Matches of day");
		// The flag is stored as the strings "true" or "false", matching the check made when the
		// box is initialised.
		cbdtmorder.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				if( cbdtmorder.isSelected() ) {
					AppSettings.setSetWtRtdsMonitorUseDtmOrder("true");
				}
				else {
					AppSettings.setSetWtRtdsMonitorUseDtmOrder("false");
				}
				// Saved on every toggle, after the new value is set, so the choice persists
				// without any further save step; saving first would write the old value.
				AppSettings.saveSettings();
			}
		});
		this.add(cbdtmorder);
		this.add(new JLabel("    "));


		// Each link pair below follows the same recipe: label-coloured text, an icon loaded from a
		// relative file path, and a listener that calls a single MainFrame method.
		JXHyperlink miReport_CountryEntries2bo3 = new JXHyperlink();
		miReport_CountryEntries2bo3.setOverrulesActionOnClick(true);
		miReport_CountryEntries2bo3.setUnclickedColor(reflabel.getForeground());
		miReport_CountryEntries2bo3.setClickedColor(reflabel.getForeground());
		// ImageIcon(String) reads a file path, so "images/..." resolves against the process
		// working directory rather than the classpath.
		miReport_CountryEntries2bo3.setIcon(new ImageIcon("images/amonitor.png"));
		miReport_CountryEntries2bo3.setText("Open RTDS Display - Best of 3 (up to 6 Rings)");
		miReport_CountryEntries2bo3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Opens panel E, the best-of-3 RTDS display for up to 6 rings, through the
				// MainFrame singleton.
				MainFrame.getInstance().showRingPanelE();
			}
		});
		this.add(miReport_CountryEntries2bo3);
		JXHyperlink miReport_ParticipationEntries2bo3 = new JXHyperlink();
		miReport_ParticipationEntries2bo3.setOverrulesActionOnClick(true);
		miReport_ParticipationEntries2bo3.setUnclickedColor(reflabel.getForeground());
		miReport_ParticipationEntries2bo3.setClickedColor(reflabel.getForeground());
		miReport_ParticipationEntries2bo3.setIcon(new ImageIcon("images/monitor_delete.png"));
		miReport_ParticipationEntries2bo3.setText("Close RTDS Display - Best of 3 (up to 6 Rings)");
		miReport_ParticipationEntries2bo3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Closes panel E; it is paired with the open link above.
				MainFrame.getInstance().hideRingPanelE();
			}
		});
		this.add(miReport_ParticipationEntries2bo3);


		this.add(new JLabel("    "));
		JXHyperlink miReport_CountryEntries2bo3ten = new JXHyperlink();
		miReport_CountryEntries2bo3ten.setOverrulesActionOnClick(true);
		miReport_CountryEntries2bo3ten.setUnclickedColor(reflabel.getForeground());
		miReport_CountryEntries2bo3ten.setClickedColor(reflabel.getForeground());
		miReport_CountryEntries2bo3ten.setIcon(new ImageIcon("images/amonitor.png"));
		miReport_CountryEntries2bo3ten.setText("Open RTDS Display - Best of 3 (up to 10 Rings)");
		miReport_CountryEntries2bo3ten.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Opens panel F, the best-of-3 RTDS display for up to 10 rings.
				MainFrame.getInstance().showRingPanelF();
			}
		});
		this.add(miReport_CountryEntries2bo3ten);
		JXHyperlink miReport_ParticipationEntries2bo3Ten = new JXHyperlink();
		miReport_ParticipationEntries2bo3Ten.setOverrulesActionOnClick(true);
		miReport_ParticipationEntries2bo3Ten.setUnclickedColor(reflabel.getForeground());
		miReport_ParticipationEntries2bo3Ten.setClickedColor(reflabel.getForeground());
		miReport_ParticipationEntries2bo3Ten.setIcon(new ImageIcon("images/monitor_delete.png"));
		miReport_ParticipationEntries2bo3Ten.setText("Close RTDS Display - Best of 3 (up to 10 Rings)");
		miReport_ParticipationEntries2bo3Ten.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Closes panel F.
				MainFrame.getInstance().hideRingPanelF();
			}
		});
		this.add(miReport_ParticipationEntries2bo3Ten);



		this.add(new JLabel("    "));
		// The on-screen order of the pairs is E, F, B, D, G, A, C, and it follows the order of the
		// add calls rather than the letters.
		JXHyperlink miReport_CountryEntriesbo3 = new JXHyperlink();
		miReport_CountryEntriesbo3.setOverrulesActionOnClick(true);
		miReport_CountryEntriesbo3.setUnclickedColor(reflabel.getForeground());
		miReport_CountryEntriesbo3.setClickedColor(reflabel.getForeground());
		miReport_CountryEntriesbo3.setIcon(new ImageIcon("images/amonitor.png"));
		miReport_CountryEntriesbo3.setText("Open Head to Head Display - Best of 3");
		miReport_CountryEntriesbo3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Opens panel B, the best-of-3 head-to-head display.
				MainFrame.getInstance().showRingPanelB();
			}
		});
		this.add(miReport_CountryEntriesbo3);
		JXHyperlink miReport_ParticipationEntriesbo3 = new JXHyperlink();
		miReport_ParticipationEntriesbo3.setOverrulesActionOnClick(true);
		miReport_ParticipationEntriesbo3.setUnclickedColor(reflabel.getForeground());
		miReport_ParticipationEntriesbo3.setClickedColor(reflabel.getForeground());
		miReport_ParticipationEntriesbo3.setIcon(new ImageIcon("images/monitor_delete.png"));
		miReport_ParticipationEntriesbo3.setText("Close Head to Head Display - Best of 3");
		miReport_ParticipationEntriesbo3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Closes panel B.
				MainFrame.getInstance().hideRingPanelB();
			}
		});
		this.add(miReport_ParticipationEntriesbo3);

		this.add(new JLabel("    "));
		JXHyperlink miReport_CountryEntries2 = new JXHyperlink();
		miReport_CountryEntries2.setOverrulesActionOnClick(true);
		miReport_CountryEntries2.setUnclickedColor(reflabel.getForeground());
		miReport_CountryEntries2.setClickedColor(reflabel.getForeground());
		miReport_CountryEntries2.setIcon(new ImageIcon("images/amonitor.png"));
		miReport_CountryEntries2.setText("Open RTDS Display");
		miReport_CountryEntries2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Opens panel D, the plain RTDS display.
				MainFrame.getInstance().showRingPanelD();
			}
		});
		this.add(miReport_CountryEntries2);
		JXHyperlink miReport_ParticipationEntries2 = new JXHyperlink();
		miReport_ParticipationEntries2.setOverrulesActionOnClick(true);
		miReport_ParticipationEntries2.setUnclickedColor(reflabel.getForeground());
		miReport_ParticipationEntries2.setClickedColor(reflabel.getForeground());
		miReport_ParticipationEntries2.setIcon(new ImageIcon("images/monitor_delete.png"));
		miReport_ParticipationEntries2.setText("Close RTDS Display");
		miReport_ParticipationEntries2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Closes panel D.
				MainFrame.getInstance().hideRingPanelD();
			}
		});
		this.add(miReport_ParticipationEntries2);

		this.add(new JLabel("    "));
		JXHyperlink miReport_CountryEntries2para = new JXHyperlink();
		miReport_CountryEntries2para.setOverrulesActionOnClick(true);
		miReport_CountryEntries2para.setUnclickedColor(reflabel.getForeground());
		miReport_CountryEntries2para.setClickedColor(reflabel.getForeground());
		miReport_CountryEntries2para.setIcon(new ImageIcon("images/amonitor.png"));
		miReport_CountryEntries2para.setText("Open RTDS Display - Para");
		miReport_CountryEntries2para.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Opens panel G, the Para variant of the RTDS display.
				MainFrame.getInstance().showRingPanelG();
			}
		});
		this.add(miReport_CountryEntries2para);
		JXHyperlink miReport_ParticipationEntries2para = new JXHyperlink();
		miReport_ParticipationEntries2para.setOverrulesActionOnClick(true);
		miReport_ParticipationEntries2para.setUnclickedColor(reflabel.getForeground());
		miReport_ParticipationEntries2para.setClickedColor(reflabel.getForeground());
		miReport_ParticipationEntries2para.setIcon(new ImageIcon("images/monitor_delete.png"));
		miReport_ParticipationEntries2para.setText("Close RTDS Display - Para");
		miReport_ParticipationEntries2para.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Closes panel G.
				MainFrame.getInstance().hideRingPanelG();
			}
		});
		this.add(miReport_ParticipationEntries2para);


		this.add(new JLabel("    "));
		JXHyperlink miReport_CountryEntries = new JXHyperlink();
		miReport_CountryEntries.setOverrulesActionOnClick(true);
		miReport_CountryEntries.setUnclickedColor(reflabel.getForeground());
		miReport_CountryEntries.setClickedColor(reflabel.getForeground());
		miReport_CountryEntries.setIcon(new ImageIcon("images/amonitor.png"));
		miReport_CountryEntries.setText("Open Head to Head Display");
		miReport_CountryEntries.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Opens panel A, the plain head-to-head display.
				MainFrame.getInstance().showRingPanelA();
			}
		});
		this.add(miReport_CountryEntries);
		JXHyperlink miReport_ParticipationEntries = new JXHyperlink();
		miReport_ParticipationEntries.setOverrulesActionOnClick(true);
		miReport_ParticipationEntries.setUnclickedColor(reflabel.getForeground());
		miReport_ParticipationEntries.setClickedColor(reflabel.getForeground());
		miReport_ParticipationEntries.setIcon(new ImageIcon("images/monitor_delete.png"));
		miReport_ParticipationEntries.setText("Close Head to Head Display");
		miReport_ParticipationEntries.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Closes panel A.
				MainFrame.getInstance().hideRingPanelA();
			}
		});
		this.add(miReport_ParticipationEntries);

		this.add(new JLabel("    "));
		JXHyperlink miReport_CountryEntriespara = new JXHyperlink();
		miReport_CountryEntriespara.setOverrulesActionOnClick(true);
		miReport_CountryEntriespara.setUnclickedColor(reflabel.getForeground());
		miReport_CountryEntriespara.setClickedColor(reflabel.getForeground());
		miReport_CountryEntriespara.setIcon(new ImageIcon("images/amonitor.png"));
		miReport_CountryEntriespara.setText("Open Head to Head Display - Para");
		miReport_CountryEntriespara.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Opens panel C, the Para variant of the head-to-head display.
				MainFrame.getInstance().showRingPanelC();
			}
		});
		this.add(miReport_CountryEntriespara);
		JXHyperlink miReport_ParticipationEntriespara = new JXHyperlink();
		miReport_ParticipationEntriespara.setOverrulesActionOnClick(true);
		miReport_ParticipationEntriespara.setUnclickedColor(reflabel.getForeground());
		miReport_ParticipationEntriespara.setClickedColor(reflabel.getForeground());
		miReport_ParticipationEntriespara.setIcon(new ImageIcon("images/monitor_delete.png"));
		miReport_ParticipationEntriespara.setText("Close Head to Head Display - Para");
		miReport_ParticipationEntriespara.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Closes panel C.
				MainFrame.getInstance().hideRingPanelC();
			}
		});
		this.add(miReport_ParticipationEntriespara);



		this.add(new JLabel("    "));
		JPanel pudp = new JPanel();
		// A null base border lets TitledBorder use its default border; style 1 is Font.BOLD, so
		// the title is drawn in bold 10-point Dialog.
		pudp.setBorder( new TitledBorder(null, "OVR Match Info Forwarding (to external HTHD, RTDS)",
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
				new Font("Dialog", 1, 10)));
		// BorderLayout with CENTER makes the single child fill the titled panel.
		pudp.setLayout( new BorderLayout() );
		// A new IpListPanel is created for each pane instance.
		pudp.add(new IpListPanel(), BorderLayout.CENTER);
		this.add(pudp);


	}
	
}
