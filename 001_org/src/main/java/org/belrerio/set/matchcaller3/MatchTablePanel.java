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

/**
 * Panel listing matches in a configurable table; column indices follow the order of the headers
 * built in the constructor.
 */
public class MatchTablePanel extends JPanel implements ActionListener, ResultListener {


	private static final long serialVersionUID = 5626064437174867910L;

	/**
	 * Model indices of the table columns; they must match the header order in the constructor and
	 * the type and editable switches in createTable.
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
		 * Default set of visible columns by model index, in display order, separated by
		 * semicolons.
		 */
		public static final String VISIBLE_COLUMNS = "0;1;2;18;5;19;"
				+ "8;10;11;12;13;14;15;16;17";
	}

	private Vector<String> entryCounts = new Vector<String>();
	private Vector<String> drawRecordIds = new Vector<String>();
	private Vector<String> drawRecordHelpers = new Vector<String>();
	private Vector<String> matchStrings = new Vector<String>();
	private Vector<Vector<Object>> matchDetails = new Vector<Vector<Object>>();

	private JXTable matchTable;
	private DefaultTableModel tableModel;
	private MatchCallerTreePanel numbering;
	private MatchListPanel columnRenderer;
	private JButton button;
	private Object[][] rows;
	private String[] columnNames;

	private TableModelListener tableListener;
	private Timer refreshTimer;
	public final static String ASSIGNED_PREFIX = ">>assigned<<";
	private boolean showAllMatches = true;

	private ArrayList<String> columnHeaders;
	private HashMap<String, Vector<String>> headerTooltips;
	
	private ActionListener actionHandler;
    private JLabel emptyLabel=new JLabel("");
    private Vector<String> groupNames;
    private Vector<TatamiSlot> matchRecords;
    private Vector<TatamiSession> scheduleRecords;
	private JLabel countLabel = new JLabel("");
	private JLabel infoLabel = new JLabel("");
	private JLabel totalLabel = new JLabel("");
	private IconButton dayFilter;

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

	private ArrayList<TatamiSlot> matchCallers = new ArrayList<TatamiSlot>();
	private ArrayList<TatamiSession> matchSlots = new ArrayList<TatamiSession>();

	private boolean includeUnassigned = false;
	private boolean autoRefresh=true;

	
	public MatchTablePanel()
	{
        columnHeaders = new ArrayList<String>();
        columnHeaders.add("#");
        columnHeaders.add(Translator.translate("main.menu.cat"));
  
        columnHeaders.add(""+ AppConstants.getCorner1Label());
        columnHeaders.add(Translator.translate("general.countdown")+" "+ AppConstants.getCorner1Label() );
        columnHeaders.add(Translator.translate("general.call") + " " +  AppConstants.getCorner1Label());
        columnHeaders.add(""+AppConstants.getCorner2Label());
        columnHeaders.add(Translator.translate("general.countdown")+" "+ AppConstants.getCorner2Label() );
        columnHeaders.add(Translator.translate("general.call") + " " +  AppConstants.getCorner2Label());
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
        columnHeaders.add("Nation "+ AppConstants.getCorner1Label());
        columnHeaders.add("Nation "+ AppConstants.getCorner2Label());

        
        // Header count fixes the column count of the model, so adding a header needs a matching
        // index in Columns.
        columnNames = columnHeaders.toArray(new String[0]);
        
        setBackground(Color.RED);
        // Rows must exist before the model is built from them, and the table before the layout and
        // listeners use it.
        buildRows();
        createTable();
		createTableListener();

		buildLayout();
		actionHandler=this;
		startRefreshTimer();
		updateLoadedFileLabel();
		
		
	}

	/**
	 * Saves the visible column order before stopping the automatic refresh.
	 */
	public void refresh()
	{
		saveColumnLayout();		
		stopAutoRefresh();

		
	}

	private void buildLayout()
	{
		JPanel jp = new JPanel(new BorderLayout());
		JPanel jp_north = new JPanel(new GridLayout(3,1));
		jp_north.add(countLabel);
		jp_north.add(infoLabel);
		jp_north.add(totalLabel);
		jp.add(jp_north, BorderLayout.SOUTH);
		jp.add(new JScrollPane(matchTable), BorderLayout.CENTER);
		setLayout(new BorderLayout());
		
		jp.add(emptyLabel, BorderLayout.NORTH );
		
		add(jp, BorderLayout.CENTER);
	}

	
	private void createTable()
	{
		matchTable = new JXTable(){
			@Override
		    public String getToolTipText(MouseEvent e)
			{
			
		        String tip = null;
		        Point p = e.getPoint();
		        // Over an empty area the row or column is -1 and getValueAt throws, leaving the
		        // tip null.
		        int rowIndex = rowAtPoint(p);
		        int colIndex = columnAtPoint(p);

		        try {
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
			    // Type and editable arrays are sized from the headers, so a column index past the
			    // header count throws.
			    Class[] columnTypes = buildColumnTypes(columnNames.length);
			    boolean[] editable = buildEditable(columnNames.length);

			    @Override
			    public Class getColumnClass(int columnIndex) {
			    	return columnTypes[columnIndex];
			    }

			    @Override
			    public boolean isCellEditable(int rowIndex, int columnIndex) {
			        return editable[columnIndex];
			    }
			    
			    // Columns 4, 7, 8 and 14 are Boolean so they show as check boxes; all others are
			    // String.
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
					   
					    
			    // Only columns 2, 4, 5, 7, 8, 15 and 16 accept edits.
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
		// Sorting is off, so view rows stay in model order.
		matchTable.setSortable(false);
		matchTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
		matchTable.getTableHeader().setReorderingAllowed(true);
		matchTable.setTableHeader(new JTableHeader(matchTable.getColumnModel()) {
			private static final long serialVersionUID = 5216165537186493631L;

			@Override
            public String getToolTipText(MouseEvent e) {
                // Header tooltips use the model index, so they stay right after columns are
                // dragged.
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
		
		matchTable.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));

		setupColumnEditors();		

		
		matchTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
		    /*
		     * Shows the number of selected matches
		     */
		    @Override
			public void valueChanged(ListSelectionEvent e) {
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
		
		// A malformed saved column list is dropped as a whole; any numbers parsed before the bad
		// entry are still restored.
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
	 * Stores the model indices of the visible columns in view order, e.g. "0;1;2;5".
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

	private void restoreColumns(ArrayList<Integer> indices) {
			
		// With no saved list the table keeps all columns in model order.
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
			matchTable.moveColumn(matchTable.convertColumnIndexToView(indices.get(i)), i);
			
			
		}
	}

	
    private void setupColumnEditors() {
    	
    	JComboBox<String> cbschedulestatus = new JComboBox<String>();
		  for (int i=0; i <  AppConstants.MATCH_STATES.length; i++) {
			  cbschedulestatus.addItem(AppConstants.MATCH_STATES[i]);
		  }         
		  // Editors and renderers are looked up by position before any column is hidden or moved,
		  // so model and view indices still agree here.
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


	public void assignNumber(Vector<Object> obj, String name, int nextnumberset) {
		
	// Values below 1 are raised to 1, so the later positive check always holds.
	if (nextnumberset <1)	
	{
	  nextnumberset=1;	
	}
		
	// Rows whose name carries the assigned prefix already have a number; they get a message and
	// nothing is written.
	if (name.startsWith(ASSIGNED_PREFIX)) {
			new MessageDialog("Match has already a number: " + name);
		} else {
			// Next free number is one past the highest stored for this event, e.g. highest 41
			// gives 42.
			int n = MatchCallingDb.getMaxMatchNumber(EventData.getInstance().getNumber()) + 1;

			Match mcb = new Match();

			// A requested number at or above the next free number is taken as is; a lower one is
			// used only when no match in the event already carries it, otherwise the next free
			// number stays.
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
			
			// The row vector holds category id at 0, pool at 1, round at 2, field positions at 3
			// and 4, table type at 5, names at 6 and 7 and the category match number at 9; every
			// one but the names is cast to Integer.
			mcb.setCatId(((Integer) obj.get(0)).intValue());
			mcb.setMatchNumber(n);
			mcb.setPool(((Integer) obj.get(1)).intValue());
			mcb.setFieldPos(((Integer) obj.get(3)).intValue());
			mcb.setFieldPosOld(((Integer) obj.get(4)).intValue());
			mcb.setRound(((Integer) obj.get(2)).intValue());
			mcb.setTableType(((Integer) obj.get(5)).intValue());
			mcb.setCatMatchNumber(((Integer) obj.get(9)).intValue());
			// Empty names and "?" placeholders are left unset on the new match.
			if (!obj.get(6).equals("") && !obj.get(6).equals("?")) {
				mcb.setName1("" + obj.get(6));
			}
			if (!obj.get(7).equals("") && !obj.get(7).equals("?")) {
				mcb.setName2("" + obj.get(7));
			}
			mcb.setResultStatus( AppConstants.RESULT_STATUSES[0]);
			// Both calls set the result status, so the value left is the first match state.
			mcb.setResultStatus( AppConstants.MATCH_STATES[0]);			
			MatchCallingDb.insertMatch(mcb);
			// The table is reloaded after the insert so the new number shows.
			reloadMatches();

		}
	}

	public void removeMatch(Vector<Object> obj, String name) {
		// Only rows that already carry the assigned prefix can be removed; other rows are ignored
		// without a reload.
		if (name.startsWith(ASSIGNED_PREFIX)) {
			Match mcb = new Match();

			mcb.setCatId(((Integer) obj.get(0)).intValue());
			mcb.setPool(((Integer) obj.get(1)).intValue());
			mcb.setFieldPos(((Integer) obj.get(3)).intValue());
			mcb.setRound(((Integer) obj.get(2)).intValue());
			mcb.setTableType(((Integer) obj.get(5)).intValue());
			mcb.setCatMatchNumber(((Integer) obj.get(9)).intValue());
			
			// The match number is looked up from the identifying fields set above, since the row
			// itself holds no number.
			MatchCallingDb.fillMatchNumber(mcb);
			
		boolean delete=true;
		// In an E-Tournament event a match already linked there is kept, so its result link is not
		// left dangling.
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
			// The match and its timetable entry are deleted together, the timetable entry by match
			// number.
			MatchCallingDb.deleteMatch(mcb);
			MatchCallingDb.deleteTimetableEntry(""+mcb.getMatchNumber());
			
		}
				// Reload runs even when deletion was refused.
				reloadMatches();
		}
	}

}
