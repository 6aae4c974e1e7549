/*
 * Builds a collapsible settings pane for drawing and point lists; each control reads its option
 * from AppSettings once at construction and writes it back on every user action. Checkboxes store
 * the strings "true" or "false", and the tie-mode combo stores its selected index as a decimal
 * string. Every listener calls AppSettings.saveSettings right after changing a value, so the pane
 * has no apply step. The separate-input and add-scores boxes are kept mutually exclusive: ticking
 * one clicks the other off through doClick, which runs that box's own listener so both settings
 * are stored. The WKF extra-score box is placed on the panel only for that sport.
 */
package org.belrerio.set.taskpanes;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.W.settings.AppSettings;

public class PointDrawSettingsPane extends JXTaskPane {

	private static final long serialVersionUID = 7943843465802305323L;

	/**
	 * The controls are fields rather than locals so listeners can read their own and each other's
	 * selection; separateInput's listener touches addScores and the reverse.
	 */
	private JCheckBox reverseOrder;
	private JCheckBox highLowValueCount;
	private JCheckBox separateInput;
	private JCheckBox divideByTen;
	private JCheckBox addScores;
	private JComboBox<String> tieModeCombo;
	private JCheckBox copyPointsToNextRound;
	private JCheckBox extraScoresFromComments;

	/**
	 * Construction needs MainFrame.getInstance() to return a frame, because buildPanel reads its
	 * selected sport.
	 */
	public PointDrawSettingsPane() {
		buildPanel();
	}

	private void buildPanel() {

		setTitle(Translator.translate("file.points.beginning")
				+ Translator.translate("main.menu.draw"));
		setSpecial(false);
		setCollapsed(false);
		
		JPanel pmain = new JPanel();
		// Four rows by two columns give eight cells: seven components are always added, and the
		// eighth is the WKF-only checkbox, so the grid is full only for that sport.
		pmain.setLayout(new GridLayout(4, 2));

		reverseOrder = new JCheckBox();
		// Only the exact string "true" ticks the box; any other stored value, an empty one
		// included, leaves it unchecked.
		if (AppSettings.getPointListReverseRanking().equals(
				"true"))
			reverseOrder.setSelected(true);
		else
			reverseOrder.setSelected(false);
		reverseOrder.setText(Translator
				.translate("point.list.reverse.order"));
		reverseOrder.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (reverseOrder.isSelected())
					AppSettings
							.setPointListReverseRanking("true");
				else
					AppSettings
							.setPointListReverseRanking("false");
				// Saving inside the listener writes each toggle to storage at once, not when the
				// pane closes.
				AppSettings.saveSettings();
			}
		});
		pmain.add(reverseOrder);

		highLowValueCount = new JCheckBox();
		if (AppSettings.getPointListCountHighAndLowValues()
				.equals("true"))
			highLowValueCount.setSelected(true);
		else
			highLowValueCount.setSelected(false);
		highLowValueCount.setText(Translator
				.translate("point.list.count.highlowvalues"));
		highLowValueCount.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (highLowValueCount.isSelected())
					AppSettings
							.setPointListCountHighAndLowValues("true");
				else
					AppSettings
							.setPointListCountHighAndLowValues("false");
				AppSettings.saveSettings();
			}
		});
		pmain.add(highLowValueCount);

		separateInput = new JCheckBox();
		if (AppSettings.getSetPointListSeperateInputMode()
				.equals("true"))
			separateInput.setSelected(true);
		else
			separateInput.setSelected(false);
		separateInput.setText(Translator
				.translate("point.list.seperate.input"));
		// addScores is created further down in buildPanel; this listener reads it only on a user
		// action after construction, when the field is already set.
		separateInput.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (separateInput.isSelected()) {
					// separate input and adding scores exclude each other
					if (addScores.isSelected())
						addScores.doClick();
					// By now the doClick above has run the addScores listener, which saw its box
					// unchecked, stored "false" and saved; its else branch never clicks back, so
					// the two listeners can't loop.
					AppSettings.setSetPointListSeperateInputMode("true");
				} else {
					AppSettings.setSetPointListSeperateInputMode("false");
				}
				AppSettings.saveSettings();
			}
		});
		pmain.add(separateInput);

		divideByTen = new JCheckBox();
		if (AppSettings.getSetPointSystemDivideByTen().equals(
				"true"))
			divideByTen.setSelected(true);
		else
			divideByTen.setSelected(false);
		divideByTen.setText(Translator
				.translate("point.list.divide.by.ten"));
		divideByTen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (divideByTen.isSelected()) {
					AppSettings.setSetPointSystemDivideByTen("true");
				} else {
					AppSettings.setSetPointSystemDivideByTen("false");
				}
				AppSettings.saveSettings();
			}
		});
		pmain.add(divideByTen);

		addScores = new JCheckBox();
		if (AppSettings.getSetPointSystemAddScores().equals(
				"true"))
			addScores.setSelected(true);
		else
			addScores.setSelected(false);
		addScores.setText(Translator
				.translate("set.pointtable.add.scores"));
		addScores.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (addScores.isSelected()) {
					// Mirror of the rule in the separate-input listener: ticking this box unticks
					// separate input through that box's own listener, so both settings end up
					// stored.
					if (separateInput.isSelected())
						separateInput.doClick();
					AppSettings.setSetPointSystemAddScores("true");
				} else {
					AppSettings.setSetPointSystemAddScores("false");
				}
				AppSettings.saveSettings();
			}
		});
		pmain.add(addScores);

		JPanel ptiemode = new JPanel();
		ptiemode.setLayout(new GridLayout(2, 1));
		// The setting holds a position in AppConstants.TIE_MODE_NAMES, so reordering that array
		// changes what saved values mean.
		tieModeCombo = new JComboBox<>(AppConstants.TIE_MODE_NAMES);
		// An empty setting, or one Integer.parseInt rejects, leaves the combo on its first item
		// without rewriting the stored value.
		if (!AppSettings.getSetPointDrawTieMode().equals(
				"")) {
			try {
				tieModeCombo.setSelectedIndex(Integer
						.parseInt(AppSettings.getSetPointDrawTieMode()));
			} catch (NumberFormatException e) {
			}
		}
		// Registered after the stored index is restored, so loading doesn't trigger a save;
		// choosing the third entry stores "2".
		tieModeCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				AppSettings.setSetPointDrawTieMode(""
						+ tieModeCombo.getSelectedIndex());
				AppSettings.saveSettings();
			}
		});
		JLabel lpintdrawmode = new JLabel(
				Translator.translate("set.pointtable.tie.mode"));
		ptiemode.add(lpintdrawmode);
		ptiemode.add(tieModeCombo);
		pmain.add(ptiemode);

		copyPointsToNextRound = new JCheckBox();
		if (AppSettings.getSetPointsCopyToNextRound().equals(
				"true"))
			copyPointsToNextRound.setSelected(true);
		else
			copyPointsToNextRound.setSelected(false);
		copyPointsToNextRound.setText("Copy points to next round");
		copyPointsToNextRound.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (copyPointsToNextRound.isSelected()) {
					AppSettings
							.setSetPointsCopyToNextRound("true");
				} else {
					AppSettings
							.setSetPointsCopyToNextRound("false");
				}
				AppSettings.saveSettings();
			}
		});
		pmain.add(copyPointsToNextRound);

		extraScoresFromComments = new JCheckBox();
		if (AppSettings.getPunktelisteWkfParaAddExtraScores()
				.equals("true"))
			extraScoresFromComments.setSelected(true);
		else
			extraScoresFromComments.setSelected(false);
		extraScoresFromComments
				.setText("WKF Para: Add extra scores from comments when generating");
		extraScoresFromComments.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (extraScoresFromComments.isSelected()) {
					AppSettings
							.setPunktelisteWkfParaAddExtraScores("true");
				} else {
					AppSettings
							.setPunktelisteWkfParaAddExtraScores("false");
				}
				AppSettings.saveSettings();
			}
		});
		extraScoresFromComments
				.setToolTipText("Format: #EXTRAPOINT:<points>EXTRAPOINTE#");
		// The checkbox and its listener exist for every sport, but they are placed only when the
		// sport selected at construction is WKF; a later sport change doesn't add or remove them.
		if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WKF) {
			pmain.add(extraScoresFromComments);
		}
		// The grid becomes the task pane's content.
		add(pmain);

	}

}
