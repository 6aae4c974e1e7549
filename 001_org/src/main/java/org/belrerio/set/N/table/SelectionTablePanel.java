/*
 * Shows the categories of the current event in a single-selection table whose third column is a
 * checkbox, and reports which rows the user ticked. The int type picks which category query fills
 * two parallel vectors of ids and labels, and reload turns those into rows. All checked-row
 * queries then read back from the table, not from the vectors.
 */
package org.belrerio.set.N.table;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;
import org.belrerio.set.db.category.CoachCategoryQueries;
import org.belrerio.set.db.category.OfficialCategoryDao;
import org.belrerio.set.db.category.RefereeCategoryDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;

public class SelectionTablePanel extends JPanel {

	private static final long serialVersionUID = -2255393406485502375L;

	/**
	 * Parallel lists filled by the category query: entry i of labels belongs to entry i of
	 * athleteIds, and reload reads both at the same index, so they must have equal length.
	 */
	private Vector <Integer> athleteIds;
	private Vector <String> labels;
	
	private JXTable table;
	private String[] columnNames;
	private DefaultTableModel tableModel;
	
	/**
	 * 4 loads official, 2 coach and 3 referee categories; any other value leaves the table empty.
	 */
	private int type;
	
	/**
	 * Order matters: initTable creates the table that initColumnWidths and initPanel use, and
	 * initPanel creates the vectors that reload clears.
	 */
	public SelectionTablePanel(int type) {
		this.type = type;
		initTable();
		initColumnWidths();
		initPanel();
		reload();
	}
	
	private void initPanel() {
		setLayout(new GridLayout(1,1));
		athleteIds = new Vector <Integer> ();
		labels = new Vector <String> ();
		
		JScrollPane scr = new JScrollPane(table);
		add(scr);
	}
	
	private void initTable() {
		
		columnNames = new String[]{Translator.translate("maindata.number"),Translator.translate("main.menu.cat"),""};
		table = new JXTable();
		tableModel = new DefaultTableModel(new String[][]{},columnNames) {
			private static final long serialVersionUID = 5320637102912577478L;
            // The Boolean class makes the table draw column 2 as a checkbox, and only that column
            // is editable.
            Class[] columnClasses = new Class[] {Integer.class, String.class, Boolean.class};
            boolean[] editableColumns = new boolean[] {false, false, true};
            @Override
            public Class getColumnClass(int columnIndex) {
                return columnClasses[columnIndex];
            }
            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) { 
                return editableColumns[columnIndex];
            }
        };
		table.setModel(tableModel);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // With columns fixed in place, the view column indices 0, 1 and 2 used by the query
        // methods match the model columns.
        table.getTableHeader().setReorderingAllowed(false);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}
	
	private void initColumnWidths() {
		TableColumn column = null;
		column = table.getColumnModel().getColumn(0);
		column.setPreferredWidth(30);
		column = table.getColumnModel().getColumn(1);
		column.setPreferredWidth(400);
	}
	
	public void reload() {
		athleteIds.clear();
		labels.clear();
		tableModel.setRowCount(0);
		
		// Kategorien holen
		if (type==4) {
			OfficialCategoryDao.loadEventCategories(EventData.getInstance().getNumber(), athleteIds, labels);
		}
		if (type==2) {
			CoachCategoryQueries.fillCategoryLists(EventData.getInstance().getNumber(), athleteIds, labels);
		}
		if (type==3) {
			RefereeCategoryDao.fillEventCategories(EventData.getInstance().getNumber(), athleteIds, labels);
		}
		
		// For ids [5, 7] and labels [A, B] this adds the rows (5, A, unchecked) and (7, B,
		// unchecked).
		for (int i=0;i<athleteIds.size();i++) {
			Object[] row = new Object[columnNames.length];
			row[0] = athleteIds.get(i);
			row[1] = labels.get(i);
			row[2] = false;
			addRow(row);
		}
		refreshTable();
	}
	
	private void addRow(Object[] row) {
		try {
			// A failing add is ignored, so that row is simply absent from the table.
			tableModel.addRow(row);
		} catch (Exception ex) {}
	}
	
	private void refreshTable() {
		try {
			initColumnWidths();
			table.repaint();
		} catch (Exception ex) {}
	}
	
	/**
	 * Counts loaded categories, not table rows.
	 */
	public boolean hasItems() {
		if (athleteIds.size()>0) return true;
		else return false;
	}
	
	public boolean hasCheckedRows() {
		for (int i=0;i<table.getRowCount();i++) {
			// The cast relies on each row holding a non-null Boolean, which reload ensures by
			// starting every row at false.
			boolean aktiv = (Boolean)table.getValueAt(i, 2);
			if (aktiv) return true;
		}
		return false;
	}
	
	public int countChecked() {
		int checkcounter = 0;
		int tablerows = table.getRowCount();
		for (int i=0;i<tablerows;i++) {
			boolean aktiv = (Boolean)table.getValueAt(i, 2);
			if (aktiv) checkcounter++;
		}
		return checkcounter;
	}
	
	/**
	 * Names come back in the table's current row order.
	 */
	public ArrayList<String> getCheckedNames() {
		ArrayList <String> selitems = new ArrayList <String> ();
		int tablerows = table.getRowCount();
		for (int i=0;i<tablerows;i++) {
			boolean aktiv = (Boolean)table.getValueAt(i, 2);
			if (aktiv) {
				selitems.add((String)table.getValueAt(i, 1));
			}
		}
		return selitems;
	}
	
	public ArrayList<Integer> getCheckedIds() {
		ArrayList <Integer> selitems = new ArrayList <Integer> ();
		int tablerows = table.getRowCount();
		for (int i=0;i<tablerows;i++) {
			boolean aktiv = (Boolean)table.getValueAt(i, 2);
			if (aktiv) {
				selitems.add((Integer)table.getValueAt(i, 0));
			}
		}
		return selitems;
	}
	
	public void uncheckAll() {
		int tablerows = table.getRowCount();
		for (int i=0;i<tablerows;i++) {
			boolean aktiv = (Boolean)table.getValueAt(i, 2);
			if (aktiv) {
				table.setValueAt(false, i, 2);
				tableModel.fireTableDataChanged();
			}
		}
		table.repaint();
	}
	
	public void checkIds(ArrayList<Integer> selids) {
		// Clears all ticks first, so afterwards exactly those rows whose id is in selids are
		// checked; ids not in the table are ignored.
		uncheckAll();
		int tablerows = table.getRowCount();
		for (int i=0;i<tablerows;i++) {
			Integer id = (Integer)table.getValueAt(i, 0);
			if (selids.contains(id)) {
				table.setValueAt(true, i, 2);
				tableModel.fireTableDataChanged();
			}
		}
		table.repaint();
	}
	
}
