/*
 * Registers referees of one club for the current event, either as entries or on the waiting list.
 * Picking a club in the combo box fills a multi-select referee list from the database, and the
 * user can also pick event days, categories and an accreditation step. The constructor fills the
 * club combo, the referee vectors and the day options before buildLayout places them, and then the
 * frame shows itself. refereeNames and refereeIds are parallel vectors indexed by list position,
 * so selected indices map straight to referee ids. Club and referee editors and search reports
 * call back through the SetView methods to reselect items or reload lists.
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
import java.util.Calendar;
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
import org.belrerio.set.N.table.SelectionTablePanel;
import org.belrerio.set.access.AreaAccessDialog;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.category.ClubDataFrame;
import org.belrerio.set.category.RefereeWindow;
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
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog.QuestionDialog;
import org.belrerio.set.utils.os.MacOsUtils;

/**
 * One listener handles every button and every menu command, so each branch in actionPerformed
 * tests the event source or the command text. The SetView methods are the callbacks used by the
 * windows this frame opens.
 */
public class RegistrationFrame extends JFrame implements ActionListener, ItemListener, SetView {

	private static final long serialVersionUID = -7097452072725085117L;

	/**
	 * The asterisk is appended to the translated text of the club, referee and category labels.
	 */
	JLabel lblClub = new JLabel(Translator.translate("registration.regind.club")+"*");
	JLabel lblRegistrations = new JLabel(Translator.translate("registration.regind.registrations"));
	JLabel lblHead = new JLabel(Translator.translate("registration.regreferee.head"));
	JButton btnSave = new JButton(Translator.translate("registration.regind.aknow"));
	JButton btnClose = new JButton(Translator.translate("system.close2"));
	JButton btnDelete = new JButton(Translator.translate("registration.regind.delete"));
	JButton btnClubSearch = new JButton();
	JButton btnAddClub = new JButton();
	JButton btnAddReferee = new JButton();
	JButton btnEditReferee = new JButton();
	JButton btnEditClub = new JButton();

	JCheckBox chkWaitlist = new JCheckBox(Translator.translate("waitlist.entry.save.text"));
	JLabel lblReferees = new JLabel(Translator.translate("statitistic.referees")+"*");
	JLabel lblDays = new JLabel(Translator.translate("general.days"));

	JPanel pnlHead = new JPanel();
	JPanel pnlCenter = new JPanel();
	JPanel pnlButtons = new JPanel();
	JPanel pnlSpare1 = new JPanel();
	JPanel pnlSpare2 = new JPanel();
	JPanel pnlSpare3 = new JPanel();
	JPanel pnlSpare4 = new JPanel();
	JPanel pnlSpare5 = new JPanel();

	JLabel lblSpacer1 = new JLabel(" ");
	JLabel lblSpacer2 = new JLabel(" ");
	JLabel lblSpacer3 = new JLabel(" ");


	/**
	 * Index 0 always holds an empty entry, added by loadClubs and reloadClubs, so an index above 0
	 * means a real club is selected; the other items are club names.
	 */
	JComboBox clubCombo = new JComboBox(new ClubComboModel());

	String selectedClubName;

	/**
	 * Read once in the constructor and passed to every ReportLauncher this frame opens.
	 */
	String eventKey;
	ResultSet resultSet;
	boolean loaded;

	/**
	 * Shared by buildLayout: one constraints object is changed cell by cell, so any field that
	 * differs from the previous cell, such as gridheight, must be set again.
	 */
	GridBagLayout layout;
	GridBagConstraints constraints;

	/**
	 * Parallel to refereeIds: element i is "first last" for the referee whose id is element i of
	 * refereeIds, and both are indexed by the list's selected indices.
	 */
	private Vector<String> refereeNames;
	private Vector<String> refereeIds;
	private JList refereeList = new JList();
	private JList dayList = new JList();
	/**
	 * Element 0 is the "all days" entry and elements 1..n are single days, so a selected index is
	 * used directly as a day number when saving.
	 */
	private Vector<String> dayOptions;

	private JButton btnSearchReferees = new JButton();
	
	/**
	 * Created in buildLayout; hasItems() decides both where rows go and which save path
	 * actionPerformed takes.
	 */
	private SelectionTablePanel categoryPanel;

	/**
	 * Only added to the panel when the event has access areas; otherwise it stays unselected, so
	 * the accreditation step after saving never runs.
	 */
	JCheckBox chkAccreditation = new JCheckBox(Translator.translate("accessareas.selectmanually"));


	/**
	 * Builds and shows the window. loadClubs attaches its action listener only after the items are
	 * added, and initLists creates the referee vectors that loadReferees fills, so both must run
	 * before the user can change the club.
	 */
	public RegistrationFrame() {

                MacOsUtils.bindCloseWindowShortcut(this);

        	Container cp = this.getContentPane();

		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres a 1024x730 window; on a 1920x1080 screen this gives x=448 and y=175.
		setBounds((screenSize.width-1024)/2, (screenSize.height-730)/2, 1024, 730);

		BorderLayout bord = new BorderLayout();
		cp.setLayout(bord);

		setTitle(Translator.translate("registration.regreferee.head"));
		setJMenuBar(new RegistrationMenuBar(this));

		eventKey = EventData.getInstance().getUuid();

		// The icon path comes from a translation key; the MediaTracker waits until the image is
		// fully loaded, and an interrupt is ignored, so the icon is set either way.
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img,0);
		// wait until the icon is really loaded
		try {
			mt.waitForAll();
		} catch (InterruptedException e1) {			
		}
		setIconImage(img);


		Font font = new Font("Dialog", Font.BOLD, 20);
		lblHead.setFont(font);
		pnlHead.add(lblHead);

		layout = new GridBagLayout();
		constraints = new GridBagConstraints();
		pnlCenter.setLayout(layout);


		btnClubSearch.setIcon(new ImageIcon("images/zoom.gif"));
		btnClubSearch.addActionListener(this);
		
		btnSearchReferees.addActionListener(this);
		btnSearchReferees.setIcon(new ImageIcon("images/zoom.gif"));

		// Lets typing in the club combo complete against the loaded club names.
		AutoCompleteDecorator.decorate(clubCombo);

		// Order matters: the club and day data and the referee vectors exist before buildLayout
		// adds the components that show them.
		loadClubs();
		initLists();
		loadDays();
		
		buildLayout();


		JPanel pancenter = new JPanel();
		pancenter.setLayout(new GridLayout(1,1));
		pancenter.setBorder(new TitledBorder(null,Translator.translate("registration.regreferee.head"),TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog",Font.BOLD, 10)));
		pancenter.add(new JScrollPane(pnlCenter));
		cp.add(pancenter, BorderLayout.CENTER);

		btnSave.addActionListener(this);
		btnSave.setIcon(new ImageIcon("images/save.gif"));
		btnClose.addActionListener(this);
		btnClose.setIcon(new ImageIcon("images/delete.png"));

		btnDelete.addActionListener(this);
		btnDelete.setIcon(new ImageIcon("images/Re1.gif"));
		btnAddClub.addActionListener(this);
		btnAddClub.setIcon(new ImageIcon("images/add.png"));
		btnAddReferee.addActionListener(this);
		btnAddReferee.setIcon(new ImageIcon("images/add.png"));
		btnEditClub.addActionListener(this);
		btnEditClub.setIcon(new ImageIcon("images/Write1b.gif"));
		btnEditReferee.addActionListener(this);
		btnEditReferee.setIcon(new ImageIcon("images/Write1b.gif"));

		btnEditReferee.setToolTipText(Translator.translate("main.menu.edit"));
		btnEditClub.setToolTipText(Translator.translate("main.menu.edit"));
		btnAddClub.setToolTipText(Translator.translate("registration.add.new.club"));
		btnAddReferee.setToolTipText(Translator.translate("registration.add.new.referee"));


		pnlButtons.add(btnSave);
		pnlButtons.add(btnClose);
		pnlButtons.add(btnDelete);

		cp.add(pnlButtons, BorderLayout.SOUTH);
		ResourceManager2.getInstance().closeAll();

                // Closing the window hides and disposes it, releasing the frame instead of keeping
                // it hidden.
                addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				setVisible(false);
				dispose();
			}
		});

		// The constructor shows the frame itself, so callers only create it, as the actualize
		// command does.
		setVisible(true);

	}




	/**
	 * Grid plan: row 0 club; rows 1-5 referee list; rows 6-8 day list; row 9 waiting list box;
	 * rows 10-14 category panel; row 16 accreditation box. Without categories the accreditation
	 * box moves to row 10.
	 */
	private void buildLayout() {

		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.gridheight = 1;

		// Row 0
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(1,1,1,1);
		layout.setConstraints(lblClub, constraints);
		pnlCenter.add(lblClub);
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.gridwidth = 3;
		constraints.insets = new Insets(1,1,1,1);
		layout.setConstraints(clubCombo, constraints);
		pnlCenter.add(clubCombo);
		constraints.gridx = 4;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(1,1,1,1);
		layout.setConstraints(btnClubSearch, constraints);
		pnlCenter.add(btnClubSearch);
		constraints.gridx = 5;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(1,1,1,1);
		layout.setConstraints(btnEditClub, constraints);
		pnlCenter.add(btnEditClub);
		constraints.gridx = 6;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(1,1,1,1);
		layout.setConstraints(btnAddClub, constraints);
		pnlCenter.add(btnAddClub);

		// Row 1
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(1,1,1,1);
		layout.setConstraints(lblReferees, constraints);
		pnlCenter.add(lblReferees);

		JScrollPane sp = new JScrollPane(refereeList);
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.gridwidth = 3;
		// The referee list spans five rows, so gridheight is set back to 1 for the buttons that
		// follow.
		constraints.gridheight = 5;
		constraints.insets = new Insets(1,1,1,1);
		layout.setConstraints(sp, constraints);
		pnlCenter.add(sp);


		constraints.gridx = 4;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.insets = new Insets(1,1,1,1);
		layout.setConstraints(btnSearchReferees, constraints);
		pnlCenter.add(btnSearchReferees);
		constraints.gridx = 5;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.insets = new Insets(1,1,1,1);
		layout.setConstraints(btnEditReferee, constraints);
		pnlCenter.add(btnEditReferee);
		constraints.gridx = 6;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.insets = new Insets(1,1,1,1);
		layout.setConstraints(btnAddReferee, constraints);
		pnlCenter.add(btnAddReferee);

		// Row 6
		constraints.gridx = 0;
		constraints.gridy = 6;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(1,1,1,1);
		layout.setConstraints(lblDays, constraints);
		pnlCenter.add(lblDays);

		JScrollPane spdays = new JScrollPane(dayList);
		constraints.gridx = 1;
		constraints.gridy = 6;
		constraints.gridwidth = 4;
		constraints.gridheight = 3;
		constraints.insets = new Insets(1,1,1,1);
		layout.setConstraints(spdays, constraints);
		pnlCenter.add(spdays);


		// Row 9
		constraints.gridx = 1;
		constraints.gridy = 9;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.insets = new Insets(1,1,1,1);
		layout.setConstraints(chkWaitlist, constraints);
		pnlCenter.add(chkWaitlist);


		// Created here rather than in a field initializer, and before its hasItems() result
		// chooses the remaining rows.
		categoryPanel = new SelectionTablePanel(3);

		if(categoryPanel.hasItems()){

			JLabel lcategory = new JLabel(Translator.translate("main.menu.cats")+"*");

			constraints.gridx = 0;
			constraints.gridy = 10;
			constraints.gridwidth = 1;
			constraints.insets = new Insets(1,1,1,1);
			layout.setConstraints(lcategory, constraints);
			pnlCenter.add(lcategory);

			constraints.gridx = 1;
			constraints.gridy = 10;
			constraints.gridwidth = 6;
			constraints.gridheight = 5;
			constraints.insets = new Insets(1,1,1,1);
			layout.setConstraints(categoryPanel, constraints);
			pnlCenter.add(categoryPanel);

			// With categories shown, the accreditation box sits below the panel's five rows.
			if(AccessAreaDb.hasEventAreas()){
				// Row 16
				constraints.gridx = 1;
				constraints.gridy = 16;
				constraints.gridwidth = 1;
				constraints.gridheight = 1;
				constraints.insets = new Insets(1,1,1,1);
				layout.setConstraints(chkAccreditation, constraints);
				pnlCenter.add(chkAccreditation);
			}
		}
		else{
			if(AccessAreaDb.hasEventAreas()){
				// Row 10
				constraints.gridx = 1;
				constraints.gridy = 10;
				constraints.gridwidth = 1;
				constraints.gridheight = 1;
				constraints.insets = new Insets(1,1,1,1);
				layout.setConstraints(chkAccreditation, constraints);
				pnlCenter.add(chkAccreditation);
			}
		}
	}





	/**
	 * Must run before loadReferees, which clears and refills these vectors.
	 */
	private void initLists() {

		refereeNames = new Vector<String>();
		refereeIds = new Vector<String>();

		// Several referees can be registered in one save, so multiple intervals may be selected.
		refereeList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// The list reads from the vector itself, so after a refill loadReferees calls setListData
		// again to make the list show the new contents.
		refereeList.setListData(refereeNames);
		refereeList.setVisibleRowCount(10);

	}





	/** Name:loadClubs
	 *  Beschreibung: load clubs from db
	 *  Parameters: -
	 *  Return: -
	 */
	private void loadClubs() {

		// Placeholder at index 0 that stands for "no club selected".
		clubCombo.addItem("");
		try {
			// A scroll-insensitive statement is needed so beforeFirst() may be called on the
			// result.
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			String selstr = ClubQueries.buildClubNamesQuery();
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {				
				// Column 2 of the club query holds the displayed name.
				clubCombo.addItem(rs.getString(2));
			}
			rs.close();
			stmt.close();
		}
		catch (Exception e){			
			// On failure the combo keeps the items added so far, and a message is shown.
			e.printStackTrace();
			new MessageDialog(Translator.translate("error.get.cats"));
		}

		// Attached after filling, so loading the items does not trigger loadReferees; every later
		// selection change reloads the referee list.
		clubCombo.addActionListener(new ActionListener (){
			@Override
			public void actionPerformed(ActionEvent evt){
				loadReferees();
			}
		});
	}



	/**
	 * Rebuilds the combo like loadClubs and then reselects the previous item, so a refresh after a
	 * club edit keeps the user's choice.
	 */
	public void reloadClubs() {
		Object selclub = clubCombo.getSelectedItem();
		clubCombo.removeAllItems();
		clubCombo.addItem("");
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			String selstr = ClubQueries.buildClubNamesQuery();
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {				
				clubCombo.addItem(rs.getString(2));
			}
			rs.close();
			stmt.close();
		}
		catch (Exception e){			
			e.printStackTrace();
			new MessageDialog(Translator.translate("error.get.cats"));
		}
		clubCombo.setSelectedItem(selclub);
	}


	/** Name:loadReferees
	 *  Beschreibung: load list in selected club
	 *  Parameters: -
	 *  Return: -
	 */
	private void loadReferees() {
		// Both vectors are cleared first, so with no club selected the list ends empty; after a
		// database error it shows only the rows read before the error.
		refereeNames.clear();
		refereeIds.clear();
		refereeList.setListData(refereeNames);

		if (clubCombo.getSelectedIndex() > 0) {
			try {

				// The club is found by its displayed name, and its id is bound as a string to the
				// vereinnr parameter.
				Club club = ClubQueries.findClubByName(clubCombo.getSelectedItem().toString());

				String selstr = 
						"SELECT id, vorname, nachname, geburt, geschlecht FROM referee" +
								" WHERE vereinnr=?" +
								" ORDER BY nachname ";
				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
				stmt.setString(1, "" + club.getClubId());
				stmt.executeQuery();
				ResultSet rs = stmt.getResultSet();
				rs.beforeFirst();
				// Ids and display names are added together, which keeps the two vectors in step;
				// rows are sorted by last name but shown as "first last".
				while (rs.next()) {
					refereeIds.add(rs.getString(1));
					refereeNames.add(rs.getString(2) + " " + rs.getString(3));
				}
				rs.close();
				stmt.close();
			}
			catch (Exception e){			
				e.printStackTrace();
			}
		}

		refereeList.setListData(refereeNames);
		refereeList.repaint();

	}
	
	
	/**
	 * Element 0 always covers the whole event range. Per-day entries are added only when countDays
	 * gives more than 1; for 3 the list is "all", day 1 (start), day 2 (start+1) and day 3
	 * (start+2).
	 */
	private void loadDays(){
		dayOptions = new Vector<String>();
		
		Calendar fromdate = DateUtils.parseCalendar(EventData.getInstance().getStartDate(), "yyyy.MM.dd");
		Calendar todate = DateUtils.parseCalendar(EventData.getInstance().getEndDate(), "yyyy.MM.dd");
		int days = EventData.getInstance().countDays(fromdate, todate);
		
		dayOptions.add(Translator.translate("result.option.type.all") + " " +
		Translator.translate("general.days") +
		" (" + EventData.getInstance().getStartDate() + " - " + EventData.getInstance().getEndDate() + ")");
		if(days > 1){
			for(int i=1; i<=days; i++){
				if(i>1){
					// fromdate is moved forward by one day before each entry from the second
					// onward, so day 1 shows the start date itself.
					fromdate.add(Calendar.DATE, 1);
				}
				dayOptions.add(Translator.translate("general.day") + " " + i + " (" + DateUtils.formatCalendar(fromdate, "yyyy.MM.dd") + ")");
			}
		}
		dayList.setListData(dayOptions);
	}



	/** Name:actionPerformed
	 *  Beschreibung: ActionListener Buttons
	 *  Parameters: ActionEvent
	 *  Return: -
	 */
	@Override
	public void actionPerformed(ActionEvent ae) {
		// The command text lets menu items reach the same handler; they are matched by their
		// translated labels.
		String cmd = ae.getActionCommand();
		Object source = ae.getSource();

		// Resets the form: the empty club entry clears the referee list through the combo
		// listener, and the days and categories are cleared too.
		if (source.equals(btnDelete)) {
			reloadClubs();
			refereeList.clearSelection();
			clubCombo.setSelectedIndex(0);
			dayList.clearSelection();
			categoryPanel.uncheckAll();			
		}


		if (source.equals(btnAddClub)) {
			ClubDataFrame manageclub = new ClubDataFrame("");
			manageclub.setDataListener(this);
		}

		// A new referee editor is opened; when a club is selected its id is passed on through
		// showMessage, and a failed lookup is ignored.
		if (source.equals(btnAddReferee)) {
			RefereeWindow managename = new RefereeWindow("");
			managename.setOwnerView(this);
			
			if(clubCombo.getSelectedIndex()>0){
				try{
					Club selclub = ClubQueries.findClubByName(""+clubCombo.getSelectedItem());
					managename.showMessage(""+selclub.getClubId());
				}
				catch (Exception e1){}
			}			
		}
		

		if (source.equals(btnEditClub)) {
			if (clubCombo.getSelectedIndex() < 1)
				new MessageDialog(Translator.translate("error.select.club"));
			else{
				ClubDataFrame manageclub = new ClubDataFrame(""+ClubQueries.findClubByName(clubCombo.getSelectedItem().toString()).getClubId());
				manageclub.setDataListener(this);
			}
		}


		if (source.equals(btnEditReferee)) {
			// Editing needs exactly one selected referee, whose index gives the id passed to the
			// editor.
			if (refereeList.getSelectedIndices().length != 1)
				new MessageDialog(Translator.translate("manualdrawadd.error.two.com"));
			else{
				RefereeWindow manageclub = new RefereeWindow(refereeIds.get(refereeList.getSelectedIndex()));
				manageclub.setOwnerView(this);
			}
		}


		// Also reachable from a menu command labelled with the general save text.
		if (source.equals(btnSave) || cmd.equals(Translator.translate("general.save"))) {

			if (refereeList.getSelectedIndices().length == 0) {
				new MessageDialog(Translator.translate("error.input.incomplete"));
			}
			else {
				int[] selvalues = refereeList.getSelectedIndices();
				String errormess = "";
				int errors = 0;
				ArrayList<Integer> errorlist = new ArrayList<Integer>();
				
				// Day string rule: no selection, or the "all" entry (index 0, which comes first
				// because indices are ascending), gives "0". Otherwise the day numbers are joined,
				// so days 1 and 3 give " 1 3", stored trimmed as "1 3".
				int[] seldays = dayList.getSelectedIndices();
				String seldaysstr="";
				if(seldays.length == 0){
					seldaysstr = "0";
				}
				else if(seldays[0] != 0){
					for(int i=0; i < seldays.length; i++){
						seldaysstr += " " + seldays[i];
					}
				}
				else{
					seldaysstr = "0";
				}
				

				// Without categories, each selected referee is checked once: any existing entry is
				// an error, and otherwise the club limit is checked before saving.
				if(!categoryPanel.hasItems()){
					//without categories
					for (int i=0; i < selvalues.length; i++) {
						
						if(RefereeDao2.findEntryIdByCoach(refereeIds.elementAt(selvalues[i])) > 0){
							// already registered error
							errors += 1;
							errormess += refereeNames.elementAt(selvalues[i]) + " " + Translator.translate("registration.already.registered") + "!\n";
							errorlist.add(selvalues[i]);
						}							
						else {
							boolean islimitok = true;
							// A limit of 0 or less turns the check off. With limit 2, a club with
							// 1 entry and 1 waiting list referee reaches 2 >= 2, so the user is
							// asked.
							int maxentries = Integer.parseInt(EventRepository.getRefereesLimit());
							MemberRecord official = RefereeDao2.loadReferee(Integer.parseInt(refereeIds.elementAt(selvalues[i])));
							// The club used is the one stored on the referee record, not the combo
							// selection.
							if(maxentries > 0 && RefereeDao2.countEntriesByClub(official.getClubNumber()) + WaitlistQueries.countRefereesOfClub(official.getClubNumber()) >= maxentries){										
								islimitok = false;
							}
							if(!islimitok){
								int yesoption = QuestionDialog.confirm(refereeNames.elementAt(selvalues[i]) + " -> " + Translator.translate("official.registration.category.limit.reached") + ".\n" +
										Translator.translate("general.limit") + " / " + Translator.translate("main.menu.draw.team") + ": " + maxentries + "\n" + Translator.translate("dialog.question.continue"), this);
								// A confirm result of 0 means the user agreed to go past the
								// limit.
								if(yesoption == 0){									
									islimitok = true;
								}
							}
							
							if(islimitok){
								// ok, save
								if(!chkWaitlist.isSelected()){										
									RefereeDao2.insertEntry(refereeIds.elementAt(selvalues[i]), seldaysstr.trim(), 0, "");
									MainFrame.getInstance().getLogger().info("New Referee Registration: " + refereeNames.elementAt(selvalues[i]) + " Event:" + EventData.getInstance().getDesignation());
								}
								else{
									if(WaitlistQueries.isRefereeEntered(refereeIds.elementAt(selvalues[i]))){
										// already registered error
										errors += 1;
										errormess += refereeNames.elementAt(selvalues[i]) + " " + Translator.translate("registration.already.registered") + "!\n";
										errorlist.add(selvalues[i]);
									}
									else{
										WaitlistQueries.addReferee(refereeIds.elementAt(selvalues[i]), seldaysstr.trim());
										MainFrame.getInstance().getLogger().info("New Referee Registration Waitinglist: " + refereeNames.elementAt(selvalues[i]) + " Event:" + EventData.getInstance().getDesignation());
									}
								}																
							}
						}
					}
				}
				else{
					//with category
					ArrayList<Integer> catids = categoryPanel.getCheckedIds();
					// Ids and names come from the same checked rows, so index j refers to the same
					// category in both lists.
					ArrayList<String> catnames = categoryPanel.getCheckedNames();

					if (catids.size() != 0) {
						// Runs once per referee and checked category, so the questions and the
						// error messages can repeat for each category.
						for (int i=0; i < selvalues.length; i++) {
							for (int j=0; j < catids.size(); j++) {

								boolean isalreadyregisterandcontinue = true;
								// Referee already registered? Ask whether to continue
								if(RefereeDao2.findEntryIdByCoach(refereeIds.elementAt(selvalues[i])) > 0){
									int yesoption = QuestionDialog.confirm(refereeNames.elementAt(selvalues[i]) + " " + Translator.translate("registration.already.registered") +
											". " + Translator.translate("dialog.question.continue"), this);
									if(yesoption != 0){
										isalreadyregisterandcontinue = false;
									}
								}


								if (isalreadyregisterandcontinue) {

									if(RefereeDao2.countEntryInCategory(refereeIds.elementAt(selvalues[i]), catids.get(j)) > 0){
										// already registered error
										errors += 1;
										errormess += refereeNames.elementAt(selvalues[i]) + " " + Translator.translate("registration.already.registered") + ". " +
												Translator.translate("main.menu.cat") + ": " + catnames.get(j) + "!\n";
										errorlist.add(selvalues[i]);
									}							
									else {
										// limit check				
										EntryType oc = RefereeCategoryDao.getEventCategory(catids.get(j), EventData.getInstance().getNumber());

										MemberRecord official = RefereeDao2.loadReferee(Integer.parseInt(refereeIds.elementAt(selvalues[i])));						
										boolean islimitok = true;

										// Same rule as the no-category path, but counted per
										// category and club against the category's maxEntries.
										if(oc.getMaxEntries() > 0 && RefereeDao2.countEntriesByCategoryAndClub(catids.get(j), official.getClubNumber()) + WaitlistQueries.countRefereesOfClubInCategory(official.getClubNumber(), catids.get(j)) >= oc.getMaxEntries()){										
											islimitok = false;
										}
										if(!islimitok){
											int yesoption = QuestionDialog.confirm(refereeNames.elementAt(selvalues[i]) + " -> " + catnames.get(j) + "\n" + Translator.translate("official.registration.category.limit.reached") + ".\n" +
													Translator.translate("general.limit") + " / " + Translator.translate("main.menu.draw.team") + ": " + oc.getMaxEntries() + "\n" + Translator.translate("dialog.question.continue"), this);
											if(yesoption == 0){												
												islimitok = true;
											}
										}

										if(islimitok){
											if(!chkWaitlist.isSelected()){
												RefereeDao2.insertEntryWithCategory(refereeIds.elementAt(selvalues[i]), seldaysstr.trim(), catids.get(j), 0, "");
												MainFrame.getInstance().getLogger().info("New Referee Registration: " + refereeNames.elementAt(selvalues[i]) + " Category: " + catnames.get(j) + " Event:" + EventData.getInstance().getDesignation());
											}
											else{
												if(WaitlistQueries.isRefereeEntered(refereeIds.elementAt(selvalues[i]),""+catids.get(j))){
													// already registered error
													errors += 1;
													errormess += refereeNames.elementAt(selvalues[i]) + " " + Translator.translate("registration.already.registered") + ". " +
															Translator.translate("main.menu.cat") + ": " + catnames.get(j) + "!\n";
													errorlist.add(selvalues[i]);
												}
												else{													
													WaitlistQueries.addReferee(refereeIds.elementAt(selvalues[i]), ""+catids.get(j), seldaysstr.trim());
													MainFrame.getInstance().getLogger().info("New Referee Registration Waitinglist: " + refereeNames.elementAt(selvalues[i]) + " Event:" + EventData.getInstance().getDesignation());
												}
											}																	
										}
									}
								}
							}							
						}
					}
					else{
						// No category checked: a message is shown and nothing is inserted.
						new MessageDialog(Translator.translate("error.cat.noset"));
					}
				}

				// Failed referees are selected again so the user sees which ones were not saved;
				// an index may repeat once per category, which setSelectedIndices accepts.
				if (errors > 0) {
					int[] errornew = new int[errorlist.size()];
					for(int i=0; i<errorlist.size(); i++){
						errornew[i] = errorlist.get(i);
					}					
					refereeList.setSelectedIndices(errornew);

					new MessageDialog(errormess);
				}
				else {
					
					// Runs only when every selected referee was saved, passing each id with the
					// same referee type label to the area selection.
					if(chkAccreditation.isSelected()){
						// ausgewählte Records vorbereiten für Akkreditierungsseite
						ArrayList<String> types = new ArrayList<String>();
						ArrayList<String> ids = new ArrayList<String>();
						String type = Translator.translate("accreditation.referee.title");

						for (int i=0; i < selvalues.length; i++) {
							types.add(type); ids.add(refereeIds.elementAt(selvalues[i]));
						}				

						String selareas = "";

						// Start areaaccessdialog manual nomination
						AreaAccessDialog.selectAreas(ids, types, selareas, false, "");
					}

					// After a successful save the selections are cleared so the next batch starts
					// empty.
					refereeList.setSelectedIndices(new int[] {});
					dayList.setSelectedIndices(new int[] {});
					categoryPanel.uncheckAll();
					
				}
			}
		}

		if (source.equals(btnClose)) {
			setVisible(false);
			dispose();
		}

		if (source.equals(btnClubSearch)) {
			new ReportLauncher(eventKey, Translator.translate("maindata.name.club.search.table"), this, null, 1);
		}

		// With a club selected, the search gets the trimmed club name and mode 4; otherwise it
		// gets no filter and mode 1, like the club search.
		if (source.equals(btnSearchReferees)) {			
			if (clubCombo.getSelectedIndex() > 0) {
				new ReportLauncher(eventKey, Translator.translate("registration.regind.searchreferees"), this, clubCombo.getSelectedItem().toString().trim(), 4);
			}	
			else{
				new ReportLauncher(eventKey, Translator.translate("registration.regind.searchreferees"), this, null, 1);
			}
		}

		if (cmd.equals(Translator.translate("system.close"))) {
			this.setVisible(false);
			this.dispose();
		}

		// Opens a fresh frame, which reloads everything and shows itself, then disposes this one.
		if (cmd.equals(Translator.translate("system.actualize"))) {
			new RegistrationFrame();
			this.setVisible(false);
			this.dispose();
		}
	}

	@Override
	public void showError(String data) {
	}


	/**
	 * Replaces Component.setName: the argument is used as a prefix, the first referee whose
	 * display name starts with it is selected and scrolled into view, and errors are ignored.
	 */
	@Override
	public void setName(String data) {
		try {
			for (int i=0; i<refereeNames.size(); i++) {
				if(refereeNames.get(i).startsWith(data)) {
					refereeList.setSelectedIndex(i);
					refereeList.ensureIndexIsVisible(refereeList.getSelectedIndex());
					break;
				}
			}
		} catch (Exception e1) {}
	}

	/**
	 * Selects the named club, adding it to the combo if it is missing; the selection change
	 * reloads that club's referee list through the combo listener.
	 */
	@Override
	public void showMessage(String data) {

		boolean foundclub = false;
		try {
			for (int i=0; i<clubCombo.getItemCount(); i++) {
				if(clubCombo.getItemAt(i).equals(data)){
					foundclub = true;
					break;
				}
			}
		} catch (Exception e1) {}

		if(!foundclub){
			clubCombo.addItem(data);
		}
		clubCombo.setSelectedItem(data);
	}


	@Override
	public void showTitle(String data) {}



	/**
	 * Reloads the referee list for whichever club is selected now.
	 */
	@Override
	public void itemStateChanged(ItemEvent arg0) {
		loadReferees();
	}


	/**
	 * Here this callback refreshes the club list and keeps the current selection.
	 */
	@Override
	public void createScreenshot() {
		reloadClubs();
		
	}


	/**
	 * This callback reads the selected club's referees again.
	 */
	@Override
	public void hideDialog() {
		loadReferees();
	}


	@Override
	public void setLabels(String id, String name) {}


	@Override
	public void setStatus(String data) {		
	}


	/**
	 * Checks the given category ids in the category panel.
	 */
	public void selectCategories(ArrayList<Integer> selids) {
		categoryPanel.checkIds(selids);
	}


	@Override
	public CategoryInfo getPanel() {
		return null;
	}
}
