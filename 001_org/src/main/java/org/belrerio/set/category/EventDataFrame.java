/*
 * Edits the data of the currently loaded event, held in the EventData singleton, in a window and
 * writes the changes back. The constructor copies the singleton's dates, cut-off settings and
 * registration mode into the widgets, fills the nation, currency and event type lists from
 * database lookups and selects the current entries, then lays out and shows the frame. Save reads
 * the typed texts and validates them, maps the chosen names back to ids, and asks for confirmation
 * when changed event dates touch DTM data. It then stores everything in EventData, calls
 * EventRepository.updateEvent and renames the event directory. Cancel and every finished save
 * dispose the frame, reopening the startup launcher unless a save ran with start window 1.
 */
package org.belrerio.set.category;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXDatePicker;
import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.db.category.CurrencyDao;
import org.belrerio.set.db.category.EventRepository;
import org.belrerio.set.db.category.EventTypeQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.event.select.StartupLauncher;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.extension.dtm.internal.utils.EventDateUpdate;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.Currency;
import org.belrerio.set.model2.Division;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog.QuestionDialog;
import org.belrerio.set.validation.DateValidator;
import org.belrerio.set.validation.EventTitleValidator;
import org.belrerio.set.validation.InputValidator;

/**
 * <b>This class represents the event data like name, country etc.</b>
 * <p>
 * A frame allows the modification of the event data.</p>
 */
public class EventDataFrame extends JFrame implements ActionListener
{
	private static final long serialVersionUID = 8860254013844685683L;
	/**
	 * Title the frame was opened with; after a successful update the directory "Wettkampf/" plus
	 * this title, sanitized, is renamed to the new title and start date.
	 */
	String eventTitle;
	String userName;
	String originalDate;
	int userId;
	
	JLabel titleLabel = new JLabel(Translator.translate("main.event.data"));
	JTextField nameField = new JTextField(40);
	JLabel nameLabel = new JLabel(Translator.translate("general.name")); 
	JLabel currencyLabel = new JLabel(Translator.translate("event.select.currency"));
	
	// panels
	JPanel topPanel = new JPanel();
	JPanel middlePanel = new JPanel();
	JPanel datePanel = new JPanel();
	JPanel buttonRowPanel = new JPanel();
	
	//buttons
	JButton saveButton = new JButton(Translator.translate("general.save"));
	JButton cancelButton = new JButton(Translator.translate("event.button.cancel"));
	
	// text area (scrollable)
	JTextArea descriptionArea = new JTextArea(6,60);
	JPanel formPanel = new JPanel();
	JPanel southPanel = new JPanel();
	JLabel eventDateLabel = new JLabel(Translator.translate("event.select.eventdate"));
	JLabel regStartLabel = new JLabel(Translator.translate("event.select.regstart"));
	JLabel regEndLabel = new JLabel(Translator.translate("event.select.regend"));
	JXDatePicker eventDatePicker;
	JXDatePicker regStartPicker;
	JXDatePicker regEndPicker;
	JXDatePicker toDatePicker;
	JComboBox nationCombo = new JComboBox();
	JComboBox currencyCombo = new JComboBox();
	JComboBox eventTypeCombo = new JComboBox();
	JLabel nationLabel = new JLabel(Translator.translate("general.nation"));
	JCheckBox defaultCheckBox = new JCheckBox();
	JPasswordField passwordField = new JPasswordField(20);
	JPasswordField confirmPasswordField = new JPasswordField(20);
	JComboBox regModeCombo = new JComboBox();
	/**
	 * Start window code from the constructor; when it is 1, a save closes without relaunching
	 * StartupLauncher, while Cancel relaunches in every case.
	 */
	private int startWindow;
	
	ResultSet resultSet;
	/**
	 * Each DAO lookup receives the current result set field and returns the one to iterate;
	 * queryResultSet is reused, first for currency names and then for event type names.
	 */
	ResultSet nationResultSet;
	ResultSet queryResultSet;
	/**
	 * Registration mode written on save: 0 for the exact day item and 1 for the year item, the
	 * same as the item indexes in regModeCombo.
	 */
	int regMode = 0;
	Country nation;
	Currency currency;
	
	// layout components
	GridBagLayout gridLayout;
	GridBagConstraints constraints;
	JXDatePicker cutOffDatePicker;
	private JCheckBox cutOffCheckBox;
	/**
	 * Start and end date strings of EventData taken just before the save overwrites them; they
	 * detect a date change and are passed on to EventDateUpdate.
	 */
	private String oldFromDate;
	private String oldToDate;
	/**
	 * Saved as useBothCutoffDates, 1 when checked and 0 otherwise.
	 */
	private JCheckBox bothCutOffCheckBox;
	
	/**
	 * Builds and shows the frame at once; the parameters are only stored, while every shown value
	 * comes from EventData and the database lookups. On a 1920 by 1080 screen the 900 by 600
	 * window goes to x = (1920 - 900) / 2 = 510 and y = (1080 - 600) / 2 = 240, which centers it.
	 */
	public EventDataFrame(String username, int userid, String Titel, String datumorg, int startfenster)
	{
		Dimension screenSize = ScreenUtils.getScreenSize2();
		setBounds((screenSize.width - 900) / 2,
        (screenSize.height - 600) / 2, 900, 600);
		setTitle(Translator.translate("main.event.data"));
		// The window's close control does nothing; this class closes the frame only from Save or
		// Cancel, which also decide whether to relaunch the startup window.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		setBackground(Color.lightGray);
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
    	// Blocks until the icon image is loaded so setIconImage gets a complete image; an
    	// interruption just ends the wait.
    	MediaTracker mt = new MediaTracker(this);
        mt.addImage(img, 0);
        try { mt.waitForAll(); } catch (InterruptedException e) {}
        setIconImage(img);
        
        eventTitle = Titel;
        userName = username;
        userId = userid;
        originalDate = datumorg;
        startWindow = startfenster;
        
        nameField.setText(EventData.getInstance().getDesignation());
		eventDatePicker = new JXDatePicker();
		toDatePicker = new JXDatePicker();
		regStartPicker = new JXDatePicker();
		regEndPicker = new JXDatePicker();
		cutOffDatePicker = new JXDatePicker();
		// Each picker starts at today; the block below overwrites the editor text with the stored
		// EventData value where one exists.
		eventDatePicker.setDate(new Date());
		toDatePicker.setDate(new Date());
		regStartPicker.setDate(new Date());
		regEndPicker.setDate(new Date());
		cutOffDatePicker.setDate(new Date());
		// The save checks and DateUtils.parseCalendar use the same yyyy.MM.dd pattern, so editor
		// text has to stay in this form.
		String [] formats = {"yyyy.MM.dd"};
		eventDatePicker.setFormats(formats);
		toDatePicker.setFormats(formats);
		regStartPicker.setFormats(formats);
		regEndPicker.setFormats(formats);
		cutOffDatePicker.setFormats(formats);
		
		// The cut-off date is editable only while its checkbox is selected; the listener below
		// keeps the two in step.
		cutOffDatePicker.setEnabled(false);
		eventDatePicker.getMonthView().setForeground(Color.BLACK);
		eventDatePicker.getMonthView().setBackground(Color.WHITE);
		toDatePicker.getMonthView().setForeground(Color.BLACK);
		toDatePicker.getMonthView().setBackground(Color.WHITE);
		regStartPicker.getMonthView().setForeground(Color.BLACK);
		regStartPicker.getMonthView().setBackground(Color.WHITE);
		regEndPicker.getMonthView().setForeground(Color.BLACK);
		regEndPicker.getMonthView().setBackground(Color.WHITE);
		cutOffDatePicker.getMonthView().setForeground(Color.BLACK);
		cutOffDatePicker.getMonthView().setBackground(Color.WHITE);
		cutOffCheckBox = new JCheckBox(Translator.translate("cut.off.day.checkbox"), false);
		bothCutOffCheckBox = new JCheckBox(Translator.translate("bothcutoffdates"), false); 
		cutOffCheckBox.addItemListener(
				new ItemListener()
				{
					@Override
					public void itemStateChanged(ItemEvent arg0)
					{
						if(cutOffCheckBox.isSelected())
						{
							cutOffDatePicker.setEnabled(true);
						}
						else
						{
							cutOffDatePicker.setEnabled(false);
						}
					} 

				});
 		try
 		{	
 			// Editor text is set straight from the stored strings without parsing; an empty end
 			// date falls back to the start date, while empty registration or cut-off dates leave
 			// today's date shown.
 			eventDatePicker.getEditor().setText(EventData.getInstance().getStartDate());
 			if(EventData.getInstance().getEndDate() != null
 					&& !EventData.getInstance().getEndDate().equals(""))
 			{
 				toDatePicker.getEditor().setText(EventData.getInstance().getEndDate());	
 			}
 			else
 			{
 				toDatePicker.getEditor().setText(EventData.getInstance().getStartDate());
 			}
 			if(EventData.getInstance().getEntryStart() != null
 					&& !EventData.getInstance().getEntryStart().equals(""))
 			{
 				regStartPicker.getEditor().setText(EventData.getInstance().getEntryStart());
 			}
 			if(EventData.getInstance().getEntryEnd() != null
 					&& !EventData.getInstance().getEntryEnd().equals(""))
 			{
 				regEndPicker.getEditor().setText(EventData.getInstance().getEntryEnd());
 			}
 			if(EventData.getInstance().getUseCutoffDay() > 0)
 			{
 				// The listener registered above is already attached, so selecting the box here
 				// also enables the picker through it.
 				cutOffCheckBox.setSelected(true);
 				cutOffDatePicker.setEnabled(true);
 			}
 			if(EventData.getInstance().getCutoffDay() != null
 					&& !EventData.getInstance().getCutoffDay().equals(""))
 			{
 				cutOffDatePicker.getEditor().setText(EventData.getInstance().getCutoffDay());
 			}
 			if(EventData.getInstance().getUseBothCutoffDates() > 0)
 			{
 				bothCutOffCheckBox.setSelected(true);
 			}
 		}
 		catch(Exception e)
 		{
 			// A failure while reading EventData is printed, and the fields not yet reached keep
 			// today's date.
 			e.printStackTrace();
 		}
 		saveButton.addActionListener(this);
 		cancelButton.addActionListener(this);
 		
		try
		{
			nationResultSet = NationDao.listNationNames(nationResultSet);
			// Rewinds the cursor before reading; nation names come from the bezeichnung column and
			// the loop stops at the first null name.
			nationResultSet.beforeFirst();
			while(nationResultSet.next())
			{
				if(nationResultSet.getString("bezeichnung") != null)
				{
					nationCombo.addItem(nationResultSet.getString("bezeichnung"));
				}
				else break;
			}
			// Selects the stored nation by its description; if this lookup or any step above
			// throws, the error is swallowed and the list keeps what was added so far, without
			// that selection.
			nation = NationDao.findNationById(EventData.getInstance().getCountry());
			nationCombo.setSelectedItem(nation.getDescription());
		}
		catch(Exception e)
		{
		}
		// A new combo replaces the one from the field initializer; layoutComponents adds whatever
		// instance the field holds when it runs, so this assignment must come before it.
		currencyCombo = new JComboBox();
		try
		{
			queryResultSet =
				CurrencyDao.queryCurrencyNames(queryResultSet);
			queryResultSet.beforeFirst();
			while(queryResultSet.next())
			{
				if(queryResultSet.getString(1) != null)
				{
					currencyCombo.addItem(queryResultSet.getString(1));
				}
				else
				{
					break;
				}
			}
			currency = CurrencyDao.findCurrencyById(EventData.getInstance().getCurrency());
			currencyCombo.setSelectedItem(currency.getName());
		}
		catch(Exception e)
		{
			
		}
		regModeCombo.addItem(Translator.translate("regmode.exactday"));
		regModeCombo.addItem(Translator.translate("regmode.year"));
		// The stored registration mode is used directly as the item index, so it must be -1, 0 or
		// 1; any other value makes JComboBox throw IllegalArgumentException, and this call is
		// outside any try block.
		regModeCombo.setSelectedIndex(EventData.getInstance().getRegistrationMode());
		eventTypeCombo = new JComboBox();
		try
		{
			queryResultSet =
				EventTypeQueries.listEventTypeNames(queryResultSet);
			queryResultSet.beforeFirst();
			while(queryResultSet.next())
			{
				if(queryResultSet.getString(1) != null)
				{
					// Names are translated before display, so the selection below and the id
					// lookup on save both work with the translated text.
					eventTypeCombo.addItem(Translator.translate(queryResultSet.getString(1)));
				}
				else
				{
					break;
				}
			}
			Division evtype = EventTypeQueries.loadEventType(EventData.getInstance().getTypeCode());
			eventTypeCombo.setSelectedItem(Translator.translate(evtype.getName()));
		}
		catch(Exception e)
		{
			
		}
		// Must run after the combos above are recreated, since it adds the current field instances
		// to the form.
		layoutComponents();
		
		buttonRowPanel.add(saveButton);
		buttonRowPanel.add(cancelButton);
		southPanel.add(buttonRowPanel);
		formPanel.setBorder(new TitledBorder(null, Translator.translate("main.event.data"),
				TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION,new Font("Dialog", Font.BOLD, 10)));
		
		// The string constraints put the scrollable form in the center and the buttons at the
		// bottom of the frame's border layout.
		add(new JScrollPane(formPanel), "Center");
		add(southPanel, "South");
		// Called once every database lookup of the constructor has been read.
		ResourceManager2.getInstance().closeAll();
		setVisible(true);
	}
	
	/**
	 * Lays out the form components in a grid.
	 */
	private void layoutComponents()
	{
		// All components share one GridBagConstraints object; GridBagLayout.setConstraints stores
		// a copy, so changing its fields for the next component does not move earlier ones. Rows 0
		// to 7 put a label in column 0 and its field across columns 1 to 3, except row 6, which
		// splits columns 1 to 4 into mode, cut-off checkbox, cut-off date and both-dates checkbox.
		gridLayout = new GridBagLayout();
		constraints = new GridBagConstraints();
		formPanel.setLayout( gridLayout );
		
		// event name
		constraints.anchor = GridBagConstraints.WEST;
		// The WEST anchor and NONE fill are set once here and carry over to every component added
		// below.
		constraints.fill = GridBagConstraints.NONE;
		constraints.gridheight = 1;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(1,1,1,1);
		gridLayout.setConstraints( nameLabel, constraints );
		formPanel.add(nameLabel);
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.gridwidth = 3;
		constraints.insets = new Insets(1,1,1,1);
		gridLayout.setConstraints(nameField, constraints);
		formPanel.add(nameField);
		
		//date panel
		datePanel.add(eventDatePicker);
		// The event range row groups start picker, the "to" label, end picker and format hint in
		// one panel that takes a single grid cell.
		datePanel.add(new JLabel(Translator.translate("general.to")));
		datePanel.add(toDatePicker);
		datePanel.add(new JLabel(Translator.translate("general.dateformat.event")));

		// date of event
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(1,1,1,1);
		gridLayout.setConstraints( eventDateLabel, constraints );
		formPanel.add(eventDateLabel);
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.gridwidth = 3;
		constraints.insets = new Insets(1,1,1,1);
		gridLayout.setConstraints( datePanel, constraints );
		formPanel.add(datePanel);
		
		JPanel panelns = new JPanel();
		panelns.add(regStartPicker);
		panelns.add(new JLabel(Translator.translate("general.dateformat.event")));
		// registration start
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(1,1,1,1);
		gridLayout.setConstraints( regStartLabel, constraints );
		formPanel.add(regStartLabel); 
		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.gridwidth = 3;
		constraints.insets = new Insets(1,1,1,1);
		gridLayout.setConstraints( panelns, constraints );
		formPanel.add(panelns);
		
		JPanel panelne = new JPanel();
		panelne.add(regEndPicker);
		panelne.add(new JLabel(Translator.translate("general.dateformat.event")));
		// registration end
		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(1,1,1,1);
		gridLayout.setConstraints( regEndLabel, constraints );
		formPanel.add(regEndLabel);
		constraints.gridx = 1;
		constraints.gridy = 3;
		constraints.gridwidth = 3;
		constraints.insets = new Insets(1,1,1,1);
		gridLayout.setConstraints( panelne, constraints);
		formPanel.add(panelne);
		
		// nation
		constraints.gridx = 0;
		constraints.gridy = 4;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(1,1,1,1);
		gridLayout.setConstraints( nationLabel, constraints );
		formPanel.add(nationLabel);
		constraints.gridx = 1;
		constraints.gridy = 4;
		constraints.gridwidth = 3;
		constraints.insets = new Insets(1,1,1,1);
		gridLayout.setConstraints( nationCombo, constraints);
		formPanel.add(nationCombo);
		// Makes the nation list editable with completion against its items; the save reads the
		// chosen entry through getSelectedItem as a name.
		AutoCompleteDecorator.decorate(nationCombo);
		// currency
		constraints.gridx = 0;
		constraints.gridy = 5;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(1,1,1,1);
		gridLayout.setConstraints( currencyLabel, constraints );
		formPanel.add(currencyLabel);
		constraints.gridx = 1;
		constraints.gridy = 5;
		constraints.gridwidth = 3;
		constraints.insets = new Insets(1,1,1,1);
		gridLayout.setConstraints( currencyCombo, constraints);
		formPanel.add(currencyCombo);
		AutoCompleteDecorator.decorate(currencyCombo);
		// regmode
		JLabel lregmode = new JLabel(Translator.translate("event.select.regmode"));
		constraints.gridx = 0;
		constraints.gridy = 6;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(1,1,1,1);
		gridLayout.setConstraints( lregmode, constraints );
		formPanel.add(lregmode);
		constraints.gridx = 1;
		constraints.gridy = 6;
		// The mode combo spans only one column, so the cut-off controls fit into columns 2 to 4 of
		// the same row.
		constraints.gridwidth = 1;
		constraints.insets = new Insets(1,1,1,1);
		gridLayout.setConstraints( regModeCombo, constraints);
		formPanel.add(regModeCombo);
		constraints.gridx = 2;
		constraints.gridy = 6;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(1,1,1,1);
		gridLayout.setConstraints( cutOffCheckBox, constraints);
		formPanel.add(cutOffCheckBox);
		constraints.gridx = 3;
		constraints.gridy = 6;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(1,1,1,1);
		gridLayout.setConstraints( cutOffDatePicker, constraints);
		formPanel.add(cutOffDatePicker);
		constraints.gridx = 4;
		constraints.gridy = 6;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(1,1,1,1);
		gridLayout.setConstraints( bothCutOffCheckBox, constraints);
		formPanel.add(bothCutOffCheckBox);
		// event type
		JLabel ltype = new JLabel(Translator.translate("event.type"));
		constraints.gridx = 0;
		constraints.gridy = 7;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(1,1,1,1);
		gridLayout.setConstraints( ltype, constraints );
		formPanel.add(ltype);
		constraints.gridx = 1;
		constraints.gridy = 7;
		constraints.gridwidth = 3;
		constraints.insets = new Insets(1,1,1,1);
		gridLayout.setConstraints( eventTypeCombo, constraints);
		formPanel.add(eventTypeCombo);
	}
	
	
	
	@Override
	public void actionPerformed(ActionEvent ae)
	{
		// Cancel and Save are told apart by the event source; Cancel relaunches the startup window
		// before closing, whatever the start window code.
		Object source = ae.getSource();
		
		if(source.equals(cancelButton))
		{
			StartupLauncher.launch();
			setVisible(false); // hide the Frame
	        this.dispose(); // free the system resources
		}
		if(source.equals(saveButton))
		{
			// Dates are taken as the typed editor text rather than the picker dates, so that text
			// is what gets validated and stored.
			String datum = eventDatePicker.getEditor().getText();
			String datumbis = toDatePicker.getEditor().getText();
			String datumns = regStartPicker.getEditor().getText();
			String datumne = regEndPicker.getEditor().getText();
			String tit = nameField.getText().trim();
			String cutoffday = cutOffDatePicker.getEditor().getText();
			int usecutoffday = 0;
			if(cutOffCheckBox.isSelected())
			{
				usecutoffday = 1;
			}
			else
			{
				// Without a cut-off day, the cut-off date is stored as the event start date text.
				cutoffday = datum;
			}
			
			int usebothcutoffdates = 0;
			if(bothCutOffCheckBox.isSelected())
			{
				usebothcutoffdates = 1;
			}
			// check title and date formats and date order
			if(!InputValidator.checkSqlQuotedText(tit.trim(), 200)
					&& InputValidator.checkDateDotted(datum)
					&& InputValidator.checkDateDotted(datumbis)
					&& InputValidator.checkDateDotted(datumns)
					&& InputValidator.checkDateDotted(datumne)
					&& DateValidator.isStartNotAfterEndParsed(datum, datumbis, "yyyy.MM.dd")
					&& DateValidator.isStartNotAfterEndParsed(datumns, datumne, "yyyy.MM.dd"))
			{
				// Reached only when checkSqlQuotedText returns false for the title with limit 200,
				// all four date strings pass checkDateDotted and both range checks pass; otherwise
				// the click does nothing but closeAll. Semicolons become spaces because the
				// directory name below joins title and start date with a semicolon.
				tit = NameCleaner.semicolonsToSpaces(tit);
				boolean contveran = false;
				try 
				{
					// An existing title stops the save with a message; if the check itself throws,
					// the exception is printed and the save continues.
					if(EventTitleValidator.eventTitleExists(tit))
					{
						new MessageDialog(Translator.translate("error.event.already"));
						contveran = true;
					}
				} catch (Exception e) 
				{
					e.printStackTrace();
				}
				if(!contveran)
				{
					// regMode becomes 1 when the year item is chosen and otherwise keeps its
					// current value.
					if(regModeCombo.getSelectedItem().equals(
							Translator.translate("regmode.year")))
					{
						regMode = 1;
					}
					// The displayed names are mapped back to a nation, a currency and an event
					// type id; the type lookup receives the translated name shown in the list.
					nation = NationDao.findNationByName(nationCombo.getSelectedItem().toString());
					currency = CurrencyDao.findCurrencyByName(currencyCombo.getSelectedItem().toString());
					int eventtype = EventTypeQueries.findEventTypeId(eventTypeCombo.getSelectedItem().toString());
					boolean eventhasdtm = false;
					boolean doeventupdate = false;
					oldFromDate = EventData.getInstance().getStartDate();
					oldToDate = EventData.getInstance().getEndDate();
					
					// check if an update of dtm event data is necessary
					Calendar fromdateold = DateUtils.parseCalendar(oldFromDate, "yyyy.MM.dd");
					Calendar todateold = DateUtils.parseCalendar(oldToDate, "yyyy.MM.dd");
					Calendar fromdatenew = DateUtils.parseCalendar(datum, "yyyy.MM.dd");
					Calendar todatenew = DateUtils.parseCalendar(datumbis, "yyyy.MM.dd");
					if(!fromdateold.equals(fromdatenew)
							|| !todateold.equals(todatenew))
					{
						eventhasdtm = DTMMain.checkEventHasDTM();
					}
					if(eventhasdtm)
					{
						// A result of 0 counts as consent; any other answer drops the whole save,
						// so EventData stays unchanged and the frame stays open.
						if(QuestionDialog.confirm(Translator.translate("event.hasdtm.update.question"), this) == 0)
						{
							doeventupdate = true;
						}
						else
						{
							doeventupdate = false;
						}
					}
					else
					{
						doeventupdate = true;
					}
					if(doeventupdate)
					{
						// Every edited value goes into the EventData singleton before
						// EventRepository.updateEvent, which is called without arguments.
						EventData.getInstance().setDesignation(tit);
						EventData.getInstance().setStartDate(datum);
						EventData.getInstance().setEntryStart(datumns);
						EventData.getInstance().setEntryEnd(datumne);
						EventData.getInstance().setRegistrationMode(regMode);
						EventData.getInstance().setCountry(nation.getId());
						EventData.getInstance().setCurrency(currency.getId());
						EventData.getInstance().setTypeCode(eventtype);
						EventData.getInstance().setUseCutoffDay(usecutoffday);
						EventData.getInstance().setCutoffDay(cutoffday);
						EventData.getInstance().setEndDate(datumbis);
						EventData.getInstance().setUseBothCutoffDates(usebothcutoffdates);
						try
						{
							setCursor(new Cursor(Cursor.WAIT_CURSOR));
							EventRepository.updateEvent();
							if(eventhasdtm)
							{
								// Dates of the DTM data are moved from the old range to the new
								// one only when DTM data exists and the user agreed.
								EventDateUpdate.updateEventDates(fromdateold, todateold, fromdatenew, todatenew);
							}
							// directory has to be changed
							File file = new File("Wettkampf/" + InputValidator.sanitizeFileName(this.eventTitle));
							File file2 = new File("Wettkampf/" + InputValidator.sanitizeFileName(tit + ";" + datum));
							file.renameTo(file2);
							// Start window 1 suppresses the relaunch.
							if(this.startWindow != 1)
							{
								StartupLauncher.launch();
							}
							setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							setVisible(false); // hide the Frame
					        this.dispose(); // free the system resources
						}
						catch(Exception e)
						{
							// On any failure the same relaunch rule applies, an error message is
							// shown and the frame closes; values already placed in EventData stay
							// there.
							if(this.startWindow != 1)
							{
								StartupLauncher.launch();
							}
							new MessageDialog(Translator.translate("error.no.update"));
							setVisible(false); // hide the Frame
					        this.dispose(); // free the system resources
						}
					}
				}
				
			}
			// Runs after every Save click, whether or not the input passed the checks.
			ResourceManager2.getInstance().closeAll();
		}
	}
}
