/*
 * Writes ALTER TABLE with the name quoted and the non-empty clauses comma separated; the IGNORE
 * flag is not written.
 */
package org.belrerio.set.sql.dsl.ast;

import java.util.List;

/**
 * ALTER [IGNORE] TABLE name ADD ..., ADD ...
 */
public class Specifications extends Statement {

	private final boolean ignore;
	private final String tableName;
	private final List<Specification> specifications;

	public Specifications(boolean ignore, String tableName, List<Specification> specifications) {
		this.ignore = ignore;
		this.tableName = tableName;
		this.specifications = specifications;
	}

	public List<Specification> getSpecifications() {
		return specifications;
	}

	@Override
	public String toString() {
		// When every clause is empty, as for a table that only adds plain indexes, the whole
		// statement becomes empty.
		String specs = Names.join(specifications);
		return specs.isEmpty() ? "" : "ALTER TABLE " + Names.quote(tableName) + " " + specs;
	}
}
