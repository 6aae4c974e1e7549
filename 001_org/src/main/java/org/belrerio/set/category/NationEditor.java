/*
 * Shows one nation record (a Country) in a small window where it can be viewed, edited, created or
 * deleted. The constructor builds the buttons and form, locks navigation and search, and shows the
 * frame. It then either loads the nation for the given number and fills the fields, or clears them
 * when the number is empty. actionPerformed maps numeric action commands to the handlers. Update
 * runs length checks and a uniqueness check that excludes the nation's own id, save runs checks
 * and a plain uniqueness check, and delete goes through DeletionGuard. Each success closes the
 * window through closeWindow, which also releases ResourceManager2 resources.
 */
package org.belrerio.set.category;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.DeletionGuard;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Country;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.validation.NationValidator;

/**
 * Verwaltung der Nationen.
 */
public class NationEditor extends JFrame implements ActionListener
{

	private static final long serialVersionUID = 1003055883381184499L;
	
	JLabel numberLabel 		= new JLabel(Translator.translate("maindata.number"));
	JLabel nameLabel 		= new JLabel(Translator.translate("general.name")+"*");
	JLabel nationLabel 	    = new JLabel(Translator.translate("maindata.nation.short")+"*");
    JButton spareButton;
	
	JTextField nationNumberField 	= new JTextField();
	JTextField nameField 	= new JTextField();
	JTextField nationShortField 	        = new JTextField();
	
	/**
	 * Set by loadNation, or an empty Country if loading fails, and replaced with a freshly built
	 * object on every update or save.
	 */
	private Country nation;
	/**
	 * An empty string selects the new-entry path; it must not be null, because the constructor
	 * calls equals on it.
	 */
	private String nationNumber;
	
	JButton firstButton, previousButton, nextButton, lastButton, newButton, updateButton,
		deleteButton, saveButton, closeButton, searchActiveButton, searchInactiveButton, searchButton;

	boolean changed;
	
	JLabel spareLabel1,spareLabel2,spareLabel3,spareLabel4;
 
	JTextField spareField1,spareField2,spareField3,spareField4;
	
	public NationEditor(String number)
	{	
		MacOsUtils.bindCloseWindowShortcut(this);
		
		setTitle(Translator.translate("maindata.nation.manager"));
		
	    Dimension screenSize = ScreenUtils.getScreenSize2();
	    // Centres a 600 by 200 window; on a 1366 by 768 screen this gives x = (1366 - 600) / 2 =
	    // 383 and y = (768 - 200) / 2 = 284.
	    setBounds((screenSize.width - 600)/2, (screenSize.height - 200)/2, 600, 200);
		setLayout(new java.awt.BorderLayout());
		setBackground(java.awt.Color.lightGray);

		nationNumber = number;
		// WindowLogo für Dialog
	    java.awt.Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
	    // Waits until the logo image is loaded before setting it as the icon; an interrupted wait
	    // still sets the icon.
	    java.awt.MediaTracker mt = new java.awt.MediaTracker(this);
	    mt.addImage(img,0);
	    try {
	    	mt.waitForAll();
	    } catch (InterruptedException e) {}
	    setIconImage(img);
	    
		// The buttons must exist before disableButtons and the load/new branch below change their
		// state.
		createButtons();
		disableButtons();
		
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
		setVisible(true);

		if (!nationNumber.equals(""))
		{
			loadNation(nationNumber);
			try {
				// fillFields reads the nation that loadNation has just set, so this order must be
				// kept.
				fillFields(nationNumber);
			} catch (Exception e) {e.printStackTrace();}
		} else {	// neuer Eintrag
			// A new entry has no id, so update and delete are off; clearFields enables save unless
			// online mode is active.
			clearFields();
			updateButton.setEnabled(false);
			nationShortField.setEnabled(true);
			deleteButton.setEnabled(false);
		}
		
		// In online mode with this sport id selected, the window closes right after it is shown.
		if ((MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_CSENCINOFILIA) && (MainFrame.getInstance().getDbMode().equals("online")))
			closeWindow();
	}
	   
	/**
	 * Hides and disposes the frame, then releases shared resources; every successful update, save
	 * or delete ends here.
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
		// Online mode also disables every editing button and shows a message, so an opened nation
		// cannot be changed.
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
     * The numeric action commands set here are the keys of the switch in actionPerformed and must
     * match its cases.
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
		// Starts enabled, as in the club editor; it is disabled for new entries and in online
		// mode.
		deleteButton.setEnabled(true);

		saveButton=new JButton(Translator.translate("maindata.save"));
		saveButton.addActionListener(this);
		saveButton.setActionCommand("7");
		saveButton.setEnabled(false);

		closeButton = new JButton(Translator.translate("system.close2"));
		closeButton.addActionListener(this);
		closeButton.setActionCommand("8");	
		
		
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

		// The id is shown read-only; new nations are inserted without an id.
		nationNumberField.setEnabled(false);
		nationNumberField.setBackground(Color.lightGray);
		
		JPanel CenterPanel=new JPanel();
		// Three rows of label and field: number, name and short name.
		CenterPanel.setLayout(new GridLayout(3,2));
		CenterPanel.add(numberLabel);
		CenterPanel.add(nationNumberField);
		CenterPanel.add(nameLabel);
		CenterPanel.add(nameField);
		CenterPanel.add(nationLabel);
		CenterPanel.add(nationShortField);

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
	
	private void fillFields(String number)
	{
		try 
		{
			// Numbers are turned into text by concatenating them with ""; a null nation raises an
			// exception that is only printed.
			nationNumberField.setText(""+nation.getId());
			nameField.setText(nation.getDescription());
			nationShortField.setText(nation.getShortName());
		} catch (Exception e) {e.printStackTrace();}
	}
	
	private void loadNation(String natnr)
	{
		try {
			// A number that is not numeric, or a failing query, leaves an empty Country so that
			// fillFields still has an object.
			nation = NationDao.findNationById(Integer.parseInt(natnr));
		} catch (Exception e) {
			e.printStackTrace();
			nation = new Country();
		}
	}
	
	private void clearFields()
	{
		nationNumberField.setText("");
		nameField.setText("");
		nationShortField.setText("");
		
		// Save is enabled for a new entry, then disabled again when the database is online.
		saveButton.setEnabled(true);
		if (MainFrame.getInstance().getDbMode().equals("online")) 
		{
			saveButton.setEnabled(false);
		}
	}	

	/**
	 * updateNation()
	 * Änderungen an der Nation speichern
	 */
	private void  updateNation()
	{
		// Writes only while searchButton is disabled, which disableButtons and case 10 both
		// ensure.
		if (!searchButton.isEnabled()) 
		{
			try 
			{
				boolean vorhanden = false;
				// The id is checked with checkSqlQuotedText up to 11 characters; name and short
				// name are checked with checkBasicText up to 250 and 15. A true result ends the
				// method without writing.
				if (InputValidator.checkSqlQuotedText(nationNumberField.getText().trim(), 11) || 
						InputValidator.checkBasicText(nameField.getText().trim(), 250) || 
						InputValidator.checkBasicText(nationShortField.getText().trim(), 15)) 
				{
					return;
				} else {
					// Eindeutigkeit der geänderten Nation prüfen
					if (!NationValidator.isNationUniqueExcept(nameField.getText().trim(), nationShortField.getText().trim(), Integer.parseInt(nationNumberField.getText().trim()))) {
						// The uniqueness test excludes this nation's own id, so keeping an
						// unchanged name passes; a clash shows a dialog and skips the write,
						// leaving the window open.
						vorhanden = true;
						new MessageDialog(Translator.translate("error.nation.duplicate")); //$NON-NLS-1$
					}
				}

				if (!vorhanden) {
					// Änderungen in DB schreiben
					nation = new Country();
					// Builds a new Country from the fields; a non-numeric id makes parseInt throw,
					// and the exception is caught and printed.
					nation.setId(Integer.parseInt(nationNumberField.getText().trim()));
					nation.setDescription(nameField.getText().trim());
					nation.setShortName(nationShortField.getText().trim());
					// The window closes only if updateNation returns normally.
					NationDao.updateNation(nation);
					closeWindow();
				}	
			} catch (Exception e) {e.printStackTrace(); }
		}
	}
	
	/**
	 * saveNewNation()
	 * Neue Nation anlegen
	 */
	private void saveNewNation()
	{
		// Here the name uses checkBasicText up to 250 characters and the short name uses
		// checkSqlQuotedText up to 15; a true result from either aborts.
		if (InputValidator.checkBasicText(nameField.getText().trim(), 250) || 
				InputValidator.checkSqlQuotedText(nationShortField.getText().trim(), 15)) 
		{
			return;
		} else {
			boolean vorhanden = false;
			try 
			{
				// Checks name and short name against all nations. If the check throws, the
				// exception is only printed and vorhanden stays false, so the insert below still
				// runs.
				if (!NationValidator.isNationUnique(nameField.getText().trim(), nationShortField.getText().trim())) {
					vorhanden = true;
					new MessageDialog(Translator.translate("error.nation.duplicate")); //$NON-NLS-1$
				}
			} catch (Exception e) {e.printStackTrace();}

			if (!vorhanden) {
				// Update is enabled before the insert is tried, so it stays enabled even if the
				// insert fails.
				updateButton.setEnabled(true);
				try 
				{
					// neue Nation anlegen
					nation = new Country();
					nation.setDescription(nameField.getText().trim());
					nation.setShortName(nationShortField.getText().trim());
					// On success the window closes; any exception shows the error.save.data dialog
					// and leaves the form open.
					NationDao.insertNation(nation);
					closeWindow();
				} catch (Exception sqle) 
				{
					new MessageDialog(Translator.translate("error.save.data")); //$NON-NLS-1$
					sqle.printStackTrace();
				}
			}
		}
	}
	
	public void actionPerformed(java.awt.event.ActionEvent e)
	{					
		try
		{		
			// Only commands 0 to 3, 5, 6, 7 and 10 have cases; any other number leaves the switch
			// without effect.
			int butIndex = Integer.valueOf(e.getActionCommand()).intValue();
			switch(butIndex)
			{
			case 0: // <<
				break;
			case 1: // <
				break;
			case 2: // >
				break;
			case 3: // >>
				break;
			case 5: // update
				// nur sichern wenn alle Felder gefüllt sind
			if (nationNumberField.getText().trim().equals("") || nameField.getText().trim().equals("")
			|| nationShortField.getText().trim().equals("") ) {
					// Name, short name and id must all be non-blank, so an unsaved new entry with
					// an empty id is refused.
					new MessageDialog(Translator.translate("error.no.update")); //$NON-NLS-1$
			} else 
				updateNation(); // Validierung ist ok
				break;
			case 6: // delete
				String num = nationNumberField.getText().trim();
				// The window closes only when DeletionGuard.deleteNation returns true for the
				// trimmed id text.
				if (DeletionGuard.deleteNation(num)) {
					closeWindow();
				}
				break;
			case 7:	// save
					saveNewNation();
				break;
			case 10: // inaktive Nationen
				// Re-enables update, delete, active search and short-name editing, and keeps
				// searchButton disabled so updateNation's guard still passes.
				searchActiveButton.setEnabled(true);
				searchInactiveButton.setEnabled(false);
				searchButton.setEnabled(false);
				updateButton.setEnabled(true);
				deleteButton.setEnabled(true);
				nationShortField.setEnabled(true);
				break;
			} // end switch
		} catch (Exception f) {
			// Any exception from a handler, such as a failed command parse, is only printed, and
			// the window is left as it was.
			f.printStackTrace();
		}
	}

}
