/*
 * Swing window for creating, editing and deleting one official record. The constructor builds the
 * form in buildComponents, then either loads the record for the given number through OfficialDao
 * and copies it into the fields with fillFields, or clears the form for a new entry. Buttons send
 * numeric action commands to actionPerformed, which routes them to saveNewOfficial,
 * updateOfficial, deletion or the club search. The shared participant field carries data between
 * the DAO and the form. The window also acts as a SetView, so the club search can write the chosen
 * club number back, and it tells an optional dataHelper view about each save.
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
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.DeletionGuard;
import org.belrerio.set.db.category.OfficialDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.RoleTypeDao;
import org.belrerio.set.gui.PhotoPanel;
import org.belrerio.set.gui.PhotoWindow;
import org.belrerio.set.gui.tabs.TabUtils;
import org.belrerio.set.history.HistoryPanel;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Participant2;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;
import org.belrerio.set.validation.InputValidator;

/**
 * Editor frame that listens to its own buttons and implements SetView so other windows can push
 * text into it; of the SetView callbacks only showMessage has an effect here.
 */
public class OfficialEditor extends JFrame implements ActionListener, SetView {
	private static final long serialVersionUID = -5681063142331128728L;

	/**
	 * Number of the edited official as text; an empty string marks a new, unsaved record.
	 * saveNewOfficial replaces it with the generated id.
	 */
	private String officialNumber;

	/**
	 * Optional view told about a successful save: it receives the club name, a hide request and
	 * the full name.
	 */
	private SetView dataHelper;
	/**
	 * Photo area on the east side, keyed by the official number; it is built with id 0 when no
	 * number is known yet.
	 */
	private PhotoPanel photoPanel;
	private JTabbedPane tabbedPane;

	private JPanel mainPanel;

	/**
	 * Only created for an existing record when the database mode is not "online", so it stays null
	 * otherwise.
	 */
	private HistoryPanel historyPanel;

	JButton clubSearchButton, firstButton, previousButton, nextButton, lastButton, newButton, updateButton,
			deleteButton, saveButton, closeButton, searchActiveButton, searchInactiveButton, searchButton;
	boolean dirty;
	JComboBox genderCombo;
	JLabel genderLabel, firstNameLabel, lastNameLabel, clubNumberLabel, birthdayLabel, numberLabel, titleLabel,
			othersLabel, typeLabel;
	JTextField firstNameField, lastNameField, clubNumberField, numberField, titleField, othersField;

	/**
	 * Two parallel lists from RoleTypeDao: the visible names and the matching ids at the same
	 * index. Only the name combo is placed on the form; the id combo serves as an index-to-id
	 * lookup.
	 */
	JComboBox typeNameCombo, typeCodeCombo;
	JXDatePicker birthdayPicker;
	JTextField idField;
	JTextField passportField;
	JLabel positionLabel;
	JTextField positionField;
	JLabel jacketLabel;
	JComboBox<String> jacketCombo;
	JLabel jacketNumberLabel;
	JTextField jacketNumberField;
	JTextField emailField;
	DatabaseMetaData metaData;

	/**
	 * Constructor of the OfficialEditor
	 * 
	 * @param _oNumber
	 *            number of the official
	 */
	public OfficialEditor(String _oNumber) {
		// Field initializers such as photoButton and participant run before this body, so
		// buildComponents can already use them.
		MacOsUtils.bindCloseWindowShortcut(this);

		this.setTitle(Translator.translate("maindata.official.manager"));
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centers a 1000 by 600 window; on a 1920 by 1080 screen the origin is (460, 240).
		this.setBounds((screenSize.width - 1000) / 2, (screenSize.height - 600) / 2, 1000, 600);

		this.setLayout(new BorderLayout());

		this.setBackground(Color.lightGray);

		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		this.officialNumber = _oNumber;
		mt.addImage(img, 0);
		try {
			// Blocks until the icon image is loaded so setIconImage gets a finished image; an
			// interruption is ignored and the icon is set anyway.
			mt.waitForAll();
		} catch (InterruptedException e1) {
		}
		this.setIconImage(img);

		buildComponents();

		// The navigation and search buttons stay disabled, so the editor always works on the
		// single record it was opened with.
		disableButtons();

		// Closing by the window frame does the same as close(): hide, dispose and release the
		// resources held by ResourceManager2.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {

				OfficialEditor.this.setVisible(false);
				OfficialEditor.this.dispose();
				ResourceManager2.getInstance().closeAll();
			}
		});

		this.setVisible(true);

		// without full access in a remote database mode only registered officials may be edited
		if (_oNumber != null) {
			if (!_oNumber.trim().equals("")) {
				// The check runs only when the database mode is neither "integrated" nor "local",
				// and only for users without full access.
				if ((!MainFrame.getInstance().getDbMode().equals("integrated"))
						&& (!MainFrame.getInstance().getDbMode().equals("local"))) {
					if (!MainFrame.getInstance().hasFullAccess()) {
						if (!RegistrationQueries.isOfficialRegistered(_oNumber)) {
							this.close();
						}
					}
				}
			}
		}

		// A non-empty number loads and shows the stored record; an empty one starts a blank form
		// in which only Save can store data.
		if (!officialNumber.equals("")) {
			this.loadOfficial(officialNumber);

			try {
				fillFields();
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		} else {
			clearFields();
			// A new record has no id yet, so update, delete and photo, which all need a stored
			// number, are turned off.
			updateButton.setEnabled(false);

			firstNameField.setFocusable(true);

			lastNameField.setFocusable(true);
			birthdayPicker.setEnabled(true);
			deleteButton.setEnabled(false);
			photoButton.setEnabled(false);
		}
		// Loads the photo for the number given at construction in the background; for a new record
		// that number is 0.
		this.photoPanel.refreshAsync();

		// For this sport in "online" mode the editor closes itself right after being built.
		if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA && MainFrame.getInstance().getDbMode().equals("online")) {
			this.close();
		}
	}

	/**
	 * @return the dataHelper
	 */
	public SetView getDataHelper() {
		return this.dataHelper;
	}

	/**
	 * @param datahelper
	 *            the dataHelper to set
	 */
	public void setDataHelper(SetView datahelper) {
		this.dataHelper = datahelper;
	}

	/**
	 * Shared exit path used after a save, an update, a deletion or a failed access check.
	 */
	private void close() {
		OfficialEditor.this.setVisible(false);
		OfficialEditor.this.dispose();
		ResourceManager2.getInstance().closeAll();
	}

	/**
	 * Disables navigation and search; searchButton must stay disabled, because updateOfficial only
	 * proceeds while it is off.
	 */
	private void disableButtons() {
		firstButton.setEnabled(false);
		previousButton.setEnabled(false);
		nextButton.setEnabled(false);
		lastButton.setEnabled(false);
		searchActiveButton.setEnabled(false);
		searchInactiveButton.setEnabled(false);
		searchButton.setEnabled(false);
	}

	/**
	 * Builds all widgets and panels. Each button carries a numeric action command that
	 * actionPerformed parses with Integer.valueOf. Commands that have no case there leave the
	 * switch without doing anything.
	 */
	private void buildComponents() {
		tabbedPane = new JTabbedPane();

		mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());

		clubSearchButton = new JButton(Translator.translate("maindata.name.club.search"));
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
		firstNameLabel = new JLabel(Translator.translate("registration.regind.firstname") + "*");
		lastNameLabel = new JLabel(Translator.translate("registration.regind.lastname") + "*");
		clubNumberLabel = new JLabel(Translator.translate("maindata.name.club.number") + "*");
		birthdayLabel = new JLabel(Translator.translate("maindata.name.birthday"));
		titleLabel = new JLabel(Translator.translate("general.title"));
		othersLabel = new JLabel(Translator.translate("main.others"));
		typeLabel = new JLabel(Translator.translate("official.type"));

		genderLabel = new JLabel(Translator.translate("maindata.sex"));
		genderCombo = new JComboBox<>();
		genderCombo.addItem("");
		genderCombo.addItem(Translator.translate("general.male"));
		genderCombo.addItem(Translator.translate("general.female"));

		// Names and ids are read in the same order; fillFields and the save methods rely on equal
		// indexes in both combos.
		typeNameCombo = new JComboBox<>(RoleTypeDao.getRoleTypeNames());

		typeCodeCombo = new JComboBox<>(RoleTypeDao.getRoleTypeIds());

		numberField = new JTextField();

		firstNameField = new JTextField();
		lastNameField = new JTextField();
		clubNumberField = new JTextField();

		clubNumberField.setEnabled(false);
		birthdayPicker = new JXDatePicker();
		birthdayPicker.getMonthView().setForeground(Color.BLACK);
		birthdayPicker.getMonthView().setBackground(Color.WHITE);
		// Defaults to today; fillFields or clearFields later overwrite the editor text.
		birthdayPicker.setDate(new Date());
		String[] formats = { "yyyy-MM-dd" };
		// The ISO pattern matches the ten-character length that checkDateFormat requires and the
		// text that checkDateIso validates.
		birthdayPicker.setFormats(formats);
		titleField = new JTextField();
		othersField = new JTextField();
		idField = new JTextField();
		passportField = new JTextField();
		emailField = new JTextField();

		numberField.setEnabled(false);
		numberField.setBackground(Color.lightGray);

		// Puts the club label and the club search button into one grid cell, next to the read-only
		// club number field.
		Panel twoinone = new Panel();
		twoinone.setLayout(new GridLayout(1, 2));
		twoinone.add(clubNumberLabel);
		twoinone.add(clubSearchButton);

		// For an existing official in Bundesliga or judge mode the club cannot be changed through
		// the search.
		if ((MainFrame.getInstance().isBundesligaLogo() || MainFrame.getInstance().isJudgeRole())
				&& (!officialNumber.equals("")))
			clubSearchButton.setEnabled(false);

		JPanel NorthPanel = new JPanel();
		NorthPanel.setLayout(new GridLayout(1, 2));

		JPanel pn1 = new JPanel();
		JPanel pn2 = new JPanel();

		pn1.add(firstButton);
		pn1.add(previousButton);
		pn1.add(nextButton);
		pn1.add(lastButton);

		pn2.add(searchActiveButton);
		pn2.add(searchButton);
		pn2.add(searchInactiveButton);

		JPanel CenterPanel = new JPanel();
		// The grid has 12 rows for the 12 base label/field pairs; it has 15 when the extra
		// position and jacket pairs may follow. The 15-row case uses the same condition as the
		// block below, so the two stay in step.
		if (!(MainFrame.getInstance().isBundesligaLogo() || MainFrame.getInstance().isJudgeRole())
				&& (!MainFrame.getInstance().isBrandedNone())) {
			CenterPanel.setLayout(new GridLayout(12, 2));
		} else {
			CenterPanel.setLayout(new GridLayout(15, 2));
		}
		CenterPanel.add(numberLabel);
		CenterPanel.add(numberField);
		CenterPanel.add(titleLabel);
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
		CenterPanel.add(genderCombo);
		CenterPanel.add(typeLabel);
		CenterPanel.add(typeNameCombo);
		CenterPanel.add(othersLabel);
		CenterPanel.add(othersField);
		CenterPanel.add(new JLabel(LabelTranslator.translate("wkf.id")));
		CenterPanel.add(idField);
		CenterPanel.add(new JLabel(Translator.translate("passportid")));
		CenterPanel.add(passportField);
		CenterPanel.add(new JLabel(Translator.translate("general.email.contact")));
		CenterPanel.add(emailField);

		positionLabel = new JLabel(Translator.translate("general_position"));
		positionField = new JTextField();
		jacketLabel = new JLabel(Translator.translate("photo_jacket_yes"));
		jacketCombo = new JComboBox<>();
		jacketCombo.addItem(Translator.translate("general.no"));
		jacketCombo.addItem(Translator.translate("general.yes"));
		jacketNumberLabel = new JLabel(Translator.translate("photo_jacket_number"));
		jacketNumberField = new JTextField();

		// Position is shown in Bundesliga, judge or unbranded mode; the two jacket pairs appear
		// only in Bundesliga mode.
		if (MainFrame.getInstance().isBundesligaLogo() || MainFrame.getInstance().isJudgeRole()
				|| MainFrame.getInstance().isBrandedNone()) {
			CenterPanel.add(positionLabel);
			CenterPanel.add(positionField);
			if (MainFrame.getInstance().isBundesligaLogo()) {
				CenterPanel.add(jacketLabel);
				CenterPanel.add(jacketCombo);
				CenterPanel.add(jacketNumberLabel);
				CenterPanel.add(jacketNumberField);
			}
		}

		mainPanel.add(CenterPanel, BorderLayout.CENTER);

		photoButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Parses the number field as an int, so the photo window needs a stored record
				// with a numeric id.
				new PhotoWindow("type_official", Integer.parseInt(OfficialEditor.this.numberField.getText().trim()),
						OfficialEditor.this.firstNameField.getText().trim() + " "
								+ OfficialEditor.this.lastNameField.getText().trim());
			}
		});
		if (!MainFrame.getInstance().getDbMode().equals("online"))
			photoButton.setEnabled(false);

		JPanel SouthPanel = new JPanel();
		JPanel ps1 = new JPanel();
		ps1.add(updateButton);

		ps1.add(saveButton);
		ps1.add(deleteButton);
		ps1.add(photoButton);
		SouthPanel.add(ps1);
		mainPanel.add(SouthPanel, BorderLayout.SOUTH);

		JPanel WestPanel = new JPanel();
		mainPanel.add(WestPanel, BorderLayout.WEST);

		// Photo id stays 0 for a new record; a non-numeric number would throw
		// NumberFormatException here.
		int picnnr = 0;
		if (officialNumber != null)
			if (!officialNumber.equals(""))
				picnnr = Integer.parseInt(officialNumber);
		photoPanel = new PhotoPanel("type_official", picnnr);

		mainPanel.add(photoPanel, BorderLayout.EAST);
		TabUtils.addTab(tabbedPane, Translator.translate("main.menu.edit"), null, mainPanel);

		// History is keyed by category 4 and the official id; it exists only for stored records
		// outside "online" mode.
		if (!this.officialNumber.equals("") && (!MainFrame.getInstance().getDbMode().equals("online"))) {
			this.historyPanel = new HistoryPanel(4, Integer.valueOf(officialNumber));

			TabUtils.addTab(tabbedPane, Translator.translate("managewindow.title.history"), null, historyPanel);

			// the history is loaded the first time its tab is selected
			tabbedPane.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {

					// Tab index 1 is the history tab. hasRows prevents a reload once data is
					// present, so the history loads only on the first visit.
					if ((e.getSource() instanceof JTabbedPane) && OfficialEditor.this.tabbedPane.getSelectedIndex() == 1
							&& (!OfficialEditor.this.historyPanel.hasRows())) {
						OfficialEditor.this.historyPanel.loadHistory();
					}
				}
			});
		}

		getContentPane().add(tabbedPane);
	}

	/**
	 * Fetches the record by numeric id into participant. Any failure, including a non-numeric
	 * number, leaves an empty Participant2 so that fillFields still has an object to read.
	 */
	private void loadOfficial(String nnr) {
		try {
			if (!nnr.equals("")) {
				this.participant = OfficialDao.findById(Integer.parseInt(nnr));
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.participant = new Participant2();
		}
	}

	/**
	 * Copies participant into the widgets. The first exception, for example a null gender, stops
	 * the copy and leaves the remaining fields as they were.
	 */
	private void fillFields() {
		try {
			this.numberField.setText(participant.getId() + "");
			this.firstNameField.setText(participant.getFirstName());
			this.lastNameField.setText(participant.getLastName());
			this.clubNumberField.setText(participant.getClubNumber() + "");
			this.birthdayPicker.getEditor().setText(participant.getBirthDate());
			// Concatenating with "" turns a null title or others value into the text "null"
			// instead of throwing.
			this.titleField.setText(participant.getTitle() + "");
			this.othersField.setText(participant.getOthers() + "");
			// Maps the stored gender code to combo index: "m" to 1, "f" to 2, "" to 0; any other
			// value leaves the selection unchanged.
			if (participant.getGender().equals("m"))
				this.genderCombo.setSelectedIndex(1);
			if (participant.getGender().equals("f"))
				this.genderCombo.setSelectedIndex(2);
			if (participant.getGender().equals(""))
				this.genderCombo.setSelectedIndex(0);
			// Selects the role by id text, then mirrors that index into the visible name combo;
			// for role id 3 at index k, name k is shown.
			this.typeCodeCombo.setSelectedItem(participant.getRoleId() + "");
			this.typeNameCombo.setSelectedIndex(typeCodeCombo.getSelectedIndex());
			idField.setText(participant.getWkfId());
			passportField.setText(participant.getPassportId());
			positionField.setText(participant.getRolePosition());
			// Only value 1 selects "yes"; other values keep the current jacket selection.
			if (participant.getPhotoWest() == 1)
				this.jacketCombo.setSelectedIndex(1);
			jacketNumberField.setText(participant.getPhotoWestNr());
			emailField.setText(participant.getEmail());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resets every input for a new entry and enables Save, which is the only button that stores an
	 * unsaved record.
	 */
	private void clearFields() {
		this.numberField.setText("");
		this.firstNameField.setText("");
		this.lastNameField.setText("");
		this.clubNumberField.setText("");
		this.birthdayPicker.getEditor().setText("");
		this.titleField.setText("");
		this.othersField.setText("");
		this.genderCombo.setSelectedIndex(0);
		this.typeNameCombo.setSelectedIndex(0);
		this.typeCodeCombo.setSelectedIndex(0);
		// In Bundesliga or judge mode the role with id "3" is preselected through the code combo
		// and mirrored to the name combo; any exception leaves index 0.
		if (MainFrame.getInstance().isBundesligaLogo() || MainFrame.getInstance().isJudgeRole())
			try {
				typeCodeCombo.setSelectedItem("3");
				typeNameCombo.setSelectedIndex(typeCodeCombo.getSelectedIndex());
			} catch (Exception e) {
			}
		this.saveButton.setEnabled(true);
		idField.setText("");
		passportField.setText("");
		emailField.setText("");
		positionField.setText("");
		jacketCombo.setSelectedIndex(0);
		jacketNumberField.setText("");
	}

	/**
	 * Saves edits to an existing record. An empty birthday is first filled with today's date, the
	 * date is length-checked and then every field is validated; only if all checks pass is the
	 * record written and the window closed.
	 */
	private void updateOfficial() {
		if (this.birthdayPicker.getEditor().getText().trim().equals("")) {
			this.birthdayPicker.getEditor().setText(DateUtils.formatCurrentDate("yyyy-MM-dd"));
		}
		// Proceeds only while the search button is disabled; every shown path that changes it sets
		// it to disabled.
		if (!this.searchButton.isEnabled()) {
			if (checkDateFormat(this.birthdayPicker.getEditor().getText())) {
				try {
					// The validators that return true reject the input, so each result is negated,
					// while checkDateIso must return true. The && chain stops at the first failing
					// field. Here "others" goes through checkApostrophe; saveNewOfficial uses
					// checkQuotedTextSilent for it.
					if (!InputValidator.checkQuotedTextSilent(this.titleField.getText().trim(), 30)
							&& !InputValidator.checkBasicText(this.firstNameField.getText().trim(), 200)
							&& !InputValidator.checkBasicText(this.lastNameField.getText().trim(), 200)
							&& !InputValidator.checkBasicText(this.clubNumberField.getText().trim(), 11)
							&& InputValidator.checkDateIso(this.birthdayPicker.getEditor().getText().trim())
							&& !InputValidator.checkApostrophe(this.othersField.getText().trim(), 1000)
							&& !InputValidator.checkQuotedTextSilent(this.idField.getText().trim(), 90)
							&& !InputValidator.checkQuotedTextSilent(passportField.getText().trim(), 50)
							&& !InputValidator.checkQuotedTextSilent(emailField.getText().trim(), 150)) {
						String geschlecht = "";
						if (this.genderCombo.getSelectedIndex() == 1)
							geschlecht = "m";
						if (this.genderCombo.getSelectedIndex() == 2)
							geschlecht = "f";

						// Builds a fresh Participant2 from the form and keeps the id from
						// officialNumber, so the DAO updates that row.
						participant = new Participant2();
						participant.setId(Integer.parseInt(officialNumber));
						participant.setFirstName(this.firstNameField.getText().trim());
						participant.setLastName(this.lastNameField.getText().trim());
						participant.setTitle(this.titleField.getText().trim());
						participant.setClubNumber(Integer.parseInt(this.clubNumberField.getText().trim()));
						participant.setBirthDate(this.birthdayPicker.getEditor().getText().trim());
						participant.setGender(geschlecht);
						participant.setOthers(this.othersField.getText().trim());
						// Copies the chosen name index into the id combo and parses the id found
						// there. With names [A, B] and ids ["1", "3"], choosing B stores 3.
						this.typeCodeCombo.setSelectedIndex(typeNameCombo.getSelectedIndex());
						participant.setRoleId(Integer.parseInt(typeCodeCombo.getSelectedItem() + ""));
						participant.setWkfId(idField.getText().trim());
						participant.setPassportId(passportField.getText().trim());
						participant.setRolePosition(positionField.getText().trim());
						participant.setPhotoWest(jacketCombo.getSelectedIndex());
						participant.setPhotoWestNr(jacketNumberField.getText().trim());
						participant.setEmail(emailField.getText().trim());

						OfficialDao.updateOfficial(participant);
						// When a caller view is set, it gets the club name found for the saved
						// club number, then a hide request and the full name.
						if (dataHelper != null) {
							Club club = ClubQueries.findClubByNumber(participant.getClubNumber());
							dataHelper.showMessage(club.getName());
							dataHelper.hideDialog();
							dataHelper.setName(participant.getFirstName() + " " + participant.getLastName());
						}
						this.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Stores a new official with the same validation as updateOfficial. It then reloads the
	 * inserted row so that the form, the number and the photo panel show the generated id.
	 */
	private void saveNewOfficial() {
		if (this.birthdayPicker.getEditor().getText().trim().equals("")) {
			this.birthdayPicker.getEditor().setText(DateUtils.formatCurrentDate("yyyy-MM-dd"));
		}
		if (!InputValidator.checkQuotedTextSilent(this.titleField.getText().trim(), 30)
				&& !InputValidator.checkBasicText(this.firstNameField.getText().trim(), 200)
				&& !InputValidator.checkBasicText(this.lastNameField.getText().trim(), 200)
				&& !InputValidator.checkBasicText(this.clubNumberField.getText().trim(), 11)
				&& InputValidator.checkDateIso(this.birthdayPicker.getEditor().getText().trim())
				&& !InputValidator.checkQuotedTextSilent(this.othersField.getText().trim(), 1000)
				&& !InputValidator.checkQuotedTextSilent(this.idField.getText().trim(), 90)
				&& !InputValidator.checkQuotedTextSilent(passportField.getText().trim(), 50)
				&& !InputValidator.checkQuotedTextSilent(emailField.getText().trim(), 150)) {
			String geschlecht = "";
			if (this.genderCombo.getSelectedIndex() == 1)
				geschlecht = "m";
			if (this.genderCombo.getSelectedIndex() == 2)
				geschlecht = "f";

			participant = new Participant2();
			participant.setFirstName(this.firstNameField.getText().trim());
			participant.setLastName(this.lastNameField.getText().trim());
			participant.setTitle(this.titleField.getText().trim());
			// The club number field is read-only and filled by the club search; if it is empty or
			// non-numeric, parseInt throws and nothing is saved.
			participant.setClubNumber(Integer.parseInt(this.clubNumberField.getText().trim()));
			participant.setBirthDate(this.birthdayPicker.getEditor().getText().trim());
			participant.setGender(geschlecht);
			participant.setOthers(this.othersField.getText().trim());
			this.typeCodeCombo.setSelectedIndex(typeNameCombo.getSelectedIndex());
			participant.setRoleId(Integer.parseInt(typeCodeCombo.getSelectedItem() + ""));

			participant.setWkfId(idField.getText().trim());
			participant.setPassportId(passportField.getText().trim());
			participant.setRolePosition(positionField.getText().trim());
			participant.setPhotoWest(jacketCombo.getSelectedIndex());
			participant.setPhotoWestNr(jacketNumberField.getText().trim());
			participant.setEmail(emailField.getText().trim());
			updateButton.setEnabled(true);

			int idnew = 0;
			try {
				// insertOfficial returns the new id. It is used to reload the record and becomes
				// officialNumber, so later updates target this row.
				idnew = OfficialDao.insertOfficial(participant);
				if (dataHelper != null) {
					Club club = ClubQueries.findClubByNumber(participant.getClubNumber());
					dataHelper.showMessage(club.getName());
					dataHelper.hideDialog();
					dataHelper.setName(participant.getFirstName() + " " + participant.getLastName());
				}

				participant = OfficialDao.findById(idnew);
				officialNumber = "" + idnew;
				fillFields();
				updateButton.setEnabled(true);
				// After a successful insert only Update stays active, which blocks a second insert
				// of the same data.
				saveButton.setEnabled(false);
				// Points the photo panel at the new id so that photos are stored under it.
				this.photoPanel.setId(participant.getId());
			} catch (Exception sqle) {
				// Any failure while inserting or reloading is shown as a save error, and the
				// window stays open.
				new MessageDialog(Translator.translate("error.save.data"));
				sqle.printStackTrace();
			}

		}
	}

	/**
	 * Checks only the length of the trimmed text: "1980-05-07" has 10 characters and passes, while
	 * "1980-5-7" has 8 and shows an error dialog. The content is checked later by checkDateIso.
	 */
	public boolean checkDateFormat(String geburt) {
		boolean cont = true;
		if ((geburt.trim().length() > 10) | (geburt.trim().length() < 10)) {
			cont = false;
			new MessageDialog(Translator.translate("error.dateformat"));
		}
		return cont;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// Commands are numeric strings set in buildComponents; the catch below also absorbs
			// any exception raised by the handlers.
			int butIndex = Integer.valueOf(e.getActionCommand());

			switch (butIndex) {
			case 4:
				clearFields();
				updateButton.setEnabled(false);

				firstNameField.setFocusable(true);
				birthdayPicker.setEnabled(true);
				deleteButton.setEnabled(false);
				break;
			case 5:
				this.updateOfficial();
				break;
			case 6:
				String num = numberField.getText().trim();

				// The guard decides whether the number may be removed; only then is the row
				// deleted and the window closed.
				boolean deletionAllowed = DeletionGuard.deleteOfficialCategoryIfAllowed(num);

				if (deletionAllowed) {
					OfficialDao.deleteOfficial(num);
					this.close();
				}
				break;

			case 7:
				this.saveNewOfficial();
				break;

			// Switches the form to editing mode: update and delete are on, the search buttons stay
			// off.
			case 10:
				searchActiveButton.setEnabled(true);
				searchInactiveButton.setEnabled(false);

				searchButton.setEnabled(false);
				updateButton.setEnabled(true);
				deleteButton.setEnabled(true);

				birthdayPicker.setEnabled(true);
				titleField.setEnabled(true);
				othersField.setEnabled(true);
				genderCombo.setEnabled(true);
				break;
			case 12:
				// Passes this editor as the SetView; the launcher can then call showMessage to
				// fill the club number field.
				new ReportLauncher("", Translator.translate("maindata.name.club.search.table"), this, null, 0);
				break;
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * Current record shared by load, fill and save; it is replaced by a new object on every save.
	 */
	Participant2 participant = new Participant2();
	/**
	 * Created as a field initializer so that it exists before the constructor calls
	 * buildComponents.
	 */
	private JButton photoButton = new JButton(Translator.translate("general.photo"));

	@Override
	public CategoryInfo getPanel() {
		return null;
	}

	@Override
	public void setName(String data) {
	}

	/**
	 * The club search and the save flow use this callback to put text into the club number field,
	 * which the save methods then parse as an int.
	 */
	@Override
	public void showMessage(String data) {
		clubNumberField.setText(data);

	}

	@Override
	public void showError(String data) {
	}

	@Override
	public void showTitle(String data) {
	}

	@Override
	public void setLabels(String match, String address) {
	}

	@Override
	public void setStatus(String string) {
	}

	@Override
	public void hideDialog() {
	}

	@Override
	public void createScreenshot() {
	}
}
