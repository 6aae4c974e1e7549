/*
 * Builds a Swing form that registers a team of athletes from one club in one or more team
 * categories of the current event, either as a regular entry or on the waitlist. Choosing a club
 * fills the club's athlete list. The "<" and ">" buttons move athletes into and out of the team,
 * and each move re-filters the team categories to those every member fits by sex and age. Saving
 * checks each member against each selected category again, rejects duplicates, writes the team row
 * and then one member row per athlete, and clears the team part of the form. The SetView callbacks
 * let editor frames have the panel reload its clubs or athletes.
 */
package org.belrerio.set.N.menu;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.access.AreaAccessDialog;
import org.belrerio.set.av.dates.BirthDateValidator;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.category.ClubDataFrame;
import org.belrerio.set.category.CompetitorFrame;
import org.belrerio.set.clubreport.CategoryReportFrame;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.AccessAreaDb;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.db.category.WaitlistTeamQueries;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.swing.extensions.ClubComboModel;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.scoring.SetView;

/**
 * Listens to its own buttons through actionPerformed; the two transfer buttons and the club combo
 * box get their own anonymous listeners instead.
 */
public class TeamRegistrationPanel extends JPanel implements ActionListener, SetView {

	private static final long serialVersionUID = -7097452072725085117L;

	JLabel nameLabel = new JLabel(Translator.translate("general.name")+"*");
	JLabel clubLabel = new JLabel(Translator.translate("registration.regind.club")+"*");
	JLabel registrationsLabel = new JLabel(Translator.translate("registration.regind.registrations"));
	JLabel headLabel = new JLabel(Translator.translate("registration.regteams.head"));

	JButton saveButton = new JButton(Translator.translate("registration.regind.aknow"));
	JButton closeButton = new JButton(Translator.translate("system.close2"));
	JButton deleteButton = new JButton(Translator.translate("registration.regind.delete"));
	JButton clubSearchButton = new JButton();
	JButton addClubButton = new JButton();
	JButton addCompetitorButton = new JButton();
	JButton editCompetitorButton = new JButton();
	JButton editClubButton = new JButton();

	JCheckBox waitlistCheckBox = new JCheckBox(Translator.translate("waitlist.entry.save.text"));

	JTextField teamNameField = new JTextField(30);
	JLabel membersLabel = new JLabel(Translator.translate("registration.regteams.members"));

	JPanel headPanel = new JPanel();
	JPanel formPanel = new JPanel();
	JPanel buttonPanel = new JPanel();
	JPanel spacerPanelOne = new JPanel();
	JPanel spacerPanelTwo = new JPanel();
	JPanel spacerPanelThree = new JPanel();
	JPanel spacerPanelFour = new JPanel();
	JPanel spacerPanelFive = new JPanel();
	JLabel spacerLabelOne = new JLabel(" ");
	JLabel spacerLabelTwo = new JLabel(" ");
	JLabel spacerLabelThree = new JLabel(" ");
	JLabel categoryLabel = new JLabel(Translator.translate("main.menu.cats")+"*");
	/**
	 * Index 0 holds an empty entry that stands for no club; code throughout treats a selected
	 * index above 0 as a real club.
	 */
	JComboBox clubComboBox = new JComboBox(new ClubComboModel());
	/**
	 * Club name read from the combo box when saving; each database write looks up the club id from
	 * it.
	 */
	String selectedClub;
	String eventName;
	ResultSet resultSet;
	boolean unusedFlag;
	GridBagLayout gridBagLayout;
	GridBagConstraints gridConstraints;

	/**
	 * The athlete vectors are parallel: index i of athleteLabels, athleteNumbers and
	 * athleteBirthYears describes the same athlete of the chosen club shown in athleteList, and
	 * the three selected vectors hold the team members the same way.
	 */
	private Vector<String> athleteLabels;
	private Vector<String> athleteNumbers;
	private Vector<String> athleteBirthYears;
	private Vector<String> selectedLabels;
	private Vector<String> selectedNumbers;
	private Vector<String> selectedBirthYears;
	/**
	 * categoryLabels and categoryIds are parallel, so a selected index in categoryList reads both
	 * the shown text and the category number.
	 */
	private Vector<String> categoryLabels;
	private Vector<String> categoryIds;
	private JList athleteList = new JList();
	private JList selectedAthleteList = new JList();
	private JList categoryList = new JList();

	/**
	 * removeButton ("<") copies club athletes into the team and addButton (">") takes members out;
	 * the arrows point toward the list each action fills, with the member list on the left of the
	 * form.
	 */
	private JButton removeButton = new JButton("<");
	private JButton addButton = new JButton(">");

	/**
	 * Added to the form only when the event has access areas; when it is not shown it stays
	 * unselected, so saving skips the area dialog.
	 */
	JCheckBox manualSelectionCheckBox = new JCheckBox(Translator.translate("accessareas.selectmanually"));


	/**
	 * Lays out the heading at the top, the scrollable form in the centre and the save, close and
	 * delete buttons at the bottom, and registers actionPerformed on those buttons and on the
	 * club, competitor and search buttons.
	 */
	public TeamRegistrationPanel() {
		BorderLayout bord = new BorderLayout();
		setLayout(bord);

		Font font = new Font("Dialog", Font.BOLD, 20);
		headLabel.setFont(font);

		headPanel.add(headLabel);

		gridBagLayout = new GridBagLayout();
		gridConstraints = new GridBagConstraints();
		formPanel.setLayout(gridBagLayout);

		clubSearchButton.setIcon(new ImageIcon("images/zoom.gif"));
		clubSearchButton.addActionListener(this);
		AutoCompleteDecorator.decorate(clubComboBox);
		// The club listener is registered at the end of loadClubs, so filling the box cannot call
		// loadAthletes before initAthleteLists has created the vectors that method clears.
		loadClubs();
		loadCategories();
		initAthleteLists();
		buildFormLayout();

		addTransferListeners();

		JPanel pancenter = new JPanel();
		pancenter.setLayout(new GridLayout(1,1));
		pancenter.setBorder(new TitledBorder(null,Translator.translate("registration.regteams.head"),TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION, new Font("Dialog",Font.BOLD,10)));
		pancenter.add(new JScrollPane(formPanel));
		add(pancenter, BorderLayout.CENTER);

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

		buttonPanel.add(saveButton);
		buttonPanel.add(closeButton);
		buttonPanel.add(deleteButton);

		add(buttonPanel, BorderLayout.SOUTH);


		ResourceManager2.getInstance().closeAll();
	}

	/**
	 * Places every form component through the single shared gridConstraints object, so any field
	 * set here (anchor, gridwidth, gridheight) carries over to the next component until it is
	 * changed; moving a block can change another component's span or alignment.
	 */
	private void buildFormLayout() {
		gridConstraints.anchor = GridBagConstraints.WEST;
		gridConstraints.fill = GridBagConstraints.NONE;
		gridConstraints.gridheight = 1;
		gridConstraints.gridx = 0;
		gridConstraints.gridy = 0;
		gridConstraints.gridwidth = 1;
		gridConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
		gridBagLayout.setConstraints(nameLabel, gridConstraints);
		formPanel.add(nameLabel);
		
		gridConstraints.gridx = 1;
		gridConstraints.gridy = 0;
		gridConstraints.gridwidth = 3;
		gridConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
		gridBagLayout.setConstraints(teamNameField, gridConstraints);
		formPanel.add(teamNameField);

		gridConstraints.gridx = 0;
		gridConstraints.gridy = 1;
		gridConstraints.gridwidth = 1;
		gridConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
		gridBagLayout.setConstraints(clubLabel, gridConstraints);
		formPanel.add(clubLabel);

		gridConstraints.gridx = 1;
		gridConstraints.gridy = 1;
		gridConstraints.gridwidth = 3;
		gridConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
		gridBagLayout.setConstraints(clubComboBox, gridConstraints);
		formPanel.add(clubComboBox);

		gridConstraints.gridx = 4;
		gridConstraints.gridy = 1;
		gridConstraints.gridwidth = 1;
		gridConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
		gridBagLayout.setConstraints(clubSearchButton, gridConstraints);
		formPanel.add(clubSearchButton);


		gridConstraints.gridx = 5;
		gridConstraints.gridy = 1;
		gridConstraints.gridwidth = 1;
		gridConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
		gridBagLayout.setConstraints(editClubButton, gridConstraints);
		formPanel.add(editClubButton);

		gridConstraints.gridx = 6;
		gridConstraints.gridy = 1;
		gridConstraints.gridwidth = 1;
		gridConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
		gridBagLayout.setConstraints(addClubButton, gridConstraints);
		formPanel.add(addClubButton);

		gridConstraints.gridx = 0;
		gridConstraints.gridy = 2;
		gridConstraints.gridwidth = 1;
		gridConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
		gridBagLayout.setConstraints(membersLabel, gridConstraints);
		formPanel.add(membersLabel);
		
		// The team member list spans columns 1 to 2 and rows 2 to 6; its gridheight of 5 stays set
		// until the transfer-button block resets it to 1.
		JScrollPane sp = new JScrollPane(selectedAthleteList);
		gridConstraints.gridx = 1;
		gridConstraints.gridy = 2;
		gridConstraints.gridwidth = 2;
		gridConstraints.gridheight = 5;
		gridConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
		gridBagLayout.setConstraints(sp, gridConstraints);
		formPanel.add(sp);

		// The CENTER anchor centres the transfer buttons in column 3, between the member list on
		// the left and the club athlete list on the right.
		gridConstraints.anchor = GridBagConstraints.CENTER;
		gridConstraints.gridx = 3;
		gridConstraints.gridy = 2;
		gridConstraints.gridwidth = 1;
		gridConstraints.gridheight = 1;
		gridConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
		gridBagLayout.setConstraints(removeButton, gridConstraints);
		formPanel.add(removeButton);

		gridConstraints.gridx = 3;
		gridConstraints.gridy = 3;
		gridConstraints.gridwidth = 1;
		gridConstraints.gridheight = 1;
		gridConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
		gridBagLayout.setConstraints(addButton, gridConstraints);
		formPanel.add(addButton);

		// The competitor buttons sit right-aligned in rows 4 and 5 of column 3, under the transfer
		// buttons.
		gridConstraints.anchor = GridBagConstraints.EAST;
		gridConstraints.gridx = 3;
		gridConstraints.gridy = 4;
		gridConstraints.gridwidth = 1;
		gridConstraints.gridheight = 1;
		gridConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
		gridBagLayout.setConstraints(editCompetitorButton, gridConstraints);
		formPanel.add(editCompetitorButton);

		gridConstraints.gridx = 3;
		gridConstraints.gridy = 5;
		gridConstraints.gridwidth = 1;
		gridConstraints.gridheight = 1;
		gridConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
		gridBagLayout.setConstraints(addCompetitorButton, gridConstraints);
		formPanel.add(addCompetitorButton);

		// The anchor goes back to WEST for the club athlete list and all components placed after
		// it.
		gridConstraints.anchor = GridBagConstraints.WEST;	
		JScrollPane sp2 = new JScrollPane(athleteList);
		gridConstraints.gridx = 4;
		gridConstraints.gridy = 2;
		gridConstraints.gridwidth = 3;
		gridConstraints.gridheight = 5;
		gridConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
		gridBagLayout.setConstraints(sp2, gridConstraints);
		formPanel.add(sp2);

		// Rows 7 to 9 hold no component and an empty GridBag row takes no space, so the category
		// block follows directly under the athlete lists.
		gridConstraints.gridx = 0;
		gridConstraints.gridy = 10;
		gridConstraints.gridwidth = 1;
		gridConstraints.gridheight = 1;
		gridConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
		gridBagLayout.setConstraints(categoryLabel, gridConstraints);
		formPanel.add(categoryLabel);

		JScrollPane spcat = new JScrollPane(categoryList);
		gridConstraints.gridx = 1;
		gridConstraints.gridy = 10;
		gridConstraints.gridwidth = 4;
		gridConstraints.gridheight = 5;
		gridConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
		gridBagLayout.setConstraints(spcat, gridConstraints);
		formPanel.add(spcat);

		// add new components for wartelistenanmeldungen.
		gridConstraints.gridx = 1;
		gridConstraints.gridy = 15;
		gridConstraints.gridwidth = 1;
		gridConstraints.gridheight = 1;
		gridConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
		gridBagLayout.setConstraints(waitlistCheckBox, gridConstraints);
		formPanel.add(waitlistCheckBox);

		if (AccessAreaDb.hasEventAreas()) {
			gridConstraints.gridx = 1;
			gridConstraints.gridy = 16;
			gridConstraints.gridwidth = 1;
			gridConstraints.gridheight = 1;
			gridConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
			gridBagLayout.setConstraints(manualSelectionCheckBox, gridConstraints);
			formPanel.add(manualSelectionCheckBox);
		}

	}

	/**
	 * The handlers below change these vectors in place and call setListData again afterwards, so
	 * the lists show the new contents.
	 */
	private void initAthleteLists() {
		athleteLabels = new Vector<String>();
		athleteNumbers = new Vector<String>();
		athleteBirthYears = new Vector<String>();
		selectedLabels = new Vector<String>();
		selectedNumbers = new Vector<String>();
		selectedBirthYears = new Vector<String>();
		athleteList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		athleteList.setListData(athleteLabels);
		athleteList.setVisibleRowCount(10);
		selectedAthleteList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		selectedAthleteList.setListData(selectedLabels);
		selectedAthleteList.setVisibleRowCount(10);
	}

	/**
	 * Both handlers end with reloadCategories, even when nothing was selected, so the category
	 * list always matches the current members.
	 */
	private void addTransferListeners() {
		removeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				if (athleteList.getSelectedIndices().length > 0) {
					int[] selindices = athleteList.getSelectedIndices();
					for (int i=0; i<selindices.length; i++) {
						// Duplicates are detected by label, meaning name, birth value and sex. An
						// athlete already in the team is reported and skipped while the rest of
						// the selection is still added.
						if (selectedLabels.contains(athleteLabels.get(selindices[i]))) {
							new MessageDialog(athleteLabels.get(selindices[i])+" "+ Translator.translate("result.make.error.place.selected.2"));
						} else {
							// The three adds keep the member vectors parallel; adding to only one
							// would misalign numbers and labels for every later member.
							selectedLabels.add(athleteLabels.get(selindices[i]));
							selectedNumbers.add(athleteNumbers.get(selindices[i]));
							selectedBirthYears.add(athleteBirthYears.get(selindices[i]));
						}
					}
					selectedAthleteList.setListData(selectedLabels);
				}
				reloadCategories();
			}
		});
		addButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				if (selectedAthleteList.getSelectedIndices().length > 0) {
					int[] selindices = selectedAthleteList.getSelectedIndices();
					// Removes from the highest index down. With indices [1, 3], removing 3 first
					// leaves index 1 unchanged, whereas removing 1 first would shift the old entry
					// 3 to 2 and delete the wrong member.
					for (int i=selindices.length-1; i>=0; i--) {
						selectedLabels.remove(selindices[i]);
						selectedNumbers.remove(selindices[i]);
						selectedBirthYears.remove(selindices[i]);
					}
					selectedAthleteList.setListData(selectedLabels);
				}
				reloadCategories();
			}
		});
	}

	/**
	 * Lists every team category (k.team='t') of the current event in name order, without filtering
	 * by members; reloadCategories replaces this list once the club or the members change.
	 */
	private void loadCategories() {
		categoryLabels = new Vector<String>();
		categoryIds = new Vector<String>();
		try {Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
		String selstr = "SELECT k.katbez, v.alterVon, v.alternichtmehr, k.knr, k.geschlecht" +
		" FROM kategorie k, veranstaltungkat v WHERE k.knr=v.knr and v.vernr='"+EventData.getInstance().getNumber()+"' AND k.team='t' ORDER BY k.katbez";
		stmt.executeQuery(selstr);
		ResultSet rs = stmt.getResultSet();
		rs.beforeFirst();
		while (rs.next()) {
			categoryIds.add(rs.getString(4));
			// The label shows the upper age as alternichtmehr minus 1. A stored range 10 to 14
			// with sex m appears as "(10 - 13,m)", and the category number goes to the same index
			// of categoryIds.
			categoryLabels.add(rs.getString(1)+" ("+rs.getString(2)+" - "+(rs.getInt(3)-1)+","+rs.getString(5)+")");
		}
		rs.close();
		stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
			new MessageDialog(Translator.translate("error.get.cats"));
		}
		categoryList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		categoryList.setListData(categoryLabels);
		categoryList.setVisibleRowCount(10);
	}

	/**
	 * Column 2 of the club names query supplies the shown text, and the empty first item lets the
	 * user pick no club.
	 */
	private void loadClubs() {
		clubComboBox.addItem("");
		try {Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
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
		// Every club change reloads that club's athletes and then re-filters the categories for
		// the team, which may have been cleared by the reload.
		clubComboBox.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent evt) {
				loadAthletes();
				reloadCategories();
			}
		});
	}

	// keeps only the team categories that every selected athlete fits by sex and age
	private void reloadCategories() {
		// Clearing in place keeps the vectors that categoryList shows. The setListData call at the
		// end refreshes the list and, because JList clears its selection when its model is
		// replaced, drops any category choice the user made.
		categoryLabels.clear();
		categoryIds.clear();
		try {Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT k.katbez, v.alterVon, v.alternichtmehr, k.knr, k.geschlecht, v.othercutoffday" +
			" FROM kategorie k, veranstaltungkat v WHERE k.knr=v.knr and v.vernr='"+EventData.getInstance().getNumber()+"' AND k.team='t' ORDER BY k.katbez";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				CategoryInfo cat = new CategoryInfo();
				CompetitionSettings catev = new CompetitionSettings();
				cat.setCategoryName(rs.getString(1));
				cat.setAgeFrom(rs.getInt(2));
				cat.setAgeTo(rs.getInt(3));
				cat.setGender(rs.getString(5));
				catev.setAgeFrom(rs.getInt(2));
				catev.setAgeTo(rs.getInt(3));
				catev.setCutoffDate(rs.getString(6));
				// With no members the inner loop never runs and iscatok stays true, so every team
				// category is listed.
				boolean iscatok = true;
				boolean ageok = false;
				for (int j1=0; j1<selectedLabels.size(); j1++) {
					ageok = false;
					Athlete ath = AthleteDao.findByNnr(Integer.parseInt(selectedNumbers.get(j1)));
					// Sex matches when the athlete's or the category's value is empty or when both
					// are equal; one mismatching member removes the category.
					if(ath.getGender().equals("") ||  ath.getGender().equals(cat.getGender()) || cat.getGender().equals("")) ; else {iscatok = false; break;}
					ageok = BirthDateValidator.checkEligibility(cat, catev,ath.getName(), false, ath.getBirthDate());
					// When the event uses both cutoff dates, a member who fails with the
					// category's own cutoff day is tried again with an empty cutoff. The stored
					// value is put back at once because catev is reused for the next member of the
					// same category.
					if(!ageok && EventData.getInstance().getUseBothCutoffDates()>0) {
						catev.setCutoffDate("");
						ageok = BirthDateValidator.checkEligibility(cat, catev,ath.getName(), false, ath.getBirthDate());
						catev.setCutoffDate(rs.getString(6));
					}
					if(!ageok) {iscatok=false; break;}
				}
				if(iscatok) {
					categoryIds.add(rs.getString(4));
					categoryLabels.add(rs.getString(1)+" ("+rs.getString(2)+" - "+(rs.getInt(3)-1)+","+rs.getString(5)+")");
				}
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
			new MessageDialog(Translator.translate("error.get.cats"));
		}
		categoryList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		categoryList.setListData(categoryLabels);
		categoryList.setVisibleRowCount(10);
	}

	/**
	 * Rebuilds the club list from the database and reselects the previous item by value, so the
	 * chosen club stays selected as long as its name is still listed.
	 */
	public void reloadClubs() {
        Object selclub = clubComboBox.getSelectedItem();
		clubComboBox.removeAllItems();
		clubComboBox.addItem("");
		try {Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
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
		clubComboBox.setSelectedItem(selclub);
	}

	/**
	 * Refills the club athlete list for the selected club; the blank entry (index 0) or no
	 * selection (-1) also empties the team.
	 */
	private void loadAthletes() {
		athleteLabels.clear();
		athleteNumbers.clear();
		athleteBirthYears.clear();
		athleteList.setListData(athleteLabels);
		if (clubComboBox.getSelectedIndex()>0) {
			try {
				Club club = ClubQueries.findClubByName(clubComboBox.getSelectedItem().toString());
				Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
				String selstr = "SELECT nnr, name, geburt, geschlecht FROM names WHERE vereinnr='"+club.getClubId()+"' ORDER BY name ";
				stmt.executeQuery(selstr);
				ResultSet rs = stmt.getResultSet();
				rs.beforeFirst();
				while (rs.next()) {
					athleteNumbers.add(rs.getString(1));
					// Labels read as name (birth, sex), for example "Alpha (2000,m)", and the
					// number and birth value land at the same index.
					athleteLabels.add(rs.getString(2)+" ("+rs.getString(3)+","+rs.getString(4)+")");
					athleteBirthYears.add(rs.getString(3));
				}
				rs.close();
				stmt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Only the first member decides. If that athlete belongs to the newly loaded club, the
			// team labels are rebuilt from the fresh athlete labels while numbers and birth values
			// stay as they were; otherwise the team is emptied, as when switching to another club.
			if (selectedNumbers.size()>0) {
				if (athleteNumbers.contains(selectedNumbers.get(0))) {
					selectedLabels.clear();
					for (int i=0; i<selectedNumbers.size(); i++) {
						selectedLabels.add(athleteLabels.get(athleteNumbers.indexOf(selectedNumbers.get(i))));
					}
					selectedAthleteList.setListData(selectedLabels);
				} else {
					clearSelectedAthletes();
				}
			}
		} else {
			clearSelectedAthletes();
		}
		athleteList.setListData(athleteLabels);
	}

	/**
	 * Empties all three member vectors together so they stay aligned.
	 */
	private void clearSelectedAthletes() {
		selectedLabels.clear();
		selectedNumbers.clear();
		selectedBirthYears.clear();
		selectedAthleteList.setListData(selectedLabels);
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		boolean vorhanden = false;
		boolean control = false;
		String cmd = event.getActionCommand();
		Object source = event.getSource();

		// Resets the form. Selecting the blank club at the end fires the club listener, which
		// empties both athlete lists and lists all team categories again.
		if (source.equals(deleteButton)) {
			reloadClubs();
			teamNameField.setText("");
			athleteList.clearSelection();
			clubComboBox.setSelectedIndex(0);
			categoryList.clearSelection();
		}
		if (source.equals(addClubButton)) {
			ClubDataFrame manageclub = new ClubDataFrame("");
			manageclub.setDataListener(this);
		}
		if (source.equals(addCompetitorButton)) {
			CompetitorFrame managename = new CompetitorFrame("");
			managename.setDataHelper(this);
			// Passes the current club's id to the new competitor form through showMessage. A
			// failed lookup is ignored and the form opens without a club.
			if (clubComboBox.getSelectedIndex()>0) {
				try {
					Club selclub = ClubQueries.findClubByName(""+clubComboBox.getSelectedItem());
					managename.showMessage(""+selclub.getClubId());
				} catch (Exception e) {}
			}
		}
		if (source.equals(editClubButton)) {
			if (clubComboBox.getSelectedIndex()<1) new MessageDialog(Translator.translate("error.select.club"));
			else {
				ClubDataFrame manageclub = new ClubDataFrame(""+ClubQueries.findClubByName(clubComboBox.getSelectedItem().toString()).getClubId());
				manageclub.setDataListener(this);
			}
		}
		if (source.equals(editCompetitorButton)) {
			// Editing needs exactly one athlete selected in the club athlete list; the team list
			// is not consulted.
			if (athleteList.getSelectedIndices().length != 1) new MessageDialog(Translator.translate("manualdrawadd.error.two.com"));
			else {
				CompetitorFrame manageclub = new CompetitorFrame(athleteNumbers.get(athleteList.getSelectedIndex()));
				manageclub.setDataHelper(this);
			}
		}
		if (source.equals(saveButton) || cmd.equals(Translator.translate("general.save"))) {
			String teamName = "";
			String memberNames = "";
			teamName = teamNameField.getText().trim();
			selectedClub = (String) clubComboBox.getSelectedItem();
			memberNames = buildTeamNames();

			boolean abbruch = false;
			// Team name, member names and club must all be non-empty; otherwise only the
			// incomplete-input message is shown.
			if (!(teamName.equals("") || memberNames.equals("") || memberNames.equals("()") || selectedClub.equals(""))) {
				if (categoryList.getSelectedIndices().length==0)
					new MessageDialog(Translator.translate("error.cat.noset"));
				else{

					// Saving continues only when this check of name plus member names, against the
					// configured maximum team-name length, returns false.
					if (!InputValidator.checkSqlQuotedText(teamName+memberNames, AppConstants.getTeamNameMaxLength())) {
						// kurz is the stored team name: the name followed by the members in
						// parentheses. Team "Red" with members Beta and Alpha becomes "Red(Alpha,
						// Beta)", and all duplicate checks and team id lookups match on this text.
						memberNames="("+memberNames+")";
						String kurz = teamName+memberNames;
						if (!vorhanden && !abbruch) {
							if (!abbruch) {
								int[] cats = categoryList.getSelectedIndices();
								for (int i1=0; i1<cats.length; i1++) {
									try{
										boolean schonda = false;
										boolean checkSex = false;
										boolean checkNnr = false;
										boolean ageok = false;
										// Each member is checked against category data loaded from
										// the database for this category, whatever filtering the
										// list showed. The flags are reset per member, and a
										// failure leaves the loop with abbruch set.
										for (int j1=0; j1<selectedLabels.size(); j1++) {
											checkSex = false; checkNnr = false; ageok = false;
											Athlete ath = AthleteDao.findByNnr(Integer.parseInt(selectedNumbers.get(j1)));
											CategoryInfo cat = CategoryDao3.findByNumberAndEvent(Integer.parseInt(categoryIds.get(cats[i1])), EventData.getInstance().getNumber());
											CompetitionSettings catev = CategoryDao2.loadCategory(Integer.parseInt(categoryIds.get(cats[i1])));

											// A registration number of zero or below stops the
											// save with a general error.
											if(ath.getRegistrationNumber()<=0){checkNnr = false; abbruch = true;new MessageDialog(Translator.translate("error.registration.general.error")); break;}
											else {checkNnr=true;}
											if(ath.getGender().equals("")) checkSex = true;
											else if(ath.getGender().equals(cat.getGender()) || cat.getGender().equals("")) checkSex = true;
											if(!checkSex) {
												new MessageDialog(Translator.translate("error.registration.same.sex.cat")+": "+ath.getName()+" -> "+cat.getCategoryName());
												abbruch = true;
												break;
											}

											ageok = BirthDateValidator.checkEligibility(cat, catev,ath.getName(), false, ath.getBirthDate());
											// Unlike reloadCategories, the cutoff is not restored
											// here, since catev is loaded again for the next
											// member.
											if(!ageok && EventData.getInstance().getUseBothCutoffDates()>0) {
												catev.setCutoffDate("");
												ageok = BirthDateValidator.checkEligibility(cat, catev,ath.getName(), false, ath.getBirthDate());
											}

											// After a failed age check the validator is called
											// once more with the flag set to true, and then the
											// member loop ends.
											if(!ageok) { abbruch = true;ageok = BirthDateValidator.checkEligibility(cat, catev,ath.getName(), true, ath.getBirthDate()); break;}

											// A missing wkf id while entry is forced sets abbruch
											// but does not leave the loop, so later members are
											// still checked and each missing id gets its own
											// message.
											if("true".equals(AppSettings.getWkfIdForceEntry()) && !InputValidator.checkWkfidNotEmpty(ath.getWkfId())) {
												abbruch = true;
												new MessageDialog(ath.getName()+": "+LabelTranslator.translate("wkf.id.entry.force.error"));
											}

										}

										// The flags reflect the last member checked. Once abbruch
										// is set it stays set for every later category, so no
										// further team is written, while rows already written for
										// earlier categories remain.
										if(ageok && checkSex && checkNnr && !abbruch) {
											if(!waitlistCheckBox.isSelected()) {

												// A regular entry is rejected when the same event,
												// category, club id and kurz already exist in
												// nennungenteam.
												if(teamEntryExists("nennungenteam", ""+EventData.getInstance().getNumber(), categoryIds.get(cats[i1]), ""+ClubQueries.findClubByName(selectedClub).getClubId(), kurz)) {
													new MessageDialog(Translator.translate("error.registration.team.already")+" "+categoryLabels.get(cats[i1])+"!");
													schonda = true;
													abbruch = true;
												}

												if(!schonda && !abbruch) {

													// The team row must be inserted before
													// findTeamIdByName can return its id, which then
													// links one member row per athlete.
													control = insertTeamEntry("nennungenteam", ""+EventData.getInstance().getNumber(), categoryIds.get(cats[i1]), ""+ClubQueries.findClubByName(selectedClub).getClubId(), kurz);

													int teamid = TeamQueries.findTeamIdByName(kurz,EventData.getInstance().getNumber(),Integer.parseInt(categoryIds.get(cats[i1])));

													for (int j1=0; j1<selectedLabels.size(); j1++) {
														TeamQueries.insertTeam(teamid, Integer.parseInt(selectedNumbers.get(j1)));
													}

													//Logging new reg
													MainFrame.getInstance().getLogger().info("New Team Registration: "+kurz+" Club:"+selectedClub+" Category:"+categoryLabels.get(cats[i1])+" Event:"+EventData.getInstance().getDesignation());

												}
											} else {
												// A waitlist entry is rejected if the team is
												// already on the waitlist or already registered as a
												// regular entry.
												if (teamEntryExists("wartelisteteam", ""+EventData.getInstance().getNumber(), categoryIds.get(cats[i1]), ""+ ClubQueries.findClubByName(selectedClub).getClubId(), kurz) ||
										teamEntryExists("nennungenteam", ""+EventData.getInstance().getNumber(), categoryIds.get(cats[i1]), ""+ClubQueries.findClubByName(selectedClub).getClubId(), kurz)){
													new MessageDialog(Translator.translate("error.registration.team.already")+" "+categoryLabels.get(cats[i1])+"!");
													schonda = true;
													abbruch = true;
												}

												if(!schonda && !abbruch) {
													control = insertTeamEntry("wartelisteteam", ""+EventData.getInstance().getNumber(), categoryIds.get(cats[i1]), ""+ ClubQueries.findClubByName(selectedClub).getClubId(), kurz);
													int teamid = WaitlistTeamQueries.findWaitlistTeamId(kurz,EventData.getInstance().getNumber(),Integer.parseInt(categoryIds.get(cats[i1])));
													
													for (int j1=0; j1<selectedLabels.size(); j1++) {
														WaitlistTeamQueries.insertWaitlistTeam(teamid, Integer.parseInt(selectedNumbers.get(j1)));
													}
													//Logging new reg
													MainFrame.getInstance().getLogger().info("New Team Registration Warteliste: "+kurz+" Club:"+selectedClub+" Category:"+categoryLabels.get(cats[i1])+" Event:"+EventData.getInstance().getDesignation());

												}
											}

										}
									} catch (Exception e) {
										// Any database or number-parsing failure for one category
										// sets abbruch, so later categories and the form reset are
										// skipped.
										e.printStackTrace();
										abbruch = true;
									}
								}
							}
							// Only a fully successful save offers manual area selection and clears
							// the team part of the form; the club and its athlete list stay for
							// the next team.
							if (!abbruch) {
								if(manualSelectionCheckBox.isSelected()){
									ArrayList<String> types = new ArrayList<String>();
									ArrayList<String> ids = new ArrayList<String>();
									String type = Translator.translate("general.athlete");
									// Every member is passed with the same translated athlete
									// type, with ids and types at matching indices.
									for (int i1=0; i1<selectedLabels.size(); i1++) {

										types.add(type);
										ids.add(selectedNumbers.get(i1));

									}
									String selareas="";
									AreaAccessDialog.selectAreas(ids,types,selareas,false,"");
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
				new MessageDialog(Translator.translate("error.input.incomplete"));
			}
			ResourceManager2.getInstance().closeAll();
		}
		if (source.equals(clubSearchButton)) {
			new ReportLauncher(eventName, Translator.translate("maindata.name.club.search.table"),this, null, 1);
		}
		if (cmd.equals(Translator.translate("report.count.competitors"))) {
			new ReportLauncher(eventName, Translator.translate("report.club.registrations"));
		}
		if (cmd.equals(Translator.translate("report.count.competitors.cat"))) {
			new CategoryReportFrame(eventName);
		}
	}

	/**
	 * Returns whether at least one row in the given table matches event, category, club and team
	 * name. The table name is placed in the SQL text while the four values are bound as strings,
	 * and SQL errors pass to the caller, where they stop the save.
	 */
	private boolean teamEntryExists(String table, String eventNumber, String categoryId, String clubId, String teamName) throws SQLException {
		PreparedStatement ps = DatabaseManager.getConnection().prepareStatement("SELECT vernr FROM "+table+" where vernr=? AND knr=? AND vereinnr=? AND mannschaft=? LIMIT 1 ");
		try {
			ps.setString(1, eventNumber);
			ps.setString(2, categoryId);
			ps.setString(3, clubId);
			ps.setString(4, teamName);
			ResultSet rs = ps.executeQuery();
			boolean found = rs.next();
			rs.close();
			return found;
		} finally {
			ps.close();
		}
	}

	/**
	 * Returns true whenever executeUpdate completes; a failed insert arrives as an SQLException
	 * rather than false. The statement is closed in either case.
	 */
	private boolean insertTeamEntry(String table, String eventNumber, String categoryId, String clubId, String teamName) throws SQLException {
		PreparedStatement ps = DatabaseManager.getConnection().prepareStatement("INSERT INTO "+table+"  (vernr, knr, vereinnr, mannschaft) VALUES(?,?,?,?)");
		try {
			ps.setString(1, eventNumber);
			ps.setString(2, categoryId);
			ps.setString(3, clubId);
			ps.setString(4, teamName);
			ps.executeUpdate();
			return true;
		} finally {
			ps.close();
		}
	}

	/**
	 * Builds the member part of kurz from a sorted copy of the member labels, so selectedLabels
	 * stays aligned with selectedNumbers and selectedBirthYears. Each label gives the text before
	 * its first space: "Alpha (2000,m)" gives Alpha, and a name that contains a space is cut
	 * there. With no members the result is an empty string.
	 */
	private String buildTeamNames() {
		String names="";
		try {
			if(selectedLabels.size()>0) {
				Vector<String> nnames2clone = new Vector<String>();
				for (int i=0; i<selectedLabels.size(); i++) {
					nnames2clone.add(selectedLabels.get(i));
				}
				Collections.sort(nnames2clone);
				for (int i=0; i<nnames2clone.size(); i++) {
					if(i==0) names=names+nnames2clone.get(i).substring(0,nnames2clone.get(i).indexOf(" "));
					else names=names+", "+nnames2clone.get(i).toString().substring(0,nnames2clone.get(i).indexOf(" "));
				}
				return names;
			}  
		}catch (Exception e) {
			e.printStackTrace();
		}
		return names;
	}

	/**
	 * Runs the same path as a user click on "<": athletes selected in the club list are added to
	 * the team and the categories are re-filtered.
	 */
	public void clickRemove() {
		removeButton.doClick();
	}

	public void setTeamName(String teamname) {
		teamNameField.setText(teamname);

	}

	@Override
	public void showError(String data) {
	}

	@Override
	public void setName(String data) {  // selects the first athlete whose label starts with the text
		// Only the first match is selected and scrolled into view; without a match the selection
		// stays as it was.
		try {
			for (int i=0; i<athleteLabels.size(); i++) {
				if (athleteLabels.get(i).startsWith(data)) {
					athleteList.setSelectedIndex(i);
					athleteList.ensureIndexIsVisible(athleteList.getSelectedIndex());
					return;
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void showMessage(String data) {  // selects the club, adding it if missing
		boolean foundclub = false;
		try {
			for (int i=0; i<clubComboBox.getItemCount(); i++) {
				if (clubComboBox.getItemAt(i).equals(data)) {
					foundclub = true;
					break;
				}
			}
		} catch (Exception e) {
		}
		if (!foundclub) {clubComboBox.addItem(data);}
		// Selecting the club fires the club listener, which loads that club's athletes and
		// re-filters the categories.
		clubComboBox.setSelectedItem(data);
	}

	@Override
	public void showTitle(String data) {
	}

	@Override
	public void createScreenshot() {
		// Here this callback rebuilds the club list from the database and keeps the current club
		// selected by name.
		reloadClubs();
	}

	@Override
	public void hideDialog() {
		// Here this callback reloads the current club's athletes, which also refreshes the team
		// labels when the first member still belongs to that club.
		loadAthletes();
	}

	@Override
	public void setLabels(String id, String name) {
	}

	@Override
	public void setStatus(String data) {
	}

	@Override
	public CategoryInfo getPanel() {
		return null;
	}

}
