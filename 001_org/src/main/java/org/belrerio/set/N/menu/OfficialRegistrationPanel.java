/*
 * Builds a Swing form that registers one or more officials of a club for the current event and, on
 * save, writes either a direct entry or a waitlist entry for each chosen official. Choosing a club
 * in the combo box triggers loadOfficials, which fills two parallel vectors: displayNames for the
 * visible list and officialIds for the database ids, so a list row index is also an index into
 * officialIds. The day list and, when official categories exist, the category table decide what is
 * stored with each entry. The save handler checks existing entries and per-club caps, asks for
 * confirmation where a cap is reached, and reselects the rows that failed. The panel passes itself
 * to the club, official and search windows it opens, and its SetView methods reload or reselect
 * form state.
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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;
import org.belrerio.set.access.AreaAccessDialog;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.category.ClubDataFrame;
import org.belrerio.set.category.OfficialEditor;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.AccessAreaDb;
import org.belrerio.set.db.category.EventRepository;
import org.belrerio.set.db.category.OfficialCategoryDao;
import org.belrerio.set.db.category.OfficialDao;
import org.belrerio.set.db.category.WaitlistQueries;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Participant2;
import org.belrerio.set.model2.EntryType;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.N.table.SelectionTablePanel;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.swing.extensions.ClubComboModel;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog.QuestionDialog;

/**
 * Acts as the listener for every button in the form. actionPerformed tells the buttons apart by
 * event source, except that a command equal to the translated save label also starts a save.
 */
public class OfficialRegistrationPanel extends JPanel implements ActionListener, ItemListener, SetView
{

	private static final long serialVersionUID = -7097452072725085117L;

	/**
	 * A trailing asterisk marks a required input; the officials label and the categories label
	 * carry the same marker.
	 */
	JLabel clubLabel = new JLabel(Translator.translate("registration.regind.club") + "*");
	JLabel registrationsLabel = new JLabel(Translator.translate("registration.regind.registrations"));
	JLabel officialHeadLabel = new JLabel(Translator.translate("registration.regofficial.head"));
	JButton saveButton = new JButton(Translator.translate("registration.regind.aknow"));
	JButton closeButton = new JButton(Translator.translate("system.close2"));
	JButton deleteButton = new JButton(Translator.translate("registration.regind.delete"));
	JButton clubSearchButton = new JButton();
	JButton addClubButton = new JButton();
	JButton addOfficialButton = new JButton();
	JButton editOfficialButton = new JButton();
	JButton editClubButton = new JButton();
	JCheckBox waitlistCheckBox = new JCheckBox(Translator.translate("waitlist.entry.save.text"));
	JLabel officialsLabel = new JLabel(Translator.translate("statitistic.officials") + "*");
	JLabel daysLabel = new JLabel(Translator.translate("general.days"));

	JPanel headerPanel = new JPanel();
	JPanel formPanel = new JPanel();
	JPanel buttonPanel = new JPanel();
	JPanel filterPanel = new JPanel();
	JPanel clubPanel = new JPanel();

	JPanel dayPanel = new JPanel();
	JPanel categoryPanel = new JPanel();
	JPanel footerPanel = new JPanel();
	JLabel spacer1Label = new JLabel(" ");
	JLabel spacer2Label = new JLabel(" ");
	JLabel spacer3Label = new JLabel(" ");

	/**
	 * Index 0 holds the empty string that loadClubs and refreshClubs add first, so code throughout
	 * treats an index above 0 as a chosen club and index 0 or -1 as none.
	 */
	JComboBox clubComboBox = new JComboBox(new ClubComboModel());

	String clubName;
	String searchTitle;
	ResultSet resultSet;
	boolean dirty;
	/**
	 * layoutForm reuses one GridBagConstraints object for every component. This works because
	 * GridBagLayout.setConstraints stores a copy of the constraints for each component.
	 */
	GridBagLayout gridBagLayout;
	GridBagConstraints constraints;

	/**
	 * displayNames and officialIds are parallel vectors filled row by row in loadOfficials:
	 * position i in displayNames is the text of list row i, and position i in officialIds is that
	 * official's id. They must always be cleared and appended together.
	 */
	private Vector<String> displayNames;
	private Vector<String> officialIds;
	private JList officialList = new JList();
	private JButton officialSearchButton = new JButton();
	private JList dayList = new JList();
	/**
	 * Row 0 is the all-days entry and row i (i >= 1) is day i, which lets the save handler use a
	 * selected row index directly as a day number.
	 */
	private Vector<String> dayItems;

	/**
	 * Created in layoutForm. Whether it has items decides both where the accreditation box is
	 * placed and which save branch runs.
	 */
	private SelectionTablePanel categorySelector;
	/**
	 * Added to the form only when AccessAreaDb.hasEventAreas() is true. When it is ticked, an
	 * error-free save opens AreaAccessDialog for the saved officials.
	 */
	JCheckBox accreditationCheckBox = new JCheckBox(Translator.translate("accessareas.selectmanually"));

	/**
	 * The order of these steps matters. loadClubs attaches the combo listener that calls
	 * loadOfficials, initOfficialList creates the vectors that loadOfficials clears, and
	 * layoutForm needs gridBagLayout, constraints and both lists to exist before it places them.
	 */
	public OfficialRegistrationPanel()
	{


		BorderLayout bord = new BorderLayout();
		this.setLayout(bord);

		Font font = new Font("Dialog", Font.BOLD, 20);

		officialHeadLabel.setFont(font);

		headerPanel.add(officialHeadLabel);

		gridBagLayout = new GridBagLayout();
		constraints = new GridBagConstraints();
		formPanel.setLayout(gridBagLayout);
		// ImageIcon built from a plain string loads a file path, so these images resolve against
		// the working directory of the process.
		clubSearchButton.setIcon(new ImageIcon("images/zoom.gif"));
		clubSearchButton.addActionListener(this);
		officialSearchButton.addActionListener(this);

		officialSearchButton.setIcon(new ImageIcon("images/zoom.gif"));

		AutoCompleteDecorator.decorate(clubComboBox);
		loadClubs();

		initOfficialList();

		initDayList();

		layoutForm();

		// Wraps the form in a scroll pane inside a titled single-cell grid, so a tall form, such
		// as one with the category table, scrolls instead of being clipped.
		JPanel pancenter = new JPanel();
		pancenter.setLayout(new GridLayout(1, 1));
		pancenter.setBorder(new TitledBorder(null, Translator.translate("registration.regofficial.head"),
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
		pancenter.add(new JScrollPane(formPanel));

		this.add(pancenter, BorderLayout.CENTER);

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
		this.add(buttonPanel, BorderLayout.SOUTH);
		// Runs last, after the form, lists and buttons are built.
		ResourceManager2.getInstance().closeAll();
	}

	/**
	 * Places components on a GridBagLayout grid. Row 0 holds the club controls, rows 1 to 5 the
	 * officials list with its three buttons on row 1, rows 6 to 8 the day list, row 9 the waitlist
	 * box, and rows 10 to 14 the category table. Any field not reset on a step keeps its earlier
	 * value, so gridheight must be set back to 1 after each tall component.
	 */
	private void layoutForm()
	{

		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.gridheight = 1;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(1, 1, 1, 1);
		gridBagLayout.setConstraints(clubLabel, constraints);
		formPanel.add(clubLabel);
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.gridwidth = 3;
		constraints.insets = new Insets(1, 1, 1, 1);
		gridBagLayout.setConstraints(clubComboBox, constraints);
		formPanel.add(clubComboBox);
		constraints.gridx = 4;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(1, 1, 1, 1);
		gridBagLayout.setConstraints(clubSearchButton, constraints);
		formPanel.add(clubSearchButton);

		constraints.gridx = 5;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(1, 1, 1, 1);
		gridBagLayout.setConstraints(editClubButton, constraints);
		formPanel.add(editClubButton);

		constraints.gridx = 6;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(1, 1, 1, 1);
		gridBagLayout.setConstraints(addClubButton, constraints);
		formPanel.add(addClubButton);

		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(1, 1, 1, 1);
		gridBagLayout.setConstraints(officialsLabel, constraints);
		this.formPanel.add(officialsLabel);
		JScrollPane sp = new JScrollPane(officialList);
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.gridwidth = 3;
		// The officials list spans five rows, which is why the day label starts at row 6.
		constraints.gridheight = 5;
		constraints.insets = new Insets(1, 1, 1, 1);
		gridBagLayout.setConstraints(sp, constraints);
		this.formPanel.add(sp);

		constraints.gridx = 4;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.insets = new Insets(1, 1, 1, 1);
		gridBagLayout.setConstraints(officialSearchButton, constraints);
		this.formPanel.add(officialSearchButton);

		constraints.gridx = 5;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.insets = new Insets(1, 1, 1, 1);
		gridBagLayout.setConstraints(editOfficialButton, constraints);
		this.formPanel.add(editOfficialButton);

		constraints.gridx = 6;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.insets = new Insets(1, 1, 1, 1);
		gridBagLayout.setConstraints(addOfficialButton, constraints);
		this.formPanel.add(addOfficialButton);

		// gridheight is still 1 from the previous step, so this label takes a single row.
		constraints.gridx = 0;
		constraints.gridy = 6;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(1, 1, 1, 1);
		gridBagLayout.setConstraints(daysLabel, constraints);
		this.formPanel.add(daysLabel);
		JScrollPane spdays = new JScrollPane(dayList);
		constraints.gridx = 1;
		constraints.gridy = 6;
		constraints.gridwidth = 3;
		constraints.gridheight = 3;
		constraints.insets = new Insets(1, 1, 1, 1);
		gridBagLayout.setConstraints(spdays, constraints);
		this.formPanel.add(spdays);

		constraints.gridx = 1;
		constraints.gridy = 9;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.insets = new Insets(1, 1, 1, 1);
		gridBagLayout.setConstraints(waitlistCheckBox, constraints);
		formPanel.add(waitlistCheckBox);

		// Built here rather than as a field initializer, so it exists only after layoutForm runs;
		// actionPerformed and setSelectedCategories depend on that.
		categorySelector = new SelectionTablePanel(4);
		// the category table is only shown when official categories exist
		if (categorySelector.hasItems()) {
		    JLabel lcategory = new JLabel(Translator.translate("main.menu.cats") + "*");
	        constraints.gridx = 0;
	        constraints.gridy = 10;
	        constraints.gridwidth = 1;
	        constraints.insets = new Insets(1, 1, 1, 1);
	        gridBagLayout.setConstraints(lcategory, constraints);
	        this.formPanel.add(lcategory);
	        
	        constraints.gridx = 1;
	        constraints.gridy = 10;
	        constraints.gridwidth = 6;
	        constraints.gridheight = 5;
	        constraints.insets = new Insets(1, 1, 1, 1);
	        gridBagLayout.setConstraints(categorySelector, constraints);
	        this.formPanel.add(categorySelector);

	        // With categories shown, the accreditation box goes to row 16, past the table's rows
	        // 10 to 14.
	        if (AccessAreaDb.hasEventAreas()) {
	            constraints.gridx = 1;
	            constraints.gridy = 16;
	            constraints.gridwidth = 1;
	            constraints.gridheight = 1;
	            constraints.insets = new Insets(1, 1, 1, 1);
	            gridBagLayout.setConstraints(accreditationCheckBox, constraints);
	    		formPanel.add(accreditationCheckBox);
	        }
		} else {
            // Without categories, the box moves up to row 11, just past the waitlist box;
            // GridBagLayout gives no height to the unused row 10.
            if (AccessAreaDb.hasEventAreas()) {
                constraints.gridx = 1;
                constraints.gridy = 11;
                constraints.gridwidth = 1;
                constraints.gridheight = 1;
                constraints.insets = new Insets(1, 1, 1, 1);
                gridBagLayout.setConstraints(accreditationCheckBox, constraints);
                formPanel.add(accreditationCheckBox);
            }
		}

	}

	/**
	 * Creates both parallel vectors empty and binds the list to displayNames. Multiple-interval
	 * selection lets one save register several officials at once.
	 */
	private void initOfficialList()
	{
		displayNames = new Vector<String>();
		officialIds = new Vector<String>();
		officialList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		officialList.setListData(displayNames);
		officialList.setVisibleRowCount(10);
	}

	/**
	 * Fills the combo box with an empty first entry, followed by column 2 of each row of the query
	 * from ClubQueries.buildClubNamesQuery. On any failure it prints the stack trace and shows an
	 * error dialog, and the combo keeps whatever was added before the failure.
	 */
	private void loadClubs()
	{

		clubComboBox.addItem("");
		try
		{
			// A scroll-insensitive statement is requested so that rs.beforeFirst() is allowed; on
			// a forward-only result set, JDBC rejects that call.
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			String selstr = ClubQueries.buildClubNamesQuery();
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next())
			{
				this.clubComboBox.addItem(rs.getString(2));
			}
			rs.close();
			stmt.close();
		} catch (Exception e)
		{
			e.printStackTrace();
			new MessageDialog(Translator.translate("error.get.cats"));
		}
		// The listener is attached only after the items are added, so filling the combo does not
		// call loadOfficials. That matters because the constructor calls initOfficialList, which
		// creates the vectors loadOfficials clears, only after this method returns.
		clubComboBox.addActionListener(new ActionListener()
		{
			@Override
            public void actionPerformed(ActionEvent evt)
			{
				loadOfficials();
			}
		});
	}

	/**
	 * Rebuilds the club entries from the database while keeping the user's choice. The selected
	 * item is saved first, the list is emptied and refilled the same way as in loadClubs, and then
	 * the saved item is selected again. Unlike loadClubs, it adds no listener, so repeated calls
	 * do not stack listeners.
	 */
	public void refreshClubs()
	{
		Object selclub = clubComboBox.getSelectedItem();
		clubComboBox.removeAllItems();

		clubComboBox.addItem("");
		try
		{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			String selstr = ClubQueries.buildClubNamesQuery();

			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next())
			{
				this.clubComboBox.addItem(rs.getString(2));
			}
			rs.close();
			stmt.close();
		} catch (Exception e)
		{
			e.printStackTrace();
			new MessageDialog(Translator.translate("error.get.cats"));
		}
		clubComboBox.setSelectedItem(selclub);
	}

	/**
	 * Empties both vectors, then reads officials only when a real club (index above 0) is chosen:
	 * it looks up the club by name and reads its officials ordered by nachname. Each row appends
	 * its id and its display text in the same iteration, so an exception midway still leaves the
	 * vectors aligned; the exception is printed and the list shows the rows read so far.
	 */
	private void loadOfficials()
	{


		displayNames.clear();
		officialIds.clear();
		// Rebinding the emptied vector at once clears the visible rows, even when no club is
		// selected or the query fails.
		officialList.setListData(displayNames);
		if (clubComboBox.getSelectedIndex() > 0)
		{
			try
			{
				Club club = ClubQueries.findClubByName(clubComboBox.getSelectedItem().toString());
				// The club id is bound as a parameter, not concatenated into the SQL text.
				String selstr = "SELECT id, vorname, nachname, geburt, geschlecht FROM official WHERE vereinnr=? "
						+ "ORDER BY nachname ";
				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr,
						ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
				stmt.setString(1, "" + club.getClubId());
				ResultSet rs = stmt.executeQuery();
				rs.beforeFirst();
				while (rs.next())
				{
					officialIds.add(rs.getString(1));
					// Columns 2 to 5 form the text "vorname nachname (geburt, geschlecht)", and
					// column 1 goes to officialIds at the same index.
					this.displayNames.add(rs.getString(2) + " " + rs.getString(3) + " (" + rs.getString(4) + ", " + rs.getString(5) + ")");
				}
				rs.close();
				stmt.close();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		this.officialList.setListData(displayNames);
		this.officialList.repaint();
	}

	/**
	 * Builds the day choices from the event start and end dates, parsed with the yyyy.MM.dd
	 * pattern. Row 0 covers all days; when countDays reports more than one day, rows 1 to days
	 * follow, each labelled with its day number and date. A three-day event gets four rows: all
	 * days, Day 1 with the start date, Day 2 one day later and Day 3 two days later. A one-day
	 * event gets only the all-days row.
	 */
	private void initDayList()
	{

		dayItems = new Vector<String>();
		Calendar fromdate = DateUtils.parseCalendar(EventData.getInstance().getStartDate(), "yyyy.MM.dd");
		Calendar todate = DateUtils.parseCalendar(EventData.getInstance().getEndDate(), "yyyy.MM.dd");
		int days = EventData.getInstance().countDays(fromdate, todate);
		dayItems.add(Translator.translate("result.option.type.all") + " " + Translator.translate("general.days") + " " + "("
				+ EventData.getInstance().getStartDate() + " - " + EventData.getInstance().getEndDate() + ")");
		if (days > 1)
			for (int i = 1; i <= days; i++)
			{
				// The first pass keeps the start date and each later pass moves fromdate on by one
				// day, so row i shows the start date plus i - 1 days; fromdate is changed in
				// place.
				if (i > 1)
					fromdate.add(Calendar.DATE, 1);
				dayItems.add(Translator.translate("general.day") + " " + i + " (" + DateUtils.formatCalendar(fromdate, "yyyy.MM.dd") + ")");
			}
		dayList.setVisibleRowCount(4);
		dayList.setListData(dayItems);
	}

	@Override
    public void actionPerformed(ActionEvent event)
	{
		String cmd = event.getActionCommand();
		Object source = event.getSource();
		// Resets the form: it reloads the clubs and clears the officials and day selections and
		// the category ticks. Selecting index 0, the empty club, fires the combo listener, which
		// reloads and so empties the officials list.
		if (source.equals(deleteButton))
		{
			refreshClubs();
			officialList.clearSelection();
			clubComboBox.setSelectedIndex(0);
			dayList.clearSelection();
			categorySelector.uncheckAll();			

		}
		// Opens the club editor with an empty id and registers this panel as its data listener.
		if (source.equals(this.addClubButton))
		{
			ClubDataFrame manageclub = new ClubDataFrame("");
			manageclub.setDataListener(this);

		}
		// Opens the official editor empty and, when a club is chosen, hands it that club's id
		// through the editor's showMessage. A failed club lookup is ignored, and the editor stays
		// open without a club.
		if (source.equals(this.addOfficialButton))
		{
			OfficialEditor managename = new OfficialEditor("");
			managename.setDataHelper(this);
			if (clubComboBox.getSelectedIndex() > 0)
			{
				try
				{
					Club selclub = ClubQueries.findClubByName("" + clubComboBox.getSelectedItem());
					managename.showMessage("" + selclub.getClubId());
				} catch (Exception e)
				{
				}
			}
		}
		if (source.equals(this.editClubButton))
		{
			// An index below 1 covers both the empty entry at 0 and no selection at -1.
			if (this.clubComboBox.getSelectedIndex() < 1)
			{
				new MessageDialog(Translator.translate("error.select.club"));
			} else
			{
				ClubDataFrame manageclub = new ClubDataFrame(""
						+ ClubQueries.findClubByName(clubComboBox.getSelectedItem().toString()).getClubId());
				manageclub.setDataListener(this);
			}
		}
		if (source.equals(this.editOfficialButton))
		{
			// Editing needs exactly one selected official; getSelectedIndex then names that row,
			// whose id comes from officialIds.
			if (this.officialList.getSelectedIndices().length != 1)
			{
				new MessageDialog(Translator.translate("manualdrawadd.error.two.com"));
			} else
			{
				OfficialEditor manageclub = new OfficialEditor(officialIds.get(officialList.getSelectedIndex()));
				manageclub.setDataHelper(this);
			}
		}
		// Runs for the save button or for any event whose command equals the translated
		// general.save label. Entries are written as the loop goes, so one official who fails does
		// not undo the others.
		if ((source.equals(saveButton)) || (cmd.equals(Translator.translate("general.save"))))
		{
			if (officialList.getSelectedIndices().length == 0)
			{
				new MessageDialog(Translator.translate("error.input.incomplete"));
			} else
			{
				int[] selvalues = officialList.getSelectedIndices();				
				String errormess = "";
				int errors = 0;
				ArrayList<Integer> errorlist = new ArrayList<Integer>();
	            int[] seldays = dayList.getSelectedIndices();
	            // "0" stands for all days, otherwise the selected day numbers separated by blanks
	            String seldaysstr = "";
	            // JList returns selected indices in ascending order, so checking seldays[0] is
	            // enough to see whether the all-days row is among them. Selecting rows 1 and 3
	            // gives " 1 3", trimmed later to "1 3"; rows 0 and 2 give "0"; no selection also
	            // gives "0".
	            if (seldays.length == 0)
	                seldaysstr = "0";
	            else if (seldays[0] != 0) {
	                for (int i = 0; i < seldays.length; i++)
	                    seldaysstr += " " + seldays[i];
	            } else
	                seldaysstr = "0";
	            
	            // Without official categories, each selected official gets one entry; with
	            // categories, one entry per official and checked category.
	            if (! categorySelector.hasItems()) {
	                for (int i = 0; i < selvalues.length; i++)
	                {
	                    // A positive result from findEntryId counts as an existing entry. The
	                    // official is reported as already registered and added to errorlist
	                    // without a prompt.
	                    if (OfficialDao.findEntryId(officialIds.elementAt(selvalues[i])) > 0)
	                    {
	                        errors++;
	                        errormess = errormess + displayNames.elementAt(selvalues[i]) + " "
	                                + Translator.translate("registration.already.registered") + "!\n";
	                        errorlist.add(selvalues[i]);
	                    } else
	                    {
	                        boolean islimitok = true;

	                        // A cap of 0 or less means no cap. The club's value from
	                        // findEntryIdByClub plus its waitlisted officials is compared to the
	                        // cap, read fresh for each official. With a cap of 3, two entries and
	                        // one waitlisted official give 3 >= 3, so the user is asked.
	                        int maxentries = Integer.parseInt(EventRepository.getMaxOfficialsPerClub());

	                        Participant2 official = OfficialDao.findById(Integer.parseInt(officialIds
	                                .elementAt(selvalues[i])));
	                        if (maxentries > 0)
	                        {
	                            if (OfficialDao.findEntryIdByClub(official.getClubNumber())
	                                    + WaitlistQueries.countOfficialsOfClub(official.getClubNumber()) >= maxentries)
	                                islimitok = false;
	                        }
	                        if (!islimitok)
	                        {

	                            // A return value of 0 from QuestionDialog.confirm is taken as yes
	                            // and lets the entry through despite the cap. Any other answer
	                            // skips this official without counting an error.
	                            int yesoption = QuestionDialog.confirm(displayNames.elementAt(selvalues[i])
	                                    + " -> " + Translator.translate("official.registration.category.limit.reached")
	                                    + ".\n" + Translator.translate("general.limit") + " / "
	                                    + Translator.translate("main.menu.draw.team") + ": " + maxentries
	                                    + "\n" + Translator.translate("dialog.question.continue"),
	                                    OfficialRegistrationPanel.this);
	                            if (yesoption == 0)
	                                islimitok = true;
	                        }
	                        if (islimitok)
	                        {
	                            // With the waitlist box cleared, the official gets a direct entry
	                            // with the trimmed day string and the fixed arguments 0 and "".
	                            // With the box ticked, the waitlist is checked for a prior entry
	                            // first.
	                            if (!this.waitlistCheckBox.isSelected())
	                            {
	                                OfficialDao.insertEntry(officialIds.elementAt(selvalues[i]), seldaysstr.trim(),
	                                        0, "");
	                                MainFrame.getInstance().getLogger().info(
	                                        "New Official Registration: "
	                                                + displayNames.elementAt(selvalues[i]) + " Event:"
	                                                + EventData.getInstance().getDesignation());
	                            } else
	                            {
	                                if (WaitlistQueries.isOfficialEntered(officialIds.elementAt(selvalues[i])))
	                                {
	                                    errors++;
	                                    errormess = errormess + displayNames.elementAt(selvalues[i]) + " "
	                                            + Translator.translate("registration.already.registered") + "!\n";
	                                    errorlist.add(selvalues[i]);
	                                } else
	                                {
	                                    WaitlistQueries.addOfficial(officialIds.elementAt(selvalues[i]), seldaysstr.trim());
	                                    MainFrame.getInstance().getLogger().info(
	                                            "New Official Registration Waitinglist: "
	                                                    + displayNames.elementAt(selvalues[i]) + " Event:"
	                                                    + EventData.getInstance().getDesignation());
	                                }
	                            }

	                        }
	                    }

	                }
	            } else {
                    // Index j is used in both lists, so the code relies on the checked names being
                    // in the same order as the checked ids.
                    ArrayList<Integer> catids = this.categorySelector.getCheckedIds();
                    ArrayList<String> catnames = this.categorySelector.getCheckedNames();

                    // When categories exist but none is ticked, nothing is saved and only a
                    // message is shown. errors stays 0, so the success branch below still clears
                    // the selections.
                    if (catids.size() != 0)
                    {
                        for (int i = 0; i < selvalues.length; i++)
                        {
                            // Read before the loop, so the categories entered by this save do not count.
                            boolean isregistered = OfficialDao.findEntryId(officialIds.elementAt(selvalues[i])) > 0;
                            for (int j = 0; j < catids.size(); j++)
                            {
                                boolean isalreadyregisterandcontinue = true;
                                // This asks whether the official had any entry at all, in any category,
                                // before this save. If the answer is no, the official is still registered.
                                // The check for the exact category comes on the next step.
                                if (isregistered)
                                {
                                    // This prompt appears once per checked category, so an already
                                    // registered official with two categories ticked is asked
                                    // twice. Any answer but yes skips only that category.
                                    int yesoption = QuestionDialog.confirm(displayNames
                                            .elementAt(selvalues[i])
                                            + " "
                                            + Translator.translate("registration.already.registered")
                                            + ". "
                                            + Translator.translate("dialog.question.continue"),
                                            OfficialRegistrationPanel.this);
                                    if (yesoption != 0)
                                        isalreadyregisterandcontinue = false;
                                }

                                if (isalreadyregisterandcontinue)
                                {

                                    // A positive result for this official and category is reported
                                    // as a duplicate for that category only; the official's other
                                    // checked categories are still processed.
                                    if (OfficialDao.findEntryIdByCategory(officialIds.elementAt(selvalues[i]),catids.get(j)) > 0)
                                    {
                                        errors++;
                                        errormess = errormess + displayNames.elementAt(selvalues[i]) + " "
                                                + Translator.translate("registration.already.registered") + ". "
                                                + Translator.translate("main.menu.cat") + ": "
                                                + catnames.get(j) + "!\n";
                                        errorlist.add(selvalues[i]);
                                    } else
                                    {
                                        // oc holds the event's settings for this category and is
                                        // read here for its entry cap.
                                        EntryType oc = OfficialCategoryDao.findEventCategory(catids.get(j),
                                                EventData.getInstance().getNumber());

                                        Participant2 official = OfficialDao.findById(Integer
                                                .parseInt(officialIds.elementAt(selvalues[i])));

                                        boolean islimitok = true;
                                        // The same cap rule applies per category. A limit of 0 or
                                        // less means no limit. Confirmed entries plus waitlist
                                        // entries of the club in this category are compared to
                                        // oc.getMaxEntries().
                                        if (oc.getMaxEntries() > 0)
                                        {
                                            // With a cap of 2, one entry and one waitlisted
                                            // official of the club in this category give 1 + 1 >=
                                            // 2, which triggers the prompt below.
                                            if (OfficialDao.findEntryIdByCategoryAndClub(catids.get(j), official
                                                    .getClubNumber())
                                                    + WaitlistQueries.countOfficialsOfClubInCategory(
                                                            official.getClubNumber(), catids.get(j)) >= oc.getMaxEntries())
                                                islimitok = false;
                                        }
                                        if (!islimitok)
                                        {
                                            int yesoption = QuestionDialog.confirm(displayNames
                                                    .elementAt(selvalues[i])
                                                    + " -> "
                                                    + catnames.get(j)
                                                    + "\n"
                                                    + Translator
                                                            .translate("official.registration.category.limit.reached")
                                                    + ".\n"
                                                    + Translator.translate("general.limit")
                                                    + " / "
                                                    + Translator.translate("main.menu.draw.team")
                                                    + ": "
                                                    + oc.getMaxEntries()
                                                    + "\n"
                                                    + Translator.translate("dialog.question.continue"),
                                                    OfficialRegistrationPanel.this);
                                            if (yesoption == 0)
                                                islimitok = true;
                                        }
                                        if (islimitok)
                                        {
                                            // Direct entries store the category id with the
                                            // official and the days. Waitlist entries are looked
                                            // up and stored per official and category id, with the
                                            // id passed as a string.
                                            if (!this.waitlistCheckBox.isSelected())
                                            {
                                                OfficialDao.insertEntryWithCategory(officialIds.elementAt(selvalues[i]), 
                                                        seldaysstr.trim(), catids.get(j), 0, "");
                                                 
                                                MainFrame.getInstance().getLogger().info(
                                                        "New Official Registration: "
                                                                + displayNames.elementAt(selvalues[i])
                                                                + " Category: " + catnames.get(j)
                                                                + " Event:"
                                                                + EventData.getInstance().getDesignation());
                                            } else
                                            {
                                                if (WaitlistQueries.isOfficialEntered(officialIds.elementAt(selvalues[i]),
                                                                "" + String.valueOf(catids.get(j))))
                                                {
                                                    errors++;
                                                    errormess = errormess + displayNames.elementAt(selvalues[i])
                                                            + " " + Translator.translate("registration.already.registered")
                                                            + ". " + Translator.translate("main.menu.cat") + ": "
                                                            + catnames.get(j) + "!\n";
                                                    errorlist.add(selvalues[i]);
                                                } else
                                                {
                                                    WaitlistQueries.addOfficial(officialIds.elementAt(selvalues[i]), "" 
                                                            + String.valueOf(catids.get(j)), seldaysstr.trim());
                                                    MainFrame.getInstance().getLogger().info(
                                                            "New Official Registration Waitinglist: "
                                                                    + displayNames.elementAt(selvalues[i])
                                                                    + " Event:"
                                                                    + EventData.getInstance().getDesignation());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else
                    {
                        new MessageDialog(Translator.translate("error.cat.noset"));
                    }
	            }

				// When any official failed, only the failed rows are reselected and all messages
				// are shown in one dialog. Rows that succeeded were already saved and lose their
				// selection. An official who failed in several categories appears in errorlist
				// more than once.
				if (errors > 0)
				{
					int[] errornew = new int[errorlist.size()];
					for (int i = 0; i < errorlist.size(); i++)
						errornew[i] = errorlist.get(i);
					officialList.setSelectedIndices(errornew);
					new MessageDialog(errormess);
				} else
				{		
					
                    // Area selection runs only after a save with no errors. The dialog gets one id
                    // per selected official, each paired with the same translated official type
                    // label, plus an empty string as the current area selection.
                    if (accreditationCheckBox.isSelected()) {          
                      ArrayList<String> types = new ArrayList<String>();
                      ArrayList<String> ids = new ArrayList<String>();                      
                      String type = Translator.translate("accreditation.official.title");               
                      for (int i = 0; i < selvalues.length; i++ ) {
                          types.add(type);
                          ids.add(officialIds.elementAt(selvalues[i]));
                      }
                      String selareas = "";
                      AreaAccessDialog.selectAreas(ids, types, selareas, false, "");
                    }					
				    
					// Clearing the selections after success means a second click on save reports
					// incomplete input instead of repeating the same registrations.
					officialList.clearSelection();

					this.dayList.clearSelection();
		            this.categorySelector.uncheckAll();



				}

			}
		}

		// Opens the club search through ReportLauncher with this panel as its listener, null as
		// the club value and 1 as the last argument.
		if (source.equals(this.clubSearchButton))
		{
			new ReportLauncher(this.searchTitle, Translator.translate("maindata.name.club.search.table"), this,
					null, 1);
		}
		// With a club chosen, the officials search gets that club's trimmed name and the value 5;
		// otherwise it gets null and 1, like the club search.
		if (source.equals(this.officialSearchButton))
		{
			if (this.clubComboBox.getSelectedIndex() > 0)
			{
				new ReportLauncher(this.searchTitle, Translator.translate("registration.regind.searchofficals"),
						this, this.clubComboBox.getSelectedItem().toString().trim(), 5);
			} else
			{
				new ReportLauncher(this.searchTitle, Translator.translate("registration.regind.searchofficals"),
						this, null, 1);
			}
		}

	}

	/**
	 * Left empty, so titles sent through SetView have no effect on this panel.
	 */
	@Override
    public void showTitle(String data)
	{
	}

	/**
	 * Selects the first officials row whose display text starts with data and scrolls it into
	 * view; since rows begin with vorname, a leading part of that column matches. With no match
	 * the selection is unchanged, and a null argument throws inside the loop and is swallowed.
	 * This also overrides Component.setName, so calls through it never store a component name.
	 */
	@Override
    public void setName(String data)
	{
		try
		{
			for (int i = 0; i < this.displayNames.size(); i++)
				if (this.displayNames.get(i).startsWith(data))
				{
					officialList.setSelectedIndex(i);
					this.officialList.ensureIndexIsVisible(this.officialList.getSelectedIndex());
					return;
				}
		} catch (Exception e)
		{
		}
	}

	/**
	 * Selects the club whose combo entry equals data, first appending data as a new entry when no
	 * entry matches. Selecting it fires the combo listener, which reloads the officials for that
	 * club. The catch swallows any failure during the search, such as one from a null entry.
	 */
	@Override
    public void showMessage(String data)
	{
		boolean foundclub = false;
		try
		{
			for (int i = 0; i < this.clubComboBox.getItemCount(); i++)
				if (this.clubComboBox.getItemAt(i).equals(data))
				{
					foundclub = true;
					break;
				}
		} catch (Exception e)
		{
		}
		if (!foundclub)
			this.clubComboBox.addItem(data);
		clubComboBox.setSelectedItem(data);
	}

	@Override
    public void showError(String data)
	{
	}

	/**
	 * Any item event reloads the officials of the currently selected club.
	 */
	@Override
    public void itemStateChanged(ItemEvent event)
	{
		loadOfficials();
	}

	/**
	 * Only reloads the club entries through refreshClubs, which keeps the current club selection.
	 */
	@Override
    public void createScreenshot()
	{
		refreshClubs();

	}

	/**
	 * Reloads the officials of the selected club, so any changes stored since the last load appear
	 * in the list.
	 */
	@Override
    public void hideDialog()
	{
		loadOfficials();
	}

	@Override
    public void setLabels(String id, String name)
	{
	}

	@Override
    public void setStatus(String data) {
    }
    
    /**
     * Ticks the given category ids in the category table; it relies on layoutForm having already
     * created categorySelector.
     */
    public void setSelectedCategories(ArrayList<Integer> selids) {
        categorySelector.checkIds(selids);
    }

	/**
	 * Always returns null, so callers get no CategoryInfo from this panel.
	 */
	@Override
	public CategoryInfo getPanel() {
		return null;
	}

}
