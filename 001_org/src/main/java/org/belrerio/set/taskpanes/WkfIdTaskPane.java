/*
 * Three checkboxes mirror three text-valued flags in AppSettings: the WkfIdOnEntryReports,
 * WkfIdForceEntry and SetDrawShowInternationalId settings. Each box is selected at build time only
 * when its stored value equals "true". Each toggle writes "true" or "false" back and saves the
 * settings immediately, so there is no separate apply step.
 */
package org.belrerio.set.taskpanes;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.W.settings.AppSettings;

public class WkfIdTaskPane extends JXTaskPane {

	private static final long serialVersionUID = 7943843465802305323L;

	private JCheckBox reportsCheckBox;
	private JCheckBox forceCheckBox;
	private JCheckBox ondrawsCheckBox;

	public WkfIdTaskPane() {
		buildLayout();
	}

	private void buildLayout() {
		setTitle(LabelTranslator.translate("wkf.id"));
		setSpecial(false);
		setCollapsed(false);

		// set layout
		JPanel jpsettingswkfid = new JPanel();
		// A grid of two rows by two columns holds the three boxes, filled row by row, which leaves
		// the bottom-right cell empty.
		jpsettingswkfid.setLayout(new GridLayout(2, 2));

		reportsCheckBox = new JCheckBox();
		// The comparison is exact and case-sensitive: "true" selects the box, while "TRUE" or
		// "false" leave it clear. The getter must not return null, because equals is called on its
		// result.
		if (AppSettings.getWkfIdOnEntryReports().equals("true")) {
			reportsCheckBox.setSelected(true);
		} else {
			reportsCheckBox.setSelected(false);
		}
		reportsCheckBox.setText(LabelTranslator.translate("wkf.id.entry.reports"));
		reportsCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (reportsCheckBox.isSelected()) {
					AppSettings.setWkfIdOnEntryReports("true");
				} else {
					AppSettings.setWkfIdOnEntryReports("false");
				}
				// Settings are saved on each click, so every toggle is written straight away.
				AppSettings.saveSettings();
			}
		});
		jpsettingswkfid.add(reportsCheckBox);

		forceCheckBox = new JCheckBox();
		if (AppSettings.getWkfIdForceEntry().equals("true")) {
			forceCheckBox.setSelected(true);
		} else {
			forceCheckBox.setSelected(false);
		}
		forceCheckBox.setText(LabelTranslator.translate("wkf.id.entry.force"));
		forceCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (forceCheckBox.isSelected()) {
					AppSettings.setWkfIdForceEntry("true");
				} else {
					AppSettings.setWkfIdForceEntry("false");
				}
				AppSettings.saveSettings();
			}
		});
		jpsettingswkfid.add(forceCheckBox);

		ondrawsCheckBox = new JCheckBox();
		// This box is labelled through the wkf.id.ondraws key, but it reads and stores the
		// SetDrawShowInternationalId setting.
		if (AppSettings.getSetDrawShowInternationalId().equals("true")) {
			ondrawsCheckBox.setSelected(true);
		} else {
			ondrawsCheckBox.setSelected(false);
		}
		ondrawsCheckBox.setText(LabelTranslator.translate("wkf.id.ondraws"));
		ondrawsCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (ondrawsCheckBox.isSelected()) {
					AppSettings.setSetDrawShowInternationalId("true");
				} else {
					AppSettings.setSetDrawShowInternationalId("false");
				}
				AppSettings.saveSettings();
			}
		});
		jpsettingswkfid.add(ondrawsCheckBox);
		
		add(jpsettingswkfid);
	}

}
