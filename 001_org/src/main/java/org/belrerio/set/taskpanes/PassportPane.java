package org.belrerio.set.taskpanes;

import org.belrerio.set.i18n2.Translator;
import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.W.settings.AppSettings;

/**
 * Settings of the passport id: whether it is printed on the entry reports.
 */
public class PassportPane extends JXTaskPane {

	private static final long serialVersionUID = 1L;

	public PassportPane() {
		setTitle(Translator.translate("passportid"));
		setSpecial(false);
		setCollapsed(false);
		// The label reads "<passport id> - <reports>" in the current language; the value is "true"
		// or "false".
		add(SettingControls.checkBox(Translator.translate("passportid") + " - " + Translator.translate("main.menu.reports"), AppSettings::getPassportIdOnEntryReports, AppSettings::setPassportIdOnEntryReports));

	}
}
