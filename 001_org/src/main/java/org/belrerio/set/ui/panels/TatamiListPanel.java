/*
 * Edits a list of "ip:number" entries held in a DefaultListModel, loaded at construction from the
 * TCP sender setting in AppSettings. Adding requires a valid IPv4 address, replaces a non-integer
 * second part with "0", skips exact duplicates and inserts at the top. Every add or remove writes
 * the whole list back through saveValues, which joins the entries with getValues. The selection
 * listener enables the Remove button only while a row is selected.
 */
package org.belrerio.set.ui.panels;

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

/**
 * The panel registers itself as the selection listener of its own list, so valueChanged controls
 * the Remove button.
 */
public class TatamiListPanel extends JPanel implements ListSelectionListener {
	private static final long serialVersionUID = 1439665207458547659L;
	private JList<String> tatamiList;
    /**
     * The list shows this model and getValues reads it, so it is the only copy of the entries
     * until they are saved.
     */
    private DefaultListModel<String> listModel = new DefaultListModel<>();
    private static final String addButtonText = Translator.translate("activity_monitor_tatami_button_add");
    private static final String removeButtonText = Translator.translate("activity_monitor_tatami_button_remove");
    private JButton removeButton;
    private JButton addButton;
    private JTextField ipField;
    private JTextField fopField;
     
    public TatamiListPanel() {
        super(new BorderLayout());
        tatamiList = new JList<>(listModel);
        tatamiList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tatamiList.addListSelectionListener(this);
        tatamiList.setVisibleRowCount(5);
        JScrollPane listScrollPane = new JScrollPane(tatamiList);
        // A preferred width of 0 leaves the width to the BorderLayout center; only the preferred
        // height is fixed at 100 pixels.
        listScrollPane.setPreferredSize(new Dimension(0, 100));
 
        // create the buttons
        addButton = new JButton(addButtonText);
        // set the command for this button
        addButton.setActionCommand(addButtonText);
        // add listener
        addButton.addActionListener(new AddTatamiListener());
 
        removeButton = new JButton(removeButtonText);
        // set the command for this button
        removeButton.setActionCommand(removeButtonText);
        // add listener
        removeButton.addActionListener(new RemoveTatamiListener());

        ipField = new JTextField(10);
        fopField = new JTextField(3);

        JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
        buttonPane.add(removeButton);
        buttonPane.add(Box.createHorizontalStrut(7));
        buttonPane.add(new JSeparator(SwingConstants.VERTICAL));
        buttonPane.add(Box.createHorizontalStrut(7));
        buttonPane.add(new JLabel("IP:"));
        buttonPane.add(ipField);
        buttonPane.add(new JLabel("FOP#:"));
        buttonPane.add(fopField);
        buttonPane.add(addButton);
        buttonPane.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
 
        add(listScrollPane, BorderLayout.CENTER);
        add(buttonPane, BorderLayout.PAGE_END);

        // setValues appends, so loading here relies on the model still being empty.
        setValues(AppSettings.getSetSetTcpSenderIpsPorts());
    }
	 
	class RemoveTatamiListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// remove the selected entry
			int index = tatamiList.getSelectedIndex();
			// With no selection the index is -1, remove throws, the exception is swallowed and
			// nothing is saved.
			try {
				listModel.remove(index);
				saveValues();
			} catch (Exception e1) {
			}
	 
			int size = listModel.getSize();
	 
			// With nothing left to remove, the button stays disabled until a later selection
			// enables it.
			if (size == 0) { // Nothing left, disable the remove button.
				removeButton.setEnabled(false);
			} else { // Select an index.
				// After removing the last row, the new last row is selected instead: size 3,
				// remove index 2, size becomes 2, so index becomes 1.
				if (index == listModel.getSize())
					index--;
	 
				tatamiList.setSelectedIndex(index);
				tatamiList.ensureIndexIsVisible(index);
			}
		}
	}
 
	class AddTatamiListener implements ActionListener {
		public AddTatamiListener() {
		}
		@Override
		public void actionPerformed(ActionEvent e) {
			String feeold = ipField.getText().trim();
			String tatami = fopField.getText().trim();
			// An invalid IPv4 address is ignored silently, with no message.
			if (!InputValidator.checkIpv4(feeold)) {
				return;
			}
			try {
				Integer.parseInt(tatami);
			} catch (NumberFormatException e1) {
				// not a valid integer
				tatami = "0";
			}
			
			String newvalue = feeold + ":" + tatami;
			if (isListed(newvalue)) {
				return;
			}
			int index = 0;
			// New entries go to the top, then are selected and scrolled into view.
			listModel.insertElementAt(newvalue, index);
	 
			tatamiList.setSelectedIndex(index);
			tatamiList.ensureIndexIsVisible(index);
			saveValues();
		}
		// Tests whether the value is already in the list.
		protected boolean isListed(String name) {
			return listModel.contains(name);
		}
	}
	
    @Override
	public void valueChanged(ListSelectionEvent e) {
        // Ignores the intermediate events fired while a selection is still changing.
        if (!e.getValueIsAdjusting()) {
            if (tatamiList.getSelectedIndex() == -1) {
                removeButton.setEnabled(false);
            } else {
                removeButton.setEnabled(true);
            }
        }
    }

	/**
	 * Blank parts are skipped, but kept parts are not trimmed. A null argument throws inside the
	 * try and leaves the list unchanged.
	 */
	public void setValues(String values) {
		try {
			String [] pairs = values.split(",");
			for (int i = 0; i < pairs.length; i++) {
				if (!pairs[i].trim().equals("")) {
					listModel.addElement(pairs[i]);
				}
			}
		} catch (Exception e) {
		}
	}
	
	
	/**
	 * Joins the entries in list order with commas, the format setValues splits; an empty list
	 * gives "".
	 */
	public String getValues() {
		String values = "";
		for (int i = 0; i < listModel.getSize(); i++) {
			if (i == 0) {
				values += listModel.get(i);
			} else {
				values += ","+listModel.get(i);
			}
		}
		return values;
	}
	
	/**
	 * Overwrites the stored setting with the full current list and persists it immediately.
	 */
	private void saveValues() {
		String savestr = getValues();
		AppSettings.setSetSetTcpSenderIpsPorts(savestr);
		AppSettings.saveSettings();
	}
}
