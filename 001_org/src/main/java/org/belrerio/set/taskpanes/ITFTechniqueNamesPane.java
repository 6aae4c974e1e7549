/*
 * Edits the comma-separated list of ITF power break header names stored in AppSettings, using a
 * text field, a combo box and add and remove buttons. loadNames fills the combo from the setting
 * once, during buildUi. Every add or remove then rewrites the whole setting from the combo's items
 * through saveNames.
 */
package org.belrerio.set.taskpanes;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;

/**
 * ITFTechniqueNamesPane to store technique names
 *
 *
 */

public class ITFTechniqueNamesPane extends JXTaskPane 
{
	
	private static final long serialVersionUID = 7943843465802305323L;
	JLabel tatamiLabel = new JLabel(Translator.translate("activity_monitor_tatami_button_add"));
	JTextField nameField = new JTextField(20);
    JButton addButton = new JButton(Translator.translate("activity_monitor_tatami_button_add"));
    JComboBox<String> namesCombo = new JComboBox<String>();
    JButton removeButton = new JButton(Translator.translate("activity_monitor_tatami_button_remove"));
		
	/**
	 * ITFTechniqueNamesPane constructor
	 */
	public ITFTechniqueNamesPane()
	{
		buildUi();
	}
	
	 
	/**
	 * Build UI
	 */
	private void buildUi() 
	{
		setTitle("ITF Power Break Technique Names");
		setSpecial(false);
		setCollapsed(true);
		
		JPanel ptatman = new JPanel();
        // Two rows of three cells, filled in the order of the add calls: label, text field, add
        // button; then an empty spacer, the combo, the remove button.
        ptatman.setLayout(new GridLayout(2,3));
        JPanel pbadd = new JPanel();
        pbadd.add(addButton);
        JPanel pbsearch = new JPanel();
        pbsearch.add(new JLabel(""));
        JPanel pbremove = new JPanel();
        pbremove.add(removeButton);
        JPanel pbltatami = new JPanel();
        pbltatami.add(tatamiLabel);
    	ptatman.add(pbltatami);
        ptatman.add(nameField);
	    
	    // Runs before any listener is attached, so filling the combo saves nothing.
	    loadNames();
	      
	    addButton.setIcon(new ImageIcon("images/add.png"));
	    addButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent evt) 
			{
				// Blank or all-space input is ignored. Removing an equal item before adding keeps
				// the names unique and moves a repeated name to the end of the list.
				if (!nameField.getText().trim().equals(""))
				{
					namesCombo.removeItem(nameField.getText().trim());
					namesCombo.addItem(nameField.getText().trim());
					namesCombo.setSelectedItem(nameField.getText().trim());
					saveNames();
				}
	        }
	    });
	    
	    removeButton.setIcon(new ImageIcon("images/delete.png"));
	    removeButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent evt) 
			{
				// With nothing selected, no item is removed, but the list is still saved.
				if (namesCombo.getSelectedIndex() > -1)
				{
					namesCombo.removeItemAt(namesCombo.getSelectedIndex());
				}	
				saveNames();
	        }
	    });
	      
	    ptatman.setBorder(new TitledBorder(null, "ITF Power Break Header Names", 0, 0, new Font("Dialog", 1, 10)));
	    ptatman.add(pbadd);
	    ptatman.add(pbsearch);
	    ptatman.add(namesCombo);
	    ptatman.add(pbremove);
	      
		add(ptatman);
		
	}
	
	private void loadNames()
    {
    	if (!AppSettings.getSetItfHeaderNamesBreak().equals(""))
		{
			// Each piece is trimmed, so spaces after commas never reach the combo; an empty
			// setting skips the split and leaves the combo empty.
			String[] tatamis = AppSettings.getSetItfHeaderNamesBreak().split(",");
			for (int i = 0; i < tatamis.length; i++)
			{
				this.namesCombo.addItem(tatamis[i].trim());
				
			}
		}
	}
	
	private void saveNames()
    {
    	String tatamilist = "";
		// Items are joined with commas and no spaces, in combo order; an empty combo saves an
		// empty string.
		for (int i = 0; i < namesCombo.getItemCount(); i++)
		{
			if (i > 0)
			{
				tatamilist = tatamilist + "," + namesCombo.getItemAt(i);
			}
			else
			{
				tatamilist = tatamilist + namesCombo.getItemAt(i);
			}				 
		}
		AppSettings.setSetItfHeaderNamesBreak(tatamilist);
		AppSettings.saveSettings();
    }
}
