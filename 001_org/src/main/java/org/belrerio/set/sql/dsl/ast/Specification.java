/*
 * Writes one ADD clause as the upper-cased action followed by the constraint text.
 */
package org.belrerio.set.sql.dsl.ast;

/**
 * One ADD clause of ALTER TABLE.
 */
public class Specification {

	private final String action;
	private final TableConstraint constraint;

	public Specification(String action, TableConstraint constraint) {
		this.action = action;
		this.constraint = constraint;
	}

	public TableConstraint getConstraint() {
		return constraint;
	}

	@Override
	public String toString() {
		// A constraint that H2 does not get yields an empty clause, which Names.join then skips.
		String c = constraint.toString();
		return c.isEmpty() ? "" : action.toUpperCase(java.util.Locale.ROOT) + " " + c;
	}
}
