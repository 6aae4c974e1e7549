package org.belrerio.set.frames.table;

import java.util.List;
import java.util.Vector;

import javax.swing.JTable;

/**
 * Copies chosen columns of a table, in the order shown (sorted and filtered), for reports.
 */
public class TableDataExtractor {

	/**
	 * @param columns model indexes of the columns to copy, in the order wanted
	 * @return one vector per shown row, holding the values of the given columns
	 */
	public static Vector<Vector<Object>> extractColumns(JTable table, List<Integer> columns) {
		Vector<Vector<Object>> rows = new Vector<Vector<Object>>();
		for (int r = 0; r < table.getRowCount(); r++) {
			// The loop runs in view order, which may be sorted or filtered; the model index is
			// needed because the values are read from the model.
			int modelRow = table.convertRowIndexToModel(r);
			Vector<Object> row = new Vector<Object>();
			for (Integer c : columns) {
				// Reading from the model means a column the user moved in the view is still found
				// by its model index.
				row.add(table.getModel().getValueAt(modelRow, c.intValue()));
			}
			rows.add(row);
		}
		return rows;
	}
}
