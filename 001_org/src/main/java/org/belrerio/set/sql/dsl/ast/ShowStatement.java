/*
 * Always writes SHOW TABLES, as the class holds no parsed data.
 */
package org.belrerio.set.sql.dsl.ast;

/**
 * SHOW TABLES.
 */
public class ShowStatement extends Statement {

	@Override
	public String toString() {
		return "SHOW TABLES";
	}
}
