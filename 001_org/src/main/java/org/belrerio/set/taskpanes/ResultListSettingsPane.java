/*
 * Builds a collapsible settings pane for the result list; six checkboxes mirror AppSettings flags,
 * read once at construction and written back as "true" or "false" with an immediate saveSettings
 * on each toggle. MainFrame.getInstance() is consulted twice during construction: its database
 * mode can disable the federal result-list box, and its selected sport decides whether a repechage
 * link is added. That link opens a ResultsFrame and changes no setting.
 */
package org.belrerio.set.taskpanes;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.output.ResultsFrame;

public class ResultListSettingsPane extends JXTaskPane {

	private static final long serialVersionUID = 7943843465802305323L;

	/**
	 * Controls are fields so their listeners can read the current selection when fired.
	 */
	private JCheckBox numEntriesCategory;
	private JCheckBox hideClub;
	private JCheckBox hideNation;
	private JCheckBox federalResultList;
	private JCheckBox numCountriesCategory;
	private JCheckBox showWeightSizeMeasure;

	public ResultListSettingsPane() {
		buildPanel();
	}

	private void buildPanel() {

		setTitle(Translator.translate("result.list.list"));
		setSpecial(false);
		setCollapsed(false);
		
		JPanel jpsettingsresults = new JPanel();
		// Six checkboxes always go in; the WKF/Karate hyperlink, when present, fills a seventh of
		// the eight cells.
		jpsettingsresults.setLayout(new GridLayout(4, 2));

		federalResultList = new JCheckBox();
		// Only the exact stored string "true" ticks the box; any other value leaves it unchecked.
		if (AppSettings.getResultLv().equals(
				"true"))
			federalResultList.setSelected(true);
		else
			federalResultList.setSelected(false);
		federalResultList.setText(Translator
				.translate("option.federal.ass.resultlist"));
		federalResultList.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (federalResultList.isSelected())
					AppSettings.setResultLv("true");
				else
					AppSettings.setResultLv("false");
				AppSettings.saveSettings();
			}
		});
		jpsettingsresults.add(federalResultList);
		// In "integrated" database mode the box still shows its stored value but is disabled, so
		// the setting can't be changed from this pane; the listener stays attached.
		if (MainFrame.getInstance().getDbMode().equals("integrated"))
			federalResultList.setEnabled(false);

		numEntriesCategory = new JCheckBox();
		if (AppSettings.getResultsShowNumberOfEntriesCat()
				.equals("true"))
			numEntriesCategory.setSelected(true);
		else
			numEntriesCategory.setSelected(false);
		numEntriesCategory.setText(Translator
				.translate("option.numb.entries.cat.resultlist"));
		numEntriesCategory.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (numEntriesCategory.isSelected())
					AppSettings
							.setResultsShowNumberOfEntriesCat("true");
				else
					AppSettings
							.setResultsShowNumberOfEntriesCat("false");
				// Saving inside the listener writes each toggle to storage at once.
				AppSettings.saveSettings();
			}
		});
		jpsettingsresults.add(numEntriesCategory);

		numCountriesCategory = new JCheckBox();
		if (AppSettings.getResultsShowNumberOfCountriesCat()
				.equals("true"))
			numCountriesCategory.setSelected(true);
		else
			numCountriesCategory.setSelected(false);
		numCountriesCategory.setText(Translator
				.translate("option.numb.countries.cat.resultlist"));
		numCountriesCategory.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (numCountriesCategory.isSelected())
					AppSettings
							.setResultsShowNumberOfCountriesCat("true");
				else
					AppSettings
							.setResultsShowNumberOfCountriesCat("false");
				AppSettings.saveSettings();
			}
		});
		jpsettingsresults.add(numCountriesCategory);

		showWeightSizeMeasure = new JCheckBox();
		if (AppSettings.getSetResultListShowMeasurement()
				.equals("true"))
			showWeightSizeMeasure.setSelected(true);
		else
			showWeightSizeMeasure.setSelected(false);
		// The measurement flag is stored as "true" or "false" like the others.
		showWeightSizeMeasure.setText("Show measurement of weight/size");
		showWeightSizeMeasure.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (showWeightSizeMeasure.isSelected())
					AppSettings
							.setSetResultListShowMeasurement("true");
				else
					AppSettings
							.setSetResultListShowMeasurement("false");
				AppSettings.saveSettings();
			}
		});
		jpsettingsresults.add(showWeightSizeMeasure);

		hideClub = new JCheckBox();
		if (AppSettings.getResultsHideClub().equals(
				"true"))
			hideClub.setSelected(true);
		else
			hideClub.setSelected(false);
		// The caption joins the translated "hide" word and the club label with a space.
		hideClub.setText(Translator
				.translate("general.hide")
				+ " "
				+ Translator.translate("registration.regind.club"));
		hideClub.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (hideClub.isSelected())
					AppSettings.setResultsHideClub("true");
				else
					AppSettings.setResultsHideClub("false");
				AppSettings.saveSettings();
			}
		});
		jpsettingsresults.add(hideClub);

		hideNation = new JCheckBox();
		if (AppSettings.getResultsHideCountry().equals(
				"true"))
			hideNation.setSelected(true);
		else
			hideNation.setSelected(false);
		hideNation.setText(Translator
				.translate("club.monitor.points.hide.nation"));
		hideNation.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (hideNation.isSelected())
					AppSettings.setResultsHideCountry("true");
				else
					AppSettings.setResultsHideCountry("false");
				AppSettings.saveSettings();
			}
		});
		jpsettingsresults.add(hideNation);

		// The repechage link is offered only when the sport selected at construction is WKF or
		// Karate; a later sport change doesn't add or remove it.
		if (MainFrame.getInstance()
				.getSelectedSportdart() == AppConstants.SPORT_ID_WKF || MainFrame.getInstance()
						.getSelectedSportdart() == AppConstants.SPORT_ID_KARATE) {
			JXHyperlink jbPartCert = new JXHyperlink();
			jbPartCert.setOverrulesActionOnClick(true);
			// Clicked and unclicked colours are both the status label's foreground, so the link
			// looks the same before and after use.
			jbPartCert.setUnclickedColor(MainFrame.getInstance()
					.getStatusLabel().getForeground());
			jbPartCert.setClickedColor(MainFrame.getInstance()
					.getStatusLabel().getForeground());
			jbPartCert.setText(
					"Repechage: correct results -> check winner and order of 3rd places");
			jbPartCert.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					// Opens the results of all categories, where the placings are corrected. Nothing on this
					// pane is saved by this action.
					new ResultsFrame();
				}
			});
			jpsettingsresults.add(jbPartCert);
		}

		// The grid becomes the task pane's content.
		add(jpsettingsresults);
	}

}
