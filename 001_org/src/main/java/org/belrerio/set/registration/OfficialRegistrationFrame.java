/*
 * Swing window that registers one club's officials for the current event, either as entries or on
 * a waitlist. The constructor fills the club combo and the day list, builds the grid form and
 * shows the window. Picking a club loads that club's officials into two parallel vectors: one
 * holds display names, the other holds ids. Saving checks each selected official against existing
 * entries and limits, then inserts one entry per official, or one per official and checked
 * category when the category panel has items. Editor windows report back through the SetView
 * callbacks, which reselect a club or official or reload the lists.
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
import org.belrerio.set.access.AreaAccessDialog;
import org.belrerio.set.category.ClubDataFrame;
import org.belrerio.set.category.OfficialEditor;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.AccessAreaDb;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.EventRepository;
import org.belrerio.set.db.category.OfficialCategoryDao;
import org.belrerio.set.db.category.OfficialDao;
import org.belrerio.set.db.category.WaitlistQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EntryType;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Participant2;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.N.table.SelectionTablePanel;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.swing.extensions.ClubComboModel;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog.QuestionDialog;
import org.belrerio.set.utils.os.MacOsUtils;

public class OfficialRegistrationFrame extends JFrame implements ActionListener, ItemListener, SetView {
	
	private static final long serialVersionUID = -7097452072725085117L;
	
	/**
	 * The asterisk marks the club, official and category fields; club and official selections are
	 * checked by the edit and save actions, and saving stops with a message when categories are
	 * shown but none is checked.
	 */
	JLabel clubLabel = new JLabel(Translator.translate("registration.regind.club")+"*");
	JLabel registrationsLabel = new JLabel(Translator.translate("registration.regind.registrations"));
	JLabel headerLabel = new JLabel(Translator.translate("registration.regofficial.head"));
	JButton saveButton = new JButton(Translator.translate("registration.regind.aknow")); 
	JButton closeButton = new JButton(Translator.translate("system.close2")); 
	JButton deleteButton = new JButton(Translator.translate("registration.regind.delete"));
	JButton zoomClubButton = new JButton();
	JButton addClubButton = new JButton();
	JButton addOfficialButton = new JButton();
	JButton editOfficialButton = new JButton();
	JButton editClubButton = new JButton();
	/**
	 * When checked, the save action writes to the waitlist tables instead of the entry tables and
	 * checks for duplicates on the waitlist.
	 */
	JCheckBox waitlistCheckBox = new JCheckBox(Translator.translate("waitlist.entry.save.text"));

	JLabel officialsLabel = new JLabel(Translator.translate("statitistic.officials")+"*");
	JLabel daysLabel = new JLabel(Translator.translate("general.days"));
	
	JPanel headerPanel = new JPanel();
	JPanel formPanel = new JPanel();
	JPanel buttonPanel = new JPanel();
	JPanel northPanel = new JPanel();
	JPanel eastPanel = new JPanel();
	JPanel westPanel = new JPanel();
	JPanel southPanel = new JPanel();
	JPanel spacerPanel = new JPanel();
	
	JLabel blankLabelA = new JLabel(" ");
	JLabel blankLabelB = new JLabel(" ");
	JLabel blankLabelC = new JLabel(" ");
	
	/**
	 * Index 0 always holds the blank item that loadClubs and reloadClubs add first, so an index
	 * above 0 means a real club is chosen.
	 */
	JComboBox clubCombo = new JComboBox(new ClubComboModel());

	/**
	 * eventId holds the event designation plus start date and is handed to each ReportLauncher
	 * opened by the zoom buttons.
	 */
	String clubName, eventId;
	
	//Verbindung Datenbank
	ResultSet resultSet;
	
	
	//Hot Datenelement fuer Dialog
	boolean dataLoaded; 
	
	//Layout
	GridBagLayout formLayout;
	GridBagConstraints	formConstraints;
	
	//Offizielle
	private Vector<String> officialNames, officialIds;
	/**
	 * Row i of this list shows officialNames[i], and officialIds[i] holds that official's id;
	 * loadOfficials fills both in the same order, so every index taken from the list can be used
	 * on both vectors.
	 */
	private JList officialList = new JList();
	private JButton zoomOfficialButton= new JButton();
	
	//Tage
	private JList dayList = new JList();
	/**
	 * Entry 0 is the "all days" item; entry i (i >= 1) is day i of the event, which lets the save
	 * action use list indices directly as day numbers.
	 */
	private Vector<String> dayItems;
	
	//Disziplinen
	private SelectionTablePanel categoryPanel;
	
	/**
	 * Added to the form only when the event has access areas; after a save with no errors it opens
	 * the area selection for the registered officials.
	 */
	JCheckBox accreditationCheckBox = new JCheckBox(Translator.translate("accessareas.selectmanually"));
	
	public OfficialRegistrationFrame() {
		
		MacOsUtils.bindCloseWindowShortcut(this);
				
		Container cp = getContentPane();
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres a fixed 1024x730 window; on a 1920x1080 screen this gives x = (1920-1024)/2 =
		// 448 and y = (1080-730)/2 = 175.
		this.setBounds((screenSize.width - 1024) / 2, (screenSize.height - 730) / 2, 1024, 730);
		BorderLayout bord =new BorderLayout();
		cp.setLayout(bord);
		
		this.setTitle(Translator.translate("registration.regofficial.head"));
		setJMenuBar(new FileEditMenuBarAlt(this));
		eventId=EventData.getInstance().getDesignationAndStartDate();
		
		Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
	    // Waits until the icon image has fully loaded before setting it; an interrupt is ignored
	    // and the icon is set anyway.
	    MediaTracker mt = new MediaTracker(this);
	    mt.addImage(img, 0);
	    try {
			mt.waitForAll();
		} catch (InterruptedException e) {
		}
	    this.setIconImage(img);
		
		//Header
		
		Font font=new java.awt.Font("Dialog", 1, 20);
		headerLabel.setFont(font);
		headerPanel.add(headerLabel);
				
		//GridBagLayout	
		formLayout = new GridBagLayout(); 
        formConstraints = new GridBagConstraints();
        
        
        
       
        
        formPanel.setLayout(formLayout);
		zoomClubButton.setIcon(new ImageIcon("images/zoom.gif"));
		zoomClubButton.addActionListener(this);
		zoomOfficialButton.addActionListener(this);
		zoomOfficialButton.setIcon(new ImageIcon("images/zoom.gif"));
        AutoCompleteDecorator.decorate(clubCombo);
        // loadClubs attaches the combo's action listener only after it has filled the items; the
        // listener calls loadOfficials, which needs the vectors that initOfficialList creates on
        // the next line.
        loadClubs();
        
        initOfficialList();
        loadDays();
        // layoutForm creates categoryPanel, so it must run before any action, and before
        // selectCategories can be used.
        layoutForm();
        
        JPanel pancenter=new JPanel();
        pancenter.setLayout(new GridLayout(1,1));
        pancenter.setBorder(new TitledBorder(null, Translator.translate("registration.regofficial.head"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
		        new Font("Dialog", java.awt.Font.BOLD, 10)));
        // The GridLayout(1,1) lets the scrollable form fill the titled centre panel.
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
        addOfficialButton.addActionListener(this);
        addOfficialButton.setIcon(new ImageIcon("images/add.png"));
        editClubButton.addActionListener(this);
        editClubButton.setIcon(new ImageIcon("images/Write1b.gif"));
        editOfficialButton.addActionListener(this);
        editOfficialButton.setIcon(new ImageIcon("images/Write1b.gif"));
        editOfficialButton.setToolTipText(Translator.translate("main.menu.edit"));
        editClubButton.setToolTipText(Translator.translate("main.menu.edit"));
        addClubButton.setToolTipText(Translator.translate("registration.add.new.club"));
        addOfficialButton.setToolTipText(Translator.translate("registration.add.new.official"));
        buttonPanel.add(saveButton);
        buttonPanel.add(closeButton);
        buttonPanel.add(deleteButton);
//      prepare South 
      cp.add(buttonPanel,BorderLayout.SOUTH);
        
      	ResourceManager2.getInstance().closeAll();
     	// Closing the window only hides and disposes it; nothing is saved.
     	addWindowListener(new WindowAdapter() {
	    	public void windowClosing(WindowEvent e) {
	        	 setVisible(false);
	             dispose();
	            	 
	    		}
    		});
		// The window shows itself as the last step of construction, so creating the object is
		// enough to open it.
		this.setVisible(true);
				
	}
	/**
	 * Places the form on one GridBagConstraints object that is reused for every component, so any
	 * field that differs from the previous component (gridwidth, gridheight) must be set again.
	 * Rows: 0 club, 1-5 official list, 6-8 days, 9 waitlist box, 10-14 categories when present,
	 * then the access checkbox at row 16, or at row 11 when there are no categories.
	 */
	private void layoutForm(){
    	formConstraints.anchor=GridBagConstraints.WEST;
    	formConstraints.fill=GridBagConstraints.NONE;
    	formConstraints.gridheight=1;
        formConstraints.gridx = 0; 
        formConstraints.gridy = 0;
        formConstraints.gridwidth=1;
        formConstraints.insets=new Insets(1,1,1,1);
        formLayout.setConstraints(clubLabel, formConstraints);
        formPanel.add(clubLabel);
        formConstraints.gridx = 1; 
        formConstraints.gridy = 0;
        formConstraints.gridwidth=3;
        formConstraints.insets=new Insets(1,1,1,1);
        formLayout.setConstraints(clubCombo, formConstraints);
        formPanel.add(clubCombo);
        formConstraints.gridx = 4; 
        formConstraints.gridy = 0;
        formConstraints.gridwidth=1;
        formConstraints.insets=new Insets(1,1,1,1);
        formLayout.setConstraints(zoomClubButton, formConstraints);
        formPanel.add(zoomClubButton);
        formConstraints.gridx = 5; 
        formConstraints.gridy = 0;
        formConstraints.gridwidth=1;
        formConstraints.insets=new Insets(1,1,1,1);
        formLayout.setConstraints(editClubButton, formConstraints);
        formPanel.add(editClubButton);
        formConstraints.gridx = 6; 
        formConstraints.gridy = 0;
        formConstraints.gridwidth=1;
        formConstraints.insets=new Insets(1,1,1,1);
        formLayout.setConstraints(addClubButton, formConstraints);
        formPanel.add(addClubButton);
        
        
        formConstraints.gridx = 0; 
        formConstraints.gridy = 1;
        formConstraints.gridwidth=1;
        formConstraints.insets=new Insets(1,1,1,1);
        formLayout.setConstraints(officialsLabel, formConstraints);
        formPanel.add(officialsLabel);
        JScrollPane sp=new JScrollPane(officialList);
        formConstraints.gridx = 1; 
        formConstraints.gridy = 1;
        formConstraints.gridwidth=3;
        // The official list spans five rows; gridheight is set back to 1 for the buttons beside
        // it.
        formConstraints.gridheight=5;
        formConstraints.insets=new Insets(1,1,1,1);
        formLayout.setConstraints(sp, formConstraints);
        formPanel.add(sp);
        formConstraints.gridx = 4; 
        formConstraints.gridy = 1;
        formConstraints.gridwidth=1;
        formConstraints.gridheight=1;
        formConstraints.insets=new Insets(1,1,1,1);
        formLayout.setConstraints(zoomOfficialButton, formConstraints);
        formPanel.add(zoomOfficialButton);
        formConstraints.gridx = 5; 
        formConstraints.gridy = 1;
        formConstraints.gridwidth=1;
        formConstraints.gridheight=1;
        formConstraints.insets=new Insets(1,1,1,1);
        formLayout.setConstraints(editOfficialButton, formConstraints);
        formPanel.add(editOfficialButton);
        formConstraints.gridx = 6; 
        formConstraints.gridy = 1;
        formConstraints.gridwidth=1;
        formConstraints.gridheight=1;
        formConstraints.insets=new Insets(1,1,1,1);
        formLayout.setConstraints(addOfficialButton, formConstraints);
        formPanel.add(addOfficialButton);
       
        
        
        formConstraints.gridx = 0; 
        formConstraints.gridy = 6;
        formConstraints.gridwidth=1;
        formConstraints.insets=new Insets(1,1,1,1);
        formLayout.setConstraints(daysLabel, formConstraints);
        formPanel.add(daysLabel);
        JScrollPane spdays=new JScrollPane(dayList);
        formConstraints.gridx = 1; 
        formConstraints.gridy = 6;
        formConstraints.gridwidth=3;
        formConstraints.gridheight=3;
        formConstraints.insets=new Insets(1,1,1,1);
        formLayout.setConstraints(spdays, formConstraints);
        formPanel.add(spdays);
        
        // Row 9 follows the three rows of the day list; gridheight returns to 1 so that later
        // components do not inherit the height of 3.
        formConstraints.gridx = 1; 
        formConstraints.gridy = 9;
        formConstraints.gridwidth=1;
        formConstraints.gridheight=1;
        formConstraints.insets=new Insets(1,1,1,1);
        formLayout.setConstraints(waitlistCheckBox, formConstraints);
        formPanel.add(waitlistCheckBox);
        
        
        // Whether this panel has items decides two things: whether the category section and its
        // label are shown here, and which save path actionPerformed takes.
        categoryPanel = new SelectionTablePanel(4);
        if (categoryPanel.hasItems()) {	
            JLabel lcategory = new JLabel(Translator.translate("main.menu.cats")+"*");
            formConstraints.gridx = 0; 
            formConstraints.gridy = 10;
            formConstraints.gridwidth=1;
            formConstraints.insets=new Insets(1,1,1,1);
            formLayout.setConstraints(lcategory, formConstraints);
            formPanel.add(lcategory);
            formConstraints.gridx = 1; 
            formConstraints.gridy = 10;
            formConstraints.gridwidth=6;
        	formConstraints.gridheight=5;
            formConstraints.insets=new Insets(1,1,1,1);
            formLayout.setConstraints(categoryPanel, formConstraints);
            formPanel.add(categoryPanel);
            if (AccessAreaDb.hasEventAreas()) {
	            formConstraints.gridx = 1; 
	            formConstraints.gridy = 16;
	            formConstraints.gridwidth=1;
    	    	formConstraints.gridheight=1;
	            formConstraints.insets=new Insets(1,1,1,1);
	            formLayout.setConstraints(accreditationCheckBox, formConstraints);
                formPanel.add(accreditationCheckBox);
            }
    	} else {
            if (AccessAreaDb.hasEventAreas()) {
	            formConstraints.gridx = 1; 
            	formConstraints.gridy = 11;
	            formConstraints.gridwidth=1;
    	    	formConstraints.gridheight=1;
	            formConstraints.insets=new Insets(1,1,1,1);
	            formLayout.setConstraints(accreditationCheckBox, formConstraints);
                formPanel.add(accreditationCheckBox);
            }
    	}
}
	
	

	
	
	
	
	/**
	 * Must run before the first loadOfficials call, which clears these vectors. Multiple-interval
	 * selection lets one save register several officials.
	 */
	private void initOfficialList() {
		officialNames=new Vector<String>();
		officialIds=new Vector<String>();
		officialList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		officialList.setListData(officialNames);
		officialList.setVisibleRowCount(10);
	}

	/**
	 * Fills the combo with a blank first item followed by the second column of each row from the
	 * club-name query. The scroll-insensitive statement allows the beforeFirst call. On failure,
	 * only the blank item stays and an error dialog is shown.
	 */
	private void loadClubs() { 
		clubCombo.addItem("");
		//Anfragen an die Datenbank
		try{
			Statement stmt = DatabaseManager.getConnection().createStatement(
	                ResultSet.TYPE_SCROLL_INSENSITIVE,
	                ResultSet.CONCUR_UPDATABLE);
			//Create Query
			String selstr= ClubQueries.buildClubNamesQuery();
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			 
			rs.beforeFirst();
			while(rs.next()) {
			clubCombo.addItem(rs.getString(2));
			}
			rs.close();
			stmt.close();
		}catch(Exception e){
			e.printStackTrace();
			new MessageDialog(org.belrerio.set.i18n2.Translator.translate("error.get.cats")); 
		} 
		
		// Every selection change in the combo reloads the official list; choosing the blank item
		// empties it.
		clubCombo.addActionListener( 
				new java.awt.event.ActionListener() { 
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						loadOfficials();
						}
			} );
	}
	
	
	/**
	 * Rebuilds the club items the same way as loadClubs, then restores the previously selected
	 * item, so clubs added or renamed elsewhere show up without losing the current choice.
	 */
	public void reloadClubs() {
		Object selclub=clubCombo.getSelectedItem();
		clubCombo.removeAllItems();
		clubCombo.addItem("");
		//Anfragen an die Datenbank
				try{
					Statement stmt = DatabaseManager.getConnection().createStatement(
			                ResultSet.TYPE_SCROLL_INSENSITIVE,
			                ResultSet.CONCUR_UPDATABLE);
					//Create Query
					String selstr= ClubQueries.buildClubNamesQuery();
					stmt.executeQuery(selstr);
					ResultSet rs = stmt.getResultSet();
					 
					rs.beforeFirst();
					while(rs.next()) {
					clubCombo.addItem(rs.getString(2));
					}
					rs.close();
					stmt.close();
				}catch(Exception e){
					e.printStackTrace();
					new MessageDialog(org.belrerio.set.i18n2.Translator.translate("error.get.cats"));
				}
				clubCombo.setSelectedItem(selclub);
	} 
	
	
	/**
	 * Empties both vectors and the list first, so a blank club or a failed query leaves nothing
	 * stale. For a real club, it looks up the club by its shown name and loads its officials
	 * ordered by last name. Column 1 (id) goes to officialIds, and "first last" goes to
	 * officialNames at the same index. Exceptions are only printed.
	 */
	private void loadOfficials() {
		
		officialNames.clear();
		officialIds.clear();
		officialList.setListData(officialNames);
		if (clubCombo.getSelectedIndex() > 0 ) {
			try {
				Club club=ClubQueries.findClubByName(clubCombo.getSelectedItem().toString());
				//Create Query
				String selstr= "SELECT id, vorname, nachname, geburt, geschlecht FROM official WHERE vereinnr=? ORDER BY nachname "; 
				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr,
		                ResultSet.TYPE_SCROLL_INSENSITIVE,
		                ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, ""+club.getClubId());
				stmt.executeQuery();
				ResultSet rs = stmt.getResultSet();
				 
				rs.beforeFirst();
				while(rs.next()) {
				officialIds.add(rs.getString(1));
				officialNames.add(rs.getString(2)+" "+rs.getString(3));
				}
				rs.close();
				stmt.close();
			} catch (Exception e) {
				e.printStackTrace();;
			}
		} 
		officialList.setListData(officialNames);
		officialList.repaint();
	}
	/**
	 * Builds the day entries from the event's start and end dates. The "all days" item comes
	 * first. Per-day items are added only when the event lasts more than one day; fromdate moves
	 * forward by one day from the second item onward. A three-day event gives four entries: all
	 * days, day 1 (start date), day 2 (start + 1), day 3 (start + 2). A one-day event gives only
	 * the "all days" item.
	 */
	private void loadDays() {
		
		dayItems=new Vector<String>();
		Calendar fromdate=DateUtils.parseCalendar(EventData.getInstance().getStartDate(), "yyyy.MM.dd");
    	Calendar todate=DateUtils.parseCalendar(EventData.getInstance().getEndDate(), "yyyy.MM.dd");
    	int days=EventData.getInstance().countDays(fromdate, todate);
    	//Complete
    	dayItems.add(Translator.translate("result.option.type.all")+" "+Translator.translate("general.days")+" ("+EventData.getInstance().getStartDate()+" - "+EventData.getInstance().getEndDate()+")");
    	// Days
    	if (days > 1) {
    		for (int i=1;i<=days;i++) {
    			if (i > 1)
    				fromdate.add(Calendar.DATE, 1);
    			dayItems.add(Translator.translate("general.day")+" "+i+" ("+org.belrerio.set.utils.date.DateUtils.formatCalendar(fromdate, "yyyy.MM.dd")+")");
    		}
    	}
		dayList.setVisibleRowCount(4);
		dayList.setListData(dayItems);
		
	}

	/**
	 * Dispatches on the event source for the form buttons and on the translated action command for
	 * the save, close and refresh commands. The branches are separate ifs, so one event can match
	 * a source branch and also a command branch.
	 */
	@Override
	public void actionPerformed(ActionEvent ae) {
		String cmd=ae.getActionCommand();
		Object source = ae.getSource();
		
		// Resets the form rather than removing data: it reloads clubs, clears selections and
		// unchecks categories. Selecting the blank club through the combo listener also empties
		// the official list.
		if(source.equals(deleteButton)){
			reloadClubs();
        	officialList.clearSelection();
        	clubCombo.setSelectedIndex(0);
        	dayList.clearSelection();
        	categoryPanel.uncheckAll();
		}
		
		if (source.equals(addClubButton)) {
			// An empty id opens the club editor for a new club; this frame is registered to
			// receive its callbacks.
			new ClubDataFrame("").setDataListener(this);
		}
		if (source.equals(addOfficialButton)) {
			OfficialEditor managename = new OfficialEditor("");
			managename.setDataHelper(this);
			// When a club is chosen, its id is passed to the new official editor through
			// showMessage; a failed lookup is ignored and the editor opens without it.
			if (clubCombo.getSelectedIndex() > 0 ) {		
        		try {
					Club selclub = ClubQueries.findClubByName(""+clubCombo.getSelectedItem());
					managename.showMessage(""+selclub.getClubId());
				} catch (Exception e) {
				}
			}
		}
		
	
	//Edit
	if (source.equals(editClubButton)) {
		// Editing needs a real club, not the blank item at index 0.
		if (clubCombo.getSelectedIndex() < 1 ) {
			new MessageDialog(Translator.translate("error.select.club"));
		} else {
			ClubDataFrame manageclub = new ClubDataFrame(""+ClubQueries.findClubByName(clubCombo.getSelectedItem().toString()).getClubId());
			manageclub.setDataListener(this);
		}
	}
	if (source.equals(editOfficialButton)) {
		// Exactly one official must be selected; its id comes from the parallel id vector.
		if (officialList.getSelectedIndices().length != 1) {
			new MessageDialog(Translator.translate("manualdrawadd.error.two.com"));
		} else {
			OfficialEditor manageclub = new OfficialEditor(officialIds.get(officialList.getSelectedIndex()));
			manageclub.setDataHelper(this);
		}
	}
	
	
	//Register
	if (source.equals(saveButton) || cmd.equals(Translator.translate("general.save"))) {					
		//Checks
		//Offizielle
    	if (officialList.getSelectedIndices().length == 0 ) {
			// At least one official must be selected before anything is checked or saved.
			new MessageDialog(Translator.translate("error.input.incomplete")); 
		} else { 
			int[] selvalues = officialList.getSelectedIndices();
			String errormess="";
			int errors=0;
			ArrayList<Integer> errorlist=new ArrayList<Integer>();
			//Days
	    	int[] seldays=dayList.getSelectedIndices();
	    	// Turns the day selection into the stored string. No selection, or "all days"
	    	// selected, gives "0". Because getSelectedIndices returns ascending indices, index 0
	    	// anywhere in the selection is seldays[0]. Selecting day 1 and day 3 gives [1,3],
	    	// which becomes " 1 3" and is trimmed to "1 3" when stored. Selecting all days plus
	    	// day 2 gives [0,2], which becomes "0".
	    	String seldaysstr="";
	    	if (seldays.length == 0) {
	    		seldaysstr = "0";
	    	} else if (seldays[0] != 0) {
	    		for(int i=0;i<seldays.length;i++) {
	    			seldaysstr = seldaysstr+" "+seldays[i];
	    		}	
	    	} else {
	    		seldaysstr = "0";
	    	}
	    	// Without categories, each official gets at most one entry. An existing entry counts
	    	// as an error: the official is collected for reselection and nothing is inserted.
	    	if(!categoryPanel.hasItems()){
	    		for(int i=0;i<selvalues.length;i++) { 
			    	if (OfficialDao.findEntryId(officialIds.elementAt(selvalues[i]))>0) {
			    		errors++;
		    			errormess= errormess+officialNames.elementAt(selvalues[i])+" "+Translator.translate("registration.already.registered")+"!\n"; 
		    			errorlist.add(selvalues[i]);
		    		} else {
		    			boolean islimitok=true;
				    	// The club limit applies when it is above 0 and the club's registered
				    	// count plus its waitlisted officials reaches it. With a limit of 3, two
				    	// entries plus one waitlisted make 3 >= 3, so the user is asked. Answer 0
				    	// (yes) registers anyway; any other answer skips this official without
				    	// counting an error.
				    	int maxentries=Integer.parseInt(EventRepository.getOfficialsLimit());
				    	Participant2 official=OfficialDao.findById(Integer.parseInt(officialIds.elementAt(selvalues[i])));
				    	if (maxentries > 0 && OfficialDao.findEntryIdByClub(official.getClubNumber())+WaitlistQueries.countOfficialsOfClub(official.getClubNumber()) >= maxentries) {
					    	islimitok=false;
				    	}
				    	if (!islimitok) {
							int yesoption=QuestionDialog.confirm(officialNames.elementAt(selvalues[i])+" -> "
										+Translator.translate("official.registration.category.limit.reached")+".\n"+Translator.translate("general.limit")+" / "+Translator.translate("main.menu.draw.team")+": "+maxentries+"\n"+Translator.translate("dialog.question.continue"),this); 
								if (yesoption == 0) {
									islimitok=true;
								}
					    	}
				    	if (islimitok) {
				    		// Direct registration stores the day string trimmed; the waitlist path
				    		// first rejects an official already on the waitlist and counts that as
				    		// an error.
				    		if(!waitlistCheckBox.isSelected()){
					    		OfficialDao.insertEntry(officialIds.elementAt(selvalues[i]), seldaysstr.trim(), 0, "");
								MainFrame.getInstance().getLogger().info("New Official Registration: "+officialNames.elementAt(selvalues[i])+" Event:"+EventData.getInstance().getDesignation());
					    	} else {
					    		if(WaitlistQueries.isOfficialEntered(officialIds.elementAt(selvalues[i]))){
					    			errors++;
					    			errormess= errormess+officialNames.elementAt(selvalues[i])+" "+Translator.translate("registration.already.registered")+"!\n"; 
					    			errorlist.add(selvalues[i]);
					    		} else {
					    			WaitlistQueries.addOfficial(officialIds.elementAt(selvalues[i]), seldaysstr.trim());
					    			MainFrame.getInstance().getLogger().info("New Official Registration Waitinglist: "+officialNames.elementAt(selvalues[i])+" Event:"+EventData.getInstance().getDesignation());
					    		}
					    	}
				    	}
	    			
	    			}	
	    		}
	    	} else {
	    		// With categories, every selected official is paired with every checked category,
	    		// and each pair becomes its own entry or waitlist row.
	    		ArrayList<Integer> catids=categoryPanel.getCheckedIds();
	        	ArrayList<String> catnames=categoryPanel.getCheckedNames();
				
	    		if( catids.size() != 0){
	    			for(int i=0;i<selvalues.length;i++) { 
	    				for(int j=0;j<catids.size();j++) {
		    	    		boolean isalreadyregisterandcontinue=true;
		    	    		// An official with any existing entry triggers a question for each
		    	    		// checked category. Declining skips only that pair and adds no error.
		    	    		if (OfficialDao.findEntryId(officialIds.elementAt(selvalues[i]))>0) {
		    	    			int yesoption=QuestionDialog.confirm(officialNames.elementAt(selvalues[i])+" "+Translator.translate("registration.already.registered")+". "+
		    	    								Translator.translate("dialog.question.continue"),this); 
		    	    			if (yesoption != 0) {
		    	    				isalreadyregisterandcontinue=false;
		    	    			} 
		    	    		}
		    	    		if (isalreadyregisterandcontinue) {
			    	    			// A duplicate in this category is an error. Other categories
			    	    			// for the same official are still processed, so one official
			    	    			// can be added to errorlist more than once.
			    	    			if(OfficialDao.findEntryIdByCategory(officialIds.elementAt(selvalues[i]), catids.get(j)) > 0) {
					    	    		errors++;
					    	    		errormess= errormess+officialNames.elementAt(selvalues[i])+" "+Translator.translate("registration.already.registered")+". "+Translator.translate("main.menu.cat")+": "+catnames.get(j)+"!\n";
					    	    		errorlist.add(selvalues[i]);
					    	    } else {
					    	    	EntryType oc = OfficialCategoryDao.findEventCategory(catids.get(j),EventData.getInstance().getNumber());
					    	    	Participant2 official=OfficialDao.findById(Integer.parseInt(officialIds.elementAt(selvalues[i])));
					    	    	boolean islimitok=true;
					    	    	// The per-category limit uses the event category's maximum.
					    	    	// The club's entries in that category plus its waitlisted
					    	    	// officials in it are compared with >=, and a maximum of 0
					    	    	// means no limit.
					    	    	if ((oc.getMaxEntries() > 0) && (OfficialDao.findEntryIdByCategoryAndClub(catids.get(j), official.getClubNumber()) +WaitlistQueries.countOfficialsOfClubInCategory(official.getClubNumber(),catids.get(j))) >= oc.getMaxEntries() ) {
						    	    islimitok=false;
					    	    	}
					    	    	if (!islimitok) {
					    	    		int yesoption=QuestionDialog.confirm(officialNames.elementAt(selvalues[i])+" -> "+catnames.get(j)+"\n"
										+Translator.translate("official.registration.category.limit.reached")+".\n"+Translator.translate("general.limit")+" / "+Translator.translate("main.menu.draw.team")+": "+oc.getMaxEntries()+"\n"+Translator.translate("dialog.question.continue"),this); 
											if (yesoption == 0) {
												islimitok=true;
											}
					    	    	}
					    	    	if (islimitok) {
					    	    		if(!waitlistCheckBox.isSelected()){
					    	    			OfficialDao.insertEntryWithCategory(officialIds.elementAt(selvalues[i]), seldaysstr.trim(), catids.get(j), 0, "");
					    	    			MainFrame.getInstance().getLogger().info("New Official Registration: "+officialNames.elementAt(selvalues[i])+" Category: "+catnames.get(j)+" Event:"+EventData.getInstance().getDesignation());
					    	    		} else {
					    	    			// The waitlist duplicate check and insert are keyed by
					    	    			// official id and category id as a string.
					    	    			if(WaitlistQueries.isOfficialEntered(officialIds.elementAt(selvalues[i]),""+String.valueOf(catids.get(j)))){
							    				errors++;
							    				errormess= errormess+officialNames.elementAt(selvalues[i])+" "+Translator.translate("registration.already.registered")+". "+Translator.translate("main.menu.cat")+": "+catnames.get(j)+"!\n";
							    	    		errorlist.add(selvalues[i]);
							    			} else {
							    				WaitlistQueries.addOfficial(officialIds.elementAt(selvalues[i]),""+String.valueOf(catids.get(j)),seldaysstr.trim());
							    				MainFrame.getInstance().getLogger().info("New Official Registration Waitinglist: "+officialNames.elementAt(selvalues[i])+" Event:"+EventData.getInstance().getDesignation());
							    			}
					    	    		}
					    	    	}
					    	    }
		    	    		}
		    			}
	    			}
	    		
	    		} else {
	    			// No category checked: nothing is registered and a message is shown.
	    			new MessageDialog(Translator.translate("error.cat.noset"));
	    		}	
	    	}
	    	
			//ERROR 
			if (errors>0) {
				// Officials that failed are reselected so the user sees which ones need attention,
				// and all messages are shown together in one dialog.
				int[] errornew = new int[errorlist.size()];
				for (int i=0;i<errorlist.size();i++) {
					errornew[i]=errorlist.get(i);
				}
				officialList.setSelectedIndices(errornew);
				new MessageDialog(errormess); 
			} else {
				//AccessAreas
		        if (accreditationCheckBox.isSelected()) {
		            // The area dialog gets two parallel lists: the same translated official type
		            // for each selected official, and the matching ids in the same order.
		            ArrayList<String> types = new ArrayList<String>();
		            ArrayList<String> ids = new ArrayList<String>();
		            String type = Translator.translate("accreditation.official.title");
		            for (int i=0; i<selvalues.length; i++) {
		                types.add(type);
		                ids.add(officialIds.elementAt(selvalues[i]));
		            }
					String selareas = ""; 
					AreaAccessDialog.selectAreas(ids, types, selareas, false, "");
		        }
		        // Selections are cleared after saving so the same officials are not submitted
		        // again by a second save.
		        officialList.clearSelection();
	        	dayList.clearSelection();
	        	categoryPanel.uncheckAll();
			}
		}
	}
	
	if (source.equals(closeButton)) {
		setVisible(false);
		dispose();
	}
	
	if (source.equals(zoomClubButton)) {
		new ReportLauncher(eventId,Translator.translate("maindata.name.club.search.table"),this,null,1); 
	}
	
	if (source.equals(zoomOfficialButton)) {
		if (clubCombo.getSelectedIndex() > 0 ) {
				// With a club chosen, the official search opens with the trimmed club name and
				// mode 5; otherwise it opens with no club and mode 1, like the club search.
				new ReportLauncher(eventId,Translator.translate("registration.regind.searchofficals"),this,clubCombo.getSelectedItem().toString().trim(),5); 
		} else {
			new ReportLauncher(eventId,Translator.translate("registration.regind.searchofficals"),this,null,1); 
		}
	}
	
	
	if (cmd.equals(Translator.translate("system.close"))) {
		setVisible(false);
		dispose();
	}
	if (cmd.equals(Translator.translate("system.actualize"))) {
		// Refreshing builds a new frame, which shows itself from its constructor, then disposes
		// this one, so every list is read again from the database.
		new OfficialRegistrationFrame();
		setVisible(false);
		dispose();
	}
}
	
	
	

	/**
	 * setLabels, showError and showTitle have empty bodies; callers of them have no effect here.
	 */
	@Override
	public void setLabels(String id, String name) {
	}

	@Override
	public void showError(String data) {
		
	}

	/**
	 * Selects the first official whose shown "first last" name starts with the given text and
	 * scrolls it into view. Only one match is selected, and any exception is swallowed.
	 */
	@Override
	public void setName(String data) {
		try {
			for (int i=0;i<officialNames.size();i++) {
				if ((officialNames.get(i).startsWith(data))) {
					officialList.setSelectedIndex(i);
					officialList.ensureIndexIsVisible(officialList.getSelectedIndex());
				break;
				} 
			};
		} catch (Exception e) {
		}
		
	}

	/**
	 * Adds the given club name to the combo if no item equals it, then selects it. The combo
	 * listener then reloads that club's officials.
	 */
	@Override
	public void showMessage(String data) {
		boolean foundclub=false;
		try {
			for (int i=0;i<clubCombo.getItemCount();i++) {
				if ((clubCombo.getItemAt(i).equals(data))) {
				foundclub=true;
				break;
			}
			}
		} catch (Exception e) {
		}
		if (!foundclub ) {
			clubCombo.addItem(data);
		}
		clubCombo.setSelectedItem(data);
	}

	@Override 
	public void showTitle(String data) {
		
	}
	/**
	 * Reloads the officials of the currently selected club.
	 */
	@Override
	public void itemStateChanged(ItemEvent arg0) {
		loadOfficials();
		
	}
	/**
	 * Delegates to reloadClubs, which keeps the current club selection.
	 */
	@Override
	public void createScreenshot() {
		this.reloadClubs();
		
	}
	/**
	 * Returns null.
	 */
	@Override
	public CategoryInfo getPanel() {
	
	return null;
}
	@Override
	public void setStatus(String id) {
		
	}
	/**
	 * Reloads the current club's officials, so names added or changed in an editor appear in the
	 * list.
	 */
	@Override
	public void hideDialog() {
		this.loadOfficials();
		
	}
	
	/**
	 * Checks the given category ids in the panel that layoutForm created during construction.
	 */
	public void selectCategories(ArrayList<Integer> selids) {
		categoryPanel.checkIds(selids);
	}
	
		

}
