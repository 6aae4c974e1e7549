package org.belrerio.set.sql.dsl.ast;

import java.util.List;

/**
 * A parenthesised list of values: one row of an INSERT, or the members of an ENUM.
 */
public class ValueList extends Expression {

	private final List<Expression> values;

	public ValueList(List<Expression> values) {
		this.values = values;
	}

	public List<Expression> getValues() {
		return values;
	}

	@Override
	public String toString() {
		// Values that print as empty are left out rather than leaving an empty slot between
		// commas.
		return "(" + Names.join(values) + ")";
	}
}
