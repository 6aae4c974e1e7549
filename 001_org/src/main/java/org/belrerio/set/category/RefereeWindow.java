/*
 * Shows one referee record in a Swing form where the user can create, update or delete it, and the
 * form closes itself under some database modes and access rules. The constructor stores the
 * referee number and builds the widgets in initComponents. It then either loads the record through
 * RefereeDao2 and copies it into the fields with populateFields, or clears the fields for a new
 * entry. Every button except the photo button goes through actionPerformed, which turns a numeric
 * action command string into a call to saveNewReferee, updateReferee, a deletion or a search
 * launcher. The referee field holds the record on screen, and both save paths rebuild it from the
 * fields before writing it. Through its SetView methods the window also takes in text that fills
 * the club number, nation number and national license fields.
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
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdesktop.swingx.JXDatePicker;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.DeletionGuard;
import org.belrerio.set.db.category.RefereeDao2;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.gui.PhotoPanel;
import org.belrerio.set.gui.SmallPhotoWindow;
import org.belrerio.set.gui.tabs.TabUtils;
import org.belrerio.set.history.HistoryPanel;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.MemberRecord;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.swing.extensions.ComboRenderer;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;
import org.belrerio.set.validation.GradeValidator;
import org.belrerio.set.validation.InputValidator;

/**
 * Acts both as the edit frame and as a SetView, so a caller holding it as a view can push text
 * into its fields. This one ActionListener is attached to all buttons built in initComponents,
 * while the photo button has its own anonymous listener.
 */
public class RefereeWindow extends JFrame implements ActionListener, SetView {
	private static final long serialVersionUID = -5681063142331128728L;

	/**
	 * Referee id as text, where null or empty means a new entry. It must be assigned before
	 * initComponents runs, because that method parses it for the photo panel and the history tab.
	 * After a successful insert it holds the new id, so a later update writes the same row.
	 */
	private String refereeNumber;
	/**
	 * View told about a save or update: it gets the club name, is asked to hide its dialog and
	 * gets the full name. When it is null nobody is notified.
	 */
	private SetView owner;
	private PhotoPanel imagePanel;
	private JTabbedPane tabs;
	private JPanel mainPanel;
	private HistoryPanel historyPanel;

	private JLabel nationNumberLabel = new JLabel(
			Translator.translate("maindata.club.nation.number") + "*");
	/**
	 * Disabled, so the user cannot type into it. It is filled by populateFields, by clearFields
	 * and by showTitle, and both save paths read it to write the nation with a separate call.
	 */
	private JTextField nationNumberField = new JTextField();

	private JButton clubNationSearchButton;
	private JButton nationSearchButton;
	JButton clubNameSearchButton;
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
	boolean dataChanged;
	JComboBox genderBox;
	/**
	 * Both grade boxes hold the strings "0" to "10". populateFields selects an item by the string
	 * form of the stored grade, and the save paths parse the selected item back to an int.
	 */
	JComboBox kyuBox;
	JComboBox danBox;
	JLabel genderLabel;
	JLabel firstNameLabel;
	JLabel lastNameLabel;
	JLabel clubNumberLabel;
	JLabel birthdayLabel;
	JLabel numberLabel;
	JLabel titleLabel;
	JLabel kyuLabel;
	JLabel danLabel;
	JLabel licenseNumberLabel;
	JLabel nationalLicenseLabel;
	JLabel internationalLicenseLabel;
	JTextField firstNameField;
	JTextField lastNameField;
	JTextField clubNumberField;
	JTextField numberField;
	JTextField titleField;
	JTextField licenseNumberField;
	JTextField nationalLicenseField;
	JTextField internationalLicenseField;
	JXDatePicker birthdayPicker;

	JTextField wkfIdField;
	JTextField passportField;
	JTextField emailField;

	DatabaseMetaData metaData;

	/**
	 * The order of steps matters here. The number is stored before initComponents reads it, and
	 * the buttons exist before disableButtons and the load or clear branch touch them. The frame
	 * is made visible before the access checks and the final sport check, so those checks dispose
	 * a frame that is already showing.
	 */
	public RefereeWindow(String number) {

		MacOsUtils.bindCloseWindowShortcut(this);
		this.setTitle(Translator.translate("maindata.referee.manager"));
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres a frame of 1000 by 550. On a 1920 by 1080 screen the origin is ((1920 - 1000) /
		// 2, (1080 - 550) / 2) = (460, 265).
		this.setBounds((screenSize.width - 1000) / 2, (screenSize.height - 550) / 2, 1000, 550);

		this.setLayout(new BorderLayout());
		this.setBackground(Color.lightGray);

		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		// Blocks until the icon image is loaded so that setIconImage gets a complete image. An
		// interrupt is swallowed and the icon is set anyway.
		MediaTracker mt = new MediaTracker(this);
		this.refereeNumber = number;
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e1) {
		}
		this.setIconImage(img);

		initComponents();

		disableButtons();

		// Closing from the title bar does the same as closeWindow. That includes
		// ResourceManager2.closeAll, so more than this frame is closed.
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				setVisible(false);
				dispose();
				ResourceManager2.getInstance().closeAll();
			}
		});

		this.setVisible(true);

		// Access is checked only for a given number and only in modes other than "integrated" and
		// "local". A user without full access is sent away when the referee is not registered.
		if (number != null && !number.trim().equals("")
				&& !MainFrame.getInstance().getDbMode().equals("integrated")
				&& !MainFrame.getInstance().getDbMode().equals("local")) {
			if (!MainFrame.getInstance().hasFullAccess()) {
				if (!RegistrationQueries.isRefereeRegistered(number)) {
					closeWindow();
				}

			}
		}

		// A null number, which the check above allows, opens the form empty, as for "".
		if (refereeNumber != null && !refereeNumber.equals("")) {

			// When the DAO call fails, loadReferee falls back to an empty MemberRecord, and
			// populateFields then shows whatever that record holds.
			loadReferee(refereeNumber);
			try {
				this.populateFields();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} else {
			// neue eingabe
			clearFields();
			// This is the same setup as the New button (case 4 in actionPerformed), plus a
			// focusable last name, a license number of "0" and a disabled photo button, since the
			// new entry has no id yet.
			updateButton.setEnabled(false);
			firstNameField.setFocusable(true);
			lastNameField.setFocusable(true);
			birthdayPicker.setEnabled(true);
			deleteButton.setEnabled(false);
			licenseNumberField.setText("0");
			photoButton.setEnabled(false);

		}

		// Starts loading the photo for the id the panel was created with, which is 0 when no
		// number was given.
		imagePanel.refreshAsync();

		// This compares the mode with equals, like the checks above.
		if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA && MainFrame.getInstance().getDbMode().equals("online")) {
			// Disposes the frame in online mode for this sport, even after it was fully built and
			// loaded.
			closeWindow();
		}
	}

	public SetView getOwnerView() {
		return owner;
	}

	public void setOwnerView(SetView owner) {
		this.owner = owner;
	}

	/**
	 * Runs the same steps as the window listener. It is used by the access checks, after a
	 * successful update and after an allowed deletion.
	 */
	private void closeWindow() {
		setVisible(false);
		dispose();
		ResourceManager2.getInstance().closeAll();
	}

	/**
	 * The navigation and search buttons start disabled. Case 10 in actionPerformed turns the
	 * active search button back on.
	 */
	private void disableButtons() {
		firstButton.setEnabled(false);
		previousButton.setEnabled(false);
		nextButton.setEnabled(false);
		lastButton.setEnabled(false);
		activeSearchButton.setEnabled(false);
		inactiveSearchButton.setEnabled(false);
		searchButton.setEnabled(false);
	}

	/**
	 * Builds the edit tab, and for an existing referee outside online mode also a history tab. It
	 * reads refereeNumber and photoButton. Both are ready by then: photoButton through its field
	 * initializer, which Java runs before the constructor body, and refereeNumber because the
	 * constructor assigns it first.
	 */
	private void initComponents() {

		tabs = new JTabbedPane();

		// Main Tab
		mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());

		// ButtonAction
		clubNameSearchButton = new JButton(Translator.translate("maindata.name.club.search"));
		clubNameSearchButton.addActionListener(this);
		// Action commands are strings that actionPerformed parses back into ints for its switch. A
		// button whose number has no case there does nothing when clicked.
		clubNameSearchButton.setActionCommand("12");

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
		this.activeSearchButton = new JButton(Translator.translate("maindata.search.active"));
		this.activeSearchButton.addActionListener(this);
		this.activeSearchButton.setActionCommand("9");
		searchButton = new JButton(Translator.translate("maindata.search"));
		searchButton.addActionListener(this);
		searchButton.setActionCommand("11");
		searchButton.setEnabled(false);
		inactiveSearchButton = new JButton(Translator.translate("maindata.search.inactive"));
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

		clubNationSearchButton = new JButton(Translator.translate("maindata.club.nation.search"));
		clubNationSearchButton.addActionListener(this);
		clubNationSearchButton.setActionCommand("13");

		nationSearchButton = new JButton(Translator.translate("maindata.club.nation.search"));
		nationSearchButton.addActionListener(this);
		nationSearchButton.setActionCommand("14");

		// Labels Center
		numberLabel = new JLabel(Translator.translate("maindata.number"));
		firstNameLabel = new JLabel(Translator.translate("registration.regind.firstname") + "*");
		lastNameLabel = new JLabel(Translator.translate("registration.regind.lastname") + "*");
		clubNumberLabel = new JLabel(Translator.translate("maindata.name.club.number") + "*");
		birthdayLabel = new JLabel(Translator.translate("maindata.name.birthday"));
		titleLabel = new JLabel(Translator.translate("general.title"));
		licenseNumberLabel = new JLabel("" + Translator.translate("referee.lizenznr"));
		nationalLicenseLabel = new JLabel(Translator.translate("referee.lizenz_nat"));
		internationalLicenseLabel = new JLabel(Translator.translate("referee.lizenz_int"));
		genderLabel = new JLabel(Translator.translate("maindata.sex"));
		kyuLabel = new JLabel(Translator.translate("general.kyu"));
		danLabel = new JLabel(Translator.translate("general.dan"));

		genderBox = new JComboBox();
		genderBox.addItem("");
		genderBox.addItem(Translator.translate("general.male"));
		genderBox.addItem(Translator.translate("general.female"));

		kyuBox = new JComboBox();
		danBox = new JComboBox();
		// Eleven entries per box, from "0" to "10", shared by kyu and dan.
		for (int i = 0; i < 11; i++) {
			kyuBox.addItem("" + i);
			danBox.addItem("" + i);
		}
		if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_KARATE
				|| MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WKF
				|| MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_FIJLKAM_KARATE
				|| MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_KYOKUSHINKAI) {
			// Only the kyu box gets the custom renderer, and only for the four sports listed.
			kyuBox.setRenderer(new ComboRenderer());

		}

		numberField = new JTextField();
		firstNameField = new JTextField();
		lastNameField = new JTextField();
		clubNumberField = new JTextField();
		clubNumberField.setEnabled(false);

		birthdayPicker = new JXDatePicker();
		birthdayPicker.getMonthView().setForeground(Color.BLACK);
		birthdayPicker.getMonthView().setBackground(Color.WHITE);
		// Starts at today and shows yyyy-MM-dd. The later code reads and writes the editor text,
		// not the picker's Date.
		birthdayPicker.setDate(new Date());
		String[] formats = new String[] { "yyyy-MM-dd" };
		birthdayPicker.setFormats(formats);

		titleField = new JTextField();
		licenseNumberField = new JTextField();
		nationalLicenseField = new JTextField();
		internationalLicenseField = new JTextField();
		this.wkfIdField = new JTextField();
		this.passportField = new JTextField();
		this.emailField = new JTextField();

		// Field disabled
		numberField.setEnabled(false);
		// Holds the id for display only, so a user cannot change which row is updated or deleted.
		numberField.setBackground(Color.lightGray);

		Panel twoinone = new Panel();
		twoinone.setLayout(new GridLayout(1, 2));
		twoinone.add(clubNumberLabel);
		twoinone.add(clubNameSearchButton);

		Panel twoinone2 = new Panel();
		twoinone2.setLayout(new GridLayout(1, 2));
		twoinone2.add(nationNumberLabel);
		twoinone2.add(clubNationSearchButton);

		Panel twoinone3 = new Panel();
		twoinone3.setLayout(new GridLayout(1, 2));
		twoinone3.add(this.nationalLicenseLabel);
		twoinone3.add(nationSearchButton);

		// Build North Panel (not added to the window)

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

		// Build Center Panel

		JPanel CenterPanel = new JPanel();
		// Sixteen rows of two cells, filled in the order of the add calls below, from number down
		// to email. Adding a seventeenth pair without raising the row count makes GridLayout use
		// (34 + 15) / 16 = 3 columns and breaks the label-field pairing.
		CenterPanel.setLayout(new GridLayout(16, 2));
		CenterPanel.add(numberLabel);
		CenterPanel.add(numberField);

		CenterPanel.add(this.titleLabel);
		CenterPanel.add(titleField);
		CenterPanel.add(firstNameLabel);
		CenterPanel.add(firstNameField);
		CenterPanel.add(lastNameLabel);
		CenterPanel.add(lastNameField);
		CenterPanel.add(twoinone);
		CenterPanel.add(clubNumberField);

		CenterPanel.add(birthdayLabel);
		CenterPanel.add(birthdayPicker);
		CenterPanel.add(genderLabel);
		CenterPanel.add(genderBox);
		CenterPanel.add(kyuLabel);
		CenterPanel.add(kyuBox);
		CenterPanel.add(danLabel);
		CenterPanel.add(danBox);
		CenterPanel.add(licenseNumberLabel);
		CenterPanel.add(licenseNumberField);
		CenterPanel.add(twoinone3);
		CenterPanel.add(nationalLicenseField);
		CenterPanel.add(internationalLicenseLabel);
		CenterPanel.add(internationalLicenseField);

		CenterPanel.add(new JLabel(LabelTranslator.translate("wkf.id")));
		CenterPanel.add(this.wkfIdField);

		CenterPanel.add(new JLabel(Translator.translate("passportid")));
		CenterPanel.add(this.passportField);
		CenterPanel.add(twoinone2);

		nationNumberField.setEnabled(false);
		CenterPanel.add(nationNumberField);
		CenterPanel.add(new JLabel(Translator.translate("general.email.contact")));
		CenterPanel.add(this.emailField);

		mainPanel.add(CenterPanel, BorderLayout.CENTER);

		// Buttons bottom
		photoButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Parses the number field, so the button only works once an id is shown. With an
				// empty field Integer.parseInt throws inside this listener.
				new SmallPhotoWindow("type_referee", Integer.parseInt(numberField.getText().trim()),
						firstNameField.getText().trim() + " " + lastNameField.getText().trim());
			}
		});

		// The photo window is only offered in online mode.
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

		// A non-numeric refereeNumber makes parseInt throw here, and the exception leaves the
		// constructor.
		int picnnr = 0;
		if (refereeNumber != null && !refereeNumber.equals("")) {
			picnnr = Integer.parseInt(refereeNumber);
		}

		imagePanel = new PhotoPanel("type_referee", picnnr);
		mainPanel.add(imagePanel, BorderLayout.EAST);
		TabUtils.addTab(tabs, Translator.translate("main.menu.edit"), null, mainPanel);
		if (refereeNumber != null && !refereeNumber.equals("") && !MainFrame.getInstance().getDbMode().equals("online")) {
			// The history tab is added second, at index 1, which is the index the change listener
			// below tests.
			historyPanel = new HistoryPanel(3, Integer.valueOf(refereeNumber));
			TabUtils.addTab(tabs, Translator.translate("managewindow.title.history"), null, historyPanel);

			// Loads the history lazily the first time tab 1 is selected. It loads again on any
			// later selection while the panel still has no rows.
			tabs.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					if (e.getSource() instanceof javax.swing.JTabbedPane) {
						if (tabs.getSelectedIndex() == 1) {
							if (!historyPanel.hasRows()) {
								historyPanel.loadHistory();
							}
						}
					}
				}
			});
		}

		// add last

		getContentPane().add(tabs);

	}

	/**
	 * The constructor calls this only with a non-empty number. Any failure, such as a non-numeric
	 * number or a DAO error, is printed and the shown record becomes an empty MemberRecord.
	 */
	private void loadReferee(String refNumber) {
		try {
			if (!refNumber.equals("")) {
				referee = RefereeDao2.loadReferee(Integer.parseInt(refNumber));
			}
		} catch (Exception e) {
			e.printStackTrace();
			referee = new MemberRecord();
		}
	}

	/**
	 * Copies the referee record into the widgets. An exception stops the copy where it happens,
	 * leaving the later fields as they were. Gender "m" selects index 1, "f" index 2 and "" index
	 * 0, while any other value keeps the current selection. A kyu or dan outside 0 to 10 is not in
	 * the non-editable box, so that box keeps its selection.
	 */
	private void populateFields() {
		try {
			numberField.setText("" + referee.getId());
			firstNameField.setText(referee.getFirstName());
			lastNameField.setText(referee.getLastName());
			clubNumberField.setText("" + referee.getClubNumber());
			birthdayPicker.getEditor().setText(referee.getBirthDate());
			titleField.setText("" + referee.getTitle());
			licenseNumberField.setText("" + referee.getLicenseNr());
			nationalLicenseField.setText("" + referee.getLicenseNat());
			internationalLicenseField.setText("" + referee.getLicenseInt());
			if (referee.getGender().equals("m")) {
				genderBox.setSelectedIndex(1);
			}
			if (referee.getGender().equals("f")) {
				genderBox.setSelectedIndex(2);
			}
			if (referee.getGender().equals("")) {
				genderBox.setSelectedIndex(0);
			}
			kyuBox.setSelectedItem("" + referee.getKyu());
			danBox.setSelectedItem("" + referee.getDan());
			wkfIdField.setText(referee.getWkfId());
			passportField.setText(referee.getPassportId());
			nationNumberField.setText("" + referee.getNationNr());
			emailField.setText(referee.getEmail());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resets every field and enables Save. The update and delete buttons are left to the callers,
	 * which disable them.
	 */
	private void clearFields() {
		numberField.setText("");
		firstNameField.setText("");
		lastNameField.setText("");
		clubNumberField.setText("");
		birthdayPicker.getEditor().setText("");
		titleField.setText("");
		licenseNumberField.setText("");
		nationalLicenseField.setText("");
		internationalLicenseField.setText("");
		genderBox.setSelectedIndex(0);
		kyuBox.setSelectedIndex(0);
		danBox.setSelectedIndex(0);
		saveButton.setEnabled(true);

		wkfIdField.setText("");
		passportField.setText("");
		emailField.setText("");

		nationNumberField.setText("");
	}

	/**
	 * Proceeds only while the search button is disabled and the birthday text is exactly 10
	 * characters. After that comes the validation chain. Only when every check passes is the
	 * record written, the owner notified, the nation written and the window closed. Any exception
	 * shows the save-error dialog and keeps the window open.
	 */
	private void updateReferee() {

		// An empty birthday is replaced with today's date before the length check, so an empty
		// field never fails that check.
		if (this.birthdayPicker.getEditor().getText().trim().equals("")) {
			this.birthdayPicker.getEditor().setText(DateUtils.formatCurrentDate("yyyy-MM-dd"));
		}
		if (!searchButton.isEnabled()) {
			if (isValidBirthday(this.birthdayPicker.getEditor().getText())) {
				try {

					// Each check ends the chain when it flags a problem: the text checks when they
					// return true, and the date and grade checks when they return false. Only if
					// none of them flags anything is the final else branch reached.
					if (InputValidator.checkQuotedTextSilent(this.titleField.getText().trim(), 30)) {
					} else if (InputValidator.checkBasicText(this.firstNameField.getText().trim(), 200)) {
					} else if (InputValidator.checkBasicText(this.lastNameField.getText().trim(), 200)) {
					} else if (InputValidator.checkSqlQuotedText(this.clubNumberField.getText().trim(), 11)) {
					} else if (!InputValidator
							.checkDateIso(this.birthdayPicker.getEditor().getText().trim())) {
					} else if (!GradeValidator.isNotBothGradesSet(this.kyuBox.getSelectedItem().toString(),
							this.danBox.getSelectedItem().toString())) {
					} else if (InputValidator.checkQuotedTextSilent(this.licenseNumberField.getText().trim(),
							200)) {
					} else if (InputValidator.checkParenQuotedText(this.nationalLicenseField.getText().trim(),
							250)) {
					} else if (InputValidator.checkParenQuotedText(
							this.internationalLicenseField.getText().trim(), 250)) {
					} else if (InputValidator.checkQuotedTextSilent(this.wkfIdField.getText().trim(), 90)) {
					} else if (InputValidator.checkQuotedTextSilent(this.passportField.getText().trim(), 50)) {
					} else if (InputValidator.checkQuotedTextSilent(this.emailField.getText().trim(), 150)) {
					} else {

						// Update existing Referee
						String geschlecht = "";

						// Index 0, the blank entry, keeps "" as the gender.
						if (genderBox.getSelectedIndex() == 1) {
							geschlecht = "m";
						} else if (genderBox.getSelectedIndex() == 2) {
							geschlecht = "f";
						}

						// The record is rebuilt from the fields rather than edited in place. The
						// id comes from refereeNumber, so it must hold a parseable integer at this
						// point. A non-numeric club number throws here and the catch below reports
						// an error.
						referee = new MemberRecord();
						referee.setId(Integer.parseInt(refereeNumber));
						referee.setFirstName(firstNameField.getText().trim());
						referee.setLastName(lastNameField.getText().trim());
						referee.setTitle(titleField.getText().trim());
						referee.setClubNumber(Integer.parseInt(clubNumberField.getText().trim()));
						referee.setBirthDate(birthdayPicker.getEditor().getText().trim());
						referee.setGender(geschlecht);
						referee.setKyu(Integer.parseInt(kyuBox.getSelectedItem().toString()));
						referee.setDan(Integer.parseInt(danBox.getSelectedItem().toString()));
						referee.setLicenseNr(licenseNumberField.getText().trim());
						referee.setLicenseNat(nationalLicenseField.getText().trim());
						referee.setLicenseInt(internationalLicenseField.getText().trim());
						referee.setWkfId(wkfIdField.getText().trim());
						referee.setPassportId(passportField.getText().trim());
						referee.setEmail(emailField.getText().trim());
						RefereeDao2.updateReferee(referee);
						// The club is looked up by number so the owner gets its name. The owner is
						// notified before the nation is written.
						if (getOwnerView() != null) {

							Club club = ClubQueries.findClubByNumber(referee.getClubNumber());
							getOwnerView().showMessage(club.getName());
							getOwnerView().hideDialog();
							owner.setName(referee.getFirstName() + " " + referee.getLastName());
						}

						// The nation is written by a separate DAO call, and only for a positive
						// number. "12" writes 12, while "0", "-3" or "abc" (whose parse fails and
						// leaves 0) write nothing.
						if (this.nationNumberField.getText().trim().length() > 0) {
							int nationnr = 0;
							try {
								nationnr = Integer.parseInt(this.nationNumberField.getText().trim());
							} catch (Exception ex) {
							}
							if (nationnr > 0) {
								referee.setNationNr(nationnr);
								RefereeDao2.updateRefereeNation(referee);
							}
						}

						// The window closes only on this success path, after the update and the
						// optional nation write.
						closeWindow();
					} // validation ok

				} catch (Exception e) {
					new MessageDialog(Translator.translate("error.save.data"));
					e.printStackTrace();
				}

			} // Birthday valid

		} // Suchbutton not pressed
	}

	/**
	 * Uses the same birthday default and validation chain as updateReferee, without its
	 * search-button and ten-character checks. The club number is parsed before the try below, so a
	 * non-numeric value reaches the catch in actionPerformed, which prints the trace without a
	 * dialog.
	 */
	private void saveNewReferee() {// New Referee
		if (this.birthdayPicker.getEditor().getText().trim().equals("")) {
			this.birthdayPicker.getEditor().setText(DateUtils.formatCurrentDate("yyyy-MM-dd"));
		}
		if (InputValidator.checkQuotedTextSilent(this.titleField.getText().trim(), 30)) {
		} else if (InputValidator.checkBasicText(this.firstNameField.getText().trim(), 200)) {
		} else if (InputValidator.checkBasicText(this.lastNameField.getText().trim(), 200)) {
		} else if (InputValidator.checkSqlQuotedText(this.clubNumberField.getText().trim(), 11)) {
		} else if (!InputValidator.checkDateIso(this.birthdayPicker.getEditor().getText().trim())) {
		} else if (!GradeValidator.isNotBothGradesSet(this.kyuBox.getSelectedItem().toString(),
				this.danBox.getSelectedItem().toString())) {
		} else if (InputValidator.checkQuotedTextSilent(this.licenseNumberField.getText().trim(), 200)) {
		} else if (InputValidator.checkParenQuotedText(this.nationalLicenseField.getText().trim(), 250)) {
		} else if (InputValidator.checkParenQuotedText(this.internationalLicenseField.getText().trim(), 250)) {
		} else if (InputValidator.checkQuotedTextSilent(this.wkfIdField.getText().trim(), 90)) {
		} else if (InputValidator.checkQuotedTextSilent(this.passportField.getText().trim(), 50)) {
		} else if (InputValidator.checkQuotedTextSilent(this.emailField.getText().trim(), 150)) {
		} else {

			String geschlecht = "";
			if (genderBox.getSelectedIndex() == 1) {
				geschlecht = "m";
			} else if (genderBox.getSelectedIndex() == 2) {
				geschlecht = "f";
			}
			referee = new MemberRecord();
			// new referee
			referee.setFirstName(firstNameField.getText().trim());
			referee.setLastName(lastNameField.getText().trim());
			referee.setTitle(titleField.getText().trim());
			referee.setClubNumber(Integer.parseInt(clubNumberField.getText().trim()));
			referee.setBirthDate(birthdayPicker.getEditor().getText().trim());
			referee.setGender(geschlecht);
			referee.setKyu(Integer.parseInt(kyuBox.getSelectedItem().toString()));
			referee.setDan(Integer.parseInt(danBox.getSelectedItem().toString()));
			referee.setLicenseNr(licenseNumberField.getText().trim());

			referee.setLicenseNat(nationalLicenseField.getText().trim());
			referee.setLicenseInt(internationalLicenseField.getText().trim());

			referee.setWkfId(wkfIdField.getText().trim());
			referee.setPassportId(this.passportField.getText().trim());
			referee.setEmail(this.emailField.getText().trim());

			// Update is enabled before the insert is attempted, so it stays enabled even when the
			// insert fails.
			updateButton.setEnabled(true);

			try {
				// The insert returns the new id. The record is reloaded by that id and
				// refereeNumber is set to it, so a following update targets the new row. Unlike an
				// update, the window stays open.
				int idnew = RefereeDao2.insertReferee(referee);
				// the nation entered, read before populateFields shows the reloaded record
				String nationText = this.nationNumberField.getText().trim();
				if (getOwnerView() != null) {

					Club club = ClubQueries.findClubByNumber(referee.getClubNumber());
					getOwnerView().showMessage(club.getName());
					getOwnerView().hideDialog();
					owner.setName(referee.getFirstName() + " " + referee.getLastName());
				}
				referee = RefereeDao2.loadReferee(idnew);
				refereeNumber = "" + idnew;

				this.populateFields();
				updateButton.setEnabled(true);
				saveButton.setEnabled(false);

				// The photo panel is pointed at the new id before the nation is written.
				this.imagePanel.setId(referee.getId());
				// Follows the same positive-only rule as updateReferee: "12" writes 12, while
				// "abc" leaves 0 and writes nothing.
				if (nationText.length() > 0) {
					int nationnr = 0;
					try {
						nationnr = Integer.parseInt(nationText);
					} catch (Exception e) {
					}
					if (nationnr > 0) {
						referee.setNationNr(nationnr);
						RefereeDao2.updateRefereeNation(referee);
					}
				}

			} catch (Exception sqle) {
				new MessageDialog(Translator.translate("error.save.data"));
				sqle.printStackTrace();
			}

		}
	}

	/**
	 * Only the trimmed length is tested. "2001-05-09" has 10 characters and passes, while
	 * "2001-5-9" has 8, so it shows the date-format dialog and returns false. Whether the text is
	 * a real date is left to checkDateIso.
	 */
	public boolean isValidBirthday(String birthday) {
		boolean cont = true;
		if (birthday.trim().length() > 10 || birthday.trim().length() < 10) {
			cont = false;
			new MessageDialog(Translator.translate("error.dateformat"));
		}
		return cont;
	}

	/**
	 * Parses the action command into an int and dispatches on it. Any exception is only printed,
	 * so a failure shows no dialog unless the called method shows one itself.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

		try {
			int butIndex = Integer.valueOf(e.getActionCommand()).intValue();
			switch (butIndex) {
			case 4: /* New Referee */
				clearFields();
				updateButton.setEnabled(false);
				firstNameField.setFocusable(true);
				birthdayPicker.setEnabled(true);
				deleteButton.setEnabled(false);

				break;

			case 5: /* Dialog Update Referee / save data in object */
				updateReferee();
				break;

			case 6: /* Dialog Delete Referee ? */
				// Deletes by the id shown in the number field. DeletionGuard decides, and a
				// refused deletion leaves the window open.
				String num = numberField.getText().trim();

				if (DeletionGuard.canDeleteRefereeCategory(num)) {
					RefereeDao2.deleteReferee(num);
					closeWindow();
				}
				break;

			case 7: /* Save Data */
				saveNewReferee();
				break;

			case 10: /* Inactive Referee search */
				// Switches to active search and unlocks the update and delete buttons and several
				// edit fields.
				activeSearchButton.setEnabled(true);
				inactiveSearchButton.setEnabled(false);
				searchButton.setEnabled(false);

				updateButton.setEnabled(true);
				deleteButton.setEnabled(true);
				birthdayPicker.setEnabled(true);
				titleField.setEnabled(true);
				licenseNumberField.setEnabled(true);
				genderBox.setEnabled(true);

				break;

			case 12: // Search club

				new ReportLauncher("", Translator.translate("maindata.name.club.search.table"), this,
						null, 0);
				break;
			case 13: // Search nation

				new ReportLauncher("", Translator.translate("maindata.club.nation.search"), this, null, 0);
				break;

			case 14: // Search nation for the national license

				// Cases 13 and 14 open the same nation search and differ only in the last
				// argument, 0 or 1. This window is passed as the view in every search case.
				new ReportLauncher("", Translator.translate("maindata.club.nation.search"), this, null, 1);
				break;

			}

		} catch (Exception e2) {
			e2.printStackTrace();
		}

	}

	/**
	 * Record currently shown. It starts empty and is replaced by each load, insert and update. As
	 * a field initializer it runs before the constructor body, so it exists before loadReferee.
	 */
	MemberRecord referee = new MemberRecord();
	/**
	 * Created with the other field initializers before the constructor body, which is why
	 * initComponents can attach its listener although this declaration sits at the end of the
	 * class.
	 */
	private JButton photoButton = new JButton(Translator.translate("general.photo"));

	/**
	 * Returns no panel for this view.
	 */
	@Override
	public CategoryInfo getPanel() {
		return null;
	}

	/**
	 * Also overrides Component.setName, so setting this frame's AWT name has no effect.
	 */
	@Override
	public void setName(String data) {

	}

	/**
	 * Text from a caller that holds this window as its SetView goes into the club number field,
	 * which the user cannot edit directly. Both save paths later parse that field as an int.
	 */
	@Override
	public void showMessage(String data) {
		this.clubNumberField.setText(data);

	}

	/**
	 * Appends with a " / " separator: a field holding "A" plus data "B" gives "A / B", and an
	 * empty field takes "B" alone.
	 */
	@Override
	public void showError(String data) {
		if (!this.nationalLicenseField.getText().trim().equals("")) {
			this.nationalLicenseField.setText(this.nationalLicenseField.getText() + " / ");
		}
		this.nationalLicenseField.setText(this.nationalLicenseField.getText() + data);

	}

	/**
	 * Fills the disabled nation number field that both save paths read before writing the nation.
	 */
	@Override
	public void showTitle(String data) {
		nationNumberField.setText(data);
	}

	@Override
	public void createScreenshot() {

	}

	@Override
	public void hideDialog() {

	}

	@Override
	public void setLabels(String id, String name) {

	}

	@Override
	public void setStatus(String data) {

	}
}
