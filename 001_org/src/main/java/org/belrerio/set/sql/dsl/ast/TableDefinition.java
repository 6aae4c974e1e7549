/*
 * Writes the parenthesised body of CREATE TABLE: all column definitions first, then the table
 * constraints.
 */
package org.belrerio.set.sql.dsl.ast;

import java.util.ArrayList;
import java.util.List;

/**
 * The parenthesised column definitions and table constraints of CREATE TABLE.
 */
public class TableDefinition {

	private final List<ColumnDefinition> columnDefinitions;
	private final List<TableConstraint> constraints;

	public TableDefinition(List<ColumnDefinition> columnDefinitions, List<TableConstraint> constraints) {
		this.columnDefinitions = columnDefinitions;
		this.constraints = constraints;
	}

	public List<ColumnDefinition> getColumnDefinitions() {
		return columnDefinitions;
	}

	public List<TableConstraint> getConstraints() {
		return constraints;
	}

	@Override
	public String toString() {
		List<Object> parts = new ArrayList<Object>(columnDefinitions);
		parts.addAll(constraints);
		// Names.join skips empty parts, so constraints left out for H2 leave no stray comma: a
		// column id INT and a plain index give ("ID" INT).
		return "(" + Names.join(parts) + ")";
	}
}
