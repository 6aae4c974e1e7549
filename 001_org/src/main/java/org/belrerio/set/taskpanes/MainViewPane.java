/*
 * Lists one control per main-view setting: checkboxes for on/off options and text fields for free
 * values. Each control is bound to its AppSettings getter and setter by method reference through
 * SettingControls.
 */
package org.belrerio.set.taskpanes;

import org.belrerio.set.i18n2.Translator;
import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.W.settings.AppSettings;

/**
 * Settings of the main views (next fight, point panel and activity monitor screens): what they show of the competitors and matches, the background, and the winner screen.
 */
public class MainViewPane extends JXTaskPane {

	private static final long serialVersionUID = 1L;

	public MainViewPane() {
		setTitle(Translator.translate("nextfight.menu.view.main"));
		setSpecial(false);
		setCollapsed(false);
		// The first two options hide competitor details; the next three add logos or a QR code to
		// the views.
		add(SettingControls.checkBox("Hide club", AppSettings::getHideClubOnViews, AppSettings::setHideClubOnViews));
		add(SettingControls.checkBox("Hide country", AppSettings::getSetHideCountryOnViews, AppSettings::setSetHideCountryOnViews));
		add(SettingControls.checkBox("Show club logo", AppSettings::getSetShowClubLogo, AppSettings::setSetShowClubLogo));
		add(SettingControls.checkBox("Show region logo", AppSettings::getSetShowRegionLogo, AppSettings::setSetShowRegionLogo));
		add(SettingControls.checkBox("Show QR code with match info", AppSettings::getSetShowQrCodeMatchInfo, AppSettings::setSetShowQrCodeMatchInfo));
		add(SettingControls.checkBox("Hide match info", AppSettings::getSetHideMatchInfo, AppSettings::setSetHideMatchInfo));
		// The background is typed as text; the label names the two values the field expects.
		add(SettingControls.textField("Background (black / white)", AppSettings::getNfAndAmBackground, AppSettings::setNfAndAmBackground));
		add(SettingControls.checkBox("Show winner screen", AppSettings::getSetShowWinnerScreen, AppSettings::setSetShowWinnerScreen));
		// The display time is entered in seconds, as the label states, and both it and the font
		// size are typed as text.
		add(SettingControls.textField("Winner screen display time (s)", AppSettings::getSetShowWinnerScreenDisplayTime, AppSettings::setSetShowWinnerScreenDisplayTime));
		add(SettingControls.textField("Winner screen font size", AppSettings::getSetWinnerScreenFontSize, AppSettings::setSetWinnerScreenFontSize));

	}
}
