/*
 * Edits a list of name replacement pairs, each held as one "original:new" string, and keeps the
 * list in AppSettings as comma-separated text. The constructor fills the list from the saved
 * setting, and every add or remove rewrites the whole setting through saveValues and saves the
 * settings at once. The static lookup reads the same comma-and-colon format straight from a
 * setting string, so it works without a panel.
 */
package org.belrerio.set.mappings;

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
import org.belrerio.set.validation.InputValidator;

public class NameMappingPanel extends JPanel
								implements ListSelectionListener {

	private static final long serialVersionUID = 1439665207458547659L;
	private JList<String> pairList;
	private DefaultListModel<String> pairModel;
	private static final String addButtonText = Translator.translate("activity_monitor_tatami_button_add");

	private static final String removeButtonText = Translator.translate("activity_monitor_tatami_button_remove");
	private JButton removeButton;
	private JButton addButton;
	private JTextField originalField;
	private JTextField newField;

	public NameMappingPanel() {
		super(new BorderLayout());

		pairModel = new DefaultListModel<String>();

		//Create the list and put it in a scroll pane.
		pairList = new JList<String>(pairModel);
		pairList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		pairList.addListSelectionListener(this);
		pairList.setVisibleRowCount(5);
		JScrollPane listScrollPane = new JScrollPane(pairList);
		listScrollPane.setPreferredSize(new Dimension(0, 100));

		addButton = new JButton(addButtonText);
		addButton.setActionCommand(addButtonText);
		addButton.addActionListener(new AddMappingAction());

		removeButton = new JButton(removeButtonText);
		removeButton.setActionCommand(removeButtonText);
		removeButton.addActionListener(new RemoveMappingAction());

		originalField = new JTextField(20);
		newField = new JTextField(20);

		//Create a panel that uses BoxLayout.
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new BoxLayout(buttonPane,
											BoxLayout.LINE_AXIS));
		buttonPane.add(removeButton);
		buttonPane.add(Box.createHorizontalStrut(5));
		buttonPane.add(new JSeparator(SwingConstants.VERTICAL));
		buttonPane.add(Box.createHorizontalStrut(5));
		buttonPane.add(new JLabel("Name Original:"));
		buttonPane.add(originalField);
		buttonPane.add(new JLabel("Name New:"));
		buttonPane.add(newField);
		buttonPane.add(addButton);
		buttonPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		add(listScrollPane, BorderLayout.CENTER);
		add(buttonPane, BorderLayout.PAGE_END);

		// Runs after the buttons exist; loadValues appends to the model, so calling it again later
		// would add the saved pairs a second time.
		loadValues(AppSettings.getSetMonitorNameReplace());
	}

	class RemoveMappingAction implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// With no selection the index is -1, so remove throws and the catch skips saveValues,
			// leaving the setting unchanged.
			int index = pairList.getSelectedIndex();
			try {
				pairModel.remove(index);
				saveValues();
			}
			catch (Exception e1) { }

			int size = pairModel.getSize();

			if (size == 0) { //Nothing left, disable removing.
				removeButton.setEnabled(false);

			} else { //Select an index.
				// When the last row was removed the index now equals the new size, so it steps
				// back one: removing row 2 of three leaves size 2 and selects row 1.
				if (index == pairModel.getSize()) {
					//removed item in last position
					index--;
				}

				pairList.setSelectedIndex(index);
				pairList.ensureIndexIsVisible(index);
			}
		}
	}

	class AddMappingAction implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			String feeold = originalField.getText().trim();
			String feenew = newField.getText().trim();

			// Both parts are trimmed and checked against a limit of 100; if either check returns
			// true the add stops without a message.
			if (InputValidator.checkBasicText(feeold, 100) ||
				InputValidator.checkBasicText(feenew, 100)) {
				return;
			}
			
			String newvalue = feeold + ":" + feenew;

			//Skip pairs that are already in the list.
			if (isDuplicate(newvalue)) {
				return;
			}

			int index = 0; //New items go to the top.

			pairModel.insertElementAt(newvalue, index);

			//Select the new item and make it visible.
			pairList.setSelectedIndex(index);
			pairList.ensureIndexIsVisible(index);
			
			saveValues();
		}

		//This method tests for string equality.
		protected boolean isDuplicate(String name) {			
			// Matches the whole "original:new" text exactly, so the same original mapped to a
			// different new name is added as a separate pair.
			return pairModel.contains(name);
		}
	}

	//This method is required by ListSelectionListener.
	@Override
	public void valueChanged(ListSelectionEvent e) {
		if (e.getValueIsAdjusting() == false) {

			if (pairList.getSelectedIndex() == -1) {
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
			// A null setting throws here and the catch leaves the list empty; blank entries
			// between commas are dropped and the rest are added untrimmed.
			String[] pairs = paramlist.split(",");				
			for (int pc=0; pc<pairs.length; pc++) {
			    if (!pairs[pc].trim().equals("")) {
			        pairModel.addElement(pairs[pc]);
			    }
			}
		}
		catch (Exception _e3) { }
	}
	
	/**
	 * Three pairs give "a:x,b:y,c:z" and an empty list gives an empty string; a comma inside a
	 * name would come back as two entries on the next load.
	 */
	public String joinValues() {
		String values = "";
		for (int pc=0; pc<pairModel.getSize(); pc++) {
			if (pc==0) {
				values = values + pairModel.get(pc);
			} else {
				values = values + "," + pairModel.get(pc);
			}
		}
		return values;
	}
	
	private void saveValues() {
		String savestr = joinValues();
		AppSettings.setSetMonitorNameReplace(savestr);
		AppSettings.saveSettings();
	}

	
	public static String lookup(String paramlist, String original) {
		String newval = "";
		try {
			String[] pairs = paramlist.split(",");				
			for (int pc=0; pc<pairs.length; pc++) {
			    if (pairs[pc].trim().equals("")) { continue; }
			    // Skips entries that have no colon or fewer than two characters before it, so
			    // "A:B" never matches while "Max:Maximilian" does.
			    if (pairs[pc].trim().indexOf(":")<=1) { continue; }
			    String[] pairval = pairs[pc].trim().split(":");
			    if (original.equals(pairval[0].trim())) {
			    	// An entry such as "Max:" splits into one part, so reading the second part
			    	// throws and the empty string is returned; text after a second colon is
			    	// ignored.
			    	newval = pairval[1].trim();
			    	break;
			    }
			}
		}
		catch (Exception _e3) { 
			_e3.printStackTrace();
		}
		// Holds the first matching new name, or the empty string when no entry matches.
		return newval;
	}
}
