/*
 * Stand-in (stubs/, not the real library): Pentaho Reporting is served by no registry reachable here.
 * Stands in for org.pentaho.reporting.engine.classic.core.modules.misc.datafactory.sql
 * .ResultSetTableModelFactory with the one member BaseReport calls:
 * getInstance().generateDefaultTableModel(resultSet, labelMapping). It copies all rows into a
 * DefaultTableModel; with labelMapping false the columns are named by getColumnName, with true by
 * getColumnLabel. A null result set gives an empty model.
 */
package org.pentaho.reporting.engine.classic.core.modules.misc.datafactory.sql;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public final class ResultSetTableModelFactory {

	private static final ResultSetTableModelFactory INSTANCE = new ResultSetTableModelFactory();

	private ResultSetTableModelFactory() {
	}

	public static ResultSetTableModelFactory getInstance() {
		return INSTANCE;
	}

	public TableModel generateDefaultTableModel(ResultSet rs, boolean labelMapping) throws SQLException {
		DefaultTableModel model = new DefaultTableModel();
		if (rs == null) {
			return model;
		}
		ResultSetMetaData md = rs.getMetaData();
		int n = md.getColumnCount();
		Vector<String> names = new Vector<>();
		for (int c = 1; c <= n; c++) {
			names.add(labelMapping ? md.getColumnLabel(c) : md.getColumnName(c));
		}
		Vector<Vector<Object>> rows = new Vector<>();
		if (rs.getType() != ResultSet.TYPE_FORWARD_ONLY) {
			rs.beforeFirst();
		}
		while (rs.next()) {
			Vector<Object> row = new Vector<>(n);
			for (int c = 1; c <= n; c++) {
				row.add(rs.getObject(c));
			}
			rows.add(row);
		}
		model.setDataVector(rows, names);
		return model;
	}
}
