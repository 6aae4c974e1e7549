/*
 * Shows every category of the current event in an editable table where a draw mode, a pool count
 * and a draw submode can be set per category, and writes each accepted edit straight back through
 * the category DAOs. Rows come from a background CategoryDrawLoader that calls back into the
 * EntryList methods (clearRows, addRow, setProgress, showFoundCount, onLoadStart). reloadData
 * detaches the table model listener before a load, and onLoadStart re-attaches it, so rows added
 * by the loader are not treated as user edits. The listener sends edits of columns 3, 4 and 6 to
 * saveDrawMode, savePools and saveSubmode, which turn the shown labels into numeric codes with
 * drawModeCode and submodeCode; savePools and saveSubmode then recompute the estimated match count
 * in column 5. A text filter rewrites the SQL with a bound placeholder, and addEntry with event 5
 * triggers a full reload.
 */
package org.belrerio.set.eventcategory;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.config.DrawModes;
import org.belrerio.set.worker.CategoryDrawLoader;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.CategoryEventDao;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.categorysettings.DrawSetupFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.bracket2.MatchCounter;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.scoring.EntryList;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog.QuestionDialog;
import org.belrerio.set.utils.os.MacOsUtils;
import org.belrerio.set.validation.draw.CompetitionValidator;
import org.belrerio.set.validation.draw.SubmodeValidator;

/**
 * Acts as a window, as the receiver of its own button actions, and as the sink for loader
 * callbacks through ResultListener and EntryList.
 */
public class  CategoryDrawModeFrame extends JFrame implements ActionListener, ResultListener, EntryList {

	private static final long serialVersionUID = 4818655711941465755L;
	JButton closeButton = new JButton(Translator.translate("system.close2"));
	JButton printButton = new JButton(Translator.translate("print.print"));
	JButton actualizeButton = new JButton ( Translator.translate("system.actualize") );
	/**
	 * Has no text, only an icon; pressing it runs the name filter built from searchField.
	 */
	JButton zoomButton = new JButton();
	/**
	 * Its own listener opens a DrawSetupFrame rather than going through actionPerformed.
	 */
	JButton chartButton = new JButton( Translator.translate("main.menu.cat") + " "+ Translator.translate("draw.mode") );
	JPanel topPanel = new JPanel();
	JPanel centerPanel = new JPanel();
	JPanel bottomPanel = new JPanel();
	JPanel buttonPanel = new JPanel();
	JXTable table;
	Font font = new Font("Dialog", Font.BOLD, 12);
	JTextField searchField;
	/**
	 * Seven headers whose positions are relied on everywhere by index: 0 number, 1 name, 2 entry
	 * count (parsed as an int when saving), 3 draw mode, 4 pools, 5 estimated matches, 6 submode.
	 */
	String[] columnNames;
	String title;
	String pendingTitle;
	String savedTitle;
	/**
	 * The statement handed to the loader; it starts as baseQuery and is rebuilt by resetQuery and
	 * applyFilter.
	 */
	String currentSql;
	int counter;
	Object[][] tableData;
	/**
	 * Parallel to the items of fieldCombo: the selected index picks the SQL column that the filter
	 * tests.
	 */
	String[] fieldNames;
	JComboBox fieldCombo;
	JComboBox operatorCombo;
	JComboBox modeCombo;
	/**
	 * Labels shown in operatorCombo; filterOperators holds the SQL operator at the same index.
	 */
	String[] filterColumns = new String[]{Translator.translate("query.includes")};
	String[] filterOperators = new String[] { "like" };
	private String baseQuery;
	/**
	 * When false, the constructor builds the window but loads no rows until a reload is requested.
	 */
	private boolean initLoading;
	/**
	 * Per-category entry counts from RegistrationQueries, refreshed on every reload and passed to
	 * the loader.
	 */
	HashMap<String, String> entriesById;
	private JLabel countLabel = new JLabel("");
	private JLabel infoLabel = new JLabel("");
	/**
	 * Zero means the row count must be queried again; reloadData only runs the count query in that
	 * case.
	 */
	private int totalCount = 0;
	private JProgressBar progressBar = new JProgressBar();

	/**
	 * Only the most recent loader is kept; starting a new load first asks the previous one to
	 * stop.
	 */
	private CategoryDrawLoader loader;
	private DefaultTableModel tableModel;
	private TableModelListener tableListener;

	public CategoryDrawModeFrame(String Titel, boolean initloading) {

		MacOsUtils.bindCloseWindowShortcut(this);
		setTitle(Translator.translate("report.cat.of.event")+" - "+Translator.translate("draw.mode"));
		title = Titel;
		initLoading = initloading;
		
		// Selects number, name, round-robin code, pools and submode for each category of the
		// current event by joining on knr, ordered by name; the event number is concatenated
		// directly into the text.
		baseQuery = "SELECT  k.knr, a.katbez, k.roundrobin, k.pools, k.drawmodesubmode FROM veranstaltungkat k,kategorie a "
				+ "WHERE k.vernr ='"
				+ EventData.getInstance().getNumber()
				+ "' and a.knr=k.knr ORDER BY a.katbez";
		
		fieldNames = new String[] {  "a.katbez" };

		columnNames = new String[] { 
				Translator.translate("maindata.number").toUpperCase(),
				Translator.translate("general.name").toUpperCase(),
				Translator.translate("draw.point.coutnominations"),
				Translator.translate("draw.mode").toUpperCase(),
				Translator.translate("draw.point.countpools").toUpperCase(),
				Translator.translate("general.matches").toUpperCase() + "~",
				Translator.translate("draw.mode.submode").toUpperCase() 
		};

		savedTitle = pendingTitle;
		// The query starts unfiltered; a filter is only added by applyFilter.
		currentSql = "" + baseQuery;

		Dimension screenSize = ScreenUtils.getScreenSize();
		// Centres a 1000 x 700 window: on a 1920 x 1080 screen the origin is (460, 190).
		setBounds((screenSize.width-1000)/2, (screenSize.height-700)/2, 1000, 700);
		Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
		// The MediaTracker blocks until the icon image has loaded so setIconImage gets a complete
		// image; an interrupt is ignored and the icon is set anyway.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e1) { }
		setIconImage(img);
		// Closing the window hides and disposes the frame.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				setVisible(false);
				dispose();

			}
		});

		// createTable must run first, because the editor setup, the column widths and the listener
		// all address the table's column model and data model.
		createTable();
		setupDrawModeEditors();
		closeButton.addActionListener(this);
		printButton.addActionListener(this);
		zoomButton.addActionListener(this);
		zoomButton.setIcon(new ImageIcon("images/zoom.gif"));
		actualizeButton.addActionListener(this);
		actualizeButton.setIcon(new ImageIcon("images/Re1.gif"));
		setColumnWidths();
		setupTableListener();
		Container cp = getContentPane();
		JPanel pan1_1 = new JPanel();
		JLabel lkatver = new JLabel();
		// The heading shows Titel only up to the first character with code 59; Titel must contain
		// that character, otherwise indexOf returns -1, substring throws and construction fails.
		lkatver.setText( Translator.translate("report.cat.of.event.active.head")+" \""+Titel.substring(0, Titel.indexOf(59))+"\" - "+Translator.translate("draw.mode") );
		lkatver.setFont(new Font("Dialog", Font.BOLD, 12));
		topPanel.setLayout(new GridLayout(2, 1));
		pan1_1.add(lkatver);
		fieldCombo = new JComboBox();
		fieldCombo.addItem(Translator.translate("general.name"));
		operatorCombo = new JComboBox(filterColumns);
		JPanel pan1_2 = new JPanel();
		pan1_2.add(new JLabel( Translator.translate("query.filter.in") ));
		pan1_2.add(fieldCombo);
		pan1_2.add(new JLabel( Translator.translate("query.where.field")));
		pan1_2.add(operatorCombo);
		searchField = new JTextField(15);
		pan1_2.add(searchField);
		pan1_2.add(zoomButton);
		try {
			// Selecting index 0 makes applyFilter read the "like" operator from filterOperators.
			operatorCombo.setSelectedIndex(0);
		} catch (Exception e1) { }
		topPanel.add(pan1_1);
		topPanel.add(pan1_2);
		cp.add(topPanel, "North");
		cp.add(topPanel, "North");
		cp.add(new JScrollPane(table), "Center");
		chartButton.setIcon(new ImageIcon("images/chart18.gif"));
		// Each click creates a new DrawSetupFrame.
		chartButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new DrawSetupFrame();
			}
		});
		buttonPanel.add(actualizeButton);
		buttonPanel.add( chartButton );
		buttonPanel.add(closeButton);
		bottomPanel.setFont(font);
		bottomPanel.setLayout(new GridLayout(1, 2));
		// With totalCount still 0 this shows "0 / 0" until a load reports counts.
		showFoundCount( 0 );
		JPanel panel3_1 = new JPanel();
		panel3_1.add( infoLabel );
		progressBar.setStringPainted(true);
		panel3_1.add(progressBar);
		panel3_1.add( countLabel );
		bottomPanel.add(panel3_1);
		bottomPanel.add(buttonPanel);
		cp.add(bottomPanel, "South");
		// Without an initial load the table stays empty until the actualize button or addEntry(5)
		// triggers reloadAll.
		if (initLoading) {
			reloadData();
		}
		// Registers this frame under key 33 in the main frame's listener map.
		clearEntries();
		ResourceManager2.getInstance().closeAll();
	}

	/**
	 * Wraps any statement as a derived table aliased a, so the base query becomes SELECT COUNT(*)
	 * FROM (SELECT k.knr, ... ORDER BY a.katbez) as a; a ? placeholder inside stays, so the caller
	 * must bind the same parameter as for the row query.
	 */
	private String buildCountQuery(String stmt) {
		return "SELECT COUNT(*) FROM (" + stmt + ") as a ";
	}

	/**
	 * Builds a JXTable whose tooltip is the text of the cell under the mouse; outside any row or
	 * column the index is -1, getValueAt throws, and the swallowed exception leaves the tooltip
	 * null, so none is shown.
	 */
	private void createTable() {
		table = new JXTable() {
			public String getToolTipText(MouseEvent e) {
				String tip = null;
				java.awt.Point p = e.getPoint();
				int rowIndex = rowAtPoint(p);
				int colIndex = columnAtPoint(p);
				try {
					tip = getValueAt(rowIndex, colIndex).toString();
				} catch (RuntimeException e1) { }
				return tip;
			}
		};

		// The model starts with no rows; every column holds Strings and only draw mode (3), pools
		// (4) and submode (6) accept edits.
		tableModel = new DefaultTableModel(new String[][] {}, columnNames) {
			private static final long serialVersionUID = 5320637102912577478L;
			Class[] columnClasses = new Class[] { 
					String.class,
					String.class, 
					String.class, 
					String.class, 
					String.class, 
					String.class,
					String.class };

			boolean[] editableColumns = new boolean[] { 
					false,// Num.
					false,// Name
					false,
					true,// DrawMode
					true,// POOLS
					false, 
					true,		//DRAW SUBMODE
			};

			// Both lookups index fixed seven-element arrays, so column indices must stay within
			// 0..6.
			public Class getColumnClass(int columnIndex) {
				return columnClasses[columnIndex];
			}

			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return editableColumns[columnIndex];
			}

		};

		table.setModel(tableModel);
		table.setAutoResizeMode(JXTable.AUTO_RESIZE_ALL_COLUMNS);
		table.getTableHeader().setReorderingAllowed(false);
		// Single selection matters because the listener and saveNominations read the values of the
		// one selected row.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setRolloverEnabled( true );
        // The row under the mouse is painted with a gray background and white text.
        table.addHighlighter(new ColorHighlighter( HighlightPredicate.ROLLOVER_ROW ,  Color.GRAY, Color.WHITE ) );
	}

	/**
	 * Installs combo box editors on columns 3 and 6 filled from DrawModes; applyModeChoice and
	 * applySubmodeChoice index these same lists by the stored numeric code, so a label's position
	 * in the list is treated as its code.
	 */
	private void setupDrawModeEditors() {

		JComboBox<String> comboBox;

		// DRAW_MODE
		comboBox = new JComboBox<String>();
		String[] drawmodes = DrawModes.buildDrawModeNames();
		for (int i = 0; i < drawmodes.length; i++)
			comboBox.addItem(drawmodes[i]);
		table.getColumnModel().getColumn(3).setCellEditor(new DefaultCellEditor(comboBox));
		
		comboBox = new JComboBox<String>();
		String[] drawsubmodes = DrawModes.buildDrawStatusLabels();
		for (int i = 0; i < drawsubmodes.length; i++)
			comboBox.addItem(drawsubmodes[i]);
		table.getColumnModel().getColumn(6).setCellEditor(new DefaultCellEditor(comboBox));
	}

	/**
	 * Writes the draw mode label at position selindex into model column 3, used to revert a
	 * rejected change; an out-of-range index is swallowed and the cell keeps the rejected label.
	 * The write fires the listener again, and since the label now decodes to the stored code,
	 * saveDrawMode finds nothing to change.
	 */
	private void applyModeChoice(int row, int selindex) {
		try {
			tableModel.setValueAt(DrawModes.buildDrawModeNames()[selindex], row, 3);
		} catch (Exception e) { }
	}

	/**
	 * Same as applyModeChoice for the submode column 6; index 0 is written after a draw mode
	 * change, and that write fires the listener so saveSubmode handles the reset value.
	 */
	private void applySubmodeChoice(int row, int selindex) {
		try {
			tableModel.setValueAt(DrawModes.buildDrawStatusLabels()[selindex], row, 6);
		} catch (Exception e) { }
	}

	/**
	 * Builds the listener that turns cell edits into saves. Column and first row come from the
	 * event and are model indices, while the cell values are read from the selected view row. The
	 * draw mode in column 3 is decoded for every event, so pool and submode edits also carry the
	 * current mode code. Whole-table events carry column -1 and match no branch; any exception is
	 * printed and nothing is saved.
	 */
	private void setupTableListener() {
		tableListener = new TableModelListener() {
			@Override
			public void tableChanged(TableModelEvent event) {
				try {
					String mode;
					String pools;
					String bez,num;
					int roundrobinint;
					int colnum = event.getColumn();
					int rownum = event.getFirstRow();
					// With no selected row getSelectedRow returns -1, getValueAt throws and the
					// catch below ends the handling.
					mode = (String) table.getValueAt(table.getSelectedRow(), 3);
					roundrobinint = drawModeCode(mode);
					if(colnum == 3){
						num = (String) table.getValueAt(table.getSelectedRow(), 0);
						bez = (String) table.getValueAt(table.getSelectedRow(), 1);
						saveDrawMode(rownum, colnum, num, bez, roundrobinint);
					}
					if (colnum == 4) {
						num = (String) table.getValueAt(table.getSelectedRow(), 0);
						bez = (String) table.getValueAt(table.getSelectedRow(), 1);
						pools = (String) table.getValueAt(table.getSelectedRow(), 4);
						savePools(rownum, colnum, num, bez, pools, roundrobinint);
					}
					if (colnum == 6) {
						String submode;
						// This branch converts the selected view row to a model row before
						// reading, unlike the column 3 and 4 branches which read through the view.
						submode = (String) tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 6);
						int drawmodesubmode = submodeCode(submode);
						num = (String)tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 0);
						bez = (String) tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 1);
						saveSubmode(rownum, colnum, num, bez, roundrobinint, drawmodesubmode);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		
		// Attaches the listener immediately; reloadData detaches it for the duration of each load.
		addTableListener();
	}
	
	/**
	 * Registriert den Listener am Tabellenmodell
	 */
	public void addTableListener() {
		(table.getModel()).addTableModelListener(tableListener);
	}

	/**
	 * Entfernt den Listener vom Tabellenmodell
	 */
	public void removeTableListener() {
		(table.getModel()).removeTableModelListener(tableListener);
	}

		
	/**
	 * Sets preferred widths only for the name (350) and draw mode (450) columns; with
	 * AUTO_RESIZE_ALL_COLUMNS these act as relative sizes rather than fixed pixels.
	 */
	private void setColumnWidths() {
		TableColumn column = null;
		column = table.getColumnModel().getColumn(1);
		column.setPreferredWidth(350);
		column = table.getColumnModel().getColumn(3);
		column.setPreferredWidth(450);
	}

	
	/**
	 * Saves a new draw mode for one category. A category number of 0 or less means it no longer
	 * exists, and only a message is shown. Nothing happens when the code equals the stored
	 * round-robin value. Otherwise the entry count from column 2 goes to CompetitionValidator; if
	 * accepted and a draw is already saved, the user must confirm. After saving, pools are reset
	 * to "auto" and the submode to entry 0; both model writes fire the listener, so savePools
	 * stores 0 pools and saveSubmode handles the reset. A refusal or a rejection restores the
	 * stored label. Any parse or DAO failure ends in the outer catch with a save-error dialog.
	 */
	private void saveDrawMode(int rownum, int colnum, String num, String bez, int roundrobinint) {
		
		
		try{
		CompetitionSettings catev = CategoryEventDao.loadCategory(Integer.parseInt(num.trim()));
		CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(num.trim()) );
		if(cat.getCategoryNumber() > 0){
		if(roundrobinint != catev.getRoundRobin()){
					
					int entrycount;
					// Column 2 must hold a plain integer; anything else throws
					// NumberFormatException and goes to the outer catch, so nothing is saved.
					entrycount = Integer.parseInt( (String) table.getValueAt(table.getSelectedRow(), 2));
					boolean setdrawmode = CompetitionValidator.checkCompetitionCount(bez, roundrobinint, entrycount, true, false);
					if(setdrawmode == true){
						
						boolean isdrawsaved = DrawQueries.hasSavedDraw(cat, EventData.getInstance().getNumber());
						boolean changemode = true;
						if(isdrawsaved){
							if(QuestionDialog.confirm(cat.getCategoryName()+" "+Translator.translate("draw.mode.change.draw.exists")+"\n"+Translator.translate("dialog.question.continue"), null) != JOptionPane.OK_OPTION){
								changemode= false;
							}	
						}
						if(changemode){

						try {	
							catev.setCategoryNo(Integer.parseInt(num.trim()));
							catev.setRoundRobin(roundrobinint);
							
							CategoryEventDao.updateDrawMode(catev);
							
							table.getModel().setValueAt("auto", rownum, 4);
							applySubmodeChoice(rownum, 0);
						}catch (Exception e) {
							new MessageDialog(Translator.translate("error.save.data"));
						}
						}else{
							applyModeChoice(rownum, catev.getRoundRobin());
						}
					}else{
						applyModeChoice(rownum, catev.getRoundRobin());
					}
			}
		
		}else{
			new MessageDialog(Translator.translate("error.category.deleted")+"!");
		
		}
		}catch (Exception e) {
			new MessageDialog(Translator.translate("error.save.data"));
			e.printStackTrace();}
	}
	
	/**
	 * Saves the submode, which is stored through setDrawMode/getDrawMode on the loaded settings.
	 * It uses SubmodeValidator with the current round-robin code, asks for confirmation when a
	 * draw is already saved, and restores the stored label on refusal or rejection.
	 */
	private void saveSubmode(int rownum, int colnum, String num, String bez, int roundrobinint, int drawmodesubmode){
				
		try{
		CompetitionSettings catev = CategoryEventDao.loadCategory(Integer.parseInt(num.trim()));
		CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(num.trim()) );
		if(cat.getCategoryNumber() > 0){
		if(drawmodesubmode != catev.getDrawMode()){
		
		boolean setdrawmode = SubmodeValidator.isSubmodeAllowed(bez, roundrobinint, true, false, drawmodesubmode);
					if(setdrawmode == true){
						
						boolean isdrawsaved = DrawQueries.hasSavedDraw(cat, EventData.getInstance().getNumber());
						boolean changemode = true;
						if(isdrawsaved){
							if(QuestionDialog.confirm(cat.getCategoryName()+" "+Translator.translate("draw.mode.change.draw.exists")+"\n"+Translator.translate("dialog.question.continue"), null) != JOptionPane.OK_OPTION){
								changemode= false;
							}	
						}
						if(changemode){

						try {	
								catev.setCategoryNo(Integer.parseInt(num.trim()));
								catev.setDrawMode(drawmodesubmode);
								CategoryEventDao.updateSubmode(catev);
						}catch (Exception e) {
							new MessageDialog(Translator.translate("error.save.data"));
						}
						}else{
							applySubmodeChoice(rownum, catev.getDrawMode());
						}
					}else{
						applySubmodeChoice(rownum, catev.getDrawMode());
					}
		
		}}else{
			new MessageDialog(Translator.translate("error.category.deleted")+"!");
		}

		// Runs whether or not the category was found or the submode changed, so column 5 is
		// recalculated after every submode edit.
		saveNominations(roundrobinint, rownum, catev);
		}catch (Exception e) {
			new MessageDialog(Translator.translate("error.save.data"));
			e.printStackTrace();}
	}

	/**
	 * Saves the pool count. The text "auto" stores 0 pools with no validation or saved-draw check.
	 * A non-numeric value shows an error and sets the cell to "auto", which fires the listener
	 * again and stores 0 pools. A changed number goes to CompetitionValidator.checkPoolCount; if
	 * rejected, the cell becomes "auto". An existing saved draw only produces a notice here, with
	 * no confirmation step. An unchanged number does nothing.
	 */
	private void savePools(int rownum, int colnum, String num, String bez, String pools, int roundrobinint) {
		
		try{
		CompetitionSettings catev = CategoryEventDao.loadCategory(Integer.parseInt(num.trim()));
		CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(num.trim()) );
		if(cat.getCategoryNumber() > 0){
		if( pools.trim().equals("auto")){
		
					catev.setCategoryNo(Integer.parseInt(num.trim()));
					catev.setPoolCount(0);
					CategoryEventDao.updatePools(catev);
			
		}else{
				int poolsint = 0;
				boolean isint = true;
				try {
					poolsint = Integer.parseInt(pools);
				} catch (Exception e) {
					new MessageDialog(cat.getCategoryName()+": "+Translator.translate("draw.point.countpools")+" -> "+Translator.translate("valid.input.wrong"));
					isint = false;
				}
			
			if(isint){
				if(poolsint != catev.getPoolCount()){
					
					int entrycount;
					entrycount = Integer.parseInt( (String) table.getValueAt(table.getSelectedRow(), 2));
					
					boolean setpools = CompetitionValidator.checkPoolCount(bez, roundrobinint, entrycount, true, true, poolsint);
					

					if(setpools == true){
					
						boolean isdrawsaved = DrawQueries.hasSavedDraw(cat, EventData.getInstance().getNumber());
						if(isdrawsaved){
							new MessageDialog(cat.getCategoryName()+" "+Translator.translate("draw.mode.change.draw.exists"));
						}	

						try {
								catev.setCategoryNo(Integer.parseInt(num.trim()));
								catev.setPoolCount(poolsint);
								CategoryEventDao.updatePools(catev);
						} catch (Exception e) {
								new MessageDialog(Translator.translate("error.save.data"));
						}
					}else{
					table.getModel().setValueAt("auto", rownum, colnum);}
					}	
				}else{table.getModel().setValueAt("auto", rownum, colnum);}
			}	
			// Recomputes column 5 for every pool edit on an existing category, including the
			// "auto" case.
			saveNominations(roundrobinint, rownum, catev);
		}else{
			new MessageDialog(Translator.translate("error.category.deleted")+"!");
		}
		}catch (Exception e) {
			new MessageDialog(Translator.translate("error.save.data"));
			e.printStackTrace();}
	}

	/**
	 * Close and actualize react either to their button or to an action command equal to the
	 * translated button text. The zoom button needs non-blank search text, then rebuilds the query
	 * from baseQuery, adds the filter and reloads with a fresh count.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {

		Object source = event.getSource();
		String cmd = event.getActionCommand();
		
		if (source.equals(closeButton) || cmd.equals( Translator.translate("system.close")) ){
			setVisible(false);
			dispose();
		}
		if (cmd.equals( Translator.translate("system.actualize")) || source.equals(actualizeButton)){
			reloadAll();
		}
		if ( source.equals( zoomButton ) ){
			if ( searchField.getText().trim().equals("") )
				new MessageDialog( Translator.translate("main.error.insert.text") );
			else {
				resetQuery();
				totalCount = 0;
				currentSql = applyFilter( currentSql );
				reloadData();
			}
		}
	}
	
	/**
	 * Runs the same path as a click on the zoom button with catid as search text; blank text ends
	 * in the "insert text" dialog instead of a search.
	 */
	public void searchCategory(String catid){
		try{
			searchField.setText(catid);
			zoomButton.doClick();
		}catch (Exception e) { }
	}
	
	/**
	 * Clears the sort, detaches the save listener and starts an indeterminate progress bar before
	 * loading, so rows added by the loader do not reach the save methods. The count query runs
	 * only when totalCount is 0. A non-blank search field binds "%text%" to the ? placeholder that
	 * applyFilter put into currentSql: input U12 becomes %U12%. Count errors are swallowed and the
	 * previous count stays. Exceptions from starting the loader are swallowed too.
	 */
	private void reloadData() {
		resetSort();
		removeTableListener();
		startProgress();
		String input = searchField.getText().trim();

		try {
			entriesById = RegistrationQueries.countEntriesPerCategory();
			if (totalCount == 0) {
				if ( ! input.equals( "" ) )
					totalCount = DatabaseManager.queryInt(buildCountQuery(currentSql), new Object[] { "%" + input + "%" });
				else
					totalCount = DatabaseManager.queryInt(buildCountQuery(currentSql), new Object[] { });
				showFoundCount(0);
			}
		} catch (Exception e) { }

		try {
			// The earlier loader is asked to stop so two loads do not add rows to the same model.
			if (null != loader) loader.setStopThread(true);
		} catch (Exception e) { }
		if ( ! input.equals( "" ) )
			loader = new CategoryDrawLoader( columnNames, currentSql, this , totalCount, entriesById, "%" + input + "%" );
		else
			 loader = new CategoryDrawLoader( columnNames, currentSql, this , totalCount, entriesById);
		
		try { loader.execute(); }
		catch (Exception e) { }
	}



	@Override
	public void clearRows() {
		try {
			tableModel.getDataVector().removeAllElements();
			tableModel.fireTableDataChanged();
			setColumnWidths();
			table.repaint();
		} catch (Exception e) { }
	}

	@Override
	public void addRow(String[] row) {
		try {
			tableModel.addRow(row);
		} catch (Exception e) { }
	}

	@Override
	public void refreshTable() {
		try {
			setColumnWidths();
			table.repaint();			
		} catch (Exception e) { }
	}

	@Override
	public void showFoundCount(int count) {
		if ( count == 1 )
			countLabel.setText(count + " / " + totalCount + " " + Translator.translate("query.found.data.one"));
		else
			countLabel.setText(count + " / " + totalCount + " " + Translator.translate("query.found.data.more"));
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
		// The bar stays indeterminate until stopProgress is called.
		progressBar.setIndeterminate(true);
	}
	
	/**
	 * Asks the current loader, if any, to stop; it does nothing before the first load.
	 */
	public void cancelLoad(){
		if( null != loader ) loader.setStopThread( true );
	}

	@Override
	public void onStatus(String status) {
		
	}
	
	@Override
	public void addObjectRow(Object[] row) {
		try {
			tableModel.addRow(row);
		} catch (Exception e) { }
	}
	
	
	/**
	 * Drops any filter by going back to baseQuery plus a trailing space, and zeroes totalCount so
	 * the next reload counts again.
	 */
	private void resetQuery(){
		currentSql = baseQuery + " ";
		totalCount = 0;
	}

	/**
	 * Applies the filter again whenever the search field is non-blank, so the placeholder in the
	 * SQL and the parameter bound in reloadData stay in step.
	 */
	private void reloadAll(){
		resetQuery();
		if ( ! searchField.getText().trim().equals("") )
			currentSql = applyFilter( currentSql );
		reloadData();
	}
	
	/**
	 * Inserts a name condition into stmt. The search text is replaced by a ? placeholder and never
	 * concatenated, and the caller binds "%text%". After each "WHERE" past index 0 the condition
	 * plus " AND " is inserted: the base query becomes "... WHERE a.katbez like ? AND  k.vernr
	 * ='..." with the ORDER BY left intact. Without any WHERE, a WHERE clause goes before "ORDER",
	 * which must then be present or substring throws. Both operator branches build the same text.
	 * Blank text shows a message and returns stmt unchanged.
	 */
	private String applyFilter(String stmt) {
		String searchText = searchField.getText().trim();
		String fieldName = fieldNames[fieldCombo.getSelectedIndex()];
		String stmt2 = "";
		String stmt22 = "";
		
		String verg;
		int xa, xb;
		verg = filterOperators[operatorCombo.getSelectedIndex()];
		if (searchText.equals( "" )){
			new MessageDialog( Translator.translate("main.error.insert.text") );
		} else {
			if ( ! searchText.equals( "" ) )
				searchText = "?";
			if (stmt.indexOf("WHERE") > -1) {
				int lastwhere = 0;
				while (stmt.indexOf("WHERE", lastwhere + 1) > -1) {
					lastwhere = stmt.indexOf("WHERE", lastwhere + 1);
					if ( verg.equals("like") ) {
						xa = stmt.indexOf("WHERE", lastwhere);
						xb = xa + 5;
						stmt2 = stmt.substring(0, xb);
						stmt22 = stmt.substring(xb, stmt.length());
						stmt = stmt2 + " " + fieldName + " " + verg + " " + searchText + " AND " + stmt22;
					} else {
						xa = stmt.indexOf("WHERE", lastwhere);
						xb = xa + 5;
						stmt2 = stmt.substring(0, xb);
						stmt22 = stmt.substring(xb, stmt.length());
						stmt = stmt2 + " " + fieldName + " " + verg + " " + searchText + " AND " + stmt22;
					}
				}
			} else {
				if ( verg.equals("like") ){
					stmt2 = stmt.substring(0, stmt.indexOf("ORDER"));
					stmt2 = stmt2 + " WHERE " + fieldName + " " + verg + " "+ searchText + " "+ stmt.substring(stmt.indexOf("ORDER"), stmt.length());
				} else {
					stmt2 = stmt.substring(0, stmt.indexOf("ORDER"));
					stmt2 = stmt2 + " WHERE " + fieldName + " " + verg + " "+ searchText + " "+ stmt.substring(stmt.indexOf("ORDER"), stmt.length());
				}
				stmt = stmt2;
			}
		}
		return stmt;
	}

	/**
	 * The save listener is re-attached only here and when the table is built, so after reloadData
	 * edits are saved again only once the loader has made this call.
	 */
	@Override
	public void onLoadStart() {
		// called by the loader when loading ends: re-attaches the save listener reloadData removed
		addTableListener();
	}

	@Override
	public void onLoadComplete() {
	}

	@Override
	public void onLoadError() {
		
	}

	/**
	 * Clears any column sort chosen by the user before a load; failures are ignored.
	 */
	@Override
	public void resetSort() {
		try {
			table.resetSortOrder();
		} catch (Exception e) { }
	}
	
	/**
	 * Estimates the number of matches for the selected row and writes it to column 5. Pools of
	 * "auto" or any unparseable value count as 0. Entry count above 0 goes through MatchCounter, 0
	 * gives "0", and a negative count leaves "?". A non-numeric entry count throws to the calling
	 * save method. Column 5 matches no listener branch, so this write triggers no further save.
	 */
	private void saveNominations(int roundrobinint, int rownum, CompetitionSettings catevent){
		
		String pools = (String) table.getValueAt(table.getSelectedRow(), 4);
		
		int poolscount = 0;
		try{
			if( ! pools.equals("auto")){
			poolscount = Integer.parseInt(pools);
			}
		}catch (Exception e) {}
		
		int entrycount = Integer.parseInt( (String) table.getValueAt(table.getSelectedRow(), 2));
		
		String nomString = "";
		
		if( entrycount > 0){
			nomString = ""+MatchCounter.countMatches(roundrobinint, entrycount, poolscount , catevent);
		}
		
		if( entrycount == 0 ){
			nomString = "0";
		}
		
		if(nomString.equals("")){
			nomString = "?";
		}
		
			try {
				table.getModel().setValueAt(nomString, rownum, 5);
			} catch (Exception e) { }
	}
		
	/**
	 * Maps a draw mode label to its numeric code, 1 to 8, by exact comparison with translated
	 * texts; a label matching none gives 0. The label for 8 extends the label for 7, but only
	 * exact equality counts, so they do not clash. For example, a label equal to the translated
	 * "general.roundrobin" gives 1.
	 */
	private int drawModeCode(String mode){
		int roundrobinint = 0;

		if (mode.equals( Translator.translate("draw.mode.elemination") + " " + Translator.translate("draw.mode.elemination.no.repechage"))) roundrobinint = 3;

		if (mode.equals( Translator.translate("draw.mode.elemination") + " "+ Translator.translate("draw.mode.elimination.with.semifinal.repechage"))) roundrobinint = 6;

		if (mode.equals(Translator.translate("general.roundrobin"))) roundrobinint = 1;

		if (mode.equals(Translator.translate("general.roundrobin") + "+" + Translator.translate("draw.mode.elemination")))
			roundrobinint = 2;

		if (mode.equals(Translator.translate("draw.mode.elemination.doulbe") + Translator.translate("draw.mode.elemination")))
			roundrobinint = 4;

		if (mode.equals(Translator.translate("draw.pointtalbe"))) roundrobinint = 5;

		if (mode.equals(Translator.translate("draw.mode.elemination.doulbe") + Translator.translate("draw.mode.elemination") + " "
				+ Translator.translate("draw.mode.doubleelemination.no.finalists"))) roundrobinint = 7;

		if (mode.equals(Translator.translate("draw.mode.elemination.doulbe") + Translator.translate("draw.mode.elemination") + " "
				+ Translator.translate("draw.mode.doubleelemination.no.finalists") + " 3rd place match")) roundrobinint = 8;
		
		return roundrobinint;
	}
	
	/**
	 * Maps a submode label to its code, 1 to 50, by exact match; the prefix shows the draw mode it
	 * belongs to (DE, RR+E, Points, E, RR). Some labels are translated and some are fixed English
	 * text; an unmatched label gives 0. For example, "Points: GAMES" gives 26.
	 */
	private int submodeCode(String submode){
		int drawmodesubmode= 0;
		
		if (submode.equals("DE: "+ Translator.translate("doubleelimination.stopsilver") + " - "+ Translator.translate("draw.status.doubleelimination"))) drawmodesubmode = 1;
		if (submode.equals("RR+E: "+ Translator.translate("drawsubmode.worldgames.1pp")) ) drawmodesubmode = 2;
		if (submode.equals("RR+E: "+ Translator.translate("drawsubmode.worldgames.rr.1pp")) ) drawmodesubmode = 3;
		if (submode.equals("RR+E: "+ Translator.translate("drawsubmode.worldgames.rr.2pp")) ) drawmodesubmode = 4;
		if (submode.equals("Points: "+ Translator.translate("drawsubmode.point.count.all")) ) drawmodesubmode = 5;
		if (submode.equals("Points: "+ Translator.translate("drawsubmode.point.remove.high.low")) ) drawmodesubmode = 6;
		if (submode.equals("E: "+  Translator.translate("drawsubmode.elimination.thirdplacematch")) ) drawmodesubmode = 7;
		if (submode.equals("E: 1 "+  Translator.translate("draw.repecharge")) ) drawmodesubmode = 8;
		if (submode.equals("E: "+  Translator.translate("draw.mode.elemination.doulbe")+" "+Translator.translate("draw.repecharge")) ) drawmodesubmode = 9;
		if (submode.equals("RR: 2 third places")) drawmodesubmode = 10;
		if (submode.equals("RR+E: 2 third places")) drawmodesubmode = 11;
		if (submode.equals("Points: 2 third places")) drawmodesubmode = 12;
		if (submode.equals("E: "+  Translator.translate("draw.mode.elemination.doulbe")+" "+Translator.translate("draw.repecharge")+ " from QF")) drawmodesubmode = 13;
		if (submode.equals("Points: WKF Mode (2020-2022)")) drawmodesubmode = 14;
		if (submode.equals("Points: ITF Power Break")) drawmodesubmode = 15;
		if (submode.equals("Points: ITF Special Technique")) drawmodesubmode = 16;
		if (submode.equals("Points: FIJLKAM Kids")) drawmodesubmode = 17;
		if (submode.equals("Points: WUSHU TRAD. TAOLU")) drawmodesubmode = 18;
		if (submode.equals("Points: JJ Show")) drawmodesubmode = 19;
		if (submode.equals("Points: WKF Olympic Mode")) drawmodesubmode = 20;
		if (submode.equals("Points: IWUF TAOLU")) drawmodesubmode = 21;
		if (submode.equals("Points: ITKF Kata / Bunkai")) drawmodesubmode = 22;
		if (submode.equals("Points: WT Norge Poomsae")) drawmodesubmode = 23;
		if (submode.equals("Points: AGILITY/JUMPING/COMBINATA")) drawmodesubmode = 24;
		if (submode.equals("Points: RALLY OBEDIENCE")) drawmodesubmode = 25;
		if (submode.equals("Points: GAMES")) drawmodesubmode = 26;
		if (submode.equals("Points: WT POOMSAE Recognized")) drawmodesubmode = 27;
		if (submode.equals("Points: WT POOMSAE Freestyle")) drawmodesubmode = 28;
		if (submode.equals("RR+E: WKF RR Competiton")) drawmodesubmode = 29;
		if (submode.equals("Points: HOOPERS")) drawmodesubmode = 30;
		if (submode.equals("Points: OBEDIENCE")) drawmodesubmode = 31;
		if (submode.equals("Points: SWIMDOGSPORT")) drawmodesubmode = 32;
		if (submode.equals("Points: STREETLIFTING SINGLE")) drawmodesubmode = 33;
		if (submode.equals("Points: WKF Mode (from 2023)")) drawmodesubmode = 34;
		if (submode.equals("Points: STRENGHT ENDURANCE")) drawmodesubmode = 35;
		if (submode.equals("Points: STREETLIFTING MULTILIFT")) drawmodesubmode = 36;
		if (submode.equals("Points: FS Direct Final Heats")) drawmodesubmode = 37;
		if (submode.equals("Points: FS Qualification Heats")) drawmodesubmode = 38;
		if (submode.equals("Points: FS Slow/Fast Heats")) drawmodesubmode = 39;
		if (submode.equals("Points: NOSEWORK")) drawmodesubmode = 40;
		if (submode.equals("Points: JJ Duo 2023")) drawmodesubmode = 41;
		if (submode.equals("Points: AirSports Accuracy")) drawmodesubmode = 42;
		if (submode.equals("Points: JJ Duo 2024")) drawmodesubmode = 43;
		if (submode.equals("Points: ALL-AROUND-3")) drawmodesubmode = 44;
		if (submode.equals("Points: GIOCHI NOSEWORK")) drawmodesubmode = 45;
		if (submode.equals("Points: WT POOMSAE REC/FRE")) drawmodesubmode = 46;
		if (submode.equals("Points: IFMA Wai-Kru")) drawmodesubmode = 47;
		if (submode.equals("Points: Weightlifting")) drawmodesubmode = 48;
		if (submode.equals("RR+E: Group Winner on Blue")) drawmodesubmode = 49;
		if (submode.equals("Points: JJ Duo 2026")) drawmodesubmode = 50;
	
		return drawmodesubmode;
	}

	@Override
	public void notifyDataChanged() {
		tableModel.fireTableDataChanged();
	}

	@Override
	public void addEntry(int event, String message) {
		if(event == 5){
			actualizeButton.doClick();
		}
	}

	@Override
	public void clearEntries() {
		MainFrame.getInstance().getListeners().put(33, this);
	}
	
	
}
