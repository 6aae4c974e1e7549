/*
 * Holds one session variable assignment of a dump and writes it back as a SET statement.
 */
package org.belrerio.set.sql.dsl.ast;

/**
 * SET name = value (session variables of a dump).
 */
public class AssignmentStatement extends Statement {

	private final Assignment assignment;

	public AssignmentStatement(Assignment assignment) {
		this.assignment = assignment;
	}

	public Assignment getAssignment() {
		return assignment;
	}

	@Override
	public String toString() {
		// The name is written as parsed, without the quoting that Names applies.
		return "SET " + assignment.getColumnName() + " = " + assignment.getValue();
	}
}
