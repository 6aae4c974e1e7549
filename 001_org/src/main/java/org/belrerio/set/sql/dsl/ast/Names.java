package org.belrerio.set.sql.dsl.ast;

import java.util.List;
import java.util.Locale;

import org.belrerio.set.cache.sql.util.SqlText;

/**
 * Table and column names as H2 needs them: quoted and in upper case, which is how H2 stores the
 * unquoted names the program uses (and keeps words like KEY or VALUE usable as names).
 */
final class Names {

	private Names() {
	}

	/**
	 * Upper-cased with Locale.ROOT so the result does not depend on the default locale. A double
	 * quote inside the name is doubled so that it cannot close the quoted name.
	 */
	static String quote(String name) {
		return "\"" + SqlText.unquote(name).toUpperCase(Locale.ROOT).replace("\"", "\"\"") + "\"";
	}

	static String quote(List<String> names) {
		StringBuilder sb = new StringBuilder();
		for (String name : names) {
			sb.append(sb.length() > 0 ? ", " : "").append(quote(name));
		}
		return sb.toString();
	}

	/**
	 * Parts whose text is empty are skipped along with their separator, so a left-out constraint
	 * leaves no stray comma.
	 */
	static String join(List<?> parts) {
		StringBuilder sb = new StringBuilder();
		for (Object part : parts) {
			String s = part.toString();
			if (!s.isEmpty()) {
				sb.append(sb.length() > 0 ? ", " : "").append(s);
			}
		}
		return sb.toString();
	}
}
