/*
 * Writes DROP TABLE with IF EXISTS and the names quoted and comma separated: tables a and b give
 * DROP TABLE "A", "B".
 */
package org.belrerio.set.sql.dsl.ast;

import java.util.List;

/**
 * DROP [TEMPORARY] TABLE [IF EXISTS] names.
 */
public class DropTable extends Statement {

	private final boolean temporary;
	private final boolean ifExists;
	private final List<String> tableNames;

	public DropTable(boolean temporary, boolean ifExists, List<String> tableNames) {
		this.temporary = temporary;
		this.ifExists = ifExists;
		this.tableNames = tableNames;
	}

	public boolean isTemporary() {
		return temporary;
	}

	@Override
	public String toString() {
		// The temporary flag is only readable through isTemporary and does not change the text.
		return "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + Names.quote(tableNames);
	}
}
