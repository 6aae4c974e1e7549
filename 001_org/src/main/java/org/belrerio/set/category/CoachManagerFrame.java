/*
 * Shows one coach record for viewing, creating, updating and deleting, as a Swing frame with an
 * edit tab and, for existing coaches outside online mode, a lazily loaded history tab. The
 * constructor builds the form and loads the coach named by the given number into the shared member
 * field, then fills the widgets. The buttons all route through actionPerformed by numeric action
 * command. Saving reads the widgets back into a fresh Person, checks every field with the
 * validators and writes through CoachDao. It then reports the club name and full name to an
 * optional SetView target. The frame is itself a SetView so the club search can write the chosen
 * club into the club field.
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
import org.belrerio.set.db.category.CoachDao;
import org.belrerio.set.db.category.DeletionGuard;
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
import org.belrerio.set.model2.Person;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.swing.extensions.ComboRenderer;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;
import org.belrerio.set.validation.GradeValidator;
import org.belrerio.set.validation.InputValidator;

/**
 * Listens to its own buttons and acts as the SetView target for the club search it launches; of
 * the SetView methods, only showMessage has an effect here.
 */
public class CoachManagerFrame extends JFrame implements ActionListener,
		SetView {

	private static final long serialVersionUID = -5681063142331128728L;
	/**
	 * Id of the coach being edited, kept as text; empty or null means a new coach, and
	 * saveNewMember sets it to the inserted id.
	 */
	private String memberNumber;
	/**
	 * Optional receiver told the club name, asked to hide its dialog and given the coach's full
	 * name after each successful save or update.
	 */
	private SetView dataTarget;
	/**
	 * Photo list shown on the right of the edit tab; created with the coach id, or 0 for a new
	 * coach, and re-pointed at the new id after an insert.
	 */
	private PhotoPanel coachList;

	private JTabbedPane tabbedPane;
	private JPanel detailPanel;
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
	JLabel sexLabel;
	JLabel firstNameLabel;
	JLabel lastNameLabel;
	JLabel clubNumberLabel;
	JLabel birthdayLabel;
	JLabel numberLabel;
	JLabel titleLabel;
	JLabel othersLabel;
	JLabel kyuLabel;
	JLabel danLabel;

	JTextField firstNameField;
	JTextField lastNameField;
	JTextField clubIdField;
	JTextField memberIdField;
	JTextField titleField;
	JTextField othersField;
	JXDatePicker birthdayPicker;
	JTextField wkfIdField;
	JTextField passportField;
	JTextField emailField;

	DatabaseMetaData metaData;

	/**
	 * Constructor for CoachManagerFrame
	 */
	public CoachManagerFrame(String number) {
		super();
		// bind close window shortcut
		MacOsUtils.bindCloseWindowShortcut(this);
		setTitle(Translator.translate("maindata.coach.manager"));
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres a fixed 1000 by 500 window; on a 1920 by 1080 screen the origin is
		// ((1920-1000)/2, (1080-500)/2) = (460, 290).
		setBounds((screenSize.width - 1000) / 2,
				(screenSize.height - 500) / 2, 1000, 500);
		setLayout(new BorderLayout());
		setBackground(Color.lightGray);
		Image img = getToolkit().getImage(
				Translator.translate("window.logo.small"));
		// Blocks until the small logo has loaded so setIconImage gets a complete image; an
		// interrupt is swallowed and the icon is set anyway.
		MediaTracker mt = new MediaTracker(this);
		// memberNumber must be set before buildUi, which reads it to pick the photo id and to
		// decide whether to add the history tab.
		memberNumber = number;
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e1) {
		}
		setIconImage(img);
		buildUi();
		// Navigation and search buttons start disabled; keeping searchButton disabled is also what
		// lets updateMember proceed.
		disableActionButtons();
		// Closing from the title bar hides and disposes the frame, then releases what
		// ResourceManager2 holds, the same steps as closeWindow.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				setVisible(false);
				dispose();
				ResourceManager2.getInstance().closeAll();
			}
		});
		setVisible(true);
		// For an existing number, closes the window when the database mode is neither integrated
		// nor local, the user lacks full access, and the coach is not registered; the method then
		// carries on with the steps below.
		if (number != null && !number.trim().equals("")
				&& !MainFrame.getInstance().getDbMode().equals("integrated")
				&& !MainFrame.getInstance().getDbMode().equals("local")
				&& !MainFrame.getInstance().hasFullAccess()
				&& !RegistrationQueries.isCoachRegistered(number)) {
			closeWindow();
		}
		// if open for an existing member
		if (memberNumber != null && !memberNumber.equals("")) {
			loadMember(memberNumber);
			try {
				fillForm();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} else {
			// A new coach starts from an empty form with saving allowed and update, delete and
			// photo disabled.
			clearForm();
			updateButton.setEnabled(false);
			firstNameField.setFocusable(true);
			lastNameField.setFocusable(true);
			birthdayPicker.setEnabled(true);
			deleteButton.setEnabled(false);
			photoButton.setEnabled(false);
		}
		coachList.refreshAsync();
		// In online mode with the sport id AppConstants.SPORT_ID_CSENCINOFILIA selected, the frame
		// is closed at the end of construction.
		if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA
				&& MainFrame.getInstance().getDbMode().equals("online")) {
			closeWindow();
		}
	}

	public SetView getDataTarget() {
		return dataTarget;
	}

	public void setDataTarget(SetView dataTarget) {
		this.dataTarget = dataTarget;
	}

	/**
	 * Method closeWindow
	 */
	private void closeWindow() {
		// Hides the frame, disposes it and calls closeAll on ResourceManager2; used after a save,
		// an update, a delete, and by the access checks in the constructor.
		setVisible(false);
		dispose();
		ResourceManager2.getInstance().closeAll();
	}

	/**
	 * Method disableActionButtons
	 */
	private void disableActionButtons() {
		// Disables the four record navigation buttons and all three search buttons.
		firstButton.setEnabled(false);
		previousButton.setEnabled(false);
		nextButton.setEnabled(false);
		lastButton.setEnabled(false);
		activeSearchButton.setEnabled(false);
		inactiveSearchButton.setEnabled(false);
		searchButton.setEnabled(false);
	}

	/**
	 * Method buildUi
	 */
	private void buildUi() {
		// Builds all widgets and tabs; it relies on the photoButton field, which its field
		// initializer creates before the constructor body runs.
		tabbedPane = new JTabbedPane();
		detailPanel = new JPanel();
		detailPanel.setLayout(new BorderLayout());

		clubSearchButton = new JButton(
				Translator.translate("maindata.name.club.search"));
		clubSearchButton.addActionListener(this);
		// Action commands are the numbers actionPerformed switches on: 0 to 3 navigation, 4 new, 5
		// update, 6 delete, 7 save, 8 close, 9 to 11 searches, 12 club search.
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
		activeSearchButton = new JButton(
				Translator.translate("maindata.search.active"));
		activeSearchButton.addActionListener(this);
		activeSearchButton.setActionCommand("9");

		searchButton = new JButton(Translator.translate("maindata.search"));
		searchButton.addActionListener(this);
		searchButton.setActionCommand("11");
		// updateMember only runs while this button is disabled, so enabling it blocks updates.
		searchButton.setEnabled(false);

		inactiveSearchButton = new JButton(
				Translator.translate("maindata.search.inactive"));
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
		firstNameLabel = new JLabel(
				Translator.translate("registration.regind.firstname")
						+ "*");
		lastNameLabel = new JLabel(
				Translator.translate("registration.regind.lastname")
						+ "*");
		clubNumberLabel = new JLabel(
				Translator.translate("maindata.name.club.number") + "*");
		birthdayLabel = new JLabel(
				Translator.translate("maindata.name.birthday"));
		titleLabel = new JLabel(Translator.translate("general.title"));
		othersLabel = new JLabel(Translator.translate("main.others"));
		sexLabel = new JLabel(Translator.translate("maindata.sex"));
		kyuLabel = new JLabel(Translator.translate("general.kyu"));
		danLabel = new JLabel(Translator.translate("general.dan"));
		genderBox = new JComboBox();
		genderBox.addItem("");
		genderBox.addItem(Translator.translate("general.male"));
		genderBox.addItem(Translator.translate("general.female"));
		kyuBox = new JComboBox();
		danBox = new JComboBox();
		// Both grade boxes get the items "0" to "10", eleven in all, so the selected text always
		// parses as an int when saving.
		for (int i = 0; i < 11; i++) {
			kyuBox.addItem("" + i);
			danBox.addItem("" + i);
		}
		// Only the four karate-type sport ids get the custom renderer for the kyu box; the dan box
		// keeps the default renderer.
		if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_KARATE
				|| MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WKF
				|| MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_FIJLKAM_KARATE
				|| MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_KYOKUSHINKAI) {
			kyuBox.setRenderer(new ComboRenderer());
		}
		memberIdField = new JTextField();
		firstNameField = new JTextField();
		lastNameField = new JTextField();
		clubIdField = new JTextField();
		// The club id cannot be typed; it is filled by fillForm or by showMessage when the club
		// search reports back.
		clubIdField.setEnabled(false);
		birthdayPicker = new JXDatePicker();
		birthdayPicker.getMonthView().setForeground(Color.BLACK);
		birthdayPicker.getMonthView().setBackground(Color.WHITE);
		// The picker defaults to today and shows dates as yyyy-MM-dd, the same length-10 ISO form
		// that isValidDate and checkDateIso expect.
		birthdayPicker.setDate(new Date());
		String[] formats = { "yyyy-MM-dd" };
		birthdayPicker.setFormats(formats);
		titleField = new JTextField();
		othersField = new JTextField();
		wkfIdField = new JTextField();
		passportField = new JTextField();
		emailField = new JTextField();
		memberIdField.setEnabled(false);
		memberIdField.setBackground(Color.lightGray);
		// Puts the club label and its search button side by side in a single grid cell.
		Panel twoinone = new Panel();
		twoinone.setLayout(new GridLayout(1, 2));
		twoinone.add(clubNumberLabel);
		twoinone.add(clubSearchButton);
		// Button panels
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
		// center panel
		JPanel CenterPanel = new JPanel();
		// Thirteen rows hold thirteen label and field pairs, from the member number down to the
		// e-mail field, in the order they are added.
		CenterPanel.setLayout(new GridLayout(13, 2));
		CenterPanel.add(numberLabel);
		CenterPanel.add(memberIdField);
		CenterPanel.add(titleLabel);
		CenterPanel.add(titleField);
		CenterPanel.add(firstNameLabel);
		CenterPanel.add(firstNameField);
		CenterPanel.add(lastNameLabel);
		CenterPanel.add(lastNameField);
		CenterPanel.add(twoinone);
		CenterPanel.add(clubIdField);
		CenterPanel.add(birthdayLabel);
		CenterPanel.add(birthdayPicker);
		CenterPanel.add(sexLabel);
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
		CenterPanel.add(new JLabel(Translator.translate("general.email.contact")));
		CenterPanel.add(emailField);
		detailPanel.add(CenterPanel, BorderLayout.CENTER);

		// open the photo window for the current coach
		photoButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Opens the photo window for the shown coach; the id is parsed from the member id
				// field, so it needs a numeric id there.
				new SmallPhotoWindow("type_coach",
						Integer.parseInt(memberIdField.getText().trim()),
						firstNameField.getText().trim() + " "
								+ lastNameField.getText().trim());
			}
		});

		// Photos are available only when the database mode is online.
		if (!MainFrame.getInstance().getDbMode().equals("online")) {
			photoButton.setEnabled(false);
		}

		// buttons are sorted from left to right
		JPanel SouthPanel = new JPanel();
		JPanel ps1 = new JPanel();
		ps1.add(updateButton);
		ps1.add(saveButton);
		ps1.add(deleteButton);
		ps1.add(photoButton);
		SouthPanel.add(ps1);
		detailPanel.add(SouthPanel, BorderLayout.SOUTH);
		detailPanel.add(new JPanel(), BorderLayout.WEST);

		// Photo id 0 stands for a new coach; otherwise the member number is parsed as an int.
		int picnnr = 0;

		if (memberNumber != null && !memberNumber.equals("")) {
			picnnr = Integer.parseInt(memberNumber);
		}

		coachList = new PhotoPanel("type_coach", picnnr);

		detailPanel.add(coachList, BorderLayout.EAST);

		// add tabs
		TabUtils.addTab(tabbedPane,
				Translator.translate("main.menu.edit"), null,
				detailPanel);
		// The history tab is added only for an existing coach outside online mode; the history
		// panel is created with the value 2 and the coach id.
		if (memberNumber != null && !memberNumber.equals("")
				&& !MainFrame.getInstance().getDbMode().equals("online")) {
			historyPanel = new HistoryPanel(2, Integer.valueOf(memberNumber));
			TabUtils.addTab(tabbedPane,
					Translator.translate("managewindow.title.history"), null,
					historyPanel);
			tabbedPane.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					// History loads on the first switch to the second tab and is not reloaded
					// while it already has rows.
					if (e.getSource() instanceof JTabbedPane
							&& tabbedPane.getSelectedIndex() == 1) {
						if (!historyPanel.hasRows()) {
							historyPanel.loadHistory();
						}
					}
				}
			});
		}
		getContentPane().add(tabbedPane);
	}

	/**
	 * Method loadMember.
	 * 
	 * @param number
	 */
	private void loadMember(String number) {
		try {
			// An empty number leaves member unchanged; any exception from parsing or loading
			// replaces member with an empty Person.
			if (!number.equals("")) {
				member = CoachDao.loadCoachById(Integer.parseInt(number));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// fall back to an empty coach
			member = new Person();
		}
	}

	/**
	 * Method fillForm
	 */
	private void fillForm() {
		try {
			// Copies member into the widgets in this order; an exception stops at that step, is
			// printed, and the later widgets keep their previous contents.
			memberIdField.setText("" + member.getPersonId());
			firstNameField.setText(member.getFirstName());
			lastNameField.setText(member.getLastName());
			clubIdField.setText("" + member.getClubId());
			birthdayPicker.getEditor().setText(member.getBirthDate());
			titleField.setText("" + member.getTitle());
			othersField.setText("" + member.getOther());
			wkfIdField.setText(member.getWkfId());
			passportField.setText(member.getPassportId());
			// Gender "m" selects index 1 and "f" index 2, the same indexes updateMember and
			// saveNewMember map back to; any other value leaves the box as it was.
			if (member.getGender().equals("m")) {
				genderBox.setSelectedIndex(1);
			}
			if (member.getGender().equals("f")) {
				genderBox.setSelectedIndex(2);
			}
			if (member.getGender().equals("")) {
				genderBox.setSelectedIndex(0);
			}
			// Selecting by string works because the boxes hold the text "0" to "10"; a grade
			// outside that range leaves the selection unchanged.
			kyuBox.setSelectedItem("" + member.getKyu());
			danBox.setSelectedItem("" + member.getDan());
			emailField.setText(member.getEmail());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method clearForm
	 */
	private void clearForm() {
		// Resets every field and box to blank or index 0 and enables saving; callers adjust the
		// other buttons themselves.
		memberIdField.setText("");
		firstNameField.setText("");
		lastNameField.setText("");
		clubIdField.setText("");
		birthdayPicker.getEditor().setText("");
		titleField.setText("");
		othersField.setText("");
		wkfIdField.setText("");
		passportField.setText("");
		emailField.setText("");
		genderBox.setSelectedIndex(0);
		kyuBox.setSelectedIndex(0);
		danBox.setSelectedIndex(0);
		saveButton.setEnabled(true);
	}

	/**
	 * Method updateMember
	 */
	private void updateMember() {
		// An empty birthday is replaced by today's date in yyyy-MM-dd before validation, so a
		// blank date never blocks a save.
		if (birthdayPicker.getEditor().getText().trim().equals("")) {
			birthdayPicker.getEditor().setText(
					DateUtils.formatCurrentDate("yyyy-MM-dd"));
		}
		// Updates only while the search button is disabled and the birthday text is exactly 10
		// characters; otherwise nothing is saved.
		if (!searchButton.isEnabled()
				&& isValidDate(birthdayPicker.getEditor().getText()) == true) {
			try {
				// Each negated validator call must return false, while checkDateIso and
				// isNotBothGradesSet must return true; the length limits run from 11 for the club
				// id to 250 for the others field.
				if (!InputValidator.checkQuotedTextSilent(
						titleField.getText().trim(), 30)
						&& !InputValidator.checkBasicText(
								firstNameField.getText().trim(), 200)
						&& !InputValidator.checkBasicText(
								lastNameField.getText().trim(), 200)
						&& !InputValidator.checkSqlQuotedText(
								clubIdField.getText().trim(), 11)
						&& InputValidator.checkDateIso(
								birthdayPicker.getEditor().getText().trim())
						&& GradeValidator.isNotBothGradesSet(kyuBox
								.getSelectedItem().toString(), danBox
								.getSelectedItem().toString())
						&& !InputValidator.checkQuotedTextSilent(
								othersField.getText().trim(), 250)
						&& !InputValidator.checkQuotedTextSilent(
								wkfIdField.getText().trim(), 90)
						&& !InputValidator.checkQuotedTextSilent(
								passportField.getText().trim(), 50)
						&& !InputValidator.checkQuotedTextSilent(
								emailField.getText().trim(), 150)) {

					// Gender text comes from the box index: 1 gives "m", 2 gives "f", 0 leaves it
					// empty.
					String geschlecht = "";
					if (genderBox.getSelectedIndex() == 1) {
						geschlecht = "m";
					}
					if (genderBox.getSelectedIndex() == 2) {
						geschlecht = "f";
					}
					// A fresh Person carries the existing id from memberNumber, so saveCoach
					// writes over that coach with only the values shown in the form.
					member = new Person();
					member.setPersonId(Integer.parseInt(memberNumber));
					member.setFirstName(firstNameField.getText().trim());
					member.setLastName(lastNameField.getText().trim());
					member.setTitle(titleField.getText().trim());
					member.setClubId(Integer.parseInt(clubIdField.getText()
							.trim()));
					member.setBirthDate(birthdayPicker.getEditor().getText()
							.trim());
					member.setGender(geschlecht);
					member.setOther(othersField.getText().trim());
					member.setKyu(Integer.parseInt(kyuBox.getSelectedItem()
							.toString()));
					member.setDan(Integer.parseInt(danBox.getSelectedItem()
							.toString()));
					member.setWkfId(wkfIdField.getText().trim());
					member.setPassportId(passportField.getText().trim());
					member.setEmail(emailField.getText().trim());
					CoachDao.saveCoach(member);
					// The target gets the club name looked up by club id, then hideDialog, then
					// the full name as first and last name joined by a space.
					if (dataTarget != null) {
						Club club = ClubQueries.findClubByNumber(member
								.getClubId());
						dataTarget.showMessage(club.getName());
						dataTarget.hideDialog();
						dataTarget.setName(member.getFirstName() + " "
								+ member.getLastName());
					}
					
					// A successful update closes the frame; a failing validator or an exception
					// leaves it open with the form as it was.
					closeWindow();

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Method saveNewMember
	 */
	private void saveNewMember() {
		// Same default date and the same validation chain as updateMember, without the date length
		// check or the search button condition.
		if (birthdayPicker.getEditor().getText().trim().equals("")) {
			birthdayPicker.getEditor().setText(
					DateUtils.formatCurrentDate("yyyy-MM-dd"));
		}
		if (!InputValidator.checkQuotedTextSilent(titleField.getText().trim(),
				30)
				&& !InputValidator.checkBasicText(firstNameField.getText()
						.trim(), 200)
				&& !InputValidator.checkBasicText(lastNameField.getText()
						.trim(), 200)
				&& !InputValidator.checkSqlQuotedText(clubIdField.getText()
						.trim(), 11)
				&& InputValidator.checkDateIso(birthdayPicker.getEditor()
						.getText().trim())
				&& GradeValidator.isNotBothGradesSet(
						kyuBox.getSelectedItem().toString(), danBox
								.getSelectedItem().toString())
				&& !InputValidator.checkQuotedTextSilent(othersField.getText()
						.trim(), 250)
				&& !InputValidator.checkQuotedTextSilent(wkfIdField.getText()
						.trim(), 90)
				&& !InputValidator.checkQuotedTextSilent(passportField.getText()
						.trim(), 50)
				&& !InputValidator.checkQuotedTextSilent(emailField.getText()
						.trim(), 150)) {
			String geschlecht = "";
			if (genderBox.getSelectedIndex() == 1) {
				geschlecht = "m";
			}
			if (genderBox.getSelectedIndex() == 2) {
				geschlecht = "f";
			}
			member = new Person();
			member.setFirstName(firstNameField.getText().trim());
			member.setLastName(lastNameField.getText().trim());
			member.setTitle(titleField.getText().trim());
			member.setClubId(Integer.parseInt(clubIdField.getText().trim()));
			member.setBirthDate(birthdayPicker.getEditor().getText().trim());
			member.setGender(geschlecht);
			member.setOther(othersField.getText().trim());
			member.setKyu(Integer
					.parseInt(kyuBox.getSelectedItem().toString()));
			member.setDan(Integer
					.parseInt(danBox.getSelectedItem().toString()));
			member.setWkfId(wkfIdField.getText().trim());
			member.setPassportId(passportField.getText().trim());
			member.setEmail(emailField.getText().trim());
			// The update button stays disabled until the insert succeeds.
			updateButton.setEnabled(false);
			try {
				// insertCoach returns the new coach's id, which drives the reload, memberNumber
				// and the photo list below.
				int idnew = CoachDao.insertCoach(member);
				if (dataTarget != null) {
					Club club = ClubQueries
							.findClubByNumber(member.getClubId());
					dataTarget.showMessage(club.getName());
					dataTarget.hideDialog();
					dataTarget.setName(member.getFirstName() + " "
							+ member.getLastName());
				}
				// Reloads the stored coach so the form shows the id and values as saved;
				// memberNumber is updated so a later update targets this coach.
				member = CoachDao.loadCoachById(idnew);
				memberNumber = "" + idnew;
				fillForm();
				updateButton.setEnabled(true);
				saveButton.setEnabled(false);
				coachList.setId(member.getPersonId());

			} catch (Exception sqle) {
				// Any failure during insert, notification or reload shows the save error and
				// leaves the update button disabled.
				new MessageDialog(Translator.translate("error.save.data"));
				sqle.printStackTrace();
			}
		}
	}

	/**
	 * Method isValidDate.
	 * 
	 * @param birthday
	 * @return boolean
	 */
	public boolean isValidDate(String birthday) {
		boolean cont = true;
		// Only the trimmed length is checked: "2001-05-03" passes, while "2001-5-3" has 8
		// characters, fails and shows the date format error.
		if (birthday.trim().length() > 10 || birthday.trim().length() < 10) {
			cont = false;
			new MessageDialog(Translator.translate("error.dateformat"));
		}
		return cont;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// The action command text is parsed as an int; a non-numeric command throws and is
			// caught and printed below.
			int butIndex = Integer.valueOf(e.getActionCommand()).intValue();
			switch (butIndex) {
			case 0:
				break;
			case 1:
				break;
			case 2:
				break;
			case 3:
				break;
			case 4:
				// New coach: clears the form and disables update and delete so only save applies.
				clearForm();
				updateButton.setEnabled(false);
				firstNameField.setFocusable(true);
				birthdayPicker.setEnabled(true);
				deleteButton.setEnabled(false);
				break;
			case 5:
				updateMember();
				break;
			case 6:
				// Deletes by the id in the member field only when DeletionGuard allows it, then
				// closes; otherwise nothing changes.
				String num = memberIdField.getText().trim();
				boolean delete = DeletionGuard.canDeleteCoachCategory(num);
				if (delete) {
					CoachDao.deleteCoach(num);
					closeWindow();
				}
				break;
			case 7:
				saveNewMember();
				break;
			case 8:
				break;
			case 9:
				break;
			case 10:
				// Enables the active search and editing widgets and disables the inactive and
				// plain search buttons.
				activeSearchButton.setEnabled(true);
				inactiveSearchButton.setEnabled(false);
				searchButton.setEnabled(false);
				updateButton.setEnabled(true);
				deleteButton.setEnabled(true);
				birthdayPicker.setEnabled(true);
				titleField.setEnabled(true);
				othersField.setEnabled(true);
				genderBox.setEnabled(true);
				break;
			case 11:
				break;
			case 12:
				// Opens the club search with this frame as its SetView, so a chosen club can come
				// back through showMessage.
				new ReportLauncher("",
						Translator.translate("maindata.name.club.search.table"),
						this, null, 0);
				break;
			default:
				break;
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * Current coach shared by loadMember, fillForm and both save paths; each save replaces it with
	 * a new Person built from the form.
	 */
	Person member = new Person();

	/**
	 * Created by its field initializer before the constructor body runs, so buildUi and the
	 * constructor can use it.
	 */
	private JButton photoButton = new JButton(
			Translator.translate("general.photo"));

	/**
	 * (non-Javadoc)
	 * 
	 * @see org.belrerio.set.scoring.SetView#setName(String)
	 */
	@Override
	public void setName(String data) {
		// Does nothing; this frame ignores names reported to it.
		return;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see org.belrerio.set.scoring.SetView#showMessage(String)
	 */
	@Override
	public void showMessage(String data) {
		// The one active SetView callback: the text received becomes the club id field's content.
		clubIdField.setText(data);
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see org.belrerio.set.scoring.SetView#showError(String)
	 */
	@Override
	public void showError(String data) {
		return;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see org.belrerio.set.scoring.SetView#showTitle(String)
	 */
	@Override
	public void showTitle(String data) {
		return;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see org.belrerio.set.scoring.SetView#createScreenshot()
	 */
	@Override
	public void createScreenshot() {
		return;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see org.belrerio.set.scoring.SetView#hideDialog()
	 */
	@Override
	public void hideDialog() {
		return;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see org.belrerio.set.scoring.SetView#setLabels(String, String)
	 */
	@Override
	public void setLabels(String id, String name) {
		return;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see org.belrerio.set.scoring.SetView#getPanel()
	 */
	@Override
	public CategoryInfo getPanel() {
		// Returns null, as this frame has no category panel.
		return null;
	}

	@Override
	public void setStatus(String data) {
		return;
	}

}
