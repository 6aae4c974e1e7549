/*
 * Writes DROP DATABASE as DROP SCHEMA, keeping IF EXISTS and quoting the name in upper case.
 */
package org.belrerio.set.sql.dsl.ast;

/**
 * DROP DATABASE [IF EXISTS] name.
 */
public class DropDatabase extends Statement {

	private final String databaseName;
	private final boolean ifExists;

	public DropDatabase(String databaseName, boolean ifExists) {
		this.databaseName = databaseName;
		this.ifExists = ifExists;
	}

	@Override
	public String toString() {
		return "DROP SCHEMA " + (ifExists ? "IF EXISTS " : "") + Names.quote(databaseName);
	}
}
