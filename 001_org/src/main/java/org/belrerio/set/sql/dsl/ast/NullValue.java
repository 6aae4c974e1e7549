/*
 * Always writes the SQL keyword NULL.
 */
package org.belrerio.set.sql.dsl.ast;

/**
 * NULL.
 */
public class NullValue extends Expression {

	@Override
	public String toString() {
		return "NULL";
	}
}
