package org.belrerio.set.sql.dsl.ast;

/**
 * A column of an index or key, with an optional prefix length and ASC/DESC.
 */
public class ColumnName {

	private final String name;
	private final LengthValue length;
	private final boolean asc;
	private final boolean desc;

	public ColumnName(String name, LengthValue length, boolean asc, boolean desc) {
		this.name = name;
		this.length = length;
		this.asc = asc;
		this.desc = desc;
	}

	public String getName() {
		return name;
	}

	/** The prefix length of an index column is MySQL only; H2 gets the plain name. */
	@Override
	public String toString() {
		// ASC and DESC are not written either, only the quoted name.
		return Names.quote(name);
	}
}
