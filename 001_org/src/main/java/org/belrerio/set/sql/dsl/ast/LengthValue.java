package org.belrerio.set.sql.dsl.ast;

/**
 * An integer: a length, a precision or an integer value.
 */
public class LengthValue extends Expression {

	private final String value;

	public LengthValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		// The value is kept as text, so ColumnType compares it as the string "1".
		return value;
	}
}
