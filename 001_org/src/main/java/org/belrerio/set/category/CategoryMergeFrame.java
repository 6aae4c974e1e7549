/*
 * Runs a window where the user picks several individual or team categories of the current event,
 * sees their combined entries and moves all of those entries into one destination category named
 * in a text field. The constructor builds the layout and fills the category list. Each finished
 * list selection refills the entries table through loadEntries. The merge button handler in
 * actionPerformed checks the destination, creates the category and its event record when they are
 * missing, and then moves entries one source category at a time. The categories vector backs the
 * list's indices, tableRows backs the table, and the selected radio button decides which queries
 * run.
 */
package org.belrerio.set.category;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.swing.extensions.HighlightListRenderer;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.ConfirmDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;

/**
 * Of the SetView callbacks implemented at the end, only showError and getPanel have bodies. The
 * frame is its own ActionListener for the merge button, the radio buttons and the menu bar items.
 */
public class CategoryMergeFrame extends JFrame implements ActionListener, SetView {

	private static final long serialVersionUID = -172191400849688110L;
	
	/**
	 * Rows added by the most recent loadEntries call, shown in parentheses after the destination
	 * label text.
	 */
	int entryCount = 0;
	
	JLabel statsLabel = new JLabel(Translator.translate("statistics.cats"));
	JLabel destCatLabel = new JLabel(Translator.translate("category.part.dest.cat"));
	
	
	JPanel southPanel = new JPanel();
	JPanel headerPanel = new JPanel();
	JPanel contentPanel = new JPanel();
	JPanel bottomPanel = new JPanel();
	JPanel spacerPanel = new JPanel();
	
	JButton putTogetherButton = new JButton(Translator.translate("registration.put.together"));
	
	private JList categoryList = new JList();
	
	Iterator<String> namesIterator;
	TreeSet<String> sortedNames;
	
	/**
	 * Kept in the same order as the JList items, so indices from categoryList.getSelectedIndices()
	 * index directly into this vector; reloadCategories empties and refills it.
	 */
	private Vector<CategoryInfo> categories = new Vector<>();
	
	/**
	 * Maps a category key to its entry count held as a string; loadSingleEntryCategories replaces
	 * the whole map on each reload.
	 */
	private LinkedHashMap<String, String> categoryCounts = new LinkedHashMap<>();
	
	private JXTable entriesTable;
	/**
	 * Row store shared with tableModel; loadEntries clears and refills this same vector and hands
	 * it back through setDataVector.
	 */
	private Vector<Vector<Object>> tableRows;
	private DefaultTableModel tableModel;
	
	private JRadioButton individualRadio = new JRadioButton(Translator.translate("main.menu.cats.ind"));
	private JRadioButton teamRadio = new JRadioButton(Translator.translate("main.menu.cats.team"));
	private ButtonGroup radioGroup = new ButtonGroup();
	
	private Vector<String> columnNames;
	
	/**
	 * Passed back into DatabaseManager.queryResultSet on each query; ResourceManager2.closeAll is
	 * called after the query work.
	 */
	private ResultSet resultSet;
	private JTextField destCatField;
	private JButton selectFromListButton;
	private HighlightListRenderer categoryRenderer;
	
	private SettingsMenuBar menuBar;

	/**
	 * The init calls depend on their order: initColumnNames must run before initTable because the
	 * model is built from columnNames, and initTable must run before reloadCategories because that
	 * ends in clearTable. The renderer is created first because loadSingleEntryCategories hands it
	 * the single-entry names.
	 */
	public CategoryMergeFrame() {
		
		MacOsUtils.bindCloseWindowShortcut(this);
		categoryRenderer = new HighlightListRenderer();
		
		menuBar = new SettingsMenuBar(this);
		
		BorderLayout grid = new BorderLayout();
	    this.setLayout(grid);
	    
	    Dimension screenSize = ScreenUtils.getScreenSize2();
	    // Centres a fixed 900x700 window; for a 1920x1080 screen this gives x = (1920-900)/2 = 510
	    // and y = (1080-700)/2 = 190.
	    setBounds((screenSize.width-900)/2, (screenSize.height-700)/2, 900, 700);
	   
	    this.setTitle(Translator.translate("main.menu.cat.merge"));
	    this.setBackground(Color.lightGray);
		this.setJMenuBar(menuBar);
		
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));  
        // The MediaTracker blocks until the icon image has loaded, so setIconImage gets a ready
        // image; if the wait is interrupted the icon is set anyway.
        MediaTracker mt = new MediaTracker(this);  
        mt.addImage(img, 0);  
        try {  
            mt.waitForAll();  
        } catch (InterruptedException e1) {}  
        this.setIconImage(img);
        
        
        categoryList.setCellRenderer(categoryRenderer);
               
		initRadioButtons();
		initColumnNames();
	    initTable();
	    reloadCategories();	  
		putTogetherButton.addActionListener(this);
	    
	    headerPanel.setLayout(new GridLayout(1,2));
	    
	    JPanel prb = new JPanel();
	    prb.add(statsLabel);	    
	    prb.add(individualRadio);
	    prb.add(teamRadio);	    
	    individualRadio.addActionListener(this);
		teamRadio.addActionListener(this);
	    
	    
	    headerPanel.add(prb);
	    headerPanel.add(destCatLabel);
	    
	    JScrollPane sp = new JScrollPane(categoryList);	    
		JScrollPane sp2 = new JScrollPane(entriesTable);
	    
	    contentPanel.setLayout(new GridLayout(1,2));
	    contentPanel.add(sp);
	    
	    JPanel prightmain = new JPanel();
	    prightmain.setLayout(new GridLayout(2,1));
	    prightmain.add(sp2);
	    
	    JPanel pright2 = new JPanel();
	    pright2.setLayout(new GridLayout(2,1));
	    
	    JPanel pright2_1 = new JPanel();
	    
	    JPanel pright2_2 = new JPanel();
	    JPanel pright2_1_1 = new JPanel();
	    
	    JPanel pright2_2_2 = new JPanel();
	    
	    // Despite its label, this button only opens a ReportLauncher with the select-category
	    // error text through showSelectionError.
	    selectFromListButton = new JButton("Select from list of categories");
	    selectFromListButton.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent evt) {
		     showSelectionError();
		    }
		    
		   });	    
	    
	    destCatField = new JTextField(30);
	    pright2_1_1.setLayout(new GridLayout(2,1));	    
	    pright2_1_1.add(destCatField);	
	    pright2_1_1.add(selectFromListButton);	    
	    
	    pright2_2_2.add(putTogetherButton);	  	    
	    
	    pright2_1.setBorder(new TitledBorder(null, Translator.translate("category.part.dest.cat"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));	    
	    pright2_1.add(pright2_1_1);	    
	    pright2_2.add(pright2_2_2);
	    pright2.add(pright2_1);
	    pright2.add(pright2_2);
	    prightmain.add(pright2);
	    
	    contentPanel.add(prightmain);
	      
	    this.add(headerPanel, BorderLayout.NORTH);
	    this.add(contentPanel, BorderLayout.CENTER);
		    
	    categoryList.addListSelectionListener(new ListSelectionListener() {
	        public void valueChanged(ListSelectionEvent evt) {	        	 
	          // Entries are reloaded once the selection has stopped adjusting. A programmatic
	          // setSelectedValue also reloads the table here, and selectCategory calls
	          // loadEntries itself as well.
	          if (!evt.getValueIsAdjusting()) {
	            loadEntries();	       
	          }
	        }
	      });
	    
	    // Closing the window hides and disposes it rather than relying on the default close
	    // operation.
	    this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {				
				CategoryMergeFrame.this.setVisible(false);	
				CategoryMergeFrame.this.dispose();
			}
		});	
		
	   this.setVisible(true);
	}
	
	
	private void showSelectionError(){
		new ReportLauncher(Translator.translate("draw.error.selectcat"),
				Translator.translate("statistics.cats"), this, null, 1);
	}
	
	
	/**
	 * Grouping keeps exactly one of the two buttons selected; individual is the default, and
	 * reloadCategories reads that choice.
	 */
	private void initRadioButtons(){
		radioGroup.add(individualRadio);
	    radioGroup.add(teamRadio);
	    individualRadio.setSelected(true);	  
	}
	
	
	/**
	 * Seven headers whose order must match the seven values loadEntries puts into each row and the
	 * seven-slot arrays in initTable.
	 */
	public void initColumnNames(){
		columnNames = new Vector<String>();
		
		columnNames.add(Translator.translate("maindata.name.name.simple"));
		columnNames.add(Translator.translate("registration.regind.club"));	
		columnNames.add(Translator.translate("general.nation"));
		columnNames.add(Translator.translate("maindata.name.birthday.simple"));
		columnNames.add(Translator.translate("maindata.name.weight.simple"));
		columnNames.add(Translator.translate("maindata.name.size.simple"));
		columnNames.add(Translator.translate("general.kyu"));
	}
	
	public void initTable(){
		tableRows = new Vector<Vector<Object>>();	
	    // Every column reports String, and editableColumns is left at its default of all false, so
	    // no cell can be edited.
	    tableModel = new DefaultTableModel(tableRows, columnNames)  {
	        Class[] columnClasses = {
	        		String.class, String.class, String.class, String.class, String.class, String.class, String.class
	        };
	        boolean[] editableColumns = new boolean[7];
	                
	        public Class getColumnClass(int columnIndex) {
	          return columnClasses[columnIndex];
	        }
	        
	        public boolean isCellEditable(int rowIndex, int columnIndex) {
		      return editableColumns[columnIndex];
		    }
		};
		    			
		entriesTable = new JXTable(tableModel);
		entriesTable.setAutoResizeMode(JXTable.AUTO_RESIZE_ALL_COLUMNS);
		entriesTable.getTableHeader().setReorderingAllowed(false);  
		entriesTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		
		setColumnWidths();	   
	}
	
	
	
	/**
	 * Only the name and club columns get preferred widths. loadEntries calls this again after
	 * setDataVector because that call rebuilds the table's columns and drops the earlier widths.
	 */
	private void setColumnWidths(){
		TableColumn column = null;
		column = entriesTable.getColumnModel().getColumn(0);
		column.setPreferredWidth(200);
		column = entriesTable.getColumnModel().getColumn(1);
		column.setPreferredWidth(150);
	}
	

	/**
	 * The checks below are independent if-blocks: menu items match on action command text, and the
	 * merge button and radio buttons match on event source. ResourceManager2.closeAll runs at the
	 * end for every action.
	 */
	public void actionPerformed(ActionEvent ae) {		
		
		Object source = ae.getSource();
		String cmd = ae.getActionCommand();
		
		if(cmd.equals(Translator.translate("system.close"))) {
			this.setVisible(false);	
			this.dispose();
		}
		// Refresh opens a brand-new frame, which reloads everything, and then disposes this one.
		if(cmd.equals(Translator.translate("system.actualize"))) {
			new CategoryMergeFrame();
			this.setVisible(false);	
			this.dispose();
		}
		
		// This literal must match the command text of the highlight menu item; the list is
		// repainted so the renderer applies the new setting.
		if(cmd.equals("Hightlight categories with single entries")){			
			MainFrame.getInstance().setHighlightSingleEntries(menuBar.getHighlightItem().isSelected());			
			categoryList.repaint();
		}
		
		if(source.equals(putTogetherButton)){	
			// The merge needs at least one selected source category; with none selected the button
			// does nothing.
			int[] select = categoryList.getSelectedIndices();
			if(select.length > 0){	
				
				if(destCatField.getText().trim().equals("")){
					new MessageDialog(Translator.translate("error.connection.start.fields.empty") + " " +
							Translator.translate("general.name") + " " + Translator.translate("category.part.dest.cat"));
				}else{
				
				// split starts true, and each check below can clear it. Once it is false the later
				// checks are skipped and the cancelled message is shown, including when the user
				// declines to create a new category.
				boolean split = true;
	    		boolean existsdest = false;
	    		boolean existsdestver = false;
				try {					 
					// A destination whose number is 0 is treated as not existing. The first
					// selected category's event settings are loaded only to copy its draw mode
					// into a new event record.
					CategoryInfo catdest = CategoryDao3.findByName(destCatField.getText().trim());	
					CompetitionSettings catsourceev = CategoryDao2.loadCategory(categories.get(select[0]).getNumber());
					
					if(split && catdest.getNumber() == 0){
						int confirm = ConfirmDialog.confirm(
								"Are you sure you wish to add a new category -> " + destCatField.getText().trim() + "?", 
								Translator.translate("general.attention"), this);
						
						if(confirm == JOptionPane.NO_OPTION){
							split = false;
						}
					}						
	    			
					// existsdest means the category exists at all; existsdestver means it also
					// already has a record for the current event.
					if(split && catdest.getNumber() > 0){
						existsdest = true;
						CategoryInfo catdestver = CategoryDao3.findByNumberAndEvent(catdest.getNumber(), EventData.getInstance().getNumber());
						if(catdestver.getNumber() > 0){
							existsdestver = true;
						}
					}
					
					// The destination must have the same type as the first selected source
					// category; only the first source is compared.
					if(split && existsdest){
						if(!catdest.getType().equals(categories.get(select[0]).getType())){
		    				split = false;
		    				new MessageDialog(catdest.getName() + ": " + Translator.translate("cat.merge.split.error.notsametype"));
		    			}
					}					
					
		    		// A destination already used in this event is refused, and the message points
		    		// the user to moving entries instead.
		    		if(split && existsdestver){
		    			split = false;
		    			new MessageDialog(Translator.translate("entry.merge.exists.use.moveentry")+ ": " + Translator.translate("main.menu.cat.merge.ind"));    			
		    		}
		    		
		    		// The duplicate check looks at the entries table, which holds the combined
		    		// entries of all selected categories after loadEntries.
		    		if(split && hasDoubleEntries()){ 		    			
		    			new MessageDialog(Translator.translate("generic.error") + ": " + Translator.translate("entry.merge.doublestart.detected"));
		    			split = false; 
		    		}					
					
		    		if(split){
		    			int confirm = ConfirmDialog.confirm(Translator.translate("question.put.cat.together"), Translator.translate("general.attention"), this);
		    			
		    			if(confirm == JOptionPane.YES_OPTION){
		    				// A new category takes the widest age range over the selection, for
		    				// example 10-12 and 13-15 give min 10 and max 15, plus the common sex
		    				// and the first source's sport type and type. It is then read back by
		    				// name to pick up its assigned number.
		    				if(!existsdest){
		    					catdest.setName(destCatField.getText().trim());
		    					catdest.setMaxAge(getMaxAge());
		    					catdest.setMinAge(getMinAge());
		    					catdest.setSex(getCommonSex());
		    					
		    					catdest.setSportType(categories.get(select[0]).getSportType());
		    					catdest.setType(categories.get(select[0]).getType());
		    						
		    					CategoryDao3.insertCategory(catdest);
		    					catdest = CategoryDao3.findByName(destCatField.getText().trim());
		    				}
		    				
		    				if(!existsdestver){	
		    					// The event record takes its ages from the destination category
		    					// and its draw mode from the first source category.
		    					CompetitionSettings catevdest = new CompetitionSettings();
		    					catevdest.setCategoryNumber(catdest.getNumber());
		    					catevdest.setMaxAge(catdest.getMaxAge());
		    					catevdest.setMinAge(catdest.getMinAge());
		    					catevdest.setDrawMode(catsourceev.getDrawMode());
		    					CategoryDao2.insertCategory(catevdest);
			    			}
		    			
				    		// Each source category is moved on its own. A failure in one is
				    		// reported and stops the loop, and the finished message is then not
				    		// shown.
				    		boolean failed = false;
				    		for(int i1=0; i1<select.length && !failed; i1++){
				    			try{
				    				// Type "t" marks a team category, whose entries move through
				    				// moveTeamEntries; all other types move individual entries.
				    				if(categories.get(select[i1]).getType().equals("t")){
				    					boolean domove = true;
				    					if(domove){
				    						RegistrationQueries.moveTeamEntries(EventData.getInstance().getNumber(), categories.get(select[i1]).getNumber(), catdest.getNumber());
				    					}
				    				}else{
				    					boolean domove = true;
				    					RegistrationQueries.moveIndividualEntries(EventData.getInstance().getNumber(), categories.get(select[i1]).getNumber(), catdest.getNumber());				    						
				    				}
				    				
				    				MainFrame.getInstance().getLogger().info("Merge categories: " + 
				    						categories.get(select[i1]).getName() + " -> " + catdest.getName() + " Event:" + EventData.getInstance().getDesignation());
				    				
				    			}catch(Exception ex){
				    				ex.printStackTrace();
				    				failed = true;
				    				new MessageDialog(Translator.translate("generic.error") + ": " + categories.get(select[i1]).getName());
				    			}
				    		}	
				    		if(!failed){
				    			new MessageDialog(Translator.translate("general.process.finished"));
				    		}
				    		// Reloading runs even after a failure, so the list and the cleared
				    		// table show what actually remains.
				    		reloadCategories();		    				
		    			}
		    		}else{				    				
		    			new MessageDialog(Translator.translate("general.process.canceled"));				    				
		    		}	    			
	    		} catch (Exception e1) {
	    			e1.printStackTrace();
				}
				}
				
			}
		}
		
		// Switching between individual and team reloads the list with the other kind of
		// categories.
		if(source.equals(individualRadio) || source.equals(teamRadio)){
			reloadCategories();
		}
		ResourceManager2.getInstance().closeAll();
	}
	

	
	/**
	 * Counts are refreshed first so the renderer's single-entry highlighting matches the new list.
	 * The list is emptied before the load, then pointed at the filled vector, and any shown
	 * entries are cleared.
	 */
	public void reloadCategories(){
		categoryCounts.clear();	
		loadSingleEntryCategories();		
		categories.removeAllElements();
		categoryList.setListData(categories);
		
		if(individualRadio.isSelected()){
			RegistrationQueries.loadIndividualCategories(categories);
		}else{
			RegistrationQueries.loadTeamCategoryObjects(categories);
		}
		
		categoryList.setListData(categories);
		clearTable();
	}
	
	/**
	 * Each count string is parsed, and keys with exactly one entry go to the renderer. A value
	 * that fails to parse is printed and skipped, so one bad count doesn't stop the rest.
	 */
	private void loadSingleEntryCategories(){
		this.categoryCounts = RegistrationQueries.countEntriesPerCategoryOrdered();
		Iterator<String> it = this.categoryCounts.keySet().iterator();
		ArrayList<String> single = new ArrayList<>();
		while(it.hasNext()){
			try{
				String katbez = it.next();
				int entries = Integer.parseInt(this.categoryCounts.get(katbez));				
				if(entries == 1){
					single.add(katbez);
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}		
		
		categoryRenderer.setSingleEntryCategories(single);		
	}
	
	
	/**
	 * Builds an IN clause from the selected category numbers; numbers 3, 7 and 9 give "(3,7,9)".
	 * An index lookup that throws is skipped silently. Only the query for the selected radio
	 * button runs, since the group keeps one selected.
	 */
	public void loadEntries(){
		int[] selected = categoryList.getSelectedIndices();
		if(selected.length > 0){
			String queryadd = "(";
				for(int i=0; i<selected.length; i++){
					try{						
						if(i==0){
							queryadd += categories.get(selected[i]).getNumber();
						}else{
							queryadd += ","+categories.get(selected[i]).getNumber();
						}
					}catch(Exception e){
					}
				} 
			queryadd += ")";
			
			entryCount = 0;
			// entryCount and tableRows are reset before either query, so the label and table hold
			// only this selection's rows.
			tableRows.clear();
			try{			
				if(teamRadio.isSelected()){
					resultSet = DatabaseManager.queryResultSet(resultSet, 
							"SELECT r.mannschaft, s.bezeichnung,n.kurz FROM nennungenteam r, verein s, nation n "+
							"WHERE r.vernr = '" + EventData.getInstance().getNumber() + "' AND r.knr IN " + queryadd + " "+ 
							"AND r.vereinnr = s.vereinnr AND s.nation = n.id ORDER BY r.mannschaft");
					resultSet.beforeFirst();					
					while(resultSet.next()){
						// Rows with a null first column are skipped and not counted.
						if(resultSet.getString(1) == null){
							continue;
						}
						Vector<Object> subvec = new Vector<Object>();
						subvec.add(resultSet.getString(1));
						subvec.add(resultSet.getString(2));	
						subvec.add(resultSet.getString(3));
						// Team rows have only team, club and nation, so four empty strings pad
						// each row to the seven columns.
						subvec.add("");
						subvec.add("");
						subvec.add("");
						subvec.add("");
						
						tableRows.add(subvec);
						entryCount++;
					}
				}
				if(individualRadio.isSelected()){						
					resultSet = DatabaseManager.queryResultSet(resultSet, "SELECT n.name, v.bezeichnung, k.kurz, n.geburt, n.gewicht, n.groesse, n.kyu "+ 
							"FROM nennungeneinzel r, names n, verein v, nation k "+
							" WHERE vernr = '" + EventData.getInstance().getNumber() + "' AND katnr IN " + queryadd + 
							" AND r.nnr=n.nnr AND n.vereinnr=v.vereinnr AND v.nation = k.id ORDER BY n.name");
					
					resultSet.beforeFirst();
					while(resultSet.next()){
						if(resultSet.getString(1) == null){
							continue;
						}
						Vector<Object> subvec = new Vector<Object>();
						subvec.add(resultSet.getString(1));
						subvec.add(resultSet.getString(2));	
						subvec.add(resultSet.getString(3));
						subvec.add(resultSet.getString(4));	
						subvec.add(resultSet.getString(5));
						subvec.add(resultSet.getString(6));
						subvec.add(resultSet.getString(7));
						
						tableRows.add(subvec);
						entryCount++;
					}
				}
				
					// The selection is cleared before setDataVector so old row indices don't point
					// into the new data. The duplicate warning runs on the refreshed table.
					entriesTable.clearSelection();
					tableModel.setDataVector(tableRows, columnNames);
					entriesTable.repaint();
					setColumnWidths();
					destCatLabel.setText(Translator.translate("category.part.dest.cat") + " (" + entryCount + ")");
							
					if(hasDoubleEntries()){ 		    			
		    			new MessageDialog(Translator.translate("generic.error") + ": " + Translator.translate("entry.merge.doublestart.detected"));
		    			
		    		}	
					
			}catch (Exception e1) {
				e1.printStackTrace();
			}
			ResourceManager2.getInstance().closeAll();
		}else{
			clearTable();			
		}
	}
	

	
	/**
	 * Keeps the same tableRows vector and empties it rather than replacing it.
	 */
	public void clearTable(){
		tableRows.clear();
		tableModel.setDataVector(tableRows, columnNames);
		entriesTable.repaint();
	}
	
	/**
	 * Returns the smallest minimum age over the selection, seeded from the first selected
	 * category; for mins 12, 10 and 14 it returns 10. It returns 0 when nothing is selected.
	 */
	private int getMinAge(){
		int minage = 0;		
		int[] selected = categoryList.getSelectedIndices();
		if(selected.length > 0){
			for(int i=0; i<selected.length; i++){
				try{						
					if(i==0){
						minage = categories.get(selected[i]).getMinAge();
					}else{
						if(categories.get(selected[i]).getMinAge() < minage){
							minage = categories.get(selected[i]).getMinAge();	
						}
					}
				}catch(Exception e){}
			}
			
			return minage;
		}
		
		return minage;
	}
	
	/**
	 * Returns the largest maximum age over the selection, seeded from the first selected category;
	 * for maxes 12, 15 and 13 it returns 15. It returns 0 when nothing is selected.
	 */
	private int getMaxAge(){
		int maxage = 0;		
		int[] selected = categoryList.getSelectedIndices();
		
		if(selected.length > 0){
			for(int i=0; i<selected.length; i++){
				try{						
					if(i==0){
						maxage = categories.get(selected[i]).getMaxAge();
					}else{
						if(categories.get(selected[i]).getMaxAge() > maxage){
							maxage = categories.get(selected[i]).getMaxAge();	
						}
					}
				}catch(Exception e){}
			}
			
			return maxage;
		}
		
		return maxage;
	}
	
	
	/**
	 * Counts "m" and "f" categories, ignoring any other sex value. It gives "m" or "f" only when
	 * that is the sole sex counted, and "" when both are present or neither is; for example, m and
	 * f give "", and m plus an unset value gives "m".
	 */
	private String getCommonSex(){
		String sex = "";
		int male = 0;
		int female = 0;
		int[] selected = categoryList.getSelectedIndices();
		
		if(selected.length > 0){
			for(int i=0; i<selected.length; i++){
				try{						
					if(categories.get(selected[i]) != null){
						if(categories.get(selected[i]).getSex().equals("m")){
							male ++;
						}
						if(categories.get(selected[i]).getSex().equals("f")){
							female ++;
						}
					}
				}catch(Exception e){}
			}
		}
		
		if(male > 0 && female == 0){
			sex = "m";
		}
		
		if(female > 0 && male == 0){
			sex = "f";
		}
		
		return sex;
	}
	
	
	
	/**
	 * Looks up the category by parsed number. For type "t" it switches to team mode and reloads,
	 * and otherwise it keeps the current radio choice. Every list item with the same name is then
	 * selected and its entries loaded; a parse or lookup error is printed.
	 */
	public void selectCategory(String catid){
		try{
			CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(catid));
			MainFrame.getInstance().getLogger().info("search for " + cat.getName());

			if(cat.getType().equals("t")){
				teamRadio.setSelected(true);
				reloadCategories();
			}

			for(int i1=0; i1<categories.size(); i1++){					
				if(categories.get(i1).getName().equals(cat.getName())){						
					categoryList.setSelectedValue(categories.get(i1), true);
					loadEntries();
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * Compares the first table column, the person or team name, across rows and returns true at
	 * the first repeat; for rows A, B, A it stops at the third row. An exception, such as a
	 * non-String cell, leaves the result false.
	 */
	public boolean hasDoubleEntries(){
		Vector<String> doublecheck = new Vector<String>();
		boolean hasdoubleentry = false;
		try{		
			if(entriesTable.getRowCount() > 0){
				for(int i=0; i<entriesTable.getRowCount(); i++){			
					String name1 = (String)entriesTable.getValueAt(i,0);
					
					if(doublecheck.contains(name1)){
						hasdoubleentry = true;
						return hasdoubleentry;
					}
					
					doublecheck.add(name1);
				}
			}	
			
		}catch(Exception ex){}
		
		
		return hasdoubleentry;
	}


	@Override
	public void showMessage(String data) {}

	/**
	 * Shows error text in the destination field rather than in a dialog.
	 */
	@Override
	public void showError(String data) {
		this.destCatField.setText(data);
	}

	@Override
	public void showTitle(String data) {}

	@Override
	public void hideDialog() {}

	@Override
	public void createScreenshot() {}

	@Override
	public void setLabels(String id, String name) {}

	@Override
	public void setStatus(String data) {}

	/**
	 * Returns null; this frame has no panel to give.
	 */
	@Override
	public CategoryInfo getPanel() {
		return null;
	}
}
