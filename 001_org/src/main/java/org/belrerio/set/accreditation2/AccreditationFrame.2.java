package org.belrerio.set.accreditation2;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.ui3.UiHelper;
import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.gui.PhotoPanel;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.menu.AccreditationPopupMenu;
import org.belrerio.set.menu.CommentPopupMenu;
import org.belrerio.set.R.AccreditationPhotoWorker;
import org.belrerio.set.renderer.SeatRenderer;
import org.belrerio.set.renderer.StatusRenderer;
import org.belrerio.set.scoring.EntryList;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.swing.extensions.renderers.AreaTableCellRenderer;
import org.belrerio.set.worker.AccreditationLoader2;
import org.belrerio.set.worker.DatabaseManager;

public class AccreditationFrame extends javax.swing.JFrame implements ActionListener, ListSelectionListener, ResultListener, EntryList{
	
	private String[] columnNames;
	private JXTable table;
	private JTextField searchField;
	private TableRowSorter<DefaultTableModel> rowSorter;

	private DefaultTableModel tableModel;
	private String query;
	private int rowCount = 0;
	private AccreditationLoader2 controller;
	private AccreditationPhotoWorker clubSelector;
	private PhotoPanel leftPanel;
	private PhotoPanel rightPanel;
	private JCheckBox checkBox;
	private AccreditationPopupMenu reportBuilder;
	private ActionListener actionHandler;
	private JButton changeStatusButton = new JButton(Translator.translate("general.status.change"));
	private JButton changeCategoryButton = new JButton(Translator.translate("general.change.category"));
	private JLabel countLabel = new JLabel("");
	private JButton actionButton = new JButton();
	private JButton selectAreasButton = new JButton(Translator.translate("accessareas.selectmanually"));
	private HashMap<String,String> areaNames = new HashMap<String,String>();
	private CommentPopupMenu columnPopupMenu;
	
	private void createTable(){
		table = new org.jdesktop.swingx.JXTable(){
			private static final long serialVersionUID = 683178410452568238L;
			@Override
		     public String getToolTipText(MouseEvent e) {
		        String tip = null;
		        java.awt.Point p = e.getPoint();
		        int rowIndex = rowAtPoint(p);
		        int colIndex = columnAtPoint(p);
		        // Columns 19 and 20 are treated as one flag and list pair: the tooltip is built
		        // only when the Boolean in column 19 of the same model row is true. Both view
		        // indices go through convertColumnIndexToModel and convertRowIndexToModel so that
		        // sorting and hidden columns do not shift which cell is read.
		        if (rowIndex>-1 && (table.convertColumnIndexToModel(colIndex)==19 || table.convertColumnIndexToModel(colIndex)==20)){
		        	try{
			        	boolean hasaa = (boolean)tableModel.getValueAt(table.convertRowIndexToModel(rowIndex), 19);
			        	if (hasaa){
			        		// Column 20 holds comma-separated area keys. Keys missing from
			        		// areaNames are skipped, so with keys "a,b" where only "b" is known
			        		// the tip is ",<name of b>", because the comma depends on the position
			        		// i and not on how many names were added. If the flag is true and no
			        		// key matches, the tip is an empty string, not null.
			        		String manareas = (String)tableModel.getValueAt(table.convertRowIndexToModel(rowIndex), 20).toString();
			        		String[] manareassplit = manareas.split(",");
			        		tip = "";
			        		for (int i=0;i<manareassplit.length;i++){
			        			if (areaNames.containsKey(manareassplit[i])){
			        				if (i>0){
				        				tip += ",";
				        			}
			        				tip += areaNames.get(manareassplit[i]);
			        			}
			        		}
			        		return tip;
			        	}
		        	}catch(Exception e1){
		        		
		        	}
		        }
		        return tip;
		    }
		};
	
		tableModel = new javax.swing.table.DefaultTableModel(
		        new String [][] {},
		        columnNames
		   )
		 {
		        private static final long serialVersionUID = 1L;
		        // These arrays are built while the anonymous model is being initialised, so
		        // columnNames must already be set before createTable runs. Its length fixes how
		        // many columns the types and edit flags cover.
		        Class[] columnTypes = buildColumnTypes(columnNames.length);
		        boolean[] editableColumns = buildEditableColumns(columnNames.length);
		public Class getColumnClass(int columnIndex)
		
		             {
		                return columnTypes [columnIndex];
		             }
		 
		 @Override
		public boolean isCellEditable(int rowIndex, int columnIndex) 
		            {
		        // Only model columns 10, 11 and 26 accept edits. Column 10 gets the draw-mode
		        // combo editor in setupDrawModeColumn.
		        return editableColumns [columnIndex];
		            }

		// The length argument is not used; the array size comes from columnNames. The hard-coded
		// indices (4 and 8 as Integer; 14, 17, 19 and 22 as Boolean) must stay in line with the
		// column order the loader fills, or the Boolean casts in the tooltip and the int cast in
		// updateSelectedRowRoles will fail.
		public Class[] buildColumnTypes(int length){
			Class[] types = new Class[columnNames.length];
			
			for (int i = 0;i<types.length;i++){
				switch(i){
				case 4 : types[i] = Integer.class;
					break;
				case 8 : types[i] = Integer.class;
					break;
				case 14 : types[i] = Boolean.class;
					break;
				case 17 : types[i] = Boolean.class;
					break;
				case 19 : types[i] = Boolean.class;
					break;
				case 22 : types[i] = Boolean.class;	
					break;
				default : types[i] = String.class;
				}
			}
			return types;
		}

		public boolean[] buildEditableColumns(int length){
			boolean[] canEdit = new boolean[columnNames.length];
			for (int i = 0;i<canEdit.length;i++){
				switch(i){
				case 10 : canEdit[i] = true;
					break;
				case 11 : canEdit[i] = true;
					break;
				case 26 : canEdit[i] = true;
					break;
				default : canEdit[i] = false;
				}
			}
			return canEdit;
		}
		};

		table.setModel(tableModel);
		
		table.setTableHeader(new JTableHeader(table.getColumnModel()) {
			private static final long serialVersionUID = 2057003859970072717L;
			@Override
		    public String getToolTipText(MouseEvent e) {
		        java.awt.Point p = e.getPoint();
		        // getColumnIndexAtX returns -1 when the pointer is past the last column, and
		        // getColumn(-1) then throws.
		        int index = columnModel.getColumnIndexAtX(p.x);
		        int realIndex = columnModel.getColumn(index).getModelIndex();
		        // The header tooltip shows the full column name, which is useful when
		        // AUTO_RESIZE_ALL_COLUMNS truncates the header text.
		        return columnNames[realIndex];
		    }
		});
		table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
		// Column reordering is disabled, and saveColumnOrder stores only model indices in view
		// order.
		table.getTableHeader().setReorderingAllowed(false);
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		rowSorter = new TableRowSorter<DefaultTableModel>(tableModel);
		table.setRowSorter(rowSorter);
		table.setHorizontalScrollEnabled(false);
		table.setRolloverEnabled(true);        
		table.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));
		table.setColumnControlVisible(true);
		UiHelper.wrapColumnControl(table);
		table.addMouseListener(new java.awt.event.MouseAdapter(){
			// Popup handling is repeated in mousePressed and mouseReleased because the popup
			// trigger fires on press on some platforms and on release on others.
			public void mousePressed(MouseEvent evt) {
		 		if (evt.isPopupTrigger()) {
		 			java.awt.Point p = evt.getPoint();
		 			int rowNumber = table.rowAtPoint(p);
		 			int column = table.columnAtPoint(p);
		 			ListSelectionModel model = table.getSelectionModel();
		 			// The row under the pointer becomes the only selection before a menu opens, so
		 			// the actions apply to the clicked row. When rowAtPoint returns -1, this call
		 			// runs anyway and no menu is shown.
		 			model.setSelectionInterval(rowNumber, rowNumber);
		 			if (rowNumber > -1){
		 				// Only in league-logo or judge mode does a right-click on comment column
		 				// 11 open the comment menu. A right-click on the area columns 19 or 20
		 				// opens area selection through the button, and any other column opens the
		 				// accreditation menu. Both menus are created on first use and reused after
		 				// that.
		 				if ((MainFrame.getInstance().isLeagueLogo() || MainFrame.getInstance().isJudgeRole()) && (table.convertColumnIndexToModel(column)==11)){
		 					if (columnPopupMenu == null){
		 						columnPopupMenu = new CommentPopupMenu(actionHandler);
		 					}
		 					columnPopupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
		 				}else{
		 					if (table.convertColumnIndexToModel(column)==19 || table.convertColumnIndexToModel(column)==20){
		 						selectAreasButton.doClick();
		 					}else{
			 					if (reportBuilder == null){
									reportBuilder = new AccreditationPopupMenu(actionHandler);
								}
								reportBuilder.show(evt.getComponent(), evt.getX(), evt.getY());
		 					}
		 				}
						
		 			}
		 		}
			}

				  
			public void mouseReleased(MouseEvent evt) {
				if (evt.isPopupTrigger()) {
					java.awt.Point p = evt.getPoint();
					int rowNumber = table.rowAtPoint(p);
					int column = table.columnAtPoint(p);
		 			ListSelectionModel model = table.getSelectionModel();
		 			model.setSelectionInterval(rowNumber, rowNumber);
					if (rowNumber > -1){
						if ((MainFrame.getInstance().isLeagueLogo() || MainFrame.getInstance().isJudgeRole()) && (table.convertColumnIndexToModel(column)==11)){
		 					if (columnPopupMenu == null){
		 						columnPopupMenu = new CommentPopupMenu(actionHandler);
		 					}
		 					columnPopupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
		 				}else{
		 					if (table.convertColumnIndexToModel(column)==19 || table.convertColumnIndexToModel(column)==20){
		 						selectAreasButton.doClick();
		 					}else{
			 					if (reportBuilder == null){
									reportBuilder = new AccreditationPopupMenu(actionHandler);
								}
								reportBuilder.show(evt.getComponent(), evt.getX(), evt.getY());
		 					}
		 				}
					}
				}
			}


			  public void mouseClicked(MouseEvent evt){
				  if (evt.getClickCount() == 2){
					  // Details open only when exactly one row is selected after the double-click.
					  if (table.getSelectedRowCount()==1){
						  openSelectedDetails(evt);
					  }
				  }
			  }
			  
		});
		ListSelectionModel selectionModel = table.getSelectionModel();
		selectionModel.addListSelectionListener(this);
		// Renderers are attached through the view column model while every column is still visible
		// and in model order. They must be set before columns are hidden below, because after that
		// the view indices shift.
		table.getColumnModel().getColumn(23).setCellRenderer(new SeatRenderer());
		setupDrawModeColumn();
		// The renderer receives the shared areaNames map and column 19 as its flag column.
		table.getColumnModel().getColumn(20).setCellRenderer(new AreaTableCellRenderer(areaNames,19));
		if (AppSettings.getSaveUsedColumnsMainTable().equals("true")){
			// The saved value is a semicolon-separated list of model indices, for example "0;2;5".
			// Any entry that does not parse is skipped, and every column not listed is hidden.
			String[] propsColumns = AppSettings.getUsedColumnsMainCoachRefOfficialList().split(";");
			ArrayList<Integer> colsToUse = new ArrayList<Integer>();
			for (String col:propsColumns){
				try{
					colsToUse.add(Integer.parseInt(col));
				}catch(Exception e1){
					
				}
			}
			showOnlyColumns(colsToUse);
		}else{
			// Columns are hidden by model index through getColumnExt. The visible set depends on
			// the league-logo, judge and branded-none modes.
			table.getColumnExt(28).setVisible(false);
			if (!MainFrame.getInstance().isJudgeRole() && !MainFrame.getInstance().isLeagueLogo()){
				table.getColumnExt(26).setVisible(false);
			}
			table.getColumnExt(25).setVisible(false);
			table.getColumnExt(24).setVisible(false);
			if (!MainFrame.getInstance().isJudgeRole() && !MainFrame.getInstance().isLeagueLogo()){
				table.getColumnExt(22).setVisible(false);
			}
			table.getColumnExt(21).setVisible(false);
			table.getColumnExt(19).setVisible(false);
			table.getColumnExt(18).setVisible(false);
			table.getColumnExt(16).setVisible(false);
			if (!(MainFrame.getInstance().isLeagueLogo() || MainFrame.getInstance().isJudgeRole() || MainFrame.getInstance().isBrandedNone())){
				table.getColumnExt(15).setVisible(false);
			}
			table.getColumnExt(13).setVisible(false);
			table.getColumnExt(8).setVisible(false);
			if (MainFrame.getInstance().isLeagueLogo() || MainFrame.getInstance().isJudgeRole() || MainFrame.getInstance().isBrandedNone()){
				table.getColumnExt(7).setVisible(false);
			}
			table.getColumnExt(4).setVisible(false);
			table.getColumnExt(3).setVisible(false);
			if (MainFrame.getInstance().isLeagueLogo() || MainFrame.getInstance().isJudgeRole() || MainFrame.getInstance().isBrandedNone()){
				table.getColumnExt(1).setVisible(false);
				table.getColumnExt(0).setVisible(false);
			}
		}
	}
	
	/**
	 * Only columns that are still visible are returned by getColumns and so stored. The order of
	 * the stored indices follows the current view.
	 */
	private void saveColumnOrder(){
		List<TableColumn> tableCols = table.getColumns();
		String saveProp = "";
		for (TableColumn tc:tableCols){
			if (!saveProp.equals("")){
				saveProp += ";";
			}
			saveProp += tc.getModelIndex();
		}
		AppSettings.setUsedColumnsMainCoachRefOfficialList(saveProp);
		AppSettings.saveSettings();
	}
	
	private void showOnlyColumns(ArrayList<Integer> indices){
		// Every model index that is not in the list is hidden. An empty list hides all columns.
		for (int i = columnNames.length-1;i>=0;i--){
			if (!indices.contains(i)){
				table.getColumnExt(i).setVisible(false);
			}
		}
		
	}

	private void setupDrawModeColumn(){
		JComboBox<String> comboBox = new JComboBox<String>();
		String[] drawmodes = AppConstants.getDrawModes();
		for (int i = 0;i<drawmodes.length;i++){
			comboBox.addItem(drawmodes[i]);
		}
		table.getColumnModel().getColumn(10).setCellEditor(new DefaultCellEditor(comboBox));
		table.getColumnModel().getColumn(10).setCellRenderer(new StatusRenderer());
	}
	
	/**
	 * The sort state is kept and the count label reset before loading starts. The row count is
	 * queried first so the loader knows the total. Any loader still running is told to stop before
	 * a new one replaces it, so two loaders do not fill the same model.
	 */
	public void reload(){
		saveSortState();
		onLoadComplete();
		startProgress();
		try{
			rowCount = DatabaseManager.queryInt(buildCountQuery(),new Object[]{});
			showFoundCount(0);
		}catch (Exception e1){
			e1.printStackTrace();
		}
		try{
			if (controller != null){
				controller.setStopThread(true);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		controller = new AccreditationLoader2(columnNames,query,this,rowCount);
		try{
			controller.execute();
		}catch (Exception e1){
		}
	}
	
	
	/**
	 * A running photo worker is asked to stop before a new one starts. Failures on either step are
	 * ignored.
	 */
	public void startRefresh(){
		try{
			if (clubSelector != null){
				clubSelector.setStopRequested(true);
			}
		}catch (Exception e1){
			
		}
		clubSelector = new AccreditationPhotoWorker(this); 
		try{
			clubSelector.execute();
		}catch (Exception e1){
		}
	}
	
	/**
	 * Non-matching rows add "" every time, while a matching id is added only once, so the list
	 * does not line up with row indices and may hold many empty entries. The role is matched
	 * against the translated title text in column 7.
	 */
	public ArrayList<String> getCoachIds(){
		ArrayList<String> ids = new ArrayList<String>();
		for (int i = 0;i<tableModel.getRowCount();i++){
			if (tableModel.getValueAt(i, 7).toString().equals(Translator.translate("accreditation.coach.title"))){
				if (!ids.contains(tableModel.getValueAt(i, 4).toString())){
					ids.add(tableModel.getValueAt(i, 4).toString());
				}
			}else{
				ids.add("");
			}
		}
		return ids;
	}
	
	public ArrayList<String> getRefereeIds(){
		ArrayList<String> ids = new ArrayList<String>();
		for (int i = 0;i<tableModel.getRowCount();i++){
			if (tableModel.getValueAt(i, 7).toString().equals(Translator.translate("accreditation.referee.title"))){
				if (!ids.contains(tableModel.getValueAt(i, 4).toString())){
					ids.add(tableModel.getValueAt(i, 4).toString());
				}
			}else{
				ids.add("");
			}
		}
		return ids;
	}
	
	public ArrayList<String> getOfficialIds(){
		ArrayList<String> ids = new ArrayList<String>();
		for (int i = 0;i<tableModel.getRowCount();i++){
			if (tableModel.getValueAt(i, 7).toString().equals(Translator.translate("accreditation.official.title"))){
				if (!ids.contains(tableModel.getValueAt(i, 4).toString())){
					ids.add(tableModel.getValueAt(i, 4).toString());
				}
			}else{
				ids.add("");
			}
		}
		return ids;
	}
	
	/**
	 * Rows whose id in column 4 and type in column 7 both match get the Boolean in column 14 set
	 * to true. It is never reset to false here.
	 */
	public void markRowsOfType(String id,String type){
		try{
			for (int i= 0;i<tableModel.getRowCount();i++){
				if (tableModel.getValueAt(i, 4).toString().equals(id) && tableModel.getValueAt(i, 7).toString().equals(type)){
					tableModel.setValueAt(true,i,14);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	private void updateSelectedRowRoles(){
		// Photo panels follow the selection only while the checkbox is ticked. With zero or
		// several rows selected, both panels are reset to id 0. An id is set only when it changes,
		// which avoids reloading the same photo.
		if (checkBox.isSelected()){
			if(table.getSelectedRowCount()==1){
				String type = (String) tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 7);
				// This cast expects column 4 to hold an Integer, as buildColumnTypes declares. A
				// null value would throw here.
				int compnum = (int) tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 4);
				if (type.equals(Translator.translate("accreditation.coach.title"))){
					leftPanel.setType("type_coach");
				}
				if (type.equals(Translator.translate("accreditation.referee.title"))){
					leftPanel.setType("type_referee");
				}
				if (type.equals(Translator.translate("accreditation.official.title"))){
					leftPanel.setType("type_official");
				}
				
				if (leftPanel.getId() != compnum){
					leftPanel.setId(compnum);
				}
				if (rightPanel !=null){
					if (rightPanel.getId() != compnum){
						rightPanel.setId(compnum);
					}
				}
			}
			else{
				leftPanel.setId(0);
				if (rightPanel != null){
					rightPanel.setId(0);
				}
			}
		}
	}
}
