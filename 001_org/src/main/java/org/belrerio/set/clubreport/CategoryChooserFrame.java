package org.belrerio.set.clubreport;

import java.awt.Button;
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
import java.util.Iterator;
import java.util.TreeSet;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.CompetitionReader;
import org.belrerio.set.utils.dialog.MessageDialog;

public class CategoryChooserFrame extends java.awt.Frame implements ActionListener, ItemListener{

	private static final long serialVersionUID = 3915191354035953763L;
	java.awt.Choice categoryChoice;
	java.awt.Button openButton;
	java.awt.Button deleteButton;
	/**
	 * Passed into CompetitionReader.countEntries as an argument and replaced by the count it
	 * returns.
	 */
	int  categoryCount = 0;
	String fileName;
	java.awt.Frame parentFrame;
	String selectedCategory = " ";
    private String competitionName;
	
	public CategoryChooserFrame(String competition, java.awt.Frame parent, String file){
		setLocation(100,200);
		categoryChoice = new java.awt.Choice();
		openButton = new Button(Translator.translate("general.ok"));
		deleteButton = new Button(Translator.translate("general.ok"));
		GridLayout grid = new GridLayout(2,1);
		setLayout(grid);
		setSize(600,100);
		setTitle(Translator.translate("main.menu.edit"));
		setBackground(Color.lightGray);
		setMenuBar(new ReportMenuBar(this));
		parentFrame = parent;
		
		// The icon is loaded through a MediaTracker, and waitForAll blocks until loading ends; an
		// interruption is ignored and the icon is set anyway.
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
		
		competitionName = competition;
		fileName = file;
		// The returned count sizes the array that readEntries fills, and the array readEntries
		// returns replaces the local one.
		categoryCount = CompetitionReader.countEntries(competition, categoryCount, file);
		String [] Kategorie = new String[categoryCount];
		Kategorie = CompetitionReader.readEntries(competition, Kategorie, file);
		// The leading blank item stands for no choice, and both buttons refuse it with a message
		// dialog.
		categoryChoice.add("");
		// The TreeSet sorts the entries in natural string order and drops repeated ones, so the
		// list can hold fewer items than the file has lines.
		TreeSet<String> sorted = new TreeSet<String>();
		for(int i=0;i<Kategorie.length;i++){
			sorted.add(Kategorie[i]);
		}
		Iterator<String> it = sorted.iterator();
		while(it.hasNext()){
			categoryChoice.add(it.next());	
		}
		// In this mode only the open button gets this frame as listener and is placed in the
		// window, under the choice.
		categoryChoice.addItemListener(this);
		openButton.addActionListener(this);
		
		add(categoryChoice);
		add(openButton);
		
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
	 * Delete mode: the title comes from the caller, no icon is loaded, and the delete button takes
	 * the place of the open button.
	 */
	public CategoryChooserFrame(String competition, java.awt.Frame parent, String title, String file){
		setLocation(100,200);
		categoryChoice = new java.awt.Choice();
		openButton = new Button(Translator.translate("general.ok"));
		deleteButton = new Button(Translator.translate("general.ok"));
		GridLayout grid = new GridLayout(2,1);
		setLayout(grid);
		setSize(600,100);
		setTitle(title);
		setBackground(Color.lightGray);
		setMenuBar(new ReportMenuBar(this));
		parentFrame = parent;
		competitionName = competition;
		fileName = file;
		categoryCount = CompetitionReader.countEntries(competition, categoryCount, file);
		String [] Kategorie = new String[categoryCount];
		Kategorie = CompetitionReader.readEntries(competition, Kategorie, file);
		categoryChoice.add("");
		TreeSet<String> sorted = new TreeSet<String>();
		for(int i=0;i<Kategorie.length;i++){
			sorted.add(Kategorie[i]);
		}
		Iterator<String> it = sorted.iterator();
		while(it.hasNext()){
			categoryChoice.add(it.next());	
		}
		categoryChoice.addItemListener(this);
		deleteButton.addActionListener(this);
		add(categoryChoice);
		add(deleteButton);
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
	public void itemStateChanged(ItemEvent event){
		// This frame listens only on categoryChoice, so the event source is that same Choice.
		categoryChoice = (Choice)event.getItemSelectable();
		selectedCategory = categoryChoice.getSelectedItem();
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		// The choice is read again at click time, so the action uses the current selection even if
		// no item event came first.
		selectedCategory = categoryChoice.getSelectedItem();
		Object source = event.getSource();
		String cmd = event.getActionCommand();
		// Any action whose command equals the translated close text closes the window, whichever
		// source sent it.
		if (cmd.equals(Translator.translate("system.close"))){
			setVisible(false);
			dispose();
		}
		if (source.equals(openButton)){
			if(selectedCategory.equals("")){new MessageDialog(Translator.translate("error.no.data.select"));}
			else{
				// The edit frame gets the same competition, parent and file name, so its changes
				// go to the same file.
				new CategoryEditFrame(competitionName, parentFrame, selectedCategory, fileName);
				setVisible(false);
				dispose();
			}
		}
		if(source.equals(deleteButton)){
			if(!selectedCategory.equals("")){
			// The count and entries are read from the file again at delete time, so lines written
			// since the window opened are included.
			categoryCount = CompetitionReader.countEntries(competitionName, categoryCount, fileName);
			String [] Kategorie = new String[categoryCount];
			Kategorie = CompetitionReader.readEntries(competitionName, Kategorie, fileName);
			// move the last entry into the slot of the removed one; the last slot is then left out when writing
			for(int i=0;i<categoryCount;i++){
				if(selectedCategory.equals(Kategorie [i])){
					// Example: for [A, B, C], deleting A gives [C, B, C] and the first two, C and
					// B, are written. Deleting C, the last one, gives [A, B, A], and A and B are
					// written.
					if(i != (categoryCount-1)){
						Kategorie [i] = Kategorie [categoryCount-1];
					}
					else{
						Kategorie [i] = Kategorie [0];
					}
				}
			}	
			
			try {
				// FileWriter replaces the file's previous contents. The path is relative to the
				// working directory.
				FileWriter writer = new FileWriter("Wettkampf/"+competitionName+"/"+fileName+".txt");
				// categoryCount-1 entries are written, one fewer than were read; each entry is
				// followed by a line separator.
				for(int i=0;i<categoryCount-1;i++){
					String category = Kategorie[i];
					writer.write(category);
					writer.write(System.getProperty("line.separator"));
				}
				writer.close();
				parentFrame.repaint();
				// The blank item is selected before the entry is removed from the list, so the
				// choice rests on "no choice" afterwards.
				categoryChoice.select(0);
				categoryChoice.remove(selectedCategory);
			}
			catch(IOException ioe) {ioe.printStackTrace();}
			
			}
			else{
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}
	}
}
