/*
 * Writes CREATE DATABASE as CREATE SCHEMA, keeping IF NOT EXISTS and quoting the name in upper
 * case, so mydb becomes "MYDB".
 */
package org.belrerio.set.sql.dsl.ast;

/**
 * CREATE DATABASE [IF NOT EXISTS] name.
 */
public class CreateDatabase extends Statement {

	private final String databaseName;
	private final boolean ifNotExists;

	public CreateDatabase(String databaseName, boolean ifNotExists) {
		this.databaseName = databaseName;
		this.ifNotExists = ifNotExists;
	}

	@Override
	public String toString() {
		return "CREATE SCHEMA " + (ifNotExists ? "IF NOT EXISTS " : "") + Names.quote(databaseName);
	}
}
