/*
 * Creates a MySQL account that may connect from any host and grants it all privileges on either
 * one named database or all databases. createRemoteUser opens its own JDBC connection with the
 * admin credentials held in the fields, then runs CREATE USER, GRANT and FLUSH PRIVILEGES as three
 * steps. Each step has its own try, so a later step still runs when an earlier one fails. Messages
 * go to a ProgressDialog, the outcome is shown in a MessageDialog, and the boolean result is true
 * only when the connection, grant and flush all succeed. escapeLiteral and escapeIdentifier
 * prepare the account name, password and database name before they are concatenated into the SQL.
 */
package org.belrerio.set.worker;

import java.awt.Cursor;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.ZoneId;

import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * - MySQL remote user creation management class
 * 
 * - Create new MySQL Database user with access rights on just on specific (new) or on all Databases on selected (Club-) server
 *
 */
public class RemoteUserCreator {

    /**
     * Database the grant is limited to; used only when grantAllDatabases is false.
     */
    private String databaseName;
    /**
     * Login used to connect to the server, not the account being created.
     */
    private String username;
    private String password;
    private String server;
    private String port;
    /**
     * Name and password of the account being created.
     */
    private String remoteUser;
    private String remotePassword;
    /**
     * When true the grant covers every database (*.*) instead of databaseName.
     */
    private boolean grantAllDatabases;
	
    /**
     * Constructor.
     * 
     * @param dbname
     * @param username
     * @param password
     * @param server
     * @param port
     * @param remuser
     * @param rempass
     * @param grantaccessalldb
     */
    public RemoteUserCreator(
    		String dbname, 
    		String username, 
    		String password, 
    		String server, 
    		String port, 
    		String remuser, 
    		String rempass,
    		boolean grantaccessalldb)
    {
        this.databaseName = dbname;
        this.username = username;
        this.password = password;
        this.server = server;
        this.port = port;
        this.remoteUser = remuser;
        this.remotePassword = rempass;
        this.grantAllDatabases = grantaccessalldb;
    }
 
    /**
     * This processes the MySQL database remote user creation.
     * 
     * @return boolean
     */
    public boolean createRemoteUser() {
        
    	// Declared outside the try so the finally block can close whichever of them was opened.
    	Connection connection = null;
    	Statement statement = null;
        
        ProgressDialog info = new ProgressDialog();
        info.setTitle("Create new remote DB user");
        info.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        
        // Counts failed steps that make the method return false; a failed CREATE USER is not
        // counted.
        int errors=0;
        String errorstr = "";
        
        try {
        	MainFrame.getInstance().getLogger().info("Create new remote DB user \"" + this.remoteUser + "\"...");
        	
            info.start();
            info.append("-> " + Translator.translate("database.import.load.driver") + "...\n");
            // Loads the driver class named by DatabaseManager so DriverManager can find it; a
            // missing class ends up in the outer catch.
            Class.forName(DatabaseManager.getDriverClassName());

            info.append("-> " + Translator.translate("database.import.connect") + ":\n");
            info.append(Translator.translate("db.connection.server") + ": " + this.server + "\n");
            info.append(Translator.translate("db.connection.port") + ": " + this.port + "\n");
            info.append(Translator.translate("db.connection.username") + ": " + this.username + "\n");
            info.append(Translator.translate("db.connection.password") + ": " + this.password + "\n");
            
            // Connect to the DBMS without selecting a database
            connection = DriverManager
                    .getConnection("jdbc:mysql://" + this.server + ":" + this.port + "/?user=" + URLEncoder.encode(this.username, "UTF-8") + "&password=" + URLEncoder.encode(this.password, "UTF-8") + DatabaseManager.getConnectionOptions() + "&serverTimezone=" + ZoneId.systemDefault().toString());  
            // The URL above selects no database (its path is just "/") and URL-encodes the login,
            // so characters such as & or = in it cannot split the query string.
            statement = connection.createStatement();
            
            // Create a new remote user
            try {
            	info.append("-> Create new user: " + this.remoteUser + "...\n");
            	// '%' as host lets the account connect from any host. A failure here, for example
            	// an existing account, is only reported: errors stays unchanged, so the grant
            	// still runs and the method can still return true.
            	String querycreateuser = "CREATE USER '" + escapeLiteral(this.remoteUser) + "'@'%' ";
	            statement.executeUpdate(querycreateuser);
            } catch(Exception e) {
            	info.append("-> " + e.getMessage() + "\n");
            	info.append("-> Perhaps this user already exists?...\n");
            	errorstr+="\n"+e.getMessage();
            }

            
            // Grant access right to the new remote user
            try {
            	
            	String queryprivuser = "";
            	if (this.grantAllDatabases == false) 
                {
	            	info.append("-> Grant privileges on new user: " + this.remoteUser + " on database: " + this.databaseName + "..\n");
	            	// IDENTIFIED BY sets the account's password as part of the grant; the database
	            	// name is quoted as an identifier, the names as string literals.
	            	queryprivuser = "GRANT ALL PRIVILEGES ON " + escapeIdentifier(this.databaseName) + ".* TO '" + escapeLiteral(this.remoteUser) + "'@'%' IDENTIFIED BY '" + escapeLiteral(this.remotePassword) + "' ";
                } else {
                	info.append("-> Grant privileges on new user: " + this.remoteUser + " on all databases...\n");
                	queryprivuser = "GRANT ALL PRIVILEGES ON *.* TO '" + escapeLiteral(this.remoteUser) + "'@'%' IDENTIFIED BY '" + escapeLiteral(this.remotePassword) + "' ";
                }
            	
            	// A failed grant is counted and makes the method return false.
            	statement.executeUpdate(queryprivuser);
          
            } catch(Exception e) {
            	info.append("-> " + Translator.translate("general.error") + ": " + e.getMessage() + "\n");
            	errors++;
            	errorstr+="\n"+e.getMessage();
            }


            // Flush privileges for new remote user
            try {
            	info.append("-> Flush privileges...\n");
            	String queryflush = "FLUSH PRIVILEGES ";
            	// Reloads the grant tables so the new privileges take effect.
            	statement.executeUpdate(queryflush);
            } catch(Exception e) {
            	info.append("-> " + Translator.translate("general.error") + ": " + e.getMessage() + "\n");
            	errors++;
            	errorstr+="\n"+e.getMessage();
            }

            // errorstr holds messages from all three steps, including CREATE USER, but it is shown
            // only when the grant or flush failed.
            if (errors>0) {
            	new MessageDialog(Translator.translate("general.error") + "\n" + errorstr);
            	
            } else {
            	info.append("-> " + Translator.translate("general.process.finished") + "\n");
            	new MessageDialog(Translator.translate("general.process.finished"));
            }
            info.finish();
            
        } catch (Exception e) {
        	// Reached on driver, URL-encoding, connection or statement-creation failures; counting
        	// it makes the method return false.
        	errors++;
            new MessageDialog(Translator.translate("general.error") + "\n" + e.getMessage());
            MainFrame.getInstance().getLogger().info("Error creating new remote DB user " + this.remoteUser + "!\n" + e.getMessage());
            info.append("-> " + Translator.translate("general.error") + ": " + e.getMessage() + "\n");
            info.finish();
            
        } finally {
        	
            // Errors on close are ignored so they neither change the result nor keep the
            // connection from being closed.
            if (statement != null) {
                try {
                    statement.close();
                } catch (SQLException e) { /* ignored */ }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException e) { /* ignored */ }
            }
        }
        
        info.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        
        if (errors>0) {
        	return false;
        } else {
        	return true;
        }
    }
    
    /** Escapes a value for use inside a single-quoted MySQL string literal. */
    private static String escapeLiteral(String value) {
    	// null is returned as is; string concatenation then writes it as the text null inside the
    	// quotes.
    	if (value == null) {
    		return null;
    	}
    	// Backslashes are doubled before quotes are escaped; the other order would double the
    	// backslash just added for each quote. Example: a'b\ becomes a\'b\\.
    	return value.replace("\\", "\\\\").replace("'", "\\'");
    }
    
    /** Quotes a value as a MySQL identifier. */
    private static String escapeIdentifier(String value) {
    	if (value == null) {
    		return "`null`";
    	}
    	// Wraps the name in backticks and doubles any backtick inside, so my`db becomes `my``db`;
    	// null gives `null`.
    	return "`" + value.replace("`", "``") + "`";
    }
    
}
