/*
 * Shows the award ceremony settings as a task pane: hiding the border, the background image path,
 * image scaling, automatic anthem fadeout with play and fadeout durations, and medal tracking.
 * When the pane is built, each control is loaded from AppSettings. On every user action the
 * control writes its value back and calls AppSettings.saveSettings(), so each change is stored at
 * once with no separate save step. Boolean settings are kept as the strings "true" and "false".
 * The image is picked with MainFrame's shared file chooser, which this pane reconfigures each time
 * before opening it.
 */
package org.belrerio.set.taskpanes;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.i18n2.Translator;

/**
 * Task pane with the award ceremony display and anthem settings
 * 
 */
public class AwardCeremonySettingsPane extends JXTaskPane {

	private static final long serialVersionUID = 7943843465802305323L;
	/**
	 * This field is read-only for the user. Its text changes only through the search dialog or the
	 * remove button, and each of those also updates the stored setting.
	 */
	private JTextField imagePathField;
	private JCheckBox hideBorderBox, scaleImageBox;
	private JCheckBox anthemFadeoutBox, trackMedalsBox;
	private JComboBox<Integer> secondsPlayBox, fadeoutDurationBox;

	public AwardCeremonySettingsPane() {
		buildUi();
	}

	/**
	 * Builds the ui.
	 */
	private void buildUi() {

		setTitle(Translator.translate("award.ceremony.title"));
		setSpecial(false);
		setCollapsed(false);

		// Border
		hideBorderBox = new JCheckBox();
		hideBorderBox.setText(Translator.translate("settings.awarding.ceremony.hideborder"));
		// Only the exact string "true" selects the box; any other stored value leaves it
		// unselected.
		if (AppSettings.getSetAwardCeremonyHideBorder().equals("true")) {
			hideBorderBox.setSelected(true);
		}
		hideBorderBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// The new state is read from the event's source checkbox, and the matching string
				// is stored.
				JCheckBox source = (JCheckBox) evt.getSource();
				if (source.isSelected()) {
					AppSettings.setSetAwardCeremonyHideBorder("true");
				} else {
					AppSettings.setSetAwardCeremonyHideBorder("false");
				}
				AppSettings.saveSettings();
			}
		});
		JPanel pcerttemplate2 = new JPanel();
		pcerttemplate2.setBorder(new TitledBorder(null, Translator.translate("settings.awarding.ceremony.hideborder"),
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
		pcerttemplate2.add(hideBorderBox);

		// template selection
		imagePathField = new JTextField(20);
		imagePathField.setEditable(false);
		imagePathField.setText(AppSettings.getSetAwardCeremonyBackgroundImage());

		JButton bcertlogosearch = new JButton(Translator.translate("registration.regind.search"));
		bcertlogosearch.setIcon(new ImageIcon("images/zoom.gif"));
		bcertlogosearch.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Dialog type 0 is JFileChooser.OPEN_DIALOG and selection mode 0 is FILES_ONLY.
				// Every setting is reapplied on each click because the chooser is shared and other
				// panes change it.
				MainFrame.getInstance().getFileChooser().setDialogType(0);
				MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("main.menu.load"));
				MainFrame.getInstance().getFileChooser().setFileSelectionMode(0);
				MainFrame.getInstance().getFileChooser().setMultiSelectionEnabled(false);
				// The accept-all filter is disabled and removed, so the image filter set below is
				// the only one offered.
				MainFrame.getInstance().getFileChooser().setAcceptAllFileFilterUsed(false);
				MainFrame.getInstance().getFileChooser().removeChoosableFileFilter(MainFrame.getInstance().getFileChooser().getAcceptAllFileFilter());
				MainFrame.getInstance().getFileChooser().setCurrentDirectory(new File("images/award-cermony"));
				MainFrame.getInstance().getFileChooser().setFileFilter(new FileFilter() {
					@Override
					public boolean accept(File f1) {
						// Names are lowercased before the extension check, so "PHOTO.JPG" matches
						// too. Directories are accepted so the user can browse into them.
						if (f1.getName().toLowerCase().endsWith(".jpg") || f1.getName().toLowerCase().endsWith(".gif")
								|| f1.getName().toLowerCase().endsWith(".png") || f1.isDirectory()) {
							return true;
						}
						return false;
					}

					@Override
					public String getDescription() {
						return "Image Files";// NOI18N
					}
				});
				int iret = MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame());
				// Only an approved choice changes the setting; cancelling leaves the stored path
				// as it was.
				if (iret == JFileChooser.APPROVE_OPTION) {
					try {
						imagePathField.setText(
								MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'));
						AppSettings.setSetAwardCeremonyBackgroundImage(imagePathField.getText().trim());
						AppSettings.saveSettings();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		JButton bcerttemplatereset = new JButton(Translator.translate("activity_monitor_tatami_button_remove"));
		bcerttemplatereset.setIcon(new ImageIcon("images/delete.png"));
		bcerttemplatereset.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				try {
					// The stored path is cleared to an empty string and saved first, then the
					// field is emptied.
					AppSettings.setSetAwardCeremonyBackgroundImage("");
					AppSettings.saveSettings();
					imagePathField.setText("");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JPanel pcerttemplate = new JPanel();
		pcerttemplate.add(new JLabel(Translator.translate("settings.awarding.ceremony.background.image")));
		pcerttemplate.add(imagePathField);
		pcerttemplate.add(bcertlogosearch);
		pcerttemplate.add(bcerttemplatereset);
		pcerttemplate.setBorder(new TitledBorder(null, Translator.translate("settings.awarding.ceremony.background.image"),
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));

		// Scale image or not
		scaleImageBox = new JCheckBox();
		scaleImageBox.setText(Translator.translate("image.scale"));
		if (AppSettings.getSetAwardCeremonyBackgroundImageScale().equals("true")) {
			scaleImageBox.setSelected(true);
		}
		scaleImageBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				JCheckBox source = (JCheckBox) evt.getSource();
				if (source.isSelected()) {
					AppSettings.setSetAwardCeremonyBackgroundImageScale("true");
				} else {
					AppSettings.setSetAwardCeremonyBackgroundImageScale("false");
				}
				AppSettings.saveSettings();
			}

		});

		JPanel pcerttemplate3 = new JPanel();
		pcerttemplate3.setBorder(new TitledBorder(null, Translator.translate("image.scale"),
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
		pcerttemplate3.add(scaleImageBox);

		// Anthem fadeout
		JPanel pautofadeout = new JPanel(new GridLayout(3, 2));
		pautofadeout.setBorder(new TitledBorder(null, "Automatic anthem fadeout", TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
		anthemFadeoutBox = new JCheckBox();
		anthemFadeoutBox.setText("Enable automatic anthem fadeout");
		if (AppSettings.getAwardCeremonyAutoFadeOut().equals("true")) {
			anthemFadeoutBox.setSelected(true);
		}
		anthemFadeoutBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				JCheckBox source = (JCheckBox) evt.getSource();
				if (source.isSelected()) {
					AppSettings.setAwardCeremonyAutoFadeOut("true");
				} else {
					AppSettings.setAwardCeremonyAutoFadeOut("false");
				}
				AppSettings.saveSettings();
			}

		});

		// Seconds to play anthem
		secondsPlayBox = new JComboBox<Integer>();
		for (int i = 0; i < AppConstants.TIMER_DURATIONS.length; i++) {
			// Each value in AppConstants.TIMER_DURATIONS becomes one choice. The first item added
			// is selected automatically by the combo box model.
			secondsPlayBox.addItem(AppConstants.TIMER_DURATIONS[i]);
		}
		// This listener is registered before the initial selection further down, so the
		// setSelectedItem call there also fires it and saves the loaded value once while the pane
		// is built.
		secondsPlayBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Concatenating with an empty string turns the selected Integer into its decimal
				// text, for example 30 becomes "30".
				AppSettings.setAwardCeremonyPlaySeconds("" + secondsPlayBox.getSelectedItem());
				AppSettings.saveSettings();
			}
		});

		// Fadeout duration
		fadeoutDurationBox = new JComboBox<Integer>();
		// The fadeout choices are the values of AppConstants.ROUND_COUNTS.
		for (int i = 0; i < AppConstants.ROUND_COUNTS.length; i++) {
			fadeoutDurationBox.addItem(AppConstants.ROUND_COUNTS[i]);
		}
		fadeoutDurationBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				AppSettings.setAwardCeremonyFadeOutSeconds("" + fadeoutDurationBox.getSelectedItem());
				AppSettings.saveSettings();
			}

		});
		// These defaults stay in place when a stored value is missing or not a number. For
		// example, "abc" throws NumberFormatException, which is caught, so 30 and 6 are kept.
		int secondsPlay = 30;
		int secondsFadeout = 6;
		try {
			secondsPlay = Integer.parseInt(AppSettings.getAwardCeremonyPlaySeconds());
		} catch (Exception e) {
			// not integer/no value
		}
		try {
			secondsFadeout = Integer.parseInt(AppSettings.getAwardCeremonyFadeOutSeconds());
		} catch (Exception e) {
			// not integer/no value
		}
		// The int is autoboxed and matched with equals against the items. If the stored number is
		// not in the list, the first item stays selected and the listener does not fire.
		secondsPlayBox.setSelectedItem(secondsPlay);
		fadeoutDurationBox.setSelectedItem(secondsFadeout);

		trackMedalsBox = new JCheckBox("Track awarded medals (needs a Award Ceremony Control reset)");
		if (AppSettings.getEnableAwardCeremonyTrackDone().equals("true")){
			trackMedalsBox.setSelected(true);
		}
		trackMedalsBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// The state is stored as "true" or "false" and saved on every toggle.
				JCheckBox source = (JCheckBox) evt.getSource();
				if (source.isSelected()){
					AppSettings.setEnableAwardCeremonyTrackDone("true");
				} else {
					AppSettings.setEnableAwardCeremonyTrackDone("false");
				}
				AppSettings.saveSettings();
			}
		});
		
		// The order matters in a GridLayout, because cells fill row by row; the empty label keeps
		// the checkbox alone on its row.
		pautofadeout.add(anthemFadeoutBox);
		pautofadeout.add(new JLabel(""));
		pautofadeout.add(new JLabel("Seconds to play anthem"));
		pautofadeout.add(secondsPlayBox);

		pautofadeout.add(new JLabel("Fadeout duration"));
		pautofadeout.add(fadeoutDurationBox);

		// The sections are stacked in the order they are added here.
		add(pcerttemplate2);
		add(pcerttemplate);
		add(pcerttemplate3);
		add(pautofadeout);
		add(trackMedalsBox);
	}
}
