/*
 * Builds a collapsible settings pane for the point panel's display options. A combo box picks the
 * panel type and ten checkboxes toggle display flags. Each control reads its value from
 * AppSettings at construction. Each listener writes it back and calls saveSettings at once. The
 * combo maps its selection through parallel name and code arrays from SportTypes. The checkboxes
 * store "true" or "false" under independent keys, and none of them affects another.
 */
package org.belrerio.set.taskpanes;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.config.SportTypes;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.W.settings.AppSettings;

public class PointPanelSettingsPane extends JXTaskPane {

	private static final long serialVersionUID = 7943843465802305323L;

	/**
	 * Controls are kept as fields so each anonymous listener can read its own component's
	 * selection when fired.
	 */
	private JCheckBox akaOnRightSide;
	private JCheckBox changeSideInMainView;
	private JCheckBox doNotShowText;
	private JCheckBox hideCountryName;
	private JComboBox<String> languageCombo;
	private JCheckBox doNotShowCategory;
	private JCheckBox tatamiText;
	private JCheckBox showClubShortName;
	private JCheckBox showVrStatus;
	private JCheckBox showAnimations;
	private JCheckBox firstNameLastNameFormat;

	public PointPanelSettingsPane() {
		buildPanel();
	}

	private void buildPanel() {

		setTitle("Point Panel");
		setSpecial(false);
		setCollapsed(false);
		
		JPanel jpsettingspp = new JPanel();
		// Five rows by two columns hold the ten checkboxes below exactly; the combo box goes
		// straight into the task pane instead, ahead of this grid.
		jpsettingspp.setLayout(new GridLayout(5, 2));

		languageCombo = new JComboBox<>();
		// sportPanelNames and sportPanelCodes are read as parallel arrays: item i shows name i and
		// stands for code i. If several codes match, the last match wins. If none match, the combo
		// stays on its first item, but the setting keeps its old value until the user picks one.
		for (int i = 0; i < SportTypes.sportPanelNames.length; i++) {
			languageCombo.addItem(SportTypes.sportPanelNames[i]);
			if (AppSettings.getPpType()
					.equals(SportTypes.sportPanelCodes[i])) {
				languageCombo.setSelectedIndex(i);
			}
		}
		// Added after the loop so the addItem and setSelectedIndex calls above don't write the
		// setting back; a selection stores the code at the same index, so index 2 saves
		// sportPanelCodes[2].
		languageCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				AppSettings
						.setPpType(SportTypes.sportPanelCodes[languageCombo
								.getSelectedIndex()]);
				AppSettings.saveSettings();
			}
		});
		// this.add puts the combo into the task pane's content directly, so it sits above the grid
		// added at the end of buildPanel.
		this.add(languageCombo);

		akaOnRightSide = new JCheckBox();
		// Only the exact stored string "true" ticks the box; any other value, an empty one
		// included, leaves it unchecked.
		if (AppSettings.getPpAkaOnRightSide().equals(
				"true"))
			akaOnRightSide.setSelected(true);
		else
			akaOnRightSide.setSelected(false);
		akaOnRightSide.setText(LabelTranslator
				.translate("setting.ppakaonrightside"));
		akaOnRightSide.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (akaOnRightSide.isSelected())
					AppSettings.setPpAkaOnRightSide("true");
				else
					AppSettings.setPpAkaOnRightSide("false");
				// Saving inside the listener makes each toggle persistent immediately, with no
				// apply step.
				AppSettings.saveSettings();
			}
		});
		jpsettingspp.add(akaOnRightSide);

		// This box has its own key, separate from the point-panel side option above; the two are
		// independent and neither changes the other.
		changeSideInMainView = new JCheckBox();
		if (AppSettings.getPpAkaOnRightSideMain().equals(
				"true"))
			changeSideInMainView.setSelected(true);
		else
			changeSideInMainView.setSelected(false);
		changeSideInMainView.setText("Point Panel: change side in main view");
		changeSideInMainView.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (changeSideInMainView.isSelected())
					AppSettings.setPpAkaOnRightSideMain("true");
				else
					AppSettings.setPpAkaOnRightSideMain("false");
				AppSettings.saveSettings();
			}
		});
		jpsettingspp.add(changeSideInMainView);

		// Stores "true" or "false" for the first-name-then-last-name format, read the same way as
		// the boxes above.
		firstNameLastNameFormat = new JCheckBox();
		if (AppSettings.getSetPpFirstNameLastName().equals(
				"true"))
			firstNameLastNameFormat.setSelected(true);
		else
			firstNameLastNameFormat.setSelected(false);
		firstNameLastNameFormat
				.setText("Point Panel: name format -> Firstname Lastname");
		firstNameLastNameFormat.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (firstNameLastNameFormat.isSelected()) {
					AppSettings
							.setSetPpFirstNameLastName("true");
				} else {
					AppSettings
							.setSetPpFirstNameLastName("false");
				}
				AppSettings.saveSettings();
			}
		});
		jpsettingspp.add(firstNameLastNameFormat);

		doNotShowText = new JCheckBox();
		if (AppSettings.getPpDoNotShowText().equals(
				"true"))
			doNotShowText.setSelected(true);
		else
			doNotShowText.setSelected(false);
		doNotShowText.setText(Translator
				.translate("setting.ppdonotshowtext"));
		doNotShowText.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (doNotShowText.isSelected())
					AppSettings
							.setPpDoNotShowText("true");
				else
					AppSettings.setPpDoNotShowText("false");
				AppSettings.saveSettings();
			}
		});
		jpsettingspp.add(doNotShowText);

		// This box has its own key next to doNotShowText; this pane doesn't couple them, so either
		// can be on without the other.
		doNotShowCategory = new JCheckBox();
		if (AppSettings.getPpDoNotShowTextCategory().equals(
				"true"))
			doNotShowCategory.setSelected(true);
		else
			doNotShowCategory.setSelected(false);
		doNotShowCategory.setText(Translator
				.translate("setting.ppdonotshowtext.category"));
		doNotShowCategory.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (doNotShowCategory.isSelected())
					AppSettings
							.setPpDoNotShowTextCategory("true");
				else
					AppSettings
							.setPpDoNotShowTextCategory("false");
				AppSettings.saveSettings();
			}
		});
		jpsettingspp.add(doNotShowCategory);

		tatamiText = new JCheckBox();
		if (AppSettings.getPpShowTextTatami().equals(
				"true"))
			tatamiText.setSelected(true);
		else
			tatamiText.setSelected(false);
		tatamiText.setText(Translator.translate("setting.ppshowtext.tatami"));
		tatamiText.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (tatamiText.isSelected())
					AppSettings.setPpShowTextTatami("true");
				else
					AppSettings.setPpShowTextTatami("false");
				AppSettings.saveSettings();
			}
		});
		jpsettingspp.add(tatamiText);

		hideCountryName = new JCheckBox();
		if (AppSettings.getPpHideCountryName().equals(
				"true"))
			hideCountryName.setSelected(true);
		else
			hideCountryName.setSelected(false);
		// The caption joins two translated keys with ": "; the club short-name box below builds
		// its caption the same way.
		hideCountryName.setText(Translator.translate("draw.pointpanel") + ": "
				+ Translator.translate("pp.setting.hidecountryname"));
		hideCountryName.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (hideCountryName.isSelected())
					AppSettings
							.setPpHideCountryName("true");
				else
					AppSettings
							.setPpHideCountryName("false");
				AppSettings.saveSettings();
			}
		});
		jpsettingspp.add(hideCountryName);

		showClubShortName = new JCheckBox();
		if (AppSettings.getSetPpShowClubShortName().equals(
				"true"))
			showClubShortName.setSelected(true);
		else
			showClubShortName.setSelected(false);
		showClubShortName.setText(Translator.translate("draw.pointpanel")
				+ ": " + Translator.translate("pp.setting.showclubshortname"));
		showClubShortName.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (showClubShortName.isSelected())
					AppSettings
							.setSetPpShowClubShortName("true");
				else
					AppSettings
							.setSetPpShowClubShortName("false");
				AppSettings.saveSettings();
			}
		});
		jpsettingspp.add(showClubShortName);

		// Writes the WKF video review cards setting as "true" or "false".
		showVrStatus = new JCheckBox();
		if (AppSettings.getPpWkfShowVideoReviewCards().equals(
				"true"))
			showVrStatus.setSelected(true);
		else
			showVrStatus.setSelected(false);
		showVrStatus.setText("Show VR status");
		showVrStatus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (showVrStatus.isSelected())
					AppSettings
							.setPpWkfShowVideoReviewCards("true");
				else
					AppSettings
							.setPpWkfShowVideoReviewCards("false");
				AppSettings.saveSettings();
			}
		});
		jpsettingspp.add(showVrStatus);

		// Writes the serial animation setting as "true" or "false".
		showAnimations = new JCheckBox();
		if (AppSettings.getSetSerialAnimationShow().equals(
				"true"))
			showAnimations.setSelected(true);
		else
			showAnimations.setSelected(false);
		showAnimations.setText("Show animations (WKF Karate)");
		showAnimations.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (showAnimations.isSelected())
					AppSettings
							.setSetSerialAnimationShow("true");
				else
					AppSettings
							.setSetSerialAnimationShow("false");
				AppSettings.saveSettings();
			}
		});
		jpsettingspp.add(showAnimations);

		// Adding the grid last places it below the combo box in the task pane.
		add(jpsettingspp);
	}

}
