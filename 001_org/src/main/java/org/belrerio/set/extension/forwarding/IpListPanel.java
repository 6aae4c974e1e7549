/*
 * Shows an editable list of IP strings that is loaded from and written back to AppSettings as one
 * comma-separated string. The constructor builds the list, the remove button and an input row,
 * then loads the stored value through addValues. AddListener inserts trimmed, non-blank,
 * non-duplicate text at the top, and RemoveListener deletes the selected row and moves the
 * selection to a neighbour. Both call saveValues, so each successful edit is persisted at once.
 * valueChanged keeps the remove button enabled only while a row is selected.
 */
package org.belrerio.set.extension.forwarding;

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
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.validation.InputValidator;

/**
 * Panel for editing a list of IP addresses.
 */
public class IpListPanel extends JPanel
                        implements ListSelectionListener {
	
	private static final long serialVersionUID = 1439665207458547659L;
	private JList<String> ipList;
	private DefaultListModel<String> ipModel;
    private static final String addButtonLabel = Translator.translate("activity_monitor_tatami_button_add");
    private static final String removeButtonLabel = Translator.translate("activity_monitor_tatami_button_remove");
    private JButton removeButton;
    private JButton addButton;
    private JTextField ipField;

    public IpListPanel() {
        super(new BorderLayout());
        ipModel = new DefaultListModel<String>();

        //Create the list and put it in a scroll pane.
        ipList = new JList<String>(ipModel);
        // Single selection means getSelectedIndex names the one row the remove button acts on.
        ipList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        ipList.addListSelectionListener(this);
        ipList.setVisibleRowCount(5);
        JScrollPane listScrollPane = new JScrollPane(ipList);
        listScrollPane.setPreferredSize(new Dimension(0, 100));

        addButton = new JButton(addButtonLabel);
        addButton.setActionCommand(addButtonLabel);
        addButton.addActionListener(new AddListener());

        removeButton = new JButton(removeButtonLabel);
        removeButton.setActionCommand(removeButtonLabel);
        removeButton.addActionListener(new RemoveListener());

        ipField = new JTextField(10);
        
        JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
        buttonPane.add(removeButton);
        buttonPane.add(Box.createHorizontalStrut(5));
        buttonPane.add(new JSeparator(SwingConstants.VERTICAL));
        buttonPane.add(Box.createHorizontalStrut(5));
        buttonPane.add(new JLabel("IP:"));
        buttonPane.add(ipField);
        buttonPane.add(addButton);
        buttonPane.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

        add(listScrollPane, BorderLayout.CENTER);
        add(buttonPane, BorderLayout.PAGE_END);
        
    	// Loading runs last, after ipModel and the list exist; addValues appends, so here it fills
    	// the still empty model.
    	addValues(AppSettings.getSetWtMatchInfoForward());        
    }

    class RemoveListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            //Remove whatever's selected; failures (e.g. no selection) are ignored.
            int index = ipList.getSelectedIndex();
            // With no selection the index is -1 and remove throws, so the catch skips saving; the
            // code below still runs.
            try {
            	ipModel.remove(index);
            	saveValues();
            } catch(Exception e1) {}
        
            int size = ipModel.getSize();

            if (size == 0) { //Nothing left, disable removing.
                removeButton.setEnabled(false);
            } else { //Select an index.
                // An index equal to the new size means the last row was removed, so the selection
                // steps back one: with 3 rows, removing index 2 leaves size 2 and selects index 1.
                if (index == ipModel.getSize()) {
                    //removed item in last position
                    index--;
                }

                ipList.setSelectedIndex(index);
                ipList.ensureIndexIsVisible(index);
            }
        }
    }

    class AddListener implements ActionListener {
        public AddListener() {
        }

        public void actionPerformed(ActionEvent e) {
            String feeold = ipField.getText().trim();
        	if(InputValidator.isBlank(feeold)){
        		return;
        	}

            String newvalue = feeold;        	

            if (isDuplicate(newvalue)) {
                return;
            }

            int index = 0;

            // New entries always go to position 0, so the newest IP is shown first and is also
            // first in the saved string.
            ipModel.insertElementAt(newvalue, index);

            //Select the new item and make it visible.
            ipList.setSelectedIndex(index);
            ipList.ensureIndexIsVisible(index);
            saveValues();
        }

        //Tests for an exact match in the list.
        protected boolean isDuplicate(String name) {
            // Uses equals on each stored string, so an entry loaded with surrounding spaces does
            // not match its trimmed form.
            return ipModel.contains(name);
        }
    }

    public void valueChanged(ListSelectionEvent e) {
        // Events fired while the selection is still changing are skipped; only the final selection
        // toggles the button.
        if (e.getValueIsAdjusting() == false) {

            if (ipList.getSelectedIndex() == -1) {
            //No selection, disable remove button.
                removeButton.setEnabled(false);
            } else {
            //Selection, enable the remove button.
                removeButton.setEnabled(true);
            }
        }
    }

    public void addValues(String values) {
    	try {
	    	// A null value makes split throw, which the empty catch ignores, leaving the model
	    	// unchanged. Entries blank after trimming are skipped, yet kept entries are added
	    	// untrimmed: "a, ,b " yields "a" and "b ".
	    	String[] pairs = values.split(",");
	    	for(int i = 0; i < pairs.length; i++) {
	    		if(!pairs[i].trim().equals(""))
	    			ipModel.addElement(pairs[i]);
	        }
    	} catch(Exception e) {
    	}    		    	
    }

    public String getValues() {
    	// Joins rows with commas and no spaces, in list order: rows "a" and "b" give "a,b", and an
    	// empty model gives "".
    	String values = "";    	
    	for(int i = 0; i < ipModel.getSize(); i++) {
    		if(i == 0)
    			values += ipModel.get(i);
    		else 
    			values += ("," + ipModel.get(i));
    	}    	    
    	return values;
    }

    private void saveValues() {
    	// The settings value is updated before saveSettings so the saved state includes this edit.
    	String savestr = getValues();
		AppSettings.setSetWtMatchInfoForward(savestr);
		AppSettings.saveSettings();
    }
}
