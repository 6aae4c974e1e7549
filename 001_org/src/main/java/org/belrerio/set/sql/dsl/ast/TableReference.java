/*
 * Writes one table of LOCK TABLES with its name quoted in upper case, an optional alias and the
 * lock modes.
 */
package org.belrerio.set.sql.dsl.ast;

/**
 * One table of LOCK TABLES: name [AS alias] READ [LOCAL] | [LOW_PRIORITY] WRITE.
 */
public class TableReference {

	private final String tableName;
	private final String alias;
	private final boolean read;
	private final boolean local;
	private final boolean lowPriority;
	private final boolean write;

	public TableReference(String tableName, String alias, boolean read, boolean local, boolean lowPriority, boolean write) {
		this.tableName = tableName;
		this.alias = alias;
		this.read = read;
		this.local = local;
		this.lowPriority = lowPriority;
		this.write = write;
	}

	@Override
	public String toString() {
		// The alias is written as parsed, without quoting, and LOW_PRIORITY is not written; a
		// table t locked READ LOCAL gives "T" READ LOCAL.
		return Names.quote(tableName) + (alias != null ? " AS " + alias : "") + (read ? " READ" : "") + (local ? " LOCAL" : "")
				+ (write ? " WRITE" : "");
	}
}
