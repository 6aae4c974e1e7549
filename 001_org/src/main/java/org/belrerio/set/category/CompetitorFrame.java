/*
 * A window for viewing, creating, updating and deleting one athlete record, opened either from a
 * registration number string or from an Athlete object. Each constructor sets numberText, builds
 * the form in buildComponents, then loads the record through AthleteDao into the shared competitor
 * field and copies it into the widgets with fillFieldsFromCompetitor. Buttons carry numeric action
 * command strings that actionPerformed dispatches to clearFields, updateCompetitor,
 * saveNewCompetitor, DeletionGuard or the club search. As a SetView the frame takes text for the
 * club number field through showMessage. After a save or update it pushes the club name and
 * athlete name to an optional dataHelper SetView.
 */
package org.belrerio.set.category;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.DatabaseMetaData;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdesktop.swingx.JXDatePicker;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.DeletionGuard;
import org.belrerio.set.db.category.NameDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.gui.PhotoPanel;
import org.belrerio.set.gui.SmallPhotoWindow;
import org.belrerio.set.gui.tabs.TabUtils;
import org.belrerio.set.history.HistoryPanel;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.swing.extensions.ComboRenderer;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog.QuestionDialog;
import org.belrerio.set.utils.os.MacOsUtils;
import org.belrerio.set.validation.GradeValidator;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.validation.NameValidator;

public class CompetitorFrame extends JFrame implements ActionListener, SetView 
{
	private static final long serialVersionUID = -5681063142331128728L;

	/**
	 * Registration number as text. It must be set before buildComponents runs, because
	 * buildComponents uses it to pick the photo id and to decide whether to add the history tab.
	 * saveNewCompetitor replaces it with the number of the newly inserted record.
	 */
	private String numberText;
	/**
	 * Optional second view that is told about a saved or updated athlete; it is skipped when null.
	 */
	private SetView dataHelper;
	private PhotoPanel photoPanel;
	private JTabbedPane tabbedPane;
	private JPanel mainPanel;
	private HistoryPanel historyPanel;
	
	JButton clubSearchButton;
	JButton firstButton;
	JButton previousButton;
	JButton nextButton;
	JButton lastButton;
	JButton newButton;
	JButton updateButton;
	JButton deleteButton;
	JButton saveButton;
	JButton closeButton;
	JButton activeSearchButton;
	JButton inactiveSearchButton;
	JButton searchButton;

	boolean changed;
	JComboBox genderBox;
	JComboBox kyuBox;
	JComboBox danBox;

	JLabel firstNameLabel;
	JLabel lastNameLabel;
	JLabel genderLabel;
	JLabel clubNumberLabel;
	JLabel birthdayLabel;
	JLabel numberLabel;
	JLabel weightLabel;
	JLabel sizeLabel;
	JLabel kyuLabel;
	JLabel danLabel;
	JLabel othersLabel;
	JTextField firstNameField;
	JTextField lastNameField;
	JTextField clubNumberField;
	JTextField idField;
	JTextField weightField;
	JTextField sizeField;
	 JXDatePicker birthDatePicker;
	JTextField othersField;
	JTextField wkfIdField;
	JTextField passportField;
	JTextField emailField;
	DatabaseMetaData metaData;
	private JLabel nationalIdLabel;
	private JTextField nationalIdField;

	/**
	 * Opens the form for the given registration number, or an empty new-record form when the
	 * number is null or empty.
	 */
	public CompetitorFrame(String number)
	{

        MacOsUtils.bindCloseWindowShortcut(this);
		this.setTitle(Translator.translate("maindata.name.manager"));
		Dimension screenSize = ScreenUtils.getScreenSize2();
		int width = 1000;
		int height = 500;
		// Centres the fixed 1000x500 window on the screen. For example, a 1920x1080 screen gives x
		// = (1920-1000)/2 = 460 and y = (1080-500)/2 = 290.
		this.setBounds((screenSize.width - width) / 2,
				(screenSize.height - height) / 2, width, height);
		this.setLayout(new GridLayout(1, 1));
		this.setBackground(Color.lightGray);
		Image img = this.getToolkit().getImage(
				Translator.translate("window.logo.small"));
		// The tracker blocks until the small logo image has loaded so the icon is complete when
		// set. An interruption is swallowed and the icon is set anyway.
		MediaTracker mt = new MediaTracker(this);
		numberText = number;
		mt.addImage(img, 0);
		try
		{
			mt.waitForAll();
		}
		catch (InterruptedException e1)
		{
		}
		this.setIconImage(img);
		buildComponents();

		this.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent event)
			{
				CompetitorFrame.this.setVisible(false);
				CompetitorFrame.this.dispose();
				ResourceManager2.getInstance().closeAll();
			}
		});
		this.setVisible(true);
		// Access check that applies only when a number is given and the database mode is neither
		// "integrated" nor "local". A user without full access is refused an unregistered number
		// by disposing the window through closeWindow.
		if (number != null && !number.trim().equals("") && !MainFrame.getInstance().getDbMode().equals("integrated") && !MainFrame.getInstance().getDbMode().equals("local"))
		{
			if (!MainFrame.getInstance().hasFullAccess())
			{
				if (!RegistrationQueries.isNumberRegistered(number))
				{
					closeWindow();
				}
			}
		}
		// numberText is the raw constructor argument. If number is null, the check above is
		// skipped and the form opens empty, as for an empty number.
		if (numberText != null && !numberText.equals(""))
		{
			// loadCompetitor puts the record into competitor, and fillFieldsFromCompetitor then
			// copies it to the widgets; the two must run in this order.
			loadCompetitor(numberText);
			try
			{
                fillFieldsFromCompetitor();
			}
			catch (Exception e1)
			{
			    e1.printStackTrace();
			}
		}
		else
		{
			// New-record state: the update and delete buttons are off, and so is the photo button,
			// because its listener parses idField, which clearFields has emptied.
			clearFields();
			updateButton.setEnabled(false);
			firstNameField.setFocusable(true);
			birthDatePicker.setEnabled(true);
			deleteButton.setEnabled(false);
			sizeField.setText("0");
			weightField.setText("0");
			photoButton.setEnabled(false);
		}
		photoPanel.refreshAsync();
		// For the SPORT_ID_CSENCINOFILIA sport in "online" mode the window is disposed right after
		// it is built.
		if ((MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA)
				&& (MainFrame.getInstance().getDbMode().equals("online")))
		{
			closeWindow();
		}
	}

	/**
	 * Opens the form for an existing athlete. Only the registration number is taken from ath; the
	 * record itself is read again from the database. Navigation and search buttons are disabled.
	 */
	public CompetitorFrame(Athlete ath)
	{

        MacOsUtils.bindCloseWindowShortcut(this);
		this.setTitle(Translator.translate("maindata.name.manager"));
		Dimension screenSize = ScreenUtils.getScreenSize2();
		int width = 1000;
		int height = 500;
		this.setBounds((screenSize.width - width) / 2,
				(screenSize.height - height) / 2, width, height);
		this.setLayout(new GridLayout(1, 1));
		this.setBackground(Color.lightGray);
		Image img = this.getToolkit().getImage(
				Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		// Set before buildComponents, which needs it for the photo panel id and the history tab.
		numberText = "" + ath.getRegistrationNumber();
		mt.addImage(img, 0);
		try
		{
			mt.waitForAll();
		}
		catch (InterruptedException e1)
		{
		}
		this.setIconImage(img);
		buildComponents();
		disableEditButtons();

		this.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent event)
			{
				CompetitorFrame.this.setVisible(false);
				CompetitorFrame.this.dispose();
				ResourceManager2.getInstance().closeAll();
			}
		});
		this.setVisible(true);
		String nnr = "" + ath.getRegistrationNumber();
		if (!nnr.equals(""))
		{
			loadCompetitor(nnr);
			try
			{
                fillFieldsFromCompetitor();
			}
			catch (Exception e1)
			{
			    e1.printStackTrace();
			}
		}
		else
		{
			clearFields();
			updateButton.setEnabled(false);
			firstNameField.setFocusable(true);
			birthDatePicker.setEnabled(true);
			deleteButton.setEnabled(false);
			sizeField.setText("0");
			weightField.setText("0");
			photoButton.setEnabled(false);
		}
		photoPanel.refreshAsync();
		if ((MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA)
				&& (MainFrame.getInstance().getDbMode().equals("online")))
		{
			closeWindow();
		}
	}

	/**
	 * Performs the same steps as the window-closing listener: hide, dispose, then
	 * ResourceManager2.closeAll.
	 */
	private void closeWindow()
	{
		this.setVisible(false);
		this.dispose();
		ResourceManager2.getInstance().closeAll();
	}

	public SetView getDataHelper()
	{
		return dataHelper;
	}

	/**
	 * The helper set here receives the club name, hideDialog and the athlete name after a
	 * successful update or insert.
	 */
	public void setDataHelper(SetView dataHelper)
	{
		this.dataHelper = dataHelper;
	}

	/**
	 * Turns off record navigation and the three search buttons so the form stays on the one
	 * athlete passed to the constructor.
	 */
	private void disableEditButtons()
	{
		firstButton.setEnabled(false);
		previousButton.setEnabled(false);
		nextButton.setEnabled(false);
		lastButton.setEnabled(false);
		activeSearchButton.setEnabled(false);
		inactiveSearchButton.setEnabled(false);
		searchButton.setEnabled(false);
	}

	/**
	 * builds the complete gui
	 */
	private void buildComponents()
	{

		tabbedPane = new JTabbedPane();
		mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());

		// Each button's action command is a number string, because actionPerformed converts it
		// with Integer.valueOf and switches on it; a non-numeric command ends in the catch there.
		clubSearchButton = new JButton(Translator
				.translate("maindata.name.club.search"));
		clubSearchButton.addActionListener(this);
		clubSearchButton.setActionCommand("12");

		firstButton = new JButton("|<");
		firstButton.addActionListener(this);
		firstButton.setActionCommand("0");

		previousButton = new JButton("<");
		previousButton.addActionListener(this);
		previousButton.setActionCommand("1");

		nextButton = new JButton(">");
		nextButton.addActionListener(this);
		nextButton.setActionCommand("2");

		lastButton = new JButton(">|");
		lastButton.addActionListener(this);
		lastButton.setActionCommand("3");

		newButton = new JButton(Translator.translate("maindata.new"));
		newButton.addActionListener(this);
		newButton.setActionCommand("4");

		activeSearchButton = new JButton(Translator
				.translate("maindata.search.active"));
		activeSearchButton.addActionListener(this);
		activeSearchButton.setActionCommand("9");
		
		searchButton = new JButton(Translator
			.translate("maindata.search"));
	searchButton.addActionListener(this);
	searchButton.setActionCommand("11");
	// Starts disabled. updateCompetitor does nothing while this button is enabled, and in this
	// class only actionPerformed case 10 sets it, to disabled.
	searchButton.setEnabled(false);

		inactiveSearchButton = new JButton(Translator
				.translate("maindata.search.inactive"));
		inactiveSearchButton.addActionListener(this);
		inactiveSearchButton.setActionCommand("10");
		inactiveSearchButton.setEnabled(false);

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
		// A trailing asterisk on a label marks a required field.
		firstNameLabel = new JLabel(Translator
				.translate("registration.regind.firstname")
				+ "*");
		lastNameLabel = new JLabel(Translator
				.translate("registration.regind.lastname")
				+ "*");
		clubNumberLabel = new JLabel(Translator
				.translate("maindata.name.club.number")
				+ "*");
		birthdayLabel = new JLabel(Translator
				.translate("maindata.name.birthday")
				+ "*");
		weightLabel = new JLabel(Translator.translate("maindata.name.weight")
				+ "*");
		sizeLabel = new JLabel(Translator.translate("maindata.name.size") + "*");

		genderLabel = new JLabel(Translator.translate("maindata.sex"));
		kyuLabel = new JLabel(Translator.translate("general.kyu"));
		danLabel = new JLabel(Translator.translate("general.dan"));
		othersLabel = new JLabel(Translator.translate("main.others"));
		nationalIdLabel = new JLabel(Translator.translate("national.id"));

		genderBox = new JComboBox();
		genderBox.addItem("");
		genderBox.addItem(Translator.translate("general.male"));
		genderBox.addItem(Translator.translate("general.female"));
		kyuBox = new JComboBox();
		danBox = new JComboBox();
		// Both grade lists hold the strings "0" to "10", eleven entries. Reading or writing them
		// always goes through their text form, as in
		// Integer.parseInt(kyuBox.getSelectedItem().toString()).
		for (int i = 0; i < 11; i++)
		{
			kyuBox.addItem("" + i);
			danBox.addItem("" + i);
		}

		// The custom renderer is applied to the kyu list only, and only for the four karate-type
		// sports listed.
		if ((MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_KARATE)
				|| (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WKF)
				|| (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_FIJLKAM_KARATE)
				|| (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_KYOKUSHINKAI))
		{
			kyuBox.setRenderer(new ComboRenderer());
		}

		idField = new JTextField();
		firstNameField = new JTextField();
		lastNameField = new JTextField();
		clubNumberField = new JTextField();
		// Not typed into. In this class it is written by fillFieldsFromCompetitor, clearFields and
		// showMessage; showMessage is the SetView method reachable by the ReportLauncher, which is
		// handed this frame in case 12.
		clubNumberField.setEnabled(false);
		birthDatePicker = new JXDatePicker();
		birthDatePicker.getMonthView().setForeground(Color.BLACK);
		birthDatePicker.getMonthView().setBackground(Color.WHITE);
		// The date defaults to today. The yyyy-MM-dd format gives ten characters, which is the
		// only length isValidBirthDate accepts, for example "2001-04-07".
		birthDatePicker.setDate(new Date());
		String [] formats = {"yyyy-MM-dd"};
		birthDatePicker.setFormats(formats);
		weightField = new JTextField();
		sizeField = new JTextField();
		othersField = new JTextField();
		wkfIdField = new JTextField();
		passportField = new JTextField();
		nationalIdField = new JTextField();
		emailField = new JTextField();
		// The registration number is shown but cannot be edited; it comes from the database
		// record.
		idField.setEnabled(false);
		idField.setBackground(Color.lightGray);

		Panel twoinone = new Panel();
		twoinone.setLayout(new GridLayout(1, 2));
		twoinone.add(clubNumberLabel);
		twoinone.add(clubSearchButton);

		JPanel NorthPanel = new JPanel();
		NorthPanel.setLayout(new GridLayout(1, 2));

		JPanel pn1 = new JPanel();
		JPanel pn2 = new JPanel();
		pn1.add(firstButton);
		pn1.add(previousButton);
		pn1.add(nextButton);
		pn1.add(lastButton);
		pn2.add(activeSearchButton);
		pn2.add(searchButton);
		pn2.add(inactiveSearchButton);
		NorthPanel.add(pn1);
		NorthPanel.add(pn2);

		JPanel CenterPanel = new JPanel();

		// Fifteen rows of label and field pairs fill all 30 cells of the grid, so adding a pair
		// needs a larger row count.
		CenterPanel.setLayout(new GridLayout(15, 2));

		CenterPanel.add(numberLabel);
		CenterPanel.add(idField);
		CenterPanel.add(firstNameLabel);
		CenterPanel.add(firstNameField);
		CenterPanel.add(lastNameLabel);
		CenterPanel.add(lastNameField);
		CenterPanel.add(twoinone);
		CenterPanel.add(clubNumberField);
		CenterPanel.add(birthdayLabel);
		CenterPanel.add(birthDatePicker);
		CenterPanel.add(weightLabel);
		CenterPanel.add(weightField);
		CenterPanel.add(sizeLabel);
		CenterPanel.add(sizeField);
		CenterPanel.add(genderLabel);
		CenterPanel.add(genderBox);
		CenterPanel.add(kyuLabel);
		CenterPanel.add(kyuBox);
		CenterPanel.add(danLabel);
		CenterPanel.add(danBox);
		CenterPanel.add(othersLabel);
		CenterPanel.add(othersField);
		CenterPanel.add(new JLabel(LabelTranslator.translate("wkf.id")));
		CenterPanel.add(wkfIdField);
		CenterPanel.add(new JLabel(Translator.translate("passportid")));
		CenterPanel.add(passportField);
		CenterPanel.add(nationalIdLabel);
		CenterPanel.add(nationalIdField);
		CenterPanel.add(new JLabel(Translator.translate("general.email.contact")));
		CenterPanel.add(emailField);
		mainPanel.add(CenterPanel, BorderLayout.CENTER);
		
		// Opens the photo window for the number in idField. It requires idField to hold an
		// integer, otherwise parseInt throws inside the listener.
		photoButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				new SmallPhotoWindow("type_competitor", Integer.parseInt(idField.getText().trim()), firstNameField.getText().trim()+" "+lastNameField.getText().trim());
			}
		});
		
		// Photos are available only in "online" database mode.
		if (!MainFrame.getInstance().getDbMode().equals("online")) {
			photoButton.setEnabled(false);
		}

		JPanel SouthPanel = new JPanel();
		JPanel ps1 = new JPanel();
		ps1.add(updateButton);
		ps1.add(saveButton);
		ps1.add(deleteButton);
		ps1.add(photoButton);
		SouthPanel.add(ps1);

		mainPanel.add(SouthPanel, BorderLayout.SOUTH);
		mainPanel.add(new JPanel(), BorderLayout.WEST);
		// The photo panel gets id 0 when there is no number yet. numberText must be numeric here,
		// otherwise parseInt throws and the constructor fails. saveNewCompetitor later sets the
		// real id.
		int picnnr = 0;
		if(numberText != null && !numberText.equals("")) {
			picnnr = Integer.parseInt(numberText);
		}
		photoPanel = new PhotoPanel("type_competitor", picnnr);
		mainPanel.add(photoPanel, BorderLayout.EAST);

		TabUtils.addTab(tabbedPane,
				Translator.translate("main.menu.edit"), null, mainPanel);

		// The history tab exists only for an existing number outside "online" mode, so
		// historyPanel stays null in the other cases; the listener below is registered only
		// together with it.
		if (numberText != null && !numberText.equals("") && !MainFrame.getInstance().getDbMode().equals("online"))
		{
			historyPanel = new HistoryPanel(
					1, Integer.valueOf(numberText));
			TabUtils.addTab(tabbedPane, Translator
							.translate("managewindow.title.history"),
					null, historyPanel);

			// the history is loaded the first time its tab is selected
			tabbedPane.addChangeListener(new ChangeListener()
			{
				public void stateChanged(ChangeEvent e)
				{
					if (e.getSource() instanceof JTabbedPane)
					{
						// Index 1 is the history tab because it is added second. While hasRows is
						// false the history is queried again on each selection, so an athlete with
						// no history triggers a reload every time.
						if (tabbedPane.getSelectedIndex() == 1 && !historyPanel.hasRows())
						{
							historyPanel.loadHistory();
						}
					}
				}
			});
		}

		getContentPane().add(tabbedPane);
	}

	/**
	 * loads the competitor with the given number into the variable
	 * competitor
	 * 
	 */
	private void loadCompetitor(String nnr)
	{
		try
		{
			if (!nnr.equals(""))
			{
				competitor = AthleteDao
						.findByNnr(Integer.parseInt(nnr));
			}

		}
		catch (Exception e)
		{
		    e.printStackTrace();
			competitor = new Athlete();
		}

	}

	/**
	 * fill the fields in the form with the values of the competitor in
	 * variable competitor
	 * 
	 */
	private void fillFieldsFromCompetitor()
	{
		// Copies competitor into the widgets. Any exception in the outer block stops the copying,
		// so later fields keep their previous contents.
		try
		{
			idField.setText("" + competitor.getRegistrationNumber());
			try
			{
				if (!competitor.getName().trim().equals(""))
				{
					// The stored name is last name, a space, then first name, so it is split at
					// the first space. For example, "Doe John" gives last name "Doe" and first
					// name "John". With no space, indexOf returns -1, the last-name substring
					// throws, and the catch puts the whole name in the first-name field, leaving
					// the last-name field as it was.
					firstNameField.setText(competitor.getName().substring(
							competitor.getName().indexOf(' ') + 1,
							competitor.getName().length()));
					lastNameField.setText(competitor.getName().substring(0,
							competitor.getName().indexOf(' ')));
				}
				else
				{
					firstNameField.setText(competitor.getName());
				}
			}
			catch (Exception e)
			{
				firstNameField.setText(competitor.getName());
			}
			// hier zeigen wir die vereinsnummer nicht den vereinsnamen an
			clubNumberField.setText("" + competitor.getClubNumber());
			birthDatePicker.getEditor().setText(competitor.getBirthDate());
			weightField.setText("" + competitor.getWeightKg());
			sizeField.setText("" + competitor.getHeight());
			// Maps "m" to index 1 and "f" to index 2, and an empty string to the blank entry 0.
			// Any other value leaves the current selection.
			if (competitor.getGender().equals("m"))
			{
				genderBox.setSelectedIndex(1);
			}
			if (competitor.getGender().equals("f"))
			{
				genderBox.setSelectedIndex(2);
			}
			if (competitor.getGender().equals(""))
			{
				genderBox.setSelectedIndex(0);
			}
			// A grade outside "0" to "10" is not in the list, so the non-editable combo box keeps
			// its current selection.
			kyuBox.setSelectedItem("" + competitor.getKyu());
			danBox.setSelectedItem("" + competitor.getDan());
			othersField.setText("" + competitor.getOtherInfo());
			wkfIdField.setText(competitor.getWkfId());
			passportField.setText(competitor.getPassportId());
			nationalIdField.setText(competitor.getNationalId());
			emailField.setText(competitor.getEmail());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Resets every input to blank or the first list entry and enables Save. The emptied idField is
	 * what blocks the photo and update paths.
	 */
	private void clearFields()
	{
		idField.setText("");
		lastNameField.setText("");
		firstNameField.setText("");
		clubNumberField.setText("");
		birthDatePicker.getEditor().setText("");
		weightField.setText("");
		sizeField.setText("");
		genderBox.setSelectedIndex(0);
		kyuBox.setSelectedIndex(0);
		danBox.setSelectedIndex(0);
		othersField.setText("");
		wkfIdField.setText("");
		passportField.setText("");
		emailField.setText("");
		nationalIdField.setText("");
		saveButton.setEnabled(true);
	}

	/**
	 * updates the stored competitor with the values of the form. Careful: id
	 * of competitorobject are not changeable
	 */
	private void updateCompetitor()
	{
		// Proceeds only while the search button is disabled and the birth date has ten characters;
		// a wrong length shows the date-format dialog.
		if (!searchButton.isEnabled())
		{
			if (isValidBirthDate(birthDatePicker.getEditor().getText()))
			{
				try
				{
					String strnachname = lastNameField.getText().trim();
					String strvorname = firstNameField.getText().trim();
					// The checks differ in polarity: checkBasicText, checkSqlQuotedText,
					// checkSemicolonFreeText and checkQuotedTextSilent return true on bad input,
					// while checkDateIso, checkFloat, checkInteger and isNotBothGradesSet return
					// true on good input and are negated. Any failure returns without saving.
					// Passing checkFloat and checkInteger is what lets the later parses of weight
					// and size succeed.
					if (InputValidator.checkBasicText(lastNameField.getText().trim(), 100)
							|| InputValidator.checkBasicText(firstNameField.getText().trim(), 100)
							|| InputValidator.checkSqlQuotedText(clubNumberField.getText().trim(), 11)
							|| !InputValidator.checkDateIso(birthDatePicker.getEditor().getText().trim())
							|| !InputValidator.checkFloat(weightField.getText().trim())
							|| !InputValidator.checkInteger(sizeField.getText().trim())
							|| !GradeValidator.isNotBothGradesSet(kyuBox.getSelectedItem().toString(),danBox.getSelectedItem().toString())
							|| InputValidator.checkSemicolonFreeText(othersField.getText().trim(), 250)
							|| InputValidator.checkQuotedTextSilent(wkfIdField.getText().trim(), 90)
							|| InputValidator.checkQuotedTextSilent(passportField.getText().trim(), 50)
							|| InputValidator.checkQuotedTextSilent(nationalIdField.getText().trim(), 50)
							|| InputValidator.checkQuotedTextSilent(emailField.getText().trim(), 150))
					{
						return;
					}
					boolean da = false;
					String name = NameCleaner.spacesToUnderscores(strnachname) + " "
							+ NameCleaner.spacesToUnderscores(strvorname);
					// Counts other athletes with the same combined name, excluding this
					// registration number, so saving an unchanged name does not count as a clash.
					if (NameValidator.countNameExcludingNnr(name,
							idField.getText().trim()) > 0)
					{
						int wahl = QuestionDialog.confirm(Translator
								.translate("error.name.same.name"), this);
						if (wahl == JOptionPane.YES_OPTION)
						{

							// Accepting the prompt keeps the name but appends the value from
							// NameDao.findUnusedName in square brackets, so the stored name
							// differs from the existing ones.
							name = name + "[" + NameDao.findUnusedName(name) + "]";
							da = false;
						}
						else
						{
							// Declining the prompt cancels the update and leaves the window open
							// with the entered values.
							da = true;
						}
					}
					if (!da)
					{
						String geschlecht = "";
						if (genderBox.getSelectedIndex() == 1)
						{
							geschlecht = "m";
						}
						if (genderBox.getSelectedIndex() == 2)
						{
							geschlecht = "f";
						}

						// A fresh Athlete is built from the form rather than by editing the loaded
						// one. The registration number from idField is what ties it to the
						// existing row in updateAthlete.
						Athlete com = new Athlete();

						competitor = com;
						competitor.setName(name.trim());
						competitor.setClubNumber(Integer.parseInt(clubNumberField
								.getText().trim()));
						competitor
								.setBirthDate(birthDatePicker.getEditor().getText().trim());
						competitor.setWeightKg(Float.parseFloat(weightField
								.getText().trim()));
						competitor
								.setHeight(Integer.parseInt(sizeField.getText().trim()));
						competitor.setGender(geschlecht);
						competitor.setKyu(Integer.parseInt(kyuBox
								.getSelectedItem().toString()));
						competitor.setDan(Integer.parseInt(danBox
								.getSelectedItem().toString()));
						competitor.setOtherInfo(othersField.getText().trim());
						competitor.setWkfId(wkfIdField.getText().trim());
						competitor.setPassportId(passportField.getText().trim());
						competitor.setNationalId(nationalIdField.getText().trim());
						competitor.setRegistrationNumber(Integer
								.parseInt(idField.getText().trim()));
						competitor.setEmail(emailField.getText().trim());
						AthleteDao.updateAthlete(competitor);

						// The club name looked up by number is sent through showMessage, then the
						// helper is hidden and given the final name, which may carry the bracket
						// suffix.
						if (dataHelper != null)
						{
							Club club = ClubQueries
									.findClubByNumber(competitor.getClubNumber());
							dataHelper.showMessage(club.getName());

							dataHelper.hideDialog();
							dataHelper.setName(competitor.getName());
						}

						// After a successful update the window closes. Any exception above is only
						// printed and the window stays open.
						this.closeWindow();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	/*
	 * saves the values of the form as a new competitor
	 */
	private void saveNewCompetitor()
	{
		if (InputValidator.checkBasicText(lastNameField.getText().trim(), 100)
				|| InputValidator.checkBasicText(firstNameField.getText().trim(), 100)
				|| InputValidator.checkSqlQuotedText(clubNumberField.getText().trim(), 11)
				|| !InputValidator.checkFloat(weightField.getText().trim())
				|| !InputValidator.checkInteger(sizeField.getText().trim())
				|| !GradeValidator.isNotBothGradesSet(kyuBox.getSelectedItem().toString(),danBox.getSelectedItem().toString())
				|| InputValidator.checkSemicolonFreeText(othersField.getText().trim(), 250)
				|| InputValidator.checkQuotedTextSilent(wkfIdField.getText().trim(), 90)
				|| InputValidator.checkQuotedTextSilent(passportField.getText().trim(), 50)
				|| InputValidator.checkQuotedTextSilent(nationalIdField.getText().trim(), 50)
				|| InputValidator.checkQuotedTextSilent(emailField.getText().trim(), 150))
		{
			return;
		}
		String t = NameCleaner.spacesToUnderscores(lastNameField.getText()) + " "
				+ NameCleaner.spacesToUnderscores(firstNameField.getText());
		boolean vorhanden = false;
		try
		{

			// If counting names fails, the exception is printed and vorhanden stays false, so the
			// save goes on without a duplicate check.
			int namcount = NameValidator.countName(t);

			if (namcount > 0)
			{
				int wahl = QuestionDialog.confirm(Translator
						.translate("error.name.same.name"), this);
				if (wahl == JOptionPane.YES_OPTION)
				{
					t = t + "[" + NameDao.findUnusedName(t) + "]";
					vorhanden = false;
				}
				else
				{
					vorhanden = true;
				}
			}

		}
		catch (Exception e)
		{
		    e.printStackTrace();
		}
		if (!vorhanden)
		{
			// Requires a ten-character birth date, then a valid ISO date. A failure stops the save
			// after the duplicate prompt has already been answered.
			if (isValidBirthDate(birthDatePicker.getEditor().getText().trim()))
			{
				if (!InputValidator.checkDateIso(birthDatePicker.getEditor().getText().trim()))
				{
					return;
				}
				String geschlecht = "";
				if (genderBox.getSelectedIndex() == 1)
				{
					geschlecht = "m";
				}
				if (genderBox.getSelectedIndex() == 2)
				{
					geschlecht = "f";
				}
				Athlete com = new Athlete();
				competitor = com;
				competitor.setName(t.trim());
				competitor.setClubNumber(Integer.parseInt(clubNumberField
						.getText().trim()));
				competitor.setBirthDate(birthDatePicker.getEditor().getText().trim());
				competitor.setWeightKg(Float.parseFloat(weightField.getText()
						.trim()));
				competitor.setHeight(Integer.parseInt(sizeField.getText().trim()));
				competitor.setGender(geschlecht);
				competitor.setKyu(Integer.parseInt(kyuBox.getSelectedItem()
						.toString()));
				competitor.setDan(Integer.parseInt(danBox.getSelectedItem()
						.toString()));
				competitor.setOtherInfo(othersField.getText().trim());
				competitor.setWkfId(wkfIdField.getText().trim());
				competitor.setPassportId(passportField.getText().trim());
				competitor.setNationalId(nationalIdField.getText().trim());
				competitor.setEmail(emailField.getText().trim());

				try
				{
					// The number is assigned by the database on insert, so the record is read back
					// below to learn it.
					AthleteDao.insertAthlete(competitor);
					if (dataHelper != null)
					{
						Club club = ClubQueries.findClubByNumber(competitor.getClubNumber());
						dataHelper.showMessage(club.getName());

						dataHelper.hideDialog();
						dataHelper.setName(competitor.getName());
					}

					// Set the ident Id here
					competitor = AthleteDao.findByName(competitor.getName());

					numberText = "" + competitor.getRegistrationNumber();

					this.fillFieldsFromCompetitor();

					// The form now shows a stored record, so Update is enabled, Save is disabled
					// and the photo panel switches to the new id. A failure anywhere in the insert
					// shows the save-error dialog instead.
					updateButton.setEnabled(true);
					saveButton.setEnabled(false);
					photoPanel.setId(competitor.getRegistrationNumber());
				}
				catch (Exception sqle)
				{
					new MessageDialog(Translator.translate("error.save.data"));
					sqle.printStackTrace();
				}
			}
		}
	}

	/**
	 * checks that the birth date has exactly ten characters and shows an
	 * error message otherwise
	 * 
	 * @param geburt
	 *            birth date as entered
	 * @return true if the length is ten
	 */
	public boolean isValidBirthDate(String geburt)
	{
		boolean cont = true;
		if (geburt.trim().length() > 10 || geburt.trim().length() < 10)
		{
			cont = false;
			new MessageDialog(Translator.translate("error.dateformat"));
		}
		return cont;
	}

	/**
	 * handles the clicks of the buttons
	 */
	public void actionPerformed(ActionEvent e)
	{
		int butIndex;
		try
		{

			// Commands with no case below fall out of the switch without any effect; a parse
			// failure is printed by the catch.
			butIndex = Integer.valueOf(e.getActionCommand()).intValue();
			switch (butIndex)
			{
			// New: blanks the form for entry. clearFields also enables Save, while Update and
			// Delete are switched off.
			case 4:
				this.clearFields();
				updateButton.setEnabled(false);
				firstNameField.setFocusable(true);
				birthDatePicker.setEnabled(true);
				deleteButton.setEnabled(false);
				break;
			case 5:
				// Update requires number, both names, club number and birth date to be non-blank.
				// Otherwise it shows the fill-out message and does not call updateCompetitor.
				if (idField.getText().trim().equals("")
						|| lastNameField.getText().trim().equals("")
						|| firstNameField.getText().trim().equals("")
						|| clubNumberField.getText().trim().equals("")
						|| birthDatePicker.getEditor().getText().trim().equals(""))
				{
					new MessageDialog(Translator
							.translate("error.name.fillout.all"));
				}
				else 
				{
					updateCompetitor();
				}
				break;
			case 6:
				// Deletion is delegated to DeletionGuard with the shown number, and the window
				// closes only when it reports success.
				String num = idField.getText().trim();
				boolean result;
				result = DeletionGuard.deleteName(num);
				if (result)
				{
					closeWindow();
				}
				break;
			case 7:
				saveNewCompetitor();
				break;
			// Re-enables the editing controls and swaps the search buttons so only active search
			// is enabled.
			case 10:
				activeSearchButton.setEnabled(true);
				inactiveSearchButton.setEnabled(false);
				searchButton.setEnabled(false);
				updateButton.setEnabled(true);
				deleteButton.setEnabled(true);
				birthDatePicker.setEnabled(true);
				weightField.setEnabled(true);
				sizeField.setEnabled(true);
				genderBox.setEnabled(true);
				break;
			// Opens the club search with this frame as its SetView.
			case 12:
				new ReportLauncher("",Translator.translate("maindata.name.club.search.table"),this,null,0);
				break;
			}
		}
		catch (Exception e2)
		{
			e2.printStackTrace();
		}
	}

	/**
	 * The athlete currently shown or just saved, shared by the load, fill, update and save
	 * methods; it starts as an empty Athlete.
	 */
	Athlete competitor = new Athlete();
	/**
	 * Instance initializers run before any constructor body regardless of where they appear, so
	 * this button already exists when buildComponents adds its listener.
	 */
	private JButton photoButton = new JButton(Translator.translate("general.photo"));

	@Override
	public void setName(String data) 
	{
	}

	/**
	 * Puts the received text into the read-only club number field; this is the only SetView method
	 * here with an effect.
	 */
	@Override
	public void showMessage(String data) 
	{
		clubNumberField.setText(data);
	}

	@Override
	public void showError(String data) 
	{
	}

	@Override
	public void showTitle(String data) 
	{
	}

	@Override
	public void createScreenshot() 
	{
	}

	@Override
	public void hideDialog() 
	{
	}

	@Override
	public void setLabels(String id, String name) 
	{
	}

	@Override
	public void setStatus(String data) 
	{
	}

	/**
	 * This frame supplies no CategoryInfo.
	 */
	@Override
	public CategoryInfo getPanel() 
	{
		return null;
	}
}
