/*
 * Gathers unrelated application settings in one task pane. They cover printing options, the
 * startup tip, table column saving, name formatting, network interface selection, the default
 * external screen, the draw window arrangement, and the embedded web server's ports and static
 * folder. Each control is bound to its AppSettings getter and setter through SettingControls.
 */
package org.belrerio.set.taskpanes;

import org.belrerio.set.i18n2.Translator;
import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.W.settings.AppSettings;

/**
 * Other settings: printing, tips, tables, names, external screen, draw windows and the web server ports.
 */
public class OthersPane extends JXTaskPane {

	private static final long serialVersionUID = 1L;

	public OthersPane() {
		setTitle(Translator.translate("main.others"));
		setSpecial(false);
		setCollapsed(false);
		add(SettingControls.checkBox("Print reports directly", AppSettings::getSetReportPrintDirectly, AppSettings::setSetReportPrintDirectly));
		// The rotated variant is a separate flag, next to the plain direct-print one.
		add(SettingControls.checkBox("Print reports directly rotated by 90 degrees", AppSettings::getSetReportPrintDirectlyRotate90, AppSettings::setSetReportPrintDirectlyRotate90));
		add(SettingControls.checkBox("Native PDF printing", AppSettings::getIcepdfNativePrint, AppSettings::setIcepdfNativePrint));
		add(SettingControls.checkBox("Tip of the day on startup", AppSettings::getTipOfTheDayOnStartup, AppSettings::setTipOfTheDayOnStartup));
		add(SettingControls.checkBox("Save used columns of the main tables", AppSettings::getSaveUsedColumnsMainTable, AppSettings::setSaveUsedColumnsMainTable));
		add(SettingControls.checkBox("Special name formatting", AppSettings::getSetSpecialNameFormatting, AppSettings::setSetSpecialNameFormatting));
		add(SettingControls.checkBox("Skip network interface selection", AppSettings::getSkipNetworkInterfaceSelector, AppSettings::setSkipNetworkInterfaceSelector));
		add(SettingControls.textField("Default external screen", AppSettings::getSetDefaultExternalScreen, AppSettings::setSetDefaultExternalScreen));
		// This is free text; the label names the two modes the field expects.
		add(SettingControls.textField("Draw windows (fullscreen / tile)", AppSettings::getDrawDesktopTileMode, AppSettings::setDrawDesktopTileMode));
		// Ports are typed as text, one field each for http and https, followed by the folder that
		// the web server serves static files from.
		add(SettingControls.textField("Web server port (http)", AppSettings::getJettyPort, AppSettings::setJettyPort));
		add(SettingControls.textField("Web server port (https)", AppSettings::getJettyPortSecure, AppSettings::setJettyPortSecure));
		add(SettingControls.textField("Static web server folder", AppSettings::getJettyStaticServer, AppSettings::setJettyStaticServer));

	}
}
