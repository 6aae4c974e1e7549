/*
 * Lets the user assign the entrants of one category to up to 100 result rows and save them as that
 * category's results. The constructor reads the category name from element 0 of the caller's row
 * vector and loads the category and its settings. It builds one label, auto-complete combo box and
 * comment field per row and fills the boxes through loadAthletes. After the window is shown,
 * fillSelections preselects the boxes from the rest of the row vector and from stored results.
 * Saving checks for duplicate picks, can delete results already stored for the category, inserts
 * one result per filled row, writes the selections back into the same row vector and notifies the
 * ResultsFrame.
 */
package org.belrerio.set.output;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.EventResults;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.DeleteDataDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;

public class ResultAssignFrame extends JFrame implements ActionListener, ItemListener {
		
	private static final long serialVersionUID = 5319984565570872690L;
	
	JLabel titleLabel = new JLabel("");
	/**
	 * placeLabels, placeValues, placeBoxes and commentFields are parallel arrays of 100 where
	 * index i is result row i+1; placeValues holds a stored place loaded in fillSelections, is
	 * passed on insert, and stays 0 for rows without one.
	 */
	private JLabel [] placeLabels;
	private int [] placeValues;
	JPanel gridPanel = new JPanel();
	
	JComboBox categoryBox = new JComboBox();
	
    JButton saveButton = new JButton(Translator.translate("general.save"));
	JButton closeButton = new JButton(Translator.translate("system.close2"));

	int counter;
	String categoryName;
	
	GridBagLayout gridLayout;
    GridBagConstraints gridConstraints;

    String labelText;
    
    ResultSet clubResultSet;
	ResultSet ageResultSet;
	ResultSet resultSet;
	ResultSet scoreResultSet;
	ResultSet rankResultSet;
	ResultSet teamResultSet;
	ResultSet extraResultSet;
			
	/**
	 * Reused by checkNoDuplicates, which clears it on every call and keys it by the selected text.
	 */
	Map<String, String> placeMap;
	Map<String, String> secondaryMap;

    /**
     * Filled in loadAthletes; the entries at the same index in these three vectors together make
     * up one combo item.
     */
    Vector<String> nameList = new Vector<String>();
    Vector<String> affiliationList = new Vector<String>();
    Vector<String> infoList = new Vector<String>();
    
    private String categoryKey;
	
	/**
	 * This is the same Vector object the caller passed in, so storeSelections changes the caller's
	 * row in place.
	 */
	private Vector<Object> rowData;
	
	private JComboBox [] placeBoxes;
	private ResultsFrame resultListener;
	
	private JTextField [] commentFields;
	
	private CategoryInfo category;
	private CompetitionSettings placeTable;
	private EventResults resultList = new EventResults();
	
	public ResultAssignFrame(Vector<Object> row,
			ResultsFrame kattab) {

		MacOsUtils.bindCloseWindowShortcut(this);

		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centers a 1024x650 window; on a 1920x1080 screen the origin is (448, 215).
		this.setBounds(((screenSize.width-1024)/2), ((screenSize.height-650)/2), 1024, 650 );

		Container cp = this.getContentPane();

		cp.setLayout(new BorderLayout());
		
		gridLayout = new GridBagLayout();
        gridConstraints = new GridBagConstraints();
        gridPanel.setLayout(gridLayout);
        
        gridConstraints.anchor = GridBagConstraints.WEST;
        gridConstraints.fill = GridBagConstraints.NONE;
        gridConstraints.gridheight = 1;
		
		this.setTitle(Translator.translate("result.make.results"));
		
		this.setBackground(Color.lightGray);
		
		// The row's first element must be a String category name; it is used to find the category
		// and becomes the only item of categoryBox.
		categoryKey = (String)row.elementAt(0);
		
		// A lookup failure is shown to the user and the window is not opened, since the rest of
		// the constructor needs category and placeTable.
		try {
			this.category = CategoryDao3.findByName(this.categoryKey);
			this.placeTable = CategoryDao2.loadCategory (this.category.getCategoryNumber());
		} catch (Exception ex) {
			new MessageDialog(Translator.translate("error.get.cats"));
			return;
		}
		
		// Must run after placeTable is loaded, because the initial row labels are resolved from
		// its round-robin and draw-mode values.
		initFields();
		
		rowData = row;
		resultListener = kattab;
		
		// MediaTracker blocks until the icon image has loaded, so setIconImage gets a complete
		// image; an interrupt just skips the wait.
		Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img,0);
		try
		{
			mt.waitForAll();
		}
		catch (InterruptedException e) {}
		this.setIconImage(img);
		
		Font font = new Font("Dialog", Font.BOLD, 12);
		this.titleLabel.setFont(font);

		this.categoryBox.addItem(this.categoryKey);
		this.categoryBox.addItemListener(this);
	
		JPanel panel2 = new JPanel();
		panel2.add(new JLabel(Translator.translate("main.menu.cat")));
		panel2.add(this.categoryBox);
		
		/* Platzwertung */
		int gridwith;
		
		gridwith = 1;
		// Each row i puts its label in column 0, its combo box across columns 1 to 3 and its
		// comment field in column 4, all at gridy i.
		for (int i=0; i<this.placeLabels.length; i++)
		{
				gridConstraints.gridx = 0;
				gridConstraints.gridy = i;
				gridConstraints.gridwidth = gridwith;
				gridConstraints.insets = new Insets(1,1,1,1);
				gridLayout.setConstraints(this.placeLabels[i], gridConstraints);
				this.gridPanel.add(this.placeLabels[i]);
                
				
			gridConstraints.gridx = 1;
			gridConstraints.gridy = i;
			gridConstraints.gridwidth = 3;
			gridConstraints.insets = new Insets(1,1,1,1);
			gridLayout.setConstraints(this.placeBoxes[i], gridConstraints);
			this.gridPanel.add(this.placeBoxes[i]);
			
			gridConstraints.gridx = 4;
			gridConstraints.gridy = i;
			gridConstraints.gridwidth = 1;
			gridConstraints.insets = new Insets(1,1,1,1);
			gridLayout.setConstraints(this.commentFields[i], gridConstraints);
			this.gridPanel.add(this.commentFields[i]);
			
		}

		/* Buttons */

        this.saveButton.addActionListener(this);

		this.closeButton.addActionListener(this);

		JPanel panel9 = new JPanel();

		panel9.add(this.saveButton);
		panel9.add(this.closeButton);

		this.gridPanel.setBorder(
			new TitledBorder(
				null,
				Translator.translate("result.make.results"),
				TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION,
				new Font("Dialog", Font.BOLD, 10)));

		cp.add(panel2, "North");
		cp.add(new JScrollPane(this.gridPanel), "Center");
		cp.add(panel9, "South");

		// Created before loadAthletes and before any save, so checkNoDuplicates always has a map
		// to clear.
		this.placeMap = new TreeMap<String, String>();
		
		ResourceManager2.getInstance().closeAll();
		
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent evt) {
				setVisible(false);
				dispose();
			}
		});
		
		// The boxes are filled before the window is shown, and fillSelections runs after that,
		// since it can only select items the boxes already hold.
		loadAthletes();
		
		this.setVisible(true);

		fillSelections();
		
    }

	private void initFields() {
		this.placeLabels = new JLabel[100];
		this.placeValues = new int [100];
		for (int i=0; i<placeLabels.length; i++) {
			JLabel label = new JLabel("");
			placeLabels[i] = label;
			// With ergreal 0, resolvePlace derives the label from the tables, getting the
			// round-robin value as drawmode and the draw mode as drawsubmode; row 1 passes erg 1
			// and reads table entry 0.
			placeLabels[i].setText(PlaceResolver.resolvePlace(i+1, this.placeTable.getRoundRobin(), this.placeTable.getDrawMode(), 0)+Translator.translate("general.place"));
			placeValues[i] = 0;
		}
		
		this.placeBoxes = new JComboBox[100];
		for (int i=0; i<placeBoxes.length; i++) {
			JComboBox cb = new JComboBox();
			AutoCompleteDecorator.decorate(cb);
			placeBoxes[i] = cb;
		}

		this.commentFields = new JTextField[100];
		for (int i=0; i<commentFields.length; i++) {
			JTextField cb = new JTextField(40);
			commentFields[i] = cb;
		}
		
	}
	
	/**
	 * Returns 101 entries: index 0 is the selected category and index k is the selection of box
	 * k-1, so the duplicate check also compares against the category name.
	 */
	private String[] getSelectedNames() {

		ArrayList<String> allstrings = new ArrayList<String>();

		allstrings.add((String)this.categoryBox.getSelectedItem());
			
		for ( int i = 0; i < this.placeBoxes.length; i++)
		{
			allstrings.add((String)placeBoxes[i].getSelectedItem());
		}
		
		return allstrings.toArray(new String[0]);
	}
	
    @Override
    public void actionPerformed(ActionEvent ae) {
        
		String[] all = getSelectedNames();
		
		Object source = ae.getSource();

		if (source.equals(saveButton)) {
			
			if (all[0].equals("")) {
				new MessageDialog(Translator.translate("result.make.error.selectcat"));
			} else {
				
				boolean da = false;
				
				try {
					
					// Individual categories identify each row by athlete name, and team categories
					// (getTeam "t") by team entry and club; both branches follow the same order of
					// confirm, check, insert, store and close.
					if (!this.category.getTeam().equals("t"))
					{
							da = ResultQueries.isCategorySaved(category, EventData.getInstance().getNumber());
						
							// When results already exist, a confirm result of 0 deletes them and
							// lets the save continue; any other answer leaves da true, so nothing
							// is written and the frame stays open.
							if (da && DeleteDataDialog.confirm(
								Translator.translate("result.make.error.selectcat.done")+" "+ Translator.translate("question.delete.delete.result")+" "+ Translator.translate("question.delete.overwrite.file2"), Translator.translate("general.attention"), this)
									== 0) {
								ResultQueries.deleteCategoryResults(category);
								da = false;
							}
							
							if (!da)
							{
								// On a duplicate the checker has already shown its message and
								// returned false, so nothing is inserted and the window stays open
								// for correction.
								if (checkNoDuplicates(placeMap, all))
								{
									String hilf = "";
									
									Athlete ath = new Athlete();
									
									for (int i=0; i<placeBoxes.length; i++) {
										hilf = "";
										
										// Index 0 of every box is the blank item added by
										// loadAthletes, so only real entrants pass; row index i is
										// stored as position i+1.
										if (placeBoxes[i].getSelectedObjects().length != 0 && !(placeBoxes[i].getSelectedItem().toString().trim().equals(""))  && placeBoxes[i].getSelectedIndex() != 0)
										{
											String fall = (String)placeBoxes[i].getSelectedItem();
											String fallcomment = commentFields[i].getText().trim();
											// Items are the raw name column plus "," plus info, so
											// the text before the first comma is the full name;
											// for example, "X Y,Z" looks up "X Y".
											String name = fall.substring(0, fall.indexOf(',',0));
											
											try
							                {
											ath = AthleteDao.findByName(name);
							                }
							                catch (Exception e)
							                {
							                	// A failed lookup marks hilf, so only this row is
							                	// skipped and later rows are still saved.
							                	e.printStackTrace();
							                	hilf = "null";
							                }
							                
							                if (!hilf.equals("null")) { 
							                	if (this.category.getCategoryNumber()>0) {
							                		ResultQueries.insertResultWithComment(category, ath, i+1, this.placeValues[i], fallcomment);
							                	} else {
							                		new MessageDialog(Translator.translate("error.get.cats"));
							                	}
							                }
										}
										
									}
									
									// After all inserts, the selections are written back into
									// rowData before updateRow, so the listener sees the new row
									// contents.
									storeSelections();
									
									resultListener.updateRow(rowData);
									
									setVisible(false);
									dispose();
								}
							} else {
								if (!da) 
								{
									new MessageDialog(Translator.translate("result.make.error.save.mustcat"));
								}
							}
					}
					
					if (this.category.getTeam().equals("t"))
					{
						
						da = ResultQueries.isCategorySaved(category, EventData.getInstance().getNumber());

						if (da && DeleteDataDialog.confirm(
								Translator.translate("result.make.error.selectcat.done")+" "+ Translator.translate("question.delete.delete.result")+" "+ Translator.translate("question.delete.overwrite.file2"), Translator.translate("general.attention"), this)
									== 0) {
								ResultQueries.deleteCategoryResults(category);
								da = false;
						}
						
						if (!da)
						{
							if (checkNoDuplicates(placeMap, all))
							{
								Club club = new Club();
					
								for (int i=0; i<placeBoxes.length; i++) {
									if (placeBoxes[i].getSelectedObjects().length != 0 && !(placeBoxes[i].getSelectedItem().toString().trim().equals("")) && placeBoxes[i].getSelectedIndex() != 0)
									{
										String fall = (String)placeBoxes[i].getSelectedItem();
										String fallcomment = commentFields[i].getText().trim();
										boolean cont = false;
										club = new Club();
										try {
											// Team entries are keyed by the text up to and
											// including the first ')'; text without ')' gives an
											// empty key because indexOf returns -1. The draw table
											// is tried first and its exceptions are ignored.
											club = ClubQueries.findClubByTeamEntry(fall.substring(0, fall.indexOf(')',0)+1), "auslosungteam", EventData.getInstance().getNumber(), category.getCategoryNumber());
										}
										catch (Exception ex) {
										}
										
										// A failed draw lookup leaves the club with id 0, and only
										// id 0 triggers the entry-table retry.
										if (club.getClubId()==0) {
											// This second lookup is not wrapped, so an exception
											// here reaches the outer catch: its message is shown
											// and the save ends, with earlier rows already
											// inserted and the frame still open.
											club = ClubQueries.findClubByTeamEntry(fall.substring(0, fall.indexOf(')',0)+1), "nennungenteam", EventData.getInstance().getNumber(), category.getCategoryNumber());
										}
										
										// Rows whose team resolves to no club id above 0 are
										// skipped without a message.
										if (club.getClubId() > 0) {
											Athlete ath = new Athlete();
											ath.setClubNumber(club.getClubId());
											ath.setName(fall.substring(0, fall.indexOf(')',0)+1));
											ResultQueries.insertResultWithComment(category, ath, i+1, this.placeValues[i], fallcomment);
										}
									}
								}

								storeSelections();
					
								resultListener.updateRow(rowData);

								setVisible(false);
								dispose();
							}
						} else {
							if (!da) 
							{
								new MessageDialog(Translator.translate("result.make.error.save.mustcat"));
							}
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					new MessageDialog(e.toString());
				}

			}
			
 		}
						
		if (source.equals(this.closeButton)) {
			this.setVisible(false);
			this.dispose();
		}
		
		// Runs after every button action, including failed saves and close.
		ResourceManager2.getInstance().closeAll();
    	
    }

	@Override
	public void itemStateChanged(ItemEvent ie) {
			
		// Rebuilding the box contents drops every current selection and leaves each box on its
		// blank item; the comment fields keep their text.
		loadAthletes();

	}

    private void loadAthletes() {

		try {
			// For individual categories, column 1 is split at its first space into nameList (the
			// part before) and affiliationList (from the space on). A value with no space throws
			// on substring(0,-1), and the catch ends the loop, keeping the entries read so far.
			if (!category.getTeam().equals("t"))
			{
			    // Namen holen
				resultSet = ResultQueries.queryAthleteNames(resultSet, this.category);
			    try
			    {
			    	resultSet.beforeFirst();
			    	
			    	this.nameList.clear();
				    this.affiliationList.clear();
					this.infoList.clear();

			    	while (resultSet.next()) {
							
						this.nameList.add(resultSet.getString(1).substring(0, resultSet.getString(1).indexOf(' ')));
						this.affiliationList.add(resultSet.getString(1).substring(resultSet.getString(1).indexOf(' ', 0), resultSet.getString(1).length()));

						this.infoList.add(resultSet.getString(2));
					}

				}
			    catch (Exception e)
			    {
			    	e.printStackTrace();
			    }
            }
			
			// Team rows keep column 1 whole with an empty affiliation, so their items read
			// "team,info".
			if (this.category.getTeam().equals("t"))
			{
				// Team Namen holen
				resultSet = ResultQueries.queryTeamNames(resultSet, this.category);
			    try
			    {
			    	resultSet.beforeFirst();
			    	
			    	this.nameList.clear();
				    this.affiliationList.clear();
					this.infoList.clear();
				    	
				    while (resultSet.next()) {
							
						this.nameList.add(resultSet.getString(1));
						this.affiliationList.add("");
			
						this.infoList.add(resultSet.getString(2));
					}
				    
				}
				catch (Exception e)
			    {
				    e.printStackTrace();
			    }
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Every box is reset to a single blank item at index 0, which the save filter reads as no
		// selection.
		for (int i=0; i<this.placeBoxes.length; i++)
		{
			this.placeBoxes[i].removeAllItems();
			this.placeBoxes[i].addItem("");
		}
	
		// Each of the n entrants is appended to all 100 boxes (n*100 addItem calls), so every box
		// offers the same list in query order.
		for (int i=0; i<nameList.size(); i++) {
			for (int j=0; j<this.placeBoxes.length; j++) {
				this.placeBoxes[j].addItem(  nameList.elementAt(i) + affiliationList.elementAt(i) + "," + infoList.elementAt(i));
			}
		}
		
	}
		
	private void fillSelections()
	{
        if (this.placeBoxes[0].getItemCount() > 0)
        {
        	// Sets the shared MainFrame's result list type and result type before loading the
        	// category's stored results for the current event into resultList.
        	MainFrame.getInstance().setResultListType(0);
        	MainFrame.getInstance().setResultType(1000000000);
        	
        	this.resultList = ResultQueries.appendCategoryResultsPlain(this.resultList, EventData.getInstance().getNumber(), this.category.getCategoryNumber());
			
			// Element i of rowData, counting from 1, preselects box i-1; stored results are
			// matched by the item text before its last comma, which leaves out the info part.
			for (int i =1; i<rowData.size(); i++) {
				try {
					if (rowData.elementAt(i) != null) {
						String name = (String) rowData.elementAt(i);
						this.placeBoxes[i-1].setSelectedItem(name);
						try
						{
							if (!name.equals(""))
							{
								String place = this.resultList.getPlaceByName(this.category.getCategoryNumber(), name.substring(0, name.lastIndexOf(",")));
								if (!place.equals(""))
								{
									// A stored place becomes the row's placeValue, and because it
									// is positive, resolvePlace returns it unchanged for the
									// label; for example, a stored "3" labels the row as 3
									// followed by the place text.
									this.placeValues[i-1] = Integer.parseInt(place);
									this.placeLabels[i-1].setText(PlaceResolver.resolvePlace( i, this.placeTable.getRoundRobin(), this.placeTable.getDrawMode(),  Integer.parseInt(place))+Translator.translate("general.place"));
								}
								
								String comment = this.resultList.getCommentByName(this.category.getCategoryNumber(), name.substring(0, name.lastIndexOf(",")));
								this.commentFields[i-1].setText(comment);
								
							}
						} catch (Exception ex) {}
					}  
				} catch (Exception e) {}
			}
        }
	}

	private void storeSelections()
	{
		// Rebuilds the caller's row as the category key followed by exactly 100 entries, with ""
		// for a box that has no selection or whose cast fails.
		this.rowData.clear();

		this.rowData.add(this.categoryKey);
		
		for (int i=0; i<this.placeBoxes.length;i++)
		{
			try {
				if (this.placeBoxes[i].getSelectedIndex()>-1) {
					this.rowData.add((String)this.placeBoxes[i].getSelectedItem());
				} else {
					this.rowData.add("");
				}

			} catch (Exception e) {
				e.printStackTrace();
				this.rowData.add("");
			}
		}
	}

    /**
     * Returns false and shows one message for the first non-blank text that appears twice in all;
     * null and blank entries are ignored, and setting i to all.length stops the scan after that
     * first hit.
     */
    private boolean checkNoDuplicates(Map<String, String> map, String[] all) {
		
		boolean ok = true;

		map.clear();
		
		for (int i=0; i<all.length; i++) {			

			if (all[i] != null && !all[i].trim().equals(""))
			if (map.containsKey(all[i])) {
				
				ok = false;

				// Example: a duplicate at all[4] gives listnum 5, which stays as it is because it
				// is odd; all[5] gives 6, which is even and above 3, so 5 is shown.
				int listnum = i+1;
				if (listnum % 2 == 0 && listnum >3)  {
					listnum--;
				}

				new MessageDialog(Translator.translate("result.make.error.place.selected.1")+" "+ listnum +": \""+all[i]+"\" "+ Translator.translate("result.make.error.place.selected.2"));
				
				i = all.length;
			}
			else
			{
				map.put(all[i], all[i]);
			}
		}

		return ok;
	}
    
}
