/*
 * Edits a list of alternative URLs and keeps it in AppSettings as comma-separated text. The
 * constructor fills the list from the saved setting; each add checks the URL with InputValidator,
 * rejects exact duplicates and puts the new entry at the top, and each add or remove rewrites the
 * whole setting through saveValues and saves the settings at once. valueChanged turns the remove
 * button off when the selection clears and on when a row is selected.
 */
package org.belrerio.set.urls;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.validation.InputValidator;

public class UrlListPanel extends JPanel
								implements ListSelectionListener {

	private static final long serialVersionUID = 8730728183515034681L;
	private JList<String> urlList;
	private DefaultListModel<String> urlModel;
	private static final String addButtonText = Translator.translate("activity_monitor_tatami_button_add");

	private static final String removeButtonText = Translator.translate("activity_monitor_tatami_button_remove");
	private JButton removeButton;
	private JButton addButton;
	private JTextField urlField;

	public UrlListPanel() {
		super(new BorderLayout());

		urlModel = new DefaultListModel<String>();

		//Create the list and put it in a scroll pane.
		urlList = new JList<String>(urlModel);
		urlList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		urlList.addListSelectionListener(this);
		urlList.setVisibleRowCount(5);
		JScrollPane listScrollPane = new JScrollPane(urlList);
		listScrollPane.setPreferredSize(new Dimension(0, 100));

		addButton = new JButton(addButtonText);
		addButton.setActionCommand(addButtonText);
		addButton.addActionListener(new AddUrlAction());

		removeButton = new JButton(removeButtonText);
		removeButton.setActionCommand(removeButtonText);
		removeButton.addActionListener(new RemoveUrlAction());

		urlField = new JTextField(10);

		//Create a panel that uses BoxLayout.
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new BoxLayout(buttonPane,
											BoxLayout.LINE_AXIS));
		buttonPane.add(removeButton);
		buttonPane.add(Box.createHorizontalStrut(5));
		buttonPane.add(new JSeparator(SwingConstants.VERTICAL));
		buttonPane.add(Box.createHorizontalStrut(5));
		buttonPane.add(new JLabel("URL:"));
		buttonPane.add(urlField);
		buttonPane.add(addButton);
		buttonPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		add(listScrollPane, BorderLayout.CENTER);
		add(buttonPane, BorderLayout.PAGE_END);

		// Runs after the buttons exist; loadValues appends, so it does not clear entries already
		// in the model.
		loadValues(AppSettings.getSetAccreditationShowPicturesAlternativeUrls());
	}

	class RemoveUrlAction implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// With nothing selected the index is -1, so the removal throws, the catch skips saving
			// and the stored setting is unchanged.
			int index = urlList.getSelectedIndex();
			try {
				urlModel.remove(index);
				saveValues();
			}
			catch (Exception e1) { }

			int size = urlModel.getSize();

			if (size == 0) { //Nothing left, disable removing.
				removeButton.setEnabled(false);

			} else { //Select an index.
				// Removing the last row leaves the index equal to the new size, so it steps back:
				// removing row 3 of four selects row 2.
				if (index == urlModel.getSize()) {
					//removed item in last position
					index--;
				}

				urlList.setSelectedIndex(index);
				urlList.ensureIndexIsVisible(index);
			}
		}
	}

	class AddUrlAction implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			String feeold = urlField.getText().trim();

			// A rejected URL shows a message dialog and leaves both the field text and the list as
			// they are.
			if (!InputValidator.checkUrl(feeold)) {
				new MessageDialog(
						Translator.translate("No valid url!\nExample for a valid ULR: http://192.168.1.101:8080")
						);
				return;
			}
			
			String newvalue = feeold;

			//Skip URLs that are already in the list.
			if (isDuplicate(newvalue)) {
				return;
			}

			int index = 0; //New items go to the top.

			urlModel.insertElementAt(newvalue, index);

			//Select the new item and make it visible.
			urlList.setSelectedIndex(index);
			urlList.ensureIndexIsVisible(index);
			
			saveValues();
		}

		//This method tests for string equality.
		protected boolean isDuplicate(String name) {			
			return urlModel.contains(name);
		}
	}

	//This method is required by ListSelectionListener.
	@Override
	public void valueChanged(ListSelectionEvent e) {
		if (e.getValueIsAdjusting() == false) {

			if (urlList.getSelectedIndex() == -1) {
				//No selection, disable remove button.
				removeButton.setEnabled(false);

			} else {
				//Selection, enable the remove button.
				removeButton.setEnabled(true);
			}
		}
	}
	
	public void loadValues(String paramlist) {
		try {
			// A null setting throws and the catch leaves the list empty; blank entries between
			// commas are dropped and the others are kept untrimmed.
			String[] urllist = paramlist.split(",");				
			for (int pc=0; pc<urllist.length; pc++) {
			    if (!urllist[pc].trim().equals("")) {
			        urlModel.addElement(urllist[pc]);
			    }
			}
		}
		catch (Exception _e3) { }
	}
	
	/**
	 * Joins in list order with commas and no spaces: two URLs a and b give "a,b", and an empty
	 * list gives an empty string.
	 */
	public String joinValues() {
		String values = "";
		for (int pc=0; pc<urlModel.getSize(); pc++) {
			if (pc==0) {
				values = values + urlModel.get(pc);
			} else {
				values = values + "," + urlModel.get(pc);
			}
		}
		return values;
	}
	
	private void saveValues() {
		// The whole list replaces the stored setting each time, so the saved order matches the
		// displayed order, with the newest additions first.
		String savestr = joinValues();
		AppSettings.setSetAccreditationShowPicturesAlternativeUrls(savestr);
		AppSettings.saveSettings();
	}
}
