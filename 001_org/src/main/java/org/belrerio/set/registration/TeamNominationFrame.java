/*
 * A Swing window for registering teams of a club into the team categories of the current event.
 * The constructor fills the club combo and the category list. Picking a club loads that club's
 * athletes. The "<" and ">" buttons move athletes into and out of the team, and each move
 * re-filters the categories to those the chosen members can enter. Saving checks each selected
 * category (members, limits, duplicates) and then writes one team row into nennungenteam or
 * wartelisteteam, plus one member row per athlete. In the SPORT_ID_CSENCINOFILIA sport mode, the
 * entries are Binomio ids instead of athletes, and registerTeam and loadCategoriesWithGrades take
 * over the save and filtering steps. The name, id and birth vectors stay index-aligned with the
 * JLists that show them.
 */
package org.belrerio.set.registration;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;
import org.belrerio.set.access.AreaAccessDialog;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.category.ClubDataFrame;
import org.belrerio.set.category.CompetitorFrame;
import org.belrerio.set.clubreport.CategoryReportFrame;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.draw.select.CategorySelectFrame;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.AccessAreaDb;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.BinomioQueries;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.db.category.WaitlistQueries;
import org.belrerio.set.db.category.WaitlistTeamQueries;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Participant3;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.validation.GradeValidator;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.av.dates.BirthDateValidator;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog.QuestionDialog;
import org.belrerio.set.utils.os.MacOsUtils;
import org.belrerio.set.swing.extensions.ClubComboModel;
import org.belrerio.set.swing.extensions.HighlightListRenderer;

/**
 * Class for team registration
 */
public class TeamNominationFrame extends JFrame implements ActionListener,
		SetView {

	private static final long serialVersionUID = -7097452072725085117L;
	/**
	 * Labels ending in an asterisk mark inputs that the save path requires. In the CSENCINOFILIA
	 * sport mode the name label and field are hidden, and the members label is renamed.
	 */
	JLabel nameLabel = new JLabel(Translator.translate("general.name") + "*");
	JLabel clubLabel = new JLabel(Translator.translate("registration.regind.club") + "*");
	JLabel registrationsLabel = new JLabel(Translator.translate("registration.regind.registrations"));
	JLabel teamHeadLabel = new JLabel(Translator.translate("registration.regteams.head"));
	JButton saveButton = new JButton(Translator.translate("registration.regind.aknow"));
	JButton closeButton = new JButton(Translator.translate("system.close2"));
	JButton deleteButton = new JButton(Translator.translate("registration.regind.delete"));
	JButton searchClubButton = new JButton();
	JButton addClubButton = new JButton();
	JButton addCompetitorButton = new JButton();
	JButton editCompetitorButton = new JButton();
	JButton editClubButton = new JButton();
	JCheckBox saveOnWaitlistCheckBox = new JCheckBox(Translator.translate("waitlist.entry.save.text"));
	JTextField teamNameField = new JTextField(30);
	JLabel membersLabel = new JLabel(Translator.translate("registration.regteams.members"));
	JPanel headPanel = new JPanel();
	JPanel formPanel = new JPanel();
	JPanel southPanel = new JPanel();
	JPanel northPanel = new JPanel();
	JPanel westPanel = new JPanel();
	JPanel eastPanel = new JPanel();
	JPanel addAthleteButton = new JPanel();
	JPanel removeAthleteButton = new JPanel();

	JLabel spacerLabelOne = new JLabel(" ");
	JLabel spacerLabelTwo = new JLabel(" ");
	JLabel spacerLabelThree = new JLabel(" ");

	JLabel categoriesLabel = new JLabel(Translator.translate("main.menu.cats") + "*");
	/**
	 * Index 0 always holds an empty placeholder item, added by loadClubCombo and reloadClubs. A
	 * selected index above 0 therefore means a real club is chosen.
	 */
	JComboBox clubCombo = new JComboBox(new ClubComboModel());
	/**
	 * Set from the combo when saving, and used to look up the club id for each team row.
	 */
	String selectedClub;
	/**
	 * Designation and start date of the event, passed as the title argument to the report windows
	 * opened from actionPerformed.
	 */
	String eventName;

	ResultSet resultSet;
	/**
	 * Receives the result of each team-row insert made by registerTeam.
	 */
	boolean insertOk;

	GridBagLayout gridBag;
	GridBagConstraints gridConstraints;

	/**
	 * The three athlete vectors describe the club's list in one shared order: index i of
	 * athleteList is index i of each vector. In the CSENCINOFILIA mode the ids are Binomio ids and
	 * the births are empty strings.
	 */
	private Vector<String> athleteNames;
	private Vector<String> athleteIds;
	private Vector<String> athleteBirths;
	/**
	 * The three selected vectors are aligned with selectedAthleteList. The add and remove actions
	 * always change all three together, so one index addresses name, id and birth of the same
	 * member.
	 */
	private Vector<String> selectedNames;
	private Vector<String> selectedIds;
	private Vector<String> selectedBirths;
	/**
	 * Aligned with categoryList, so the selected indices of that list can be used directly to read
	 * category ids. Every loader clears or rebuilds both vectors together.
	 */
	private Vector<String> categoryNames;
	private Vector<String> categoryIds;

	/**
	 * Bound through setListData to the vectors above. The code calls setListData again after each
	 * vector change so that the list shows the new contents.
	 */
	private JList athleteList = new JList();
	private JList selectedAthleteList = new JList();
	private JList categoryList = new JList();
	/**
	 * addButton moves from the club list (grid column 4, on the right) into the team list (columns
	 * 1 to 2, on the left). removeButton goes the other way.
	 */
	private JButton addButton = new JButton("<");
	private JButton removeButton = new JButton(">");
	/**
	 * Created only when AppSettings.getSystemMode() returns "0" and stays null otherwise. The save
	 * paths also check for "0" before adding to drawCategoryModel.
	 */
	private JList<CategoryInfo> drawCategoryList;
	private DefaultListModel<CategoryInfo> drawCategoryModel;
	
	/**
	 * Put on the form only when AccessAreaDb.hasEventAreas() is true. When ticked after a
	 * successful save, it opens the area selection for the members.
	 */
	JCheckBox selectManuallyCheckBox = new JCheckBox(Translator.translate("accessareas.selectmanually"));

	/**
	 * When above 0, every category query adds a k.knr filter, so only this category (and, in some
	 * CSENCINOFILIA queries, its paired one) is offered.
	 */
	int presetCategory = 0;

	/**
	 * Builds the whole window, loads clubs and categories, and shows the frame. The argument
	 * becomes presetCategory.
	 */
	public TeamNominationFrame(int preselcat) {
		MacOsUtils.bindCloseWindowShortcut(this);
		presetCategory = preselcat;
		Container cp = getContentPane();
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres a fixed 1024 by 680 window. A 1920 by 1080 screen gives x = (1920-1024)/2 = 448
		// and y = (1080-680)/2 = 200.
		this.setBounds((screenSize.width - 1024) / 2, (screenSize.height - 680) / 2, 1024, 680);

		BorderLayout bord = new BorderLayout();
		cp.setLayout(bord);

		setTitle(Translator.translate("main.nominations.team"));

		setJMenuBar(new RegistrationMenuBar(this));

		eventName = EventData.getInstance().getDesignationAndStartDate();

		// Set icon
		Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
		// The MediaTracker blocks until the icon image is loaded, so setIconImage gets a complete
		// image. An interruption is ignored and the icon is set anyway.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);

		try {
			mt.waitForAll();
		} catch (InterruptedException e) {
		}

		this.setIconImage(img);

		// Add head panel
		Font font = new Font("Dialog", Font.BOLD, 20);
		teamHeadLabel.setFont(font);
		headPanel.add(teamHeadLabel);

		gridBag = new GridBagLayout();
		gridConstraints = new GridBagConstraints();
		formPanel.setLayout(gridBag);

		// Icons for action buttons
		searchClubButton.setIcon(new ImageIcon("images/zoom.gif"));
		searchClubButton.addActionListener(this);

		// Lets typed text complete against the combo items. It decorates the combo before
		// loadClubCombo fills it.
		AutoCompleteDecorator.decorate(clubCombo);
		// Order matters here. loadClubList creates the category vectors and addListeners creates
		// the athlete vectors, so both must run before any club selection or add/remove click.
		// Those events call loadClubAthletes and refreshCategories, which use these vectors.
		loadClubCombo();
		loadClubList();
		addListeners();
		// initLists places the components with the gridBag and gridConstraints created just above.
		initLists();
		addAthleteListeners();

		JPanel pancenter = new JPanel();
		pancenter.setLayout(new GridLayout(1, 1));
		pancenter.setBorder(new TitledBorder(null, Translator.translate("registration.regteams.head"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 10)));
		pancenter.add(new JScrollPane(formPanel));

		cp.add(pancenter, BorderLayout.CENTER);

		saveButton.addActionListener(this);
		saveButton.setIcon(new ImageIcon("images/save.gif"));
		closeButton.addActionListener(this);
		closeButton.setIcon(new ImageIcon("images/delete.png"));
		deleteButton.addActionListener(this);
		deleteButton.setIcon(new ImageIcon("images/Re1.gif"));

		addClubButton.addActionListener(this);
		addClubButton.setIcon(new ImageIcon("images/add.png"));
		addCompetitorButton.addActionListener(this);
		addCompetitorButton.setIcon(new ImageIcon("images/add.png"));

		editClubButton.addActionListener(this);
		editClubButton.setIcon(new ImageIcon("images/Write1b.gif"));
		editCompetitorButton.addActionListener(this);
		editCompetitorButton.setIcon(new ImageIcon("images/Write1b.gif"));
		editCompetitorButton.setToolTipText(Translator.translate("main.menu.edit"));
		editClubButton.setToolTipText(Translator.translate("main.menu.edit"));
		addClubButton.setToolTipText(Translator.translate("registration.add.new.club"));
		addCompetitorButton.setToolTipText(Translator.translate("registration.add.new.competitor"));
		
		southPanel.add(saveButton);
		southPanel.add(closeButton);
		southPanel.add(deleteButton);
		cp.add(southPanel, BorderLayout.SOUTH);
		
		// The affected-draws panel exists only in system mode "0". The save paths add each
		// category that already has a saved draw or point-list entries and has just received a
		// team.
		if ("0".equals(AppSettings.getSystemMode())) {
			drawCategoryModel = new DefaultListModel<CategoryInfo>();
			drawCategoryList = new JList<CategoryInfo>(drawCategoryModel);
			drawCategoryList.setCellRenderer(new HighlightListRenderer());
			drawCategoryList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
			drawCategoryList.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent evt) {
					try {
						if (evt.getClickCount() == 2) {
							// A double click on a listed category opens a CategorySelectFrame for
							// it, selects it by name, presses OK and closes that frame again. The
							// constructor argument is 0, or 31 when the category's round-robin
							// value is 5.
							if (drawCategoryList.getSelectedIndex() > -1) {
								CategoryInfo selcat = drawCategoryList.getSelectedValue();
								CompetitionSettings catevent = CategoryDao2.loadCategory(selcat.getNumber());
								if (catevent.getRoundRobin() != 5) {
									CategorySelectFrame katsel = new CategorySelectFrame(0);
									katsel.selectCategory(selcat.getName());
									katsel.clickOk();
									katsel.closeWindow();
								} else {
									CategorySelectFrame katsel = new CategorySelectFrame(31);
									katsel.selectCategory(selcat.getName());
									katsel.clickOk();
									katsel.closeWindow();
								}
							}
						}
					} catch (Exception e) {e.printStackTrace();}
				}
			});
			JPanel pdrawcategory = new JPanel();
			pdrawcategory.setLayout(new GridLayout(1, 1));
			pdrawcategory.setBorder(BorderFactory.createTitledBorder("Affected Draws"));
			pdrawcategory.add(new JScrollPane(drawCategoryList));
			cp.add(pdrawcategory, BorderLayout.EAST);
		}

		// Resources freigeben
		ResourceManager2.getInstance().closeAll();

		// Window listener
		this.addWindowListener(new WindowAdapter() {
			// Closing by the window control hides and disposes the frame, the same as the close
			// button and the close menu command.
			public void windowClosing(WindowEvent event) {
				// Close window
				setVisible(false);
				dispose();
			}
		});
		// In the CSENCINOFILIA mode a team is a single Binomio and registerTeam builds the team
		// text itself. So the name field and the add/edit competitor buttons are hidden, and the
		// members label is renamed.
		if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
			nameLabel.setVisible(false);
			teamNameField.setVisible(false);
			membersLabel.setText(Translator.translate("Binomio") + "*");
			addCompetitorButton.setVisible(false);
			editCompetitorButton.setVisible(false);
		}		
		this.setVisible(true);
	}

	/**
	 * Lay out the form components
	 */
	private void initLists() {
		// One GridBagConstraints object is reused for every component. Values not reset, such as
		// anchor and gridheight, carry over to the next component, and setConstraints takes a copy
		// at each call. The grid has the name in row 0; the club combo and its buttons (columns 4
		// to 6) in row 1; the member lists in rows 2 to 6; the categories in rows 10 to 14; and
		// the check boxes in rows 15 and 16.
		gridConstraints.anchor = GridBagConstraints.WEST;
		gridConstraints.fill = GridBagConstraints.NONE;
		gridConstraints.gridheight = 1;
		// Set parameters
		gridConstraints.gridx = 0;
		gridConstraints.gridy = 0;
		gridConstraints.gridwidth = 1;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		// Set constraints
		gridBag.setConstraints(nameLabel, gridConstraints);
		// Add components
		formPanel.add(nameLabel);
		// Set parameters
		gridConstraints.gridx = 1;
		gridConstraints.gridy = 0;
		gridConstraints.gridwidth = 3;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		// Set constraints
		gridBag.setConstraints(teamNameField, gridConstraints);
		// Add components
		formPanel.add(teamNameField);
		// Set parameters
		gridConstraints.gridx = 0;
		gridConstraints.gridy = 1;
		gridConstraints.gridwidth = 1;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		// Set constraints
		gridBag.setConstraints(clubLabel, gridConstraints);
		// Add components
		formPanel.add(clubLabel);
		// Set parameters
		gridConstraints.gridx = 1;
		gridConstraints.gridy = 1;
		gridConstraints.gridwidth = 3;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		// Set constraints
		gridBag.setConstraints(clubCombo, gridConstraints);
		// Add components
		formPanel.add(clubCombo);
		// Set parameters
		gridConstraints.gridx = 4;
		gridConstraints.gridy = 1;
		gridConstraints.gridwidth = 1;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		// Set constraints
		gridBag.setConstraints(searchClubButton, gridConstraints);
		// Add components
		formPanel.add(searchClubButton);
		// Set parameters
		gridConstraints.gridx = 5;
		gridConstraints.gridy = 1;
		gridConstraints.gridwidth = 1;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		// Set constraints
		gridBag.setConstraints(editClubButton, gridConstraints);
		// Add components
		formPanel.add(editClubButton);
		// Set parameters
		gridConstraints.gridx = 6;
		gridConstraints.gridy = 1;
		gridConstraints.gridwidth = 1;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		// Set constraints
		gridBag.setConstraints(addClubButton, gridConstraints);
		// Add components
		formPanel.add(addClubButton);

		// Set parameters
		gridConstraints.gridx = 0;
		gridConstraints.gridy = 2;
		gridConstraints.gridwidth = 1;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		// Set constraints
		gridBag.setConstraints(membersLabel, gridConstraints);
		// Add components
		formPanel.add(membersLabel);

		JScrollPane sp = new JScrollPane(selectedAthleteList);
		// Set parameters
		gridConstraints.gridx = 1;
		gridConstraints.gridy = 2;
		gridConstraints.gridwidth = 2;
		// The team list spans five rows (2 to 6), so the four buttons in column 3 can sit beside
		// it one per row.
		gridConstraints.gridheight = 5;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		// Set constraints
		gridBag.setConstraints(sp, gridConstraints);
		// Add component
		formPanel.add(sp);
		// Set parameters
		gridConstraints.anchor = GridBagConstraints.CENTER;
		// The "<" and ">" buttons are centred in column 3. Anchor then changes to EAST for the two
		// competitor buttons and back to WEST for the club list.
		gridConstraints.gridx = 3;
		gridConstraints.gridy = 2;
		gridConstraints.gridwidth = 1;
		gridConstraints.gridheight = 1;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		// Set constraints
		gridBag.setConstraints(addButton, gridConstraints);
		// Add components
		formPanel.add(addButton);
		// Set parameters
		gridConstraints.gridx = 3;
		gridConstraints.gridy = 3;
		gridConstraints.gridwidth = 1;
		gridConstraints.gridheight = 1;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		// Set constraints
		gridBag.setConstraints(removeButton, gridConstraints);
		// Add components
		formPanel.add(removeButton);

		gridConstraints.anchor = GridBagConstraints.EAST;
		gridConstraints.gridx = 3;
		gridConstraints.gridy = 4;
		gridConstraints.gridwidth = 1;
		gridConstraints.gridheight = 1;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		// Set constraints
		gridBag.setConstraints(editCompetitorButton, gridConstraints);
		// Add components
		formPanel.add(editCompetitorButton);

		gridConstraints.gridx = 3;
		gridConstraints.gridy = 5;
		gridConstraints.gridwidth = 1;
		gridConstraints.gridheight = 1;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		// Set constraints
		gridBag.setConstraints(addCompetitorButton, gridConstraints);
		// Add components
		formPanel.add(addCompetitorButton);

		gridConstraints.anchor = GridBagConstraints.WEST;
		JScrollPane sp2 = new JScrollPane(athleteList);
		// Set parameters
		gridConstraints.gridx = 4;
		gridConstraints.gridy = 2;
		gridConstraints.gridwidth = 3;
		gridConstraints.gridheight = 5;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		// Set constraints
		gridBag.setConstraints(sp2, gridConstraints);
		// Add component
		formPanel.add(sp2);

		// Set parameters
		gridConstraints.gridx = 0;
		// Rows 7 to 9 hold no components. GridBagLayout gives empty rows no height, so the
		// category block sits right below the member lists.
		gridConstraints.gridy = 10;
		gridConstraints.gridwidth = 1;
		gridConstraints.gridheight = 1;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		// Set constraints
		gridBag.setConstraints(categoriesLabel, gridConstraints);
		// Add components
		formPanel.add(categoriesLabel);
		JScrollPane spcat = new JScrollPane(categoryList);
		// Set parameters
		gridConstraints.gridx = 1;
		gridConstraints.gridy = 10;
		gridConstraints.gridwidth = 4;
		gridConstraints.gridheight = 5;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		// Set constraints
		gridBag.setConstraints(spcat, gridConstraints);
		// Add component
		formPanel.add(spcat);

		// Set parameters
		gridConstraints.gridx = 1;
		gridConstraints.gridy = 15;
		gridConstraints.gridwidth = 1;
		gridConstraints.gridheight = 1;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		// Set constraints
		gridBag.setConstraints(saveOnWaitlistCheckBox, gridConstraints);
		// Add components
		formPanel.add(saveOnWaitlistCheckBox);
		
		// The manual-area check box gets row 16 only when the event has access areas. Otherwise it
		// is never added, but it can still be read, and it stays unticked.
		if (AccessAreaDb.hasEventAreas()) {
			// Set parameters
			gridConstraints.gridx = 1;
			gridConstraints.gridy = 16;
			gridConstraints.gridwidth = 1;
			gridConstraints.gridheight = 1;
			gridConstraints.insets = new Insets(1, 1, 1, 1);
			// Set constraints
			gridBag.setConstraints(selectManuallyCheckBox, gridConstraints);
			// Add components
			formPanel.add(selectManuallyCheckBox);	
		}
	}

	/**
	 * Creates the six athlete vectors and binds the two member lists to them, with multiple
	 * selection and ten visible rows. It attaches no listeners. It must run before
	 * loadClubAthletes or the add/remove actions, which use these vectors.
	 */
	private void addListeners() {
		// Initialisierung
		athleteNames = new Vector<String>();
		athleteIds = new Vector<String>();
		athleteBirths = new Vector<String>();
		selectedNames = new Vector<String>();
		selectedIds = new Vector<String>();
		selectedBirths = new Vector<String>();

		athleteList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		athleteList.setListData(athleteNames);
		athleteList.setVisibleRowCount(10);
		selectedAthleteList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		selectedAthleteList.setListData(selectedNames);
		selectedAthleteList.setVisibleRowCount(10);
	}
	
	public void selectAllAthletes() {
		/*
		 * Always select all if count of athletes < 15
		 */
		try {
			// Selects the whole club list only when it has 1 to 14 entries. addButton is clicked
			// in every case, so with 20 athletes and no selection nothing moves, but
			// refreshCategories still runs. Any exception is swallowed.
			if (athleteList.getModel().getSize() < 15 && athleteList.getModel().getSize() > 0) {
				athleteList.getSelectionModel().setSelectionInterval(0,athleteList.getModel().getSize() -1);
			}
			addButton.doClick();
		} catch (Exception e) {}
	}
	
	public void selectAthletesContaining(String containsstr) {
		/*
		 * Select every athlete whose entry contains the given text
		 */
		try {
			// Adds to the existing selection, using a case-sensitive substring test on each
			// entry's text. For example, "Rossi" matches both "Rossi Anna" and "Rossini Luca".
			// Then addButton moves every selected entry.
			if (athleteList.getModel().getSize() > 0) {
				for (int i=0; i < athleteList.getModel().getSize(); i++) {
					if (athleteList.getModel().getElementAt(i).toString().contains(containsstr)) {
						athleteList.getSelectionModel().addSelectionInterval(i,i);
					}
				}
			}
			addButton.doClick();
		} catch (Exception e) {}
	}
	
	public void selectFirstAthleteContaining(String containsstr) {
		/*
		 * Select only the first athlete whose entry contains the given text
		 */
		try {
			// Clears the selection first and stops at the first substring match, so at most one
			// entry is moved by the following click.
			athleteList.clearSelection();
			if (athleteList.getModel().getSize() > 0) {
				for (int i=0; i < athleteList.getModel().getSize(); i++) {
					if (athleteList.getModel().getElementAt(i).toString().contains(containsstr)) {
						athleteList.getSelectionModel().addSelectionInterval(i,i);
						break;
					}
				}
			}
			addButton.doClick();
		} catch (Exception e) {}
	}

	/**
	 * Initialize button actions
	 */
	private void addAthleteListeners() {
		// Add name to group
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// With nothing selected in the club list, no member changes, but the categories
				// are still refreshed below.
				if (athleteList.getSelectedIndices().length > 0) {
					
					// In the CSENCINOFILIA mode the team list is emptied first, so a click
					// replaces the earlier members instead of adding to them.
					if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
						selectedNames.removeAllElements();
						selectedIds.removeAllElements();
						selectedBirths.removeAllElements();	
						selectedAthleteList.setListData(selectedNames);
					}
					int[] selindices = athleteList.getSelectedIndices();
					for (int i = 0; i < selindices.length; i++) {
						// Duplicates are detected by name, not id. An entry whose name is already
						// in the team shows a message and is skipped, while the others in the same
						// click are still added.
						if (selectedNames.contains(athleteNames.get(selindices[i]))) {
							new MessageDialog(athleteNames.get(selindices[i]) + " " + Translator.translate("result.make.error.place.selected.2"));
						} else {
							selectedNames.add(athleteNames.get(selindices[i]));
							selectedIds.add(athleteIds.get(selindices[i]));
							selectedBirths.add(athleteBirths.get(selindices[i]));
						}
					}
					selectedAthleteList.setListData(selectedNames);
				}
				
				// Re-filters the category list against the new member set after every click.
				refreshCategories();
			}
		});
		// Remove name from group
		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (selectedAthleteList.getSelectedIndices().length > 0) {
					int[] selindices = selectedAthleteList.getSelectedIndices();
					// Indices are removed from highest to lowest, so earlier removals do not shift
					// the ones still to come. With selection [1, 3], removing 1 first would move
					// the entry at 3 to 2 and the wrong member would go.
					for (int i = selindices.length - 1; i >= 0; i--) {
						selectedNames.remove(selindices[i]);
						selectedIds.remove(selindices[i]);
						selectedBirths.remove(selindices[i]);
					}
					selectedAthleteList.setListData(selectedNames);
				}
				
				refreshCategories();				
			}
		});
	}

	/**
	 * Load all Team categories from event
	 */
	private void loadClubList() {

		// Despite its name, this loads the event's team categories (k.team='t'), not clubs, and
		// creates the two category vectors that later loaders clear and refill.
		categoryNames = new Vector<String>();
		categoryIds = new Vector<String>();

		try {
			String queryadd = "";
			// With a preset category only that knr is shown. In the CSENCINOFILIA mode, a
			// non-empty paired name from BinomioQueries widens the filter to categories whose name
			// contains it.
			if (presetCategory >0) {
				queryadd = " AND k.knr='"+presetCategory+"' ";
				
				if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
					String catothername = BinomioQueries.pairedCategoryNameById(presetCategory);
					if (!catothername.equals("")) {
						queryadd = " AND (k.knr='"+presetCategory+"' OR k.katbez like '%"+catothername+"%') ";
					}
				}
			}
			
			// A scroll-insensitive statement is used because rs.beforeFirst() needs a scrollable
			// result set.
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);

			// SQL select string
			String selstr = "SELECT k.katbez, v.alterVon, v.alternichtmehr, k.knr, k.geschlecht FROM kategorie k, veranstaltungkat v " + "WHERE k.knr=v.knr and v.vernr='" + EventData.getInstance().getNumber()
					+ "' AND k.team='t' " + queryadd + " ORDER BY k.katbez";
			stmt.executeQuery(selstr);

			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();

			while (rs.next()) {
				categoryIds.add(rs.getString(4));
				// The display text is name, then the age range with the stored upper value minus
				// one, then the sex column. For example, alterVon 12 and alternichtmehr 15 show as
				// "(12 - 14,…)". refreshCategories and loadCategoriesWithGrades build the same
				// text.
				categoryNames.add(rs.getString(1) + " " + "(" + rs.getString(2) + " - " + (rs.getInt(3) - 1) +","+rs.getString(5)+ ")");
			}

			rs.close();
			stmt.close();
		} catch (Exception e) {
			// On failure the list keeps the rows read before the error, and an error dialog is
			// shown.
			e.printStackTrace();
			// Error while getting category data
			new MessageDialog(Translator.translate("error.get.cats"));
		}

		categoryList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		categoryList.setListData(categoryNames);
		categoryList.setVisibleRowCount(10);
	}

	/**
	 * Load clubs and insert into club combo
	 */
	private void loadClubCombo() {

		// Add temp item
		clubCombo.addItem("");

		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);

			// SQL select string
			String selstr = ClubQueries.buildClubNamesQuery();
			stmt.executeQuery(selstr);

			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();

			while (rs.next()) {
				// Column 2 of ClubQueries.buildClubNamesQuery() supplies the shown name. Clubs are
				// later found again by this name through findClubByName.
				clubCombo.addItem(rs.getString(2));
			}

			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
			new MessageDialog(Translator.translate("error.get.cats"));
		}

		// The listener is attached only after the combo is filled, so the initial addItem calls do
		// not run loadClubAthletes. Every later selection change reloads the athletes and then
		// re-filters the categories.
		clubCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				loadClubAthletes();
				refreshCategories();
			}
		});
	}

	private void refreshCategories() {
		// The wait cursor covers the per-athlete database lookups and is reset at the end of the
		// method.
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
			loadCategoriesWithGrades();
		} else {
			// For other sports, the categories are re-read and a category is kept only when every
			// selected athlete passes the sex and age tests. With no members selected, every team
			// category passes.
			categoryNames.clear();
			categoryIds.clear();
			try {
				
				String queryadd = "";
				// Only the knr filter is applied here. The paired-name extension used by
				// loadClubList is not.
				if (presetCategory >0) {
					queryadd = " AND k.knr='"+presetCategory+"' ";
				}
				Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);

				// SQL select string
				String selstr = "SELECT k.katbez, v.alterVon, v.alternichtmehr, k.knr, k.geschlecht, v.othercutoffday FROM kategorie k, veranstaltungkat v " + "WHERE k.knr=v.knr and v.vernr='" + EventData.getInstance().getNumber()
						+ "' AND k.team='t' " + queryadd + " ORDER BY k.katbez";

				stmt.executeQuery(selstr);

				ResultSet rs = stmt.getResultSet();
				rs.beforeFirst();

				while (rs.next()) {
					
					CategoryInfo cat = new CategoryInfo();	
					CompetitionSettings catev = new CompetitionSettings();

					cat.setName(rs.getString(1));
					cat.setAgeFrom(rs.getInt(2));
					cat.setAgeTo(rs.getInt(3));
					cat.setSex(rs.getString(5));
					catev.setAgeFrom(rs.getInt(2));
					catev.setAgeTo(rs.getInt(3));
					catev.setOtherCutoffDay(rs.getString(6));

					boolean iscatok = true;
					boolean ageok = false;
					// check whether an athlete is within the age limits
					for (int j = 0; j < selectedNames.size(); j++) {
						ageok = false;
						Athlete ath = AthleteDao.findByNnr( Integer.parseInt(selectedIds.get(j)));
						// An athlete with an empty sex passes. Otherwise the sex must equal the
						// category's, unless the category's sex is empty.
						if (!ath.getSex().equals("") && !ath.getSex().equals(cat.getSex())) {
							if (!cat.getSex().equals("")) {
								iscatok = false;
								break;
							}
						}
						
						ageok = BirthDateValidator.checkEligibility(cat, catev, ath.getName(), false, ath.getBirthDate());
						// When the first age test fails and the event has other cutoff days, the
						// test is retried once with the other cutoff day cleared. catev is created
						// per category row, so the cleared value stays for the remaining members
						// of this category only.
						if (!ageok && EventData.getInstance().getOtherCutoffDays() > 0) {
							catev.setOtherCutoffDay("");
							ageok = BirthDateValidator.checkEligibility(cat, catev, ath.getName(), false, ath.getBirthDate());
						}
						if (!ageok) {
							iscatok = false;
							break;
						}
					}
					
					if (iscatok) {
						categoryIds.add(rs.getString(4));
						categoryNames.add(rs.getString(1) + " " + "(" + rs.getString(2) + " - " + (rs.getInt(3) - 1) +","+rs.getString(5)+ ")");
					}
				}

				rs.close();
				stmt.close();
			} catch (Exception e) {
				e.printStackTrace();
				// Error while getting category data
				new MessageDialog(Translator.translate("error.get.cats"));
			}
	

			categoryList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			categoryList.setListData(categoryNames);
			categoryList.setVisibleRowCount(10);
		}
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	
	/**
	 * The CSENCINOFILIA filter: each selected entry is a Binomio whose handler (ath1) is
	 * age-checked and whose dog (ath2) and grades are compared with the event category columns.
	 * Each non-empty column adds one test, and later tests run only while iscatok is still true.
	 */
	private void loadCategoriesWithGrades() {
	
		categoryNames.clear();
		categoryIds.clear();
		
		try {
			
			String queryadd = "";
			if (presetCategory >0) {
				queryadd = " AND k.knr='"+presetCategory+"' ";
				if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
					String catothername = BinomioQueries.pairedCategoryNameById(presetCategory);
					if (!catothername.equals("")) {
						queryadd = " AND (k.knr='"+presetCategory+"' OR k.katbez like '%"+catothername+"%') ";
					}
				}
			}

			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);

			// load also all grades
			String selstr = "SELECT k.katbez, v.alterVon, v.alternichtmehr, k.knr, k.geschlecht, v.othercutoffday, v.classedecane, v.gradoagility, v.gradorallyobedience , v.gradosdsfreestyle, v.gradosdsspeedwater, v.gradosdssplashdog, v.gradosdsobedience, v.gradosdshoopers, v.classedecanesah "
							+ " FROM kategorie k, veranstaltungkat v " + "WHERE k.knr=v.knr and v.vernr='" + EventData.getInstance().getNumber()
					+ "' AND k.team='t' " + queryadd + " ORDER BY k.katbez";
			
			stmt.executeQuery(selstr);

			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();

			while (rs.next()) {
				
				CategoryInfo cat = new CategoryInfo();	
				CompetitionSettings catev = new CompetitionSettings();

				cat.setName(rs.getString(1));
				cat.setAgeFrom(rs.getInt(2));
				cat.setAgeTo(rs.getInt(3));
				cat.setSex(rs.getString(5));
				catev.setAgeFrom(rs.getInt(2));
				catev.setAgeTo(rs.getInt(3));
				catev.setOtherCutoffDay(rs.getString(6));
				

				boolean iscatok = true;
				boolean ageok = false;
				// check whether an athlete is within the age limits
				for (int j = 0; j < selectedNames.size(); j++) {
					ageok = false;
					
					Participant3 binomio = BinomioQueries.loadBinomio(selectedIds.get(j));
					
					Athlete ath1 = AthleteDao.findByNnr(binomio.getHandlerId());
					Athlete ath2 = AthleteDao.findByNnr(binomio.getDogId());
					
					ageok = BirthDateValidator.checkEligibility(cat, catev, ath1.getName(), false, ath1.getBirthDate());
					if (!ageok && EventData.getInstance().getOtherCutoffDays() > 0) {
						catev.setOtherCutoffDay("");
						ageok = BirthDateValidator.checkEligibility(cat, catev, ath1.getName(), false, ath1.getBirthDate());
					}
					if (!ageok) iscatok = false;
					System.out.println(cat.getName()+": Age check is ok == "+iscatok);

					try {
						// The dog's class must occur as a substring of classedecane, unless the
						// dog weighs over 30 and the column contains "500" or "600". If the weight
						// text is not a number, the exception is caught here and iscatok keeps its
						// value.
						if (iscatok && rs.getString("classedecane")!=null && !rs.getString("classedecane").trim().equals("")) {
							boolean hasmore30kg = false;
							if (ath2.getWeightText() !=null && !ath2.getWeightText().equals("") && Float.valueOf(ath2.getWeightText()) > 30f) hasmore30kg = true;
							boolean cathas500or600 = false;
							if (rs.getString("classedecane").indexOf("500")>-1 || rs.getString("classedecane").indexOf("600")>-1) cathas500or600 = true;
							if ((!hasmore30kg || !cathas500or600) && rs.getString("classedecane").indexOf(""+ath2.getDogClass())==-1) {
								iscatok = false;
							}
							System.out.println(cat.getName()+": classedecane check is ok == "+iscatok);
						}
					} catch (Exception ex) {ex.printStackTrace();}
					
					// This check has no try block of its own, so an exception here leaves the
					// whole category loop through the outer handler. An empty hoopers class is
					// replaced by "SM" when the height is below 431, else "LARGE", before the
					// substring test.
					if (iscatok && rs.getString("classedecanesah")!=null && !rs.getString("classedecanesah").trim().equals("")) {							
						
						String classecanesdehoopers = ath2.getHoopersClass();
						if (ath2.getHoopersClass().equals("")) {
							if (ath2.getHeight() < 431f) {
								classecanesdehoopers = "SM";
							} else {
								classecanesdehoopers = "LARGE";
							}
						}
						if (rs.getString("classedecanesah").indexOf(classecanesdehoopers)==-1) {
							iscatok = false;
						}
						System.out.println(cat.getName()+": classedecanesah check is ok == "+iscatok);
					}
					
					
					try {
						if (iscatok && rs.getString("gradoagility")!=null && !rs.getString("gradoagility").trim().equals("")) {
							// All grade tests are substring tests. A column "10" contains "1", so
							// a grade "1" passes against it.
							if (rs.getString("gradoagility").indexOf(""+binomio.getStatus())==-1) {
								iscatok = false;
							}
							System.out.println(cat.getName()+": gradoagility check is ok == "+iscatok);
						}
					} catch (Exception ex) {ex.printStackTrace();}
					
					try {
						if (iscatok && rs.getString("gradorallyobedience")!=null && !rs.getString("gradorallyobedience").trim().equals("")) {
							// For the rally and the later grade columns, an empty or null Binomio
							// grade fails the category whenever the column is set.
							if (binomio.getRally() == null || binomio.getRally().trim().equals("") || rs.getString("gradorallyobedience").indexOf(""+binomio.getRally())==-1) {
								iscatok = false;
							}
							System.out.println(cat.getName()+": gradorallyobedience check is ok == "+iscatok);
						}
					} catch (Exception ex) {ex.printStackTrace();}
					
					try {
						if (iscatok && rs.getString("gradosdsfreestyle")!=null && !rs.getString("gradosdsfreestyle").trim().equals("")) {
							if (binomio.getGradeFreestyle() == null || binomio.getGradeFreestyle().trim().equals("") || rs.getString("gradosdsfreestyle").indexOf(""+binomio.getGradeFreestyle())==-1) {
								iscatok = false;
							}
							System.out.println(cat.getName()+": gradosdsfreestyle check is ok == "+iscatok);
						}
					} catch (Exception ex) {ex.printStackTrace();}
					
					try {
						if (iscatok && rs.getString("gradosdsspeedwater")!=null && !rs.getString("gradosdsspeedwater").trim().equals("")) {
							if (binomio.getGradeSpeedWater() == null || binomio.getGradeSpeedWater().trim().equals("") || rs.getString("gradosdsspeedwater").indexOf(""+binomio.getGradeSpeedWater())==-1) {
								iscatok = false;
							}
							System.out.println(cat.getName()+": gradosdsspeedwater check is ok == "+iscatok);
						}
					} catch (Exception ex) {ex.printStackTrace();}
					
					try {
						if (iscatok && rs.getString("gradosdssplashdog")!=null && !rs.getString("gradosdssplashdog").trim().equals("")) {
							if (binomio.getGradeSplashDog() == null || binomio.getGradeSplashDog().trim().equals("") || rs.getString("gradosdssplashdog").indexOf(""+binomio.getGradeSplashDog())==-1) {
								iscatok = false;
							}
							System.out.println(cat.getName()+": gradosdssplashdog check is ok == "+iscatok);
						}
					} catch (Exception ex) {ex.printStackTrace();}	
					
					try {
						if (iscatok && rs.getString("gradosdsobedience")!=null && !rs.getString("gradosdsobedience").trim().equals("")) {
							if (binomio.getGradeObedience() == null || binomio.getGradeObedience().trim().equals("") || rs.getString("gradosdsobedience").indexOf(""+binomio.getGradeObedience())==-1) {
								iscatok = false;
							}
							System.out.println(cat.getName()+": gradosdsobedience check is ok == "+iscatok);
						}
					} catch (Exception ex) {ex.printStackTrace();}	
					
					try {
						if (iscatok && rs.getString("gradosdshoopers")!=null && !rs.getString("gradosdshoopers").trim().equals("")) {
							if (binomio.getGradeHoopers() == null || binomio.getGradeHoopers().trim().equals("") || rs.getString("gradosdshoopers").indexOf(""+binomio.getGradeHoopers())==-1) {
								iscatok = false;
							}
							System.out.println(cat.getName()+": gradosdshoopers check is ok == "+iscatok);
						}
					} catch (Exception ex) {ex.printStackTrace();}		
				}
				
				if (iscatok) {
					categoryIds.add(rs.getString(4));
					categoryNames.add(rs.getString(1) + " " + "(" + rs.getString(2) + " - " + (rs.getInt(3) - 1) +","+rs.getString(5)+ ")");
				}
			}

			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Error while getting category data
			new MessageDialog(Translator.translate("error.get.cats"));
		}


		categoryList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		categoryList.setListData(categoryNames);
		categoryList.setVisibleRowCount(10);
	}


	/**
	 * Rebuilds the combo from the database, keeping the placeholder at index 0, and selects the
	 * item that was selected before.
	 */
	public void reloadClubs() {
		// Keep the current selection while reloading the clubs
		Object selclub = clubCombo.getSelectedItem();
		clubCombo.removeAllItems();

		// Add temp item
		clubCombo.addItem("");

		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);

			// SQL select string
			String selstr = ClubQueries.buildClubNamesQuery();
			stmt.executeQuery(selstr);

			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();

			while (rs.next()) {
				clubCombo.addItem(rs.getString(2));
			}

			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
			new MessageDialog(Translator.translate("error.get.cats"));
		}

		clubCombo.setSelectedItem(selclub);
	}

	private void loadClubAthletes() {
		// Clears the club list first, so a failed query or a placeholder selection leaves it
		// empty.
		athleteNames.clear();
		athleteIds.clear();
		athleteBirths.clear();
		athleteList.setListData(athleteNames);

		// An index above 0 means a real club. Index 0 or no selection falls to the else branch,
		// which also empties the team.
		if (clubCombo.getSelectedIndex() > 0) {
			try {
				Club club =  ClubQueries.findClubByName(clubCombo.getSelectedItem().toString());
				
				if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
					// In the CSENCINOFILIA mode the list shows each Binomio's composite key, and
					// the births stay empty strings to keep the three vectors the same length.
					ArrayList<Participant3> binomi = BinomioQueries.loadBinomiosByClub(club.getId());
					for (int i=0;i<binomi.size();i++) {
						athleteIds.add(binomi.get(i).getId());
						athleteNames.add(binomi.get(i).getCompositeKey());
						athleteBirths.add("");
					}				
				} else {
				
					Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
	
					String selstr = "SELECT nnr, name, geburt, geschlecht FROM names WHERE vereinnr='" + club.getId() + "'" + " ORDER BY name ";
					stmt.executeQuery(selstr);
	
					ResultSet rs = stmt.getResultSet();
					rs.beforeFirst();
	
					while (rs.next()) {
						athleteIds.add(rs.getString(1));
						athleteNames.add(rs.getString(2));
						athleteBirths.add(rs.getString(3));
					}
					rs.close();
					stmt.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// When the first selected id belongs to the newly loaded club, the team names are
			// rebuilt from the new list, which picks up renamed athletes after an edit. Otherwise
			// the team belonged to another club and is cleared.
			if (selectedIds.size()>0) {
				if (athleteIds.contains(selectedIds.get(0))) {
					selectedNames.clear();
					for (int i=0;i<selectedIds.size();i++) {
						selectedNames.add(athleteNames.get(athleteIds.indexOf(selectedIds.get(i))));
					}
					selectedAthleteList.setListData(selectedNames);
				} else {
					clearSelectedAthletes();
				}
			}
		} else {
			clearSelectedAthletes();
		}
		athleteList.setListData(athleteNames);
	}
	
	/**
	 * Empties all three selected vectors together, so their indices stay aligned, and refreshes
	 * the team list.
	 */
	private void clearSelectedAthletes() {
		selectedNames.clear();
		selectedIds.clear();
		selectedBirths.clear();
		selectedAthleteList.setListData(selectedNames);
		
	}

	@Override
	public void actionPerformed(ActionEvent ae) {

		String teamName = "";
		String memberNames = "";
		boolean vorhanden = false;
		boolean control = false;
		String kurz;
		// Buttons are matched by source and menu commands by their translated text. The checks are
		// independent ifs, so one event can match more than one branch.
		String cmd = ae.getActionCommand();
		Object source = ae.getSource();

		// Clear fields
		if (source.equals(deleteButton)) {
			// reloadClubs re-reads the clubs, and setSelectedIndex(0) then selects the
			// placeholder. Through the combo listener that empties the club list and the team.
			reloadClubs();
			teamNameField.setText("");
			athleteList.clearSelection();
			clubCombo.setSelectedIndex(0);
			categoryList.clearSelection();
		}

		// Insert new club
		if (source.equals(addClubButton)) {
			// An empty id string is passed for a new club, and this frame is registered as the
			// dialog's data listener.
			ClubDataFrame manageclub = new ClubDataFrame("");
			manageclub.setDataListener(this);
		}
		if (source.equals(addCompetitorButton)) {
			CompetitorFrame managename = new CompetitorFrame("");
			managename.setDataHelper(this);
			// When a club is chosen, its id is passed to the competitor dialog through
			// showMessage. Lookup errors are ignored.
			if (clubCombo.getSelectedIndex() > 0) {
				try {
					Club selclub = ClubQueries.findClubByName(""+clubCombo.getSelectedItem());
					managename.showMessage(""+selclub.getId());
				} catch (Exception e1) {}
			}			
		}

		if (source.equals(editClubButton)) {
			// Index below 1 covers both the placeholder and no selection.
			if (clubCombo.getSelectedIndex() < 1) new MessageDialog(Translator.translate("error.select.club"));
			else {
				ClubDataFrame manageclub = new ClubDataFrame(""+ClubQueries.findClubByName(clubCombo.getSelectedItem().toString()).getId());
				manageclub.setDataListener(this);
			}
		}
		if (source.equals(editCompetitorButton)) {
			// Exactly one athlete must be selected in the club list. Its id comes from athleteIds
			// at the same index.
			if (athleteList.getSelectedIndices().length != 1) new MessageDialog(Translator.translate("manualdrawadd.error.two.com"));
			else {
				CompetitorFrame manageclub = new CompetitorFrame(athleteIds.get(athleteList.getSelectedIndex()));
				manageclub.setDataHelper(this);
			}
		}

		// Insert Team (pressed save button)
		if (source.equals(saveButton) || cmd.equals(Translator.translate("general.save"))) {
			if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
				registerTeam();
			} else {
				teamName = teamNameField.getText().trim();
				selectedClub = (String) clubCombo.getSelectedItem();
				memberNames = buildTeamName();
				boolean abbruch = false;
					// Name, members and club must be non-empty. "()" is also rejected as a member
					// text.
					if ((!teamName.equals("")) && (!memberNames.equals(""))&&(!memberNames.equals("()")) && (!selectedClub.equals(""))) {
						if (categoryList.getSelectedIndices().length == 0) {
							new MessageDialog(Translator.translate("error.cat.noset"));
						} else {
							// The save continues only when checkQuotedTextSilent returns false for
							// the name plus member text, given the team-name length limit.
							if (!InputValidator.checkQuotedTextSilent((teamName + memberNames), AppConstants.getTeamNameMaxLength())) {
								memberNames = "(" + memberNames + ")";
								// kurz is the team text stored in the mannschaft column. For
								// example, team "Red" with members "Ann, Bo" gives "Red(Ann, Bo)".
								// It is also the key for the duplicate check and the team id
								// lookup.
								kurz = teamName + memberNames;
								if (!vorhanden && !abbruch) {
									if (!abbruch) {
										// validate the athletes against the limits of each selected category

										// find all selected categories
										int[] cats = categoryList.getSelectedIndices();
										// Each selected category is checked and saved on its own.
										// Once abbruch is set it stays set, so later categories
										// still run the member checks but skip the limit check and
										// the insert.
										for (int i1 = 0; i1 < cats.length; i1++) {
											try {											
												// Check if class was already assigned
												boolean schonda = false;
												boolean checkSex = false;
												boolean checkNnr = false;
												boolean ageok = false;
												int clubid = 0;
												CategoryInfo cat = CategoryDao3.findByNumberAndEvent(Integer.parseInt(categoryIds.get(cats[i1])),EventData.getInstance().getNumber());
												CompetitionSettings catev = CategoryDao2.loadCategory(Integer.parseInt(categoryIds.get(cats[i1])));
												// check whether an athlete is within the age limits
												for  (int j=0;j<selectedNames.size();j++) {
													checkSex = false;
													checkNnr = false;	
													ageok = false;
													Athlete ath = AthleteDao.findByNnr(Integer.parseInt(selectedIds.get(j)));
													// An nnr of 0 or below means the athlete was not
													// found, which aborts this and all later categories.
													if (ath.getNnr() <= 0) {
														checkNnr = false;	
														abbruch = true;															
														new MessageDialog(Translator.translate("error.registration.general.error"));
														break;
													}	
													checkNnr = true;													
													// The club id for the limit counts is taken from the
													// first member, while the inserted row uses the club
													// chosen in the combo.
													if (clubid==0) clubid = ath.getClubId();
													// Same sex rule as refreshCategories: an empty
													// athlete sex, a matching sex, or a mixed category
													// (empty sex) passes.
													if (ath.getSex().equals("")) {
														checkSex = true;
													} else {
														if (ath.getSex().equals(cat.getSex())) {
															checkSex = true;
														} else if (cat.getSex().equals("")) { // mixed category
															checkSex = true;
														}
													}
													if (!checkSex) {
														new MessageDialog(Translator.translate("error.registration.same.sex.cat")+": "+ ath.getName()+" -> "+cat.getName());
														abbruch = true;	
														break;													
													}
													
													ageok = BirthDateValidator.checkEligibility(cat, catev, ath.getName(), false, ath.getBirthDate());
													if (!ageok && EventData.getInstance().getOtherCutoffDays() > 0) {
														catev.setOtherCutoffDay("");
														ageok = BirthDateValidator.checkEligibility(cat, catev, ath.getName(), false, ath.getBirthDate());
													}
													// After the retry also fails, the check is run once
													// more with the fourth argument true, and then the
													// member loop ends with abbruch set.
													if (!ageok) {
														abbruch = true;
														ageok = BirthDateValidator.checkEligibility(cat, catev, ath.getName(), true, ath.getBirthDate());
														break;
													}
													// When the WKF-id setting is "true", a member
													// without a WKF id aborts the save with a message.
													if ("true".equals(AppSettings.getWkfIdForceEntry()) && !InputValidator.checkWkfidNotEmpty(ath.getWkfId())) {
														abbruch = true;
														new MessageDialog(ath.getName()+": "+LabelTranslator.translate("wkf.id.entry.force.error"));
													}
													// A grade rejected by GradeValidator aborts without
													// a message at this point.
													if (!GradeValidator.isAthleteGradeAllowed(ath, catev)) {
														abbruch = true;
													}											
												}															
												// The flags reflect the last member checked. Any
												// failure breaks or sets abbruch, so reaching the
												// insert needs every member to pass.
												if (ageok && checkSex && checkNnr && !abbruch) { // check whether limit is reached and if yes ask the user
													// check whether category limits are reached (n team registrations or m team entries)
													boolean islimitok = true;
													// check n team limit
													if ((catev.getClubTeamLimit() > 0) && (RegistrationQueries.countTeamsOfClubInCategory(clubid, catev.getId())+WaitlistQueries.countTeamsOfClubInCategory(clubid, catev.getId())) >= catev.getClubTeamLimit()) {
														islimitok = false;
													}
													// check m team limit
													if (islimitok && catev.getCategoryLimit() > 0 && (RegistrationQueries.countTeamEntriesInCategory(catev.getId())+WaitlistQueries.countTeamsByCategory(catev.getId())) >= catev.getCategoryLimit()) {
														islimitok = false;
													}
													if (!islimitok) {
														// The user may go past a reached limit. Answer 0
														// continues, and any other answer aborts this and
														// later categories.
														int yesoption = QuestionDialog.confirm(
																Translator.translate("official.registration.category.limit.reached")
																+".\n"+Translator.translate("general.limit")+" / "+Translator.translate("main.menu.draw.team")+": "+catev.getClubTeamLimit()
																+"\n"+Translator.translate("general.limit")+" / "+Translator.translate("main.menu.cat")+": "+catev.getCategoryLimit()
																+"\n"+Translator.translate("dialog.question.continue"),	this);
														if (yesoption == 0) islimitok = true;
														else abbruch = true;
													}
													if (islimitok) {													
														// A normal entry is refused when the same team text
														// already exists in nennungenteam for this event,
														// category and club. A waitlist entry is refused
														// when it exists in either table.
														if (!saveOnWaitlistCheckBox.isSelected()) {
															if (teamEntryExists("nennungenteam", EventData.getInstance().getNumber(), categoryIds.get(cats[i1]),
																	ClubQueries.findClubByName(selectedClub).getId(), kurz)) {
																new MessageDialog(	Translator.translate("error.registration.team.already") + " " + categoryNames.get(cats[i1]) + "!");
																schonda = true;
																abbruch = true;
															}
															if (!schonda && !abbruch) {
																// The header row is inserted first. Its id is then
																// looked up by team text, event and category, and
																// one member row is written per selected athlete, in
																// the team list's order.
																control = insertTeamEntry("nennungenteam", EventData.getInstance().getNumber(), categoryIds.get(cats[i1]),
																		ClubQueries.findClubByName(selectedClub).getId(), kurz);
																if (!control) {
																	abbruch = true;
																	new MessageDialog(Translator.translate("error.registration.general.error"));
																	// A failed insert skips to the next category with
																	// abbruch set, so no further rows are written.
																	continue;
																}
					
																int teamid = TeamQueries.findTeamIdByName(kurz, EventData.getInstance().getNumber(),Integer.parseInt(categoryIds.get(cats[i1])));
					
																for (int j=0;j<selectedNames.size();j++) {
																	TeamQueries.insertTeam(teamid, Integer.parseInt(selectedIds.get(j)));
																}
																
																MainFrame.getInstance().getLogger().info("New Team Registration: "+kurz+" Club:"+selectedClub+" Category:"+ categoryNames.get(cats[i1])+" Event:"+EventData.getInstance().getDesignation());
																// In system mode "0", a category that already has a
																// saved draw (or, when its round-robin value is 5,
																// saved point-list entries) is added to the
																// affected-draws list.
																if ("0".equals(AppSettings.getSystemMode())) {
																	if (catev.getRoundRobin() != 5) {						
																		if (DrawQueries.hasSavedDraw(cat, EventData.getInstance().getNumber()) ) drawCategoryModel.addElement(cat);	
																	} else {
																		if (PointListDb.hasSavedEntries(cat)) drawCategoryModel.addElement(cat);	
																	}
																}
															}
														} else {
															if (teamEntryExists("wartelisteteam", EventData.getInstance().getNumber(), categoryIds.get(cats[i1]),
																	ClubQueries.findClubByName(selectedClub).getId(), kurz) || teamEntryExists("nennungenteam", EventData.getInstance().getNumber(),
																			categoryIds.get(cats[i1]), ClubQueries.findClubByName(selectedClub).getId(), kurz)) {
																new MessageDialog(	Translator.translate("error.registration.team.already") + " " + categoryNames.get(cats[i1]) + "!");
																schonda = true;
																abbruch = true;
															}
															if (!schonda && !abbruch) {	
																control = insertTeamEntry("wartelisteteam", EventData.getInstance().getNumber(), categoryIds.get(cats[i1]),
																		ClubQueries.findClubByName(selectedClub).getId(), kurz);	
																if (!control) {
																	abbruch = true;
																	new MessageDialog(Translator.translate("error.registration.general.error"));
																	continue;
																}
																int teamid = WaitlistTeamQueries.findWaitlistTeamId(kurz, EventData.getInstance().getNumber(),Integer.parseInt(categoryIds.get(cats[i1])));
																for (int j=0;j<selectedNames.size();j++) {
																	WaitlistTeamQueries.insertWaitlistTeam(teamid, Integer.parseInt(selectedIds.get(j)));
																}	
																MainFrame.getInstance().getLogger().info("New Team Registration Warteliste: "+kurz+" Club:"+selectedClub+" Category:"+ categoryNames.get(cats[i1])+" Event:"+EventData.getInstance().getDesignation());
															}
														}
													}
												}
											} catch(Exception e) {e.printStackTrace();}
										}
									}
									
									// Only a save with no abort clears the name, team and
									// selections. The club stays chosen, so the next team of the
									// same club can follow.
									if (!abbruch) {						
										
										// The area dialog gets every member id, each with the same
										// translated "athlete" type.
										if (selectManuallyCheckBox.isSelected()) {
											ArrayList<String> types = new ArrayList<String>();
											ArrayList<String> ids = new ArrayList<String>();
											String type = Translator.translate("general.athlete");
											for (int i1=0;i1<selectedNames.size();i1++) {
												types.add(type);
												ids.add(selectedIds.get((i1)));
											}
											String selareas = "";
											AreaAccessDialog.selectAreas(ids, types, selareas, false, "");
										}
										teamNameField.setText("");
										categoryList.clearSelection();
										athleteList.clearSelection();
										clearSelectedAthletes();
									}
									
								}
							}
						}
					} else {
						// Not all necessary fields are filled
						new MessageDialog(Translator.translate("error.input.incomplete"));
					}

					// Freigabe
					ResourceManager2.getInstance().closeAll();
			}
		} // if

		// Close frame
		if (source.equals(closeButton)) {
			setVisible(false);
			dispose();
		}

		// Search club
		if (source.equals(searchClubButton)) {
			// Opens a club search window with this frame passed as its target argument.
			new ReportLauncher(eventName, Translator.translate("maindata.name.club.search.table"), this, null, 1);
		}

		// Close
		if (cmd.equals(Translator.translate("system.close"))) {
			// Close window
			setVisible(false);
			dispose();
		}

		// Update
		if (cmd.equals(Translator.translate("system.actualize"))) {
			// Refresh opens a new frame with the same preset category and disposes this one.
			new TeamNominationFrame(presetCategory);
			setVisible(false);
			dispose();
		}

		// Count competitors
		if (cmd.equals(Translator.translate("report.count.competitors"))) {
			new ReportLauncher(eventName,Translator.translate("report.club.registrations"));
		}

		// Count competitors
		if (cmd.equals(Translator.translate("report.count.competitors.cat"))) {
			new CategoryReportFrame(eventName);
		}
	}

	/**
	 * Build team name from list values
	 */
	private String buildTeamName() {
		// Builds the member text from a sorted copy, so the team order is not changed. It takes
		// each name up to its first space and joins them with ", ". For example, ["Rossi Anna",
		// "Bianchi Luca"] gives "Bianchi, Rossi". A name without a space makes substring throw,
		// which is caught, and the names built so far are returned. An empty team gives "".
		String names = "";
		try {
			if (selectedNames.size()>0) {
				Vector<String> nnames2clone = new Vector<String>();
				for (int i=0;i<selectedNames.size();i++) {
					nnames2clone.add(selectedNames.get(i));
				}
				Collections.sort(nnames2clone);
				for (int i=0;i<nnames2clone.size();i++) {
					if (i==0) names += (nnames2clone.get(i).substring(0, nnames2clone.get(i).indexOf(" ")));
					else names += (", "+nnames2clone.get(i).toString().substring(0, nnames2clone.get(i).indexOf(" ")));
				}
				return names;
			}
		} catch (Exception e) {e.printStackTrace();}
		return names;
	}
	
	/**
	 * Moves the club-list selection into the team by clicking addButton, which also refreshes the
	 * categories.
	 */
	public void selectAthleteFromAdd() {
		addButton.doClick();
	}

	/**
	 * Returns true when a row for event, category, club and team text exists in the given table.
	 * The table name is put into the SQL text, and the four values are bound as strings.
	 * SQLException is passed to the caller, and the finally blocks close the result set and
	 * statement on every path.
	 */
	private static boolean teamEntryExists(String table, Object eventNr, String catId, Object clubId, String team) throws SQLException {
		PreparedStatement ps = DatabaseManager.getConnection().prepareStatement(
				"SELECT vernr FROM " + table + " WHERE vernr=? AND knr=? AND vereinnr=? AND mannschaft=? LIMIT 1");
		try {
			ps.setString(1, String.valueOf(eventNr));
			ps.setString(2, catId);
			ps.setString(3, String.valueOf(clubId));
			ps.setString(4, team);
			ResultSet rs = ps.executeQuery();
			try {
				return rs.next();
			} finally {
				rs.close();
			}
		} finally {
			ps.close();
		}
	}

	/**
	 * Inserts one team row into the given table. Returns true after executeUpdate, or prints the
	 * SQLException and returns false, so callers can stop before writing member rows.
	 */
	private static boolean insertTeamEntry(String table, Object eventNr, String catId, Object clubId, String team) {
		try {
			PreparedStatement ps = DatabaseManager.getConnection().prepareStatement(
					"INSERT INTO " + table + " (vernr, knr, vereinnr, mannschaft) VALUES(?,?,?,?)");
			try {
				ps.setString(1, String.valueOf(eventNr));
				ps.setString(2, catId);
				ps.setString(3, String.valueOf(clubId));
				ps.setString(4, team);
				ps.executeUpdate();
				return true;
			} finally {
				ps.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public void setTeamName(String teamname) {
		teamNameField.setText(teamname);	
	}

	@Override
	public void showError(String data) {
	}

	/**
	 * Selects the first club-list entry whose name starts with the given text, replacing any
	 * selection, and scrolls it into view. Exceptions are swallowed.
	 */
	@Override
	public void setName(String data) {
		try {
			for (int i=0;i<athleteNames.size();i++) {
				if (athleteNames.get(i).startsWith(data)) {
					athleteList.setSelectedIndex(i);
					athleteList.ensureIndexIsVisible(athleteList.getSelectedIndex());
					break;
				}
			}
		} catch (Exception e) {}
	}

	/** Selects the club (adds it to the list first when missing), as the accreditation list does. */
	public void setClubName(String club) {
		// Same as showMessage: adds the club when it is missing and then selects it.
		showMessage(club);
	}

	@Override
	public void showMessage(String data) {
		// A club text not yet in the combo is appended first, so setSelectedItem can always find
		// it. Selecting fires the combo listener, which loads that club's athletes and refreshes
		// the categories.
		boolean foundclub = false;
		try {
			for (int i=0;i<clubCombo.getItemCount();i++) {
				if (clubCombo.getItemAt(i).equals(data)) {
					foundclub = true;
					break;
				}
			}
		} catch (Exception e) {}
		if (!foundclub) clubCombo.addItem(data);
		clubCombo.setSelectedItem(data);
	}

	@Override
	public void showTitle(String data) {
	}

	@Override
	public void createScreenshot() {
		// Reloads the club combo and keeps the current choice.
		reloadClubs();
	}

	@Override
	public void hideDialog() {
		// Reloads the club list, for example after an athlete was added or edited, and rebuilds
		// the team names through loadClubAthletes.
		loadClubAthletes();
	}
	
	@Override
	public void setLabels(String id,String name) {}

	@Override
	public void setStatus(String data) {}

	@Override
	public CategoryInfo getPanel() {
		// Always returns null.
		return null;
	}	
	
	/**
	 * The CSENCINOFILIA save path. It needs at least one category and one team entry, and
	 * registers the first selected Binomio as a team of handler and dog in each selected category.
	 * Only id existence, limits and duplicates are checked here; age and grades were already used
	 * to filter the category list.
	 */
	public void registerTeam() {
		boolean abbruch = false;
		

		if (categoryList.getSelectedIndices().length == 0) {
			new MessageDialog(Translator.translate("error.cat.noset"));
		} else {			
			// validate whether the team is ok to participate in the category
			if (selectedNames.size() == 0) { 
				new MessageDialog(Translator.translate("error.input.incomplete"));
			} else {
				int[] cats = categoryList.getSelectedIndices();
				selectedClub = (String) clubCombo.getSelectedItem();
				Participant3 binomio = BinomioQueries.loadBinomio(selectedIds.get(0));
				Athlete ath1 = AthleteDao.findByNnr(binomio.getHandlerId());
				Athlete ath2 = AthleteDao.findByNnr(binomio.getDogId());					
				// The team text is the composite key followed by "(handler,dog)". It serves as the
				// duplicate key and the team id lookup key, like kurz in the other save path.
				String teamstring = binomio.getCompositeKey() + "("+binomio.getHandlerName()+","+binomio.getDogName()+")";
				// The limit counts use the Binomio's club, while the inserted rows use the club
				// chosen in the combo.
				int clubid = binomio.getClubId();

				for  (int i1=0;i1<cats.length;i1++) {
					try {
						boolean schonda = false;
						boolean checkNnr = false;
						boolean ageok = false;
						CategoryInfo cat = CategoryDao3.findByNumberAndEvent(Integer.parseInt(categoryIds.get(cats[i1])),EventData.getInstance().getNumber());
						CompetitionSettings catev = CategoryDao2.loadCategory(Integer.parseInt(categoryIds.get(cats[i1])));	

						checkNnr = false;	
						ageok = false;
						// A missing handler or dog record stops the whole category loop with
						// abbruch set.
						if (ath1.getNnr() <= 0 || ath2.getNnr() <= 0) {
							checkNnr = false;	
							abbruch = true;															
							new MessageDialog(Translator.translate("error.registration.general.error"));
							break;
						}
						checkNnr = true;	

						// abbruch set by an earlier category (declined limit or duplicate) skips
						// this category.
						if (!abbruch) {
							// check whether category limits are reached (n team registrations or m team entries)
							boolean islimitok = true;
							// check n team limit
							if ((catev.getClubTeamLimit() > 0) && (RegistrationQueries.countTeamsOfClubInCategory(clubid, catev.getId())+WaitlistQueries.countTeamsOfClubInCategory(clubid, catev.getId())) >= catev.getClubTeamLimit()) {
								islimitok = false;
							}
							// check m team limit
							if (islimitok && catev.getCategoryLimit() > 0 && (RegistrationQueries.countTeamEntriesInCategory(catev.getId())+WaitlistQueries.countTeamsByCategory(catev.getId())) >= catev.getCategoryLimit()) {
								islimitok = false;
							}
							if (!islimitok) {
								int yesoption = QuestionDialog.confirm(
										Translator.translate("official.registration.category.limit.reached")
										+".\n"+Translator.translate("general.limit")+" / "+Translator.translate("main.menu.draw.team")+": "+catev.getClubTeamLimit()
										+"\n"+Translator.translate("general.limit")+" / "+Translator.translate("main.menu.cat")+": "+catev.getCategoryLimit()
										+"\n"+Translator.translate("dialog.question.continue"),	this);
								if (yesoption == 0) islimitok = true;
								else abbruch = true;
							}
							if (islimitok) {									
								if (!saveOnWaitlistCheckBox.isSelected()) {
									if (teamEntryExists("nennungenteam", EventData.getInstance().getNumber(), categoryIds.get(cats[i1]),
											ClubQueries.findClubByName(selectedClub).getId(), teamstring)) {
										new MessageDialog(	Translator.translate("error.registration.team.already") + " " + categoryNames.get(cats[i1]) + "!");
										schonda = true;
										abbruch = true;
									}

									if (!schonda && !abbruch) {
										// The header row's team id is looked up by text, event and
										// category, and the handler and then the dog are written
										// as its two member rows.
										insertOk = insertTeamEntry("nennungenteam", EventData.getInstance().getNumber(), categoryIds.get(cats[i1]),
												ClubQueries.findClubByName(selectedClub).getId(), teamstring);

										int teamid = TeamQueries.findTeamIdByName(teamstring, EventData.getInstance().getNumber(),Integer.parseInt(categoryIds.get(cats[i1])));

										TeamQueries.insertTeam(teamid, ath1.getNnr());
										TeamQueries.insertTeam(teamid, ath2.getNnr());
										
										MainFrame.getInstance().getLogger().info("New Team Registration: "+teamstring+" Club:"+selectedClub+" Category:"+ categoryNames.get(cats[i1])+" Event:"+EventData.getInstance().getDesignation());
										
										if ("0".equals(AppSettings.getSystemMode())) {
											if (catev.getRoundRobin() != 5) {						
												if (DrawQueries.hasSavedDraw(cat, EventData.getInstance().getNumber()) ) drawCategoryModel.addElement(cat);	
											} else {
												if (PointListDb.hasSavedEntries(cat)) drawCategoryModel.addElement(cat);	
											}
										}
									}

								} else {
									// The waitlist path rejects a team text already present in
									// either the waitlist table or the entry table.
									if (teamEntryExists("wartelisteteam", EventData.getInstance().getNumber(), categoryIds.get(cats[i1]),
											ClubQueries.findClubByName(selectedClub).getId(), teamstring) || teamEntryExists("nennungenteam", EventData.getInstance().getNumber(),
													categoryIds.get(cats[i1]), ClubQueries.findClubByName(selectedClub).getId(), teamstring)) {
										new MessageDialog(	Translator.translate("error.registration.team.already") + " " + categoryNames.get(cats[i1]) + "!");
										schonda = true;
										abbruch = true;
									}

									if (!schonda && !abbruch) {	
										insertOk = insertTeamEntry("wartelisteteam", EventData.getInstance().getNumber(), categoryIds.get(cats[i1]),
												ClubQueries.findClubByName(selectedClub).getId(), teamstring);	
										int teamid = WaitlistTeamQueries.findWaitlistTeamId(teamstring, EventData.getInstance().getNumber(),Integer.parseInt(categoryIds.get(cats[i1])));

										WaitlistTeamQueries.insertWaitlistTeam(teamid, ath1.getNnr());
										WaitlistTeamQueries.insertWaitlistTeam(teamid, ath2.getNnr());

										MainFrame.getInstance().getLogger().info("New Team Registration Warteliste: "+teamstring+" Club:"+selectedClub+" Category:"+ categoryNames.get(cats[i1])+" Event:"+EventData.getInstance().getDesignation());
									}
								}
							}
						}
					} catch(Exception e) {e.printStackTrace();}
				}	
			}
		}

		// With no abort, the team and selections are cleared the same way as in the
		// non-CSENCINOFILIA save path.
		if (!abbruch) {						
			
			if (selectManuallyCheckBox.isSelected()) {
				ArrayList<String> types = new ArrayList<String>();
				ArrayList<String> ids = new ArrayList<String>();
				String type = Translator.translate("general.athlete");
				for (int i1=0;i1<selectedNames.size();i1++) {
					types.add(type);
					ids.add(selectedIds.get((i1)));
				}
				String selareas = "";
				AreaAccessDialog.selectAreas(ids, types, selareas, false, "");
			}
			teamNameField.setText("");
			categoryList.clearSelection();
			athleteList.clearSelection();
			clearSelectedAthletes();
		}
		
		// Freigabe
		ResourceManager2.getInstance().closeAll();
	}
}
