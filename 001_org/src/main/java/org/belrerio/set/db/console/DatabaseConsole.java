package org.belrerio.set.db.console;

import java.sql.SQLException;

import org.h2.tools.Console;

/**
 * H2's web console (it connects to H2 and, through the JDBC URL, to MySQL/MariaDB), opened in the
 * browser. Only the web part is started: port 9092 already belongs to the program's database
 * server.
 */
public class DatabaseConsole {

	public void start() throws SQLException {
		// "-web" starts only the web server, and "-browser" opens it in the default browser.
		Console.main("-web", "-browser");
	}
}
