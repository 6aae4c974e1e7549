/*
 * Holds the text of a decimal number and writes it back unchanged.
 */
package org.belrerio.set.sql.dsl.ast;

/**
 * A decimal number.
 */
public class DecimalValue extends Expression {

	private final String value;

	public DecimalValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
