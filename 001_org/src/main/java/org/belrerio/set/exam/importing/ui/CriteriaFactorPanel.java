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
 * Edits a list of "criteria|factor" entries and stores them as one string of entries joined by
 * ";". This is the same flow as the license panel, with a free text field in place of the combo
 * box.
 */
public class CriteriaFactorPanel extends JPanel implements ListSelectionListener {
	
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
    private JTextField criteriaField; 
    private JTextField factorField;

    
    public CriteriaFactorPanel() {
        super(new BorderLayout());

        //Here the main list is generated and assigned to his "data model".      
        itemList = new JList<String>(itemModel);
        itemList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        itemList.addListSelectionListener(this);//Check for every event in this list
        itemList.setVisibleRowCount(5);//5 rows are visible without scrolling.
        JScrollPane listScrollPane = new JScrollPane(itemList);
        listScrollPane.setPreferredSize(new Dimension(0,100));

        //Create the "remove" and "add" buttons.
        addButton = new JButton(CriteriaFactorPanel.ADD_LABEL);
        addButton.setActionCommand(CriteriaFactorPanel.ADD_LABEL);
        addButton.addActionListener(new AddListener());

        removeButton = new JButton(CriteriaFactorPanel.REMOVE_LABEL);
        removeButton.setActionCommand(CriteriaFactorPanel.REMOVE_LABEL);
        removeButton.addActionListener(new RemoveListener());

        //Here all the smaller "editable" components are generated
        criteriaField = new JTextField(30);
        factorField = new JTextField(5);

        //Finally, here all components are assigned to the panel in which they will be shown
        JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
        buttonPane.add(removeButton);
        buttonPane.add(Box.createHorizontalStrut(5));
        buttonPane.add(new JSeparator(SwingConstants.VERTICAL));
        buttonPane.add(Box.createHorizontalStrut(5));
        buttonPane.add(new JLabel("Criteria:"));
        buttonPane.add(criteriaField);
        buttonPane.add(new JLabel("Factor:"));
        buttonPane.add(factorField);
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

            // Disabling here covers the empty list; in other cases valueChanged turns the button
            // on again once the new row is selected.
            if (size == 0) { //Not remaining items in the panel!
                removeButton.setEnabled(false);

            } else { //Select a new item in the entry list.
                // Removing the last row leaves index equal to the new size, so step back one and
                // select the row that is now last. For any other row, the same index now holds the
                // next entry.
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
        	
        	//Get the criteria and the factor value
        	String feeold = criteriaField.getText().trim();
        	String feenew = factorField.getText().trim();
        	
        	//Validate the entered values.        	
			if(InputValidator.isBlank(feeold) || InputValidator.checkSemicolonQuotedText(feeold, 250)|| !InputValidator.checkInteger(factorField.getText().trim())){
				return;
			}
			
			// For example criteria "Speed" and factor "2" give "Speed|2". Both parts are trimmed
			// before they are joined.
			String newvalue = feeold + "|" + feenew;
			
			// Duplicates are matched on the whole "criteria|factor" string, so one criteria may
			// appear with several factors.
			if(isDuplicate(newvalue)){
				return;
			}
			
            //The entry is new, so add it.
            int index = 0;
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
        // Skips the events raised while a selection is still being dragged, so the button state
        // follows the settled selection.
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
			// The 0 limit drops trailing empty pieces and blank pieces are skipped, so "X|1;;Y|2;"
			// loads two entries. Pieces are appended untrimmed and unvalidated, after whatever the
			// list already holds.
			String[] pairs=values.split(";",0);
			for(int i=0;i<pairs.length;i++)
				if(!pairs[i].trim().equals("")){					
					itemModel.addElement(pairs[i]);					
				}				
		}
		catch(Exception e){
			//Do nothing... 
		}
	}
	
	
	/**
	 * Method used to save the values from items in the item list to a String
	 * @return String
	 */
	public String saveValues() {
		// Joins the entries with ";" so the result reads back through loadValues; an empty list
		// returns "".
		String values="";		
		for(int i=0;i<itemModel.getSize();i++)
				if(i==0){					
					values+=itemModel.get(i);
				}
				else values+=";"+itemModel.get(i);
		return values;
	}
}
