/*
 * Shows one checkbox that turns the Italian mode setting on or off, saves it, and then makes the
 * karate and judo panes recompute which controls are enabled. Both panes are passed in through the
 * constructor and must be non-null, because the checkbox listener calls each of them.
 * updateCheckBox copies the stored setting back into the checkbox, so it starts out matching
 * whatever was saved before.
 */
package org.belrerio.set.taskpanes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.W.settings.AppSettings;

public class FijlkamModePane extends JXTaskPane {

	private static final long	serialVersionUID	= 7943843465802305323L;
	private JCheckBox fijlkamCheckBox;
	private KaratePane karatePane;
	private FijlkamJudoPane judoPane;

	/**
	 * The pane references are stored before buildLayout runs, because the listener created there
	 * calls both of them.
	 */
	public FijlkamModePane(KaratePane tpkarate, FijlkamJudoPane tpjudo) {
		super();
		this.karatePane = tpkarate;
		this.judoPane = tpjudo;
		buildLayout();
		updateCheckBox();
	}

	private void buildLayout() {
		setTitle("Fijlkam Mode");
		setSpecial(false);
		setCollapsed(false);

		// Fijlkam Mode

		fijlkamCheckBox = new JCheckBox();
		fijlkamCheckBox.setText("Activate Fijlkam Mode");
		fijlkamCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The setting is saved before the panes are refreshed, because their
				// updateEnabledState methods read the setting value again.
				if (fijlkamCheckBox.isSelected()) {
					AppSettings.setSetItalienMode("true");
				} else {
					AppSettings.setSetItalienMode("false");
				}
				AppSettings.saveSettings();		
				karatePane.updateEnabledState();
				judoPane.updateEnabledState();
			}
		});
		add(fijlkamCheckBox);
		
	}
	
	public void updateCheckBox() {
		// Only the exact string "true" ticks the box; any other value clears it.
		if (AppSettings.getSetItalienMode().equals("true")) {
			fijlkamCheckBox.setSelected(true);
		} else {
			fijlkamCheckBox.setSelected(false);
		}
	}
	
}
