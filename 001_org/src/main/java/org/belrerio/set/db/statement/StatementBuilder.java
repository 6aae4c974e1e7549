/*
 * Prepares a scroll-insensitive, updatable statement and binds values to its placeholders by
 * position with setObject, returning null after printing the stack trace if preparing or binding
 * fails.
 */
package org.belrerio.set.db.statement;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class StatementBuilder {

	public static PreparedStatement prepare(Connection connection, String query, Object... params) {
		try {
			PreparedStatement stmt = connection.prepareStatement(query, ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);

			int parametersExpected = stmt.getParameterMetaData().getParameterCount();
			// placeholders beyond the given parameters are filled with the last parameter
			for (int i = 0; i < params.length || i < parametersExpected; i++) {
				// With three placeholders and the arguments a and b, the bindings are a, b, b;
				// arguments beyond the placeholder count are ignored, and with no arguments but
				// any placeholder the read here throws and null is returned.
				Object value = params[params.length - 1];
				if (i < params.length) {
					value = params[i];
				}
				if (i + 1 <= parametersExpected)
					stmt.setObject(i + 1, value);
			}
			return stmt;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
