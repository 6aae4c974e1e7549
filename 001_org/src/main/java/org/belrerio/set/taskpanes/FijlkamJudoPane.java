/*
 * Builds a collapsible task pane of links for Italy-specific judo output: result lists, club and
 * selection results, CSV export, medal statistics, weigh-in and team reports, a WinJudo category
 * export and a results upload. Each link only starts a report, frame, export or upload when
 * clicked, and holds no data of its own. The constructor must run buildLayout before
 * updateEnabledState, because the latter toggles the fields that the former creates.
 * updateEnabledState enables or disables the Italy controls as a group from the Italian-mode
 * setting, and is also called from FijlkamModePane when that setting changes. The upload link has
 * a second rule: it stays disabled whenever the database mode is "integrated" or the current event
 * has a non-empty UUID.
 */
package org.belrerio.set.taskpanes;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.draw.select.CategorySelectFrame;
import org.belrerio.set.selection.SelectionFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.output.MedalTables;
import org.belrerio.set.output.placement.ResultListExporter;
import org.belrerio.set.ac.report.participation.ParticipationWeighInJudo;
import org.belrerio.set.ac.report.participation.TeamReport;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.app.sync.SyncStarter;
import org.belrerio.set.upload2.ResultUploader;
import org.belrerio.set.utils.winjudo.WinjudoCategoryExport;

public class FijlkamJudoPane extends JXTaskPane {

	private static final long	serialVersionUID	= 7943843465802305323L;

	/**
	 * These controls are kept as fields so updateEnabledState can toggle them after construction;
	 * winJudoExportLink is the one control that method never touches.
	 */
	private JXHyperlink clubResultsLink;
	private JXHyperlink resultsListLink;
	private JXHyperlink medalStatisticsLink;
	private JXHyperlink selectionResultsLink;
	private JXHyperlink csvExportLink;
	private JXHyperlink categoryEntriesLink;
	private JXHyperlink resultsUploadLink;
	private JXHyperlink categoryWeighInLink;
	private JXHyperlink winJudoExportLink;
	private JCheckBox randomCheckBox;
	private JXHyperlink teamWeighInLink;
	private JXHyperlink teamLineUpLink;
	
	/**
	 * MainFrame.getInstance() must already return a frame with a status label and database mode
	 * here, since buildLayout reads both for every link.
	 */
	public FijlkamJudoPane() {
		super();
		buildLayout();
		updateEnabledState();
	}

	private void buildLayout() {
		setTitle("Fijlkam Judo");
		setSpecial(false);
		setCollapsed(false);

		// Every link below follows one pattern: both clicked and unclicked colours copy the status
		// label's foreground, so a visited link looks the same as an unvisited one, then a label,
		// an icon and a click action are set.
		resultsListLink = new JXHyperlink();
		resultsListLink.setOverrulesActionOnClick(true);
		resultsListLink.setUnclickedColor(MainFrame.getInstance().getStatusLabel()
				.getForeground());
		resultsListLink.setClickedColor(MainFrame.getInstance().getStatusLabel()
				.getForeground());
		resultsListLink.setText(Translator.translate("main.menu.results.list")
				+ " " + Translator.translate("general.complete") + " (Italy)");
		resultsListLink.setIcon(new ImageIcon("images/table.gif"));
		resultsListLink.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				// Builds the complete Italy result list; the same exporter's CSV variant is used
				// by csvExportLink further down.
				ResultListExporter.publishItalyResults(true);
			}
		});
		add(resultsListLink);

		clubResultsLink = new JXHyperlink();
		clubResultsLink.setOverrulesActionOnClick(true);
		clubResultsLink.setUnclickedColor(MainFrame.getInstance().getStatusLabel()
				.getForeground());
		clubResultsLink.setClickedColor(MainFrame.getInstance().getStatusLabel()
				.getForeground());
		clubResultsLink.setText(Translator.translate("result.list.list.club")
				+ " (Italy)");
		clubResultsLink.setIcon(new ImageIcon("images/table.gif"));
		clubResultsLink.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				new SelectionFrame(70);
			}
		});
		add(clubResultsLink);

		selectionResultsLink = new JXHyperlink();
		selectionResultsLink.setOverrulesActionOnClick(true);
		selectionResultsLink.setUnclickedColor(MainFrame.getInstance()
				.getStatusLabel().getForeground());
		selectionResultsLink.setClickedColor(MainFrame.getInstance()
				.getStatusLabel().getForeground());
		selectionResultsLink.setText(Translator
				.translate("main.menu.results.list")
				+ " " + Translator.translate("with.selection"));
		selectionResultsLink.setIcon(new ImageIcon("images/table.gif"));
		selectionResultsLink.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				new CategorySelectFrame(69);
			}
		});
		add(selectionResultsLink);

		csvExportLink = new JXHyperlink();
		csvExportLink.setOverrulesActionOnClick(true);
		csvExportLink.setUnclickedColor(MainFrame.getInstance().getStatusLabel()
				.getForeground());
		csvExportLink.setClickedColor(MainFrame.getInstance().getStatusLabel()
				.getForeground());
		csvExportLink.setText(Translator.translate("main.menu.results.list")
				+ " - " + Translator.translate("save.as.csv"));
		csvExportLink.setIcon(new ImageIcon("images/save.gif"));
		csvExportLink.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				ResultListExporter.exportCsvItalyResults(true);
			}
		});
		add(csvExportLink);

		medalStatisticsLink = new JXHyperlink();
		medalStatisticsLink.setOverrulesActionOnClick(true);
		medalStatisticsLink.setUnclickedColor(MainFrame.getInstance()
				.getStatusLabel().getForeground());
		medalStatisticsLink.setClickedColor(MainFrame.getInstance()
				.getStatusLabel().getForeground());
		medalStatisticsLink.setIcon(new ImageIcon("images/Chart2.gif"));
		medalStatisticsLink.setText(Translator
				.translate("main.menu.medals.statistic"));
		medalStatisticsLink.setToolTipText(Translator
				.translate("main.menu.medals.statistic"));
		medalStatisticsLink.addActionListener(new ActionListener() {

 			public void actionPerformed(ActionEvent evt) {
 
				// The wait cursor is set on the pane itself, since the anonymous listener has no
				// setCursor of its own.
				setCursor(new Cursor(Cursor.WAIT_CURSOR));
				try {
					// Any exception from building the medal tables is swallowed, so execution
					// always reaches the line that restores the default cursor; without the catch,
					// a failure would leave the wait cursor showing.
					MedalTables.showEventMedals(EventData
							.getInstance().getNumber(), true);
				} catch (Exception e) {
				}
			
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
 			}
		});
		add(medalStatisticsLink);

		categoryEntriesLink = new JXHyperlink();
		categoryEntriesLink.setOverrulesActionOnClick(true);
		categoryEntriesLink.setUnclickedColor(MainFrame.getInstance()
				.getStatusLabel().getForeground());
		categoryEntriesLink.setClickedColor(MainFrame.getInstance()
				.getStatusLabel().getForeground());
		// This link and categoryWeighInLink open the same weigh-in report and differ only in the
		// final boolean, false here and true there, and in the extra translated suffix on the
		// second link's text.
		categoryEntriesLink.setIcon(new ImageIcon("images/report.png"));
		categoryEntriesLink.setText(Translator
				.translate("report.entiries.in.categories")
				+ " - " + Translator.translate("general.weigh.in"));
		categoryEntriesLink.setToolTipText(Translator
				.translate("report.entiries.in.categories")
				+ " - " + Translator.translate("general.weigh.in"));
		categoryEntriesLink.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new ParticipationWeighInJudo(EventData
						.getInstance().getNumber(), "", "", false);
			}
		});
		add(categoryEntriesLink);

		categoryWeighInLink = new JXHyperlink();
		categoryWeighInLink.setOverrulesActionOnClick(true);
		categoryWeighInLink.setUnclickedColor(MainFrame.getInstance()
				.getStatusLabel().getForeground());
		categoryWeighInLink.setClickedColor(MainFrame.getInstance()
				.getStatusLabel().getForeground());
		categoryWeighInLink.setIcon(new ImageIcon("images/report.png"));
		// The tooltip is set below without the extra suffix, so it matches the tooltip of
		// categoryEntriesLink.
		categoryWeighInLink.setText(Translator
				.translate("report.entiries.in.categories")
				+ " - " + Translator.translate("general.weigh.in") + " - " + Translator.translate("general.landesverband.more"));
		categoryWeighInLink.setToolTipText(Translator
				.translate("report.entiries.in.categories")
				+ " - " + Translator.translate("general.weigh.in"));
		categoryWeighInLink.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new ParticipationWeighInJudo(EventData
						.getInstance().getNumber(), "", "", true);
			}
		});
		add(categoryWeighInLink);

		randomCheckBox = new JCheckBox();
		randomCheckBox.setText(Translator.translate("general.weigh.in") + " Random");
		// Only the exact string "true" ticks the box; any other stored value, including "false",
		// leaves it unticked.
		if (AppSettings.getSetRandomWeightList().equals("true")) {
			randomCheckBox.setSelected(true);
		}
		randomCheckBox.addActionListener(new ActionListener() {

			// Each toggle writes "true" or "false" and saves the settings file straight away, so
			// the choice persists without a separate save step.
			public void actionPerformed(ActionEvent evt) {
				if (randomCheckBox.isSelected()) {
					AppSettings.setSetRandomWeightList("true");
				}
				else {
					AppSettings.setSetRandomWeightList("false");
				}
				AppSettings.saveSettings();		
			}
		});
		add(randomCheckBox);	
		
		teamWeighInLink = new JXHyperlink();
		teamWeighInLink.setOverrulesActionOnClick(true);
		teamWeighInLink.setUnclickedColor(MainFrame.getInstance()
				.getStatusLabel().getForeground());
		teamWeighInLink.setClickedColor(MainFrame.getInstance()
				.getStatusLabel().getForeground());
		teamWeighInLink.setIcon(new ImageIcon("images/report.png"));
		teamWeighInLink.setText("Team " + Translator.translate("general.weigh.in"));
		teamWeighInLink.setToolTipText("Team " + Translator.translate("general.weigh.in"));
		teamWeighInLink.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Both team links open TeamReport; this one passes an empty template name, while
				// teamLineUpLink passes an explicit report file name in the same position.
				new TeamReport(
						EventData.getInstance().getNumber(), "", "");
			}
		});
		add(teamWeighInLink);
		
		teamLineUpLink = new JXHyperlink();
		teamLineUpLink.setOverrulesActionOnClick(true);
		teamLineUpLink.setUnclickedColor(MainFrame.getInstance()
				.getStatusLabel().getForeground());
		teamLineUpLink.setClickedColor(MainFrame.getInstance()
				.getStatusLabel().getForeground());
		teamLineUpLink.setIcon(new ImageIcon("images/report.png"));
		teamLineUpLink.setText("Team Line-Up Confirmation");
		teamLineUpLink.setToolTipText("Team Line-Up Confirmation");
		teamLineUpLink.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new TeamReport(EventData
						.getInstance().getNumber(), "participation_entries_by_line_up_italyjudo_team.prpt", "");
			}
		});
		add(teamLineUpLink);
		
		// Blank labels serve only as vertical spacers between groups of links.
		add(new JLabel(" "));

		winJudoExportLink = new JXHyperlink();
		winJudoExportLink.setOverrulesActionOnClick(true);
		winJudoExportLink.setUnclickedColor(MainFrame
				.getInstance().getStatusLabel().getForeground());
		winJudoExportLink.setClickedColor(MainFrame.getInstance()
				.getStatusLabel().getForeground());
		winJudoExportLink.setIcon(new ImageIcon(
				"images/data_export.png"));
		winJudoExportLink.setText("WinJudo Export");
		winJudoExportLink.setToolTipText("WinJudo Export");
		winJudoExportLink.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				WinjudoCategoryExport.exportCategories();
			}
		});
		// WinJudo export is enabled only in "local" database mode, and since updateEnabledState
		// never changes it, this check made at build time is the only one that applies.
		if (!MainFrame.getInstance().getDbMode().equals("local")) {
			winJudoExportLink.setEnabled(false);
		}
		add(winJudoExportLink);


		add(new JLabel(" "));
		resultsUploadLink = new JXHyperlink();
		resultsUploadLink.setOverrulesActionOnClick(true);
		resultsUploadLink.setUnclickedColor(MainFrame
				.getInstance().getStatusLabel().getForeground());
		resultsUploadLink.setClickedColor(MainFrame.getInstance()
				.getStatusLabel().getForeground());
		resultsUploadLink.setIcon(new ImageIcon(
				"images/table.gif"));
		// The label indexes AppConstants.SPORT_NAMES by the frame's selected sport, so that index
		// must lie inside the array when the pane is built.
		resultsUploadLink.setText(Translator
				.translate("result.upload.title") + " / " + AppConstants.SPORT_NAMES[MainFrame.getInstance()
				          .getSelectedSportdart()] + " Events APP");
		resultsUploadLink.setToolTipText(Translator
				.translate("result.upload.title"));
		resultsUploadLink.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// A click first starts sync through SyncStarter, then runs a ResultUploader on a
				// new thread so the upload does not block the click handler.
				SyncStarter.startAllSync(null, true);
				Thread resultsuploadthread = new Thread(
						new ResultUploader(null, 2));
				resultsuploadthread.start();
			}
		});
		add(resultsUploadLink);
		// Upload is blocked in "integrated" database mode or when the event already carries a
		// UUID; an empty UUID is the only value that leaves it clickable.
		if (MainFrame.getInstance().getDbMode().equals("integrated") || !EventData.getInstance().getUuid().equals("")) {
			resultsUploadLink.setEnabled(false);
		}

	}

	/**
	 * Called once from the constructor and again whenever the Italian-mode checkbox changes; when
	 * the setting is exactly "true", all listed controls are enabled, and otherwise all are
	 * disabled.
	 */
	public void updateEnabledState() {
		if (AppSettings.getSetItalienMode().equals("true")) {
			resultsListLink.setEnabled(true);
			clubResultsLink.setEnabled(true);
			medalStatisticsLink.setEnabled(true);
			selectionResultsLink.setEnabled(true);
			csvExportLink.setEnabled(true);
			categoryEntriesLink.setEnabled(true);
			categoryWeighInLink.setEnabled(true);
			resultsUploadLink.setEnabled(true);
			randomCheckBox.setEnabled(true);
			teamWeighInLink.setEnabled(true);
			teamLineUpLink.setEnabled(true);
			// This upload guard has to come after the blanket enable above; moved earlier, the
			// blanket setEnabled(true) would switch the upload back on.
			if (MainFrame.getInstance().getDbMode().equals("integrated") || !EventData.getInstance().getUuid().equals("")) {
				resultsUploadLink.setEnabled(false);
			}
		} else {
			resultsListLink.setEnabled(false);
			clubResultsLink.setEnabled(false);
			medalStatisticsLink.setEnabled(false);
			selectionResultsLink.setEnabled(false);
			csvExportLink.setEnabled(false);
			categoryEntriesLink.setEnabled(false);
			categoryWeighInLink.setEnabled(false);
			resultsUploadLink.setEnabled(false);
			randomCheckBox.setEnabled(false);
			teamWeighInLink.setEnabled(false);
			teamLineUpLink.setEnabled(false);
			if (MainFrame.getInstance().getDbMode().equals("integrated") || !EventData.getInstance().getUuid().equals("")) {
				resultsUploadLink.setEnabled(false);
			}
		}
	}

}
