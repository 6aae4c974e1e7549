/*
 * Hands DTM extension code the database connection that DatabaseManager provides.
 */
package org.belrerio.set.extension.dtm.internal.connection;

import java.sql.Connection;

import org.belrerio.set.worker.DatabaseManager;

public class SQLConnection {

	public static Connection getSQLConnection() {
		return DatabaseManager.getConnection();
	}
}
