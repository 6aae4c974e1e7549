package org.belrerio.set.sql.dsl.ast;

/**
 * A quoted string as written in the script (with its quotes and MySQL escapes).
 */
public class StringValue extends Expression {

	private final String literal;

	public StringValue(String literal) {
		this.literal = literal;
	}

	public String getLiteral() {
		return literal;
	}

	/** MySQL backslash escapes become H2 STRINGDECODE, double quotes become single quotes. */
	@Override
	public String toString() {
		// A double-quoted literal becomes single-quoted. "" becomes ", and a ' inside is escaped
		// as \' so that the backslash conversion handles it.
		if (literal.startsWith("\"")) {
			String inner = literal.substring(1, literal.length() - 1).replace("\"\"", "\"").replace("'", "\\'");
			return org.belrerio.set.cache.sql.util.SqlText.convertStringLiteral("'" + inner + "'").toString();
		}
		// Only literals that contain a backslash need converting; the others are used exactly as
		// written.
		if (literal.indexOf('\\') >= 0) {
			return org.belrerio.set.cache.sql.util.SqlText.convertStringLiteral(literal).toString();
		}
		return literal;
	}
}
