package org.belrerio.set.taskpanes;

import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.W.settings.AppSettings;

/**
 * JJIF settings: the version of the JJIF duo 2024 scoring (1 or 2).
 */
public class JjifPane extends JXTaskPane {

	private static final long serialVersionUID = 1L;

	public JjifPane() {
		setTitle("JJIF");
		setSpecial(false);
		setCollapsed(false);
		// This is a free text field; nothing here checks that the value is 1 or 2.
		add(SettingControls.textField("JJIF Duo 2024 Version (1 / 2)", AppSettings::getSetJjifDuo2024V1, AppSettings::setSetJjifDuo2024V1));

	}
}
