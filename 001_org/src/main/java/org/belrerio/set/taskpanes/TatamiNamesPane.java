/*
 * Builds a collapsed pane for editing a list of names that AppSettings stores as one
 * comma-separated string. The combo box is filled once from that setting when the pane is built.
 * After that, the add and remove buttons change the combo and call saveTatamis, which writes the
 * whole combo contents back, so the stored list follows every edit. The 2x3 grid is filled in add
 * order: label, text field and add button in the first row, then an empty label, the combo and the
 * remove button.
 */
package org.belrerio.set.taskpanes;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.W.settings.AppSettings;

/**
 * Panel to edit ITF Special Headers
 */
public class TatamiNamesPane extends JXTaskPane {
	
	private static final long serialVersionUID = 7943843465802305323L;
	
	/**
	 * The label and the add button use the same translation key, so they show the same text.
	 */
	JLabel tatamiLabel = new JLabel(Translator.translate("activity_monitor_tatami_button_add")); //$NON-NLS-1$
	JTextField tatamiInput = new JTextField(20);
	JButton addButton = new JButton(Translator.translate("activity_monitor_tatami_button_add")); //$NON-NLS-1$
	JComboBox<String> tatamiCombo = new JComboBox<String>();
    JButton removeButton = new JButton(Translator.translate("activity_monitor_tatami_button_remove")); //$NON-NLS-1$
	
	public TatamiNamesPane() {
		
		buildUi();
	}

	private void buildUi() {
		
		setTitle("ITF Special Technique Names");
		setSpecial(false);
		setCollapsed(true);
		
			JPanel ptatman = new JPanel();
			ptatman.setLayout(new GridLayout(2,3));
				JPanel pbadd = new JPanel();
				pbadd.add(addButton);			
				JPanel pbsearch = new JPanel();
				pbsearch.add(new JLabel(""));    //$NON-NLS-1$
				JPanel pbremove = new JPanel();
				pbremove.add(removeButton);
				

				JPanel pbltatami = new JPanel();
				pbltatami.add(tatamiLabel);

				// load the tatami table, from settings
				ptatman.add(pbltatami);
				ptatman.add(tatamiInput);
				loadTatamis();

				// add button
				addButton.setIcon(new ImageIcon("images/add.png")); //$NON-NLS-1$
				addButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						// checks for empty values
						if (!tatamiInput.getText().trim().equals("")) { //$NON-NLS-1$
							// Removing before adding makes a repeated name move to the end instead
							// of appearing twice; for example, [A, B] plus "A" gives [B, A], with
							// A selected.
							tatamiCombo.removeItem(tatamiInput.getText().trim());
							tatamiCombo.addItem(tatamiInput.getText().trim());
							tatamiCombo.setSelectedItem(tatamiInput.getText().trim());
							saveTatamis();
						}
					}
				});

				// remove button
		
				removeButton.setIcon(new ImageIcon("images/delete.png")); //$NON-NLS-1$
				removeButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
			
						// saveTatamis runs even when nothing is selected; it then rewrites the
						// unchanged list.
						if (tatamiCombo.getSelectedIndex() > -1) {
							tatamiCombo.removeItemAt(tatamiCombo.getSelectedIndex());
						}
						saveTatamis();
					}
				});
							

			ptatman.setBorder(new TitledBorder(null, "ITF Special Header Names", //$NON-NLS-1$
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_JUSTIFICATION, new Font("Dialog",
							Font.BOLD, 10)));
			ptatman.add(pbadd);
			ptatman.add(pbsearch);
			ptatman.add(tatamiCombo);
			ptatman.add(pbremove);
			

		this.add(ptatman);
	}
	
	private void loadTatamis() {
		// load ordered tatami list
		if (!AppSettings.getSetItfHeaderNamesSpecial().equals("")) { //$NON-NLS-1$
			// only load if the list is not empty
			String[] tatamis = AppSettings.getSetItfHeaderNamesSpecial().split(","); //$NON-NLS-1$
			for (int i = 0; i < tatamis.length; i++) {
				tatamiCombo.addItem(tatamis[i].trim());
			}
		}
	}
	
	private void saveTatamis() {
		String tatamilist = ""; //$NON-NLS-1$
		// Joins the items with "," and no spaces, so [Red, Blue] saves as "Red,Blue"; an empty
		// combo saves "", which loadTatamis reads as no names, and a name containing a comma comes
		// back as two names on the next load.
		for (int i = 0; i < tatamiCombo.getItemCount(); i++) {
			if (i > 0) {
				tatamilist = tatamilist + "," + tatamiCombo.getItemAt(i); //$NON-NLS-1$
			} else {
				tatamilist = tatamilist + tatamiCombo.getItemAt(i);
			}
		}
		AppSettings.setSetItfHeaderNamesSpecial(tatamilist);
		AppSettings.saveSettings();
	}
}
