package org.belrerio.set.sql.dsl.ast;

/**
 * name = value, in SET and in INSERT ... SET / ON DUPLICATE KEY UPDATE.
 */
public class Assignment {

	private final String columnName;
	private final Expression value;

	public Assignment(String columnName, Expression value) {
		this.columnName = columnName;
		this.value = value;
	}

	public String getColumnName() {
		return columnName;
	}

	public Expression getValue() {
		return value;
	}

	@Override
	public String toString() {
		// The column name is quoted; the value writes itself in H2 syntax.
		return Names.quote(columnName) + "=" + value;
	}
}
