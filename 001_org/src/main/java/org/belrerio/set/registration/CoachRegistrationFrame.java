/*
 * Registers coaches of one club, as nominations or onto a waitlist, for the whole event or per
 * checked category. The constructor builds the form, fills the club combo from the database and
 * routes every button to actionPerformed; choosing a club runs loadCoaches, which refills the
 * parallel coachNames and coachIds vectors behind the coach list. Saving checks each selected
 * coach for existing entries and the club's coach limit, asks before exceeding a limit, and
 * reselects the coaches that failed. The SetView methods, passed to windows this frame opens,
 * select a club or coach or reload data.
 */
package org.belrerio.set.registration;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;
import org.belrerio.set.access.AreaAccessDialog;
import org.belrerio.set.category.ClubDataFrame;
import org.belrerio.set.category.CoachManagerFrame;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.AccessAreaDb;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.CoachCategoryQueries;
import org.belrerio.set.db.category.CoachDao;
import org.belrerio.set.db.category.EventRepository;
import org.belrerio.set.db.category.WaitlistQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EntryType;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Person;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.N.table.SelectionTablePanel;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.swing.extensions.ClubComboModel;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog.QuestionDialog;
import org.belrerio.set.utils.os.MacOsUtils;

/**
 * Registration frame for coaches
 *
 *
 */
public class CoachRegistrationFrame extends JFrame implements ActionListener, ItemListener, SetView {
	// global variables
	private static final long serialVersionUID = -7097452072725085117L;

	// Labels

	JLabel clubLabel = new JLabel(Translator.translate("registration.regind.club") + "*"); // Clubbox

	JLabel registrationsLabel = new JLabel(Translator.translate("registration.regind.registrations"));

	JLabel coachLabel = new JLabel(Translator.translate("registration.regcoach.head")); // head

	// button
	JButton saveButton = new JButton(Translator.translate("registration.regind.aknow")); // save

	JButton closeButton = new JButton(Translator.translate("system.close2")); // close

	JButton deleteButton = new JButton(Translator.translate("registration.regind.delete")); // reset

	/**
	 * The search, add and edit buttons carry no text; their icons and tooltips are set in the
	 * constructor.
	 */
	JButton clubSearchButton = new JButton(); // search

	JButton addClubButton = new JButton(); // create new club

	JButton addCoachButton = new JButton(); // create new coach

	JButton editCoachButton = new JButton(); // edit coach

	JButton editClubButton = new JButton(); // edit club

	/**
	 * When ticked, save writes each coach to the waitlist instead of the nomination list, with its
	 * own duplicate check, after the same limit check as a normal entry.
	 */
	JCheckBox saveToWaitlistBox = new JCheckBox(Translator.translate("waitlist.entry.save.text")); // save to waitlist

	// Listen
	JLabel coachesLabel = new JLabel(Translator.translate("statitistic.coaches") + "*");

	// Panels

	JPanel headerPanel = new JPanel(); // just for header

	JPanel formPanel = new JPanel(); // for the form

	JPanel buttonPanel = new JPanel(); // panel at the bottom

	JPanel filterPanel = new JPanel();

	JPanel spacerPanel = new JPanel();

	JPanel statusPanel = new JPanel();

	JPanel listPanel = new JPanel();

	JPanel contentPanel = new JPanel();

	// Labels for spacing

	JLabel spacerLabel1 = new JLabel(" ");

	JLabel spacerLabel2 = new JLabel(" ");

	JLabel spacerLabel3 = new JLabel(" ");

	// Dropdowns

	JComboBox clubComboBox = new JComboBox(new ClubComboModel()); // Clubbox

	String searchText;

	// eventid

	String eventId;

	// result set

	ResultSet resultSet;

	// variables

	boolean modified;

	/**
	 * Layout and constraints are fields because the constructor creates them and layoutForm fills
	 * them.
	 */
	GridBagLayout layout;

	/**
	 * One constraints object is reused for every component; setConstraints stores a copy, so each
	 * component keeps the values it had when set, but any field not reset (such as gridheight)
	 * carries over to the next one.
	 */
	GridBagConstraints constraints;

	// components

	private Vector<String> coachNames;

	/**
	 * Kept index-aligned with coachNames: the list row at index i shows coachNames[i] and stands
	 * for the coach id coachIds[i].
	 */
	private Vector<String> coachIds;

	// the area for coaches of club

	private JList coachList = new JList();

	private JButton coachSearchButton = new JButton(); // search for coaches

	/**
	 * Created in layoutForm; whether it has items decides at save time between registering for the
	 * whole event and registering per checked category.
	 */
	private SelectionTablePanel categoryPanel;

	/**
	 * Only placed on the form when the event has access areas; when ticked, a save without errors
	 * opens the area selection for the saved coaches.
	 */
	JCheckBox accreditationBox = new JCheckBox(Translator.translate("accessareas.selectmanually"));

	/**
	 * Opens the window at once; clubs are read from the database before the form is laid out, so
	 * the combo already holds its entries when it is shown.
	 */
	public CoachRegistrationFrame() {

		MacOsUtils.bindCloseWindowShortcut(this);

		// Set border layout for this frame

		Container cp = this.getContentPane(); // ContentPanel

		Dimension screenSize = ScreenUtils.getScreenSize2();

		// Centres a fixed 1024 x 730 window; on a 1920 x 1080 screen the origin is (448, 175), and
		// on a screen smaller than the window the origin goes negative.
		setBounds((screenSize.width - 1024) / 2, (screenSize.height - 730) / 2, 1024, 730);

		BorderLayout bord = new BorderLayout();

		cp.setLayout(bord); // Content Pane

		// Set title of the frame

		this.setTitle(Translator.translate("registration.regcoach.head"));

		this.setJMenuBar(new CoachMenuBar(this));

		// Event-Id

		eventId = EventData.getInstance().getDesignationAndStartDate();

		// Set logo bar
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		// The tracker blocks until the logo image is loaded so the frame icon is not set from a
		// partly loaded image; an interruption is ignored and the icon is set anyway.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {
		}
		setIconImage(img);

		// The header is fixed always visible

		Font font = new Font("Dialog", Font.BOLD, 20); // Font for the headers

		coachLabel.setFont(font);

		headerPanel.add(coachLabel);

		// Form

		layout = new GridBagLayout();

		constraints = new GridBagConstraints();

		formPanel.setLayout(layout);

		//

		// Add listeners

		//

		clubSearchButton.addActionListener(this);

		// Lets typing in the club combo complete to a matching club name.
		AutoCompleteDecorator.decorate(clubComboBox);

		clubSearchButton.setIcon(new ImageIcon("images/zoom.gif"));

		coachSearchButton.addActionListener(this);

		coachSearchButton.setIcon(new ImageIcon("images/zoom.gif"));

		// Load club combo data

		loadCategories();

		// The vectors are created here; this is safe after loadCategories because the combo's
		// listener is only attached once its items are added, so no loadCoaches call can run
		// before this.
		initCoachLists();

		// Fill the form

		layoutForm();

		// Attach to panel

		JPanel pancenter = new JPanel();

		pancenter.setLayout(new GridLayout(1, 1));

		pancenter.setBorder(new TitledBorder(null, Translator.translate("registration.regcoach.head"),
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));

		// The form sits in a scroll pane so the list and category table can scroll when the window
		// is smaller than the form.
		pancenter.add(new JScrollPane(formPanel));

		cp.add(pancenter, BorderLayout.CENTER);

		// Save button

		saveButton.addActionListener(this);

		saveButton.setIcon(new ImageIcon("images/save.gif"));

		// Close Button

		this.closeButton.addActionListener(this);

		this.closeButton.setIcon(new ImageIcon("images/delete.png"));

		// reset Button

		deleteButton.addActionListener(this);

		deleteButton.setIcon(new ImageIcon("images/Re1.gif"));

		addClubButton.addActionListener(this);

		addClubButton.setIcon(new ImageIcon("images/add.png"));

		addCoachButton.addActionListener(this);

		addCoachButton.setIcon(new ImageIcon("images/add.png"));

		editClubButton.addActionListener(this);

		editClubButton.setIcon(new ImageIcon("images/Write1b.gif"));

		editCoachButton.addActionListener(this);

		editCoachButton.setIcon(new ImageIcon("images/Write1b.gif"));

		editCoachButton.setToolTipText(Translator.translate("main.menu.edit"));

		editClubButton.setToolTipText(Translator.translate("main.menu.edit"));

		addClubButton.setToolTipText(Translator.translate("registration.add.new.club"));

		addCoachButton.setToolTipText(Translator.translate("registration.add.new.coach"));

		buttonPanel.add(saveButton);

		buttonPanel.add(this.closeButton);

		buttonPanel.add(deleteButton);

		// Attach panels

		cp.add(buttonPanel, BorderLayout.SOUTH);

		// close all dialogues

		ResourceManager2.getInstance().closeAll();

		// Closing from the title bar hides and disposes the frame, the same as the close button.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				setVisible(false);
				dispose();
			}
		});

		// Visible

		this.setVisible(true);

	}

	// Fill the form

	private void layoutForm() {

		// CLUB

		constraints.anchor = GridBagConstraints.WEST;

		// Grid plan: row 0 holds the club label, combo (3 columns) and three buttons in columns 4
		// to 6; row 1 the coach label and buttons, with the list spanning rows 1 to 10; row 12 the
		// waitlist box; rows 13 to 17 the category table; row 19 the access area box.
		constraints.fill = GridBagConstraints.NONE;

		constraints.gridheight = 1;

		constraints.gridx = 0;

		constraints.gridy = 0;

		constraints.gridwidth = 1;

		constraints.insets = new Insets(1, 1, 1, 1);

		layout.setConstraints(clubLabel, constraints);

		formPanel.add(clubLabel);

		constraints.gridx = 1;

		constraints.gridy = 0;

		constraints.gridwidth = 3;

		constraints.insets = new Insets(1, 1, 1, 1);

		layout.setConstraints(clubComboBox, constraints);

		formPanel.add(clubComboBox);

		// Search club button

		constraints.gridx = 4;

		constraints.gridy = 0;

		constraints.gridwidth = 1;

		constraints.insets = new Insets(1, 1, 1, 1);

		layout.setConstraints(clubSearchButton, constraints);

		formPanel.add(clubSearchButton);

		// Edit club button

		constraints.gridx = 5;

		constraints.gridy = 0;

		constraints.gridwidth = 1;

		constraints.insets = new Insets(1, 1, 1, 1);

		layout.setConstraints(editClubButton, constraints);

		formPanel.add(editClubButton);

		// Add club button

		constraints.gridx = 6;

		constraints.gridy = 0;

		constraints.gridwidth = 1;

		constraints.insets = new Insets(1, 1, 1, 1);

		layout.setConstraints(addClubButton, constraints);

		formPanel.add(addClubButton);

		//

		// Coach List contains available coaches for selected club

		// first label

		constraints.gridx = 0;

		constraints.gridy = 1;

		constraints.gridwidth = 1;

		constraints.insets = new Insets(1, 1, 1, 1);

		layout.setConstraints(coachesLabel, constraints);

		formPanel.add(coachesLabel);

		// then ScrollPane for the list

		JScrollPane sp = new JScrollPane(coachList);

		constraints.gridx = 1;

		constraints.gridy = 1;

		constraints.gridwidth = 3;

		// The list spans ten rows, so every later component resets gridheight to 1 because the
		// shared constraints would otherwise still say 10.
		constraints.gridheight = 10;

		constraints.insets = new Insets(1, 1, 1, 1);

		layout.setConstraints(sp, constraints);

		formPanel.add(sp);

		constraints.gridx = 4;

		constraints.gridy = 1;

		constraints.gridwidth = 1;

		constraints.gridheight = 1;

		constraints.insets = new Insets(1, 1, 1, 1);

		layout.setConstraints(coachSearchButton, constraints);

		formPanel.add(coachSearchButton);

		// Edit coach button

		constraints.gridx = 5;

		constraints.gridy = 1;

		constraints.gridwidth = 1;

		constraints.gridheight = 1;

		constraints.insets = new Insets(1, 1, 1, 1);

		layout.setConstraints(editCoachButton, constraints);

		formPanel.add(editCoachButton);

		// Add coach button

		constraints.gridx = 6;

		constraints.gridy = 1;

		constraints.gridwidth = 1;

		constraints.gridheight = 1;

		constraints.insets = new Insets(1, 1, 1, 1);

		layout.setConstraints(addCoachButton, constraints);

		formPanel.add(addCoachButton);

		// Waitlist checkbox

		constraints.gridx = 1;

		constraints.gridy = 12;

		constraints.gridwidth = 1;

		constraints.gridheight = 1;

		constraints.insets = new Insets(1, 1, 1, 1);

		layout.setConstraints(saveToWaitlistBox, constraints);

		formPanel.add(saveToWaitlistBox);

		// The category panel is built here, so any call that uses it (reset, save, setCategoryIds)
		// depends on the constructor having run layoutForm.
		categoryPanel = new SelectionTablePanel(2);

		// The category label and table are only added when there are categories to choose; without
		// them nothing takes rows 13 to 17.
		if (categoryPanel.hasItems()) {

			JLabel lcategory = new JLabel(Translator.translate("main.menu.cats") + "*");

			constraints.gridx = 0;

			constraints.gridy = 13;

			constraints.gridwidth = 1;

			constraints.insets = new Insets(1, 1, 1, 1);

			layout.setConstraints(lcategory, constraints);

			formPanel.add(lcategory);

			constraints.gridx = 1;

			constraints.gridy = 13;

			constraints.gridwidth = 6;

			constraints.gridheight = 5;

			constraints.insets = new Insets(1, 1, 1, 1);

			layout.setConstraints(categoryPanel, constraints);

			formPanel.add(categoryPanel);

			// Below the table, which spans rows 13 to 17, the access area box goes to row 19.
			if (AccessAreaDb.hasEventAreas()) {

				constraints.gridx = 1;

				constraints.gridy = 19;

				constraints.gridwidth = 1;

				constraints.gridheight = 1;

				constraints.insets = new Insets(1, 1, 1, 1);

				layout.setConstraints(accreditationBox, constraints);

				formPanel.add(accreditationBox);

			}

		} else {

			// Without a category table the access area box moves up to row 13, right under the
			// waitlist box.
			if (AccessAreaDb.hasEventAreas()) {

				constraints.gridx = 1;

				constraints.gridy = 13;

				constraints.gridwidth = 1;

				constraints.gridheight = 1;

				constraints.insets = new Insets(1, 1, 1, 1);

				layout.setConstraints(accreditationBox, constraints);

				formPanel.add(accreditationBox);

			}

		}

	}

	// scrolllists

	private void initCoachLists() {

		// initialize names

		coachNames = new Vector<String>();

		coachIds = new Vector<String>();

		// set selection

		coachList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		// The list starts empty; loadCoaches sets the data again after each refill so the list
		// shows the new contents.
		coachList.setListData(coachNames);

		coachList.setVisibleRowCount(10);

	}

	// Load clubs into the combo box

	private void loadCategories() {

		// Index 0 is the empty "no club" entry; the rest of the class treats getSelectedIndex() >
		// 0 as "a real club is selected".
		clubComboBox.addItem(""); // add empty so something can be selected

		try {

			// get connection

			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);

			// build query

			String selstr = ClubQueries.buildClubNamesQuery();

			// Only the second column of each result row is shown, as the club name.
			stmt.executeQuery(selstr);

			ResultSet rs = stmt.getResultSet();

			rs.beforeFirst();

			while (rs.next()) {

				clubComboBox.addItem(rs.getString(2));

			}

			rs.close();

			stmt.close();

		} catch (Exception e) {

			e.printStackTrace();
			// On failure the combo keeps the empty entry plus any rows added before the error, and
			// an error dialog is shown.
			new MessageDialog(Translator.translate("error.get.cats"));

		}

		// add listener

		clubComboBox.addActionListener(new ActionListener() {

			// Every selection change, including ones made in code by reset, reloadClubs or
			// showMessage, reloads the coach list.
			@Override

			public void actionPerformed(ActionEvent evt) {

				loadCoaches();

			}

		});

	}

	public void reloadClubs() {

		// The selection is saved first because removeAllItems drops it; removing the items also
		// fires the listener, which clears the coach list.
		Object selclub = clubComboBox.getSelectedItem();

		clubComboBox.removeAllItems();

		clubComboBox.addItem(""); // add empty so something can be selected

		try {

			// get connection

			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);

			// build query

			String selstr = ClubQueries.buildClubNamesQuery();

			stmt.executeQuery(selstr);

			ResultSet rs = stmt.getResultSet();

			rs.beforeFirst();

			while (rs.next()) {

				clubComboBox.addItem(rs.getString(2));

			}

			rs.close();

			stmt.close();

		} catch (Exception e) {

			e.printStackTrace();
			new MessageDialog(Translator.translate("error.get.cats"));

		}

		// Restoring the selection fires the listener again and reloads the coaches of that club;
		// the new empty entry is selected when nothing was chosen before.
		clubComboBox.setSelectedItem(selclub);

	}

	// Load coaches

	private void loadCoaches() {

		// Both vectors are cleared together so names and ids stay aligned index by index.
		coachNames.clear();

		coachIds.clear();

		// The list is emptied right away, so an empty selection or a failed query leaves it
		// showing no coaches.
		coachList.setListData(coachNames);

		// Index 0 is the empty entry and -1 means nothing is selected; in both cases no query
		// runs.
		if (clubComboBox.getSelectedIndex() > 0) { // do nothing for empty

			try {

				// The club is looked up by its shown name; any exception from here on, including a
				// failed lookup, is printed and leaves the list empty or partly filled.
				Club club = ClubQueries.findClubByName(clubComboBox.getSelectedItem().toString());

				// build query

				String selstr = "SELECT id, vorname, nachname, geburt, geschlecht FROM coach WHERE vereinnr=? "
						+ "ORDER BY nachname ";

				// get connection

				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr,
						ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);

				// The club id is bound as a string parameter, built by concatenation with "".
				stmt.setString(1, "" + club.getClubId());

				stmt.executeQuery();

				ResultSet rs = stmt.getResultSet();

				rs.beforeFirst();

				while (rs.next()) {

					// Id and name are appended in the same step so index k of both vectors is the
					// same coach; a row with first name F and last name L shows as "F L", in
					// last-name order from the query.
					coachIds.add(rs.getString(1));

					coachNames.add(rs.getString(2) + " " + rs.getString(3));

				}

				rs.close();

				stmt.close();

			} catch (Exception e) {

				e.printStackTrace();

			}

		}

		coachList.setListData(coachNames);

	}

	// ActionListener

	@Override
	public void actionPerformed(ActionEvent event) {

		// Buttons are recognised by event source and menu items by their translated action
		// command; the branches below are separate ifs, so each is tested for every event.
		String cmd = event.getActionCommand();

		Object source = event.getSource();

		// reset

		if (source.equals(deleteButton)) {

			// reload clubs

			reloadClubs();

			// Reset: clubs are reloaded, then the empty club is selected, which through the combo
			// listener also empties the coach list; finally all categories are unchecked.
			coachList.clearSelection();

			clubComboBox.setSelectedIndex(0);

			categoryPanel.uncheckAll();

		}

		// Add new club

		if (source.equals(addClubButton)) {

			// init club dialog

			ClubDataFrame manageclub = new ClubDataFrame("");

			// An empty id opens the club editor for a new club; this frame is handed over as its
			// listener.
			manageclub.setDataListener(this);

		}

		// Add new coach

		if (source.equals(addCoachButton)) {

			// init coach dialog

			CoachManagerFrame managename = new CoachManagerFrame("");

			// An empty id opens the coach editor for a new coach.
			managename.setDataTarget(this);

			// preselect club

			if (clubComboBox.getSelectedIndex() > 0) {
				// When a real club is chosen its id is passed to the editor through showMessage;
				// any failure in this lookup is ignored and the editor opens without a club.
				try {
					Club selclub = ClubQueries.findClubByName("" + clubComboBox.getSelectedItem());
					managename.showMessage("" + selclub.getClubId());
				} catch (Exception e) {
				}
			}

		}

		// Edit club

		if (source.equals(editClubButton)) {

			// Below 1 covers both the empty entry (0) and no selection (-1).
			if (clubComboBox.getSelectedIndex() < 1) {

				new MessageDialog(Translator.translate("error.select.club"));

			} else {

				// Load club to edit

				ClubDataFrame manageclub = new ClubDataFrame("" + ClubQueries
						.findClubByName(clubComboBox.getSelectedItem().toString()).getClubId());

				manageclub.setDataListener(this);

			}

		}

		// Edit coach

		if (source.equals(editCoachButton)) {

			// Exactly one coach must be selected; its list index picks the id from coachIds for
			// the editor.
			if (coachList.getSelectedIndices().length != 1) {

				new MessageDialog(Translator.translate("manualdrawadd.error.two.com"));

			} else {

				// Load index for coach to edit

				CoachManagerFrame manageclub = new CoachManagerFrame(
						coachIds.get(coachList.getSelectedIndex()));

				manageclub.setDataTarget(this);

			}

		}

		// Save

		if (source.equals(saveButton) || cmd.equals(Translator.translate("general.save"))) {

			// check if enough data is filled

			if (coachList.getSelectedIndices().length == 0) {

				new MessageDialog(Translator.translate("error.input.incomplete"));

			}

			// go save
			else {

				// The selected indices address both parallel vectors; every branch below reads
				// names and ids through them.
				int selvalues[] = coachList.getSelectedIndices();

				String errormess = "";

				// Counts failed entries; errorlist collects the list indices to reselect, and in
				// category mode one coach can appear once per failing category.
				int errors = 0;

				// error list

				ArrayList<Integer> errorlist = new ArrayList<Integer>();

				// if no categories register for all categories

				if (!categoryPanel.hasItems()) {

					// check if already registered

					for (int i = 0; i < selvalues.length; i++) {

						// if in nomination list

						if (CoachDao.findNominationId(coachIds.elementAt(selvalues[i])) > 0) {

							// A coach who already has any nomination is reported and skipped,
							// without the limit check.
							errors++;

							errormess += coachNames.elementAt(selvalues[i]) + " "
									+ Translator.translate("registration.already.registered") + "!\n";

							errorlist.add(selvalues[i]);

						}

						// check registration limit

						else {

							// maximum limit check

							boolean islimitok = true;

							// A limit of 0 or less means no limit for the event; a value that is
							// not an integer throws here.
							int maxentries = Integer.parseInt(EventRepository.getCoachesLimit());

							Person official = CoachDao.loadCoachById(Integer.parseInt(coachIds.elementAt(selvalues[i])));

							// Waitlist entries count towards the limit too: with a limit of 3, 2
							// nominations and 1 waitlist entry give 3 >= 3, so the user is asked
							// before adding a fourth coach.
							if (maxentries > 0 && CoachDao.countNominationsForClub(official.getClubId())
									+ WaitlistQueries.countCoachesOfClub(official.getClubId()) >= maxentries) {

								islimitok = false;

							}

							// if error display question

							if (!islimitok) {

								// A confirm result of 0 is taken as consent to exceed the limit;
								// any other answer skips this coach without counting it as an
								// error.
								int yesoption = QuestionDialog
										.confirm(coachNames.elementAt(selvalues[i]) + " -> "
												+ Translator.translate("official.registration.category.limit.reached")
												+ ".\n" + Translator.translate("general.limit") + " / "
												+ Translator.translate("main.menu.draw.team") + ": " + maxentries + "\n"
												+ Translator.translate("dialog.question.continue"), this);

								if (yesoption == 0) {
									islimitok = true;
								}

							}

							// ok so register

							if (islimitok) {

								// not waitinglist
								// entry

								if (!saveToWaitlistBox.isSelected()) {

									// insert nomination

									CoachDao.insertNomination(coachIds.elementAt(selvalues[i]), 0, "");

									MainFrame.getInstance().getLogger().info("New Coach Registration: "
											+ coachNames.elementAt(selvalues[i]) + " Event:"
											+ EventData.getInstance().getDesignation());

								} else {

									// In waitlist mode a coach already on the waitlist is reported
									// like an existing nomination and added to the reselect list.
									if (WaitlistQueries.isCoachEntered(coachIds.elementAt(selvalues[i]))) {

										errors++;

										errormess += coachNames.elementAt(selvalues[i]) + " "
												+ Translator.translate("registration.already.registered") + "!\n";

										errorlist.add(selvalues[i]);

									} else {

										// add to waitlist

										WaitlistQueries.addCoach(coachIds.elementAt(selvalues[i]));

										MainFrame.getInstance().getLogger().info("New Coach Registration Waitinglist: "
												+ coachNames.elementAt(selvalues[i]) + " Event:"
												+ EventData.getInstance().getDesignation());

									}

								}

							}

						}

					}

				}

				// else individual selection
				// from categories

				else {

					// Ids and names come from the same checked rows, so index j of both lists is
					// the same category.
					ArrayList<Integer> catids = categoryPanel.getCheckedIds();

					ArrayList<String> catnames = categoryPanel.getCheckedNames();

					// Only register if at least one was selected

					if (catids.size() == 0) {

						// Nothing is saved, but errors stays 0, so the no-error branch below still
						// runs: the selection is cleared and, if ticked, the area dialog opens.
						new MessageDialog(Translator.translate("error.cat.noset"));

					} else {

						// loop over the selections

						for (int i = 0; i < selvalues.length; i++) {

							// loop over categories

							for (int j = 0; j < catids.size(); j++) {

								// The any-nomination check sits inside the category loop, so a
								// coach who already has a nomination is asked once per checked
								// category, and declining skips only that category.
								boolean isalreadyregisterandcontinue = true;

								// Is coach already in
								// nomination list

								if (CoachDao.findNominationId(coachIds.elementAt(selvalues[i])) > 0) {

									if (QuestionDialog
											.confirm(coachNames.elementAt(selvalues[i]) + " "
													+ Translator.translate("registration.already.registered") + ". "
													+ Translator.translate("dialog.question.continue"), this) != 0) {
										isalreadyregisterandcontinue = false;
									}

								}

								if (isalreadyregisterandcontinue) {

									// An entry for this coach in this exact category is an error,
									// recorded with the category name.
									if (CoachDao.findNominationInCategory(coachIds.elementAt(selvalues[i]),
											catids.get(j)) > 0) {

										errors++;

										errormess += coachNames.elementAt(selvalues[i]) + " "
												+ Translator.translate("registration.already.registered") + ". "
												+ Translator.translate("main.menu.cat") + ": " + catnames.get(j) + "!\n";

										errorlist.add(selvalues[i]);

									}

									else {

										// Check category charge for
										// limits

										EntryType oc = CoachCategoryQueries.loadVeranstaltungCategory(catids.get(j),
												EventData.getInstance().getNumber());

										// search for the number of coaches
										// registered in the category from the
										// club

										Person official = CoachDao
												.loadCoachById(Integer.parseInt(coachIds.elementAt(selvalues[i])));

										boolean islimitok = true;

										// The category's own maximum applies per club; with a
										// maximum of 2, 1 nomination plus 1 waitlist entry give 2
										// >= 2 and the user is asked; a maximum of 0 or less skips
										// the check.
										if (oc.getMaxEntries() > 0 && CoachDao.countNominationsInCategoryForClub(
												catids.get(j), official.getClubId())
												+ WaitlistQueries.countCoachesOfClubInCategory(official.getClubId(),
														catids.get(j)) >= oc.getMaxEntries()) {

											islimitok = false;

										}

										if (!islimitok) {

											// show a question

											int yesoption = QuestionDialog
													.confirm(coachNames.elementAt(selvalues[i]) + " -> "
															+ catnames.get(j) + "\n" + Translator.translate(
																	"official.registration.category.limit.reached")
															+ ".\n" + Translator.translate("general.limit") + " / "
															+ Translator.translate("main.menu.draw.team") + ": "
															+ oc.getMaxEntries() + "\n"
															+ Translator.translate("dialog.question.continue"), this);

											// As in the event-wide path, 0 from the dialog means
											// go on and register anyway.
											if (yesoption == 0) {
												islimitok = true;
											}

										}

										if (islimitok) {

											// not waitinglist
											// entry

											if (!saveToWaitlistBox.isSelected()) {

												// insert nomination

												CoachDao.insertNominationWithCategory(coachIds.elementAt(selvalues[i]),
														catids.get(j), 0, "");

												MainFrame.getInstance().getLogger()
														.info("New Coach Registration: "
																+ coachNames.elementAt(selvalues[i]) + " Category: "
																+ catnames.get(j) + " Event:"
																+ EventData.getInstance().getDesignation());

											} else {

												// Waitlist duplicate check for the category path
												// goes through the coach lookup with the category
												// id passed as a string.
												if (WaitlistQueries.isCoachEntered(coachIds.elementAt(selvalues[i]),
														"" + String.valueOf(catids.get(j)))) {

													errors++;

													errormess += coachNames.elementAt(selvalues[i]) + " "
															+ Translator.translate("registration.already.registered")
															+ ". " + Translator.translate("main.menu.cat") + ": "
															+ catnames.get(j) + "!\n";

													errorlist.add(selvalues[i]);

												} else {

													// add to waitlist

													WaitlistQueries.addCoach(coachIds.elementAt(selvalues[i]),
															"" + String.valueOf(catids.get(j)));

													// The waitlist log line names the coach and event
													// but not the category.
													MainFrame.getInstance().getLogger()
															.info("New Coach Registration Waitinglist: "
																	+ coachNames.elementAt(selvalues[i]) + " Event:"
																	+ EventData.getInstance().getDesignation());

												}

											}

										}

									}

								}

							}

						}

					} // else all

				}

				// Now check if there exist errors

				if (errors > 0) {

					// reselect object that caused
					// error and SHOW error

					int[] errornew = new int[errorlist.size()];

					// The collected indices are copied to an int array for the list, so after the
					// dialog only the coaches that failed stay selected.
					for (int i = 0; i < errorlist.size(); i++) {
						errornew[i] = errorlist.get(i);
					}

					coachList.setSelectedIndices(errornew);

					// All error lines are shown together in one dialog.
					new MessageDialog(errormess);

				}

				// no error

				else {

					// Accredidation

					if (accreditationBox.isSelected()) {

						// One type label per selected coach keeps the types list aligned with the
						// ids list passed to the area dialog.
						ArrayList<String> types = new ArrayList<String>();

						ArrayList<String> ids = new ArrayList<String>();

						String type = Translator.translate("accreditation.coach.title");

						for (int i = 0; i < selvalues.length; i++) {

							types.add(type);
							ids.add(coachIds.elementAt(selvalues[i]));

						}

						String selareas = "";

						AreaAccessDialog.selectAreas(ids, types, selareas, false, "");

					}

					// After a save with no errors the coach selection and the category checks are
					// cleared for the next entry.
					coachList.setSelectedIndices(new int[0]);

					categoryPanel.uncheckAll();

				}

			}

		}

		// close

		if (source.equals(this.closeButton)) {

			// shutdown

			setVisible(false);

			dispose();

		}

		// club search

		if (source.equals(clubSearchButton)) {

			// The club search opens a report window with this frame passed as its view.
			new ReportLauncher(eventId, Translator.translate("maindata.name.club.search.table"), this, null,
					Integer.valueOf(1));

		}

		// coach search

		if (source.equals(coachSearchButton)) {

			// The coach search passes the trimmed club name only when a real club is chosen; with
			// the empty entry it uses the same null-and-1 call as the club search.
			if (clubComboBox.getSelectedIndex() > 0) {

				new ReportLauncher(eventId, Translator.translate("registration.regind.searchcoach"), this,
						clubComboBox.getSelectedItem().toString().trim(), Integer.valueOf(4));

			}

			else {

				new ReportLauncher(eventId, Translator.translate("registration.regind.searchcoach"), this, null,
						Integer.valueOf(1));

			}

		}

		// Menu items are matched by their translated text, so this depends on the menu using the
		// same translation keys.
		if (cmd.equals(Translator.translate("system.close"))) {

			setVisible(false);

			dispose();

		}

		if (cmd.equals(Translator.translate("system.actualize"))) {

			// Refresh opens a fresh frame, which rereads clubs and categories from the database,
			// and then disposes this one; nothing selected here is carried over.
			new CoachRegistrationFrame();

			setVisible(false);

			dispose();

		}

	}

	// End of all ActionListeners

	//
	// Interface implementation
	//

	@Override

	public void showError(String data) {

	}

	@Override

	public void setName(String data) {

		// Selects the first coach whose shown name starts with the given text and scrolls to it;
		// only the first match is selected, and any exception, such as from null text, is ignored.
		try {

			for (int i = 0; i < coachNames.size(); i++) {

				if (coachNames.get(i).startsWith(data)) {

					coachList.setSelectedIndex(i);

					coachList.ensureIndexIsVisible(coachList.getSelectedIndex());

					break;

				}

			}

		}

		catch (Exception e) {
		}

	}

	@Override

	public void showMessage(String data) {

		// Selects a club by exact name; the loop only tests whether the name is already in the
		// combo.
		boolean foundclub = false;

		try {

			for (int i = 0; i < clubComboBox.getItemCount(); i++) {

				if (clubComboBox.getItemAt(i).equals(data)) {

					foundclub = true;

					break;

				}

			}

		}

		catch (Exception e) {
		}

		if (!foundclub) {

			// A club name not in the combo yet is appended at the end, unsorted, so the selection
			// below can take it.
			clubComboBox.addItem(data);

		}

		// Selecting the club fires the combo listener, which loads that club's coaches.
		clubComboBox.setSelectedItem(data);

	}

	@Override

	public void showTitle(String data) {

		// Do nothing

	}

	@Override

	public void itemStateChanged(ItemEvent event) {

		// Reloads the coach list for the club that is currently selected.
		loadCoaches();

	}

	@Override

	public void createScreenshot() {

		// Here this only reloads the club list, keeping the current club selected.
		reloadClubs();

	}

	@Override

	public void hideDialog() {

		// Reloads the coaches of the selected club, so coaches added or changed elsewhere show up
		// in the list.
		loadCoaches();

	}

	@Override
	public void setLabels(String id, String name) {

	}

	@Override
	public void setStatus(String data) {

	}

	public void setCategoryIds(ArrayList<Integer> selids) {
		// Checks the given category ids in the table; the panel exists once the constructor has
		// run layoutForm.
		categoryPanel.checkIds(selids);
	}

	@Override
	public CategoryInfo getPanel() {
		// This frame has no category info to give and returns null.
		return null;
	}

}
