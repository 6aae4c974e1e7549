/*
 * Edits a list of UDP endpoints in the form "host:port:fop" and keeps the list in AppSettings as
 * one comma-separated string. It works the same way as the plain ip:port panel. The constructor
 * builds the list and the input row, then loads the saved entries. The add listener validates the
 * input, puts the new entry at the top and saves. The remove listener deletes the selection, saves
 * and selects a neighbour. valueChanged ties the remove button to the selection. The host check
 * here also accepts a few fixed host names, and a third FOP number field is part of each entry.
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

public class TatamiFopEndpointPanel extends JPanel implements ListSelectionListener 
{
	private static final long serialVersionUID = 1439665207458547659L;
	
	private JList<String> endpointList;

		
	/**
	 * Each element is a full "host:port:fop" string, and getValues writes the elements out in this
	 * order.
	 */
	private DefaultListModel<String> endpointModel =new DefaultListModel<>();
		
	private static final String addButtonText 		= Translator.translate("activity_monitor_tatami_button_add");
	private static final String removeButtonText 	= Translator.translate("activity_monitor_tatami_button_remove");
	
	private JButton removeButton;
	private JButton addButton;
	
	private JTextField ipField;
	private JTextField portField;
	private JTextField fopField;

	public TatamiFopEndpointPanel() 
	{		
		super(new BorderLayout());
		
		endpointList = new JList<>(endpointModel);
		endpointList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		endpointList.addListSelectionListener(this);
		endpointList.setVisibleRowCount(5);
		JScrollPane listScrollPane = new JScrollPane(endpointList);
		
		listScrollPane.setPreferredSize(new Dimension(0, 100));

		
		addButton = new JButton(addButtonText);
		addButton.setActionCommand(addButtonText);
		addButton.addActionListener(new TatamiFopEndpointPanel.AddFopEndpointListener());

		//Create the remove button.
		removeButton = new JButton(removeButtonText);
		removeButton.setActionCommand(removeButtonText);
		removeButton.addActionListener(new TatamiFopEndpointPanel.RemoveFopEndpointListener());
		
		this.ipField = new JTextField(10);
		this.portField = new JTextField(10);
		// A narrow three-column field, since it holds only the FOP number.
		this.fopField = new JTextField(3);
		
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new BoxLayout(buttonPane,BoxLayout.LINE_AXIS));
		buttonPane.add(removeButton);
		buttonPane.add(Box.createHorizontalStrut(7));
        buttonPane.add(new JSeparator(SwingConstants.VERTICAL));
        buttonPane.add(Box.createHorizontalStrut(7));
        buttonPane.add(new JLabel("IP:"));
        buttonPane.add(ipField);
        buttonPane.add(new JLabel("PORT:"));
        buttonPane.add(portField);
        buttonPane.add(new JLabel("FOP#:"));
        buttonPane.add(fopField);
		buttonPane.add(addButton);
		
		buttonPane.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		
		add(listScrollPane, BorderLayout.CENTER);
		add(buttonPane, BorderLayout.PAGE_END);
		
		// Reads through getSetSetUdpSenderIpsPorts, and save writes through the matching setter.
		// These are different accessors from the ones TatamiEndpointPanel uses.
		loadValues(AppSettings.getSetSetUdpSenderIpsPorts());
	}

	
	class RemoveFopEndpointListener implements ActionListener 
	{
		public void actionPerformed(ActionEvent e) 
		{
			// With no selection, remove(-1) throws, the exception is swallowed and nothing is
			// saved.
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
				// Removing the last of three entries moves the selection back to the new last
				// index, 1; removing any other entry keeps the same index.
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
	
	class AddFopEndpointListener implements ActionListener 
	{
		public AddFopEndpointListener() 
		{
							
		}

		public void actionPerformed(ActionEvent e) 
		{   
			String feeold = ipField.getText().trim();
			String feenew = portField.getText().trim();
			String tatami = fopField.getText().trim();
			
			// The host passes if InputValidator accepts it as IPv4, or if its lower-cased text
			// equals one of the four fixed host names written here. The port must pass
			// checkInteger either way.
			if((InputValidator.checkIpv4(feeold) || feeold.toLowerCase().trim().equals("tvg.vendor.example") || 
					feeold.toLowerCase().trim().equals("fed1.tvg.vendor.example") || 
					feeold.toLowerCase().trim().equals("fed2.tvg.vendor.example") || 
					feeold.toLowerCase().trim().equals("fed3.tvg.vendor.example")) && InputValidator.checkInteger(feenew))
			{
				try 
			    {
					// parseInt only tests the FOP text. When parsing succeeds the original text is
					// kept, so "07" stays "07"; empty or non-numeric text such as "A" becomes "0".
					@SuppressWarnings("unused")
					int tatamiint = Integer.parseInt(tatami);
			    } 
			    catch (NumberFormatException ee) 
			    {
			     tatami="0";
			    }
				
				// For example, port 9000 with FOP 3 gives "<host>:9000:3".
				String newvalue = feeold+":"+feenew+":"+tatami;
				
				// The FOP number is part of the compared string, so the same host and port with
				// different FOP numbers make separate entries.
				if (isDuplicate(newvalue))
				{
					return;
				}
				
				int index =0;				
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
		// Only the settled selection counts, and the remove button is enabled exactly when an
		// entry is selected.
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
				// Parts are split only on commas and are not checked for three colon-separated
				// fields, so any non-blank stored text becomes an entry.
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
		// Produces "e1,e2,…" with no trailing comma, and an empty string when the list is empty,
		// which is the form loadValues parses.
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
		// Stores the whole serialized list after every add and every remove that succeeds.
		String savestr = this.getValues();
		AppSettings.setSetSetUdpSenderIpsPorts(savestr);		
		AppSettings.saveSettings();
	}
}
