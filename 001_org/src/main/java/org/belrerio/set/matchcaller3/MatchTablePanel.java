/*
 * Shows the event's scheduled matches in an editable table and writes each operator edit back to
 * the match-calling database. buildRows reads the matches and the timetable, applies the day/field
 * and session filters, and computes the derived columns: countdowns, info, ODF unit and nations.
 * reloadMatches detaches the model listener, refills the model from rows, restores the selection
 * by match number and attaches a fresh listener. Button commands in actionPerformed mostly write
 * table cells, so the listener stores, exports and broadcasts them as it does for a manual edit. A
 * second group of methods builds the candidate matches of one category (matchDetails,
 * matchStrings) and assigns, renames or removes their numbers.
 */
package org.belrerio.set.matchcaller3;

import bibliothek.gui.dock.action.actions.SimpleButtonAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.etournament.ETournamentResultChecker;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.scoreboard.renderer.DefaultCellRenderer;
import org.belrerio.set.scoreboard.renderer.MatchCellRenderer;
import org.belrerio.set.scoreboard.renderer.StatusCellRenderer;
import org.belrerio.set.matchcaller2.MatchCallerTreePanel;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.TatamiSession;
import org.belrerio.set.model2.TatamiSlot;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.swing.extensions.IconButton;
import org.belrerio.set.ui3.UiHelper;
import org.belrerio.set.utils.dialog.MessageDialog;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Comparator;
import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.db.category.TimetableQueries;
import org.belrerio.set.extension.odf2.OdfCodeMapper;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.matchcaller.TimerConfig;
import org.belrerio.set.mode.punkte.auslosung.helper.BracketHelper2;
import org.belrerio.set.utils.date.DateUtils;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.HashSet;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.TableModelEvent;
import org.belrerio.set.matchcaller.MatchStringUpdater;
import org.belrerio.set.extension.odf.export2.OdfExporter;
import org.belrerio.set.extension.odf.export.schedule.ScheduleOdfExporter;
import org.belrerio.set.server.set.sender.SetBroadcaster;
import java.awt.Cursor;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import javax.swing.JOptionPane;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.match.dispatch.CategoryDispatcher;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.validation.InputValidator;

/**
 * Serves as its own ActionListener for the match-calling buttons and as a ResultListener. Of the
 * ResultListener callbacks, only clearRows, showFoundCount, onLoadStart, onLoadComplete, resetSort
 * and notifyDataChanged have a body here.
 */
public class MatchTablePanel extends JPanel implements ActionListener, ResultListener {


	private static final long serialVersionUID = 5626064437174867910L;

	/**
	 * Model column indexes of the match table. They must follow the order in which the constructor
	 * adds columnHeaders, because columnNames, every rows array and the listener all address cells
	 * by these numbers.
	 */
	public  class Columns {
		public static final int MATCH_NUMBER = 0;
		public static final int CATEGORY = 1;
		public static final int COL_NAME1 = 2;
		public static final int CALL_ONE = 3;
		public static final int CALL_TWO = 4;
		public static final int COL_NAME2 = 5;
		public static final int CALL_FLAG = 6;
		public static final int COL_FLAG2 = 7;
		public static final int COL_FLAG3 = 8;
		public static final int COL_NUMBER = 9;
		public static final int COL_TATAMI = 10;
	    public static final int TIME = 11;
	    public static final int DAY = 12;
	    public static final int INFO = 13;
	    public static final int PRINT = 14;
	    public static final int SCHEDULE_STATUS = 15;
	    public static final int RESULT_STATUS = 16;
	    public static final int ODF_UNIT = 17;
	    public static final int NATION1 = 18;
	    public static final int NATION2 = 19;
		
	    
	    
		/**
		 * Semicolon-separated model indexes in the same format that saveColumnLayout writes. This
		 * list leaves out 3, 4, 6, 7 and 9: both countdowns, both call check boxes and the display
		 * number.
		 */
		public static final String VISIBLE_COLUMNS = "0;1;2;18;5;19;"
				+ "8;10;11;12;13;14;15;16;17";
	}

	/**
	 * Parallel to drawRecordIds and drawRecordHelpers: element i holds the entry count of the
	 * category at position i. All three are filled together by loadCategories.
	 */
	private Vector<String> entryCounts = new Vector<String>();
	private Vector<String> drawRecordIds = new Vector<String>();
	private Vector<String> drawRecordHelpers = new Vector<String>();
	/**
	 * One display string per element of matchDetails, at the same position, built by
	 * buildMatchStrings.
	 */
	private Vector<String> matchStrings = new Vector<String>();
	/**
	 * Each inner vector is one computed match of the selected category. Index 0 is the category
	 * id, 1 the pool, 2 the round, 3 the field position, 4 the old position, 5 the table type, 6
	 * and 7 the names, and 8 holds 1 for the final. Index 9 (the 1-based index) and index 10 (the
	 * draw mode) are inserted later, and "TT" may be appended at the end.
	 */
	private Vector<Vector<Object>> matchDetails = new Vector<Vector<Object>>();

	private JXTable matchTable;
	private DefaultTableModel tableModel;
	private MatchCallerTreePanel numbering;
	private MatchListPanel columnRenderer;
	private JButton button;
	/**
	 * Row data produced by buildRows and copied into the model row by row in reloadMatches. Each
	 * build replaces it entirely; when no match passes the filters it becomes a 0x0 array.
	 */
	private Object[][] rows;
	private String[] columnNames;

	/**
	 * Handles cell edits. onLoadStart attaches it and onLoadComplete detaches it, so reloadMatches
	 * can refill the model with no listener attached.
	 */
	private TableModelListener tableListener;
	private Timer refreshTimer;
	/**
	 * buildMatchStrings writes the same text in front of a match string whose match already has a
	 * number. assignNumber and removeMatch test the string against this prefix.
	 */
	public final static String ASSIGNED_PREFIX = ">>assigned<<";
	/**
	 * True reads every match through getAllMatches; false reads only getVisibleMatches.
	 */
	private boolean showAllMatches = true;

	private ArrayList<String> columnHeaders;
	/**
	 * Holds the timetable from MatchCallingDb.getMatchTimetable, keyed by match number as a
	 * string. Value index 0 is the tatami number and index 1 a timestamp string, from which the
	 * tatami, time and day columns and both filters are derived.
	 */
	private HashMap<String, Vector<String>> headerTooltips;
	
	private ActionListener actionHandler;
    /**
     * Top line of the panel; updateLoadedFileLabel puts the configured ODF properties path here.
     */
    private JLabel emptyLabel=new JLabel("");
    /**
     * Distinct non-empty values of the DAY column, collected by loadTatamiDays.
     */
    private Vector<String> groupNames;
    /**
     * Day/tatami slots offered in the "Filter by FOP / day" dialog, rebuilt by loadTatamiDays.
     */
    private Vector<TatamiSlot> matchRecords;
    /**
     * Sessions offered in the "Filter by session" dialog, rebuilt by loadTatamiSessions; it stays
     * empty when the event has no DTM.
     */
    private Vector<TatamiSession> scheduleRecords;
	/**
	 * Shows how many rows are selected; it is set by the selection listener and by showFoundCount.
	 */
	private JLabel countLabel = new JLabel("");
	private JLabel infoLabel = new JLabel("");
	private JLabel totalLabel = new JLabel("");
	/**
	 * Button whose text turns red while a day filter is active; filterByDay skips it when it is
	 * null.
	 */
	private IconButton dayFilter;

	/**
	 * Same as dayFilter, for the session filter.
	 */
	private IconButton sessionFilter;

	private SimpleButtonAction actionButton;

	private SimpleButtonAction filterSessionAction;

	public void setDayFilter(IconButton bfilterday)
	{
		dayFilter = bfilterday;
	}

	public void setSessionFilter(IconButton bfiltersession) {
		sessionFilter = bfiltersession;
	}

	public void setActionButton(SimpleButtonAction bfilterday_panel)
	{
		actionButton = bfilterday_panel;
	}

	public void setFilterSessionAction(SimpleButtonAction bfiltersession_panel) {
		filterSessionAction = bfiltersession_panel;
	}

	/**
	 * Day/tatami slots chosen in the day filter. When it is non-empty, buildRows keeps only
	 * matches whose timetable day and tatami equal one of these slots.
	 */
	private ArrayList<TatamiSlot> matchCallers = new ArrayList<TatamiSlot>();
	/**
	 * Sessions chosen in the session filter. When it is non-empty, buildRows keeps only matches
	 * whose timetable slot falls in one of these sessions.
	 */
	private ArrayList<TatamiSession> matchSlots = new ArrayList<TatamiSession>();

	/**
	 * Makes the day filter also keep matches that have no timetable entry and ring 0.
	 */
	private boolean includeUnassigned = false;
	/**
	 * Checked by the timer callback and by refreshIfEnabled before reloading; stopAutoRefresh
	 * stops the timer itself separately.
	 */
	private boolean autoRefresh=true;

	
	/**
	 * The order of the steps matters. columnNames must exist before buildRows sizes rows, and the
	 * model needs rows and names. createTableListener needs tableModel, and buildLayout needs
	 * matchTable.
	 */
	public MatchTablePanel()
	{
        // The order of these adds defines the model index of every column, matching the constants
        // in Columns.
        columnHeaders = new ArrayList<String>();
        columnHeaders.add("#");
        columnHeaders.add(Translator.translate("main.menu.cat"));
  
        columnHeaders.add(""+ AppConstants.getFirstCorner());
        columnHeaders.add(Translator.translate("general.countdown")+" "+ AppConstants.getFirstCorner() );
        columnHeaders.add(Translator.translate("general.call") + " " +  AppConstants.getFirstCorner());
        columnHeaders.add(""+AppConstants.getSecondCorner());
        columnHeaders.add(Translator.translate("general.countdown")+" "+ AppConstants.getSecondCorner() );
        columnHeaders.add(Translator.translate("general.call") + " " +  AppConstants.getSecondCorner());
        columnHeaders.add(Translator.translate("general.hide"));
        columnHeaders.add(Translator.translate("general.display.number" ));

        columnHeaders.add(  LabelTranslator.translate("general.tatami"));       
        columnHeaders.add( Translator.translate("general.time") );    
        columnHeaders.add( Translator.translate("general.day") );  
        columnHeaders.add( "Info");
        columnHeaders.add( Translator.translate("matchlist.simple") +" "+Translator.translate("print.print"));
        
        columnHeaders.add( "Schedule Status");
        columnHeaders.add( "Result Status");
        
        columnHeaders.add("ODF Unit");
        columnHeaders.add("Nation "+ AppConstants.getFirstCorner());
        columnHeaders.add("Nation "+ AppConstants.getSecondCorner());

        
        // Frozen copy of the headers; its length fixes the column count of every row array and of
        // the type and editable tables.
        columnNames = columnHeaders.toArray(new String[0]);
        
        setBackground(Color.RED);
        buildRows();
        createTable();
		// Also attaches the new listener through onLoadStart, so edits are stored from the start.
		createTableListener();

		buildLayout();
		actionHandler=this;
		// The timer's first reload comes one full period after construction, because a Swing
		// Timer's initial delay defaults to its delay.
		startRefreshTimer();
		updateLoadedFileLabel();
		
		
	}

	/**
	 * Persists the current column order and visibility, then stops the automatic reload; it does
	 * not reload any data itself.
	 */
	public void refresh()
	{
		saveColumnLayout();		
		stopAutoRefresh();

		
	}

	/**
	 * Inner panel layout: the ODF file label on top, the scrolling table in the center, and the
	 * three-row grid of labels at the bottom. The grid is named jp_north but sits at SOUTH.
	 */
	private void buildLayout()
	{
		JPanel jp = new JPanel(new BorderLayout());
		JPanel jp_north = new JPanel(new GridLayout(3,1));
		jp_north.add(countLabel);
		jp_north.add(infoLabel);
		jp_north.add(totalLabel);
		jp.add(jp_north, BorderLayout.SOUTH);
		// reloadMatches casts matchTable.getParent() to JViewport to scroll, which depends on the
		// table being wrapped in this JScrollPane.
		jp.add(new JScrollPane(matchTable), BorderLayout.CENTER);
		setLayout(new BorderLayout());
		
		jp.add(emptyLabel, BorderLayout.NORTH );
		
		add(jp, BorderLayout.CENTER);
	}

	
	private void createTable()
	{
		// Cell tooltips show the full text of the cell under the mouse. Over an empty area
		// rowAtPoint returns -1, so getValueAt throws, the exception is caught and no tooltip
		// appears.
		matchTable = new JXTable(){
			@Override
		    public String getToolTipText(MouseEvent e)
			{
			
		        String tip = null;
		        Point p = e.getPoint();
		        int rowIndex = rowAtPoint(p);
		        int colIndex = columnAtPoint(p);

		        try {
		        	// JTable.getValueAt takes view indexes, so the tooltip follows moved or hidden
		        	// columns.
		        	tip = getValueAt(rowIndex, colIndex).toString();
		        } catch (RuntimeException e1) {
		            //catch null pointer exception if mouse is over an empty line
		        }

		        return tip;
		    }
			
		};
		matchTable.setModel(tableModel = new javax.swing.table.DefaultTableModel(
			    rows,
			    columnNames
			) {
			    private static final long serialVersionUID = 1L;
			    // Columns 4, 7, 8 and 14 (CALL_TWO, COL_FLAG2, COL_FLAG3, PRINT) are Boolean and
			    // render as check boxes. Every other column is a String.
			    Class[] columnTypes = buildColumnTypes(columnNames.length);
			    // Editable columns are 2, 4, 5, 7, 8, 15 and 16. These are the same columns the
			    // table listener handles, so any accepted edit reaches the database.
			    boolean[] editable = buildEditable(columnNames.length);

			    @Override
			    public Class getColumnClass(int columnIndex) {
			    	return columnTypes[columnIndex];
			    }

			    @Override
			    public boolean isCellEditable(int rowIndex, int columnIndex) {
			        return editable[columnIndex];
			    }
			    
			    public Class[] buildColumnTypes(int length) {
					Class[] types = new Class[columnNames.length];
					for (int i = 0; i < types.length; i++) {
						switch (i) {
					    case 4:
					        types[i] = Boolean.class;
					        break;
					    case 7:
					        types[i] = Boolean.class;
					        break;
					    case 8:
					        types[i] = Boolean.class;
					        break;
					    case 14:
					        types[i] = Boolean.class;
					        break;
					    
					        default:
					        	types[i] = String.class;
					            break;
					           }
					    }
					   return types;
						
						
					}
					   
					    
			    public boolean[] buildEditable(int length) {
			    	
					boolean[] canEdit = new boolean[columnNames.length];
					for (int i = 0; i < canEdit.length; i++) {
						switch (i) {
						case 2:
							canEdit[i] = true;
							break;
						case 4:
							canEdit[i] = true;
							break;
						case 5:
							canEdit[i] = true;
							break;
						case 7:
							canEdit[i] = true;
							break;
						case 8:
							canEdit[i] = true;
							break;
						case 15:
							canEdit[i] = true;
							break;
						case 16:
							canEdit[i] = true;
							break;
						default:
							canEdit[i] = false;
							break;
						}
					}
					return canEdit;
				}

			    
			});
		
		matchTable.setAutoResizeMode(JXTable.AUTO_RESIZE_ALL_COLUMNS);
		// With sorting off, view rows stay in the order buildRows produced. The code still
		// converts between view and model indexes.
		matchTable.setSortable(false);
		matchTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
		matchTable.getTableHeader().setReorderingAllowed(true);
		matchTable.setTableHeader(new JTableHeader(matchTable.getColumnModel()) {
			private static final long serialVersionUID = 5216165537186493631L;

			@Override
            public String getToolTipText(MouseEvent e) {
                // Header tooltips map the view column under the mouse to its model index and show
                // that column's full header text, so they stay right after columns are moved.
                Object []colarray = columnHeaders.toArray();
            	Point p = e.getPoint();
                int index = columnModel.getColumnIndexAtX(p.x);
                int realIndex = columnModel.getColumn(index).getModelIndex();
                return colarray[realIndex].toString();
            }
        });
		matchTable.setRolloverEnabled(true);		
		matchTable.setColumnControlVisible(true);		
		
		
		
		UiHelper.wrapColumnControl( matchTable );
		
		// Rolling over a row paints it with a gray background and white text.
		matchTable.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));

		// Must run before restoreColumns: setupColumnEditors addresses columns through
		// getColumnModel().getColumn, which uses view positions, and these equal model indexes
		// only while no column has been moved or hidden.
		setupColumnEditors();		

		
		matchTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
		    /*
		     * Shows the number of selected matches
		     */
		    @Override
			public void valueChanged(ListSelectionEvent e) {
		    	// A selection of zero clears the label rather than showing "0 matches selected".
		    	int count= matchTable.getSelectedRowCount();
		    	String label="";
		    	if (count!=0)
		    	{
		    		label=count+" matches selected";
		    	}
		        countLabel.setText(label);
		        countLabel.repaint();
		      
		    	
		    }
		});
		
		// Reads the saved column list. A parse error stops the loop, keeping the indexes parsed so
		// far: "0;1;x;5" gives [0, 1], so only columns 0 and 1 stay visible. An empty result
		// leaves all columns shown in model order.
		ArrayList<Integer> columnsall = new ArrayList<Integer>();
		try{
			String []propscols=AppSettings.getUsedColumnsMatchCaller().split(";");
			
			for (int i=0;i<propscols.length;i++)
			{
				columnsall.add(Integer.parseInt(propscols[i]));
				
			}
		}catch(Exception exe)
		{
			
			
		}
	    restoreColumns(columnsall);
		
	}

	/**
	 * JXTable.getColumns() returns only the visible columns, in view order. For visible columns 0,
	 * 5 and 2 the saved text is "0;5;2", which restoreColumns reads back at the next start.
	 */
	private void saveColumnLayout() {
		List<TableColumn> tableCols = matchTable.getColumns();
		String saveProp="";
		for (TableColumn tc : tableCols) {
			if (!saveProp.equals(""))
			{
				saveProp+=";";
			}
			saveProp+=tc.getModelIndex();

		}
		AppSettings.setUsedColumnsMatchCaller(saveProp);
		AppSettings.saveSettings();
	}

	/**
	 * Hides every column missing from the list, then moves each listed column to its position in
	 * the list. convertColumnIndexToView is called fresh each time because every hide and move
	 * shifts the view positions. A null or empty list leaves the table unchanged.
	 */
	private void restoreColumns(ArrayList<Integer> indices) {
			
		if (indices == null || indices.size() <= 0) {
			return;
		}

		// hide the unselected columns
		for (int i = columnHeaders.size() - 1; i >= 0; i--) {
			if (!indices.contains(i)) {
				matchTable.getColumnExt(matchTable.convertColumnIndexToView(i)).setVisible(false);
			}
		}

		// move the columns into the order saved in the configuration
		for (int i = 0; i < indices.size(); i++) {
			// For [0, 5, 2], model column 0 goes to view 0, column 5 to view 1 and column 2 to
			// view 2, giving the saved order.
			matchTable.moveColumn(matchTable.convertColumnIndexToView(indices.get(i)), i);
			
			
		}
	}

	
    private void setupColumnEditors() {
    	
    	// The editors list exactly the MATCH_STATES and RESULT_STATUSES arrays, so edited statuses
    	// always come from these arrays. The listener compares with array entries, such as
    	// RESULT_STATUSES[1], on that basis.
    	JComboBox<String> cbschedulestatus = new JComboBox<String>();
		  for (int i=0; i <  AppConstants.MATCH_STATES.length; i++) {
			  cbschedulestatus.addItem(AppConstants.MATCH_STATES[i]);
		  }         
		  // getColumn here takes a view position. It is correct only because this runs before
		  // restoreColumns moves or hides anything.
		  matchTable.getColumnModel().getColumn(Columns.SCHEDULE_STATUS).setCellEditor(new DefaultCellEditor(cbschedulestatus));           	        
		  matchTable.getColumnModel().getColumn(Columns.SCHEDULE_STATUS).setCellRenderer(new StatusCellRenderer());

		  JComboBox<String> cbresultstatus = new JComboBox<String>();
		  for (int i=0; i <  AppConstants.RESULT_STATUSES.length; i++) {
			  cbresultstatus.addItem(AppConstants.RESULT_STATUSES[i]);
		  }         
		  matchTable.getColumnModel().getColumn(Columns.RESULT_STATUS).setCellEditor(new DefaultCellEditor(cbresultstatus));
		  matchTable.getColumnModel().getColumn(Columns.RESULT_STATUS).setCellRenderer(new DefaultCellRenderer());
		  matchTable.getColumnModel().getColumn(Columns.ODF_UNIT).setCellRenderer(new MatchCellRenderer());
  

	
		
	}


	/**
	 * Gives a computed category match (a matchDetails row) a match number and stores it. The
	 * default is the highest stored number plus one. A requested number at or above that default
	 * is used as given; a lower one is used only if no match has it yet. Example: max 40, so n is
	 * 41. A request of 50 gives 50; a request of 10 gives 10 if free, else 41.
	 */
	public void assignNumber(Vector<Object> row, String name, int nextnumberset) {
		
	// Requests below 1 become 1, so the nextnumberset > 0 test below always holds.
	if (nextnumberset <1)	
	{
	  nextnumberset=1;	
	}
		
	// name is the matching matchStrings entry. An assigned entry starts with the prefix, so it
	// only produces a message and nothing is inserted.
	if (name.startsWith(ASSIGNED_PREFIX)) {
			new MessageDialog("Match has already a number: " + name);
		} else {
			int n = MatchCallingDb.getMaxMatchNumber(EventData.getInstance().getNumber()) + 1;

			Match mcb = new Match();

			if (nextnumberset > 0 && nextnumberset >= n)
		       {
		          n=nextnumberset;
		       }
		       else
		       {
		         int count =MatchCallingDb.countMatchesByNumber(EventData.getInstance().getNumber(), ""+nextnumberset);
		         if (count==0)
		          {
		        	 //we can set the number as it does not exist
		        	 n=nextnumberset;
		          } 
		       }
			
			// Copies key fields from the matchDetails layout: 0 category, 1 pool, 3 field
			// position, 4 old position, 2 round, 5 table type, and 9 the index that
			// addMatchIndexes inserted.
			mcb.setCatId(((Integer) row.get(0)).intValue());
			mcb.setMatchNumber(n);
			mcb.setPool(((Integer) row.get(1)).intValue());
			mcb.setFieldPos(((Integer) row.get(3)).intValue());
			mcb.setFieldPosOld(((Integer) row.get(4)).intValue());
			mcb.setRound(((Integer) row.get(2)).intValue());
			mcb.setTableType(((Integer) row.get(5)).intValue());
			mcb.setCatMatchNumber(((Integer) row.get(9)).intValue());
			// Names that are empty or "?" are not set on the new match.
			if (!row.get(6).equals("") && !row.get(6).equals("?")) {
				mcb.setName1("" + row.get(6));
			}
			if (!row.get(7).equals("") && !row.get(7).equals("?")) {
				mcb.setName2("" + row.get(7));
			}
			// These defaults are the same first entries buildRows shows for an empty status.
			mcb.setResultStatus( AppConstants.RESULT_STATUSES[0]);
			// A new match starts with the first result status and the first match state.
			mcb.setScheduleStatus( AppConstants.MATCH_STATES[0]);			
			// Inserts the match, then reloads so the new number appears in the table.
			MatchCallingDb.insertMatch(mcb);
			reloadMatches();

		}
	}

	/**
	 * Deletes a computed match's stored record, but only for strings marked as assigned. The
	 * record is identified from the matchDetails row, and fillMatchNumber supplies the number used
	 * for the e-tournament check and for the timetable delete.
	 */
	public void removeMatch(Vector<Object> row, String name) {
		if (name.startsWith(ASSIGNED_PREFIX)) {
			Match mcb = new Match();

			mcb.setCatId(((Integer) row.get(0)).intValue());
			mcb.setPool(((Integer) row.get(1)).intValue());
			mcb.setFieldPos(((Integer) row.get(3)).intValue());
			mcb.setRound(((Integer) row.get(2)).intValue());
			mcb.setTableType(((Integer) row.get(5)).intValue());
			mcb.setCatMatchNumber(((Integer) row.get(9)).intValue());
			
			MatchCallingDb.fillMatchNumber(mcb);
			
		boolean delete=true;
		// When isEtournament() is true and ETournamentResultChecker knows the match, deletion is
		// refused with a message.
		if (EventData.getInstance().isEtournament())
		   {
		      if (ETournamentResultChecker.containsMatch(mcb.getCatId(), mcb.getMatchNumber()))
		      {
		         new MessageDialog("Match #"+mcb.getMatchNumber()+" can not be deleted, as there is already a linked E-Tournament Match!");
               delete=false;		         
		      }
		   }	
		
		if (delete)
		{
			MatchCallingDb.deleteMatch(mcb);
			MatchCallingDb.deleteTimetableEntry(""+mcb.getMatchNumber());
			
		}
				// The reload runs whether or not the match was deleted.
				reloadMatches();
		}
	}
	private Vector<String> extraStrings = new Vector<>();
	
	private MatchListPanel listPanel;
	

	/*
	 * Builds the table rows of matches: filters them by tatami day and session,
	 * fills each cell with its value and sorts the rows when the settings ask for it.
	 */
	private void buildRows() {
		// Any exception escaping the steps below is printed, and rows keeps what it held before.
		try {
			if(matchCallers == null) {
				matchCallers = new ArrayList<>();
			}
			if(matchSlots == null) {
				matchSlots = new ArrayList<>();
			}
			Vector<Match> mcbv = null;
			// showAllMatches chooses between all stored matches and only the visible ones.
			if(!showAllMatches) {
				mcbv = MatchCallingDb.getVisibleMatches();
			}else {
				mcbv = MatchCallingDb.getAllMatches();
			}
			
			// Reloaded on every build, so the tatami, time and day columns and both filters use
			// the current timetable.
			headerTooltips = MatchCallingDb.getMatchTimetable();
			int count2 = 0;
			OdfProperties odfprops = null;

			// ODF properties load only when the setting is non-empty and the file exists. A load
			// failure is ignored, and the object still counts as present for the ODF unit column.
			if (!AppSettings.getSetOdfPropertiesFile().equals("")) {
				File propfile = new File(AppSettings.getSetOdfPropertiesFile());
				if(propfile.exists()) {
					odfprops = new OdfProperties();
					InputStream input = null;

				    try {
				        input = new FileInputStream(AppSettings.getSetOdfPropertiesFile());
				       // load a properties file
				        odfprops.load(new InputStreamReader(input, "UTF-8"));
				    } catch (Exception ex) {
				    }
				}
			}
			// Day filter, applied when slots are chosen or includeUnassigned is set. A match with
			// a timetable entry stays only if its day and tatami equal a chosen slot. A match
			// without one stays only if its ring is 0 and includeUnassigned is set. With no slots
			// chosen and includeUnassigned set, only unassigned ring-0 matches remain.
			if((matchCallers.size() > 0) && matchCallers != null || includeUnassigned) {
				
				Vector<Match> aux = new Vector<>();
				for(int i = 0; i < mcbv.size();i++) {
					if(headerTooltips.containsKey(""+mcbv.get(i).getMatchNumber())) {
						// The reformatted timetable day is compared with the TatamiSlot date
						// string, so both must come out in the same text form.
						String day =DateUtils.convertTimestampFormat(headerTooltips.get(""+mcbv.get(i).getMatchNumber()).get(1), "YYYY-MM-dd");
						// A tatami value that is not a number throws here, and the outer catch
						// abandons the whole build.
						int tatami = Integer.parseInt(headerTooltips.get(""+mcbv.get(i).getMatchNumber()).get(0));
						boolean ok = false;
						for(int j  = 0; j < matchCallers.size(); j++) {
							TatamiSlot slot = matchCallers.get(j);
							if((slot.getTatami() == tatami) && slot.getDate().equals(day)) {
								ok = true;
								break;
							}
						}
						if(ok) {
							aux.add(mcbv.get(i));
						}
					}else {
						if(mcbv.get(i).getRing() == 0 && includeUnassigned) {
							aux.add(mcbv.get(i));
						
						}
						
					}
				}
				mcbv = aux;
			}
			
			// Session filter, applied after the day filter, so the two combine. For each chosen
			// session, the session item list of its date and tatami gives a start time (the item
			// naming that session) and an end time (the next item naming any session). The match
			// slots in between are then collected.
			if(matchSlots.size() > 0) {
				Vector<Match> aux = new Vector<>();
				for(int i = 0; i < matchSlots.size(); i++) {
					HashMap<String, Vector<String>> dtminfoaux = null;
					TatamiSession session = matchSlots.get(i);
					Vector<Vector<String>> dmtsessions = TimetableQueries.getSessionItems(session.getDate(), ""+session.getTatami());
					String lastsession = "";
					String starttime = "";
					String endtime = "";
					for(int j = 0; j < dmtsessions.size(); j++) {
						Vector<String> item = dmtsessions.get(j);
						// Example: for session "Session 2" the key is "SESSION 2". Items "SESSION
						// 1" at 09:00, "SESSION 2" at 13:00 and "SESSION 3" at 17:00 give a start
						// of 13:00 and an end of 17:00. For the last session of a day no end is
						// found, and endtime stays "".
						if(item.get(4) != null && item.get(4).toUpperCase().indexOf("SESSION "+session.getSession().toUpperCase().replace("SESSION ", "").trim()) > -1) {
							lastsession = item.get(4).toUpperCase();
							starttime = item.get(1);
						}else if(item.get(4) != null && item.get(4).toUpperCase().indexOf("SESSION") > -1 && !lastsession.equals("")) {
							endtime = item.get(1);
							break;
						}
					}
					// A session whose item is not found has no start time and adds no matches.
					if(!starttime.equals("")) {
						dtminfoaux = MatchCallingDb.getTimetableSlots(session.getDate(), starttime, endtime, ""+session.getTatami());
					}
					if(dtminfoaux != null) {
						for(int j = 0; j < mcbv.size(); j++) {
							if(dtminfoaux.containsKey(""+mcbv.get(j).getMatchNumber())) {
								String day =DateUtils.convertTimestampFormat(dtminfoaux.get(""+mcbv.get(j).getMatchNumber()).get(1), "YYYY-MM-dd");
								int tatami = Integer.parseInt(dtminfoaux.get(""+mcbv.get(j).getMatchNumber()).get(0));
								// A slot entry is kept only when it is on the session's own date
								// and tatami.
								if(session.getDate().equals(day) && session.getTatami() == tatami) {
									aux.add(mcbv.get(j));
								}
							}
						}
					}
					
				}
				// The matches of all chosen sessions replace the list. If none match, the table
				// ends up empty.
				mcbv = aux;
			}
			// Collects every name without its parenthesised part ("Name (XX)" becomes "Name") for
			// a single batch nation lookup in AthleteDao.
			if (mcbv.size() > 0) {
				ArrayList<String> allnames = new ArrayList<>();
				for (int i = 0; i < mcbv.size(); i++) {
					String n1 = mcbv.get(i).getName1();
					if(n1 != null) {
						if(!n1.trim().equals("")) {
							if (n1.indexOf("(") > -1) {
								n1 = n1.split("\\(")[0];
							} 
							allnames.add(n1.trim());
						}
					}
					String n2 = mcbv.get(i).getName2();
					if(n2 != null) {
						if(!n2.trim().equals("")) {
							if (n2.indexOf("(") > -1) {
								n2 = n2.split("\\(")[0];
							}
							allnames.add(n2.trim());
						}
					}
				}
				HashMap<String, String> athletenations = AthleteDao.mapNamesToNations(allnames);
				// Highest pool per category id; MatchIdCodec needs it for phase and slot codes of
				// matches that are not table type 7.
				HashMap<Integer, Integer> poolcounts = ResultQueries2.maxPoolPerCategory(EventData.getInstance().getNumber());
				Vector<String> data1 = new Vector<>();
				Vector<String> data2 = new Vector<>();
				// data1 holds the labels shown in the CATEGORY column and data2 the matching
				// category ids as strings, index for index.
				RegistrationQueries.loadCategories(data1, data2);
				// count2 rises once per match, so it always equals i and every match gets exactly
				// one row.
				rows = new Object[mcbv.size()][columnNames.length];
				for (int i = 0; i < mcbv.size(); i++) {
					for (int j = 0; j < columnNames.length; j++) {
						if (j == Columns.MATCH_NUMBER) {
							rows[count2][j] = "" + mcbv.get(i).getMatchNumber();
						}
						if (j == Columns.CATEGORY) {
							if (data2.contains("" + mcbv.get(i).getCatId())) {
								int index = data2.indexOf("" + mcbv.get(i).getCatId());
								rows[count2][j] = data1.get(index);
							} else {
								rows[count2][j] = "";
							}
						}
						if(j == Columns.COL_NAME1) { //Name 1
							rows[count2][j] = mcbv.get(i).getName1();
						}
						if (j == Columns.CALL_ONE) { //Call one
							// Countdown for the first competitor; the comment below gives the
							// arithmetic. A recorded show-up time replaces "now", which freezes
							// the countdown at that moment. Positive values get a "+", and zero or
							// below print plainly, such as "-3". A blank or unparsable call time
							// leaves the cell empty.
							if(!mcbv.get(i).getCallTime().equals("")) {
								try {
									Timestamp tsactual = DateUtils.currentTimestamp();
									if(!mcbv.get(i).getShowUpTime().equals("")) {
										tsactual = Timestamp.valueOf(mcbv.get(i).getShowUpTime());
									}
									int diff = (int) DateUtils.minutesBetween(Timestamp.valueOf(mcbv.get(i).getCallTime()), tsactual);
									// diff is the minutes elapsed since the call as a negative
									// number, so they are taken off the timer value (in minutes):
									// with a timer of 15 and a call 2 minutes old, diff is -2,
									// giving 13.
									int countdown = TimerConfig.getTimerSeconds() - -diff;
									if(countdown > 0) {
										rows[count2][j] ="+"+ countdown;
									}else {
										rows[count2][j] = ""+countdown;
									}
								}catch(Exception e1) {
									rows[count2][j] = "";
								}
							}else {
								rows[count2][j] = "";
							}
						}
						// The check box is true for any non-zero call flag.
						if (j == Columns.CALL_TWO) {
							if (mcbv.get(i).getCallMatch() == 0) {
								rows[count2][j] = false;
							} else {
								rows[count2][j] = true;
							}
						}
						if(j == Columns.COL_NAME2) { //Name 2
							rows[count2][j] = mcbv.get(i).getName2();
						}
						// Despite the constant's name, column 6 holds the second competitor's
						// countdown, computed like CALL_ONE from the second call and show-up
						// times.
						if (j == Columns.CALL_FLAG) { //Call 2
							if(!mcbv.get(i).getCallTime2().equals("")) {
								try {
									Timestamp tsactual = DateUtils.currentTimestamp();
									if(!mcbv.get(i).getShowUpTime2().equals("")) {
										tsactual = Timestamp.valueOf(mcbv.get(i).getShowUpTime2());
									}
								
									int diff = (int) DateUtils.minutesBetween(Timestamp.valueOf(mcbv.get(i).getCallTime2()), tsactual);
									int countdown = TimerConfig.getTimerSeconds() - -diff;
									if(countdown > 0) {
										rows[count2][j] ="+"+ countdown;
									}else {
										rows[count2][j] = ""+countdown;
									}
								}catch(Exception e1) {
									rows[count2][j] = "";
								}
							}else {
								rows[count2][j] = "";
							}
						}
						if (j == Columns.COL_FLAG2) {
							if (mcbv.get(i).getCallMatch2() == 0) {
								rows[count2][j] = false;
							} else {
								rows[count2][j] = true;
							}
						}
						if (j == Columns.COL_FLAG3) {
							if (mcbv.get(i).getHideMatch() == 0) {
								rows[count2][j] = false;
							} else {
								rows[count2][j] = true;
							}
						}
						if (j == Columns.COL_NUMBER) {
							rows[count2][j] = "" + mcbv.get(i).getMatchNumberShow();
						}
						// Tatami, time (HH:mm) and day (MM-dd) all come from the timetable entry
						// and stay blank for a match without one.
						if (j == Columns.COL_TATAMI) {
							if(headerTooltips.containsKey(""+mcbv.get(i).getMatchNumber())) {
								rows[count2][j] = headerTooltips.get(""+mcbv.get(i).getMatchNumber()).get(0);
							}else {
								rows[count2][j] = "";
							}
						}
						if (j == Columns.TIME) {
							if(headerTooltips.containsKey(""+mcbv.get(i).getMatchNumber())) {
								rows[count2][j] = DateUtils.convertTimestampFormat(headerTooltips.get(""+mcbv.get(i).getMatchNumber()).get(1), "HH:mm");
							}else {
								rows[count2][j] = "";
							}
						}
						if (j == Columns.DAY) {
							if(headerTooltips.containsKey(""+mcbv.get(i).getMatchNumber())) {
								rows[count2][j] = DateUtils.convertTimestampFormat(headerTooltips.get(""+mcbv.get(i).getMatchNumber()).get(1), "MM-dd");
							}else {
								rows[count2][j] = "";
							}
						}if (j == Columns.INFO) {
							//calculate column
							try {
								// Table type 7 builds "R<round> P<pool> Match-<field position>"
								// plus a medal suffix from the category name. The round defaults
								// to R1; the pool comes from the match when above 1, else from the
								// name. Example: round 2, pool from the name 3, position 4 gives
								// "R2 P3 Match-4". An unknown category gives "".
								if(mcbv.get(i).getTableType() == 7) {
									String round = "";
									if (data2.contains("" + mcbv.get(i).getCatId())) {
										String catname = data1.get(data2.indexOf("" + mcbv.get(i).getCatId()));
										int roundint = BracketHelper2.getRoundNumberByName(catname);
										if(roundint > 0) {
											round = "R"+roundint;
										}else {
											round="R1";
										}
										if(mcbv.get(i).getPool() > 1) {
											round += " P"+mcbv.get(i).getPool();
										}else {
											int groupint  = BracketHelper2.getPoolIndexFromName(1, catname);
											round += " P"+groupint;
										}
										round += " Match-"+mcbv.get(i).getFieldPos();
										round += BracketHelper2.getMedalMatchSuffix(catname);
									}
									rows[count2][j] = round;
								}else {
									// Other table types show the phase code, then the pool label,
									// then " R" and the round. Any exception leaves the cell
									// blank.
									rows[count2][j] = MatchIdCodec.getPhaseCode(mcbv.get(i), poolcounts.get(mcbv.get(i).getCatId()))+ MatchIdCodec.getPoolLabel(mcbv.get(i))+" R"+mcbv.get(i).getRound();
								}
								
							}catch(Exception e1) {
								rows[count2][j] = "";
							}
						}if (j == Columns.PRINT) {
							if (mcbv.get(i).getMatchFormPrinted() == 0) {
								rows[count2][j] = false;
							} else {
								rows[count2][j] = true;
							}
						}if (j == Columns.SCHEDULE_STATUS) {
							//calculate column
							if (mcbv.get(i).getScheduleStatus() == null || mcbv.get(i).getScheduleStatus().equals("")){
								if(headerTooltips.containsKey(""+mcbv.get(i).getMatchNumber())) {
									rows[count2][j] = AppConstants.MATCH_STATES[1];
								}else {
									rows[count2][j] = AppConstants.MATCH_STATES[0];
								}
								
							}else {
								rows[count2][j] = mcbv.get(i).getScheduleStatus();
							}
						}if (j == Columns.RESULT_STATUS) {
							//calculate column
							if (mcbv.get(i).getResultStatus() == null || mcbv.get(i).getResultStatus().equals("")){
								rows[count2][j] = AppConstants.RESULT_STATUSES[0];
							}else {
								rows[count2][j] = mcbv.get(i).getResultStatus();
							}
						}if (j == Columns.ODF_UNIT) {
							// Without loaded ODF properties the unit column stays blank.
							if (odfprops == null) {
								rows[count2][j] = "";
							}else {
								

								String unit = "";
								try {
									String phase = "";
									String eventunit = "";
									String categoryname = "";
									if (data2.contains("" + mcbv.get(i).getCatId())) {
										int index = data2.indexOf("" + mcbv.get(i).getCatId());
										categoryname = data1.get(index);
									}
									try {
										phase = MatchIdCodec.getPhaseCode(mcbv.get(i), poolcounts.get(mcbv.get(i).getCatId()));
									}catch(Exception e1) {
										
									}
									// An empty phase code becomes "OT", and "RR" gets the pool
									// number appended, for example "RR2" for pool 2.
									if(phase.equals("")) {
										phase ="OT";
									}else if(phase.equals("RR")) {
										phase +=mcbv.get(i).getPool();
									}
									try {
										// Table type 7 passes the match's own pool to the slot
										// code; other types pass the category's pool count from
										// poolcounts.
										if(mcbv.get(i).getTableType() == 7) {
											eventunit = MatchIdCodec.getMatchSlotCode(mcbv.get(i), mcbv.get(i).getPool());
										}else {
											eventunit = MatchIdCodec.getMatchSlotCode(mcbv.get(i), poolcounts.get(mcbv.get(i).getCatId()));
										}
										
									}catch(Exception e1) {
										e1.printStackTrace();
									}
									unit = OdfCodeMapper.buildUnitCode(odfprops, phase, eventunit, categoryname);
								}catch(Exception e1) {
									unit = "";
								}
								if(unit == null) {
									unit = "";
								}
								// A null or blank unit code shows "<< NO VALID UNIT >>" in place
								// of an empty cell.
								if(unit.trim().equals("")) {
									unit = "<< NO VALID UNIT >>";
								}
								rows[count2][j] = unit;
							}
						}if (j == Columns.NATION1) {
							try {
								String name  = mcbv.get(i).getName1();
								if(name != null && !name.trim().equals("")) {
									if(name.indexOf("(") > -1) {
										name = name.split("\\(")[0];
									}
									name = name.trim();
									if (athletenations.containsKey(name)) {
										rows[count2][j] =athletenations.get(name);
									}else {
										name  = mcbv.get(i).getName1();
										if(name.indexOf("(") > -1 && name.indexOf(")") > -1) {
											name = name.substring(name.lastIndexOf("(")+1, name.lastIndexOf(")"));
											name = name.trim();
											rows[count2][j] = name;
										}else {
											rows[count2][j] = "";
										}
									}
								}
							}catch(Exception e1) {
								
							}
						}if (j == Columns.NATION2) {
							try {
								String name =mcbv.get(i).getName2();
								if(name != null && !name.trim().equals("")) {
									if(name.indexOf("(") > -1) {
										name = name.split("\\(")[0];
									}
									name = name.trim();
									if (athletenations.containsKey(name)) {
										rows[count2][j] =athletenations.get(name);
									}else {
										name =mcbv.get(i).getName2();
										if(name.indexOf("(") > -1 && name.indexOf(")") > -1) {
											name = name.substring(name.lastIndexOf("(")+1, name.lastIndexOf(")"));
											name = name.trim();
											rows[count2][j] = name;
										}else {
											rows[count2][j] = "";
										}
									}
								}
							}catch(Exception e1) {
								
							}
							
						}
					}
					count2++;
				}
				// Sorts by day text (index 12), then tatami as a number (index 10), then time text
				// (index 11). For the same day, tatamis 2 and 10 order as 2 before 10, whereas
				// text would put "10" first. Rows that fail to compare, such as with an empty
				// tatami, count as equal.
				if(AppSettings.getSetMatchCallerSortByDateTatamiTime().equals("true")) {
					Arrays.sort(rows, new Comparator<Object[]>() {
						   public int compareEntries(Object[] entry1, Object[] entry2) {
						      try {
						    	  int i = entry1[12].toString().compareTo(entry2[12].toString());
						    	  if( i == 0) {
						    		  Integer tatami = Integer.parseInt(entry1[10].toString());
						    		  Integer tatami2 = Integer.parseInt(entry2[10].toString());
							    	  i = tatami.compareTo(tatami2);
							    	  if( i == 0) {
							    		  i = entry1[11].toString().compareTo(entry2[11].toString());
							    	  }
						    	  }
						    	  
						    	  return i;
						      }catch(Exception e1) {
						    	  return 0;
						      }
						   }
						   @Override
						   public int compare(Object[] o1, Object[] o2) {
						      return compareEntries(o1, o2);
						   }
					});
				}
				// Sorts by day, then time, then tatami. If both setting flags are "true", this
				// sort runs last and its order is the one shown.
				if(AppSettings.getSetMatchCallerSortByDateTatamiTime2().equals("true")) {
					Arrays.sort(rows, new Comparator<Object[]>() {
						   public int compareEntries(Object[] entry1, Object[] entry2) {
						      try {
						    	  int i = entry1[12].toString().compareTo(entry2[12].toString());
						    	  if( i == 0) {
							    	  i = entry1[11].toString().compareTo(entry2[11].toString());
							    	  if( i == 0) {
							    		  Integer tatami = Integer.parseInt(entry1[10].toString());
							    		  Integer tatami2 = Integer.parseInt(entry2[10].toString());
								    	  i = tatami.compareTo(tatami2);
							    	  }
						    	  }
						    	  
						    	  return i;
						      }catch(Exception e1) {
						    	  return 0;
						      }
						   }
						   @Override
						   public int compare(Object[] o1, Object[] o2) {
						      return compareEntries(o1, o2);
						   }
					});
				}
				
				poolcounts.clear();
						
			}else {
				// No match passes the filters: the model is refilled with nothing.
				rows = new Object[0][0];
			
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
	}

    /**
     * Builds a new listener and attaches it. Each event is handled for its first row and single
     * column only. Events with the column ALL_COLUMNS, such as fireTableDataChanged and addRow
     * inserts, match none of the branches below.
     */
    private void createTableListener() {
        tableListener = new TableModelListener() {

            @Override
            public void tableChanged(TableModelEvent event) {
                int colnum = event.getColumn();
                int rownum = event.getFirstRow();
                if (colnum == MatchTablePanel.Columns.COL_NAME1) {
                    String matchnumber = (String) tableModel.getValueAt(rownum, MatchTablePanel.Columns.MATCH_NUMBER);
                    String name1 = (String) tableModel.getValueAt(rownum, colnum);
                    if (InputValidator.checkQuotedTextSilent(name1, 100)) {
                        // rejected names are not stored
                    } else {
                        // An accepted name is stored under the row's match number, and a
                        // background MatchStringUpdater is started for that one match. A rejected
                        // name stays in the cell until the next reload rebuilds it from the
                        // database.
                        MatchCallingDb.setName1(name1, matchnumber);
                        ArrayList<Integer> matchids = new ArrayList<Integer>();
                        matchids.add(Integer.parseInt(matchnumber));
                        MatchStringUpdater mcdu = new MatchStringUpdater (matchids);
                        Thread mcduthread = new Thread(mcdu, "MatchCaller DTM Updater");
                        mcduthread.start();
                    }
                }
                if (colnum == MatchTablePanel.Columns.COL_NAME2) {
                    String matchnumber = (String) tableModel.getValueAt(rownum, MatchTablePanel.Columns.MATCH_NUMBER);
                    String name2 = (String) tableModel.getValueAt(rownum, colnum);
                    if (InputValidator.checkQuotedTextSilent(name2, 100)) {
                        // rejected names are not stored
                    } else {
                        MatchCallingDb.setName2(name2, matchnumber);
                        ArrayList<Integer> matchids = new ArrayList<Integer>();
                        matchids.add(Integer.parseInt(matchnumber));
                        MatchStringUpdater mcdu = new MatchStringUpdater (matchids);
                        Thread mcduthread = new Thread(mcdu, "MatchCaller DTM Updater");
                        mcduthread.start();
                    }
                }
                if (colnum == MatchTablePanel.Columns.CALL_TWO) {
                    String matchnumber = (String) tableModel.getValueAt(rownum, MatchTablePanel.Columns.MATCH_NUMBER);
                    // The Boolean cell becomes 1 or 0 for the database; the same applies to the
                    // second call and the hide flags below.
                    boolean callmatch = (Boolean) tableModel.getValueAt(rownum, colnum);
                    int status = 0;
                    if (callmatch)
                        status = 1;
                    MatchCallingDb.setCalled(status, matchnumber);
                }
                if (colnum == MatchTablePanel.Columns.COL_FLAG2) {
                    String matchnumber = (String) tableModel.getValueAt(rownum, MatchTablePanel.Columns.MATCH_NUMBER);
                    boolean callmatch = (Boolean) tableModel.getValueAt(rownum, colnum);
                    int status = 0;
                    if (callmatch)
                        status = 1;
                    MatchCallingDb.setCalled2(status, matchnumber);
                }
                if (colnum == MatchTablePanel.Columns.COL_FLAG3) {
                    String matchnumber = (String) tableModel.getValueAt(rownum, MatchTablePanel.Columns.MATCH_NUMBER);
                    boolean hidematch = (Boolean) tableModel.getValueAt(rownum, colnum);
                    int status = 0;
                    if (hidematch)
                        status = 1;
                    MatchCallingDb.setHidden(status, matchnumber);
                }

                // scheduling status
                if (colnum == Columns.SCHEDULE_STATUS) {
                    String matchnumber = (String) tableModel.getValueAt(rownum, MatchTablePanel.Columns.MATCH_NUMBER);
                    String schedulestatus = (String) tableModel.getValueAt(rownum,  colnum);
                    MatchCallingDb.setScheduleStatus(schedulestatus, matchnumber);

                    // ODF export when a properties file is configured
                    String tatami = (String)tableModel.getValueAt(rownum,  MatchTablePanel.Columns.COL_TATAMI);
                    Match mcb = MatchCallingDb.getMatch(
                            Integer.parseInt(matchnumber));
                    if (mcb.getTableType()!=7||mcb.getFieldPos()<=1) {
                        if (!AppSettings.getSetOdfPropertiesFile().equals("")) {
                            File propfile = new File(AppSettings.getSetOdfPropertiesFile());
                            if (propfile.exists()) {
                                ScheduleOdfExporter DT_SCHEDULE_UPDATE_EVENTUNIT_Mapper = new ScheduleOdfExporter();
                                DT_SCHEDULE_UPDATE_EVENTUNIT_Mapper.exportSchedule(matchnumber, true);
                            }
                        }
                    }

                    // change the result status when the schedule status changes
                    String resultstatus = (String)tableModel.getValueAt (rownum, Columns.RESULT_STATUS);
                    if (resultstatus.equals(AppConstants.RESULT_STATUSES[1])) {
                        // This setValueAt fires this listener again for RESULT_STATUS while the
                        // outer call is still running, so the result-status branch below also
                        // stores and exports the new value.
                        tableModel.setValueAt(AppConstants.RESULT_STATUSES[3], rownum, Columns.RESULT_STATUS);
                        MatchCallingDb.setResultStatus(AppConstants.RESULT_STATUSES[3], matchnumber);
                    }

                    try {
                        // A row without a tatami makes parseInt throw; the exception is swallowed
                        // and nothing is broadcast.
                        SetBroadcaster.sendSchedule("" + mcb.getMatchNumber(), schedulestatus, Integer.parseInt(tatami));
                    } catch (Exception e) {
                    }

                }

                // result status
                if (colnum == Columns.RESULT_STATUS) {
                    // Stores the new result status and, under the same type-7 and file rule as
                    // above, runs the ODF result export.
                    String matchnumber = (String) tableModel.getValueAt(rownum, MatchTablePanel.Columns.MATCH_NUMBER);
                    String resultstatus = (String)tableModel.getValueAt (rownum, colnum);
                    MatchCallingDb.setResultStatus(resultstatus, matchnumber);

                    // ODF export when a properties file is configured
                    Match mcb = MatchCallingDb.getMatch(
                            Integer.parseInt(matchnumber));
                    if (mcb.getTableType()!=7||mcb.getFieldPos()<=1) {

                        if (!AppSettings.getSetOdfPropertiesFile().equals("")) {
                            File propfile = new File(AppSettings.getSetOdfPropertiesFile());
                            if (propfile.exists()) {
                                OdfExporter DT_RESULT_Mapper = new OdfExporter();
                                DT_RESULT_Mapper.exportMatch(matchnumber, true,true);
                            }
                        }
                    }
                }
            }
        };
        // Each call creates and attaches a new listener. reloadMatches detaches the old one first
        // through onLoadComplete, so only one listener is attached at a time.
        onLoadStart();
    }

    /**
     * Full refresh of the table. It remembers the selected match numbers, detaches the listener,
     * clears the model and rebuilds rows. It then adds the rows, reselects the same match numbers
     * wherever they now are, and reattaches a fresh listener.
     */
    private void reloadMatches() {
        // remember the selected matches
        HashSet<String> selectedMatches = new HashSet<String>();
        try {
            for (int i=0; i<this.matchTable.getSelectedRowCount(); i++) {
                // Selection is remembered by match number (model column 0), not by row position,
                // so it survives new rows and a different sort order.
                String mn = (String) this.tableModel.getValueAt(this.matchTable.convertRowIndexToModel(this.matchTable.getSelectedRows()[i]), 0);
                if (mn!=null) {
                    selectedMatches.add(mn);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener stays detached while the model is cleared and refilled, until
        // createTableListener attaches a new one.
        this.onLoadComplete();
        this.resetSort();
        this.clearRows();
        this.buildRows();

        // add all rows
        for (int i=0; i<this.rows.length; i++) {
            this.tableModel.addRow(this.rows[i]);
        }
        Integer [] selrows = new Integer[] {};
        try {
            ArrayList<Integer> auxselectedrows = new ArrayList<>();
            // Maps each remembered match number back to its new view row; numbers that no longer
            // pass the filters are dropped.
            for (int i = 0; i<this.tableModel.getRowCount(); i++) {
                String mn = (String) this.tableModel.getValueAt(i, 0);
                if (selectedMatches.contains(mn)) {
                    auxselectedrows.add(this.matchTable.convertRowIndexToView(i));
                }
            }
            selrows = auxselectedrows.toArray(selrows);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // restore the selection and scroll to it
        try {
            if (selrows.length>0) {
                for (int i = 0; i<selrows.length; i++) {
                    this.matchTable.addRowSelectionInterval(selrows[i], selrows[i]);
                }
                final Integer [] rows = selrows;
                // The scroll to the first restored row is deferred to a later event so it runs
                // after the new rows are laid out. Any failure is ignored.
                SwingUtilities.invokeLater(new Runnable () {
                    @Override
                    public void run() {
                        JViewport viewport = (JViewport) matchTable.getParent();
                        Rectangle rect = matchTable.getCellRect(rows[0],0, true);
                        Point pt = viewport.getViewPosition();
                        rect.setLocation(rect.x-pt.x, rect.y-pt.y);
                        matchTable.scrollRectToVisible(rect);
                    }
                  });

            }
        } catch (Exception e) {
        }
        this.createTableListener();
        // Preferred widths are set again after the refill, and the ODF column width follows
        // whether the properties file exists.
        this.setColumnWidths();
        this.updateLoadedFileLabel();
    }

    @Override
    public void onStatus(String status) {
    }

    @Override
    public void setProgress(int value) {
    }

    @Override
    public void clearRows() {
        try {
            // Removes the rows straight from the data vector, which fires no event.
            // fireTableDataChanged then tells the view.
            this.tableModel.getDataVector().removeAllElements();
            this.tableModel.fireTableDataChanged();
            this.matchTable.repaint();
            this.setColumnWidths();
        } catch (Exception e1) {}
    }

    @Override
    public void addRow(String[] row) {
    }

    @Override
    public void addObjectRow(Object[] row) {
    }

    @Override
    public void refreshTable() {
    }

    @Override
    public void startProgress() {
    }

    @Override
    public void stopProgress() {
    }

    @Override
    public void showFoundCount(int count) {
        System.out.println("COUNT "+count);
        // A count of zero leaves the label as it was.
        if (count==0) {
            return;
        }
        this.countLabel.setText(count+" matches selected");
        this.countLabel.repaint();
    }

    @Override
    public void onLoadStart() {
        this.matchTable.getModel().addTableModelListener(tableListener);
    }

    @Override
    public void onLoadComplete() {
        this.matchTable.getModel().removeTableModelListener(tableListener);
    }

    @Override
    public void onLoadError() {
    }

    @Override
    public void resetSort() {
        try {
            this.matchTable.resetSortOrder();
        } catch (Exception e1) {
        }
    }

    /**
     * The label shows the configured path whenever the setting is non-blank, even if the file is
     * missing. The ODF unit column gets a preferred width of 400 only when the file exists, and 10
     * otherwise.
     */
    private void updateLoadedFileLabel () {
        try {
            String props = AppSettings.getSetOdfPropertiesFile();
            this.emptyLabel.setText("");
            if (props!=null&&!props.trim().equals("")) {
                this.emptyLabel.setText("Loaded ODF properties file: "+props);
            }
        } catch (Exception e1) {
        }
        boolean added = false;
        String unit = "";
        if (AppSettings.getSetOdfPropertiesFile() != null && !AppSettings.getSetOdfPropertiesFile().equals("")) {
            File propfile = new File (AppSettings.getSetOdfPropertiesFile());
            if (propfile.exists()) {
                added = true;
            }

        }
        try {
            if (added) {
                this.matchTable.getColumnModel().getColumn(this.matchTable.convertColumnIndexToView(Columns.ODF_UNIT)).setPreferredWidth(400);
            } else {
                this.matchTable.getColumnModel().getColumn(this.matchTable.convertColumnIndexToView(Columns.ODF_UNIT)).setWidth(10);
                this.matchTable.getColumnModel().getColumn(this.matchTable.convertColumnIndexToView(Columns.ODF_UNIT)).setPreferredWidth(10);
            }
        } catch (Exception e) {
        }
    }

    /**
     * A running timer is left alone. A stopped one is replaced by a new timer, not restarted.
     */
    public void startAutoRefresh () {
        if (!this.refreshTimer.isRunning()) {
            this.startRefreshTimer();
        }
    }

    /**
     * Every 30000 ms (30 seconds) a SwingWorker runs whose background step only queues
     * reloadMatches. Exceptions while creating the timer are ignored, which leaves refreshTimer
     * null.
     */
    private void startRefreshTimer () {
        try {
            this.refreshTimer = new Timer (30000, new ActionListener () {


                @Override
                public void actionPerformed(ActionEvent e) {
                    SwingWorker<String, Void> worker = new SwingWorker<String, Void>() {

                        protected String loadInBackground() {
                            // reloadMatches is handed to the event dispatch thread, so the Swing
                            // model and selection change only there and reloads do not overlap.
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    // reload only while auto refresh is on
                                    if (autoRefresh) {
                                        reloadMatches();
                                    }
                                }
                            });
                            return "";
                        }

                        @Override protected void done() {
                        }

                        @Override
                        protected String doInBackground() throws Exception {
                            return loadInBackground();
                        }
                    };
                    worker.execute();
                }
            });
            this.refreshTimer.start();
        } catch (Exception e1) {
        }
    }

    /**
     * If the timer was never created, the NullPointerException is swallowed.
     */
    public void stopAutoRefresh () {
        try {
            this.refreshTimer.stop();
        } catch (Exception e1) { }
    }

    /**
     * Same path as the timer but without checking autoRefresh. Button commands and both filters
     * use it after they change data or filter settings.
     */
    public void refreshInBackground () {
        SwingWorker<String, Void> worker = new SwingWorker<String, Void>() {
            protected String loadInBackground() {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        reloadMatches();
                    }
                });
                return "";
            }

            @Override protected void done() {
            }

            @Override
            protected String doInBackground() throws Exception {
                return loadInBackground();
            }
        };
        worker.execute();


    }




    /**
     * Refreshes the main options panel.
     */
    public void reloadOptions()
    {
        // setMainOptionsPanel must have been called first; otherwise columnRenderer is null and
        // this throws.
        columnRenderer.updateEditButtons();
    }

    /**
     * Preferred widths are 250 for the category and 200 for each name. A hidden column converts to
     * view index -1, getColumn throws, and that width is simply skipped.
     */
    private void setColumnWidths()
    {
        TableColumn column = null;

        try
        {
            column = matchTable.getColumnModel().getColumn(matchTable.convertColumnIndexToView(Columns.CATEGORY));
            column.setPreferredWidth(250); //category
        }
        catch (Exception e1)
        {
            // should not ever be the case
        }

        try
        {
            column = matchTable.getColumnModel().getColumn(matchTable.convertColumnIndexToView(Columns.COL_NAME1));
            column.setPreferredWidth(200);
        }
        catch (Exception e1)
        {
            // should not ever be the case
        }

        try
        {
            column = matchTable.getColumnModel().getColumn(matchTable.convertColumnIndexToView(Columns.COL_NAME2));
            column.setPreferredWidth(200);
        }
        catch (Exception e1)
        {
            // should not ever be the case
        }


    }

    /**
     * Notifies the match table model that its data changed.
     */
    @Override
    public void notifyDataChanged()
    {
        tableModel.fireTableDataChanged();
    }


    /*
     * day slots
     */
    public void loadTatamiDays()
    {
        groupNames = new Vector<>();
        matchRecords = new Vector<>();

        for (int i = 0; i < tableModel.getRowCount(); i++)
        {
            if (!groupNames.contains(tableModel.getValueAt(i, Columns.DAY).toString()) && tableModel.getValueAt(i, Columns.DAY).toString() != null && !tableModel.getValueAt(i, Columns.DAY).toString().equals(""))
            {
                groupNames.add(tableModel.getValueAt(i, Columns.DAY).toString());
            }
        }

        int days = EventData.getInstance().getDurationDays();
        Calendar startdate = EventData.getInstance().getStartDateCalendar();

        for (int i = 0; i < days; i++)
        {
            // DTMMain is queried with a "yyyy.MM.dd" date, while the slot stores "yyyy-MM-dd", the
            // form buildRows compares with. The tatamis are sorted so each day lists them in
            // ascending order.
            ArrayList<Integer> tatamis = new ArrayList<>(DTMMain.getNumberOfTatamisWithMatchcalling(org.belrerio.set.utils.date.DateUtils.formatCalendar(startdate, "yyyy.MM.dd")));
            Collections.sort(tatamis);

            for (int j = 0; j < tatamis.size(); j++)
            {
                int tatami = tatamis.get(j);
                org.belrerio.set.model2.TatamiSlot daytat = new org.belrerio.set.model2.TatamiSlot();
                daytat.setDate(org.belrerio.set.utils.date.DateUtils.formatCalendar(startdate, "yyyy-MM-dd"));
                daytat.setTatami(tatami);
                matchRecords.add(daytat);
            }
            // Moves the calendar forward one day for the next pass.
            startdate.add(Calendar.DATE, 1);
        }
    }


    /**
     * Loads tatami day/session definitions from the schedule database.
     */
    public void loadTatamiSessions()
    {
        // Builds the session filter choices, only when DTMMain reports a DTM for the event.
        // Tatamis are numbered 1 to n per day. Every session item whose text (index 4) contains
        // "SESSION " becomes a TatamiSession with date from index 8, session text from index 4 and
        // time from index 1.
        scheduleRecords = new Vector<>();

        if (DTMMain.checkEventHasDTM())
        {
            int days = EventData.getInstance().getDurationDays();
            ArrayList<org.belrerio.set.model2.TatamiSession> daytatamisession = new ArrayList<>();
            Calendar startdate = EventData.getInstance().getStartDateCalendar();

            for (int i = 0; i < days; i++)
            {
                int tatamis = DTMMain.getNumberOfTatamis(org.belrerio.set.utils.date.DateUtils.formatCalendar(startdate, "yyyy.MM.dd"));

                for (int j = 0; j < tatamis; j++)
                {
                    Vector<Vector<String>> sessions = org.belrerio.set.db.category.TimetableQueries.getSessionItems(org.belrerio.set.utils.date.DateUtils.formatCalendar(startdate, "yyyy-MM-dd"), "" + (j + 1));

                    for (int j2 = 0; j2 < sessions.size(); j2++)
                    {
                        Vector<String> item = sessions.get(j2);
                        if (item.get(4) != null && item.get(4).toUpperCase().indexOf("SESSION ") > -1)
                        {
                        	org.belrerio.set.model2.TatamiSession daytat = new org.belrerio.set.model2.TatamiSession();
                            daytat.setDate(item.get(8));
                            daytat.setTatami(j + 1);
                            daytat.setSession(item.get(4));
                            daytat.setTime(item.get(1));
                            daytatamisession.add(daytat);
                        }
                    }
                }
                startdate.add(Calendar.DATE, 1);
            }

            if (daytatamisession.size() > 0)
            {
                // Orders sessions by date, time, tatami padded to two digits, then session text,
                // so tatami 2 ("02") sorts before 10.
                Collections.sort(daytatamisession, new Comparator<Object>()
                {
                    private int compareSessions(org.belrerio.set.model2.TatamiSession o1, org.belrerio.set.model2.TatamiSession o2)
                    {
                        String name1 = o1.getDate() + " " + o1.getTime() + " " + org.belrerio.set.utils.StringUtils.pad("" + o1.getTatami(),"0",2)  + " " + o1.getSession();
                        String name2 = o2.getDate() + " " + o2.getTime() + " " + org.belrerio.set.utils.StringUtils.pad("" + o2.getTatami(),"0",2) + " " + o2.getSession();
                        return name1.compareTo(name2);
                    }

                    @Override
                    public int compare(Object o1, Object o2)
                    {
                        return compareSessions((org.belrerio.set.model2.TatamiSession) o1, (org.belrerio.set.model2.TatamiSession) o2);
                    }
                });
            }

            // Without a DTM, scheduleRecords stays the empty vector created above.
            scheduleRecords = new Vector<>(daytatamisession);
        }
    }







    /**
     * Updates match-calling view sort preferences and reloads matches.
     *
     * @param jbsortdefault selected default sorting option
     * @param jbsortbytime selected first time-sort option
     * @param jbsortbytime2 selected second time-sort option
     */
    public void applySortOptions(boolean jbsortdefault, boolean jbsortbytime, boolean jbsortbytime2)
    {
        // The flags are applied in order and later ones win. With all three true the result is the
        // second sort only; with none true the stored settings are left as they were.
        if (jbsortdefault) org.belrerio.set.W.settings.AppSettings.setSetMatchCallerSortByDateTatamiTime("false");
        if (jbsortdefault) org.belrerio.set.W.settings.AppSettings.setSetMatchCallerSortByDateTatamiTime2("false");

        if (jbsortbytime) org.belrerio.set.W.settings.AppSettings.setSetMatchCallerSortByDateTatamiTime("true");
        if (jbsortbytime) org.belrerio.set.W.settings.AppSettings.setSetMatchCallerSortByDateTatamiTime2("false");

        if (jbsortbytime2) org.belrerio.set.W.settings.AppSettings.setSetMatchCallerSortByDateTatamiTime2("true");
        if (jbsortbytime2) org.belrerio.set.W.settings.AppSettings.setSetMatchCallerSortByDateTatamiTime("false");

        org.belrerio.set.W.settings.AppSettings.saveSettings();

        // Reloads so the chosen order takes effect at once.
        reloadMatches();
    }

    /**
     * Creates selected elimination draws from the current match table selection.
     */
    public void runSelectedDraws()
    {
        // Opens the draw view for each selected row according to its table type. Type 6 opens the
        // consolation pool, 3 and 4 the first pool sheet, 0 and 1 the pool table with the pool
        // count, 5 the bracket, and 7 the point pool draw; other types open nothing.
        this.setCursor(new Cursor(java.awt.Cursor.WAIT_CURSOR));

        if (matchTable.getSelectedRowCount() > 0)
        {
            for (int selectedIndex = 0; selectedIndex < matchTable.getSelectedRowCount(); selectedIndex++)
            {
                // An exception on one row is swallowed, so the remaining rows are still processed.
                try
                {
                    int matchnumber = Integer.parseInt(tableModel.getValueAt(matchTable.convertRowIndexToModel(matchTable.getSelectedRows()[selectedIndex]), Columns.MATCH_NUMBER).toString());
                    Match mcb = MatchCallingDb.getMatch(matchnumber);
                    CategoryInfo cat = CategoryDao3.findByNumber(mcb.getCatId());

                    int tabletype = mcb.getTableType();
                    int pool = mcb.getPool();

                    if (tabletype == 6)
                    {
                        ArrayList<Long> trostids = ConsolationPoolDao.findIdsByCategory(cat, EventData.getInstance().getNumber());
                        Long id;
                        // The first consolation pool id is used, and the second only when there
                        // are two or more and the match pool is above 1. An empty id list throws
                        // here and that row is skipped.
                        id = trostids.get(0);
                        if (trostids.size() > 1 && pool > 1) id = trostids.get(1);
                        org.belrerio.set.mode.elimination.auslosung.repechage.RepechageLoader.loadFrame("" + id, org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter.currentDrawOption(), false);
                    }

                    if (tabletype == 3 || tabletype == 4)
                    {
                        org.belrerio.set.mode.elimination.auslosung.poolwinner2.PoolSheetLoader.loadFirstPoolSheet(cat.getCategoryName(), org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter.currentDrawOption(), false);
                    }

                    if (tabletype == 0 || tabletype == 1)
                    {
                        int countPool = org.belrerio.set.db.category.ResultQueries2.countPools(cat, EventData.getInstance().getNumber());

                        org.belrerio.set.mode.elimination.auslosung.pooltable.DrawTableLoader.createPoolTable(cat.getCategoryName(), org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter.currentDrawOption(), false, "" + pool, countPool);
                    }

                    if (tabletype == 5)
                    {
                        org.belrerio.set.mode.doubleelimination.BracketBuilder.showBracket(cat.getCategoryName(), org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter.currentDrawOption(), false);
                    }

                    if (tabletype == 7)
                    {
                        org.belrerio.set.mode.punkte.auslosung.export.DrawFactory.buildPoolDraw(cat, "" + pool, org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter.currentDrawOption(), org.belrerio.set.db.category.PointListDb.countPools(cat, EventData.getInstance().getNumber()));
                    }
                }
                catch (Exception e1)
                {
                }
            }
        }

        this.setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
    }

    /**
     * Renames a match to a free number if no match already uses the new number.
     *
     * @param numold current match number
     * @param num requested target match number
     */
    private void renumberMatch(String numold, String num)
    {
        // Renames a match only to a free number. The new number must be an integer from 1 to
        // 1000000 and differ from the old one. If the number is taken nothing is renamed, but the
        // tree status is still set. This method does not reload the table, and numbering must have
        // been set through setTree.
        this.setCursor(new Cursor(java.awt.Cursor.WAIT_CURSOR));

        try
        {
            if (InputValidator.checkInteger(num) && InputValidator.checkIntInRange(1, 1000000, Integer.parseInt(num)) && !numold.trim().equals(num.trim()))
            {
                if (MatchCallingDb.countMatchesByNumber(EventData.getInstance().getNumber(), num) == 0)
                {
                    MatchCallingDb.renameMatch(numold, num);
                    MatchCallingDb.renameTimetableEntry(numold, num);
                }

                numbering.setStatus("[#" + numold + "]");
            }
        }
        catch (Exception e)
        {
            new MessageDialog(Translator.translate("error.save.data"));
            e.printStackTrace();
        }

        this.setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
    }

    /**
     * Renames a match and shifts following match numbers when the new number is already occupied.
     *
     * @param numold current match number
     * @param num requested target match number
     */
    @SuppressWarnings("squid:S3776")
    private void renumberMatchWithShift(String numold, String num)
    {
        // Like renumberMatch, but an occupied target may be freed by shifting after a YES in the
        // dialog. When the target is above the old number, the numbers from the target are shifted
        // and the old number is renamed directly. When it is below, the shift is taken to raise
        // the old match by one as well, so numold+1 is renamed: moving 12 to 5 renames 13 to 5.
        this.setCursor(new Cursor(java.awt.Cursor.WAIT_CURSOR));

        try
        {
            if (InputValidator.checkInteger(num) && InputValidator.checkIntInRange(1, 1000000, Integer.parseInt(num)) && !numold.trim().equals(num.trim()))
            {
                if (MatchCallingDb.countMatchesByNumber(EventData.getInstance().getNumber(), num) == 0)
                {
                    MatchCallingDb.renameMatch(numold, num);
                    MatchCallingDb.renameTimetableEntry(numold, num);
                    reloadMatches(); //must reload
                }
                else
                {
                    int response = JOptionPane.showConfirmDialog(this, Translator.translate("error.compcount.change.exists") + ": #" + num + "\n" + Translator.translate("matchcaller.numchange.moveohters"), Translator.translate("general.attention"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

                    // 0 is JOptionPane.YES_OPTION; any other answer leaves all numbers unchanged.
                    if (response == 0)
                    {
                        int numoldint = Integer.parseInt(numold);
                        int numint = Integer.parseInt(num);

                        if (numint > numoldint)
                        {
                            MatchCallingDb.shiftMatchNumbersUp(numint, 1);
                            MatchCallingDb.shiftTimetableNumbersUp(numint, 1);
                            MatchCallingDb.renameMatch(numold, num);
                            MatchCallingDb.renameTimetableEntry(numold, num);
                        }

                        if (numint < numoldint) // insertion point before old match
                        {
                            int newoldint = numoldint + 1;
                            MatchCallingDb.shiftMatchNumbersUp(numint, 1);
                            MatchCallingDb.shiftTimetableNumbersUp(numint, 1);
                            MatchCallingDb.renameMatch("" + newoldint, num);
                            MatchCallingDb.renameTimetableEntry("" + newoldint, num);
                        }
                    }
                }

                org.belrerio.set.matchcaller.MatchStringUpdater mcdu = new org.belrerio.set.matchcaller.MatchStringUpdater();
                Thread mcduthread = new Thread(mcdu, "MatchCaller DTM Updater");
                mcduthread.start(); //background dtm update

                // After the reload, the renamed match is selected and scrolled into view by
                // comparing the model's match number text with num.
                reloadMatches();
                matchTable.clearSelection();

                for (int i = 0; i < tableModel.getRowCount(); i++) //selection handling
                {
                    if (tableModel.getValueAt(i, Columns.MATCH_NUMBER).equals(num))
                    {
                        matchTable.addRowSelectionInterval(matchTable.convertRowIndexToView(i), matchTable.convertRowIndexToView(i));
                        matchTable.scrollRowToVisible(matchTable.convertRowIndexToView(i));
                        break;
                    }
                }

                numbering.setStatus("[#" + numold + "]");
            }

        }
        catch (Exception e)
        {
            new MessageDialog(Translator.translate("error.save.data"));
            e.printStackTrace();
        }

        this.setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
    }


    /**
     * Refreshes data only if automatic table refreshing is enabled.
     */
    public void refreshIfEnabled()
    {
        if (autoRefresh)
        {
            refreshInBackground();
        }
    }

    /**
     * Loads category rows that can be displayed in the match-calling left table.
     *
     * @param orderbyentries true to order by number of starting entries
     */
    public void loadCategories(boolean orderbyentries)
    {
        // Refills the three parallel category vectors from getDrawCategoryResults, where column 1
        // holds the id and column 2 the helper value. Reading stops at the first row whose id is
        // the text "null". An SQLException is swallowed, leaving the vectors as far as they were
        // filled.
        drawRecordIds.removeAllElements();
        drawRecordHelpers.removeAllElements();
        entryCounts.removeAllElements();

        try
        {
            ResultSet rs = org.belrerio.set.db.category.ResultQueries2.getDrawCategoryResults();

            if (!orderbyentries)
            {
                HashMap<String, String> catent = org.belrerio.set.db.category.RegistrationQueries.countAuctionEntries();
                rs.beforeFirst();

                // Keeps the result set's row order; a category missing from the entry counts gets
                // "0". Columns.CATEGORY is 1, so the lookup key is the same id column.
                while (rs.next() && !rs.getString(1).equals("null"))
                {
                    drawRecordIds.add(rs.getString(1));
                    drawRecordHelpers.add(rs.getString(2));

                    if (catent.containsKey(rs.getString(Columns.CATEGORY)))
                    {
                        entryCounts.addElement(catent.get(rs.getString(Columns.CATEGORY)));
                    }
                    else
                    {
                        entryCounts.addElement("0");
                    }
                }
            }
            else
            {
                // vector preparation
                Map<String, Integer> catent = org.belrerio.set.db.category.RegistrationQueries.countAllStartsOrdered();
                Vector<String> temb_data_drawrecords = new Vector<>();
                Vector<String> temb_data_helper_drawrecords = new Vector<>();

                rs.beforeFirst();
                while (rs.next() && !rs.getString(Columns.CATEGORY).equals("null"))
                {
                    temb_data_drawrecords.add(rs.getString(Columns.CATEGORY));
                    temb_data_helper_drawrecords.add(rs.getString(2));
                }

                // Walks the map's entries in its iteration order and keeps only categories that
                // also appear in the draw result. The order therefore follows
                // countAllStartsOrdered.
                for (Map.Entry<String, Integer> entry : catent.entrySet())
                {

                    // check if we got the category in our auction-list
                    if (temb_data_drawrecords.contains(entry.getKey()))
                    {
                        drawRecordIds.add(entry.getKey());
                        drawRecordHelpers.add(temb_data_helper_drawrecords.get(temb_data_drawrecords.indexOf(entry.getKey())));

                        entryCounts.addElement(""+String.valueOf(entry.getValue()));
                    }
                }
            }
        }
        catch (SQLException e1)
        {
        }
    }

    /**
     * Calculates all match rows for a selected category.
     *
     * @param catid selected category number
     */
    public void loadCategoryMatches(int catid, boolean finalislast)
    {
        // Computes all matches of one category into matchDetails. The steps run in a fixed order:
        // dispatch, optional final move, indexes at 9, draw mode at 10, then display strings.
        // Moving the final first gives it the last index number. Each dispatched vector needs at
        // least nine elements, or add(9, …) throws.
        this.setCursor(new Cursor(java.awt.Cursor.WAIT_CURSOR));

        try
        {
            matchDetails.removeAllElements();
            CompetitionSettings catev = CategoryDao2.loadCategory(catid);
            CategoryInfo cat = CategoryDao3.findByNumber(catid);

            int entries = RegistrationQueries.countEntriesForCategory(cat);
            CategoryDispatcher.dispatchCategory(catid, matchDetails, catev, cat, entries);

            if (finalislast) moveFinalMatchLast();
            addMatchIndexes();
            addDrawMode(catev.getRoundRobin());

            buildMatchStrings(cat);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        this.setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
    }

    /**
     * Same as loadCategoryMatches without moving the final, so matches keep the dispatcher's
     * order.
     */
    public void loadCategoryMatchesNoFinal(int catid)
    {
        this.setCursor(new Cursor(java.awt.Cursor.WAIT_CURSOR));

        try
        {
            matchDetails.removeAllElements();
            CompetitionSettings catev = CategoryDao2.loadCategory(catid);
            CategoryInfo cat = CategoryDao3.findByNumber(catid);

            int entries = RegistrationQueries.countEntriesForCategory(cat);
            CategoryDispatcher.dispatchCategory(catid, matchDetails, catev, cat, entries);

            addMatchIndexes();
            addDrawMode(catev.getRoundRobin());

            buildMatchStrings(cat);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        this.setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
    }

    /**
     * Inserts the 1-based position at index 9, shifting any later elements; three matches get 1, 2
     * and 3. assignNumber stores this value as the category match number.
     */
    private void addMatchIndexes()
    {
        for (int i = 0; i < matchDetails.size(); i++)
        {
            matchDetails.get(i).add(9, i + 1);
        }
    }

    /**
     * Inserts the round-robin draw mode at index 10, after the index inserted at 9.
     */
    private void addDrawMode(int drawmode)
    {
        for (int i = 0; i < matchDetails.size(); i++)
        {
            matchDetails.get(i).add(10, drawmode);
        }
    }

    /**
     * Moves the final match to the end of the list when the category has a repechage.
     */
    private void moveFinalMatchLast()
    {
        // The final is the entry whose element 8 is 1; the last such entry wins. It moves to the
        // end only if some entry has table type 6. Example: a final at index 4 of 10 entries ends
        // at index 9.
        int finalmatchindex = -1;
        boolean hasrepechage = false;

        for (int i = 0; i < matchDetails.size(); i++)
        {
            int tabletype = ((Integer) matchDetails.get(i).get(5)).intValue();

            if (tabletype == 6) hasrepechage = true;
            if (((Integer) matchDetails.get(i).get(8)).intValue() == 1) finalmatchindex = i;
        }

        if (hasrepechage && (finalmatchindex > -1))
        {
            Vector<Object> finalmatch = matchDetails.get(finalmatchindex);
            matchDetails.removeElementAt(finalmatchindex);
            matchDetails.add(finalmatch);
        }
    }

    @SuppressWarnings("squid:S3776")
    private void buildMatchStrings(CategoryInfo cat)
    {
        // Builds one display string per matchDetails entry, in the same order. An entry counts as
        // saved when a stored match of the category has the same pool, table type and field
        // position, and a saved entry gets the assigned prefix and its number. Example: index 3
        // saved as #27, round 2, with info "1/8", starts ">>assigned<< 3 [#27]  1/8 Round2".
        matchStrings.removeAllElements();

        Vector<Match> mcbv = org.belrerio.set.db.category.MatchCallingDb.getMatchesByCategory(cat);

        // Loaded here only if no table build has set the timetable yet.
        if (headerTooltips == null)
        {
            headerTooltips = MatchCallingDb.getMatchTimetable();
        }

        if (matchDetails != null)
        {

            for (int i = 0; i < matchDetails.size(); i++)
            {
                boolean issaved = false;
                int matchnumber = 0;
                for (int k = 0; k < mcbv.size(); k++)
                {
                    if ((mcbv.get(k).getPool() == ((Integer) matchDetails.get(i).get(1)).intValue()) &&
                            (mcbv.get(k).getTableType() == ((Integer) matchDetails.get(i).get(5)).intValue()) &&
                            (mcbv.get(k).getFieldPos() == ((Integer) matchDetails.get(i).get(3)).intValue()) //field pos
                    )
                    {
                        issaved = true;
                        matchnumber = mcbv.get(k).getMatchNumber();
                        break;
                    }
                    else continue;
                }

                String matchstring = "";

                // This literal starts with ASSIGNED_PREFIX, which is what assignNumber and
                // removeMatch test for.
                if (issaved) matchstring = matchstring + ">>assigned<< " + matchDetails.get(i).get(9) + " [#" + matchnumber + "] ";
                else matchstring = matchstring + matchDetails.get(i).get(9) + " ";

                int tabletype = ((Integer) matchDetails.get(i).get(5)).intValue();
                int posold = ((Integer) matchDetails.get(i).get(4)).intValue();

                if (((Integer) matchDetails.get(i).get(8)).intValue() == 1)
                {
                    matchstring = matchstring + " Final ";
                }
                else
                {
                    String info = getRoundInfo(tabletype, posold); // check for pool categories

                    if (((Integer) matchDetails.get(i).get(5)).intValue() != 7) //point category search
                    {
                        if (!info.equals(""))
                        {
                            matchstring = matchstring + " " + info + " " + "Round" + matchDetails.get(i).get(2);
                        }
                        else
                        {
                            matchstring = matchstring + " " + "Round" + matchDetails.get(i).get(2);
                        }
                    }
                }


                String typestr = MatchIdCodec.getPoolSuffix(tabletype, ((Integer) matchDetails.get(i).get(1)).intValue() ); // get suffix


                if (((Integer) matchDetails.get(i).get(5)).intValue() == 7) //point category search
                {
                    // Table type 7 replaces the pool suffix with " R<round> P<pool> Match<field
                    // position>", using the same round and pool rules as the INFO column.
                    typestr = "";

                    int roundint = BracketHelper2.getRoundNumberOfCategory(cat);
                    if (roundint > 0) typestr = " R" + roundint;
                    else typestr= " R1";

                    if (((Integer) matchDetails.get(i).get(1)).intValue() > 1)
                    {
                        typestr = typestr + " P" + matchDetails.get(i).get(1);
                    }
                    else
                    {
                        int groupint = BracketHelper2.getPoolIndexFromName(1, cat.getCategoryName());
                        typestr = typestr + " P" + groupint;
                    }

                    typestr = typestr + " Match" + matchDetails.get(i).get(3);
                }


                // Table type 5 with a pool above 1 gets " P<pool>" after its suffix.
                if ((((Integer) matchDetails.get(i).get(5)).intValue() == 5) && (((Integer) matchDetails.get(i).get(1)).intValue()>1))
                {
                    typestr = typestr + " P" + matchDetails.get(i).get(1);
                }

                matchstring = matchstring + typestr;

                // Table type 7 shows only the first name; other types label both names with the
                // corner names.
                if (((Integer) matchDetails.get(i).get(5)).intValue() == 7)
                {
                    matchstring = matchstring + " " + matchDetails.get(i).get(6);
                }
                else
                {
                    matchstring = matchstring + " " + AppConstants.getFirstCorner() + ": " + matchDetails.get(i).get(6);
                    matchstring = matchstring + " " + AppConstants.getSecondCorner() + ": " + matchDetails.get(i).get(7);
                }


                if (matchnumber > 0)
                {
                    if (headerTooltips.containsKey("" + matchnumber))
                    {
                        // Appends "TT" at the end of the entry when its saved match has a
                        // timetable entry.
                        matchDetails.get(i).add("TT"); // marker
                    }
                }

                matchStrings.add(matchstring);
            }
        }
    }

    /**
     * These accessors hand out and replace the field vectors themselves. A caller that changes a
     * returned vector changes this panel's data, and the parallel vectors must keep equal lengths.
     */
    public Vector<String> getDrawRecordIds()
    {
        return drawRecordIds;
    }

    public void setDrawRecordIds(Vector<String> data_drawrecords)
    {
        this.drawRecordIds = data_drawrecords;
    }

    public Vector<String> getDrawRecordHelpers()
    {
        return drawRecordHelpers;
    }

    public void setDrawRecordHelpers(Vector<String> data_helper_drawrecords)
    {
        this.drawRecordHelpers = data_helper_drawrecords;
    }

    public Vector<String> getMatchStrings()
    {
        return matchStrings;
    }

    public void setMatchStrings(Vector<String> data_matches)
    {
        this.matchStrings = data_matches;
    }

    public Vector<Vector<Object>> getMatchDetails()
    {
        return matchDetails;
    }

    public void setMatchDetails(Vector<Vector<Object>> data_matches_detail)
    {
        this.matchDetails = data_matches_detail;
    }


    public Vector<String> getEntryCounts()
    {
        return entryCounts;
    }

    public org.belrerio.set.matchcaller2.MatchCallerTreePanel getTree()
    {
        return numbering;
    }

    /**
     * Stores references to the numbering tree and tree-action button.
     *
     * @param tree wrapper containing the tree panel and button
     */
    public void setTree(MatchTreePanel tree)
    {
        this.numbering = tree.getTreePanel();
        this.button = tree.getButton();
    }

    /**
     * Round label from the old position for table types 0, 1, 3 and 4: 1–31 gives "1/16", 33–47
     * "1/8", 49–55 "1/4", 57–59 "1/2", and 61 "Final". Other values, such as 32, 48, 56, 60 or 0,
     * give "". Type 5 gives "Final" from 61 up, and type 7 gives "Match-<position>".
     */
    private String getRoundInfo(int tabletype, int posold)
    {
        String info = "";

        if (tabletype == 3 || tabletype == 4)
        {
            if (posold > 0 && posold < 32)
            {
                info = info + "1/16";
            }
            if (posold > 32 && posold < 48)
            {
                info = info + "1/8";
            }
            if (posold > 48 && posold < 56)
            {
                info = info + "1/4";
            }
            if (posold > 56 && posold < 60)
            {
                info = info + "1/2";
            }

            if (posold == 61)
            {
                info = info + "Final";
            }
        }

        if (tabletype == 0 || tabletype == 1)
        {
            if (posold > 0 && posold < 32)
            {
                info = info + "1/16";
            }
            if (posold > 32 && posold < 48)
            {
                info = info + "1/8";
            }
            if (posold > 48 && posold < 56)
            {
                info = info + "1/4";
            }
            if (posold > 56 && posold < 60)
            {
                info = info + "1/2";
            }

            if (posold == 61)
            {
                info = info + "Final";
            }
        }

        if (tabletype == 5)
        {
            if (posold >= 61)
            {
                info = info + "Final";
            }
        }


        if (tabletype == 7)
        {
            info = info + "Match-" + posold;
        }

        return info;
    }

    /**
     * Parses both times as "HH:mm" and returns time2 minus time1 in whole minutes: "09:15" and
     * "10:00" give 45, and an earlier time2 gives a negative result. A parse failure returns -1.
     */
    public int minutesBetween(String time1, String time2)
    {
        int diffmin = -1;

        try
        {
            DateFormat formatter = new SimpleDateFormat("HH:mm");

            Date date1 = formatter.parse(time1);
            Date date2 = formatter.parse(time2);

            long diff = date2.getTime() - date1.getTime();

            diffmin = (int) (diff / (60 * 1000));
        }
        catch (ParseException e1)
        {
        }
        return diffmin;
    }

    public void setMainOptionsPanel(MatchListPanel mainoptionspanel)
    {
        this.columnRenderer = mainoptionspanel;
    }

    /**
     * Commands of the match calling buttons (main options, dock actions, ODF, timetable and
     * referee panels). Status and call commands write the table cells of the selected matches,
     * so the table listener stores, exports and broadcasts them as for a manual edit.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        String cmd = e.getActionCommand();
        // Buttons without a command string are ignored.
        if (cmd == null)
            return;
        if (cmd.equals("stop autom. refresh"))
        {
            // The source must be a toggle button: selected stops the timer and deselected starts
            // it again.
            if (((javax.swing.AbstractButton) e.getSource()).isSelected())
                stopAutoRefresh();
            else
                startAutoRefresh();
        }
        else if (cmd.equals(org.belrerio.set.matchcaller.ui.ButtonLabels.REFRESH))
        {
            refreshInBackground();
        }
        else if (cmd.equals(org.belrerio.set.matchcaller.ui.ButtonLabels.RECORD) || cmd.equals(org.belrerio.set.labels.MenuLabels.writeDrawMenuLabel))
        {
            runSelectedDraws();
        }
        else if (cmd.equals(org.belrerio.set.matchcaller.ui.ButtonLabels.TICK) || cmd.equals(org.belrerio.set.matchcaller.ui.ButtonLabels.TICK_GREY))
        {
            // Both call check boxes are set together, each write going through the listener to the
            // database.
            Boolean called = cmd.equals(org.belrerio.set.matchcaller.ui.ButtonLabels.TICK);
            setSelectedCells(Columns.CALL_TWO, called);
            setSelectedCells(Columns.COL_FLAG2, called);
        }
        else if (cmd.equals("RUNNING + LIVE"))
        {
            // The schedule status is written first. Its listener may move a RESULT_STATUSES[1]
            // result to [3], and the next line then sets the result that this command wants.
            setSelectedCells(Columns.SCHEDULE_STATUS, AppConstants.MATCH_STATES[5]);
            setSelectedCells(Columns.RESULT_STATUS, AppConstants.RESULT_STATUSES[1]);
        }
        else if (cmd.equals("FINISHED + OFFICIAL"))
        {
            setSelectedCells(Columns.SCHEDULE_STATUS, AppConstants.MATCH_STATES[6]);
            setSelectedCells(Columns.RESULT_STATUS, AppConstants.RESULT_STATUSES[4]);
        }
        else if (cmd.equals("FINISHED + UNOFFICIAL"))
        {
            setSelectedCells(Columns.SCHEDULE_STATUS, AppConstants.MATCH_STATES[6]);
            setSelectedCells(Columns.RESULT_STATUS, AppConstants.RESULT_STATUSES[3]);
        }
        else if (cmd.equals("OFFICIAL"))
        {
            setSelectedCells(Columns.RESULT_STATUS, AppConstants.RESULT_STATUSES[4]);
        }
        else if (cmd.equals("GETTING READY"))
        {
            setSelectedCells(Columns.SCHEDULE_STATUS, AppConstants.MATCH_STATES[4]);
        }
        else if (cmd.equals("RUNNING"))
        {
            setSelectedCells(Columns.SCHEDULE_STATUS, AppConstants.MATCH_STATES[5]);
        }
        else if (cmd.equals("FINISHED"))
        {
            setSelectedCells(Columns.SCHEDULE_STATUS, AppConstants.MATCH_STATES[6]);
        }
        else if (cmd.equals("Schedule Status") || cmd.equals("Result Status"))
        {
            boolean schedule = cmd.equals("Schedule Status");
            // The operator picks from the status array; cancelling returns null and changes
            // nothing.
            Object status = javax.swing.JOptionPane.showInputDialog(this, cmd, cmd, javax.swing.JOptionPane.PLAIN_MESSAGE, null,
                    schedule ? AppConstants.MATCH_STATES : AppConstants.RESULT_STATUSES, null);
            if (status != null)
                setSelectedCells(schedule ? Columns.SCHEDULE_STATUS : Columns.RESULT_STATUS, status);
        }
        else if (cmd.equals(org.belrerio.set.matchcaller.ui.ButtonLabels.RESET_PRINT))
        {
            // Clears the printed flag directly in the database, bypassing the table, then reloads.
            for (String number : selectedMatchNumbers())
                MatchCallingDb.setMatchFromPrinted(Integer.parseInt(number), 0);
            refreshInBackground();
        }
        else if (cmd.equals(org.belrerio.set.matchcaller.ui.ButtonLabels.GAP))
        {
            ArrayList<String> numbers = selectedMatchNumbers();
            if (numbers.size() > 0)
            {
                // Shifts match and timetable numbers starting at the first selected match number
                // (in view order), by one.
                int number = Integer.parseInt(numbers.get(0));
                MatchCallingDb.shiftMatchNumbersUp(number, 1);
                MatchCallingDb.shiftTimetableNumbersUp(number, 1);
                refreshInBackground();
            }
        }
        else if (cmd.equals(org.belrerio.set.matchcaller.ui.ButtonLabels.CANCEL))
        {
            ArrayList<String> numbers = selectedMatchNumbers();
            // Deletion needs the operator's YES for the listed numbers. Each match and its
            // timetable entry are then deleted.
            if (numbers.size() > 0 && javax.swing.JOptionPane.showConfirmDialog(this, cmd + ": " + numbers, cmd,
                    javax.swing.JOptionPane.YES_NO_OPTION) == javax.swing.JOptionPane.YES_OPTION)
            {
                for (String number : numbers)
                {
                    MatchCallingDb.deleteMatchByNumber(number);
                    MatchCallingDb.deleteTimetableEntry(number);
                }
                refreshInBackground();
            }
        }
        else if (cmd.equals("Assign Referees"))
        {
            ArrayList<String> numbers = selectedMatchNumbers();
            if (numbers.size() > 0)
            {
                // Only the first selected match opens the referee assignment.
                Match mcb = MatchCallingDb.getMatch(Integer.parseInt(numbers.get(0)));
                org.belrerio.set.referee.RefereeAssignmentFrame2.openForMatch(MatchIdCodec.buildMatchIdFromCategoryId(mcb.getTableType(), mcb.getCatId(), mcb));
            }
        }
        else if (cmd.equals("ODF - Schedule Update"))
        {
            // Runs the ODF export for every selected match without checking for the properties
            // file, unlike the listener.
            for (String number : selectedMatchNumbers())
                new ScheduleOdfExporter().exportSchedule(number, true);
        }
        else if (cmd.equals("ODF - Result"))
        {
            for (String number : selectedMatchNumbers())
                new OdfExporter().exportMatch(number, true, true);
        }
        else if (cmd.equals("JustTool UPD"))
        {
            // Creates one client object per selected match number.
            for (String number : selectedMatchNumbers())
                new org.belrerio.set.server.udp.UdpScoreClient(number);
        }
        else if (cmd.equals("Ext. PSS UDP"))
        {
            for (String number : selectedMatchNumbers())
                new org.belrerio.set.server.pssudp.ExternalPssUdpInterface(number);
        }
        else if (cmd.equals("Filter by FOP / day"))
        {
            filterByDay();
        }
        else if (cmd.equals("Filter by session"))
        {
            filterBySession();
        }
    }

    /** Match numbers of the selected table rows, in view order. */
    private ArrayList<String> selectedMatchNumbers()
    {
        ArrayList<String> numbers = new ArrayList<String>();
        // getSelectedRows lists view rows in ascending order, and each is mapped to the model to
        // read its match number.
        for (int row : matchTable.getSelectedRows())
            numbers.add(tableModel.getValueAt(matchTable.convertRowIndexToModel(row), Columns.MATCH_NUMBER).toString());
        return numbers;
    }

    /** Writes the value into the column of every selected row; the table listener stores it. */
    private void setSelectedCells(int column, Object value)
    {
        // All selected rows are converted to model indexes before any cell is written. Each
        // setValueAt then fires the listener, giving one database write, and possibly an export
        // and broadcast, per row.
        int[] rows = matchTable.getSelectedRows();
        int[] modelRows = new int[rows.length];
        for (int i = 0; i < rows.length; i++)
            modelRows[i] = matchTable.convertRowIndexToModel(rows[i]);
        for (int row : modelRows)
            tableModel.setValueAt(value, row, column);
    }

    /** Shows only the matches of the chosen days and fields of play (and, if wanted, unassigned ones). */
    private void filterByDay()
    {
        // The dialog lists all day/tatami slots and preselects those already chosen, matched by
        // tatami and date. OK replaces the filter, marks the day filter button red while any slot
        // or the unassigned option is active, and reloads; Cancel changes nothing.
        loadTatamiDays();
        javax.swing.JList<TatamiSlot> list = new javax.swing.JList<TatamiSlot>(matchRecords);
        for (int i = 0; i < matchRecords.size(); i++)
        {
            for (TatamiSlot slot : matchCallers)
            {
                if (slot.getTatami() == matchRecords.get(i).getTatami() && slot.getDate().equals(matchRecords.get(i).getDate()))
                    list.addSelectionInterval(i, i);
            }
        }
        javax.swing.JCheckBox unassigned = new javax.swing.JCheckBox("include unassigned matches", includeUnassigned);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JScrollPane(list), BorderLayout.CENTER);
        panel.add(unassigned, BorderLayout.SOUTH);
        if (javax.swing.JOptionPane.showConfirmDialog(this, panel, "Filter by FOP / day", javax.swing.JOptionPane.OK_CANCEL_OPTION,
                javax.swing.JOptionPane.PLAIN_MESSAGE) == javax.swing.JOptionPane.OK_OPTION)
        {
            matchCallers = new ArrayList<TatamiSlot>(list.getSelectedValuesList());
            includeUnassigned = unassigned.isSelected();
            boolean active = matchCallers.size() > 0 || includeUnassigned;
            if (dayFilter != null)
                dayFilter.setForeground(active ? Color.RED : null);
            refreshInBackground();
        }
    }

    /** Shows only the matches of the chosen sessions. */
    private void filterBySession()
    {
        // The dialog starts with nothing selected, so OK with no selection clears the session
        // filter and resets the button color.
        loadTatamiSessions();
        javax.swing.JList<TatamiSession> list = new javax.swing.JList<TatamiSession>(scheduleRecords);
        if (javax.swing.JOptionPane.showConfirmDialog(this, new JScrollPane(list), "Filter by session",
                javax.swing.JOptionPane.OK_CANCEL_OPTION, javax.swing.JOptionPane.PLAIN_MESSAGE) == javax.swing.JOptionPane.OK_OPTION)
        {
            matchSlots = new ArrayList<TatamiSession>(list.getSelectedValuesList());
            if (sessionFilter != null)
                sessionFilter.setForeground(matchSlots.size() > 0 ? Color.RED : null);
            refreshInBackground();
        }
    }

}
