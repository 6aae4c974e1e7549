package org.belrerio.set.sql.dsl.ast;

/**
 * A statement without effect here (UNLOCK TABLES).
 */
public class NoOpStatement extends Statement {

	@Override
	public String toString() {
		// Empty text, so H2 has nothing to execute for this statement.
		return "";
	}
}
