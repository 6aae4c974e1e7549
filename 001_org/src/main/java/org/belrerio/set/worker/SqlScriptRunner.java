package org.belrerio.set.worker;

import java.io.BufferedReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.i18n2.Translator;

/**
 * Executes a SQL script in a MySQL and/ or MariaDB connection.
 *
 */
public class SqlScriptRunner {

    /** A string indicating statement end. */
	public static final String statementEnd = "[EOL]";
    
    /** The database connection. */
    private Connection connection;
    
    /** The buffered reader containing the SQL script. */
    private BufferedReader reader;
    
    /** The database statement. */
    private Statement statement;
    
    /** The list with the queries. */
    private ArrayList<String> queries = new ArrayList<String>();
    
    /**
     * Constructor.
     * 
     * @param bufRdr
     * @param connection
     * @throws SQLException
     */
    public SqlScriptRunner(BufferedReader bufRdr, Connection connection) throws SQLException {
        this.reader = bufRdr;
        this.connection = connection;
        // One statement is reused for all queries. closeStatement closes only the statement, never
        // the connection.
        this.statement = this.connection.createStatement();
    }
    
    /**
     * Reads the SQL script and collects its statements.
     * 
     * @throws IOException
     * @throws SQLException
     */
    public void importScript(ProgressDialog info) throws IOException, SQLException {
 
    	// A string builder...
    	StringBuffer query = new StringBuffer();
    	
        // The end of the query
        boolean queryEnds = false;
        
    	// Number of queries 
    	int countstatments = 0;
    	
        // The line counter
        int countlines = 0;
        
        // A line
        String line;
        
        // Read the SQL script 
        while ((line = this.reader.readLine()) != null) {
        	
        	// Every line counts, comments included, so the reported line total matches the file.
        	countlines++;

            if (countlines % 500 == 0) {
            	info.append("-> " + Translator.translate("general.process.running.wait") + "\n");
            }
        	
            // Jump over comment lines
        	if (isComment(line) == true) {
        		continue;
        	}
        	
            // The marker may sit anywhere on the line. Lines gathered before it join into one
            // statement and text after it is dropped.
            queryEnds = endsStatement(line);        	
            
            // This query is / these queries are terminated
            if (queryEnds == true) {
            	
            	// Cut "statementEnd" string out
            	query.append(line.substring(0, line.indexOf(SqlScriptRunner.statementEnd)));
            	
            	// Add the query
                this.queries.add(query.toString());
                
                // Clear the string builder
                query.setLength(0);
                
                // Increment the query counter
                countstatments++;
                
            } else {
            	
                // A line without the marker is kept with its newline. Text left over after the
                // last marker is never added as a query.
                query.append(line).append('\n');
            }
        }
        
        info.append("-> " + Translator.translate("database.import.lines") + ": " + countlines + "\n");
        info.append("-> " + Translator.translate("database.import.imports") + ": " + countstatments + "\n");
        info.append("-> " + Translator.translate("general.process.running.wait") + "\n");
    }
    
    /**
     * Checks whether record is a comment or not.
     * 
     * @param line
     * @return boolean
     */
    private boolean isComment(String line) {
    	if (line != null && line.length() > 0) {
    		// Only '#' in the first column counts as a comment; "--" lines are passed on as SQL.
    		if (line.charAt(0) == 0x23) { // ASCII 35 for "#"
    			return true;
    		} else {
    			return false;
    		}
    	} else {
    		return false;
    	}
    }
    
    /**
     * Executes the SQL queries.
     * 
     * @throws IOException
     * @throws SQLException
     */
    public void executeQueries() throws IOException, SQLException {
        // Statements run one at a time in script order. A failure is only printed and the
        // following statements still run.
        for (int i = 0; i < this.queries.size(); i++) {
        	try {
        		this.statement.executeUpdate(this.queries.get(i));
        	} catch(Exception e) {
        		System.out.println(Translator.translate("db.upgrade.error") + ": " + e.getMessage());
        	}
        }
    }
    
    /**
     * Checks if statement ends.
     * 
     * @param s
     * @return boolean
     */
    private boolean endsStatement(String s) {
        if (s.indexOf(SqlScriptRunner.statementEnd) != -1) {
        	return true;
        } else {
        	return false;
        }
    }

	/**
	 * @return the statement
	 */
	public Statement getStatement() {
		return statement;
	}
	/**
	 * @param statement the statement to set
	 */
	public void setStatement(Statement statement) {
		this.statement = statement;
	}
	
	public void closeStatement() throws SQLException {
		
		this.statement.close();
    
	}
	
}
