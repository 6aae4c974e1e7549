/*
 * Writes every table of the current database connection to a UTF-8 text file of MySQL-style SQL: a
 * CREATE TABLE IF NOT EXISTS built from result set metadata and primary keys, then one INSERT per
 * row. backup() picks the folder, either the given savePath or one chosen in a directory dialog,
 * and appends a generated file name; backupTo then does the work and reports progress in a
 * ProgressDialog. For auto-increment columns it evaluates the column default on the live database,
 * issues ALTER TABLE ... RESTART WITH that value, and writes the value as the AUTO_INCREMENT table
 * option. run() calls backup(), so the task can run on its own thread.
 */
package org.belrerio.set.backup;

import java.awt.Cursor;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.sql.DatabaseMetaData;
import java.sql.JDBCType;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.belrerio.set.config.BackupNames;
import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.worker.DatabaseManager;

public class H2BackupTask implements Runnable {
	
	/**
	 * Progress window; if null, backupTo creates one, so a caller can pass an open dialog to share
	 * it.
	 */
	private ProgressDialog logWindow;
	/**
	 * Target folder; null makes backup() ask the user for one.
	 */
	private String savePath;
	/**
	 * When true, each column's type conversion and each auto-increment lookup are also logged.
	 */
	private boolean verbose = false;
 
	public H2BackupTask(ProgressDialog logWindow, String savepath) {
		this.logWindow=logWindow;
		this.savePath = savepath;
	}
 
	/**
	 * Converted type names that never get a "(n)" suffix; the check runs on the name after
	 * toSqlType, so a CLOB mapped to TEXT gets no length.
	 */
	private static final ArrayList<String> NO_PRECISION_TYPES = new ArrayList<>(Arrays.asList("FLOAT","TIME", "TIMESTAMP", "TEXT", "DATE", "BOOLEAN"));
	
	/**
	 * A folder is required in both branches; the file name always comes from
	 * BackupNames.backupFileName().
	 */
	public void backup() {
		if(savePath!=null){
			backupTo(savePath+"/"+BackupNames.backupFileName());
		}else{
			// Mode 1 is directories only and dialog type 1 is a save dialog (standard JFileChooser
			// constants).
			MainFrame.getInstance().getFileChooser().setFileSelectionMode(1);
			MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
			MainFrame.getInstance().getFileChooser().setDialogType(1);
		
			// Any result other than 0 (approve) cancels, and no file is written.
			if(MainFrame.getInstance().getFileChooser().showDialog(new javax.swing.JFrame(), null)!=0){
				return;
			}
			// Backslashes become forward slashes so the joined path uses a single separator.
			backupTo(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/') + "/" + BackupNames.backupFileName());
		}
	}
 
	public void backupTo(String path) {
		try {
			if(logWindow == null){
				logWindow = new ProgressDialog();
			}
			logWindow.open();
			logWindow.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			logWindow.setTitle("Backup of " + MainFrame.getInstance().getDbMode()+ " database: " + AppSettings.getDbName()+"to .sql file");
			logWindow.appendText("-> Backup of "+ MainFrame.getInstance().getDbMode() + " database: "+AppSettings.getDbName() + "to .sql file"+"\n");
			logWindow.appendText("-> File: "+path+"\n");
			logWindow.appendText("-> "+ Translator.translate("general.process.running.wait")+ "\n" );
			
			// FileOutputStream replaces any existing file at path; UTF8 matches the DEFAULT
			// CHARSET=utf8 written for each table.
			BufferedWriter writer = new BufferedWriter(
                new OutputStreamWriter(new FileOutputStream(path), "UTF8"));
	
			DatabaseMetaData metaData = DatabaseManager.getConnection().getMetaData();
            ResultSet tables = metaData.getTables(null, DatabaseManager.getConnection().getSchema(), "%", new String[] {"TABLE"}); // H2 also lists INFORMATION_SCHEMA under "TABLE"
            
            
            //get table data
            while (tables.next()) {
            	// Reset for each table; it keeps the counter read for that table's last
            	// auto-increment column and feeds the AUTO_INCREMENT option at the end.
            	String autoincrement=null;
                String tableName = tables.getString("TABLE_NAME");
                Statement stmt = DatabaseManager.getConnection().createStatement();
                ResultSet rs = stmt.executeQuery("SELECT * FROM `" + tableName+"`");
                ResultSetMetaData meta = rs.getMetaData();
                int cols = meta.getColumnCount();

                // Primary keys
                Set<String> primaryKeys = new HashSet<>();
                // Filled only for an auto-increment column in a table without a primary key, so
                // MySQL, which requires such a column to be indexed, still gets a key on it.
                Set<String> uniqueKeys = new HashSet<>();
                ResultSet pkRs = metaData.getPrimaryKeys(null, null, tableName);
                while (pkRs.next()) {
                    primaryKeys.add(pkRs.getString("COLUMN_NAME"));
                }

                logWindow.appendText("----> Read and convert table " + tableName + "\n");

                // CREATE TABLE
                StringBuilder create = new StringBuilder("CREATE TABLE IF NOT EXISTS `" + tableName.toLowerCase()+"` (\n"); // H2 keeps names in upper case, MySQL on Linux tells them apart
                for (int i=1; i<= cols; i++) {
                    String colName = meta.getColumnName(i);
                    // Example: VARCHAR with precision 255 becomes VARCHAR(255); with precision
                    // 1000 no suffix is added, so it stays bare VARCHAR and is turned into TEXT
                    // below.
                    String colType = toSqlType(meta.getColumnTypeName(i)).toUpperCase();
                    if (meta.getPrecision(i)<256 && !NO_PRECISION_TYPES.contains(colType)) {
                        colType += "(" + meta.getPrecision(i) + ")";
                    }
                    // Matches only the exact text VARCHAR(1); VARCHAR(10) is left unchanged.
                    colType = colType.replace("VARCHAR(1)", "CHAR(1)");
                    if (colType.equals("VARCHAR")) { // H2 2 reports TEXT columns as VARCHAR_IGNORECASE without a length
                        colType = "TEXT";
                    }
                    if(this.verbose){
                    	logWindow.appendText("\t\t Column " +colName +" type "+ meta.getColumnType(i)+"(Java "+JDBCType.valueOf(meta.getColumnType(i)).getName()+"); typename "+meta.getColumnTypeName(i) + " -- Converted to "+colType+"\n");
                    }
                    create.append("  `").append(colName).append("` ").append(colType);
                    // Primary key columns are always written NOT NULL, even if metadata calls them
                    // nullable.
                    if (primaryKeys.contains(colName) || meta.isNullable(i) == ResultSetMetaData.columnNoNulls) {
                        create.append(" NOT NULL");
                    }
                    if (meta.isAutoIncrement(i)) {
                    	create.append(" AUTO_INCREMENT"); // else a restored table gives new rows no id
                    	// Reads the column's default expression; the next query evaluates it to
                    	// get the current counter.
                    	String query1 = "SELECT column_default FROM INFORMATION_SCHEMA.COLUMNS "
                    			+ "where table_name="+"'"+tableName+"'"+" AND COLUMN_NAME="+"'"+colName+"'"+" LIMIT 1";
                    	
                    	//set autoincrement dynamically again
                    	String query3 = "ALTER TABLE "+tableName+" ALTER COLUMN "+colName+" RESTART WITH ";
                    	
                    	try{
                    	//get current autoincrement
                    	Statement stmtautoinc1 = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                    	stmtautoinc1.executeQuery(query1);
        				ResultSet rsautoinc1 =stmtautoinc1.getResultSet();
        				// first() needs the scrollable statement type requested above.
        				rsautoinc1.first();
        				
        				// All parentheses are removed and the rest runs as a SELECT, so a default
        				// written as (expr) becomes SELECT expr.
        				String query2= "SELECT "+rsautoinc1.getString(1).replaceAll("\\(", "").replaceAll("\\)", "");
        				
        				Statement stmtautoinc2 = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        				stmtautoinc2.executeQuery(query2);
        				ResultSet rsautoinc2 =stmtautoinc2.getResultSet();
        				
        				rsautoinc2.next();
        				autoincrement = rsautoinc2.getString(1);
        				
        				if(this.verbose){
        					System.out.println("query2 "+query2+"\nResult: "+autoincrement);
        				}
        				
        				    if (primaryKeys.isEmpty()) {
        				    	uniqueKeys.add(colName);
        				    }
        				
        				//set new value for autoincrement
        				Statement stmtautoinc3 = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        				// A value that is not an int throws NumberFormatException, which the catch
        				// below handles; autoincrement is already set by then, so the table option
        				// is still written but no restart runs.
        				query3 = query3+Integer.parseInt(autoincrement);
        				stmtautoinc3.executeUpdate(query3);
        				
        				if(this.verbose){
        					logWindow.appendText("\t--> Found auto increment! Column " + colName + " with value " + autoincrement +"\n\n");
        				}
                    	}catch(Exception e){e.printStackTrace();};
                    }
                    // A comma follows a column if more columns or key clauses follow; example:
                    // with 3 columns and no keys, only columns 1 and 2 get one.
                    if (i<cols || !primaryKeys.isEmpty() || !uniqueKeys.isEmpty()) {
                        create.append(",");
                    }
                    create.append("\n");
                }
                // Lists every primary key column in a single PRIMARY KEY clause.
                if (!primaryKeys.isEmpty()) {
                    create.append("  PRIMARY KEY (");
                    int i=0;
                    for (String pk: primaryKeys) {
                        if (i++>0) create.append(", ");
                        create.append("`").append(pk).append("`");
                    }
                    create.append(")\n");
                }
                if (!uniqueKeys.isEmpty()) {
                	Iterator<String> it = uniqueKeys.iterator();
                	while(it.hasNext()){
                		String unique=it.next();
                		// Each unique key is named after its column.
                		create.append(" UNIQUE KEY `" + unique + "` (`" + unique + "`) ");
                		if (it.hasNext()) {
                			create.append(" , ");
	                    }
                	}
                }
                create.append(") ENGINE=MyISAM ");
                // Stays null if no column is auto-increment or if the lookup failed before the
                // value was read.
                if(autoincrement!=null){
                	create.append(" AUTO_INCREMENT="+autoincrement+" ");
                }
                // Statements end with the literal marker [EOL]; escapeSql turns line breaks in
                // values into \n, so each INSERT stays on one line.
                create.append(" DEFAULT CHARSET=utf8;[EOL]\n\n");
                writer.write(create.toString());

                // INSERT data
                while (rs.next()) {
                    StringBuilder insert = new StringBuilder("INSERT INTO `" + tableName.toLowerCase()+"` VALUES (");
                    for (int i=1; i<=cols; i++) {
                    	// Numbers are written unquoted, CLOBs are read in full, binary values
                    	// become X'..' hex literals, and everything else, such as dates, goes
                    	// through getString as a quoted string.
                    	Object val = rs.getObject(i);
                    	if (val == null) {
                    		insert.append("NULL");
                    	} else if (val instanceof Number) {
                    		// do not escape / quote numbers
                    		insert.append(val.toString());
                    	} else if (val instanceof java.sql.Clob) {
                    		// handle Clob
                    		java.sql.Clob clob = rs.getClob(i);
                    		String clobContent = readClob(clob);
                    		insert.append("'").append(escapeSql(clobContent)).append("'");
                    	} else if (val instanceof byte[] || val instanceof java.sql.Blob) {
                    		// binary data as hex literal
                    		insert.append("X'").append(toHex(rs.getBytes(i))).append("'");
                    	} else {
                    		// handle other types
                    		String str = rs.getString(i);
                    		insert.append("'").append(escapeSql(str)).append("'");
                    	}
                    	if (i < cols) {
                    		insert.append(", ");
                    	}
                    }
                    insert.append(");[EOL]\n");
                    writer.write(insert.toString());
                }
                // A blank line separates the tables.
                writer.write("\n");
            }
            writer.flush();
            writer.close();
	    	
	    	// Runs only after every table has been written and the file has been closed.
	    	new MessageDialog("Backup H2 Database to sql file -> finished: "+path);
	    	logWindow.finish();
	    	MainFrame.getInstance().getLogger().info("Backup H2 Database to sql file -> finished: "+path);
	    	logWindow.appendText("-> Backup H2 Database to sql file -> finished");
	    	logWindow.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	    	
		}catch (Exception e1) {
			e1.printStackTrace();
			new MessageDialog(Translator.translate("sql.error.connection") + "\n"+ e1.getMessage());
			logWindow.appendText("-> " +Translator.translate("sql.error.connection") + "\n"+ e1.getMessage());
			logWindow.finish();
		}
	}
	
	/**
     * Escapes a string for use inside a SQL text literal (single quotes).
     * 1. Escapes line breaks
     * 2. Escape single quotes
     */
    private String escapeSql(String input) {
    	// Order matters: backslashes are doubled first, so the ones added for line breaks are not
    	// doubled again, and \r\n is replaced before \n, so a Windows break becomes one \n.
    	// Example: it's + CRLF + ok gives it''s\nok. Null stays null.
    	if (input == null) return null;
    	return input
    			.replace("\\", "\\\\")
    			.replace("\r\n", "\\n")
    			.replace("\n", "\\n")
    			.replace("\r", "\\n")
    			.replace("'", "''");
    }
	
	/**
	 * Reads the character stream in 2048-char chunks until read returns -1; try-with-resources
	 * closes the reader.
	 */
	private String readClob(java.sql.Clob clob) throws Exception {
        StringBuilder sb = new StringBuilder();
        try (java.io.Reader reader = clob.getCharacterStream()) {
            char[] buffer = new char[2048];
            int bytesRead;
            while ((bytesRead = reader.read(buffer)) != -1) {
                sb.append(buffer, 0, bytesRead);
            }
        }
        return sb.toString();
    }
	
	/**
	 * Writes two upper-case hex digits per byte; %X on a byte prints its unsigned value, so {0x0A,
	 * -1} gives 0AFF and an empty array gives an empty string.
	 */
	private String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02X", b));
		}
		return sb.toString();
	}
	
	/**
	 * Any name containing VARCHAR, for example VARCHAR_IGNORECASE, collapses to VARCHAR first.
	 * Names are compared in upper case, and names without a case, such as DECIMAL, become TEXT.
	 */
	private String toSqlType(String h2Type) {
		if (h2Type.contains("VARCHAR")){
			h2Type = "VARCHAR";
		}
        switch (h2Type.toUpperCase()) {
            case "BIGINT": return "BIGINT";
            case "BINARY": return "BLOB";
            case "BLOB": return "BLOB";
            case "BOOLEAN": return "BOOLEAN";
            case "CHAR": return "VARCHAR";
            case "CLOB": return "TEXT";
            case "DATE": return "DATE";
            case "DOUBLE": return "FLOAT";
            case "DOUBLE PRECISION": return "FLOAT"; // the name H2 2 gives DOUBLE
            case "FLOAT": return "FLOAT";
            case "IDENTITY": return "INT";
            case "INT": return "INT";
            case "INTEGER": return "INT";
            case "REAL": return "FLOAT";
            case "TIME": return "TIME";
            case "TIMESTAMP": return "TIMESTAMP";
            case "VARBINARY": return "BLOB"; // varying binary strings can be converted to BLOB
            case "VARCHAR": return "VARCHAR";
            default: return "TEXT"; // E.g.: ENUM
        }
    }
	/**
	 * The whole backup, including its dialogs, runs on the calling thread.
	 */
	@Override
	public void run() {
		backup();
	}
}
