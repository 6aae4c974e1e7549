/*
 * Stand-in (stubs/, not the real library): Pentaho Reporting is served by no registry reachable here.
 * Stands in for the group MasterReport.getRelationalGroup(i) returns: a group of the report's main
 * table by one column, with a footer whose style says whether a page break follows the group.
 */
package org.pentaho.reporting.engine.classic.core;

public class RelationalGroup {

	private final String field;
	private final GroupFooter footer = new GroupFooter();

	public RelationalGroup(String field) {
		this.field = field;
	}

	public String getField() {
		return field;
	}

	public GroupFooter getFooter() {
		return footer;
	}
}
