package org.belrerio.set.sql.dsl.ast;

/**
 * DEFAULT in a value list.
 */
public class DefaultValue extends Expression {

	@Override
	public String toString() {
		// The keyword is written unchanged.
		return "DEFAULT";
	}
}
