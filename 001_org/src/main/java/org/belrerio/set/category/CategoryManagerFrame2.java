/*
 * Swing window for creating, renaming and deleting one official category. A constructor builds the
 * form through buildUi, then either loads an existing category by its number or prefills the name
 * for a new one. Button presses reach actionPerformed as numeric action commands, which dispatches
 * to updateCategory, saveNewCategory or the deletion guard. The category and categoryNumber fields
 * hold the loaded record and its key between those calls, and the read-only number field carries
 * the id to updates and deletes.
 */
package org.belrerio.set.category;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.DatabaseMetaData;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.db.category.DeletionGuard;
import org.belrerio.set.db.category.OfficialCategoryDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EntryType;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.ConfirmDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.validation.OfficialCategoryValidator;

/**
 * Acts as its own ActionListener, so every button shares one handler that tells them apart by
 * their action command strings.
 */
public class CategoryManagerFrame2 extends JFrame implements ActionListener {
	
	private static final long serialVersionUID = -7689756784402427247L;
	/**
	 * Record shown in the form, set by loadCategory or saveNewCategory; it falls back to an empty
	 * EntryType when the lookup throws.
	 */
	private EntryType category;
	/**
	 * Key given to the first constructor as text, where an empty string means a new category;
	 * updateCategory parses it to count usages.
	 */
	private String categoryNumber;
	JButton newButton, updateButton, deleteButton, saveButton, closeButton;
	boolean changed;
	JLabel nameLabel,numberLabel;
	JTextField nameField,numberField;
	DatabaseMetaData metaData;
	
	/**
	 * Opens the editor for the category numbered knr, or a blank form when knr is empty; knr must
	 * not be null, since equals is called on it.
	 */
	public CategoryManagerFrame2(String knr) {
		
	   MacOsUtils.bindCloseWindowShortcut(this);
		this.setTitle(Translator.translate("maindata.cat.manager")+" "+Translator.translate("statitistic.officials"));
		Dimension ScreenSize = ScreenUtils.getScreenSize2();
		// Centers a 600 by 150 window: on a 1920 by 1080 screen the corner lands at (660, 465).
		this.setBounds((ScreenSize.width-600)/2,(ScreenSize.height-150)/2,600,150);
		this.setLayout(new BorderLayout());
		this.setBackground(Color.lightGray);
		
		Image icon = this.getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mediaTracker = new MediaTracker(this);
		this.categoryNumber = knr;
		mediaTracker.addImage(icon, 0);
		try {
		     // Blocks until the icon has loaded so setIconImage gets a complete image; an
		     // interrupt just ends the wait.
		     mediaTracker.waitForAll();
		}
		catch (InterruptedException ex) {}
		this.setIconImage(icon);
		
		buildUi();
		
		this.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent w) {
				setVisible(false);
				dispose();
				// Closing the frame here also releases shared resources through ResourceManager2.
				ResourceManager2.getInstance().closeAll();
			} 
		});
			
		this.setVisible(true);
		// showCategory reads the category field, so loadCategory has to run before it.
		if(!categoryNumber.equals("")){
			loadCategory(categoryNumber);
			try {
				showCategory(categoryNumber);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			// With no number there is nothing to update or delete, so only save stays usable,
			// which clearFields enables.
			clearFields();
			updateButton.setEnabled(false);
			deleteButton.setEnabled(false);
		}
	}
	
	/**
	 * Opens a blank form with the name prefilled from ec's description; categoryNumber is not set
	 * by this constructor.
	 */
	public CategoryManagerFrame2(EntryType ec) {
		
	   MacOsUtils.bindCloseWindowShortcut(this);
		this.setTitle(Translator.translate("maindata.cat.manager")+" "+Translator.translate("statitistic.officials"));
		Dimension ScreenSize = ScreenUtils.getScreenSize2();
		this.setBounds((ScreenSize.width-600)/2,(ScreenSize.height-150)/2,600,150);
		this.setLayout(new BorderLayout());
		this.setBackground(Color.lightGray);
		
		Image icon = this.getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mediaTracker = new MediaTracker(this);
		mediaTracker.addImage(icon, 0);
		try {
		     mediaTracker.waitForAll();
		}
		catch (InterruptedException ex) {}
		this.setIconImage(icon);
		
		buildUi();
		
		this.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent w) {
				setVisible(false);
				// Unlike the first constructor, closing by the frame here does not call closeAll,
				// though closeWindow from the buttons still does.
				dispose();
			} 
		});
			
		this.setVisible(true);

			clearFields();
			updateButton.setEnabled(false);
			deleteButton.setEnabled(false);
			numberField.setText("");
			nameField.setText(ec.getDescription());
	}
	
	private void closeWindow() {
		this.setVisible(false);
		this.dispose();
		ResourceManager2.getInstance().closeAll();
	}
	
	private void buildUi(){
		newButton = new JButton(Translator.translate("maindata.new"));
		newButton.addActionListener(this);
		// These numbers are what actionPerformed switches on, so a new button needs a matching
		// case there.
		newButton.setActionCommand("4");
		updateButton = new JButton(Translator.translate("maindata.update"));
		updateButton.addActionListener(this);
		updateButton.setActionCommand("5");
		deleteButton = new JButton(Translator.translate("maindata.delete"));
		deleteButton.addActionListener(this);
		deleteButton.setActionCommand("6");
		deleteButton.setEnabled(true);
		saveButton = new JButton(Translator.translate("maindata.save"));
		saveButton.addActionListener(this);
		saveButton.setActionCommand("7");
		// Save starts disabled and is enabled by clearFields, which both blank-form paths call.
		saveButton.setEnabled(false);
		closeButton = new JButton(Translator.translate("system.close2"));
		closeButton.addActionListener(this);
		closeButton.setActionCommand("8");
		
		numberLabel = new JLabel(Translator.translate("maindata.number"));
		nameLabel = new JLabel(Translator.translate("general.name")+"*");
		numberField = new JTextField(30);
		nameField = new JTextField(30);
		// The number is only displayed; new categories are inserted without an id.
		numberField.setEnabled(false);
		numberField.setBackground(Color.lightGray);
		JPanel CenterPanel = new JPanel();
		CenterPanel.setLayout(new GridLayout(2,2));
		CenterPanel.add(numberLabel);
		CenterPanel.add(numberField);
		CenterPanel.add(nameLabel);
		CenterPanel.add(nameField);
		this.add(CenterPanel,BorderLayout.CENTER);
		JPanel SouthPanel = new JPanel();
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(updateButton);
		buttonPanel.add(saveButton);
		buttonPanel.add(deleteButton);
		SouthPanel.add(buttonPanel);
		this.add(SouthPanel,BorderLayout.SOUTH);
		this.add(new JPanel(),BorderLayout.WEST);
		this.add(new JPanel(),BorderLayout.EAST);
	}

	private void showCategory(String knr){
			try {			
				// Any exception here is printed and leaves the fields unchanged.
				numberField.setText(""+category.getId());
				nameField.setText(category.getDescription());
			} catch (Exception ex){
				ex.printStackTrace();
			}
	}

	private void loadCategory(String knr) {
		try {
			// A non-numeric knr makes parseInt throw, and the catch leaves an empty EntryType so
			// showCategory still has an object to read.
			category = OfficialCategoryDao.findOfficialCategory(Integer.parseInt(knr));
		} catch (Exception ex) {
			ex.printStackTrace();
			category = new EntryType();
		}
	}
	
	private void clearFields() {
		numberField.setText("");
		nameField.setText("");
		saveButton.setEnabled(true);
	}
	
	private void updateCategory(){
		try {
			// Only a false result from checkSqlQuotedText on the trimmed name, with limit 250,
			// lets the update go on; otherwise nothing happens.
			if (!InputValidator.checkSqlQuotedText(nameField.getText().trim(), 250)) {
				// The duplicate check gets the current id from the number field along with the
				// name.
				if (!OfficialCategoryValidator.isOfficialCategoryNameFreeForId(nameField.getText().trim(), Integer.parseInt(numberField.getText().trim()))) {
					new MessageDialog(Translator.translate("error.cat.duplicate"));
				} else {
					// A rename is written only while countOfficialCategoryUsage reports zero uses;
					// any other count shows the no-change message and keeps the window open.
					if (OfficialCategoryValidator.countOfficialCategoryUsage(Integer.parseInt(categoryNumber)) == 0) {
						EntryType catnew = new EntryType();
						catnew.setId(Integer.parseInt(numberField.getText().trim()));
						catnew.setDescription(nameField.getText().trim());
						OfficialCategoryDao.updateOfficialCategoryName(catnew);
						closeWindow();
					} else {
						new MessageDialog(
							Translator.translate("maindata.cat.nochange.1")+
							Translator.translate("maindata.cat.nochange.2")
						);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private void saveNewCategory() {
		if(!InputValidator.checkSqlQuotedText(nameField.getText().trim(), 250)) {
			String name = nameField.getText().trim();
			// Set when the name is found taken; if that check throws, it stays false and the
			// insert still runs.
			boolean vorhanden = false;
			try {
				if(!OfficialCategoryValidator.isOfficialCategoryNameFree(name)){
					vorhanden = true;
					new MessageDialog(Translator.translate("error.cat.duplicate"));
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
	
			if(!vorhanden){
				category = new EntryType();
				category.setDescription(nameField.getText().trim());
				// The new record carries only the description, so the link step below looks the
				// category up again by name to get a full record.
				OfficialCategoryDao.insertOfficialCategory(category);
				updateButton.setEnabled(true);
				try {
					// Answer 0 also inserts a link for the category; either answer then closes the
					// window, while an exception shows a save error and leaves it open.
					if (ConfirmDialog.confirm(Translator.translate("category_new_question_veranstaltungcat"), Translator.translate("general.attention"), this) == 0) {
						EntryType cat = OfficialCategoryDao.findOfficialCategoryByName(nameField.getText().trim());
						OfficialCategoryDao.insertOfficialCategoryLink(cat);		
					}
					closeWindow();
				} catch (Exception sqle) {
					new MessageDialog(Translator.translate("error.save.data"));
					sqle.printStackTrace();
				}
			}	
		}
	}
	
	public void actionPerformed(ActionEvent e){
		try {
			// A non-numeric command throws here and is caught below, so the click does nothing.
			int butIndex = Integer.valueOf(e.getActionCommand()).intValue();

			String knr;

			switch (butIndex) {
				case 4:
					clearFields();
					updateButton.setEnabled(false);
					deleteButton.setEnabled(false);
					break;
				case 5:
					if (nameField.getText().trim().equals("") || nameField.getText().trim().equals("")) {
						new MessageDialog(Translator.translate("error.no.update"));
					} else {
						updateCategory();
					}
					break;
				case 6:
					knr = numberField.getText().trim();
					// The guard receives the number as text and decides whether to delete; the
					// window closes only when it returns true.
					if (DeletionGuard.deleteOfficialCategory(knr)) {
						closeWindow();
					}
					break;
				case 7:
					saveNewCategory();
					break;
				// Command 10 re-enables update and delete.
				case 10:
					updateButton.setEnabled(true);
					deleteButton.setEnabled(true);
					break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
