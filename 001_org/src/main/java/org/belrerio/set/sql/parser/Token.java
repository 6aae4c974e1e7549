package org.belrerio.set.sql.parser;

/**
 * One token of an SQL script: its kind (see Parser.tokenImage), its text and, once the parser has
 * looked further, the token after it.
 */
public class Token {

	public int kind;
	public String image;
	public int beginLine;
	public int beginColumn;
	/**
	 * Null until the parser has read the following token. ParseException2 reports this next token,
	 * not the current one.
	 */
	public Token next;

	public Token() {
	}

	public Token(int kind, String image) {
		this.kind = kind;
		this.image = image;
	}

	@Override
	public String toString() {
		return image;
	}
}
