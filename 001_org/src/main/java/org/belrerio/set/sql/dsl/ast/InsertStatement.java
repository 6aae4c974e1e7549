/*
 * Writes an INSERT for H2 as INSERT [IGNORE] INTO, then either the SET assignments turned into a
 * column list and one row, or the given columns and rows, then any ON DUPLICATE KEY UPDATE.
 */
package org.belrerio.set.sql.dsl.ast;

import java.util.ArrayList;
import java.util.List;

/**
 * INSERT [LOW_PRIORITY|DELAYED] [HIGH_PRIORITY] [IGNORE] [INTO] table [(columns)] VALUES (...), ...
 * or ... SET column=value, ..., with an optional ON DUPLICATE KEY UPDATE. The SET form is written
 * as a column list with one row.
 */
public class InsertStatement extends Statement {

	private final boolean lowPriority;
	private final boolean delayed;
	private final boolean highPriority;
	private final boolean ignore;
	private final boolean into;
	private final String tableName;
	private final List<String> columnNames;
	private final List<ValueList> valueLists;
	private final List<Assignment> assignments;
	private final List<Assignment> onDuplicateKeyUpdate;

	public InsertStatement(boolean lowPriority, boolean delayed, boolean highPriority, boolean ignore, boolean into,
			String tableName, List<String> columnNames, List<ValueList> valueLists, List<Assignment> assignments,
			List<Assignment> onDuplicateKeyUpdate) {
		this.lowPriority = lowPriority;
		this.delayed = delayed;
		this.highPriority = highPriority;
		this.ignore = ignore;
		this.into = into;
		this.tableName = tableName;
		this.columnNames = columnNames;
		this.valueLists = valueLists;
		this.assignments = assignments;
		this.onDuplicateKeyUpdate = onDuplicateKeyUpdate;
	}

	public String getTableName() {
		return tableName;
	}

	public List<ValueList> getValueLists() {
		return valueLists;
	}

	@Override
	public String toString() {
		// INTO is always written; the priority and DELAYED flags, and whether INTO was present, do
		// not appear in the text.
		StringBuilder sb = new StringBuilder("INSERT ").append(ignore ? "IGNORE " : "").append("INTO ").append(Names.quote(tableName));
		// A non-null assignments list takes precedence, so columnNames and valueLists are not
		// read; SET a=1, b='x' on table t gives INSERT INTO "T" ("A", "B") VALUES (1, 'x').
		if (assignments != null) {
			List<String> names = new ArrayList<String>();
			List<Expression> values = new ArrayList<Expression>();
			for (Assignment assignment : assignments) {
				names.add(assignment.getColumnName());
				values.add(assignment.getValue());
			}
			sb.append(" (").append(Names.quote(names)).append(") VALUES ").append(new ValueList(values));
		} else {
			if (columnNames != null) {
				sb.append(" (").append(Names.quote(columnNames)).append(")");
			}
			// Rows are joined with commas; a null row list leaves VALUES with nothing after it.
			sb.append(" VALUES ").append(valueLists != null ? Names.join(valueLists) : "");
		}
		if (onDuplicateKeyUpdate != null) {
			// Each update is written by Assignment as a quoted upper-case column, an equals sign
			// and the value.
			sb.append(" ON DUPLICATE KEY UPDATE ").append(Names.join(onDuplicateKeyUpdate));
		}
		return sb.toString();
	}
}
