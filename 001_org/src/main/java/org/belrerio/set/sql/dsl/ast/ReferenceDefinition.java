/*
 * Writes a foreign key target as REFERENCES with the table and columns quoted in upper case,
 * followed by the ON DELETE and ON UPDATE actions as parsed.
 */
package org.belrerio.set.sql.dsl.ast;

import java.util.List;

/**
 * REFERENCES table (columns) [MATCH ...] [ON DELETE ...] [ON UPDATE ...].
 */
public class ReferenceDefinition {

	private final String tableName;
	private final List<String> columnNames;
	private final boolean matchFull;
	private final boolean matchPartial;
	private final String onDelete;
	private final String onUpdate;

	public ReferenceDefinition(String tableName, List<String> columnNames, boolean matchFull, boolean matchPartial,
			String onDelete, String onUpdate) {
		this.tableName = tableName;
		this.columnNames = columnNames;
		this.matchFull = matchFull;
		this.matchPartial = matchPartial;
		this.onDelete = onDelete;
		this.onUpdate = onUpdate;
	}

	@Override
	public String toString() {
		// The MATCH flags are not written; a null column list or a null action leaves that part
		// out.
		return "REFERENCES " + Names.quote(tableName) + (columnNames != null ? " (" + Names.quote(columnNames) + ")" : "")
				+ (onDelete != null ? " ON DELETE " + onDelete : "") + (onUpdate != null ? " ON UPDATE " + onUpdate : "");
	}
}
