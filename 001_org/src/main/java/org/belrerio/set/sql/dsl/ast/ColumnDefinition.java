/*
 * Renders one column as its name, its H2 type and its attributes in a fixed order: DEFAULT, ON
 * UPDATE, nullability, AUTO_INCREMENT, PRIMARY KEY.
 */
package org.belrerio.set.sql.dsl.ast;

/**
 * One column of CREATE TABLE: name, type and attributes (NULL/NOT NULL, DEFAULT, AUTO_INCREMENT,
 * [PRIMARY] KEY, ON UPDATE). The comment and a REFERENCES clause are left out for H2.
 */
public class ColumnDefinition {

	private final ColumnName columnName;
	private final ColumnType columnType;
	private final boolean nullable;
	private final boolean notNull;
	private final boolean autoIncrement;
	private final boolean primary;
	private final boolean key;
	private final Expression defaultValue;
	private final Expression updateValue;
	private final StringValue comment;
	private final ReferenceDefinition reference;

	public ColumnDefinition(ColumnName columnName, ColumnType columnType, boolean nullable, boolean notNull,
			boolean autoIncrement, boolean primary, boolean key, Expression defaultValue, Expression updateValue,
			StringValue comment, ReferenceDefinition reference) {
		this.columnName = columnName;
		this.columnType = columnType;
		this.nullable = nullable;
		this.notNull = notNull;
		this.autoIncrement = autoIncrement;
		this.primary = primary;
		this.key = key;
		this.defaultValue = defaultValue;
		this.updateValue = updateValue;
		this.comment = comment;
		this.reference = reference;
	}

	public ColumnName getColumnName() {
		return columnName;
	}

	public ColumnType getColumnType() {
		return columnType;
	}

	@Override
	public String toString() {
		// The name goes through ColumnName, so it comes out quoted and in upper case, and the type
		// goes through ColumnType's H2 mapping; for example, an id INT NOT NULL AUTO_INCREMENT
		// column becomes "ID" INT NOT NULL AUTO_INCREMENT.
		StringBuilder sb = new StringBuilder(columnName.toString()).append(' ').append(columnType);
		if (defaultValue != null) {
			sb.append(" DEFAULT ").append(defaultValue);
		}
		if (updateValue != null) {
			sb.append(" ON UPDATE ").append(updateValue);
		}
		// NOT NULL wins when both flags are set; with neither flag set, no nullability is written.
		if (notNull) {
			sb.append(" NOT NULL");
		} else if (nullable) {
			sb.append(" NULL");
		}
		if (autoIncrement) {
			sb.append(" AUTO_INCREMENT");
		}
		// A column-level KEY and a PRIMARY KEY both become PRIMARY KEY.
		if (primary || key) {
			sb.append(" PRIMARY KEY");
		}
		return sb.toString();
	}
}
