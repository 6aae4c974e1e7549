package org.belrerio.set.sql.dsl.ast;

/**
 * A table option after the column list (ENGINE=InnoDB, DEFAULT CHARSET=utf8, AUTO_INCREMENT=5...).
 * H2 needs none of them.
 */
public class TableOption {

	private final String name;
	private final String value;

	public TableOption(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		// An option without a value is written as its bare name; otherwise it is name=value, e.g.
		// ENGINE=InnoDB.
		return value == null ? name : name + "=" + value;
	}
}
