/*
 * Writes USE with the database name as parsed, neither quoted nor upper-cased.
 */
package org.belrerio.set.sql.dsl.ast;

/**
 * USE database.
 */
public class UseStatement extends Statement {

	private final String databaseName;

	public UseStatement(String databaseName) {
		this.databaseName = databaseName;
	}

	@Override
	public String toString() {
		return "USE " + databaseName;
	}
}
