package org.belrerio.set.sql.parser;

import java.io.Reader;

/**
 * An SQL script read from a Reader (a dump file), as the statement iterator hands it to the parser.
 */
public class Lexer extends CharSource {

	/**
	 * Adds nothing to CharSource. TokenSource makes the tokens, reading them through a
	 * CharStreamReader.
	 */
	public Lexer(Reader in) {
		super(in);
	}
}
