package org.belrerio.set.sql.dsl.ast;

import java.util.List;
import java.util.Locale;

/**
 * A key or constraint of CREATE TABLE. H2 gets the primary and unique keys; plain indexes,
 * full-text and spatial indexes, foreign keys (a dump creates the tables one after the other) and
 * checks are left out (toString() is then empty).
 */
public class TableConstraint {

	private final boolean constraint;
	private final String constraintName;
	private final String type;
	private final List<ColumnName> columnNames;
	private final String indexType;
	private final String indexName;
	private final ReferenceDefinition reference;
	private final FunctionCall checkExpression;

	public TableConstraint(boolean constraint, String constraintName, String type, List<ColumnName> columnNames,
			String indexType, String indexName, ReferenceDefinition reference, FunctionCall checkExpression) {
		this.constraint = constraint;
		this.constraintName = constraintName;
		this.type = type;
		this.columnNames = columnNames;
		this.indexType = indexType;
		this.indexName = indexName;
		this.reference = reference;
		this.checkExpression = checkExpression;
	}

	public String getType() {
		return type;
	}

	@Override
	public String toString() {
		// type must not be null, because it is upper-cased before the columns are looked at.
		String kind = type.toUpperCase(Locale.ROOT);
		// A key without columns gives nothing H2 could use, whatever its type.
		if (columnNames == null || columnNames.isEmpty()) {
			return "";
		}
		// startsWith also covers forms such as "PRIMARY KEY" and "UNIQUE INDEX". The constraint
		// and index names are not written, so the key gets a name generated by H2.
		if (kind.startsWith("PRIMARY")) {
			return "PRIMARY KEY (" + Names.join(columnNames) + ")";
		}
		if (kind.startsWith("UNIQUE")) {
			return "UNIQUE (" + Names.join(columnNames) + ")";
		}
		return "";
	}
}
