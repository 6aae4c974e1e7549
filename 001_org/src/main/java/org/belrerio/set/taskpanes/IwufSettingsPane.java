/*
 * Builds an IWUF settings pane with a head-judge overwrite PIN, an option for sharing previous
 * B-judge scores, and two taolu participation report links. The PIN field starts out filled from
 * the stored settings, but it is written back only when the Save button is clicked. The checkbox,
 * by contrast, saves its setting immediately on every toggle. Both report links pass the current
 * event number from EventData and open their report when clicked.
 */
package org.belrerio.set.taskpanes;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.participation.EntriesClubTaoluReport;
import org.belrerio.set.ac.report.participation.ParticipationByCategoryTaolu;
import org.belrerio.set.W.settings.AppSettings;

public class IwufSettingsPane extends JXTaskPane {

	private static final long	serialVersionUID	= -6745077023819444695L;
	private JPasswordField pinField;
	
	public IwufSettingsPane() {
		super();
		buildLayout();
	}

	private void buildLayout() {
		// The literal "IWUF Settings" is used as the translation key.
		setTitle(Translator.translate("IWUF Settings"));
		setSpecial(false);
		setCollapsed(false);

		JPanel ptcp = new JPanel();
		ptcp.setBorder(new TitledBorder(null,"Head Judge Overwrite PIN",
				TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION,
				new java.awt.Font("Dialog", 1, 10))); //NOI18N

		ptcp.add(new JLabel("HJ Overwrite PIN"));
		// The field starts with the stored PIN, and editing it changes nothing until Save is
		// clicked.
		pinField = new JPasswordField(10);
		pinField.setEditable(true);
		pinField.setText(AppSettings.getSetIwufHjPassword());

		ptcp.add(pinField);
		
		JButton bposturl = new JButton(Translator.translate("general.save"));
		bposturl.setIcon(new ImageIcon("images/save.gif"));
		bposturl.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					// getPassword returns a char array, which is turned into a String before it is
					// stored; any exception during the save is printed and the pane stays open.
					AppSettings.setSetIwufHjPassword(new String(pinField.getPassword()));
					AppSettings.saveSettings();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			}
		});
		ptcp.add(bposturl);		
		
		add(ptcp);
		
		add(new JLabel(" "));
		
		// Declared final so the anonymous listener below can read the checkbox state.
		final JCheckBox cbshowallpreviousjudgescores = new JCheckBox("Show all B Judges scores of previous Athlete to all B Judges");
		// Only the exact string "true" ticks the box on start; the listener then stores "true" or
		// "false" and saves each time it is toggled.
		if (AppSettings.getSetIwufShowAllBJudgesScoresPrevious().equals("true")) {
			cbshowallpreviousjudgescores.setSelected(true);
		}
		cbshowallpreviousjudgescores.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (cbshowallpreviousjudgescores.isSelected()) {
					AppSettings.setSetIwufShowAllBJudgesScoresPrevious("true");
				} else {
					AppSettings.setSetIwufShowAllBJudgesScoresPrevious("false");
				}
				AppSettings.saveSettings();
			}
		});
		add(cbshowallpreviousjudgescores);
		
		
		// Two blank labels add extra space between the settings controls and the report links.
		add(new JLabel(" "));
		add(new JLabel(" "));
		
		JXHyperlink miReport_ParticipationEntriesClub = new JXHyperlink();
		miReport_ParticipationEntriesClub.setOverrulesActionOnClick(true);
		miReport_ParticipationEntriesClub.setUnclickedColor(MainFrame
				.getInstance().getStatusLabel().getForeground());
		miReport_ParticipationEntriesClub.setClickedColor(MainFrame
				.getInstance().getStatusLabel().getForeground());
		miReport_ParticipationEntriesClub.setIcon(new ImageIcon(
				"images/report.png"));
		// The label and tooltip join the same two translated strings, participation entries plus
		// "by club", with a single space.
		miReport_ParticipationEntriesClub.setText(Translator
				.translate("wkf.tournamentpanel.popupmenu.reports.participationentries") + " "  + Translator.translate("general.by.club"));
		miReport_ParticipationEntriesClub.setToolTipText(Translator
				.translate("wkf.tournamentpanel.popupmenu.reports.participationentries") + " "  + Translator.translate("general.by.club"));
		miReport_ParticipationEntriesClub
				.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						
						// Opens the club entries report for the current event, with empty strings
						// for the two remaining arguments.
						new EntriesClubTaoluReport(EventData.getInstance().getNumber(), 
								"", "");
						
					}
				});
		add(miReport_ParticipationEntriesClub);
		

		JXHyperlink miReport_CountryEntriesCategory = new JXHyperlink();
		miReport_CountryEntriesCategory.setOverrulesActionOnClick(true);
		miReport_CountryEntriesCategory.setUnclickedColor(MainFrame
				.getInstance().getStatusLabel().getForeground());
		miReport_CountryEntriesCategory.setClickedColor(MainFrame.getInstance()
				.getStatusLabel().getForeground());
		miReport_CountryEntriesCategory.setIcon(new ImageIcon(
				"images/report.png"));
		miReport_CountryEntriesCategory.setText(Translator
				.translate("report.entiries.in.categories"));
		miReport_CountryEntriesCategory.setToolTipText(Translator
				.translate("report.entiries.in.categories"));
		miReport_CountryEntriesCategory
				.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						
						// Country Entries in Categories Taolu
						new ParticipationByCategoryTaolu(EventData.getInstance().getNumber(), "", "", false);
						
					}
				});
		add(miReport_CountryEntriesCategory);

	}
}
