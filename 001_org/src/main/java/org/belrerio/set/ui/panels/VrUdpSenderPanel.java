/*
 * Edits the VR UDP target list, which AppSettings stores as one comma-separated string of
 * ip:port:fop entries. The constructor places a single-selection list above a row holding Remove,
 * three text fields and Add, and then fills the list from the stored string. Add validates the
 * fields, builds an entry and inserts it at the top, while Remove deletes the selected entry.
 * After either change the whole list is rejoined by getValues and saved. Selection events turn the
 * Remove button on or off.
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

public class VrUdpSenderPanel extends JPanel
							 implements ListSelectionListener {
	
	private static final long serialVersionUID = 1439665207458547659L;
	
	private JList<String> entryList;
    private DefaultListModel<String> entryModel = new DefaultListModel<String>();

    /**
     * Translated once when the class loads; each label also serves as its button's action command.
     */
    private static final String addButtonText 		= Translator.translate("activity_monitor_tatami_button_add");
    private static final String removeButtonText 	= Translator.translate("activity_monitor_tatami_button_remove");

    private JButton removeButton;
    private JButton addButton;
   
    private JTextField ipField;
    private JTextField portField;
    private JTextField fopField;
    

    public VrUdpSenderPanel() {
        super(new BorderLayout());
        
        entryList = new JList<String>(entryModel);
        entryList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        entryList.addListSelectionListener(this);
        entryList.setVisibleRowCount(5);
        JScrollPane listScrollPane = new JScrollPane(entryList);
        // A preferred width of 0 lets BorderLayout stretch the list to the panel width, while the
        // height asks for 100 pixels.
        listScrollPane.setPreferredSize(new Dimension(0,100));

        addButton = new JButton(addButtonText);
        addButton.setActionCommand(addButtonText);
        addButton.addActionListener(new AddEntryAction());

        removeButton = new JButton(removeButtonText);
        removeButton.setActionCommand(removeButtonText);
        removeButton.addActionListener(new RemoveEntryAction());

        ipField = new JTextField(10);
        portField = new JTextField(10);
        fopField = new JTextField(3);

        JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
        
        buttonPane.add(removeButton);
        buttonPane.add(Box.createHorizontalStrut(7));        
        buttonPane.add(new JSeparator(SwingConstants.VERTICAL));
        buttonPane.add(Box.createHorizontalStrut(7));
        buttonPane.add(new JLabel ("IP:"));
        buttonPane.add(ipField);
        buttonPane.add(new JLabel ("PORT:"));
        buttonPane.add(portField);
        buttonPane.add(new JLabel ("FOP#:"));
        buttonPane.add(fopField);
        buttonPane.add(addButton);
        
        buttonPane.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

        add(listScrollPane, BorderLayout.CENTER);
        add(buttonPane, BorderLayout.PAGE_END);        
        
        // load values
        loadValues(AppSettings.getSetVrUdpSenderIpsPorts());
    }

    /**
     * Removes the selected entry, saves the list, and then moves the selection to a neighbor or
     * turns Remove off.
     */
    class RemoveEntryAction implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            int index = entryList.getSelectedIndex();
            try {
            	// With nothing selected the index is -1; remove then throws, and the empty catch
            	// skips the save and leaves the list unchanged.
            	entryModel.remove(index);
            	saveEntries();
            } catch (Exception e1) { }

            int size = entryModel.getSize();

            if (size == 0) { // nothing left, disable removing
            	removeButton.setEnabled(false);
            } else { // select new index
                // Example: with three entries, removing index 2 leaves size 2; the index equals
                // the size, so it drops to 1 and the new last entry becomes selected.
                if (index == entryModel.getSize()) index--;
                entryList.setSelectedIndex(index);
                entryList.ensureIndexIsVisible(index);
            }
        }
    }

    class AddEntryAction implements ActionListener {
        public void actionPerformed(ActionEvent e) {
        	// get input values
        	String feeold = ipField.getText().trim();
        	String feenew = portField.getText().trim();
        	String tatami = fopField.getText().trim();
        	
        	// verify value
        	if (!InputValidator.checkIpv4(feeold)) return;
        	// If the IP is not valid IPv4 or the port is not an integer, the action returns
        	// without adding or saving anything.
        	if (!InputValidator.checkInteger(feenew)) return;
        	// check for fop if not correct set default = 0
        	try {
        		// A FOP field that does not parse as an int, including an empty one, is replaced
        		// by "0", so every entry always has three colon-separated parts.
        		Integer.parseInt(tatami);
        	} catch (NumberFormatException e1) {
        		tatami = "0";
        	}
        	
        	// Example: IP text A, port "5000" and FOP "x" become "A:5000:0".
        	String newvalue = feeold+":"+feenew+":"+tatami;

            // Uses exact string equality, so "A:5000:0" and "A:5000:00" both count as distinct
            // entries.
            if (isDuplicate(newvalue)) return;

            int index = 0;
            // Inserting at index 0 puts the newest entry at the top, so it also comes first in the
            // saved string.
            entryModel.insertElementAt(newvalue, index);
            
            // select the new entry and scroll it into view
            entryList.setSelectedIndex(index);
            entryList.ensureIndexIsVisible(index);
            // save
            saveEntries();
        }

        // This method tests for string equality.
        protected boolean isDuplicate(String name) {
            return entryModel.contains(name);
        }
    }

    // This method is required by ListSelectionListener.
    
    public void valueChanged(ListSelectionEvent e) {
        // Skips intermediate events that occur while a selection is still being dragged; only the
        // final selection changes the Remove button.
        if (!e.getValueIsAdjusting()) {
            if (entryList.getSelectedIndex() == -1) { //No selection, disable remove button.
                removeButton.setEnabled(false);

            } else { // Selection, enable the remove button.
                removeButton.setEnabled(true);
            }
        }
    }    
    
    /**
     * Splits the stored string on commas and adds each non-blank piece. Example: "a:1:0,,b:2:3"
     * gives two entries. Any exception, such as a null string, is swallowed and leaves the list as
     * it was.
     */
    public void loadValues (String values) {
    	try {
	        String pairs[] = values.split(",");
	        
	        for (int i=0; i<pairs.length; i++) {
	        	if (!pairs[i].trim().equals("")) {
	        		// Blankness is checked on the trimmed piece, but the untrimmed piece is what
	        		// gets added, so surrounding spaces stay in the entry.
	        		entryModel.addElement(pairs[i]);
	        	}
	        }        
    	} catch (Exception e) {}
    }
    
	/**
	 * Joins the entries with commas and puts none before the first, which is the inverse of
	 * loadValues. Example: entries "a:1:0" and "b:2:3" give "a:1:0,b:2:3", and an empty list gives
	 * "".
	 */
	public String getValues() {
		String values = "";
		for (int i=0; i<entryModel.getSize(); i++) {		
			if (i==0) {
				values = values+entryModel.get(i);
			} else {
				values = values+","+entryModel.get(i);
			}
		}
		return values;
	}
	/**
	 * Rewrites the whole stored list from the model and saves the settings; both add and remove
	 * call this after every successful change.
	 */
	private void saveEntries() {
		String savestr = getValues();
		AppSettings.setSetVrUdpSenderIpsPorts(savestr);
		AppSettings.saveSettings();
	}	
}
