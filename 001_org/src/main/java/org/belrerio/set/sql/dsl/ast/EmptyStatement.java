/*
 * Writes an empty statement text, so nothing is executed for it.
 */
package org.belrerio.set.sql.dsl.ast;

/**
 * A lone ";".
 */
public class EmptyStatement extends Statement {

	@Override
	public String toString() {
		return "";
	}
}
