/*
 * Builds a task pane of four links for Italian result output: the full results list, the club
 * results, a CSV export and the event's medal statistics. Each link runs its action directly on
 * click. updateEnabledState switches all four links together from the Italy mode setting, and the
 * constructor calls it last so the pane starts in step with that setting.
 */
package org.belrerio.set.taskpanes;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.output.MedalTables;
import org.belrerio.set.output.placement.ResultListExporter;
import org.belrerio.set.selection.SelectionFrame;

/**
 * Task pane of the Italian karate result lists and exports (the karate counterpart of the
 * Fijlkam judo pane), enabled only while Fijlkam mode is on.
 */
public class KaratePane extends JXTaskPane {

	private static final long serialVersionUID = 1L;

	private JXHyperlink resultsListLink;
	private JXHyperlink clubResultsLink;
	private JXHyperlink csvExportLink;
	private JXHyperlink medalStatisticsLink;

	public KaratePane() {
		setTitle("Fijlkam Karate");
		setSpecial(false);
		setCollapsed(false);

		resultsListLink = link(Translator.translate("main.menu.results.list") + " " + Translator.translate("general.complete")
				+ " (Italy)", "images/table.gif");
		resultsListLink.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				ResultListExporter.publishItalyResults(false);
			}
		});
		add(resultsListLink);

		clubResultsLink = link(Translator.translate("result.list.list.club") + " (Italy)", "images/table.gif");
		clubResultsLink.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new SelectionFrame(58);
			}
		});
		add(clubResultsLink);

		csvExportLink = link(Translator.translate("main.menu.results.list") + " - " + Translator.translate("save.as.csv"),
				"images/save.gif");
		csvExportLink.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				ResultListExporter.exportCsvItalyResults(false);
			}
		});
		add(csvExportLink);

		medalStatisticsLink = link(Translator.translate("main.menu.medals.statistic"), "images/Chart2.gif");
		medalStatisticsLink.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The wait cursor covers the synchronous building of the medal tables for the
				// current event number, and is reset to the default afterwards.
				setCursor(new Cursor(Cursor.WAIT_CURSOR));
				MedalTables.showEventMedals(EventData.getInstance().getNumber(), false);
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		});
		add(medalStatisticsLink);

		// This call must come after all four links are assigned, since it dereferences each field.
		updateEnabledState();
	}

	private static JXHyperlink link(String text, String icon) {
		JXHyperlink link = new JXHyperlink();
		link.setOverrulesActionOnClick(true);
		// Both colours are the main window status label's foreground, so a clicked link looks like
		// an unclicked one; MainFrame's instance must already exist when a pane is built.
		link.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		link.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		link.setIcon(new ImageIcon(icon));
		link.setText(text);
		return link;
	}

	/** Called when the pane is built and whenever the Fijlkam mode setting changes. */
	public void updateEnabledState() {
		// Only the exact text "true" enables the links; any other value, such as "TRUE" or
		// "false", disables all four.
		boolean italy = AppSettings.getSetItalienMode().equals("true");
		resultsListLink.setEnabled(italy);
		clubResultsLink.setEnabled(italy);
		csvExportLink.setEnabled(italy);
		medalStatisticsLink.setEnabled(italy);
	}
}
