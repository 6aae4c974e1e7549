package org.belrerio.set.exam.importing.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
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
import org.belrerio.set.licence.editor.LicenseEditor;
import org.belrerio.set.validation.InputValidator;

/**
 * Edits a list of "license|maxWrong" entries and stores them as one string of entries joined by
 * ";". Entries are added only through the add button or loadValues.
 */
public class LicenseLimitPanel extends JPanel implements ListSelectionListener {
	
	private static final long serialVersionUID = 1439665207458547659L;
	//This is the variable used to show the entries in the application.
    private JList<String> itemList; 

    //This is the "data model" for the "itemList" list.
    private DefaultListModel<String> itemModel = new DefaultListModel<String>();

    private static final String ADD_LABEL = Translator.translate("activity_monitor_tatami_button_add");
    private static final String REMOVE_LABEL = Translator.translate("activity_monitor_tatami_button_remove");
    private JButton removeButton;
    private JButton addButton;

    //Another UI objects...
    private JComboBox licenseBox; 
    private JTextField maxWrongField;

    
    public LicenseLimitPanel() {
        super(new BorderLayout());

        //Here the main list is generated and assigned to his "data model".      
        itemList = new JList<String>(itemModel);
        itemList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        itemList.addListSelectionListener(this);//Check for every event in this list
        itemList.setVisibleRowCount(5);//5 rows are visible without scrolling.
        JScrollPane listScrollPane = new JScrollPane(itemList);
        listScrollPane.setPreferredSize(new Dimension(0,100));

        //Create the "remove" and "add" buttons.
        addButton = new JButton(LicenseLimitPanel.ADD_LABEL);
        addButton.setActionCommand(LicenseLimitPanel.ADD_LABEL);
        addButton.addActionListener(new AddListener());

        removeButton = new JButton(LicenseLimitPanel.REMOVE_LABEL);
        removeButton.setActionCommand(LicenseLimitPanel.REMOVE_LABEL);
        removeButton.addActionListener(new RemoveListener());

        //Here all the smaller "editable" components are generated
        licenseBox = new JComboBox<>(LicenseEditor.readLicenseVector());
        maxWrongField = new JTextField(5);

        //Finally, here all components are assigned to the panel in which they will be shown
        JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
        buttonPane.add(removeButton);
        buttonPane.add(Box.createHorizontalStrut(5));
        buttonPane.add(new JSeparator(SwingConstants.VERTICAL));
        buttonPane.add(Box.createHorizontalStrut(5));
        buttonPane.add(new JLabel("License:"));
        buttonPane.add(licenseBox);
        buttonPane.add(new JLabel("Max Wrong Answers:"));
        buttonPane.add(maxWrongField);
        buttonPane.add(addButton);
        buttonPane.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

        add(listScrollPane, BorderLayout.CENTER);
        add(buttonPane, BorderLayout.PAGE_END);
    }

	/**
	 * This class specify the functionality of the "Remove" button.
	 * 
	 * */   
    class RemoveListener implements ActionListener {
        @Override
		public void actionPerformed(ActionEvent e) {
            int index = itemList.getSelectedIndex();

            //Remove the current selected item (catched by try block)
            try{itemModel.remove(index);}
            catch(Exception exc){}

            int size = itemModel.getSize();

            // Only an empty list disables the button here; in other cases valueChanged re-enables
            // it once the new selection is set.
            if (size == 0) { //Not remaining items in the panel!
                removeButton.setEnabled(false);

            } else { //Select a new item in the entry list.
                // Removing the last row leaves index equal to the new size, so step back one to
                // select the row that is now last. Any other row keeps its index, which now points
                // at the next entry.
                if (index == itemModel.getSize()){index--;}
                itemList.setSelectedIndex(index);
                itemList.ensureIndexIsVisible(index);
            }
        }
    }

	/**
	 * This class handle the addition of new entries to the item list.
	 * */
    class AddListener implements ActionListener {
    	
    	public AddListener(){
    	}
    	
        @Override
		public void actionPerformed(ActionEvent e) {
        	
        	//Get the selected license and the max wrong answers value
        	String feeold = licenseBox.getSelectedItem().toString();
        	String feenew = maxWrongField.getText().trim();
        	
        	//Validate the entered values.        	
			if(InputValidator.isBlank(feeold) || InputValidator.checkSemicolonQuotedText(feeold, 250)|| !InputValidator.checkInteger(maxWrongField.getText().trim())){
				return;
			}
			
			// Builds the stored form, for example license "A" and field "3" give "A|3". A "|"
			// inside the license name would make the split back ambiguous.
			String newvalue = feeold + "|" + feenew;
			
			// Only an identical pair counts as a duplicate, so "A|3" and "A|4" can both exist for
			// the same license.
			if(isDuplicate(newvalue)){
				return;}
			
            //The entry is new, so add it.
            itemModel.addElement(newvalue);

            //Select the new item and make it visible.
            itemList.setSelectedIndex(itemModel.size()-1); 
            itemList.ensureIndexIsVisible(itemModel.size()-1);
            
        }

         //This method tests for string equality.
        protected boolean isDuplicate(String name) {
        	return itemModel.contains(name);
        }
    }

    @Override
	public void valueChanged(ListSelectionEvent e) {
        // Ignores the intermediate events raised while a selection is still changing, so the
        // button state follows the final selection only.
        if (e.getValueIsAdjusting() == false) {

            if (itemList.getSelectedIndex() == -1) {
            	//No selection
                removeButton.setEnabled(false);

            } else {
            	//Item selected
                removeButton.setEnabled(true);
            }
        }
    }

    
    /**
     * Method used to load the values of the item list from a String to the internal data model.
     * @param values String in the format: Name1|Value1;Name2|Value2;...
     */
	public void loadValues(String values) {		
		try{
			// A limit of 0 drops trailing empty pieces, and blank pieces are skipped below, so
			// "A|3;;B|2;" loads two entries. Entries are added as they stand, with no trim or
			// format check, and on top of any already in the list.
			String[] pairs=values.split(";",0);
			for(int i=0;i<pairs.length;i++)
				if(!pairs[i].trim().equals("")){					
					itemModel.addElement(pairs[i]);					
				}				
		}
		catch(Exception e){
		}
	}
	
	
	/**
	 * Method used to save the values from items in the item list to a String
	 * @return String
	 */
	public String saveValues() {
		// Inverse of loadValues: entries "A|3" and "B|2" give "A|3;B|2", and an empty list gives
		// "".
		String values="";		
		for(int i=0;i<itemModel.getSize();i++)
				if(i==0){					
					values+=itemModel.get(i);
				}
				else values+=";"+itemModel.get(i);
		return values;
	}
}
