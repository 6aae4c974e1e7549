/*
 * Builds a SwingX task pane of hyperlinks, each starting a printable report, export or selection
 * window for the current event, with blank labels splitting the links into groups. The constructor
 * calls buildLinks once, and buildLinks creates and adds every child in display order, taking one
 * shared colour from a label that is never shown. Each link's listener constructs its report with
 * arguments fixed in this code, and most of them read the event number from the EventData
 * singleton at click time. One checkbox mirrors a string setting in AppSettings and saves it on
 * every toggle. The pane keeps no state of its own in fields.
 */
package org.belrerio.set.taskpanes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.jdom.Document;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.extension.standings.StandingsExport;
import org.belrerio.set.draw.select.CategorySelectFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.output.MedalTables;
import org.belrerio.set.reports.tables.ClubEntriesReport;
import org.belrerio.set.ac.report.participation.CategoryEntryListReport;
import org.belrerio.set.ac.report.participation.ParticipationEntriesReport;
import org.belrerio.set.participation.CategoryQuery;
import org.belrerio.set.participation.CategoryTableReport;
import org.belrerio.set.participation.ParticipationCountReport;
import org.belrerio.set.participation.ParticipationReport;
import org.belrerio.set.participation.ParticipationReport4;
import org.belrerio.set.participation.StatisticsReport;
import org.belrerio.set.reports.sessions.SessionResultsReport2;

/**
 * Has no fields besides the serial id; every link, label and checkbox is a local in buildLinks,
 * reachable afterwards only as a child component of the pane.
 */
public class PrintableOutputsPane extends JXTaskPane {

	/**
	 * Fixed serial id, since Swing components are Serializable; changing it makes streams written
	 * with the old value unreadable.
	 */
	private static final long serialVersionUID = 7943843465802305323L;

	/**
	 * All content is built here, so a pane is complete when the constructor returns; running
	 * buildLinks a second time would append a second copy of every link, because nothing removes
	 * old children.
	 */
	public PrintableOutputsPane() {
		buildLinks();
	}

	/**
	 * Order on screen comes only from the order of the add calls, so moving a block of code moves
	 * its link, and each spacer label must move with the group it separates.
	 */
	private void buildLinks() {
		// Never added to the pane; it exists only to supply the look-and-feel default label
		// foreground, so every link is drawn in the same colour as plain label text.
		final JLabel reflabel = new JLabel();

		// The title is fixed English text, unlike the tooltips below, which go through Translator.
		setTitle("WT Printable Outputs");
		setSpecial(false);
		// Starts expanded, so all links are visible without the user opening the pane first.
		setCollapsed(false);

		JXHyperlink miReport_CountryEntries = new JXHyperlink();
		// Each link in this method gets the same flag, the same pair of colours and a report icon;
		// only the text, tooltip, icon file and listener differ from block to block.
		miReport_CountryEntries.setOverrulesActionOnClick(true);
		// Clicked and unclicked colours are set to the same value, so a link never shows a visited
		// state; a link meant to look visited needs a different clicked colour.
		miReport_CountryEntries.setUnclickedColor(reflabel.getForeground());
		miReport_CountryEntries.setClickedColor(reflabel.getForeground());
		// The icon path is resolved against the process working directory, not the classpath, so
		// starting the program from another directory shows the links without their images.
		miReport_CountryEntries.setIcon(new ImageIcon("images/report.png"));
		miReport_CountryEntries.setText("Number of entries by NOC");
		// Translated once, at construction; a later language change does not reach this tooltip,
		// and the first six count links all share this key.
		miReport_CountryEntries.setToolTipText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.countryentries"));
		// Every link gets its own anonymous listener; the listeners share nothing except the
		// static singletons they call.
		miReport_CountryEntries.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// The event number is read when the link is clicked, not when the pane is built,
				// so the report follows whichever event EventData holds at that moment. The new
				// object is discarded, so any output must come from its constructor; the two empty
				// strings differ from the links below, which name a template file.
				new ParticipationReport(EventData.getInstance().getNumber(), "", "");
			}
		});
		add(miReport_CountryEntries);

		JXHyperlink miReport_CountryEntrieswt = new JXHyperlink();
		miReport_CountryEntrieswt.setOverrulesActionOnClick(true);
		miReport_CountryEntrieswt.setUnclickedColor(reflabel.getForeground());
		miReport_CountryEntrieswt.setClickedColor(reflabel.getForeground());
		miReport_CountryEntrieswt.setIcon(new ImageIcon("images/report.png"));
		miReport_CountryEntrieswt.setText("Number of entries by NOC - WT - Olympic Categories");
		miReport_CountryEntrieswt.setToolTipText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.countryentries"));
		miReport_CountryEntrieswt.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// The same report class serves four links, and the only thing that changes between
				// them is the template name in the second argument; another age group would need a
				// copy of this block with a new template.
				new ParticipationCountReport(EventData.getInstance().getNumber(), "wkf_participation_count_wt.prpt", "");
			}
		});
		add(miReport_CountryEntrieswt);

		
		JXHyperlink miReport_CountryEntrieswt_seniors = new JXHyperlink();
		miReport_CountryEntrieswt_seniors.setOverrulesActionOnClick(true);
		miReport_CountryEntrieswt_seniors.setUnclickedColor(reflabel.getForeground());
		miReport_CountryEntrieswt_seniors.setClickedColor(reflabel.getForeground());
		miReport_CountryEntrieswt_seniors.setIcon(new ImageIcon("images/report.png"));
		miReport_CountryEntrieswt_seniors.setText("Number of entries by NOC - WT - Seniors");
		miReport_CountryEntrieswt_seniors.setToolTipText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.countryentries"));
		miReport_CountryEntrieswt_seniors.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// Same call as above, with the seniors template.
				new ParticipationCountReport(EventData.getInstance().getNumber(), "wkf_participation_count_wt_sen.prpt", "");
			}
		});
		add(miReport_CountryEntrieswt_seniors);
		
		JXHyperlink miReport_CountryEntrieswt_cadets = new JXHyperlink();
		miReport_CountryEntrieswt_cadets.setOverrulesActionOnClick(true);
		miReport_CountryEntrieswt_cadets.setUnclickedColor(reflabel.getForeground());
		miReport_CountryEntrieswt_cadets.setClickedColor(reflabel.getForeground());
		miReport_CountryEntrieswt_cadets.setIcon(new ImageIcon("images/report.png"));
		miReport_CountryEntrieswt_cadets.setText("Number of entries by NOC - WT - Cadets");
		miReport_CountryEntrieswt_cadets.setToolTipText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.countryentries"));
		miReport_CountryEntrieswt_cadets.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// Same call as above, with the cadets template.
				new ParticipationCountReport(EventData.getInstance().getNumber(), "wkf_participation_count_wt_cadets.prpt", "");
			}
		});
		add(miReport_CountryEntrieswt_cadets);
		
		JXHyperlink miReport_CountryEntrieswt_juniors = new JXHyperlink();
		miReport_CountryEntrieswt_juniors.setOverrulesActionOnClick(true);
		miReport_CountryEntrieswt_juniors.setUnclickedColor(reflabel.getForeground());
		miReport_CountryEntrieswt_juniors.setClickedColor(reflabel.getForeground());
		miReport_CountryEntrieswt_juniors.setIcon(new ImageIcon("images/report.png"));
		miReport_CountryEntrieswt_juniors.setText("Number of entries by NOC - WT - Juniors");
		miReport_CountryEntrieswt_juniors.setToolTipText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.countryentries"));
		miReport_CountryEntrieswt_juniors.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// Same call as above, with the juniors template.
				new ParticipationCountReport(EventData.getInstance().getNumber(), "wkf_participation_count_wt_juniors.prpt", "");
			}
		});
		add(miReport_CountryEntrieswt_juniors);

		
		JXHyperlink miReport_CountryEntrieswtpara = new JXHyperlink();
		miReport_CountryEntrieswtpara.setOverrulesActionOnClick(true);
		miReport_CountryEntrieswtpara.setUnclickedColor(reflabel.getForeground());
		miReport_CountryEntrieswtpara.setClickedColor(reflabel.getForeground());
		miReport_CountryEntrieswtpara.setIcon(new ImageIcon("images/report.png"));
		miReport_CountryEntrieswtpara.setText("Number of entries by NPC - WT Para");
		miReport_CountryEntrieswtpara.setToolTipText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.countryentries"));
		miReport_CountryEntrieswtpara.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// Uses ParticipationReport4 rather than ParticipationCountReport, with the NPC
				// template, so this count comes from a different class than the four links above.
				new ParticipationReport4(EventData.getInstance().getNumber(), "wkf_participation_count_wt_NPC.prpt", "");
			}
		});
		add(miReport_CountryEntrieswtpara);
		
		// A single space keeps the label at text height, so it works as a vertical gap between
		// link groups and has no behaviour of its own.
		add(new JLabel(" "));
		
		JXHyperlink miReport_ParticipationEntries = new JXHyperlink();
		miReport_ParticipationEntries.setOverrulesActionOnClick(true);
		miReport_ParticipationEntries.setUnclickedColor(reflabel.getForeground());
		miReport_ParticipationEntries.setClickedColor(reflabel.getForeground());
		miReport_ParticipationEntries.setIcon(new ImageIcon("images/report.png"));
		miReport_ParticipationEntries.setText("Entry list by NOC");
		miReport_ParticipationEntries.setToolTipText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationentries"));
		miReport_ParticipationEntries.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// CategoryQuery is given the event number and a template; the NPC link below
				// differs only in the template name.
				new CategoryQuery(EventData.getInstance().getNumber(), "wkf_participation_entries_WT.prpt", "");
			}
		});
		add(miReport_ParticipationEntries);


		
		JXHyperlink miReport_ParticipationEntriespara = new JXHyperlink();
		miReport_ParticipationEntriespara.setOverrulesActionOnClick(true);
		miReport_ParticipationEntriespara.setUnclickedColor(reflabel.getForeground());
		miReport_ParticipationEntriespara.setClickedColor(reflabel.getForeground());
		miReport_ParticipationEntriespara.setIcon(new ImageIcon("images/report.png"));
		miReport_ParticipationEntriespara.setText("Entry list by NPC");
		miReport_ParticipationEntriespara.setToolTipText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationentries"));
		miReport_ParticipationEntriespara.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// Same call as the entry list above, with the NPC template.
				new CategoryQuery(EventData.getInstance().getNumber(), "wkf_participation_entries_WT_NPC.prpt", "");
			}
		});
		add(miReport_ParticipationEntriespara);

		
		JXHyperlink miReport_CountryEntriesCategory = new JXHyperlink();
		miReport_CountryEntriesCategory.setOverrulesActionOnClick(true);
		miReport_CountryEntriesCategory.setUnclickedColor(reflabel.getForeground());
		miReport_CountryEntriesCategory.setClickedColor(reflabel.getForeground());
		miReport_CountryEntriesCategory.setIcon(new ImageIcon("images/report.png"));
		miReport_CountryEntriesCategory.setText("Entry list by weight category");
		miReport_CountryEntriesCategory.setToolTipText(Translator.translate("report.entiries.in.categories"));
		miReport_CountryEntriesCategory.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// All three category entry links pass false as the last argument and differ only
				// in the template name.
				new CategoryEntryListReport(EventData.getInstance().getNumber(), "participation_entries_by_categoryWT.prpt", "", false);
			}
		});
		add(miReport_CountryEntriesCategory);

		JXHyperlink miReport_CountryEntriesCategory2 = new JXHyperlink();
		miReport_CountryEntriesCategory2.setOverrulesActionOnClick(true);
		miReport_CountryEntriesCategory2.setUnclickedColor(reflabel.getForeground());
		miReport_CountryEntriesCategory2.setClickedColor(reflabel.getForeground());
		miReport_CountryEntriesCategory2.setIcon(new ImageIcon("images/report.png"));
		miReport_CountryEntriesCategory2.setText("Entry list by category");
		miReport_CountryEntriesCategory2.setToolTipText(Translator.translate("report.entiries.in.categories"));
		miReport_CountryEntriesCategory2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// Same call with a different template.
				new CategoryEntryListReport(EventData.getInstance().getNumber(), "participation_entries_by_categoryWT_poomsae.prpt", "", false);
			}
		});
		add(miReport_CountryEntriesCategory2);

		
		JXHyperlink miReport_CountryEntriesCategorypara = new JXHyperlink();
		miReport_CountryEntriesCategorypara.setOverrulesActionOnClick(true);
		miReport_CountryEntriesCategorypara.setUnclickedColor(reflabel.getForeground());
		miReport_CountryEntriesCategorypara.setClickedColor(reflabel.getForeground());
		miReport_CountryEntriesCategorypara.setIcon(new ImageIcon("images/report.png"));
		miReport_CountryEntriesCategorypara.setText("Entry list by weight category - NPC");
		miReport_CountryEntriesCategorypara.setToolTipText(Translator.translate("report.entiries.in.categories"));
		miReport_CountryEntriesCategorypara.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// Same call with the NPC template.
				new CategoryEntryListReport(EventData.getInstance().getNumber(), "participation_entries_by_categoryWT_NPC.prpt", "", false);
			}
		});
		add(miReport_CountryEntriesCategorypara);

		// Spacer separating the entry lists from the weigh-in link.
		add(new JLabel(" "));
		
		JXHyperlink miReport_CountryEntriesCategoryWeight = new JXHyperlink();
		miReport_CountryEntriesCategoryWeight.setOverrulesActionOnClick(true);
		miReport_CountryEntriesCategoryWeight.setUnclickedColor(reflabel.getForeground());
		miReport_CountryEntriesCategoryWeight.setClickedColor(reflabel.getForeground());
		miReport_CountryEntriesCategoryWeight.setIcon(new ImageIcon("images/report.png"));
		miReport_CountryEntriesCategoryWeight.setText("Weight-in List / Random weigh-in List");
		// The tooltip joins two translated strings with " - ", so each part follows the active
		// language separately.
		miReport_CountryEntriesCategoryWeight.setToolTipText(Translator.translate("report.entiries.in.categories") + " - "
				+ Translator.translate("general.weigh.in"));
		miReport_CountryEntriesCategoryWeight.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// ParticipationEntriesReport takes the event number and a weigh-in template, and
				// the text names both weigh-in lists, but this is the only call.
				new ParticipationEntriesReport(EventData.getInstance().getNumber(), "participation_entries_by_category_weigh_inWT.prpt", "");
			}
		});
		add(miReport_CountryEntriesCategoryWeight);
		
		add(new JLabel(" "));
		
		JXHyperlink bsession = new JXHyperlink();
		bsession.setOverrulesActionOnClick(true);
		bsession.setUnclickedColor(reflabel.getForeground());
		bsession.setClickedColor(reflabel.getForeground());
		bsession.setIcon(new ImageIcon("images/compnum.png"));
		bsession.setText("Session Matchlist");
		// The tooltip repeats the hard-coded English text, unlike the translated tooltips in the
		// groups above.
		bsession.setToolTipText("Session Matchlist");
		bsession.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// A new empty JDOM Document is made on every click, so nothing from an earlier
				// click carries over through it; the number 29 is the only difference from the
				// club variant below.
				new SessionResultsReport2(new Document(), 29);
			}
		});
		add(bsession);

		JXHyperlink bsessionclub = new JXHyperlink();
		bsessionclub.setOverrulesActionOnClick(true);
		bsessionclub.setUnclickedColor(reflabel.getForeground());
		bsessionclub.setClickedColor(reflabel.getForeground());
		bsessionclub.setIcon(new ImageIcon("images/compnum.png"));
		bsessionclub.setText("Session Matchlist (Club)");
		bsessionclub.setToolTipText("Session Matchlist (Club)");
		bsessionclub.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// Same as the session match list, except for the number 30.
				new SessionResultsReport2(new Document(), 30);
			}
		});
		add(bsessionclub);
		
		add(new JLabel(" "));
		
		JXHyperlink bclubmatchnumbers = new JXHyperlink();
		bclubmatchnumbers.setOverrulesActionOnClick(true);
		bclubmatchnumbers.setUnclickedColor(reflabel.getForeground());
		bclubmatchnumbers.setClickedColor(reflabel.getForeground());
		bclubmatchnumbers.setIcon(new ImageIcon("images/compnum.png"));
		bclubmatchnumbers.setText("Match Numbers by Club");
		bclubmatchnumbers.setToolTipText("Match Numbers by Club");
		bclubmatchnumbers.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// Also receives a fresh empty Document, with no event number, unlike the entry
				// reports.
				new ClubEntriesReport(new Document());
			}
		});
		add(bclubmatchnumbers);

		add(new JLabel(" "));

		// The checkbox shows and edits a setting that is kept as a string, not a boolean.
		final JCheckBox cbdrawalsowaysbigtable = new JCheckBox("Start from Round of 32");
		// Only the exact string "true" checks the box; "TRUE", "false" or any other text leaves it
		// unchecked.
		if (AppSettings.getSetDrawReportUseBigTable().equals("true")) {
			cbdrawalsowaysbigtable.setSelected(true);
		} else {
			cbdrawalsowaysbigtable.setSelected(false);
		}
		cbdrawalsowaysbigtable.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (cbdrawalsowaysbigtable.isSelected()) {
					AppSettings.setSetDrawReportUseBigTable("true");
				} else {
					AppSettings.setSetDrawReportUseBigTable("false");
				}
				// Saved after the setter and on every toggle, so the stored settings already hold
				// the new value; without this the change would live only in memory until something
				// else saved.
				AppSettings.saveSettings();
			}
		});
		add(cbdrawalsowaysbigtable);

		
		JXHyperlink jbDraw = new JXHyperlink();
		jbDraw.setOverrulesActionOnClick(true);
		jbDraw.setUnclickedColor(reflabel.getForeground());
		jbDraw.setClickedColor(reflabel.getForeground());
		jbDraw.setText("Draws");
		jbDraw.setIcon(new ImageIcon("images/draw_record.png"));
		jbDraw.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// CategorySelectFrame is opened with a number, and the four medallist links below
				// use the same class with other numbers, so that number is the only argument that
				// tells these links apart.
				new CategorySelectFrame(81);
			}
		});
		add(jbDraw);

		add(new JLabel(" "));

		JXHyperlink jbErgListeCategory = new JXHyperlink();
		jbErgListeCategory.setOverrulesActionOnClick(true);
		jbErgListeCategory.setUnclickedColor(reflabel.getForeground());
		jbErgListeCategory.setClickedColor(reflabel.getForeground());
		jbErgListeCategory.setText("Medallists");
		jbErgListeCategory.setIcon(new ImageIcon("images/table.gif"));
		jbErgListeCategory.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// Same frame class as Draws, with 92.
				new CategorySelectFrame(92);
			}
		});
		add(jbErgListeCategory);
		
		JXHyperlink jbErgListeCategorypara = new JXHyperlink();
		jbErgListeCategorypara.setOverrulesActionOnClick(true);
		jbErgListeCategorypara.setUnclickedColor(reflabel.getForeground());
		jbErgListeCategorypara.setClickedColor(reflabel.getForeground());
		jbErgListeCategorypara.setText("Medallists - NPC");
		jbErgListeCategorypara.setIcon(new ImageIcon("images/table.gif"));
		jbErgListeCategorypara.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// Same frame class, with 93 for the NPC variant.
				new CategorySelectFrame(93);
			}
		});
		add(jbErgListeCategorypara);

		JXHyperlink jbErgListeCategory2 = new JXHyperlink();
		jbErgListeCategory2.setOverrulesActionOnClick(true);
		jbErgListeCategory2.setUnclickedColor(reflabel.getForeground());
		jbErgListeCategory2.setClickedColor(reflabel.getForeground());
		jbErgListeCategory2.setText("Medallists by category");
		jbErgListeCategory2.setIcon(new ImageIcon("images/table.gif"));
		jbErgListeCategory2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// Same frame class, with 94.
				new CategorySelectFrame(94);
			}
		});
		add(jbErgListeCategory2);
		
		JXHyperlink jbErgListeCategory2para = new JXHyperlink();
		jbErgListeCategory2para.setOverrulesActionOnClick(true);
		jbErgListeCategory2para.setUnclickedColor(reflabel.getForeground());
		jbErgListeCategory2para.setClickedColor(reflabel.getForeground());
		jbErgListeCategory2para.setText("Medallists by category - NPC");
		jbErgListeCategory2para.setIcon(new ImageIcon("images/table.gif"));
		jbErgListeCategory2para.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// Same frame class, with 95 for the NPC variant.
				new CategorySelectFrame(95);
			}
		});
		add(jbErgListeCategory2para);
		

		add(new JLabel(" "));
		

		JXHyperlink jbMedalStandings = new JXHyperlink();
		jbMedalStandings.setOverrulesActionOnClick(true);
		jbMedalStandings.setUnclickedColor(reflabel.getForeground());
		jbMedalStandings.setClickedColor(reflabel.getForeground());
		jbMedalStandings.setText("Medal Standings - M/W");
		jbMedalStandings.setIcon(new ImageIcon("images/table.gif"));
		jbMedalStandings.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// Exports the NOC medal table with a named stylesheet; the next link passes an
				// empty string in that position instead.
				MedalTables.exportMedalTable("NOC", "medalsAllFull_M_F.xsl");
			}
		});
		add(jbMedalStandings);

		
		JXHyperlink jbMedalStandings2 = new JXHyperlink();
		jbMedalStandings2.setOverrulesActionOnClick(true);
		jbMedalStandings2.setUnclickedColor(reflabel.getForeground());
		jbMedalStandings2.setClickedColor(reflabel.getForeground());
		jbMedalStandings2.setText("Medal Standings - M/W/M");
		jbMedalStandings2.setIcon(new ImageIcon("images/table.gif"));
		jbMedalStandings2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// Same export with an empty second argument; only that argument separates the two
				// medal standings links.
				MedalTables.exportMedalTable("NOC", "");
			}
		});
		add(jbMedalStandings2);

		
		
		add(new JLabel(" "));


		JXHyperlink jbCompetitonStatistics = new JXHyperlink();
		jbCompetitonStatistics.setOverrulesActionOnClick(true);
		jbCompetitonStatistics.setUnclickedColor(reflabel.getForeground());
		jbCompetitonStatistics.setClickedColor(reflabel.getForeground());
		jbCompetitonStatistics.setText("Competiton Statistics - Olympic Categories");
		jbCompetitonStatistics.setIcon(new ImageIcon("images/chart_bar.png"));
		jbCompetitonStatistics.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// This template path includes the reports/ directory, unlike the entry-list
				// templates above, which are passed as bare file names.
				new StatisticsReport(new Document(), "reports/competition_statistics_WT.prpt");
			}
		});
		add(jbCompetitonStatistics);
				
		JXHyperlink jbCompetitonStatisticsMSen = new JXHyperlink();
		jbCompetitonStatisticsMSen.setOverrulesActionOnClick(true);
		jbCompetitonStatisticsMSen.setUnclickedColor(reflabel.getForeground());
		jbCompetitonStatisticsMSen.setClickedColor(reflabel.getForeground());
		jbCompetitonStatisticsMSen.setText("Competiton Statistics - Men Seniors");
		jbCompetitonStatisticsMSen.setIcon(new ImageIcon("images/chart_bar.png"));
		jbCompetitonStatisticsMSen.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// Same class, with the men seniors template.
				new StatisticsReport(new Document(), "reports/competition_statistics_WT_seniors_m.prpt");
			}
		});
		add(jbCompetitonStatisticsMSen);

		JXHyperlink jbCompetitonStatisticsWSen = new JXHyperlink();
		jbCompetitonStatisticsWSen.setOverrulesActionOnClick(true);
		jbCompetitonStatisticsWSen.setUnclickedColor(reflabel.getForeground());
		jbCompetitonStatisticsWSen.setClickedColor(reflabel.getForeground());
		jbCompetitonStatisticsWSen.setText("Competiton Statistics - Women Seniors");
		jbCompetitonStatisticsWSen.setIcon(new ImageIcon("images/chart_bar.png"));
		jbCompetitonStatisticsWSen.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// Same class, with the women seniors template.
				new StatisticsReport(new Document(), "reports/competition_statistics_WT_seniors_w.prpt");
			}
		});
		add(jbCompetitonStatisticsWSen);

		JXHyperlink jbCompetitonStatistics_generic = new JXHyperlink();
		jbCompetitonStatistics_generic.setOverrulesActionOnClick(true);
		jbCompetitonStatistics_generic.setUnclickedColor(reflabel.getForeground());
		jbCompetitonStatistics_generic.setClickedColor(reflabel.getForeground());
		jbCompetitonStatistics_generic.setText("Competiton Statistics - Totals only");
		jbCompetitonStatistics_generic.setIcon(new ImageIcon("images/chart_bar.png"));
		jbCompetitonStatistics_generic.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// Same class, with the totals-only template.
				new StatisticsReport(new Document(), "reports/competition_statistics_WT-generic.prpt");
			}
		});
		add(jbCompetitonStatistics_generic);

		JXHyperlink jbCompetitonStatistics_generic_men = new JXHyperlink();
		jbCompetitonStatistics_generic_men.setOverrulesActionOnClick(true);
		jbCompetitonStatistics_generic_men.setUnclickedColor(reflabel.getForeground());
		jbCompetitonStatistics_generic_men.setClickedColor(reflabel.getForeground());
		jbCompetitonStatistics_generic_men.setText("Competiton Statistics Generic - Men");
		jbCompetitonStatistics_generic_men.setIcon(new ImageIcon("images/chart_bar.png"));
		jbCompetitonStatistics_generic_men.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// CategoryTableReport uses one shared template for both generic links; the third
				// argument "m" here and "f" below is the only difference.
				new CategoryTableReport(new Document(), "reports/competition_statistics_WT_generic_new.prpt", "m");
			}
		});
		add(jbCompetitonStatistics_generic_men);

		JXHyperlink jbCompetitonStatistics_generic_women = new JXHyperlink();
		jbCompetitonStatistics_generic_women.setOverrulesActionOnClick(true);
		jbCompetitonStatistics_generic_women.setUnclickedColor(reflabel.getForeground());
		jbCompetitonStatistics_generic_women.setClickedColor(reflabel.getForeground());
		jbCompetitonStatistics_generic_women.setText("Competiton Statistics Generic - Women");
		jbCompetitonStatistics_generic_women.setIcon(new ImageIcon("images/chart_bar.png"));
		jbCompetitonStatistics_generic_women.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// Same template as the men link, with "f".
				new CategoryTableReport(new Document(), "reports/competition_statistics_WT_generic_new.prpt", "f");
			}
		});
		add(jbCompetitonStatistics_generic_women);

		add(new JLabel(" "));
		
		JXHyperlink jbTeamAward = new JXHyperlink();
		jbTeamAward.setOverrulesActionOnClick(true);
		jbTeamAward.setUnclickedColor(reflabel.getForeground());
		jbTeamAward.setClickedColor(reflabel.getForeground());
		jbTeamAward.setText("Team Awards (Clubs)");
		jbTeamAward.setIcon(new ImageIcon("images/medal_gold.png"));
		jbTeamAward.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// The boolean is the only input: false here for the clubs link, true for the
				// region link below.
				StandingsExport.exportStandings(false);
			}
		});
		add(jbTeamAward);

		JXHyperlink jbTeamAward_lv = new JXHyperlink();
		jbTeamAward_lv.setOverrulesActionOnClick(true);
		jbTeamAward_lv.setUnclickedColor(reflabel.getForeground());
		jbTeamAward_lv.setClickedColor(reflabel.getForeground());
		jbTeamAward_lv.setText("Team Awards (Region)");
		jbTeamAward_lv.setIcon(new ImageIcon("images/medal_gold.png"));
		jbTeamAward_lv.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// Same export as the clubs link, with true.
				StandingsExport.exportStandings(true);
			}
		});
		add(jbTeamAward_lv);

		add(new JLabel(" "));

		JXHyperlink miReport_resultbook = new JXHyperlink();
		// Here the text is set before the styling calls, which has no effect, since each setter
		// works on its own property.
		miReport_resultbook.setText("Result Book - Countries");
		miReport_resultbook.setOverrulesActionOnClick(true);
		miReport_resultbook.setUnclickedColor(reflabel.getForeground());
		miReport_resultbook.setClickedColor(reflabel.getForeground());
		miReport_resultbook.setIcon(new ImageIcon("images/report.png"));
		miReport_resultbook.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// Builds the result book with argument 1; the next two links pass 3 and then 2, so
				// the numbers do not follow the on-screen order, and reordering the links must
				// keep each number with its text.
				org.belrerio.set.resultbook.ResultBookBuilder3.createResultBook(1);
			}
		});
		add(miReport_resultbook);

		JXHyperlink miReport_resultbook2 = new JXHyperlink();
		miReport_resultbook2.setText("Result Book - Countries and Clubs");
		miReport_resultbook2.setOverrulesActionOnClick(true);
		miReport_resultbook2.setUnclickedColor(reflabel.getForeground());
		miReport_resultbook2.setClickedColor(reflabel.getForeground());
		miReport_resultbook2.setIcon(new ImageIcon("images/report.png"));
		miReport_resultbook2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// Argument 3 goes with the countries-and-clubs text.
				org.belrerio.set.resultbook.ResultBookBuilder3.createResultBook(3);
			}
		});
		add(miReport_resultbook2);

		JXHyperlink miReport_resultbook3 = new JXHyperlink();
		miReport_resultbook3.setText("Result Book - Clubs");
		miReport_resultbook3.setOverrulesActionOnClick(true);
		miReport_resultbook3.setUnclickedColor(reflabel.getForeground());
		miReport_resultbook3.setClickedColor(reflabel.getForeground());
		miReport_resultbook3.setIcon(new ImageIcon("images/report.png"));
		miReport_resultbook3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// Argument 2 goes with the clubs-only text.
				org.belrerio.set.resultbook.ResultBookBuilder3.createResultBook(2);
			}
		});
		add(miReport_resultbook3);


	}

}
