package org.belrerio.set.sql.dsl.ast;

/**
 * DESCRIBE of a table.
 */
public class DescribeStatement extends Statement {

	@Override
	public String toString() {
		// Writes nothing for H2.
		return "";
	}
}
