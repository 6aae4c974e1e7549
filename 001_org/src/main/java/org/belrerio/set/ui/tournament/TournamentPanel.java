/*
 * Shows the events a user may see in a sortable Swing table, and lets the user switch the current
 * event or open reports for a row. Construction registers the panel as listener 30 with the main
 * frame, builds the table and the search bar, then loads rows and scrolls toward the current
 * event. Every reload goes through loadEvents, which builds a SQL query from the login name, the
 * search text and the radio button choice. It then fills the shared table model row by row while
 * updating the progress bar and the count label. A right-click selects the row under the mouse and
 * opens a popup menu whose commands come back to actionPerformed, which dispatches on the
 * translated menu text.
 */
package org.belrerio.set.ui.tournament;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.ac.report.participation.CategoryEntryListReport;
import org.belrerio.set.ac.report.participation.ParticipationEntriesReport;
import org.belrerio.set.category.EventDataFrame;
import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.EventRepository;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.log.LevelFormatter;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.output.MedalTables;
import org.belrerio.set.participation.BirthQuery;
import org.belrerio.set.participation.CategoryQuery;
import org.belrerio.set.participation.CategoryStatisticsReport;
import org.belrerio.set.participation.ClubEntriesReport;
import org.belrerio.set.participation.ClubOfficialsReport;
import org.belrerio.set.participation.ClubQuery;
import org.belrerio.set.participation.CountryEntriesReport;
import org.belrerio.set.participation.EntriesClubReport;
import org.belrerio.set.participation.OfficialsCategoryReport;
import org.belrerio.set.participation.OfficialsClubReport;
import org.belrerio.set.participation.OfficialsCountryReport;
import org.belrerio.set.participation.OfficialsParticipationReport;
import org.belrerio.set.participation.ParticipationCountClubReport;
import org.belrerio.set.participation.ParticipationReport;
import org.belrerio.set.participation.ParticipationTotalClubReport;
import org.belrerio.set.participation.ParticipationTotalReport;
import org.belrerio.set.output.placement.ResultListExporter;
import org.belrerio.set.scoring.EntryList;
import org.belrerio.set.ui.renderer.StringCellRenderer;
import org.belrerio.set.ui3.UiHelper;
import org.belrerio.set.ui.menu.tournament.TournamentPopupMenu;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.validation.InputValidator;

/**
 * The panel is handed to its own popup menu as the action listener, so every menu command arrives
 * in actionPerformed below, and loadEvents drives the row, progress and count methods declared
 * further down.
 */
public class TournamentPanel extends JPanel implements ActionListener, ResultListener, EntryList{

	private static final long serialVersionUID = -6849942984861881485L;
	/**
	 * Holds thirteen translated, upper-cased headers; its length also sizes every row array built
	 * in loadEvents and its entries serve as header tooltips.
	 */
	private String[] columnHeaders;  
    private JXTable table;
    // search
    private JTextField searchField = new JTextField(20);
    private JButton searchButton = new JButton("");
    
    /**
     * Column 0 of this model holds the event number as a String, and several methods read it back
     * by model index even though that column is hidden in the view.
     */
    private DefaultTableModel tableModel;
    
    private JProgressBar progressBar = new JProgressBar();
    private JLabel countLabel = new JLabel("");
    private JLabel statusLabel = new JLabel("");

    /**
     * Set from the result set's row count before any row is added, then used as the denominator
     * for the progress bar and as the total in the count label.
     */
    private int totalCount = 0;
    
    /**
     * Survives between reloads, so toggling the radio buttons keeps the current filter; only the
     * refresh button resets it to empty.
     */
    private String searchText = "";
    
    private JRadioButton actualEventsButton;
    private JRadioButton allEventsButton;
    
    private ButtonGroup radioGroup = new ButtonGroup();
    
    private JButton refreshButton = new JButton();
    
    private TournamentPopupMenu popupMenu;

    /**
     * The order matters: loadEvents reads actualEventsButton, which initLayout creates, so
     * initLayout has to run before the first load. initTable has to run before initLayout, because
     * the layout wraps the table in a scroll pane. clearEntries runs first only to register this
     * panel with the main frame.
     */
    public TournamentPanel(){
    	
        clearEntries();
        
        initTable();
        initLayout();
        loadEvents();
        scrollToSelectedEvent();
        
        popupMenu = new TournamentPopupMenu(this);
        
        // Reapplies the current look and feel to the table after all its renderers, header and
        // highlighter have been set.
        SwingUtilities.updateComponentTreeUI(table);
    }

    private void initTable(){

    	table = new JXTable();
	
    	columnHeaders = new String[]{Translator.translate("maindata.number").toUpperCase(), 
				    					    Translator.translate("system.event.cap").toUpperCase(),
				    	                    Translator.translate("wkf.tournamentpanel.colheads.deadline").toUpperCase(),
				    	                    Translator.translate("wkf.tournamentpanel.colheads.startdate").toUpperCase(),
				    		                Translator.translate("wkf.tournamentpanel.colheads.enddate").toUpperCase(),
				    		                Translator.translate("general.nation").toUpperCase(),
				    		                Translator.translate("wkf.tournamentpanel.colheads.address").toUpperCase(),
				    		                Translator.translate("general.regmode").toUpperCase(),
				    		                Translator.translate("event.type").toUpperCase(),
				    		                Translator.translate("wkf.tournamentpanel.colheads.class").toUpperCase(),
				    		                Translator.translate("wkf.tournamentpanel.colheads.federation").toUpperCase(),
				    		                Translator.translate("wkf.tournamentpanel.colheads.prevtournament").toUpperCase(),
				    		                Translator.translate("wkf.tournamentpanel.colheads.rankgrade").toUpperCase()};
    	
         
    	
        // Every column is declared as String, so the String renderer set below handles all cells
        // and the JXTable sorts them as text.
        tableModel =  new DefaultTableModel(new Object[][]{}, columnHeaders)
        {
            Class[] columnClasses = new Class[]
                    {
                        String.class, String.class, String.class, String.class, 
                        String.class, String.class, String.class, String.class,
                        String.class, String.class, String.class, String.class, 
                        String.class
                    };	
		    // A boolean array starts all false, so isCellEditable returns false for every cell and
		    // the table is read-only.
		    boolean[] editable = new boolean[13];
		
		    @Override
			public Class getColumnClass(int columnIndex)
		    {
		            return columnClasses[columnIndex];
		    }

		    @Override
			public boolean isCellEditable(int rowIndex, int columnIndex)
		    {
		            return editable[columnIndex];
		    }
        };
        
        table.setModel(tableModel);
        
        // The custom header maps the column under the mouse from view to model index before
        // looking up columnHeaders. Without that step a column reorder or hidden column would show
        // the wrong header text.
        table.setTableHeader(new JTableHeader(table.getColumnModel()){
			@Override
			public String getToolTipText(MouseEvent e) {                
                Point p = e.getPoint();
                int index = columnModel.getColumnIndexAtX(p.x);
                int realIndex = columnModel.getColumn(index).getModelIndex();
                return columnHeaders[realIndex];
            }
        });
        
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // Fixing the column order keeps view positions stable, which the visibility calls at the
        // end of this method rely on.
        table.getTableHeader().setReorderingAllowed(false);
        // Single selection matches actionPerformed and changeEvent, which read only
        // getSelectedRow.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        table.setDefaultRenderer(String.class, new StringCellRenderer());

        packColumns();
        
        // The popup check runs on both press and release because Swing platforms differ in which
        // of the two events reports isPopupTrigger.
        table.addMouseListener(new MouseAdapter() {
            @Override
			public void mousePressed(final MouseEvent evt) {
                if (evt.isPopupTrigger()) {

                    Point p = evt.getPoint();

                    // The row under the pointer is selected before the menu opens, so a menu
                    // command acts on the row that was right-clicked rather than on an earlier
                    // selection.
                    int rowNumber = table.rowAtPoint(p);
                    ListSelectionModel model = table.getSelectionModel();
                    model.setSelectionInterval(rowNumber, rowNumber);
                    
                    popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
                }

            }
		    @Override
			public void mouseReleased(final MouseEvent evt) {
                if (evt.isPopupTrigger()) {

                    Point p = evt.getPoint();

                    int rowNumber = table.rowAtPoint(p);
                    ListSelectionModel model = table.getSelectionModel();
                    model.setSelectionInterval(rowNumber, rowNumber);
                    
                    popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
                }

            }
        	
        });
        
        // With horizontal scrolling off and AUTO_RESIZE_ALL_COLUMNS set, the visible columns share
        // the viewport width.
        table.setHorizontalScrollEnabled(false);
        // hightlight mouse over
        table.setRolloverEnabled( true );
        // Rows under the mouse are painted gray with white text while the pointer is over them.
        table.addHighlighter(new ColorHighlighter( HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));
        
        // column group visibilty control
        table.setColumnControlVisible( true );
        // table column settings
        UiHelper.wrapColumnControl(table);
        
        // adjust column visibility
        table.getColumnExt( 12).setVisible(false);
        // getColumnExt with an int takes a view index, and hiding a column moves every later view
        // index down by one. Working from 12 down to 0 keeps each remaining index pointing at the
        // intended column. Columns 9 to 12 only ever receive empty strings from loadEvents.
        table.getColumnExt( 11).setVisible(false);
        table.getColumnExt( 10).setVisible(false);
        table.getColumnExt( 9 ).setVisible(false);
        table.getColumnExt( 7 ).setVisible(false);
        // Column 0 holds the event number; it is hidden from view but is still read through
        // convertRowIndexToModel and model column 0.
        table.getColumnExt( 0 ).setVisible(false);
        
    }

    private void initLayout(){
        // The vertical BoxLayout stacks the search bar above the table panel, in the order they
        // are added at the end of this method.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        // actual events radio button
        actualEventsButton = new JRadioButton(Translator.translate("event.window.acutal.events"), true);
        // doInBackground does nothing but queue the reload, so the worker returns at once and done
        // has nothing to finish. Both radio buttons run the same reload, since loadEvents decides
        // the filter from actualEventsButton.isSelected alone.
        actualEventsButton.addActionListener (new ActionListener()
        {
                @Override
				public void actionPerformed (ActionEvent event)
                {
                    try 
            		{
                        // the load runs on the event thread, one after the other, so loads cannot interleave rows
            			SwingWorker worker = new SwingWorker() {
							protected String runTask() {
            					SwingUtilities.invokeLater(() -> { loadEvents(); scrollToSelectedEvent(); });
            					return "";
            				}

            				@Override
							protected void done() {
            					
            				}

							@Override
							protected Object doInBackground() throws Exception {
								return runTask();
							}	
            			};

            			worker.execute();
            		} 
            		catch (Exception e1) 
            		{

            		}
                }
        });

        // The ButtonGroup keeps exactly one of the two buttons selected, so "all events" simply
        // means actualEventsButton is not selected.
        radioGroup.add(actualEventsButton);
        
        // all events radio button
        allEventsButton = new JRadioButton(Translator.translate("event.window.all.events"));
        allEventsButton.addActionListener (new ActionListener()
        {
                @Override
				public void actionPerformed (ActionEvent event)
                {
                    try 
            		{
                        // the load runs on the event thread, one after the other, so loads cannot interleave rows
            			SwingWorker worker = new SwingWorker() {
							protected String runTask() {
            					SwingUtilities.invokeLater(() -> { loadEvents(); scrollToSelectedEvent(); });
            					return "";
            				}

            				@Override
							protected void done() {
            					
            				}

							@Override
							protected Object doInBackground() throws Exception {
								return runTask();
							}
            			};

            			worker.execute();
            		} 
            		catch (Exception e1) 
            		{

            		}
                }
        });

        radioGroup.add(allEventsButton);
        
        // search button
        searchButton.setIcon(new ImageIcon("images/zoom.gif"));
        searchButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {

                // The search button only delegates; validation and the reload live in onSearch.
                onSearch();
            }
        });
        
        // BoxLayout honours maximum sizes, so the field is capped at 200 pixels wide instead of
        // stretching across the bar; the progress bar below gets the same cap.
        searchField.setMaximumSize(new Dimension(200, (int)searchField.getPreferredSize().getHeight()));
        searchField.setMinimumSize(new Dimension(30, (int)searchField.getPreferredSize().getHeight()));

        progressBar.setMaximumSize(new Dimension(200, (int)progressBar.getPreferredSize().getHeight()));
        progressBar.setMinimumSize(new Dimension(30, (int)progressBar.getPreferredSize().getHeight()));

        refreshButton.setIcon(new ImageIcon("images/Re1.gif"));
        refreshButton.addActionListener (new ActionListener()
        {
                @Override
				public void actionPerformed (ActionEvent event)
                {
                    try 
            		{
                        // the load runs on the event thread, one after the other, so loads cannot interleave rows
            			SwingWorker worker = new SwingWorker() {
							protected String runTask() {
            					// The field and searchText are cleared inside the queued task,
            					// before loadEvents runs, so the refresh always reloads without
            					// any name filter.
            					SwingUtilities.invokeLater(() -> {
            					searchField.setText("");
            					searchText = searchField.getText();
            					loadEvents();
            					scrollToSelectedEvent();
            					});
            					return "";
            				}

            				@Override
							protected void done() {
            					
            				}

							@Override
							protected Object doInBackground() throws Exception {
								return runTask();
							}
            			};

            			worker.execute();
            		} 
            		catch (Exception e1) 
            		{

            		}
                }
        });

        
        JPanel tablePanel = new JPanel();
        JPanel searchPanel = new JPanel();
        
        searchPanel.setLayout(new BoxLayout(searchPanel, BoxLayout.X_AXIS));
        searchField.setAlignmentX(0f);
        searchPanel.add(searchField);
        searchButton.setAlignmentX(0f);
        searchPanel.add(searchButton);
        searchPanel.add(Box.createRigidArea(new Dimension(10,0)));
        searchPanel.add(refreshButton);
        searchPanel.add(Box.createRigidArea(new Dimension(10,0)));
        actualEventsButton.setAlignmentX(0f);
        searchPanel.add(actualEventsButton);
        searchPanel.add(Box.createRigidArea(new Dimension(5,0)));
        allEventsButton.setAlignmentX(0f);
        searchPanel.add(allEventsButton);
        
        // The glue takes up spare width, pushing the status label, progress bar and count label to
        // the right edge of the bar.
        searchPanel.add(Box.createHorizontalGlue());
        
        statusLabel.setFont(new Font("Dialog", Font.BOLD, 10));
        statusLabel.setAlignmentX(1f);
        searchPanel.add(Box.createRigidArea(new Dimension(5,0)));
        searchPanel.add(statusLabel);
        
        progressBar.setAlignmentX(1f);
        progressBar.setStringPainted(true);
        searchPanel.add(Box.createRigidArea(new Dimension(5,0)));
        searchPanel.add(progressBar);

        searchPanel.add(Box.createRigidArea(new Dimension(10,0)));
        countLabel.setAlignmentX(1f);
        searchPanel.add(countLabel);

        // A 1x1 GridLayout makes the scroll pane fill the whole table panel.
        tablePanel.setLayout(new GridLayout(1, 1));
        tablePanel.add(new JScrollPane(table));
        
        this.add(searchPanel);
        this.add(tablePanel);
         
    }

    private void packColumns(){
    	table.packAll();
    }

    /**
     * Runs on the event thread in every path shown. It clears the table, builds one SQL text whose
     * only placeholders are for the search text, binds them, and appends one row per result.
     * Progress and the count label are updated after every row. Any exception is printed and the
     * load stops, leaving whatever rows were already added.
     */
    private void loadEvents(){
    	
    	int count = 0;
    	
        statusLabel.setText(Translator.translate("draw.loading.message"));  
        
        // Resetting the sort first makes the view show rows in the query's ORDER BY sequence once
        // they are appended.
        resetSort();
        startProgress();
        clearRows();
        stopProgress();
        
        String query  = "";
        String searchquery = "";
        // number of LIKE placeholders bound to the search text
        int searchParamCount = 0;
        
        try{
            
            query = "";
            
            // The administrator login sees events of every user; any other login is limited to its
            // own events and to those linked to it through veranstaltung_user.
            if(MainFrame.getInstance().getUsername().equals("administrator")){
            	
            	if(!searchText.equals("")){
                	searchquery = " AND v.bezeichnung like ? ";
                	// Only the first SELECT of the administrator query contains searchquery, so
                	// there is exactly one placeholder to bind.
                	searchParamCount = 1;
                }
            	
            	if(actualEventsButton.isSelected())
                {
                	// Appended after the name filter, so the ? stays the first and only
                	// placeholder; the date literal is built with the pattern yyyy.MM.dd.
                	searchquery = searchquery + " AND v.verdatum > '"+DateUtils.formatDateMinusDays("yyyy.MM.dd", 712)+"' ";
                }
            	
            	// The second SELECT always adds the current event by number and ignores the
            	// filters, so it stays listed even when search or date would exclude it. UNION
            	// drops the duplicate row when the current event also matches the first SELECT,
            	// and the trailing ORDER BY sorts the combined result, newest start date first.
            	query = "Select "+
            			"v.bezeichnung as eventname, v.verdatum as startdate, v.bisdatum as enddate, "+
            			"n.bezeichnung as nation, v.adresse, v.regmode, v.nennstart, v.nennende, "+
            			"vt.bezeichnung as ttype, v.vernr as vernr From veranstaltung v, nation n, veranstaltung_typ vt  WHERE v.land=n.id AND v.typ=vt.id "+searchquery+
            		    "  UNION " +
            			"Select v.bezeichnung as eventname, v.verdatum as startdate, v.bisdatum as enddate, "+
            			"n.bezeichnung as nation, v.adresse, v.regmode, v.nennstart, v.nennende, "+
            			"vt.bezeichnung as ttype, v.vernr as vernr From veranstaltung v, nation n, veranstaltung_typ vt  WHERE v.land=n.id AND v.typ=vt.id AND v.vernr='"+EventData.getInstance().getNumber()+"'  ORDER BY startdate DESC, eventname ASC ";	
            }
            else{
            	
            	if(!searchText.equals("")){
                	searchquery = " AND v.bezeichnung like ? ";
                	// searchquery is inserted into both the owned-events and the shared-events
                	// SELECT below, so the same text has to be bound to two placeholders.
                	searchParamCount = 2;
                }
                
            	if(actualEventsButton.isSelected())
                {
                	searchquery = searchquery + " AND v.verdatum > '"+DateUtils.formatDateMinusDays("yyyy.MM.dd", 712)+"' ";
                }
                
                // Three parts are joined: events whose user column equals the user id, events
                // linked to the user through veranstaltung_user, and the current event with no
                // filter applied.
                query =  " Select v.bezeichnung as eventname, v.verdatum as startdate, v.bisdatum as enddate, "+
                		"n.bezeichnung as nation, v.adresse, v.regmode, v.nennstart, v.nennende, " +
                		"vt.bezeichnung as ttype, v.vernr as vernr  "+
                		"From veranstaltung v, nation n, veranstaltung_typ vt  WHERE v.user='"+MainFrame.getInstance().getUserId()+"' AND v.land=n.id AND v.typ=vt.id "+searchquery+
                		" UNION  "+
                		"Select v.bezeichnung as eventname, v.verdatum as startdate, v.bisdatum as enddate, "+
                		"n.bezeichnung as nation, v.adresse, v.regmode, v.nennstart, v.nennende, " +
                		"vt.bezeichnung as ttype, v.vernr as vernr  "+
                		"From veranstaltung v, nation n, veranstaltung_typ vt, veranstaltung_user u  WHERE v.vernr=u.verid AND u.userid='"+MainFrame.getInstance().getUserId()+"' AND v.land=n.id AND v.typ=vt.id "+searchquery+
            			" UNION  " +
                		"Select v.bezeichnung as eventname, v.verdatum as startdate, v.bisdatum as enddate, "+
                		"n.bezeichnung as nation, v.adresse, v.regmode, v.nennstart, v.nennende, " +
                		"vt.bezeichnung as ttype, v.vernr as vernr  "+
                		"From veranstaltung v, nation n, veranstaltung_typ vt  WHERE v.land=n.id AND v.typ=vt.id AND v.vernr='"+EventData.getInstance().getNumber()+"'  ORDER BY startdate DESC, eventname ASC ";
                		
            }
        	
        	// A scroll-insensitive result set is required for the last and beforeFirst calls
        	// below, which a forward-only result set would reject.
        	PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(query, ResultSet.TYPE_SCROLL_INSENSITIVE,
        																			ResultSet.CONCUR_UPDATABLE);
        	// Each placeholder receives the text wrapped in percent signs, so LIKE matches names
        	// containing it anywhere; for example "open" becomes "%open%".
        	for(int p = 1; p <= searchParamCount; p++){
        		stmt.setString(p, "%"+searchText+"%");
        	}
        	
            ResultSet rs = stmt.executeQuery();
            // Jumping to the last row gives the total as its row number; for an empty result
            // getRow returns 0, the loop body never runs and percentOf is never called.
            rs.last();
            
            totalCount = rs.getRow();
            rs.beforeFirst();
            count = 0;
            
            while ( rs.next() ) {
                String[] row = new String[columnHeaders.length];
                row[0] = rs.getString( "vernr" );
                row[1] = rs.getString( "eventname" );
                // deadline
                if(rs.getString( "nennende" ) != null && rs.getString( "nennende" ) != ""){
                	row[2] = rs.getString( "nennende" );
                }
                else{
                	row[2] = "";
                }
                // start date
                if(rs.getString( "startdate" ) != null && rs.getString( "startdate" ) != ""){
                	row[3] = rs.getString( "startdate" );
                }
                else{
                	row[3] = "";
                }
                // end date
                if(rs.getString( "enddate" ) != null && rs.getString( "enddate" ) != ""){
                	row[4] = rs.getString( "enddate" );
                }
                else{
                	row[4] = "";
                }
                row[5] = rs.getString( "nation" );
                if(rs.getString( "adresse" ) != null){
                	row[6] = rs.getString( "adresse" );
                }
                else{
                	row[6] = "";
                }
                
                // A regmode of 0 is shown as the exact-day label and every other value as the year
                // label.
                if(rs.getInt( "regmode" ) == 0){
                	row[7] = Translator.translate("regmode.exactday");
                }
                else{
                	row[7] = Translator.translate("regmode.year");
                }
                
                
                // The type name from the database is used as a translation key.
                row[8] = Translator.translate(rs.getString( "ttype" ));
                // These four columns have no source in the query and stay empty; they are hidden
                // in initTable.
                row[9] = "";
                row[10] = "";
                row[11] = "";
                row[12] = "";
                
                count = count + 1;
                
                
                addRow(row);
                
                // count never exceeds totalCount here, so the value runs from a fraction up to
                // 100; for example 4 rows give 25, 50, 75, 100.
                setProgress(percentOf(totalCount, count));
                
                refreshTable();
                
                showFoundCount( count);
                
                
            }
            
            statusLabel.setText("");
            // One full data-changed event after the loop lets listeners and the sorter see the
            // finished row set.
            notifyDataChanged();
            setProgress(100);
            
            
            showFoundCount(count);
            
            
            // Column widths are refit to the loaded content.
            packColumns();
            rs.close();
            stmt.close();
            
        }
        catch(Exception e){
        	e.printStackTrace();
        }
    }
    
	@Override
	public void clearRows() {
	
		try{
			
			// Emptying the data vector directly fires no model events, so the explicit
			// fireTableDataChanged is what makes the table drop the old rows.
			tableModel.getDataVector().removeAllElements();
			tableModel.fireTableDataChanged();
			table.repaint();
		
		}
		catch(Exception e1){
			
		}
		
	}
	
	@Override
	public void addRow(String[] row) {
		
		try{
			
			// DefaultTableModel.addRow fires an insert event for the new row, so no extra
			// notification is needed per row.
			tableModel.addRow(row);
			
		}
		catch(Exception e1){
			
		}
	}
	
	@Override
	public void addObjectRow(Object[] row) {
		
		
	}

	@Override
	public void refreshTable() {
			
		try{
			
			table.repaint();
		
		}
		catch(Exception e1){
			
		}
		
	}
	
	
	@Override
	public void showFoundCount(int count) {
		
		
		// Builds text such as "1 / 12" followed by the singular label, or "7 / 12" followed by the
		// plural label, where the second number is totalCount from the latest load.
		if(count == 1){
		    countLabel.setText(count + " / " + totalCount + " " + Translator.translate("query.found.data.one"));
		}
		else{
			countLabel.setText(count + " / " + totalCount + " " + Translator.translate("query.found.data.more"));
		}
	    countLabel.repaint();
	}
	
	@Override
	public void setProgress(int value) {
		
		progressBar.setValue(value); 
		
	}
	
	@Override
	public void stopProgress() {
		
		// startProgress and stopProgress only toggle indeterminate mode; loadEvents wraps
		// clearRows with them and then sets the value itself.
		progressBar.setIndeterminate(false);
		
	}
	
	@Override
	public void startProgress() {
		
		progressBar.setIndeterminate(true);
		
	}
	
	/**
	 * Computes actcount as a truncated percentage of countdata; for 3 and 1 the result is 100/3*1
	 * = 33.33, cast to 33. With countdata 0 the division gives infinity, so the cast yields
	 * Integer.MAX_VALUE for a positive actcount and 0 for actcount 0.
	 */
	public int percentOf(int countdata, int actcount){
		
		double p = (100.0 / countdata) * actcount;
		
		return (int) p;
	}
	
	
	
	public void onSearch(){
		// searchText is stored before validation, so a later radio toggle reloads with this text
		// even when no reload happens here.
		searchText = searchField.getText().trim();
		// The reload is queued only when checkSemicolonFreeText returns false for the trimmed text
		// with 250 as its second argument. Unlike the other reload paths, this one does not scroll
		// to the current event afterwards.
		if(!InputValidator.checkSemicolonFreeText(searchText, 250)){
			 try 
			 {
		            // the load runs on the event thread, one after the other, so loads cannot interleave rows
		      			SwingWorker worker = new SwingWorker() {
							protected String runTask() {
		      					SwingUtilities.invokeLater(() -> loadEvents());
		      					return "";
		      				}

		      				@Override
							protected void done() {
		      					
		      				}

							@Override
							protected Object doInBackground() throws Exception {
								return runTask();
							}
		      			};

		      			worker.execute();
			 }
			 catch(Exception e1){
			    	
			 }
		}
	}

	@Override
	public void onLoadStart() {
		
		
	}

	@Override
	public void onLoadComplete() {
		
	}

	@Override
	public void onLoadError() {
	
	}

	@Override
	public void resetSort() {
		try{
			// Clears any column sort the user set by clicking headers.
			table.resetSortOrder();
			
			}
		catch (Exception e1){
			
		}

	}
	
	@Override
	public void onStatus(String status) {
		
	}

	
	/**
	 * Walks the view rows and converts each to its model index, so the match holds under any sort
	 * order. It finds the first row whose hidden number equals the current event number and
	 * scrolls only; the selection is left unchanged.
	 */
	public void scrollToSelectedEvent(){
		
		int selrow = -1;
		
		for(int i = 0; i < table.getRowCount(); i++){
			if(Integer.parseInt((String)tableModel.getValueAt(table.convertRowIndexToModel(i), 0)) ==  EventData.getInstance().getNumber()){
				selrow = i;
				break;
			}
		}
		
		try 
        {
    		// A match in view row 0 and no match at all both end in scrolling to the first row.
    		if(selrow > 0){
    			table.scrollRowToVisible(selrow);
    		}
    		else{
    			table.scrollRowToVisible(0);
    		}
        } 
        catch (Exception e1) 
        {
        }
	}
	
	/**
	 * Receives the popup menu commands. The command string is a translated menu label, so dispatch
	 * compares it against the same Translator keys the menu uses. Some labels are composites built
	 * from two keys joined by " ", " 1 " or " - ".
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		
		// Without a selected row, every report falls back to the number of the currently open
		// event.
		int selectedVernr = EventData.getInstance().getNumber();
		
		String cmd = evt.getActionCommand();
		
		if(table.getSelectedRow() > - 1){
			// The selected view row is mapped to its model row before column 0 is read, so a
			// sorted table still yields the right event number.
			selectedVernr = Integer.parseInt((String)tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 0));
		}
		
		// Changing the event reads the selection itself in changeEvent rather than using
		// selectedVernr.
		if(cmd.equals(Translator.translate("main.menu.event.change"))){
			changeEvent();
		}
		else if(cmd.equals(Translator.translate("wkf.tournamentpanel.popupmenu.reports.countryentries"))){
        	new CountryEntriesReport(selectedVernr, "", "");
		}
		else if(cmd.equals(Translator.translate("wkf.tournamentpanel.popupmenu.reports.clubentries"))){
        	new ClubEntriesReport(selectedVernr, "", "");
		}
		else if(cmd.equals(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationall"))){
        	new ParticipationTotalReport(selectedVernr, "", "");
		}
		else if(cmd.equals(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationall")+" "+Translator.translate("general.by.club"))){
        	new ParticipationTotalClubReport(selectedVernr, "", "");
		}
		else if(cmd.equals(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationentries"))){
        	new CategoryQuery(selectedVernr, "", "");
		}
		else if(cmd.equals(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationentries")+" "+Translator.translate("general.by.club"))){
        	new EntriesClubReport(selectedVernr, "", "");
		}
		else if(cmd.equals(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationentriesbybirth"))){
        	new BirthQuery(selectedVernr, "", "");
		}
		else if(cmd.equals(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationentriesbybirth")+" "+Translator.translate("general.by.club"))){
        	new ClubQuery(selectedVernr, "", "");
		}
		else if(cmd.equals(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationcount"))){
        	new ParticipationReport(selectedVernr, "", "");
		}
		else if(cmd.equals(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationcount")+" "+Translator.translate("general.by.club"))){
        	new ParticipationCountClubReport(selectedVernr, "", "");
		}
		else if(cmd.equals(Translator.translate("wkf.tournamentpanel.popupmenu.reports.statistics"))){
        	new CategoryStatisticsReport(selectedVernr, "", "");
		}
		else if(cmd.equals(Translator.translate("wkf.tournamentpanel.popupmenu.reports.medaltable"))){
			// Both numeric arguments are passed as they stand, together with the chosen event.
			MedalTables.showMedalsByResult(2, 3, selectedVernr);
		}
		else if(cmd.equals(Translator.translate("wkf.tournamentpanel.popupmenu.reports.classification8"))){
			
			// The two classification commands differ only in the result type set on the main
			// frame, 8 or 3, before the same export call for the chosen event.
			MainFrame.getInstance().setResultListType(0);
			MainFrame.getInstance().setResultType(8);
			ResultListExporter.publishResultsByVersion(selectedVernr);
		}
		else if(cmd.equals(Translator.translate("wkf.tournamentpanel.popupmenu.reports.classification3"))){
			
			MainFrame.getInstance().setResultListType(0);
			MainFrame.getInstance().setResultType(3);
			ResultListExporter.publishResultsByVersion(selectedVernr);
		}
		else if(cmd.equals(Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialscat"))){
			new OfficialsCategoryReport(selectedVernr, "", "");
		}
		else if(cmd.equals(Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialscat")+" "+Translator.translate("general.by.club"))){
			new OfficialsClubReport(selectedVernr, "", "");
		}
		else if(cmd.equals(Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialscountry"))){
			new OfficialsCountryReport(selectedVernr, "", "");
			
		}
		else if(cmd.equals(Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialsclub"))){
			new ClubOfficialsReport(selectedVernr, "", "");
			
		}
		else if(cmd.equals(Translator.translate("wkf.tournamentpanel.popupmenu.reports.countryidcards"))){
        	// This command and the next open the same report class as the participationall
        	// command.
        	new ParticipationTotalReport(selectedVernr, "", "");
		}
		else if(cmd.equals(Translator.translate("wkf.tournamentpanel.popupmenu.reports.doccomments"))){
        	new ParticipationTotalReport(selectedVernr, "", "");
		}
		else if(cmd.equals(Translator.translate("report.entiries.in.categories"))){
			new CategoryEntryListReport(selectedVernr, "", "", false);
       	
		}
		else if(cmd.equals(Translator.translate("report.entiries.in.categories")+" 1 "+Translator.translate("accreditation.competitor.title"))){
			new CategoryEntryListReport(selectedVernr, "", "", true);
       	
		}
		else if(cmd.equals(Translator.translate("report.entiries.in.categories")+" - "+Translator.translate("general.weigh.in"))){
			new ParticipationEntriesReport(selectedVernr, "", "");
       	
		}
		else if(cmd.equals(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationcount")+" - "+Translator.translate("accreditation.official.title"))){
        	new OfficialsParticipationReport(selectedVernr, "", "");
		}
		
	}
	
	/**
	 * Switching is refused while the current event has open draws or while the main frame's result
	 * window state is above 0; either case shows an error dialog. Choosing the event that is
	 * already open does nothing.
	 */
	public void changeEvent(){
		if(!EventData.getInstance().hasOpenDraws() && MainFrame.getInstance().getResultWindowState() <= 0){
			
			if(table.getSelectedRow() > - 1){
				int vernr = Integer.parseInt((String)tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 0));
				if(vernr != EventData.getInstance().getNumber()){
					String eventbez = (String)tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 1);
					// The number and the name are both read from the selected row before the event
					// is opened; listener keys 2 and 1 then receive the same INFO-formatted
					// message.
					EventRepository.openEvent(vernr);
					
					String strmess = Translator.translate("main.menu.event.change")+": "+eventbez;
					
					MainFrame.getInstance().notifyListeners(2, LevelFormatter.formatText(strmess, "INFO"));
					MainFrame.getInstance().notifyListeners(1, LevelFormatter.formatText(strmess, "INFO"));
					
				}
			}
			else{
				new MessageDialog(Translator.translate("general.error.no.event.selected"));
			}
			
			
		}
		else{
			new MessageDialog(Translator.translate("error.open.draws"));
		}
	}
	
	/**
	 * Opens the event data frame for the currently open event, not the selected row, and then
	 * notifies listener key 4 with an empty INFO text.
	 */
	public void showSummary(){
		new EventDataFrame(MainFrame.getInstance().getUsername(),
				MainFrame.getInstance().getUserId(), 
				EventData.getInstance().getDesignationAndStartDate(), 
				EventData.getInstance().getStartDate(), 
				2);
		
		MainFrame.getInstance().notifyListeners(4, LevelFormatter.formatText("", "INFO") );
		
	}
	
	@Override
	public void addEntry(int event, String message) {
		
		// Event code 3 triggers the same guarded switch as the popup command; every other code is
		// ignored.
		if(event == 3){
			changeEvent();
		}
    	
		
	}

	@Override
	public void clearEntries() {
		// Registers this panel under key 30 in the main frame's listener map; a later put with the
		// same key replaces it.
		MainFrame.getInstance().getListeners().put(30, this);
		
	}

	@Override
	public void notifyDataChanged() {
		
		// A structure-preserving full refresh that makes the table and its sorter re-read every
		// row.
		tableModel.fireTableDataChanged();
		
	}
}
