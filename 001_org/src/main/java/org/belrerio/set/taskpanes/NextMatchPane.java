/*
 * Lets the user choose, for each of four views, whether it lists upcoming matches and how many,
 * plus whether the match caller's order is used. Every control is bound to an AppSettings getter
 * and setter through SettingControls. A final button applies the choice by calling
 * StartupHelper.syncModeFlags.
 */
package org.belrerio.set.taskpanes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.belrerio.set.event.select.StartupHelper;
import org.belrerio.set.i18n2.Translator;
import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.W.settings.AppSettings;

/**
 * Next match settings: which views show the next matches, how many, and in which order; saving starts or stops the next-match finder accordingly.
 */
public class NextMatchPane extends JXTaskPane {

	private static final long serialVersionUID = 1L;

	public NextMatchPane() {
		setTitle(Translator.translate("nextmatch.title"));
		setSpecial(false);
		setCollapsed(false);
		// Each view has a checkbox followed by its own match-count field; the count fields all
		// share the label "Matches", so only their position ties them to a view.
		add(SettingControls.checkBox("Activity Monitor", AppSettings::getSetShowNextFightsActivityMonitor, AppSettings::setSetShowNextFightsActivityMonitor));
		add(SettingControls.textField("Matches", AppSettings::getSetShowNextFightsActivityMonitorNumberMatches, AppSettings::setSetShowNextFightsActivityMonitorNumberMatches));
		add(SettingControls.checkBox("DTM Monitor", AppSettings::getSetShowNextFightsDtmMonitor, AppSettings::setSetShowNextFightsDtmMonitor));
		add(SettingControls.textField("Matches", AppSettings::getSetShowNextFightsDtmMonitorNumberMatches, AppSettings::setSetShowNextFightsDtmMonitorNumberMatches));
		// These two labels come from translation keys, unlike the fixed English ones around them.
		add(SettingControls.checkBox(Translator.translate("select.window.title.menu.nextfight"), AppSettings::getSetShowNextFightsShowFight, AppSettings::setSetShowNextFightsShowFight));
		add(SettingControls.textField("Matches", AppSettings::getSetShowNextFightsShowFightNumberMatches, AppSettings::setSetShowNextFightsShowFightNumberMatches));
		add(SettingControls.checkBox(Translator.translate("select.window.title.menu.pointpanel"), AppSettings::getSetShowNextFightsPointPanel, AppSettings::setSetShowNextFightsPointPanel));
		add(SettingControls.textField("Matches", AppSettings::getSetShowNextFightsPointPanelNumberMatches, AppSettings::setSetShowNextFightsPointPanelNumberMatches));
		add(SettingControls.checkBox("Use the match caller order", AppSettings::getSetShowNextFightUseMatchCaller, AppSettings::setSetShowNextFightUseMatchCaller));

		// The next-match finder runs while any view shows next matches.
		JButton apply = new JButton(Translator.translate("system.actualize"));
		apply.setIcon(new ImageIcon("images/arrow_refresh.png"));
		apply.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Within this pane only this button calls syncModeFlags; changing the controls
				// above does not invoke it here.
				StartupHelper.syncModeFlags();
			}
		});
		add(apply);

	}
}
