/*
 * Shows the official categories in a table, lets the user mark each one active for the current
 * event with an entry limit and a fee, and writes each such edit straight to the database. Rows
 * arrive from a TableQueryWorker2 that calls back into the ResultListener methods here (clearRows,
 * addRow, showFoundCount and the progress methods). A model listener turns every cell change into
 * a saveRow call. That listener is detached before each load so filling the table saves nothing,
 * and only onLoadStart attaches it. The search bar rewrites two SQL strings with a LIKE condition,
 * one for the rows and one passed to the worker as its fee statement, and both start again from
 * their base forms before each search.
 */
package org.belrerio.set.report.referees;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.Format;
import java.text.ParseException;
import java.text.ParsePosition;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.LineBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.text.NumberFormatter;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.db.category.CountQueries;
import org.belrerio.set.db.category.CurrencyDao;
import org.belrerio.set.db.category.DeletionGuard;
import org.belrerio.set.db.category.AccessAreaDb;
import org.belrerio.set.db.category.OfficialCategoryDao;
import org.belrerio.set.worker.TableQueryWorker2;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.model2.EntryType;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.category.CategoryManagerFrame2;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;

public class OfficialCategoryFrame extends JFrame implements ActionListener, ResultListener{

	private static final long serialVersionUID = 4818655711941465755L;

	JButton closeButton    = new JButton(Translator.translate("system.close2"));
	JButton actualizeButton  = new JButton(Translator.translate("system.actualize"));
	JButton editButton    = new JButton(Translator.translate("main.menu.edit"));
	JButton searchButton    = new JButton(); 
	JButton addButton    = new JButton(Translator.translate("main.cat.add.new")); 
	JButton showAllButton    = new JButton(Translator.translate("general.show.all"));

	JPanel northPanel    = new JPanel();
	JPanel toolPanel   = new JPanel();
	JPanel southPanel = new JPanel();
	JXTable table;

	Font font = new Font("Dialog", Font.BOLD, 12);

	JTextField searchField;	
	String[] columnNames;
	String rawStatement;
	String statementCopy;
	String currentStatement;
	String feeStatement;
	int count;
	Object[][] rows;
	String[] filterColumns;
	JComboBox columnCombo;
	JComboBox operatorCombo;
	JComboBox valueCombo;
	/**
	 * The operator combo is built from this array and its selected index picks straight from
	 * operators, so both arrays must keep the same length and order.
	 */
	String[] includesItems = {Translator.translate("query.includes")};
	String[] operators = {
			"like"
	};

	/**
	 * Lists every official category, unfiltered; the show-all and search actions start from this
	 * query.
	 */
	private String baseQuery;
	private String eventQuery;
	private String feeQuery;
	private boolean initLoading;
	
	private JLabel countLabel = new JLabel(""); 
	private int foundCount = 0;
	private JProgressBar progressBar = new JProgressBar();
	
	private TableQueryWorker2 loader;

	private DefaultTableModel tableModel;
	private TableModelListener tableListener;

	public OfficialCategoryFrame(boolean initloading){
		MacOsUtils.bindCloseWindowShortcut(this);
		
		setTitle(Translator.translate("statitistic.officials")+" "+Translator.translate("report.cat.of.event"));
		initLoading = initloading;
		
		baseQuery = "SELECT  a.id, a.bezeichnung " +	
				"FROM official_category a " +			
				"ORDER BY bezeichnung";
		// Only the categories linked to the current event; the event number is read once, when the
		// frame is built.
		eventQuery = "SELECT  a.id, a.bezeichnung " +	
				"FROM official_category a, veranstaltung_official_category k  " +
				"WHERE " +
				"k.vernr ='"+EventData.getInstance().getNumber()+"' and a.id=k.id " +
				"ORDER BY a.bezeichnung";
		// Same join plus the limit and fee columns; it seeds feeStatement, which every load hands
		// to the worker next to the row query.
		feeQuery = "SELECT  a.id, a.bezeichnung, k.maxentries, k.fee " +	
				"FROM official_category a, veranstaltung_official_category k  " +
				"WHERE " +
				"k.vernr ='"+EventData.getInstance().getNumber()+"' and a.id=k.id " +
				"ORDER BY a.bezeichnung";


		// Database column for each entry of columnCombo, picked by the combo's selected index, so
		// the two lists must stay aligned.
		filterColumns = new String[]{
				"a.bezeichnung"
		};

		// Five headers matching the five column classes in initTable; the fee header ends with the
		// event currency's code in upper case.
		columnNames = new String[]{
				Translator.translate("maindata.number"), 
				Translator.translate("general.name"),	  
				Translator.translate("report.cat.of.event.active"),
				Translator.translate("general.limit"),
				Translator.translate("main.fee.euro").toUpperCase()+" "+CurrencyDao.findCurrencyById(EventData.getInstance().getCurrency()).getCode().toUpperCase()
		};
		statementCopy = rawStatement;
		currentStatement = ""+baseQuery;
		feeStatement = ""+feeQuery;
		Dimension screenSize = ScreenUtils.getScreenSize2();

		// Centres a 1000 by 700 window: on a 1920 by 1080 screen the origin is (460, 190).
		setBounds((screenSize.width-1000)/2,(screenSize.height-700)/2,1000,700);

		Image img  = getToolkit().getImage(Translator.translate("window.logo.small"));
		// Blocks until the icon image is loaded so the frame gets a complete icon; an interrupt
		// just ends the wait early.
		MediaTracker mt = new MediaTracker(this);  
		mt.addImage(img , 0);  
		try {  
			mt.waitForAll();  
		} catch (InterruptedException e) {
			// ignore
		}  
		setIconImage(img );

	    addWindowListener(new WindowAdapter() {
	      public void windowClosing(WindowEvent event) {
	        setVisible(false);
	        dispose();
	      }
	    });
		
		// The table and its model must exist before the listener is attached to the model and
		// before the columns are sized.
		initTable();
		
		initTableListener();
		
		resizeColumns();

		closeButton.addActionListener(this); 
		searchButton.addActionListener(this); 
		searchButton.setIcon(new ImageIcon("images/zoom.gif"));
		addButton.addActionListener(this); 
		addButton.setIcon(new ImageIcon("images/People_000.gif"));
		actualizeButton.addActionListener(this); 
		actualizeButton.setIcon(new ImageIcon("images/Re1.gif"));
		editButton.addActionListener(this); 
		editButton.setIcon(new ImageIcon("images/People_007.gif"));
		showAllButton.addActionListener(this); 

		resizeColumns();

		Container cp = this.getContentPane();

		JPanel pan1_1 = new JPanel();
		JLabel lkatver = new JLabel();
		lkatver.setText(Translator.translate("statitistic.officials")+" "+Translator.translate("report.cat.of.event.active.head")+" \""+EventData.getInstance().getDesignation()+"\"");
		lkatver.setFont(new Font("Dialog", Font.BOLD, 12));
		
		northPanel.setLayout(new GridLayout(2, 1));
		pan1_1.add(lkatver);

		columnCombo = new JComboBox();

		columnCombo.addItem(Translator.translate("general.name"));
		operatorCombo = new JComboBox(includesItems);
		JPanel pan1_2 = new JPanel();  
		pan1_2.add(new JLabel(Translator.translate("categories.all.available")+": "+Translator.translate("query.filter.in")));
		pan1_2.add(columnCombo);
		pan1_2.add(new JLabel(Translator.translate("query.where.field")));
		pan1_2.add(operatorCombo);	                     
		searchField = new JTextField(15);
		pan1_2.add(searchField);
		pan1_2.add(searchButton);
		pan1_2.add(showAllButton);
		try{
			operatorCombo.setSelectedIndex(0);
		}catch(Exception ee){
		}
		northPanel.add(pan1_1);
		northPanel.add(pan1_2);

		// Zusammenbau Fenster

		cp.add(northPanel, BorderLayout.NORTH);

		cp.add(northPanel, BorderLayout.NORTH);
		cp.add(new JScrollPane(table), BorderLayout.CENTER);	
		
		// Shows a zero count until a count query has run.
		showFoundCount(0);
		progressBar.setStringPainted(true);
	    southPanel.add(progressBar);
		
	    southPanel.add(countLabel);
		
		southPanel.add(actualizeButton);
		southPanel.add(editButton);
		southPanel.add(addButton);
		southPanel.add(closeButton);
		cp.add(southPanel, BorderLayout.SOUTH);
		
		// Without initial loading the table stays empty until the user refreshes, searches or
		// shows all.
		if(initLoading){
			loadEventCategories();
		}

		ResourceManager2.getInstance().closeAll();
	}
	
	/**
	 * Turns a row query into a count query whose result becomes the total shown in the count
	 * label.
	 */
	private String prepareStatement(String stmt){
		return CountQueries.buildCountQuery(stmt);
	}
	
	@SuppressWarnings({ "serial", "unchecked", "rawtypes" })
	private void initTable(){
		table = new JXTable();

		// Number and name are read-only; the active checkbox, limit and fee can be edited, and
		// every edit reaches the model listener that saves the row.
		tableModel = new DefaultTableModel(new String[][]{},columnNames){		
			Class[] columnClasses = new Class[]{
				String.class,String.class,Boolean.class,String.class,Float.class
			};
			boolean[] editable = new boolean[]{
				false,false,true,true,true
			};
			
			public Class getColumnClass(int columnIndex){
				return columnClasses[columnIndex];
			} 

			public boolean isCellEditable(int rowIndex, int columnIndex){
				return editable[columnIndex];
			} 
		};
		table.setModel(tableModel);

		// String cells use CategoryCellRenderer and the fee column StripedCellRenderer, which also
		// colours rows whose active box is ticked.
		table.setDefaultRenderer(String.class, new CategoryCellRenderer());
		table.setDefaultRenderer(Float.class, new StripedCellRenderer());
		table.setAutoResizeMode(JXTable.AUTO_RESIZE_ALL_COLUMNS);
		table.getTableHeader().setReorderingAllowed(false);
		
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setRolloverEnabled(true);
		table.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW,
				Color.GRAY, Color.WHITE));
		
		// Fee editor parsing with the two-decimal format; the install override clamps the caret so
		// an old position never lies past the end of a shorter text.
		JFormattedTextField ftf = new JFormattedTextField(new NumberFormatter(AppConstants.FORMAT_TWO_DECIMALS){
			public void install(JFormattedTextField ftf) {
				//keep the caret within the bounds of the text
				int pos = ftf.getCaretPosition();
				ftf.setCaretPosition(Math.max(0,Math.min(ftf.getText().length(),pos)));
				super.install(ftf);
			}
		});
		table.setDefaultEditor(Float.class, new DefaultCellEditor(ftf){
			{
				// Enter no longer fires the field's action listener; the accept key binding is
				// rebound to call the editor delegate directly, which ends editing through the
				// stopCellEditing override below.
				JFormattedTextField ftf = (JFormattedTextField) editorComponent;
				ftf.setHorizontalAlignment(JFormattedTextField.TRAILING);
				ftf.removeActionListener(delegate);
				ftf.getActionMap().put("notify-field-accept", new AbstractAction(){
					public void actionPerformed(ActionEvent e) {
						delegate.actionPerformed(e);
					}
				});
			}

			// The border is reset to black on each edit so a red border from a refused value does
			// not carry over; numeric values are loaded as Float with the caret at the end.
			public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column){
				editorComponent.setBorder(new LineBorder(Color.BLACK));
				super.getTableCellEditorComponent(table, value, isSelected, row, column);

				if (value instanceof Number) {
					value = Float.valueOf(((Number)value).floatValue());
					JFormattedTextField ftf = (JFormattedTextField) editorComponent;
					ftf.setValue(value);
					ftf.setCaretPosition(ftf.getText().length());
				}

				return editorComponent;
			}

			// Always hands the table a Float, whatever Number type the formatter produced.
			public Object getCellEditorValue(){
				Object value = ((JFormattedTextField) editorComponent).getValue();

				return Float.valueOf(((Number)value).floatValue());
			}

			// commitEdit can accept text that only starts with a number, so the text is parsed
			// again and must be consumed entirely: for "12x" parsing stops at index 2 of 3 and the
			// edit is refused. A refused edit turns the border red and keeps the editor open.
			public boolean stopCellEditing(){
				JFormattedTextField ftf = (JFormattedTextField) editorComponent;
				boolean formatCorrect = true;
				
				try{
					ftf.commitEdit();
				}catch (ParseException ex){
					formatCorrect = false;
				}
				if (formatCorrect){
					ParsePosition pos = new ParsePosition(0);
					JFormattedTextField.AbstractFormatter formatter = ftf.getFormatter();
					NumberFormatter numberFormatter = (NumberFormatter) formatter;
					Format fmt = numberFormatter.getFormat();
					fmt.parseObject(ftf.getText(), pos);

					formatCorrect = (pos.getIndex() == ftf.getText().length());
				} if (!formatCorrect) {
					editorComponent.setBorder(new LineBorder(Color.RED));
					return false;
				}

				return super.stopCellEditing();
			}
		});
	}
	
	/**
	 * Reads the whole selected row rather than the row named in the event, so an edit is saved for
	 * whichever row is selected. An invalid limit is saved as 0 and then written back into the
	 * cell, which fires this listener once more; an unreadable fee is saved as 0. Any other
	 * failure is only printed.
	 */
	private void initTableListener(){
		tableListener = new TableModelListener() {			
			public void tableChanged(TableModelEvent arg0) {	
				try{
					int colnum = table.getSelectedColumn(); 
					int rownum = table.getSelectedRow(); 
					String num = (String)table.getValueAt(table.getSelectedRow(), 0);				
					String bez = (String)table.getValueAt(table.getSelectedRow(), 1);	
					boolean aktiv = (boolean)table.getValueAt(table.getSelectedRow(), 2);						
					String limit = (String)table.getValueAt(table.getSelectedRow(), 3);
					boolean isvalidlimit = InputValidator.checkInteger(limit);
					if(!isvalidlimit){
						limit = "0";
					}
					float startgeld = 0;					
					try{
						// The selected view row is converted to its model row before reading the
						// model, so a sorted view still reads the right fee.
						startgeld = new Float(tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()),4).toString()).floatValue();								
					}catch(Exception e){
						startgeld = 0;
					}
					saveRow(rownum,colnum,num,bez,aktiv,limit,startgeld);	
					if(!isvalidlimit){
						table.setValueAt(new String("0"), rownum, 3);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}				
		};
		// Attaches the save listener for the first time.
		onLoadStart();
	}
	
	/**
	 * Attaches the save listener, and onLoadComplete detaches it; the load methods call
	 * onLoadComplete before starting the worker. Calling this twice without a detach in between
	 * registers the listener twice, so each edit would be saved twice.
	 */
	@Override
	public void onLoadStart() {
		table.getModel().addTableModelListener(tableListener);
	}
	
	@Override
	public void onLoadComplete() {
		table.getModel().removeTableModelListener(tableListener);
	}
	
	/**
	 * Widens only the name column, index 1, to a preferred 400 pixels.
	 */
	private void resizeColumns() {

		TableColumn column = null;
		int vColIndex = 0;
		column = table.getColumnModel().getColumn(vColIndex+1);	    	
		column.setPreferredWidth(400);		    	
	}

	/**
	 * An active row replaces the event link: after checking the category still exists, the old
	 * link is deleted and a new one inserted with limit and fee, so changing only the limit or the
	 * fee also rewrites it. Unticking removes the link and the event's access entries for that
	 * category only when DeletionGuard counts no uses; otherwise the box is ticked again, which
	 * goes back through the listener and saves the row as active.
	 */
	private void saveRow(int rownum, int colnum, String num, String bez, boolean aktiv, String limit, float startgeld){
		EntryType catev = new EntryType();
		if (aktiv) {
			try{
				EntryType cat = OfficialCategoryDao.findOfficialCategory(Integer.parseInt(num.trim()));
				if(cat.getId()>0){
					catev.setId(Integer.parseInt(num.trim()));
					catev.setMaxEntries(Integer.parseInt(limit));
					catev.setFee(startgeld);
					
					OfficialCategoryDao.deleteEventCategory(num);
					OfficialCategoryDao.insertOfficialCategoryLink(catev);
				} else {
					new MessageDialog(Translator.translate("error.category.deleted")+"!");
				}
			}catch(Exception e){
				new MessageDialog(Translator.translate("error.save.data"));;
			}
		}else {		
			if (DeletionGuard.countOfficialCategoryLinks(num)==0) {
				OfficialCategoryDao.deleteEventCategory(num);
				AccessAreaDb.removeOfficialCatAccessByCatId(EventData.getInstance().getNumber(), Integer.parseInt(num));
			} else {
				table.setValueAt(new Boolean(true), rownum, colnum);
				new MessageDialog(Translator.translate("general.delete.data.error.used.category.event"));
			}
		}
	}

	/**
	 * Each button is tested in its own if rather than an else chain; close and refresh also match
	 * by translated command text.
	 */
	public void actionPerformed(ActionEvent e){

		Object source       = e.getSource();
		String cmd          = e.getActionCommand();

		if(source.equals(closeButton) || cmd.equals(Translator.translate("system.close"))){
			setVisible(false);
			dispose();
		}

		if(source.equals(editButton)){				
			if(table.getSelectedRowCount() > 0){
				String num = (String)table.getValueAt(table.getSelectedRow(), 0);	
				new CategoryManagerFrame2(num);		
			} else{
				new MessageDialog(Translator.translate("general.error.noselection"));
			}
		}
		
		if(source.equals(addButton)){	
			new CategoryManagerFrame2("");	
		}			

		if(cmd.equals(Translator.translate("system.actualize"))||source.equals(actualizeButton)){
			reloadAll();
		}				

		if(source.equals(searchButton)){
			if(searchField.getText().trim().equals("")){					
				new MessageDialog(Translator.translate("main.error.insert.text"));
			} else {
				// The search starts from the unfiltered statements, so filters never stack; it
				// searches all categories and foundCount is recounted.
				resetQueries();
				foundCount=0;
				currentStatement = applyFilter(currentStatement);
				feeStatement = applyFilter(feeStatement);
				loadFilteredCategories();												
			}
		}
		// Shows all categories, not only the event's, since loadFilteredCategories runs the reset
		// baseQuery.
		if(source.equals(showAllButton)){
			resetQueries();
			foundCount=0;
			loadFilteredCategories();		
		}
	}	

	/**
	 * Fills the field and clicks the search button, so an outside search follows the same path as
	 * a user search.
	 */
	public void searchCategory(String catid){
		try{
			searchField.setText(catid);
			searchButton.doClick();
		}catch(Exception ee){
		}
	}

	/**
	 * Loads the event's categories with eventQuery but the current feeStatement. The count query
	 * runs only while foundCount is 0, so callers reset it first; a failing count leaves it at 0.
	 * The previous loader is only asked to stop through its flag before the new worker is created
	 * and executed.
	 */
	private void loadEventCategories(){
		resetSort();
		onLoadComplete();
		startProgress();
		try{
			
			if(foundCount==0){
				
				foundCount = DatabaseManager.queryInt(prepareStatement(eventQuery), new Object[0]);
				showFoundCount(0);
				
			}
		} catch (Exception ex) {
		}
		try {
			if (loader != null) {				
				loader.setStopRequested(true);
			}
		} catch (Exception e){
			// ignore 
		}
		loader = new TableQueryWorker2(columnNames,eventQuery,feeStatement,this,foundCount);
		try{
			loader.execute();			
		}catch(Exception  ex){
			// ignore 
		}
	}
	
	/**
	 * Same steps as loadEventCategories, but both the count and the rows use currentStatement,
	 * which starts from baseQuery.
	 */
	private void loadFilteredCategories(){
		resetSort();
		onLoadComplete();
		startProgress();
		try{			
			if(foundCount==0){
				
				foundCount = DatabaseManager.queryInt(prepareStatement(currentStatement), new Object[0]);
				showFoundCount(0);
				
			}
		} catch (Exception ex) {
		}
		try {
			if (loader != null) {				
				loader.setStopRequested(true);
			}
		} catch (Exception e){
			// ignore 
		}
		loader = new TableQueryWorker2(columnNames,currentStatement,feeStatement,this,foundCount);
		try{
			loader.execute();			
		}catch(Exception  ex){
			// ignore 
		}
	}
	
	/**
	 * Removes the rows straight from the data vector, then fires a single data-changed event so
	 * the view catches up.
	 */
	@Override
	public void clearRows() {
		try{
			tableModel.getDataVector().removeAllElements();
			tableModel.fireTableDataChanged();
			resizeColumns();	
			table.repaint();
		} catch (Exception ex){
			// ignore
		}
	}

	@Override
	public void addRow(String[] row) {
		try{
			tableModel.addRow(row);				
		} catch (Exception ex){
			// ignore
		}
	}

	@Override
	public void refreshTable() {
		try{
			resizeColumns();	
			table.repaint();
		} catch (Exception ex){
			// ignore
		}
	}

	/**
	 * The label reads shown over total: with foundCount 12, showFoundCount(1) gives "1 / 12" with
	 * the singular text, and any other count uses the plural text.
	 */
	@Override
	public void showFoundCount(int count) {
		
		if(count==1){
			countLabel.setText(count+" / "+foundCount+" "+Translator.translate("query.found.data.one"));
		} else {
			countLabel.setText(count+" / "+foundCount+" "+Translator.translate("query.found.data.more"));						
		}
		countLabel.repaint();
	}

	@Override
	public void onLoadError() {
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
	 * Only sets the worker's stop flag; rows already added stay in the table.
	 */
	public void cancelLoading() {
		if (loader != null) {				
			loader.setStopRequested(true);
		}
	}
	@Override
	public void onStatus(String FILE_SAVE) {
	}
	
	@Override
	public void addObjectRow(Object[] row) {
		try{
			tableModel.addRow(row);				
		} catch (Exception ex){
			// ignore
		}
	}
	
	/**
	 * Restores both statements to their unfiltered base and zeroes foundCount, which makes the
	 * next load rerun its count query.
	 */
	private void resetQueries(){
		currentStatement = baseQuery + " ";	
		feeStatement = feeQuery + " ";
		foundCount=0;
	}

	/**
	 * Refresh returns to the event's categories and drops any search filter.
	 */
	private void reloadAll(){
		resetQueries();
		loadEventCategories();
	}

	// adds the search condition after every WHERE, or before ORDER when there is no WHERE
	private String applyFilter(String stmt){		
		// Single quotes in the search text are doubled so the value stays inside its SQL string
		// literal. For the text ab, baseQuery has no WHERE and gains "WHERE a.bezeichnung
		// like'%ab%'" just before ORDER BY, while in feeQuery the condition goes right after
		// WHERE, followed by AND and the original k.vernr test. Empty text only shows a message
		// and returns the statement unchanged.
		String searchValue = searchField.getText().trim().replace("'", "''");
		String searchColumn = filterColumns[columnCombo.getSelectedIndex()];
		String verg = operators[operatorCombo.getSelectedIndex()];	
		String stmt2 = "";
		String stmt22 = "";
		if(searchValue.equals("")){		
			new MessageDialog(Translator.translate("main.error.insert.text"));
		}else{			
			if(stmt.indexOf("WHERE")>-1){						
				int lastwhere = 0;				
				// The search goes on after the inserted condition, so a WHERE inside the search
				// value is not reached again on a later pass.
				while(stmt.indexOf("WHERE",lastwhere+1)>-1){							
					lastwhere = stmt.indexOf("WHERE",lastwhere+1);
					if(verg.equals("like")){
						stmt2 = stmt.substring(0, stmt.indexOf("WHERE",lastwhere)+5);
						stmt22 = stmt.substring(stmt.indexOf("WHERE",lastwhere)+5, stmt.length());
						stmt  = stmt2+" "+searchColumn+" "+verg+" '%"+searchValue+"%' AND "+stmt22;
					}else{
						stmt2 = stmt.substring(0, stmt.indexOf("WHERE",lastwhere)+5);
						stmt22 = stmt.substring(stmt.indexOf("WHERE",lastwhere)+5, stmt.length());
						stmt  = stmt2+" "+searchColumn+" "+verg+" '"+searchValue+"' AND "+stmt22;
					}							
					// Points one character before the untouched remainder, so the next indexOf
					// starts exactly where the remainder begins.
					lastwhere = stmt.length() - stmt22.length() - 1;
				}
				return stmt;
			}else{ 	                		
				if(verg.equals("like")){ 
					stmt2 = stmt.substring(0, stmt.indexOf("ORDER"));
					stmt2 = stmt2 + " WHERE "+searchColumn+" "+verg+"'%"+searchValue+"%' "+stmt.substring(stmt.indexOf("ORDER"),stmt.length());
				}else{
					stmt2 = stmt.substring(0, stmt.indexOf("ORDER"));
					stmt2 = stmt2 + " WHERE "+searchColumn+" "+verg+"'"+searchValue+ "' "+stmt.substring(stmt.indexOf("ORDER"),stmt.length());
				}
				
				stmt = stmt2;	                        
			}  	                    	
		}  
		return stmt;
	}
	
	/**
	 * Scrolls to the top and clears any user sort before rows are reloaded, so rows show in the
	 * order the worker adds them.
	 */
	@Override
	public void resetSort(){ 
		try{
			table.scrollRowToVisible(0);
			table.resetSortOrder();
		}catch(Exception ex){ 
			// ignore
		}
	}

	@Override
	public void notifyDataChanged() {
		tableModel.fireTableDataChanged();
		
	}
}
