/*
 * Stand-in (stubs/, not the real library): Pentaho Reporting is served by no registry reachable here.
 * Stands in for org.pentaho.reporting.engine.classic.core.TableDataFactory: one table model under
 * one query name (BaseReport: new TableDataFactory(query, model)).
 */
package org.pentaho.reporting.engine.classic.core;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.table.TableModel;

public class TableDataFactory implements DataFactory {

	private final Map<String, TableModel> tables = new LinkedHashMap<>();

	public TableDataFactory(String query, TableModel model) {
		if (query != null && model != null) {
			tables.put(query, model);
		}
	}

	@Override
	public Map<String, TableModel> getTables() {
		return tables;
	}
}
