/*
 * Stand-in (stubs/, not the real library): Pentaho Reporting is served by no registry reachable here.
 * Stands in for org.pentaho.reporting.engine.classic.core.CompoundDataFactory: collects the
 * factories added with add(DataFactory); a later factory's query replaces an earlier one of the
 * same name.
 */
package org.pentaho.reporting.engine.classic.core;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.table.TableModel;

/**
 * The added factory's tables are copied when it is added, unlike the library, which keeps the
 * factories themselves.
 */
public class CompoundDataFactory implements DataFactory {

	private final Map<String, TableModel> tables = new LinkedHashMap<>();

	public void add(DataFactory factory) {
		if (factory != null) {
			tables.putAll(factory.getTables());
		}
	}

	@Override
	public Map<String, TableModel> getTables() {
		return tables;
	}
}
