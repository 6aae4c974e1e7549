/*
 * Shows one regional federation record (a NationInfo) in a small window where it can be viewed,
 * edited, created or deleted. The constructor builds the buttons and form and locks navigation and
 * search, then shows the frame. It then either loads the record for the given number and copies it
 * into the fields, or clears the fields when the number is empty. Button presses reach
 * actionPerformed as numeric action commands and go to updateClub, saveNewClub or DeletionGuard,
 * and each successful write closes the window through closeWindow. The class also implements
 * SetView and passes itself to a ReportLauncher; showTitle writes the text it receives into the
 * nation-number field.
 */
package org.belrerio.set.category;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionListener;
import java.sql.DatabaseMetaData;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.DeletionGuard;
import org.belrerio.set.db.category.RegionQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.NationInfo;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;
import org.belrerio.set.validation.InputValidator;

/**
 * Verein- bzw. Verbandsverwaltung.
 */
public class ClubEditor extends JFrame implements ActionListener, SetView
{
	private static final long serialVersionUID = 4556402048447807864L;
	
	JLabel numberLabel 		= new JLabel(Translator.translate("maindata.number"));
	JLabel landesverbandLabel 	= new JLabel(Translator.translate("general.landesverband")+":*");
	JLabel nationLabel 		= new JLabel(Translator.translate("maindata.nation.short")+"*");
	JLabel clubNationNumberLabel 		= new JLabel(Translator.translate("maindata.club.nation.number")+"*");
	/**
	 * Created in createButtons, like every other button, so nothing may touch the buttons before
	 * the constructor calls createButtons.
	 */
	JButton clubNationSearchButton;
	
	JTextField numberField 			= new JTextField();
	JTextField landesverbandField 	= new JTextField();
	JTextField nationField 	        = new JTextField();
	/**
	 * Disabled for typing; it is filled by fillFields, cleared by clearFields or set through
	 * showTitle, and its text must parse as an int when saving.
	 */
	JTextField clubNationField    	= new JTextField();
	
	/**
	 * An empty string selects the new-entry path in the constructor; it must not be null, because
	 * the constructor calls equals on it.
	 */
	private String clubNumber;
	private SetView dataHelper;
	/**
	 * Set by loadClub, or replaced with an empty NationInfo if loading fails, and replaced again
	 * with a freshly built object on every update or save.
	 */
	private NationInfo club;
	
	JButton firstButton, previousButton, nextButton, lastButton, newButton, updateButton,
		deleteButton, saveButton, closeButton, searchActiveButton, searchInactiveButton, searchButton;

	boolean changed;
	
	JLabel spareLabel1,spareLabel2,spareLabel3,spareLabel4;
 
	JTextField spareField1,spareField2,spareField3,spareField4;
	
	DatabaseMetaData metaData;
	
	public ClubEditor(String number)
	{
		MacOsUtils.bindCloseWindowShortcut(this);
		
		setTitle(Translator.translate("general.landesverband"));
		
	    Dimension screenSize = ScreenUtils.getScreenSize2();
	    // Centres a 700 by 250 window; on a 1920 by 1080 screen this gives x = (1920 - 700) / 2 =
	    // 610 and y = (1080 - 250) / 2 = 415.
	    setBounds((screenSize.width - 700)/2, (screenSize.height - 250)/2, 700, 250);
		setLayout(new java.awt.BorderLayout());
		setBackground(java.awt.Color.lightGray);

		clubNumber = number;
		// WindowLogo für Dialog
	    java.awt.Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
	    // Blocks until the logo image is fully loaded, so setIconImage gets a complete image; if
	    // the wait is interrupted, the icon is still set.
	    java.awt.MediaTracker mt = new java.awt.MediaTracker(this);
	    mt.addImage(img,0);
	    try {
	    	mt.waitForAll();
	    } catch (InterruptedException e) {}
	    setIconImage(img);
	    
		// createButtons must run before disableButtons and before the load/new branch below, since
		// both read and change the buttons it creates.
		createButtons();
		disableButtons();
		
		// Closing through the window decoration does the same as closeWindow: hide, dispose, then
		// release shared resources through ResourceManager2.
		addWindowListener(new java.awt.event.WindowAdapter()
		  {
		    public void windowClosing(java.awt.event.WindowEvent event)
		    {
		    	// Ressource Manager aufräumen
		    	setVisible(false);
		        dispose();
		        
				// Clean Up der Ressourcen
				ResourceManager2.getInstance().closeAll();
		    }
		  });
		// The frame is shown before the record is loaded, so the fields are filled while the
		// window is already visible.
		setVisible(true);

		if (!clubNumber.equals(""))
		{
			loadClub(clubNumber);
			try {
				// fillFields reads the club field that loadClub has just set, so these two calls
				// must stay in this order.
				fillFields(clubNumber);
			} catch (Exception e) {e.printStackTrace();}
		} else {	// neuer Eintrag
			// A new entry has no id yet, so update and delete are switched off; clearFields
			// enables save unless the database is in online mode.
			clearFields();
			updateButton.setEnabled(false);
			nationField.setEnabled(true);
			deleteButton.setEnabled(false);
		}
		
		// The mode check here compares with equals, as disableButtons does for the same check.
		if ((MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_CSENCINOFILIA) && (MainFrame.getInstance().getDbMode().equals("online")))
			closeWindow();
	}
	   
	public SetView getDataHelper() {
		return dataHelper;
	}

	public void setDataHelper(SetView datahelper) {
		dataHelper = datahelper;
	} 
	
	/**
	 * Every successful update, save or delete ends here, and the constructor also calls it when
	 * the selected sport id and online mode both match.
	 */
	private void closeWindow() {
		setVisible(false);
        dispose();
        
		// Clean Up der Ressourcen
		ResourceManager2.getInstance().closeAll();
	}
	
	/*
	 * Navigation und Suche sperren; im Online-Modus zusätzlich das Bearbeiten
	 */
	private void disableButtons()
	{
		firstButton.setEnabled(false);
		previousButton.setEnabled(false);
		nextButton.setEnabled(false);
		lastButton.setEnabled(false);
		searchActiveButton.setEnabled(false);
		searchInactiveButton.setEnabled(false);
		searchButton.setEnabled(false);
		// In online mode the editing buttons are disabled as well and a message dialog is shown,
		// so an existing record opened online stays read-only.
		if (MainFrame.getInstance().getDbMode().equals("online")) //$NON-NLS-1$
		{
			newButton.setEnabled(false);
			updateButton.setEnabled(false);
			deleteButton.setEnabled(false);
			saveButton.setEnabled(false);
			new MessageDialog(Translator.translate("online.dbmode.edit.data.error")); //$NON-NLS-1$
		}
	}
	
    /**
     * The action command strings set here are parsed to int in actionPerformed and act as its
     * switch keys, so renumbering a button means changing the matching case too.
     */
    private void createButtons()
	{		
		firstButton=new JButton("|<");
		firstButton.addActionListener(this);
		firstButton.setActionCommand("0");
     
		previousButton=new JButton("<");
		previousButton.addActionListener(this);
		previousButton.setActionCommand("1");
	 
		nextButton=new JButton(">");
		nextButton.addActionListener(this);
		nextButton.setActionCommand("2");
     
		lastButton=new JButton(">|");
		lastButton.addActionListener(this);
		lastButton.setActionCommand("3");
			
		newButton=new JButton(Translator.translate("maindata.new"));
		newButton.addActionListener(this);
		newButton.setActionCommand("4");
	
		searchActiveButton = new JButton(Translator.translate("maindata.search.active"));
		searchActiveButton.addActionListener(this);
		searchActiveButton.setActionCommand("9");

		searchButton = new JButton(Translator.translate("maindata.search"));
		searchButton.addActionListener(this);
		searchButton.setActionCommand("11");
		searchButton.setEnabled(false);

		searchInactiveButton = new JButton(Translator.translate("maindata.search.inactive"));
		searchInactiveButton.addActionListener(this);
		searchInactiveButton.setActionCommand("10");
		searchInactiveButton.setEnabled(false);
		
		updateButton=new JButton(Translator.translate("maindata.update"));
		updateButton.addActionListener(this);
		updateButton.setActionCommand("5");
		
		deleteButton=new JButton(Translator.translate("maindata.delete"));
		deleteButton.addActionListener(this);
		deleteButton.setActionCommand("6");
		// Starts enabled for an existing record; the new-entry path and online mode turn it off
		// again.
		deleteButton.setEnabled(true);

		saveButton=new JButton(Translator.translate("maindata.save"));
		saveButton.addActionListener(this);
		saveButton.setActionCommand("7");
		saveButton.setEnabled(false);

		closeButton = new JButton(Translator.translate("system.close2"));
		closeButton.addActionListener(this);
		closeButton.setActionCommand("8");	
		
		clubNationSearchButton = new JButton(Translator.translate("maindata.club.nation.search"));
		clubNationSearchButton.addActionListener(this);
		clubNationSearchButton.setActionCommand("12");	
		
		// Puts the nation-number label and its search button into one cell, so the 4 by 2 centre
		// grid keeps each label beside its field.
		Panel twoinone = new Panel();

		twoinone.setLayout(new GridLayout(1, 2));
		twoinone.add(clubNationNumberLabel);
		twoinone.add(clubNationSearchButton);

		// The id is read-only; a new record is inserted without an id, so only a loaded record
		// shows one here.
		numberField.setEnabled(false);
		numberField.setBackground(Color.lightGray);
		
		JPanel NorthPanel= new JPanel();
		NorthPanel.setLayout(new GridLayout(1,2));
		JPanel pn1= new JPanel();
		JPanel pn2= new JPanel();
		pn1.add(firstButton);
		pn1.add(previousButton);
		pn1.add(nextButton);
		pn1.add(lastButton);
	
		pn2.add(searchActiveButton);
		pn2.add(searchButton);
		pn2.add(searchInactiveButton);
		
		NorthPanel.add(pn1);
		NorthPanel.add(pn2);

		JPanel CenterPanel=new JPanel();
		// Four rows of label and field: number, federation name, nation short name, and nation
		// number with its search button.
		CenterPanel.setLayout(new GridLayout(4,2));
		CenterPanel.add(numberLabel);
		CenterPanel.add(numberField);
		CenterPanel.add(landesverbandLabel);
		CenterPanel.add(landesverbandField);
		CenterPanel.add(nationLabel);
		CenterPanel.add(nationField);
		
		CenterPanel.add(twoinone);
		clubNationField.setEnabled(false);
		CenterPanel.add(clubNationField);

		add(CenterPanel,java.awt.BorderLayout.CENTER);
			
		JPanel SouthPanel=new JPanel();		
		JPanel ps1 = new JPanel();		
		ps1.add(updateButton);				
		ps1.add(saveButton);
		ps1.add(deleteButton);

		SouthPanel.add(ps1);
		add(SouthPanel,java.awt.BorderLayout.SOUTH);
			
		add(new JPanel(),java.awt.BorderLayout.WEST);
		add(new JPanel(),java.awt.BorderLayout.EAST);
	
	}
	
	/**
	 * Numeric values are turned into text by concatenating them with "". If club is null, the
	 * exception is caught and only printed, and the fields keep their text.
	 */
	private void fillFields(String number)
	{
		try 
		{
			numberField.setText(""+club.getId());
			landesverbandField.setText(club.getDescription());
			nationField.setText(club.getShortName());
			clubNationField.setText(""+club.getNationNr());
		} catch (Exception e) {e.printStackTrace();}
	}
	
	/**
	* loadClub()
	* Lädt den Verein bzw. Verband aus der DB anhand der Nummer
	* @param vereinnr
	*/
	private void loadClub(String vereinnr)
	{
		try {
			// A number that is not numeric, or a failing query, falls back to an empty NationInfo
			// so that fillFields still has an object to read.
			club = RegionQueries.loadRegion(Integer.parseInt(vereinnr));
		} catch (Exception e) {
			e.printStackTrace();
			club = new NationInfo();
		}
	}
	
	/**
	 * clearFields()
	 * Textfelder für Neueingabe löschen 
	 */
	private void clearFields()
	{
		numberField.setText("");
		landesverbandField.setText("");
		nationField.setText("");
		clubNationField.setText("");
		
		// Save is enabled for a fresh entry but turned off again when the database is in online
		// mode.
		saveButton.setEnabled(true);
		if (MainFrame.getInstance().getDbMode().equals("online")) 
		{
			saveButton.setEnabled(false);
		}
	}	
	
	/**
	 * updateClub()
	 * Änderungen am Verein/Verband speichern
	 */
	private void updateClub()
	{
		// Writes only while searchButton is disabled; disableButtons and case 10 of
		// actionPerformed both leave it disabled.
		if (!searchButton.isEnabled()) 
		{
			try 
			{
				// Prüfe String Länge und SQL-Quotes
				if (InputValidator.checkSqlQuotedText(landesverbandField.getText().trim(), 250) || 
					InputValidator.checkSqlQuotedText(nationField.getText().trim(), 20) ||
					InputValidator.checkSqlQuotedText(clubNationField.getText().trim(), 11)) 
				{
					// A true result from any check ends the method without writing. The limits are
					// 250 characters for the description, 20 for the short name and 11 for the
					// nation number.
					return;
				}
				club = new NationInfo();
				// Builds a new object from the fields instead of changing the loaded one. Empty or
				// non-numeric id or nation-number text throws NumberFormatException, which is
				// caught below, so the window stays open.
				club.setId(Integer.parseInt(numberField.getText().trim()));
				club.setDescription(landesverbandField.getText().trim());
				club.setShortName(nationField.getText().trim());
				club.setNationNr(Integer.parseInt(clubNationField.getText().trim()));
				
				// The window closes only if updateRegion returns normally; an exception only
				// prints a stack trace.
				RegionQueries.updateRegion(club);
				closeWindow();
				
			} catch (Exception e) {e.printStackTrace(); }
		}
	}

	/**
	 * saveNewClub()
	 * Neuen Verein/Verband anlegen
	 */
	private void  saveNewClub()
	{
		// Runs the same length and quote checks as updateClub before anything is written.
		if (InputValidator.checkSqlQuotedText(landesverbandField.getText().trim(), 250) || 
				InputValidator.checkSqlQuotedText(nationField.getText().trim(), 20) ||
				InputValidator.checkSqlQuotedText(clubNationField.getText().trim(), 11)) 
		{
			return;
		}
		// Update is enabled before the insert is tried, so it stays enabled even if the insert
		// fails.
		updateButton.setEnabled(true);
		try 
		{
			// No id is set for a new record; an empty nation number such as "" makes parseInt
			// throw, which shows the error.save.data dialog.
			club = new NationInfo();
			club.setDescription(landesverbandField.getText().trim());
			club.setShortName(nationField.getText().trim());
			club.setNationNr(Integer.parseInt(clubNationField.getText().trim()));
			RegionQueries.insertRegion(club);
			closeWindow();
		} catch (Exception sqle) 
		{
			new MessageDialog(Translator.translate("error.save.data")); //$NON-NLS-1$

			sqle.printStackTrace();
		}
	}
	
	public void actionPerformed(java.awt.event.ActionEvent e)
	{					
		try
		{		
			// Every command parses as an int; commands with no case, such as 8, 9 and 11, leave
			// the switch without any effect.
			int butIndex = Integer.valueOf(e.getActionCommand()).intValue();
			switch(butIndex)
			{
			// The navigation cases do nothing, and disableButtons keeps their buttons disabled.
			case 0: // <<
				break;
			case 1: // <
				break;
			case 2: // >
				break;
			case 3: // >>
				break;
			case 4: // new
				// Resets the form exactly as the constructor's new-entry branch does.
				clearFields();
				updateButton.setEnabled(false);
				nationField.setEnabled(true);
				deleteButton.setEnabled(false);
				break;
			case 5: // update
				// nur sichern wenn alle Felder gefüllt sind
			if (numberField.getText().trim().equals("") || landesverbandField.getText().trim().equals("") || 
					nationField.getText().trim().equals("") || clubNationField.getText().trim().equals("")) {
					// All four fields must be non-blank, so a new unsaved entry, which has an
					// empty number field, is refused here.
					new MessageDialog(Translator.translate("error.no.update")); //$NON-NLS-1$
			} else 
				updateClub(); // Validierung ist ok
				// Whatever the indentation, this break belongs to case 5 and runs after either
				// branch of the if.
				break;
			case 6: // delete
				// Passes the trimmed id text to DeletionGuard; the window closes only when
				// deleteFederationAssociation returns true.
				String num = numberField.getText().trim();
				if (DeletionGuard.deleteFederationAssociation(num)) {
					closeWindow();
				}
				break;
			case 7:	// save
					saveNewClub();
				break;
			case 10: // inaktive Verbände
				// Re-enables update, delete, active search and short-name editing, and disables
				// searchButton, which keeps updateClub's guard open.
				searchActiveButton.setEnabled(true);
				searchInactiveButton.setEnabled(false);
				searchButton.setEnabled(false);
				updateButton.setEnabled(true);
				deleteButton.setEnabled(true);
				nationField.setEnabled(true);
				break;
			case 12: // Verbandssuche
				// Passes this window as the SetView; of its SetView methods, only showTitle
				// changes anything, by writing its argument into clubNationField.
				new ReportLauncher("",Translator.translate("maindata.club.nation.search"),this,
						null,0);
			} // end switch
		} catch (Exception f) {
			// Any exception from a handler, including a failed parse of a command, is only
			// printed, and the window stays as it was.
			f.printStackTrace();
		}
	}
	
	/**
	 * Overrides Component.setName with an empty body, so a name set on this frame is not stored.
	 */
	public void setName(String data){}

	public void showMessage(String data){}
	
	public void showError(String data){}
	
	/**
	 * Besides loading and clearing, this is the only way clubNationField gets a value, because the
	 * field is disabled for typing.
	 */
	public void showTitle(String data) 
	{
		clubNationField.setText(data);
	}

	public void hideDialog(){}

	public void createScreenshot() {}

	public void setLabels(String id, String name) {}

	public void setStatus(String data){}

	/**
	 * Always returns null, so a caller gets no CategoryInfo from this view.
	 */
	public CategoryInfo getPanel(){return null;}
}
