/*
 * Writes CREATE TABLE for H2: a temporary table becomes LOCAL TEMPORARY, IF NOT EXISTS is kept,
 * the name is quoted in upper case and the definition follows.
 */
package org.belrerio.set.sql.dsl.ast;

import java.util.List;

/**
 * CREATE [TEMPORARY] TABLE [IF NOT EXISTS] name (definition) options; the options are left out for
 * H2.
 */
public class CreateTable extends Statement {

	private final boolean temporary;
	private final boolean ifNotExists;
	private final String tableName;
	private final TableDefinition definition;
	private final List<TableOption> options;

	public CreateTable(boolean temporary, boolean ifNotExists, String tableName, TableDefinition definition, List<TableOption> options) {
		this.temporary = temporary;
		this.ifNotExists = ifNotExists;
		this.tableName = tableName;
		this.definition = definition;
		this.options = options;
	}

	public String getTableName() {
		return tableName;
	}

	public TableDefinition getDefinition() {
		return definition;
	}

	public List<TableOption> getOptions() {
		return options;
	}

	@Override
	public String toString() {
		// The options list is not part of the output, and a null definition leaves out the
		// parenthesised column list entirely.
		return "CREATE " + (temporary ? "LOCAL TEMPORARY " : "") + "TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")
				+ Names.quote(tableName) + (definition != null ? " " + definition : "");
	}
}
