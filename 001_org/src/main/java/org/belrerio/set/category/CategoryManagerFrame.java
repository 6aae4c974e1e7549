/*
 * A Swing window that shows, creates, updates and deletes one category record. The String
 * constructor either loads an existing category and copies it into the form, or opens an empty
 * form when the number is empty. The CategoryInfo constructor opens a new-entry form filled from
 * the given category. Every button sends a numeric action command to this frame, and
 * actionPerformed dispatches on it. Save validates the input, inserts the record and can link it
 * to the event. Update validates the input, then writes every change when the category is unused,
 * and otherwise writes only the external ID.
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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.DeletionGuard;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.ConfirmDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;
import org.belrerio.set.validation.CategoryValidator;
import org.belrerio.set.validation.InputValidator;

public class CategoryManagerFrame extends JFrame implements ActionListener{
	private static final long serialVersionUID = -7689756784402427247L;



	/**
	 * Record read by fillFields after loadCategory sets it; saveNewCategory replaces it with the
	 * newly built record before inserting.
	 */
	private CategoryInfo category;
	
	
	
	/**
	 * Assigned only by the String constructor. An empty string selects new-entry mode, and
	 * updateCategory parses it to count usage and reload the stored record.
	 */
	private String categoryNumber;
	
	JButton  firstButton,previousButton,nextButton,lastButton,newButton,updateButton,deleteButton,saveButton;
	JButton  closeButton,searchActiveButton,searchInactiveButton,searchButton;
	
	boolean editing;
	
	JLabel   nameLabel,ageFromLabel,ageToLabel,numberLabel;
	JTextField    nameField,ageFromField,ageToField,idField,extIdField;
	JComboBox sexBox;
	JCheckBox teamCheckBox;
	
	DatabaseMetaData metaData;
	
	
	/**
	 *  Konstruktor: laedt die Kategorie mit der angegebenen Nummer,
	 *  bei leerer Nummer wird eine neue Kategorie erfasst
	 */
	public CategoryManagerFrame(String number) {
		MacOsUtils.bindCloseWindowShortcut(this);
		setTitle(Translator.translate("maindata.cat.manager"));
        Dimension screenSize = ScreenUtils.getScreenSize2();
        // Centers a 600x300 window; on a 1920x1080 screen x=(1920-600)/2=660 and
        // y=(1080-300)/2=390.
        setBounds((screenSize.width - 600) / 2, (screenSize.height - 300) / 2, 600,300);
        setLayout(new BorderLayout());
        setBackground(Color.lightGray);
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));   
		MediaTracker mt = new MediaTracker(this);
		categoryNumber = number;
		
		// The MediaTracker blocks until the icon image has loaded, so setIconImage gets complete
		// pixels; an interruption is swallowed and the icon is set anyway.
		mt.addImage(img, 0);		
		try {
			mt.waitForAll();
		}
		catch (InterruptedException e1) {
		}
		setIconImage(img);
		// initComponents must run before disableButtons and before any field access, because every
		// button and field is null until it runs.
		initComponents();
		disableButtons();
		
        // Closing hides and disposes the frame, then asks ResourceManager2 to close all its
        // resources, the same steps as closeWindow.
        addWindowListener (new WindowAdapter() {
	    	public void windowClosing (WindowEvent event)
	    	{
	    		
				setVisible(false);
				dispose();
				ResourceManager2 manager=ResourceManager2.getInstance();
				manager.closeAll();
	    	}
	    } 
		);
        this.setVisible(true); 
        // The number must not be null, because equals is called on it; any non-empty value is
        // treated as an existing category number.
        if(!categoryNumber.equals("")) {
              	// loadCategory must come first because fillFields reads the category field; if
              	// loading fails, fillFields copies a blank CategoryInfo.
              	this.loadCategory(categoryNumber);
             	
             	try{
    	             this.fillFields(categoryNumber);
    	             
             	}
             	catch (Exception e1){e1.printStackTrace();}
        }
        else {
        	// New-entry mode: clearFields enables save, and update and delete are disabled because
        	// there is no stored record yet.
        	clearFields();
        	this.updateButton.setEnabled(false);
        	this.ageFromField.setEnabled(true);
        	this.ageToField.setEnabled(true);
        	this.deleteButton.setEnabled(false);
        }
        // With SPORT_ID_CSENCINOFILIA selected and the database mode "online", the window is
        // closed right after it has been shown and filled.
        if(MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_CSENCINOFILIA && MainFrame.getInstance().getDbMode().equals("online")) {
			closeWindow();
		}
	}

	/**
	 *  Konstruktor: neue Kategorie, vorbelegt mit den Daten der uebergebenen Kategorie
	 */
	public CategoryManagerFrame(CategoryInfo cat) {
		MacOsUtils.bindCloseWindowShortcut(this);
		setTitle(Translator.translate("maindata.cat.manager"));
        Dimension screenSize = ScreenUtils.getScreenSize2();
        setBounds((screenSize.width - 600) / 2, (screenSize.height - 300) / 2, 600,300);
        setLayout(new BorderLayout());
        setBackground(Color.lightGray);
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));   
		MediaTracker mt = new MediaTracker(this);
		
		mt.addImage(img, 0);		
		try {
			mt.waitForAll();
		}
		catch (InterruptedException e1) {
		}
		setIconImage(img);
		initComponents();
		disableButtons();
		
        // Unlike closeWindow and the other constructor's listener, this listener only hides and
        // disposes the frame, without calling ResourceManager2.closeAll.
        addWindowListener (new WindowAdapter() {
	    	public void windowClosing (WindowEvent event)
	    	{
	    		
				setVisible(false);
				dispose();
				
	    	}
	    } 
		);
        this.setVisible(true); 
        clearFields();
    	this.updateButton.setEnabled(false);
    	this.ageFromField.setEnabled(true);
    	this.ageToField.setEnabled(true);
    	this.deleteButton.setEnabled(false);
    	// The number stays empty so the copy is saved as a new record. Team "t" ticks the box.
    	// Gender "m" selects index 1, "f" index 2 and "" index 0; any other value keeps index 0
    	// from clearFields.
    	this.idField.setText("");
        this.nameField.setText(cat.getCategoryName());
        this.ageFromField.setText(""+cat.getAgeFrom());
        this.ageToField.setText(""+cat.getAgeTo());
        if(cat.getTeam().equals("t"))this.teamCheckBox.setSelected(true);
        else this.teamCheckBox.setSelected(false);
        if(cat.getGender().equals("m"))this.sexBox.setSelectedIndex(1);
        if(cat.getGender().equals("f"))this.sexBox.setSelectedIndex(2);
        if(cat.getGender().equals(""))this.sexBox.setSelectedIndex(0);
        this.extIdField.setText(cat.getExternalId());
		
        if(MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_CSENCINOFILIA && MainFrame.getInstance().getDbMode().equals("online")) {
			closeWindow();
		}
	}
	
	/**
	 * Shared exit path for successful save, update or delete, and for the sport/online case in the
	 * constructors.
	 */
	private void closeWindow() {
		setVisible(false);
		dispose();
		ResourceManager2 manager=ResourceManager2.getInstance();
		manager.closeAll();
	}
	private void disableButtons(){
		this.firstButton.setEnabled(false);
		this.previousButton.setEnabled(false);
		this.nextButton.setEnabled(false);
		this.lastButton.setEnabled(false);
		this.searchActiveButton.setEnabled(false);
		this.searchInactiveButton.setEnabled(false);
		this.searchButton.setEnabled(false);
	}
	private void initComponents() {
		// Action commands: first 0, previous 1, next 2, last 3, new 4, update 5, delete 6, save 7,
		// close 8, active search 9, inactive search 10, search 11; actionPerformed parses them
		// with Integer.valueOf.
		firstButton   = new JButton("|<");firstButton.addActionListener(this);firstButton.setActionCommand("0");
        previousButton= new JButton("<" );previousButton.addActionListener(this);previousButton.setActionCommand("1");
        nextButton    = new JButton(">" );nextButton.addActionListener(this);nextButton.setActionCommand("2");
        lastButton    = new JButton(">|");lastButton.addActionListener(this);lastButton.setActionCommand("3");
        newButton     = new JButton(Translator.translate("maindata.new"));newButton.addActionListener(this);newButton.setActionCommand("4");
        searchActiveButton = new JButton(Translator.translate("maindata.search.active"));
        searchActiveButton.addActionListener(this);
        searchActiveButton.setActionCommand("9");
    	// The search button starts disabled, and updateCategory returns at once while it is
    	// enabled.
    	searchButton     = new JButton(Translator.translate("maindata.search"));searchButton.addActionListener(this);searchButton.setActionCommand("11");searchButton.setEnabled(false);
    	searchInactiveButton     = new JButton(Translator.translate("maindata.search.inactive"));searchInactiveButton.addActionListener(this);searchInactiveButton.setActionCommand("10");searchInactiveButton.setEnabled(false);
        updateButton  = new JButton(Translator.translate("maindata.update"));updateButton.addActionListener(this);updateButton.setActionCommand("5");
        deleteButton  = new JButton(Translator.translate("maindata.delete"));deleteButton.addActionListener(this);deleteButton.setActionCommand("6");deleteButton.setEnabled(true);
        saveButton    = new JButton(Translator.translate("maindata.save"));saveButton.addActionListener(this);saveButton.setActionCommand("7");saveButton.setEnabled(false);
        closeButton   = new JButton(Translator.translate("system.close2"));closeButton.addActionListener(this);closeButton.setActionCommand("8");
        
        //labels and fields
        numberLabel    = new JLabel(Translator.translate("maindata.number"));
        nameLabel      = new JLabel(Translator.translate("general.name")+"*");
        ageFromLabel   = new JLabel(Translator.translate("maindata.age.from")+"*");
        ageToLabel     = new JLabel(Translator.translate("maindata.age.to")+"*");
        JLabel lblGeschl = new JLabel(Translator.translate("maindata.sex"));
		// The item order is relied on elsewhere: index 0 means both sexes and maps to "", index 1
		// maps to "m" and index 2 maps to "f".
		sexBox = new JComboBox<>();
		sexBox.addItem(Translator.translate("general.male")+" + "+Translator.translate("general.female"));
		sexBox.addItem(Translator.translate("general.male"));
		sexBox.addItem(Translator.translate("general.female"));
		JLabel lblTeam = new JLabel(Translator.translate("maindata.team.cat"));
		teamCheckBox = new JCheckBox();
		
        idField  = new JTextField ( 30 );
        nameField  = new JTextField ( 30 );
        ageFromField  = new JTextField ( 3 );
        ageToField  = new JTextField ( 30 );
		extIdField = new JTextField(30);
        // Read-only. It holds the loaded record's number, which updateCategory parses and
        // deleteButton's handler passes to DeletionGuard.
        idField.setEnabled(false);
        idField.setBackground(Color.lightGray);
        
     // ---- Panels -----------------------------------------
        JPanel NorthPanel = new JPanel(); 
        NorthPanel.setLayout(new GridLayout(1,2));
        JPanel pn1 = new JPanel();
        JPanel pn2 = new JPanel();
        
        pn1.add(firstButton);
        pn1.add(previousButton);
        pn1.add(nextButton);
        pn1.add(lastButton);
        pn2.add(searchActiveButton);
        pn2.add(searchButton);
        pn2.add(searchInactiveButton);
        NorthPanel.add(pn1);
        NorthPanel.add(pn2);
        
        JPanel CenterPanel = new JPanel();
        // Seven rows of label/field pairs in two columns, one row for each category attribute.
        CenterPanel.setLayout(new GridLayout(7,2));

        CenterPanel.add(numberLabel);CenterPanel.add(idField);
        CenterPanel.add(nameLabel);  CenterPanel.add(nameField);
        CenterPanel.add(ageFromLabel);CenterPanel.add(ageFromField);
        CenterPanel.add(ageToLabel);CenterPanel.add(ageToField);
        CenterPanel.add(lblGeschl);CenterPanel.add(sexBox);
        CenterPanel.add(lblTeam);CenterPanel.add(teamCheckBox);
		CenterPanel.add(new JLabel("Ext. ID"));CenterPanel.add(this.extIdField);
        this.add(CenterPanel,BorderLayout.CENTER);
        
        JPanel SouthPanel = new JPanel();
        JPanel ps1 = new JPanel();
        ps1.add(this.updateButton);
        ps1.add(saveButton);
		ps1.add(this.deleteButton);
        SouthPanel.add(ps1);
        this.add(SouthPanel,BorderLayout.SOUTH);
        this.add(new JPanel(), BorderLayout.WEST);
    	this.add(new JPanel(), BorderLayout.EAST);
    	// In registration mode 1, a red notice with the same text as its tooltip fills the top
    	// area of the frame.
    	if(EventData.getInstance().getRegistrationMode()==1) {
    		JLabel lremodetext=new JLabel(Translator.translate("regmode.text"));
    		lremodetext.setToolTipText(Translator.translate("regmode.text"));
    		lremodetext.setOpaque(true);
    		lremodetext.setForeground(Color.RED);
    		this.add(lremodetext, BorderLayout.NORTH);
    	}

	}
	/**
	 * Copies the category field into the form, whatever number is passed. A null team or gender
	 * throws inside the try, and the rest of the form is left as it was.
	 */
	private void fillFields(String number) {
		
		try {
			idField.setText(""+category.getCategoryNumber());
		     nameField.setText(category.getCategoryName());
		     ageFromField.setText(""+category.getAgeFrom());
		     ageToField.setText(""+category.getAgeTo());
		     if(category.getTeam().equals("t"))this.teamCheckBox.setSelected(true);
		     else this.teamCheckBox.setSelected(false);
		     if(category.getGender().equals("m"))this.sexBox.setSelectedIndex(1);
		     if(category.getGender().equals("f"))this.sexBox.setSelectedIndex(2);
		     if(category.getGender().equals(""))this.sexBox.setSelectedIndex(0);
		     extIdField.setText(category.getExternalId());
			
			      
		}
		catch (Exception e){e.printStackTrace();}
	}
	
    
	
	/**
	 * A non-numeric number or a DAO failure is printed and replaced by an empty CategoryInfo, so
	 * the form then shows that object's defaults.
	 */
	private void loadCategory(String knr) {
		
		try{
			category = CategoryDao3.findByNumber(Integer.parseInt(knr));			
		}
		catch(Exception e){
			e.printStackTrace();
			category = new CategoryInfo();
		}
	}
	
    /**
     * Resets every input to empty, gender to index 0 (both sexes) and the team box to unticked,
     * and enables save for a new entry.
     */
    private void clearFields(){
    	idField.setText("");
        nameField.setText("");
        ageFromField.setText("");
        ageToField.setText("");
        teamCheckBox.setSelected(false);
        sexBox.setSelectedIndex(0);
        extIdField.setText("");
        saveButton.setEnabled(true);
    }
	

	private void updateCategory(){
		// While a search is active, an update is ignored.
		if(searchButton.isEnabled())
		{
			return;
		}
		try {
			
			String name= nameField.getText().trim();
			
			// A true result from the name check (flag true, limit 250) aborts the update; any
			// message comes from the validator.
			if(InputValidator.checkSqlQuotedTextReport(name,true,250))
			{
				return;
			}

			String altestring = ageFromField.getText().trim();
			// Both ages must pass checkInteger, because Integer.parseInt is later called on them
			// without its own error handling.
			if(!InputValidator.checkInteger(altestring)){
				
				return;
			}		
			
			String bis = ageToField.getText().trim();
			if(!InputValidator.checkInteger(bis)){

				return;
			}
			// The external ID gets the same kind of check with a limit of 100; a true result
			// aborts.
			if(InputValidator.checkQuotedTextSilentReport(extIdField.getText().trim(),true,100))
			{
				return;
			}
			// The name may repeat only on the category whose number is in idField; otherwise a
			// duplicate message is shown and nothing is written.
			if(!CategoryValidator.isCategoryNameFreeForNumber(nameField.getText().trim(),Integer.parseInt(idField.getText().trim())	))
			{
				new MessageDialog(Translator.translate("error.cat.duplicate"));
				return;
			}// End Alter Kategoriename
			else {// Anfang Alter Kategoriename nicht vorhanden
				
				// With zero usages, every form value is written and the window closes. A category
				// in use only receives the new external ID on its stored record, a message is
				// shown and the window stays open.
				int catUse=CategoryValidator.countCategoryUsage(Integer.parseInt(categoryNumber));
				if(catUse==0) {
					
					
					
					// The team flag is stored as "t" or "", and gender as "", "m" or "f", matching
					// the mapping used when loading.
					String team = "";
					if(teamCheckBox.isSelected()){
						team="t";
					}
					
					String geschlecht = "";
					if(sexBox.getSelectedIndex()==1){
						geschlecht="m";
					} 
					if(sexBox.getSelectedIndex()==2){
						geschlecht="f";
					} 
					CategoryInfo catnew = new CategoryInfo();
					catnew.setCategoryNumber( Integer.parseInt(idField.getText().trim()));
					catnew.setCategoryName(nameField.getText().trim());
					catnew.setAgeTo(Integer.parseInt(ageToField.getText().trim()));
					catnew.setAgeFrom(Integer.parseInt(ageFromField.getText().trim()));
					catnew.setGender(geschlecht);
					catnew.setTeam(team);
					catnew.setExternalId(extIdField.getText().trim());
					
					CategoryDao3.updateCategory(catnew);	
					
					closeWindow();
				}
				else {
					// The stored record is reloaded so that name, ages, gender and team stay as
					// they are in the database.
					CategoryInfo catnew = CategoryDao3.findByNumber( Integer.parseInt(categoryNumber));
					catnew.setExternalId(extIdField.getText().trim());
					CategoryDao3.updateCategory(catnew);
					new MessageDialog(Translator.translate("maindata.cat.nochange.1")+Translator.translate("maindata.cat.nochange.2"));
					
				}
			}// End Zweite Alter Kategoriename abfrage
		}
		catch(Exception e1){e1.printStackTrace();}
	}

	/**
	 * Runs the same input checks as updateCategory, then inserts a new record when the name is not
	 * taken.
	 */
	private void saveNewCategory(){
		
		String bis="";
		String altestring="";
		String name="";
		
		
		name= nameField.getText().trim();
		if(InputValidator.checkSqlQuotedTextReport(name,true,250))
		{
			return;
		}
		altestring = ageFromField.getText().trim();
		if(!InputValidator.checkInteger(altestring)){
			return;
		}		
		bis = this.ageToField.getText().trim();
		if(!InputValidator.checkInteger(bis)){
			return;
		}
		if(InputValidator.checkQuotedTextSilentReport(extIdField.getText().trim(),true,100))
		{
			return;			
		}
		
		String t = nameField.getText().trim();
		// Set only when the name is already taken. If isCategoryNameFree throws, the flag stays
		// false and the insert goes ahead.
		boolean vorhanden=false; // Kategoriename
	
		try{
			if(!CategoryValidator.isCategoryNameFree( t	))
			{
				vorhanden = true;
				new MessageDialog(Translator.translate("error.cat.duplicate"));
				
			}// End Alter Kategoriename
		}
		catch(Exception e1){e1.printStackTrace();}
		if (!vorhanden){
			
			
			
			String geschlecht = "";
			if(sexBox.getSelectedIndex()==1){
				geschlecht="m";
			} 
			if(sexBox.getSelectedIndex()==2){
				geschlecht="f";
			} 
			// The number is not set here. The team is set only when ticked, so an unticked box
			// leaves CategoryInfo's default value.
			category = new CategoryInfo();
			category.setCategoryName(nameField.getText().trim());
			category.setAgeTo(Integer.parseInt(this.ageToField.getText().trim()));
			category.setAgeFrom(Integer.parseInt(ageFromField.getText().trim()));
			category.setGender(geschlecht);
			if(teamCheckBox.isSelected()){
				category.setTeam("t");
			}
			category.setExternalId(extIdField.getText().trim());
			// insertCategory is outside any try here, so its exceptions reach actionPerformed's
			// catch, which only prints them, and the window stays open.
			CategoryDao3.insertCategory(category);
			updateButton.setEnabled(true);
			
				try {
					// After the insert, the user is asked whether to link the category to the
					// event. The record is looked up by name to get its assigned number and ages,
					// which are linked with 0.0F. Either answer closes the window; an error shows
					// a save message instead.
					if(ConfirmDialog.confirm(Translator.translate("category_new_question_veranstaltungcat"), Translator.translate("general.attention"), this) == JOptionPane.YES_OPTION){
						CategoryInfo cat = CategoryDao3.findByName(this.nameField.getText().trim());
						CategoryDao3.insertEventCategoryLink(cat.getCategoryNumber(), cat.getAgeFrom(), cat.getAgeTo(), 0.0F);
					}
					closeWindow();
				} catch (Exception sqle) {
					new MessageDialog(Translator.translate("error.save.data"));
					sqle.printStackTrace();
				}
			
		}
		
	}
		
	public void actionPerformed(ActionEvent e) {
		
		int butIndex = 0;
		try{
			// A non-numeric command throws NumberFormatException, which is caught below and
			// printed.
			butIndex= Integer.valueOf(e.getActionCommand()).intValue();
		    switch (butIndex){
		    // Switches the form to new-entry mode, the same way the String constructor does for an
		    // empty number.
		    case 4: // neue Kategorie
		    	this.clearFields();
		    	this.updateButton.setEnabled(false);
		    	this.ageFromField.setEnabled(true);
		    	this.ageToField.setEnabled(true);
		    	this.deleteButton.setEnabled(false);
		    	
		    	break;
		    case 5: // Kategoriedaten aktualisieren
		    	// The update runs only when the name and both ages are non-blank; otherwise an
		    	// error message is shown.
		    	if(!this.nameField.getText().trim().equals("")&&!this.nameField.getText().trim().equals("")&&!this.ageFromField.getText().trim().equals("")&&!this.ageToField.getText().trim().equals("") ) {
		    		this.updateCategory();
		    	} else {
		    		new MessageDialog(Translator.translate("error.no.update"));
		    	}
		    	
		    	break;
		    	
		    case 6: // Kategorie loeschen
		    {
					// DeletionGuard decides whether the category may be deleted; the window closes
					// only when it returns true.
					String num=this.idField.getText().trim();
					if (DeletionGuard.deleteCategory(num)) closeWindow();
				break;
				
			}

		    case 7: // Neue Kategorie speichern
		    	this.saveNewCategory();
		       
		    	break;
		    // Ends an inactive-category search by restoring the active-search button, update,
		    // delete and the editable fields.
		    case 10:
		    	searchActiveButton.setEnabled(true);
		    	searchInactiveButton.setEnabled(false);
		    	searchButton.setEnabled(false);
		    	updateButton.setEnabled(true);
		    	deleteButton.setEnabled(true);
		    	ageFromField.setEnabled(true);
		    	ageToField.setEnabled(true);
		    	sexBox.setEnabled(true);
		      break;
		    // Commands 0 to 3, 8, 9 and 11 fall through to here and do nothing.
		    default:
		    	break;
		    }
		} catch (Exception e2){e2.printStackTrace();}
		
	}

}
