package org.belrerio.set.sql.dsl.ast;

import java.util.Locale;

/**
 * A MySQL column type and its modifiers, written as the corresponding H2 type (display widths,
 * UNSIGNED, ZEROFILL, character sets and collations dropped).
 */
public class ColumnType {

	private final String typeName;
	private final LengthValue length;
	private final LengthValue decimals;
	private final ValueList valueList;
	private final boolean unsigned;
	private final boolean zerofill;
	private final boolean binary;
	private final boolean ascii;
	private final boolean unicode;
	private final String charsetName;
	private final String collationName;

	public ColumnType(String typeName, LengthValue length, LengthValue decimals, ValueList valueList, boolean unsigned,
			boolean zerofill, boolean binary, boolean ascii, boolean unicode, String charsetName, String collationName) {
		this.typeName = typeName;
		this.length = length;
		this.decimals = decimals;
		this.valueList = valueList;
		this.unsigned = unsigned;
		this.zerofill = zerofill;
		this.binary = binary;
		this.ascii = ascii;
		this.unicode = unicode;
		this.charsetName = charsetName;
		this.collationName = collationName;
	}

	public String getTypeName() {
		return typeName;
	}

	@Override
	public String toString() {
		// Locale.ROOT keeps the upper-casing independent of the default locale.
		String type = typeName.toUpperCase(Locale.ROOT);
		switch (type) {
		case "BIT":
			// BIT and BIT(1) become BOOLEAN. Any other width, e.g. BIT(8), becomes BIGINT.
			return length == null || "1".equals(length.getValue()) ? "BOOLEAN" : "BIGINT";
		case "BOOL":
		case "BOOLEAN":
			return "BOOLEAN";
		case "INT1":
			return "TINYINT";
		case "INT2":
			return "SMALLINT";
		case "MEDIUMINT":
		case "INT3":
		case "INT4":
			return "INT";
		case "INT8":
			return "BIGINT";
		case "DEC":
		case "FIXED":
		case "DECIMAL":
		case "NUMERIC":
			// Precision and scale are kept, e.g. NUMERIC(10,2) gives DECIMAL(10,2). Scale is
			// written only with a precision.
			return "DECIMAL" + (length != null ? "(" + length + (decimals != null ? "," + decimals : "") + ")" : "");
		case "CHAR":
		case "VARCHAR":
			// Only CHAR and VARCHAR keep their length.
			return type + (length != null ? "(" + length + ")" : "");
		case "ENUM":
			return "ENUM" + valueList;
		case "SET":
			// A SET column holds a comma-separated text, stored as VARCHAR(255).
			return "VARCHAR(255)";
		default:
			// TINYINT, SMALLINT, INT, INTEGER, BIGINT, REAL, DOUBLE, FLOAT, DATE, TIME, TIMESTAMP,
			// DATETIME and the BLOB and TEXT types keep their name; H2 knows them.
			return type;
		}
	}
}
