/*
 * Stand-in (stubs/, not the real library): Pentaho Reporting is served by no registry reachable here.
 * Stands in for org.pentaho.reporting.engine.classic.core.DataFactory: a source of named tables
 * ("queries") for a report.
 */
package org.pentaho.reporting.engine.classic.core;

import java.util.Map;

import javax.swing.table.TableModel;

public interface DataFactory {

	/** The tables this factory provides, by query name, in insertion order. */
	Map<String, TableModel> getTables();
}
