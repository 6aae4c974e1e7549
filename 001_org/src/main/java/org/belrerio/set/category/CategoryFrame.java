/*
 * Shows a small Swing form for viewing, editing, creating and deleting one coach category, made of
 * a numeric id and a name. A constructor builds the widgets through buildUi and shows the window.
 * It then either loads an existing record by number into the fields or leaves a blank form for a
 * new entry. Button clicks arrive in actionPerformed as numeric action commands and are routed to
 * saveUpdate, insertCategory or DeletionGuard, each of which closes the window through close after
 * a successful write. The category and categoryNumber fields carry the loaded record between
 * loading and the update checks.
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
import org.belrerio.set.db.category.CoachCategoryQueries;
import org.belrerio.set.db.category.DeletionGuard;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EntryType;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.ConfirmDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;
import org.belrerio.set.validation.CoachCategoryValidator;
import org.belrerio.set.validation.InputValidator;

public class CategoryFrame extends JFrame implements ActionListener{

	private static final long serialVersionUID = -7689756784402427247L;

	/**
	 * Record set by loadCategory or built by insertCategory; it is null until one of them runs, so
	 * loadFields depends on loadCategory having run first.
	 */
	private EntryType category;
	/**
	 * Number passed to the first constructor, which saveUpdate parses to count usages, so it must
	 * hold an integer by then; the second constructor leaves it unset.
	 */
	private String categoryNumber;

	//    -------------------------------------------------------------------------------------------------Gui-Elemente

	JButton newButton;
	JButton updateButton;
	JButton deleteButton;
	JButton saveButton;
	JButton closeButton;
	
	boolean changed;

	JLabel nameLabel;

	JLabel numberLabel;
	JTextField nameField;
	JTextField numberField;

	DatabaseMetaData metaData;

	//    *********************************      Konstruktoren      ***************************************************

	/**
	 * Konstruktor fuer eine bestehende Kategorie, die geaendert werden soll;
	 * bei leerer Nummer wird ein leeres Formular fuer eine neue Kategorie angezeigt
	 *
	 * @param number
	 */
	public CategoryFrame(String number){
		MacOsUtils.bindCloseWindowShortcut(this);
		this.setTitle(Translator.translate("maindata.cat.manager")+" "+Translator.translate("statitistic.coaches"));
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres a 600 by 150 window; on a 1920 by 1080 screen the origin is ((1920-600)/2,
		// (1080-150)/2) = (660, 465).
		this.setBounds((screenSize.width-600)/2,(screenSize.height-150)/2,600,150);
		this.setLayout(new BorderLayout());
		this.setBackground(Color.lightGray);
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		categoryNumber = number;
		mt.addImage(img,0);
		try{
			// Blocks until the icon image has loaded so setIconImage gets a complete image; an
			// interrupt is swallowed and the image is used as it stands.
			mt.waitForAll();
		}catch(InterruptedException e){};
		this.setIconImage(img);
		// The widgets must exist before the listener and the branches below touch updateButton,
		// deleteButton and the fields.
		buildUi();
		addWindowListener(new WindowAdapter(){
			@Override
			public void windowClosing(WindowEvent event){
				setVisible(false);
				dispose();
				// Besides disposing the frame, asks the shared ResourceManager2 instance to close
				// everything it holds.
				ResourceManager2.getInstance().closeAll();
			}
		});
		this.setVisible(true);
		// An empty number means a new entry, and a null number would throw here. Any other text is
		// parsed as an integer in loadCategory, and if parsing or the query fails there, the
		// fields are filled from an empty EntryType.
		if(!categoryNumber.equals("")){
			loadCategory(categoryNumber);
			try{
				loadFields(categoryNumber);
			}catch(Exception e){
				e.printStackTrace();
			}
		}else{
			clearFields();
			// With nothing loaded there is no record to update or delete; clearFields has already
			// enabled saveButton for an insert.
			updateButton.setEnabled(false);
			deleteButton.setEnabled(false);
		}
	}

	/**
	 * Konstruktor fuer eine neue Kategorie, deren Name aus der gegebenen Kategorie uebernommen wird
	 *
	 * @param cat
	 */
	public CategoryFrame(EntryType cat){
		MacOsUtils.bindCloseWindowShortcut(this);
		this.setTitle(Translator.translate("maindata.cat.manager")+" "+Translator.translate("statitistic.coaches"));
		Dimension screenSize = ScreenUtils.getScreenSize2();
		this.setBounds((screenSize.width-600)/2,(screenSize.height-150)/2,600,150);
		this.setLayout(new BorderLayout());
		this.setBackground(Color.lightGray);
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img,0);
		try{
			mt.waitForAll();
		}catch(InterruptedException e){};
		this.setIconImage(img);
		buildUi();
		// Unlike the other constructor and close, closing the window here only disposes it and
		// does not call ResourceManager2.closeAll.
		addWindowListener(new WindowAdapter(){
			@Override
			public void windowClosing(WindowEvent event){
				setVisible(false);
				dispose();
			}
		});
		this.setVisible(true);
			clearFields();
			updateButton.setEnabled(false);
			deleteButton.setEnabled(false);
			// The number stays empty, so the copied name can only be stored as a new entry through
			// insertCategory, not as an update of the given category.
			numberField.setText("");
			nameField.setText(cat.getDescription());
	}

	/**
	 * Shared exit after a successful save, update or delete: it hides and disposes the frame and
	 * closes what ResourceManager2 holds.
	 */
	private void close(){
		setVisible(false);
		dispose();
		ResourceManager2.getInstance().closeAll();
	}

	/**
	 * erzeugt die Elemete der graphischen Oberflaeche
	 */
	private void buildUi() {
		newButton = new JButton(Translator.translate("maindata.new"));
		newButton.addActionListener(this);
		// Action commands are numeric strings because actionPerformed parses them with
		// Integer.valueOf and switches on the number; a non-numeric command would throw there and
		// only be printed.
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
		saveButton.setEnabled(false);
		closeButton = new JButton(Translator.translate("system.close2"));
		closeButton.addActionListener(this);
		closeButton.setActionCommand("8");
		numberLabel = new JLabel(Translator.translate("maindata.number"));
		nameLabel = new JLabel(Translator.translate("general.name")+"*");

		numberField = new JTextField(30);
		nameField = new JTextField(30);
			// The number is read-only and is filled only from a loaded record's id.
			numberField.setEnabled(false);
		numberField.setBackground(Color.lightGray);
		JPanel CenterPanel = new JPanel();
		// Two-by-two grid: the number label and field form the first row, the name label and field
		// the second.
		CenterPanel.setLayout(new GridLayout(2,2));
		CenterPanel.add(numberLabel);
		CenterPanel.add(numberField);
		CenterPanel.add(nameLabel);
		CenterPanel.add(nameField);
		add(CenterPanel,"Center");

		JPanel SouthPanel = new JPanel();
		JPanel ps1 = new JPanel();
		ps1.add(updateButton);
		ps1.add(saveButton);
		ps1.add(deleteButton);

		SouthPanel.add(ps1);
		add(SouthPanel,"South");

		add(new JPanel(),"West");
		add(new JPanel(),"East");
	}

	/**
	 * Felder mit den Daten der geladenen Kategorie belegen
	 *
	 * @param number
	 */
	private void loadFields(String number){
		try{
			// Copies id and description from category; if loadCategory has not run, category is
			// null and the exception is printed, leaving the fields as they were.
			numberField.setText(""+category.getId());
			nameField.setText(category.getDescription());
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Kategorie mit der gegebenen Nummer auslesen
	 *
	 * @param knr
	 */
	private void loadCategory(String knr) {
		try{
			// Integer.parseInt throws NumberFormatException on non-numeric text, and the catch
			// below then substitutes an empty EntryType.
			category = CoachCategoryQueries.loadCoachCategory(Integer.parseInt(knr));
		}catch (Exception e) {
			e.printStackTrace();
			category = new EntryType();
		}
	}

	/**
	 * alle Felder loeschen
	 */
	private void clearFields(){
		numberField.setText("");
		nameField.setText("");
		// Clearing prepares the form for an insert, so the save button becomes available.
		saveButton.setEnabled(true);
	}

	/**
	 * die neuen Daten in der Datenbank sichern
	 */
	private void saveUpdate(){
		try{
			// A true result from InputValidator.checkSqlQuotedText, called with the trimmed name
			// and 250, aborts the update.
			if(InputValidator.checkSqlQuotedText(nameField.getText().trim(), 250)){
				return;
			}
			// The name may belong to the record whose id is in numberField but not to another id;
			// an empty numberField makes parseInt throw, and the outer catch only prints it,
			// without a dialog.
			if (!CoachCategoryValidator.isCoachCategoryNameFreeForId(nameField.getText().trim(),Integer.parseInt(numberField.getText().trim()))) {
				new MessageDialog(Translator.translate("error.cat.duplicate"));
				return;
			}
			// The update goes ahead only when countCoachCategoryUsage for categoryNumber returns
			// 0; any other count shows the two-part no-change message and leaves the record
			// untouched.
			if(CoachCategoryValidator.countCoachCategoryUsage(Integer.parseInt(categoryNumber))==0){
				// A fresh EntryType carries the id from numberField and the trimmed name to
				// updateCoachCategory.
				EntryType catnew = new EntryType();
				catnew.setId(Integer.parseInt(numberField.getText().trim()));
				catnew.setDescription(nameField.getText().trim());
				CoachCategoryQueries.updateCoachCategory(catnew);
				close();                
			}else{
				new MessageDialog(Translator.translate("maindata.cat.nochange.1")+Translator.translate("maindata.cat.nochange.2"));
			}
		}catch(Exception e){e.printStackTrace();}
	}

	/**
	 * neuen Eintrag in der Datenbank anlegen
	 */
	private void insertCategory() {
		if(InputValidator.checkSqlQuotedText(nameField.getText().trim(), 250)){
			return;
		}
		String name = nameField.getText().trim();
		// Set when the name is already taken; if isCoachCategoryNameFree throws, the exception is
		// only printed and the flag stays false, so the insert still runs.
		boolean vorhanden = false;
		try {
			if(!CoachCategoryValidator.isCoachCategoryNameFree(name)){
				vorhanden = true;
				new MessageDialog(Translator.translate("error.cat.duplicate"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(!vorhanden){
			category = new EntryType();
			category.setDescription(nameField.getText().trim());
			CoachCategoryQueries.insertCoachCategory(category);
			updateButton.setEnabled(true);
			try {
				// Only when ConfirmDialog.confirm returns 0 is the just-inserted category read
				// back by its trimmed name and passed to insertVeranstaltungCategory.
				if(ConfirmDialog.confirm(Translator.translate("category_new_question_veranstaltungcat"),Translator.translate("general.attention"),this)==0){
					EntryType cat = CoachCategoryQueries.findCoachCategoryByName(this.nameField.getText().trim());
					CoachCategoryQueries.insertVeranstaltungCategory(cat);
				}
				// The window closes after the insert whatever the answer; an exception in the
				// lookup or the second insert shows the save error instead and keeps the window
				// open.
				close();
			} catch (Exception sqle) {
				new MessageDialog(Translator.translate("error.save.data"));
				sqle.printStackTrace();
			}
		}
	}

	//    ********************************     ActionListener     *****************************************************

	@Override
	public void actionPerformed(ActionEvent e) {
		try{
			// Example: clicking updateButton delivers command "5", which is parsed to 5 and routed
			// to saveUpdate once the name is found non-empty.
			int butIndex = Integer.valueOf(e.getActionCommand()).intValue();
			switch (butIndex) {
				case 4:
					clearFields();
					updateButton.setEnabled(false);
					deleteButton.setEnabled(false);
					break;

				case 5:
					if(nameField.getText().trim().equals("")||nameField.getText().trim().equals("")){
						new MessageDialog(Translator.translate("error.no.update"));
					}else{
						saveUpdate();
					}
					break;

				case 7:
					insertCategory();
					break;

				// Command 10 re-enables both update and delete.
				case 10:
					updateButton.setEnabled(true);
					deleteButton.setEnabled(true);
					break;

				case 6:
					String num = numberField.getText().trim();
					// DeletionGuard.deleteCoachCategory receives the trimmed id text from
					// numberField; the window closes only when it returns true.
					if(DeletionGuard.deleteCoachCategory(num)){
						close();
					}
			}
		}catch (Exception e2){
			e2.printStackTrace();
		}
	}
}
