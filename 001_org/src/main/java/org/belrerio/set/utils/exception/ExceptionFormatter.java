package org.belrerio.set.utils.exception;

/**
 * Message text for an error dialog: the given message followed by the exception's class and
 * message and, for SQL errors, the SQL state and error code.
 */
public class ExceptionFormatter {

	public static String format(String message, Throwable e) {
		StringBuilder text = new StringBuilder(message == null ? "" : message);
		if (e != null) {
			// This is appended right after the message with no separator, so callers end the
			// message with their own space or newline.
			text.append(e.getClass().getSimpleName());
			if (e.getMessage() != null) {
				text.append(": ").append(e.getMessage());
			}
			// Only this exception is shown. Causes are not followed.
			if (e instanceof java.sql.SQLException) {
				java.sql.SQLException sql = (java.sql.SQLException) e;
				text.append("\nSQL state: ").append(sql.getSQLState()).append(", error code: ").append(sql.getErrorCode());
			}
		}
		return text.toString();
	}
}
