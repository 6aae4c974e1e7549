package org.belrerio.set.cache.sql.parser;

import org.belrerio.set.sql.parser.Lexer;

/**
 * The SQL-script parser reading from a Lexer (a dump file); tokens and quoted literals come from
 * the same stream.
 */
public class SqlParser extends org.belrerio.set.sql.parser.SqlParser {

	/**
	 * Parsing is that of the base parser over the given lexer.
	 */
	public SqlParser(Lexer lexer) {
		super(lexer);
	}
}
