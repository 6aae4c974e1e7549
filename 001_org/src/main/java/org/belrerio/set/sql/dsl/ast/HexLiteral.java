/*
 * Writes both hex literal formats in H2's X'...' form.
 */
package org.belrerio.set.sql.dsl.ast;

/**
 * A hexadecimal literal, x'4F' (FORMAT1) or 0x4F (FORMAT2).
 */
public class HexLiteral extends Expression {

	public enum Format {
		FORMAT1, FORMAT2
	}

	private final Format format;
	private final String digits;

	public HexLiteral(Format format, String digits) {
		this.format = format;
		this.digits = digits;
	}

	public Format getFormat() {
		return format;
	}

	@Override
	public String toString() {
		// An odd digit count gets a leading zero so the bytes are whole: ABC becomes X'0ABC'.
		return "X'" + (digits.length() % 2 == 1 ? "0" : "") + digits + "'";
	}
}
