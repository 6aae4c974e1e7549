package org.belrerio.set.clubreport;

import java.awt.Choice;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.FileWriter;
import java.io.IOException;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.CompetitionReader;
import org.belrerio.set.io.TextFileWriter;
import org.belrerio.set.utils.dialog.MessageDialog;

public class CategoryEditFrame extends java.awt.Frame implements ActionListener, ItemListener{

	private static final long serialVersionUID = 46300058984297161L;
	java.awt.Choice categoryChoice;
	java.awt.TextField nameField;
	java.awt.Button addButton;
	java.awt.Button updateButton;
	String fileName;
	int entryCount;
	String selectedName;
	java.awt.Frame parentFrame;
    private String competitionName;
	
	/**
	 * Add mode: a two-row grid with the text field above the add button, and this frame listens
	 * only on the add button.
	 */
	public CategoryEditFrame(String competition, java.awt.Frame parent, String file){
		setLocation(100,200);
		categoryChoice = new java.awt.Choice();
		nameField = new java.awt.TextField();
		addButton = new java.awt.Button(Translator.translate("general.ok"));
		updateButton = new java.awt.Button(Translator.translate("general.ok"));
		GridLayout grid = new GridLayout(2,1);
		setLayout(grid);
		setSize(600,100);
		setTitle(Translator.translate("system.new"));
		setBackground(Color.lightGray);
		setMenuBar(new StandardMenuBar(this));
		parentFrame = parent;
		competitionName = competition;
		fileName = file;
		addButton.addActionListener(this);
		
		Toolkit toolkit = getToolkit();
		Image img = toolkit.getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try
		{
			mt.waitForAll();
		}
		catch (InterruptedException e) {}
		setIconImage(img);
		
		add(nameField);
		add(addButton);
		
		addWindowListener(new java.awt.event.WindowAdapter(){
			@Override
			public void windowClosing(java.awt.event.WindowEvent event){
				setVisible(false);
				dispose();
			}
		});
		setVisible(true);
	}
	
	/**
	 * Edit mode: a three-row grid of choice, field and update button, with this frame listening
	 * only on the update button.
	 */
	public CategoryEditFrame(String competition, java.awt.Frame parent, String category, String file){
		setLocation(100,200);
		categoryChoice = new java.awt.Choice();
		nameField = new java.awt.TextField();
		addButton = new java.awt.Button(Translator.translate("general.ok"));
		updateButton = new java.awt.Button(Translator.translate("general.ok"));
		GridLayout grid = new GridLayout(3,1);
		setLayout(grid);
		setSize(600,150);
		setTitle(Translator.translate("main.menu.edit"));
		setBackground(Color.lightGray);
		setMenuBar(new StandardMenuBar(this));
		parentFrame = parent;
		updateButton.addActionListener(this);
		
		competitionName = competition;
		fileName = file;
		// The choice holds only this entry, so getSelectedItem in actionPerformed returns it.
		categoryChoice.add(category);
		selectedName = category;
		nameField.setText(selectedName);
		
		
		add(categoryChoice);
		
		add(nameField);
		add(updateButton);
		
		addWindowListener(new java.awt.event.WindowAdapter(){
			@Override
			public void windowClosing(java.awt.event.WindowEvent event){
				setVisible(false);
				dispose();
			}
		});
		setVisible(true);
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		String newText = nameField.getText();
		selectedName = categoryChoice.getSelectedItem();
		Object source = event.getSource();
		int anzahl = 0;
		// As in CategoryChooserFrame, countEntries gets the current value, zero, and its result
		// sizes the array that readEntries fills.
		anzahl = CompetitionReader.countEntries(competitionName, anzahl, fileName);
		String [] Kategorie = new String [anzahl];
		Kategorie = CompetitionReader.readEntries(competitionName, Kategorie, fileName);
		boolean vorhanden = false;
		String cmd = event.getActionCommand();
		if (cmd.equals(Translator.translate("system.close"))){
			setVisible(false);
			dispose();
		}
		if (source.equals(addButton)){
			// The duplicate test is an exact, case-sensitive equals against every entry read.
			for(int j=0; j<Kategorie.length; j++){
				if(newText.equals(Kategorie[j])){
					vorhanden = true;
				}
			}
			if(newText.equals("")){
				new MessageDialog(Translator.translate("registration.not.complete"));
			}
			else if(!vorhanden){
				// After the write, the field is cleared and the window stays open, so more entries
				// can be added one after another.
				TextFileWriter writer = new TextFileWriter("Wettkampf/"+competitionName+"/"+fileName+".txt");
				writer.writeLine(newText);
				writer.close();
				parentFrame.repaint();
				nameField.setText("");
			}
			else{
				new MessageDialog(Translator.translate("error.duplicate.data"));
			}
		}
		
		if(source.equals(updateButton)){
			if(!newText.equals("")){
				// Every entry equal to the selected name is replaced, so repeated lines are all
				// renamed.
				for(int i=0;i<Kategorie.length;i++){
					if(selectedName.equals(Kategorie[i])){
						Kategorie [i] = newText;
					}
				}	
				
				try {
					// The file is rewritten whole from the array; each entry is followed by a line
					// separator.
					FileWriter fw = new FileWriter("Wettkampf/"+competitionName+"/"+fileName+".txt");
					for(int i=0;i<Kategorie.length;i++){
						String category = Kategorie[i];
						fw.write(category + System.getProperty("line.separator"));
					}
					fw.close();
					parentFrame.repaint();
				}
				catch(IOException ioe) {ioe.printStackTrace();}
				// The chooser is opened after the try block, so it also appears when the rewrite
				// failed; it rereads the file and lists its current contents.
				new CategoryChooserFrame(competitionName, parentFrame, fileName);
				setVisible(false);
				dispose();
			}
			else{
				new MessageDialog(Translator.translate("error.input.incomplete"));
			}
		}
	}
	
	@Override
	public void itemStateChanged(ItemEvent event){
		// The event source is always categoryChoice, the only component this frame listens on for
		// item events.
		categoryChoice = (Choice)event.getItemSelectable();
		selectedName = categoryChoice.getSelectedItem();
	}
}
