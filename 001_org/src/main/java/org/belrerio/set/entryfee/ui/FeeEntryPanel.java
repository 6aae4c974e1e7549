/*
 * Swing panel that edits a comma-separated list of entries of the form date:originalFee:newFee.
 * setValues splits a stored string on commas into rows, and AddListener validates the picker date
 * and both fees before inserting a row at the top. RemoveListener deletes the selected row, and
 * getValues joins the rows back with commas. valueChanged enables the remove button only while a
 * row is selected, and all listeners share listModel.
 */
package org.belrerio.set.entryfee.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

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

import org.jdesktop.swingx.JXDatePicker;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.validation.DateValidator;
import org.belrerio.set.validation.InputValidator;

/**
 * Panel for entering values about entry fees
 * 
 */
public class FeeEntryPanel extends JPanel implements ListSelectionListener {
	private static final long serialVersionUID = 1439665207458547659L;
	private JList<String> feeList;
	/**
	 * Each row is kept as a plain string, and the order of rows is the order getValues writes
	 * them.
	 */
	private DefaultListModel<String> listModel = new DefaultListModel<String>();

	private static final String addButtonLabel = Translator.translate("activity_monitor_tatami_button_add");
	private static final String removeButtonLabel = Translator.translate("activity_monitor_tatami_button_remove");

	private JButton removeButton;
	private JButton addButton;
	private JTextField feeOriginalField;
	private JTextField feeNewField;
	private JXDatePicker datePicker;

	public FeeEntryPanel() {
		super(new BorderLayout());

		feeList = new JList<String>(listModel);
		feeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		feeList.addListSelectionListener(this);
		feeList.setVisibleRowCount(5);
		JScrollPane listScrollPane = new JScrollPane(feeList);
		// A preferred width of 0 leaves the width to BorderLayout's CENTER region; only the
		// 100-pixel height matters.
		listScrollPane.setPreferredSize(new Dimension(0,100));

		addButton = new JButton(addButtonLabel);
		addButton.setActionCommand(addButtonLabel);
		addButton.addActionListener(new AddListener());

		removeButton = new JButton(removeButtonLabel);
		removeButton.setActionCommand(removeButtonLabel);
		removeButton.addActionListener(new RemoveListener());

		datePicker = new JXDatePicker();
		datePicker.getMonthView().setForeground(Color.BLACK);
		datePicker.getMonthView().setBackground(Color.WHITE);
		// The picker starts at the current date, and its single format matches the "yyyy-MM-dd"
		// pattern that AddListener passes to DateValidator.
		datePicker.setDate( new Date() );
		String [] formats =  {
			    "yyyy-MM-dd",
			  };
		datePicker.setFormats(formats);

		feeOriginalField = new JTextField(5);
		feeNewField = new JTextField(5);

		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new BoxLayout(buttonPane,
				BoxLayout.LINE_AXIS));
		buttonPane.add(removeButton);
		buttonPane.add(Box.createHorizontalStrut(5));
		buttonPane.add(new JSeparator(SwingConstants.VERTICAL));
		buttonPane.add(Box.createHorizontalStrut(5));

		buttonPane.add(new JLabel("Date:"));
		buttonPane.add(datePicker);
		
		buttonPane.add(new JLabel("Fee Original:"));
		buttonPane.add(feeOriginalField);
		
		buttonPane.add(new JLabel("Fee New:"));
		buttonPane.add(feeNewField);
		
		buttonPane.add(addButton);
		buttonPane.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

		add(listScrollPane, BorderLayout.CENTER);
		add(buttonPane, BorderLayout.PAGE_END);
	}

	class RemoveListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			//Remove the selected entry; failures are ignored.
			int index = feeList.getSelectedIndex();
			try {
				// With no selection the index is -1, remove throws, and the exception is dropped,
				// so the list is left unchanged.
				listModel.remove(index);
			} catch (Exception e1) {
			}

			int size = listModel.getSize();

			if (size == 0) { //Nothing left, disable removing.
				removeButton.setEnabled(false);

			} else { //Select an index.
				// For example, removing index 2 from three rows leaves a size of 2, so index 1,
				// the new last row, is selected.
				if (index == listModel.getSize()) {
					//removed item in last position
					index--;
				}

				feeList.setSelectedIndex(index);
				feeList.ensureIndexIsVisible(index);
			}
		}
	}

	class AddListener implements ActionListener {
		public AddListener() {
		}

		public void actionPerformed(ActionEvent e) {

			String feeold = feeOriginalField.getText().trim();

			String feenew = feeNewField.getText().trim();
			
			// The date is read as the editor's text, not from getDate, and that exact text is
			// validated and stored in the entry.
			String datestr = datePicker.getEditor().getText().trim();

			if( InputValidator.checkDateIso(datestr) == false ) {
				return;
			}

			// The picked date (yyyy-MM-dd) is compared with the event's start date, which is in
			// yyyy.MM.dd. The add is refused whenever this call returns false.
			if( DateValidator.isStartNotAfterEndFormatted(datestr, "yyyy-MM-dd",
					EventData.getInstance().getStartDate(), "yyyy.MM.dd", true) == false ) {
				return;
			}

			if( InputValidator.checkFloat(feeOriginalField.getText().trim()) == false ) {
				return;
			}

			if( InputValidator.checkFloat(feeNewField.getText().trim()) == false ) {
				return;
			}

			// For example, a date with fees 20 and 25 is stored as the date followed by ":20:25".
			String newvalue = datestr + ":" + feeold + ":" + feenew;
			// Only an identical date:old:new string counts as a duplicate; the same date with
			// other fees is accepted.
			if (isDuplicate(newvalue)) {
				return;
			}

			int index = 0;

			// New entries go to the top, and selecting index 0 enables the remove button through
			// valueChanged.
			listModel.insertElementAt(newvalue, index);

			//Select the new item and make it visible.
			feeList.setSelectedIndex(index);
			feeList.ensureIndexIsVisible(index);
		}

		protected boolean isDuplicate(String name) {
			if(listModel.contains(name)) {
				return true;
			}
			return false;
		}
	}

	public void valueChanged(ListSelectionEvent e) {
		// Events fired while the selection is still adjusting are ignored, so only the final state
		// toggles the button.
		if (e.getValueIsAdjusting() == false) {

			if (feeList.getSelectedIndex() == -1) {
				removeButton.setEnabled(false);
			} else {
				removeButton.setEnabled(true);
			}
		}
	}

	public void setValues(String values) {

		try {

			// Empty or blank pieces are skipped, and pieces are not trimmed. Rows are appended
			// after any existing rows without clearing the list, and a null argument throws inside
			// the try, leaving the list unchanged.
			String [] pairs = values.split( "," );

			for (int i = 0; i < pairs.length; i++) {
				if( pairs[i].trim().equals("")) {
					continue;
				}

				listModel.addElement( pairs[i] );
			}

		} catch (Exception e) {
		}
	}

	public String getValues() {

		// Rows are joined with commas and no trailing comma, and an empty list returns "".
		String values = "";
		for (int i = 0; i < listModel.getSize(); i++) {

			if( i == 0 ) {
				values = values + listModel.get(i);
			}
			else {
				values = values + "," + listModel.get(i);
			}
		}

		return values;
	}
}
