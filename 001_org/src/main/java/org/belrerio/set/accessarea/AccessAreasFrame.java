/*
 * Shows each access area as a table row whose checkbox columns record whether the area is active
 * for the current event and which roles, coach, referee and official categories and press types
 * may enter it. Each edit is written back through AccessAreaDb. The constructor loads the event's
 * category lists and press types first, because initListeners derives the column count and names
 * from their sizes, and buildLayout then builds the table from those names. Rows are loaded by an
 * AccreditationLoader that receives this frame as its ResultListener, and the ResultListener
 * methods here fill the model and update the count label and progress bar. A TableModelListener
 * turns model changes into applyAccreditation calls; it is detached when a load begins, and the
 * one-shot ignoreChanges flag swallows the event raised by the frame's own setValueAt. Searches
 * rewrite the SQL held in listStatement and detailStatement and then reload.
 */
package org.belrerio.set.accessarea;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.access.LeadingNumberComparator;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.category.AccountFrame;
import org.belrerio.set.worker.AccreditationLoader;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.AccessAreaDb;
import org.belrerio.set.db.category.CoachCategoryQueries;
import org.belrerio.set.db.category.CountQueries;
import org.belrerio.set.db.category.OfficialCategoryDao;
import org.belrerio.set.db.category.PressRegistrationDao;
import org.belrerio.set.db.category.RefereeCategoryDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.model2.Account;
import org.belrerio.set.model2.AreaQuota;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.NamedItem;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.ui3.UiHelper;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.ConfirmDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;

/**
 * Column layout, from left: 0 number (hidden), 1 name, 2 active, 3 competitor, then a coach block,
 * a referee block, a press block and an official block. A block holds one column per category or
 * press type of the event, or one generic column when the event has none. The getFirst…Column
 * methods compute the block boundaries, and both the listener and initListeners depend on that
 * same arithmetic.
 */
public class AccessAreasFrame extends JFrame implements ActionListener, ResultListener {

	private static final long serialVersionUID = -777985719258056152L;
	JButton closeButton = new JButton(Translator.translate("system.close2"));
	JButton actualizeButton = new JButton(Translator.translate("system.actualize"));
	JButton editButton = new JButton(Translator.translate("main.menu.edit"));
	JButton searchButton = new JButton();
	JButton newButton = new JButton(Translator.translate("accessareas.new"));
	JButton showAllButton = new JButton(Translator.translate("general.show.all"));
	
	JPanel topPanel = new JPanel();
	JPanel headerPanel = new JPanel();
	JPanel bottomPanel = new JPanel();
	JXTable table;
	
	Font font = new Font( "Dialog", Font.BOLD, 12 );
	
	JTextField searchField;
	
	String[] columnNames;
	int columnCount;
		
	/**
	 * listStatement and detailStatement are the two queries handed to the loader by loadListData;
	 * search and show-all rebuild them from baseSelect and eventSelectDetail.
	 */
	String statement, currentStatement, listStatement, detailStatement;
	int unusedCounter;
	Object rowData[][];
	
	String[] searchColumns; 
	private JLabel countLabel = new JLabel("");
	/**
	 * Cached row total shown in the count label; zero means the count query must run again before
	 * the next load.
	 */
	private int totalCount = 0;
	private JProgressBar progressBar = new JProgressBar();
	
	/**
	 * Only the most recently started loader is kept here; starting a new load first asks this one
	 * to stop.
	 */
	private AccreditationLoader queryWorker;
	private DefaultTableModel tableModel;
	private TableModelListener tableListener;
	
	JComboBox columnCombo;
	JComboBox operatorCombo;
	JComboBox filterCombo;
	
	String[] operatorItems = {Translator.translate("query.includes")};
	String[] operatorValues = {"like"};
	
	//Official categories of the current event 
	private Vector<Integer> officialCatIds = new Vector<>();
	private Vector<String> officialCatNames = new Vector<>();
	
	//Coach categories of the current event
	private Vector<Integer> coachCatIds = new Vector<>();
	private Vector<String> coachCatNames = new Vector<>();
	
	//Referee categories of the current event
	private Vector<Integer> refereeCatIds = new Vector<>();
	private Vector<String> refereeCatNames = new Vector<>();
	
	//Press types of the current event
	private ArrayList<NamedItem> pressTypes;
	
	private String baseSelect;
	private String eventSelect;
	private String eventSelectDetail;
	private boolean  initLoading;
	
	/**
	 * Set just before the frame changes a cell itself, so that the listener skips exactly one
	 * event and resets the flag instead of applying it as a user edit.
	 */
	private boolean ignoreChanges = false;
	/**
	 * Area last loaded by the table listener for the edited row; an account number of 0 means the
	 * lookup found no area.
	 */
	private Account selectedArea = null;
	private int lastRow = -1;
	
	private TableRowSorter<TableModel> rowSorter;
	
	/**
	 * With initLoading false the table is built but stays empty until a search, show-all or
	 * refresh triggers a load.
	 */
	public AccessAreasFrame(boolean initLoading) {
        MacOsUtils.bindCloseWindowShortcut(this);
        
		this.setTitle(Translator.translate("accessareas.of.event"));
		
		this.initLoading = initLoading;
		
		//Select all areas to show in the checkbox table
		baseSelect = "SELECT  a.accnr, a.bezeichnung FROM accessarea a ORDER BY bezeichnung";
		// Limits the list to areas linked to the current event through veranstaltung_area; the
		// event number is concatenated into the SQL as a quoted literal.
		eventSelect = "SELECT  a.accnr, a.bezeichnung FROM accessarea a, veranstaltung_area va  WHERE va.vernr ='" + EventData.getInstance().getNumber() + "' and a.accnr=va.accnr ORDER BY a.bezeichnung";
		// Same selection as eventSelect plus va.kurzbez; it serves as the detail query for every
		// load.
		eventSelectDetail = "SELECT  a.accnr, a.bezeichnung, va.kurzbez FROM accessarea a, veranstaltung_area va  WHERE va.vernr ='" + EventData.getInstance().getNumber() + "' and a.accnr=va.accnr ORDER BY a.bezeichnung";
		
		//load all official categories of current event
		OfficialCategoryDao.loadEventCategories(EventData.getInstance().getNumber(), officialCatIds, officialCatNames);
		
		//load all coach categories of current event
		CoachCategoryQueries.fillCategoryLists(EventData.getInstance().getNumber(), coachCatIds, coachCatNames);
		
		//load all referee categories of current event
		RefereeCategoryDao.fillEventCategories(EventData.getInstance().getNumber(), refereeCatIds, refereeCatNames);
		
		//load all press types for the current event
		pressTypes = PressRegistrationDao.loadPressTypes();
		
		searchColumns = new String[] {"a.bezeichnung"};
		
		// Must come after the four category lists are filled, because getColumnTotal and the
		// column names depend on their sizes.
		initListeners();
		
		currentStatement = statement; 
		listStatement = "" + baseSelect;
		detailStatement = "" + eventSelectDetail;
				
		// The window must be configured before buildLayout, and buildLayout needs columnNames and
		// columnCount from initListeners.
		configureWindow();		
		
		buildLayout();
		
		if (initLoading) {
			loadEventData();
		}
		
		ResourceManager2.getInstance().closeAll();
	}
	
	/**
	 * Wraps a select in the count query built by CountQueries; its integer result becomes
	 * totalCount before a load starts.
	 */
	private String convertStatement(String stmt) {
		return CountQueries.buildCountQuery(stmt);
	}
	
	/**
	 * Builds the model and view for columnCount columns: names are text, everything from the
	 * active column on is a Boolean checkbox.
	 */
	private void initTable()
	{
		table = new JXTable();
		
		// Indices 0 to 2 are set unconditionally; getColumnTotal never returns less than 8, so
		// these writes are always in range.
		final Class[] columnTypes = new Class[columnCount];
        final boolean[] canEdit = new boolean[columnCount];
        columnTypes[0] = String.class;
        columnTypes[1] = String.class;
        columnTypes[2] = Boolean.class;
        
        canEdit[0] = false; //ID
        canEdit[1] = false; //Name
        canEdit[2] = true; //active
        int col = 3;
        // Every role, category and press-type column after the active column is an editable
        // checkbox.
        while (col  < columnCount) {
        	columnTypes[col] = Boolean.class;
        	canEdit[col] = true;
        	col++;
        }
        
        
        // The anonymous model captures the two arrays so that getColumnClass picks the checkbox
        // renderer and editor and isCellEditable keeps number and name read-only.
        tableModel = new DefaultTableModel(new Object[][] {}, columnNames) {

			private static final long serialVersionUID = -3899269039145548682L;

			Class[] columnClasses = columnTypes;
        	 boolean[] editable = canEdit;
        	
        	
	         @Override
		     public Class getColumnClass(int columnIndex) {
	        	return columnClasses[columnIndex];
	         }
	         
	         @Override
		     public boolean isCellEditable(int rowIndex, int columnIndex) {
	               return editable[columnIndex];
	         }
	     };

		table.setModel(tableModel);		
		table.setDefaultRenderer(String.class, new StringCellRenderer());
		table.setDefaultRenderer(Boolean.class, new CheckBoxCellRenderer());
		// Headers of narrow category columns can be cut off, so the tooltip shows the full name;
		// it maps the view column to its model index before indexing columnNames.
		table.setTableHeader(
				new JTableHeader(table.getColumnModel()) {
					//Implement table header tool tips.
					@Override
					public String getToolTipText(MouseEvent e) {
						
						Point p = e.getPoint();
						int index = columnModel.getColumnIndexAtX(p.x);
						int realIndex = 
										columnModel.getColumn(index).getModelIndex();
						return columnNames[realIndex];
						
					}
				}
		);
		table.getTableHeader().setReorderingAllowed(false);
		
		// 0 is ListSelectionModel.SINGLE_SELECTION, so openSelected and the edit button always
		// work on one row.
		table.setSelectionMode(0);
		table.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));
		table.setColumnControlVisible(true);
		UiHelper.wrapColumnControl(table);
		table.getColumnControl().setAutoscrolls(true);
		table.addMouseListener(new MouseAdapter() {
		  @Override
		  public void mouseClicked(MouseEvent evt) {
			  if (evt.getClickCount() == 2) {
				  openSelected(evt);
			  }
		  }

		});
		
		// The sorter wraps the model, so every lookup by selected row goes through
		// convertRowIndexToModel.
		rowSorter = new TableRowSorter<>(tableModel);
        table.setRowSorter(rowSorter);
        rowSorter.setComparator(1, new LeadingNumberComparator());
		
		// For these main-frame modes only the name, active and official columns stay visible.
		if (MainFrame.getInstance().isBundesligaLogo() || MainFrame.getInstance().isJudgeRole() || MainFrame.getInstance().isBrandedNone()) {
			hideExtraColumns();
		}
		// getColumnExt takes a view index, so column 0 is hidden after hideExtraColumns. Hiding it
		// first would shift every index that method uses down by one.
		table.getColumnExt(0).setVisible(false);
		table.setHorizontalScrollEnabled(true);
	}
	
	/**
	 * Hides view columns from getFirstPressColumn()-1 down to 3, leaving 0 to 2 and the official
	 * block. Example: 2 coach, 0 referee, 3 press types gives a press end of 10, so columns 9 down
	 * to 3 are hidden.
	 */
	public void hideExtraColumns() {
		//Hide all columns between the active column and the official columns
		int i = this.getFirstPressColumn() - 1;
		// Works from the highest index downwards, so hiding a column never shifts the lower view
		// indices still to be hidden.
		while (i > 2) {
			table.getColumnExt(i).setVisible(false);
			i--;
		}
	}
	/**
	 * Handles a double-click by opening AccountFrame for the selected area, passing its model
	 * number and active flag. The wait cursor is always reset at the end.
	 */
	private void openSelected(MouseEvent evt) {
		
		if(table.getSelectedRow() > -1) {
			this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		
		
			try {
				if (table.getSelectedRowCount() > 0) {					
					// The view row is converted to a model row so that a sorted table still opens
					// the clicked area.
					String accnr = tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 0).toString();
					new AccountFrame(accnr, (Boolean) tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 2), false);									
														
					
				} else {
					new MessageDialog(Translator.translate("general.error.noselection"));
				}
			} 
			catch (NumberFormatException e1) {
			}
		}
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	
	/**
	 * Builds the listener that turns each model change into a database update, then attaches it
	 * through onLoadStart.
	 */
	private void initTableListener()
	{
		tableListener = new TableModelListener(){

			
			@Override
			public void tableChanged(TableModelEvent tableEvent) {
			
				
				try {
					
					// The edited cell's row and column come from the event. For a whole-table
					// change the first row is 0, and an empty table makes the lookup fail into the
					// catch block.
					int colnum = tableEvent.getColumn();
					int rownum = tableEvent.getFirstRow();
					String num = (String)tableModel.getValueAt(rownum, 0);
					// Column 0 holds the area number as a string; trim guards against padded
					// values before parseInt.
					selectedArea = AccessAreaDb.getAccessAreaByNr(Integer.parseInt(num.trim()));
					
					// The row's current checkbox values are collected into maps keyed by column
					// name, which applyAccreditation later matches against translated titles and
					// category names.
					if(selectedArea.getAccountNumber() != 0)
					{		
						HashMap<String, Boolean> roles = new HashMap<String, Boolean>();
						HashMap<String, Boolean> offcats = new HashMap<String, Boolean>();
						HashMap<String, Boolean> coachcats = new HashMap<String, Boolean>();
						HashMap<String, Boolean> refereecats = new HashMap<String, Boolean>();
						HashMap<String, Boolean> presscats = new HashMap<String, Boolean>();
						
						// Active flag as it stands after the edit; false makes applyAccreditation
						// either enrol the area or ask to remove it.
						boolean aktiv = (Boolean)tableModel.getValueAt(rownum, 2);
						
						roles.put(columnNames[3], (Boolean)tableModel.getValueAt(rownum, 3));
						
						// Each block is read with the same boundaries initListeners used to name
						// it, so keys here match the column headers exactly.
						if (coachCatIds.size() > 0) {
							for (int i = getFirstOfficialColumn(); i < getFirstCoachColumn(); i++) {
								coachcats.put(columnNames[i], (Boolean)tableModel.getValueAt(rownum, i));
							}
							
						} else {
							roles.put(columnNames[getFirstOfficialColumn()], (Boolean)tableModel.getValueAt(rownum, getFirstOfficialColumn()));
						}
						
						if (refereeCatIds.size() > 0) {
							for (int i = getFirstCoachColumn(); i < getFirstRefereeColumn(); i++) {
								refereecats.put(columnNames[i], (Boolean)tableModel.getValueAt(rownum, i));
							}
							
						} else {
							roles.put(columnNames[getFirstCoachColumn()], (Boolean)tableModel.getValueAt(rownum, getFirstCoachColumn()));
						}
						
						if (pressTypes.size() > 0) {
							for (int i = getFirstRefereeColumn(); i < getFirstPressColumn(); i++) {
								presscats.put(columnNames[i], (Boolean)tableModel.getValueAt(rownum, i));
							}
							
						} else {
							roles.put(columnNames[getFirstRefereeColumn()], (Boolean)tableModel.getValueAt(rownum, getFirstRefereeColumn()));
						}
						
						// The official block ends at getColumnTotal, so it starts
						// officialCatIds.size() columns before that, which equals
						// getFirstPressColumn.
						if (officialCatIds.size() > 0) {
							for (int i = getColumnTotal() - officialCatIds.size(); i < getColumnTotal(); i++) {
								offcats.put(columnNames[i], (Boolean)tableModel.getValueAt(rownum, i));
							}
							
						} else {
							roles.put(columnNames[getColumnTotal() - 1], (Boolean)tableModel.getValueAt(rownum, getColumnTotal() - 1));
						}
						
						// Events caused by the frame's own setValueAt are consumed here once,
						// which stops recursive database writes.
						if (!ignoreChanges) {
							applyAccreditation(rownum, colnum, selectedArea, roles, offcats, coachcats, refereecats, presscats, aktiv);
						}
						else {
							ignoreChanges = false;
						}
					}
					else {
						new MessageDialog(Translator.translate("accessareas.error.wrongarea"));
					}
										
				} catch (Exception e) {
					e.printStackTrace();
				}	
			}
			
		};
		// Attaching the listener also needs table to exist, so this runs after initTable.
		onLoadStart();
		
	}
	
	/**
	 * Attaches the edit listener to the table's model.
	 */
	@Override
	public void onLoadStart() {
		table.getModel().addTableModelListener(tableListener);
	}
	/**
	 * Detaches the edit listener; the load methods call this before the loader starts so that rows
	 * it adds are not taken as edits.
	 */
	@Override
	public void onLoadComplete() {
		table.getModel().removeTableModelListener(tableListener);
	}
	
/**
 * Sets the preferred width of view column 1 to 250 after the table is built, cleared or refreshed.
 */
private void setColumnWidths()	{		
	TableColumn column = null;
	
	column = table.getColumnModel().getColumn(1);
	column.setPreferredWidth(250);
}

/**
 * Applies one edited row to the database. Links the area to the event when needed, or offers to
 * unlink it, then stores role flags and syncs the category and press-type links of the area's
 * config for the current event.
 */
private void applyAccreditation(int rownum, int colnum, Account acc, HashMap<String, Boolean> roles, HashMap<String, Boolean> offcats, HashMap<String, Boolean> coachcats, HashMap<String, Boolean> refereecats, HashMap<String, Boolean> presscats, boolean aktiv) {
		
		boolean doIt = true;
		
		// An inactive row means either a checkbox was ticked on an area not yet in the event, or
		// the active box was just cleared.
		if(aktiv == false) {
			// Account number 0 means the area is not linked to the event, so it is inserted and
			// the active box is ticked in code.
			if(AccessAreaDb.getEventAreaByNr(acc.getAccountNumber(), EventData.getInstance().getNumber()).getAccountNumber() == 0) {				
				AccessAreaDb.insertEventArea(acc);				
				
				ignoreChanges = true;
				tableModel.setValueAt(true, rownum, 2);
			} else {
				// A return of 0 from the confirm dialog removes every category and press link of
				// the area before the event link itself.
				if (ConfirmDialog.confirm(Translator.translate("accessareas.del.question"), Translator.translate("general.attention"), this) == 0) {
					AccessAreaDb.removeAllOfficialCatAccess(EventData.getInstance().getNumber(), acc.getAccountNumber());
					AccessAreaDb.removeAllCoachCatAccess(EventData.getInstance().getNumber(), acc.getAccountNumber());
					AccessAreaDb.removeAllRefereeCatAccess(EventData.getInstance().getNumber(), acc.getAccountNumber());
					AccessAreaDb.removeAllPressTypeAccess(EventData.getInstance().getNumber(), acc.getAccountNumber());
					
					AccessAreaDb.deleteEventArea(EventData.getInstance().getNumber(), acc.getAccountNumber());
				}
				else {					
					// On refusal the cleared checkbox is set back to true without another round of
					// updates.
					ignoreChanges = true;
					tableModel.setValueAt(true, rownum, colnum);					
				}
				
				// The remove and keep paths both stop here, so no config is written for an area
				// that was unlinked or left unchanged.
				doIt = false;
			}			
		}
		
		if (doIt) {
			// A null config means none exists for this area and event, so a new one is built and
			// inserted rather than updated.
			AreaQuota aaec = AccessAreaDb.getAreaConfig(acc.getAccountNumber(),EventData.getInstance().getNumber());
			boolean toInsert = false;
			boolean toUpdate = true;
			
			if(aaec == null) {
				if(acc != null && acc.getAccountNumber() != 0) {
					aaec = new AreaQuota(acc);
					aaec.setVersionNumber(EventData.getInstance().getNumber());
					
					// Ticks the edited cell in code when a new config is created, with the
					// listener told to skip that event.
					ignoreChanges = true;
					tableModel.setValueAt(true, rownum, colnum);
					
					toInsert = true;
				}
				else {
					toUpdate = false;
				}
			}
			
			if (toInsert || toUpdate) {
				
				// Each role flag is 1 only when its generic column exists and is ticked. Roles
				// shown as category blocks have no key in roles and get 0.
				if(roles.get(Translator.translate("accreditation.competitor.title")) != null) {
					if(roles.get(Translator.translate("accreditation.competitor.title"))) {
						aaec.setAthletesAllowed(1);
					} else {
						aaec.setAthletesAllowed(0);
					}
				} else {
					aaec.setAthletesAllowed(0);
				}
				
				if(roles.get(Translator.translate("accreditation.coach.title")) != null) {
					if(roles.get(Translator.translate("accreditation.coach.title"))) {
						aaec.setCoachesAllowed(1);
					} else {
						aaec.setCoachesAllowed(0);
					}
				} else {
					aaec.setCoachesAllowed(0);
				}
				
				if(roles.get(Translator.translate("accreditation.referee.title")) != null) {
					if(roles.get(Translator.translate("accreditation.referee.title"))) {
						aaec.setRefereesAllowed(1);
					} else {
						aaec.setRefereesAllowed(0);
					}
				} else {
					aaec.setRefereesAllowed(0);
				}
				
				if(roles.get(Translator.translate("accreditation.official.title")) != null) {
					if(roles.get(Translator.translate("accreditation.official.title"))) {
						aaec.setOfficialsAllowed(1);
					} else {
						aaec.setOfficialsAllowed(0);
					}
				} else {
					aaec.setOfficialsAllowed(0);
				}
				
				// This key matches the single press column name built by initListeners when the
				// event has no press types.
				if(roles.get(Translator.translate("press.title") + " (" + Translator.translate("accreditation.official.title") + ")") != null) {
					if(roles.get(Translator.translate("press.title") + " (" + Translator.translate("accreditation.official.title") + ")")) {
						aaec.setPressAllowed(1);
					} else {
						aaec.setPressAllowed(0);
					}
				} else {
					aaec.setPressAllowed(0);
				}
				
				// Category sync: a linked category that is now unticked loses its link, an
				// unlinked ticked one gains one, and the block's allowed flag is 1 if any of its
				// categories ends ticked.
				if (officialCatIds.size() > 0) {
					boolean offCatFound = false;
					for (String categoryName : offcats.keySet()) {
						// A category counts as linked when its name is among the values of the
						// area's official-category map.
						if (aaec.getOfficialCatAreas() != null && aaec.getOfficialCatAreas().containsValue(categoryName)) {
							if (offcats.get(categoryName) != null){
								if (!offcats.get(categoryName)) {
									AccessAreaDb.removeOfficialCatAccess(categoryName, EventData.getInstance().getNumber(), acc.getAccountNumber());
								}										
								else {
									offCatFound = true;
								}
							}
						}
						else {
							if (offcats.get(categoryName) != null && offcats.get(categoryName)) {
								AccessAreaDb.addOfficialCatAccess(categoryName, EventData.getInstance().getNumber(), acc.getAccountNumber());
								offCatFound = true;
							}
						}												
					}
					
					if (offCatFound) {
						aaec.setOfficialCatsAllowed(1);
					} else {
						aaec.setOfficialCatsAllowed(0);
					}
				}
				else {
					// With no official categories in the event, any stored links are dropped and
					// the flag is cleared.
					aaec.setOfficialCatsAllowed(0);
					AccessAreaDb.removeAllOfficialCatAccess(EventData.getInstance().getNumber(), acc.getAccountNumber());
				}
				
				if (coachCatIds.size() > 0) {
					boolean coachCatFound = false;
					for (String categoryName : coachcats.keySet()) {
						if (aaec.getCoachCatAreas() != null && aaec.getCoachCatAreas().containsValue(categoryName)) {
							if (coachcats.get(categoryName) != null) {
								if (!coachcats.get(categoryName)) {
									AccessAreaDb.removeCoachCatAccess(categoryName, EventData.getInstance().getNumber(), acc.getAccountNumber());
								}										
								else {
									coachCatFound = true;
								}
							}
						}
						else {
							if (coachcats.get(categoryName) != null && coachcats.get(categoryName)) {
								AccessAreaDb.addCoachCatAccess(categoryName, EventData.getInstance().getNumber(), acc.getAccountNumber());
								coachCatFound = true;
							}
						}												
					}
					
					if (coachCatFound) {
						aaec.setCoachCatsAllowed(1);
					} else {
						aaec.setCoachCatsAllowed(0);
					}
				}
				else {
					aaec.setCoachCatsAllowed(0);
					AccessAreaDb.removeAllCoachCatAccess(EventData.getInstance().getNumber(), acc.getAccountNumber());
				}
				
				if (refereeCatIds.size() > 0) {
					boolean refereeCatFound = false;
					for (String categoryName : refereecats.keySet()) {
						if (aaec.getRefereeCatAreas() != null && aaec.getRefereeCatAreas().containsValue(categoryName)) {
							if (refereecats.get(categoryName) != null) {
								if (!refereecats.get(categoryName)) {
									AccessAreaDb.removeRefereeCatAccess(categoryName, EventData.getInstance().getNumber(), acc.getAccountNumber());
								}										
								else {
									refereeCatFound = true;
								}
							}
						}
						else {
							if (refereecats.get(categoryName) != null && refereecats.get(categoryName)) {
								AccessAreaDb.addRefereeCatAccess(categoryName, EventData.getInstance().getNumber(), acc.getAccountNumber());
								refereeCatFound = true;
							}
						}												
					}
					
					if (refereeCatFound) {
						aaec.setRefereeCatsAllowed(1);
					} else {
						aaec.setRefereeCatsAllowed(0);
					}
				}
				else {
					aaec.setRefereeCatsAllowed(0);
					AccessAreaDb.removeAllRefereeCatAccess(EventData.getInstance().getNumber(), acc.getAccountNumber());
				}
				
				// Press types follow the same sync as categories, but columns are matched by their
				// composed title and links use the numeric type id.
				if (pressTypes.size() > 0) {
					boolean pressCatFound = false;
					for (String categoryName : presscats.keySet()) {
						// containsPressType reads getPressTypeAreas without a null check, so the
						// null test must come first.
						if (aaec.getPressTypeAreas() != null && containsPressType(categoryName, aaec)) {
							if (presscats.get(categoryName) != null) {
								if (!presscats.get(categoryName)) {						
									AccessAreaDb.removePressTypeAccess(findPressTypeId(categoryName, aaec), EventData.getInstance().getNumber(), acc.getAccountNumber());
								}										
								else {
									pressCatFound = true;
								}
							}
						}
						else {
							if (presscats.get(categoryName) != null && presscats.get(categoryName)) {
								AccessAreaDb.addPressTypeAccess(findPressTypeId(categoryName, aaec), EventData.getInstance().getNumber(), acc.getAccountNumber());
								pressCatFound = true;
							}
						}												
					}
					
					if (pressCatFound) {
						aaec.setPressTypesAllowed(1);
					} else {
						aaec.setPressTypesAllowed(0);
					}				
				}
				else {
					aaec.setPressTypesAllowed(0);
					AccessAreaDb.removeAllPressTypeAccess(EventData.getInstance().getNumber(), acc.getAccountNumber());
				}
							 
				// toInsert is set only when a fresh config was created above; every other path
				// updates the stored config.
				if(toInsert) {
					AccessAreaDb.insertEventAreaConfig(aaec);						
				}
				else {
					AccessAreaDb.updateEventAreaConfig(aaec);
				}
			}
		}
	}
	
	/**
	 * Returns true when the composed column title "press title (translated type name)" of one of
	 * the area's press types equals type; otherwise false.
	 */
	public boolean containsPressType(String type, AreaQuota aaec) {
		boolean contains = false;
		for (int i = 0; i < aaec.getPressTypeAreas().size(); i++) {
			if ((Translator.translate("press.title") + " (" + Translator.translate(aaec.getPressTypeAreas().get(i).getName()) + ")").equals(type)) {
				return true;
			}
		}
		return contains;
	}
	
	/**
	 * Looks the title up among the event's press types, not the area's, and returns that type's
	 * id, or 0 when no title matches.
	 */
	public int findPressTypeId(String type,  AreaQuota aaec) {
		int typeid = 0;
		for (int i = 0; i < pressTypes.size(); i++) {
			if ((Translator.translate("press.title") + " (" + Translator.translate(pressTypes.get(i).getName()) + ")").equals(type)) {
				return pressTypes.get(i).getId();
			}
		}
		return typeid;
	}
	
	private Component emptyComponent() {
		return null;
	}
	
	/**
	 * Dispatches on event source and command; the checks are independent ifs, so a source that
	 * matches several runs each action in turn.
	 */
	@Override
	public void actionPerformed(ActionEvent event)  {
		Object source = event.getSource();
		String cmd = event.getActionCommand();
		
		// The command check lets a "system.close" action from another source close the frame too.
		if (source.equals(closeButton) ||
			cmd.equals(Translator.translate("system.close"))){
			setVisible(false);
			dispose();
		}
		
		if (source.equals(editButton)) {
			if(table.getSelectedRowCount() > 0) {				
				String accnr = tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 0).toString();
				new AccountFrame(accnr, (Boolean) tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 2), false);
				
			}else {
				new MessageDialog(Translator.translate("general.error.noselection"));
			}
		}
		if (source.equals(newButton)) {
			new AccountFrame("", true, true);
		}
		
		// Refresh lists only areas linked to the event, while search and show-all list all areas
		// from baseSelect.
		if (cmd.equals(Translator.translate("system.actualize")) || source.equals(actualizeButton)) {
			reloadData();
		}
		
		// An empty search text only shows an error; the queries and table stay as they were.
		if (source.equals(searchButton)) {
			if(searchField.getText().trim().equals("")) {
				new MessageDialog(Translator.translate("main.error.insert.text"));
			}
			else {
				// Filters always start from fresh queries, so repeated searches do not stack
				// conditions.
				resetSearchState();
					
				totalCount = 0;
				
				// Example: searching "abc" turns listStatement into baseSelect with " WHERE
				// a.bezeichnung like'%abc%' " before ORDER BY.
				listStatement = applySearchFilter(listStatement);
				detailStatement = applySearchFilter(detailStatement);
				
				loadListData();
			}
		}
		
		// Show-all lists every access area, not only those linked to the event.
		if (source.equals(showAllButton)) {
			
			resetSearchState();
			
			totalCount = 0;
			loadListData();
			
		}
	}
	
	/**
	 * Clears the sorter's filter and sort keys before a reload, so the new rows appear in model
	 * order.
	 */
	private void clearSortAndFilter() {
		rowSorter.setRowFilter(null);
        rowSorter.setSortKeys(null);
	}
	
	/**
	 * doClick runs actionPerformed for the search button at once, so this searches by the given
	 * text as if typed.
	 */
	public void searchCategory(String catid) {
		try {
			searchField.setText(catid);
			searchButton.doClick();
		} 
		catch (Exception e1) {
		}
	}
	/**
	 * Loads areas linked to the current event. Listener detach, count query, stopping the previous
	 * worker and starting the new one run in that order, and each failure is swallowed.
	 */
	private void loadEventData() {
		resetSort();
		clearSortAndFilter();
		onLoadComplete();
		
		startProgress();
		try {
			
			// The count query runs only when totalCount was reset to 0, so a load with a stale
			// count keeps the old total.
			if (totalCount == 0) {
				totalCount = DatabaseManager.queryInt(convertStatement(eventSelect));
				showFoundCount(0);				
			}
		}
		catch (Exception e1) {
		}

		// The previous worker is only asked to stop; a new loader is created whether or not it has
		// finished.
		try {
			if (queryWorker != null)
			{
				queryWorker.setStopRequested(true);
			}
		} catch (Exception e) {
			
		}
		// The loader gets the column names, the list and detail queries, this frame for callbacks
		// and the expected total.
		queryWorker = new AccreditationLoader(columnNames, eventSelect, eventSelectDetail, this, totalCount);
		
		try {
			queryWorker.execute();
		}
		catch (Exception e1) {
		}		
	}
		
	/**
	 * Same sequence as loadEventData, but with the search-dependent listStatement and
	 * detailStatement.
	 */
	private void loadListData() {		
		resetSort();
		clearSortAndFilter();
		onLoadComplete();
		
		startProgress();
		try {
			
			if (totalCount == 0) {
				totalCount = DatabaseManager.queryInt(convertStatement(listStatement));
				showFoundCount(0);				
			}
		}
		catch (Exception e1) {
		}

		try {
			if (queryWorker != null)
			{
				queryWorker.setStopRequested(true);
			}
		} catch (Exception e) {
			
		}
		queryWorker = new AccreditationLoader(columnNames, listStatement, detailStatement, this, totalCount);
		
		try {
			queryWorker.execute();
		}
		catch (Exception e1) {
		}	
	}

	/**
	 * Removes every row directly on the data vector, then fires one data-changed event.
	 */
	@Override
	public void clearRows() {
		try {
			tableModel.getDataVector().removeAllElements();
			tableModel.fireTableDataChanged();
			this.setColumnWidths();
			table.repaint();
		} catch (Exception e1) {
		}
	}
	
	/**
	 * String rows go straight into the model; the listener is detached during loads, so these adds
	 * are not taken as edits.
	 */
	@Override
	public void addRow(String[] row) {
		try {
			tableModel.addRow(row);
		} catch (Exception e1) {
		}
	}
	
	@Override
	public void refreshTable() {
		try {
			this.setColumnWidths();
			table.repaint();
		} catch (Exception e1) {
		}
	}
	
	/**
	 * Writes "count / total" plus a singular text when count is 1. Example: count 1 and total 12
	 * give "1 / 12 " followed by the singular text.
	 */
	@Override
	public void showFoundCount(int count) {
		if (count == 1) {
			countLabel.setText(count + " / " + totalCount + " " + Translator.translate("query.found.data.one"));
		}
		else {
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
		progressBar.setIndeterminate(false);
	}
	
	@Override
	public void startProgress() {
		progressBar.setIndeterminate(true);
	}
	
	/**
	 * Asks the running loader to stop; nothing happens if no load was started.
	 */
	public void cancelQuery()  {
		if (queryWorker != null)
		{
			queryWorker.setStopRequested(true);
		}
	}


	@Override
	public void onStatus(String status) {
		
	}
	
	@Override
	public void addObjectRow(Object[] row) {
		try {
			tableModel.addRow(row);
		} catch (Exception e1) {
		}
	}
	
	/**
	 * Resets both queries to their unfiltered forms and clears totalCount, which forces a fresh
	 * count on the next load.
	 */
	private void resetSearchState() {
		listStatement = baseSelect + " ";
		detailStatement = eventSelectDetail + " ";
		totalCount = 0;
	}
	
	/**
	 * Refresh discards any search and reloads the event's areas.
	 */
	private void reloadData() {
		resetSearchState();
		loadEventData();
	}

	/**
	 * Inserts a condition on the chosen column after each WHERE, or adds a WHERE before ORDER when
	 * the query has none. The query must contain ORDER when it has no WHERE.
	 */
	private String applySearchFilter(String stmt) {
		// Double single quotes so the search text cannot end the SQL string literal
		String searchtext = searchField.getText().trim().replace("'", "''");
		// Both combo indices select entries from parallel arrays, so the combos and arrays must
		// keep the same order and length.
		String searchColumn = searchColumns[columnCombo.getSelectedIndex()];
		String verg =  operatorValues[operatorCombo.getSelectedIndex()];
		
		String stmt2="";
		String stmt22="";
		
		if(searchtext.equals("")) {
			new MessageDialog(Translator.translate("main.error.insert.text"));
		}
		else {
		
			// Example: "... va WHERE va.vernr='N' ..." becomes "... va WHERE a.bezeichnung like
			// '%abc%' AND  va.vernr='N' ...".
			if(stmt.indexOf("WHERE") > -1) {
				
				int lastwhere =0;
				// The scan for WHERE starts at lastwhere+1, so a WHERE at index 0 would be
				// skipped.
				while(stmt.indexOf("WHERE", lastwhere+1) > -1) {
					
					lastwhere = stmt.indexOf("WHERE", lastwhere+1);
					
					if(verg.equals("like")) {
						stmt2 = stmt.substring(0, stmt.indexOf("WHERE", lastwhere)+5);
						stmt22 = stmt.substring(stmt.indexOf("WHERE", lastwhere)+5, stmt.length());			
						stmt = stmt2 + " " + searchColumn + " " + verg + " '%"+ searchtext + "%' AND " + stmt22;						
					}
					else {
						stmt2 = stmt.substring(0, stmt.indexOf("WHERE", lastwhere)+5);
						stmt22 = stmt.substring(stmt.indexOf("WHERE", lastwhere)+5, stmt.length());										
						stmt = stmt2 + " " + searchColumn + " " + verg + " '" + searchtext + "' AND " + stmt22;
					}
					// Moves lastwhere to just before the original tail, so the next scan skips the
					// condition just inserted.
					lastwhere = stmt.length() - stmt22.length() - 1;
				}			
			}
			else {
				// The condition goes between the FROM part and ORDER BY, keeping the original
				// sort.
				if (verg.equals("like")) {
					stmt2 = stmt.substring(0, stmt.indexOf("ORDER"));
					stmt2 = stmt2 + " WHERE " + searchColumn + " " + verg + "'%" + searchtext + "%' " + stmt.substring(stmt.indexOf("ORDER"), stmt.length());
				}
				else {
					stmt2 = stmt.substring(0, stmt.indexOf("ORDER"));
					stmt2 = stmt2 + " WHERE " + searchColumn + " " + verg + "'" + searchtext + "' " + stmt.substring(stmt.indexOf("ORDER"), stmt.length());
				}
				
				stmt = stmt2;
			}			
		}
		
		return stmt;
	}

	@Override
	public void onLoadError() {
		
	}
	
	/**
	 * Scrolls to the top and drops sorting so that rows added by the next load show in model
	 * order.
	 */
	@Override
	public void resetSort() {
		try {
			table.scrollRowToVisible(0);
			table.resetSortOrder();
		} catch (Exception e1) {
		}
	}

	/**
	 * Sorts ascending by the name column, which compares with the LeadingNumberComparator set in
	 * initTable.
	 */
	public void sortByName(){
		try {
	        RowSorter<?> sorter = table.getRowSorter();
	        List<RowSorter.SortKey> sortKeys;
	        sortKeys = new ArrayList<RowSorter.SortKey>();
            sortKeys.add(new RowSorter.SortKey(1, SortOrder.ASCENDING));
            sorter.setSortKeys(sortKeys);
		} catch (Exception e1) {
		}
	}
		
	/**
	 * Tells the view that the whole model changed.
	 */
	@Override
	public void notifyDataChanged() {
		tableModel.fireTableDataChanged();
	}
	
	/**
	 * Builds the header names for every block. The listener and applyAccreditation use them as map
	 * keys, so role titles and press titles must stay as they are composed here.
	 */
	public void initListeners() {
		columnCount = getColumnTotal();
		columnNames = new String[columnCount];
		columnNames[0] = Translator.translate("maindata.number");
		columnNames[1] = Translator.translate("accreditation.accessarea.name");
		columnNames[2] = Translator.translate("report.cat.of.event.active");
		columnNames[3] = Translator.translate("accreditation.competitor.title");
		
		// Example: coach names [A, B] fill columns 4 and 5; with no coach categories, column 4
		// gets the generic coach title.
		if (coachCatIds.size() > 0) {
			int count = 0;
			for (int i = getFirstOfficialColumn(); i < getFirstCoachColumn(); i++) {
				columnNames[i] = coachCatNames.get(count);
				count++;
			}
		} else {
			columnNames[getFirstOfficialColumn()] = Translator.translate("accreditation.coach.title");
		}
		
		if (refereeCatIds.size() > 0) {
			int count = 0;
			for (int i = getFirstCoachColumn(); i < getFirstRefereeColumn(); i++) {
				columnNames[i] = refereeCatNames.get(count);
				count++;
			}
		} else {
			columnNames[getFirstCoachColumn()] = Translator.translate("accreditation.referee.title");
		}
		
		if (pressTypes.size() > 0) {
			int count = 0;
			for (int i = getFirstRefereeColumn(); i < getFirstPressColumn(); i++) {
				columnNames[i] = Translator.translate("press.title") + " (" + Translator.translate(pressTypes.get(count).getName()) + ")";
				count++;
			}
		} else {
			columnNames[getFirstRefereeColumn()] = Translator.translate("press.title") + " (" + Translator.translate("accreditation.official.title") + ")";
		}
		
		// Official names fill the last officialCatIds.size() columns; with none, the final column
		// gets the generic official title.
		if (officialCatIds.size() > 0) {
			int count = 0;
			for (int i = getColumnTotal() - officialCatIds.size(); i < getColumnTotal(); i++) {
				columnNames[i] = officialCatNames.get(count);
				count++;
			}
		} else {
			columnNames[getColumnTotal() - 1] = Translator.translate("accreditation.official.title");
		}
		
		
	}
	
	/**
	 * Centres a 1000 by 700 window; on a 1920 by 1080 screen it is placed at 460, 190.
	 */
	public void configureWindow() {
		Dimension screenSize = ScreenUtils.getScreenSize2();
		this.setBounds((screenSize.width-1000)/2, (screenSize.height-700)/2, 1000, 700);
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		// Waits until the icon image has loaded before setting it; an interruption is ignored and
		// the icon is set anyway.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e1) {
		}
		this.setIconImage(img);	
		
		// Closing the window hides and disposes it, the same as the close button.
		addWindowListener(new WindowAdapter() {
			
			@Override
			public void windowClosing(WindowEvent event) {				
				
				setVisible(false);
				dispose();
			}
		});
	}
	
	/**
	 * Builds the table, its listener and the buttons, then the search row on top, the table in the
	 * centre and progress, count and action buttons at the bottom.
	 */
	public void buildLayout() {
		
		//Initialise table
		initTable();
		// The listener attaches to the model that initTable has just created, so this call must
		// follow it.
		initTableListener();
		this.setColumnWidths();
		
		//Initialise buttons
		closeButton.addActionListener(this);
		searchButton.addActionListener(this);
		searchButton.setIcon(new ImageIcon("images/zoom.gif")); 
		
		newButton.addActionListener(this);
		newButton.setIcon(new ImageIcon("images/People_000.gif")); 
		
		actualizeButton.addActionListener(this);
		actualizeButton.setIcon(new ImageIcon("images/Re1.gif")); 
		
		editButton.addActionListener(this);
		editButton.setIcon(new ImageIcon("images/People_007.gif")); 
		
		showAllButton.addActionListener(this);
		
		this.setColumnWidths();
		
		Container cp = getContentPane();
		
		//Header panel
		JPanel pan1_1 = new JPanel();	        
        JLabel lkatver = new JLabel();
        lkatver.setText(Translator.translate("accessareas.of.event") + " \"" + EventData.getInstance().getDesignation() + "\"");
        lkatver.setFont(new Font( "Dialog", Font.BOLD, 12 ));
        
        
        topPanel.setLayout(new GridLayout(2, 1));
        		        
        pan1_1.add(lkatver);
        
		columnCombo = new JComboBox();        
		columnCombo.addItem(Translator.translate("general.name"));
        
		// Operator labels and SQL operators are parallel arrays; index 0 is the only entry.
		operatorCombo = new JComboBox(operatorItems);
		JPanel pan1_2 = new JPanel();
		pan1_2.add(new JLabel(Translator.translate("accessareas.all.available")+ ": " + Translator.translate("query.filter.in")));
		pan1_2.add(columnCombo);
		pan1_2.add(new JLabel(Translator.translate("query.where.field")));
		pan1_2.add(operatorCombo);
		
		searchField = new JTextField(15);
		pan1_2.add(searchField);
		pan1_2.add(searchButton);
		pan1_2.add(showAllButton);
		
		try {
			operatorCombo.setSelectedIndex(0);
		} catch (Exception e1) {
		}
		
		topPanel.add(pan1_1);
		topPanel.add(pan1_2);
		cp.add(topPanel, BorderLayout.NORTH);
		
		cp.add(topPanel, BorderLayout.NORTH);		
		
		//Table panel
		cp.add(new JScrollPane(table), BorderLayout.CENTER);
		
		//Bottom panel
		showFoundCount(0);
		progressBar.setStringPainted(true);
		bottomPanel.add(progressBar);
		bottomPanel.add(countLabel);
		bottomPanel.add(actualizeButton);
		bottomPanel.add(editButton);
		bottomPanel.add(newButton);
		bottomPanel.add(closeButton);
		
		cp.add(bottomPanel, BorderLayout.SOUTH);
	}

	public Vector<Integer> getOfficialCatIds() {
		return officialCatIds;
	}

	public void setOfficialCatIds(Vector<Integer> officialCatIds) {
		this.officialCatIds = officialCatIds;
	}

	public Vector<String> getOfficialCatNames() {
		return officialCatNames;
	}

	public void setOfficialCatNames(Vector<String> officialCatNames) {
		this.officialCatNames = officialCatNames;
	}

	/**
	 * Start of the coach block; fixed at 4, after number, name, active and competitor.
	 */
	public int getFirstOfficialColumn () {
		return 4;
	}
	
	/**
	 * Returns the index just past the coach block: 4 plus the coach category count, or 5 for the
	 * single generic column.
	 */
	public int getFirstCoachColumn () {
		int rib = getFirstOfficialColumn() + 1;
		if (coachCatIds.size() > 0) {
			rib = getFirstOfficialColumn() + coachCatIds.size();
		}
		return rib;
	}
	
	/**
	 * Index just past the referee block. Example: 2 coach and 3 referee categories give 6 + 3 = 9.
	 */
	public int getFirstRefereeColumn () {
		int pib = getFirstCoachColumn() + 1;
		if (refereeCatIds.size() > 0) {
			pib = getFirstCoachColumn() + refereeCatIds.size();
		}
		return pib;
	}
	
	/**
	 * Index just past the press block, where the official block begins. With 4 press types after a
	 * boundary of 9 it returns 13.
	 */
	public int getFirstPressColumn () {
		int oib = getFirstRefereeColumn() + 1;
		if (pressTypes.size() > 0) {
			oib = getFirstRefereeColumn() + pressTypes.size();
		}
		return oib;
	}
	
	/**
	 * Total column count: the press boundary plus the official category count, or plus 1 for the
	 * generic column. With 2 coach, 0 referee and 0 press it is 6 + 1 + 1 + 1 = 9.
	 */
	public int getColumnTotal () {
		int oib = getFirstPressColumn() + 1;
		if (officialCatIds.size() > 0) {
			oib = getFirstPressColumn() + officialCatIds.size();
		}
		return oib;
	}
	
	public Vector<Integer> getCoachCatIds() {
		return coachCatIds;
	}

	public void setCoachCatIds(Vector<Integer> coachCatIds) {
		this.coachCatIds = coachCatIds;
	}

	public Vector<String> getCoachCatNames() {
		return coachCatNames;
	}

	public void setCoachCatNames(Vector<String> coachCatNames) {
		this.coachCatNames = coachCatNames;
	}

	public Vector<Integer> getRefereeCatIds() {
		return refereeCatIds;
	}

	public void setRefereeCatIds(Vector<Integer> refereeCatIds) {
		this.refereeCatIds = refereeCatIds;
	}

	public Vector<String> getRefereeCatNames() {
		return refereeCatNames;
	}

	public void setRefereeCatNames(Vector<String> refereeCatNames) {
		this.refereeCatNames = refereeCatNames;
	}

	public ArrayList<NamedItem> getPressTypes() {
		return pressTypes;
	}

	public void setPressTypes(ArrayList<NamedItem> pressTypes) {
		this.pressTypes = pressTypes;
	}

}
