package org.belrerio.set.clubreport.table;

import java.util.List;
import java.util.Vector;

import javax.swing.JTable;

/**
 * Copies the cells of a table, in the order shown (sorted and filtered), for reports and CSV
 * files.
 */
public class TableDataExtractor {

	/**
	 * @return one vector per shown row, holding the cell values of all columns in view order
	 */
	public static Vector<Vector<Object>> extractTable(JTable table) {
		Vector<Vector<Object>> rows = new Vector<Vector<Object>>();
		// Uses view indexes: rows come sorted and filtered, and columns come in the order the user
		// arranged. An empty table gives an empty result.
		for (int r = 0; r < table.getRowCount(); r++) {
			Vector<Object> row = new Vector<Object>();
			for (int c = 0; c < table.getColumnCount(); c++) {
				row.add(table.getValueAt(r, c));
			}
			rows.add(row);
		}
		return rows;
	}

	/**
	 * @return one vector per shown row (in view order), holding only the given model columns
	 */
	public static Vector<Vector<Object>> extractColumns(JTable table, List<Integer> columns) {
		Vector<Vector<Object>> rows = new Vector<Vector<Object>>();
		for (int r = 0; r < table.getRowCount(); r++) {
			// Rows follow the view, but the column numbers are model indexes, so moved or hidden
			// columns do not change what is read.
			int modelRow = table.convertRowIndexToModel(r);
			Vector<Object> row = new Vector<Object>();
			for (int c : columns) {
				row.add(table.getModel().getValueAt(modelRow, c));
			}
			rows.add(row);
		}
		return rows;
	}

}
