package org.belrerio.set.sql.dsl.ast;

/**
 * A time value such as CURRENT_TIMESTAMP or now(), as a column default or ON UPDATE value.
 */
public class RawValue extends Expression {

	private final String value;

	public RawValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		// A trailing "()" is dropped, so NOW() and now match. Any other word becomes
		// CURRENT_TIMESTAMP, but CURRENT_TIMESTAMP(3) keeps its precision.
		String name = value.toUpperCase(java.util.Locale.ROOT).replaceAll("\\(\\s*\\)$", "");
		switch (name.replaceAll("\\(.*", "")) {
		case "CURRENT_DATE":
		case "CURDATE":
			return "CURRENT_DATE";
		case "CURRENT_TIME":
		case "CURTIME":
			return "CURRENT_TIME";
		default:
			return name.startsWith("CURRENT_TIMESTAMP(") ? name : "CURRENT_TIMESTAMP";
		}
	}
}
