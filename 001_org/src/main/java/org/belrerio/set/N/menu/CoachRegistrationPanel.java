/*
 * Builds a Swing form that registers a club's coaches for the current event, either as nominations
 * or onto a waitlist, and optionally per category. The constructor fills an autocompleting club
 * combo box from the database and then attaches a listener, so picking a club refills the coach
 * list from the coach table. actionPerformed checks the event source against each button in turn.
 * On save it walks every selected coach, and every checked category when the category table has
 * items; it checks existing entries and club limits, asks for confirmation when a limit is
 * reached, then inserts rows. The SetView callbacks let other frames push back a club name, select
 * a coach, or trigger reloads.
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
import java.sql.PreparedStatement;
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
import org.belrerio.set.category.CoachManagerFrame;
import org.belrerio.set.clubreport.ReportLauncher;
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
import org.belrerio.set.utils.Dialogs;

/**
 * Listens to its own buttons and to item events, and passes itself to the club and coach frames
 * and to ReportLauncher so they can call back through the SetView methods.
 */
public class CoachRegistrationPanel extends JPanel implements ActionListener,
		ItemListener, SetView {
	private static final long serialVersionUID = -7097452072725085117L;
	JLabel clubLabel = new JLabel(Translator.translate("registration.regind.club")+"*");
	JLabel registrationsLabel = new JLabel(Translator.translate("registration.regind.registrations"));
	JLabel coachHeadLabel = new JLabel(Translator.translate("registration.regcoach.head"));
	JButton saveButton = new JButton(Translator.translate("registration.regind.aknow"));
	JButton closeButton = new JButton(Translator.translate("system.close2"));
	JButton deleteButton = new JButton(Translator.translate("registration.regind.delete"));
	JButton clubSearchButton = new JButton();
	JButton addClubButton = new JButton();
	JButton addCoachButton = new JButton();
	JButton editCoachButton = new JButton();
	JButton editClubButton = new JButton();
	/**
	 * When checked, save writes waitlist rows through WaitlistQueries instead of nominations
	 * through CoachDao.
	 */
	JCheckBox waitlistCheckBox = new JCheckBox(Translator.translate("waitlist.entry.save.text"));
	JLabel coachesLabel = new JLabel(Translator.translate("statitistic.coaches")+"*");
	JPanel headerPanel = new JPanel();
	JPanel formPanel = new JPanel();
	JPanel buttonPanel = new JPanel();
	JPanel spacerPanel = new JPanel();
	JPanel filterPanel = new JPanel();
	JPanel searchPanel = new JPanel();
	JPanel listPanel = new JPanel();
	JPanel statusPanel = new JPanel();
	JLabel spacerLabelOne = new JLabel(" ");
	JLabel spacerLabelTwo = new JLabel(" ");
	JLabel spacerLabelThree = new JLabel(" ");
	/**
	 * Index 0 always holds the empty entry added by loadClubs and reloadClubs, so the checks
	 * getSelectedIndex() > 0 and < 1 below mean "a real club is chosen" and "no club chosen".
	 */
	JComboBox clubComboBox = new JComboBox(new ClubComboModel());	
	String clubName;
	/**
	 * Designation and start date of the current event, read once at construction and passed to
	 * every ReportLauncher.
	 */
	String eventKey;
	ResultSet resultSet;
	boolean unusedFlag;
	GridBagLayout formLayout;
	GridBagConstraints gridConstraints;
	/**
	 * Parallel to coachIds: element i is the display text of the coach whose id is coachIds
	 * element i, and coachList shows this vector, so list indices index both vectors.
	 */
	private Vector<String> coachLabels;
	private Vector<String> coachIds;
	private JList coachList = new JList();
	private JButton searchCoachButton = new JButton();
	/**
	 * Created in layoutForm. If it has items, save registers coaches per checked category and
	 * checks category limits; otherwise it uses the event-wide coach limit.
	 */
	private SelectionTablePanel categoryPanel;
	/**
	 * Added to the form only when AccessAreaDb.hasEventAreas() is true; if checked, a save without
	 * errors opens area selection for the saved coaches.
	 */
	JCheckBox accreditationCheckBox = new JCheckBox(Translator.translate("accessareas.selectmanually"));
	
	/**
	 * Order matters: initCoachList must create coachLabels and coachIds before any loadCoaches
	 * call, and layoutForm must run before actionPerformed, because it creates categoryPanel.
	 */
	public CoachRegistrationPanel() {
		BorderLayout bord = new BorderLayout();
		setLayout(bord);
		eventKey = EventData.getInstance().getDesignationAndStartDate();
		Font font = new Font("Dialog", Font.BOLD, 20);
		coachHeadLabel.setFont(font);
		headerPanel.add(coachHeadLabel);
		formLayout = new GridBagLayout();
		gridConstraints = new GridBagConstraints();
		formPanel.setLayout(formLayout);
		clubSearchButton.addActionListener((ActionListener) this);
		AutoCompleteDecorator.decorate(clubComboBox);
		clubSearchButton.setIcon(new ImageIcon("images/zoom.gif"));		
		searchCoachButton.addActionListener((ActionListener) this);
		searchCoachButton.setIcon(new ImageIcon("images/zoom.gif"));
		loadClubs();
		initCoachList();
		layoutForm();
		JPanel pancenter = new JPanel();
		pancenter.setLayout(new GridLayout(1, 1));
		pancenter.setBorder(new TitledBorder(null, Translator.translate("registration.regcoach.head"),
				TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, new Font("Dialog",
						java.awt.Font.BOLD, 10)));
		pancenter.add(new JScrollPane(formPanel));
		add(pancenter, BorderLayout.CENTER);
		saveButton.addActionListener((ActionListener) this);				
		saveButton.setIcon(new ImageIcon("images/save.gif"));
		closeButton.addActionListener((ActionListener) this);
		closeButton.setIcon(new ImageIcon("images/delete.png"));
		deleteButton.addActionListener((ActionListener) this);
		deleteButton.setIcon(new ImageIcon("images/Re1.gif"));
		addClubButton.addActionListener((ActionListener) this);
		addClubButton.setIcon(new ImageIcon("images/add.png"));
		addCoachButton.addActionListener((ActionListener) this);
		addCoachButton.setIcon(new ImageIcon("images/add.png"));
		editClubButton.addActionListener((ActionListener) this);
		editClubButton.setIcon(new ImageIcon("images/Write1b.gif"));
		editCoachButton.addActionListener((ActionListener) this);
		editCoachButton.setIcon(new ImageIcon("images/Write1b.gif"));
		editCoachButton.setToolTipText(Translator.translate("main.menu.edit"));
		editClubButton.setToolTipText(Translator.translate("main.menu.edit"));
		addClubButton.setToolTipText(Translator.translate("registration.add.new.club"));
		addCoachButton.setToolTipText(Translator.translate("registration.add.new.coach"));
		buttonPanel.add(saveButton);
		buttonPanel.add(closeButton);
		buttonPanel.add(deleteButton);
		add(buttonPanel, BorderLayout.SOUTH);
		ResourceManager2.getInstance().closeAll();
	}

	/**
	 * Layout form.
	 */
	private void layoutForm() {
		// One shared GridBagConstraints is changed between components, so each field set for one
		// component carries over to the next unless it is set again. Row 0 holds the club label,
		// the combo box over columns 1 to 3, and the search, edit and add buttons in columns 4, 5
		// and 6.
		gridConstraints.anchor = GridBagConstraints.WEST;
		gridConstraints.fill = GridBagConstraints.NONE;
		gridConstraints.gridheight = 1;
		gridConstraints.gridx = 0;
		gridConstraints.gridy = 0;
		gridConstraints.gridwidth = 1;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		formLayout.setConstraints(clubLabel, gridConstraints);
		formPanel.add(clubLabel);
		gridConstraints.gridx = 1;
		gridConstraints.gridy = 0;
		gridConstraints.gridwidth = 3;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		formLayout.setConstraints(clubComboBox, gridConstraints);
		formPanel.add(clubComboBox);
		gridConstraints.gridx = 4;
		gridConstraints.gridy = 0;
		gridConstraints.gridwidth = 1;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		formLayout.setConstraints(clubSearchButton, gridConstraints);
		formPanel.add(clubSearchButton);		
		gridConstraints.gridx = 5;
		gridConstraints.gridy = 0;
		gridConstraints.gridwidth = 1;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		formLayout.setConstraints(editClubButton, gridConstraints);
		formPanel.add(editClubButton);
		gridConstraints.gridx = 6;
		gridConstraints.gridy = 0;
		gridConstraints.gridwidth = 1;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		formLayout.setConstraints(addClubButton, gridConstraints);
		formPanel.add(addClubButton);
		gridConstraints.gridx = 0;
		gridConstraints.gridy = 1;
		gridConstraints.gridwidth = 1;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		formLayout.setConstraints(coachesLabel, gridConstraints);
		formPanel.add(coachesLabel);
		// The coach list spans columns 1 to 3 and ten rows (1 to 10). Its coach buttons sit in row
		// 1 beside its top, and gridheight is put back to 1 for them so they do not inherit the
		// 10.
		JScrollPane sp = new JScrollPane(coachList);
		gridConstraints.gridx = 1;
		gridConstraints.gridy = 1;
		gridConstraints.gridwidth = 3;
		gridConstraints.gridheight=10;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		formLayout.setConstraints(sp, gridConstraints);
		formPanel.add(sp);		
		gridConstraints.gridx = 4;
		gridConstraints.gridy = 1;
		gridConstraints.gridwidth = 1;
		gridConstraints.gridheight=1;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		formLayout.setConstraints(searchCoachButton, gridConstraints);
		formPanel.add(searchCoachButton);		
		gridConstraints.gridx = 5;
		gridConstraints.gridy = 1;
		gridConstraints.gridwidth = 1;
		gridConstraints.gridheight=1;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		formLayout.setConstraints(editCoachButton, gridConstraints);
		formPanel.add(editCoachButton);
		gridConstraints.gridx = 6;
		gridConstraints.gridy = 1;
		gridConstraints.gridwidth = 1;
		gridConstraints.gridheight=1;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		formLayout.setConstraints(addCoachButton, gridConstraints);
		formPanel.add(addCoachButton);
		// Row 11 stays empty, and the waitlist box goes in row 12 below the ten list rows.
		gridConstraints.gridx = 1;
		gridConstraints.gridy = 12;
		gridConstraints.gridwidth = 1;
		gridConstraints.gridheight=1;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		formLayout.setConstraints(waitlistCheckBox, gridConstraints);
		formPanel.add(waitlistCheckBox);
		// With categories: label in row 13, table over six columns and rows 13 to 17, and the
		// accreditation box in row 19. Without categories, the accreditation box moves up to row
		// 13.
		categoryPanel = new SelectionTablePanel(2);
        if (categoryPanel.hasItems()){
			JLabel lcategory = new JLabel(Translator.translate("main.menu.cats")+"*");
			gridConstraints.gridx = 0;
			gridConstraints.gridy = 13;
			gridConstraints.gridwidth = 1;
			gridConstraints.insets = new Insets(1, 1, 1, 1);
			formLayout.setConstraints(lcategory, gridConstraints);
			formPanel.add(lcategory);
			gridConstraints.gridx = 1;
			gridConstraints.gridy = 13;
			gridConstraints.gridwidth = 6;
			gridConstraints.gridheight = 5;
			gridConstraints.insets = new Insets(1, 1, 1, 1);
			formLayout.setConstraints(categoryPanel, gridConstraints);
			formPanel.add(categoryPanel);
			if (AccessAreaDb.hasEventAreas()){
				gridConstraints.gridx = 1;
				gridConstraints.gridy = 19;
				gridConstraints.gridwidth = 1;
				gridConstraints.gridheight = 1;
				gridConstraints.insets = new Insets(1, 1, 1, 1);
				formLayout.setConstraints(accreditationCheckBox, gridConstraints);
				formPanel.add(accreditationCheckBox);
			} 
		} else { 
			if (AccessAreaDb.hasEventAreas()){
				gridConstraints.gridx = 1;
				gridConstraints.gridy = 13;
				gridConstraints.gridwidth = 1;
				gridConstraints.gridheight = 1;
				gridConstraints.insets = new Insets(1, 1, 1, 1);
				formLayout.setConstraints(accreditationCheckBox, gridConstraints);
				formPanel.add(accreditationCheckBox);
			}
		}
	}

	/**
	 * Multiple interval selection lets one save register several coaches at once. The list is
	 * bound to the same coachLabels vector that loadCoaches fills.
	 */
	private void initCoachList() {
		coachLabels = new Vector<String>();
		coachIds = new Vector<String>();
		coachList
				.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		coachList.setListData(coachLabels);
		coachList.setVisibleRowCount(10);
	}

	/**
	 * Adds the empty entry first, then column 2 of each row from the club-names query. If anything
	 * fails, the stack trace is printed and a message is shown, and the box keeps the empty entry
	 * plus any names read before the failure.
	 */
	private void loadClubs() {
		clubComboBox.addItem("");
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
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
			new Dialogs.MessageDialog(Translator.translate("error.get.cats"));
		}
		// The listener is attached only after the items are added, so filling the box does not
		// call loadCoaches here. That call would otherwise run before initCoachList has created
		// the vectors.
		clubComboBox.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				loadCoaches();
			}
		});
	}

	/**
	 * Rebuilds the club names with the same query as loadClubs, then selects the previously chosen
	 * item again by value rather than by index, since the position of a name can change after
	 * clubs are added.
	 */
	public void reloadClubs() {
		// Update List with Clubs
		Object selclub = clubComboBox.getSelectedItem();
		clubComboBox.removeAllItems();
		clubComboBox.addItem("");
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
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
			new Dialogs.MessageDialog(Translator.translate("error.get.cats"));
		}
		clubComboBox.setSelectedItem(selclub);
	}

	/**
	 * Both vectors and the list are emptied first, so if no club is chosen or the query fails, the
	 * list is left empty. Each label is columns 2 and 3 joined by a space, then columns 4 and 5 in
	 * parentheses separated by ", ", with rows ordered by the nachname column.
	 */
	private void loadCoaches() {
		coachLabels.clear();
		coachIds.clear();
		coachList.setListData(coachLabels);
		if (clubComboBox.getSelectedIndex() > 0) {
			try {
				Club club = ClubQueries.findClubByName(clubComboBox.getSelectedItem().toString());
				String selstr = "SELECT id, vorname, nachname, geburt, geschlecht "
						+ "FROM coach WHERE vereinnr=?"
						+ " ORDER BY nachname ";
				// A scroll-insensitive result set is requested so that beforeFirst can be called
				// on it. The club id is bound as a string.
				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, "" + club.getClubId());
				stmt.executeQuery();
				ResultSet rs = stmt.getResultSet();
				rs.beforeFirst();
				while (rs.next()) {
					coachIds.add(rs.getString(1));
					coachLabels.add(rs.getString(2) + " " + rs.getString(3) + " (" + rs.getString(4) + ", " + rs.getString(5) + ")");
				}
				rs.close();
				stmt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		coachList.setListData(coachLabels);
	}

	/**
	 * The branches are separate ifs, not else-ifs, and each compares the event source with one
	 * button. Save also runs when the action command equals the translated "general.save" text.
	 */
	@Override
	public void actionPerformed(ActionEvent ae) {
		String cmd = ae.getActionCommand();
		Object source = ae.getSource();
		// Resets the form rather than touching the database: it reloads clubs, clears the coach
		// selection, selects the empty club and unchecks all categories.
		if (source.equals(deleteButton)) {
			reloadClubs();			
			coachList.clearSelection();
			clubComboBox.setSelectedIndex(0);
			categoryPanel.uncheckAll();
		} 
		if (source.equals(addClubButton)) {
			ClubDataFrame manageclub = new ClubDataFrame("");
			manageclub.setDataListener(this);
		} 
		// If a club is chosen, its id is handed to the new coach frame through showMessage.
		if (source.equals(addCoachButton)) {
			CoachManagerFrame managename = new CoachManagerFrame("");
			managename.setDataTarget(this);
			if (clubComboBox.getSelectedIndex()>0){
				try {
					Club selclub = ClubQueries.findClubByName(""+clubComboBox.getSelectedItem());
					managename.showMessage(""+selclub.getClubId());
				} catch (Exception e) {
					
				}				
			}			
		} 
		if (source.equals(editClubButton)) {
			if (clubComboBox.getSelectedIndex()<1){
				new Dialogs.MessageDialog(Translator.translate("error.select.club"));				
			} else {
				ClubDataFrame manageclub = new ClubDataFrame(""+ClubQueries.findClubByName(clubComboBox.getSelectedItem().toString()).getClubId());
				manageclub.setDataListener(this);
			}
		}
		if (source.equals(editCoachButton)) {
			// Editing needs exactly one selected coach. That single list index picks the id from
			// coachIds.
			if (coachList.getSelectedIndices().length!=1){
				new Dialogs.MessageDialog(Translator.translate("manualdrawadd.error.two.com"));				
			} else {
				CoachManagerFrame manageclub = new CoachManagerFrame(coachIds.get(coachList.getSelectedIndex()));
				manageclub.setDataTarget(this);
			}
		}
		// SAVE
		if (source.equals(saveButton) || cmd.equals(Translator.translate("general.save"))) {			
			if (coachList.getSelectedIndices().length == 0) {
				new Dialogs.MessageDialog(Translator.translate("error.input.incomplete"));
			} else {
				// selvalues holds list indices. errors counts rejected entries, errormess gets one
				// line per rejection, and errorlist keeps the indices to reselect afterwards.
				int[] selvalues=coachList.getSelectedIndices();
				String errormess="";
				int errors=0;
				ArrayList<Integer> errorlist = new ArrayList<Integer>();
				// Without categories, a coach who already has a nomination (findNominationId > 0)
				// is rejected and not asked about.
				if (!categoryPanel.hasItems()){
					for (int i=0;i<selvalues.length;i++){
						if (CoachDao.findNominationId(coachIds.elementAt(selvalues[i])) > 0) {
							errors++;
							errormess+=coachLabels.elementAt(selvalues[i])+" "+Translator.translate("registration.already.registered")+"!\n";
							errorlist.add(selvalues[i]);
						} else { 
							
							boolean islimitok=true;
							// A limit of 0 or less means no limit. Example: with limit 3, two
							// nominations and one waitlisted coach for the club give 2 + 1 = 3 >=
							// 3, so the user is asked, and answer 0 lets the entry through anyway.
							// Counts come from the database on each pass, so coaches saved earlier
							// in this loop count toward later ones.
							int maxentries = Integer.parseInt(EventRepository.getCoachesLimit());
							Person official = CoachDao.loadCoachById(Integer.parseInt(coachIds.elementAt(selvalues[i])));
							if (maxentries > 0	&& CoachDao.countNominationsForClub(official.getClubId()) 
									+ WaitlistQueries.countCoachesOfClub(official.getClubId()) >= maxentries){
								islimitok=false;
							}
							if (!islimitok){
								int yesoption = Dialogs.QuestionDialog.confirm(coachLabels.elementAt(selvalues[i]) + 
										" -> "+ Translator.translate("official.registration.category.limit.reached")+".\n" +
												Translator.translate("general.limit") + " / "+
												Translator.translate("main.menu.draw.team")+ ": "+maxentries+"\n"+
												Translator.translate("dialog.question.continue"), this);
								if (yesoption == 0){
									islimitok=true;
								} 
							}
							if (islimitok){
								if (!waitlistCheckBox.isSelected()){
									CoachDao.insertNomination(coachIds.elementAt(selvalues[i]), 0, "");
									MainFrame.getInstance().getLogger().info(
											"New Coach Registration: " + coachLabels.elementAt(selvalues[i])
													+ " Event:" + EventData.getInstance().getDesignation());
								} else {
									// With the waitlist box checked, a coach already on the
									// waitlist is recorded as an error instead of being added
									// twice.
									if (WaitlistQueries.isCoachEntered(coachIds.elementAt(selvalues[i]))){
										errors++;
										errormess+=coachLabels.elementAt(selvalues[i])+" "+Translator.translate("registration.already.registered")+"!\n";
										errorlist.add(selvalues[i]);
										
									} else {
										WaitlistQueries.addCoach(coachIds.elementAt(selvalues[i]));
										MainFrame.getInstance().getLogger().info(
												"New Coach Registration Waitinglist: " + coachLabels.elementAt(selvalues[i])
														+ " Event:" + EventData.getInstance().getDesignation());
									}
								}
							}							
						}
					}
				} else {
					// Every selected coach is tried against every checked category. For example, 2
					// coaches and 3 categories give 6 passes, each with its own checks and insert.
					ArrayList<Integer> catids = categoryPanel.getCheckedIds();
					ArrayList<String> catnames = categoryPanel.getCheckedNames();
					if (catids.size()!=0){
						for (int i=0;i<selvalues.length;i++){
							for (int j=0;j<catids.size();j++){
								boolean isalreadyregisterandcontinue=true;
								// If the coach already has any nomination, the user is asked on
								// every category pass. Declining skips only that coach and
								// category pair.
								if (CoachDao.findNominationId(coachIds.elementAt(selvalues[i])) > 0) {
									if (Dialogs.QuestionDialog.confirm(coachLabels.elementAt(selvalues[i]) + " "
											+ Translator.translate("registration.already.registered")+ ". "
											+ Translator.translate("dialog.question.continue"), this) != 0) {
										isalreadyregisterandcontinue=false;
									}	
								}
								if (isalreadyregisterandcontinue){
									if (CoachDao.findNominationInCategory(
											coachIds.elementAt(selvalues[i]), catids.get(j)) > 0) {
										errors++;
										errormess+=coachLabels.elementAt(selvalues[i])+" "+Translator.translate("registration.already.registered")+". "+
										Translator.translate("main.menu.cat")+": "+catnames.get(j)+"!\n";
										errorlist.add(selvalues[i]);
									} else {
										// Loads the category settings for the current event
										// number. Its maxEntries limits, per club, the nominations
										// plus waitlisted coaches in that one category, with the
										// same override question as the event-wide limit.
										EntryType oc = CoachCategoryQueries
												.loadVeranstaltungCategory(
														catids.get(j),
														EventData.getInstance()
																.getNumber());
										Person official = CoachDao.loadCoachById(Integer.parseInt(coachIds.elementAt(selvalues[i])));
										boolean islimitok=true;
										if (oc.getMaxEntries() > 0 && CoachDao.countNominationsInCategoryForClub(catids.get(j), official.getClubId()) 
												+ WaitlistQueries.countCoachesOfClubInCategory(official.getClubId(), catids.get(j)) >= oc.getMaxEntries()){
											islimitok=false;		
										}
										if (!islimitok){
											int yesoption = Dialogs.QuestionDialog.confirm(coachLabels.elementAt(selvalues[i]) + 
													" -> "+catnames.get(j)+"\n"+Translator.translate("official.registration.category.limit.reached")+".\n" +
													Translator.translate("general.limit") + " / "+
													Translator.translate("main.menu.draw.team")+ ": "+oc.getMaxEntries()+"\n"+
													Translator.translate("dialog.question.continue"), this);
											if (yesoption == 0){
												islimitok=true;
											} 
										}
										if (islimitok){
											if (!waitlistCheckBox.isSelected()){
												CoachDao.insertNominationWithCategory(coachIds.elementAt(selvalues[i]),
														catids.get(j), 0, "");
												MainFrame.getInstance().getLogger().info(
														"New Coach Registration: "
																+ coachLabels.elementAt(selvalues[i])
																+ " Category: "+ catnames.get(j)
																+ " Event:"
																+ EventData.getInstance()
																		.getDesignation());
											} else {
												// The waitlist check here is per category, so one
												// coach can be waitlisted in several categories.
												if (WaitlistQueries.isCoachEntered(coachIds.elementAt(selvalues[i]), ""+catids.get(j))){
													errors++;
													errormess+=coachLabels.elementAt(selvalues[i])+" "+Translator.translate("registration.already.registered")+". "+
													Translator.translate("main.menu.cat")+": "+catnames.get(j)+"!\n";
													errorlist.add(selvalues[i]);
													
												} else {
													WaitlistQueries.addCoach(coachIds.elementAt(selvalues[i]), ""+catids.get(j));
													MainFrame.getInstance().getLogger().info(
															"New Coach Registration Waitinglist: "
																	+ coachLabels.elementAt(selvalues[i])
																	 + " Event:"
																	+ EventData.getInstance()
																			.getDesignation());
												}												
											}
										}
									}
								}
							}
						}
					} else {
						// Nothing is saved for any coach when no category is checked. errors stays
						// 0, so the success branch below still runs.
						new Dialogs.MessageDialog(Translator.translate("error.cat.noset"));
					}
				}
				// Entries that passed are already written by now. Only the rejected coaches are
				// left selected so the user can see them beside the message, and the accreditation
				// step is skipped.
				if (errors > 0) {
					// Error messages
					int[] errornew = new int[errorlist.size()];
					for (int i=0;i<errorlist.size();i++){
						errornew[i] = errorlist.get(i);
					}
					coachList.setSelectedIndices(errornew);					
					new Dialogs.MessageDialog(errormess);					
				} else {	
					// Builds one type entry per selected coach, all with the same translated coach
					// title, parallel to the list of coach ids, and passes an empty area string.
					if (accreditationCheckBox.isSelected()){
						ArrayList<String> types = new ArrayList<String>();
						ArrayList<String> ids = new ArrayList<String>();
						String type = Translator.translate("accreditation.coach.title");
						for (int i=0;i<selvalues.length;i++){
							types.add(type);
							ids.add(coachIds.elementAt(selvalues[i]));
						}
						String selareas="";
						AreaAccessDialog.selectAreas(ids,types,selareas, false,"");
					}
					// Clearing the selection and the categories after success keeps the same
					// coaches from being saved again by a second click.
					coachList.setSelectedIndices(new int[0]);
					categoryPanel.uncheckAll();
				}
			}
		}
		if (source.equals(clubSearchButton)) {
			new ReportLauncher(eventKey, Translator.translate("maindata.name.club.search.table"), this, null, 1);
		}
		// With a club chosen, the coach search gets the trimmed club name and mode 4; otherwise it
		// gets null and mode 1, the same as the club search.
		if (source.equals(searchCoachButton)) {
			if (clubComboBox.getSelectedIndex()>0){
				new ReportLauncher(eventKey, Translator.translate("registration.regind.searchcoach"), this, clubComboBox.getSelectedItem().toString().trim(), 4);	
			} else {
				new ReportLauncher(eventKey, Translator.translate("registration.regind.searchcoach"), this, null, 1);	
			}
						
		}
	}

	@Override
	public void showError(String data) {}

	/**
	 * Selects the first coach whose label starts with the given text and scrolls it into view.
	 * Because labels begin with column 2 of the coach row, the match is on that prefix. If nothing
	 * matches, the selection stays as it was.
	 */
	@Override
	public void setName(String data) {
		try {			
			for (int i=0;i<coachLabels.size();i++){
				if (coachLabels.get(i).startsWith(data)){
					coachList.setSelectedIndex(i);
					coachList.ensureIndexIsVisible(coachList.getSelectedIndex());	
					return;
				}
			}			
		} catch (Exception e){}		
	}

	/**
	 * Selects a club by name, appending the name to the box first if it is missing.
	 * JComboBox.setSelectedItem fires an action event, so the listener from loadClubs then reloads
	 * the coach list for that club.
	 */
	@Override
	public void showMessage(String data) {
		// Check if club exists
		boolean foundclub = false;
		try {
			for (int i = 0; i<clubComboBox.getItemCount(); i++) {			
				if (clubComboBox.getItemAt(i).equals(data)){  foundclub = true; break; }
			}
		} catch (Exception ee) {}

		if (!foundclub)
			clubComboBox.addItem(data);

		clubComboBox.setSelectedItem(data);
	}

	@Override
	public void showTitle(String data) {}
	
	@Override
	public void itemStateChanged(ItemEvent arg0) {
		loadCoaches();
	}

	/**
	 * Refreshes the club names, keeping the current selection.
	 */
	@Override
	public void createScreenshot(){
		reloadClubs();
	}

	/**
	 * Refreshes the coach list for the club now selected.
	 */
	@Override
	public void hideDialog() {
		loadCoaches();
	}

	@Override
	public void setLabels(String id, String name) {}

	@Override
	public void setStatus(String data) {}
	
	/**
	 * Checks the given category ids in the category table; categoryPanel exists once the
	 * constructor has run layoutForm.
	 */
	public void setSelectedCategoryIds(ArrayList<Integer> selids){
		categoryPanel.checkIds(selids);
	}

	@Override
	public CategoryInfo getPanel() {
		return null;
	}
}
