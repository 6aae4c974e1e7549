/*
 * A Swing panel for registering referees of one club for the current event, optionally per
 * category, per day and on a waiting list. The club combo box drives the referee list: choosing a
 * club reloads that club's referees into two parallel vectors, one for display and one for ids, so
 * a list index maps straight to an id. Saving walks every selected referee (and every checked
 * category, if the event has categories) and checks existing entries and club limits before it
 * writes an entry or a waiting-list row. Child club and referee windows and the search launcher
 * get this panel as their SetView, and its callbacks refresh the club combo or the referee list or
 * select items in them.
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
import java.util.Calendar;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;
import org.belrerio.set.N.table.SelectionTablePanel;
import org.belrerio.set.access.AreaAccessDialog;
import org.belrerio.set.category.ClubDataFrame;
import org.belrerio.set.category.RefereeWindow;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.AccessAreaDb;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.EventRepository;
import org.belrerio.set.db.category.RefereeCategoryDao;
import org.belrerio.set.db.category.RefereeDao2;
import org.belrerio.set.db.category.WaitlistQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EntryType;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.MemberRecord;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.swing.extensions.ClubComboModel;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog.QuestionDialog;

/**
 * Panel for registrations of referees
 */
public class RefereeRegistrationPanel  extends JPanel implements ActionListener,ItemListener,SetView {

	private static final long serialVersionUID = -7097452072725085117L;
	/**
	 * Labels ending in "*" mark the fields that the save action needs: a club with referees, and
	 * categories when the event has them.
	 */
	JLabel clubLabel=new JLabel(Translator.translate("registration.regind.club")+"*");
	JLabel registrationsLabel=new JLabel(Translator.translate("registration.regind.registrations"));
	JLabel refereeHeadLabel=new JLabel(Translator.translate("registration.regreferee.head"));
	JButton saveButton=new JButton(Translator.translate("registration.regind.aknow"));
	JButton closeButton=new JButton(Translator.translate("system.close2"));
	JButton deleteButton=new JButton(Translator.translate("registration.regind.delete"));
	JButton searchClubButton=new JButton();
	JButton addClubButton=new JButton();
	JButton addRefereeButton = new JButton();
	JButton editRefereeButton=new JButton();
	JButton editClubButton=new JButton();
	JCheckBox waitlistCheckBox=new JCheckBox(Translator.translate("waitlist.entry.save.text"));
	JLabel refereeLabel=new JLabel(Translator.translate("statitistic.referees")+"*");
	JLabel daysLabel=new JLabel(Translator.translate("general.days"));

	// Panels
	JPanel headerPanel=new JPanel();
	JPanel formPanel=new JPanel();
	JPanel buttonPanel=new JPanel();
	JPanel spacePanel1=new JPanel();
	JPanel spacePanel2=new JPanel();
	JPanel spacePanel3=new JPanel();
	JPanel spacePanel4=new JPanel();
	JPanel spacePanel5=new JPanel();

	JLabel spacerLabel1=new JLabel(" ");
	JLabel spacerLabel2=new JLabel(" ");
	JLabel spacerLabel3=new JLabel(" ");

	// Fields

	JComboBox clubComboBox = new JComboBox(new ClubComboModel());
	
	
	String clubName;
	String searchContext;
	ResultSet resultSet;
	boolean dataChanged;
	
	GridBagLayout gridBagLayout;
	GridBagConstraints gridConstraints;
	// Listbox with referees
	private Vector<String> refereeDisplayNames;
	private Vector<String> refereeIds;
	private JList refereeList=new JList();
	// Listbox for days
	private JList dayList=new JList();
	/**
	 * Row 0 means all days and row n means day n of the event; the save action builds its day
	 * string from these row indices.
	 */
	private Vector<String> dayOptions;
	private JButton zoomButton=new JButton();
	/**
	 * Created in buildForm; whether it has items decides both the form layout and which
	 * registration branch the save action takes.
	 */
	private SelectionTablePanel categorySelector;
	
	JCheckBox accreditationCheckBox=new JCheckBox(Translator.translate("accessareas.selectmanually"));

	/**
	 * The init calls must run before buildForm, which places the already filled combo and lists
	 * into the grid.
	 */
	public RefereeRegistrationPanel() {
				
		// Settings
		BorderLayout bord=new BorderLayout();
		setLayout(bord);
		Font font=new Font("Dialog", Font.BOLD, 20);
		refereeHeadLabel.setFont(font);
		
		// Layout for the panel
		headerPanel.add(refereeHeadLabel);
		gridBagLayout = new GridBagLayout();
		gridConstraints = new GridBagConstraints();
		formPanel.setLayout(gridBagLayout);

		searchClubButton.setIcon(new ImageIcon("images/zoom.gif"));
		searchClubButton.addActionListener(this);
		zoomButton.addActionListener(this);
		zoomButton.setIcon(new ImageIcon("images/zoom.gif"));
		
		AutoCompleteDecorator.decorate(clubComboBox);
		// initClubCombo attaches its reload listener only after filling, and the listener uses the
		// vectors that initRefereeList creates next. No selection event can reach loadReferees
		// before those vectors exist, because the combo starts on the blank entry.
		initClubCombo();
		initRefereeList();
		initDayList();
		
		buildForm();

		//down
		JPanel pancenter = new JPanel();
		pancenter.setLayout(new GridLayout(1, 1));
		pancenter.setBorder(new TitledBorder(null, Translator.translate("registration.regreferee.head"), TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 10)));
		pancenter.add(new JScrollPane(formPanel));
		add(pancenter, BorderLayout.CENTER);
		// major buttons
		saveButton.addActionListener(this);
		saveButton.setIcon(new ImageIcon("images/save.gif"));
		closeButton.addActionListener(this);
		closeButton.setIcon(new ImageIcon("images/delete.png"));
		deleteButton.addActionListener(this);
		deleteButton.setIcon(new ImageIcon("images/Re1.gif"));
		
		addClubButton.addActionListener(this);
		addClubButton.setIcon(new ImageIcon("images/add.png"));
		
		addRefereeButton.addActionListener(this);
		addRefereeButton.setIcon(new ImageIcon("images/add.png"));
		
		editClubButton.addActionListener(this);
		editClubButton.setIcon(new ImageIcon("images/Write1b.gif"));
		editRefereeButton.addActionListener(this);
		editRefereeButton.setIcon(new ImageIcon("images/Write1b.gif"));
		
		editRefereeButton.setToolTipText(Translator.translate("main.menu.edit"));
		editClubButton.setToolTipText(Translator.translate("main.menu.edit"));
		
		addClubButton.setToolTipText(Translator.translate("registration.add.new.club"));
		addRefereeButton.setToolTipText(Translator.translate("registration.add.new.referee"));
		buttonPanel.add(saveButton);
		buttonPanel.add(closeButton);
		buttonPanel.add(deleteButton);
		add(buttonPanel, BorderLayout.SOUTH);
		ResourceManager2.getInstance().closeAll();
	}
	
	/**
	 * One GridBagConstraints object is reused for every component, so each placement has to reset
	 * any field an earlier placement changed. For example, gridheight is 5 for the referee list,
	 * so it goes back to 1 for the zoom button, or later cells would also span five rows.
	 */
	private void buildForm() {
		// Line 1
		// Club
		gridConstraints.anchor = GridBagConstraints.WEST;
		gridConstraints.fill = GridBagConstraints.NONE;
		gridConstraints.gridheight = 1;
		gridConstraints.gridx = 0;
		gridConstraints.gridy = 0;
		gridConstraints.gridwidth = 1;
		gridConstraints.insets = new Insets(1, 1, 1, 1);

		gridBagLayout.setConstraints(clubLabel, gridConstraints);
		formPanel.add(clubLabel);

		gridConstraints.gridx = 1;
		gridConstraints.gridy = 0;
		gridConstraints.gridwidth = 3;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		
		gridBagLayout.setConstraints(clubComboBox, gridConstraints);
		formPanel.add(clubComboBox);

		gridConstraints.gridx = 4;
		gridConstraints.gridy = 0;
		gridConstraints.gridwidth = 1;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		gridBagLayout.setConstraints(searchClubButton, gridConstraints);
		formPanel.add(searchClubButton);
		
		gridConstraints.gridx = 5;
		gridConstraints.gridy = 0;
		gridConstraints.gridwidth = 1;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		gridBagLayout.setConstraints(editClubButton, gridConstraints);
		formPanel.add(editClubButton);
		
		gridConstraints.gridx = 6;
		gridConstraints.gridy = 0;
		gridConstraints.gridwidth = 1;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		gridBagLayout.setConstraints(addClubButton, gridConstraints);
		formPanel.add(addClubButton);

		// Line 2
		// Referees
		gridConstraints.gridx = 0;
		gridConstraints.gridy = 1;
		gridConstraints.gridwidth = 1;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		gridBagLayout.setConstraints(refereeLabel, gridConstraints);
		formPanel.add(refereeLabel);

		JScrollPane refereeScroll = new JScrollPane(refereeList);
		gridConstraints.gridx = 1;
		gridConstraints.gridy = 1;
		gridConstraints.gridwidth = 3;
		// The referee list spans rows 1 to 5, which is why the day row below starts at gridy 6.
		gridConstraints.gridheight = 5;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		gridBagLayout.setConstraints(refereeScroll, gridConstraints);
		formPanel.add(refereeScroll);

		gridConstraints.gridx = 4;
		gridConstraints.gridy = 1;
		gridConstraints.gridwidth = 1;
		gridConstraints.gridheight = 1;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		gridBagLayout.setConstraints(zoomButton, gridConstraints);
		formPanel.add(zoomButton);
		
		gridConstraints.gridx = 5;
		gridConstraints.gridy = 1;
		gridConstraints.gridwidth = 1;
		gridConstraints.gridheight = 1;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		gridBagLayout.setConstraints(editRefereeButton, gridConstraints);
		formPanel.add(editRefereeButton);
		
		gridConstraints.gridx = 6;
		gridConstraints.gridy = 1;
		gridConstraints.gridwidth = 1;
		gridConstraints.gridheight = 1;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		gridBagLayout.setConstraints(addRefereeButton, gridConstraints);
		formPanel.add(addRefereeButton);
		
		// Line 3
		// Days
		gridConstraints.gridx = 0;
		gridConstraints.gridy = 6;
		gridConstraints.gridwidth = 1;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		gridBagLayout.setConstraints(daysLabel, gridConstraints);
		formPanel.add(daysLabel);

		JScrollPane dayScroll = new JScrollPane(dayList);
		gridConstraints.gridx = 1;
		gridConstraints.gridy = 6;
		gridConstraints.gridwidth = 4;
		// The day list takes rows 6 to 8, leaving row 9 for the waiting-list box and row 10 onward
		// for categories.
		gridConstraints.gridheight = 3;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		gridBagLayout.setConstraints(dayScroll, gridConstraints);
		formPanel.add(dayScroll);
		
		// Line 4 Waitlist
		gridConstraints.gridx = 1;
		gridConstraints.gridy = 9;
		gridConstraints.gridwidth = 1;
		gridConstraints.gridheight = 1;
		gridConstraints.insets = new Insets(1, 1, 1, 1);
		gridBagLayout.setConstraints(waitlistCheckBox, gridConstraints);
		formPanel.add(waitlistCheckBox);
		
		// Categories
		categorySelector=new SelectionTablePanel(3);
    	// If the event has categories, they take rows 10 to 14 and the access-area box moves to
    	// row 16. Otherwise that box takes row 10 directly. It is added only when the event has
    	// access areas.
    	if (categorySelector.hasItems()) {
	    	JLabel categoryLabel=new JLabel(Translator.translate("main.menu.cats")+"*");
			gridConstraints.gridx = 0;
			gridConstraints.gridy = 10;
			gridConstraints.gridwidth = 1;
			gridConstraints.insets = new Insets(1, 1, 1, 1);
			gridBagLayout.setConstraints(categoryLabel, gridConstraints);
			formPanel.add(categoryLabel);
			    	
			gridConstraints.gridx = 1;
			gridConstraints.gridy = 10;
			gridConstraints.gridwidth = 6;
			gridConstraints.gridheight = 5;
			gridConstraints.insets = new Insets(1, 1, 1, 1);
			gridBagLayout.setConstraints(categorySelector, gridConstraints);
			formPanel.add(categorySelector);
			
			// Access areas
			if (AccessAreaDb.hasEventAreas()) {
				gridConstraints.gridx = 1;
				gridConstraints.gridy = 16;
				gridConstraints.gridwidth = 1;
				gridConstraints.gridheight = 1;
				gridConstraints.insets = new Insets(1, 1, 1, 1);
				gridBagLayout.setConstraints(accreditationCheckBox, gridConstraints);
				formPanel.add(accreditationCheckBox);
			}
			
		} else {
			if (AccessAreaDb.hasEventAreas()) {
				gridConstraints.gridx = 1;
				gridConstraints.gridy = 10;
				gridConstraints.gridwidth = 1;
				gridConstraints.gridheight = 1;
				gridConstraints.insets = new Insets(1, 1, 1, 1);
				gridBagLayout.setConstraints(accreditationCheckBox, gridConstraints);
				formPanel.add(accreditationCheckBox);
			}
		}
	}
	
	
	/**
	 * Initializes the referee list.
	 */
	private void initRefereeList() {
		// Init Id list
		refereeDisplayNames=new Vector<String> ();
		refereeIds=new Vector<String> ();
		// Multiple selection lets one save register several referees of the same club at once.
		refereeList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		refereeList.setListData(refereeDisplayNames);
		refereeList.setVisibleRowCount(10);
	}

	/**
	 * Fills the combobox for the club names.
	 */
	private void initClubCombo() {
		// The blank first item keeps index 0 free, so everywhere else "selected index > 0" means a
		// real club is chosen.
		clubComboBox.addItem(""); //$NON-NLS-1$
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			String selstr = ClubQueries.buildClubNamesQuery();
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				// The club name is the second column of the query result.
				clubComboBox.addItem(rs.getString(2)); 
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
			new MessageDialog(Translator.translate("error.get.cats")); //$NON-NLS-1$
		}
		// The listener is added after the items, so filling the combo does not reload referees;
		// from now on every selection change, including a programmatic one, runs loadReferees.
		clubComboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				loadReferees();
			}
		});
	}

	/**
	 * Rebuilds the club list, for example after a club was added or edited, and then tries to
	 * restore the club that was selected before. removeAllItems already fires the listener, so the
	 * referee list is reloaded along the way.
	 */
	public void reloadClubs() {
		Object selclub=clubComboBox.getSelectedItem();
		clubComboBox.removeAllItems();
		clubComboBox.addItem(""); //$NON-NLS-1$
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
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
			new MessageDialog(Translator.translate("error.get.cats")); //$NON-NLS-1$
		}
		clubComboBox.setSelectedItem(selclub);
	}

	/**
	 * Load the referee names and ids of a club into the list
	 */
	private void loadReferees() {
		// Both vectors are cleared before anything is read. With no club chosen, or if the query
		// fails, the list therefore ends up empty rather than stale.
		refereeDisplayNames.clear();
		refereeIds.clear();
		refereeList.setListData(refereeDisplayNames);
		if (clubComboBox.getSelectedIndex()>0) {
			// A club is selected
			try {
				// The club is looked up by its visible name, and its numeric id is bound as a
				// string parameter.
				Club club = ClubQueries.findClubByName(clubComboBox.getSelectedItem().toString());
				String selstr = "SELECT id, vorname, nachname, geburt, geschlecht FROM referee WHERE vereinnr=? ORDER BY nachname "; 
				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr,
						ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
				stmt.setString(1, ""+club.getClubId());
				stmt.executeQuery();
				ResultSet rs = stmt.getResultSet();
				rs.beforeFirst();
				while (rs.next()) {
					refereeIds.add(rs.getString(1));
					// Each row shows columns 2 and 3 followed by columns 4 and 5 in parentheses,
					// sorted by the query's ORDER BY column.
					refereeDisplayNames.add(rs.getString(2)+" "+rs.getString(3)+
							" ("+rs.getString(4)+", "+rs.getString(5)+")");
				}
				rs.close();
				stmt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		refereeList.setListData(refereeDisplayNames);	
		refereeList.repaint();
	}
	

	/**
	 * Initialize the day list.
	 */
	private void initDayList() {
		dayOptions = new Vector<>();
		Calendar fromdate=DateUtils.parseCalendar(EventData.getInstance().getStartDate(), "yyyy.MM.dd"); //$NON-NLS-1$
		Calendar todate=DateUtils.parseCalendar(EventData.getInstance().getEndDate(), "yyyy.MM.dd"); //$NON-NLS-1$
		// Fills the day list. Example for a three-day event: "all days (start - end)", then "day 1
		// (start)", "day 2 (start+1)" and "day 3 (start+2)". For a one-day event only the all-days
		// row is added.
		int days=EventData.getInstance().countDays(fromdate, todate);
		dayOptions.add(Translator.translate("result.option.type.all")+" "+Translator.translate("general.days")+ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				" ("+EventData.getInstance().getStartDate()+" - "+EventData.getInstance().getEndDate()+")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		if (days>1){
			for (int dayIndex  = 1; dayIndex  <= days; dayIndex ++) {
				if (dayIndex>1){
					// fromdate is moved forward in place, and only from day 2 on, so day 1 shows
					// the start date itself.
					fromdate.add(java.util.Calendar.DATE,	1);
				}
				dayOptions.add(Translator.translate("general.day")+" "+dayIndex+" ("+ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$			
						DateUtils.formatCalendar(fromdate, "yyyy.MM.dd")+")"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		dayList.setListData(dayOptions);
	}	

	/**
	 * Handles the actions.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		String cmd = event.getActionCommand();
		Object source=event.getSource();
		// Resets the form rather than deleting records: it reloads the clubs, clears all
		// selections, returns to the blank club and unchecks the categories.
		if (source.equals(deleteButton)) {
			reloadClubs();
			refereeList.clearSelection();
			clubComboBox.setSelectedIndex(0);
			dayList.clearSelection();
			categorySelector.uncheckAll();
		}
		if (source.equals(addClubButton)) {
			ClubDataFrame manageclub = new ClubDataFrame(""); //$NON-NLS-1$
			manageclub.setDataListener(this);
		}
		if (source.equals(addRefereeButton)) {
			RefereeWindow managename = new RefereeWindow(""); //$NON-NLS-1$
			managename.setOwnerView(this);
			// pre-selected values
			if (clubComboBox.getSelectedIndex()>0) {
				try {
					Club selclub = ClubQueries.findClubByName(""+clubComboBox.getSelectedItem()); //$NON-NLS-1$
					managename.showMessage(""+selclub.getClubId()); //$NON-NLS-1$
				} catch (Exception e)
				{ }
			}
		}    	
		if (source.equals(editClubButton)) {
			if (clubComboBox.getSelectedIndex()<1) {
				new MessageDialog(Translator.translate("error.select.club"));
			} else {
				ClubDataFrame manageclub = new ClubDataFrame(""+ClubQueries.findClubByName(clubComboBox.getSelectedItem().toString()).getClubId()); //$NON-NLS-1$
				manageclub.setDataListener(this);
			}
		}
		if (source.equals(editRefereeButton)) {
			// Editing needs exactly one referee, because the window is opened for a single id
			// taken from the parallel id vector.
			if (refereeList.getSelectedIndices().length!=1) {
				new MessageDialog(Translator.translate("manualdrawadd.error.two.com"));
			}
			else  {
				RefereeWindow manageclub = new RefereeWindow(refereeIds.get(refereeList.getSelectedIndex()));
				manageclub.setOwnerView(this);
			}
		}
		// Saving also runs for any action whose command equals the translated save text, not only
		// for the save button.
		if (source.equals( saveButton) || cmd.equals( Translator.translate("general.save"))) { //$NON-NLS-1$
			if ( refereeList.getSelectedIndices().length==0) {
				new MessageDialog(Translator.translate("error.input.incomplete"));
			} else {
				int [] selvalues= refereeList.getSelectedIndices();
				String errormess=""; //$NON-NLS-1$
				int errors=0;
				ArrayList<Integer> errorlist=new ArrayList<Integer>();
				// Fill string of the selected days
				int [] seldays=dayList.getSelectedIndices();
				String seldaysstr=""; //$NON-NLS-1$
				if (seldays.length==0)
					seldaysstr="0"; //$NON-NLS-1$
				else
					if (seldays[0]!=0) {
						for (int selIndex  = 0; selIndex  < seldays.length; selIndex ++) {
							seldaysstr+=" "+seldays[selIndex]; //$NON-NLS-1$
						}
					}			
					else {
						seldaysstr="0"; //$NON-NLS-1$
					}
				// Without categories, a referee who already has an entry is rejected outright and
				// collected in the error list instead of being asked about.
				if (!categorySelector.hasItems()) {
					for (int selIndex  = 0; selIndex  < selvalues.length; selIndex ++) {
						if (RefereeDao2.findEntryIdByCoach(refereeIds.elementAt(selvalues[selIndex]))>0){
							errors++;
							errormess+=refereeDisplayNames.elementAt(selvalues[selIndex])+" "+Translator.translate("registration.already.registered")+"!\n";	 //$NON-NLS-1$ //$NON-NLS-2$
							errorlist.add(Integer.valueOf(selvalues[selIndex]));
						}
						else
						{
							// check if limit reached
							boolean islimitok=true;

							// maximum entries
							int maxentries=Integer.parseInt(EventRepository.getRefereesLimit());
							MemberRecord official=RefereeDao2.loadReferee(Integer.parseInt(refereeIds.elementAt(selvalues[selIndex])));
							// The limit counts the club's existing entries plus its waiting-list
							// referees. With a limit of 2, one entry and one waiting referee give
							// 2 >= 2, so the user is asked whether to go over it. A limit of 0 or
							// less turns the check off.
							if (maxentries>0 && (RefereeDao2.countEntriesByClub(official.getClubNumber())+WaitlistQueries.countRefereesOfClub(official.getClubNumber()))>=maxentries)
								islimitok=false;
							if (!islimitok) {
								int yesoption=QuestionDialog.confirm(refereeDisplayNames.elementAt(selvalues[selIndex])+" -> "+Translator.translate("official.registration.category.limit.reached")+".\n"+Translator.translate("general.limit")+" / "+Translator.translate("main.menu.draw.team")+": "+maxentries+"\n"+Translator.translate("dialog.question.continue"), this); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
								if (yesoption==JOptionPane.YES_OPTION)
									islimitok=true;
							}
							if (islimitok) {
					   			// An unchecked waiting-list box writes a real entry; a checked one
					   			// writes a waiting-list row, after a duplicate check against that
					   			// list.
					   			if (!waitlistCheckBox.isSelected()) {
					   				RefereeDao2.insertEntry(refereeIds.elementAt(selvalues[selIndex]), seldaysstr.trim(),0, ""); //$NON-NLS-1$  //$NON-NLS-2$
					   				MainFrame.getInstance().getLogger().info("New Referee Registration: "+refereeDisplayNames.elementAt(selvalues[selIndex])+" Event:"+EventData.getInstance().getDesignation()); //$NON-NLS-1$ //$NON-NLS-2$
					   			}
					   			else {
					   				// check if already in waitlist
					   				if (WaitlistQueries.isRefereeEntered(refereeIds.elementAt(selvalues[selIndex]))) {
										errors++;
										errormess+=refereeDisplayNames.elementAt(selvalues[selIndex])+" "+Translator.translate("registration.already.registered")+"!\n";	 //$NON-NLS-1$ //$NON-NLS-2$
										errorlist.add(Integer.valueOf(selvalues[selIndex]));
					   				}
					   				else { 
					   					WaitlistQueries.addReferee(refereeIds.elementAt(selvalues[selIndex]), seldaysstr.trim());
										MainFrame.getInstance().getLogger().info("New Referee Registration Waitinglist: "+refereeDisplayNames.elementAt(selvalues[selIndex])+" Event:"+EventData.getInstance().getDesignation()); //$NON-NLS-1$ //$NON-NLS-2$
					   				}
					   			}
							}

						}
					}
				}
				else {
					// With categories
					ArrayList<Integer> catids=categorySelector.getCheckedIds();
					ArrayList<String> catnames=categorySelector.getCheckedNames();
					if (catids.size()!=0) {
						for (int selIndex  = 0; selIndex  < selvalues.length; selIndex ++) {
							// entry of referee
							for (int catIndex  = 0; catIndex  < catids.size(); catIndex ++) {
								// entry of referee for a category
								// check if already registered
								boolean isalreadyregisterandcontinue=true;
								// An existing entry only triggers a question here, asked again for
								// each checked category; answering no skips that referee for that
								// category without counting an error.
								if (RefereeDao2.findEntryIdByCoach(refereeIds.elementAt(selvalues[selIndex]))>0) {
									int yesoption=QuestionDialog.confirm(refereeDisplayNames.elementAt(selvalues[selIndex])+" "+Translator.translate("registration.already.registered")+". "+Translator.translate("dialog.question.continue"), this); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
									if (yesoption!=JOptionPane.YES_OPTION)
										isalreadyregisterandcontinue=false;
								}
								if (isalreadyregisterandcontinue) {
									// A duplicate in the same category is a hard error. Other
									// categories for the same referee are still processed.
									if (RefereeDao2.countEntryInCategory(refereeIds.elementAt(selvalues[selIndex]), catids.get(catIndex))>0) {
										errors++;
										errormess+=refereeDisplayNames.elementAt(selvalues[selIndex])+" "+Translator.translate("registration.already.registered")+ //$NON-NLS-1$ //$NON-NLS-2$
										". "+Translator.translate("main.menu.cat")+": "+catnames.get(catIndex)+"!\n";	 //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
										errorlist.add(Integer.valueOf(selvalues[selIndex]));
									}
									else
									{
										// check if limit reached
										EntryType oc=RefereeCategoryDao.getEventCategory(catids.get(catIndex), EventData.getInstance().getNumber());
										// load the referee for the club number
										MemberRecord official=RefereeDao2.loadReferee(Integer.parseInt(refereeIds.elementAt(selvalues[selIndex])));
										boolean islimitok=true;
										// maximum entries
										if (oc.getMaxEntries()>0 && (RefereeDao2.countEntriesByCategoryAndClub(catids.get(catIndex), official.getClubNumber())+WaitlistQueries.countRefereesOfClubInCategory(official.getClubNumber(),catids.get(catIndex)))>=oc.getMaxEntries())
											islimitok=false;
										if (!islimitok) {
											int yesoption=QuestionDialog.confirm(refereeDisplayNames.elementAt(selvalues[selIndex])+" -> "+catnames.get(catIndex)+"\n"+Translator.translate("official.registration.category.limit.reached")+".\n"+Translator.translate("general.limit")+" / "+Translator.translate("main.menu.draw.team")+": "+oc.getMaxEntries()+"\n"+Translator.translate("dialog.question.continue"), this); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
											if (yesoption==JOptionPane.YES_OPTION)
												islimitok=true;
										}
										if (islimitok) {
								   			if (!waitlistCheckBox.isSelected()) {
								   				RefereeDao2.insertEntryWithCategory(refereeIds.elementAt(selvalues[selIndex]), seldaysstr.trim(),catids.get(catIndex),
								   				0, ""); //$NON-NLS-1$
								   				MainFrame.getInstance().getLogger().info("New Referee Registration: "+refereeDisplayNames.elementAt(selvalues[selIndex])+" Category: "+catnames.get(catIndex)+" Event:"+EventData.getInstance().getDesignation()); //$NON-NLS-1$ //$NON-NLS-2$
								   			}
								   			else {
								   				// check if already in waitlist
								   				if (WaitlistQueries.isRefereeEntered(refereeIds.elementAt(selvalues[selIndex]),""+((Integer) catids.get(catIndex)))) { //$NON-NLS-1$
													errors++;
													errormess+=refereeDisplayNames.elementAt(selvalues[selIndex])+" "+Translator.translate("registration.already.registered")+". "+Translator.translate("main.menu.cat")+": "+catnames.get(catIndex)+"!\n";	 //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
													errorlist.add(Integer.valueOf(selvalues[selIndex]));
								   				}
								   				else {
							   						WaitlistQueries.addReferee(refereeIds.elementAt(selvalues[selIndex]),""+((Integer) catids.get(catIndex)), seldaysstr.trim());
								   					MainFrame.getInstance().getLogger().info("New Referee Registration Waitinglist: "+refereeDisplayNames.elementAt(selvalues[selIndex])+" Event:"+EventData.getInstance().getDesignation()); //$NON-NLS-1$ //$NON-NLS-2$
								   				}
								   			}
										}
									}
								}
							}
						}
					}
					else {
						new MessageDialog(Translator.translate("error.cat.noset"));
					}
				}
				// On errors, the list is reselected to show exactly the failed referees, and the
				// accumulated messages are shown in one dialog. A referee may appear in errornew
				// more than once when several categories failed.
				if (errors>0) {
					int[] errornew=new int[errorlist.size()];
					for (int errIndex  = 0; errIndex  < errorlist.size(); errIndex ++) {
						errornew[errIndex]=errorlist.get(errIndex).intValue();
					}
					refereeList.setSelectedIndices(errornew);					
					new MessageDialog(errormess);
				}
				else {
					// Ask for the access areas
					if (accreditationCheckBox.isSelected()) {
						ArrayList<String> types=new ArrayList<String>();
						ArrayList<String> ids=new ArrayList<String>();
						String type=Translator.translate("accreditation.referee.title"); //$NON-NLS-1$
						for (int selIndex  = 0; selIndex  < selvalues.length; selIndex ++) {
							types.add(type);
							ids.add(refereeIds.elementAt(selvalues[selIndex]));
						}
						String selareas=""; //$NON-NLS-1$
						AreaAccessDialog.selectAreas(ids, types,selareas, false, "");		
					}

					// Clear selection				
			    	refereeList.setSelectedIndices(new int[0]);
			    	dayList.setSelectedIndices(new int[0]);
					categorySelector.uncheckAll();
				}
			}
		}
		if (source.equals( searchClubButton)) {
			// club search
			new ReportLauncher(searchContext,Translator.translate("maindata.name.club.search.table"),this,null,Integer.valueOf(1)); //$NON-NLS-1$
		}
		if (source.equals( zoomButton)) {
			// shows the given referees and club
			if (clubComboBox.getSelectedIndex()>0) {
				// With a club chosen, its trimmed name is passed to the referee search; otherwise
				// the search gets no club.
				new ReportLauncher(searchContext,Translator.translate("registration.regind.searchreferees"),this,clubComboBox.getSelectedItem().toString().trim(),Integer.valueOf(4)); //$NON-NLS-1$
			}
			else {
				new ReportLauncher(searchContext,Translator.translate("registration.regind.searchreferees"),this,null,Integer.valueOf(1)); //$NON-NLS-1$
			}
		}
	}

	@Override
	public void showError(String data) {
	}

	/**
	 * Callback that selects the first referee whose display text starts with the given text and
	 * scrolls to it. Only the first match is taken, and any exception is silently ignored.
	 */
	@Override
	public void setName(String data) {
        try {
            for(int idx=0;idx<refereeDisplayNames.size();idx++)
            {
                if (
                		refereeDisplayNames.get(idx).startsWith(data)
                )
                {
                    refereeList.setSelectedIndex(idx);
                    refereeList.ensureIndexIsVisible(refereeList.getSelectedIndex());
                    break;
                }
            }
        } catch (Exception e)
        {

        }	
	}

	/**
	 * Callback that selects a club by name and adds the name to the combo first if it is missing.
	 * The selection change then reloads the referees through the combo listener.
	 */
	@Override
	public void showMessage(String data) {
		// select the club
		boolean foundclub=false;
		try {
			for (int idx=0;idx<clubComboBox.getItemCount();idx++) {
				if (clubComboBox.getItemAt(idx).equals(data)) {
					foundclub=true;
					break;
				}
			}
		}
		catch (Exception e) {
			
		}
		if (!foundclub) {
			clubComboBox.addItem(data);
		}
		clubComboBox.setSelectedItem(data);	
	}

	@Override
	public void showTitle(String data) {
	}

	@Override
	public void itemStateChanged(ItemEvent event) {
		// Any item state change on a component with this listener reloads the referee list of the
		// currently chosen club.
		loadReferees();
	}


	@Override
	public void createScreenshot() {
		// Used here as the refresh hook that rebuilds the club combo.
		reloadClubs();
	}

	@Override
	public void hideDialog() {
		// Used here as the refresh hook that reloads the current club's referees.
		loadReferees();
	}

	@Override
	public void setLabels(String id,String name) {
	}

	@Override
	public void setStatus(String data) {
	}

	
	/**
	 * Checks the given categories
	 */	
	public void selectCategories(ArrayList<Integer> selids) {
		// Checks the given category ids in the selector.
		categorySelector.checkIds(selids);
	}


	@Override
	public CategoryInfo getPanel() {
		return null;
	}
	

}
