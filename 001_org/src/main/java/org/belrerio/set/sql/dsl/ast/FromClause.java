package org.belrerio.set.sql.dsl.ast;

import java.util.List;

/**
 * LOCK TABLES table READ|WRITE, ... of a dump. H2 has no table locks of this kind.
 */
public class FromClause extends Statement {

	private final List<TableReference> references;

	public FromClause(List<TableReference> references) {
		this.references = references;
	}

	@Override
	public String toString() {
		// The references are joined by Names.join.
		return "LOCK TABLES " + Names.join(references);
	}
}
