package org.belrerio.set.worker;

import java.io.BufferedReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.i18n2.Translator;

/**
 * Executes a SQL script as one batch in a MySQL or MariaDB connection.
 *
 */
public class BatchSqlScriptRunner
{

    /** A string indicating statement end. */
	public static final String statementEnd = "[EOL]";
    
	/** Default maximum number of Bytes to be sent in one SQL query. */
	public static final int DEFAULT_MAX_BYTES = 2000000; 
	
	/**
	 * Replaced in the constructor by detectMaxBytes, so this default only applies when the server
	 * reports no usable limit.
	 */
	private int maxBytes = DEFAULT_MAX_BYTES;
	
    /** The database connection. */
    private Connection connection;
    
    /** The buffered reader containing the SQL script. */
    private BufferedReader reader;
    
    /** The database statement. */
    private Statement statement;
    
    /**
     * Constructor.
     * 
     * @param bufRdr
     * @param connection
     * @throws SQLException
     */
    public BatchSqlScriptRunner(BufferedReader bufRdr, Connection connection) throws SQLException {
        this.reader = bufRdr;
        this.connection = connection;
        this.statement = this.connection.createStatement();
        // Must follow the connection assignment because detectMaxBytes queries this.connection.
        // The limit is fixed for the life of this runner.
        this.maxBytes = detectMaxBytes();
    }
    
    /**
     * Reads the SQL script and adds its statements to the batch,
     * joining consecutive INSERT statements up to the byte limit.
     * 
     * @throws IOException
     * @throws SQLException
     */
    public void importScript(ProgressDialog info) throws IOException, SQLException
    {
    	// A string builder...
    	StringBuffer query = new StringBuffer();
    	
        // The end of the query
        boolean queryEnds = false;
        
        // the current batch of queries is created here
        Vector<String> queriesBatch = new Vector<String>();
        
        // aux holds the pending INSERT statements that share one head, and lastBytesSize is the
        // sum of their byte lengths.
        Vector<String> aux = new Vector<String>();
        int lastBytesSize = 0;
        int size = 0;
        
    	// Number of queries 
    	int countstatments = 0;
    	
        // The line counter
        int countlines = 0;
        
        // A line
        String line = "";
        
        // Read the SQL script 
        while ((line = this.reader.readLine()) != null)
        {
        	countlines++;

            if (countlines % 500 == 0) {
            	info.append("-> " + Translator.translate("general.process.running.wait") + "\n");
            }
        	
            // Jump over comment lines
        	if (isComment(line) == true) {
        		continue;
        	}
        	
            // The end marker may sit anywhere on the line. Text before it closes the statement and
            // text after it is dropped.
            queryEnds = endsStatement(line);        	
            
            // This query is / these queries are terminated
            if (queryEnds == true)
            {	
            	// Cut the statement end string out from the line
            	query.append(line.substring(0, line.indexOf(BatchSqlScriptRunner.statementEnd)));
            	
            	// Not INSERT query?
    			if (isInsert(query.toString()) == false) { // real query can be added as it is
    				
    				// Pending inserts are flushed before a non-INSERT, so the batch keeps the
    				// script's statement order.
    				if (aux.size()>0) queriesBatch.add(joinInserts(aux));
    				
    				aux.clear();
    				lastBytesSize = 0;
        		
    				queriesBatch.add(query.toString());
    				
    			} else {
    				
    				// getBytes uses the platform default charset. A new group starts when the
    				// running total would pass maxBytes or when the head differs. With maxBytes
    				// 1000, 900 bytes pending and a 200-byte insert, the pending group is flushed
    				// first.
    				size = query.toString().getBytes().length;
    				
    				// A statement optimized for MySQL bulk insert performance
    				if (size+lastBytesSize>this.maxBytes || (aux.size()>0 && !insertHead(aux.get(0)).equals(insertHead(query.toString())))) {
    					
    					// join inserts
    					queriesBatch.add(joinInserts(aux));
    					lastBytesSize = 0;
    					aux.clear();
    				}

    				// An insert larger than maxBytes on its own still becomes a group of one; it
    				// is never split.
    				aux.add(query.toString());
    				lastBytesSize+=size;
    				
    			}
    			
                // Clear the string builder
                query.setLength(0);
                
                // Increment the query counter
                countstatments++;
                
            } else {
            	
                query.append(line).append("\n");
            }
        }
        
        info.append("-> Optimizing SQL import for max. " + this.maxBytes + " bytes per statement.\n");
        
		// Flushes the inserts still pending when the script ends.
		if (aux.size()>0) queriesBatch.add(joinInserts(aux));
		
		// Create a JDBC batch
		for (int i=0; i<queriesBatch.size(); i++)
		{
			// Blank entries are skipped, and statements go into the batch trimmed.
			if (queriesBatch.get(i).trim().equals("") == false) {
				this.statement.addBatch(queriesBatch.get(i).trim());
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
    private boolean isComment(String line)
    {
    	if (line != null && line.length() > 0) {
    		// Only a '#' in the first column marks a comment. Indented '#' lines and "--" lines
    		// are kept as SQL.
    		if (line.charAt(0) == 0x23) { // ASCII 35 for "#"
    			return true;
    		} else {
    			return false;
    		}
    	} else {
    		return false;
    	}
    }
    
    private boolean isInsert(String line) {
    	
    	if (line == null || line.length()<1) return false;
    	
    	return line.trim().toUpperCase().startsWith("INSERT");
    }
    
    /**
     * Returns the text before the first "VALUES" in any case, e.g. "INSERT INTO t (a,b)". A
     * statement without VALUES is returned whole, so it only groups with an identical statement.
     */
    private String insertHead(String q) {
    	int i = q.toUpperCase().indexOf("VALUES");
    	return i < 0 ? q : q.substring(0, i).trim();
    }
    
    /**
     * Detects max. bytes per one SQL query
	 *
     * @return
	 */
	public int detectMaxBytes() {
		// Falls back to DEFAULT_MAX_BYTES when the query fails or yields 1 or less. A
		// max_allowed_packet of 4194304 gives 4194204.
		int ret = BatchSqlScriptRunner.DEFAULT_MAX_BYTES;
		int maxSql = 0;
		try {
			Statement stmt = connection.createStatement();
			ResultSet rs = stmt.executeQuery("SHOW VARIABLES LIKE 'max_allowed_packet'");
			if (rs.next()) {
				maxSql = rs.getInt(2);
            }
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Stay 100 bytes below the server's packet limit
			if (maxSql>1) ret = maxSql - 100;
		}
		
		System.out.println("Max bytes per statement: "+ ret);
		return ret;
	}
	
	/**
	 * Expects every statement to end with ';' right before the end marker. The first statement is
	 * kept minus its last character. Each later one adds the text from the "(" after VALUES to its
	 * last ")". "INSERT INTO t VALUES (1);" and "INSERT INTO t VALUES (2);" become "INSERT INTO t
	 * VALUES (1),(2);".
	 */
	private String joinInserts(Vector<String> queries) {
		
		StringBuffer res = new StringBuffer();
		
		String q = "";
		
		for (int i=0; i<queries.size(); i++) {
			
			q = queries.get(i);
			
			if (i==0) {
				res.append(q.substring(0, q.length()-1));
			} else {
				res.append(q.substring(q.indexOf("(", q.toUpperCase().indexOf("VALUES")), q.lastIndexOf(")")+1));
			}
			
			if (i<queries.size()-1) res.append(",");
		}
		
		res.append(";");
		
		return res.toString();
	}
    
    /**
     * Executes the SQL queries in one/ single batch
     * 
     * @throws IOException
     * @throws SQLException
     */
    public void runBatch() throws IOException, SQLException {

		// Execute the batch
		this.statement.executeBatch();
    }
    
    /**
     * Checks if statement ends.
     * 
     * @param s1
     * @return boolean
     */
    private boolean endsStatement(String s1) {
        if (s1.indexOf(BatchSqlScriptRunner.statementEnd) != -1) {
        	return true;
        } else {
        	return false;
        }
    }

	/**
	 * @return the statement
	 */
	public Statement getStatement() {
		return this.statement;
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
