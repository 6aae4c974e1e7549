/*
 * Shows a delimited file of key=value cells as a read-only match table and lets the operator pick
 * or open a match from it. Each record is mapped onto fixed columns by key name and, in system
 * mode "1", records for other mats are dropped. The constructor must call loadCsv before
 * initTable: the first load fills the rows and headers arrays that initTable builds the model
 * from, while later reloads refill that model directly. Selecting a row stores its id and summary
 * in MainFrame and the preview status. Opening a row also looks up the match and shows its draw
 * view, referee panel or points window.
 */
package org.belrerio.set.server.csvmatch;

import com.csvreader.CsvReader;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.csv.CsvPanelCallback;
import org.belrerio.set.dock.MainWindow;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.tatami.TatamiParser;
import org.belrerio.set.mode.doubleelimination.BracketBuilder;
import org.belrerio.set.mode.bracket.DoubleEliminationWindow;
import org.belrerio.set.mode.elimination.auslosung.draw3.DrawFrame;
import org.belrerio.set.mode.elimination.auslosung.draw3.DrawWriteFrame;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.placement.RepechageFrame;
import org.belrerio.set.mode.elimination.auslosung.poolwinner.PoolWinnerFrame;
import org.belrerio.set.mode.elimination.auslosung.poolwinner.PoolWinnerWindow2;
import org.belrerio.set.mode.elimination.auslosung.poolwinner2.PoolSheetLoader;
import org.belrerio.set.mode.elimination.auslosung.pooltable.DrawTableLoader;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechageLoader;
import org.belrerio.set.mode.punkte.auslosung.PointListFrame2;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel2;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel3;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawWindow;
import org.belrerio.set.mode.punkte.auslosung.PointsPoolFrame;
import org.belrerio.set.mode.punkte.auslosung.PoolPointsDrawFrame;
import org.belrerio.set.mode.punkte.auslosung.ScoreTablePanel;
import org.belrerio.set.mode.punkte.auslosung.export.DrawFactory;
import org.belrerio.set.server.display.scoreboard.message.KeyValueResponse;
import org.belrerio.set.server.message.tcp.ColorMessage;
import org.belrerio.set.swing.extensions.scrolldesktoppane.ScrollDesktopFrame;

/**
 * Receives action commands through the ActionListener interface; the popup menu is built with this
 * panel as its argument.
 */
public class CsvMatchPanel extends JPanel implements ActionListener
{
	private static final long serialVersionUID = -5051200009607119072L;
	/**
	 * Table on screen, built once in initTable; selectMatch and openMatch read the selected row
	 * through it.
	 */
	private JXTable resultTable;
	/**
	 * Index of the last fixed column, set from matchHeaders on the first record (13 for the 14
	 * keys).
	 */
	private int lastColumnIndex;
	private int columnCount;
	private int offset = 0;
	private char delimiter;
	private String filePath;	
	/**
	 * Initial table data; filled by loadCsv only while tableModel is still null, that is on the
	 * first load from the constructor.
	 */
	private Object[][] rows;
	/**
	 * Column titles copied from matchHeaders, not read from the file; also used by the header
	 * tooltip.
	 */
	private String[] headers;
	/**
	 * Model behind resultTable; null until initTable, which is how loadCsv tells a first load from
	 * a reload.
	 */
	private DefaultTableModel tableModel;
	private CsvPanelCallback preview;
	/**
	 * Key names whose position in this list is the column index; for example a cell "Mat=2" puts
	 * "2" in column 9.
	 */
	private ArrayList<String> matchHeaders;
	/**
	 * Alternative key names that land on the same positions, so "NameLong" fills column 3 like
	 * "NameLongA" and "EventName" fills column 10 like "CategoryNameLong".
	 */
	private ArrayList<String> eventHeaders;
	private MatchPopupMenu popupMenu;

	/**
	 * Stores the file settings, builds both key lists, then loads, builds the table and asks the
	 * callback for a preview, in that order.
	 */
	public CsvMatchPanel(String filePath, char delemiter, String title, CsvPanelCallback preview)
	{
		delimiter = delemiter;
		this.filePath = filePath;
		this.preview = preview;
		
		matchHeaders = new ArrayList<String>();		
		matchHeaders.add("Rsc");
		matchHeaders.add("MatchNumber"); 
		matchHeaders.add("MatchOrder");
		matchHeaders.add("NameLongA");
		matchHeaders.add("NatA");
		matchHeaders.add("NameLongB");
		matchHeaders.add("NatB");
		matchHeaders.add("Date");
		matchHeaders.add("StartTime");
		matchHeaders.add("Mat");
		matchHeaders.add("CategoryNameLong");
		matchHeaders.add("Status");
		matchHeaders.add("PhaseName");
		matchHeaders.add("AthleteID");
	
		eventHeaders = new ArrayList<String>();	
		eventHeaders.add("Rsc");
		eventHeaders.add("KataOrder");
		eventHeaders.add("MatchOrder");
		eventHeaders.add("NameLong");
		eventHeaders.add("Nat");
		eventHeaders.add("NameLongB");
		eventHeaders.add("NatB");
		eventHeaders.add("Date");
		eventHeaders.add("StartTime");
		eventHeaders.add("Mat");
		eventHeaders.add("EventName");
		eventHeaders.add("Status");
		eventHeaders.add("PhaseName");
		eventHeaders.add("AthleteID");
		
		popupMenu = new MatchPopupMenu(this);
		
		// Must run before initTable, because initTable creates the model from the rows and headers
		// this call fills.
		loadCsv();
		initTable();	
		preview.loadPreview();
		preview.showPreview();
	}

	/**
	 * Reads every record of the file into a row of matchHeaders.size() strings. Each cell is split
	 * at "=" and the key is looked up first in matchHeaders, then in eventHeaders; the value goes
	 * to that index. Keys in neither list are ignored, and keys missing from a record leave an
	 * empty string. Any failure while reading or filling is swallowed, so a bad file leaves the
	 * table as far as it got.
	 */
	public void loadCsv()
	{
		CsvReader reader;
		try
		{
			// Reads as UTF-8, trims cells, treats double quotes as the text qualifier and skips
			// empty lines.
			reader = new CsvReader(filePath, delimiter, Charset.forName("UTF-8"));
			reader.setTrimWhitespace(true);
			reader.setTextQualifier('"');
			reader.setSkipEmptyRecords(true);
	
			if (tableModel != null)
			{
				// On a reload the old rows are dropped so the file replaces the table contents
				// instead of adding to them.
				tableModel.getDataVector().clear();
			}
			// Cleared so the first record read sets the fixed headers again.
			headers = null;
			columnCount = reader.getColumnCount();
			List<Object[]> list = new ArrayList<Object[]>();
		
			while (reader.readRecord())
			{
				int colcount = 0;
				String[] values = reader.getValues();
				
				// Runs on the first record only; that record is still processed as data below,
				// since headers come from matchHeaders and not from the file.
				if (headers == null)
				{
					lastColumnIndex = matchHeaders.size()-1;
					headers = new String[matchHeaders.size()];
					for (int i = 0; i < matchHeaders.size(); i++)
					{
						headers[colcount] = matchHeaders.get(i);
						colcount++;
					}
					reader.setHeaders(headers); 
				}
				
					
				// Fresh row with every column set to "" so keys absent from the record show as
				// blank cells instead of null.
				String rowvals[] = new String[matchHeaders.size()];
				for (int i = 0; i < rowvals.length; i++)					
				{
					rowvals[i] = "";
				}
				
				boolean proceed = true;
				// Mat filter: a cell holding "Mat=" and a digit keeps the record only if its
				// number, or its letter converted to a number, equals the tatami number parsed
				// from the monitor name. Cells without a digit never drop a record.
				if (AppSettings.getSystemMode().equals("1"))
				{				
					for (int i = 0; i < values.length; i++)
					{						
						if (values[i].indexOf("Mat=")>-1 && TatamiParser.containsDigit(values[i])) //tatami id is number							
							if ((TatamiParser.parseTatamiNumber(values[i]) != TatamiParser.parseTatamiNumber(AppSettings.getMonitorName())) &&
									(TatamiParser.tatamiLetterToNumber(values[i]) != TatamiParser.parseTatamiNumber(AppSettings.getMonitorName())))
								{
								proceed = false;
								break;
								}
					}
				}
				
				// colcount is reset here but not used in the mapping below.
				if (proceed == true)
				{
					colcount = 0;
					for (int i = 0; i < values.length; i++)
					{
						try
						{
							// A cell like "Mat=" splits into one part, so reading part [1] throws;
							// the catch leaves that column empty. A value holding a second "="
							// keeps only the text before it.
							if (values[i].indexOf("=")>-1 && matchHeaders.contains(values[i].split("=")[0]))
							{
								
								rowvals[matchHeaders.indexOf(values[i].split("=")[0])] = values[i].split("=")[1];
							}
							else if (values[i].indexOf("=")>-1 && eventHeaders.contains(values[i].split("=")[0]))
							{
								rowvals[eventHeaders.indexOf(values[i].split("=")[0])] = values[i].split("=")[1];
							}
						} catch (Exception e1) {}						
					}
					// Kept even when no key matched, which gives an all-blank row.
					list.add(rowvals);
				}
			}
	
			// Reload path: sets the column titles again and tells listeners the data has changed
			// before the new rows are added.
			if (tableModel != null)
			{
				tableModel.setColumnIdentifiers(headers);
				tableModel.fireTableDataChanged();
			}
			// Sized for every row, but entries are set only on the first load; on a reload the
			// rows go straight into the model.
			rows = new String[list.size()][];
			for (int i = 0; i < list.size(); i++)
			{
				if (tableModel != null)
				{
					// Adds and announces one row at a time.
					tableModel.addRow(list.get(i));
					tableModel.fireTableDataChanged();
				}
				else
				{
					rows[i] = list.get(i);
				}
			}
	
			reader.close();
			// Reapplies the preferred widths after each load.
			resizeColumns();
		} catch (Exception e1) {}		
	}
	
	/**
	 * Builds the read-only model and table with its tooltips, rollover colour, popup and
	 * double-click handling, and places it in a scroll pane. Needs rows and headers from loadCsv
	 * first.
	 */
	private void initTable()
	{
		// Every column reports String and no cell is editable, so rows can only change through
		// loadCsv.
		tableModel = new DefaultTableModel(rows, headers)
		{
			private static final long serialVersionUID = 7204010929427476309L;

			@Override
			public Class getColumnClass(int columnIndex)
			{
				return (String.class);
			}

			public boolean isCellEditable(int rowIndex, int columnIndex)
			{
				return false;
			}
		};
		
		resultTable = new JXTable(tableModel)
		{
			private static final long serialVersionUID = 1L;

			@Override
			public String getToolTipText(MouseEvent e)
			{
			 	String tip  = null;
			 	java.awt.Point p = e.getPoint();
			 	int rowIndex = rowAtPoint(p);
			 	int colIndex = columnAtPoint(p);
			 	try
			 	{
			 		tip = getValueAt(rowIndex, colIndex).toString();
			 		if(tip.trim().equals("")){
			 			tip = null;
			 		}
			 	}
			 	catch (RuntimeException e1)
			 	{
			 		//catch null pointer exception if mouse is over an empty line
			 	}
			
				return tip;
			}			
		};
		resultTable.setPreferredScrollableViewportSize(new Dimension(500, 70));
		resultTable.setFillsViewportHeight(true);
		// All columns share the width with horizontal scrolling off; the widths set in
		// resizeColumns act as preferences inside that.
		resultTable.setAutoResizeMode(JXTable.AUTO_RESIZE_ALL_COLUMNS);
		resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		resultTable.setHorizontalScrollEnabled(false);		
		// Sorting is off, so the view row order follows the order of the file.
		resultTable.setSortable(false);
		resultTable.setRolloverEnabled(true);
		// Colours the text of the row under the pointer red and leaves its background unchanged.
		resultTable.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, null, Color.RED));
		resultTable.setColumnControlVisible(false);
		
		// Header tooltip shows the title for the column's model index; the length check returns no
		// tooltip if the index is beyond the headers array.
		resultTable.setTableHeader(new JTableHeader(resultTable.getColumnModel()) 
		{
			@Override
			public String getToolTipText(MouseEvent e)
			{
				java.awt.Point p = e.getPoint();
				int index = columnModel.getColumnIndexAtX(p.x);
				int realIndex = columnModel.getColumn(index).getModelIndex();
				
				if (headers.length > realIndex)
				{
					return headers[realIndex];
				}
				else
				{
					return null;
				}
			}
		});
		// Column order stays fixed, matching the fixed indexes used by resizeColumns.
		resultTable.getTableHeader().setReorderingAllowed(false);
		
		// The popup trigger is checked on both press and release because platforms raise it on
		// different events. Only the release also selects the row under the pointer first; a
		// double click opens the match when exactly one row is selected.
		resultTable.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent evt)
			{
				if (evt.isPopupTrigger())
				{
					java.awt.Point p = evt.getPoint();
							int rowNumber = resultTable.rowAtPoint(p);
					popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
				}
			}
			
			public void mouseReleased(MouseEvent evt)
			{
				if (evt.isPopupTrigger())
				{
					java.awt.Point p = evt.getPoint();
					int rowNumber = resultTable.rowAtPoint(p);
					ListSelectionModel model = resultTable.getSelectionModel();
					model.setSelectionInterval(rowNumber, rowNumber);
					popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
				}
			}
			
			public void mouseClicked(MouseEvent evt)
			{
				if (evt.getClickCount() == 2)
				{
					if (resultTable.getSelectedRowCount() == 1)
					{
						openMatch();
					}
				}
			}
		});
		
		JScrollPane scrollPane = new JScrollPane(resultTable);
		// A 1x1 grid lets the scroll pane fill the whole panel.
		setLayout(new GridLayout(1, 1));
		add(scrollPane);
	}

	/**
	 * Sets a preferred width of 100 for the Rsc and both name columns (0, 3, 5). The work is
	 * queued on the event thread, and any exception there, such as a table not yet built or fewer
	 * columns, is ignored.
	 */
	private void resizeColumns()
	{
		try
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					try
					{
						TableColumn column = null;						
						
						column = resultTable.getColumnModel().getColumn(0);
						column.setPreferredWidth(100);
						
						column = resultTable.getColumnModel().getColumn(3);
						column.setPreferredWidth(100); 						
						
						column = resultTable.getColumnModel().getColumn(5);
						column.setPreferredWidth(100);
					} catch (Exception e1) {}					
				}
			});
		}
		catch (Exception e1) {}
	}
	
	public DefaultTableModel getTableModel()
	{
		return tableModel;
	}
	
	/**
	 * Replaces only the field that loadCsv, selectMatch and openMatch use; it does not attach the
	 * model to resultTable.
	 */
	public void setTableModel(DefaultTableModel dtm)
	{
		tableModel = dtm;
	}
	
	public JXTable getTable()
	{
		return resultTable;
	}
	
	/**
	 * Replaces only the field; the component added to the scroll pane in initTable stays in place.
	 */
	public void setTable(JXTable table)
	{
		resultTable = table;
	}
	
	/**
	 * Selects the top row; on an empty table the selection call fails and the exception is
	 * ignored.
	 */
	public void selectFirstRow()
	{
		try
		{
			resultTable.clearSelection();
			resultTable.setRowSelectionInterval(0, 0);
		} catch (Exception e1) {}
	}
	
	/**
	 * Records the selected match without opening anything: stores the external match id, a "Last
	 * Selected" summary and the athlete id in MainFrame, and shows the summary in the preview
	 * status. Shows a wait cursor while working.
	 */
	public void selectMatch()
	{
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		if (resultTable.getSelectedRowCount() > 0)
		{
			try
			{	
					// Column 0 (Rsc) is the default external id.
					String extmatchid = tableModel.getValueAt(resultTable.convertRowIndexToModel(resultTable.getSelectedRow()), 0).toString();
					MainFrame.getInstance().setExtMatchId(extmatchid);
					// While the TCP client is not stopped, the id is replaced by column 1
					// (MatchNumber); for example Rsc "A7" and MatchNumber "12" store "12".
					if (!MainFrame.getInstance().isTcpClientStopped())
					{
						extmatchid = tableModel.getValueAt(resultTable.convertRowIndexToModel(resultTable.getSelectedRow()), 1).toString();
						MainFrame.getInstance().setExtMatchId(extmatchid);
					}
										
					String catname = tableModel.getValueAt(resultTable.convertRowIndexToModel(resultTable.getSelectedRow()), 10).toString();
					
					// Apostrophes are removed from the category name before it goes into the
					// summary text.
					catname = catname.replaceAll("'","");
					
					String ath1name = (String)tableModel.getValueAt(resultTable.convertRowIndexToModel(resultTable.getSelectedRow()), 3);
					String ath2name = (String)tableModel.getValueAt(resultTable.convertRowIndexToModel(resultTable.getSelectedRow()), 5);
					
					String nat1 = (String)tableModel.getValueAt(resultTable.convertRowIndexToModel(resultTable.getSelectedRow()), 4);
					String nat2 = (String)tableModel.getValueAt(resultTable.convertRowIndexToModel(resultTable.getSelectedRow()), 6);
					// Match number parsed after trimming; for example " 12 " gives 12. A
					// non-numeric value throws here, after the id is already stored, so no summary
					// is set.
					int matchnumber = Integer.parseInt(tableModel.getValueAt(resultTable.convertRowIndexToModel(resultTable.getSelectedRow()), 1).toString().trim());
				
					String athleteid = (String)tableModel.getValueAt(resultTable.convertRowIndexToModel(resultTable.getSelectedRow()), 13);
			
					// Summary layout: id | match number | category | athlete A nation A - athlete
					// B nation B.
					MainFrame.getInstance().setExtMatchInfo("Last Selected: "+extmatchid+" | "+matchnumber+" | "+catname+" | "+ath1name+" "+nat1+" - "+ath2name+" "+nat2);
					
					preview.setStatus(MainFrame.getInstance().getExtMatchInfo());
					// Column 13 (AthleteID) is stored separately from the summary.
					MainFrame.getInstance().setExtMatchInfo2(athleteid);	
			} catch (Exception e1)
			{
			}
		}
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	
	/**
	 * Does everything selectMatch does and then opens the match. It looks up the match by number
	 * and continues only when the stored match has the same number. The table type picks the view:
	 * 0 or 1 pool table, 3 or 4 pool winner sheet, 5 double elimination bracket, 6 repechage. In
	 * system mode "4" the referee panel is reloaded instead of opening a frame. Point-list
	 * categories additionally get a points window and messages. Any exception ends the work
	 * silently.
	 */
	public void openMatch()
	{
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		if (resultTable.getSelectedRowCount() > 0)
		{
			try
			{
					String extmatchid = tableModel.getValueAt(resultTable.convertRowIndexToModel(resultTable.getSelectedRow()), 0).toString();
					MainFrame.getInstance().setExtMatchId(extmatchid);
					if (!MainFrame.getInstance().isTcpClientStopped())
					{
						extmatchid = tableModel.getValueAt(resultTable.convertRowIndexToModel(resultTable.getSelectedRow()), 1).toString();
						MainFrame.getInstance().setExtMatchId(extmatchid);
					}					
					String catname = tableModel.getValueAt(resultTable.convertRowIndexToModel(resultTable.getSelectedRow()), 10).toString();
					
					catname = catname.replaceAll("'","");
					
					String ath1name = (String)tableModel.getValueAt(resultTable.convertRowIndexToModel(resultTable.getSelectedRow()), 3);
					String ath2name = (String)tableModel.getValueAt(resultTable.convertRowIndexToModel(resultTable.getSelectedRow()), 5);
				
					String nat1 = (String)tableModel.getValueAt(resultTable.convertRowIndexToModel(resultTable.getSelectedRow()), 4);
					String nat2 = (String)tableModel.getValueAt(resultTable.convertRowIndexToModel(resultTable.getSelectedRow()), 6);
					int matchnumber = Integer.parseInt(tableModel.getValueAt(resultTable.convertRowIndexToModel(resultTable.getSelectedRow()), 1).toString().trim());
					
					String athleteid = (String)tableModel.getValueAt(resultTable.convertRowIndexToModel(resultTable.getSelectedRow()), 13);
					
					MainFrame.getInstance().setExtMatchInfo("Last Selected: "+extmatchid+" | "+matchnumber+" | "+catname+" | "+ath1name+" "+nat1+" - "+ath2name+" "+nat2);
					
					preview.setStatus(MainFrame.getInstance().getExtMatchInfo());	
					MainFrame.getInstance().setExtMatchInfo2(athleteid);
					
					// Lookup is by the number parsed from column 1, not by the external id.
					Match mcb = MatchCallingDb.getMatch(matchnumber);					
					
					if ((mcb != null) && (mcb.getMatchNumber() == matchnumber))
					{
						CategoryInfo cat = CategoryDao3.findByNumber(mcb.getCatId());
						CompetitionSettings catev = CategoryDao2.loadCategory(cat.getCategoryNumber());
						
						// Skips opening only when both the stored category name and the file's
						// category name contain "KATA" in any case; for example "Kata Female" with
						// "KATA F" is skipped, while "Kumite" with "KATA F" goes on.
						if ((cat.getCategoryName().toUpperCase().indexOf("KATA") == -1) || (catname.toUpperCase().indexOf("KATA") == -1))
						{							
							int tabletype = mcb.getTableType();
							int pool = mcb.getPool();	
							// Number of pools in the category for the current event, passed to the
							// pool table loader.
							int countPool = ResultQueries2.countPools(cat,EventData.getInstance().getNumber());
							MainWindow hfrm = null;
														
							if (AppSettings.getSystemMode().equals("4")) 
							{
								// In system mode "4" listener 29 is cast to MainWindow; when hfrm
								// is set, each branch updates its referee panel instead of opening
								// a frame.
								hfrm = (MainWindow)MainFrame.getInstance().getListeners().get(29);
							}
							
							// In the referee-panel path each branch sets category, pool and table
							// type, then a draw type (1 here, 2 for types 3/4, 4 for type 5, 3 for
							// type 6) before reloading.
							if ((tabletype == 0) || (tabletype == 1))
							{					
								if (hfrm != null)
								{
									hfrm.getRefereePanel().setCurrentCategory(cat);
									
									hfrm.getRefereePanel().setPoolNr(pool);
									hfrm.getRefereePanel().setTableType(tabletype);
									
									hfrm.getRefereePanel().setDrawType(1);
									hfrm.getRefereePanel().reloadDraw(false);																		
								}
								else
								{
									// Opens the pool table for the match's pool; the frame type
									// returned decides how the field position is turned into
									// coordinates.
									ScrollDesktopFrame frame = DrawTableLoader.createPoolTable(cat.getCategoryName(), DrawOptionFormatter.currentDrawOption(), false ,""+pool, countPool);			
									if (frame instanceof DrawFrame)			
									{
										// Field position minus 32 gives the partner coordinates;
										// for example an old position of 40 uses 8.
										int akacoordinates[] = ((DrawFrame)frame).getDrawPanel().getPartnerCoords(mcb.getFieldPosOld()-32);

										// Below 1 the raw position is used instead; for example 5
										// - 32 = -27, so 5 is used.
										if ((mcb.getFieldPosOld()-32) < 1) //hier ausnahme bei kleinen pools
										{
											akacoordinates = ((DrawFrame)frame).getDrawPanel().getPartnerCoords(mcb.getFieldPosOld());
										}									
										((DrawFrame)frame).getDrawPanel().highlight = true;
										// Draw modes 29 and 49 start the points checker at the
										// pair; other modes only show the pair.
										if ((catev.getDrawMode() == 29) || (catev.getDrawMode() == 49))
										{
											((DrawFrame)frame).getDrawPanel().applyModeAt(akacoordinates[0], akacoordinates[1], "WKF Kata APP Points Checker");
										}
										else
										{
											((DrawFrame)frame).getDrawPanel().showPairAt(akacoordinates[0], akacoordinates[1]);
										}
										// Minimises the result window after the draw frame has
										// been opened, via a queued event-thread task.
										SwingUtilities.invokeLater(new Runnable()
										{
											public void run()
											{
												MainFrame.getInstance().getResultWindow().setExtendedState(JFrame.ICONIFIED);
											}
										});
									}
									if (frame instanceof DrawWriteFrame)
									{
										// This frame type uses the raw field position with no
										// offset.
										int akacoordinates[] = ((DrawWriteFrame)frame).getDrawPanel().getPartnerCoords(mcb.getFieldPosOld());
										((DrawWriteFrame)frame).getDrawPanel().highlight = true;
										if ((catev.getDrawMode() == 29)  || (catev.getDrawMode() == 49))
										{
											((DrawWriteFrame)frame).getDrawPanel().applyModeAt(akacoordinates[0], akacoordinates[1], "WKF Kata APP Points Checker");
										}
										else
										{
											((DrawWriteFrame)frame).getDrawPanel().showPairAt(akacoordinates[0], akacoordinates[1]);
										}
										
										SwingUtilities.invokeLater(new Runnable()
										{
											public void run()
											{
												MainFrame.getInstance().getResultWindow().setExtendedState(JFrame.ICONIFIED);
											}
										});
									}
								}															
							}
							
							// Types 3 and 4 open the first pool winner sheet of the category.
							if ((tabletype == 3) || (tabletype == 4))
							{
								if (hfrm != null)
								{
									hfrm.getRefereePanel().setCurrentCategory(cat); 
									
									hfrm.getRefereePanel().setPoolNr(pool);
									hfrm.getRefereePanel().setTableType(tabletype);
									
									hfrm.getRefereePanel().setDrawType(2);
									hfrm.getRefereePanel().reloadDraw(false);
								}
								else
								{	
									ScrollDesktopFrame frame = PoolSheetLoader.loadFirstPoolSheet(cat.getCategoryName(), DrawOptionFormatter.currentDrawOption(), false);
									if (frame instanceof PoolWinnerWindow2)
									{
										// This window always subtracts 32, with no fallback for
										// small positions.
										int akacoordinates[] = ((PoolWinnerWindow2)frame).getPanel().getPartnerCoords(mcb.getFieldPosOld()-32);
										((PoolWinnerWindow2)frame).getPanel().highlight = true;
										
										if ((catev.getDrawMode() == 29) || (catev.getDrawMode() == 49))
										{
											((PoolWinnerWindow2)frame).getPanel().launchAppChecker(akacoordinates[0], akacoordinates[1], "WKF Kata APP Points Checker");
										}
										else
										{
											((PoolWinnerWindow2)frame).getPanel().showPairAt(akacoordinates[0], akacoordinates[1]);
										}									
										
										SwingUtilities.invokeLater(new Runnable()
										{
											public void run()
											{
												MainFrame.getInstance().getResultWindow().setExtendedState(JFrame.ICONIFIED);
											}
										});
									}
									// This frame uses the raw position and shows the pair whatever
									// the draw mode.
									if (frame instanceof PoolWinnerFrame)
									{
										int akacoordinates[] = ((PoolWinnerFrame)frame).getDrawPanel().getPartnerCoords(mcb.getFieldPosOld());
										((PoolWinnerFrame)frame).getDrawPanel().highlight = true;
										((PoolWinnerFrame)frame).getDrawPanel().showPairAt(akacoordinates[0], akacoordinates[1]);
										SwingUtilities.invokeLater(new Runnable()
										{
											public void run()
											{
												MainFrame.getInstance().getResultWindow().setExtendedState(JFrame.ICONIFIED);
											}
										});
									}
								}								
							}
							
							// Type 5 opens the double elimination bracket; its pool count comes
							// from the double elimination pools, not from countPool.
							if (tabletype == 5)
							{
								if (hfrm != null)
								{
									hfrm.getRefereePanel().setCurrentCategory(cat);
									hfrm.getRefereePanel().setPoolNr(pool);
									hfrm.getRefereePanel().setTableType(tabletype);
									hfrm.getRefereePanel().setDrawType(4);
									hfrm.getRefereePanel().reloadDraw(false);																		
								}
								else
								{
									int countPoolde = DoubleEliminationDao.loadPools(cat,EventData.getInstance().getNumber()).size();
									ScrollDesktopFrame frame = BracketBuilder.showBracket(cat.getCategoryName(), DrawOptionFormatter.currentDrawOption(), false, ""+pool, countPoolde);
									// The returned frame is cast to the bracket window directly,
									// without a type check as in the other branches.
									int akacoordinates[] = ((DoubleEliminationWindow)frame).getDrawPanel().getPartnerCoordinates(mcb.getFieldPosOld());
									((DoubleEliminationWindow)frame).getDrawPanel().highlight = true;
									((DoubleEliminationWindow)frame).getDrawPanel().showMatchAt(akacoordinates[0], akacoordinates[1]); 
									SwingUtilities.invokeLater(new Runnable()
									{
										public void run()
										{
											MainFrame.getInstance().getResultWindow().setExtendedState(JFrame.ICONIFIED);
										}
									});
								}
							}
							
							// Type 6 needs a consolation pool id. The first id is used unless
							// there are at least two and the pool number is above 1; for example
							// ids [a, b] with pool 2 use b. An empty list throws and ends the
							// method.
							if (tabletype == 6)
							{
								ArrayList<Long> trostids = ConsolationPoolDao.findIdsByCategory(cat,EventData.getInstance().getNumber());
								Long id = trostids.get(0);
								if ((trostids.size() > 1) && (pool > 1))
								{
									id = trostids.get(1);
								}	
								
								if (hfrm != null)
								{
									hfrm.getRefereePanel().setCurrentCategory(cat);
									hfrm.getRefereePanel().setPoolNr(pool);
									hfrm.getRefereePanel().setTableType(tabletype);		
									hfrm.getRefereePanel().setDrawType(3);
									hfrm.getRefereePanel().setRepechageId(id);
									hfrm.getRefereePanel().reloadDraw(false);		
								}
								else
								{
									ScrollDesktopFrame frame = RepechageLoader.loadFrame(""+id, DrawOptionFormatter.currentDrawOption(), false);
									// Coordinates come from field position minus 1 together with
									// the pool number.
									int akacoordinates[] = ((RepechageFrame)frame).getDrawPanel().getPartnerCoords(mcb.getFieldPosOld()-1,pool);
									((RepechageFrame)frame).getDrawPanel().highlight = true;
									if ((catev.getDrawMode() == 29) || (catev.getDrawMode() == 49))
									{
										((RepechageFrame)frame).getDrawPanel().startMatch(akacoordinates[0], akacoordinates[1], "WKF Kata APP Points Checker");
									}
									else
									{
										((RepechageFrame)frame).getDrawPanel().showPairAt(akacoordinates[0], akacoordinates[1]);
									}			
									SwingUtilities.invokeLater(new Runnable()
									{
										public void run()
										{
											MainFrame.getInstance().getResultWindow().setExtendedState(JFrame.ICONIFIED);
										}
									});
								}
							}		
							
							// Checked after the table type branches, so a point-list category can
							// get both a draw view and a points window.
							if (catev.getRoundRobin() == 5) //Punkteliste
							{
								System.out.println("Match is Point List Match");

								// The draw mode selects the DrawFactory builder. Each window gets
								// its flag set, is shown and registered; while the TCP client is
								// not stopped the flag is cleared again, otherwise the match's row
								// is selected using getFieldPos (not getFieldPosOld).
								if ((catev.getDrawMode() == 14) || (catev.getDrawMode() == 20) || (catev.getDrawMode() == 34))
								{
									PointsDrawPanel pt = DrawFactory.buildKnockoutPool(cat, ""+mcb.getPool(), DrawOptionFormatter.currentDrawOption(), PointListDb.countPools(cat,EventData.getInstance().getNumber()));
									pt.modified = true;
									pt.setVisible(true); 
									pt.registerFrameListener();
									if (!MainFrame.getInstance().isTcpClientStopped())
									{
										pt.modified = false;
									}
									else
									{
										pt.selectPairOnScoreboard(mcb.getFieldPos());									
									}
								}									
								else if (((catev.getDrawMode() == 19) || (catev.getDrawMode() == 22)))
								{
									PointsDrawWindow pt = DrawFactory.buildDoublePool(cat, ""+mcb.getPool(), DrawOptionFormatter.currentDrawOption(), PointListDb.countPools(cat,EventData.getInstance().getNumber())); 
									pt.closeOnWinner = true;
									pt.setVisible(true);
									pt.registerWindow();
									if (!MainFrame.getInstance().isTcpClientStopped())
									{									
										pt.closeOnWinner = false;											
									}
									else
									{
										pt.selectRowLater(mcb.getFieldPos());	
									}
								}		
								else if (catev.getDrawMode() == 21)
								{
									PointListFrame2 pt = DrawFactory.buildRankPool(cat, ""+mcb.getPool(), DrawOptionFormatter.currentDrawOption(), PointListDb.countPools(cat,EventData.getInstance().getNumber()));
									pt.closeOnWinner = true;
									pt.setVisible(true);
									pt.showWindow();
									if (!MainFrame.getInstance().isTcpClientStopped())
									{
										pt.closeOnWinner = false;
									}
									else
									{
										pt.showPairLater(mcb.getFieldPos());
									}
								}
								else if ((catev.getDrawMode() == 27) || (catev.getDrawMode() == 28) || (catev.getDrawMode() == 46))
								{
									PointsDrawPanel2 pt = DrawFactory.buildLadderPool(cat, ""+mcb.getPool(), DrawOptionFormatter.currentDrawOption(), PointListDb.countPools(cat,EventData.getInstance().getNumber()));
									pt.closeOnWinner = true;
									pt.setVisible(true); 	
									pt.registerListener();
									if (!MainFrame.getInstance().isTcpClientStopped())
									{
										pt.closeOnWinner = false;
									}
									else
									{
										pt.editRowAt(mcb.getFieldPos());									
									}
								}	
								else if ((catev.getDrawMode() == 41) )
								{
									PointsPoolFrame pt = DrawFactory.buildSwissPool(cat, ""+mcb.getPool(), DrawOptionFormatter.currentDrawOption(), PointListDb.countPools(cat,EventData.getInstance().getNumber()));
									pt.autoClose = true;
									pt.setVisible(true); 	
									pt.registerWindow();
									if (!MainFrame.getInstance().isTcpClientStopped())
									{
										pt.autoClose = false;
									}
									else
									{
										pt.selectAndEditLater(mcb.getFieldPos());									
									}
								}
					
								else if ((catev.getDrawMode() == 43) || (catev.getDrawMode() == 50))
								{
									PoolPointsDrawFrame pt = DrawFactory.buildPlacementPool(cat, ""+mcb.getPool(), DrawOptionFormatter.currentDrawOption(), PointListDb.countPools(cat,EventData.getInstance().getNumber()));
									pt.closeOnWinner = true;
									pt.setVisible(true); 	
									pt.registerWindow();
									if (!MainFrame.getInstance().isTcpClientStopped())
									{
										pt.closeOnWinner = false;
									}
									else
									{
										pt.selectRowAndRefresh(mcb.getFieldPos());								
									}
								}
								else if ((catev.getDrawMode() == 48))
								{
									PointsDrawPanel3 pt = DrawFactory.buildRegisteredPool(cat, ""+mcb.getPool(), DrawOptionFormatter.currentDrawOption(), PointListDb.countPools(cat,EventData.getInstance().getNumber()), true);
									pt.iconifyOnClose = true;
									pt.setVisible(true);
									pt.registerListener();
									if (!MainFrame.getInstance().isTcpClientStopped())
									{									
										pt.iconifyOnClose = false;											
									}
									else
									{
										pt.selectRowLater(mcb.getFieldPos());	
									}
								}	
								else
								{
									// Any other draw mode falls back to the group pool score
									// table.
									ScoreTablePanel pt = DrawFactory.buildGroupPool(cat, ""+mcb.getPool(), DrawOptionFormatter.currentDrawOption(), PointListDb.countPools(cat,EventData.getInstance().getNumber()));
									pt.active = true;
									pt.setVisible(true); 
									pt.registerListener();
									if (!MainFrame.getInstance().isTcpClientStopped())
									{									
										pt.active = false;											
									}
									else
									{
										pt.selectRowLater(mcb.getFieldPos());	
									}
								}
																												
								MainFrame.getInstance().setLastPpUsed(1001);
								// The athlete id from column 13 is passed on for the points
								// window.
								MainFrame.getInstance().setGamAthleteId(athleteid);
								
								// Sends a "Presentation" state for the current external id when
								// either the TCP server or the UDP sender is not running.
								if (!MainFrame.getInstance().isTcpServerRunning() || !MainFrame.getInstance().isUdpSenderRunning())
								{
									KeyValueResponse res = new KeyValueResponse();								
									res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());	
									res.addEntry("State", "Presentation");
									MainFrame.getInstance().broadcastMessage(res.buildResponse());
									System.out.println(res.buildResponse());
									// Entries are cleared after sending so the response object
									// holds nothing afterwards.
									res.clearEntries();								
								}
									
								// While the TCP client is not stopped, sends a colour message for
								// this tatami, formatted to 2 digits: "R" in round 1, "B" when the
								// category name contains " R2" (for example "Kata Team R2").
								if (!MainFrame.getInstance().isTcpClientStopped())
								{
									int round = 1;
									if (cat.getCategoryName().indexOf(" R2")>-1)
									{
										round = 2;
									}
									if (round == 1)
									{
										ColorMessage msg = new ColorMessage(TatamiParser.formatTatamiNumber(AppSettings.getMonitorName(), 2), "R");
										MainFrame.getInstance().sendTcpMessage(msg.toString());	
									}
									else
									{
										ColorMessage msg = new ColorMessage(TatamiParser.formatTatamiNumber(AppSettings.getMonitorName(), 2), "B");
										MainFrame.getInstance().sendTcpMessage(msg.toString());	
									}
								}
							}										
						}							
					}
				
			} catch (Exception e1) {}
		}
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));		
	}
	
	/**
	 * Handles only the "Select Match without opening" command; other commands are ignored.
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		String cmd = e.getActionCommand();
		
		if (cmd.equals("Select Match without opening"))
		{
			selectMatch();
		}
	}
}
