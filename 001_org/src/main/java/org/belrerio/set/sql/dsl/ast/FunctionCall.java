package org.belrerio.set.sql.dsl.ast;

/**
 * A function call or expression kept as text.
 */
public class FunctionCall extends Expression {

	private final String text;

	public FunctionCall(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		// The text passes through unchanged.
		return text;
	}
}
