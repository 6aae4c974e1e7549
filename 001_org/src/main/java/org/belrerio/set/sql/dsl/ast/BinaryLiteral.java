package org.belrerio.set.sql.dsl.ast;

/**
 * A bit literal, b'0101' (FORMAT1) or 0b0101 (FORMAT2); H2 gets its number.
 */
public class BinaryLiteral extends Expression {

	public enum Format {
		FORMAT1, FORMAT2
	}

	private final Format format;
	private final String bits;

	public BinaryLiteral(Format format, String bits) {
		this.format = format;
		this.bits = bits;
	}

	public Format getFormat() {
		return format;
	}

	@Override
	public String toString() {
		// Written as a decimal number, e.g. "0101" gives "5". No bits gives "0"; the format does
		// not change the output.
		return bits.isEmpty() ? "0" : new java.math.BigInteger(bits, 2).toString();
	}
}
