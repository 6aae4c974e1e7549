/*
 * Edits a list of "ip:port" UDP endpoint strings that is stored in AppSettings as one
 * comma-separated string. The constructor builds the list, the input row and the buttons, then
 * fills the model from settings. The add listener validates the input, puts the new entry at the
 * top and saves. The remove listener deletes the selected entry, saves and selects a neighbouring
 * entry. valueChanged turns the remove button on or off to match the selection. The list model is
 * the only shared state: loadValues parses into it, and getValues serializes it whenever save
 * runs.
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

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.validation.InputValidator;

public class TatamiEndpointPanel extends JPanel implements ListSelectionListener 
{
	private static final long serialVersionUID = 1439665207458547659L;
	
	private JList<String> endpointList;

		
	/**
	 * The single store of endpoints: the JList displays it, both listeners edit it, and getValues
	 * turns it into the saved string.
	 */
	private DefaultListModel<String> endpointModel =new DefaultListModel<>();
		
	/**
	 * Translated once when the class loads and shared by every instance; the same text is also
	 * used as the button's action command.
	 */
	private static final String addButtonText 		= Translator.translate("activity_monitor_tatami_button_add");
	private static final String removeButtonText 	= Translator.translate("activity_monitor_tatami_button_remove");
	
	private JButton removeButton;
	private JButton addButton;
	
	private JTextField ipField;
	private JTextField portField;

	public TatamiEndpointPanel() 
	{		
		super(new BorderLayout());
		
		endpointList = new JList<>(endpointModel);
		// Single selection means the remove listener only ever has one index to act on.
		endpointList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		endpointList.addListSelectionListener(this);
		endpointList.setVisibleRowCount(5);
		JScrollPane listScrollPane = new JScrollPane(endpointList);
		
		// A width of 0 leaves the width to the BorderLayout, so only the 100-pixel height acts as
		// a preference.
		listScrollPane.setPreferredSize(new Dimension(0, 100));

		
		addButton = new JButton(addButtonText);
		addButton.setActionCommand(addButtonText);
		addButton.addActionListener(new TatamiEndpointPanel.AddEndpointListener());

		//Create the remove button.
		removeButton = new JButton(removeButtonText);
		removeButton.setActionCommand(removeButtonText);
		removeButton.addActionListener(new TatamiEndpointPanel.RemoveEndpointListener());
		
		this.ipField = new JTextField(10);
		this.portField = new JTextField(10);
		
		JPanel buttonPane = new JPanel();
		// One horizontal row, left to right: remove button, spacer, separator, spacer, the IP and
		// PORT fields with their labels, and finally the add button.
		buttonPane.setLayout(new BoxLayout(buttonPane,BoxLayout.LINE_AXIS));
		buttonPane.add(removeButton);
		buttonPane.add(Box.createHorizontalStrut(5));
        buttonPane.add(new JSeparator(SwingConstants.VERTICAL));
        buttonPane.add(Box.createHorizontalStrut(5));
        buttonPane.add(new JLabel("IP:"));
        buttonPane.add(ipField);
        buttonPane.add(new JLabel("PORT:"));
        buttonPane.add(portField);		
		buttonPane.add(addButton);
		
		buttonPane.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		
		add(listScrollPane, BorderLayout.CENTER);
		add(buttonPane, BorderLayout.PAGE_END);
		
		// Appends the saved entries to the model in stored order.
		loadValues(AppSettings.getSetUdpSenderIpsPorts());
	}

	
	class RemoveEndpointListener implements ActionListener 
	{
		public void actionPerformed(ActionEvent e) 
		{
			// getSelectedIndex returns -1 when nothing is selected; remove(-1) then throws, the
			// empty catch swallows the exception and save is skipped, so the model and the
			// settings stay unchanged.
			int index = endpointList.getSelectedIndex();
						
            try{
            	endpointModel.remove(index);
            	save();
            }            
            catch(Exception ie){}
            
			int size = endpointModel.getSize();

			if (size == 0) 
			{ //Nothing left, disable the remove button.
				removeButton.setEnabled(false);

			} 
			else 
			{ //Select an index.
				// Example: with three entries and index 2 removed, the size drops to 2, which
				// equals index, so index becomes 1 and the new last entry is selected. Removing
				// index 0 keeps index 0, which selects the entry that moved up.
				if (index == endpointModel.getSize()) 
				{
					//removed item in last position
					index--;
				}				
				
				endpointList.setSelectedIndex(index);
				endpointList.ensureIndexIsVisible(index);
			}
		}
	}
	
	class AddEndpointListener implements ActionListener 
	{
		public AddEndpointListener() 
		{
							
		}

		public void actionPerformed(ActionEvent e) 
		{   
			// Both values are trimmed before they are checked and joined, so surrounding spaces
			// never reach the stored entry.
			String feeold = ipField.getText().trim();
			String feenew = portField.getText().trim();
			
			// Input that fails either InputValidator check is dropped without any message.
			if(InputValidator.checkIpv4(feeold) && InputValidator.checkInteger(feenew))
			{	
				// For example, port text 9000 gives "<ip text>:9000".
				String newvalue = feeold+":"+feenew;
				
				// Only an exact string match counts, so ports "9000" and "09000" produce two
				// separate entries.
				if (isDuplicate(newvalue))
				{
					return;
				}
				
				int index =0;				
				// New entries go to the top, and are then selected, scrolled into view and saved
				// along with the whole list.
				endpointModel.insertElementAt(newvalue, index);
				//Select the new item and make it visible.
				endpointList.setSelectedIndex(index);
				endpointList.ensureIndexIsVisible(index);
			
				save();
			}			
		}

		//This method tests for string equality.
		protected boolean isDuplicate(String name)                                                           
		{			
			return(endpointModel.contains(name));
		}
	}

	//This method is required by ListSelectionListener.
	public void valueChanged(ListSelectionEvent e) 
	{
		// Events fired while the selection is still adjusting are ignored; only the final
		// selection decides the remove button's state.
		if (e.getValueIsAdjusting() == false) 
		{
			if (endpointList.getSelectedIndex() == -1) 
			{
				//No selection, disable the remove button.
				removeButton.setEnabled(false);
			} 
			else 
			{
				//Selection, enable the remove button.
				removeButton.setEnabled(true);
			}
		}
	}
	
	
	public void loadValues(String values)
	{			
			try
			{
				// Example: "a:1,,b:2" splits into three parts, the blank part is skipped and two
				// entries are added. Parts are added untrimmed, so " b:2" keeps its leading space.
				// The model is not cleared first and duplicates are not checked. A null argument
				// makes split throw; the exception is swallowed and the model is left as it was.
				String[] pairs = values.split(",");
				 
			    for (int i=0;i<pairs.length;i++) 
			    {
			    	if(!pairs[i].trim().equals(""))
			    	{
			    		endpointModel.addElement(pairs[i]);
			    	}
			    	
			    }
			}
			catch(Exception e)
			{	
				//ignore
			}
	}
	
	public String getValues()
	{
		// Joins the entries with commas and no trailing separator, so [a:1, b:2] gives "a:1,b:2"
		// and an empty model gives an empty string. This is the format loadValues reads.
		String values="";
		
		 for (int i=0;i<endpointModel.getSize();i++) 
		 {
		    if(i==0)
		    {
		    	values+=endpointModel.get(i);
		    }
		    else
		    {
		    	values+=","+endpointModel.get(i);
		    }
			    
		 }
		
		return values;
	}
	
	/**
	 * Speichern
	 */
	private void save()
	{
		// Writes the complete list every time, so the stored setting matches the model after each
		// add and each remove that succeeds.
		String savestr = this.getValues();
		AppSettings.setSetUdpSenderIpsPorts(savestr);		
		AppSettings.saveSettings();
	}
}
