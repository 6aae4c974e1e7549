/*
 * Swing panel that edits a comma-separated list of entries of the form text:fee, with extra
 * ":value" parts that can be appended later. setValues splits a stored string on commas into list
 * rows. The user adds rows at the top with AddListener, appends values to the selected row through
 * the hidden "more" row, and deletes rows with RemoveListener. getValues joins the rows back with
 * commas. valueChanged ties the remove button and the more row to whether a row is selected, and
 * all listeners share listModel.
 */
package org.belrerio.set.entryfee.ui;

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

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.validation.InputValidator;

/**
 * Panel for entering values about entry fees
 * 
 */
public class FeeEntryExtendedPanel extends JPanel implements ListSelectionListener {
	private static final long serialVersionUID = 1439665207458547659L;
	private JList<String> feeList;
	/**
	 * Each row is kept as a plain string, and the order of rows is the order getValues writes
	 * them.
	 */
	private DefaultListModel<String> listModel = new DefaultListModel<String>();

	/**
	 * addButton and addMoreButton both use this label; only addButton also uses it as its action
	 * command.
	 */
	private static final String addButtonLabel = Translator.translate("activity_monitor_tatami_button_add");
	private static final String removeButtonLabel = Translator.translate("activity_monitor_tatami_button_remove");

	private JButton removeButton;
	private JButton addButton;
	private JButton addMoreButton;
	private JTextField feeOriginalField;
	private JTextField feeNewField;
	private JTextField feeMoreField;
	private JPanel moreRow;

	public FeeEntryExtendedPanel() {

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

		addMoreButton = new JButton(addButtonLabel);
		addMoreButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				
				String feemore = feeMoreField.getText().trim();

				// A value that fails checkFloat leaves the list unchanged. For example, with
				// "Senior:25" selected and "5" in the field, the row becomes "Senior:25:5".
				if( InputValidator.checkFloat(feeMoreField.getText().trim()) == false ) {
					return;
				}

				int index = feeList.getSelectedIndex();
				if( index > -1 ) {				
					String selvalue = listModel.getElementAt(index);
					selvalue = selvalue + ":" + feemore;
					// The new string is inserted first and the old one is then removed at index +
					// 1, so the edited row keeps its position.
					listModel.insertElementAt(selvalue, index);
					listModel.remove(index + 1);
				}
				
				feeList.setSelectedIndex(index);
				feeList.ensureIndexIsVisible(index);
			}
		});
		
		feeOriginalField = new JTextField(5);
		feeNewField = new JTextField(5);
		feeMoreField = new JTextField(5);

		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new BoxLayout(buttonPane,
				BoxLayout.LINE_AXIS));
		buttonPane.add(removeButton);
		buttonPane.add(Box.createHorizontalStrut(5));
		buttonPane.add(new JSeparator(SwingConstants.VERTICAL));
		buttonPane.add(Box.createHorizontalStrut(5));

		buttonPane.add(new JLabel("Fee Original / Text in Category:"));
		buttonPane.add(feeOriginalField);
		
		buttonPane.add(new JLabel("Fee New:"));
		buttonPane.add(feeNewField);
		
		buttonPane.add(addButton);
		buttonPane.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

		moreRow = new JPanel();
		moreRow.setLayout(new BoxLayout(moreRow, BoxLayout.LINE_AXIS));
		moreRow.add(new JLabel(Translator.translate("entry.fee.add.more")));
		moreRow.add(feeMoreField);
		moreRow.add(addMoreButton);
		
		add(listScrollPane, BorderLayout.CENTER);
		add(moreRow, BorderLayout.NORTH);
		add(buttonPane, BorderLayout.PAGE_END);

		// Hidden at start because the list begins with no selection; valueChanged shows it once a
		// row is picked.
		moreRow.setVisible(false);
	}

	class RemoveListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			//Remove the selected entry; failures are ignored.
			int index = feeList.getSelectedIndex();
			// With no selection the index is -1, remove throws, and the exception is dropped, so
			// the list is left unchanged.
			try {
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
			
			// The original field is free text here, not a number; input is refused if it is blank,
			// contains ':' or ',', or if checkSqlQuotedTextReport(..., true, 250) returns true.
			if( InputValidator.isBlank(feeOriginalField.getText().trim()) ||
					feeold.contains(":") || feeold.contains(",") ||
					InputValidator.checkSqlQuotedTextReport(feeOriginalField.getText().trim(), true, 250) ) {
				return;
			}

			if( InputValidator.checkFloat(feeNewField.getText().trim()) == false ) {
				return;
			}

			// ':' and ',' are refused in the text field above, since either one would change how
			// the stored string splits.
			String newvalue = feeold + ":" + feenew;
			// The duplicate check compares the whole text:fee string, so "Junior:10" and
			// "Junior:12" are both accepted.
			if (isDuplicate(newvalue)) {
				return;
			}

			int index = 0;
			
			// Selecting the new top row triggers valueChanged, which enables remove and shows the
			// more row.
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
		// toggles the controls.
		if (e.getValueIsAdjusting() == false) {

			if (feeList.getSelectedIndex() == -1) {
				removeButton.setEnabled(false);
				moreRow.setVisible(false);
			} else {
				removeButton.setEnabled(true);
				moreRow.setVisible(true);
			}
		}
	}

	public void setValues(String values) {

		try {

			// Empty or blank pieces are skipped, so "A:1,,B:2" gives two rows. Pieces are not
			// trimmed, and rows are appended without clearing the list first. A null argument
			// throws inside the try, and the list stays unchanged.
			String [] pairs = values.split( "," );

			for (int i = 0; i < pairs.length; i++) {
				if( pairs[i].trim().equals("")) {
					continue;
				}

				listModel.addElement(pairs[i]);
			}

		} catch (Exception e) {
		}
	}

	public String getValues() {

		// Rows are joined with commas and no trailing comma, and an empty list gives "". setValues
		// reads the result back to the same rows as long as no row holds a comma.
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
