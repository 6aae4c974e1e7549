/*
 * Builds a settings form whose spinner and two check boxes start from the stored referee settings;
 * the save button writes all three back, saves the settings and passes the per-draw count to the
 * draw panel. The draw panel's task pane is shown or hidden only when the licence filter flag
 * changes on save, judged against the stored value read just before it is overwritten.
 */
package org.belrerio.set.gui.dock.panels.monitor;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.monitor.RefereeDrawPanel;

/**
 * Settings tab of the referee mode: referees per draw, whether referees of the last draw are left
 * out, and whether the licence filter of the referee selection is used. Saved settings apply to
 * the draw panel at once.
 */
public class RefereeSettingsPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public RefereeSettingsPanel(final RefereeDrawPanel drawPanel) {
		// A stored count that is not a number keeps the default of one; Math.max below also raises
		// zero or negative counts to one, so a stored "0" starts the spinner at 1.
		int perDraw = 1;
		try {
			perDraw = Integer.parseInt(AppSettings.getNumberOfRefereesPerDraw().trim());
		} catch (NumberFormatException e) {
			// the spinner starts at one
		}
		final JSpinner perDrawSpinner = new JSpinner(new SpinnerNumberModel(Math.max(perDraw, 1), 1, 99, 1));
		final JCheckBox doNotUseLastCheck = new JCheckBox("Do not use referees of the last draw");
		doNotUseLastCheck.setSelected(AppSettings.getSetRefereeDoNotUseLast().equals("true"));
		final JCheckBox licenseFilterCheck = new JCheckBox(Translator.translate("refereemode.draw.license.selection"));
		licenseFilterCheck.setSelected(AppSettings.getLicenseFilterActive().trim().equals("true"));

		JButton saveButton = new JButton(Translator.translate("general.save"));
		saveButton.setIcon(new ImageIcon("images/save.gif"));
		saveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				int refs = ((Integer) perDrawSpinner.getValue()).intValue();
				AppSettings.setNumberOfRefereesPerDraw(String.valueOf(refs));
				AppSettings.setSetRefereeDoNotUseLast(doNotUseLastCheck.isSelected() ? "true" : "false");
				// Read before the setter below overwrites it, so the two checks compare the new
				// choice with the previous stored state; for example, stored false with the box
				// now ticked shows the task pane, while an unchanged flag leaves the pane as it
				// is.
				boolean wasFiltered = AppSettings.getLicenseFilterActive().trim().equals("true");
				AppSettings.setLicenseFilterActive(licenseFilterCheck.isSelected() ? "true" : "false");
				AppSettings.saveSettings();
				drawPanel.setMaxRefsPerDraw(refs);
				if (licenseFilterCheck.isSelected() && !wasFiltered) {
					drawPanel.showTaskPane();
				}
				if (!licenseFilterCheck.isSelected() && wasFiltered) {
					drawPanel.hideTaskPane();
				}
			}
		});

		JPanel grid = new JPanel(new GridLayout(0, 2, 6, 4));
		grid.add(new JLabel("Referees per draw"));
		grid.add(perDrawSpinner);
		grid.add(doNotUseLastCheck);
		grid.add(new JLabel(""));
		grid.add(licenseFilterCheck);
		grid.add(new JLabel(""));
		grid.add(saveButton);

		setLayout(new BorderLayout());
		add(grid, BorderLayout.NORTH);
	}
}
