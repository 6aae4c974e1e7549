package org.belrerio.set.extension.dtm.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.belrerio.set.extension.dtm.internal.connection.SQLConnection;
import org.belrerio.set.extension.dtm.internal.ressource.DTMResource;
import org.belrerio.set.extension.dtm.view.DTMDialog;
import org.belrerio.set.extension.dtm.view.DTMView;


/**
 * Holds the DTM database connection and runs statements on it. rs keeps the result of the most
 * recent query.
 */
public class DTMModel {
	public Connection connection = null;
	public DTMView view;
	ResultSet rs = null;
	String url;
	String user;
	String psw;

	
	public DTMModel(DTMView view) {
		this.view = view;
	}

	public DTMModel(Connection conn, DTMView view) {
		this.connection = conn;
		this.view = view;
	}

	// Connect to database providing saved credentials for SET database
	public void connect(){
		try {
			// SQLConnection supplies the connection, and url, user and psw are only stored here.
			// On failure the connection is left as it was and only the trace is printed.
			connection = SQLConnection.getSQLConnection();

		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	// Stores the given credentials, then connects to the SET database
	public void connect(String url,String user,String psw){
		this.url=url;
		this.user=user;
		this.psw=psw;
		
		connect();
	}
	
	// Runs the statement; returns null on failure
	public ResultSet executeStatement(PreparedStatement statement, String stmtString) {
		Boolean success=false;
		
		// Any exception, including one from a closed connection, ends the call and returns null.
		while (!success) {
			try {
				rs=null;
				
				// Only text starting with select, update, insert or delete is executed. Anything
				// else, including text with leading whitespace, returns null without running.
				if (stmtString.toLowerCase().startsWith("select")) {
					rs = statement.executeQuery();
					// Puts the cursor before the first row so callers can step through it with
					// next().
					rs.beforeFirst();
				}
				else if (stmtString.toLowerCase().startsWith("update")||stmtString.toLowerCase().startsWith("insert")||stmtString.toLowerCase().startsWith("delete")) {
					statement.executeUpdate();
				}
				success=true;
			} 
			catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return rs;
	}

	// Retries until the statement succeeds
	public ResultSet executeString(String stmtString) {
		Boolean success=false;
		
		while (!success) {
			try {
				rs=null;

				Statement st = getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
				// Same dispatch on the leading keyword as executeStatement. A new Statement is
				// created on every attempt.
				if (stmtString.toLowerCase().startsWith("select")) {
					rs = st.executeQuery(stmtString);
					rs.beforeFirst();
				}
				else if (stmtString.toLowerCase().startsWith("update")||stmtString.toLowerCase().startsWith("insert")||stmtString.toLowerCase().startsWith("delete")) {
					st.executeUpdate(stmtString);
				}
				success=true;
			} 
			catch (Exception e) {
			}
		}
		return rs;
	}
		
	
	// Runs the batch; returns false on failure
	public Boolean executeBatch(String[] batchStmt) {
		// A null array returns false. Otherwise the result is true on success and false if any
		// exception occurs.
		if (batchStmt==null) return false;
		
		Boolean success=false;
		
		while (!success) {
			try {
				Statement st= this.getConnection().createStatement();
				for (String sql :batchStmt) {
					st.addBatch(sql);
				}
				st.executeBatch();
				
				success=true;
			} 
			catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}
		
	
	
	public Connection getConnection() {
		return this.connection;
	}

	// Returns connection; asks the user to retry on failure, closes DTM if declined
	public Connection getSETConnection() {
		Boolean success=false;
		
		while (!success) {
			try {
				this.connection=SQLConnection.getSQLConnection();
				// A null or closed connection counts as a failure, so the user is asked again.
				if (this.connection==null||this.connection.isClosed()) throw new Exception(); 
				success=true;
				return connection;
			} 
			catch (Exception e) {
				// Confirming tries again. Declining closes DTM and returns null.
				if (DTMDialog.confirm(this.view.stageRef, DTMResource.getResourceString("general.attention"), DTMResource.getResourceString("general.nodbconn"))) continue;
				else {
					success=true;
					this.view.closeDTM();
					return null;
				}
			}
		}
	
		return connection;
	}


}
