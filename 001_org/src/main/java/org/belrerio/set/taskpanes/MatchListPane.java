/*
 * Holds three match-list settings, each bound to its AppSettings getter and setter through
 * SettingControls: a template name typed as text and two on/off options.
 */
package org.belrerio.set.taskpanes;

import org.belrerio.set.i18n2.Translator;
import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.W.settings.AppSettings;

/**
 * Match list settings: the report template of the match lists and which matches they show.
 */
public class MatchListPane extends JXTaskPane {

	private static final long serialVersionUID = 1L;

	public MatchListPane() {
		setTitle(Translator.translate("matchlist.text"));
		setSpecial(false);
		setCollapsed(false);
		// The label reuses the translated pane title with " Template" appended, so it follows the
		// interface language.
		add(SettingControls.textField(Translator.translate("matchlist.text") + " Template", AppSettings::getMatchListTemplates, AppSettings::setMatchListTemplates));
		add(SettingControls.checkBox("Show only open and complete matches", AppSettings::getSetMatchListShowOnlyOpenAndComplete, AppSettings::setSetMatchListShowOnlyOpenAndComplete));
		add(SettingControls.checkBox("Separate matches", AppSettings::getSetSeperateMatches, AppSettings::setSetSeperateMatches));

	}
}
