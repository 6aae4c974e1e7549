/*
 * A Swing form for registering one competitor from a chosen club into one or more non-team
 * categories of the current event, either directly or onto a waiting list. Picking a club fills
 * the competitor combo, and picking a competitor narrows the category list to those matching that
 * person's gender and birth date. Data is held in parallel vectors whose positions match the combo
 * and list indices, so the vectors and the widgets must always be refilled together. Saving
 * re-checks each selected category against the database and stops at the first failure. Search,
 * edit and add buttons open other frames that report back through the SetView callbacks (setName,
 * showMessage, hideDialog).
 */
package org.belrerio.set.N.menu;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;
import org.belrerio.set.access.AreaAccessDialog;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.category.ClubDataFrame;
import org.belrerio.set.category.CompetitorFrame;
import org.belrerio.set.clubreport.CategoryReportFrame;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.AccessAreaDb;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.WaitlistQueries;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.swing.extensions.ClubComboModel;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.av.dates.BirthDateValidator;

/**
 * Panel for individual registration
 * 
 */
public class IndividualRegistrationPanel extends JPanel implements 
	ActionListener, ItemListener, SetView {
	private static final long serialVersionUID = -7097452072725085117L;
	JLabel clubLabel = new JLabel(Translator.translate("registration.regind.club") + "*");
	JLabel registrationsLabel = new JLabel(Translator.translate("registration.regind.registrations"));
	JLabel titleLabel = new JLabel(Translator.translate("registration.regind.title"));

	JButton saveButton = new JButton(Translator.translate("registration.regind.aknow"));
	JButton closeButton = new JButton(Translator.translate("system.close2"));
	JButton resetButton = new JButton(Translator.translate("registration.regind.delete"));
	JButton searchClubButton = new JButton();
	JButton searchNameButton = new JButton();
	JButton addClubButton = new JButton();
	JButton addCompetitorButton = new JButton();
	JButton editCompetitorButton = new JButton();
	JButton editClubButton = new JButton();
	
	JCheckBox waitlistCheckBox = new JCheckBox(Translator.translate("waitlist.entry.save.text"));

	JLabel namesLabel = new JLabel(Translator.translate("main.menu.names") + "*");

	JPanel titlePanel = new JPanel();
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
	JLabel categoriesLabel = new JLabel(Translator.translate("main.menu.cats") + "*");

	/**
	 * Index 0 is always the blank entry added by loadClubs and reloadClubs, so a selected index
	 * above 0 means a real club and 0 or -1 means none.
	 */
	JComboBox clubComboBox = new JComboBox<>(new ClubComboModel());
	
	/**
	 * Passed unchanged to every ReportLauncher and CategoryReportFrame this panel opens.
	 */
	String parentName;
	ResultSet resultSet;
	boolean active;
	
	GridBagLayout gridBagLayout;
	GridBagConstraints gridConstraints;
	
	/**
	 * These three vectors run parallel to competitorComboBox: position i of each holds the display
	 * text, the database id and the raw birth-date string of combo item i.
	 */
	private Vector<String> competitorDisplayNames;
	private Vector<String> competitorIds;
	private Vector<String> competitorBirthdays;
	/**
	 * Parallel to the rows of categoryList: categoryIds.get(i) is the category number for the
	 * display text at index i, so the save path maps selected indices through categoryIds.
	 */
	private Vector<String> categoryDisplays;
	private Vector<String> categoryIds;
	private JComboBox competitorComboBox = new JComboBox();
	private JList categoryList = new JList();
  /**
   * Added to the form only when the event has access areas; if it is selected after a fully
   * successful save, the area selection dialog opens for the registered athlete.
   */
  JCheckBox manualSelectionCheckBox = new JCheckBox(Translator.translate("accessareas.selectmanually"));

	/**
	 * The order of the setup calls matters: loadClubs attaches the club listener only after
	 * filling, and initCompetitorData creates the competitor vectors before any club change can
	 * call loadCompetitors.
	 */
	public IndividualRegistrationPanel() {
		BorderLayout bord = new BorderLayout();
		this.setLayout(bord);

		Font font = new Font("Dialog", Font.BOLD, 20);
		titleLabel.setFont(font);
		titlePanel.add(titleLabel);

		this.gridBagLayout = new GridBagLayout();
		this.gridConstraints = new GridBagConstraints();
		this.formPanel.setLayout(gridBagLayout);
		
		this.searchClubButton.addActionListener(this);
		searchClubButton.setIcon(new ImageIcon("images/zoom.gif"));
		this.searchNameButton.addActionListener(this);
		searchNameButton.setIcon(new ImageIcon("images/zoom.gif"));
		
		AutoCompleteDecorator.decorate(this.clubComboBox);
		AutoCompleteDecorator.decorate(this.competitorComboBox);
		// loadCategories fills the initial unfiltered list and creates the category vectors that
		// loadCategoriesForCompetitor later clears and refills.
		this.loadClubs();
		this.loadCategories();
		this.initCompetitorData();
		this.layoutFormFields();	
		
		JPanel pancenter = new JPanel();
		pancenter.setLayout(new GridLayout(1,1));
		pancenter.setBorder(new TitledBorder(null, Translator.translate("registration.regind.title"), 0, 0, new Font(
                "Dialog", Font.BOLD, 10)));
		pancenter.add(new JScrollPane(this.formPanel));
		this.add(pancenter, "Center");

		this.saveButton.addActionListener(this);
		saveButton.setIcon(new ImageIcon("images/save.gif"));
		this.closeButton.addActionListener(this);
		closeButton.setIcon(new ImageIcon("images/delete.png"));
		this.resetButton.addActionListener(this);
		resetButton.setIcon(new ImageIcon("images/Re1.gif"));
		this.addClubButton.addActionListener(this);
		addClubButton.setIcon(new ImageIcon("images/add.png"));
		this.addCompetitorButton.addActionListener(this);
		addCompetitorButton.setIcon(new ImageIcon("images/add.png"));
		this.editClubButton.addActionListener(this);
		editClubButton.setIcon(new ImageIcon("images/Write1b.gif"));
		this.editCompetitorButton.addActionListener(this);
		editCompetitorButton.setIcon(new ImageIcon("images/Write1b.gif"));
	
		editCompetitorButton.setToolTipText(Translator.translate("main.menu.edit"));
		editClubButton.setToolTipText(Translator.translate("main.menu.edit"));
		addClubButton.setToolTipText(Translator.translate("registration.add.new.club"));
		addCompetitorButton.setToolTipText(Translator.translate("registration.add.new.competitor"));
		
		this.buttonPanel.add(this.saveButton);
		this.buttonPanel.add(this.closeButton);
		this.buttonPanel.add(this.resetButton);
		this.add(this.buttonPanel, "South");
		// Runs after all the queries above, so any resources held by ResourceManager2 are released
		// once the initial lists are built.
		ResourceManager2.getInstance().closeAll();
	}

	/**
	 * Places the widgets on the form grid: row 0 holds the club controls, row 1 the competitor
	 * controls, rows 2 to 6 the category list, row 7 the waitlist box and row 9 the optional
	 * manual-area box. One GridBagConstraints object is reused and changed between adds, and
	 * anchor WEST and fill NONE carry over from the first settings.
	 */
	private void layoutFormFields() {
		// Lay out club
		gridConstraints.anchor = GridBagConstraints.WEST;
		this.gridConstraints.fill = GridBagConstraints.NONE;
		gridConstraints.gridheight = 1;
		gridConstraints.gridx = 0;
		gridConstraints.gridy = 0;
		gridConstraints.gridwidth = 1;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		// GridBagLayout.setConstraints stores a copy of the constraints, so changing
		// gridConstraints for the next widget does not move widgets already placed.
		this.gridBagLayout.setConstraints(this.clubLabel,
				gridConstraints);
		this.formPanel.add(this.clubLabel);
		gridConstraints.gridx = 1;
		gridConstraints.gridy = 0;
		gridConstraints.gridwidth = 3;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		this.gridBagLayout.setConstraints(this.clubComboBox,
				gridConstraints);
		this.formPanel.add(this.clubComboBox);
		gridConstraints.gridx = 4;
		gridConstraints.gridy = 0;
		gridConstraints.gridwidth = 1;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		this.gridBagLayout.setConstraints(this.searchClubButton,
				gridConstraints);
		this.formPanel.add(this.searchClubButton);
		gridConstraints.gridx = 5;
		gridConstraints.gridy = 0;
		gridConstraints.gridwidth = 1;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		this.gridBagLayout.setConstraints(this.editClubButton,
				gridConstraints);
		this.formPanel.add(this.editClubButton);
		gridConstraints.gridx = 6;
		gridConstraints.gridy = 0;
		gridConstraints.gridwidth = 1;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		this.gridBagLayout.setConstraints(this.addClubButton,
				gridConstraints);
		this.formPanel.add(this.addClubButton);

		// Lay out competitor
		gridConstraints.gridx = 0;
		gridConstraints.gridy = 1;
		gridConstraints.gridwidth = 1;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		this.gridBagLayout.setConstraints(this.namesLabel,
				gridConstraints);
		this.formPanel.add(this.namesLabel);
		gridConstraints.gridx = 1;
		gridConstraints.gridy = 1;
		gridConstraints.gridwidth = 3;
		gridConstraints.gridheight = 1;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		this.gridBagLayout.setConstraints(this.competitorComboBox,
				gridConstraints);
		this.formPanel.add(this.competitorComboBox);
		gridConstraints.gridx = 4;
		gridConstraints.gridy = 1;
		gridConstraints.gridwidth = 1;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		this.gridBagLayout.setConstraints(this.searchNameButton,
				gridConstraints);
		this.formPanel.add(this.searchNameButton);
		gridConstraints.gridx = 5;
		gridConstraints.gridy = 1;
		gridConstraints.gridwidth = 1;
		gridConstraints.gridheight = 1;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		this.gridBagLayout.setConstraints(this.editCompetitorButton,
				gridConstraints);
		this.formPanel.add(this.editCompetitorButton);
		gridConstraints.gridx = 6;
		gridConstraints.gridy = 1;
		gridConstraints.gridwidth = 1;
		gridConstraints.gridheight = 1;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		this.gridBagLayout.setConstraints(this.addCompetitorButton,
				gridConstraints);
		this.formPanel.add(this.addCompetitorButton);

		// Lay out categories
		gridConstraints.gridx = 0;
		gridConstraints.gridy = 2;
		gridConstraints.gridwidth = 1;
		gridConstraints.gridheight = 1;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		this.gridBagLayout.setConstraints(this.categoriesLabel,
				gridConstraints);
		this.formPanel.add(this.categoriesLabel);

		// The list sits in a scroll pane that spans four columns and five rows, so the waitlist
		// box below it starts at row 7.
		JScrollPane spcat = new JScrollPane(this.categoryList);
		gridConstraints.gridx = 1;
		gridConstraints.gridy = 2;
		gridConstraints.gridwidth = 4;
		gridConstraints.gridheight = 5;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		this.gridBagLayout.setConstraints(spcat,
				gridConstraints);
		this.formPanel.add(spcat);
		
		// Lay out waitlist option
		gridConstraints.gridx = 1;
		gridConstraints.gridy = 7;
		gridConstraints.gridwidth = 1;
		gridConstraints.gridheight = 1;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		this.gridBagLayout.setConstraints(this.waitlistCheckBox,
				gridConstraints);
		this.formPanel.add(this.waitlistCheckBox);
		
		// Only when this check is true at construction does the manual-selection box appear; it
		// cannot appear later without rebuilding the panel.
		if (AccessAreaDb.hasEventAreas()) {
		  gridConstraints.gridx = 1;
		  gridConstraints.gridy = 9;
		  gridConstraints.gridwidth = 1;
		  gridConstraints.gridheight = 1;
		  gridConstraints.insets = new Insets(1, 1, 1, 1);
		  this.gridBagLayout.setConstraints(this.manualSelectionCheckBox,
				gridConstraints);
		  this.formPanel.add(this.manualSelectionCheckBox);
		}
	}
		
	/**
	 * Creates the three competitor vectors and hooks the competitor combo so that each real
	 * selection narrows the category list.
	 */
	private void initCompetitorData() {
		this.competitorDisplayNames = new Vector<String>();
		this.competitorIds = new Vector<String>();
		this.competitorBirthdays = new Vector<String>();
		this.competitorComboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// removeAllItems fires this listener with index -1, so the guard skips category
				// filtering while the combo is being emptied.
				if (IndividualRegistrationPanel.this.competitorComboBox.getSelectedIndex() > -1) {
					loadCategoriesForCompetitor();			
				}
			}					
		});
	}

	/**
	 * Must be called only after the vectors are filled, because adding the first item selects it
	 * and fires the listener, which reads competitorBirthdays at that index.
	 */
	private void fillCompetitorCombo() {
		for (int i = 0; i < this.competitorDisplayNames.size(); i++) {
			competitorComboBox.addItem(this.competitorDisplayNames.get(i));
		}	
	}
	/**
	 * Builds the unfiltered list of all non-team categories of the current event, used until a
	 * competitor is chosen. On a query error the list keeps any rows read so far and an error
	 * dialog is shown.
	 */
	private void loadCategories() {
		this.categoryDisplays = new Vector<String>();
		this.categoryIds = new Vector<String>();
		try {
            Statement stmt = DatabaseManager.getConnection().createStatement(
                    ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            // Rows where the team column is null are treated as individual categories, as are rows
            // with any value other than 't'.
            String selstr = "SELECT k.katbez, v.alterVon, v.alternichtmehr, k.knr, k.geschlecht "
					+ "FROM kategorie k, veranstaltungkat v "
					+ "WHERE k.knr=v.knr and v.vernr='" + EventData.getInstance().getNumber() + "' "
					+ "AND (k.team != 't' OR k.team is null) " + "ORDER BY k.katbez";
            
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();

			rs.beforeFirst();
			while (rs.next()) {
				this.categoryIds.add(rs.getString(4));
				// Display text is column 1, then column 2, then column 3 minus one, then column 5;
				// for example a row with values 10 and 14 in columns 2 and 3 and "m" in column 5
				// shows as "X (10 - 13,m)".
				this.categoryDisplays.add(rs.getString(1) + " ("
						+ rs.getString(2) + " - " + (rs.getInt(3) - 1) + ","
						 + rs.getString(5) + ")");
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
			new MessageDialog(Translator.translate("error.get.cats"));
		}
		this.categoryList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		this.categoryList.setListData(this.categoryDisplays);
		this.categoryList.setVisibleRowCount(20);
	}
	
	/**
	 * Rebuilds the category list for the selected competitor, keeping only categories whose gender
	 * and age rules fit. If the birth date is unusable, no query runs and the list ends up empty
	 * because both vectors were cleared first.
	 */
	private void loadCategoriesForCompetitor() {
		this.categoryDisplays.clear();
		this.categoryIds.clear();
		String birthDate = this.competitorBirthdays.get(this.competitorComboBox.getSelectedIndex());
		// A birth date is used only when it is ten characters long, matching yyyy-MM-dd, and is
		// not "0000-00-00"; anything else leaves the list empty.
		if (!birthDate.equals("") && birthDate.length() == "yyyy-MM-dd".length() && !birthDate.equals("0000-00-00")) {
			String queryadd = "";
			String geschl = AthleteDao.findByNnr(Integer.parseInt(this.competitorIds.get(this.competitorComboBox.getSelectedIndex()))).getGender();
			// Only "m" and "f" add a gender filter, and either also keeps categories with a null
			// or blank gender; any other athlete gender keeps every category.
			if (geschl.equals("m")) {
				queryadd += " AND (k.geschlecht='m' OR k.geschlecht is null OR k.geschlecht = '') ";
			}
			if (geschl.equals("f")) {
				queryadd += " AND (k.geschlecht='f' OR k.geschlecht is null OR k.geschlecht = '') ";
			}
			// A single CategoryInfo and a single CompetitionSettings are reused for every row,
			// with their fields overwritten on each pass of the loop.
			CategoryInfo cat=new CategoryInfo();
			CompetitionSettings catev=new CompetitionSettings();
			try {
				Statement stmt = DatabaseManager.getConnection().createStatement(
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_READ_ONLY);
				String selstr = " SELECT k.katbez, v.alterVon, v.alternichtmehr, k.knr, k.geschlecht, v.othercutoffday "+
					" FROM kategorie k, veranstaltungkat v " +
					" WHERE k.knr=v.knr and v.vernr='" + EventData.getInstance()
						.getNumber() + "' "
						+ "AND (k.team != 't' OR k.team is null) " + queryadd
						+ " ORDER BY k.katbez";
		
				stmt.executeQuery(selstr);
				ResultSet rs = stmt.getResultSet();

				rs.beforeFirst();
				while (rs.next()) {
					cat.setCategoryName(rs.getString(1));
					cat.setAgeFrom(rs.getInt(2));
					cat.setAgeTo(rs.getInt(3));
					catev.setAgeFrom(rs.getInt(2));
					catev.setAgeTo(rs.getInt(3));
					// The cutoff is reloaded from column 6 on every row, so blanking it in the
					// fallback below does not affect the next category.
					catev.setCutoffDate(rs.getString(6));
					
					boolean iscatok = false;
					if (BirthDateValidator.checkEligibility(cat, catev, "", false, competitorBirthdays.get(this.competitorComboBox.getSelectedIndex()))) {
						iscatok = true;
						this.categoryIds.add(rs.getString(4));
						this.categoryDisplays.add(rs.getString(1) + " ("
								+ rs.getString(2) + " - " + (rs.getInt(3) - 1) + ","
								+ rs.getString(5) + ")");
					}
					// When the event uses both cutoff dates, a category that fails with its own
					// cutoff date is tried again with a blank cutoff; because of the iscatok
					// check, a category that passes the first try is never added twice.
					if (!iscatok && EventData.getInstance().getUseBothCutoffDates()>0) {
						catev.setCutoffDate("");
						if (BirthDateValidator.checkEligibility(cat, catev, "", false, competitorBirthdays.get(this.competitorComboBox.getSelectedIndex()))) {
							this.categoryIds.add(rs.getString(4));
							this.categoryDisplays.add(rs.getString(1) + " ("
									+ rs.getString(2) + " - " + (rs.getInt(3) - 1) + ","
									+ rs.getString(5) + ")");
						}						

					}
				}
				rs.close();
				stmt.close();
			} catch (Exception e) {
				e.printStackTrace();
				new MessageDialog(Translator.translate("error.get.cats"));
			}			
		}
		// Runs even when the birth date was rejected, so the widget always shows the current
		// contents of the vectors.
		this.categoryList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		this.categoryList.setListData(this.categoryDisplays);
		this.categoryList.setVisibleRowCount(20);
	}
	
	/**
	 * Fills the club combo with a leading blank entry followed by column 2 of each row from
	 * ClubQueries.buildClubNamesQuery.
	 */
	private void loadClubs() {
		this.clubComboBox.addItem("");
		try {
            Statement stmt = DatabaseManager.getConnection().createStatement(
                    ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            String selstr = ClubQueries.buildClubNamesQuery();
            
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();

			rs.beforeFirst();
			while (rs.next()) {
				this.clubComboBox.addItem(rs.getString(2));
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
			new MessageDialog(Translator.translate("error.get.cats"));
		}
		// The listener is attached only after filling, so the automatic selection of the first
		// added item does not call loadCompetitors before the competitor vectors exist.
		this.clubComboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				loadCompetitors();
			}					
		});
	}

	/**
	 * Rebuilds the club list while keeping the current selection; the club listener stays
	 * attached, so clearing and refilling reloads competitors on the way.
	 */
	public void reloadClubs() {
		Object selclub = this.clubComboBox.getSelectedItem();
		this.clubComboBox.removeAllItems();
		this.clubComboBox.addItem("");
		try {
            Statement stmt = DatabaseManager.getConnection().createStatement(
                    ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            String selstr = ClubQueries.buildClubNamesQuery();
            
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();

			rs.beforeFirst();
			while (rs.next()) {
				this.clubComboBox.addItem(rs.getString(2));
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
			new MessageDialog(Translator.translate("error.get.cats"));
		}
		// Restores the selection that was saved before the rebuild; a club name no longer returned
		// by the query is not added back here.
		this.clubComboBox.setSelectedItem(selclub);
	}

	/**
	 * Empties all three competitor vectors and the combo, then refills them with the members of
	 * the selected club, sorted by name. With the blank entry or nothing selected, the competitor
	 * list stays empty.
	 */
	private void loadCompetitors() {
		this.competitorDisplayNames.clear();
		this.competitorIds.clear();
		this.competitorBirthdays.clear();
		this.competitorComboBox.removeAllItems();
		
		if (this.clubComboBox.getSelectedIndex() > 0) {
			try {
				Club club = org.belrerio.set.db.category.ClubQueries.findClubByName(this.clubComboBox.getSelectedItem().toString());				            	
				Statement stmt = DatabaseManager.getConnection().createStatement(
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_READ_ONLY);
				// The club is looked up by its display name to get its id; each row adds to the
				// vectors in the same order, for example "Name (2010-05-01,f)" with birth date
				// "2010-05-01".
				String selstr = "SELECT nnr, name, geburt, geschlecht FROM names WHERE vereinnr='" + club.getClubId() + "' "
						+ "ORDER BY name ";
				stmt.executeQuery(selstr);
				ResultSet rs = stmt.getResultSet();
				rs.beforeFirst();
				while (rs.next()) {
					this.competitorIds.add(rs.getString(1));
					this.competitorDisplayNames.add(rs.getString(2) + " ("
							+ rs.getString(3) + "," + rs.getString(4)
							+ ")");
					this.competitorBirthdays.add(rs.getString(3));
				}
				rs.close();
				stmt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		// Filling the combo after all vectors are complete keeps the category listener's index
		// lookups within range.
		this.fillCompetitorCombo();
		this.competitorComboBox.repaint();
	}
	
	/**
	 * Handles every button and menu command; each source is tested in its own if, so at most one
	 * block normally matches. Menu commands are matched by their translated command text, so these
	 * checks depend on the current language strings.
	 */
	@Override
	public void actionPerformed(ActionEvent ae) {

		boolean vorhanden = false;
		boolean control = false;

		String cmd = ae.getActionCommand();
		Object source = ae.getSource();
	
		// Reset rebuilds the clubs, clears the competitor choice, selects the blank club (which
		// through the listener empties the competitor list) and clears any category selection.
		if (source.equals(this.resetButton)) {
			this.reloadClubs();
			this.competitorComboBox.setSelectedIndex(-1);
			this.clubComboBox.setSelectedIndex(0);
			this.categoryList.clearSelection();
		}
		
		if (source.equals(this.addClubButton)) {
			ClubDataFrame manageclub = new ClubDataFrame("");
			manageclub.setDataListener(this);
			
		}
		// Opens an empty competitor form; when a real club is selected, its id is passed to the
		// form through showMessage so the new competitor can belong to that club.
		if (source.equals(this.addCompetitorButton)) {
			CompetitorFrame managename = new CompetitorFrame("");
			managename.setDataHelper(this);
			
			if (this.clubComboBox.getSelectedIndex() > 0) {
				try {
					Club selclub = ClubQueries.findClubByName(this.clubComboBox.getSelectedItem()+"");
					managename.showMessage(selclub.getClubId()+"");
				} catch (Exception e) {
					
				}
			}
			
		}
		if (source.equals(this.editClubButton)) {
			// An index below 1 covers both the blank entry and no selection.
			if (this.clubComboBox.getSelectedIndex() < 1) {
				new MessageDialog(
						Translator.translate("error.select.club"));
			} else {
				ClubDataFrame manageclub = new ClubDataFrame(
						ClubQueries.findClubByName(
								this.clubComboBox.getSelectedItem().toString()).getClubId() + "");
				manageclub.setDataListener(this);
			}
		
		}
		if (source.equals(this.editCompetitorButton)) {
			// The selected index also indexes competitorIds, so the edit form opens for that
			// competitor's database id.
			if (this.competitorComboBox.getSelectedIndex() == -1) {
				new MessageDialog(Translator.translate("manualdrawadd.error.two.com"));
			} else {
				CompetitorFrame manageclub = new CompetitorFrame(this.competitorIds.get(this.competitorComboBox.getSelectedIndex()));
				manageclub.setDataHelper(this);
			
			}
		}
		// Save also runs for a command whose text equals the translated general.save label. A
		// competitor and at least one category must be chosen before anything is written.
		if (source.equals(this.saveButton) || cmd.equals(Translator.translate("general.save"))) {
			boolean abbruch = false;
			if (this.competitorComboBox.getSelectedIndex()==-1) {
				new MessageDialog(Translator.translate("error.input.incomplete"));
			} else {

				if (this.categoryList.getSelectedIndices().length == 0) {
					new MessageDialog(Translator
							.translate("error.cat.noset"));
				} else if (!vorhanden && !abbruch) {
					// Anmeldung durchfuehren
					// Kategorien herausfinden
					int[] cats = this.categoryList.getSelectedIndices();

					// Categories are handled in list order, and once abbruch is set every later
					// category is skipped. For example, with three selected categories where the
					// second fails the gender check, the first stays registered and the second and
					// third are not.
					for (int i1 = 0; i1 < cats.length; i1++) {
						if (!abbruch) {
							boolean schonda = false;
							boolean checkSex = false;
							boolean checkNnr = false;
							boolean ageok = false;	
							
							// The athlete, category and settings are reloaded from the database
							// for each category, so the checks use stored data rather than the
							// combo text. An athlete whose registration number is not above zero
							// stops the run with a general error.
							Athlete ath = AthleteDao.findByNnr(Integer.parseInt(this.competitorIds.get(this.competitorComboBox.getSelectedIndex())));
							CategoryInfo cat = CategoryDao3.findByNumberAndEvent(Integer.parseInt(this.categoryIds
									.get(cats[i1])), EventData.getInstance().getNumber());
							CompetitionSettings catev = CategoryDao2.loadCategory(Integer.parseInt(this.categoryIds
									.get(cats[i1])));
							// check if the nnr is set!
							if (ath.getRegistrationNumber() > 0) {
								checkNnr = true;
							} else {
								checkNnr = false;
								abbruch = true;
								new MessageDialog(Translator.translate("error.registration.general.error"));
							}
							
							// check Sex
							if (ath.getGender().equals("")) {
								checkSex = true;
							} else {
								// An athlete with a blank gender passes any category; otherwise
								// the athlete's gender must equal the category's, or the
								// category's gender must be blank.
								if (ath.getGender().equals(cat.getGender()) || cat.getGender().equals("")) {
									checkSex = true;
								}
							}
							// Wichtig!! falsches Geschlecht!! Nicht anmelden!
							if (!checkSex) {
								new MessageDialog(Translator.translate("error.registration.same.sex.cat"));
								abbruch = true;
							}
							
							// check Age
							ageok = BirthDateValidator.checkEligibility(cat, catev, ath.getName(), false, ath.getBirthDate());
							if (!ageok && EventData.getInstance().getUseBothCutoffDates()>0) {
								catev.setCutoffDate("");
								ageok = BirthDateValidator.checkEligibility(cat, catev, ath.getName(), false, ath.getBirthDate());
							}
							
							// recheck and print all mistakes only if abbruch is true;
							if (!ageok) {
								// The check runs once more with the reporting flag set to true
								// only after it has already failed, so the athlete sees the age
								// problems while abbruch stops the save.
								abbruch = true;
								ageok = BirthDateValidator.checkEligibility(cat, catev, ath.getName(), true, ath.getBirthDate());								
							}
							
							// check forceExtraId
							
							if ("true".equals(AppSettings.getWkfIdForceEntry()) && !InputValidator.checkWkfidNotEmpty(ath.getWkfId())) {
								// When the setting equals "true", an athlete without a valid WKF
								// id stops the save for this and all later categories.
								abbruch = true;
								new MessageDialog(ath.getName()+": "+LabelTranslator.translate("wkf.id.entry.force.error"));																
							}
							// All four conditions must hold; abbruch also carries over failures
							// from any earlier step in this pass.
							if (ageok && checkSex && checkNnr && !abbruch) {
								
								// An unchecked waitlist box writes a direct registration; a
								// checked one writes a waitlist entry instead.
								if (!waitlistCheckBox.isSelected()) {
									// Not waitlist
									try {
										// An existing registration in this category, or an error
										// while checking for one, stops the run before any insert
										// happens.
										if (RegistrationQueries.isRegistered(ath, cat)) {
											new MessageDialog(Translator.translate("error.registration.already") + " " + cat.getCategoryName() + "!");
											schonda = true;
											abbruch = true;
										}
									} catch (Exception e) {
										e.printStackTrace();
										abbruch = true;
										new MessageDialog(Translator.translate("error.registration.general.error"));
									}
									// The insert is logged only after it succeeds; a failed insert
									// stops the remaining categories.
									if (!schonda && !abbruch) {
										try {
											RegistrationQueries.insertIndividualEntry(cat, ath);
											MainFrame.getInstance().getLogger().info("New Individual Registration: "+ath.getName()+" Category:"+cat.getCategoryName()+" Event:"+
													EventData.getInstance().getDesignation());
										} catch (Exception e) {
											e.printStackTrace();
											abbruch = true;
											new MessageDialog(Translator.translate("error.registration.general.error"));
										}
									}
								} else {
									// waitlist Model
									try {
										// For the waitlist, the athlete counts as already present
										// if found on the waitlist or among the registrations of
										// this category.
										if (WaitlistQueries.isEntered(ath, cat) || RegistrationQueries.isRegistered(ath, cat)) {
											new MessageDialog(Translator.translate("error.registration.already") + " " + cat.getCategoryName() + "!");
											schonda = true;
											abbruch = true;
										} 
									} catch (Exception e) {
										e.printStackTrace();
										abbruch = true;
										new MessageDialog(Translator.translate("error.registration.general.error"));
									}
									
									if (!schonda && !abbruch) {
										try {
											WaitlistQueries.addEntry(cat, ath);
											MainFrame.getInstance().getLogger().info("New Individual Registration Waitinglist: "+ath.getName()+" Category:"+cat.getCategoryName()+" Event:"+
													EventData.getInstance().getDesignation());
										} catch (Exception e) {
											e.printStackTrace();
											abbruch = true;
											new MessageDialog(Translator.translate("error.registration.general.error"));
										}
									}
								}

							}
						}
					}

					// Reached with abbruch false only when every selected category was saved, so
					// area selection and clearing the list happen only after full success.
					if (!abbruch) {
							if (manualSelectionCheckBox.isSelected()) {
								ArrayList<String> types = new ArrayList<String>();
								ArrayList<String> ids = new ArrayList<String>();
							
								String type = Translator.translate("general.athlete");
								types.add(type);
								// Only the competitor id is passed to the dialog, as a single
								// athlete entry with a blank selected-area string.
								ids.add(this.competitorIds.get(this.competitorComboBox.getSelectedIndex()) + "");
							
								String selareas = "";
								AreaAccessDialog.selectAreas(ids, types, selareas, false, "");
							}
					 	
					// The selection is cleared only on success, so after a failure the user's
					// choice stays in place for correction.
					this.categoryList.clearSelection();
					}
				}
			 // Runs after every save attempt that had a competitor selected, whether it succeeded
			 // or not.
			 ResourceManager2.getInstance().closeAll();
			}
		}
		if (source.equals(this.searchClubButton)) {
			// The club search is opened with this panel as callback target; a choice made there
			// comes back through showMessage.
			new ReportLauncher(this.parentName, Translator
					.translate("maindata.name.club.search.table"), this, null, 1);
		}
		if (source.equals(this.searchNameButton)) {
			// With a real club selected, the name search is limited to that club's trimmed name
			// and uses a different last argument; otherwise it is opened like the club search.
			if (this.clubComboBox.getSelectedIndex() > 0) {
				new ReportLauncher(
						this.parentName,
						Translator
								.translate("registration.regind.searchname"),
						this, this.clubComboBox.getSelectedItem().toString()
								.trim(), 2);
			} else {
				new ReportLauncher(this.parentName, Translator
						.translate("registration.regind.searchname"), this,
						null, 1);
			}
		}
		// These two commands come in through their translated command text rather than a button
		// source and open report windows.
		if (cmd.equals(Translator.translate("report.count.competitors"))) {
			new ReportLauncher(this.parentName, Translator
					.translate("report.club.registrations"));
		}
		if (cmd
				.equals(Translator.translate("report.count.competitors.cat"))) {
			new CategoryReportFrame(this.parentName);
		}
	}

	@Override
	public void showError(String data) {
		
	}

	/**
	 * Selects the first competitor whose display text starts with the given text; because display
	 * text begins with the name, a name or prefix is enough, and with duplicate names the first in
	 * sort order wins. Selecting a competitor refreshes the category list through the combo
	 * listener.
	 */
	@Override
	public void setName(String data) {
		try {
			for (int i = 0; i < this.competitorDisplayNames.size(); i++) {
				if (this.competitorDisplayNames.get(i).startsWith(data)) {
					this.competitorComboBox.setSelectedIndex(i);
					break;
				}
			}
		} catch (Exception e) {
		 // empty 			
		}
	}

	/**
	 * Makes the given club name the selected club, appending it to the combo if it is not already
	 * there; the selection fires the club listener and loads that club's competitors.
	 */
	@Override
	public void showMessage(String data) {
		boolean foundclub = false;
		
		try {
			for (int i=0;i<this.clubComboBox.getItemCount();i++) {
				if (this.clubComboBox.getItemAt(i).equals(data)) {
					foundclub = true;
					break;
				}
			}
		} catch (Exception e) {
			// empty
		}
		
		if (!foundclub) {
			this.clubComboBox.addItem(data);
		}
		this.clubComboBox.setSelectedItem(data);
	}

	@Override
	public void showTitle(String data) {
		
	}

	/**
	 * Any item change reported to this listener reloads the competitors of the currently selected
	 * club.
	 */
	@Override
	public void itemStateChanged(ItemEvent arg0) {
		this.loadCompetitors();
	}


	/**
	 * Only reloads the club list, keeping the current club selection.
	 */
	@Override
	public void createScreenshot() {
		this.reloadClubs();
	}

	@Override
	public void setStatus(String status) {
		
	}

	@Override
	public CategoryInfo getPanel() {
		return null;
	}

	@Override
	public void setLabels(String labelOne, String labelTwo) {
		
	}

	/**
	 * Called when a child form closes, so competitors added or edited there appear in the combo.
	 */
	@Override
	public void hideDialog() {
		// reload actual Data
		this.loadCompetitors();
	}
}
